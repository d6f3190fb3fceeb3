/*
 * JPA entity for NFE_DET_COFINS, one row linked to a single NfeDetalheVO item through
 * NFE_DETALHE_CODIGO. It holds cstCofins, two aliquota columns, a reduction, a modalidade, a base,
 * a value and a quantity. None of these is derived from another inside the class.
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
 * Part of an NF-e / NFC-e (table NFE_DET_COFINS).
 */
@Entity
@Table(name = "NFE_DET_COFINS")
public class NfeDetalheImpostoCofins implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until persist. GEN_NFE_DET_COFINS_ID supplies one value per insert because
     * allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DET_COFINS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * cstCofins is free text, so a leading zero such as in 01 is kept and no code list is
     * enforced.
     */
    @Column(name = "CST_COFINS")
    private String cstCofins;
    /**
     * Both aliquota columns can be filled at once, because the class never chooses between them.
     * modalidadeBaseCalculo is a plain nullable Integer, and nothing here ties its value to which
     * aliquota is used.
     */
    @Column(name = "ALIQUOTA_COFINS_PERCENTUAL")
    private BigDecimal aliquotaCofinsPercentual;
    @Column(name = "ALIQUOTA_COFINS_REAIS")
    private BigDecimal aliquotaCofinsReais;
    @Column(name = "PORCENTO_REDUCAO_BC")
    private BigDecimal porcentoReducaoBc;
    @Column(name = "MODALIDADE_BASE_CALCULO")
    private Integer modalidadeBaseCalculo;
    /**
     * baseCalculoCofins and valorCofins are stored independently. If a caller sets the base to
     * 100.00 and aliquotaCofinsPercentual to 7.60, valorCofins stays null until it is set
     * explicitly.
     */
    @Column(name = "BASE_CALCULO_COFINS")
    private BigDecimal baseCalculoCofins;
    @Column(name = "VALOR_COFINS")
    private BigDecimal valorCofins;
    /**
     * As a BigDecimal, quantidadeVendida can hold fractional amounts such as 1.5 exactly.
     */
    @Column(name = "QUANTIDADE_VENDIDA")
    private BigDecimal quantidadeVendida;
    /**
     * Owning side of the one-to-one, so the foreign key is written from this field. The
     * NfeDetalheVO must be persisted first because there is no cascade.
     */
    @JoinColumn(name = "NFE_DETALHE_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeDetalheVO nfeDetalhe;

    public NfeDetalheImpostoCofins() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCstCofins() {
        return cstCofins;
    }

    public void setCstCofins(String cstCofins) {
        this.cstCofins = cstCofins;
    }

    public BigDecimal getAliquotaCofinsPercentual() {
        return aliquotaCofinsPercentual;
    }

    public void setAliquotaCofinsPercentual(BigDecimal aliquotaCofinsPercentual) {
        this.aliquotaCofinsPercentual = aliquotaCofinsPercentual;
    }

    public BigDecimal getAliquotaCofinsReais() {
        return aliquotaCofinsReais;
    }

    public void setAliquotaCofinsReais(BigDecimal aliquotaCofinsReais) {
        this.aliquotaCofinsReais = aliquotaCofinsReais;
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

    public BigDecimal getBaseCalculoCofins() {
        return baseCalculoCofins;
    }

    public void setBaseCalculoCofins(BigDecimal baseCalculoCofins) {
        this.baseCalculoCofins = baseCalculoCofins;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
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
