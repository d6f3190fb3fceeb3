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
@XmlType(name = "TCCServ", propOrder = {"cTribNac", "cTribMun", "xDescServ", "cNBS"})
public class TCCServ {

    @XmlElement(name = "cTribNac")
    protected String cTribNac;
    @XmlElement(name = "cTribMun")
    protected String cTribMun;
    @XmlElement(name = "xDescServ")
    protected String xDescServ;
    @XmlElement(name = "cNBS")
    protected String cNBS;

    public String getCTribNac() {
        return cTribNac;
    }

    public void setCTribNac(String value) {
        this.cTribNac = value;
    }

    public String getCTribMun() {
        return cTribMun;
    }

    public void setCTribMun(String value) {
        this.cTribMun = value;
    }

    public String getXDescServ() {
        return xDescServ;
    }

    public void setXDescServ(String value) {
        this.xDescServ = value;
    }

    public String getCNBS() {
        return cNBS;
    }

    public void setCNBS(String value) {
        this.cNBS = value;
    }
}
