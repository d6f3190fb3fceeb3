/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocNfTransporteCargaLac: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocNfTransporteCargaLac.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

public class CteDocNfTransporteCargaLac {

    private String numeroLacre;

    public String getNumeroLacre() {
        return numeroLacre;
    }

    public void setNumeroLacre(String numeroLacre) {
        this.numeroLacre = numeroLacre;
    }
}
