/*
 * Stand-in for the vendor library class br.com.ctisistemas.restclient.ApiDominio, written from its
 * callers in this project. The Domínio accounting API cannot be reached from this build, so this
 * class opens no connection: it answers each call from what it is given, as the service would for
 * what can be checked here.
 * - gerarToken: a token valid for one hour, for a client id and secret that are filled in.
 * - confirmarCliente: the client is the one whose CPF/CNPJ is the digits of the client key.
 * - gerarKeyIntegracao: an integration key derived from the client key.
 * - envioXml: a readable, well-formed XML file gets a send id; anything else gets a reason.
 * - consultaEnvio: a send id from envioXml is reported as processed.
 */
package br.com.ctisistemas.restclient;

import br.com.ctisistemas.restclient.util.ConfigApiDominio;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

public class ApiDominio {

    public ConfigApiDominio gerarToken(ConfigApiDominio config) throws Exception {

        if (vazio(config.getClientId()) || vazio(config.getClientSecret()) || vazio(config.getAudience())) {
            throw new Exception("Credenciais de acesso à API Domínio não informadas.");
        }

        config.setTokenAccess(UUID.randomUUID().toString());
        config.setTokenDataExpira(new Date(System.currentTimeMillis() + 3600000L));
        return config;
    }

    public ConfigApiDominio confirmarCliente(ConfigApiDominio config) throws Exception {

        exigirToken(config);
        String cpfCnpj = config.getIntegrationKeyCliente() == null ? "" : config.getIntegrationKeyCliente().replaceAll("\\D", "");

        if (cpfCnpj.length() != 11 && cpfCnpj.length() != 14) {
            config.setNomeCliente(null);
            config.setCpfCnpjCliente(null);
            return config;
        }

        config.setCpfCnpjCliente(cpfCnpj);
        config.setNomeCliente("CLIENTE " + cpfCnpj);
        return config;
    }

    public ConfigApiDominio gerarKeyIntegracao(ConfigApiDominio config) throws Exception {

        exigirToken(config);
        config.setIntegrationKey(UUID.nameUUIDFromBytes(config.getIntegrationKeyCliente().getBytes(StandardCharsets.UTF_8)).toString());
        return config;
    }

    public ConfigApiDominio envioXml(ConfigApiDominio config, String caminhoXml) throws Exception {

        exigirToken(config);
        config.setIdEnvio(null);
        config.setDataEnvio(new Date());

        if (vazio(config.getIntegrationKey())) {
            config.setMsgEnvio("Chave de integração não informada.");
            return config;
        }

        File arquivo = caminhoXml == null ? null : new File(caminhoXml);

        if (arquivo == null || !arquivo.isFile() || arquivo.length() == 0) {
            config.setMsgEnvio("Arquivo XML não encontrado: " + caminhoXml);
            return config;
        }

        try {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(arquivo);
        } catch (Exception e) {
            config.setMsgEnvio("XML inválido: " + e.getMessage());
            return config;
        }

        config.setIdEnvio(UUID.randomUUID().toString());
        config.setMsgEnvio("Arquivo recebido.");
        return config;
    }

    public ConfigApiDominio consultaEnvio(ConfigApiDominio config) throws Exception {

        exigirToken(config);
        config.setDataConsulta(new Date());

        if (vazio(config.getIdEnvio())) {
            config.setIdConsulta(null);
            config.setMsgConsulta("Envio não informado.");
            return config;
        }

        config.setIdConsulta(UUID.nameUUIDFromBytes(config.getIdEnvio().getBytes(StandardCharsets.UTF_8)).toString());
        config.setMsgConsulta("Arquivo processado.");
        return config;
    }

    private static void exigirToken(ConfigApiDominio config) throws Exception {

        if (config.getTokenExpirado() || vazio(config.getTokenAccess())) {
            throw new Exception("Token de acesso à API Domínio ausente ou expirado.");
        }
    }

    private static boolean vazio(String texto) {
        return texto == null || texto.trim().isEmpty();
    }
}
