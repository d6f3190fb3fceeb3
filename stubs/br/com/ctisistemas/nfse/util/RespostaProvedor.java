// Stand-in for the NFS-e model class of the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.util;

import java.math.BigDecimal;

public class RespostaProvedor {

    private String numeroNfse;
    private String xmlAutorizado;
    private String protocoloEnvio;
    private int numeroRps;
    private String serieRps;
    private Integer tipoRps;
    private String nfseSubstituida;
    private String xml;
    private String motivo1;
    private String codigoVerificacao;
    private String dataEmissaoNfse;
    private String competenciaNfse;
    private String outrasInformacoesNfse;
    private String codigoTributacaoMunicipio;
    private String chaveAcessoNfse;
    private BigDecimal aliquota;
    private BigDecimal valorIss;
    private BigDecimal valorLiquidoNfse;
    private boolean enviada;
    private boolean processando;
    private boolean autorizada;
    private boolean duplicidade;
    private boolean rpsAutorizado;
    private boolean cancelada;
    private boolean canceladaProcessando;

    public String getNumeroNfse() {
        return numeroNfse;
    }

    public void setNumeroNfse(String numeroNfse) {
        this.numeroNfse = numeroNfse;
    }

    public String getXmlAutorizado() {
        return xmlAutorizado;
    }

    public void setXmlAutorizado(String xmlAutorizado) {
        this.xmlAutorizado = xmlAutorizado;
    }

    public String getProtocoloEnvio() {
        return protocoloEnvio;
    }

    public void setProtocoloEnvio(String protocoloEnvio) {
        this.protocoloEnvio = protocoloEnvio;
    }

    public int getNumeroRps() {
        return numeroRps;
    }

    public void setNumeroRps(int numeroRps) {
        this.numeroRps = numeroRps;
    }

    public String getSerieRps() {
        return serieRps;
    }

    public void setSerieRps(String serieRps) {
        this.serieRps = serieRps;
    }

    public Integer getTipoRps() {
        return tipoRps;
    }

    public void setTipoRps(Integer tipoRps) {
        this.tipoRps = tipoRps;
    }

    public String getNfseSubstituida() {
        return nfseSubstituida;
    }

    public void setNfseSubstituida(String nfseSubstituida) {
        this.nfseSubstituida = nfseSubstituida;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getMotivo1() {
        return motivo1;
    }

    public void setMotivo1(String motivo1) {
        this.motivo1 = motivo1;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public void setCodigoVerificacao(String codigoVerificacao) {
        this.codigoVerificacao = codigoVerificacao;
    }

    public String getDataEmissaoNfse() {
        return dataEmissaoNfse;
    }

    public void setDataEmissaoNfse(String dataEmissaoNfse) {
        this.dataEmissaoNfse = dataEmissaoNfse;
    }

    public String getCompetenciaNfse() {
        return competenciaNfse;
    }

    public void setCompetenciaNfse(String competenciaNfse) {
        this.competenciaNfse = competenciaNfse;
    }

    public String getOutrasInformacoesNfse() {
        return outrasInformacoesNfse;
    }

    public void setOutrasInformacoesNfse(String outrasInformacoesNfse) {
        this.outrasInformacoesNfse = outrasInformacoesNfse;
    }

    public String getCodigoTributacaoMunicipio() {
        return codigoTributacaoMunicipio;
    }

    public void setCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
        this.codigoTributacaoMunicipio = codigoTributacaoMunicipio;
    }

    public String getChaveAcessoNfse() {
        return chaveAcessoNfse;
    }

    public void setChaveAcessoNfse(String chaveAcessoNfse) {
        this.chaveAcessoNfse = chaveAcessoNfse;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getValorIss() {
        return valorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        this.valorIss = valorIss;
    }

    public BigDecimal getValorLiquidoNfse() {
        return valorLiquidoNfse;
    }

    public void setValorLiquidoNfse(BigDecimal valorLiquidoNfse) {
        this.valorLiquidoNfse = valorLiquidoNfse;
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

    public boolean isRpsAutorizado() {
        return rpsAutorizado;
    }

    public void setRpsAutorizado(boolean rpsAutorizado) {
        this.rpsAutorizado = rpsAutorizado;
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
}
