/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteCarga: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteCarga.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;

public class CteCarga {

    private String codigoUnidadeMedida;
    private BigDecimal quantidade;
    private String tipoMedida;

    public String getCodigoUnidadeMedida() {
        return codigoUnidadeMedida;
    }

    public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
        this.codigoUnidadeMedida = codigoUnidadeMedida;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getTipoMedida() {
        return tipoMedida;
    }

    public void setTipoMedida(String tipoMedida) {
        this.tipoMedida = tipoMedida;
    }
}
