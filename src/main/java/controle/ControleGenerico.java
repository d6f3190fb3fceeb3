/*
 * Base class for the controllers in this package. abreConexao stores the EntityManager returned by
 * JPAUtil in em, and fechaConexao and fechar delegate to JPAUtil. All three print and swallow any
 * exception.
 */
package controle;

import javax.persistence.EntityManager;

import util.JPAUtil;

public class ControleGenerico<T> {
    
    /**
     * Shared by subclasses and set only by abreConexao. If conectar fails, em keeps whatever value
     * it held before.
     */
    protected EntityManager em;
    
    private final JPAUtil acessoBanco = new JPAUtil();
    
    protected void abreConexao() {
        try {
            em = acessoBanco.conectar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    protected void fechaConexao() {
        try {
            acessoBanco.desconectar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    protected void fechar() {
        try {
            acessoBanco.fechar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
