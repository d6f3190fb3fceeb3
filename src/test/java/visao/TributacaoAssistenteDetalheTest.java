package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import controle.ProdutosControle;
import controle.TributacaoGrupoTributarioControle;
import controle.TributacaoIcmsCustomControle;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import modelo.Medidas;
import modelo.Produtos;
import modelo.TributGrupoTributario;
import modelo.TributIcmsCustomCab;

class TributacaoAssistenteDetalheTest {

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

    private void escolher(JComboBox<String> combo, int codigo) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).startsWith(codigo + " - ")) {
                combo.setSelectedIndex(i);
            }
        }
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
        Produtos semCest = produto("TESTE ASSISTENTE SEM CEST", "22021000", null);
        Produtos comCest = produto("TESTE ASSISTENTE COM CEST", "22021000", "0300700");
        Produtos ncmInvalido = produto("TESTE ASSISTENTE NCM INVALIDO", "2202", null);
        TributacaoAssistenteDetalhe[] tela = new TributacaoAssistenteDetalhe[1];
        try {
            Telas.naTela(() -> {
                tela[0] = new TributacaoAssistenteDetalhe(null, true);
                tela[0].carregarCombos();
            });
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
            Telas.naTela(() -> tela[0].dispose());
        }
    }
}
