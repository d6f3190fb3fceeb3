/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.util.Cripto, written from its
 * callers in this project: AES/ECB/PKCS5Padding with the first 16 bytes of SHA-256(key) as the AES
 * key, ciphertext as standard Base64.
 */
package br.com.ctisistemas.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Cripto {

    public static String encrypt(String texto, String chave) {

        if (texto == null) {
            return null;
        }

        try {

            byte[] cifrado = cifra(Cipher.ENCRYPT_MODE, chave).doFinal(texto.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(cifrado);

        } catch (Exception e) {

            throw new IllegalStateException("Falha ao criptografar: " + e.getMessage(), e);
        }
    }

    /**
     * Throws when texto is not ciphertext made with this key.
     */
    public static String decrypt(String texto, String chave) {

        if (texto == null) {
            return null;
        }

        try {

            byte[] aberto = cifra(Cipher.DECRYPT_MODE, chave).doFinal(Base64.getDecoder().decode(texto.trim()));
            return new String(aberto, StandardCharsets.UTF_8);

        } catch (Exception e) {

            throw new IllegalArgumentException("Valor criptografado inválido: " + e.getMessage(), e);
        }
    }

    private static Cipher cifra(int modo, String chave) throws Exception {

        byte[] hash = MessageDigest.getInstance("SHA-256").digest(chave.getBytes(StandardCharsets.UTF_8));

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(modo, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
        return cipher;
    }
}
