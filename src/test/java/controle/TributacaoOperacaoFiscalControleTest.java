/*
 * Holds helpers shared by the other tax tests. operacao and grupo save a record and fail the test
 * if the save fails; filtro builds the paging and search map that the carregarDados methods read.
 * The tests here save, search, edit and delete operations. They also check that an operation used
 * by an ISS rule is refused, and that each refusal returns its connection.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import modelo.TributGrupoTributario;
import modelo.TributIss;
import modelo.TributOperacaoFiscal;

class TributacaoOperacaoFiscalControleTest {

    /**
     * Static and package-private so other test classes in controle can call it. The record comes
     * back with the code the save gave it, which callers use for look-ups and deletion.
     */
    static TributOperacaoFiscal operacao(String descricao) {
        TributOperacaoFiscal of = new TributOperacaoFiscal();
        of.setDescricao(descricao);
        of.setDescricaoNaNf(descricao);
        of.setTipoOperacao(1);
        of.setFinalidadeEmissao(1);
        assertTrue(new TributacaoOperacaoFiscalControle().Salvar(of));
        return of;
    }

    static TributGrupoTributario grupo(String descricao) {
        TributGrupoTributario gt = new TributGrupoTributario();
        gt.setDescricao(descricao);
        assertTrue(new TributacaoGrupoTributarioControle().Salvar(gt));
        return gt;
    }

    /**
     * Page 1 with navigation action 1. An empty codigo or descricao drops that criterion, as the
     * searches below rely on.
     */
    static Map<String, Object> filtro(String codigo, String descricao) {
        Map<String, Object> m = new HashMap<>();
        m.put("paginaAtual", 1);
        m.put("acaoBotaoNavegacao", 1);
        m.put("codigo", codigo);
        m.put("descricao", descricao);
        return m;
    }

    @Test
    void operacoesSaoGravadasBuscadasEditadasEExcluidas() {
        TributacaoOperacaoFiscalControle controle = new TributacaoOperacaoFiscalControle();
        TributOperacaoFiscal venda = operacao("TESTE OF VENDA");
        TributOperacaoFiscal devolucao = operacao("TESTE OF DEVOLUCAO");

        List<TributOperacaoFiscal> lista = controle.carregarDados(filtro("", "teste of"));
        assertEquals(2, lista.size());
        // DEVOLUCAO was saved second yet comes first, so the list is not in save order.
        assertEquals("TESTE OF DEVOLUCAO", lista.get(0).getDescricao());
        // A search by code with an empty description finds just that record.
        assertEquals(1, controle.carregarDados(filtro(venda.getCodigo().toString(), "")).size());

        devolucao.setFinalidadeEmissao(4);
        assertTrue(controle.Salvar(devolucao));
        assertEquals(4, controle.dadosTributacaoOperacaoFiscal(devolucao.getCodigo()).getFinalidadeEmissao());

        assertEquals(1, controle.Excluir(venda.getCodigo()));
        assertEquals(1, controle.Excluir(devolucao.getCodigo()));
        assertEquals(0, controle.carregarDados(filtro("", "teste of")).size());
    }

    @Test
    void operacaoUsadaPorRegraIssNaoEExcluida() {
        TributacaoOperacaoFiscalControle controle = new TributacaoOperacaoFiscalControle();
        TributacaoIssControle issControle = new TributacaoIssControle();
        TributOperacaoFiscal of = operacao("TESTE OF SERVICO");
        TributIss iss = new TributIss();
        iss.setTributOperacaoFiscal(of);
        iss.setModalidadeBaseCalculo(0);
        iss.setPorcentoBaseCalculo(new BigDecimal("100"));
        iss.setAliquotaPorcento(new BigDecimal("5"));
        iss.setCodigoTributacao("N");
        iss.setItemListaServico("01.01");
        assertTrue(issControle.Salvar(iss));

        // More refusals than the connection pool holds: each one must give its connection back
        for (int i = 0; i < 25; i++) {
            assertEquals(0, controle.Excluir(of.getCodigo()));
        }

        // With the rule gone, the same deletion of the operation now returns 1.
        assertEquals(1, issControle.Excluir(iss.getCodigo()));
        assertEquals(1, controle.Excluir(of.getCodigo()));
    }
}
