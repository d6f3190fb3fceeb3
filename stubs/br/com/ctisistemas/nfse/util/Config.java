// Stand-in for the NFS-e model class of the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.util;

import java.security.KeyStore;

public class Config {

    private int ambiente;
    private Integer provedorServico;
    private String usuarioProvedor;
    private String senhaProvedor;
    private String urlIniProvedor;
    private String urlWsCancelarNfse;
    private String urlWsConsultarLoteRps;
    private String urlWsConsultarNfsePorRps;
    private String urlWsGerarNfseEnvio;
    private String urlWsRecepcionarLoteRps;
    private String urlWsRecepcionarLoteRpsSincrono;
    private String urlWsSubstituirNfse;
    private int soap;
    private int soapSslHabilitar;
    private int soapSslPorta;
    private String soapSslProtocolo;
    private int timeoutConexao;
    private int timeoutConsultarRps;
    private KeyStore certificado;
    private char[] certificadoSenha;
    private String certificadoAlias;
    private Boolean validarSchema;
    private Boolean debug;
    private boolean assinarXml;
    private String urlSchema;
    private String urlCacert;
    private String cpfCnpjEmitente;
    private String inscricaoMunicipalEmitente;
    private Integer codigoMunicipioEmitente;
    private String urlLogotipoEmitente;
    private String urlLogotipoPrefeitura;
    private String nomePrefeitura;
    private String urlVerificacaoPrefeitura;
    private String versaoAplicativo;

    public int getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(int ambiente) {
        this.ambiente = ambiente;
    }

    public Integer getProvedorServico() {
        return provedorServico;
    }

    public void setProvedorServico(Integer provedorServico) {
        this.provedorServico = provedorServico;
    }

    public String getUsuarioProvedor() {
        return usuarioProvedor;
    }

    public void setUsuarioProvedor(String usuarioProvedor) {
        this.usuarioProvedor = usuarioProvedor;
    }

    public String getSenhaProvedor() {
        return senhaProvedor;
    }

    public void setSenhaProvedor(String senhaProvedor) {
        this.senhaProvedor = senhaProvedor;
    }

    public String getUrlIniProvedor() {
        return urlIniProvedor;
    }

    public void setUrlIniProvedor(String urlIniProvedor) {
        this.urlIniProvedor = urlIniProvedor;
    }

    public String getUrlWsCancelarNfse() {
        return urlWsCancelarNfse;
    }

    public void setUrlWsCancelarNfse(String urlWsCancelarNfse) {
        this.urlWsCancelarNfse = urlWsCancelarNfse;
    }

    public String getUrlWsConsultarLoteRps() {
        return urlWsConsultarLoteRps;
    }

    public void setUrlWsConsultarLoteRps(String urlWsConsultarLoteRps) {
        this.urlWsConsultarLoteRps = urlWsConsultarLoteRps;
    }

    public String getUrlWsConsultarNfsePorRps() {
        return urlWsConsultarNfsePorRps;
    }

    public void setUrlWsConsultarNfsePorRps(String urlWsConsultarNfsePorRps) {
        this.urlWsConsultarNfsePorRps = urlWsConsultarNfsePorRps;
    }

    public String getUrlWsGerarNfseEnvio() {
        return urlWsGerarNfseEnvio;
    }

    public void setUrlWsGerarNfseEnvio(String urlWsGerarNfseEnvio) {
        this.urlWsGerarNfseEnvio = urlWsGerarNfseEnvio;
    }

    public String getUrlWsRecepcionarLoteRps() {
        return urlWsRecepcionarLoteRps;
    }

    public void setUrlWsRecepcionarLoteRps(String urlWsRecepcionarLoteRps) {
        this.urlWsRecepcionarLoteRps = urlWsRecepcionarLoteRps;
    }

    public String getUrlWsRecepcionarLoteRpsSincrono() {
        return urlWsRecepcionarLoteRpsSincrono;
    }

    public void setUrlWsRecepcionarLoteRpsSincrono(String urlWsRecepcionarLoteRpsSincrono) {
        this.urlWsRecepcionarLoteRpsSincrono = urlWsRecepcionarLoteRpsSincrono;
    }

    public String getUrlWsSubstituirNfse() {
        return urlWsSubstituirNfse;
    }

    public void setUrlWsSubstituirNfse(String urlWsSubstituirNfse) {
        this.urlWsSubstituirNfse = urlWsSubstituirNfse;
    }

    public int getSoap() {
        return soap;
    }

    public void setSoap(int soap) {
        this.soap = soap;
    }

    public int getSoapSslHabilitar() {
        return soapSslHabilitar;
    }

    public void setSoapSslHabilitar(int soapSslHabilitar) {
        this.soapSslHabilitar = soapSslHabilitar;
    }

    public int getSoapSslPorta() {
        return soapSslPorta;
    }

    public void setSoapSslPorta(int soapSslPorta) {
        this.soapSslPorta = soapSslPorta;
    }

    public String getSoapSslProtocolo() {
        return soapSslProtocolo;
    }

    public void setSoapSslProtocolo(String soapSslProtocolo) {
        this.soapSslProtocolo = soapSslProtocolo;
    }

    public int getTimeoutConexao() {
        return timeoutConexao;
    }

    public void setTimeoutConexao(int timeoutConexao) {
        this.timeoutConexao = timeoutConexao;
    }

    public int getTimeoutConsultarRps() {
        return timeoutConsultarRps;
    }

    public void setTimeoutConsultarRps(int timeoutConsultarRps) {
        this.timeoutConsultarRps = timeoutConsultarRps;
    }

    public KeyStore getCertificado() {
        return certificado;
    }

    public void setCertificado(KeyStore certificado) {
        this.certificado = certificado;
    }

    public char[] getCertificadoSenha() {
        return certificadoSenha;
    }

    public void setCertificadoSenha(char[] certificadoSenha) {
        this.certificadoSenha = certificadoSenha;
    }

    public String getCertificadoAlias() {
        return certificadoAlias;
    }

    public void setCertificadoAlias(String certificadoAlias) {
        this.certificadoAlias = certificadoAlias;
    }

    public Boolean getValidarSchema() {
        return validarSchema;
    }

    public void setValidarSchema(Boolean validarSchema) {
        this.validarSchema = validarSchema;
    }

    public Boolean getDebug() {
        return debug;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
    }

    public boolean isAssinarXml() {
        return assinarXml;
    }

    public void setAssinarXml(boolean assinarXml) {
        this.assinarXml = assinarXml;
    }

    public String getUrlSchema() {
        return urlSchema;
    }

    public void setUrlSchema(String urlSchema) {
        this.urlSchema = urlSchema;
    }

    public String getUrlCacert() {
        return urlCacert;
    }

    public void setUrlCacert(String urlCacert) {
        this.urlCacert = urlCacert;
    }

    public String getCpfCnpjEmitente() {
        return cpfCnpjEmitente;
    }

    public void setCpfCnpjEmitente(String cpfCnpjEmitente) {
        this.cpfCnpjEmitente = cpfCnpjEmitente;
    }

    public String getInscricaoMunicipalEmitente() {
        return inscricaoMunicipalEmitente;
    }

    public void setInscricaoMunicipalEmitente(String inscricaoMunicipalEmitente) {
        this.inscricaoMunicipalEmitente = inscricaoMunicipalEmitente;
    }

    public Integer getCodigoMunicipioEmitente() {
        return codigoMunicipioEmitente;
    }

    public void setCodigoMunicipioEmitente(Integer codigoMunicipioEmitente) {
        this.codigoMunicipioEmitente = codigoMunicipioEmitente;
    }

    public String getUrlLogotipoEmitente() {
        return urlLogotipoEmitente;
    }

    public void setUrlLogotipoEmitente(String urlLogotipoEmitente) {
        this.urlLogotipoEmitente = urlLogotipoEmitente;
    }

    public String getUrlLogotipoPrefeitura() {
        return urlLogotipoPrefeitura;
    }

    public void setUrlLogotipoPrefeitura(String urlLogotipoPrefeitura) {
        this.urlLogotipoPrefeitura = urlLogotipoPrefeitura;
    }

    public String getNomePrefeitura() {
        return nomePrefeitura;
    }

    public void setNomePrefeitura(String nomePrefeitura) {
        this.nomePrefeitura = nomePrefeitura;
    }

    public String getUrlVerificacaoPrefeitura() {
        return urlVerificacaoPrefeitura;
    }

    public void setUrlVerificacaoPrefeitura(String urlVerificacaoPrefeitura) {
        this.urlVerificacaoPrefeitura = urlVerificacaoPrefeitura;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }
}
