/*
 * Fills the PessoaDetalhe person screen through its private fields, clicks its buttons and checks
 * the stored person through PessoaControle and ClientesControle. salvarEmpresa is the shared path:
 * it types a whole company, adds one address and one phone, and returns the messages
 * CadastrosApoio.responder collected while saving. Tests delete what they saved in finally. The
 * tests of refused saves check that nothing was stored.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static visao.CadastrosApoio.campo;
import static visao.CadastrosApoio.responder;

import controle.ClientesControle;
import controle.PessoaControle;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import modelo.Pessoa;
import modelo.PessoaJuridica;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PessoaDetalheTest {

    @BeforeAll
    static void sessao() {
        CadastrosApoio.iniciarSessao();
    }

    private static void digitar(Object tela, String campo, String texto) throws Exception {
        JTextField f = campo(tela, campo);
        f.setText(texto);
    }

    private static void clicar(Object tela, String botao) throws Exception {
        ((JButton) campo(tela, botao)).doClick();
    }

    /** Types a company with one address and one phone, as client and supplier, and saves it */
    static List<String> salvarEmpresa(String nome, String cnpj) throws Exception {
        // Code 0 with null opens the screen for a new person, unlike the edit below, which passes
        // an existing code.
        PessoaDetalhe tela = new PessoaDetalhe(null, true, 0, null);
        ((JComboBox<?>) campo(tela, "cbPessoaTipo")).setSelectedIndex(2);
        digitar(tela, "editNome", nome);
        digitar(tela, "editCnpj", cnpj);
        digitar(tela, "editRazaoSocial", nome + " LTDA");
        digitar(tela, "editInscricaoEstadual", "ISENTO");
        digitar(tela, "editLogradouro", "DAS ACACIAS");
        digitar(tela, "editNumero", "55");
        digitar(tela, "editBairro", "CENTRO");
        // City code 16 is what the test later reads back as Curitiba.
        digitar(tela, "editCidadeCodigo", "16");
        digitar(tela, "editTelefone", "4133332222");
        ((JCheckBox) campo(tela, "ckCliente")).setSelected(true);
        ((JCheckBox) campo(tela, "ckFornecedor")).setSelected(true);
        // The add buttons move the typed address and phone into their grids before Salvar, so the
        // saved person has one of each.
        return responder(() -> {
            clicar(tela, "btAdicionarEndereco");
            clicar(tela, "btAdicionarTelefone");
            clicar(tela, "btSalvar");
            tela.dispose();
        });
    }

    @Test
    void empresaDigitadaESalvaComPapeisEOCnpjRepetidoERecusado() throws Exception {
        List<String> mensagens = salvarEmpresa("MERCADO DIGITADO", "45.997.418/0001-53");
        assertEquals(List.of("Dados salvos com sucesso!"), mensagens);
        // The controller finds the new person by its formatted CNPJ.
        PessoaJuridica pj = new PessoaControle().CnpjRepetido("45.997.418/0001-53", 0);
        assertNotNull(pj);
        Pessoa pessoa = new PessoaControle().dadosPessoa(pj.getPessoa().getCodigo());
        try {
            assertEquals("DAS ACACIAS", pessoa.getListaPessoaEnderecos().get(0).getLogradouro());
            assertEquals("Curitiba", pessoa.getListaPessoaEnderecos().get(0).getCidades().getDescricao());
            // The only phone must have become the principal one.
            assertEquals(1, pessoa.getListaPessoaTelefones().get(0).getPrincipal().intValue());
            assertNotNull(new ClientesControle().dadosClientePorPessoa(pessoa.getCodigo()));

            // The same CNPJ typed without punctuation for another company
            List<String> repetido = salvarEmpresa("OUTRO MERCADO", "45997418000153");
            // The unformatted CNPJ must be matched against the formatted one already saved, and
            // the second company must not be stored.
            assertEquals(List.of("Este CNPJ já está cadastrado para: MERCADO DIGITADO!"), repetido);
            assertNull(new PessoaControle().buscarNomePessoa("OUTRO MERCADO"));

            // Editing the person keeps its CNPJ (its own is not a repetition) and saves the new name
            PessoaDetalhe edicao = new PessoaDetalhe(null, true, pessoa.getCodigo(), null);
            // On an existing person the client box is disabled.
            assertTrue(!((JCheckBox) campo(edicao, "ckCliente")).isEnabled());
            digitar(edicao, "editNome", "MERCADO RENOMEADO");
            assertEquals(List.of("Dados salvos com sucesso!"), responder(() -> clicar(edicao, "btSalvar")));
            edicao.dispose();
            assertEquals("MERCADO RENOMEADO", new PessoaControle().dadosPessoa(pessoa.getCodigo()).getNome());
        } finally {
            // Deleting by code removes the person even when an assertion above failed.
            new PessoaControle().Excluir(pessoa.getCodigo());
        }
    }

    @Test
    void enderecoSempreLevaUmTipoDeLogradouro() throws Exception {
        PessoaDetalhe tela = new PessoaDetalhe(null, true, 0, null);
        // No address type may be blank, and an address added without choosing a type must take the
        // first item.
        JComboBox<?> tipo = campo(tela, "cbTipoEndereco");
        for (int i = 0; i < tipo.getItemCount(); i++) {
            assertFalse(tipo.getItemAt(i).toString().isEmpty());
        }
        digitar(tela, "editLogradouro", "DAS PALMEIRAS");
        digitar(tela, "editCidadeCodigo", "16");
        clicar(tela, "btAdicionarEndereco");
        JTable enderecos = campo(tela, "gradeEnderecos");
        // The grid reference stays readable after the dialog is disposed.
        tela.dispose();
        assertEquals(tipo.getItemAt(0), enderecos.getValueAt(0, 0));
    }

    @Test
    void pessoaFisicaSemNomeNaoESalva() throws Exception {
        PessoaDetalhe tela = new PessoaDetalhe(null, true, 0, null);
        digitar(tela, "editCpf", "98765432100");
        List<String> mensagens = responder(() -> clicar(tela, "btSalvar"));
        tela.dispose();
        // A CPF alone is not enough: the name is required, and no person with that CPF, looked up
        // formatted, may exist.
        assertEquals(List.of("Por favor, preencha o campo: Nome!"), mensagens);
        assertNull(new PessoaControle().CpfRepetido("987.654.321-00", 0));
    }
}
