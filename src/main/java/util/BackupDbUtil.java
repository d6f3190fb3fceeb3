/*
 * Backs up the Firebird database to a timestamped .FBK file by streaming backup, zips that file,
 * and deletes the .FBK. The zip is then copied to an optional configured folder and to a folder
 * under the user's documents. Connection details come from the same properties file the DAO reads,
 * and the database path is chosen by the same rule. On success the zip name is stored for
 * getArquivoZip.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import org.firebirdsql.management.FBStreamingBackupManager;

public class BackupDbUtil {

    /**
     * File name, without directory, of the zip from the last successful backup.
     */
    private static String arquivoZip;

    public static String getArquivoZip() {
        return arquivoZip;
    }

    public static boolean backup(String nomeArquivo) {
        try {
            Properties arquivoConexao = new Properties();
            arquivoConexao.load(new FileInputStream(new File(Config.ARQUIVO_CONEXAO_BD)));
            String servidor = arquivoConexao.getProperty("servidor");
            String porta = arquivoConexao.getProperty("porta");
            String usuario = arquivoConexao.getProperty("usuario");
            String senha = arquivoConexao.getProperty("senha");
            String conexao = "";
            try {

                if (arquivoConexao.getProperty("conexao") == null) {
                    conexao = "local";
                } else {
                    conexao = arquivoConexao.getProperty("conexao");
                }

            } catch (Exception error) {
            }

            String dados = "";

            // Only conexao=rede backs up the path in the bd property; any other value backs up the
            // bundled local database file.
            if (conexao.equals("rede")) {
                dados = arquivoConexao.getProperty("bd");
            } else {
                dados = Config.DIRETORIO_APLICACAO + "dados" + Config.FILE_SEPARADOR + "CTINFE.FDB";
            }

            SimpleDateFormat formatoDataHora = new SimpleDateFormat("ddMMyyyyHHmmss");
            Date dataAtual = new Date();

            // Both names share one timestamp: the prefix db gives db plus 14 digits in
            // ddMMyyyyHHmmss order, then .FBK or .zip.
            String nomeArquivoFbk = nomeArquivo + formatoDataHora.format(dataAtual) + ".FBK";
            String nomeArquivoZip = nomeArquivo + formatoDataHora.format(dataAtual) + ".zip";

            new File(Config.DIRETORIO_DB_BACKUP).mkdirs();
            OutputStream fOut = new FileOutputStream(new File(Config.DIRETORIO_DB_BACKUP + nomeArquivoFbk));
            FBStreamingBackupManager backup = new FBStreamingBackupManager();
            backup.setUser(usuario);
            backup.setPassword(senha);
            backup.setDatabase(dados);
            // A missing or non-numeric porta makes parseInt throw NumberFormatException, which the
            // SQLException or IOException catch below does not handle.
            backup.setPortNumber(Integer.parseInt(porta));
            backup.setServerName(servidor);
            backup.setBackupOutputStream(fOut);
            backup.backupDatabase();
            fOut.flush();
            fOut.close();

            Compactador.compactarParaZip(Config.DIRETORIO_DB_BACKUP + nomeArquivoZip, Config.DIRETORIO_DB_BACKUP + nomeArquivoFbk);
            File file = new File(Config.DIRETORIO_DB_BACKUP + nomeArquivoFbk);
            // The .FBK is removed once zipped, so only the zip remains in the backup directory.
            file.delete();

            // Failures while copying to the extra locations are only printed and do not stop the
            // method from returning true.
            try {
                String urlBackup = SessaoUsuario.opcoesSistema.getCaminhoPastaBackup();

                // The zip is copied only when a backup folder is configured, and an existing file
                // of the same name is replaced.
                if (urlBackup != null) {
                    Path origem = Paths.get(Config.DIRETORIO_DB_BACKUP + nomeArquivoZip);
                    Path destino = Paths.get(urlBackup + Config.FILE_SEPARADOR + nomeArquivoZip);
                    Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }

            try {
                // A second copy goes to a backup subfolder of the user's documents directory,
                // which is created on demand.
                String caminhoDocUsuario = Config.DIRETORIO_USUARIO_DOCUMENTOS + "Backup-AcmeSoft" + Config.FILE_SEPARADOR;
                if (!new File(caminhoDocUsuario).exists()) {
                    new File(caminhoDocUsuario).mkdirs();
                }

                Path origemDocUser = Paths.get(Config.DIRETORIO_DB_BACKUP + nomeArquivoZip);
                Path destinoDocUser = Paths.get(caminhoDocUsuario + nomeArquivoZip);
                Files.copy(origemDocUser, destinoDocUser, StandardCopyOption.REPLACE_EXISTING);
            } catch(Exception e) {
                e.printStackTrace();
            }

            // The name is set only after every step, so a backup that fails with an SQL or I/O
            // error returns false and leaves the previous name unchanged.
            arquivoZip = nomeArquivoZip;
            return true;
        } catch (SQLException | IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
