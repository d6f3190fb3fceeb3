/*
 * Integration tests for CT-e saving, cloning and tax calculation, run against the database session
 * opened once by CteApoio.iniciarSessao. The first test saves a CT-e, reads it back with dadosCte
 * and checks the number, the access key and the child groups. It then clones the CT-e, finds the
 * clone with the carregarDados filter, checks it and deletes both rows in nested finally blocks.
 * The second test feeds CteCalculoControle.calculo fixed inputs from the calculo helper and checks
 * each derived tax value.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.CteCabecalho;
import modelo.CteCalculo;

import util.Biblioteca;
import visao.CteApoio;

class CteControleTest {

    /**
     * One controller instance serves every call in a test, so Config(), Salvar, dadosCte,
     * clonarCte, carregarDados and Excluir all go through the same object.
     */
    private final CteControle controle = new CteControle();

    @BeforeAll
    static void sessao() throws Exception {
        // Runs once before any test, because the controller calls need the session this helper
        // opens.
        CteApoio.iniciarSessao();
    }

    @Test
    void salvarNumeraEMontaChave() throws Exception {
        // The numbering counter is read before saving, so the test holds whatever the database
        // already holds; saving must advance it by exactly one.
        int antes = controle.Config().getNumero();
        CteCabecalho cte = CteApoio.novoCte();
        assertTrue(controle.Salvar(cte));
        try {
            CteCabecalho lido = controle.dadosCte(cte.getCodigo());
            // The number is kept as nine zero-padded digits: if antes is 41, the saved CT-e must
            // carry "000000042" and the counter must then read 42.
            assertEquals(new DecimalFormat("000000000").format(antes + 1), lido.getNumero());
            assertEquals(antes + 1, controle.Config().getNumero());
            // The expected key is rebuilt by hand from fixed leading digits, the emission year and
            // month as yyMM, the emitter digits, fixed model digits, the series, the padded
            // number, the literal "1" and the numeric code, all in this order.
            String esperado = "35" + new SimpleDateFormat("yyMM").format(lido.getDataHoraEmissao()) + "11222333000181" + "57"
                    + lido.getSerie() + lido.getNumero() + "1" + lido.getCodigoNumerico();
            assertEquals(esperado, lido.getChaveAcesso());
            // The check digit is stored apart from the key and must equal Biblioteca.modulo11 of
            // the rebuilt 43-character key.
            assertEquals(String.valueOf(Biblioteca.modulo11(esperado)), lido.getDigitoChaveAcesso());
            // These checks prove the child groups were saved and reloaded with the header: two
            // referenced NF-e documents, the sender name and the road-transport RNTRC.
            assertEquals(2, lido.getListaDocNfe().size());
            assertEquals("LOJA REMETENTE LTDA", lido.getCteRemetente().getNome());
            assertEquals("12345678", lido.getCteRodoviario().getRntrc());

            // cloned: a new document in edition with its own number and key, same documents
            assertTrue(controle.clonarCte(lido.getCodigo()));
            Map<String, Object> filtro = new HashMap<>();
            filtro.put("editDataInicio", null);
            filtro.put("editDataFim", null);
            filtro.put("editSerie", "");
            // Only the number filter is set, to antes + 2, the number the clone must take right
            // after the original's antes + 1; the other filters are left empty or null.
            filtro.put("editNumero", new DecimalFormat("000000000").format(antes + 2));
            filtro.put("cbTipoServico", "");
            filtro.put("cbFormaEmissao", "");
            filtro.put("cbFinalidadeEmissao", "");
            filtro.put("cbTomadorServico", "");
            filtro.put("editClienteCodigo", "");
            // Asks for the first page with the first navigation action, the same pair every
            // carregarDados filter in these tests sends.
            filtro.put("paginaAtual", 1);
            filtro.put("acaoBotaoNavegacao", 1);
            List<List<Object[]>> resultado = new java.util.ArrayList<>();
            // an error in the query shows a message box: answered here, so the test fails instead of waiting
            List<String> mensagens = CteApoio.responder(() -> resultado.add(controle.carregarDados(filtro)));
            // An empty list means no message box appeared during the query; any text it holds
            // becomes the failure message.
            assertEquals(0, mensagens.size(), mensagens.toString());
            // Each row is an Object array whose first element is the CT-e code as an Integer,
            // which dadosCte needs to load the full record.
            List<Object[]> linhas = resultado.get(0);
            assertEquals(1, linhas.size());
            CteCabecalho clone = controle.dadosCte((Integer) linhas.get(0)[0]);
            try {
                assertEquals(new DecimalFormat("000000000").format(antes + 2), clone.getNumero());
                // A different key follows from the different number, since the number is part of
                // the key.
                assertNotEquals(lido.getChaveAcesso(), clone.getChaveAcesso());
                // Status 0 is the edition state named in the comment above: the clone starts over
                // even if the original has moved on.
                assertEquals(0, clone.getStatusCte());
                assertEquals(2, clone.getListaDocNfe().size());
                // The second referenced NF-e keeps the same key in the clone, which shows the
                // documents were copied and not dropped.
                assertEquals(lido.getListaDocNfe().get(1).getChaveAcesso(), clone.getListaDocNfe().get(1).getChaveAcesso());
            } finally {
                // The clone is deleted in its own finally so it goes even when a clone assertion
                // fails; Excluir must report one row removed.
                assertEquals(1, controle.Excluir(clone.getCodigo()));
            }
        } finally {
            // The original is always deleted last, after the clone, so a failed assertion never
            // leaves test rows behind.
            assertEquals(1, controle.Excluir(cte.getCodigo()));
        }
    }

    /**
     * Builds one input with fixed values so each CST shows a different result from the same
     * numbers: service 1000.00, ICMS 12%, base reduction 20%, retained ST 18% and other-state rate
     * 7% with no reduction.
     */
    private static CteCalculo calculo(String cst) {
        CteCalculo c = new CteCalculo();
        c.setCstIcms(cst);
        c.setValorTotalServico(new BigDecimal("1000.00"));
        c.setAliquotaIcms(new BigDecimal("12.0000"));
        c.setPercentualReducaoBc(new BigDecimal("20.0000"));
        c.setAliquotaIcmsStRetido(new BigDecimal("18.0000"));
        c.setPercentualReducaoBcOutraUf(BigDecimal.ZERO);
        c.setAliquotaIcmsOutraUf(new BigDecimal("7.0000"));
        return c;
    }

    @Test
    void icmsCalculadoPeloCst() throws Exception {
        CteCalculo c00 = CteCalculoControle.calculo(calculo("00"));
        // compareTo is used and not equals, so the scale the calculation returns does not matter:
        // 1000 with ICMS 12% gives 120.
        assertEquals(0, new BigDecimal("1000").compareTo(c00.getValorBcIcms()));
        assertEquals(0, new BigDecimal("120").compareTo(c00.getValorIcms()));

        CteCalculo c20 = CteCalculoControle.calculo(calculo("20"));
        // CST 20 applies the 20% reduction to the base before the rate: 1000 × 0.80 = 800 and 800
        // × 12% = 96.
        assertEquals(0, new BigDecimal("800").compareTo(c20.getValorBcIcms()));
        assertEquals(0, new BigDecimal("96").compareTo(c20.getValorIcms()));

        CteCalculo c41 = CteCalculoControle.calculo(calculo("41"));
        // CST 41 yields no ICMS, though the rate and the base are filled in.
        assertEquals(0, BigDecimal.ZERO.compareTo(c41.getValorIcms()));

        CteCalculo c60 = CteCalculoControle.calculo(calculo("60"));
        // CST 60 takes the retained-ST rate on the full service value: 18% of 1000 = 180.
        assertEquals(0, new BigDecimal("180").compareTo(c60.getValorIcmsStRetido()));

        CteCalculo c99 = CteCalculoControle.calculo(calculo("99"));
        // CST 99 uses the other-state fields: reduction 0 keeps the base at 1000 and 7% gives 70.
        assertEquals(0, new BigDecimal("70").compareTo(c99.getValorIcmsOutraUf()));

        // A rate typed without the four decimals: 12.5% of 1000
        CteCalculo digitada = calculo("00");
        digitada.setAliquotaIcms(new BigDecimal("12.5"));
        // 12.5 has only one decimal, yet the result must still be exactly 125.
        assertEquals(0, new BigDecimal("125").compareTo(CteCalculoControle.calculo(digitada).getValorIcms()));

        CteCalculo sn = CteCalculoControle.calculo(calculo("SN"));
        // The "SN" code also leaves ICMS at zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(sn.getValorIcms()));

        // IBS/CBS regular (CST 000): 0.1% and 0.05% of 1000 for the state and the town, 0.9% CBS
        CteCalculo iva = calculo("00");
        iva.setIbsCbsCst("000");
        iva.setIbsCbsCct("000001");
        iva.setIbsPUf(new BigDecimal("0.1000"));
        iva.setIbsPMun(new BigDecimal("0.0500"));
        iva.setCbsP(new BigDecimal("0.9000"));
        CteCalculoControle.calculo(iva);
        // These checks use assertEquals on BigDecimal, which compares scale too, so the values
        // must come back with exactly two decimals: 1000 × 0.1% = 1.00, 1000 × 0.05% = 0.50, their
        // sum 1.50, and 1000 × 0.9% = 9.00.
        assertEquals(new BigDecimal("1.00"), iva.getIbsVUf());
        assertEquals(new BigDecimal("0.50"), iva.getIbsVMun());
        assertEquals(new BigDecimal("1.50"), iva.getIbsV());
        assertEquals(new BigDecimal("9.00"), iva.getCbsV());

        // DIFAL: (18 - 12)% of 1000 = 60, shared 100% to the destination; FCP 2% = 20
        CteCalculo difal = calculo("00");
        difal.setPercentualPartilha(new BigDecimal("100.0000"));
        difal.setPercentualIcmsFcpUfTermino(new BigDecimal("2.0000"));
        difal.setAliquotaInternaUfTermino(new BigDecimal("18.0000"));
        difal.setAliquotaInterestadual(new BigDecimal("12.0000"));
        CteCalculoControle.calculo(difal);
        // With a 100% share the destination gets all of the 60 and the origin gets 0.00, both with
        // two decimals; FCP 2% of 1000 gives 20.00.
        assertEquals(new BigDecimal("60.00"), difal.getValorIcmsPartilhaUfTermino());
        assertEquals(new BigDecimal("0.00"), difal.getValorIcmsPartilhaUfInicio());
        assertEquals(new BigDecimal("20.00"), difal.getValorIcmsFcpUfTermino());
    }
}
