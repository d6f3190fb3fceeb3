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
@XmlType(name = "TCValoresNFSe", propOrder = {"vCalcDR", "tpBM", "vCalcBM", "vBC", "pAliqAplic", "vISSQN", "vTotalRet", "vLiq"})
public class TCValoresNFSe {

    @XmlElement(name = "vCalcDR")
    protected String vCalcDR;
    @XmlElement(name = "tpBM")
    protected String tpBM;
    @XmlElement(name = "vCalcBM")
    protected String vCalcBM;
    @XmlElement(name = "vBC")
    protected String vBC;
    @XmlElement(name = "pAliqAplic")
    protected String pAliqAplic;
    @XmlElement(name = "vISSQN")
    protected String vISSQN;
    @XmlElement(name = "vTotalRet")
    protected String vTotalRet;
    @XmlElement(name = "vLiq")
    protected String vLiq;

    public String getVCalcDR() {
        return vCalcDR;
    }

    public void setVCalcDR(String value) {
        this.vCalcDR = value;
    }

    public String getTpBM() {
        return tpBM;
    }

    public void setTpBM(String value) {
        this.tpBM = value;
    }

    public String getVCalcBM() {
        return vCalcBM;
    }

    public void setVCalcBM(String value) {
        this.vCalcBM = value;
    }

    public String getVBC() {
        return vBC;
    }

    public void setVBC(String value) {
        this.vBC = value;
    }

    public String getPAliqAplic() {
        return pAliqAplic;
    }

    public void setPAliqAplic(String value) {
        this.pAliqAplic = value;
    }

    public String getVISSQN() {
        return vISSQN;
    }

    public void setVISSQN(String value) {
        this.vISSQN = value;
    }

    public String getVTotalRet() {
        return vTotalRet;
    }

    public void setVTotalRet(String value) {
        this.vTotalRet = value;
    }

    public String getVLiq() {
        return vLiq;
    }

    public void setVLiq(String value) {
        this.vLiq = value;
    }
}
