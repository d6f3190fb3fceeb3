// Stand-in for the NFS-e model class of the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.modelo;

import java.math.BigDecimal;
import java.util.Date;

public class NfseCabecalho {

    private String numeroNfse;
    private String codigoVerificacao;
    private Integer statusRps;
    private String numeroRps;
    private String serieRps;
    private Integer tipoRps;
    private String outrasInformacoes;
    private BigDecimal baseCalculo;
    private BigDecimal aliquota;
    private BigDecimal valorIss;
    private BigDecimal valorLiquidoNfse;
    private Integer ambiente;
    private String codigoObra;
    private String codigoArt;
    private Integer naturezaOperacao;
    private String numeroProtocolo;
    private String numeroProtocoloCancelamento;
    private Date dataEmissaoRps;
    private Integer situacaoNfse;
    private Date dataEmissaoNfse;
    private String chaveAcesso;
    private String versaoAplicativo;
    private String chaveAcessoDps;
    private NfsePrestador prestador;
    private NfseTomador tomador;
    private NfseServicos servicos;

    public String getNumeroNfse() {
        return numeroNfse;
    }

    public void setNumeroNfse(String numeroNfse) {
        this.numeroNfse = numeroNfse;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public void setCodigoVerificacao(String codigoVerificacao) {
        this.codigoVerificacao = codigoVerificacao;
    }

    public Integer getStatusRps() {
        return statusRps;
    }

    public void setStatusRps(Integer statusRps) {
        this.statusRps = statusRps;
    }

    public String getNumeroRps() {
        return numeroRps;
    }

    public void setNumeroRps(String numeroRps) {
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

    public String getOutrasInformacoes() {
        return outrasInformacoes;
    }

    public void setOutrasInformacoes(String outrasInformacoes) {
        this.outrasInformacoes = outrasInformacoes;
    }

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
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

    public Integer getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(Integer ambiente) {
        this.ambiente = ambiente;
    }

    public String getCodigoObra() {
        return codigoObra;
    }

    public void setCodigoObra(String codigoObra) {
        this.codigoObra = codigoObra;
    }

    public String getCodigoArt() {
        return codigoArt;
    }

    public void setCodigoArt(String codigoArt) {
        this.codigoArt = codigoArt;
    }

    public Integer getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(Integer naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public String getNumeroProtocoloCancelamento() {
        return numeroProtocoloCancelamento;
    }

    public void setNumeroProtocoloCancelamento(String numeroProtocoloCancelamento) {
        this.numeroProtocoloCancelamento = numeroProtocoloCancelamento;
    }

    public Date getDataEmissaoRps() {
        return dataEmissaoRps;
    }

    public void setDataEmissaoRps(Date dataEmissaoRps) {
        this.dataEmissaoRps = dataEmissaoRps;
    }

    public Integer getSituacaoNfse() {
        return situacaoNfse;
    }

    public void setSituacaoNfse(Integer situacaoNfse) {
        this.situacaoNfse = situacaoNfse;
    }

    public Date getDataEmissaoNfse() {
        return dataEmissaoNfse;
    }

    public void setDataEmissaoNfse(Date dataEmissaoNfse) {
        this.dataEmissaoNfse = dataEmissaoNfse;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    public String getChaveAcessoDps() {
        return chaveAcessoDps;
    }

    public void setChaveAcessoDps(String chaveAcessoDps) {
        this.chaveAcessoDps = chaveAcessoDps;
    }

    public NfsePrestador getPrestador() {
        return prestador;
    }

    public void setPrestador(NfsePrestador prestador) {
        this.prestador = prestador;
    }

    public NfseTomador getTomador() {
        return tomador;
    }

    public void setTomador(NfseTomador tomador) {
        this.tomador = tomador;
    }

    public NfseServicos getServicos() {
        return servicos;
    }

    public void setServicos(NfseServicos servicos) {
        this.servicos = servicos;
    }
}
