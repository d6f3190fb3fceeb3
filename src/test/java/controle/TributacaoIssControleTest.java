/*
 * Saves two ISS rules for one new fiscal operation, lists them, edits one and reads it back. It
 * then deletes the rules before the operation.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import modelo.TributIss;
import modelo.TributOperacaoFiscal;

class TributacaoIssControleTest {

    /**
     * Every rule uses base mode 0 at 100 percent with code "N"; only the rate and the service item
     * vary. A failed save fails the test at once.
     */
    private TributIss regra(TributOperacaoFiscal of, String aliquota, String item) {
        TributIss iss = new TributIss();
        iss.setTributOperacaoFiscal(of);
        iss.setModalidadeBaseCalculo(0);
        iss.setPorcentoBaseCalculo(new BigDecimal("100"));
        iss.setAliquotaPorcento(new BigDecimal(aliquota));
        iss.setCodigoTributacao("N");
        iss.setItemListaServico(item);
        assertTrue(new TributacaoIssControle().Salvar(iss));
        return iss;
    }

    @Test
    void regrasIssSaoListadasEditadasEExcluidas() {
        TributacaoIssControle controle = new TributacaoIssControle();
        TributOperacaoFiscal of = TributacaoOperacaoFiscalControleTest.operacao("TESTE OF ISS");
        TributIss a = regra(of, "2.5", "01.01");
        TributIss b = regra(of, "5", "14.01");

        Map<String, Object> m = new HashMap<>();
        m.put("paginaAtual", 1);
        m.put("acaoBotaoNavegacao", 1);
        // Only paging keys are given, so other rules may be listed too. The checks therefore look
        // for the two codes rather than a count.
        List<TributIss> lista = controle.carregarDados(m);
        assertTrue(lista.stream().anyMatch(i -> i.getCodigo().equals(a.getCodigo())));
        assertTrue(lista.stream().anyMatch(i -> i.getCodigo().equals(b.getCodigo())));

        b.setAliquotaPorcento(new BigDecimal("3"));
        b.setCodigoTributacao("R");
        assertTrue(controle.Salvar(b));
        TributIss lido = controle.dadosTributacaoIss(b.getCodigo());
        assertEquals(0, new BigDecimal("3").compareTo(lido.getAliquotaPorcento()));
        assertEquals("R", lido.getCodigoTributacao());
        // The description is read through the rule's operation, showing the link survives the
        // reload.
        assertEquals("TESTE OF ISS", lido.getTributOperacaoFiscal().getDescricao());

        // Rules are deleted first, because an operation still used by a rule is refused, as
        // TributacaoOperacaoFiscalControleTest checks.
        assertEquals(1, controle.Excluir(a.getCodigo()));
        assertEquals(1, controle.Excluir(b.getCodigo()));
        assertEquals(1, new TributacaoOperacaoFiscalControle().Excluir(of.getCodigo()));
    }
}
