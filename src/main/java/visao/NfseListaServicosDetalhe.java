/*
 * Shows every NFS-e service row in a grid and edits one row at a time in the form above it. The
 * field servico holds the row being edited. mostrar fills the form from a row and points servico
 * at it, and both a grid click and Novo go through it. salvar and excluir act on servico, then
 * blank the form and reload the grid through carregarDados. The ... button opens
 * ItemListaLcImportar and copies the chosen item LC, its CNAE and its description into the form.
 * montarJanela must run before any row is placed, because adicionar writes into painelDados, which
 * montarJanela creates.
 */
package visao;

import controle.NfseListaServicosControle;

import infra.NfseListaServicosTableModel;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import modelo.NfseListaServicos;

import util.Config;
import util.MudaCorFoco;
import util.TeclasPermitidas;

/**
 * Dialog that keeps the NFS-e service list (item LC x CNAE x NBS): every row in a grid, a form to
 * add or edit one, refusal of a repeated CNAE + item LC, and one row marked as the default.
 */
public class NfseListaServicosDetalhe extends JDialog {
    private NfseListaServicosControle controle = new NfseListaServicosControle();
    private NfseListaServicosTableModel model = new NfseListaServicosTableModel();
    /**
     * Rows as last read by carregarDados. The grid model is filled from this list in the same
     * order, so a grid row index is also an index into this list.
     */
    private List<NfseListaServicos> lista;
    /**
     * Row the form is editing; salvar writes the form into this very object. A null codigo marks a
     * row not yet stored, which excluir refuses to send.
     */
    private NfseListaServicos servico = new NfseListaServicos();
    private JTable grade;
    private JTextField editItemLc;
    private JTextField editCnae;
    private JTextField editNbsNacional;
    private JTextField editNbs;
    private JTextField editDescricao;
    private JCheckBox ckPadrao;

    public NfseListaServicosDetalhe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must come first: it creates painelDados and btSalvar, which the next line and every
        // adicionar call use.
        montarJanela("Lista de Serviços");
        btSalvar.setText("Gravar");
        editItemLc = campo("editItemLc");
        JPanel painelItem = new JPanel(new java.awt.BorderLayout());
        painelItem.add(editItemLc, java.awt.BorderLayout.CENTER);
        JButton btItem = new JButton("...");
        // The listener reads editCnae and editDescricao when clicked. By then the constructor has
        // assigned them below, although they are still null at this point.
        btItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ItemListaLcImportar janela = new ItemListaLcImportar(null, true);
                janela.setVisible(true);
                // A null item means the import dialog closed without a choice, and the form is
                // left as it was. The CNAE field is only overwritten when the chosen item has a
                // CNAE, so an item without one keeps what was typed.
                if (janela.getItemListaLc() != null) {
                    editItemLc.setText(janela.getItemListaLc().getItemLc());
                    if (janela.getItemListaLc().getCnae() != null) {
                        editCnae.setText(janela.getItemListaLc().getCnae().getCnae());
                    }
                    editDescricao.setText(janela.getItemListaLc().getDescricao());
                }
            }
        });
        painelItem.add(btItem, java.awt.BorderLayout.EAST);
        editCnae = campo("editCnae");
        editNbsNacional = campo("editNbsNacional");
        editNbs = campo("editNbs");
        editDescricao = campoTexto("editDescricao");
        ckPadrao = new JCheckBox("Serviço padrão");
        ckPadrao.setName("ckPadrao");
        adicionar("Item LC:", painelItem, 0);
        adicionar("CNAE:", editCnae, 1);
        adicionar("Código de tributação nacional:", editNbsNacional, 2);
        adicionar("NBS:", editNbs, 3);
        adicionar("Descrição:", editDescricao, 4);
        adicionar("", ckPadrao, 5);

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton btNovo = new JButton("Novo");
        btNovo.setName("btNovo");
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Blanks the form and binds it to a fresh row with no codigo, so the next Gravar
                // inserts rather than edits.
                mostrar(new NfseListaServicos());
            }
        });
        botoes.add(btNovo);
        JButton btExcluir = new JButton("Excluir");
        btExcluir.setName("btExcluir");
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excluir();
            }
        });
        botoes.add(btExcluir);
        adicionar("", botoes, 6);

        grade = new JTable(model);
        grade.setName("grade");
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // getSelectedRow gives -1 when nothing is selected. With single selection only one
                // index is read, and it is used directly on lista because the model rows follow
                // the list order.
                if (grade.getSelectedRow() != -1) {
                    mostrar(lista.get(grade.getSelectedRow()));
                }
            }
        });
        JScrollPane rolagem = new JScrollPane(grade);
        rolagem.setPreferredSize(new java.awt.Dimension(700, 250));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        // Row 7 sits below the six form rows (0 to 5) and the button row (6). Weight 1 on both
        // axes lets the grid take any extra space when the dialog grows.
        c.gridy = 7;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(5, 10, 0, 10);
        painelDados.add(rolagem, c);
        // Fills lista and the model before the dialog can be shown, so the first grid click always
        // has a list to index.
        carregarDados();
        setSize(800, 600);
        setLocationRelativeTo(null);
    }

    /**
     * Reloads the whole list from the controller and replaces every model row. lista and the grid
     * stay aligned by index, and this is called after each store and each delete.
     */
    private void carregarDados() {
        lista = controle.carregarDados();
        model.limpar();
        model.addListaNfseListaServicos(lista);
    }

    /**
     * Binds the form to vo. padrao counts as set only when it equals 1, so null or any other value
     * leaves the box clear.
     */
    private void mostrar(NfseListaServicos vo) {
        servico = vo;
        editItemLc.setText(vo.getItemLc());
        editCnae.setText(vo.getCnae());
        editNbsNacional.setText(vo.getNbsNacional());
        editNbs.setText(vo.getNbs());
        editDescricao.setText(vo.getDescricao());
        ckPadrao.setSelected(vo.getPadrao() != null && vo.getPadrao() == 1);
    }

    private void excluir() {
        // A blank form (after Novo, a save or a delete) has no codigo, so nothing is sent to the
        // controller.
        if (servico.getCodigo() == null) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um serviço!");
        } else if (controle.Excluir(servico.getCodigo()) == 0) {
            JOptionPane.showMessageDialog(null, "O serviço não pode ser removido pois possui vínculos no sistema!");
        } else {
            // The form is blanked before the reload, so servico no longer points at the removed
            // row.
            mostrar(new NfseListaServicos());
            carregarDados();
        }
    }

    /**
     * Stores the form and stays open for the next entry (returns false so Gravar does not close
     * the dialog). Marking a row as default clears the mark on every other row first.
     */
    private boolean salvar() {
        // Item LC and description are the only required fields. Blank or whitespace-only text
        // fails the check, and CNAE, the national code and NBS may stay empty.
        if (editItemLc.getText().trim().equals("") || editDescricao.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha os campos: Item LC e Descrição!");
            editItemLc.requestFocus();
            return false;
        }
        // The row's own codigo goes to the duplicate check together with the trimmed CNAE and item
        // LC. A row not yet stored sends 0.
        int codigo = servico.getCodigo() != null ? servico.getCodigo() : 0;
        if (controle.dadosListaServicosDuplicado(editCnae.getText().trim(), editItemLc.getText().trim(), codigo) != null) {
            JOptionPane.showMessageDialog(null, "Já existe um serviço com este item LC e este CNAE!");
            editItemLc.requestFocus();
            return false;
        }
        // The reset runs before this row is stored, so the 1 set below for this row is written
        // after it.
        if (ckPadrao.isSelected()) {
            controle.atualizarPadraoListaServicos(0);
        }
        servico.setItemLc(editItemLc.getText().trim());
        servico.setCnae(editCnae.getText().trim());
        servico.setNbsNacional(editNbsNacional.getText().trim());
        servico.setNbs(editNbs.getText().trim());
        servico.setDescricao(editDescricao.getText().trim());
        // Stored as 1 or 0, which is the value mostrar tests against 1.
        servico.setPadrao(ckPadrao.isSelected() ? 1 : 0);
        if (!controle.Salvar(servico)) {
            JOptionPane.showMessageDialog(null, "Erro ao salvar o serviço!");
            return false;
        }
        // After a store the form is blanked, so the next Gravar adds a new row instead of editing
        // the one just saved.
        mostrar(new NfseListaServicos());
        carregarDados();
        return false;
    }

    /**
     * Puts a label and its field on one row of the form.
     */
    private void adicionar(String rotulo, JComponent campo, int linha) {
        adicionar(painelDados, rotulo, campo, linha);
    }

    /**
     * The label goes in column 0, anchored west. The component goes in column 1 and stretches
     * across the spare width. Only plain text fields get the MudaCorFoco focus listener, so the
     * item LC panel, the check box and the button row do not.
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
        if (campo instanceof JTextField) {
            campo.addFocusListener(new MudaCorFoco());
        }
    }

    /**
     * Title bar, the form panel and the Salvar / Fechar buttons.
     */
    private void montarJanela(String titulo) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(titulo);
        // The icon file is read from the classpath folder /imagens/, using the name held in
        // Config.
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel labelTitulo = new JLabel(titulo);
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        // One constraint object is reused for the three parts. gridy is left at its default, so
        // the title, the form and the buttons stack in the order they are added.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        getContentPane().add(painelTitulo, c);
        painelDados = new JPanel(new GridBagLayout());
        // Only the form panel takes spare height. weighty is set back to 0 before the button row
        // is added.
        c.weighty = 1.0;
        getContentPane().add(painelDados, c);
        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btSalvar.setName("btSalvar");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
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
                dispose();
            }
        });
        painelBotoes.add(btFechar);
        // Icons are added only when Config asks for them; the text labels stay either way.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        c.weighty = 0;
        getContentPane().add(painelBotoes, c);
    }

    private JTextField campoTexto(String nome) {
        JTextField campo = new JTextField();
        campo.setName(nome);
        // Only the description field gets a TeclasPermitidas document built from
        // Config.FORM_CAIXA_ALTA; the other fields keep the default document.
        campo.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        return campo;
    }

    private JTextField campo(String nome) {
        JTextField campo = new JTextField();
        campo.setName(nome);
        return campo;
    }

    /**
     * Created in montarJanela; every form row and the grid are added to it.
     */
    private JPanel painelDados;
    private JButton btSalvar;
    private JButton btFechar;
}
