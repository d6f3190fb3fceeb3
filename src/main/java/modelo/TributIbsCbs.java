/*
 * Stores the IBS and CBS codes and rates of one TributConfiguraOfGt pair in a single row of
 * TRIBUT_IBS_CBS. The columns are a state and a municipal IBS block, a CBS block, and then groups
 * prefixed reg, gov, mono and zfm plus the CredPres values. The class only carries values through
 * getters and setters and computes nothing, so each AliqEfet column holds whatever the caller
 * stored. The row reaches its pair through a required one-to-one link whose foreign key lives in
 * this table.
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
 * IBS/CBS setting of an operation x group pair, read back through VIEW_TRIBUTACAO_IBS_CBS.
 */
@Entity
@Table(name = "TRIBUT_IBS_CBS")
public class TributIbsCbs implements Serializable {
    /**
     * Fixed serialization version, kept so serialized instances stay readable while fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The key is drawn from GEN_TRIBUT_IBS_CBS_ID, one value per insert since allocationSize is 1.
     * It is null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TRIBUT_IBS_CBS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * This side owns the one-to-one: TRIBUT_CONFIGURA_OF_GT_CODIGO is written from this field.
     * optional=false marks the link as required, so set it before persisting.
     */
    @JoinColumn(name = "TRIBUT_CONFIGURA_OF_GT_CODIGO", referencedColumnName = "codigo")
    @OneToOne(optional = false)
    private TributConfiguraOfGt tributConfiguraOfGt;
    /**
     * cst and cct are text, while regCst and regCct further down are Integer columns. Copying a
     * code between them needs a conversion, and going to Integer drops any leading zeros.
     */
    @Column(name = "CST")
    private String cst;
    @Column(name = "CCT")
    private String cct;
    /**
     * State IBS block: ibsPUf, ibsPDifUf, ibsPRedAliqUf and ibsPAliqEfetUf are four independent
     * columns. The AliqEfet value is stored, not derived here, so changing one of the other three
     * leaves it as it was.
     */
    @Column(name = "IBS_P_UF")
    private BigDecimal ibsPUf;
    @Column(name = "IBS_P_DIF_UF")
    private BigDecimal ibsPDifUf;
    @Column(name = "IBS_P_RED_ALIQ_UF")
    private BigDecimal ibsPRedAliqUf;
    @Column(name = "IBS_P_ALIQ_EFET_UF")
    private BigDecimal ibsPAliqEfetUf;
    /**
     * Municipal IBS block with the same four-column layout and the same rule: nothing here keeps
     * ibsPAliqEfetMun in step with ibsPMun, ibsPDifMun or ibsPRedAliqMun.
     */
    @Column(name = "IBS_P_MUN")
    private BigDecimal ibsPMun;
    @Column(name = "IBS_P_DIF_MUN")
    private BigDecimal ibsPDifMun;
    @Column(name = "IBS_P_RED_ALIQ_MUN")
    private BigDecimal ibsPRedAliqMun;
    @Column(name = "IBS_P_ALIQ_EFET_MUN")
    private BigDecimal ibsPAliqEfetMun;
    /**
     * CBS block with the same layout but no state or municipal split. cbsPAliqEfet is likewise
     * stored rather than computed.
     */
    @Column(name = "CBS_P")
    private BigDecimal cbsP;
    @Column(name = "CBS_P_DIF")
    private BigDecimal cbsPDif;
    @Column(name = "CBS_P_RED_ALIQ")
    private BigDecimal cbsPRedAliq;
    @Column(name = "CBS_P_ALIQ_EFET")
    private BigDecimal cbsPAliqEfet;
    /**
     * reg group: two Integer codes, then three stored AliqEfet rates, one each for state IBS,
     * municipal IBS and CBS, all independent of the blocks above.
     */
    @Column(name = "REG_CST")
    private Integer regCst;
    @Column(name = "REG_CCT")
    private Integer regCct;
    @Column(name = "REG_P_ALIQ_EFET_IBS_UF")
    private BigDecimal regPAliqEfetIbsUf;
    @Column(name = "REG_P_ALIQ_EFET_IBS_MUN")
    private BigDecimal regPAliqEfetIbsMun;
    @Column(name = "REG_P_ALIQ_EFET_CBS")
    private BigDecimal regPAliqEfetCbs;
    /**
     * CredPres values come as a C and a P column for IBS and again for CBS. All are BigDecimal and
     * may be null.
     */
    @Column(name = "IBS_C_CRED_PRES")
    private BigDecimal ibsCCredPres;
    @Column(name = "IBS_P_CRED_PRES")
    private BigDecimal ibsPCredPres;
    @Column(name = "CBS_C_CRED_PRES")
    private BigDecimal cbsCCredPres;
    @Column(name = "CBS_P_CRED_PRES")
    private BigDecimal cbsPCredPres;
    /**
     * gov rates are split the same three ways as the reg ones: state IBS, municipal IBS and CBS.
     */
    @Column(name = "GOV_P_ALIQ_IBS_UF")
    private BigDecimal govPAliqIbsUf;
    @Column(name = "GOV_P_ALIQ_IBS_MUN")
    private BigDecimal govPAliqIbsMun;
    @Column(name = "GOV_P_ALIQ_CBS")
    private BigDecimal govPAliqCbs;
    /**
     * mono group: AdRem values for IBS and CBS, each also in Reten and Ret variants, followed by
     * the PDif pair. Every column is set on its own.
     */
    @Column(name = "MONO_AD_REM_IBS")
    private BigDecimal monoAdRemIbs;
    @Column(name = "MONO_AD_REM_CBS")
    private BigDecimal monoAdRemCbs;
    @Column(name = "MONO_AD_REM_IBS_RETEN")
    private BigDecimal monoAdRemIbsReten;
    @Column(name = "MONO_AD_REM_CBS_RETEN")
    private BigDecimal monoAdRemCbsReten;
    @Column(name = "MONO_AD_REM_IBS_RET")
    private BigDecimal monoAdRemIbsRet;
    @Column(name = "MONO_AD_REM_CBS_RET")
    private BigDecimal monoAdRemCbsRet;
    @Column(name = "MONO_P_DIF_IBS")
    private BigDecimal monoPDifIbs;
    @Column(name = "MONO_P_DIF_CBS")
    private BigDecimal monoPDifCbs;
    /**
     * The only Integer column after regCct, so it takes whole numbers only. Null is accepted.
     */
    @Column(name = "ZFM_TP_CRED_PRES_IBS")
    private Integer zfmTpCredPresIbs;

    /**
     * No-argument constructor that JPA uses when loading rows.
     */
    public TributIbsCbs() {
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

    public BigDecimal getIbsPUf() {
        return ibsPUf;
    }

    public void setIbsPUf(BigDecimal ibsPUf) {
        this.ibsPUf = ibsPUf;
    }

    public BigDecimal getIbsPDifUf() {
        return ibsPDifUf;
    }

    public void setIbsPDifUf(BigDecimal ibsPDifUf) {
        this.ibsPDifUf = ibsPDifUf;
    }

    public BigDecimal getIbsPRedAliqUf() {
        return ibsPRedAliqUf;
    }

    public void setIbsPRedAliqUf(BigDecimal ibsPRedAliqUf) {
        this.ibsPRedAliqUf = ibsPRedAliqUf;
    }

    public BigDecimal getIbsPAliqEfetUf() {
        return ibsPAliqEfetUf;
    }

    /**
     * Sets only the stored effective state rate. No other field changes, and null is accepted.
     */
    public void setIbsPAliqEfetUf(BigDecimal ibsPAliqEfetUf) {
        this.ibsPAliqEfetUf = ibsPAliqEfetUf;
    }

    public BigDecimal getIbsPMun() {
        return ibsPMun;
    }

    public void setIbsPMun(BigDecimal ibsPMun) {
        this.ibsPMun = ibsPMun;
    }

    public BigDecimal getIbsPDifMun() {
        return ibsPDifMun;
    }

    public void setIbsPDifMun(BigDecimal ibsPDifMun) {
        this.ibsPDifMun = ibsPDifMun;
    }

    public BigDecimal getIbsPRedAliqMun() {
        return ibsPRedAliqMun;
    }

    public void setIbsPRedAliqMun(BigDecimal ibsPRedAliqMun) {
        this.ibsPRedAliqMun = ibsPRedAliqMun;
    }

    public BigDecimal getIbsPAliqEfetMun() {
        return ibsPAliqEfetMun;
    }

    /**
     * Same as the state setter: only this column changes, with no recalculation.
     */
    public void setIbsPAliqEfetMun(BigDecimal ibsPAliqEfetMun) {
        this.ibsPAliqEfetMun = ibsPAliqEfetMun;
    }

    public BigDecimal getCbsP() {
        return cbsP;
    }

    public void setCbsP(BigDecimal cbsP) {
        this.cbsP = cbsP;
    }

    public BigDecimal getCbsPDif() {
        return cbsPDif;
    }

    public void setCbsPDif(BigDecimal cbsPDif) {
        this.cbsPDif = cbsPDif;
    }

    public BigDecimal getCbsPRedAliq() {
        return cbsPRedAliq;
    }

    public void setCbsPRedAliq(BigDecimal cbsPRedAliq) {
        this.cbsPRedAliq = cbsPRedAliq;
    }

    public BigDecimal getCbsPAliqEfet() {
        return cbsPAliqEfet;
    }

    /**
     * Sets the stored CBS effective rate without touching cbsP, cbsPDif or cbsPRedAliq.
     */
    public void setCbsPAliqEfet(BigDecimal cbsPAliqEfet) {
        this.cbsPAliqEfet = cbsPAliqEfet;
    }

    public Integer getRegCst() {
        return regCst;
    }

    public void setRegCst(Integer regCst) {
        this.regCst = regCst;
    }

    public Integer getRegCct() {
        return regCct;
    }

    public void setRegCct(Integer regCct) {
        this.regCct = regCct;
    }

    public BigDecimal getRegPAliqEfetIbsUf() {
        return regPAliqEfetIbsUf;
    }

    public void setRegPAliqEfetIbsUf(BigDecimal regPAliqEfetIbsUf) {
        this.regPAliqEfetIbsUf = regPAliqEfetIbsUf;
    }

    public BigDecimal getRegPAliqEfetIbsMun() {
        return regPAliqEfetIbsMun;
    }

    public void setRegPAliqEfetIbsMun(BigDecimal regPAliqEfetIbsMun) {
        this.regPAliqEfetIbsMun = regPAliqEfetIbsMun;
    }

    public BigDecimal getRegPAliqEfetCbs() {
        return regPAliqEfetCbs;
    }

    public void setRegPAliqEfetCbs(BigDecimal regPAliqEfetCbs) {
        this.regPAliqEfetCbs = regPAliqEfetCbs;
    }

    public BigDecimal getIbsCCredPres() {
        return ibsCCredPres;
    }

    public void setIbsCCredPres(BigDecimal ibsCCredPres) {
        this.ibsCCredPres = ibsCCredPres;
    }

    public BigDecimal getIbsPCredPres() {
        return ibsPCredPres;
    }

    public void setIbsPCredPres(BigDecimal ibsPCredPres) {
        this.ibsPCredPres = ibsPCredPres;
    }

    public BigDecimal getCbsCCredPres() {
        return cbsCCredPres;
    }

    public void setCbsCCredPres(BigDecimal cbsCCredPres) {
        this.cbsCCredPres = cbsCCredPres;
    }

    public BigDecimal getCbsPCredPres() {
        return cbsPCredPres;
    }

    public void setCbsPCredPres(BigDecimal cbsPCredPres) {
        this.cbsPCredPres = cbsPCredPres;
    }

    public BigDecimal getGovPAliqIbsUf() {
        return govPAliqIbsUf;
    }

    public void setGovPAliqIbsUf(BigDecimal govPAliqIbsUf) {
        this.govPAliqIbsUf = govPAliqIbsUf;
    }

    public BigDecimal getGovPAliqIbsMun() {
        return govPAliqIbsMun;
    }

    public void setGovPAliqIbsMun(BigDecimal govPAliqIbsMun) {
        this.govPAliqIbsMun = govPAliqIbsMun;
    }

    public BigDecimal getGovPAliqCbs() {
        return govPAliqCbs;
    }

    public void setGovPAliqCbs(BigDecimal govPAliqCbs) {
        this.govPAliqCbs = govPAliqCbs;
    }

    public BigDecimal getMonoAdRemIbs() {
        return monoAdRemIbs;
    }

    public void setMonoAdRemIbs(BigDecimal monoAdRemIbs) {
        this.monoAdRemIbs = monoAdRemIbs;
    }

    public BigDecimal getMonoAdRemCbs() {
        return monoAdRemCbs;
    }

    public void setMonoAdRemCbs(BigDecimal monoAdRemCbs) {
        this.monoAdRemCbs = monoAdRemCbs;
    }

    public BigDecimal getMonoAdRemIbsReten() {
        return monoAdRemIbsReten;
    }

    public void setMonoAdRemIbsReten(BigDecimal monoAdRemIbsReten) {
        this.monoAdRemIbsReten = monoAdRemIbsReten;
    }

    public BigDecimal getMonoAdRemCbsReten() {
        return monoAdRemCbsReten;
    }

    public void setMonoAdRemCbsReten(BigDecimal monoAdRemCbsReten) {
        this.monoAdRemCbsReten = monoAdRemCbsReten;
    }

    public BigDecimal getMonoAdRemIbsRet() {
        return monoAdRemIbsRet;
    }

    public void setMonoAdRemIbsRet(BigDecimal monoAdRemIbsRet) {
        this.monoAdRemIbsRet = monoAdRemIbsRet;
    }

    public BigDecimal getMonoAdRemCbsRet() {
        return monoAdRemCbsRet;
    }

    public void setMonoAdRemCbsRet(BigDecimal monoAdRemCbsRet) {
        this.monoAdRemCbsRet = monoAdRemCbsRet;
    }

    public BigDecimal getMonoPDifIbs() {
        return monoPDifIbs;
    }

    public void setMonoPDifIbs(BigDecimal monoPDifIbs) {
        this.monoPDifIbs = monoPDifIbs;
    }

    public BigDecimal getMonoPDifCbs() {
        return monoPDifCbs;
    }

    public void setMonoPDifCbs(BigDecimal monoPDifCbs) {
        this.monoPDifCbs = monoPDifCbs;
    }

    public Integer getZfmTpCredPresIbs() {
        return zfmTpCredPresIbs;
    }

    public void setZfmTpCredPresIbs(Integer zfmTpCredPresIbs) {
        this.zfmTpCredPresIbs = zfmTpCredPresIbs;
    }

    /**
     * Shows only the key, which is null before persisting. No equals or hashCode is defined, so
     * comparison is by identity.
     */
    @Override
    public String toString() {
        return "modelo.TributIbsCbs[ codigo=" + codigo + " ]";
    }
}
