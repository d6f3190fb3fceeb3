/*
 * Checks NfeManifestacaoControle on received notes in two ways. Some tests pass distribuicaoDfe a
 * reply built locally by retorno, which checks storing, listing, the app sync queue and the saved
 * options without the network. Others place note files in PASTA and run the query through the
 * NfeSituacao dialog via consultar, which then stores the reply. Every test saves the NF-e options
 * first and restores them in finally, because storing a reply moves the last NSU and the status.
 * Each test also deletes its rows through Limpeza, along with its files.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ctisistemas.core.util.GzipUtil;
import br.com.ctisistemas.dfe.nfe4.schema.retDistDFeInt.RetDistDFeInt;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.NfeConfiguracao;
import modelo.NfeManifestacao;
import util.Biblioteca;
import util.Config;
import visao.NfeSituacao;

/**
 * Received NF-e: storing what the distribution service hands out, listing, manifesting, app sync queue;
 * and the jobs through the situation dialog with the notes placed for the distribution stand-in.
 */
class NfeManifestacaoControleTest {

    @BeforeAll
    static void sessao() throws Exception {
        NfeApoio.iniciarSessao();
    }

    /**
     * Builds a one-document reply whose last and highest NSU are both the document's own, with the
     * XML gzip-compressed as docZip carries it. The NSU keeps its leading zeros here, and the
     * stored row reads it as a number: 000000000009001 becomes 9001.
     */
    static RetDistDFeInt retorno(String nsu, String schema, String xml) throws Exception {
        RetDistDFeInt ret = new RetDistDFeInt();
        ret.setTpAmb("2");
        ret.setCStat("138");
        ret.setXMotivo("Documento localizado");
        ret.setUltNSU(nsu);
        ret.setMaxNSU(nsu);
        ret.setLoteDistDFeInt(new RetDistDFeInt.LoteDistDFeInt());
        RetDistDFeInt.LoteDistDFeInt.DocZip doc = new RetDistDFeInt.LoteDistDFeInt.DocZip();
        doc.setNSU(nsu);
        doc.setSchema(schema);
        doc.setValue(GzipUtil.compress(xml, false));
        ret.getLoteDistDFeInt().getDocZip().add(doc);
        return ret;
    }

    /**
     * Sets every filter field but gives only the key; an empty key is passed when another field
     * does the filtering.
     */
    static Map<String, Object> filtro(String chave) {
        Map<String, Object> filtro = new HashMap<>();
        filtro.put("editDataInicio", null);
        filtro.put("editDataFim", null);
        filtro.put("editNsu", "");
        filtro.put("editNroNf", "");
        filtro.put("editChaveAcesso", chave);
        filtro.put("editEmitente", "");
        filtro.put("acaoBotaoNavegacao", 1);
        filtro.put("paginaAtual", 1);
        return filtro;
    }

    /** Removes the rows a test made (the controle has no delete: received notes are kept). */
    static class Limpeza extends ControleGenerico {
        /**
         * Uses ControleGenerico's own connection: abreConexao must come before em is used and
         * fechaConexao after. flush sends the delete before the connection closes. The code must
         * belong to an existing row.
         */
        void excluir(int codigo) {
            abreConexao();
            em.remove(em.find(NfeManifestacao.class, codigo));
            em.flush();
            fechaConexao();
        }
    }

    @Test
    void resumoRecebidoEManifestadoENotaCompletaBaixada() throws Exception {
        NfeManifestacaoControle controle = new NfeManifestacaoControle();
        // Kept to be restored in finally, because storing a reply records the last NSU and status
        // in these options.
        NfeConfiguracao antes = new OpcoesControle().dadosOpcoesNfe();
        String chave = NfeManifestacaoApoio.chave(910001);
        controle.distribuicaoDfe(retorno("000000000009001", "resNFe_v1.01.xsd", NfeManifestacaoApoio.resNFe(chave)));
        List<NfeManifestacao> lista = controle.carregarDados(filtro(chave));
        assertEquals(1, lista.size());
        NfeManifestacao nota = lista.get(0);
        try {
            // The summary alone supplies NSU, number, model, issuer and value, but no XML (flag 0)
            // and no manifestation yet.
            assertEquals(9001, nota.getNsu());
            assertEquals(910001, nota.getNumeroNfe());
            assertEquals(55, nota.getCodigoModelo());
            assertEquals(NfeManifestacaoApoio.CNPJ_FORNECEDOR, nota.getCpfCnpjEmitente());
            assertEquals(0, new BigDecimal("45.00").compareTo(nota.getValorNf()));
            assertEquals(0, nota.getXml());
            assertNull(nota.getSituacaoManifestacao());
            NfeConfiguracao depois = new OpcoesControle().dadosOpcoesNfe();
            assertEquals(9001L, depois.getDistribuicaoUltimoNsu());
            assertEquals("138", depois.getDistribuicaoCodigoStatus());
            // A lowercase part of the issuer name is expected to find the row as well.
            assertEquals(1, controle.carregarDados(filtroEmitente("manifestacao")).stream().filter(m -> m.getCodigo().equals(nota.getCodigo())).count());
            // A newly stored note waits in the app queue until AtualizarSincNfeRecebida marks it.
            assertTrue(controle.SincronizarAppNfeRecebida().stream().anyMatch(m -> m.getCodigo().equals(nota.getCodigo())));

            // Ciência da emissão (event 2) through the NF-e situation dialog.
            NfeSituacao[] janela = new NfeSituacao[1];
            // Answers yes to every confirmation the dialog asks for; the call returns once the
            // dialog's worker has disposed it.
            NfeApoio.executar(() -> {
                janela[0] = new NfeSituacao(null, true, 12, "", nota.getCodigo());
                janela[0].setTipoEvento(2);
                return janela[0];
            }, JOptionPane.YES_OPTION);
            assertEquals(2, controle.dadosManifestacao(nota.getCodigo()).getSituacaoManifestacao());

            // Once manifested, the service hands out the whole note: same row, XML kept.
            controle.distribuicaoDfe(retorno("000000000009002", "procNFe_v4.00.xsd", NfeManifestacaoApoio.nfeProc(chave)));
            NfeManifestacao completa = controle.dadosManifestacao(nota.getCodigo());
            assertEquals(1, controle.carregarDados(filtro(chave)).size());
            assertEquals(1, completa.getXml());
            assertEquals(9002, completa.getNsu());
            assertEquals("VENDA DE MERCADORIA", completa.getNaturezaOperacao());
            // The manifestation state recorded earlier survives the update.
            assertEquals(2, completa.getSituacaoManifestacao());
            // The whole note is also written to disk, named by its key, under
            // XML_NFE_DISTRIBUICAO.
            assertTrue(new File(Config.XML_NFE_DISTRIBUICAO + chave + "-nfeproc.xml").exists());

            // Marking the note as synced (1) changes one row and takes it off the app queue.
            assertEquals(1, controle.AtualizarSincNfeRecebida(nota.getCodigo(), 1));
            assertTrue(controle.SincronizarAppNfeRecebida().stream().noneMatch(m -> m.getCodigo().equals(nota.getCodigo())));
        } finally {
            // Cleans up the row, then the file, then the saved options, and runs even when an
            // assertion fails.
            new Limpeza().excluir(nota.getCodigo());
            new File(Config.XML_NFE_DISTRIBUICAO + chave + "-nfeproc.xml").delete();
            new OpcoesControle().SalvarOpcoesNfe(antes);
        }
        assertNull(controle.dadosManifestacao(nota.getCodigo()));
    }

    /**
     * Filters by issuer only and leaves the key empty.
     */
    static Map<String, Object> filtroEmitente(String emitente) {
        Map<String, Object> filtro = filtro("");
        filtro.put("editEmitente", emitente);
        return filtro;
    }

    /** The folder where the user places the notes for the distribution stand-in (Nfe4). */
    static final File PASTA = new File(Config.DIRETORIO_APLICACAO + "sefaz" + File.separator + "distribuicao");
    /** Note numbers of this run, so the stand-in's record of earlier runs does not count. */
    static final int NUMERO = (int) (System.currentTimeMillis() / 1000 % 10000000) * 10;

    /** Places the supplier's note addressed to destinatario, as the user does. */
    static File colocar(String chave, String destinatario) throws Exception {
        // Creates the folder on first use; each file is named by its key plus -nfeproc.xml.
        PASTA.mkdirs();
        File arquivo = new File(PASTA, chave + "-nfeproc.xml");
        // Swaps only the recipient CNPJ, so a note for another company can be placed beside the
        // company's own.
        Files.write(arquivo.toPath(), NfeManifestacaoApoio.nfeProc(chave).replace("<dest><CNPJ>11222333000181", "<dest><CNPJ>" + destinatario)
                .getBytes(StandardCharsets.UTF_8));
        return arquivo;
    }

    /** As NfeManifestacaoGrade queries (1 by last NSU, 2 by the row's key): the situation dialog, then the controle stores the answer. */
    static RetDistDFeInt consultar(int tipoConsulta, int codigo) throws Exception {
        NfeConfiguracao opcoes = new OpcoesControle().dadosOpcoesNfe();
        // no waiting 90 minutes after an earlier "nothing found"
        opcoes.setDistribuicaoCodigoStatus(null);
        new OpcoesControle().SalvarOpcoesNfe(opcoes);
        // The array lets the lambda, which runs on the event thread, hand back the dialog so its
        // result can be read after it closes.
        NfeSituacao[] janela = new NfeSituacao[1];
        NfeApoio.executar(() -> {
            janela[0] = new NfeSituacao(null, true, 11, "", codigo);
            janela[0].setTipoConsulta(tipoConsulta);
            return janela[0];
        }, JOptionPane.YES_OPTION);
        // Fails with the service's reason as the message when the dialog's job did not succeed.
        assertTrue(janela[0].getOperacaoOk(), janela[0].getRespostaSefazNfe().getxMotivo1());
        RetDistDFeInt ret = janela[0].getRespostaSefazNfe().getRetDistDFeInt();
        // The reply is stored before returning, so callers can assert on rows and options straight
        // away.
        new NfeManifestacaoControle().distribuicaoDfe(ret);
        return ret;
    }

    @Test
    void notaColocadaBuscadaPeloUltimoNsu() throws Exception {
        NfeConfiguracao antes = new OpcoesControle().dadosOpcoesNfe();
        NfeManifestacaoControle controle = new NfeManifestacaoControle();
        String chave = NfeManifestacaoApoio.chave(NUMERO + 1);
        String outra = NfeManifestacaoApoio.chave(NUMERO + 2);
        File arquivo = colocar(chave, "11222333000181");
        // This note is addressed to another CNPJ, so it must not come back in the company's reply.
        File deOutro = colocar(outra, "11444777000242");
        List<NfeManifestacao> lista = null;
        try {
            RetDistDFeInt ret = consultar(1, 0);
            assertEquals("138", ret.getCStat());
            lista = controle.carregarDados(filtro(chave));
            assertEquals(1, lista.size());
            assertEquals(0, lista.get(0).getXml());
            assertEquals("FORNECEDOR TESTE MANIFESTACAO LTDA", lista.get(0).getNomeEmitente());
            // The row's NSU and the saved last NSU must both equal the reply's last NSU.
            assertEquals(Long.parseLong(ret.getUltNSU()), lista.get(0).getNsu().longValue());
            assertEquals(Long.parseLong(ret.getUltNSU()), new OpcoesControle().dadosOpcoesNfe().getDistribuicaoUltimoNsu());
            // only the notes addressed to the company; nothing new the second time
            assertTrue(controle.carregarDados(filtro(outra)).isEmpty());
            assertEquals("137", consultar(1, 0).getCStat());
        } finally {
            // The list is null or empty if the test failed before anything was stored, so only an
            // existing row is deleted.
            if (lista != null && !lista.isEmpty()) {
                new Limpeza().excluir(lista.get(0).getCodigo());
            }
            arquivo.delete();
            deOutro.delete();
            new OpcoesControle().SalvarOpcoesNfe(antes);
        }
    }

    @Test
    void notaBuscadaPelaChave() throws Exception {
        NfeConfiguracao antes = new OpcoesControle().dadosOpcoesNfe();
        NfeManifestacaoControle controle = new NfeManifestacaoControle();
        String chave = NfeManifestacaoApoio.chave(NUMERO + 3);
        File arquivo = colocar(chave, "11222333000181");
        // A summary with NSU 1 is stored first, only to create the row whose code the key query
        // uses.
        controle.distribuicaoDfe(retorno("000000000000001", "resNFe_v1.01.xsd", NfeManifestacaoApoio.resNFe(chave)));
        NfeManifestacao nota = controle.carregarDados(filtro(chave)).get(0);
        try {
            RetDistDFeInt ret = consultar(2, nota.getCodigo());
            assertEquals("138", ret.getCStat());
            assertEquals(1, ret.getLoteDistDFeInt().getDocZip().size());
            assertEquals("resNFe_v1.01.xsd", ret.getLoteDistDFeInt().getDocZip().get(0).getSchema());
            // The row takes the NSU of the document that the key query returned, replacing the 1
            // it had.
            assertEquals(Integer.valueOf(ret.getLoteDistDFeInt().getDocZip().get(0).getNSU()), controle.dadosManifestacao(nota.getCodigo()).getNsu());
        } finally {
            new Limpeza().excluir(nota.getCodigo());
            arquivo.delete();
            new OpcoesControle().SalvarOpcoesNfe(antes);
        }
    }

    @Test
    void manifestadaANotaInteiraBaixada() throws Exception {
        NfeConfiguracao antes = new OpcoesControle().dadosOpcoesNfe();
        NfeManifestacaoControle controle = new NfeManifestacaoControle();
        String chave = NfeManifestacaoApoio.chave(NUMERO + 4);
        File arquivo = colocar(chave, "11222333000181");
        controle.distribuicaoDfe(retorno("000000000000001", "resNFe_v1.01.xsd", NfeManifestacaoApoio.resNFe(chave)));
        NfeManifestacao nota = controle.carregarDados(filtro(chave)).get(0);
        try {
            // Confirmação da operação (event 1)
            NfeApoio.executar(() -> {
                NfeSituacao janela = new NfeSituacao(null, true, 12, "", nota.getCodigo());
                janela.setTipoEvento(1);
                return janela;
            }, JOptionPane.YES_OPTION);
            // After confirmation the row's state is 1, the event's code, and a query by last NSU
            // then brings the whole note.
            assertEquals(1, controle.dadosManifestacao(nota.getCodigo()).getSituacaoManifestacao());
            RetDistDFeInt ret = consultar(1, 0);
            assertEquals("procNFe_v4.00.xsd", ret.getLoteDistDFeInt().getDocZip().get(0).getSchema());
            NfeManifestacao completa = controle.dadosManifestacao(nota.getCodigo());
            // The summary row is filled in from the whole note: XML flag 1 and the operation's
            // nature read from it.
            assertEquals(1, completa.getXml());
            assertEquals("VENDA DE MERCADORIA", completa.getNaturezaOperacao());
            assertTrue(new File(Config.XML_NFE_DISTRIBUICAO + chave + "-nfeproc.xml").exists());
        } finally {
            new Limpeza().excluir(nota.getCodigo());
            arquivo.delete();
            new File(Config.XML_NFE_DISTRIBUICAO + chave + "-nfeproc.xml").delete();
            new OpcoesControle().SalvarOpcoesNfe(antes);
        }
    }
}
