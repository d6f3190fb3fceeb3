/*
 * Holds web-service proxy settings and turns them into a Properties object. Credentials are
 * optional, and the two-argument constructor leaves them null.
 */
package util;

import java.util.Properties;

/**
 * Dados do proxy para os serviços web (propriedade "PROXY" das opções do cliente).
 */
public class ProxyUtil {

    private String host;
    private Integer porta;
    private String usuario;
    private String senha;

    public ProxyUtil(String host, Integer porta) {
        this(host, porta, null, null);
    }

    public ProxyUtil(String host, Integer porta, String usuario, String senha) {
        this.host = host;
        this.porta = porta;
        this.usuario = usuario;
        this.senha = senha;
    }

    /**
     * Chaves proxyHost, proxyPort e, se houver, proxyUser e proxyPassword.
     */
    public Properties getProxyProperties() {
        // host must not be null, because Properties rejects null values. A null porta becomes the
        // text "null". With user "u" and no password, proxyPassword is set to "" rather than left
        // out.
        Properties proxy = new Properties();
        proxy.setProperty("proxyHost", host);
        proxy.setProperty("proxyPort", String.valueOf(porta));
        if (usuario != null && !usuario.isEmpty()) {
            proxy.setProperty("proxyUser", usuario);
            proxy.setProperty("proxyPassword", senha != null ? senha : "");
        }
        return proxy;
    }
}
