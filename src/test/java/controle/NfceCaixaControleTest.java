/*
 * Checks NfceCaixaControle.caixaDuplicado, which takes a name, a host and the code to ignore and
 * returns the clashing register or null.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import modelo.NfceCaixa;

/** PDV cash registers: a name or host already used by another register is a duplicate. */
class NfceCaixaControleTest {

    private NfceCaixa caixa(String nome, String host) {
        NfceCaixa vo = new NfceCaixa();
        vo.setNome(nome);
        vo.setNomeHost(host);
        return vo;
    }

    @Test
    void caixaRepetidoPorNomeOuHostERecusado() {
        NfceCaixaControle controle = new NfceCaixaControle();
        NfceCaixa a = caixa("TESTE CAIXA 01", "TESTE-PDV-01");
        NfceCaixa b = caixa("TESTE CAIXA 02", "TESTE-PDV-02");
        // The two registers must be saved first, so their generated codes can be compared.
        assertTrue(controle.Salvar(a) && controle.Salvar(b));

        assertNull(controle.caixaDuplicado("TESTE CAIXA 03", "TESTE-PDV-03", 0));
        // Lower-case input still matches, so the name and host comparison ignores case.
        assertEquals(a.getCodigo(), controle.caixaDuplicado("teste caixa 01", "OUTRO-HOST", 0).getCodigo());
        assertEquals(b.getCodigo(), controle.caixaDuplicado("OUTRO NOME", "teste-pdv-02", 0).getCodigo());
        // The name of one register and the host of another: still a duplicate.
        assertTrue(controle.caixaDuplicado("TESTE CAIXA 01", "TESTE-PDV-02", 0) != null);
        // A register is not a duplicate of itself when edited.
        assertNull(controle.caixaDuplicado("TESTE CAIXA 01", "TESTE-PDV-01", a.getCodigo()));

        // Each Excluir must remove one row; afterwards the record reads as null.
        assertEquals(1, controle.Excluir(a.getCodigo()));
        assertEquals(1, controle.Excluir(b.getCodigo()));
        assertNull(controle.dadosNfceCaixa(a.getCodigo()));
    }
}
