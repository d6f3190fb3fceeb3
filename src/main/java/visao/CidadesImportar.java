/*
 * Swing dialog for searching cities by numeric code and name, paging through the results and
 * picking one. The constructor builds the widgets in initComponents, then carregarLayout installs
 * the CidadesTableModel, input filters, key shortcuts and styling. The search and paging buttons
 * set acaoBotaoNavegacao, definePagina turns it into paginaAtual, and carregarDados sends both
 * with the search fields and uf to CidadesControle before refilling the table. Choosing a row by
 * double-click, the Selecionar button or F12 stores its Cidades in cidade and disposes the dialog,
 * and the caller then reads it through getCidade.
 */
package visao;

import controle.CidadesControle;

import infra.CidadesCellRenderer;
import infra.CidadesTableModel;

import java.awt.AWTKeyStroke;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import modelo.Cidades;

import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;
import util.TeclasPermitidas;

public class CidadesImportar 
  extends JDialog
{
 CidadesControle controle;
 private CidadesTableModel modelCidades;
 /**
  * Last paging action: 1 first page, 2 previous, 3 next, and 0 until a button is pressed.
  * carregarDados forwards it as is, so loads started from the text fields reuse whatever action
  * was last set.
  */
 private int acaoBotaoNavegacao = 0;
 /**
  * One-based page number; definePagina never lets it go below 1.
  */
 private int paginaAtual = 1;
 /**
  * Row count of the most recent load, which definePagina compares with the block size to decide
  * whether a next page exists.
  */
 private int totalRegistros = 0;
 /**
  * Stays null unless a row is selected, so a dialog closed with Fechar, ESC or the window button
  * leaves it null.
  */
 private Cidades cidade;
 /**
  * Sent to the controller under the key "uf"; it is null in the map unless setUf was called before
  * the load.
  */
 private String uf;

 /**
  * Returns the city chosen before the dialog was disposed, or null if none was chosen; for a modal
  * dialog this is read after setVisible returns.
  */
 public Cidades getCidade(){
  return cidade;
 }

 /**
  * Only affects loads run after this call, because carregarDados reads the field each time.
  */
 public void setUf(String uf){
  this.uf = uf;
 }

 /**
  * initComponents must run first because carregarLayout configures the widgets it creates,
  * including the table it gives a new model.
  */
 public CidadesImportar(java.awt.Frame parent, boolean modal){
  super(parent, modal);
  initComponents();
  
  cidade = null;

  controle = new CidadesControle();
  carregarLayout();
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

  setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  setTitle("Buscar Cidade");
  setResizable(false);
  getContentPane().setLayout(new GridBagLayout());

  painelTitulo.setBackground(new java.awt.Color(255, 255, 255));
  painelTitulo.setPreferredSize(new java.awt.Dimension(700, 50));
  painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

  jLabel4.setFont(new Font("Tahoma", 1, 18));
  jLabel4.setText("Buscar Cidade");
  painelTitulo.add(jLabel4);

  GridBagConstraints gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.fill = GridBagConstraints.BOTH;
  gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
  gridBagConstraints.weightx = 1.0;
  getContentPane().add(painelTitulo, gridBagConstraints);

  GridBagLayout jPanel2Layout = new GridBagLayout();
  // The 5-pixel entries are spacer columns and rows, so the widgets sit at gridx 0, 2 and 4 and
  // gridy 0 and 2, with gaps between them.
  jPanel2Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
  jPanel2Layout.rowHeights = new int[] {0, 5, 0};
  jPanel2.setLayout(jPanel2Layout);

  jLabel2.setFont(new Font("Tahoma", 1, 11));
  jLabel2.setText("Nome da Cidade:");
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 2;
  gridBagConstraints.gridy = 0;
  gridBagConstraints.anchor = GridBagConstraints.WEST;
  jPanel2.add(jLabel2, gridBagConstraints);

  editDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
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

  btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_view.png")));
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
  gridBagConstraints.anchor = GridBagConstraints.LINE_START;
  jPanel2.add(jLabel3, gridBagConstraints);

  editCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
   public void keyPressed(java.awt.event.KeyEvent evt) {
    editCodigoKeyPressed(evt);
   }
  });
  gridBagConstraints = new GridBagConstraints();
  gridBagConstraints.gridx = 0;
  gridBagConstraints.gridy = 2;
  gridBagConstraints.fill = GridBagConstraints.BOTH;
  // Extra internal width for the code field, which has no horizontal weight and would otherwise
  // stay narrow.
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

  // Empty placeholder model; carregarLayout replaces it with CidadesTableModel before any data is
  // loaded.
  grade.setModel(new DefaultTableModel(
   new Object [][] {

   },
   new String [] {

   }
  ));
  // With auto-resize off, the preferred column widths set in carregarLayout are kept and a wide
  // table scrolls horizontally.
  grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  grade.getTableHeader().setReorderingAllowed(false);
  grade.addMouseListener(new java.awt.event.MouseAdapter() {
   public void mouseClicked(java.awt.event.MouseEvent evt) {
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
  // Only the table row has vertical weight, so it takes all extra height while the title, search,
  // paging and button rows keep their preferred sizes.
  gridBagConstraints.weighty = 1.0;
  gridBagConstraints.insets = new Insets(10, 10, 0, 10);
  getContentPane().add(jScrollPane1, gridBagConstraints);

  jPanel3.setLayout(new GridBagLayout());

  jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

  btSelecionar.setText("Selecionar (F12)");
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

  btFechar.setText("Fechar (ESC)");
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

  btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
  btPrimeiro.setToolTipText("Primeiro...");
  btPrimeiro.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent evt) {
    btPrimeiroActionPerformed(evt);
   }
  });
  jPanel1.add(btPrimeiro);

  btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
  btAnterior.setToolTipText("Anterior...");
  btAnterior.addActionListener(new ActionListener() {
   public void actionPerformed(ActionEvent evt) {
    btAnteriorActionPerformed(evt);
   }
  });
  jPanel1.add(btAnterior);

  editPaginaAtual.setEditable(false);
  editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
  editPaginaAtual.setPreferredSize(new java.awt.Dimension(50, 20));
  jPanel1.add(editPaginaAtual);

  btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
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

  setSize(new java.awt.Dimension(656, 518));
  setLocationRelativeTo(null);
 }

 /**
  * Searching always restarts at page 1 through action 1 before loading.
  */
 private void btBuscarActionPerformed(ActionEvent evt){
  acaoBotaoNavegacao = 1;
  definePagina();
  carregarDados();
 }

 /**
  * The row is read on every click but used only on a double-click, where the first click has
  * already selected it.
  */
 private void gradeMouseClicked(MouseEvent evt){
  int linhaSelecionada = grade.getSelectedRow();
  if (evt.getClickCount() == 2)
  {
   cidade = modelCidades.getCidades(linhaSelecionada);
   dispose();
  } 
 }

 /**
  * Key presses are handled before the character reaches the field, so the length check sees the
  * previous text. When typing "SAO", pressing O sees "SA" (2 characters, no load) and the next key
  * sees "SAO" and loads. The current page is kept, and any failure during the load is printed
  * instead of propagated.
  */
 private void editDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
  try {
   String nome = editDescricao.getText().trim();
   if(nome.length() > 2){
    carregarDados();
   }           
  } catch (Exception e) {
   e.printStackTrace();
  }
 }

 private void btFecharActionPerformed(ActionEvent evt) {
  dispose();
 }

 private void btPrimeiroActionPerformed(ActionEvent evt) {
  acaoBotaoNavegacao = 1;
  definePagina();
  carregarDados();
 }

 /**
  * Action 2 moves back one page, but only while paginaAtual is above 1.
  */
 private void btAnteriorActionPerformed(ActionEvent evt) {
  acaoBotaoNavegacao = 2;
  definePagina();
  carregarDados();
 }

 /**
  * Action 3 advances only if the last load returned a full block; otherwise the same page is
  * reloaded.
  */
 private void btProximoActionPerformed(ActionEvent evt) {
  acaoBotaoNavegacao = 3;
  definePagina();
  carregarDados();
 }

 private void btSelecionarActionPerformed(ActionEvent evt) {
  selecionar();
 }
 


 /**
  * Enter loads with the current code. Enter is also a forward focus key (see carregarLayout), so
  * focus moves on after this runs.
  */
 private void editCodigoKeyPressed(java.awt.event.KeyEvent evt) {
  if(evt.getKeyCode() == KeyEvent.VK_ENTER){       
   carregarDados();
  }
 }

 /**
  * Collects the search parameters into a map, asks the controller for one page of cities, records
  * how many came back and replaces the table contents. An empty result leaves an empty table and
  * sets totalRegistros to 0, which then blocks moving to a next page.
  */
 public void carregarDados(){
  Map parametrosBusca = new HashMap();
  parametrosBusca.put("codigo", editCodigo.getText().trim());
  parametrosBusca.put("descricao", editDescricao.getText().trim());
  parametrosBusca.put("uf", uf);
  parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
  parametrosBusca.put("paginaAtual", paginaAtual);

  List<Cidades> dados = controle.carregarDados(parametrosBusca);
  totalRegistros = dados.size();
  modelCidades.limpar();
  modelCidades.addListaCidades(dados);
 }


 /**
  * Derives paginaAtual from acaoBotaoNavegacao and shows it in the page field. With a block size
  * of 20, if page 1 returned 20 rows, next gives page 2; if page 2 returned 7, next stays at 2. A
  * last page holding exactly a full block still lets next advance, and that load returns no rows.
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


 private void carregarLayout() {
  ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
  setIconImage(icone.getImage());

  // Replacing the field documents installs the filters from util before any text is entered.
  editCodigo.setDocument(new SomenteNumeros(10));
  editDescricao.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));

  editCodigo.addFocusListener(new MudaCorFoco());
  editDescricao.addFocusListener(new MudaCorFoco());
  
  // WHEN_IN_FOCUSED_WINDOW bindings let ESC and F12 work whichever component in the dialog has
  // focus.
  CancelaAction cancelaAction = new CancelaAction();
  btFechar.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelaAction");
  btFechar.getActionMap().put("cancelaAction", cancelaAction);

  ConfirmaAction confirmaAction = new ConfirmaAction();
  btSelecionar.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "confirmaAction");
  btSelecionar.getActionMap().put("confirmaAction", confirmaAction);

  // The set returned by getFocusTraversalKeys is unmodifiable, so it is copied before Enter is
  // added. The table is given the same set because it keeps its own traversal keys.
  java.util.Set conj = new HashSet(getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
  conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
  setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
  grade.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);

  // The model must be installed before the column widths are set, because getColumn(0) to
  // getColumn(2) need the columns the model creates, which means at least three.
  modelCidades = new CidadesTableModel();

  grade.setModel(modelCidades);
  grade.setDefaultRenderer(Object.class, new CidadesCellRenderer());

  JTableHeader cabecalhoTabela = grade.getTableHeader();


  cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
  grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
  grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));


  grade.getColumnModel().getColumn(0).setPreferredWidth(100);
  grade.getColumnModel().getColumn(1).setPreferredWidth(400);
  grade.getColumnModel().getColumn(2).setPreferredWidth(100);


  // Turned off only after the columns exist, so a later structure change from the model does not
  // rebuild the columns and drop these widths.
  grade.setAutoCreateColumnsFromModel(false);
  grade.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
  grade.setAutoCreateRowSorter(false);

  jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
  grade.setBackground(Config.TABELA_COR_FUNDO);

  // When the flag is set, the icons set in initComponents are replaced with the images named in
  // Config.
  if (Config.BOTAO_MOSTRAR_IMAGEM) {
   btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
   btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
   btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
   btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
   btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
   btSelecionar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPORTAR_SELECIONAR)));
  }
  
  
	painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);

  editPaginaAtual.setText(String.valueOf(paginaAtual));

  // Deferred to a later event-queue turn, so focus is requested after construction instead of
  // while the dialog is still being built.
  EventQueue.invokeLater(new Runnable() {
   public void run() {
    editDescricao.requestFocus();
   }
  });
 }
 
 /**
  * Bound to F12, so the shortcut goes through the same selecionar path as the Selecionar button.
  */
 private class ConfirmaAction extends AbstractAction {

  public ConfirmaAction() {
   super();
  }

  public void actionPerformed(java.awt.event.ActionEvent event) {
   selecionar();
  }
 }

 /**
  * Bound to ESC, so the dialog closes without setting cidade, like the Fechar button.
  */
 private class CancelaAction extends AbstractAction {

  public CancelaAction() {
   super();
  }

  public void actionPerformed(java.awt.event.ActionEvent event) {
   dispose();
  }
 }

 /**
  * getSelectedRow returns -1 when no row is selected. In that case an error message is shown and
  * the dialog stays open with cidade unchanged.
  */
 private void selecionar()
 {
  int linhaSelecionada = grade.getSelectedRow();
  if (linhaSelecionada != -1) {
   cidade = modelCidades.getCidades(linhaSelecionada);
   dispose();
  } else {
   JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema",
           JOptionPane.ERROR_MESSAGE);
  }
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
