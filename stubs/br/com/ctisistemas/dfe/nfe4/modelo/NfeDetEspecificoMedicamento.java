// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoMedicamento: the library-side
// NF-e model, a plain mirror of modelo.NfeDetEspecificoMedicamento with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;

public class NfeDetEspecificoMedicamento {

    private String codigoRegistroAnvisa;
    private BigDecimal precoMaximoConsumidor;
    private NfeDetalhe nfeDetalhe;

    public String getCodigoRegistroAnvisa() {
        return codigoRegistroAnvisa;
    }

    public void setCodigoRegistroAnvisa(String codigoRegistroAnvisa) {
        this.codigoRegistroAnvisa = codigoRegistroAnvisa;
    }

    public BigDecimal getPrecoMaximoConsumidor() {
        return precoMaximoConsumidor;
    }

    public void setPrecoMaximoConsumidor(BigDecimal precoMaximoConsumidor) {
        this.precoMaximoConsumidor = precoMaximoConsumidor;
    }

    public NfeDetalhe getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalhe nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
