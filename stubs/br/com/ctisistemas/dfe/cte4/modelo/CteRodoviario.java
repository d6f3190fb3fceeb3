/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteRodoviario: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteRodoviario.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.util.List;

public class CteRodoviario {

    private String rntrc;
    private List<CteRodoviarioOcc> listaCteRodoviarioOcc;

    public String getRntrc() {
        return rntrc;
    }

    public void setRntrc(String rntrc) {
        this.rntrc = rntrc;
    }

    public List<CteRodoviarioOcc> getListaCteRodoviarioOcc() {
        return listaCteRodoviarioOcc;
    }

    public void setListaCteRodoviarioOcc(List<CteRodoviarioOcc> listaCteRodoviarioOcc) {
        this.listaCteRodoviarioOcc = listaCteRodoviarioOcc;
    }
}
