/*
 * Checks ProdutosControle together with the group, brand and measure controllers. Before each test
 * two groups and two brands are created. novo saves a product with fixed values and records its
 * code. After each test every recorded product is deleted along with its stock movement and EFD
 * 0205 history, and the groups and brands are deleted last because the products refer to them. The
 * tests cover duplicate lookups, filtered listing, editing with EFD history and lots, stock
 * adjustment, cloning and unification.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import modelo.Grupos;
import modelo.Marcas;
import modelo.Medidas;
import modelo.Produtos;
import modelo.ProdutosLote;

import util.JPAUtil;

class ProdutosControleTest {

    private final ProdutosControle controle = new ProdutosControle();
    /**
     * Holds the code of every product a test creates, clones included, so that limpar can delete
     * them.
     */
    private final List<Integer> produtos = new ArrayList<>();
    private Grupos bebidas;
    private Grupos limpeza;
    private Marcas marcaA;
    private Marcas marcaB;

    @BeforeEach
    void criarGruposMarcas() {
        bebidas = new Grupos(null, "TESTE BEBIDAS");
        limpeza = new Grupos(null, "TESTE LIMPEZA");
        marcaA = new Marcas(null, "TESTE MARCA A");
        marcaB = new Marcas(null, "TESTE MARCA B");
        // Each Salvar fills in the code of the Grupos or Marcas passed to it; the tests and limpar
        // rely on those codes.
        assertTrue(new GruposControle().Salvar(bebidas) && new GruposControle().Salvar(limpeza));
        assertTrue(new MarcasControle().Salvar(marcaA) && new MarcasControle().Salvar(marcaB));
    }

    @AfterEach
    void limpar() {
        for (Integer codigo : produtos) {
            // History rows go first, since they keep the product from being deleted.
            apagarHistorico(codigo);
            new ProdutosControle().Excluir(codigo);
        }
        // Groups and brands are deleted only after the products that refer to them.
        new GruposControle().Excluir(bebidas.getCodigo());
        new GruposControle().Excluir(limpeza.getCodigo());
        new MarcasControle().Excluir(marcaA.getCodigo());
        new MarcasControle().Excluir(marcaB.getCodigo());
    }

    /**
     * Stock movements and EFD 0205 history keep a product from being deleted; the test removes its own.
     */
    static void apagarHistorico(Integer codigo) {
        try {
            JPAUtil jpa = new JPAUtil();
            EntityManager em = jpa.conectar();
            // Plain SQL by the PRODUTOS_CODIGO column, with the product code as positional
            // parameter 1.
            em.createNativeQuery("DELETE FROM PRODUTOS_MOVIMENTACAO WHERE PRODUTOS_CODIGO = ?").setParameter(1, codigo).executeUpdate();
            em.createNativeQuery("DELETE FROM PRODUTOS_EFD_0205 WHERE PRODUTOS_CODIGO = ?").setParameter(1, codigo).executeUpdate();
            jpa.desconectar();
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked so that an @AfterEach failure is reported
            // rather than ignored.
            throw new RuntimeException(e);
        }
    }

    /**
     * Every product starts with stock 5, a sale price of 10.50 and measure 1. It is saved at once
     * and its code recorded before returning, so cleanup covers it even if a later assertion
     * fails.
     */
    private Produtos novo(String descricao, String gtin, Grupos grupo, Marcas marca) {
        Produtos p = new Produtos();
        p.setDescricao(descricao);
        p.setCodigoBarras(gtin);
        p.setValorVenda(new BigDecimal("10.50"));
        p.setValorCusto(new BigDecimal("6.00"));
        p.setEstoqueAtual(new BigDecimal("5"));
        p.setEstoqueMinimo(new BigDecimal("2"));
        p.setAtivo(1);
        p.setControlarEstoque(1);
        p.setTipoControleEstoque(0);
        p.setIndicadorEscalaRelevante("S");
        p.setOrigemMercadoria("0");
        p.setMedidas(new Medidas(1));
        p.setGrupos(grupo);
        p.setMarcas(marca);
        // The lot list starts empty so that the edit test can add a lot to it.
        p.setListaLote(new ArrayList<>());
        assertTrue(controle.Salvar(p));
        produtos.add(p.getCodigo());
        return p;
    }

    private Map<String, Object> filtros() {
        Map<String, Object> m = new HashMap<>();
        m.put("paginaAtual", 1);
        m.put("acaoBotaoNavegacao", 1);
        // Every filter key is set blank; each test then fills only the ones it needs.
        for (String k : new String[]{"nomeProduto", "codigoFornecedor", "codigoProduto", "codigoInterno", "codigoBarras", "codigoGrupo", "codigoMarca"})
            m.put(k, "");
        return m;
    }

    @Test
    void grupoRepetidoEMedidaDuplicadaSaoAchados() {
        // With 0 as the code to skip, the lookup finds the group; with the group's own code it
        // returns null.
        assertEquals(bebidas.getCodigo(), new GruposControle().grupoRepetido("TESTE BEBIDAS", 0).getCodigo());
        assertNull(new GruposControle().grupoRepetido("TESTE BEBIDAS", bebidas.getCodigo()));
        assertEquals(marcaA.getCodigo(), new MarcasControle().marcaRepetido("TESTE MARCA A", 0).getCodigo());
        // A measure "UN" with factor 1 is expected to exist already with code 1.
        assertEquals(1, new MedidasControle().cadastroDuplicado("UN", BigDecimal.ONE, 0).getCodigo().intValue());
    }

    @Test
    void salvaBuscaPorGrupoMarcaECodigoDeBarrasRepetido() {
        Produtos agua = novo("TESTE AGUA MINERAL", "7890000000017", bebidas, marcaA);
        novo("TESTE DETERGENTE", "7890000000024", limpeza, marcaB);

        Map<String, Object> m = filtros();
        // Filtering by the drinks group returns only the water; column 1 holds the description and
        // column 7 the brand name.
        m.put("codigoGrupo", bebidas.getCodigo());
        List<Object[]> linhas = controle.carregarDados(m);
        assertEquals(1, linhas.size());
        assertEquals("TESTE AGUA MINERAL", linhas.get(0)[1]);
        assertEquals("TESTE MARCA A", linhas.get(0)[7]);

        m = filtros();
        // The lowercase "teste" matches uppercase descriptions; combined with brand B, only the
        // detergent remains.
        m.put("nomeProduto", "teste");
        m.put("codigoMarca", marcaB.getCodigo());
        assertEquals("TESTE DETERGENTE", controle.carregarDados(m).get(0)[1]);

        // The duplicate-GTIN lookup follows the same rule: it finds the product with 0 as the code
        // to skip and returns null with its own code.
        assertEquals(agua.getCodigo(), controle.dadosGtinDuplicado("7890000000017", 0).getCodigo());
        assertNull(controle.dadosGtinDuplicado("7890000000017", agua.getCodigo()));
    }

    @Test
    void editarGuardaDescricaoAnteriorELotes() {
        // Saved without a barcode or a brand.
        Produtos p = novo("TESTE SABAO", null, limpeza, null);
        // The product is reloaded so that the edit starts from the stored record.
        p = controle.dadosProduto(p.getCodigo());
        p.setDescricao("TESTE SABAO EM PO");
        ProdutosLote lote = new ProdutosLote();
        lote.setNumeroLote("L123");
        lote.setProdutos(p);
        p.getListaLote().add(lote);
        // The same Salvar both updates the product and stores the new lot.
        assertTrue(controle.Salvar(p));

        Produtos lido = controle.dadosProduto(p.getCodigo());
        assertEquals("TESTE SABAO EM PO", lido.getDescricao());
        assertEquals("L123", controle.dadosProdutoLoteNumero(p.getCodigo(), "L123").getNumeroLote());
        Map<String, Object> m = new HashMap<>();
        // The window runs from 86,400,000 ms (one day) before now to one day after now, so the
        // change just made falls inside it.
        m.put("dataInicial", new java.util.Date(System.currentTimeMillis() - 86400000L));
        m.put("dataFinal", new java.util.Date(System.currentTimeMillis() + 86400000L));
        m.put("produtosCodigo", p.getCodigo());
        // The first EFD 0205 change holds the description the product had before the edit.
        assertEquals("TESTE SABAO", controle.alteracoesEfd0205(m).get(0).get("descricaoAnterior"));
    }

    @Test
    void ajustaEstoqueClonaEUnifica() {
        Produtos p = novo("TESTE REFRIGERANTE", null, bebidas, marcaA);
        // "E" adds to the stock and "S" subtracts from it: 5 + 3 − 1 = 7, and compareTo ignores
        // the scale of the stored value.
        assertTrue(controle.ajustarEstoque(p.getCodigo(), new BigDecimal("3"), "E"));
        assertTrue(controle.ajustarEstoque(p.getCodigo(), new BigDecimal("1"), "S"));
        assertEquals(0, new BigDecimal("7").compareTo(controle.dadosProduto(p.getCodigo()).getEstoqueAtual()));

        // The clone keeps the description, so the name search returns two rows; the clone is
        // whichever row is not the original, and it is recorded for cleanup.
        assertTrue(controle.Clonar(p.getCodigo()));
        Map<String, Object> m = filtros();
        m.put("nomeProduto", "TESTE REFRIGERANTE");
        List<Object[]> linhas = controle.carregarDados(m);
        assertEquals(2, linhas.size());
        Integer clone = linhas.get(0)[0].equals(p.getCodigo()) ? (Integer) linhas.get(1)[0] : (Integer) linhas.get(0)[0];
        produtos.add(clone);

        // A Produtos holding only the clone's code is enough here; afterwards the clone is gone
        // and the name search returns one row.
        assertTrue(controle.unificarCadastro(p, new Produtos(clone)));
        assertNull(controle.dadosProduto(clone));
        assertEquals(1, controle.carregarDados(m).size());
    }
}
