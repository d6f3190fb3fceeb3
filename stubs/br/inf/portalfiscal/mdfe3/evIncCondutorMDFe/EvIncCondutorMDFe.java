// Stand-in for the generated JAXB class of the MDF-e 3.00 schema (portalfiscal.inf.br); only the members the project calls.
package br.inf.portalfiscal.mdfe3.evIncCondutorMDFe;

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
@XmlType(name = "EvIncCondutorMDFe", propOrder = {"descEvento", "condutor"})
@XmlRootElement(name = "evIncCondutorMDFe")
public class EvIncCondutorMDFe {

    @XmlElement(name = "descEvento")
    protected String descEvento;
    @XmlElement(name = "condutor")
    protected Condutor condutor;

    public String getDescEvento() {
        return descEvento;
    }

    public void setDescEvento(String value) {
        this.descEvento = value;
    }

    public Condutor getCondutor() {
        return condutor;
    }

    public void setCondutor(Condutor value) {
        this.condutor = value;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"xNome", "cpf"})
    public static class Condutor {

        @XmlElement(name = "xNome")
        protected String xNome;
        @XmlElement(name = "CPF")
        protected String cpf;

        public String getXNome() {
            return xNome;
        }

        public void setXNome(String value) {
            this.xNome = value;
        }

        public String getCPF() {
            return cpf;
        }

        public void setCPF(String value) {
            this.cpf = value;
        }
    }
}
