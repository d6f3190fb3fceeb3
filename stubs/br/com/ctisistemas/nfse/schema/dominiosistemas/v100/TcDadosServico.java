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
@XmlType(name = "TcDadosServico", propOrder = {"valores", "issRetido", "responsavelRetencao", "itemListaServico", "codigoCnae", "codigoTributacaoMunicipio", "discriminacao", "codigoMunicipio", "codigoPais", "exigibilidadeISS", "municipioIncidencia", "numeroProcesso"})
public class TcDadosServico {

    @XmlElement(name = "Valores")
    protected TcValoresDeclaracaoServico valores;
    @XmlElement(name = "IssRetido")
    protected String issRetido;
    @XmlElement(name = "ResponsavelRetencao")
    protected String responsavelRetencao;
    @XmlElement(name = "ItemListaServico")
    protected String itemListaServico;
    @XmlElement(name = "CodigoCnae")
    protected String codigoCnae;
    @XmlElement(name = "CodigoTributacaoMunicipio")
    protected String codigoTributacaoMunicipio;
    @XmlElement(name = "Discriminacao")
    protected String discriminacao;
    @XmlElement(name = "CodigoMunicipio")
    protected String codigoMunicipio;
    @XmlElement(name = "CodigoPais")
    protected String codigoPais;
    @XmlElement(name = "ExigibilidadeISS")
    protected String exigibilidadeISS;
    @XmlElement(name = "MunicipioIncidencia")
    protected String municipioIncidencia;
    @XmlElement(name = "NumeroProcesso")
    protected String numeroProcesso;

    public TcValoresDeclaracaoServico getValores() {
        return valores;
    }

    public void setValores(TcValoresDeclaracaoServico value) {
        this.valores = value;
    }

    public String getIssRetido() {
        return issRetido;
    }

    public void setIssRetido(String value) {
        this.issRetido = value;
    }

    public String getResponsavelRetencao() {
        return responsavelRetencao;
    }

    public void setResponsavelRetencao(String value) {
        this.responsavelRetencao = value;
    }

    public String getItemListaServico() {
        return itemListaServico;
    }

    public void setItemListaServico(String value) {
        this.itemListaServico = value;
    }

    public String getCodigoCnae() {
        return codigoCnae;
    }

    public void setCodigoCnae(String value) {
        this.codigoCnae = value;
    }

    public String getCodigoTributacaoMunicipio() {
        return codigoTributacaoMunicipio;
    }

    public void setCodigoTributacaoMunicipio(String value) {
        this.codigoTributacaoMunicipio = value;
    }

    public String getDiscriminacao() {
        return discriminacao;
    }

    public void setDiscriminacao(String value) {
        this.discriminacao = value;
    }

    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(String value) {
        this.codigoMunicipio = value;
    }

    public String getCodigoPais() {
        return codigoPais;
    }

    public void setCodigoPais(String value) {
        this.codigoPais = value;
    }

    public String getExigibilidadeISS() {
        return exigibilidadeISS;
    }

    public void setExigibilidadeISS(String value) {
        this.exigibilidadeISS = value;
    }

    public String getMunicipioIncidencia() {
        return municipioIncidencia;
    }

    public void setMunicipioIncidencia(String value) {
        this.municipioIncidencia = value;
    }

    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    public void setNumeroProcesso(String value) {
        this.numeroProcesso = value;
    }
}
