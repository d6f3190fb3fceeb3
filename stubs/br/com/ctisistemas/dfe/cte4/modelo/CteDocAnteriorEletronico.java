/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteDocAnteriorEletronico: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteDocAnteriorEletronico.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

public class CteDocAnteriorEletronico {

    private String chaveAcesso;

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }
}
