/*
 * Integration tests for MDF-e saving, searching, deleting and cloning, run after NfseMdfeApoio
 * opens the session. The search helper builds the carregarDados filter from a number, a key and an
 * emission type. Every saved row is deleted in finally blocks.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modelo.MdfeCabecalho;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import visao.MdfeSituacaoTest;
import visao.NfseMdfeApoio;

class MdfeControleTest {

    private final MdfeControle controle = new MdfeControle();

    @BeforeAll
    static void sessao() throws Exception {
        NfseMdfeApoio.iniciarSessao();
    }

    /**
     * Sends an empty series and the first page; an empty number or key leaves that filter off.
     */
    private List<MdfeCabecalho> buscar(String numero, String chave, int tipoEmissao) {
        Map<String, Object> p = new HashMap<>();
        p.put("paginaAtual", 1);
        p.put("acaoBotaoNavegacao", 1);
        p.put("cbTipoEmissao", tipoEmissao);
        p.put("editSerie", "");
        p.put("editNumero", numero);
        p.put("editChaveAcesso", chave);
        return controle.carregarDados(p);
    }

    @Test
    void gravaNumeraEBuscaPorNumeroChaveETipo() {
        MdfeCabecalho mdfe = MdfeSituacaoTest.novaMdfe(true);
        assertTrue(controle.Salvar(mdfe));
        try {
            MdfeCabecalho gravada = controle.dadosMdfe(mdfe.getCodigo());
            // The key is kept as 43 characters with the check digit apart; its last eight
            // characters are the numeric code, and the number has nine digits.
            assertEquals(43, gravada.getChaveAcesso().length());
            assertEquals(9, gravada.getNumeroMdfe().length());
            assertEquals(gravada.getChaveAcesso().substring(35, 43), gravada.getCodigoNumerico());
            assertEquals(2, gravada.getListaMunicipioDescarga().size());
            assertEquals(1, gravada.getRodoviario().getListaMotorista().size());

            assertEquals(gravada.getCodigo(), buscar(gravada.getNumeroMdfe(), "", 0).get(0).getCodigo());
            // A key search must send the 43-character key with its check digit appended.
            assertEquals(gravada.getCodigo(), buscar("", gravada.getChaveAcesso() + gravada.getDigitoVerificador(), 1).get(0).getCodigo());
            // Emission type 2 must not match the saved MDF-e, while 0 and 1 do.
            assertTrue(buscar(gravada.getNumeroMdfe(), "", 2).isEmpty());
        } finally {
            assertEquals(1, controle.Excluir(mdfe.getCodigo()));
        }
        // After deletion the record reads as null and a second Excluir removes 0 rows.
        assertNull(controle.dadosMdfe(mdfe.getCodigo()));
        assertEquals(0, controle.Excluir(mdfe.getCodigo()));
    }

    @Test
    void clonaComNovoNumeroChaveEDocumentos() {
        MdfeCabecalho mdfe = MdfeSituacaoTest.novaMdfe(true);
        assertTrue(controle.Salvar(mdfe));
        MdfeCabecalho clone = null;
        try {
            MdfeCabecalho origem = controle.dadosMdfe(mdfe.getCodigo());
            assertTrue(controle.clonarMdfe(mdfe.getCodigo()));
            // With no filters the clone is expected first on page one.
            clone = buscar("", "", 0).get(0);
            clone = controle.dadosMdfe(clone.getCodigo());
            assertNotEquals(origem.getCodigo(), clone.getCodigo());
            assertNotEquals(origem.getNumeroMdfe(), clone.getNumeroMdfe());
            assertNotEquals(origem.getChaveAcesso(), clone.getChaveAcesso());
            // The clone starts at status 0, and its discharge towns, NF-e keys and driver are
            // copied from the origin.
            assertEquals(0, clone.getStatusMdfe().intValue());
            assertEquals(2, clone.getListaMunicipioDescarga().size());
            assertEquals(origem.getListaMunicipioDescarga().get(0).getListaNfe().get(0).getChaveNfe(),
                    clone.getListaMunicipioDescarga().get(0).getListaNfe().get(0).getChaveNfe());
            assertEquals("JOSE DA SILVA", clone.getRodoviario().getListaMotorista().get(0).getNome());
        } finally {
            // Both rows are deleted whatever failed; the clone only if it was found.
            controle.Excluir(mdfe.getCodigo());
            if (clone != null) {
                controle.Excluir(clone.getCodigo());
            }
        }
    }
}
