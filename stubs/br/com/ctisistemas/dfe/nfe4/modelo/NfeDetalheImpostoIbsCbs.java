// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIbsCbs: the library-side
// NF-e model, a plain mirror of modelo.NfeDetalheImpostoIbsCbs with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;

public class NfeDetalheImpostoIbsCbs {

    private String cst;
    private String cct;
    private String regCst;
    private String regCct;
    private String credPresC;
    private Integer indDoacao;
    private Integer zfmTpCredPresIbs;
    private BigDecimal baseCalculo;
    private BigDecimal ibsPUf;
    private BigDecimal ibsVUf;
    private BigDecimal ibsPDifUf;
    private BigDecimal ibsVDifUf;
    private BigDecimal ibsVDevTribUf;
    private BigDecimal ibsPRedAliqUf;
    private BigDecimal ibsPAliqEfetUf;
    private BigDecimal ibsPMun;
    private BigDecimal ibsVMun;
    private BigDecimal ibsPDifMun;
    private BigDecimal ibsVDifMun;
    private BigDecimal ibsVDevTribMun;
    private BigDecimal ibsPRedAliqMun;
    private BigDecimal ibsPAliqEfetMun;
    private BigDecimal ibsV;
    private BigDecimal cbsP;
    private BigDecimal cbsV;
    private BigDecimal cbsPDif;
    private BigDecimal cbsVDif;
    private BigDecimal cbsVDevTrib;
    private BigDecimal cbsPRedAliq;
    private BigDecimal cbsPAliqEfet;
    private BigDecimal regPAliqEfetIbsUf;
    private BigDecimal regVTribIbsUf;
    private BigDecimal regPAliqEfetIbsMun;
    private BigDecimal regVTribIbsMun;
    private BigDecimal regPAliqEfetCbs;
    private BigDecimal regVTribCbs;
    private BigDecimal credPresBc;
    private BigDecimal ibsPCredPres;
    private BigDecimal ibsVCredPres;
    private BigDecimal ibsVCredPresCondSus;
    private BigDecimal cbsPCredPres;
    private BigDecimal cbsVCredPres;
    private BigDecimal cbsVCredPresCondSus;
    private BigDecimal govPAliqIbsUf;
    private BigDecimal govVTribIbsUf;
    private BigDecimal govPAliqIbsMun;
    private BigDecimal govVTribIbsMun;
    private BigDecimal govPAliqCbs;
    private BigDecimal govVTribCbs;
    private BigDecimal monoQBc;
    private BigDecimal monoAdRemIbs;
    private BigDecimal monoAdRemCbs;
    private BigDecimal monoVIbs;
    private BigDecimal monoVCbs;
    private BigDecimal monoQBcReten;
    private BigDecimal monoAdRemIbsReten;
    private BigDecimal monoVIbsReten;
    private BigDecimal monoAdRemCbsReten;
    private BigDecimal monoVCbsReten;
    private BigDecimal monoQBcRet;
    private BigDecimal monoAdRemIbsRet;
    private BigDecimal monoVIbsRet;
    private BigDecimal monoAdRemCbsRet;
    private BigDecimal monoVCbsRet;
    private BigDecimal monoPDifIbs;
    private BigDecimal monoVIbsDif;
    private BigDecimal monoPDifCbs;
    private BigDecimal monoVDifCbs;
    private BigDecimal monoVTotIbsItem;
    private BigDecimal monoVTotCbsItem;
    private BigDecimal transfVIbs;
    private BigDecimal transfVCbs;
    private BigDecimal zfmVCredPresIbs;
    private NfeDetalhe nfeDetalhe;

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

    public NfeDetalhe getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalhe nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
