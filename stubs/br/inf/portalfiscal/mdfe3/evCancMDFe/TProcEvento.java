// Stand-in for the generated JAXB class of the MDF-e 3.00 schema (portalfiscal.inf.br); only the members the project calls.
package br.inf.portalfiscal.mdfe3.evCancMDFe;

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
@XmlType(name = "TProcEvento", propOrder = {"eventoMDFe", "retEventoMDFe"})
@XmlRootElement(name = "procEventoMDFe")
public class TProcEvento {

    @XmlElement(name = "eventoMDFe")
    protected TEvento eventoMDFe;
    @XmlElement(name = "retEventoMDFe")
    protected TRetEvento retEventoMDFe;
    @XmlAttribute(name = "versao")
    protected String versao;
    @XmlAttribute(name = "ipTransmissor")
    protected String ipTransmissor;

    public TEvento getEventoMDFe() {
        return eventoMDFe;
    }

    public void setEventoMDFe(TEvento value) {
        this.eventoMDFe = value;
    }

    public TRetEvento getRetEventoMDFe() {
        return retEventoMDFe;
    }

    public void setRetEventoMDFe(TRetEvento value) {
        this.retEventoMDFe = value;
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
