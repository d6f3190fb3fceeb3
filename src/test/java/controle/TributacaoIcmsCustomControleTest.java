/*
 * Saves a custom ICMS header with rows for two states and reads them back through
 * NfeTributacaoControle's per-state look-up. It then checks duplicate detection by description and
 * removes one state by editing the reloaded list. Finally it deletes the header, after which no
 * state row is found.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import modelo.TributCustomIcmsUf;
import modelo.TributIcmsCustomCab;
import modelo.ViewTributacaoCustomIcms;

class TributacaoIcmsCustomControleTest {

    /**
     * Links the row to its header and adds it to the header's list, which must be created
     * beforehand, as the test does.
     */
    private TributCustomIcmsUf uf(TributIcmsCustomCab cab, int estado, int cfop, String csosn, String aliquota) {
        TributCustomIcmsUf icms = new TributCustomIcmsUf();
        icms.setTributIcmsCustomCab(cab);
        icms.setEstados(new EstadosControle().dadosEstado(estado));
        icms.setCfop(cfop);
        icms.setCsosnB(csosn);
        icms.setCstB("");
        icms.setModalidadeBc(3);
        icms.setAliquota(new BigDecimal(aliquota));
        cab.getListaIcmsUf().add(icms);
        return icms;
    }

    @Test
    void icmsPersonalizadoPorEstadoEOLidoNaBuscaDoItem() {
        TributacaoIcmsCustomControle controle = new TributacaoIcmsCustomControle();
        NfeTributacaoControle busca = new NfeTributacaoControle();
        TributIcmsCustomCab cab = new TributIcmsCustomCab();
        cab.setDescricao("TESTE ICMS PERSONALIZADO");
        cab.setListaIcmsUf(new ArrayList<>());
        uf(cab, 25, 5102, "102", "18");
        // State 19 is the one the RJ look-up returns, and state 25 the SP one.
        uf(cab, 19, 6102, "101", "12");
        assertTrue(controle.Salvar(cab));

        ViewTributacaoCustomIcms rj = busca.carregarIcmsCustom(cab.getCodigo(), "RJ");
        assertEquals(6102, rj.getCfop());
        assertEquals("101", rj.getCsosnB());
        assertEquals(0, new BigDecimal("12").compareTo(rj.getAliquota()));
        assertNull(busca.carregarIcmsCustom(cab.getCodigo(), "MG"));

        // A repeated description is found, except for the record itself
        assertNotNull(controle.icmsCustomRepetido("teste icms personalizado", 0));
        // Passing the header's own code excludes it, so saving it unchanged is not a repeat. The
        // lower-case search above still matched the upper-case description.
        assertNull(controle.icmsCustomRepetido("TESTE ICMS PERSONALIZADO", cab.getCodigo()));

        // Removing a state from the list deletes its row
        TributIcmsCustomCab lido = controle.dadosTributacaoIcmsCustom(cab.getCodigo());
        assertEquals(2, lido.getListaIcmsUf().size());
        lido.getListaIcmsUf().removeIf(i -> i.getEstados().getSigla().equals("RJ"));
        assertTrue(controle.Salvar(lido));
        assertNull(busca.carregarIcmsCustom(cab.getCodigo(), "RJ"));
        // The CFOP is compared as text here: the 5102 from state 25's row.
        assertEquals("5102", busca.carregarIcmsCustom(cab.getCodigo(), "SP").getCfop().toString());

        assertEquals(1, controle.Excluir(cab.getCodigo()));
        // Once the header is deleted, its remaining state row is gone too.
        assertNull(busca.carregarIcmsCustom(cab.getCodigo(), "SP"));
    }
}
