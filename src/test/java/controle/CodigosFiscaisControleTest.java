/*
 * Checks the fiscal code tables. Seeded official lists must return known descriptions for given
 * codes. The CFOP list is filtered by description and by code. The reference rate is chosen by the
 * period that contains today. The NFS-e service list checks for repeats and carries a default
 * flag. Rows created here are deleted at the end of each test.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import modelo.Cfop;
import modelo.IbsCbsIsAliquotaReferencia;
import modelo.NfseListaServicos;

/** The official code lists the pickers show, and the other fiscal tables of the area. */
class CodigosFiscaisControleTest {

    /**
     * Builds a first-page filter with one code key under the given name plus a description; both
     * are strings, and empty means the field is left open.
     */
    private Map<String, Object> filtro(String chave, String valor, String descricao) {
        Map<String, Object> m = new HashMap<>();
        m.put("paginaAtual", 1);
        m.put("acaoBotaoNavegacao", 1);
        m.put(chave, valor);
        m.put("descricao", descricao);
        return m;
    }

    @Test
    void listasOficiaisSaoEncontradasPorCodigoEDescricao() {
        assertEquals("Tributada integralmente", new CstIcmsBControle().dadosCstCodigo("00").getDescricao());
        assertEquals("Imune", new CsosnBControle().dadosCsosnCodigo("300").getDescricao());
        assertEquals("Operação Tributável com Alíquota Básica", new CstPisControle().dadosCstPisCodigo("01").getDescricao());
        assertEquals("Outras Operações", new CstCofinsControle().dadosCstCofinsCodigo("99").getDescricao());
        assertEquals("Saída tributada", new CstIpiControle().dadosCstIpiCodigo("50").getDescricao());
        assertEquals("999", new IpiEnquadramentoLegalControle().dadosIpiEnquadramentoLegalCodigo("999").getCodigo());

        // The description filter returns two CFOPs, and the first in the list is 5101.
        List<Cfop> vendas = new CfopControle().carregarDados(filtro("cfop", "", "producao do estabelecimento"));
        assertEquals(2, vendas.size());
        assertEquals(5101, vendas.get(0).getCfop());
        assertEquals(1, new CfopControle().carregarDados(filtro("cfop", "6108", "")).size());
        assertEquals(10, new CsosnBControle().carregarDados(filtro("codigo", "", "")).size());
        // The service item is looked up by its item code together with a second code.
        assertEquals("01.01", new ItemListaLcControle().dadosItemListaLcCodigo("01.01", "6201501").getItemLc());
    }

    @Test
    void aliquotaDeReferenciaEADoPeriodoDeHoje() {
        IbsCbsIsAliquotaReferenciaControle controle = new IbsCbsIsAliquotaReferenciaControle();
        // 24 × 3600 × 1000 = 86,400,000 ms. The long literal matters further on: 30 × dia =
        // 2,592,000,000 would overflow an int.
        long dia = 24L * 3600 * 1000;
        IbsCbsIsAliquotaReferencia passada = new IbsCbsIsAliquotaReferencia();
        passada.setTributoCodigo(1);
        // The past period runs from 30 days ago to 2 days ago. The current one runs from yesterday
        // to tomorrow, so only it contains the present moment.
        passada.setDataInicio(new Date(System.currentTimeMillis() - 30 * dia));
        passada.setDataFim(new Date(System.currentTimeMillis() - 2 * dia));
        passada.setAliquota(new BigDecimal("1"));
        IbsCbsIsAliquotaReferencia atual = new IbsCbsIsAliquotaReferencia();
        atual.setTributoCodigo(1);
        atual.setDataInicio(new Date(System.currentTimeMillis() - dia));
        atual.setDataFim(new Date(System.currentTimeMillis() + dia));
        atual.setAliquota(new BigDecimal("2.5"));
        // && stops early, so the second row is not saved if the first save fails.
        assertTrue(controle.Salvar(passada) && controle.Salvar(atual));

        // For tributo 1, the row whose period contains today is chosen.
        assertEquals(atual.getCodigo(), controle.aliquota(1).getCodigo());

        assertEquals(1, controle.Excluir(atual.getCodigo()));
        // With only the expired row left, no rate is returned; a period that has ended is not used
        // as a fallback.
        assertNull(controle.aliquota(1));
        assertEquals(1, controle.Excluir(passada.getCodigo()));
    }

    @Test
    void listaDeServicosNfseRecusaRepetidoEMarcaPadrao() {
        NfseListaServicosControle controle = new NfseListaServicosControle();
        NfseListaServicos a = new NfseListaServicos(null, "01.01", "6201501", "010101", "", "TESTE DESENVOLVIMENTO", 1);
        // Row a is built with last argument 1 and row b with 0; the check after
        // atualizarPadraoListaServicos reads that value back through getPadrao.
        NfseListaServicos b = new NfseListaServicos(null, "01.07", "6209100", "010701", "", "TESTE SUPORTE", 0);
        assertTrue(controle.Salvar(a) && controle.Salvar(b));

        // With 0 as the code to skip, a is reported as the repeat of its own codes. Skipping a's
        // code gives null, the editing case.
        assertEquals(a.getCodigo(), controle.dadosListaServicosDuplicado("6201501", "01.01", 0).getCodigo());
        assertNull(controle.dadosListaServicosDuplicado("6201501", "01.01", a.getCodigo()));
        // The combo holds one entry more than the full list from carregarDados().
        assertEquals(controle.carregarDados().size() + 1, controle.nfseListaServicosCombo().size());

        // After this call, the row created with 1 reads back 0.
        controle.atualizarPadraoListaServicos(0);
        assertEquals(0, controle.dadosNfseListaServicos(a.getCodigo()).getPadrao());

        assertEquals(1, controle.Excluir(a.getCodigo()));
        assertEquals(1, controle.Excluir(b.getCodigo()));
    }
}
