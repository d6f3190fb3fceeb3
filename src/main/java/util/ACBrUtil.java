/*
 * Picks the ini file that configures the ACBr library and hands it out through a synchronized
 * singleton. The file is resolved once, when the instance is first created. After that, getIni
 * returns the same File, or null if resolution failed.
 */
package util;

import java.io.File;

public class ACBrUtil {

    private static ACBrUtil instance = null;
    private static File ini;

    private ACBrUtil() {
    }

    synchronized public static ACBrUtil getInstance() {
        try {
            if (instance == null) {
                instance = new ACBrUtil();
                ini = arquivoIni();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * An ini named after Biblioteca.hostName takes priority. Otherwise the shared ACBrLib.ini is
     * used, and it is created empty if absent.
     */
    private static File arquivoIni() {
        try {
            String hostName = Biblioteca.hostName();
            File iniPorHost = new File(Config.DIRETORIO_APLICACAO + hostName + "_ACBrLib.ini");

            // Verifica se existe um ini só para o host.
            if (iniPorHost.exists()) {
                return iniPorHost;
            }

            File iniGeral = new File(Config.DIRETORIO_APLICACAO + "ACBrLib.ini");

            if (!iniGeral.exists()) {
                iniGeral.createNewFile();
            }

            return iniGeral;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public File getIni() {
        return ini;
    }
}
