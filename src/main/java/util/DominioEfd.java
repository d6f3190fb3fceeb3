/*
 * Supplies fixed option lists as ItemCombo2 pairs of text code and label. Every method builds and
 * returns a new list on each call and starts it with an empty-string entry as a blank choice. The
 * methods share no state and need no call order.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class DominioEfd {

    public List<ItemCombo2> finalidadeArquivo() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // The codes "0" and "1" are strings, so callers compare them as text, not as numbers.
        ls.add(new ItemCombo2("0", "Remessa do arquivo original"));
        ls.add(new ItemCombo2("1", "Remessa do arquivo substituto"));

        return ls;
    }

    public List<ItemCombo2> perfilApresentacao() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Letter codes "A" to "C", each labelled with the same letter.
        ls.add(new ItemCombo2("A", "Perfil A"));
        ls.add(new ItemCombo2("B", "Perfil B"));
        ls.add(new ItemCombo2("C", "Perfil C"));

        return ls;
    }

    public List<ItemCombo2> tipoAtividade() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("0", "Industrial ou equiparado a industrial"));
        ls.add(new ItemCombo2("1", "Outros"));

        return ls;
    }

    public List<ItemCombo2> motivoInventario() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Two-digit codes kept as text keep their leading zero, so the first code comes back as
        // "01", not 1.
        ls.add(new ItemCombo2("01", "No final no período"));
        ls.add(new ItemCombo2("02", "Na mudança de forma de tributação da mercadoria (ICMS)"));
        ls.add(new ItemCombo2("03", "Na solicitação da baixa cadastral, paralisação temporária outras situações"));
        ls.add(new ItemCombo2("04", "Na alteração de regime de pagamento – condição do contribuinte"));
        ls.add(new ItemCombo2("05", "Por determinação dos fiscos"));
        ls.add(new ItemCombo2("06", "Para controle das mercadorias sujeitas ao regime de substituição tributária – restituição/ ressarcimento/ complementação"));

        return ls;
    }

    public List<ItemCombo2> valorCustoProduto() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Codes "1" and "2" follow the blank entry.
        ls.add(new ItemCombo2("1", "Valor da Última Compra"));
        ls.add(new ItemCombo2("2", "Valor Médio de Todas as Compras"));

        return ls;
    }
}
