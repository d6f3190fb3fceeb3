/*
 * Drives the NfseSituacao dialog under two provider settings and checks what each leaves in the
 * database and in the XML and PDF files. Each test selects a provider in the Options screen
 * through provedor, builds and saves an NFS-e with novaNfse, then runs numbered operations through
 * operar and reads the record back after each. Every test deletes its record in finally. Once all
 * tests finish, the class resets the provider option to 110 and removes the shared client.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import controle.NfseControle;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import modelo.Clientes;
import modelo.NfseCabecalho;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import util.Config;
import util.ItemCombo;

/**
 * The two other provider paths of NfseSituacao: Betha DPS 1.00 (13) and the ABRASF providers
 * (any other code; 56 sends the RPS in a batch that is then queried).
 */
class NfseProvedoresTest {

    /**
     * Created once for the class, shared by both tests and removed in remover.
     */
    private static Clientes cliente;

    private final NfseControle controle = new NfseControle();

    @BeforeAll
    static void sessao() throws Exception {
        NfseMdfeApoio.iniciarSessao();
        cliente = NfseMdfeApoio.criarCliente();
    }

    @AfterAll
    static void remover() throws Exception {
        // Puts the option back to 110, the provider NfseSituacaoTest.novaNfse writes into its
        // records.
        provedor(110);
        NfseMdfeApoio.removerCliente(cliente);
    }

    /** Chooses the provider in Sistema > Opções (NFS-e tab) and saves. */
    private static void provedor(int provedor) throws Exception {
        NfseMdfeApoio.executar(() -> {
            OpcoesDetalhe tela = new OpcoesDetalhe(null, true);
            JComboBox<?> combo = (JComboBox<?>) NfseDetalheTest.componente(tela, "provedorServico");
            // Scans every item rather than stopping at the first; if no ItemCombo carries the
            // code, the selection stays as the screen loaded it.
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (((ItemCombo) combo.getItemAt(i)).getValor() == provedor) {
                    combo.setSelectedIndex(i);
                }
            }
            // Queued with invokeLater instead of run inline, so Salvar is clicked in a later
            // event-thread task, after executar has been handed the dialog; dispose runs only if
            // saving did not already close it.
            SwingUtilities.invokeLater(() -> {
                NfseMdfeApoio.botao(tela, "Salvar").doClick();
                if (tela.isDisplayable()) {
                    tela.dispose();
                }
            });
            return tela;
        }, JOptionPane.OK_OPTION);
    }

    private List<String> operar(int operacao, String justificativa, int codigo) throws Exception {
        // YES_OPTION is the answer executar gives to boxes shown meanwhile; the returned list is
        // read as the texts of those messages.
        return NfseMdfeApoio.executar(() -> new NfseSituacao(null, true, operacao, justificativa, codigo), JOptionPane.YES_OPTION);
    }

    private int novaNfse(int provedor) throws Exception {
        provedor(provedor);
        NfseCabecalho nfse = NfseSituacaoTest.novaNfse(cliente, new BigDecimal("500.00"));
        // NfseSituacaoTest.novaNfse always writes 110, so the provider code is overwritten here;
        // the saved record keeps it even when the option changes later.
        nfse.setProvedorServico(provedor);
        assertTrue(controle.Salvar(nfse));
        return nfse.getCodigo();
    }

    @Test
    void bethaAutorizaConsultaDpsECancela() throws Exception {
        int codigo = novaNfse(13);
        try {
            operar(1, "", codigo);
            NfseCabecalho nfse = controle.dadosNfseCabecalho(codigo);
            assertEquals(3, nfse.getSituacaoNfse().intValue());
            assertNotNull(nfse.getNumeroProtocolo());
            String xml = new String(java.nio.file.Files.readAllBytes(new File(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.xml").toPath()), "UTF-8");
            assertTrue(xml.contains("<nNFSe>" + nfse.getNumeroNfse() + "</nNFSe>") && xml.contains("<DPS"), xml);
            assertTrue(new File(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.pdf").length() > 0);

            // Operation 3 must leave the situation at 3, the value operation 1 set.
            operar(3, "", codigo);
            assertEquals(3, controle.dadosNfseCabecalho(codigo).getSituacaoNfse().intValue());

            // Operation 4 takes the reason text; after it the situation must be 6 and a
            // cancellation protocol must be stored.
            operar(4, "Servico cobrado em duplicidade", codigo);
            nfse = controle.dadosNfseCabecalho(codigo);
            assertEquals(6, nfse.getSituacaoNfse().intValue());
            assertNotNull(nfse.getNumeroProtocoloCancelamento());
        } finally {
            // Runs even when an assertion fails, so no test record is left behind.
            controle.Excluir(codigo);
        }
    }

    @Test
    void abrasfGeraConsultaPorLoteERpsECancela() throws Exception {
        int codigo = novaNfse(56);
        try {
            operar(1, "", codigo);
            NfseCabecalho nfse = controle.dadosNfseCabecalho(codigo);
            assertEquals(3, nfse.getSituacaoNfse().intValue());
            assertNotNull(nfse.getCodigoVerificacao());
            String xml = new String(java.nio.file.Files.readAllBytes(new File(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.xml").toPath()), "UTF-8");
            assertTrue(xml.contains("<Numero>" + nfse.getNumeroNfse() + "</Numero>"), xml);
            String texto = PdfTextExtractor.getTextFromPage(new PdfReader(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.pdf"), 1);
            assertTrue(texto.contains("Número/série da DPS (RPS)\n" + nfse.getNumeroRps() + " / " + nfse.getSerieRps() + "\n"), texto);
            // 3550308 is the municipality code novaNfse writes for both the provider and the
            // service, and the PDF must print it.
            assertTrue(texto.contains("Chave de acesso\nnfse" + nfse.getNumeroNfse() + "\n") && texto.contains("Município de emissão\n3550308\n"), texto);

            // Only the option changes to 14; the saved record still carries 56, and the NFS-e
            // number must come out of operations 2 and 3 unchanged.
            provedor(14);
            operar(2, "", codigo);
            operar(3, "", codigo);
            assertEquals(nfse.getNumeroNfse(), controle.dadosNfseCabecalho(codigo).getNumeroNfse());

            List<String> msg = operar(4, "Servico cobrado em duplicidade", codigo);
            assertTrue(msg.get(0).startsWith("NFS-e cancelada com sucesso"), msg.toString());
            assertEquals(6, controle.dadosNfseCabecalho(codigo).getSituacaoNfse().intValue());
        } finally {
            controle.Excluir(codigo);
        }
    }
}
