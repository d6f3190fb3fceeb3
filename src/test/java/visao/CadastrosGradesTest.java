/*
 * Tests the list screens and their detail dialogs against real data. Each step sets text fields
 * and clicks buttons, found through CadastrosApoio.campo, directly from the test thread without
 * showing the windows. Records are created through the controllers or the screens and deleted
 * again in finally blocks. Message boxes are answered by Telas, and responder returns their texts
 * for comparison.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static visao.CadastrosApoio.campo;
import static visao.CadastrosApoio.responder;

import controle.ClientesControle;
import controle.EstadosControle;
import controle.FuncionariosControle;
import controle.MotoristasControle;
import controle.PessoaControle;
import controle.VeiculosControle;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import modelo.Estados;
import modelo.Funcionarios;
import modelo.Pessoa;
import modelo.Veiculos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The lists opened from the menu and their detail dialogs, driven through their fields and buttons */
class CadastrosGradesTest {

    @BeforeAll
    static void sessao() {
        CadastrosApoio.iniciarSessao();
    }

    private static void digitar(Object tela, String campo, String texto) throws Exception {
        ((JTextField) campo(tela, campo)).setText(texto);
    }

    private static void clicar(Object tela, String botao) throws Exception {
        ((JButton) campo(tela, botao)).doClick();
    }

    /** Selects the row with one click of the mouse, as the user does before Alterar or Excluir */
    private static void clicarLinha(JTable grade, int linha) {
        // The row is selected first and a single synthetic click at (5, 5) is then dispatched, so
        // the grid's mouse listeners see the click and pick up the selection.
        grade.setRowSelectionInterval(linha, linha);
        grade.dispatchEvent(new MouseEvent(grade, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
    }

    /** Types the name filter and searches; returns the grid */
    private static JTable buscar(Object grade, String filtro, String texto) throws Exception {
        // The list screens here keep their JTable in a field named "grade"; the city and person
        // lists use other names and are searched inline.
        digitar(grade, filtro, texto);
        clicar(grade, "btBuscar");
        return campo(grade, "grade");
    }

    @Test
    void listasDeClientesFornecedoresFuncionariosETransportadoras() throws Exception {
        // One legal person holding all four roles, so each of the four lists can find it.
        Pessoa p = CadastrosApoio.salvarPessoa(2, "GRUPO QUATRO PAPEIS", "33.000.167/0001-01", true, true, true, true);
        try {
            assertEquals(1, buscar(new FornecedoresGrade(), "editNome", "QUATRO PAPEIS").getRowCount());
            // The employee list finds the person by the CNPJ digits alone, although it was saved
            // with punctuation.
            assertEquals(1, buscar(new FuncionariosGrade(), "editCpfCnpj", "33000167000101").getRowCount());
            assertEquals(1, buscar(new TransportadoraGrade(), "editNome", "QUATRO PAPEIS").getRowCount());

            ClientesGrade clientes = new ClientesGrade();
            JTable grade = buscar(clientes, "editNome", "QUATRO PAPEIS");
            assertEquals(1, grade.getRowCount());
            clicarLinha(grade, 0);
            // The last message is checked because earlier ones, such as a confirmation, may come
            // first.
            List<String> mensagens = responder(() -> clicar(clientes, "btExcluir"));
            assertEquals("Cliente excluído com sucesso!", mensagens.get(mensagens.size() - 1));
            assertEquals(0, grade.getRowCount());
            // Only the client record is removed; the person stays until the finally block.
            assertNull(new ClientesControle().dadosClientePorPessoa(p.getCodigo()));
        } finally {
            new PessoaControle().Excluir(p.getCodigo());
        }
    }

    @Test
    void motoristaDigitadoESalvoEORepetidoERecusado() throws Exception {
        Pessoa p = CadastrosApoio.salvarPessoa(1, "PEDRO MOTORISTA", "863.228.950-09", false, false, true, false);
        // salvarPessoa with the employee flag created this employee record, which the driver is
        // linked to.
        Funcionarios funcionario = new FuncionariosControle().dadosFuncionarioPorPessoa(p.getCodigo());
        MotoristasGrade lista = new MotoristasGrade();
        try {
            // Code 0 here, where the state test passes an existing code, makes the dialog create a
            // new driver.
            MotoristasDetalhe novo = new MotoristasDetalhe(null, true, 0, lista);
            digitar(novo, "editFuncionarioCodigo", funcionario.getCodigo().toString());
            assertEquals(List.of("Dados salvos com sucesso!"), responder(() -> clicar(novo, "btSalvar")));
            novo.dispose();
            assertEquals(1, buscar(lista, "editNome", "PEDRO MOTORISTA").getRowCount());

            MotoristasDetalhe repetido = new MotoristasDetalhe(null, true, 0, lista);
            digitar(repetido, "editFuncionarioCodigo", funcionario.getCodigo().toString());
            // A second driver for the same employee is refused with its own message.
            assertEquals(List.of("Este funcionário já está cadastrado como Motorista!"),
                    responder(() -> clicar(repetido, "btSalvar")));
            repetido.dispose();
        } finally {
            MotoristasControle motoristas = new MotoristasControle();
            // Only the first driver was saved, so the lookup by employee finds exactly that one to
            // delete.
            motoristas.Excluir(motoristas.dadosPorFuncionario(funcionario.getCodigo()).getCodigo());
            new PessoaControle().Excluir(p.getCodigo());
        }
    }

    @Test
    void veiculoComPlacaInvalidaERecusadoEOValidoListadoEExcluido() throws Exception {
        VeiculosGrade lista = new VeiculosGrade();
        VeiculosDetalhe detalhe = new VeiculosDetalhe(null, true, 0, lista);
        ((JComboBox<?>) campo(detalhe, "cbTipoVeiculo")).setSelectedIndex(1);
        ((JComboBox<?>) campo(detalhe, "cbTipoRodado")).setSelectedIndex(1);
        // A 4-character plate is refused before saving.
        digitar(detalhe, "editPlaca", "AB12");
        assertEquals(List.of("A placa deve ter 7 letras ou números!"), responder(() -> clicar(detalhe, "btSalvar")));
        // Seven letters and digits are accepted.
        digitar(detalhe, "editPlaca", "QWE4R56");
        assertEquals(List.of("Dados salvos com sucesso!"), responder(() -> clicar(detalhe, "btSalvar")));
        detalhe.dispose();

        // The search matches on the plate prefix "QWE4".
        JTable grade = buscar(lista, "editPlaca", "QWE4");
        assertEquals(1, grade.getRowCount());
        // Index 1 of the vehicle type box shows as "Tração" in column 1.
        assertEquals("Tração", grade.getValueAt(0, 1));
        clicarLinha(grade, 0);
        responder(() -> clicar(lista, "btExcluir"));
        assertEquals(0, grade.getRowCount());
    }

    @Test
    void cidadesBuscadasPeloNomeMostramOEstado() throws Exception {
        CidadesGrade lista = new CidadesGrade();
        // The partial name "FLORIAN" finds one city, whose state abbreviation is in column 2.
        digitar(lista, "editDescricao", "FLORIAN");
        clicar(lista, "btBuscar");
        JTable grade = campo(lista, "gradeCidades");
        assertEquals(1, grade.getRowCount());
        assertEquals("SC", grade.getValueAt(0, 2));
    }

    @Test
    void estadoEditadoPelaLista() throws Exception {
        EstadosGrade lista = new EstadosGrade();
        JTable grade = buscar(lista, "editNome", "SERGIPE");
        assertEquals(1, grade.getRowCount());
        // Column 0 holds the state code as an Integer, later used to open the detail and restore
        // the name.
        int codigo = (Integer) grade.getValueAt(0, 0);
        try {
            EstadosDetalhe detalhe = new EstadosDetalhe(null, true, codigo, lista);
            digitar(detalhe, "editDescricao", "Sergipe Editado");
            assertEquals(List.of("Dados salvos com sucesso!"), responder(() -> clicar(detalhe, "btSalvar")));
            detalhe.dispose();
            // The detail's save refreshes the same JTable held by the list, so the new description
            // shows there.
            assertEquals("Sergipe Editado", grade.getValueAt(0, 1));
        } finally {
            // The original description is written back even when an assertion above fails.
            Estados estado = new EstadosControle().dadosEstado(codigo);
            estado.setDescricao("Sergipe");
            assertTrue(new EstadosControle().Salvar(estado));
        }
    }

    @Test
    void pessoasBuscadasPeloTelefoneOrdenadasPeloCodigoEExcluidas() throws Exception {
        Pessoa p1 = CadastrosApoio.salvarPessoa(1, "IRMA PRIMEIRA", "732.064.670-58", false, false, false, false);
        Pessoa p2 = CadastrosApoio.salvarPessoa(2, "IRMA SEGUNDA", "07.526.557/0001-00", false, false, false, false);
        try {
            PessoaGrade lista = new PessoaGrade();
            // The trailing space keeps the search to the two names beginning "IRMA ".
            digitar(lista, "editNome", "IRMA ");
            clicar(lista, "btBuscar");
            JTable grade = campo(lista, "gradePessoa");
            assertEquals(2, grade.getRowCount());
            // The code column sorts as a number
            grade.getRowSorter().toggleSortOrder(1);
            // The first toggle sorts ascending and the second descending, so the person saved
            // second, p2, is expected on top.
            grade.getRowSorter().toggleSortOrder(1);
            assertEquals(p2.getCodigo(), grade.getValueAt(0, 1));
            // Column 5 shows the CNPJ with its punctuation.
            assertEquals("07.526.557/0001-00", grade.getValueAt(0, 5));

            clicarLinha(grade, 0);
            List<String> mensagens = responder(() -> clicar(lista, "btExcluir"));
            assertEquals("Pessoa excluída com sucesso!", mensagens.get(mensagens.size() - 1));
            // The person is gone from the database and the grid keeps only p1.
            assertNull(new PessoaControle().dadosPessoa(p2.getCodigo()));
            assertEquals(1, grade.getRowCount());
        } finally {
            new PessoaControle().Excluir(p1.getCodigo());
            new PessoaControle().Excluir(p2.getCodigo());
        }
    }

    @Test
    void veiculoEscolhidoSoEntreOsDoTipoPedido() throws Exception {
        // A traction vehicle and a trailer share the plate prefix "TRC", so only the type can keep
        // one of them out.
        Veiculos tracao = new Veiculos();
        tracao.setTipoVeiculo(1);
        tracao.setPlaca("TRC1A11");
        Veiculos reboque = new Veiculos();
        reboque.setTipoVeiculo(2);
        reboque.setPlaca("TRC2B22");
        new VeiculosControle().Salvar(tracao);
        new VeiculosControle().Salvar(reboque);
        try {
            VeiculosImportar janela = new VeiculosImportar(null, true);
            // The type is set before searching, so only type 2 vehicles are listed.
            janela.setTipoVeiculo(2);
            JTable grade = buscar(janela, "editPlaca", "TRC");
            assertEquals(1, grade.getRowCount());
            // A plain selection is enough here, with no mouse event, before btSelecionar reads the
            // row.
            grade.setRowSelectionInterval(0, 0);
            clicar(janela, "btSelecionar");
            assertEquals("TRC2B22", janela.getVeiculo().getPlaca());
        } finally {
            new VeiculosControle().Excluir(tracao.getCodigo());
            new VeiculosControle().Excluir(reboque.getCodigo());
        }
    }
}
