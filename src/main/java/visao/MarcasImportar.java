/*
 * Runs a Swing dialog that searches brands by code and name, pages through the results and hands
 * one chosen Marcas back to the caller through getMarca. The constructor builds the widgets,
 * creates the controller, installs the table model and styling, then loads the first page;
 * carregarLayout must run before carregarDados because the load writes into modelMarcas. Each
 * search or paging button stores an action code in acaoBotaoNavegacao, definePagina turns it into
 * a new paginaAtual, and carregarDados sends both fields and both filters to MarcasControle. The
 * size of the returned list is kept in totalRegistros and decides whether the next "next page"
 * click may advance. A double-click or Selecionar stores the row's Marcas and disposes the dialog,
 * while Fechar disposes it without touching marca.
 */
package visao;

import controle.MarcasControle;

import infra.GenericoCellRenderer;
import infra.MarcasTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import modelo.Marcas;

import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;
import util.TeclasPermitidas;

public class MarcasImportar extends JDialog {

    /**
     * Created in the constructor after initComponents; every load goes through its carregarDados
     * with the filter map built below.
     */
    private MarcasControle controle;
    /**
     * Null until carregarLayout assigns it. No row sorter is installed on the grid, so a selected
     * view row index is passed straight to getMarcas as a model index.
     */
    private MarcasTableModel modelMarcas;

    /**
     * Action code for the next load: 0 on the first load from the constructor, 1 for search or
     * first page, 2 for previous, 3 for next. It is also sent to the controller, and it keeps its
     * last value for loads that do not set it, such as the one after Novo.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based page number; it starts at 1 and definePagina never lowers it below 1.
     */
    private int paginaAtual = 1;
    /**
     * Holds the number of rows the last load returned, not a grand total, so it is at most one
     * page's worth when the controller returns pages of Config.TAMANHO_BLOCO rows.
     */
    private int totalRegistros = 0;
    /**
     * Set only when a row is chosen, so it stays null if the dialog is closed without a choice.
     */
    private Marcas marca;

    /**
     * Meant to be read after the dialog closes; with a modal dialog that is right after
     * setVisible(true) returns.
     */
    public Marcas getMarca() {
        return marca;
    }

    /**
     * The order is required: initComponents creates the fields that carregarLayout styles, and
     * carregarLayout creates the table model that carregarDados fills.
     */
    public MarcasImportar(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        controle = new MarcasControle();
        carregarLayout();
        carregarDados();
    }

    private void initComponents() {

        painelTitulo = new JPanel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        txtNome = new JTextField();
        btBuscar = new JButton();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        btSelecionar = new JButton();
        btNovo = new JButton();
        jPanel5 = new JPanel();
        btFechar = new JButton();
        jPanel6 = new JPanel();
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buscar Marca");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(255, 255, 255));
        painelTitulo.setPreferredSize(new Dimension(700, 50));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Buscar Marca");
        painelTitulo.add(jLabel3);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        GridBagLayout jPanel2Layout = new GridBagLayout();
        // Even columns hold the code field, the name field and the Buscar button; the odd entries
        // are 5-pixel gaps between them, and row 1 is likewise a 5-pixel gap between the labels
        // and the inputs.
        jPanel2Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel2Layout.rowHeights = new int[] {0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        jLabel2.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setText("Nome da Marca:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints);

        txtNome.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(txtNome, gridBagConstraints);

        // These icons are replaced in carregarLayout when Config.BOTAO_MOSTRAR_IMAGEM is set, so
        // the paths here only matter when it is not.
        btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_view.png"))); // NOI18N
        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(btBuscar, gridBagConstraints);

        jLabel1.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel1.setText("Código:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel2.add(jLabel1, gridBagConstraints);

        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Adds 100 pixels to the code field's width beyond its preferred size, since that field
        // has no weightx to grow with the dialog.
        gridBagConstraints.ipadx = 100;
        jPanel2.add(txtCodigo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        jScrollPane1.setAutoscrolls(true);

        // Placeholder with no columns; carregarLayout swaps in MarcasTableModel before any data is
        // shown.
        grade.setModel(new DefaultTableModel(
                new Object [][]{},
                new String [] {}
        ));
        grade.getTableHeader().setReorderingAllowed(false);
        grade.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                gradeMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grade);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jScrollPane1, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        btSelecionar.setText("Selecionar");
        btSelecionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        jPanel4.add(btSelecionar);

        btNovo.setText("Novo");
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel4.add(btNovo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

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
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(jPanel3, gridBagConstraints);

        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif"))); // NOI18N
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPrimeiroActionPerformed(evt);
            }
        });
        jPanel6.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif"))); // NOI18N
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel6.add(btAnterior);

        // Display only: definePagina and carregarLayout are the only writers of this field.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        jPanel6.add(editPaginaAtual);

        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif"))); // NOI18N
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProximoActionPerformed(evt);
            }
        });
        jPanel6.add(btProximo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel6, gridBagConstraints);

        setSize(new Dimension(656, 518));
        setLocationRelativeTo(null);
    }

    /**
     * Code 1 makes definePagina reset to page 1, so a new filter never opens on the page reached
     * under the old one; for example, on page 4, Buscar loads page 1.
     */
    private void btBuscarActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    /**
     * The first click of a double-click already selects the row, so by the second click
     * getSelectedRow normally returns it; -1 means no row is selected and nothing happens.
     */
    private void gradeMouseClicked(MouseEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        if (evt.getClickCount() == 2 && linhaSelecionada != -1) {
            marca = modelMarcas.getMarcas(linhaSelecionada);
            dispose();
        }
    }

    /**
     * Enter searches from page 1, exactly like Buscar. The same holds for txtCodigo.
     */
    private void txtNomeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The handler ignores its event, so null is passed.
            btBuscarActionPerformed(null);
        }
    }

    /**
     * Leaves marca as it is, so the caller sees no selection.
     */
    private void btFecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Same effect as Buscar: page 1 with the current filters.
     */
    private void btPrimeiroActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    /**
     * Code 2 steps back one page; on page 1 the page stays 1 and the same page is reloaded.
     */
    private void btAnteriorActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 2;
        definePagina();
        carregarDados();
    }

    /**
     * Code 3 only advances when the last load filled a whole block. With a block size of 20, for
     * example, a load of 20 rows moves page 3 to 4, while 13 rows keeps page 3. An empty later
     * page sets totalRegistros to 0, which stops further advances.
     */
    private void btProximoActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 3;
        definePagina();
        carregarDados();
    }

    private void txtCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btBuscarActionPerformed(null);
        }
    }

    /**
     * Same result as a double-click, but with no selection it shows an error message instead of
     * closing.
     */
    private void btSelecionarActionPerformed(ActionEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            marca = modelMarcas.getMarcas(linhaSelecionada);
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The detail dialog is built with parent null and the modal flag true. The grid is reloaded
     * afterwards with the current filters, page and last action code, so it reflects any brand
     * added there.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        new MarcasDetalhe(null, true, 0, null).setVisible(true);
        carregarDados();
    }

    /**
     * Public so code outside the dialog can also reload the grid. The filters go in as the raw
     * field text, which is an empty string when a field is blank; the page and action code go in
     * as boxed integers. The model is cleared before the new list is added, so the grid always
     * shows only the latest result.
     */
    public void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("codigo", txtCodigo.getText());
        parametrosBusca.put("descricao", txtNome.getText());
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);

        List<Marcas> dados = controle.carregarDados(parametrosBusca);
        // Read by definePagina on the next "next" click to decide whether another page can exist.
        totalRegistros = dados.size();
        modelMarcas.limpar();
        modelMarcas.addListaMarcas(dados);
    }

    /**
     * Code 0 leaves the page alone, code 1 resets it, code 2 decrements it while above 1, and code
     * 3 increments it only after a full block. For example, page 2 with code 2 becomes 1, and page
     * 1 with code 2 stays 1. The label is refreshed on every call.
     */
    private void definePagina() {
        if (acaoBotaoNavegacao == 1) {
            paginaAtual = 1;
        }

        if (acaoBotaoNavegacao == 2) {
            if (paginaAtual > 1) {
                paginaAtual--;
            }
        } else if (acaoBotaoNavegacao == 3) {
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                paginaAtual++;
            }
        }
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Runs once from the constructor after initComponents; it replaces the text field documents
     * while the fields are still empty, so no typed text is lost.
     */
    private void carregarLayout() {
        java.net.URL caminhoImg = this.getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM);
        ImageIcon icone = new ImageIcon(caminhoImg);
        setIconImage(icone.getImage());

        // The numeric-only document keeps the code filter digits-only before it is sent to the
        // controller as text.
        txtNome.setDocument(new TeclasPermitidas(50, Config.FORM_CAIXA_ALTA));
        txtCodigo.setDocument(new SomenteNumeros());
        txtNome.addFocusListener(new MudaCorFoco());
        txtCodigo.addFocusListener(new MudaCorFoco());

        // Setting the model while automatic column creation is still on builds the columns from
        // MarcasTableModel. Columns 0 and 1 must therefore exist for the width calls below.
        modelMarcas = new MarcasTableModel();
        grade.setModel(modelMarcas);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());

        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));

        grade.getColumnModel().getColumn(0).setPreferredWidth(100);
        grade.getColumnModel().getColumn(1).setPreferredWidth(400);

        // Turned off after the widths are set, so later structure changes in the model do not
        // rebuild the columns and reset those widths.
        grade.setAutoCreateColumnsFromModel(false);
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grade.setAutoCreateRowSorter(false);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);

        // Overrides the icons set in initComponents with the images named in Config; otherwise
        // those earlier icons stay in place.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btSelecionar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPORTAR_SELECIONAR)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
        }

        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Shows the starting page, 1, before any navigation button has called definePagina.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        txtNome.requestFocus();
    }


    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btFechar;
    private JButton btNovo;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSelecionar;
    private JTextField editPaginaAtual;
    private JTable grade;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
    private JTextField txtCodigo;
    private JTextField txtNome;

}
