/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.util.CertificadoUtil, written from
 * its callers in this project. Type 2 (A1 .pfx file) loads for real; types 1 (Windows store) and
 * 3 (A3 token) need devices that are not available here, so loading them fails.
 */
package br.com.ctisistemas.core.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;

public class CertificadoUtil {

    private Integer tipo;
    private char[] senha;
    private String caminhoArquivo;
    private String caminhoDll;
    private String alias;
    private Integer provedorA3;
    private KeyStore certificado;
    private X509Certificate certificate;
    private Long diasVencimento;
    private Boolean carregado = false;
    private Boolean valido = false;

    public CertificadoUtil() {
    }

    /**
     * Loads the certificate of the configured type; on success getCarregado() is true and
     * getValido() tells whether it is still within its validity.
     */
    public void carregarCertificado() throws Exception {

        carregado = false;
        valido = false;

        if (tipo == null || tipo != 2) {
            throw new Exception("Certificado do tipo " + tipo + " (repositório do Windows ou A3) não está disponível neste sistema; use um certificado A1 (arquivo .pfx).");
        }

        KeyStore ks = KeyStore.getInstance("PKCS12");

        try (InputStream arquivo = new FileInputStream(caminhoArquivo)) {
            ks.load(arquivo, senha);
        }

        // A .pfx normally holds one key entry; its alias replaces whatever was set before.
        String aliasChave = null;

        for (String a : java.util.Collections.list(ks.aliases())) {
            if (ks.isKeyEntry(a)) {
                aliasChave = a;
                break;
            }
        }

        if (aliasChave == null) {
            throw new Exception("O arquivo " + caminhoArquivo + " não contém chave privada.");
        }

        certificado = ks;
        alias = aliasChave;
        certificate = (X509Certificate) ks.getCertificate(alias);

        Date validade = certificate.getNotAfter();
        diasVencimento = (validade.getTime() - new Date().getTime()) / (24L * 60 * 60 * 1000);
        valido = validade.after(new Date()) && !certificate.getNotBefore().after(new Date());
        carregado = true;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public void setSenha(char[] senha) {
        this.senha = senha;
    }

    public char[] getSenha() {
        return senha;
    }

    public void setCaminhoArquivo(String caminhoArquivo) {
        this.caminhoArquivo = caminhoArquivo;
    }

    public void setCaminhoDll(String caminhoDll) {
        this.caminhoDll = caminhoDll;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setProvedorA3(Integer provedorA3) {
        this.provedorA3 = provedorA3;
    }

    public KeyStore getCertificado() {
        return certificado;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public Long getDiasVencimento() {
        return diasVencimento;
    }

    public Boolean getCarregado() {
        return carregado;
    }

    public Boolean getValido() {
        return valido;
    }
}
