/*
 * Maps rows of the custom IPI view keyed by custom setting code. Each row carries the IPI CST, the
 * base mode, both rate forms, the base reduction and enquadramentoLegal. @Immutable stops
 * Hibernate from flushing any change, so the setters change only the loaded object. A find by
 * codigo gives null when the view has no matching row.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * Read-only row of VIEW_TRIBUTACAO_CUSTOM_IPI, keyed by the custom setting code. No custom IPI
 * settings are kept, so the view has no rows and the look-up reports "no setting".
 */
@Entity
@Immutable
@Table(name = "VIEW_TRIBUTACAO_CUSTOM_IPI")
public class ViewTributacaoCustomIpi implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * codigo alone is the key, as in the custom COFINS view, so each custom code has at most one
     * row.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * The CST is a String, so a code such as 01 keeps its leading zero.
     */
    @Column(name = "CST_IPI")
    private String cstIpi;
    /**
     * A nullable Integer; this class does not check that it holds a known mode.
     */
    @Column(name = "MODALIDADE_BASE_CALCULO")
    private Integer modalidadeBaseCalculo;
    /**
     * Both rate forms are exact BigDecimal values and both are kept whatever the mode.
     */
    @Column(name = "ALIQUOTA_PORCENTO")
    private BigDecimal aliquotaPorcento;
    @Column(name = "ALIQUOTA_UNIDADE")
    private BigDecimal aliquotaUnidade;
    @Column(name = "PORCENTO_REDUCAO_BC")
    private BigDecimal porcentoReducaoBc;
    /**
     * enquadramentoLegal is a String, so a code with leading zeros keeps them.
     */
    @Column(name = "ENQUADRAMENTO_LEGAL")
    private String enquadramentoLegal;

    public ViewTributacaoCustomIpi() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCstIpi() {
        return cstIpi;
    }

    public void setCstIpi(String cstIpi) {
        this.cstIpi = cstIpi;
    }

    public Integer getModalidadeBaseCalculo() {
        return modalidadeBaseCalculo;
    }

    public void setModalidadeBaseCalculo(Integer modalidadeBaseCalculo) {
        this.modalidadeBaseCalculo = modalidadeBaseCalculo;
    }

    public BigDecimal getAliquotaPorcento() {
        return aliquotaPorcento;
    }

    public void setAliquotaPorcento(BigDecimal aliquotaPorcento) {
        this.aliquotaPorcento = aliquotaPorcento;
    }

    public BigDecimal getAliquotaUnidade() {
        return aliquotaUnidade;
    }

    public void setAliquotaUnidade(BigDecimal aliquotaUnidade) {
        this.aliquotaUnidade = aliquotaUnidade;
    }

    public BigDecimal getPorcentoReducaoBc() {
        return porcentoReducaoBc;
    }

    public void setPorcentoReducaoBc(BigDecimal porcentoReducaoBc) {
        this.porcentoReducaoBc = porcentoReducaoBc;
    }

    public String getEnquadramentoLegal() {
        return enquadramentoLegal;
    }

    public void setEnquadramentoLegal(String enquadramentoLegal) {
        this.enquadramentoLegal = enquadramentoLegal;
    }

    /**
     * Prints only the key.
     */
    @Override
    public String toString() {
        return "modelo.ViewTributacaoCustomIpi[ codigo=" + codigo + " ]";
    }
}
