/*
 * Supplies fixed code-to-label lists for electronic invoice fields (NF-e and NFC-e), one public
 * method per field. Each method builds and returns a new ArrayList of pairs in display order.
 * Fields with integer codes use ItemCombo with an int code; fields whose codes are text, carry
 * leading zeros or contain letters use ItemCombo2 with a String code. The methods share no state
 * and can be called in any order. Several lists begin with an empty or zero-coded blank entry so
 * that a selector can start with nothing chosen.
 */
package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no fields of its own, and every method builds its list from scratch on each call. A
 * caller that adds, removes or reorders entries in one returned list therefore leaves later
 * results untouched.
 */
public class DominioNfe extends DominioDfe {

    /**
     * The leading pair of two empty strings stands for an unset product type. A stored "1" or "2"
     * matches medicine or fuel, and any other text matches no entry.
     */
    public List<ItemCombo2> dominioTipoProdutoEspecifico() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("1", "Medicamento"));
        ls.add(new ItemCombo2("2", "Combustível"));
        return ls;
    }

    /**
     * The model numbers 55 and 65 are kept as ints, so they compare numerically with a stored
     * model value rather than as text.
     */
    public List<ItemCombo> dominioCodigoModeloNf() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(55, "NFe - Nota Fiscal Eletrônica"));
        ls.add(new ItemCombo(65, "NFCe - Nota Fiscal de Consumidor Eletrônica"));
        return ls;
    }

    /**
     * The codes run 1 to 3 with no blank entry, so 0 has no label here.
     */
    public List<ItemCombo> dominioNfeLocalDestino() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Operação Interna"));
        ls.add(new ItemCombo(2, "Operação Interestadual"));
        ls.add(new ItemCombo(3, "Operação com Exterior"));
        return ls;
    }

    /**
     * The code 0 is a real choice here ("Normal"), not a blank placeholder as in several other
     * lists.
     */
    public List<ItemCombo> dominioNfeConsumidorOperacao() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Normal"));
        ls.add(new ItemCombo(1, "Consumidor Final"));
        return ls;
    }

    /**
     * The entries are in display order, not numeric order: 1, 2, 3, 5, 9 and then 0 last. The
     * position of an entry therefore differs from its code, for example index 4 holds code 9. Code
     * 4 is absent, so a stored 4 finds no label.
     */
    public List<ItemCombo> dominioNfeConsumidorPresenca() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Operação presencial"));
        ls.add(new ItemCombo(2, "Operação não presencial, pela Internet"));
        ls.add(new ItemCombo(3, "Operação não presencial, Teleatendimento"));
        ls.add(new ItemCombo(5, "Operação presencial, fora do estabelecimento"));
        ls.add(new ItemCombo(9, "Operação não presencial, outros"));
        ls.add(new ItemCombo(0, "Não se aplica"));
        return ls;
    }

    /**
     * The code 0 means no intermediary and is a real option rather than a blank entry.
     */
    public List<ItemCombo> dominioNfeIndicadorIntermediador() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Operação sem intermediador"));
        ls.add(new ItemCombo(1, "Operação em site/plataforma de terceiros"));
        return ls;
    }

    /**
     * The nine codes run 0 through 8 without gaps, so list position equals code, for example index
     * 5 is "Autorizada". Any caller relying on that alignment must be rechecked if an entry is
     * inserted.
     */
    public List<ItemCombo> statusNotaFiscalEletronica() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Em Edição"));
        ls.add(new ItemCombo(1, "Salva"));
        ls.add(new ItemCombo(2, "Validada"));
        ls.add(new ItemCombo(3, "Assinada"));
        ls.add(new ItemCombo(4, "Enviada"));
        ls.add(new ItemCombo(5, "Autorizada"));
        ls.add(new ItemCombo(6, "Cancelada"));
        ls.add(new ItemCombo(7, "Inutilizada"));
        ls.add(new ItemCombo(8, "Denegada"));
        return ls;
    }

    /**
     * A text-coded subset of the status list above. It starts with a blank entry and leaves out 2,
     * 3 and 4. Because the codes are strings here, "5" must be matched as text, not against the
     * int 5 of the full list.
     */
    public List<ItemCombo2> statusNfceGrade() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("0", "Em Edição"));
        ls.add(new ItemCombo2("1", "Salva"));
        ls.add(new ItemCombo2("5", "Autorizada"));
        ls.add(new ItemCombo2("6", "Cancelada"));
        ls.add(new ItemCombo2("7", "Inutilizada"));
        ls.add(new ItemCombo2("8", "Denegada"));
        return ls;
    }

    /**
     * Entry is 0 and exit is 1; the list has no blank entry.
     */
    public List<ItemCombo> dominioTipoOperacao() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Entrada"));
        ls.add(new ItemCombo(1, "Saída"));
        return ls;
    }

    public List<ItemCombo> dominioFormaPagamento() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "A Vista"));
        ls.add(new ItemCombo(1, "A Prazo"));
        return ls;
    }

    /**
     * The codes run 1 to 7 with no blank entry, so every entry is a concrete emission form. The
     * variant below adds a blank choice.
     */
    public List<ItemCombo> dominioFormaEmissao() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Normal"));
        ls.add(new ItemCombo(2, "Contigência"));
        ls.add(new ItemCombo(3, "Contingência SCAN"));
        ls.add(new ItemCombo(4, "Contingência DPEC"));
        ls.add(new ItemCombo(5, "Contingência FS-DA"));
        ls.add(new ItemCombo(6, "Contingência SVC-AN"));
        ls.add(new ItemCombo(7, "Contingência SVC-RS"));
        return ls;
    }

    /**
     * Holds the same seven entries as dominioFormaEmissao, preceded by code 0 with an empty label.
     * That gives eight entries whose index equals their code, and a stored 0 reads as blank rather
     * than as an emission form.
     */
    public List<ItemCombo> dominioFormaEmissao2() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Normal"));
        ls.add(new ItemCombo(2, "Contigência"));
        ls.add(new ItemCombo(3, "Contingência SCAN"));
        ls.add(new ItemCombo(4, "Contingência DPEC"));
        ls.add(new ItemCombo(5, "Contingência FS-DA"));
        ls.add(new ItemCombo(6, "Contingência SVC-AN"));
        ls.add(new ItemCombo(7, "Contingência SVC-RS"));
        return ls;
    }

    /**
     * Offers only normal (1) and offline contingency (9), plus the blank 0 entry. Codes 2 to 8
     * from the general list are absent, so looking one of them up here finds nothing.
     */
    public List<ItemCombo> dominioFormaEmissaoNfce() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Normal"));
        ls.add(new ItemCombo(9, "Contingência off-line da NFC-e"));
        return ls;
    }

    /**
     * The purposes run 1 to 6 with no blank entry.
     */
    public List<ItemCombo> dominioFinalidadeEmissao() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Normal"));
        ls.add(new ItemCombo(2, "Complementar"));
        ls.add(new ItemCombo(3, "Ajuste"));
        ls.add(new ItemCombo(4, "Devolução de mercadoria"));
        ls.add(new ItemCombo(5, "Nota de crédito"));
        ls.add(new ItemCombo(6, "Nota de débito"));
        return ls;
    }

    /**
     * The codes are two-digit strings "01" to "08". Keeping them as text preserves the leading
     * zero, so an equals comparison matches "04" but not "4".
     */
    public List<ItemCombo2> dominioTipoNotaDebito() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("01", "Transferência de créditos para Cooperativas"));
        ls.add(new ItemCombo2("02", "Anulação de Crédito por Saídas Imunes/Isentas"));
        ls.add(new ItemCombo2("03", "Débitos de notas fiscais não processadas na apuração"));
        ls.add(new ItemCombo2("04", "Multa e juros"));
        ls.add(new ItemCombo2("05", "Transferência de crédito na sucessão"));
        ls.add(new ItemCombo2("06", "Pagamento antecipado"));
        ls.add(new ItemCombo2("07", "Perda em estoque"));
        ls.add(new ItemCombo2("08", "Desenquadramento do SN"));
        return ls;
    }

    /**
     * Uses the same two-digit text coding as the debit list, yet "01" here is fine and interest
     * while in the debit list it is a cooperative credit transfer. A code is meaningful only
     * together with the list it came from.
     */
    public List<ItemCombo2> dominioTipoNotaCredito() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("01", "Multa e juros"));
        ls.add(new ItemCombo2("02", "Apropriação de crédito presumido de IBS sobre o saldo devedor na ZFM"));
        ls.add(new ItemCombo2("03", "Retorno por recusa na entrega/localização"));
        ls.add(new ItemCombo2("04", "Redução de valores"));
        ls.add(new ItemCombo2("05", "Transferência de crédito na sucessão"));
        return ls;
    }
 
    /**
     * The percentage in each label is display text only, for example code "3" carries the 90,25%
     * label, and nothing here turns a code into a numeric rate. The blank "" differs from "0",
     * which explicitly means no presumed credit.
     */
    public List<ItemCombo2> dominioTipoCreditoPresumidoIbsZfm() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("0", "Sem Crédito Presumido"));
        ls.add(new ItemCombo2("1", "Bens de consumo final (55%)"));
        ls.add(new ItemCombo2("2", "Bens de capital (75%)"));
        ls.add(new ItemCombo2("3", "Bens intermediários (90,25%)"));
        ls.add(new ItemCombo2("4", "Bens de informática e outros definidos em legislação (100%)"));
        return ls;
    }
    
    /**
     * The codes are 0 to 4 and then 9, so 5 to 8 have no label; 9 means no transport occurs.
     */
    public List<ItemCombo> dominioTransporteModalidadeFrete() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Por conta do Remetente (CIF)"));
        ls.add(new ItemCombo(1, "Por conta do Destinatário (FOB)"));
        ls.add(new ItemCombo(2, "Por conta de Terceiros"));
        ls.add(new ItemCombo(3, "Próprio por conta do Remetente"));
        ls.add(new ItemCombo(4, "Próprio por conta do Destinatário"));
        ls.add(new ItemCombo(9, "Sem ocorrência de Transporte"));
        return ls;
    }

    /**
     * The ICMS base modes run 0 to 3 with no blank entry.
     */
    public List<ItemCombo> dominioTributIcmsBaseCalculo() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Margem Valor Agregado (%)"));
        ls.add(new ItemCombo(1, "Pauta (Valor)"));
        ls.add(new ItemCombo(2, "Preço Tabelado Máx. (valor)"));
        ls.add(new ItemCombo(3, "Valor da Operação"));
        return ls;
    }

    /**
     * Numbered independently of the ICMS list above. Code 3 means the neutral list here but the
     * operation value there, so the two lists are not interchangeable.
     */
    public List<ItemCombo> dominioTributIcmsStBaseCalculo() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Preço tabelado ou máximo sugerido"));
        ls.add(new ItemCombo(1, "Lista Negativa (valor)"));
        ls.add(new ItemCombo(2, "Lista Positiva (valor)"));
        ls.add(new ItemCombo(3, "Lista Neutra (valor)"));
        ls.add(new ItemCombo(4, "Margem Valor Agregado(%)"));
        ls.add(new ItemCombo(5, "Pauta (valor)"));
        ls.add(new ItemCombo(6, "Valor da Operação"));
        return ls;
    }

    /**
     * Only percentage (0) and unit (1) are offered.
     */
    public List<ItemCombo> dominioTributPisModalidadeBaseCalculo() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Percentual"));
        ls.add(new ItemCombo(1, "Unidade"));
        return ls;
    }

    /**
     * Only 0 and 9 exist, so a stored value from 1 to 8 finds no label.
     */
    public List<ItemCombo> dominioTributIssModalidadeBaseCalculo() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Valor Operação"));
        ls.add(new ItemCombo(9, "Outros"));
        return ls;
    }
    
    /**
     * The codes are text with leading zeros, after a blank entry.
     */
    public List<ItemCombo2> dominioNf1ModeloDocumentoFiscal() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("01", "modelo 01"));
        ls.add(new ItemCombo2("02", "modelo 02"));
        return ls;
    }
    
    /**
     * Shares "01" with the list above but offers "04" in place of "02".
     */
    public List<ItemCombo2> dominioNfProdutorRuralModeloDocumentoFiscal() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("01", "modelo 01"));
        ls.add(new ItemCombo2("04", "modelo 04"));
        return ls;
    }
    
    /**
     * The letter-digit codes use their own text as their label, so "2C" displays as "2C".
     */
    public List<ItemCombo2> dominioNfCupomFiscalModeloDocumentoFiscal() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("2B", "2B"));
        ls.add(new ItemCombo2("2C", "2C"));
        ls.add(new ItemCombo2("2D", "2D"));
        return ls;
    }
    
    /**
     * The codes are two-digit strings with gaps: 01 to 05, then 10 to 22, then 90 and 99, so "06"
     * to "09" match nothing. The blank entry comes first.
     */
    public List<ItemCombo2> dominioNfePagamentoTipoPagamento() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("01", "Dinheiro"));
        ls.add(new ItemCombo2("02", "Cheque"));
        ls.add(new ItemCombo2("03", "Cartão de Crédito"));
        ls.add(new ItemCombo2("04", "Cartão de Débito"));
        ls.add(new ItemCombo2("05", "Cartão da Loja"));
        ls.add(new ItemCombo2("10", "Vale Alimentação"));
        ls.add(new ItemCombo2("11", "Vale Refeição"));
        ls.add(new ItemCombo2("12", "Vale Presente"));
        ls.add(new ItemCombo2("13", "Vale Combustível"));
        ls.add(new ItemCombo2("14", "Duplicata Mercantil"));
        ls.add(new ItemCombo2("15", "Boleto Bancário"));
        ls.add(new ItemCombo2("16", "Depósito Bancário"));
        ls.add(new ItemCombo2("17", "PIX - Dinâmico"));
        ls.add(new ItemCombo2("18", "Transferência Bancária"));
        ls.add(new ItemCombo2("19", "Programa de Fidelidade"));
        ls.add(new ItemCombo2("20", "PIX - Estático"));
        ls.add(new ItemCombo2("21", "Crédito em Loja"));
        ls.add(new ItemCombo2("22", "Pagamento Eletrônico não Informado"));
        ls.add(new ItemCombo2("90", "Sem Pagamento"));
        ls.add(new ItemCombo2("99", "Outros"));
        return ls;
    }
    
    /**
     * The code 0 with an empty label marks no integration type, ahead of 1 and 2.
     */
    public List<ItemCombo> dominioNfePagamentoTipoIntegracao() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "POS Integrado"));
        ls.add(new ItemCombo(2, "POS Simples"));
        return ls;
    }
    
    /**
     * Holds a blank entry, codes "01" to "27" without gaps, then "99", for 29 entries in total.
     */
    public List<ItemCombo2> dominioNfePagamentoBandeiraOperadoraCartao() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("01", "Visa"));
        ls.add(new ItemCombo2("02", "Mastercard"));
        ls.add(new ItemCombo2("03", "American Express"));
        ls.add(new ItemCombo2("04", "Sorocred"));
        ls.add(new ItemCombo2("05", "Diners Club"));
        ls.add(new ItemCombo2("06", "Elo"));
        ls.add(new ItemCombo2("07", "Hipercard"));
        ls.add(new ItemCombo2("08", "Aura"));
        ls.add(new ItemCombo2("09", "Cabal"));
        ls.add(new ItemCombo2("10", "Alelo"));
        ls.add(new ItemCombo2("11", "Banes Card"));
        ls.add(new ItemCombo2("12", "CalCard "));
        ls.add(new ItemCombo2("13", "Credz"));
        ls.add(new ItemCombo2("14", "Discover"));
        ls.add(new ItemCombo2("15", "GoodCard"));
        ls.add(new ItemCombo2("16", "GreenCard"));
        ls.add(new ItemCombo2("17", "Hiper"));
        ls.add(new ItemCombo2("18", "JcB"));
        ls.add(new ItemCombo2("19", "Mais"));
        ls.add(new ItemCombo2("20", "MaxVan"));
        ls.add(new ItemCombo2("21", "Policard"));
        ls.add(new ItemCombo2("22", "RedeCompras"));
        ls.add(new ItemCombo2("23", "Sodexo"));
        ls.add(new ItemCombo2("24", "ValeCard"));
        ls.add(new ItemCombo2("25", "Verocheque"));
        ls.add(new ItemCombo2("26", "VR"));
        ls.add(new ItemCombo2("27", "Ticket"));
        ls.add(new ItemCombo2("99", "Outros"));
        return ls;
    }
        
    /**
     * The single-letter codes S and N have no blank entry, so every option in the list is a
     * definite answer.
     */
    public List<ItemCombo2> dominioNfeIndicadorEscalaRelevante() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("S", "Produzido em Escala Relevante"));
        ls.add(new ItemCombo2("N", "Produzido em Escala NÃO Relevante"));
        return ls;
    }
    
    /**
     * A blank entry precedes the four event codes "1" to "4".
     */
    public List<ItemCombo2> dominioNfeManifestacao() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("1", "Confirmação da Operação"));
        ls.add(new ItemCombo2("2", "Ciência da Emissão"));
        ls.add(new ItemCombo2("3", "Desconhecimento da Operação"));
        ls.add(new ItemCombo2("4", "Operação não Realizada"));
        return ls;
    }    
    
    /**
     * The single-letter codes appear in display order N, R, S, I, not alphabetical order.
     */
    public List<ItemCombo2> dominioTributIssCodigoTributacao() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("N", "Normal"));
        ls.add(new ItemCombo2("R", "Retida"));
        ls.add(new ItemCombo2("S", "Substituta"));
        ls.add(new ItemCombo2("I", "Isenta"));
        return ls;
    } 
    
    /**
     * The code 0 with an empty label comes before the four entity types 1 to 4.
     */
    public List<ItemCombo> dominioTipoEnteGovernamental() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "União"));
        ls.add(new ItemCombo(2, "Estado"));
        ls.add(new ItemCombo(3, "Distrito Federal"));
        ls.add(new ItemCombo(4, "Município"));
        return ls;
    }    
    
    /**
     * Like the list above, 0 is the blank choice, followed by supply (1) and payment receipt (2).
     */
    public List<ItemCombo> dominioTipoOperacaoEnteGovernamental() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Fornecimento"));
        ls.add(new ItemCombo(2, "Recebimento do pagamento"));
        return ls;
    }    
    
}
