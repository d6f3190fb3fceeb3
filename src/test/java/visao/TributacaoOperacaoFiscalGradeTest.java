/*
 * Tests operacoes fiscais added, searched and deleted through the grid screen. nova opens the
 * detail dialog, types a description and the NF description, saves, and closes the dialog if it is
 * still showing. The test adds two operations and then tries an empty description, which must be
 * refused. It then filters the grid by "TESTE TELA OF", checks both rows, and deletes the first
 * row with btExcluir. The finally block deletes by code whatever rows the grid shows at that point
 * and disposes the screen.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import controle.TributacaoOperacaoFiscalControle;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class TributacaoOperacaoFiscalGradeTest {

    private void nova(TributacaoOperacaoFiscalGrade grade, String descricao) throws Exception {
        TributacaoOperacaoFiscalDetalhe detalhe = TributacaoApoio.abrir(Telas.campo(grade, "btNovo"), TributacaoOperacaoFiscalDetalhe.class);
        JTextField editDescricao = Telas.campo(detalhe, "editDescricao");
        JTextField editDescricaoNaNf = Telas.campo(detalhe, "editDescricaoNaNf");
        JButton btSalvar = Telas.campo(detalhe, "btSalvar");
        Telas.naTela(() -> {
            editDescricao.setText(descricao);
            // The NF description is the description without "TESTE TELA ", so "TESTE TELA OF
            // DEVOLUCAO" gives "OF DEVOLUCAO", which is checked in column 2 later.
            editDescricaoNaNf.setText(descricao.replace("TESTE TELA ", ""));
            btSalvar.doClick();
        });
        if (detalhe.isShowing()) {
            JButton btFechar = Telas.campo(detalhe, "btFechar");
            Telas.naTela(btFechar::doClick);
        }
    }

    @Test
    void operacoesSaoIncluidasBuscadasEExcluidasPelaTela() throws Exception {
        Telas.sessaoAdmin();
        TributacaoOperacaoFiscalGrade[] g = new TributacaoOperacaoFiscalGrade[1];
        Telas.naTela(() -> {
            g[0] = new TributacaoOperacaoFiscalGrade();
            g[0].limpar();
        });
        TributacaoOperacaoFiscalGrade grade = g[0];
        JTable tabela = Telas.campo(grade, "grade");
        JTextField editDescricao = Telas.campo(grade, "editDescricao");
        JButton btBuscar = Telas.campo(grade, "btBuscar");
        try {
            nova(grade, "TESTE TELA OF VENDA");
            nova(grade, "TESTE TELA OF DEVOLUCAO");
            // An empty string goes into both fields, and the save must be refused on the Descrição
            // field.
            nova(grade, "");
            assertEquals("Por favor, preencha o campo: Descrição!", Telas.ultimoAviso());

            // The search narrows the grid to the two operations added above, which is why exactly
            // 2 rows are expected.
            Telas.naTela(() -> {
                editDescricao.setText("TESTE TELA OF");
                btBuscar.doClick();
            });
            assertEquals(2, tabela.getRowCount());
            // These assertions fix the order the search returns: DEVOLUCAO is in row 0, ahead of
            // VENDA.
            assertEquals("TESTE TELA OF DEVOLUCAO", tabela.getValueAt(0, 1));
            assertEquals("OF DEVOLUCAO", tabela.getValueAt(0, 2));

            JButton btExcluir = Telas.campo(grade, "btExcluir");
            Telas.naTela(() -> {
                // Row 0 must be selected before btExcluir is clicked, and after the delete the
                // grid holds 1 row.
                tabela.setRowSelectionInterval(0, 0);
                btExcluir.doClick();
            });
            assertEquals("A operação fiscal excluída com sucesso!", Telas.ultimoAviso());
            assertEquals(1, tabela.getRowCount());
        } finally {
            for (int i = 0; i < tabela.getRowCount(); i++) {
                new TributacaoOperacaoFiscalControle().Excluir(Integer.parseInt(tabela.getValueAt(i, 0).toString()));
            }
            Telas.naTela(grade::dispose);
        }
    }
}
