/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocAnteriorPapel: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocAnteriorPapel.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.util.Date;

public class CteDocAnteriorPapel {

    private Date dataEmissao;
    private String numero;
    private String serie;
    private String subserie;
    private String tipo;

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSubserie() {
        return subserie;
    }

    public void setSubserie(String subserie) {
        this.subserie = subserie;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
