/*
 * Lists NF-e headers in a filtered, block-paged Swing grid and sends actions on the selected
 * record to modal dialogs or to NfeControle. The constructor builds the widgets, fills the two
 * combos from DominioNfe, installs NfeTableModel and then hides the buttons that the user's menu
 * rights forbid. Buscar, Limpar and the navigation buttons set acaoBotaoNavegacao. definePagina
 * turns that into paginaAtual using the row count of the previous load, and carregarDados sends
 * the filters and the page to NfeControle and refills the model. Clicking or right-pressing a row
 * calls controlaBotoes, which enables actions by the record's status, and several actions reload
 * the current block after a change. Closing the frame clears Fachada.nfeGradeAberto.
 */
package visao;

import controle.ClientesControle;
import controle.NfeControle;
import controle.OpcoesControle;

import infra.NfeCellRenderer;
import infra.NfeTableModel;

import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.JTableHeader;

import main.Fachada;

import modelo.Clientes;
import modelo.MenuTipoUsuarios;
import modelo.NfeCabecalho;
import modelo.NfeConfiguracao;

import util.Biblioteca;
import util.Config;
import util.DominioNfe;
import util.ItemCombo;
import util.ItemCombo2;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;

/**
 * Internal frame holding the filter panel, the result grid with its popup menu, the block
 * navigation bar and the record action buttons. Every widget field is created in initComponents,
 * so no other method may touch a widget before that call has run.
 */
public class NfeGrade extends javax.swing.JInternalFrame {

    /**
     * Controller used for the block query, for reloading single records from the database, and for
     * deleting and cloning. The constructor creates it, so it is non-null by the time any user
     * action can run.
     */
    private NfeControle controle;
    /**
     * Grid model. It stays null until carregarLayout assigns it, so carregarDados and every row
     * lookup rely on carregarLayout having run first, which the constructor ensures.
     */
    private NfeTableModel modelNfe;
    /**
     * Source of both domain lists below. Field initializers run before the constructor body, so
     * both lists are ready before the combos are filled.
     */
    DominioNfe dominio = new DominioNfe();
    /**
     * Kept in step with the cbTipoEmissao items. formaEmissaoCombo adds one item per entry in list
     * order, so combo index i maps back to entry i, whose value carregarDados sends.
     */
    List<ItemCombo> dominioFormaEmissao = dominio.dominioFormaEmissao();
    /**
     * Same index pairing for cbSituacao. statusNfeCombo fills that combo, and carregarDados reads
     * the value back by position.
     */
    List<ItemCombo2> dominioStatusNfceGrade = dominio.statusNfceGrade();
    private int acaoBotaoNavegacao = 0;// 0-nenhuma acao, 1=primeiro, 2=anterior, 3=proximo.
    /**
     * One-based block number, shown in editPaginaAtual and sent with each query. Only definePagina
     * changes it, and it never goes below 1.
     */
    private int paginaAtual = 1;
    /**
     * Number of rows returned by the most recent query, not a grand total. definePagina compares
     * it with Config.TAMANHO_BLOCO to decide whether a following block can exist.
     */
    private int totalRegistros = 0;
    
    /**
     * Removing the old items first keeps the combo the same length as dominioFormaEmissao if this
     * runs again. Only the text goes into the combo, so the query value must be looked up in the
     * list by index.
     */
    public void formaEmissaoCombo(){
        cbTipoEmissao.removeAllItems();
        for (ItemCombo lista : dominioFormaEmissao){
            cbTipoEmissao.addItem(lista.getTexto());
        }
    }        
    
    
    /**
     * Creates new form NfeGrade
     */
    public NfeGrade() {
        // Order matters. The widgets must exist before the combos are filled, and carregarLayout
        // must install modelNfe and the column widths. permissaoAcesso runs last so that the
        // buttons and popup items it hides already exist. Nothing is loaded here: the grid stays
        // empty until the user presses Buscar, Limpar or a navigation button.
        initComponents();
        controle = new NfeControle();
        formaEmissaoCombo();
        statusNfeCombo();
        carregarLayout();
        // Key that Biblioteca.localizaMenu uses to find this frame's entry among the menu rights
        // stored in the session.
        permissaoAcesso("getNfe", SessaoUsuario.menuTipoUsuarios);
    }

    
    /**
     * Checks run only for users without full access, and full access skips them all. A user type
     * with no menu entry for the form is refused and the frame is closed. Otherwise the Novo,
     * Alterar and Excluir buttons and popup items are hidden when the matching right is 0.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        MenuTipoUsuarios menu = null;
        // A nonzero acesso completo skips this whole block, so every button and popup item stays
        // visible for such users.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if (menu.getCadastra() == 0) {
                    //Torna invisivel o botao:
                    btNovo.setVisible(false);
                    popNovo.setVisible(false);
                }
                if (menu.getAltera() == 0) {
                    btAlterar.setVisible(false);
                    popAlterar.setVisible(false);
                }
                if (menu.getExcluir() == 0) {
                    btExcluir.setVisible(false);
                    popExcluir.setVisible(false);
                }
            } else {
                // The message dialog is modal, so disposal is queued only after the user dismisses
                // it. The constructor still returns a built frame, and it is disposed on a later
                // turn of the event queue.
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // Making sure we're still on the
                // EDT before disposing the window.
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
     * Creates and lays out every widget. Each listener only forwards to a private handler further
     * down, so behaviour changes belong in those handlers. All objects are created before any is
     * configured, so every reference is non-null when its setters run.
     */
    private void initComponents() {

        // The popup items created here start enabled. Only controlaBotoes enables or disables them
        // later, so until the first row click the popup offers every action.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        popNovo = new javax.swing.JMenuItem();
        popAlterar = new javax.swing.JMenuItem();
        popReEnviar = new javax.swing.JMenuItem();
        popImprimirDanfe = new javax.swing.JMenuItem();
        popConsultarNfe = new javax.swing.JMenuItem();
        popEnviarEmail = new javax.swing.JMenuItem();
        popInutilizarNumeros = new javax.swing.JMenuItem();
        popCancelarNfe = new javax.swing.JMenuItem();
        popExcluir = new javax.swing.JMenuItem();
        popSalvarXml = new javax.swing.JMenuItem();
        popSalvarPdf = new javax.swing.JMenuItem();
        popCopiarChaveAcesso = new javax.swing.JMenuItem();
        popClonarNfe = new javax.swing.JMenuItem();
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        editDataInicio = new com.toedter.calendar.JDateChooser();
        editDataFim = new com.toedter.calendar.JDateChooser();
        jLabel11 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        editClienteCodigo = new javax.swing.JTextField();
        editClienteNome = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jPanel11 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        cbTipoEmissao = new javax.swing.JComboBox<>();
        jLabel2 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        editSerie = new javax.swing.JTextField();
        editNroInicio = new javax.swing.JTextField();
        jPanel8 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        cbSituacao = new javax.swing.JComboBox<>();
        jPanel9 = new javax.swing.JPanel();
        btBuscar = new javax.swing.JButton();
        btLimpar = new javax.swing.JButton();
        btStatusServico = new javax.swing.JButton();
        jPanel12 = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        editChaveAcesso = new javax.swing.JTextField();
        jPanel13 = new javax.swing.JPanel();
        painelTitulo = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        grade = new javax.swing.JTable();
        jPanel14 = new javax.swing.JPanel();
        jPanel15 = new javax.swing.JPanel();
        btPrimeiro = new javax.swing.JButton();
        btAnterior = new javax.swing.JButton();
        editPaginaAtual = new javax.swing.JTextField();
        btProximo = new javax.swing.JButton();
        jPanel16 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btAlterar = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        btConsultarNfe = new javax.swing.JButton();
        btEnviarEmail = new javax.swing.JButton();
        btInutilizaNro = new javax.swing.JButton();
        btCancelarNfe = new javax.swing.JButton();
        jPanel18 = new javax.swing.JPanel();
        btFechar = new javax.swing.JButton();

        popNovo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_add.gif"))); // NOI18N
        popNovo.setText("Novo");
        popNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popNovoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popNovo);

        popAlterar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_document_prepare.png"))); // NOI18N
        popAlterar.setText("Alterar");
        popAlterar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popAlterarActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popAlterar);

        popReEnviar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_arrow_divide.png"))); // NOI18N
        popReEnviar.setText("Reenviar NF-e");
        popReEnviar.setToolTipText("");
        popReEnviar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popReEnviarActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popReEnviar);

        popImprimirDanfe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_printer.png"))); // NOI18N
        popImprimirDanfe.setText("Imprimir");
        popImprimirDanfe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popImprimirDanfeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popImprimirDanfe);

        popConsultarNfe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_view.png"))); // NOI18N
        popConsultarNfe.setText("Consultar NF-e");
        popConsultarNfe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popConsultarNfeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popConsultarNfe);

        popEnviarEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_email_go.png"))); // NOI18N
        popEnviarEmail.setText("Enviar E-mail");
        popEnviarEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popEnviarEmailActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popEnviarEmail);

        popInutilizarNumeros.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_remove.gif"))); // NOI18N
        popInutilizarNumeros.setText("Inutilizar Números");
        popInutilizarNumeros.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popInutilizarNumerosActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popInutilizarNumeros);

        popCancelarNfe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_page_deny.png"))); // NOI18N
        popCancelarNfe.setText("Cancelar NF-e");
        popCancelarNfe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popCancelarNfeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popCancelarNfe);

        popExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_delete.gif"))); // NOI18N
        popExcluir.setText("Excluir");
        popExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popExcluirActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popExcluir);

        popSalvarXml.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_page_code.png"))); // NOI18N
        popSalvarXml.setText("Salvar XML");
        popSalvarXml.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popSalvarXmlActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popSalvarXml);

        popSalvarPdf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_page_white_acrobat.png"))); // NOI18N
        popSalvarPdf.setText("Salvar PDF");
        popSalvarPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popSalvarPdfActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popSalvarPdf);

        popCopiarChaveAcesso.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_importacao.png"))); // NOI18N
        popCopiarChaveAcesso.setText("Copiar Chave de Acesso");
        popCopiarChaveAcesso.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popCopiarChaveAcessoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popCopiarChaveAcesso);

        popClonarNfe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_database_refresh.png"))); // NOI18N
        popClonarNfe.setText("Clonar NF-e");
        popClonarNfe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popClonarNfeActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popClonarNfe);

        // The frame can be closed from its own title bar as well as through btFechar. Both routes
        // reach the internal-frame listener registered below.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("NF-e - Nota Fiscal Eletrônica");
        setFrameIcon(null);
        // Only the closing and closed events do anything, and both clear Fachada.nfeGradeAberto. A
        // dispose call, from btFechar or from the access check, fires the closed event, so the
        // flag is reset on every exit path.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt) {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt) {
            }
        });
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());

        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        jPanel1Layout.columnWidths = new int[] {0};
        // The odd rows are 5-pixel spacers. jPanel1's sections therefore sit at gridy 0, 2, 4, 6
        // and 8: period, emission filters, client, access key, then the search buttons.
        jPanel1Layout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel1.setLayout(jPanel1Layout);

        java.awt.GridBagLayout jPanel3Layout = new java.awt.GridBagLayout();
        // Same spacer scheme by column: real cells sit at even gridx. The last cell holds an empty
        // panel with weightx 1 that absorbs extra width, so the date fields stay packed to the
        // left.
        jPanel3Layout.columnWidths = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel3Layout.rowHeights = new int[] {0};
        jPanel3.setLayout(jPanel3Layout);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel1.setText("Período:");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel3.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 50;
        jPanel3.add(editDataInicio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 50;
        jPanel3.add(editDataFim, gridBagConstraints);

        jLabel11.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel11.setText("a");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        jPanel3.add(jLabel11, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel10, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        jPanel1.add(jPanel3, gridBagConstraints);

        java.awt.GridBagLayout jPanel6Layout = new java.awt.GridBagLayout();
        jPanel6Layout.columnWidths = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel6Layout.rowHeights = new int[] {0};
        jPanel6.setLayout(jPanel6Layout);

        // Opens the client picker. jButton1ActionPerformed copies the picked client's code and
        // name into the two client fields.
        jButton1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        jPanel6.add(jButton1, gridBagConstraints);

        // Looking up the typed code when the field loses focus keeps editClienteNome consistent
        // with editClienteCodigo. carregarLayout adds a second focus listener, MudaCorFoco, to
        // this same field.
        editClienteCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                editClienteCodigoFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 50;
        jPanel6.add(editClienteCodigo, gridBagConstraints);

        // Read-only. Only buscarCliente and the picker write the name, and the query sends only
        // the code.
        editClienteNome.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 400;
        jPanel6.add(editClienteNome, gridBagConstraints);

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel7.setText("Cliente:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel6.add(jLabel7, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jPanel11, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        jPanel1.add(jPanel6, gridBagConstraints);

        java.awt.GridBagLayout jPanel7Layout = new java.awt.GridBagLayout();
        // The even columns hold the labels and fields for emission type, series, number and
        // situation. Column 16 holds the stretching filler panel.
        jPanel7Layout.columnWidths = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel7Layout.rowHeights = new int[] {0};
        jPanel7.setLayout(jPanel7Layout);

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel4.setText("Tipo de Emissão:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel7.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 150;
        jPanel7.add(cbTipoEmissao, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setText("Série:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel7.add(jLabel2, gridBagConstraints);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel5.setText("Número:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel7.add(jLabel5, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 50;
        jPanel7.add(editSerie, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 100;
        jPanel7.add(editNroInicio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel7.add(jPanel8, gridBagConstraints);

        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel6.setText("Situação:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 0;
        jPanel7.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 14;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 100;
        jPanel7.add(cbSituacao, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        jPanel1.add(jPanel7, gridBagConstraints);

        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        jPanel9.add(btBuscar);

        btLimpar.setText("Limpar");
        btLimpar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLimparActionPerformed(evt);
            }
        });
        jPanel9.add(btLimpar);

        btStatusServico.setText("Status do Serviço");
        btStatusServico.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btStatusServicoActionPerformed(evt);
            }
        });
        jPanel9.add(btStatusServico);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        jPanel1.add(jPanel9, gridBagConstraints);

        java.awt.GridBagLayout jPanel12Layout = new java.awt.GridBagLayout();
        jPanel12Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel12Layout.rowHeights = new int[] {0};
        jPanel12.setLayout(jPanel12Layout);

        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel8.setText("Chave de Acesso:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel12.add(jLabel8, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 300;
        jPanel12.add(editChaveAcesso, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel12.add(jPanel13, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        jPanel1.add(jPanel12, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        // carregarLayout overwrites this colour with Config.PAINEL_TITULO_COR_FUNDO.
        painelTitulo.setBackground(new java.awt.Color(102, 204, 255));
        painelTitulo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel3.setText("NF-e - Nota Fiscal Eletrônica");
        painelTitulo.add(jLabel3);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        jPanel4.setBackground(new java.awt.Color(255, 102, 102));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        grade.setFont(new java.awt.Font("Arial", 0, 14)); // NOI18N
        // Empty placeholder model. carregarLayout replaces it with NfeTableModel before any data
        // is loaded.
        grade.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // With auto-resize off, the preferred widths set in carregarLayout are used as they are.
        // The scroll pane scrolls horizontally when their sum exceeds the view.
        grade.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        grade.getTableHeader().setReorderingAllowed(false);
        // Clicks refresh the action buttons and detect double-clicks. Presses handle the right
        // button and open the popup.
        grade.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                gradeMouseClicked(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                gradeMousePressed(evt);
            }
        });
        jScrollPane1.setViewportView(grade);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel4.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        getContentPane().add(jPanel4, gridBagConstraints);

        jPanel14.setLayout(new java.awt.GridBagLayout());

        btPrimeiro.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/prevpg.gif"))); // NOI18N
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPrimeiroActionPerformed(evt);
            }
        });
        jPanel15.add(btPrimeiro);

        btAnterior.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/prev.gif"))); // NOI18N
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel15.add(btAnterior);

        // Display-only page number, written by definePagina and by carregarLayout.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        editPaginaAtual.setPreferredSize(new java.awt.Dimension(50, 20));
        jPanel15.add(editPaginaAtual);

        btProximo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/next.gif"))); // NOI18N
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProximoActionPerformed(evt);
            }
        });
        jPanel15.add(btProximo);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel14.add(jPanel15, gridBagConstraints);

        jPanel16.setLayout(new java.awt.GridBagLayout());

        jPanel17.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btNovo.setText("Novo");
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel17.add(btNovo);

        btAlterar.setText("Alterar");
        // The record buttons start disabled, and only controlaBotoes enables them once a row has
        // been clicked. btNovo stays enabled because it needs no selection.
        btAlterar.setEnabled(false);
        btAlterar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAlterarActionPerformed(evt);
            }
        });
        jPanel17.add(btAlterar);

        btExcluir.setText("Excluir");
        btExcluir.setEnabled(false);
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel17.add(btExcluir);

        btConsultarNfe.setText("Consultar NF-e");
        btConsultarNfe.setEnabled(false);
        btConsultarNfe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultarNfeActionPerformed(evt);
            }
        });
        jPanel17.add(btConsultarNfe);

        btEnviarEmail.setText("Enviar E-mail");
        btEnviarEmail.setEnabled(false);
        btEnviarEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarEmailActionPerformed(evt);
            }
        });
        jPanel17.add(btEnviarEmail);

        btInutilizaNro.setText("Inutilizar Números");
        btInutilizaNro.setEnabled(false);
        btInutilizaNro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btInutilizaNroActionPerformed(evt);
            }
        });
        jPanel17.add(btInutilizaNro);

        btCancelarNfe.setText("Cancelar NF-e");
        btCancelarNfe.setEnabled(false);
        btCancelarNfe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarNfeActionPerformed(evt);
            }
        });
        jPanel17.add(btCancelarNfe);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel16.add(jPanel17, gridBagConstraints);

        jPanel18.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        btFechar.setText("Fechar");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel18.add(btFechar);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel16.add(jPanel18, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel14.add(jPanel16, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel14, gridBagConstraints);

        // Initial size. The grid panel carries weighty 1, so it takes any extra height when the
        // frame is resized.
        setBounds(0, 0, 800, 600);
    }

    /**
     * A search always restarts at block 1, exactly like btPrimeiro, so new filters are never
     * applied to an old page number.
     */
    private void btBuscarActionPerformed(java.awt.event.ActionEvent evt) {                                         
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }                                        

    private void btPrimeiroActionPerformed(java.awt.event.ActionEvent evt) {                                           
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }                                          

    /**
     * Action 2 steps back one block. definePagina keeps the page at 1 or above.
     */
    private void btAnteriorActionPerformed(java.awt.event.ActionEvent evt) {                                           
        acaoBotaoNavegacao = 2; 
        definePagina();
        carregarDados();
    }                                          

    /**
     * Action 3 advances only when the previous load filled a whole block. Otherwise the same block
     * is reloaded.
     */
    private void btProximoActionPerformed(java.awt.event.ActionEvent evt) {                                          
        acaoBotaoNavegacao = 3;
        definePagina();
        carregarDados();
    }                                         

    private void btLimparActionPerformed(java.awt.event.ActionEvent evt) {                                         
        limpar();
    }                                        

    /**
     * dispose fires the closed event, whose handler resets Fachada.nfeGradeAberto.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {                                         
        dispose();
    }                                        

    private void gradeMouseClicked(java.awt.event.MouseEvent evt) {                                   
         // The table selects the row on mouse press, so the selection already points at the
         // clicked row when this click event arrives.
         int linhaSelecionada = grade.getSelectedRow();
         if( linhaSelecionada != -1){
             // The double-click test uses the Alterar button's visibility, not its enabled state.
             // A user whose alter right hid the button gets no detail dialog. Any other user gets
             // NfeDetalhe for the clicked record whatever its status.
             NfeCabecalho nfeCabecalho = modelNfe.getNfeCabecalho(linhaSelecionada);
             //Duplo clique:
             if(evt.getClickCount() == 2 && btAlterar.isVisible()) 
                 new NfeDetalhe(null, true, nfeCabecalho.getCodigo(), this).setVisible(true);
             //Controla os botoes:
             controlaBotoes(nfeCabecalho);
         }
    }                                  

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {                                       
        novo();
    }                                      

    private void btAlterarActionPerformed(java.awt.event.ActionEvent evt) {                                          
        alterar();
    }                                         

    /**
     * Clears the open-frame flag in Fachada. The closed handler below does the same, so either
     * event resets it.
     */
    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {                                          
        Fachada.nfeGradeAberto = 0;
    }                                         

    private void btStatusServicoActionPerformed(java.awt.event.ActionEvent evt) {                                                
        // Opens NfeSituacao with operation code 9, an empty text and record code 0, since no row
        // is involved. Nothing is reloaded after it closes.
        NfeSituacao janelaSituacao = new NfeSituacao(null, true, 9, "", 0);
        janelaSituacao.setVisible(true);
    }                                               

    private void btInutilizaNroActionPerformed(java.awt.event.ActionEvent evt) {                                               
        inutilizarNumeros();
    }                                              

    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {                                         
        Fachada.nfeGradeAberto = 0;
    }                                        

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // The picker is modal, so setVisible returns only after it closes. getCliente is null when
        // nothing was chosen, and the client fields are then left as they were.
        ClientesImportar janela = new ClientesImportar(null, true, false);
        janela.setVisible(true);
        if(janela.getCliente() != null){
            editClienteCodigo.setText(janela.getCliente().getCodigo().toString());
            editClienteNome.setText(janela.getCliente().getPessoa().getNome());
        }
    }                                        

    private void editClienteCodigoFocusLost(java.awt.event.FocusEvent evt) {                                            
        // Runs the same lookup as typing a code, so leaving the field with an unknown or
        // non-numeric code clears both client fields.
        buscarCliente();
    }                                           

    private void btEnviarEmailActionPerformed(java.awt.event.ActionEvent evt) {                                              
        enviarEmail();
    }                                             

    private void btCancelarNfeActionPerformed(java.awt.event.ActionEvent evt) {                                              
        cancelarNfe();
    }                                             

    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {                                          
        excluir();
    }                                         

    private void btConsultarNfeActionPerformed(java.awt.event.ActionEvent evt) {                                               
        consultarNfe();
    }                                              

    private void popNovoActionPerformed(java.awt.event.ActionEvent evt) {                                        
        // Same call as novo(): record code 0 opens NfeDetalhe with no existing NF-e, with this
        // grid as the last argument.
        new NfeDetalhe(null, true, 0, this).setVisible(true);
    }                                       

    private void popReEnviarActionPerformed(java.awt.event.ActionEvent evt) {                                            
        reenviarNfe();
    }                                           

    private void popImprimirDanfeActionPerformed(java.awt.event.ActionEvent evt) {                                              
        imprimirDanfe();
    }                                             

    private void popConsultarNfeActionPerformed(java.awt.event.ActionEvent evt) {                                              
        consultarNfe();
    }                                             

    private void popEnviarEmailActionPerformed(java.awt.event.ActionEvent evt) {                                             
        enviarEmail();
    }                                            

    private void popInutilizarNumerosActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        inutilizarNumeros();
    }                                                

    private void popCancelarNfeActionPerformed(java.awt.event.ActionEvent evt) {                                               
        cancelarNfe();
    }                                              

    private void popExcluirActionPerformed(java.awt.event.ActionEvent evt) {                                           
        excluir();
    }                                          

    private void popSalvarXmlActionPerformed(java.awt.event.ActionEvent evt) {                                             
        salvarXml();
    }                                            

    private void popSalvarPdfActionPerformed(java.awt.event.ActionEvent evt) {                                             
        salvarPdf();
    }                                            

    private void gradeMousePressed(java.awt.event.MouseEvent evt) {                                   
         // Only the right button is handled. Selecting the cell under the pointer first makes the
         // popup act on the row that was right-clicked rather than the earlier selection.
         if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3) 
         {
            int col = grade.columnAtPoint(evt.getPoint());
            int row = grade.rowAtPoint(evt.getPoint());
            // Outside any cell, columnAtPoint or rowAtPoint return -1 and the earlier selection is
            // kept. The popup then acts on whichever row was selected before.
            if(col != -1 && row != -1){
                grade.setColumnSelectionInterval(col,col);
                grade.setRowSelectionInterval(row,row);
            }

            //Seleciona a linha:
            int linhaSelecionada = grade.getSelectedRow();
            if( linhaSelecionada != -1){
                NfeCabecalho nfeCabecalho = modelNfe.getNfeCabecalho(linhaSelecionada);
                //Controla os botoes:
                controlaBotoes(nfeCabecalho);
            }

            // The menu appears even when no row is selected. The actions that need a row check the
            // selection themselves.
            jPopupMenu1.show(grade, evt.getX(), evt.getY());
         }
    }                                  

    private void popAlterarActionPerformed(java.awt.event.ActionEvent evt) {                                           
        alterar();
    }                                          

    private void popCopiarChaveAcessoActionPerformed(java.awt.event.ActionEvent evt) {                                                     
        copiarChaveAcesso();
    }                                                    

    private void popClonarNfeActionPerformed(java.awt.event.ActionEvent evt) {                                             
        clonarNfe();
    }                                            

    /**
     * Builds the filter map, keyed by widget names, and hands it to NfeControle. The dates may be
     * null after limpar, and the text fields are sent as typed, so a blank filter arrives as an
     * empty string. The two combo values come from the domain lists at the selected index.
     */
    public void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("editDataInicio",editDataInicio.getDate());
        parametrosBusca.put("editDataFim",editDataFim.getDate());
        parametrosBusca.put("cbTipoEmissao",dominioFormaEmissao.get(cbTipoEmissao.getSelectedIndex()).getValor());
        parametrosBusca.put("cbSituacao",dominioStatusNfceGrade.get(cbSituacao.getSelectedIndex()).getValor());        
        parametrosBusca.put("editSerie",editSerie.getText());
        parametrosBusca.put("editNroInicio",editNroInicio.getText());
        parametrosBusca.put("editClienteCodigo",editClienteCodigo.getText());
        parametrosBusca.put("editChaveAcesso",editChaveAcesso.getText());        
        
        // The navigation action and page number travel with the filters. How they become an offset
        // is decided inside NfeControle.carregarDados.
        parametrosBusca.put("acaoBotaoNavegacao",acaoBotaoNavegacao); //1,2 e 3
        parametrosBusca.put("paginaAtual",paginaAtual); 
        
        List<NfeCabecalho> dados = new ArrayList<>();
        dados = controle.carregarDados(parametrosBusca);
        // Stored for the next definePagina call. Example: with a block size of 20, a query
        // returning 20 rows lets btProximo advance, while one returning 7 marks the last block.
        totalRegistros = dados.size();
        // Clearing before adding leaves only the new block in the grid. The button states set
        // earlier by controlaBotoes are not recomputed here.
        modelNfe.limpar();
        modelNfe.addListaNfeCabecalho(dados);
    }

    /**
     * Must run before carregarDados, because it reads totalRegistros from the previous load. Trace
     * with a block size of 20 at page 2: if the last load returned 20 rows, action 3 gives page 3;
     * if it returned 12, the page stays 2 and that block reloads. Action 2 from page 1 stays at 1,
     * and action 1 always gives 1.
     */
    private void definePagina() {
        //Primeiro:
        if(acaoBotaoNavegacao == 1)
            paginaAtual = 1;
        //Anterior: 
        if(acaoBotaoNavegacao == 2){
            // The lower bound keeps paginaAtual at 1 or above, so the query never receives page 0.
            if(paginaAtual > 1)
                paginaAtual--;
        //Proximo:
        }else if(acaoBotaoNavegacao == 3){
            //Se o total de registros do filtro for igual ao tamanho do bloco, avanca a pagina...
            if(Config.TAMANHO_BLOCO == totalRegistros)
                paginaAtual++;
        }
        //Label numero da pagina:
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }
    
    
    /**
     * Finishes the setup that initComponents does not do: input documents, focus colouring, the
     * table model and its look, the optional icons and the title colour. It must run before any
     * carregarDados, which uses modelNfe.
     */
    private void carregarLayout() {
        //JANELA:
        setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        
        // APLICA EVENTOS:
        editClienteCodigo.setDocument(new SomenteNumeros());
        // setDocument replaces the field's document, so it must happen after initComponents and
        // before any text is set. The access-key field gets SomenteNumeros built with 44.
        editSerie.setDocument(new SomenteNumeros());
        editNroInicio.setDocument(new SomenteNumeros());
        editChaveAcesso.setDocument(new SomenteNumeros(44));

        // Each field gets MudaCorFoco as an extra focus listener. On editClienteCodigo it runs
        // alongside the lookup listener added in initComponents.
        editClienteCodigo.addFocusListener(new MudaCorFoco());
        editSerie.addFocusListener(new MudaCorFoco());
        editNroInicio.addFocusListener(new MudaCorFoco());
        editChaveAcesso.addFocusListener(new MudaCorFoco());

        // Auto-create is still on at this point, so installing NfeTableModel builds the table
        // columns from it. The width calls below depend on those columns.
        modelNfe = new NfeTableModel();
        grade.setModel(modelNfe);
        // 1-propriedades do cabecalho:
        grade.setDefaultRenderer(Object.class, new NfeCellRenderer());
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        //2-Propriedades do grid:
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN , Config.TABELA_FONTE_TAMANHO));
        //Tamanhos das colunas:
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
        grade.getColumnModel().getColumn(10).setPreferredWidth(200);
        //3-Flags do grid:
        grade.setAutoCreateColumnsFromModel(false);
        // Single selection keeps getSelectedRow unambiguous, and each action works on exactly one
        // record.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grade.setAutoCreateRowSorter(false);
        
        //Imagens dos botoes:
        if(Config.BOTAO_MOSTRAR_IMAGEM){
            // Shown only when Config.BOTAO_MOSTRAR_IMAGEM is set. This replaces the icons
            // initComponents gave the navigation buttons and adds icons to the others.
            // btCancelarNfe reuses the image of btExcluir.
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));

            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            
            btStatusServico.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_STATUS_NFE_IMAGEM)));
            btEnviarEmail.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_IMAGEM)));            
            btInutilizaNro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_INUTILIZAR_NFE_IMAGEM)));            
            btCancelarNfe.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));            
                        
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
                
        //Cor do painelTitulo:
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        //LOAD NA PRIMEIRA PAGINA:
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        editClienteNome.requestFocus();        
    }
    
    /**
     * Turns the typed client code into a stored client, or clears both fields. Example: "0042"
     * parses to 42, and if that client exists the field is rewritten as "42" and the name is
     * filled in. Blank input clears both fields directly.
     */
    public void buscarCliente(){
        if(!editClienteCodigo.getText().trim().isEmpty()){
            // This local controller shadows the NfeControle field within this method only.
            ClientesControle controle = new ClientesControle();
            Clientes cliente  =null;
            try{
            // parseInt throws on non-numeric or too-large input, and any exception from
            // dadosCliente is caught here too. In every such case cliente stays null, so both
            // fields are cleared below.
            cliente = controle.dadosCliente(Integer.parseInt(editClienteCodigo.getText().trim()));
            } catch (Exception ex){}
            if(cliente != null){
                editClienteCodigo.setText(cliente.getCodigo().toString());
                editClienteNome.setText(cliente.getPessoa().getNome());
            } else {
                editClienteCodigo.setText("");
                editClienteNome.setText("");
            }
        } else {
            editClienteCodigo.setText("");
            editClienteNome.setText("");
        }
    }
    
   
    
    /**
     * Resets every filter, then reloads block 1 through the same path as Buscar.
     * setSelectedIndex(0) requires each combo to hold at least one item.
     */
    public void limpar(){
        editDataInicio.setDate(null);
        editDataFim.setDate(null);
        cbTipoEmissao.setSelectedIndex(0);
        cbSituacao.setSelectedIndex(0);
        editSerie.setText("");
        editNroInicio.setText("");
        editClienteCodigo.setText("");
        editClienteNome.setText("");
        editChaveAcesso.setText("");
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }
    
  

    private void novo() {
        // Opens NfeDetalhe with record code 0 and this grid, the same call popNovo makes. The grid
        // is not reloaded here.
        new NfeDetalhe(null,true, 0, this).setVisible(true);
    }

    private void alterar() {
        // Does nothing when no row is selected, unlike most other actions, which show a message.
        int linhaSelecionada = grade.getSelectedRow();
        if( linhaSelecionada != -1){
            new NfeDetalhe(null, true, modelNfe.getNfeCabecalho(linhaSelecionada).getCodigo(), this).setVisible(true);
        }
    }

    /**
     * Deletion is allowed only for status 0, checked on the grid model's copy of the row, which is
     * not reloaded first. After confirmation, NfeControle.Excluir returns an affected-row count. A
     * count of 0 is reported as existing links in the system, any other value as success, and the
     * current block reloads in both cases.
     */
    private void excluir() {
        int linhaSelecionada = grade.getSelectedRow();
        if( linhaSelecionada != -1){       
            NfeCabecalho nfeCabecalho = modelNfe.getNfeCabecalho(linhaSelecionada);
            if(nfeCabecalho.getStatusNota() != 0){
                JOptionPane.showMessageDialog(null, "A NF-e não pode ser excluida!");
                return;
            }
            int resp = JOptionPane.showConfirmDialog(this, "Deseja realmente excluir?", "Confirmação", JOptionPane.YES_NO_OPTION);
            if (resp == JOptionPane.YES_OPTION) {
                int linhaAfetadas = controle.Excluir(nfeCabecalho.getCodigo());
                if(linhaAfetadas == 0){
                    JOptionPane.showMessageDialog(null, "O registro não pode ser removido pois possui vínculos no sistema!");
                } else {
                    JOptionPane.showMessageDialog(null, "Registro excluído com sucesso!");
                }
                carregarDados();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um registro!");
        }        
    }
    
    /**
     * Uses the grid's copy of the row and checks no status here; controlaBotoes enables it only
     * for statuses 0, 4 and 5. NfeSituacao receives operation code 8 and the record code, and the
     * block reloads only when getOperacaoOk reports success.
     */
    private void consultarNfe() {
        //Seleciona a linha:
        int linhaSelecionada = grade.getSelectedRow();
        if( linhaSelecionada != -1){
            NfeCabecalho nfeCabecalho = modelNfe.getNfeCabecalho(linhaSelecionada);
            
            NfeSituacao janelaSituacao = new NfeSituacao(null, true, 8, "", nfeCabecalho.getCodigo());
            janelaSituacao.setVisible(true);
            if(janelaSituacao.getOperacaoOk())
                carregarDados();
        } else {
            JOptionPane.showMessageDialog(this,"Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }        
    }
    
    /**
     * Reloads the record from the database so that the status and access key are current, then
     * continues only for status 5 or 6. The attachments are files in Config.DIRETORIO_ARQUIVOS_XML
     * named by the key plus check digit. Any file that does not exist is left out silently, so the
     * e-mail window may open with one attachment or none.
     */
    private void enviarEmail() {
        //Traz dados da linha selecionada:
        int linhaSelecionada = grade.getSelectedRow();
        if( linhaSelecionada != -1){
            //Recarrega o registro direto do banco de dados: 
            NfeCabecalho nfeCabecalho = controle.dadosNfe(modelNfe.getNfeCabecalho(linhaSelecionada).getCodigo());
                //Status da NF-e. // 1-gravado, 2-assinado, 3-validado, 4-ENVIADO NFE, 5-AUTORIZADA, 6-CANCELADA, 7-INUTILIZADA
                if( nfeCabecalho.getStatusNota() != 5 && nfeCabecalho.getStatusNota() != 6 ){
                    JOptionPane.showMessageDialog(this, "NF-e não Autorizada/Cancelada. Envio de email não realizado!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                //Localiza na pasta de xml o pdf da nota:
                List<File> listaAnexo = new ArrayList<File>();
                // fileXml holds the PDF path and filePdf the XML path, so the attachment list
                // order is the PDF, then the XML.
                File fileXml = new File(Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + ".pdf");
                if(fileXml.exists())
                    listaAnexo.add(fileXml);
                //Localiza na pasta de xml o xml da nota:
                File filePdf = new File(Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + "-nfeproc.xml");
                if(filePdf.exists())
                    listaAnexo.add(filePdf);
                
                //Prepara lista de e-mail:
                List<String> listaPara = new ArrayList<String>();
                // The recipient list always has exactly one entry, which is an empty string when
                // the recipient's e-mail is null.
                listaPara.add(nfeCabecalho.getDestinatario().getEmail() != null ? nfeCabecalho.getDestinatario().getEmail() : "" );
                
                //Pega os dados da configuracao do e-mail (assunto e corpo) salvo na tela de opcoes:
                NfeConfiguracao nfeConfig = new OpcoesControle().dadosOpcoesNfe();
                
                //Tela de email:
                EnviarEmail janela = new EnviarEmail(null, true, listaPara, null, null, nfeConfig.getEmailAssunto(), nfeConfig.getEmailTexto(), listaAnexo);
                // The e-mail window gets the recipient list, two null arguments, the subject and
                // body from the NF-e settings loaded through OpcoesControle for each send, and the
                // attachments found above.
                janela.setVisible(true);
            
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um registro!");
        }        
    }

    /**
     * The confirmation decides the route. Yes works on the selected row: the record is reloaded
     * from the database and refused for statuses 5, 6 and 7. Any other answer, including closing
     * the dialog, which returns CLOSED_OPTION, opens NfeInutilizaNumeroDetalhe with null in place
     * of a record.
     */
    private void inutilizarNumeros() {
        
        int resp = JOptionPane.showConfirmDialog(this, "Deseja inutilizar a NF-e selecionada?", "Confirmação", JOptionPane.YES_NO_OPTION);
        if (resp == JOptionPane.YES_OPTION) {
            //Traz dados da linha selecionada:
            int linhaSelecionada = grade.getSelectedRow();
            if( linhaSelecionada != -1){
                //Recarrega o registro direto do banco de dados: 
                NfeCabecalho nfeCabecalho = controle.dadosNfe(modelNfe.getNfeCabecalho(linhaSelecionada).getCodigo());
                    //Se a NF-e for 5 autorizada, 6 cancelada e 7 inutilizada
                    if( nfeCabecalho.getStatusNota() == 5 || nfeCabecalho.getStatusNota() == 6 || nfeCabecalho.getStatusNota() == 7 ){
                        JOptionPane.showMessageDialog(null, "NF-e autorizada, cancelada ou inutilizada. Operação não permitida!");
                        return;
                    }
                    //Abre a tela de inutilizacao para a NF-e selecionada:
                    NfeInutilizaNumeroDetalhe janela = new NfeInutilizaNumeroDetalhe(null, true, nfeCabecalho, this);
                    janela.setVisible(true);
            } else {
               JOptionPane.showMessageDialog(null, "Selecione a NF-e a ser inutilizada!");
            }
        } else {
            //Funcao usada para inutilizar a numeracao sem ser a partir do grid:
            NfeInutilizaNumeroDetalhe janela = new NfeInutilizaNumeroDetalhe(null, true, null, this);
            janela.setVisible(true);            
        }
    }
    
    /**
     * Reads the grid's copy of the row. Status 6 is tested before the "not 5" test, so an already
     * cancelled NF-e gets its own message. Only status 5 reaches the justification prompt.
     */
    private void cancelarNfe() {
        //Seleciona a linha:
        int linhaSelecionada = grade.getSelectedRow();
        if( linhaSelecionada != -1){
            NfeCabecalho nfeCabecalho = modelNfe.getNfeCabecalho(linhaSelecionada);
            
                    if(nfeCabecalho.getStatusNota() == 6){
                        JOptionPane.showMessageDialog(null, "NF-e já cancelada. Cancelamento não permitido!");
                        return;
                    }
                    
                    if(nfeCabecalho.getStatusNota() != 5){
                        JOptionPane.showMessageDialog(null, "NF-e não autorizada. Cancelamento não permitido!");
                        return;
                    }                    
            
            String justificativa = JOptionPane.showInputDialog(this, "Informe a justificativa do cancelamento");
            // Null means the prompt was cancelled, and then nothing happens. All length checks use
            // the trimmed text: "  cliente desistiu  " trims to 16 characters and passes, 14
            // characters fail, and more than 255 fail.
            if(justificativa != null){
                if(justificativa.trim().equals("")){
                    JOptionPane.showMessageDialog(null, "É necessário informar uma justificativa para o cancelamento da NF-e.");
                    return;
                }

                if(justificativa.trim().length() < 15){
                    JOptionPane.showMessageDialog(null, "A justificativa deve ter no mínimo 15 caracteres.");
                    return;
                }

                if(justificativa.trim().length() > 255){
                    JOptionPane.showMessageDialog(null, "A justificativa deve ter no máximo 255 caracteres.");
                    return;
                }

                // Only the trimmed justification goes to NfeSituacao, with operation code 6. The
                // grid reloads only when the operation reports success.
                NfeSituacao janelaSituacao = new NfeSituacao(null, true, 6, justificativa.trim(), nfeCabecalho.getCodigo());
                janelaSituacao.setVisible(true);
                if(janelaSituacao.getOperacaoOk())
                    carregarDados();
            }
        } else {
            JOptionPane.showMessageDialog(this,"Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }        
    }
    
    /**
     * Allowed only for status 4, judged on the grid's copy of the row. It opens NfeSituacao with
     * operation code 10 and reloads the block on success.
     */
    private void reenviarNfe() {
        //Seleciona a linha:
        int linhaSelecionada = grade.getSelectedRow();
        if( linhaSelecionada != -1){
            NfeCabecalho nfeCabecalho = modelNfe.getNfeCabecalho(linhaSelecionada);
            
                    if(nfeCabecalho.getStatusNota() != 4){
                        JOptionPane.showMessageDialog(null, "NF-e não enviada. Consulta não permitida!");
                        return;
                    }                    
            
            NfeSituacao janelaSituacao = new NfeSituacao(null, true, 10, "", nfeCabecalho.getCodigo());
            janelaSituacao.setVisible(true);
            if(janelaSituacao.getOperacaoOk())
                carregarDados();
        } else {
            JOptionPane.showMessageDialog(this,"Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }        
    }
    
    /**
     * Only status 5 passes, after reloading the record from the database. The chooser starts in
     * the directory cached in SessaoUsuario.cache and proposes key plus check digit plus
     * "-nfeproc.xml". On approval, the file of that name in Config.DIRETORIO_ARQUIVOS_XML is
     * copied to the chosen path. Any exception is only printed, so a failed copy shows the user no
     * message.
     */
    private void salvarXml() {
    	try{	
	        //Traz dados da linha selecionada:
	        int linhaSelecionada = grade.getSelectedRow();
	        if( linhaSelecionada != -1){
	            //Recarrega o registro direto do banco de dados: 
	            NfeCabecalho nfe = controle.dadosNfe(modelNfe.getNfeCabecalho(linhaSelecionada).getCodigo());
	                //Somente NF-e autorizada:
	                if(nfe.getStatusNota() != 5){
	                    JOptionPane.showMessageDialog(null, "NF-e não autorizada. Consulta não permitida!");
	                    return;
	                }
	
			// Filtro do arquivo:
			FileFilter filter = new FileFilter() {
				@Override
				public boolean accept(File f) {
					// Directories pass so the user can browse into folders. Files pass only with
					// an ".xml" ending, compared in lower case.
					String arquivo = f.getName().toLowerCase();
					return f.isDirectory() || (arquivo.endsWith(".xml"));
				}
	
				@Override
				public String getDescription() {
					return "*.xml";
				}
			};
	
			String nomeArquivoDestino = nfe.getChaveAcesso() + nfe.getDigitoChaveAcesso() + "-nfeproc.xml";
	
			// Prepara o filechooser para salvar o arquivo xml:
			JFileChooser fileChooser = new JFileChooser(SessaoUsuario.cache.getNfeDirXml());
			fileChooser.setFileFilter(filter);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			// The proposed name is appended straight to the cached directory, so that value must
			// end with a separator. The value stored after a save keeps its trailing separator.
			fileChooser.setSelectedFile(new File(SessaoUsuario.cache.getNfeDirXml() + nomeArquivoDestino));
			if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// Importa o arquivo no destino:
				File origem = new File(Config.DIRETORIO_ARQUIVOS_XML + nomeArquivoDestino);
				File destino = fileChooser.getSelectedFile();
				Biblioteca.copy(origem, destino, true);
				// Salva o caminho no cache:
				String urlDestino = destino.getAbsolutePath().replaceAll(destino.getName(), "");
				// Removing the chosen file's name from its absolute path leaves the folder with
				// its trailing separator. For example, /home/u/notas/x-nfeproc.xml gives
				// /home/u/notas/, where the next save opens.
				SessaoUsuario.cache.setNfeDirXml(urlDestino);
			}
		}else{
			JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
		}	
    	} catch (Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * Same flow as salvarXml, for the PDF: status 5 only, a file name of key plus check digit plus
     * ".pdf", the source read from Config.DIRETORIO_ARQUIVOS_XML, and the chosen folder cached in
     * the separate PDF entry.
     */
    private void salvarPdf() {
    	try{
    	
    		int linhaSelecionada = grade.getSelectedRow();
	        if( linhaSelecionada != -1){
	            //Recarrega o registro direto do banco de dados: 
	            NfeCabecalho nfe = controle.dadosNfe(modelNfe.getNfeCabecalho(linhaSelecionada).getCodigo());
	                if(nfe.getStatusNota() != 5){
	                    JOptionPane.showMessageDialog(null, "NF-e não autorizada. Consulta não permitida!");
	                    return;
	                }
	
	            // Filtro do arquivo:
	            FileFilter filter = new FileFilter() {
	                @Override
	                public boolean accept(File f) {
	                    // Directories pass for browsing. Files pass only with a lower-cased ".pdf"
	                    // ending.
	                    String arquivo = f.getName().toLowerCase();
	                    return f.isDirectory() || (arquivo.endsWith(".pdf"));
	                }
	
	                @Override
	                public String getDescription() {
	                    return "*.pdf";
	                }
	            };
	
	            String nomeArquivoDestino = nfe.getChaveAcesso() + nfe.getDigitoChaveAcesso() + ".pdf";
	
	            // Prepara o filechooser para salvar o arquivo pdf:
	            JFileChooser fileChooser = new JFileChooser(SessaoUsuario.cache.getNfeDirPdf());
	            fileChooser.setFileFilter(filter);
	            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	            fileChooser.setSelectedFile(new File(SessaoUsuario.cache.getNfeDirPdf() + nomeArquivoDestino));
	            if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
	                //Importa o arquivo no destino: 
	                File origem = new File(Config.DIRETORIO_ARQUIVOS_XML + nomeArquivoDestino);
	                File destino = fileChooser.getSelectedFile();
	                Biblioteca.copy(origem, destino, true);
	                //Salva o caminho no cache:
	                String urlDestino = destino.getAbsolutePath().replaceAll(destino.getName(), "");
	                SessaoUsuario.cache.setNfeDirPdf(urlDestino);
	            }
	        } else {
	           JOptionPane.showMessageDialog(this,"Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
	        }
    	
	    } catch (Exception e){
	    	e.printStackTrace();
    	}
    }
    
    /**
     * Printing is allowed for statuses 0, 5 and 6 of the record reloaded from the database.
     * NfeImpressaoDetalhe receives only the record code.
     */
    private void imprimirDanfe() {
        int linhaSelecionada = grade.getSelectedRow();
        if( linhaSelecionada != -1){
            NfeCabecalho nfe = controle.dadosNfe(modelNfe.getNfeCabecalho(linhaSelecionada).getCodigo());
            if(nfe.getStatusNota() == 0 || nfe.getStatusNota() == 5 || nfe.getStatusNota() == 6)
                new NfeImpressaoDetalhe(null, true, nfe.getCodigo()).setVisible(true);
            else {
                JOptionPane.showMessageDialog(null, "NF-e não autorizada. Impressão do Danfe não permitida!");
            }
        } else {
            JOptionPane.showMessageDialog(this,"Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }        
    }
    
    /**
     * No status check here. The clipboard gets the access key plus check digit of the reloaded
     * record, and controlaBotoes always leaves this popup item enabled.
     */
    private void copiarChaveAcesso() {
        int linhaSelecionada = grade.getSelectedRow();
        if( linhaSelecionada != -1){
            NfeCabecalho nfe = controle.dadosNfe(modelNfe.getNfeCabecalho(linhaSelecionada).getCodigo());
            Biblioteca.textoAreaTransferencia(nfe.getChaveAcesso() + nfe.getDigitoChaveAcesso());
        } else {
            JOptionPane.showMessageDialog(this,"Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }    
    
    /**
     * No status check and no confirmation. The block reloads before the message, so the clone
     * shows up if it falls inside the current block and filters.
     */
    private void clonarNfe() {
        //Seleciona a linha:
        int linhaSelecionada = grade.getSelectedRow();
        if( linhaSelecionada != -1){
            //Clona a NF-e:
            controle.clonarNfe(modelNfe.getNfeCabecalho(linhaSelecionada).getCodigo());
            //Recarrega os dados do grid para que seja listado o novo registro salvo:
            carregarDados();
            //Informa ao usuario que foi concluido com sucesso a grava de um novo registro:
            JOptionPane.showMessageDialog(this,"Registro clonado com sucesso!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this,"Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * First disables every status-dependent action, then enables by status, so nothing carries
     * over from the previously clicked row. Statuses 1, 2, 3, 7 and any other value leave
     * everything disabled except copying the key. popNovo and popClonarNfe are never touched here.
     * Enabled state is separate from the visibility set by permissaoAcesso, so a hidden button
     * stays hidden even when enabled.
     */
    private void controlaBotoes(NfeCabecalho nfe) {
        popCopiarChaveAcesso.setEnabled(true);
        popAlterar.setEnabled(false);
        popReEnviar.setEnabled(false);
        popImprimirDanfe.setEnabled(false);
        popConsultarNfe.setEnabled(false);
        popEnviarEmail.setEnabled(false);
        popInutilizarNumeros.setEnabled(false);
        popCancelarNfe.setEnabled(false);
        popExcluir.setEnabled(false);
        popSalvarXml.setEnabled(false);
        popSalvarPdf.setEnabled(false);
        
        btAlterar.setEnabled(false);
        btConsultarNfe.setEnabled(false);
        btEnviarEmail.setEnabled(false);
        btInutilizaNro.setEnabled(false);
        btCancelarNfe.setEnabled(false);        
        btExcluir.setEnabled(false);
        
        //Status da NF-e: 4-enviada, 5-autorizada, 6-cancelada, 7-inutilizada
        if(nfe.getStatusNota() == 0){
            // Status 0 enables alter, consult, inutilize and delete on both the popup and the
            // buttons. Printing is offered only in the popup.
            popConsultarNfe.setEnabled(true);
            popInutilizarNumeros.setEnabled(true);
            popExcluir.setEnabled(true);                        
            popAlterar.setEnabled(true);
            popImprimirDanfe.setEnabled(true);
            
            btAlterar.setEnabled(true);
            btConsultarNfe.setEnabled(true);
            btInutilizaNro.setEnabled(true);           
            btExcluir.setEnabled(true);

            
        } else if(nfe.getStatusNota() == 1 || nfe.getStatusNota() == 2 || nfe.getStatusNota() == 3 ){
            
        } else if (nfe.getStatusNota() == 4){                    
            // Status 4 enables consulting only.
            popConsultarNfe.setEnabled(true);
            
            btConsultarNfe.setEnabled(true);
        } else if(nfe.getStatusNota() == 5){            
            // Status 5 enables alter, print, e-mail, cancel, both file saves and consult.
            // Inutilize and delete stay disabled.
            popAlterar.setEnabled(true);
            popImprimirDanfe.setEnabled(true);
            popEnviarEmail.setEnabled(true);
            popCancelarNfe.setEnabled(true);            
            popSalvarXml.setEnabled(true); 
            popSalvarPdf.setEnabled(true);
            
            btAlterar.setEnabled(true);
            btEnviarEmail.setEnabled(true);            
            btCancelarNfe.setEnabled(true);            
            
            popConsultarNfe.setEnabled(true);
            btConsultarNfe.setEnabled(true);
        } else if(nfe.getStatusNota() == 6){
            // Status 6 gets the same actions as status 5 except cancel and consult.
            popAlterar.setEnabled(true);
            popImprimirDanfe.setEnabled(true);
            popEnviarEmail.setEnabled(true);
            popSalvarXml.setEnabled(true); 
            popSalvarPdf.setEnabled(true);
            
            btAlterar.setEnabled(true);
            btEnviarEmail.setEnabled(true);            
        } else if(nfe.getStatusNota() == 7){
        	
        }
    }
    
    

    /**
     * Same pattern as formaEmissaoCombo: index i of cbSituacao maps to entry i of
     * dominioStatusNfceGrade, which carregarDados relies on.
     */
    public void statusNfeCombo(){
        cbSituacao.removeAllItems();
        for (ItemCombo2 lista : dominioStatusNfceGrade){
            cbSituacao.addItem(lista.getTexto());
        }
    }  
                
    
    
                         
    /**
     * permissaoAcesso may hide Novo, Alterar and Excluir together with their popup items. The
     * other record buttons are only enabled or disabled, by controlaBotoes.
     */
    private javax.swing.JButton btAlterar;
    private javax.swing.JButton btAnterior;
    private javax.swing.JButton btBuscar;
    private javax.swing.JButton btCancelarNfe;
    private javax.swing.JButton btConsultarNfe;
    private javax.swing.JButton btEnviarEmail;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btInutilizaNro;
    private javax.swing.JButton btLimpar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btPrimeiro;
    private javax.swing.JButton btProximo;
    private javax.swing.JButton btStatusServico;
    /**
     * Holds only texts. The query value comes from dominioStatusNfceGrade at the same index.
     */
    private javax.swing.JComboBox<String> cbSituacao;
    /**
     * Raw combo paired by index with dominioFormaEmissao. It holds only texts, so values are never
     * read from the combo itself.
     */
    private javax.swing.JComboBox cbTipoEmissao;
    private javax.swing.JTextField editChaveAcesso;
    private javax.swing.JTextField editClienteCodigo;
    private javax.swing.JTextField editClienteNome;
    private com.toedter.calendar.JDateChooser editDataFim;
    private com.toedter.calendar.JDateChooser editDataInicio;
    private javax.swing.JTextField editNroInicio;
    private javax.swing.JTextField editPaginaAtual;
    private javax.swing.JTextField editSerie;
    /**
     * Single-selection table whose selected row index feeds every record action through
     * modelNfe.getNfeCabecalho.
     */
    private javax.swing.JTable grade;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * Popup shown by gradeMousePressed on a right-button press over the grid.
     */
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelTitulo;
    private javax.swing.JMenuItem popAlterar;
    private javax.swing.JMenuItem popCancelarNfe;
    private javax.swing.JMenuItem popClonarNfe;
    private javax.swing.JMenuItem popConsultarNfe;
    private javax.swing.JMenuItem popCopiarChaveAcesso;
    private javax.swing.JMenuItem popEnviarEmail;
    private javax.swing.JMenuItem popExcluir;
    private javax.swing.JMenuItem popImprimirDanfe;
    private javax.swing.JMenuItem popInutilizarNumeros;
    private javax.swing.JMenuItem popNovo;
    private javax.swing.JMenuItem popReEnviar;
    private javax.swing.JMenuItem popSalvarPdf;
    private javax.swing.JMenuItem popSalvarXml;
    // End of variables declaration                   
}
