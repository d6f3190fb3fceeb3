/*
 * Shows a dialog that loads an existing driver when it gets a positive code, or starts empty for a
 * new one. The user types a funcionário code, and the name is looked up when the field loses
 * focus. Saving goes through MotoristasControle, but only after checking that no other driver uses
 * that funcionário. The constructor order matters: initComponents creates the widgets that
 * carregarLayout and carregarDados then configure and fill, and permissaoAcesso runs last because
 * it needs codigoMotorista. After a successful save, the dialog takes the saved code, reloads
 * itself from the controller and asks the optional grid to reload.
 */
package visao;

import controle.FuncionariosControle;
import controle.MotoristasControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.Funcionarios;
import modelo.MenuTipoUsuarios;
import modelo.Motoristas;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;

/**
 * Adds or edits a driver: a funcionário (typed by code) and the blocked flag. A funcionário can be
 * only one driver.
 */
public class MotoristasDetalhe extends JDialog {

    /**
     * The entity the form writes into. It starts as an empty Motoristas, and carregarDados
     * replaces it with the loaded one, so salvar hands controle.Salvar the loaded object with its
     * code.
     */
    private Motoristas motorista;
    // 0 is a new driver, otherwise the code of the driver edited
    private int codigoMotorista = 0;
    private MotoristasControle controle;
    // The list reloaded after saving; may be null
    private MotoristasGrade grade;

    /**
     * A codigoMotorista of 0 opens an empty form for a new driver; a positive value loads that
     * driver. grade is the list to refresh after saving and may be null.
     */
    public MotoristasDetalhe(java.awt.Frame parent, boolean modal, int codigoMotorista, MotoristasGrade grade) {
        super(parent, modal);
        // Must run before carregarLayout and carregarDados, because the text fields, checkbox and
        // buttons are null until it creates them.
        initComponents();
        this.grade = grade;
        this.codigoMotorista = codigoMotorista;
        controle = new MotoristasControle();
        motorista = new Motoristas();
        carregarLayout();
        if (codigoMotorista > 0) {
            carregarDados();
        }
        // Runs after codigoMotorista is set, because the right it checks (cadastra or altera)
        // depends on whether the driver is new or edited.
        permissaoAcesso("getMotoristas", SessaoUsuario.menuTipoUsuarios);
    }

    /** Verifica se o usuário tem acesso completo, senão, verifica as permissões de cada menu */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // A value of 0 means a restricted user. Users with full access skip the check, and Salvar
        // stays visible.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            // Salvar is hidden when the user has no menu entry, or has no cadastra right for a new
            // driver, or no altera right for an existing one. For example, opening driver 5 with
            // altera 0 hides Salvar.
            if (menu == null || (codigoMotorista == 0 && menu.getCadastra() == 0) || (codigoMotorista > 0 && menu.getAltera() == 0)) {
                btSalvar.setVisible(false);
            }
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Motorista");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel labelTitulo = new JLabel("Motorista");
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        getContentPane().add(painelTitulo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        JPanel painelDados = new JPanel(new GridBagLayout());
        painelDados.setBorder(BorderFactory.createEtchedBorder());
        painelDados.add(rotulo("Código:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        lbCodigo = new JLabel("");
        lbCodigo.setFont(new Font("Tahoma", Font.BOLD, 12));
        painelDados.add(lbCodigo, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        painelDados.add(rotulo("Funcionário:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        editFuncionarioCodigo = new JTextField();
        editFuncionarioCodigo.setFont(new Font("Tahoma", Font.BOLD, 12));
        // Looking up the funcionário on focus loss fills the read-only name beside the code, or
        // clears both fields when the code is unknown.
        editFuncionarioCodigo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                buscarFuncionario();
            }
        });
        // The ipadx of 80 widens the code field. The name field next to it takes the spare width
        // through its weightx of 1.0.
        painelDados.add(editFuncionarioCodigo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 80, 0));
        editFuncionarioNome = new JTextField();
        editFuncionarioNome.setEditable(false);
        editFuncionarioNome.setFont(new Font("Tahoma", Font.BOLD, 12));
        painelDados.add(editFuncionarioNome, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
        ckBloqueado = new JCheckBox("Bloqueado");
        ckBloqueado.setFont(new Font("Tahoma", Font.BOLD, 11));
        painelDados.add(ckBloqueado, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
        getContentPane().add(painelDados, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        painelBotoes.setBorder(BorderFactory.createEtchedBorder());
        btSalvar = new JButton("Salvar");
        btSalvar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        painelBotoes.add(btSalvar);
        btFechar = new JButton("Fechar");
        btFechar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        painelBotoes.add(btFechar);
        getContentPane().add(painelBotoes, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

        setSize(550, 230);
        setLocationRelativeTo(null);
    }

    private JLabel rotulo(String texto) {
        JLabel label = new JLabel(texto);
        label.setFont(new Font("Tahoma", Font.BOLD, 11));
        return label;
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        if (salvar()) {
            // Switching to the saved code turns the next save into an edit and makes carregarDados
            // reload what was just stored.
            codigoMotorista = motorista.getCodigo();
            carregarDados();
            JOptionPane.showMessageDialog(null, "Dados salvos com sucesso!");
            // The grid is optional. Without one, only this dialog is refreshed.
            if (grade != null) {
                grade.carregarDados();
            }
        }
    }

    /** Shows the name of the funcionário of the typed code; an unknown code clears both fields */
    private void buscarFuncionario() {
        Funcionarios funcionario = null;
        try {
            // Empty text makes parseInt throw, and so does a number beyond the int range (for
            // example "9999999999", which the 10-digit field allows). The exception is swallowed,
            // funcionario stays null, and both fields are cleared.
            funcionario = new FuncionariosControle().dadosFuncionario(Integer.parseInt(editFuncionarioCodigo.getText().trim()));
        } catch (Exception e) {
        }
        if (funcionario != null) {
            editFuncionarioNome.setText(funcionario.getPessoa().getNome());
        } else {
            editFuncionarioCodigo.setText("");
            editFuncionarioNome.setText("");
        }
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // Only digits are accepted, up to 10 of them, so the parse in buscarFuncionario only fails
        // on empty text or on int overflow.
        editFuncionarioCodigo.setDocument(new SomenteNumeros(10));
        // A second focus listener, which changes the field's colour; it is added alongside the
        // lookup listener from initComponents.
        editFuncionarioCodigo.addFocusListener(new MudaCorFoco());
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    private void carregarDados() {
        // Expects dadosMotorista to return a driver with its funcionário and that funcionário's
        // pessoa set, because the next lines read both.
        motorista = controle.dadosMotorista(codigoMotorista);
        lbCodigo.setText(String.valueOf(codigoMotorista));
        editFuncionarioCodigo.setText(motorista.getFuncionarios().getCodigo().toString());
        editFuncionarioNome.setText(motorista.getFuncionarios().getPessoa().getNome());
        // The checkbox shows the inverse of ativo. An ativo of 1 leaves it unchecked, while 0 or
        // null checks it.
        ckBloqueado.setSelected(motorista.getAtivo() == null || motorista.getAtivo() != 1);
    }

    private boolean salvar() {
        // Repeating the lookup here empties an unknown code, so the empty check below also catches
        // codes that don't exist.
        buscarFuncionario();
        if (editFuncionarioCodigo.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Funcionário!");
            editFuncionarioCodigo.requestFocus();
            return false;
        }
        // Loads the funcionário again to get the entity. The code was just validated by
        // buscarFuncionario, so the parse and the lookup are expected to succeed.
        Funcionarios funcionario = new FuncionariosControle().dadosFuncionario(Integer.parseInt(editFuncionarioCodigo.getText().trim()));
        // Passes the funcionário and the current driver code (0 when new). Any non-null result
        // means another driver already holds this funcionário, and the save is refused.
        if (controle.motoristaRepetido(funcionario.getCodigo(), codigoMotorista) != null) {
            JOptionPane.showMessageDialog(null, "Este funcionário já está cadastrado como Motorista!");
            editFuncionarioCodigo.requestFocus();
            return false;
        }
        motorista.setFuncionarios(funcionario);
        // The inverse of carregarDados: checked stores 0, and unchecked stores 1.
        motorista.setAtivo(ckBloqueado.isSelected() ? 0 : 1);
        // Success needs both a true result from the controller and a code set on the entity,
        // because btSalvarActionPerformed reads that code right after.
        return controle.Salvar(motorista) && motorista.getCodigo() != null;
    }

    private JButton btFechar;
    private JButton btSalvar;
    private JCheckBox ckBloqueado;
    private JTextField editFuncionarioCodigo;
    private JTextField editFuncionarioNome;
    private JLabel lbCodigo;
    private JPanel painelTitulo;
}
