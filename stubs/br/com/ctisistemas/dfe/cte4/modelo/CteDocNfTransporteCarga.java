/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocNfTransporteCarga: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocNfTransporteCarga.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.List;

public class CteDocNfTransporteCarga {

    private String idUnidadeCarga;
    private BigDecimal quantidadeRateada;
    private Integer tipoUnidadeCarga;
    private List<CteDocNfTransporteCargaLac> listaLacres;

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

    public List<CteDocNfTransporteCargaLac> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocNfTransporteCargaLac> listaLacres) {
        this.listaLacres = listaLacres;
    }
}
