/*
 * Authorises an NFS-e through NfseSituacao and opens NfseImpressaoDetalhe. It then presses the
 * preview button and waits for the report viewer window to appear. The viewer is looked for among
 * the open windows after executar returns, and the saved NFS-e is deleted whatever the outcome.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.NfseControle;

import java.awt.Window;
import java.math.BigDecimal;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import modelo.Clientes;
import modelo.NfseCabecalho;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** NfseGrade's "Imprimir DANFSe": the print dialog shows the authorised NFS-e's DANFSe in the PDF viewer. */
class NfseImpressaoDetalheTest {

    private static Clientes cliente;

    @BeforeAll
    static void sessao() throws Exception {
        NfseMdfeApoio.iniciarSessao();
        cliente = NfseMdfeApoio.criarCliente();
    }

    @AfterAll
    static void remover() throws Exception {
        NfseMdfeApoio.removerCliente(cliente);
    }

    @Test
    void visualizarAbreODanfseNoLeitor() throws Exception {
        NfseControle controle = new NfseControle();
        NfseCabecalho nfse = NfseSituacaoTest.novaNfse(cliente, new BigDecimal("300.00"));
        assertTrue(controle.Salvar(nfse));
        try {
            // Every message box of this situation dialog is answered with NO_OPTION; the stored
            // situation must then read 3.
            NfseMdfeApoio.executar(() -> new NfseSituacao(null, true, 1, "", nfse.getCodigo()), JOptionPane.NO_OPTION);
            assertEquals(3, controle.dadosNfseCabecalho(nfse.getCodigo()).getSituacaoNfse().intValue());
            NfseMdfeApoio.executar(() -> {
                NfseImpressaoDetalhe tela = new NfseImpressaoDetalhe(null, true, nfse.getCodigo());
                // The click is queued so it happens once the modal print dialog is showing.
                SwingUtilities.invokeLater(() -> NfseMdfeApoio.botao(tela, "Visualizar Impressão (F3)").doClick());
                return tela;
            }, JOptionPane.OK_OPTION);
            JDialog leitor = null;
            // Polls up to 100 times at 100 ms, about ten seconds, matching the viewer by its
            // title; if none is found, the assertion fails.
            for (int i = 0; i < 100 && leitor == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && w instanceof JDialog && "Visualização do Relatório".equals(((JDialog) w).getTitle())) {
                        leitor = (JDialog) w;
                    }
                }
            }
            assertNotNull(leitor);
            // The viewer is disposed on the Swing thread so it does not linger for later tests.
            SwingUtilities.invokeLater(leitor::dispose);
        } finally {
            controle.Excluir(nfse.getCodigo());
        }
    }
}
