// Stand-in for the generated JAXB class of the MDF-e 3.00 schema (portalfiscal.inf.br); only the members the project calls.
package br.inf.portalfiscal.mdfe3.enviMDFe;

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
@XmlType(name = "TEnviMDFe", propOrder = {"idLote", "mDFe"})
@XmlRootElement(name = "enviMDFe")
public class TEnviMDFe {

    @XmlElement(name = "idLote")
    protected String idLote;
    @XmlElement(name = "MDFe")
    protected TMDFe mDFe;
    @XmlAttribute(name = "versao")
    protected String versao;

    public String getIdLote() {
        return idLote;
    }

    public void setIdLote(String value) {
        this.idLote = value;
    }

    public TMDFe getMDFe() {
        return mDFe;
    }

    public void setMDFe(TMDFe value) {
        this.mDFe = value;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String value) {
        this.versao = value;
    }
}
