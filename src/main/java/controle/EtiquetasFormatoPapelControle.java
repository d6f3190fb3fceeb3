/*
 * Stores, updates, deletes and looks up paper label formats through the inherited entity manager
 * `em`. Each method opens the connection with `abreConexao()` before its work and calls
 * `fechaConexao()` after it. `Salvar` chooses between insert and merge by whether the record
 * already has a code. Other methods check for duplicate names, load one record by code, or build a
 * list for a selection box.
 */
package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.EtiquetaFormatoPapel;

import util.Biblioteca;

public class EtiquetasFormatoPapelControle extends ControleGenerico{
    
    /**
     * A null code means the record has never been persisted, so it is inserted. Any other code is
     * merged as an update. Any exception from either path gives false.
     */
    public boolean Salvar(EtiquetaFormatoPapel vo) {
        try {
            if (vo.getCodigo() == null) {
                return this.Inserir(vo);
            } else {
                return this.Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }    
    
    public boolean Inserir(EtiquetaFormatoPapel vo) {
        try {
            abreConexao();
            em.persist(vo);
            // Flushing here sends constraint errors to the catch block while the connection is
            // still open, so the caller gets false instead of a later failure.
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }        
    }
    
    public boolean Editar(EtiquetaFormatoPapel vo){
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
     * Returns 1 when the record was found and removed, and 0 when any exception is raised during
     * find, remove or flush.
     */
    public int Excluir(int codigo){
        int linhasAfetadas;
        try {            
            abreConexao();
            EtiquetaFormatoPapel vo = em.find(EtiquetaFormatoPapel.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        } catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();            
        }
        return linhasAfetadas;
    }    
    
    /**
     * The name is matched case-insensitively as a substring, after accents are removed from the
     * argument. A positive code leaves out the record being edited. Because `getSingleResult`
     * throws both when nothing matches and when several rows match, this returns a record only for
     * exactly one match, and null otherwise.
     */
    public EtiquetaFormatoPapel cadastroRepetido(String nome, Integer codigo) {
        abreConexao();
        EtiquetaFormatoPapel vo;
        try {
            String sql = "FROM EtiquetaFormatoPapel WHERE codigo > 0 ";
            sql += "AND upper(nome) LIKE upper(:nome) ";
            if (codigo > 0) {
                sql += "AND codigo <> :codigo";
            }
            Query query = em.createQuery(sql);
            query.setParameter("nome", "%" + Biblioteca.removerAcentos(nome) + "%");
            if (codigo > 0) {
                query.setParameter("codigo", codigo);
            }
            vo = (EtiquetaFormatoPapel) query.getSingleResult();
        } catch (Exception e) {
            vo = null;
        }
        fechaConexao();
        return vo;
    }    
    
    public List<EtiquetaFormatoPapel> EtiquetaFormatoPapelCombo() {
        abreConexao();
        String sql = "FROM EtiquetaFormatoPapel ORDER BY nome ASC";
        Query query = em.createQuery(sql);
        List<EtiquetaFormatoPapel> listaDados = new ArrayList<>();
        // The first entry has code 0 and an empty name, so the list offers a blank choice.
        listaDados.add(new EtiquetaFormatoPapel(0, ""));
        List<EtiquetaFormatoPapel> lista = query.getResultList();
        for (EtiquetaFormatoPapel dados : lista) {
            // For example, name "A4" with height 297 and width 210 gives "A4 (297mm X 210mm)". The
            // returned objects carry only the code and this label.
            String descricao = dados.getNome()+" ("+dados.getAltura()+"mm X "+dados.getLargura()+"mm)";
            listaDados.add(new EtiquetaFormatoPapel(dados.getCodigo(), descricao));
        }
        fechaConexao();
        return listaDados;
    }    
    
    public EtiquetaFormatoPapel dadosEtiquetaFormatoPapel(int codigo){        
        abreConexao();
        EtiquetaFormatoPapel vo = em.find(EtiquetaFormatoPapel.class, codigo);
        fechaConexao();        
        return vo;
    } 
}
