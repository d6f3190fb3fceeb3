/*
 * Reversibly encodes strings with AES in ECB mode and PKCS5 padding under a constant key, and
 * carries the result as Base64 text.
 */
package util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Codificação reversível de um valor gravado no banco: AES com chave fixa, texto em Base64.
 */
public class StringEncrypter {

    private static final byte[] CHAVE = "CtiNfeStrEncrypt".getBytes(StandardCharsets.UTF_8);

    /**
     * Modo "d" decodifica o texto; qualquer outro modo codifica.
     */
    public static String Criptografar(String texto, String modo) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The mode check is case-sensitive: only exactly "d" decodes, so "D" or null encode.
        // Decoding needs text that an earlier encode produced, or it throws.
        if ("d".equals(modo)) {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CHAVE, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(texto)), StandardCharsets.UTF_8);
        }
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(CHAVE, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(texto.getBytes(StandardCharsets.UTF_8)));
    }
}
