/*
 * Edits one CT-e header and its child lists in a tabbed dialog, starting either from a blank
 * header built by novoCte or from one loaded by CteControle. carregarDados copies the header into
 * the widgets and sets which buttons are enabled from its status. The list tabs change the
 * header's lists in place and redraw the grids from them. The five parties live in two parallel
 * arrays, the party object and the client chosen for it. salvar validates the form, recomputes the
 * taxes through calcular, and copies the form, issuer and parties back. It then saves and reloads
 * the header, which replaces the cte field that every button reads at click time.
 */
package visao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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

import controle.CteCalculoControle;
import controle.CteControle;
import controle.PessoaControle;

import modelo.Clientes;
import modelo.CteCabecalho;
import modelo.CteCalculo;
import modelo.CteCarga;
import modelo.CteDestinatario;
import modelo.CteDocNf;
import modelo.CteDocNfe;
import modelo.CteEmitente;
import modelo.CteExpedidor;
import modelo.CteRecebedor;
import modelo.CteRemetente;
import modelo.CteRodoviario;
import modelo.CteServicos;
import modelo.CteTomador;
import modelo.Empresa;
import modelo.Pessoa;
import modelo.PessoaEnderecos;
import modelo.PessoaTelefones;

import util.Biblioteca;
import util.Config;
import util.DominioCte;
import util.ItemCombo;
import util.ItemCombo2;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * CT-e editor (codigo 0 starts a new one): identification and route, the parties (each taken from
 * a client), cargo and transported documents, service value and taxes (computed by
 * CteCalculoControle), road modal. Salvar stores it through CteControle (a new CT-e gets its
 * number and key there); Transmitir saves and sends it with CteSituacao operation 4. Authorised,
 * cancelled or voided CT-e open read-only.
 */
public class CteDetalhe extends JDialog {

    /**
     * Index order is shared with partes, clientes, the label and button arrays, the novas array in
     * definirParte and the cast order in salvar. salvar also indexes it with the tomador domain
     * value, so values 0 to 4 must follow this order.
     */
    private static final String[] PARTES = {"Remetente", "Expedidor", "Recebedor", "Destinatário", "Tomador (Outros)"};

    private CteControle controle = new CteControle();
    private CteGrade grade;
    /**
     * Replaced after every save or transmission by a fresh load. Lambdas read this field when
     * clicked, so they always act on the current header and its lists.
     */
    CteCabecalho cte;
    private DominioCte dominio = new DominioCte();
    private List<ItemCombo2> dominioCfop = dominio.cfopCte();
    private List<ItemCombo> dominioTipoCte = dominio.tipoCte();
    private List<ItemCombo> dominioTipoServico = dominio.tipoServico();
    private List<ItemCombo2> dominioModal = dominio.modal();
    private List<ItemCombo> dominioTipoEmissao = dominio.tipoEmissao();
    private List<ItemCombo2> dominioTomador = dominio.tomadorServico();
    private List<ItemCombo2> dominioIndicadorIe = dominio.indicadorIeTomador();
    private List<ItemCombo2> dominioCst = dominio.codigoSituacaoTributaria();
    private List<ItemCombo2> dominioUnidade = dominio.unidadeMedida();
    /** Client of each party, in the order of PARTES; null when the party is not on the CT-e. */
    private Clientes[] clientes = new Clientes[PARTES.length];
    /**
     * Party object for each entry of PARTES: CteRemetente, CteExpedidor, CteRecebedor,
     * CteDestinatario or CteTomador, or null when the party is absent.
     */
    private Object[] partes = new Object[PARTES.length];

    JComboBox<String> cbCfop;
    JTextField txtNatureza;
    JComboBox<String> cbTipoCte;
    JComboBox<String> cbTipoServico;
    JComboBox<String> cbModal;
    JComboBox<String> cbTipoEmissao;
    JComboBox<String> cbTomador;
    JComboBox<String> cbIndicadorIe;
    JTextField txtMunIniCodigo;
    JTextField txtMunIniNome;
    JTextField txtUfIni;
    JTextField txtMunFimCodigo;
    JTextField txtMunFimNome;
    JTextField txtUfFim;
    JCheckBox ckRetira;
    JLabel lbNumero;
    JLabel lbChave;
    JLabel[] lbPartes = new JLabel[PARTES.length];
    JButton[] btPartes = new JButton[PARTES.length];
    JButton[] btLimparPartes = new JButton[PARTES.length];
    JTextField txtValorCarga;
    JTextField txtProdutoPredominante;
    JTextField txtOutrasCaracteristicas;
    JComboBox<String> cbUnidade;
    JTextField txtTipoMedida;
    JTextField txtQuantidade;
    JTable gradeQuantidades;
    JTextField txtChaveNfe;
    JTable gradeNfe;
    JTable gradeNf;
    JTextField txtValorServico;
    JTextField txtValorReceber;
    JTextField txtComponenteNome;
    JTextField txtComponenteValor;
    JTable gradeComponentes;
    JComboBox<String> cbCst;
    JTextField txtAliquota;
    JTextField txtReducaoBc;
    JTextField txtAliquotaStRetido;
    JTextField txtAliquotaOutraUf;
    JTextField txtReducaoOutraUf;
    JTextField txtPartilha;
    JTextField txtFcp;
    JTextField txtAliquotaInterna;
    JTextField txtAliquotaInterestadual;
    JTextField txtIbsCbsCst;
    JTextField txtIbsCbsCct;
    JTextField txtIbsPUf;
    JTextField txtIbsPMun;
    JTextField txtCbsP;
    JLabel lbImpostos;
    JTextField txtRntrc;
    JTextField txtCaracTransporte;
    JTextField txtCaracServico;
    JTextArea txtObservacoes;
    JButton btAdicionarQuantidade;
    JButton btAdicionarNfe;
    JButton btAdicionarNf;
    JButton btAdicionarComponente;
    JButton btCalcular;
    JButton btSalvar;
    JButton btTransmitir;
    JButton btImprimir;
    JButton btCartaCorrecao;
    JButton btFechar;

    public CteDetalhe(Frame parent, boolean modal, int codigo, CteGrade grade) {
        super(parent, modal);
        this.grade = grade;
        // Widgets are built before cte exists; nothing in initComponents reads cte except inside
        // lambdas, which run later.
        initComponents();
        if (codigo == 0) {
            novoCte();
        } else {
            cte = controle.dadosCte(codigo);
        }
        carregarDados();
    }

    private void novoCte() {
        Empresa empresa = SessaoUsuario.empresa;
        cte = new CteCabecalho();
        cte.setModelo("57");
        // A new CT-e takes the environment from the configuration and the issuing state and start
        // municipality from the session company.
        cte.setAmbiente(controle.Config().getTipoAmbiente());
        cte.setUfEmitente(empresa.getCidades().getEstados().getCodigoIbge());
        cte.setTipoEmissao(1);
        cte.setTipoCte(0);
        cte.setTipoServico(0);
        cte.setModal("01");
        cte.setProcessoEmissao(0);
        cte.setVersaoProcessoEmissao(Config.VERSAO_SISTEMA);
        cte.setFormatoImpressaoDacte(1);
        cte.setStatusCte(0);
        // Retira 1 shows ckRetira unchecked; carregarDados checks it only for 0.
        cte.setRetira(1);
        cte.setTomadorServico(0);
        cte.setTomadorIndicadorIe(1);
        cte.setCodigoMunicipioIniPrestacao(empresa.getCidades().getCodigoIbge());
        cte.setNomeMunicipioIniPrestacao(empresa.getCidades().getDescricao());
        cte.setUfIniPrestacao(empresa.getCidades().getEstados().getSigla());
        cte.setCst("00");
        // Every list starts empty, not null, because atualizarGrades iterates them and the add
        // methods append to them directly.
        cte.setListaCteCarga(new ArrayList<>());
        cte.setListaDocNf(new ArrayList<>());
        cte.setListaDocNfe(new ArrayList<>());
        cte.setListaDocOutros(new ArrayList<>());
        cte.setListaServicos(new ArrayList<>());
        cte.setListaPassagem(new ArrayList<>());
        cte.setListaDocumentoAnterior(new ArrayList<>());
        cte.setListaVeiculoNovo(new ArrayList<>());
        cte.setListaDuplicata(new ArrayList<>());
        // The road modal record must exist because salvar writes the RNTRC into it without a null
        // check.
        CteRodoviario rodoviario = new CteRodoviario();
        rodoviario.setCteCabecalho(cte);
        rodoviario.setListaCteRodoviarioOcc(new ArrayList<>());
        cte.setCteRodoviario(rodoviario);
    }

    /**
     * Items are added in list order, so a combo's selected index is also the index of its domain
     * entry; elements must be ItemCombo or ItemCombo2, or the cast fails.
     */
    private static JComboBox<String> combo(List<?> lista) {
        JComboBox<String> cb = new JComboBox<>();
        for (Object item : lista) {
            cb.addItem(item instanceof ItemCombo ? ((ItemCombo) item).getTexto() : ((ItemCombo2) item).getTexto());
        }
        return cb;
    }

    private static JTextField texto(int colunas, int tamanho) {
        JTextField t = new JTextField(colunas);
        // The document is given the length limit and Config.FORM_CAIXA_ALTA, so every field built
        // here shares the same typing rules.
        t.setDocument(new TeclasPermitidas(tamanho, Config.FORM_CAIXA_ALTA));
        return t;
    }

    private static JTextField numero(int colunas, int tamanho) {
        JTextField t = new JTextField(colunas);
        t.setDocument(new SomenteNumeros(tamanho));
        return t;
    }

    /**
     * Cells are read-only, so table rows only mirror the header's lists; excluir relies on row n
     * being list element n.
     */
    private static JTable tabela(Object... colunas) {
        return new JTable(new DefaultTableModel(colunas, 0) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
    }

    /**
     * A panel of rows label/field, label/field...; a null label leaves its cell empty.
     */
    private static JPanel formulario(Object[][] linhas) {
        // One GridBagConstraints is reused for every cell; GridBagLayout keeps its own copy on
        // add, so later changes don't move cells already placed.
        JPanel painel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        c.anchor = GridBagConstraints.WEST;
        for (int y = 0; y < linhas.length; y++) {
            for (int x = 0; x < linhas[y].length; x++) {
                c.gridx = x;
                c.gridy = y;
                // Text fields and combos stretch across their cell; labels and other components
                // keep their preferred size.
                c.fill = linhas[y][x] instanceof JTextField || linhas[y][x] instanceof JComboBox ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
                if (linhas[y][x] != null) {
                    // String cells become labels and anything else is added as a component, so
                    // {null, ckRetira} puts the checkbox under the field column.
                    painel.add(linhas[y][x] instanceof String ? new JLabel((String) linhas[y][x]) : (Component) linhas[y][x], c);
                }
            }
        }
        return painel;
    }

    private static JPanel lista(String titulo, JTable tabela, Component... botoes) {
        JPanel painel = new JPanel(new BorderLayout());
        painel.setBorder(javax.swing.BorderFactory.createTitledBorder(titulo));
        JScrollPane rolagem = new JScrollPane(tabela);
        rolagem.setPreferredSize(new java.awt.Dimension(400, 110));
        painel.add(rolagem, BorderLayout.CENTER);
        JPanel barra = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (Component b : botoes) {
            barra.add(b);
        }
        painel.add(barra, BorderLayout.SOUTH);
        return painel;
    }

    private static JButton botao(String texto, Runnable acao) {
        JButton b = new JButton(texto);
        b.addActionListener(e -> acao.run());
        return b;
    }

    private void initComponents() {
        setTitle("CT-e - Conhecimento de Transporte Eletrônico");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        lbNumero = new JLabel("CT-e");
        lbNumero.setFont(new Font("Tahoma", Font.BOLD, 14));
        lbNumero.setForeground(Color.WHITE);
        lbChave = new JLabel("");
        lbChave.setForeground(Color.WHITE);
        painelTitulo.add(lbNumero);
        painelTitulo.add(lbChave);

        JTabbedPane abas = new JTabbedPane();

        cbCfop = new JComboBox<>();
        for (ItemCombo2 item : dominioCfop) {
            // An empty domain value shows as a blank first item; any other shows as value and
            // text.
            cbCfop.addItem(item.getValor().isEmpty() ? "" : item.getValor() + " - " + item.getTexto());
        }
        // The prototype sets the combo width from one sample text instead of the longest CFOP
        // description.
        cbCfop.setPrototypeDisplayValue("5352 - Prestação de serviço de transporte a estabelecimento");
        txtNatureza = texto(30, 60);
        cbTipoCte = combo(dominioTipoCte);
        cbTipoServico = combo(dominioTipoServico);
        cbModal = combo(dominioModal);
        cbTipoEmissao = combo(dominioTipoEmissao);
        cbTomador = combo(dominioTomador);
        cbIndicadorIe = combo(dominioIndicadorIe);
        txtMunIniCodigo = numero(8, 7);
        txtMunIniNome = texto(25, 60);
        txtUfIni = texto(3, 2);
        txtMunFimCodigo = numero(8, 7);
        txtMunFimNome = texto(25, 60);
        txtUfFim = texto(3, 2);
        ckRetira = new JCheckBox("Recebedor retira no aeroporto, filial, porto ou estação de destino");
        abas.addTab("Dados do CT-e", formulario(new Object[][]{
            {"CFOP:", cbCfop, "Natureza da Operação:", txtNatureza},
            {"Tipo do CT-e:", cbTipoCte, "Tipo do Serviço:", cbTipoServico},
            {"Modal:", cbModal, "Forma de Emissão:", cbTipoEmissao},
            {"Tomador do Serviço:", cbTomador, "Indicador IE do Tomador:", cbIndicadorIe},
            {"Início - Município (IBGE):", txtMunIniCodigo, "Nome / UF:", txtMunIniNome, txtUfIni},
            {"Término - Município (IBGE):", txtMunFimCodigo, "Nome / UF:", txtMunFimNome, txtUfFim},
            {null, ckRetira}}));

        JPanel painelPartes = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 5, 4, 5);
        c.anchor = GridBagConstraints.WEST;
        for (int i = 0; i < PARTES.length; i++) {
            // The loop index is copied into a final local so each lambda keeps its own party
            // number.
            final int parte = i;
            lbPartes[i] = new JLabel("");
            btPartes[i] = botao("Selecionar Cliente...", () -> selecionarCliente(parte));
            // Remover clears both the client and the party object, so the party is dropped from
            // the CT-e on the next save.
            btLimparPartes[i] = botao("Remover", () -> definirParte(parte, null));
            c.gridy = i;
            c.gridx = 0;
            painelPartes.add(new JLabel(PARTES[i] + ":"), c);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            painelPartes.add(lbPartes[i], c);
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            c.gridx = 2;
            painelPartes.add(btPartes[i], c);
            c.gridx = 3;
            painelPartes.add(btLimparPartes[i], c);
        }
        abas.addTab("Participantes", painelPartes);

        txtValorCarga = new JTextField(10);
        txtProdutoPredominante = texto(25, 60);
        txtOutrasCaracteristicas = texto(20, 30);
        cbUnidade = combo(dominioUnidade);
        txtTipoMedida = texto(12, 20);
        txtQuantidade = new JTextField(8);
        gradeQuantidades = tabela("UNIDADE", "TIPO DA MEDIDA", "QUANTIDADE");
        txtChaveNfe = numero(30, 44);
        gradeNfe = tabela("CHAVE DE ACESSO DA NF-E");
        gradeNf = tabela("MODELO", "SÉRIE", "NÚMERO", "VALOR");
        JPanel painelCarga = new JPanel(new BorderLayout());
        painelCarga.add(formulario(new Object[][]{
            {"Valor Total da Carga:", txtValorCarga, "Produto Predominante:", txtProdutoPredominante, "Outras Características:", txtOutrasCaracteristicas}}),
                BorderLayout.NORTH);
        JPanel painelListas = new JPanel(new java.awt.GridLayout(3, 1));
        btAdicionarQuantidade = botao("Adicionar", this::adicionarQuantidade);
        btAdicionarNfe = botao("Adicionar", this::adicionarNfe);
        // Index -1 tells editarNf to create a new note rather than edit a selected one.
        btAdicionarNf = botao("Adicionar", () -> editarNf(-1));
        painelListas.add(lista("Quantidades da Carga", gradeQuantidades, cbUnidade, txtTipoMedida, new JLabel("Qtde:"), txtQuantidade,
                btAdicionarQuantidade, botao("Excluir", () -> excluir(gradeQuantidades, cte.getListaCteCarga()))));
        painelListas.add(lista("NF-e Transportadas", gradeNfe, txtChaveNfe, btAdicionarNfe,
                botao("Excluir", () -> excluir(gradeNfe, cte.getListaDocNfe()))));
        painelListas.add(lista("Notas Fiscais (modelo 01/04) Transportadas", gradeNf, btAdicionarNf,
                botao("Alterar", () -> editarNf(gradeNf.getSelectedRow())), botao("Excluir", () -> excluir(gradeNf, cte.getListaDocNf()))));
        painelCarga.add(painelListas, BorderLayout.CENTER);
        abas.addTab("Carga e Documentos", painelCarga);

        txtValorServico = new JTextField(10);
        txtValorReceber = new JTextField(10);
        txtComponenteNome = texto(15, 15);
        txtComponenteValor = new JTextField(8);
        gradeComponentes = tabela("COMPONENTE", "VALOR");
        cbCst = combo(dominioCst);
        txtAliquota = new JTextField(6);
        txtReducaoBc = new JTextField(6);
        txtAliquotaStRetido = new JTextField(6);
        txtAliquotaOutraUf = new JTextField(6);
        txtReducaoOutraUf = new JTextField(6);
        txtPartilha = new JTextField(6);
        txtFcp = new JTextField(6);
        txtAliquotaInterna = new JTextField(6);
        txtAliquotaInterestadual = new JTextField(6);
        txtIbsCbsCst = numero(4, 3);
        txtIbsCbsCct = numero(7, 6);
        txtIbsPUf = new JTextField(6);
        txtIbsPMun = new JTextField(6);
        txtCbsP = new JTextField(6);
        lbImpostos = new JLabel(" ");
        btCalcular = botao("Calcular Impostos", this::calcular);
        JPanel painelValores = new JPanel(new BorderLayout());
        painelValores.add(formulario(new Object[][]{
            {"Valor Total do Serviço:", txtValorServico, "Valor a Receber:", txtValorReceber},
            {"CST ICMS:", cbCst, "Alíquota ICMS (%):", txtAliquota, "Redução BC (%):", txtReducaoBc},
            {"Alíq. ICMS ST Retido (%):", txtAliquotaStRetido, "Alíq. ICMS Outra UF (%):", txtAliquotaOutraUf, "Redução BC Outra UF (%):", txtReducaoOutraUf},
            {"DIFAL - Partilha UF Término (%):", txtPartilha, "FCP UF Término (%):", txtFcp, "Alíq. Interna UF Término (%):", txtAliquotaInterna},
            {"Alíq. Interestadual (%):", txtAliquotaInterestadual},
            {"IBS/CBS - CST:", txtIbsCbsCst, "Classificação Tributária:", txtIbsCbsCct},
            {"IBS UF (%):", txtIbsPUf, "IBS Município (%):", txtIbsPMun, "CBS (%):", txtCbsP},
            {btCalcular, lbImpostos}}), BorderLayout.NORTH);
        btAdicionarComponente = botao("Adicionar", this::adicionarComponente);
        painelValores.add(lista("Componentes do Valor da Prestação", gradeComponentes, txtComponenteNome, new JLabel("Valor:"), txtComponenteValor,
                btAdicionarComponente, botao("Excluir", () -> excluir(gradeComponentes, cte.getListaServicos()))),
                BorderLayout.CENTER);
        abas.addTab("Valores e Impostos", painelValores);

        txtRntrc = texto(10, 8);
        txtCaracTransporte = texto(15, 15);
        txtCaracServico = texto(25, 30);
        txtObservacoes = new JTextArea(6, 50);
        txtObservacoes.setLineWrap(true);
        JScrollPane rolagemObs = new JScrollPane(txtObservacoes);
        abas.addTab("Rodoviário e Observações", formulario(new Object[][]{
            {"RNTRC:", txtRntrc},
            {"Característica do Transporte:", txtCaracTransporte, "Característica do Serviço:", txtCaracServico},
            {"Observações:", rolagemObs}}));

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = botao("Salvar", () -> {
            if (salvar()) {
                JOptionPane.showMessageDialog(this, "Registro salvo com sucesso!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                // Reloads the widgets from the header that salvar just re-read, so a new CT-e now
                // shows its number and key and the buttons follow its status.
                carregarDados();
            }
        });
        btTransmitir = botao("Transmitir", this::transmitir);
        // Both dialogs get cte.getCodigo() at click time, after any reload has replaced the
        // header.
        btImprimir = botao("DACTE", () -> new CteImpressaoDetalhe(null, true, cte.getCodigo()).setVisible(true));
        btCartaCorrecao = botao("Cartas de Correção", () -> new CteCartaCorrecaoGrade(null, true, cte.getCodigo()).setVisible(true));
        btFechar = botao("Fechar", this::dispose);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btTransmitir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_NFE_IMAGEM)));
            btImprimir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPRIMIR_IMAGEM)));
            btCartaCorrecao.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LISTA_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelBotoes.add(btSalvar);
        painelBotoes.add(btTransmitir);
        painelBotoes.add(btImprimir);
        painelBotoes.add(btCartaCorrecao);
        painelBotoes.add(btFechar);

        getContentPane().add(painelTitulo, BorderLayout.NORTH);
        getContentPane().add(abas, BorderLayout.CENTER);
        getContentPane().add(painelBotoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private static String moeda(BigDecimal v) {
        return v == null ? "" : Biblioteca.valorFormatoMoeda(v);
    }

    private static String percentual(BigDecimal v) {
        return v == null ? "" : Biblioteca.formatoDecimal(v, 4);
    }

    /**
     * A blank field gives null rather than zero, so callers can tell "not typed" from a typed 0.
     */
    private static BigDecimal valor(JTextField campo) {
        return campo.getText().trim().isEmpty() ? null : Biblioteca.valorDecimalEmBigDecimal(campo.getText());
    }

    private static BigDecimal taxa(JTextField campo) {
        // Rates are rounded half-up to four decimals; a parsed 1.23455 becomes 1.2346.
        return campo.getText().trim().isEmpty() ? null : Biblioteca.decimalEmBigdecimalSemArredondar(campo.getText()).setScale(4, RoundingMode.HALF_UP);
    }

    private static String texto(Object v) {
        return v == null ? "" : v.toString();
    }

    private void carregarDados() {
        lbNumero.setText(cte.getNumero() == null ? "CT-e (novo)" : "CT-e " + cte.getNumero() + " / " + cte.getSerie());
        // The stored key and its check digit are kept apart and joined here for display.
        lbChave.setText(cte.getChaveAcesso() == null ? "" : "  Chave: " + cte.getChaveAcesso() + cte.getDigitoChaveAcesso());
        // possicaoCombo2 gives a negative index when the value isn't in the domain, as the check
        // in atualizarGrades shows; Math.max falls back to the first item.
        cbCfop.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(dominioCfop, texto(cte.getCfop()))));
        txtNatureza.setText(cte.getNaturezaOperacao());
        cbTipoCte.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(dominioTipoCte, cte.getTipoCte())));
        cbTipoServico.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(dominioTipoServico, cte.getTipoServico())));
        cbModal.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(dominioModal, texto(cte.getModal()))));
        cbTipoEmissao.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(dominioTipoEmissao, cte.getTipoEmissao())));
        cbTomador.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(dominioTomador, texto(cte.getTomadorServico()))));
        cbIndicadorIe.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(dominioIndicadorIe, texto(cte.getTomadorIndicadorIe()))));
        txtMunIniCodigo.setText(texto(cte.getCodigoMunicipioIniPrestacao()));
        txtMunIniNome.setText(cte.getNomeMunicipioIniPrestacao());
        txtUfIni.setText(cte.getUfIniPrestacao());
        txtMunFimCodigo.setText(texto(cte.getCodigoMunicipioFimPrestacao()));
        txtMunFimNome.setText(cte.getNomeMunicipioFimPrestacao());
        txtUfFim.setText(cte.getUfFimPrestacao());
        ckRetira.setSelected(cte.getRetira() != null && cte.getRetira() == 0);

        // Loaded parties are kept as objects so that saving reuses them. clientes holds each
        // party's linked client, or null when the party is absent or has none.
        partes = new Object[]{cte.getCteRemetente(), cte.getCteExpedidor(), cte.getCteRecebedor(), cte.getCteDestinatario(), cte.getCteTomador()};
        clientes = new Clientes[]{
            cte.getCteRemetente() == null ? null : cte.getCteRemetente().getCliente(),
            cte.getCteExpedidor() == null ? null : cte.getCteExpedidor().getCliente(),
            cte.getCteRecebedor() == null ? null : cte.getCteRecebedor().getCliente(),
            cte.getCteDestinatario() == null ? null : cte.getCteDestinatario().getCliente(),
            cte.getCteTomador() == null ? null : cte.getCteTomador().getCliente()};
        for (int i = 0; i < PARTES.length; i++) {
            mostrarParte(i);
        }

        txtValorCarga.setText(moeda(cte.getValorTotalCarga()));
        txtProdutoPredominante.setText(cte.getProdutoPredominante());
        txtOutrasCaracteristicas.setText(cte.getCargaOutrasCaracteristicas());
        txtValorServico.setText(moeda(cte.getValorTotalServico()));
        txtValorReceber.setText(moeda(cte.getValorReceber()));
        cbCst.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(dominioCst, texto(cte.getCst()))));
        txtAliquota.setText(percentual(cte.getAliquotaIcms()));
        txtReducaoBc.setText(percentual(cte.getPercentualReducaoBcIcms()));
        txtAliquotaStRetido.setText(percentual(cte.getAliquotaIcmsStRetido()));
        txtAliquotaOutraUf.setText(percentual(cte.getPercentualIcmsOutraUf()));
        txtReducaoOutraUf.setText(percentual(cte.getPercentualRedBcOutraUf()));
        txtPartilha.setText(percentual(cte.getPercentualPartilhaUfTermino()));
        txtFcp.setText(percentual(cte.getPercentualIcmsFcpUfTermino()));
        txtAliquotaInterna.setText(percentual(cte.getAliquotaIcmsInternaUfTermino()));
        txtAliquotaInterestadual.setText(percentual(cte.getAliquotaIcmsInterestadual()));
        txtIbsCbsCst.setText(cte.getIbsCbsCst());
        txtIbsCbsCct.setText(cte.getIbsCbsCct());
        txtIbsPUf.setText(percentual(cte.getIbsPUf()));
        txtIbsPMun.setText(percentual(cte.getIbsPMun()));
        txtCbsP.setText(percentual(cte.getCbsP()));
        mostrarImpostos();
        txtRntrc.setText(cte.getCteRodoviario() == null ? "" : cte.getCteRodoviario().getRntrc());
        txtCaracTransporte.setText(cte.getCaracAdicionalTransporte());
        txtCaracServico.setText(cte.getCaracAdicionalServico());
        txtObservacoes.setText(cte.getObservacoesGerais());
        atualizarGrades();

        // only a CT-e not yet authorised can be changed or sent; the DACTE and letters need one
        boolean emEdicao = cte.getStatusCte() == null || cte.getStatusCte() < 5;
        btSalvar.setEnabled(emEdicao);
        btTransmitir.setEnabled(emEdicao);
        btImprimir.setEnabled(!emEdicao);
        // Correction letters need status exactly 5. Higher statuses are not editable and can
        // print, but can't receive letters.
        btCartaCorrecao.setEnabled(cte.getStatusCte() != null && cte.getStatusCte() == 5);
    }

    private void mostrarImpostos() {
        // Each optional tax group appears only when its value is set. IBS/CBS appears only after
        // calcular kept it, and FCP is shown only with the DIFAL group.
        lbImpostos.setText("BC ICMS: " + moeda(cte.getBaseCalculoIcms()) + "   ICMS: " + moeda(cte.getValorIcms())
                + (cte.getValorIcmsStRetido() != null ? "   ICMS ST Retido: " + moeda(cte.getValorIcmsStRetido()) : "")
                + (cte.getValorIcmsOutraUf() != null ? "   ICMS Outra UF: " + moeda(cte.getValorIcmsOutraUf()) : "")
                + (cte.getValorIcmsPartilhaUfTermino() != null ? "   DIFAL UF Término: " + moeda(cte.getValorIcmsPartilhaUfTermino())
                + "   FCP: " + moeda(cte.getValorIcmsFcpUfTermino()) : "")
                + (cte.getIbsV() != null ? "   IBS: " + moeda(cte.getIbsV()) + "   CBS: " + moeda(cte.getCbsV()) : ""));
    }

    private void atualizarGrades() {
        DefaultTableModel dtm = (DefaultTableModel) gradeQuantidades.getModel();
        // Each grid is cleared and refilled from its list, so any change to a list only needs this
        // call to show.
        dtm.setRowCount(0);
        for (CteCarga q : cte.getListaCteCarga()) {
            // A unit code not found in the domain shows as a blank unit name instead of failing.
            int i = Biblioteca.possicaoCombo2(dominioUnidade, texto(q.getCodigoUnidadeMedida()));
            dtm.addRow(new Object[]{i < 0 ? "" : dominioUnidade.get(i).getTexto(), q.getTipoMedida(), Biblioteca.valorFormatoQuantidade(q.getQuantidade())});
        }
        dtm = (DefaultTableModel) gradeNfe.getModel();
        dtm.setRowCount(0);
        for (CteDocNfe d : cte.getListaDocNfe()) {
            dtm.addRow(new Object[]{d.getChaveAcesso()});
        }
        dtm = (DefaultTableModel) gradeNf.getModel();
        dtm.setRowCount(0);
        for (CteDocNf d : cte.getListaDocNf()) {
            dtm.addRow(new Object[]{d.getModelo(), d.getSerie(), d.getNumero(), moeda(d.getValorTotalNf())});
        }
        dtm = (DefaultTableModel) gradeComponentes.getModel();
        dtm.setRowCount(0);
        for (CteServicos s : cte.getListaServicos()) {
            dtm.addRow(new Object[]{s.getDescricao(), moeda(s.getValor())});
        }
    }

    private void mostrarParte(int i) {
        Clientes cliente = clientes[i];
        if (cliente != null) {
            // Three states: a client shows its code and name; a party object without a client
            // shows "(sem cliente)"; no party shows "(não informado)".
            lbPartes[i].setText(cliente.getCodigo() + " - " + cliente.getPessoa().getNome());
        } else {
            lbPartes[i].setText(partes[i] == null ? "(não informado)" : "(sem cliente)");
        }
    }

    private void selecionarCliente(int parte) {
        ClientesImportar janela = new ClientesImportar(null, true, true);
        janela.setVisible(true);
        if (janela.getCliente() != null) {
            definirParte(parte, janela.getCliente());
        }
    }

    /**
     * Sets the client of a party; null removes the party from the CT-e.
     */
    void definirParte(int parte, Clientes cliente) {
        clientes[parte] = cliente;
        if (cliente == null) {
            // Clearing the party object drops it from the CT-e on save, because salvar writes
            // partes straight into the header.
            partes[parte] = null;
        } else if (partes[parte] == null) {
            // An existing party object is kept when a new client is chosen, so a saved party keeps
            // its identity. Otherwise a new object of the class for that index is taken from this
            // array, whose order must follow PARTES.
            Object[] novas = {new CteRemetente(), new CteExpedidor(), new CteRecebedor(), new CteDestinatario(), new CteTomador()};
            partes[parte] = novas[parte];
        }
        mostrarParte(parte);
    }

    /**
     * Copies the client's document, name, IE, e-mail, main address and phone to the party (the
     * party classes share these property names).
     */
    private void preencherParte(Object parte, Clientes cliente) throws Exception {
        Pessoa pessoa = cliente.getPessoa();
        PessoaControle pessoaControle = new PessoaControle();
        PessoaEnderecos endereco = pessoaControle.dadosEnderecoPrincipal(pessoa.getCodigo());
        PessoaTelefones telefone = pessoaControle.dadosTelefonePrincipal(pessoa.getCodigo());
        // Each property is set by name on whatever party class is passed; the header link and
        // client go first so the party points back to this CT-e.
        propriedade(parte, "CteCabecalho", CteCabecalho.class, cte);
        propriedade(parte, "Cliente", Clientes.class, cliente);
        propriedade(parte, "Nome", String.class, pessoa.getNome());
        propriedade(parte, "Cnpj", String.class, pessoa.getPessoaJuridica() == null ? null : Biblioteca.somenteNumeros(pessoa.getPessoaJuridica().getCnpj()));
        propriedade(parte, "Cpf", String.class, pessoa.getPessoaFisica() == null ? null : Biblioteca.somenteNumeros(pessoa.getPessoaFisica().getCpf()));
        propriedade(parte, "Ie", String.class, pessoa.getInscricaoEstadual());
        propriedade(parte, "Email", String.class, pessoa.getEmail());
        // Phone, CNPJ and CPF are stored as digits only; a missing main phone or legal or natural
        // person record writes null.
        propriedade(parte, "Telefone", String.class, telefone == null ? null : Biblioteca.somenteNumeros(telefone.getNumero()));
        // Without a main address the address properties are not written. A reused party object
        // then keeps the address it already had.
        if (endereco != null) {
            propriedade(parte, "Logradouro", String.class, endereco.getLogradouro());
            propriedade(parte, "Numero", String.class, endereco.getNumero());
            propriedade(parte, "Complemento", String.class, endereco.getComplemento());
            propriedade(parte, "Bairro", String.class, endereco.getBairro());
            propriedade(parte, "Cep", String.class, Biblioteca.somenteNumeros(endereco.getCep()));
            propriedade(parte, "CodigoMunicipio", Integer.class, endereco.getCidades().getCodigoIbge());
            propriedade(parte, "NomeMunicipio", String.class, endereco.getCidades().getDescricao());
            propriedade(parte, "Uf", String.class, endereco.getCidades().getEstados().getSigla());
        }
        if (parte instanceof CteDestinatario) {
            ((CteDestinatario) parte).setSuframa(pessoa.getSuframa());
        }
    }

    private static void propriedade(Object objeto, String nome, Class<?> tipo, Object valor) throws Exception {
        // getMethod needs a public setter whose parameter type is exactly the given class; if none
        // exists the exception reaches salvar, which shows the save error.
        objeto.getClass().getMethod("set" + nome, tipo).invoke(objeto, valor);
    }

    private void adicionarQuantidade() {
        // Index 0 of the unit combo counts as no unit, and a blank quantity yields null from
        // valor, so both are rejected.
        if (cbUnidade.getSelectedIndex() <= 0 || txtTipoMedida.getText().trim().isEmpty() || valor(txtQuantidade) == null) {
            JOptionPane.showMessageDialog(this, "Informe a unidade, o tipo da medida e a quantidade.", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        CteCarga carga = new CteCarga();
        carga.setCteCabecalho(cte);
        // The selected index doubles as the domain index, following the order set up by combo.
        carga.setCodigoUnidadeMedida(dominioUnidade.get(cbUnidade.getSelectedIndex()).getValor());
        carga.setTipoMedida(txtTipoMedida.getText().trim());
        carga.setQuantidade(Biblioteca.decimalEmBigdecimalSemArredondar(txtQuantidade.getText()).setScale(4, RoundingMode.HALF_UP));
        cte.getListaCteCarga().add(carga);
        txtTipoMedida.setText("");
        txtQuantidade.setText("");
        atualizarGrades();
    }

    private void adicionarNfe() {
        String chave = txtChaveNfe.getText();
        // The key must be 44 characters, and its last digit must equal the modulo 11 of the first
        // 43. charAt(43) - '0' turns that digit character into its number.
        if (chave.length() != 44 || Biblioteca.modulo11(chave.substring(0, 43)) != chave.charAt(43) - '0') {
            JOptionPane.showMessageDialog(this, "Chave de acesso da NF-e inválida!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        CteDocNfe nfe = new CteDocNfe();
        nfe.setCteCabecalho(cte);
        nfe.setChaveAcesso(chave);
        nfe.setListaCarga(new ArrayList<>());
        nfe.setListaTransporte(new ArrayList<>());
        cte.getListaDocNfe().add(nfe);
        txtChaveNfe.setText("");
        atualizarGrades();
    }

    private void editarNf(int linha) {
        // Accepts -1 for a new note or a valid index into the note list; anything else asks the
        // user to select a row.
        if (linha < -1 || linha >= cte.getListaDocNf().size()) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        CteDocNf nf;
        if (linha == -1) {
            nf = new CteDocNf();
            nf.setCteCabecalho(cte);
        } else {
            nf = cte.getListaDocNf().get(linha);
        }
        // The dialog gets the list's own object for an edit, and "I" or "A" as its mode for insert
        // or change.
        CteDocNfDetalhe janela = new CteDocNfDetalhe(null, true, nf, linha == -1 ? "I" : "A");
        janela.setVisible(true);
        // A new note joins the list only if the dialog reports it saved; an edited note is already
        // in the list, so the grid is refreshed either way.
        if (janela.salvo && linha == -1) {
            cte.getListaDocNf().add(nf);
        }
        atualizarGrades();
    }

    private void adicionarComponente() {
        if (txtComponenteNome.getText().trim().isEmpty() || valor(txtComponenteValor) == null) {
            JOptionPane.showMessageDialog(this, "Informe o nome e o valor do componente.", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        CteServicos servico = new CteServicos();
        servico.setCteCabecalho(cte);
        servico.setDescricao(txtComponenteNome.getText().trim());
        // The component value goes through valor, the same parser the check above used, so a valid
        // entry never stores null.
        servico.setValor(valor(txtComponenteValor));
        cte.getListaServicos().add(servico);
        txtComponenteNome.setText("");
        txtComponenteValor.setText("");
        atualizarGrades();
    }

    private void excluir(JTable tabela, List<?> lista) {
        int linha = tabela.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The row index is used as the list index, which holds because atualizarGrades adds rows
        // in list order and the cells can't be edited.
        lista.remove(linha);
        atualizarGrades();
    }

    /**
     * Runs CteCalculoControle on the service value and the rates typed, and keeps the results in
     * the header (the calculator's names differ from the header's).
     */
    private boolean calcular() {
        BigDecimal servico = valor(txtValorServico);
        // Index 0 of the CST combo counts as no CST, so a CST and the service value are both
        // required before anything is computed.
        if (servico == null || cbCst.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(this, "Informe o valor total do serviço e o CST do ICMS.", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        String cst = dominioCst.get(cbCst.getSelectedIndex()).getValor();
        BigDecimal zero = BigDecimal.ZERO;
        CteCalculo calculo = new CteCalculo();
        calculo.setValorTotalServico(servico);
        calculo.setCstIcms(cst);
        // Blank ICMS rates are sent as zero, so the calculator always receives a number for them.
        calculo.setAliquotaIcms(taxa(txtAliquota) == null ? zero : taxa(txtAliquota));
        calculo.setPercentualReducaoBc(taxa(txtReducaoBc) == null ? zero : taxa(txtReducaoBc));
        calculo.setAliquotaIcmsStRetido(taxa(txtAliquotaStRetido) == null ? zero : taxa(txtAliquotaStRetido));
        calculo.setAliquotaIcmsOutraUf(taxa(txtAliquotaOutraUf) == null ? zero : taxa(txtAliquotaOutraUf));
        calculo.setPercentualReducaoBcOutraUf(taxa(txtReducaoOutraUf) == null ? zero : taxa(txtReducaoOutraUf));
        // The DIFAL share stays null when blank; FCP and the internal and interstate rates are
        // then left unset, which keeps the DIFAL group out of the results.
        calculo.setPercentualPartilha(taxa(txtPartilha));
        if (calculo.getPercentualPartilha() != null) {
            calculo.setPercentualIcmsFcpUfTermino(taxa(txtFcp) == null ? zero : taxa(txtFcp));
            calculo.setAliquotaInternaUfTermino(taxa(txtAliquotaInterna) == null ? zero : taxa(txtAliquotaInterna));
            calculo.setAliquotaInterestadual(taxa(txtAliquotaInterestadual) == null ? zero : taxa(txtAliquotaInterestadual));
        }
        calculo.setIbsCbsCst(txtIbsCbsCst.getText());
        calculo.setIbsCbsCct(txtIbsCbsCct.getText());
        calculo.setIbsPUf(taxa(txtIbsPUf) == null ? zero : taxa(txtIbsPUf));
        calculo.setIbsPMun(taxa(txtIbsPMun) == null ? zero : taxa(txtIbsPMun));
        calculo.setCbsP(taxa(txtCbsP) == null ? zero : taxa(txtCbsP));
        // The government entity type and reducer come from the header as stored; the form has no
        // fields for them.
        calculo.setTpEnteGov(cte.getTpEnteGov());
        calculo.setpRedutorGov(cte.getpRedutorGov());
        try {
            // A calculator failure leaves the header untouched and returns false, which also stops
            // salvar.
            CteCalculoControle.calculo(calculo);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao calcular os impostos.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        cte.setValorTotalServico(servico);
        cte.setCst(cst);
        cte.setAliquotaIcms(calculo.getAliquotaIcms());
        cte.setPercentualReducaoBcIcms(calculo.getPercentualReducaoBc());
        // ICMS money values are rounded half-up to two decimals by dinheiro; the DIFAL values
        // below are kept at the scale the calculator returned.
        cte.setBaseCalculoIcms(dinheiro(calculo.getValorBcIcms()));
        cte.setValorIcms(dinheiro(calculo.getValorIcms()));
        // The retained-ST rate is kept only for CST 60, and the other-state rate and reduction
        // only for CST 99; other CSTs store null for them.
        cte.setAliquotaIcmsStRetido(cst.equals("60") ? calculo.getAliquotaIcmsStRetido() : null);
        cte.setValorBcIcmsStRetido(dinheiro(calculo.getValorBcIcmsStRetido()));
        cte.setValorIcmsStRetido(dinheiro(calculo.getValorIcmsStRetido()));
        cte.setPercentualIcmsOutraUf(cst.equals("99") ? calculo.getAliquotaIcmsOutraUf() : null);
        cte.setPercentualRedBcOutraUf(cst.equals("99") ? calculo.getPercentualReducaoBcOutraUf() : null);
        cte.setValorBcOutraUf(dinheiro(calculo.getValorBcIcmsOutraUf()));
        cte.setValorIcmsOutraUf(dinheiro(calculo.getValorIcmsOutraUf()));
        cte.setPercentualPartilhaUfTermino(calculo.getPercentualPartilha());
        cte.setPercentualIcmsFcpUfTermino(calculo.getPercentualIcmsFcpUfTermino());
        cte.setAliquotaIcmsInternaUfTermino(calculo.getAliquotaInternaUfTermino());
        cte.setAliquotaIcmsInterestadual(calculo.getAliquotaInterestadual());
        cte.setValorBcIcmsUfFim(calculo.getValorBcIcmsUfTermino());
        cte.setValorIcmsFcpUfTermino(calculo.getValorIcmsFcpUfTermino());
        cte.setValorIcmsPartilhaUfTermino(calculo.getValorIcmsPartilhaUfTermino());
        cte.setValorIcmsPartilhaUfInicio(calculo.getValorIcmsPartilhaUfInicio());
        // IBS and CBS are kept only when both the CST and the classification were typed; otherwise
        // every IBS/CBS field of the header is cleared.
        boolean ibsCbs = !calculo.getIbsCbsCst().isEmpty() && !calculo.getIbsCbsCct().isEmpty();
        cte.setIbsCbsCst(ibsCbs ? calculo.getIbsCbsCst() : null);
        cte.setIbsCbsCct(ibsCbs ? calculo.getIbsCbsCct() : null);
        cte.setIbsCbsBc(ibsCbs ? calculo.getIbsCbsBc() : null);
        cte.setIbsPUf(ibsCbs ? calculo.getIbsPUf() : null);
        cte.setIbsPRedAliqUf(ibsCbs ? calculo.getIbsPRedAliqUf() : null);
        cte.setIbsPAliqEfetUf(ibsCbs ? calculo.getIbsPAliqEfetUf() : null);
        cte.setIbsVUf(ibsCbs ? calculo.getIbsVUf() : null);
        cte.setIbsPMun(ibsCbs ? calculo.getIbsPMun() : null);
        cte.setIbsPRedAliqMun(ibsCbs ? calculo.getIbsPRedAliqMun() : null);
        cte.setIbsPAliqEfetMun(ibsCbs ? calculo.getIbsPAliqEfetMun() : null);
        cte.setIbsVMun(ibsCbs ? calculo.getIbsVMun() : null);
        cte.setIbsV(ibsCbs ? calculo.getIbsV() : null);
        cte.setCbsP(ibsCbs ? calculo.getCbsP() : null);
        cte.setCbsPRedAliq(ibsCbs ? calculo.getCbsPRedAliq() : null);
        cte.setCbsPAliqEfet(ibsCbs ? calculo.getCbsPAliqEfet() : null);
        cte.setCbsV(ibsCbs ? calculo.getCbsV() : null);
        // The document total adds IBS and CBS to the service value: a service of 1000.00 with IBS
        // 1.00 and CBS 9.00 gives 1010.00.
        cte.setvTotDfe(ibsCbs && calculo.getIbsV() != null ? servico.add(calculo.getIbsV()).add(calculo.getCbsV()) : null);
        mostrarImpostos();
        return true;
    }

    private static BigDecimal dinheiro(BigDecimal v) {
        return v == null ? null : v.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Copies the form to the CT-e (issuer from the company, parties from their clients, taxes
     * recomputed) and saves it.
     */
    boolean salvar() {
        // Checks stop at the first missing item, so only that one is reported.
        String falta = null;
        if (cbCfop.getSelectedIndex() <= 0) {
            falta = "CFOP";
        } else if (txtNatureza.getText().trim().isEmpty()) {
            falta = "Natureza da Operação";
        } else if (cbTomador.getSelectedIndex() <= 0) {
            falta = "Tomador do Serviço";
        } else if (txtMunIniCodigo.getText().length() != 7 || txtUfIni.getText().length() != 2) {
            falta = "Município de Início da Prestação";
        } else if (txtMunFimCodigo.getText().length() != 7 || txtUfFim.getText().length() != 2) {
            falta = "Município de Término da Prestação";
        } else if (valor(txtValorCarga) == null || txtProdutoPredominante.getText().trim().isEmpty()) {
            falta = "Valor Total da Carga e Produto Predominante";
        }
        // The taker's domain value is used as the index into clientes and PARTES; -1 means none
        // chosen, a case already reported above.
        int tomador = cbTomador.getSelectedIndex() <= 0 ? -1 : Integer.parseInt(dominioTomador.get(cbTomador.getSelectedIndex()).getValor());
        // The party chosen as taker must have a client, because its data is filled from that
        // client.
        if (falta == null && tomador >= 0 && clientes[tomador] == null) {
            falta = "Participantes: " + PARTES[tomador] + " (tomador do serviço)";
        }
        if (falta != null) {
            JOptionPane.showMessageDialog(this, "Por favor, preencha o campo: " + falta + "!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        // Taxes are always recomputed from the current form before saving, so stored values match
        // what the user sees.
        if (!calcular()) {
            return false;
        }
        try {
            cte.setCfop(dominioCfop.get(cbCfop.getSelectedIndex()).getValor());
            cte.setNaturezaOperacao(txtNatureza.getText().trim());
            cte.setTipoCte(dominioTipoCte.get(cbTipoCte.getSelectedIndex()).getValor());
            cte.setTipoServico(dominioTipoServico.get(cbTipoServico.getSelectedIndex()).getValor());
            cte.setModal(dominioModal.get(cbModal.getSelectedIndex()).getValor());
            cte.setTipoEmissao(dominioTipoEmissao.get(cbTipoEmissao.getSelectedIndex()).getValor());
            cte.setTomadorServico(tomador);
            cte.setTomadorIndicadorIe(cbIndicadorIe.getSelectedIndex() <= 0 ? null : Integer.valueOf(dominioIndicadorIe.get(cbIndicadorIe.getSelectedIndex()).getValor()));
            // The earlier check ensured both codes have seven characters, so Integer.valueOf
            // receives them as typed.
            cte.setCodigoMunicipioIniPrestacao(Integer.valueOf(txtMunIniCodigo.getText()));
            cte.setNomeMunicipioIniPrestacao(txtMunIniNome.getText().trim());
            cte.setUfIniPrestacao(txtUfIni.getText());
            cte.setCodigoMunicipioFimPrestacao(Integer.valueOf(txtMunFimCodigo.getText()));
            cte.setNomeMunicipioFimPrestacao(txtMunFimNome.getText().trim());
            cte.setUfFimPrestacao(txtUfFim.getText());
            cte.setRetira(ckRetira.isSelected() ? 0 : 1);
            cte.setValorTotalCarga(valor(txtValorCarga));
            cte.setProdutoPredominante(txtProdutoPredominante.getText().trim());
            cte.setCargaOutrasCaracteristicas(txtOutrasCaracteristicas.getText().trim());
            // A blank amount to receive defaults to the service total that calcular has just
            // stored.
            cte.setValorReceber(valor(txtValorReceber) == null ? cte.getValorTotalServico() : valor(txtValorReceber));
            cte.setCaracAdicionalTransporte(txtCaracTransporte.getText().trim());
            cte.setCaracAdicionalServico(txtCaracServico.getText().trim());
            cte.setObservacoesGerais(txtObservacoes.getText().trim());
            cte.getCteRodoviario().setRntrc(txtRntrc.getText().trim());

            Empresa empresa = SessaoUsuario.empresa;
            // The issuer is rebuilt from the session company on every save, reusing the existing
            // record when there is one.
            CteEmitente emitente = cte.getCteEmitente() == null ? new CteEmitente() : cte.getCteEmitente();
            emitente.setCteCabecalho(cte);
            emitente.setCnpj(Biblioteca.somenteNumeros(empresa.getCnpj()));
            emitente.setIe(Biblioteca.somenteNumeros(empresa.getInscricaoEstadual()));
            emitente.setIeSt(Biblioteca.somenteNumeros(empresa.getInscricaoEstadualSt()));
            emitente.setNome(empresa.getRazaoSocial());
            emitente.setFantasia(empresa.getNomeFantasia());
            emitente.setLogradouro(empresa.getLogradouro());
            emitente.setNumero(empresa.getNumero());
            emitente.setComplemento(empresa.getComplemento());
            emitente.setBairro(empresa.getBairro());
            emitente.setCep(Biblioteca.somenteNumeros(empresa.getCep()));
            emitente.setTelefone(Biblioteca.somenteNumeros(empresa.getTelefone()));
            emitente.setCodigoMunicipio(empresa.getCidades().getCodigoIbge());
            emitente.setNomeMunicipio(empresa.getCidades().getDescricao());
            emitente.setUf(empresa.getCidades().getEstados().getSigla());
            emitente.setCrt(empresa.getCrt());
            cte.setCteEmitente(emitente);
            cte.setCodigoMunicipioEnvio(empresa.getCidades().getCodigoIbge());
            cte.setNomeMunicipioEnvio(empresa.getCidades().getDescricao());
            cte.setUfEnvio(empresa.getCidades().getEstados().getSigla());

            for (int i = 0; i < PARTES.length; i++) {
                // Only parties that have both an object and a client are refreshed; a loaded party
                // without a client is saved as it was.
                if (partes[i] != null && clientes[i] != null) {
                    preencherParte(partes[i], clientes[i]);
                }
            }
            cte.setCteRemetente((CteRemetente) partes[0]);
            cte.setTipoRemetente(partes[0] == null ? null : 1);
            cte.setCteExpedidor((CteExpedidor) partes[1]);
            cte.setTipoExpedidor(partes[1] == null ? 2 : 1);
            cte.setCteRecebedor((CteRecebedor) partes[2]);
            cte.setTipoRecebedor(partes[2] == null ? 2 : 1);
            cte.setCteDestinatario((CteDestinatario) partes[3]);
            cte.setTipoDestinatario(partes[3] == null ? null : 1);
            // The Tomador (Outros) party is kept only when the taker value is 4; for any other
            // taker it is left off the header even if one was selected.
            cte.setCteTomador(tomador == 4 ? (CteTomador) partes[4] : null);

            if (!controle.Salvar(cte)) {
                JOptionPane.showMessageDialog(this, "Erro ao salvar o CT-e!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // reload: a new CT-e now has its code, number and key, and the children their codes
            cte = controle.dadosCte(cte.getCodigo());
            if (grade != null) {
                grade.carregarDados();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao salvar o CT-e!\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    private void transmitir() {
        // Transmission always saves first, so a failed save or tax calculation never reaches
        // CteSituacao.
        if (!salvar()) {
            return;
        }
        CteSituacao janela = new CteSituacao(null, true, 4, "", cte.getCodigo());
        janela.setVisible(true);
        // The header is reloaded whether or not the transmission succeeded, so status, number, key
        // and enabled buttons reflect what was stored.
        cte = controle.dadosCte(cte.getCodigo());
        carregarDados();
        if (grade != null) {
            grade.carregarDados();
        }
    }
}
