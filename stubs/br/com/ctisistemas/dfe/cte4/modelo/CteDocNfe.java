/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocNfe: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocNfe.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.util.Date;
import java.util.List;

public class CteDocNfe {

    private String chaveAcesso;
    private Date dataPrevistaEntrega;
    private String pinSuframa;
    private Integer tipoUnidade;
    private List<CteDocNfeCarga> listaCarga;
    private List<CteDocNfeTransporte> listaTransporte;

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public Date getDataPrevistaEntrega() {
        return dataPrevistaEntrega;
    }

    public void setDataPrevistaEntrega(Date dataPrevistaEntrega) {
        this.dataPrevistaEntrega = dataPrevistaEntrega;
    }

    public String getPinSuframa() {
        return pinSuframa;
    }

    public void setPinSuframa(String pinSuframa) {
        this.pinSuframa = pinSuframa;
    }

    public Integer getTipoUnidade() {
        return tipoUnidade;
    }

    public void setTipoUnidade(Integer tipoUnidade) {
        this.tipoUnidade = tipoUnidade;
    }

    public List<CteDocNfeCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocNfeCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocNfeTransporte> getListaTransporte() {
        return listaTransporte;
    }

    public void setListaTransporte(List<CteDocNfeTransporte> listaTransporte) {
        this.listaTransporte = listaTransporte;
    }
}
