// Stand-in for the generated JAXB class of the NFS-e schema (ABRASF / Dominio Sistemas) in the vendor NFS-e library; only the members the project calls.
package br.com.ctisistemas.nfse.schema.dominiosistemas.v100;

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
@XmlType(name = "TcInfDeclaracaoPrestacaoServico", propOrder = {"rps", "competencia", "servico", "prestador", "tomador", "intermediario", "construcaoCivil", "regimeEspecialTributacao", "optanteSimplesNacional", "incentivoFiscal"})
public class TcInfDeclaracaoPrestacaoServico {

    @XmlElement(name = "Rps")
    protected TcInfRps rps;
    @XmlElement(name = "Competencia")
    protected String competencia;
    @XmlElement(name = "Servico")
    protected TcDadosServico servico;
    @XmlElement(name = "Prestador")
    protected TcIdentificacaoPrestador prestador;
    @XmlElement(name = "Tomador")
    protected TcDadosTomador tomador;
    @XmlElement(name = "Intermediario")
    protected TcDadosIntermediario intermediario;
    @XmlElement(name = "ConstrucaoCivil")
    protected TcDadosConstrucaoCivil construcaoCivil;
    @XmlElement(name = "RegimeEspecialTributacao")
    protected String regimeEspecialTributacao;
    @XmlElement(name = "OptanteSimplesNacional")
    protected String optanteSimplesNacional;
    @XmlElement(name = "IncentivoFiscal")
    protected String incentivoFiscal;
    @XmlAttribute(name = "Id")
    protected String id;

    public TcInfRps getRps() {
        return rps;
    }

    public void setRps(TcInfRps value) {
        this.rps = value;
    }

    public String getCompetencia() {
        return competencia;
    }

    public void setCompetencia(String value) {
        this.competencia = value;
    }

    public TcDadosServico getServico() {
        return servico;
    }

    public void setServico(TcDadosServico value) {
        this.servico = value;
    }

    public TcIdentificacaoPrestador getPrestador() {
        return prestador;
    }

    public void setPrestador(TcIdentificacaoPrestador value) {
        this.prestador = value;
    }

    public TcDadosTomador getTomador() {
        return tomador;
    }

    public void setTomador(TcDadosTomador value) {
        this.tomador = value;
    }

    public TcDadosIntermediario getIntermediario() {
        return intermediario;
    }

    public void setIntermediario(TcDadosIntermediario value) {
        this.intermediario = value;
    }

    public TcDadosConstrucaoCivil getConstrucaoCivil() {
        return construcaoCivil;
    }

    public void setConstrucaoCivil(TcDadosConstrucaoCivil value) {
        this.construcaoCivil = value;
    }

    public String getRegimeEspecialTributacao() {
        return regimeEspecialTributacao;
    }

    public void setRegimeEspecialTributacao(String value) {
        this.regimeEspecialTributacao = value;
    }

    public String getOptanteSimplesNacional() {
        return optanteSimplesNacional;
    }

    public void setOptanteSimplesNacional(String value) {
        this.optanteSimplesNacional = value;
    }

    public String getIncentivoFiscal() {
        return incentivoFiscal;
    }

    public void setIncentivoFiscal(String value) {
        this.incentivoFiscal = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
