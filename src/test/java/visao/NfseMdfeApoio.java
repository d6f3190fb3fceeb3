/*
 * iniciarSessao fills SessaoUsuario once per run, and the certificate is its guard, so a second
 * call returns at once. executar shows a modal dialog on the Swing thread while a background
 * thread answers each JOptionPane it finds. botao and procurar search a component tree
 * depth-first. criarCliente and removerCliente each open and close their own JPA connection.
 */
package visao;

import br.com.ctisistemas.core.util.CertificadoUtil;

import controle.EmpresaControle;
import controle.LoginControle;
import controle.OpcoesControle;
import controle.TipoUsuariosControle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.persistence.EntityManager;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import modelo.Clientes;
import modelo.Pessoa;
import modelo.PessoaTipo;

import util.JPAUtil;
import util.SessaoUsuario;

/**
 * What the NFS-e and MDF-e tests share: the session as Login leaves it (admin, company 1, an A1
 * certificate made with keytool) and the answering of the JOptionPane dialogs that the situation
 * dialogs show from their workers.
 */
public class NfseMdfeApoio {

    public static void iniciarSessao() throws Exception {
        // The certificate is assigned last, so it marks a complete setup; if an earlier step
        // throws, it stays null and the next call starts over.
        if (SessaoUsuario.certificado != null) {
            return;
        }
        SessaoUsuario.usuario = new LoginControle().login("admin", "admin");
        SessaoUsuario.empresa = new EmpresaControle().dadosEmpresa();
        SessaoUsuario.opcoesSistema = new OpcoesControle().dadosOpcoesSistema();
        SessaoUsuario.menuTipoUsuarios = new TipoUsuariosControle().dadosTipoUsuario(SessaoUsuario.usuario.getTipoUsuarios().getCodigo())
                .getListaMenuTipoUsuarios();
        // A new temporary directory holds the keystore; keytool from the running JDK creates a
        // 2048-bit RSA key pair valid for 30 days, stored as PKCS12.
        File pfx = new File(Files.createTempDirectory("cert").toFile(), "teste.pfx");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "empresa", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=EMPRESA EXEMPLO LTDA:11222333000181", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", pfx.getAbsolutePath(), "-storepass", "senha123", "-keypass", "senha123").start();
        // Waiting ensures keytool has finished writing the file before it is loaded.
        p.waitFor();
        CertificadoUtil certificado = new CertificadoUtil();
        certificado.setTipo(2);
        certificado.setSenha("senha123".toCharArray());
        certificado.setCaminhoArquivo(pfx.getAbsolutePath());
        certificado.carregarCertificado();
        SessaoUsuario.certificado = certificado;
    }

    /** A client (legal person) to take the services. */
    public static Clientes criarCliente() throws Exception {
        JPAUtil jpa = new JPAUtil();
        // The person is persisted before the client that references it, both through the same
        // entity manager.
        EntityManager em = jpa.conectar();
        Pessoa pessoa = new Pessoa();
        pessoa.setNome("CLIENTE SERVICOS LTDA");
        pessoa.setPessoaTipo(new PessoaTipo(2));
        pessoa.setAtivo(1);
        pessoa.setEmail("cliente@cliente.example");
        em.persist(pessoa);
        Clientes cliente = new Clientes();
        cliente.setPessoa(pessoa);
        cliente.setAtivo(1);
        em.persist(cliente);
        jpa.desconectar();
        return cliente;
    }

    public static void removerCliente(Clientes cliente) throws Exception {
        JPAUtil jpa = new JPAUtil();
        EntityManager em = jpa.conectar();
        // The client is fetched again so the removal acts on a managed instance, and it is removed
        // before its person.
        Clientes c = em.find(Clientes.class, cliente.getCodigo());
        em.remove(c);
        em.remove(c.getPessoa());
        jpa.desconectar();
    }

    /**
     * Shows the dialog made by the factory (modal, so it returns when its worker disposes it),
     * answering every message box with resposta (JOptionPane.YES_OPTION, NO_OPTION). Returns the
     * messages shown.
     */
    public static List<String> executar(java.util.function.Supplier<JDialog> fabrica, int resposta) throws Exception {
        // A concurrent list, because the answering thread adds to it while the caller thread later
        // reads it; the set compares boxes by identity, not equals.
        List<String> mensagens = new CopyOnWriteArrayList<>();
        java.util.Set<JOptionPane> vistos = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        Thread respondedor = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    JOptionPane painel = w.isShowing() ? procurar(w) : null;
                    // answered on the second sighting, once the box has finished showing
                    if (painel != null && painel.getValue() == JOptionPane.UNINITIALIZED_VALUE && !vistos.add(painel)) {
                        mensagens.add(String.valueOf(painel.getMessage()));
                        painel.setValue(resposta);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // As a daemon thread, the answering loop cannot keep the JVM alive.
        respondedor.setDaemon(true);
        respondedor.start();
        try {
            // invokeAndWait blocks until setVisible returns, which for a modal dialog is when it
            // closes; the answering thread is interrupted even if the factory throws.
            SwingUtilities.invokeAndWait(() -> fabrica.get().setVisible(true));
        } finally {
            respondedor.interrupt();
        }
        return mensagens;
    }

    /** The button with this text inside the window. */
    public static javax.swing.JButton botao(Container janela, String texto) {
        // The first button with exactly this text wins, searched depth-first; null if there is
        // none.
        for (Component c : janela.getComponents()) {
            if (c instanceof javax.swing.JButton && texto.equals(((javax.swing.JButton) c).getText())) {
                return (javax.swing.JButton) c;
            }
            if (c instanceof Container) {
                javax.swing.JButton b = botao((Container) c, texto);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first JOptionPane found in the tree, depth-first, or null.
     */
    private static JOptionPane procurar(Component c) {
        if (c instanceof JOptionPane) {
            return (JOptionPane) c;
        }
        if (c instanceof Container) {
            for (Component filho : ((Container) c).getComponents()) {
                JOptionPane p = procurar(filho);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
