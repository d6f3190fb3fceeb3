/*
 * Shows a lookup window that filters CSOSN records by code and description and lists them one
 * block at a time in a table. The constructor builds the widgets in initComponents, restyles them
 * and swaps in a CsosnBTableModel in carregarLayout, then loads the first block through
 * CsosnBControle in carregarDados. Each search or navigation button sets acaoBotaoNavegacao;
 * definePagina turns it into paginaAtual; carregarDados then sends filters, action and page to the
 * controller and refills the model. A double click or Selecionar stores the chosen row in csosnB
 * and disposes the window, and that is how the caller gets the result.
 */
package visao;

import controle.CsosnBControle;

import infra.CsosnBTableModel;
import infra.GenericoCellRenderer;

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

import modelo.CsosnB;

import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Lookup dialog that lists CSOSN records one block at a time. A caller opens it and reads
 * getCsosnB() after it closes. The result stays null when the dialog is closed without choosing a
 * row.
 */
public class CsosnBImportar extends JDialog {
    /**
     * Created in the constructor before the first carregarDados call. Every load goes through it
     * with the parameter map.
     */
    private CsosnBControle controle;
    /**
     * Assigned only in carregarLayout and null until then, so carregarDados and both selection
     * handlers depend on the constructor running carregarLayout first.
     */
    private CsosnBTableModel modelCsosnB;
    /**
     * Last navigation action: 0 before any button is used (the first load in the constructor), 1
     * first block, Buscar or Enter in a field, 2 previous, 3 next. It is sent to the controller
     * with every load.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based block number sent to the controller. It starts at 1, search and first-block reset
     * it to 1, and only definePagina changes it.
     */
    private int paginaAtual = 1;
    /**
     * This is the row count of the last loaded block, not of the whole table. definePagina
     * compares it with Config.TAMANHO_BLOCO to decide whether a next block can exist.
     */
    private int totalRegistros = 0;

    /**
     * The chosen record returned by getCsosnB. Only a double click on the grid or Selecionar
     * writes it, right before dispose.
     */
    private CsosnB csosnB;

    /**
     * Returns null unless a row was taken by double click or Selecionar. Closing, Fechar and the
     * window's close button all leave it unset.
     */
    public CsosnB getCsosnB() {
        return csosnB;
    }

    /**
     * Builds and fills the dialog but does not show it. With modal true, a later setVisible(true)
     * blocks until one of the dispose calls, and after that getCsosnB holds the outcome.
     */
    public CsosnBImportar(Frame parent, boolean modal) {
        super(parent, modal);
        // Order matters. initComponents must create the widgets before carregarLayout configures
        // them. carregarLayout must install modelCsosnB before carregarDados fills it, and
        // controle must exist before the first load.
        initComponents();
        this.csosnB = null;
        this.controle = new CsosnBControle();
        carregarLayout();
        // The first load runs with acaoBotaoNavegacao 0 and paginaAtual 1 and skips definePagina,
        // so the page field shows the 1 written by carregarLayout.
        carregarDados();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        painelTitulo = new JPanel();
        jLabel4 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        editDescricao = new JTextField();
        btBuscar = new JButton();
        jLabel3 = new JLabel();
        editCodigo = new JTextField();
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        btSelecionar = new JButton();
        jPanel5 = new JPanel();
        btFechar = new JButton();
        jPanel1 = new JPanel();
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();

        // Closing from the title bar disposes the dialog without touching csosnB, so the caller
        // gets null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buscar CSOSN");
        // The window keeps the fixed 656 by 518 size set at the end of this method.
        setResizable(false);
        // Content pane rows by gridy: 0 is the title, 1 the filter fields, 2 the grid, 3 the
        // navigation bar and 4 the Selecionar and Fechar bar.
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(255, 255, 255));
        painelTitulo.setPreferredSize(new Dimension(700, 50));
        // FlowLayout(0) is FlowLayout.LEFT, so the title sits at the left edge.
        painelTitulo.setLayout(new FlowLayout(0));

        // Style 1 is Font.BOLD.
        jLabel4.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel4.setText("Buscar CSOSN");
        painelTitulo.add(jLabel4);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        GridBagLayout jPanel2Layout = new GridBagLayout();
        // Columns 1 and 3 and row 1 are 5-pixel spacers. Labels go in row 0 and inputs in row 2,
        // with the code in column 0, the description in column 2 and Buscar in column 4.
        jPanel2Layout.columnWidths = new int[]{0, 5, 0, 5, 0};
        jPanel2Layout.rowHeights = new int[]{0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        jLabel2.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setText("Descrição:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints);

        // Only Enter triggers anything here. The field still receives every key as usual.
        editDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                editDescricaoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        // The description is the only filter cell with weightx, so it takes all the spare width
        // between the code field and Buscar.
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(editDescricao, gridBagConstraints);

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

        jLabel3.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel3.setText("Código:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel3, gridBagConstraints);

        editCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                editCodigoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The code field has no weight, so ipadx widens it by 100 pixels beyond its preferred
        // width.
        gridBagConstraints.ipadx = 100;
        jPanel2.add(editCodigo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // Insets of 10 on the left, top and right match the grid's insets, so the filter row lines
        // up with the table below.
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        jScrollPane1.setAutoscrolls(true);

        // This empty placeholder model is replaced by CsosnBTableModel in carregarLayout. Column
        // widths can only be set after that swap.
        grade.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
        // 0 is JTable.AUTO_RESIZE_OFF. The 100 and 1000 pixel widths from carregarLayout are kept
        // as set, and the scroll pane scrolls sideways when they are wider than the view.
        grade.setAutoResizeMode(0);
        // Column dragging is off, so the header always stays in model order.
        grade.getTableHeader().setReorderingAllowed(false);
        // Listens for clicks so that a double click can pick the row in gradeMouseClicked.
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
        // The grid is the only content cell with weighty, so it gets all the spare height.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jScrollPane1, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        // Left-aligned half of the bottom bar, holding Selecionar.
        jPanel4.setLayout(new FlowLayout(0));

        btSelecionar.setText("Selecionar");
        btSelecionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        jPanel4.add(btSelecionar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        // FlowLayout(2) is FlowLayout.RIGHT, which pushes Fechar to the right edge. Both halves
        // have weightx 1, so they split the bar evenly.
        jPanel5.setLayout(new FlowLayout(2));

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
        // Row 4 places this bar under the navigation bar in row 3, even though that bar is added
        // later. GridBagLayout places cells by gridy, not by the order of add calls.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(jPanel3, gridBagConstraints);

        // These default icons are replaced in carregarLayout when Config.BOTAO_MOSTRAR_IMAGEM is
        // true.
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif"))); // NOI18N
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPrimeiroActionPerformed(evt);
            }
        });
        jPanel1.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif"))); // NOI18N
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel1.add(btAnterior);

        // Read only, so the page number changes only through the navigation buttons in
        // definePagina.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        // jPanel1 keeps the default FlowLayout of JPanel, which places components in add order, so
        // the page number sits between the previous and next buttons.
        jPanel1.add(editPaginaAtual);

        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif"))); // NOI18N
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProximoActionPerformed(evt);
            }
        });
        jPanel1.add(btProximo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        // Set after all components are added. setLocationRelativeTo(null) then centres the window
        // on the screen.
        setSize(new Dimension(656, 518));
        setLocationRelativeTo(null);
    }

    private void btBuscarActionPerformed(ActionEvent evt) {
        // A new search always restarts at block 1, exactly like the first-block button, so a
        // filter never opens on a later page.
        acaoBotaoNavegacao = 1;
        definePagina();
        // carregarDados reads the code and description fields at this moment, so the new filter is
        // applied to block 1.
        carregarDados();
    }

    private void gradeMouseClicked(MouseEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        // Only a double click picks the row and closes. A single click just moves the selection.
        if (evt.getClickCount() == 2) {
            // The view row goes straight to the model. No row sorter is installed (see
            // carregarLayout), so view and model indices match.
            csosnB = modelCsosnB.getCsosnB(linhaSelecionada);
            // dispose ends the caller's modal wait, and the caller then reads getCsosnB.
            dispose();
        }
    }

    /**
     * Enter searches from page 1, exactly like Buscar.
     */
    private void editDescricaoKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // The search handler does not use its event, so null is passed.
            btBuscarActionPerformed(null);
        }
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        // Leaves csosnB as it is, so a caller with no selection reads null.
        dispose();
    }

    private void btPrimeiroActionPerformed(ActionEvent evt) {
        // Same as Buscar: the page goes back to 1 and the filters are read again from the fields.
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    private void btAnteriorActionPerformed(ActionEvent evt) {
        // Example: from page 3 definePagina moves to 2. On page 1 it stays at 1 and the first
        // block is fetched again.
        acaoBotaoNavegacao = 2;
        definePagina();
        carregarDados();
    }

    private void btProximoActionPerformed(ActionEvent evt) {
        // Moves forward only when the shown block was full. See definePagina for the worked case.
        acaoBotaoNavegacao = 3;
        definePagina();
        carregarDados();
    }

    /**
     * Selecionar gives the same result as a double click, but it shows an error instead of closing
     * when no row is selected.
     */
    private void btSelecionarActionPerformed(ActionEvent evt) {
        // -1 means no row is selected. SINGLE_SELECTION from carregarLayout ensures there is at
        // most one.
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            csosnB = modelCsosnB.getCsosnB(linhaSelecionada);
            dispose();
        } else {
            // The dialog stays open, so the user can pick a row and press Selecionar again.
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void editCodigoKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Same Enter behaviour as the description field: the search restarts at page 1.
            btBuscarActionPerformed(null);
        }

    }

    /**
     * Public, so the grid can be reloaded from outside with the current fields, the last action
     * and the current page. It never moves the page itself.
     */
    public void carregarDados() {
        Map<String, Object> parametrosBusca = new HashMap<String, Object>();
        // Field text is sent as typed. The documents installed in carregarLayout control what can
        // be typed.
        parametrosBusca.put("codigo", editCodigo.getText());
        parametrosBusca.put("descricao", editDescricao.getText());
        // The controller gets both the raw action and the page that definePagina has already
        // adjusted.
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);
        // Aqui obtemos os dados encontrados na tabela
        List<CsosnB> dados = controle.carregarDados(parametrosBusca);
        // Must be stored before the next definePagina call. Every navigation button runs
        // definePagina before carregarDados, so the check for "next" always looks at the block
        // currently shown.
        totalRegistros = dados.size();
        // Evitar que dados fiquem duplicados
        modelCsosnB.limpar();
        // Clearing first keeps the grid at exactly one block. Without limpar the new block would
        // be appended under the old rows.
        modelCsosnB.addListaCsosnB(dados);
    }

    /**
     * Updates paginaAtual from acaoBotaoNavegacao and must run before carregarDados, which sends
     * the page to the controller.
     */
    private void definePagina() {
        // Action 1 covers the first-block button, Buscar and Enter in either field.
        if (acaoBotaoNavegacao == 1) {
            paginaAtual = 1;
        }

        // The previous-block action never goes below page 1. On page 1 it reloads the same block.
        if (acaoBotaoNavegacao == 2) {
            if (paginaAtual > 1) {
                paginaAtual = paginaAtual - 1;
            }
        } else if (acaoBotaoNavegacao == 3) {
            // Só avança se o bloco atual veio completo
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                // Example with TAMANHO_BLOCO = 20: if page 3 showed 20 rows, the page becomes 4.
                // If it showed 13, it stays at 3 and the same block is reloaded. When the last
                // block has exactly 20 rows, one more step is allowed and may return an empty
                // grid.
                paginaAtual = paginaAtual + 1;
            }
        }
        //Atualizar o campo editPaginaAtual para mostrar o usuário em qual página ele está
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Runs once from the constructor, after initComponents. Icons set here override the ones from
     * initComponents when Config.BOTAO_MOSTRAR_IMAGEM is true.
     */
    private void carregarLayout() {
        //Altera o icone da janela
        ImageIcon icone = new ImageIcon((getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        // The window icon's file name comes from Config and is resolved under /imagens on the
        // classpath.
        setIconImage(icone.getImage());
        //Restringir os caracteres aceitos nos campos
        editCodigo.setDocument(new SomenteNumeros(10));
        // The documents are replaced while both fields are still empty, so no text is lost. The
        // key listeners from initComponents stay attached because they belong to the fields, not
        // the documents.
        editDescricao.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        //Colocar cor para o foco
        editCodigo.addFocusListener(new MudaCorFoco());
        editDescricao.addFocusListener(new MudaCorFoco());
        //Alterar o modelo da tabela para listar o objeto
        modelCsosnB = new CsosnBTableModel();
        // From here on the grid's columns come from CsosnBTableModel. The column model is rebuilt
        // at this point, which is why the widths below must come after this line.
        grade.setModel(modelCsosnB);
        // Applies to every column whose class is reported as Object.
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        // Modificar a fonte da tabela
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        // Row height and fonts come from Config, the same source the header font uses.
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // Assumes CsosnBTableModel exposes at least two columns. Otherwise getColumn(1) throws.
        grade.getColumnModel().getColumn(0).setPreferredWidth(100);
        grade.getColumnModel().getColumn(1).setPreferredWidth(1000);
        // Set after the widths. A later model structure change then keeps the existing columns and
        // their widths instead of rebuilding them at default size.
        grade.setAutoCreateColumnsFromModel(false);
        // Single selection means at most one row can be picked, which keeps getSelectedRow
        // unambiguous for Selecionar.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Desabilitar a ordenação de um coluna da tabela
        grade.setAutoCreateRowSorter(false);
        //Altera a cor dos jComponent
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        // The viewport and the table get the same colour, so the empty area below the last row
        // matches the rows.
        grade.setBackground(Config.TABELA_COR_FUNDO);
        //Mostrar imagens nos botões
        if (Config.BOTAO_MOSTRAR_IMAGEM == true) {
            // Each icon name is joined to /imagens/ and loaded from the classpath, replacing the
            // icon set in initComponents.
            btBuscar.setIcon(new ImageIcon((getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM))));
            btSelecionar.setIcon(new ImageIcon((getClass().getResource("/imagens/" + Config.BOTAO_IMPORTAR_SELECIONAR))));
            btPrimeiro.setIcon(new ImageIcon((getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM))));
            btAnterior.setIcon(new ImageIcon((getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM))));
            btProximo.setIcon(new ImageIcon((getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM))));
            btFechar.setIcon(new ImageIcon((getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM))));
        }
        //Altera a cor do painel de título
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Mostrar a página atual e dar o foco inicial ao campo de descrição
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        // Focus goes to the description field, so the user can type and press Enter right away.
        editDescricao.requestFocus();
    }

    // Variáveis declaration - do not modify 
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btFechar;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSelecionar;
    private JTextField editCodigo;
    private JTextField editDescricao;
    /**
     * Read-only display of paginaAtual, written by definePagina and carregarLayout.
     */
    private JTextField editPaginaAtual;
    /**
     * Shows the current block through modelCsosnB. Its columns are fixed after carregarLayout.
     */
    private JTable grade;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    /**
     * Navigation bar in content row 3 with first, previous, the page number and next.
     */
    private JPanel jPanel1;
    /**
     * Filter panel in content row 1 with the code field, the description field and Buscar.
     */
    private JPanel jPanel2;
    /**
     * Bottom bar in content row 4, split into jPanel4 with Selecionar on the left and jPanel5 with
     * Fechar on the right.
     */
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
    // End of variables declaration                   
}
