/*
 * Starts the CT-e status dialog for transmission, correction letter and cancellation. It checks
 * the stored status, the files written under Config.DIRETORIO_ARQUIVOS_CTE and the messages shown.
 * Each test keeps its CT-e in the cte field, and the helper transmitir saves it and runs the
 * dialog. After each test, limpar deletes the record and every file named after its key.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.CteCceControle;
import controle.CteControle;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import modelo.CteCabecalho;
import modelo.CteCce;
import modelo.CteCceCorrecao;

import util.Biblioteca;
import util.Config;

/**
 * The SEFAZ jobs of a CT-e as the grade and the editor start them: CteSituacao with operation 4
 * (transmit), 6 (cancel) and 13 (correction letter), answered by the authority stand-in.
 */
class CteSituacaoTest {

    private final CteControle controle = new CteControle();
    /**
     * Set by each test before its first save, so that limpar can find what to delete, also after a
     * failed assert.
     */
    private CteCabecalho cte;

    @BeforeAll
    static void sessao() throws Exception {
        CteApoio.iniciarSessao();
    }

    @AfterEach
    void limpar() {
        if (cte != null && cte.getCodigo() != null) {
            controle.Excluir(cte.getCodigo());
            // File names start with the access key without its check digit, so one prefix match
            // removes the XML, PDF, backup and event files of the CT-e.
            for (File f : new File(Config.DIRETORIO_ARQUIVOS_CTE).listFiles((d, n) -> n.startsWith(cte.getChaveAcesso()))) {
                f.delete();
            }
        }
    }

    private String base() {
        return Config.DIRETORIO_ARQUIVOS_CTE + cte.getChaveAcesso() + cte.getDigitoChaveAcesso();
    }

    private CteCabecalho transmitir(CteCabecalho novo) throws Exception {
        cte = novo;
        assertTrue(controle.Salvar(cte));
        // The dialog is modal and closes itself when done. Any message box means a problem here,
        // so none is expected.
        List<String> mensagens = CteApoio.executar(() -> new CteSituacao(null, true, 4, "", cte.getCodigo()));
        assertEquals(0, mensagens.size(), mensagens.toString());
        return controle.dadosCte(cte.getCodigo());
    }

    @Test
    void transmitidoAutorizadoComDacte() throws Exception {
        CteCabecalho autorizado = transmitir(CteApoio.novoCte());
        // Status 5 is what an authorized transmission stores.
        assertEquals(5, autorizado.getStatusCte());
        assertTrue(autorizado.getProtocoloAutorizacao().matches("[0-9]{15}"));

        // The processed file wraps the signed CT-e together with the authority's answer, so both
        // the signature and the answer's cStat are found in it.
        String xml = Biblioteca.lerArquivo(base() + "-cte.xml");
        assertTrue(xml.contains("<cteProc"));
        assertTrue(xml.contains("<cStat>100</cStat>"));
        assertTrue(xml.contains("Id=\"CTe" + cte.getChaveAcesso() + cte.getDigitoChaveAcesso() + "\""));
        assertTrue(xml.contains("<Signature"));
        assertTrue(xml.contains("<chave>" + CteApoio.chaveNfe(124) + "</chave>"));
        assertTrue(xml.contains("<vICMS>120.00</vICMS>"));

        File pdf = controle.visualizaDacte(autorizado);
        String texto = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getAbsolutePath()), 1);
        assertTrue(texto.contains("EMPRESA EXEMPLO LTDA"));
        assertTrue(texto.contains("LOJA REMETENTE LTDA"));
        assertTrue(texto.contains(autorizado.getProtocoloAutorizacao()));
        assertTrue(texto.contains(CteApoio.chaveNfe(123)));
    }

    @Test
    void malformadoRejeitadoComMotivo() throws Exception {
        CteCabecalho novo = CteApoio.novoCte();
        // An RNTRC of ABC makes the transmission fail, so the record keeps status 0 and no
        // processed file is written.
        novo.getCteRodoviario().setRntrc("ABC");
        List<String> mensagens;
        cte = novo;
        assertTrue(controle.Salvar(cte));
        // transmitir is not used here because it asserts that no message appears, while this path
        // must show exactly one.
        mensagens = CteApoio.executar(() -> new CteSituacao(null, true, 4, "", cte.getCodigo()));
        assertEquals(0, controle.dadosCte(cte.getCodigo()).getStatusCte());
        assertEquals(1, mensagens.size());
        assertTrue(mensagens.get(0).startsWith("Rejeição"), mensagens.get(0));
        assertTrue(mensagens.get(0).contains("RNTRC"), mensagens.get(0));
        assertFalse(new File(base() + "-cte.xml").exists());
    }

    @Test
    void cartaCorrecaoECancelamento() throws Exception {
        transmitir(CteApoio.novoCte());

        CteCceCorrecao correcao = new CteCceCorrecao();
        correcao.setGrupoAlterado("rodo");
        correcao.setCampoAlterado("RNTRC");
        correcao.setValorAlterado("87654321");
        CteApoio.executar(() -> {
            CteSituacao situacao = new CteSituacao(null, true, 13, "", cte.getCodigo());
            // The corrections are given to the dialog before it is shown, since executar calls
            // setVisible right after the factory returns.
            situacao.setListaCorrecao(new java.util.ArrayList<>(List.of(correcao)));
            return situacao;
        });
        Map<String, Object> filtro = new HashMap<>();
        filtro.put("cteCabecalhoCodigo", cte.getCodigo());
        List<CteCce> cartas = new CteCceControle().carregarDados(filtro);
        assertEquals(1, cartas.size());
        // The first letter of a CT-e gets sequence 1, which also names its files, as in the
        // -1-cteCce suffix.
        assertEquals(1, cartas.get(0).getNumeroSequencia());
        assertEquals(135, cartas.get(0).getStatusRetorno());
        assertEquals("87654321", cartas.get(0).getListaCorrecao().get(0).getValorAlterado());
        assertTrue(Biblioteca.lerArquivo(base() + "-1-cteCce.xml").contains("<valorAlterado>87654321</valorAlterado>"));
        String carta = PdfTextExtractor.getTextFromPage(new PdfReader(base() + "-1-cteCce.pdf"), 1);
        assertTrue(carta.contains("87654321") && carta.contains(cartas.get(0).getProtocolo()), carta);

        // Cancellation rewrites the processed file with the new cStat, writes the cancellation
        // event file, and keeps the previous file under the -bk- name.
        List<String> mensagens = CteApoio.executar(() -> new CteSituacao(null, true, 6, "Erro no valor do frete informado", cte.getCodigo()));
        assertTrue(mensagens.get(0).startsWith("CT-e Cancelado com sucesso"), mensagens.toString());
        // Status 6 is what a cancelled CT-e stores.
        assertEquals(6, controle.dadosCte(cte.getCodigo()).getStatusCte());
        assertTrue(Biblioteca.lerArquivo(base() + "-cteCanc.xml").contains("<tpEvento>110111</tpEvento>"));
        assertTrue(Biblioteca.lerArquivo(base() + "-cte.xml").contains("<cStat>101</cStat>"));
        assertTrue(new File(base() + "-bk-cte.xml").exists());

        // a second cancellation is refused by the authority
        mensagens = CteApoio.executar(() -> new CteSituacao(null, true, 6, "Erro no valor do frete informado", cte.getCodigo()));
        assertTrue(mensagens.get(0).contains("já está cancelado"), mensagens.toString());
    }
}
