/*
 * Keeps one NfeCabecalho in nfe and moves data between it and the widgets in both directions:
 * preencherCampos writes the note into the fields, and lerCampos copies the fields back into it.
 * Items, payments, duplicates and referenced keys go straight into the note's lists and are
 * mirrored in list models; totalizar recomputes the header totals from the items. Saving runs
 * lerCampos, validar, totalizar and NfeControle.Salvar in that order, then reloads the note from
 * the database and refills every field. The constructor needs initComponents before the note
 * exists, and completar before preencherCampos.
 */
package visao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import controle.NfeCalculoControle;
import controle.NfeControle;
import controle.NfeTributacaoControle;
import controle.OpcoesControle;
import controle.PessoaControle;
import controle.ProdutosControle;
import controle.TributacaoOperacaoFiscalControle;
import modelo.Clientes;
import modelo.Empresa;
import modelo.MenuTipoUsuarios;
import modelo.NfeCabecalho;
import modelo.NfeCalculo;
import modelo.NfeConfiguracao;
import modelo.NfeDestinatario;
import modelo.NfeDetalheImpostoCofins;
import modelo.NfeDetalheImpostoIcms;
import modelo.NfeDetalheImpostoIpi;
import modelo.NfeDetalheImpostoPis;
import modelo.NfeDetalheVO;
import modelo.NfeDuplicata;
import modelo.NfeEmitente;
import modelo.NfeFatura;
import modelo.NfeFormaPagamento;
import modelo.NfeLocalEntrega;
import modelo.NfeLocalRetirada;
import modelo.NfeReferenciada;
import modelo.NfeTransporte;
import modelo.NfeTransporteReboque;
import modelo.NfeTransporteVolume;
import modelo.NfeTransporteVolumeLacre;
import modelo.OpcoesSistema;
import modelo.PessoaEnderecos;
import modelo.Produtos;
import modelo.TributOperacaoFiscal;
import modelo.ViewTributacaoCofins;
import modelo.ViewTributacaoIcms;
import modelo.ViewTributacaoIpi;
import modelo.ViewTributacaoPis;
import util.Biblioteca;
import util.Config;
import util.DominioDfe;
import util.DominioNfe;
import util.ItemCombo;
import util.ItemCombo2;
import util.SessaoUsuario;

/**
 * The NF-e editor: header, recipient, items (taxes looked up by fiscal operation, tax group and
 * destination state and computed by NfeCalculoControle), totals, transport, payments, referenced
 * notes and additional information. Saving a new note numbers it and builds its access key
 * (NfeControle.Salvar); a saved note is transmitted from here (NfeSituacao operation 4) and its
 * correction letters are kept from here (NfeCartaCorrecaoGrade). Only notes in edition (status 0)
 * can be changed.
 */
public class NfeDetalhe extends JDialog {

    /**
     * One controller loads, saves and reloads the note for the dialog's whole life.
     */
    private final NfeControle controle = new NfeControle();
    /**
     * Grid reloaded after each save and transmission; it may be null.
     */
    private final NfeGrade grade;
    /**
     * Replaced by a fresh copy from the database after every save and transmission, so any
     * reference to the old object goes stale.
     */
    private NfeCabecalho nfe;
    /**
     * Day/month/year format, used both to parse typed due dates and to show them in the duplicate
     * list.
     */
    private final SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Each domain list both fills its combo and maps stored codes to combo positions, so an
     * entry's index in the combo equals its index in the list.
     */
    private final List<ItemCombo> dominioTipoOperacao = new DominioNfe().dominioTipoOperacao();
    private final List<ItemCombo> dominioFinalidade = new DominioNfe().dominioFinalidadeEmissao();
    private final List<ItemCombo> dominioLocalDestino = new DominioNfe().dominioNfeLocalDestino();
    private final List<ItemCombo> dominioConsumidorOperacao = new DominioNfe().dominioNfeConsumidorOperacao();
    private final List<ItemCombo> dominioConsumidorPresenca = new DominioNfe().dominioNfeConsumidorPresenca();
    private final List<ItemCombo> dominioFormaEmissao = new DominioNfe().dominioFormaEmissao();
    private final List<ItemCombo> dominioIndicadorIe = new DominioDfe().dominioTipoContribuinte();
    private final List<ItemCombo> dominioModalidadeFrete = new DominioNfe().dominioTransporteModalidadeFrete();
    /**
     * Payment forms use ItemCombo2, whose value is a string code; the other combos carry integer
     * codes.
     */
    private final List<ItemCombo2> dominioTipoPagamento = new DominioNfe().dominioNfePagamentoTipoPagamento();

    JLabel lbTitulo = new JLabel();
    JTextField editOperacaoFiscalCodigo = new JTextField(5);
    JLabel lbOperacaoFiscal = new JLabel(" ");
    JTextField editNaturezaOperacao = new JTextField(30);
    JComboBox<ItemCombo> cbTipoOperacao = new JComboBox<>(dominioTipoOperacao.toArray(new ItemCombo[0]));
    JComboBox<ItemCombo> cbFinalidade = new JComboBox<>(dominioFinalidade.toArray(new ItemCombo[0]));
    JComboBox<ItemCombo> cbLocalDestino = new JComboBox<>(dominioLocalDestino.toArray(new ItemCombo[0]));
    JComboBox<ItemCombo> cbConsumidorOperacao = new JComboBox<>(dominioConsumidorOperacao.toArray(new ItemCombo[0]));
    JComboBox<ItemCombo> cbConsumidorPresenca = new JComboBox<>(dominioConsumidorPresenca.toArray(new ItemCombo[0]));
    JComboBox<ItemCombo> cbTipoEmissao = new JComboBox<>(dominioFormaEmissao.toArray(new ItemCombo[0]));
    JTextField editClienteCodigo = new JTextField(5);
    JButton btCliente = new JButton("...");
    JTextField editDestNome = new JTextField(30);
    JTextField editDestCpfCnpj = new JTextField(14);
    JTextField editDestIe = new JTextField(14);
    JComboBox<ItemCombo> cbDestIndicadorIe = new JComboBox<>(dominioIndicadorIe.toArray(new ItemCombo[0]));
    JTextField editDestLogradouro = new JTextField(30);
    JTextField editDestNumero = new JTextField(6);
    JTextField editDestComplemento = new JTextField(15);
    JTextField editDestBairro = new JTextField(20);
    JTextField editDestCodigoMunicipio = new JTextField(7);
    JTextField editDestMunicipio = new JTextField(20);
    JTextField editDestUf = new JTextField(2);
    JTextField editDestCep = new JTextField(8);
    JTextField editDestTelefone = new JTextField(12);
    JTextField editDestEmail = new JTextField(30);

    JTextField editProdutoCodigo = new JTextField(6);
    JButton btProduto = new JButton("...");
    JLabel lbProduto = new JLabel(" ");
    /**
     * Quantity starts at 1 for each new item and is not reset after an item is added.
     */
    JTextField editQuantidade = new JTextField("1", 6);
    JTextField editValorUnitario = new JTextField(8);
    JButton btAdicionarItem = new JButton("Adicionar item");
    JButton btRemoverItem = new JButton("Remover item");
    JTable gradeItens = new JTable();
    ItensTableModel modelItens = new ItensTableModel();
    /**
     * Product chosen by search or by code and waiting to become an item. adicionarItem refuses to
     * run while it is null; it is cleared after an item is added or when a lookup fails.
     */
    private Produtos produtoSelecionado;

    /**
     * Read-only total fields, written only by mostrarTotais from the note's totals.
     */
    JTextField editTotalProdutos = total();
    JTextField editTotalBcIcms = total();
    JTextField editTotalIcms = total();
    JTextField editTotalBcIcmsSt = total();
    JTextField editTotalIcmsSt = total();
    JTextField editTotalIpi = total();
    JTextField editTotalPis = total();
    JTextField editTotalCofins = total();
    JTextField editTotalFrete = total();
    JTextField editTotalSeguro = total();
    JTextField editTotalDesconto = total();
    JTextField editTotalOutras = total();
    JTextField editTotalNota = total();

    JComboBox<ItemCombo> cbModalidadeFrete = new JComboBox<>(dominioModalidadeFrete.toArray(new ItemCombo[0]));
    JTextField editTranspNome = new JTextField(30);
    JTextField editTranspCpfCnpj = new JTextField(14);
    JTextField editTranspIe = new JTextField(14);
    JTextField editTranspEndereco = new JTextField(30);
    JTextField editTranspMunicipio = new JTextField(20);
    JTextField editTranspUf = new JTextField(2);
    JTextField editPlaca = new JTextField(8);
    JTextField editPlacaUf = new JTextField(2);
    JTextField editRntc = new JTextField(10);
    JTextField editReboquePlaca = new JTextField(8);
    JTextField editReboqueUf = new JTextField(2);
    JTextField editVolQuantidade = new JTextField(5);
    JTextField editVolEspecie = new JTextField(10);
    JTextField editVolMarca = new JTextField(10);
    JTextField editVolNumeracao = new JTextField(10);
    JTextField editVolPesoLiquido = new JTextField(8);
    JTextField editVolPesoBruto = new JTextField(8);
    JTextField editLacres = new JTextField(30);

    JComboBox<ItemCombo2> cbFormaPagamento = new JComboBox<>(dominioTipoPagamento.toArray(new ItemCombo2[0]));
    JTextField editPagamentoValor = new JTextField(10);
    JButton btAdicionarPagamento = new JButton("Adicionar");
    DefaultListModel<String> listaPagamentos = new DefaultListModel<>();
    JTextField editFaturaNumero = new JTextField(10);
    JTextField editDuplicataNumero = new JTextField(6);
    JTextField editDuplicataVencimento = new JTextField(10);
    JTextField editDuplicataValor = new JTextField(10);
    JButton btAdicionarDuplicata = new JButton("Adicionar");
    DefaultListModel<String> listaDuplicatas = new DefaultListModel<>();
    JButton btLimparPagamentos = new JButton("Limpar pagamentos");

    JTextField editChaveReferenciada = new JTextField(44);
    JButton btAdicionarReferenciada = new JButton("Adicionar");
    JButton btLimparReferenciadas = new JButton("Limpar");
    DefaultListModel<String> listaReferenciadas = new DefaultListModel<>();

    JTextArea editInfFisco = new JTextArea(4, 60);
    JTextArea editInfContribuinte = new JTextArea(6, 60);

    JButton btSalvar = new JButton("Salvar");
    JButton btTransmitir = new JButton("Transmitir");
    JButton btCartaCorrecao = new JButton("Cartas de Correção");
    JButton btFechar = new JButton("Fechar");

    /**
     * A code above zero loads a stored note; otherwise a new one is built in memory.
     * initComponents runs before nfe is set, which is why the item table model tolerates a null
     * note.
     */
    public NfeDetalhe(Frame parent, boolean modal, int codigo, NfeGrade grade) {
        super(parent, modal);
        this.grade = grade;
        initComponents();
        nfe = codigo > 0 ? controle.dadosNfe(codigo) : novaNfe();
        // completar runs before preencherCampos, because filling and reading the fields
        // dereference the recipient, transport and invoice without null checks.
        completar();
        preencherCampos();
        // Runs last, so that disabling Salvar and Transmitir here is not undone by the button
        // states set in preencherCampos.
        permissaoAcesso("getNfe", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Closes the dialog when a user without full access has no menu entry for the NF-e screens.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // Users with full access skip every check and keep all buttons.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            // With no menu entry for this form the user is refused and the dialog closes.
            if (menu == null) {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // Dispose is queued on the event thread rather than called directly, so it runs
                // after construction has finished.
                EventQueue.invokeLater(this::dispose);
            } else if (menu.getCadastra() == 0 && menu.getAltera() == 0) {
                btSalvar.setEnabled(false);
                btTransmitir.setEnabled(false);
            }
        }
    }

    private void initComponents() {
        setTitle("NF-e");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        lbTitulo.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbTitulo.setForeground(Color.WHITE);
        painelTitulo.add(lbTitulo);

        JTabbedPane abas = new JTabbedPane();

        JPanel cabecalho = new JPanel(new GridBagLayout());
        // y counts grid rows. Two fields share a row by using columns 0 and 2, and y advances only
        // after the second field of the pair.
        int y = 0;
        JPanel operacao = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        operacao.add(editOperacaoFiscalCodigo);
        operacao.add(lbOperacaoFiscal);
        campo(cabecalho, "Operação fiscal:", operacao, 0, y++, 3);
        campo(cabecalho, "Natureza da operação:", editNaturezaOperacao, 0, y++, 3);
        campo(cabecalho, "Tipo de operação:", cbTipoOperacao, 0, y, 1);
        campo(cabecalho, "Finalidade:", cbFinalidade, 2, y++, 1);
        campo(cabecalho, "Local de destino:", cbLocalDestino, 0, y, 1);
        campo(cabecalho, "Tipo de emissão:", cbTipoEmissao, 2, y++, 1);
        campo(cabecalho, "Consumidor final:", cbConsumidorOperacao, 0, y, 1);
        campo(cabecalho, "Presença:", cbConsumidorPresenca, 2, y++, 1);
        JPanel cliente = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        cliente.add(editClienteCodigo);
        cliente.add(btCliente);
        JLabel lbDest = new JLabel("Destinatário");
        lbDest.setFont(lbDest.getFont().deriveFont(Font.BOLD));
        // An empty label puts the section heading in the component column, aligned with the
        // fields.
        campo(cabecalho, "", lbDest, 0, y++, 3);
        campo(cabecalho, "Cliente:", cliente, 0, y++, 3);
        campo(cabecalho, "Nome / razão social:", editDestNome, 0, y++, 3);
        campo(cabecalho, "CPF / CNPJ:", editDestCpfCnpj, 0, y, 1);
        campo(cabecalho, "Inscrição estadual:", editDestIe, 2, y++, 1);
        campo(cabecalho, "Indicador da IE:", cbDestIndicadorIe, 0, y, 1);
        campo(cabecalho, "Telefone:", editDestTelefone, 2, y++, 1);
        campo(cabecalho, "Logradouro:", editDestLogradouro, 0, y, 1);
        campo(cabecalho, "Número:", editDestNumero, 2, y++, 1);
        campo(cabecalho, "Complemento:", editDestComplemento, 0, y, 1);
        campo(cabecalho, "Bairro:", editDestBairro, 2, y++, 1);
        campo(cabecalho, "Código IBGE do município:", editDestCodigoMunicipio, 0, y, 1);
        campo(cabecalho, "Município:", editDestMunicipio, 2, y++, 1);
        campo(cabecalho, "UF:", editDestUf, 0, y, 1);
        campo(cabecalho, "CEP:", editDestCep, 2, y++, 1);
        campo(cabecalho, "E-mail(s):", editDestEmail, 0, y++, 3);
        abas.addTab("Cabeçalho", cabecalho);

        JPanel itens = new JPanel(new BorderLayout());
        JPanel novoItem = new JPanel(new FlowLayout(FlowLayout.LEFT));
        novoItem.add(new JLabel("Produto:"));
        novoItem.add(editProdutoCodigo);
        novoItem.add(btProduto);
        novoItem.add(lbProduto);
        novoItem.add(new JLabel("Quantidade:"));
        novoItem.add(editQuantidade);
        novoItem.add(new JLabel("Valor unitário:"));
        novoItem.add(editValorUnitario);
        novoItem.add(btAdicionarItem);
        novoItem.add(btRemoverItem);
        gradeItens.setModel(modelItens);
        itens.add(novoItem, BorderLayout.NORTH);
        itens.add(new JScrollPane(gradeItens), BorderLayout.CENTER);
        abas.addTab("Itens", itens);

        JPanel totais = new JPanel(new GridBagLayout());
        y = 0;
        campo(totais, "Valor dos produtos:", editTotalProdutos, 0, y, 1);
        campo(totais, "Base de cálculo ICMS:", editTotalBcIcms, 2, y++, 1);
        campo(totais, "Valor do ICMS:", editTotalIcms, 0, y, 1);
        campo(totais, "Base de cálculo ICMS ST:", editTotalBcIcmsSt, 2, y++, 1);
        campo(totais, "Valor do ICMS ST:", editTotalIcmsSt, 0, y, 1);
        campo(totais, "Valor do IPI:", editTotalIpi, 2, y++, 1);
        campo(totais, "Valor do PIS:", editTotalPis, 0, y, 1);
        campo(totais, "Valor da COFINS:", editTotalCofins, 2, y++, 1);
        campo(totais, "Frete:", editTotalFrete, 0, y, 1);
        campo(totais, "Seguro:", editTotalSeguro, 2, y++, 1);
        campo(totais, "Desconto:", editTotalDesconto, 0, y, 1);
        campo(totais, "Outras despesas:", editTotalOutras, 2, y++, 1);
        campo(totais, "Valor total da nota:", editTotalNota, 0, y++, 1);
        abas.addTab("Totais", totais);

        JPanel transporte = new JPanel(new GridBagLayout());
        y = 0;
        campo(transporte, "Modalidade do frete:", cbModalidadeFrete, 0, y++, 3);
        campo(transporte, "Transportador:", editTranspNome, 0, y++, 3);
        campo(transporte, "CPF / CNPJ:", editTranspCpfCnpj, 0, y, 1);
        campo(transporte, "Inscrição estadual:", editTranspIe, 2, y++, 1);
        campo(transporte, "Endereço:", editTranspEndereco, 0, y++, 3);
        campo(transporte, "Município:", editTranspMunicipio, 0, y, 1);
        campo(transporte, "UF:", editTranspUf, 2, y++, 1);
        campo(transporte, "Placa do veículo:", editPlaca, 0, y, 1);
        campo(transporte, "UF do veículo:", editPlacaUf, 2, y++, 1);
        campo(transporte, "RNTC:", editRntc, 0, y++, 1);
        campo(transporte, "Placa do reboque:", editReboquePlaca, 0, y, 1);
        campo(transporte, "UF do reboque:", editReboqueUf, 2, y++, 1);
        campo(transporte, "Volumes (quantidade):", editVolQuantidade, 0, y, 1);
        campo(transporte, "Espécie:", editVolEspecie, 2, y++, 1);
        campo(transporte, "Marca:", editVolMarca, 0, y, 1);
        campo(transporte, "Numeração:", editVolNumeracao, 2, y++, 1);
        campo(transporte, "Peso líquido:", editVolPesoLiquido, 0, y, 1);
        campo(transporte, "Peso bruto:", editVolPesoBruto, 2, y++, 1);
        campo(transporte, "Lacres (separados por vírgula):", editLacres, 0, y++, 3);
        abas.addTab("Transporte", transporte);

        JPanel pagamento = new JPanel(new GridBagLayout());
        y = 0;
        JPanel novoPagamento = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        novoPagamento.add(cbFormaPagamento);
        novoPagamento.add(new JLabel(" Valor:"));
        novoPagamento.add(editPagamentoValor);
        novoPagamento.add(btAdicionarPagamento);
        campo(pagamento, "Forma de pagamento:", novoPagamento, 0, y++, 3);
        campo(pagamento, "Pagamentos:", new JScrollPane(new JList<>(listaPagamentos)), 0, y++, 3);
        campo(pagamento, "Número da fatura:", editFaturaNumero, 0, y++, 1);
        JPanel novaDuplicata = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        novaDuplicata.add(new JLabel("Número:"));
        novaDuplicata.add(editDuplicataNumero);
        novaDuplicata.add(new JLabel(" Vencimento:"));
        novaDuplicata.add(editDuplicataVencimento);
        novaDuplicata.add(new JLabel(" Valor:"));
        novaDuplicata.add(editDuplicataValor);
        novaDuplicata.add(btAdicionarDuplicata);
        campo(pagamento, "Duplicata:", novaDuplicata, 0, y++, 3);
        campo(pagamento, "Duplicatas:", new JScrollPane(new JList<>(listaDuplicatas)), 0, y++, 3);
        campo(pagamento, "", btLimparPagamentos, 0, y++, 1);
        abas.addTab("Pagamento", pagamento);

        JPanel referenciados = new JPanel(new GridBagLayout());
        JPanel novaReferencia = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        novaReferencia.add(editChaveReferenciada);
        novaReferencia.add(btAdicionarReferenciada);
        novaReferencia.add(btLimparReferenciadas);
        campo(referenciados, "Chave da NF-e referenciada:", novaReferencia, 0, 0, 3);
        campo(referenciados, "NF-e referenciadas:", new JScrollPane(new JList<>(listaReferenciadas)), 0, 1, 3);
        abas.addTab("Documentos referenciados", referenciados);

        JPanel informacoes = new JPanel(new GridBagLayout());
        editInfFisco.setLineWrap(true);
        editInfContribuinte.setLineWrap(true);
        campo(informacoes, "Informações ao fisco:", new JScrollPane(editInfFisco), 0, 0, 3);
        campo(informacoes, "Informações complementares:", new JScrollPane(editInfContribuinte), 0, 1, 3);
        abas.addTab("Informações adicionais", informacoes);

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btTransmitir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_NFE_IMAGEM)));
            btCartaCorrecao.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        botoes.add(btSalvar);
        botoes.add(btTransmitir);
        botoes.add(btCartaCorrecao);
        botoes.add(btFechar);

        btCliente.addActionListener(e -> importarCliente());
        btProduto.addActionListener(e -> importarProduto());
        editProdutoCodigo.addActionListener(e -> buscarProduto());
        editOperacaoFiscalCodigo.addActionListener(e -> buscarOperacaoFiscal());
        btAdicionarItem.addActionListener(e -> adicionarItem());
        btRemoverItem.addActionListener(e -> removerItem());
        btAdicionarPagamento.addActionListener(e -> adicionarPagamento());
        btAdicionarDuplicata.addActionListener(e -> adicionarDuplicata());
        btLimparPagamentos.addActionListener(e -> limparPagamentos());
        btAdicionarReferenciada.addActionListener(e -> adicionarReferenciada());
        // Both the note's list and the displayed list are emptied, so they stay in step.
        btLimparReferenciadas.addActionListener(e -> {
            nfe.getListaNfeReferenciada().clear();
            listaReferenciadas.clear();
        });
        btSalvar.addActionListener(e -> salvar());
        btTransmitir.addActionListener(e -> transmitir());
        btCartaCorrecao.addActionListener(e -> cartasCorrecao());
        btFechar.addActionListener(e -> dispose());

        getContentPane().add(painelTitulo, BorderLayout.NORTH);
        getContentPane().add(abas, BorderLayout.CENTER);
        getContentPane().add(botoes, BorderLayout.SOUTH);
        setSize(980, 640);
        setLocationRelativeTo(null);
    }

    /**
     * Puts the label in column x and the component in column x + 1, spanning largura columns and
     * stretching horizontally. With x 0 and width 3 the component fills columns 1 to 3, the width
     * of two label-and-field pairs.
     */
    private static void campo(JPanel painel, String rotulo, JComponent componente, int x, int y, int largura) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 5, 2, 5);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = x;
        c.gridy = y;
        painel.add(new JLabel(rotulo), c);
        c.gridx = x + 1;
        c.gridwidth = largura;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        painel.add(componente, c);
    }

    /**
     * Each total field is read-only and right-aligned; only mostrarTotais writes to it.
     */
    private static JTextField total() {
        JTextField campo = new JTextField(10);
        campo.setEditable(false);
        campo.setHorizontalAlignment(JTextField.RIGHT);
        return campo;
    }

    /** A new note in edition: model 55, normal emission, the company as issuer. */
    private NfeCabecalho novaNfe() {
        NfeCabecalho nova = new NfeCabecalho();
        // Option flags read here may be null; zero() turns them into 0 before they reach the note.
        OpcoesSistema opcoes = new OpcoesControle().dadosOpcoesSistema();
        NfeConfiguracao configuracao = new OpcoesControle().dadosOpcoesNfe();
        nova.setCodigoModelo("55");
        nova.setTipoOperacao(1);
        nova.setTipoEmissao(1);
        nova.setFinalidadeEmissao(1);
        nova.setLocalDestino(1);
        nova.setConsumidorOperacao(0);
        nova.setConsumidorPresenca(1);
        nova.setFormatoImpressaoDanfe(1);
        nova.setIndicadorFormaPagamento(0);
        nova.setStatusNota(0);
        nova.setImportado(0);
        nova.setIbsCbsIsHabilitar(0);
        nova.setIcmsIncluirDescontoBc(zero(opcoes.getIcmsIncluirDescontoBc()));
        nova.setIcmsIncluirFreteBc(zero(opcoes.getIcmsIncluirFreteBc()));
        nova.setIcmsIncluirSeguroBc(zero(opcoes.getIcmsIncluirSeguroBc()));
        nova.setIcmsIncluirDespesasBc(zero(opcoes.getIcmsIncluirDespesasBc()));
        nova.setIcmsIncluirIpiBc(zero(opcoes.getIcmsIncluirIpiBc()));
        nova.setIcmsStIncluirDescontoBc(zero(opcoes.getIcmsStIncluirDescontoBc()));
        nova.setIcmsStIncluirFreteBc(zero(opcoes.getIcmsStIncluirFreteBc()));
        nova.setIcmsStIncluirSeguroBc(zero(opcoes.getIcmsStIncluirSeguroBc()));
        nova.setIcmsStIncluirDespesasBc(zero(opcoes.getIcmsStIncluirDespesasBc()));
        nova.setIcmsStIncluirIpiBc(zero(opcoes.getIcmsStIncluirIpiBc()));
        // Value and quantity decimals come from the NF-e configuration, not from the system
        // options.
        nova.setDecimaisValor(configuracao.getDecimaisValor());
        nova.setDecimaisQuantidade(configuracao.getDecimaisQuantidade());

        Empresa empresa = SessaoUsuario.empresa;
        NfeEmitente emitente = new NfeEmitente();
        emitente.setNfeCabecalho(nova);
        // Uses the CPF when the company's person type has code 1 and the CNPJ otherwise, keeping
        // only digits.
        emitente.setCpfCnpj(Biblioteca.somenteNumeros(empresa.getPessoaTipo() != null && empresa.getPessoaTipo().getCodigo() == 1 ? empresa.getCpf() : empresa.getCnpj()));
        // The legal and trade names are trimmed and then cut to 60 characters.
        emitente.setNome(Biblioteca.limitaString(empresa.getRazaoSocial().trim(), 60));
        emitente.setFantasia(empresa.getNomeFantasia() != null ? Biblioteca.limitaString(empresa.getNomeFantasia().trim(), 60) : null);
        emitente.setLogradouro(empresa.getLogradouro());
        emitente.setNumero(empresa.getNumero());
        emitente.setComplemento(empresa.getComplemento());
        emitente.setBairro(empresa.getBairro());
        emitente.setCodigoMunicipio(empresa.getCidades().getCodigoIbge());
        emitente.setNomeMunicipio(empresa.getCidades().getDescricao());
        emitente.setUf(empresa.getCidades().getEstados().getSigla());
        emitente.setCep(empresa.getCep());
        // Country code and name are fixed for every issuer.
        emitente.setCodigoPais(1058);
        emitente.setNomePais("BRASIL");
        emitente.setTelefone(empresa.getTelefone());
        emitente.setInscricaoEstadual(Biblioteca.somenteNumeros(empresa.getInscricaoEstadual()));
        emitente.setInscricaoEstadualSt(empresa.getInscricaoEstadualSt() != null ? Biblioteca.somenteNumeros(empresa.getInscricaoEstadualSt()) : null);
        emitente.setInscricaoMunicipal(empresa.getInscricaoMunicipal());
        emitente.setCnae(empresa.getCodigoCnaePrincipal());
        emitente.setCrt(String.valueOf(empresa.getCrt()));
        emitente.setEmail(empresa.getEmail());
        nova.setEmitente(emitente);

        NfeDestinatario destinatario = new NfeDestinatario();
        destinatario.setNfeCabecalho(nova);
        nova.setDestinatario(destinatario);
        NfeTransporte transporte = new NfeTransporte();
        transporte.setNfeCabecalho(nova);
        // Freight modality 9 is the default here, in completar and in preencherCampos when none is
        // stored.
        transporte.setModalidadeFrete(9);
        nova.setTransporte(transporte);
        // Delivery and pickup places and the invoice always exist, even empty: cloning reads them.
        NfeLocalEntrega entrega = new NfeLocalEntrega();
        entrega.setNfeCabecalho(nova);
        nova.setLocalEntrega(entrega);
        NfeLocalRetirada retirada = new NfeLocalRetirada();
        retirada.setNfeCabecalho(nova);
        nova.setLocalRetirada(retirada);
        NfeFatura fatura = new NfeFatura();
        fatura.setNfeCabecalho(nova);
        nova.setFatura(fatura);
        return nova;
    }

    /** A note saved elsewhere may lack some of the one-to-one parts the editor fills. */
    private void completar() {
        // Each missing part is created and linked back with setNfeCabecalho, the same way novaNfe
        // links the parts it builds.
        if (nfe.getDestinatario() == null) {
            nfe.setDestinatario(new NfeDestinatario());
            nfe.getDestinatario().setNfeCabecalho(nfe);
        }
        if (nfe.getTransporte() == null) {
            nfe.setTransporte(new NfeTransporte());
            nfe.getTransporte().setNfeCabecalho(nfe);
            nfe.getTransporte().setModalidadeFrete(9);
        }
        if (nfe.getLocalEntrega() == null) {
            nfe.setLocalEntrega(new NfeLocalEntrega());
            nfe.getLocalEntrega().setNfeCabecalho(nfe);
        }
        if (nfe.getLocalRetirada() == null) {
            nfe.setLocalRetirada(new NfeLocalRetirada());
            nfe.getLocalRetirada().setNfeCabecalho(nfe);
        }
        if (nfe.getFatura() == null) {
            nfe.setFatura(new NfeFatura());
            nfe.getFatura().setNfeCabecalho(nfe);
        }
    }

    /**
     * Null becomes 0, so a missing option counts as off.
     */
    private static Integer zero(Integer valor) {
        return valor != null ? valor : 0;
    }

    private void preencherCampos() {
        // A note without a code has not been saved yet, so it has no number to show.
        lbTitulo.setText(nfe.getCodigo() == null ? "NF-e - Nova" : "NF-e - Número " + nfe.getNumero() + " / Série " + nfe.getSerie());
        if (nfe.getOperacaoFiscal() != null) {
            editOperacaoFiscalCodigo.setText(String.valueOf(nfe.getOperacaoFiscal().getCodigo()));
            lbOperacaoFiscal.setText(nfe.getOperacaoFiscal().getDescricao());
        }
        editNaturezaOperacao.setText(nfe.getNaturezaOperacao());
        selecionar(cbTipoOperacao, dominioTipoOperacao, nfe.getTipoOperacao());
        selecionar(cbFinalidade, dominioFinalidade, nfe.getFinalidadeEmissao());
        selecionar(cbLocalDestino, dominioLocalDestino, nfe.getLocalDestino());
        selecionar(cbConsumidorOperacao, dominioConsumidorOperacao, nfe.getConsumidorOperacao());
        selecionar(cbConsumidorPresenca, dominioConsumidorPresenca, nfe.getConsumidorPresenca());
        selecionar(cbTipoEmissao, dominioFormaEmissao, nfe.getTipoEmissao());
        if (nfe.getClientes() != null) {
            editClienteCodigo.setText(String.valueOf(nfe.getClientes().getCodigo()));
        }
        NfeDestinatario d = nfe.getDestinatario();
        editDestNome.setText(d.getNome());
        editDestCpfCnpj.setText(d.getCpfCnpj());
        editDestIe.setText(d.getInscricaoEstadual());
        // A missing IE indicator is shown as code 9.
        selecionar(cbDestIndicadorIe, dominioIndicadorIe, d.getIndicadorIe() != null ? d.getIndicadorIe() : 9);
        editDestLogradouro.setText(d.getLogradouro());
        editDestNumero.setText(d.getNumero());
        editDestComplemento.setText(d.getComplemento());
        editDestBairro.setText(d.getBairro());
        editDestCodigoMunicipio.setText(d.getCodigoMunicipio() != null ? String.valueOf(d.getCodigoMunicipio()) : "");
        editDestMunicipio.setText(d.getNomeMunicipio());
        editDestUf.setText(d.getUf());
        editDestCep.setText(d.getCep());
        editDestTelefone.setText(d.getTelefone());
        editDestEmail.setText(d.getEmail());

        NfeTransporte t = nfe.getTransporte();
        selecionar(cbModalidadeFrete, dominioModalidadeFrete, t.getModalidadeFrete() != null ? t.getModalidadeFrete() : 9);
        editTranspNome.setText(t.getNome());
        editTranspCpfCnpj.setText(t.getCpfCnpj());
        editTranspIe.setText(t.getInscricaoEstadual());
        editTranspEndereco.setText(t.getEmpresaEndereco());
        editTranspMunicipio.setText(t.getNomeMunicipio());
        editTranspUf.setText(t.getUf());
        editPlaca.setText(t.getPlacaVeiculo());
        editPlacaUf.setText(t.getUfVeiculo());
        editRntc.setText(t.getRntcVeiculo());
        // Only the first trailer and the first volume are shown; lerCampos rebuilds both lists
        // from this single set of fields, so any further entries are dropped on the next read.
        if (!t.getListaTransporteReboque().isEmpty()) {
            editReboquePlaca.setText(t.getListaTransporteReboque().get(0).getPlaca());
            editReboqueUf.setText(t.getListaTransporteReboque().get(0).getUf());
        }
        if (!t.getListaTransporteVolume().isEmpty()) {
            NfeTransporteVolume v = t.getListaTransporteVolume().get(0);
            editVolQuantidade.setText(v.getQuantidade() != null ? String.valueOf(v.getQuantidade()) : "");
            editVolEspecie.setText(v.getEspecie());
            editVolMarca.setText(v.getMarca());
            editVolNumeracao.setText(v.getNumeracao());
            editVolPesoLiquido.setText(v.getPesoLiquido() != null ? Biblioteca.formatoDecimal(v.getPesoLiquido(), 3) : "");
            editVolPesoBruto.setText(v.getPesoBruto() != null ? Biblioteca.formatoDecimal(v.getPesoBruto(), 3) : "");
            List<String> lacres = new ArrayList<>();
            for (NfeTransporteVolumeLacre l : v.getListaLacres()) {
                lacres.add(l.getNumero());
            }
            // Seal numbers are joined with commas, the same separator lerCampos splits on.
            editLacres.setText(String.join(",", lacres));
        }
        editFaturaNumero.setText(nfe.getFatura() != null ? nfe.getFatura().getNumero() : "");
        // The display lists are cleared first because preencherCampos runs again after each save
        // and transmission.
        listaPagamentos.clear();
        for (NfeFormaPagamento p : nfe.getListaNfeFormaPagamento()) {
            listaPagamentos.addElement(textoPagamento(p));
        }
        listaDuplicatas.clear();
        for (NfeDuplicata dup : nfe.getListaNfeDuplicata()) {
            listaDuplicatas.addElement(dup.getNumero() + " - " + (dup.getDataVencimento() != null ? formatoData.format(dup.getDataVencimento()) : "")
                    + " - " + Biblioteca.valorFormatoMoeda(dup.getValor()));
        }
        listaReferenciadas.clear();
        for (NfeReferenciada r : nfe.getListaNfeReferenciada()) {
            listaReferenciadas.addElement(r.getChaveAcesso());
        }
        editInfFisco.setText(nfe.getInformacoesAddFisco());
        editInfContribuinte.setText(nfe.getInformacoesAddContribuinte());
        modelItens.fireTableDataChanged();
        mostrarTotais();
        // Only status null or 0 counts as editable; any other status disables saving, item changes
        // and transmission.
        boolean emEdicao = nfe.getStatusNota() == null || nfe.getStatusNota() == 0;
        // Combined with the button's current state, so a Salvar disabled by permissaoAcesso stays
        // disabled across reloads.
        btSalvar.setEnabled(emEdicao && btSalvar.isEnabled());
        btAdicionarItem.setEnabled(emEdicao);
        btRemoverItem.setEnabled(emEdicao);
        btTransmitir.setEnabled(emEdicao);
        // Correction letters are offered only for notes with status 5.
        btCartaCorrecao.setEnabled(nfe.getStatusNota() != null && nfe.getStatusNota() == 5);
    }

    private String textoPagamento(NfeFormaPagamento p) {
        // Finds the position of the payment's string code in the domain and shows that entry's
        // text with the formatted value.
        int i = Biblioteca.possicaoCombo2(dominioTipoPagamento, p.getForma());
        return dominioTipoPagamento.get(i).getTexto() + " - " + Biblioteca.valorFormatoMoeda(p.getValor());
    }

    private static void selecionar(JComboBox<ItemCombo> combo, List<ItemCombo> dominio, Integer codigo) {
        // A null code leaves the combo's current selection unchanged.
        if (codigo != null) {
            combo.setSelectedIndex(Biblioteca.possicaoCombo(dominio, codigo));
        }
    }

    private static int codigo(JComboBox<ItemCombo> combo) {
        // A combo built from a non-empty array starts with its first item selected, so a value is
        // read even when the user chose nothing.
        return ((ItemCombo) combo.getSelectedItem()).getValor();
    }

    private static String texto(JTextField campo) {
        String s = campo.getText().trim();
        // Blank text becomes null, so optional fields left empty are stored as null.
        return s.isEmpty() ? null : s;
    }

    /**
     * Blank input counts as zero. Unparsable text throws NumberFormatException from the BigDecimal
     * constructor, which callers catch.
     */
    private static BigDecimal valor(String texto) {
        if (texto == null || texto.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        String s = texto.trim();
        // "1.234,56" (Brazilian) or "1234.56"
        s = s.contains(",") ? s.replace(".", "").replace(",", ".") : s;
        return new BigDecimal(s);
    }

    void buscarOperacaoFiscal() {
        try {
            // A non-numeric code throws and falls into the catch, which clears the note's
            // operation.
            TributOperacaoFiscal op = new TributacaoOperacaoFiscalControle().dadosTributacaoOperacaoFiscal(Integer.parseInt(editOperacaoFiscalCodigo.getText().trim()));
            nfe.setOperacaoFiscal(op);
            lbOperacaoFiscal.setText(op != null ? op.getDescricao() : "Não encontrada");
            if (op != null) {
                // A typed nature of operation is kept; only an empty field is filled, with the
                // description for the note when there is one.
                if (editNaturezaOperacao.getText().trim().isEmpty()) {
                    editNaturezaOperacao.setText(op.getDescricaoNaNf() != null ? op.getDescricaoNaNf() : op.getDescricao());
                }
                // The operation's type and purpose replace whatever the combos held.
                selecionar(cbTipoOperacao, dominioTipoOperacao, op.getTipoOperacao());
                selecionar(cbFinalidade, dominioFinalidade, op.getFinalidadeEmissao());
            }
        } catch (Exception e) {
            nfe.setOperacaoFiscal(null);
            lbOperacaoFiscal.setText("Não encontrada");
        }
    }

    private void importarCliente() {
        ClientesImportar janela = new ClientesImportar(null, true, false);
        janela.setVisible(true);
        // When the picker is closed without a choice, the client is null and nothing changes.
        if (janela.getCliente() != null) {
            usarCliente(janela.getCliente());
        }
    }

    /** Fills the recipient from the client's person, document and main address. */
    void usarCliente(Clientes cliente) {
        nfe.setClientes(cliente);
        editClienteCodigo.setText(String.valueOf(cliente.getCodigo()));
        // The person is reloaded by code so that its legal documents and addresses are at hand.
        modelo.Pessoa p = new PessoaControle().dadosPessoa(cliente.getPessoa().getCodigo());
        editDestNome.setText(p.getNome());
        // The CNPJ is used when legal-person data exist, else the CPF, digits only; with neither
        // the field is left empty.
        editDestCpfCnpj.setText(p.getPessoaJuridica() != null ? Biblioteca.somenteNumeros(p.getPessoaJuridica().getCnpj())
                : p.getPessoaFisica() != null ? Biblioteca.somenteNumeros(p.getPessoaFisica().getCpf()) : "");
        editDestIe.setText(p.getInscricaoEstadual());
        selecionar(cbDestIndicadorIe, dominioIndicadorIe, p.getTipoContribuinteIcms() != null ? p.getTipoContribuinteIcms() : 9);
        editDestEmail.setText(p.getEmail());
        if (p.getListaPessoaEnderecos() != null && !p.getListaPessoaEnderecos().isEmpty()) {
            PessoaEnderecos e = p.getListaPessoaEnderecos().get(0);
            // The last address marked principal 1 wins; when none is marked, the first is kept.
            // e.g. [A, B principal, C] gives B.
            for (PessoaEnderecos x : p.getListaPessoaEnderecos()) {
                if (x.getPrincipal() != null && x.getPrincipal() == 1) {
                    e = x;
                }
            }
            editDestLogradouro.setText(e.getLogradouro());
            editDestNumero.setText(e.getNumero());
            editDestComplemento.setText(e.getComplemento());
            editDestBairro.setText(e.getBairro());
            // CEP is reduced to digits.
            editDestCep.setText(e.getCep() != null ? Biblioteca.somenteNumeros(e.getCep()) : null);
            if (e.getCidades() != null) {
                editDestCodigoMunicipio.setText(String.valueOf(e.getCidades().getCodigoIbge()));
                editDestMunicipio.setText(e.getCidades().getDescricao());
                editDestUf.setText(e.getCidades().getEstados().getSigla());
            }
        }
    }

    private void importarProduto() {
        ProdutosImportar janela = new ProdutosImportar(null, true);
        janela.setVisible(true);
        if (janela.getProduto() != null) {
            usarProduto(janela.getProduto());
        }
    }

    private void buscarProduto() {
        try {
            // A non-numeric code, or a failed lookup, leaves no product selected and shows the
            // not-found text.
            usarProduto(new ProdutosControle().dadosProduto(Integer.parseInt(editProdutoCodigo.getText().trim())));
        } catch (Exception e) {
            produtoSelecionado = null;
            lbProduto.setText("Produto não encontrado");
        }
    }

    void usarProduto(Produtos produto) {
        produtoSelecionado = produto;
        editProdutoCodigo.setText(String.valueOf(produto.getCodigo()));
        lbProduto.setText(produto.getDescricao());
        // The sale price is rounded HALF_UP to two places: 12.345 becomes "12.35"; without a price
        // the field shows "0.00".
        editValorUnitario.setText(produto.getValorVenda() != null ? produto.getValorVenda().setScale(2, RoundingMode.HALF_UP).toPlainString() : "0.00");
    }

    /** Adds the chosen product as an item with its taxes looked up and computed. */
    void adicionarItem() {
        if (produtoSelecionado == null) {
            JOptionPane.showMessageDialog(this, "Selecione um produto.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        BigDecimal quantidade;
        BigDecimal unitario;
        try {
            quantidade = valor(editQuantidade.getText());
            unitario = valor(editValorUnitario.getText());
        } catch (Exception e) {
            quantidade = BigDecimal.ZERO;
            unitario = BigDecimal.ZERO;
        }
        if (quantidade.signum() <= 0 || unitario.signum() <= 0) {
            JOptionPane.showMessageDialog(this, "Informe a quantidade e o valor unitário.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try {
            // lerCampos runs first so that a local destination and recipient UF typed but not yet
            // saved reach aplicarTributacao and the calculation; a bad volume quantity or weight
            // stops here.
            lerCampos();
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Informe valores numéricos válidos na quantidade e nos pesos dos volumes.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Produtos produto = produtoSelecionado;
        NfeDetalheVO item = new NfeDetalheVO();
        item.setNfeCabecalho(nfe);
        item.setProdutos(produto);
        // Items are numbered from 1 in list order; removerItem renumbers them after a removal.
        item.setNumeroItem(nfe.getListaNfeDetalhe().size() + 1);
        // The internal code is used when filled; otherwise the product's numeric code.
        item.setCodigoProduto(produto.getCodigoInterno() != null && !produto.getCodigoInterno().isEmpty() ? produto.getCodigoInterno() : String.valueOf(produto.getCodigo()));
        item.setGtin(produto.getCodigoBarras());
        item.setGtinUnidadeTributavel(produto.getCodigoBarras());
        item.setNomeProduto(Biblioteca.limitaString(produto.getDescricao(), 120));
        item.setNcm(produto.getNcm());
        item.setCest(produto.getCest());
        item.setExTipi(produto.getExTipi());
        item.setIndicadorEscalaRelevante(produto.getIndicadorEscalaRelevante());
        item.setCnpjFabricanteMercadoria(produto.getCnpjFabricanteMercadoria());
        item.setCodigoBeneficioFiscalUf(produto.getCodigoBeneficioFiscalUf());
        item.setTipoProdutoEspecifico(produto.getTipoProdutoEspecifico());
        // Without a measure the unit is "UN". Commercial and taxable unit, quantity and unit price
        // are always the same here.
        String unidade = produto.getMedidas() != null ? produto.getMedidas().getAbreviatura() : "UN";
        item.setUnidadeComercial(unidade);
        item.setUnidadeTributavel(unidade);
        item.setQuantidadeComercial(quantidade);
        item.setQuantidadeTributavel(quantidade);
        item.setValorUnitarioComercial(unitario);
        item.setValorUnitarioTributavel(unitario);
        // e.g. 3 × 3.335 = 10.005, rounded HALF_UP to 10.01.
        BigDecimal bruto = quantidade.multiply(unitario).setScale(2, RoundingMode.HALF_UP);
        item.setValorBrutoProduto(bruto);
        // Freight, insurance, other costs and discount start at zero, so subtotal and total both
        // equal the gross value.
        item.setValorFrete(BigDecimal.ZERO);
        item.setValorSeguro(BigDecimal.ZERO);
        item.setValorOutrasDespesas(BigDecimal.ZERO);
        item.setValorDesconto(BigDecimal.ZERO);
        item.setValorSubtotal(bruto);
        item.setValorTotal(bruto);
        item.setEntraTotal(1);
        // The tax rules must be on the item before calcularItem, which reads them.
        aplicarTributacao(item, produto);
        try {
            calcularItem(item);
        } catch (Exception e) {
            // When the calculation fails the item is not added, and the product and fields stay as
            // they were for another try.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao calcular os impostos do item.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The item joins the note only after a successful calculation, and the totals are then
        // recomputed.
        nfe.getListaNfeDetalhe().add(item);
        modelItens.fireTableDataChanged();
        totalizar();
        // The selection is cleared, so another item of the same product needs the product chosen
        // again.
        produtoSelecionado = null;
        editProdutoCodigo.setText("");
        lbProduto.setText(" ");
    }

    private void removerItem() {
        // The table has no sorting, so the selected view row is also the index in the note's list.
        int linha = gradeItens.getSelectedRow();
        if (linha < 0) {
            JOptionPane.showMessageDialog(this, "Selecione um item.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        nfe.getListaNfeDetalhe().remove(linha);
        // e.g. removing item 2 of 3 makes the old item 3 become item 2.
        int n = 1;
        for (NfeDetalheVO item : nfe.getListaNfeDetalhe()) {
            item.setNumeroItem(n++);
        }
        modelItens.fireTableDataChanged();
        totalizar();
    }

    /**
     * Tax rules of the item from the fiscal operation and the product's tax group (ICMS also by
     * the recipient's state, or from the product's ICMS Personalizado). Without a rule the item
     * gets no tax: CSOSN 102 (Simples) or CST 41, IPI 53, PIS and COFINS 07.
     */
    private void aplicarTributacao(NfeDetalheVO item, Produtos produto) {
        // CRT "1" or "4" uses CSOSN codes; any other CRT uses CST codes.
        boolean simples = "1".equals(nfe.getEmitente().getCrt()) || "4".equals(nfe.getEmitente().getCrt());
        NfeDetalheImpostoIcms icms = new NfeDetalheImpostoIcms();
        icms.setNfeDetalhe(item);
        // A product without an origin gets "0".
        icms.setOrigemMercadoria(produto.getOrigemMercadoria() != null ? produto.getOrigemMercadoria() : "0");
        icms.setCstIcms(simples ? null : "41");
        icms.setCsosn(simples ? "102" : null);
        icms.setModalidadeBcIcms(3);
        icms.setModalidadeBcIcmsSt(4);
        NfeDetalheImpostoIpi ipi = new NfeDetalheImpostoIpi();
        ipi.setNfeDetalhe(item);
        ipi.setCstIpi("53");
        NfeDetalheImpostoPis pis = new NfeDetalheImpostoPis();
        pis.setNfeDetalhe(item);
        pis.setCstPis("07");
        pis.setModalidadeBaseCalculo(0);
        NfeDetalheImpostoCofins cofins = new NfeDetalheImpostoCofins();
        cofins.setNfeDetalhe(item);
        cofins.setCstCofins("07");
        cofins.setModalidadeBaseCalculo(0);
        // CFOP 5102 when the local destination is 1, otherwise 6102; a null destination becomes
        // "null" and so also gives 6102. An ICMS rule with its own CFOP replaces this below.
        item.setCfop("1".equals(String.valueOf(nfe.getLocalDestino())) ? 5102 : 6102);

        // Without an operation or a tax group no lookup is made, and the defaults above stay.
        if (nfe.getOperacaoFiscal() != null && produto.getGrupoTributario() != null) {
            int operacao = nfe.getOperacaoFiscal().getCodigo();
            int grupo = produto.getGrupoTributario().getCodigo();
            NfeTributacaoControle tributacao = new NfeTributacaoControle();
            // ICMS is looked up by operation, product and recipient UF; IPI, PIS and COFINS only
            // by operation and group.
            ViewTributacaoIcms vIcms = tributacao.carregarIcms(operacao, produto, nfe.getDestinatario().getUf());
            if (vIcms != null) {
                if (vIcms.getCfop() != null) {
                    item.setCfop(vIcms.getCfop());
                }
                // A rule without a CST or CSOSN falls back to 41 or 102, as in the defaults.
                icms.setCstIcms(simples ? null : vIcms.getCstB() != null ? vIcms.getCstB() : "41");
                icms.setCsosn(simples ? vIcms.getCsosnB() != null ? vIcms.getCsosnB() : "102" : null);
                icms.setModalidadeBcIcms(vIcms.getModalidadeBc());
                icms.setAliquotaIcms(vIcms.getAliquota());
                icms.setTaxaReducaoBcIcms(vIcms.getPorcentoReducaoBc());
                icms.setPercentualDiferimento(vIcms.getPorcentoDiferimento());
                icms.setAliquotaCreditoIcmsSn(vIcms.getAliquotaCreditoSn());
                icms.setModalidadeBcIcmsSt(vIcms.getModalidadeBcSt());
                icms.setPercentualMvaIcmsSt(vIcms.getMva());
                icms.setPercentualReducaoBcIcmsSt(vIcms.getPorcentoReducaoBcSt());
                icms.setAliquotaIcmsSt(vIcms.getAliquotaIcmsSt());
                icms.setPercentualIcmsMonoRetido(vIcms.getPercentualIcmsMonoRetido());
            }
            ViewTributacaoIpi vIpi = tributacao.carregarIpi(operacao, grupo);
            if (vIpi != null) {
                ipi.setCstIpi(vIpi.getCstIpi());
                ipi.setModalidadeBaseCalculo(vIpi.getModalidadeBaseCalculo());
                ipi.setAliquotaIpi(vIpi.getAliquotaPorcento());
                ipi.setPorcentoReducaoBc(vIpi.getPorcentoReducaoBc());
                ipi.setEnquadramentoLegalIpi(vIpi.getEnquadramentoLegal());
            }
            ViewTributacaoPis vPis = tributacao.carregarPis(operacao, grupo);
            if (vPis != null) {
                pis.setCstPis(vPis.getCstPis());
                // A missing base modality becomes 0 for PIS, and likewise for COFINS below.
                pis.setModalidadeBaseCalculo(vPis.getModalidadeBaseCalculo() != null ? vPis.getModalidadeBaseCalculo() : 0);
                pis.setAliquotaPisPercentual(vPis.getAliquotaPorcento());
                pis.setAliquotaPisReais(vPis.getAliquotaUnidade());
                pis.setPorcentoReducaoBc(vPis.getPorcentoReducaoBc());
            }
            ViewTributacaoCofins vCofins = tributacao.carregarCofins(operacao, grupo);
            if (vCofins != null) {
                cofins.setCstCofins(vCofins.getCstCofins());
                cofins.setModalidadeBaseCalculo(vCofins.getModalidadeBaseCalculo() != null ? vCofins.getModalidadeBaseCalculo() : 0);
                cofins.setAliquotaCofinsPercentual(vCofins.getAliquotaPorcento());
                cofins.setAliquotaCofinsReais(vCofins.getAliquotaUnidade());
                cofins.setPorcentoReducaoBc(vCofins.getPorcentoReducaoBc());
            }
        }
        item.setNfeDetalheImpostoIcms(icms);
        item.setNfeDetalheImpostoIpi(ipi);
        item.setNfeDetalheImpostoPis(pis);
        item.setNfeDetalheImpostoCofins(cofins);
    }

    /** Computes the item's taxes with NfeCalculoControle and keeps the results on the item. */
    private void calcularItem(NfeDetalheVO item) throws Exception {
        NfeDetalheImpostoIcms icms = item.getNfeDetalheImpostoIcms();
        NfeDetalheImpostoIpi ipi = item.getNfeDetalheImpostoIpi();
        NfeDetalheImpostoPis pis = item.getNfeDetalheImpostoPis();
        NfeDetalheImpostoCofins cofins = item.getNfeDetalheImpostoCofins();
        // The calculation receives the item and the note; its results are copied onto the item's
        // tax records.
        NfeCalculo calculo = NfeCalculoControle.calculo(new NfeCalculo(), item, nfe);
        icms.setBaseCalculoIcms(calculo.getBaseCalculoIcms());
        icms.setValorIcms(calculo.getValorIcms());
        icms.setValorIcmsOperacao(calculo.getValorIcmsOperacao());
        icms.setValorIcmsDiferido(calculo.getValorIcmsDiferido());
        // ST base, PIS and COFINS are rounded here to two places HALF_UP; the other results are
        // kept as returned.
        icms.setValorBaseCalculoIcmsSt(calculo.getBaseCalculoIcmsSt().setScale(2, RoundingMode.HALF_UP));
        icms.setValorIcmsSt(calculo.getValorIcmsSt());
        icms.setValorCreditoIcmsSn(calculo.getValorCreditoIcmsSn());
        icms.setValorBcFcp(calculo.getValorBcFcp());
        icms.setValorFcp(calculo.getValorFcp());
        icms.setValorBcFcpSt(calculo.getValorBcFcpSt());
        icms.setValorFcpSt(calculo.getValorFcpSt());
        icms.setValorBcUfDestino(calculo.getValorBcUfDestino());
        icms.setValorFcpUfDestino(calculo.getValorFcpUfDestino());
        icms.setValorIcmsUfDestino(calculo.getValorIcmsUfDestino());
        icms.setValorIcmsUfRemetente(calculo.getValorIcmsUfRemetente());
        ipi.setValorBaseCalculoIpi(calculo.getBaseCalculoIpi());
        ipi.setValorIpi(calculo.getValorIpi());
        pis.setValorBaseCalculoPis(calculo.getBaseCalculoPis());
        pis.setValorPis(calculo.getValorPis().setScale(2, RoundingMode.HALF_UP));
        cofins.setBaseCalculoCofins(calculo.getBaseCalculoCofins());
        cofins.setValorCofins(calculo.getValorCofins().setScale(2, RoundingMode.HALF_UP));
    }

    /** Totals of the note from its items. */
    void totalizar() {
        // Every total starts at zero, so a note without items gets zero totals.
        BigDecimal produtos = BigDecimal.ZERO, bcIcms = BigDecimal.ZERO, icms = BigDecimal.ZERO, bcSt = BigDecimal.ZERO, st = BigDecimal.ZERO,
                ipi = BigDecimal.ZERO, pis = BigDecimal.ZERO, cofins = BigDecimal.ZERO, frete = BigDecimal.ZERO, seguro = BigDecimal.ZERO,
                desconto = BigDecimal.ZERO, outras = BigDecimal.ZERO, fcp = BigDecimal.ZERO, fcpSt = BigDecimal.ZERO;
        for (NfeDetalheVO item : nfe.getListaNfeDetalhe()) {
            produtos = produtos.add(nz(item.getValorBrutoProduto()));
            frete = frete.add(nz(item.getValorFrete()));
            seguro = seguro.add(nz(item.getValorSeguro()));
            desconto = desconto.add(nz(item.getValorDesconto()));
            outras = outras.add(nz(item.getValorOutrasDespesas()));
            // Items without an ICMS record add nothing to the ICMS, ST and FCP totals.
            if (item.getNfeDetalheImpostoIcms() != null) {
                bcIcms = bcIcms.add(nz(item.getNfeDetalheImpostoIcms().getBaseCalculoIcms()));
                icms = icms.add(nz(item.getNfeDetalheImpostoIcms().getValorIcms()));
                bcSt = bcSt.add(nz(item.getNfeDetalheImpostoIcms().getValorBaseCalculoIcmsSt()));
                st = st.add(nz(item.getNfeDetalheImpostoIcms().getValorIcmsSt()));
                fcp = fcp.add(nz(item.getNfeDetalheImpostoIcms().getValorFcp()));
                fcpSt = fcpSt.add(nz(item.getNfeDetalheImpostoIcms().getValorFcpSt()));
            }
            ipi = ipi.add(item.getNfeDetalheImpostoIpi() != null ? nz(item.getNfeDetalheImpostoIpi().getValorIpi()) : BigDecimal.ZERO);
            pis = pis.add(item.getNfeDetalheImpostoPis() != null ? nz(item.getNfeDetalheImpostoPis().getValorPis()) : BigDecimal.ZERO);
            cofins = cofins.add(item.getNfeDetalheImpostoCofins() != null ? nz(item.getNfeDetalheImpostoCofins().getValorCofins()) : BigDecimal.ZERO);
        }
        nfe.setValorTotalProdutos(produtos);
        nfe.setBaseCalculoIcms(bcIcms);
        nfe.setValorIcms(icms);
        nfe.setBaseCalculoIcmsSt(bcSt);
        nfe.setValorIcmsSt(st);
        nfe.setValorIpi(ipi);
        nfe.setValorPis(pis);
        nfe.setValorCofins(cofins);
        nfe.setValorFrete(frete);
        nfe.setValorSeguro(seguro);
        nfe.setValorDesconto(desconto);
        nfe.setValorDespesasAcessorias(outras);
        // FCP is summed into the note but does not enter the note total below; FCP ST does.
        nfe.setValorFcp(fcp);
        nfe.setValorFcpSt(fcpSt);
        // vNF = products - discount + ST + freight + insurance + other + IPI + FCP ST
        nfe.setValorTotal(produtos.subtract(desconto).add(st).add(frete).add(seguro).add(outras).add(ipi).add(fcpSt));
        mostrarTotais();
    }

    private static BigDecimal nz(BigDecimal v) {
        return v != null ? v : BigDecimal.ZERO;
    }

    private void mostrarTotais() {
        // nz lets a new note with null totals show zeros.
        editTotalProdutos.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorTotalProdutos())));
        editTotalBcIcms.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getBaseCalculoIcms())));
        editTotalIcms.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorIcms())));
        editTotalBcIcmsSt.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getBaseCalculoIcmsSt())));
        editTotalIcmsSt.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorIcmsSt())));
        editTotalIpi.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorIpi())));
        editTotalPis.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorPis())));
        editTotalCofins.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorCofins())));
        editTotalFrete.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorFrete())));
        editTotalSeguro.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorSeguro())));
        editTotalDesconto.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorDesconto())));
        editTotalOutras.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorDespesasAcessorias())));
        editTotalNota.setText(Biblioteca.valorFormatoMoeda(nz(nfe.getValorTotal())));
    }

    void adicionarPagamento() {
        ItemCombo2 forma = (ItemCombo2) cbFormaPagamento.getSelectedItem();
        BigDecimal valor;
        try {
            valor = valor(editPagamentoValor.getText());
        } catch (Exception e) {
            valor = BigDecimal.ZERO;
        }
        // A form with an empty code is refused, as is a value that is zero, negative or
        // unparsable.
        if (forma == null || forma.getValor().isEmpty() || valor.signum() <= 0) {
            JOptionPane.showMessageDialog(this, "Informe a forma e o valor do pagamento.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        NfeFormaPagamento pagamento = new NfeFormaPagamento();
        pagamento.setNfeCabecalho(nfe);
        pagamento.setForma(forma.getValor());
        pagamento.setValor(valor);
        nfe.getListaNfeFormaPagamento().add(pagamento);
        // The display entry is appended in the same order as the note's list.
        listaPagamentos.addElement(textoPagamento(pagamento));
        editPagamentoValor.setText("");
    }

    private void adicionarDuplicata() {
        NfeDuplicata duplicata = new NfeDuplicata();
        try {
            duplicata.setNumero(texto(editDuplicataNumero));
            // A date not in dd/MM/yyyy throws, and the catch refuses the duplicate before anything
            // is added.
            duplicata.setDataVencimento(formatoData.parse(editDuplicataVencimento.getText().trim()));
            // An unparsable value also lands in the catch; a blank one becomes zero and is
            // accepted.
            duplicata.setValor(valor(editDuplicataValor.getText()));
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, "Informe o número, o vencimento (dd/mm/aaaa) e o valor da duplicata.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        duplicata.setNfeCabecalho(nfe);
        nfe.getListaNfeDuplicata().add(duplicata);
        listaDuplicatas.addElement(duplicata.getNumero() + " - " + formatoData.format(duplicata.getDataVencimento()) + " - "
                + Biblioteca.valorFormatoMoeda(duplicata.getValor()));
        editDuplicataNumero.setText("");
        editDuplicataVencimento.setText("");
        editDuplicataValor.setText("");
    }

    private void limparPagamentos() {
        // Payments and duplicates are always cleared together, in the note and on screen.
        nfe.getListaNfeFormaPagamento().clear();
        nfe.getListaNfeDuplicata().clear();
        listaPagamentos.clear();
        listaDuplicatas.clear();
    }

    private void adicionarReferenciada() {
        // Non-digits are stripped before the check, so a key typed with spaces or dots still
        // passes.
        String chave = Biblioteca.somenteNumeros(editChaveReferenciada.getText());
        // The key must have 44 digits, and its last digit must equal the modulo 11 check digit of
        // the first 43.
        if (chave.length() != 44 || !Biblioteca.modulo11(chave.substring(0, 43)).toString().equals(chave.substring(43))) {
            JOptionPane.showMessageDialog(this, "Chave de acesso inválida.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        NfeReferenciada referenciada = new NfeReferenciada();
        referenciada.setNfeCabecalho(nfe);
        referenciada.setChaveAcesso(chave);
        nfe.getListaNfeReferenciada().add(referenciada);
        listaReferenciadas.addElement(chave);
        editChaveReferenciada.setText("");
    }

    /** Copies the fields into the note. */
    private void lerCampos() {
        nfe.setNaturezaOperacao(texto(editNaturezaOperacao));
        nfe.setTipoOperacao(codigo(cbTipoOperacao));
        nfe.setFinalidadeEmissao(codigo(cbFinalidade));
        nfe.setLocalDestino(codigo(cbLocalDestino));
        nfe.setConsumidorOperacao(codigo(cbConsumidorOperacao));
        nfe.setConsumidorPresenca(codigo(cbConsumidorPresenca));
        nfe.setTipoEmissao(codigo(cbTipoEmissao));
        NfeDestinatario d = nfe.getDestinatario();
        d.setNome(texto(editDestNome));
        // CPF/CNPJ is stored as digits only when something was typed.
        d.setCpfCnpj(texto(editDestCpfCnpj) != null ? Biblioteca.somenteNumeros(editDestCpfCnpj.getText()) : null);
        d.setInscricaoEstadual(texto(editDestIe));
        d.setIndicadorIe(codigo(cbDestIndicadorIe));
        d.setLogradouro(texto(editDestLogradouro));
        d.setNumero(texto(editDestNumero));
        d.setComplemento(texto(editDestComplemento));
        d.setBairro(texto(editDestBairro));
        try {
            // A non-numeric municipality code becomes null, which validar then refuses.
            d.setCodigoMunicipio(Integer.valueOf(editDestCodigoMunicipio.getText().trim()));
        } catch (Exception e) {
            d.setCodigoMunicipio(null);
        }
        d.setNomeMunicipio(texto(editDestMunicipio));
        // UF is stored in upper case.
        d.setUf(texto(editDestUf) != null ? editDestUf.getText().trim().toUpperCase() : null);
        d.setCep(texto(editDestCep));
        d.setTelefone(texto(editDestTelefone));
        // An empty e-mail is stored as "" rather than null.
        d.setEmail(texto(editDestEmail) != null ? editDestEmail.getText().trim() : "");

        NfeTransporte t = nfe.getTransporte();
        t.setModalidadeFrete(codigo(cbModalidadeFrete));
        t.setNome(texto(editTranspNome));
        t.setCpfCnpj(texto(editTranspCpfCnpj));
        t.setInscricaoEstadual(texto(editTranspIe));
        t.setEmpresaEndereco(texto(editTranspEndereco));
        t.setNomeMunicipio(texto(editTranspMunicipio));
        t.setUf(texto(editTranspUf));
        t.setPlacaVeiculo(texto(editPlaca));
        t.setUfVeiculo(texto(editPlacaUf));
        t.setRntcVeiculo(texto(editRntc));
        // The trailer list is rebuilt on every read: it holds at most one trailer, and only when a
        // plate is typed.
        t.getListaTransporteReboque().clear();
        if (texto(editReboquePlaca) != null) {
            NfeTransporteReboque reboque = new NfeTransporteReboque();
            reboque.setNfeTransporte(t);
            reboque.setPlaca(texto(editReboquePlaca));
            reboque.setUf(texto(editReboqueUf));
            t.getListaTransporteReboque().add(reboque);
        }
        t.getListaTransporteVolume().clear();
        // A volume is built only when a quantity or a species is typed; brand, numbering or
        // weights alone are dropped.
        if (texto(editVolQuantidade) != null || texto(editVolEspecie) != null) {
            NfeTransporteVolume volume = new NfeTransporteVolume();
            volume.setNfeTransporte(t);
            // A non-integer quantity throws NumberFormatException, which adicionarItem and salvar
            // catch.
            volume.setQuantidade(texto(editVolQuantidade) != null ? Integer.valueOf(editVolQuantidade.getText().trim()) : null);
            volume.setEspecie(texto(editVolEspecie));
            volume.setMarca(texto(editVolMarca));
            volume.setNumeracao(texto(editVolNumeracao));
            volume.setPesoLiquido(valor(editVolPesoLiquido.getText()));
            volume.setPesoBruto(valor(editVolPesoBruto.getText()));
            // Seals are split on commas and blank pieces skipped: "A1, ,B2" gives A1 and B2.
            for (String numero : editLacres.getText().split(",")) {
                if (!numero.trim().isEmpty()) {
                    NfeTransporteVolumeLacre lacre = new NfeTransporteVolumeLacre();
                    lacre.setNfeTransporteVolume(volume);
                    lacre.setNumero(numero.trim());
                    volume.getListaLacres().add(lacre);
                }
            }
            t.getListaTransporteVolume().add(volume);
        }
        nfe.getFatura().setNumero(texto(editFaturaNumero));
        // The invoice amount is the sum of the duplicates: two of 50.00 give 100.00.
        BigDecimal duplicatas = BigDecimal.ZERO;
        for (NfeDuplicata dup : nfe.getListaNfeDuplicata()) {
            duplicatas = duplicatas.add(nz(dup.getValor()));
        }
        // Invoice amounts are set only when an invoice number is typed; otherwise they are null.
        nfe.getFatura().setValorOriginal(texto(editFaturaNumero) != null ? duplicatas : null);
        nfe.getFatura().setValorDesconto(texto(editFaturaNumero) != null ? BigDecimal.ZERO : null);
        nfe.getFatura().setValorLiquido(texto(editFaturaNumero) != null ? duplicatas : null);
        // Indicator 1 when there is any duplicate, 0 otherwise.
        nfe.setIndicadorFormaPagamento(nfe.getListaNfeDuplicata().isEmpty() ? 0 : 1);
        nfe.setInformacoesAddFisco(editInfFisco.getText().trim().isEmpty() ? null : editInfFisco.getText().trim());
        nfe.setInformacoesAddContribuinte(editInfContribuinte.getText().trim().isEmpty() ? null : editInfContribuinte.getText().trim());
    }

    /** The first reason the note cannot be saved, or null. */
    String validar() {
        // Runs after lerCampos, so null here means the field was blank.
        if (nfe.getNaturezaOperacao() == null) {
            return "Informe a natureza da operação.";
        }
        NfeDestinatario d = nfe.getDestinatario();
        // The document must have 11 or 14 digits; a missing one counts as empty and fails.
        String documento = d.getCpfCnpj() == null ? "" : d.getCpfCnpj();
        if (d.getNome() == null || (documento.length() != 11 && documento.length() != 14)) {
            return "Informe o destinatário (nome e CPF / CNPJ).";
        }
        if (d.getLogradouro() == null || d.getCodigoMunicipio() == null || d.getUf() == null) {
            return "Informe o endereço do destinatário (logradouro, município e UF).";
        }
        if (nfe.getListaNfeDetalhe().isEmpty()) {
            return "A NF-e não tem itens.";
        }
        // Only the first failing check is reported.
        return null;
    }

    /** Saves the note; a new one is numbered and gets its access key. */
    boolean salvar() {
        try {
            // Fields are read before validating, so the checks see what is on screen.
            lerCampos();
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "Informe valores numéricos válidos na quantidade e nos pesos dos volumes.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        String motivo = validar();
        if (motivo != null) {
            JOptionPane.showMessageDialog(this, motivo, "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        // Totals are recomputed right before saving, so they match the current items.
        totalizar();
        // A note without payments gets form "90" with value zero before it is saved.
        if (nfe.getListaNfeFormaPagamento().isEmpty()) {
            NfeFormaPagamento pagamento = new NfeFormaPagamento();
            pagamento.setNfeCabecalho(nfe);
            pagamento.setForma("90");
            pagamento.setValor(BigDecimal.ZERO);
            nfe.getListaNfeFormaPagamento().add(pagamento);
        }
        // Salvar numbers a new note and builds its access key; the reload below depends on it
        // having given the note a code.
        if (!controle.Salvar(nfe)) {
            JOptionPane.showMessageDialog(this, "Erro ao salvar a NF-e.", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The stored copy replaces the edited object, so the fields show the number and status as
        // saved.
        nfe = controle.dadosNfe(nfe.getCodigo());
        preencherCampos();
        if (grade != null) {
            grade.carregarDados();
        }
        JOptionPane.showMessageDialog(this, "NF-e " + nfe.getNumero() + " salva.", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    /** Saves the note and sends it to the tax authority. */
    private void transmitir() {
        // Transmission always saves first and stops when saving fails.
        if (!salvar()) {
            return;
        }
        // Operation 4 with empty text; the modal window blocks until the sending ends.
        NfeSituacao janela = new NfeSituacao(null, true, 4, "", nfe.getCodigo());
        janela.setVisible(true);
        // The note is reloaded whatever the outcome, so a new status shows and disables editing
        // when it is no longer 0.
        nfe = controle.dadosNfe(nfe.getCodigo());
        preencherCampos();
        if (grade != null) {
            grade.carregarDados();
        }
    }

    private void cartasCorrecao() {
        // The letters are kept by note code; the modal grid blocks until it is closed.
        new NfeCartaCorrecaoGrade(null, true, nfe.getCodigo()).setVisible(true);
    }

    /** Items of the note. */
    private class ItensTableModel extends AbstractTableModel {

        private final String[] colunas = {"ITEM", "CÓDIGO", "DESCRIÇÃO", "CFOP", "QUANTIDADE", "VALOR UNIT.", "VALOR TOTAL", "CST / CSOSN",
            "VALOR ICMS", "VALOR IPI", "VALOR PIS", "VALOR COFINS"};

        @Override
        public int getRowCount() {
            // nfe is still null when initComponents sets this model, so an empty table is reported
            // then.
            return nfe == null ? 0 : nfe.getListaNfeDetalhe().size();
        }

        @Override
        public int getColumnCount() {
            return colunas.length;
        }

        @Override
        public String getColumnName(int coluna) {
            return colunas[coluna];
        }

        @Override
        public Object getValueAt(int linha, int coluna) {
            NfeDetalheVO item = nfe.getListaNfeDetalhe().get(linha);
            NfeDetalheImpostoIcms icms = item.getNfeDetalheImpostoIcms();
            switch (coluna) {
                case 0: return item.getNumeroItem();
                case 1: return item.getCodigoProduto();
                case 2: return item.getNomeProduto();
                case 3: return item.getCfop();
                // Quantity is shown with four decimals, unit price and total as currency.
                case 4: return Biblioteca.formatoDecimal(nz(item.getQuantidadeComercial()), 4);
                case 5: return Biblioteca.valorFormatoMoeda(nz(item.getValorUnitarioComercial()));
                case 6: return Biblioteca.valorFormatoMoeda(nz(item.getValorBrutoProduto()));
                // The CSOSN is shown when set, otherwise the CST.
                case 7: return icms == null ? "" : icms.getCsosn() != null ? icms.getCsosn() : icms.getCstIcms();
                case 8: return icms == null ? "" : Biblioteca.valorFormatoMoeda(nz(icms.getValorIcms()));
                case 9: return item.getNfeDetalheImpostoIpi() == null ? "" : Biblioteca.valorFormatoMoeda(nz(item.getNfeDetalheImpostoIpi().getValorIpi()));
                case 10: return item.getNfeDetalheImpostoPis() == null ? "" : Biblioteca.valorFormatoMoeda(nz(item.getNfeDetalheImpostoPis().getValorPis()));
                case 11: return item.getNfeDetalheImpostoCofins() == null ? "" : Biblioteca.valorFormatoMoeda(nz(item.getNfeDetalheImpostoCofins().getValorCofins()));
                default: return null;
            }
        }
    }
}
