/*
 * Stores and loads CteXml rows through the inherited entity manager: Salvar persists when codigo
 * is null and merges otherwise, and each method opens and closes the connection around its own
 * work.
 */
package controle;

import modelo.CteXml;

public class CteXmlControle extends ControleGenerico {

   public boolean Salvar(CteXml vo) {
        try {
            return vo.getCodigo() == null ? Inserir(vo) : Editar(vo);
        } catch (Exception ex) {
            return false;
        }
    }
   
   public boolean Inserir(CteXml vo) {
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
   
   public boolean Editar(CteXml vo) {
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
     * Returns null when no row has this codigo, as em.find does.
     */
    public CteXml dadosCteXml(int codigo) {
        abreConexao();
        CteXml vo = em.find(CteXml.class, codigo);
        fechaConexao();
        return vo;
    }

}
