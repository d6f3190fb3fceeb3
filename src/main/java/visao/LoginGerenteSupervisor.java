/*
 * Asks for a second user's login and password in a modal dialog and keeps the authenticated user
 * in usuario. Confirmar, or Enter in the password field, passes the trimmed login and the password
 * to SessaoUsuario.autenticaGerenteSupervisor. A null result keeps the dialog open for another
 * try, while a user closes it. The caller then asks loginGerenteSupervisor, which answers only
 * from that stored user.
 */
package visao;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import modelo.Usuarios;

import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;

/**
 * Asks the login and password of a manager or supervisor (nivel de autorização G or S) before an
 * operation that needs one. The caller shows the dialog and then reads loginGerenteSupervisor.
 */
public class LoginGerenteSupervisor extends JDialog {
    /**
     * Assigned only by confirmar and Cancelar, so it is non-null only after a successful
     * confirmation, which also closes the dialog. It stays null when the dialog is closed by
     * Cancelar or the window button.
     */
    private Usuarios usuario;

    public LoginGerenteSupervisor(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The icon image must exist on the classpath under /imagens/, or getResource returns null
        // and the icon cannot be built.
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        editLogin.addFocusListener(new MudaCorFoco());
        editSenha.addFocusListener(new MudaCorFoco());
    }

    /**
     * True when a manager or supervisor confirmed in this dialog. With mostrarMensagem the refusal
     * is also told to the user.
     */
    public boolean loginGerenteSupervisor(boolean mostrarMensagem) {
        // Calling this before the dialog has been shown and closed always gives false, because
        // usuario starts null. Example: after Cancelar with mostrarMensagem true, the refusal
        // message shows and false is returned; with false, only false is returned.
        if (usuario == null && mostrarMensagem) {
            JOptionPane.showMessageDialog(null, "Operação não autorizada!");
        }
        return usuario != null;
    }

    private void initComponents() {
        painelTitulo = new JPanel();
        jLabel3 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        editLogin = new JTextField();
        jLabel2 = new JLabel();
        editSenha = new JPasswordField();
        jpControle = new JPanel();
        btConfirmar = new JButton();
        btCancelar = new JButton();

        // Content pane rows are title 0, fields 1 and buttons 2; the fields panel alone takes
        // extra height.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Autorização");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Style value 1 in these Font constructors is Font.BOLD.
        jLabel3.setFont(new Font("Tahoma", 1, 14));
        jLabel3.setText("Login do Gerente / Supervisor");
        painelTitulo.add(jLabel3);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new GridBagLayout());
        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setText("Login:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel1, gridBagConstraints);

        editLogin.setFont(new Font("Tahoma", 1, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(editLogin, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Senha:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel2, gridBagConstraints);

        editSenha.setFont(new Font("Tahoma", 1, 12));
        // Enter in the password field confirms the same way as the Confirmar button.
        editSenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmar();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(editSenha, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        jpControle.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btConfirmar.setFont(new Font("Tahoma", 1, 11));
        btConfirmar.setText("Confirmar");
        btConfirmar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmar();
            }
        });
        jpControle.add(btConfirmar);

        btCancelar.setFont(new Font("Tahoma", 1, 11));
        btCancelar.setText("Cancelar");
        btCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Clearing usuario here makes a cancel read as a refusal in
                // loginGerenteSupervisor.
                usuario = null;
                dispose();
            }
        });
        jpControle.add(btCancelar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(jpControle, gridBagConstraints);

        // Fixed 400 by 200 size, centered on the screen.
        setSize(400, 200);
        setLocationRelativeTo(null);
    }

    /**
     * A user that is not a manager or supervisor, or a wrong password, is refused and the dialog
     * stays open for another try.
     */
    private void confirmar() {
        // Only the login is trimmed; the password characters become a String unchanged, so spaces
        // in them count. Each attempt overwrites usuario, so a failure leaves it null.
        usuario = SessaoUsuario.autenticaGerenteSupervisor(editLogin.getText().trim(), new String(editSenha.getPassword()));
        if (usuario == null) {
            JOptionPane.showMessageDialog(null, "Usuário ou senha inválidos, ou usuário sem nível de Gerente/Supervisor!");
            // Only the password is cleared after a failure, so the login stays filled for the next
            // try.
            editSenha.setText("");
        } else {
            dispose();
        }
    }

    private JButton btCancelar;
    private JButton btConfirmar;
    private JTextField editLogin;
    private JPasswordField editSenha;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jpControle;
    private JPanel painelTitulo;
}
