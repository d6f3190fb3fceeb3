/*
 * Adds further option lists on top of DominioDfe, so one instance serves both the inherited lists
 * and these. Every method here builds a new list on each call, with numeric codes in ItemCombo and
 * text codes in ItemCombo2. Most lists open with a blank entry of code 0 or an empty string, some
 * start directly with real codes, and one uses a different blank code because 0 is already a real
 * option. No state is shared, so calls can come in any order.
 */
package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Inherits every public list method of DominioDfe, such as dominioEstados and dominioTipoEmissao's
 * neighbours there, so callers can use this class alone for both sets.
 */
public class DominioMdfe extends DominioDfe {


    public List<ItemCombo> statusMdfe() {
        List<ItemCombo> ls = new ArrayList<>();
        // Status codes 0 to 7 with no blank entry; code 0 is itself the real status "Em Edição",
        // so a zero status maps to that label rather than to nothing.
        ls.add(new ItemCombo(0, "Em Edição"));
        ls.add(new ItemCombo(1, "Salva"));
        ls.add(new ItemCombo(2, "Validada"));
        ls.add(new ItemCombo(3, "Assinada"));
        ls.add(new ItemCombo(4, "Enviada"));
        ls.add(new ItemCombo(5, "Autorizada"));
        ls.add(new ItemCombo(6, "Cancelada"));
        ls.add(new ItemCombo(7, "Encerrada"));

        return ls;
    }

    public List<ItemCombo> dominioTipoPessoa() {
        List<ItemCombo> ls = new ArrayList<>();
        // The blank entry uses code 0, leaving 1 and 2 as the real codes.
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "CPF"));
        ls.add(new ItemCombo(2, "CNPJ"));

        return ls;
    }

    public List<ItemCombo> dominioTipoEmitente() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        // Blank code 0, then real codes 1 to 3 with their labels.
        ls.add(new ItemCombo(1, "Prestador de serviço de transporte"));
        ls.add(new ItemCombo(2, "Transportador de Carga Própria"));
        ls.add(new ItemCombo(3, "Prestador de serviço de transporte (CTe Globalizado)"));

        return ls;
    }

    public List<ItemCombo> dominioTipoTransportador() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "ETC - Empresa de Transporte Rodoviário de Cargas"));
        ls.add(new ItemCombo(2, "TAC - Transportador Autônomo de Cargas"));
        ls.add(new ItemCombo(3, "CTC - Cooperativas de Transportes de Cargas"));

        return ls;
    }

    public List<ItemCombo> dominioModalidadeTransporte() {
        List<ItemCombo> ls = new ArrayList<>();
        // Only one option and no blank entry, so the list has a single item with code 1.
        ls.add(new ItemCombo(1, "1 - Rodoviário"));

         return ls;
    }

    public List<ItemCombo> dominioTipoEmissao() {
        List<ItemCombo> ls = new ArrayList<>();
        // Codes 1 to 3 with no blank entry, each label prefixed with its code.
        ls.add(new ItemCombo(1, "1 - Normal"));
        ls.add(new ItemCombo(2, "2 - Contingência Off-Line"));
        ls.add(new ItemCombo(3, "3 - Regime Especial NFF"));

        return ls;
    }

    public List<ItemCombo> dominioTipoUnidadeTransporte() {
        List<ItemCombo> ls = new ArrayList<>();
        // Blank code 0 is followed by codes 1 to 7, each label prefixed with its code.
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "1 - Rodoviário Tração"));
        ls.add(new ItemCombo(2, "2 - Rodoviário Reboque"));
        ls.add(new ItemCombo(3, "3 - Navio"));
        ls.add(new ItemCombo(4, "4 - Balsa"));
        ls.add(new ItemCombo(5, "5 - Aeronave"));
        ls.add(new ItemCombo(6, "6 - Vagão"));
        ls.add(new ItemCombo(7, "7 - Outros"));

        return ls;
    }

    public List<ItemCombo> dominioTipoUnidadeCarga() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "1 - Container"));
        ls.add(new ItemCombo(2, "2 - ULD"));
        ls.add(new ItemCombo(3, "3 - Pallet"));
        ls.add(new ItemCombo(4, "4 - Outros"));
        return ls;
    }

    public List<ItemCombo2> dominioUnidadeMedidaPeso() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Text codes keep their leading zero, so "01" and "02" are returned as written.
        ls.add(new ItemCombo2("01", "01 – KG"));
        ls.add(new ItemCombo2("02", "02 - TON"));
        return ls;
    }

    public List<ItemCombo> dominioTipoProprietario() {
        List<ItemCombo> ls = new ArrayList<>();
        // The blank entry uses 99 because 0 is a real code here; a caller testing for no choice
        // must check 99, while code 0 selects "0 - TAC Agregado".
        ls.add(new ItemCombo(99, ""));
        ls.add(new ItemCombo(0, "0 - TAC Agregado"));
        ls.add(new ItemCombo(1, "1 - TAC Independente"));
        ls.add(new ItemCombo(2, "2 – Outros"));
        return ls;
    }

    public List<ItemCombo2> dominioTipoRodado() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Two-digit text codes "01" to "06" follow the blank entry.
        ls.add(new ItemCombo2("01", "01 - Truck"));
        ls.add(new ItemCombo2("02", "02 - Toco"));
        ls.add(new ItemCombo2("03", "03 - Cavalo Mecânico"));
        ls.add(new ItemCombo2("04", "04 - VAN"));
        ls.add(new ItemCombo2("05", "05 - Utilitário"));
        ls.add(new ItemCombo2("06", "06 - Outros"));
        return ls;
    }

    public List<ItemCombo2> dominioTipoCarroceria() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // "00" is a real code, distinct from the blank empty string, so "" means nothing chosen
        // while "00" is an explicit choice.
        ls.add(new ItemCombo2("00", "00 - não aplicável"));
        ls.add(new ItemCombo2("01", "01 - Aberta"));
        ls.add(new ItemCombo2("02", "02 - Fechada/Baú"));
        ls.add(new ItemCombo2("03", "03 - Granelera"));
        ls.add(new ItemCombo2("04", "04 - Porta Container"));
        ls.add(new ItemCombo2("05", "05 - Sider"));

        return ls;
    }

    public List<ItemCombo> dominioResponsavelSeguro() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "1 - Emitente do MDF-e"));
        ls.add(new ItemCombo(2, "2 - Responsável pela contratação do serviço de transporte (contratante)"));
        return ls;
    }

    public List<ItemCombo2> dominioTipoCarga() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Codes "01" to "12" are all two digits, so sorting them as text keeps the same order as
        // sorting by number.
        ls.add(new ItemCombo2("01", "01 - Granel sólido"));
        ls.add(new ItemCombo2("02", "02 - Granel líquido"));
        ls.add(new ItemCombo2("03", "03 - Frigorificada"));
        ls.add(new ItemCombo2("04", "04 - Conteinerizada"));
        ls.add(new ItemCombo2("05", "05 - Carga Geral"));
        ls.add(new ItemCombo2("06", "06 - Neogranel"));
        ls.add(new ItemCombo2("07", "07 - Perigosa (granel sólido)"));
        ls.add(new ItemCombo2("08", "08 - Perigosa (granel líquido)"));
        ls.add(new ItemCombo2("09", "09 - Perigosa (carga frigorificada)"));
        ls.add(new ItemCombo2("10", "10 - Perigosa (conteinerizada)"));
        ls.add(new ItemCombo2("11", "11 - Perigosa (carga geral)"));
        ls.add(new ItemCombo2("12", "12 - Granel pressurizada"));
        return ls;
    }

    public List<ItemCombo2> dominioTipoComponentePagamento() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Codes jump from "04" to "99", so items must be found by code, not by position.
        ls.add(new ItemCombo2("01", "01 - Vale Pedágio"));
        ls.add(new ItemCombo2("02", "02 - Impostos, taxas e contribuições"));
        ls.add(new ItemCombo2("03", "03 - Despesas"));
        ls.add(new ItemCombo2("04", "04 - Frete"));
        ls.add(new ItemCombo2("99", "99 – Outros"));
        return ls;
    }

    public List<ItemCombo2> dominioTipoValePedagio() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Only "01" and "04" exist, so code "04" sits at index 2 after the blank entry; lookups
        // must go by code.
        ls.add(new ItemCombo2("01", "01 - TAG"));
        ls.add(new ItemCombo2("04", "04 - Leitura de placa"));
        return ls;
    }

    public List<ItemCombo2> dominioTipoAntecipacao() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Here "0" is a real code and only the empty string marks the blank choice.
        ls.add(new ItemCombo2("0", "0 - Não permite antecipar"));
        ls.add(new ItemCombo2("1", "1 - Permite antecipar as parcelas"));
        ls.add(new ItemCombo2("2", "2 - Permite antecipar as parcelas mediante confirmação"));
        return ls;
    }

    public List<ItemCombo2> dominioTipoInformacaoBancaria() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // Codes "1" to "3" follow the blank entry, each label prefixed with its code.
        ls.add(new ItemCombo2("1", "1 - Banco/Agência"));
        ls.add(new ItemCombo2("2", "2 - IPEF"));
        ls.add(new ItemCombo2("3", "3 - PIX"));
        return ls;
    }

    public List<ItemCombo2> dominioFormaPagamento() {
        List<ItemCombo2> ls = new ArrayList<>();
        ls.add(new ItemCombo2("", ""));
        // As in dominioTipoAntecipacao, "0" is a real option and the blank is the empty string.
        ls.add(new ItemCombo2("0", "0 - À Vista"));
        ls.add(new ItemCombo2("1", "1 - À Prazo"));
        return ls;
    }

    public List<ItemCombo> tipoVeiculo() {
        List<ItemCombo> ls = new ArrayList<>();
        // Blank code 0, then codes 1 and 2.
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Tração"));
        ls.add(new ItemCombo(2, "Reboque"));
        return ls;
    }
}
