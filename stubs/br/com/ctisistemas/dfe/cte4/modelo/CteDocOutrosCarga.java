/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosCarga: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocOutrosCarga.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.List;

public class CteDocOutrosCarga {

    private String idUnidadeCarga;
    private BigDecimal quantidadeRateada;
    private Integer tipoUnidadeCarga;
    private List<CteDocOutrosCargaLacres> listaLacres;

    public String getIdUnidadeCarga() {
        return idUnidadeCarga;
    }

    public void setIdUnidadeCarga(String idUnidadeCarga) {
        this.idUnidadeCarga = idUnidadeCarga;
    }

    public BigDecimal getQuantidadeRateada() {
        return quantidadeRateada;
    }

    public void setQuantidadeRateada(BigDecimal quantidadeRateada) {
        this.quantidadeRateada = quantidadeRateada;
    }

    public Integer getTipoUnidadeCarga() {
        return tipoUnidadeCarga;
    }

    public void setTipoUnidadeCarga(Integer tipoUnidadeCarga) {
        this.tipoUnidadeCarga = tipoUnidadeCarga;
    }

    public List<CteDocOutrosCargaLacres> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocOutrosCargaLacres> listaLacres) {
        this.listaLacres = listaLacres;
    }
}
