/*
 * Edits one user type and its permission flags for each menu item. The constructor creates the
 * widgets, carregarLayout installs the table model, and carregarDados fills it from the stored
 * type, or from an empty one when the code is 0, and from the full menu item list. permissaoAcesso
 * then hides Salvar if the session user lacks the right. salvar writes the check boxes back into
 * tipoUsuario's MenuTipoUsuarios objects, creating any that are missing; on success it refreshes
 * the calling grade and closes.
 */
package visao;

import controle.MenuItensControle;
import controle.TipoUsuariosControle;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import modelo.MenuItens;
import modelo.MenuTipoUsuarios;
import modelo.TipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.TeclasPermitidas;

/**
 * Cadastro de um tipo de usuario: descricao, acesso completo e, para cada item de menu, as
 * permissoes visualiza, cadastra, altera e exclui que o permissaoAcesso de cada tela le.
 */
public class TipoUsuariosDetalhe extends JDialog {

    /**
     * Index of the first check-box column. Columns 0 and 1 are read-only text, and the four flags
     * follow in the order visualiza, cadastra, altera, exclui.
     */
    private static final int COLUNA_VISUALIZA = 2;

    private TipoUsuariosControle controle;
    /**
     * Grid to reload after a successful save; it may be null.
     */
    private TipoUsuariosGrade grade;
    /** 0 = novo tipo. */
    private int codigoTipoUsuario;
    /**
     * The type being edited. Its permission list is both the source of the table and the target of
     * salvar, so permissions that were already loaded are updated in place.
     */
    private TipoUsuarios tipoUsuario;
    /**
     * Menu items in table row order: row i of modelo always belongs to itens.get(i), and salvar
     * relies on that.
     */
    private List<MenuItens> itens;
    private DefaultTableModel modelo;

    /**
     * The order matters. The widgets must exist before carregarLayout installs modelo, modelo must
     * exist before carregarDados adds rows, and codigoTipoUsuario must be set before carregarDados
     * and permissaoAcesso read it.
     */
    public TipoUsuariosDetalhe(java.awt.Frame parent, boolean modal, int codigoTipoUsuario, TipoUsuariosGrade grade) {
        super(parent, modal);
        initComponents();
        this.grade = grade;
        this.codigoTipoUsuario = codigoTipoUsuario;
        controle = new TipoUsuariosControle();
        carregarLayout();
        carregarDados();
        permissaoAcesso("getTipoUsuarios", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Applies only to users whose type lacks full access, using their entry for getTipoUsuarios. A
     * new type needs cadastra and an existing one needs altera; otherwise Salvar is hidden. With
     * no entry at all, access is denied and the dialog is disposed.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if ((codigoTipoUsuario == 0 && menu.getCadastra() == 0) || (codigoTipoUsuario > 0 && menu.getAltera() == 0)) {
                    btSalvar.setVisible(false);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // dispose is queued on the event queue instead of being called while the
                // constructor is still running.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    /**
     * The permissions table is the only cell with vertical weight, so it takes all extra height;
     * the title and button rows span both columns.
     */
    private void initComponents() {
        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Cadastro de Tipos de Usuário");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(titulo);
        lbCodigo = new JLabel();
        editDescricao = new JTextField();
        ckAcessoCompleto = new JCheckBox("Acesso completo (todas as telas e ações)");
        gradePermissoes = new JTable();
        btSalvar = new JButton("Salvar");
        btFechar = new JButton("Fechar");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Tipos de Usuário");
        getContentPane().setLayout(new GridBagLayout());

        GridBagConstraints c = restricao(0, 0, 1);
        c.gridwidth = 2;
        getContentPane().add(painelTitulo, c);
        getContentPane().add(rotulo("Código:"), restricao(0, 1, 0));
        getContentPane().add(lbCodigo, restricao(1, 1, 1));
        getContentPane().add(rotulo("Descrição:"), restricao(0, 2, 0));
        getContentPane().add(editDescricao, restricao(1, 2, 1));
        getContentPane().add(ckAcessoCompleto, restricao(1, 3, 1));
        c = restricao(0, 4, 1);
        c.gridwidth = 2;
        c.weighty = 1;
        getContentPane().add(new JScrollPane(gradePermissoes), c);
        JPanel controles = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        controles.add(btSalvar);
        controles.add(btFechar);
        c = restricao(0, 5, 1);
        c.gridwidth = 2;
        getContentPane().add(controles, c);

        // Turning on full access only disables the table; salvar still stores the table's flags as
        // they stand.
        ckAcessoCompleto.addActionListener(e -> gradePermissoes.setEnabled(!ckAcessoCompleto.isSelected()));
        btSalvar.addActionListener(e -> salvar());
        btFechar.addActionListener(e -> dispose());

        setSize(700, 550);
        setLocationRelativeTo(null);
    }

    private static JLabel rotulo(String texto) {
        JLabel rotulo = new JLabel(texto);
        rotulo.setFont(new Font("Tahoma", Font.BOLD, 11));
        return rotulo;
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
        editDescricao.setDocument(new TeclasPermitidas(60, Config.FORM_CAIXA_ALTA));
        editDescricao.addFocusListener(new MudaCorFoco());
        // Columns from COLUNA_VISUALIZA onward report Boolean, so JTable draws and edits them as
        // check boxes; the two text columns cannot be edited.
        modelo = new DefaultTableModel(new Object[] { "MENU", "TELA", "VISUALIZA", "CADASTRA", "ALTERA", "EXCLUI" }, 0) {
            public Class<?> getColumnClass(int coluna) {
                return coluna >= COLUNA_VISUALIZA ? Boolean.class : String.class;
            }

            public boolean isCellEditable(int linha, int coluna) {
                return coluna >= COLUNA_VISUALIZA;
            }
        };
        gradePermissoes.setModel(modelo);
        gradePermissoes.getTableHeader().setReorderingAllowed(false);
        gradePermissoes.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        gradePermissoes.getColumnModel().getColumn(0).setPreferredWidth(120);
        gradePermissoes.getColumnModel().getColumn(1).setPreferredWidth(260);
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
    }

    /**
     * Uma linha por item de menu; um item sem permissao gravada aparece desmarcado.
     */
    private void carregarDados() {
        // A positive code loads the stored type. Code 0 starts a new one with an empty permission
        // list, so permissao finds nothing and every row starts unchecked.
        if (codigoTipoUsuario > 0) {
            tipoUsuario = controle.dadosTipoUsuario(codigoTipoUsuario);
            lbCodigo.setText(String.valueOf(codigoTipoUsuario));
            editDescricao.setText(tipoUsuario.getDescricao());
            // Any non-zero stored value counts as full access.
            ckAcessoCompleto.setSelected(tipoUsuario.getAcessoCompleto() != 0);
        } else {
            tipoUsuario = new TipoUsuarios();
            tipoUsuario.setListaMenuTipoUsuarios(new ArrayList<MenuTipoUsuarios>());
        }
        // This is set after the check box is loaded because setSelected does not fire the action
        // listener that normally keeps the table enabled state in step.
        gradePermissoes.setEnabled(!ckAcessoCompleto.isSelected());
        // Every menu item gets a row, whether or not the type has a permission stored for it.
        itens = new MenuItensControle().carregarDadosSubMenuLista();
        for (MenuItens item : itens) {
            MenuTipoUsuarios p = permissao(item);
            // A flag shows checked only when its stored value is 1. For example, a permission with
            // visualiza 1 and cadastra 0 shows VISUALIZA checked and CADASTRA unchecked.
            modelo.addRow(new Object[] { item.getMenu().getDescricao(), item.getDescricao(),
                p != null && p.getVisualiza() == 1, p != null && p.getCadastra() == 1, p != null && p.getAltera() == 1, p != null && p.getExcluir() == 1 });
        }
    }

    /**
     * Linear search by menu item code using equals, returning the first match or null. It runs
     * once per row on both load and save, so the work grows with items times permissions.
     */
    private MenuTipoUsuarios permissao(MenuItens item) {
        for (MenuTipoUsuarios p : tipoUsuario.getListaMenuTipoUsuarios()) {
            if (p.getMenuItens().getCodigo().equals(item.getCodigo())) {
                return p;
            }
        }
        return null;
    }

    /**
     * Boolean.TRUE gives 1; null or any other value gives 0.
     */
    private static int marcado(Object valor) {
        return Boolean.TRUE.equals(valor) ? 1 : 0;
    }

    private void salvar() {
        // Commits a check box that is still being edited, so its value is in the model before the
        // loop below reads it.
        if (gradePermissoes.isEditing()) {
            gradePermissoes.getCellEditor().stopCellEditing();
        }
        if (editDescricao.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Informe a descrição do tipo de usuário!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            editDescricao.requestFocus();
            return;
        }
        tipoUsuario.setDescricao(editDescricao.getText().trim());
        tipoUsuario.setAcessoCompleto(ckAcessoCompleto.isSelected() ? 1 : 0);
        // Row i maps to itens.get(i). An item without a permission gets a new MenuTipoUsuarios
        // linked to this type and appended to its list; existing ones are overwritten.
        for (int i = 0; i < itens.size(); i++) {
            MenuTipoUsuarios p = permissao(itens.get(i));
            if (p == null) {
                p = new MenuTipoUsuarios();
                p.setMenuItens(itens.get(i));
                p.setTipoUsuarios(tipoUsuario);
                tipoUsuario.getListaMenuTipoUsuarios().add(p);
            }
            p.setVisualiza(marcado(modelo.getValueAt(i, COLUNA_VISUALIZA)));
            p.setCadastra(marcado(modelo.getValueAt(i, COLUNA_VISUALIZA + 1)));
            p.setAltera(marcado(modelo.getValueAt(i, COLUNA_VISUALIZA + 2)));
            p.setExcluir(marcado(modelo.getValueAt(i, COLUNA_VISUALIZA + 3)));
        }
        // The grade is reloaded and the dialog closed only on success; on failure the dialog stays
        // open with the edits intact.
        if (controle.Salvar(tipoUsuario)) {
            JOptionPane.showMessageDialog(this, "Tipo de usuário salvo com sucesso!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            if (grade != null) {
                grade.carregarDados();
            }
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Erro ao salvar o tipo de usuário!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    private JButton btFechar;
    private JButton btSalvar;
    private JCheckBox ckAcessoCompleto;
    private JTextField editDescricao;
    private JTable gradePermissoes;
    private JLabel lbCodigo;
    private JPanel painelTitulo;
}
