/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocNf: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocNf.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CteDocNf {

    private Date dataEmissao;
    private Date dataPrevistaEntrega;
    private String modelo;
    private String cfopPredominante;
    private String numero;
    private String numeroPedido;
    private BigDecimal pesoTotalKg;
    private String numeroRomaneio;
    private String pinSuframa;
    private String serie;
    private BigDecimal valorBcIcms;
    private BigDecimal valorBcIcmsSt;
    private BigDecimal valorTotalIcms;
    private BigDecimal valorTotalNf;
    private BigDecimal valorTotalProdutos;
    private BigDecimal valorTotalIcmsSt;
    private Integer tipoUnidade;
    private List<CteDocNfCarga> listaCarga;
    private List<CteDocNfTransporte> listaTransporte;

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Date getDataPrevistaEntrega() {
        return dataPrevistaEntrega;
    }

    public void setDataPrevistaEntrega(Date dataPrevistaEntrega) {
        this.dataPrevistaEntrega = dataPrevistaEntrega;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getCfopPredominante() {
        return cfopPredominante;
    }

    public void setCfopPredominante(String cfopPredominante) {
        this.cfopPredominante = cfopPredominante;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    public BigDecimal getPesoTotalKg() {
        return pesoTotalKg;
    }

    public void setPesoTotalKg(BigDecimal pesoTotalKg) {
        this.pesoTotalKg = pesoTotalKg;
    }

    public String getNumeroRomaneio() {
        return numeroRomaneio;
    }

    public void setNumeroRomaneio(String numeroRomaneio) {
        this.numeroRomaneio = numeroRomaneio;
    }

    public String getPinSuframa() {
        return pinSuframa;
    }

    public void setPinSuframa(String pinSuframa) {
        this.pinSuframa = pinSuframa;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public BigDecimal getValorBcIcms() {
        return valorBcIcms;
    }

    public void setValorBcIcms(BigDecimal valorBcIcms) {
        this.valorBcIcms = valorBcIcms;
    }

    public BigDecimal getValorBcIcmsSt() {
        return valorBcIcmsSt;
    }

    public void setValorBcIcmsSt(BigDecimal valorBcIcmsSt) {
        this.valorBcIcmsSt = valorBcIcmsSt;
    }

    public BigDecimal getValorTotalIcms() {
        return valorTotalIcms;
    }

    public void setValorTotalIcms(BigDecimal valorTotalIcms) {
        this.valorTotalIcms = valorTotalIcms;
    }

    public BigDecimal getValorTotalNf() {
        return valorTotalNf;
    }

    public void setValorTotalNf(BigDecimal valorTotalNf) {
        this.valorTotalNf = valorTotalNf;
    }

    public BigDecimal getValorTotalProdutos() {
        return valorTotalProdutos;
    }

    public void setValorTotalProdutos(BigDecimal valorTotalProdutos) {
        this.valorTotalProdutos = valorTotalProdutos;
    }

    public BigDecimal getValorTotalIcmsSt() {
        return valorTotalIcmsSt;
    }

    public void setValorTotalIcmsSt(BigDecimal valorTotalIcmsSt) {
        this.valorTotalIcmsSt = valorTotalIcmsSt;
    }

    public Integer getTipoUnidade() {
        return tipoUnidade;
    }

    public void setTipoUnidade(Integer tipoUnidade) {
        this.tipoUnidade = tipoUnidade;
    }

    public List<CteDocNfCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocNfCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocNfTransporte> getListaTransporte() {
        return listaTransporte;
    }

    public void setListaTransporte(List<CteDocNfTransporte> listaTransporte) {
        this.listaTransporte = listaTransporte;
    }
}
