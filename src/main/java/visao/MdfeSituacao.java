/*
 * Runs a single MDF-e operation against SEFAZ in the background while a small borderless dialog
 * shows progress, then closes itself. The constructor stores the operation code, justification and
 * MDF-e header key, then passes the code to realizaOperacao. Its SwingWorker calls the matching
 * private method. Each operation method follows the same path: check the session certificate, load
 * the record through MdfeControle, call a service from the controle package, paint the panel green
 * or red, and persist the result. The fields operacaoOk, the closing city and UF, and the driver
 * name and CPF are shared state. The worker thread reads or sets them, and callers read the
 * outcome through getOperacaoOk.
 */
package visao;

import br.com.ctisistemas.core.util.LogUtil;
import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.inf.portalfiscal.mdfe3.enviMDFe.TEnviMDFe;
import br.inf.portalfiscal.mdfe3.enviMDFe.TMDFe;

import controle.MdfeCancelar;
import controle.MdfeControle;
import controle.MdfeEncerrar;
import controle.MdfeEnvia;
import controle.MdfeGerarXmlEnvio;
import controle.MdfeIncluirCondutor;
import controle.MdfeStatusServico;
import controle.OpcoesControle;

import java.nio.charset.StandardCharsets;
import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import modelo.MdfeCabecalho;
import modelo.MdfeCabecalhoEventos;
import modelo.MdfeRespostaSefaz;
import modelo.NfeConfiguracao;

import util.Biblioteca;
import util.Config;
import util.MdfeUrlWebService;
import util.MdfeUtil;
import util.SessaoUsuario;

public class MdfeSituacao extends javax.swing.JDialog {

    /**
     * Data-access helper shared by every operation: it loads the MDF-e header, hands out event
     * numbers, saves records and files, and polls receipts.
     */
    private MdfeControle controle;
    /**
     * Cancellation reason. Only cancelarMdfe reads it, and it is trimmed before being sent.
     */
    private String justificativa;
    /**
     * Operation code from the constructor. The worker dispatches on the parameter copy passed to
     * realizaOperacao, not on this field.
     */
    private int operacao;
    /**
     * Key of the MDF-e header that dadosMdfe and numeroEventoMdfe look up in every operation.
     */
    private int mdfeCabecalhoCodigo;
    /**
     * Starts false. It is set to true only on success paths: a cancellation, closing or driver
     * inclusion accepted, an authorization saved, or a status query that returned.
     */
    private boolean operacaoOk = false;
    private NfeConfiguracao opcoesNfe;
    /**
     * Municipality code sent with the closing event by encerrarMdfe.
     */
    private String codigoCidadeEncerramento;
    /**
     * UF code sent with the closing event by encerrarMdfe.
     */
    private String codigoUfEncerramento;
    /**
     * Driver name sent by incluirCondutorMdfe.
     */
    private String nomeCondutor;
    /**
     * Driver CPF. It is reduced to digits with Biblioteca.somenteNumeros before it is sent.
     */
    private String cpfCondutor;

    /**
     * Returns true once the operation reached its success branch. It stays false on rejection, on
     * an expired or missing certificate, or on an exception.
     */
    public boolean getOperacaoOk() {
        return operacaoOk;
    }

    public void setCodigoCidadeEncerramento(String codigoCidadeEncerramento) {
        this.codigoCidadeEncerramento = codigoCidadeEncerramento;
    }

    public void setCodigoUfEncerramento(String codigoUfEncerramento) {
        this.codigoUfEncerramento = codigoUfEncerramento;
    }

    public void setNomeCondutor(String nomeCondutor) {
        this.nomeCondutor = nomeCondutor;
    }

    public void setCpfCondutor(String cpfCondutor) {
        this.cpfCondutor = cpfCondutor;
    }

    /**
     * Tipos de operações possíveis
     * <ul>
     * <li>cancelarMdfe = 6</li>
     * <li>consultarMdfe = 11</li>
     * <li>encerrarMdfe = 7</li>
     * <li>enviarMdfeSinc = 4</li>
     * <li>incluirCondutorMdfe = 8</li>
     * <li>reenviarMdfe = 10</li>
     * <li>statusServico = 9</li>
     * </ul>
     */
    public MdfeSituacao(java.awt.Frame parent, boolean modal, int operacao, String justificativa, int mdfeCabecalhoCodigo) {
        super(parent, modal);
        // Must run first, because it creates lbMensagem and panelMsg, which the next lines and
        // every operation use.
        initComponents();
        this.operacao = operacao;
        this.justificativa = justificativa;
        this.mdfeCabecalhoCodigo = mdfeCabecalhoCodigo;
        this.controle = new MdfeControle();
        this.opcoesNfe = new OpcoesControle().dadosOpcoesNfe();
        // Clears the "Gerando o XML..." text set in initComponents, so the label starts empty
        // until an operation prints its first step.
        lbMensagem.setText("");
        try {
            // A failure here is only logged. Each operation still checks getCarregado and
            // getValido and shows its own message if the certificate is unusable.
            CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
        } catch (Exception e) {
            LogUtil.getInstance().getLogger(this).error(e.getMessage(), e);
        }
        try {
            // Returns as soon as the worker is scheduled. The operation runs on a background
            // thread after the constructor finishes.
            realizaOperacao(operacao);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wraps the dispatch in a SwingWorker, so the network calls and sleeps run off the event
     * thread. For example, opcao 7 runs encerrarMdfe and opcao 9 runs statusServico. A code not in
     * the switch, such as 5, does no work, and the dialog is disposed right away.
     */
    private void realizaOperacao(final int opcao) throws Exception {
        SwingWorker swingWorker = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                try {
                    switch (opcao) {
                        case 4:
                            enviarMdfeSinc();
                            break;
                        case 6:
                            cancelarMdfe();
                            break;
                        case 7:
                            encerrarMdfe();
                            break;
                        case 8:
                            incluirCondutorMdfe();
                            break;
                        case 9:
                            statusServico();
                            break;
                        case 10:
                            reenviarMdfe();
                            break;
                        case 11:
                            consultarMdfe();
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    // Most operation methods catch their own exceptions, so this handler sees only
                    // what escapes them, such as an error in the final catch of an operation.
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Erro ao realizar operação com a MDF-e.\n" + ex.getMessage(), "Erro do sistema", JOptionPane.ERROR_MESSAGE);
                }
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after doInBackground returns, including after a
                // caught exception. The dialog therefore closes only after the last Thread.sleep
                // of the chosen operation, which keeps its final message readable.
                dispose();
            }
        };
        swingWorker.execute();
    }

    private void initComponents() {

        panelMsg = new javax.swing.JPanel();
        lbMensagem = new javax.swing.JLabel();

        // The close gesture is ignored, so the dialog disappears only through dispose in done.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setUndecorated(true);
        // A CardLayout holding the single card "card3", so panelMsg fills the whole content pane.
        getContentPane().setLayout(new java.awt.CardLayout());

        // A 4-pixel black border marks the edges of the undecorated window.
        panelMsg.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 4));

        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        jPanel1Layout.columnWidths = new int[]{0};
        jPanel1Layout.rowHeights = new int[]{0};
        panelMsg.setLayout(jPanel1Layout);

        // Alpha 0 makes the label background fully transparent, so the green or red set on
        // panelMsg is what shows behind the text.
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

        // A fixed 750x80 size, centered on screen by setLocationRelativeTo(null).
        setSize(new java.awt.Dimension(750, 80));
        setLocationRelativeTo(null);
    }

    /**
     * Sends a cancellation event for the stored MDF-e. On acceptance it writes the returned event
     * XML to disk, saves the event number, and sets the record status to 6. The outer try covers
     * only the sleep on the missing-certificate path; the inner try reports SEFAZ and database
     * errors in a dialog.
     */
    private void cancelarMdfe() {

        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                try {
                    // Verifica se o certificado não está vencido
                    if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                        panelMsg.setBackground(Color.RED);
                        imprimeMensagem("O certificado digital está vencido!");
                        // The 3-second pause keeps the message on screen, because the dialog is
                        // disposed as soon as this method returns.
                        Thread.sleep(3000);
                        return;
                    }

                    // Carrego dados da mdfe
                    MdfeCabecalho mdfe = controle.dadosMdfe(mdfeCabecalhoCodigo);

                    imprimeMensagem("Recuperando número do protocolo...");
                    String nroProtocolo = mdfe.getNumeroProtocolo();

                    // With an empty protocol number the method returns without a message. The
                    // dialog closes and operacaoOk stays false.
                    if (nroProtocolo.equals("")) {
                        return;
                    }
                    imprimeMensagem("Enviando o cancelamento...");
                    // Event type used both in the request numbering and in the saved file name.
                    String tipoEvento = "110111";
                    // Pego o número do evento
                    MdfeCabecalhoEventos numeroEvento = controle.numeroEventoMdfe(mdfeCabecalhoCodigo, tipoEvento);
                    // Cancelo a MDF-e
                    MdfeCancelar cancelarMdfe = new MdfeCancelar();
                    // The access key is sent as the stored key followed by its check digit, and
                    // the company CNPJ is reduced to digits.
                    MdfeRespostaSefaz respostaSefaz = cancelarMdfe.cancelarMdfe(SessaoUsuario.certificado,
                            mdfe.getUf().toString(), String.valueOf(mdfe.getTipoAmbiente()),
                            mdfe.getChaveAcesso() + mdfe.getDigitoVerificador(),
                            nroProtocolo,
                            Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()),
                            mdfe.getModelo(),
                            justificativa.trim(),
                            numeroEvento.getNumero());
                    String resposta = "";
                    if (respostaSefaz.isCancelada() == true) {
                        // Trata a resposta para a tela
                        panelMsg.setBackground(Color.GREEN);
                        imprimeMensagem("Salvando as informações...");
                        // Grava o XML gerado
                        try {
                            // Example path: with event number 1, this is DIRETORIO_ARQUIVOS_MDFE +
                            // "110111-" + key + check digit + "-1-procEventoMDFe.xml".
                            String caminhoArquivo = Config.DIRETORIO_ARQUIVOS_MDFE + tipoEvento + "-" + mdfe.getChaveAcesso() + mdfe.getDigitoVerificador() + "-" + numeroEvento.getNumero() + "-procEventoMDFe.xml";
                            OutputStream out;
                            out = new FileOutputStream(new File(caminhoArquivo));
                            out.write(respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));
                            out.close();
                        } catch (Exception ex) {
                        }
                        controle.SalvarNumeroEvento(numeroEvento);
                        // Atualiza o registro
                        mdfe.setStatusMdfe(6);
                        controle.Salvar(mdfe);
                        // Fim da atualização do registro
                        operacaoOk = true;
                        resposta += "MDF-e Cancelada com sucesso";
                    } else {
                        panelMsg.setBackground(Color.RED);
                        resposta += "A MDF-e NÃO foi cancelada. ";
                    }
                    // SEFAZ's motive text is appended in both branches, so the user sees why a
                    // cancellation was refused.
                    resposta += "\n" + respostaSefaz.getxMotivo1();
                    JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    imprimeMensagem("Finalizado.");
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    panelMsg.setBackground(Color.RED);
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao cancelar MDF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Synchronous send. It builds the QR-code URL, generates a signed TMDFe, and sends it with
     * enviaMdfeSinc. If SEFAZ reports the batch as still processing, it saves status 4 and polls
     * the receipt through controle.consultarReciboMdfe. Any authorization, direct or after
     * polling, goes through salvaMdfeAutorizada.
     */
    private void enviarMdfeSinc() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                // Verifica se o certificado não está vencido
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                // Fim da verificação

                // Carrega os dados da mdfe
                MdfeCabecalho mdfe = controle.dadosMdfe(mdfeCabecalhoCodigo);
                // The QR URL is set on the record before gerarXmlEnvioSinc receives it.
                // gerarQrCode returns null if building the URL fails.
                mdfe.setQrCode(gerarQrCode(mdfe));
                imprimeMensagem("Gerando o XML...");
                MdfeGerarXmlEnvio geraXmlMdfe = new MdfeGerarXmlEnvio();
                TMDFe tMDFe = geraXmlMdfe.gerarXmlEnvioSinc(SessaoUsuario.empresa, mdfe, SessaoUsuario.certificado);
                // Inicia o processo de envio para a SEFAZ
                imprimeMensagem("Enviando a MDF-e...");
                MdfeEnvia envia = new MdfeEnvia();
                MdfeRespostaSefaz respostaSefaz = envia.enviaMdfeSinc(tMDFe, SessaoUsuario.certificado, mdfe.getUf().toString(), String.valueOf(mdfe.getTipoAmbiente()), mdfe.getModelo());
                // When the send itself failed, only xMotivo1 is shown on the label, for 2 seconds,
                // and no record is changed.
                if (respostaSefaz.isEnviada() == true) {
                    if (respostaSefaz.isProcessando() == true) {
                        // Status 4 is saved before polling, so the record is marked as pending
                        // even if consultarReciboMdfe throws.
                        mdfe.setStatusMdfe(4);
                        controle.Salvar(mdfe);
                        // Consulta o recibo do lote em processamento
                        imprimeMensagem("Lote em processamento. Consultando novamente, aguarde...");
                        respostaSefaz = controle.consultarReciboMdfe(respostaSefaz, mdfe);
                        if (respostaSefaz.isAutorizada() == true) {
                            panelMsg.setBackground(Color.GREEN);
                            salvaMdfeAutorizada(mdfe, respostaSefaz);
                        } else {
                            panelMsg.setBackground(Color.RED);
                            // A rejection after polling shows only the map's xMotivo.
                            JOptionPane.showMessageDialog(null, respostaSefaz.getMap().get("xMotivo"), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        }
                    } else {
                        if (respostaSefaz.isAutorizada() == true) {
                            panelMsg.setBackground(Color.GREEN);
                            salvaMdfeAutorizada(mdfe, respostaSefaz);
                        } else {
                            panelMsg.setBackground(Color.RED);
                            // A direct rejection combines both motives. For example, xMotivo1
                            // "Rejeicao" with map xMotivo "X" shows "Rejeicao. X"; with no map
                            // entry it shows "Rejeicao. ".
                            JOptionPane.showMessageDialog(null, respostaSefaz.getxMotivo1() + ". "
                                    + (respostaSefaz.getMap().get("xMotivo") != null ? respostaSefaz.getMap().get("xMotivo") : ""), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                    imprimeMensagem("Finalizado.");
                    Thread.sleep(1000);
                } else {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem(respostaSefaz.getxMotivo1());
                    Thread.sleep(2000);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao enviar MDF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Batch send. It builds a TEnviMDFe, sends it with enviaMdfe together with the QR-code URL,
     * and stores the returned receipt number. The processing, authorization and rejection handling
     * then matches enviarMdfeSinc.
     */
    private void enviarMdfe() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                // Verifica se o certificado não está vencido
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                // Fim da verificação

                // Carrega os dados da mdfe
                MdfeCabecalho mdfe = controle.dadosMdfe(mdfeCabecalhoCodigo);
                MdfeUrlWebService ws = new MdfeUrlWebService();
                ws.setAmbiente(String.valueOf(mdfe.getTipoAmbiente()));
                imprimeMensagem("Gerando o XML...");
                MdfeGerarXmlEnvio geraXmlMdfe = new MdfeGerarXmlEnvio();
                TEnviMDFe enviMDFe = geraXmlMdfe.gerarXmlEnvio(SessaoUsuario.empresa, mdfe, SessaoUsuario.certificado);
                // Example: for tpAmb 2 the URL is consultaQrCode() + "QRCode?chMDFe=" + key +
                // check digit + "&tpAmb=2".
                String QRCode = ws.consultaQrCode() + "QRCode?chMDFe="
                        + mdfe.getChaveAcesso()
                        + mdfe.getDigitoVerificador()
                        + "&tpAmb="
                        + mdfe.getTipoAmbiente();
                TMDFe.InfMDFeSupl infMDFeSupl = new TMDFe.InfMDFeSupl();
                infMDFeSupl.setQrCodMDFe("QRCode");
                enviMDFe.getMDFe().setInfMDFeSupl(infMDFeSupl);

                // Inicia o processo de envio para a SEFAZ
                imprimeMensagem("Enviando a MDF-e...");
                MdfeEnvia envia = new MdfeEnvia();
                MdfeRespostaSefaz respostaSefaz = envia.enviaMdfe(enviMDFe, SessaoUsuario.certificado, mdfe.getUf().toString(), String.valueOf(mdfe.getTipoAmbiente()), mdfe.getModelo(), QRCode);
                if (respostaSefaz.isEnviada() == true) {
                    // Salva o recibo
                    mdfe.setNumeroRecibo(respostaSefaz.getnRec());
                    controle.Salvar(mdfe);
                    if (respostaSefaz.isProcessando() == true) {
                        mdfe.setStatusMdfe(4);
                        controle.Salvar(mdfe);
                        // Consulta o recibo do lote em processamento
                        imprimeMensagem("Lote em processamento. Consultando novamente, aguarde...");
                        respostaSefaz = controle.consultarReciboMdfe(respostaSefaz, mdfe);
                        if (respostaSefaz.isAutorizada() == true) {
                            panelMsg.setBackground(Color.GREEN);
                            salvaMdfeAutorizada(mdfe, respostaSefaz);
                        } else {
                            panelMsg.setBackground(Color.RED);
                            JOptionPane.showMessageDialog(null, respostaSefaz.getMap().get("xMotivo"), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        }
                    } else {
                        if (respostaSefaz.isAutorizada() == true) {
                            panelMsg.setBackground(Color.GREEN);
                            salvaMdfeAutorizada(mdfe, respostaSefaz);
                        } else {
                            panelMsg.setBackground(Color.RED);
                            JOptionPane.showMessageDialog(null, respostaSefaz.getxMotivo1() + ". "
                                    + (respostaSefaz.getMap().get("xMotivo") != null ? respostaSefaz.getMap().get("xMotivo") : ""), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                    imprimeMensagem("Finalizado.");
                    Thread.sleep(1000);
                } else {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem(respostaSefaz.getxMotivo1());
                    Thread.sleep(2000);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao enviar MDF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Marks the record as authorized. It sets status 5 and the protocol number from the response
     * map "nProt", saves the record, hands map "xmlProcMdfe" to controle.salvaArquivos, then shows
     * map "xMotivo" for 2 seconds. Exceptions go to the caller's catch. Because the record is
     * saved before the files, a file error leaves status 5 saved while operacaoOk stays false.
     */
    private void salvaMdfeAutorizada(MdfeCabecalho mdfeCabecalho, MdfeRespostaSefaz respostaSefaz) throws Exception {
        imprimeMensagem("Salvando as informações...");
        mdfeCabecalho.setStatusMdfe(5);
        mdfeCabecalho.setNumeroProtocolo((String) respostaSefaz.getMap().get("nProt"));
        controle.Salvar(mdfeCabecalho);

        String xmlProcMdfe = (String) respostaSefaz.getMap().get("xmlProcMdfe");
        controle.salvaArquivos(mdfeCabecalho, xmlProcMdfe);
        operacaoOk = true;
        imprimeMensagem((String) respostaSefaz.getMap().get("xMotivo"));
        Thread.sleep(2000);
    }

    /**
     * Every progress and result message on the dialog passes through here. It is called from the
     * worker thread by all the operation methods.
     */
    private void imprimeMensagem(String msg) {
        lbMensagem.setText("");
        lbMensagem.setText(msg);
    }

    /**
     * Queries the result of a batch already sent, using the receipt number stored on the record
     * instead of sending again. The XML is rebuilt with the QR URL wrapped in CDATA and
     * serialized. A MdfeRespostaSefaz is then filled by hand with the receipt, UF, environment and
     * XML, and passed to consultaEnvioMdfe. consultarMdfe also calls this method.
     */
    private void reenviarMdfe() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                // Verifica se o certificado não está vencido
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                // Fim da verificação

                // Carrega os dados da mdfe
                imprimeMensagem("Consultando MDF-e...");
                MdfeCabecalho mdfe = controle.dadosMdfe(mdfeCabecalhoCodigo);
                // Prepara a url para pegar o QR-Code
                MdfeUrlWebService ws = new MdfeUrlWebService();
                ws.setAmbiente(String.valueOf(mdfe.getTipoAmbiente()));
                MdfeGerarXmlEnvio geraXmlMdfe = new MdfeGerarXmlEnvio();
                // Gera o TEnviMDFe para ser enviado
                TEnviMDFe enviMDFe = geraXmlMdfe.gerarXmlEnvio(SessaoUsuario.empresa, mdfe, SessaoUsuario.certificado);
                // Recupera o código do QR Code
                String QRCode = ws.consultaQrCode() + "QRCode?chMDFe="
                        + mdfe.getChaveAcesso()
                        + mdfe.getDigitoVerificador()
                        + "&tpAmb="
                        + mdfe.getTipoAmbiente();
                TMDFe.InfMDFeSupl infMDFeSupl = new TMDFe.InfMDFeSupl();
                infMDFeSupl.setQrCodMDFe("<![CDATA[" + QRCode + "]]>");
                enviMDFe.getMDFe().setInfMDFeSupl(infMDFeSupl);
                // Converte o objeto em XML
                String xmlEnvio = MdfeUtil.objetoEmXml(enviMDFe);

                MdfeRespostaSefaz respostaSefaz = new MdfeRespostaSefaz();
                // consultaEnvioMdfe takes the receipt, UF and environment from this hand-built
                // response object, so all four setters must run before the call.
                respostaSefaz.setnRec(mdfe.getNumeroRecibo());
                respostaSefaz.setcUf(String.valueOf(mdfe.getUf()));
                respostaSefaz.setTpAmb(String.valueOf(mdfe.getTipoAmbiente()));
                respostaSefaz.setXml(xmlEnvio);

                imprimeMensagem("Enviando a MDF-e...");
                MdfeEnvia envia = new MdfeEnvia();
                respostaSefaz = envia.consultaEnvioMdfe(respostaSefaz, respostaSefaz.getcUf(), respostaSefaz.getTpAmb(), mdfe.getModelo());
                if (respostaSefaz.isAutorizada()) {
                    // Trata a resposta para a tela
                    panelMsg.setBackground(Color.GREEN);
                    salvaMdfeAutorizada(mdfe, respostaSefaz);
                    operacaoOk = true;
                } else {
                    panelMsg.setBackground(Color.RED);
                    // A rejection shows map xMotivo. The record keeps its previous status.
                    JOptionPane.showMessageDialog(null, respostaSefaz.getMap().get("xMotivo"), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar MDF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
     * Queries SEFAZ service status with verificaStatusServico("58") and shows "motivo1. motivo2"
     * on a green panel. Success here means only that the query returned; the motives are shown as
     * received. On an exception it shows the error, then calls controle.gerarCacertMdfe. Nothing
     * retries automatically, so the user must start the operation again.
     */
    private void statusServico() {

        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                // Verifica se o certificado não está vencido
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                // Fim da verificação
                // Inicia o processo de envio para a SEFAZ
                imprimeMensagem("Consultando o Status do Serviço...");
                // The one-second pause keeps the "Consultando" message visible before the call
                // blocks.
                Thread.sleep(1000);
                // Verifico o status do serviço
                MdfeStatusServico status = new MdfeStatusServico();
                Map statusServico = status.verificaStatusServico("58");
                String retorno = (String) statusServico.get("motivo1");

                retorno += ". ";
                retorno += (String) statusServico.get("motivo2");
                panelMsg.setBackground(Color.GREEN);
                operacaoOk = true;
                imprimeMensagem(retorno);
                Thread.sleep(3000);

            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            imprimeMensagem(ex.getMessage());
            // A failure while regenerating cacerts is shown for 2 seconds before the method
            // returns and the dialog closes.
            try {
                Thread.sleep(2000);
                imprimeMensagem("Aguarde, gerando novas chaves de acesso...");
                // Regerar o arquivo cacerts para a Mdfe
                controle.gerarCacertMdfe();
                Thread.sleep(2000);
                imprimeMensagem("Tente novamente...");
                Thread.sleep(2000);
            } catch (Exception exc) {
                exc.printStackTrace();
                imprimeMensagem(exc.getMessage());
                try {
                    Thread.sleep(2000);
                } catch (Exception err) {

                }
            }
        }

    }

    /**
     * Asks SEFAZ for the situation of the stored access key. If SEFAZ returns cStat "100" while
     * the local status is still 0 and a receipt is stored, it calls reenviarMdfe to fetch and save
     * the authorization. Otherwise it only reports status, motive and, when present, the protocol.
     */
    private void consultarMdfe() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                // Verifica se o certificado não está vencido
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                // Fim da verificação

                // Carrega os dados da mdfe
                imprimeMensagem("Consultando a situação da MDF-e...");
                MdfeCabecalho mdfe = controle.dadosMdfe(mdfeCabecalhoCodigo);
                // Pego a situação da MDf-e na SEFAZ
                MdfeEnvia mdfeEnvia = new MdfeEnvia();
                MdfeRespostaSefaz respostaSefaz = mdfeEnvia.situacaoMdfe(mdfe.getChaveAcesso() + mdfe.getDigitoVerificador(),
                        mdfe.getTipoAmbiente().toString(),
                        mdfe.getModelo());
                // Example: cStat "100", local status 0 and receipt "123" lead to reenviarMdfe. The
                // same cStat with local status 5, or with no receipt, only shows the dialog.
                if (respostaSefaz.getcStat().equals("100") && mdfe.getStatusMdfe() == 0 && mdfe.getNumeroRecibo() != null) {
                    reenviarMdfe();
                } else {
                    String retorno = "";
                    retorno += "Status: " + respostaSefaz.getcStat() + "\n";
                    retorno += "Motivo: " + respostaSefaz.getxMotivo1();
                    // nProt must be non-null here. An empty value omits the protocol line.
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
        } catch (Exception ex) {
            panelMsg.setBackground(Color.RED);
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao consultar a situação da MDF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Sends the closing event with the municipality and UF set through the setters, using the
     * stored protocol number. On acceptance it writes the event XML, saves the event number, and
     * sets status 7. The two nested try blocks split error handling in the same way as
     * cancelarMdfe.
     */
    private void encerrarMdfe() {

        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                // Verifica se o certificado não está vencido
                if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                    panelMsg.setBackground(Color.RED);
                    imprimeMensagem("O certificado digital está vencido!");
                    Thread.sleep(3000);
                    return;
                }
                // Fim da verificação
                try {
                    // Carrego dados da mdfe
                    MdfeCabecalho mdfe = controle.dadosMdfe(mdfeCabecalhoCodigo);
                    imprimeMensagem("Enviando o encerramento...");
                    // Event type used for numbering and in the saved file name, as in
                    // cancelarMdfe.
                    String tipoEvento = "110112";
                    // Pego o número do evento
                    MdfeCabecalhoEventos numeroEvento = controle.numeroEventoMdfe(mdfeCabecalhoCodigo, tipoEvento);
                    // Encerro a MDF-e
                    MdfeEncerrar encerrar = new MdfeEncerrar();
                    MdfeRespostaSefaz respostaSefaz = encerrar.encerrarMdfe(SessaoUsuario.certificado,
                            mdfe.getUf().toString(), String.valueOf(mdfe.getTipoAmbiente()),
                            mdfe.getChaveAcesso() + mdfe.getDigitoVerificador().toString(),
                            mdfe.getNumeroProtocolo(),
                            Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()),
                            mdfe.getModelo(),
                            codigoCidadeEncerramento,
                            codigoUfEncerramento,
                            numeroEvento.getNumero());
                    String resposta = "";
                    if (respostaSefaz.isEncerrada() == true) {
                        // Trata a resposta para a tela
                        panelMsg.setBackground(Color.GREEN);
                        imprimeMensagem("Salvando as informações...");
                        // Grava o XML gerado
                        try {
                            // Same naming as the cancellation file, e.g. DIRETORIO_ARQUIVOS_MDFE +
                            // "110112-" + key + check digit + "-2-procEventoMDFe.xml" for event
                            // number 2.
                            String caminhoArquivo = Config.DIRETORIO_ARQUIVOS_MDFE + tipoEvento + "-" + mdfe.getChaveAcesso() + mdfe.getDigitoVerificador() + "-" + numeroEvento.getNumero() + "-procEventoMDFe.xml";
                            OutputStream out;
                            out = new FileOutputStream(new File(caminhoArquivo));
                            out.write(respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));
                            out.close();
                        } catch (Exception ex) {
                        }

                        controle.SalvarNumeroEvento(numeroEvento);
                        // Atualiza o registro
                        mdfe.setStatusMdfe(7);
                        controle.Salvar(mdfe);
                        operacaoOk = true;
                        resposta += "MDF-e Encerrada com sucesso";
                    } else {
                        panelMsg.setBackground(Color.RED);
                        resposta += "A MDF-e não foi Encerrada. ";
                    }
                    resposta += "\n" + respostaSefaz.getxMotivo1();
                    JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    imprimeMensagem("Finalizado.");
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    panelMsg.setBackground(Color.RED);
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao Encerrar a MDF-e.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a driver-inclusion event with the name and digits-only CPF set through the setters. On
     * acceptance it writes the event XML and saves the event number. Unlike cancellation and
     * closing, it leaves the MDF-e status unchanged.
     */
    private void incluirCondutorMdfe() {

        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                try {
                    // Verifica se o certificado não está vencido
                    if (SessaoUsuario.certificado.getValido() == Boolean.FALSE) {
                        panelMsg.setBackground(Color.RED);
                        imprimeMensagem("O certificado digital está vencido!");
                        Thread.sleep(3000);
                        return;
                    }
                    // Fim da verificação

                    // Carrego dados da mdfe
                    MdfeCabecalho mdfe = controle.dadosMdfe(mdfeCabecalhoCodigo);
                    imprimeMensagem("Enviando inclusão de condutor...");
                    // Event type for numbering and for the file name, which otherwise follows the
                    // cancellation pattern.
                    String tipoEvento = "110114";
                    // Pego o número do evento
                    MdfeCabecalhoEventos numeroEvento = controle.numeroEventoMdfe(mdfeCabecalhoCodigo, tipoEvento);
                    // Incluo o condutor a MDF-e
                    MdfeIncluirCondutor incluir = new MdfeIncluirCondutor();
                    MdfeRespostaSefaz respostaSefaz = incluir.incluirCondutorMdfe(SessaoUsuario.certificado,
                            mdfe.getUf().toString(), String.valueOf(mdfe.getTipoAmbiente()),
                            mdfe.getChaveAcesso() + mdfe.getDigitoVerificador().toString(),
                            mdfe.getNumeroProtocolo(),
                            Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()),
                            mdfe.getModelo(),
                            nomeCondutor,
                            Biblioteca.somenteNumeros(cpfCondutor),
                            numeroEvento.getNumero());
                    String resposta = "";
                    if (respostaSefaz.isCondutorIncluido() == true) {
                        // Trata a resposta para a tela
                        panelMsg.setBackground(Color.GREEN);
                        imprimeMensagem("Salvando as informações...");
                        // Grava o XML gerado
                        try {
                            String caminhoArquivo = Config.DIRETORIO_ARQUIVOS_MDFE + tipoEvento + "-" + mdfe.getChaveAcesso() + mdfe.getDigitoVerificador() + "-" + numeroEvento.getNumero() + "-procEventoMDFe.xml";
                            OutputStream out;
                            out = new FileOutputStream(new File(caminhoArquivo));
                            out.write(respostaSefaz.getXml().getBytes(StandardCharsets.UTF_8));
                            out.close();
                        } catch (Exception ex) {
                        }
                        controle.SalvarNumeroEvento(numeroEvento);
                        operacaoOk = true;
                        resposta += "O Condutor foi incluído. ";
                    } else {
                        panelMsg.setBackground(Color.RED);
                        resposta += "O Condutor não foi incluído. ";
                    }
                    resposta += "\n" + respostaSefaz.getxMotivo1();
                    JOptionPane.showMessageDialog(this, resposta, "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                    imprimeMensagem("Finalizado.");
                    Thread.sleep(1000);
                } catch (Exception ex) {
                    panelMsg.setBackground(Color.RED);
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(this, "Erro ao Incluir Condutor.\n" + ex.getMessage(), "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                }
            } else {
                panelMsg.setBackground(Color.RED);
                imprimeMensagem("Certificado não encontrado. Finalizado.");
                Thread.sleep(1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the QR-code query URL from the environment's base address, the access key with its
     * check digit, and tpAmb. Example: base B, key K, digit D and tpAmb 1 give
     * "BQRCode?chMDFe=KD&tpAmb=1". It returns null if any step throws, for example consultaQrCode.
     */
    private String gerarQrCode(MdfeCabecalho mdfe) {

        try {
            MdfeUrlWebService ws = new MdfeUrlWebService();
            ws.setAmbiente(String.valueOf(mdfe.getTipoAmbiente()));
            String chMdfe = mdfe.getChaveAcesso() + mdfe.getDigitoVerificador();
            String tpAmb = String.valueOf(mdfe.getTipoAmbiente());
            StringBuilder qrCode = new StringBuilder();
            qrCode.append(ws.consultaQrCode());
            qrCode.append("QRCode?");
            qrCode.append("chMDFe=").append(chMdfe);
            qrCode.append("&tpAmb=").append(tpAmb);

            return qrCode.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;

    }

    /**
     * Single label that shows the current step or result, set through imprimeMensagem.
     */
    private javax.swing.JLabel lbMensagem;
    /**
     * Background panel. It turns green on success and red on any failure or refusal, so the
     * outcome is visible before the dialog closes.
     */
    private javax.swing.JPanel panelMsg;
}
