/*
 * Edits the system options in one tabbed dialog, one tab per group of settings. carregarDados
 * reads ten model objects from OpcoesControle and copies them into the fields. salvar copies the
 * fields back into the same objects and hands all ten to a single Salvar call, so nothing is
 * stored before that call. Pressing Validar asks the Dominio service about the client key and
 * fills the integration key, which reaches storage only with the next save. A successful save also
 * refreshes SessaoUsuario.opcoesSistema and closes the dialog.
 */
package visao;

import controle.OpcoesControle;
import controle.SincronizarApiDominioControle;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import modelo.CteConfiguracao;
import modelo.DominioIntegracao;
import modelo.NfceConfiguracao;
import modelo.NfeConfiguracao;
import modelo.NfeNumero;
import modelo.NfseConfiguracao;
import modelo.NfseNumero;
import modelo.OpcoesSistema;

import util.Config;
import util.DominioNfse;
import util.ItemCombo;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;

/**
 * Opcoes do sistema: configuracao e numeracao de NF-e, NFC-e, NFS-e, CT-e e MDF-e, SMTP, proxy,
 * backup e integracao Dominio, gravadas juntas por OpcoesControle.Salvar. Os campos tem nome
 * (setName) igual ao da propriedade que editam.
 */
public class OpcoesDetalhe extends JDialog {

    /**
     * Created in the constructor before initComponents. It is used both to read and to store every
     * group.
     */
    private OpcoesControle controle;
    /**
     * Model objects read once in carregarDados and reused by salvar. Properties the dialog does
     * not show keep their loaded values when the objects are stored again.
     */
    private NfeConfiguracao nfeConfig;
    private NfeNumero nfeNumero;
    private OpcoesSistema opcoes;
    private NfceConfiguracao nfceConfig;
    /**
     * NFC-e and MDF-e numbering use the same NfeNumero type as NF-e, each read through its own
     * controller call.
     */
    private NfeNumero nfceNumero;
    private NfeNumero mdfeNumero;
    private NfseConfiguracao nfseConfig;
    private NfseNumero nfseNumero;
    private CteConfiguracao cteConfig;
    private DominioIntegracao dominio;

    public OpcoesDetalhe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        controle = new OpcoesControle();
        // Order matters: carregarDados sets text on components that initComponents creates.
        initComponents();
        carregarDados();
    }

    private void initComponents() {
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Opções do Sistema");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(titulo);
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JTabbedPane abas = new JTabbedPane();

        // Each tab is a GridBagLayout panel of label and field rows built by linha. fim closes it
        // with the next free row index.
        JPanel nfe = painel();
        cbNfeAmbiente = comboAmbiente("nfeAmbiente");
        editNfeSerie = numero("nfeSerie", 3);
        editNfeNumero = numero("nfeNumero", 9);
        editNfeEmail = texto("nfeEmail");
        editNfeEmailAssunto = texto("nfeEmailAssunto");
        editNfeEmailTexto = new JTextArea(4, 30);
        editNfeEmailTexto.setName("nfeEmailTexto");
        ckNfeEmailAutomatico = new JCheckBox("Enviar o e-mail ao destinatário quando a NF-e for autorizada");
        editDecimaisValor = numero("decimaisValor", 1);
        editDecimaisQuantidade = numero("decimaisQuantidade", 1);
        linha(nfe, 0, "Ambiente:", cbNfeAmbiente);
        linha(nfe, 1, "Série:", editNfeSerie);
        linha(nfe, 2, "Último número:", editNfeNumero);
        linha(nfe, 3, "E-mail do remetente:", editNfeEmail);
        linha(nfe, 4, "Assunto do e-mail:", editNfeEmailAssunto);
        linha(nfe, 5, "Texto do e-mail:", new JScrollPane(editNfeEmailTexto));
        linha(nfe, 6, "", ckNfeEmailAutomatico);
        linha(nfe, 7, "Casas decimais (valor):", editDecimaisValor);
        linha(nfe, 8, "Casas decimais (quantidade):", editDecimaisQuantidade);
        // fim gets 9, one past the last row used (8), so the filler row lands below the fields.
        abas.addTab("NF-e", fim(nfe, 9));

        JPanel nfce = painel();
        editNfceSerie = numero("nfceSerie", 3);
        editNfceNumero = numero("nfceNumero", 9);
        editNfceIdCsc = numero("nfceIdCsc", 6);
        editNfceCsc = texto("nfceCodigoCsc");
        editNfceFormatoPapel = numero("formatoPapel", 4);
        ckNfceDialogo = new JCheckBox("Mostrar o diálogo de impressão");
        editNfceImpressora = texto("nfceImpressoraPadrao");
        linha(nfce, 0, "Série:", editNfceSerie);
        linha(nfce, 1, "Último número:", editNfceNumero);
        linha(nfce, 2, "ID do CSC:", editNfceIdCsc);
        linha(nfce, 3, "CSC (token):", editNfceCsc);
        linha(nfce, 4, "Formato do papel:", editNfceFormatoPapel);
        linha(nfce, 5, "", ckNfceDialogo);
        linha(nfce, 6, "Impressora padrão:", editNfceImpressora);
        abas.addTab("NFC-e", fim(nfce, 7));

        JPanel nfse = painel();
        cbNfseAmbiente = comboAmbiente("nfseAmbiente");
        cbNfseProvedor = new JComboBox<>();
        cbNfseProvedor.setName("provedorServico");
        // Provider choices come from DominioNfse. Each ItemCombo value is what salvar stores and
        // what selecionar matches on load.
        for (ItemCombo item : new DominioNfse().provedorServico()) {
            cbNfseProvedor.addItem(item);
        }
        editNfseSerieRps = texto("serieRps");
        // The RPS and lot fields are sized 15 and read back by longo as Long. An int holds at most
        // ten digits (2147483647), so these values need a long.
        editNfseNumeroRps = numero("numeroRps", 15);
        editNfseNumeroLote = numero("numeroLote", 15);
        linha(nfse, 0, "Ambiente:", cbNfseAmbiente);
        linha(nfse, 1, "Provedor:", cbNfseProvedor);
        linha(nfse, 2, "Série do RPS:", editNfseSerieRps);
        linha(nfse, 3, "Último RPS:", editNfseNumeroRps);
        linha(nfse, 4, "Último lote:", editNfseNumeroLote);
        abas.addTab("NFS-e", fim(nfse, 5));

        JPanel cte = painel();
        cbCteAmbiente = comboAmbiente("cteAmbiente");
        editCteSerie = numero("cteSerie", 3);
        editCteNumero = numero("cteNumero", 9);
        linha(cte, 0, "Ambiente:", cbCteAmbiente);
        linha(cte, 1, "Série:", editCteSerie);
        linha(cte, 2, "Último número:", editCteNumero);
        abas.addTab("CT-e", fim(cte, 3));

        JPanel mdfe = painel();
        editMdfeSerie = numero("mdfeSerie", 3);
        editMdfeNumero = numero("mdfeNumero", 9);
        linha(mdfe, 0, "Série:", editMdfeSerie);
        linha(mdfe, 1, "Último número:", editMdfeNumero);
        abas.addTab("MDF-e", fim(mdfe, 2));

        JPanel smtp = painel();
        editSmtpServidor = texto("smtpServidor");
        editSmtpPorta = numero("smtpPorta", 5);
        editSmtpUsuario = texto("smtpUsuario");
        editSmtpSenha = senha("smtpSenha");
        cbSmtpSeguro = new JComboBox<>();
        cbSmtpSeguro.setName("smtpSeguro");
        // The values 0, 1 and 2 are what opcoes stores as smtpSeguro. selecionar maps them back to
        // these entries on load.
        cbSmtpSeguro.addItem(new ItemCombo(0, "NENHUMA"));
        cbSmtpSeguro.addItem(new ItemCombo(1, "STARTTLS"));
        cbSmtpSeguro.addItem(new ItemCombo(2, "SSL"));
        ckSmtpInterno = new JCheckBox("Usar o servidor de e-mail do sistema");
        linha(smtp, 0, "Servidor SMTP:", editSmtpServidor);
        linha(smtp, 1, "Porta:", editSmtpPorta);
        linha(smtp, 2, "Usuário:", editSmtpUsuario);
        linha(smtp, 3, "Senha:", editSmtpSenha);
        linha(smtp, 4, "Segurança:", cbSmtpSeguro);
        linha(smtp, 5, "", ckSmtpInterno);
        abas.addTab("E-mail", fim(smtp, 6));

        JPanel proxy = painel();
        editProxyServidor = texto("proxyServidor");
        editProxyPorta = numero("proxyPorta", 5);
        editProxyUsuario = texto("proxyUsuario");
        editProxySenha = senha("proxySenha");
        linha(proxy, 0, "Servidor proxy:", editProxyServidor);
        linha(proxy, 1, "Porta:", editProxyPorta);
        linha(proxy, 2, "Usuário:", editProxyUsuario);
        linha(proxy, 3, "Senha:", editProxySenha);
        abas.addTab("Proxy", fim(proxy, 4));

        JPanel backup = painel();
        editPastaBackup = texto("caminhoPastaBackup");
        editFtpServidor = texto("ftpServidor");
        editFtpPorta = numero("ftpPorta", 5);
        editFtpUsuario = texto("ftpUsuario");
        editFtpSenha = senha("ftpSenha");
        linha(backup, 0, "Pasta para cópia do backup:", editPastaBackup);
        linha(backup, 1, "Servidor FTP:", editFtpServidor);
        linha(backup, 2, "Porta FTP:", editFtpPorta);
        linha(backup, 3, "Usuário FTP:", editFtpUsuario);
        linha(backup, 4, "Senha FTP:", editFtpSenha);
        abas.addTab("Backup", fim(backup, 5));

        JPanel integracao = painel();
        ckDominioHabilitar = new JCheckBox("Enviar os XML à Domínio");
        ckDominioHabilitar.setName("habilitarIntegracao");
        editDominioChaveCliente = texto("chaveIntegracaoCliente");
        btDominioValidar = new JButton("Validar");
        btDominioValidar.setName("validarDominio");
        editDominioChave = texto("chaveIntegracaoDominio");
        // Not editable by hand. It is filled from the stored row or by validarDominio, and salvar
        // stores whatever it then holds.
        editDominioChave.setEditable(false);
        lbDominioCliente = new JLabel();
        ckDominioBoxE = new JCheckBox("Utiliza o Box-e");
        // The key field and the Validar button share one cell row. The field takes the width
        // (weight 1) and the button keeps its own size (weight 0).
        JPanel painelChave = new JPanel(new GridBagLayout());
        GridBagConstraints c = restricao(0, 0, 1);
        c.insets = new Insets(0, 0, 0, 5);
        painelChave.add(editDominioChaveCliente, c);
        c = restricao(1, 0, 0);
        c.insets = new Insets(0, 0, 0, 0);
        painelChave.add(btDominioValidar, c);
        linha(integracao, 0, "", ckDominioHabilitar);
        linha(integracao, 1, "Chave do cliente:", painelChave);
        linha(integracao, 2, "Cliente:", lbDominioCliente);
        linha(integracao, 3, "Chave de integração:", editDominioChave);
        linha(integracao, 4, "", ckDominioBoxE);
        abas.addTab("Domínio", fim(integracao, 5));

        btSalvar = new JButton("Salvar");
        btSalvar.setName("salvar");
        btFechar = new JButton("Fechar");
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Opções do Sistema");
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        // Row 0 holds the title, row 1 holds the tabs and row 2 holds the buttons. Only the tabs
        // get vertical weight, so they absorb any resize.
        getContentPane().add(painelTitulo, restricao(0, 0, 1));
        c = restricao(0, 1, 1);
        c.weighty = 1;
        getContentPane().add(abas, c);
        JPanel controles = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        controles.add(btSalvar);
        controles.add(btFechar);
        getContentPane().add(controles, restricao(0, 2, 1));
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        // Listeners are attached after every component exists. Fechar disposes the dialog without
        // storing anything typed.
        btDominioValidar.addActionListener(e -> validarDominio());
        btSalvar.addActionListener(e -> salvar());
        btFechar.addActionListener(e -> dispose());
        setSize(700, 520);
        setLocationRelativeTo(null);
    }

    private static JPanel painel() {
        return new JPanel(new GridBagLayout());
    }

    /** Linha vazia que empurra os campos para o alto da aba. */
    private static JPanel fim(JPanel painel, int y) {
        GridBagConstraints c = restricao(0, y, 1);
        c.weighty = 1;
        painel.add(new JLabel(), c);
        return painel;
    }

    private static JTextField texto(String nome) {
        JTextField campo = new JTextField();
        campo.setName(nome);
        campo.addFocusListener(new MudaCorFoco());
        return campo;
    }

    /**
     * Starts from texto, so the field also gets the focus colour listener. Its document is then
     * replaced by a SomenteNumeros sized by tamanho, for example 3 for a series and 9 for a last
     * number.
     */
    private static JTextField numero(String nome, int tamanho) {
        JTextField campo = texto(nome);
        campo.setDocument(new SomenteNumeros(tamanho));
        return campo;
    }

    /**
     * Same as texto but a JPasswordField. salvar reads its content through getPassword.
     */
    private static JPasswordField senha(String nome) {
        JPasswordField campo = new JPasswordField();
        campo.setName(nome);
        campo.addFocusListener(new MudaCorFoco());
        return campo;
    }

    /**
     * Values 1 and 2 are what the NF-e, NFS-e and CT-e configurations store as their environment.
     * A fresh combo starts on the first item, 1.
     */
    private static JComboBox<ItemCombo> comboAmbiente(String nome) {
        JComboBox<ItemCombo> combo = new JComboBox<>();
        combo.setName(nome);
        combo.addItem(new ItemCombo(1, "1 - PRODUÇÃO"));
        combo.addItem(new ItemCombo(2, "2 - HOMOLOGAÇÃO"));
        return combo;
    }

    /**
     * The label goes in column 0 with no horizontal weight. The component goes in column 1 and
     * takes all the extra width.
     */
    private static void linha(JPanel painel, int y, String texto, Component campo) {
        JLabel rotulo = new JLabel(texto);
        rotulo.setFont(new Font("Tahoma", Font.BOLD, 11));
        painel.add(rotulo, restricao(0, y, 0));
        painel.add(campo, restricao(1, y, 1));
    }

    /**
     * Every cell fills both ways and gets 3 px vertical and 5 px horizontal insets. Callers change
     * weighty or insets on the returned object when a cell needs something else.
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
     * Null becomes empty text; anything else becomes its toString, for example Integer 12 gives
     * "12".
     */
    private static String valorTexto(Object valor) {
        return valor == null ? "" : valor.toString();
    }

    /**
     * Selects the item whose ItemCombo value matches. A null value or no match leaves the current
     * selection, which for a freshly filled combo is its first item.
     */
    private static void selecionar(JComboBox<ItemCombo> combo, Integer valor) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (valor != null && combo.getItemAt(i).getValor() == valor) {
                combo.setSelectedIndex(i);
            }
        }
    }

    /**
     * Casts the selection back to ItemCombo, the only type these combos are given.
     */
    private static int valor(JComboBox<ItemCombo> combo) {
        return ((ItemCombo) combo.getSelectedItem()).getValor();
    }

    /**
     * Blank text gives 0; otherwise the trimmed text is parsed, so " 42 " gives 42.
     * Integer.valueOf throws NumberFormatException for text beyond the int range.
     */
    private static Integer inteiro(JTextField campo) {
        return campo.getText().trim().isEmpty() ? 0 : Integer.valueOf(campo.getText().trim());
    }

    /**
     * Same rule as inteiro but parses to Long, for the 15-digit RPS and lot numbers.
     */
    private static Long longo(JTextField campo) {
        return campo.getText().trim().isEmpty() ? 0L : Long.valueOf(campo.getText().trim());
    }

    /** Serie com tres digitos, como entra na chave de acesso ("1" vira "001"). */
    private static String serie(JTextField campo) {
        // Blank text passes through inteiro as 0, so an empty series field becomes "000".
        return String.format("%03d", inteiro(campo));
    }

    /**
     * All ten objects are read before any field is filled. Values that may be null pass through
     * valorTexto or a null test, so empty columns show as empty fields.
     */
    private void carregarDados() {
        nfeConfig = controle.dadosOpcoesNfe();
        nfeNumero = controle.dadosOpcoesNfeNumero();
        opcoes = controle.dadosOpcoesSistema();
        nfceConfig = controle.dadosOpcoesNfce();
        nfceNumero = controle.dadosOpcoesNfceNumero();
        mdfeNumero = controle.dadosOpcoesMdfeNumero();
        nfseConfig = controle.dadosOpcoesNfse();
        nfseNumero = controle.dadosOpcoesNfseNumero();
        cteConfig = controle.dadosOpcoesCte();
        dominio = controle.dadosDominioIntegracao();

        // An environment value that is null or unknown leaves the combo on its first item, 1 -
        // PRODUÇÃO.
        selecionar(cbNfeAmbiente, nfeConfig.getWebserviceAmbiente());
        editNfeSerie.setText(valorTexto(nfeNumero.getSerie()));
        editNfeNumero.setText(valorTexto(nfeNumero.getNumero()));
        editNfeEmail.setText(valorTexto(nfeConfig.getEmail()));
        editNfeEmailAssunto.setText(valorTexto(nfeConfig.getEmailAssunto()));
        editNfeEmailTexto.setText(valorTexto(nfeConfig.getEmailTexto()));
        // Integer flags count as set only when equal to 1; null or 0 leaves the box clear.
        ckNfeEmailAutomatico.setSelected(nfeConfig.getEmailEnvioAutomatico() != null && nfeConfig.getEmailEnvioAutomatico() == 1);
        editDecimaisValor.setText(valorTexto(nfeConfig.getDecimaisValor()));
        editDecimaisQuantidade.setText(valorTexto(nfeConfig.getDecimaisQuantidade()));

        editNfceSerie.setText(valorTexto(nfceNumero.getSerie()));
        editNfceNumero.setText(valorTexto(nfceNumero.getNumero()));
        editNfceIdCsc.setText(valorTexto(nfceConfig.getNfceIdCsc()));
        editNfceCsc.setText(valorTexto(nfceConfig.getNfceCodigoCsc()));
        editNfceFormatoPapel.setText(valorTexto(nfceConfig.getFormatoPapel()));
        ckNfceDialogo.setSelected(nfceConfig.getNfceDialogoImpressao() != null && nfceConfig.getNfceDialogoImpressao() == 1);
        editNfceImpressora.setText(valorTexto(nfceConfig.getNfceImpressoraPadrao()));

        selecionar(cbNfseAmbiente, nfseConfig.getAmbienteWebservice());
        selecionar(cbNfseProvedor, nfseConfig.getProvedorServico());
        editNfseSerieRps.setText(valorTexto(nfseNumero.getSerieRps()));
        editNfseNumeroRps.setText(valorTexto(nfseNumero.getNumeroRps()));
        editNfseNumeroLote.setText(valorTexto(nfseNumero.getNumeroLote()));

        selecionar(cbCteAmbiente, cteConfig.getTipoAmbiente());
        editCteSerie.setText(valorTexto(cteConfig.getSerie()));
        editCteNumero.setText(valorTexto(cteConfig.getNumero()));
        editMdfeSerie.setText(valorTexto(mdfeNumero.getSerie()));
        editMdfeNumero.setText(valorTexto(mdfeNumero.getNumero()));

        editSmtpServidor.setText(valorTexto(opcoes.getSmtpServidor()));
        editSmtpPorta.setText(valorTexto(opcoes.getSmtpPorta()));
        editSmtpUsuario.setText(valorTexto(opcoes.getSmtpUsuario()));
        // The stored password goes into the password field as plain text and is shown masked.
        editSmtpSenha.setText(valorTexto(opcoes.getSmtpSenha()));
        selecionar(cbSmtpSeguro, opcoes.getSmtpSeguro());
        ckSmtpInterno.setSelected(opcoes.getSmtpInternoSistema() != null && opcoes.getSmtpInternoSistema() == 1);
        editProxyServidor.setText(valorTexto(opcoes.getProxyServidor()));
        editProxyPorta.setText(valorTexto(opcoes.getProxyPorta()));
        editProxyUsuario.setText(valorTexto(opcoes.getProxyUsuario()));
        editProxySenha.setText(valorTexto(opcoes.getProxySenha()));
        editPastaBackup.setText(valorTexto(opcoes.getCaminhoPastaBackup()));
        editFtpServidor.setText(valorTexto(opcoes.getFtpServidor()));
        editFtpPorta.setText(valorTexto(opcoes.getFtpPorta()));
        editFtpUsuario.setText(valorTexto(opcoes.getFtpUsuario()));
        editFtpSenha.setText(valorTexto(opcoes.getFtpSenha()));

        // The Dominio flags are compared with 1 directly: 1 checks the box, and any other value
        // leaves it clear.
        ckDominioHabilitar.setSelected(dominio.getHabilitarIntegracao() == 1);
        editDominioChaveCliente.setText(valorTexto(dominio.getChaveIntegracaoCliente()));
        editDominioChave.setText(valorTexto(dominio.getChaveIntegracaoDominio()));
        ckDominioBoxE.setSelected(dominio.getUtilizaBoxE() == 1);
    }

    /**
     * Confere a chave do cliente na Dominio: so a chave de um cliente com o CPF/CNPJ da empresa e
     * aceita, e a chave de integracao que a Dominio devolve fica no campo para ser salva.
     */
    private void validarDominio() {
        // A blank key stops here, before any call to the Dominio service.
        String chave = editDominioChaveCliente.getText().trim();
        if (chave.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Informe a chave do cliente!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The returned map is read by key: nomeCliente, cpfCnpjCliente, clienteValido and
        // chaveIntegracaoDominio.
        Map retorno = SincronizarApiDominioControle.getInstance().confirmarCliente(chave);
        // Re-reads the stored integration row and copies only its token and expiry into dominio. A
        // later salvar then writes back those values as they stand after the call, not the ones
        // loaded when the dialog opened.
        DominioIntegracao gravado = controle.dadosDominioIntegracao();
        dominio.setTokenAcesso(gravado.getTokenAcesso());
        dominio.setTokenDataExpiracao(gravado.getTokenDataExpiracao());
        // Shows name and CPF/CNPJ joined by " - " when a name came back, and clears the label
        // otherwise.
        lbDominioCliente.setText(retorno.get("nomeCliente") != null ? retorno.get("nomeCliente") + " - " + retorno.get("cpfCnpjCliente") : "");
        // Boolean.TRUE.equals is false for null or any non-Boolean value, so a missing flag counts
        // as an invalid client.
        if (Boolean.TRUE.equals(retorno.get("clienteValido"))) {
            editDominioChave.setText(valorTexto(retorno.get("chaveIntegracaoDominio")));
            JOptionPane.showMessageDialog(this, "Cliente validado na Domínio!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        } else {
            // A rejected key empties the integration key field, so saving now stores null for it.
            editDominioChave.setText("");
            JOptionPane.showMessageDialog(this, "A chave não pertence a um cliente com o CPF/CNPJ da empresa!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Copies every field back into the loaded objects, then stores them all in one call. The
     * dialog closes only when Salvar reports success; on failure the edited values stay on screen
     * for another try.
     */
    private void salvar() {
        nfeConfig.setWebserviceAmbiente(valor(cbNfeAmbiente));
        // Series go through serie, so typing 1 stores "001" and a blank field stores "000".
        nfeNumero.setSerie(serie(editNfeSerie));
        nfeNumero.setNumero(inteiro(editNfeNumero));
        nfeConfig.setEmail(editNfeEmail.getText().trim());
        nfeConfig.setEmailAssunto(editNfeEmailAssunto.getText().trim());
        // The e-mail body is kept as typed, with no trim, so leading and trailing blank lines are
        // kept.
        nfeConfig.setEmailTexto(editNfeEmailTexto.getText());
        nfeConfig.setEmailEnvioAutomatico(ckNfeEmailAutomatico.isSelected() ? 1 : 0);
        nfeConfig.setDecimaisValor(inteiro(editDecimaisValor));
        nfeConfig.setDecimaisQuantidade(inteiro(editDecimaisQuantidade));

        nfceNumero.setSerie(serie(editNfceSerie));
        nfceNumero.setNumero(inteiro(editNfceNumero));
        // The CSC id is stored as its trimmed text, so leading zeros such as in "000001" are kept.
        nfceConfig.setNfceIdCsc(editNfceIdCsc.getText().trim());
        nfceConfig.setNfceCodigoCsc(editNfceCsc.getText().trim());
        nfceConfig.setFormatoPapel(inteiro(editNfceFormatoPapel));
        nfceConfig.setNfceDialogoImpressao(ckNfceDialogo.isSelected() ? 1 : 0);
        nfceConfig.setNfceImpressoraPadrao(editNfceImpressora.getText().trim());

        nfseConfig.setAmbienteWebservice(valor(cbNfseAmbiente));
        nfseConfig.setProvedorServico(valor(cbNfseProvedor));
        nfseNumero.setSerieRps(editNfseSerieRps.getText().trim());
        nfseNumero.setNumeroRps(longo(editNfseNumeroRps));
        nfseNumero.setNumeroLote(longo(editNfseNumeroLote));

        cteConfig.setTipoAmbiente(valor(cbCteAmbiente));
        cteConfig.setSerie(serie(editCteSerie));
        cteConfig.setNumero(inteiro(editCteNumero));
        mdfeNumero.setSerie(serie(editMdfeSerie));
        mdfeNumero.setNumero(inteiro(editMdfeNumero));

        opcoes.setSmtpServidor(editSmtpServidor.getText().trim());
        opcoes.setSmtpPorta(inteiro(editSmtpPorta));
        opcoes.setSmtpUsuario(editSmtpUsuario.getText().trim());
        // getPassword returns a char array, which is turned into a String for storage.
        opcoes.setSmtpSenha(new String(editSmtpSenha.getPassword()));
        opcoes.setSmtpSeguro(valor(cbSmtpSeguro));
        opcoes.setSmtpInternoSistema(ckSmtpInterno.isSelected() ? 1 : 0);
        opcoes.setProxyServidor(editProxyServidor.getText().trim());
        opcoes.setProxyPorta(inteiro(editProxyPorta));
        opcoes.setProxyUsuario(editProxyUsuario.getText().trim());
        opcoes.setProxySenha(new String(editProxySenha.getPassword()));
        // A blank backup folder is stored as null, not as empty text. The Dominio integration key
        // below follows the same rule.
        opcoes.setCaminhoPastaBackup(editPastaBackup.getText().trim().isEmpty() ? null : editPastaBackup.getText().trim());
        opcoes.setFtpServidor(editFtpServidor.getText().trim());
        opcoes.setFtpPorta(inteiro(editFtpPorta));
        opcoes.setFtpUsuario(editFtpUsuario.getText().trim());
        opcoes.setFtpSenha(new String(editFtpSenha.getPassword()));

        dominio.setHabilitarIntegracao(ckDominioHabilitar.isSelected() ? 1 : 0);
        dominio.setChaveIntegracaoCliente(editDominioChaveCliente.getText().trim());
        dominio.setChaveIntegracaoDominio(editDominioChave.getText().trim().isEmpty() ? null : editDominioChave.getText().trim());
        dominio.setUtilizaBoxE(ckDominioBoxE.isSelected() ? 1 : 0);

        if (controle.Salvar(nfeConfig, nfeNumero, opcoes, nfceConfig, nfceNumero, mdfeNumero, nfseConfig, nfseNumero, cteConfig, dominio)) {
            // Re-read after a successful store so the session copy matches what was saved. The
            // dialog then closes.
            SessaoUsuario.opcoesSistema = controle.dadosOpcoesSistema();
            JOptionPane.showMessageDialog(this, "Opções salvas com sucesso!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Erro ao salvar as opções!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Assigned only in initComponents. carregarDados, salvar and validarDominio all use these
     * components, so they must be built first.
     */
    private JButton btDominioValidar;
    private JButton btFechar;
    private JButton btSalvar;
    private JComboBox<ItemCombo> cbCteAmbiente;
    private JComboBox<ItemCombo> cbNfeAmbiente;
    private JComboBox<ItemCombo> cbNfseAmbiente;
    private JComboBox<ItemCombo> cbNfseProvedor;
    private JComboBox<ItemCombo> cbSmtpSeguro;
    private JCheckBox ckDominioBoxE;
    private JCheckBox ckDominioHabilitar;
    private JCheckBox ckNfceDialogo;
    private JCheckBox ckNfeEmailAutomatico;
    private JCheckBox ckSmtpInterno;
    private JTextField editCteNumero;
    private JTextField editCteSerie;
    private JTextField editDecimaisQuantidade;
    private JTextField editDecimaisValor;
    private JTextField editDominioChave;
    private JTextField editDominioChaveCliente;
    private JTextField editFtpPorta;
    private JPasswordField editFtpSenha;
    private JTextField editFtpServidor;
    private JTextField editFtpUsuario;
    private JTextField editMdfeNumero;
    private JTextField editMdfeSerie;
    private JTextField editNfceCsc;
    private JTextField editNfceFormatoPapel;
    private JTextField editNfceIdCsc;
    private JTextField editNfceImpressora;
    private JTextField editNfceNumero;
    private JTextField editNfceSerie;
    private JTextField editNfeEmail;
    private JTextField editNfeEmailAssunto;
    private JTextArea editNfeEmailTexto;
    private JTextField editNfeNumero;
    private JTextField editNfeSerie;
    private JTextField editNfseNumeroLote;
    private JTextField editNfseNumeroRps;
    private JTextField editNfseSerieRps;
    private JTextField editPastaBackup;
    private JTextField editProxyPorta;
    private JPasswordField editProxySenha;
    private JTextField editProxyServidor;
    private JTextField editProxyUsuario;
    private JTextField editSmtpPorta;
    private JPasswordField editSmtpSenha;
    private JTextField editSmtpServidor;
    private JTextField editSmtpUsuario;
    /**
     * Filled only by validarDominio. carregarDados leaves it empty, so no client name shows until
     * Validar is pressed.
     */
    private JLabel lbDominioCliente;
}
