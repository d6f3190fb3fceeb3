/*
 * Drives the custom ICMS grid screen through its dialogs, the way a user would. novo opens the
 * detail dialog from btNovo and types a description. It then opens the per-state ICMS dialog,
 * picks the state, types the CFOP and CSOSN 500, and saves both dialogs. The test adds two records
 * with different descriptions and a third that repeats the first. It checks the refusal message
 * and that only two rows were added, then reads the Bahia rule back through the controllers. The
 * finally block removes every "TESTE TELA" row and disposes the grid, so a failed assertion leaves
 * no test data behind.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import controle.NfeTributacaoControle;
import controle.TributacaoIcmsCustomControle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class TributacaoIcmsPersonalizadoGradeTest {

    private void novo(TributacaoIcmsPersonalizadoGrade grade, String descricao, String estado, String cfop) throws Exception {
        TributacaoIcmsPersonalizadoDetalhe detalhe = TributacaoApoio.abrir(Telas.campo(grade, "btNovo"), TributacaoIcmsPersonalizadoDetalhe.class);
        JTextField editDescricao = Telas.campo(detalhe, "editDescricao");
        Telas.naTela(() -> editDescricao.setText(descricao));
        TributacaoIcmsPersonalizadoDetalheIcms icms = TributacaoApoio.abrir(Telas.campo(detalhe, "btNovoIcms"), TributacaoIcmsPersonalizadoDetalheIcms.class);
        JComboBox<?> cbUfDestino = Telas.campo(icms, "cbUfDestino");
        JTextField editCodigoCfop = Telas.campo(icms, "editCodigoCfop");
        JTextField editCodigoCsosn = Telas.campo(icms, "editCodigoCsosn");
        JButton btSalvarIcms = Telas.campo(icms, "btSalvar");
        Telas.naTela(() -> {
            TributacaoApoio.escolher(cbUfDestino, estado);
            editCodigoCfop.setText(cfop);
            editCodigoCsosn.setText("500");
            btSalvarIcms.doClick();
        });
        JButton btSalvar = Telas.campo(detalhe, "btSalvar");
        Telas.naTela(btSalvar::doClick);
        // A detail dialog still showing after btSalvar is closed with btFechar, so it is not left
        // open behind the next call to novo.
        if (detalhe.isShowing()) {
            JButton btFechar = Telas.campo(detalhe, "btFechar");
            Telas.naTela(btFechar::doClick);
        }
    }

    @Test
    void icmsPersonalizadoGravadoNaTelaELidoNaBuscaEDescricaoRepetidaRecusada() throws Exception {
        Telas.sessaoAdmin();
        // The one-element array lets the lambda given to Telas.naTela hand the grid out, since a
        // lambda can only capture effectively final locals.
        TributacaoIcmsPersonalizadoGrade[] g = new TributacaoIcmsPersonalizadoGrade[1];
        Telas.naTela(() -> {
            g[0] = new TributacaoIcmsPersonalizadoGrade();
            g[0].limpar();
        });
        TributacaoIcmsPersonalizadoGrade grade = g[0];
        JTable tabela = Telas.campo(grade, "grade");
        // Counting the rows first lets the assertions work on a database that already holds
        // records, not only on an empty table.
        int antes = tabela.getRowCount();
        try {
            novo(grade, "TESTE TELA ICMS BEBIDAS", "São Paulo", "5405");
            novo(grade, "TESTE TELA ICMS LIMPEZA", "Bahia", "6404");
            // This repeats the description from the first call with another state and CFOP, so
            // this save must be refused.
            novo(grade, "TESTE TELA ICMS BEBIDAS", "Paraná", "6404");
            assertEquals("Já existe um ICMS personalizado com esta descrição!", Telas.ultimoAviso());
            // Only the first two saves add rows, so 5 rows before would give 7 after.
            assertEquals(antes + 2, tabela.getRowCount());

            // The record is found by its description and its code is used to load the rule for BA,
            // which must return the CFOP 6404 typed for Bahia.
            int codigo = new TributacaoIcmsCustomControle().icmsCustomRepetido("TESTE TELA ICMS LIMPEZA", 0).getCodigo();
            assertEquals(6404, new NfeTributacaoControle().carregarIcmsCustom(codigo, "BA").getCfop());
        } finally {
            // The loop scans the whole table rather than starting at antes, deleting by the column
            // 0 code each row whose column 1 description starts with "TESTE TELA".
            for (int i = 0; i < tabela.getRowCount(); i++) {
                if (tabela.getValueAt(i, 1).toString().startsWith("TESTE TELA")) {
                    new TributacaoIcmsCustomControle().Excluir(Integer.parseInt(tabela.getValueAt(i, 0).toString()));
                }
            }
            Telas.naTela(grade::dispose);
        }
    }
}
