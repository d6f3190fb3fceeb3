/*
 * Runs one NF-e operation with SEFAZ in the background while a borderless dialog shows progress,
 * then closes itself. The constructor stores the operation code, justification and record key,
 * loads the certificate and service config, and starts a SwingWorker. The worker's switch picks
 * one private method per code. Each method checks the session certificate, sends its request
 * through servicoNfe with the shared configServicoNfe, and writes results to the database, XML/PDF
 * files, operacaoOk and respostaSefazNfe. The caller reads getOperacaoOk and getRespostaSefazNfe
 * once the dialog has closed.
 */
package visao;

import br.com.ctisistemas.core.util.LogUtil;
import br.com.ctisistemas.dfe.Nfe4;
import br.com.ctisistemas.dfe.nfe4.DaccePdf;
import br.com.ctisistemas.dfe.nfe4.DanfePdf;
import br.com.ctisistemas.dfe.nfe4.GerarXmlEnvio;
import br.com.ctisistemas.dfe.nfe4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.nfe4.schema.envConfRecebto.TRetEnvEvento;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TEnviNFe;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNfeProc;
import br.com.ctisistemas.dfe.nfe4.schema.procCCeNFe.TProcEvento;
import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.com.ctisistemas.dfe.util.Config;
import br.com.ctisistemas.dfe.util.NfeUtil;

import controle.OpcoesControle;

import java.nio.charset.StandardCharsets;
import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import modelo.NfeConfiguracao;
import modelo.NfeManifestacao;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

import util.Biblioteca;
import util.SessaoUsuario;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Undecorated modal status window: the label text and panel colour are the only feedback until a
 * JOptionPane is shown or the worker disposes the dialog.
 */
public class NfeSituacao extends javax.swing.JDialog {
    /**
     * Service config returned by the controller; several operations write fields into it
     * (numbering range, series, sequence number, query type, event type) just before their service
     * call.
     */
    private Config configServicoNfe;
    /**
     * Client whose methods carry each SEFAZ request; every operation calls it with
     * configServicoNfe and a RespostaSefaz holding the request data, and uses the RespostaSefaz it
     * returns.
     */
    private Nfe4 servicoNfe;
    private controle.NfeControle controle;

    /**
     * Range and series as typed text; inutilizaNfe turns the bounds into ints with
     * Integer.parseInt, so non-numeric text throws and ends in that method's error dialog.
     */
    private String numeroInicial;
    private String numeroFinal;
    private String serie;
    private String justificativa;
    private Integer pessoaTipo;
    private String cpfCnpj;
    private String estado;
    /**
     * Operation code handed to realizaOperacao; codes with no case in the switch (for example 3 or
     * 5) do nothing and the dialog simply closes.
     */
    private int operacao;
    private int tipoEvento;
    /**
     * 1 queries by the last stored NSU, 2 by the access key of a manifestation record; left at its
     * default 0, distribuicaoDfe sets neither.
     */
    private int tipoConsulta;
    /**
     * Database key used to load an NfeCabecalho for send, resend, query, cancel and correction,
     * and an NfeManifestacao for manifestation and key-based distribution queries.
     */
    private int nfeCabecalhoCodigo;
    /**
     * Starts false and is set true only by the success branches, so a closed dialog with false
     * means the operation failed, was skipped or was not recognised.
     */
    private boolean operacaoOk = false;
    /**
     * NF-e options loaded once in the constructor; enviaEmailDestinatario reads the automatic
     * e-mail flag from it.
     */
    private modelo.NfeConfiguracao opcoesNfe;
    /**
     * Filled only by consultarCadastro on success, inutilizaNfe in both outcomes and
     * distribuicaoDfe; other operations leave it null.
     */
    private RespostaSefaz respostaSefazNfe;

    public void setPessoaTipo(Integer pessoaTipo) {
        this.pessoaTipo = pessoaTipo;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public RespostaSefaz getRespostaSefazNfe() {
        return respostaSefazNfe;
    }

    public void setNumeroInicial(String numeroInicial) {
        this.numeroInicial = numeroInicial;
    }

    public void setNumeroFinal(String numeroFinal) {
        this.numeroFinal = numeroFinal;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setTipoEvento(int tipoEvento) {
        this.tipoEvento = tipoEvento;
    }

    /**
     * Read by the caller after the modal dialog is disposed, to decide whether to refresh its own
     * data.
     */
    public boolean getOperacaoOk() {
        return operacaoOk;
    }

    /** Creates new form NfeSituacao */
    public NfeSituacao(java.awt.Frame parent, boolean modal, int operacao, String justificativa, int nfeCabecalhoCodigo) {
        super(parent, modal);
        // Builds the label and panel first, because the lines below and the worker write to
        // lbMensagem and panelMsg.
        initComponents();
        
        this.operacao = operacao;
        this.justificativa = justificativa;
        this.nfeCabecalhoCodigo = nfeCabecalhoCodigo;
        controle = new controle.NfeControle();
        // Kept in a field so the automatic e-mail step after authorization can check the send
        // option without another lookup.
        opcoesNfe = new controle.OpcoesControle().dadosOpcoesNfe();
        
        //ALIMENTA A VARIAVEL DO CERTIFICADO NO SISTEMA
        try {
            // A failure here is only logged; each operation later checks getCarregado and shows
            // "Certificado não encontrado" instead of calling the service.
            CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
        } catch (Exception e) {
            LogUtil.getInstance().getLogger(this).error(e.getMessage(), e);
        }
        //BUSCA AS CONFIGURACOES DO SERVICO DA NFE
        configServicoNfe = controle.getConfigServicoNfe();
        // Clears the designer's default text so the first message comes from the operation itself.
        lbMensagem.setText("");
        
        try {
            //REALIZA A OPERACAO SELECIONADA NA JANELA ANTERIOR
            realizaOperacao(operacao);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
    }
   
    /**
     * Wraps the selected operation in a SwingWorker so the network calls and the Thread.sleep
     * pauses run off the event thread. The dialog stays open while doInBackground runs and is
     * closed only by done.
     */
    private void realizaOperacao(final int opcao) throws Exception {
        // Raw SwingWorker: doInBackground returns null and nothing calls get(), so results travel
        // back only through the fields operacaoOk and respostaSefazNfe.
        SwingWorker swingWorker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                try {
                    switch (opcao) {
                        case 1:
                            consultarCadastro();
                            break;
                        case 2:
                            cartaCorrecao();
                            break;
                        case 4:
                            enviarNfe();
                            break;
                        case 6:
                            canceladaNfe();
                            break;
                        case 7:
                            inutilizaNfe();
                            break;
                        case 8:
                            consultarNfe();
                            break;
                        case 9:
                            statusServico();
                            break;
                        case 10:
                            reenviarNfe();
                            break;
                        case 11:
                            distribuicaoDfe();
                            break;
                        case 12:
                            manifestacaoNfe();
                            break;
                        // Unknown codes fall through with operacaoOk still false, and done()
                        // closes the dialog at once.
                        default:
                            break;
                    }
                }catch (Exception ex){
                    // Most operation methods catch their own exceptions, so this handler mostly
                    // sees errors thrown outside their try blocks.
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Erro ao realizar operação com a NF-e.\n" + ex.getMessage(), "Erro do sistema", JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }

            @Override
            protected void done() {
                // Runs on the event thread after doInBackground returns, success or not; it is the
                // only place the dialog closes, since the window has no title bar and ignores the
                // close button.
                dispose();//fecha a janela quando executar 
            }
        };
        // Started from the constructor, so the work may begin before the caller makes the modal
        // dialog visible.
        swingWorker.execute();//executa o código quando abrir a janela
        
        
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        panelMsg = new javax.swing.JPanel();
        lbMensagem = new javax.swing.JLabel();

        // Closing the window is disabled, so the user cannot stop an operation halfway; only
        // dispose() in done() ends it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // No title bar, so the dialog looks like a status strip over the parent window.
        setUndecorated(true);
        getContentPane().setLayout(new java.awt.CardLayout());

        panelMsg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 4));

        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        jPanel1Layout.columnWidths = new int[] {0};
        jPanel1Layout.rowHeights = new int[] {0};
        panelMsg.setLayout(jPanel1Layout);

        // Alpha 0 makes the label's background fully transparent, so the red or green set on
        // panelMsg shows through behind the text.
        lbMensagem.setBackground(new java.awt.Color(255, 255, 255, 0));
        lbMensagem.setFont(new java.awt.Font("Arial", 1, 30));
        lbMensagem.setText("Gerando o XML...");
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

        // Fixed 750x80 strip, centred on screen by the next line because no owner component is
        // passed.
        setSize(new java.awt.Dimension(750, 80));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Registry lookup (code 1) for the cpfCnpj, pessoaTipo and estado set by the caller. On
     * success the whole SEFAZ reply is kept in respostaSefazNfe for the caller to read; on refusal
     * the reason is shown in the label for three seconds before the dialog closes.
     */
    private void consultarCadastro(){
        try {
            // Same guard pattern as every operation: no loaded certificate shows a message for one
            // second, an expired one for three, and neither makes a SEFAZ call.
            if(SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if(SessaoUsuario.certificado.getValido() == FALSE){
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    // The pauses exist only so the label stays readable; the dialog closes as soon
                    // as the method returns.
                    Thread.sleep(3000);
                    return;
                }
                //REALIZA A CONSULTA
                try {
                    imprimeMensagem("Enviando a consulta...");
                    Thread.sleep(500);

                    // Request data travels in the same RespostaSefaz type that the service
                    // returns; the returned object replaces the local reference.
                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    respostaSefaz.setCpfCnpj(cpfCnpj);
                    respostaSefaz.setPessoaTipo(pessoaTipo);
                    respostaSefaz.setEstado(estado);
                    
                    respostaSefaz = servicoNfe.consultaCadastro(configServicoNfe, respostaSefaz);

                    // isEnviada marks a reply that came back; otherwise xMotivo1 carries the
                    // reason shown to the user.
                    if(respostaSefaz.isEnviada()){
                        panelMsg.setBackground(Color.GREEN);
                        this.respostaSefazNfe = respostaSefaz;
                        operacaoOk = true;
                    }else{
                        panelMsg.setBackground(Color.RED);
                        imprimeMensagem(respostaSefaz.getxMotivo1());
                        Thread.sleep(3000);
                    }
                    
                } catch (Exception ex) {
                    panelMsg.setBackground(Color.RED);
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao realizar a consulta.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);

                }
            }else{
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Voids a numbering range (code 7). The range and series are copied into configServicoNfe, and
     * the justification travels in the request. On success a NfeNumeroInutilizado row is saved
     * with the protocol and the returned XML is written under the protocol number. On refusal the
     * reply is still kept for the caller, with operacaoOk false.
     */
    private void inutilizaNfe(){
        try {
            if(SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if(SessaoUsuario.certificado.getValido() == FALSE){
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                //INUTILIZA A NUMERACAO DA NOTA
                try {
                    imprimeMensagem("Enviando a inutilização...");
                    Thread.sleep(500);

                    // Parsing happens before the request is built; a value such as "12a" throws
                    // NumberFormatException, which the inner catch turns into the "Erro ao
                    // inutilizar" dialog without calling SEFAZ.
                    configServicoNfe.setNumeroInicial(Integer.parseInt(numeroInicial));
                    configServicoNfe.setNumeroFinal(Integer.parseInt(numeroFinal));
                    configServicoNfe.setSerie(serie);

                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    respostaSefaz.setJustificativa(justificativa);
                    respostaSefaz = servicoNfe.inutilizacao(configServicoNfe, respostaSefaz);
                    
                    if(respostaSefaz.isInutilizada()){
                        panelMsg.setBackground(Color.GREEN);
                        this.respostaSefazNfe = respostaSefaz;
                        operacaoOk = true;

                        // The local record copies environment and model from the same config used
                        // in the request, so it matches what was sent.
                        modelo.NfeNumeroInutilizado nroInut = new modelo.NfeNumeroInutilizado();
                        nroInut.setDataInutilizacao(new Date());
                        nroInut.setNumeroInicial(Integer.parseInt(this.numeroInicial));
                        nroInut.setNumeroFinal(Integer.parseInt(this.numeroFinal));
                        nroInut.setAmbiente(configServicoNfe.getAmbiente());
                        nroInut.setObservacao(this.justificativa);
                        nroInut.setSerie(this.serie);
                        nroInut.setCodigoModelo(configServicoNfe.getModelo());
                        nroInut.setProtocolo(respostaSefaz.getnProt());
                        controle.NfeInutilizaNumeroControle nroInutControle = new controle.NfeInutilizaNumeroControle();
                        nroInutControle.Salvar(nroInut);

                        // File name is DIRETORIO_ARQUIVOS_XML + nProt + "-procInutNfe.xml"; the
                        // directory is created first so the first voiding on a new install can
                        // write it.
                        String urlArquivo = util.Config.DIRETORIO_ARQUIVOS_XML + respostaSefaz.getnProt() + "-procInutNfe.xml";
                        Biblioteca.criarDiretorio(util.Config.DIRETORIO_ARQUIVOS_XML);
                        Biblioteca.salvarArquivo(urlArquivo, respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));

                    }else{
                        // No colour or message is set here; the caller gets the reason from
                        // getRespostaSefazNfe.
                        this.respostaSefazNfe = respostaSefaz;
                        operacaoOk = false;
                    }

                } catch (Exception ex) {
                    panelMsg.setBackground(Color.RED);
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao inutilizar a NF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);

                }
            }else{
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        
    }

    /**
     * Sends a correction letter (code 2) with the justification as the correction text. It numbers
     * the event one past the stored sequence, records a NfeCce row from the reply, and writes the
     * event XML and a PDF next to the NF-e files. A reply that is not isCorrigida shows nothing
     * and leaves operacaoOk false.
     */
    private void cartaCorrecao(){
        try {
            if(SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if(SessaoUsuario.certificado.getValido() == FALSE){
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                //REALIZA A CARTA DE CORRECAO
                try {
                    imprimeMensagem("Enviando a carta de correção...");
                    Thread.sleep(500);
                    
                    modelo.NfeCabecalho nfeCabecalho = controle.dadosNfe(nfeCabecalhoCodigo);
                    controle.NfeCartaCorrecaoControle cceControle = new controle.NfeCartaCorrecaoControle();
                    // The sequence is read for this NF-e and incremented, so with 2 stored letters
                    // the new one is sent and saved as sequence 3.
                    int numeroSequencial = cceControle.numeroSequencialCce(nfeCabecalho.getCodigo());
                    numeroSequencial++;
                    configServicoNfe.setNumeroSequencial(numeroSequencial);
                    
                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    // The full access key is the stored key followed by its check digit; every
                    // key-based operation builds it this way.
                    respostaSefaz.setChNfe(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso());
                    respostaSefaz.setJustificativa(justificativa);
                    respostaSefaz = servicoNfe.cartaCorrecao(configServicoNfe, respostaSefaz);
                            
                    if(respostaSefaz.isCorrigida()){
                        panelMsg.setBackground(Color.GREEN);
                        // Parses the event registration time from the reply, an ISO pattern ending
                        // in an offset such as -03:00; a ParseException goes to the catch below,
                        // so a letter SEFAZ accepted is then not stored locally.
                        SimpleDateFormat formatoDataHora = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
                       
                        this.respostaSefazNfe = respostaSefaz;
                        operacaoOk = true;

                        modelo.NfeCce nfeCce = new modelo.NfeCce();
                        nfeCce.setNfeCabecalho(nfeCabecalho);
                        nfeCce.setCorrecao(justificativa);
                        nfeCce.setDataProtocolo(formatoDataHora.parse(respostaSefaz.getDhRegEvento()));
                        nfeCce.setMotivoRetorno(respostaSefaz.getxMotivo1());
                        nfeCce.setNumeroSequencia(numeroSequencial);
                        nfeCce.setProtocolo(respostaSefaz.getnProt());
                        nfeCce.setStatusRetorno(Integer.parseInt(respostaSefaz.getcStat()));
                        cceControle.Salvar(nfeCce);
                        //SALVA O XML E O PDF DA CARTA DE CORRECAO
                        String urlArquivo = util.Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + "-" + numeroSequencial;
                        Biblioteca.salvarArquivo(urlArquivo + "-nfeCce.xml", respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));
                        // PDF errors are swallowed on purpose: the event is already saved, and a
                        // missing PDF must not turn a registered correction into an error dialog.
                        try{
                            TProcEvento procEvento = (TProcEvento) NfeUtil.xmlEmObjeto(respostaSefaz.getXml(), TProcEvento.class);
                            File file = new DaccePdf().gerar(procEvento);
                            Path origem = Paths.get(file.getAbsolutePath());
                            Path destino = Paths.get(urlArquivo + "-nfeCce.pdf");
                            Files.copy(origem,destino, StandardCopyOption.REPLACE_EXISTING);
                        }catch (Exception ex1){

                        }
                        //FINALIZA A CARTA DE CORRECAO
                        String msg = respostaSefaz.getxMotivo1();
                        // The second reason is appended only when not empty, giving "motivo1.
                        // motivo2".
                        if(!respostaSefaz.getxMotivo2().equals(""))
                            msg = msg + ". " + respostaSefaz.getxMotivo2();
                        JOptionPane.showMessageDialog(this, msg, "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        operacaoOk = true;
                    }
                } catch (Exception ex) {
                    panelMsg.setBackground(Color.RED);
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao enviar a Carta de Coreeção.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            }else{
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }        
    }

    /**
     * Cancels an authorized NF-e (code 6). The protocol comes from the database, or from the
     * stored nfeproc XML when the column is empty. After SEFAZ homologates it, the event XML is
     * saved, the nfeproc is rewritten with the cancellation protocol and status 101 (the old one
     * kept as a backup), the DANFE PDF is regenerated and the header goes to status 6. The user
     * always sees the outcome with both reasons.
     */
    private void canceladaNfe(){
        try {
            if(SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if(SessaoUsuario.certificado.getValido() == FALSE){
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                //CANCELA A NFE
                try {
                    // The record is loaded before the progress message so the file stem can be
                    // built first.
                    modelo.NfeCabecalho nfeCabecalho = controle.dadosNfe(nfeCabecalhoCodigo);

                    String urlArquivo = util.Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso();
                    String fileXml = "";
                    TNfeProc nfeProc = null;
                    // A missing or unreadable nfeproc file leaves nfeProc null; that only matters
                    // when the protocol column is empty, in which case the call below throws and
                    // the error dialog appears.
                    try {
                        fileXml = Biblioteca.lerArquivo(urlArquivo + "-nfeproc.xml");
                        nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(fileXml, TNfeProc.class);
                    }catch(Exception ex1){
                    }

                    imprimeMensagem("Recuperando o número do protocolo...");
                    Thread.sleep(500);
                    
                    String nroProtocolo = "";
                    // The database protocol wins; the XML is only a fallback for records saved
                    // without it.
                    if(nfeCabecalho.getProtocoloAutorizacao() != null && !nfeCabecalho.getProtocoloAutorizacao().equals("")) {
                        nroProtocolo = nfeCabecalho.getProtocoloAutorizacao();
                    } else {
                        nroProtocolo = nfeProc.getProtNFe().getInfProt().getNProt();
                    }

                    // An empty protocol skips the request; no message appears and the dialog
                    // closes.
                    if(!nroProtocolo.equals("")){
                        
                        imprimeMensagem("Enviando o cancelamento...");
                        Thread.sleep(500);
                        
                        RespostaSefaz respostaSefaz = new RespostaSefaz();
                        respostaSefaz.setChNfe(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso());
                        respostaSefaz.setnProt(nroProtocolo);
                        respostaSefaz.setJustificativa(justificativa);
                        
                        respostaSefaz = servicoNfe.cancelamento(configServicoNfe, respostaSefaz);
                        String resposta = "";
                        if(respostaSefaz.isCancelada()){

                            panelMsg.setBackground(Color.GREEN);
                            imprimeMensagem("Salvando as informações...");
                            Thread.sleep(500);

                            // The cancellation event XML is saved before the nfeproc is touched,
                            // so it is on disk even if the rewrite below fails.
                            Biblioteca.salvarArquivo(urlArquivo + "-nfeCanc.xml", respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));
                            // Everything in this block is optional: with no nfeproc loaded the
                            // NullPointerException is swallowed, and the header is still marked
                            // cancelled below.
                            try{
                                nfeProc.getProtNFe().getInfProt().setNProt(respostaSefaz.getnProt());
                                nfeProc.getProtNFe().getInfProt().setCStat("101");
                                nfeProc.getProtNFe().getInfProt().setXMotivo("Cancelamento de NF-e homologado");
                                nfeProc.getProtNFe().getInfProt().setDhRecbto(respostaSefaz.getDhRecbto());

                                String xmlNovo = NfeUtil.objetoEmXml(nfeProc);

                                // Keeps the pre-cancellation XML as "-bk-nfeproc.xml" before
                                // overwriting the original with the updated version.
                                Biblioteca.salvarArquivo(urlArquivo + "-bk-nfeproc.xml", fileXml.getBytes());
                                Biblioteca.salvarArquivo(urlArquivo + "-nfeproc.xml", xmlNovo.getBytes(StandardCharsets.UTF_8));

                                try{
                                    // Logo path is the application folder + "imagens" + separator
                                    // + the company's logo file; the PDF is generated to a
                                    // temporary file and copied over "<key><digit>.pdf".
                                    String urlImgPrestador = util.Config.DIRETORIO_APLICACAO + "imagens" + util.Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
                                    File file = new DanfePdf().gerar(nfeProc, urlImgPrestador);
                                    Path origem = Paths.get(file.getAbsolutePath());
                                    Path destino = Paths.get(urlArquivo + ".pdf");
                                    Files.copy(origem,destino, StandardCopyOption.REPLACE_EXISTING);
                                }catch (Exception ex1){

                                }

                            }catch(Exception ex1){
                            }

                            // Status 6 is set and sincApp reset to 0 only after SEFAZ confirms,
                            // whether or not the file updates worked.
                            nfeCabecalho.setStatusNota(6);
                            nfeCabecalho.setSincApp(0);
                            controle.Salvar(nfeCabecalho);
                            operacaoOk = true;
                            resposta += "NF-e Cancelada com sucesso";

                        }else{
                            panelMsg.setBackground(Color.RED);
                            resposta += "A NF-e NÃO foi cancelada. ";
                        }

                        // Both reasons are appended in both outcomes, so a refusal shows "A NF-e
                        // NÃO foi cancelada." followed by SEFAZ's explanation.
                        resposta += "\n" + respostaSefaz.getxMotivo1();
                        resposta += "\n" + respostaSefaz.getxMotivo2();
                        JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        imprimeMensagem("Finalizado.");
                        Thread.sleep(500);
                    }
                } catch (Exception ex) {
                    panelMsg.setBackground(Color.RED);
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao cancelar NF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            }else{
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        
    }

    /**
     * Sends the NF-e for authorization (code 4). The record is turned into the library model,
     * sent, and its receipt number saved. If the batch is still processing, the header is saved
     * with status 4 and the result is polled. An authorized or duplicate reply goes through
     * salvaNfeAutorizada; any other shows SEFAZ's reason. The whole method shares one catch, so
     * errors show "Erro ao enviar NF-e".
     */
    private void enviarNfe(){
        try {
            if(SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if(SessaoUsuario.certificado.getValido() == FALSE){
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                // montarModeloNfe maps the stored header to the library's own NfeCabecalho type
                // that the service expects.
                modelo.NfeCabecalho nfeCabecalho = controle.dadosNfe(nfeCabecalhoCodigo);
                br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfeModelo = controle.montarModeloNfe(nfeCabecalho);

                imprimeMensagem("Enviando a NF-e...");
                Thread.sleep(500);

                //ENVIA A NFE PARA AUTORIZACAO
                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setChNfe(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso());
                respostaSefaz.setNfeCabecalho(nfeModelo);
                respostaSefaz = servicoNfe.autorizacao(configServicoNfe, respostaSefaz);

                if(respostaSefaz.isEnviada()) {
                    // The receipt is saved before checking the outcome, so a later resend can poll
                    // by receipt even if this run stops.
                    nfeCabecalho.setReciboEnvio(respostaSefaz.getnRec());
                    controle.Salvar(nfeCabecalho);

                    // Status 4 is what consultarNfe later matches on when a query returns 217.
                    if (respostaSefaz.isProcessando()) {
                        nfeCabecalho.setStatusNota(4);
                        controle.Salvar(nfeCabecalho);

                        imprimeMensagem("Lote em processamento. Consultando novamente, aguarde...");
                        // Asynchronous mode ("0") with a receipt polls by receipt; otherwise it
                        // polls by the access key's protocol. Both helpers ask the user before
                        // each extra poll.
                        if (configServicoNfe.getIndSinc().equals("0") && nfeCabecalho.getReciboEnvio() != null) {
                            respostaSefaz = consultarReciboNfe(respostaSefaz);
                        } else {
                            respostaSefaz = consultarProtocoloNfe(respostaSefaz);
                        }

                        // Duplicate counts as success: the note is already at SEFAZ, so it is
                        // stored as authorized.
                        if (respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                            panelMsg.setBackground(Color.GREEN);
                            salvaNfeAutorizada(nfeCabecalho, respostaSefaz);
                        } else {
                            panelMsg.setBackground(Color.RED);
                            JOptionPane.showMessageDialog(null, respostaSefaz.getMap().get("xMotivo"), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        }
                    } else {
                        if (respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                            panelMsg.setBackground(Color.GREEN);
                            salvaNfeAutorizada(nfeCabecalho, respostaSefaz);
                        }else{
                            panelMsg.setBackground(Color.RED);
                            // Shows xMotivo1 plus the map's xMotivo when present, for example
                            // "Rejeição. detail" or "Rejeição. " when the map has none.
                            JOptionPane.showMessageDialog(null, respostaSefaz.getxMotivo1() + ". " + (respostaSefaz.getMap().get("xMotivo") != null ? respostaSefaz.getMap().get("xMotivo") : ""), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }

                    imprimeMensagem("Finalizado.");
                    Thread.sleep(1000);
                }else{
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem(respostaSefaz.getxMotivo1());
                    Thread.sleep(2000);
                }
            }else{
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        }catch (Exception ex){
            panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao enviar NF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);            
        }
    }

    /**
     * Common ending for send and resend: sets status 5, stores the protocol from the reply map's
     * "nProt", resets sincApp and saves. It then writes the processed XML from "xmlProcNfe", sets
     * operacaoOk and sends the automatic e-mail. The header is saved before the files, so an
     * exception from salvaArquivos leaves status 5 with no e-mail and reaches the caller's error
     * dialog.
     */
    private void salvaNfeAutorizada(modelo.NfeCabecalho nfeCabecalho, RespostaSefaz respostaSefaz) throws Exception {
        imprimeMensagem("Salvando as informações...");
        Thread.sleep(500);

        nfeCabecalho.setStatusNota(5);
        nfeCabecalho.setProtocoloAutorizacao((String) respostaSefaz.getMap().get("nProt"));
        nfeCabecalho.setSincApp(0);
        controle.Salvar(nfeCabecalho);

        // The signed XML with the protocol attached comes only from the reply map, not from a
        // getter.
        String xmlProcNfe = (String) respostaSefaz.getMap().get("xmlProcNfe");
        controle.salvaArquivos(nfeCabecalho, xmlProcNfe);
        operacaoOk = true;
        imprimeMensagem((String) respostaSefaz.getMap().get("xMotivo"));
        Thread.sleep(1000);
        // Runs last and swallows its own errors, so e-mail trouble never undoes a stored
        // authorization.
        enviaEmailDestinatario(nfeCabecalho);
    }

    /**
     * Only entry point for label text; it is called from the worker thread throughout.
     */
    private void imprimeMensagem(String msg){
        lbMensagem.setText("");
        lbMensagem.setText(msg);
    }

    /**
     * Resend (code 10): rather than sending again, it rebuilds the send XML from the database and
     * asks SEFAZ for the note's status, by receipt in asynchronous mode when a receipt exists,
     * otherwise by access key. An authorized or duplicate result is stored through
     * salvaNfeAutorizada; anything else shows xMotivo1 and the map's xMotivo. consultarNfe also
     * calls it when SEFAZ reports an authorized note that is still local status 0.
     */
    private void reenviarNfe(){
        try {
            if (SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if (SessaoUsuario.certificado.getValido() == FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Consultando a situação da NF-e...");
                Thread.sleep(500);

                //CONSULTA SITUCAO DA NFE
                modelo.NfeCabecalho nfeCabecalho = controle.dadosNfe(nfeCabecalhoCodigo);
                br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfeModelo = controle.montarModeloNfe(nfeCabecalho);
                // The rebuilt send batch and its XML go into the request alongside the model.
                TEnviNFe enviNFe = new GerarXmlEnvio().gerarXmlNfe(configServicoNfe, nfeModelo);
                String xmlEnvio = NfeUtil.objetoEmXml(enviNFe);

                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setChNfe(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso());
                respostaSefaz.setnRec(nfeCabecalho.getReciboEnvio());
                respostaSefaz.setXml(xmlEnvio);
                respostaSefaz.setNfeCabecalho(nfeModelo);
                respostaSefaz.setEnviNFe(enviNFe);

                // Same rule as in enviarNfe, but a single query with no retry prompt.
                if(configServicoNfe.getIndSinc().equals("0") && nfeCabecalho.getReciboEnvio() != null) {
                    //CONSULTA A NFE PELO NUMERO DO RECIBO
                    respostaSefaz = servicoNfe.consultaRecibo(configServicoNfe, respostaSefaz);
                }else{
                    respostaSefaz = servicoNfe.consultaProtocolo(configServicoNfe, respostaSefaz);
                }

                if(respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                    panelMsg.setBackground(Color.GREEN);
                    salvaNfeAutorizada(nfeCabecalho, respostaSefaz);
                    // Repeats what salvaNfeAutorizada already set; the value is true either way.
                    operacaoOk = true;
                }else{
                    panelMsg.setBackground(Color.RED);
                    String msg = "";
                    msg += respostaSefaz.getxMotivo1() + ". ";
                    if(respostaSefaz.getMap().get("xMotivo") != null) {
                        msg += respostaSefaz.getMap().get("xMotivo");
                    }
                    JOptionPane.showMessageDialog(null, msg, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        }catch (Exception ex){
            panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar NF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Checks whether the SEFAZ service is up (code 9) and shows xMotivo1 in green for three
     * seconds whatever the reply says. Any exception, including a failed TLS handshake, makes it
     * call controle.gerarCacertNfe and ask the user to try again; operacaoOk stays false on that
     * path.
     */
    private void statusServico(){
        try {
            if (SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if (SessaoUsuario.certificado.getValido() == FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Consultando o Status do Serviço...");
                Thread.sleep(500);

                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz = servicoNfe.statusServico(configServicoNfe, respostaSefaz);
                
                panelMsg.setBackground(Color.GREEN);
                operacaoOk = true;
                imprimeMensagem(respostaSefaz.getxMotivo1());
                Thread.sleep(3000);
                
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(2000);
            }
        }catch (Exception ex){
            panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            imprimeMensagem(ex.getMessage());

            // The recovery steps have their own handler so a failure here is shown in the label
            // instead of escaping the worker.
            try{
                Thread.sleep(500);
                imprimeMensagem("Aguarde, gerando novas chaves de acesso...");
                controle.gerarCacertNfe();
                Thread.sleep(1000);

                imprimeMensagem("Tente novamente...");
                Thread.sleep(1000);
            }catch (Exception ex1){
                ex1.printStackTrace();
                imprimeMensagem(ex1.getMessage());
                try{Thread.sleep(1000);} catch (Exception ex2) { }
            }
            
        }
    }

    /**
     * Sends the NF-e by e-mail only when the automatic send option equals 1 and the recipient's
     * address is not empty. Any exception, including a null address or a mail error, is swallowed
     * so the authorization result stands.
     */
    private void enviaEmailDestinatario(modelo.NfeCabecalho nfeCabecalho){
        try {
            //ENVIA O E-MAIL AO DESTINATARIO, SOMENTE SE A CONFIGURACAO DE ENVIO FOR AUTOMATICO
            if(opcoesNfe.getEmailEnvioAutomatico() == 1) {
                if(!nfeCabecalho.getDestinatario().getEmail().equals("")) {
                    imprimeMensagem("Enviando e-mail ao destinatário...");
                    controle.enviaEmail(nfeCabecalho);
                    Thread.sleep(2000);
                }
            }
        }catch (Exception ex){
                
        }
    }

    /**
     * Looks up an NF-e by access key (code 8) and reconciles local status. With cStat "100" and
     * local status 0 it calls reenviarNfe to store the authorization. With "217" and local status
     * 4 it resets the record to status 0 so it can be sent again, setting operacaoOk. Any other
     * combination just shows status, reason and protocol.
     */
    private void consultarNfe(){
        try {
            if (SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if(SessaoUsuario.certificado.getValido() == FALSE){
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                
                imprimeMensagem("Consultando a situação da NF-e...");
                Thread.sleep(500);
                
                modelo.NfeCabecalho nfeCabecalho = controle.dadosNfe(nfeCabecalhoCodigo);
                br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfeModelo = controle.montarModeloNfe(nfeCabecalho);
                
                //CONSULTA A NFE DE ACORDO COM A CHAVE DE ACESSO
                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setChNfe(nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso());
                respostaSefaz.setNfeCabecalho(nfeModelo);

                //ENVIA O COMANDO DE CONSULTA
                respostaSefaz = servicoNfe.consultaProtocolo(configServicoNfe, respostaSefaz);
                // Both conditions must hold; for example "100" with local status 5 falls to the
                // plain information dialog.
                if(respostaSefaz.getcStat().equals("100") && nfeCabecalho.getStatusNota() == 0){
                    reenviarNfe();
                }else if(respostaSefaz.getcStat().equals("217") && nfeCabecalho.getStatusNota() == 4){
                    panelMsg.setBackground(Color.RED);
                    // Red colour but operacaoOk true: the reset succeeded even though the note was
                    // not found at SEFAZ.
                    controle.atualizaStatusNfe(nfeCabecalhoCodigo, 0);
                    operacaoOk = TRUE;
                }else{
                    panelMsg.setBackground(Color.GREEN);
                    String retorno = "";
                    retorno += "Status: " + respostaSefaz.getcStat() + "\n";
                    retorno += "Motivo: " + respostaSefaz.getxMotivo1();
                    // The protocol line is added only when nProt is not empty.
                    if(!respostaSefaz.getnProt().isEmpty()) {
                        retorno += "\n";
                        retorno += "Protocolo de autorização: " + respostaSefaz.getnProt();
                    }
                    JOptionPane.showMessageDialog(null, retorno, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        }catch (Exception ex){
            panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da NF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }        
    }
    
    /**
     * Distribution query (code 11), by last NSU or by access key per tipoConsulta. It refuses to
     * call SEFAZ if the last stored query ended with status 137, 656 or 589 less than 90 minutes
     * ago, returning the stored reason with operacaoOk false. Either way the response is put in
     * respostaSefazNfe. On an exception it calls verificarServicoDistribuicao before showing the
     * error.
     */
    private void distribuicaoDfe(){
        try {
            if (SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if (SessaoUsuario.certificado.getValido() == FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Enviando consulta...");
                Thread.sleep(500);
                
                //BUSCA AS ULTIMAS CONSULTAS DE DISTRIBUICAO NO SISTEMA
                NfeConfiguracao opcoesNfe = new OpcoesControle().dadosOpcoesNfe();
                RespostaSefaz respostaSefaz = new RespostaSefaz();
                
                // For NSU queries the NSU number is passed in the chNfe field of the request.
                if(tipoConsulta == 1) {
                    configServicoNfe.setTipoConsulta(1);
                    respostaSefaz.setChNfe(String.valueOf(opcoesNfe.getDistribuicaoUltimoNsu()));
                } else if (tipoConsulta == 2){
                    // This local named controle hides the NfeControle field inside this branch
                    // only.
                    controle.NfeManifestacaoControle controle = new controle.NfeManifestacaoControle();
                    NfeManifestacao nfe = controle.dadosManifestacao(nfeCabecalhoCodigo);
                    configServicoNfe.setTipoConsulta(2);
                    respostaSefaz.setChNfe(nfe.getChaveAcesso());
                }
                
                //NAO CONSULTA SE A ULTIMA CONSULTA, HA MENOS DE 90 MINUTOS,
                //RETORNOU O STATUS 137, 656 OU 589
                Date dataUltimaConsulta = opcoesNfe.getDistribuicaoDataConsulta();
                // Minutes since the last query, counted by Joda-Time. A null stored date builds a
                // DateTime for the current time, giving 0 minutes.
                DateTime dataAtual = new DateTime(new Date());
                DateTime dataConsulta = new DateTime(dataUltimaConsulta);
                Minutes m = Minutes.minutesBetween(dataConsulta, dataAtual);
                int erro = 0;
                
                // Defaults a missing status to "0" so the equals checks below cannot throw and
                // nothing is blocked.
                if(opcoesNfe.getDistribuicaoCodigoStatus() == null)
                    opcoesNfe.setDistribuicaoCodigoStatus("0");
                
                // Worked case: last status "656" 40 minutes ago gives erro 1 and no call; at 95
                // minutes, or with status "0", erro stays 0 and the query is sent.
                if(m.getMinutes() < 90 && opcoesNfe.getDistribuicaoCodigoStatus().equals("137")){
                    erro++;
                    respostaSefaz.setxMotivo1(opcoesNfe.getDistribuicaoMotivo());
                }
                if(m.getMinutes() < 90 && opcoesNfe.getDistribuicaoCodigoStatus().equals("656")){
                    erro++;
                    respostaSefaz.setxMotivo1(opcoesNfe.getDistribuicaoMotivo());
                }if(m.getMinutes() < 90 && opcoesNfe.getDistribuicaoCodigoStatus().equals("589")){
                    erro++;
                    respostaSefaz.setxMotivo1(opcoesNfe.getDistribuicaoMotivo());
                }
                
                // The stored status and date are not updated here, so the 90-minute window runs
                // from the last recorded query.
                if(erro == 0){
                    //ENVIA O COMANDO DE CONSULTA
                    respostaSefaz = servicoNfe.distribuicaoDfe(configServicoNfe, respostaSefaz);
                    operacaoOk = true;
                }else{
                    operacaoOk = false;                    
                }
                // Runs for both outcomes, so on a blocked query the caller still gets xMotivo1 set
                // to the stored reason.
                this.respostaSefazNfe = respostaSefaz;
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        }catch (Exception ex){
            panelMsg.setBackground(Color.RED);
            // Runs before the error dialog, while the panel is already red.
            new controle.NfeSituacaoControle().verificarServicoDistribuicao();
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao realizar a consulta.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }        
    }

    /**
     * Records the recipient's manifestation (code 12) for the key of a NfeManifestacao row, with
     * tipoEvento as the event type. The outcome is judged on the batch status and the first event
     * only. Success saves tipoEvento as the row's situation; refusal shows both reasons. Any other
     * batch status shows nothing.
     */
    private void manifestacaoNfe(){
        try {
            if (SessaoUsuario.certificado.getCarregado() == TRUE) {
                //VERIFICA SE O CERTIFICADO DIGITAL ESTA VALIDO
                if (SessaoUsuario.certificado.getValido() == FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }

                imprimeMensagem("Enviando manifestação...");
                Thread.sleep(500);

                controle.NfeManifestacaoControle controleManifestacao = new controle.NfeManifestacaoControle();
                // The same nfeCabecalhoCodigo key selects a manifestation row here, not an NF-e
                // header.
                NfeManifestacao nfe = controleManifestacao.dadosManifestacao(nfeCabecalhoCodigo);

                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setChNfe(nfe.getChaveAcesso());
                respostaSefaz.setJustificativa(justificativa);
                // The event type is placed in the shared config, not in the request.
                configServicoNfe.setTipoEvento(tipoEvento);
                respostaSefaz = servicoNfe.manifestacaoNfe(configServicoNfe, respostaSefaz);
                
                TRetEnvEvento retorno = respostaSefaz.getRetEnvEventoMan();
                // Batch-level code "128" must match before the event result is read; otherwise the
                // method ends with no message and operacaoOk false.
                if(retorno.getCStat().equals("128")) {
                    // Only the first returned event is checked, because a single event is sent;
                    // "135" or "573" is treated as success.
                    if(retorno.getRetEvento().get(0).getInfEvento().getCStat().equals("135") || retorno.getRetEvento().get(0).getInfEvento().getCStat().equals("573")) {
                        panelMsg.setBackground(Color.GREEN);
                        nfe.setSituacaoManifestacao(tipoEvento);
                        controleManifestacao.Editar(nfe);
                        JOptionPane.showMessageDialog(this, "Evento registrado e vinculado a NF-e", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    }else{
                        panelMsg.setBackground(Color.RED);
                        String resposta = "";
                        resposta += retorno.getXMotivo();
                        if(retorno.getRetEvento().get(0).getInfEvento().getXMotivo() != null) {
                            resposta += "\n" + retorno.getRetEvento().get(0).getInfEvento().getXMotivo();
                        }
                        JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        }catch (Exception ex){
            panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao realizar a consulta.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }        
    }
    
    /**
     * Polls by receipt and, while the batch is still processing, asks the user whether to poll
     * again. Each "Yes" recurses once with the latest reply, so five retries add five calls to the
     * stack. "No" returns the still-processing reply, which callers treat as not authorized.
     */
    public RespostaSefaz consultarReciboNfe(RespostaSefaz respostaSefaz) throws Exception {
        respostaSefaz = servicoNfe.consultaRecibo(configServicoNfe, respostaSefaz);

        if(respostaSefaz.isProcessando()) {
            if(JOptionPane.showConfirmDialog(null,  "Lote ainda está em Processamento. Consultar novamente?", "Pergunta do Sistema", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                respostaSefaz = consultarReciboNfe(respostaSefaz);
            }
        }
        return respostaSefaz;
    }

    /**
     * Same loop as consultarReciboNfe but polls by the access key's protocol, used in synchronous
     * mode or when no receipt exists.
     */
    public RespostaSefaz consultarProtocoloNfe(RespostaSefaz respostaSefaz) throws Exception {
        respostaSefaz = servicoNfe.consultaProtocolo(configServicoNfe, respostaSefaz);

        if(respostaSefaz.isProcessando()) {
            if(JOptionPane.showConfirmDialog(null,  "Lote ainda está em Processamento. Consultar novamente?", "Pergunta do Sistema", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                respostaSefaz = consultarProtocoloNfe(respostaSefaz);
            }
        }
        return respostaSefaz;
    }

    /**
     * Must be set before the worker reaches distribuicaoDfe; values other than 1 and 2 send a
     * request with no key and no query type set.
     */
    public void setTipoConsulta(int tipoConsulta) {
        this.tipoConsulta = tipoConsulta;
    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbMensagem;
    /**
     * Background colour shows the outcome: red on failure, green on success, default while
     * working.
     */
    private javax.swing.JPanel panelMsg;
    // End of variables declaration//GEN-END:variables

}
