/*
 * A dialog for searching vehicles by code and plate, paging through the results in blocks and
 * handing one chosen vehicle back to the caller. The constructor builds the widgets, creates the
 * controller and applies the configured table and looks, then queues the first load on the event
 * thread. Each search or paging button sets acaoBotaoNavegacao, calls definePagina to move
 * paginaAtual, then carregarDados, which sends the filters and page to VeiculosControle and
 * refills the table model. A double-click or Selecionar stores the row's vehicle and disposes the
 * dialog. Callers then read it through getVeiculo, which stays null if the dialog was closed
 * without a choice.
 */
package visao;

import controle.VeiculosControle;

import infra.GenericoCellRenderer;
import infra.VeiculosTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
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

import modelo.Veiculos;

import util.Config;
import util.DominioMdfe;
import util.ItemCombo;
import util.MudaCorFoco;
import util.SomenteNumeros;
import util.TeclasPermitidas;

public class VeiculosImportar extends javax.swing.JDialog {

    private VeiculosControle controle;
    private VeiculosTableModel modelVeiculos;
    private DominioMdfe dominioMdfe = new DominioMdfe();
    /**
     * Vehicle type options taken from DominioMdfe when the dialog is created; the search filter
     * itself uses the tipoVeiculo int below.
     */
    private List<ItemCombo> dominioTipoVeiculo = dominioMdfe.tipoVeiculo();
    /**
     * Stays 0 for the load the constructor queues, so that first query goes out with action 0 and
     * page 1; carregarDados forwards this value to the controller along with the page.
     */
    private int acaoBotaoNavegacao = 0;  // 1 - primero, 2 - anterior, 3 - proximo
    private int paginaAtual = 1;
    /**
     * Row count of the last page returned, not a grand total; definePagina compares it with
     * Config.TAMANHO_BLOCO to decide whether Próximo may advance.
     */
    private int totalRegistros = 0;
    /**
     * Result of the dialog: set only by a double-click or by Selecionar, just before dispose.
     */
    private Veiculos veiculo;
    /**
     * Sent to the controller as "cbTipoVeiculo"; no widget in this dialog changes it, only
     * setTipoVeiculo.
     */
    private int tipoVeiculo = 0;
    
    
    /**
     * Read after the modal dialog returns; null means the user closed it or never selected a row.
     */
    public Veiculos getVeiculo() {
        return this.veiculo;
    }
    
    /**
     * Does not reload the grid; the value takes effect at the next carregarDados, including the
     * queued first load if set before that runs.
     */
    public void setTipoVeiculo(int tipoVeiculo) {
        this.tipoVeiculo = tipoVeiculo;
    }
    
    /**
     * initComponents must come first because carregarLayout configures the widgets it creates and
     * installs modelVeiculos, which carregarDados needs; veiculo is reset so a new dialog starts
     * with no choice.
     */
    public VeiculosImportar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();      
        veiculo = null;
        controle = new VeiculosControle();        
        carregarLayout();
        
        // The first query is deferred to a later event-thread turn, so a caller that calls
        // setTipoVeiculo right after construction, before setVisible, still gets its type into
        // that first load.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                carregarDados();
            }
        });
    }

    /**
     * Builds the widgets and places five content-pane rows: title at gridy 0, filters at 1, table
     * at 2, paging bar at 3 and action buttons at 4; icons set here are replaced in carregarLayout
     * when Config.BOTAO_MOSTRAR_IMAGEM is on.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        painelTitulo = new JPanel();
        jLabel4 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        editPlaca = new JTextField();
        btBuscar = new JButton();
        jLabel3 = new JLabel();
        editCodigo = new JTextField();
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        btSelecionar = new JButton();
        btNovo = new JButton();
        jPanel5 = new JPanel();
        btFechar = new JButton();
        jPanel1 = new JPanel();
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buscar Funcion\u00e1rio");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(255, 255, 255));
        painelTitulo.setPreferredSize(new Dimension(700, 50));
        painelTitulo.setLayout(new FlowLayout(0));

        jLabel4.setFont(new Font("Tahoma", 1, 18));
        jLabel4.setText("Buscar Ve\u00edculos");
        painelTitulo.add(jLabel4);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        GridBagLayout jPanel2Layout = new GridBagLayout();
        // Even columns and rows hold components and odd ones are 5-pixel gaps, which is why Código
        // sits in column 0, Placa in 2 and Buscar in 4, with labels in row 0 and inputs in row 2.
        jPanel2Layout.columnWidths = new int[]{0, 5, 0, 5, 0};
        jPanel2Layout.rowHeights = new int[]{0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Placa:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints);

        editPlaca.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                editPlacaKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(editPlaca, gridBagConstraints);

        btBuscar.setFont(new Font("Tahoma", 1, 11));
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

        jLabel3.setFont(new Font("Tahoma", 1, 11));
        jLabel3.setText("C\u00f3digo:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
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
        // The code field has no weightx, so ipadx adds 100 pixels to its preferred width while the
        // plate field takes the remaining width.
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel2.add(editCodigo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        // Placeholder only; carregarLayout replaces it with a VeiculosTableModel.
        grade.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
        // Columns keep the preferred widths set in carregarLayout and the scroll pane scrolls
        // sideways instead of squeezing them.
        grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grade.getTableHeader().setReorderingAllowed(false);
        grade.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                gradeMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                gradeMouseEntered(evt);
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

        jPanel4.setLayout(new FlowLayout(0));

        btSelecionar.setFont(new Font("Tahoma", 1, 11));
        btSelecionar.setText("Selecionar");
        btSelecionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        jPanel4.add(btSelecionar);

        btNovo.setFont(new Font("Tahoma", 1, 11));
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

        jPanel5.setLayout(new FlowLayout(2));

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
        jPanel1.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif"))); // NOI18N
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel1.add(btAnterior);

        // Read-only page display; only definePagina and carregarLayout write to it.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        jPanel1.add(editPaginaAtual);

        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif"))); // NOI18N
        btProximo.setToolTipText("Pr\u00f3ximo...");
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

        setSize(new Dimension(656, 518));
        setLocationRelativeTo(null);
    }

    /**
     * A new search always restarts at page 1 because action 1 makes definePagina reset paginaAtual
     * before loading.
     */
    private void btBuscarActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        this.definePagina();
        carregarDados();
    }

    /**
     * The selected row is read before the click count is checked; on a double-click the first
     * click has already selected the row under the pointer.
     */
    private void gradeMouseClicked(MouseEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        if ( evt.getClickCount() == 2 ) {
           veiculo = modelVeiculos.getVeiculos(linhaSelecionada);
           this.dispose();
        }
    }

    private void editPlacaKeyPressed(KeyEvent evt) {
        // Enter searches like Buscar, so it goes back to page 1.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER){           
           btBuscarActionPerformed(null);
        }
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Same as Buscar: action 1 returns to page 1 and reloads with the current filters.
     */
    private void btPrimeiroActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        this.definePagina();
        carregarDados();
    }

    /**
     * Action 2 steps back one page but never below 1; on page 1 it simply reloads page 1.
     */
    private void btAnteriorActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 2;
        this.definePagina();
        carregarDados();
    }

    /**
     * Action 3 only advances when the last load filled a whole block, otherwise the same page is
     * reloaded.
     */
    private void btProximoActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 3;
        this.definePagina();
        carregarDados();
    }

    /**
     * Enter in the code field behaves like Buscar, restarting at page 1.
     */
    private void editCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
             btBuscarActionPerformed(null);
           }
    }

    /**
     * getSelectedRow returns -1 when nothing is selected; then the dialog stays open and shows an
     * error instead of returning a vehicle.
     */
    private void btSelecionarActionPerformed(ActionEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        if ( linhaSelecionada != -1 ) {
           veiculo = modelVeiculos.getVeiculos(linhaSelecionada);
           this.dispose();
        } else {
           JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }  
                
    }

    /**
     * Opens the detail dialog modally and blocks until it closes; the grid is not reloaded
     * afterwards, so a newly added vehicle shows up only after the next search or paging action.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        VeiculosDetalhe frmVeiculosDetalhe = new VeiculosDetalhe(null, true, 0, null);
        frmVeiculosDetalhe.setVisible(true);                
    }

    /**
     * Registered as the grid's mouseEntered listener in initComponents; it does nothing.
     */
    private void gradeMouseEntered(MouseEvent evt) {
    }
     
    
    /**
     * Public so callers can refresh; it does not call definePagina, so it reloads the current page
     * with the current filters and last navigation action. Both text filters are trimmed before
     * sending, and "importar" is always TRUE here.
     */
    public void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("editCodigo", this.editCodigo.getText().trim());        
        parametrosBusca.put("cbTipoVeiculo", this.tipoVeiculo);
        parametrosBusca.put("editPlaca", this.editPlaca.getText().trim());     
        parametrosBusca.put("importar", Boolean.TRUE);               
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);  
        
        // The map keys must match what VeiculosControle reads; the returned list is one page, and
        // its size becomes totalRegistros.
        List<Veiculos> dados = controle.carregarDados(parametrosBusca);
        
        totalRegistros = dados.size();
        
        // The model is cleared before the new rows are added, so the grid never mixes pages; an
        // empty result leaves an empty grid.
        modelVeiculos.limpar();       
        modelVeiculos.addListaVeiculos(dados);
    }
    
    /**
     * Example with a block size of 20: on page 3, action 2 gives page 2; action 3 gives page 4
     * only if the last load returned exactly 20 rows, otherwise it stays on 3; action 1 always
     * gives 1.
     */
    private void definePagina() {
        if ( acaoBotaoNavegacao == 1 )  {
            paginaAtual = 1;
        }
        
        if ( acaoBotaoNavegacao == 2 ) {
            if ( paginaAtual > 1 ) {
                paginaAtual--;
            }
        } else if ( acaoBotaoNavegacao == 3 ) {
            // Equality with a full block is the only sign that more rows may exist, so when the
            // final page holds exactly a block, one more Próximo moves on and that load can come
            // back empty.
            if ( Config.TAMANHO_BLOCO == totalRegistros ) {
                paginaAtual++;
            }
        }
        
        // The page number is shown before carregarDados runs, so it updates even if the query then
        // fails.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }
    
    /**
     * Runs once from the constructor after initComponents and before the first load.
     */
    private void carregarLayout() {
        
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/"+Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());
                
        // setDocument replaces each field's document, so any constraints it carries apply from the
        // first keystroke; the fields are still empty at this point.
        this.editPlaca.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
        this.editCodigo.setDocument(new SomenteNumeros(10));   
        
        this.editPlaca.addFocusListener(new MudaCorFoco());        
        this.editCodigo.addFocusListener(new MudaCorFoco()); 
        
        modelVeiculos = new VeiculosTableModel();
        // Must be installed before the widths below, since those columns come from this model;
        // getColumn(6) needs the model to expose at least seven columns.
        grade.setModel(modelVeiculos);

        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());

        JTableHeader cabecalhoTabela = (JTableHeader) this.grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        this.grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);       
        this.grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));

        this.grade.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.grade.getColumnModel().getColumn(1).setPreferredWidth(100);
        this.grade.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.grade.getColumnModel().getColumn(3).setPreferredWidth(100);
        this.grade.getColumnModel().getColumn(4).setPreferredWidth(100);
        this.grade.getColumnModel().getColumn(5).setPreferredWidth(200);
        this.grade.getColumnModel().getColumn(6).setPreferredWidth(200);        

        // Set after the widths are applied so a later structure change from the model does not
        // rebuild the columns and drop those widths.
        this.grade.setAutoCreateColumnsFromModel(false);
        this.grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.grade.setAutoCreateRowSorter(false); 
        
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        this.grade.setBackground(Config.TABELA_COR_FUNDO);
        
        // When enabled, these configured images replace the icons set in initComponents and add
        // icons to Selecionar, Fechar and Novo.
        if ( Config.BOTAO_MOSTRAR_IMAGEM ) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_BUSCAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btSelecionar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_IMPORTAR_SELECIONAR)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_FECHAR_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_NOVO_IMAGEM)));
        }
        
        this.painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        
        // Shows page 1 before the first load, since definePagina is not called for it.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        // Requested before the dialog is visible; the code field is the intended first input.
        this.editCodigo.requestFocus();
    }

    /**
     * Widgets created in initComponents; carregarLayout and the handlers use them after
     * construction.
     */
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btFechar;
    private JButton btNovo;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSelecionar;
    private JTextField editCodigo;
    private JTextField editPaginaAtual;
    private JTextField editPlaca;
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
