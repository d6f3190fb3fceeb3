/*
 * Exercises the main window's menu after logging in through LoginTelaTest.entrar. A daemon thread
 * started once closes every showing JDialog that is not a message box and records its class name.
 * Screens that open as modal dialogs therefore cannot block the clicks, while message boxes are
 * left for Telas to answer. item finds the description of a menu method in the menu item table,
 * then the JMenuItem with that text. One test clicks every item and collects all failures; the
 * other saves a restricted user type to check which items and buttons that user sees.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.MenuItensControle;
import controle.TipoUsuariosControle;
import controle.UsuariosControle;
import controle.UsuariosControleTest;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.MenuItens;
import modelo.MenuTipoUsuarios;
import modelo.TipoUsuarios;
import modelo.Usuarios;

import visao.Telas;

class PrincipalTelaTest {

    /** Screen dialogs closed by the closer thread. */
    private static final List<String> dialogosFechados = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void sessao() {
        Telas.sessaoAdmin();
        // The closer thread scans every window each 200 ms for as long as the test JVM runs.
        Thread fechador = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    // A message box is recognised when the JOptionPane is the content pane itself
                    // or one of its direct children; those dialogs are left for Telas to answer.
                    if (w instanceof JDialog && w.isShowing() && !(((JDialog) w).getContentPane() instanceof JOptionPane)
                            && Arrays.stream(((JDialog) w).getContentPane().getComponents()).noneMatch(c -> c instanceof JOptionPane)) {
                        // The name is recorded before closing, so the test can tell a screen
                        // opened even though it is already gone.
                        dialogosFechados.add(w.getClass().getSimpleName());
                        // Disposal is queued on the Swing thread because this loop runs outside
                        // it.
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // Interruption ends the loop; without it the thread only stops with the JVM.
                    return;
                }
            }
        });
        // As a daemon it does not keep the JVM alive after the tests finish.
        fechador.setDaemon(true);
        fechador.start();
    }

    private static JMenuItem item(Principal principal, String metodo) {
        // findFirst().get() throws if no item in the table has that method name.
        String descricao = new MenuItensControle().carregarDadosSubMenuLista().stream()
                .filter(i -> i.getMetodo().equals(metodo)).findFirst().get().getDescricao();
        JMenuBar barra = principal.getJMenuBar();
        for (int i = 0; i < barra.getMenuCount(); i++) {
            for (int j = 0; j < barra.getMenu(i).getItemCount(); j++) {
                // Items are matched by visible text, and the first match in bar order wins; null
                // comes back when the user's menu lacks the item.
                if (barra.getMenu(i).getItem(j).getText().equals(descricao)) {
                    return barra.getMenu(i).getItem(j);
                }
            }
        }
        return null;
    }

    @Test
    void adminAbreCadaTelaDoMenuSaiComNaoETrocaDeUsuario() throws Exception {
        new Fachada().limpar();
        Principal principal = LoginTelaTest.entrar("admin", "admin");
        assertNotNull(principal);
        List<String> falhas = new ArrayList<>();
        for (MenuItens m : new MenuItensControle().carregarDadosSubMenuLista()) {
            // Sair and Logoff would end the session, so they are clicked only after the loop.
            if (m.getMetodo().equals("getSair") || m.getMetodo().equals("getLogoff")) {
                continue;
            }
            // The internal frames before the click are kept so a frame opened by the click can be
            // told apart.
            List<JInternalFrame> antes = Arrays.asList(Principal.areaTrabalho.getAllFrames());
            int avisos = Telas.avisos.size();
            int dialogos = dialogosFechados.size();
            try {
                Telas.naTela(item(principal, m.getMetodo())::doClick);
            } catch (Exception e) {
                // A failing click is recorded with its cause and the loop moves on, so one broken
                // screen does not hide the others.
                falhas.add(m.getMetodo() + ": " + e.getCause());
                continue;
            }
            // A screen counts as opened if a new visible internal frame appeared or the closer
            // thread recorded a dialog since the click.
            boolean grade = Arrays.stream(Principal.areaTrabalho.getAllFrames()).anyMatch(f -> !antes.contains(f) && f.isVisible());
            if (!grade && dialogosFechados.size() == dialogos) {
                falhas.add(m.getMetodo() + ": nenhuma tela aberta");
            }
            // Any message box shown during the click is a failure, listed with its texts.
            if (Telas.avisos.size() > avisos) {
                falhas.add(m.getMetodo() + ": " + Telas.avisos.subList(avisos, Telas.avisos.size()));
            }
        }
        // Comparing with an empty list reports every failure in one assertion message.
        assertEquals(List.of(), falhas);

        // The confirmation is answered No; the answer is set back to Yes in finally so later tests
        // keep answering Yes.
        Telas.resposta = JOptionPane.NO_OPTION;
        try {
            Telas.naTela(item(principal, "getSair")::doClick);
        } finally {
            Telas.resposta = JOptionPane.YES_OPTION;
        }
        // After No, the question was asked and the main window is still showing.
        assertEquals("Deseja sair do sistema?", Telas.ultimoAviso());
        assertTrue(principal.isShowing());

        // Logoff disposes the main window and leaves a showing Login window, which is then closed.
        Telas.naTela(item(principal, "getLogoff")::doClick);
        assertFalse(principal.isDisplayable());
        Frame login = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof Login && f.isShowing()).findFirst().orElse(null);
        assertNotNull(login);
        Telas.naTela(login::dispose);
    }

    @Test
    void tipoRestritoVeSoSeusItensEAGradeSemAcoes() throws Exception {
        new Fachada().limpar();
        List<MenuItens> itens = new MenuItensControle().carregarDadosSubMenuLista();
        // No code is given; the type has no full access, so only the permissions below apply.
        TipoUsuarios tipo = new TipoUsuarios(null, "TESTE TELA RESTRITO");
        tipo.setAcessoCompleto(0);
        List<MenuTipoUsuarios> permissoes = new ArrayList<>();
        for (MenuItens i : itens) {
            if (i.getMetodo().equals("getGrupos") || i.getMetodo().equals("getUsuarios")) {
                boolean grupos = i.getMetodo().equals("getGrupos");
                // Grupos gets (1, 0, 0, 0) and Usuarios (0, 1, 1, 1); the asserts below expect
                // only Grupos in the menu, with its Novo, Alterar and Excluir buttons hidden.
                MenuTipoUsuarios p = grupos ? new MenuTipoUsuarios(null, 1, 0, 0, 0) : new MenuTipoUsuarios(null, 0, 1, 1, 1);
                p.setTipoUsuarios(tipo);
                p.setMenuItens(i);
                permissoes.add(p);
            }
        }
        tipo.setListaMenuTipoUsuarios(permissoes);
        TipoUsuariosControle tipoControle = new TipoUsuariosControle();
        assertTrue(tipoControle.Salvar(tipo));
        // The filter is copied into a HashMap because Map.of gives an immutable map.
        Map<String, Object> filtro = new HashMap<>(Map.of("paginaAtual", 1, "acaoBotaoNavegacao", 1, "codigo", "", "descricao", "TESTE TELA RESTRITO"));
        // The saved type is found by its unique test description to learn the code it was given.
        TipoUsuarios salvo = tipoControle.carregarDados(filtro).get(0);
        Usuarios usuario = UsuariosControleTest.novoUsuario("teste.restrito", null);
        Principal principal = null;
        try {
            // novoUsuario saves the user with type 1, so it is saved again with the restricted
            // type before logging in.
            usuario.setTipoUsuarios(tipoControle.dadosTipoUsuario(salvo.getCodigo()));
            assertTrue(new UsuariosControle().Salvar(usuario));
            principal = LoginTelaTest.entrar("teste.restrito", "x");
            assertNotNull(principal);
            assertEquals(List.of("Produtos: Grupos"), LoginTelaTest.menus(principal));

            Telas.naTela(item(principal, "getGrupos")::doClick);
            assertTrue(Fachada.grupoGrade.isVisible());
            for (String botao : new String[]{"btNovo", "btAlterar", "btExcluir"}) {
                assertFalse(((JButton) Telas.campo(Fachada.grupoGrade, botao)).isVisible(), botao);
            }
        } finally {
            if (principal != null) {
                Telas.naTela(principal::dispose);
            }
            // The user is deleted before the type it refers to.
            new Fachada().limpar();
            new UsuariosControle().Excluir(usuario.getCodigo());
            tipoControle.Excluir(salvo.getCodigo());
        }
    }
}
