/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.util.SoapUtil, written from its
 * callers in this project. Outside SOAP services cannot be reached from this build, so cliente
 * reports the service as unreachable instead of calling it.
 */
package br.com.ctisistemas.core.util;

public class SoapUtil {

    public static String cliente(String acao, String pacoteSoap, String url, int versaoSoap, int timeout) throws Exception {

        // The action, envelope, SOAP version and timeout are ignored here.
        throw new Exception("Serviço SOAP indisponível: não há acesso a " + url + ".");
    }

    /**
     * Content of the SOAP Body element (any prefix); the text unchanged when it has no Body.
     */
    public static String removerEnvelopeSoap(String xml) {

        java.util.regex.Matcher corpo = java.util.regex.Pattern
                .compile("<(\\w+:)?Body[^>]*>(.*)</(\\w+:)?Body>", java.util.regex.Pattern.DOTALL).matcher(xml);

        return corpo.find() ? corpo.group(2) : xml;
    }
}
