/*
 * Saves a note through NfeControle, then drives NfeGrade on the UI thread, with confirmation
 * dialogs answered Yes. It finds the note by its full key, clones it from the pop-up menu, then
 * finds the clone by the next number and deletes it the same way. The original is removed in
 * finally and must then be gone.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controle.NfeApoio;
import controle.NfeControle;
import modelo.NfeCabecalho;

/** The NF-e list: a note is found by its key, cloned from the pop-up menu and both are deleted. */
class NfeGradeTest {

    @BeforeAll
    static void sessao() throws Exception {
        NfeApoio.iniciarSessao();
    }

    /**
     * Reads a private field declared by the screen's own class through reflection. Fields
     * inherited from superclasses are not found. The cast is unchecked, so a wrong type fails only
     * where the value is used.
     */
    private static <T> T campo(Object tela, String nome) throws Exception {
        Field f = tela.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        @SuppressWarnings("unchecked")
        T valor = (T) f.get(tela);
        return valor;
    }

    @Test
    void buscaClonaEExcluiPelaLista() throws Exception {
        NfeControle controle = new NfeControle();
        NfeCabecalho nfe = NfeApoio.novaNfe();
        assertTrue(controle.Salvar(nfe));
        // The clone is expected to receive the number right after the original's.
        int numeroClone = Integer.parseInt(nfe.getNumero()) + 1;
        NfeGrade[] tela = new NfeGrade[1];
        try {
            List<String> avisos = NfeApoio.naTela(() -> {
                try {
                    tela[0] = new NfeGrade();
                    // The search below uses the 43-character key followed by its check digit, i.e.
                    // the full key, and exactly one row must match.
                    JTable grade = campo(tela[0], "grade");
                    ((JTextField) campo(tela[0], "editChaveAcesso")).setText(nfe.getChaveAcesso() + nfe.getDigitoChaveAcesso());
                    ((AbstractButton) campo(tela[0], "btBuscar")).doClick();
                    assertEquals(1, grade.getRowCount());
                    assertEquals("CLIENTE TESTE", grade.getValueAt(0, 1));
                    grade.setRowSelectionInterval(0, 0);
                    ((AbstractButton) campo(tela[0], "popClonarNfe")).doClick();
                    ((JTextField) campo(tela[0], "editChaveAcesso")).setText("");
                    ((JTextField) campo(tela[0], "editNroInicio")).setText(String.valueOf(numeroClone));
                    ((AbstractButton) campo(tela[0], "btBuscar")).doClick();
                    // With the key cleared, the list filters by starting number, so the only row
                    // is the clone.
                    assertEquals(1, grade.getRowCount());
                    grade.setRowSelectionInterval(0, 0);
                    ((AbstractButton) campo(tela[0], "popExcluir")).doClick();
                    ((AbstractButton) campo(tela[0], "btBuscar")).doClick();
                    // No row left shows the clone was deleted.
                    assertEquals(0, grade.getRowCount());
                    tela[0].dispose();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }, JOptionPane.YES_OPTION);
            assertTrue(avisos.contains("Registro clonado com sucesso!") && avisos.contains("Registro excluído com sucesso!"), avisos.toString());
        } finally {
            controle.Excluir(nfe.getCodigo());
        }
        // dadosNfe gives null for a deleted code.
        assertNull(controle.dadosNfe(nfe.getCodigo()));
    }
}
