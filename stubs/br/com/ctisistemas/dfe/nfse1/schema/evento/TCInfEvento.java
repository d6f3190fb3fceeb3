// Stand-in for the generated JAXB class of the national NFS-e schema (DPS/NFSe 1.00) in the vendor DF-e library; only the members the project calls.
package br.com.ctisistemas.dfe.nfse1.schema.evento;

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
@XmlType(name = "TCInfEvento", propOrder = {"verAplic", "ambGer", "nSeqEvento", "dhProc", "nDFe", "pedRegEvento"})
public class TCInfEvento {

    @XmlElement(name = "verAplic")
    protected String verAplic;
    @XmlElement(name = "ambGer")
    protected String ambGer;
    @XmlElement(name = "nSeqEvento")
    protected String nSeqEvento;
    @XmlElement(name = "dhProc")
    protected String dhProc;
    @XmlElement(name = "nDFe")
    protected String nDFe;
    @XmlElement(name = "pedRegEvento")
    protected TCPedRegEvt pedRegEvento;
    @XmlAttribute(name = "Id")
    protected String id;

    public String getVerAplic() {
        return verAplic;
    }

    public void setVerAplic(String value) {
        this.verAplic = value;
    }

    public String getAmbGer() {
        return ambGer;
    }

    public void setAmbGer(String value) {
        this.ambGer = value;
    }

    public String getNSeqEvento() {
        return nSeqEvento;
    }

    public void setNSeqEvento(String value) {
        this.nSeqEvento = value;
    }

    public String getDhProc() {
        return dhProc;
    }

    public void setDhProc(String value) {
        this.dhProc = value;
    }

    public String getNDFe() {
        return nDFe;
    }

    public void setNDFe(String value) {
        this.nDFe = value;
    }

    public TCPedRegEvt getPedRegEvento() {
        return pedRegEvento;
    }

    public void setPedRegEvento(TCPedRegEvt value) {
        this.pedRegEvento = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
