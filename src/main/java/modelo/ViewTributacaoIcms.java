/*
 * Maps the ICMS taxation view onto a read-only Hibernate entity. A row is found by operation code,
 * group code and destination state, and its other columns hold the CFOP, the CST and CSOSN codes,
 * and the figures for ICMS and for its substitution (the ...St fields). Every column has a wrapper
 * type, so a value missing from the view arrives as null, never as zero, and callers must test it
 * before arithmetic. @Immutable makes Hibernate skip writes, so the setters change only the loaded
 * copy.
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
 * Read-only row of VIEW_TRIBUTACAO_ICMS: the ICMS rule (TributIcmsUf) of an operation x group pair
 * for one destination state (ufDestino = sigla). codigo is the TributIcmsUf code.
 */
@Entity
@Immutable
@Table(name = "VIEW_TRIBUTACAO_ICMS")
public class ViewTributacaoIcms implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * One instance per CODIGO within a session: if the view gave two rows with the same code, both
     * look-ups would return the first object.
     */
    @Id
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * This column, tributGrupoTributarioCodigo and ufDestino together select the row; the entity
     * itself does not check that the three are unique.
     */
    @Column(name = "TRIBUT_OPERACAO_FISCAL_CODIGO")
    private Integer tributOperacaoFiscalCodigo;
    @Column(name = "TRIBUT_GRUPO_TRIBUTARIO_CODIGO")
    private Integer tributGrupoTributarioCodigo;
    /**
     * Java equals on this value is case-sensitive, so "SP" and "sp" differ.
     */
    @Column(name = "UF_DESTINO")
    private String ufDestino;
    /**
     * An Integer, so it compares by number and carries no formatting.
     */
    @Column(name = "CFOP")
    private Integer cfop;
    /**
     * CSOSN and CST are both Strings, so codes with leading zeros keep every digit; the row
     * carries both, and the entity does not choose between them.
     */
    @Column(name = "CSOSN_B")
    private String csosnB;
    @Column(name = "CST_B")
    private String cstB;
    @Column(name = "MODALIDADE_BC")
    private Integer modalidadeBc;
    /**
     * BigDecimal.equals also compares scale, so 18.00 and 18 are unequal; compare rates with
     * compareTo, which returns 0 for that pair.
     */
    @Column(name = "ALIQUOTA")
    private BigDecimal aliquota;
    @Column(name = "VALOR_PAUTA")
    private BigDecimal valorPauta;
    @Column(name = "VALOR_PRECO_MAXIMO")
    private BigDecimal valorPrecoMaximo;
    @Column(name = "MVA")
    private BigDecimal mva;
    @Column(name = "PORCENTO_REDUCAO_BC")
    private BigDecimal porcentoReducaoBc;
    @Column(name = "ALIQUOTA_CREDITO_SN")
    private BigDecimal aliquotaCreditoSn;
    @Column(name = "PORCENTO_DIFERIMENTO")
    private BigDecimal porcentoDiferimento;
    /**
     * From here on the ...St fields match the base ones one for one: modality, base reduction,
     * rate, pauta value and maximum price, each in its own column; mva has no base twin.
     */
    @Column(name = "MODALIDADE_BC_ST")
    private Integer modalidadeBcSt;
    @Column(name = "PORCENTO_REDUCAO_BC_ST")
    private BigDecimal porcentoReducaoBcSt;
    @Column(name = "ALIQUOTA_ICMS_ST")
    private BigDecimal aliquotaIcmsSt;
    @Column(name = "VALOR_PAUTA_ST")
    private BigDecimal valorPautaSt;
    @Column(name = "VALOR_PRECO_MAXIMO_ST")
    private BigDecimal valorPrecoMaximoSt;
    /**
     * The view's last column; like the others it is null when the view gives no value.
     */
    @Column(name = "PERCENTUAL_ICMS_MONO_RETIDO")
    private BigDecimal percentualIcmsMonoRetido;

    /**
     * No-argument constructor that Hibernate uses to create each row before filling its fields.
     */
    public ViewTributacaoIcms() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTributOperacaoFiscalCodigo() {
        return tributOperacaoFiscalCodigo;
    }

    public void setTributOperacaoFiscalCodigo(Integer tributOperacaoFiscalCodigo) {
        this.tributOperacaoFiscalCodigo = tributOperacaoFiscalCodigo;
    }

    public Integer getTributGrupoTributarioCodigo() {
        return tributGrupoTributarioCodigo;
    }

    public void setTributGrupoTributarioCodigo(Integer tributGrupoTributarioCodigo) {
        this.tributGrupoTributarioCodigo = tributGrupoTributarioCodigo;
    }

    public String getUfDestino() {
        return ufDestino;
    }

    public void setUfDestino(String ufDestino) {
        this.ufDestino = ufDestino;
    }

    public Integer getCfop() {
        return cfop;
    }

    public void setCfop(Integer cfop) {
        this.cfop = cfop;
    }

    public String getCsosnB() {
        return csosnB;
    }

    public void setCsosnB(String csosnB) {
        this.csosnB = csosnB;
    }

    public String getCstB() {
        return cstB;
    }

    public void setCstB(String cstB) {
        this.cstB = cstB;
    }

    public Integer getModalidadeBc() {
        return modalidadeBc;
    }

    public void setModalidadeBc(Integer modalidadeBc) {
        this.modalidadeBc = modalidadeBc;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getValorPauta() {
        return valorPauta;
    }

    public void setValorPauta(BigDecimal valorPauta) {
        this.valorPauta = valorPauta;
    }

    public BigDecimal getValorPrecoMaximo() {
        return valorPrecoMaximo;
    }

    public void setValorPrecoMaximo(BigDecimal valorPrecoMaximo) {
        this.valorPrecoMaximo = valorPrecoMaximo;
    }

    public BigDecimal getMva() {
        return mva;
    }

    public void setMva(BigDecimal mva) {
        this.mva = mva;
    }

    public BigDecimal getPorcentoReducaoBc() {
        return porcentoReducaoBc;
    }

    public void setPorcentoReducaoBc(BigDecimal porcentoReducaoBc) {
        this.porcentoReducaoBc = porcentoReducaoBc;
    }

    public BigDecimal getAliquotaCreditoSn() {
        return aliquotaCreditoSn;
    }

    public void setAliquotaCreditoSn(BigDecimal aliquotaCreditoSn) {
        this.aliquotaCreditoSn = aliquotaCreditoSn;
    }

    public BigDecimal getPorcentoDiferimento() {
        return porcentoDiferimento;
    }

    public void setPorcentoDiferimento(BigDecimal porcentoDiferimento) {
        this.porcentoDiferimento = porcentoDiferimento;
    }

    public Integer getModalidadeBcSt() {
        return modalidadeBcSt;
    }

    public void setModalidadeBcSt(Integer modalidadeBcSt) {
        this.modalidadeBcSt = modalidadeBcSt;
    }

    public BigDecimal getPorcentoReducaoBcSt() {
        return porcentoReducaoBcSt;
    }

    public void setPorcentoReducaoBcSt(BigDecimal porcentoReducaoBcSt) {
        this.porcentoReducaoBcSt = porcentoReducaoBcSt;
    }

    public BigDecimal getAliquotaIcmsSt() {
        return aliquotaIcmsSt;
    }

    public void setAliquotaIcmsSt(BigDecimal aliquotaIcmsSt) {
        this.aliquotaIcmsSt = aliquotaIcmsSt;
    }

    public BigDecimal getValorPautaSt() {
        return valorPautaSt;
    }

    public void setValorPautaSt(BigDecimal valorPautaSt) {
        this.valorPautaSt = valorPautaSt;
    }

    public BigDecimal getValorPrecoMaximoSt() {
        return valorPrecoMaximoSt;
    }

    public void setValorPrecoMaximoSt(BigDecimal valorPrecoMaximoSt) {
        this.valorPrecoMaximoSt = valorPrecoMaximoSt;
    }

    public BigDecimal getPercentualIcmsMonoRetido() {
        return percentualIcmsMonoRetido;
    }

    public void setPercentualIcmsMonoRetido(BigDecimal percentualIcmsMonoRetido) {
        this.percentualIcmsMonoRetido = percentualIcmsMonoRetido;
    }

    /**
     * Prints only codigo, which keeps the rates out of logs.
     */
    @Override
    public String toString() {
        return "modelo.ViewTributacaoIcms[ codigo=" + codigo + " ]";
    }
}
