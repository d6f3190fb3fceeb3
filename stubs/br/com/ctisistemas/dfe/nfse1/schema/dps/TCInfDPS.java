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
@XmlType(name = "TCInfDPS", propOrder = {"tpAmb", "dhEmi", "verAplic", "serie", "nDPS", "dCompet", "tpEmit", "cLocEmi", "prest", "toma", "serv", "valores"})
public class TCInfDPS {

    @XmlElement(name = "tpAmb")
    protected String tpAmb;
    @XmlElement(name = "dhEmi")
    protected String dhEmi;
    @XmlElement(name = "verAplic")
    protected String verAplic;
    @XmlElement(name = "serie")
    protected String serie;
    @XmlElement(name = "nDPS")
    protected String nDPS;
    @XmlElement(name = "dCompet")
    protected String dCompet;
    @XmlElement(name = "tpEmit")
    protected String tpEmit;
    @XmlElement(name = "cLocEmi")
    protected String cLocEmi;
    @XmlElement(name = "prest")
    protected TCInfoPrestador prest;
    @XmlElement(name = "toma")
    protected TCInfoPessoa toma;
    @XmlElement(name = "serv")
    protected TCServ serv;
    @XmlElement(name = "valores")
    protected TCInfoValores valores;
    @XmlAttribute(name = "Id")
    protected String id;

    public String getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(String value) {
        this.tpAmb = value;
    }

    public String getDhEmi() {
        return dhEmi;
    }

    public void setDhEmi(String value) {
        this.dhEmi = value;
    }

    public String getVerAplic() {
        return verAplic;
    }

    public void setVerAplic(String value) {
        this.verAplic = value;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String value) {
        this.serie = value;
    }

    public String getNDPS() {
        return nDPS;
    }

    public void setNDPS(String value) {
        this.nDPS = value;
    }

    public String getDCompet() {
        return dCompet;
    }

    public void setDCompet(String value) {
        this.dCompet = value;
    }

    public String getTpEmit() {
        return tpEmit;
    }

    public void setTpEmit(String value) {
        this.tpEmit = value;
    }

    public String getCLocEmi() {
        return cLocEmi;
    }

    public void setCLocEmi(String value) {
        this.cLocEmi = value;
    }

    public TCInfoPrestador getPrest() {
        return prest;
    }

    public void setPrest(TCInfoPrestador value) {
        this.prest = value;
    }

    public TCInfoPessoa getToma() {
        return toma;
    }

    public void setToma(TCInfoPessoa value) {
        this.toma = value;
    }

    public TCServ getServ() {
        return serv;
    }

    public void setServ(TCServ value) {
        this.serv = value;
    }

    public TCInfoValores getValores() {
        return valores;
    }

    public void setValores(TCInfoValores value) {
        this.valores = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
