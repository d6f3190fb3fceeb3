// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIcms: the library-side
// NF-e model, a plain mirror of modelo.NfeDetalheImpostoIcms with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;

public class NfeDetalheImpostoIcms {

    private String cstIcms;
    private String csosn;
    private String origemMercadoria;
    private Integer modalidadeBcIcms;
    private Integer modalidadeBcIcmsSt;
    private BigDecimal aliquotaCreditoIcmsSn;
    private BigDecimal taxaReducaoBcIcms;
    private BigDecimal aliquotaIcms;
    private BigDecimal percentualDiferimento;
    private BigDecimal percentualMvaIcmsSt;
    private BigDecimal percentualReducaoBcIcmsSt;
    private BigDecimal aliquotaIcmsSt;
    private BigDecimal percentualFcpUfDestino;
    private BigDecimal percentualIcmsUfDestino;
    private BigDecimal percentualIcmsInterestadual;
    private BigDecimal percentualIcmsPartilha;
    private BigDecimal percentualFcp;
    private BigDecimal percentualFcpSt;
    private BigDecimal baseCalculoIcms;
    private BigDecimal valorIcms;
    private BigDecimal valorIcmsOperacao;
    private BigDecimal valorIcmsDiferido;
    private BigDecimal valorBcUfDestino;
    private BigDecimal valorBcFcpUfDestino;
    private BigDecimal valorFcpUfDestino;
    private BigDecimal valorIcmsUfDestino;
    private BigDecimal valorIcmsUfRemetente;
    private BigDecimal valorBaseCalculoIcmsSt;
    private BigDecimal valorIcmsSt;
    private BigDecimal valorBcFcp;
    private BigDecimal valorFcp;
    private BigDecimal valorBcFcpSt;
    private BigDecimal valorFcpSt;
    private BigDecimal valorCreditoIcmsSn;
    private BigDecimal quantidadeMonoRetido;
    private BigDecimal percentualIcmsMonoRetido;
    private BigDecimal valorIcmsMonoRetido;
    private NfeDetalhe nfeDetalhe;

    public String getCstIcms() {
        return cstIcms;
    }

    public void setCstIcms(String cstIcms) {
        this.cstIcms = cstIcms;
    }

    public String getCsosn() {
        return csosn;
    }

    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

    public String getOrigemMercadoria() {
        return origemMercadoria;
    }

    public void setOrigemMercadoria(String origemMercadoria) {
        this.origemMercadoria = origemMercadoria;
    }

    public Integer getModalidadeBcIcms() {
        return modalidadeBcIcms;
    }

    public void setModalidadeBcIcms(Integer modalidadeBcIcms) {
        this.modalidadeBcIcms = modalidadeBcIcms;
    }

    public Integer getModalidadeBcIcmsSt() {
        return modalidadeBcIcmsSt;
    }

    public void setModalidadeBcIcmsSt(Integer modalidadeBcIcmsSt) {
        this.modalidadeBcIcmsSt = modalidadeBcIcmsSt;
    }

    public BigDecimal getAliquotaCreditoIcmsSn() {
        return aliquotaCreditoIcmsSn;
    }

    public void setAliquotaCreditoIcmsSn(BigDecimal aliquotaCreditoIcmsSn) {
        this.aliquotaCreditoIcmsSn = aliquotaCreditoIcmsSn;
    }

    public BigDecimal getTaxaReducaoBcIcms() {
        return taxaReducaoBcIcms;
    }

    public void setTaxaReducaoBcIcms(BigDecimal taxaReducaoBcIcms) {
        this.taxaReducaoBcIcms = taxaReducaoBcIcms;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public BigDecimal getPercentualDiferimento() {
        return percentualDiferimento;
    }

    public void setPercentualDiferimento(BigDecimal percentualDiferimento) {
        this.percentualDiferimento = percentualDiferimento;
    }

    public BigDecimal getPercentualMvaIcmsSt() {
        return percentualMvaIcmsSt;
    }

    public void setPercentualMvaIcmsSt(BigDecimal percentualMvaIcmsSt) {
        this.percentualMvaIcmsSt = percentualMvaIcmsSt;
    }

    public BigDecimal getPercentualReducaoBcIcmsSt() {
        return percentualReducaoBcIcmsSt;
    }

    public void setPercentualReducaoBcIcmsSt(BigDecimal percentualReducaoBcIcmsSt) {
        this.percentualReducaoBcIcmsSt = percentualReducaoBcIcmsSt;
    }

    public BigDecimal getAliquotaIcmsSt() {
        return aliquotaIcmsSt;
    }

    public void setAliquotaIcmsSt(BigDecimal aliquotaIcmsSt) {
        this.aliquotaIcmsSt = aliquotaIcmsSt;
    }

    public BigDecimal getPercentualFcpUfDestino() {
        return percentualFcpUfDestino;
    }

    public void setPercentualFcpUfDestino(BigDecimal percentualFcpUfDestino) {
        this.percentualFcpUfDestino = percentualFcpUfDestino;
    }

    public BigDecimal getPercentualIcmsUfDestino() {
        return percentualIcmsUfDestino;
    }

    public void setPercentualIcmsUfDestino(BigDecimal percentualIcmsUfDestino) {
        this.percentualIcmsUfDestino = percentualIcmsUfDestino;
    }

    public BigDecimal getPercentualIcmsInterestadual() {
        return percentualIcmsInterestadual;
    }

    public void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual) {
        this.percentualIcmsInterestadual = percentualIcmsInterestadual;
    }

    public BigDecimal getPercentualIcmsPartilha() {
        return percentualIcmsPartilha;
    }

    public void setPercentualIcmsPartilha(BigDecimal percentualIcmsPartilha) {
        this.percentualIcmsPartilha = percentualIcmsPartilha;
    }

    public BigDecimal getPercentualFcp() {
        return percentualFcp;
    }

    public void setPercentualFcp(BigDecimal percentualFcp) {
        this.percentualFcp = percentualFcp;
    }

    public BigDecimal getPercentualFcpSt() {
        return percentualFcpSt;
    }

    public void setPercentualFcpSt(BigDecimal percentualFcpSt) {
        this.percentualFcpSt = percentualFcpSt;
    }

    public BigDecimal getBaseCalculoIcms() {
        return baseCalculoIcms;
    }

    public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) {
        this.baseCalculoIcms = baseCalculoIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getValorIcmsOperacao() {
        return valorIcmsOperacao;
    }

    public void setValorIcmsOperacao(BigDecimal valorIcmsOperacao) {
        this.valorIcmsOperacao = valorIcmsOperacao;
    }

    public BigDecimal getValorIcmsDiferido() {
        return valorIcmsDiferido;
    }

    public void setValorIcmsDiferido(BigDecimal valorIcmsDiferido) {
        this.valorIcmsDiferido = valorIcmsDiferido;
    }

    public BigDecimal getValorBcUfDestino() {
        return valorBcUfDestino;
    }

    public void setValorBcUfDestino(BigDecimal valorBcUfDestino) {
        this.valorBcUfDestino = valorBcUfDestino;
    }

    public BigDecimal getValorBcFcpUfDestino() {
        return valorBcFcpUfDestino;
    }

    public void setValorBcFcpUfDestino(BigDecimal valorBcFcpUfDestino) {
        this.valorBcFcpUfDestino = valorBcFcpUfDestino;
    }

    public BigDecimal getValorFcpUfDestino() {
        return valorFcpUfDestino;
    }

    public void setValorFcpUfDestino(BigDecimal valorFcpUfDestino) {
        this.valorFcpUfDestino = valorFcpUfDestino;
    }

    public BigDecimal getValorIcmsUfDestino() {
        return valorIcmsUfDestino;
    }

    public void setValorIcmsUfDestino(BigDecimal valorIcmsUfDestino) {
        this.valorIcmsUfDestino = valorIcmsUfDestino;
    }

    public BigDecimal getValorIcmsUfRemetente() {
        return valorIcmsUfRemetente;
    }

    public void setValorIcmsUfRemetente(BigDecimal valorIcmsUfRemetente) {
        this.valorIcmsUfRemetente = valorIcmsUfRemetente;
    }

    public BigDecimal getValorBaseCalculoIcmsSt() {
        return valorBaseCalculoIcmsSt;
    }

    public void setValorBaseCalculoIcmsSt(BigDecimal valorBaseCalculoIcmsSt) {
        this.valorBaseCalculoIcmsSt = valorBaseCalculoIcmsSt;
    }

    public BigDecimal getValorIcmsSt() {
        return valorIcmsSt;
    }

    public void setValorIcmsSt(BigDecimal valorIcmsSt) {
        this.valorIcmsSt = valorIcmsSt;
    }

    public BigDecimal getValorBcFcp() {
        return valorBcFcp;
    }

    public void setValorBcFcp(BigDecimal valorBcFcp) {
        this.valorBcFcp = valorBcFcp;
    }

    public BigDecimal getValorFcp() {
        return valorFcp;
    }

    public void setValorFcp(BigDecimal valorFcp) {
        this.valorFcp = valorFcp;
    }

    public BigDecimal getValorBcFcpSt() {
        return valorBcFcpSt;
    }

    public void setValorBcFcpSt(BigDecimal valorBcFcpSt) {
        this.valorBcFcpSt = valorBcFcpSt;
    }

    public BigDecimal getValorFcpSt() {
        return valorFcpSt;
    }

    public void setValorFcpSt(BigDecimal valorFcpSt) {
        this.valorFcpSt = valorFcpSt;
    }

    public BigDecimal getValorCreditoIcmsSn() {
        return valorCreditoIcmsSn;
    }

    public void setValorCreditoIcmsSn(BigDecimal valorCreditoIcmsSn) {
        this.valorCreditoIcmsSn = valorCreditoIcmsSn;
    }

    public BigDecimal getQuantidadeMonoRetido() {
        return quantidadeMonoRetido;
    }

    public void setQuantidadeMonoRetido(BigDecimal quantidadeMonoRetido) {
        this.quantidadeMonoRetido = quantidadeMonoRetido;
    }

    public BigDecimal getPercentualIcmsMonoRetido() {
        return percentualIcmsMonoRetido;
    }

    public void setPercentualIcmsMonoRetido(BigDecimal percentualIcmsMonoRetido) {
        this.percentualIcmsMonoRetido = percentualIcmsMonoRetido;
    }

    public BigDecimal getValorIcmsMonoRetido() {
        return valorIcmsMonoRetido;
    }

    public void setValorIcmsMonoRetido(BigDecimal valorIcmsMonoRetido) {
        this.valorIcmsMonoRetido = valorIcmsMonoRetido;
    }

    public NfeDetalhe getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalhe nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
