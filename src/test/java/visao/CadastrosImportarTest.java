/*
 * Drives the lookup dialogs for people, suppliers, clients and cities as a user would. Each test
 * types into a filter field reached by reflection, clicks search, selects the single row and
 * clicks select, then reads the choice back from the dialog's getter. Records are saved through
 * CadastrosApoio before the dialogs open. The person is deleted in a finally, so a failing assert
 * still leaves the database as it was. The session is opened once for the class.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static visao.CadastrosApoio.campo;
import static visao.CadastrosApoio.responder;

import controle.ClientesControle;
import controle.PessoaControle;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import modelo.Clientes;
import modelo.Pessoa;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The pickers of people, clients and suppliers, driven through their filter fields and buttons */
class CadastrosImportarTest {

    @BeforeAll
    static void sessao() {
        CadastrosApoio.iniciarSessao();
    }

    /** Types the name filter, searches and chooses the first row */
    private static List<String> escolher(Object tela, String nome) throws Exception {
        ((JTextField) campo(tela, "editNome")).setText(nome);
        ((JButton) campo(tela, "btBuscar")).doClick();
        JTable grade = campo(tela, "grade");
        // The search must match exactly one row, so a leftover record whose name shares the filter
        // text fails here before any selection.
        assertEquals(1, grade.getRowCount());
        grade.setRowSelectionInterval(0, 0);
        // Only the select click runs under responder, so the list returned holds the message boxes
        // that click raised, and it is empty when the choice is accepted.
        return responder(() -> ((JButton) campo(tela, "btSelecionar")).doClick());
    }

    @Test
    void pessoaEFornecedorEscolhidosPelaBusca() throws Exception {
        Pessoa p = CadastrosApoio.salvarPessoa(2, "ATACADO ESCOLHIDO", "60.701.190/0001-04", false, true, false, false);
        try {
            PessoaImportar pessoas = new PessoaImportar(null, true);
            escolher(pessoas, "ATACADO ESCOLHIDO");
            assertEquals("60.701.190/0001-04", pessoas.getPessoa().getPessoaJuridica().getCnpj());

            FornecedoresImportar fornecedores = new FornecedoresImportar(null, true);
            // Only the first word is typed here; the one-row check in escolher then shows that the
            // supplier filter matches on part of the name.
            escolher(fornecedores, "ATACADO");
            assertEquals("ATACADO ESCOLHIDO", fornecedores.getFornecedor().getPessoa().getNome());
        } finally {
            new PessoaControle().Excluir(p.getCodigo());
        }
    }

    @Test
    void clienteInativoSoEEscolhidoOndeNaoPrecisaEstarAtivo() throws Exception {
        Pessoa p = CadastrosApoio.salvarPessoa(1, "CLIENTE INATIVO", "752.169.350-06", true, false, false, false);
        try {
            Clientes cliente = new ClientesControle().dadosClientePorPessoa(p.getCodigo());
            cliente.setAtivo(0);
            new ClientesControle().Salvar(cliente);

            // With the third argument true the dialog refuses the inactive client: it shows one
            // message and getCliente stays null. With false, further down, the same client is
            // returned.
            ClientesImportar paraNota = new ClientesImportar(null, true, true);
            assertEquals(List.of("Este cliente está inativo!"), escolher(paraNota, "CLIENTE INATIVO"));
            assertNull(paraNota.getCliente());
            paraNota.dispose();

            ClientesImportar paraFiltro = new ClientesImportar(null, true, false);
            escolher(paraFiltro, "CLIENTE INATIVO");
            assertEquals(cliente.getCodigo(), paraFiltro.getCliente().getCodigo());
        } finally {
            new PessoaControle().Excluir(p.getCodigo());
        }
    }

    @Test
    void cidadeEscolhidaPeloNomeNoEstadoPedido() throws Exception {
        CidadesImportar cidades = new CidadesImportar(null, true);
        cidades.setUf("MG");
        ((JTextField) campo(cidades, "editDescricao")).setText("BELO");
        ((JButton) campo(cidades, "btBuscar")).doClick();
        JTable grade = campo(cidades, "grade");
        assertEquals(1, grade.getRowCount());
        grade.setRowSelectionInterval(0, 0);
        ((JButton) campo(cidades, "btSelecionar")).doClick();
        // Filtering on BELO with the state set to MG must leave one row, whose IBGE code and state
        // abbreviation the chosen city object carries.
        assertEquals(3106200, cidades.getCidade().getCodigoIbge().intValue());
        assertEquals("MG", cidades.getCidade().getEstados().getSigla());
    }
}
