/*
 * Saves an MDF-e built by MdfeSituacaoTest.novaMdfe, finds it in MdfeGrade by its number and
 * deletes it with the grid's Excluir button, checking both the grid and the database afterwards.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.MdfeControle;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import modelo.MdfeCabecalho;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The MDF-e list as Fachada.getMdfe opens it: search by number, then delete through its buttons. */
class MdfeGradeTest {

    @BeforeAll
    static void sessao() throws Exception {
        NfseMdfeApoio.iniciarSessao();
    }

    @Test
    void buscaPeloNumeroEExclui() throws Exception {
        MdfeControle controle = new MdfeControle();
        MdfeCabecalho mdfe = MdfeSituacaoTest.novaMdfe(true);
        assertTrue(controle.Salvar(mdfe));
        // One-element array so the event-thread lambda can assign the screen; invokeAndWait makes
        // the search finish before the table is read.
        MdfeGrade[] grade = new MdfeGrade[1];
        SwingUtilities.invokeAndWait(() -> {
            grade[0] = new MdfeGrade();
            grade[0].limpar();
            MdfeDetalheTest.campo(grade[0], "editNumero").setText(mdfe.getNumeroMdfe());
            NfseMdfeApoio.botao(grade[0], "Buscar").doClick();
        });
        JTable tabela = (JTable) NfseDetalheTest.componente(grade[0], "gradeMdfe");
        assertEquals(1, tabela.getRowCount());
        assertEquals(mdfe.getNumeroMdfe(), tabela.getValueAt(0, 1));
        List<String> avisos = NfseMdfeApoio.executar(() -> {
            // executar needs a window to run, so an empty modal dialog is given and disposed once
            // Excluir has been pressed.
            javax.swing.JDialog vazio = new javax.swing.JDialog((java.awt.Frame) null, true);
            SwingUtilities.invokeLater(() -> {
                tabela.setRowSelectionInterval(0, 0);
                NfseMdfeApoio.botao(grade[0], "Excluir").doClick();
                vazio.dispose();
            });
            return vazio;
        }, JOptionPane.YES_OPTION);
        // The success text is expected as the second collected message, after the one Excluir
        // shows first.
        assertTrue(avisos.get(1).startsWith("MDF-e excluída com sucesso"), avisos.toString());
        assertEquals(0, tabela.getRowCount());
        assertEquals(null, controle.dadosMdfe(mdfe.getCodigo()));
    }
}
