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
@XmlType(name = "TCEmitente", propOrder = {"cnpj", "cpf", "im", "xNome", "xFant", "enderNac", "fone", "email"})
public class TCEmitente {

    @XmlElement(name = "CNPJ")
    protected String cnpj;
    @XmlElement(name = "CPF")
    protected String cpf;
    @XmlElement(name = "IM")
    protected String im;
    @XmlElement(name = "xNome")
    protected String xNome;
    @XmlElement(name = "xFant")
    protected String xFant;
    @XmlElement(name = "enderNac")
    protected TCEnderecoEmitente enderNac;
    @XmlElement(name = "fone")
    protected String fone;
    @XmlElement(name = "email")
    protected String email;

    public String getCNPJ() {
        return cnpj;
    }

    public void setCNPJ(String value) {
        this.cnpj = value;
    }

    public String getCPF() {
        return cpf;
    }

    public void setCPF(String value) {
        this.cpf = value;
    }

    public String getIM() {
        return im;
    }

    public void setIM(String value) {
        this.im = value;
    }

    public String getXNome() {
        return xNome;
    }

    public void setXNome(String value) {
        this.xNome = value;
    }

    public String getXFant() {
        return xFant;
    }

    public void setXFant(String value) {
        this.xFant = value;
    }

    public TCEnderecoEmitente getEnderNac() {
        return enderNac;
    }

    public void setEnderNac(TCEnderecoEmitente value) {
        this.enderNac = value;
    }

    public String getFone() {
        return fone;
    }

    public void setFone(String value) {
        this.fone = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }
}
