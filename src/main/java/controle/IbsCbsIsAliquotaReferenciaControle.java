/*
 * Persists IbsCbsIsAliquotaReferencia records and looks them up either by key or by tributo,
 * through the inherited entity manager em. Salvar routes to Inserir or Editar by whether codigo is
 * set. aliquota picks the record whose validity window covers today.
 */
package controle;

import java.util.Date;

import javax.persistence.Query;

import modelo.IbsCbsIsAliquotaReferencia;

import util.Biblioteca;

public class IbsCbsIsAliquotaReferenciaControle extends ControleGenerico {
    
    public boolean Salvar(IbsCbsIsAliquotaReferencia vo) {
        try {
            if (vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * flush makes insert errors surface here, returning false.
     */
    public boolean Inserir(IbsCbsIsAliquotaReferencia vo) {
        try {
            abreConexao();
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
    
    public boolean Editar(IbsCbsIsAliquotaReferencia vo) {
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
    
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            IbsCbsIsAliquotaReferencia vo = em.find(IbsCbsIsAliquotaReferencia.class, codigo);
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
    
    public IbsCbsIsAliquotaReferencia dados(int codigo) {
        abreConexao();
        IbsCbsIsAliquotaReferencia vo = em.find(IbsCbsIsAliquotaReferencia.class, codigo);
        fechaConexao();
        return vo;
    }

    
    /**
     * Finds the reference rate for tributoCodigo whose dataInicio to dataFim window includes
     * today. Today is formatted with Biblioteca.formatoDataBD and written into the query as a
     * literal. getSingleResult needs exactly one match, so no window or overlapping windows both
     * leave vo null after printing the stack trace.
     */
    public IbsCbsIsAliquotaReferencia aliquota(Integer tributoCodigo) {
        abreConexao();
     Date dataAtual = new Date();
        IbsCbsIsAliquotaReferencia vo = null; 
        try {
             String sql = "FROM IbsCbsIsAliquotaReferencia WHERE tributoCodigo = :tributoCodigo AND dataInicio <= '"+ Biblioteca.formatoDataBD.format(dataAtual) +"' AND dataFim >= '"+ Biblioteca.formatoDataBD.format(dataAtual) +"'";
          Query query = em.createQuery(sql);
          query.setParameter("tributoCodigo", tributoCodigo);
           vo = (IbsCbsIsAliquotaReferencia) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace(); 
        }
        fechaConexao();
        return vo;
    }
}
