/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocNfeCarga: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocNfeCarga.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.List;

public class CteDocNfeCarga {

    private String idUnidadeCarga;
    private BigDecimal quantidadeRateada;
    private Integer tipoUnidadeCarga;
    private List<CteDocNfeCargaLacres> listaLacres;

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

    public List<CteDocNfeCargaLacres> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocNfeCargaLacres> listaLacres) {
        this.listaLacres = listaLacres;
    }
}
