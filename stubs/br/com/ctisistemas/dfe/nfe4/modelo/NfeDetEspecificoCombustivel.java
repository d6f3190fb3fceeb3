// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoCombustivel: the library-side
// NF-e model, a plain mirror of modelo.NfeDetEspecificoCombustivel with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;

public class NfeDetEspecificoCombustivel {

    private String codigoAnp;
    private String descricaoAnp;
    private BigDecimal percentualGlp;
    private BigDecimal percentualGasNatural;
    private BigDecimal percentualGasNaturalIi;
    private BigDecimal valorPartida;
    private String ufConsumo;
    private Integer combustivelImportado;
    private Integer combustivelEstadoIbge;
    private BigDecimal combustivelPercentual;
    private NfeDetalhe nfeDetalhe;

    public String getCodigoAnp() {
        return codigoAnp;
    }

    public void setCodigoAnp(String codigoAnp) {
        this.codigoAnp = codigoAnp;
    }

    public String getDescricaoAnp() {
        return descricaoAnp;
    }

    public void setDescricaoAnp(String descricaoAnp) {
        this.descricaoAnp = descricaoAnp;
    }

    public BigDecimal getPercentualGlp() {
        return percentualGlp;
    }

    public void setPercentualGlp(BigDecimal percentualGlp) {
        this.percentualGlp = percentualGlp;
    }

    public BigDecimal getPercentualGasNatural() {
        return percentualGasNatural;
    }

    public void setPercentualGasNatural(BigDecimal percentualGasNatural) {
        this.percentualGasNatural = percentualGasNatural;
    }

    public BigDecimal getPercentualGasNaturalIi() {
        return percentualGasNaturalIi;
    }

    public void setPercentualGasNaturalIi(BigDecimal percentualGasNaturalIi) {
        this.percentualGasNaturalIi = percentualGasNaturalIi;
    }

    public BigDecimal getValorPartida() {
        return valorPartida;
    }

    public void setValorPartida(BigDecimal valorPartida) {
        this.valorPartida = valorPartida;
    }

    public String getUfConsumo() {
        return ufConsumo;
    }

    public void setUfConsumo(String ufConsumo) {
        this.ufConsumo = ufConsumo;
    }

    public Integer getCombustivelImportado() {
        return combustivelImportado;
    }

    public void setCombustivelImportado(Integer combustivelImportado) {
        this.combustivelImportado = combustivelImportado;
    }

    public Integer getCombustivelEstadoIbge() {
        return combustivelEstadoIbge;
    }

    public void setCombustivelEstadoIbge(Integer combustivelEstadoIbge) {
        this.combustivelEstadoIbge = combustivelEstadoIbge;
    }

    public BigDecimal getCombustivelPercentual() {
        return combustivelPercentual;
    }

    public void setCombustivelPercentual(BigDecimal combustivelPercentual) {
        this.combustivelPercentual = combustivelPercentual;
    }

    public NfeDetalhe getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalhe nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
