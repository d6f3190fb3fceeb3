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
@XmlType(name = "TCDPS", propOrder = {"infDPS", "signature"})
@XmlRootElement(name = "DPS")
public class TCDPS {

    @XmlElement(name = "infDPS")
    protected TCInfDPS infDPS;
    @XmlAnyElement
    protected Element signature;
    @XmlAttribute(name = "versao")
    protected String versao;

    public TCInfDPS getInfDPS() {
        return infDPS;
    }

    public void setInfDPS(TCInfDPS value) {
        this.infDPS = value;
    }

    public Element getSignature() {
        return signature;
    }

    public void setSignature(Element value) {
        this.signature = value;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String value) {
        this.versao = value;
    }
}
