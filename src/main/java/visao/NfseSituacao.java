/*
 * Runs one NFS-e operation for a stored invoice: send, query, query by RPS or DPS, cancel, or a
 * lot-status check. It does this inside an undecorated progress dialog that closes itself when the
 * work ends. The constructor builds two service configurations from the NFS-e options, the session
 * company and the session certificate, then starts a SwingWorker. The worker picks a method by
 * operation code and by provider code: 110 and 13 have their own paths, and every other provider
 * uses the generic provider client. Each method loads the invoice header through NfseControle,
 * calls a web service, persists the new state, writes XML and PDF files under the NFS-e XML
 * directory named after the access key, and reports progress in the label. The caller reads the
 * outcome through getOperacaoOk once the dialog has been disposed.
 */
package visao;

import br.com.ctisistemas.dfe.nfse1.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.nfse1.schema.evento.TCEvento;
import br.com.ctisistemas.dfe.util.Nfse1Util;
import br.com.ctisistemas.nfse.Nfse1;
import br.com.ctisistemas.nfse.Servico;
import br.com.ctisistemas.nfse.provedor.betha.dps100.RecepcionarDps;
import br.com.ctisistemas.nfse.util.BethaDps100Util;
import br.com.ctisistemas.nfse.util.Config;
import br.com.ctisistemas.nfse.util.RespostaProvedor;
import br.com.ctisistemas.nfse.util.enums.AmbienteEnum;
import br.com.ctisistemas.nfse.util.enums.ProvedorEnum;
import br.com.ctisistemas.nfse.util.enums.SoapEnum;

import controle.NfeControle;
import controle.NfseControle;
import controle.OpcoesControle;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import modelo.NfseCabecalho;
import modelo.NfseConfiguracao;

import util.Biblioteca;
import util.DominioNfse;
import util.ItemCombo;
import util.SessaoUsuario;

/**
 * The dialog is both the progress display and the owner of the operation state. Every field is
 * filled in the constructor before the worker starts, and the worker then reads and mutates that
 * state from its background thread until done() disposes the window.
 */
public class NfseSituacao extends javax.swing.JDialog {

    /**
     * Settings passed to the provider clients servicoNfse and servicoDps1. Besides the
     * constructor, enviarBethaNfseNacional and consultarDpsBethaNacional turn SSL on and set the
     * RPS query timeout to 30 here, and those changes stay for the rest of this dialog's life.
     */
    private Config configServicoNfse;
    /**
     * Generic provider client, used by every provider code other than 110 and 13 for sending,
     * querying and cancelling through RespostaProvedor objects.
     */
    private Servico servicoNfse;
    /**
     * Client for provider code 13. It always receives configServicoNfse and exchanges the
     * provider-specific RespostaSefaz model.
     */
    private Nfse1 servicoDps1;
    /**
     * Client for provider code 110. Unlike the other two clients, it is always called with
     * configServicoNfe rather than configServicoNfse.
     */
    private br.com.ctisistemas.dfe.Nfse1 servicoNfseNacional;
    /**
     * Configuration for the national client. It starts from NfeControle's NF-e configuration, and
     * only the DPS reception URL and the environment are replaced in the constructor.
     */
    private br.com.ctisistemas.dfe.util.Config configServicoNfe;
    private NfseControle controle;
    private NfseConfiguracao nfseConfig;
    /**
     * Provider choices; the constructor looks up the configured provider in this list and keeps
     * the selected item's value in provedorServico.
     */
    private List<ItemCombo> nfseProvedorServico = new DominioNfse().provedorServico();
    /**
     * Cancellation reason given by the caller; the cancel methods send it and also store it as the
     * cancellation description when the invoice has none yet.
     */
    private String justificativa;
    /**
     * Operation code passed to realizaOperacao; 1 to 5 are handled, and any other value leaves the
     * switch without doing anything before the dialog closes.
     */
    private int operacao;
    /**
     * Key used with controle.dadosNfseCabecalho to reload the invoice header at the start of every
     * operation, so each method works on the current database state.
     */
    private int nfseCodigo;
    /**
     * Starts false and is set true only by success paths, by the RPS fallback after a yes answer,
     * and by the rejection branches of the provider 13 methods; error and duplicate branches leave
     * it as it was.
     */
    private boolean operacaoOk = false;
    private DecimalFormat formatoNumero = new DecimalFormat("000000");
    /**
     * Resolved provider value that drives the dispatch in realizaOperacao and is also copied into
     * configServicoNfse.
     */
    private int provedorServico;

    /**
     * Only meaningful after the worker has finished, because the background methods set the flag
     * while they run.
     */
    public boolean getOperacaoOk() {
        return operacaoOk;
    }

    /**
     * Order matters: initComponents must run first so that lbMensagem and panelMsg exist, the
     * options must load before the logo and provider steps read them, and the worker starts only
     * after both configurations are complete.
     */
    public NfseSituacao(java.awt.Frame parent, boolean modal, int operacao, String justificativa, int nfseCodigo) {
        super(parent, modal);
        initComponents();
        // Every later step reads nfseConfig, so this load has to come before the logo, provider
        // and URL setup.
        this.nfseConfig = new OpcoesControle().dadosOpcoesNfse();
        this.operacao = operacao;
        this.justificativa = justificativa;
        this.nfseCodigo = nfseCodigo;
        this.controle = new NfseControle();
        // Clears the designer's placeholder text so nothing shows until the first imprimeMensagem
        // call.
        lbMensagem.setText("");

        String imgLogo = "";
        // The emitter logo path is set only when a name is configured and the file exists under
        // the images directory; a null name throws on equals, the catch swallows it, and the path
        // stays empty.
        try {
            if (!SessaoUsuario.empresa.getImagemLogotipo().equals("")) {
                File fileLogo = new File(util.Config.DIRETORIO_APLICACAO + "imagens" + util.Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo());
                if (fileLogo.exists()) {
                    imgLogo = util.Config.DIRETORIO_APLICACAO + "imagens" + util.Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
                }
            }
        } catch (Exception ex) {
        }

        String urlLogoPrefeitura = "";
        // Same rule for the city hall logo: any failure or missing file leaves urlLogoPrefeitura
        // empty.
        try {
            if (!this.nfseConfig.getLogotipoPrefeitura().equals("")) {
                File fileLogo = new File(util.Config.DIRETORIO_APLICACAO + "imagens" + util.Config.FILE_SEPARADOR + this.nfseConfig.getLogotipoPrefeitura());
                if (fileLogo.exists()) {
                    urlLogoPrefeitura = util.Config.DIRETORIO_APLICACAO + "imagens" + util.Config.FILE_SEPARADOR + this.nfseConfig.getLogotipoPrefeitura();
                }
            }
        } catch (Exception ex) {
        }

        // Biblioteca.possicaoCombo gives the index of the configured provider within
        // nfseProvedorServico, and getValor of that item becomes the provider code used everywhere
        // else.
        this.provedorServico = this.nfseProvedorServico.get(Biblioteca.possicaoCombo(this.nfseProvedorServico, this.nfseConfig.getProvedorServico())).getValor();

        this.configServicoNfse = new Config();
        // The stored environment option is passed through AmbienteEnum to obtain the value the
        // client expects; the check further down compares this value with 2.
        this.configServicoNfse.setAmbiente(AmbienteEnum.getByValor(this.nfseConfig.getAmbienteWebservice()).getValor());
        this.configServicoNfse.setProvedorServico(this.provedorServico);
        this.configServicoNfse.setUsuarioProvedor(this.nfseConfig.getUsuarioProvedor());
        this.configServicoNfse.setSenhaProvedor(this.nfseConfig.getSenhaProvedor());
        this.configServicoNfse.setUrlIniProvedor(util.Config.DIRETORIO_NFSE_PROVEDOR);
        this.configServicoNfse.setUrlWsCancelarNfse(this.nfseConfig.getWsCancelarNfse());
        this.configServicoNfse.setUrlWsConsultarLoteRps(this.nfseConfig.getWsConsultarLoteRps());
        this.configServicoNfse.setUrlWsConsultarNfsePorRps(this.nfseConfig.getWsConsultarNfsePorRrps());
        this.configServicoNfse.setUrlWsGerarNfseEnvio(this.nfseConfig.getWsGerarNfseEnvio());
        this.configServicoNfse.setUrlWsRecepcionarLoteRps(this.nfseConfig.getWsRecepcionarLoteRps());
        this.configServicoNfse.setUrlWsRecepcionarLoteRpsSincrono(this.nfseConfig.getWsRecepcionarLoteRpsSinc());
        this.configServicoNfse.setUrlWsSubstituirNfse(this.nfseConfig.getWsSubstituirNfse());
        // SOAP mode comes from SoapEnum entry 1, and SSL starts disabled (0) with port 443 and
        // TLSv1.2 preset; the provider 13 methods later switch SSL on by setting 1.
        this.configServicoNfse.setSoap(SoapEnum.getByValor(1).getValor());
        this.configServicoNfse.setSoapSslHabilitar(0);
        this.configServicoNfse.setSoapSslPorta(443);
        this.configServicoNfse.setSoapSslProtocolo("TLSv1.2");
        this.configServicoNfse.setTimeoutConexao(60);
        // The certificate, password and alias come from the session certificate; every operation
        // method checks that this certificate is loaded and valid before calling a service.
        this.configServicoNfse.setCertificado(SessaoUsuario.certificado.getCertificado());
        this.configServicoNfse.setCertificadoSenha(SessaoUsuario.certificado.getSenha());
        this.configServicoNfse.setCertificadoAlias(SessaoUsuario.certificado.getAlias());
        // Schema validation and debug are always on, while signing depends on the option: the
        // assinarXml value 1 turns it on and any other value turns it off.
        this.configServicoNfse.setValidarSchema(Boolean.TRUE);
        this.configServicoNfse.setDebug(Boolean.TRUE);
        this.configServicoNfse.setAssinarXml(this.nfseConfig.getAssinarXml() == 1);
        // The schema path is the schemas directory, then the ProvedorEnum name for the provider,
        // then a separator, so each provider reads schemas from its own subfolder.
        this.configServicoNfse.setUrlSchema(util.Config.DIRETORIO_NFSE_SCHEMAS + ProvedorEnum.getByValor(this.configServicoNfse.getProvedorServico()).getNome() + util.Config.FILE_SEPARADOR);
        this.configServicoNfse.setUrlCacert("");
        // Person type code 1 selects the company CPF, and any other code selects the CNPJ.
        this.configServicoNfse.setCpfCnpjEmitente(SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 1 ? SessaoUsuario.empresa.getCpf() : SessaoUsuario.empresa.getCnpj());
        
        this.configServicoNfse.setInscricaoMunicipalEmitente(SessaoUsuario.empresa.getInscricaoMunicipal());
        this.configServicoNfse.setCodigoMunicipioEmitente(SessaoUsuario.empresa.getCidades().getCodigoIbge());
        this.configServicoNfse.setUrlLogotipoEmitente(imgLogo);
        this.configServicoNfse.setUrlLogotipoPrefeitura(urlLogoPrefeitura);
        this.configServicoNfse.setNomePrefeitura(this.nfseConfig.getNomePrefeitura());
        this.configServicoNfse.setUrlVerificacaoPrefeitura(this.nfseConfig.getUrlVerificacao());
        this.configServicoNfse.setVersaoAplicativo(util.Config.NOME_SISTEMA + util.Config.VERSAO_SISTEMA);

        // emitente fixo para o provedor 35 em homologacao
        if (this.configServicoNfse.getAmbiente() == 2) {
            // This override has to come after the emitter document and municipal registration set
            // above, or those setters would replace the fixed values.
            if (this.configServicoNfse.getProvedorServico() == 35) {
                this.configServicoNfse.setCpfCnpjEmitente("01001001000113");
                this.configServicoNfse.setInscricaoMunicipalEmitente("15000");
            }
        }

        // The national service reuses the NF-e configuration, and the DPS reception URL is taken
        // from the lot RPS reception option.
        this.configServicoNfe = new NfeControle().getConfigServicoNfe();
        this.configServicoNfe.setUrlRecepcionaDps(this.nfseConfig.getWsRecepcionarLoteRps());
        this.configServicoNfe.setAmbiente(AmbienteEnum.getByValor(this.nfseConfig.getAmbienteWebservice()).getValor());

        try {
            // realizaOperacao only schedules the worker and returns, so the constructor finishes
            // and the dialog can be shown while the operation runs.
            this.realizaOperacao(this.operacao);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Config getConfigServicoNfse() {
        return configServicoNfse;
    }

    /**
     * @param opcao 1-Enviar, 2-Consultar, 3-Consultar RPS, 4-Cancelar, 5-Consultar situacao do lote RPS
     */
    private void realizaOperacao(final int opcao) throws Exception {
        // The whole operation runs off the event thread so the modal dialog can paint its progress
        // text; any exception escaping a method is reported in a dialog, and the worker still
        // returns null.
        SwingWorker swingWorker = new SwingWorker() {

            @Override
            protected Object doInBackground() throws Exception {
                try {
                    // An unknown option matches no case, so the worker returns at once and done()
                    // closes the dialog with operacaoOk still false.
                    switch (opcao) {
                        case 1: // Enviar NFS-e
                            // Provider code dispatch: 110 goes to the national client, 13 goes to
                            // servicoDps1, and any other code goes to the generic provider client.
                            if (provedorServico == 110) { // nacional
                                enviarNfseNacional();
                            } else if (provedorServico == 13) { // betha nacional (padrao 1.00)
                                enviarBethaNfseNacional();
                            } else {
                                enviarNfse();
                            }
                            break;

                        case 2: // Consultar NFS-e
                            if (provedorServico == 110) { // nacional
                                consultarNfseNacional("");
                            } else {
                                consultarNfse();
                            }
                            break;

                        case 3: // Consultar RPS
                            if (provedorServico == 110) { // nacional
                                consultarDps();
                            } else if (provedorServico == 13) { // betha nacional (padrao 1.00)
                                consultarDpsBethaNacional();
                            } else {
                                consultarRps();
                            }
                            break;

                        case 4: // Cancelar NFS-e
                            if (provedorServico == 110) { // nacional
                                cancelarNfseNacional();
                            } else if (provedorServico == 13) { // betha nacional (padrao 1.00)
                                cancelarNfseBethaNacional();
                            } else {
                                cancelarNfse();
                            }
                            break;

                        // The lot situation check ignores the provider code and always takes the
                        // same path.
                        case 5: // Consultar situacao do lote RPS
                            consultaSituacaoLoteRPS();
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Reached only for exceptions the operation methods let through, since each of
                    // them already catches its own errors.
                    JOptionPane.showMessageDialog(null, "Erro ao realizar operação com a NFS-e.\n" + ex.getMessage(), "Erro do sistema", JOptionPane.ERROR_MESSAGE);
                }

                return null;
            }

            @Override
            protected void done() {
                // Disposing from done() is the only way this dialog closes, because it is
                // undecorated and ignores the close button.
                dispose();
            }
        };

        // execute schedules doInBackground on a worker thread and then done() on the event thread
        // when it finishes.
        swingWorker.execute();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelMsg = new javax.swing.JPanel();
        lbMensagem = new javax.swing.JLabel();

        // Together with setUndecorated, this prevents the user from dismissing the dialog while a
        // web service call is running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        // CardLayout with a single card makes panelMsg fill the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        // Thick black border; the panel background is recoloured red or green by the operation
        // methods to signal the outcome.
        panelMsg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 4));

        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        jPanel1Layout.columnWidths = new int[] {0};
        jPanel1Layout.rowHeights = new int[] {0};
        panelMsg.setLayout(jPanel1Layout);

        lbMensagem.setFont(new java.awt.Font("Arial", 1, 30)); // NOI18N
        // Placeholder text seen only in the designer, because the constructor clears it right
        // after initComponents.
        lbMensagem.setText("Gerando o NFS-e...");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        panelMsg.add(lbMensagem, gridBagConstraints);

        getContentPane().add(panelMsg, "card3");

        // Fixed size of 750 by 80 pixels, and setLocationRelativeTo(null) centres the dialog on
        // the screen.
        setSize(new java.awt.Dimension(750, 80));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /* Cancela a NFS-e */
    private void cancelarNfse() {
        // Certificate gate shared by every operation: not loaded shows a message and stops; loaded
        // but invalid turns the panel red, shows the message for 3 seconds and returns.
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                // The stored header is kept for persisting, while the converted model is used only
                // to build the DANFSE PDF after a successful cancellation.
                NfseCabecalho nfse = controle.dadosNfseCabecalho(nfseCodigo);
                br.com.ctisistemas.nfse.modelo.NfseCabecalho nfseCabecalho = this.controle.montarModeloNfse(nfse);
                RespostaProvedor respostaProvedor = new RespostaProvedor();
                respostaProvedor.setNumeroNfse(nfse.getNumeroNfse());

                imprimeMensagem("Enviando o cancelamento da NFS-e...");
                Thread.sleep(500);

                // Cancellation code 1 is sent and is also the code stored when the invoice has
                // none.
                Integer codigoCancelamento = 1;

                // The authorized XML is read from the same path salvaArquivos writes, the access
                // key plus "-nfse.xml", and it goes into the request together with the NFS-e
                // number.
                String urlXmlAutorizado = util.Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso();
                String xmlAutorizado = Biblioteca.lerArquivo(urlXmlAutorizado + "-nfse.xml");
                respostaProvedor.setXmlAutorizado(xmlAutorizado);
                
                // Cancellation uses the justification-free provider call, and the reassignment
                // keeps the provider's parsed response.
                respostaProvedor = this.servicoNfse.cancelarNfse(this.configServicoNfse, respostaProvedor);

                // Existing cancellation code and description are never overwritten; they are
                // filled only when null, and they are persisted only in the processing and
                // cancelled branches.
                if (nfse.getCodigoCancelamentoNfse() == null) {
                    nfse.setCodigoCancelamentoNfse(codigoCancelamento);
                }
                if (nfse.getDescricaoCancelamentoNfse() == null) {
                    nfse.setDescricaoCancelamentoNfse(this.justificativa);
                }

                String resposta = "";
                // Three outcomes: still processing stores situation 5 and stays red; cancelled
                // stores status 2/2 and situation 6 and saves the files; anything else persists
                // nothing.
                if (respostaProvedor.isCanceladaProcessando()) {
                    this.panelMsg.setBackground(Color.RED);
                    // Situation 5 is what consultarDpsBethaNacional later checks to query the
                    // cancellation instead of the emission.
                    nfse.setSituacaoNfse(5);
                    this.controle.Editar(nfse);
                    resposta += "NFS-e em processo de cancelamento. ";
                } else if (respostaProvedor.isCancelada()) {
                    this.panelMsg.setBackground(Color.GREEN);
                    imprimeMensagem("Salvando as informações...");
                    Thread.sleep(500);

                    nfse.setStatusRps(2);
                    nfse.setStatusNfse(2);
                    nfse.setSituacaoNfse(6);
                    this.controle.Editar(nfse);

                    this.operacaoOk = true;

                    try {
                        // salvaArquivos appends "-nfse.xml", so the provider's response XML
                        // replaces the authorized XML file read above, and the PDF is copied to
                        // the access key plus "-nfse.pdf"; file failures are only logged because
                        // the database is already updated.
                        this.salvaArquivos(respostaProvedor.getXml(), urlXmlAutorizado);
                        this.salvarPdf(this.servicoNfse.danfsePdf(this.configServicoNfse, nfseCabecalho), urlXmlAutorizado);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    resposta += "NFS-e cancelada com sucesso. ";
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    resposta += "A NFS-e NÃO foi cancelada. ";
                }
                // The provider's first reason is appended to every outcome, including success.
                resposta += "\n" + respostaProvedor.getMotivo1();
                JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);

                imprimeMensagem("Finalizado.");
                Thread.sleep(500);
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            this.panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao cancelar NFS-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /* Cancela a NFS-e na Nota Fiscal Nacional (padrão novo) */
    private void cancelarNfseNacional() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                // Three-digit pattern for the event sequence, so event 1 becomes "001" in the
                // event file name.
                DecimalFormat formatoNumeroEvento = new DecimalFormat("000");

                Integer codigoCancelamento = 1;
                NfseCabecalho nfse = this.controle.dadosNfseCabecalho(this.nfseCodigo);
                RespostaSefaz respostaSefaz = new RespostaSefaz();
                // The request carries code 1, the justification, event type 101101 with sequence
                // 1, and the NFS-e access key, which is different from the local access key used
                // for file names.
                respostaSefaz.setCodigoJustificativa(String.valueOf(codigoCancelamento));
                respostaSefaz.setJustificativa(this.justificativa);
                respostaSefaz.setNumeroEvento(1);
                respostaSefaz.setTipoEvento("101101"); // 101101-cancelar
                respostaSefaz.setChNfse(nfse.getChaveAcessoNfse());

                this.imprimeMensagem("Enviando o cancelamento da NFS-e...");
                Thread.sleep(500);

                String numeroEvento = formatoNumeroEvento.format(respostaSefaz.getNumeroEvento());

                // Example: with local key K the event file is K + "101101" + "001" +
                // "-evento.xml", and the PDF is K + "-nfse.pdf".
                String urlXmlEvento = util.Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + respostaSefaz.getTipoEvento() + numeroEvento + "-evento.xml";
                String urlPdfNfse = util.Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.pdf";

                // Event submission goes through the national client with configServicoNfe.
                respostaSefaz = this.servicoNfseNacional.enviarEvento(this.configServicoNfe, respostaSefaz);

                if (nfse.getCodigoCancelamentoNfse() == null) {
                    nfse.setCodigoCancelamentoNfse(codigoCancelamento);
                }
                if (nfse.getDescricaoCancelamentoNfse() == null) {
                    nfse.setDescricaoCancelamentoNfse(this.justificativa);
                }

                String resposta = "";
                // A duplicate event counts as success, because it means the cancellation event was
                // already registered.
                if (respostaSefaz.isCancelada() || respostaSefaz.isDuplicidadeEvento()) {
                    this.panelMsg.setBackground(Color.GREEN);
                    imprimeMensagem("Salvando as informações...");
                    Thread.sleep(500);

                    if (respostaSefaz.isDuplicidadeEvento()) {
                        // For a duplicate, the existing event is fetched so that the XML saved
                        // below is the registered event rather than the rejection response.
                        respostaSefaz = this.servicoNfseNacional.consultarEvento(this.configServicoNfe, respostaSefaz);
                    } 
                    
                    nfse.setStatusRps(2);
                    nfse.setStatusNfse(2);
                    nfse.setSituacaoNfse(6);
                    this.controle.Editar(nfse);
                    this.operacaoOk = true;

                    // Unlike the generic path, the event XML is written to its own file and the
                    // authorized NFS-e XML is left in place.
                    this.salvarXml(respostaSefaz.getXmlNfse(), urlXmlEvento);
                    
                    try {
                        // The PDF is requested again after the cancellation and written from the
                        // returned stream; a failure here is only logged.
                        respostaSefaz = this.servicoNfseNacional.obterDanfse(this.configServicoNfe, respostaSefaz);
                        this.salvarPdf(respostaSefaz.getRespostaArquivo(), urlPdfNfse);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    resposta += "NFS-e cancelada com sucesso. ";
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    resposta += "A NFS-e NÃO foi cancelada. ";
                    // Every error entry is a map with codigo, descricao and complemento; the
                    // loop's update clause adds a blank line after each entry, and complemento is
                    // printed only when it is not empty.
                    if (respostaSefaz.getTotalErros() > 0) {
                        resposta += "\n";

                        Map m;
                        for (Iterator iteratorErros = respostaSefaz.getListaErros().iterator(); iteratorErros.hasNext(); resposta = resposta + "\n") {
                            m = (Map) iteratorErros.next();
                            resposta = resposta + "Código: " + m.get("codigo") + "\n";
                            resposta = resposta + "Descrição: " + m.get("descricao") + "\n";
                            if (!m.get("complemento").equals("")) {
                                resposta = resposta + "Complemento" + m.get("complemento") + "\n";
                            }
                        }
                    }
                }

                JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);

                this.imprimeMensagem("Finalizado.");
                Thread.sleep(500);
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            this.panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao cancelar NFS-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /* Cancela a NFS-e na Betha Nota Fiscal Nacional (padrão 1.00) */
    private void cancelarNfseBethaNacional() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                DecimalFormat formatoNumeroEvento = new DecimalFormat("000");

                Integer codigoCancelamento = 1;
                NfseCabecalho nfse = this.controle.dadosNfseCabecalho(this.nfseCodigo);
                // Provider 13 uses its own RespostaSefaz model, which in addition carries the
                // NFS-e number.
                br.com.ctisistemas.nfse.modelo.RespostaSefaz respostaSefaz = new br.com.ctisistemas.nfse.modelo.RespostaSefaz();
                respostaSefaz.setCodigoJustificativa(String.valueOf(codigoCancelamento));
                respostaSefaz.setJustificativa(this.justificativa);
                respostaSefaz.setNumeroEvento(1);
                respostaSefaz.setTipoEvento("101101"); // 101101-cancelar
                respostaSefaz.setChNfse(nfse.getChaveAcessoNfse());
                respostaSefaz.setNumeroNfse(nfse.getNumeroNfse());

                this.imprimeMensagem("Enviando o cancelamento da NFS-e...");
                Thread.sleep(500);

                String numeroEvento = formatoNumeroEvento.format(respostaSefaz.getNumeroEvento());

                String urlXmlEvento = util.Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + respostaSefaz.getTipoEvento() + numeroEvento + "-evento.xml";
                String urlPdfNfse = util.Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.pdf";

                // The cancellation event goes through servicoDps1 with configServicoNfse.
                respostaSefaz = this.servicoDps1.recepcionarEventoCancelamento(this.configServicoNfse, respostaSefaz);

                if (nfse.getCodigoCancelamentoNfse() == null) {
                    nfse.setCodigoCancelamentoNfse(codigoCancelamento);
                }
                if (nfse.getDescricaoCancelamentoNfse() == null) {
                    nfse.setDescricaoCancelamentoNfse(this.justificativa);
                }
                // The cancellation protocol is copied before branching, so it is persisted in both
                // the processing and the cancelled branch and is available for later queries.
                if (respostaSefaz.getnProtCancelamento() != null && !respostaSefaz.getnProtCancelamento().equals("")) {
                    nfse.setNumeroProtocoloCancelamento(respostaSefaz.getnProtCancelamento());
                }

                String resposta = "";
                // The processing branch stores situation 5 so that consultarDpsBethaNacional
                // queries with CANCELAMENTO the next time.
                if (respostaSefaz.isCanceladaProcessando()) {
                    this.panelMsg.setBackground(Color.RED);
                    nfse.setSituacaoNfse(5);
                    this.controle.Editar(nfse);
                    resposta += "NFS-e em processo de cancelamento. ";
                } else if (respostaSefaz.isCancelada()) {
                    this.panelMsg.setBackground(Color.GREEN);
                    imprimeMensagem("Salvando as informações...");
                    Thread.sleep(500);

                    nfse.setStatusRps(2);
                    nfse.setStatusNfse(2);
                    nfse.setSituacaoNfse(6);
                    this.controle.Editar(nfse);

                    this.operacaoOk = true;

                    resposta += "NFS-e cancelada com sucesso. ";
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    resposta += "A NFS-e NÃO foi cancelada. ";
                }

                // Message layout: outcome, a blank line, then xMotivo2 with a period and another
                // blank line when present, then xMotivo1 when present.
                resposta += "\n\n";

                if (respostaSefaz.getxMotivo2() != null && !respostaSefaz.getxMotivo2().equals("")) {
                    resposta += respostaSefaz.getxMotivo2() + ".";
                    resposta += "\n\n";
                }

                if (respostaSefaz.getxMotivo1() != null && !respostaSefaz.getxMotivo1().equals("")) {
                    resposta += respostaSefaz.getxMotivo1();
                }

                JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);

                this.imprimeMensagem("Finalizado.");
                Thread.sleep(500);
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            this.panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao cancelar NFS-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /* Enviar a NFS-e */
    private void enviarNfse() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                // Provider codes 56 and 109 submit an RPS lot through recepcionarLoteRps, while
                // every other code uses gerarNfseEnvio; the code is compared as its string form.
                NfseCabecalho rps = controle.dadosNfseCabecalho(this.nfseCodigo);
                br.com.ctisistemas.nfse.modelo.NfseCabecalho nfseCabecalho = controle.montarModeloNfse(rps);

                imprimeMensagem("Enviando a NFS-e...");
                Thread.sleep(500);

                RespostaProvedor respostaProvedor = new RespostaProvedor();
                if (this.configServicoNfse.getProvedorServico().toString().equals("56")) {
                    respostaProvedor = this.servicoNfse.recepcionarLoteRps(this.configServicoNfse, respostaProvedor, nfseCabecalho);
                } else if (this.configServicoNfse.getProvedorServico().toString().equals("109")) {
                    respostaProvedor = this.servicoNfse.recepcionarLoteRps(this.configServicoNfse, respostaProvedor, nfseCabecalho);
                } else {
                    respostaProvedor = this.servicoNfse.gerarNfseEnvio(this.configServicoNfse, respostaProvedor, nfseCabecalho);
                }

                // A response that was not accepted goes to the RPS fallback in the else branch
                // instead of the result handling.
                if (respostaProvedor.isEnviada()) {
                    // The protocol is saved before the result is examined, because consultarNfse
                    // later queries the lot by this stored protocol.
                    rps.setNumeroProtocolo(respostaProvedor.getProtocoloEnvio());
                    controle.Salvar(rps);

                    // The outcomes are tested in a fixed order (processing, RPS accepted,
                    // authorized, not duplicate), so the first flag that is true decides the
                    // branch.
                    if (respostaProvedor.isProcessando()) {
                        rps.setSituacaoNfse(2);
                        controle.Salvar(rps);

                        imprimeMensagem("Lote em processamento. Consultando novamente, aguarde...");
                        Thread.sleep(500);
                        // consultarProtocoloNfse may keep asking the user and re-querying until
                        // the lot leaves processing or the user says no.
                        respostaProvedor = this.consultarProtocoloNfse(respostaProvedor, rps);
                        if (respostaProvedor.isAutorizada()) {
                            this.panelMsg.setBackground(Color.GREEN);
                            this.salvarNfseAutorizada(rps, respostaProvedor); // gravar informacoes no banco
                            this.operacaoOk = true;
                        } else if (!respostaProvedor.isDuplicidade()) {
                            this.panelMsg.setBackground(Color.RED);
                            JOptionPane.showMessageDialog(null, respostaProvedor.getMotivo1(), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                            this.operacaoOk = false;
                        }
                    } else if (respostaProvedor.isRpsAutorizado()) {
                        this.panelMsg.setBackground(Color.GREEN);
                        this.operacaoOk = true;
                        rps.setSituacaoNfse(8); // salva como RPS
                        controle.Salvar(rps);
                        imprimeMensagem(respostaProvedor.getMotivo1());
                        Thread.sleep(2000);
                    } else if (respostaProvedor.isAutorizada()) {
                        this.panelMsg.setBackground(Color.GREEN);
                        this.salvarNfseAutorizada(rps, respostaProvedor); // gravar informacoes no banco
                        this.operacaoOk = true;
                    } else if (!respostaProvedor.isDuplicidade()) {
                        this.panelMsg.setBackground(Color.RED);
                        JOptionPane.showMessageDialog(null, respostaProvedor.getMotivo1(), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        this.operacaoOk = false;
                    }

                    imprimeMensagem("Finalizado.");
                    Thread.sleep(500);
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem(respostaProvedor.getMotivo1());
                    Thread.sleep(1000);

                    String msgRps = "Deseja emitir o RPS - Recibo Provisório de Prestação de Serviços?";
                    msgRps += "\n\n";
                    msgRps += "Este recibo não é um documento fiscal e deverá obrigatoriamente ser convertido em NFS-e em 10 dias.";
                    msgRps += "\n";
                    msgRps += "Não podendo ultrapassar o dia 5 do mês subseqüente ao da prestação de serviços.";
                    msgRps += "\n\n";
                    // Answering yes stores situation 8 and reports success; answering no leaves
                    // the record untouched and operacaoOk unchanged.
                    if (JOptionPane.showConfirmDialog(null, msgRps, "Pergunta do Sistema", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        this.operacaoOk = true;
                        rps.setSituacaoNfse(8); // salva como RPS
                        this.controle.Salvar(rps);
                    }

                    imprimeMensagem("Finalizado.");
                    Thread.sleep(500);
                }
            } else {
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao enviar NFS-e.\n" + ex.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /* Enviar a NFS-e na Nota Fiscal Nacional (padrão novo) */
    private void enviarNfseNacional() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                NfseCabecalho dps = controle.dadosNfseCabecalho(this.nfseCodigo);
                // The national DPS model is built from the stored header, and its access key is
                // computed from that model and stored on it before it is sent.
                br.com.ctisistemas.dfe.nfse1.modelo.NfseCabecalho nfseCabecalho = controle.montarModeloDps(dps);
                nfseCabecalho.setVersaoAplicativo(util.Config.NOME_SISTEMA + util.Config.VERSAO_SISTEMA);
                nfseCabecalho.setChaveAcessoDps(Nfse1Util.chaveAcessoDps(nfseCabecalho));

                imprimeMensagem("Enviando a NFS-e...");
                Thread.sleep(500);

                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setNfseCabecalho(nfseCabecalho);
                // The response object carries the model into recepcionaDps and comes back with the
                // result flags, the errors and the issued XML.
                respostaSefaz = this.servicoNfseNacional.recepcionaDps(this.configServicoNfe, respostaSefaz);
                // Authorized saves everything, a non-duplicate refusal lists the errors, and a
                // duplicate only reaches "Finalizado." without changing anything.
                if (respostaSefaz.isEnviada()) {
                    if (respostaSefaz.isAutorizada()) {
                        this.panelMsg.setBackground(Color.GREEN);
                        this.salvarNfseAutorizadaNacional(dps, respostaSefaz); // gravar informacoes no banco
                        this.operacaoOk = true;
                    } else if (!respostaSefaz.isDuplicidade()) {
                        this.panelMsg.setBackground(Color.RED);
                        String msgErro = "";
                        if (respostaSefaz.getTotalErros() > 0) {
                            Map m;
                            for (Iterator iteratorErros = respostaSefaz.getListaErros().iterator(); iteratorErros.hasNext(); msgErro = msgErro + "\n") {
                                m = (Map) iteratorErros.next();
                                msgErro = msgErro + "Código: " + m.get("codigo") + "\n";
                                msgErro = msgErro + "Descrição: " + m.get("descricao") + "\n";
                                if (!m.get("complemento").equals("")) {
                                    msgErro = msgErro + "Complemento" + m.get("complemento") + "\n";
                                }
                            }
                        }

                        JOptionPane.showMessageDialog(null, msgErro, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        this.operacaoOk = false;
                    }

                    imprimeMensagem("Finalizado.");
                    Thread.sleep(500);
                } else {
                    // When the DPS was not accepted, the service reason is shown and the user is
                    // offered the RPS fallback, the same as in enviarNfse.
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem(respostaSefaz.getxMotivo1());
                    Thread.sleep(1000);

                    String msgRps = "Deseja emitir o RPS - Recibo Provisório de Prestação de Serviços?";
                    msgRps += "\n\n";
                    msgRps += "Este recibo não é um documento fiscal e deverá obrigatoriamente ser convertido em NFS-e em 10 dias.";
                    msgRps += "\n";
                    msgRps += "Não podendo ultrapassar o dia 5 do mês subseqüente ao da prestação de serviços.";
                    msgRps += "\n\n";
                    if (JOptionPane.showConfirmDialog(null, msgRps, "Pergunta do Sistema", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        this.operacaoOk = true;
                        dps.setSituacaoNfse(8); // salva como RPS
                        this.controle.Salvar(dps);
                    }

                    imprimeMensagem("Finalizado.");
                    Thread.sleep(500);
                }
            } else {
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao enviar NFS-e.\n" + ex.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /* Enviar a NFS-e na Betha Nota Fiscal Nacional (padrão 1.00) */
    private void enviarBethaNfseNacional() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                NfseCabecalho dps = controle.dadosNfseCabecalho(this.nfseCodigo);
                // Model and DPS key for provider 13 come from BethaDps100Util; the same
                // construction is repeated in consultarDpsBethaNacional so the key matches.
                br.com.ctisistemas.nfse.modelo.NfseCabecalho nfseCabecalho = controle.montarModeloDpsBethaV100(dps);
                nfseCabecalho.setVersaoAplicativo(util.Config.NOME_SISTEMA + util.Config.VERSAO_SISTEMA);
                nfseCabecalho.setChaveAcessoDps(BethaDps100Util.chaveAcessoDps(nfseCabecalho));

                imprimeMensagem("Enviando a NFS-e...");
                Thread.sleep(500);

                br.com.ctisistemas.nfse.modelo.RespostaSefaz respostaSefaz = new br.com.ctisistemas.nfse.modelo.RespostaSefaz();
                respostaSefaz.setNfseCabecalho(nfseCabecalho);

                // These changes are made on the shared configServicoNfse, so they also apply to
                // later calls made from this dialog.
                this.configServicoNfse.setSoapSslHabilitar(1); // habilita SSL
                this.configServicoNfse.setTimeoutConsultarRps(30);
                
                respostaSefaz = this.servicoDps1.recepcionaDps(this.configServicoNfse, respostaSefaz);
                // When the DPS was not accepted, only the finishing message is skipped; nothing is
                // saved and no RPS is offered.
                if (respostaSefaz.isEnviada()) {
                    // The protocol is stored only when non-empty, so an earlier stored protocol is
                    // never blanked.
                    if (respostaSefaz.getnProt() != null && !respostaSefaz.getnProt().equals("")) {
                        dps.setNumeroProtocolo(respostaSefaz.getnProt());
                        controle.Salvar(dps);
                    }

                    // Situation 2 is persisted before waiting so the record reflects the pending
                    // state even if the follow-up query fails.
                    if (respostaSefaz.isProcessando()) { // dps em processamento
                        dps.setSituacaoNfse(2);
                        controle.Salvar(dps);

                        imprimeMensagem("Lote em processamento. Consultando novamente, aguarde...");
                        // The timeout is in seconds, so 30 becomes a 30000 ms wait before the
                        // single status re-query.
                        Thread.sleep(this.configServicoNfse.getTimeoutConsultarRps() * 1000);
                        
                        // The integration type tells consultarStatusDps that this is an emission;
                        // the cancellation path uses CANCELAMENTO.
                        respostaSefaz.setBethaTipoIntegracao("EMISSAO");
                        respostaSefaz = this.servicoDps1.consultarStatusDps(this.configServicoNfse, respostaSefaz);

                        if (respostaSefaz.isAutorizada()) {
                            this.panelMsg.setBackground(Color.GREEN);
                            this.salvarNfseAutorizadaBethaNacional(dps, respostaSefaz); // gravar informacoes no banco
                            this.operacaoOk = true;
                        } else {
                            String xMotivo = "";
                            if (respostaSefaz.getxMotivo2() != null && !respostaSefaz.getxMotivo2().equals("")) {
                                xMotivo += respostaSefaz.getxMotivo2() + ".";
                                xMotivo += "\n\n";
                            }

                            if (respostaSefaz.getxMotivo1() != null && !respostaSefaz.getxMotivo1().equals("")) {
                                xMotivo += respostaSefaz.getxMotivo1();
                            }
                            JOptionPane.showMessageDialog(null, xMotivo, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                            this.operacaoOk = false;
                        }
                    } else if (respostaSefaz.isRejeitada()) {
                        this.panelMsg.setBackground(Color.RED);

                        imprimeMensagem("NFS-e rejeitada pela prefeitura...");
                        Thread.sleep(2000);

                        dps.setSituacaoNfse(4);
                        dps.setDescricaoMensagemAlerta(respostaSefaz.getxMotivo1());

                        controle.Salvar(dps);

                        String xMotivo = "";

                        if (respostaSefaz.getxMotivo2() != null && !respostaSefaz.getxMotivo2().equals("")) {
                            xMotivo += respostaSefaz.getxMotivo2() + ".";
                            xMotivo += "\n\n";
                        }

                        if (respostaSefaz.getxMotivo1() != null && !respostaSefaz.getxMotivo1().equals("")) {
                            xMotivo += respostaSefaz.getxMotivo1();
                        }

                        JOptionPane.showMessageDialog(null, xMotivo, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        // operacaoOk becomes true even on rejection, because the rejection itself
                        // was recorded.
                        this.operacaoOk = true;
                    } else if (respostaSefaz.isAutorizada()) {
                        this.panelMsg.setBackground(Color.GREEN);
                        this.salvarNfseAutorizadaBethaNacional(dps, respostaSefaz); // gravar informacoes no banco
                        this.operacaoOk = true;
                    } else if (!respostaSefaz.isDuplicidade()) {
                        this.panelMsg.setBackground(Color.RED);
                        String xMotivo = "";
                        if (respostaSefaz.getxMotivo2() != null && !respostaSefaz.getxMotivo2().equals("")) {
                            xMotivo += respostaSefaz.getxMotivo2() + ".";
                            xMotivo += "\n\n";
                        }

                        if (respostaSefaz.getxMotivo1() != null && !respostaSefaz.getxMotivo1().equals("")) {
                            xMotivo += respostaSefaz.getxMotivo1();
                        }

                        JOptionPane.showMessageDialog(null, xMotivo, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        this.operacaoOk = false;
                    }

                    imprimeMensagem("Finalizado.");
                    Thread.sleep(500);
                }
            } else {
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao enviar NFS-e.\n" + ex.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /* Consultar se o protocolo da NFS-e foi aceito, porem ainda em processamento */
    public RespostaProvedor consultarProtocoloNfse(RespostaProvedor respostaProvedor, NfseCabecalho nfseCabecalho) throws Exception {
        // The lot is looked up by the protocol already held in respostaProvedor.
        respostaProvedor = this.servicoNfse.consultarLoteRps(this.configServicoNfse, respostaProvedor);
        if (respostaProvedor.isProcessando()) {
            // Each yes answer queries again recursively, adding a stack frame; a no answer returns
            // the response that is still processing, which the caller then treats as a refusal.
            if (JOptionPane.showConfirmDialog(null, "Lote em Processamento. Consultar novamente?", "Pergunta do Sistema", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                respostaProvedor = this.consultarProtocoloNfse(respostaProvedor, nfseCabecalho);
            }
        }

        return respostaProvedor;
    }

    /* Salva as informacoes da NFS-e autorizada */
    private void salvarNfseAutorizada(NfseCabecalho nfseCabecalho, RespostaProvedor respostaProvedor) throws Exception {
        imprimeMensagem("Salvando as informações...");
        Thread.sleep(500);

        // The date must match this pattern from the start; text after the seconds is ignored by
        // parse, while a mismatch or null is swallowed and the stored date is kept.
        SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // Number and verification code are always overwritten from the response in this generic
        // path, unlike the national paths, which fill only missing values.
        nfseCabecalho.setSituacaoNfse(3); // autorizada
        nfseCabecalho.setNumeroNfse(respostaProvedor.getNumeroNfse());
        nfseCabecalho.setCodigoVerificacao(respostaProvedor.getCodigoVerificacao());
        try {
            nfseCabecalho.setDataEmissaoNfse(formatoData.parse(respostaProvedor.getDataEmissaoNfse()));
        } catch (Exception ex) {
        }
        nfseCabecalho.setCompetencia(respostaProvedor.getCompetenciaNfse());
        try {
            // A null or non-numeric replaced-NFS-e value makes parseInt throw; the catch clears it
            // on the response and the header field keeps its old value.
            nfseCabecalho.setNfseSubstituida(Integer.parseInt(respostaProvedor.getNfseSubstituida()));
        } catch (Exception ex) {
            respostaProvedor.setNfseSubstituida(null);
        }
        nfseCabecalho.setOutrasInformacoes(respostaProvedor.getOutrasInformacoesNfse());

        // The municipal tax code and the NFS-e access key are replaced only when the provider
        // returned non-blank values.
        if (respostaProvedor.getCodigoTributacaoMunicipio() != null && !respostaProvedor.getCodigoTributacaoMunicipio().trim().equals("")) {
            nfseCabecalho.getServicos().setCodigoTributacaoMunicipio(respostaProvedor.getCodigoTributacaoMunicipio());
        }

        if (respostaProvedor.getChaveAcessoNfse() != null && !respostaProvedor.getChaveAcessoNfse().trim().equals("")) {
            nfseCabecalho.setChaveAcessoNfse(respostaProvedor.getChaveAcessoNfse());
        }

        // Only when getOptanteSimplesNacional is 2 are rate, ISS and net value taken from the
        // provider, each only when greater than zero, and each copied to both the header and its
        // services.
        if (nfseCabecalho.getPrestador().getOptanteSimplesNacional() == 2) {
            if (respostaProvedor.getAliquota().compareTo(BigDecimal.ZERO) > 0) {
                nfseCabecalho.setAliquota(respostaProvedor.getAliquota());
                nfseCabecalho.getServicos().setAliquota(respostaProvedor.getAliquota());
            }
            if (respostaProvedor.getValorIss().compareTo(BigDecimal.ZERO) > 0) {
                nfseCabecalho.setValorIss(respostaProvedor.getValorIss());
                nfseCabecalho.getServicos().setValorIss(respostaProvedor.getValorIss());
            }
            if (respostaProvedor.getValorLiquidoNfse().compareTo(BigDecimal.ZERO) > 0) {
                nfseCabecalho.setValorLiquidoNfse(respostaProvedor.getValorLiquidoNfse());
                nfseCabecalho.getServicos().setValorLiquidoNfse(respostaProvedor.getValorLiquidoNfse());
            }
        }

        this.controle.Editar(nfseCabecalho);

        // Files are named after the local access key, so the XML ends up as that key plus
        // "-nfse.xml".
        String caminhoArquivo = util.Config.DIRETORIO_NFSE_XML + nfseCabecalho.getChaveAcesso();

        // The database edit happens before the file writes, so a file failure never undoes the
        // authorization record.
        this.salvaArquivos(respostaProvedor.getXml(), caminhoArquivo);
        
        try {
            // PDF generation is local, and its failures are ignored without even logging.
            this.controle.gerarPdfDanfse(nfseCabecalho);
        } catch (Exception ex) {
        }

        imprimeMensagem("Autorizado o uso da NFS-e!");
        Thread.sleep(500);
    }

    /* Salva as informacoes da NFS-e autorizada */
    private void salvarNfseAutorizadaNacional(NfseCabecalho nfseCabecalho, RespostaSefaz respostaSefaz) throws Exception {
        imprimeMensagem("Salvando as informações...");
        Thread.sleep(500);

        SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        nfseCabecalho.setSituacaoNfse(3); // autorizada
        
        // Number and NFS-e key are filled only when missing, so values already stored are never
        // replaced.
        if (nfseCabecalho.getNumeroNfse() == null) {
            nfseCabecalho.setNumeroNfse(respostaSefaz.getNumeroNfse());
        }

        if (nfseCabecalho.getChaveAcessoNfse() == null) {
            nfseCabecalho.setChaveAcessoNfse(respostaSefaz.getChNfse());
        }

        // dhProc is parsed with the same prefix pattern; failure leaves the emission date
        // unchanged.
        try {
            nfseCabecalho.setDataEmissaoNfse(formatoData.parse(respostaSefaz.getDhProc()));
        } catch (Exception ex) {
        }
        
        this.controle.Editar(nfseCabecalho);

        String caminhoArquivo = util.Config.DIRETORIO_NFSE_XML + nfseCabecalho.getChaveAcesso();

        // salvaArquivos adds the "-nfse.xml" suffix to the base path.
        this.salvaArquivos(respostaSefaz.getXmlNfse(), caminhoArquivo);

        try {
            String urlPdf = caminhoArquivo + "-nfse.pdf";
            // Reassigning the parameter only changes this local reference; the caller's response
            // object keeps its own fields.
            respostaSefaz = this.servicoNfseNacional.obterDanfse(this.configServicoNfe, respostaSefaz);

            this.salvarPdf(respostaSefaz.getRespostaArquivo(), urlPdf);
            
            File filePdf = new File(urlPdf);
            // When the downloaded PDF is missing or zero bytes long, a local DANFSE is generated
            // instead.
            if (!filePdf.exists() || filePdf.length() == 0) {
                this.controle.gerarPdfDanfse(nfseCabecalho);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The flag is set here as well as by the callers, so every path through this method
        // reports success.
        this.operacaoOk = true;
        imprimeMensagem("Autorizado o uso da NFS-e!");
        Thread.sleep(500);
    }

    /* Salva as informacoes da NFS-e autorizada na Betha Nota Fiscal Nacional (padrão 1.00) */
    private void salvarNfseAutorizadaBethaNacional(NfseCabecalho nfseCabecalho, br.com.ctisistemas.nfse.modelo.RespostaSefaz respostaSefaz) throws Exception {
        imprimeMensagem("Salvando as informações...");
        Thread.sleep(500);

        SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        nfseCabecalho.setSituacaoNfse(3); // autorizada
        
        if (nfseCabecalho.getNumeroNfse() == null) {
            nfseCabecalho.setNumeroNfse(respostaSefaz.getNumeroNfse());
        }

        if (nfseCabecalho.getChaveAcessoNfse() == null) {
            nfseCabecalho.setChaveAcessoNfse(respostaSefaz.getChNfse());
        }

        try {
            nfseCabecalho.setDataEmissaoNfse(formatoData.parse(respostaSefaz.getDhProc()));
        } catch (Exception ex) {
        }

        // The PDF link is stored only when non-empty; it is also the download fallback below.
        if (respostaSefaz.getLinkPdf() != null && !respostaSefaz.getLinkPdf().equals("")) {
            nfseCabecalho.setLinkPdf(respostaSefaz.getLinkPdf());
        }
        
        this.controle.Editar(nfseCabecalho);

        String caminhoArquivo = util.Config.DIRETORIO_NFSE_XML + nfseCabecalho.getChaveAcesso();

        // The NFS-e XML is assembled by the controller from the response and the DPS XML on it;
        // consultarDpsBethaNacional regenerates that DPS XML before querying for this reason.
        String xmlNfse = this.controle.gerarXmlNfseBethaNacional(this.configServicoNfse, respostaSefaz, respostaSefaz.getXmlDps());
        this.salvarXml(xmlNfse, caminhoArquivo + "-nfse.xml");
        
        try {
            // Local PDF generation comes first, and the provider link is downloaded only when it
            // throws.
            this.controle.gerarPdfDanfse(nfseCabecalho);
        } catch (Exception ex) {
            Biblioteca.downloadArquivo(respostaSefaz.getLinkPdf(), caminhoArquivo + "-nfse.pdf");
        }

        this.operacaoOk = true;
        imprimeMensagem("Autorizado o uso da NFS-e!");
        Thread.sleep(500);
    }

    /* Imprime a mensagem de informacao na linha */
    private void imprimeMensagem(String msg) {
        // Label updates are the only progress display and are issued from the worker thread
        // between the pauses.
        lbMensagem.setText("");
        lbMensagem.setText(msg);
    }

    /* Salvar XML */
    private void salvaArquivos(String xml, String caminhoArquivo) {
        // The directory is created before writing so the first file on a new install can be
        // written.
        Biblioteca.criarDiretorio(util.Config.DIRETORIO_NFSE_XML);
        try {
            // The path receives the "-nfse.xml" suffix; a null xml throws inside the try and is
            // only logged, leaving any existing file untouched.
            OutputStream outXml = new FileOutputStream(new File(caminhoArquivo + "-nfse.xml"));
            outXml.write(xml.getBytes(StandardCharsets.UTF_8));
            outXml.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /* Salva xml */
    private void salvarXml(String xml, String urlXml) {
        Biblioteca.criarDiretorio(util.Config.DIRETORIO_NFSE_XML);
        try {
            // Unlike salvaArquivos, the full file name comes from the caller, which lets event XML
            // files use their own names.
            OutputStream outXml = new FileOutputStream(new File(urlXml));
            outXml.write(xml.getBytes(StandardCharsets.UTF_8));
            outXml.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /* Salva o pdf */
    private void salvarPdf(InputStream inputStream, String urlPdf) {
        try {
            OutputStream outputStream = new FileOutputStream(urlPdf);
            // Copies the stream to the file in 8 KB chunks until read returns -1, then closes both
            // streams.
            byte[] buffer = new byte[8192];
            int bytesRead;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /* Salva o pdf */
    private void salvarPdf(File danfse, String caminhoArquivo) {
        try {
            // The caller passes a base path, and the "-nfse.pdf" suffix is added here before the
            // copy with overwrite enabled.
            File destino = new File(caminhoArquivo + "-nfse.pdf");
            Biblioteca.copy(danfse, destino, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* Consultar o NFS-e */
    private void consultarNfse() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Consultando a situação da NFS-e...");
                Thread.sleep(500);

                NfseCabecalho nfse = controle.dadosNfseCabecalho(nfseCodigo);

                RespostaProvedor respostaProvedor = new RespostaProvedor();
                // The lot query relies on the protocol saved by enviarNfse, so it needs a record
                // that was accepted earlier.
                respostaProvedor.setProtocoloEnvio(nfse.getNumeroProtocolo());
                
                // The lot is queried by protocol, and only an authorized result changes the
                // database; any other result only shows the provider's reason.
                respostaProvedor = this.servicoNfse.consultarLoteRps(this.configServicoNfse, respostaProvedor);

                if (respostaProvedor.isAutorizada()) {
                    this.panelMsg.setBackground(Color.GREEN);
                    this.salvarNfseAutorizada(nfse, respostaProvedor); // gravar informacoes no banco
                    this.operacaoOk = true;
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    JOptionPane.showMessageDialog(null, respostaProvedor.getMotivo1(), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    this.operacaoOk = false;
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            this.panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da NFS-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /* Consultar o NFS-e na Nota Fiscal Nacional (padrão novo) */
    private void consultarNfseNacional(String chaveAcesso) {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Consultando a situação da NFS-e...");
                Thread.sleep(500);

                NfseCabecalho dps = controle.dadosNfseCabecalho(this.nfseCodigo);

                RespostaSefaz respostaSefaz = new RespostaSefaz();
                // An empty argument means the access key stored on the record is used;
                // consultarDps passes the key the service just returned.
                if (!chaveAcesso.isEmpty()) {
                    respostaSefaz.setChNfse(chaveAcesso);
                } else {
                    respostaSefaz.setChNfse(dps.getChaveAcessoNfse());
                }
                respostaSefaz = this.servicoNfseNacional.consultarNfsePorChaveAcesso(this.configServicoNfe, respostaSefaz);
                // Authorization is saved first (situation 3), and then the cancellation event is
                // checked, which may change the same record to situation 6.
                if (respostaSefaz.isAutorizada()) {
                    // gravar informacoes no banco
                    this.panelMsg.setBackground(Color.GREEN);
                    this.salvarNfseAutorizadaNacional(dps, respostaSefaz); 
                    this.operacaoOk = true;

                    // Always checks cancellation event 101101 with sequence 1, the same one
                    // cancelarNfseNacional sends.
                    respostaSefaz.setNumeroEvento(1);
                    respostaSefaz.setTipoEvento("101101"); // 101101-cancelar
                    respostaSefaz = this.servicoNfseNacional.consultarEvento(this.configServicoNfe, respostaSefaz);
                    if (respostaSefaz.isCancelada()) {
                        // Here the sequence is appended without padding, so event 1 gives key +
                        // "101101" + "1" + "-evento.xml".
                        String urlXmlEvento = util.Config.DIRETORIO_NFSE_XML + respostaSefaz.getChNfse() + respostaSefaz.getTipoEvento() + respostaSefaz.getNumeroEvento() + "-evento.xml";
                        
                        // The event XML is unmarshalled so that the cancellation code (parsed as
                        // an integer) and the reason can be taken from the 101101 block.
                        TCEvento evento = (TCEvento) Nfse1Util.xmlEmObjeto(respostaSefaz.getXmlNfse(), TCEvento.class);
                        if (dps.getCodigoCancelamentoNfse() == null) {
                            dps.setCodigoCancelamentoNfse(Integer.parseInt(evento.getInfEvento().getPedRegEvento().getInfPedReg().getE101101().getCMotivo()));
                        }
                        if (dps.getDescricaoCancelamentoNfse() == null) {
                            dps.setDescricaoCancelamentoNfse(evento.getInfEvento().getPedRegEvento().getInfPedReg().getE101101().getXMotivo());
                        }
                        
                        // Status 2/2 and situation 6 are the same values the cancel methods store
                        // on success.
                        dps.setStatusRps(2);
                        dps.setStatusNfse(2);
                        dps.setSituacaoNfse(6);
                        this.controle.Editar(dps);
                        
                        this.salvarXml(respostaSefaz.getXmlNfse(), urlXmlEvento);
                        
                        this.imprimeMensagem("Cancelamento da NFS-e...");
                        Thread.sleep(500);
                    }
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    String msgErro = "";
                    if (respostaSefaz.getxMotivo1() != null && !respostaSefaz.getxMotivo1().equals("")) {
                        msgErro += respostaSefaz.getxMotivo1();
                    }
                    // The error list is appended after xMotivo1, one block per entry, in the same
                    // format as elsewhere.
                    if (respostaSefaz.getTotalErros() > 0) {
                        msgErro += "\n";

                        Map m;
                        for (Iterator iteratorErros = respostaSefaz.getListaErros().iterator(); iteratorErros.hasNext(); msgErro = msgErro + "\n") {
                            m = (Map) iteratorErros.next();
                            msgErro = msgErro + "Código: " + m.get("codigo") + "\n";
                            msgErro = msgErro + "Descrição: " + m.get("descricao") + "\n";
                            if (!m.get("complemento").equals("")) {
                                msgErro = msgErro + "Complemento" + m.get("complemento") + "\n";
                            }
                        }
                    }

                    JOptionPane.showMessageDialog(null, msgErro, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    this.operacaoOk = false;
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            this.panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da NFS-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /* Consultar o NFS-e na Betha Nota Fiscal Nacional (padrão 1.00) */
    private void consultarDpsBethaNacional() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Consultando a situação da NFS-e...");
                Thread.sleep(500);

                NfseCabecalho dps = this.controle.dadosNfseCabecalho(this.nfseCodigo);
                // The model and DPS key are rebuilt the same way enviarBethaNfseNacional built
                // them so the query refers to the same DPS.
                br.com.ctisistemas.nfse.modelo.NfseCabecalho nfseCabecalho = controle.montarModeloDpsBethaV100(dps);
                nfseCabecalho.setVersaoAplicativo(util.Config.NOME_SISTEMA + util.Config.VERSAO_SISTEMA);
                nfseCabecalho.setChaveAcessoDps(BethaDps100Util.chaveAcessoDps(nfseCabecalho));

                br.com.ctisistemas.nfse.modelo.RespostaSefaz respostaSefaz = new br.com.ctisistemas.nfse.modelo.RespostaSefaz();
                respostaSefaz.setNfseCabecalho(nfseCabecalho);
                // Both stored protocols are sent: the emission one for EMISSAO queries and the
                // cancellation one for CANCELAMENTO queries.
                respostaSefaz.setnProt(nfseCabecalho.getNumeroProtocolo());
                respostaSefaz.setnProtCancelamento(nfseCabecalho.getNumeroProtocoloCancelamento());

                String xmlDps = "";
                // The DPS XML is regenerated without its header for
                // salvarNfseAutorizadaBethaNacional; on failure it stays empty and the query still
                // runs.
                try {
                    xmlDps = new RecepcionarDps().gerarXmlDps(this.configServicoNfse, nfseCabecalho);
                    xmlDps = br.com.ctisistemas.nfse.util.Biblioteca.removerHeaderXml(xmlDps);
                } catch(Exception e) {
                }
                respostaSefaz.setXmlDps(xmlDps);

                this.configServicoNfse.setSoapSslHabilitar(1); // habilita SSL
                this.configServicoNfse.setTimeoutConsultarRps(30);
                // Situation 5, stored when a cancellation is still processing, switches the query
                // to the cancellation integration.
                if (dps.getSituacaoNfse() == 5) {
                    respostaSefaz.setBethaTipoIntegracao("CANCELAMENTO");
                } else {
                    respostaSefaz.setBethaTipoIntegracao("EMISSAO");
                }
                
                respostaSefaz = this.servicoDps1.consultarStatusDps(this.configServicoNfse, respostaSefaz);

                // A processing result waits timeout × 1000 ms (30 s) and re-queries once with the
                // same type; a second processing result falls to the message branch.
                if (respostaSefaz.isProcessando()) {
                    imprimeMensagem("Lote em processamento. Consultando novamente, aguarde...");
                    Thread.sleep(this.configServicoNfse.getTimeoutConsultarRps() * 1000);
                    
                    if (dps.getSituacaoNfse() == 5) {
                        respostaSefaz.setBethaTipoIntegracao("CANCELAMENTO");
                    } else {
                        respostaSefaz.setBethaTipoIntegracao("EMISSAO");
                    }
                    respostaSefaz = this.servicoDps1.consultarStatusDps(this.configServicoNfse, respostaSefaz);

                    // After the wait, cancellation is checked before authorization, so a cancelled
                    // DPS is never saved as authorized.
                    if (respostaSefaz.isCancelada()) {
                        // gravar informacoes no banco
                        this.panelMsg.setBackground(Color.GREEN);
                        
                        imprimeMensagem("Salvando as informações...");
                        Thread.sleep(500);

                        dps.setStatusRps(2);
                        dps.setStatusNfse(2);
                        dps.setSituacaoNfse(6);
                        this.controle.Editar(dps);

                        this.operacaoOk = true;

                        // When a link is returned, the PDF at the access key plus "-nfse.pdf" is
                        // replaced by the downloaded one.
                        if (respostaSefaz.getLinkPdf() != null && !respostaSefaz.getLinkPdf().equals("")) {
                            String caminhoArquivo = util.Config.DIRETORIO_NFSE_XML + dps.getChaveAcesso();
                            Biblioteca.downloadArquivo(respostaSefaz.getLinkPdf(), caminhoArquivo + "-nfse.pdf");
                        }
                        
                        imprimeMensagem("NFS-e cancelada com sucesso...");
                        Thread.sleep(1000);
                    } else if (respostaSefaz.isAutorizada()) {
                        // gravar informacoes no banco
                        this.panelMsg.setBackground(Color.GREEN);
                        this.salvarNfseAutorizadaBethaNacional(dps, respostaSefaz); 
                        this.operacaoOk = true;
                    } else {
                        String xMotivo = "";
                        if (respostaSefaz.getxMotivo2() != null && !respostaSefaz.getxMotivo2().equals("")) {
                            xMotivo += respostaSefaz.getxMotivo2() + ".";
                            xMotivo += "\n\n";
                        }

                        if (respostaSefaz.getxMotivo1() != null && !respostaSefaz.getxMotivo1().equals("")) {
                            xMotivo += respostaSefaz.getxMotivo1();
                        }
                        
                        JOptionPane.showMessageDialog(null, xMotivo, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        this.operacaoOk = false;
                    }
                } else if (respostaSefaz.isCancelada()) {
                    // gravar informacoes no banco
                    this.panelMsg.setBackground(Color.GREEN);

                    // Cancelled on the first query: the same updates and PDF download as after the
                    // wait.
                    imprimeMensagem("Salvando as informações...");
                    Thread.sleep(500);

                    dps.setStatusRps(2);
                    dps.setStatusNfse(2);
                    dps.setSituacaoNfse(6);
                    this.controle.Editar(dps);

                    this.operacaoOk = true;

                    if (respostaSefaz.getLinkPdf() != null && !respostaSefaz.getLinkPdf().equals("")) {
                        String caminhoArquivo = util.Config.DIRETORIO_NFSE_XML + dps.getChaveAcesso();
                        Biblioteca.downloadArquivo(respostaSefaz.getLinkPdf(), caminhoArquivo + "-nfse.pdf");
                    }

                    imprimeMensagem("NFS-e cancelada com sucesso...");
                    Thread.sleep(1000);
                } else if (respostaSefaz.isRejeitada()) {
                    this.panelMsg.setBackground(Color.RED);

                    imprimeMensagem("NFS-e rejeitada pela prefeitura...");
                    Thread.sleep(2000);

                    // Rejection stores situation 4 with the first reason as an alert and still
                    // sets operacaoOk true.
                    dps.setSituacaoNfse(4);
                    dps.setDescricaoMensagemAlerta(respostaSefaz.getxMotivo1());

                    controle.Salvar(dps);

                    String xMotivo = "";

                    if (respostaSefaz.getxMotivo2() != null && !respostaSefaz.getxMotivo2().equals("")) {
                        xMotivo += respostaSefaz.getxMotivo2() + ".";
                        xMotivo += "\n\n";
                    }

                    if (respostaSefaz.getxMotivo1() != null && !respostaSefaz.getxMotivo1().equals("")) {
                        xMotivo += respostaSefaz.getxMotivo1();
                    }

                    JOptionPane.showMessageDialog(null, xMotivo, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    this.operacaoOk = true;
                } else if (respostaSefaz.isAutorizada()) {
                    // gravar informacoes no banco
                    this.panelMsg.setBackground(Color.GREEN);
                    this.salvarNfseAutorizadaBethaNacional(dps, respostaSefaz);
                    this.operacaoOk = true;
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    String xMotivo = "";
                    if (respostaSefaz.getxMotivo2() != null && !respostaSefaz.getxMotivo2().equals("")) {
                        xMotivo += respostaSefaz.getxMotivo2() + ".";
                        xMotivo += "\n\n";
                    }

                    if (respostaSefaz.getxMotivo1() != null && !respostaSefaz.getxMotivo1().equals("")) {
                        xMotivo += respostaSefaz.getxMotivo1();
                    }
                    JOptionPane.showMessageDialog(null, xMotivo, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    this.operacaoOk = false;
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            this.panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da NFS-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /* Consultar o RPS */
    private void consultarRps() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Consultando a situação do RPS...");
                Thread.sleep(500);

                NfseCabecalho nfse = controle.dadosNfseCabecalho(nfseCodigo);

                RespostaProvedor respostaProvedor = new RespostaProvedor();
                respostaProvedor.setProtocoloEnvio(nfse.getNumeroProtocolo());
                // The RPS number is stored as text; a non-numeric value makes parseInt throw,
                // which ends in the error dialog.
                respostaProvedor.setNumeroRps(Integer.parseInt(nfse.getNumeroRps()));
                respostaProvedor.setSerieRps(nfse.getSerieRps());
                respostaProvedor.setTipoRps(nfse.getTipoRps());

                // The NFS-e is looked up by RPS number, series and type together with the
                // protocol, and an authorized result is saved like a lot query.
                respostaProvedor = this.servicoNfse.consultarNfsePorRps(this.configServicoNfse, respostaProvedor);

                if (respostaProvedor.isAutorizada()) {
                    this.panelMsg.setBackground(Color.GREEN);
                    this.salvarNfseAutorizada(nfse, respostaProvedor); // gravar informacoes no banco
                    this.operacaoOk = true;
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    JOptionPane.showMessageDialog(null, respostaProvedor.getMotivo1(), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    this.operacaoOk = false;
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            this.panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da NFS-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /* Consultar o DPS na Nota Fiscal Nacional (padrão novo) */
    private void consultarDps() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Consultando a situação do DPS...");
                Thread.sleep(500);

                NfseCabecalho dps = this.controle.dadosNfseCabecalho(this.nfseCodigo);
                // The DPS key is recomputed from the rebuilt model rather than read from the
                // record.
                br.com.ctisistemas.dfe.nfse1.modelo.NfseCabecalho nfseCabecalho = controle.montarModeloDps(dps);

                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setChDps(Nfse1Util.chaveAcessoDps(nfseCabecalho));

                respostaSefaz = this.servicoNfseNacional.consultarDpsPorChaveAcesso(this.configServicoNfe, respostaSefaz);
                // On authorization the NFS-e key from this response is handed to
                // consultarNfseNacional, which does the saving and the cancellation check.
                if (respostaSefaz.isAutorizada()) {
                    // gravar informacoes no banco
                    this.panelMsg.setBackground(Color.GREEN);
                    this.consultarNfseNacional(respostaSefaz.getChNfse());
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    String msgErro = "";
                    if (!respostaSefaz.getxMotivo1().equals("")) {
                        msgErro += respostaSefaz.getxMotivo1();
                    }
                    if (respostaSefaz.getTotalErros() > 0) {
                        msgErro += "\n";

                        Map m;
                        for (Iterator iteratorErros = respostaSefaz.getListaErros().iterator(); iteratorErros.hasNext(); msgErro = msgErro + "\n") {
                            m = (Map) iteratorErros.next();
                            msgErro = msgErro + "Código: " + m.get("codigo") + "\n";
                            msgErro = msgErro + "Descrição: " + m.get("descricao") + "\n";
                            if (!m.get("complemento").equals("")) {
                                msgErro = msgErro + "Complemento" + m.get("complemento") + "\n";
                            }
                        }
                    }

                    JOptionPane.showMessageDialog(null, msgErro, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    this.operacaoOk = false;
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            this.panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da NFS-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /* Consultar a situacao do lote do RPS */
    private void consultaSituacaoLoteRPS() {
        // Applies the same certificate gate as the other operations before reading the record.
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Consultando a situação do RPS...");
                Thread.sleep(500);

                NfseCabecalho nfse = controle.dadosNfseCabecalho(nfseCodigo);

                // Prestador document chosen like the emitter document in the constructor: CPF for
                // person type 1, otherwise CNPJ.
                String cpfCnpjPrestador = SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 1 ? SessaoUsuario.empresa.getCpf() : SessaoUsuario.empresa.getCnpj();
                cpfCnpjPrestador = Biblioteca.somenteNumeros(cpfCnpjPrestador);

                RespostaProvedor respostaProvedor = new RespostaProvedor();
                respostaProvedor.setProtocoloEnvio(nfse.getNumeroProtocolo());
                respostaProvedor.setNumeroRps(Integer.parseInt(nfse.getNumeroRps()));
                respostaProvedor.setSerieRps(nfse.getSerieRps());
                respostaProvedor.setTipoRps(nfse.getTipoRps());
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            this.panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da NFS-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbMensagem;
    /**
     * The background colour is the outcome signal: green on success, red on refusal, error or a
     * certificate problem.
     */
    private javax.swing.JPanel panelMsg;
    // End of variables declaration//GEN-END:variables
}
