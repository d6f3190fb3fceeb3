/*
 * Creates a client and a service-list entry once for the class and fills NfseDetalhe through its
 * named components, as a user would. After saving, it finds the stored NFS-e through
 * NfseControle.carregarDados, filtered by client, and checks what was written. salvarNfse drives
 * the screen inside NfseMdfeApoio.executar, which returns the messages shown; an empty list means
 * the save raised none. Each test deletes the NFS-e it made, and @AfterAll removes the shared
 * client and service.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.CidadesControle;
import controle.ClientesControle;
import controle.NfseControle;
import controle.NfseListaServicosControle;
import controle.PessoaControle;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import modelo.Clientes;
import modelo.NfseCabecalho;
import modelo.NfseListaServicos;
import modelo.Pessoa;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The NFS-e editor as NfseGrade opens it (Novo): taker from a client, a service of the service list,
 * two services described, values computed with the configured ISS rate (5%).
 */
class NfseDetalheTest {

    private static Clientes cliente;
    private static NfseListaServicos servico;

    @BeforeAll
    static void sessao() throws Exception {
        NfseMdfeApoio.iniciarSessao();
        cliente = NfseMdfeApoio.criarCliente();
        // Item 01.01 and this description are what salvarNfse matches in cbServico, by the prefix
        // "01.01 - Desenvolvimento".
        servico = new NfseListaServicos(null, "01.01", "6201501", "010101", "", "Desenvolvimento de sistemas", 0);
        new NfseListaServicosControle().Salvar(servico);
    }

    @AfterAll
    static void remover() throws Exception {
        NfseMdfeApoio.removerCliente(cliente);
        new NfseListaServicosControle().Excluir(servico.getCodigo());
    }

    /**
     * Depth-first search by component name; returns the first match or null, and callers cast the
     * result directly.
     */
    static Object componente(java.awt.Container tela, String nome) {
        for (java.awt.Component c : tela.getComponents()) {
            if (nome.equals(c.getName())) {
                return c;
            }
            if (c instanceof java.awt.Container) {
                Object f = componente((java.awt.Container) c, nome);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Fills a new NFS-e for the client (the CPF/CNPJ typed over when documento is given) and saves
     * it; returns the messages shown.
     */
    private static List<String> salvarNfse(Clientes tomador, String documento) throws Exception {
        return NfseMdfeApoio.executar(() -> {
            NfseDetalhe tela = new NfseDetalhe(null, true, 0, null);
            // The edits are queued so they run once executar has made the modal screen visible.
            SwingUtilities.invokeLater(() -> {
                tela.definirCliente(tomador);
                if (documento != null) {
                    MdfeDetalheTest.campo(tela, "editCpfCnpj").setText(documento);
                }
                // IBGE code 3304557 is set as the taker's city, and the first test reads it back
                // from the stored taker.
                tela.definirCidadeTomador(new CidadesControle().dadosCidadeCodigoIbge(3304557));
                JComboBox<?> servicos = (JComboBox<?>) componente(tela, "cbServico");
                // The loop has no break, so if several items matched, the last one would stay
                // selected.
                for (int i = 0; i < servicos.getItemCount(); i++) {
                    if (servicos.getItemAt(i).toString().startsWith("01.01 - Desenvolvimento")) {
                        servicos.setSelectedIndex(i);
                    }
                }
                ((JTextArea) componente(tela, "editDiscriminacao")).setText("1 - Desenvolvimento de sistema\n2 - Suporte técnico mensal");
                MdfeDetalheTest.campo(tela, "editValorServicos").setText("1.000,00");
                NfseMdfeApoio.botao(tela, "Salvar").doClick();
                // If the save left the screen open, it is disposed so the modal call inside
                // executar returns.
                if (tela.isDisplayable()) {
                    tela.dispose();
                }
            });
            return tela;
        }, JOptionPane.OK_OPTION);
    }

    /** The client's NFS-e, as NfseGrade lists it. */
    private static NfseCabecalho nfseDoCliente(Clientes tomador) {
        // Sends the parameters the grid sends: page 1, no RPS or NFS-e number, filtered by client
        // code. Exactly one row is expected, and its first column holds the NFS-e code.
        Map<String, Object> p = new HashMap<>();
        p.put("paginaAtual", 1);
        p.put("acaoBotaoNavegacao", 1);
        p.put("numeroRps", "");
        p.put("numeroNfse", "");
        p.put("clienteCodigo", String.valueOf(tomador.getCodigo()));
        List<Object[]> linhas = new NfseControle().carregarDados(p);
        assertEquals(1, linhas.size());
        return new NfseControle().dadosNfseCabecalho((Integer) linhas.get(0)[0]);
    }

    @Test
    void novaNfseComDoisServicosGravaComOsValoresCalculados() throws Exception {
        List<String> avisos = salvarNfse(cliente, "12.345.678/0001-95");
        assertTrue(avisos.isEmpty(), avisos.toString());
        NfseControle controle = new NfseControle();
        NfseCabecalho nfse = nfseDoCliente(cliente);
        try {
            // The configured 5% of 1,000.00 gives 50.00 of ISS, while the net value stays 1000.00.
            assertEquals(new BigDecimal("50.00"), nfse.getValorIss());
            assertEquals(new BigDecimal("1000.00"), nfse.getValorLiquidoNfse());
            // The two description lines come back joined by "|" instead of the newline typed.
            assertEquals("1 - Desenvolvimento de sistema|2 - Suporte técnico mensal", nfse.getServicos().getDiscriminacao());
            assertEquals(3304557, nfse.getTomador().getCodigoMunicipioIbge().intValue());
            assertEquals(110, nfse.getProvedorServico().intValue());
            assertEquals("01.01", nfse.getServicos().getItemLc());
        } finally {
            controle.Excluir(nfse.getCodigo());
        }
    }

    @Test
    void tomadorComCpfVemPreenchidoENotaGrava() throws Exception {
        // A person with a CPF; salvarNfse then gets null, so the document must come from the
        // client itself.
        Pessoa pessoa = CadastrosApoio.salvarPessoa(1, "TOMADOR PESSOA FISICA", "529.982.247-25", true, false, false, false);
        Clientes fisica = new ClientesControle().dadosClientePorPessoa(pessoa.getCodigo());
        try {
            List<String> avisos = salvarNfse(fisica, null);
            assertTrue(avisos.isEmpty(), avisos.toString());
            NfseCabecalho nfse = nfseDoCliente(fisica);
            // The NFS-e is deleted before the assertion, so a failing check does not leave it
            // behind.
            new NfseControle().Excluir(nfse.getCodigo());
            assertEquals("529.982.247-25", nfse.getTomador().getCpfCnpj());
        } finally {
            new PessoaControle().Excluir(pessoa.getCodigo());
        }
    }
}
