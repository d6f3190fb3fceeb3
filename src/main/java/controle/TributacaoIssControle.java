/*
 * Keeps ISS tax records (TributIss) through the EntityManager em inherited from ControleGenerico,
 * each step done between abreConexao and fechaConexao. Saving routes to persist or merge by
 * whether the record has a code, deleting reports 1 or 0 instead of throwing, and the grid reads
 * all records one page at a time ordered by code, with no filter.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.TributIss;

import util.Biblioteca;
import util.Config;

public class TributacaoIssControle extends ControleGenerico{
    
    /**
     * A null codigo sends the record to Inserir, any other value to Editar; failures return false.
     */
    public boolean Salvar(TributIss vo){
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
    
    public boolean Inserir(TributIss vo){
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
    
    public boolean Editar(TributIss vo){
        try {
            abreConexao();
            // merge copies vo onto a managed instance, so a record read earlier by
            // dadosTributacaoIss can be saved after its connection ended.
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
     * Returns 1 after the record is loaded, removed and flushed, and 0 when any step throws.
     */
    public int Excluir(int codigo){
        int linhasAfetadas;
        try {

            abreConexao();
            TributIss vo = em.find(TributIss.class, codigo);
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
    
    /**
     * Returns null when no ISS record has this code.
     */
    public TributIss dadosTributacaoIss(int codigo){
        abreConexao();
        TributIss vo = em.find(TributIss.class, codigo);
        fechaConexao();
        return vo;
    }
    
    /**
     * Only paginaAtual and acaoBotaoNavegacao are read from parametros; a missing key or
     * non-numeric value ends in the catch with a dialog and null.
     */
    public List<TributIss> carregarDados(Map parametros) {
        List<TributIss> retorno = null;
        try {
            abreConexao();
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            /* REALIZA A CONTAGEM TOTAL DE LINHAS */
            String sqlTotal = "SELECT count(*) AS total FROM TributIss t WHERE t.codigo > 0 ";

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            Long cnt = queryTotal.getSingleResult();

            int totalRegistros = Integer.parseInt(cnt.toString()); // Tota de Registros encontrados
            // A page number of 0 is read as page 1.
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual; // Pagina Atual
            int linhasBloco = Config.TAMANHO_BLOCO; // Tamanho máximo de linhas

            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            String sql = "FROM TributIss t WHERE t.codigo > 0 ";
            sql += "ORDER BY t.codigo ASC";

            TypedQuery<TributIss> query = em.createQuery(sql, TributIss.class);

            // acaoBotaoNavegacao 1 restarts at row 0; any other value starts at linhas[0]. At most
            // Config.TAMANHO_BLOCO records are read.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

            retorno = query.getResultList();

            fechaConexao();

        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
    
}
