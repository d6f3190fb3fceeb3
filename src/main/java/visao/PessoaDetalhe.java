/*
 * Builds a Swing dialog that reads one person record through PessoaControle, lets the user edit it
 * in a header, four tabs and a button bar, and writes it back. The constructor lays out the
 * widgets, fills every combo from the Tipo* controles, loads the person when a code is given and
 * finally hides Salvar if the session lacks the right. Each combo is filled from a list kept in a
 * field, so a combo index is also the index of its entity in that list. Addresses, phones and
 * contacts are held in three working lists, changed by add and remove buttons and redrawn into
 * read-only tables. On Salvar, salvar checks the form, copies it and the lists into the Pessoa and
 * calls Inserir or Editar; on success the dialog rereads the saved record and refreshes the
 * calling grid.
 */
package visao;

import com.toedter.calendar.JDateChooser;

import controle.CidadesControle;
import controle.ClientesControle;
import controle.FornecedoresControle;
import controle.FuncionariosControle;
import controle.PessoaControle;
import controle.PessoaTipoControle;
import controle.TipoEnderecoControle;
import controle.TipoEstadoCivilControle;
import controle.TipoRacaControle;
import controle.TipoSangueControle;
import controle.TipoSexoControle;
import controle.TipoTelefonesControle;
import controle.TransportadoraControle;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.table.DefaultTableModel;

import modelo.Cidades;
import modelo.MenuTipoUsuarios;
import modelo.Pessoa;
import modelo.PessoaContatos;
import modelo.PessoaEnderecos;
import modelo.PessoaFisica;
import modelo.PessoaJuridica;
import modelo.PessoaTelefones;
import modelo.PessoaTipo;
import modelo.TipoEndereco;
import modelo.TipoEstadoCivil;
import modelo.TipoRaca;
import modelo.TipoSangue;
import modelo.TipoSexo;
import modelo.TipoTelefones;

import util.Biblioteca;
import util.Config;
import util.DominioDfe;
import util.ItemCombo;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Adds or edits a person (física with CPF or jurídica with CNPJ) with its addresses, phones and
 * contacts, and gives it the roles cliente, fornecedor, funcionário and transportadora. A CPF or CNPJ
 * already used by another person is refused. Opened by PessoaGrade (reloaded after saving), by the
 * client, supplier and carrier grids and by FuncionariosDetalhe (grade null).
 */
public class PessoaDetalhe extends JDialog {

    /**
     * Null for a new person until the first save attempt; carregarDados replaces it with the
     * record read from controle, and salvar fills it from the form. After a failed insert salvar
     * sets it back to null.
     */
    private Pessoa pessoa;
    // 0 is a new person, otherwise the code of the person edited
    private int codigoPessoa;
    /**
     * One controle serves the whole dialog: it reads the record, runs the CPF and CNPJ lookups,
     * and salvar sets its four cadastro flags from the role boxes just before calling Inserir or
     * Editar on it.
     */
    private PessoaControle controle;
    /**
     * Grid to refresh after a successful save; null when the caller has none, and
     * btSalvarActionPerformed checks for that before calling it.
     */
    private PessoaGrade grade;
    /**
     * Combo lists, each read once in carregarLayout and added to its combo in the same order, so a
     * combo's selected index picks the entity straight out of its list, e.g. index 2 of cbSexo is
     * tipoSexoLista.get(2).
     */
    private List<PessoaTipo> pessoaTipoLista;
    private List<TipoSexo> tipoSexoLista;
    private List<TipoEstadoCivil> tipoEstadoCivilLista;
    private List<TipoRaca> tipoRacaLista;
    private List<TipoSangue> tipoSangueLista;
    private List<TipoEndereco> tipoEnderecoLista;
    private List<TipoTelefones> tipoTelefonesLista;
    /**
     * Items of the ICMS taxpayer combo, in the same order as cbTipoContribuinte; salvar stores the
     * getValor of the item at the selected index, and carregarDados maps a stored value back to an
     * index.
     */
    private List<ItemCombo> dominioTipoContribuinte = new DominioDfe().dominioTipoContribuinte();
    // The lists edited on the tabs; written to the person on saving
    private List<PessoaEnderecos> enderecos = new ArrayList<>();
    private List<PessoaTelefones> telefones = new ArrayList<>();
    private List<PessoaContatos> contatos = new ArrayList<>();
    // City of the address being typed
    private Cidades cidade;

    /**
     * Order matters: initComponents creates the widgets that carregarLayout gives documents and
     * combo items, and the combos must be filled before carregarDados selects indices in them. A
     * new person gets index 1 of the type combo, the first entry after the blank one, which fires
     * the item listener and shows that type's card. permissaoAcesso runs last, once codigoPessoa
     * decides between the insert and edit rights.
     */
    public PessoaDetalhe(java.awt.Frame parent, boolean modal, int codigoPessoa, PessoaGrade grade) {
        super(parent, modal);
        this.codigoPessoa = codigoPessoa;
        this.grade = grade;
        controle = new PessoaControle();
        initComponents();
        carregarLayout();
        if (codigoPessoa > 0) {
            carregarDados();
        } else {
            cbPessoaTipo.setSelectedIndex(1);
        }
        permissaoAcesso("getPessoa", SessaoUsuario.menuTipoUsuarios);
    }

    /** Ticks the roles a new person gets when saved (the grids of clients, suppliers... use it) */
    public void marcarCadastro(boolean cliente, boolean fornecedor, boolean funcionario, boolean transportadora) {
        // Call it after construction: for a code above 0 the constructor's carregarDados has
        // already ticked and disabled the roles the person holds, and these setSelected calls
        // overwrite those ticks, disabled or not.
        ckCliente.setSelected(cliente);
        ckFornecedor.setSelected(fornecedor);
        ckFuncionario.setSelected(funcionario);
        ckTransportadora.setSelected(transportadora);
    }

    /** Verifica se o usuário tem acesso completo, senão, verifica as permissões de cada menu */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // An acessoCompleto of 0 means the per-menu rules apply; any other value leaves Salvar
        // visible. Salvar is hidden when the menu entry is missing, or when the right needed for
        // this mode is 0: getCadastra for a new person (code 0), getAltera for an existing one.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu == null || (codigoPessoa == 0 && menu.getCadastra() == 0) || (codigoPessoa > 0 && menu.getAltera() == 0)) {
                btSalvar.setVisible(false);
            }
        }
    }

    private JLabel rotulo(String texto) {
        JLabel label = new JLabel(texto);
        label.setFont(new Font("Tahoma", Font.BOLD, 11));
        return label;
    }

    private JTextField campo() {
        JTextField campo = new JTextField();
        campo.setFont(new Font("Tahoma", Font.BOLD, 12));
        campo.addFocusListener(new MudaCorFoco());
        return campo;
    }

    /** Puts a label in column x and its field in column x + 1 of row y */
    private void linha(JPanel painel, String texto, Component componente, int x, int y, int largura) {
        // The label sits at (x, y) with no fill; the component at (x + 1, y) fills its cell
        // horizontally and largura is passed as ipadx, pixels added to its minimum width, so 0
        // keeps the natural width as the city panel does. Neither cell has weight, so filler
        // panels elsewhere take the spare space.
        painel.add(rotulo(texto), new GridBagConstraints(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painel.add(componente, new GridBagConstraints(x + 1, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), largura, 0));
    }

    private JButton botao(String texto, ActionListener acao) {
        JButton botao = new JButton(texto);
        botao.setFont(new Font("Tahoma", Font.BOLD, 11));
        botao.addActionListener(acao);
        return botao;
    }

    private JTable tabela(String... colunas) {
        // Cells are never editable, so rows change only by editing the backing list and redrawing
        // it. With no row sorter and single selection, getSelectedRow is also the index of the
        // entry in that list.
        JTable tabela = new JTable(new DefaultTableModel(colunas, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabela.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        tabela.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        return tabela;
    }

    private void initComponents() {
        // Closing from the window frame disposes the dialog the same way Fechar does, without
        // saving.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Pessoa");
        // The content pane is one column of four rows: title, header, tabs and buttons. Only the
        // tabs row has weighty 1.0, so it alone takes extra height when the dialog grows.
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel labelTitulo = new JLabel("Pessoa");
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        getContentPane().add(painelTitulo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Cabeçalho: código, tipo, nome
        JPanel painelCabecalho = new JPanel(new GridBagLayout());
        painelCabecalho.setBorder(BorderFactory.createEtchedBorder());
        lbCodigo = new JLabel("");
        lbCodigo.setFont(new Font("Tahoma", Font.BOLD, 12));
        linha(painelCabecalho, "Código:", lbCodigo, 0, 0, 60);
        cbPessoaTipo = new JComboBox<String>();
        // Fires on every selection change, including the setSelectedIndex calls of the constructor
        // and carregarDados, so the visible card follows the type however it was chosen.
        cbPessoaTipo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                mostrarTipo();
            }
        });
        linha(painelCabecalho, "Tipo:", cbPessoaTipo, 2, 0, 100);
        editNome = campo();
        linha(painelCabecalho, "Nome:", editNome, 0, 1, 350);
        // Empty filler in column 4 with weightx 1.0 absorbs the spare width so the header fields
        // stay packed to the left; the tabs use the same trick.
        painelCabecalho.add(new JPanel(), new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(painelCabecalho, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));

        // Tab order is fixed by these addTab calls; each criarAba method also creates the widgets
        // of its tab, so all of them exist before carregarLayout runs.
        abas = new JTabbedPane();
        abas.addTab("Dados", criarAbaDados());
        abas.addTab("Endereços", criarAbaEnderecos());
        abas.addTab("Telefones", criarAbaTelefones());
        abas.addTab("Contatos", criarAbaContatos());
        getContentPane().add(abas, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        painelBotoes.setBorder(BorderFactory.createEtchedBorder());
        // Salvar may be hidden later by permissaoAcesso; Fechar only disposes, so unsaved list
        // edits are dropped.
        btSalvar = botao("Salvar", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        painelBotoes.add(btSalvar);
        btFechar = botao("Fechar", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        painelBotoes.add(btFechar);
        getContentPane().add(painelBotoes, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

        // Fixed size set after all tabs are built, then centred on screen because no component is
        // passed to setLocationRelativeTo.
        setSize(850, 620);
        setLocationRelativeTo(null);
    }

    private JPanel criarAbaDados() {
        JPanel aba = new JPanel(new GridBagLayout());

        // Física and jurídica fields share one place; the type shows one of them
        painelDocumento = new JPanel(new CardLayout());
        // Physical-person card: CPF, RG, birth date and four combos whose blank entry is stored as
        // null on saving.
        JPanel painelFisica = new JPanel(new GridBagLayout());
        editCpf = campo();
        linha(painelFisica, "CPF:", editCpf, 0, 0, 120);
        editRg = campo();
        linha(painelFisica, "RG:", editRg, 2, 0, 100);
        editDataNascimento = new JDateChooser();
        linha(painelFisica, "Nascimento:", editDataNascimento, 0, 1, 100);
        cbSexo = new JComboBox<String>();
        linha(painelFisica, "Sexo:", cbSexo, 2, 1, 100);
        cbEstadoCivil = new JComboBox<String>();
        linha(painelFisica, "Estado civil:", cbEstadoCivil, 0, 2, 100);
        cbRaca = new JComboBox<String>();
        linha(painelFisica, "Raça/cor:", cbRaca, 2, 2, 100);
        cbSangue = new JComboBox<String>();
        linha(painelFisica, "Tipo sanguíneo:", cbSangue, 0, 3, 60);
        painelFisica.add(new JPanel(), new GridBagConstraints(4, 4, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Card names "1" and "2" must match the codes of the PessoaTipo entries, because
        // mostrarTipo shows the card named by the selected type's code.
        painelDocumento.add(painelFisica, "1");

        // Legal-person card; salvar requires a 14-digit CNPJ and a razão social whenever the
        // chosen type is not 1.
        JPanel painelJuridica = new JPanel(new GridBagLayout());
        editCnpj = campo();
        linha(painelJuridica, "CNPJ:", editCnpj, 0, 0, 150);
        editRazaoSocial = campo();
        linha(painelJuridica, "Razão social:", editRazaoSocial, 0, 1, 350);
        editInscricaoMunicipal = campo();
        linha(painelJuridica, "Inscrição municipal:", editInscricaoMunicipal, 0, 2, 120);
        editDataConstituicao = new JDateChooser();
        linha(painelJuridica, "Constituição:", editDataConstituicao, 0, 3, 100);
        ckIssRetido = new JCheckBox("ISS retido");
        painelJuridica.add(ckIssRetido, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        painelJuridica.add(new JPanel(), new GridBagConstraints(2, 5, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        painelDocumento.add(painelJuridica, "2");
        // The card panel spans four columns above the fields shared by both types.
        aba.add(painelDocumento, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Fields from here down apply to both types and are saved for either one.
        editInscricaoEstadual = campo();
        linha(aba, "Inscrição estadual:", editInscricaoEstadual, 0, 1, 120);
        cbTipoContribuinte = new JComboBox<String>();
        linha(aba, "Contribuinte ICMS:", cbTipoContribuinte, 2, 1, 100);
        editSuframa = campo();
        linha(aba, "SUFRAMA:", editSuframa, 0, 2, 120);
        ckConsumidorFinal = new JCheckBox("Consumidor final");
        aba.add(ckConsumidorFinal, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        editEmail = campo();
        linha(aba, "E-mail:", editEmail, 0, 3, 300);

        JPanel painelPapeis = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelPapeis.setBorder(BorderFactory.createTitledBorder("Cadastrar como"));
        ckCliente = new JCheckBox("Cliente");
        ckFornecedor = new JCheckBox("Fornecedor");
        ckFuncionario = new JCheckBox("Funcionário");
        ckTransportadora = new JCheckBox("Transportadora");
        painelPapeis.add(ckCliente);
        painelPapeis.add(ckFornecedor);
        painelPapeis.add(ckFuncionario);
        painelPapeis.add(ckTransportadora);
        // These ticks become the controle's cadastro flags in salvar; carregarDados and
        // marcarCadastro set them beforehand.
        aba.add(painelPapeis, new GridBagConstraints(0, 4, 4, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        aba.add(new JPanel(), new GridBagConstraints(4, 5, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        return aba;
    }

    private JPanel criarAbaEnderecos() {
        JPanel aba = new JPanel(new GridBagLayout());
        // Input fields for one address; they feed adicionarEndereco and most of them are cleared
        // after each add.
        JPanel campos = new JPanel(new GridBagLayout());
        cbTipoEndereco = new JComboBox<String>();
        linha(campos, "Tipo:", cbTipoEndereco, 0, 0, 100);
        editLogradouro = campo();
        linha(campos, "Logradouro:", editLogradouro, 2, 0, 250);
        editNumero = campo();
        linha(campos, "Número:", editNumero, 0, 1, 60);
        editComplemento = campo();
        linha(campos, "Complemento:", editComplemento, 2, 1, 200);
        editBairro = campo();
        linha(campos, "Bairro:", editBairro, 0, 2, 150);
        editCep = campo();
        linha(campos, "CEP:", editCep, 2, 2, 80);
        JPanel painelCidade = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        editCidadeCodigo = campo();
        editCidadeCodigo.setColumns(6);
        // Looks the typed code up whenever the field loses focus, so the label beside it shows the
        // city or the field is emptied.
        editCidadeCodigo.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                buscarCidade();
            }
        });
        painelCidade.add(editCidadeCodigo);
        btCidade = new JButton(new ImageIcon(getClass().getResource("/imagens/ico_search.png")));
        btCidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Opens the modal city picker; setVisible blocks until it closes, and only a
                // non-null choice replaces cidade and fills the code field and the label with the
                // description and the state abbreviation.
                CidadesImportar janela = new CidadesImportar(null, true);
                janela.setVisible(true);
                if (janela.getCidade() != null) {
                    cidade = janela.getCidade();
                    editCidadeCodigo.setText(cidade.getCodigo().toString());
                    lbCidade.setText(cidade.getDescricao() + " (" + cidade.getEstados().getSigla() + ")");
                }
            }
        });
        painelCidade.add(btCidade);
        lbCidade = new JLabel("");
        painelCidade.add(lbCidade);
        linha(campos, "Cidade:", painelCidade, 0, 3, 0);
        ckEnderecoPrincipal = new JCheckBox("Principal");
        campos.add(ckEnderecoPrincipal, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        aba.add(campos, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Add builds one entry from the inputs; remove deletes the selected one. Both redraw the
        // table afterwards.
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btAdicionarEndereco = botao("Adicionar endereço", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adicionarEndereco();
            }
        });
        botoes.add(btAdicionarEndereco);
        botoes.add(botao("Remover endereço", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The selected row is the list index because atualizarEnderecos writes rows in
                // list order; with no row selected getSelectedRow gives -1 and nothing happens.
                int linha = gradeEnderecos.getSelectedRow();
                if (linha != -1) {
                    enderecos.remove(linha);
                    atualizarEnderecos();
                }
            }
        }));
        aba.add(botoes, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Column order must match the order of values in the rows built by atualizarEnderecos.
        gradeEnderecos = tabela("TIPO", "LOGRADOURO", "NÚMERO", "BAIRRO", "CIDADE", "CEP", "PRINCIPAL");
        aba.add(new JScrollPane(gradeEnderecos), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        return aba;
    }

    private JPanel criarAbaTelefones() {
        JPanel aba = new JPanel(new GridBagLayout());
        JPanel campos = new JPanel(new GridBagLayout());
        cbTipoTelefone = new JComboBox<String>();
        linha(campos, "Tipo:", cbTipoTelefone, 0, 0, 100);
        editTelefone = campo();
        linha(campos, "Número:", editTelefone, 2, 0, 120);
        editTelefoneObservacoes = campo();
        linha(campos, "Observações:", editTelefoneObservacoes, 0, 1, 250);
        ckTelefonePrincipal = new JCheckBox("Principal");
        campos.add(ckTelefonePrincipal, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        ckWhatsapp = new JCheckBox("WhatsApp");
        campos.add(ckWhatsapp, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        aba.add(campos, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btAdicionarTelefone = botao("Adicionar telefone", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adicionarTelefone();
            }
        });
        botoes.add(btAdicionarTelefone);
        botoes.add(botao("Remover telefone", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Same index rule as the addresses: table row equals list position, -1 means no
                // selection.
                int linha = gradeTelefones.getSelectedRow();
                if (linha != -1) {
                    telefones.remove(linha);
                    atualizarTelefones();
                }
            }
        }));
        aba.add(botoes, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Column order must match the rows built by atualizarTelefones.
        gradeTelefones = tabela("TIPO", "NÚMERO", "OBSERVAÇÕES", "PRINCIPAL", "WHATSAPP");
        aba.add(new JScrollPane(gradeTelefones), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        return aba;
    }

    private JPanel criarAbaContatos() {
        JPanel aba = new JPanel(new GridBagLayout());
        JPanel campos = new JPanel(new GridBagLayout());
        editContatoNome = campo();
        linha(campos, "Nome:", editContatoNome, 0, 0, 250);
        editContatoTelefone = campo();
        linha(campos, "Telefone:", editContatoTelefone, 2, 0, 120);
        editContatoEmail = campo();
        linha(campos, "E-mail:", editContatoEmail, 0, 1, 250);
        aba.add(campos, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btAdicionarContato = botao("Adicionar contato", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                adicionarContato();
            }
        });
        botoes.add(btAdicionarContato);
        botoes.add(botao("Remover contato", new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Same index rule: table row equals list position, -1 means no selection.
                int linha = gradeContatos.getSelectedRow();
                if (linha != -1) {
                    contatos.remove(linha);
                    atualizarContatos();
                }
            }
        }));
        aba.add(botoes, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        gradeContatos = tabela("NOME", "TELEFONE", "E-MAIL");
        aba.add(new JScrollPane(gradeContatos), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        return aba;
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // setDocument replaces each field's Document before any text is loaded, so the values
        // carregarDados writes later also pass through the TeclasPermitidas or SomenteNumeros
        // instance set here.
        editNome.setDocument(new TeclasPermitidas(150, Config.FORM_CAIXA_ALTA));
        editRazaoSocial.setDocument(new TeclasPermitidas(150, Config.FORM_CAIXA_ALTA));
        // The 14 and 18 leave room for an 11-digit CPF and a 14-digit CNPJ with their usual dots,
        // slash and dash; salvar passes the text through Biblioteca.somenteNumeros before counting
        // digits.
        editCpf.setDocument(new TeclasPermitidas(14));
        editCnpj.setDocument(new TeclasPermitidas(18));
        editRg.setDocument(new TeclasPermitidas(20));
        editInscricaoEstadual.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));
        editInscricaoMunicipal.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));
        editSuframa.setDocument(new TeclasPermitidas(20));
        editEmail.setDocument(new TeclasPermitidas(200));
        editLogradouro.setDocument(new TeclasPermitidas(150, Config.FORM_CAIXA_ALTA));
        editNumero.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));
        editComplemento.setDocument(new TeclasPermitidas(100, Config.FORM_CAIXA_ALTA));
        editBairro.setDocument(new TeclasPermitidas(100, Config.FORM_CAIXA_ALTA));
        editCep.setDocument(new SomenteNumeros(8));
        editCidadeCodigo.setDocument(new SomenteNumeros(10));
        editTelefone.setDocument(new TeclasPermitidas(20));
        editTelefoneObservacoes.setDocument(new TeclasPermitidas(200));
        editContatoNome.setDocument(new TeclasPermitidas(150, Config.FORM_CAIXA_ALTA));
        editContatoTelefone.setDocument(new TeclasPermitidas(20));
        editContatoEmail.setDocument(new TeclasPermitidas(200));

        // Every combo but the street type starts with the blank entry of its controle
        pessoaTipoLista = new PessoaTipoControle().pessoaTipoCombo();
        // Items are added in list order, which keeps each combo index equal to its list index.
        for (PessoaTipo item : pessoaTipoLista) {
            cbPessoaTipo.addItem(item.getDescricao());
        }
        tipoSexoLista = new TipoSexoControle().tipoSexoCombo();
        for (TipoSexo item : tipoSexoLista) {
            cbSexo.addItem(item.getDescricao());
        }
        tipoEstadoCivilLista = new TipoEstadoCivilControle().tipoEstadoCivilCombo();
        for (TipoEstadoCivil item : tipoEstadoCivilLista) {
            cbEstadoCivil.addItem(item.getDescricao());
        }
        tipoRacaLista = new TipoRacaControle().tipoRacaCombo();
        for (TipoRaca item : tipoRacaLista) {
            cbRaca.addItem(item.getDescricao());
        }
        tipoSangueLista = new TipoSangueControle().tipoSangueCombo();
        for (TipoSangue item : tipoSangueLista) {
            cbSangue.addItem(item.getDescricao());
        }
        tipoEnderecoLista = new TipoEnderecoControle().tipoEnderecoCombo();
        // The street type has no blank entry: every address has one
        tipoEnderecoLista.remove(0);
        // With the blank entry gone, combo index i is tipoEnderecoLista.get(i) with no offset,
        // which adicionarEndereco relies on.
        for (TipoEndereco item : tipoEnderecoLista) {
            cbTipoEndereco.addItem(item.getDescricao());
        }
        tipoTelefonesLista = new TipoTelefonesControle().tipoTelefonesCombo();
        for (TipoTelefones item : tipoTelefonesLista) {
            cbTipoTelefone.addItem(item.getDescricao());
        }
        for (ItemCombo item : dominioTipoContribuinte) {
            cbTipoContribuinte.addItem(item.getTexto());
        }
        // A new person is a final consumer who is not an ICMS taxpayer until told otherwise
        cbTipoContribuinte.setSelectedIndex(Biblioteca.possicaoCombo(dominioTipoContribuinte, 9));
        ckConsumidorFinal.setSelected(true);

        // Button icons are loaded from the classpath only when the config asks for them.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    /** Shows the CPF or the CNPJ fields for the type chosen */
    private void mostrarTipo() {
        // Index 0 is the blank entry and changes nothing, so the previous card stays visible.
        // Otherwise the card named after the selected type's code is shown, e.g. an entry whose
        // code is 2 shows the card added as "2"; CardLayout.show ignores a name with no card.
        int indice = cbPessoaTipo.getSelectedIndex();
        if (indice > 0) {
            ((CardLayout) painelDocumento.getLayout()).show(painelDocumento, pessoaTipoLista.get(indice).getCodigo().toString());
        }
    }

    /** Position of the entity with this code in a combo list, 0 (blank) when absent */
    private int posicao(List<?> lista, Integer codigo) {
        // A null code returns 0, the blank entry. Each item's code is read by testing it against
        // the six Tipo* types and casting anything else to PessoaTipo, so a list of any other
        // entity fails with ClassCastException. codigo.equals(c) is false for a null c; for a list
        // whose codes are null, 1 and 2, codigo 2 returns index 2.
        if (codigo != null) {
            for (int i = 0; i < lista.size(); i++) {
                Object item = lista.get(i);
                Integer c = item instanceof TipoSexo ? ((TipoSexo) item).getCodigo()
                        : item instanceof TipoEstadoCivil ? ((TipoEstadoCivil) item).getCodigo()
                        : item instanceof TipoRaca ? ((TipoRaca) item).getCodigo()
                        : item instanceof TipoSangue ? ((TipoSangue) item).getCodigo()
                        : item instanceof TipoEndereco ? ((TipoEndereco) item).getCodigo()
                        : item instanceof TipoTelefones ? ((TipoTelefones) item).getCodigo()
                        : ((PessoaTipo) item).getCodigo();
                if (codigo.equals(c)) {
                    return i;
                }
            }
        }
        return 0;
    }

    private String texto(String valor) {
        // Used on every optional string read from the record before it reaches a text field.
        return valor == null ? "" : valor;
    }

    private void carregarDados() {
        // Runs from the constructor for an existing code and again after every successful save,
        // rereading the record; pessoa becomes whatever object controle returns. getPessoaTipo is
        // dereferenced without a check, so the record must carry a type.
        pessoa = controle.dadosPessoa(codigoPessoa);
        lbCodigo.setText(String.valueOf(codigoPessoa));
        // Selecting the type fires mostrarTipo, so the right card shows before its fields are
        // filled.
        cbPessoaTipo.setSelectedIndex(posicao(pessoaTipoLista, pessoa.getPessoaTipo().getCodigo()));
        editNome.setText(pessoa.getNome());
        editInscricaoEstadual.setText(texto(pessoa.getInscricaoEstadual()));
        editSuframa.setText(texto(pessoa.getSuframa()));
        editEmail.setText(texto(pessoa.getEmail()));
        // possicaoCombo gives -1 when the stored value has no item; the combo then keeps its
        // earlier selection, the default from carregarLayout on first load.
        if (pessoa.getTipoContribuinteIcms() != null && Biblioteca.possicaoCombo(dominioTipoContribuinte, pessoa.getTipoContribuinteIcms()) != -1) {
            cbTipoContribuinte.setSelectedIndex(Biblioteca.possicaoCombo(dominioTipoContribuinte, pessoa.getTipoContribuinteIcms()));
        }
        // Only the value 1 ticks the box; null or any other value leaves it clear.
        ckConsumidorFinal.setSelected(pessoa.getConsumidorFinal() != null && pessoa.getConsumidorFinal() == 1);
        PessoaFisica fisica = pessoa.getPessoaFisica();
        // When a row is missing its fields keep whatever they held, which in a fresh dialog is
        // empty.
        if (fisica != null) {
            editCpf.setText(texto(fisica.getCpf()));
            editRg.setText(texto(fisica.getRg()));
            editDataNascimento.setDate(fisica.getDataNascimento());
            cbSexo.setSelectedIndex(posicao(tipoSexoLista, fisica.getTipoSexo() == null ? null : fisica.getTipoSexo().getCodigo()));
            cbEstadoCivil.setSelectedIndex(posicao(tipoEstadoCivilLista, fisica.getTipoEstadoCivil() == null ? null : fisica.getTipoEstadoCivil().getCodigo()));
            cbRaca.setSelectedIndex(posicao(tipoRacaLista, fisica.getTipoRaca() == null ? null : fisica.getTipoRaca().getCodigo()));
            cbSangue.setSelectedIndex(posicao(tipoSangueLista, fisica.getTipoSangue() == null ? null : fisica.getTipoSangue().getCodigo()));
        }
        PessoaJuridica juridica = pessoa.getPessoaJuridica();
        if (juridica != null) {
            editCnpj.setText(texto(juridica.getCnpj()));
            editRazaoSocial.setText(texto(juridica.getRazaoSocial()));
            editInscricaoMunicipal.setText(texto(juridica.getInscricaoMunicipal()));
            editDataConstituicao.setDate(juridica.getDataConstituicao());
            ckIssRetido.setSelected(juridica.getIssRetido() != null && juridica.getIssRetido() == 1);
        }
        // Copies of the record's lists: add and remove act on these, while the record's own lists
        // change only in salvar. The entries themselves are the same objects in both.
        enderecos = new ArrayList<>(pessoa.getListaPessoaEnderecos());
        telefones = new ArrayList<>(pessoa.getListaPessoaTelefones());
        contatos = new ArrayList<>(pessoa.getListaPessoaContatos());
        // Redrawing after the swap keeps table rows aligned with the new lists.
        atualizarEnderecos();
        atualizarTelefones();
        atualizarContatos();

        // The roles the person already has stay ticked; saving does not take a role away
        marcarPapel(ckCliente, new ClientesControle().dadosClientePorPessoa(codigoPessoa) != null);
        marcarPapel(ckFornecedor, new FornecedoresControle().dadosFornecedorPorPessoa(codigoPessoa) != null);
        marcarPapel(ckFuncionario, new FuncionariosControle().dadosFuncionarioPorPessoa(codigoPessoa) != null);
        marcarPapel(ckTransportadora, new TransportadoraControle().dadosTransportadoraPorPessoa(codigoPessoa) != null);
    }

    private void marcarPapel(JCheckBox papel, boolean possui) {
        // A disabled box cannot be unticked, so a role already held stays; boxes for roles not
        // held remain enabled, and after a save that adds a role the reload disables it too.
        papel.setSelected(possui);
        papel.setEnabled(!possui);
    }

    private void buscarCidade() {
        // Reset first so any failure leaves cidade null: Integer.parseInt throws on empty or
        // non-numeric text, and any exception from the lookup is swallowed the same way. A null
        // result empties the code field and the label, showing that the code was not accepted.
        cidade = null;
        try {
            cidade = new CidadesControle().dadosCidade(Integer.parseInt(editCidadeCodigo.getText().trim()));
        } catch (Exception e) {
        }
        if (cidade != null) {
            lbCidade.setText(cidade.getDescricao() + " (" + cidade.getEstados().getSigla() + ")");
        } else {
            editCidadeCodigo.setText("");
            lbCidade.setText("");
        }
    }

    private void adicionarEndereco() {
        // Each check stops at the first missing field and moves the focus to it.
        if (editLogradouro.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Logradouro!");
            editLogradouro.requestFocus();
            return;
        }
        // The code is looked up again here because cidade keeps the last city found even after the
        // form is cleared below, and the text may have changed since focus left the field.
        buscarCidade();
        if (cidade == null) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Cidade!");
            editCidadeCodigo.requestFocus();
            return;
        }
        PessoaEnderecos endereco = new PessoaEnderecos();
        // Indexes straight into the list because the street type list has no blank entry.
        endereco.setTipoEndereco(tipoEnderecoLista.get(cbTipoEndereco.getSelectedIndex()));
        endereco.setLogradouro(editLogradouro.getText().trim());
        endereco.setNumero(editNumero.getText().trim());
        endereco.setComplemento(editComplemento.getText().trim());
        endereco.setBairro(editBairro.getText().trim());
        endereco.setCep(editCep.getText().trim());
        endereco.setCidades(cidade);
        // One main address: a new main one, or the first one, takes the mark from the others
        boolean principal = ckEnderecoPrincipal.isSelected() || enderecos.isEmpty();
        if (principal) {
            for (PessoaEnderecos e : enderecos) {
                e.setPrincipal(0);
            }
        }
        endereco.setPrincipal(principal ? 1 : 0);
        enderecos.add(endereco);
        atualizarEnderecos();
        // Clears the inputs for the next address; the street type combo keeps its choice.
        editLogradouro.setText("");
        editNumero.setText("");
        editComplemento.setText("");
        editBairro.setText("");
        editCep.setText("");
        editCidadeCodigo.setText("");
        lbCidade.setText("");
        ckEnderecoPrincipal.setSelected(false);
    }

    private void adicionarTelefone() {
        if (editTelefone.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Número!");
            editTelefone.requestFocus();
            return;
        }
        PessoaTelefones telefone = new PessoaTelefones();
        // Index 0 is the blank phone type and stores null; any other index is the entity at that
        // index in tipoTelefonesLista.
        telefone.setTipoTelefones(cbTipoTelefone.getSelectedIndex() > 0 ? tipoTelefonesLista.get(cbTipoTelefone.getSelectedIndex()) : null);
        telefone.setNumero(editTelefone.getText().trim());
        telefone.setObservacoes(editTelefoneObservacoes.getText().trim());
        telefone.setWhatsapp(ckWhatsapp.isSelected() ? 1 : 0);
        // Same single-main rule as the addresses: the first phone, or one with Principal ticked,
        // becomes the only main one.
        boolean principal = ckTelefonePrincipal.isSelected() || telefones.isEmpty();
        if (principal) {
            for (PessoaTelefones t : telefones) {
                t.setPrincipal(0);
            }
        }
        telefone.setPrincipal(principal ? 1 : 0);
        telefones.add(telefone);
        atualizarTelefones();
        // Text fields and both boxes are reset; the type combo keeps its choice.
        editTelefone.setText("");
        editTelefoneObservacoes.setText("");
        ckTelefonePrincipal.setSelected(false);
        ckWhatsapp.setSelected(false);
    }

    private void adicionarContato() {
        // Only the name is required; phone and e-mail may be stored as empty strings.
        if (editContatoNome.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Nome do contato!");
            editContatoNome.requestFocus();
            return;
        }
        PessoaContatos contato = new PessoaContatos();
        contato.setNome(editContatoNome.getText().trim());
        contato.setTelefone(editContatoTelefone.getText().trim());
        contato.setEmail(editContatoEmail.getText().trim());
        contatos.add(contato);
        atualizarContatos();
        editContatoNome.setText("");
        editContatoTelefone.setText("");
        editContatoEmail.setText("");
    }

    private void atualizarEnderecos() {
        DefaultTableModel model = (DefaultTableModel) gradeEnderecos.getModel();
        // setRowCount(0) empties the model, then one row is added per entry in list order. A null
        // type or city shows blank, and Principal shows SIM only for the value 1.
        model.setRowCount(0);
        for (PessoaEnderecos e : enderecos) {
            model.addRow(new Object[]{e.getTipoEndereco() == null ? "" : e.getTipoEndereco().getDescricao(), e.getLogradouro(), e.getNumero(), e.getBairro(),
                e.getCidades() == null ? "" : e.getCidades().getDescricao() + " (" + e.getCidades().getEstados().getSigla() + ")", e.getCep(),
                e.getPrincipal() != null && e.getPrincipal() == 1 ? "SIM" : ""});
        }
    }

    private void atualizarTelefones() {
        DefaultTableModel model = (DefaultTableModel) gradeTelefones.getModel();
        model.setRowCount(0);
        for (PessoaTelefones t : telefones) {
            // Principal and WhatsApp show SIM only for the value 1; a null phone type shows blank.
            model.addRow(new Object[]{t.getTipoTelefones() == null ? "" : t.getTipoTelefones().getDescricao(), t.getNumero(), t.getObservacoes(),
                t.getPrincipal() != null && t.getPrincipal() == 1 ? "SIM" : "", t.getWhatsapp() != null && t.getWhatsapp() == 1 ? "SIM" : ""});
        }
    }

    private void atualizarContatos() {
        DefaultTableModel model = (DefaultTableModel) gradeContatos.getModel();
        // Rebuilt in list order so the selected row stays the list index used by Remover contato.
        model.setRowCount(0);
        for (PessoaContatos c : contatos) {
            model.addRow(new Object[]{c.getNome(), c.getTelefone(), c.getEmail()});
        }
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        // On success codigoPessoa takes the saved code, so a new person becomes an edit;
        // carregarDados then rereads it, replacing pessoa and the three lists, before the message
        // appears. On failure salvar has already shown its message and nothing is reloaded.
        if (salvar()) {
            codigoPessoa = pessoa.getCodigo();
            carregarDados();
            JOptionPane.showMessageDialog(null, "Dados salvos com sucesso!");
            if (grade != null) {
                grade.carregarDados();
            }
        }
    }

    /** Checks the fields (stopping at the first fault), then inserts or edits the person */
    private boolean salvar() {
        // 0 means the blank type entry is selected; otherwise it is the code of the chosen
        // PessoaTipo. CPF and CNPJ go through Biblioteca.somenteNumeros before any length test, so
        // typed punctuation does not count.
        int tipo = cbPessoaTipo.getSelectedIndex() > 0 ? pessoaTipoLista.get(cbPessoaTipo.getSelectedIndex()).getCodigo() : 0;
        String cpf = Biblioteca.somenteNumeros(editCpf.getText().trim());
        String cnpj = Biblioteca.somenteNumeros(editCnpj.getText().trim());
        if (tipo == 0) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Tipo!");
            cbPessoaTipo.requestFocus();
            return false;
        }
        if (editNome.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Nome!");
            editNome.requestFocus();
            return false;
        }
        if (tipo == 1) {
            // For type 1 the CPF is optional: empty passes, otherwise it needs exactly 11 digits.
            // Example: "123.456.789-09" reduces to 11 digits and passes, "123.456" reduces to 6
            // and is refused.
            if (!cpf.isEmpty() && cpf.length() != 11) {
                JOptionPane.showMessageDialog(null, "O CPF deve ter 11 dígitos!");
                editCpf.requestFocus();
                return false;
            }
            // The formatted string is both what CpfRepetido receives, together with codigoPessoa,
            // and what is stored below, so lookup and stored value share one form.
            cpf = cpf.isEmpty() ? "" : Biblioteca.formatoCpfString(cpf);
            if (!cpf.isEmpty()) {
                PessoaFisica repetido = controle.CpfRepetido(cpf, codigoPessoa);
                if (repetido != null) {
                    JOptionPane.showMessageDialog(null, "Este CPF já está cadastrado para: " + repetido.getPessoa().getNome() + "!");
                    editCpf.requestFocus();
                    return false;
                }
            }
        } else {
            // Every type other than 1 takes this branch: the CNPJ is required with exactly 14
            // digits, is formatted and checked with CnpjRepetido, and the razão social must be
            // filled.
            if (cnpj.length() != 14) {
                JOptionPane.showMessageDialog(null, "O CNPJ deve ter 14 dígitos!");
                editCnpj.requestFocus();
                return false;
            }
            cnpj = Biblioteca.formatoCnpjString(cnpj);
            PessoaJuridica repetido = controle.CnpjRepetido(cnpj, codigoPessoa);
            if (repetido != null) {
                JOptionPane.showMessageDialog(null, "Este CNPJ já está cadastrado para: " + repetido.getPessoa().getNome() + "!");
                editCnpj.requestFocus();
                return false;
            }
            if (editRazaoSocial.getText().trim().isEmpty()) {
                JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Razão social!");
                editRazaoSocial.requestFocus();
                return false;
            }
        }

        // A new person is built once with empty child lists; after a failed insert pessoa is null
        // again, so a retry builds a fresh one.
        if (pessoa == null) {
            pessoa = new Pessoa();
            pessoa.setListaPessoaEnderecos(new ArrayList<PessoaEnderecos>());
            pessoa.setListaPessoaTelefones(new ArrayList<PessoaTelefones>());
            pessoa.setListaPessoaContatos(new ArrayList<PessoaContatos>());
        }
        // A person saved without them (by an import) gets its CPF and CNPJ rows here
        if (pessoa.getPessoaFisica() == null) {
            pessoa.setPessoaFisica(new PessoaFisica());
            pessoa.getPessoaFisica().setPessoa(pessoa);
        }
        if (pessoa.getPessoaJuridica() == null) {
            pessoa.setPessoaJuridica(new PessoaJuridica());
            pessoa.getPessoaJuridica().setPessoa(pessoa);
        }
        // tipo is above 0 here, so the selected index points at a real PessoaTipo.
        pessoa.setPessoaTipo(pessoaTipoLista.get(cbPessoaTipo.getSelectedIndex()));
        pessoa.setNome(editNome.getText().trim());
        pessoa.setInscricaoEstadual(editInscricaoEstadual.getText().trim());
        pessoa.setSuframa(editSuframa.getText().trim());
        pessoa.setEmail(editEmail.getText().trim());
        // Math.max turns -1, no selection, into 0 so get never receives a negative index.
        pessoa.setTipoContribuinteIcms(dominioTipoContribuinte.get(Math.max(cbTipoContribuinte.getSelectedIndex(), 0)).getValor());
        pessoa.setConsumidorFinal(ckConsumidorFinal.isSelected() ? 1 : 0);
        // An existing sincApp value is kept; only a missing one starts at 0.
        if (pessoa.getSincApp() == null) {
            pessoa.setSincApp(0);
        }

        // Both rows always exist; only the one of the type keeps its data
        PessoaFisica fisica = pessoa.getPessoaFisica();
        // For type 1 the physical fields are filled and the legal ones below are blanked or
        // nulled, and the reverse for type 2; blank physical combos store null.
        fisica.setCpf(tipo == 1 ? cpf : "");
        fisica.setRg(tipo == 1 ? editRg.getText().trim() : "");
        fisica.setDataNascimento(tipo == 1 ? editDataNascimento.getDate() : null);
        fisica.setTipoSexo(tipo == 1 && cbSexo.getSelectedIndex() > 0 ? tipoSexoLista.get(cbSexo.getSelectedIndex()) : null);
        fisica.setTipoEstadoCivil(tipo == 1 && cbEstadoCivil.getSelectedIndex() > 0 ? tipoEstadoCivilLista.get(cbEstadoCivil.getSelectedIndex()) : null);
        fisica.setTipoRaca(tipo == 1 && cbRaca.getSelectedIndex() > 0 ? tipoRacaLista.get(cbRaca.getSelectedIndex()) : null);
        fisica.setTipoSangue(tipo == 1 && cbSangue.getSelectedIndex() > 0 ? tipoSangueLista.get(cbSangue.getSelectedIndex()) : null);
        PessoaJuridica juridica = pessoa.getPessoaJuridica();
        juridica.setCnpj(tipo == 2 ? cnpj : "");
        juridica.setRazaoSocial(tipo == 2 ? editRazaoSocial.getText().trim() : "");
        juridica.setInscricaoMunicipal(tipo == 2 ? editInscricaoMunicipal.getText().trim() : "");
        juridica.setDataConstituicao(tipo == 2 ? editDataConstituicao.getDate() : null);
        juridica.setIssRetido(tipo == 2 && ckIssRetido.isSelected() ? 1 : 0);

        // The record's lists are emptied and refilled from the working lists, so removals reach
        // the record; each entry gets its back-reference to pessoa before it is added.
        pessoa.getListaPessoaEnderecos().clear();
        for (PessoaEnderecos e : enderecos) {
            e.setPessoa(pessoa);
            pessoa.getListaPessoaEnderecos().add(e);
        }
        pessoa.getListaPessoaTelefones().clear();
        for (PessoaTelefones t : telefones) {
            t.setPessoa(pessoa);
            pessoa.getListaPessoaTelefones().add(t);
        }
        pessoa.getListaPessoaContatos().clear();
        for (PessoaContatos c : contatos) {
            c.setPessoa(pessoa);
            pessoa.getListaPessoaContatos().add(c);
        }

        // The role flags go on the controle before the save call: Inserir when the record has no
        // code yet, Editar otherwise.
        controle.setCadastroCliente(ckCliente.isSelected());
        controle.setCadastroFornecedor(ckFornecedor.isSelected());
        controle.setCadastroFuncionario(ckFuncionario.isSelected());
        controle.setCadastroTransportadora(ckTransportadora.isSelected());
        boolean salvo = pessoa.getCodigo() == null ? controle.Inserir(pessoa) : controle.Editar(pessoa);
        // The error shows here once, and the caller gets false so nothing is reloaded.
        if (!salvo) {
            JOptionPane.showMessageDialog(null, "Erro ao salvar os dados!");
            if (codigoPessoa == 0) {
                // The failed insert may have given the new person a code; start over as new
                pessoa = null;
            }
        }
        return salvo;
    }

    /**
     * Widgets created in initComponents and its criarAba methods; they are null until the
     * constructor's first step has run.
     */
    private JTabbedPane abas;
    private JButton btAdicionarContato;
    private JButton btAdicionarEndereco;
    private JButton btAdicionarTelefone;
    private JButton btCidade;
    private JButton btFechar;
    private JButton btSalvar;
    private JComboBox<String> cbEstadoCivil;
    private JComboBox<String> cbPessoaTipo;
    private JComboBox<String> cbRaca;
    private JComboBox<String> cbSangue;
    private JComboBox<String> cbSexo;
    private JComboBox<String> cbTipoContribuinte;
    private JComboBox<String> cbTipoEndereco;
    private JComboBox<String> cbTipoTelefone;
    private JCheckBox ckCliente;
    private JCheckBox ckConsumidorFinal;
    private JCheckBox ckEnderecoPrincipal;
    private JCheckBox ckFornecedor;
    private JCheckBox ckFuncionario;
    private JCheckBox ckIssRetido;
    private JCheckBox ckTelefonePrincipal;
    private JCheckBox ckTransportadora;
    private JCheckBox ckWhatsapp;
    private JTextField editBairro;
    private JTextField editCep;
    private JTextField editCidadeCodigo;
    private JTextField editCnpj;
    private JTextField editComplemento;
    private JTextField editContatoEmail;
    private JTextField editContatoNome;
    private JTextField editContatoTelefone;
    private JTextField editCpf;
    private JDateChooser editDataConstituicao;
    private JDateChooser editDataNascimento;
    private JTextField editEmail;
    private JTextField editInscricaoEstadual;
    private JTextField editInscricaoMunicipal;
    private JTextField editLogradouro;
    private JTextField editNome;
    private JTextField editNumero;
    private JTextField editRazaoSocial;
    private JTextField editRg;
    private JTextField editSuframa;
    private JTextField editTelefone;
    private JTextField editTelefoneObservacoes;
    private JTable gradeContatos;
    private JTable gradeEnderecos;
    private JTable gradeTelefones;
    private JLabel lbCidade;
    private JLabel lbCodigo;
    private JPanel painelDocumento;
    private JPanel painelTitulo;
}
