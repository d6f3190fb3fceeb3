// Stand-in for the generated JAXB class of the MDF-e 3.00 schema (portalfiscal.inf.br); only the members the project calls.
package br.inf.portalfiscal.mdfe3.consReciMDFe;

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
@XmlType(name = "TConsReciMDFe", propOrder = {"tpAmb", "nRec"})
@XmlRootElement(name = "consReciMDFe")
public class TConsReciMDFe {

    @XmlElement(name = "tpAmb")
    protected String tpAmb;
    @XmlElement(name = "nRec")
    protected String nRec;
    @XmlAttribute(name = "versao")
    protected String versao;

    public String getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(String value) {
        this.tpAmb = value;
    }

    public String getNRec() {
        return nRec;
    }

    public void setNRec(String value) {
        this.nRec = value;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String value) {
        this.versao = value;
    }
}
