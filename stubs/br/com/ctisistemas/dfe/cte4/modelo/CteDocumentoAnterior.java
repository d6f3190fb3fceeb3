/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocumentoAnterior: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocumentoAnterior.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.util.List;

public class CteDocumentoAnterior {

    private String cnpj;
    private String cpf;
    private String ie;
    private String uf;
    private String nome;
    private Integer tipoDocumento;
    private List<CteDocAnteriorEletronico> listaDocEletronico;
    private List<CteDocAnteriorPapel> listaDocPapel;

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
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

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(Integer tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public List<CteDocAnteriorEletronico> getListaDocEletronico() {
        return listaDocEletronico;
    }

    public void setListaDocEletronico(List<CteDocAnteriorEletronico> listaDocEletronico) {
        this.listaDocEletronico = listaDocEletronico;
    }

    public List<CteDocAnteriorPapel> getListaDocPapel() {
        return listaDocPapel;
    }

    public void setListaDocPapel(List<CteDocAnteriorPapel> listaDocPapel) {
        this.listaDocPapel = listaDocPapel;
    }
}
