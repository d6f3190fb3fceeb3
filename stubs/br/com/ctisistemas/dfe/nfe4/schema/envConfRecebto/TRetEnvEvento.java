// Stand-in for the generated schema class br.com.ctisistemas.dfe.nfe4.schema.envConfRecebto.TRetEnvEvento:
// the authority's answer to a lot of recipient-manifestation events.
package br.com.ctisistemas.dfe.nfe4.schema.envConfRecebto;

import java.util.ArrayList;
import java.util.List;

public class TRetEnvEvento {

    private String cStat;
    private String xMotivo;
    private List<TRetEvento> retEvento = new ArrayList<>();

    public String getCStat() {
        return cStat;
    }

    public void setCStat(String cStat) {
        this.cStat = cStat;
    }

    public String getXMotivo() {
        return xMotivo;
    }

    public void setXMotivo(String xMotivo) {
        this.xMotivo = xMotivo;
    }

    public List<TRetEvento> getRetEvento() {
        return retEvento;
    }
}
