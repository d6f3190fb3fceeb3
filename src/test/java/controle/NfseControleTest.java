/*
 * Checks NfseControle against the database: saving, the access key it builds, the listing search,
 * cloning and deleting. One client is created before all tests and removed after them, and every
 * NFS-e in the file is issued to it. buscar fills the filter map that carregarDados expects. Each
 * test saves its own NFS-e through NfseSituacaoTest.novaNfse and deletes it in a finally block, so
 * no row outlives the test even when an assertion fails.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modelo.Clientes;
import modelo.NfseCabecalho;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import util.Biblioteca;

import visao.NfseMdfeApoio;
import visao.NfseSituacaoTest;

class NfseControleTest {

    private static Clientes cliente;

    private final NfseControle controle = new NfseControle();

    @BeforeAll
    static void sessao() throws Exception {
        // The session has to be open before criarCliente persists the client.
        NfseMdfeApoio.iniciarSessao();
        cliente = NfseMdfeApoio.criarCliente();
    }

    @AfterAll
    static void remover() throws Exception {
        NfseMdfeApoio.removerCliente(cliente);
    }

    /**
     * Every filter key is set, with empty strings for the ones not used, and the search starts on
     * page 1 with navigation action 1; the clone test relies on an empty numeroRps still returning
     * the client's rows.
     */
    private List<Object[]> buscar(String numeroRps, String clienteCodigo) {
        Map<String, Object> p = new HashMap<>();
        p.put("paginaAtual", 1);
        p.put("acaoBotaoNavegacao", 1);
        p.put("numeroRps", numeroRps);
        p.put("numeroNfse", "");
        p.put("clienteCodigo", clienteCodigo);
        p.put("numeroOs", "");
        return controle.carregarDados(p);
    }

    @Test
    void gravaComChaveDoRpsEBuscaPorRpsECliente() {
        NfseCabecalho nfse = NfseSituacaoTest.novaNfse(cliente, new BigDecimal("800.00"));
        assertTrue(controle.Salvar(nfse));
        try {
            NfseCabecalho gravada = controle.dadosNfseCabecalho(nfse.getCodigo());
            // The expected key is a fixed prefix, the yyMM of the RPS issue date, fixed digits,
            // the RPS number padded to 15 digits (RPS "42" becomes 000000000000042) and a final
            // "2"; Biblioteca.modulo11 of that string is then appended as the last digit.
            String esperada = "3304557" + new SimpleDateFormat("yyMM").format(gravada.getDataEmissaoRps()) + "11222333000181"
                    + "00001" + String.format("%015d", Long.parseLong(gravada.getNumeroRps())) + "2";
            assertEquals(esperada + Biblioteca.modulo11(esperada), gravada.getChaveAcesso());

            // In the listing rows, column 0 holds the document code and column 6 the client name.
            List<Object[]> linhas = buscar(gravada.getNumeroRps(), String.valueOf(cliente.getCodigo()));
            assertEquals(1, linhas.size());
            assertEquals(gravada.getCodigo(), linhas.get(0)[0]);
            assertEquals("CLIENTE SERVICOS LTDA", linhas.get(0)[6]);
            // The same RPS searched under another client code must return nothing, so the client
            // filter applies together with the RPS filter.
            assertTrue(buscar(gravada.getNumeroRps(), "999999").isEmpty());
        } finally {
            // Excluir returns the number of rows deleted; running it in finally removes the
            // document even when an assertion above fails.
            assertEquals(1, controle.Excluir(nfse.getCodigo()));
        }
        assertNull(controle.dadosNfseCabecalho(nfse.getCodigo()));
    }

    @Test
    void clonaComNovoRpsEValoresPelaAliquotaConfigurada() {
        NfseCabecalho nfse = NfseSituacaoTest.novaNfse(cliente, new BigDecimal("1000.00"));
        // The source is given a 2% rate, but the clone is expected to carry 5%, so the clone's
        // rate is not copied from the source's services: 1000.00 × 5% gives an ISS of 50.00, while
        // the net value stays 1000.00.
        nfse.getServicos().setAliquota(new BigDecimal("2.0000"));
        assertTrue(controle.Salvar(nfse));
        // Stays null until the clone is found, so finally deletes only a clone it actually
        // captured.
        Integer clone = null;
        try {
            assertTrue(controle.clonar(nfse.getCodigo()));
            // Row 0 of the client's listing is taken as the clone, which holds only while the
            // listing puts the newest document first.
            List<Object[]> linhas = buscar("", String.valueOf(cliente.getCodigo()));
            clone = (Integer) linhas.get(0)[0];
            NfseCabecalho copia = controle.dadosNfseCabecalho(clone);
            assertNotEquals(nfse.getCodigo(), clone);
            // The clone takes the next RPS number (source n, clone n + 1), and because the key
            // embeds the RPS number, its key differs too.
            assertEquals(Long.parseLong(nfse.getNumeroRps()) + 1, Long.parseLong(copia.getNumeroRps()));
            assertNotEquals(nfse.getChaveAcesso(), copia.getChaveAcesso());
            // The clone starts back at situation 0 whatever the source's situation was.
            assertEquals(0, copia.getSituacaoNfse().intValue());
            assertEquals(0, new BigDecimal("5").compareTo(copia.getAliquota()));
            assertEquals(new BigDecimal("50.00"), copia.getValorIss());
            assertEquals(new BigDecimal("1000.00"), copia.getValorLiquidoNfse());
            assertEquals(nfse.getServicos().getDiscriminacao(), copia.getServicos().getDiscriminacao());
        } finally {
            controle.Excluir(nfse.getCodigo());
            if (clone != null) {
                controle.Excluir(clone);
            }
        }
    }
}
