/*
 * Shows a maximized login window over a background image and, on a successful login, loads the
 * session and opens the main window. Pressing Entrar (or Enter) trims both fields, asks
 * LoginControle to authenticate, then fills the static SessaoUsuario fields: company, system,
 * options, user, the user type's menus and the cache. After that it disposes itself and opens
 * Principal. Two side buttons open a password-recovery prompt and a welcome notice. The Sair
 * button and closing the window both end the JVM.
 */
package main;

import controle.EmpresaControle;
import controle.LoginControle;
import controle.OpcoesControle;
import controle.SistemaControle;
import controle.TipoUsuariosControle;
import controle.UsuariosControle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import modelo.Cache;
import modelo.TipoUsuarios;
import modelo.Usuarios;

import util.Config;
import util.PainelImagemFundo;
import util.SessaoUsuario;

import visao.AvisoDetathe;

/**
 * Every Swing field below is null until initComponents runs, so the constructor must call it
 * before touching editLogin, editSenha or btEntrar.
 */
public class Login extends JFrame {

    /**
     * Created once in the constructor and reused for every login attempt made from this window.
     */
    LoginControle controle;

    /**
     * Builds the components first, then maximizes, so the maximized state overrides the 816x639
     * size and centring set at the end of initComponents.
     */
    public Login() {
        initComponents();
        super.setExtendedState(JFrame.MAXIMIZED_BOTH);

        // Locale.setDefault is JVM-wide, so every window opened later, Principal included, formats
        // with the pt-BR locale.
        Locale.setDefault(new Locale("pt", "BR"));//localidade brasil
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));//ajustar icone
        setIconImage(icone.getImage());//ajustar icone

        controle = new LoginControle();
        editLogin.requestFocus();
        // Outside production both fields start filled with the same account that the welcome
        // notice in aviso() shows, so Enter logs straight in.
        if (!Config.PRODUCAO) {//pré login/senha fora de produção
            editLogin.setText("admin");
            editSenha.setText("admin");
        }
        // With btEntrar as the root pane's default button, pressing Enter in either field runs
        // btEntrarActionPerformed exactly as a click does.
        getRootPane().setDefaultButton(btEntrar);//botão padrão enter
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Nesting built below: the background panel holds the bordered card jPanel1. The card
        // stacks the logo panel jPanel2 at row 0 and the form panel jPanel3 at row 1. jPanel3 in
        // turn stacks the user block jPanel4, the password block jPanel5 and the button block
        // jPanel6.
        painelImagemFundo1 = new PainelImagemFundo();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel3 = new JLabel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        editLogin = new JTextField();
        jLabel1 = new JLabel();
        jPanel5 = new JPanel();
        editSenha = new JPasswordField();
        jLabel2 = new JLabel();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        btEnviarSenha = new JButton();
        btAviso = new JButton();
        jPanel8 = new JPanel();
        btEntrar = new JButton();
        btSair = new JButton();

        // EXIT_ON_CLOSE makes closing the window end the program, the same result as the Sair
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("CTiNFe - Autenticação");
        setMinimumSize(new Dimension(800, 600));
        getContentPane().setLayout(new GridBagLayout());

        painelImagemFundo1.setImg(new ImageIcon(getClass().getResource("/imagens/fundo.jpg")));
        painelImagemFundo1.setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel1.setLayout(new GridBagLayout());

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setIcon(new ImageIcon(getClass().getResource("/imagens/icone_login_sistema.png"))); // NOI18N
        jPanel2.add(jLabel3);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel2, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        // Three rows with a 5-pixel spacer in row 1. The label goes in row 0 and the field in row
        // 2, so the spacer separates them; jPanel5 repeats this layout for the password.
        GridBagLayout jPanel4Layout = new GridBagLayout();
        jPanel4Layout.columnWidths = new int[]{0};
        jPanel4Layout.rowHeights = new int[]{0, 5, 0};
        jPanel4.setLayout(jPanel4Layout);

        // Font style 1 is Font.BOLD, so both input fields use bold 24-point text and their labels
        // bold 12-point text.
        editLogin.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(editLogin, gridBagConstraints);

        jLabel1.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel1.setText("USUÁRIO:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel4.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Insets of 5 on top and 10 on each side keep the user block off the card's border; the
        // password block uses the same insets.
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        jPanel3.add(jPanel4, gridBagConstraints);

        GridBagLayout jPanel5Layout = new GridBagLayout();
        jPanel5Layout.columnWidths = new int[]{0};
        jPanel5Layout.rowHeights = new int[]{0, 5, 0};
        jPanel5.setLayout(jPanel5Layout);

        editSenha.setFont(new Font("Tahoma", 1, 24)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel5.add(editSenha, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel2.setText("SENHA:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel5.add(jLabel2, gridBagConstraints);

        // gridy 1 places the password block directly under the user block, which took row 0
        // through default constraints.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        jPanel3.add(jPanel5, gridBagConstraints);

        GridBagLayout jPanel6Layout = new GridBagLayout();
        jPanel6Layout.columnWidths = new int[]{0};
        // Five rows with 5-pixel spacers in rows 1 and 3. Entrar/Sair go in row 2 and the
        // recovery/notice buttons in row 4, so the recovery buttons sit below the main ones.
        jPanel6Layout.rowHeights = new int[]{0, 5, 0, 5, 0};
        jPanel6.setLayout(jPanel6Layout);

        btEnviarSenha.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_email_go.png"))); // NOI18N
        btEnviarSenha.setText("Esqueci a senha!");
        btEnviarSenha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarSenhaActionPerformed(evt);
            }
        });
        jPanel7.add(btEnviarSenha);

        btAviso.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_suggest.gif"))); // NOI18N
        btAviso.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAvisoActionPerformed(evt);
            }
        });
        jPanel7.add(btAviso);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jPanel7, gridBagConstraints);

        btEntrar.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        btEntrar.setIcon(new ImageIcon(getClass().getResource("/imagens/bt_localizar_cliente.png"))); // NOI18N
        btEntrar.setText("Entrar");
        btEntrar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEntrarActionPerformed(evt);
            }
        });
        jPanel8.add(btEntrar);

        btSair.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        btSair.setIcon(new ImageIcon(getClass().getResource("/imagens/bt_sair_venda.png"))); // NOI18N
        btSair.setText("Sair");
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel8.add(btSair);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jPanel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The 20-pixel top inset separates the button block from the password field.
        gridBagConstraints.insets = new Insets(20, 0, 0, 0);
        jPanel3.add(jPanel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // ipadx 100 and ipady 50 enlarge the card by 100 and 50 pixels beyond its preferred size.
        // With no weights, the card stays that size and is centred in the background.
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.ipady = 50;
        painelImagemFundo1.add(jPanel1, gridBagConstraints);

        // Weights of 1 in both directions let the background panel take the whole content pane as
        // the window resizes.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(painelImagemFundo1, gridBagConstraints);

        setSize(new Dimension(816, 639));
        setLocationRelativeTo(null);
    }// </editor-fold>                       

    /**
     * Both values are trimmed before checking, so "  admin " is sent as "admin" and a password of
     * only spaces counts as empty. If either value is empty, the controller is never called and
     * the else branch shows its message. A null from controle.login means the attempt was refused.
     */
    private void btEntrarActionPerformed(ActionEvent evt) {
        String login = editLogin.getText().trim();
        String senha = editSenha.getText().trim();

        if (!login.equals("") && !senha.equals("")) {
            Usuarios usuario = controle.login(login, senha);
            if (usuario != null) {

                // The session fields are filled before Principal is constructed, so they are
                // already set when the main window is built.
                SessaoUsuario.empresa = new EmpresaControle().dadosEmpresa();//info empresa     
                SessaoUsuario.sistema = new SistemaControle().Dados();//info sistema     
                SessaoUsuario.opcoesSistema = new OpcoesControle().dadosOpcoesSistema();//info OpcoesSistema  

                SessaoUsuario.usuario = usuario;

                // tipo usuario sessão / menus       
                TipoUsuarios tipoUsuario = new TipoUsuariosControle().dadosTipoUsuario(usuario.getTipoUsuarios().getCodigo());
                // The menus come from a fresh read of the user type by its code, not from the
                // TipoUsuarios object already on usuario.
                SessaoUsuario.menuTipoUsuarios = tipoUsuario.getListaMenuTipoUsuarios();

                // CarregarCache
                new Cache();
                // A Cache is constructed first and the session then keeps the reference returned
                // by Cache.getInstance.
                SessaoUsuario.cache = Cache.getInstance();

                // The login frame is released before the main window is shown and maximized, so
                // only Principal remains open.
                dispose();
                Principal principal = new Principal();
                principal.setVisible(true);
                principal.setExtendedState(JFrame.MAXIMIZED_BOTH);

            } else {
                JOptionPane.showMessageDialog(null, "Usuário desativado ou inexistente!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(null, "Usuário ou Senha incorretos!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Ends the whole JVM at once with status 0; nothing after this line runs.
     */
    private void btSairActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    private void btEnviarSenhaActionPerformed(ActionEvent evt) {
        enviarSenha();
    }

    private void btAvisoActionPerformed(ActionEvent evt) {
        aviso();
    }

    /**
     * A blank name does nothing. Otherwise the user is looked up by name, and a new password is
     * sent only if the user exists and has a non-null, non-empty e-mail. The boolean from
     * enviarNovaSenha picks the success or error message. A cancelled prompt returns null, so the
     * equals call throws. That exception, and any other raised in this block, lands in the empty
     * catch, and the method ends with no message.
     */
    private void enviarSenha() {
        try {
            String valorInput = JOptionPane.showInputDialog("Informe o nome de Usuário!");
            if (!valorInput.equals("")) {
                UsuariosControle usuarioControle = new UsuariosControle();
                Usuarios usuario = usuarioControle.dadosUsuarioPorNome(valorInput);
                if (usuario != null) {
                    // The e-mail is read through usuario, then funcionarios, then pessoa. Both
                    // null and the empty string take the "E-mail não encontrado!" branch.
                    if (usuario.getFuncionarios().getPessoa().getEmail() != null && !usuario.getFuncionarios().getPessoa().getEmail().equals("")) {

                        if (usuarioControle.enviarNovaSenha(usuario)) {
                            JOptionPane.showMessageDialog(null, "Sua nova senha foi enviada para: " + usuario.getFuncionarios().getPessoa().getEmail(),
                                    "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(null, "Ocorreu um erro ao enviar a senha, tente novamente mais tarde!",
                                    "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        }

                    } else {
                        JOptionPane.showMessageDialog(null, "E-mail não encontrado!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(null, "Usuário não encontrado!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the welcome text line by line with "\n" breaks and shows it in an AvisoDetathe
     * dialog, passing this frame as its owner and true as the second argument.
     */
    private void aviso() {
        String msg = "";
        msg += "SEJA BEM VINDO!";
        msg += "\n\n";
        msg += "Acesso inicial:";
        msg += "\n\n";
        msg += "Usuário: admin";
        msg += "\n";
        msg += "Senha: admin";
        msg += "\n\n";
        msg += "Altere seu usuário e senha acessando o menu Usuário,";
        msg += "\n";
        msg += "opção Usuário.";
        msg += "\n\n";
        msg += "WWW.EMPRESA.EXAMPLE";
        msg += "\n";
        msg += "(00) 0000-0000 | (00) 0 0000-0000";
        AvisoDetathe janela = new AvisoDetathe(this, true, msg);
        janela.setVisible(true);
    }

    // Variables declaration - do not modify
    private JButton btAviso;
    /**
     * The fields in this block are assigned only in initComponents. editSenha is a JPasswordField,
     * but btEntrarActionPerformed reads it with getText like a plain text field.
     */
    private JButton btEntrar;
    private JButton btEnviarSenha;
    private JButton btSair;
    private JTextField editLogin;
    private JPasswordField editSenha;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private PainelImagemFundo painelImagemFundo1;
    // End of variables declaration                   
}
