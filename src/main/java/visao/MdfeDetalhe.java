/*
 * Builds and drives a modal Swing dialog for editing one road-transport MDF-e header and its child
 * records, either loaded through MdfeControle by code or started empty. Each repeatable section is
 * kept in a working list field. Every add or remove edits that list and then calls
 * atualizarTabelas, which rebuilds all read-only table models from the lists, so table row order
 * always matches list order. Saving runs validar, copies the form into the MdfeCabecalho, attaches
 * copies of the lists with their parent links set, fills emitter and road data, and hands the
 * whole graph to MdfeControle.Salvar, whose result sets the getSalvo flag.
 */
package visao;

import controle.MdfeControle;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import modelo.Cidades;
import modelo.Empresa;
import modelo.MdfeCabecalho;
import modelo.MdfeEmitente;
import modelo.MdfeInformacaoCte;
import modelo.MdfeInformacaoNfe;
import modelo.MdfeInformacaoSeguro;
import modelo.MdfeLacre;
import modelo.MdfeMunicipioCarga;
import modelo.MdfeMunicipioDescarga;
import modelo.MdfePercurso;
import modelo.MdfeRodoviario;
import modelo.MdfeRodoviarioCiot;
import modelo.MdfeRodoviarioContratante;
import modelo.MdfeRodoviarioFrete;
import modelo.MdfeRodoviarioFretePagto;
import modelo.MdfeRodoviarioFretePrazo;
import modelo.MdfeRodoviarioMotorista;
import modelo.MdfeRodoviarioPedagio;
import modelo.MdfeRodoviarioVeiculo;
import modelo.MdfeSeguroAverbacao;
import modelo.Pessoa;
import modelo.Veiculos;

import util.Biblioteca;
import util.Config;
import util.DominioMdfe;
import util.ItemCombo;
import util.ItemCombo2;
import util.SessaoUsuario;

/**
 * Editor de uma MDF-e rodoviaria: emitente (a empresa da sessao), UFs do percurso, municipios de
 * carregamento e de descarregamento com suas NF-e/CT-e, veiculo (de VeiculosImportar), condutores,
 * CIOT, vale-pedagio, contratantes, pagamento do frete, seguro, lacres e totais. Aberto pela
 * MdfeGrade em Novo (codigo 0) e Alterar, que recarrega a lista quando getSalvo().
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MdfeDetalhe extends JDialog {

    // State sigla choices shared by the start, end, route and vehicle-licensing combos; loaded
    // values are selected by matching their text against these entries.
    private static final String[] UFS = {"AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG", "MS", "MT", "PA", "PB",
        "PE", "PI", "PR", "RJ", "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO"};

    // Used once in the constructor to load an existing record and once per save attempt.
    private MdfeControle controle;
    // Null for a new record until the first save attempt builds it; when editing, the loaded
    // header whose child lists are copied into the working lists below.
    private MdfeCabecalho mdfe;
    // Set only after MdfeControle.Salvar returns true, right before the dialog closes.
    private boolean salvo = false;
    private DominioMdfe dominio = new DominioMdfe();
    // Domain lists are filled once per dialog. combo() adds their texts in list order, so a
    // combo's selected index is also the index into its list, which validar and salvar rely on
    // when calling get(getSelectedIndex()).
    private List<ItemCombo> listaTipoEmitente = dominio.dominioTipoEmitente();
    private List<ItemCombo> listaTipoTransportador = dominio.dominioTipoTransportador();
    private List<ItemCombo> listaTipoEmissao = dominio.dominioTipoEmissao();
    private List<ItemCombo2> listaTipoCarga = dominio.dominioTipoCarga();
    private List<ItemCombo2> listaUnidade = dominio.dominioUnidadeMedidaPeso();
    private List<ItemCombo2> listaTipoRodado = dominio.dominioTipoRodado();
    private List<ItemCombo2> listaTipoCarroceria = dominio.dominioTipoCarroceria();
    private List<ItemCombo> listaResponsavelSeguro = dominio.dominioResponsavelSeguro();
    private List<ItemCombo2> listaComponente = dominio.dominioTipoComponentePagamento();

    // Working lists edited by the dialog; each feeds one table in atualizarTabelas and is copied
    // into the header by filhos when saving.
    private List<MdfeMunicipioCarga> carregamentos = new ArrayList<>();
    private List<MdfePercurso> percursos = new ArrayList<>();
    private List<MdfeMunicipioDescarga> descarregamentos = new ArrayList<>();
    private List<MdfeRodoviarioMotorista> motoristas = new ArrayList<>();
    private List<MdfeRodoviarioCiot> ciots = new ArrayList<>();
    private List<MdfeRodoviarioPedagio> pedagios = new ArrayList<>();
    private List<MdfeRodoviarioContratante> contratantes = new ArrayList<>();
    private List<MdfeInformacaoSeguro> seguros = new ArrayList<>();
    private List<MdfeLacre> lacres = new ArrayList<>();
    // Holds the loaded freight entries; only the first is shown and reused on save.
    private List<MdfeRodoviarioFrete> fretes = new ArrayList<>();
    // Loaded from the road record and written back on save; no control in this dialog adds or
    // removes entries.
    private List<MdfeRodoviarioVeiculo> reboques = new ArrayList<>();

    public MdfeDetalhe(java.awt.Frame parent, boolean modal, int codigo) {
        super(parent, modal);
        this.controle = new MdfeControle();
        // Components must exist before carregarLayout styles the title panel and buttons and
        // before any record is copied into them.
        initComponents();
        carregarLayout();
        // A code above zero loads and shows an existing record; zero or below keeps mdfe null so
        // salvar creates a new header.
        if (codigo > 0) {
            mdfe = controle.dadosMdfe(codigo);
            carregarMdfe();
        } else {
            // Defaults for a new manifest: the emitter type whose domain value is 2, the first
            // emission type, and all three state combos set to the session company's state.
            cbTipoEmitente.setSelectedIndex(Biblioteca.possicaoCombo(listaTipoEmitente, 2));
            cbTipoEmissao.setSelectedIndex(0);
            cbUfInicio.setSelectedItem(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
            cbUfFim.setSelectedItem(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
            cbUfVeiculo.setSelectedItem(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
            // Default cargo type and unit are picked by their code in the domain lists rather than
            // by combo position.
            cbTipoCarga.setSelectedIndex(Biblioteca.possicaoCombo2(listaTipoCarga, "05"));
            cbUnidade.setSelectedIndex(Biblioteca.possicaoCombo2(listaUnidade, "01"));
            editRntrc.setText("");
        }
        // Fills every table from the working lists, which are empty for a new record or were just
        // filled by carregarMdfe.
        atualizarTabelas();
    }

    /**
     * Se a MDF-e foi gravada; a grade recarrega a lista quando for.
     */
    public boolean getSalvo() {
        return salvo;
    }

    // ---------------------------------------------------------------- layout

    private void initComponents() {
        // Closing the window disposes it without saving, so getSalvo still returns false.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("MDF-e - Manifesto Eletrônico de Documentos Fiscais");
        getContentPane().setLayout(new BorderLayout());
        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("MDF-e");
        titulo.setFont(new Font("Tahoma", 1, 18));
        painelTitulo.add(titulo);
        getContentPane().add(painelTitulo, BorderLayout.NORTH);

        // Tab order matters: tabelaDocumentos finds the document table by tab index 2, the
        // Descarregamento tab.
        abas = new JTabbedPane();
        abas.addTab("Dados gerais", abaGeral());
        abas.addTab("Carregamento e percurso", abaCarregamento());
        abas.addTab("Descarregamento", abaDescarregamento());
        abas.addTab("Rodoviário", abaRodoviario());
        abas.addTab("Pagamento do frete", abaFrete());
        abas.addTab("Seguro e lacres", abaSeguro());
        getContentPane().add(abas, BorderLayout.CENTER);

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btSalvar.setName("btSalvar");
        // Salvar closes the dialog only when validation passes and the controller reports success.
        btSalvar.addActionListener(e -> salvar());
        botoes.add(btSalvar);
        btCancelar = new JButton("Cancelar");
        btCancelar.addActionListener(e -> dispose());
        botoes.add(btCancelar);
        getContentPane().add(botoes, BorderLayout.SOUTH);

        setSize(new Dimension(950, 650));
        setLocationRelativeTo(null);
    }

    private JPanel abaGeral() {
        JPanel aba = new JPanel(new GridBagLayout());
        cbTipoEmitente = combo(listaTipoEmitente, null);
        cbTipoTransportador = combo(listaTipoTransportador, null);
        cbTipoEmissao = combo(listaTipoEmissao, null);
        cbUfInicio = new JComboBox(UFS);
        cbUfFim = new JComboBox(UFS);
        editPrevisaoViagem = new JDateChooser();
        ckCarregaPosterior = new JCheckBox("Carregamento posterior");
        cbTipoCarga = combo(null, listaTipoCarga);
        editProduto = texto("editProduto");
        editGtin = texto("editGtin");
        editNcm = texto("editNcm");
        editCepCarrega = texto("editCepCarrega");
        editCepDescarrega = texto("editCepDescarrega");
        editValorCarga = texto("editValorCarga");
        cbUnidade = combo(null, listaUnidade);
        editPesoBruto = texto("editPesoBruto");
        editInfFisco = texto("editInfFisco");
        editInfContribuinte = texto("editInfContribuinte");
        // Each linha call lays out one grid row of label, field, label, field; l advances to the
        // next row.
        int l = 0;
        linha(aba, l++, "Tipo de emitente:", cbTipoEmitente, "Tipo de transportador:", cbTipoTransportador);
        linha(aba, l++, "Tipo de emissão:", cbTipoEmissao, "Início da viagem:", editPrevisaoViagem);
        linha(aba, l++, "UF de início:", cbUfInicio, "UF de fim:", cbUfFim);
        linha(aba, l++, "", ckCarregaPosterior, "Tipo de carga:", cbTipoCarga);
        linha(aba, l++, "Produto predominante:", editProduto, "GTIN:", editGtin);
        linha(aba, l++, "NCM:", editNcm, "CEP de carregamento:", editCepCarrega);
        linha(aba, l++, "CEP de descarregamento:", editCepDescarrega, "Valor da carga:", editValorCarga);
        linha(aba, l++, "Unidade de medida:", cbUnidade, "Peso bruto:", editPesoBruto);
        linha(aba, l++, "Informações ao fisco:", editInfFisco, "Informações complementares:", editInfContribuinte);
        // An empty panel spanning all four columns with full weights takes the spare height, so
        // the rows stay packed at the top.
        GridBagConstraints c = gbc(0, l, 4, 1.0, 1.0);
        aba.add(new JPanel(), c);
        return aba;
    }

    private JPanel abaCarregamento() {
        JPanel aba = new JPanel(new GridBagLayout());
        modelCarregamento = modelo("IBGE", "Município de carregamento");
        // Adicionar opens the city picker and does nothing if it closes without a choice; Remover
        // deletes from carregamentos by the selected row.
        JPanel p1 = lista("Municípios de carregamento", modelCarregamento, e -> {
            Cidades cidade = escolherCidade();
            if (cidade != null) {
                adicionarCarregamento(cidade);
            }
        }, carregamentos);
        modelPercurso = modelo("UF de percurso");
        cbUfPercurso = new JComboBox(UFS);
        JPanel p2 = lista("UFs de percurso", modelPercurso, e -> {
            MdfePercurso percurso = new MdfePercurso();
            // The state is taken from the combo placed beside the buttons; the same state can be
            // added more than once as separate entries.
            percurso.setUfPercurso(cbUfPercurso.getSelectedItem().toString());
            percursos.add(percurso);
            atualizarTabelas();
        }, percursos);
        ((JPanel) p2.getComponent(1)).add(cbUfPercurso, 0);
        aba.add(p1, gbc(0, 0, 1, 1.0, 1.0));
        aba.add(p2, gbc(1, 0, 1, 1.0, 1.0));
        return aba;
    }

    private JPanel abaDescarregamento() {
        JPanel aba = new JPanel(new GridBagLayout());
        modelDescarregamento = modelo("IBGE", "Município de descarregamento", "Documentos");
        JPanel p1 = lista("Municípios de descarregamento", modelDescarregamento, e -> {
            Cidades cidade = escolherCidade();
            if (cidade != null) {
                adicionarDescarregamento(cidade);
            }
        }, descarregamentos);
        // Component 0 of the panel built by lista is its scroll pane; the table is kept so the
        // document actions can read which municipality is selected.
        tabelaDescarregamento = (JTable) ((JScrollPane) p1.getComponent(0)).getViewport().getView();
        // Changing the selected municipality refills the document table with that municipality's
        // keys.
        tabelaDescarregamento.getSelectionModel().addListSelectionListener(e -> atualizarDocumentos());
        modelDocumentos = modelo("Tipo", "Chave de acesso");
        // Passing null as the item list makes the default Remover do nothing, since its listener
        // checks for a null list.
        JPanel p2 = lista("NF-e e CT-e do município selecionado", modelDocumentos, e -> adicionarDocumento(), null);
        // Button 1 of the button row is Remover; its listeners are swapped for removerDocumento,
        // which deletes from the selected municipality's NF-e or CT-e list instead of a top-level
        // list.
        JButton btRemoverDocumento = (JButton) ((JPanel) p2.getComponent(1)).getComponent(1);
        for (java.awt.event.ActionListener a : btRemoverDocumento.getActionListeners()) {
            btRemoverDocumento.removeActionListener(a);
        }
        btRemoverDocumento.addActionListener(e -> removerDocumento());
        aba.add(p1, gbc(0, 0, 1, 1.0, 1.0));
        aba.add(p2, gbc(1, 0, 1, 1.0, 1.0));
        return aba;
    }

    private JPanel abaRodoviario() {
        JPanel aba = new JPanel(new GridBagLayout());
        JPanel veiculo = new JPanel(new GridBagLayout());
        veiculo.setBorder(BorderFactory.createTitledBorder("Veículo de tração"));
        editRntrc = texto("editRntrc");
        editCodigoAgendamento = texto("editCodigoAgendamento");
        editPlaca = texto("editPlaca");
        editRenavam = texto("editRenavam");
        editTara = texto("editTara");
        editCapacidadeKg = texto("editCapacidadeKg");
        editCapacidadeM3 = texto("editCapacidadeM3");
        cbTipoRodado = combo(null, listaTipoRodado);
        cbTipoCarroceria = combo(null, listaTipoCarroceria);
        cbUfVeiculo = new JComboBox(UFS);
        btVeiculo = new JButton("Selecionar veículo...");
        // The vehicle picker is modal, so getVeiculo is read only after it closes; a null result
        // leaves the vehicle fields as they were.
        btVeiculo.addActionListener(e -> {
            VeiculosImportar janela = new VeiculosImportar(null, true);
            janela.setVisible(true);
            if (janela.getVeiculo() != null) {
                definirVeiculo(janela.getVeiculo());
            }
        });
        int l = 0;
        linha(veiculo, l++, "RNTRC:", editRntrc, "Agendamento no porto:", editCodigoAgendamento);
        linha(veiculo, l++, "Placa:", editPlaca, "RENAVAM:", editRenavam);
        linha(veiculo, l++, "Tara (kg):", editTara, "Capacidade (kg):", editCapacidadeKg);
        linha(veiculo, l++, "Capacidade (m3):", editCapacidadeM3, "UF de licenciamento:", cbUfVeiculo);
        linha(veiculo, l++, "Tipo de rodado:", cbTipoRodado, "Tipo de carroceria:", cbTipoCarroceria);
        // The picker button spans two columns without stretching.
        GridBagConstraints c = gbc(0, l, 2, 0, 0);
        c.fill = GridBagConstraints.NONE;
        veiculo.add(btVeiculo, c);
        aba.add(veiculo, gbc(0, 0, 2, 1.0, 0));

        modelMotoristas = modelo("Nome", "CPF");
        // A person without PessoaFisica data is added with an empty CPF.
        aba.add(lista("Condutores", modelMotoristas, e -> {
            PessoaImportar janela = new PessoaImportar(null, true);
            janela.setVisible(true);
            if (janela.getPessoa() != null) {
                Pessoa pessoa = janela.getPessoa();
                adicionarMotorista(pessoa.getNome(), pessoa.getPessoaFisica() != null ? pessoa.getPessoaFisica().getCpf() : "");
            }
        }, motoristas), gbc(0, 1, 1, 1.0, 1.0));
        modelCiot = modelo("CIOT", "CPF/CNPJ");
        aba.add(lista("CIOT", modelCiot, e -> {
            // Each prompt appears only if the one before was confirmed; cancelling any of them
            // yields null and nothing is added.
            String ciot = JOptionPane.showInputDialog(this, "Número do CIOT:");
            String documento = ciot == null ? null : JOptionPane.showInputDialog(this, "CPF ou CNPJ do responsável pelo CIOT:");
            if (documento != null) {
                MdfeRodoviarioCiot item = new MdfeRodoviarioCiot();
                item.setCiot(ciot.trim());
                // The typed document decides whether the CIOT holder is stored as CPF or CNPJ.
                definirDocumento(documento, item::setTipoPessoa, item::setCpf, item::setCnpj);
                ciots.add(item);
                atualizarTabelas();
            }
        }, ciots), gbc(1, 1, 1, 1.0, 1.0));
        modelPedagio = modelo("Fornecedor", "Responsável", "Comprovante", "Valor");
        aba.add(lista("Vale-pedágio", modelPedagio, e -> {
            String fornecedor = JOptionPane.showInputDialog(this, "CNPJ da fornecedora do vale-pedágio:");
            String responsavel = fornecedor == null ? null : JOptionPane.showInputDialog(this, "CPF ou CNPJ do responsável pelo pagamento:");
            String comprovante = responsavel == null ? null : JOptionPane.showInputDialog(this, "Número do comprovante de compra:");
            String valor = comprovante == null ? null : JOptionPane.showInputDialog(this, "Valor do vale-pedágio:");
            // valor is non-null only when all four prompts were confirmed, so the earlier answers
            // are non-null here as well.
            if (valor != null) {
                MdfeRodoviarioPedagio item = new MdfeRodoviarioPedagio();
                item.setCnpjFornecedor(fornecedor.trim());
                definirDocumento(responsavel, item::setTipoPessoa, item::setCpfResponsavel, item::setCnpjResponsavel);
                item.setNumeroComprovante(comprovante.trim());
                // The amount is parsed with two decimal places, accepting either comma or dot as
                // the decimal separator.
                item.setValor(decimal(valor, 2));
                pedagios.add(item);
                atualizarTabelas();
            }
        }, pedagios), gbc(0, 2, 1, 1.0, 1.0));
        modelContratantes = modelo("CPF/CNPJ");
        aba.add(lista("Contratantes", modelContratantes, e -> {
            String documento = JOptionPane.showInputDialog(this, "CPF ou CNPJ do contratante:");
            if (documento != null) {
                MdfeRodoviarioContratante item = new MdfeRodoviarioContratante();
                // Any answer whose digits do not number exactly 11, an empty one included, is
                // stored as a CNPJ with person type 2.
                definirDocumento(documento, item::setTipoPessoa, item::setCpf, item::setCnpj);
                contratantes.add(item);
                atualizarTabelas();
            }
        }, contratantes), gbc(1, 2, 1, 1.0, 1.0));
        return aba;
    }

    private JPanel abaFrete() {
        JPanel aba = new JPanel(new GridBagLayout());
        ckFrete = new JCheckBox("Informar o pagamento do frete");
        editFreteNome = texto("editFreteNome");
        editFreteDocumento = texto("editFreteDocumento");
        editFreteValor = texto("editFreteValor");
        // The combo index is written directly as the payment indicator, 0 for the first option and
        // 1 for the second, and is read back the same way.
        cbFreteIndicador = new JComboBox(new String[] {"0 - Pagamento à vista", "1 - Pagamento a prazo"});
        editFreteAdiantamento = texto("editFreteAdiantamento");
        // Index plus one becomes the bank-information type on save, so indexes 0, 1 and 2 store 1,
        // 2 and 3; editFreteBanco holds the bank number, the IPEF CNPJ or the PIX key depending on
        // this choice.
        cbFreteBanco = new JComboBox(new String[] {"1 - Banco e agência", "2 - CNPJ da IPEF", "3 - PIX"});
        editFreteBanco = texto("editFreteBanco");
        editFreteAgencia = texto("editFreteAgencia");
        cbFreteComponente = combo(null, listaComponente);
        editFreteComponenteValor = texto("editFreteComponenteValor");
        editFreteVencimento = new JDateChooser();
        int l = 0;
        // The checkbox alone decides whether preencherRodoviario writes any freight data; the
        // fields below are ignored while it is unchecked.
        aba.add(ckFrete, gbc(0, l++, 4, 0, 0));
        linha(aba, l++, "Responsável:", editFreteNome, "CPF/CNPJ:", editFreteDocumento);
        linha(aba, l++, "Valor do contrato:", editFreteValor, "Forma de pagamento:", cbFreteIndicador);
        linha(aba, l++, "Adiantamento:", editFreteAdiantamento, "Vencimento (a prazo):", editFreteVencimento);
        linha(aba, l++, "Informação bancária:", cbFreteBanco, "Banco / CNPJ IPEF / PIX:", editFreteBanco);
        linha(aba, l++, "Agência:", editFreteAgencia, "Componente:", cbFreteComponente);
        linha(aba, l++, "Valor do componente:", editFreteComponenteValor, "", new JLabel());
        aba.add(new JPanel(), gbc(0, l, 4, 1.0, 1.0));
        return aba;
    }

    private JPanel abaSeguro() {
        JPanel aba = new JPanel(new GridBagLayout());
        modelSeguros = modelo("Responsável", "Seguradora", "CNPJ", "Apólice", "Averbação");
        aba.add(lista("Seguro da carga", modelSeguros, e -> {
            // The first entry of the responsibility domain is left out of the choices; closing the
            // chooser returns null and stops the chain of prompts.
            Object responsavel = JOptionPane.showInputDialog(this, "Responsável pelo seguro:", "Seguro", JOptionPane.QUESTION_MESSAGE, null,
                    listaResponsavelSeguro.subList(1, listaResponsavelSeguro.size()).stream().map(ItemCombo::getTexto).toArray(), null);
            String seguradora = responsavel == null ? null : JOptionPane.showInputDialog(this, "Nome da seguradora:");
            String cnpj = seguradora == null ? null : JOptionPane.showInputDialog(this, "CNPJ da seguradora:");
            String apolice = cnpj == null ? null : JOptionPane.showInputDialog(this, "Número da apólice:");
            String averbacao = apolice == null ? null : JOptionPane.showInputDialog(this, "Número da averbação:");
            if (averbacao != null) {
                MdfeInformacaoSeguro seguro = new MdfeInformacaoSeguro();
                // Only the leading character of the chosen text is checked: text starting with 1
                // gives responsible type 1, anything else type 2.
                int tipo = responsavel.toString().startsWith("1") ? 1 : 2;
                seguro.setResponsavel(tipo);
                Empresa empresa = SessaoUsuario.empresa;
                // For type 1 the insured party is the session company, stored as a CNPJ with
                // person type 2; otherwise a further prompt asks for the contractor's document,
                // and cancelling it drops the whole entry.
                if (tipo == 1) {
                    seguro.setTipoPessoa(2);
                    seguro.setCnpj(empresa.getCnpj());
                } else {
                    String documento = JOptionPane.showInputDialog(this, "CPF ou CNPJ do contratante responsável pelo seguro:");
                    if (documento == null) {
                        return;
                    }
                    definirDocumento(documento, seguro::setTipoPessoa, seguro::setCpf, seguro::setCnpj);
                }
                seguro.setSeguradora(seguradora.trim());
                seguro.setCnpjSeguradora(cnpj.trim());
                seguro.setApolice(apolice.trim());
                // A fresh averbação list is always set so atualizarTabelas can call isEmpty on it;
                // a blank answer leaves it empty.
                seguro.setListaAverbacao(new ArrayList<MdfeSeguroAverbacao>());
                if (!averbacao.trim().isEmpty()) {
                    MdfeSeguroAverbacao item = new MdfeSeguroAverbacao();
                    item.setAverbacao(averbacao.trim());
                    item.setMdfeInformacaoSeguro(seguro);
                    seguro.getListaAverbacao().add(item);
                }
                seguros.add(seguro);
                atualizarTabelas();
            }
        }, seguros), gbc(0, 0, 1, 1.0, 1.0));
        modelLacres = modelo("Lacre");
        aba.add(lista("Lacres", modelLacres, e -> {
            String numero = JOptionPane.showInputDialog(this, "Número do lacre:");
            // Cancelled or blank lacre numbers are ignored.
            if (numero != null && !numero.trim().isEmpty()) {
                MdfeLacre lacre = new MdfeLacre();
                lacre.setNumeroLacre(numero.trim());
                lacres.add(lacre);
                atualizarTabelas();
            }
        }, lacres), gbc(1, 0, 1, 1.0, 1.0));
        return aba;
    }

    // Every cell fills its area in both directions with small insets; the weights decide which
    // columns and rows take extra space.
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

    // Labels sit in columns 0 and 2 with no weight and fields in columns 1 and 3 with weight 1, so
    // only the fields widen with the dialog.
    private void linha(JPanel painel, int linha, String r1, java.awt.Component c1, String r2, java.awt.Component c2) {
        JLabel l1 = new JLabel(r1);
        l1.setFont(new Font("Tahoma", 1, 11));
        painel.add(l1, gbc(0, linha, 1, 0, 0));
        painel.add(c1, gbc(1, linha, 1, 1.0, 0));
        JLabel l2 = new JLabel(r2);
        l2.setFont(new Font("Tahoma", 1, 11));
        painel.add(l2, gbc(2, linha, 1, 0, 0));
        painel.add(c2, gbc(3, linha, 1, 1.0, 0));
    }

    private JTextField texto(String nome) {
        JTextField campo = new JTextField(15);
        campo.setName(nome);
        return campo;
    }

    // Exactly one list is used, itens when it is not null and otherwise itens2; only the texts are
    // shown, in list order, which keeps combo indexes aligned with list indexes.
    private JComboBox combo(List<ItemCombo> itens, List<ItemCombo2> itens2) {
        JComboBox combo = new JComboBox();
        if (itens != null) {
            for (ItemCombo item : itens) {
                combo.addItem(item.getTexto());
            }
        } else {
            for (ItemCombo2 item : itens2) {
                combo.addItem(item.getTexto());
            }
        }
        return combo;
    }

    // Cells are never editable, so the tables only mirror the working lists and all changes go
    // through the buttons.
    private DefaultTableModel modelo(String... colunas) {
        return new DefaultTableModel(colunas, 0) {
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        };
    }

    /**
     * Uma tabela com os botoes Adicionar e Remover; Remover tira da lista o item da linha
     * selecionada.
     */
    private JPanel lista(String titulo, DefaultTableModel modelo, java.awt.event.ActionListener adicionar, List<?> itens) {
        JPanel painel = new JPanel(new BorderLayout());
        painel.setBorder(BorderFactory.createTitledBorder(titulo));
        JTable tabela = new JTable(modelo);
        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        painel.add(new JScrollPane(tabela), BorderLayout.CENTER);
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton btAdicionar = new JButton("Adicionar");
        btAdicionar.addActionListener(adicionar);
        botoes.add(btAdicionar);
        JButton btRemover = new JButton("Remover");
        // Rows map to list positions because atualizarTabelas rebuilds each model from its list in
        // order; with no selection or a null list nothing happens.
        btRemover.addActionListener(e -> {
            int linha = tabela.getSelectedRow();
            if (linha >= 0 && itens != null) {
                itens.remove(linha);
                atualizarTabelas();
            }
        });
        botoes.add(btRemover);
        painel.add(botoes, BorderLayout.SOUTH);
        return painel;
    }

    // Must run after initComponents, since it uses painelTitulo and both buttons; images are
    // loaded from the /imagens classpath folder.
    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
    }

    // ---------------------------------------------------------------- dados

    private String nome(Cidades cidade) {
        // Municipality names are stored without accents and in upper case, for loading, unloading
        // and the emitter alike.
        return Biblioteca.removerAcentos(cidade.getDescricao()).toUpperCase();
    }

    // Blocks until the modal city picker closes; null means no city was chosen.
    private Cidades escolherCidade() {
        CidadesImportar janela = new CidadesImportar(null, true);
        janela.setVisible(true);
        return janela.getCidade();
    }

    // Routes a typed CPF or CNPJ to the right setters. After keeping only digits, exactly 11
    // digits is stored as CPF with person type 1; any other length, including 14 or none, is
    // stored as CNPJ with type 2. A formatted CPF therefore gives type 1 and its bare 11 digits.
    private void definirDocumento(String documento, java.util.function.Consumer<Integer> tipo, java.util.function.Consumer<String> cpf,
            java.util.function.Consumer<String> cnpj) {
        String numeros = Biblioteca.somenteNumeros(documento);
        if (numeros.length() == 11) {
            tipo.accept(1);
            cpf.accept(numeros);
        } else {
            tipo.accept(2);
            cnpj.accept(numeros);
        }
    }

    // Parses typed text into a BigDecimal with the given scale, returning null for null or blank
    // text. When a comma is present it is the decimal separator and dots are thousands separators,
    // so 1.234,56 becomes 1234.56; without a comma the dot is decimal, so 10.5 with two places
    // becomes 10.50. Rounding is half-even, so 2,345 becomes 2.34. Other text makes the BigDecimal
    // constructor throw NumberFormatException to the caller.
    private BigDecimal decimal(String texto, int casas) {
        String t = texto == null ? "" : texto.trim();
        if (t.isEmpty()) {
            return null;
        }
        if (t.contains(",")) {
            t = t.replace(".", "").replace(",", ".");
        }
        return new BigDecimal(t).setScale(casas, java.math.RoundingMode.HALF_EVEN);
    }

    // Display form for decimal: plain notation with a comma separator, so 1234.56 shows as 1234,56
    // and parses back to the same value; null shows as empty.
    private String textoDecimal(BigDecimal valor) {
        return valor == null ? "" : valor.toPlainString().replace(".", ",");
    }

    // Called by the Condutores Adicionar button; the CPF keeps only digits, so formatted input is
    // stored bare.
    void adicionarMotorista(String nome, String cpf) {
        MdfeRodoviarioMotorista motorista = new MdfeRodoviarioMotorista();
        motorista.setNome(nome);
        motorista.setCpf(Biblioteca.somenteNumeros(cpf));
        motoristas.add(motorista);
        atualizarTabelas();
    }

    // Copies the picked vehicle into the form without touching tara, capacities or RNTRC; a
    // negative position from possicaoCombo2 for rodado or carroceria is clamped to 0 by Math.max.
    void definirVeiculo(Veiculos veiculo) {
        editPlaca.setText(veiculo.getPlaca());
        editRenavam.setText(veiculo.getRenavam());
        cbUfVeiculo.setSelectedItem(veiculo.getUfLicenciamento());
        cbTipoRodado.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(listaTipoRodado, veiculo.getTipoRodado())));
        cbTipoCarroceria.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(listaTipoCarroceria, veiculo.getTipoCarroceria())));
    }

    // Stores the IBGE code and the normalized name; the same city can be added more than once.
    void adicionarCarregamento(Cidades cidade) {
        MdfeMunicipioCarga carga = new MdfeMunicipioCarga();
        carga.setCodigoMunicipio(cidade.getCodigoIbge());
        carga.setNomeMunicipio(nome(cidade));
        carregamentos.add(carga);
        atualizarTabelas();
    }

    /**
     * Acrescenta o municipio de descarregamento e o deixa selecionado para receber os documentos.
     */
    void adicionarDescarregamento(Cidades cidade) {
        MdfeMunicipioDescarga descarga = new MdfeMunicipioDescarga();
        descarga.setCodigoMunicipio(cidade.getCodigoIbge());
        descarga.setNomeMunicipio(nome(cidade));
        // Both document lists start empty so validar, atualizarTabelas and the totals in salvar
        // can read their sizes.
        descarga.setListaNfe(new ArrayList<MdfeInformacaoNfe>());
        descarga.setListaCte(new ArrayList<MdfeInformacaoCte>());
        descarregamentos.add(descarga);
        atualizarTabelas();
        // atualizarTabelas cleared the table rows and with them the selection, so the new last row
        // is selected, which also refreshes the document table through the selection listener.
        tabelaDescarregamento.setRowSelectionInterval(descarregamentos.size() - 1, descarregamentos.size() - 1);
    }

    private void adicionarDocumento() {
        // Documents always belong to a municipality, so a selection is required before prompting.
        if (tabelaDescarregamento.getSelectedRow() < 0) {
            JOptionPane.showMessageDialog(this, "Selecione o município de descarregamento!");
            return;
        }
        String chave = JOptionPane.showInputDialog(this, "Chave de acesso da NF-e ou do CT-e (44 dígitos):");
        if (chave != null) {
            adicionarDocumento(chave);
        }
    }

    /**
     * NF-e ou CT-e (modelo 57 na chave) descarregado no municipio selecionado.
     */
    void adicionarDocumento(String chave) {
        // The selected row indexes descarregamentos directly because table rows follow list order.
        int linha = tabelaDescarregamento.getSelectedRow();
        // Only digits are kept, so spaced or dotted keys are accepted when 44 digits remain.
        chave = Biblioteca.somenteNumeros(chave);
        if (chave.length() != 44) {
            JOptionPane.showMessageDialog(this, "A chave de acesso deve ter 44 dígitos!");
            return;
        }
        MdfeMunicipioDescarga descarga = descarregamentos.get(linha);
        // Characters 20 and 21 of the key are compared with 57: a match makes a CT-e, any other
        // value an NF-e. Both start with reentrega indicator 0 and point back to their
        // municipality.
        if (chave.substring(20, 22).equals("57")) {
            MdfeInformacaoCte cte = new MdfeInformacaoCte();
            cte.setChaveCte(chave);
            cte.setIndicadorReentrega(0);
            cte.setMdfeMunicipioDescarga(descarga);
            descarga.getListaCte().add(cte);
        } else {
            MdfeInformacaoNfe nfe = new MdfeInformacaoNfe();
            nfe.setChaveNfe(chave);
            nfe.setIndicadorReentrega(0);
            nfe.setMdfeMunicipioDescarga(descarga);
            descarga.getListaNfe().add(nfe);
        }
        atualizarTabelas();
        // Rebuilding the tables drops the selection, so the same municipality is selected again to
        // keep its documents showing.
        tabelaDescarregamento.setRowSelectionInterval(linha, linha);
    }

    private void removerDocumento() {
        int linha = tabelaDescarregamento.getSelectedRow();
        if (linha < 0) {
            return;
        }
        MdfeMunicipioDescarga descarga = descarregamentos.get(linha);
        // The document table lists all NF-e first and then all CT-e, so an index below the NF-e
        // count is an NF-e and the rest is offset into the CT-e list; with 2 NF-e and 1 CT-e, row
        // 2 removes CT-e 0.
        int doc = tabelaDocumentos().getSelectedRow();
        if (doc < 0) {
            return;
        }
        if (doc < descarga.getListaNfe().size()) {
            descarga.getListaNfe().remove(doc);
        } else {
            descarga.getListaCte().remove(doc - descarga.getListaNfe().size());
        }
        atualizarTabelas();
        tabelaDescarregamento.setRowSelectionInterval(linha, linha);
    }

    private JTable tabelaDocumentos() {
        // Relies on layout order: tab 2 is Descarregamento, its second component is the document
        // panel, and that panel's first component is the scroll pane holding the table.
        JPanel aba = (JPanel) abas.getComponentAt(2);
        JPanel painel = (JPanel) aba.getComponent(1);
        return (JTable) ((JScrollPane) painel.getComponent(0)).getViewport().getView();
    }

    private void atualizarDocumentos() {
        // Guards calls made before modelDocumentos exists, since the selection listener is
        // attached while the tab is still being built.
        if (modelDocumentos == null) {
            return;
        }
        // Cleared first so an empty or out-of-range selection leaves the document table empty.
        modelDocumentos.setRowCount(0);
        int linha = tabelaDescarregamento.getSelectedRow();
        if (linha >= 0 && linha < descarregamentos.size()) {
            MdfeMunicipioDescarga descarga = descarregamentos.get(linha);
            for (MdfeInformacaoNfe nfe : descarga.getListaNfe()) {
                modelDocumentos.addRow(new Object[] {"NF-e", nfe.getChaveNfe()});
            }
            for (MdfeInformacaoCte cte : descarga.getListaCte()) {
                modelDocumentos.addRow(new Object[] {"CT-e", cte.getChaveCte()});
            }
        }
    }

    // Rebuilds every table from scratch out of the working lists; this clears table selections, so
    // callers that need one select it again afterwards.
    private void atualizarTabelas() {
        modelCarregamento.setRowCount(0);
        for (MdfeMunicipioCarga item : carregamentos) {
            modelCarregamento.addRow(new Object[] {item.getCodigoMunicipio(), item.getNomeMunicipio()});
        }
        modelPercurso.setRowCount(0);
        for (MdfePercurso item : percursos) {
            modelPercurso.addRow(new Object[] {item.getUfPercurso()});
        }
        modelDescarregamento.setRowCount(0);
        for (MdfeMunicipioDescarga item : descarregamentos) {
            // The third column is the combined count of NF-e and CT-e keys.
            modelDescarregamento.addRow(new Object[] {item.getCodigoMunicipio(), item.getNomeMunicipio(),
                item.getListaNfe().size() + item.getListaCte().size()});
        }
        // Runs right after the municipality rows are rebuilt; since that cleared the selection,
        // the document table is left empty until a row is selected again.
        atualizarDocumentos();
        modelMotoristas.setRowCount(0);
        for (MdfeRodoviarioMotorista item : motoristas) {
            modelMotoristas.addRow(new Object[] {item.getNome(), item.getCpf()});
        }
        modelCiot.setRowCount(0);
        for (MdfeRodoviarioCiot item : ciots) {
            // Person type 1 shows the CPF and anything else the CNPJ, matching how
            // definirDocumento filled them.
            modelCiot.addRow(new Object[] {item.getCiot(), item.getTipoPessoa() == 1 ? item.getCpf() : item.getCnpj()});
        }
        modelPedagio.setRowCount(0);
        for (MdfeRodoviarioPedagio item : pedagios) {
            modelPedagio.addRow(new Object[] {item.getCnpjFornecedor(), item.getTipoPessoa() == 1 ? item.getCpfResponsavel() : item.getCnpjResponsavel(),
                item.getNumeroComprovante(), item.getValor()});
        }
        modelContratantes.setRowCount(0);
        for (MdfeRodoviarioContratante item : contratantes) {
            modelContratantes.addRow(new Object[] {item.getTipoPessoa() == 1 ? item.getCpf() : item.getCnpj()});
        }
        modelSeguros.setRowCount(0);
        for (MdfeInformacaoSeguro item : seguros) {
            // Only the first averbação of each insurance entry is shown.
            modelSeguros.addRow(new Object[] {item.getResponsavel(), item.getSeguradora(), item.getCnpjSeguradora(), item.getApolice(),
                item.getListaAverbacao().isEmpty() ? "" : item.getListaAverbacao().get(0).getAverbacao()});
        }
        modelLacres.setRowCount(0);
        for (MdfeLacre item : lacres) {
            modelLacres.addRow(new Object[] {item.getNumeroLacre()});
        }
    }

    // Copies the loaded header into the form and working lists; coded values are selected through
    // the domain lists, with a negative position from possicaoCombo or possicaoCombo2 clamped to
    // the first entry.
    private void carregarMdfe() {
        cbTipoEmitente.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(listaTipoEmitente, valor(mdfe.getTipoEmitente()))));
        cbTipoTransportador.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(listaTipoTransportador, valor(mdfe.getTipoTransportadora()))));
        cbTipoEmissao.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo(listaTipoEmissao, valor(mdfe.getTipoEmissao()))));
        cbUfInicio.setSelectedItem(mdfe.getUfInicio());
        cbUfFim.setSelectedItem(mdfe.getUfFim());
        editPrevisaoViagem.setDate(mdfe.getDataHoraPrevisaoViagem());
        // A null indicator counts as unchecked.
        ckCarregaPosterior.setSelected(mdfe.getIndCarregaPosterior() != null && mdfe.getIndCarregaPosterior() == 1);
        cbTipoCarga.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(listaTipoCarga, mdfe.getTipoCarga())));
        editProduto.setText(mdfe.getProdutoPredominante());
        editGtin.setText(mdfe.getProdutoGtin());
        editNcm.setText(mdfe.getProdutoNcm());
        editCepCarrega.setText(mdfe.getCarregaCep());
        editCepDescarrega.setText(mdfe.getDescarregaCep());
        editValorCarga.setText(textoDecimal(mdfe.getValorCarga()));
        cbUnidade.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(listaUnidade, mdfe.getCodigoUnidadeMedida())));
        editPesoBruto.setText(textoDecimal(mdfe.getPesoBrutoCarga()));
        editInfFisco.setText(mdfe.getInformacoesAddFisco());
        editInfContribuinte.setText(mdfe.getInformacoesAddContribuinte());
        // The working lists receive references to the loaded child objects, so entries kept on
        // save are the same instances with their existing data.
        carregamentos.addAll(mdfe.getListaMunicipioCarga());
        percursos.addAll(mdfe.getListaUfPercurso());
        descarregamentos.addAll(mdfe.getListaMunicipioDescarga());
        seguros.addAll(mdfe.getListaSeguro());
        lacres.addAll(mdfe.getListaLacre());
        MdfeRodoviario r = mdfe.getRodoviario();
        // Without a road record the vehicle fields and road lists stay empty; preencherRodoviario
        // creates the record on save.
        if (r != null) {
            editRntrc.setText(r.getRntrc());
            editCodigoAgendamento.setText(r.getCodigoAgendamento());
            editPlaca.setText(r.getPlaca());
            editRenavam.setText(r.getRenavam());
            editTara.setText(r.getTara());
            editCapacidadeKg.setText(r.getCapacidadeKg());
            editCapacidadeM3.setText(r.getCapacidadeM3());
            cbUfVeiculo.setSelectedItem(r.getUfLicenciamento());
            cbTipoRodado.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(listaTipoRodado, r.getTipoRodado())));
            cbTipoCarroceria.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(listaTipoCarroceria, r.getTipoCarroceria())));
            motoristas.addAll(r.getListaMotorista());
            ciots.addAll(r.getListaCiot());
            pedagios.addAll(r.getListaPedagio());
            contratantes.addAll(r.getListaContratante());
            reboques.addAll(r.getListaReboque());
            fretes.addAll(r.getListaFrete());
            // Only the first freight entry, its first payment component and its first due date are
            // shown.
            if (!fretes.isEmpty()) {
                MdfeRodoviarioFrete f = fretes.get(0);
                ckFrete.setSelected(true);
                editFreteNome.setText(f.getNomeResponsavel());
                editFreteDocumento.setText(f.getTipoResponsavel() != null && f.getTipoResponsavel() == 1 ? f.getCpfResponsavel() : f.getCnpjResponsavel());
                editFreteValor.setText(textoDecimal(f.getValorTotalContrato()));
                // The stored indicator is used as the combo index, null read as 0.
                cbFreteIndicador.setSelectedIndex(valor(f.getIndicadorPagamento()));
                editFreteAdiantamento.setText(textoDecimal(f.getValorAdiantamento()));
                // Types 1, 2 and 3 select indexes 0, 1 and 2; null or 0 falls back to index 0.
                cbFreteBanco.setSelectedIndex(Math.max(0, valor(f.getTipoInformacaoBancaria()) - 1));
                // The shared field shows the IPEF CNPJ for type 2, the PIX key for type 3 and the
                // bank number otherwise.
                editFreteBanco.setText(valor(f.getTipoInformacaoBancaria()) == 2 ? f.getCnpjIpef()
                        : valor(f.getTipoInformacaoBancaria()) == 3 ? f.getPix() : f.getNumeroBanco());
                editFreteAgencia.setText(f.getNumeroAgenciaBanco());
                if (f.getListaFretePagto() != null && !f.getListaFretePagto().isEmpty()) {
                    MdfeRodoviarioFretePagto p = f.getListaFretePagto().get(0);
                    cbFreteComponente.setSelectedIndex(Math.max(0, Biblioteca.possicaoCombo2(listaComponente, p.getTipoComponente())));
                    editFreteComponenteValor.setText(textoDecimal(p.getValor()));
                }
                if (f.getListaFretePrazo() != null && !f.getListaFretePrazo().isEmpty()) {
                    editFreteVencimento.setDate(f.getListaFretePrazo().get(0).getDataVencimento());
                }
            }
        }
        // A status of 4 or higher disables Salvar, so edits made in the form cannot be saved from
        // this dialog.
        if (mdfe.getStatusMdfe() != null && mdfe.getStatusMdfe() >= 4) {
            btSalvar.setEnabled(false);
        }
    }

    // Null-safe unboxing for optional Integer codes: null becomes 0.
    private int valor(Integer v) {
        return v == null ? 0 : v;
    }

    // Returns the first failing rule's message, or null when the form may be saved; salvar shows
    // the message and stops. Checks run in a fixed order, so only one problem is reported at a
    // time.
    private String validar() {
        // An emitter type whose domain value is 0 counts as not chosen.
        if (listaTipoEmitente.get(cbTipoEmitente.getSelectedIndex()).getValor() == 0) {
            return "Informe o tipo de emitente!";
        }
        if (carregamentos.isEmpty()) {
            return "Informe ao menos um município de carregamento!";
        }
        if (descarregamentos.isEmpty()) {
            return "Informe ao menos um município de descarregamento!";
        }
        for (MdfeMunicipioDescarga d : descarregamentos) {
            // Every unloading municipality needs at least one NF-e or CT-e key.
            if (d.getListaNfe().isEmpty() && d.getListaCte().isEmpty()) {
                return "Informe as NF-e ou CT-e descarregados em " + d.getNomeMunicipio() + "!";
            }
        }
        if (editPlaca.getText().trim().isEmpty() || editTara.getText().trim().isEmpty()) {
            return "Informe a placa e a tara do veículo!";
        }
        // Position 0 of these combos counts as nothing selected.
        if (cbTipoRodado.getSelectedIndex() <= 0 || cbTipoCarroceria.getSelectedIndex() <= 0) {
            return "Informe o tipo de rodado e de carroceria do veículo!";
        }
        if (motoristas.isEmpty()) {
            return "Informe ao menos um condutor!";
        }
        // decimal may throw on unparsable text; the exception becomes a message instead of
        // escaping. Value is checked with two decimal places and gross weight with four.
        try {
            if (decimal(editValorCarga.getText(), 2) == null || decimal(editPesoBruto.getText(), 4) == null) {
                return "Informe o valor e o peso bruto da carga!";
            }
        } catch (NumberFormatException e) {
            return "Valor inválido!";
        }
        if (cbUnidade.getSelectedIndex() <= 0 || cbTipoCarga.getSelectedIndex() <= 0 || editProduto.getText().trim().isEmpty()) {
            return "Informe o produto predominante, o tipo de carga e a unidade de medida!";
        }
        return null;
    }

    private void salvar() {
        String erro = validar();
        if (erro != null) {
            JOptionPane.showMessageDialog(this, erro, "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Only a new record gets its fixed model, modal and initial status; an edited header keeps
        // its own.
        if (mdfe == null) {
            mdfe = new MdfeCabecalho();
            mdfe.setModelo("58");
            mdfe.setModal(1);
            mdfe.setStatusMdfe(0);
        }
        mdfe.setTipoEmitente(listaTipoEmitente.get(cbTipoEmitente.getSelectedIndex()).getValor());
        int transportador = listaTipoTransportador.get(cbTipoTransportador.getSelectedIndex()).getValor();
        // A transporter value of 0 is saved as null.
        mdfe.setTipoTransportadora(transportador == 0 ? null : transportador);
        mdfe.setTipoEmissao(listaTipoEmissao.get(cbTipoEmissao.getSelectedIndex()).getValor());
        mdfe.setUfInicio(cbUfInicio.getSelectedItem().toString());
        mdfe.setUfFim(cbUfFim.getSelectedItem().toString());
        mdfe.setDataHoraPrevisaoViagem(editPrevisaoViagem.getDate());
        mdfe.setIndCarregaPosterior(ckCarregaPosterior.isSelected() ? 1 : 0);
        mdfe.setTipoCarga(listaTipoCarga.get(cbTipoCarga.getSelectedIndex()).getValor());
        mdfe.setProdutoPredominante(editProduto.getText().trim());
        mdfe.setProdutoGtin(editGtin.getText().trim());
        mdfe.setProdutoNcm(editNcm.getText().trim());
        mdfe.setCarregaCep(editCepCarrega.getText().trim());
        mdfe.setDescarregaCep(editCepDescarrega.getText().trim());
        mdfe.setValorCarga(decimal(editValorCarga.getText(), 2));
        mdfe.setCodigoUnidadeMedida(listaUnidade.get(cbUnidade.getSelectedIndex()).getValor());
        mdfe.setPesoBrutoCarga(decimal(editPesoBruto.getText(), 4));
        mdfe.setInformacoesAddFisco(editInfFisco.getText().trim());
        mdfe.setInformacoesAddContribuinte(editInfContribuinte.getText().trim());
        // Totals count keys across all municipalities and store zero as null; two municipalities
        // with 3 and 1 NF-e and no CT-e give 4 NF-e and a null CT-e total.
        int nfe = 0;
        int cte = 0;
        for (MdfeMunicipioDescarga d : descarregamentos) {
            nfe += d.getListaNfe().size();
            cte += d.getListaCte().size();
        }
        mdfe.setQuantidadeTotalNfe(nfe > 0 ? nfe : null);
        mdfe.setQuantidadeTotalCte(cte > 0 ? cte : null);
        // Emitter data is always refreshed from the session company, even when editing.
        preencherEmitente(SessaoUsuario.empresa);
        // Each child list is a new copy with its parent link set to this header, so later edits to
        // the working lists do not change the lists handed to the controller.
        mdfe.setListaMunicipioCarga(filhos(carregamentos, x -> x.setMdfeCabecalho(mdfe)));
        mdfe.setListaUfPercurso(filhos(percursos, x -> x.setMdfeCabecalho(mdfe)));
        mdfe.setListaMunicipioDescarga(filhos(descarregamentos, x -> x.setMdfeCabecalho(mdfe)));
        mdfe.setListaSeguro(filhos(seguros, x -> x.setMdfeCabecalho(mdfe)));
        mdfe.setListaLacre(filhos(lacres, x -> x.setMdfeCabecalho(mdfe)));
        preencherRodoviario();
        // On success the flag is set before dispose, so getSalvo reads true once the modal dialog
        // returns; on failure the dialog stays open with its data.
        if (controle.Salvar(mdfe)) {
            salvo = true;
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Erro ao salvar a MDF-e!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    // Shallow-copies the list and calls pai on each item to set its parent reference; the items
    // themselves are shared with the working list.
    private <T> List<T> filhos(List<T> itens, java.util.function.Consumer<T> pai) {
        List<T> lista = new ArrayList<T>(itens);
        for (T item : lista) {
            pai.accept(item);
        }
        return lista;
    }

    // Reuses the existing emitter when editing so its identity is kept, or creates one linked both
    // ways to the header.
    private void preencherEmitente(Empresa empresa) {
        MdfeEmitente e = mdfe.getEmitente();
        if (e == null) {
            e = new MdfeEmitente();
            e.setMdfeCabecalho(mdfe);
            mdfe.setEmitente(e);
        }
        e.setCnpj(empresa.getCnpj());
        e.setIe(empresa.getInscricaoEstadual());
        e.setNome(empresa.getRazaoSocial());
        e.setFantasia(empresa.getNomeFantasia());
        e.setLogradouro(empresa.getLogradouro());
        e.setNumero(empresa.getNumero());
        e.setComplemento(empresa.getComplemento());
        e.setBairro(empresa.getBairro());
        // City code, name and state all come from the company's Cidades, the name normalized by
        // nome.
        e.setCodigoMunicipio(empresa.getCidades().getCodigoIbge());
        e.setNomeMunicipio(nome(empresa.getCidades()));
        e.setUf(empresa.getCidades().getEstados().getSigla());
        e.setCep(empresa.getCep());
        e.setTelefone(empresa.getTelefone());
        e.setEmail(empresa.getEmail());
    }

    // Reuses or creates the road record linked both ways to the header, then overwrites all its
    // fields from the form.
    private void preencherRodoviario() {
        MdfeRodoviario r = mdfe.getRodoviario();
        if (r == null) {
            r = new MdfeRodoviario();
            r.setMdfeCabecalho(mdfe);
            mdfe.setRodoviario(r);
        }
        // Final copy for the lambdas below, which cannot capture r because it is reassigned above.
        final MdfeRodoviario rodoviario = r;
        r.setRntrc(editRntrc.getText().trim());
        r.setCodigoAgendamento(editCodigoAgendamento.getText().trim());
        // The internal code is always written as 1.
        r.setCodigoInterno("1");
        // The plate is upper-cased with hyphens removed, so abc-1d23 is stored as ABC1D23.
        r.setPlaca(editPlaca.getText().trim().toUpperCase().replace("-", ""));
        r.setRenavam(editRenavam.getText().trim());
        r.setTara(editTara.getText().trim());
        r.setCapacidadeKg(editCapacidadeKg.getText().trim());
        r.setCapacidadeM3(editCapacidadeM3.getText().trim());
        r.setTipoRodado(listaTipoRodado.get(cbTipoRodado.getSelectedIndex()).getValor());
        r.setTipoCarroceria(listaTipoCarroceria.get(cbTipoCarroceria.getSelectedIndex()).getValor());
        r.setUfLicenciamento(cbUfVeiculo.getSelectedItem().toString());
        // Fills the owner flag only when it was never set, keeping a loaded value.
        if (r.getOutroProprietario() == null) {
            r.setOutroProprietario(0);
        }
        r.setListaMotorista(filhos(motoristas, x -> x.setMdfeRodoviario(rodoviario)));
        r.setListaCiot(filhos(ciots, x -> x.setMdfeRodoviario(rodoviario)));
        r.setListaPedagio(filhos(pedagios, x -> x.setMdfeRodoviario(rodoviario)));
        r.setListaContratante(filhos(contratantes, x -> x.setMdfeRodoviario(rodoviario)));
        r.setListaReboque(filhos(reboques, x -> x.setMdfeRodoviario(rodoviario)));
        if (ckFrete.isSelected()) {
            // Reusing the first loaded freight keeps its identity; any further loaded freight
            // entries are left out of the saved list.
            MdfeRodoviarioFrete f = fretes.isEmpty() ? new MdfeRodoviarioFrete() : fretes.get(0);
            f.setMdfeRodoviario(r);
            f.setNomeResponsavel(editFreteNome.getText().trim());
            definirDocumento(editFreteDocumento.getText(), f::setTipoResponsavel, f::setCpfResponsavel, f::setCnpjResponsavel);
            f.setValorTotalContrato(decimal(editFreteValor.getText(), 2));
            f.setIndicadorPagamento(cbFreteIndicador.getSelectedIndex());
            f.setValorAdiantamento(decimal(editFreteAdiantamento.getText(), 2));
            // Only the field matching the selected bank-information kind is kept and the others
            // are set to null; the IPEF CNPJ keeps only digits.
            f.setTipoInformacaoBancaria(cbFreteBanco.getSelectedIndex() + 1);
            f.setNumeroBanco(cbFreteBanco.getSelectedIndex() == 0 ? editFreteBanco.getText().trim() : null);
            f.setNumeroAgenciaBanco(cbFreteBanco.getSelectedIndex() == 0 ? editFreteAgencia.getText().trim() : null);
            f.setCnpjIpef(cbFreteBanco.getSelectedIndex() == 1 ? Biblioteca.somenteNumeros(editFreteBanco.getText()) : null);
            f.setPix(cbFreteBanco.getSelectedIndex() == 2 ? editFreteBanco.getText().trim() : null);
            List<MdfeRodoviarioFretePagto> pagamentos = new ArrayList<>();
            // Position 0 of the component combo means no component, giving an empty payment list.
            if (cbFreteComponente.getSelectedIndex() > 0) {
                MdfeRodoviarioFretePagto p = new MdfeRodoviarioFretePagto();
                p.setMdfeRodoviarioFrete(f);
                p.setTipoComponente(listaComponente.get(cbFreteComponente.getSelectedIndex()).getValor());
                p.setValor(decimal(editFreteComponenteValor.getText(), 2));
                pagamentos.add(p);
            }
            f.setListaFretePagto(pagamentos);
            List<MdfeRodoviarioFretePrazo> prazos = new ArrayList<>();
            // A due date is saved only for the second payment option with a date chosen, as one
            // installment 001 carrying the whole contract value.
            if (cbFreteIndicador.getSelectedIndex() == 1 && editFreteVencimento.getDate() != null) {
                MdfeRodoviarioFretePrazo prazo = new MdfeRodoviarioFretePrazo();
                prazo.setMdfeRodoviarioFrete(f);
                prazo.setNumeroParcela("001");
                prazo.setDataVencimento(editFreteVencimento.getDate());
                prazo.setValorParcela(f.getValorTotalContrato());
                prazos.add(prazo);
            }
            f.setListaFretePrazo(prazos);
            List<MdfeRodoviarioFrete> lista = new ArrayList<>();
            lista.add(f);
            r.setListaFrete(lista);
        } else {
            // With the checkbox cleared the road record gets an empty freight list.
            r.setListaFrete(new ArrayList<MdfeRodoviarioFrete>());
        }
    }

    private JPanel painelTitulo;
    // Tab order is relied on by tabelaDocumentos.
    private JTabbedPane abas;
    private JButton btSalvar;
    private JButton btCancelar;
    private JButton btVeiculo;
    private JComboBox cbTipoEmitente;
    private JComboBox cbTipoTransportador;
    private JComboBox cbTipoEmissao;
    private JComboBox cbUfInicio;
    private JComboBox cbUfFim;
    private JComboBox cbUfPercurso;
    private JDateChooser editPrevisaoViagem;
    private JCheckBox ckCarregaPosterior;
    private JComboBox cbTipoCarga;
    private JTextField editProduto;
    private JTextField editGtin;
    private JTextField editNcm;
    private JTextField editCepCarrega;
    private JTextField editCepDescarrega;
    private JTextField editValorCarga;
    private JComboBox cbUnidade;
    private JTextField editPesoBruto;
    private JTextField editInfFisco;
    private JTextField editInfContribuinte;
    private DefaultTableModel modelCarregamento;
    private DefaultTableModel modelPercurso;
    private DefaultTableModel modelDescarregamento;
    // Stays null until abaDescarregamento creates it; atualizarDocumentos checks for that.
    private DefaultTableModel modelDocumentos;
    // Taken out of the panel built by lista; its selected row is the index into descarregamentos
    // for every document action.
    private JTable tabelaDescarregamento;
    private JTextField editRntrc;
    private JTextField editCodigoAgendamento;
    private JTextField editPlaca;
    private JTextField editRenavam;
    private JTextField editTara;
    private JTextField editCapacidadeKg;
    private JTextField editCapacidadeM3;
    private JComboBox cbTipoRodado;
    private JComboBox cbTipoCarroceria;
    private JComboBox cbUfVeiculo;
    private DefaultTableModel modelMotoristas;
    private DefaultTableModel modelCiot;
    private DefaultTableModel modelPedagio;
    private DefaultTableModel modelContratantes;
    private JCheckBox ckFrete;
    private JTextField editFreteNome;
    private JTextField editFreteDocumento;
    private JTextField editFreteValor;
    private JComboBox cbFreteIndicador;
    private JTextField editFreteAdiantamento;
    private JComboBox cbFreteBanco;
    private JTextField editFreteBanco;
    private JTextField editFreteAgencia;
    private JComboBox cbFreteComponente;
    private JTextField editFreteComponenteValor;
    private JDateChooser editFreteVencimento;
    private DefaultTableModel modelSeguros;
    private DefaultTableModel modelLacres;
}
