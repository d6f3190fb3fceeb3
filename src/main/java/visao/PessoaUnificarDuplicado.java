/*
 * A modal Swing dialog that lets the user pick two person records, one marked correct and one
 * marked duplicate, and merge them through PessoaControle.unificarCadastro. The constructor builds
 * the widgets, applies optional button icons, creates the controller and checks menu permission,
 * queuing its own disposal if access is denied. Selection is staged: the duplicate search button
 * is enabled only after a correct record passes the CPF or CNPJ check, and the merge button is
 * enabled only while the acknowledgement box is ticked. unificar checks these conditions again and
 * asks for a manager or supervisor login. It then calls the controller, refreshes the optional
 * grid on success, and closes the dialog after either outcome.
 */
package visao;

import controle.PessoaControle;

import java.awt.CardLayout;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import modelo.MenuTipoUsuarios;
import modelo.Pessoa;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

public class PessoaUnificarDuplicado extends JDialog {

    private PessoaControle controle;
    /**
     * Record chosen as the correct one; it is passed first to unificarCadastro, and null means
     * nothing is chosen yet or the last search was cancelled.
     */
    private Pessoa pessoa1=null;
    /**
     * Record chosen as the duplicate; it is passed second to unificarCadastro and is cleared to
     * null when its search returns nothing.
     */
    private Pessoa pessoa2=null;
    /**
     * Optional grid whose carregarDados is called after a successful merge; null is allowed and
     * simply skips the refresh.
     */
    private PessoaGrade grade=null;
    
    /**
     * initComponents must run before carregarLayout, because carregarLayout sets icons on buttons
     * that initComponents creates. The permission check runs last, once the dialog is fully built.
     */
    public PessoaUnificarDuplicado(Frame parent, boolean modal,PessoaGrade grade) {
        super(parent, modal);
        initComponents();
        carregarLayout();
        this.grade=grade;
        controle = new PessoaControle();
        permissaoAcesso("getPessoa", SessaoUsuario.menuTipoUsuarios);
    }
    
    /**
     * Only users whose type has getAcessoCompleto() equal to 0 are checked; any other value skips
     * the lookup and grants access. For a checked user, the entry for form is looked up in
     * menuUsuario, and a null result means access is denied.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        //OBTER PERMISSÃO
        MenuTipoUsuarios menu = null;
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu == null) {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // dispose is deferred with invokeLater so the constructor can finish. The queued
                // call closes the dialog once the event queue reaches it, for example after a
                // caller has shown it.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            } else {
                if ((menu.getCadastra() == 0) && (menu.getAltera() == 0)){
                }
            }
        }
    }      

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        panelPrincipal = new JPanel();
        jLabel1 = new JLabel();
        panelComponentes = new JPanel();
        panelBotoes = new JPanel();
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        btImportarPessoa1 = new JButton();
        editPessoaNome1 = new JTextField();
        jPanel3 = new JPanel();
        btImportarPessoa2 = new JButton();
        editPessoaNome2 = new JTextField();
        jPanel5 = new JPanel();
        btUnificar = new JButton();
        btFechar = new JButton();
        jPanel6 = new JPanel();
        jPanel4 = new JPanel();
        ckAceite = new JCheckBox();

        // Closing with the window button disposes the dialog the same way btFechar does,
        // discarding any selected records.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Unificação de Pessoa");
        setModal(true);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // The content pane holds a single card, "card2", so CardLayout here just makes
        // panelPrincipal fill the pane.
        getContentPane().setLayout(new CardLayout());

        panelPrincipal.setLayout(new GridBagLayout());

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/imagens/clientes-on.png"))); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        panelPrincipal.add(jLabel1, gridBagConstraints);

        panelComponentes.setLayout(new GridBagLayout());

        panelBotoes.setBackground(new Color(255, 255, 255, 0));
        GridBagLayout panelBotoesLayout = new GridBagLayout();
        panelBotoesLayout.columnWidths = new int[] {0};
        // The alternating 0 and 5 heights give 5-pixel spacer rows between content rows at gridy
        // 0, 2, 4, 6, 8 and 10. These hold the intro text, the correct record, the duplicate, the
        // checkbox, the filler and the buttons.
        panelBotoesLayout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0};
        panelBotoes.setLayout(panelBotoesLayout);

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel3.setText("<html>\nEsta opção unifica dois cadastros que tenham sido realizados em duplicidade.<br>\nATENÇÃO: A unificação não poderá ser desfeita.\n</html>"); // NOI18N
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
        // Column 0 holds the search button, column 1 is a 5-pixel gap, and column 2 holds the name
        // field, which takes all extra width through weightx.
        jPanel2Layout.columnWidths = new int[] {0, 5, 0};
        jPanel2Layout.rowHeights = new int[] {0};
        jPanel2.setLayout(jPanel2Layout);

        btImportarPessoa1.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        btImportarPessoa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImportarPessoa1ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPanel2.add(btImportarPessoa1, gridBagConstraints);

        editPessoaNome1.setEditable(false);
        editPessoaNome1.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        editPessoaNome1.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel2.add(editPessoaNome1, gridBagConstraints);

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

        btImportarPessoa2.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        // Starts disabled; btImportarPessoa1ActionPerformed enables it only after a correct record
        // passes its document check.
        btImportarPessoa2.setEnabled(false);
        btImportarPessoa2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImportarPessoa2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPanel3.add(btImportarPessoa2, gridBagConstraints);

        editPessoaNome2.setEditable(false);
        editPessoaNome2.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        editPessoaNome2.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel3.add(editPessoaNome2, gridBagConstraints);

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
        // Starts disabled; ckAceiteActionPerformed enables it only while the acknowledgement box
        // is ticked.
        btUnificar.setEnabled(false);
        btUnificar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btUnificarActionPerformed(evt);
            }
        });
        jPanel5.add(btUnificar);

        btFechar.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btFechar.setText("Fechar");
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
        // jPanel6 is empty and is the only row with weighty 1.0, so it absorbs extra height and
        // keeps the button row at the bottom.
        panelBotoes.add(jPanel6, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        ckAceite.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        ckAceite.setForeground(new Color(255, 0, 0));
        ckAceite.setText("Estou ciente que a unificação é definitiva e não poderá ser desfeita!");
        ckAceite.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ckAceiteActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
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
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panelPrincipal.add(panelComponentes, gridBagConstraints);

        getContentPane().add(panelPrincipal, "card2");

        // The fixed size of 616 by 389 pixels, together with setResizable(false), keeps the layout
        // exactly as designed.
        setSize(new Dimension(616, 389));
        // Passing null centres the dialog on the screen rather than over the parent frame.
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    private void btFecharActionPerformed(ActionEvent evt) {                                         
        // Closes without confirmation; nothing has been merged unless unificar already ran.
        dispose();        
    }                                        

    private void btUnificarActionPerformed(ActionEvent evt) {                                           
        unificar();
    }                                          

    private void formWindowClosed(WindowEvent evt) {                                  
        
    }                                 

    private void formWindowClosing(WindowEvent evt) {                                   
        
    }                                  

    private void btImportarPessoa1ActionPerformed(ActionEvent evt) {                                                  
        // PessoaImportar is modal, so setVisible(true) blocks until it closes, and getPessoa is
        // read only after that.
        PessoaImportar janela = new PessoaImportar(null,true);
        janela.setVisible(true);    
        if(janela.getPessoa()!=null)
        {
            // The record and its name are stored before the document check. A failed check
            // therefore returns early with pessoa1 set but the search buttons unchanged.
            pessoa1=janela.getPessoa();
            editPessoaNome1.setText(janela.getPessoa().getNome());     
            
            // A type code of 1 requires a CPF and 2 requires a CNPJ. Any other code skips both
            // checks and goes straight to locking the selection.
            if(pessoa1.getPessoaTipo().getCodigo()==1) //FÍSICA
            {
                // The record is rejected when Biblioteca.somenteNumeros returns an empty string
                // for the CPF, for example when the field is blank.
                if(Biblioteca.somenteNumeros(pessoa1.getPessoaFisica().getCpf()).length()==0)
                {           
                    JOptionPane.showMessageDialog(null,"O cadastro CORRETO deve estar completo com CPF!");  
                    return;
                }
            }
            else if(pessoa1.getPessoaTipo().getCodigo()==2) //JURÍDICA
            {
                if(Biblioteca.somenteNumeros(pessoa1.getPessoaJuridica().getCnpj()).length()==0)
                {           
                    JOptionPane.showMessageDialog(null,"O cadastro CORRETO deve estar completo com CNPJ!");  
                    return;
                }
            }
            
            // Locks the correct record, because nothing here enables btImportarPessoa1 again.
            // Changing it means reopening the dialog; meanwhile the duplicate search is unlocked.
            btImportarPessoa1.setEnabled(false);
            btImportarPessoa2.setEnabled(true);
        }
        else
        {
            // A search that returns no record clears the correct selection and its name field, but
            // leaves the buttons as they were.
            pessoa1=null;
            editPessoaNome1.setText("");
        }
    }                                                 

    private void btImportarPessoa2ActionPerformed(ActionEvent evt) {                                                  
        // Unlike the correct record, the duplicate needs no CPF or CNPJ, and its button stays
        // enabled, so it can be chosen again at any time.
        PessoaImportar janela = new PessoaImportar(null,true);
        janela.setVisible(true);    
        if(janela.getPessoa()!=null)
        {
            pessoa2=janela.getPessoa();
            editPessoaNome2.setText(janela.getPessoa().getNome());            
        }
        else
        {
            // A search that returns no record clears any previously chosen duplicate.
            pessoa2=null;
            editPessoaNome2.setText("");
        }
    }                                                 

    private void ckAceiteActionPerformed(ActionEvent evt) {                                         
        // Mirrors the checkbox: ticking it enables btUnificar, and unticking it disables it again.
        if(ckAceite.isSelected())
        {
            btUnificar.setEnabled(true);
        }
        else
        {
            btUnificar.setEnabled(false);
        }
    }                                        

    private void carregarLayout(){
        // Icons are added only when Config.BOTAO_MOSTRAR_IMAGEM is set. The merge button uses the
        // image named by Config.BOTAO_ENVIAR_NFE_IMAGEM.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btUnificar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_NFE_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }    
    }    
    
    private void unificar() {
        // Because the checks form an else-if chain, at most one message is shown and erro ends as
        // 0 or 1. Any non-zero value stops the merge.
        int erro=0;

        // The checkbox is tested again even though it gates btUnificar, so this method stays
        // correct if it is called from somewhere else.
        if(!ckAceite.isSelected())
        {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo de aceite!");
            erro++;
        }
        else if(pessoa1==null)
        {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: Cadastro CORRETO!");
            erro++;
        }
        else if(pessoa2==null)
        {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: Cadastro DUPLICADO!");
            erro++;
        }
        else if(pessoa1.getCodigo().equals(pessoa2.getCodigo()))
        {
            JOptionPane.showMessageDialog(null, "Por favor, selecione cadastros diferentes!");
            erro++;
        }      
             
        if (erro==0) {
            // The login dialog is modal. loginGerenteSupervisor(false) is read only after it
            // closes, and a false result returns with the dialog and selections intact, so the
            // user can try again.
            LoginGerenteSupervisor janelaLogin = new LoginGerenteSupervisor(null, true);
            janelaLogin.setVisible(true);
            if(!janelaLogin.loginGerenteSupervisor(false))
            {
                return;
            }
                  
            // Argument order matters: pessoa1, the correct record, comes before pessoa2, the
            // duplicate being merged into it.
            if(controle.unificarCadastro(pessoa1, pessoa2))
            {
                JOptionPane.showMessageDialog(null, "Cadastro unificado com sucesso!");
                if(grade!=null)
                {
                    // The grid is reloaded only on success, so a failed merge leaves its rows as
                    // they were.
                    grade.carregarDados();
                }
            }
            else
            {
                JOptionPane.showMessageDialog(null, "Erro ao unificar o cadastro!");
            }
            
            // The dialog closes after both success and failure. Only the validation and login
            // paths above leave it open.
            dispose();
        }    
    }    

    // Variables declaration - do not modify                     
    private JButton btFechar;
    /**
     * Disabled for good once a correct record passes its CPF or CNPJ check.
     */
    private JButton btImportarPessoa1;
    /**
     * Enabled by btImportarPessoa1ActionPerformed and never disabled again in this class.
     */
    private JButton btImportarPessoa2;
    /**
     * Its enabled state always follows ckAceite.
     */
    private JButton btUnificar;
    /**
     * Its state also gates unificar directly, as the first validation.
     */
    private JCheckBox ckAceite;
    /**
     * Read-only and not focusable; it shows only the name of pessoa1 or is blank.
     */
    private JTextField editPessoaNome1;
    /**
     * Read-only and not focusable; it shows only the name of pessoa2 or is blank.
     */
    private JTextField editPessoaNome2;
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
