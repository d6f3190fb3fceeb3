/*
 * Edits one state record, fetched by code through EstadosControle: description, sigla and IBGE
 * code are written back, and the grid that opened the dialog is asked to reload. The constructor
 * order matters: initComponents builds the widgets, then carregarLayout installs the filtering
 * documents. Only after that does carregarDados fill the text, because setDocument replaces a
 * field's document and would discard text set earlier. permissaoAcesso runs last and can hide
 * Salvar.
 */
package visao;

import controle.EstadosControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.Estados;
import modelo.MenuTipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Edits a state (name, sigla, IBGE code); opened by EstadosGrade, which it reloads after saving.
 */
public class EstadosDetalhe extends JDialog {

    /**
     * Loaded by carregarDados and edited in place by the save handler.
     */
    private Estados estado;
    private int codigoEstado;
    private EstadosControle controle;
    /**
     * May be null; the save handler checks it before asking the grid to reload.
     */
    private EstadosGrade grade;

    public EstadosDetalhe(java.awt.Frame parent, boolean modal, int codigoEstado, EstadosGrade grade) {
        super(parent, modal);
        initComponents();
        this.grade = grade;
        this.codigoEstado = codigoEstado;
        controle = new EstadosControle();
        carregarLayout();
        carregarDados();
        // Uses the same menu key as EstadosGrade, so both windows share one permission entry.
        permissaoAcesso("getEstados", SessaoUsuario.menuTipoUsuarios);
    }

    /** Verifica se o usuário tem acesso completo, senão, verifica as permissões de cada menu */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // Users with full access skip the check. Otherwise Salvar is hidden when the menu entry is
        // missing or grants no change right (getAltera 0), and the dialog stays open in read-only
        // form.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu == null || menu.getAltera() == 0) {
                btSalvar.setVisible(false);
            }
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Estado");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel labelTitulo = new JLabel("Estado");
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        getContentPane().add(painelTitulo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        JPanel painelDados = new JPanel(new GridBagLayout());
        painelDados.setBorder(BorderFactory.createEtchedBorder());
        painelDados.add(rotulo("Código:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        lbCodigo = new JLabel("");
        lbCodigo.setFont(new Font("Tahoma", Font.BOLD, 12));
        painelDados.add(lbCodigo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        editDescricao = new JTextField();
        editDescricao.setFont(new Font("Tahoma", Font.BOLD, 12));
        painelDados.add(rotulo("Descrição:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        // The ipadx values (300, 30 and 60) widen the description, sigla and IBGE fields beyond
        // their preferred size.
        painelDados.add(editDescricao, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 300, 0));
        editSigla = new JTextField();
        editSigla.setFont(new Font("Tahoma", Font.BOLD, 12));
        painelDados.add(rotulo("Sigla:"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelDados.add(editSigla, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 30, 0));
        editCodigoIbge = new JTextField();
        editCodigoIbge.setFont(new Font("Tahoma", Font.BOLD, 12));
        painelDados.add(rotulo("Código IBGE:"), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelDados.add(editCodigoIbge, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 60, 0));
        // An empty panel with weight 1 in both directions absorbs spare space, which keeps the
        // fields packed at the top left.
        painelDados.add(new JPanel(), new GridBagConstraints(2, 4, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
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

        setSize(450, 250);
        setLocationRelativeTo(null);
    }

    private JLabel rotulo(String texto) {
        JLabel label = new JLabel(texto);
        label.setFont(new Font("Tahoma", Font.BOLD, 11));
        return label;
    }

    /**
     * Checks the description, then the sigla length, and stops at the first failure: "S" or "SPX"
     * fails, while "SP" passes. A blank IBGE code is saved as null; otherwise it is parsed to an
     * Integer. On success the grid reloads but the dialog stays open. When Salvar returns false,
     * no message appears here.
     */
    private void btSalvarActionPerformed(ActionEvent evt) {
        if (editDescricao.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Descrição!");
            editDescricao.requestFocus();
        } else if (editSigla.getText().trim().length() != 2) {
            JOptionPane.showMessageDialog(null, "A sigla deve ter duas letras!");
            editSigla.requestFocus();
        } else {
            estado.setDescricao(editDescricao.getText().trim());
            estado.setSigla(editSigla.getText().trim());
            estado.setCodigoIbge(editCodigoIbge.getText().trim().isEmpty() ? null : Integer.valueOf(editCodigoIbge.getText().trim()));
            if (controle.Salvar(estado)) {
                JOptionPane.showMessageDialog(null, "Dados salvos com sucesso!");
                if (grade != null) {
                    grade.carregarDados();
                }
            }
        }
    }

    /**
     * Must run before carregarDados, because the new documents replace the fields' contents.
     */
    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        editDescricao.setDocument(new TeclasPermitidas(50, false));
        editSigla.setDocument(new TeclasPermitidas(2, true));
        editCodigoIbge.setDocument(new SomenteNumeros(2));
        editDescricao.addFocusListener(new MudaCorFoco());
        editSigla.addFocusListener(new MudaCorFoco());
        editCodigoIbge.addFocusListener(new MudaCorFoco());
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    /**
     * The code label shows the requested code, not one read from the record. A null IBGE code
     * becomes an empty field.
     */
    private void carregarDados() {
        estado = controle.dadosEstado(codigoEstado);
        lbCodigo.setText(String.valueOf(codigoEstado));
        editDescricao.setText(estado.getDescricao());
        editSigla.setText(estado.getSigla());
        editCodigoIbge.setText(estado.getCodigoIbge() == null ? "" : estado.getCodigoIbge().toString());
    }

    private JButton btFechar;
    private JButton btSalvar;
    private JTextField editCodigoIbge;
    private JTextField editDescricao;
    private JTextField editSigla;
    private JLabel lbCodigo;
    private JPanel painelTitulo;
}
