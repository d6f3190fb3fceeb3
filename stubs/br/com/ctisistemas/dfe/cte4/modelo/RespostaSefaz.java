/*
 * Stand-in for the vendor class br.com.ctisistemas.dfe.cte4.modelo.RespostaSefaz: the request data
 * of a CT-e service call and the authority's answer. Text answers start empty, never null.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import br.com.ctisistemas.dfe.cte4.schema.cte.TCTe;

import java.util.HashMap;
import java.util.Map;

public class RespostaSefaz {

    private String chCte = "";
    private String nProt = "";
    private String justificativa = "";
    private CteCabecalho cteCabecalho;
    private TCTe tCTe;
    private boolean statusServico;
    private boolean enviada;
    private boolean autorizada;
    private boolean duplicidade;
    private boolean cancelada;
    private boolean corrigida;
    private String xml = "";
    private String cStat = "";
    private String xMotivo1 = "";
    private String xMotivo2 = "";
    private String dhRecbto = "";
    private Map<String, Object> map = new HashMap<>();

    public String getChCte() {
        return chCte;
    }

    public void setChCte(String chCte) {
        this.chCte = chCte;
    }

    public String getnProt() {
        return nProt;
    }

    public void setnProt(String nProt) {
        this.nProt = nProt;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    public TCTe gettCTe() {
        return tCTe;
    }

    public void settCTe(TCTe tCTe) {
        this.tCTe = tCTe;
    }

    public boolean isStatusServico() {
        return statusServico;
    }

    public void setStatusServico(boolean statusServico) {
        this.statusServico = statusServico;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }

    public boolean isAutorizada() {
        return autorizada;
    }

    public void setAutorizada(boolean autorizada) {
        this.autorizada = autorizada;
    }

    public boolean isDuplicidade() {
        return duplicidade;
    }

    public void setDuplicidade(boolean duplicidade) {
        this.duplicidade = duplicidade;
    }

    public boolean isCancelada() {
        return cancelada;
    }

    public void setCancelada(boolean cancelada) {
        this.cancelada = cancelada;
    }

    public boolean isCorrigida() {
        return corrigida;
    }

    public void setCorrigida(boolean corrigida) {
        this.corrigida = corrigida;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getcStat() {
        return cStat;
    }

    public void setcStat(String cStat) {
        this.cStat = cStat;
    }

    public String getxMotivo1() {
        return xMotivo1;
    }

    public void setxMotivo1(String xMotivo1) {
        this.xMotivo1 = xMotivo1;
    }

    public String getxMotivo2() {
        return xMotivo2;
    }

    public void setxMotivo2(String xMotivo2) {
        this.xMotivo2 = xMotivo2;
    }

    public String getDhRecbto() {
        return dhRecbto;
    }

    public void setDhRecbto(String dhRecbto) {
        this.dhRecbto = dhRecbto;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
