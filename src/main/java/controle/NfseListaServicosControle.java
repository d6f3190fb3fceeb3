/*
 * Maintains the NfseListaServicos service list. Salvar routes an entry to persist or merge
 * depending on whether it has a codigo. A duplicate check matches on cnae plus itemLc and can
 * exclude the entry being edited. A bulk update writes padrao on all rows, and the list readers
 * return either a combo list with a blank first entry or a list sorted by descricao. Every method
 * uses em only between abreConexao and fechaConexao.
 */
package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.NfseListaServicos;

public class NfseListaServicosControle extends ControleGenerico{
    /**
     * A null codigo marks an entry not yet stored, so it is inserted; any other entry is merged.
     */
    public boolean Salvar(NfseListaServicos vo){
        try {
            if(vo.getCodigo() == null)
                return Inserir(vo);
            else
                return Editar(vo);
        } catch (Exception e) {
            return false;
        }
    }
    
    public boolean Inserir(NfseListaServicos vo){
        try {
            abreConexao();
            em.persist(vo);
            // Flushing inside the try makes constraint errors surface here, where they become a
            // false return.
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public boolean Editar(NfseListaServicos vo){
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
    
    /**
     * Returns 1 when the row was deleted and 0 on any failure. When no row has that codigo, find
     * gives null and remove rejects it, so the result is also 0.
     */
    public int Excluir(int codigo){ 
        try {
            abreConexao();
            NfseListaServicos vo = em.find(NfseListaServicos.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            return 1;
        } catch (Exception e) {     
            return 0;
        }
    }
    
    /**
     * Returns another entry with the same cnae and itemLc, or null. A codigo above zero excludes
     * that entry, so editing entry 7 does not report entry 7 as its own duplicate; pass 0 for a
     * new entry.
     */
    public NfseListaServicos dadosListaServicosDuplicado(String cnae, String itemLc, int codigo){
        abreConexao();
        
        NfseListaServicos vo = null;
        try {
            String sql="FROM NfseListaServicos WHERE cnae = :cnae "
                    +"AND itemLc = :itemLc ";
            if(codigo > 0)
                sql+="AND codigo <> :codigo";
            
            Query query = em.createQuery(sql);
            query.setParameter("cnae", cnae);
            query.setParameter("itemLc", itemLc);
            if(codigo>0)
                query.setParameter("codigo", codigo);

            // The result is null when no row matches and also when more than one row matches.
            vo = (NfseListaServicos) query.getSingleResult();
        } catch (Exception e) {
            vo = null;
        }
        
        fechaConexao();
        return vo;
    }
    
    public void atualizarPadraoListaServicos(int padrao){
        abreConexao();
        try {
            // There is no WHERE clause, so every row receives the same padrao value.
            String sql="UPDATE NfseListaServicos SET padrao = :padrao";
            Query query = em.createQuery(sql);
            query.setParameter("padrao", padrao);
            query.executeUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fechaConexao();
    }
    
    public List<NfseListaServicos> nfseListaServicosCombo(){
        abreConexao();
        String sql="FROM NfseListaServicos ORDER BY codigo ASC";
        Query query = em.createQuery(sql);
        
        List<NfseListaServicos> listaDados = new ArrayList<NfseListaServicos>();
        // The blank entry with codigo 0 gives the combo an empty first choice; the stored entries
        // follow in codigo order.
        listaDados.add(new NfseListaServicos(0, "", "", "", "", "", 0));
        List<NfseListaServicos> lista = query.getResultList();
        for (NfseListaServicos dados : lista)
            listaDados.add(new NfseListaServicos(dados.getCodigo(), dados.getItemLc(), dados.getCnae(), dados.getNbsNacional(), dados.getNbs(), dados.getDescricao(), dados.getPadrao()));
        
        fechaConexao();
        return listaDados;
    }
    
    public NfseListaServicos dadosNfseListaServicos(int codigo){
        abreConexao();
        NfseListaServicos vo = em.find(NfseListaServicos.class, codigo); 
        fechaConexao();
        return vo;
    }
    
    /**
     * Returns the managed query results directly, ordered by descricao, without copying them.
     */
    public List<NfseListaServicos> carregarDados(){        
        abreConexao();
        String sql="FROM NfseListaServicos ORDER BY descricao ASC";
        TypedQuery<NfseListaServicos> query = em.createQuery(sql, NfseListaServicos.class);               
        List<NfseListaServicos> retorno = query.getResultList();
        fechaConexao();
        return retorno;
    }
}
