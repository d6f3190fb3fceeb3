/*
 * Holds the calculation's inputs and results as plain mutable properties, with no logic,
 * validation or defaults of its own. Every field starts as null and keeps whatever the last setter
 * stored, so any getter may return null until something has filled it. Values move in and out only
 * through the paired getters and setters. Nothing here ties one value to another, so any
 * relationship between an amount and its rate or base is kept by callers.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Input and result values of CteCalculoControle (not an entity). Names follow the calculator; the
 * editor copies them from and back to the CteCabecalho fields.
 */
public class CteCalculo implements Serializable {

    /**
     * The version number is fixed, so Java serialization still accepts a stream written after
     * fields were added or removed, and fields absent from the stream come back as null; changing
     * the number makes every earlier serialized copy fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The three codes are Strings, so leading zeros survive and no numeric range is checked; an
     * empty string and null are distinct values here.
     */
    private String ibsCbsCst;
    private String ibsCbsCct;
    private String cstIcms;
    /**
     * Boxed so that an unset value can be null; code that compares it with an int unboxes it and
     * throws NullPointerException while it is still null.
     */
    private Integer tpEnteGov;
    /**
     * All amounts and percentages are BigDecimal, which keeps scale: new BigDecimal("10.0") and
     * new BigDecimal("10.00") are not equal under equals, while compareTo returns 0 for them, so
     * compare values with compareTo.
     */
    private BigDecimal valorTotalServico;
    /**
     * Stored exactly as given; no range such as 0 to 100 is enforced, and negative values are
     * accepted.
     */
    private BigDecimal pRedutorGov;
    /**
     * Fields with the ibs prefix ending in Uf form one group, and those ending in Mun below form a
     * parallel group with the same suffixes P, PRedAliq, PAliqEfet, V and PDif.
     */
    private BigDecimal ibsPUf;
    private BigDecimal ibsPRedAliqUf;
    private BigDecimal ibsPAliqEfetUf;
    private BigDecimal ibsVUf;
    private BigDecimal ibsPDifUf;
    private BigDecimal ibsPMun;
    private BigDecimal ibsPRedAliqMun;
    private BigDecimal ibsPAliqEfetMun;
    private BigDecimal ibsVMun;
    private BigDecimal ibsPDifMun;
    /**
     * Nothing here links ibsV to ibsVUf or ibsVMun; whatever the caller stores is returned
     * unchanged.
     */
    private BigDecimal ibsV;
    /**
     * ibsCbsBc is the only field whose name is shared by the ibs and cbs fields.
     */
    private BigDecimal ibsCbsBc;
    /**
     * The cbs group repeats the P, PRedAliq, PAliqEfet, V and PDif suffixes of the ibs groups,
     * without a Uf or Mun split.
     */
    private BigDecimal cbsP;
    private BigDecimal cbsPRedAliq;
    private BigDecimal cbsPAliqEfet;
    private BigDecimal cbsV;
    private BigDecimal cbsPDif;
    /**
     * The gov fields come in PAliq and VTrib pairs for IbsUf, IbsMun and Cbs, mirroring the three
     * groups above.
     */
    private BigDecimal govPAliqIbsUf;
    private BigDecimal govVTribIbsUf;
    private BigDecimal govPAliqIbsMun;
    private BigDecimal govVTribIbsMun;
    private BigDecimal govPAliqCbs;
    private BigDecimal govVTribCbs;
    /**
     * The ICMS fields from here on are independent of the ibs and cbs fields; no setter reads or
     * updates any other field.
     */
    private BigDecimal valorBcIcms;
    private BigDecimal valorIcms;
    private BigDecimal aliquotaIcms;
    private BigDecimal percentualReducaoBc;
    /**
     * The StRetido fields hold a base, a value and a rate side by side; the value is not
     * recomputed when the base or rate changes.
     */
    private BigDecimal valorBcIcmsStRetido;
    private BigDecimal valorIcmsStRetido;
    private BigDecimal aliquotaIcmsStRetido;
    private BigDecimal valorBcIcmsOutraUf;
    private BigDecimal percentualReducaoBcOutraUf;
    private BigDecimal valorIcmsOutraUf;
    private BigDecimal aliquotaIcmsOutraUf;
    /**
     * Percentages keep whatever scale and precision they arrive with; no rounding mode is applied
     * on set or get.
     */
    private BigDecimal percentualPartilha;
    private BigDecimal percentualIcmsFcpUfTermino;
    private BigDecimal aliquotaInternaUfTermino;
    private BigDecimal aliquotaInterestadual;
    private BigDecimal valorBcIcmsUfTermino;
    private BigDecimal valorIcmsFcpUfTermino;
    /**
     * The two partilha values are stored separately, and nothing here makes them add up to
     * valorIcmsUfTermino or any other field.
     */
    private BigDecimal valorIcmsPartilhaUfTermino;
    /**
     * Every field type here is Serializable, so the object serializes as a whole; a field of a
     * non-serializable type would make serialization throw NotSerializableException unless marked
     * transient.
     */
    private BigDecimal valorIcmsPartilhaUfInicio;

    /**
     * Getters return the stored reference itself; sharing it is harmless for String, Integer and
     * BigDecimal because those types are immutable.
     */
    public String getIbsCbsCst() {
        return ibsCbsCst;
    }

    public void setIbsCbsCst(String ibsCbsCst) {
        this.ibsCbsCst = ibsCbsCst;
    }

    public String getIbsCbsCct() {
        return ibsCbsCct;
    }

    public void setIbsCbsCct(String ibsCbsCct) {
        this.ibsCbsCct = ibsCbsCct;
    }

    public String getCstIcms() {
        return cstIcms;
    }

    public void setCstIcms(String cstIcms) {
        this.cstIcms = cstIcms;
    }

    public Integer getTpEnteGov() {
        return tpEnteGov;
    }

    /**
     * Setters accept null, which clears the value, and never validate or copy the argument.
     */
    public void setTpEnteGov(Integer tpEnteGov) {
        this.tpEnteGov = tpEnteGov;
    }

    public BigDecimal getValorTotalServico() {
        return valorTotalServico;
    }

    public void setValorTotalServico(BigDecimal valorTotalServico) {
        this.valorTotalServico = valorTotalServico;
    }

    /**
     * The lowercase p after get matters for JavaBeans introspection: getpRedutorGov yields the
     * property name pRedutorGov, which an expression such as calc.pRedutorGov resolves to, whereas
     * getPRedutorGov would yield PRedutorGov, because a name whose first two letters are capitals
     * is not decapitalized.
     */
    public BigDecimal getpRedutorGov() {
        return pRedutorGov;
    }

    /**
     * The setter uses the same spelling so the pair forms one read-write property; a getter and
     * setter spelled differently would be seen as two separate properties, one read-only and one
     * write-only.
     */
    public void setpRedutorGov(BigDecimal pRedutorGov) {
        this.pRedutorGov = pRedutorGov;
    }

    public BigDecimal getIbsPUf() {
        return ibsPUf;
    }

    public void setIbsPUf(BigDecimal ibsPUf) {
        this.ibsPUf = ibsPUf;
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

    public BigDecimal getIbsPMun() {
        return ibsPMun;
    }

    public void setIbsPMun(BigDecimal ibsPMun) {
        this.ibsPMun = ibsPMun;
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

    public BigDecimal getIbsV() {
        return ibsV;
    }

    public void setIbsV(BigDecimal ibsV) {
        this.ibsV = ibsV;
    }

    public BigDecimal getIbsCbsBc() {
        return ibsCbsBc;
    }

    public void setIbsCbsBc(BigDecimal ibsCbsBc) {
        this.ibsCbsBc = ibsCbsBc;
    }

    public BigDecimal getCbsP() {
        return cbsP;
    }

    public void setCbsP(BigDecimal cbsP) {
        this.cbsP = cbsP;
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

    public BigDecimal getValorBcIcms() {
        return valorBcIcms;
    }

    public void setValorBcIcms(BigDecimal valorBcIcms) {
        this.valorBcIcms = valorBcIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public BigDecimal getPercentualReducaoBc() {
        return percentualReducaoBc;
    }

    public void setPercentualReducaoBc(BigDecimal percentualReducaoBc) {
        this.percentualReducaoBc = percentualReducaoBc;
    }

    public BigDecimal getValorBcIcmsStRetido() {
        return valorBcIcmsStRetido;
    }

    public void setValorBcIcmsStRetido(BigDecimal valorBcIcmsStRetido) {
        this.valorBcIcmsStRetido = valorBcIcmsStRetido;
    }

    public BigDecimal getValorIcmsStRetido() {
        return valorIcmsStRetido;
    }

    public void setValorIcmsStRetido(BigDecimal valorIcmsStRetido) {
        this.valorIcmsStRetido = valorIcmsStRetido;
    }

    public BigDecimal getAliquotaIcmsStRetido() {
        return aliquotaIcmsStRetido;
    }

    public void setAliquotaIcmsStRetido(BigDecimal aliquotaIcmsStRetido) {
        this.aliquotaIcmsStRetido = aliquotaIcmsStRetido;
    }

    public BigDecimal getValorBcIcmsOutraUf() {
        return valorBcIcmsOutraUf;
    }

    public void setValorBcIcmsOutraUf(BigDecimal valorBcIcmsOutraUf) {
        this.valorBcIcmsOutraUf = valorBcIcmsOutraUf;
    }

    public BigDecimal getPercentualReducaoBcOutraUf() {
        return percentualReducaoBcOutraUf;
    }

    public void setPercentualReducaoBcOutraUf(BigDecimal percentualReducaoBcOutraUf) {
        this.percentualReducaoBcOutraUf = percentualReducaoBcOutraUf;
    }

    public BigDecimal getValorIcmsOutraUf() {
        return valorIcmsOutraUf;
    }

    public void setValorIcmsOutraUf(BigDecimal valorIcmsOutraUf) {
        this.valorIcmsOutraUf = valorIcmsOutraUf;
    }

    public BigDecimal getAliquotaIcmsOutraUf() {
        return aliquotaIcmsOutraUf;
    }

    public void setAliquotaIcmsOutraUf(BigDecimal aliquotaIcmsOutraUf) {
        this.aliquotaIcmsOutraUf = aliquotaIcmsOutraUf;
    }

    public BigDecimal getPercentualPartilha() {
        return percentualPartilha;
    }

    public void setPercentualPartilha(BigDecimal percentualPartilha) {
        this.percentualPartilha = percentualPartilha;
    }

    public BigDecimal getPercentualIcmsFcpUfTermino() {
        return percentualIcmsFcpUfTermino;
    }

    public void setPercentualIcmsFcpUfTermino(BigDecimal percentualIcmsFcpUfTermino) {
        this.percentualIcmsFcpUfTermino = percentualIcmsFcpUfTermino;
    }

    public BigDecimal getAliquotaInternaUfTermino() {
        return aliquotaInternaUfTermino;
    }

    public void setAliquotaInternaUfTermino(BigDecimal aliquotaInternaUfTermino) {
        this.aliquotaInternaUfTermino = aliquotaInternaUfTermino;
    }

    public BigDecimal getAliquotaInterestadual() {
        return aliquotaInterestadual;
    }

    public void setAliquotaInterestadual(BigDecimal aliquotaInterestadual) {
        this.aliquotaInterestadual = aliquotaInterestadual;
    }

    public BigDecimal getValorBcIcmsUfTermino() {
        return valorBcIcmsUfTermino;
    }

    public void setValorBcIcmsUfTermino(BigDecimal valorBcIcmsUfTermino) {
        this.valorBcIcmsUfTermino = valorBcIcmsUfTermino;
    }

    public BigDecimal getValorIcmsFcpUfTermino() {
        return valorIcmsFcpUfTermino;
    }

    public void setValorIcmsFcpUfTermino(BigDecimal valorIcmsFcpUfTermino) {
        this.valorIcmsFcpUfTermino = valorIcmsFcpUfTermino;
    }

    public BigDecimal getValorIcmsPartilhaUfTermino() {
        return valorIcmsPartilhaUfTermino;
    }

    public void setValorIcmsPartilhaUfTermino(BigDecimal valorIcmsPartilhaUfTermino) {
        this.valorIcmsPartilhaUfTermino = valorIcmsPartilhaUfTermino;
    }

    /**
     * Like every getter here, it returns null until its setter has been called with a value.
     */
    public BigDecimal getValorIcmsPartilhaUfInicio() {
        return valorIcmsPartilhaUfInicio;
    }

    public void setValorIcmsPartilhaUfInicio(BigDecimal valorIcmsPartilhaUfInicio) {
        this.valorIcmsPartilhaUfInicio = valorIcmsPartilhaUfInicio;
    }
}
