/*
 * Holds the IPI setting of one TributConfiguraOfGt pair in a row of TRIBUT_IPI_DIPI. It links to
 * the pair through a required one-to-one whose foreign key sits in this table. A percentage rate
 * and a per-unit rate have separate columns. The class never reads modalidadeBaseCalculo itself,
 * so both rates are kept exactly as stored whatever the mode holds.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * IPI setting of an operation x group pair. modalidadeBaseCalculo: 0 percentage, 1 value per unit;
 * enquadramentoLegal is the legal framework code (cEnq).
 */
@Entity
@Table(name = "TRIBUT_IPI_DIPI")
public class TributIpiDipi implements Serializable {
    /**
     * Fixed serialization version for serialized instances.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The key comes from GEN_TRIBUT_IPI_DIPI_ID one value at a time and is null until the setting
     * is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TRIBUT_IPI_DIPI_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * This side owns the link: TRIBUT_CONFIGURA_OF_GT_CODIGO is written from this field.
     * optional=false marks it as required before persisting.
     */
    @JoinColumn(name = "TRIBUT_CONFIGURA_OF_GT_CODIGO", referencedColumnName = "codigo")
    @OneToOne(optional = false)
    private TributConfiguraOfGt tributConfiguraOfGt;
    /**
     * Text column, so the code is kept exactly as set.
     */
    @Column(name = "CST_IPI")
    private String cstIpi;
    /**
     * The setter accepts any Integer, including null or values other than 0 and 1. Setting 1 does
     * not clear aliquotaPorcento, and setting 0 does not clear aliquotaUnidade.
     */
    @Column(name = "MODALIDADE_BASE_CALCULO")
    private Integer modalidadeBaseCalculo;
    @Column(name = "ALIQUOTA_PORCENTO")
    private BigDecimal aliquotaPorcento;
    @Column(name = "ALIQUOTA_UNIDADE")
    private BigDecimal aliquotaUnidade;
    /**
     * Nullable like the rates. Nothing here applies it to either rate.
     */
    @Column(name = "PORCENTO_REDUCAO_BC")
    private BigDecimal porcentoReducaoBc;
    /**
     * Stored as text with no format or length check in this class.
     */
    @Column(name = "ENQUADRAMENTO_LEGAL")
    private String enquadramentoLegal;

    public TributIpiDipi() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public TributConfiguraOfGt getTributConfiguraOfGt() {
        return tributConfiguraOfGt;
    }

    public void setTributConfiguraOfGt(TributConfiguraOfGt tributConfiguraOfGt) {
        this.tributConfiguraOfGt = tributConfiguraOfGt;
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
     * Shows only the key, null before persisting.
     */
    @Override
    public String toString() {
        return "modelo.TributIpiDipi[ codigo=" + codigo + " ]";
    }
}
