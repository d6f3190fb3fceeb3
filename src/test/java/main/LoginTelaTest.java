/*
 * Exercises the startup and login windows through Swing, using Telas to run code on screen, find
 * named components and read the warnings the application showed. entrar fills and submits a Login
 * window and returns the Principal window that opened, which tests inspect and then dispose. menus
 * turns that window's menu bar into text lines comparable with the menus read from the database.
 * Tests that change stored settings, users or the system version put them back in finally blocks.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.EmpresaControle;
import controle.MenuControle;
import controle.MenuItensControle;
import controle.OpcoesControle;
import controle.UsuariosControle;
import controle.UsuariosControleTest;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.DominioIntegracao;
import modelo.Empresa;
import modelo.Menu;
import modelo.Usuarios;

import util.Config;
import util.SessaoUsuario;

import visao.Telas;

class LoginTelaTest {

    @BeforeAll
    static void sessao() {
        // Opens an admin session once. The admin login test later clears the session fields itself
        // to prove the login fills them.
        Telas.sessaoAdmin();
    }

    /** Types login and password in a new Login window, clicks Entrar, and returns the main window shown (or null). */
    static Principal entrar(String login, String senha) throws Exception {
        // The one-element array lets the lambda hand back the window it created.
        Login[] tela = new Login[1];
        Telas.naTela(() -> {
            try {
                tela[0] = new Login();
                tela[0].setVisible(true);
                ((JTextField) Telas.campo(tela[0], "editLogin")).setText(login);
                ((JTextField) Telas.campo(tela[0], "editSenha")).setText(senha);
                ((JButton) Telas.campo(tela[0], "btEntrar")).doClick();
            } catch (Exception e) {
                // Checked exceptions from the component lookup are wrapped so they can leave the
                // lambda and fail the test.
                throw new RuntimeException(e);
            }
        });
        // A successful login leaves a showing Principal frame. When none is found the login was
        // refused, so the Login window still open is disposed to keep it out of later frame
        // searches.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof Principal && f.isShowing()) {
                return (Principal) f;
            }
        }
        Telas.naTela(tela[0]::dispose);
        return null;
    }

    /** The menu bar as "Menu: item, item" lines. */
    static List<String> menus(Principal principal) {
        JMenuBar barra = principal.getJMenuBar();
        List<String> linhas = new ArrayList<>();
        // Menus and items are read in bar order, so the comparison also checks their order.
        for (int i = 0; i < barra.getMenuCount(); i++) {
            List<String> itens = new ArrayList<>();
            for (int j = 0; j < barra.getMenu(i).getItemCount(); j++) {
                itens.add(barra.getMenu(i).getItem(j).getText());
            }
            linhas.add(barra.getMenu(i).getText() + ": " + String.join(", ", itens));
        }
        return linhas;
    }

    @Test
    void bancoDeVersaoAnteriorCujoPassoFalhaSegueParaOLogin() throws Exception {
        // The step's script fails and leaves the stored version as it was: the splash goes on to
        // the login instead of running the same step again.
        new OpcoesControle().SalvarVersaoSistema("1.2.017");
        try {
            Telas.naTela(() -> new Entrada().setVisible(true));
            Frame login = null;
            // Polls every 100 ms, up to 600 times (about 60 seconds), for a showing Login frame
            // while the splash handles the old version.
            for (int i = 0; i < 600 && login == null; i++) {
                Thread.sleep(100);
                login = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof Login && f.isShowing()).findFirst().orElse(null);
            }
            assertNotNull(login);
            Telas.naTela(login::dispose);
            // The update warning must have been shown, so the splash reached the update step
            // before moving on to the login.
            assertTrue(Telas.avisos.stream().anyMatch(a -> a.startsWith("Atenção! O sistema será atualizado")));
        } finally {
            new OpcoesControle().SalvarVersaoSistema(Config.VERSAO_SISTEMA);
        }
    }

    @Test
    void camposVaziosSenhaErradaEUsuarioInativoSaoRecusados() throws Exception {
        // An empty login or a blank password is refused with the credentials message. A wrong
        // password for an existing login gets the same message as an inactive user.
        assertNull(entrar("", "admin"));
        assertEquals("Usuário ou Senha incorretos!", Telas.ultimoAviso());
        assertNull(entrar("admin", "   "));
        assertEquals("Usuário ou Senha incorretos!", Telas.ultimoAviso());

        assertNull(entrar("admin", "errada"));
        assertEquals("Usuário desativado ou inexistente!", Telas.ultimoAviso());

        Usuarios inativo = UsuariosControleTest.novoUsuario("teste.inativo", null);
        try {
            inativo.setAtivo(0);
            assertTrue(new UsuariosControle().Salvar(inativo));
            // Warnings are cleared so ultimoAviso can only return one produced by the inactive
            // login.
            Telas.avisos.clear();
            assertNull(entrar("teste.inativo", "x"));
            assertEquals("Usuário desativado ou inexistente!", Telas.ultimoAviso());
        } finally {
            new UsuariosControle().Excluir(inativo.getCodigo());
        }
    }

    @Test
    void adminEntraNaJanelaPrincipalComTodosOsMenus() throws Exception {
        // Session fields are cleared so the assertions below prove this login filled them again.
        SessaoUsuario.usuario = null;
        SessaoUsuario.empresa = null;
        SessaoUsuario.sistema = null;
        SessaoUsuario.menuTipoUsuarios = null;
        Principal principal = entrar("admin", "admin");
        try {
            assertNotNull(principal);
            assertEquals("admin", SessaoUsuario.usuario.getLogin());
            assertNotNull(SessaoUsuario.empresa);
            assertNotNull(SessaoUsuario.sistema);
            assertNotNull(SessaoUsuario.opcoesSistema);
            assertNotNull(SessaoUsuario.cache);
            // The user type's permission list must have one entry for each submenu item.
            assertEquals(new MenuItensControle().carregarDadosSubMenuLista().size(), SessaoUsuario.menuTipoUsuarios.size());

            List<String> esperado = new ArrayList<>();
            MenuItensControle itens = new MenuItensControle();
            // Expected lines are built from the database menus in the same "Menu: item, item" form
            // that menus produces.
            for (Menu m : new MenuControle().carregarDadosMenu()) {
                esperado.add(m.getDescricao() + ": " + itens.carregarDadosSubMenu(m.getCodigo()).stream()
                        .map(i -> i.getDescricao()).collect(Collectors.joining(", ")));
            }
            assertEquals(esperado, menus(principal));
        } finally {
            if (principal != null) {
                Telas.naTela(principal::dispose);
            }
        }
    }

    @Test
    void tresEntradasDeixamUmSoTimerDoAppXmlEUmDaDominio() throws Exception {
        // The company identifier and the Dominio integration flag are saved with test values, and
        // both originals are restored in finally.
        Empresa empresa = new EmpresaControle().dadosEmpresa();
        String identificador = empresa.getIdentificador();
        DominioIntegracao dominio = new OpcoesControle().dadosDominioIntegracao();
        Integer habilitar = dominio.getHabilitarIntegracao();
        try {
            empresa.setIdentificador("TOKEN-TESTE");
            assertTrue(new EmpresaControle().Salvar(empresa));
            dominio.setHabilitarIntegracao(1);
            assertTrue(new OpcoesControle().salvarDominioIntegracao(dominio));
            for (int i = 0; i < 3; i++) {
                Principal principal = entrar("admin", "admin");
                Telas.naTela(principal::dispose);
            }
            // java.util.Timer names its threads Timer-0, Timer-1 and so on. Counting live threads
            // with that name across the JVM, three logins must leave exactly two, so repeated
            // logins do not add timers.
            assertEquals(2, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().matches("Timer-\\d+")).count());
        } finally {
            empresa.setIdentificador(identificador);
            new EmpresaControle().Salvar(empresa);
            dominio.setHabilitarIntegracao(habilitar);
            new OpcoesControle().salvarDominioIntegracao(dominio);
        }
    }
}
