/*
 * Edits a single NFC-e consumer sale: the header (fiscal operation and optional consumer CPF/CNPJ
 * and name), a list of items, and a list of payments, all kept on the NfeCabecalho held in nfce. A
 * product is found by code or GTIN or picked from a dialog, and is turned into an item whose tax
 * groups come from NfeTributacaoControle and whose values come from NfceCalculoControle; after
 * each item is added or removed, calcularTotais sums the items into the header. Both tables are
 * rebuilt from nfce's lists by atualizarGrades after every change. Saving checks the lists and the
 * amount paid, fills the consumer, recalculates every item and the totals, stamps the emission
 * time and hands the note to NfceControle, then refreshes the calling list and closes.
 */
package visao;

import controle.NfceCalculoControle;
import controle.NfceControle;
import controle.NfeTributacaoControle;
import controle.OpcoesControle;
import controle.ProdutosControle;
import controle.TributacaoOperacaoFiscalControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import modelo.Empresa;
import modelo.NfeCabecalho;
import modelo.NfeCalculo;
import modelo.NfeConfiguracao;
import modelo.NfeDestinatario;
import modelo.NfeDetEspecificoCombustivel;
import modelo.NfeDetEspecificoMedicamento;
import modelo.NfeDetalheImpostoCofins;
import modelo.NfeDetalheImpostoIbsCbs;
import modelo.NfeDetalheImpostoIcms;
import modelo.NfeDetalheImpostoIpi;
import modelo.NfeDetalheImpostoIs;
import modelo.NfeDetalheImpostoPis;
import modelo.NfeDetalheVO;
import modelo.NfeFormaPagamento;
import modelo.Produtos;
import modelo.TributOperacaoFiscal;
import modelo.ViewTributacaoCofins;
import modelo.ViewTributacaoIbsCbs;
import modelo.ViewTributacaoIcms;
import modelo.ViewTributacaoIpi;
import modelo.ViewTributacaoPis;

import util.Biblioteca;
import util.Config;
import util.ItemCombo2;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;

/**
 * Editor of one NFC-e (model 65 on NfeCabecalho): fiscal operation, optional consumer document,
 * items taxed through NfceCalculoControle with the settings of the product's tax group, and the
 * payments. A new note gets its number and access key when saved (NfceControle). Only a note still
 * in edition (status 0) can be changed; any other is shown read-only.
 */
public class NfceDetalhe extends JDialog {

    private NfceControle controle;
    /**
     * Listing window to reload after a save; it may be null, and then nothing is refreshed.
     */
    private NfceGrade grade;
    /**
     * The note being edited; every button changes its item and payment lists directly, and salvar
     * sends this same object to the controller.
     */
    private NfeCabecalho nfce;
    /**
     * Filled in carregarLayout in the same order as the cbOperacaoFiscal entries, so the combo's
     * selected index is an index into this list.
     */
    private List<TributOperacaoFiscal> listaOperacao;
    /**
     * In the same order as cbFormaPagamento, so the combo index picks the tPag code stored on a
     * payment.
     */
    private List<ItemCombo2> listaFormaPagamento;
    /**
     * Product found by buscarProduto or importarProduto and waiting for adicionarItem; null when
     * the code matched nothing, and set back to null once an item is added.
     */
    private Produtos produto;
    private DefaultTableModel modelItens;
    private DefaultTableModel modelPagamentos;

    /**
     * A code above 0 loads an existing note; anything else starts a new one. carregarLayout must
     * run before carregarDados, because carregarDados matches the note's operation against
     * listaOperacao, which carregarLayout fills.
     */
    public NfceDetalhe(java.awt.Frame parent, boolean modal, int nfeCabecalhoCodigo, NfceGrade grade) {
        super(parent, modal);
        this.grade = grade;
        initComponents();
        controle = new NfceControle();
        carregarLayout();
        if (nfeCabecalhoCodigo > 0) {
            nfce = controle.dadosNfce(nfeCabecalhoCodigo);
        } else {
            nfce = novaNfce();
        }
        carregarDados();
    }

    private void initComponents() {
        painelTitulo = new JPanel();
        lbTitulo = new JLabel();
        jPanel1 = new JPanel();
        cbOperacaoFiscal = new JComboBox<>();
        editCpfCnpj = new JTextField();
        editNomeConsumidor = new JTextField();
        jPanel2 = new JPanel();
        editProduto = new JTextField();
        btImportarProduto = new JButton();
        editDescricaoProduto = new JTextField();
        editQuantidade = new JTextField();
        editValorUnitario = new JTextField();
        editDesconto = new JTextField();
        btAdicionarItem = new JButton();
        btRemoverItem = new JButton();
        gradeItens = new JTable();
        jPanel3 = new JPanel();
        cbFormaPagamento = new JComboBox<>();
        editValorPagamento = new JTextField();
        btAdicionarPagamento = new JButton();
        btRemoverPagamento = new JButton();
        gradePagamentos = new JTable();
        lbTotais = new JLabel();
        jpControle = new JPanel();
        btSalvar = new JButton();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("NFC-e");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        lbTitulo.setFont(new Font("Tahoma", 1, 14));
        lbTitulo.setForeground(new java.awt.Color(255, 255, 255));
        lbTitulo.setText("NFC-e");
        painelTitulo.add(lbTitulo);
        getContentPane().add(painelTitulo, gbc(0, 0, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 0));

        // Header
        jPanel1.setBorder(BorderFactory.createTitledBorder("Dados da NFC-e"));
        jPanel1.setLayout(new GridBagLayout());
        jPanel1.add(new JLabel("Operação fiscal"), gbc(0, 0, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(new JLabel("CPF/CNPJ do consumidor"), gbc(1, 0, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(new JLabel("Nome do consumidor"), gbc(2, 0, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(cbOperacaoFiscal, gbc(0, 1, 1, 0.4, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editCpfCnpj.setColumns(14);
        jPanel1.add(editCpfCnpj, gbc(1, 1, 1, 0.2, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editNomeConsumidor.setColumns(20);
        jPanel1.add(editNomeConsumidor, gbc(2, 1, 1, 0.4, 0.0, GridBagConstraints.HORIZONTAL, 2));
        getContentPane().add(jPanel1, gbc(0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 5));

        // Items
        jPanel2.setBorder(BorderFactory.createTitledBorder("Itens"));
        jPanel2.setLayout(new GridBagLayout());
        // The empty label sits above the "..." button column, so each label lines up with its
        // field.
        String[] rotulos = {"Produto (código ou GTIN)", "", "Descrição", "Quantidade", "Valor unitário", "Desconto"};
        for (int i = 0; i < rotulos.length; i++) {
            jPanel2.add(new JLabel(rotulos[i]), gbc(i, 0, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        }
        editProduto.setColumns(12);
        // The lookup runs on Enter and again when the field loses focus; each run starts by
        // clearing produto, so the product shown always matches the text now in the field.
        editProduto.addActionListener(evt -> buscarProduto());
        editProduto.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                buscarProduto();
            }
        });
        jPanel2.add(editProduto, gbc(0, 1, 1, 0.1, 0.0, GridBagConstraints.HORIZONTAL, 2));
        btImportarProduto.setText("...");
        btImportarProduto.addActionListener(evt -> importarProduto());
        jPanel2.add(btImportarProduto, gbc(1, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        // Not editable: the description always comes from the product that was found.
        editDescricaoProduto.setEditable(false);
        editDescricaoProduto.setColumns(25);
        jPanel2.add(editDescricaoProduto, gbc(2, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editQuantidade.setColumns(6);
        jPanel2.add(editQuantidade, gbc(3, 1, 1, 0.1, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editValorUnitario.setColumns(8);
        jPanel2.add(editValorUnitario, gbc(4, 1, 1, 0.1, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editDesconto.setColumns(6);
        jPanel2.add(editDesconto, gbc(5, 1, 1, 0.1, 0.0, GridBagConstraints.HORIZONTAL, 2));
        btAdicionarItem.setText("Adicionar");
        btAdicionarItem.addActionListener(evt -> adicionarItem());
        jPanel2.add(btAdicionarItem, gbc(6, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        btRemoverItem.setText("Remover");
        btRemoverItem.addActionListener(evt -> removerItem());
        jPanel2.add(btRemoverItem, gbc(7, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        // The items table spans all eight columns of the input row and is the part that grows when
        // the dialog is resized.
        GridBagConstraints c = gbc(0, 2, 8, 1.0, 1.0, GridBagConstraints.BOTH, 2);
        jPanel2.add(new JScrollPane(gradeItens), c);
        getContentPane().add(jPanel2, gbc(0, 2, 1, 1.0, 1.0, GridBagConstraints.BOTH, 5));

        // Payments
        jPanel3.setBorder(BorderFactory.createTitledBorder("Pagamento"));
        jPanel3.setLayout(new GridBagLayout());
        jPanel3.add(new JLabel("Forma"), gbc(0, 0, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel3.add(new JLabel("Valor"), gbc(1, 0, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel3.add(cbFormaPagamento, gbc(0, 1, 1, 0.3, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editValorPagamento.setColumns(8);
        jPanel3.add(editValorPagamento, gbc(1, 1, 1, 0.2, 0.0, GridBagConstraints.HORIZONTAL, 2));
        btAdicionarPagamento.setText("Adicionar");
        btAdicionarPagamento.addActionListener(evt -> adicionarPagamento());
        jPanel3.add(btAdicionarPagamento, gbc(2, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        btRemoverPagamento.setText("Remover");
        btRemoverPagamento.addActionListener(evt -> removerPagamento());
        jPanel3.add(btRemoverPagamento, gbc(3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        lbTotais.setFont(new Font("Tahoma", 1, 12));
        jPanel3.add(lbTotais, gbc(4, 1, 1, 0.5, 0.0, GridBagConstraints.HORIZONTAL, 2));
        JScrollPane scrollPagamentos = new JScrollPane(gradePagamentos);
        // Fixed preferred height because the payment panel has no vertical weight and would
        // otherwise take only the space it is given.
        scrollPagamentos.setPreferredSize(new java.awt.Dimension(400, 90));
        jPanel3.add(scrollPagamentos, gbc(0, 2, 5, 1.0, 0.0, GridBagConstraints.BOTH, 2));
        getContentPane().add(jPanel3, gbc(0, 3, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 5));

        jpControle.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btSalvar.setFont(new Font("Tahoma", 1, 11));
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(evt -> salvar());
        jpControle.add(btSalvar);
        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar");
        btFechar.addActionListener(evt -> dispose());
        jpControle.add(btFechar);
        getContentPane().add(jpControle, gbc(0, 4, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 0));

        setSize(900, 640);
        setLocationRelativeTo(null);
    }

    /**
     * One-row cell anchored at the line start, with the same margin on all four sides.
     */
    private static GridBagConstraints gbc(int x, int y, int largura, double pesoX, double pesoY, int preenchimento, int margem) {
        return new GridBagConstraints(x, y, largura, 1, pesoX, pesoY, GridBagConstraints.LINE_START, preenchimento, new Insets(margem, margem, margem, margem), 0, 0);
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        editCpfCnpj.setDocument(new SomenteNumeros(14));
        // Every typed field gets the focus color listener.
        for (JComponent campo : new JComponent[]{editCpfCnpj, editNomeConsumidor, editProduto, editQuantidade, editValorUnitario, editDesconto, editValorPagamento}) {
            campo.addFocusListener(new MudaCorFoco());
        }

        // Raw map passed to TributacaoOperacaoFiscalControle: page 1, navigation action 1, and
        // empty codigo and descricao values.
        Map parametros = new HashMap();
        parametros.put("paginaAtual", 1);
        parametros.put("acaoBotaoNavegacao", 1);
        parametros.put("codigo", "");
        parametros.put("descricao", "");
        listaOperacao = new TributacaoOperacaoFiscalControle().carregarDados(parametros);
        for (TributOperacaoFiscal operacao : listaOperacao) {
            // The entry text is "code - description"; entries are added in list order so the combo
            // index and listaOperacao stay aligned.
            cbOperacaoFiscal.addItem(operacao.getCodigo() + " - " + operacao.getDescricao());
        }

        // tPag codes of the NFC-e payment group.
        listaFormaPagamento = java.util.Arrays.asList(new ItemCombo2("01", "Dinheiro"), new ItemCombo2("03", "Cartão de Crédito"),
                new ItemCombo2("04", "Cartão de Débito"), new ItemCombo2("17", "PIX"), new ItemCombo2("99", "Outros"));
        for (ItemCombo2 forma : listaFormaPagamento) {
            cbFormaPagamento.addItem(forma.getTexto());
        }

        // The ICMS column shows the value of the item's ICMS group, so every item shown must carry
        // one; montarItem always attaches it.
        modelItens = new DefaultTableModel(new Object[]{"ITEM", "CÓDIGO", "DESCRIÇÃO", "QTDE", "VL UNIT", "DESCONTO", "TOTAL", "CFOP", "ICMS"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        gradeItens.setModel(modelItens);
        gradeItens.getColumnModel().getColumn(2).setPreferredWidth(300);
        modelPagamentos = new DefaultTableModel(new Object[]{"FORMA", "VALOR"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        gradePagamentos.setModel(modelPagamentos);
        // Both tables share the configured row height, fonts, single selection and background.
        for (JTable tabela : new JTable[]{gradeItens, gradePagamentos}) {
            tabela.setRowHeight(Config.TABELA_ALTURA_LINHAS);
            tabela.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
            tabela.getTableHeader().setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
            tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            tabela.setBackground(Config.TABELA_COR_FUNDO);
        }

        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    /**
     * Header of a new note with the values a consumer sale takes: model 65, normal emission,
     * final consumer present at the establishment, DANFCE print format, the environment of the
     * NF-e settings and the base options of the system settings.
     */
    private NfeCabecalho novaNfce() {
        // Needs the session company loaded with its city and state, because the issuer UF and
        // municipality IBGE codes are read from them.
        Empresa empresa = SessaoUsuario.empresa;
        NfeConfiguracao configuracao = new OpcoesControle().dadosOpcoesNfe();
        NfeCabecalho nfe = new NfeCabecalho();
        nfe.setCodigoModelo("65");
        nfe.setTipoEmissao(1);
        // Status 0 keeps the new note editable in carregarDados.
        nfe.setStatusNota(0);
        nfe.setImportado(0);
        nfe.setAmbiente(configuracao.getWebserviceAmbiente());
        nfe.setUfEmitente(empresa.getCidades().getEstados().getCodigoIbge());
        nfe.setCodigoMunicipio(empresa.getCidades().getCodigoIbge());
        nfe.setProcessoEmissao(0);
        nfe.setVersaoProcessoEmissao(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA);
        nfe.setTipoOperacao(1);
        nfe.setLocalDestino(1);
        nfe.setConsumidorOperacao(1);
        nfe.setConsumidorPresenca(1);
        nfe.setIndicadorIntermediador(0);
        nfe.setFinalidadeEmissao(1);
        nfe.setFormatoImpressaoDanfe(4);
        nfe.setIndicadorFormaPagamento(0);
        nfe.setIcmsIncluirFreteBc(SessaoUsuario.opcoesSistema.getIcmsIncluirFreteBc());
        nfe.setIcmsIncluirSeguroBc(SessaoUsuario.opcoesSistema.getIcmsIncluirSeguroBc());
        nfe.setIcmsIncluirDespesasBc(SessaoUsuario.opcoesSistema.getIcmsIncluirDespesasBc());
        nfe.setIcmsIncluirIpiBc(SessaoUsuario.opcoesSistema.getIcmsIncluirIpiBc());
        nfe.setIcmsIncluirDescontoBc(SessaoUsuario.opcoesSistema.getIcmsIncluirDescontoBc());
        nfe.setIbsCbsIsHabilitar(SessaoUsuario.opcoesSistema.getIbsCbsIsHabilitar());
        return nfe;
    }

    /**
     * Fills the form from nfce; the title shows the number and series only once the note has a
     * code, that is, after it has been saved.
     */
    private void carregarDados() {
        lbTitulo.setText(nfce.getCodigo() == null ? "NFC-e (nova)" : "NFC-e nº " + nfce.getNumero() + " série " + nfce.getSerie());
        if (nfce.getOperacaoFiscal() != null) {
            // Selects the combo entry whose operation code matches the note's; with no match, the
            // entry the combo already had stays selected.
            for (int i = 0; i < listaOperacao.size(); i++) {
                if (listaOperacao.get(i).getCodigo().equals(nfce.getOperacaoFiscal().getCodigo())) {
                    cbOperacaoFiscal.setSelectedIndex(i);
                }
            }
        }
        if (nfce.getDestinatario() != null) {
            // Only digits are kept, so a CPF/CNPJ stored with formatting fits the digits-only
            // field and the 11 or 14 length check in salvar.
            editCpfCnpj.setText(nfce.getDestinatario().getCpfCnpj() != null ? Biblioteca.somenteNumeros(nfce.getDestinatario().getCpfCnpj()) : "");
            editNomeConsumidor.setText(nfce.getDestinatario().getNome());
        }
        // A missing status counts as editable; any other status turns off every action button, so
        // the typed fields may change but nothing can be added, removed or saved.
        boolean editavel = nfce.getStatusNota() == null || nfce.getStatusNota() == 0;
        for (JComponent componente : new JComponent[]{btSalvar, btAdicionarItem, btRemoverItem, btAdicionarPagamento, btRemoverPagamento, btImportarProduto}) {
            componente.setEnabled(editavel);
        }
        atualizarGrades();
    }

    /**
     * Rebuilds both tables from nfce's lists in list order, which keeps table rows and list
     * indexes aligned for removerItem and removerPagamento, and refreshes the total and paid
     * amounts.
     */
    private void atualizarGrades() {
        modelItens.setRowCount(0);
        for (NfeDetalheVO item : nfce.getListaNfeDetalhe()) {
            modelItens.addRow(new Object[]{item.getNumeroItem(), item.getCodigoProduto(), item.getNomeProduto(),
                    Biblioteca.valorFormatoQuantidade(item.getQuantidadeComercial()), Biblioteca.valorFormatoMoeda(item.getValorUnitarioComercial()),
                    Biblioteca.valorFormatoMoeda(item.getValorDesconto()), Biblioteca.valorFormatoMoeda(item.getValorTotal()), item.getCfop(),
                    Biblioteca.valorFormatoMoeda(item.getNfeDetalheImpostoIcms().getValorIcms())});
        }
        modelPagamentos.setRowCount(0);
        for (NfeFormaPagamento pagamento : nfce.getListaNfeFormaPagamento()) {
            modelPagamentos.addRow(new Object[]{textoFormaPagamento(pagamento.getForma()), Biblioteca.valorFormatoMoeda(pagamento.getValor())});
        }
        lbTotais.setText("Total: R$ " + Biblioteca.valorFormatoMoeda(totalNota()) + "   Pago: R$ " + Biblioteca.valorFormatoMoeda(totalPago()));
        // Items carry the taxes of the operation they were added with.
        cbOperacaoFiscal.setEnabled(btSalvar.isEnabled() && nfce.getListaNfeDetalhe().isEmpty());
    }

    /**
     * Turns a tPag code into its combo text; a code not in the five known forms is shown as the
     * raw code.
     */
    private String textoFormaPagamento(String forma) {
        for (ItemCombo2 item : listaFormaPagamento) {
            if (item.getValor().equals(forma)) {
                return item.getTexto();
            }
        }
        return forma;
    }

    /**
     * Text of one to nine digits is tried first as a product code (nine digits always fit in an
     * int), and when that finds nothing it is tried as a GTIN; longer or non-numeric text goes
     * straight to the GTIN lookup. For example "123" tries code 123 then GTIN "123", while a
     * 13-digit barcode goes only to GTIN.
     */
    private void buscarProduto() {
        String texto = editProduto.getText().trim();
        produto = null;
        if (!texto.equals("")) {
            ProdutosControle produtosControle = new ProdutosControle();
            if (texto.matches("\\d{1,9}")) {
                produto = produtosControle.dadosProduto(Integer.parseInt(texto));
            }
            if (produto == null) {
                produto = produtosControle.dadosProdutoGtin(texto);
            }
        }
        mostrarProduto();
    }

    /**
     * The picker dialog is modal, so setVisible blocks until it closes; the chosen product is then
     * loaded again by its code so it comes with all its data.
     */
    private void importarProduto() {
        ProdutosImportar janela = new ProdutosImportar(null, true);
        janela.setVisible(true);
        if (janela.getProduto() != null) {
            produto = new ProdutosControle().dadosProduto(janela.getProduto().getCodigo());
            editProduto.setText(produto.getCodigo().toString());
            mostrarProduto();
        }
    }

    /**
     * Quantity defaults to 1 only when empty; the unit price is always replaced by the sale price
     * rounded to two places, so 10.5 shows as "10.50" and a missing price as "0.00".
     */
    private void mostrarProduto() {
        if (produto != null) {
            editDescricaoProduto.setText(produto.getDescricao());
            if (editQuantidade.getText().trim().equals("")) {
                editQuantidade.setText("1");
            }
            editValorUnitario.setText(zero(produto.getValorVenda()).setScale(2, RoundingMode.HALF_UP).toPlainString());
        } else {
            editDescricaoProduto.setText("");
        }
    }

    /**
     * Accepts both decimal styles: when a comma is present, dots count as thousands separators, so
     * "1.234,56" becomes 1234.56, while "1234.56" is read as it is; empty text is zero, and any
     * other text makes BigDecimal throw NumberFormatException.
     */
    private static BigDecimal valor(String texto) {
        String limpo = texto.trim();
        if (limpo.contains(",")) {
            limpo = limpo.replace(".", "").replace(",", ".");
        }
        return limpo.equals("") ? BigDecimal.ZERO : new BigDecimal(limpo);
    }

    private static BigDecimal zero(BigDecimal valor) {
        return valor != null ? valor : BigDecimal.ZERO;
    }

    /**
     * Any failure, including unreadable numbers, ends here as a warning with the exception's
     * message, and the note is left unchanged.
     */
    private void adicionarItem() {
        try {
            if (produto == null) {
                throw new Exception("Informe o produto!");
            }
            if (cbOperacaoFiscal.getSelectedIndex() < 0) {
                throw new Exception("Informe a operação fiscal!");
            }
            BigDecimal quantidade = valor(editQuantidade.getText());
            BigDecimal unitario = valor(editValorUnitario.getText());
            BigDecimal desconto = valor(editDesconto.getText());
            // Quantity and unit price must be above zero; the discount is not range-checked.
            if (quantidade.signum() <= 0 || unitario.signum() <= 0) {
                throw new Exception("Informe a quantidade e o valor unitário!");
            }
            // montarItem may throw when tax settings are missing; in that case the item is never
            // added.
            NfeDetalheVO item = montarItem(produto, quantidade, unitario, desconto);
            // Items are numbered 1..n in list order; with two items in the list the new one
            // becomes item 3.
            item.setNumeroItem(nfce.getListaNfeDetalhe().size() + 1);
            nfce.getListaNfeDetalhe().add(item);
            // Header totals are recalculated before the tables are redrawn, so the totals label
            // matches the items.
            calcularTotais();
            produto = null;
            editProduto.setText("");
            editDescricaoProduto.setText("");
            editQuantidade.setText("");
            editValorUnitario.setText("");
            editDesconto.setText("");
            atualizarGrades();
            editProduto.requestFocus();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * The selected table row is the list index, because atualizarGrades adds rows in list order.
     */
    private void removerItem() {
        int linha = gradeItens.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um item!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        nfce.getListaNfeDetalhe().remove(linha);
        // Renumbers the remaining items so the numbers stay 1..n with no gaps: removing item 2 of
        // 3 turns the old item 3 into item 2.
        for (int i = 0; i < nfce.getListaNfeDetalhe().size(); i++) {
            nfce.getListaNfeDetalhe().get(i).setNumeroItem(i + 1);
        }
        calcularTotais();
        atualizarGrades();
    }

    private void adicionarPagamento() {
        BigDecimal valorPagamento;
        try {
            // Unreadable text is treated as zero, which then falls through to the open-balance
            // rule below.
            valorPagamento = valor(editValorPagamento.getText());
        } catch (Exception e) {
            valorPagamento = BigDecimal.ZERO;
        }
        if (valorPagamento.signum() <= 0) {
            // An empty value pays what is still open.
            valorPagamento = totalNota().subtract(totalPago());
        }
        // Reached when nothing is typed and nothing is left open, or when the typed value is
        // negative and the note is already fully paid.
        if (valorPagamento.signum() <= 0) {
            JOptionPane.showMessageDialog(this, "Informe o valor do pagamento!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        NfeFormaPagamento pagamento = new NfeFormaPagamento();
        pagamento.setNfeCabecalho(nfce);
        // The combo index picks the tPag code from listaFormaPagamento, which shares its order.
        pagamento.setForma(listaFormaPagamento.get(cbFormaPagamento.getSelectedIndex()).getValor());
        pagamento.setValor(valorPagamento.setScale(2, RoundingMode.HALF_UP));
        // Card payments without an integrated terminal (tpIntegra 2).
        if (pagamento.getForma().equals("03") || pagamento.getForma().equals("04")) {
            pagamento.setTipoIntegracaoPagamento(2);
        }
        nfce.getListaNfeFormaPagamento().add(pagamento);
        editValorPagamento.setText("");
        atualizarGrades();
    }

    private void removerPagamento() {
        int linha = gradePagamentos.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um pagamento!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        nfce.getListaNfeFormaPagamento().remove(linha);
        atualizarGrades();
    }

    /**
     * Sum of the items' getValorTotal, which includes ST, FCP ST and IPI but not the IBS and CBS
     * that calcularTotais adds to vNfTot; payments are checked against this sum.
     */
    private BigDecimal totalNota() {
        BigDecimal total = BigDecimal.ZERO;
        for (NfeDetalheVO item : nfce.getListaNfeDetalhe()) {
            total = total.add(item.getValorTotal());
        }
        return total;
    }

    private BigDecimal totalPago() {
        BigDecimal total = BigDecimal.ZERO;
        for (NfeFormaPagamento pagamento : nfce.getListaNfeFormaPagamento()) {
            total = total.add(pagamento.getValor());
        }
        return total;
    }

    /**
     * One item of the product with the taxes of the chosen fiscal operation and the product's tax
     * group (ICMS from its ICMS Personalizado when it has one) for the company's own state,
     * computed by NfceCalculoControle. ICMS settings are required; without PIS, COFINS or IPI
     * settings those taxes go as not levied.
     */
    private NfeDetalheVO montarItem(Produtos produto, BigDecimal quantidade, BigDecimal unitario, BigDecimal desconto) throws Exception {
        if (produto.getGrupoTributario() == null) {
            throw new Exception("O produto " + produto.getDescricao() + " não tem grupo tributário!");
        }
        // The operation code comes from the current combo selection; the caller has already
        // checked that an entry is selected.
        int operacao = listaOperacao.get(cbOperacaoFiscal.getSelectedIndex()).getCodigo();
        int grupo = produto.getGrupoTributario().getCodigo();
        NfeTributacaoControle tributacao = new NfeTributacaoControle();
        // ICMS is looked up by operation, product and the company's state abbreviation, while the
        // other taxes use the operation and the product's tax group code.
        ViewTributacaoIcms icms = tributacao.carregarIcms(operacao, produto, SessaoUsuario.empresa.getCidades().getEstados().getSigla());
        if (icms == null) {
            throw new Exception("Tributação de ICMS não configurada para a operação e o grupo tributário do produto " + produto.getDescricao() + "!");
        }
        ViewTributacaoPis pis = tributacao.carregarPis(operacao, grupo);
        ViewTributacaoCofins cofins = tributacao.carregarCofins(operacao, grupo);
        ViewTributacaoIpi ipi = tributacao.carregarIpi(operacao, grupo);

        NfeDetalheVO item = new NfeDetalheVO();
        item.setNfeCabecalho(nfce);
        item.setProdutos(produto);
        item.setCodigoProduto(produto.getCodigo().toString());
        // A barcode is used as GTIN only when it has 8, 12, 13 or 14 digits; anything else, or a
        // missing code, becomes "SEM GTIN", and the same value goes to the taxable unit.
        String gtin = produto.getCodigoBarras() != null && produto.getCodigoBarras().matches("\\d{8}|\\d{12,14}") ? produto.getCodigoBarras() : "SEM GTIN";
        item.setGtin(gtin);
        item.setGtinUnidadeTributavel(gtin);
        // The product description is cut to 120 characters.
        item.setNomeProduto(Biblioteca.limitaString(produto.getDescricao(), 120));
        item.setNcm(produto.getNcm());
        item.setCest(produto.getCest());
        item.setExTipi(produto.getExTipi());
        item.setCfop(icms.getCfop());
        // Without a unit of measure, or one with no abbreviation, "UN" is used; commercial and
        // taxable unit, quantity and price are always the same.
        String unidade = produto.getMedidas() != null && produto.getMedidas().getAbreviatura() != null ? produto.getMedidas().getAbreviatura() : "UN";
        item.setUnidadeComercial(unidade);
        item.setUnidadeTributavel(unidade);
        item.setQuantidadeComercial(quantidade);
        item.setQuantidadeTributavel(quantidade);
        item.setValorUnitarioComercial(unitario);
        item.setValorUnitarioTributavel(unitario);
        // Gross value is quantity times unit price rounded half-up to cents: 3 × 2.335 = 7.005
        // becomes 7.01; with a 0.50 discount the subtotal is 6.51.
        BigDecimal bruto = quantidade.multiply(unitario).setScale(2, RoundingMode.HALF_UP);
        item.setValorBrutoProduto(bruto);
        // Freight, insurance and other expenses are always zero, because this screen has no fields
        // for them.
        item.setValorFrete(BigDecimal.ZERO);
        item.setValorSeguro(BigDecimal.ZERO);
        item.setValorOutrasDespesas(BigDecimal.ZERO);
        item.setValorDesconto(desconto.setScale(2, RoundingMode.HALF_UP));
        item.setValorSubtotal(bruto.subtract(item.getValorDesconto()));
        item.setEntraTotal(1);
        item.setIndicadorEscalaRelevante(produto.getIndicadorEscalaRelevante());
        item.setCnpjFabricanteMercadoria(produto.getCnpjFabricanteMercadoria());
        item.setCodigoBeneficioFiscalUf(produto.getCodigoBeneficioFiscalUf());

        NfeDetalheImpostoIcms impostoIcms = new NfeDetalheImpostoIcms();
        impostoIcms.setNfeDetalhe(item);
        item.setNfeDetalheImpostoIcms(impostoIcms);
        // Origin falls back to "0" when the product has none; missing CSOSN and CST become empty
        // strings.
        impostoIcms.setOrigemMercadoria(produto.getOrigemMercadoria() != null ? produto.getOrigemMercadoria() : "0");
        impostoIcms.setCsosn(icms.getCsosnB() != null ? icms.getCsosnB() : "");
        impostoIcms.setCstIcms(icms.getCstB() != null ? icms.getCstB() : "");
        impostoIcms.setModalidadeBcIcms(icms.getModalidadeBc());
        impostoIcms.setAliquotaIcms(zero(icms.getAliquota()));
        impostoIcms.setTaxaReducaoBcIcms(zero(icms.getPorcentoReducaoBc()));
        impostoIcms.setPercentualDiferimento(zero(icms.getPorcentoDiferimento()));
        impostoIcms.setModalidadeBcIcmsSt(icms.getModalidadeBcSt());
        impostoIcms.setPercentualMvaIcmsSt(zero(icms.getMva()));
        impostoIcms.setPercentualReducaoBcIcmsSt(zero(icms.getPorcentoReducaoBcSt()));
        impostoIcms.setAliquotaIcmsSt(zero(icms.getAliquotaIcmsSt()));
        impostoIcms.setAliquotaCreditoIcmsSn(zero(icms.getAliquotaCreditoSn()));
        impostoIcms.setPercentualIcmsMonoRetido(zero(icms.getPercentualIcmsMonoRetido()));
        // The retained ICMS mono quantity is always zero here.
        impostoIcms.setQuantidadeMonoRetido(BigDecimal.ZERO);

        NfeDetalheImpostoIpi impostoIpi = new NfeDetalheImpostoIpi();
        impostoIpi.setNfeDetalhe(item);
        item.setNfeDetalheImpostoIpi(impostoIpi);
        // 53: saída não tributada, when the operation has no IPI setting.
        impostoIpi.setCstIpi(ipi != null ? ipi.getCstIpi() : "53");
        impostoIpi.setAliquotaIpi(ipi != null ? zero(ipi.getAliquotaPorcento()) : BigDecimal.ZERO);
        impostoIpi.setPorcentoReducaoBc(ipi != null ? zero(ipi.getPorcentoReducaoBc()) : BigDecimal.ZERO);
        impostoIpi.setModalidadeBaseCalculo(ipi != null ? ipi.getModalidadeBaseCalculo() : null);
        // Falls back to "999" when there is no IPI setting or it has no legal framing code.
        impostoIpi.setEnquadramentoLegalIpi(ipi != null && ipi.getEnquadramentoLegal() != null ? ipi.getEnquadramentoLegal() : "999");

        NfeDetalheImpostoPis impostoPis = new NfeDetalheImpostoPis();
        impostoPis.setNfeDetalhe(item);
        item.setNfeDetalheImpostoPis(impostoPis);
        // 07: operação isenta, when the operation has no PIS setting; COFINS likewise.
        impostoPis.setCstPis(pis != null ? pis.getCstPis() : "07");
        impostoPis.setModalidadeBaseCalculo(pis != null ? pis.getModalidadeBaseCalculo() : 0);
        impostoPis.setAliquotaPisPercentual(pis != null ? zero(pis.getAliquotaPorcento()) : BigDecimal.ZERO);
        impostoPis.setAliquotaPisReais(pis != null ? zero(pis.getAliquotaUnidade()) : BigDecimal.ZERO);
        impostoPis.setPorcentoReducaoBc(pis != null ? zero(pis.getPorcentoReducaoBc()) : BigDecimal.ZERO);

        NfeDetalheImpostoCofins impostoCofins = new NfeDetalheImpostoCofins();
        impostoCofins.setNfeDetalhe(item);
        item.setNfeDetalheImpostoCofins(impostoCofins);
        impostoCofins.setCstCofins(cofins != null ? cofins.getCstCofins() : "07");
        impostoCofins.setModalidadeBaseCalculo(cofins != null ? cofins.getModalidadeBaseCalculo() : 0);
        impostoCofins.setAliquotaCofinsPercentual(cofins != null ? zero(cofins.getAliquotaPorcento()) : BigDecimal.ZERO);
        impostoCofins.setAliquotaCofinsReais(cofins != null ? zero(cofins.getAliquotaUnidade()) : BigDecimal.ZERO);
        impostoCofins.setPorcentoReducaoBc(cofins != null ? zero(cofins.getPorcentoReducaoBc()) : BigDecimal.ZERO);

        NfeDetalheImpostoIbsCbs impostoIbsCbs = new NfeDetalheImpostoIbsCbs();
        impostoIbsCbs.setNfeDetalhe(item);
        item.setNfeDetalheImpostoIbsCbs(impostoIbsCbs);
        // IBS/CBS is filled only when the note enables it; then a setting for the operation and
        // tax group is required, and without one the item is rejected. When disabled, the group is
        // attached empty.
        if (nfce.getIbsCbsIsHabilitar() != null && nfce.getIbsCbsIsHabilitar() == 1) {
            ViewTributacaoIbsCbs ibsCbs = tributacao.carregarIbsCbs(operacao, grupo);
            if (ibsCbs == null) {
                throw new Exception("Tributação de IBS/CBS não configurada para a operação e o grupo tributário do produto " + produto.getDescricao() + "!");
            }
            impostoIbsCbs.setCst(ibsCbs.getCst());
            impostoIbsCbs.setCct(ibsCbs.getCct());
            impostoIbsCbs.setIbsPUf(zero(ibsCbs.getIbsPUf()));
            impostoIbsCbs.setIbsPDifUf(ibsCbs.getIbsPDifUf());
            impostoIbsCbs.setIbsPRedAliqUf(ibsCbs.getIbsPRedAliqUf());
            impostoIbsCbs.setIbsPMun(zero(ibsCbs.getIbsPMun()));
            impostoIbsCbs.setIbsPDifMun(ibsCbs.getIbsPDifMun());
            impostoIbsCbs.setIbsPRedAliqMun(ibsCbs.getIbsPRedAliqMun());
            impostoIbsCbs.setCbsP(zero(ibsCbs.getCbsP()));
            impostoIbsCbs.setCbsPDif(ibsCbs.getCbsPDif());
            impostoIbsCbs.setCbsPRedAliq(ibsCbs.getCbsPRedAliq());
            impostoIbsCbs.setIbsPCredPres(ibsCbs.getIbsPCredPres());
            impostoIbsCbs.setCbsPCredPres(ibsCbs.getCbsPCredPres());
            impostoIbsCbs.setMonoAdRemIbs(ibsCbs.getMonoAdRemIbs());
            impostoIbsCbs.setMonoAdRemCbs(ibsCbs.getMonoAdRemCbs());
        }

        // The IS, medicine and fuel groups are attached empty, so every item carries them.
        NfeDetalheImpostoIs impostoIs = new NfeDetalheImpostoIs();
        impostoIs.setNfeDetalhe(item);
        item.setNfeDetalheImpostoIs(impostoIs);
        NfeDetEspecificoMedicamento medicamento = new NfeDetEspecificoMedicamento();
        medicamento.setNfeDetalhe(item);
        item.setMedicamento(medicamento);
        NfeDetEspecificoCombustivel combustivel = new NfeDetEspecificoCombustivel();
        combustivel.setNfeDetalhe(item);
        item.setCombustivel(combustivel);

        // Tax values and the item total are filled only here, after all the rates are in place.
        calcularItem(item);
        return item;
    }

    /**
     * Runs the tax calculation of the item and keeps its results on the item's tax groups.
     */
    private void calcularItem(NfeDetalheVO item) throws Exception {
        // Passes the note header, the item, the session company and the note's consumer, which
        // stays null until a CPF/CNPJ is saved.
        NfeCalculo calculo = NfceCalculoControle.calculo(nfce, item, SessaoUsuario.empresa, nfce.getDestinatario());
        NfeDetalheImpostoIcms icms = item.getNfeDetalheImpostoIcms();
        icms.setBaseCalculoIcms(calculo.getBaseCalculoIcms());
        icms.setValorIcms(calculo.getValorIcms());
        icms.setValorCreditoIcmsSn(calculo.getValorCreditoIcmsSn());
        icms.setValorBaseCalculoIcmsSt(calculo.getBaseCalculoIcmsSt());
        icms.setValorIcmsSt(calculo.getValorIcmsSt());
        icms.setValorBcFcp(calculo.getValorBcFcp());
        icms.setValorFcp(calculo.getValorFcp());
        icms.setValorBcFcpSt(calculo.getValorBcFcpSt());
        icms.setValorFcpSt(calculo.getValorFcpSt());
        icms.setValorIcmsMonoRetido(calculo.getValorIcmsMonoRetido());
        item.getNfeDetalheImpostoIpi().setValorBaseCalculoIpi(calculo.getBaseCalculoIpi());
        item.getNfeDetalheImpostoIpi().setValorIpi(calculo.getValorIpi());
        item.getNfeDetalheImpostoPis().setValorBaseCalculoPis(calculo.getBaseCalculoPis());
        item.getNfeDetalheImpostoPis().setValorPis(calculo.getValorPis());
        item.getNfeDetalheImpostoCofins().setBaseCalculoCofins(calculo.getBaseCalculoCofins());
        item.getNfeDetalheImpostoCofins().setValorCofins(calculo.getValorCofins());
        // The IBS/CBS results are copied only when the note enables them, matching the rates
        // montarItem set.
        if (nfce.getIbsCbsIsHabilitar() != null && nfce.getIbsCbsIsHabilitar() == 1) {
            NfeDetalheImpostoIbsCbs ibsCbs = item.getNfeDetalheImpostoIbsCbs();
            ibsCbs.setBaseCalculo(calculo.getBaseCalculo());
            ibsCbs.setIbsPAliqEfetUf(calculo.getIbsPAliqEfetUf());
            ibsCbs.setIbsVUf(calculo.getIbsVUf());
            ibsCbs.setIbsPAliqEfetMun(calculo.getIbsPAliqEfetMun());
            ibsCbs.setIbsVMun(calculo.getIbsVMun());
            ibsCbs.setIbsV(calculo.getIbsV());
            ibsCbs.setCbsPAliqEfet(calculo.getCbsPAliqEfet());
            ibsCbs.setCbsV(calculo.getCbsV());
            ibsCbs.setIbsVCredPres(calculo.getIbsVCredPres());
            ibsCbs.setCbsVCredPres(calculo.getCbsVCredPres());
            ibsCbs.setMonoQBc(calculo.getMonoQBc());
            ibsCbs.setMonoVIbs(calculo.getMonoVIbs());
            ibsCbs.setMonoVCbs(calculo.getMonoVCbs());
            ibsCbs.setMonoVTotIbsItem(calculo.getMonoVTotIbsItem());
            ibsCbs.setMonoVTotCbsItem(calculo.getMonoVTotCbsItem());
        }
        // Item total: products less discount plus the taxes charged on top (ST and FCP ST, IPI).
        item.setValorTotal(item.getValorBrutoProduto().subtract(item.getValorDesconto())
                .add(calculo.getValorIcmsSt()).add(calculo.getValorFcpSt()).add(calculo.getValorIpi()));
    }

    /**
     * Header totals as the sums of the items.
     */
    private void calcularTotais() {
        // Each accumulator starts at zero and every item's tax values pass through zero(), so a
        // tax group whose value was never set adds nothing and an empty list leaves every total at
        // zero.
        BigDecimal produtos = BigDecimal.ZERO, desconto = BigDecimal.ZERO, bcIcms = BigDecimal.ZERO, icms = BigDecimal.ZERO;
        BigDecimal bcSt = BigDecimal.ZERO, st = BigDecimal.ZERO, fcp = BigDecimal.ZERO, fcpSt = BigDecimal.ZERO, ipi = BigDecimal.ZERO;
        BigDecimal pis = BigDecimal.ZERO, cofins = BigDecimal.ZERO, total = BigDecimal.ZERO, bcIbsCbs = BigDecimal.ZERO;
        BigDecimal ibsUf = BigDecimal.ZERO, ibsMun = BigDecimal.ZERO, ibs = BigDecimal.ZERO, cbs = BigDecimal.ZERO;
        for (NfeDetalheVO item : nfce.getListaNfeDetalhe()) {
            produtos = produtos.add(item.getValorBrutoProduto());
            desconto = desconto.add(item.getValorDesconto());
            bcIcms = bcIcms.add(zero(item.getNfeDetalheImpostoIcms().getBaseCalculoIcms()));
            icms = icms.add(zero(item.getNfeDetalheImpostoIcms().getValorIcms()));
            bcSt = bcSt.add(zero(item.getNfeDetalheImpostoIcms().getValorBaseCalculoIcmsSt()));
            st = st.add(zero(item.getNfeDetalheImpostoIcms().getValorIcmsSt()));
            fcp = fcp.add(zero(item.getNfeDetalheImpostoIcms().getValorFcp()));
            fcpSt = fcpSt.add(zero(item.getNfeDetalheImpostoIcms().getValorFcpSt()));
            ipi = ipi.add(zero(item.getNfeDetalheImpostoIpi().getValorIpi()));
            pis = pis.add(zero(item.getNfeDetalheImpostoPis().getValorPis()));
            cofins = cofins.add(zero(item.getNfeDetalheImpostoCofins().getValorCofins()));
            bcIbsCbs = bcIbsCbs.add(zero(item.getNfeDetalheImpostoIbsCbs().getBaseCalculo()));
            ibsUf = ibsUf.add(zero(item.getNfeDetalheImpostoIbsCbs().getIbsVUf()));
            ibsMun = ibsMun.add(zero(item.getNfeDetalheImpostoIbsCbs().getIbsVMun()));
            ibs = ibs.add(zero(item.getNfeDetalheImpostoIbsCbs().getIbsV()));
            cbs = cbs.add(zero(item.getNfeDetalheImpostoIbsCbs().getCbsV()));
            // The note total is the sum of the item totals, so ST, FCP ST and IPI are already
            // inside it.
            total = total.add(item.getValorTotal());
        }
        nfce.setValorTotalProdutos(produtos);
        nfce.setValorDesconto(desconto);
        nfce.setBaseCalculoIcms(bcIcms);
        nfce.setValorIcms(icms);
        nfce.setBaseCalculoIcmsSt(bcSt);
        nfce.setValorIcmsSt(st);
        nfce.setValorFcp(fcp);
        nfce.setValorFcpSt(fcpSt);
        nfce.setValorIpi(ipi);
        nfce.setValorPis(pis);
        nfce.setValorCofins(cofins);
        nfce.setValorTotal(total);
        nfce.setvBcIbsCbs(bcIbsCbs);
        nfce.setIbsVUf(ibsUf);
        nfce.setIbsVMun(ibsMun);
        nfce.setvIbs(ibs);
        nfce.setvCbs(cbs);
        // vNfTot adds IBS and CBS on top: a total of 96.00 with IBS 1.00 and CBS 2.00 gives 99.00,
        // and it equals the total when IBS/CBS is disabled.
        nfce.setvNfTot(total.add(ibs).add(cbs));
        // Header values this screen never fills are set to zero explicitly.
        BigDecimal nada = BigDecimal.ZERO;
        nfce.setValorFrete(nada);
        nfce.setValorSeguro(nada);
        nfce.setValorDespesasAcessorias(nada);
        nfce.setValorIcmsDesonerado(nada);
        nfce.setValorImpostoImportacao(nada);
        nfce.setValorIpiDevolvido(nada);
        nfce.setValorFcpStRetido(nada);
        nfce.setValorFcpUfDestino(nada);
        nfce.setValorIcmsUfDestino(nada);
        nfce.setValorIcmsUfRemetente(nada);
        nfce.setValorServicos(nada);
        nfce.setValorTotalTributos(nada);
    }

    /**
     * Checks run in order and the first failure stops the save with a warning: at least one item,
     * at least one payment, and the amount paid not below totalNota.
     */
    private void salvar() {
        try {
            if (nfce.getListaNfeDetalhe().isEmpty()) {
                throw new Exception("Informe ao menos um item!");
            }
            if (nfce.getListaNfeFormaPagamento().isEmpty()) {
                throw new Exception("Informe o pagamento!");
            }
            // Paying more than the total is allowed; the difference is stored as change below.
            if (totalPago().compareTo(totalNota()) < 0) {
                throw new Exception("O valor pago é menor que o total da NFC-e!");
            }
            String documento = editCpfCnpj.getText().trim();
            // An empty document means an anonymous sale; otherwise it must have 11 digits (CPF) or
            // 14 (CNPJ).
            if (!documento.equals("") && documento.length() != 11 && documento.length() != 14) {
                throw new Exception("CPF/CNPJ do consumidor inválido!");
            }
            nfce.setOperacaoFiscal(listaOperacao.get(cbOperacaoFiscal.getSelectedIndex()));
            // The nature of operation is the operation's text for the note when it has one,
            // otherwise its description, cut to 60 characters.
            nfce.setNaturezaOperacao(Biblioteca.limitaString(nfce.getOperacaoFiscal().getDescricaoNaNf() != null ? nfce.getOperacaoFiscal().getDescricaoNaNf() : nfce.getOperacaoFiscal().getDescricao(), 60));
            if (!documento.equals("")) {
                // The consumer object is created only when first needed, and is linked both ways
                // to the note.
                if (nfce.getDestinatario() == null) {
                    NfeDestinatario destinatario = new NfeDestinatario();
                    destinatario.setNfeCabecalho(nfce);
                    nfce.setDestinatario(destinatario);
                }
                nfce.getDestinatario().setCpfCnpj(documento);
                nfce.getDestinatario().setNome(editNomeConsumidor.getText().trim().equals("") ? null : editNomeConsumidor.getText().trim());
                // 9: consumer not taxpayer of ICMS.
                nfce.getDestinatario().setIndicadorIe(9);
            } else if (nfce.getDestinatario() != null) {
                // Clearing the document keeps the existing consumer object but empties its
                // CPF/CNPJ and name.
                nfce.getDestinatario().setCpfCnpj(null);
                nfce.getDestinatario().setNome(null);
            }
            // Items are recalculated with the header as saved.
            for (NfeDetalheVO item : nfce.getListaNfeDetalhe()) {
                calcularItem(item);
            }
            // Totals are summed again after the items are recalculated, so the header matches the
            // items as saved.
            calcularTotais();
            // Change is paid minus total: 100.00 paid on a 96.00 note stores 4.00.
            nfce.setTroco(totalPago().subtract(totalNota()));
            // Emission and entry/exit get the same timestamp, taken at each save.
            Date agora = new Date();
            nfce.setDataHoraEmissao(agora);
            nfce.setDataHoraEntradaSaida(agora);
            // On success the calling list is reloaded, when there is one, and the dialog closes;
            // on failure the note stays open with its data for another try.
            if (controle.Salvar(nfce)) {
                if (grade != null) {
                    grade.carregarDados();
                }
                dispose();
            } else {
                throw new Exception("Erro ao salvar a NFC-e!");
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
        }
    }

    private JButton btAdicionarItem;
    private JButton btAdicionarPagamento;
    private JButton btFechar;
    private JButton btImportarProduto;
    private JButton btRemoverItem;
    private JButton btRemoverPagamento;
    private JButton btSalvar;
    private JComboBox<String> cbFormaPagamento;
    private JComboBox<String> cbOperacaoFiscal;
    private JTextField editCpfCnpj;
    private JTextField editDesconto;
    private JTextField editDescricaoProduto;
    private JTextField editNomeConsumidor;
    private JTextField editProduto;
    private JTextField editQuantidade;
    private JTextField editValorPagamento;
    private JTextField editValorUnitario;
    private JTable gradeItens;
    private JTable gradePagamentos;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jpControle;
    private JLabel lbTitulo;
    private JLabel lbTotais;
    private JPanel painelTitulo;
}
