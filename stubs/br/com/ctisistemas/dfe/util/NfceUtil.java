/*
 * Stand-in for the vendor library class br.com.ctisistemas.dfe.util.NfceUtil, written from its
 * callers in this project: the NFC-e QR code text (version 2), with the SHA-1 hash of the
 * parameters followed by the CSC.
 */
package br.com.ctisistemas.dfe.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class NfceUtil {

    public static String getQRCodeOnline(String chNFe, String nVersao, String tpAmb, String cIdToken, String CSC, String urlConsulta) throws Exception {
        String parametros = chNFe + "|" + nVersao + "|" + tpAmb + "|" + cIdToken;
        return urlConsulta + "?p=" + parametros + "|" + sha1(parametros + CSC);
    }

    /**
     * digVal arrives as the Base64 digest of the signature; it goes into the QR code in hex.
     */
    public static String getQRCodeOffline(String chNFe, String nVersao, String tpAmb, String dhEmiDia, String vNF, String digVal, String cIdToken, String CSC, String urlConsulta) throws Exception {
        String parametros = chNFe + "|" + nVersao + "|" + tpAmb + "|" + dhEmiDia + "|" + vNF + "|" + hex(digVal.getBytes(StandardCharsets.UTF_8)) + "|" + cIdToken;
        return urlConsulta + "?p=" + parametros + "|" + sha1(parametros + CSC);
    }

    private static String sha1(String texto) throws Exception {
        return hex(MessageDigest.getInstance("SHA-1").digest(texto.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
