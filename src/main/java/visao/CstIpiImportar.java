/*
 * Shows a dialog that lets the user search CST IPI records by code and description, page through
 * the results and pick one for the caller. The constructor builds the widgets, then installs the
 * table model and formatting in carregarLayout, then loads the first page through carregarDados.
 * Search and paging buttons set a navigation action code, which definePagina turns into a page
 * number. carregarDados then sends the filters and paging state to CstIpiControle and refills the
 * grid. Choosing a row stores it in cstIpi and disposes the dialog, after which getCstIpi returns
 * the choice.
 */
package visao;

import controle.CstIpiControle;

import infra.CstIpiTableModel;
import infra.GenericoCellRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import modelo.CstIpi;

import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * The chosen record is read back through getCstIpi; no listener or callback is passed in by the
 * caller.
 */
public class CstIpiImportar extends javax.swing.JDialog {
    
    /**
     * Controller that supplies each page of records; it is created in the constructor, so it is
     * still null while initComponents runs.
     */
    private CstIpiControle controle;
    /**
     * Holds the rows shown in grade and maps a selected row index back to its CstIpi.
     */
    private CstIpiTableModel modelCstIpi;
    /**
     * The record chosen by the user; it stays null unless a row is picked by double-click or
     * Selecionar.
     */
    private CstIpi cstIpi;
    
    /**
     * Last navigation request: 0 before any button is used, 1 for first page or new search, 2 for
     * previous, 3 for next. definePagina reads it, and every load also passes it to the
     * controller.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based page number shown in editPaginaAtual; definePagina never lets it go below 1.
     */
    private int paginaAtual = 1;
    /**
     * Row count of the most recently loaded page, not of the whole result; definePagina compares
     * it with the block size to decide whether a next page may exist.
     */
    private int totalRegistros = 0;
    
    /**
     * Returns null if the dialog was closed with Fechar or the window's close control. When the
     * dialog is modal, a caller can read this right after setVisible(true) returns, since that
     * call blocks until dispose.
     */
    public CstIpi getCstIpi(){
        return cstIpi;
    }
    
    public CstIpiImportar(java.awt.Frame parent, boolean modal){
        super(parent, modal);
        this.initComponents();
        
        // Reset before anything loads, so a dialog that closes without a pick reports no
        // selection.
        this.cstIpi = null;
        
        controle = new CstIpiControle();
        
        // carregarLayout must run before carregarDados, because it creates modelCstIpi, which
        // carregarDados clears and fills. The first load uses action 0 and page 1.
        this.carregarLayout();
        this.carregarDados();
         
    }
    
    /**
     * Builds the widget tree: title in grid row 0, filter fields in row 1, the results grid in row
     * 2, paging buttons in row 3 and Selecionar/Fechar in row 4. Each listener only forwards to a
     * private handler below.
     */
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

        // Disposing on close leaves cstIpi untouched, so closing the window counts as no
        // selection.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buscar CST IPI");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(255, 255, 255));
        painelTitulo.setPreferredSize(new Dimension(700, 50));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel4.setFont(new Font("Tahoma", 1, 18));
        jLabel4.setText("Buscar CST IPI");
        painelTitulo.add(jLabel4);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        GridBagLayout jPanel2Layout = new GridBagLayout();
        // Columns 1 and 3 and row 1 are fixed 5-pixel gaps, so the labels sit in row 0 and the
        // fields and Buscar button in row 2, with spacing between them.
        jPanel2Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel2Layout.rowHeights = new int[] {0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Descrição:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints);

        editDescricao.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent evt){
                editDescricaoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(editDescricao, gridBagConstraints);

        // getResource returns null when an image is absent from the classpath, and ImageIcon's URL
        // constructor then throws, so each named image must be packaged with the application.
        btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_view.png")));
        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                btBuscarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(btBuscar, gridBagConstraints);

        jLabel3.setFont(new Font("Tahoma", 1, 11));
        jLabel3.setText("Código:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel3, gridBagConstraints);

        editCodigo.addKeyListener(new KeyAdapter(){
            public void keyPressed(KeyEvent evt){
                editCodigoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 100;
        jPanel2.add(editCodigo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        jScrollPane1.setAutoscrolls(true);
        // Empty placeholder model; carregarLayout replaces it with CstIpiTableModel.
        grade.setModel(new DefaultTableModel(
            new Object [][] {  },
            new String [] {  }
        ));
        // With auto-resize off, the preferred widths set in carregarLayout are kept, and the grid
        // scrolls horizontally instead of squeezing its columns into the viewport.
        grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grade.getTableHeader().setReorderingAllowed(false);
        grade.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent evt){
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
        btSelecionar.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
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

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btFechar.setText("Fechar");
        btFechar.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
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

        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                btPrimeiroActionPerformed(evt);
            }
        });
        jPanel1.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel1.add(btAnterior);

        // Read-only, so the page number changes only through the paging buttons via definePagina.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        jPanel1.add(editPaginaAtual);

        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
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

        setSize(new Dimension(656, 518));
        setLocationRelativeTo(null);
    }

    /**
     * Action 1 resets to page 1, so a new filter never starts on a page left over from the
     * previous search. definePagina runs before carregarDados so the page sent matches the label.
     */
    private void btBuscarActionPerformed(ActionEvent evt){
        this.acaoBotaoNavegacao = 1;
        this.definePagina();
        this.carregarDados();
    }

    /**
     * The row is read before the click count is checked. Only a double click picks the record and
     * closes the dialog; a single click just selects the row.
     */
    private void gradeMouseClicked(MouseEvent evt){
        int linhaSelecionada = grade.getSelectedRow();
        if(evt.getClickCount()==2){
            this.cstIpi = modelCstIpi.getCstIpi(linhaSelecionada);
            dispose();
        }
    }

    /**
     * Enter in the description field behaves like Buscar and restarts at page 1.
     */
    private void editDescricaoKeyPressed(KeyEvent evt){
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            this.btBuscarActionPerformed(null);
        }
    }

    private void btFecharActionPerformed(ActionEvent evt){
        dispose();
    }

    private void btPrimeiroActionPerformed(ActionEvent evt){
        this.acaoBotaoNavegacao = 1;
        this.definePagina();
        this.carregarDados();
    }

    /**
     * Going back from page 3 loads page 2. On page 1 the page stays 1 and the same page is
     * reloaded.
     */
    private void btAnteriorActionPerformed(ActionEvent evt){
        this.acaoBotaoNavegacao = 2;
        this.definePagina();
        this.carregarDados();
    }

    /**
     * Next advances only when the last page came back full; otherwise the current page is
     * reloaded.
     */
    private void btProximoActionPerformed(ActionEvent evt){
        this.acaoBotaoNavegacao = 3;
        this.definePagina();
        this.carregarDados();
    }

    /**
     * With no row selected, getSelectedRow returns -1, so an error message is shown and the dialog
     * stays open.
     */
    private void btSelecionarActionPerformed(ActionEvent evt){
        int linhaSelecionada = grade.getSelectedRow();
        if(linhaSelecionada != -1){
            this.cstIpi = modelCstIpi.getCstIpi(linhaSelecionada);
            dispose();
        }else{
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void editCodigoKeyPressed(KeyEvent evt){
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){
            // Enter searches like Buscar, going back to page 1.
            this.btBuscarActionPerformed(null);
        }
    }
    
    /**
     * Public so a caller can reload; it reuses the current filters, page and last action. Filter
     * text is sent as typed, so an empty field is passed as an empty string and the controller
     * decides how to treat it.
     */
    public void carregarDados(){
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("codigo", this.editCodigo.getText());
        parametrosBusca.put("descricao", this.editDescricao.getText());
        parametrosBusca.put("acaoBotaoNavegacao", this.acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", this.paginaAtual);
        
        // The controller gets the filters and paging state only through this map, so its four key
        // names are the contract between the two classes.
        List<CstIpi> dados = controle.carregarDados(parametrosBusca);
        // Kept for the next Próximo press, where a full page means more rows may follow.
        this.totalRegistros = dados.size();
        
        // Clearing first makes the grid show only the newly loaded page instead of appending it to
        // the previous one.
        modelCstIpi.limpar();
        modelCstIpi.addListaCstIpi(dados);
    }
    
    /**
     * Turns acaoBotaoNavegacao into paginaAtual and updates the page label. It must run before
     * carregarDados, which sends the resulting page.
     */
    private void definePagina(){
        if(this.acaoBotaoNavegacao == 1){ // Primeiro...
            this.paginaAtual = 1;
        }if(this.acaoBotaoNavegacao == 2){ // Anterior...
            if(this.paginaAtual > 1){
                this.paginaAtual--;
            }
        }else if(this.acaoBotaoNavegacao == 3){ // Próximo...
            // Worked example: with a block size of 20, a page 3 that returned 20 rows moves to
            // page 4, while 7 rows leave it at 3. A final page holding exactly a full block still
            // lets the page advance once more.
            if(Config.TAMANHO_BLOCO == this.totalRegistros){
                this.paginaAtual++;
            }
        }
        
        // Runs for every action, so the label also shows pages that did not change.
        this.editPaginaAtual.setText(String.valueOf(this.paginaAtual));
    }

    /**
     * Applies the Config-driven look and behaviour after initComponents. That covers the window
     * icon, field documents, focus colouring, the table model and its formatting, optional button
     * images and the title colour.
     */
    private void carregarLayout(){
        
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/"+Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());
        
        // Campos do Formulário        
        editCodigo.setDocument(new SomenteNumeros(10));
        // Replacing the documents here lets those classes decide what text the fields can hold.
        // The Enter handlers still fire, since a document only filters inserted text and not key
        // events.
        editDescricao.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        
        // Efeito no foco do componente
        editCodigo.addFocusListener(new MudaCorFoco());
        editDescricao.addFocusListener(new MudaCorFoco());
                
        // Carregando o Table Model...
        modelCstIpi = new CstIpiTableModel();
        // Installing the model while automatic column creation is still on builds the columns that
        // the width settings below address.
        grade.setModel(modelCstIpi);
        
        // Formatando a Jtable...
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        
        // getColumn(1) needs the model to report at least two columns. The 1000-pixel second
        // column is wider than the dialog, which the horizontal scrolling allows.
        grade.getColumnModel().getColumn(0).setPreferredWidth(100);
        grade.getColumnModel().getColumn(1).setPreferredWidth(1000);
        // Turned off after the widths are set, so later model updates don't rebuild the columns
        // and lose those widths.
        grade.setAutoCreateColumnsFromModel(false);
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grade.setAutoCreateRowSorter(false);
        
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);
        
        // Imagens dos botões
        if(Config.BOTAO_MOSTRAR_IMAGEM == true){
            // Runs only when Config enables images. Otherwise Buscar and the paging buttons keep
            // their icons from initComponents, and Selecionar and Fechar have none.
            this.btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_BUSCAR_IMAGEM)));
            this.btSelecionar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_IMPORTAR_SELECIONAR)));
            
            this.btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            this.btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            this.btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            
            this.btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_FECHAR_IMAGEM)));
        }
        
        this.painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        
        // Shows page 1 before the first load, since definePagina is not called for it.
        this.editPaginaAtual.setText(String.valueOf(this.paginaAtual));
        
        this.editDescricao.requestFocus();
        
    }
    
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btFechar;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSelecionar;
    private JTextField editCodigo;
    private JTextField editDescricao;
    private JTextField editPaginaAtual;
    /**
     * The results table; carregarLayout sets single-row selection, so getSelectedRow refers to
     * exactly one record.
     */
    private JTable grade;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
    
}
