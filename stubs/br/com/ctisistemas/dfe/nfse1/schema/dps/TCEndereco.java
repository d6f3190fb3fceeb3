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
@XmlType(name = "TCEndereco", propOrder = {"endNac", "xLgr", "nro", "xCpl", "xBairro"})
public class TCEndereco {

    @XmlElement(name = "endNac")
    protected TCEnderecoNacional endNac;
    @XmlElement(name = "xLgr")
    protected String xLgr;
    @XmlElement(name = "nro")
    protected String nro;
    @XmlElement(name = "xCpl")
    protected String xCpl;
    @XmlElement(name = "xBairro")
    protected String xBairro;

    public TCEnderecoNacional getEndNac() {
        return endNac;
    }

    public void setEndNac(TCEnderecoNacional value) {
        this.endNac = value;
    }

    public String getXLgr() {
        return xLgr;
    }

    public void setXLgr(String value) {
        this.xLgr = value;
    }

    public String getNro() {
        return nro;
    }

    public void setNro(String value) {
        this.nro = value;
    }

    public String getXCpl() {
        return xCpl;
    }

    public void setXCpl(String value) {
        this.xCpl = value;
    }

    public String getXBairro() {
        return xBairro;
    }

    public void setXBairro(String value) {
        this.xBairro = value;
    }
}
