/*
 * Builds the fixed code-and-label lists that fill the NFS-e combo boxes, as ItemCombo pairs. Every
 * method builds and returns a new ArrayList on each call, so a caller may change its copy without
 * affecting the next one. Several lists start with code 0 and an empty label so the combo can show
 * a blank choice. Only provedorServico is built at run time, from ProvedorEnum; all the other
 * lists are written out by hand in ascending code order.
 */
package util;

import br.com.ctisistemas.nfse.util.enums.ProvedorEnum;

import java.util.ArrayList;
import java.util.List;

public class DominioNfse {

    public DominioNfse() {
    }

    /**
     * Codes run 0 to 8 with no gaps and in list order, so here a list index equals its code (index
     * 3 holds code 3, "Autorizada").
     */
    public List<ItemCombo> situacaoNfse() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(0, "Em Edição"));
        ls.add(new ItemCombo(1, "Aguardando Autorização"));
        ls.add(new ItemCombo(2, "Em Processo de Autorização"));
        ls.add(new ItemCombo(3, "Autorizada"));
        ls.add(new ItemCombo(4, "Rejeitada"));
        ls.add(new ItemCombo(5, "Em Processo de Cancelamento"));
        ls.add(new ItemCombo(6, "Cancelada"));
        ls.add(new ItemCombo(7, "Cancelamento Negado"));
        ls.add(new ItemCombo(8, "Salvo como RPS"));
        return ls;
    }

    /**
     * Codes start at 1, so index = code - 1 (index 1 holds code 2). The list has the same pairs as
     * statusNfse, but the two are built separately, so a change to one does not reach the other.
     */
    public List<ItemCombo> statusRps() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(1, "Normal"));
        ls.add(new ItemCombo(2, "Cancelado"));
        return ls;
    }

    /**
     * Same pairs as statusRps, built on its own list; keep the two in step by hand if either
     * changes.
     */
    public List<ItemCombo> statusNfse() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(1, "Normal"));
        ls.add(new ItemCombo(2, "Cancelado"));
        return ls;
    }

    /**
     * No blank entry here; codes run 1 to 6, so a stored 0 has no matching item.
     */
    public List<ItemCombo> naturezaOperacao() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(1, "Tributação no município"));
        ls.add(new ItemCombo(2, "Tributação fora do município"));
        ls.add(new ItemCombo(3, "Isenção"));
        ls.add(new ItemCombo(4, "Imune"));
        ls.add(new ItemCombo(5, "Exigibilidade suspensa por decisão judicial"));
        ls.add(new ItemCombo(6, "Exigibilidade suspensa por procedimento administrativo"));
        return ls;
    }

    /**
     * Code 0 with an empty label is the blank choice; real values are 1 to 7, so index equals code
     * for the whole list.
     */
    public List<ItemCombo> exigibilidadeIss() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Exigível"));
        ls.add(new ItemCombo(2, "Não incidência"));
        ls.add(new ItemCombo(3, "Isenção"));
        ls.add(new ItemCombo(4, "Exportação"));
        ls.add(new ItemCombo(5, "Imunidade"));
        ls.add(new ItemCombo(6, "Exigibilidade Suspensa por Decisão Judicial"));
        ls.add(new ItemCombo(7, "Exigibilidade Suspensa por Processo Administrativo"));
        return ls;
    }

    /**
     * Blank entry at 0, then codes 1 to 6 in order, so index equals code.
     */
    public List<ItemCombo> regimeEspecialTributacao() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Microempresa municipal"));
        ls.add(new ItemCombo(2, "Estimativa"));
        ls.add(new ItemCombo(3, "Sociedade de profissionais"));
        ls.add(new ItemCombo(4, "Cooperativa"));
        ls.add(new ItemCombo(5, "Microempresário Individual (MEI)"));
        ls.add(new ItemCombo(6, "Microempresário e Empresa de Pequeno Porte (ME EPP)"));
        return ls;
    }

    /**
     * Code 2 means "Não" and 0 means blank, so 0 must not be read as "no".
     */
    public List<ItemCombo> simNao() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Sim"));
        ls.add(new ItemCombo(2, "Não"));
        return ls;
    }

    /**
     * Blank at 0, then the two parties at 1 and 2.
     */
    public List<ItemCombo> responsavelRetencao() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "Tomador"));
        ls.add(new ItemCombo(2, "Intermediário"));
        return ls;
    }

    public List<ItemCombo> tipoRps() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(1, "RPS"));
        ls.add(new ItemCombo(2, "Nota Fiscal Conjugada (Mista)"));
        ls.add(new ItemCombo(3, "Cupom"));
        return ls;
    }

    public List<ItemCombo> situacaoLoteRps() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(1, "Não Recebido"));
        ls.add(new ItemCombo(2, "Não Processado"));
        ls.add(new ItemCombo(3, "Processado com Erro"));
        ls.add(new ItemCombo(4, "Processado com Sucesso"));
        return ls;
    }

    /**
     * Codes 1 to 5 with no blank entry, so index = code - 1.
     */
    public List<ItemCombo> codigoCancelamentoNfse() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(1, "Erro na emissão"));
        ls.add(new ItemCombo(2, "Serviço não prestado"));
        ls.add(new ItemCombo(3, "Erro de assinatura"));
        ls.add(new ItemCombo(4, "Duplicidade da nota"));
        ls.add(new ItemCombo(5, "Erro de processamento"));
        return ls;
    }

    /**
     * Blank at 0, then the two SOAP versions at 1 and 2.
     */
    public List<ItemCombo> protocoloEnvio() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(0, ""));
        ls.add(new ItemCombo(1, "SOAP 1.1"));
        ls.add(new ItemCombo(2, "SOAP 1.2"));
        return ls;
    }

    /**
     * Starts with the blank code 0 entry, then adds one item per ProvedorEnum constant in
     * declaration order. Each item uses getValor as its code and getNome as its label, so the list
     * size is ProvedorEnum.values().length + 1.
     */
    public List<ItemCombo> provedorServico() {
        List<ItemCombo> ls = new ArrayList<ItemCombo>();
        ls.add(new ItemCombo(0, ""));
        for (ProvedorEnum e : ProvedorEnum.values()) {
            ls.add(new ItemCombo(e.getValor(), e.getNome()));
        }
        return ls;
    }
}
