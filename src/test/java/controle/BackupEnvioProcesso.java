/*
 * Fills SessaoUsuario.empresa with the company record before envioEmail runs. It then exits with
 * status 0, the value BackupEnvioTest waits for, and System.exit also ends any threads still
 * running.
 */
package controle;

import util.SessaoUsuario;

/**
 * Runs BackupControle.envioEmail in its own JVM, started by BackupEnvioTest with a hosts file
 * (jdk.net.hosts.file) that puts the company's e-mail domain on this machine.
 */
public class BackupEnvioProcesso {

    public static void main(String[] args) {
        SessaoUsuario.empresa = new EmpresaControle().dadosEmpresa();
        new BackupControle().envioEmail();
        System.exit(0);
    }
}
