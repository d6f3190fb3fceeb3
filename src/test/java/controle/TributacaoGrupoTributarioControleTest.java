/*
 * Saves two tax groups, finds them by a lower-case part of their description, renames one, and
 * deletes both. It then checks that the search comes back empty.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import modelo.TributGrupoTributario;

class TributacaoGrupoTributarioControleTest {

    @Test
    void gruposSaoGravadosBuscadosEExcluidos() {
        TributacaoGrupoTributarioControle controle = new TributacaoGrupoTributarioControle();
        TributGrupoTributario normal = TributacaoOperacaoFiscalControleTest.grupo("TESTE GT NORMAL");
        TributGrupoTributario st = TributacaoOperacaoFiscalControleTest.grupo("TESTE GT SUBSTITUICAO");

        // The search ignores case and expects exactly these two rows, so any other row whose
        // description contains "teste gt" would break the count.
        List<TributGrupoTributario> lista = controle.carregarDados(TributacaoOperacaoFiscalControleTest.filtro("", "teste gt"));
        assertEquals(2, lista.size());
        assertEquals("TESTE GT NORMAL", lista.get(0).getDescricao());

        st.setDescricao("TESTE GT ST");
        assertTrue(controle.Salvar(st));
        assertEquals("TESTE GT ST", controle.dadosTributacaoGrupoTributario(st.getCodigo()).getDescricao());

        // A result of 1 means the group was deleted; the empty search after both deletions
        // confirms it.
        assertEquals(1, controle.Excluir(normal.getCodigo()));
        assertEquals(1, controle.Excluir(st.getCodigo()));
        assertEquals(0, controle.carregarDados(TributacaoOperacaoFiscalControleTest.filtro("", "teste gt")).size());
    }
}
