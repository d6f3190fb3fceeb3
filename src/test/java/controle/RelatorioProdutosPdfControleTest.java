/*
 * Saves a group and two products in it, adjusts the stock of one product, then builds three PDF
 * reports from one filter map and checks that the text extracted from each file names the expected
 * products. Every product saved through novo is recorded in produtos so limpar can delete it
 * afterwards. The grupo field must be set before novo runs, because each product is saved with it.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import modelo.Grupos;
import modelo.Medidas;
import modelo.Produtos;

class RelatorioProdutosPdfControleTest {

    private final ProdutosControle controle = new ProdutosControle();
    private final List<Integer> produtos = new ArrayList<>();
    private Grupos grupo;

    /**
     * Runs after each test. For every recorded code, the ProdutosControleTest helper runs before
     * the product is deleted. The group goes last, after every product that was saved with it.
     */
    @AfterEach
    void limpar() {
        for (Integer codigo : produtos) {
            ProdutosControleTest.apagarHistorico(codigo);
            new ProdutosControle().Excluir(codigo);
        }
        new GruposControle().Excluir(grupo.getCodigo());
    }

    /**
     * Every product gets the same prices and stock (5 on hand against a minimum of 2), so only the
     * description tells them apart. The code recorded for cleanup is read from p after Salvar
     * succeeds.
     */
    private Produtos novo(String descricao) {
        Produtos p = new Produtos();
        p.setDescricao(descricao);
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
        p.setListaLote(new ArrayList<>());
        assertTrue(controle.Salvar(p));
        produtos.add(p.getCodigo());
        return p;
    }

    @Test
    void relatoriosGeramPdfComOsProdutos() throws Exception {
        grupo = new Grupos(null, "TESTE RELATORIO");
        new GruposControle().Salvar(grupo);
        Produtos p = novo("TESTE CAFE TORRADO");
        novo("TESTE VASSOURA");
        // Only the first product is adjusted. The inventory report below is checked for this
        // product, and the stock report for the other one.
        controle.ajustarEstoque(p.getCodigo(), BigDecimal.ONE, "E");
        Map<String, Object> m = new HashMap<>();
        m.put("grupoCodigo", grupo.getCodigo());
        m.put("situacaoCodigo", 1);
        m.put("tipoEstoqueCodigo", 1);
        m.put("ordenar", 3);
        m.put("tipoOrdem", 1);
        m.put("tipoItem", "");
        m.put("comNcm", 0);
        RelatorioProdutosPdfControle relatorio = new RelatorioProdutosPdfControle();
        String compras = texto(relatorio.relatorioProdutos(m));
        assertTrue(compras.contains("TESTE CAFE TORRADO") && compras.contains("TESTE VASSOURA"));
        assertTrue(texto(relatorio.relatorioEstoque(m)).contains("TESTE VASSOURA"));
        assertTrue(texto(relatorio.relatorioEstoqueInventario(m)).contains("TESTE CAFE TORRADO"));
    }

    /**
     * Reads every page into one string, with pages numbered from 1, then closes the reader and
     * deletes the file, so no report stays on disk. A null file or a PDF with no extractable text
     * fails the test.
     */
    private String texto(File pdf) throws Exception {
        assertNotNull(pdf);
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= reader.getNumberOfPages(); i++)
            sb.append(PdfTextExtractor.getTextFromPage(reader, i));
        reader.close();
        pdf.delete();
        assertFalse(sb.length() == 0);
        return sb.toString();
    }
}
