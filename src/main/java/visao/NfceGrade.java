/*
 * Shows NFC-e records in a paged Swing grid, filters them, and starts per-record operations
 * through dialogs. The filter fields and two domain lists feed carregarDados, which sends a
 * parameter map to NfceControle and loads the returned block into NfceTableModel; the map carries
 * the navigation action and the page number. Clicking a row with either button runs
 * controlaBotoes, which enables only the buttons and popup items allowed for that record's status,
 * and most action methods recheck the status themselves. Actions that change a record open an
 * NfceSituacao or detail dialog and reload the grid when getOperacaoOk reports success. The
 * constructor must create the components first, then fill the combos, style the grid and apply the
 * user's menu permissions.
 */
package visao;

import controle.ClientesControle;
import controle.NfceControle;

import infra.NfceCellRenderer;
import infra.NfceTableModel;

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
import javax.swing.table.JTableHeader;

import main.Fachada;

import modelo.Clientes;
import modelo.MenuTipoUsuarios;
import modelo.NfeCabecalho;

import util.Biblioteca;
import util.Config;
import util.DominioNfe;
import util.IcePdfViewer;
import util.ItemCombo;
import util.ItemCombo2;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;

/**
 * Grade NFC-e
 *
 */
public class NfceGrade extends javax.swing.JInternalFrame {

    /**
     * Controller created in the constructor. It is used for the block search, for reloading one
     * record by code through dadosNfce, and for deleting and cloning.
     */
    private NfceControle controle;
    /**
     * Table model behind the grid. It stays null until carregarDados runs, so no row handler or
     * carregarDados call can run before the constructor finishes.
     */
    private NfceTableModel modelNfce;
    /**
     * Supplies the two domain lists below. Field initializers run before the constructor body, so
     * the lists already exist when formaEmissaoCombo and statusNfceCombo read them.
     */
    DominioNfe dominio = new DominioNfe();
    /**
     * Emission-type options. Combo position i holds the text of element i, and carregarDados turns
     * the selected index back into that element's value.
     */
    List<ItemCombo> dominioFormaEmissao = dominio.dominioFormaEmissaoNfce();
    /**
     * Status options for the Situação filter. They are matched to cbSituacao by index in the same
     * way as the emission types.
     */
    List<ItemCombo2> dominioStatusNfceGrade = dominio.statusNfceGrade();
    /**
     * Navigation request sent with every search: 1 for the first block, 2 for the previous block
     * and 3 for the next block. It is 0 until a button handler or limpar sets it.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based block number. definePagina writes it to editPaginaAtual, and carregarDados sends
     * it to the controller as paginaAtual.
     */
    private int paginaAtual = 1;
    /**
     * Row count of the last loaded block. definePagina compares it with Config.TAMANHO_BLOCO to
     * decide whether a next block can exist.
     */
    private int totalRegistros = 0;

    /**
     * Refills the Tipo de Emissão combo with each item's text in list order. Clearing first keeps
     * repeated calls from adding entries twice, and the order must match dominioFormaEmissao
     * because the selection is read back by index.
     */
    public void formaEmissaoCombo() {
        // Carrega combo Tipo de Emissão.
        cbTipoEmissao.removeAllItems();
        for (ItemCombo lista : dominioFormaEmissao) {
            cbTipoEmissao.addItem(lista.getTexto());
        }
    }

    /**
     * Refills the Situação combo from dominioStatusNfceGrade, in list order, the same way
     * formaEmissaoCombo does. carregarDados maps the selected index back to the list's value.
     */
    public void statusNfceCombo() {
        // Carrega combo Situação.
        cbSituacao.removeAllItems();
        for (ItemCombo2 lista : dominioStatusNfceGrade) {
            cbSituacao.addItem(lista.getTexto());
        }
    }

    /**
     * Builds and configures the frame without loading any rows. The grid stays empty until a
     * search, a navigation button or limpar calls carregarDados.
     */
    public NfceGrade() {
        // Must come first, because every later step uses components it creates.
        initComponents();
        controle = new NfceControle();
        // The combos are filled before carregarLayout. Both steps come before permissaoAcesso,
        // which may hide buttons or close the frame.
        formaEmissaoCombo();
        statusNfceCombo();
        // Replaces the placeholder table model with NfceTableModel. It also sets fonts, column
        // widths and digit-only input filters.
        carregarLayout();
        // Applies the logged-in user's rights for the menu key getNfce, using the menu list held
        // in SessaoUsuario.
        permissaoAcesso("getNfce", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Hides the create, edit and delete controls according to the menu entry found for form in
     * menuUsuario. When no entry is found, it refuses access and closes the frame.
     */
    public void permissaoAcesso(String form,
            List<MenuTipoUsuarios> menuUsuario) {
        MenuTipoUsuarios menu = null;
        // Only users whose type has getAcessoCompleto equal to 0 are checked. Any other value
        // skips every restriction, so all buttons stay visible.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto().intValue() == 0) {
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                // Verifica permissão de cadastro.
                if (menu.getCadastra().intValue() == 0) {
                    // Hiding btNovo removes the only way to reach novo() in this frame.
                    btNovo.setVisible(false);
                }

                // Verifica permissão de Alteração.
                if (menu.getAltera().intValue() == 0) {
                    // Hiding btAlterar also blocks double-click editing, because gradeMouseClicked
                    // tests btAlterar.isVisible() before opening NfceDetalhe.
                    btAlterar.setVisible(false);
                }

                // Verifica permissão de exclusão.
                if (menu.getExcluir().intValue() == 0) {
                    // Both the button and the popup item are hidden. controlaBotoes later changes
                    // only their enabled state, so they stay hidden for this user.
                    btExcluir.setVisible(false);
                    popExcluir.setVisible(false);
                }
            } else {
                // A missing menu entry means no access: the message is shown and the frame is then
                // disposed.
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // dispose is queued on the event thread instead of being called directly. The
                // constructor that called this method therefore finishes before the frame goes
                // away.
                EventQueue.invokeLater(new Runnable() {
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
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget before any is configured, so that later lines can add them to
        // containers in any order. The grid first gets a blank model that carregarLayout swaps
        // out.
        jPopupMenu1 = new javax.swing.JPopupMenu();
        popEnviarNfce = new javax.swing.JMenuItem();
        popEnviarContingencia = new javax.swing.JMenuItem();
        popReEnviar = new javax.swing.JMenuItem();
        popImprimirDanfce = new javax.swing.JMenuItem();
        popConsultarNfce = new javax.swing.JMenuItem();
        popEnviarEmail = new javax.swing.JMenuItem();
        popInutilizarNumeros = new javax.swing.JMenuItem();
        popCancelarNfce = new javax.swing.JMenuItem();
        popExcluir = new javax.swing.JMenuItem();
        popSalvarXml = new javax.swing.JMenuItem();
        popSalvarPdf = new javax.swing.JMenuItem();
        popCopiarChaveAcesso = new javax.swing.JMenuItem();
        popClonar = new javax.swing.JMenuItem();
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
        cbTipoEmissao = new javax.swing.JComboBox();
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
        btEnviarContingencia = new javax.swing.JButton();
        btConsultarNfce = new javax.swing.JButton();
        btInutilizaNro = new javax.swing.JButton();
        btCancelarNfce = new javax.swing.JButton();
        jPanel18 = new javax.swing.JPanel();
        btFechar = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btAlterar = new javax.swing.JButton();
        btExcluir = new javax.swing.JButton();
        btEnviarEmail = new javax.swing.JButton();
        btImprimirDanfce = new javax.swing.JButton();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();

        // Context menu for the grid, shown by gradeMousePressed. Each item calls the same private
        // action method as the matching button, so the status rules live in one place.
        popEnviarNfce.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_arrow_divide.png"))); // NOI18N
        popEnviarNfce.setText("Enviar NFC-e");
        popEnviarNfce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popEnviarNfceActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popEnviarNfce);

        // Contingency send. controlaBotoes enables it only for status 1 when the emission type is
        // 9.
        popEnviarContingencia.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_arrow_divide_disabled.png"))); // NOI18N
        popEnviarContingencia.setText("Enviar Contingência");
        popEnviarContingencia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popEnviarContingenciaActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popEnviarContingencia);

        // Resend has no button counterpart: it can be reached only through this menu, and
        // controlaBotoes enables it only for status 4.
        popReEnviar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_arrow_divide.png"))); // NOI18N
        popReEnviar.setText("Reenviar NFC-e");
        popReEnviar.setToolTipText("");
        popReEnviar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popReEnviarActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popReEnviar);

        popImprimirDanfce.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_printer.png"))); // NOI18N
        popImprimirDanfce.setText("Imprimir");
        popImprimirDanfce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popImprimirDanfceActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popImprimirDanfce);

        popConsultarNfce.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_view.png"))); // NOI18N
        popConsultarNfce.setText("Consultar NFC-e");
        popConsultarNfce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popConsultarNfceActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popConsultarNfce);

        popEnviarEmail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_email_go.png"))); // NOI18N
        popEnviarEmail.setText("Enviar E-mail");
        popEnviarEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popEnviarEmailActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popEnviarEmail);

        // Inutilizar is enabled for statuses 0 and 1. The action asks a question first and opens
        // its dialog whichever answer is given.
        popInutilizarNumeros.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_remove.gif"))); // NOI18N
        popInutilizarNumeros.setText("Inutilizar Números");
        popInutilizarNumeros.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popInutilizarNumerosActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popInutilizarNumeros);

        popCancelarNfce.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_page_deny.png"))); // NOI18N
        popCancelarNfce.setText("Cancelar NFC-e");
        popCancelarNfce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popCancelarNfceActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popCancelarNfce);

        // permissaoAcesso also hides this item when the user has no delete right.
        popExcluir.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_delete.gif"))); // NOI18N
        popExcluir.setText("Excluir");
        popExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popExcluirActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popExcluir);

        // The Save XML and Save PDF items are enabled for statuses 5 and 6. Their handlers copy
        // stored files to a place the user picks.
        popSalvarXml.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_page_white_code.png"))); // NOI18N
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

        // Copy key is the one item controlaBotoes always enables once a row has been clicked.
        popCopiarChaveAcesso.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_importacao.png"))); // NOI18N
        popCopiarChaveAcesso.setText("Copiar Chave de Acesso");
        popCopiarChaveAcesso.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popCopiarChaveAcessoActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popCopiarChaveAcesso);

        // Clone has no icon, and controlaBotoes never changes its state, so it stays enabled for
        // every row.
        popClonar.setText("Clonar NFC-e");
        popClonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popClonarActionPerformed(evt);
            }
        });
        jPopupMenu1.add(popClonar);

        // Frame decorations. The frame icon is cleared here and set later in carregarLayout from
        // Config.ICONE_JANELA_IMAGEM.
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("NFC-e - Nota Fiscal do Consumidor Eletrônica");
        setFrameIcon(null);
        // Only the closing and closed events are handled. Both reset Fachada.nfceGradeAberto.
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
        // Content pane rows: 0 for the title, 1 for the filter panel, 2 for the grid and 3 for the
        // navigation and action buttons.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jPanel1.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        jPanel1Layout.columnWidths = new int[] {0};
        // The alternating 0 and 5 sizes make each odd row a 5-pixel gap. Filter rows therefore sit
        // at even indices: period at 0, emission at 2, client at 4, key at 6 and buttons at 8.
        jPanel1Layout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel1.setLayout(jPanel1Layout);

        java.awt.GridBagLayout jPanel3Layout = new java.awt.GridBagLayout();
        // The same gap pattern applies to columns. Components go in even columns, and the odd
        // columns are 5-pixel spacers.
        jPanel3Layout.columnWidths = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel3Layout.rowHeights = new int[] {0};
        jPanel3.setLayout(jPanel3Layout);

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11));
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
        // ipadx widens each date picker by 50 pixels beyond its preferred width.
        gridBagConstraints.ipadx = 50;
        jPanel3.add(editDataInicio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 50;
        jPanel3.add(editDataFim, gridBagConstraints);

        jLabel11.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel11.setText("a");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        jPanel3.add(jLabel11, gridBagConstraints);

        // An empty panel with weightx 1 in the last column takes the extra width, so the period
        // fields stay packed to the left. The client, emission and key rows end with the same kind
        // of filler.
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

        // Icon-only button that opens ClientesImportar. The chosen client fills both client
        // fields.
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

        // Leaving the code field runs buscarCliente, which either fills the name or clears both
        // fields.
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

        // The name field is read-only and is filled only from a client that was found.
        editClienteNome.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 400;
        jPanel6.add(editClienteNome, gridBagConstraints);

        jLabel7.setFont(new java.awt.Font("Tahoma", 1, 11));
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
        // The client row is placed at filter row 4, below the emission row at row 2, even though
        // it is built first.
        jPanel1.add(jPanel6, gridBagConstraints);

        java.awt.GridBagLayout jPanel7Layout = new java.awt.GridBagLayout();
        // Label and field pairs occupy the even columns 0 to 14, and a filler sits at column 16.
        jPanel7Layout.columnWidths = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel7Layout.rowHeights = new int[] {0};
        jPanel7.setLayout(jPanel7Layout);

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel4.setText("Tipo de Emissão:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel7.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 100;
        jPanel7.add(cbTipoEmissao, gridBagConstraints);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11));
        jLabel2.setText("Série:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel7.add(jLabel2, gridBagConstraints);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11));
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
        // Number field. carregarDados sends its text under the key editNroInicio.
        jPanel7.add(editNroInicio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 16;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel7.add(jPanel8, gridBagConstraints);

        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 11));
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

        // Buscar, Limpar and Status do Serviço share one flow panel at row 8 of the filter panel.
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

        jLabel8.setFont(new java.awt.Font("Tahoma", 1, 11));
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
        // 300 extra pixels of width for the access key. carregarLayout gives this field a
        // SomenteNumeros(44) document.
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

        // This colour is overwritten by Config.PAINEL_TITULO_COR_FUNDO in carregarLayout.
        painelTitulo.setBackground(new java.awt.Color(102, 204, 255));
        painelTitulo.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18));
        jLabel3.setText("NFC-e - Nota Fiscal do Consumidor Eletrônica");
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
        // Placeholder model with no rows or columns. carregarLayout installs NfceTableModel and
        // sets widths for columns 0 to 9.
        grade.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // With auto-resize off, the preferred widths from carregarLayout are kept, and the scroll
        // pane scrolls horizontally when the columns are wider than the view.
        grade.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Column reordering is disabled, so view column positions keep matching model columns for
        // the widths set later.
        grade.getTableHeader().setReorderingAllowed(false);
        // mousePressed handles the right button and the popup. mouseClicked handles selection,
        // double-click editing and button states.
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
        // The grid panel is the only one with weighty 1, so it alone grows when the frame is made
        // taller.
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        getContentPane().add(jPanel4, gridBagConstraints);

        // Bottom area: the page navigation comes first, then the
        // Novo/Alterar/Excluir/E-mail/Imprimir row at row 1, then the NF-e actions and Fechar at
        // row 2.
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

        // The page number is display only; definePagina writes it.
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

        // These four action buttons start disabled. controlaBotoes enables them only after a row
        // is clicked, according to its status.
        btEnviarContingencia.setText("Enviar Contingência");
        btEnviarContingencia.setEnabled(false);
        btEnviarContingencia.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarContingenciaActionPerformed(evt);
            }
        });
        jPanel17.add(btEnviarContingencia);

        btConsultarNfce.setText("Consultar NFC-e");
        btConsultarNfce.setEnabled(false);
        btConsultarNfce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btConsultarNfceActionPerformed(evt);
            }
        });
        jPanel17.add(btConsultarNfce);

        btInutilizaNro.setText("Inutilizar Números");
        btInutilizaNro.setEnabled(false);
        btInutilizaNro.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btInutilizaNroActionPerformed(evt);
            }
        });
        jPanel17.add(btInutilizaNro);

        btCancelarNfce.setText("Cancelar NFC-e");
        btCancelarNfce.setEnabled(false);
        btCancelarNfce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCancelarNfceActionPerformed(evt);
            }
        });
        jPanel17.add(btCancelarNfce);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel16.add(jPanel17, gridBagConstraints);

        // Fechar sits in a right-aligned panel next to the left-aligned action panel. Both panels
        // share the row with weightx 1.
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
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel14.add(jPanel16, gridBagConstraints);

        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btNovo.setText("Novo");
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);

        btAlterar.setText("Alterar");
        btAlterar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAlterarActionPerformed(evt);
            }
        });
        jPanel2.add(btAlterar);

        btExcluir.setText("Excluir");
        // Excluir, E-mail and Imprimir also start disabled. Novo and Alterar are never disabled
        // here, and only permissaoAcesso can hide them.
        btExcluir.setEnabled(false);
        btExcluir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel2.add(btExcluir);

        btEnviarEmail.setText("Enviar E-mail");
        btEnviarEmail.setEnabled(false);
        btEnviarEmail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEnviarEmailActionPerformed(evt);
            }
        });
        jPanel2.add(btEnviarEmail);

        btImprimirDanfce.setText("Imprimir");
        btImprimirDanfce.setEnabled(false);
        btImprimirDanfce.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImprimirDanfceActionPerformed(evt);
            }
        });
        jPanel2.add(btImprimirDanfce);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel14.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel14, gridBagConstraints);

        // The Cadastros menu has one item, Caixas, which opens NfceCaixasDetalhe.
        jMenu1.setText("Cadastros");

        jMenuItem1.setText("Caixas");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        // Initial frame size of 820 by 600, placed at the desktop origin.
        setBounds(0, 0, 820, 600);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * A search always restarts at block 1. definePagina must run before carregarDados so that the
     * new page number is sent.
     */
    private void btBuscarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarActionPerformed
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }//GEN-LAST:event_btBuscarActionPerformed

    /**
     * Same effect as Buscar: the first block with the current filters.
     */
    private void btPrimeiroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPrimeiroActionPerformed
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }//GEN-LAST:event_btPrimeiroActionPerformed

    /**
     * Moves back one block but never below 1, then reloads.
     */
    private void btAnteriorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAnteriorActionPerformed
        acaoBotaoNavegacao = 2;
        definePagina();
        carregarDados();
    }//GEN-LAST:event_btAnteriorActionPerformed

    /**
     * Moves forward only if the last block was full (see definePagina), otherwise it reloads the
     * same block.
     */
    private void btProximoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProximoActionPerformed
        acaoBotaoNavegacao = 3;
        definePagina();
        carregarDados();
    }//GEN-LAST:event_btProximoActionPerformed

    private void btLimparActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLimparActionPerformed
        limpar();
    }//GEN-LAST:event_btLimparActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        // dispose fires the internal-frame closed event, which resets Fachada.nfceGradeAberto
        // through formInternalFrameClosed.
        this.dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * By the time this runs the table has already moved the selection. The handler reads the
     * selected row, opens NfceDetalhe on a double click when editing is allowed, and refreshes the
     * button states.
     */
    private void gradeMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_gradeMouseClicked
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            NfeCabecalho nfeCabecalho = modelNfce.getNfeCabecalho(linhaSelecionada);
            // btAlterar's visibility serves as the edit permission check for double clicks.
            if (evt.getClickCount() == 2 && btAlterar.isVisible()) {
                new NfceDetalhe(null, true, nfeCabecalho.getCodigo(), this).setVisible(true);
            }
            // Runs for single and double clicks alike, using the row object held by the model.
            controlaBotoes(nfeCabecalho);
        }
    }//GEN-LAST:event_gradeMouseClicked

    private void formInternalFrameClosing(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosing
        // Cleared on closing and again on closed, so the flag is reset whichever event arrives.
        Fachada.nfceGradeAberto = 0;
    }//GEN-LAST:event_formInternalFrameClosing

    private void btStatusServicoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btStatusServicoActionPerformed
        // Opens NfceSituacao with code 9, an empty text and record 0, whatever row is selected.
        NfceSituacao janelaSituacao = new NfceSituacao(null, true, 9, "", 0);
        janelaSituacao.setVisible(true);
    }//GEN-LAST:event_btStatusServicoActionPerformed

    private void btInutilizaNroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btInutilizaNroActionPerformed
        inutilizarNumeros();
    }//GEN-LAST:event_btInutilizaNroActionPerformed

    private void formInternalFrameClosed(javax.swing.event.InternalFrameEvent evt) {//GEN-FIRST:event_formInternalFrameClosed
        Fachada.nfceGradeAberto = 0;
    }//GEN-LAST:event_formInternalFrameClosed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // After setVisible returns, a non-null getCliente fills both the code and the name. A null
        // result leaves the fields unchanged.
        ClientesImportar janela = new ClientesImportar(null, true, false);
        janela.setVisible(true);
        if (janela.getCliente() != null) {
            editClienteCodigo.setText(janela.getCliente().getCodigo().toString());
            editClienteNome.setText(janela.getCliente().getPessoa().getNome());
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    private void editClienteCodigoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_editClienteCodigoFocusLost
        buscarCliente();
    }//GEN-LAST:event_editClienteCodigoFocusLost

    private void btEnviarEmailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEnviarEmailActionPerformed
        enviarEmail();
    }//GEN-LAST:event_btEnviarEmailActionPerformed

    private void btCancelarNfceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCancelarNfceActionPerformed
        cancelarNfce();
    }//GEN-LAST:event_btCancelarNfceActionPerformed

    private void btExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btExcluirActionPerformed
        excluir();
    }//GEN-LAST:event_btExcluirActionPerformed

    private void btConsultarNfceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btConsultarNfceActionPerformed
        consultarNfce();
    }//GEN-LAST:event_btConsultarNfceActionPerformed

    private void btEnviarContingenciaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEnviarContingenciaActionPerformed
        enviarContingencia();
    }//GEN-LAST:event_btEnviarContingenciaActionPerformed

    private void btImprimirDanfceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImprimirDanfceActionPerformed
        imprimirDanfe();
    }//GEN-LAST:event_btImprimirDanfceActionPerformed

    private void popEnviarContingenciaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popEnviarContingenciaActionPerformed
        enviarContingencia();
    }//GEN-LAST:event_popEnviarContingenciaActionPerformed

    private void popImprimirDanfceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popImprimirDanfceActionPerformed
        imprimirDanfe();
    }//GEN-LAST:event_popImprimirDanfceActionPerformed

    private void popConsultarNfceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popConsultarNfceActionPerformed
        consultarNfce();
    }//GEN-LAST:event_popConsultarNfceActionPerformed

    private void popEnviarEmailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popEnviarEmailActionPerformed
        enviarEmail();
    }//GEN-LAST:event_popEnviarEmailActionPerformed

    private void popInutilizarNumerosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popInutilizarNumerosActionPerformed
        inutilizarNumeros();
    }//GEN-LAST:event_popInutilizarNumerosActionPerformed

    private void popCancelarNfceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popCancelarNfceActionPerformed
        cancelarNfce();
    }//GEN-LAST:event_popCancelarNfceActionPerformed

    private void popExcluirActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popExcluirActionPerformed
        excluir();
    }//GEN-LAST:event_popExcluirActionPerformed

    private void gradeMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_gradeMousePressed
        // The right button opens the menu. Other buttons fall through to mouseClicked.
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON3) {
            int col = grade.columnAtPoint(evt.getPoint());
            int row = grade.rowAtPoint(evt.getPoint());
            // Seleciona a célula clicada com o botão direito.
            if (col != -1 && row != -1) {
                grade.setColumnSelectionInterval(col, col);
                grade.setRowSelectionInterval(row, row);
            }
            int linhaSelecionada = grade.getSelectedRow();
            if (linhaSelecionada != -1) {
                NfeCabecalho nfeCabecalho = modelNfce.getNfeCabecalho(linhaSelecionada);
                // Updates the enabled menu items before the popup appears, so they match the row
                // just selected.
                controlaBotoes(nfeCabecalho);
            }
            // The popup shows even when no row is selected. Most items then report the missing
            // selection when chosen.
            jPopupMenu1.show(grade, evt.getX(), evt.getY());
        }
    }//GEN-LAST:event_gradeMousePressed

    private void popReEnviarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popReEnviarActionPerformed
        reenviarNfce();
    }//GEN-LAST:event_popReEnviarActionPerformed

    private void popSalvarXmlActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popSalvarXmlActionPerformed
        salvarXml();
    }//GEN-LAST:event_popSalvarXmlActionPerformed

    private void popSalvarPdfActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popSalvarPdfActionPerformed
        salvarPdf();
    }//GEN-LAST:event_popSalvarPdfActionPerformed

    private void popCopiarChaveAcessoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popCopiarChaveAcessoActionPerformed
        copiarChaveAcesso();
    }//GEN-LAST:event_popCopiarChaveAcessoActionPerformed

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenuItem1ActionPerformed
        NfceCaixasDetalhe janela = new NfceCaixasDetalhe(null, true);
        janela.setVisible(true);
    }//GEN-LAST:event_jMenuItem1ActionPerformed

    private void popEnviarNfceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popEnviarNfceActionPerformed
        enviarNfce();
    }//GEN-LAST:event_popEnviarNfceActionPerformed

    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNovoActionPerformed
        novo();
    }//GEN-LAST:event_btNovoActionPerformed

    private void btAlterarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAlterarActionPerformed
        alterar();
    }//GEN-LAST:event_btAlterarActionPerformed

    private void popClonarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_popClonarActionPerformed
        clonarNfce();
    }//GEN-LAST:event_popClonarActionPerformed

    /**
     * Collects every filter into a map keyed by field name, adds the navigation action and the
     * page, and asks controle.carregarDados for one block. It then records the block size for
     * paging and replaces the model's rows. Null dates and empty strings are passed on unchanged,
     * and the controller decides how to treat them.
     */
    public void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("editDataInicio", editDataInicio.getDate());
        parametrosBusca.put("editDataFim", editDataFim.getDate());
        // The index lookup assumes the combo and the domain list share one order and that an item
        // is selected; get(-1) would throw.
        parametrosBusca.put("cbTipoEmissao", dominioFormaEmissao.get(cbTipoEmissao.getSelectedIndex()).getValor());
        parametrosBusca.put("cbSituacao", dominioStatusNfceGrade.get(cbSituacao.getSelectedIndex()).getValor());
        parametrosBusca.put("editSerie", editSerie.getText());
        parametrosBusca.put("editNroInicio", editNroInicio.getText());
        parametrosBusca.put("editClienteCodigo", editClienteCodigo.getText());
        parametrosBusca.put("editChaveAcesso", editChaveAcesso.getText());
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);

        List<NfeCabecalho> dados = new ArrayList<NfeCabecalho>();
        // The returned list is the current block, and its size decides whether the next button can
        // advance.
        dados = controle.carregarDados(parametrosBusca);
        totalRegistros = dados.size();

        // Rows are cleared before the new ones are added, so the grid shows only this block.
        modelNfce.limpar();
        modelNfce.addListaNfeCabecalho(dados);
    }

    /**
     * Turns acaoBotaoNavegacao into paginaAtual and shows it. Because it uses totalRegistros from
     * the previous load, it must run before carregarDados. Example with a block size of 50: page 3
     * and previous gives 2; page 1 and previous stays 1; page 2 with 50 rows loaded and next gives
     * 3; page 2 with 37 rows stays 2.
     */
    private void definePagina() {
        // 1 = primeiro bloco, 2 = bloco anterior, 3 = próximo bloco.
        if (acaoBotaoNavegacao == 1) {
            // Action 1 resets to the first block, whatever page was shown before.
            paginaAtual = 1;
        }

        if (acaoBotaoNavegacao == 2) {
            if (paginaAtual > 1) {
                paginaAtual--;
            }
        } else if (acaoBotaoNavegacao == 3) {
            // A block shorter than Config.TAMANHO_BLOCO is treated as the last one, so next stays
            // on the current page and reloads it.
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                paginaAtual++;
            }
        }
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Finishes the view after initComponents. It sets the frame icon, digit-only documents and
     * focus colouring on the text filters, and the NfceTableModel with its renderer, fonts and
     * widths. It also applies the optional button icons and the title colour.
     */
    private void carregarLayout() {
        setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));

        // Replacing a field's document drops any text it held; the fields are still empty at this
        // point.
        editClienteCodigo.setDocument(new SomenteNumeros());
        editSerie.setDocument(new SomenteNumeros());
        editNroInicio.setDocument(new SomenteNumeros());
        // The key field gets SomenteNumeros(44), while the other numeric fields use the
        // no-argument form.
        editChaveAcesso.setDocument(new SomenteNumeros(44));

        // A second focus listener on editClienteCodigo. The one added in initComponents still runs
        // buscarCliente.
        editClienteCodigo.addFocusListener(new MudaCorFoco());
        editSerie.addFocusListener(new MudaCorFoco());
        editNroInicio.addFocusListener(new MudaCorFoco());
        editChaveAcesso.addFocusListener(new MudaCorFoco());

        // From here on modelNfce is non-null, which the grid handlers and carregarDados rely on.
        modelNfce = new NfceTableModel();
        grade.setModel(modelNfce);
        // Registered for Object, so it renders every column that has no more specific renderer for
        // its class.
        grade.setDefaultRenderer(Object.class, new NfceCellRenderer());
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // Widths for columns 0 to 9 assume NfceTableModel has at least ten columns; getColumn
        // throws for a missing index.
        grade.getColumnModel().getColumn(0).setPreferredWidth(200);
        grade.getColumnModel().getColumn(1).setPreferredWidth(320);
        grade.getColumnModel().getColumn(2).setPreferredWidth(150);
        grade.getColumnModel().getColumn(3).setPreferredWidth(100);
        grade.getColumnModel().getColumn(4).setPreferredWidth(50);
        grade.getColumnModel().getColumn(5).setPreferredWidth(100);
        grade.getColumnModel().getColumn(6).setPreferredWidth(130);
        grade.getColumnModel().getColumn(7).setPreferredWidth(150);
        grade.getColumnModel().getColumn(8).setPreferredWidth(100);
        grade.getColumnModel().getColumn(9).setPreferredWidth(200);
        // Set after the widths, so a later structure change in the model does not rebuild the
        // columns and lose these widths.
        grade.setAutoCreateColumnsFromModel(false);
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // No sorter is installed, so view rows equal model rows. This class relies on that
        // whenever it passes grade.getSelectedRow() to getNfeCabecalho.
        grade.setAutoCreateRowSorter(false);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);

        // Icons from Config replace the text-only look only when Config.BOTAO_MOSTRAR_IMAGEM is
        // true. Otherwise the navigation buttons keep the icons set in initComponents.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            // Define icones botões.
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btStatusServico.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_STATUS_NFE_IMAGEM)));
            btEnviarEmail.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_IMAGEM)));
            btInutilizaNro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_INUTILIZAR_NFE_IMAGEM)));
            // Cancelar NFC-e reuses the delete image.
            btCancelarNfce.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btEnviarContingencia.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_DESABILITADO_NFE_IMAGEM)));
            btImprimirDanfce.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPRIMIR_IMAGEM)));
            // Consultar NFC-e reuses the search image.
            btConsultarNfce.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }

        // Configura Cores
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);

        // Carrega informações Iniciais.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        // The focus request goes to the read-only name field.
        editClienteNome.requestFocus();
    }

    /**
     * Looks up the typed client code, then either fills both client fields from the record found
     * or clears them both. Example: '0007' parses to 7; if client 7 exists, the code is rewritten
     * as '7' and the name is filled, otherwise both fields become empty.
     */
    public void buscarCliente() {
        if (!editClienteCodigo.getText().trim().isEmpty()) {
            ClientesControle controle = new ClientesControle();
            Clientes cliente = null;
            try {
                // Parse and lookup failures are swallowed, leaving cliente null, so both fields
                // are cleared below.
                cliente = controle.dadosCliente(Integer.parseInt(editClienteCodigo.getText().trim()));
            } catch (Exception e) {
            }
            if (cliente != null) {
                editClienteCodigo.setText(cliente.getCodigo().toString());
                editClienteNome.setText(cliente.getPessoa().getNome());
            } else {
                editClienteCodigo.setText("");
                editClienteNome.setText("");
            }
        } else {
            // Blank or whitespace-only input also clears any name left from an earlier lookup.
            editClienteCodigo.setText("");
            editClienteNome.setText("");
        }
    }

    /**
     * Resets every filter and reloads the first block. Index 0 of each combo is the first entry of
     * its domain list.
     */
    public void limpar() {
        editDataInicio.setDate(null);
        editDataFim.setDate(null);
        // Each combo needs at least one item, because setSelectedIndex(0) on an empty combo throws
        // IllegalArgumentException.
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

    /**
     * Prepares an email for an authorized record. It reloads the record by code and builds the XML
     * and PDF attachment paths from the key plus check digit. It then fills the recipient from the
     * destinatario and opens EnviarEmail.
     */
    private void enviarEmail() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            // The record is reloaded through controle.dadosNfce instead of being read from the
            // grid, so the status check uses stored data.
            NfeCabecalho nfeCabecalho = controle.dadosNfce(modelNfce.getNfeCabecalho(linhaSelecionada).getCodigo());
            // Only status 5 passes; for any other status the message says the NFC-e is not
            // authorized.
            if (nfeCabecalho.getStatusNota().intValue() != 5) {
                JOptionPane.showMessageDialog(this, "NFC-e não autorizada. Envio de email não realizado!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Each path is DIRETORIO_APLICACAO + 'nfe/xml' + separator + key + digit, ending in
            // '-nfeproc.xml' or '.pdf'. Unlike imprimirDanfe, this method does not check that the
            // files exist.
            File anexo1 = new File(Config.DIRETORIO_APLICACAO + "nfe/xml" + System.getProperty("file.separator") + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + "-nfeproc.xml");
            File anexo2 = new File(Config.DIRETORIO_APLICACAO + "nfe/xml" + System.getProperty("file.separator") + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + ".pdf");
            String emailCliente = "";
            // A failing destinatario lookup throws inside the try and leaves the address empty. A
            // null email becomes an empty entry below.
            try {
                emailCliente = nfeCabecalho.getDestinatario().getEmail();
            } catch (Exception e) {
            }
            List<File> listaAnexo = new ArrayList<File>();
            listaAnexo.add(anexo1);
            listaAnexo.add(anexo2);

            List<String> listaPara = new ArrayList<String>();
            listaPara.add((emailCliente != null) ? emailCliente : "");
            String mensagem = "Segue em anexo NFC-e.";
            // The recipient list always has exactly one entry, possibly empty, and the subject
            // carries the note number.
            EnviarEmail janela = new EnviarEmail(null, true, listaPara, null, null, "NFC-e  nº " + nfeCabecalho.getNumero(), mensagem, listaAnexo);
            janela.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Allowed only when the grid row has status 1 and emission type 9. It opens NfceSituacao with
     * code 8 and reloads the grid when the dialog reports success.
     */
    private void enviarContingencia() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            NfeCabecalho nfeCabecalho = modelNfce.getNfeCabecalho(linhaSelecionada);
            if (nfeCabecalho.getTipoEmissaoCodigo().intValue() == 9 && nfeCabecalho.getStatusNota().intValue() == 1) {
                NfceSituacao janelaSituacao = new NfceSituacao(null, true, 8, "", nfeCabecalho.getCodigo());
                janelaSituacao.setVisible(true);
                if (janelaSituacao.getOperacaoOk()) {
                    carregarDados();
                }
            } else {
                // Any other combination only shows this message and changes nothing.
                JOptionPane.showMessageDialog(null, "NFC-e não emitida em contingência ou já foi autorizada. Envio não permitido!");
            }
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens the stored PDF of an authorized record in IcePdfViewer. The record is reloaded first,
     * and the path is Config.DIRETORIO_ARQUIVOS_XML + key + digit + '.pdf'.
     */
    private void imprimirDanfe() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            NfeCabecalho nfce = controle.dadosNfce(modelNfce.getNfeCabecalho(linhaSelecionada).getCodigo());
            if (nfce.getStatusNota().intValue() == 5) {
                File pdf = new File(Config.DIRETORIO_ARQUIVOS_XML + nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso() + ".pdf");
                // A missing file only shows a message; nothing is generated here.
                if (pdf.exists()) {
                    IcePdfViewer.view(pdf.getAbsolutePath());
                } else {
                    JOptionPane.showMessageDialog(null, "Arquivo não encontrado!");
                }
            } else {
                JOptionPane.showMessageDialog(null, "NFC-e não autorizada. Impressão do Danfe não permitida!");
            }
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Opens NfceSituacao with code 11 for the selected row and does no status check of its own.
     * controlaBotoes enables its button only for statuses 0, 1 and 4.
     */
    private void consultarNfce() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            NfeCabecalho nfeCabecalho = modelNfce.getNfeCabecalho(linhaSelecionada);
            NfceSituacao janelaSituacao = new NfceSituacao(null, true, 11, "", nfeCabecalho.getCodigo());
            janelaSituacao.setVisible(true);
            if (janelaSituacao.getOperacaoOk()) {
                carregarDados();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Asks the question before looking at the selection. On Yes, it needs a selected row whose
     * reloaded status is not 5, 6 or 7, and opens NfceInutilizaNumeroDetalhe with that record. On
     * No, or when the question is closed, it opens the same dialog with no record. In neither case
     * is the grid reloaded here.
     */
    private void inutilizarNumeros() {
        int resp = JOptionPane.showConfirmDialog(this, "Deseja inutilizar a NFC-e selecionada?", "Confirmação", JOptionPane.YES_NO_OPTION);
        if (resp == JOptionPane.YES_OPTION) {
            int linhaSelecionada = grade.getSelectedRow();
            if (linhaSelecionada != -1) {
                NfeCabecalho nfeCabecalho = controle.dadosNfce(modelNfce.getNfeCabecalho(linhaSelecionada).getCodigo());
                // The error message names statuses 5, 6 and 7 as authorized, cancelled or
                // inutilizada.
                if (nfeCabecalho.getStatusNota().intValue() != 5 && nfeCabecalho.getStatusNota().intValue() != 6 && nfeCabecalho.getStatusNota().intValue() != 7) {
                    NfceInutilizaNumeroDetalhe janela = new NfceInutilizaNumeroDetalhe(null, true, nfeCabecalho, this);
                    janela.setVisible(true);
                } else {
                    JOptionPane.showMessageDialog(null, "NF-e autorizada, cancelada ou inutilizada. Operação não permitida!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Selecione a NF-e a ser inutilizada!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // The dialog is opened with a null record, so it starts without any row's data.
            NfceInutilizaNumeroDetalhe janela = new NfceInutilizaNumeroDetalhe(null, true, null, this);
            janela.setVisible(true);
        }
    }

    /**
     * Requires status 5 on the grid row, and status 6 gets its own message. It then asks for a
     * justification that must be 15 to 255 characters after trimming. Example: '  valor errado  '
     * trims to 12 characters and is rejected, while 'valor incorreto' has 15 and passes.
     */
    private void cancelarNfce() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            NfeCabecalho nfeCabecalho = modelNfce.getNfeCabecalho(linhaSelecionada);
            if (nfeCabecalho.getStatusNota().intValue() == 6) {
                JOptionPane.showMessageDialog(null, "NFC-e já cancelada. Cancelamento não permitido!");
                return;
            } else if (nfeCabecalho.getStatusNota().intValue() != 5) {
                JOptionPane.showMessageDialog(null, "NFC-e não autorizada. Cancelamento não permitido!");
                return;
            }
            String justificativa = JOptionPane.showInputDialog(this, "Informe a justificativa do cancelamento");
            // Cancel on the input dialog returns null and ends the action without any message.
            if (justificativa != null) {
                if (justificativa.trim().equals("")) {
                    JOptionPane.showMessageDialog(null, "É necessário informar uma justificativa para o cancelamento da NFC-e.");
                    return;
                } else if (justificativa.trim().length() < 15) {
                    JOptionPane.showMessageDialog(null, "A justificativa deve ter no mínimo 15 caracteres.");
                    return;
                } else if (justificativa.trim().length() > 255) {
                    JOptionPane.showMessageDialog(null, "A justificativa deve ter no máximo 255 caracteres.");
                    return;
                }
                // The trimmed text is sent with code 6, and the grid reloads only when the dialog
                // reports success.
                NfceSituacao janelaSituacao = new NfceSituacao(null, true, 6, justificativa.trim(), nfeCabecalho.getCodigo());
                janelaSituacao.setVisible(true);
                if (janelaSituacao.getOperacaoOk()) {
                    carregarDados();
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Deletes only records whose grid status is 0, after a confirmation. The controller's
     * affected-row count chooses the message, with 0 meaning the record has links elsewhere, and
     * the grid is reloaded in either case.
     */
    private void excluir() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            NfeCabecalho nfeCabecalho = modelNfce.getNfeCabecalho(linhaSelecionada);
            if (nfeCabecalho.getStatusNota().intValue() != 0) {
                JOptionPane.showMessageDialog(null, "A NF-e não pode ser excluida!");
                return;
            }
            int resp = JOptionPane.showConfirmDialog(this, "Deseja realmente excluir?", "Confirmação", JOptionPane.YES_NO_OPTION);
            if (resp == JOptionPane.YES_OPTION) {
                // A count of 0 is the only value treated as failure; any other count is reported
                // as success.
                int linhaAfetadas = controle.Excluir(nfeCabecalho.getCodigo());
                if (linhaAfetadas == 0) {
                    JOptionPane.showMessageDialog(null, "O registro não pode ser removido pois possui vínculos no sistema!");
                } else {
                    JOptionPane.showMessageDialog(null, "Registro excluído com sucesso!");
                }
                carregarDados();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Only a grid row with status 4 may be resent. It opens NfceSituacao with code 10 and reloads
     * the grid on success.
     */
    private void reenviarNfce() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            NfeCabecalho nfeCabecalho = modelNfce.getNfeCabecalho(linhaSelecionada);
            if (nfeCabecalho.getStatusNota().intValue() != 4) {
                JOptionPane.showMessageDialog(null, "NFC-e não enviada. Consulta não permitida!");
                return;
            }
            NfceSituacao janelaSituacao = new NfceSituacao(null, true, 10, "", nfeCabecalho.getCodigo());
            janelaSituacao.setVisible(true);
            if (janelaSituacao.getOperacaoOk()) {
                carregarDados();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Copies an authorized record's '-nfeproc.xml' from Config.DIRETORIO_ARQUIVOS_XML to a file
     * the user picks. The chooser starts in the folder kept in SessaoUsuario.cache, and the chosen
     * folder is stored for next time. Any exception is printed, with no message to the user.
     */
    private void salvarXml() {
        try {
            int linhaSelecionada = grade.getSelectedRow();
            if (linhaSelecionada != -1) {
                NfeCabecalho nfce = controle.dadosNfce(modelNfce.getNfeCabecalho(linhaSelecionada).getCodigo());
                if (nfce.getStatusNota().intValue() != 5) {
                    JOptionPane.showMessageDialog(null, "NFC-e não autorizada. Consulta não permitida!");
                    return;
                }
                // The filter shows folders and files ending in .xml, in any letter case.
                final javax.swing.filechooser.FileFilter filter = new javax.swing.filechooser.FileFilter() {
                    // Aceita diretórios e arquivos .xml.
                    @Override
                    public boolean accept(File f) {
                        final String arquivo = f.getName().toLowerCase();
                        return f.isDirectory() || arquivo.endsWith(".xml");
                    }

                    // Define a extensão que vai aparecer a combo.
                    @Override
                    public String getDescription() {
                        return ("*.xml");
                    }
                };

                final String nomeArquivoDestino = nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso() + "-nfeproc.xml";
                // Local onde o arquivo será salvo.
                JFileChooser fileChooser = new JFileChooser(SessaoUsuario.cache.getNfceDirXml());
                fileChooser.setFileFilter(filter);
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                // Preselects the expected file name inside the cached folder. The cached value is
                // joined directly to the name, so it needs a trailing separator, which the update
                // below keeps.
                fileChooser.setSelectedFile(new File(SessaoUsuario.cache.getNfceDirXml() + nomeArquivoDestino));
                // showOpenDialog picks the destination. Approval copies the file, and any other
                // result does nothing.
                if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    final File origem = new File(Config.DIRETORIO_ARQUIVOS_XML + nomeArquivoDestino);
                    final File destino = fileChooser.getSelectedFile();
                    Biblioteca.copy(origem, destino, true);
                    // The folder is found by deleting the file name from the absolute path. For
                    // example, 'C:\notas\k.xml' becomes 'C:\notas\', keeping the trailing
                    // separator that the preselection needs.
                    String urlDestino = destino.getAbsolutePath().replace(destino.getName(), "");
                    SessaoUsuario.cache.setNfceDirXml(urlDestino);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as salvarXml, but for the '.pdf' file and with its own cached folder. The source
     * is also read from Config.DIRETORIO_ARQUIVOS_XML.
     */
    private void salvarPdf() {
        try {
            int linhaSelecionada = grade.getSelectedRow();
            if (linhaSelecionada != -1) {
                NfeCabecalho nfce = controle.dadosNfce(modelNfce.getNfeCabecalho(linhaSelecionada).getCodigo());
                if (nfce.getStatusNota().intValue() != 5) {
                    JOptionPane.showMessageDialog(null, "NFC-e não autorizada. Consulta não permitida!");
                    return;
                }
                final javax.swing.filechooser.FileFilter filter = new javax.swing.filechooser.FileFilter() {
                    // Aceita diretórios e arquivos .pdf.
                    @Override
                    public boolean accept(File f) {
                        final String arquivo = f.getName().toLowerCase();
                        // Accepts folders and names ending in .pdf, in any letter case.
                        return f.isDirectory() || arquivo.endsWith(".pdf");
                    }

                    // Define a extensão que vai aparecer a combo.
                    @Override
                    public String getDescription() {
                        return ("*.pdf");
                    }
                };

                // The PDF shares its base name, key plus check digit, with the XML file.
                final String nomeArquivoDestino = nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso() + ".pdf";
                // Local onde o arquivo será salvo.
                JFileChooser fileChooser = new JFileChooser(SessaoUsuario.cache.getNfceDirPdf());
                fileChooser.setFileFilter(filter);
                fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                fileChooser.setSelectedFile(new File(SessaoUsuario.cache.getNfceDirPdf() + nomeArquivoDestino));
                if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    final File origem = new File(Config.DIRETORIO_ARQUIVOS_XML + nomeArquivoDestino);
                    final File destino = fileChooser.getSelectedFile();
                    Biblioteca.copy(origem, destino, true);
                    String urlDestino = destino.getAbsolutePath().replace(destino.getName(), "");
                    SessaoUsuario.cache.setNfceDirPdf(urlDestino);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the selected record and puts the key plus check digit on the clipboard through
     * Biblioteca. There is no status check.
     */
    private void copiarChaveAcesso() {
        final int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            final NfeCabecalho nfce = controle.dadosNfce(modelNfce.getNfeCabecalho(linhaSelecionada).getCodigo());
            Biblioteca.textoAreaTransferencia(nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso());
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Only records with status 0 in the grid row may be sent. It opens NfceSituacao with code 4
     * and reloads the grid on success.
     */
    private void enviarNfce() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            NfeCabecalho nfeCabecalho = modelNfce.getNfeCabecalho(linhaSelecionada);
            if (nfeCabecalho.getStatusNota().intValue() != 0) {
                JOptionPane.showMessageDialog(null, "NFC-e não está em Edição. Envio não permitida!");
                return;
            }
            NfceSituacao janelaSituacao = new NfceSituacao(null, true, 4, "", nfeCabecalho.getCodigo());
            janelaSituacao.setVisible(true);
            if (janelaSituacao.getOperacaoOk()) {
                carregarDados();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Sets every status-dependent button and popup item to disabled, then enables the set allowed
     * for the record's status. Status 0: send, consult, inutilizar, delete. Status 1: consult and
     * inutilizar, plus contingency for emission type 9. Status 4: consult and resend. Status 5:
     * print, email, cancel, save XML and save PDF. Status 6: the same as 5 without cancel.
     * Statuses 2, 3, 7 or any other value leave them all disabled.
     */
    private void controlaBotoes(NfeCabecalho nfce) {
        // Copying the key is allowed for every status.
        popCopiarChaveAcesso.setEnabled(true);

        // Desabilita botões
        popEnviarNfce.setEnabled(false);
        popEnviarContingencia.setEnabled(false);
        popReEnviar.setEnabled(false);
        popImprimirDanfce.setEnabled(false);
        popConsultarNfce.setEnabled(false);
        popEnviarEmail.setEnabled(false);
        popInutilizarNumeros.setEnabled(false);
        popCancelarNfce.setEnabled(false);
        popExcluir.setEnabled(false);
        popSalvarXml.setEnabled(false);
        popSalvarPdf.setEnabled(false);

        // There are no buttons for sending or resending, so those two actions stay menu-only.
        btEnviarContingencia.setEnabled(false);
        btImprimirDanfce.setEnabled(false);
        btConsultarNfce.setEnabled(false);
        btEnviarEmail.setEnabled(false);
        btInutilizaNro.setEnabled(false);
        btCancelarNfce.setEnabled(false);
        btExcluir.setEnabled(false);

        if (nfce.getStatusNota().intValue() == 0) {
            popEnviarNfce.setEnabled(true);
            popConsultarNfce.setEnabled(true);
            popInutilizarNumeros.setEnabled(true);
            popExcluir.setEnabled(true);

            btConsultarNfce.setEnabled(true);
            btInutilizaNro.setEnabled(true);
            btExcluir.setEnabled(true);
        } else if (nfce.getStatusNota().intValue() == 1) {
            popConsultarNfce.setEnabled(true);
            popInutilizarNumeros.setEnabled(true);

            btConsultarNfce.setEnabled(true);
            btInutilizaNro.setEnabled(true);

            // Se NF-e está em contingência.
            if (nfce.getTipoEmissaoCodigo().intValue() == 9) {
                popEnviarContingencia.setEnabled(true);
                btEnviarContingencia.setEnabled(true);
            }
        } else if (nfce.getStatusNota().intValue() == 2) {
        } else if (nfce.getStatusNota().intValue() == 3) {
        } else if (nfce.getStatusNota().intValue() == 4) {
            popConsultarNfce.setEnabled(true);
            popReEnviar.setEnabled(true);

            btConsultarNfce.setEnabled(true);
        } else if (nfce.getStatusNota().intValue() == 5) {
            popImprimirDanfce.setEnabled(true);
            popEnviarEmail.setEnabled(true);
            popCancelarNfce.setEnabled(true);
            popSalvarXml.setEnabled(true);
            popSalvarPdf.setEnabled(true);

            btImprimirDanfce.setEnabled(true);
            btEnviarEmail.setEnabled(true);
            btCancelarNfce.setEnabled(true);
        } else if (nfce.getStatusNota().intValue() == 6) {
            popImprimirDanfce.setEnabled(true);
            popEnviarEmail.setEnabled(true);
            popSalvarXml.setEnabled(true);
            popSalvarPdf.setEnabled(true);

            btImprimirDanfce.setEnabled(true);
            btEnviarEmail.setEnabled(true);
        } else if (nfce.getStatusNota().intValue() == 7) {
        }
    }

    /**
     * Opens NfceDetalhe with code 0 and this frame. The grid is not reloaded here.
     */
    private void novo() {
        new NfceDetalhe(null, true, 0, this).setVisible(true);
    }

    /**
     * Opens NfceDetalhe for the selected row's code. Unlike the other actions, it does nothing,
     * and shows no message, when no row is selected.
     */
    private void alterar() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            new NfceDetalhe(null, true, modelNfce.getNfeCabecalho(linhaSelecionada).getCodigo(), this).setVisible(true);
        }
    }

    /**
     * Asks the controller to clone the selected record, reloads the current block and then reports
     * success. Nothing returned by clonarNfce is checked here.
     */
    private void clonarNfce() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            controle.clonarNfce(modelNfce.getNfeCabecalho(linhaSelecionada).getCodigo());
            carregarDados();
            JOptionPane.showMessageDialog(this, "Registro clonado com sucesso!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btAlterar;
    private javax.swing.JButton btAnterior;
    private javax.swing.JButton btBuscar;
    private javax.swing.JButton btCancelarNfce;
    private javax.swing.JButton btConsultarNfce;
    private javax.swing.JButton btEnviarContingencia;
    private javax.swing.JButton btEnviarEmail;
    private javax.swing.JButton btExcluir;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImprimirDanfce;
    private javax.swing.JButton btInutilizaNro;
    private javax.swing.JButton btLimpar;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btPrimeiro;
    private javax.swing.JButton btProximo;
    private javax.swing.JButton btStatusServico;
    /**
     * cbSituacao is typed as String while cbTipoEmissao is raw; both hold the text of their domain
     * items.
     */
    private javax.swing.JComboBox<String> cbSituacao;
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
     * The NFC-e table. Its selected index is used directly as a model index, since no sorter is
     * installed.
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
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JMenuItem jMenuItem1;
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
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel painelTitulo;
    private javax.swing.JMenuItem popCancelarNfce;
    private javax.swing.JMenuItem popClonar;
    private javax.swing.JMenuItem popConsultarNfce;
    private javax.swing.JMenuItem popCopiarChaveAcesso;
    private javax.swing.JMenuItem popEnviarContingencia;
    private javax.swing.JMenuItem popEnviarEmail;
    private javax.swing.JMenuItem popEnviarNfce;
    private javax.swing.JMenuItem popExcluir;
    private javax.swing.JMenuItem popImprimirDanfce;
    private javax.swing.JMenuItem popInutilizarNumeros;
    private javax.swing.JMenuItem popReEnviar;
    private javax.swing.JMenuItem popSalvarPdf;
    private javax.swing.JMenuItem popSalvarXml;
    // End of variables declaration//GEN-END:variables
}
