/*
 * Shows a modal form for one nota fiscal of a CT-e and writes the typed values back into the
 * CteDocNf passed in. The constructor builds the widgets, fills them from item when acao is "A",
 * and then rebuilds both unit tables from item's lists. Transport units are added and changed
 * through a nested modal CteDocNfUnidadeTransporteDetalhe that receives this dialog. Cargo units
 * are added inline from the bottom bar. Either kind is removed through a shared delete routine
 * that maps the selected table row to a list index. Header fields reach item only when Salvar
 * passes validation, but unit list changes apply to item at once and Cancelar does not undo them.
 */
package visao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import com.toedter.calendar.JDateChooser;

import modelo.CteDocNf;
import modelo.CteDocNfCarga;
import modelo.CteDocNfTransporte;

import util.Biblioteca;
import util.Config;
import util.DominioCte;
import util.ItemCombo;
import util.ItemCombo2;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * One transported paper NF (model 01/1A or 04) of a CT-e with its transport units (edited in
 * CteDocNfUnidadeTransporteDetalhe, which reads the public field item) and cargo units. Changes go
 * to item; salvo tells the caller that Salvar was pressed.
 */
public class CteDocNfDetalhe extends JDialog {

    public CteDocNf item;
    public boolean salvo = false;
    /**
     * Mode flag: "A" loads item into the fields; any other value (the code passes "I" to the child
     * dialog for new records) leaves them blank.
     */
    private String acao;
    private DominioCte dominio = new DominioCte();
    /**
     * Both domain lists are index-aligned with their combos, because each combo is filled in list
     * order; a combo's selected index is used directly as an index into its list.
     */
    private List<ItemCombo2> dominioModelo = dominio.modeloNotaFiscal();
    private List<ItemCombo> dominioTipoUnidadeCarga = dominio.tipoUnidadeCarga();
    JComboBox<String> cbModelo;
    JTextField txtSerie;
    JTextField txtNumero;
    JDateChooser dtEmissao;
    JTextField txtCfop;
    JTextField txtValorBcIcms;
    JTextField txtValorIcms;
    JTextField txtValorBcIcmsSt;
    JTextField txtValorIcmsSt;
    JTextField txtValorProdutos;
    JTextField txtValorNf;
    JTextField txtPeso;
    JTextField txtPedido;
    JTextField txtRomaneio;
    JTextField txtPin;
    JDateChooser dtPrevista;
    JTable gradeTransporte;
    JTable gradeCarga;
    JComboBox<String> cbTipoUnidCarga;
    JTextField txtIdUnidCarga;
    JTextField txtQtdeCarga;
    JButton btSalvar;
    JButton btCancelar;

    /**
     * Missing unit lists are replaced with empty ones first, so the table rebuild and the add and
     * delete paths never see null. initComponents must run before carregarDados, because the
     * latter writes into the widgets it creates.
     */
    public CteDocNfDetalhe(Frame parent, boolean modal, CteDocNf item, String acao) {
        super(parent, modal);
        this.item = item;
        this.acao = acao;
        if (item.getListaTransporte() == null) {
            item.setListaTransporte(new ArrayList<>());
        }
        if (item.getListaCarga() == null) {
            item.setListaCarga(new ArrayList<>());
        }
        initComponents();
        if (acao.equals("A")) {
            carregarDados();
        }
        atualizarGrades();
    }

    private JTextField campo(int colunas) {
        return new JTextField(colunas);
    }

    /**
     * Builds the title bar, a label and field grid, two side-by-side unit panels (transport on the
     * left, cargo on the right) and the Salvar/Cancelar bar, then sizes the dialog with pack and
     * centers it on screen.
     */
    private void initComponents() {
        setTitle("Nota Fiscal");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel titulo = new JLabel("Informações da Nota Fiscal");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 14));
        titulo.setForeground(Color.WHITE);
        painelTitulo.add(titulo);

        cbModelo = new JComboBox<>();
        for (ItemCombo2 m : dominioModelo) {
            cbModelo.addItem(m.getTexto());
        }
        txtSerie = campo(4);
        txtSerie.setDocument(new TeclasPermitidas(3, Config.FORM_CAIXA_ALTA));
        txtNumero = campo(10);
        txtNumero.setDocument(new SomenteNumeros(20));
        dtEmissao = new JDateChooser();
        txtCfop = campo(5);
        txtCfop.setDocument(new SomenteNumeros(4));
        txtValorBcIcms = campo(10);
        txtValorIcms = campo(10);
        txtValorBcIcmsSt = campo(10);
        txtValorIcmsSt = campo(10);
        txtValorProdutos = campo(10);
        txtValorNf = campo(10);
        txtPeso = campo(10);
        txtPedido = campo(10);
        txtRomaneio = campo(10);
        txtPin = campo(10);
        txtPin.setDocument(new SomenteNumeros(9));
        dtPrevista = new JDateChooser();

        JPanel painelCampos = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        c.anchor = GridBagConstraints.WEST;
        // Each row alternates label text and component; the last row has only two cells, so its
        // grid row stops at column 1.
        Object[][] linhas = {
            {"Modelo:", cbModelo, "Série:", txtSerie, "Número:", txtNumero},
            {"Data de Emissão:", dtEmissao, "CFOP Predominante:", txtCfop, "Previsão de Entrega:", dtPrevista},
            {"Base ICMS:", txtValorBcIcms, "Valor ICMS:", txtValorIcms, "Base ICMS ST:", txtValorBcIcmsSt},
            {"Valor ICMS ST:", txtValorIcmsSt, "Valor Produtos:", txtValorProdutos, "Valor da Nota:", txtValorNf},
            {"Peso Total (kg):", txtPeso, "Pedido:", txtPedido, "Romaneio:", txtRomaneio},
            {"PIN Suframa:", txtPin}};
        for (int y = 0; y < linhas.length; y++) {
            for (int x = 0; x < linhas[y].length; x++) {
                c.gridx = x;
                c.gridy = y;
                // Odd columns hold input components and stretch horizontally; even columns hold
                // labels at their natural size.
                c.fill = x % 2 == 1 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
                painelCampos.add(linhas[y][x] instanceof String ? new JLabel((String) linhas[y][x]) : (java.awt.Component) linhas[y][x], c);
            }
        }

        gradeTransporte = tabela(new Object[]{"TIPO", "IDENTIFICAÇÃO", "QTDE RATEADA"});
        JButton btTransporteAdicionar = new JButton("Adicionar");
        JButton btTransporteEditar = new JButton("Alterar");
        JButton btTransporteExcluir = new JButton("Excluir");
        btTransporteAdicionar.addActionListener(e -> adicionarTransporte());
        btTransporteEditar.addActionListener(e -> editarTransporte());
        // The delete handler gets the live list from item, so removing a row removes the unit from
        // the document itself.
        btTransporteExcluir.addActionListener(e -> excluir(gradeTransporte, item.getListaTransporte()));
        JPanel painelTransporte = new JPanel(new BorderLayout());
        painelTransporte.setBorder(javax.swing.BorderFactory.createTitledBorder("Unidades de Transporte"));
        painelTransporte.add(new JScrollPane(gradeTransporte), BorderLayout.CENTER);
        JPanel botoesTransporte = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botoesTransporte.add(btTransporteAdicionar);
        botoesTransporte.add(btTransporteEditar);
        botoesTransporte.add(btTransporteExcluir);
        painelTransporte.add(botoesTransporte, BorderLayout.SOUTH);

        gradeCarga = tabela(new Object[]{"TIPO", "IDENTIFICAÇÃO", "QTDE RATEADA"});
        cbTipoUnidCarga = new JComboBox<>();
        for (ItemCombo t : dominioTipoUnidadeCarga) {
            cbTipoUnidCarga.addItem(t.getTexto());
        }
        txtIdUnidCarga = campo(15);
        txtIdUnidCarga.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));
        txtQtdeCarga = campo(8);
        JButton btCargaAdicionar = new JButton("Adicionar");
        JButton btCargaExcluir = new JButton("Excluir");
        btCargaAdicionar.addActionListener(e -> adicionarCarga());
        btCargaExcluir.addActionListener(e -> excluir(gradeCarga, item.getListaCarga()));
        JPanel painelCarga = new JPanel(new BorderLayout());
        painelCarga.setBorder(javax.swing.BorderFactory.createTitledBorder("Unidades de Carga"));
        painelCarga.add(new JScrollPane(gradeCarga), BorderLayout.CENTER);
        JPanel botoesCarga = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botoesCarga.add(cbTipoUnidCarga);
        botoesCarga.add(txtIdUnidCarga);
        botoesCarga.add(new JLabel("Qtde:"));
        botoesCarga.add(txtQtdeCarga);
        botoesCarga.add(btCargaAdicionar);
        botoesCarga.add(btCargaExcluir);
        painelCarga.add(botoesCarga, BorderLayout.SOUTH);

        JPanel painelUnidades = new JPanel(new java.awt.GridLayout(1, 2));
        painelUnidades.setPreferredSize(new java.awt.Dimension(800, 200));
        painelUnidades.add(painelTransporte);
        painelUnidades.add(painelCarga);

        JPanel centro = new JPanel(new BorderLayout());
        centro.add(painelCampos, BorderLayout.NORTH);
        centro.add(painelUnidades, BorderLayout.CENTER);

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btCancelar = new JButton("Cancelar");
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        // salvo is set and the dialog closed only when validation succeeds; on failure the dialog
        // stays open with the message shown.
        btSalvar.addActionListener(e -> {
            if (salvar()) {
                salvo = true;
                dispose();
            }
        });
        btCancelar.addActionListener(e -> dispose());
        painelBotoes.add(btSalvar);
        painelBotoes.add(btCancelar);

        getContentPane().add(painelTitulo, BorderLayout.NORTH);
        getContentPane().add(centro, BorderLayout.CENTER);
        getContentPane().add(painelBotoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Cells are read-only, so unit data changes only through the buttons and the nested dialog,
     * never by typing in the table.
     */
    private JTable tabela(Object[] colunas) {
        return new JTable(new DefaultTableModel(colunas, 0) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
    }

    /**
     * Null is shown as empty text, which valor turns back into null on save. An unset ICMS value
     * therefore round-trips as null rather than zero.
     */
    private static String moeda(BigDecimal v) {
        return v == null ? "" : Biblioteca.valorFormatoMoeda(v);
    }

    /**
     * Blank or whitespace-only text yields null; anything else is converted by
     * Biblioteca.valorDecimalEmBigDecimal.
     */
    private static BigDecimal valor(JTextField campo) {
        return campo.getText().trim().isEmpty() ? null : Biblioteca.valorDecimalEmBigDecimal(campo.getText());
    }

    private void carregarDados() {
        // If the lookup returns a negative position, Math.max selects index 0, which salvar then
        // rejects as an unchosen model.
        cbModelo.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(dominioModelo, item.getModelo())));
        txtSerie.setText(item.getSerie());
        txtNumero.setText(item.getNumero());
        dtEmissao.setDate(item.getDataEmissao());
        txtCfop.setText(item.getCfopPredominante());
        txtValorBcIcms.setText(moeda(item.getValorBcIcms()));
        txtValorIcms.setText(moeda(item.getValorTotalIcms()));
        txtValorBcIcmsSt.setText(moeda(item.getValorBcIcmsSt()));
        txtValorIcmsSt.setText(moeda(item.getValorTotalIcmsSt()));
        txtValorProdutos.setText(moeda(item.getValorTotalProdutos()));
        txtValorNf.setText(moeda(item.getValorTotalNf()));
        txtPeso.setText(item.getPesoTotalKg() == null ? "" : Biblioteca.valorFormatoQuantidade(item.getPesoTotalKg()));
        txtPedido.setText(item.getNumeroPedido());
        txtRomaneio.setText(item.getNumeroRomaneio());
        txtPin.setText(item.getPinSuframa());
        dtPrevista.setDate(item.getDataPrevistaEntrega());
    }

    /**
     * Checks run in order and stop at the first missing field, whose name goes into a single
     * message. item is changed only after every check passes, so a rejected save leaves it
     * untouched.
     */
    private boolean salvar() {
        String mensagem = null;
        // Index 0 counts as no selection, so the first entry of the model list can never be saved.
        if (cbModelo.getSelectedIndex() <= 0) {
            mensagem = "Modelo";
        } else if (txtSerie.getText().trim().isEmpty()) {
            mensagem = "Série";
        } else if (txtNumero.getText().trim().isEmpty()) {
            mensagem = "Número";
        } else if (dtEmissao.getDate() == null) {
            mensagem = "Data de Emissão";
        } else if (txtCfop.getText().length() != 4) {
            mensagem = "CFOP Predominante";
        } else if (txtValorProdutos.getText().trim().isEmpty() || txtValorNf.getText().trim().isEmpty()) {
            mensagem = "Valor Produtos e Valor da Nota";
        }
        if (mensagem != null) {
            JOptionPane.showMessageDialog(this, "Por favor, preencha o campo: " + mensagem + "!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        item.setModelo(dominioModelo.get(cbModelo.getSelectedIndex()).getValor());
        item.setSerie(txtSerie.getText().trim());
        item.setNumero(txtNumero.getText().trim());
        item.setDataEmissao(dtEmissao.getDate());
        item.setCfopPredominante(txtCfop.getText());
        item.setValorBcIcms(valor(txtValorBcIcms));
        item.setValorTotalIcms(valor(txtValorIcms));
        item.setValorBcIcmsSt(valor(txtValorBcIcmsSt));
        item.setValorTotalIcmsSt(valor(txtValorIcmsSt));
        item.setValorTotalProdutos(valor(txtValorProdutos));
        item.setValorTotalNf(valor(txtValorNf));
        // Weight is stored as null when blank; otherwise it is converted with
        // decimalEmBigdecimalSemArredondar, unlike the money fields, which go through valor.
        item.setPesoTotalKg(txtPeso.getText().trim().isEmpty() ? null : Biblioteca.decimalEmBigdecimalSemArredondar(txtPeso.getText()));
        // Text fields without conversion are stored trimmed, and an empty field becomes an empty
        // string, not null.
        item.setNumeroPedido(txtPedido.getText().trim());
        item.setNumeroRomaneio(txtRomaneio.getText().trim());
        item.setPinSuframa(txtPin.getText().trim());
        item.setDataPrevistaEntrega(dtPrevista.getDate());
        return true;
    }

    /**
     * The new unit points back to item and starts with empty seal and cargo lists. Because the
     * child dialog is modal, setVisible blocks until it closes, so the rebuild afterwards shows
     * whatever it changed in item.
     */
    private void adicionarTransporte() {
        CteDocNfTransporte transporte = new CteDocNfTransporte();
        transporte.setCteDocNf(item);
        transporte.setListaLacres(new ArrayList<>());
        transporte.setListaCarga(new ArrayList<>());
        new CteDocNfUnidadeTransporteDetalhe(null, true, transporte, this, "I").setVisible(true);
        atualizarGrades();
    }

    /**
     * The selected row is used directly as a list index. This holds because atualizarGrades adds
     * rows in list order and the table has no sorting.
     */
    private void editarTransporte() {
        int linha = gradeTransporte.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        new CteDocNfUnidadeTransporteDetalhe(null, true, item.getListaTransporte().get(linha), this, "A").setVisible(true);
        atualizarGrades();
    }

    /**
     * Only the identification is required. The type comes from the combo by index, and a blank
     * quantity is stored as null. The inputs are cleared after each add so the next unit can be
     * typed at once.
     */
    private void adicionarCarga() {
        if (txtIdUnidCarga.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Por favor, preencha o campo: Identificação Unidade de Carga!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        CteDocNfCarga carga = new CteDocNfCarga();
        carga.setCteDocNf(item);
        carga.setTipoUnidadeCarga(dominioTipoUnidadeCarga.get(cbTipoUnidCarga.getSelectedIndex()).getValor());
        carga.setIdUnidadeCarga(txtIdUnidCarga.getText().trim());
        carga.setQuantidadeRateada(valor(txtQtdeCarga));
        carga.setListaLacres(new ArrayList<>());
        item.getListaCarga().add(carga);
        txtIdUnidCarga.setText("");
        txtQtdeCarga.setText("");
        atualizarGrades();
    }

    /**
     * Shared by both tables; it relies on each table's rows matching its list position for
     * position. Nothing is removed unless the user confirms with Yes.
     */
    private void excluir(JTable grade, List<?> lista) {
        int linha = grade.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o item?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            lista.remove(linha);
            atualizarGrades();
        }
    }

    /**
     * Clears and refills both tables from item's lists. Each type code is looked up in its domain
     * list. When the code is null or not found, the index stays negative and an empty type cell is
     * shown instead of reading the list out of range.
     */
    private void atualizarGrades() {
        // Transport types are fetched fresh from dominio on every rebuild, unlike the cargo types,
        // which are kept in a field.
        List<ItemCombo> tiposTransporte = dominio.tipoUnidadeTransporte();
        DefaultTableModel dtm = (DefaultTableModel) gradeTransporte.getModel();
        dtm.setRowCount(0);
        for (CteDocNfTransporte t : item.getListaTransporte()) {
            int i = t.getTipoUnidadeTransporte() == null ? -1 : Biblioteca.possicaoCombo(tiposTransporte, t.getTipoUnidadeTransporte());
            dtm.addRow(new Object[]{i < 0 ? "" : tiposTransporte.get(i).getTexto(), t.getIdUnidadeTransporte(), moeda(t.getQuantidadeRateada())});
        }
        dtm = (DefaultTableModel) gradeCarga.getModel();
        dtm.setRowCount(0);
        for (CteDocNfCarga c : item.getListaCarga()) {
            int i = c.getTipoUnidadeCarga() == null ? -1 : Biblioteca.possicaoCombo(dominioTipoUnidadeCarga, c.getTipoUnidadeCarga());
            dtm.addRow(new Object[]{i < 0 ? "" : dominioTipoUnidadeCarga.get(i).getTexto(), c.getIdUnidadeCarga(), moeda(c.getQuantidadeRateada())});
        }
    }
}
