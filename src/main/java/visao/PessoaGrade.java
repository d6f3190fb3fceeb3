/*
 * Shows a filterable, page-by-page list of people inside an internal frame and opens the screens
 * for creating, editing, merging and viewing photos of them (PessoaDetalhe,
 * PessoaUnificarDuplicado, FotosVisualizarDetalhe). Every search, page move and clear ends in
 * carregarDados, which sends the filter texts, the last navigation code and the current page to
 * PessoaControle and refills PessoaTableModel. definePagina must run before that reload, because
 * it moves paginaAtual using the row count of the previous load. Row actions take the selected
 * view row, convert it to the model index and read the person code from index 0 of the row array.
 * The constructor loads no rows and applies the session user's access rights last.
 */
package visao;

import controle.PessoaControle;

import infra.PessoaCellRenderer;
import infra.PessoaTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import main.Fachada;

import modelo.MenuTipoUsuarios;
import modelo.Pessoa;
import modelo.PessoaEnderecos;
import modelo.PessoaTelefones;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Classe PessoaGrade tela de listagem das pessoas
 */
public class PessoaGrade extends JInternalFrame {

    /**
     * Gateway for every data call made here: loading pages, deleting, and fetching a person, main
     * phone and main address for the copy and photo actions. It is created in the constructor,
     * before any handler can trigger a load.
     */
    private PessoaControle controle;
    /**
     * Installed on gradePessoa in carregarLayout; row arrays read back from it carry the person
     * code at index 0 and the name at index 1.
     */
    private PessoaTableModel modelPessoa;
    /**
     * Navigation code of the last request: 1 returns to page 1 (Buscar, Primeiro, Limpar), 2 steps
     * back, 3 steps forward. It starts at 0, is read by definePagina and is also sent with every
     * load.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based page number shown in editPaginaAtual; definePagina never lowers it below 1.
     */
    private int paginaAtual = 1;
    /**
     * Number of rows returned by the most recent load. definePagina compares it with
     * Config.TAMANHO_BLOCO to decide whether a following page may exist; it starts at 0.
     */
    private int totalRegistros = 0;

    /**
     * Método construtor da classe
     */
    public PessoaGrade() {
        // Components must exist before carregarLayout styles them and before permissaoAcesso can
        // hide buttons, so this call comes first.
        initComponents();
        // Kept for the frame's lifetime; nothing is loaded here, so the grid starts empty until a
        // search, Limpar or a navigation button runs carregarDados.
        controle = new PessoaControle();
        carregarLayout();
        // Edit and delete start disabled because no row is selected yet; gradePessoaMouseClicked
        // enables both on the first click on the grid.
        btAlterar.setEnabled(false);
        btExcluir.setEnabled(false);
        // Runs last so its hidden buttons, or its queued dispose, apply to a fully built frame;
        // "getPessoa" is the form key looked up in the session user's menu list.
        permissaoAcesso("getPessoa", SessaoUsuario.menuTipoUsuarios);
    }//PessoaGrade

    /**
     * Método para definir a permissão de acesso ao form
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // Users whose type has a non-zero acessoCompleto skip every check below and keep all
        // buttons. For the others, the menu entry found for form decides: cadastra, altera and
        // excluir equal to 0 hide Novo, Alterar and Excluir respectively, and no entry at all
        // means access is denied.
        MenuTipoUsuarios menu = null;

        // Verifico se o tipo de usuário tem acesso completo
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {

            // Localizo na lista o menu pertencente ao form (grade ou detalhe)
            menu = Biblioteca.localizaMenu(form, menuUsuario);

            // Verifico se o usuário tem acesso ao form 
            if (menu != null) {

                if (menu.getCadastra() == 0) {
                    this.btNovo.setVisible(false);
                }
                if (menu.getAltera() == 0) {
                    // Hiding Alterar also blocks double-click editing, because
                    // gradePessoaMouseClicked checks btAlterar.isVisible() before opening the
                    // form.
                    this.btAlterar.setVisible(false);
                }
                if (menu.getExcluir() == 0) {
                    this.btExcluir.setVisible(false);
                }
            } else {
                // After the message, dispose is queued on the event thread with invokeLater
                // instead of running inside this call, so the constructor that called this method
                // can finish first.
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                EventQueue.invokeLater(
                        new Runnable() {

                            public void run() {
                                dispose();
                            }
                        }
                );
            }
        }
    }//permissaoAcesso

    /**
     * Método que contem a instanciação dos elementos de tela
     */
    private void initComponents() {
        popMenu = new JPopupMenu();
        itemCopiarDados = new JMenuItem();
        itemVisualizarFotos = new JMenuItem();
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        editCodigo = new JTextField();
        jPanel10 = new JPanel();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        editNome = new JTextField();
        jPanel11 = new JPanel();
        jPanel7 = new JPanel();
        jLabel4 = new JLabel();
        jPanel8 = new JPanel();
        editCpfCnpj = new JTextField();
        jPanel9 = new JPanel();
        btBuscar = new JButton();
        btLimpar = new JButton();
        jPanel12 = new JPanel();
        jLabel10 = new JLabel();
        editTelefone = new JTextField();
        jPanel13 = new JPanel();
        jPanel14 = new JPanel();
        jLabel5 = new JLabel();
        editEndereco = new JTextField();
        jPanel15 = new JPanel();
        painelTitulo = new JPanel();
        jLabel3 = new JLabel();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        gradePessoa = new JTable();
        navega = new JPanel();
        jPanel2 = new JPanel();
        btNovo = new JButton();
        btAlterar = new JButton();
        btExcluir = new JButton();
        btOutros = new JButton();
        jPanel5 = new JPanel();
        btFechar = new JButton();
        jPanel16 = new JPanel();
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();

        // Entries of the grid's right-click menu; both act on whichever row is selected when they
        // are chosen, which gradePessoaMousePressed sets to the clicked row.
        itemCopiarDados.setText("Copiar Dados");
        itemCopiarDados.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemCopiarDadosActionPerformed(evt);
            }
        });
        popMenu.add(itemCopiarDados);

        itemVisualizarFotos.setText("Visualizar Foto");
        itemVisualizarFotos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                itemVisualizarFotosActionPerformed(evt);
            }
        });
        popMenu.add(itemVisualizarFotos);

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Pessoa");
        setToolTipText("");
        setFrameIcon(null);
        // Only the closing and closed events do anything; both reset Fachada.pessoaGradeAberto.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });
        // Content pane rows, top to bottom: title (gridy 0), filter panel (1), result grid (2),
        // page navigation (3) and action buttons (4).
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        GridBagLayout jPanel1Layout = new GridBagLayout();
        // Alternating 0 and 5 entries create 5-pixel spacer columns and rows, which is why the
        // filter rows below sit at the even gridy values 0, 2, 4, 6, 8 and 10 and span all 19
        // columns.
        jPanel1Layout.columnWidths = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel1Layout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel1.setLayout(jPanel1Layout);

        GridBagLayout jPanel3Layout = new GridBagLayout();
        // Each filter row uses the same three cells: label at column 0, field at column 2, and a
        // filler panel at column 4 whose weightx of 1.0 takes the spare width so the field stays
        // at the left with its own size.
        jPanel3Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel3Layout.rowHeights = new int[] {0};
        jPanel3.setLayout(jPanel3Layout);

        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setText("Código:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jLabel1, gridBagConstraints);

        editCodigo.setFont(new Font("Tahoma", 1, 11));
        editCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                editCodigoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // ipadx adds 100 pixels to the field's minimum width; the telefone field uses the same
        // padding and the address field uses 300.
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(editCodigo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel10, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 19;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        // Only this first row gets a 5-pixel top inset; the rows below rely on the spacer rows of
        // jPanel1's layout for vertical gaps.
        jPanel1.add(jPanel3, gridBagConstraints);

        GridBagLayout jPanel6Layout = new GridBagLayout();
        jPanel6Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel6Layout.rowHeights = new int[] {0};
        jPanel6.setLayout(jPanel6Layout);

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Nome da pessoa:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel6.add(jLabel2, gridBagConstraints);

        editNome.setFont(new Font("Tahoma", 1, 11));
        editNome.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                editNomeFocusLost(evt);
            }
        });
        editNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                editNomeKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(editNome, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jPanel11, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 19;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel1.add(jPanel6, gridBagConstraints);

        GridBagLayout jPanel7Layout = new GridBagLayout();
        jPanel7Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel7Layout.rowHeights = new int[] {0};
        jPanel7.setLayout(jPanel7Layout);

        jLabel4.setFont(new Font("Tahoma", 1, 11));
        jLabel4.setText("CPF / CNPJ:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel7.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel7.add(jPanel8, gridBagConstraints);

        editCpfCnpj.setFont(new Font("Tahoma", 1, 11));
        editCpfCnpj.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                editCpfCnpjKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 100;
        jPanel7.add(editCpfCnpj, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 19;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel1.add(jPanel7, gridBagConstraints);

        btBuscar.setFont(new Font("Tahoma", 1, 11));
        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        jPanel9.add(btBuscar);

        btLimpar.setFont(new Font("Tahoma", 1, 11));
        btLimpar.setText("Limpar");
        btLimpar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLimparActionPerformed(evt);
            }
        });
        jPanel9.add(btLimpar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 19;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel1.add(jPanel9, gridBagConstraints);

        GridBagLayout jPanel12Layout = new GridBagLayout();
        jPanel12Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel12Layout.rowHeights = new int[] {0};
        jPanel12.setLayout(jPanel12Layout);

        jLabel10.setFont(new Font("Tahoma", 1, 11));
        jLabel10.setText("Telefone:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel12.add(jLabel10, gridBagConstraints);

        editTelefone.setFont(new Font("Tahoma", 1, 11));
        editTelefone.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                editTelefoneKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 100;
        jPanel12.add(editTelefone, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel12.add(jPanel13, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 19;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel1.add(jPanel12, gridBagConstraints);

        GridBagLayout jPanel14Layout = new GridBagLayout();
        jPanel14Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel14Layout.rowHeights = new int[] {0};
        jPanel14.setLayout(jPanel14Layout);

        jLabel5.setFont(new Font("Tahoma", 1, 11));
        jLabel5.setText("Endereço:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        jPanel14.add(jLabel5, gridBagConstraints);

        editEndereco.setFont(new Font("Tahoma", 1, 11));
        editEndereco.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                editEnderecoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The widest padding of the filter fields, giving the address filter more room than the
        // others.
        gridBagConstraints.ipadx = 300;
        jPanel14.add(editEndereco, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel14.add(jPanel15, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 19;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel1.add(jPanel14, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        // Initial title colour; carregarLayout replaces it with Config.PAINEL_TITULO_COR_FUNDO.
        painelTitulo.setBackground(new Color(102, 204, 255));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setFont(new Font("Tahoma", 1, 18));
        jLabel3.setText("Pessoa");
        painelTitulo.add(jLabel3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        jPanel4.setBackground(new Color(255, 102, 102));
        jPanel4.setLayout(new GridBagLayout());

        gradePessoa.setFont(new Font("Arial", 0, 14));
        // Empty placeholder model; carregarLayout swaps in PessoaTableModel before any data can be
        // shown.
        gradePessoa.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // With auto-resize off, the preferred widths set in carregarLayout are kept and the scroll
        // pane scrolls horizontally when the columns are wider than the view.
        gradePessoa.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Columns cannot be dragged into a new order, so the widths that carregarLayout sets by
        // column index stay with the intended headers.
        gradePessoa.getTableHeader().setReorderingAllowed(false);
        // Clicks drive selection, double-click editing and the enabling of Alterar and Excluir;
        // presses are checked for the right button to open popMenu.
        gradePessoa.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                gradePessoaMouseClicked(evt);
            }
            public void mousePressed(MouseEvent evt) {
                gradePessoaMousePressed(evt);
            }
        });
        jScrollPane1.setViewportView(gradePessoa);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel4.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        // weighty 1.0 here and on the scroll pane makes the grid take all extra height when the
        // frame grows, while the other rows keep their preferred height.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(jPanel4, gridBagConstraints);

        navega.setLayout(new GridBagLayout());

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        btNovo.setFont(new Font("Tahoma", 1, 11));
        btNovo.setText("Novo");
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btAlterar.setFont(new Font("Tahoma", 1, 11));
        btAlterar.setText("Alterar");
        btAlterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAlterarActionPerformed(evt);
            }
        });
        jPanel2.add(btAlterar);

        btExcluir.setFont(new Font("Tahoma", 1, 11));
        btExcluir.setText("Excluir");
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel2.add(btExcluir);

        btOutros.setFont(new Font("Tahoma", 1, 11));
        btOutros.setText("Outros");
        btOutros.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOutrosActionPerformed(evt);
            }
        });
        jPanel2.add(btOutros);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        navega.add(jPanel2, gridBagConstraints);

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar");
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel5.add(btFechar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        navega.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 1.0;
        // Bottom row: Novo, Alterar, Excluir and Outros left-aligned in one half, Fechar
        // right-aligned in the other, both halves given equal weight.
        getContentPane().add(navega, gridBagConstraints);

        // Default navigation icons; carregarLayout replaces them when Config.BOTAO_MOSTRAR_IMAGEM
        // is true.
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPrimeiroActionPerformed(evt);
            }
        });
        jPanel16.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel16.add(btAnterior);

        // Read-only page display; only definePagina and carregarLayout write to it.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        jPanel16.add(editPaginaAtual);

        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProximoActionPerformed(evt);
            }
        });
        jPanel16.add(btProximo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel16, gridBagConstraints);

        // Initial frame bounds: 800 by 600 pixels at the top-left corner of its container.
        setBounds(0, 0, 800, 600);
    }//GEN-END:initComponents

    /**
     * Método referente ao botão btBuscar, responsável pela busca específica dos dados
     */
    private void btBuscarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarActionPerformed
        // Buscar and Primeiro share action code 1, so definePagina resets to page 1 before the
        // reload and a new search never starts on a later page.
        this.acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }//GEN-LAST:event_btBuscarActionPerformed

    /**
     * Método referente ao botão btPrimeiro, responsável pela mudança de página da tabela (primeiro)
     */
    private void btPrimeiroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPrimeiroActionPerformed
        // Same path as Buscar; the filter fields are read again on every load, so edits typed
        // since the last search also take effect here.
        this.acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }//GEN-LAST:event_btPrimeiroActionPerformed

    /**
     * Método referente ao botão btAnterior, responsável pela mudança de página da tabela (anterior)
     */
    private void btAnteriorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAnteriorActionPerformed
        // Order matters: definePagina must change paginaAtual before carregarDados sends it. On
        // page 3 this loads page 2; on page 1 it reloads page 1.
        this.acaoBotaoNavegacao = 2;
        definePagina();
        carregarDados();
    }//GEN-LAST:event_btAnteriorActionPerformed

    /**
     * Método referente ao botão btProximo, responsável pela mudança de página da tabela (próximo)
     */
    private void btProximoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btProximoActionPerformed
        // definePagina still sees totalRegistros from the previous load, because carregarDados
        // replaces it only afterwards. If page 2 came back with exactly Config.TAMANHO_BLOCO rows,
        // page 3 is requested; with fewer rows page 2 is reloaded.
        this.acaoBotaoNavegacao = 3;
        definePagina();
        carregarDados();
    }//GEN-LAST:event_btProximoActionPerformed

    /**
     * Método referente ao botão btLimpar, responsável por limpar o layout
     */
    private void btLimparActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btLimparActionPerformed
        limpar();
    }//GEN-LAST:event_btLimparActionPerformed

    /**
     * Método referente ao botão btFechar, responsável por fechar o form
     */
    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // dispose fires the internal frame's closed event, so formInternalFrameClosed resets
        // Fachada.pessoaGradeAberto on this path too.
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Método referente ao botão de exclusão (btExcluir)
     */
    private void btExcluirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        // getSelectedRow gives a view index; because sorting is enabled, it is converted before
        // reading the model, or a different person from the one shown could be deleted.
        int linhaSelecionada = gradePessoa.getSelectedRow();
        if (linhaSelecionada != -1) {
            Object[] vo = modelPessoa.getPessoa(gradePessoa.convertRowIndexToModel(linhaSelecionada));
            // Index 0 of the row array holds the person code and index 1 the name; toString
            // followed by parseInt yields the int that the controller expects.
            int codigo = Integer.parseInt(vo[0].toString());
            String pessoaNome = vo[1].toString();

            int resp = JOptionPane.showConfirmDialog(
                    this,
                    "Deseja realmente excluir a pessoa: " + pessoaNome + "?",
                    "Confirmação",
                    JOptionPane.YES_NO_OPTION);

            if (resp == JOptionPane.YES_OPTION) {
                // Excluir returns the number of affected rows: 0 produces the message about links
                // elsewhere in the system, any other value the success message. The reload that
                // follows keeps the current page and filters.
                int linhaAfetadas = controle.Excluir(codigo);
                if (linhaAfetadas == 0) {
                    JOptionPane.showMessageDialog(null, "Esta pessoa não pode ser removida pois possui vínculos no sistema!");
                } else {
                    JOptionPane.showMessageDialog(null, "Pessoa excluída com sucesso!");
                }
                // Chama o método carregar Dados para que seja levado os novos valores para dentro da grade
                carregarDados();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione a Pessoa a ser excluída!");
        }
    }//GEN-LAST:event_btExcluirActionPerformed

    /**
     * Método responsável pelo evento de click duplo
     */
    private void gradePessoaMouseClicked(MouseEvent evt) {//GEN-FIRST:event_gradePessoaMouseClicked
        int linhaSelecionada = gradePessoa.getSelectedRow();
        // A grade pode estar ordenada; converto a linha da tela para a linha do modelo
        if (linhaSelecionada != -1) {
            linhaSelecionada = gradePessoa.convertRowIndexToModel(linhaSelecionada);
        }
        // Verifica se foi clicado duas vezes
        if (evt.getClickCount() == 2 && btAlterar.isVisible()) {
            // Double-click opens the edit form only while Alterar is visible, so users whose
            // rights hid that button cannot reach editing this way.
            Object[] vo = modelPessoa.getPessoa(linhaSelecionada);
            int codigo = Integer.parseInt(vo[0].toString());
            // Abre o form e passa parâmetro de alteração
            new PessoaDetalhe(null, true, codigo, this).setVisible(true);
        }
        // Runs for every click, single or double, so the first click on the grid enables Alterar
        // and Excluir even though they started disabled.
        btAlterar.setEnabled(true);
        btExcluir.setEnabled(true);
    }//GEN-LAST:event_gradePessoaMouseClicked

    /**
     * Método referente ao botão Novo
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        // Abre o form Pessoa e passa parâmetro de inclusão
        PessoaDetalhe janela = new PessoaDetalhe(null, true, 0, this);
        // Passing 0 as the code is what separates creation from editing, where
        // btAlterarActionPerformed passes the row's code; this grid is handed to the form as its
        // last argument.
        janela.setVisible(true);
    }//GEN-LAST:event_btNovoActionPerformed

    /**
     * Método que captura o código quando o usuário digita o enter
     */
    private void editCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_editCodigoKeyPressed
        // Enter searches like Buscar, returning to page 1.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btBuscarActionPerformed(null);
        }
    }//GEN-LAST:event_editCodigoKeyPressed

    /**
     * Método referente ao botão Alterar
     */
    private void btAlterarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAlterarActionPerformed
        int linhaSelecionada = gradePessoa.getSelectedRow();
        if (linhaSelecionada != -1) {
            // Same view-to-model conversion as delete, so the form opens for the person shown in
            // the selected row even after sorting.
            Object[] vo = modelPessoa.getPessoa(gradePessoa.convertRowIndexToModel(linhaSelecionada));
            int codigo = Integer.parseInt(vo[0].toString());
            // Abre o form Pessoa e passa parâmetro de alteração
            PessoaDetalhe janela = new PessoaDetalhe(null, true, codigo, this);
            janela.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione a Pessoa a ser alterada!");
        }
    }//GEN-LAST:event_btAlterarActionPerformed

    private void editNomeFocusLost(FocusEvent evt) {//GEN-FIRST:event_editNomeFocusLost
    }//GEN-LAST:event_editNomeFocusLost

    /**
     * Método que libera a variavel de controle pessoaGradeAberto
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        // Runs when closing starts; formInternalFrameClosed sets the same flag again, which has no
        // further effect, and it also covers dispose calls such as Fechar's that do not raise a
        // closing event.
        Fachada.pessoaGradeAberto = 0;
    }//GEN-LAST:event_formInternalFrameClosing

    /**
     * Método que libera a variavel de controle pessoaGradeAberto
     */
    private void formInternalFrameClosed(InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
        // Reached on every path that ends the frame, including dispose from Fechar or from the
        // access check.
        Fachada.pessoaGradeAberto = 0;
    }//GEN-LAST:event_formInternalFrameClosed

    /**
     * Método carregar os dados em tela
     */
    private void editNomeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_editNomeKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Passing null is fine because btBuscarActionPerformed never reads its event argument.
            btBuscarActionPerformed(null);
        }
    }//GEN-LAST:event_editNomeKeyPressed

    /**
     * Método carregar os dados em tela
     */
    private void editCpfCnpjKeyPressed(KeyEvent evt) {//GEN-FIRST:event_editCpfCnpjKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the CPF / CNPJ field searches the same way; the digits rule in
            // carregarDados decides whether this text is actually sent.
            btBuscarActionPerformed(null);
        }        
    }//GEN-LAST:event_editCpfCnpjKeyPressed

    /**
     * Método carregar os dados em tela
     */
    private void editTelefoneKeyPressed(KeyEvent evt) {//GEN-FIRST:event_editTelefoneKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the phone field starts a search from page 1 with all current filters.
            btBuscarActionPerformed(null);
        } 
    }//GEN-LAST:event_editTelefoneKeyPressed

    /**
     * Método carregar os dados em tela
     */
    private void editEnderecoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_editEnderecoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the address field starts a search from page 1 with all current filters.
            btBuscarActionPerformed(null);
        }
    }//GEN-LAST:event_editEnderecoKeyPressed

    /**
     * Método que chama a tela de menus do botão Outros
     */
    private void btOutrosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btOutrosActionPerformed
        outrasOpcoes();
    }//GEN-LAST:event_btOutrosActionPerformed

    /**
     * Método que copia os dados da pessoa selecionada
     */
    private void itemCopiarDadosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemCopiarDadosActionPerformed
        copiarDados();
    }//GEN-LAST:event_itemCopiarDadosActionPerformed

    private void gradePessoaMousePressed(MouseEvent evt) {//GEN-FIRST:event_gradePessoaMousePressed
        // Only the right button (BUTTON3) is handled. The cell under the pointer becomes the
        // selection first, so Copiar Dados and Visualizar Foto act on the row that was
        // right-clicked.
        if(evt.getButton() == MouseEvent.BUTTON3) {
            int col = gradePessoa.columnAtPoint(evt.getPoint());
            int row = gradePessoa.rowAtPoint(evt.getPoint());
            // Outside any row or column the point gives -1, the previous selection is left as it
            // was, and the menu still opens.
            if (col != -1 && row != -1) {
                gradePessoa.setColumnSelectionInterval(col, col);
                gradePessoa.setRowSelectionInterval(row, row);
            }
            // Coordinates are in the grid's own space, so the menu appears at the pointer.
            popMenu.show(gradePessoa, evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_gradePessoaMousePressed

    private void itemVisualizarFotosActionPerformed(ActionEvent evt) {//GEN-FIRST:event_itemVisualizarFotosActionPerformed
        visualizarFotos();
    }//GEN-LAST:event_itemVisualizarFotosActionPerformed

    /**
     * Método que busca e recarrega os dados na grade de pessoa
     */
    public void carregarDados() {

        // Verifica o CPF / CNPJ informado
        String cpfCnpj = "";
        // The CPF / CNPJ filter is sent only when the trimmed field reduces to exactly 11 or 14
        // numeric characters, passed to formatoCpfString or formatoCnpjString respectively. For
        // example, "12.345.678/0001-90" reduces to 14 and takes the CNPJ branch, "123" sends an
        // empty string, and an exception in either call also leaves it empty.
        try {
            if (Biblioteca.somenteNumeros(editCpfCnpj.getText().trim()).length() == 11) {
                cpfCnpj = Biblioteca.formatoCpfString(editCpfCnpj.getText().trim());
            } else if (Biblioteca.somenteNumeros(editCpfCnpj.getText().trim()).length() == 14) {
                cpfCnpj = Biblioteca.formatoCnpjString(editCpfCnpj.getText().trim());
            }
        } catch (Exception e) {
        }

        // Defino os parâmetros de busca
        Map parametrosBusca = new HashMap();
        // The other filters go as raw field text, neither trimmed nor checked here. These key
        // strings are the contract with controle.carregarDados, so renaming one changes what the
        // controller receives.
        parametrosBusca.put("codigo", this.editCodigo.getText());
        parametrosBusca.put("nome", this.editNome.getText());
        parametrosBusca.put("cpfCnpj", cpfCnpj);
        parametrosBusca.put("telefone", this.editTelefone.getText());
        parametrosBusca.put("endereco", this.editEndereco.getText());
        // The action code and current page go with every load.
        parametrosBusca.put("acaoBotaoNavegacao", this.acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", this.paginaAtual);

        List<Object[]> dados = new ArrayList<Object[]>();

        // Whatever the controller returns becomes the grid content. Its size is stored as
        // totalRegistros, the count that definePagina uses on the next Próximo.
        dados = controle.carregarDados(parametrosBusca);

        totalRegistros = dados.size();

        // Limpo a grade de dados antes de carregá-los novamente
        modelPessoa.limpar();

        // Carrega os dados no grid
        modelPessoa.addListaPessoa(dados);
    }

    /**
     * Método que define a página atual que será exibida conforme onde o usuário clicar na grade
     */
    private void definePagina() {

        // Caso a ação seja buscar (acaoBotaoNavegacao == 1), sempre volto para a página 1
        if (this.acaoBotaoNavegacao == 1) {
            // Code 1 always lands on page 1, whatever the current page is.
            this.paginaAtual = 1;
        }

        // Caso a ação seja voltar (acaoBotaoNavegacao == 2), mudo a página para a página anterior
        if (this.acaoBotaoNavegacao == 2) {            
            // Stepping back stops at 1: page 4 becomes 3, page 1 stays 1.
            if (this.paginaAtual > 1) {
                this.paginaAtual--;
            }
        // Caso a ação seja avançar (acaoBotaoNavegacao == 3), somente avanço a página se existir mais registros para serem mostrados
        } else if (this.acaoBotaoNavegacao == 3) {
            // A previous page with exactly Config.TAMANHO_BLOCO rows is taken as the sign that
            // more rows may follow; a shorter one leaves the number unchanged. Code 0, the initial
            // value, matches no branch and only refreshes the display.
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                this.paginaAtual++;
            }
        }

        // The display is rewritten on every call, even when the page number did not change.
        editPaginaAtual.setText(String.valueOf(this.paginaAtual));
    }

    /**
     * Método que carrega os parametros de layout
     */
    private void carregarLayout() {

        // The frame icon comes from the /imagens classpath folder using the configured file name,
        // replacing the null set in initComponents.
        setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));

        // Aplico máscara nos campos
        editCodigo.setDocument(new SomenteNumeros(10));
        // Each text field gets its Document from util classes: 200 for name, 20 for CPF / CNPJ, 14
        // for phone and 100 for address, with Config.FORM_CAIXA_ALTA passed to all four. Replacing
        // a Document drops any text already typed, so this runs during construction.
        editNome.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
        editCpfCnpj.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));
        editTelefone.setDocument(new TeclasPermitidas(14, Config.FORM_CAIXA_ALTA));
        editEndereco.setDocument(new TeclasPermitidas(100, Config.FORM_CAIXA_ALTA));

        // Define a cor do foco
        editCodigo.addFocusListener(new MudaCorFoco());
        // One MudaCorFoco instance per field, added alongside the key listeners attached in
        // initComponents.
        editNome.addFocusListener(new MudaCorFoco());
        editCpfCnpj.addFocusListener(new MudaCorFoco());
        editTelefone.addFocusListener(new MudaCorFoco());
        editEndereco.addFocusListener(new MudaCorFoco());

        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        // Formatação da grade

        // Obtenho o model
        modelPessoa = new PessoaTableModel();

        // Aplicando modelo de tabela personalizado
        gradePessoa.setModel(modelPessoa);

        // Seleção de apenas uma linha
        gradePessoa.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Renderizador de tabela personalizado
        gradePessoa.setDefaultRenderer(Object.class, new PessoaCellRenderer());

        //Cabecalho da tabela
        JTableHeader cabecalhoTabela = gradePessoa.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));

        // Ajusto a altura da linha conforme configuração
        gradePessoa.setRowHeight(Config.TABELA_ALTURA_LINHAS);

        // Fonte da tabela
        gradePessoa.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));

        // Ajuste de largura das colunas        
        gradePessoa.getColumnModel().getColumn(0).setPreferredWidth(30);
        // Widths are set by column index 0 to 8, so PessoaTableModel must expose at least nine
        // columns; getColumn fails for a missing index. This runs after setModel has built the
        // columns and before automatic column creation is turned off, so later model changes do
        // not rebuild the columns and lose these widths.
        gradePessoa.getColumnModel().getColumn(1).setPreferredWidth(100);
        gradePessoa.getColumnModel().getColumn(2).setPreferredWidth(300);
        gradePessoa.getColumnModel().getColumn(3).setPreferredWidth(300);
        gradePessoa.getColumnModel().getColumn(4).setPreferredWidth(100);
        gradePessoa.getColumnModel().getColumn(5).setPreferredWidth(150);
        gradePessoa.getColumnModel().getColumn(6).setPreferredWidth(200);
        gradePessoa.getColumnModel().getColumn(7).setPreferredWidth(100);
        gradePessoa.getColumnModel().getColumn(8).setPreferredWidth(100);

        // Impede que as colunas configuradas sejam recriadas a partir do modelo
        gradePessoa.setAutoCreateColumnsFromModel(false);

        // Seleção de apenas uma linha
        gradePessoa.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Ordenação ligada a todas as colunas
        gradePessoa.setAutoCreateRowSorter(true);

        // Viewport and table share one background, so the empty area below the last row matches
        // the rows.
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        gradePessoa.setBackground(Config.TABELA_COR_FUNDO);

        // Carrego as imagens dos botões
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            // When enabled, these configured icons replace the defaults loaded in initComponents
            // for the three navigation buttons and add icons to the other buttons.
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));                
        }
        
        // Cor de preenchimento do título
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);                
        
        // Shows page 1 before any search has run.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        
        // Seto o foco na caixa nome
        editNome.requestFocus();
    }

    /**
     * Método que limpa o layout
     */
    public void limpar() {
        // Public so other code can reset the grid. All five filters are cleared, then action code
        // 1 returns paging to page 1 and the list is reloaded with empty filters.
        editCodigo.setText("");
        editNome.setText("");
        editCpfCnpj.setText("");
        editTelefone.setText("");
        editEndereco.setText("");
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    /**
     * Método que gera o menu de outras opções para o usuário
     */
    private void outrasOpcoes() {

        JMenuItem item1 = new javax.swing.JMenuItem("Importar Pessoa do XML da NF-e");
        item1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
            }
        });

        // Selecting this entry calls unificarPessoaDuplicada, which opens the merge dialog with
        // this grid as an argument.
        JMenuItem item2 = new javax.swing.JMenuItem("Unificar Pessoa Duplicada");
        item2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                unificarPessoaDuplicada();
            }
        });

        // Crio o menu, adiciono os itens e defino a localização
        JPopupMenu popup = new JPopupMenu();
        popup.add(item2);
        // A new popup is built on each click on Outros and shown 10 pixels right of and below the
        // button's top-left corner.
        popup.show(btOutros, 10, 10);
    }

    /**
     * Método que copia os dados da pessoa selecionada para a área de transferência, para serem colados em qualquer campo de texto (Ctrl+V)
     */
    private void copiarDados() {

        try {
            // With no selected row nothing happens, and unlike edit and delete no message is
            // shown.
            int linhaSelecionada = gradePessoa.getSelectedRow();
            if (linhaSelecionada != -1) {

                // Obtenho o vo da tabela
                Object[] vo = modelPessoa.getPessoa(gradePessoa.convertRowIndexToModel(linhaSelecionada));

                // Obtenho os parâmetros necessários
                int codigo = Integer.parseInt(vo[0].toString());

                // Retorna a Pessoa
                Pessoa pessoa = controle.dadosPessoa(codigo);

                // Retorna o telefone principal da pessoa
                PessoaTelefones telefone = controle.dadosTelefonePrincipal(codigo);

                // Retorna o endereço principal da pessoa
                PessoaEnderecos endereco = controle.dadosEnderecoPrincipal(codigo);

                // Clipboard text, line by line: name, e-mail if present, address as "type street,
                // number - district", then "city (state code)", then CEP, then main phone. For
                // example, tipo Rua, logradouro Flores, numero 10, bairro Centro, city Recife,
                // sigla PE and CEP 50000-000 give "Rua Flores, 10 - Centro", "Recife (PE)" and
                // "50000-000".
                StringBuilder dados = new StringBuilder();
                dados.append(pessoa.getNome()).append("\n");
                
                // A missing e-mail adds no line at all instead of a blank one.
                if (pessoa.getEmail() != null){
                    dados.append(pessoa.getEmail()).append("\n");
                }

                if (endereco != null) {
                    dados.append(endereco.getTipoEndereco().getDescricao()).append(" ");
                    dados.append(endereco.getLogradouro()).append("");
                    if (endereco.getNumero() != null) {
                        dados.append(", ").append(endereco.getNumero());
                    }
                    if (endereco.getBairro() != null) {
                        dados.append(" - ").append(endereco.getBairro());
                    }
                    if (endereco.getCidades() != null) {
                        dados.append("\n");
                        dados.append(endereco.getCidades().getDescricao());
                        dados.append(" (").append(endereco.getCidades().getEstados().getSigla()).append(")");
                    }

                    // The CEP is written as stored, and only when its numeric characters come to
                    // exactly 8; "50000-000" qualifies, while a 5-digit value is left out.
                    if (endereco.getCep() != null && Biblioteca.somenteNumeros(endereco.getCep()).length() == 8) {
                        dados.append("\n");
                        dados.append(endereco.getCep());
                    }

                }

                // The phone goes last on its own line, and only when a main phone exists.
                if (telefone != null) {
                    dados.append("\n");
                    dados.append(telefone.getNumero());
                }

                // Passo o texto para a área de transferência
                Biblioteca.textoAreaTransferencia(dados.toString());
            }
        } catch (Exception e) {
            // Any failure, including one from the three lookups, is printed. Because the clipboard
            // call is the last step of the try block, nothing is copied in that case.
            e.printStackTrace();
        }
        
    }
    
    /**
     * Ativa o form visualizar foto e passa as fotos da pessoa
     */
    private void visualizarFotos() {
        try {
            int linhaSelecionada = gradePessoa.getSelectedRow();
            if (linhaSelecionada != -1) {

                // Obtenho o vo da tabela
                Object[] vo = modelPessoa.getPessoa(gradePessoa.convertRowIndexToModel(linhaSelecionada));

                // Obtenho os parâmetros necessários
                Pessoa pessoa = controle.dadosPessoa(Integer.parseInt(vo[0].toString()));

                // Only a non-null, non-empty file name counts as a photo. The path is
                // Config.DIRETORIO_IMAGENS_PESSOA joined directly to that name, with no separator
                // added, inside a one-element list for the viewer.
                if (pessoa.getFoto() != null && !pessoa.getFoto().equals("")) {

                    List<String> listaFotos = new ArrayList<String>();
                    listaFotos.add(Config.DIRETORIO_IMAGENS_PESSOA + pessoa.getFoto());
                    
                    // Ativo a tela
                    new FotosVisualizarDetalhe(null, true, listaFotos).setVisible(true);

                } else {
                    // Shown for a selected person without a photo; when no row is selected,
                    // nothing is shown at all.
                    JOptionPane.showMessageDialog(null, "Nenhuma imagem encontrada!");
                }
            }
        } catch (Exception e) {
            // Any failure, such as a code that does not parse, is printed, and no viewer opens.
            e.printStackTrace();
        }
    }

    /**
     * Método que ativa a tela de unificação de pessoas
     */
    private void unificarPessoaDuplicada() {
        // The merge dialog receives this grid, in the same way that PessoaDetalhe does.
        new PessoaUnificarDuplicado(null, true, this).setVisible(true);        
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btAlterar;
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btExcluir;
    private JButton btFechar;
    private JButton btLimpar;
    private JButton btNovo;
    private JButton btOutros;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JTextField editCodigo;
    private JTextField editCpfCnpj;
    private JTextField editEndereco;
    private JTextField editNome;
    /**
     * Read-only page display in the navigation row; definePagina keeps it equal to paginaAtual.
     */
    private JTextField editPaginaAtual;
    private JTextField editTelefone;
    /**
     * Result table. Sorting is enabled in carregarLayout, so every row index read from it is a
     * view index and must pass through convertRowIndexToModel before use with modelPessoa.
     */
    private JTable gradePessoa;
    private JMenuItem itemCopiarDados;
    private JMenuItem itemVisualizarFotos;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JPanel navega;
    private JPanel painelTitulo;
    /**
     * Right-click menu for the grid, built once in initComponents and shown again on each right
     * click; it is separate from the popup that outrasOpcoes builds on every click.
     */
    private JPopupMenu popMenu;
    // End of variables declaration//GEN-END:variables
}
