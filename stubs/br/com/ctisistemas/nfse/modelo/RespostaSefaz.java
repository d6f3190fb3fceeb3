// Stand-in for the NFS-e model class of the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.modelo;

public class RespostaSefaz {

    private String codigoJustificativa;
    private String justificativa;
    private int numeroEvento;
    private String tipoEvento;
    private String chNfse;
    private String numeroNfse;
    private String nProt;
    private String nProtCancelamento;
    private NfseCabecalho nfseCabecalho;
    private String bethaTipoIntegracao;
    private String xmlDps;
    private String xMotivo1;
    private String xMotivo2;
    private String dhProc;
    private String linkPdf;
    private boolean enviada;
    private boolean processando;
    private boolean autorizada;
    private boolean rejeitada;
    private boolean cancelada;
    private boolean canceladaProcessando;
    private boolean duplicidade;

    public String getCodigoJustificativa() {
        return codigoJustificativa;
    }

    public void setCodigoJustificativa(String codigoJustificativa) {
        this.codigoJustificativa = codigoJustificativa;
    }

    public String getJustificativa() {
        return justificativa;
    }

    public void setJustificativa(String justificativa) {
        this.justificativa = justificativa;
    }

    public int getNumeroEvento() {
        return numeroEvento;
    }

    public void setNumeroEvento(int numeroEvento) {
        this.numeroEvento = numeroEvento;
    }

    public String getTipoEvento() {
        return tipoEvento;
    }

    public void setTipoEvento(String tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public String getChNfse() {
        return chNfse;
    }

    public void setChNfse(String chNfse) {
        this.chNfse = chNfse;
    }

    public String getNumeroNfse() {
        return numeroNfse;
    }

    public void setNumeroNfse(String numeroNfse) {
        this.numeroNfse = numeroNfse;
    }

    public String getnProt() {
        return nProt;
    }

    public void setnProt(String nProt) {
        this.nProt = nProt;
    }

    public String getnProtCancelamento() {
        return nProtCancelamento;
    }

    public void setnProtCancelamento(String nProtCancelamento) {
        this.nProtCancelamento = nProtCancelamento;
    }

    public NfseCabecalho getNfseCabecalho() {
        return nfseCabecalho;
    }

    public void setNfseCabecalho(NfseCabecalho nfseCabecalho) {
        this.nfseCabecalho = nfseCabecalho;
    }

    public String getBethaTipoIntegracao() {
        return bethaTipoIntegracao;
    }

    public void setBethaTipoIntegracao(String bethaTipoIntegracao) {
        this.bethaTipoIntegracao = bethaTipoIntegracao;
    }

    public String getXmlDps() {
        return xmlDps;
    }

    public void setXmlDps(String xmlDps) {
        this.xmlDps = xmlDps;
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

    public String getDhProc() {
        return dhProc;
    }

    public void setDhProc(String dhProc) {
        this.dhProc = dhProc;
    }

    public String getLinkPdf() {
        return linkPdf;
    }

    public void setLinkPdf(String linkPdf) {
        this.linkPdf = linkPdf;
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

    public boolean isRejeitada() {
        return rejeitada;
    }

    public void setRejeitada(boolean rejeitada) {
        this.rejeitada = rejeitada;
    }

    public boolean isCancelada() {
        return cancelada;
    }

    public void setCancelada(boolean cancelada) {
        this.cancelada = cancelada;
    }

    public boolean isCanceladaProcessando() {
        return canceladaProcessando;
    }

    public void setCanceladaProcessando(boolean canceladaProcessando) {
        this.canceladaProcessando = canceladaProcessando;
    }

    public boolean isDuplicidade() {
        return duplicidade;
    }

    public void setDuplicidade(boolean duplicidade) {
        this.duplicidade = duplicidade;
    }
}
