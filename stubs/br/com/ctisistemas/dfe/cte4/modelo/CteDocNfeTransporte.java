/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocNfeTransporte: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocNfeTransporte.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.List;

public class CteDocNfeTransporte {

    private String idUnidadeTransporte;
    private BigDecimal quantidadeRateada;
    private Integer tipoUnidadeTransporte;
    private List<CteDocNfeTransporteCarga> listaCarga;
    private List<CteDocNfeTransporteLacres> listaLacres;

    public String getIdUnidadeTransporte() {
        return idUnidadeTransporte;
    }

    public void setIdUnidadeTransporte(String idUnidadeTransporte) {
        this.idUnidadeTransporte = idUnidadeTransporte;
    }

    public BigDecimal getQuantidadeRateada() {
        return quantidadeRateada;
    }

    public void setQuantidadeRateada(BigDecimal quantidadeRateada) {
        this.quantidadeRateada = quantidadeRateada;
    }

    public Integer getTipoUnidadeTransporte() {
        return tipoUnidadeTransporte;
    }

    public void setTipoUnidadeTransporte(Integer tipoUnidadeTransporte) {
        this.tipoUnidadeTransporte = tipoUnidadeTransporte;
    }

    public List<CteDocNfeTransporteCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocNfeTransporteCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocNfeTransporteLacres> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocNfeTransporteLacres> listaLacres) {
        this.listaLacres = listaLacres;
    }
}
