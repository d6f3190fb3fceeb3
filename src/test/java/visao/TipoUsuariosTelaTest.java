/*
 * Drives the user-type screens end to end. TipoUsuariosDetalhe creates and edits a type with
 * per-screen permissions, TipoUsuariosGrade lists and deletes it, and porDescricao reads the
 * stored result back through TipoUsuariosControle. Field changes and clicks run through Telas, and
 * the test removes the type it creates through the grid's delete button.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.TipoUsuariosControle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.MenuTipoUsuarios;
import modelo.TipoUsuarios;

class TipoUsuariosTelaTest {

    @BeforeAll
    static void sessao() {
        Telas.sessaoAdmin();
    }

    /**
     * Searches by description only, then reloads the first match in full so its permission list is
     * present. Returns null when nothing matches.
     */
    static TipoUsuarios porDescricao(String descricao) {
        Map parametros = new HashMap();
        parametros.put("paginaAtual", 1);
        parametros.put("acaoBotaoNavegacao", 1);
        parametros.put("codigo", "");
        parametros.put("descricao", descricao);
        List<TipoUsuarios> lista = new TipoUsuariosControle().carregarDados(parametros);
        return lista.isEmpty() ? null : new TipoUsuariosControle().dadosTipoUsuario(lista.get(0).getCodigo());
    }

    @Test
    void tipoComPermissoesIncluidoAlteradoEExcluido() throws Exception {
        TipoUsuariosGrade grade = new TipoUsuariosGrade();
        Telas.naTela(grade::limpar);

        // Code 0 opens the detail for a new type. The screen name in column 1 of the first
        // permission row is kept, so that screen can be recognised among the stored permissions.
        TipoUsuariosDetalhe novo = new TipoUsuariosDetalhe(null, false, 0, grade);
        JTable permissoes = Telas.campo(novo, "gradePermissoes");
        String telaLiberada = permissoes.getValueAt(0, 1).toString();
        Telas.naTela(() -> {
            try {
                ((JTextField) Telas.campo(novo, "editDescricao")).setText("vendedor tela");
                // Ticking columns 2 and 3 of that row grants view and register, as the stored
                // visualiza and cadastra values confirm below.
                permissoes.setValueAt(true, 0, 2);
                permissoes.setValueAt(true, 0, 3);
                ((JButton) Telas.campo(novo, "btSalvar")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Tipo de usuário salvo com sucesso!", Telas.ultimoAviso());

        // The type is found as "VENDEDOR TELA" although it was typed in lower case. Only the first
        // screen may have view and register set to 1, and alter stays 0 for every screen.
        TipoUsuarios tipo = porDescricao("VENDEDOR TELA");
        assertEquals(0, tipo.getAcessoCompleto().intValue());
        for (MenuTipoUsuarios p : tipo.getListaMenuTipoUsuarios()) {
            boolean liberada = p.getMenuItens().getDescricao().equals(telaLiberada);
            assertEquals(liberada ? 1 : 0, p.getVisualiza().intValue());
            assertEquals(liberada ? 1 : 0, p.getCadastra().intValue());
            assertEquals(0, p.getAltera().intValue());
        }

        // Reopening with the saved code must show the granted view permission ticked again.
        TipoUsuariosDetalhe alterar = new TipoUsuariosDetalhe(null, false, tipo.getCodigo(), grade);
        assertTrue((Boolean) ((JTable) Telas.campo(alterar, "gradePermissoes")).getValueAt(0, 2));
        Telas.naTela(() -> {
            try {
                ((JCheckBox) Telas.campo(alterar, "ckAcessoCompleto")).setSelected(true);
                ((JButton) Telas.campo(alterar, "btSalvar")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(1, porDescricao("VENDEDOR TELA").getAcessoCompleto().intValue());

        JTable linhas = Telas.campo(grade, "gradeTipoUsuarios");
        Telas.naTela(() -> {
            try {
                // filtered by its code, the type stands alone in the grid
                ((JTextField) Telas.campo(grade, "editCodigo")).setText(tipo.getCodigo().toString());
                grade.carregarDados();
                // Selects the row whose first column equals the type's code, so Excluir acts on
                // that type.
                for (int i = 0; i < linhas.getRowCount(); i++) {
                    if (linhas.getValueAt(i, 0).equals(tipo.getCodigo())) {
                        linhas.setRowSelectionInterval(i, i);
                    }
                }
                ((JButton) Telas.campo(grade, "btExcluir")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Tipo de usuário excluído com sucesso!", Telas.ultimoAviso());
        // After the delete, the lookup by description finds nothing.
        assertEquals(null, porDescricao("VENDEDOR TELA"));
    }
}
