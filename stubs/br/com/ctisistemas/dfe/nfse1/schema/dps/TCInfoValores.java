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
@XmlType(name = "TCInfoValores", propOrder = {"vServPrest", "vDescCondIncond", "trib"})
public class TCInfoValores {

    @XmlElement(name = "vServPrest")
    protected TCVServPrest vServPrest;
    @XmlElement(name = "vDescCondIncond")
    protected TCVDescCondIncond vDescCondIncond;
    @XmlElement(name = "trib")
    protected TCInfoTributacao trib;

    public TCVServPrest getVServPrest() {
        return vServPrest;
    }

    public void setVServPrest(TCVServPrest value) {
        this.vServPrest = value;
    }

    public TCVDescCondIncond getVDescCondIncond() {
        return vDescCondIncond;
    }

    public void setVDescCondIncond(TCVDescCondIncond value) {
        this.vDescCondIncond = value;
    }

    public TCInfoTributacao getTrib() {
        return trib;
    }

    public void setTrib(TCInfoTributacao value) {
        this.trib = value;
    }
}
