/*
 * Checks PessoaControle and the client and supplier controllers built on the same Pessoa record.
 * novaPessoa builds an unsaved person with one address and one phone, and filtros builds the
 * search map that both PessoaControle.carregarDados and ClientesControle.carregarDados accept.
 * Each test inserts its records, checks them through listings, duplicate checks and role lookups,
 * and deletes them in finally. The EFD 0175 test also removes the history rows the edit produced,
 * through JPA, before deleting the person.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import modelo.Cidades;
import modelo.Clientes;
import modelo.Pessoa;
import modelo.PessoaContatos;
import modelo.PessoaEnderecos;
import modelo.PessoaFisica;
import modelo.PessoaJuridica;
import modelo.PessoaTelefones;
import modelo.PessoaTipo;
import modelo.TipoEndereco;
import modelo.TipoTelefones;

import org.junit.jupiter.api.Test;

import util.JPAUtil;

class PessoaControleTest {

    /** A person of type 1 (CPF) or 2 (CNPJ) with one main address in São Paulo and one phone, not saved */
    static Pessoa novaPessoa(int tipo, String nome, String documento) {
        Pessoa p = new Pessoa();
        p.setNome(nome);
        p.setPessoaTipo(new PessoaTipo(tipo));
        p.setSuframa("");
        p.setTipoContribuinteIcms(9);
        p.setConsumidorFinal(1);
        // Both the individual and the company parts are always attached, with the unused document
        // left blank; for type 1 the CPF is filled while the CNPJ and the company name stay empty.
        PessoaFisica pf = new PessoaFisica();
        pf.setPessoa(p);
        pf.setCpf(tipo == 1 ? documento : "");
        p.setPessoaFisica(pf);
        PessoaJuridica pj = new PessoaJuridica();
        pj.setPessoa(p);
        pj.setCnpj(tipo == 2 ? documento : "");
        // The company name is the name plus " LTDA", so "EMPRESA EFD" is stored as "EMPRESA EFD
        // LTDA", which the EFD test later expects as the previous value.
        pj.setRazaoSocial(tipo == 2 ? nome + " LTDA" : "");
        p.setPessoaJuridica(pj);
        PessoaEnderecos e = new PessoaEnderecos();
        e.setPessoa(p);
        e.setTipoEndereco(new TipoEndereco(34));
        e.setLogradouro("DAS PALMEIRAS");
        e.setNumero("10");
        e.setComplemento("");
        e.setBairro("CENTRO");
        e.setCep("01001000");
        // The city is loaded through CidadesControle so that the address carries a full Cidades,
        // whose state abbreviation is later read through getEstados.
        e.setCidades(new CidadesControle().dadosCidade(25));
        e.setPrincipal(1);
        // List.of returns an immutable list, so it is copied into an ArrayList that callers can
        // add to.
        p.setListaPessoaEnderecos(new ArrayList<>(List.of(e)));
        PessoaTelefones t = new PessoaTelefones();
        t.setPessoa(p);
        t.setTipoTelefones(new TipoTelefones(3));
        t.setNumero("11988887777");
        t.setObservacoes("");
        t.setPrincipal(1);
        // Marked as both main phone and WhatsApp; dadosTelefoneWhatsapp is expected to return this
        // number.
        t.setWhatsapp(1);
        p.setListaPessoaTelefones(new ArrayList<>(List.of(t)));
        // The contacts list is set empty rather than left null.
        p.setListaPessoaContatos(new ArrayList<PessoaContatos>());
        return p;
    }

    /**
     * Every key is present, with empty strings for the filters not used, and the search starts on
     * page 1 with navigation action 1.
     */
    static Map<String, Object> filtros(String nome, String cpfCnpj) {
        Map<String, Object> m = new HashMap<>();
        m.put("codigo", "");
        m.put("nome", nome);
        m.put("cpfCnpj", cpfCnpj);
        m.put("endereco", "");
        m.put("telefone", "");
        m.put("acaoBotaoNavegacao", 1);
        m.put("paginaAtual", 1);
        return m;
    }

    @Test
    void pessoaFisicaComPapelDeClienteESalvaListadaERecusaCpfRepetido() {
        PessoaControle controle = new PessoaControle();
        // With the client flag on, Inserir also creates a client role, which the test then finds
        // with ativo 1.
        controle.setCadastroCliente(true);
        Pessoa p = novaPessoa(1, "MARIA TESTE CADASTRO", "123.456.789-09");
        assertTrue(controle.Inserir(p));
        try {
            // Passing 0 as the code to skip finds the saved record; passing the record's own code
            // returns null, so a record being edited does not clash with itself.
            assertNotNull(controle.CpfRepetido("123.456.789-09", 0));
            assertNull(controle.CpfRepetido("123.456.789-09", p.getCodigo()));

            // Searched by the formatted CPF; column 1 of the row holds the name.
            List<Object[]> linhas = new PessoaControle().carregarDados(filtros("", "123.456.789-09"));
            assertEquals(1, linhas.size());
            assertEquals("MARIA TESTE CADASTRO", linhas.get(0)[1]);
            // A partial name also finds exactly one record.
            List<Object[]> porNome = new PessoaControle().carregarDados(filtros("MARIA TESTE", ""));
            assertEquals(1, porNome.size());

            Clientes cliente = new ClientesControle().dadosClientePorPessoa(p.getCodigo());
            assertEquals(1, cliente.getAtivo().intValue());
            List<Object[]> clientes = new ClientesControle().carregarDados(filtros("MARIA TESTE", ""));
            assertEquals(1, clientes.size());

            Pessoa lida = new PessoaControle().dadosPessoa(p.getCodigo());
            assertEquals("DAS PALMEIRAS", lida.getListaPessoaEnderecos().get(0).getLogradouro());
            assertEquals("SP", new PessoaControle().dadosEnderecoPrincipal(p.getCodigo()).getCidades().getEstados().getSigla());
            assertEquals("11988887777", new PessoaControle().dadosTelefoneWhatsapp(p.getCodigo()).getNumero());
        } finally {
            // Excluir returns 1 for the deleted person, and afterwards neither the person nor its
            // client role can be found.
            assertEquals(1, new PessoaControle().Excluir(p.getCodigo()));
        }
        assertNull(new PessoaControle().dadosPessoa(p.getCodigo()));
        assertNull(new ClientesControle().dadosClientePorPessoa(p.getCodigo()));
    }

    @Test
    void edicaoGuardaValoresAnterioresParaEfd0175EAtualizaListas() throws Exception {
        // A type 2 person, inserted without the client flag.
        Pessoa p = novaPessoa(2, "EMPRESA EFD", "12.345.678/0001-95");
        assertTrue(new PessoaControle().Inserir(p));
        try {
            // The record is re-read so that the edits are compared against the stored values.
            Pessoa editada = new PessoaControle().dadosPessoa(p.getCodigo());
            editada.getPessoaJuridica().setRazaoSocial("EMPRESA EFD NOVA LTDA");
            editada.getListaPessoaEnderecos().get(0).setLogradouro("DOS IPES");
            // The added phone has no type or WhatsApp flag and is not the main phone; after Editar
            // the person has 2 phones.
            PessoaTelefones outro = new PessoaTelefones();
            outro.setPessoa(editada);
            outro.setNumero("1133334444");
            outro.setPrincipal(0);
            editada.getListaPessoaTelefones().add(outro);
            assertTrue(new PessoaControle().Editar(editada));

            Pessoa lida = new PessoaControle().dadosPessoa(p.getCodigo());
            assertEquals("EMPRESA EFD NOVA LTDA", lida.getPessoaJuridica().getRazaoSocial());
            assertEquals(2, lida.getListaPessoaTelefones().size());

            // The period covers today, and codigo picks this person's changes.
            Map<String, Object> periodo = new HashMap<>();
            periodo.put("dataInicial", new Date());
            periodo.put("dataFinal", new Date());
            periodo.put("codigo", p.getCodigo());
            List<Map> alteracoes = new PessoaControle().alteracoesEfd0175(periodo);
            // Two changes are expected, in this order: field "03" with the old company name, then
            // field "10" with the old street.
            assertEquals(2, alteracoes.size());
            assertEquals("03", alteracoes.get(0).get("campoEfd"));
            assertEquals("EMPRESA EFD LTDA", alteracoes.get(0).get("conteudoAnterior"));
            assertEquals("10", alteracoes.get(1).get("campoEfd"));
            assertEquals("DAS PALMEIRAS", alteracoes.get(1).get("conteudoAnterior"));
        } finally {
            JPAUtil acesso = new JPAUtil();
            EntityManager em = acesso.conectar();
            // codigoRegistro holds the person code for the name change and the address code for
            // the street change, so both sets of history rows are deleted before the person is.
            em.createQuery("DELETE FROM PessoaEfd0175 WHERE codigoRegistro IN (:p, :e)")
                    .setParameter("p", p.getCodigo())
                    .setParameter("e", p.getListaPessoaEnderecos().get(0).getCodigo()).executeUpdate();
            acesso.desconectar();
            new PessoaControle().Excluir(p.getCodigo());
        }
    }

    @Test
    void unificarMoveOsPapeisParaOCadastroCorretoEApagaODuplicado() {
        PessoaControle controle = new PessoaControle();
        controle.setCadastroCliente(true);
        Pessoa correta = novaPessoa(1, "JOSE UNIFICAR", "529.982.247-25");
        // The duplicate is inserted with an empty document and its own name.
        Pessoa duplicada = novaPessoa(1, "JOSE UNIFICAR DUPLICADO", "");
        assertTrue(controle.Inserir(correta));
        assertTrue(controle.Inserir(duplicada));
        try {
            // After unification the duplicate and its client role are gone and the client role
            // belongs to the correct record; finally still tries to delete the duplicate in case
            // unification failed.
            assertTrue(new PessoaControle().unificarCadastro(correta, duplicada));
            assertNull(new PessoaControle().dadosPessoa(duplicada.getCodigo()));
            assertNull(new ClientesControle().dadosClientePorPessoa(duplicada.getCodigo()));
            assertNotNull(new ClientesControle().dadosClientePorPessoa(correta.getCodigo()));
        } finally {
            new PessoaControle().Excluir(correta.getCodigo());
            new PessoaControle().Excluir(duplicada.getCodigo());
        }
    }

    @Test
    void fornecedorDoEmitenteDaNotaECadastradoUmaVez() {
        modelo.NfeEmitente emitente = new modelo.NfeEmitente();
        emitente.setNome("DISTRIBUIDORA EMITENTE");
        emitente.setCpfCnpj("11444777000161");
        emitente.setInscricaoEstadual("110042490114");
        emitente.setLogradouro("AV PAULISTA");
        emitente.setNumero("1000");
        emitente.setBairro("BELA VISTA");
        emitente.setCep("01310100");
        emitente.setTelefone("1132323232");
        emitente.setCodigoMunicipio(3550308);
        FornecedoresControle controle = new FornecedoresControle();
        // The CNPJ must not already be registered, or the lookup after registration would not
        // prove anything.
        assertNull(controle.verificarFornecedorCadastrado("11.444.777/0001-61"));
        // The supplier is created from the emitter's unformatted CNPJ, yet the lookup uses the
        // formatted form, so both forms must lead to the same record.
        modelo.Fornecedores fornecedor = controle.cadastrarFornecedor(emitente);
        try {
            modelo.Fornecedores achado = new FornecedoresControle().verificarFornecedorCadastrado("11.444.777/0001-61");
            assertEquals(fornecedor.getCodigo(), achado.getCodigo());
            Pessoa pessoa = new PessoaControle().dadosPessoa(achado.getPessoa().getCodigo());
            // The emitter's municipal code must resolve to the city that the assertion names.
            Cidades cidade = pessoa.getListaPessoaEnderecos().get(0).getCidades();
            assertEquals("São Paulo", cidade.getDescricao());
            assertFalse(pessoa.getListaPessoaTelefones().isEmpty());
        } finally {
            // Cleanup deletes through the person record behind the supplier.
            new PessoaControle().Excluir(fornecedor.getPessoa().getCodigo());
        }
    }

    @Test
    void clienteDoDestinatarioComCpfEAchadoPeloCpf() {
        modelo.NfeDestinatario destinatario = new modelo.NfeDestinatario();
        destinatario.setNome("CONSUMIDOR DA NOTA");
        destinatario.setCpfCnpj("04187233019");
        destinatario.setLogradouro("RUA DA NOTA");
        destinatario.setNumero("7");
        destinatario.setBairro("CENTRO");
        destinatario.setCep("30110000");
        destinatario.setCodigoMunicipio(3106200);
        // The client is created from the recipient's unformatted CPF and is then found by the
        // formatted CPF, both by clientePorCpfCnpj and by CpfRepetido.
        Clientes cliente = new ClientesControle().cadastrarCliente(destinatario);
        try {
            Clientes achado = new ClientesControle().clientePorCpfCnpj("041.872.330-19");
            assertEquals(cliente.getCodigo(), achado.getCodigo());
            assertNotNull(new PessoaControle().CpfRepetido("041.872.330-19", 0));
        } finally {
            new PessoaControle().Excluir(cliente.getPessoa().getCodigo());
        }
    }
}
