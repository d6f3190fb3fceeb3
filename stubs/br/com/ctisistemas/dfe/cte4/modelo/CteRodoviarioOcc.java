/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteRodoviarioOcc: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteRodoviarioOcc.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.util.Date;

public class CteRodoviarioOcc {

    private Date dataEmissao;
    private String numero;
    private String serie;
    private String codigoInterno;
    private String cnpj;
    private String telefone;
    private String ie;
    private String uf;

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

    public String getCodigoInterno() {
        return codigoInterno;
    }

    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
