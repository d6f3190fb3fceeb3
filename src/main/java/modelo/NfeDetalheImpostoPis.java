/*
 * Maps one row of NFE_DET_PIS to a JPA entity for one item. The row holds a code, a percentual
 * rate and a reais rate, a base-reduction percentage, a base mode, the base and resulting value,
 * and the quantity sold. It belongs to one NfeDetalheVO through the NFE_DETALHE_CODIGO column it
 * owns. It is saved along with that item because the item's mapping cascades all operations.
 * Nothing is derived here: base, value and rates are stored exactly as set.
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
 * Part of an NF-e / NFC-e (table NFE_DET_PIS).
 */
@Entity
@Table(name = "NFE_DET_PIS")
public class NfeDetalheImpostoPis implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DET_PIS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "CST_PIS")
    private String cstPis;
    @Column(name = "ALIQUOTA_PIS_PERCENTUAL")
    private BigDecimal aliquotaPisPercentual;
    @Column(name = "ALIQUOTA_PIS_REAIS")
    private BigDecimal aliquotaPisReais;
    /**
     * The reduction percentage is only stored. It is never applied to valorBaseCalculoPis here, so
     * any reduced base must be computed before that field is set.
     */
    @Column(name = "PORCENTO_REDUCAO_BC")
    private BigDecimal porcentoReducaoBc;
    /**
     * This is a plain Integer rather than an enum, so any value is accepted and its meaning is
     * left to the code that reads it.
     */
    @Column(name = "MODALIDADE_BASE_CALCULO")
    private Integer modalidadeBaseCalculo;
    @Column(name = "VALOR_BASE_CALCULO_PIS")
    private BigDecimal valorBaseCalculoPis;
    @Column(name = "VALOR_PIS")
    private BigDecimal valorPis;
    @Column(name = "QUANTIDADE_VENDIDA")
    private BigDecimal quantidadeVendida;
    /**
     * This is the owning side of the one-to-one with NfeDetalheVO. Set this reference, not only
     * the item's field, or the foreign key is written as null.
     */
    @JoinColumn(name = "NFE_DETALHE_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeDetalheVO nfeDetalhe;

    public NfeDetalheImpostoPis() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCstPis() {
        return cstPis;
    }

    public void setCstPis(String cstPis) {
        this.cstPis = cstPis;
    }

    public BigDecimal getAliquotaPisPercentual() {
        return aliquotaPisPercentual;
    }

    public void setAliquotaPisPercentual(BigDecimal aliquotaPisPercentual) {
        this.aliquotaPisPercentual = aliquotaPisPercentual;
    }

    public BigDecimal getAliquotaPisReais() {
        return aliquotaPisReais;
    }

    public void setAliquotaPisReais(BigDecimal aliquotaPisReais) {
        this.aliquotaPisReais = aliquotaPisReais;
    }

    public BigDecimal getPorcentoReducaoBc() {
        return porcentoReducaoBc;
    }

    public void setPorcentoReducaoBc(BigDecimal porcentoReducaoBc) {
        this.porcentoReducaoBc = porcentoReducaoBc;
    }

    public Integer getModalidadeBaseCalculo() {
        return modalidadeBaseCalculo;
    }

    public void setModalidadeBaseCalculo(Integer modalidadeBaseCalculo) {
        this.modalidadeBaseCalculo = modalidadeBaseCalculo;
    }

    public BigDecimal getValorBaseCalculoPis() {
        return valorBaseCalculoPis;
    }

    public void setValorBaseCalculoPis(BigDecimal valorBaseCalculoPis) {
        this.valorBaseCalculoPis = valorBaseCalculoPis;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    public BigDecimal getQuantidadeVendida() {
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        this.quantidadeVendida = quantidadeVendida;
    }

    public NfeDetalheVO getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalheVO nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
