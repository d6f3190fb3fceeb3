/*
 * A Swing dialog for writing and sending one email. The constructor fills the To, Cc, Bcc, subject
 * and body fields from the values it is given, and keeps the attachment list as mutable state.
 * Anexar and Excluir add to or remove from that list, and the shown list is rebuilt after each
 * change. Enviar checks the required fields, splits the recipient text on semicolons and passes
 * everything to Email.enviar; the dialog closes only when that call reports success. Components
 * must be built before the layout settings, the field data or the attachment list are applied,
 * because those steps all write to the components.
 */
package visao;

import controle.Email;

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
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import util.Config;
import util.MudaCorFoco;

/**
 * A modal or modeless dialog, chosen by the caller, that holds the caller's email data. The data
 * fills the form once, and after that only the attachment list stays in sync with what is on
 * screen.
 */
@SuppressWarnings("serial")
public class EnviarEmail extends JDialog {
    // <editor-fold defaultstate="collapsed" desc=" Atributos ">
    private List<String> listaPara = new ArrayList<>();
    /**
     * Never null after the constructor, because a null argument is replaced by an empty list.
     */
    private List<String> listaCc;
    private List<String> listaCco;
    /**
     * Used only to fill the subject field; the sent subject is always read back from the text
     * field.
     */
    private String assunto;
    private String mensagem;
    /**
     * The backing list for the attachments shown in cbAnexos. Each position here matches the same
     * row in the list, so Excluir can remove by index.
     */
    private List<File> listaAnexo;
    // </editor-fold>

    public EnviarEmail(java.awt.Frame parent, boolean modal, List<String> listaPara, List<String> listaCc, List<String> listaCco,
            String assunto, String mensagem, List<File> listaAnexo) {
        // The owner frame and the modal flag go straight to JDialog. With modal true, the caller's
        // setVisible(true) blocks until the dialog is disposed.
        super(parent, modal);
        // Must run first, because every later step writes to components that stay null until this
        // method creates them.
        initComponents();
        carregarLayout();
        // Not null-guarded like the other lists, so callers must pass a non-null list:
        // carregarDados iterates it directly.
        this.listaPara = listaPara;
        // Optional.ofNullable(...).orElse turns a null argument into an empty list, so the loops
        // and attachment edits below need no null checks.
        this.listaCc = Optional.ofNullable(listaCc).orElse(new ArrayList<>());
        this.listaCco = Optional.ofNullable(listaCco).orElse(new ArrayList<>());
        this.assunto = assunto;
        this.mensagem = mensagem;
        // A non-null list is kept by reference, not copied, so attachments added or removed in the
        // dialog also change the list the caller passed in.
        this.listaAnexo = Optional.ofNullable(listaAnexo).orElse(new ArrayList<>());
        // Copies the stored values into the text fields; after this the fields, not the stored
        // values, are the source of what gets sent.
        carregarDados();
        // Fills the attachment list with the file names of any initial attachments.
        carregarListaAnexo();
    }

    /**
     * Builds the component tree: a coloured title bar at grid row 0, the form panel at row 1 and
     * the Enviar/Fechar button row at row 2 of the content pane. Only the form panel has weighty,
     * so it alone takes extra height when the dialog is resized.
     */
    private void initComponents() {
        // <editor-fold defaultstate="collapsed" desc=" GUI ">
        GridBagConstraints gridBagConstraints;

        painelTitulo = new JPanel();
        jPanel7 = new JPanel();
        jLabel18 = new JLabel();
        jPanel8 = new JPanel();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        editPara = new JTextField();
        jPanel11 = new JPanel();
        jLabel5 = new JLabel();
        jPanel4 = new JPanel();
        editAssunto = new JTextField();
        jPanel14 = new JPanel();
        jLabel2 = new JLabel();
        jPanel5 = new JPanel();
        editCco = new JTextField();
        jPanel13 = new JPanel();
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        editCc = new JTextField();
        jPanel12 = new JPanel();
        jLabel6 = new JLabel();
        jPanel9 = new JPanel();
        jPanel16 = new JPanel();
        jScrollPane1 = new JScrollPane();
        editMensagem = new JTextArea();
        jPanel17 = new JPanel();
        jScrollPane2 = new JScrollPane();
        cbAnexos = new JList<>();
        jPanel18 = new JPanel();
        btAnexar = new JButton();
        btExcluir = new JButton();
        jPanel3 = new JPanel();
        btEnviar = new JButton();
        btFechar = new JButton();

        // Closing with the window button only disposes this dialog and sends nothing, the same as
        // Fechar.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Enviar E-mail");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(102, 204, 255));
        painelTitulo.setLayout(new GridBagLayout());

        // Alpha 0 makes this panel transparent, so the title bar's background colour shows through
        // behind the heading.
        jPanel7.setBackground(new Color(255, 255, 255, 0));
        jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel18.setFont(new Font("Tahoma", 1, 18));
        jLabel18.setText("Enviar E-mail");
        jPanel7.add(jLabel18);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel7, gridBagConstraints);

        jPanel8.setBackground(new Color(255, 255, 255, 0));
        jPanel8.setLayout(new FlowLayout(FlowLayout.TRAILING));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        GridBagLayout jPanel2Layout = new GridBagLayout();
        jPanel2Layout.columnWidths = new int[] {0};
        // Content sits in the even rows and the odd rows are 5-pixel spacers: To in row 0, Cc in
        // row 2, Bcc in row 4, Subject in row 6, and the message with attachments in row 8.
        jPanel2Layout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        GridBagLayout jPanel1Layout = new GridBagLayout();
        // The label goes in column 0, column 1 is a 5-pixel gap, and the text field goes in column
        // 2 with weightx so it takes the spare width.
        jPanel1Layout.columnWidths = new int[] {0, 5, 0};
        jPanel1Layout.rowHeights = new int[] {0};
        jPanel1.setLayout(jPanel1Layout);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(editPara, gridBagConstraints);

        jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel5.setFont(new Font("Tahoma", 1, 11));
        jLabel5.setText("Para:");
        jPanel11.add(jLabel5);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Extra horizontal padding on the label cell. The amount differs per label (Para 30,
        // Assunto 15, Cco 36, Cc 43), so shorter labels get more.
        gridBagConstraints.ipadx = 30;
        jPanel1.add(jPanel11, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel1, gridBagConstraints);

        jPanel4.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        // Here the panel has no gap column, so the field sits directly in column 1 next to its
        // label.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(editAssunto, gridBagConstraints);

        jPanel14.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Assunto:");
        jPanel14.add(jLabel2);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 15;
        jPanel4.add(jPanel14, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel4, gridBagConstraints);

        GridBagLayout jPanel5Layout = new GridBagLayout();
        jPanel5Layout.columnWidths = new int[] {0, 5, 0};
        jPanel5Layout.rowHeights = new int[] {0};
        jPanel5.setLayout(jPanel5Layout);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel5.add(editCco, gridBagConstraints);

        jPanel13.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setText("Cco:");
        jPanel13.add(jLabel1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 36;
        jPanel5.add(jPanel13, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel5, gridBagConstraints);

        GridBagLayout jPanel6Layout = new GridBagLayout();
        jPanel6Layout.columnWidths = new int[] {0, 5, 0};
        jPanel6Layout.rowHeights = new int[] {0};
        jPanel6.setLayout(jPanel6Layout);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(editCc, gridBagConstraints);

        jPanel12.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel6.setFont(new Font("Tahoma", 1, 11));
        jLabel6.setText("Cc:");
        jPanel12.add(jLabel6);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 43;
        jPanel6.add(jPanel12, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel6, gridBagConstraints);

        GridBagLayout jPanel9Layout = new GridBagLayout();
        jPanel9Layout.columnWidths = new int[] {0, 5, 0};
        jPanel9Layout.rowHeights = new int[] {0};
        jPanel9.setLayout(jPanel9Layout);

        jPanel16.setBorder(BorderFactory.createTitledBorder("Mensagem"));
        jPanel16.setLayout(new GridBagLayout());

        editMensagem.setColumns(20);
        editMensagem.setRows(5);
        jScrollPane1.setViewportView(editMensagem);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Both weights are set so the message area grows in width and height when the dialog is
        // resized.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel16.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel9.add(jPanel16, gridBagConstraints);

        jPanel17.setBorder(BorderFactory.createTitledBorder("Anexos"));
        jPanel17.setLayout(new GridBagLayout());

        // Single selection means getSelectedIndex points to exactly one attachment for Excluir to
        // remove.
        cbAnexos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(cbAnexos);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        jPanel17.add(jScrollPane2, gridBagConstraints);

        // The icon is loaded from the classpath, so this image must be packaged under /imagens for
        // the dialog to build.
        btAnexar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_search.png")));
        btAnexar.setText("Anexar");
        btAnexar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAnexarActionPerformed(evt);
            }
        });
        jPanel18.add(btAnexar);

        btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_delete-disabled.gif")));
        btExcluir.setText("Excluir");
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel18.add(btExcluir);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        jPanel17.add(jPanel18, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // There is no weightx, so the attachments column keeps its preferred width plus 20 pixels,
        // and the message panel to its left takes the rest of the width.
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.weighty = 1.0;
        jPanel9.add(jPanel17, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jPanel9, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel2, gridBagConstraints);

        btEnviar.setText("Enviar");
        btEnviar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btEnviarActionPerformed(evt);
            }
        });
        jPanel3.add(btEnviar);

        btFechar.setText("Fechar");
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel3.add(btFechar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        getContentPane().add(jPanel3, gridBagConstraints);

        // A fixed starting size; the call after it centres the dialog on the screen, not over the
        // parent.
        setSize(new Dimension(816, 638));
        setLocationRelativeTo(null);
        // </editor-fold>
    }

    // <editor-fold defaultstate="collapsed" desc=" Eventos ">
    private void btEnviarActionPerformed(ActionEvent evt) {
        // All checks and error reporting happen inside enviarEmail; this handler adds nothing.
        enviarEmail();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        // Closes the dialog and drops any edits; the caller's attachment list still holds any
        // attachments added or removed before closing.
        dispose();
    }

    private void btAnexarActionPerformed(ActionEvent evt) {
        try {
            JFileChooser fileChooser = new JFileChooser();
            // The return code is ignored. A cancelled or closed chooser is detected instead by the
            // exception thrown on the next line, which the empty catch swallows, so nothing is
            // added.
            fileChooser.showOpenDialog(this);

            // lança exceção quando nenhum arquivo foi selecionado
            fileChooser.getSelectedFile().toString();

            // Only a single file can be chosen per click, because the chooser is used in its
            // default single-selection mode.
            listaAnexo.add(fileChooser.getSelectedFile());
            // Rebuilds the whole list so the new file shows up at the same index it has in
            // listaAnexo.
            carregarListaAnexo();
        } catch (Exception e) {
        }
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        // Returns -1 when nothing is selected, which includes an empty list.
        int linhaSelecionada = cbAnexos.getSelectedIndex();

        if (linhaSelecionada != -1) {
            // Calls List.remove(int), which removes by position. This works because
            // carregarListaAnexo adds names in the same order as listaAnexo.
            listaAnexo.remove(linhaSelecionada);
            carregarListaAnexo();
        } else {
            // A null parent places the message on the screen rather than over this dialog.
            JOptionPane.showMessageDialog(null, "Por favor, selecione um item!");
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Metodos ">
    private void carregarDados() {
        // Joins each list into one field, skipping empty strings and adding "; " after every
        // address. For example, ["a@x", "", "b@y"] gives "a@x; b@y; ". Elements must not be null,
        // because equals is called on each one.
        String emailPara = "";
        String emailCc = "";
        String emailCco = "";

        for (String para : this.listaPara) {
            if (!para.equals("")) {
                emailPara += para + "; ";
            }
        }

        for (String cc : this.listaCc) {
            if (!cc.equals("")) {
                emailCc += cc + "; ";
            }
        }

        for (String cco : this.listaCco) {
            if (!cco.equals("")) {
                emailCco += cco + "; ";
            }
        }

        editPara.setText(emailPara);
        editCc.setText(emailCc);
        editCco.setText(emailCco);
        editAssunto.setText(this.assunto);
        editMensagem.setText(this.mensagem);
    }

    /**
     * Checks To, Subject and Message in that order. Each empty field shows its own message and
     * asks for focus, so with To and Message both empty the user sees two messages and focus ends
     * on the message area. Cc and Bcc are optional.
     */
    private void enviarEmail() {
        int erro = 0;

        if (editPara.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Para!");
            editPara.requestFocus();
            erro++;
        }

        if (editAssunto.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Assunto!");
            editAssunto.requestFocus();
            erro++;
        }

        if (editMensagem.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Mensagem!");
            editMensagem.requestFocus();
            erro++;
        }

        if (erro == 0) {
            try {
                // The text is trimmed first, and String.split drops trailing empty parts. So "a@x;
                // b@y; " becomes "a@x; b@y;" and then ["a@x", " b@y"]; later entries keep their
                // leading space.
                String[] para = editPara.getText().trim().split(";");
                // Stays null when the field is blank, so Email.enviar gets null for an absent Cc
                // or Bcc, not an empty array.
                String[] cc = null;
                String[] cco = null;

                if (editCc.getText().trim().length() > 0) {
                    cc = editCc.getText().trim().split(";");
                }

                if (editCco.getText().trim().length() > 0) {
                    cco = editCco.getText().trim().split(";");
                }

                // Subject and message are passed untrimmed, even though the checks above tested
                // their trimmed text.
                if (new Email().enviar(para, cc, cco, editAssunto.getText(), editMensagem.getText(), this.listaAnexo)) {
                    JOptionPane.showMessageDialog(this, "Email enviado com sucesso!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    // Closes only after success; a false result leaves the dialog open with all
                    // fields intact so the user can try again.
                    dispose();
                } else {
                    JOptionPane.showMessageDialog(this, "Ocorreu um erro ao enviar o email.", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
                }
            } catch (Exception e) {
                // Any exception from splitting or sending is printed and shown with its message,
                // and the dialog stays open.
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, "Ocorreu um erro ao enviar o email.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Builds a new model each time from File.getName(), so the list shows names without folders;
     * two files with the same name in different folders look identical.
     */
    private void carregarListaAnexo() {
        DefaultListModel dlm = new DefaultListModel<>();
        // Child components are removed here, but the visible items are replaced by the setModel
        // call below.
        cbAnexos.removeAll();

        for (File f : this.listaAnexo) {
            dlm.addElement(f.getName());
        }

        cbAnexos.setModel(dlm);
    }

    private void carregarLayout() {
        // The window icon's file name comes from Config and is resolved under /imagens on the
        // classpath.
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());

        // Button icons are optional and depend on a Config flag; without it the buttons show text
        // only.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
            btEnviar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_IMAGEM)));
        }

        // Replaces the fixed title colour set in initComponents with the one from Config.
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Each editable component gets its own MudaCorFoco instance as a focus listener.
        editPara.addFocusListener(new MudaCorFoco());
        editCc.addFocusListener(new MudaCorFoco());
        editCco.addFocusListener(new MudaCorFoco());
        editAssunto.addFocusListener(new MudaCorFoco());
        editMensagem.addFocusListener(new MudaCorFoco());
        cbAnexos.addFocusListener(new MudaCorFoco());
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Variables declaration - do not modify ">
    private JButton btAnexar;
    private JButton btEnviar;
    private JButton btExcluir;
    private JButton btFechar;
    /**
     * Shows only file names; row i matches listaAnexo.get(i).
     */
    private JList<String> cbAnexos;
    private JTextField editAssunto;
    private JTextField editCc;
    private JTextField editCco;
    /**
     * Its text is sent as the email body exactly as typed.
     */
    private JTextArea editMensagem;
    private JTextField editPara;
    private JLabel jLabel1;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JPanel painelTitulo;
    // </editor-fold>
}
