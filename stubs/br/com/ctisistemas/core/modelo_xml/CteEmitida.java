/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.modelo_xml.CteEmitida, written from its
 * callers in this project: the JSON body of an issued CT-e sent to the App XML API (all values as text,
 * field names in snake_case like the rest of that API).
 */
package br.com.ctisistemas.core.modelo_xml;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class CteEmitida {

    private String codigoLocal;
    private String chaveAcesso;
    private String numero;
    private String serie;
    private String dataEmissao;
    private String valorReceber;
    private String codigoModelo;
    private String situacao;
    private String ufInicio;
    private String ufFim;
    private String protocoloAutorizacao;
    private String xml;

    public String getCodigoLocal() {
        return codigoLocal;
    }

    public void setCodigoLocal(String codigoLocal) {
        this.codigoLocal = codigoLocal;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(String dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getValorReceber() {
        return valorReceber;
    }

    public void setValorReceber(String valorReceber) {
        this.valorReceber = valorReceber;
    }

    public String getCodigoModelo() {
        return codigoModelo;
    }

    public void setCodigoModelo(String codigoModelo) {
        this.codigoModelo = codigoModelo;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getUfInicio() {
        return ufInicio;
    }

    public void setUfInicio(String ufInicio) {
        this.ufInicio = ufInicio;
    }

    public String getUfFim() {
        return ufFim;
    }

    public void setUfFim(String ufFim) {
        this.ufFim = ufFim;
    }

    public String getProtocoloAutorizacao() {
        return protocoloAutorizacao;
    }

    public void setProtocoloAutorizacao(String protocoloAutorizacao) {
        this.protocoloAutorizacao = protocoloAutorizacao;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }
}
