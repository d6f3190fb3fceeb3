/*
 * Shows a modal form for one custom ICMS header and the per-state rows it owns, and writes the
 * header through TributacaoIcmsCustomControle. The constructor builds the window first, because
 * montarJanela creates the panel that every adicionar call fills. It then loads or creates the
 * header and binds listaIcmsUf to the header's own list. Because of that, the Novo, Alterar and
 * Excluir buttons change the same object that salvar hands to controle.Salvar. This class writes
 * only in salvar, and a successful save reloads the owning grade before the dialog closes.
 */
package visao;

import controle.TributacaoIcmsCustomControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.TributCustomIcmsUf;
import modelo.TributIcmsCustomCab;

import util.Config;
import util.MudaCorFoco;
import util.TeclasPermitidas;

/**
 * Dialog that adds or edits a custom ICMS setting with its rules per destination state (each
 * edited in TributacaoIcmsPersonalizadoDetalheIcms) and reloads the grade after saving. A repeated
 * description is refused.
 */
public class TributacaoIcmsPersonalizadoDetalhe extends JDialog {
    /**
     * This is the same list object the header returns from getListaIcmsUf. It is also handed to
     * the per-state dialog and copied into the table model, so adding or removing here changes
     * what salvar persists.
     */
    private List<TributCustomIcmsUf> listaIcmsUf;
    /**
     * Created as a field initializer, so it already exists when the constructor calls
     * painelGradeIcms to wrap it in a table.
     */
    private infra.TributacaoCustomIcmsUfTableModel modelIcms = new infra.TributacaoCustomIcmsUfTableModel();
    private javax.swing.JTable gradeIcms;
    private JButton btNovoIcms;
    private JButton btAlterarIcms;
    private JButton btExcluirIcms;
    private TributacaoIcmsCustomControle controle = new TributacaoIcmsCustomControle();
    /**
     * May be null. salvar reloads it only when present.
     */
    private TributacaoIcmsPersonalizadoGrade grade;
    private TributIcmsCustomCab icmsCustom;
    private JTextField editDescricao;

    /**
     * codigo 0 opens an empty form for a new setting.
     */
    public TributacaoIcmsPersonalizadoDetalhe(java.awt.Frame parent, boolean modal, int codigo, TributacaoIcmsPersonalizadoGrade grade) {
        super(parent, modal);
        this.grade = grade;
        // Must come first: it creates painelDados, and the adicionar calls below would fail on a
        // null panel without it.
        montarJanela("ICMS Personalizado");
        // A positive codigo loads the stored header. Zero or less starts a blank one, whose null
        // codigo salvar later turns into 0 for the duplicate check.
        icmsCustom = codigo > 0 ? controle.dadosTributacaoIcmsCustom(codigo) : new TributIcmsCustomCab();
        // A blank or list-less header gets an empty list, so the grid, the add in editarIcms and
        // the per-state dialog always have a list to work on.
        if (icmsCustom.getListaIcmsUf() == null) {
            icmsCustom.setListaIcmsUf(new ArrayList<TributCustomIcmsUf>());
        }
        listaIcmsUf = icmsCustom.getListaIcmsUf();
        editDescricao = campoTexto("editDescricao");
        // Rows 0 and 1 of painelDados. painelGradeIcms runs here, after listaIcmsUf is bound,
        // because its button handlers read that field.
        adicionar("Descrição:", editDescricao, 0);
        adicionar("ICMS por estado:", painelGradeIcms(), 1);
        editDescricao.setText(icmsCustom.getDescricao());
        // Fills the grid with the rows the header already has, or leaves it empty for a new
        // header.
        atualizarGradeIcms();
        setSize(750, 420);
        setLocationRelativeTo(null);
    }

    /**
     * Returns true only after the header was persisted, and the Salvar button disposes the dialog
     * only then. The order is fixed: blank check, then duplicate check, then assign and save, so a
     * refused save never changes the description on the object.
     */
    private boolean salvar() {
        if (editDescricao.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Descrição!");
            editDescricao.requestFocus();
            return false;
        }
        // A new header, with a null codigo, is checked as 0. An edited one sends its own codigo,
        // so the duplicate lookup receives both the trimmed text and which record is being saved.
        int codigo = icmsCustom.getCodigo() != null ? icmsCustom.getCodigo() : 0;
        // Any non-null result refuses the save. For example, typing " ABC " checks "ABC", and the
        // message appears if the lookup returns a record.
        if (controle.icmsCustomRepetido(editDescricao.getText().trim(), codigo) != null) {
            JOptionPane.showMessageDialog(null, "Já existe um ICMS personalizado com esta descrição!");
            editDescricao.requestFocus();
            return false;
        }
        // Stored trimmed, so " ABC " is saved as "ABC", matching the text that was checked for
        // duplicates.
        icmsCustom.setDescricao(editDescricao.getText().trim());
        if (!controle.Salvar(icmsCustom)) {
            JOptionPane.showMessageDialog(null, "Erro ao salvar o ICMS personalizado!");
            return false;
        }
        // Refreshes the listing so a new or renamed header shows at once.
        if (grade != null) {
            grade.carregarDados();
        }
        return true;
    }

    /**
     * The states grid with its Novo / Alterar / Excluir buttons.
     */
    private JPanel painelGradeIcms() {
        JPanel painel = new JPanel(new java.awt.BorderLayout());
        gradeIcms = new javax.swing.JTable(modelIcms);
        gradeIcms.setName("gradeIcms");
        gradeIcms.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        gradeIcms.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        gradeIcms.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // The first click of a double click has already selected the row, so delegating to
                // Alterar reuses its selection check.
                if (evt.getClickCount() == 2) {
                    btAlterarIcms.doClick();
                }
            }
        });
        javax.swing.JScrollPane rolagem = new javax.swing.JScrollPane(gradeIcms);
        rolagem.setPreferredSize(new java.awt.Dimension(600, 200));
        painel.add(rolagem, java.awt.BorderLayout.CENTER);
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btNovoIcms = new JButton("Novo");
        btNovoIcms.setName("btNovoIcms");
        btNovoIcms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editarIcms(null);
            }
        });
        botoes.add(btNovoIcms);
        btAlterarIcms = new JButton("Alterar");
        btAlterarIcms.setName("btAlterarIcms");
        btAlterarIcms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (gradeIcms.getSelectedRow() != -1) {
                    // The view row index is used directly as a list index. That holds because no
                    // row sorter is installed and atualizarGradeIcms always rebuilds the model
                    // from listaIcmsUf in list order.
                    editarIcms(listaIcmsUf.get(gradeIcms.getSelectedRow()));
                } else {
                    JOptionPane.showMessageDialog(null, "Por favor, selecione um estado!");
                }
            }
        });
        botoes.add(btAlterarIcms);
        btExcluirIcms = new JButton("Excluir");
        btExcluirIcms.setName("btExcluirIcms");
        btExcluirIcms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (gradeIcms.getSelectedRow() != -1) {
                    // Removes the row only from the in-memory list. This class issues no delete of
                    // its own, so the change goes to controle only through a later Salvar.
                    listaIcmsUf.remove(gradeIcms.getSelectedRow());
                    // Rebuilding right away keeps grid rows and list indices aligned. Without it,
                    // the next Alterar or Excluir would act on the wrong row.
                    atualizarGradeIcms();
                } else {
                    JOptionPane.showMessageDialog(null, "Por favor, selecione um estado!");
                }
            }
        });
        botoes.add(btExcluirIcms);
        painel.add(botoes, java.awt.BorderLayout.SOUTH);
        return painel;
    }

    /**
     * Rebuilds the states grid from the list (also called by the per-state dialog after saving).
     */
    public void atualizarGradeIcms() {
        // Clears before adding, otherwise every refresh would append the whole list again and
        // duplicate the rows.
        modelIcms.limpar();
        modelIcms.addListaTributCustomIcmsUf(listaIcmsUf);
    }

    /**
     * Opens the per-state dialog; a new entry that was saved there (it has a state) joins the
     * list pointing back to this record.
     */
    private void editarIcms(TributCustomIcmsUf item) {
        // The dialog is modal, so setVisible blocks until it closes and getIcmsUf is read only
        // after the user is done. Passing this lets it call atualizarGradeIcms, and passing the
        // list lets it see the other states.
        TributacaoIcmsPersonalizadoDetalheIcms janela = new TributacaoIcmsPersonalizadoDetalheIcms(null, true, listaIcmsUf, item, this);
        janela.setVisible(true);
        TributCustomIcmsUf icmsUf = janela.getIcmsUf();
        // Only the Novo path, with a null item, can add a row, and only if the returned entry has
        // states. For Alterar, nothing is added and the grid is just rebuilt from the shared list.
        if (item == null && icmsUf.getEstados() != null) {
            icmsUf.setTributIcmsCustomCab(icmsCustom);
            listaIcmsUf.add(icmsUf);
        }
        // Runs in every case, including a cancelled dialog, so the grid always mirrors
        // listaIcmsUf.
        atualizarGradeIcms();
    }

    /**
     * Puts a label and its field on one row of the form.
     */
    private void adicionar(String rotulo, JComponent campo, int linha) {
        // Delegates with the painelDados field; in the overload, the parameter of the same name
        // shadows that field.
        adicionar(painelDados, rotulo, campo, linha);
    }

    /**
     * Column 0 holds the bold label anchored left. Column 1 holds the field, stretched
     * horizontally with weightx 1, so fields take all the spare width.
     */
    private void adicionar(JPanel painelDados, String rotulo, JComponent campo, int linha) {
        JLabel label = new JLabel(rotulo);
        label.setFont(new Font("Tahoma", Font.BOLD, 11));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = linha;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 10, 0, 5);
        painelDados.add(label, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = linha;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(5, 0, 0, 10);
        painelDados.add(campo, c);
        // Only text fields get the focus colour listener; the grid panel on row 1 does not.
        if (campo instanceof JTextField) {
            campo.addFocusListener(new MudaCorFoco());
        }
    }

    /**
     * Title bar, the form panel and the Salvar / Fechar buttons.
     */
    private void montarJanela(String titulo) {
        // All three parts go in column 0 with the default relative gridy, so they stack top to
        // bottom in the order added: title, form, buttons.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(titulo);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel labelTitulo = new JLabel(titulo);
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        getContentPane().add(painelTitulo, c);
        // Assigned here and read by adicionar, so the constructor must call this method before
        // adding any row.
        painelDados = new JPanel(new GridBagLayout());
        // The same constraints object is reused; GridBagLayout copies it on add, so later changes
        // do not affect parts already added. Only the form panel gets weighty 1 and absorbs extra
        // height.
        c.weighty = 1.0;
        getContentPane().add(painelDados, c);
        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btSalvar.setName("btSalvar");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A failed validation or save returns false, leaving the dialog open with what the
                // user typed.
                if (salvar()) {
                    dispose();
                }
            }
        });
        painelBotoes.add(btSalvar);
        btFechar = new JButton("Fechar");
        btFechar.setName("btFechar");
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Closes without saving. Rows added or removed in the grid are dropped with the
                // in-memory header.
                dispose();
            }
        });
        painelBotoes.add(btFechar);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        // Reset so the button bar keeps its preferred height and does not take part of the extra
        // space.
        c.weighty = 0;
        getContentPane().add(painelBotoes, c);
    }

    private JTextField campoTexto(String nome) {
        JTextField campo = new JTextField();
        campo.setName(nome);
        // The document is installed before the constructor calls setText, so the loaded
        // description also passes through it.
        campo.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        return campo;
    }

    /**
     * Declared without initializers, so the values montarJanela assigns during construction are
     * not overwritten.
     */
    private JPanel painelDados;
    private JButton btSalvar;
    private JButton btFechar;
}
