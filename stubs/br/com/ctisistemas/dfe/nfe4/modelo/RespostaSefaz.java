// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.RespostaSefaz: what a call to the
// NF-e services sends (key, protocol, justification, note) and what the authority answered.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.util.HashMap;
import java.util.Map;

import br.com.ctisistemas.dfe.nfe4.schema.envConfRecebto.TRetEnvEvento;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TEnviNFe;
import br.com.ctisistemas.dfe.nfe4.schema.retDistDFeInt.RetDistDFeInt;

public class RespostaSefaz {

    private String chNfe;
    private String justificativa;
    private String nProt = "";
    private String nRec;
    private String xml;
    private NfeCabecalho nfeCabecalho;
    private TEnviNFe enviNFe;
    private String cpfCnpj;
    private Integer pessoaTipo;
    private String estado;
    private boolean statusServico;
    private String cStat = "";
    private String xMotivo1 = "";
    private String xMotivo2 = "";
    private String dhRecbto;
    private String dhRegEvento;
    private Map<String, Object> map = new HashMap<>();
    private TRetEnvEvento retEnvEventoMan;
    private RetDistDFeInt retDistDFeInt;
    private boolean enviada;
    private boolean processando;
    private boolean autorizada;
    private boolean duplicidade;
    private boolean cancelada;
    private boolean inutilizada;
    private boolean corrigida;

    public String getChNfe() {
        return chNfe;
    }

    public void setChNfe(String chNfe) {
        this.chNfe = chNfe;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public String getnProt() {
        return nProt;
    }

    public void setnProt(String nProt) {
        this.nProt = nProt;
    }

    public String getnRec() {
        return nRec;
    }

    public void setnRec(String nRec) {
        this.nRec = nRec;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }

    public TEnviNFe getEnviNFe() {
        return enviNFe;
    }

    public void setEnviNFe(TEnviNFe enviNFe) {
        this.enviNFe = enviNFe;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public Integer getPessoaTipo() {
        return pessoaTipo;
    }

    public void setPessoaTipo(Integer pessoaTipo) {
        this.pessoaTipo = pessoaTipo;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public boolean isStatusServico() {
        return statusServico;
    }

    public void setStatusServico(boolean statusServico) {
        this.statusServico = statusServico;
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

    public String getDhRegEvento() {
        return dhRegEvento;
    }

    public void setDhRegEvento(String dhRegEvento) {
        this.dhRegEvento = dhRegEvento;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    public TRetEnvEvento getRetEnvEventoMan() {
        return retEnvEventoMan;
    }

    public void setRetEnvEventoMan(TRetEnvEvento retEnvEventoMan) {
        this.retEnvEventoMan = retEnvEventoMan;
    }

    public RetDistDFeInt getRetDistDFeInt() {
        return retDistDFeInt;
    }

    public void setRetDistDFeInt(RetDistDFeInt retDistDFeInt) {
        this.retDistDFeInt = retDistDFeInt;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }

    public boolean isProcessando() {
        return processando;
    }

    public void setProcessando(boolean processando) {
        this.processando = processando;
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

    public boolean isInutilizada() {
        return inutilizada;
    }

    public void setInutilizada(boolean inutilizada) {
        this.inutilizada = inutilizada;
    }

    public boolean isCorrigida() {
        return corrigida;
    }

    public void setCorrigida(boolean corrigida) {
        this.corrigida = corrigida;
    }
}
