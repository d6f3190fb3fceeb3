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
@XmlType(name = "TCInfPedReg", propOrder = {"tpAmb", "verAplic", "dhEvento", "cNPJAutor", "chNFSe", "nPedRegEvento", "e101101"})
public class TCInfPedReg {

    @XmlElement(name = "tpAmb")
    protected String tpAmb;
    @XmlElement(name = "verAplic")
    protected String verAplic;
    @XmlElement(name = "dhEvento")
    protected String dhEvento;
    @XmlElement(name = "CNPJAutor")
    protected String cNPJAutor;
    @XmlElement(name = "chNFSe")
    protected String chNFSe;
    @XmlElement(name = "nPedRegEvento")
    protected String nPedRegEvento;
    @XmlElement(name = "e101101")
    protected TE101101 e101101;
    @XmlAttribute(name = "Id")
    protected String id;

    public String getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(String value) {
        this.tpAmb = value;
    }

    public String getVerAplic() {
        return verAplic;
    }

    public void setVerAplic(String value) {
        this.verAplic = value;
    }

    public String getDhEvento() {
        return dhEvento;
    }

    public void setDhEvento(String value) {
        this.dhEvento = value;
    }

    public String getCNPJAutor() {
        return cNPJAutor;
    }

    public void setCNPJAutor(String value) {
        this.cNPJAutor = value;
    }

    public String getChNFSe() {
        return chNFSe;
    }

    public void setChNFSe(String value) {
        this.chNFSe = value;
    }

    public String getNPedRegEvento() {
        return nPedRegEvento;
    }

    public void setNPedRegEvento(String value) {
        this.nPedRegEvento = value;
    }

    public TE101101 getE101101() {
        return e101101;
    }

    public void setE101101(TE101101 value) {
        this.e101101 = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
