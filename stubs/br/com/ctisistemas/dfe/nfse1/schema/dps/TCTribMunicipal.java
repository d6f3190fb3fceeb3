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
@XmlType(name = "TCTribMunicipal", propOrder = {"tribISSQN", "pAliq", "tpRetISSQN"})
public class TCTribMunicipal {

    @XmlElement(name = "tribISSQN")
    protected String tribISSQN;
    @XmlElement(name = "pAliq")
    protected String pAliq;
    @XmlElement(name = "tpRetISSQN")
    protected String tpRetISSQN;

    public String getTribISSQN() {
        return tribISSQN;
    }

    public void setTribISSQN(String value) {
        this.tribISSQN = value;
    }

    public String getPAliq() {
        return pAliq;
    }

    public void setPAliq(String value) {
        this.pAliq = value;
    }

    public String getTpRetISSQN() {
        return tpRetISSQN;
    }

    public void setTpRetISSQN(String value) {
        this.tpRetISSQN = value;
    }
}
