// Stand-in for the generated JAXB class of the national NFS-e schema (DPS/NFSe 1.00) in the vendor DF-e library; only the members the project calls.
package br.com.ctisistemas.dfe.nfse1.schema.dps;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TCInfNFSe", propOrder = {"xLocEmi", "xLocPrestacao", "nNFSe", "cLocIncid", "xLocIncid", "xTribNac", "xTribMun", "verAplic", "ambGer", "tpEmis", "procEmi", "cStat", "dhProc", "nDFSe", "emit", "valores", "dps"})
public class TCInfNFSe {

    @XmlElement(name = "xLocEmi")
    protected String xLocEmi;
    @XmlElement(name = "xLocPrestacao")
    protected String xLocPrestacao;
    @XmlElement(name = "nNFSe")
    protected String nNFSe;
    @XmlElement(name = "cLocIncid")
    protected String cLocIncid;
    @XmlElement(name = "xLocIncid")
    protected String xLocIncid;
    @XmlElement(name = "xTribNac")
    protected String xTribNac;
    @XmlElement(name = "xTribMun")
    protected String xTribMun;
    @XmlElement(name = "verAplic")
    protected String verAplic;
    @XmlElement(name = "ambGer")
    protected String ambGer;
    @XmlElement(name = "tpEmis")
    protected String tpEmis;
    @XmlElement(name = "procEmi")
    protected String procEmi;
    @XmlElement(name = "cStat")
    protected String cStat;
    @XmlElement(name = "dhProc")
    protected String dhProc;
    @XmlElement(name = "nDFSe")
    protected String nDFSe;
    @XmlElement(name = "emit")
    protected TCEmitente emit;
    @XmlElement(name = "valores")
    protected TCValoresNFSe valores;
    @XmlElement(name = "DPS")
    protected TCDPS dps;
    @XmlAttribute(name = "Id")
    protected String id;

    public String getXLocEmi() {
        return xLocEmi;
    }

    public void setXLocEmi(String value) {
        this.xLocEmi = value;
    }

    public String getXLocPrestacao() {
        return xLocPrestacao;
    }

    public void setXLocPrestacao(String value) {
        this.xLocPrestacao = value;
    }

    public String getNNFSe() {
        return nNFSe;
    }

    public void setNNFSe(String value) {
        this.nNFSe = value;
    }

    public String getCLocIncid() {
        return cLocIncid;
    }

    public void setCLocIncid(String value) {
        this.cLocIncid = value;
    }

    public String getXLocIncid() {
        return xLocIncid;
    }

    public void setXLocIncid(String value) {
        this.xLocIncid = value;
    }

    public String getXTribNac() {
        return xTribNac;
    }

    public void setXTribNac(String value) {
        this.xTribNac = value;
    }

    public String getXTribMun() {
        return xTribMun;
    }

    public void setXTribMun(String value) {
        this.xTribMun = value;
    }

    public String getVerAplic() {
        return verAplic;
    }

    public void setVerAplic(String value) {
        this.verAplic = value;
    }

    public String getAmbGer() {
        return ambGer;
    }

    public void setAmbGer(String value) {
        this.ambGer = value;
    }

    public String getTpEmis() {
        return tpEmis;
    }

    public void setTpEmis(String value) {
        this.tpEmis = value;
    }

    public String getProcEmi() {
        return procEmi;
    }

    public void setProcEmi(String value) {
        this.procEmi = value;
    }

    public String getCStat() {
        return cStat;
    }

    public void setCStat(String value) {
        this.cStat = value;
    }

    public String getDhProc() {
        return dhProc;
    }

    public void setDhProc(String value) {
        this.dhProc = value;
    }

    public String getNDFSe() {
        return nDFSe;
    }

    public void setNDFSe(String value) {
        this.nDFSe = value;
    }

    public TCEmitente getEmit() {
        return emit;
    }

    public void setEmit(TCEmitente value) {
        this.emit = value;
    }

    public TCValoresNFSe getValores() {
        return valores;
    }

    public void setValores(TCValoresNFSe value) {
        this.valores = value;
    }

    public TCDPS getDPS() {
        return dps;
    }

    public void setDPS(TCDPS value) {
        this.dps = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
