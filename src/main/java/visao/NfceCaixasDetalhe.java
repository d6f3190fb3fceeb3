/*
 * Registers the PDV cash registers, each a name and the host name of its machine, listed in a
 * read-only table over an edit panel. The constructor builds the widgets, then sets the table
 * model and input rules, then loads the list, then clears the form; that order is needed because
 * the model created in carregarLayout is filled by carregarDados. Clicking a row loads that
 * register into the fields and makes it the one Salvar and Excluir act on; Novo drops it so the
 * next save creates a register. Each successful save or delete reloads the whole list and returns
 * the form to the new state.
 */
package visao;

import controle.NfceCaixaControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import modelo.NfceCaixa;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.TeclasPermitidas;

/**
 * Registers the PDV cash registers (name and host of the machine). A name or host already used by
 * another register is refused.
 */
public class NfceCaixasDetalhe extends JDialog {

    /**
     * Created in the constructor before carregarDados, which is the first method to use it.
     */
    private NfceCaixaControle controle;
    /**
     * Registers in the order they were added to the table; with no row sorter on the grid, a table
     * row index is an index into this list.
     */
    private List<NfceCaixa> lista;
    /**
     * Register being edited; null while a new one is typed.
     */
    private NfceCaixa caixa;
    /**
     * Read-only model built in carregarLayout; the constructor calls that before any rows are
     * added.
     */
    private DefaultTableModel model;

    public NfceCaixasDetalhe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        controle = new NfceCaixaControle();
        carregarLayout();
        carregarDados();
        novo();
    }

    private void initComponents() {
        painelTitulo = new JPanel();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        editNome = new JTextField();
        jLabel3 = new JLabel();
        editHost = new JTextField();
        btHostLocal = new JButton();
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        jpControle = new JPanel();
        btNovo = new JButton();
        btSalvar = new JButton();
        btExcluir = new JButton();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Caixas (PDV)");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        jLabel1.setFont(new Font("Tahoma", 1, 14));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Caixas");
        painelTitulo.add(jLabel1);
        getContentPane().add(painelTitulo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new GridBagLayout());
        jLabel2.setText("Nome do caixa");
        jPanel1.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jLabel3.setText("Nome do computador (host)");
        jPanel1.add(jLabel3, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        editNome.setColumns(20);
        jPanel1.add(editNome, new GridBagConstraints(0, 1, 1, 1, 0.5, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 5), 0, 0));
        editHost.setColumns(20);
        jPanel1.add(editHost, new GridBagConstraints(1, 1, 1, 1, 0.5, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 5), 0, 0));
        btHostLocal.setText("Este computador");
        // Fills the host with this machine's name from Biblioteca.hostName(); it goes through the
        // field's document, so the case rule set in carregarLayout applies to it as well.
        btHostLocal.addActionListener(evt -> editHost.setText(Biblioteca.hostName()));
        jPanel1.add(btHostLocal, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 5, 5, 5), 0, 0));
        getContentPane().add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        // Only a mouse click loads the selected row into the edit fields.
        grade.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                selecionar();
            }
        });
        jScrollPane1.setViewportView(grade);
        getContentPane().add(jScrollPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

        jpControle.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btNovo.setFont(new Font("Tahoma", 1, 11));
        btNovo.setText("Novo");
        btNovo.addActionListener(evt -> novo());
        jpControle.add(btNovo);
        btSalvar.setFont(new Font("Tahoma", 1, 11));
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(evt -> salvar());
        jpControle.add(btSalvar);
        btExcluir.setFont(new Font("Tahoma", 1, 11));
        btExcluir.setText("Excluir");
        btExcluir.addActionListener(evt -> excluir());
        jpControle.add(btExcluir);
        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar");
        btFechar.addActionListener(evt -> dispose());
        jpControle.add(btFechar);
        getContentPane().add(jpControle, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        setSize(600, 420);
        setLocationRelativeTo(null);
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // The duplicate check compares the stored columns with upper-cased values, so both are
        // typed in upper case.
        editNome.setDocument(new TeclasPermitidas(60, true));
        editHost.setDocument(new TeclasPermitidas(100, true));
        editNome.addFocusListener(new MudaCorFoco());
        editHost.addFocusListener(new MudaCorFoco());

        // Cells are read-only, so names and hosts are changed only through the fields and Salvar.
        model = new DefaultTableModel(new Object[]{"CÓDIGO", "NOME DO CAIXA", "HOST"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        grade.setModel(model);
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        grade.getTableHeader().setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        // Single selection, so selecionar always works with one row.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grade.getColumnModel().getColumn(0).setPreferredWidth(60);
        grade.getColumnModel().getColumn(1).setPreferredWidth(250);
        grade.getColumnModel().getColumn(2).setPreferredWidth(250);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);

        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    /**
     * Rebuilds the table from the controller on every call; setRowCount(0) empties it first, so a
     * reload after saving or deleting does not add the rows twice.
     */
    private void carregarDados() {
        lista = controle.carregarDados();
        model.setRowCount(0);
        for (NfceCaixa vo : lista) {
            model.addRow(new Object[]{vo.getCodigo(), vo.getNome(), vo.getNomeHost()});
        }
    }

    /**
     * Back to the new-register state: with caixa null, salvar builds a new NfceCaixa and excluir
     * refuses to run.
     */
    private void novo() {
        caixa = null;
        editNome.setText("");
        editHost.setText("");
        grade.clearSelection();
        editNome.requestFocus();
    }

    /**
     * Maps the selected row to lista and reads that register again by its code, so the fields show
     * the stored values, not the table text; getSelectedRow returns -1 when a click selects
     * nothing, and then the fields stay as they were.
     */
    private void selecionar() {
        int linha = grade.getSelectedRow();
        if (linha != -1) {
            caixa = controle.dadosNfceCaixa(lista.get(linha).getCodigo());
            editNome.setText(caixa.getNome());
            editHost.setText(caixa.getNomeHost());
        }
    }

    /**
     * Name and host are trimmed and stripped of accents before they are checked and stored, so "
     * Caixa 1 " is stored as "Caixa 1".
     */
    private void salvar() {
        String nome = Biblioteca.removerAcentos(editNome.getText().trim());
        String host = Biblioteca.removerAcentos(editHost.getText().trim());
        // Both fields are required; a field holding only spaces counts as empty after the trim.
        if (nome.equals("") || host.equals("")) {
            JOptionPane.showMessageDialog(this, "Informe o nome do caixa e o nome do computador!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The duplicate check gets the code of the register being edited, or 0 for a new one, so a
        // register is not matched against itself; for example, saving register 5 unchanged passes
        // 5 and is not refused.
        NfceCaixa duplicado = controle.caixaDuplicado(nome, host, caixa != null ? caixa.getCodigo() : 0);
        if (duplicado != null) {
            JOptionPane.showMessageDialog(this, "Caixa já cadastrado: " + duplicado.getNome() + " (" + duplicado.getNomeHost() + ")", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Editing reuses the loaded object, which keeps its code; a new register gets a fresh
        // object.
        NfceCaixa vo = caixa != null ? caixa : new NfceCaixa();
        vo.setNome(nome);
        vo.setNomeHost(host);
        // On success the list is reloaded and the form cleared; on failure the fields stay filled
        // so the user can retry.
        if (controle.Salvar(vo)) {
            carregarDados();
            novo();
        } else {
            JOptionPane.showMessageDialog(this, "Erro ao salvar o caixa!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Works only on a register loaded by a click; the user must confirm before anything is
     * deleted.
     */
    private void excluir() {
        if (caixa == null) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Excluir o caixa " + caixa.getNome() + "?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // A result of 0 from Excluir is shown as a register still linked to other records; the
            // list is reloaded and the form cleared in every case once the user has confirmed.
            if (controle.Excluir(caixa.getCodigo()) == 0) {
                JOptionPane.showMessageDialog(this, "O caixa possui vínculos e não pode ser excluído!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            }
            carregarDados();
            novo();
        }
    }

    private JButton btExcluir;
    private JButton btFechar;
    private JButton btHostLocal;
    private JButton btNovo;
    private JButton btSalvar;
    private JTextField editHost;
    private JTextField editNome;
    private JTable grade;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JPanel jpControle;
    private JPanel painelTitulo;
}
