/*
 * Writes a zip archive holding one file under its bare name, and overwrites any file already at
 * the zip path.
 */
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Compactador {

    /**
     * Grava em zipPath um zip com o arquivo filePath, pelo seu nome, sem a pasta.
     */
    public static void compactarParaZip(String zipPath, String filePath) throws IOException {
        File arquivo = new File(filePath);
        // Closing the stream through try-with-resources writes the zip directory; without it the
        // archive could not be read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            zip.putNextEntry(new ZipEntry(arquivo.getName()));
            Files.copy(arquivo.toPath(), zip);
            zip.closeEntry();
        }
    }
}
