/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.util.GzipUtil, written from its
 * callers in this project.
 */
package br.com.ctisistemas.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /**
     * Gzip of the UTF-8 text; with base64 true the result is the Base64 text of it (as bytes).
     */
    public static byte[] compress(String texto, boolean base64) throws IOException {

        ByteArrayOutputStream saida = new ByteArrayOutputStream();

        try (GZIPOutputStream gzip = new GZIPOutputStream(saida)) {
            gzip.write(texto.getBytes(StandardCharsets.UTF_8));
        }

        return base64 ? Base64.getEncoder().encode(saida.toByteArray()) : saida.toByteArray();
    }
}
