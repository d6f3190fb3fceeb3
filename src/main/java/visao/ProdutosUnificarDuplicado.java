/*
 * Dialog for merging two product records entered in duplicate: the user picks the correct record,
 * then the duplicate, through modal ProdutosImportar searches, ticks an irreversible-action
 * checkbox and presses Unificar. The fields produto1 and produto2 are the state shared between the
 * two search handlers and unificar(). unificar() checks the selections again, requires a manager
 * or supervisor login, passes both records to ProdutosControle.unificarCadastro, reports the
 * outcome, refreshes the optional ProdutosGrade and closes. The constructor builds the components,
 * applies the configured icons and then runs the session permission check, which can close the
 * dialog before it is used.
 */
package visao;

import controle.ProdutosControle;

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
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import modelo.MenuTipoUsuarios;
import modelo.Produtos;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

/**
 * initComponents calls setModal(true) whatever modal flag the caller passes, so setVisible(true)
 * on this dialog always blocks the caller until dispose.
 */
public class ProdutosUnificarDuplicado extends JDialog {

    //ATRIBUTOS
    private ProdutosControle controle;
    
    /**
     * Record chosen as the correct one. It stays null until a search returns a product and is
     * reset to null when a search returns nothing; unificar() refuses to run while it is null.
     */
    private Produtos produto1 = null;
    /**
     * Record chosen as the duplicate, with the same null rules as produto1. It must differ from
     * produto1 by getCodigo before a merge is attempted.
     */
    private Produtos produto2 = null;

    /**
     * Grid that is reloaded through carregarDados after a successful merge. Callers may pass null,
     * and unificar() checks for that before reloading.
     */
    private ProdutosGrade grade = null;
    
    /**
     * Order matters here: carregarLayout sets icons on buttons that exist only after
     * initComponents, and the permission check runs last so the dialog it may dispose is fully
     * built.
     */
    public ProdutosUnificarDuplicado(Frame parent, boolean modal, ProdutosGrade grade) {
        super(parent, modal);
        initComponents();
        carregarLayout();
        this.grade = grade;
        controle = new ProdutosControle();
        // The menu key "getProdutos" is looked up in the menu entries of the logged-in user's
        // type.
        permissaoAcesso("getProdutos", SessaoUsuario.menuTipoUsuarios); 
    }

    /**
     * Users whose type has getAcessoCompleto other than 0 skip the lookup entirely. For everyone
     * else, a missing menu entry shows "Acesso Negado!" and queues dispose on the event thread.
     * Because this runs inside the constructor, a direct dispose would be undone by the caller's
     * later setVisible(true); the queued call runs once the modal dialog is pumping events and
     * closes it.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario){
        MenuTipoUsuarios menu = null;
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0){
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if(menu != null){
                if (menu.getCadastra() == 0 && menu.getAltera() == 0){
                }
            }else{
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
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
     * Builds the single card placed in a CardLayout content pane. It holds an icon on the left and
     * panelBotoes, a one-column GridBagLayout stack, which is filled by the steps below.
     */
    private void initComponents() {

        panelPrincipal = new JPanel();
        jLabel1 = new JLabel();
        panelComponentes = new JPanel();
        panelBotoes = new JPanel();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        btImportarProduto1 = new JButton();
        editProdutoNome1 = new JTextField();
        jPanel3 = new JPanel();
        btImportarProduto2 = new JButton();
        editProdutoNome2 = new JTextField();
        jPanel5 = new JPanel();
        btUnificar = new JButton();
        btFechar = new JButton();
        jPanel6 = new JPanel();
        jPanel4 = new JPanel();
        ckAceite = new JCheckBox();

        // Closing the window only disposes the dialog; no selection or merge happens through the
        // close box.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Unificação de Produtos");
        setModal(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new java.awt.CardLayout());

        panelPrincipal.setLayout(new GridBagLayout());

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/produtos-on.png"))); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        panelPrincipal.add(jLabel1, gridBagConstraints);

        panelComponentes.setLayout(new GridBagLayout());

        panelBotoes.setBackground(new Color(255, 255, 255, 0));
        GridBagLayout panelBotoesLayout = new GridBagLayout();
        panelBotoesLayout.columnWidths = new int[] {0};
        // Even rows carry content and odd rows are 5-pixel spacers. The rows are 0 for the warning
        // text, 2 for the correct record, 4 for the duplicate, 6 for the checkbox, 8 for the empty
        // filler and 10 for the buttons.
        panelBotoesLayout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0};
        panelBotoes.setLayout(panelBotoesLayout);

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel3.setText("<html>\nEsta opção unifica dois cadastros que tenham sido realizados em duplicidade.<br>\nATENÇÃO: A unificação não poderá ser desfeita.\n</html>");
        jPanel1.add(jLabel3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        panelBotoes.add(jPanel1, gridBagConstraints);

        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Selecione o cadastro CORRETO", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        GridBagLayout jPanel2Layout = new GridBagLayout();
        jPanel2Layout.columnWidths = new int[] {0, 5, 0};
        jPanel2Layout.rowHeights = new int[] {0};
        jPanel2.setLayout(jPanel2Layout);

        btImportarProduto1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        btImportarProduto1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarProduto1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPanel2.add(btImportarProduto1, gridBagConstraints);

        editProdutoNome1.setEditable(false);
        editProdutoNome1.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        editProdutoNome1.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel2.add(editProdutoNome1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        panelBotoes.add(jPanel2, gridBagConstraints);

        jPanel3.setBorder(BorderFactory.createTitledBorder(null, "Selecione o cadastro DUPLICADO", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        GridBagLayout jPanel3Layout = new GridBagLayout();
        jPanel3Layout.columnWidths = new int[] {0, 5, 0};
        jPanel3Layout.rowHeights = new int[] {0};
        jPanel3.setLayout(jPanel3Layout);

        btImportarProduto2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        // The duplicate search stays disabled until a correct record has been chosen, so selection
        // always happens in the order correct, then duplicate.
        btImportarProduto2.setEnabled(false);
        btImportarProduto2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarProduto2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPanel3.add(btImportarProduto2, gridBagConstraints);

        editProdutoNome2.setEditable(false);
        editProdutoNome2.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        editProdutoNome2.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel3.add(editProdutoNome2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        panelBotoes.add(jPanel3, gridBagConstraints);

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btUnificar.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btUnificar.setText("Unificar");
        // Only the checkbox handler enables this button, which stays disabled while the checkbox
        // is clear.
        btUnificar.setEnabled(false);
        btUnificar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btUnificarActionPerformed(evt);
            }
        });
        jPanel5.add(btUnificar);

        btFechar.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btFechar.setText("Fechar");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel5.add(btFechar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        panelBotoes.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // jPanel6 is empty. Its weighty of 1.0 takes all spare height, which pushes the button row
        // at gridy 10 to the bottom edge.
        panelBotoes.add(jPanel6, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        ckAceite.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        ckAceite.setForeground(new Color(255, 0, 0));
        ckAceite.setText("Estou ciente que a unificação é definitiva e não poderá ser desfeita!");
        ckAceite.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ckAceiteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(ckAceite, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        panelBotoes.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        panelComponentes.add(panelBotoes, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // A width and height of 0 equal GridBagConstraints.REMAINDER, so panelComponentes fills
        // the rest of the row and column after the icon label.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panelPrincipal.add(panelComponentes, gridBagConstraints);

        getContentPane().add(panelPrincipal, "card2");

        // The size is fixed because setResizable(false) prevents the user from enlarging the
        // window to fit the content.
        setSize(new Dimension(616, 389));
        setLocationRelativeTo(null);
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    private void btUnificarActionPerformed(ActionEvent evt) {
        unificar();
    }
    
    private void formWindowClosed(WindowEvent evt) {
    }

    private void formWindowClosing(WindowEvent evt) {
    }

    /**
     * ProdutosImportar is modal, so getProduto is read only after the search window closes. On
     * success the description is shown, this button is locked and the duplicate search is
     * unlocked, so the correct record cannot be changed afterwards within this dialog. On an empty
     * result the selection is cleared, and the button stays enabled for another try.
     */
    private void btImportarProduto1ActionPerformed(ActionEvent evt) {
        ProdutosImportar janela = new ProdutosImportar(null, true);
        janela.setVisible(true);
        if (janela.getProduto() != null) {
            produto1 = janela.getProduto();
            editProdutoNome1.setText(janela.getProduto().getDescricao());
            btImportarProduto1.setEnabled(false);
            btImportarProduto2.setEnabled(true);
        }
        else {
            produto1 = null;
            editProdutoNome1.setText("");
        }
    }

    /**
     * Unlike the first search, this button stays enabled after a successful pick, so the duplicate
     * can be replaced. Cancelling a later search clears the duplicate that was chosen earlier.
     */
    private void btImportarProduto2ActionPerformed(ActionEvent evt) {
        ProdutosImportar janela = new ProdutosImportar(null, true);
        janela.setVisible(true);
        if (janela.getProduto() != null) {
            produto2 = janela.getProduto();
            editProdutoNome2.setText(janela.getProduto().getDescricao());
        }
        else {
            produto2 = null;
            editProdutoNome2.setText("");
        }
    }

    /**
     * Keeps btUnificar enabled exactly while the checkbox is ticked. Unticking it disables the
     * merge again.
     */
    private void ckAceiteActionPerformed(ActionEvent evt) {
        if (ckAceite.isSelected()) {
            btUnificar.setEnabled(true);
        }
        else {
            btUnificar.setEnabled(false);
        }
    }
    
    /**
     * The icons are loaded only when Config.BOTAO_MOSTRAR_IMAGEM is set. File names come from
     * Config and are resolved under the /imagens classpath folder.
     */
    private void carregarLayout() {
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btUnificar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_ENVIAR_NFE_IMAGEM)));
            btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_FECHAR_IMAGEM)));
        }
    }
    
    /**
     * The else-if chain reports only the first failed check, so erro ends at 0 or 1. For example,
     * if both searches returned records with codigo 15, the first three checks pass, the equals
     * test matches and only "selecione cadastros diferentes" is shown, with no login prompt.
     */
    private void unificar() {
        int erro = 0;
        
        if (!ckAceite.isSelected()) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo de aceite!");
            erro++;
        }
        else if (produto1 == null) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: Cadastro CORRETO!");
            erro++;
        }
        else if (produto2 == null) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: Cadastro DUPLICADO!");
            erro++;
        }
        else if (produto1.getCodigo().equals(produto2.getCodigo())) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione cadastros diferentes!");
            erro++;
        }
        
        if (erro == 0) {
            // The login window is modal and must close before loginGerenteSupervisor is asked for
            // the result. A false result returns at once, leaving the dialog open with both
            // selections kept.
            LoginGerenteSupervisor janelaLogin = new LoginGerenteSupervisor(null, true);
            janelaLogin.setVisible(true);
            if (!janelaLogin.loginGerenteSupervisor(false)) return;
            
            // Argument order carries meaning: the correct record goes first and the duplicate
            // second. Swapping them would treat the correct record as the duplicate.
            if (controle.unificarCadastro(produto1, produto2)) {
                JOptionPane.showMessageDialog(null, "Cadastro unificado com sucesso!");
                if (grade != null)
                    grade.carregarDados();
            }
            else {
                JOptionPane.showMessageDialog(null, "Erro ao unificar o cadastro!");
            }
            
            // The dialog closes after both success and failure, so a failed merge has to be
            // started again from a new dialog.
            this.dispose();
        }
    }
    
    // Variables declaration - do not modify
    private JButton btFechar;
    private JButton btImportarProduto1;
    private JButton btImportarProduto2;
    private JButton btUnificar;
    private JCheckBox ckAceite;
    /**
     * Both name fields are read-only and unfocusable. Only the search handlers change them,
     * setting a description on success or empty text on a cancelled search.
     */
    private JTextField editProdutoNome1;
    private JTextField editProdutoNome2;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel panelBotoes;
    private JPanel panelComponentes;
    private JPanel panelPrincipal;
    // End of variables declaration 
}
