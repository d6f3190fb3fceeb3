/*
 * Maintains CstCct records through JPA. codigo is the key for saving, loading and deleting, and
 * the cst and descricao columns are used for searching. The steps match the other controllers:
 * abreConexao, then persist, merge, find or a JPQL query, then fechaConexao. Errors come back as
 * false, 0 or null. carregarDados first counts the filtered rows, then fetches one block of them
 * ordered by codigo.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.CstCct;

import util.Biblioteca;
import util.Config;

public class CstCctControle extends ControleGenerico {

    public boolean Salvar(CstCct vo) {
        try {
            // codigo is the field tested here. Null inserts a new row, and any other value merges
            // into the row with that key.
            if (vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }        
    }
    
    public boolean Inserir(CstCct vo) {
        try {
            abreConexao();
            em.persist(vo);
            // Flushing inside the try makes database errors on insert end in the catch, which
            // returns false.
            em.flush();
            fechaConexao();
            return true;            
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public boolean Editar(CstCct vo) {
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
            // A key with no row makes find return null, and remove then throws. The catch turns
            // that, or any other failure, into 0.
            CstCct vo = em.find(CstCct.class, codigo);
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
    
    public CstCct dados(int codigo) {
        abreConexao();
        CstCct vo = em.find(CstCct.class, codigo);
        fechaConexao();
        return vo;
    }
    
    public CstCct dadosPorCst(String cstIbsCbs) {
        abreConexao();
        CstCct vo = null;
        
        try {
            // Matches the cst column, not codigo. cstIbsCbs is only the name the value is bound
            // to.
            String sql = "FROM CstCct WHERE cst = :cstIbsCbs";
            Query query = em.createQuery(sql);
            query.setParameter("cstIbsCbs", cstIbsCbs);  
            
            // Takes the first element of the list, so several rows with the same cst do not fail
            // as getSingleResult would. With no match, get(0) throws IndexOutOfBoundsException,
            // which is caught and leaves null. Without ORDER BY, the database decides which
            // duplicate comes first.
            vo = (CstCct) query.getResultList().get(0);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        fechaConexao();
        
        return vo;
    }
    
    @SuppressWarnings({"unchecked", "null"})
    public List<CstCct> carregarDados(Map parametros) {
        List<CstCct> retorno = null;    
        
        try {
            abreConexao();
            
            String cstIbsCbs = "";
            
            try {
                // A missing key makes toString throw on null. The empty catch keeps the empty
                // default, and that filter is then skipped.
                cstIbsCbs = parametros.get("cstIbsCbs").toString();
            } catch (Exception e) {
            
            }
            
            String descricaoCstIbsCbs = "";
            
            try {
                descricaoCstIbsCbs = parametros.get("descricaoCstIbsCbs").toString();
            } catch (Exception e) {
            
            }

            // Unlike the filters, the paging keys are required. A missing or non-numeric value
            // reaches the outer catch, which returns null and shows the dialog.
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // Dynamic query
            String sqlTotal = "SELECT count(*) AS total FROM CstCct WHERE codigo > 0 ";

            // The same non-empty checks decide the clauses of both queries and the parameters
            // bound to them, so the count and the listed rows use the same filter, and no named
            // parameter is left unbound.
            if (!cstIbsCbs.equals("")) {
                sqlTotal += "AND cst = :cstIbsCbs ";
            }

            if (!descricaoCstIbsCbs.equals("")) {
                sqlTotal += "AND upper(descricao) LIKE upper(:descricaoCstIbsCbs) ";
            }

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            if (!cstIbsCbs.equals("")) {
                queryTotal.setParameter("cstIbsCbs", cstIbsCbs);
            }

            if (!descricaoCstIbsCbs.equals("")) {
                // Accents are removed from the term and it is wrapped in % for a substring match.
                // upper on both sides ignores case.
                queryTotal.setParameter("descricaoCstIbsCbs", "%" + Biblioteca.removerAcentos(descricaoCstIbsCbs) + "%");
            }

            Long cnt = (queryTotal.getSingleResult());

            // Obtendo a quantidade de registros pesquisados e a posição inicial
            int totalRegistros = Integer.parseInt(cnt.toString());
            // Page 0 becomes page 1 before calculaPaginacao runs. Only linhas[0] is used below, as
            // the first row to fetch.
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            // Dynamic query
            String sql = "FROM CstCct WHERE codigo > 0 ";

            if (!cstIbsCbs.equals("")) {
                sql += "AND cst = :cstIbsCbs ";
            }

            if (!descricaoCstIbsCbs.equals("")) {
                sql += "AND upper(descricao) LIKE upper(:descricaoCstIbsCbs) ";
            }

            sql += "ORDER BY codigo ASC";

            TypedQuery<CstCct> query = em.createQuery(sql, CstCct.class);

            if (!cstIbsCbs.equals("")) {
                query.setParameter("cstIbsCbs", cstIbsCbs.toString());
            }

            if (!descricaoCstIbsCbs.equals("")) {
                query.setParameter("descricaoCstIbsCbs", "%" + Biblioteca.removerAcentos(descricaoCstIbsCbs) + "%");
            }

            // Action 1 resets to the first block, from offset 0. Every other action uses the
            // computed offset. The block size limits the rows in both cases.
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
            // The caller receives null, and the user is told that loading failed.
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }

        return retorno;
    }
}
