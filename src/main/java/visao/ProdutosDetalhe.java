/*
 * Edits one product in a modal dialog. The constructor builds the tabs, fills the combos from the
 * database, then either loads the product by code or starts an empty one with empty lot, FCP,
 * supplier and photo lists. Every change to a list lives in the produto object in memory: the
 * Adicionar and Remover buttons change its lists and redraw the tables through mostrarListas. The
 * plain fields are copied into produto only inside salvar, which checks them, writes through
 * ProdutosControle, reloads the product and refreshes the optional grid. Lots removed after
 * loading are held aside so the controller can delete them on the next save.
 */
package visao;

import com.toedter.calendar.JDateChooser;

import controle.EstadosControle;
import controle.FornecedoresControle;
import controle.GruposControle;
import controle.MarcasControle;
import controle.MedidasControle;
import controle.ProdutosControle;
import controle.TributacaoGrupoTributarioControle;
import controle.TributacaoIcmsCustomControle;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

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
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import modelo.Estados;
import modelo.Fornecedores;
import modelo.Grupos;
import modelo.Marcas;
import modelo.Medidas;
import modelo.MenuTipoUsuarios;
import modelo.Produtos;
import modelo.ProdutosFcp;
import modelo.ProdutosFornecedor;
import modelo.ProdutosLote;
import modelo.TributGrupoTributario;
import modelo.TributIcmsCustomCab;

import util.Biblioteca;
import util.Config;
import util.Dominio;
import util.DominioDfe;
import util.DominioNfe;
import util.ItemCombo2;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Adds (codigo 0) or edits a product with its lots, FCP rows per state and supplier links. The
 * photo dialog (ProdutosFoto) works on fotoLista, which is the product's own photo list, and calls
 * salvar() and carregarDados() back. A barcode already used by another product is refused.
 */
public class ProdutosDetalhe extends JDialog {
    /**
     * The product being edited. It is replaced by a fresh copy from the database after every
     * successful save, so code outside this class should read this field again rather than keep an
     * older reference.
     */
    public Produtos produto;
    /**
     * Always the same list object as produto's photo list: the constructor, carregarDados and
     * salvar each reassign this field right after they replace produto or its photo list.
     */
    public List<modelo.ProdutosFoto> fotoLista;
    /**
     * One controller for the whole life of the dialog; salvar also hands it the lots to delete
     * just before each insert or update.
     */
    private ProdutosControle controle;
    /**
     * May be null. When set, its carregarDados runs after every successful save so that its
     * listing shows the change.
     */
    private ProdutosGrade grade;
    /**
     * Lots that already had a database code when they were removed. The list is replaced by an
     * empty one only after a successful save, so a failed save keeps them queued for the next
     * attempt.
     */
    private List<ProdutosLote> listaLoteExcluir = new ArrayList<>();
    /**
     * These lists match their combos index for index, because carregarLayout adds the items in
     * list order; the code reads list.get(selectedIndex) instead of the combo's selected item.
     */
    private List<Medidas> listaMedidas;
    private List<Grupos> listaGrupos;
    private List<Marcas> listaMarcas;
    private List<ItemCombo2> listaOrigem;
    private List<ItemCombo2> listaTipoItem;
    private List<ItemCombo2> listaEscala;
    /**
     * Only states with a code above zero, each as an ItemCombo2 whose value is the code as text
     * and whose text is the abbreviation.
     */
    private List<ItemCombo2> listaEstados;

    /**
     * The order of steps matters: initComponents creates the widgets that carregarLayout fills,
     * and both must run before preencherCampos, which selects combo indexes in the lists that
     * carregarLayout loaded. A code of zero or below starts a new product whose lists are empty
     * rather than null, so mostrarListas and the Adicionar buttons can use them at once. The
     * access check runs last because it reads produto.getCodigo() to choose between the create and
     * alter permissions.
     */
    public ProdutosDetalhe(java.awt.Frame parent, boolean modal, int codigoProduto, ProdutosGrade grade) {
        super(parent, modal);
        this.grade = grade;
        controle = new ProdutosControle();
        initComponents();
        carregarLayout();
        if (codigoProduto > 0) {
            produto = controle.dadosProduto(codigoProduto);
        } else {
            produto = new Produtos();
            produto.setAtivo(1);
            produto.setControlarEstoque(1);
            produto.setListaLote(new ArrayList<>());
            produto.setListaFcp(new ArrayList<>());
            produto.setListaFornecedor(new ArrayList<>());
            produto.setListaFoto(new ArrayList<>());
        }
        fotoLista = produto.getListaFoto();
        preencherCampos();
        mostrarListas();
        permissaoAcesso("getProdutos", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Only users whose type has acessoCompleto 0 are checked. With no menu entry for form, the
     * dialog shows a message and closes; dispose is queued with invokeLater, so it runs on the
     * event thread after the current work, including the rest of the constructor, has finished.
     * With an entry, Salvar is hidden when the matching flag is 0; a hidden Salvar also stops the
     * Fotos button from saving a new product.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                // Example: a saved product with altera 0 and cadastra 1 hides Salvar; a new
                // product under the same menu entry keeps it visible.
                if ((produto.getCodigo() == null && menu.getCadastra() == 0) || (produto.getCodigo() != null && menu.getAltera() == 0)) {
                    btSalvar.setVisible(false);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    /**
     * Places a label and its field at row linha, pair coluna (0 or 1) of a four-column panel.
     */
    private void campo(JPanel painel, int linha, int coluna, String rotulo, JComponent componente) {
        JLabel label = new JLabel(rotulo);
        label.setFont(new Font("Tahoma", 1, 11));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // Each pair takes two grid columns: coluna 0 puts the label at gridx 0 and the field at
        // gridx 1, while coluna 1 puts them at 2 and 3. Only the field gets weightx 1, so the
        // fields share any extra width while the labels keep their natural size.
        gridBagConstraints.gridx = coluna * 2;
        gridBagConstraints.gridy = linha;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        painel.add(label, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = coluna * 2 + 1;
        gridBagConstraints.gridy = linha;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 5, 3, 5);
        painel.add(componente, gridBagConstraints);
        // Only text fields get the larger font and the focus color listener; combos, check boxes,
        // date choosers and scroll panes keep their own look.
        if (componente instanceof JTextField) {
            componente.setFont(new Font("Tahoma", 1, 12));
            componente.addFocusListener(new MudaCorFoco());
        }
    }

    /**
     * Every button in the dialog is built here, so all of them share one font and get their
     * listener at creation.
     */
    private JButton botao(String texto, java.awt.event.ActionListener acao) {
        JButton botao = new JButton(texto);
        botao.setFont(new Font("Tahoma", 1, 11));
        botao.addActionListener(acao);
        return botao;
    }

    /**
     * A list tab: the fields of a new row and its Adicionar/Remover buttons above, the table below.
     */
    private JPanel painelLista(JPanel campos, JButton adicionar, JButton remover, JTable tabela) {
        JPanel painel = new JPanel(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // The same constraints object is reused for all three rows, which works because
        // GridBagLayout keeps its own copy on each add. The field panel and the button row only
        // stretch sideways; the table's scroll pane gets fill BOTH and weighty 1, so it takes all
        // the height that is left.
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        painel.add(campos, gridBagConstraints);
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        botoes.add(adicionar);
        botoes.add(remover);
        gridBagConstraints.gridy = 1;
        painel.add(botoes, gridBagConstraints);
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        painel.add(new JScrollPane(tabela), gridBagConstraints);
        return painel;
    }

    private void initComponents() {
        // Creates the widgets and places them only; filters, combo contents and icons come later
        // in carregarLayout, and values in preencherCampos. The title is row 0, the tabs row 1
        // with all the extra space, and the button bar row 2.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Produto");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Produto");
        titulo.setFont(new Font("Tahoma", 1, 18));
        painelTitulo.add(titulo);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        // Dados
        JPanel jpDados = new JPanel(new GridBagLayout());
        jpDados.setBorder(BorderFactory.createEtchedBorder());
        lbCodigo = new JLabel();
        lbCodigo.setFont(new Font("Tahoma", 1, 12));
        ckAtivo = new JCheckBox("Ativo");
        editDescricao = new JTextField();
        editDescricaoPdv = new JTextField();
        editCodigoBarras = new JTextField();
        editCodigoInterno = new JTextField();
        cbMedidas = new JComboBox<>();
        cbGrupos = new JComboBox<>();
        cbMarcas = new JComboBox<>();
        editLocalizacao = new JTextField();
        editValorCusto = new JTextField();
        editPercentualLucro = new JTextField();
        editValorVenda = new JTextField();
        editValorAtacado = new JTextField();
        editQuantidadeAtacado = new JTextField();
        editEstoqueAtual = new JTextField();
        editEstoqueMinimo = new JTextField();
        editEstoqueIdeal = new JTextField();
        editEstoqueMaximo = new JTextField();
        ckControlarEstoque = new JCheckBox("Controlar estoque");
        editPesoBruto = new JTextField();
        editPesoLiquido = new JTextField();
        editCurvaAbc = new JTextField();
        ckPesavel = new JCheckBox("Pesável (balança)");
        editAnotacoes = new JTextArea(4, 20);
        // Two label and field pairs per row, rows 0 to 12; the check boxes get an empty label so
        // they line up with the second field column.
        campo(jpDados, 0, 0, "Código:", lbCodigo);
        campo(jpDados, 0, 1, "", ckAtivo);
        campo(jpDados, 1, 0, "Descrição:", editDescricao);
        campo(jpDados, 1, 1, "Descrição PDV:", editDescricaoPdv);
        campo(jpDados, 2, 0, "Código de barras:", editCodigoBarras);
        campo(jpDados, 2, 1, "Código interno:", editCodigoInterno);
        campo(jpDados, 3, 0, "Unidade:", cbMedidas);
        campo(jpDados, 3, 1, "Grupo:", cbGrupos);
        campo(jpDados, 4, 0, "Marca:", cbMarcas);
        campo(jpDados, 4, 1, "Localização:", editLocalizacao);
        campo(jpDados, 5, 0, "Valor de custo:", editValorCusto);
        campo(jpDados, 5, 1, "% Lucro:", editPercentualLucro);
        campo(jpDados, 6, 0, "Valor de venda:", editValorVenda);
        campo(jpDados, 6, 1, "Valor atacado:", editValorAtacado);
        campo(jpDados, 7, 0, "Qtde. atacado:", editQuantidadeAtacado);
        campo(jpDados, 7, 1, "Estoque atual:", editEstoqueAtual);
        campo(jpDados, 8, 0, "Estoque mínimo:", editEstoqueMinimo);
        campo(jpDados, 8, 1, "Estoque ideal:", editEstoqueIdeal);
        campo(jpDados, 9, 0, "Estoque máximo:", editEstoqueMaximo);
        campo(jpDados, 9, 1, "", ckControlarEstoque);
        campo(jpDados, 10, 0, "Peso bruto:", editPesoBruto);
        campo(jpDados, 10, 1, "Peso líquido:", editPesoLiquido);
        campo(jpDados, 11, 0, "Curva ABC:", editCurvaAbc);
        campo(jpDados, 11, 1, "", ckPesavel);
        JScrollPane spAnotacoes = new JScrollPane(editAnotacoes);
        campo(jpDados, 12, 0, "Anotações:", spAnotacoes);
        // campo placed the notes at gridx 1 with one column and horizontal fill. getConstraints
        // returns a copy, so the copy is changed and written back, making the notes span columns 1
        // to 3 and grow in both directions.
        GridBagConstraints anotacoes = ((GridBagLayout) jpDados.getLayout()).getConstraints(spAnotacoes);
        anotacoes.gridwidth = 3;
        anotacoes.fill = GridBagConstraints.BOTH;
        ((GridBagLayout) jpDados.getLayout()).setConstraints(spAnotacoes, anotacoes);

        // Tributação
        JPanel jpTributacao = new JPanel(new GridBagLayout());
        jpTributacao.setBorder(BorderFactory.createEtchedBorder());
        editNcm = new JTextField();
        editCest = new JTextField();
        editExTipi = new JTextField();
        cbOrigem = new JComboBox<>();
        cbTipoItem = new JComboBox<>();
        cbEscalaRelevante = new JComboBox<>();
        editCnpjFabricante = new JTextField();
        editBeneficioFiscal = new JTextField();
        editGrupoTributario = new JTextField();
        editIcmsCustom = new JTextField();
        editCodigoAnp = new JTextField();
        editRegistroAnvisa = new JTextField();
        campo(jpTributacao, 0, 0, "NCM:", editNcm);
        campo(jpTributacao, 0, 1, "CEST:", editCest);
        campo(jpTributacao, 1, 0, "EX TIPI:", editExTipi);
        campo(jpTributacao, 1, 1, "Tipo do item (EFD):", cbTipoItem);
        campo(jpTributacao, 2, 0, "Origem:", cbOrigem);
        campo(jpTributacao, 2, 1, "Escala relevante:", cbEscalaRelevante);
        campo(jpTributacao, 3, 0, "CNPJ fabricante:", editCnpjFabricante);
        campo(jpTributacao, 3, 1, "Cód. benefício fiscal UF:", editBeneficioFiscal);
        campo(jpTributacao, 4, 0, "Grupo tributário (código):", editGrupoTributario);
        campo(jpTributacao, 4, 1, "ICMS personalizado (código):", editIcmsCustom);
        campo(jpTributacao, 5, 0, "Código ANP:", editCodigoAnp);
        campo(jpTributacao, 5, 1, "Registro ANVISA:", editRegistroAnvisa);
        // An empty label at row 6 with weighty 1 takes up the spare height, so the tax fields stay
        // packed at the top instead of being centered vertically.
        GridBagConstraints resto = new GridBagConstraints();
        resto.gridy = 6;
        resto.weighty = 1.0;
        jpTributacao.add(new JLabel(), resto);

        // Lotes
        JPanel jpLoteCampos = new JPanel(new GridBagLayout());
        editLoteNumero = new JTextField();
        editLoteQuantidade = new JTextField();
        // The dates come from date choosers and may be left empty; adicionarLote stores a null
        // date, and mostrarListas shows it as an empty cell.
        editLoteFabricacao = new JDateChooser();
        editLoteValidade = new JDateChooser();
        campo(jpLoteCampos, 0, 0, "Número do lote:", editLoteNumero);
        campo(jpLoteCampos, 0, 1, "Quantidade:", editLoteQuantidade);
        campo(jpLoteCampos, 1, 0, "Fabricação:", editLoteFabricacao);
        campo(jpLoteCampos, 1, 1, "Validade:", editLoteValidade);
        gradeLotes = new JTable();
        btLoteAdicionar = botao("Adicionar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adicionarLote();
            }
        });
        btLoteRemover = botao("Remover", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removerLote();
            }
        });

        // FCP
        JPanel jpFcpCampos = new JPanel(new GridBagLayout());
        cbFcpEstado = new JComboBox<>();
        editFcp = new JTextField();
        campo(jpFcpCampos, 0, 0, "Estado:", cbFcpEstado);
        campo(jpFcpCampos, 0, 1, "% FCP:", editFcp);
        gradeFcp = new JTable();
        btFcpAdicionar = botao("Adicionar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adicionarFcp();
            }
        });
        btFcpRemover = botao("Remover", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // FCP and supplier rows are removed through removerLinha, which drops the entry
                // from the list without queuing it anywhere; only lots have a deletion queue.
                removerLinha(gradeFcp, produto.getListaFcp());
            }
        });

        // Fornecedores
        JPanel jpFornecedorCampos = new JPanel(new GridBagLayout());
        editFornecedorCodigo = new JTextField();
        editCodigoNoFornecedor = new JTextField();
        campo(jpFornecedorCampos, 0, 0, "Fornecedor (código):", editFornecedorCodigo);
        campo(jpFornecedorCampos, 0, 1, "Código do produto no fornecedor:", editCodigoNoFornecedor);
        gradeFornecedores = new JTable();
        btFornecedorAdicionar = botao("Adicionar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adicionarFornecedor();
            }
        });
        btFornecedorRemover = botao("Remover", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                removerLinha(gradeFornecedores, produto.getListaFornecedor());
            }
        });

        // Tab order: data, tax, then the three list tabs, which all share the layout from
        // painelLista.
        abas = new JTabbedPane();
        abas.addTab("Dados", jpDados);
        abas.addTab("Tributação", jpTributacao);
        abas.addTab("Lotes", painelLista(jpLoteCampos, btLoteAdicionar, btLoteRemover, gradeLotes));
        abas.addTab("FCP", painelLista(jpFcpCampos, btFcpAdicionar, btFcpRemover, gradeFcp));
        abas.addTab("Fornecedores", painelLista(jpFornecedorCampos, btFornecedorAdicionar, btFornecedorRemover, gradeFornecedores));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(abas, gridBagConstraints);

        // Right-aligned bar with the photo count, Fotos, Salvar and Fechar. Fechar disposes the
        // dialog without saving, so typed fields and list changes made since the last save are
        // dropped.
        jpControle = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        lbFotos = new JLabel();
        jpControle.add(lbFotos);
        btFotos = botao("Fotos", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFotosActionPerformed(evt);
            }
        });
        jpControle.add(btFotos);
        btSalvar = botao("Salvar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jpControle.add(btSalvar);
        btFechar = botao("Fechar", new java.awt.event.ActionListener() {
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

        // Fixed size, then centered on the screen because no component is given.
        setSize(900, 620);
        setLocationRelativeTo(null);
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // These fields get new documents from util; this must happen before preencherCampos sets
        // any text, because setDocument replaces whatever the field held.
        editDescricao.setDocument(new TeclasPermitidas(120, Config.FORM_CAIXA_ALTA));
        editDescricaoPdv.setDocument(new TeclasPermitidas(120, Config.FORM_CAIXA_ALTA));
        editCodigoBarras.setDocument(new SomenteNumeros(14));
        editNcm.setDocument(new SomenteNumeros(8));
        editCest.setDocument(new SomenteNumeros(7));
        editGrupoTributario.setDocument(new SomenteNumeros(10));
        editIcmsCustom.setDocument(new SomenteNumeros(10));
        editFornecedorCodigo.setDocument(new SomenteNumeros(10));
        editCurvaAbc.setDocument(new TeclasPermitidas(1, true));

        // Items are added in list order, which is what lets salvar and preencherCampos treat a
        // combo index as an index into the matching list.
        listaMedidas = new MedidasControle().medidasCombo();
        for (Medidas m : listaMedidas) cbMedidas.addItem(m);
        listaGrupos = new GruposControle().gruposCombo();
        for (Grupos g : listaGrupos) cbGrupos.addItem(g);
        listaMarcas = new MarcasControle().marcasCombo();
        for (Marcas m : listaMarcas) cbMarcas.addItem(m);
        listaOrigem = new DominioDfe().dominioOrigemMercadoria();
        for (ItemCombo2 i : listaOrigem) cbOrigem.addItem(i);
        listaTipoItem = new Dominio().efdTipoItem();
        for (ItemCombo2 i : listaTipoItem) cbTipoItem.addItem(i);
        listaEscala = new DominioNfe().dominioNfeIndicadorEscalaRelevante();
        for (ItemCombo2 i : listaEscala) cbEscalaRelevante.addItem(i);
        listaEstados = new ArrayList<>();
        // States with code zero or below are left out; the code is kept as text in the ItemCombo2
        // value and parsed back to an Integer in adicionarFcp.
        for (Estados e : new EstadosControle().estadosCombo()) {
            if (e.getCodigo() > 0) listaEstados.add(new ItemCombo2(String.valueOf(e.getCodigo()), e.getSigla()));
        }
        for (ItemCombo2 i : listaEstados) cbFcpEstado.addItem(i);

        // Button icons are loaded only when Config asks for them; the window icon and title color
        // are always set.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
            btFotos.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FOTO_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    /**
     * A null value gives an empty field; anything else is formatted by Biblioteca.formatoDecimal
     * with the "V" key, while quantidade below uses "Q".
     */
    private static String valor(BigDecimal v) {
        return v != null ? Biblioteca.formatoDecimal("V", v) : "";
    }

    private static String quantidade(BigDecimal v) {
        return v != null ? Biblioteca.formatoDecimal("Q", v) : "";
    }

    /**
     * Turns null into an empty string so that setText never receives null.
     */
    private static String texto(String s) {
        return s != null ? s : "";
    }

    /**
     * Finds the index of the element whose code equals codigo, for lists of Medidas, Grupos or
     * Marcas; any other element type would fail the Marcas cast. Integer.equals compares values,
     * so large codes match too. It returns 0 when codigo is null or nothing matches. Example:
     * codes 3, 7, 9 with codigo 7 give 1; codigo 8 gives 0, the first entry.
     */
    private static int posicao(List<?> lista, Integer codigo) {
        for (int i = 0; i < lista.size(); i++) {
            Object o = lista.get(i);
            Integer c = o instanceof Medidas ? ((Medidas) o).getCodigo() : o instanceof Grupos ? ((Grupos) o).getCodigo() : ((Marcas) o).getCodigo();
            if (codigo != null && codigo.equals(c)) return i;
        }
        return 0;
    }

    /**
     * Copies produto into the widgets; it runs once in the constructor and again after every
     * successful save. A null ativo shows as checked, while a null controlarEstoque or pesavel
     * shows as unchecked, and null numbers and texts show as empty fields.
     */
    private void preencherCampos() {
        lbCodigo.setText(produto.getCodigo() != null ? produto.getCodigo().toString() : "");
        ckAtivo.setSelected(produto.getAtivo() == null || produto.getAtivo() == 1);
        editDescricao.setText(texto(produto.getDescricao()));
        editDescricaoPdv.setText(texto(produto.getDescricaoPdv()));
        editCodigoBarras.setText(texto(produto.getCodigoBarras()));
        editCodigoInterno.setText(texto(produto.getCodigoInterno()));
        // A product without a unit, or with one not in the list, selects index 0, which salvar
        // then refuses as no unit chosen.
        cbMedidas.setSelectedIndex(produto.getMedidas() != null ? posicao(listaMedidas, produto.getMedidas().getCodigo()) : 0);
        cbGrupos.setSelectedIndex(produto.getGrupos() != null ? posicao(listaGrupos, produto.getGrupos().getCodigo()) : 0);
        cbMarcas.setSelectedIndex(produto.getMarcas() != null ? posicao(listaMarcas, produto.getMarcas().getCodigo()) : 0);
        editLocalizacao.setText(texto(produto.getLocalizacao()));
        editValorCusto.setText(valor(produto.getValorCusto()));
        editPercentualLucro.setText(valor(produto.getPercentualLucro()));
        editValorVenda.setText(valor(produto.getValorVenda()));
        editValorAtacado.setText(valor(produto.getValorAtacado()));
        editQuantidadeAtacado.setText(quantidade(produto.getQuantidadeAtacado()));
        editEstoqueAtual.setText(quantidade(produto.getEstoqueAtual()));
        // The stock of a saved product changes only through the stock adjustment.
        editEstoqueAtual.setEditable(produto.getCodigo() == null);
        editEstoqueMinimo.setText(quantidade(produto.getEstoqueMinimo()));
        editEstoqueIdeal.setText(quantidade(produto.getEstoqueIdeal()));
        editEstoqueMaximo.setText(quantidade(produto.getEstoqueMaximo()));
        ckControlarEstoque.setSelected(produto.getControlarEstoque() != null && produto.getControlarEstoque() == 1);
        editPesoBruto.setText(quantidade(produto.getPesoBruto()));
        editPesoLiquido.setText(quantidade(produto.getPesoLiquido()));
        editCurvaAbc.setText(texto(produto.getCurvaAbc()));
        ckPesavel.setSelected(produto.getPesavel() != null && produto.getPesavel() == 1);
        editAnotacoes.setText(texto(produto.getAnotacoes()));
        editNcm.setText(texto(produto.getNcm()));
        editCest.setText(texto(produto.getCest()));
        editExTipi.setText(texto(produto.getExTipi()));
        // Tax combos fall back to "0", "00" and "S" when the product has no value, and the index
        // is found with Biblioteca.possicaoCombo2.
        cbOrigem.setSelectedIndex(Biblioteca.possicaoCombo2(listaOrigem, produto.getOrigemMercadoria() != null ? produto.getOrigemMercadoria() : "0"));
        cbTipoItem.setSelectedIndex(Biblioteca.possicaoCombo2(listaTipoItem, produto.getTipoItem() != null ? produto.getTipoItem() : "00"));
        cbEscalaRelevante.setSelectedIndex(Biblioteca.possicaoCombo2(listaEscala, produto.getIndicadorEscalaRelevante() != null ? produto.getIndicadorEscalaRelevante() : "S"));
        editCnpjFabricante.setText(texto(produto.getCnpjFabricanteMercadoria()));
        editBeneficioFiscal.setText(texto(produto.getCodigoBeneficioFiscalUf()));
        // The tax group and custom ICMS are shown as plain codes; salvar looks each one up again
        // by the typed code.
        editGrupoTributario.setText(produto.getGrupoTributario() != null ? produto.getGrupoTributario().getCodigo().toString() : "");
        editIcmsCustom.setText(produto.getIcmsCustomCab() != null ? produto.getIcmsCustomCab().getCodigo().toString() : "");
        editCodigoAnp.setText(texto(produto.getCodigoAnp()));
        editRegistroAnvisa.setText(texto(produto.getRegistroAnvisa()));
    }

    /**
     * Called back by ProdutosFoto, which saves each new photo on its own: the photo list is read
     * again from the database, so that the next save compares against the stored photos and
     * deletes one removed from fotoLista. The typed fields are left alone.
     */
    public void carregarDados() {
        // A new product has no code yet, so only the tables and the photo count are redrawn. After
        // a reload, fotoLista is pointed at the new list so the dialog and the photo dialog keep
        // sharing one list.
        if (produto.getCodigo() != null) {
            produto.setListaFoto(controle.dadosProduto(produto.getCodigo()).getListaFoto());
            fotoLista = produto.getListaFoto();
        }
        mostrarListas();
    }

    /**
     * Shows the product's lists (lots, FCP, suppliers) and the number of photos as they are in
     * memory.
     */
    private void mostrarListas() {
        // New table models are built on every call, so any selection is lost. Rows are added in
        // list order and no row sorter is set here, so a table row index equals the list index,
        // which removerLote and removerLinha rely on.
        DefaultTableModel lotes = new DefaultTableModel(new String[]{"LOTE", "QUANTIDADE", "FABRICAÇÃO", "VALIDADE"}, 0);
        for (ProdutosLote l : produto.getListaLote()) {
            lotes.addRow(new Object[]{l.getNumeroLote(), quantidade(l.getQuantidade()),
                l.getDataFabricacao() != null ? Biblioteca.formatoData.format(l.getDataFabricacao()) : "",
                l.getDataValidade() != null ? Biblioteca.formatoData.format(l.getDataValidade()) : ""});
        }
        gradeLotes.setModel(lotes);
        DefaultTableModel fcp = new DefaultTableModel(new String[]{"UF", "% FCP"}, 0);
        for (ProdutosFcp f : produto.getListaFcp()) {
            // Reads only the state abbreviation, which rows added by adicionarFcp carry, so they
            // display correctly before the product is saved.
            fcp.addRow(new Object[]{f.getEstados().getSigla(), Biblioteca.formatoDecimal("V", f.getFcp())});
        }
        gradeFcp.setModel(fcp);
        DefaultTableModel fornecedores = new DefaultTableModel(new String[]{"FORNECEDOR", "NOME", "CÓDIGO NO FORNECEDOR"}, 0);
        for (ProdutosFornecedor f : produto.getListaFornecedor()) {
            fornecedores.addRow(new Object[]{f.getFornecedores().getCodigo(),
                f.getFornecedores().getPessoa() != null ? f.getFornecedores().getPessoa().getNome() : "", texto(f.getCodigoFornecedor())});
        }
        gradeFornecedores.setModel(fornecedores);
        lbFotos.setText("Fotos: " + fotoLista.size());
    }

    private void adicionarLote() {
        // Only the lot number is required. The quantity goes through
        // Biblioteca.decimalEmBigdecimalSemArredondar, and either date may be null.
        if (editLoteNumero.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Número do lote!");
            return;
        }
        ProdutosLote lote = new ProdutosLote();
        lote.setNumeroLote(editLoteNumero.getText().trim());
        lote.setQuantidade(Biblioteca.decimalEmBigdecimalSemArredondar(editLoteQuantidade.getText()));
        lote.setDataFabricacao(editLoteFabricacao.getDate());
        lote.setDataValidade(editLoteValidade.getDate());
        // The new lot has no code and points back to produto. Only the number and quantity fields
        // are cleared afterwards; the date choosers keep their dates for the next lot.
        lote.setProdutos(produto);
        produto.getListaLote().add(lote);
        editLoteNumero.setText("");
        editLoteQuantidade.setText("");
        mostrarListas();
    }

    /**
     * Example: with a loaded lot A (code 5) and a new lot B, removing A queues it in
     * listaLoteExcluir, while removing B just drops it, because B was never stored. Nothing
     * happens when no row is selected.
     */
    private void removerLote() {
        int linha = gradeLotes.getSelectedRow();
        if (linha != -1) {
            ProdutosLote lote = produto.getListaLote().remove(linha);
            if (lote.getCodigo() != null) listaLoteExcluir.add(lote);
            mostrarListas();
        }
    }

    private void adicionarFcp() {
        BigDecimal percentual = Biblioteca.decimalEmBigdecimalSemArredondar(editFcp.getText());
        // A selected index below zero means the combo is empty. The percentage must be above zero,
        // so a typed 0 is refused.
        if (cbFcpEstado.getSelectedIndex() < 0 || percentual.compareTo(BigDecimal.ZERO) <= 0) {
            JOptionPane.showMessageDialog(null, "Por favor, informe o estado e o percentual do FCP!");
            return;
        }
        ItemCombo2 uf = listaEstados.get(cbFcpEstado.getSelectedIndex());
        ProdutosFcp fcp = new ProdutosFcp();
        // The Estados carries only the code parsed from the combo value and the abbreviation as
        // its text; mostrarListas reads only the abbreviation.
        fcp.setEstados(new Estados(Integer.valueOf(uf.getValor()), "", uf.getTexto()));
        fcp.setFcp(percentual);
        fcp.setProdutos(produto);
        produto.getListaFcp().add(fcp);
        editFcp.setText("");
        mostrarListas();
    }

    private void adicionarFornecedor() {
        Fornecedores fornecedor = null;
        // An empty code, or a code that dadosFornecedor does not find, both end in the not-found
        // message. The supplier record is fully loaded, so the table can show its name.
        if (!editFornecedorCodigo.getText().trim().equals("")) {
            fornecedor = new FornecedoresControle().dadosFornecedor(Integer.parseInt(editFornecedorCodigo.getText().trim()));
        }
        if (fornecedor == null) {
            JOptionPane.showMessageDialog(null, "Fornecedor não encontrado!");
            return;
        }
        ProdutosFornecedor link = new ProdutosFornecedor();
        link.setFornecedores(fornecedor);
        link.setCodigoFornecedor(editCodigoNoFornecedor.getText().trim());
        link.setProdutos(produto);
        produto.getListaFornecedor().add(link);
        editFornecedorCodigo.setText("");
        editCodigoNoFornecedor.setText("");
        mostrarListas();
    }

    /**
     * Shared by the FCP and supplier tabs; it relies on table row and list index being equal, and
     * does nothing when no row is selected.
     */
    private void removerLinha(JTable tabela, List<?> lista) {
        int linha = tabela.getSelectedRow();
        if (linha != -1) {
            lista.remove(linha);
            mostrarListas();
        }
    }

    /**
     * Copies the fields into produto and saves it with its lists. Returns false (with a message)
     * when a required field is missing, the barcode belongs to another product, a tax code does
     * not exist, or the save fails. After a save the product is read again from the database.
     */
    public boolean salvar() {
        // Every check comes before any field is copied, so a refused save leaves produto exactly
        // as it was and the user can fix the field and try again.
        if (editDescricao.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Descrição!");
            return false;
        }
        // Index 0 of the unit combo counts as no unit chosen, so the first list entry can never be
        // saved as the unit.
        if (cbMedidas.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: Unidade!");
            return false;
        }
        String gtin = editCodigoBarras.getText().trim();
        // The lookup gets the typed barcode and the product's own code, or 0 for a new product;
        // any product returned is named in the message, and the save stops.
        Produtos outro = controle.dadosGtinDuplicado(gtin, produto.getCodigo() != null ? produto.getCodigo() : 0);
        if (outro != null) {
            JOptionPane.showMessageDialog(null, "Código de barras já cadastrado no produto " + outro.getCodigo() + " - " + outro.getDescricao() + "!");
            return false;
        }
        TributGrupoTributario grupoTributario = null;
        // A typed tax group or custom ICMS code must exist; an empty field stores no link at all.
        if (!editGrupoTributario.getText().trim().equals("")) {
            grupoTributario = new TributacaoGrupoTributarioControle().dadosTributacaoGrupoTributario(Integer.parseInt(editGrupoTributario.getText().trim()));
            if (grupoTributario == null) {
                JOptionPane.showMessageDialog(null, "Grupo tributário não encontrado!");
                return false;
            }
        }
        TributIcmsCustomCab icmsCustom = null;
        if (!editIcmsCustom.getText().trim().equals("")) {
            icmsCustom = new TributacaoIcmsCustomControle().dadosTributacaoIcmsCustom(Integer.parseInt(editIcmsCustom.getText().trim()));
            if (icmsCustom == null) {
                JOptionPane.showMessageDialog(null, "ICMS personalizado não encontrado!");
                return false;
            }
        }
        produto.setAtivo(ckAtivo.isSelected() ? 1 : 0);
        produto.setDescricao(editDescricao.getText().trim());
        produto.setDescricaoPdv(editDescricaoPdv.getText().trim());
        // An empty barcode, NCM or CEST is stored as null, while the other text fields are stored
        // trimmed, possibly empty. The notes are stored as typed, without trimming.
        produto.setCodigoBarras(gtin.equals("") ? null : gtin);
        produto.setCodigoInterno(editCodigoInterno.getText().trim());
        produto.setMedidas(listaMedidas.get(cbMedidas.getSelectedIndex()));
        // Index 0 of the group and brand combos stores null. The unit has no such branch, because
        // the check above already requires an index of 1 or more.
        produto.setGrupos(cbGrupos.getSelectedIndex() > 0 ? listaGrupos.get(cbGrupos.getSelectedIndex()) : null);
        produto.setMarcas(cbMarcas.getSelectedIndex() > 0 ? listaMarcas.get(cbMarcas.getSelectedIndex()) : null);
        produto.setLocalizacao(editLocalizacao.getText().trim());
        produto.setValorCusto(Biblioteca.decimalEmBigdecimalSemArredondar(editValorCusto.getText()));
        produto.setPercentualLucro(Biblioteca.decimalEmBigdecimalSemArredondar(editPercentualLucro.getText()));
        produto.setValorVenda(Biblioteca.decimalEmBigdecimalSemArredondar(editValorVenda.getText()));
        produto.setValorAtacado(Biblioteca.decimalEmBigdecimalSemArredondar(editValorAtacado.getText()));
        produto.setQuantidadeAtacado(Biblioteca.decimalEmBigdecimalSemArredondar(editQuantidadeAtacado.getText()));
        produto.setEstoqueAtual(Biblioteca.decimalEmBigdecimalSemArredondar(editEstoqueAtual.getText()));
        produto.setEstoqueMinimo(Biblioteca.decimalEmBigdecimalSemArredondar(editEstoqueMinimo.getText()));
        produto.setEstoqueIdeal(Biblioteca.decimalEmBigdecimalSemArredondar(editEstoqueIdeal.getText()));
        produto.setEstoqueMaximo(Biblioteca.decimalEmBigdecimalSemArredondar(editEstoqueMaximo.getText()));
        produto.setControlarEstoque(ckControlarEstoque.isSelected() ? 1 : 0);
        produto.setPesoBruto(Biblioteca.decimalEmBigdecimalSemArredondar(editPesoBruto.getText()));
        produto.setPesoLiquido(Biblioteca.decimalEmBigdecimalSemArredondar(editPesoLiquido.getText()));
        produto.setCurvaAbc(editCurvaAbc.getText().trim());
        produto.setPesavel(ckPesavel.isSelected() ? 1 : 0);
        produto.setAnotacoes(editAnotacoes.getText());
        produto.setNcm(editNcm.getText().trim().equals("") ? null : editNcm.getText().trim());
        produto.setCest(editCest.getText().trim().equals("") ? null : editCest.getText().trim());
        produto.setExTipi(editExTipi.getText().trim());
        // Origin and item type store "0" and "00" when index 0 or nothing is selected. The scale
        // indicator takes the value at the selected index, or the first entry when nothing is
        // selected.
        produto.setOrigemMercadoria(cbOrigem.getSelectedIndex() > 0 ? listaOrigem.get(cbOrigem.getSelectedIndex()).getValor() : "0");
        produto.setTipoItem(cbTipoItem.getSelectedIndex() > 0 ? listaTipoItem.get(cbTipoItem.getSelectedIndex()).getValor() : "00");
        produto.setIndicadorEscalaRelevante(listaEscala.get(Math.max(cbEscalaRelevante.getSelectedIndex(), 0)).getValor());
        produto.setCnpjFabricanteMercadoria(editCnpjFabricante.getText().trim());
        produto.setCodigoBeneficioFiscalUf(editBeneficioFiscal.getText().trim());
        produto.setGrupoTributario(grupoTributario);
        produto.setIcmsCustomCab(icmsCustom);
        produto.setCodigoAnp(editCodigoAnp.getText().trim());
        produto.setRegistroAnvisa(editRegistroAnvisa.getText().trim());
        // A new product gets tipoControleEstoque 0; a loaded product keeps its own value.
        if (produto.getTipoControleEstoque() == null) produto.setTipoControleEstoque(0);

        // The lot deletion queue is handed over before the call. novo is read first because a
        // failed Inserir may leave a code on produto; setting it back to null keeps the next
        // Salvar an insert.
        controle.setListaLoteExcluir(listaLoteExcluir);
        boolean novo = produto.getCodigo() == null;
        if (!(novo ? controle.Inserir(produto) : controle.Editar(produto))) {
            JOptionPane.showMessageDialog(null, "Erro ao salvar os dados!");
            if (novo) produto.setCodigo(null);
            return false;
        }
        // After a successful save the queue starts empty, and the product is read again, so stored
        // lots now have codes and a later removal queues them. The widgets, fotoLista and the
        // optional grid are refreshed from that copy.
        listaLoteExcluir = new ArrayList<>();
        produto = controle.dadosProduto(produto.getCodigo());
        fotoLista = produto.getListaFoto();
        preencherCampos();
        mostrarListas();
        if (grade != null) {
            grade.carregarDados();
        }
        return true;
    }

    /**
     * The success message is shown only here; the Fotos button calls salvar without it.
     */
    private void btSalvarActionPerformed(ActionEvent evt) {
        if (salvar()) {
            JOptionPane.showMessageDialog(null, "Dados salvos com sucesso!");
        }
    }

    /**
     * Photos belong to a saved product, so a new one is saved first.
     */
    private void btFotosActionPerformed(ActionEvent evt) {
        // A new product is saved first; when Salvar is hidden for lack of permission, or the save
        // fails, the photo dialog does not open. A saved product opens it directly, passing this
        // dialog so it can call salvar and carregarDados back.
        if (produto.getCodigo() == null && (!btSalvar.isVisible() || !salvar())) {
            return;
        }
        new ProdutosFoto(null, true, this).setVisible(true);
    }

    /**
     * Created in initComponents; every other method expects these widgets to exist, so
     * initComponents must run first.
     */
    private JTabbedPane abas;
    private JButton btFcpAdicionar;
    private JButton btFcpRemover;
    private JButton btFechar;
    private JButton btFornecedorAdicionar;
    private JButton btFornecedorRemover;
    private JButton btFotos;
    private JButton btLoteAdicionar;
    private JButton btLoteRemover;
    private JButton btSalvar;
    private JComboBox<ItemCombo2> cbEscalaRelevante;
    private JComboBox<ItemCombo2> cbFcpEstado;
    private JComboBox<Grupos> cbGrupos;
    private JComboBox<Marcas> cbMarcas;
    private JComboBox<Medidas> cbMedidas;
    private JComboBox<ItemCombo2> cbOrigem;
    private JComboBox<ItemCombo2> cbTipoItem;
    private JCheckBox ckAtivo;
    private JCheckBox ckControlarEstoque;
    private JCheckBox ckPesavel;
    private JTextArea editAnotacoes;
    private JTextField editBeneficioFiscal;
    private JTextField editCest;
    private JTextField editCnpjFabricante;
    private JTextField editCodigoAnp;
    private JTextField editCodigoBarras;
    private JTextField editCodigoInterno;
    private JTextField editCodigoNoFornecedor;
    private JTextField editCurvaAbc;
    private JTextField editDescricao;
    private JTextField editDescricaoPdv;
    private JTextField editEstoqueAtual;
    private JTextField editEstoqueIdeal;
    private JTextField editEstoqueMaximo;
    private JTextField editEstoqueMinimo;
    private JTextField editExTipi;
    private JTextField editFcp;
    private JTextField editFornecedorCodigo;
    private JTextField editGrupoTributario;
    private JTextField editIcmsCustom;
    private JTextField editLocalizacao;
    private JDateChooser editLoteFabricacao;
    private JTextField editLoteNumero;
    private JTextField editLoteQuantidade;
    private JDateChooser editLoteValidade;
    private JTextField editNcm;
    private JTextField editPercentualLucro;
    private JTextField editPesoBruto;
    private JTextField editPesoLiquido;
    private JTextField editQuantidadeAtacado;
    private JTextField editRegistroAnvisa;
    private JTextField editValorAtacado;
    private JTextField editValorCusto;
    private JTextField editValorVenda;
    private JTable gradeFcp;
    private JTable gradeFornecedores;
    private JTable gradeLotes;
    private JPanel jpControle;
    private JLabel lbCodigo;
    private JLabel lbFotos;
    private JPanel painelTitulo;
}
