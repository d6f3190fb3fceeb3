/*
 * Maps one row of NFE_DET_IS to a JPA entity for one item. The row holds a code pair, a base, two
 * rates, a taxable unit and quantity, and a resulting value. Each row links to a single
 * NfeDetalheVO through the NFE_DETALHE_CODIGO column, and this class owns that column. Nothing is
 * computed or checked here: every BigDecimal is stored exactly as set, and the column decides the
 * scale.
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
 * Part of an NF-e / NFC-e (table NFE_DET_IS).
 */
@Entity
@Table(name = "NFE_DET_IS")
public class NfeDetalheImpostoIs implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key is drawn from GEN_NFE_DET_IS_ID one value per insert, because allocationSize is 1,
     * so no block of ids is reserved in memory. It stays null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DET_IS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "CST")
    private String cst;
    @Column(name = "CCT")
    private String cct;
    @Column(name = "BASE_CALCULO")
    private BigDecimal baseCalculo;
    /**
     * The percentage-style rate and the specific rate sit side by side and nothing here makes them
     * exclusive. Callers decide which one applies and may leave the other null.
     */
    @Column(name = "ALIQUOTA")
    private BigDecimal aliquota;
    @Column(name = "ALIQUOTA_ESPECIFICA")
    private BigDecimal aliquotaEspecifica;
    @Column(name = "UNIDADE_TRIBUTAVEL")
    private String unidadeTributavel;
    @Column(name = "QUANTIDADE_TRIBUTAVEL")
    private BigDecimal quantidadeTributavel;
    @Column(name = "VALOR")
    private BigDecimal valor;
    /**
     * This is the owning side of the one-to-one, since NfeDetalheVO maps its field with mappedBy.
     * setNfeDetalhe must be called before saving. If only the item points at this object, the
     * foreign key is written as null.
     */
    @JoinColumn(name = "NFE_DETALHE_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeDetalheVO nfeDetalhe;

    public NfeDetalheImpostoIs() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getCct() {
        return cct;
    }

    public void setCct(String cct) {
        this.cct = cct;
    }

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getAliquotaEspecifica() {
        return aliquotaEspecifica;
    }

    public void setAliquotaEspecifica(BigDecimal aliquotaEspecifica) {
        this.aliquotaEspecifica = aliquotaEspecifica;
    }

    public String getUnidadeTributavel() {
        return unidadeTributavel;
    }

    public void setUnidadeTributavel(String unidadeTributavel) {
        this.unidadeTributavel = unidadeTributavel;
    }

    public BigDecimal getQuantidadeTributavel() {
        return quantidadeTributavel;
    }

    public void setQuantidadeTributavel(BigDecimal quantidadeTributavel) {
        this.quantidadeTributavel = quantidadeTributavel;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public NfeDetalheVO getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalheVO nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
