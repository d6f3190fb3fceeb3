/*
 * Shows a modal form for creating or editing an employee record that is tied to an existing person
 * record. The constructor builds the widgets and applies the configured styling. It then either
 * loads an existing record by its code, locking the person selection, or leaves the form blank for
 * a new one, and finally applies the session user's menu permissions. A person is chosen by typing
 * a code, resolved when the field loses focus, or through a search dialog. Saving validates the
 * form, rejects a person who is already an employee, writes the form into the shared funcionario
 * object and persists it through controle, then reloads the form and refreshes the optional grid.
 */
package visao;

import com.toedter.calendar.JDateChooser;

import controle.FuncionariosControle;
import controle.PessoaControle;

import java.awt.EventQueue;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import modelo.Funcionarios;
import modelo.MenuTipoUsuarios;
import modelo.Pessoa;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;

public class FuncionariosDetalhe extends JDialog {

    /**
     * The record being edited, shared by carregarDados, salvar and btPessoa. carregarDados
     * replaces it with the loaded instance, and salvar writes into that same instance, so saving
     * an edit updates the loaded object rather than a fresh one.
     */
    private Funcionarios funcionario;
    /**
     * Zero (or any non-positive value) means a new, unsaved record; a positive value means
     * editing. btSalvar overwrites it after a successful save, so later reloads and saves target
     * the stored record.
     */
    private int codigoFuncionario = 0;
    private FuncionariosControle controle;
    /**
     * Optional list window whose carregarDados is called after each successful save; null is
     * allowed and simply skips the refresh.
     */
    private FuncionariosGrade grade;

    /**
     * Order matters: initComponents must run before carregarLayout and carregarDados because both
     * touch the widgets, and controle must exist before carregarDados uses it. Example: with
     * codigoFuncionario 7 the record is loaded, the title shows "7", person selection is disabled
     * and the Pessoa button enabled; with 0 the placeholder "00000" is cleared and the form stays
     * empty.
     */
    public FuncionariosDetalhe(java.awt.Frame parent, boolean modal, int codigoFuncionario, FuncionariosGrade grade) {
        super(parent, modal);
        initComponents();
        this.grade = grade;
        carregarLayout();
        this.codigoFuncionario = codigoFuncionario;
        funcionario = new Funcionarios();
        controle = new FuncionariosControle();
        if (this.codigoFuncionario > 0) {
            carregarDados();
            lbCodigo.setText("" + this.codigoFuncionario);
            editPessoaCodigo.setEnabled(false);
            btImportarPessoa.setEnabled(false);
            btPessoa.setEnabled(true);
        } else {
            lbCodigo.setText("");
        }
        // Runs last so that hiding btSalvar acts on the finished button bar; it can also close the
        // dialog right after it is built.
        permissaoAcesso("getFuncionarios", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Users whose type has full access (getAcessoCompleto not 0) skip every check. Otherwise the
     * form key is looked up in the user's menu list: a missing entry denies access, and an entry
     * with neither register nor change rights leaves the form read-only by hiding Salvar.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        MenuTipoUsuarios menu = null;
        // Se o tipo de usuario não tiver acesso completo ....
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                // Se só tiver acesso de consulta...
                if (menu.getCadastra() == 0 && menu.getAltera() == 0) {
                    btSalvar.setVisible(false);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // The dispose is queued on the event thread instead of called directly, so it runs
                // after the current task, which is still inside the constructor at this point.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    /**
     * Generated layout with three content-pane rows: the title bar at row 0, the form panel
     * jpCentro at row 1 (the only row with vertical weight, so it takes extra height), and the
     * button bar at row 2.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        painelTitulo = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        lbCodigo = new JLabel();
        jpCentro = new JPanel();
        jPanel3 = new JPanel();
        editPessoaCodigo = new JTextField();
        editPessoaNome = new JTextField();
        jLabel3 = new JLabel();
        btImportarPessoa = new JButton();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        editDesde = new JDateChooser();
        jPanel6 = new JPanel();
        jLabel10 = new JLabel();
        editDesligamento = new JDateChooser();
        jPanel5 = new JPanel();
        jLabel11 = new JLabel();
        jScrollPane1 = new JScrollPane();
        editObservacoes = new JTextArea();
        jPanel7 = new JPanel();
        ckBloqueado = new JCheckBox();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        jpControle = new JPanel();
        btSalvar = new JButton();
        btPessoa = new JButton();
        btFechar = new JButton();

        // Closing the window frees the dialog, the same effect as Fechar and as a denied access.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de Funcionários");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        painelTitulo.setBackground(new java.awt.Color(102, 204, 255));
        painelTitulo.setLayout(new java.awt.GridBagLayout());

        // Alpha 0 makes these inner panels transparent, so the title colour set later in
        // carregarLayout shows through behind the caption and the code label.
        jPanel1.setBackground(new java.awt.Color(255, 255, 255, 0));
        jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel1.setText("Cadastro de Funcionários");
        jPanel1.add(jLabel1);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        painelTitulo.add(jPanel1, gridBagConstraints1);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255, 0));
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        lbCodigo.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        // Placeholder text only; the constructor always replaces it with the record code or an
        // empty string.
        lbCodigo.setText("00000");
        jPanel2.add(lbCodigo);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        painelTitulo.add(jPanel2, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints2);

        jpCentro.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagLayout jPanel3Layout = new java.awt.GridBagLayout();
        // The 5-pixel entries are spacer columns and rows: components sit in grid columns 0, 2 and
        // 4, labels in row 0 and fields in row 2, and row 1 is the vertical gap. The same pattern
        // is reused for jPanel4.
        jPanel3Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel3Layout.rowHeights = new int[] {0, 5, 0};
        jPanel3.setLayout(jPanel3Layout);

        editPessoaCodigo.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // Leaving the code field resolves the typed code into a person through buscarPessoa;
        // carregarLayout later adds a second focus listener for the colour change.
        editPessoaCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                editPessoaCodigoFocusLost(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.ipadx = 50;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel3.add(editPessoaCodigo, gridBagConstraints3);

        // Read-only and unfocusable because the name is only ever filled from a lookup, either
        // buscarPessoa, the search dialog or carregarDados.
        editPessoaNome.setEditable(false);
        editPessoaNome.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        editPessoaNome.setFocusable(false);
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 4;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.ipadx = 100;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        jPanel3.add(editPessoaNome, gridBagConstraints3);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel3.setText("* Pessoa:");
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(jLabel3, gridBagConstraints3);

        btImportarPessoa.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        btImportarPessoa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarPessoaActionPerformed(evt);
            }
        });
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 2;
        jPanel3.add(btImportarPessoa, gridBagConstraints3);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        jpCentro.add(jPanel3, gridBagConstraints2);

        java.awt.GridBagLayout jPanel4Layout = new java.awt.GridBagLayout();
        jPanel4Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel4Layout.rowHeights = new int[] {0, 5, 0};
        jPanel4.setLayout(jPanel4Layout);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel2.setText("* Funcionário desde:");
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel4.add(jLabel2, gridBagConstraints3);

        editDesde.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.ipadx = 50;
        jPanel4.add(editDesde, gridBagConstraints3);

        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 4;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        // Empty filler with weightx 1 in column 4 absorbs the extra width, so both date choosers
        // keep their padded preferred width on the left.
        jPanel4.add(jPanel6, gridBagConstraints3);

        jLabel10.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel10.setText("Desligamento:");
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanel4.add(jLabel10, gridBagConstraints3);

        editDesligamento.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.ipadx = 50;
        jPanel4.add(editDesligamento, gridBagConstraints3);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 0, 0, 0);
        jpCentro.add(jPanel4, gridBagConstraints2);

        // The observations block asks for at least 1024 pixels of width, wider than the 816-pixel
        // dialog size set below.
        jPanel5.setMinimumSize(new java.awt.Dimension(1024, 90));
        jPanel5.setPreferredSize(new java.awt.Dimension(800, 100));
        java.awt.GridBagLayout jPanel5Layout = new java.awt.GridBagLayout();
        jPanel5Layout.columnWidths = new int[] {0};
        jPanel5Layout.rowHeights = new int[] {0, 5, 0};
        jPanel5.setLayout(jPanel5Layout);

        jLabel11.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel11.setText("Observações:");
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        jPanel5.add(jLabel11, gridBagConstraints3);

        editObservacoes.setColumns(20);
        editObservacoes.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        editObservacoes.setRows(3);
        jScrollPane1.setViewportView(editObservacoes);

        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        jPanel5.add(jScrollPane1, gridBagConstraints3);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 0, 0, 0);
        jpCentro.add(jPanel5, gridBagConstraints2);

        jPanel7.setLayout(new java.awt.GridBagLayout());

        ckBloqueado.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        ckBloqueado.setText("Bloqueado");
        jPanel7.add(ckBloqueado, new java.awt.GridBagConstraints());

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        // Filler with horizontal weight keeps the checkbox at the left edge of its row.
        jPanel7.add(jPanel8, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        jpCentro.add(jPanel7, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 4;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        // Empty panel with weighty 1 soaks up spare vertical space so the form rows stay packed at
        // the top.
        gridBagConstraints2.weighty = 1.0;
        jpCentro.add(jPanel9, gridBagConstraints2);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(jpCentro, gridBagConstraints2);

        btSalvar.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jpControle.add(btSalvar);

        btPessoa.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btPessoa.setText("Pessoa");
        // Disabled until a stored record exists; the constructor enables it when editing and
        // btSalvar enables it after the first successful save.
        btPessoa.setEnabled(false);
        btPessoa.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btPessoaActionPerformed(evt);
            }
        });
        jpControle.add(btPessoa);

        btFechar.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        btFechar.setText("Fechar");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jpControle.add(btFechar);

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        getContentPane().add(jpControle, gridBagConstraints2);

        setSize(new java.awt.Dimension(816, 339));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Any focus loss triggers the lookup, including moving to the search button or another field.
     */
    private void editPessoaCodigoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_editPessoaCodigoFocusLost
        buscarPessoa();
    }//GEN-LAST:event_editPessoaCodigoFocusLost

    /**
     * The search dialog is modal, so setVisible blocks until it closes; a null selection means
     * nothing was chosen, and the current fields are left untouched.
     */
    private void btImportarPessoaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImportarPessoaActionPerformed
        PessoaImportar janela = new PessoaImportar(null, true);
        janela.setVisible(true);
        if (janela.getPessoa() != null) {
            editPessoaCodigo.setText(janela.getPessoa().getCodigo().toString());
            editPessoaNome.setText(janela.getPessoa().getNome());
        }
    }//GEN-LAST:event_btImportarPessoaActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Only after a successful save: the code is read back from funcionario, so a new record's code
     * must be set on the object by the time Salvar returns. The reload then shows the stored
     * values and, because the code is now positive, locks the person selection. A failed save
     * leaves the form as it is, and the failing step has already reported or printed the problem.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        if (salvar()) {
            codigoFuncionario = funcionario.getCodigo();
            lbCodigo.setText("" + codigoFuncionario);
            carregarDados();
            JOptionPane.showMessageDialog(null, "Dados salvos com sucesso!");
            btPessoa.setEnabled(true);
            if (grade != null) {
                grade.carregarDados();
            }
        }
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * The guard skips the call when the record has no linked person, for example when nothing has
     * been saved yet.
     */
    private void btPessoaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btPessoaActionPerformed
        if (funcionario.getPessoa() != null) {
            new PessoaDetalhe(null, true, funcionario.getPessoa().getCodigo(), null).setVisible(true);
        }
    }//GEN-LAST:event_btPessoaActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Métodos e Funções">
    public void buscarPessoa() {
        // A blank field, a code that fails to parse, a failed lookup or a code with no matching
        // person all clear both fields. Exceptions are swallowed and treated as not found.
        // Example: "0042" parses to 42, and if that person exists the field is rewritten as "42"
        // with the name beside it; "3000000000" exceeds the int range, so parseInt throws and the
        // fields are cleared.
        if (!editPessoaCodigo.getText().trim().isEmpty()) {
            PessoaControle controlePessoa = new PessoaControle();
            Pessoa pessoa = null;
            try {
                pessoa = controlePessoa.dadosPessoa(Integer.parseInt(editPessoaCodigo.getText().trim()));
            } catch (Exception er) {
            }
            if (pessoa != null) {
                editPessoaCodigo.setText(pessoa.getCodigo().toString());
                editPessoaNome.setText(pessoa.getNome());
            } else {
                editPessoaCodigo.setText("");
                editPessoaNome.setText("");
            }
        } else {
            editPessoaCodigo.setText("");
            editPessoaNome.setText("");
        }
    }

    /**
     * Must run before carregarDados: setDocument swaps in a new document for the code field, and
     * any text already in the field would not carry over, so loaded values must be written
     * afterwards.
     */
    private void carregarLayout() {
        //ICONE
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());
        editPessoaCodigo.setDocument(new SomenteNumeros(10));
        editPessoaCodigo.addFocusListener(new MudaCorFoco());
        editDesde.addFocusListener(new MudaCorFoco());
        editDesligamento.addFocusListener(new MudaCorFoco());
        editObservacoes.addFocusListener(new MudaCorFoco());
        // Button images are optional and controlled by configuration; without them the buttons
        // show text only.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        editPessoaCodigo.requestFocus();
    }

    /**
     * Loads by the current codigoFuncionario and replaces the shared funcionario. The loaded
     * record must have a linked person, since its code and name are read without a null check.
     * Bloqueado is the inverse of the active flag: ativo 1 leaves it unchecked, and any other
     * value such as 0 checks it, mirroring salvar.
     */
    private void carregarDados() {
        funcionario = controle.dadosFuncionario(codigoFuncionario);
        editPessoaCodigo.setText(funcionario.getPessoa().getCodigo().toString());
        editPessoaNome.setText(funcionario.getPessoa().getNome());
        editDesde.setDate(funcionario.getDataCadastro());
        editDesligamento.setDate(funcionario.getDataDesligamento());
        editObservacoes.setText(funcionario.getObservacoes());
        ckBloqueado.setSelected(!(funcionario.getAtivo() == 1));
        // Matters for the call from btSalvar: after a new record's first save the code becomes
        // positive and the person can no longer be changed here.
        if (codigoFuncionario > 0) {
            editPessoaCodigo.setEnabled(false);
            btImportarPessoa.setEnabled(false);
        }
    }

    /**
     * The checks form an else-if chain, so only the first failing one shows its message and moves
     * focus, and erro never exceeds 1. Order: person code present, then start date present, then
     * the duplicate-employee test. A failure returns false without touching funcionario.
     */
    private boolean salvar() {
        int erro = 0;
        Pessoa pessoa = null;
        if (editPessoaCodigo.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Pessoa!");
            editPessoaCodigo.requestFocus();
            erro++;
        } else if (editDesde.getDate() == null) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Funcionário desde!");
            editDesde.requestFocus();
            erro++;
        } else {
            // The person is fetched again from the typed code instead of reusing buscarPessoa's
            // result, and is used directly, without a null check, in the duplicate test below.
            pessoa = new PessoaControle().dadosPessoa(Integer.parseInt(editPessoaCodigo.getText()));
            // Se o Id fornecido já existe e não é dele mesmo...
            Funcionarios funcionarioRepetido = controle.funcionarioRepetido(codigoFuncionario, pessoa.getCodigo());
            if (funcionarioRepetido != null) {
                JOptionPane.showMessageDialog(null, "Esta pessoa já está cadastrada como Funcionário!");
                // On a duplicate both person fields are emptied, so the user has to choose another
                // person before saving again.
                editPessoaCodigo.setText(null);
                editPessoaNome.setText(null);
                editPessoaCodigo.requestFocus();
                erro++;
            }
        }
        if (erro == 0) {
            try {
                // Form values go onto the existing funcionario, which for an edit is the instance
                // carregarDados loaded. The checkbox is inverted for storage: checked, meaning
                // blocked, gives ativo 0, and unchecked gives 1.
                funcionario.setPessoa(pessoa);
                funcionario.setDataCadastro(editDesde.getDate());
                funcionario.setDataDesligamento(editDesligamento.getDate());
                funcionario.setObservacoes(editObservacoes.getText());
                funcionario.setAtivo(ckBloqueado.isSelected() ? 0 : 1);
                controle.Salvar(funcionario);
                return true;
            } catch (Exception er) {
                er.printStackTrace();
                return false;
            }
        } else {
            return false;
        }

    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="Variables declaration - do not modify">
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImportarPessoa;
    private javax.swing.JButton btPessoa;
    private javax.swing.JButton btSalvar;
    private javax.swing.JCheckBox ckBloqueado;
    /**
     * Start date is required by salvar; the termination date may stay empty and is saved as
     * whatever the chooser returns.
     */
    private com.toedter.calendar.JDateChooser editDesde;
    private com.toedter.calendar.JDateChooser editDesligamento;
    private javax.swing.JTextArea editObservacoes;
    /**
     * Digits-only input is installed on this field by carregarLayout; its text is the person code
     * used by buscarPessoa and salvar.
     */
    private javax.swing.JTextField editPessoaCodigo;
    private javax.swing.JTextField editPessoaNome;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel jpCentro;
    private javax.swing.JPanel jpControle;
    /**
     * Shows the record code in the title bar, or stays empty while the record is new.
     */
    private javax.swing.JLabel lbCodigo;
    private javax.swing.JPanel painelTitulo;
    // End of variables declaration//GEN-END:variables
// </editor-fold>

}
