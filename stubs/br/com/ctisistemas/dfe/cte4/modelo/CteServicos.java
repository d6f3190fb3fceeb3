/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteServicos: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteServicos.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;

public class CteServicos {

    private String descricao;
    private BigDecimal valor;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
