/*
 * Tests the duplicate lookups and password recovery of UsuariosControle against the database. The
 * static helpers create an employee with a person, and a type 1 user whose password is the MD5 of
 * "x"; they also remove the employee again, and the screen tests in other packages reuse them. The
 * recovery test points the system SMTP options at a SmtpLocal server opened in the test and reads
 * the new password from the captured message. It then logs in with that password and writes the
 * saved options back. Every test deletes what it created in a finally block.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.Test;

import modelo.Funcionarios;
import modelo.OpcoesSistema;
import modelo.Pessoa;
import modelo.PessoaTipo;
import modelo.Usuarios;

import util.Biblioteca;
import util.JPAUtil;

public class UsuariosControleTest {

    /**
     * One controller instance serves all tests; nothing in it is configured per test.
     */
    private final UsuariosControle controle = new UsuariosControle();

    /** A user of type 1 with password "x", saved through the controle. */
    public static Usuarios novoUsuario(String login, Funcionarios funcionario) {
        Usuarios u = new Usuarios();
        u.setLogin(login);
        // The MD5 of "x" from Biblioteca.md5String is the value that later logins with "x" and the
        // check in usuarioSemEmailNaoTemSenhaTrocada compare against.
        u.setSenha(Biblioteca.md5String("x"));
        u.setAtivo(1);
        u.setTipoUsuarios(new TipoUsuariosControle().dadosTipoUsuario(1));
        u.setFuncionarios(funcionario);
        // Asserting here stops the calling test at once if the save fails; callers read getCodigo
        // from the returned object afterwards.
        assertTrue(new UsuariosControle().Salvar(u));
        return u;
    }

    /** An employee whose person has the given e-mail. */
    public static Funcionarios novoFuncionario(String email) throws Exception {
        JPAUtil jpa = new JPAUtil();
        EntityManager em = jpa.conectar();
        Pessoa p = new Pessoa();
        p.setNome("TESTE USUARIO");
        p.setAtivo(1);
        p.setEmail(email);
        // Person type 1 is loaded through the same EntityManager that persists the person.
        p.setPessoaTipo(em.find(PessoaTipo.class, 1));
        // The person is persisted before the employee that refers to it.
        em.persist(p);
        Funcionarios f = new Funcionarios();
        f.setPessoa(p);
        f.setAtivo(1);
        em.persist(f);
        jpa.desconectar();
        return f;
    }

    public static void excluirFuncionario(Funcionarios f) throws Exception {
        JPAUtil jpa = new JPAUtil();
        EntityManager em = jpa.conectar();
        // A fresh managed instance is looked up because JPA remove only accepts managed entities,
        // not the detached one passed in.
        Funcionarios gerenciado = em.find(Funcionarios.class, f.getCodigo());
        // The employee is removed before its person, the reverse of the order in novoFuncionario.
        em.remove(gerenciado);
        em.remove(gerenciado.getPessoa());
        jpa.desconectar();
    }

    @Test
    void loginEFuncionarioRepetidosSaoEncontrados() {
        Usuarios u = novoUsuario("teste.repetido", null);
        try {
            // With 0 as the code to skip, the new login is found; skipping the user's own code
            // gives null, so a record is not reported as a duplicate of itself.
            assertNotNull(controle.usuarioRepetido("teste.repetido", 0));
            assertNull(controle.usuarioRepetido("teste.repetido", u.getCodigo()));
            // For employee 1, skipping the new user, the record returned has code 1; skipping code
            // 1 leaves nothing.
            assertEquals(1, controle.funcionarioRepetido(1, u.getCodigo()).getCodigo().intValue());
            assertNull(controle.funcionarioRepetido(1, 1));
        } finally {
            // Excluir returns the number of users removed, here exactly 1.
            assertEquals(1, controle.Excluir(u.getCodigo()));
        }
    }

    @Test
    void recuperacaoDeSenhaEnviaNovaSenhaPorEmail() throws Exception {
        OpcoesControle opcoesControle = new OpcoesControle();
        // Read before any change so the finally block can write these options back.
        OpcoesSistema original = opcoesControle.dadosOpcoesSistema();
        Funcionarios f = novoFuncionario("usuario@empresa.example");
        Usuarios u = novoUsuario("teste.recupera", f);
        try (SmtpLocal smtp = new SmtpLocal()) {
            OpcoesSistema opcoes = opcoesControle.dadosOpcoesSistema();
            // The SMTP settings point at the local server's loopback port, with no secure
            // connection and with smtpInternoSistema at 0.
            opcoes.setSmtpServidor("127.0.0.1");
            opcoes.setSmtpPorta(smtp.porta());
            opcoes.setSmtpUsuario("teste");
            opcoes.setSmtpSenha("teste");
            opcoes.setSmtpSeguro(0);
            opcoes.setSmtpInternoSistema(0);
            opcoesControle.EditarOpcoesSistema(opcoes);

            Usuarios usuario = controle.dadosUsuarioPorNome("teste.recupera");
            assertTrue(controle.enviarNovaSenha(usuario));

            String mensagem = smtp.mensagens().get(0);
            assertTrue(mensagem.contains("<usuario@empresa.example>"));
            // Matches a line made up of exactly six letters or digits, allowing the trailing
            // carriage return of CRLF lines.
            Matcher senha = Pattern.compile("(?m)^([A-Za-z0-9]{6})\\r?$").matcher(mensagem);
            assertTrue(senha.find());
            // The mailed password logs in and the old "x" no longer does, so the stored password
            // really changed.
            assertNotNull(new LoginControle().login("teste.recupera", senha.group(1)));
            assertNull(new LoginControle().login("teste.recupera", "x"));
        } finally {
            opcoesControle.EditarOpcoesSistema(original);
            // The user is deleted before the employee it refers to.
            controle.Excluir(u.getCodigo());
            excluirFuncionario(f);
        }
    }

    @Test
    void usuarioSemEmailNaoTemSenhaTrocada() throws Exception {
        Funcionarios f = novoFuncionario(null);
        Usuarios u = novoUsuario("teste.semEmail", f);
        try {
            // With no e-mail on the person, enviarNovaSenha returns false and the stored hash is
            // still that of "x".
            assertFalse(controle.enviarNovaSenha(controle.dadosUsuario(u.getCodigo())));
            assertEquals(Biblioteca.md5String("x"), controle.dadosUsuario(u.getCodigo()).getSenha());
        } finally {
            controle.Excluir(u.getCodigo());
            excluirFuncionario(f);
        }
    }
}
