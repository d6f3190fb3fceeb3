/*
 * Collects the filters for three product reports, turns them into a parameter map and has
 * RelatorioProdutosPdfControle build the matching PDF, which Visualizar opens in the viewer. The
 * constructor builds the components first and then fills the group, brand and item-type combos
 * from the lists it keeps. Combo and list indexes therefore line up when gerarRelatorio reads
 * them.
 */
package visao;

import com.toedter.calendar.JDateChooser;

import controle.GruposControle;
import controle.MarcasControle;
import controle.RelatorioProdutosPdfControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.Grupos;
import modelo.Marcas;

import util.Config;
import util.Dominio;
import util.IcePdfViewer;
import util.ItemCombo2;
import util.SomenteNumeros;

/**
 * Asks the filters of the product reports (purchasing, stock, inventory) and shows the PDF made by
 * RelatorioProdutosPdfControle in the viewer.
 */
@SuppressWarnings("unchecked")
public class RelatorioProdutosDetalhe extends JDialog {
    /**
     * Kept in the same order as cbGrupo so a selected index maps back to a group code; the same
     * holds for listaMarcas with cbMarca and listaTipoItem with cbTipoItem.
     */
    private List<Grupos> listaGrupos;
    private List<Marcas> listaMarcas;
    private List<ItemCombo2> listaTipoItem;

    public RelatorioProdutosDetalhe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Limits the supplier code to ten digits.
        editFornecedor.setDocument(new SomenteNumeros(10));
        listaGrupos = new GruposControle().gruposCombo();
        for (Grupos g : listaGrupos) cbGrupo.addItem(g);
        listaMarcas = new MarcasControle().marcasCombo();
        for (Marcas m : listaMarcas) cbMarca.addItem(m);
        listaTipoItem = new Dominio().efdTipoItem();
        for (ItemCombo2 i : listaTipoItem) cbTipoItem.addItem(i);
    }

    /**
     * Places a bold label in column 0 and the component in column 1 of the given row, and only the
     * component column stretches. An empty label, as for the NCM checkbox, keeps that row aligned
     * with the others.
     */
    private void campo(JPanel painel, int linha, String rotulo, JComponent componente) {
        JLabel label = new JLabel(rotulo);
        label.setFont(new Font("Tahoma", 1, 11));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = linha;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        painel.add(label, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = linha;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        painel.add(componente, gridBagConstraints);
    }

    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Relatórios de Produtos");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Relatórios de Produtos");
        titulo.setFont(new Font("Tahoma", 1, 18));
        painelTitulo.add(titulo);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        // The position of these entries is the index that gerarRelatorio switches on: 0
        // purchasing, 1 stock, 2 inventory.
        cbRelatorio = new JComboBox<>(new String[]{"Compras", "Estoque", "Inventário"});
        editFornecedor = new JTextField();
        cbGrupo = new JComboBox<>();
        cbMarca = new JComboBox<>();
        cbSituacao = new JComboBox<>(new String[]{"Todos", "Ativos", "Inativos"});
        cbEstoque = new JComboBox<>(new String[]{"Todos", "Positivo", "Negativo"});
        cbOrdenar = new JComboBox<>(new String[]{"Estoque", "Código", "Descrição"});
        cbOrdem = new JComboBox<>(new String[]{"Crescente", "Decrescente"});
        cbTipoItem = new JComboBox<>();
        ckComNcm = new JCheckBox("Somente produtos com NCM");
        editDataEstoque = new JDateChooser();
        campo(jPanel1, 0, "Relatório:", cbRelatorio);
        campo(jPanel1, 1, "Fornecedor (código):", editFornecedor);
        campo(jPanel1, 2, "Grupo:", cbGrupo);
        campo(jPanel1, 3, "Marca:", cbMarca);
        campo(jPanel1, 4, "Situação:", cbSituacao);
        campo(jPanel1, 5, "Estoque:", cbEstoque);
        campo(jPanel1, 6, "Ordenar por:", cbOrdenar);
        campo(jPanel1, 7, "Ordem:", cbOrdem);
        campo(jPanel1, 8, "Tipo do item (inventário):", cbTipoItem);
        campo(jPanel1, 9, "Estoque em (inventário):", editDataEstoque);
        campo(jPanel1, 10, "", ckComNcm);
        // The default sort is the third entry, Descrição, which gerarRelatorio sends as ordenar 3.
        cbOrdenar.setSelectedIndex(2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        JPanel jpControle = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btVisualizar = new JButton("Visualizar");
        btVisualizar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A null file means the controller could not make the report; in that case the
                // error is shown instead of the viewer.
                File file = gerarRelatorio();
                if (file != null) {
                    IcePdfViewer.view(file.getAbsolutePath());
                } else {
                    JOptionPane.showMessageDialog(null, "Erro ao gerar o relatório!");
                }
            }
        });
        jpControle.add(btVisualizar);
        btFechar = new JButton("Fechar");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        jpControle.add(btFechar);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(jpControle, gridBagConstraints);

        setSize(520, 460);
        setLocationRelativeTo(null);
    }

    /**
     * The chosen report as a PDF file, or null when it could not be made.
     */
    private File gerarRelatorio() {
        // All filters go into the map, whichever report is chosen.
        Map parametros = new HashMap();
        parametros.put("fornecedorCodigo", editFornecedor.getText().trim());
        // Index 0 of the group, brand and item-type combos sends an empty string, meaning no
        // filter; any other index sends the value from the matching list entry.
        parametros.put("grupoCodigo", cbGrupo.getSelectedIndex() > 0 ? listaGrupos.get(cbGrupo.getSelectedIndex()).getCodigo() : "");
        parametros.put("marcaCodigo", cbMarca.getSelectedIndex() > 0 ? listaMarcas.get(cbMarca.getSelectedIndex()).getCodigo() : "");
        // The fixed combos are sent 1-based: Situação Inativos is index 2 and goes as 3, and Ordem
        // Decrescente is index 1 and goes as 2.
        parametros.put("situacaoCodigo", cbSituacao.getSelectedIndex() + 1);
        parametros.put("tipoEstoqueCodigo", cbEstoque.getSelectedIndex() + 1);
        parametros.put("ordenar", cbOrdenar.getSelectedIndex() + 1);
        parametros.put("tipoOrdem", cbOrdem.getSelectedIndex() + 1);
        parametros.put("tipoItem", cbTipoItem.getSelectedIndex() > 0 ? listaTipoItem.get(cbTipoItem.getSelectedIndex()).getValor() : "");
        parametros.put("comNcm", ckComNcm.isSelected() ? 1 : 0);
        // Null when no date has been picked in the chooser.
        parametros.put("inventarioDataEstoque", editDataEstoque.getDate());
        RelatorioProdutosPdfControle controle = new RelatorioProdutosPdfControle();
        // Index 1 gives the stock report and 2 the inventory report; 0 (Compras) falls to the
        // default product report.
        switch (cbRelatorio.getSelectedIndex()) {
            case 1:
                return controle.relatorioEstoque(parametros);
            case 2:
                return controle.relatorioEstoqueInventario(parametros);
            default:
                return controle.relatorioProdutos(parametros);
        }
    }

    private JButton btFechar;
    private JButton btVisualizar;
    private JComboBox<String> cbEstoque;
    private JComboBox<Grupos> cbGrupo;
    private JComboBox<Marcas> cbMarca;
    private JComboBox<String> cbOrdem;
    private JComboBox<String> cbOrdenar;
    private JComboBox<String> cbRelatorio;
    private JComboBox<String> cbSituacao;
    private JComboBox<ItemCombo2> cbTipoItem;
    private JCheckBox ckComNcm;
    private JDateChooser editDataEstoque;
    private JTextField editFornecedor;
    private JPanel painelTitulo;
}
