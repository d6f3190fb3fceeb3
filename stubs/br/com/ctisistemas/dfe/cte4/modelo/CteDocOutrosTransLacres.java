/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocOutrosTransLacres: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocOutrosTransLacres.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

public class CteDocOutrosTransLacres {

    private String numeroLacre;

    public String getNumeroLacre() {
        return numeroLacre;
    }

    public void setNumeroLacre(String numeroLacre) {
        this.numeroLacre = numeroLacre;
    }
}
