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
@XmlType(name = "TCTribFederal", propOrder = {"vRetCP", "vRetIRRF", "vRetCSLL", "vPis", "vCofins"})
public class TCTribFederal {

    @XmlElement(name = "vRetCP")
    protected String vRetCP;
    @XmlElement(name = "vRetIRRF")
    protected String vRetIRRF;
    @XmlElement(name = "vRetCSLL")
    protected String vRetCSLL;
    @XmlElement(name = "vPis")
    protected String vPis;
    @XmlElement(name = "vCofins")
    protected String vCofins;

    public String getVRetCP() {
        return vRetCP;
    }

    public void setVRetCP(String value) {
        this.vRetCP = value;
    }

    public String getVRetIRRF() {
        return vRetIRRF;
    }

    public void setVRetIRRF(String value) {
        this.vRetIRRF = value;
    }

    public String getVRetCSLL() {
        return vRetCSLL;
    }

    public void setVRetCSLL(String value) {
        this.vRetCSLL = value;
    }

    public String getVPis() {
        return vPis;
    }

    public void setVPis(String value) {
        this.vPis = value;
    }

    public String getVCofins() {
        return vCofins;
    }

    public void setVCofins(String value) {
        this.vCofins = value;
    }
}
