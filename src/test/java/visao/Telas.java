/*
 * Shared helpers for the screen tests. sessaoAdmin logs in as admin, fills the static
 * SessaoUsuario fields from the controllers, and starts one daemon thread that watches for message
 * boxes. That thread records each box's message in avisos and answers it with resposta, so a test
 * can click a button that shows a dialog and then read ultimoAviso. campo reads a declared field
 * by reflection, and naTela runs an action on the event thread and blocks until it ends.
 */
package visao;

import controle.EmpresaControle;
import controle.LoginControle;
import controle.OpcoesControle;
import controle.TipoUsuariosControle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import util.SessaoUsuario;

/**
 * For the screen tests: the admin's session, the screens' own fields, and an answerer that reads
 * and closes every message box (answering confirmations with {@link #resposta}).
 */
public class Telas {

    /**
     * Messages in the order they were recorded; copy-on-write because the answerer thread appends
     * while test threads read.
     */
    public static final List<String> avisos = new CopyOnWriteArrayList<>();
    /** The answer given to the next message boxes (Yes unless a test changes it). */
    public static volatile Object resposta = JOptionPane.YES_OPTION;
    private static Thread respondedor;

    public static void sessaoAdmin() {
        SessaoUsuario.usuario = new LoginControle().login("admin", "admin");
        SessaoUsuario.empresa = new EmpresaControle().dadosEmpresa();
        SessaoUsuario.opcoesSistema = new OpcoesControle().dadosOpcoesSistema();
        // Menu permissions are taken from user type 1.
        SessaoUsuario.menuTipoUsuarios = new TipoUsuariosControle().dadosTipoUsuario(1).getListaMenuTipoUsuarios();
        // Called on every sessaoAdmin, but responderAvisos starts the thread only the first time.
        responderAvisos();
    }

    @SuppressWarnings("unchecked")
    public static <T> T campo(Object tela, String nome) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass is not found and NoSuchFieldException is thrown.
        Field f = tela.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        // Unchecked cast: a wrong target type surfaces as a ClassCastException at the caller's
        // assignment.
        return (T) f.get(tela);
    }

    /** Runs on the event thread and waits; message boxes opened meanwhile are answered. */
    public static void naTela(Runnable acao) throws Exception {
        SwingUtilities.invokeAndWait(acao);
    }

    public static String ultimoAviso() {
        // Gives an empty string when nothing was recorded, so contains or startsWith checks fail
        // as assertions instead of throwing.
        return avisos.isEmpty() ? "" : avisos.get(avisos.size() - 1);
    }

    /**
     * synchronized together with the null check makes concurrent first calls start only one
     * thread.
     */
    private static synchronized void responderAvisos() {
        if (respondedor != null) {
            return;
        }
        // Identity-based sets, so each pane object is tracked by reference and not by equals.
        Set<JOptionPane> respondidos = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<JOptionPane> vistos = Collections.newSetFromMap(new IdentityHashMap<>());
        respondedor = new Thread(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    JOptionPane pane = w instanceof JDialog && w.isShowing() ? painel(w) : null;
                    // answered on the second sighting, once the box has finished showing
                    if (pane != null && !vistos.add(pane) && respondidos.add(pane)) {
                        avisos.add(String.valueOf(pane.getMessage()));
                        // resposta is read at answering time, so a test that changes it affects
                        // only boxes answered afterwards.
                        Object valor = resposta;
                        // The value is set on the event thread, where a shown option pane reacts
                        // to it by closing its dialog, letting a waiting naTela return.
                        SwingUtilities.invokeLater(() -> pane.setValue(valor));
                    }
                }
                try {
                    // Polls every 50 ms; the daemon flag lets the JVM exit without stopping this
                    // loop.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        respondedor.setDaemon(true);
        respondedor.start();
    }

    /**
     * Depth-first search that returns the first JOptionPane anywhere under the container, or null.
     */
    private static JOptionPane painel(Container c) {
        for (Component filho : c.getComponents()) {
            if (filho instanceof JOptionPane) {
                return (JOptionPane) filho;
            }
            if (filho instanceof Container) {
                JOptionPane p = painel((Container) filho);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
