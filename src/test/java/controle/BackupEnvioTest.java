/*
 * Sets up a pending Backup row with a small zip, a temporary FTP root, a hosts file, local SMTP
 * and FTP listeners and a socket on port 443. It stores those addresses in the system options and
 * runs BackupEnvioProcesso in a child JVM. Afterwards it checks the received mail, the uploaded
 * file and the row's send flags. The finally block restores the original options and deletes the
 * row, the zip and the hosts file.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import modelo.Backup;
import modelo.Empresa;
import modelo.OpcoesSistema;

import util.Biblioteca;
import util.Config;

/**
 * A pending backup is mailed to the company (local SMTP listener) and sent to the FTP server
 * (local listener), and its row is marked as sent. envioEmail first checks that the e-mail's
 * domain answers on port 443, so it runs in a JVM whose hosts file puts that domain here, where
 * this test listens on 443.
 */
class BackupEnvioTest {

    @Test
    void backupPendenteVaiPorEmailEFtp() throws Exception {
        OpcoesControle opcoesControle = new OpcoesControle();
        OpcoesSistema original = opcoesControle.dadosOpcoesSistema();
        Empresa empresa = new EmpresaControle().dadosEmpresa();
        // The domain is the text after '@'; an address without '@' would throw
        // ArrayIndexOutOfBoundsException here.
        String dominio = empresa.getEmail().split("@")[1];
        // The digits-only CNPJ names the remote folder checked at the end, under BackupRemoto.
        String cpfCnpj = Biblioteca.somenteNumeros(empresa.getCnpj());

        new File(Config.DIRETORIO_DB_BACKUP).mkdirs();
        File zip = new File(Config.DIRETORIO_DB_BACKUP + "CTINFE-TESTE-ENVIO.zip");
        Files.write(zip.toPath(), new byte[] { 'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });
        Backup backup = new Backup();
        backup.setData(new Date());
        backup.setArquivo(zip.getName());
        // Both flags start at 0 so the row counts as pending; once sent, both are expected to read
        // 1.
        backup.setEnvioEmail(0);
        backup.setEnvioEmailHit(0);
        assertTrue(new BackupControle().Salvar(backup));

        File raizFtp = Files.createTempDirectory("ftp").toFile();
        // The upload is expected under BackupRemoto/<digits>/, so the BackupRemoto folder is
        // created beforehand.
        new File(raizFtp, "BackupRemoto").mkdir();
        File hosts = File.createTempFile("hosts", ".txt");
        // jdk.net.hosts.file makes the child JVM resolve names only from this file, which is why
        // localhost is listed next to the company domain.
        Files.writeString(hosts.toPath(), "127.0.0.1 " + dominio + "\n127.0.0.1 localhost\n");
        try (SmtpLocal smtp = new SmtpLocal(); FtpLocal ftp = new FtpLocal(raizFtp);
                ServerSocket https = new ServerSocket(443, 5, InetAddress.getByName("127.0.0.1"))) {
            // The options are stored through the database because the child JVM cannot see objects
            // changed in memory here.
            OpcoesSistema opcoes = opcoesControle.dadosOpcoesSistema();
            opcoes.setSmtpServidor("127.0.0.1");
            opcoes.setSmtpPorta(smtp.porta());
            opcoes.setSmtpUsuario("teste");
            opcoes.setSmtpSenha("teste");
            opcoes.setSmtpSeguro(0);
            opcoes.setSmtpInternoSistema(0);
            opcoes.setFtpServidor("127.0.0.1");
            opcoes.setFtpPorta(ftp.porta());
            opcoesControle.EditarOpcoesSistema(opcoes);

            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            // The child receives the ctinfe.dir value this JVM has, falling back to ctinfe under
            // the user's home, plus the same classpath so it can load the test class.
            Process processo = new ProcessBuilder(java, "-Djdk.net.hosts.file=" + hosts.getAbsolutePath(),
                    "-Dctinfe.dir=" + System.getProperty("ctinfe.dir", System.getProperty("user.home") + File.separator + "ctinfe"),
                    "-cp", System.getProperty("java.class.path"), BackupEnvioProcesso.class.getName()).inheritIO().start();
            // waitFor blocks until the child ends; 0 comes from the System.exit(0) that follows
            // envioEmail.
            assertEquals(0, processo.waitFor());

            String mensagem = smtp.mensagens().get(0);
            assertTrue(mensagem.contains("<" + empresa.getEmail() + ">"));
            assertTrue(mensagem.contains(zip.getName()));
            assertTrue(new File(raizFtp, "BackupRemoto/" + cpfCnpj + "/" + zip.getName()).exists());
            Backup enviado = new BackupControle().dadosBanco(backup.getCodigo());
            assertEquals(1, enviado.getEnvioEmail().intValue());
            assertEquals(1, enviado.getEnvioEmailHit().intValue());
        } finally {
            // Restores the options object read before any edits, even when an assertion failed.
            opcoesControle.EditarOpcoesSistema(original);
            List<Backup> linhas = BackupControleTest.backups(zip.getName());
            for (Backup b : linhas) {
                BackupControleTest.excluir(b);
            }
            zip.delete();
            hosts.delete();
        }
    }
}
