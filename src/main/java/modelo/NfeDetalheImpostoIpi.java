/*
 * Maps one row of NFE_DET_IPI to a JPA entity holding the IPI group of a single NF-e / NFC-e item.
 * The cstIpi, enquadramento, selo and cnpjProdutor fields are strings, the calculation mode and
 * seal count are integers, and the reduction, rate, base and amount are BigDecimal. Accessors only
 * read and write fields, so nothing is computed or checked here. The row is linked to one
 * NfeDetalheVO through the NFE_DETALHE_CODIGO column it owns, and its key is taken from
 * GEN_NFE_DET_IPI_ID on persist.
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
 * Part of an NF-e / NFC-e (table NFE_DET_IPI).
 */
@Entity
@Table(name = "NFE_DET_IPI")
public class NfeDetalheImpostoIpi implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With allocationSize 1, each insert consumes one sequence value. A key therefore equals the
     * sequence value drawn for it, rather than an offset within a pre-allocated block.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DET_IPI_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "CST_IPI")
    private String cstIpi;
    @Column(name = "PORCENTO_REDUCAO_BC")
    private BigDecimal porcentoReducaoBc;
    @Column(name = "ALIQUOTA_IPI")
    private BigDecimal aliquotaIpi;
    @Column(name = "MODALIDADE_BASE_CALCULO")
    private Integer modalidadeBaseCalculo;
    /**
     * The CNPJ is a String, so leading zeros are kept and any punctuation a caller includes is
     * stored as given. No format or check-digit validation happens here.
     */
    @Column(name = "CNPJ_PRODUTOR")
    private String cnpjProdutor;
    @Column(name = "CODIGO_SELO_IPI")
    private String codigoSeloIpi;
    @Column(name = "ENQUADRAMENTO_IPI")
    private String enquadramentoIpi;
    @Column(name = "ENQUADRAMENTO_LEGAL_IPI")
    private String enquadramentoLegalIpi;
    /**
     * This field is an Integer, unlike the BigDecimal amounts, so the seal count holds only whole
     * numbers or null.
     */
    @Column(name = "QUANTIDADE_SELO_IPI")
    private Integer quantidadeSeloIpi;
    /**
     * Base and amount are stored independently. Setting valorBaseCalculoIpi and aliquotaIpi leaves
     * valorIpi null until a caller sets it.
     */
    @Column(name = "VALOR_BASE_CALCULO_IPI")
    private BigDecimal valorBaseCalculoIpi;
    @Column(name = "VALOR_IPI")
    private BigDecimal valorIpi;
    /**
     * This entity owns the join column and declares no cascade. The linked NfeDetalheVO therefore
     * has to be persisted, or already managed, before this row is flushed.
     */
    @JoinColumn(name = "NFE_DETALHE_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeDetalheVO nfeDetalhe;

    public NfeDetalheImpostoIpi() {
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

    public BigDecimal getPorcentoReducaoBc() {
        return porcentoReducaoBc;
    }

    public void setPorcentoReducaoBc(BigDecimal porcentoReducaoBc) {
        this.porcentoReducaoBc = porcentoReducaoBc;
    }

    public BigDecimal getAliquotaIpi() {
        return aliquotaIpi;
    }

    public void setAliquotaIpi(BigDecimal aliquotaIpi) {
        this.aliquotaIpi = aliquotaIpi;
    }

    public Integer getModalidadeBaseCalculo() {
        return modalidadeBaseCalculo;
    }

    public void setModalidadeBaseCalculo(Integer modalidadeBaseCalculo) {
        this.modalidadeBaseCalculo = modalidadeBaseCalculo;
    }

    public String getCnpjProdutor() {
        return cnpjProdutor;
    }

    public void setCnpjProdutor(String cnpjProdutor) {
        this.cnpjProdutor = cnpjProdutor;
    }

    public String getCodigoSeloIpi() {
        return codigoSeloIpi;
    }

    public void setCodigoSeloIpi(String codigoSeloIpi) {
        this.codigoSeloIpi = codigoSeloIpi;
    }

    public String getEnquadramentoIpi() {
        return enquadramentoIpi;
    }

    public void setEnquadramentoIpi(String enquadramentoIpi) {
        this.enquadramentoIpi = enquadramentoIpi;
    }

    public String getEnquadramentoLegalIpi() {
        return enquadramentoLegalIpi;
    }

    public void setEnquadramentoLegalIpi(String enquadramentoLegalIpi) {
        this.enquadramentoLegalIpi = enquadramentoLegalIpi;
    }

    public Integer getQuantidadeSeloIpi() {
        return quantidadeSeloIpi;
    }

    public void setQuantidadeSeloIpi(Integer quantidadeSeloIpi) {
        this.quantidadeSeloIpi = quantidadeSeloIpi;
    }

    public BigDecimal getValorBaseCalculoIpi() {
        return valorBaseCalculoIpi;
    }

    public void setValorBaseCalculoIpi(BigDecimal valorBaseCalculoIpi) {
        this.valorBaseCalculoIpi = valorBaseCalculoIpi;
    }

    public BigDecimal getValorIpi() {
        return valorIpi;
    }

    public void setValorIpi(BigDecimal valorIpi) {
        this.valorIpi = valorIpi;
    }

    public NfeDetalheVO getNfeDetalhe() {
        return nfeDetalhe;
    }

    /**
     * This setter determines what NFE_DETALHE_CODIGO holds on the next flush. Passing null clears
     * the link.
     */
    public void setNfeDetalhe(NfeDetalheVO nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
