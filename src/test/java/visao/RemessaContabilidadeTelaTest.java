/*
 * Drives the accounting-remittance screen end to end. It writes an XML file named after a fixed
 * access key, inserts a matching NFE_CABECALHO row, and points the stored SMTP options at a local
 * SMTP stub. It then fills the period, recipient and output folder and presses generate. It checks
 * the last message box, that exactly one archive landed in the folder holding the XML under NFe/,
 * and that the captured mail names the recipient and the archive. In finally it restores the
 * original options and removes the row, the XML and the temp folder.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toedter.calendar.JDateChooser;

import controle.OpcoesControle;
import controle.SincronizarTest;
import controle.SmtpLocal;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.zip.ZipFile;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.OpcoesSistema;

import util.Config;

class RemessaContabilidadeTelaTest {

    private static final String CHAVE = "3526121122233300018155001000000124100000013";

    @BeforeAll
    static void sessao() {
        Telas.sessaoAdmin();
    }

    @Test
    void remessaDoPeriodoLevaOsXmlEVaiParaOContador() throws Exception {
        OpcoesControle opcoesControle = new OpcoesControle();
        // Read before any edit so the finally block can write the options back even if the test
        // fails midway.
        OpcoesSistema original = opcoesControle.dadosOpcoesSistema();
        new File(Config.DIRETORIO_ARQUIVOS_XML).mkdirs();
        File xml = new File(Config.DIRETORIO_ARQUIVOS_XML + CHAVE + "4-nfeproc.xml");
        Files.writeString(xml.toPath(), "<nfeProc><NFe/></nfeProc>");
        // Takes the next value of the header generator first, so the inserted row gets a fresh
        // code and the finally block deletes exactly that row.
        int codigo = ((Number) SincronizarTest.sql("SELECT GEN_ID(GEN_NFE_CABECALHO_ID, 1) FROM RDB$DATABASE", true)).intValue();
        // The row's access key matches the XML file name, and both dates are the current
        // timestamp, so a period from today to today is meant to include it.
        SincronizarTest.sql("INSERT INTO NFE_CABECALHO (CODIGO, CHAVE_ACESSO, DIGITO_CHAVE_ACESSO, CODIGO_MODELO, SERIE, NUMERO, STATUS_NOTA, "
                + "SINC_APP, SINC_DOMINIO, DATA_HORA_EMISSAO, DATA_HORA_ENTRADA_SAIDA, VALOR_TOTAL) VALUES (" + codigo + ", '" + CHAVE
                + "', '4', '55', '001', '000000124', 5, 1, 1, CURRENT_TIMESTAMP, CURRENT_TIMESTAMP, 10)", false);
        File pasta = Files.createTempDirectory("remessa").toFile();
        // The SMTP stub is closed by try-with-resources after the assertions; its port is read
        // below so the options point at it.
        try (SmtpLocal smtp = new SmtpLocal()) {
            OpcoesSistema opcoes = opcoesControle.dadosOpcoesSistema();
            opcoes.setSmtpServidor("127.0.0.1");
            opcoes.setSmtpPorta(smtp.porta());
            opcoes.setSmtpUsuario("teste");
            opcoes.setSmtpSenha("teste");
            opcoes.setSmtpSeguro(0);
            opcoes.setSmtpInternoSistema(0);
            // The options are saved through the controller before the screen is created and the
            // button clicked: local host, the stub's port, and a plain connection with the secure
            // flag at 0.
            opcoesControle.EditarOpcoesSistema(opcoes);

            RemessaContabilidade tela = new RemessaContabilidade(null, false);
            // The field writes and the click run on the event thread while this thread waits, so
            // the assertions after it see the click's outcome. Reflection's checked exceptions are
            // rewrapped because a Runnable cannot throw them.
            Telas.naTela(() -> {
                try {
                    ((JDateChooser) Telas.campo(tela, "editDataInicio")).setDate(new Date());
                    ((JDateChooser) Telas.campo(tela, "editDataFim")).setDate(new Date());
                    ((JTextField) Telas.campo(tela, "editEmailContador")).setText("contador@escritorio.example");
                    ((JTextField) Telas.campo(tela, "editPasta")).setText(pasta.getAbsolutePath());
                    ((JButton) Telas.campo(tela, "btGerar")).doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // The message text comes from the answerer in Telas; the whole text is passed as the
            // failure message so a mismatch shows what was actually said.
            assertTrue(Telas.ultimoAviso().contains("Enviada para contador@escritorio.example"), Telas.ultimoAviso());

            File[] zips = pasta.listFiles();
            // The folder was created empty for this test, so a count of exactly one means the
            // remittance wrote a single archive.
            assertEquals(1, zips.length);
            try (ZipFile zip = new ZipFile(zips[0])) {
                assertNotNull(zip.getEntry("NFe/" + xml.getName()));
            }
            // Only the first captured message is checked; it must carry the recipient in angle
            // brackets and the archive's file name.
            String mensagem = smtp.mensagens().get(0);
            assertTrue(mensagem.contains("<contador@escritorio.example>"));
            assertTrue(mensagem.contains(zips[0].getName()));
        } finally {
            opcoesControle.EditarOpcoesSistema(original);
            SincronizarTest.sql("DELETE FROM NFE_CABECALHO WHERE CODIGO = " + codigo, false);
            xml.delete();
            // Files are removed one by one first because File.delete does not remove a directory
            // that still has entries.
            for (File f : pasta.listFiles()) {
                f.delete();
            }
            pasta.delete();
        }
    }
}
