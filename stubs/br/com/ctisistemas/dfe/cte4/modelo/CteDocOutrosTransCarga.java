/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosTransCarga: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocOutrosTransCarga.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.List;

public class CteDocOutrosTransCarga {

    private String idUnidadeCarga;
    private BigDecimal quantidadeRateada;
    private Integer tipoUnidadeCarga;
    private List<CteDocOutrosTransCargaLac> listaLacres;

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

    public List<CteDocOutrosTransCargaLac> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocOutrosTransCargaLac> listaLacres) {
        this.listaLacres = listaLacres;
    }
}
