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
 * Holds the declared amounts of a service as twelve String fields written in the propOrder
 * sequence. These run from the service value through deductions, withheld taxes, ISS and rate to
 * the two discounts. Nothing here computes or checks the sums, so callers set each figure, and any
 * figure left unset stays null and is omitted from the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TcValoresDeclaracaoServico", propOrder = {"valorServicos", "valorDeducoes", "valorPis", "valorCofins", "valorInss", "valorIr", "valorCsll", "outrasRetencoes", "valorIss", "aliquota", "descontoIncondicionado", "descontoCondicionado"})
public class TcValoresDeclaracaoServico {

    @XmlElement(name = "ValorServicos")
    protected String valorServicos;
    @XmlElement(name = "ValorDeducoes")
    protected String valorDeducoes;
    @XmlElement(name = "ValorPis")
    protected String valorPis;
    @XmlElement(name = "ValorCofins")
    protected String valorCofins;
    @XmlElement(name = "ValorInss")
    protected String valorInss;
    @XmlElement(name = "ValorIr")
    protected String valorIr;
    @XmlElement(name = "ValorCsll")
    protected String valorCsll;
    @XmlElement(name = "OutrasRetencoes")
    protected String outrasRetencoes;
    @XmlElement(name = "ValorIss")
    protected String valorIss;
    @XmlElement(name = "Aliquota")
    protected String aliquota;
    @XmlElement(name = "DescontoIncondicionado")
    protected String descontoIncondicionado;
    @XmlElement(name = "DescontoCondicionado")
    protected String descontoCondicionado;

    public String getValorServicos() {
        return valorServicos;
    }

    public void setValorServicos(String value) {
        this.valorServicos = value;
    }

    public String getValorDeducoes() {
        return valorDeducoes;
    }

    public void setValorDeducoes(String value) {
        this.valorDeducoes = value;
    }

    public String getValorPis() {
        return valorPis;
    }

    public void setValorPis(String value) {
        this.valorPis = value;
    }

    public String getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(String value) {
        this.valorCofins = value;
    }

    public String getValorInss() {
        return valorInss;
    }

    public void setValorInss(String value) {
        this.valorInss = value;
    }

    public String getValorIr() {
        return valorIr;
    }

    public void setValorIr(String value) {
        this.valorIr = value;
    }

    public String getValorCsll() {
        return valorCsll;
    }

    public void setValorCsll(String value) {
        this.valorCsll = value;
    }

    public String getOutrasRetencoes() {
        return outrasRetencoes;
    }

    public void setOutrasRetencoes(String value) {
        this.outrasRetencoes = value;
    }

    public String getValorIss() {
        return valorIss;
    }

    public void setValorIss(String value) {
        this.valorIss = value;
    }

    public String getAliquota() {
        return aliquota;
    }

    public void setAliquota(String value) {
        this.aliquota = value;
    }

    public String getDescontoIncondicionado() {
        return descontoIncondicionado;
    }

    public void setDescontoIncondicionado(String value) {
        this.descontoIncondicionado = value;
    }

    public String getDescontoCondicionado() {
        return descontoCondicionado;
    }

    public void setDescontoCondicionado(String value) {
        this.descontoCondicionado = value;
    }
}
