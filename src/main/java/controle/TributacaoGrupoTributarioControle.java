/*
 * Keeps tax group records (TributGrupoTributario) through the EntityManager em inherited from
 * ControleGenerico, with each database step done between abreConexao and fechaConexao. Saving
 * routes to persist or merge by whether the record already has a code, deleting reports 1 or 0
 * instead of throwing, and the search grid is filled one page at a time from a filtered count and
 * a filtered, paged query.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.TributGrupoTributario;

import util.Biblioteca;
import util.Config;

public class TributacaoGrupoTributarioControle extends ControleGenerico {

    /**
     * A null codigo sends the record to Inserir, any other value to Editar; failures come back as
     * false.
     */
    public boolean Salvar(TributGrupoTributario vo) {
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

    public boolean Inserir(TributGrupoTributario vo) {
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

    public boolean Editar(TributGrupoTributario vo) {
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
     * Returns 1 after the row is loaded, removed and flushed, and 0 when any of those steps
     * throws.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {

            abreConexao();
            TributGrupoTributario vo = em.find(TributGrupoTributario.class, codigo);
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
     * Returns null when no group has this code.
     */
    public TributGrupoTributario dadosTributacaoGrupoTributario(int codigo) {
        abreConexao();
        TributGrupoTributario vo = em.find(TributGrupoTributario.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * Reads the optional filters codigo and descricao from parametros, where an empty string means
     * no filter, and the paging values paginaAtual and acaoBotaoNavegacao; a missing key or
     * non-numeric text ends in the catch with a dialog and null.
     */
    public List<TributGrupoTributario> carregarDados(Map parametros) {
        List<TributGrupoTributario> retorno = null;
        try {
            abreConexao();
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            /* REALIZA A CONTAGEM TOTAL DE LINHAS */
            String sqlTotal = "SELECT count(*) AS total FROM TributGrupoTributario WHERE codigo > 0 ";

            if (!parametros.get("codigo").equals("")) {
                sqlTotal += "AND codigo = :codigo ";
            }

            if (!parametros.get("descricao").equals("")) {
                // upper on both sides makes the match case-insensitive, and the % added around the
                // bound text makes it a substring search. Example: "icms" becomes "%icms%" and
                // matches "Grupo ICMS".
                sqlTotal += "AND upper(descricao) LIKE upper(:descricao) ";
            }

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            // Binding follows the same conditions as the appended clauses, since JPA throws for a
            // parameter missing from the query or left unbound.
            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }

            if (!parametros.get("descricao").equals("")) {
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = queryTotal.getSingleResult();

            int totalRegistros = Integer.parseInt(cnt.toString()); // Tota de Registros encontrados
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual; // Pagina Atual
            int linhasBloco = Config.TAMANHO_BLOCO; // Tamanho máximo de linhas

            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            String sql = "FROM TributGrupoTributario WHERE codigo > 0 ";

            if (!parametros.get("codigo").equals("")) {
                sql += "AND codigo = :codigo ";
            }

            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(descricao) LIKE upper(:descricao) ";
            }

            // Pages are ordered by description, so the same offset gives a stable page between
            // calls.
            sql += "ORDER BY descricao ASC";
            TypedQuery<TributGrupoTributario> query = em.createQuery(sql, TributGrupoTributario.class);

            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }

            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // acaoBotaoNavegacao 1 restarts at row 0; otherwise the first row is linhas[0]. At
            // most Config.TAMANHO_BLOCO rows are returned.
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
            fechaConexao();
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
    
}
