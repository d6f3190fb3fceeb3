/*
 * Keeps DominioIntegracaoLog rows through the inherited entity manager with insert, merge, delete,
 * lookup and a pending-list query, each wrapped in abreConexao and fechaConexao. Salvar picks
 * insert or update by whether codigo is null.
 */
package controle;

import java.util.List;

import javax.persistence.TypedQuery;

import modelo.DominioIntegracaoLog;

public class DominioIntegracaoControle extends ControleGenerico {

    public boolean Salvar(DominioIntegracaoLog vo) {
        try {
            if (vo.getCodigo() == null) {
                return inserir(vo);
            } else {
                return editar(vo);
            }
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean inserir(DominioIntegracaoLog vo) {
        try {
            abreConexao();
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception errInserir) {
            errInserir.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    //method update
    public boolean editar(DominioIntegracaoLog vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception errEditar) {
            errEditar.printStackTrace();
            fechaConexao();
            return false;
        }

    }

    /**
     * Returns 1 after the row is removed and flushed, and 0 on any error. A codigo that matches no
     * row makes find return null, which remove rejects, so that case also yields 0.
     */
    public int excluir(int codigo) {
        int linhasAfetadas = 0;
        try{
            abreConexao();
            DominioIntegracaoLog vo = em.find(DominioIntegracaoLog.class, codigo);
            em.remove(vo);
            em.flush(); 
            fechaConexao();
            linhasAfetadas = 1;
        }catch(Exception ex){
             linhasAfetadas = 0; 
             ex.printStackTrace();
        }
        return linhasAfetadas;
    }

    public DominioIntegracaoLog dados(int codigo) {
        abreConexao();
        DominioIntegracaoLog vo = em.find(DominioIntegracaoLog.class, codigo);
        fechaConexao();
        return vo;
    }

    public List<DominioIntegracaoLog> listaLog() {
        List<DominioIntegracaoLog> retorno = null;
        try {
            abreConexao();
            Integer inicio = 0;
            Integer ate = 100;
            // Returns at most 100 rows, starting from the first, that have enviado '1' and
            // confirmado '0' or null, in ascending codigo order; on error it prints the trace and
            // returns null.
            String sql = "FROM DominioIntegracaoLog WHERE enviado = '1' AND (confirmado = '0' OR confirmado IS NULL) ORDER BY codigo ASC";
            TypedQuery<DominioIntegracaoLog> query = em.createQuery(sql, DominioIntegracaoLog.class);
            query.setFirstResult(inicio);
            query.setMaxResults(ate);
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception errCarregarDados) {
            errCarregarDados.printStackTrace();
        }

        return retorno;
    }

}
