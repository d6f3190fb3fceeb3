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
@XmlType(name = "TCInfoTributacao", propOrder = {"tribMun", "tribFed", "totTrib"})
public class TCInfoTributacao {

    @XmlElement(name = "tribMun")
    protected TCTribMunicipal tribMun;
    @XmlElement(name = "tribFed")
    protected TCTribFederal tribFed;
    @XmlElement(name = "totTrib")
    protected TCTribTotal totTrib;

    public TCTribMunicipal getTribMun() {
        return tribMun;
    }

    public void setTribMun(TCTribMunicipal value) {
        this.tribMun = value;
    }

    public TCTribFederal getTribFed() {
        return tribFed;
    }

    public void setTribFed(TCTribFederal value) {
        this.tribFed = value;
    }

    public TCTribTotal getTotTrib() {
        return totTrib;
    }

    public void setTotTrib(TCTribTotal value) {
        this.totTrib = value;
    }
}
