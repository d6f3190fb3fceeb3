/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteFatura: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteFatura.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;

public class CteFatura {

    private String numero;
    private BigDecimal valorOriginal;
    private BigDecimal valorDesconto;
    private BigDecimal valorLiquido;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public BigDecimal getValorOriginal() {
        return valorOriginal;
    }

    public void setValorOriginal(BigDecimal valorOriginal) {
        this.valorOriginal = valorOriginal;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }
}
