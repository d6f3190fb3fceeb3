/*
 * Tests three search-and-pick dialogs through one helper. escolher types a code into editCodigo,
 * clicks btBuscar and records how many rows the grid then holds. It selects the first row when
 * there is one and clicks btSelecionar, all inside a single Telas.naTela call. The test checks
 * that each dialog returns the picked record through its getter, and that an empty search leaves
 * the getter null and shows a message.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The CFOP, CSOSN and CST ICMS pickers of the ICMS-per-state dialogs. */
class TributacaoImportarTest {

    /** Types the code, searches and takes the first row; returns the rows found */
    private int escolher(Object janela, String codigo) throws Exception {
        JTextField editCodigo = Telas.campo(janela, "editCodigo");
        JButton btBuscar = Telas.campo(janela, "btBuscar");
        JButton btSelecionar = Telas.campo(janela, "btSelecionar");
        JTable grade = Telas.campo(janela, "grade");
        // The array carries the row count out of the lambda.
        int[] linhas = new int[1];
        Telas.naTela(() -> {
            editCodigo.setText(codigo);
            btBuscar.doClick();
            // The count is read right after the search, before any selection changes the grid.
            linhas[0] = grade.getRowCount();
            // With zero rows no row is selected, so btSelecionar is clicked with nothing chosen,
            // which is the case the test checks with code 99.
            if (linhas[0] > 0) {
                grade.setRowSelectionInterval(0, 0);
            }
            btSelecionar.doClick();
        });
        return linhas[0];
    }

    @Test
    void codigosSaoEscolhidosPelasJanelasDeBusca() throws Exception {
        Telas.sessaoAdmin();
        CfopImportar[] cfop = new CfopImportar[1];
        CsosnBImportar[] csosn = new CsosnBImportar[1];
        CstIcmsBImportar[] cst = new CstIcmsBImportar[1];
        Telas.naTela(() -> {
            cfop[0] = new CfopImportar(null, true);
            csosn[0] = new CsosnBImportar(null, true);
            cst[0] = new CstIcmsBImportar(null, true);
        });

        assertEquals(1, escolher(cfop[0], "6108"));
        assertEquals(6108, cfop[0].getCfop().getCfop());
        assertEquals(1, escolher(csosn[0], "500"));
        assertEquals("500", csosn[0].getCsosnB().getCodigo());
        // Nothing found: nothing is chosen and the user is told to select a row
        assertEquals(0, escolher(cst[0], "99"));
        assertNull(cst[0].getCstIcmsB());
        assertEquals("Por favor, selecione um registro!", Telas.ultimoAviso());
        // The same CST dialog is used again after the empty pick, so a later search still works on
        // it.
        assertEquals(1, escolher(cst[0], "60"));
        assertEquals("ICMS cobrado anteriormente por substituição tributária", cst[0].getCstIcmsB().getDescricao());
    }
}
