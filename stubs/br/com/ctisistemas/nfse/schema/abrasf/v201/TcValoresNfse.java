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
 * Holds the NFS-e totals (base, rate, ISS and net value) as Strings. Nothing here derives one
 * value from another.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TcValoresNfse", propOrder = {"baseCalculo", "aliquota", "valorIss", "valorLiquidoNfse"})
public class TcValoresNfse {

    @XmlElement(name = "BaseCalculo")
    protected String baseCalculo;
    @XmlElement(name = "Aliquota")
    protected String aliquota;
    @XmlElement(name = "ValorIss")
    protected String valorIss;
    @XmlElement(name = "ValorLiquidoNfse")
    protected String valorLiquidoNfse;

    public String getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(String value) {
        this.baseCalculo = value;
    }

    public String getAliquota() {
        return aliquota;
    }

    public void setAliquota(String value) {
        this.aliquota = value;
    }

    public String getValorIss() {
        return valorIss;
    }

    public void setValorIss(String value) {
        this.valorIss = value;
    }

    public String getValorLiquidoNfse() {
        return valorLiquidoNfse;
    }

    public void setValorLiquidoNfse(String value) {
        this.valorLiquidoNfse = value;
    }
}
