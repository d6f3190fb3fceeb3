// Stand-in for the vendor library class br.com.ctisistemas.dfe.util.Config: the settings of one call to
// the NF-e / NFC-e services (certificate, environment, state, model, event and range data).
package br.com.ctisistemas.dfe.util;

public class Config {

    private br.com.ctisistemas.core.util.CertificadoUtil certificadoUtil;
    private Integer ambiente;
    private Integer codigoUf;
    private String siglaUf;
    private String modelo;
    private String cpfCnpj;
    private String shCnpj;
    private String shContato;
    private String shEmail;
    private String shFone;
    private Boolean debug;
    private Boolean validarSchema;
    private String schema;
    private String proxyServidor;
    private Integer proxyPorta;
    private String proxyUsuario;
    private String proxySenha;
    private int timeoutConexao;
    private String versaoAplicativo;
    private String indSinc;
    private int numeroInicial;
    private int numeroFinal;
    private String serie;
    private int numeroSequencial;
    private int tipoConsulta;
    private int tipoEvento;
    private String urlRecepcionaDps;

    public br.com.ctisistemas.core.util.CertificadoUtil getCertificadoUtil() {
        return certificadoUtil;
    }

    public void setCertificadoUtil(br.com.ctisistemas.core.util.CertificadoUtil certificadoUtil) {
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

    public String getShCnpj() {
        return shCnpj;
    }

    public void setShCnpj(String shCnpj) {
        this.shCnpj = shCnpj;
    }

    public String getShContato() {
        return shContato;
    }

    public void setShContato(String shContato) {
        this.shContato = shContato;
    }

    public String getShEmail() {
        return shEmail;
    }

    public void setShEmail(String shEmail) {
        this.shEmail = shEmail;
    }

    public String getShFone() {
        return shFone;
    }

    public void setShFone(String shFone) {
        this.shFone = shFone;
    }

    public Boolean getDebug() {
        return debug;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
    }

    public Boolean getValidarSchema() {
        return validarSchema;
    }

    public void setValidarSchema(Boolean validarSchema) {
        this.validarSchema = validarSchema;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getProxyServidor() {
        return proxyServidor;
    }

    public void setProxyServidor(String proxyServidor) {
        this.proxyServidor = proxyServidor;
    }

    public Integer getProxyPorta() {
        return proxyPorta;
    }

    public void setProxyPorta(Integer proxyPorta) {
        this.proxyPorta = proxyPorta;
    }

    public String getProxyUsuario() {
        return proxyUsuario;
    }

    public void setProxyUsuario(String proxyUsuario) {
        this.proxyUsuario = proxyUsuario;
    }

    public String getProxySenha() {
        return proxySenha;
    }

    public void setProxySenha(String proxySenha) {
        this.proxySenha = proxySenha;
    }

    public int getTimeoutConexao() {
        return timeoutConexao;
    }

    public void setTimeoutConexao(int timeoutConexao) {
        this.timeoutConexao = timeoutConexao;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    public String getIndSinc() {
        return indSinc;
    }

    public void setIndSinc(String indSinc) {
        this.indSinc = indSinc;
    }

    public int getNumeroInicial() {
        return numeroInicial;
    }

    public void setNumeroInicial(int numeroInicial) {
        this.numeroInicial = numeroInicial;
    }

    public int getNumeroFinal() {
        return numeroFinal;
    }

    public void setNumeroFinal(int numeroFinal) {
        this.numeroFinal = numeroFinal;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public int getNumeroSequencial() {
        return numeroSequencial;
    }

    public void setNumeroSequencial(int numeroSequencial) {
        this.numeroSequencial = numeroSequencial;
    }

    public int getTipoConsulta() {
        return tipoConsulta;
    }

    public void setTipoConsulta(int tipoConsulta) {
        this.tipoConsulta = tipoConsulta;
    }

    public int getTipoEvento() {
        return tipoEvento;
    }

    public void setTipoEvento(int tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    public String getUrlRecepcionaDps() {
        return urlRecepcionaDps;
    }

    public void setUrlRecepcionaDps(String urlRecepcionaDps) {
        this.urlRecepcionaDps = urlRecepcionaDps;
    }
}
