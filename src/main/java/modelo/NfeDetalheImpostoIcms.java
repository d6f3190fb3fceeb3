/*
 * Maps one row of NFE_DET_ICMS to an object through JPA, holding the ICMS group of a single item
 * of an NF-e / NFC-e. Code fields such as cstIcms and csosn are strings, calculation modes are
 * integers, and rates, bases, values and quantities are BigDecimal. The class is a plain data
 * holder: its accessors read and write fields, and nothing derives one field from another, so
 * callers fill every figure themselves. Each row is tied to one NfeDetalheVO through the
 * NFE_DETALHE_CODIGO foreign key held here, and its key comes from the GEN_NFE_DET_ICMS_ID
 * sequence when the entity is persisted.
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
 * Part of an NF-e / NFC-e (table NFE_DET_ICMS).
 */
@Entity
@Table(name = "NFE_DET_ICMS")
public class NfeDetalheImpostoIcms implements Serializable {
    /**
     * Fixing the stream version keeps an instance serialized by one build readable by another
     * while the fields stay compatible. Adding a field is tolerated, but changing a field's type
     * makes deserialization fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key is drawn from the GEN_NFE_DET_ICMS_ID sequence one value per insert, because
     * allocationSize is 1. If the sequence's next value is 41, this row gets codigo 41 and the
     * next insert gets 42. Keys therefore match the sequence values, without the block
     * pre-allocation a larger size would cause.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DET_ICMS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Code fields are kept as String, so a value such as "00" survives unchanged instead of
     * collapsing to the number 0. The mapping imposes no length or format check.
     */
    @Column(name = "CST_ICMS")
    private String cstIcms;
    @Column(name = "CSOSN")
    private String csosn;
    @Column(name = "ORIGEM_MERCADORIA")
    private String origemMercadoria;
    /**
     * The wrapper type Integer lets the mode columns hold null for an item that carries no such
     * mode, which a primitive int could not represent.
     */
    @Column(name = "MODALIDADE_BC_ICMS")
    private Integer modalidadeBcIcms;
    @Column(name = "MODALIDADE_BC_ICMS_ST")
    private Integer modalidadeBcIcmsSt;
    /**
     * Rate and percentage columns are BigDecimal, so decimal fractions are stored without binary
     * floating-point error. No precision or scale is declared, so the database column definition
     * decides how many places are kept.
     */
    @Column(name = "ALIQUOTA_CREDITO_ICMS_SN")
    private BigDecimal aliquotaCreditoIcmsSn;
    @Column(name = "TAXA_REDUCAO_BC_ICMS")
    private BigDecimal taxaReducaoBcIcms;
    @Column(name = "ALIQUOTA_ICMS")
    private BigDecimal aliquotaIcms;
    @Column(name = "PERCENTUAL_DIFERIMENTO")
    private BigDecimal percentualDiferimento;
    @Column(name = "PERCENTUAL_MVA_ICMS_ST")
    private BigDecimal percentualMvaIcmsSt;
    @Column(name = "PERCENTUAL_REDUCAO_BC_ICMS_ST")
    private BigDecimal percentualReducaoBcIcmsSt;
    @Column(name = "ALIQUOTA_ICMS_ST")
    private BigDecimal aliquotaIcmsSt;
    @Column(name = "PERCENTUAL_FCP_UF_DESTINO")
    private BigDecimal percentualFcpUfDestino;
    @Column(name = "PERCENTUAL_ICMS_UF_DESTINO")
    private BigDecimal percentualIcmsUfDestino;
    @Column(name = "PERCENTUAL_ICMS_INTERESTADUAL")
    private BigDecimal percentualIcmsInterestadual;
    @Column(name = "PERCENTUAL_ICMS_PARTILHA")
    private BigDecimal percentualIcmsPartilha;
    @Column(name = "PERCENTUAL_FCP")
    private BigDecimal percentualFcp;
    @Column(name = "PERCENTUAL_FCP_ST")
    private BigDecimal percentualFcpSt;
    /**
     * Base and amount fields are independent of each other. Setting baseCalculoIcms to 1000.00 and
     * aliquotaIcms to 18.00 leaves valorIcms null until a caller sets it, because no code here
     * computes one field from another.
     */
    @Column(name = "BASE_CALCULO_ICMS")
    private BigDecimal baseCalculoIcms;
    @Column(name = "VALOR_ICMS")
    private BigDecimal valorIcms;
    @Column(name = "VALOR_ICMS_OPERACAO")
    private BigDecimal valorIcmsOperacao;
    @Column(name = "VALOR_ICMS_DIFERIDO")
    private BigDecimal valorIcmsDiferido;
    @Column(name = "VALOR_BC_UF_DESTINO")
    private BigDecimal valorBcUfDestino;
    @Column(name = "VALOR_BC_FCP_UF_DESTINO")
    private BigDecimal valorBcFcpUfDestino;
    @Column(name = "VALOR_FCP_UF_DESTINO")
    private BigDecimal valorFcpUfDestino;
    @Column(name = "VALOR_ICMS_UF_DESTINO")
    private BigDecimal valorIcmsUfDestino;
    @Column(name = "VALOR_ICMS_UF_REMETENTE")
    private BigDecimal valorIcmsUfRemetente;
    @Column(name = "VALOR_BASE_CALCULO_ICMS_ST")
    private BigDecimal valorBaseCalculoIcmsSt;
    @Column(name = "VALOR_ICMS_ST")
    private BigDecimal valorIcmsSt;
    @Column(name = "VALOR_BC_FCP")
    private BigDecimal valorBcFcp;
    @Column(name = "VALOR_FCP")
    private BigDecimal valorFcp;
    @Column(name = "VALOR_BC_FCP_ST")
    private BigDecimal valorBcFcpSt;
    @Column(name = "VALOR_FCP_ST")
    private BigDecimal valorFcpSt;
    @Column(name = "VALOR_CREDITO_ICMS_SN")
    private BigDecimal valorCreditoIcmsSn;
    /**
     * The quantity is a BigDecimal rather than an Integer, so a fractional quantity such as 12.5
     * can be stored.
     */
    @Column(name = "QUANTIDADE_MONO_RETIDO")
    private BigDecimal quantidadeMonoRetido;
    @Column(name = "PERCENTUAL_ICMS_MONO_RETIDO")
    private BigDecimal percentualIcmsMonoRetido;
    @Column(name = "VALOR_ICMS_MONO_RETIDO")
    private BigDecimal valorIcmsMonoRetido;
    /**
     * This side owns the relationship: the NFE_DETALHE_CODIGO column in this table holds the
     * CODIGO of the linked NfeDetalheVO. No cascade is declared, so that NfeDetalheVO has to be
     * persisted, or already managed, before this entity is flushed. Under the one-to-one default
     * of eager fetching, it is loaded together with this row.
     */
    @JoinColumn(name = "NFE_DETALHE_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeDetalheVO nfeDetalhe;

    /**
     * JPA needs this public no-argument constructor to build instances when reading rows. A new
     * object starts with every field null, including codigo.
     */
    public NfeDetalheImpostoIcms() {
    }

    /**
     * Returns null on an object that has not yet been persisted, because the provider assigns the
     * sequence value when the entity is persisted.
     */
    public Integer getCodigo() {
        return codigo;
    }

    /**
     * The mapping fills codigo from the sequence on persist. A value set here on a new object
     * competes with that generated value.
     */
    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCstIcms() {
        return cstIcms;
    }

    /**
     * Stores the string exactly as given, with no trimming, padding or validation. Blanks and null
     * are persisted as they are.
     */
    public void setCstIcms(String cstIcms) {
        this.cstIcms = cstIcms;
    }

    public String getCsosn() {
        return csosn;
    }

    public void setCsosn(String csosn) {
        this.csosn = csosn;
    }

    public String getOrigemMercadoria() {
        return origemMercadoria;
    }

    public void setOrigemMercadoria(String origemMercadoria) {
        this.origemMercadoria = origemMercadoria;
    }

    /**
     * May return null. Unboxing the result into an int on a row without a mode throws
     * NullPointerException.
     */
    public Integer getModalidadeBcIcms() {
        return modalidadeBcIcms;
    }

    public void setModalidadeBcIcms(Integer modalidadeBcIcms) {
        this.modalidadeBcIcms = modalidadeBcIcms;
    }

    public Integer getModalidadeBcIcmsSt() {
        return modalidadeBcIcmsSt;
    }

    public void setModalidadeBcIcmsSt(Integer modalidadeBcIcmsSt) {
        this.modalidadeBcIcmsSt = modalidadeBcIcmsSt;
    }

    public BigDecimal getAliquotaCreditoIcmsSn() {
        return aliquotaCreditoIcmsSn;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's instance directly cannot let later caller
     * code alter this field. The same holds for every BigDecimal setter here.
     */
    public void setAliquotaCreditoIcmsSn(BigDecimal aliquotaCreditoIcmsSn) {
        this.aliquotaCreditoIcmsSn = aliquotaCreditoIcmsSn;
    }

    public BigDecimal getTaxaReducaoBcIcms() {
        return taxaReducaoBcIcms;
    }

    public void setTaxaReducaoBcIcms(BigDecimal taxaReducaoBcIcms) {
        this.taxaReducaoBcIcms = taxaReducaoBcIcms;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public BigDecimal getPercentualDiferimento() {
        return percentualDiferimento;
    }

    public void setPercentualDiferimento(BigDecimal percentualDiferimento) {
        this.percentualDiferimento = percentualDiferimento;
    }

    public BigDecimal getPercentualMvaIcmsSt() {
        return percentualMvaIcmsSt;
    }

    public void setPercentualMvaIcmsSt(BigDecimal percentualMvaIcmsSt) {
        this.percentualMvaIcmsSt = percentualMvaIcmsSt;
    }

    public BigDecimal getPercentualReducaoBcIcmsSt() {
        return percentualReducaoBcIcmsSt;
    }

    public void setPercentualReducaoBcIcmsSt(BigDecimal percentualReducaoBcIcmsSt) {
        this.percentualReducaoBcIcmsSt = percentualReducaoBcIcmsSt;
    }

    public BigDecimal getAliquotaIcmsSt() {
        return aliquotaIcmsSt;
    }

    public void setAliquotaIcmsSt(BigDecimal aliquotaIcmsSt) {
        this.aliquotaIcmsSt = aliquotaIcmsSt;
    }

    public BigDecimal getPercentualFcpUfDestino() {
        return percentualFcpUfDestino;
    }

    public void setPercentualFcpUfDestino(BigDecimal percentualFcpUfDestino) {
        this.percentualFcpUfDestino = percentualFcpUfDestino;
    }

    public BigDecimal getPercentualIcmsUfDestino() {
        return percentualIcmsUfDestino;
    }

    public void setPercentualIcmsUfDestino(BigDecimal percentualIcmsUfDestino) {
        this.percentualIcmsUfDestino = percentualIcmsUfDestino;
    }

    public BigDecimal getPercentualIcmsInterestadual() {
        return percentualIcmsInterestadual;
    }

    public void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual) {
        this.percentualIcmsInterestadual = percentualIcmsInterestadual;
    }

    public BigDecimal getPercentualIcmsPartilha() {
        return percentualIcmsPartilha;
    }

    public void setPercentualIcmsPartilha(BigDecimal percentualIcmsPartilha) {
        this.percentualIcmsPartilha = percentualIcmsPartilha;
    }

    public BigDecimal getPercentualFcp() {
        return percentualFcp;
    }

    public void setPercentualFcp(BigDecimal percentualFcp) {
        this.percentualFcp = percentualFcp;
    }

    public BigDecimal getPercentualFcpSt() {
        return percentualFcpSt;
    }

    public void setPercentualFcpSt(BigDecimal percentualFcpSt) {
        this.percentualFcpSt = percentualFcpSt;
    }

    public BigDecimal getBaseCalculoIcms() {
        return baseCalculoIcms;
    }

    public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) {
        this.baseCalculoIcms = baseCalculoIcms;
    }

    /**
     * Returns null when the amount was never set. Callers summing items with BigDecimal.add must
     * replace null first, since add(null) throws NullPointerException.
     */
    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getValorIcmsOperacao() {
        return valorIcmsOperacao;
    }

    public void setValorIcmsOperacao(BigDecimal valorIcmsOperacao) {
        this.valorIcmsOperacao = valorIcmsOperacao;
    }

    public BigDecimal getValorIcmsDiferido() {
        return valorIcmsDiferido;
    }

    public void setValorIcmsDiferido(BigDecimal valorIcmsDiferido) {
        this.valorIcmsDiferido = valorIcmsDiferido;
    }

    public BigDecimal getValorBcUfDestino() {
        return valorBcUfDestino;
    }

    public void setValorBcUfDestino(BigDecimal valorBcUfDestino) {
        this.valorBcUfDestino = valorBcUfDestino;
    }

    public BigDecimal getValorBcFcpUfDestino() {
        return valorBcFcpUfDestino;
    }

    public void setValorBcFcpUfDestino(BigDecimal valorBcFcpUfDestino) {
        this.valorBcFcpUfDestino = valorBcFcpUfDestino;
    }

    public BigDecimal getValorFcpUfDestino() {
        return valorFcpUfDestino;
    }

    public void setValorFcpUfDestino(BigDecimal valorFcpUfDestino) {
        this.valorFcpUfDestino = valorFcpUfDestino;
    }

    public BigDecimal getValorIcmsUfDestino() {
        return valorIcmsUfDestino;
    }

    public void setValorIcmsUfDestino(BigDecimal valorIcmsUfDestino) {
        this.valorIcmsUfDestino = valorIcmsUfDestino;
    }

    public BigDecimal getValorIcmsUfRemetente() {
        return valorIcmsUfRemetente;
    }

    public void setValorIcmsUfRemetente(BigDecimal valorIcmsUfRemetente) {
        this.valorIcmsUfRemetente = valorIcmsUfRemetente;
    }

    public BigDecimal getValorBaseCalculoIcmsSt() {
        return valorBaseCalculoIcmsSt;
    }

    public void setValorBaseCalculoIcmsSt(BigDecimal valorBaseCalculoIcmsSt) {
        this.valorBaseCalculoIcmsSt = valorBaseCalculoIcmsSt;
    }

    public BigDecimal getValorIcmsSt() {
        return valorIcmsSt;
    }

    public void setValorIcmsSt(BigDecimal valorIcmsSt) {
        this.valorIcmsSt = valorIcmsSt;
    }

    public BigDecimal getValorBcFcp() {
        return valorBcFcp;
    }

    public void setValorBcFcp(BigDecimal valorBcFcp) {
        this.valorBcFcp = valorBcFcp;
    }

    public BigDecimal getValorFcp() {
        return valorFcp;
    }

    public void setValorFcp(BigDecimal valorFcp) {
        this.valorFcp = valorFcp;
    }

    public BigDecimal getValorBcFcpSt() {
        return valorBcFcpSt;
    }

    public void setValorBcFcpSt(BigDecimal valorBcFcpSt) {
        this.valorBcFcpSt = valorBcFcpSt;
    }

    public BigDecimal getValorFcpSt() {
        return valorFcpSt;
    }

    public void setValorFcpSt(BigDecimal valorFcpSt) {
        this.valorFcpSt = valorFcpSt;
    }

    public BigDecimal getValorCreditoIcmsSn() {
        return valorCreditoIcmsSn;
    }

    public void setValorCreditoIcmsSn(BigDecimal valorCreditoIcmsSn) {
        this.valorCreditoIcmsSn = valorCreditoIcmsSn;
    }

    public BigDecimal getQuantidadeMonoRetido() {
        return quantidadeMonoRetido;
    }

    public void setQuantidadeMonoRetido(BigDecimal quantidadeMonoRetido) {
        this.quantidadeMonoRetido = quantidadeMonoRetido;
    }

    public BigDecimal getPercentualIcmsMonoRetido() {
        return percentualIcmsMonoRetido;
    }

    public void setPercentualIcmsMonoRetido(BigDecimal percentualIcmsMonoRetido) {
        this.percentualIcmsMonoRetido = percentualIcmsMonoRetido;
    }

    public BigDecimal getValorIcmsMonoRetido() {
        return valorIcmsMonoRetido;
    }

    public void setValorIcmsMonoRetido(BigDecimal valorIcmsMonoRetido) {
        this.valorIcmsMonoRetido = valorIcmsMonoRetido;
    }

    public NfeDetalheVO getNfeDetalhe() {
        return nfeDetalhe;
    }

    /**
     * This entity holds the join column, so this setter decides what is written to
     * NFE_DETALHE_CODIGO on flush. Passing null clears the link.
     */
    public void setNfeDetalhe(NfeDetalheVO nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
