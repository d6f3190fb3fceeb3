/*
 * Supplies fixed code-and-label option lists for CT-e fields such as CFOP, document status,
 * emission, CT-e and service types, parties, delivery periods, units, document models, tax
 * situation and correction fields. Each public method builds a new ArrayList on every call and
 * adds entries in display order, so a caller may sort or edit its copy without affecting the next
 * caller's. Methods returning ItemCombo use integer codes. Methods returning ItemCombo2 use string
 * codes, which keep leading zeros such as "01" and allow non-numeric codes such as "SN". The only
 * outside input is CteCceCorrecoesEnum, read by cceCorrecoes; this class declares no fields, so
 * its methods may be called in any order.
 */
package util;

import java.util.ArrayList;
import java.util.List;

import util.enums.CteCceCorrecoesEnum;

/**
 * Adds only list-building methods to DominioDfe, and none of them reads or changes instance state,
 * so one instance can serve any number of calls.
 */
public class DominioCte extends DominioDfe {

    //1206;2206;3206;5206;5351; 5352;5353;5354;5355;5356;5357;5359;5360;5601;5602;5603;5605;5606;5932;5949;6206;6351;6352;6353;6354;6355;6356;6357;6359;6360;6603;6932;6949;7206;7358;7949;
    public List<ItemCombo2> cfopCte() {
        // Look entries up by code, not by label: the same description appears under several codes,
        // for example 5351 and 6351, or 5206, 6206 and 7206, so a label cannot be mapped back to a
        // single code.
        List<ItemCombo2> ls = new ArrayList<>();
        // The entry with an empty code and an empty label comes first, so an empty code still
        // matches an entry of the list; the other ItemCombo2 lists that begin this way follow the
        // same rule.
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("1206", "Anulação de valor relativo à prestação de serviço de transporte"));
        ls.add(new ItemCombo2("2206", "Anulação de valor relativo à prestação de serviço de transporte"));
        ls.add(new ItemCombo2("3206", "Anulação de valor relativo à prestação de serviço de transporte"));
        ls.add(new ItemCombo2("5206", "Anulação de valor relativo a aquisição de serviço de transporte"));
        ls.add(new ItemCombo2("5351", "Prestação de serviço de transporte para execução de serviço da mesma natureza"));
        ls.add(new ItemCombo2("5352", "Prestação de serviço de transporte a estabelecimento industrial"));
        ls.add(new ItemCombo2("5353", "Prestação de serviço de transporte a estabelecimento comercial"));
        ls.add(new ItemCombo2("5354", "Prestação de serviço de transporte a estabelecimento de prestador de serviço de comunicação"));
        ls.add(new ItemCombo2("5355", "Prestação de serviço de transporte a estabelecimento de geradora ou de distribuidora de energia elétrica"));
        ls.add(new ItemCombo2("5356", "Prestação de serviço de transporte a estabelecimento de produtor rural"));
        ls.add(new ItemCombo2("5357", "Prestação de serviço de transporte a não contribuinte"));
        ls.add(new ItemCombo2("5359", "Prestação de serviço de transporte a contribuinte ou a não contribuinte quando a mercadoria transportada está dispensada de emissão de nota fiscal"));
        ls.add(new ItemCombo2("5360", "Prestação de serviço de transporte a contribuinte substituto em relação ao serviço de transporte"));
        ls.add(new ItemCombo2("5601", "Transferência de crédito de ICMS acumulado"));
        ls.add(new ItemCombo2("5602", "Transferência de saldo credor de ICMS para outro estabelecimento da mesma empresa, destinado à compensação de saldo devedor de ICMS"));
        ls.add(new ItemCombo2("5603", "Ressarcimento de ICMS retido por substituição tributária"));
        ls.add(new ItemCombo2("5605", "Transferência de saldo devedor de ICMS de outro estabelecimento da mesma empresa"));
        ls.add(new ItemCombo2("5606", "Utilização de saldo credor de ICMS para extinção por compensação de débitos fiscais"));
        ls.add(new ItemCombo2("5932", "Prestação de serviço de transporte iniciada em unidade da Federação diversa daquela onde inscrito o prestador"));
        ls.add(new ItemCombo2("5949", "Outra saída de mercadoria ou prestação de serviço não especificado"));
        ls.add(new ItemCombo2("6206", "Anulação de valor relativo a aquisição de serviço de transporte"));
        ls.add(new ItemCombo2("6351", "Prestação de serviço de transporte para execução de serviço da mesma natureza"));
        ls.add(new ItemCombo2("6352", "Prestação de serviço de transporte a estabelecimento industrial"));
        ls.add(new ItemCombo2("6353", "Prestação de serviço de transporte a estabelecimento comercial"));
        ls.add(new ItemCombo2("6354", "Prestação de serviço de transporte a estabelecimento de prestador de serviço de comunicação"));
        ls.add(new ItemCombo2("6355", "Prestação de serviço de transporte a estabelecimento de geradora ou de distribuidora de energia elétrica"));
        ls.add(new ItemCombo2("6356", "Prestação de serviço de transporte a estabelecimento de produtor rural"));
        ls.add(new ItemCombo2("6357", "Prestação de serviço de transporte a não contribuinte"));
        ls.add(new ItemCombo2("6359", "Prestação de serviço de transporte a contribuinte ou a não contribuinte quando a mercadoria transportada está dispensada de emissão de nota fiscal"));
        ls.add(new ItemCombo2("6360", "Prestação de serviço de transporte a contribuinte substituto em relação ao serviço de transporte"));
        ls.add(new ItemCombo2("6603", "Ressarcimento de ICMS retido por substituição tributária"));
        ls.add(new ItemCombo2("6932", "Prestação de serviço de transporte iniciada em unidade da Federação diversa daquela onde inscrito o prestador"));
        ls.add(new ItemCombo2("6949", "Outra saída de mercadoria ou prestação de serviço não especificado"));
        ls.add(new ItemCombo2("7206", "Anulação de valor relativo a aquisição de serviço de transporte"));
        ls.add(new ItemCombo2("7358", "Prestação de serviço de transporte"));
        ls.add(new ItemCombo2("7949", "Outra saída de mercadoria ou prestação de serviço não especificado"));

        return ls;

    }

    /**
     * Codes 0 to 7 rise in the same order as the labels, from editing through authorization to
     * cancellation or voiding. There is no blank entry, so code 0 is a real status, not an unset
     * one.
     */
    public List<ItemCombo> statusCte() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Em Edição"));
        ls.add(new ItemCombo(1, "Salva"));
        ls.add(new ItemCombo(2, "Validada"));
        ls.add(new ItemCombo(3, "Assinada"));
        ls.add(new ItemCombo(4, "Enviada"));
        ls.add(new ItemCombo(5, "Autorizada"));
        ls.add(new ItemCombo(6, "Cancelada"));
        ls.add(new ItemCombo(7, "Inutilizada"));

        return ls;
    }

    /**
     * Holds one option, code 1. tipoEmissao2 below offers the same option as the string "1" after
     * a blank entry, so an integer field and a string field can present the same choice.
     */
    public List<ItemCombo> tipoEmissao() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Normal"));

        return ls;
    }

    public List<ItemCombo2> tipoEmissao2() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("1", "Normal"));

        return ls;
    }

    /**
     * tipoCte and tipoCte2 carry the same four codes, 0 to 3, with the same labels; the string
     * version only adds the leading blank. Changing one without the other lets the two fields
     * offer different choices.
     */
    public List<ItemCombo> tipoCte() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "CT-e Normal"));
        ls.add(new ItemCombo(1, "CT-e de Complemento de Valores"));
        ls.add(new ItemCombo(2, "CT-e de Anulação"));
        ls.add(new ItemCombo(3, "CT-e Substituto"));
        return ls;
    }

    public List<ItemCombo2> tipoCte2() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("0", "CT-e Normal"));
        ls.add(new ItemCombo2("1", "CT-e de Complemento de Valores"));
        ls.add(new ItemCombo2("2", "CT-e de Anulação"));
        ls.add(new ItemCombo2("3", "CT-e Substituto"));
        return ls;
    }

    /**
     * Returns a single road option with code "01"; as a string the leading zero is kept, which an
     * integer code would drop.
     */
    public List<ItemCombo2> modal() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("01", "Rodoviário"));
        return ls;
    }

    /**
     * Codes here differ from those in tipoRemetente and tipoDestinatario for the same cases.
     * Redespacho Intermediário is 3 here but 2 there, and Serviço Vinculado a Multimodal is 4 here
     * but 3 there, so a value cannot be copied from one list's field to another's as it is.
     */
    public List<ItemCombo> tipoServico() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, "Normal"));
        ls.add(new ItemCombo(1, "Subcontratação"));
        ls.add(new ItemCombo(2, "Redespacho"));
        ls.add(new ItemCombo(3, "Redespacho Intermediário"));
        ls.add(new ItemCombo(4, "Serviço Vinculado a Multimodal"));

        return ls;
    }

    /**
     * Same five codes and labels as tipoServico, written as strings "0" to "4" after the blank
     * entry.
     */
    public List<ItemCombo2> tipoServico2() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("0", "Normal"));
        ls.add(new ItemCombo2("1", "Subcontratação"));
        ls.add(new ItemCombo2("2", "Redespacho"));
        ls.add(new ItemCombo2("3", "Redespacho Intermediário"));
        ls.add(new ItemCombo2("4", "Serviço Vinculado a Multimodal"));

        return ls;
    }

    /**
     * Codes are not contiguous: 1 and 2, then 9. A check against this list has to test membership
     * instead of a numeric range.
     */
    public List<ItemCombo2> indicadorIeTomador() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("1", "Contribuinte ICMS"));
        ls.add(new ItemCombo2("2", "Contribuinte isento de inscrição"));
        ls.add(new ItemCombo2("9", "Não Contribuinte"));

        return ls;
    }

    /**
     * Five parties coded "0" to "4", where "4" covers any party outside the first four.
     */
    public List<ItemCombo2> tomadorServico() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("0", "Remetente"));
        ls.add(new ItemCombo2("1", "Expedidor"));
        ls.add(new ItemCombo2("2", "Recebedor"));
        ls.add(new ItemCombo2("3", "Destinatário"));
        ls.add(new ItemCombo2("4", "Outros"));

        return ls;
    }

    /**
     * tipoPeriodoEntregaData and tipoPeriodoEntregaHora use the same codes "0" to "4" with
     * parallel meanings. For example, "2" means until the date in one list and until the time in
     * the other.
     */
    public List<ItemCombo2> tipoPeriodoEntregaData() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("0", "Sem data definida"));
        ls.add(new ItemCombo2("1", "Na data"));
        ls.add(new ItemCombo2("2", "Até a data"));
        ls.add(new ItemCombo2("3", "A partir da data"));
        ls.add(new ItemCombo2("4", "No período"));

        return ls;
    }

    public List<ItemCombo2> tipoPeriodoEntregaHora() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("0", "Sem hora definida"));
        ls.add(new ItemCombo2("1", "No horário"));
        ls.add(new ItemCombo2("2", "Até o horário"));
        ls.add(new ItemCombo2("3", "A partir do horário"));
        ls.add(new ItemCombo2("4", "No intervalo de tempo"));

        return ls;
    }

    /**
     * Two-digit codes run from "00" to "05". "00" is a real unit (M3) and stays distinct from the
     * empty code of the blank entry, which integer 0 could not do.
     */
    public List<ItemCombo2> unidadeMedida() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("00", "M3"));
        ls.add(new ItemCombo2("01", "KG"));
        ls.add(new ItemCombo2("02", "TON"));
        ls.add(new ItemCombo2("03", "UNIDADE"));
        ls.add(new ItemCombo2("04", "LITROS"));
        ls.add(new ItemCombo2("05", "MMBTU"));

        return ls;
    }

    public List<ItemCombo2> modeloNotaFiscal() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("01", "NF Modelo 01/1A e Avulsa"));
        ls.add(new ItemCombo2("04", "NF de Produtor"));

        return ls;
    }

    /**
     * Codes start at 1 with no blank entry. tipoUnidade picks this list with its code 2, and
     * tipoUnidadeTransporte with its code 1.
     */
    public List<ItemCombo> tipoUnidadeCarga() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Container"));
        ls.add(new ItemCombo(2, "ULD"));
        ls.add(new ItemCombo(3, "Pallet"));
        ls.add(new ItemCombo(4, "Outros"));

        return ls;
    }

    /**
     * Codes 1 to 7, where 7 covers any kind not listed before it.
     */
    public List<ItemCombo> tipoUnidadeTransporte() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Rodoviário Tração"));
        ls.add(new ItemCombo(2, "Rodoviário Reboque"));
        ls.add(new ItemCombo(3, "Navio"));
        ls.add(new ItemCombo(4, "Balsa"));
        ls.add(new ItemCombo(5, "Aeronave"));
        ls.add(new ItemCombo(6, "Vagão"));
        ls.add(new ItemCombo(7, "Outros"));

        return ls;
    }

    /**
     * Codes are sparse ("00", "10", "59", "65", "99"). "10" also appears in
     * tipoDocumentoTransporteAnterior with a different meaning, so a code only has meaning
     * together with the list it came from.
     */
    public List<ItemCombo2> tipoDocumentoOriginario() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("00", "Declaração"));
        ls.add(new ItemCombo2("10", "Dutoviário"));
        ls.add(new ItemCombo2("59", "CF-e SAT"));
        ls.add(new ItemCombo2("65", "NFC-e"));
        ls.add(new ItemCombo2("99", "Outros"));

        return ls;
    }

    /**
     * Codes run from "07" to "13" without gaps and do not reuse "00", "59", "65" or "99" from
     * tipoDocumentoOriginario.
     */
    public List<ItemCombo2> tipoDocumentoTransporteAnterior() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("07", "ATRE"));
        ls.add(new ItemCombo2("08", "DTA (Despacho de Transito Aduaneiro)"));
        ls.add(new ItemCombo2("09", "Conhecimento Aéreo Internacional"));
        ls.add(new ItemCombo2("10", "Conhecimento - Carta de Porte Internacional"));
        ls.add(new ItemCombo2("11", "Conhecimento Avulso"));
        ls.add(new ItemCombo2("12", "TIF (Transporte Internacional Ferroviário)"));
        ls.add(new ItemCombo2("13", "BL (Bill of Lading)"));

        return ls;
    }

    /**
     * Code "SN" is not numeric, so this list can only be built with string codes. Labels are shown
     * exactly as written here and are not derived from the codes.
     */
    public List<ItemCombo2> codigoSituacaoTributaria() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        ls.add(new ItemCombo2("00", "00 - Tributação normal ICMS"));
        ls.add(new ItemCombo2("20", "20 - Tributação com BC reduzida do ICMS"));
        ls.add(new ItemCombo2("40", "40 - ICMS isenção"));
        ls.add(new ItemCombo2("41", "41 - ICMS não tributada"));
        ls.add(new ItemCombo2("51", "51 - ICMS diferido"));
        ls.add(new ItemCombo2("60", "60 - ICMS cobrado por substituição tributária"));
        ls.add(new ItemCombo2("90", "90 - ICMS outros"));
        ls.add(new ItemCombo2("99", "90 - ICMS Outra UF"));
        ls.add(new ItemCombo2("SN", "90 - ICMS Simples Nacional"));

        return ls;
    }

    /**
     * Code 1 is the case with a sender. Codes 2 and 3 name the two service types that run without
     * one, and match tipoDestinatario code for code.
     */
    public List<ItemCombo> tipoRemetente() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Com Remetente"));
        ls.add(new ItemCombo(2, "Sem Remetente: Redespacho Intermediário"));
        ls.add(new ItemCombo(3, "Sem Remetente: Serviço vinculado a multimodal"));
        return ls;
    }

    /**
     * Only two options, with (1) and without (2); tipoRecebedor uses the same pair.
     */
    public List<ItemCombo> tipoExpedidor() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Com Expedidor"));
        ls.add(new ItemCombo(2, "Sem Expedidor"));
        return ls;
    }

    public List<ItemCombo> tipoRecebedor() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Com Recebedor"));
        ls.add(new ItemCombo(2, "Sem Recebedor"));
        return ls;
    }

    public List<ItemCombo> tipoDestinatario() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "Com Destinatário"));
        ls.add(new ItemCombo(2, "Sem Destinatário: Redespacho Intermediário"));
        ls.add(new ItemCombo(3, "Sem Destinatário: Serviço vinculado a multimodal"));
        return ls;
    }

    /**
     * Code 0 with an empty label is the blank choice, because integer codes cannot be empty. 1
     * refers to tipoUnidadeTransporte and 2 to tipoUnidadeCarga.
     */
    public List<ItemCombo> tipoUnidade() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Unidade de Transporte"));
        ls.add(new ItemCombo(2, "Unidade de Carga"));
        return ls;
    }

    /**
     * Same layout as tipoUnidade: 0 is blank, 1 is electronic and 2 is paper.
     */
    public List<ItemCombo> tipoDocumento() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Eletrônico"));
        ls.add(new ItemCombo(2, "Papel"));
        return ls;
    }

    /**
     * The blank entry takes code 0 and goes first, ahead of every enum constant.
     */
    public List<ItemCombo> cceCorrecoes() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));

        // values() returns the constants in declaration order, so reordering CteCceCorrecoesEnum
        // reorders this list. Each constant contributes its own code and description, so adding a
        // constant adds an entry without any change here.
        for(CteCceCorrecoesEnum e : CteCceCorrecoesEnum.values()){
            ls.add(new ItemCombo(e.getCodigo(), e.getDescricao()));

        }

        return ls;
    }

}
