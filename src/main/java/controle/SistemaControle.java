/*
 * Merges a Sistema entity and reads the Sistema row with id 1; Editar returns false after printing
 * the trace when merge or flush throws.
 */
package controle;

import modelo.Sistema;

public class SistemaControle extends ControleGenerico {

    public boolean Editar(Sistema vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public Sistema Dados() {
        abreConexao();
        Sistema vo = em.find(Sistema.class, 1);
        fechaConexao();
        return vo;
    }

}
