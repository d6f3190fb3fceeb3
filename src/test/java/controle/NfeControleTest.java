/*
 * Checks NF-e (model 55) persistence and tax calculation through NfeControle and
 * NfeCalculoControle, using the session NfeApoio opens once and the two-item note NfeApoio.novaNfe
 * builds. Saving assigns a nine-digit number, series 001 and an access key. The tests then reload,
 * search, clone, edit and delete the rows they made, deleting in finally blocks so a failed
 * assertion leaves no note behind. The calculation test works on an unsaved note and needs no row.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.NfeCabecalho;
import modelo.NfeCalculo;
import modelo.NfeDetalheImpostoIbsCbs;
import modelo.NfeDetalheVO;
import util.Biblioteca;

class NfeControleTest {

    @BeforeAll
    static void sessao() throws Exception {
        NfeApoio.iniciarSessao();
    }

    @Test
    void salvarNumeraGeraChaveReabreClonaEExclui() throws Exception {
        NfeControle controle = new NfeControle();
        NfeCabecalho nfe = NfeApoio.novaNfe();
        // Salvar fills the code, number, series and key on the object passed in, so they are
        // checked without reloading.
        assertTrue(controle.Salvar(nfe));
        assertNotNull(nfe.getCodigo());
        assertTrue(nfe.getNumero().matches("\\d{9}"));
        assertEquals("001", nfe.getSerie());
        assertEquals(43, nfe.getChaveAcesso().length());
        assertEquals(Biblioteca.modulo11(nfe.getChaveAcesso()).toString(), nfe.getDigitoChaveAcesso());
        // The key begins with the UF code 35 and holds the CNPJ, model 55, series 001, the number
        // and emission type 1. Its separate check digit is modulo 11 of those 43 characters.
        assertTrue(nfe.getChaveAcesso().startsWith("35") && nfe.getChaveAcesso().contains("11222333000181" + "55001" + nfe.getNumero() + "1"));
        // Stays null until the copy has been found, so the finally deletes a clone only when one
        // was loaded.
        Integer clone = null;
        try {
            NfeCabecalho lida = controle.dadosNfe(nfe.getCodigo());
            assertEquals(2, lida.getListaNfeDetalhe().size());
            assertEquals(0, new BigDecimal("130.00").compareTo(lida.getValorTotal()));
            assertEquals(0, new BigDecimal("18.00").compareTo(lida.getValorIcms()));
            // Item 1 is picked by its number, not by list position. compareTo ignores scale, so a
            // stored 1.6500 matches.
            NfeDetalheVO item = lida.getListaNfeDetalhe().stream().filter(i -> i.getNumeroItem() == 1).findFirst().get();
            assertEquals(0, new BigDecimal("1.6500").compareTo(item.getNfeDetalheImpostoPis().getAliquotaPisPercentual()));
            assertEquals("CLIENTE TESTE", lida.getDestinatario().getNome());
            assertEquals(1, lida.getListaNfeFormaPagamento().size());

            // Every criterion except the key is empty, so the search can only match this note.
            Map<String, Object> filtro = new HashMap<>();
            filtro.put("editDataInicio", null);
            filtro.put("editDataFim", null);
            filtro.put("cbTipoEmissao", 0);
            filtro.put("cbSituacao", "");
            filtro.put("editSerie", "");
            filtro.put("editNroInicio", "");
            filtro.put("editClienteCodigo", "");
            filtro.put("editChaveAcesso", nfe.getChaveAcesso() + nfe.getDigitoChaveAcesso());
            filtro.put("acaoBotaoNavegacao", 1);
            filtro.put("paginaAtual", 0);
            List<NfeCabecalho> lista = controle.carregarDados(filtro);
            assertEquals(1, lista.size());
            assertEquals("CLIENTE TESTE", lista.get(0).getDestinatarioNome());

            // clonarNfe returns only a boolean, so the copy is found by searching from the next
            // number with the key filter cleared, taking the first row listed. The copy must have
            // the next number, a different key, status 0 and both items, and the original must
            // keep its two.
            assertTrue(controle.clonarNfe(nfe.getCodigo()));
            filtro.put("editChaveAcesso", "");
            filtro.put("editNroInicio", String.valueOf(Integer.parseInt(nfe.getNumero()) + 1));
            lista = controle.carregarDados(filtro);
            NfeCabecalho copia = controle.dadosNfe(lista.get(0).getCodigo());
            clone = copia.getCodigo();
            assertEquals(Integer.parseInt(nfe.getNumero()) + 1, Integer.parseInt(copia.getNumero()));
            assertNotEquals(nfe.getChaveAcesso(), copia.getChaveAcesso());
            assertEquals(0, copia.getStatusNota());
            assertEquals(2, copia.getListaNfeDetalhe().size());
            assertEquals(2, controle.dadosNfe(nfe.getCodigo()).getListaNfeDetalhe().size());
        } finally {
            if (clone != null) {
                assertEquals(1, controle.Excluir(clone));
            }
            assertEquals(1, controle.Excluir(nfe.getCodigo()));
        }
        // dadosNfe returns null for a deleted code, which shows the original is gone.
        assertNull(controle.dadosNfe(nfe.getCodigo()));
    }

    @Test
    void calculoDosImpostosGuardaAsCasasDaAliquota() throws Exception {
        NfeCabecalho nfe = NfeApoio.novaNfe();
        for (String flag : new String[] {"Desconto", "Frete", "Seguro", "Despesas", "Ipi"}) {
            // Reflection calls setIcmsIncluirXBc and setIcmsStIncluirXBc for each of the five
            // names. Discount is left out of both bases (0) and freight, insurance, expenses and
            // IPI are included (1). getMethod with Integer.class finds only setters whose
            // parameter is Integer, not int.
            nfe.getClass().getMethod("setIcmsIncluir" + flag + "Bc", Integer.class).invoke(nfe, flag.equals("Desconto") ? 0 : 1);
            nfe.getClass().getMethod("setIcmsStIncluir" + flag + "Bc", Integer.class).invoke(nfe, flag.equals("Desconto") ? 0 : 1);
        }
        NfeDetalheVO item = nfe.getListaNfeDetalhe().get(0);
        // IPI and every base reduction are zeroed, so each base stays at the 100.00 item value.
        item.getNfeDetalheImpostoIpi().setAliquotaIpi(BigDecimal.ZERO);
        item.getNfeDetalheImpostoIpi().setPorcentoReducaoBc(BigDecimal.ZERO);
        item.getNfeDetalheImpostoPis().setPorcentoReducaoBc(BigDecimal.ZERO);
        item.getNfeDetalheImpostoCofins().setPorcentoReducaoBc(BigDecimal.ZERO);
        item.getNfeDetalheImpostoPis().setAliquotaPisPercentual(new BigDecimal("1.65"));
        item.getNfeDetalheImpostoIcms().setTaxaReducaoBcIcms(BigDecimal.ZERO);
        item.getNfeDetalheImpostoIcms().setCstIcms("10");
        item.getNfeDetalheImpostoIcms().setPercentualMvaIcmsSt(new BigDecimal("35.47"));
        item.getNfeDetalheImpostoIcms().setPercentualReducaoBcIcmsSt(BigDecimal.ZERO);
        item.getNfeDetalheImpostoIcms().setAliquotaIcmsSt(new BigDecimal("18.0000"));
        // CST 10 with MVA 35.47 %, ST rate 18 % and modality 4 produces the ST figures below.
        item.getNfeDetalheImpostoIcms().setModalidadeBcIcmsSt(4);

        NfeCalculo calculo = NfeCalculoControle.calculo(new NfeCalculo(), item, nfe);
        // 2 x 50.00 = 100.00; ICMS 18 % = 18.00; ST base 100 x 1.3547 = 135.47, ST 135.47 x 18 % - 18.00 = 6.38
        assertEquals(0, new BigDecimal("100.00").compareTo(calculo.getBaseCalculoIcms()));
        assertEquals(0, new BigDecimal("18.00").compareTo(calculo.getValorIcms()));
        // The ST values are rounded half up to two places before comparing, since only the
        // two-decimal result is asserted.
        assertEquals(0, new BigDecimal("135.47").compareTo(calculo.getBaseCalculoIcmsSt().setScale(2, java.math.RoundingMode.HALF_UP)));
        assertEquals(0, new BigDecimal("6.38").compareTo(calculo.getValorIcmsSt().setScale(2, java.math.RoundingMode.HALF_UP)));
        // PIS 1.65 % of 100.00 = 1.65 (not 2.00); COFINS 7.6 % = 7.60
        assertEquals(0, new BigDecimal("1.65").compareTo(calculo.getValorPis()));
        assertEquals(0, new BigDecimal("7.60").compareTo(calculo.getValorCofins()));

        // IBS/CBS CST 620: the ad rem rates are amounts per unit, 2 units x 1.50 and x 0.80
        nfe.setIbsCbsIsHabilitar(1);
        // A fresh IBS/CBS group with CST 620 replaces the item's group, and the same item is
        // recalculated into a new NfeCalculo.
        NfeDetalheImpostoIbsCbs ibsCbs = new NfeDetalheImpostoIbsCbs();
        ibsCbs.setCst("620");
        ibsCbs.setMonoAdRemIbs(new BigDecimal("1.5000"));
        ibsCbs.setMonoAdRemCbs(new BigDecimal("0.8000"));
        item.setNfeDetalheImpostoIbsCbs(ibsCbs);
        calculo = NfeCalculoControle.calculo(new NfeCalculo(), item, nfe);
        assertEquals(0, new BigDecimal("3.00").compareTo(calculo.getMonoVIbs()));
        assertEquals(0, new BigDecimal("1.60").compareTo(calculo.getMonoVCbs()));
    }

    @Test
    void editarTrocaDadosERemoveItem() throws Exception {
        NfeControle controle = new NfeControle();
        NfeCabecalho nfe = NfeApoio.novaNfe();
        assertTrue(controle.Salvar(nfe));
        try {
            NfeCabecalho lida = controle.dadosNfe(nfe.getCodigo());
            String chave = lida.getChaveAcesso();
            lida.setNaturezaOperacao("REMESSA");
            // Item 2 is dropped on the reloaded note and saved again. The rewrite must keep the
            // remaining item and the number and key assigned by the first save.
            lida.getListaNfeDetalhe().removeIf(i -> i.getNumeroItem() == 2);
            assertTrue(controle.Salvar(lida));
            NfeCabecalho relida = controle.dadosNfe(nfe.getCodigo());
            assertEquals("REMESSA", relida.getNaturezaOperacao());
            assertEquals(1, relida.getListaNfeDetalhe().size());
            assertEquals(chave, relida.getChaveAcesso());
            assertEquals(nfe.getNumero(), relida.getNumero());
        } finally {
            assertEquals(1, controle.Excluir(nfe.getCodigo()));
        }
    }

    @Test
    void notaSemDestinatarioNaoESalva() throws Exception {
        NfeCabecalho nfe = NfeApoio.novaNfe();
        nfe.setDestinatario(null);
        // Salvar reports the refusal by returning false. There is no cleanup because no row is
        // expected.
        assertFalse(new NfeControle().Salvar(nfe));
    }
}
