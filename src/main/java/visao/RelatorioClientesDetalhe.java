/*
 * Builds a modal dialog that collects filters for a client report, packs them into a parameter map
 * and hands that map to a PDF report control. It then either previews the returned file or sends
 * it to the default printer. The constructor builds the widgets, applies configured icons and
 * colors, and fills every combo from in-memory lists and domain tables. It then checks the session
 * user's menu rights, which may hide Buscar or close the dialog. The person-type combo decides
 * which sort list the Ordenar combo shows, and the city fields are filled either by typing a code
 * or through a search dialog. Most filters travel to the report as combo indexes, so the order of
 * each backing list is part of what the report receives.
 */
package visao;

import com.toedter.calendar.JDateChooser;

import controle.CidadesControle;
import controle.PessoaTipoControle;
import controle.RelatorioClientesPdfControle;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import modelo.Cidades;
import modelo.MenuTipoUsuarios;
import modelo.PessoaTipo;

import util.Biblioteca;
import util.Config;
import util.Dominio;
import util.DominioDfe;
import util.IcePdfViewer;
import util.ItemCombo;
import util.ItemCombo2;
import util.PrintPdf;
import util.SessaoUsuario;

/**
 * Filter dialog for the client report. Each widget below is created in initComponents and read
 * only when Buscar runs carregarDados; the dialog itself never stores a result.
 */
public class RelatorioClientesDetalhe extends JDialog {

    /**
     * Starts with an empty string, so index 0 in cbSituacao means no situation chosen.
     * carregarDados sends the selected index itself, so "Ativo" goes out as 1 and "Inativo" as 2.
     */
    private List<String> situacaoLista = new ArrayList<>();
    /**
     * One of three alternative sort lists. cbPessoaTipoItemStateChanged swaps which list fills
     * cbOrdenar, so the same index means different sorts. For example, index 3 is birth date in
     * ordenarListaPf, company name in ordenarListaPj and registration date in ordenarLista.
     */
    private List<String> ordenarLista = new ArrayList<>();
    private List<String> ordenarListaPf = new ArrayList<>();
    private List<String> ordenarListaPj = new ArrayList<>();
    /**
     * Replaced in the constructor by the control's list. Its order must match cbPessoaTipo,
     * because carregarDados maps the selected index back to an entry here to get the real code.
     */
    private List<PessoaTipo> pessoaTipoLista = new ArrayList<>();

    /**
     * Field initializers run top to bottom, so this instance must be declared above dominioMesAno,
     * whose initializer calls it.
     */
    Dominio dominio = new Dominio();
    /**
     * Backs both month combos. carregarDados reads getValor at the selected combo index, which
     * only lines up because both combos are filled from this list in the same order.
     */
    private List<ItemCombo2> dominioMesAno = dominio.dominioMesesAno();

    DominioDfe dominioDfe = new DominioDfe();
    /**
     * Only each item's text reaches cbTipoContribuinte. carregarDados sends the selected index,
     * not a value taken from this list.
     */
    private List<ItemCombo> dominioTipoContribuinte = dominioDfe.dominioTipoContribuinte2();

    private JButton btBuscar;
    private JButton btCidadeImportar;
    private JButton btFechar;
    private JComboBox<String> cbMesFinal;
    private JComboBox<String> cbMesInicial;
    private JComboBox<String> cbOrdenar;
    private JComboBox cbPessoaTipo;
    private JComboBox cbSituacao;
    private JComboBox cbTipoContribuinte;
    private JTextField editCidadeCodigo;
    private JTextField editCidadeNome;
    private JTextField editCidadeUf;
    private JDateChooser editDataFim;
    private JDateChooser editDataInicio;
    /**
     * Each group makes its radio buttons mutually exclusive: three output modes here and two sort
     * directions in grupoOrdenar.
     */
    private ButtonGroup grupoImpressao;
    private ButtonGroup grupoOrdenar;
    private JLabel jLabel1;
    private JLabel jLabel18;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel32;
    private JLabel jLabel4;
    private JLabel jLabel49;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel15;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel36;
    private JPanel jPanel39;
    private JPanel jPanel40;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel66;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JTabbedPane jTabbedPane1;
    private JPanel painelTitulo;
    private JRadioButton rbCrecente;
    private JRadioButton rbDescrecente;
    private JRadioButton rbExportarExcel;
    private JRadioButton rbImpressaoDireta;
    private JRadioButton rbVisualizarImpressao;

    /**
     * Order matters here. initComponents must create the widgets before carregarLayout sets their
     * icons and color, and the string lists must be filled before the Selecao calls copy them into
     * the combos.
     */
    public RelatorioClientesDetalhe(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        carregarLayout();

        situacaoLista.add("");
        situacaoLista.add("Ativo");
        situacaoLista.add("Inativo");

        ordenarListaPf.add("");
        ordenarListaPf.add("Por Código");
        ordenarListaPf.add("Por Nome");
        ordenarListaPf.add("Por Data de Nascimento");
        ordenarListaPf.add("Por Data de Cadastro");
        ordenarListaPf.add("Por Data de Alteração");

        ordenarListaPj.add("");
        ordenarListaPj.add("Por Código");
        ordenarListaPj.add("Por Nome");
        ordenarListaPj.add("Por Razão Social");
        ordenarListaPj.add("Por Data de Cadastro");
        ordenarListaPj.add("Por Data de Alteração");

        ordenarLista.add("");
        ordenarLista.add("Por Código");
        ordenarLista.add("Por Nome");
        ordenarLista.add("Por Data de Cadastro");
        ordenarLista.add("Por Data de Alteração");

        // Loaded before pessoaTipoSelecao, which reads it. If the control returns an empty list,
        // cbPessoaTipo stays empty with selected index -1, and carregarDados then has no entry to
        // map that index to.
        pessoaTipoLista = new PessoaTipoControle().pessoaTipoCombo();
        situacaoSelecao();
        // Filling cbPessoaTipo selects its first item, which fires the item listener and already
        // loads a sort list into cbOrdenar.
        pessoaTipoSelecao();
        tipoContribuinteIcmsSelecao();
        // Sets cbOrdenar to the general list, whatever the person-type events loaded while
        // cbPessoaTipo was being filled.
        ordenarListaSelecao();
        mesAnoInicialSelecao();
        mesAnoFinalSelecao();

        // Hiding the Excel option leaves only preview and direct print to choose from.
        // rbVisualizarImpressao starts selected, so preview is the default output.
        rbExportarExcel.setVisible(false);

        // Checked after every widget exists, because the check may hide btBuscar or schedule the
        // dialog's disposal.
        permissaoAcesso("getRelClientes", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Users whose type reports full access (any getAcessoCompleto value other than 0) skip every
     * check. Otherwise the form name is looked up in the given menu rights. A match with both
     * getCadastra and getAltera at 0 hides Buscar, so the user can open the dialog but cannot run
     * the report. No match shows a denial message and closes the dialog.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        MenuTipoUsuarios menu = null;
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if (menu.getCadastra() == 0 && menu.getAltera() == 0) {
                    btBuscar.setVisible(false);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // dispose is queued on the event thread instead of being called directly, so it
                // runs later rather than in the middle of the caller's code that is still building
                // this dialog.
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
     * Builds the widget tree: a title bar, a single Dados tab holding the filter panels, and a
     * button bar, all laid out with GridBagLayout. It only creates and places widgets and wires
     * listeners to the handler methods further down.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        grupoOrdenar = new ButtonGroup();
        grupoImpressao = new ButtonGroup();
        painelTitulo = new JPanel();
        jPanel7 = new JPanel();
        jLabel18 = new JLabel();
        jPanel8 = new JPanel();
        jPanel2 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel36 = new JPanel();
        jPanel39 = new JPanel();
        jLabel2 = new JLabel();
        cbSituacao = new JComboBox<>();
        editDataInicio = new JDateChooser();
        jLabel32 = new JLabel();
        editDataFim = new JDateChooser();
        jLabel7 = new JLabel();
        jPanel40 = new JPanel();
        jLabel4 = new JLabel();
        editCidadeCodigo = new JTextField();
        btCidadeImportar = new JButton();
        editCidadeNome = new JTextField();
        editCidadeUf = new JTextField();
        jPanel66 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        cbPessoaTipo = new JComboBox<>();
        jLabel49 = new JLabel();
        cbTipoContribuinte = new JComboBox<>();
        jPanel5 = new JPanel();
        jLabel9 = new JLabel();
        cbOrdenar = new JComboBox<>();
        jPanel15 = new JPanel();
        rbCrecente = new JRadioButton();
        rbDescrecente = new JRadioButton();
        jPanel6 = new JPanel();
        rbVisualizarImpressao = new JRadioButton();
        rbImpressaoDireta = new JRadioButton();
        rbExportarExcel = new JRadioButton();
        jPanel9 = new JPanel();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        cbMesInicial = new JComboBox<>();
        cbMesFinal = new JComboBox<>();
        jLabel6 = new JLabel();
        jPanel3 = new JPanel();
        btBuscar = new JButton();
        btFechar = new JButton();

        // Closing with the window button disposes the dialog, the same effect as pressing Fechar.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(102, 204, 255));
        painelTitulo.setLayout(new GridBagLayout());

        // The fourth Color argument is an alpha of 0, a fully transparent color.
        jPanel7.setBackground(new Color(255, 255, 255, 0));
        jPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel18.setFont(new Font("Tahoma", 1, 18)); 
        jLabel18.setText("Relatório de Clientes");
        jPanel7.add(jLabel18);

        // With the default relative grid position, the title lands in the content pane's first
        // row; jPanel2 and jPanel3 are placed later in rows 1 and 2.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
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

        // jPanel2 holds only the tab pane, which takes all of its space through weights of 1.
        GridBagLayout jPanel2Layout = new GridBagLayout();
        jPanel2Layout.columnWidths = new int[]{0};
        jPanel2Layout.rowHeights = new int[]{0};
        jPanel2.setLayout(jPanel2Layout);

        jPanel36.setLayout(new GridBagLayout());

        GridBagLayout jPanel39Layout = new GridBagLayout();
        // Spacer columns and rows of 5 pixels sit between the used cells. Widgets therefore go in
        // even columns 0, 2, 4 and 6, with labels in row 0 above their fields in row 2; the other
        // filter panels follow the same pattern.
        jPanel39Layout.columnWidths = new int[]{0, 5, 0, 5, 0, 5, 0};
        jPanel39Layout.rowHeights = new int[]{0, 5, 0};
        jPanel39.setLayout(jPanel39Layout);

        jLabel2.setFont(new Font("Tahoma", 1, 11)); 
        jLabel2.setText("Situação:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel39.add(jLabel2, gridBagConstraints);

        cbSituacao.setFont(new Font("Tahoma", 1, 11)); 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel39.add(cbSituacao, gridBagConstraints);

        editDataInicio.setFont(new Font("Tahoma", 1, 11)); 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 50;
        jPanel39.add(editDataInicio, gridBagConstraints);

        jLabel32.setFont(new Font("Tahoma", 1, 11)); 
        jLabel32.setText("até");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel39.add(jLabel32, gridBagConstraints);

        editDataFim.setFont(new Font("Tahoma", 1, 11)); 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 50;
        jPanel39.add(editDataFim, gridBagConstraints);

        jLabel7.setFont(new Font("Tahoma", 1, 11)); 
        jLabel7.setText("Data de Cadastro:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans columns 0 to 4, so this label covers both date pickers and the "até" label between
        // them.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel39.add(jLabel7, gridBagConstraints);

        // Inside jPanel36 the filter groups stack by gridy: dates and situation at 0, person and
        // contributor type at 1, birthday months at 2, city at 3, sort at 4, output mode at 5 and
        // the empty jPanel66 at 6.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel36.add(jPanel39, gridBagConstraints);

        GridBagLayout jPanel40Layout = new GridBagLayout();
        jPanel40Layout.columnWidths = new int[]{0, 5, 0, 5, 0, 5, 0};
        jPanel40Layout.rowHeights = new int[]{0, 5, 0};
        jPanel40.setLayout(jPanel40Layout);

        jLabel4.setFont(new Font("Tahoma", 1, 11)); 
        jLabel4.setText("Cidade:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel40.add(jLabel4, gridBagConstraints);

        editCidadeCodigo.setFont(new Font("Tahoma", 1, 11)); 
        // Leaving the code field runs buscarCidade, so a typed code is resolved to name and UF
        // without pressing a button.
        editCidadeCodigo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                editCidadeCodigoFocusLost(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 50;
        jPanel40.add(editCidadeCodigo, gridBagConstraints);

        btCidadeImportar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_search.png"))); 
        btCidadeImportar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btCidadeImportarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel40.add(btCidadeImportar, gridBagConstraints);

        // Name and UF are read-only and cannot take focus. They are filled only by buscarCidade or
        // by the search dialog.
        editCidadeNome.setEditable(false);
        editCidadeNome.setFont(new Font("Tahoma", 1, 11)); 
        editCidadeNome.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel40.add(editCidadeNome, gridBagConstraints);

        editCidadeUf.setEditable(false);
        editCidadeUf.setFont(new Font("Tahoma", 1, 11)); 
        editCidadeUf.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        jPanel40.add(editCidadeUf, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel36.add(jPanel40, gridBagConstraints);

        // jPanel66 is empty and is the only child of jPanel36 with a weighty of 1. It takes the
        // spare height and keeps the filter groups packed at the top.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        jPanel36.add(jPanel66, gridBagConstraints);

        GridBagLayout jPanel1Layout = new GridBagLayout();
        jPanel1Layout.columnWidths = new int[]{0, 5, 0};
        jPanel1Layout.rowHeights = new int[]{0, 5, 0};
        jPanel1.setLayout(jPanel1Layout);

        jLabel1.setFont(new Font("Tahoma", 1, 11)); 
        jLabel1.setText("Tipo de Pessoa:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel1, gridBagConstraints);

        cbPessoaTipo.setFont(new Font("Tahoma", 1, 11)); 
        // Both listeners are wired, but only the item listener does any work. It reloads cbOrdenar
        // on each selection event.
        cbPessoaTipo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbPessoaTipoItemStateChanged(evt);
            }
        });
        cbPessoaTipo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbPessoaTipoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(cbPessoaTipo, gridBagConstraints);

        jLabel49.setFont(new Font("Tahoma", 1, 11)); 
        jLabel49.setText("Tipo de Contribuinte:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel1.add(jLabel49, gridBagConstraints);

        cbTipoContribuinte.setFont(new Font("Tahoma", 1, 11)); 
        cbTipoContribuinte.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbTipoContribuinteItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel1.add(cbTipoContribuinte, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel36.add(jPanel1, gridBagConstraints);

        GridBagLayout jPanel5Layout = new GridBagLayout();
        jPanel5Layout.columnWidths = new int[]{0, 5, 0};
        jPanel5Layout.rowHeights = new int[]{0, 5, 0};
        jPanel5.setLayout(jPanel5Layout);

        jLabel9.setFont(new Font("Tahoma", 1, 11)); 
        jLabel9.setText("Ordenar:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_START;
        jPanel5.add(jLabel9, gridBagConstraints);

        cbOrdenar.setFont(new Font("Tahoma", 1, 11)); 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel5.add(cbOrdenar, gridBagConstraints);

        jPanel15.setBorder(BorderFactory.createTitledBorder(""));
        jPanel15.setLayout(new GridBagLayout());

        // Crescente starts selected, so tipoOrdem defaults to 1.
        grupoOrdenar.add(rbCrecente);
        rbCrecente.setFont(new Font("Tahoma", 1, 11)); 
        rbCrecente.setSelected(true);
        rbCrecente.setText("Crescente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        jPanel15.add(rbCrecente, gridBagConstraints);

        grupoOrdenar.add(rbDescrecente);
        rbDescrecente.setFont(new Font("Tahoma", 1, 11)); 
        rbDescrecente.setText("Decrescente");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel15.add(rbDescrecente, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel5.add(jPanel15, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel36.add(jPanel5, gridBagConstraints);

        // carregarDados checks this group in a fixed order: Excel first, then preview, then direct
        // print.
        grupoImpressao.add(rbVisualizarImpressao);
        rbVisualizarImpressao.setFont(new Font("Tahoma", 1, 11)); 
        rbVisualizarImpressao.setSelected(true);
        rbVisualizarImpressao.setText("Visualizar Impressão");
        jPanel6.add(rbVisualizarImpressao);

        grupoImpressao.add(rbImpressaoDireta);
        rbImpressaoDireta.setFont(new Font("Tahoma", 1, 11)); 
        rbImpressaoDireta.setText("Impressão Direta");
        jPanel6.add(rbImpressaoDireta);

        grupoImpressao.add(rbExportarExcel);
        rbExportarExcel.setFont(new Font("Tahoma", 1, 11)); 
        rbExportarExcel.setText("Exportar para Excel");
        jPanel6.add(rbExportarExcel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel36.add(jPanel6, gridBagConstraints);

        jPanel9.setBorder(BorderFactory.createTitledBorder(null, "Aniversário / Abertura", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11))); // NOI18N

        GridBagLayout jPanel9Layout = new GridBagLayout();
        jPanel9Layout.columnWidths = new int[]{0, 5, 0, 5, 0};
        jPanel9Layout.rowHeights = new int[]{0, 5, 0};
        jPanel9.setLayout(jPanel9Layout);

        jLabel3.setFont(new Font("Tahoma", 1, 11)); 
        jLabel3.setText("Mês Inicial:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel9.add(jLabel3, gridBagConstraints);

        jLabel5.setFont(new Font("Tahoma", 1, 11)); 
        jLabel5.setText("Mês Final:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel9.add(jLabel5, gridBagConstraints);

        cbMesInicial.setFont(new Font("Tahoma", 1, 11)); 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel9.add(cbMesInicial, gridBagConstraints);

        cbMesFinal.setFont(new Font("Tahoma", 1, 11)); 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel9.add(cbMesFinal, gridBagConstraints);

        jLabel6.setFont(new Font("Tahoma", 1, 11)); 
        jLabel6.setText("até");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        jPanel9.add(jLabel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel36.add(jPanel9, gridBagConstraints);

        // This is the only tab; every filter lives on jPanel36.
        jTabbedPane1.addTab("Dados", jPanel36);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jTabbedPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel2, gridBagConstraints);

        btBuscar.setFont(new Font("Tahoma", 1, 11)); 
        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        jPanel3.add(btBuscar);

        btFechar.setFont(new Font("Tahoma", 1, 11)); 
        btFechar.setText("Fechar");
        btFechar.addActionListener(new ActionListener() {
            @Override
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

        // Sets a fixed size of 616 by 538. A null argument to setLocationRelativeTo centers the
        // dialog on the screen.
        setSize(new Dimension(616, 538));
        setLocationRelativeTo(null);
    }

    /**
     * The report is built inside this event handler, so the dialog waits for carregarDados to
     * return before it handles further input.
     */
    private void btBuscarActionPerformed(ActionEvent evt) {
        carregarDados();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void editCidadeCodigoFocusLost(FocusEvent evt) {
        buscarCidade();
    }

    /**
     * Opens the city search dialog and carries on after setVisible returns. A non-null getCidade
     * fills the code, name and state abbreviation; a null result leaves the fields as they were.
     */
    private void btCidadeImportarActionPerformed(ActionEvent evt) {
        CidadesImportar janela = new CidadesImportar(null, true);
        janela.setVisible(true);
        if (janela.getCidade() != null) {
            editCidadeCodigo.setText(janela.getCidade().getCodigo().toString());
            editCidadeNome.setText(janela.getCidade().getDescricao());
            editCidadeUf.setText(janela.getCidade().getEstados().getSigla());
        }
    }

    private void cbTipoContribuinteItemStateChanged(ItemEvent evt) {
    }

    /**
     * Selected index 1 loads ordenarListaPf, 2 loads ordenarListaPj, and any other index,
     * including -1 when nothing is selected, loads ordenarLista. A selection change delivers both
     * a deselection and a selection event, so cbOrdenar may be rebuilt more than once. Each
     * rebuild leaves it on its first, empty entry, which clears any sort already picked.
     */
    private void cbPessoaTipoItemStateChanged(ItemEvent evt) {
        if (cbPessoaTipo.getSelectedIndex() == 1) {
            ordenarListaPfSelecao();
        } else if (cbPessoaTipo.getSelectedIndex() == 2) {
            ordenarListaPjSelecao();
        } else {
            ordenarListaSelecao();
        }
    }

    private void cbPessoaTipoActionPerformed(ActionEvent evt) {
    }

    /**
     * Must run after initComponents. It sets the window icon from Config, optionally puts icons on
     * Fechar and Buscar, and replaces the title color set in initComponents with
     * Config.PAINEL_TITULO_COR_FUNDO.
     */
    private void carregarLayout() {
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());

        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
        }

        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);

    }

    /**
     * Each Selecao method clears its combo and refills it in list order. That keeps combo indexes
     * equal to list indexes, which carregarDados relies on. cbOrdenar has no listeners, so these
     * refills trigger nothing else.
     */
    public void ordenarListaSelecao() {
        cbOrdenar.removeAllItems();
        for (int i = 0; i < ordenarLista.size(); i++) {
            cbOrdenar.addItem(ordenarLista.get(i));
        }
    }

    public void ordenarListaPfSelecao() {
        cbOrdenar.removeAllItems();
        for (int i = 0; i < ordenarListaPf.size(); i++) {
            cbOrdenar.addItem(ordenarListaPf.get(i));
        }
    }

    public void ordenarListaPjSelecao() {
        cbOrdenar.removeAllItems();
        for (int i = 0; i < ordenarListaPj.size(); i++) {
            cbOrdenar.addItem(ordenarListaPj.get(i));
        }
    }

    public void situacaoSelecao() {
        cbSituacao.removeAllItems();
        for (int i = 0; i < situacaoLista.size(); i++) {
            cbSituacao.addItem(situacaoLista.get(i));
        }
    }

    /**
     * Only descriptions are shown; carregarDados recovers the code by index into pessoaTipoLista.
     * Clearing and refilling this combo can fire its item listener, which reloads cbOrdenar.
     */
    public void pessoaTipoSelecao() {
        cbPessoaTipo.removeAllItems();
        for (int i = 0; i < pessoaTipoLista.size(); i++) {
            cbPessoaTipo.addItem(pessoaTipoLista.get(i).getDescricao());
        }
    }

    /**
     * Shows only getTexto, so this dialog never uses the ItemCombo values; the report receives the
     * index instead.
     */
    public void tipoContribuinteIcmsSelecao() {
        cbTipoContribuinte.removeAllItems();
        for (ItemCombo lista : dominioTipoContribuinte) {
            cbTipoContribuinte.addItem(lista.getTexto());
        }
    }

    /**
     * Both month combos draw on the same dominioMesAno list, so the same index in either combo
     * maps to the same entry in carregarDados.
     */
    public void mesAnoInicialSelecao() {
        cbMesInicial.removeAllItems();
        for (ItemCombo2 lista : dominioMesAno) {
            cbMesInicial.addItem(lista.getTexto());
        }
    }

    public void mesAnoFinalSelecao() {
        cbMesFinal.removeAllItems();
        for (ItemCombo2 lista : dominioMesAno) {
            cbMesFinal.addItem(lista.getTexto());
        }
    }

    /**
     * A blank code clears all three city fields. Otherwise the trimmed text is parsed with
     * Integer.parseInt and looked up through CidadesControle, and the three fields are then
     * written from the result. For example, input " 42 " matching a city whose code is 42 shows 42
     * in the code field, with name and UF taken from that city.
     */
    public void buscarCidade() {
        if (!editCidadeCodigo.getText().trim().isEmpty()) {
            CidadesControle controle = new CidadesControle();
            Cidades cidade = new Cidades();
            // Starts empty, so a lookup that yields no usable code writes an empty code field
            // back.
            String cidadeCodigo = "";
            try {
                cidade = controle.dadosCidade(Integer.parseInt(editCidadeCodigo.getText().trim()));
                // A code of 0 or null is written back as an empty code field. Any other code is
                // written back in plain decimal form.
                if (cidade.getCodigo() == 0 || cidade.getCodigo() == null) {
                    cidadeCodigo = "";
                } else {
                    cidadeCodigo = Integer.toString(cidade.getCodigo());
                }
            } catch (NullPointerException e) {
                editCidadeCodigo.setText("");
                editCidadeNome.setText("");
                editCidadeUf.setText("");
            }

            editCidadeCodigo.setText(cidadeCodigo);
            editCidadeNome.setText(cidade.getDescricao());
            editCidadeUf.setText(cidade.getEstados().getSigla());
        } else {
            editCidadeCodigo.setText("");
            editCidadeNome.setText("");
            editCidadeUf.setText("");
        }
    }

    /**
     * Collects every filter into an untyped map under fixed string keys. It then has the report
     * control produce the PDF and either opens the file in the viewer or sends it to the default
     * printer. The dialog stays open afterwards, so the user can run further reports.
     */
    public void carregarDados() {
        // Maps the person-type combo index back to pessoaTipoLista to send the real code rather
        // than the index. For example, selecting the second entry sends
        // pessoaTipoLista.get(1).getCodigo().
        int pessoaTipoCodigo = pessoaTipoLista.get(cbPessoaTipo.getSelectedIndex()).getCodigo();

        Map parametrosBusca = new HashMap();
        // The dates are passed exactly as the choosers hold them; this method does not compare
        // them with each other.
        parametrosBusca.put("dataInicio", editDataInicio.getDate());
        parametrosBusca.put("dataFim", editDataFim.getDate());
        // Month bounds use getValor of the matching dominioMesAno entry, not the displayed text or
        // the index.
        parametrosBusca.put("mesInicial", dominioMesAno.get(cbMesInicial.getSelectedIndex()).getValor());
        parametrosBusca.put("mesFinal", dominioMesAno.get(cbMesFinal.getSelectedIndex()).getValor());
        // Sent as a raw index: 0 for the blank entry, 1 for Ativo, 2 for Inativo.
        parametrosBusca.put("situacaoCodigo", cbSituacao.getSelectedIndex());
        parametrosBusca.put("pessoaTipoCodigo", pessoaTipoCodigo);
        // Also a raw index, following the order of dominioTipoContribuinte.
        parametrosBusca.put("tipoContribuinteCodigo", cbTipoContribuinte.getSelectedIndex());
        // The city code goes as the field text, which is an empty string when no city is set.
        parametrosBusca.put("cidadeCodigo", editCidadeCodigo.getText());
        // The index within whichever sort list cbOrdenar currently holds, so its meaning depends
        // on the selected person type. 0 is the blank entry in every list.
        parametrosBusca.put("ordenar", cbOrdenar.getSelectedIndex());
        // 1 for Crescente and 2 for Decrescente. Exactly one is always selected, because of the
        // button group and the initial selection.
        parametrosBusca.put("tipoOrdem", (rbCrecente.isSelected() ? 1 : 2));
        try {
            if (rbExportarExcel.isSelected()) {
                JFileChooser fileChooser = new JFileChooser();
                fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                fileChooser.showOpenDialog(this);
                File diretorio = fileChooser.getSelectedFile();
                if (diretorio.isDirectory()) {
                }
            } else { // relatorio de clientes
                // The report control builds the PDF from the map and returns it as a File. The
                // output modes below use it by absolute path for preview or by stream for
                // printing.
                File file = new RelatorioClientesPdfControle().relatorioClientes(parametrosBusca);

                if (rbVisualizarImpressao.isSelected()) {
                    IcePdfViewer.view(file.getAbsolutePath());
                } else if (rbImpressaoDireta.isSelected()) {
                    // Direct print streams the file to PrintPdf, together with its name and the
                    // printer that Biblioteca reports as default.
                    FileInputStream fis = new FileInputStream(file);
                    PrintPdf printPDFFile = new PrintPdf(fis, file.getName(), Biblioteca.retornaImpressoraPadrao());
                    printPDFFile.print();
                }
            }
        } catch (PrinterException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
