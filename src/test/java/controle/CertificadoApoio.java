/*
 * Runs the JDK's keytool in a child process to create a PKCS12 keystore with one 2048-bit RSA key
 * pair under the given alias. The pair is valid for the given number of days, and the store and
 * the key share one password. Each call uses a fresh temporary folder, so repeated calls do not
 * collide.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

/**
 * Makes the self-signed A1 certificate (.pfx) that the tests load; the certificate job itself is
 * tested through its screen (visao.CertificadoDigitalTelaTest).
 */
public class CertificadoApoio {

    /** A self-signed A1 certificate (.pfx) made with the JDK's keytool. */
    public static File criarPfx(String alias, String senha, int dias) throws Exception {
        File pfx = new File(Files.createTempDirectory("cert").toFile(), "teste.pfx");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=EMPRESA TESTE:11222333000181", "-validity", String.valueOf(dias), "-storetype", "PKCS12",
                "-keystore", pfx.getAbsolutePath(), "-storepass", senha, "-keypass", senha).inheritIO().start();
        // A non-zero keytool exit fails the calling test here, before the file is used.
        assertEquals(0, p.waitFor());
        return pfx;
    }
}
