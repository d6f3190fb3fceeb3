/*
 * Tests the taxation assistant screen, which assigns tax groups and an ICMS profile to products.
 * Each test stores its own groups, profile and products through the controllers, opens the screen
 * with abrir, picks entries by code and presses the execute button. It then reloads the products
 * to check what was written. Everything created is deleted and the screen disposed in finally. The
 * second test also compares the database's open attachments before and after five runs.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.ProdutosControle;
import controle.TributacaoGrupoTributarioControle;
import controle.TributacaoIcmsCustomControle;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import modelo.Medidas;
import modelo.Produtos;
import modelo.TributGrupoTributario;
import modelo.TributIcmsCustomCab;

import update.ConexaoFirebirdDao;

class TributacaoAssistenteDetalheTest {

    /**
     * Fixed prices, zero stock, measure 1 and an empty lot list; only description, NCM and CEST
     * vary. The tests later read getCodigo() from the returned object, so Salvar is expected to
     * set the code on it.
     */
    private Produtos produto(String descricao, String ncm, String cest) {
        Produtos p = new Produtos();
        p.setDescricao(descricao);
        p.setValorVenda(new BigDecimal("10.00"));
        p.setValorCusto(new BigDecimal("5.00"));
        p.setEstoqueAtual(BigDecimal.ZERO);
        p.setEstoqueMinimo(BigDecimal.ZERO);
        p.setAtivo(1);
        p.setControlarEstoque(0);
        p.setTipoControleEstoque(0);
        p.setIndicadorEscalaRelevante("S");
        p.setOrigemMercadoria("0");
        p.setMedidas(new Medidas(1));
        p.setNcm(ncm);
        p.setCest(cest);
        p.setListaLote(new ArrayList<>());
        new ProdutosControle().Salvar(p);
        return p;
    }

    /**
     * Matches the code followed by " - ", so code 1 does not match an item for code 12. Unlike
     * TributacaoApoio.escolher it keeps scanning, so the last match wins, and it changes nothing
     * when none matches.
     */
    private void escolher(JComboBox<String> combo, int codigo) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).startsWith(codigo + " - ")) {
                combo.setSelectedIndex(i);
            }
        }
    }

    private TributacaoAssistenteDetalhe abrir() throws Exception {
        // A one-slot array lets the lambda hand back the screen built on the event thread.
        TributacaoAssistenteDetalhe[] tela = new TributacaoAssistenteDetalhe[1];
        Telas.naTela(() -> {
            tela[0] = new TributacaoAssistenteDetalhe(null, true);
            tela[0].carregarCombos();
        });
        return tela[0];
    }

    @Test
    void assistenteDaAosProdutosOGrupoNormalOuODeSubstituicao() throws Exception {
        Telas.sessaoAdmin();
        TributGrupoTributario normal = new TributGrupoTributario();
        normal.setDescricao("TESTE GT ASSISTENTE NORMAL");
        TributGrupoTributario st = new TributGrupoTributario();
        st.setDescricao("TESTE GT ASSISTENTE ST");
        new TributacaoGrupoTributarioControle().Salvar(normal);
        new TributacaoGrupoTributarioControle().Salvar(st);
        TributIcmsCustomCab icms = new TributIcmsCustomCab();
        icms.setDescricao("TESTE ICMS ASSISTENTE");
        icms.setListaIcmsUf(new ArrayList<>());
        new TributacaoIcmsCustomControle().Salvar(icms);
        // Same NCM with and without CEST, plus a four-digit NCM. The assertions expect the normal
        // group and ICMS profile on the first, the substitution group and no profile on the
        // second, and a cleared NCM on the third.
        Produtos semCest = produto("TESTE ASSISTENTE SEM CEST", "22021000", null);
        Produtos comCest = produto("TESTE ASSISTENTE COM CEST", "22021000", "0300700");
        Produtos ncmInvalido = produto("TESTE ASSISTENTE NCM INVALIDO", "2202", null);
        // Declared outside the try so the finally block can dispose the screen.
        TributacaoAssistenteDetalhe[] tela = new TributacaoAssistenteDetalhe[1];
        try {
            tela[0] = abrir();
            JComboBox<String> cbGrupo = Telas.campo(tela[0], "cbGrupoTributario");
            JComboBox<String> cbIcms = Telas.campo(tela[0], "cbIcmsCustom");
            JComboBox<String> cbGrupoSt = Telas.campo(tela[0], "cbGrupoTributarioSt");
            JButton btExecutar = Telas.campo(tela[0], "btSalvar");
            Telas.naTela(() -> {
                escolher(cbGrupo, normal.getCodigo());
                escolher(cbIcms, icms.getCodigo());
                escolher(cbGrupoSt, st.getCodigo());
                btExecutar.doClick();
            });
            assertEquals("Tributação dos produtos atualizada com sucesso!", Telas.ultimoAviso());

            Produtos a = new ProdutosControle().dadosProduto(semCest.getCodigo());
            assertEquals(normal.getCodigo(), a.getGrupoTributario().getCodigo());
            assertEquals(icms.getCodigo(), a.getIcmsCustomCab().getCodigo());
            Produtos b = new ProdutosControle().dadosProduto(comCest.getCodigo());
            assertEquals(st.getCodigo(), b.getGrupoTributario().getCodigo());
            assertNull(b.getIcmsCustomCab());
            assertNull(new ProdutosControle().dadosProduto(ncmInvalido.getCodigo()).getNcm());
        } finally {
            new ProdutosControle().Excluir(semCest.getCodigo());
            new ProdutosControle().Excluir(comCest.getCodigo());
            new ProdutosControle().Excluir(ncmInvalido.getCodigo());
            new TributacaoGrupoTributarioControle().Excluir(normal.getCodigo());
            new TributacaoGrupoTributarioControle().Excluir(st.getCodigo());
            new TributacaoIcmsCustomControle().Excluir(icms.getCodigo());
            // Disposed on the event thread, like the construction in abrir.
            Telas.naTela(() -> tela[0].dispose());
        }
    }

    /** Attachments to the database other than the one counting them */
    private int conexoesAbertas() throws Exception {
        ConexaoFirebirdDao conexao = new ConexaoFirebirdDao();
        try {
            ResultSet rs = conexao.fazerConexao().createStatement().executeQuery("SELECT COUNT(*) FROM MON$ATTACHMENTS WHERE MON$ATTACHMENT_ID <> CURRENT_CONNECTION");
            rs.next();
            return rs.getInt(1);
        } finally {
            // Closed in finally so the counting connection itself leaves no attachment behind.
            conexao.fecharConexao();
        }
    }

    @Test
    void cincoExecucoesSeguidasNaoDeixamConexoesAbertas() throws Exception {
        Telas.sessaoAdmin();
        TributGrupoTributario normal = new TributGrupoTributario();
        normal.setDescricao("TESTE GT ASSISTENTE CONEXOES");
        new TributacaoGrupoTributarioControle().Salvar(normal);
        Produtos semCest = produto("TESTE ASSISTENTE CONEXOES SEM CEST", "22021000", null);
        Produtos comCest = produto("TESTE ASSISTENTE CONEXOES COM CEST", "22021000", "0300700");
        TributacaoAssistenteDetalhe[] tela = new TributacaoAssistenteDetalhe[1];
        try {
            tela[0] = abrir();
            JComboBox<String> cbGrupo = Telas.campo(tela[0], "cbGrupoTributario");
            JCheckBox ckVerificarTodos = Telas.campo(tela[0], "ckVerificarTodos");
            JButton btExecutar = Telas.campo(tela[0], "btSalvar");
            Telas.naTela(() -> {
                escolher(cbGrupo, normal.getCodigo());
                ckVerificarTodos.setSelected(true);
            });
            // The baseline is taken after the screen is open and set up, so only attachments left
            // by the five runs can change the count.
            int conexoes = conexoesAbertas();
            for (int i = 0; i < 5; i++) {
                // Each click runs and completes on the event thread before its success message is
                // checked.
                Telas.naTela(btExecutar::doClick);
                assertEquals("Tributação dos produtos atualizada com sucesso!", Telas.ultimoAviso());
            }
            assertEquals(conexoes, conexoesAbertas());
            // A product just updated by the assistant must still be editable. The price goes from
            // 10.00 to 12.00, and compareTo ignores scale, so 12 equals 12.00.
            Produtos salvo = new ProdutosControle().dadosProduto(semCest.getCodigo());
            salvo.setValorVenda(new BigDecimal("12.00"));
            assertTrue(new ProdutosControle().Editar(salvo));
            assertEquals(0, new BigDecimal("12").compareTo(new ProdutosControle().dadosProduto(semCest.getCodigo()).getValorVenda()));
        } finally {
            new ProdutosControle().Excluir(semCest.getCodigo());
            new ProdutosControle().Excluir(comCest.getCodigo());
            new TributacaoGrupoTributarioControle().Excluir(normal.getCodigo());
            Telas.naTela(() -> tela[0].dispose());
        }
    }
}
