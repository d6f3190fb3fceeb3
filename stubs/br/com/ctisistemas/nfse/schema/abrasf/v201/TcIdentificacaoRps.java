// Stand-in for the generated JAXB class of the NFS-e schema (ABRASF / Dominio Sistemas) in the vendor NFS-e library; only the members the project calls.
package br.com.ctisistemas.nfse.schema.abrasf.v201;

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

/**
 * Identifies an RPS by number, series and type, held as unchecked Strings and written in that
 * order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TcIdentificacaoRps", propOrder = {"numero", "serie", "tipo"})
public class TcIdentificacaoRps {

    @XmlElement(name = "Numero")
    protected String numero;
    @XmlElement(name = "Serie")
    protected String serie;
    @XmlElement(name = "Tipo")
    protected String tipo;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String value) {
        this.numero = value;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String value) {
        this.serie = value;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String value) {
        this.tipo = value;
    }
}
