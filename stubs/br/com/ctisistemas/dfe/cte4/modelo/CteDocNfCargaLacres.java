/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocNfCargaLacres: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocNfCargaLacres.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

public class CteDocNfCargaLacres {

    private String numeroLacre;

    public String getNumeroLacre() {
        return numeroLacre;
    }

    public void setNumeroLacre(String numeroLacre) {
        this.numeroLacre = numeroLacre;
    }
}
