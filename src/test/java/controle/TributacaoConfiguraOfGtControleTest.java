/*
 * Builds two tax configurations for one fiscal operation, each tied to its own tax group. Both
 * have per-state ICMS rows, and the first also has PIS, IPI and IBS/CBS settings. They are checked
 * through TributacaoConfiguraOfGtControle and through the item look-ups in NfeTributacaoControle.
 * The single test then edits the first configuration, filters the list, and deletes everything in
 * an order that proves a group in use is kept. Operations and groups come from the helpers in
 * TributacaoOperacaoFiscalControleTest.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import modelo.TributConfiguraOfGt;
import modelo.TributGrupoTributario;
import modelo.TributIbsCbs;
import modelo.TributIcmsUf;
import modelo.TributIpiDipi;
import modelo.TributOperacaoFiscal;
import modelo.TributPisCodApuracao;
import modelo.ViewTributacaoIcms;

class TributacaoConfiguraOfGtControleTest {

    /**
     * Links the row both ways: it sets the row's configuration and adds the row to the
     * configuration's list. The list must therefore already exist, which is why configuracao
     * creates it empty.
     */
    private TributIcmsUf icms(TributConfiguraOfGt cfg, int estado, int cfop, String csosn, String aliquota) {
        TributIcmsUf uf = new TributIcmsUf();
        uf.setTributConfiguraOfGt(cfg);
        uf.setEstados(new EstadosControle().dadosEstado(estado));
        uf.setCfop(cfop);
        uf.setCsosnB(csosn);
        uf.setCstB("");
        uf.setModalidadeBc(3);
        uf.setAliquota(new BigDecimal(aliquota));
        cfg.getListaIcmsUf().add(uf);
        return uf;
    }

    private TributConfiguraOfGt configuracao(TributOperacaoFiscal of, TributGrupoTributario gt) {
        TributConfiguraOfGt cfg = new TributConfiguraOfGt();
        cfg.setTributOperacaoFiscal(of);
        cfg.setTributGrupoTributario(gt);
        cfg.setListaIcmsUf(new ArrayList<>());
        return cfg;
    }

    @Test
    void parRepetidoERecusadoEABuscaDoItemDevolveOQueFoiGravado() {
        TributacaoConfiguraOfGtControle controle = new TributacaoConfiguraOfGtControle();
        NfeTributacaoControle busca = new NfeTributacaoControle();
        TributOperacaoFiscal venda = TributacaoOperacaoFiscalControleTest.operacao("TESTE OF MATRIZ VENDA");
        TributGrupoTributario normal = TributacaoOperacaoFiscalControleTest.grupo("TESTE GT MATRIZ NORMAL");
        TributGrupoTributario st = TributacaoOperacaoFiscalControleTest.grupo("TESTE GT MATRIZ ST");

        // State 25 gets CFOP 5102 and state 19 gets CFOP 6102. The look-ups below expect state 19
        // under RJ and state 25 under SP.
        TributConfiguraOfGt cfg = configuracao(venda, normal);
        icms(cfg, 25, 5102, "102", "18");
        icms(cfg, 19, 6102, "102", "12");
        TributPisCodApuracao pis = new TributPisCodApuracao();
        pis.setTributConfiguraOfGt(cfg);
        pis.setCstPis("01");
        pis.setModalidadeBaseCalculo(0);
        pis.setAliquotaPorcento(new BigDecimal("0.65"));
        cfg.setPisCodApuracao(pis);
        TributIpiDipi ipi = new TributIpiDipi();
        ipi.setTributConfiguraOfGt(cfg);
        ipi.setCstIpi("53");
        ipi.setEnquadramentoLegal("999");
        cfg.setIpiDipi(ipi);
        TributIbsCbs ibsCbs = new TributIbsCbs();
        ibsCbs.setTributConfiguraOfGt(cfg);
        ibsCbs.setCst("000");
        ibsCbs.setCct("000001");
        ibsCbs.setIbsPUf(new BigDecimal("0.1"));
        ibsCbs.setCbsP(new BigDecimal("0.9"));
        cfg.setIbsCbs(ibsCbs);
        assertTrue(controle.Salvar(cfg));
        TributConfiguraOfGt outro = configuracao(venda, st);
        icms(outro, 25, 5405, "500", "0");
        assertTrue(controle.Salvar(outro));

        // The same operation x group pair is found (refused by the screen); itself when edited is not
        assertEquals(cfg.getCodigo(), controle.configuraOfGtRepetido(normal.getCodigo(), venda.getCodigo(), 0).getCodigo());
        // The last argument is the code to ignore. With 0, as for a new record, the saved
        // configuration is found; with its own code, editing it is not a repeat.
        assertNull(controle.configuraOfGtRepetido(normal.getCodigo(), venda.getCodigo(), cfg.getCodigo()));

        // The item's look-up by operation x group x destination state
        ViewTributacaoIcms rj = busca.carregarIcms(venda.getCodigo(), normal.getCodigo(), "RJ");
        assertEquals(6102, rj.getCfop());
        // compareTo ignores scale, so 12 matches however many decimals the stored rate comes back
        // with.
        assertEquals(0, new BigDecimal("12").compareTo(rj.getAliquota()));
        assertEquals(5405, busca.carregarIcms(venda.getCodigo(), st.getCodigo(), "SP").getCfop());
        // A state with no row gives null, not a default.
        assertNull(busca.carregarIcms(venda.getCodigo(), normal.getCodigo(), "MG"));
        assertEquals("01", busca.carregarPis(venda.getCodigo(), normal.getCodigo()).getCstPis());
        assertEquals("53", busca.carregarIpi(venda.getCodigo(), normal.getCodigo()).getCstIpi());
        // No COFINS was set yet, so this look-up is null until the edit below adds one.
        assertNull(busca.carregarCofins(venda.getCodigo(), normal.getCodigo()));
        assertEquals(0, new BigDecimal("0.9").compareTo(busca.carregarIbsCbs(venda.getCodigo(), normal.getCodigo()).getCbsP()));

        // Editing: a state removed and a COFINS setting added
        TributConfiguraOfGt lido = controle.dadosTributacaoConfiguraOfGt(cfg.getCodigo());
        lido.getListaIcmsUf().removeIf(i -> i.getEstados().getSigla().equals("RJ"));
        assertNotNull(lido.getPisCodApuracao());
        modelo.TributCofinsCodApuracao cofins = new modelo.TributCofinsCodApuracao();
        cofins.setTributConfiguraOfGt(lido);
        cofins.setCstCofins("01");
        lido.setCofinsCodApuracao(cofins);
        assertTrue(controle.Salvar(lido));
        assertNull(busca.carregarIcms(venda.getCodigo(), normal.getCodigo(), "RJ"));
        assertEquals("01", busca.carregarCofins(venda.getCodigo(), normal.getCodigo()).getCstCofins());

        Map<String, Object> filtro = new HashMap<>();
        filtro.put("paginaAtual", 1);
        filtro.put("acaoBotaoNavegacao", 1);
        filtro.put("codigoGrupoTributario", "");
        filtro.put("codigoOperacaoFiscal", venda.getCodigo().toString());
        // Filtered by operation only, with an empty group code, so it finds both configurations.
        assertEquals(2, controle.carregarDados(filtro).size());

        // A group in use by a configuration is not deleted; the configuration goes with its children
        assertEquals(0, new TributacaoGrupoTributarioControle().Excluir(normal.getCodigo()));
        // Deleting the configuration also removes its PIS setting, as the null look-up shows, and
        // frees the group for deletion.
        assertEquals(1, controle.Excluir(cfg.getCodigo()));
        assertEquals(1, controle.Excluir(outro.getCodigo()));
        assertNull(busca.carregarPis(venda.getCodigo(), normal.getCodigo()));
        assertEquals(1, new TributacaoGrupoTributarioControle().Excluir(normal.getCodigo()));
        assertEquals(1, new TributacaoGrupoTributarioControle().Excluir(st.getCodigo()));
        // The operation goes last, once nothing refers to it.
        assertEquals(1, new TributacaoOperacaoFiscalControle().Excluir(venda.getCodigo()));
    }
}
