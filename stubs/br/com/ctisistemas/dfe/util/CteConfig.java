/*
 * Stand-in for the vendor class br.com.ctisistemas.dfe.util.CteConfig: the settings of a CT-e
 * service call (certificate, environment, state, issuer, software house, proxy, event sequence).
 */
package br.com.ctisistemas.dfe.util;

import br.com.ctisistemas.core.util.CertificadoUtil;

public class CteConfig {

    private CertificadoUtil certificadoUtil;
    private Integer ambiente;
    private Integer codigoUf;
    private String siglaUf;
    private String modelo;
    private String cpfCnpj;
    private String shCnpj;
    private String shContato;
    private String shEmail;
    private String shFone;
    private String proxyServidor;
    private Integer proxyPorta;
    private String proxyUsuario;
    private String proxySenha;
    private Boolean debug;
    private Boolean validarSchema;
    private String schema;
    private int numeroSequencial = 1;

    public CertificadoUtil getCertificadoUtil() {
        return certificadoUtil;
    }

    public void setCertificadoUtil(CertificadoUtil certificadoUtil) {
        this.certificadoUtil = certificadoUtil;
    }

    public Integer getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(Integer ambiente) {
        this.ambiente = ambiente;
    }

    public Integer getCodigoUf() {
        return codigoUf;
    }

    public void setCodigoUf(Integer codigoUf) {
        this.codigoUf = codigoUf;
    }

    public String getSiglaUf() {
        return siglaUf;
    }

    public void setSiglaUf(String siglaUf) {
        this.siglaUf = siglaUf;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setShCnpj(String shCnpj) {
        this.shCnpj = shCnpj;
    }

    public void setShContato(String shContato) {
        this.shContato = shContato;
    }

    public void setShEmail(String shEmail) {
        this.shEmail = shEmail;
    }

    public void setShFone(String shFone) {
        this.shFone = shFone;
    }

    public void setProxyServidor(String proxyServidor) {
        this.proxyServidor = proxyServidor;
    }

    public void setProxyPorta(Integer proxyPorta) {
        this.proxyPorta = proxyPorta;
    }

    public void setProxyUsuario(String proxyUsuario) {
        this.proxyUsuario = proxyUsuario;
    }

    public void setProxySenha(String proxySenha) {
        this.proxySenha = proxySenha;
    }

    public Boolean getDebug() {
        return debug;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
    }

    public void setValidarSchema(Boolean validarSchema) {
        this.validarSchema = validarSchema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public int getNumeroSequencial() {
        return numeroSequencial;
    }

    public void setNumeroSequencial(int numeroSequencial) {
        this.numeroSequencial = numeroSequencial;
    }
}
