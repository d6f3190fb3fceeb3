/*
 * Keeps custom ICMS headers (TributIcmsCustomCab) with their per-state lists through the
 * EntityManager em inherited from ControleGenerico, each step done between abreConexao and
 * fechaConexao. Saving routes to persist or merge by whether a code is set, and a duplicate check
 * by description lets a form refuse a second header with the same name. The single-record read and
 * the paged grid read both load each header's state list before the connection is ended, so
 * callers can read it afterwards.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.TributIcmsCustomCab;

import util.Biblioteca;
import util.Config;

public class TributacaoIcmsCustomControle extends ControleGenerico{
    
    /**
     * A null codigo means a new header, saved by Inserir; otherwise Editar merges it.
     */
    public boolean Salvar(TributIcmsCustomCab vo){
        try {
            
            if(vo.getCodigo() == null){
                return Inserir(vo);
            }else{
                return Editar(vo);
            }
        
        } catch (Exception e) {
        
            return false;
        }
    }
    
    public boolean Inserir(TributIcmsCustomCab vo){
        try {
            abreConexao();
            em.persist(vo);
            // flush runs the INSERT inside the try, so a constraint failure is caught and returned
            // as false.
            em.flush();
            fechaConexao();
            return true;
            
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
       
    }
    
    public boolean Editar(TributIcmsCustomCab vo){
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
     * Returns 1 after the header is loaded, removed and flushed, 0 when any step throws.
     */
    public int Excluir(int codigo){
        int linhasAfetadas;
        try {

            abreConexao();
            TributIcmsCustomCab vo = em.find(TributIcmsCustomCab.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();

            linhasAfetadas = 1;

        } catch (Exception e) {
            linhasAfetadas = 0;
                e.printStackTrace();
            // A refused delete (a row still in use) left the transaction open: end it so the
            // connection goes back to the pool.
            fechaConexao();
        }
        return linhasAfetadas;
    }
    
    /*
     * ------------------------------------------------------------------------------
     * VALIDAR SE O CADASTRO DE UM ICMS CUSTOM NÃO É DUPLICADO
     * ------------------------------------------------------------------------------
     */
    public TributIcmsCustomCab icmsCustomRepetido(String descricao, Integer codigo) {
        abreConexao();
        TributIcmsCustomCab vo = null;
        try {
            // descricao is bound without wildcards, so LIKE with upper on both sides compares the
            // whole text without regard to case, unless the text itself holds % or _; the bound
            // value first passes through Biblioteca.removerAcentos.
            String sql = "FROM TributIcmsCustomCab t WHERE t.codigo > 0 ";
            sql += "AND upper(t.descricao) LIKE upper(:descricao) ";

            // A positive codigo is the header being edited and is excluded so it is not its own
            // duplicate; the same test guards the binding because :codigo only exists in the query
            // then.
            if (codigo > 0) {
                sql += "AND t.codigo <> :codigo";
            }

            Query query = em.createQuery(sql);
            query.setParameter("descricao", Biblioteca.removerAcentos(descricao));

            if (codigo > 0) {
                query.setParameter("codigo", codigo);
            }

            // No match and more than one match both make getSingleResult throw, and the catch
            // returns null for either.
            vo = (TributIcmsCustomCab) query.getSingleResult();

        } catch (Exception e) {
            vo = null;
        }
        fechaConexao();
        return vo;
    }
    
    public TributIcmsCustomCab dadosTributacaoIcmsCustom(int codigo){
        abreConexao();
        TributIcmsCustomCab vo = em.find(TributIcmsCustomCab.class, codigo);
        
        if(vo != null){
            // Calling size() reads the per-state list while the connection is open, so the form
            // can use it after fechaConexao.
            vo.getListaIcmsUf().size();
        }
        
        fechaConexao();
        return vo;
    }
    
    /**
     * Only paginaAtual and acaoBotaoNavegacao are read from parametros; the count and the page
     * cover every header with no filter, ordered by description.
     */
    public List<TributIcmsCustomCab> carregarDados(Map parametros) {
        List<TributIcmsCustomCab> retorno = null;
        try {
            abreConexao();
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            /* REALIZA A CONTAGEM TOTAL DE LINHAS */
            String sqlTotal = "SELECT count(*) AS total FROM TributIcmsCustomCab g WHERE g.codigo > 0 ";

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            Long cnt = queryTotal.getSingleResult();

            int totalRegistros = Integer.parseInt(cnt.toString()); // Tota de Registros encontrados
            // A page number of 0 is read as page 1.
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual; // Pagina Atual
            int linhasBloco = Config.TAMANHO_BLOCO; // Tamanho máximo de linhas

            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            String sql = "FROM TributIcmsCustomCab g WHERE g.codigo > 0 ";
            sql += "ORDER BY g.descricao ASC";

            TypedQuery<TributIcmsCustomCab> query = em.createQuery(sql, TributIcmsCustomCab.class);

            // acaoBotaoNavegacao 1 restarts at row 0; any other value starts at linhas[0]. Either
            // way at most Config.TAMANHO_BLOCO headers are read.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

            retorno = query.getResultList();
            // The grids show each header's states, so the lists are loaded before closing.
            for (TributIcmsCustomCab cab : retorno) {
                cab.getListaIcmsUf().size();
            }

            fechaConexao();

        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
    
}
