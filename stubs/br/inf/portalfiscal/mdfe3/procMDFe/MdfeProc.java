// Stand-in for the generated JAXB class of the MDF-e 3.00 schema (portalfiscal.inf.br); only the members the project calls.
package br.inf.portalfiscal.mdfe3.procMDFe;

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
@XmlType(name = "MdfeProc", propOrder = {"mDFe", "protMDFe"})
@XmlRootElement(name = "mdfeProc")
public class MdfeProc {

    @XmlElement(name = "MDFe")
    protected TMDFe mDFe;
    @XmlElement(name = "protMDFe")
    protected TProtMDFe protMDFe;
    @XmlAttribute(name = "versao")
    protected String versao;
    @XmlAttribute(name = "ipTransmissor")
    protected String ipTransmissor;

    public TMDFe getMDFe() {
        return mDFe;
    }

    public void setMDFe(TMDFe value) {
        this.mDFe = value;
    }

    public TProtMDFe getProtMDFe() {
        return protMDFe;
    }

    public void setProtMDFe(TProtMDFe value) {
        this.protMDFe = value;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String value) {
        this.versao = value;
    }

    public String getIpTransmissor() {
        return ipTransmissor;
    }

    public void setIpTransmissor(String value) {
        this.ipTransmissor = value;
    }
}
