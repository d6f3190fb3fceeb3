/*
 * Checks that a program folder holding nothing but conexao.properties is enough for the first
 * authorised NF-e, NFC-e, NFS-e and MDF-e to write their XML and PDF files. A static initialiser
 * builds a temporary folder, copies the connection file into it and points the ctinfe.dir property
 * at it before any test runs. The single test saves one document of each kind, runs each situation
 * screen and checks the resulting status, the file on disk and the rendered print. In finally it
 * deletes the documents and the client, and @AfterAll deletes the whole folder.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import modelo.Clientes;
import modelo.MdfeCabecalho;
import modelo.NfeCabecalho;
import modelo.NfseCabecalho;
import util.Config;
import visao.MdfeSituacao;
import visao.MdfeSituacaoTest;
import visao.NfceSituacao;
import visao.NfeSituacao;
import visao.NfseMdfeApoio;
import visao.NfseSituacao;
import visao.NfseSituacaoTest;

/**
 * A new program folder holds only conexao.properties, as scripts/criar-banco.sh leaves it: the
 * first authorised NF-e, NFC-e, NFS-e and MDF-e still leave their XML and PDF there.
 */
class PastaNovaTest {

    static Path pasta;

    static {
        try {
            pasta = Files.createTempDirectory("ctinfe");
            // Copies the connection settings from the ctinfe folder in the user's home directory;
            // if that file is missing, Files.copy throws and the class fails to load.
            Files.copy(Paths.get(System.getProperty("user.home"), "ctinfe", "conexao.properties"), pasta.resolve("conexao.properties"));
            System.setProperty("ctinfe.dir", pasta.toString());
        } catch (Exception e) {
            // Wrapping the checked exception lets it leave a static initialiser, where only
            // unchecked exceptions are allowed.
            throw new IllegalStateException(e);
        }
    }

    @AfterAll
    static void apagarPasta() throws Exception {
        // Deletes the folder recursively, together with the XML and PDF files the test left in it.
        org.apache.commons.io.FileUtils.deleteDirectory(pasta.toFile());
    }

    @Test
    void primeirosDocumentosAutorizadosDeixamXmlEPdf() throws Exception {
        // If Config had been loaded with another folder, the file checks below would look in the
        // wrong place.
        assertTrue(Config.DIRETORIO_APLICACAO.contains(System.getProperty("ctinfe.dir")));
        NfeApoio.iniciarSessao();

        NfeControle nfeControle = new NfeControle();
        NfeCabecalho nfe = NfeApoio.novaNfe();
        // All four documents are saved before the try block so that finally can delete each of
        // them by its code.
        assertTrue(nfeControle.Salvar(nfe));
        NfceControle nfceControle = new NfceControle();
        NfeCabecalho nfce = NfceControleTest.novaNfce();
        assertTrue(nfceControle.Salvar(nfce));
        NfseControle nfseControle = new NfseControle();
        Clientes cliente = NfseMdfeApoio.criarCliente();
        NfseCabecalho nfse = NfseSituacaoTest.novaNfse(cliente, new BigDecimal("100.00"));
        assertTrue(nfseControle.Salvar(nfse));
        MdfeControle mdfeControle = new MdfeControle();
        MdfeCabecalho mdfe = MdfeSituacaoTest.novaMdfe(true);
        assertTrue(mdfeControle.Salvar(mdfe));
        try {
            // The NF-e screen is run with NO_OPTION as the reply and the NFC-e screen with
            // YES_OPTION; afterwards each document is re-read and expected at status 5.
            NfeApoio.executar(() -> new NfeSituacao(null, true, 4, "", nfe.getCodigo()), JOptionPane.NO_OPTION);
            NfeCabecalho nfeAutorizada = nfeControle.dadosNfe(nfe.getCodigo());
            assertEquals(5, nfeAutorizada.getStatusNota());
            // The authorised XML is named from the XML directory, the access key, its check digit
            // and the suffix "-nfeproc.xml".
            assertTrue(new File(Config.DIRETORIO_ARQUIVOS_XML + nfe.getChaveAcesso() + nfe.getDigitoChaveAcesso() + "-nfeproc.xml").exists());
            assertTrue(nfeControle.visualizarDanfe(nfeAutorizada).length() > 0);

            NfeApoio.executar(() -> new NfceSituacao(null, true, 4, "", nfce.getCodigo()), JOptionPane.YES_OPTION);
            NfeCabecalho nfceAutorizada = nfceControle.dadosNfce(nfce.getCodigo());
            assertEquals(5, nfceAutorizada.getStatusNota());
            String baseNfce = Config.DIRETORIO_ARQUIVOS_XML + nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso();
            // The NFC-e also leaves a PDF with the same base name; File.length returns 0 for a
            // missing file, so a length above 0 means the PDF exists and is not empty.
            assertTrue(new File(baseNfce + "-nfeproc.xml").exists() && new File(baseNfce + ".pdf").length() > 0);
            assertNotNull(nfceControle.visualizarDanfce(nfceAutorizada));

            NfseMdfeApoio.executar(() -> new NfseSituacao(null, true, 1, "", nfse.getCodigo()), JOptionPane.NO_OPTION);
            NfseCabecalho nfseAutorizada = nfseControle.dadosNfseCabecalho(nfse.getCodigo());
            // For the NFS-e, authorisation shows as situation 3, and its XML is named from the
            // access key alone plus "-nfse.xml" in the NFS-e directory.
            assertEquals(3, nfseAutorizada.getSituacaoNfse().intValue());
            assertTrue(new File(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.xml").exists());
            assertNotNull(nfseControle.visualizarDanfse(nfseAutorizada));

            NfseMdfeApoio.executar(() -> new MdfeSituacao(null, true, 4, "", mdfe.getCodigo()), JOptionPane.YES_OPTION);
            MdfeCabecalho mdfeAutorizada = mdfeControle.dadosMdfe(mdfe.getCodigo());
            assertEquals(5, mdfeAutorizada.getStatusMdfe().intValue());
            // The MDF-e file name uses the key, digitoVerificador and the suffix "-procMDFe.xml"
            // in the MDF-e directory.
            assertTrue(new File(Config.DIRETORIO_ARQUIVOS_MDFE + mdfe.getChaveAcesso() + mdfe.getDigitoVerificador() + "-procMDFe.xml").exists());
            assertNotNull(mdfeControle.visualizarDamdfe(mdfeAutorizada));
        } finally {
            nfeControle.Excluir(nfe.getCodigo());
            nfceControle.Excluir(nfce.getCodigo());
            // The NFS-e is deleted before the client it was issued to is removed.
            nfseControle.Excluir(nfse.getCodigo());
            NfseMdfeApoio.removerCliente(cliente);
            mdfeControle.Excluir(mdfe.getCodigo());
        }
    }
}
