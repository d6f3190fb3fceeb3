/*
 * Runs one CT-e operation against the SEFAZ web service while a small undecorated dialog shows
 * progress in a single label, turning its panel green on success and red on failure. The
 * constructor builds the window, starts the session certificate and fills one CteConfig from the
 * session company, the stored CT-e configuration and the proxy options. It then starts a
 * SwingWorker that dispatches on the operation code. Each operation checks the certificate, calls
 * the service, persists results through the controllers and local XML files, and sets operacaoOk
 * when it succeeds. The worker's done() disposes the dialog, so the window lives exactly as long
 * as the chosen operation.
 */
package visao;

import br.com.ctisistemas.core.util.GzipUtil;
import br.com.ctisistemas.core.util.LogUtil;
import br.com.ctisistemas.dfe.Cte4;
import br.com.ctisistemas.dfe.cte4.GerarXmlEnvio;
import br.com.ctisistemas.dfe.cte4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.cte4.schema.cte.TCTe;
import br.com.ctisistemas.dfe.cte4.schema.procCTe.CteProc;
import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.com.ctisistemas.dfe.util.Cte4Util;
import br.com.ctisistemas.dfe.util.CteConfig;
import br.com.ctisistemas.dfe.util.CteUrlWebService4;

import controle.CteCceControle;
import controle.CteControle;
import controle.CteXmlControle;

import java.nio.charset.StandardCharsets;
import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import modelo.CteCabecalho;
import modelo.CteCce;
import modelo.CteCceCorrecao;
import modelo.CteConfiguracao;
import modelo.CteXml;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

/**
 * Modal-capable progress dialog that both performs and displays a single SEFAZ request; the caller
 * learns the outcome through getOperacaoOk once the dialog has been disposed.
 */
public class CteSituacao extends javax.swing.JDialog {

    /**
     * Connection settings built once in the constructor and passed unchanged to every service
     * call; cartaCorrecao additionally stores the event sequence number in it before sending.
     */
    private CteConfig configServicoCte;
    private Cte4 servicoCte;
    private CteConfiguracao configCte;
    private CteControle controle;
    /**
     * Code picked by the caller; realizaOperacao maps it to one of the operation methods.
     */
    private int operacao;
    /**
     * Reason text sent with a cancellation; only cancelarCte reads it.
     */
    private String justificativa;
    /**
     * Key handed to controle.dadosCte, which loads the CteCabecalho that every CT-e operation
     * works on.
     */
    private int cteCabecalhoCodigo;
    /**
     * Stays false unless an operation reaches its success branch. It is written on the worker
     * thread and read by the caller after dispose.
     */
    private boolean operacaoOk;
    private String numeroInicial;
    private String numeroFinal;
    private String serie;
    /**
     * Corrections for the carta de correção, copied into the library's own model for sending and
     * then linked to the saved CteCce record.
     */
    private List<CteCceCorrecao> listaCorrecao;
    private RespostaSefaz respostaSefazCte;
    private JLabel lbMensagem;
    private JPanel panelMsg;

    public boolean getOperacaoOk() {
        return operacaoOk;
    }

    public RespostaSefaz getRespostaSefazCte() {
        return respostaSefazCte;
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

    public void setListaCorrecao(List<CteCceCorrecao> listaCorrecao) {
        this.listaCorrecao = listaCorrecao;
    }

    /**
     * Everything the operation needs is read from SessaoUsuario and the CteControle configuration,
     * so those must already be loaded before the dialog is created.
     */
    public CteSituacao(java.awt.Frame parent, boolean modal, int operacao, String justificativa, int cteCabecalhoCodigo) {
        super(parent, modal);
        initComponents();
        this.operacao = operacao;
        this.justificativa = justificativa;
        this.cteCabecalhoCodigo = cteCabecalhoCodigo;
        controle = new CteControle();
        // The stored configuration supplies the environment type and the model code placed into
        // configServicoCte below.
        configCte = controle.Config();
        /**
         * Iniciando a classe de certificado
         */
        try {
            // A failure here is only logged; each operation later checks getCarregado and
            // getValido and shows its own message instead.
            CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
        } catch (Exception e) {
            LogUtil.getInstance().getLogger(this).error(e.getMessage(), e);
        }
        /**
         * Configurando os dados para conexão com o SEFAZ
         */
        configServicoCte = new CteConfig();
        configServicoCte.setCertificadoUtil(SessaoUsuario.certificado);
        configServicoCte.setAmbiente(configCte.getTipoAmbiente());
        configServicoCte.setCodigoUf(SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge());
        configServicoCte.setSiglaUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
        configServicoCte.setModelo(configCte.getCodigoModelo());
        // A person type code of 1 sends the company CPF, and any other code sends the CNPJ, in
        // both cases stripped to digits, so "12.345.678/0001-90" becomes "12345678000190".
        configServicoCte.setCpfCnpj(SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 1 ? Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCpf()) : Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()));

        /**
         * Configurando os dados do Software House
         */
        configServicoCte.setShCnpj("00000000000000");
        // Software house identification is fixed here rather than read from configuration.
        configServicoCte.setShContato("EMPRESA EXEMPLO LTDA");
        configServicoCte.setShEmail("CONTATO@EMPRESA.EXAMPLE");
        configServicoCte.setShFone("0000000000");

        /**
         * Configurando os dados se a conexão é via proxy
         */
        configServicoCte.setProxyServidor(SessaoUsuario.opcoesSistema.getProxyServidor());
        configServicoCte.setProxyPorta(SessaoUsuario.opcoesSistema.getProxyPorta());
        configServicoCte.setProxyUsuario(SessaoUsuario.opcoesSistema.getProxyUsuario());
        configServicoCte.setProxySenha(SessaoUsuario.opcoesSistema.getProxySenha());
        // Debug output and schema validation are always on, and validation uses the schema
        // directory from Config.
        configServicoCte.setDebug(true);
        configServicoCte.setValidarSchema(true);
        configServicoCte.setSchema(Config.DIRETORIO_SCHEMAS_CTE);
        // Clears the "Gerando o XML..." text that initComponents placed in the label.
        lbMensagem.setText("");
        try {
            // The call only schedules the worker, so the constructor returns while the operation
            // is still running.
            realizaOperacao(operacao);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the operation off the event thread. Code 1 calls consultarCadastro, 4 enviarCte, 6
     * cancelarCte, 8 consultarCte, 9 statusServico, 11 distribuicaoDfe, 12 manifestacaoCte and 13
     * cartaCorrecao. Any other code does nothing, and the dialog simply closes. reenviarCte is not
     * in this switch; it is reached only through consultarCte.
     */
    private void realizaOperacao(final int opcao) throws Exception {
        SwingWorker swingWorker = new SwingWorker() {
            protected Object doInBackground() throws Exception {
                try {
                    switch (opcao) {
                        case 1:
                            consultarCadastro();
                            break;
                        case 4:
                            enviarCte();
                            break;
                        case 6:
                            cancelarCte();
                            break;
                        case 8:
                            consultarCte();
                            break;
                        case 9:
                            statusServico();
                            break;
                        case 11:
                            distribuicaoDfe();
                            break;
                        case 12:
                            manifestacaoCte();
                            break;
                        case 13:
                            cartaCorrecao();
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    // Most operations catch their own exceptions, so this handler sees only what
                    // escapes them, such as a failure inside a catch block.
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Erro ao realizar operação com a NF-e.\n" + ex.getMessage(),
                            "Erro do sistema", JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }

            // done runs on the event thread after doInBackground returns, which is after every
            // Thread.sleep inside the operation, so each final message stays visible for its pause
            // before the window closes.
            protected void done() {
                dispose();
            }
        };
        swingWorker.execute();
    }

    /**
     * Builds a borderless 750x80 window centred on screen, holding one bordered panel with one
     * large label. DO_NOTHING_ON_CLOSE means the user cannot close it, so dispose in done() is the
     * only way it goes away.
     */
    private void initComponents() {

        panelMsg = new javax.swing.JPanel();
        lbMensagem = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        getContentPane().setLayout(new java.awt.CardLayout());

        panelMsg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 4));

        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        jPanel1Layout.columnWidths = new int[]{0};
        jPanel1Layout.rowHeights = new int[]{0};
        panelMsg.setLayout(jPanel1Layout);

        // The label's background is fully transparent, so the panel colour set by the operations
        // shows behind the text.
        lbMensagem.setBackground(new java.awt.Color(255, 255, 255, 0));
        lbMensagem.setFont(new java.awt.Font("Arial", 1, 30)); // NOI18N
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

        this.setSize(new Dimension(750, 80));
        setLocationRelativeTo(null);

    }

    private void consultarCadastro() {

    }

    /**
     * Cancels an authorized CT-e. It finds the authorization protocol, sends the cancellation with
     * the justification, and on success saves the return XML as a file and as a compressed CteXml.
     * It then rewrites the stored proc XML and marks the header as status 6. A missing or expired
     * certificate only shows a message in the label.
     */
    private void cancelarCte() {
        try {
            String resposta = "";
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                try {
                    CteCabecalho cteCabecalho = controle.dadosCte(cteCabecalhoCodigo);
                    imprimeMensagem("Recuperando o número do protocolo...");
                    Thread.sleep(500);
                    // Base path shared by every file of this CT-e: the CT-e directory plus access
                    // key plus check digit, followed by suffixes such as "-cte.xml",
                    // "-cteCanc.xml" and "-bk-cte.xml".
                    String urlArquivo = Config.DIRETORIO_ARQUIVOS_CTE + cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso();
                    String fileXml = "";
                    CteProc cteProc = null;
                    try {
                        // Any read or parse failure is swallowed, leaving fileXml empty and
                        // cteProc null.
                        fileXml = Biblioteca.lerArquivo(urlArquivo + "-cte.xml");
                        cteProc = (CteProc) Cte4Util.xmlEmObjeto(fileXml, CteProc.class);
                    } catch (Exception e) {
                    }

                    String nroProtocolo = "";
                    // The protocol stored on the header takes precedence; the proc XML is used
                    // only when the header has none.
                    if (cteCabecalho.getProtocoloAutorizacao() != null && !cteCabecalho.getProtocoloAutorizacao().equals("")) {
                        nroProtocolo = cteCabecalho.getProtocoloAutorizacao();
                    } else {
                        nroProtocolo = cteProc.getProtCTe().getInfProt().getNProt();
                    }

                    // With an empty protocol nothing is sent and no message appears; the worker
                    // simply ends and closes the dialog.
                    if (!nroProtocolo.equals("")) {
                        imprimeMensagem("Enviando o cancelamento...");
                        Thread.sleep(500);
                        RespostaSefaz respostaSefaz = new RespostaSefaz();
                        respostaSefaz.setChCte(cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso());
                        respostaSefaz.setnProt(nroProtocolo);
                        respostaSefaz.setJustificativa(justificativa);

                        // The service returns a new RespostaSefaz, and that object replaces the
                        // request, so every check below reads the SEFAZ answer.
                        respostaSefaz = servicoCte.cancelamento(configServicoCte, respostaSefaz);
                        if (respostaSefaz.isCancelada()) {
                            panelMsg.setBackground(Color.GREEN);
                            imprimeMensagem("Salvando as informações...");
                            Thread.sleep(500);
                            /**
                             * Salva o XML de retorno do cancelamento do CTe
                             */
                            Biblioteca.salvarArquivo(urlArquivo + "-cteCanc.xml", respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));

                            /**
                             * Salva a compactação do xml no sistema o status é
                             * atualizado para 6-Cancelada
                             */
                            try {
                                // The gzip output is wrapped in a String and saved in CteXml with
                                // status 6, so the database keeps its own copy of the return.
                                String xmlCompress = new String(GzipUtil.compress(respostaSefaz.getXml(), true));
                                CteXml cteXml = new CteXml();
                                cteXml.setCteCabecalho(cteCabecalho);
                                cteXml.setStatusCte(6); // 6 - Cancelada
                                cteXml.setXml(xmlCompress);
                                new CteXmlControle().Salvar(cteXml);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            /**
                             * Atualiza o XML do CTe com o XML de autorização do
                             * cancelamento.
                             */
                            try {
                                // Replaces the proc XML's protocol data with the cancellation
                                // protocol, cStat "101", its motive text and the receipt time. The
                                // untouched original is written to "-bk-cte.xml" before "-cte.xml"
                                // is overwritten.
                                cteProc.getProtCTe().getInfProt().setNProt(respostaSefaz.getnProt());
                                cteProc.getProtCTe().getInfProt().setCStat("101");
                                cteProc.getProtCTe().getInfProt().setXMotivo("Cancelamento de CT-e homologado");
                                cteProc.getProtCTe().getInfProt().setDhRecbto(respostaSefaz.getDhRecbto());
                                String xmlNovo = Cte4Util.objetoEmXml(cteProc);

                                Biblioteca.salvarArquivo(urlArquivo + "-bk-cte.xml", fileXml.getBytes());
                                Biblioteca.salvarArquivo(urlArquivo + "-cte.xml", xmlNovo.getBytes(StandardCharsets.UTF_8));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The header is marked cancelled even when one of the two blocks above
                            // failed, because those failures are only printed.
                            cteCabecalho.setStatusCte(6); // 6 - Cancelada
                            controle.Salvar(cteCabecalho);
                            operacaoOk = true;
                            resposta = "CT-e Cancelado com sucesso";
                        } else {
                            panelMsg.setBackground(Color.RED);
                            resposta = "O CT-e NÃO foi cancelado. ";
                        }
                        // The SEFAZ reason is appended for both outcomes, so the user always sees
                        // why the cancellation was accepted or refused.
                        resposta += "\n" + respostaSefaz.getxMotivo1();
                        JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        imprimeMensagem("Finalizado.");
                        Thread.sleep(500);
                    }
                } catch (Exception e) {
                    panelMsg.setBackground(Color.RED);
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao cancelar o CT-e.\n" + e.getMessage(),
                            "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a carta de correção event. It numbers the event after the ones already stored,
     * converts listaCorrecao into the library model and sends it. When SEFAZ registers the
     * correction, it saves a CteCce with the return data and its corrections, writes the return
     * XML and a PDF, and shows the SEFAZ motives.
     */
    private void cartaCorrecao() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                try {
                    imprimeMensagem("Enviando a carta de correção...");
                    Thread.sleep(500);
                    CteCabecalho cteCabecalho = controle.dadosCte(cteCabecalhoCodigo);
                    CteCceControle cceControle = new CteCceControle();
                    // The next sequence is the last stored one plus one, so a CT-e with 2 saved
                    // corrections sends event 3. The same number is written to configServicoCte
                    // for the request and later to the record and the file name.
                    int numeroSequencial = cceControle.numeroSequencial(cteCabecalho.getCodigo());
                    numeroSequencial = ++numeroSequencial;
                    configServicoCte.setNumeroSequencial(numeroSequencial);

                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    respostaSefaz.setChCte(cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso());

                    /**
                     * Monta a lista de campos a corrigir
                     */
                    List<br.com.ctisistemas.dfe.cte4.modelo.CteCceCorrecao> cceCorrecao = new ArrayList<>();
                    // Copies the grupo, campo, valor and item of each correction; an empty list
                    // sends an empty correction list.
                    if (listaCorrecao.size() > 0) {
                        for (CteCceCorrecao lista : listaCorrecao) {
                            br.com.ctisistemas.dfe.cte4.modelo.CteCceCorrecao correcao = new br.com.ctisistemas.dfe.cte4.modelo.CteCceCorrecao();
                            correcao.setGrupoAlterado(lista.getGrupoAlterado());
                            correcao.setCampoAlterado(lista.getCampoAlterado());
                            correcao.setValorAlterado(lista.getValorAlterado());
                            correcao.setItemAlterado(lista.getItemAlterado());
                            cceCorrecao.add(correcao);
                        }
                    }

                    respostaSefaz = servicoCte.cartaCorrecao(configServicoCte, respostaSefaz, cceCorrecao);
                    if (respostaSefaz.isCorrigida()) {
                        panelMsg.setBackground(Color.GREEN);
                        // The pattern reads the offset form such as "-03:00" at the end of
                        // dhRecbto. A value in another form throws ParseException, which lands in
                        // the catch below after SEFAZ has already registered the event.
                        SimpleDateFormat formatoDataHora = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");

                        CteCce cteCce = new CteCce();
                        cteCce.setCteCabecalho(cteCabecalho);
                        cteCce.setDataProtocolo(formatoDataHora.parse(respostaSefaz.getDhRecbto()));
                        cteCce.setMotivoRetorno(respostaSefaz.getxMotivo1());
                        cteCce.setNumeroSequencia(numeroSequencial);
                        cteCce.setProtocolo(respostaSefaz.getnProt());
                        // cStat is parsed as a number, and a non-numeric value also ends in the
                        // catch below.
                        cteCce.setStatusRetorno(Integer.parseInt(respostaSefaz.getcStat()));

                        // If compression fails, the record is saved without XML, and nothing is
                        // reported.
                        try {
                            String xml = new String(GzipUtil.compress(respostaSefaz.getXml(), true));
                            cteCce.setXml(xml);
                        } catch (Exception e) {
                        }

                        // Each correction gets a reference back to its CteCce before the whole
                        // CteCce is saved with its list.
                        for (CteCceCorrecao lista : listaCorrecao) {
                            lista.setCteCce(cteCce);
                        }
                        cteCce.setListaCorrecao(listaCorrecao);
                        cceControle.Salvar(cteCce);
                        // The sequence number is part of the path, so event 3 is saved as key plus
                        // "-3-cteCce.xml" and earlier events are not overwritten.
                        String urlArquivo = Config.DIRETORIO_ARQUIVOS_CTE + cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso() + "-" + numeroSequencial;

                        Biblioteca.salvarArquivo(urlArquivo + "-cteCce.xml", respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));
                        controle.salvarPdfCce(cteCabecalho, numeroSequencial, respostaSefaz.getXml());

                        String msg = respostaSefaz.getxMotivo1();
                        // The second SEFAZ motive is added after ". " only when it is not empty.
                        if (!respostaSefaz.getxMotivo2().equals("")) {
                            msg += ". " + respostaSefaz.getxMotivo2();
                        }
                        JOptionPane.showMessageDialog(this, msg, "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        operacaoOk = true;
                    } else {
                        panelMsg.setBackground(Color.RED);
                        JOptionPane.showMessageDialog(this, respostaSefaz.getxMotivo1(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    }
                } catch (Exception e) {
                    panelMsg.setBackground(Color.RED);
                    e.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao enviar a Carta de Correção.\n" + e.getMessage(),
                            "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the CT-e to SEFAZ. The header is loaded, given a QR code and turned into the library
     * model. An authorized answer, or one flagged as a duplicate, is saved through
     * salvarCteAutorizada; a refusal is shown in a message box; and a failed send shows its reason
     * in the label.
     */
    private void enviarCte() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                CteCabecalho cteCabecalho = controle.dadosCte(cteCabecalhoCodigo);
                // The QR code is stored on the header before montarModeloCte builds the model from
                // it. If gerarQrCode fails, it stores null, and sending continues.
                cteCabecalho.setQrCode(gerarQrCode(cteCabecalho));
                br.com.ctisistemas.dfe.cte4.modelo.CteCabecalho cteModelo = controle.montarModeloCte(cteCabecalho);

                imprimeMensagem("Enviando a CT-e...");
                Thread.sleep(500);

                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setChCte(cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso());
                respostaSefaz.setCteCabecalho(cteModelo);
                respostaSefaz = servicoCte.recepcao(configServicoCte, respostaSefaz);
                if (respostaSefaz.isEnviada()) {
                    // A duplicate answer is handled the same way as an authorization, so resending
                    // an already authorized CT-e still records it locally.
                    if (respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                        panelMsg.setBackground(Color.GREEN);
                        salvarCteAutorizada(cteCabecalho, respostaSefaz);
                    } else {
                        panelMsg.setBackground(Color.RED);
                        JOptionPane.showMessageDialog(null, respostaSefaz.getxMotivo1(),
                                "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    }
                    imprimeMensagem("Finalizado.");
                    Thread.sleep(1000);
                } else {
                    // When the send itself did not go through, the reason stays in the label for
                    // two seconds instead of opening a message box.
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem(respostaSefaz.getxMotivo1());
                    Thread.sleep(2000);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            panelMsg.setBackground(Color.RED);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao enviar CT-e.\n" + e.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Shared by enviarCte and reenviarCte. It marks the header as status 5 with the protocol from
     * the answer map and saves it, then passes the map's "xmlProcCte" text to
     * controle.salvaArquivos. It sets operacaoOk and shows the map's "xMotivo". Exceptions go to
     * the caller's catch.
     */
    private void salvarCteAutorizada(CteCabecalho cteCabecalho, RespostaSefaz respostaSefaz) throws Exception {
        imprimeMensagem("Salvando as informações...");
        Thread.sleep(500);
        cteCabecalho.setStatusCte(5); // 5 - Autorizada
        cteCabecalho.setProtocoloAutorizacao((String) respostaSefaz.getMap().get("nProt"));

        controle.Salvar(cteCabecalho);

        String xmlProcCte = (String) respostaSefaz.getMap().get("xmlProcCte");
        controle.salvaArquivos(cteCabecalho, xmlProcCte);
        operacaoOk = true;
        imprimeMensagem((String) respostaSefaz.getMap().get("xMotivo"));
        Thread.sleep(1000);
    }

    /**
     * Updates the label directly from the calling thread; each operation follows it with a sleep
     * so the text is readable before the next change.
     */
    private void imprimeMensagem(String msg) {
        lbMensagem.setText("");
        lbMensagem.setText(msg);
    }

    /**
     * Queries SEFAZ for a CT-e that is still local status 0, sending a freshly generated TCTe and
     * model with the access key. If SEFAZ reports it authorized or duplicate, the authorization is
     * saved as if it had just been sent. Otherwise xMotivo1 and the map's xMotivo are shown
     * together. Only consultarCte calls it.
     */
    private void reenviarCte() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                imprimeMensagem("Consultando a situação da CT-e...");
                Thread.sleep(500);
                CteCabecalho cteCabecalho = controle.dadosCte(cteCabecalhoCodigo);
                cteCabecalho.setQrCode(gerarQrCode(cteCabecalho));
                br.com.ctisistemas.dfe.cte4.modelo.CteCabecalho cteModelo = controle.montarModeloCte(cteCabecalho);
                // GerarXmlEnvio builds the TCTe from the same model and configuration used for
                // sending, and it goes into the request alongside the model.
                TCTe tCTe = new GerarXmlEnvio().gerarXmlCte(configServicoCte, cteModelo);

                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz.setChCte(cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso());
                respostaSefaz.settCTe(tCTe);
                respostaSefaz.setCteCabecalho(cteModelo);
                respostaSefaz = servicoCte.consultaSituacao(configServicoCte, respostaSefaz);
                if (respostaSefaz.isAutorizada() || respostaSefaz.isDuplicidade()) {
                    panelMsg.setBackground(Color.GREEN);
                    salvarCteAutorizada(cteCabecalho, respostaSefaz);
                    operacaoOk = true;
                } else {
                    panelMsg.setBackground(Color.RED);
                    String msg = "";
                    msg += respostaSefaz.getxMotivo1() + ". ";
                    // The map's xMotivo is appended only when present, so the message may end with
                    // a bare ". ".
                    if (respostaSefaz.getMap().get("xMotivo") != null) {
                        msg += respostaSefaz.getMap().get("xMotivo");
                    }
                    JOptionPane.showMessageDialog(null, msg, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            panelMsg.setBackground(Color.RED);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar CT-e.\n" + e.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Queries the SEFAZ service status and shows its motive on green for three seconds. On any
     * exception it shows the error, calls controle.gerarCacerts to regenerate the trust store and
     * asks the user to try again; operacaoOk stays false on that path.
     */
    private void statusServico() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                imprimeMensagem("Consultando o Status do Serviço...");
                Thread.sleep(500);
                RespostaSefaz respostaSefaz = new RespostaSefaz();
                respostaSefaz = servicoCte.statusServico(configServicoCte, respostaSefaz);
                panelMsg.setBackground(Color.GREEN);
                operacaoOk = true;
                imprimeMensagem(respostaSefaz.getxMotivo1());
                Thread.sleep(3000);
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(2000);
            }
        } catch (Exception e) {
            panelMsg.setBackground(Color.RED);
            e.printStackTrace();
            imprimeMensagem(e.getMessage());
            try {
                Thread.sleep(500);
                imprimeMensagem("Aguarde, gerando novas chaves de acesso...");
                // Runs after every kind of failure here, not only certificate errors, because the
                // catch does not distinguish between exception types.
                controle.gerarCacerts();
                Thread.sleep(1000);
                imprimeMensagem("Tente novamente...");
                Thread.sleep(1000);
            } catch (Exception e1) {
                e1.printStackTrace();
                imprimeMensagem(e1.getMessage());
                try {
                    Thread.sleep(1000);
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Queries the situation of the stored CT-e and reconciles it with the local status. cStat
     * "100" with local status 0 goes to reenviarCte to record the authorization. cStat "217" with
     * local status 4 resets the local status to 0 and counts as success. Any other combination
     * just displays status, motive and protocol.
     */
    private void consultarCte() {
        // Declared before the try so the catch block can still read xMotivo1 from whatever object
        // the variable holds when the error happens.
        RespostaSefaz respostaSefaz = new RespostaSefaz();
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                imprimeMensagem("Consultando a situação do CT-e...");
                Thread.sleep(500);
                CteCabecalho cteCabecalho = controle.dadosCte(cteCabecalhoCodigo);
                br.com.ctisistemas.dfe.cte4.modelo.CteCabecalho cteModelo = controle.montarModeloCte(cteCabecalho);
                respostaSefaz.setChCte(cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso());
                respostaSefaz.setCteCabecalho(cteModelo);
                respostaSefaz = servicoCte.consultaSituacao(configServicoCte, respostaSefaz);
                if (respostaSefaz.getcStat().equals("100") && cteCabecalho.getStatusCte() == 0) {
                    reenviarCte();
                } else if (respostaSefaz.getcStat().equals("217") && cteCabecalho.getStatusCte() == 4) {
                    // Only the status column is changed through the controller; the header loaded
                    // above is not saved again.
                    controle.atualizaStatusCte(cteCabecalhoCodigo, 0);
                    operacaoOk = Boolean.TRUE;
                } else {
                    String retorno = "";
                    retorno += "Status: " + respostaSefaz.getcStat() + "\n";
                    retorno += "Motivo: " + respostaSefaz.getxMotivo1();
                    // The protocol line is added only when the answer carries a non-empty
                    // protocol.
                    if (!respostaSefaz.getnProt().isEmpty()) {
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
        } catch (Exception e) {
            panelMsg.setBackground(Color.RED);
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da CT-e.\n" + respostaSefaz.getxMotivo1(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private void distribuicaoDfe() {

    }

    private void manifestacaoCte() {

    }

    /**
     * Builds the QR code text for the header. CteUrlWebService4 supplies the consultation URL for
     * the header's environment and the company's UF, and Cte4Util.getQrCode combines it with the
     * full access key and the environment code. Any failure is printed and returns null.
     */
    private String gerarQrCode(CteCabecalho cteCabecalho) {
        try {
            CteUrlWebService4 ws = new CteUrlWebService4();
            ws.setAmbiente(String.valueOf(cteCabecalho.getAmbiente()));
            ws.setUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla().toString());
            String urlConsulta = ws.consultaQrCode();

            String chCTe = cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso();
            String tpAmb = cteCabecalho.getAmbiente().toString();
            return Cte4Util.getQrCode(chCTe, tpAmb, urlConsulta);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
