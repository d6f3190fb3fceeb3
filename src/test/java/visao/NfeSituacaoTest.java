/*
 * Exercises NfeSituacao and related NF-e dialogs against notes saved in the database. The first
 * test transmits a note and checks the protocol, the XML, the DANFE and the automatic e-mail sent
 * to a local SMTP server. It then reads the XML back and queries the situation and service status.
 * Last, it registers a correction letter and cancels the note. A second test checks that a
 * malformed note is rejected and stays unsent, and a third voids a number range. Each dialog is
 * shown through NfeApoio.executar, which answers its message boxes and returns their texts for the
 * assertions.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import controle.NfeApoio;
import controle.NfeControle;
import controle.OpcoesControle;
import controle.SmtpLocal;
import modelo.NfeCabecalho;
import modelo.NfeConfiguracao;
import modelo.OpcoesSistema;
import util.Config;

class NfeSituacaoTest {

    /**
     * Session setup runs once for the class, before any dialog is built.
     */
    @BeforeAll
    static void sessao() throws Exception {
        NfeApoio.iniciarSessao();
    }

    /**
     * Extracts the text of page 1 only, which is where the assertions look for names and
     * correction text.
     */
    private static String textoPdf(File pdf) throws Exception {
        PdfReader leitor = new PdfReader(pdf.getAbsolutePath());
        String texto = PdfTextExtractor.getTextFromPage(leitor, 1);
        leitor.close();
        return texto;
    }

    @Test
    void transmiteAutorizaEnviaEmailCorrigeECancela() throws Exception {
        NfeControle controle = new NfeControle();
        OpcoesControle opcoesControle = new OpcoesControle();
        // The original options are captured before anything is edited, so finally can restore them
        // even when a later step fails.
        OpcoesSistema opcoesOriginal = opcoesControle.dadosOpcoesSistema();
        NfeConfiguracao nfeOriginal = opcoesControle.dadosOpcoesNfe();
        NfeCabecalho nfe = NfeApoio.novaNfe();
        assertTrue(controle.Salvar(nfe));
        int codigo = nfe.getCodigo();
        // The prefix is the directory plus the access key plus its check digit; every file the
        // flow writes shares it, and cleanup appends each suffix to it.
        String base = Config.DIRETORIO_ARQUIVOS_XML + nfe.getChaveAcesso() + nfe.getDigitoChaveAcesso();
        // try-with-resources closes the local SMTP server after the block; its port goes into the
        // system options so the automatic mail reaches it.
        try (SmtpLocal smtp = new SmtpLocal()) {
            OpcoesSistema opcoes = opcoesControle.dadosOpcoesSistema();
            opcoes.setSmtpServidor("127.0.0.1");
            opcoes.setSmtpPorta(smtp.porta());
            opcoes.setSmtpUsuario("teste");
            opcoes.setSmtpSenha("teste");
            opcoes.setSmtpSeguro(0);
            opcoes.setSmtpInternoSistema(0);
            opcoesControle.EditarOpcoesSistema(opcoes);
            NfeConfiguracao config = opcoesControle.dadosOpcoesNfe();
            config.setEmail("nfe@empresa.example");
            // Enabling automatic sending here is what makes the transmission produce the message
            // that the SMTP assertion later looks for.
            config.setEmailEnvioAutomatico(1);
            opcoesControle.SalvarOpcoesNfe(config);

            // transmission: authorised with protocol, files written, e-mailed automatically
            List<String> envio = NfeApoio.executar(() -> new NfeSituacao(null, true, 4, "", codigo), JOptionPane.YES_OPTION);
            NfeCabecalho autorizada = controle.dadosNfe(codigo);
            // The dialog's messages are the assertion text, so a wrong status shows what the
            // service replied.
            assertEquals(5, autorizada.getStatusNota(), envio.toString());
            // The protocol must be exactly fifteen digits.
            assertTrue(autorizada.getProtocoloAutorizacao().matches("\\d{15}"), autorizada.getProtocoloAutorizacao());
            String proc = Files.readString(new File(base + "-nfeproc.xml").toPath());
            // The proc file must carry the same protocol in nProt and a Signature element.
            assertTrue(proc.contains("<nProt>" + autorizada.getProtocoloAutorizacao() + "</nProt>") && proc.contains("Signature"), proc);
            assertTrue(textoPdf(controle.visualizarDanfe(autorizada)).contains("CLIENTE TESTE"));
            assertTrue(smtp.mensagens().stream().anyMatch(m -> m.contains("cliente@teste.example")), smtp.mensagens().toString());

            // the authorised XML read back into a note (as the manifestation screen imports it)
            java.util.Map<?, ?> lido = new br.com.ctisistemas.dfe.nfe4.ImportarXml().importarXmlNFe(new File(base + "-nfeproc.xml"));
            // The library model under the map's cabecalho key is converted to the application's
            // NfeCabecalho; compareTo is used for the total because BigDecimal.equals also
            // compares scale (10.0 vs 10.00 would differ).
            NfeCabecalho importada = controle.montarModeloNfeImportar((br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho) lido.get("cabecalho"));
            assertEquals(autorizada.getChaveAcesso(), importada.getChaveAcesso());
            assertEquals(2, importada.getListaNfeDetalhe().size());
            assertEquals(0, autorizada.getValorTotal().compareTo(importada.getValorTotal()));
            assertEquals("CLIENTE TESTE", importada.getDestinatario().getNome());

            // situation query and service status
            List<String> consulta = NfeApoio.executar(() -> new NfeSituacao(null, true, 8, "", codigo), JOptionPane.YES_OPTION);
            // The query must report status 100 and the same protocol that was stored at
            // authorisation.
            assertTrue(consulta.toString().contains("Status: 100") && consulta.toString().contains(autorizada.getProtocoloAutorizacao()), consulta.toString());
            // The array keeps the dialog so getOperacaoOk can be read after it closes; code 0 is
            // passed because no note is involved.
            NfeSituacao[] status = new NfeSituacao[1];
            NfeApoio.executar(() -> status[0] = new NfeSituacao(null, true, 9, "", 0), JOptionPane.YES_OPTION);
            assertTrue(status[0].getOperacaoOk());

            // correction letter: registered, XML and PDF written
            List<String> avisos = NfeApoio.executar(() -> {
                NfeCartaCorrecao tela = new NfeCartaCorrecao(null, true, autorizada);
                tela.editCorrecao.setText("Corrige o complemento do endereço do destinatário");
                // The click is queued with invokeLater so it runs after executar has shown the
                // modal dialog; calling doClick directly would run before setVisible.
                SwingUtilities.invokeLater(tela.btEnviar::doClick);
                return tela;
            }, JOptionPane.YES_OPTION);
            assertTrue(avisos.toString().contains("Evento registrado"), avisos.toString());
            assertTrue(new File(base + "-1-nfeCce.xml").exists());
            assertTrue(textoPdf(new File(base + "-1-nfeCce.pdf")).contains("Corrige o complemento"));
            // A sequence number of 1 means one letter was registered, matching the -1- in the file
            // names.
            assertEquals(1, new controle.NfeCartaCorrecaoControle().numeroSequencialCce(codigo));

            // cancellation: too short a justification is refused, then cancelled (status 6)
            avisos = NfeApoio.executar(() -> new NfeSituacao(null, true, 6, "erro", codigo), JOptionPane.YES_OPTION);
            assertTrue(avisos.toString().contains("15 a 255"), avisos.toString());
            // After the refusal the status must still be 5, showing that nothing was sent.
            assertEquals(5, controle.dadosNfe(codigo).getStatusNota());
            avisos = NfeApoio.executar(() -> new NfeSituacao(null, true, 6, "Pedido cancelado pelo cliente antes da saída", codigo),
                    JOptionPane.YES_OPTION);
            assertTrue(avisos.toString().contains("Cancelada com sucesso"), avisos.toString());
            assertEquals(6, controle.dadosNfe(codigo).getStatusNota());
            assertTrue(new File(base + "-nfeCanc.xml").exists());
            // The cancellation also rewrites the proc file, which must now contain cStat 101.
            assertTrue(Files.readString(new File(base + "-nfeproc.xml").toPath()).contains("<cStat>101</cStat>"));
        } finally {
            // Restores both option sets first, then deletes the correction-letter rows before the
            // note they reference, then every file sharing the prefix.
            opcoesControle.EditarOpcoesSistema(opcoesOriginal);
            opcoesControle.SalvarOpcoesNfe(nfeOriginal);
            NfeApoio.sql("DELETE FROM NFE_CCE WHERE NFE_CABECALHO_CODIGO = ?", false, codigo);
            controle.Excluir(codigo);
            for (String sufixo : new String[] {"-nfeproc.xml", "-bk-nfeproc.xml", ".pdf", "-nfeCanc.xml", "-1-nfeCce.xml", "-1-nfeCce.pdf"}) {
                new File(base + sufixo).delete();
            }
        }
    }

    @Test
    void notaMalformadaERejeitadaComOMotivo() throws Exception {
        NfeControle controle = new NfeControle();
        NfeCabecalho nfe = NfeApoio.novaNfe();
        // A three-character NCM on the first item makes the note malformed, so the transmission
        // must fail.
        nfe.getListaNfeDetalhe().get(0).setNcm("123");
        assertTrue(controle.Salvar(nfe));
        try {
            List<String> avisos = NfeApoio.executar(() -> new NfeSituacao(null, true, 4, "", nfe.getCodigo()), JOptionPane.YES_OPTION);
            assertTrue(avisos.toString().contains("Rejeição") && avisos.toString().contains("NCM"), avisos.toString());
            // The status stays at the saved 0, not advanced by the rejected attempt.
            assertEquals(0, controle.dadosNfe(nfe.getCodigo()).getStatusNota());
        } finally {
            controle.Excluir(nfe.getCodigo());
        }
    }

    @Test
    void inutilizaUmaFaixa() throws Exception {
        NfeSituacao[] janela = new NfeSituacao[1];
        NfeApoio.executar(() -> {
            // The dialog is built with code 0 since no note is involved; series and range 900001
            // to 900005 are set before executar shows it.
            janela[0] = new NfeSituacao(null, true, 7, "Numeração saltada por falha do sistema", 0);
            janela[0].setSerie("1");
            janela[0].setNumeroInicial("900001");
            janela[0].setNumeroFinal("900005");
            return janela[0];
        }, JOptionPane.YES_OPTION);
        // On failure, the first reason in the service reply is printed.
        assertTrue(janela[0].getOperacaoOk(), janela[0].getRespostaSefazNfe().getxMotivo1());
        String protocolo = janela[0].getRespostaSefazNfe().getnProt();
        // The voiding XML is named by its protocol, because no note key is involved.
        File xml = new File(Config.DIRETORIO_ARQUIVOS_XML + protocolo + "-procInutNfe.xml");
        try {
            assertTrue(Files.readString(xml.toPath()).contains("<nNFIni>900001</nNFIni>"));
            // The row must exist for this protocol with the range's final number, 900005.
            assertNotNull(NfeApoio.sql("SELECT CODIGO FROM NFE_NUMERO_INUTILIZADO WHERE PROTOCOLO = ? AND NUMERO_FINAL = 900005", true, protocolo));
        } finally {
            NfeApoio.sql("DELETE FROM NFE_NUMERO_INUTILIZADO WHERE PROTOCOLO = ?", false, protocolo);
            xml.delete();
        }
    }
}
