/*
 * Stores, loads and searches CstCofins records with JPA. Salvar dispatches on whether id is null.
 * Excluir and dadosCstCofins work by primary key, and dadosCstCofinsCodigo by codigo.
 * carregarDados runs a count query and a list query that share the same optional codigo and
 * descricao filters, then returns one block of results. Every operation opens the connection
 * first, and failures become false, 0 or null instead of exceptions.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.CstCofins;

import util.Biblioteca;
import util.Config;

public class CstCofinsControle extends ControleGenerico {
    
    public boolean Salvar(CstCofins vo) {
        try {
            // No id yet means the record is new and goes to Inserir. Otherwise Editar merges the
            // detached object.
            if (vo.getId() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }        
    }
    
    public boolean Inserir(CstCofins vo) {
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
    
    public boolean Editar(CstCofins vo) {
        try {
            abreConexao();
            em.merge(vo);
            // flush forces the update to run here, so a failed update returns false from this
            // method.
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
            // Returns 1 only if find, remove and flush all succeed. A missing row gives a null
            // entity, remove throws, and the result is 0.
            CstCofins vo = em.find(CstCofins.class, codigo);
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
    
    public CstCofins dadosCstCofins(int codigo) {
        abreConexao();
        CstCofins vo = em.find(CstCofins.class, codigo);
        fechaConexao();
        return vo;
    }
    
    public CstCofins dadosCstCofinsCodigo(String codigo) {
        abreConexao();
        CstCofins vo = null;

        try {
            String sql = "FROM CstCofins c WHERE c.codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);

            // getSingleResult fails on zero or several matches. The catch handles both and returns
            // null.
            vo = (CstCofins) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }

        fechaConexao();

        return vo;
    }

    @SuppressWarnings("unchecked")
    public List<CstCofins> carregarDados(Map parametros) {
        List<CstCofins> retorno = null;    
        
        try {
            abreConexao();

            // These entries are required and must hold integers. Otherwise the outer catch returns
            // null with a dialog.
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // Dynamic query
            String sqlTotal = "SELECT count(*) AS total FROM CstCofins c WHERE c.id > 0 ";

            // codigo and descricao must be present in the map. Each non-empty entry adds one
            // condition, and the identical checks below keep the count query, the list query and
            // their bound parameters in step.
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
                // Accents are removed and the term is wrapped in % so it matches anywhere in
                // descricao. upper on both sides ignores case.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = (Long) (queryTotal.getSingleResult());

            // Obtendo a quantidade de registros pesquisados e a posição inicial
            int totalRegistros = Integer.parseInt(cnt.toString());
            // A page of 0 is read as 1. calculaPaginacao receives the total, page and block size,
            // and its element 0 becomes the offset of the first row.
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            // Dynamic query
            String sql = "FROM CstCofins c WHERE c.id > 0 ";

            if (!parametros.get("codigo").equals("")) {
                sql += "AND c.codigo = :codigo ";
            }

            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }

            sql += "ORDER BY c.codigo ASC";

            TypedQuery<CstCofins> query = em.createQuery(sql, CstCofins.class);

            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }

            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // Action 1 restarts at offset 0 whatever page was asked for. Other actions use
            // linhas[0]. Both cap the result at TAMANHO_BLOCO rows.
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
            // Any error yields null and an error dialog rather than a partial list.
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }

        return retorno;
    }
}
