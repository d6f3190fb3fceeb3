/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosTransporte: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocOutrosTransporte.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.List;

public class CteDocOutrosTransporte {

    private String idUnidadeTransporte;
    private BigDecimal quantidadeRateada;
    private Integer tipoUnidadeTransporte;
    private List<CteDocOutrosTransCarga> listaCarga;
    private List<CteDocOutrosTransLacres> listaLacres;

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

    public List<CteDocOutrosTransCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocOutrosTransCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocOutrosTransLacres> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocOutrosTransLacres> listaLacres) {
        this.listaLacres = listaLacres;
    }
}
