/*
 * Creates or edits one user record in a modal dialog. The constructor builds the widgets and fills
 * the user-type and authorization-level combos. It then either loads the existing record through
 * UsuariosControle or starts a blank active one, and finally hides Salvar or closes the dialog
 * according to the session user's menu permissions. salvar repeats the employee lookup, validates
 * the form, copies it into the held Usuarios object and saves it, then asks the opening
 * UsuariosGrade, if one was given, to reload.
 */
package visao;

import controle.FuncionariosControle;
import controle.TipoUsuariosControle;
import controle.UsuariosControle;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import modelo.Funcionarios;
import modelo.MenuTipoUsuarios;
import modelo.TipoUsuarios;
import modelo.Usuarios;

import util.Biblioteca;
import util.Config;
import util.ItemCombo2;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Cadastro de um usuario: login e funcionario nao se repetem entre usuarios, a senha e gravada
 * como Biblioteca.md5String (na alteracao, senha em branco mantem a atual).
 */
public class UsuariosDetalhe extends JDialog {

    private UsuariosControle controle;
    /**
     * The list that opened the dialog; it is reloaded after a successful save and may be null.
     */
    private UsuariosGrade grade;
    /** 0 = novo usuario. */
    private int codigoUsuario;
    private Usuarios usuario;
    /**
     * The result of the last employee lookup, or null when the code field was empty. salvar
     * refuses to save while it is null.
     */
    private Funcionarios funcionario;
    /**
     * Kept in the same order as the items of cbTipoUsuario, so a combo index is also an index into
     * this list in carregarDados and salvar.
     */
    private List<TipoUsuarios> tiposUsuario;

    public UsuariosDetalhe(java.awt.Frame parent, boolean modal, int codigoUsuario, UsuariosGrade grade) {
        super(parent, modal);
        initComponents();
        this.grade = grade;
        this.codigoUsuario = codigoUsuario;
        controle = new UsuariosControle();
        // carregarLayout must run before carregarDados, because carregarDados reads tiposUsuario
        // and selects entries in the combos that carregarLayout fills.
        carregarLayout();
        if (codigoUsuario > 0) {
            carregarDados();
        } else {
            usuario = new Usuarios();
            ckAtivo.setSelected(true);
        }
        permissaoAcesso("getUsuarios", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Only users without full access are checked. With no menu entry for the form, access is
     * denied. Otherwise Salvar is hidden when the user may not create (codigoUsuario 0) or may not
     * alter (codigoUsuario above 0).
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if ((codigoUsuario == 0 && menu.getCadastra() == 0) || (codigoUsuario > 0 && menu.getAltera() == 0)) {
                    btSalvar.setVisible(false);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // The dispose is queued on the event thread rather than run at once, so the
                // constructor returns normally and the dialog is closed from the event queue after
                // the denial message.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    private void initComponents() {
        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Cadastro de Usuários");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(titulo);
        lbCodigo = new JLabel();
        editLogin = new JTextField();
        editSenha = new JPasswordField();
        editConfirmaSenha = new JPasswordField();
        editFuncionarioCodigo = new JTextField();
        editFuncionarioNome = new JTextField();
        cbTipoUsuario = new JComboBox<>();
        cbNivelAutorizacao = new JComboBox<>();
        ckAtivo = new JCheckBox("Ativo");
        btSalvar = new JButton("Salvar");
        btFechar = new JButton("Fechar");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Usuários");
        getContentPane().setLayout(new GridBagLayout());

        GridBagConstraints c = restricao(0, 0, 1);
        c.gridwidth = 3;
        getContentPane().add(painelTitulo, c);
        linha(1, "Código:", lbCodigo);
        JPanel painelFuncionario = new JPanel(new GridBagLayout());
        c = restricao(0, 0, 0);
        // The code field has no horizontal weight, so ipadx adds 60 pixels to its width. The
        // read-only name field beside it takes the rest.
        c.ipadx = 60;
        c.insets = new Insets(0, 0, 0, 5);
        painelFuncionario.add(editFuncionarioCodigo, c);
        c = restricao(1, 0, 1);
        c.insets = new Insets(0, 0, 0, 0);
        painelFuncionario.add(editFuncionarioNome, c);
        linha(2, "Funcionário:", painelFuncionario);
        linha(3, "Login:", editLogin);
        linha(4, "Senha:", editSenha);
        linha(5, "Confirmar senha:", editConfirmaSenha);
        linha(6, "Tipo de usuário:", cbTipoUsuario);
        linha(7, "Nível de autorização:", cbNivelAutorizacao);
        linha(8, "", ckAtivo);
        JPanel controles = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        controles.add(btSalvar);
        controles.add(btFechar);
        c = restricao(0, 9, 1);
        c.gridwidth = 3;
        // Vertical weight plus the SOUTH anchor keep the button row at the bottom of the
        // fixed-size dialog, with any spare height above it.
        c.weighty = 1;
        c.anchor = GridBagConstraints.SOUTH;
        c.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(controles, c);

        editFuncionarioNome.setEditable(false);
        editFuncionarioCodigo.setToolTipText("Código do funcionário");
        // The employee is looked up both when the code field loses focus and when Enter is pressed
        // in it, so the name shows before the user moves on.
        editFuncionarioCodigo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                localizarFuncionario();
            }
        });
        editFuncionarioCodigo.addActionListener(e -> localizarFuncionario());
        btSalvar.addActionListener(e -> salvar());
        btFechar.addActionListener(e -> dispose());

        setSize(550, 380);
        setLocationRelativeTo(null);
    }

    private void linha(int y, String texto, java.awt.Component campo) {
        JLabel rotulo = new JLabel(texto);
        rotulo.setFont(new Font("Tahoma", Font.BOLD, 11));
        getContentPane().add(rotulo, restricao(0, y, 0));
        getContentPane().add(campo, restricao(1, y, 1));
    }

    private static GridBagConstraints restricao(int x, int y, double pesoX) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.weightx = pesoX;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(3, 5, 3, 5);
        return c;
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        editLogin.setDocument(new TeclasPermitidas(30));
        editFuncionarioCodigo.setDocument(new SomenteNumeros(10));
        for (JTextField campo : new JTextField[] { editLogin, editSenha, editConfirmaSenha, editFuncionarioCodigo }) {
            campo.addFocusListener(new MudaCorFoco());
        }
        tiposUsuario = new TipoUsuariosControle().tipoUsuarioCombo();
        for (TipoUsuarios t : tiposUsuario) {
            cbTipoUsuario.addItem(t.getDescricao());
        }
        // The blank first item means no authorization level. salvar stores it as null, and
        // carregarDados maps a null level back to it.
        cbNivelAutorizacao.addItem(new ItemCombo2("", ""));
        cbNivelAutorizacao.addItem(new ItemCombo2("G", "GERENTE"));
        cbNivelAutorizacao.addItem(new ItemCombo2("S", "SUPERVISOR"));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
    }

    private void carregarDados() {
        usuario = controle.dadosUsuario(codigoUsuario);
        lbCodigo.setText(String.valueOf(codigoUsuario));
        editLogin.setText(usuario.getLogin());
        funcionario = usuario.getFuncionarios();
        if (funcionario != null) {
            editFuncionarioCodigo.setText(String.valueOf(funcionario.getCodigo()));
            editFuncionarioNome.setText(funcionario.getPessoa().getNome());
        }
        for (int i = 0; i < tiposUsuario.size(); i++) {
            // Types are matched by code with equals. If the record's type is not in the list, the
            // combo stays on its first entry, which addItem selected.
            if (tiposUsuario.get(i).getCodigo().equals(usuario.getTipoUsuarios().getCodigo())) {
                cbTipoUsuario.setSelectedIndex(i);
            }
        }
        for (int i = 0; i < cbNivelAutorizacao.getItemCount(); i++) {
            // A stored level of "S" selects index 2. A null level is compared as "" and selects
            // the blank item.
            if (cbNivelAutorizacao.getItemAt(i).getValor().equals(usuario.getNivelAutorizacao() == null ? "" : usuario.getNivelAutorizacao())) {
                cbNivelAutorizacao.setSelectedIndex(i);
            }
        }
        // The flag is stored as 1 or 0, and any value other than 1 shows unchecked.
        ckAtivo.setSelected(usuario.getAtivo() == 1);
    }

    /**
     * An empty field clears the employee. Otherwise the typed code is passed to dadosFuncionario,
     * and the name field shows that person's name or is emptied when nothing comes back.
     */
    private void localizarFuncionario() {
        String codigo = editFuncionarioCodigo.getText().trim();
        funcionario = codigo.isEmpty() ? null : new FuncionariosControle().dadosFuncionario(Integer.parseInt(codigo));
        editFuncionarioNome.setText(funcionario != null ? funcionario.getPessoa().getNome() : "");
    }

    private void aviso(String mensagem, java.awt.Component campo) {
        JOptionPane.showMessageDialog(this, mensagem, "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        campo.requestFocus();
    }

    /**
     * The lookup is repeated first so a code typed without leaving the field still counts. Checks
     * stop at the first failure, and the two controller queries for a repeated login and a
     * repeated employee run only after every local check passes.
     */
    private void salvar() {
        localizarFuncionario();
        String login = editLogin.getText().trim();
        String senha = new String(editSenha.getPassword());
        if (funcionario == null) {
            aviso("Informe um funcionário válido!", editFuncionarioCodigo);
        } else if (login.isEmpty()) {
            aviso("Informe o login!", editLogin);
        } else if (cbTipoUsuario.getSelectedIndex() <= 0) {
            aviso("Selecione o tipo de usuário!", cbTipoUsuario);
        } else if ((codigoUsuario == 0 && senha.isEmpty()) || !senha.equals(new String(editConfirmaSenha.getPassword()))) {
            aviso(senha.isEmpty() ? "Informe a senha!" : "A confirmação não confere com a senha!", editSenha);
        } else if (controle.usuarioRepetido(login, codigoUsuario) != null) {
            aviso("Já existe um usuário com este login!", editLogin);
        } else if (controle.funcionarioRepetido(funcionario.getCodigo(), codigoUsuario) != null) {
            aviso("Este funcionário já possui um usuário!", editFuncionarioCodigo);
        } else {
            usuario.setLogin(login);
            // Only a typed password replaces the hash. An edit with a blank password keeps the
            // hash already held in usuario.
            if (!senha.isEmpty()) {
                usuario.setSenha(Biblioteca.md5String(senha));
            }
            usuario.setFuncionarios(funcionario);
            // Because the combo and tiposUsuario share one order, the selected index picks the
            // matching type object.
            usuario.setTipoUsuarios(tiposUsuario.get(cbTipoUsuario.getSelectedIndex()));
            String nivel = ((ItemCombo2) cbNivelAutorizacao.getSelectedItem()).getValor();
            usuario.setNivelAutorizacao(nivel.isEmpty() ? null : nivel);
            usuario.setAtivo(ckAtivo.isSelected() ? 1 : 0);
            if (controle.Salvar(usuario)) {
                JOptionPane.showMessageDialog(this, "Usuário salvo com sucesso!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                // A dialog opened without a grid skips the reload.
                if (grade != null) {
                    grade.carregarDados();
                }
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "Erro ao salvar o usuário!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private JButton btFechar;
    private JButton btSalvar;
    private JComboBox<ItemCombo2> cbNivelAutorizacao;
    private JComboBox<String> cbTipoUsuario;
    private JCheckBox ckAtivo;
    private JPasswordField editConfirmaSenha;
    private JTextField editFuncionarioCodigo;
    private JTextField editFuncionarioNome;
    private JTextField editLogin;
    private JPasswordField editSenha;
    private JLabel lbCodigo;
    private JPanel painelTitulo;
}
