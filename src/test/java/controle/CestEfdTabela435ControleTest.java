/*
 * Saves one CEST row and one EFD table 4.3.5 row, checks their lookups and deletes them in
 * finally. The return value of Salvar is not asserted, so a failed save only shows up in the
 * lookups.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import modelo.Cest;
import modelo.EfdTabela435;

class CestEfdTabela435ControleTest {

    @Test
    void cestAchadoPeloNcmCompletoOuPorPrefixo() {
        CestControle controle = new CestControle();
        Cest cest = new Cest();
        cest.setCest("9999901");
        cest.setNcm("99999901");
        cest.setDescricao("TESTE CEST");
        controle.Salvar(cest);
        try {
            // The exact NCM finds the row, while an NCM differing only in its last digit gives
            // null. This lookup needs a whole match.
            assertEquals("9999901", controle.dadosCestNcmCodigo("99999901").getCest());
            assertEquals("99999901", controle.dadosCestCodigo("9999901").getNcm());
            assertNull(controle.dadosCestNcmCodigo("99999902"));
            Map<String, Object> m = new HashMap<>();
            // The list filter finds the row from the six-digit start of its eight-digit NCM, so it
            // matches by prefix.
            m.put("ncm", "999999");
            m.put("cest", "");
            m.put("descricao", "");
            m.put("paginaAtual", 1);
            m.put("acaoBotaoNavegacao", 1);
            assertEquals(1, controle.carregarDados(m).size());
        } finally {
            controle.Excluir(cest.getCodigo());
        }
    }

    @Test
    void efdTabela435AchadaPeloCodigo() {
        EfdTabela435Controle controle = new EfdTabela435Controle();
        EfdTabela435 vo = new EfdTabela435();
        vo.setCodigo("TST01");
        vo.setDescricao("TESTE TABELA 4.3.5");
        controle.Salvar(vo);
        try {
            assertEquals("TESTE TABELA 4.3.5", controle.dadosEfdTabela435Codigo("TST01").getDescricao());
        } finally {
            // This table is deleted by its generated id, not by the text code "TST01".
            controle.Excluir(vo.getId());
        }
    }
}
