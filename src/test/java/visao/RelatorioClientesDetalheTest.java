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

    private static JDialog visualizador() {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && "Visualização do Relatório".equals(((JDialog) w).getTitle())) {
                return (JDialog) w;
            }
        }
        return null;
    }

    @Test
    void relatorioDosClientesFisicosAbreNoVisualizador() throws Exception {
        Pessoa p = CadastrosApoio.salvarPessoa(1, "RUI RELATORIO TELA", "286.255.878-87", true, false, false, false);
        try {
            RelatorioClientesDetalhe tela = new RelatorioClientesDetalhe(null, true);
            ((JComboBox<?>) campo(tela, "cbPessoaTipo")).setSelectedIndex(1);
            ((JTextField) campo(tela, "editCidadeCodigo")).setText("");
            ((JRadioButton) campo(tela, "rbVisualizarImpressao")).setSelected(true);
            ((JButton) campo(tela, "btBuscar")).doClick();
            JDialog viewer = null;
            for (int i = 0; i < 200 && viewer == null; i++) {
                Thread.sleep(100);
                viewer = visualizador();
            }
            assertNotNull(viewer);
            final JDialog aberto = viewer;
            SwingUtilities.invokeAndWait(aberto::dispose);
            tela.dispose();
        } finally {
            new PessoaControle().Excluir(p.getCodigo());
        }
    }
}
