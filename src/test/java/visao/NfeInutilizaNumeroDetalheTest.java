/*
 * Saves a note, opens NfeInutilizaNumeroDetalhe for it, and submits first a too-short
 * justification, then a valid one. It checks the messages, the note's status 7 and the procInutNfe
 * XML written under Config.DIRETORIO_ARQUIVOS_XML. The protocol is read from the success message,
 * and cleanup uses it to remove the stored row and the file.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controle.NfeApoio;
import controle.NfeControle;
import modelo.NfeCabecalho;
import util.Config;

/** Voiding the number of a saved note from its form: the range is voided and the note becomes status 7. */
class NfeInutilizaNumeroDetalheTest {

    @BeforeAll
    static void sessao() throws Exception {
        NfeApoio.iniciarSessao();
    }

    @Test
    void inutilizaONumeroDaNota() throws Exception {
        NfeControle controle = new NfeControle();
        NfeCabecalho nfe = NfeApoio.novaNfe();
        assertTrue(controle.Salvar(nfe));
        String protocolo = null;
        try {
            List<String> avisos = NfeApoio.executar(() -> {
                // The clicks are queued with invokeLater, so they run only after this block has
                // returned the modal dialog.
                NfeInutilizaNumeroDetalhe tela = new NfeInutilizaNumeroDetalhe(null, true, nfe, null);
                // "curta" has 5 characters, below the minimum of 15. The first click therefore
                // gives the error message, and the dialog stays open for the second click.
                tela.editJustificativa.setText("curta");
                SwingUtilities.invokeLater(() -> {
                    tela.btInutilizar.doClick();
                    tela.editJustificativa.setText("Numeração não usada por falha na emissão");
                    tela.btInutilizar.doClick();
                });
                return tela;
            }, JOptionPane.OK_OPTION);
            assertEquals("A justificativa deve ter de 15 a 255 caracteres.", avisos.get(0), avisos.toString());
            assertTrue(avisos.get(1).startsWith("Numeração inutilizada. Protocolo: "), avisos.toString());
            // Everything after ": " in the success message is the protocol.
            protocolo = avisos.get(1).substring(avisos.get(1).indexOf(": ") + 2);
            assertEquals(7, controle.dadosNfe(nfe.getCodigo()).getStatusNota());
            String xml = Files.readString(new File(Config.DIRETORIO_ARQUIVOS_XML + protocolo + "-procInutNfe.xml").toPath());
            // The number is parsed to int, so leading zeros drop: a stored "000000123" appears as
            // 123.
            assertTrue(xml.contains("<nNFIni>" + Integer.parseInt(nfe.getNumero()) + "</nNFIni>"), xml);
        } finally {
            // A row and a file to remove exist only if a protocol was obtained.
            if (protocolo != null) {
                NfeApoio.sql("DELETE FROM NFE_NUMERO_INUTILIZADO WHERE PROTOCOLO = ?", false, protocolo);
                new File(Config.DIRETORIO_ARQUIVOS_XML + protocolo + "-procInutNfe.xml").delete();
            }
            controle.Excluir(nfe.getCodigo());
        }
    }
}
