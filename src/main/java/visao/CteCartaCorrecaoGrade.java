/*
 * Shows the correction letters (CC-e) recorded for one CT-e and lets the user create, view, open
 * or email them. The constructor builds the widgets, installs a CteCceTableModel in the grid, and
 * fills it through CteCceControle using the CT-e code it was given. It then checks the user's menu
 * permissions, which can close the dialog. The view and email actions fetch the selected letter
 * again and build file names from its header's access key, check digit and sequence number. Novo
 * reloads the grid after its modal editor closes.
 */
package visao;

import controle.CteCceControle;
import controle.CteControle;

import infra.CteCceTableModel;
import infra.GenericoCellRenderer;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import modelo.CteCabecalho;
import modelo.CteCce;
import modelo.MenuTipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.IcePdfViewer;
import util.SessaoUsuario;

public class CteCartaCorrecaoGrade extends JDialog {

  /**
   * Created in the constructor before the first carregarDados call. It serves both the list query
   * and the per-letter lookup done by dadosCce.
   */
  private CteCceControle controle;
  /**
   * Built in carregarLayout, so it must exist before carregarDados runs. Because no row sorter is
   * installed, the grid's selected row index is also this model's row index.
   */
  private CteCceTableModel model;

  /**
   * Key of the CT-e header whose letters are listed. It is sent as the "cteCabecalhoCodigo" search
   * parameter and is also used by novo to load the header.
   */
  private int cteCodigo = 0;

  /**
   * The call order matters. initComponents creates the grid that carregarLayout configures.
   * carregarLayout creates the model that carregarDados fills. cteCodigo must be assigned before
   * carregarDados reads it. The permission check runs last, so the dialog is fully built even when
   * access is then refused.
   */
  public CteCartaCorrecaoGrade(java.awt.Frame parent, boolean modal, int cteCodigo) {
    super(parent, modal);
    initComponents();
    carregarLayout();

    this.cteCodigo = cteCodigo;

    controle = new CteCceControle();
    carregarDados();
    permissaoAcesso("getCte", SessaoUsuario.menuTipoUsuarios);
  }

  /**
   * Only users whose type has acessoCompleto equal to 0 are checked. Their menu list is searched
   * for the given form key. When an entry is found, the dialog stays open. When none is found, the
   * user sees "Acesso Negado!" and the dialog is disposed.
   */
  public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {

    MenuTipoUsuarios menu = null;
    if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
      menu = Biblioteca.localizaMenu(form, menuUsuario);
      if (menu != null) {
        if (menu.getCadastra() == 0 && menu.getAltera() == 0) {
        }
      } else {
        JOptionPane.showMessageDialog(null, "Acesso Negado!");
        // Disposal is queued on the event dispatch thread instead of running inside the
        // constructor that called this method.
        EventQueue.invokeLater(new Runnable() {
          @Override
          public void run() {
            dispose();
          }
        });
      }
    }
  }
  

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    bgEstoque = new javax.swing.ButtonGroup();
    painelTitulo = new javax.swing.JPanel();
    jPanel7 = new javax.swing.JPanel();
    jLabel18 = new javax.swing.JLabel();
    jPanel8 = new javax.swing.JPanel();
    jPanel2 = new javax.swing.JPanel();
    jScrollPane1 = new javax.swing.JScrollPane();
    grade = new javax.swing.JTable();
    jPanel3 = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();
    btNovo = new javax.swing.JButton();
    btImprimir = new javax.swing.JButton();
    btAbrirPdf = new javax.swing.JButton();
    btEnviarEmail = new javax.swing.JButton();
    jPanel5 = new javax.swing.JPanel();
    btFechar = new javax.swing.JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    getContentPane().setLayout(new java.awt.GridBagLayout());

    painelTitulo.setBackground(new java.awt.Color(102, 204, 255));
    painelTitulo.setLayout(new java.awt.GridBagLayout());

    // An alpha of 0 makes this panel transparent, so the title panel's background colour shows
    // through.
    jPanel7.setBackground(new java.awt.Color(255, 255, 255, 0));
    jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    jLabel18.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
    jLabel18.setText("CT-e - Carta de Correção Eletrônica");
    jPanel7.add(jLabel18);

    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    painelTitulo.add(jPanel7, gridBagConstraints);

    jPanel8.setBackground(new java.awt.Color(255, 255, 255, 0));
    jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.TRAILING));
    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    painelTitulo.add(jPanel8, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    getContentPane().add(painelTitulo, gridBagConstraints);

    java.awt.GridBagLayout jPanel2Layout = new java.awt.GridBagLayout();
    jPanel2Layout.columnWidths = new int[] {0};
    jPanel2Layout.rowHeights = new int[] {0};
    jPanel2.setLayout(jPanel2Layout);

    grade.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
    // An empty placeholder model. carregarLayout replaces it with the real table model.
    grade.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {

      },
      new String [] {

      }
    ));
    // With auto-resize off, the preferred column widths set in carregarLayout are kept, and the
    // scroll pane scrolls horizontally when the columns are wider than the view.
    grade.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
    // This value is overridden by Config.TABELA_ALTURA_LINHAS in carregarLayout.
    grade.setRowHeight(25);
    grade.getTableHeader().setReorderingAllowed(false);
    jScrollPane1.setViewportView(grade);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    jPanel2.add(jScrollPane1, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
    // A weighty of 1.0 gives this grid panel the dialog's extra height. The title and the button
    // bar keep their natural heights.
    getContentPane().add(jPanel2, gridBagConstraints);

    jPanel3.setLayout(new java.awt.GridBagLayout());

    jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

    btNovo.setText("Novo");
    btNovo.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btNovoActionPerformed(evt);
      }
    });
    jPanel4.add(btNovo);

    btImprimir.setText("Imprimir");
    btImprimir.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btImprimirActionPerformed(evt);
      }
    });
    jPanel4.add(btImprimir);

    btAbrirPdf.setText("Abrir PDF");
    btAbrirPdf.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btAbrirPdfActionPerformed(evt);
      }
    });
    jPanel4.add(btAbrirPdf);

    btEnviarEmail.setText("Enviar E-mail");
    btEnviarEmail.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btEnviarEmailActionPerformed(evt);
      }
    });
    jPanel4.add(btEnviarEmail);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    jPanel3.add(jPanel4, gridBagConstraints);

    jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

    btFechar.setText("Fechar");
    btFechar.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btFecharActionPerformed(evt);
      }
    });
    jPanel5.add(btFechar);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    jPanel3.add(jPanel5, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new java.awt.Insets(10, 5, 5, 5);
    getContentPane().add(jPanel3, gridBagConstraints);

    // Sets the starting size. setLocationRelativeTo(null) then centres the dialog on the screen.
    setSize(new java.awt.Dimension(716, 539));
    setLocationRelativeTo(null);
  }

  private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
    dispose();
  }

  private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
    novo();
  }

  private void btImprimirActionPerformed(java.awt.event.ActionEvent evt) {
    imprimir();
  }

  private void btEnviarEmailActionPerformed(java.awt.event.ActionEvent evt) {
    enviarEmail();
  }

  private void btAbrirPdfActionPerformed(java.awt.event.ActionEvent evt) {
    abrirPdf();
  }

  private void carregarLayout() {
    ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
    setIconImage(icone.getImage());

    // The model replaces the placeholder installed in initComponents. Column widths must be set
    // after this line, because they apply to the columns this model defines.
    model = new CteCceTableModel();
    grade.setModel(model);
    grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
    JTableHeader cabecalhoTabela = grade.getTableHeader();
    cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
    grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
    grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
    // Indices 0 to 3 require the model to expose at least four columns. The preferred widths add
    // up to 650 pixels, within the 716-pixel dialog width.
    grade.getColumnModel().getColumn(0).setPreferredWidth(150);
    grade.getColumnModel().getColumn(1).setPreferredWidth(150);
    grade.getColumnModel().getColumn(2).setPreferredWidth(100);
    grade.getColumnModel().getColumn(3).setPreferredWidth(250);
    // Turning this off keeps the widths above if the model later signals a structure change.
    grade.setAutoCreateColumnsFromModel(false);
    grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // No sorter is installed, so view rows and model rows stay aligned for
    // getCteCce(linhaSelecionada).
    grade.setAutoCreateRowSorter(false);
    jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
    grade.setBackground(Config.TABELA_COR_FUNDO);

    // Button icons are loaded only when the configuration enables them. Otherwise the buttons show
    // text only.
    if (Config.BOTAO_MOSTRAR_IMAGEM) {
      btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
      btImprimir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPRIMIR_IMAGEM)));
      btAbrirPdf.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ABRIR_IMAGEM)));
      btEnviarEmail.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_IMAGEM)));
      btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
    }
    painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
  }

  /**
   * Queries by the CT-e code, then clears the model before adding the results. Because of this,
   * calling it again (for example after novo) replaces the rows instead of appending to them.
   */
  private void carregarDados() {
    Map parametrosBusca = new HashMap<>();
    parametrosBusca.put("cteCabecalhoCodigo", cteCodigo);

    // The empty list is replaced by the controller's result on the next line.
    List<CteCce> dados = new ArrayList<>();
    dados = controle.carregarDados(parametrosBusca);
    model.limpar();
    model.addListaCteCce(dados);
  }

  /**
   * Loads the CT-e header through a new CteControle and opens the letter editor as a modal dialog.
   * setVisible blocks until that editor closes, so the reload that follows picks up any letter
   * saved in it.
   */
  private void novo() {
    CteCabecalho cte = new CteControle().dadosCte(cteCodigo);

    CteCartaCorrecao janela = new CteCartaCorrecao(null, true, cte);
    janela.setVisible(true);

    carregarDados();
  }

  /**
   * getSelectedRow returns -1 when nothing is selected, which leads to the error message. The
   * letter is reloaded by its codigo through dadosCce, and its header's key fields are then used
   * to build the path.
   */
  private void imprimir() {
    try {
      int linhaSelecionada = grade.getSelectedRow();
      if (linhaSelecionada != -1) {
        CteCce cteCce = controle.dadosCce(model.getCteCce(linhaSelecionada).getCodigo());

        //caminho do pdf
        String urlPdf = Config.DIRETORIO_ARQUIVOS_CTE
                + cteCce.getCteCabecalho().getChaveAcesso()
                + cteCce.getCteCabecalho().getDigitoChaveAcesso()
                + "-" + cteCce.getNumeroSequencia()
                + "-cteCce.pdf";

        // When the PDF does not exist, nothing is shown and no message appears. Any exception is
        // only printed.
        if (new File(urlPdf).exists()) {
          IcePdfViewer.view(new File(urlPdf).getAbsolutePath());
        }
      } else {
        JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same path rule as imprimir. Instead of the embedded viewer, it hands the file to the
   * operating system's default PDF application through Desktop.
   */
  private void abrirPdf() {
    try {
      int linhaSelecionada = grade.getSelectedRow();
      if (linhaSelecionada != -1) {
        CteCce cteCce = controle.dadosCce(model.getCteCce(linhaSelecionada).getCodigo());

        //caminho do pdf
        String urlPdf = Config.DIRETORIO_ARQUIVOS_CTE
                + cteCce.getCteCabecalho().getChaveAcesso()
                + cteCce.getCteCabecalho().getDigitoChaveAcesso()
                + "-" + cteCce.getNumeroSequencia()
                + "-cteCce.pdf";

        // As in imprimir, a missing file is skipped silently.
        if (new File(urlPdf).exists()) {
          Desktop.getDesktop().open(new File(urlPdf));
        }
      } else {
        JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the two PDF actions, this method has no try block, so exceptions from the lookup or the
   * email dialog propagate to the button handler.
   */
  private void enviarEmail() {
    int linhaSelecionada = grade.getSelectedRow();
    if (linhaSelecionada != -1) {
      CteCce cteCce = controle.dadosCce(model.getCteCce(linhaSelecionada).getCodigo());

      //arquivos para envio
      List<File> listaAnexo = new ArrayList<>();
      // Same naming rule as the PDF, but with the extension "-cteCce.xml".
      File fileXml = new File(Config.DIRETORIO_ARQUIVOS_CTE
              + cteCce.getCteCabecalho().getChaveAcesso()
              + cteCce.getCteCabecalho().getDigitoChaveAcesso()
              + "-" + cteCce.getNumeroSequencia()
              + "-cteCce.xml");

      // The XML is attached only when it exists. Otherwise the email window opens with an empty
      // attachment list.
      if (fileXml.exists()) {
        listaAnexo.add(fileXml);
      }

      List<String> listaPara = new ArrayList<>();
      // The only recipient is the email address of the CT-e's destinatário, read from the letter's
      // header.
      listaPara.add(cteCce.getCteCabecalho().getCteDestinatario().getEmail());

      // The email window is modal, with a fixed subject and body. The window closes before this
      // method returns.
      EnviarEmail janela = new EnviarEmail(null, true, listaPara, null, null, "CT-e - Carta de Correção Eletrônica", "Segue em anexo.", listaAnexo);
      janela.setVisible(true);

    } else {
      JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
    }
  }

  private javax.swing.JButton btAbrirPdf;
  private javax.swing.JButton btEnviarEmail;
  private javax.swing.JButton btFechar;
  private javax.swing.JButton btImprimir;
  private javax.swing.JButton btNovo;
  private javax.swing.ButtonGroup bgEstoque;
  /**
   * Single-selection grid whose selected row is the input to imprimir, abrirPdf and enviarEmail.
   */
  private javax.swing.JTable grade;
  private javax.swing.JLabel jLabel18;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JPanel jPanel5;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JPanel jPanel8;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JPanel painelTitulo;
}
