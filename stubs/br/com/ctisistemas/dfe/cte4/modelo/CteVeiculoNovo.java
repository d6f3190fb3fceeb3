/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteVeiculoNovo: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteVeiculoNovo.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;

public class CteVeiculoNovo {

    private String cor;
    private String codigoMarcaModelo;
    private String chassi;
    private BigDecimal valorFrete;
    private BigDecimal valorUnitario;
    private String descricaoCor;

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getCodigoMarcaModelo() {
        return codigoMarcaModelo;
    }

    public void setCodigoMarcaModelo(String codigoMarcaModelo) {
        this.codigoMarcaModelo = codigoMarcaModelo;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public BigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(BigDecimal valorFrete) {
        this.valorFrete = valorFrete;
    }

    public BigDecimal getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public String getDescricaoCor() {
        return descricaoCor;
    }

    public void setDescricaoCor(String descricaoCor) {
        this.descricaoCor = descricaoCor;
    }
}
