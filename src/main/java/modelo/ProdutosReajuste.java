/*
 * Holds in memory one Produtos together with its TributGrupoTributario, TributIcmsCustomCab, Ncm
 * and Cest, plus a percentage, a value and a flag. It has no JPA annotations, so it is not mapped
 * to a table; it is a Serializable carrier whose getters and setters do no checks.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProdutosReajuste implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Every reference starts null and the class never fills one itself, so callers must set
     * whichever ones they later read.
     */
    private Produtos produto;   
    private TributGrupoTributario grupoTributario;
    private TributIcmsCustomCab icmsCustom;
    private Ncm ncm;
    private Cest cest;
    private BigDecimal percentualReajuste;
    private BigDecimal valorReajuste;
    /**
     * A primitive, so it starts false and cannot be null, unlike the two BigDecimal fields, which
     * stay null until set.
     */
    private boolean ajustado;

    public Produtos getProduto() {
        return produto;
    }

    public void setProduto(Produtos produto) {
        this.produto = produto;
    }
    
    public BigDecimal getPercentualReajuste() {
        return percentualReajuste;
    }

    public void setPercentualReajuste(BigDecimal percentualReajuste) {
        this.percentualReajuste = percentualReajuste;
    }

    public BigDecimal getValorReajuste() {
        return valorReajuste;
    }

    public void setValorReajuste(BigDecimal valorReajuste) {
        this.valorReajuste = valorReajuste;
    }

    public boolean isAjustado() {
        return ajustado;
    }

    public void setAjustado(boolean ajustado) {
        this.ajustado = ajustado;
    }

    public TributGrupoTributario getGrupoTributario() {
        return grupoTributario;
    }

    public void setGrupoTributario(TributGrupoTributario grupoTributario) {
        this.grupoTributario = grupoTributario;
    }

    public TributIcmsCustomCab getIcmsCustom() {
        return icmsCustom;
    }

    public void setIcmsCustom(TributIcmsCustomCab icmsCustom) {
        this.icmsCustom = icmsCustom;
    }

    public Ncm getNcm() {
        return ncm;
    }

    public void setNcm(Ncm ncm) {
        this.ncm = ncm;
    }

    public Cest getCest() {
        return cest;
    }

    public void setCest(Cest cest) {
        this.cest = cest;
    }
    
    
}
