/*
 * Inserts an authorised NF-e header, its recipient and its XML file before each test. It then runs
 * one pass of a background sync and polls the header's SINC_APP or SINC_DOMINIO column until it
 * reads 1. The App XML test starts an HTTP listener that decodes the payload and answers every
 * note as accepted, then checks what was sent. The Domínio test enables the integration and reads
 * the log row it leaves. All database work goes through sql, and apagar removes the rows and the
 * file after every test.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import modelo.DominioIntegracao;

import util.Config;
import util.JPAUtil;
import util.SessaoUsuario;

/**
 * One pass of each background sync on an authorised NF-e: the App XML API (a local HTTP listener
 * at Config.URL_API_XML) and the Domínio integration.
 */
public class SincronizarTest {

    /**
     * CHAVE followed by the digit column '3' forms the full key. That full key is used in the file
     * name, in the XML Id and in the expected chave_acesso.
     */
    private static final String CHAVE = "3526121122233300018155001000000123100000012";
    private Integer codigoNota;
    private File xml;

    @BeforeEach
    void notaAutorizada() throws Exception {
        SessaoUsuario.empresa = new EmpresaControle().dadosEmpresa();
        new File(Config.DIRETORIO_ARQUIVOS_XML).mkdirs();
        xml = new File(Config.DIRETORIO_ARQUIVOS_XML + CHAVE + "3-nfeproc.xml");
        Files.writeString(xml.toPath(), "<nfeProc><NFe><infNFe Id=\"NFe" + CHAVE + "3\"/></NFe></nfeProc>");
        // The code comes from the generator first, so the explicit CODIGO in the insert matches
        // what the later queries and deletes filter on.
        codigoNota = ((Number) sql("SELECT GEN_ID(GEN_NFE_CABECALHO_ID, 1) FROM RDB$DATABASE", true)).intValue();
        // Both sync flags start at 0, so reading 1 later shows the pass has marked this note.
        sql("INSERT INTO NFE_CABECALHO (CODIGO, CHAVE_ACESSO, DIGITO_CHAVE_ACESSO, CODIGO_MODELO, SERIE, NUMERO, NATUREZA_OPERACAO, "
                + "PROTOCOLO_AUTORIZACAO, STATUS_NOTA, TIPO_EMISSAO, TIPO_OPERACAO, SINC_APP, SINC_DOMINIO, DATA_HORA_EMISSAO, VALOR_TOTAL) "
                + "VALUES (" + codigoNota + ", '" + CHAVE + "', '3', '55', '001', '000000123', 'VENDA', '135260000000001', 5, 1, 1, 0, 0, CURRENT_TIMESTAMP, 150.5)", false);
        sql("INSERT INTO NFE_DESTINATARIO (CODIGO, CPF_CNPJ, NOME, NFE_CABECALHO_CODIGO) VALUES (GEN_ID(GEN_NFE_DESTINATARIO_ID, 1), '12345678909', 'CLIENTE TESTE', "
                + codigoNota + ")", false);
    }

    @AfterEach
    void apagar() throws Exception {
        sql("DELETE FROM DOMINIO_INTEGRACAO_LOG WHERE CODIGO_DOCUMENTO = " + codigoNota, false);
        sql("DELETE FROM NFE_DESTINATARIO WHERE NFE_CABECALHO_CODIGO = " + codigoNota, false);
        sql("DELETE FROM NFE_CABECALHO WHERE CODIGO = " + codigoNota, false);
        xml.delete();
        SessaoUsuario.empresa = null;
    }

    /**
     * Each call opens and closes its own connection. With consulta true the command runs as a
     * single-result query: JPA returns the bare value for one column and an Object[] for several.
     * Otherwise it returns the row count from executeUpdate.
     */
    public static Object sql(String comando, boolean consulta) throws Exception {
        JPAUtil jpa = new JPAUtil();
        EntityManager em = jpa.conectar();
        Object retorno = consulta ? em.createNativeQuery(comando).getSingleResult() : em.createNativeQuery(comando).executeUpdate();
        jpa.desconectar();
        return retorno;
    }

    private int coluna(String nome) throws Exception {
        Object valor = sql("SELECT " + nome + " FROM NFE_CABECALHO WHERE CODIGO = " + codigoNota, true);
        // A NULL column reads as 0, so aguardar keeps waiting.
        return valor == null ? 0 : ((Number) valor).intValue();
    }

    /**
     * Polls up to 100 times at 200 ms, about 20 seconds. It then reads the column once more, so
     * the result reflects the last state even when the loop ran out.
     */
    private boolean aguardar(String nome) throws Exception {
        for (int i = 0; i < 100 && coluna(nome) != 1; i++) {
            Thread.sleep(200);
        }
        return coluna(nome) == 1;
    }

    /**
     * Reverses the payload encoding: Base64 text to bytes, then gunzip, then UTF-8 text. It serves
     * both the batch in dados and each note's xml field.
     */
    private static String descompactar(String base64) throws Exception {
        try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(base64)))) {
            return new String(gzip.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void appXmlRecebeANotaEElaFicaSincronizada() throws Exception {
        SessaoUsuario.empresa.setIdentificador("TOKEN-TESTE");
        // The handler runs on the server's threads while the test reads this list, hence a
        // concurrent list.
        List<JsonNode> recebidos = new CopyOnWriteArrayList<>();
        URI api = URI.create(Config.URL_API_XML);
        HttpServer servidor = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 0);
        servidor.createContext(api.getPath(), troca -> {
            JsonNode corpo = new ObjectMapper().readTree(troca.getRequestBody());
            recebidos.add(corpo);
            StringBuilder retorno = new StringBuilder();
            try {
                // Every note in the batch is answered with erro "0" and its own codigo_local, so
                // the sync sees all of them accepted.
                for (JsonNode nota : new ObjectMapper().readTree(descompactar(corpo.get("dados").asText()))) {
                    retorno.append(retorno.length() > 0 ? "," : "").append("{\"erro\":\"0\",\"codigo_local\":\"").append(nota.get("codigo_local").asText()).append("\",\"mensagem\":\"\"}");
                }
            } catch (Exception e) {
                // The handler may only throw IOException, so decoding failures are wrapped in one.
                throw new java.io.IOException(e);
            }
            byte[] resposta = ("{\"status\":\"201\",\"retorno\":[" + retorno + "]}").getBytes(StandardCharsets.UTF_8);
            troca.sendResponseHeaders(200, resposta.length);
            troca.getResponseBody().write(resposta);
            troca.close();
        });
        servidor.start();
        try {
            SincronizarAppXmlControle.getInstance().executarSincronizacao();
            // The sync runs in the background, so the test waits on the header flag, not on the
            // call's return.
            assertTrue(aguardar("SINC_APP"));

            // Only the first request is checked. The loop picks this test's note out of the batch
            // by codigo_local, since other notes may travel with it.
            JsonNode envio = recebidos.get(0);
            assertEquals("TOKEN-TESTE", envio.get("token").asText());
            assertEquals(SessaoUsuario.empresa.getCnpj(), envio.get("cpf_cnpj_token").asText());
            JsonNode nota = null;
            for (JsonNode n : new ObjectMapper().readTree(descompactar(envio.get("dados").asText()))) {
                if (n.get("codigo_local").asText().equals(codigoNota.toString())) {
                    nota = n;
                }
            }
            // chave_acesso is the key column joined with its digit, and situacao mirrors the
            // STATUS_NOTA 5 from the insert.
            assertEquals(CHAVE + "3", nota.get("chave_acesso").asText());
            assertEquals("12345678909", nota.get("cpf_cnpj_destinatario").asText());
            assertEquals("5", nota.get("situacao").asText());
            assertTrue(descompactar(nota.get("xml").asText()).contains("NFe" + CHAVE));
        } finally {
            servidor.stop(0);
        }
    }

    @Test
    void dominioRecebeANotaEOEnvioFicaNoLog() throws Exception {
        OpcoesControle opcoes = new OpcoesControle();
        // The second read is the one edited. The first is saved back in finally, so the stored
        // settings end as they began.
        DominioIntegracao original = opcoes.dadosDominioIntegracao();
        DominioIntegracao dominio = opcoes.dadosDominioIntegracao();
        dominio.setHabilitarIntegracao(1);
        dominio.setChaveIntegracaoDominio("CHAVE-INTEGRACAO-TESTE");
        assertTrue(opcoes.salvarDominioIntegracao(dominio));
        try {
            SincronizarApiDominioControle.getInstance().executarSincronizacao();
            assertTrue(aguardar("SINC_DOMINIO"));
            Object[] log = null;
            // Polls up to 50 times at 200 ms, about 10 seconds, until CONFIRMADO (NULL read as 0)
            // becomes 1. If it never does, the assertion on log[4] fails.
            for (int i = 0; i < 50; i++) {
                log = (Object[]) sql("SELECT TIPO_DOCUMENTO, ENVIADO, ENVIADO_ID, STATUS_DOCUMENTO, COALESCE(CONFIRMADO, 0) FROM DOMINIO_INTEGRACAO_LOG WHERE CODIGO_DOCUMENTO = " + codigoNota, true);
                if (((Number) log[4]).intValue() == 1) {
                    break;
                }
                Thread.sleep(200);
            }
            // Columns come in SELECT order. 55 and 5 are the values the insert gave CODIGO_MODELO
            // and STATUS_NOTA.
            assertEquals(55, ((Number) log[0]).intValue());
            assertEquals(1, ((Number) log[1]).intValue());
            assertFalse(log[2].toString().isEmpty());
            assertEquals(5, ((Number) log[3]).intValue());
            assertEquals(1, ((Number) log[4]).intValue());
        } finally {
            Thread.sleep(1000);
            opcoes.salvarDominioIntegracao(original);
        }
    }

    @Test
    void chaveDoClienteSoValeComODocumentoDaEmpresa() {
        DominioIntegracao original = new OpcoesControle().dadosDominioIntegracao();
        try {
            // The company's own CNPJ must be accepted with a non-empty key, and any other document
            // refused. The settings are saved back afterwards either way.
            Map valido = SincronizarApiDominioControle.getInstance().confirmarCliente(SessaoUsuario.empresa.getCnpj());
            assertEquals(true, valido.get("clienteValido"));
            assertFalse(valido.get("chaveIntegracaoDominio").toString().isEmpty());
            assertEquals(false, SincronizarApiDominioControle.getInstance().confirmarCliente("99.999.999/0001-91").get("clienteValido"));
        } finally {
            new OpcoesControle().salvarDominioIntegracao(original);
        }
    }
}
