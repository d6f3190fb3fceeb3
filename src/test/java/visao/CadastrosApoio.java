/*
 * Helpers for the cadastros screen tests. salvarPessoa builds a person with both a physical and a
 * legal part plus empty lists, and inserts it through PessoaControle with the role flags given.
 * campo reads a screen's private component fields by reflection. responder runs an action and
 * returns only the messages that Telas recorded while it ran.
 */
package visao;

import controle.PessoaControle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import modelo.Pessoa;
import modelo.PessoaContatos;
import modelo.PessoaEnderecos;
import modelo.PessoaFisica;
import modelo.PessoaJuridica;
import modelo.PessoaTelefones;
import modelo.PessoaTipo;

/**
 * What the cadastros screen tests share: the admin session and the answering of message boxes
 * (both through Telas), people saved with roles, and the screens' own components by field name.
 */
class CadastrosApoio {

    static void iniciarSessao() {
        Telas.sessaoAdmin();
    }

    /** Saves a person of type 1 (documento a CPF) or 2 (a CNPJ) with the roles asked for */
    static Pessoa salvarPessoa(int tipo, String nome, String documento, boolean cliente, boolean fornecedor, boolean funcionario,
            boolean transportadora) {
        Pessoa p = new Pessoa();
        p.setNome(nome);
        p.setPessoaTipo(new PessoaTipo(tipo));
        // Both the physical and the legal part are always set; the one not matching the type gets
        // blank documents.
        p.setSuframa("");
        p.setPessoaFisica(new PessoaFisica());
        p.getPessoaFisica().setPessoa(p);
        p.getPessoaFisica().setCpf(tipo == 1 ? documento : "");
        p.setPessoaJuridica(new PessoaJuridica());
        p.getPessoaJuridica().setPessoa(p);
        p.getPessoaJuridica().setCnpj(tipo == 2 ? documento : "");
        p.getPessoaJuridica().setRazaoSocial(tipo == 2 ? nome : "");
        // Addresses, phones and contacts are empty lists, not null.
        p.setListaPessoaEnderecos(new ArrayList<PessoaEnderecos>());
        p.setListaPessoaTelefones(new ArrayList<PessoaTelefones>());
        p.setListaPessoaContatos(new ArrayList<PessoaContatos>());
        PessoaControle controle = new PessoaControle();
        // The role flags must be set on the controller before Inserir, which reads them for this
        // insert.
        controle.setCadastroCliente(cliente);
        controle.setCadastroFornecedor(fornecedor);
        controle.setCadastroFuncionario(funcionario);
        controle.setCadastroTransportadora(transportadora);
        // Callers read getCodigo from the returned object after the insert.
        controle.Inserir(p);
        return p;
    }

    @SuppressWarnings("unchecked")
    static <T> T campo(Object tela, String nome) throws Exception {
        // getDeclaredField looks only at the screen's own class, not its superclasses, and throws
        // NoSuchFieldException for an unknown name.
        Field f = tela.getClass().getDeclaredField(nome);
        // Access is forced because the screens' components are private fields.
        f.setAccessible(true);
        return (T) f.get(tela);
    }

    interface Acao {
        void executar() throws Exception;
    }

    /**
     * Runs the action; every message box it shows is read and answered (Yes/OK) by the answerer of
     * Telas, which runs for the whole test JVM. Returns the messages shown.
     */
    static List<String> responder(Acao acao) throws Exception {
        int antes = Telas.avisos.size();
        acao.executar();
        // A copy is returned because subList is a view of the live list; with 3 messages before
        // and 5 after, it holds the messages at positions 3 and 4.
        return new ArrayList<>(Telas.avisos.subList(antes, Telas.avisos.size()));
    }
}
