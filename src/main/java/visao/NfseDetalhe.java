/*
 * Builds an NFS-e form in three titled panels. It either loads an existing NfseCabecalho by code
 * or starts a new one from the NFS-e configuration, and it recomputes the derived values whenever
 * a value field loses focus. On Salvar it validates, fills the header, prestador, tomador and
 * servicos, and persists through NfseControle. Each combo is filled from a list in the same order,
 * so a combo index is also an index into that list, and every read of a selection goes through the
 * list. The tomador's city travels in client properties of editCidade, while the incidence city
 * code is held in a field; salvar recalculates first because base and net value are read back from
 * their display fields.
 */
package visao;

import controle.CidadesControle;
import controle.NfseControle;
import controle.NfseListaServicosControle;
import controle.OpcoesControle;
import controle.PessoaControle;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import modelo.Cidades;
import modelo.Clientes;
import modelo.Empresa;
import modelo.NfseCabecalho;
import modelo.NfseConfiguracao;
import modelo.NfseListaServicos;
import modelo.NfsePrestador;
import modelo.NfseServicos;
import modelo.NfseTomador;
import modelo.Pessoa;
import modelo.PessoaEnderecos;
import modelo.PessoaTelefones;

import util.Biblioteca;
import util.Config;
import util.DominioNfse;
import util.ItemCombo;
import util.MudaCorFoco;
import util.SessaoUsuario;

/**
 * Editor de uma NFS-e (RPS): tomador (de um cliente), servico da lista de servicos, ISS e valores.
 * O prestador e a empresa da sessao; provedor, ambiente, aliquota e retencoes vem da configuracao
 * da NFS-e. Os valores sao calculados como em NfseControle.clonar.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NfseDetalhe extends JDialog {

    private NfseControle controle;
    private NfseGrade grade;
    // Null for a new RPS until salvar creates it; otherwise the loaded record, which is updated in
    // place and saved again.
    private NfseCabecalho nfse;
    private NfseConfiguracao config;
    // Client chosen as tomador; validar requires it, and a loaded record takes it from nfse.
    private Clientes cliente;
    private List<NfseListaServicos> listaServicos;
    // These lists back the exigibilidade, ISS retido and responsável combos; carregarLayout adds
    // their texts in list order, so positions match.
    private List<ItemCombo> listaExigibilidade = new DominioNfse().exigibilidadeIss();
    private List<ItemCombo> listaSimNao = new DominioNfse().simNao();
    private List<ItemCombo> listaResponsavel = new DominioNfse().responsavelRetencao();
    // IBGE code of the incidence city; the text field shows only the name, so salvar takes the
    // code from here.
    private Integer codigoMunicipioIncidencia;
    // Brazilian grouping and decimal comma, e.g. 1234.5 shows as 1.234,50, which decimal() parses
    // back to 1234.50.
    private DecimalFormat formatoValor = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));

    public NfseDetalhe(java.awt.Frame parent, boolean modal, int codigo, NfseGrade grade) {
        super(parent, modal);
        this.grade = grade;
        this.controle = new NfseControle();
        this.config = new OpcoesControle().dadosOpcoesNfse();
        this.listaServicos = new NfseListaServicosControle().nfseListaServicosCombo();
        // The components must exist and the combos must be filled before a loaded record or the
        // defaults can select entries in them.
        initComponents();
        carregarLayout();
        if (codigo > 0) {
            nfse = controle.dadosNfseCabecalho(codigo);
            carregarNfse();
        } else {
            novaNfse();
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("NFS-e - Nota Fiscal de Serviços Eletrônica");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("NFS-e");
        titulo.setFont(new Font("Tahoma", 1, 18));
        painelTitulo.add(titulo);
        getContentPane().add(painelTitulo, gbc(0, 0, 1, 1.0, 0));

        // Tomador
        JPanel painelTomador = painel("Tomador do serviço");
        btCliente = new JButton("Selecionar cliente...");
        btCliente.setName("btCliente");
        btCliente.addActionListener(e -> selecionarCliente());
        // The client button spans eight grid columns and keeps its natural size instead of filling
        // the cell.
        GridBagConstraints c = gbc(0, 0, 8, 0, 0);
        c.fill = GridBagConstraints.NONE;
        painelTomador.add(btCliente, c);
        editCpfCnpj = campo(painelTomador, 1, 0, "CPF/CNPJ:", "editCpfCnpj");
        editRazaoSocial = campo(painelTomador, 1, 1, "Nome/Razão social:", "editRazaoSocial");
        editInscricaoMunicipal = campo(painelTomador, 2, 0, "Inscrição municipal:", "editInscricaoMunicipal");
        editEmail = campo(painelTomador, 2, 1, "E-mail:", "editEmail");
        editEndereco = campo(painelTomador, 3, 0, "Endereço:", "editEndereco");
        editNumero = campo(painelTomador, 3, 1, "Número:", "editNumero");
        editComplemento = campo(painelTomador, 4, 0, "Complemento:", "editComplemento");
        editBairro = campo(painelTomador, 4, 1, "Bairro:", "editBairro");
        editCep = campo(painelTomador, 5, 0, "CEP:", "editCep");
        editTelefone = campo(painelTomador, 5, 1, "Telefone:", "editTelefone");
        editCidade = campo(painelTomador, 6, 0, "Cidade:", "editCidade");
        // The city cannot be typed. It is set only by definirCidadeTomador or carregarNfse, which
        // also store its code, UF and name as client properties.
        editCidade.setEditable(false);
        btCidade = new JButton("...");
        btCidade.addActionListener(e -> selecionarCidadeTomador());
        c = gbc(4, 6, 1, 0, 0);
        c.fill = GridBagConstraints.NONE;
        painelTomador.add(btCidade, c);
        getContentPane().add(painelTomador, gbc(0, 1, 1, 1.0, 0));

        // Servico
        JPanel painelServico = painel("Serviço");
        cbServico = new JComboBox();
        cbServico.setName("cbServico");
        adicionar(painelServico, 0, 0, "Serviço:", cbServico, 3);
        editDiscriminacao = new JTextArea(4, 40);
        editDiscriminacao.setName("editDiscriminacao");
        editDiscriminacao.setLineWrap(true);
        adicionar(painelServico, 1, 0, "Discriminação:", new JScrollPane(editDiscriminacao), 3);
        editCodigoTributacao = campo(painelServico, 2, 0, "Tributação no município:", "editCodigoTributacao");
        editMunicipioIncidencia = campo(painelServico, 2, 1, "Município de incidência:", "editMunicipioIncidencia");
        editMunicipioIncidencia.setEditable(false);
        btMunicipioIncidencia = new JButton("...");
        btMunicipioIncidencia.addActionListener(e -> selecionarMunicipioIncidencia());
        c = gbc(4, 2, 1, 0, 0);
        c.fill = GridBagConstraints.NONE;
        painelServico.add(btMunicipioIncidencia, c);
        cbExigibilidade = new JComboBox();
        adicionar(painelServico, 3, 0, "Exigibilidade do ISS:", cbExigibilidade, 1);
        cbIssRetido = new JComboBox();
        cbIssRetido.setName("cbIssRetido");
        adicionar(painelServico, 3, 1, "ISS retido:", cbIssRetido, 1);
        cbResponsavelRetencao = new JComboBox();
        adicionar(painelServico, 4, 0, "Responsável pela retenção:", cbResponsavelRetencao, 1);
        getContentPane().add(painelServico, gbc(0, 2, 1, 1.0, 0));

        // Valores
        JPanel painelValores = painel("Valores");
        editValorServicos = campo(painelValores, 0, 0, "Valor dos serviços:", "editValorServicos");
        editValorDeducoes = campo(painelValores, 0, 1, "Deduções:", "editValorDeducoes");
        editDescontoIncondicionado = campo(painelValores, 1, 0, "Desconto incondicionado:", "editDescontoIncondicionado");
        editDescontoCondicionado = campo(painelValores, 1, 1, "Desconto condicionado:", "editDescontoCondicionado");
        editOutrasRetencoes = campo(painelValores, 2, 0, "Outras retenções:", "editOutrasRetencoes");
        editAliquota = campo(painelValores, 2, 1, "Alíquota ISS (%):", "editAliquota");
        editBaseCalculo = campo(painelValores, 3, 0, "Base de cálculo:", "editBaseCalculo");
        editValorIss = campo(painelValores, 3, 1, "Valor do ISS:", "editValorIss");
        editRetencoes = campo(painelValores, 4, 0, "PIS/COFINS/INSS/IR/CSLL:", "editRetencoes");
        editValorLiquido = campo(painelValores, 4, 1, "Valor líquido:", "editValorLiquido");
        // Derived fields are read-only and rewritten by calcular.
        for (JTextField calculado : new JTextField[] {editBaseCalculo, editValorIss, editRetencoes, editValorLiquido}) {
            calculado.setEditable(false);
        }
        // One listener is shared by all editable value fields, so leaving any of them recomputes
        // every derived value.
        FocusAdapter recalcular = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                calcular();
            }
        };
        for (JTextField valor : new JTextField[] {editValorServicos, editValorDeducoes, editDescontoIncondicionado, editDescontoCondicionado,
                editOutrasRetencoes, editAliquota}) {
            valor.addFocusListener(recalcular);
        }
        // The ISS retido choice changes the net value, so changing it also recomputes.
        cbIssRetido.addActionListener(e -> calcular());
        editOutrasInformacoes = new JTextArea(2, 40);
        editOutrasInformacoes.setLineWrap(true);
        adicionar(painelValores, 5, 0, "Outras informações:", new JScrollPane(editOutrasInformacoes), 3);
        getContentPane().add(painelValores, gbc(0, 3, 1, 1.0, 1.0));

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btSalvar.setName("btSalvar");
        btSalvar.addActionListener(e -> salvar());
        painelBotoes.add(btSalvar);
        btCancelar = new JButton("Cancelar");
        btCancelar.addActionListener(e -> dispose());
        painelBotoes.add(btCancelar);
        getContentPane().add(painelBotoes, gbc(0, 4, 1, 1.0, 0));

        setSize(new Dimension(900, 720));
        setLocationRelativeTo(null);
    }

    // Every cell fills both ways from the line start with the same insets; callers switch fill to
    // NONE when a button must keep its size.
    private GridBagConstraints gbc(int x, int y, int largura, double pesoX, double pesoY) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = largura;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = pesoX;
        c.weighty = pesoY;
        c.insets = new Insets(3, 5, 3, 5);
        return c;
    }

    private JPanel painel(String titulo) {
        JPanel painel = new JPanel(new GridBagLayout());
        painel.setBorder(BorderFactory.createTitledBorder(titulo));
        return painel;
    }

    // Each logical column uses two grid columns: the label goes at coluna*2 with no weight and the
    // component at coluna*2+1 with the horizontal weight. For coluna 1, the label lands in grid
    // column 2 and the field in column 3.
    private void adicionar(JPanel painel, int linha, int coluna, String rotulo, java.awt.Component campo, int largura) {
        JLabel label = new JLabel(rotulo);
        label.setFont(new Font("Tahoma", 1, 11));
        painel.add(label, gbc(coluna * 2, linha, 1, 0, 0));
        painel.add(campo, gbc(coluna * 2 + 1, linha, largura, 1.0, 0));
    }

    private JTextField campo(JPanel painel, int linha, int coluna, String rotulo, String nome) {
        JTextField campo = new JTextField(15);
        campo.setName(nome);
        campo.addFocusListener(new MudaCorFoco());
        adicionar(painel, linha, coluna, rotulo, campo, 1);
        return campo;
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        // A null entry or one without a code shows as empty text; validar refuses position 0
        // whatever it shows.
        for (NfseListaServicos servico : listaServicos) {
            cbServico.addItem(servico == null || servico.getCodigo() == null ? ""
                    : servico.getItemLc() + " - " + servico.getDescricao());
        }
        for (ItemCombo item : listaExigibilidade) {
            cbExigibilidade.addItem(item.getTexto());
        }
        for (ItemCombo item : listaSimNao) {
            cbIssRetido.addItem(item.getTexto());
        }
        for (ItemCombo item : listaResponsavel) {
            cbResponsavelRetencao.addItem(item.getTexto());
        }
    }

    private void novaNfse() {
        // A new note takes its rate and municipal taxation code from the NFS-e configuration.
        editAliquota.setText(texto(config.getPercentualAliquota()));
        editCodigoTributacao.setText(config.getCodigoTributacaoMunicipio() == null ? "" : config.getCodigoTributacaoMunicipio());
        // Exigibilidade defaults to value 1 when not configured, and Math.max turns a negative
        // position into the first entry.
        cbExigibilidade.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(listaExigibilidade,
                config.getExigibilidadeIss() == null ? 1 : config.getExigibilidadeIss())));
        // The entry with value 2 is preselected, which calcular and salvar treat as not retained,
        // since only value 1 means retained.
        cbIssRetido.setSelectedIndex(Biblioteca.possicaoCombo(listaSimNao, 2));
        // When several services have padrao 1, the last one wins.
        for (int i = 0; i < listaServicos.size(); i++) {
            NfseListaServicos s = listaServicos.get(i);
            if (s != null && s.getPadrao() != null && s.getPadrao() == 1) {
                cbServico.setSelectedIndex(i);
            }
        }
        // The incidence city starts as the company's own city.
        Cidades cidade = SessaoUsuario.empresa.getCidades();
        definirMunicipioIncidencia(cidade);
        // Monetary inputs start at 0,00 so calcular has numbers to parse; editAliquota already
        // holds the configured rate.
        for (JTextField valor : new JTextField[] {editValorServicos, editValorDeducoes, editDescontoIncondicionado, editDescontoCondicionado,
                editOutrasRetencoes}) {
            valor.setText("0,00");
        }
        calcular();
    }

    private void carregarNfse() {
        cliente = nfse.getClientes();
        NfseTomador t = nfse.getTomador();
        editCpfCnpj.setText(t.getCpfCnpj());
        editRazaoSocial.setText(t.getRazaoSocial());
        editInscricaoMunicipal.setText(t.getInscricaoMunicipal());
        editEmail.setText(t.getEmail());
        editEndereco.setText(t.getEndereco());
        editNumero.setText(t.getNumeroEndereco());
        editComplemento.setText(t.getComplemento());
        editBairro.setText(t.getBairro());
        editCep.setText(t.getCep());
        editTelefone.setText(t.getTelefone());
        // The display text is rebuilt from the stored name and UF, and the same three client
        // properties as definirCidadeTomador are set, so validar and salvar work unchanged for
        // loaded records.
        editCidade.setText(t.getNomeMunicipio() + " - " + t.getUf());
        editCidade.putClientProperty("ibge", t.getCodigoMunicipioIbge());
        editCidade.putClientProperty("uf", t.getUf());
        editCidade.putClientProperty("nome", t.getNomeMunicipio());
        NfseServicos s = nfse.getServicos();
        // The stored service is matched by code; without a match the combo keeps its current
        // entry.
        for (int i = 0; i < listaServicos.size(); i++) {
            NfseListaServicos item = listaServicos.get(i);
            if (item != null && s.getNfseListaServicos() != null && s.getNfseListaServicos().getCodigo().equals(item.getCodigo())) {
                cbServico.setSelectedIndex(i);
            }
        }
        // salvar stores line breaks as |, so they are turned back into new lines here.
        editDiscriminacao.setText(s.getDiscriminacao() == null ? "" : s.getDiscriminacao().replace("|", "\n"));
        editCodigoTributacao.setText(s.getCodigoTributacaoMunicipio());
        codigoMunicipioIncidencia = s.getCodigoMunicipioIncidencia();
        editMunicipioIncidencia.setText(s.getNomeMunicipioIncidencia());
        // A null stored code becomes 0 through valor; if the lookup gives a negative position,
        // Math.max falls back to the first entry.
        cbExigibilidade.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(listaExigibilidade, valor(s.getExigibilidadeIss()))));
        cbIssRetido.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(listaSimNao, valor(s.getIssRetido()))));
        cbResponsavelRetencao.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(listaResponsavel, valor(s.getResponsavelRetencao()))));
        editValorServicos.setText(texto(s.getValorServicos()));
        editValorDeducoes.setText(texto(s.getValorDeducoes()));
        editDescontoIncondicionado.setText(texto(s.getDescontoIncondicionado()));
        editDescontoCondicionado.setText(texto(s.getDescontoCondicionado()));
        editOutrasRetencoes.setText(texto(s.getValorOutrasRetencoes()));
        editAliquota.setText(texto(s.getAliquota()));
        editOutrasInformacoes.setText(nfse.getOutrasInformacoes());
        // Derived fields are recomputed from the loaded inputs rather than copied from the record.
        calcular();
        Integer situacao = nfse.getSituacaoNfse();
        // Only situations null, 0, 4 and 8 keep Salvar enabled; in any other situation the note
        // can be viewed and edited but not saved.
        if (situacao != null && situacao != 0 && situacao != 4 && situacao != 8) {
            btSalvar.setEnabled(false);
        }
    }

    // Null-safe unboxing for combo lookups, where null becomes 0.
    private int valor(Integer v) {
        return v == null ? 0 : v;
    }

    // Null is shown as 0,00.
    private String texto(BigDecimal v) {
        return formatoValor.format(v == null ? BigDecimal.ZERO : v);
    }

    /**
     * Valor digitado como 1.234,56 (virgula decimal) ou 1234.56.
     */
    private BigDecimal decimal(String texto) {
        String t = texto.trim();
        if (t.isEmpty()) {
            return BigDecimal.ZERO;
        }
        // When a comma is present, dots are grouping separators, so 1.234,56 becomes 1234.56.
        // Without a comma the text is parsed as is, so 1.234 means one point two three four, and
        // invalid text throws NumberFormatException.
        if (t.contains(",")) {
            t = t.replace(".", "").replace(",", ".");
        }
        return new BigDecimal(t);
    }

    private BigDecimal numero(JTextField campo) {
        // Monetary fields get two decimals with banker's rounding: 10,005 becomes 10.00 and 10,015
        // becomes 10.02.
        return decimal(campo.getText()).setScale(2, RoundingMode.HALF_EVEN);
    }

    private BigDecimal percentual(BigDecimal p) {
        // A missing configured percentage counts as zero.
        return p == null ? BigDecimal.ZERO : p;
    }

    private BigDecimal parte(BigDecimal valor, BigDecimal p) {
        // Dividing by 100 always ends in a finite decimal, so the exact divide cannot throw.
        // Example: 1000.00 at 0.65 gives 6.5000, which rounds to 6.50; a null percentage gives
        // 0.00.
        return valor.multiply(percentual(p).divide(BigDecimal.valueOf(100))).setScale(2, RoundingMode.HALF_EVEN);
    }

    /**
     * Mesmo calculo de NfseControle.clonarCalcularValorServico: ISS pela aliquota (retido quando o
     * ISS e retido), base = servicos - deducoes - desconto incondicionado, liquido = servicos -
     * retencoes federais - outras retencoes - ISS retido - descontos.
     */
    private void calcular() {
        try {
            BigDecimal servicos = numero(editValorServicos);
            BigDecimal aliquota = decimal(editAliquota.getText());
            BigDecimal retencoes = parte(servicos, config.getPercentualPis()).add(parte(servicos, config.getPercentualCofins()))
                    .add(parte(servicos, config.getPercentualInss())).add(parte(servicos, config.getPercentualIr()))
                    .add(parte(servicos, config.getPercentualCsll()));
            BigDecimal base = servicos.subtract(numero(editValorDeducoes)).subtract(numero(editDescontoIncondicionado));
            // Example: services 1000,00, deductions 100,00, no unconditional discount and a rate
            // of 5 give base 900.00 and ISS 45.00; the rate itself is not rounded here.
            BigDecimal iss = parte(base, aliquota);
            // Only list value 1 counts as retained; with no selection Math.max reads the first
            // entry.
            boolean retido = listaSimNao.get(Math.max(0, cbIssRetido.getSelectedIndex())).getValor() == 1;
            // Continuing the example with retained ISS, 10,00 of federal retentions and no other
            // amounts, the net value is 1000 − 10 − 45 = 945,00; deductions lower the base but not
            // the net value.
            BigDecimal liquido = servicos.subtract(retencoes).subtract(numero(editOutrasRetencoes)).subtract(retido ? iss : BigDecimal.ZERO)
                    .subtract(numero(editDescontoIncondicionado)).subtract(numero(editDescontoCondicionado));
            editBaseCalculo.setText(texto(base));
            editValorIss.setText(texto(iss));
            editRetencoes.setText(texto(retencoes));
            editValorLiquido.setText(texto(liquido));
        } catch (Exception e) {
            editValorLiquido.setText("");
        }
    }

    private void selecionarCliente() {
        ClientesImportar janela = new ClientesImportar(null, true, true);
        // getCliente is read after setVisible returns; a null result leaves the current tomador
        // unchanged.
        janela.setVisible(true);
        if (janela.getCliente() != null) {
            definirCliente(janela.getCliente());
        }
    }

    /**
     * Preenche o tomador com os dados do cliente: documento, nome, e-mail e o endereco e telefone
     * principais do seu cadastro.
     */
    void definirCliente(Clientes novoCliente) {
        cliente = novoCliente;
        // The full Pessoa is reloaded by code to reach its legal or natural person data, addresses
        // and phones.
        Pessoa pessoa = new PessoaControle().dadosPessoa(novoCliente.getPessoa().getCodigo());
        editRazaoSocial.setText(pessoa.getNome());
        editEmail.setText(pessoa.getEmail() == null ? "" : pessoa.getEmail());
        // A non-empty CNPJ takes precedence and brings the municipal registration and, when
        // present, the razão social in place of the plain name; otherwise the CPF is used. Fields
        // not written here keep their previous text.
        if (pessoa.getPessoaJuridica() != null && pessoa.getPessoaJuridica().getCnpj() != null && !pessoa.getPessoaJuridica().getCnpj().isEmpty()) {
            editCpfCnpj.setText(pessoa.getPessoaJuridica().getCnpj());
            editInscricaoMunicipal.setText(pessoa.getPessoaJuridica().getInscricaoMunicipal() == null ? "" : pessoa.getPessoaJuridica().getInscricaoMunicipal());
            if (pessoa.getPessoaJuridica().getRazaoSocial() != null && !pessoa.getPessoaJuridica().getRazaoSocial().isEmpty()) {
                editRazaoSocial.setText(pessoa.getPessoaJuridica().getRazaoSocial());
            }
        } else if (pessoa.getPessoaFisica() != null) {
            editCpfCnpj.setText(pessoa.getPessoaFisica().getCpf());
        }
        if (pessoa.getListaPessoaEnderecos() != null) {
            for (PessoaEnderecos endereco : pessoa.getListaPessoaEnderecos()) {
                // An address is taken when it is marked principal, has no mark, or is the only
                // one; since the loop does not stop, the last such address fills the fields and
                // sets the city.
                if (endereco.getPrincipal() == null || endereco.getPrincipal() == 1 || pessoa.getListaPessoaEnderecos().size() == 1) {
                    editEndereco.setText(endereco.getLogradouro());
                    editNumero.setText(endereco.getNumero());
                    editComplemento.setText(endereco.getComplemento());
                    editBairro.setText(endereco.getBairro());
                    editCep.setText(endereco.getCep());
                    definirCidadeTomador(endereco.getCidades());
                }
            }
        }
        if (pessoa.getListaPessoaTelefones() != null) {
            // Every phone is written in turn, so the last one listed remains.
            for (PessoaTelefones telefone : pessoa.getListaPessoaTelefones()) {
                editTelefone.setText(telefone.getNumero());
            }
        }
    }

    private void selecionarCidadeTomador() {
        CidadesImportar janela = new CidadesImportar(null, true);
        janela.setVisible(true);
        if (janela.getCidade() != null) {
            definirCidadeTomador(janela.getCidade());
        }
    }

    void definirCidadeTomador(Cidades cidade) {
        if (cidade == null) {
            return;
        }
        // The text is only for display; the IBGE code, UF and name stored as client properties are
        // what validar checks and salvar copies into the tomador.
        editCidade.setText(cidade.getDescricao() + " - " + cidade.getEstados().getSigla());
        editCidade.putClientProperty("ibge", cidade.getCodigoIbge());
        editCidade.putClientProperty("uf", cidade.getEstados().getSigla());
        editCidade.putClientProperty("nome", cidade.getDescricao());
    }

    private void selecionarMunicipioIncidencia() {
        CidadesImportar janela = new CidadesImportar(null, true);
        janela.setVisible(true);
        if (janela.getCidade() != null) {
            definirMunicipioIncidencia(janela.getCidade());
        }
    }

    private void definirMunicipioIncidencia(Cidades cidade) {
        if (cidade != null) {
            // The code goes to codigoMunicipioIncidencia, and the field shows the name without
            // accents in upper case; a null city changes nothing.
            codigoMunicipioIncidencia = cidade.getCodigoIbge();
            editMunicipioIncidencia.setText(Biblioteca.removerAcentos(cidade.getDescricao()).toUpperCase());
        }
    }

    // Returns the first failure message, or null when everything passes; salvar shows the message
    // and stops.
    private String validar() {
        if (cliente == null) {
            return "Selecione o cliente (tomador do serviço)!";
        }
        String documento = Biblioteca.somenteNumeros(editCpfCnpj.getText());
        // Only digits count, so a CPF typed with dots and a dash passes as 11 digits and a
        // formatted CNPJ as 14.
        if (documento.length() != 11 && documento.length() != 14) {
            return "Informe o CPF ou o CNPJ do tomador!";
        }
        if (editRazaoSocial.getText().trim().isEmpty()) {
            return "Informe o nome do tomador!";
        }
        if (editCidade.getClientProperty("ibge") == null) {
            return "Informe a cidade do tomador!";
        }
        // Position 0 is never accepted, which also excludes the blank entry shown for a null or
        // code-less service.
        if (cbServico.getSelectedIndex() <= 0) {
            return "Selecione o serviço da lista de serviços!";
        }
        if (editDiscriminacao.getText().trim().isEmpty()) {
            return "Informe a discriminação do serviço!";
        }
        try {
            if (numero(editValorServicos).compareTo(BigDecimal.ZERO) <= 0) {
                return "O valor dos serviços deve ser maior que zero!";
            }
            // Parsed only to catch invalid text before salvar uses the rate.
            decimal(editAliquota.getText());
        } catch (Exception e) {
            return "Valor inválido!";
        }
        return null;
    }

    private void salvar() {
        // calcular runs first because base and net value are later read back from their display
        // fields.
        calcular();
        String erro = validar();
        if (erro != null) {
            JOptionPane.showMessageDialog(this, erro, "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // A new RPS gets fixed starting codes and new prestador, tomador and servicos objects,
        // each linked back to the header.
        if (nfse == null) {
            nfse = new NfseCabecalho();
            nfse.setTipoRps(1);
            nfse.setStatusRps(1);
            nfse.setStatusNfse(1);
            nfse.setNaturezaOperacao(1);
            nfse.setSituacaoNfse(0);
            nfse.setDataEmissaoRps(new Date());
            nfse.setPrestador(new NfsePrestador());
            nfse.setTomador(new NfseTomador());
            nfse.setServicos(new NfseServicos());
            nfse.getPrestador().setNfseCabecalho(nfse);
            nfse.getTomador().setNfseCabecalho(nfse);
            nfse.getServicos().setNfseCabecalho(nfse);
        }
        nfse.setClientes(cliente);
        // Provider, environment and prestador are refreshed from the configuration and session on
        // every save, for loaded records as well.
        nfse.setProvedorServico(config.getProvedorServico() == null ? 110 : config.getProvedorServico());
        nfse.setAmbiente(config.getAmbienteWebservice() == null ? 2 : config.getAmbienteWebservice());
        nfse.setOutrasInformacoes(editOutrasInformacoes.getText().trim());
        preencherPrestador(nfse.getPrestador(), SessaoUsuario.empresa);

        NfseTomador t = nfse.getTomador();
        t.setCpfCnpj(editCpfCnpj.getText().trim());
        t.setRazaoSocial(editRazaoSocial.getText().trim());
        t.setInscricaoMunicipal(editInscricaoMunicipal.getText().trim());
        t.setEmail(editEmail.getText().trim());
        t.setEndereco(editEndereco.getText().trim());
        t.setNumeroEndereco(editNumero.getText().trim());
        t.setComplemento(editComplemento.getText().trim());
        t.setBairro(editBairro.getText().trim());
        // The CEP is stored as digits only, while the other tomador texts are only trimmed.
        t.setCep(Biblioteca.somenteNumeros(editCep.getText()));
        t.setTelefone(editTelefone.getText().trim());
        // The casts rely on definirCidadeTomador or carregarNfse having stored an Integer code and
        // String UF and name.
        t.setCodigoMunicipioIbge((Integer) editCidade.getClientProperty("ibge"));
        t.setUf((String) editCidade.getClientProperty("uf"));
        t.setNomeMunicipio((String) editCidade.getClientProperty("nome"));
        t.setCodigoPais("1058");

        // The combo position indexes listaServicos directly because both hold the same order, and
        // validar has ensured a position above 0.
        NfseListaServicos item = listaServicos.get(cbServico.getSelectedIndex());
        BigDecimal servicos = numero(editValorServicos);
        // The rate is kept with four decimals, and ISS is recomputed with the same formula as
        // calcular.
        BigDecimal aliquota = decimal(editAliquota.getText()).setScale(4, RoundingMode.HALF_EVEN);
        boolean retido = listaSimNao.get(Math.max(0, cbIssRetido.getSelectedIndex())).getValor() == 1;
        BigDecimal iss = parte(servicos.subtract(numero(editValorDeducoes)).subtract(numero(editDescontoIncondicionado)), aliquota);
        NfseServicos s = nfse.getServicos();
        s.setNfseListaServicos(item);
        s.setItemLc(item.getItemLc());
        s.setCnae(item.getCnae());
        s.setNbsNacional(item.getNbsNacional());
        s.setCodigoNbs(item.getNbs());
        s.setDiscriminacao(editDiscriminacao.getText().trim().replace("\n", "|"));
        s.setCodigoTributacaoMunicipio(editCodigoTributacao.getText().trim());
        // The service's own municipality is always the company's city, while incidence comes from
        // the chosen city.
        s.setCodigoMunicipioIbge(SessaoUsuario.empresa.getCidades().getCodigoIbge());
        s.setCodigoMunicipioIncidencia(codigoMunicipioIncidencia);
        s.setNomeMunicipioIncidencia(editMunicipioIncidencia.getText().trim());
        s.setExigibilidadeIss(listaExigibilidade.get(Math.max(0, cbExigibilidade.getSelectedIndex())).getValor());
        s.setIssRetido(retido ? 1 : 2);
        // A responsible party is stored only when ISS is retained; otherwise it is null.
        s.setResponsavelRetencao(retido ? listaResponsavel.get(Math.max(0, cbResponsavelRetencao.getSelectedIndex())).getValor() : null);
        s.setAliquota(aliquota);
        s.setValorServicos(servicos);
        s.setValorDeducoes(numero(editValorDeducoes));
        s.setDescontoIncondicionado(numero(editDescontoIncondicionado));
        s.setDescontoCondicionado(numero(editDescontoCondicionado));
        s.setValorOutrasRetencoes(numero(editOutrasRetencoes));
        s.setPercentualPis(percentual(config.getPercentualPis()));
        s.setPercentualCofins(percentual(config.getPercentualCofins()));
        s.setPercentualInss(percentual(config.getPercentualInss()));
        s.setPercentualIr(percentual(config.getPercentualIr()));
        s.setPercentualCsll(percentual(config.getPercentualCsll()));
        s.setValorPis(parte(servicos, config.getPercentualPis()));
        s.setValorCofins(parte(servicos, config.getPercentualCofins()));
        s.setValorInss(parte(servicos, config.getPercentualInss()));
        s.setValorIr(parte(servicos, config.getPercentualIr()));
        s.setValorCsll(parte(servicos, config.getPercentualCsll()));
        // ISS goes into exactly one of the two amounts: retained ISS zeroes valorIss and fills
        // valorIssRetido, and non-retained ISS does the reverse.
        s.setValorIss(retido ? BigDecimal.ZERO : iss);
        s.setValorIssRetido(retido ? iss : BigDecimal.ZERO);
        // Base and net value come from the fields filled by calcular at the start of salvar.
        s.setBaseCalculo(numero(editBaseCalculo));
        s.setValorLiquidoNfse(numero(editValorLiquido));
        s.setValorTotalTributos(BigDecimal.ZERO);
        // Header totals mirror the service record.
        nfse.setBaseCalculo(s.getBaseCalculo());
        nfse.setAliquota(aliquota);
        nfse.setValorIss(s.getValorIss());
        nfse.setValorLiquidoNfse(s.getValorLiquidoNfse());

        // Only a successful save reloads the grid and closes the dialog; on failure the dialog
        // stays open with the entered data.
        if (controle.Salvar(nfse)) {
            if (grade != null) {
                grade.carregarDados();
            }
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Erro ao salvar a NFS-e!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Prestador: a empresa da sessao, com o regime e o incentivo da configuracao da NFS-e.
     */
    private void preencherPrestador(NfsePrestador p, Empresa empresa) {
        // Person type code 1 selects the CPF; any other or missing type uses the CNPJ.
        boolean fisica = empresa.getPessoaTipo() != null && empresa.getPessoaTipo().getCodigo() == 1;
        p.setCpfCnpj(fisica ? empresa.getCpf() : empresa.getCnpj());
        p.setInscricaoMunicipal(empresa.getInscricaoMunicipal());
        p.setInscricaoEstadual(empresa.getInscricaoEstadual());
        p.setRazaoSocial(empresa.getRazaoSocial());
        p.setNomeFantasia(empresa.getNomeFantasia());
        p.setEndereco(empresa.getLogradouro());
        p.setNumeroEndereco(empresa.getNumero());
        p.setComplementoEndereco(empresa.getComplemento());
        p.setBairro(empresa.getBairro());
        p.setCep(empresa.getCep());
        p.setTelefone(empresa.getTelefone());
        p.setEmail(empresa.getEmail());
        p.setCodigoMunicipioIbge(empresa.getCidades().getCodigoIbge());
        p.setNomeMunicipio(Biblioteca.removerAcentos(empresa.getCidades().getDescricao()).toUpperCase());
        p.setUf(empresa.getCidades().getEstados().getSigla());
        p.setCodigoPais("1058");
        p.setCrt(empresa.getCrt());
        // CRT 1 or 2 gives optante value 1; a higher or missing CRT gives 2.
        p.setOptanteSimplesNacional(empresa.getCrt() != null && empresa.getCrt() <= 2 ? 1 : 2);
        p.setRegimeEspecialTributacao(config.getRegimeEspecialTributacao());
        p.setIncentivoFiscal(config.getIncentivoFiscal() == null ? 2 : config.getIncentivoFiscal());
    }

    private JPanel painelTitulo;
    private JButton btCliente;
    private JButton btCidade;
    private JButton btMunicipioIncidencia;
    private JButton btSalvar;
    private JButton btCancelar;
    private JTextField editCpfCnpj;
    private JTextField editRazaoSocial;
    private JTextField editInscricaoMunicipal;
    private JTextField editEmail;
    private JTextField editEndereco;
    private JTextField editNumero;
    private JTextField editComplemento;
    private JTextField editBairro;
    private JTextField editCep;
    private JTextField editTelefone;
    private JTextField editCidade;
    private JComboBox cbServico;
    private JTextArea editDiscriminacao;
    private JTextField editCodigoTributacao;
    private JTextField editMunicipioIncidencia;
    private JComboBox cbExigibilidade;
    private JComboBox cbIssRetido;
    private JComboBox cbResponsavelRetencao;
    private JTextField editValorServicos;
    private JTextField editValorDeducoes;
    private JTextField editDescontoIncondicionado;
    private JTextField editDescontoCondicionado;
    private JTextField editOutrasRetencoes;
    private JTextField editAliquota;
    private JTextField editBaseCalculo;
    private JTextField editValorIss;
    private JTextField editRetencoes;
    private JTextField editValorLiquido;
    private JTextArea editOutrasInformacoes;
}
