/*
 * A dialog that lists the correction-letter events stored for one NF-e header (the code passed to
 * the constructor) and lets the user create, view, open or email them. The constructor builds the
 * widgets, installs the table model and column layout, stores the header code, loads the rows
 * through NfeCartaCorrecaoControle and then applies the user's menu permissions. Printing and
 * opening share one scheme: re-fetch the selected record, build a file path from
 * DIRETORIO_ARQUIVOS_XML plus access key, check digit and sequence number, and, when the PDF is
 * not yet on disk, render it from the stored XML event with DaccePdf and keep a copy at that path.
 * Emailing attaches whichever of the XML and PDF files already exist.
 */
package visao;

import br.com.ctisistemas.dfe.nfe4.DaccePdf;
import br.com.ctisistemas.dfe.nfe4.schema.procCCeNFe.TProcEvento;
import br.com.ctisistemas.dfe.util.NfeUtil;

import controle.NfeCartaCorrecaoControle;
import controle.NfeControle;

import infra.GenericoCellRenderer;
import infra.NfeCceTableModel;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import modelo.MenuTipoUsuarios;
import modelo.NfeCce;

import util.Biblioteca;
import util.Config;
import util.IcePdfViewer;
import util.SessaoUsuario;

public class NfeCartaCorrecaoGrade extends JDialog {

    /**
     * Does the loading and single-record lookups, one instance per dialog, created in the
     * constructor before carregarDados needs it.
     */
    private NfeCartaCorrecaoControle controle;
    /**
     * Created in carregarLayout, not here, so it exists only after that call; carregarDados and
     * every button action depend on it.
     */
    private NfeCceTableModel model;
    /**
     * Header code used as the search filter; it must be assigned before carregarDados runs,
     * otherwise the query uses the default 0.
     */
    private int nfeCodigo = 0;

    /**
     * The call order matters: carregarLayout creates the model that carregarDados fills, and
     * nfeCodigo and controle are set just before carregarDados reads them. carregarLayout also
     * sizes columns 0 to 3, so the model must expose at least four columns.
     */
    public NfeCartaCorrecaoGrade(Frame parent, boolean modal, int nfeCodigo) {
        super(parent, modal);
        initComponents();
        carregarLayout();
        this.nfeCodigo = nfeCodigo;
        controle = new NfeCartaCorrecaoControle();
        carregarDados();
        permissaoAcesso("getNfe", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Restricts only users whose type has acessoCompleto equal to 0; users with full access skip
     * every check and keep all buttons.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {

        MenuTipoUsuarios menu = null;
        // usuarios sem acesso completo precisam ter o menu liberado
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                // Novo stays enabled if either the create or the change flag is nonzero; only both
                // being 0 disables it.
                if (menu.getCadastra() == 0 && menu.getAltera() == 0) {
                    btNovo.setEnabled(false);
                }
            } else {
                // No menu entry for this form means no access at all, so the user is told and the
                // dialog is closed.
                JOptionPane.showMessageDialog(null, "Acesso Negado!");

                // Runs from the constructor, so dispose is queued on the event thread to run after
                // construction finishes rather than on a dialog that is still being built.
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
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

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

        // Closing the window releases the dialog, the same as the Fechar button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        getContentPane().setLayout(new java.awt.GridBagLayout());

        painelTitulo.setBackground(new java.awt.Color(102, 204, 255));
        painelTitulo.setLayout(new java.awt.GridBagLayout());

        // Alpha 0 makes the inner title panels transparent so the title panel's background colour
        // shows through.
        jPanel7.setBackground(new java.awt.Color(255, 255, 255, 0));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel18.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel18.setText("NF-e - Carta de Correção Eletrônica");
        jPanel7.add(jLabel18);

        gridBagConstraints = new java.awt.GridBagConstraints();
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
        // Empty placeholder model; carregarLayout replaces it with NfeCceTableModel right after
        // initComponents returns.
        grade.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        // Auto-resize off keeps the preferred column widths set in carregarLayout and makes wider
        // content scroll sideways.
        grade.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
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

        setSize(new java.awt.Dimension(716, 539));
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    /**
     * Fechar only disposes; nothing is saved or reloaded.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {                                         
        dispose();
    }                                        

    /**
     * Each button handler just delegates to the matching private method below.
     */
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

        // Replacing the model builds the table columns from it, which is why the column widths can
        // only be set after this call.
        model = new NfeCceTableModel();
        grade.setModel(model);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());

        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));

        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));

        // Widths for the four columns, 650 pixels in total, readable within the 716-pixel dialog
        // width.
        grade.getColumnModel().getColumn(0).setPreferredWidth(150);
        grade.getColumnModel().getColumn(1).setPreferredWidth(150);

        grade.getColumnModel().getColumn(2).setPreferredWidth(100);
        grade.getColumnModel().getColumn(3).setPreferredWidth(250);

        // With auto-creation off, a later structure change in the model will not rebuild the
        // columns and throw away the widths and renderer set above.
        grade.setAutoCreateColumnsFromModel(false);
        // Single selection means getSelectedRow returns the one row every action works on.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // No sorter, so a view row index is also the model row index; the actions pass
        // getSelectedRow straight to model.getNfeCce and would pick the wrong record if sorting
        // were enabled.
        grade.setAutoCreateRowSorter(false);

        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);

        // Icons are optional and driven by configuration; the button texts are shown either way.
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
     * Reloads the grid for the current header code; it is called at start-up and again after a new
     * letter is created.
     */
    private void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("nfeCabecalhoCodigo", nfeCodigo);
        // The empty list is discarded at once; the controller's result replaces it.
        List<modelo.NfeCce> dados = new ArrayList<>();
        dados = controle.carregarDados(parametrosBusca);
        // Clearing first makes a reload replace the rows instead of appending duplicates of the
        // ones already shown.
        model.limpar();
        model.addListaNfeCce(dados);
    }

    /**
     * Loads the full header through NfeControle and hands it to the creation dialog.
     */
    private void novo() {
        modelo.NfeCabecalho nfe = new NfeControle().dadosNfe(nfeCodigo);
        // The creation dialog is modal, so setVisible blocks until it closes and the reload below
        // then picks up whatever was saved.
        new visao.NfeCartaCorrecao(null, true, nfe).setVisible(true);
        carregarDados();
    }

    /**
     * Shows the selected letter in the built-in PDF viewer, generating the PDF first if it is not
     * on disk yet.
     */
    private void imprimir() {
        try {
            int linhaSelecionada = grade.getSelectedRow();

            if (linhaSelecionada != -1) {

                // The table row only supplies the record code; re-reading by code through the
                // controller provides the linked header needed for the file name.
                NfeCce nfeCce = controle.dadosNfeCce(model.getNfeCce(linhaSelecionada).getCodigo());

                // File names are directory + access key + check digit + "-" + sequence + suffix;
                // with key K, digit D and sequence 2 this gives K D-2-nfeCce.pdf joined without
                // spaces, and the XML differs only in the extension.
                String urlPdf = Config.DIRETORIO_ARQUIVOS_XML + nfeCce.getNfeCabecalho().getChaveAcesso() + nfeCce.getNfeCabecalho().getDigitoChaveAcesso()+"-"+nfeCce.getNumeroSequencia()+"-nfeCce.pdf";
                // An existing PDF is reused as-is, so a stale file is never regenerated here.
                if (new File(urlPdf).exists()) {
                    IcePdfViewer.view(new File(urlPdf).getAbsolutePath());
                } else {

                    String urlXml = Config.DIRETORIO_ARQUIVOS_XML + nfeCce.getNfeCabecalho().getChaveAcesso() + nfeCce.getNfeCabecalho().getDigitoChaveAcesso()+"-"+nfeCce.getNumeroSequencia()+"-nfeCce.xml";
                    // The stored XML event is read and unmarshalled into the procEvento type that
                    // DaccePdf renders; a missing or malformed file raises an exception that lands
                    // in the catch below.
                    TProcEvento procEvento = (TProcEvento) NfeUtil.xmlEmObjeto(Biblioteca.lerArquivo(urlXml), TProcEvento.class);

                    File file = new DaccePdf().gerar(procEvento);
                    Path origem = Paths.get(file.getAbsolutePath());
                    Path destino = Paths.get(urlPdf);
                    // The generated file is copied to the expected path, overwriting any file
                    // there, so later prints, opens and emails find it without regenerating.
                    Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
                    // The viewer opens the generated file itself; the copy has the same content.
                    IcePdfViewer.view(file.getAbsolutePath());
                }
            } else {
                JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same lookup, path and generate-and-cache steps as imprimir, but the PDF is handed to the
     * desktop's default application instead of the built-in viewer.
     */
    private void abrirPdf() {
        try {
            int linhaSelecionada = grade.getSelectedRow();

            if (linhaSelecionada != -1) {

                NfeCce nfeCce = controle.dadosNfeCce(model.getNfeCce(linhaSelecionada).getCodigo());

                String urlPdf = Config.DIRETORIO_ARQUIVOS_XML + nfeCce.getNfeCabecalho().getChaveAcesso() + nfeCce.getNfeCabecalho().getDigitoChaveAcesso()+"-"+nfeCce.getNumeroSequencia()+"-nfeCce.pdf";
                if (new File(urlPdf).exists()) {
                    // Desktop.open uses the operating system's file association and throws when no
                    // application is registered, which is then caught below.
                    Desktop.getDesktop().open(new File(urlPdf));
                } else {

                    String urlXml = Config.DIRETORIO_ARQUIVOS_XML + nfeCce.getNfeCabecalho().getChaveAcesso() + nfeCce.getNfeCabecalho().getDigitoChaveAcesso()+"-"+nfeCce.getNumeroSequencia()+"-nfeCce.xml";
                    TProcEvento procEvento = (TProcEvento) NfeUtil.xmlEmObjeto(Biblioteca.lerArquivo(urlXml), TProcEvento.class);

                    File file = new DaccePdf().gerar(procEvento);
                    Path origem = Paths.get(file.getAbsolutePath());
                    Path destino = Paths.get(urlPdf);
                    Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
                    // As in imprimir, the freshly generated file is opened while the copy serves
                    // later calls.
                    Desktop.getDesktop().open(file);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the two methods above there is no try block, and nothing is generated here: only
     * files already on disk are attached.
     */
    private void enviarEmail() {
        int linhaSelecionada = grade.getSelectedRow();

        if (linhaSelecionada != -1) {
            NfeCce nfeCce = controle.dadosNfeCce(model.getNfeCce(linhaSelecionada).getCodigo());
            List<File> listaAnexo = new ArrayList<>();
            // Uses the same naming scheme as imprimir, so the XML is found only under the key,
            // digit and sequence of this record.
            File fileXml = new File(Config.DIRETORIO_ARQUIVOS_XML + nfeCce.getNfeCabecalho().getChaveAcesso() + nfeCce.getNfeCabecalho().getDigitoChaveAcesso()+"-"+nfeCce.getNumeroSequencia()+"-nfeCce.xml");
            if (fileXml.exists()) {
                listaAnexo.add(fileXml);
            }

            // The PDF exists only if it was printed or opened before, or created elsewhere;
            // otherwise the email goes without it.
            File filePdf = new File(Config.DIRETORIO_ARQUIVOS_XML + nfeCce.getNfeCabecalho().getChaveAcesso() + nfeCce.getNfeCabecalho().getDigitoChaveAcesso()+"-"+nfeCce.getNumeroSequencia()+"-nfeCce.pdf");
            if (filePdf.exists()) {
                listaAnexo.add(filePdf);
            }
            List<String> listaPara = new ArrayList<>();
            // A null recipient email becomes an empty string, so the list always holds one entry
            // for the email dialog.
            listaPara.add(nfeCce.getNfeCabecalho().getDestinatario().getEmail() != null ? nfeCce.getNfeCabecalho().getDestinatario().getEmail() : "");

            // Opens the modal email dialog prefilled with the recipient, a fixed subject and body
            // text, and the attachment list; sending happens inside that dialog.
            EnviarEmail janela = new EnviarEmail(null, true, listaPara, null,null, "Carta de Correção Eletrônica", "Segue em anexo.", listaAnexo);
            janela.setVisible(true);
        } else {
            // With no selected row no record is looked up and only an error message is shown, the
            // same as in the other actions.
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
    // Variables declaration - do not modify                     
    private javax.swing.ButtonGroup bgEstoque;
    private javax.swing.JButton btAbrirPdf;
    private javax.swing.JButton btEnviarEmail;
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImprimir;
    private javax.swing.JButton btNovo;
    /**
     * Backed by NfeCceTableModel after carregarLayout; every action reads its selected row.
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
    /**
     * Title panel whose background is replaced by the configured colour in carregarLayout.
     */
    private javax.swing.JPanel painelTitulo;
    // End of variables declaration                   
}
