/*
 * Saves, deletes and reads TabelaIbpt rows through the JPA entity manager that abreConexao opens
 * and fechaConexao closes, and loads one page of rows filtered by code and description.
 * carregarDados first runs a count query with the same filters to compute the page offset, then
 * runs a paged query ordered by description.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.TabelaIbpt;

import util.Biblioteca;
import util.Config;

public class TabelaIbptControle extends ControleGenerico {

    /**
     * A null id means a new row. The boolean from Inserir or Editar is passed on.
     */
    public boolean Salvar(TabelaIbpt vo) {
        try {
            if (vo.getId() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flushing inside the try makes constraint or database errors surface here, so they return
     * false instead of failing later; the connection is closed on both paths.
     */
    public boolean Inserir(TabelaIbpt vo) {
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

    public boolean Editar(TabelaIbpt vo) {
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
     * Returns 1 after a removal and 0 on any failure. An id with no row makes find return null and
     * remove throw, so that case also yields 0.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            TabelaIbpt vo = em.find(TabelaIbpt.class, codigo);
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
     * Returns null when no row has this id, as em.find does.
     */
    public TabelaIbpt dadosTabelaIbpt(int codigo) {
        abreConexao();
        TabelaIbpt vo = em.find(TabelaIbpt.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * Matches the codigo column exactly. getSingleResult throws when no row or more than one row
     * matches, and both cases return null after the trace is printed.
     */
    public TabelaIbpt dadosTabelaIbptCodigo(String codigo) {
        abreConexao();
        TabelaIbpt vo = null;
        try {
            String sql = "FROM TabelaIbpt WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            vo = (TabelaIbpt) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        fechaConexao();
        return vo;
    }

    /**
     * The map must hold paginaAtual, acaoBotaoNavegacao, codigo and descricao; a missing key
     * throws and ends in the error dialog with a null result. An empty codigo or descricao means
     * no filter on that field. Each page holds at most Config.TAMANHO_BLOCO rows.
     */
    public List<TabelaIbpt> carregarDados(Map parametros) {
        List<TabelaIbpt> retorno = null;
        try {
            abreConexao();
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
            // The always-true id condition lets each filter be appended with AND.
            String sqlTotal = "SELECT count(*) AS total FROM TabelaIbpt n WHERE n.id > 0 ";
            // Verifica se o código foi especificado    
            if (!parametros.get("codigo").equals("")) {
                sqlTotal += "AND n.codigo = :codigo ";
            }
            // Verifica se a descrição foi especificada    
            if (!parametros.get("descricao").equals("")) {
                sqlTotal += "AND upper(n.descricao) LIKE upper(:descricao) ";
            }
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            // Verifica se o código foi especificado para fazer a ligação com o parametro setParameter        
            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", parametros.get("codigo").toString());
            }
            // Verifica se a descrição foi especificada para fazer a ligação com o parametro setParameter    
            if (!parametros.get("descricao").equals("")) {
                // The description is wrapped in % for a substring match. Accents are removed from
                // the search text only, and upper on both sides makes the match case-insensitive.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());
            // Page 0 is treated as page 1.
            int pagina = ((paginaAtual == 0) ? 1 : paginaAtual);
            int linhasBloco = Config.TAMANHO_BLOCO;
            // Only the first element of the paging result is read, and it is used below as the
            // offset.
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
            String sql = "FROM TabelaIbpt n WHERE n.id > 0 ";
            // Verifica se o código foi especificado    
            if (!parametros.get("codigo").equals("")) {
                sql += "AND n.codigo = :codigo ";
            }
            // Verifica se a descrição foi especificada    
            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(n.descricao) LIKE upper(:descricao) ";
            }
            sql += "ORDER BY n.descricao ASC";

            TypedQuery<TabelaIbpt> query = em.createQuery(sql, TabelaIbpt.class);
            // Verifica se o codigo foi especificado e faz a ligação com o parametro setParameter        
            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }
            // Verifica se a descricao foi especificado e faz a ligação com o parametro setParameter    
            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // Navigation action 1 always shows the first block starting at row 0; any other action
            // starts at the computed offset.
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
            // The dialog has no parent window, and callers get null and must handle it.
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
}
