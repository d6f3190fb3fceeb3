/*
 * Shows incoming NFe headers (NfeCabecalho) in a paged table, filtered by supplier code and access
 * key, and lets the user pick one for the caller to read through getNfeEntrada. The constructor
 * builds the widgets, then carregarLayout installs the NfeEntradaTableModel and column setup, then
 * carregarDados loads the first page. That order matters because carregarDados writes into model,
 * which is null until carregarLayout runs. Each navigation button stores an action code,
 * definePagina turns it into paginaAtual, and carregarDados sends both with the filters to
 * NfeEntradaControle. A double click or Selecionar stores the row in nfeEntrada and disposes the
 * dialog; Fechar leaves it null.
 */
package visao;

import controle.FornecedoresControle;
import controle.NfeEntradaControle;

import infra.GenericoCellRenderer;
import infra.NfeEntradaTableModel;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import modelo.Fornecedores;
import modelo.NfeCabecalho;

import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;

public class NfeEntradaImportar extends JDialog {

    /**
     * Controller that carregarDados asks for each page of headers.
     */
    private NfeEntradaControle controle;
    /**
     * Table model created in carregarLayout and shared by the grid, carregarDados and both
     * selection handlers; it stays null until carregarLayout has run.
     */
    private NfeEntradaTableModel model;
    /**
     * Last navigation action: 1 for Buscar or first page, 2 for previous, 3 for next. It stays 0
     * for the load done by the constructor, and it is sent to the controller on every load.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based page number; definePagina only decrements it when it is above 1, so it never drops
     * below 1.
     */
    private int paginaAtual = 1;
    /**
     * Row count of the last page loaded, not of all matches; definePagina compares it with
     * Config.TAMANHO_BLOCO to decide whether a next page can exist.
     */
    private int totalRegistros = 0;
    /**
     * Header chosen by the user; the constructor sets it to null, and only the double click or
     * Selecionar fill it.
     */
    private NfeCabecalho nfeEntrada;

    /**
     * Returns the chosen header, or null if the dialog was closed with Fechar or the window
     * button; read it after setVisible has returned.
     */
    public NfeCabecalho getNfeEntrada() {
        return nfeEntrada;
    }
    
    /**
     * Busca um Nfe de Entrada(NfeCabecalho)
     * @param parent
     * @param modal 
     */
    public NfeEntradaImportar(Frame parent, boolean modal) {
        // initComponents must come first because carregarLayout configures the widgets it creates,
        // and carregarLayout must come before carregarDados because it creates the model that
        // carregarDados fills.
        super(parent, modal);
        initComponents();
        nfeEntrada = null;
        controle = new NfeEntradaControle();
        carregarLayout();
        carregarDados();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        painelTitulo = new JPanel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        editFornecedorCodigo = new JTextField();
        btImportarFornecedor = new JButton();
        editFornecedorNome = new JTextField();
        jPanel7 = new JPanel();
        btBuscar = new JButton();
        jLabel8 = new JLabel();
        editChaveAcesso = new JTextField();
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
        setTitle("Buscar Produto");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(255, 255, 255));
        painelTitulo.setPreferredSize(new Dimension(700, 50));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("Buscar NFe de Entrada");
        painelTitulo.add(jLabel3);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        GridBagLayout jPanel2Layout = new GridBagLayout();
        jPanel2Layout.columnWidths = new int[] {0};
        // The 5-pixel entries are spacer rows and columns, so components sit at indexes 0 and 2
        // with index 1 as a gap; the other panels below follow the same scheme.
        jPanel2Layout.rowHeights = new int[] {0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        GridBagLayout jPanel6Layout = new GridBagLayout();
        jPanel6Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel6Layout.rowHeights = new int[] {0, 5, 0};
        jPanel6.setLayout(jPanel6Layout);

        jLabel1.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel1.setText("* Fornecedor");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel6.add(jLabel1, gridBagConstraints);

        // Leaving the supplier code field runs the supplier lookup, which fills the name or clears
        // both fields.
        editFornecedorCodigo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                editFornecedorCodigoFocusLost(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel6.add(editFornecedorCodigo, gridBagConstraints);

        btImportarFornecedor.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        btImportarFornecedor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImportarFornecedorActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel6.add(btImportarFornecedor, gridBagConstraints);

        editFornecedorNome.setEditable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(editFornecedorNome, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel6, gridBagConstraints);

        GridBagLayout jPanel7Layout = new GridBagLayout();
        jPanel7Layout.columnWidths = new int[] {0, 5, 0};
        jPanel7Layout.rowHeights = new int[] {0, 5, 0};
        jPanel7.setLayout(jPanel7Layout);

        btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_view.png"))); // NOI18N
        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel7.add(btBuscar, gridBagConstraints);

        jLabel8.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel8.setText("Chave de Acesso:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel7.add(jLabel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel7.add(editChaveAcesso, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        jScrollPane1.setAutoscrolls(true);

        // Empty placeholder model; carregarLayout replaces it with NfeEntradaTableModel.
        grade.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Auto-resize is off so the preferred widths set in carregarLayout are kept; they add up
        // to 1480 pixels, wider than the 656-pixel dialog, so the scroll pane scrolls sideways.
        grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grade.getTableHeader().setReorderingAllowed(false);
        // Mouse clicks are routed to gradeMouseClicked, which acts only on double clicks.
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
        jPanel1.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif"))); // NOI18N
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel1.add(btAnterior);

        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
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

        // Fixed size, matching setResizable(false) above.
        setSize(new Dimension(656, 518));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void btBuscarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarActionPerformed
        // Searching always restarts at page 1, so a changed filter is not applied to a page number
        // left over from an earlier search.
        this.acaoBotaoNavegacao = 1;//Buscar
        this.definePagina();
        this.carregarDados();
    }//GEN-LAST:event_btBuscarActionPerformed

    private void gradeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_gradeMouseClicked
        // The row is read before checking the click count; on a double click, the first click has
        // already selected the row under the pointer.
        int linhaSelecionada = grade.getSelectedRow();
        // Método para capturar o duplo clique
        if(evt.getClickCount()==2){
            nfeEntrada = model.getNfeCabecalho(linhaSelecionada);
            
            dispose();
        }
    }//GEN-LAST:event_gradeMouseClicked

    private void btNovoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        // Opens the NfeEntradaDetalhe window. The grid is not reloaded afterwards, so its contents
        // change only on the next Buscar or page move.
        NfeEntradaDetalhe janela = new NfeEntradaDetalhe(null,true,0,null,null);
        janela.setVisible(true);
    }//GEN-LAST:event_btNovoActionPerformed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btPrimeiroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPrimeiroActionPerformed
        // Same steps as Buscar: action 1 resets to page 1 and reloads with the current filters.
        this.acaoBotaoNavegacao = 1;//Buscar
        this.definePagina();
        this.carregarDados();
    }//GEN-LAST:event_btPrimeiroActionPerformed

    private void btAnteriorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAnteriorActionPerformed
        // Action 2 goes back one page, staying on 1 if already there.
        this.acaoBotaoNavegacao = 2;//Anterior
        this.definePagina();
        this.carregarDados();
    }//GEN-LAST:event_btAnteriorActionPerformed

    private void btProximoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btProximoActionPerformed
        // Action 3 advances only when the last page loaded was full.
        this.acaoBotaoNavegacao = 3;//Próximo
        this.definePagina();
        this.carregarDados();
    }//GEN-LAST:event_btProximoActionPerformed

    private void btSelecionarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSelecionarActionPerformed
        int linhaSelecionada;
        linhaSelecionada = grade.getSelectedRow();
        // With single selection, -1 means no row is selected; the dialog then stays open and shows
        // an error instead of returning.
        if (linhaSelecionada != -1) {
            nfeEntrada = model.getNfeCabecalho(linhaSelecionada);
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btSelecionarActionPerformed

    private void editFornecedorCodigoFocusLost(FocusEvent evt) {//GEN-FIRST:event_editFornecedorCodigoFocusLost
        buscarFornecedor();
    }//GEN-LAST:event_editFornecedorCodigoFocusLost

    private void btImportarFornecedorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btImportarFornecedorActionPerformed
        // After setVisible returns, a null supplier means nothing was chosen, and both supplier
        // fields keep their previous text.
        FornecedoresImportar janela = new FornecedoresImportar(null,true);
        janela.setVisible(true);
        if(janela.getFornecedor() != null){
            editFornecedorCodigo.setText(janela.getFornecedor().getCodigo().toString());
            editFornecedorNome.setText(janela.getFornecedor().getPessoa().getNome());
        }
    }//GEN-LAST:event_btImportarFornecedorActionPerformed

    public void carregarDados() {
         // Monta um Map com o código do fornecedor, a chave de acesso e a página para busca
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("editDataInicio", null);
        parametrosBusca.put("editDataFim", null);
        parametrosBusca.put("cbTipoEmissao", 0);
        parametrosBusca.put("editSerie","");
        parametrosBusca.put("editNroInicio","");
        parametrosBusca.put("editFornecedorCodigo", editFornecedorCodigo.getText());
        parametrosBusca.put("editChaveAcesso", (editChaveAcesso.getText()));

        // Both the action code and the page number go to the controller, which uses them to pick
        // the block of rows.
        parametrosBusca.put("acaoBotaoNavegacao", this.acaoBotaoNavegacao);// Anterior, próximo ou primeiro
        parametrosBusca.put("paginaAtual", this.paginaAtual);  
        List<NfeCabecalho> dados = new ArrayList<NfeCabecalho>();                 
        dados = controle.carregarDados(parametrosBusca);
        // Only this page's size is kept; definePagina relies on it on the next Próximo click.
        this.totalRegistros = dados.size();
        // limpa as linhas existentes.       
        model.limpar();
        model.addListaNfeCabecalho(dados);
    }

   
    /**
     * Runs before carregarDados, so totalRegistros still holds the previous page's size. Example:
     * if TAMANHO_BLOCO were 10 and page 2 had returned 10 rows, Próximo moves to page 3; if page 2
     * had returned 7 rows, it stays on 2. Anterior on page 1 stays on 1, and the field shows the
     * result.
     */
    private void definePagina(){
        if(acaoBotaoNavegacao == 1){
            paginaAtual = 1;
        }
        if(acaoBotaoNavegacao == 2){
            if(paginaAtual > 1){
               paginaAtual -= 1;
            }            
        }else if(acaoBotaoNavegacao == 3){
            if(Config.TAMANHO_BLOCO == (this.totalRegistros)) {
                paginaAtual += 1;
            }
        }
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }
    
    private void carregarLayout() {
        // Loads the window icon from the image folder named in Config.
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());
        
        // Replacing the documents has to happen before any text is entered; 44 matches the digit
        // length of an NFe access key.
        editFornecedorCodigo.setDocument(new SomenteNumeros());
        editChaveAcesso.setDocument(new SomenteNumeros(44));
        
        // MudaCorFoco is a second focus listener on the supplier code field, added next to the
        // lookup listener from initComponents.
        editFornecedorCodigo.addFocusListener(new MudaCorFoco());
        editChaveAcesso.addFocusListener(new MudaCorFoco());

            
        // The column widths below assume this model has at least 11 columns (indexes 0 to 10);
        // with fewer, getColumn would throw.
        model = new NfeEntradaTableModel();
        grade.setModel(model);

        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        final JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));

        grade.getColumnModel().getColumn(0).setPreferredWidth(200);
        grade.getColumnModel().getColumn(1).setPreferredWidth(300);
        grade.getColumnModel().getColumn(2).setPreferredWidth(150);
        grade.getColumnModel().getColumn(3).setPreferredWidth(100);
        grade.getColumnModel().getColumn(4).setPreferredWidth(50);
        grade.getColumnModel().getColumn(5).setPreferredWidth(100);
        grade.getColumnModel().getColumn(6).setPreferredWidth(130);
        grade.getColumnModel().getColumn(7).setPreferredWidth(150);
        grade.getColumnModel().getColumn(8).setPreferredWidth(100);
        grade.getColumnModel().getColumn(9).setPreferredWidth(100);
        grade.getColumnModel().getColumn(10).setPreferredWidth(100);

        // Turned off after the model is set, so a later structure change does not rebuild the
        // columns and lose these widths.
        grade.setAutoCreateColumnsFromModel(false);
        // With single selection, getSelectedRow in the handlers refers to the only selected row.
        grade.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        grade.setAutoCreateRowSorter(false);
        this.jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        this.grade.setBackground(Config.TABELA_COR_FUNDO);

        // Altera a imagem dos botões de acordo com a configuração
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }

        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);

        // Shows the starting page, 1, before the first load.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        // Puts the cursor in the access key field so the user can type a key right away.
        editChaveAcesso.requestFocus();
    }
    
    
    /**
     * Looks up the supplier by the typed code and rewrites both fields from the result; an empty
     * code, a failed parse, an exception from the controller or a missing supplier all clear both
     * fields. Example: "0042" is parsed as 42 and, if found, the field is rewritten as "42"; a
     * digit string too large for an int fails in parseInt, and both fields are cleared.
     */
    public void buscarFornecedor(){
        if (!editFornecedorCodigo.getText().trim().isEmpty()) {
            // Local controller that shadows the NfeEntradaControle field; it is used only for this
            // lookup.
            FornecedoresControle controle = new FornecedoresControle();
            Fornecedores fornecedor = null;
            try{
                // Any exception is swallowed, so fornecedor stays null and the else branch clears
                // the fields.
                fornecedor = controle.dadosFornecedor(Integer.parseInt((editFornecedorCodigo.getText().trim())));
            }catch(Exception e){
            }
            if (fornecedor != null) {
                editFornecedorCodigo.setText(fornecedor.getCodigo().toString());
                editFornecedorNome.setText(fornecedor.getPessoa().getNome());
            } else {
                editFornecedorCodigo.setText("");
                editFornecedorNome.setText("");
            }            
        }else{     
            editFornecedorCodigo.setText("");
            editFornecedorNome.setText("");
        } 
    }
    
    // <editor-fold defaultstate="collapsed" desc="Declaração das Variáveis">
    private javax.swing.JButton btAnterior;
    private javax.swing.JButton btBuscar;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImportarFornecedor;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btPrimeiro;
    private javax.swing.JButton btProximo;
    private javax.swing.JButton btSelecionar;
    private javax.swing.JTextField editChaveAcesso;
    private javax.swing.JTextField editFornecedorCodigo;
    private javax.swing.JTextField editFornecedorNome;
    private javax.swing.JTextField editPaginaAtual;
    /**
     * Grid backed by the model that carregarLayout installs; both selection handlers read their
     * row index from it.
     */
    private javax.swing.JTable grade;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelTitulo;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
