/*
 * Stand-in for the vendor library class br.com.ctisistemas.restclient.util.ConfigApiDominio,
 * written from its callers in this project: the settings of a call to the Domínio accounting API
 * and what its last answer said.
 */
package br.com.ctisistemas.restclient.util;

import java.util.Date;

public class ConfigApiDominio {

    private String clientId;
    private String clientSecret;
    private String audience;
    private String tokenAccess;
    private Date tokenDataExpira;
    private String integrationKeyCliente;
    private String integrationKey;
    private boolean usaBoxE;
    private String nomeCliente;
    private String cpfCnpjCliente;
    private String idEnvio;
    private Date dataEnvio;
    private String msgEnvio;
    private String idConsulta;
    private Date dataConsulta;
    private String msgConsulta;

    /**
     * A new token is needed when there is none or the one held has expired.
     */
    public boolean getValidarToken() {
        return tokenAccess == null || tokenAccess.isEmpty() || getTokenExpirado();
    }

    public boolean getTokenExpirado() {
        return tokenDataExpira == null || !tokenDataExpira.after(new Date());
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getTokenAccess() {
        return tokenAccess;
    }

    public void setTokenAccess(String tokenAccess) {
        this.tokenAccess = tokenAccess;
    }

    public Date getTokenDataExpira() {
        return tokenDataExpira;
    }

    public void setTokenDataExpira(Date tokenDataExpira) {
        this.tokenDataExpira = tokenDataExpira;
    }

    public String getIntegrationKeyCliente() {
        return integrationKeyCliente;
    }

    public void setIntegrationKeyCliente(String integrationKeyCliente) {
        this.integrationKeyCliente = integrationKeyCliente;
    }

    public String getIntegrationKey() {
        return integrationKey;
    }

    public void setIntegrationKey(String integrationKey) {
        this.integrationKey = integrationKey;
    }

    public boolean getUsaBoxE() {
        return usaBoxE;
    }

    public void setUsaBoxE(boolean usaBoxE) {
        this.usaBoxE = usaBoxE;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public String getCpfCnpjCliente() {
        return cpfCnpjCliente;
    }

    public void setCpfCnpjCliente(String cpfCnpjCliente) {
        this.cpfCnpjCliente = cpfCnpjCliente;
    }

    public String getIdEnvio() {
        return idEnvio;
    }

    public void setIdEnvio(String idEnvio) {
        this.idEnvio = idEnvio;
    }

    public Date getDataEnvio() {
        return dataEnvio;
    }

    public void setDataEnvio(Date dataEnvio) {
        this.dataEnvio = dataEnvio;
    }

    public String getMsgEnvio() {
        return msgEnvio;
    }

    public void setMsgEnvio(String msgEnvio) {
        this.msgEnvio = msgEnvio;
    }

    public String getIdConsulta() {
        return idConsulta;
    }

    public void setIdConsulta(String idConsulta) {
        this.idConsulta = idConsulta;
    }

    public Date getDataConsulta() {
        return dataConsulta;
    }

    public void setDataConsulta(Date dataConsulta) {
        this.dataConsulta = dataConsulta;
    }

    public String getMsgConsulta() {
        return msgConsulta;
    }

    public void setMsgConsulta(String msgConsulta) {
        this.msgConsulta = msgConsulta;
    }
}
