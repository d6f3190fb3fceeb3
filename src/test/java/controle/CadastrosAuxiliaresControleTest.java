/*
 * Tests lookup tables and registrations against the seeded database. Each search builds the filter
 * map that carregarDados reads, starting from pagina1(). Every row a test creates is deleted in
 * finally. People come from PessoaControleTest.novaPessoa. Marking a person as an employee before
 * Inserir is what lets the driver and seller tests fetch a Funcionarios row by the person's code.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modelo.Cidades;
import modelo.Funcionarios;
import modelo.Motoristas;
import modelo.Pessoa;
import modelo.Veiculos;
import modelo.Vendedores;

import org.junit.jupiter.api.Test;

/** Cities, states and ICMS rates, drivers, vehicles and the client report */
class CadastrosAuxiliaresControleTest {

    /**
     * Shared paging keys for the first page; the map is mutable so each test can add its own
     * filter keys.
     */
    private static Map<String, Object> pagina1() {
        Map<String, Object> m = new HashMap<>();
        m.put("acaoBotaoNavegacao", 1);
        m.put("paginaAtual", 1);
        return m;
    }

    @Test
    void cidadesEstadosEAliquotasInterestaduais() {
        Map<String, Object> m = pagina1();
        m.put("codigo", "");
        m.put("descricao", "PORTO");
        m.put("uf", "RS");
        // A description fragment combined with the state gives exactly one city in the seeded
        // data.
        List<Cidades> cidades = new CidadesControle().carregarDados(m);
        assertEquals(1, cidades.size());
        assertEquals(4314902, cidades.get(0).getCodigoIbge().intValue());
        assertEquals("RS", cidades.get(0).getEstados().getSigla());
        assertEquals("Curitiba", new CidadesControle().dadosCidadeCodigoIbge(4106902).getDescricao());

        Map<String, Object> e = pagina1();
        e.put("codigo", "");
        e.put("nome", "GROSSO");
        assertEquals(2, new EstadosControle().carregarDados(e).size());
        assertEquals(28, new EstadosControle().estadosCombo().size());

        EstadosIcmsControle icms = new EstadosIcmsControle();
        // The rate depends on the order of the two states: the pair SP and BA gives 7 one way and
        // 12 the other, and a state with itself gives 18. compareTo is used so that 7 and 7.00
        // count as equal.
        assertEquals(0, new BigDecimal("7").compareTo(icms.aliquotaDestino("SP", "BA")));
        assertEquals(0, new BigDecimal("12").compareTo(icms.aliquotaDestino("BA", "SP")));
        assertEquals(0, new BigDecimal("12").compareTo(icms.aliquotaDestino("SP", "RJ")));
        assertEquals(0, new BigDecimal("18").compareTo(icms.aliquotaDestino("SP", "SP")));
        assertEquals(0, new BigDecimal("4").compareTo(icms.dadosIcmsUf("MG").getIm()));
    }

    @Test
    void umMotoristaPorFuncionario() {
        PessoaControle pessoas = new PessoaControle();
        // The test relies on this flag making Inserir also create the Funcionarios row read below.
        pessoas.setCadastroFuncionario(true);
        Pessoa p = PessoaControleTest.novaPessoa(1, "CARLOS MOTORISTA", "111.444.777-35");
        assertTrue(pessoas.Inserir(p));
        Funcionarios funcionario = new FuncionariosControle().dadosFuncionarioPorPessoa(p.getCodigo());
        MotoristasControle controle = new MotoristasControle();
        Motoristas motorista = new Motoristas();
        motorista.setFuncionarios(funcionario);
        motorista.setAtivo(1);
        // A driver with no employee set is refused.
        assertFalse(controle.Salvar(new Motoristas()));
        assertTrue(controle.Salvar(motorista));
        try {
            // With 0 as the code to skip, the saved driver is found as a repeat. With its own code
            // skipped, the result is null, which is the case of editing an existing driver.
            assertNotNull(controle.motoristaRepetido(funcionario.getCodigo(), 0));
            assertNull(controle.motoristaRepetido(funcionario.getCodigo(), motorista.getCodigo()));
            Map<String, Object> m = pagina1();
            m.put("codigo", "");
            m.put("nome", "CARLOS MOTORISTA");
            m.put("cpfCnpj", "111.444.777-35");
            m.put("importar", true);
            List<Motoristas> lista = controle.carregarDados(m);
            assertEquals(1, lista.size());
            assertEquals("CARLOS MOTORISTA", lista.get(0).getFuncionarios().getPessoa().getNome());
        } finally {
            // The driver is removed before the person, since it points to that person's employee
            // row.
            assertEquals(1, controle.Excluir(motorista.getCodigo()));
            new PessoaControle().Excluir(p.getCodigo());
        }
    }

    @Test
    void veiculoSalvoBuscadoPorTipoEPlacaEExcluido() {
        Veiculos v = new Veiculos();
        v.setTipoVeiculo(2);
        v.setPlaca("ABC1D23");
        v.setRenavam("12345678901");
        v.setUfLicenciamento("SP");
        v.setTipoRodado("03");
        v.setTipoCarroceria("02");
        VeiculosControle controle = new VeiculosControle();
        assertTrue(controle.Salvar(v));
        try {
            Map<String, Object> m = pagina1();
            m.put("editCodigo", "");
            m.put("cbTipoVeiculo", 2);
            // The plate filter "ABC1" matches the start of ABC1D23. The same filter with type 1
            // returns nothing, so the vehicle type is filtered as well.
            m.put("editPlaca", "ABC1");
            assertEquals(1, controle.carregarDados(m).size());
            m.put("cbTipoVeiculo", 1);
            assertEquals(0, controle.carregarDados(m).size());
        } finally {
            assertEquals(1, controle.Excluir(v.getCodigo()));
        }
    }

    @Test
    void relatorioDeClientesListaOClienteNoPdf() throws Exception {
        PessoaControle pessoas = new PessoaControle();
        pessoas.setCadastroCliente(true);
        Pessoa p = PessoaControleTest.novaPessoa(1, "ANA RELATORIO", "390.533.447-05");
        assertTrue(pessoas.Inserir(p));
        try {
            Map<String, Object> m = new HashMap<>();
            m.put("dataInicio", null);
            m.put("dataFim", null);
            m.put("cidadeCodigo", "25");
            m.put("situacaoCodigo", 1);
            m.put("pessoaTipoCodigo", 1);
            m.put("tipoContribuinteCodigo", 0);
            m.put("mesInicial", "");
            m.put("mesFinal", "");
            m.put("ordenar", 1);
            m.put("tipoOrdem", 1);
            File pdf = new RelatorioClientesPdfControle().relatorioClientes(m);
            // Only page 1 is read, so the new client must appear on the first page. The text is
            // passed as the message so a failure prints what was found.
            String texto = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
            assertTrue(texto.contains("ANA RELATORIO"), texto);
            assertTrue(texto.contains("390.533.447-05"), texto);
        } finally {
            new PessoaControle().Excluir(p.getCodigo());
        }
    }

    @Test
    void funcionarioBloqueadoBloqueiaSeuVendedor() {
        PessoaControle pessoas = new PessoaControle();
        pessoas.setCadastroFuncionario(true);
        Pessoa p = PessoaControleTest.novaPessoa(1, "VERA VENDEDORA", "347.066.110-97");
        assertTrue(pessoas.Inserir(p));
        Funcionarios funcionario = new FuncionariosControle().dadosFuncionarioPorPessoa(p.getCodigo());
        Vendedores vendedor = new Vendedores();
        vendedor.setFuncionarios(funcionario);
        vendedor.setAtivo(1);
        vendedor.setSincApp(0);
        assertTrue(new VendedoresControle().Salvar(vendedor));
        try {
            Map<String, Object> m = pagina1();
            m.put("codigo", "");
            m.put("nomeCompleto", "VERA VENDEDORA");
            m.put("importar", true);
            assertEquals(1, new VendedoresControle().carregarDados(m).size());

            // Deactivating the employee through FuncionariosControle must also set the linked
            // seller's ativo to 0. After that, the same name filter no longer lists the seller.
            funcionario.setAtivo(0);
            assertTrue(new FuncionariosControle().Salvar(funcionario));
            assertEquals(0, new VendedoresControle().dadosVendedorPorFuncionario(funcionario.getCodigo()).getAtivo().intValue());
            assertEquals(0, new VendedoresControle().carregarDados(m).size());
        } finally {
            // The seller is removed before the person it is linked to through the employee.
            new VendedoresControle().Excluir(vendedor.getCodigo());
            new PessoaControle().Excluir(p.getCodigo());
        }
    }
}
