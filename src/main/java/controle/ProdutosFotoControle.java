/*
 * Stores product photos and tracks whether each one has been sent to an app through two flags,
 * sincApp and sincAppFoto. Inserir and Editar reset both flags to 0, so a new or changed photo is
 * picked up again. SincronizarApp hands out unsynced photos in batches of 100, and
 * SincronizarFotoApp hands out one photo at a time whose product is already synced. The atualizar
 * methods set the flags once a transfer is done, which drops the photo from the matching query.
 */
package controle;

import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.ProdutosFoto;

public class ProdutosFotoControle extends ControleGenerico{
    public boolean Salvar(ProdutosFoto vo){
        try {
            // A null codigo means a new photo, so it is inserted; otherwise it is merged.
            if(vo.getCodigo() == null)
                return Inserir(vo);
            else
                return Editar(vo);
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Up to 100 photos with sincApp '0' or null, in codigo order. Marking them with
     * atualizarSincronizarApp lets the next call return the following batch. Returns null on
     * failure.
     */
    public List<ProdutosFoto> SincronizarApp() {
        List<ProdutosFoto> retorno = null;
        try {
            abreConexao();   
            String sql = "FROM ProdutosFoto WHERE (sincApp = '0' OR sincApp IS NULL) ORDER BY codigo ASC";                
            TypedQuery<ProdutosFoto> query = em.createQuery(sql, ProdutosFoto.class);

            query.setFirstResult(0);
            query.setMaxResults(100);
            retorno = query.getResultList();
            
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }
    
    /**
     * Returns the number of updated rows: 1 when the codigo exists, and 0 when it does not or the
     * update fails.
     */
    public int atualizarSincronizarApp(int codigo, int sinc) {
        int retorno = 0;
        try {
            abreConexao();
            
            String sql = "UPDATE ProdutosFoto SET sincApp = :sinc WHERE codigo = :codigo";                
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            retorno = query.executeUpdate();                
            
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }
    
    /**
     * At most one photo whose product already has sincApp '1' and whose own sincAppFoto is '0' or
     * null, so a photo waits until its product is synced. Returns null on failure.
     */
    public List<ProdutosFoto> SincronizarFotoApp() {
        List<ProdutosFoto> retorno = null;
        try {
            abreConexao();   
            String sql = "FROM ProdutosFoto f WHERE f.produtos.sincApp = '1' AND "
                    +"(f.sincAppFoto = '0' OR f.sincAppFoto IS NULL) "
                    +"ORDER BY f.codigo ASC";                
            TypedQuery<ProdutosFoto> query = em.createQuery(sql, ProdutosFoto.class);

            query.setFirstResult(0);
            query.setMaxResults(1);
            retorno = query.getResultList();
            
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }
    
    public int atualizarSincronizarFotoApp(int codigo, int sinc) {
        int retorno = 0;
        try {
            abreConexao();
            // Both flags get the same value. For example, sinc 1 removes the photo from both sync
            // queries, while sinc 0 puts it back in both.
            String sql = "UPDATE ProdutosFoto SET sincAppFoto = :sinc, sincApp = :sinc WHERE codigo = :codigo";                
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            retorno = query.executeUpdate();                
            
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }
    
    public boolean Inserir(ProdutosFoto vo){
        try {
            abreConexao();
            // Zeroing both flags makes the new photo visible to SincronizarApp and, once its
            // product is synced, to SincronizarFotoApp.
            vo.setSincApp(0);
            vo.setSincAppFoto(0);
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public boolean Editar(ProdutosFoto vo){
        try {
            abreConexao();
            // Every edit clears both flags, so the changed photo is sent to the app again.
            vo.setSincApp(0);
            vo.setSincAppFoto(0);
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
    
    /**
     * Returns 1 on deletion and 0 on any failure, including a codigo with no photo.
     */
    public int Excluir(int codigo){ 
        try {
            abreConexao();
            ProdutosFoto foto = em.find(ProdutosFoto.class, codigo);
            em.remove(foto);
            em.flush();
            fechaConexao();
            return 1;
        } catch (Exception e) {     
            return 0;
        }
    }
    
    /**
     * Returns null when no photo has this codigo or the lookup fails.
     */
    public ProdutosFoto dadosFoto(int codigo){
        try {
            abreConexao();
            ProdutosFoto foto = em.find(ProdutosFoto.class, codigo); 
            fechaConexao();
            return foto;
        } catch (Exception e) {     
            return null;
        }
    }
}
