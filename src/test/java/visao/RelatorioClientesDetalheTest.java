/*
 * Opens the client report screen with print preview chosen and checks that pressing search brings
 * up a showing dialog titled as the report viewer. Each test first stores a person through the
 * controllers so the report has a row. It then runs visualizarRelatorio with a person-type index
 * and deletes the person in a finally block, so a failed wait still cleans up. The session is
 * started once before any screen is built.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static visao.CadastrosApoio.campo;

import controle.PessoaControle;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modelo.Pessoa;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RelatorioClientesDetalheTest {

    @BeforeAll
    static void sessao() {
        CadastrosApoio.iniciarSessao();
    }

    /**
     * Scans every window the JVM knows, not only this test's. It returns the first showing dialog
     * whose title matches the viewer's title exactly, or null when none is showing yet.
     */
    private static JDialog visualizador() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && "Visualização do Relatório".equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /** Asks the screen for the report of the clients of this person type; its viewer must open */
    private static void visualizarRelatorio(int pessoaTipo) throws Exception {
        RelatorioClientesDetalhe tela = new RelatorioClientesDetalhe(null, true);
        ((JComboBox<?>) campo(tela, "cbPessoaTipo")).setSelectedIndex(pessoaTipo);
        ((JTextField) campo(tela, "editCidadeCodigo")).setText("");
        ((JRadioButton) campo(tela, "rbVisualizarImpressao")).setSelected(true);
        ((JButton) campo(tela, "btBuscar")).doClick();
        JDialog viewer = null;
        // Polls up to 200 times at 100 ms, so the viewer has about 20 seconds to appear after the
        // click; the loop stops at the first hit.
        for (int i = 0; i < 200 && viewer == null; i++) {
            Thread.sleep(100);
            viewer = visualizador();
        }
        tela.dispose();
        assertNotNull(viewer);
        // The viewer is disposed on the event thread and this thread waits for it, so the viewer
        // is no longer showing when a later call of visualizador scans the windows.
        SwingUtilities.invokeAndWait(viewer::dispose);
    }

    @Test
    void relatorioDosClientesFisicosAbreNoVisualizador() throws Exception {
        Pessoa p = CadastrosApoio.salvarPessoa(1, "RUI RELATORIO TELA", "286.255.878-87", true, false, false, false);
        try {
            visualizarRelatorio(1);
        } finally {
            // Deletes by the code the save returned. This runs in finally, so the stored person is
            // removed even when the viewer assertion fails.
            new PessoaControle().Excluir(p.getCodigo());
        }
    }

    @Test
    void relatorioAbreParaClienteDigitadoComEndereco() throws Exception {
        PessoaDetalheTest.salvarEmpresa("CLIENTE COM ENDERECO", "62.098.154/0001-15");
        // The company helper from the other test class hands nothing back here. The record is
        // found again through CnpjRepetido with the same CNPJ to learn the code to delete.
        Pessoa p = new PessoaControle().CnpjRepetido("62.098.154/0001-15", 0).getPessoa();
        try {
            visualizarRelatorio(2);
        } finally {
            new PessoaControle().Excluir(p.getCodigo());
        }
    }
}
