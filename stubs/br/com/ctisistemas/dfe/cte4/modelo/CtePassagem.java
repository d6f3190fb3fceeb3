/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CtePassagem: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CtePassagem.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

public class CtePassagem {

    private String siglaPassagem;

    public String getSiglaPassagem() {
        return siglaPassagem;
    }

    public void setSiglaPassagem(String siglaPassagem) {
        this.siglaPassagem = siglaPassagem;
    }
}
