/*
 * A Swing dialog that searches ItemListaLc records by code, description and an optional Cnae
 * filter, shows one block of results at a time and lets the user pick one row. The search fields,
 * Enter key and navigation buttons set acaoBotaoNavegacao, and definePagina adjusts paginaAtual.
 * carregarDados then sends both, with the filter texts, to ItemListaLcControle and refills the
 * table model. The size of the last block, kept in totalRegistros, decides whether "next" may
 * advance the page. Double-clicking a row or pressing Selecionar stores that row in itemLc and
 * disposes the dialog, and callers read it through getItemListaLc.
 */
package visao;

import controle.ItemListaLcControle;

import infra.GenericoCellRenderer;
import infra.ItemListaLcTableModel;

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

import modelo.Cnae;
import modelo.ItemListaLc;

import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;
import util.TeclasPermitidas;

public class ItemListaLcImportar extends JDialog {

    /**
     * Created in the constructor after the components exist; carregarDados uses it for every
     * query.
     */
    private ItemListaLcControle controle;
    /**
     * Null until carregarLayout runs; carregarDados and both row-picking handlers call it, so they
     * must not run before the layout is set up.
     */
    private ItemListaLcTableModel model;
    /**
     * Last navigation request: 0 before any button, 1 first page, 2 previous, 3 next. It is also
     * sent to the controller with each query.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based page number. definePagina never lowers it below 1, and it is shown in
     * editPaginaAtual.
     */
    private int paginaAtual = 1;
    /**
     * Number of rows in the block last returned, not the total in the data source. definePagina
     * compares it with Config.TAMANHO_BLOCO to decide whether a next page can exist.
     */
    private int totalRegistros = 0;
    /**
     * The chosen record. It stays null when the dialog is closed with Fechar or the window close
     * button.
     */
    private ItemListaLc itemLc = null;
    /**
     * Optional filter. When it is null, carregarDados sends an empty string under "cnaeCodigo".
     */
    private Cnae cnae;
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btFechar;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSelecionar;
    private JTextField editCodigo;
    private JTextField editDescricao;
    private JTextField editPaginaAtual;
    private JTable grade;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
    
    /**
     * Read this after the dialog closes; it returns null if no row was picked.
     */
    public ItemListaLc getItemListaLc() {
        return itemLc;
    }
    
    /**
     * Takes effect on the next carregarDados call, including the queued first load if it is set
     * before that load runs.
     */
    public void setCnae(Cnae cnae) {
        this.cnae = cnae;
    }
    
    /**
     * Creates the dialog and loads the first block of records in the background.
     */
    public ItemListaLcImportar(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The controller is created here, before the queued first load, because carregarDados
        // calls it.
        controle = new ItemListaLcControle();        
        carregarLayout();
        
        // The first load is queued on the event thread, so the constructor returns without waiting
        // for the query. carregarLayout must already have run, because carregarDados writes into
        // model.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {                
                carregarDados();
            }
        });
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        painelTitulo = new JPanel();
        jLabel1 = new JLabel();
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

        // Closing from the title bar only disposes the dialog, so the outcome is the same as
        // Fechar: itemLc keeps its prior value.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // Content pane rows: 0 title, 1 search fields, 2 results table, 3 page navigation, 4
        // Selecionar/Fechar.
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(102, 255, 255));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setText("Buscar Item Lista LC");
        painelTitulo.add(jLabel1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 1;
        getContentPane().add(painelTitulo, gridBagConstraints);

        GridBagLayout jPanel2Layout = new GridBagLayout();
        // Columns 1 and 3 are 5-pixel spacers, which is why the fields sit at gridx 0, 2 and 4.
        jPanel2Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        // Row 1 is a 5-pixel gap between the labels in row 0 and the fields in row 2.
        jPanel2Layout.rowHeights = new int[] {0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Descrição:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints);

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
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(editDescricao, gridBagConstraints);

        // This icon is replaced in carregarLayout when Config.BOTAO_MOSTRAR_IMAGEM is true.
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
        // The code field has no weight, so ipadx gives it a fixed 100 extra pixels while the
        // description field takes the remaining width through weightx.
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

        // Placeholder with no columns; carregarLayout installs the real model and sets the column
        // widths only after that.
        grade.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
        // With auto-resize off, the preferred widths set in carregarLayout (100, 100, 1000) are
        // kept, and the scroll pane shows a horizontal scrollbar.
        grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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

        // Display only; definePagina and carregarLayout write the page number here.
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

        // A fixed size, since the dialog is not resizable.
        setSize(new Dimension(656, 518));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    private void btBuscarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarActionPerformed
        // A new search runs through the first-page path, so changed filters always start from page
        // 1.
        btPrimeiroActionPerformed(evt);
    }//GEN-LAST:event_btBuscarActionPerformed

    private void gradeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_gradeMouseClicked
        // Only the second click of a double-click picks a record. The record used is the current
        // table selection, not a row computed from the pointer position.
        int linhaSelecionada = grade.getSelectedRow();
        if (evt.getClickCount() == 2) {
            this.itemLc = model.getItemListaLc(linhaSelecionada);
            dispose();
        }
    }//GEN-LAST:event_gradeMouseClicked

    private void editDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_editDescricaoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Passing null works because the navigation handler ignores its event.
            btPrimeiroActionPerformed(null);
        }
    }//GEN-LAST:event_editDescricaoKeyPressed

    private void btFecharActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    private void btPrimeiroActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btPrimeiroActionPerformed
        // 1 tells definePagina to reset to page 1 before reloading.
        acaoBotaoNavegacao = 1;
        this.definePagina();
        carregarDados();
    }//GEN-LAST:event_btPrimeiroActionPerformed

    private void btAnteriorActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAnteriorActionPerformed
        // 2 moves back one page unless it is already page 1; the data is reloaded either way.
        acaoBotaoNavegacao = 2;
        this.definePagina();
        carregarDados();
    }//GEN-LAST:event_btAnteriorActionPerformed

    private void btProximoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btProximoActionPerformed
        // 3 advances only if the previous block was full; otherwise the same page is reloaded.
        acaoBotaoNavegacao = 3;
        this.definePagina();
        carregarDados();
    }//GEN-LAST:event_btProximoActionPerformed

    private void editCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_editCodigoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter in the code field starts a new search from page 1, the same as in the
            // description field.
            btPrimeiroActionPerformed(null);
        }        
    }//GEN-LAST:event_editCodigoKeyPressed

    private void btSelecionarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btSelecionarActionPerformed
        // The result is -1 when nothing is selected. The error dialog then leaves this dialog open
        // with itemLc unchanged.
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            this.itemLc = model.getItemListaLc(linhaSelecionada);
            dispose();            
        }
        else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btSelecionarActionPerformed

    public void carregarDados() {
        // A raw map keyed by strings; the keys put here are the names the controller reads for the
        // query.
        Map parametrosBusca = new HashMap<>();
        parametrosBusca.put("codigo", editCodigo.getText());
        parametrosBusca.put("descricao", editDescricao.getText());
        // The key is always present, so the controller receives an empty string rather than a
        // missing entry when no Cnae is set.
        parametrosBusca.put("cnaeCodigo", (cnae != null) ? cnae.getCnae() : "");
        // acaoBotaoNavegacao and paginaAtual keep their last values after a navigation; Buscar and
        // Enter reset them to the first page.
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);

        // The controller chooses the block from acaoBotaoNavegacao and paginaAtual; this dialog
        // only keeps the page counter.
        List<ItemListaLc> dados = controle.carregarDados(parametrosBusca);
        // The count of this block drives the next "next" decision in definePagina.
        totalRegistros = dados.size();

        // The old rows are cleared before the new ones are added, so an empty result leaves an
        // empty table.
        model.limpar();
        model.addListaItemListaLc(dados);
    }

    private void definePagina() {
        // First page: always back to 1, whatever the previous page was.
        if (acaoBotaoNavegacao == 1) {
            paginaAtual = 1;
        }

        // Previous: a decrement guarded by paginaAtual > 1, so pressing it on page 1 keeps page 1.
        if (acaoBotaoNavegacao == 2) {
            if (paginaAtual > 1) {
                paginaAtual --;

            }
        } else {
            // Next: the page advances only when the last block was exactly full. For example, with
            // a block size of 20, a load that returned 20 rows moves page 2 to 3, but one that
            // returned 7 leaves page 2, and the same block is fetched again.
            if (acaoBotaoNavegacao == 3) {
                if (Config.TAMANHO_BLOCO == totalRegistros)
                paginaAtual ++;
            }
        }
        // The display is updated for every action, including when the page did not change.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    private void carregarLayout() {
        //ícone
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        this.setIconImage(icone.getImage());
        //campos
        editCodigo.setDocument(new SomenteNumeros(10));
        editDescricao.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        editCodigo.addFocusListener(new MudaCorFoco());
        editDescricao.addFocusListener(new MudaCorFoco());
        //tabela
        model = new ItemListaLcTableModel();
        grade.setModel(model);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        grade.getColumnModel().getColumn(0).setPreferredWidth(100);
        grade.getColumnModel().getColumn(1).setPreferredWidth(100);
        grade.getColumnModel().getColumn(2).setPreferredWidth(1000);
        // Turned off after the widths are set, so a later structure change in the model does not
        // rebuild the columns and drop these widths.
        grade.setAutoCreateColumnsFromModel(false);
        // Single selection means getSelectedRow in the pick handlers refers to the only selected
        // row.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grade.setAutoCreateRowSorter(false);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);
        //botões
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btSelecionar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPORTAR_SELECIONAR)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Shows page 1 before the first queued load has run.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        editDescricao.requestFocus();
    }
}
