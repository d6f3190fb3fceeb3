/*
 * Loads the single company record through EmpresaControle into a two-column form, checks the typed
 * values, copies them back onto the same Empresa object and saves it. The constructor must call
 * initComponents before carregarDados, because initComponents fills the combo boxes and the
 * tiposPessoa and tiposEndereco lists that carregarDados matches against. The field cidade is
 * shared: carregarDados and localizarCidade set it, and salvar reads it. Combo indexes map
 * one-to-one onto the two lists, since each combo gets one description per list element, in list
 * order.
 */
package visao;

import controle.CidadesControle;
import controle.EmpresaControle;
import controle.PessoaTipoControle;
import controle.TipoEnderecoControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.Cidades;
import modelo.Empresa;
import modelo.PessoaTipo;
import modelo.TipoEndereco;

import util.Biblioteca;
import util.Config;
import util.ItemCombo;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Dados da empresa emitente (linha 1 de EMPRESA); ao salvar, a sessao passa a usar os dados novos.
 */
public class EmpresaDetalhe extends JDialog {

    /**
     * Created before initComponents and used by carregarDados and salvar, both to read the record
     * and to save it.
     */
    private EmpresaControle controle;
    /**
     * The object the form edits. It is never null after carregarDados, which substitutes a blank
     * Empresa when no record exists, so salvar can always copy fields into it.
     */
    private Empresa empresa;
    /**
     * City found for the typed code. It is null when the code field is empty or no city matches,
     * and salvar then refuses to save.
     */
    private Cidades cidade;
    /**
     * Same order as the cbPessoaTipo items, so a combo index is also an index into this list.
     */
    private List<PessoaTipo> tiposPessoa;
    /**
     * Same index mapping as above, for cbTipoEndereco.
     */
    private List<TipoEndereco> tiposEndereco;

    public EmpresaDetalhe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        controle = new EmpresaControle();
        initComponents();
        carregarDados();
    }

    private void initComponents() {
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Dados da Empresa");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(titulo);
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);

        // Each field gets a Document that restricts input. For CNPJ and CPF the size given here
        // matches the digit count salvar later demands, 14 and 11.
        editRazaoSocial = campo(new TeclasPermitidas(150, Config.FORM_CAIXA_ALTA));
        editNomeFantasia = campo(new TeclasPermitidas(150, Config.FORM_CAIXA_ALTA));
        cbPessoaTipo = new JComboBox<>();
        editCnpj = campo(new SomenteNumeros(14));
        editCpf = campo(new SomenteNumeros(11));
        editInscricaoEstadual = campo(new TeclasPermitidas(20));
        editInscricaoEstadualSt = campo(new TeclasPermitidas(20));
        editInscricaoMunicipal = campo(new TeclasPermitidas(20));
        editSuframa = campo(new TeclasPermitidas(20));
        editCnae = campo(new SomenteNumeros(7));
        cbCrt = new JComboBox<>();
        cbTipoEndereco = new JComboBox<>();
        editLogradouro = campo(new TeclasPermitidas(100, Config.FORM_CAIXA_ALTA));
        editNumero = campo(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));
        editComplemento = campo(new TeclasPermitidas(60, Config.FORM_CAIXA_ALTA));
        editBairro = campo(new TeclasPermitidas(60, Config.FORM_CAIXA_ALTA));
        editCep = campo(new SomenteNumeros(8));
        editCidadeCodigo = campo(new SomenteNumeros(10));
        // Display-only. localizarCidade fills it from the code field.
        editCidadeNome = new JTextField();
        editCidadeNome.setEditable(false);
        editTelefone = campo(new SomenteNumeros(11));
        editCelular = campo(new SomenteNumeros(11));
        editEmail = campo(new TeclasPermitidas(200));
        editSite = campo(new TeclasPermitidas(100));
        // Logotipo and Identificador get a plain document, so their input is not filtered, though
        // campo still adds the focus colour listener.
        editLogotipo = campo(new javax.swing.text.PlainDocument());
        editIdentificador = campo(new javax.swing.text.PlainDocument());
        btLogotipo = new JButton("...");
        btSalvar = new JButton("Salvar");
        btFechar = new JButton("Fechar");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dados da Empresa");
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        // The title spans all four grid columns, since each row holds two label/field pairs.
        GridBagConstraints c = restricao(0, 0, 1);
        c.gridwidth = 4;
        getContentPane().add(painelTitulo, c);

        // The first call of each pair uses y and the second post-increments it. Twelve rows
        // follow, numbered 1 to 12, which leaves y at 13 for the button panel below.
        int y = 1;
        linha(y, 0, "Razão social:", editRazaoSocial);
        linha(y++, 2, "Nome fantasia:", editNomeFantasia);
        linha(y, 0, "Tipo de pessoa:", cbPessoaTipo);
        linha(y++, 2, "Regime tributário (CRT):", cbCrt);
        linha(y, 0, "CNPJ:", editCnpj);
        linha(y++, 2, "CPF:", editCpf);
        linha(y, 0, "Inscrição estadual:", editInscricaoEstadual);
        linha(y++, 2, "Inscrição estadual ST:", editInscricaoEstadualSt);
        linha(y, 0, "Inscrição municipal:", editInscricaoMunicipal);
        linha(y++, 2, "SUFRAMA:", editSuframa);
        linha(y, 0, "CNAE principal:", editCnae);
        linha(y++, 2, "Tipo de endereço:", cbTipoEndereco);
        linha(y, 0, "Logradouro:", editLogradouro);
        linha(y++, 2, "Número:", editNumero);
        linha(y, 0, "Complemento:", editComplemento);
        linha(y++, 2, "Bairro:", editBairro);
        linha(y, 0, "CEP:", editCep);
        // The code field does not grow (weight 0) but gets 50 extra pixels of width. The read-only
        // name takes the remaining space.
        JPanel painelCidade = new JPanel(new GridBagLayout());
        c = restricao(0, 0, 0);
        c.ipadx = 50;
        c.insets = new Insets(0, 0, 0, 5);
        painelCidade.add(editCidadeCodigo, c);
        c = restricao(1, 0, 1);
        c.insets = new Insets(0, 0, 0, 0);
        painelCidade.add(editCidadeNome, c);
        linha(y++, 2, "Cidade (código):", painelCidade);
        linha(y, 0, "Telefone:", editTelefone);
        linha(y++, 2, "Celular:", editCelular);
        linha(y, 0, "E-mail:", editEmail);
        linha(y++, 2, "Site:", editSite);
        // The reverse of the city panel: the path field stretches and the browse button keeps its
        // own width.
        JPanel painelLogotipo = new JPanel(new GridBagLayout());
        c = restricao(0, 0, 1);
        c.insets = new Insets(0, 0, 0, 5);
        painelLogotipo.add(editLogotipo, c);
        c = restricao(1, 0, 0);
        c.insets = new Insets(0, 0, 0, 0);
        painelLogotipo.add(btLogotipo, c);
        linha(y, 0, "Logotipo:", painelLogotipo);
        linha(y++, 2, "Identificador (App XML):", editIdentificador);

        JPanel controles = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        controles.add(btSalvar);
        controles.add(btFechar);
        c = restricao(0, y, 1);
        c.gridwidth = 4;
        getContentPane().add(controles, c);

        // The city is looked up both when the code field loses focus and when Enter is pressed in
        // it.
        editCidadeCodigo.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                localizarCidade();
            }
        });
        editCidadeCodigo.addActionListener(e -> localizarCidade());
        btLogotipo.addActionListener(e -> escolherLogotipo());
        btSalvar.addActionListener(e -> salvar());
        btFechar.addActionListener(e -> dispose());
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }

        // The combo lists are loaded here, which is why carregarDados must run after
        // initComponents.
        tiposPessoa = new PessoaTipoControle().pessoaTipoCombo();
        for (PessoaTipo t : tiposPessoa) {
            cbPessoaTipo.addItem(t.getDescricao());
        }
        tiposEndereco = new TipoEnderecoControle().tipoEnderecoCombo();
        for (TipoEndereco t : tiposEndereco) {
            cbTipoEndereco.addItem(t.getDescricao());
        }
        // Value 0 with an empty label means no regime, and salvar stores it as null. Because it is
        // added first, it stays selected when the record has no CRT.
        cbCrt.addItem(new ItemCombo(0, ""));
        cbCrt.addItem(new ItemCombo(1, "1 - SIMPLES NACIONAL"));
        cbCrt.addItem(new ItemCombo(2, "2 - SIMPLES NACIONAL, EXCESSO DE SUBLIMITE"));
        cbCrt.addItem(new ItemCombo(3, "3 - REGIME NORMAL"));
        cbCrt.addItem(new ItemCombo(4, "4 - SIMPLES NACIONAL, MEI"));

        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Builds a text field with the given filtering document and the focus colour listener.
     */
    private static JTextField campo(javax.swing.text.Document documento) {
        JTextField campo = new JTextField();
        campo.setDocument(documento);
        campo.addFocusListener(new MudaCorFoco());
        return campo;
    }

    /**
     * Places a bold label in column x and its field in column x+1 of row y. Labels get weight 0
     * and fields weight 1, so extra width goes to the fields.
     */
    private void linha(int y, int x, String texto, java.awt.Component campo) {
        JLabel rotulo = new JLabel(texto);
        rotulo.setFont(new Font("Tahoma", Font.BOLD, 11));
        getContentPane().add(rotulo, restricao(x, y, 0));
        getContentPane().add(campo, restricao(x + 1, y, 1));
    }

    /**
     * Base constraints for the form grid: fill in both directions, with 3-pixel vertical and
     * 5-pixel horizontal insets.
     */
    private static GridBagConstraints restricao(int x, int y, double pesoX) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.weightx = pesoX;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(3, 5, 3, 5);
        return c;
    }

    /**
     * Turns null into an empty string so setText always gets a value from the nullable getters.
     */
    private static String texto(String valor) {
        return valor == null ? "" : valor;
    }

    /**
     * When the controller returns null, the fields stay blank and salvar later fills a new
     * Empresa. Otherwise each combo is matched by code; if no entry matches, the combo keeps its
     * first item.
     */
    private void carregarDados() {
        empresa = controle.dadosEmpresa();
        if (empresa == null) {
            empresa = new Empresa();
            return;
        }
        editRazaoSocial.setText(texto(empresa.getRazaoSocial()));
        editNomeFantasia.setText(texto(empresa.getNomeFantasia()));
        for (int i = 0; i < tiposPessoa.size(); i++) {
            if (empresa.getPessoaTipo() != null && tiposPessoa.get(i).getCodigo().equals(empresa.getPessoaTipo().getCodigo())) {
                cbPessoaTipo.setSelectedIndex(i);
            }
        }
        for (int i = 0; i < cbCrt.getItemCount(); i++) {
            // getCrt is compared only after the null check, so a missing CRT leaves index 0, the
            // empty item, selected.
            if (empresa.getCrt() != null && cbCrt.getItemAt(i).getValor() == empresa.getCrt()) {
                cbCrt.setSelectedIndex(i);
            }
        }
        // Stored values may be formatted, since salvar writes them through the Biblioteca format
        // helpers. Digits are stripped back out so the value fits the numeric-only field.
        editCnpj.setText(Biblioteca.somenteNumeros(texto(empresa.getCnpj())));
        editCpf.setText(Biblioteca.somenteNumeros(texto(empresa.getCpf())));
        editInscricaoEstadual.setText(texto(empresa.getInscricaoEstadual()));
        editInscricaoEstadualSt.setText(texto(empresa.getInscricaoEstadualSt()));
        editInscricaoMunicipal.setText(texto(empresa.getInscricaoMunicipal()));
        editSuframa.setText(texto(empresa.getSuframa()));
        editCnae.setText(texto(empresa.getCodigoCnaePrincipal()));
        for (int i = 0; i < tiposEndereco.size(); i++) {
            if (empresa.getTipoEndereco() != null && tiposEndereco.get(i).getCodigo().equals(empresa.getTipoEndereco().getCodigo())) {
                cbTipoEndereco.setSelectedIndex(i);
            }
        }
        editLogradouro.setText(texto(empresa.getLogradouro()));
        editNumero.setText(texto(empresa.getNumero()));
        editComplemento.setText(texto(empresa.getComplemento()));
        editBairro.setText(texto(empresa.getBairro()));
        editCep.setText(Biblioteca.somenteNumeros(texto(empresa.getCep())));
        cidade = empresa.getCidades();
        if (cidade != null) {
            editCidadeCodigo.setText(String.valueOf(cidade.getCodigo()));
            // Shown as description, hyphen and state sigla, the same format localizarCidade uses.
            editCidadeNome.setText(cidade.getDescricao() + " - " + cidade.getEstados().getSigla());
        }
        editTelefone.setText(Biblioteca.somenteNumeros(texto(empresa.getTelefone())));
        editCelular.setText(Biblioteca.somenteNumeros(texto(empresa.getCelular())));
        editEmail.setText(texto(empresa.getEmail()));
        editSite.setText(texto(empresa.getSite()));
        editLogotipo.setText(texto(empresa.getImagemLogotipo()));
        editIdentificador.setText(texto(empresa.getIdentificador()));
    }

    /**
     * An empty code clears cidade and the name. Otherwise the code is parsed and looked up, and a
     * null result also blanks the name.
     */
    private void localizarCidade() {
        String codigo = editCidadeCodigo.getText().trim();
        cidade = codigo.isEmpty() ? null : new CidadesControle().dadosCidade(Integer.parseInt(codigo));
        editCidadeNome.setText(cidade != null ? cidade.getDescricao() + " - " + cidade.getEstados().getSigla() : "");
    }

    /**
     * Only the absolute path of the chosen file goes into the field. Cancelling leaves the
     * previous text.
     */
    private void escolherLogotipo() {
        JFileChooser escolha = new JFileChooser();
        if (escolha.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            editLogotipo.setText(escolha.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Shows the message and moves focus to the field at fault. Each validation branch in salvar
     * uses it.
     */
    private void aviso(String mensagem, java.awt.Component campo) {
        JOptionPane.showMessageDialog(this, mensagem, "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        campo.requestFocus();
    }

    /**
     * Trims and maps blank text to null; for example "  12 " becomes "12" and "   " becomes null.
     */
    private static String vazioNulo(String valor) {
        return valor.trim().isEmpty() ? null : valor.trim();
    }

    /**
     * The city is resolved again first, so cidade matches the code now in the field, whichever
     * listener ran last. The checks run in order and stop at the first failure: razão social, tipo
     * de pessoa, a 14-digit CNPJ for code 2, an 11-digit CPF for code 1, a city, and the e-mail
     * only if one was typed. For example, type 2 with CNPJ "1234" fails the third check and focus
     * goes to the CNPJ field.
     */
    private void salvar() {
        localizarCidade();
        // Index 0 yields 0, which the second check rejects.
        int pessoaTipo = cbPessoaTipo.getSelectedIndex() > 0 ? tiposPessoa.get(cbPessoaTipo.getSelectedIndex()).getCodigo() : 0;
        if (editRazaoSocial.getText().trim().isEmpty()) {
            aviso("Informe a razão social!", editRazaoSocial);
        } else if (pessoaTipo == 0) {
            aviso("Selecione o tipo de pessoa!", cbPessoaTipo);
        } else if (pessoaTipo == 2 && editCnpj.getText().length() != 14) {
            aviso("Informe o CNPJ com 14 dígitos!", editCnpj);
        } else if (pessoaTipo == 1 && editCpf.getText().length() != 11) {
            aviso("Informe o CPF com 11 dígitos!", editCpf);
        } else if (cidade == null) {
            aviso("Informe uma cidade válida!", editCidadeCodigo);
        } else if (!editEmail.getText().trim().isEmpty() && !Biblioteca.emailValido(editEmail.getText())) {
            aviso("E-mail inválido!", editEmail);
        } else {
            // Some text fields are saved trimmed even when empty, while others go through
            // vazioNulo, which turns blanks into null.
            empresa.setRazaoSocial(editRazaoSocial.getText().trim());
            empresa.setNomeFantasia(editNomeFantasia.getText().trim());
            empresa.setPessoaTipo(tiposPessoa.get(cbPessoaTipo.getSelectedIndex()));
            // The empty item, value 0, is saved as null.
            empresa.setCrt(((ItemCombo) cbCrt.getSelectedItem()).getValor() > 0 ? ((ItemCombo) cbCrt.getSelectedItem()).getValor() : null);
            // CNPJ and CPF are saved in the format the Biblioteca helpers produce, or as null when
            // blank.
            empresa.setCnpj(editCnpj.getText().isEmpty() ? null : Biblioteca.formatoCnpjString(editCnpj.getText()));
            empresa.setCpf(editCpf.getText().isEmpty() ? null : Biblioteca.formatoCpfString(editCpf.getText()));
            empresa.setInscricaoEstadual(vazioNulo(editInscricaoEstadual.getText()));
            empresa.setInscricaoEstadualSt(vazioNulo(editInscricaoEstadualSt.getText()));
            empresa.setInscricaoMunicipal(vazioNulo(editInscricaoMunicipal.getText()));
            empresa.setSuframa(vazioNulo(editSuframa.getText()));
            empresa.setCodigoCnaePrincipal(vazioNulo(editCnae.getText()));
            empresa.setTipoEndereco(cbTipoEndereco.getSelectedIndex() > 0 ? tiposEndereco.get(cbTipoEndereco.getSelectedIndex()) : null);
            empresa.setLogradouro(editLogradouro.getText().trim());
            empresa.setNumero(editNumero.getText().trim());
            empresa.setComplemento(editComplemento.getText().trim());
            empresa.setBairro(editBairro.getText().trim());
            empresa.setCep(editCep.getText());
            empresa.setCidades(cidade);
            empresa.setTelefone(editTelefone.getText());
            empresa.setCelular(editCelular.getText());
            empresa.setEmail(vazioNulo(editEmail.getText()));
            empresa.setSite(editSite.getText().trim());
            empresa.setImagemLogotipo(editLogotipo.getText().trim());
            empresa.setIdentificador(vazioNulo(editIdentificador.getText()));
            // After a successful save the session's company is read again from the controller
            // rather than taken from this object, and then the dialog closes. On failure the
            // dialog stays open with the entered values.
            if (controle.Salvar(empresa)) {
                SessaoUsuario.empresa = controle.dadosEmpresa();
                JOptionPane.showMessageDialog(this, "Dados da empresa salvos com sucesso!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "Erro ao salvar os dados da empresa!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private JButton btFechar;
    private JButton btLogotipo;
    private JButton btSalvar;
    private JComboBox<ItemCombo> cbCrt;
    private JComboBox<String> cbPessoaTipo;
    private JComboBox<String> cbTipoEndereco;
    private JTextField editBairro;
    private JTextField editCelular;
    private JTextField editCep;
    private JTextField editCidadeCodigo;
    private JTextField editCidadeNome;
    private JTextField editCnae;
    private JTextField editCnpj;
    private JTextField editComplemento;
    private JTextField editCpf;
    private JTextField editEmail;
    private JTextField editIdentificador;
    private JTextField editInscricaoEstadual;
    private JTextField editInscricaoEstadualSt;
    private JTextField editInscricaoMunicipal;
    private JTextField editLogotipo;
    private JTextField editLogradouro;
    private JTextField editNumero;
    private JTextField editNomeFantasia;
    private JTextField editRazaoSocial;
    private JTextField editSite;
    private JTextField editSuframa;
    private JTextField editTelefone;
}
