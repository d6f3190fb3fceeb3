/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocNfTransporte: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocNfTransporte.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.List;

public class CteDocNfTransporte {

    private String idUnidadeTransporte;
    private BigDecimal quantidadeRateada;
    private Integer tipoUnidadeTransporte;
    private List<CteDocNfTransporteCarga> listaCarga;
    private List<CteDocNfTransporteLacres> listaLacres;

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

    public List<CteDocNfTransporteCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocNfTransporteCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocNfTransporteLacres> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocNfTransporteLacres> listaLacres) {
        this.listaLacres = listaLacres;
    }
}
