/*
 * Runs one NFC-e operation against the Sefaz web service behind a small Swing dialog that only
 * shows progress text and colours its panel green or red. The constructor loads the NFC-e and NF-e
 * options, fills the shared Config and starts a SwingWorker. That worker picks an operation method
 * by numeric code and disposes the dialog when the method returns. Note-based operations reload
 * the stored sale through NfceControle, sign the XML, attach a QR code and, once authorized, pass
 * through salvaNfeAutorizada, whose "-nfeproc.xml" file cancellation later reads back. Outcomes
 * are reported through operacaoOk.
 */
package visao;

import br.com.ctisistemas.core.util.LogUtil;
import br.com.ctisistemas.dfe.Nfe4;
import br.com.ctisistemas.dfe.nfe4.DanfcePdf;
import br.com.ctisistemas.dfe.nfe4.GerarXmlEnvio;
import br.com.ctisistemas.dfe.nfe4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TEnviNFe;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNFe;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TProtNFe;
import br.com.ctisistemas.dfe.nfe4.schema.procNFe.TNfeProc;
import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.com.ctisistemas.dfe.util.Config;
import br.com.ctisistemas.dfe.util.NfceUrlWebService;
import br.com.ctisistemas.dfe.util.NfceUtil;
import br.com.ctisistemas.dfe.util.NfeUtil;

import controle.EtiquetasFormatoPapelControle;
import controle.NfceControle;
import controle.NfeControle;
import controle.NfeInutilizaNumeroControle;
import controle.OpcoesControle;

import java.nio.charset.StandardCharsets;
import java.awt.Color;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import modelo.EtiquetaFormatoPapel;
import modelo.NfceConfiguracao;
import modelo.NfeCabecalho;
import modelo.NfeConfiguracao;
import modelo.NfeNumeroInutilizado;

import org.apache.commons.lang3.StringUtils;

import util.Biblioteca;
import util.PrintPdf;
import util.SessaoUsuario;

/**
 * The only controls are a message label and its panel. All work happens in the worker started from
 * the constructor, and the window goes away only through that worker's done().
 */
public class NfceSituacao extends javax.swing.JDialog {
    
    /**
     * Web-service settings built once in the constructor and passed to every Sefaz call, QR-code
     * helper and DANFCE generator. inutilizaNfce also writes the number range and series into it
     * before calling the service.
     */
    private Config configServicoNfe;
    /**
     * Every request to the Sefaz in this class goes through this object: autorização, protocol and
     * receipt queries, cancelamento, inutilização and service status.
     */
    private Nfe4 servicoNfe;
    private NfceControle controle;
    /**
     * Range and series used only by inutilizaNfce, supplied through the setters at the end of the
     * class.
     */
    private String numeroInicial;
    private String numeroFinal;
    private String serie;    
    private NfceConfiguracao nfceConfiguracao;
    private NfeConfiguracao nfeConfiguracao;
    /**
     * Reason text sent with cancellation and inutilização; inutilização also stores it as the
     * observation of the saved NfeNumeroInutilizado.
     */
    private String justificativa;
    private Integer pessoaTipo;
    private String cpfCnpj;
    private String estado;    
    /**
     * Code given to realizaOperacao: 4 emits, 6 cancels, 7 voids a number range, 8 sends a
     * contingency note, 9 checks service status, 10 re-sends and 11 consults. Any other value does
     * nothing and the dialog just closes.
     */
    private int operacao;
    /**
     * Key of the stored NFC-e header that every note-based operation loads through
     * controle.dadosNfce. Inutilização and service status do not read it.
     */
    private int nfeCabecalhoCodigo;
    /**
     * Set by the operation methods. It stays false when a method returns early because of an
     * expired or missing certificate, or fails before reaching an outcome.
     */
    private boolean operacaoOk = false;
    /**
     * Holds the inutilização response whether or not the range was voided; no other operation
     * writes it.
     */
    private RespostaSefaz respostaSefazNfe;
    /**
     * Static, so shared by every instance and overwritten by each constructor call with the CSC id
     * and code from the NFC-e options. Both QR-code helpers read these values.
     */
    public static String idToken;
    public static String valorToken;
   
    /**
     * Reports operacaoOk as left by the operation that ran.
     */
    public boolean getOperacaoOk() {
        return this.operacaoOk;
    }
    
    /**
     * Construction starts the operation itself. Options and Config are filled first because the
     * worker launched at the end reads them as soon as it runs.
     */
    public NfceSituacao(java.awt.Frame parent, boolean modal, int operacao, String justificativa, int nfeCabecalhoCodigo) {
        super(parent, modal);
        initComponents();
        // Two separate OpcoesControle instances are used. The NFC-e options supply CSC, paper
        // format, printer and contingency data; of the NF-e options only the web-service
        // environment is used here.
        this.nfceConfiguracao = new OpcoesControle().dadosOpcoesNfce();
        this.nfeConfiguracao = new OpcoesControle().dadosOpcoesNfe();
        this.idToken = nfceConfiguracao.getNfceIdCsc();
        this.valorToken = nfceConfiguracao.getNfceCodigoCsc();
        this.operacao = operacao;
        this.justificativa = justificativa;
        this.nfeCabecalhoCodigo = nfeCabecalhoCodigo;
       
        try {
            // A failure to initialise the certificate is only logged and construction continues.
            // Each operation then checks getCarregado and getValido on the session certificate
            // before calling the service.
            CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
        } catch (Exception e) {
            LogUtil.getInstance().getLogger(this).error(e.getMessage(), e);
        }
        
        //configura o Certificado
        this.configServicoNfe = new Config();
        this.configServicoNfe.setCertificadoUtil(SessaoUsuario.certificado);
        this.configServicoNfe.setAmbiente(nfeConfiguracao.getWebserviceAmbiente());
        // IndSinc "1" is not changed anywhere else in this class. So wherever the code tests
        // getIndSinc().equals("0"), the receipt branch is skipped and the protocol query by access
        // key is used.
        this.configServicoNfe.setIndSinc("1");
        this.configServicoNfe.setCodigoUf(SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge());
        this.configServicoNfe.setSiglaUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
        // The same model code is what inutilizaNfce records as the model of a voided number range.
        this.configServicoNfe.setModelo("65");
        // Person-type code 1 selects the company's CPF and any other code its CNPJ. somenteNumeros
        // strips the formatting so only digits are sent.
        this.configServicoNfe.setCpfCnpj(SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 1 ? Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCpf()) : Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()));
        this.configServicoNfe.setShCnpj("00000000000000");  //informar o CNPJ da software house (melhor definir nas configurações globais da NFe
        this.configServicoNfe.setShContato("EMPRESA EXEMPLO LTDA");
        this.configServicoNfe.setShEmail("CONTATO@EMPRESA.EXAMPLE");
        this.configServicoNfe.setShFone("0000000000");
        this.configServicoNfe.setDebug(true);
        this.configServicoNfe.setValidarSchema(true);
        // Schema validation is switched on with the application's NF-e schema directory as the
        // source of the schema files.
        this.configServicoNfe.setSchema(util.Config.DIRETORIO_SCHEMA_NFE);
        this.configServicoNfe.setProxyServidor(SessaoUsuario.opcoesSistema.getProxyServidor());
        this.configServicoNfe.setProxyPorta(SessaoUsuario.opcoesSistema.getProxyPorta());
        this.configServicoNfe.setProxyUsuario(SessaoUsuario.opcoesSistema.getProxyUsuario());
        this.configServicoNfe.setProxySenha(SessaoUsuario.opcoesSistema.getProxySenha());
        this.configServicoNfe.setTimeoutConexao(30);   //tempo de timeout para abortar conexão                
        
        // controle must exist before realizaOperacao, since every operation method uses it to load
        // or save the note.
        this.controle = new NfceControle();        
        // Clears the "Gerando a NFC-e..." text set by initComponents, so the label stays empty
        // until the operation posts its first message.
        this.lbMensagem.setText("");
        try {
            // Only the scheduling runs inside this try. Errors thrown while the operation runs are
            // handled inside the worker.
            realizaOperacao(this.operacao);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Runs the selected operation on a SwingWorker thread. An exception escaping an operation
     * method is printed and shown in an error dialog. done() then disposes the dialog whether the
     * operation succeeded, failed or matched no case.
     */
    private void realizaOperacao(int opcao) throws Exception {
        SwingWorker swingWorker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                try {
                    switch (opcao) {
                        case 4:
                            enviarNfce();
                            break;                      
                        case 6: //cancelar nfe
                            cancelaNfce();
                            break;
                        case 7: //inutilizar nfe
                            inutilizaNfce();
                            break;                        
                        case 8: //enviar contingencia
                            enviarNfceContingencia();
                            break;
                        case 9: //status serviço
                            statusServico();
                            break;
                        case 10:
                            reenviarNfce();
                            break;
                        case 11:
                            consultaNfce();
                            break;
                        // Codes without a case go straight to return null, and done() closes the
                        // dialog at once.
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Erro ao realizar operação com a NFC-e.\n" + ex.getMessage(), "Erro do sistema", JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }

            @Override
            protected void done() {
                // SwingWorker runs done on the event dispatch thread after doInBackground returns,
                // so the dialog closes only after the operation's last message and sleep.
                dispose();
            }
        };
        swingWorker.execute();
    }    

    /**
     * Builds the message window: an undecorated 750x80 dialog centred on screen. It holds one
     * panel with a 4-pixel black border and a bold 30-point label that fills the panel.
     */
    private void initComponents() {

        panelMsg = new javax.swing.JPanel();
        lbMensagem = new javax.swing.JLabel();

        // With DO_NOTHING_ON_CLOSE and no title bar, the window cannot be closed by the user. It
        // closes only through dispose in the worker's done().
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        getContentPane().setLayout(new java.awt.CardLayout());

        panelMsg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 4));

        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        jPanel1Layout.columnWidths = new int[] {0};
        jPanel1Layout.rowHeights = new int[] {0};
        panelMsg.setLayout(jPanel1Layout);

        // The label's background has alpha 0, so the colour the operations set on panelMsg shows
        // through behind the text.
        lbMensagem.setBackground(new java.awt.Color(255, 255, 255, 0));
        lbMensagem.setFont(new java.awt.Font("Arial", 1, 30)); // NOI18N
        lbMensagem.setText("Gerando a NFC-e...");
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

        setSize(new java.awt.Dimension(750, 80));
        setLocationRelativeTo(null);
    }

    /**
     * Emits a new NFC-e. It loads the stored sale, stamps the current time, builds the access key
     * and check digit, generates the signed XML with an online QR code and sends it for
     * authorization. An authorized or duplicate answer is saved and printed. If the send fails and
     * a follow-up query still finds no note, the note is reissued offline with emission type 9,
     * printed and stored as pending.
     */
    private void enviarNfce() {
        try {
            // Every operation method opens with this certificate guard. An expired certificate
            // shows a red message for three seconds and returns, leaving operacaoOk false.
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                NfeCabecalho vendaAtual = controle.dadosNfce(this.nfeCabecalhoCodigo);
                //busca os dados do emitente para a venda atual
                vendaAtual = new NfeControle().adicionarNfeEmitente(vendaAtual);
                // Reloaded: the groups added above are stored, but that instance lacks their codes.
                vendaAtual = this.controle.dadosNfce(this.nfeCabecalhoCodigo);
                //Gerar a chave de acesso da NFC-e
                SimpleDateFormat formatoAno = new SimpleDateFormat("yy");
                // Two-digit year and month of the emission time form the date part of the key. The
                // same formatters are reused when the contingency key is rebuilt, so both keys
                // carry the same year and month.
                SimpleDateFormat formatoMes = new SimpleDateFormat("MM");
                NfceUrlWebService ws = new NfceUrlWebService();
                ws.setAmbiente(String.valueOf(this.configServicoNfe.getAmbiente()));
                ws.setUf(this.configServicoNfe.getSiglaUf());
                Date dataAtual = new Date();

                // Emission and entry/exit time are both set to the current moment before the key
                // is built, because the key's year and month come from getDataHoraEmissao.
                vendaAtual.setDataHoraEmissao(dataAtual);
                vendaAtual.setDataHoraEntradaSaida(dataAtual);
                // The key parts, in order, are: the state's IBGE code, yy, MM, the company's CNPJ
                // digits, model, series, number, emission type and the numeric code. They are
                // concatenated exactly as returned, with no padding added here.
                vendaAtual.setChaveAcesso("" + SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge()
                        + formatoAno.format(vendaAtual.getDataHoraEmissao())
                        + formatoMes.format(vendaAtual.getDataHoraEmissao())
                        + Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj())
                        + vendaAtual.getCodigoModelo()
                        + vendaAtual.getSerie()
                        + vendaAtual.getNumero()
                        + vendaAtual.getTipoEmissao()
                        + vendaAtual.getCodigoNumerico());
                // The check digit is modulo11 of the key without it and is stored separately.
                // Every place that needs the full key appends it as chave + digito, for example
                // Sefaz requests and file names.
                vendaAtual.setDigitoChaveAcesso(Biblioteca.modulo11(vendaAtual.getChaveAcesso()).toString());

                // The library model is built from the reloaded header, so it carries the key,
                // times and emitter set above.
                br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfeModelo = this.controle.montarModeloNfce(vendaAtual);
                imprimeMensagem("Gerando a NFC-e...");
                // gerarXmlNfce returns the envelope with the note already signed. The code below
                // always works on the first note of the envelope, get(0).
                TEnviNFe enviNFe = new GerarXmlEnvio().gerarXmlNfce(this.configServicoNfe, nfeModelo);
                String digestValue = Base64.getEncoder().encodeToString(enviNFe.getNFe().get(0).getSignature().getSignedInfo().getReference().getDigestValue());
                //gera o qrCode qrCode
                String qrCode = geraQrCodeOnline(vendaAtual);
                // The supplementary block holds the QR-code URL inside a CDATA section, so
                // characters in its query string are not parsed as XML, plus the consultation URL
                // for the state and environment. It is attached after the XML has been generated
                // and signed.
                TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
                infNFeSupl.setQrCode("<![CDATA[" + qrCode + "]]>");
                infNFeSupl.setUrlChave(ws.consultaNFCe());
                enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);
                //envia o XML para a sefaz
                imprimeMensagem("Enviando a NFC-e...");
                // The request object carries the envelope, full key and model into autorizacao.
                // The object returned by the service then replaces it as the answer.
                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setEnviNFe(enviNFe);
                respostaSefaz.setChNfe(vendaAtual.getChaveAcesso() + vendaAtual.getDigitoChaveAcesso());
                respostaSefaz.setNfeCabecalho(nfeModelo);
                respostaSefaz = this.servicoNfe.autorizacao(this.configServicoNfe, respostaSefaz);
                // isEnviada chooses between the normal flow and the fallback below. When the note
                // was sent, the receipt number is saved first, so a later contingency send or
                // re-send can use it even if the rest fails.
                if (respostaSefaz.isEnviada()) {
                    vendaAtual.setReciboEnvio(respostaSefaz.getnRec());
                    this.controle.Salvar(vendaAtual);
                    // While the batch is still processing, status 4 is saved before querying
                    // again. The query helpers keep asking the user whether to retry as long as
                    // the answer stays in processing.
                    if (respostaSefaz.isProcessando()) {
                        vendaAtual.setStatusNota(4);   //em processamento
                        this.controle.Salvar(vendaAtual);
                        imprimeMensagem("Lote em processamento. Consultando novamente, aguarde...");
                        //consulta o número do Recibo
                        if (this.configServicoNfe.getIndSinc().equals("0") && vendaAtual.getReciboEnvio() != null) {
                            respostaSefaz = this.consultarReciboNfe(respostaSefaz);
                        } else {
                            respostaSefaz = this.consultarProtocoloNfe(respostaSefaz);
                        }
                        //verifica se o lote foi Autorizado
                        if (respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                            // A duplicate answer is handled like an authorization: the note is
                            // saved as authorized, the DANFCE printed and operacaoOk set. A
                            // printing error only shows a dialog and does not undo the saved
                            // state.
                            this.panelMsg.setBackground(Color.GREEN);
                            //organiza o xml e grava os dados da NF-e
                            this.salvaNfeAutorizada(vendaAtual, respostaSefaz);
                            //imprime o danfe
                            try {
                                imprimeMensagem("Imprimindo o DANFCE...");
                                // The printed nfeProc XML is taken from the response map, the same
                                // text salvaNfeAutorizada has just written to disk.
                                imprimeDanfe((String) respostaSefaz.getMap().get("xmlProcNfe"), qrCode, vendaAtual);
                            } catch (Exception e) {
                                e.printStackTrace();
                                JOptionPane.showMessageDialog(null, "Erro ao imprimir o DANFCE.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
                            }
                            operacaoOk = true;
                        } else {
                            this.panelMsg.setBackground(Color.RED);
                            // A rejection after processing resets the status to 0 and shows the
                            // service's xMotivo from the response map.
                            vendaAtual.setStatusNota(0);           //sem status
                            this.controle.Salvar(vendaAtual);
                            JOptionPane.showMessageDialog(null, respostaSefaz.getMap().get("xMotivo"), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                            operacaoOk = false;
                        }
                        
                    } else {
                        if (respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                            this.panelMsg.setBackground(Color.GREEN);
                            //organiza o xml e grava os dados da NF-e
                            this.salvaNfeAutorizada(vendaAtual, respostaSefaz);
                            //imprime o danfe
                            try {
                                imprimeMensagem("Imprimindo o DANFCE...");
                                imprimeDanfe((String) respostaSefaz.getMap().get("xmlProcNfe"), qrCode, vendaAtual);
                            } catch (Exception e) {
                                e.printStackTrace();
                                JOptionPane.showMessageDialog(null, "Erro ao imprimir o DANFCE.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
                            }
                            operacaoOk = true;
                        } else {
                            this.panelMsg.setBackground(Color.RED);
                            // A rejection on the direct answer shows xMotivo1 followed by the
                            // map's xMotivo when present. The stored status stays as saved
                            // together with the receipt above.
                            JOptionPane.showMessageDialog(null, respostaSefaz.getxMotivo1() + ". " + (respostaSefaz.getMap().get("xMotivo") != null ? respostaSefaz.getMap().get("xMotivo") : ""), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                            operacaoOk = false;
                        }
                    }                    
                    imprimeMensagem("Finalizado.");
                } else {
                    // The send did not go through. After three seconds the protocol is queried by
                    // key, to learn whether the note reached the Sefaz anyway.
                    Thread.sleep(3000);
                    RespostaSefaz respostaSefaz1 = this.servicoNfe.consultaProtocolo(this.configServicoNfe, respostaSefaz);                    
                    // Contingency starts when this query also fails or returns cStat 217. Any
                    // other answer ends the method without changing the note, leaving operacaoOk
                    // false, and the dialog simply closes.
                    if (!respostaSefaz1.isEnviada() || respostaSefaz1.getcStat().equals("217")) {
                        //emitir em contingencia OFF-line
                        this.panelMsg.setBackground(Color.RED);
                        // The red message shows the failure reason from the original send
                        // response, not from the follow-up query.
                        imprimeMensagem(respostaSefaz.getxMotivo1());
                        Thread.sleep(1000);
                        imprimeMensagem("Emitindo em Contingência off-line...");
                        Thread.sleep(2000);
                        //gera a chave de acesso
                        vendaAtual.setTipoEmissao(9);
                        //Gerar a chave de acesso da NFC-e
                        vendaAtual.setChaveAcesso("" + SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge()
                                + formatoAno.format(vendaAtual.getDataHoraEmissao())
                                + formatoMes.format(vendaAtual.getDataHoraEmissao())
                                + Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj())
                                + vendaAtual.getCodigoModelo()
                                + vendaAtual.getSerie()
                                + vendaAtual.getNumero()
                                + vendaAtual.getTipoEmissao()
                                + vendaAtual.getCodigoNumerico());
                        // With emission type 9 in the key, the key differs from the one first
                        // sent, so the check digit is recomputed. The date part is unchanged
                        // because the emission time was not reset.
                        vendaAtual.setDigitoChaveAcesso(Biblioteca.modulo11(vendaAtual.getChaveAcesso()).toString());
                        
                        // A contingency entry time and reason set in the NFC-e options take
                        // priority. Otherwise the emission time and a fixed reason are used.
                        if (nfceConfiguracao.getDataHoraContingencia() != null) {
                            vendaAtual.setDataEntradaContingencia(nfceConfiguracao.getDataHoraContingencia());
                            vendaAtual.setJustificativaContingencia(nfceConfiguracao.getJustificativaContingencia());
                        } else {
                            vendaAtual.setDataEntradaContingencia(vendaAtual.getDataHoraEmissao());
                            vendaAtual.setJustificativaContingencia("Contingencia off-line da NFC-e");
                        }
                        
                        //gera a NFC-e e obtém o digestValue
                        imprimeMensagem("Gerando a NFC-e...");
                        // The model is rebuilt so the XML carries the contingency key, type and entry time.
                        nfeModelo = this.controle.montarModeloNfce(vendaAtual);
                        // The contingency XML gets a new signature, and the offline QR code must
                        // carry its digest. That is why QR generation comes after this step.
                        TEnviNFe enviNFe1 = new GerarXmlEnvio().gerarXmlNfce(this.configServicoNfe, nfeModelo);
                        String digestValue1 = Base64.getEncoder().encodeToString(enviNFe1.getNFe().get(0).getSignature().getSignedInfo().getReference().getDigestValue());
                        //gera o qrCode qrCode
                        String qrCode1 = geraQrCodeOffline(digestValue1, vendaAtual);
                        //escreve as informações do QrCode
                        TNFe.InfNFeSupl infNFeSupl1 = new TNFe.InfNFeSupl();
                        infNFeSupl1.setQrCode("<![CDATA[" + qrCode1 + "]]>");
                        infNFeSupl1.setUrlChave(ws.consultaNFCe());
                        enviNFe1.getNFe().get(0).setInfNFeSupl(infNFeSupl1);
                        imprimeMensagem("Salvando as informações...");
                        // Offline there is no protocol, so an empty protNFe, with every field
                        // blank, is combined with the envelope by criaNfeProc. This only gives
                        // imprimeDanfe the nfeProc XML it parses.
                        TProtNFe protNFe = new TProtNFe();
                        TProtNFe.InfProt infProt = new TProtNFe.InfProt();
                        infProt.setTpAmb("");
                        infProt.setVerAplic("");
                        infProt.setChNFe("");
                        infProt.setDhRecbto("");
                        infProt.setNProt("");
                        infProt.setDigVal("".getBytes());
                        infProt.setCStat("");
                        infProt.setXMotivo("");
                        infProt.setCMsg("");
                        infProt.setXMsg("");
                        protNFe.setInfProt(infProt);
                        String xmlProcNfe = NfeUtil.criaNfeProc(enviNFe1, protNFe);
                        //imprime o danfe
                        try {
                            imprimeMensagem("Imprimindo o DANFCE...");
                            imprimeDanfe(xmlProcNfe, qrCode1, vendaAtual);
                        } catch (Exception e) {
                            e.printStackTrace();
                            JOptionPane.showMessageDialog(null, "Erro ao imprimir o DANFCE.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
                        }
                        //salva os dados
                        vendaAtual.setStatusNota(1);           //pendente
                        // The note is printed before it is saved, so a print error does not stop
                        // the save. Status 1 is the pending value that consultaNfce checks;
                        // operacaoOk is true even though the note is not yet authorized.
                        this.controle.Salvar(vendaAtual);
                        operacaoOk = true;
                        imprimeMensagem("Finalizado.");
                        
                    }
                    
                }
            } else {
                // Reached when no certificate is loaded; nothing is sent.
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }

        } catch (Exception e) {
            this.panelMsg.setBackground(Color.RED);
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao enviar a NFC-e.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
       
    /**
     * Asks the Sefaz to void the number range numeroInicial to numeroFinal of the set series, with
     * the given reason. On success it records the range with the returned protocol through
     * NfeInutilizaNumeroControle and stores the response XML in the XML directory. On refusal it
     * only turns the panel red. In both cases the response is kept for getRespostaSefazNfe.
     */
    private void inutilizaNfce() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                try {                    
                    imprimeMensagem("Enviando a inutilização...");

                    // The range and series are written into the shared Config, not into the
                    // request object, so the service reads them from the configuration.
                    configServicoNfe.setNumeroInicial(Integer.parseInt(this.numeroInicial));
                    configServicoNfe.setNumeroFinal(Integer.parseInt(this.numeroFinal));
                    configServicoNfe.setSerie(this.serie);
                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    respostaSefaz.setJustificativa(this.justificativa);
                    respostaSefaz = this.servicoNfe.inutilizacao(this.configServicoNfe, respostaSefaz);
                    if (respostaSefaz.isInutilizada()) {
                        this.panelMsg.setBackground(Color.GREEN);
                        this.respostaSefazNfe = respostaSefaz;
                        operacaoOk = true;
                        // The record keeps the same range, the environment and model taken from
                        // Config, the justification as observation and the Sefaz protocol number.
                        NfeNumeroInutilizado nroInut = new NfeNumeroInutilizado();
                        nroInut.setDataInutilizacao(new Date());
                        nroInut.setNumeroInicial(Integer.parseInt(numeroInicial));
                        nroInut.setNumeroFinal(Integer.parseInt(numeroFinal));
                        nroInut.setAmbiente(this.configServicoNfe.getAmbiente());
                        nroInut.setObservacao(justificativa);
                        nroInut.setSerie(serie);
                        nroInut.setCodigoModelo(this.configServicoNfe.getModelo());
                        nroInut.setProtocolo(respostaSefaz.getnProt());
                        new NfeInutilizaNumeroControle().Salvar(nroInut);
                        // The file is named after the returned protocol number with the suffix
                        // "-procInutNfe.xml", so each successful inutilização writes its own file.
                        String urlArquivo = util.Config.DIRETORIO_ARQUIVOS_XML + respostaSefaz.getnProt() + "-procInutNfe.xml";
                        Biblioteca.criarDiretorio(util.Config.DIRETORIO_ARQUIVOS_XML);
                        Biblioteca.salvarArquivo(urlArquivo, respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));
                    } else {
                        // No dialog is shown on refusal. The reason is available only through
                        // getRespostaSefazNfe.
                        this.panelMsg.setBackground(Color.RED);
                        this.respostaSefazNfe = respostaSefaz;
                        operacaoOk = false;
                    }

                } catch (Exception e) {
                    this.panelMsg.setBackground(Color.RED);
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao inutilizar a NF-e." + "\n" + e.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Cancels an authorized NFC-e. The authorization protocol is taken from the stored header or,
     * failing that, from the "-nfeproc.xml" file that salvaNfeAutorizada wrote under the same
     * key-based path. With a protocol the cancellation is sent, and on success the event XML is
     * saved and the header updated. Without any protocol nothing is sent or shown, and the dialog
     * just closes.
     */
    private void cancelaNfce() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                //Recupera a NFC-e
                NfeCabecalho nfeCabecalho = this.controle.dadosNfce(this.nfeCabecalhoCodigo);
                nfeCabecalho = new NfeControle().adicionarNfeEmitente(nfeCabecalho);
                // Reloaded: the groups added above are stored, but that instance lacks their codes.
                nfeCabecalho = this.controle.dadosNfce(this.nfeCabecalhoCodigo);
                // Base path shared with salvaNfeAutorizada and salvarPdf: the XML directory plus
                // key plus check digit. Suffixes such as "-nfeproc.xml" or "-nfeCanc.xml" select
                // the file.
                String urlArquivo = util.Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso();
                imprimeMensagem("Recuperando número do protocolo...");
                String nroProtocolo = "";
                if (nfeCabecalho.getProtocoloAutorizacao() != null) {
                    nroProtocolo = nfeCabecalho.getProtocoloAutorizacao();
                } else {
                    //Recupera o numero do protocolo pelo arquivo -nfeProc.xml
                    String fileXml = "";
                    TNfeProc nfeProc = null;
                    try {
                        // Any failure reading or parsing the file is swallowed and leaves
                        // nroProtocolo empty, which skips the cancellation below.
                        fileXml = Biblioteca.lerArquivo(urlArquivo + "-nfeproc.xml");
                        nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(fileXml, TNfeProc.class);
                        nroProtocolo = nfeProc.getProtNFe().getInfProt().getNProt();
                    } catch (Exception e) {

                    }

                }
                if (!nroProtocolo.equals("")) {
                    imprimeMensagem("Enviando o cancelamento...");
                    //Cancela a NF-e na Sefaz
                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    respostaSefaz.setChNfe(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso());
                    respostaSefaz.setnProt(nroProtocolo);
                    respostaSefaz.setJustificativa(justificativa);
                    respostaSefaz = this.servicoNfe.cancelamento(configServicoNfe, respostaSefaz);
                    String resposta = "";
                    if (respostaSefaz.isCancelada()) {
                        this.panelMsg.setBackground(Color.GREEN);
                        imprimeMensagem("Salvando as informações...");
                        // The cancellation XML is written next to the authorized XML. Status 6 and
                        // SincApp 0 are then stored through Editar.
                        Biblioteca.salvarArquivo(urlArquivo + "-nfeCanc.xml", respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));
                        nfeCabecalho.setStatusNota(6);
                        nfeCabecalho.setSincApp(0); //não sincronizada
                        this.controle.Editar(nfeCabecalho);
                        operacaoOk = true;
                        resposta += "NF-e Cancelada com sucesso.";
                    } else {
                        this.panelMsg.setBackground(Color.RED);
                        operacaoOk = false;
                        resposta += "A NF-e NÃO foi cancelada.";
                    }

                    // Both reasons the response carries are appended on new lines when present, so
                    // the dialog shows the result line followed by the Sefaz messages.
                    if (respostaSefaz.getxMotivo1() != null) {
                        resposta += "\n" + respostaSefaz.getxMotivo1();
                    }
                    if (respostaSefaz.getxMotivo2() != null) {
                        resposta += "\n" + respostaSefaz.getxMotivo2();
                    }
                    JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    imprimeMensagem("Finalizado.");
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            this.panelMsg.setBackground(Color.RED);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao cancelar NF-e." + "\n" + e.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Sends a note that was stored by the offline path. It first queries the stored key. Only if
     * that query fails or returns cStat 217 does it regenerate the XML from the stored data and
     * send it for authorization. Any other query answer ends the method without a message.
     */
    private void enviarNfceContingencia(){
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                
                NfeCabecalho nfce = this.controle.dadosNfce(this.nfeCabecalhoCodigo);
                //busca os dados do emitente para a venda atual
                nfce = new NfeControle().adicionarNfeEmitente(nfce);
                // Reloaded: the groups added above are stored, but that instance lacks their codes.
                nfce = this.controle.dadosNfce(this.nfeCabecalhoCodigo);
                // The model is built from the stored header without changing key, emission type or
                // times, so the XML is sent under the key already stored and printed.
                br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfeModelo = this.controle.montarModeloNfce(nfce);
                RespostaSefaz respostaSefaz1 = new RespostaSefaz();
                respostaSefaz1.setChNfe(nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso());
                respostaSefaz1.setnRec(nfce.getReciboEnvio());
                // With IndSinc "1" from the constructor this takes the protocol query. The receipt
                // query is used only when IndSinc is "0" and a receipt number is stored.
                if (this.configServicoNfe.getIndSinc().equals("0") && nfce.getReciboEnvio() != null) {
                    respostaSefaz1 = this.consultarReciboNfe(respostaSefaz1);
                } else {
                    respostaSefaz1 = this.consultarProtocoloNfe(respostaSefaz1);
                }

                if (!respostaSefaz1.isEnviada() || respostaSefaz1.getcStat().equals("217")) {

                    NfceUrlWebService ws = new NfceUrlWebService();
                    ws.setAmbiente(String.valueOf(this.configServicoNfe.getAmbiente()));
                    ws.setUf(this.configServicoNfe.getSiglaUf());

                    //enviar em contingencia OFF-line
                    imprimeMensagem("Gerando a NFC-e...");
                    // A fresh signature is made here. The offline QR code is computed from its
                    // digest together with the stored emission day and total.
                    TEnviNFe enviNFe = new GerarXmlEnvio().gerarXmlNfce(this.configServicoNfe, nfeModelo);
                    String digestValue = Base64.getEncoder().encodeToString(enviNFe.getNFe().get(0).getSignature().getSignedInfo().getReference().getDigestValue());
                    //gera o qrCode qrCode
                    String qrCode = geraQrCodeOffline(digestValue, nfce);
                    TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
                    infNFeSupl.setQrCode("<![CDATA[" + qrCode + "]]>");
                    infNFeSupl.setUrlChave(ws.consultaNFCe());
                    enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);
                    //envia o XML para a sefaz
                    imprimeMensagem("Enviando a NFC-e...");
                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    respostaSefaz.setEnviNFe(enviNFe);
                    respostaSefaz.setChNfe(nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso());
                    respostaSefaz.setNfeCabecalho(nfeModelo);
                    respostaSefaz = this.servicoNfe.autorizacao(this.configServicoNfe, respostaSefaz);
                    // The receipt is set on the header but persisted only by a later Editar. The
                    // processing branch and salvaNfeAutorizada call Editar; the direct rejection
                    // does not.
                    if (respostaSefaz.isEnviada()) {
                        nfce.setReciboEnvio(respostaSefaz.getnRec());
                        if (respostaSefaz.isProcessando()) {
                            nfce.setStatusNota(4);   //em processamento
                            this.controle.Editar(nfce);
                            imprimeMensagem("Lote em processamento. Consultando novamente, aguarde...");
                            //consulta o número do Recibo
                            if (this.configServicoNfe.getIndSinc().equals("0") && nfce.getReciboEnvio() != null) {
                                respostaSefaz = this.consultarReciboNfe(respostaSefaz);
                            } else {
                                respostaSefaz = this.consultarProtocoloNfe(respostaSefaz);
                            }
                            //verifica se o lote foi Autorizado
                            if (respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                                this.panelMsg.setBackground(Color.GREEN);
                                //organiza o xml e grava os dados da NF-e
                                this.salvaNfeAutorizada(nfce, respostaSefaz);
                                this.operacaoOk = true;

                            } else {
                                this.panelMsg.setBackground(Color.RED);
                                // A rejection after processing puts the status back to 1, the
                                // pending value the offline path stores.
                                nfce.setStatusNota(1);           //reseta o status
                                this.controle.Editar(nfce);
                                JOptionPane.showMessageDialog(null, respostaSefaz.getMap().get("xMotivo"), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                                operacaoOk = false;
                            }
                        } else {
                            if (respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                                this.panelMsg.setBackground(Color.GREEN);
                                //organiza o xml e grava os dados da NF-e
                                this.salvaNfeAutorizada(nfce, respostaSefaz);
                                operacaoOk = true;
                            } else {
                                this.panelMsg.setBackground(Color.RED);
                                JOptionPane.showMessageDialog(null, respostaSefaz.getxMotivo1() + ". " + (respostaSefaz.getMap().get("xMotivo") != null ? respostaSefaz.getMap().get("xMotivo") : ""), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                                operacaoOk = false;
                            }
                        }
                        imprimeMensagem("Finalizado.");
                    } else {
                        // Reached when the authorization request itself fails; the note keeps its
                        // stored status.
                        this.panelMsg.setBackground(Color.RED);
                        imprimeMensagem("Erro ao enviar a NFC-e.");
                        Thread.sleep(1000);
                    }
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }

        } catch (Exception e) {
            this.panelMsg.setBackground(Color.RED);
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao enviar Contingência.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Consulta o Recibo da NFe para saber se foi processado
     *
     * @param respostaSefaz
     * @throws Exception
     */
    public RespostaSefaz consultarReciboNfe(RespostaSefaz respostaSefaz) throws Exception {
        // Each "Yes" recurses with the latest response, adding one stack frame per retry. "No"
        // returns the response still in processing, which callers then test with isAutorizada and
        // isDuplicidade like any other answer.
        respostaSefaz = this.servicoNfe.consultaRecibo(this.configServicoNfe, respostaSefaz);
        //verifica se o lote não foi consultado, se foi exibe a msg e consulta novamente
        if (respostaSefaz.isProcessando()) {
            if (JOptionPane.showConfirmDialog(null, "Lote ainda está em Processamento. Consultar novamente?", "Pergunta do Sistema", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                respostaSefaz = this.consultarReciboNfe(respostaSefaz);
            }
        }
        return respostaSefaz;
    }

    /**
     * Same retry loop as consultarReciboNfe, but queries by access key through consultaProtocolo.
     * This is the branch every caller takes while IndSinc is "1".
     */
    public RespostaSefaz consultarProtocoloNfe(RespostaSefaz respostaSefaz) throws Exception {
        respostaSefaz = this.servicoNfe.consultaProtocolo(this.configServicoNfe, respostaSefaz);
        //verifica se o lote não foi consultado, se foi exibe a msg e consulta novamente
        if (respostaSefaz.isProcessando()) {
            if (JOptionPane.showConfirmDialog(null, "Lote ainda está em Processamento. Consultar novamente?", "Pergunta do Sistema", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                respostaSefaz = this.consultarProtocoloNfe(respostaSefaz);
            }
        }
        return respostaSefaz;
    }    
    
    /**
     * Marks a note authorized and stores its files. Status 5, the protocol nProt from the response
     * map and SincApp 0 are saved through Editar. Then the map's xmlProcNfe is written as
     * "-nfeproc.xml", and a DANFCE PDF (via 1) is generated and copied beside it. Failures in the
     * PDF step are swallowed, so the status and XML are kept even when no PDF is produced.
     */
    private void salvaNfeAutorizada(NfeCabecalho nfeCabecalho, RespostaSefaz respostaSefaz) throws Exception {
        imprimeMensagem("Salvando as informações...");
        nfeCabecalho.setStatusNota(5); //Autorizada
        nfeCabecalho.setProtocoloAutorizacao((String) respostaSefaz.getMap().get("nProt"));
        nfeCabecalho.setSincApp(0); //não sincronizado
        this.controle.Editar(nfeCabecalho);
        //Salva o xmlNFe com protocolo

        String xmlProcNfe = (String) respostaSefaz.getMap().get("xmlProcNfe");
        String caminhoArquivo = util.Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso();
        salvaArquivos(xmlProcNfe, caminhoArquivo);

        //gera o DANFE e salva no diretorio dos arquivos xml
        try {
            TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(xmlProcNfe, TNfeProc.class);
            String qrCode = nfeProc.getNFe().getInfNFeSupl().getQrCode();
            // The paper format code falls back to 4 when the option is null, zero or negative. For
            // example, a configured 2 is used as is and 0 becomes 4.
            Integer formatoPapel = ((this.nfceConfiguracao.getFormatoPapel() != null) && (this.nfceConfiguracao.getFormatoPapel() > 0)) ? this.nfceConfiguracao.getFormatoPapel() : 4;
            String urlImgPrestador = util.Config.DIRETORIO_APLICACAO + "imagens" + util.Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
            // Via 1 is used here. Direct printing uses via 0, or vias 0 and 1 for offline notes;
            // the value is passed straight to DanfcePdf.gerar.
            File danfeNFCe = gerarDanfcePdf(this.configServicoNfe, nfeProc, 1, qrCode, formatoPapel, urlImgPrestador);
            String nomeArquivo = nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso();
            //salva o DANFE na pasta dos arquivos xml, com o numero da chave
            salvarPdf(danfeNFCe, nomeArquivo);
        } catch (Exception e) {
        }
        // The service's reason stays on screen for about two seconds: half a second inside
        // imprimeMensagem plus the 1.5-second sleep.
        imprimeMensagem((String) respostaSefaz.getMap().get("xMotivo"));
        Thread.sleep(1500);
    }
    
    /**
     * Looks up the paper format by code, copies its size and margins into DanfcePdf and returns
     * the generated file. Any exception in the lookup or the generation returns null.
     */
    private File gerarDanfcePdf(Config configNFe, TNfeProc nfeProc, int via, String qrCode, int tamanhoPapel, String urlImgPrestador){
        try{
            //busca os dados do formato papel
            EtiquetaFormatoPapel formatoPapel = new EtiquetasFormatoPapelControle().dadosEtiquetaFormatoPapel(tamanhoPapel);
            DanfcePdf danfce = new DanfcePdf();
            danfce.setLargura(formatoPapel.getLargura());
            danfce.setAltura(formatoPapel.getAltura());
            danfce.setMargemSuperior(formatoPapel.getMargemSuperior());
            danfce.setMargemInferior(formatoPapel.getMargemInferior());
            danfce.setMargemEsquerda(formatoPapel.getMargemEsquerda());
            danfce.setMargemDireita(formatoPapel.getMargemDireita());
            return danfce.gerar(configNFe, nfeProc, via, qrCode, tamanhoPapel, urlImgPrestador);
        }catch(Exception e){            
            return null;
        }        
    }

    /**
     * Each message adds a half-second pause on the calling worker thread, so every step that posts
     * a message is slowed by that much. An interruption of the sleep is ignored.
     */
    private void imprimeMensagem(String msg) {
        lbMensagem.setText("");
        lbMensagem.setText(msg);
        try {
            Thread.sleep(500);
        } catch (Exception e) {
        }        
    }
    
    /**
     * Queries the service status and shows the reason for two seconds on a green panel. If the
     * query throws, the error message is shown, controle.gerarCacertNfce is called and the user is
     * told to try again. operacaoOk stays false in that case.
     */
    private void statusServico() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                imprimeMensagem("Consultando o Status do Serviço...");
                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz = this.servicoNfe.statusServico(this.configServicoNfe, respostaSefaz);
                operacaoOk = true;
                this.panelMsg.setBackground(Color.GREEN);
                imprimeMensagem(respostaSefaz.getxMotivo1());
                Thread.sleep(2000);
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
            imprimeMensagem(e.getMessage());
            try {
                Thread.sleep(2000);
                imprimeMensagem("Aguarde, gerando novas chaves de acesso...");
                this.controle.gerarCacertNfce();
                Thread.sleep(2000);
                imprimeMensagem("Tente novamente...");
                Thread.sleep(2000);
            } catch (Exception e1) {
                e1.printStackTrace();
                imprimeMensagem(e1.getMessage());
                try {
                    Thread.sleep(2000);
                } catch (Exception e2) {
                }
            }
        }
    }   

    /**
     * Writes the XML as UTF-8 to the given base path plus "-nfeproc.xml", the name cancelaNfce
     * reads back. Errors are only printed, so salvaNfeAutorizada carries on.
     */
    private void salvaArquivos(String xml, String caminhoArquivo) {
        Biblioteca.criarDiretorio(util.Config.DIRETORIO_ARQUIVOS_XML);
        try {
            OutputStream outXml = new FileOutputStream(new File(caminhoArquivo + "-nfeproc.xml"));
            outXml.write(xml.getBytes(StandardCharsets.UTF_8));
            outXml.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the generated PDF into the XML directory as the given name plus ".pdf". Errors are
     * only printed.
     */
    private void salvarPdf(File danfeNFCe, String nomeArquivo) {
        try {
            String caminhoArquivo = util.Config.DIRETORIO_ARQUIVOS_XML + nomeArquivo + ".pdf";
            File destino = new File(caminhoArquivo);
            Biblioteca.copy(danfeNFCe, destino, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the online QR code from the consultation address for the set state and environment.
     * It also uses the full key with check digit, version "2", the note's environment and the CSC
     * id and code. Returns null if anything throws.
     */
    private String geraQrCodeOnline(NfeCabecalho vendaAtual) {
        try {
            NfceUrlWebService ws = new NfceUrlWebService();
            ws.setAmbiente(String.valueOf(this.configServicoNfe.getAmbiente()));
            ws.setUf(this.configServicoNfe.getSiglaUf());
            // The QR base address depends on both environment and state, so both are set on ws
            // before consultaQrCode is called.
            String urlConsulta = ws.consultaQrCode();
            //chave de acesso da NFC-e
            String chNFe = vendaAtual.getChaveAcesso() + vendaAtual.getDigitoChaveAcesso();
            String nVersao = "2";
            String tpAmb = "" + vendaAtual.getAmbiente();
            //identificador e código do CSC do emitente
            String cIdToken = StringUtils.stripStart(this.idToken, "0"); //retira os zeros a esquerda
            // With an id stored as "000001", cIdToken above becomes "1"; the CSC value itself is
            // passed unchanged.
            String CSC = this.valorToken;
            return NfceUtil.getQRCodeOnline(
                    chNFe,
                    nVersao,
                    tpAmb,
                    cIdToken,
                    CSC,
                    urlConsulta);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

   /**
    * Builds the offline QR code. Besides key, version, environment and CSC it carries the day of
    * emission, the total value and the Base64 signature digest, so it must be built from the exact
    * XML that will be sent.
    */
   private String geraQrCodeOffline(String digestValue, NfeCabecalho vendaAtual) {
        try {
            DecimalFormatSymbols simboloDecimal = DecimalFormatSymbols.getInstance();
            simboloDecimal.setDecimalSeparator('.');
            // A fixed '.' separator and two decimals are used whatever the locale. A total of 12.5
            // becomes "12.50" and 1234.567 becomes "1234.57", under DecimalFormat's default
            // half-even rounding.
            DecimalFormat formatoValor = new DecimalFormat("0.00", simboloDecimal);
            
            NfceUrlWebService ws = new NfceUrlWebService();
            ws.setAmbiente(String.valueOf(this.configServicoNfe.getAmbiente()));
            ws.setUf(this.configServicoNfe.getSiglaUf());
            String urlConsulta = ws.consultaQrCode();
            //chave de acesso da NFC-e
            String chNFe = vendaAtual.getChaveAcesso() + vendaAtual.getDigitoChaveAcesso();
            String nVersao = "2";
            String tpAmb = "" + vendaAtual.getAmbiente();
            //obter o dia da emissao
            String dhEmi = new SimpleDateFormat("dd").format(vendaAtual.getDataHoraEmissao());
            // The emission part above is only the two-digit day of the month. The total comes from
            // the stored header, not from the XML.
            String vNF = formatoValor.format(vendaAtual.getValorTotal());
            String digVal = digestValue;
            //identificador e código do CSC do emitente
            String cIdToken = StringUtils.stripStart(this.idToken, "0"); //retira os zeros a esquerda
            String CSC = this.valorToken;
            return NfceUtil.getQRCodeOffline(
                    chNFe,
                    nVersao,
                    tpAmb,
                    dhEmi,
                    vNF,
                    digVal,
                    cIdToken,
                    CSC,
                    urlConsulta);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * This sends nothing for authorization. It rebuilds the signed XML and online QR code from the
     * stored note and attaches the envelope, XML text, model, key and receipt to a request. It
     * then queries the Sefaz. An authorized or duplicate answer is saved through
     * salvaNfeAutorizada; otherwise the map's xMotivo is shown.
     */
    private void reenviarNfce() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                
                NfceUrlWebService ws = new NfceUrlWebService();
                ws.setAmbiente(String.valueOf(this.configServicoNfe.getAmbiente()));
                ws.setUf(this.configServicoNfe.getSiglaUf());
                
                //busca a NFC-e
                imprimeMensagem("Consultando a NFC-e...");
                NfeCabecalho nfeCabecalho = this.controle.dadosNfce(nfeCabecalhoCodigo);
                //busca os dados do emitente para a venda atual
                nfeCabecalho = new NfeControle().adicionarNfeEmitente(nfeCabecalho);
                // Reloaded: the groups added above are stored, but that instance lacks their codes.
                nfeCabecalho = this.controle.dadosNfce(this.nfeCabecalhoCodigo);
                br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfeModelo = this.controle.montarModeloNfce(nfeCabecalho);

                TEnviNFe enviNFe = new GerarXmlEnvio().gerarXmlNfce(this.configServicoNfe, nfeModelo);
                //gera o qrCode qrCode
                String qrCode = geraQrCodeOnline(nfeCabecalho);
                //escreve as informações do QrCode
                TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
                infNFeSupl.setQrCode("<![CDATA[" + qrCode + "]]>");
                infNFeSupl.setUrlChave(ws.consultaNFCe());
                enviNFe.getNFe().get(0).setInfNFeSupl(infNFeSupl);
                // The envelope, including its QR block, is also serialized to text and set as the
                // request's XML.
                String xmlEnvio = NfeUtil.objetoEmXml(enviNFe);

                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setChNfe(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso());
                respostaSefaz.setnRec(nfeCabecalho.getReciboEnvio());
                respostaSefaz.setXml(xmlEnvio);
                respostaSefaz.setNfeCabecalho(nfeModelo);
                respostaSefaz.setEnviNFe(enviNFe);

                // The service is queried directly rather than through consultarReciboNfe or
                // consultarProtocoloNfe, so a processing answer gets no retry prompt here.
                if (this.configServicoNfe.getIndSinc().equals("0") && nfeCabecalho.getReciboEnvio() != null) {
                    
                    respostaSefaz = this.servicoNfe.consultaRecibo(this.configServicoNfe, respostaSefaz);
                } else {
                    respostaSefaz = this.servicoNfe.consultaProtocolo(this.configServicoNfe, respostaSefaz);
                }
                // No DANFCE is printed on this path; only the PDF from salvaNfeAutorizada is
                // produced. operacaoOk stays false on the other branch.
                if (respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                    this.panelMsg.setBackground(Color.GREEN);
                    //organiza o xml e grava os dados da NF-e
                    this.salvaNfeAutorizada(nfeCabecalho, respostaSefaz);
                    operacaoOk = true;
                } else {
                    this.panelMsg.setBackground(Color.RED);
                    JOptionPane.showMessageDialog(null, respostaSefaz.getMap().get("xMotivo"), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            this.panelMsg.setBackground(Color.RED);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar NFC-e." + "\n" + e.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Queries the key's protocol and either hands over to reenviarNfce or shows the answer. Every
     * case not sent to reenviarNfce shows status, reason and, when present, the protocol in a
     * dialog on a green panel, even for rejections. operacaoOk is set only through reenviarNfce.
     */
    private void consultaNfce(){
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    this.panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Consultando a situação da NFC-e...");
                NfeCabecalho nfeCabecalho = this.controle.dadosNfce(nfeCabecalhoCodigo);
                //busca os dados do emitente para a venda atual
                nfeCabecalho = new NfeControle().adicionarNfeEmitente(nfeCabecalho);
                // Reloaded: the groups added above are stored, but that instance lacks their codes.
                nfeCabecalho = this.controle.dadosNfce(this.nfeCabecalhoCodigo);
                br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfeModelo = this.controle.montarModeloNfce(nfeCabecalho);
                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setChNfe(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso());
                respostaSefaz.setNfeCabecalho(nfeModelo);                
                respostaSefaz = this.servicoNfe.consultaProtocolo(this.configServicoNfe, respostaSefaz);
                // Status 0 is what enviarNfce stores after a rejection and 1 what the offline path
                // stores as pending. A note with either status that the Sefaz answers with cStat
                // 100 is brought up to date by reenviarNfce, which queries again and saves.
                if (respostaSefaz.getcStat().equals("100") && (nfeCabecalho.getStatusNota() == 0)) {
                    this.reenviarNfce();
                } else if (respostaSefaz.getcStat().equals("100") && (nfeCabecalho.getStatusNota() == 1)) {
                    this.reenviarNfce();
                } else {
                    this.panelMsg.setBackground(Color.GREEN);
                    String retorno = "";
                    retorno += "Status: " + respostaSefaz.getcStat() + "\n";
                    retorno += "Motivo: " + respostaSefaz.getxMotivo1();
                    if (!respostaSefaz.getnProt().isEmpty()){
                        retorno += "\n";
                        retorno += "Protocolo de autorização: " + respostaSefaz.getnProt();
                    }
                    JOptionPane.showMessageDialog(null, retorno, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                this.panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            this.panelMsg.setBackground(Color.RED);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da NF-e." + "\n" + e.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    } 
    
    /**
     * Chooses how to print. An option value of 1 opens NfceImpressaoDialogo with the nfeProc XML,
     * QR code, note and Config; any other value prints directly. If opening the dialog throws,
     * direct printing runs instead.
     */
    private void imprimeDanfe(String xmlNfeProc, String qrCode, NfeCabecalho vendaAtual) {       
        try {
            if (this.nfceConfiguracao.getNfceDialogoImpressao() == 1) {
                NfceImpressaoDialogo janela = new NfceImpressaoDialogo(null, true, xmlNfeProc, qrCode, vendaAtual, this.configServicoNfe);
                janela.setVisible(true);
            } else {
                impressaoDireta(xmlNfeProc, qrCode, vendaAtual);
            }
        } catch (Exception e) {
            e.printStackTrace();
            impressaoDireta(xmlNfeProc, qrCode, vendaAtual);
        }
    }
    
    private void impressaoDireta(String xmlNfeProc, String qrCode, NfeCabecalho vendaAtual) {
        try {
            // Parsing comes first, so a malformed nfeProc skips printing entirely and the outer
            // catch only prints the stack trace.
            TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(xmlNfeProc, TNfeProc.class);
            try {
                String impressoraPadrao = "";
                // A printer named in the NFC-e options is used when set. An empty name falls back
                // to the printer returned by Biblioteca.retornaImpressoraPadrao.
                if (!this.nfceConfiguracao.getNfceImpressoraPadrao().equals("")) {
                    impressoraPadrao = this.nfceConfiguracao.getNfceImpressoraPadrao();
                } else {
                    impressoraPadrao = Biblioteca.retornaImpressoraPadrao();
                }                
                // Same fallback to format 4 as in salvaNfeAutorizada.
                Integer formatoPapel = ((this.nfceConfiguracao.getFormatoPapel() != null) && (this.nfceConfiguracao.getFormatoPapel() > 0)) ? this.nfceConfiguracao.getFormatoPapel() : 4;
                String urlImgPrestador = util.Config.DIRETORIO_APLICACAO + "imagens" + util.Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
                //imprime o DANFCE
                if (vendaAtual.getTipoEmissao() != 9) {                    
                    // A note whose emission type is not 9 prints via 0 once, and that PDF is then
                    // copied next to the XML under the key name. If generation returned null,
                    // FileInputStream throws and the outer catch ends the printing.
                    File danfeNFCe = gerarDanfcePdf(this.configServicoNfe, nfeProc, 0, qrCode, formatoPapel, urlImgPrestador);
                    FileInputStream fis = new FileInputStream(danfeNFCe);
                    PrintPdf printPDFFile = new PrintPdf(fis, danfeNFCe.getName(), impressoraPadrao);
                    printPDFFile.print();
                    String nomeArquivo = vendaAtual.getChaveAcesso() + vendaAtual.getDigitoChaveAcesso();
                    //salva o DANFE na pasta dos arquivos xml, com o numero da chave
                    salvarPdf(danfeNFCe, nomeArquivo);
                    
                } else {
                    // Offline notes (type 9) print two copies, via 0 and via 1, and no PDF is
                    // saved for them.
                    for (int i = 0; i < 2; i++) {                        
                        File danfeNFCe = gerarDanfcePdf(this.configServicoNfe, nfeProc, i, qrCode, formatoPapel, urlImgPrestador);                        
                        FileInputStream fis = new FileInputStream(danfeNFCe);
                        PrintPdf printPDFFile = new PrintPdf(fis, danfeNFCe.getName(), impressoraPadrao);
                        printPDFFile.print();
                    }
                }
            } catch (PrinterException ex) {
                ex.printStackTrace();
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Elementos graficos
    private javax.swing.JLabel lbMensagem;
    /**
     * Its background carries the outcome colour: red for errors and refusals, green for success.
     */
    private javax.swing.JPanel panelMsg;    
   
    /**
     * numeroInicial and numeroFinal are parsed with Integer.parseInt inside inutilizaNfce. A null
     * or non-numeric value raises NumberFormatException there, which its inner catch reports in an
     * error dialog.
     */
    public void setNumeroInicial(String numeroInicial) {
        this.numeroInicial = numeroInicial;
    }
    
    public void setNumeroFinal(String numeroFinal) {
        this.numeroFinal = numeroFinal;
    }
    
    public void setSerie(String serie) {
        this.serie = serie;
    }  
    
    public void setPessoaTipo(Integer pessoaTipo) {
        this.pessoaTipo = pessoaTipo;
    }
    
    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }
    
    public void setEstado(String estado) {
        this.estado = estado;
    }    

    /**
     * Returns the last inutilização response. It is null when another operation ran, or when
     * inutilização threw before receiving an answer.
     */
    public RespostaSefaz getRespostaSefazNfe() {
        return this.respostaSefazNfe;
    }
    
}
