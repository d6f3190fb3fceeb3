/*
 * Tests ISS rules added through the grid screen. The test first saves an operacao fiscal through
 * its controller, so the detail dialog has an entry to choose. nova opens the detail dialog from
 * btNovo. It chooses that operation unless of is null, types the rate and the service-list item,
 * and saves. If the dialog stays open, nova closes it. Two valid rules are added, then a third
 * with no operation. The test checks the required-field message, the row count and the columns of
 * the second rule.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import controle.TributacaoIssControle;
import controle.TributacaoOperacaoFiscalControle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import modelo.TributOperacaoFiscal;

class TributacaoIssGradeTest {

    private void nova(TributacaoIssGrade grade, TributOperacaoFiscal of, String aliquota, String item) throws Exception {
        TributacaoIssDetalhe detalhe = TributacaoApoio.abrir(Telas.campo(grade, "btNovo"), TributacaoIssDetalhe.class);
        JComboBox<String> cbOperacaoFiscal = Telas.campo(detalhe, "cbOperacaoFiscal");
        JTextField editAliquotaPorcento = Telas.campo(detalhe, "editAliquotaPorcento");
        JTextField editItemListaServico = Telas.campo(detalhe, "editItemListaServico");
        JButton btSalvar = Telas.campo(detalhe, "btSalvar");
        Telas.naTela(() -> {
            if (of != null) {
                // The entry is chosen with the text of.getCodigo() + " - ", so code 42 gives "42 -
                // ".
                TributacaoApoio.escolher(cbOperacaoFiscal, of.getCodigo() + " - ");
            }
            editAliquotaPorcento.setText(aliquota);
            editItemListaServico.setText(item);
            btSalvar.doClick();
        });
        if (detalhe.isShowing()) {
            JButton btFechar = Telas.campo(detalhe, "btFechar");
            Telas.naTela(btFechar::doClick);
        }
    }

    @Test
    void regrasIssSaoIncluidasPelaTela() throws Exception {
        Telas.sessaoAdmin();
        TributOperacaoFiscal of = new TributOperacaoFiscal();
        of.setDescricao("TESTE TELA OF SERVICO");
        of.setDescricaoNaNf("SERVICO");
        // Salvar must run before nova, because of.getCodigo() is read afterwards both to choose
        // the combo entry and in cleanup.
        new TributacaoOperacaoFiscalControle().Salvar(of);
        TributacaoIssGrade[] g = new TributacaoIssGrade[1];
        Telas.naTela(() -> {
            g[0] = new TributacaoIssGrade();
            g[0].limpar();
        });
        TributacaoIssGrade grade = g[0];
        JTable tabela = Telas.campo(grade, "grade");
        int antes = tabela.getRowCount();
        try {
            nova(grade, of, "2", "01.01");
            nova(grade, of, "5", "14.01");
            // With no operation chosen, the save is refused with the required-field message and no
            // row is added.
            nova(grade, null, "5", "14.01");
            assertEquals("Por favor, selecione o campo: Operação fiscal!", Telas.ultimoAviso());
            assertEquals(antes + 2, tabela.getRowCount());
            // Row antes + 1 is the second rule (rate 5, item 14.01). Column 1 shows the operation
            // description and column 9 shows the item.
            assertEquals("TESTE TELA OF SERVICO", tabela.getValueAt(antes + 1, 1));
            assertEquals("14.01", tabela.getValueAt(antes + 1, 9));
        } finally {
            // Only rows from antes onward, the ones this test added, are deleted by their column 0
            // code. The operation is deleted after the rules that use it.
            for (int i = antes; i < tabela.getRowCount(); i++) {
                new TributacaoIssControle().Excluir(Integer.parseInt(tabela.getValueAt(i, 0).toString()));
            }
            new TributacaoOperacaoFiscalControle().Excluir(of.getCodigo());
            Telas.naTela(grade::dispose);
        }
    }
}
