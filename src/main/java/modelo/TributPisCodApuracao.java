/*
 * Holds the PIS setting of one TributConfiguraOfGt row: the CST, the base-of-calculation mode and
 * the values that go with it. The one-to-one link is mandatory and, by JPA default, fetched
 * eagerly, so loading a setting also loads its TributConfiguraOfGt. Both rate columns are kept
 * side by side, and nothing in this class clears the one that modalidadeBaseCalculo does not
 * select. Every field is set through a plain setter with no checks.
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
 * PIS setting of an operation x group pair. modalidadeBaseCalculo: 0 percentage, 1 value per unit.
 */
@Entity
@Table(name = "TRIBUT_PIS_COD_APURACAO")
public class TributPisCodApuracao implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The key comes from GEN_TRIBUT_OPERACAO_FISCAL's sister sequence
     * GEN_TRIBUT_PIS_COD_APURACAO_ID, one value per insert, and stays null on a new object until
     * persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TRIBUT_PIS_COD_APURACAO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Join column TRIBUT_CONFIGURA_OF_GT_CODIGO. With optional=false, this setting cannot be saved
     * while tributConfiguraOfGt is null.
     */
    @JoinColumn(name = "TRIBUT_CONFIGURA_OF_GT_CODIGO", referencedColumnName = "codigo")
    @OneToOne(optional = false)
    private TributConfiguraOfGt tributConfiguraOfGt;
    @Column(name = "CST_PIS")
    private String cstPis;
    /**
     * Being an Integer, the mode can be null as well as 0 or 1, and null matches neither branch.
     */
    @Column(name = "MODALIDADE_BASE_CALCULO")
    private Integer modalidadeBaseCalculo;
    /**
     * BigDecimal keeps the exact decimal read from the column, so a rate such as 1.65 is not
     * turned into a nearby binary fraction.
     */
    @Column(name = "ALIQUOTA_PORCENTO")
    private BigDecimal aliquotaPorcento;
    @Column(name = "ALIQUOTA_UNIDADE")
    private BigDecimal aliquotaUnidade;
    /**
     * Stored as given, with no 0 to 100 check in this class.
     */
    @Column(name = "PORCENTO_REDUCAO_BC")
    private BigDecimal porcentoReducaoBc;

    public TributPisCodApuracao() {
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

    public String getCstPis() {
        return cstPis;
    }

    public void setCstPis(String cstPis) {
        this.cstPis = cstPis;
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

    /**
     * Only the key is printed, so the eager link is not walked and its toString is never called.
     */
    @Override
    public String toString() {
        return "modelo.TributPisCodApuracao[ codigo=" + codigo + " ]";
    }
}
