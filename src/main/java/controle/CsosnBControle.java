/*
 * Reads and writes CsosnB records through JPA, calling the inherited abreConexao before touching
 * em and fechaConexao in most paths afterwards. Salvar chooses between persist and merge, Excluir
 * loads and removes by primary key, two lookups fetch one record by primary key or by codigo, and
 * carregarDados builds a filtered, paged list. Failures are reported as false, 0 or null rather
 * than thrown, and carregarDados also shows an error dialog.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.CsosnB;

import util.Biblioteca;
import util.Config;

public class CsosnBControle extends ControleGenerico {
    
    public boolean Salvar(CsosnB vo) {
        try {
            // A null id means the record was never stored, so it is persisted. Any other id is
            // merged into the existing row.
            if (vo.getId() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }        
    }
    
    public boolean Inserir(CsosnB vo) {
        try {
            abreConexao();
            em.persist(vo);
            // flush sends the insert now, so constraint errors surface inside this try and give
            // false instead of appearing later.
            em.flush();
            fechaConexao();
            return true;            
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public boolean Editar(CsosnB vo) {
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
            // Returns 1 after a successful remove and 0 on any failure. When no row has this key,
            // find returns null and remove throws, so that case also gives 0.
            CsosnB vo = em.find(CsosnB.class, codigo);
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
    
    public CsosnB dadosCsosnCodigo(String codigo) {
        abreConexao();
        CsosnB vo = null;
        
        try {
            // getSingleResult throws when no row, or more than one row, has this codigo. Both
            // cases are caught, and the method returns null.
            String sql = "FROM CsosnB WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);            
            vo = (CsosnB) query.getSingleResult();
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        fechaConexao();
        
        return vo;
    }
    
    public CsosnB dadosCsosnB(int codigo) {
        abreConexao();
        CsosnB vo = em.find(CsosnB.class, codigo);
        fechaConexao();
        return vo;
    }

    @SuppressWarnings("unchecked")
    public List<CsosnB> carregarDados(Map parametros) {
        List<CsosnB> retorno = null;    
        try {
            abreConexao();

            // Both paging keys must be present and numeric. A missing key or a bad number jumps to
            // the catch, which returns null and shows the dialog.
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // Dynamic query
            String sqlTotal = "SELECT count(*) AS total FROM CsosnB c WHERE c.id > 0 ";

            // The codigo and descricao entries must exist, since equals is called on them. Each
            // filter is added only when its entry is non-empty, and the same tests guard both the
            // count query and the list query, so both use the same WHERE clause and bind the same
            // parameters.
            if (!parametros.get("codigo").equals("")) {
                sqlTotal += "AND c.codigo = :codigo ";
            }

            if (!parametros.get("descricao").equals("")) {
                sqlTotal += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", parametros.get("codigo").toString());
            }

            if (!parametros.get("descricao").equals("")) {
                // The search term has its accents removed and is wrapped in % for a contains
                // match. upper on both sides makes the match case-insensitive.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = (queryTotal.getSingleResult());

            // Obtendo a quantidade de registros pesquisados e a posição inicial
            int totalRegistros = Integer.parseInt(cnt.toString());
            // A page of 0 is treated as page 1. The total, the page and the block size go to
            // calculaPaginacao, whose first element is used below as the starting row.
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            // Dynamic query
            String sql = "FROM CsosnB c WHERE c.id > 0 ";

            if (!parametros.get("codigo").equals("")) {
                sql += "AND c.codigo = :codigo ";
            }

            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }

            sql += "ORDER BY c.codigo ASC";

            TypedQuery<CsosnB> query = em.createQuery(sql, CsosnB.class);

            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }

            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // Action 1 always starts at row 0 and ignores the computed offset. Any other action
            // starts at linhas[0]. Either way, at most TAMANHO_BLOCO rows are read.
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
            // On any failure the caller gets null rather than a partial list.
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }

        return retorno;
    }
}
