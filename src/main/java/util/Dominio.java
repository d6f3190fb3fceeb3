/*
 * Builds the fixed code-and-text lists that screens place in combos, as ItemCombo for integer
 * codes and ItemCombo2 for text codes. Every list starts with an empty entry, code 0 or "", so a
 * combo can show no choice. The certificate list is the only one read from the system when it is
 * called.
 */
package util;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.enums.ProvedorA3Enum;

/**
 * Listas fixas de código/texto para os combos gerais. Cada chamada devolve uma lista nova.
 */
public class Dominio {

    /**
     * Os códigos 1, 2 e 3 são os tipos que CertificadoUtil carrega.
     */
    public List<ItemCombo> dominioTipoCertificado() {
        // Each entry's position equals its code, 0 to 3, so index and code can be swapped here.
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Repositório do Windows"));
        ls.add(new ItemCombo(2, "Arquivo A1"));
        ls.add(new ItemCombo(3, "Certificado A3"));
        return ls;
    }

    public List<ItemCombo> dominioProvedorA3() {
        List<ItemCombo> ls = new ArrayList<>();
        // Enum order sets the display order; codes come from the enum, not from the position.
        ls.add(new ItemCombo(0, ""));
        for (ProvedorA3Enum provedor : ProvedorA3Enum.values()) {
            ls.add(new ItemCombo(provedor.getCodigo(), provedor.getNome()));
        }
        return ls;
    }

    /**
     * Nomes dos certificados do repositório do Windows. Onde o repositório não existe, a lista
     * traz só o item vazio.
     */
    public List<ItemCombo> dominioCertificadosRepositorioWindows() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        try {
            // Windows-MY with the SunMSCAPI provider is the current user's personal store; it is
            // loaded with nulls because it needs no stream or password.
            KeyStore repositorio = KeyStore.getInstance("Windows-MY", "SunMSCAPI");
            repositorio.load(null, null);
            for (String alias : Collections.list(repositorio.aliases())) {
                // The code is the list size before the add, so aliases get 1, 2, 3 and so on in
                // enumeration order; the code is only a position, and the alias text is what names
                // the certificate.
                ls.add(new ItemCombo(ls.size(), alias));
            }
        } catch (Exception e) {
        }
        return ls;
    }

    public List<ItemCombo2> dominioMesesAno() {
        List<ItemCombo2> ls = new ArrayList<>();
        // Two-digit codes from "01" to "12", so comparing them as strings orders them like the
        // months.
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("01", "Janeiro"));
        ls.add(new ItemCombo2("02", "Fevereiro"));
        ls.add(new ItemCombo2("03", "Março"));
        ls.add(new ItemCombo2("04", "Abril"));
        ls.add(new ItemCombo2("05", "Maio"));
        ls.add(new ItemCombo2("06", "Junho"));
        ls.add(new ItemCombo2("07", "Julho"));
        ls.add(new ItemCombo2("08", "Agosto"));
        ls.add(new ItemCombo2("09", "Setembro"));
        ls.add(new ItemCombo2("10", "Outubro"));
        ls.add(new ItemCombo2("11", "Novembro"));
        ls.add(new ItemCombo2("12", "Dezembro"));
        return ls;
    }

    /**
     * O item vazio na posição 0 é o "nada escolhido" do ajuste de estoque.
     */
    public List<ItemCombo2> dominioTipoMovimentoEstoque() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("E", "Entrada"));
        ls.add(new ItemCombo2("S", "Saída"));
        return ls;
    }

    /**
     * Tipo do item do SPED EFD (registro 0200), os códigos de Produtos.tipoItem.
     */
    public List<ItemCombo2> efdTipoItem() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("00", "Mercadoria para Revenda"));
        ls.add(new ItemCombo2("01", "Matéria-prima"));
        ls.add(new ItemCombo2("02", "Embalagem"));
        ls.add(new ItemCombo2("03", "Produto em Processo"));
        ls.add(new ItemCombo2("04", "Produto Acabado"));
        ls.add(new ItemCombo2("05", "Subproduto"));
        ls.add(new ItemCombo2("06", "Produto Intermediário"));
        ls.add(new ItemCombo2("07", "Material de Uso e Consumo"));
        ls.add(new ItemCombo2("08", "Ativo Imobilizado"));
        ls.add(new ItemCombo2("09", "Serviços"));
        ls.add(new ItemCombo2("10", "Outros insumos"));
        ls.add(new ItemCombo2("99", "Outras"));
        return ls;
    }
}
