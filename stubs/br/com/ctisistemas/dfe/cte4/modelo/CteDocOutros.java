/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocOutros: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocOutros.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CteDocOutros {

    private Date dataEmissao;
    private Date dataPrevistaEntrega;
    private String descricao;
    private String numero;
    private String tipoDocumentoOriginario;
    private BigDecimal valorDocumento;
    private Integer tipoUnidade;
    private List<CteDocOutrosCarga> listaCarga;
    private List<CteDocOutrosTransporte> listaTransporte;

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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getTipoDocumentoOriginario() {
        return tipoDocumentoOriginario;
    }

    public void setTipoDocumentoOriginario(String tipoDocumentoOriginario) {
        this.tipoDocumentoOriginario = tipoDocumentoOriginario;
    }

    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
    }

    public Integer getTipoUnidade() {
        return tipoUnidade;
    }

    public void setTipoUnidade(Integer tipoUnidade) {
        this.tipoUnidade = tipoUnidade;
    }

    public List<CteDocOutrosCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocOutrosCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocOutrosTransporte> getListaTransporte() {
        return listaTransporte;
    }

    public void setListaTransporte(List<CteDocOutrosTransporte> listaTransporte) {
        this.listaTransporte = listaTransporte;
    }
}
