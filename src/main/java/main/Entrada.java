/*
 * Shows an undecorated splash window with a progress bar, then brings the database up to the
 * program's version before opening Login. The constructor starts a worker thread that fills the
 * bar, runs consultaAtualizacao, and only then creates Login and disposes the splash.
 * consultaAtualizacao repeats executaAtualizacao, which compares Config.VERSAO_SISTEMA with the
 * version stored in OPCOES_SISTEMA, asks the user once, backs up the database and runs the one
 * bundled SQL script matched to the stored version. The three instance fields carry the backup,
 * the confirmation and the last version seen across these repeated passes.
 */
package main;

import br.com.ctisistemas.core.util.Cripto;
import br.com.ctisistemas.core.util.LogUtil;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import update.ConexaoFirebirdDao;

import util.Biblioteca;
import util.Config;
import util.StringEncrypter;

public class Entrada extends JFrame {
    /**
     * Set only when Biblioteca.backupBancoDados reports success, so a failed backup is tried again
     * on the next migration pass.
     */
    private boolean backupDbAtualizacao = false;
    /**
     * Becomes true after the user answers Yes, so the confirmation dialog appears at most once per
     * run.
     */
    private boolean atualizacaoAviso = false;
    /**
     * Last stored version a pass acted on; starts at 0, so a stored version of 0 also ends the
     * chain at once.
     */
    private int versaoDbAtualizada = 0;

    public Entrada() {
        initComponents();

        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());

        // The bar animation, every migration and the switch to Login all run in this order on this
        // single thread.
        new Thread() {
            @Override
            public void run() {
                // Steps 0 through 100 at 10 ms each, about one second, before the database is
                // touched.
                for (int i = 0; i < 101; i++) {
                    try {
                        sleep(10);
                        jProgressBar1.setValue(i);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(Entrada.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

                // Returns only after the whole migration chain stops, so Login never opens on a
                // half-updated database.
                consultaAtualizacao();

                Login login = new Login();
                dispose();
                login.setVisible(true);
            }
        }.start();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jProgressBar1 = new JProgressBar();
        jLabel1 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("CTi NFe");
        setBackground(new Color(255, 255, 255));
        // The window has no title bar, so the progress bar and image are its only visible content.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new CardLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        // Null layout means the setBounds calls below place the bar and the image by absolute
        // pixels.
        jPanel1.setLayout(null);

        jProgressBar1.setForeground(new Color(0, 102, 204));
        jProgressBar1.setStringPainted(true);
        jPanel1.add(jProgressBar1);
        jProgressBar1.setBounds(10, 270, 480, 17);

        jLabel1.setBackground(new Color(255, 255, 255));
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/imagens/cti-nfe-entrada.jpg")));
        jPanel1.add(jLabel1);
        jLabel1.setBounds(0, -5, 500, 310);

        getContentPane().add(jPanel1, "card2");

        setSize(new Dimension(499, 297));
        setLocationRelativeTo(null);
    }

    public static void main(String args[]) {
        // Set before anything loads util.Biblioteca, whose static formats take the default locale.
        Locale.setDefault(new Locale("pt", "BR"));
        // Runs before any frame is built, so the splash and later windows use the chosen look and
        // feel.
        Biblioteca.iniciarLookAndFeels();

        // The splash itself is created on the Swing event thread; its constructor then starts the
        // worker.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Entrada().setVisible(true);
            }
        });
    }

    /**
     * Each pass applies at most one migration step and re-reads the version, so the recursion
     * walks the chain one step at a time. It stops when the database is current, the version has
     * no branch, a step leaves the version where it was, or an error occurs.
     */
    private void consultaAtualizacao() {
        boolean atualizado = executaAtualizacao();

        if (atualizado) {
            consultaAtualizacao();
        }
    }

    /**
     * Returns true only when a script was run, which tells consultaAtualizacao to read the version
     * again. Any exception is logged and ends the chain with false, and the connection is closed
     * on every path.
     */
    private boolean executaAtualizacao() {
        ConexaoFirebirdDao conexao = new ConexaoFirebirdDao();

        try {
            Connection conn = conexao.fazerConexao();

            int versaoSistema = Integer.parseInt(Biblioteca.somenteNumeros(Config.VERSAO_SISTEMA));
            int versaoDb = pegarVersaoDb(conn);

            // Example: program version 12018 with stored version 12016 passes this check. If that
            // step's script then writes 12017, the next pass runs the following file; once the
            // stored value reaches 12018 the first condition stops the chain. If a script leaves
            // the stored value unchanged, the second condition stops it instead.
            if (versaoSistema <= versaoDb || versaoDb == versaoDbAtualizada) {
                return false;
            }
            // Recorded before the script runs, so the next pass can tell whether the version
            // moved.
            versaoDbAtualizada = versaoDb;

            if (atualizacaoAviso == false) {
                String msgUsuario = "Atenção! O sistema será atualizado para uma nova versão.";
                msgUsuario += "\n\n";
                msgUsuario += "- Feche todos os sistemas abertos antes de continuar e clique em \"Sim\".";
                msgUsuario += "\n";
                msgUsuario += "- O processo poderá demorar vários minutos, aguarde até o final.";
                msgUsuario += "\n";
                msgUsuario += "- O sistema será iniciado automáticamente após a atualização.";
                msgUsuario += "\n";

                int resp = JOptionPane.showConfirmDialog(this, msgUsuario, "Confirmação", JOptionPane.YES_NO_OPTION);

                // OK_OPTION and YES_OPTION share the same value, so Yes matches here; No or
                // closing the dialog exits the program.
                if (resp == JOptionPane.OK_OPTION) {
                    atualizacaoAviso = true;
                } else {
                    System.exit(0);
                }
            }

            if (atualizacaoAviso == false) {
                return false;
            }

            //backup do banco de dados
            if (backupDbAtualizacao == false) {
                // A false return does not block the update; the migration still runs and the
                // backup is retried next pass.
                if (Biblioteca.backupBancoDados("CTINFE-UP-")) {
                    backupDbAtualizacao = true;
                }
            }

            // Each branch names the script that leads from that exact stored version; a version
            // with no branch falls through to false and ends the chain.
            if (versaoDb == 10000) {
                atualizaBancoDados(conn, "v1-0-000_v1-1-001.sql");

                return true;
            } else if (versaoDb == 11001) {
                atualizaBancoDados(conn, "v1-1-001_v1-1-002.sql");

                return true;    
            } else if (versaoDb == 11002) {
                atualizaBancoDados(conn, "v1-1-002_v1-2-002.sql");

                return true;
            } else if (versaoDb == 12002) {
                atualizaBancoDados(conn, "v1-2-002_v1-2-003.sql");

                return true;
            } else if (versaoDb == 12003) {
                atualizaBancoDados(conn, "v1-2-003_v1-2-004.sql");

                return true;
            } else if (versaoDb == 12004) {
                atualizaBancoDados(conn, "v1-2-004_v1-2-005.sql");

                return true;
            } else if (versaoDb == 12005) {
                atualizaBancoDados(conn, "v1-2-005_v1-2-006.sql");

                return true;
            } else if (versaoDb == 12006) {
                atualizaBancoDados(conn, "v1-2-006_v1-2-007.sql");

                return true;
            } else if (versaoDb == 12007) {
                atualizaBancoDados(conn, "v1-2-007_v1-2-008.sql");

                return true;
            } else if (versaoDb == 12008) {
                atualizaBancoDados(conn, "v1-2-008_v1-2-009.sql");

                return true;
            } else if (versaoDb == 12009) {
                atualizaBancoDados(conn, "v1-2-009_v1-2-010.sql");

                return true;
            } else if (versaoDb == 12010) {
                atualizaBancoDados(conn, "v1-2-010_v1-2-011.sql");

                return true;
            } else if (versaoDb == 12011) {
                atualizaBancoDados(conn, "v1-2-011_v1-2-012.sql");

                return true;
            } else if (versaoDb == 12012) {
                atualizaBancoDados(conn, "v1-2-012_v1-2-013.sql");

                return true;
            } else if (versaoDb == 12013) {
                atualizaBancoDados(conn, "v1-2-013_v1-2-014.sql");

                return true;
            } else if (versaoDb == 12014) {
                atualizaBancoDados(conn, "v1-2-014_v1-2-015.sql");

                return true;
            } else if (versaoDb == 12015) {
                atualizaBancoDados(conn, "v1-2-015_v1-2-016.sql");

                return true;
            } else if (versaoDb == 12016) {
                atualizaBancoDados(conn, "v1-2-016_v1-2-017.sql");

                return true;
            } else if (versaoDb == 12017) {
                atualizaBancoDados(conn, "v1-2-017_v1-2-018.sql");

                return true;
            }

            return false;
        } catch (Exception e) {
            LogUtil.getInstance().getLogger(this).info(e.getMessage(), e);
        } finally {
            conexao.fecharConexao();
        }

        return false;
    }

    /**
     * Reads the version from the OPCOES_SISTEMA row with CODIGO '1'. If Cripto.decrypt or the
     * parse throws, the value is read again through StringEncrypter; an exception from that second
     * attempt propagates to executaAtualizacao.
     */
    private int pegarVersaoDb(Connection conn) throws Exception {
        String sql = "SELECT VERSAO_SISTEMA FROM OPCOES_SISTEMA WHERE CODIGO = '1'";

        Statement stmt = conn.createStatement();
        ResultSet rs = stmt.executeQuery(sql);

        rs.next();

        try {
            String versaoDb = Cripto.decrypt(rs.getString("VERSAO_SISTEMA"), "CHAVE_CRIPTO_PLACEHOLDER");
            versaoDb = Biblioteca.somenteNumeros(versaoDb);

            return Integer.parseInt(versaoDb);
        } catch (Exception e) {
            String versaoDb = StringEncrypter.Criptografar(rs.getString("VERSAO_SISTEMA"), "d");
            versaoDb = Biblioteca.somenteNumeros(versaoDb);

            return Integer.parseInt(versaoDb);
        }
    }

    /**
     * Each non-blank line of the script is executed and committed as its own statement, so a
     * statement must fit on one line. A failing line is rolled back and printed, and the lines
     * after it still run. A missing resource or read error is logged, and the caller still returns
     * true.
     */
    private void atualizaBancoDados(Connection conn, String arquivo) {
        try {
            BufferedReader leitor = new BufferedReader(
                    new InputStreamReader(
                    getClass().getResourceAsStream("/update/" + arquivo), "CP1252"));

            String line = "";
            Statement currentStatement = null;

            while ((line = leitor.readLine()) != null) {
                final String rawStatement = line;
                if (rawStatement.trim().length() > 0) {
                    try {
                        currentStatement = conn.createStatement();
                        currentStatement.execute(rawStatement);

                        conn.commit();
                    } catch (SQLException e) {
                        conn.rollback();

                        e.printStackTrace();
                    } finally {
                        // closing of Statement or PreparedStatement instance
                        if (currentStatement != null) {
                            try {
                                currentStatement.close();
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                        // Cleared so that an exception from createStatement on the next line
                        // cannot lead to closing this already closed statement again.
                        currentStatement = null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance().getLogger(this).info(e.getMessage(), e);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JProgressBar jProgressBar1;
    // End of variables declaration//GEN-END:variables
}
