/*
 * JPA entity for NFE_DET_IBS_CBS, with one row per NfeDetalheVO item linked through
 * NFE_DETALHE_CODIGO. The row holds text codes, two integer indicators and a long run of
 * BigDecimal columns grouped by prefix: IBS UF and MUN, CBS, REG, CRED_PRES, GOV, MONO, TRANSF and
 * ZFM. The class does no arithmetic, so every value, including any that looks like a total or a
 * product of another pair, is stored exactly as set. A new instance starts with all columns null,
 * and the provider fills it through the no-argument constructor and the accessors on load.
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
 * Part of an NF-e / NFC-e (table NFE_DET_IBS_CBS).
 */
@Entity
@Table(name = "NFE_DET_IBS_CBS")
public class NfeDetalheImpostoIbsCbs implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until persist, when the provider takes the next GEN_NFE_DET_IBS_CBS_ID value.
     * allocationSize 1 means each insert asks the sequence once, and no block of values is
     * reserved in memory.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DET_IBS_CBS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * cst, cct, regCst, regCct and credPresC are free text. Leading zeros such as in 000 are kept,
     * and no length or content check is made on any of them.
     */
    @Column(name = "CST")
    private String cst;
    @Column(name = "CCT")
    private String cct;
    @Column(name = "REG_CST")
    private String regCst;
    @Column(name = "REG_CCT")
    private String regCct;
    @Column(name = "CRED_PRES_C")
    private String credPresC;
    /**
     * indDoacao and zfmTpCredPresIbs are nullable Integer columns with no range check. Null means
     * no value was set, which differs from 0, so callers that unbox with intValue() must handle
     * null first or get a NullPointerException.
     */
    @Column(name = "IND_DOACAO")
    private Integer indDoacao;
    @Column(name = "ZFM_TP_CRED_PRES_IBS")
    private Integer zfmTpCredPresIbs;
    /**
     * baseCalculo is the row's single base column, next to both the IBS and CBS groups. Nothing
     * here multiplies it by any P column: baseCalculo 100.00 with ibsPUf 0.10 still leaves ibsVUf
     * null until it is set.
     */
    @Column(name = "BASE_CALCULO")
    private BigDecimal baseCalculo;
    /**
     * The IBS_*_UF columns and the IBS_*_MUN columns below form two parallel sets with the same
     * suffixes (P, V, P_DIF, V_DIF, V_DEV_TRIB, P_RED_ALIQ, P_ALIQ_EFET). The class has no shared
     * structure for them, so a new suffix needs its annotation, field, getter and setter written
     * by hand in each set.
     */
    @Column(name = "IBS_P_UF")
    private BigDecimal ibsPUf;
    @Column(name = "IBS_V_UF")
    private BigDecimal ibsVUf;
    @Column(name = "IBS_P_DIF_UF")
    private BigDecimal ibsPDifUf;
    @Column(name = "IBS_V_DIF_UF")
    private BigDecimal ibsVDifUf;
    @Column(name = "IBS_V_DEV_TRIB_UF")
    private BigDecimal ibsVDevTribUf;
    @Column(name = "IBS_P_RED_ALIQ_UF")
    private BigDecimal ibsPRedAliqUf;
    @Column(name = "IBS_P_ALIQ_EFET_UF")
    private BigDecimal ibsPAliqEfetUf;
    /**
     * This MUN block is made of fields independent of the UF block above, so filling the UF values
     * leaves these null.
     */
    @Column(name = "IBS_P_MUN")
    private BigDecimal ibsPMun;
    @Column(name = "IBS_V_MUN")
    private BigDecimal ibsVMun;
    @Column(name = "IBS_P_DIF_MUN")
    private BigDecimal ibsPDifMun;
    @Column(name = "IBS_V_DIF_MUN")
    private BigDecimal ibsVDifMun;
    @Column(name = "IBS_V_DEV_TRIB_MUN")
    private BigDecimal ibsVDevTribMun;
    @Column(name = "IBS_P_RED_ALIQ_MUN")
    private BigDecimal ibsPRedAliqMun;
    @Column(name = "IBS_P_ALIQ_EFET_MUN")
    private BigDecimal ibsPAliqEfetMun;
    /**
     * ibsV is a separate stored column, not computed from ibsVUf and ibsVMun. With ibsVUf 10.00
     * and ibsVMun 2.00, ibsV remains whatever was last set, or null.
     */
    @Column(name = "IBS_V")
    private BigDecimal ibsV;
    /**
     * The CBS block mirrors the IBS suffixes without a UF or MUN split, so it has one P, V, P_DIF,
     * V_DIF, V_DEV_TRIB, P_RED_ALIQ and P_ALIQ_EFET column each.
     */
    @Column(name = "CBS_P")
    private BigDecimal cbsP;
    @Column(name = "CBS_V")
    private BigDecimal cbsV;
    @Column(name = "CBS_P_DIF")
    private BigDecimal cbsPDif;
    @Column(name = "CBS_V_DIF")
    private BigDecimal cbsVDif;
    @Column(name = "CBS_V_DEV_TRIB")
    private BigDecimal cbsVDevTrib;
    @Column(name = "CBS_P_RED_ALIQ")
    private BigDecimal cbsPRedAliq;
    @Column(name = "CBS_P_ALIQ_EFET")
    private BigDecimal cbsPAliqEfet;
    /**
     * The REG_ columns repeat a P_ALIQ_EFET and V_TRIB pair for IBS UF, IBS MUN and CBS. They stay
     * apart from the main IBS and CBS fields, and no method moves values between the two sets.
     */
    @Column(name = "REG_P_ALIQ_EFET_IBS_UF")
    private BigDecimal regPAliqEfetIbsUf;
    @Column(name = "REG_V_TRIB_IBS_UF")
    private BigDecimal regVTribIbsUf;
    @Column(name = "REG_P_ALIQ_EFET_IBS_MUN")
    private BigDecimal regPAliqEfetIbsMun;
    @Column(name = "REG_V_TRIB_IBS_MUN")
    private BigDecimal regVTribIbsMun;
    @Column(name = "REG_P_ALIQ_EFET_CBS")
    private BigDecimal regPAliqEfetCbs;
    @Column(name = "REG_V_TRIB_CBS")
    private BigDecimal regVTribCbs;
    /**
     * credPresBc is one base placed beside two P/V pairs, one for IBS and one for CBS. As
     * elsewhere, the V columns are not derived from the base and the P columns.
     */
    @Column(name = "CRED_PRES_BC")
    private BigDecimal credPresBc;
    @Column(name = "IBS_P_CRED_PRES")
    private BigDecimal ibsPCredPres;
    @Column(name = "IBS_V_CRED_PRES")
    private BigDecimal ibsVCredPres;
    /**
     * The COND_SUS values are stored beside the plain CRED_PRES values, neither added to nor
     * subtracted from them. Setting one leaves the other unchanged.
     */
    @Column(name = "IBS_V_CRED_PRES_COND_SUS")
    private BigDecimal ibsVCredPresCondSus;
    @Column(name = "CBS_P_CRED_PRES")
    private BigDecimal cbsPCredPres;
    @Column(name = "CBS_V_CRED_PRES")
    private BigDecimal cbsVCredPres;
    @Column(name = "CBS_V_CRED_PRES_COND_SUS")
    private BigDecimal cbsVCredPresCondSus;
    /**
     * The GOV_ columns give a third P_ALIQ/V_TRIB set for IBS UF, IBS MUN and CBS, with the same
     * shape as the REG_ set and independent of it.
     */
    @Column(name = "GOV_P_ALIQ_IBS_UF")
    private BigDecimal govPAliqIbsUf;
    @Column(name = "GOV_V_TRIB_IBS_UF")
    private BigDecimal govVTribIbsUf;
    @Column(name = "GOV_P_ALIQ_IBS_MUN")
    private BigDecimal govPAliqIbsMun;
    @Column(name = "GOV_V_TRIB_IBS_MUN")
    private BigDecimal govVTribIbsMun;
    @Column(name = "GOV_P_ALIQ_CBS")
    private BigDecimal govPAliqCbs;
    @Column(name = "GOV_V_TRIB_CBS")
    private BigDecimal govVTribCbs;
    /**
     * In the MONO_ columns, the Q_BC quantities and AD_REM rates are BigDecimal, so a fraction
     * such as 1.25 is held exactly, unlike with double. The mapping gives no precision or scale,
     * so the database column decides the stored scale.
     */
    @Column(name = "MONO_Q_BC")
    private BigDecimal monoQBc;
    @Column(name = "MONO_AD_REM_IBS")
    private BigDecimal monoAdRemIbs;
    @Column(name = "MONO_AD_REM_CBS")
    private BigDecimal monoAdRemCbs;
    @Column(name = "MONO_V_IBS")
    private BigDecimal monoVIbs;
    @Column(name = "MONO_V_CBS")
    private BigDecimal monoVCbs;
    /**
     * The _RETEN and _RET columns are two distinct five-column sets whose names differ only by
     * RETEN versus RET and whose types are identical. Swapping them writes data to the wrong
     * columns without any error.
     */
    @Column(name = "MONO_Q_BC_RETEN")
    private BigDecimal monoQBcReten;
    @Column(name = "MONO_AD_REM_IBS_RETEN")
    private BigDecimal monoAdRemIbsReten;
    @Column(name = "MONO_V_IBS_RETEN")
    private BigDecimal monoVIbsReten;
    @Column(name = "MONO_AD_REM_CBS_RETEN")
    private BigDecimal monoAdRemCbsReten;
    @Column(name = "MONO_V_CBS_RETEN")
    private BigDecimal monoVCbsReten;
    @Column(name = "MONO_Q_BC_RET")
    private BigDecimal monoQBcRet;
    @Column(name = "MONO_AD_REM_IBS_RET")
    private BigDecimal monoAdRemIbsRet;
    @Column(name = "MONO_V_IBS_RET")
    private BigDecimal monoVIbsRet;
    @Column(name = "MONO_AD_REM_CBS_RET")
    private BigDecimal monoAdRemCbsRet;
    @Column(name = "MONO_V_CBS_RET")
    private BigDecimal monoVCbsRet;
    /**
     * Naming is not uniform here. The IBS pair is monoPDifIbs/monoVIbsDif, while the CBS pair is
     * monoPDifCbs/monoVDifCbs, and the column names follow the same split (MONO_V_IBS_DIF versus
     * MONO_V_DIF_CBS), so search for both forms when tracing a value.
     */
    @Column(name = "MONO_P_DIF_IBS")
    private BigDecimal monoPDifIbs;
    @Column(name = "MONO_V_IBS_DIF")
    private BigDecimal monoVIbsDif;
    @Column(name = "MONO_P_DIF_CBS")
    private BigDecimal monoPDifCbs;
    @Column(name = "MONO_V_DIF_CBS")
    private BigDecimal monoVDifCbs;
    /**
     * The TOT_..._ITEM columns are stored as given and are not sums of the other MONO_ values.
     * Setting monoVIbs to 3.00 and monoVIbsRet to 1.00 leaves monoVTotIbsItem unchanged.
     */
    @Column(name = "MONO_V_TOT_IBS_ITEM")
    private BigDecimal monoVTotIbsItem;
    @Column(name = "MONO_V_TOT_CBS_ITEM")
    private BigDecimal monoVTotCbsItem;
    /**
     * TRANSF_ holds one V value each for IBS and CBS, with no base or P column for them in this
     * row.
     */
    @Column(name = "TRANSF_V_IBS")
    private BigDecimal transfVIbs;
    @Column(name = "TRANSF_V_CBS")
    private BigDecimal transfVCbs;
    /**
     * zfmVCredPresIbs is stored apart from zfmTpCredPresIbs near the top of the class. Setting
     * either one does not fill the other.
     */
    @Column(name = "ZFM_V_CRED_PRES_IBS")
    private BigDecimal zfmVCredPresIbs;
    /**
     * Owning side of the one-to-one with NfeDetalheVO, so this row carries the foreign key. No
     * cascade is declared, so the item must be persisted by other means before this row is
     * flushed, and setNfeDetalhe changes only this reference.
     */
    @JoinColumn(name = "NFE_DETALHE_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeDetalheVO nfeDetalhe;

    /**
     * JPA uses this public no-argument constructor to instantiate rows on load. It sets nothing,
     * so every field starts null.
     */
    public NfeDetalheImpostoIbsCbs() {
    }

    /**
     * Returns null for an instance that has not been persisted yet, so the value cannot serve as a
     * key before then.
     */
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

    public String getRegCst() {
        return regCst;
    }

    public void setRegCst(String regCst) {
        this.regCst = regCst;
    }

    public String getRegCct() {
        return regCct;
    }

    public void setRegCct(String regCct) {
        this.regCct = regCct;
    }

    public String getCredPresC() {
        return credPresC;
    }

    public void setCredPresC(String credPresC) {
        this.credPresC = credPresC;
    }

    public Integer getIndDoacao() {
        return indDoacao;
    }

    public void setIndDoacao(Integer indDoacao) {
        this.indDoacao = indDoacao;
    }

    public Integer getZfmTpCredPresIbs() {
        return zfmTpCredPresIbs;
    }

    public void setZfmTpCredPresIbs(Integer zfmTpCredPresIbs) {
        this.zfmTpCredPresIbs = zfmTpCredPresIbs;
    }

    /**
     * Compare values read from the database with compareTo, not equals. BigDecimal.equals treats
     * 100.0 and 100.00 as different because their scales differ.
     */
    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public BigDecimal getIbsPUf() {
        return ibsPUf;
    }

    public void setIbsPUf(BigDecimal ibsPUf) {
        this.ibsPUf = ibsPUf;
    }

    public BigDecimal getIbsVUf() {
        return ibsVUf;
    }

    public void setIbsVUf(BigDecimal ibsVUf) {
        this.ibsVUf = ibsVUf;
    }

    public BigDecimal getIbsPDifUf() {
        return ibsPDifUf;
    }

    public void setIbsPDifUf(BigDecimal ibsPDifUf) {
        this.ibsPDifUf = ibsPDifUf;
    }

    public BigDecimal getIbsVDifUf() {
        return ibsVDifUf;
    }

    public void setIbsVDifUf(BigDecimal ibsVDifUf) {
        this.ibsVDifUf = ibsVDifUf;
    }

    public BigDecimal getIbsVDevTribUf() {
        return ibsVDevTribUf;
    }

    public void setIbsVDevTribUf(BigDecimal ibsVDevTribUf) {
        this.ibsVDevTribUf = ibsVDevTribUf;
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

    public void setIbsPAliqEfetUf(BigDecimal ibsPAliqEfetUf) {
        this.ibsPAliqEfetUf = ibsPAliqEfetUf;
    }

    public BigDecimal getIbsPMun() {
        return ibsPMun;
    }

    public void setIbsPMun(BigDecimal ibsPMun) {
        this.ibsPMun = ibsPMun;
    }

    public BigDecimal getIbsVMun() {
        return ibsVMun;
    }

    public void setIbsVMun(BigDecimal ibsVMun) {
        this.ibsVMun = ibsVMun;
    }

    public BigDecimal getIbsPDifMun() {
        return ibsPDifMun;
    }

    public void setIbsPDifMun(BigDecimal ibsPDifMun) {
        this.ibsPDifMun = ibsPDifMun;
    }

    public BigDecimal getIbsVDifMun() {
        return ibsVDifMun;
    }

    public void setIbsVDifMun(BigDecimal ibsVDifMun) {
        this.ibsVDifMun = ibsVDifMun;
    }

    public BigDecimal getIbsVDevTribMun() {
        return ibsVDevTribMun;
    }

    public void setIbsVDevTribMun(BigDecimal ibsVDevTribMun) {
        this.ibsVDevTribMun = ibsVDevTribMun;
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

    public void setIbsPAliqEfetMun(BigDecimal ibsPAliqEfetMun) {
        this.ibsPAliqEfetMun = ibsPAliqEfetMun;
    }

    /**
     * Returns null, not zero, when no value was stored, so chaining getIbsV().add(...) fails with
     * a NullPointerException for such rows.
     */
    public BigDecimal getIbsV() {
        return ibsV;
    }

    public void setIbsV(BigDecimal ibsV) {
        this.ibsV = ibsV;
    }

    public BigDecimal getCbsP() {
        return cbsP;
    }

    public void setCbsP(BigDecimal cbsP) {
        this.cbsP = cbsP;
    }

    public BigDecimal getCbsV() {
        return cbsV;
    }

    public void setCbsV(BigDecimal cbsV) {
        this.cbsV = cbsV;
    }

    public BigDecimal getCbsPDif() {
        return cbsPDif;
    }

    public void setCbsPDif(BigDecimal cbsPDif) {
        this.cbsPDif = cbsPDif;
    }

    public BigDecimal getCbsVDif() {
        return cbsVDif;
    }

    public void setCbsVDif(BigDecimal cbsVDif) {
        this.cbsVDif = cbsVDif;
    }

    public BigDecimal getCbsVDevTrib() {
        return cbsVDevTrib;
    }

    public void setCbsVDevTrib(BigDecimal cbsVDevTrib) {
        this.cbsVDevTrib = cbsVDevTrib;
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

    public void setCbsPAliqEfet(BigDecimal cbsPAliqEfet) {
        this.cbsPAliqEfet = cbsPAliqEfet;
    }

    public BigDecimal getRegPAliqEfetIbsUf() {
        return regPAliqEfetIbsUf;
    }

    public void setRegPAliqEfetIbsUf(BigDecimal regPAliqEfetIbsUf) {
        this.regPAliqEfetIbsUf = regPAliqEfetIbsUf;
    }

    public BigDecimal getRegVTribIbsUf() {
        return regVTribIbsUf;
    }

    public void setRegVTribIbsUf(BigDecimal regVTribIbsUf) {
        this.regVTribIbsUf = regVTribIbsUf;
    }

    public BigDecimal getRegPAliqEfetIbsMun() {
        return regPAliqEfetIbsMun;
    }

    public void setRegPAliqEfetIbsMun(BigDecimal regPAliqEfetIbsMun) {
        this.regPAliqEfetIbsMun = regPAliqEfetIbsMun;
    }

    public BigDecimal getRegVTribIbsMun() {
        return regVTribIbsMun;
    }

    public void setRegVTribIbsMun(BigDecimal regVTribIbsMun) {
        this.regVTribIbsMun = regVTribIbsMun;
    }

    public BigDecimal getRegPAliqEfetCbs() {
        return regPAliqEfetCbs;
    }

    public void setRegPAliqEfetCbs(BigDecimal regPAliqEfetCbs) {
        this.regPAliqEfetCbs = regPAliqEfetCbs;
    }

    public BigDecimal getRegVTribCbs() {
        return regVTribCbs;
    }

    public void setRegVTribCbs(BigDecimal regVTribCbs) {
        this.regVTribCbs = regVTribCbs;
    }

    public BigDecimal getCredPresBc() {
        return credPresBc;
    }

    public void setCredPresBc(BigDecimal credPresBc) {
        this.credPresBc = credPresBc;
    }

    public BigDecimal getIbsPCredPres() {
        return ibsPCredPres;
    }

    public void setIbsPCredPres(BigDecimal ibsPCredPres) {
        this.ibsPCredPres = ibsPCredPres;
    }

    public BigDecimal getIbsVCredPres() {
        return ibsVCredPres;
    }

    public void setIbsVCredPres(BigDecimal ibsVCredPres) {
        this.ibsVCredPres = ibsVCredPres;
    }

    public BigDecimal getIbsVCredPresCondSus() {
        return ibsVCredPresCondSus;
    }

    public void setIbsVCredPresCondSus(BigDecimal ibsVCredPresCondSus) {
        this.ibsVCredPresCondSus = ibsVCredPresCondSus;
    }

    public BigDecimal getCbsPCredPres() {
        return cbsPCredPres;
    }

    public void setCbsPCredPres(BigDecimal cbsPCredPres) {
        this.cbsPCredPres = cbsPCredPres;
    }

    public BigDecimal getCbsVCredPres() {
        return cbsVCredPres;
    }

    public void setCbsVCredPres(BigDecimal cbsVCredPres) {
        this.cbsVCredPres = cbsVCredPres;
    }

    public BigDecimal getCbsVCredPresCondSus() {
        return cbsVCredPresCondSus;
    }

    public void setCbsVCredPresCondSus(BigDecimal cbsVCredPresCondSus) {
        this.cbsVCredPresCondSus = cbsVCredPresCondSus;
    }

    public BigDecimal getGovPAliqIbsUf() {
        return govPAliqIbsUf;
    }

    public void setGovPAliqIbsUf(BigDecimal govPAliqIbsUf) {
        this.govPAliqIbsUf = govPAliqIbsUf;
    }

    public BigDecimal getGovVTribIbsUf() {
        return govVTribIbsUf;
    }

    public void setGovVTribIbsUf(BigDecimal govVTribIbsUf) {
        this.govVTribIbsUf = govVTribIbsUf;
    }

    public BigDecimal getGovPAliqIbsMun() {
        return govPAliqIbsMun;
    }

    public void setGovPAliqIbsMun(BigDecimal govPAliqIbsMun) {
        this.govPAliqIbsMun = govPAliqIbsMun;
    }

    public BigDecimal getGovVTribIbsMun() {
        return govVTribIbsMun;
    }

    public void setGovVTribIbsMun(BigDecimal govVTribIbsMun) {
        this.govVTribIbsMun = govVTribIbsMun;
    }

    public BigDecimal getGovPAliqCbs() {
        return govPAliqCbs;
    }

    public void setGovPAliqCbs(BigDecimal govPAliqCbs) {
        this.govPAliqCbs = govPAliqCbs;
    }

    public BigDecimal getGovVTribCbs() {
        return govVTribCbs;
    }

    public void setGovVTribCbs(BigDecimal govVTribCbs) {
        this.govVTribCbs = govVTribCbs;
    }

    public BigDecimal getMonoQBc() {
        return monoQBc;
    }

    public void setMonoQBc(BigDecimal monoQBc) {
        this.monoQBc = monoQBc;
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

    public BigDecimal getMonoVIbs() {
        return monoVIbs;
    }

    public void setMonoVIbs(BigDecimal monoVIbs) {
        this.monoVIbs = monoVIbs;
    }

    public BigDecimal getMonoVCbs() {
        return monoVCbs;
    }

    public void setMonoVCbs(BigDecimal monoVCbs) {
        this.monoVCbs = monoVCbs;
    }

    public BigDecimal getMonoQBcReten() {
        return monoQBcReten;
    }

    public void setMonoQBcReten(BigDecimal monoQBcReten) {
        this.monoQBcReten = monoQBcReten;
    }

    public BigDecimal getMonoAdRemIbsReten() {
        return monoAdRemIbsReten;
    }

    public void setMonoAdRemIbsReten(BigDecimal monoAdRemIbsReten) {
        this.monoAdRemIbsReten = monoAdRemIbsReten;
    }

    public BigDecimal getMonoVIbsReten() {
        return monoVIbsReten;
    }

    public void setMonoVIbsReten(BigDecimal monoVIbsReten) {
        this.monoVIbsReten = monoVIbsReten;
    }

    public BigDecimal getMonoAdRemCbsReten() {
        return monoAdRemCbsReten;
    }

    public void setMonoAdRemCbsReten(BigDecimal monoAdRemCbsReten) {
        this.monoAdRemCbsReten = monoAdRemCbsReten;
    }

    public BigDecimal getMonoVCbsReten() {
        return monoVCbsReten;
    }

    public void setMonoVCbsReten(BigDecimal monoVCbsReten) {
        this.monoVCbsReten = monoVCbsReten;
    }

    public BigDecimal getMonoQBcRet() {
        return monoQBcRet;
    }

    public void setMonoQBcRet(BigDecimal monoQBcRet) {
        this.monoQBcRet = monoQBcRet;
    }

    public BigDecimal getMonoAdRemIbsRet() {
        return monoAdRemIbsRet;
    }

    public void setMonoAdRemIbsRet(BigDecimal monoAdRemIbsRet) {
        this.monoAdRemIbsRet = monoAdRemIbsRet;
    }

    public BigDecimal getMonoVIbsRet() {
        return monoVIbsRet;
    }

    public void setMonoVIbsRet(BigDecimal monoVIbsRet) {
        this.monoVIbsRet = monoVIbsRet;
    }

    public BigDecimal getMonoAdRemCbsRet() {
        return monoAdRemCbsRet;
    }

    public void setMonoAdRemCbsRet(BigDecimal monoAdRemCbsRet) {
        this.monoAdRemCbsRet = monoAdRemCbsRet;
    }

    public BigDecimal getMonoVCbsRet() {
        return monoVCbsRet;
    }

    public void setMonoVCbsRet(BigDecimal monoVCbsRet) {
        this.monoVCbsRet = monoVCbsRet;
    }

    public BigDecimal getMonoPDifIbs() {
        return monoPDifIbs;
    }

    public void setMonoPDifIbs(BigDecimal monoPDifIbs) {
        this.monoPDifIbs = monoPDifIbs;
    }

    public BigDecimal getMonoVIbsDif() {
        return monoVIbsDif;
    }

    public void setMonoVIbsDif(BigDecimal monoVIbsDif) {
        this.monoVIbsDif = monoVIbsDif;
    }

    public BigDecimal getMonoPDifCbs() {
        return monoPDifCbs;
    }

    public void setMonoPDifCbs(BigDecimal monoPDifCbs) {
        this.monoPDifCbs = monoPDifCbs;
    }

    public BigDecimal getMonoVDifCbs() {
        return monoVDifCbs;
    }

    public void setMonoVDifCbs(BigDecimal monoVDifCbs) {
        this.monoVDifCbs = monoVDifCbs;
    }

    public BigDecimal getMonoVTotIbsItem() {
        return monoVTotIbsItem;
    }

    public void setMonoVTotIbsItem(BigDecimal monoVTotIbsItem) {
        this.monoVTotIbsItem = monoVTotIbsItem;
    }

    public BigDecimal getMonoVTotCbsItem() {
        return monoVTotCbsItem;
    }

    public void setMonoVTotCbsItem(BigDecimal monoVTotCbsItem) {
        this.monoVTotCbsItem = monoVTotCbsItem;
    }

    public BigDecimal getTransfVIbs() {
        return transfVIbs;
    }

    public void setTransfVIbs(BigDecimal transfVIbs) {
        this.transfVIbs = transfVIbs;
    }

    public BigDecimal getTransfVCbs() {
        return transfVCbs;
    }

    public void setTransfVCbs(BigDecimal transfVCbs) {
        this.transfVCbs = transfVCbs;
    }

    public BigDecimal getZfmVCredPresIbs() {
        return zfmVCredPresIbs;
    }

    public void setZfmVCredPresIbs(BigDecimal zfmVCredPresIbs) {
        this.zfmVCredPresIbs = zfmVCredPresIbs;
    }

    public NfeDetalheVO getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalheVO nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
