/*
 * Supplies fixed option lists for selection fields as code and label pairs. Every method builds a
 * new ArrayList on each call, fills it in display order and returns it, so a caller can change its
 * copy without affecting later results. Lists whose codes are text use ItemCombo2 and lists with
 * numeric codes use ItemCombo. The methods share no state, so they can be called in any order.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class DominioDfe {

    public List<ItemCombo2> dominioTipoAmbiente() {

        // The leading pair of empty strings is a blank choice placed ahead of the real codes, so
        // the first item's code is "" rather than "1" or "2".
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("1", "Produção"));
        ls.add(new ItemCombo2("2", "Homologação"));
        return ls;
    }

    public List<ItemCombo> dominioTipoImpressao() {

        // Unlike most lists in this class there is no blank entry here, so the list holds just
        // codes 1 and 2.
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Retrato"));
        ls.add(new ItemCombo(2, "Paisagem"));
        return ls;
    }

    public List<ItemCombo2> dominioOrigemMercadoria() {

        // Origin codes are the text "0" to "8", and each label repeats its code as a prefix so the
        // displayed text also shows the code.
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("0", "0 - Nacional, exceto as indicadas nos códigos 3, 4, 5 e 8"));
        ls.add(new ItemCombo2("1", "1 - Estrangeira - Importação direta, exceto a indicada no código 6"));
        ls.add(new ItemCombo2("2", "2 - Estrangeira - Adquirida no mercado interno, exceto a indicada no código 7"));
        ls.add(new ItemCombo2("3", "3 - Nacional, mercadoria ou bem com conteúdo de importação superior a 40% e inferior a 70%"));
        ls.add(new ItemCombo2("4", "4 - Nacional, cuja produção tenha sido feita em conformidade com os processos produtivos básicos de que tratam as legislações citadas nos ajustes"));
        ls.add(new ItemCombo2("5", "5 - Nacional, mercadoria ou bem com conteúdo de importação inferior ou igual a 40%"));
        ls.add(new ItemCombo2("6", "6 - Estrangeira - Importação direta, sem similar nacional, constante em lista da CAMEX e gás natural"));
        ls.add(new ItemCombo2("7", "7 - Estrangeira - Adquirida no mercado interno, sem similar nacional, constante em lista da CAMEX e gás natural"));
        ls.add(new ItemCombo2("8", "8 - Nacional, mercadoria ou bem com conteúdo de importação superior a 70%"));

        return ls;
    }

    public List<ItemCombo> dominioCRT() {
        List<ItemCombo> ls = new ArrayList<>();
        // Numeric codes 1 to 4 with no blank entry; each label starts with its own code.
        ls.add(new ItemCombo(1, "1 - Simples Nacional"));
        ls.add(new ItemCombo(2, "2 - Simples Nacional, excesso sublimite de receita bruta"));
        ls.add(new ItemCombo(3, "3 - Regime Normal"));
        ls.add(new ItemCombo(4, "4 - MEI"));

        return ls;
    }

    public List<ItemCombo> dominioTipoContribuinte() {
        // The codes 1, 2 and 9 are not contiguous, so list position cannot stand for the code:
        // "Não Contribuinte" sits at index 2 but carries code 9, and items must be matched by
        // code.
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Contribuinte ICMS"));
        ls.add(new ItemCombo(2, "Contribuinte ISENTO"));
        ls.add(new ItemCombo(9, "Não Contribuinte"));

        return ls;
    }

    public List<ItemCombo> dominioTipoContribuinte2() {
        List<ItemCombo> ls = new ArrayList<>();
        // Same three codes as dominioTipoContribuinte with a blank entry of code 0 in front, which
        // moves "Não Contribuinte" to index 3 while its code stays 9.
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Contribuinte ICMS"));
        ls.add(new ItemCombo(2, "Contribuinte ISENTO"));
        ls.add(new ItemCombo(9, "Não Contribuinte"));
        return ls;
    }

    public List<ItemCombo2> dominioEstados() {
        List<ItemCombo2> ls = new ArrayList<>();

        // After the blank entry come 28 items whose code and label are the same two-letter text,
        // ending with "EX".
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("AC", "AC"));
        ls.add(new ItemCombo2("AL", "AL"));
        ls.add(new ItemCombo2("AP", "AP"));
        ls.add(new ItemCombo2("AM", "AM"));
        ls.add(new ItemCombo2("BA", "BA"));
        ls.add(new ItemCombo2("CE", "CE"));
        ls.add(new ItemCombo2("DF", "DF"));
        ls.add(new ItemCombo2("ES", "ES"));
        ls.add(new ItemCombo2("GO", "GO"));
        ls.add(new ItemCombo2("MA", "MA"));
        ls.add(new ItemCombo2("MT", "MT"));
        ls.add(new ItemCombo2("MS", "MS"));
        ls.add(new ItemCombo2("MG", "MG"));
        ls.add(new ItemCombo2("PA", "PA"));
        ls.add(new ItemCombo2("PB", "PB"));
        ls.add(new ItemCombo2("PR", "PR"));
        ls.add(new ItemCombo2("PE", "PE"));
        ls.add(new ItemCombo2("PI", "PI"));
        ls.add(new ItemCombo2("RJ", "RJ"));
        ls.add(new ItemCombo2("RN", "RN"));
        ls.add(new ItemCombo2("RS", "RS"));
        ls.add(new ItemCombo2("RO", "RO"));
        ls.add(new ItemCombo2("RR", "RR"));
        ls.add(new ItemCombo2("SC", "SC"));
        ls.add(new ItemCombo2("SP", "SP"));
        ls.add(new ItemCombo2("SE", "SE"));
        ls.add(new ItemCombo2("TO", "TO"));
        ls.add(new ItemCombo2("EX", "EX"));

        return ls;
    }

    public List<ItemCombo> dominioProvedorManifestacao() {
        List<ItemCombo> ls = new ArrayList<>();
        // Two numeric codes with no blank entry.
        ls.add(new ItemCombo(1, "Sefaz Nacional"));
        ls.add(new ItemCombo(2, "SIEG"));

        return ls;
    }
}
