/*
 * Persists, removes, fetches and pages CstPis records using the em inherited from
 * ControleGenerico. Each method except Salvar brackets its use of em between abreConexao and a
 * fechaConexao that runs when the work succeeds. Salvar picks insertion or merging by whether the
 * record's id is null. carregarDados runs a filtered count, passes it to
 * Biblioteca.calculaPaginacao to get a starting row, then fetches one block from there using the
 * same filters.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.CstPis;

import util.Biblioteca;
import util.Config;

public class CstPisControle extends ControleGenerico {

    /**
     * A null id means a new record, handled by Inserir; otherwise Editar merges it. The catch
     * returns false only if getId itself throws, since both callees already return false on
     * failure.
     */
    public boolean Salvar(CstPis vo) {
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

    public boolean Inserir(CstPis vo) {
        try {
            abreConexao();
            em.persist(vo);
            // Flushing here makes insert errors throw inside this try instead of at some later
            // point, so the caller gets false.
            em.flush();
            fechaConexao();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(CstPis vo) {
        try {
            abreConexao();
            // merge attaches the state of an already identified vo to the managed copy and writes
            // it on flush.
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
     * Fetches the managed entity with find so that remove can act on it. Returns 1 when deletion
     * completes and 0 if anything throws.
     */
    public int Excluir(int codigo) {
        try {
            abreConexao();

            CstPis vo = em.find(CstPis.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public CstPis dadosCstPis(int codigo) {
        abreConexao();

        CstPis vo = em.find(CstPis.class, codigo);

        fechaConexao();
        return vo;
    }

    /**
     * Matches on the codigo column. A missing or duplicated code makes getSingleResult throw; the
     * exception is printed and null is returned.
     */
    public CstPis dadosCstPisCodigo(String codigo) {
        abreConexao();

        CstPis vo = null;
        try {
            String sql = "FROM CstPis c WHERE c.codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            vo = (CstPis) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }

        fechaConexao();
        return vo;
    }

    /**
     * Expects the keys paginaAtual, acaoBotaoNavegacao, codigo and descricao in parametros, with
     * "" meaning no filter for codigo or descricao. Any exception prints its trace, shows a dialog
     * and yields null.
     */
    public List<CstPis> carregarDados(Map parametros) {

        List<CstPis> retorno = null;

        try {
            abreConexao();

            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // Both queries repeat identical conditions so that each setParameter call names a
            // parameter that exists. An empty codigo and descricao "xy" add only "AND
            // upper(c.descricao) LIKE upper(:descricao)".
            String sqlTotal = "SELECT count(*) AS total FROM CstPis c WHERE c.id > 0 ";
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
                // Accents are stripped and % added on both sides, so "xy" is bound as "%xy%".
                // upper on both sides makes the match case-insensitive.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = queryTotal.getSingleResult();
            // The Long count is converted to int by parsing its string form.
            int totalRegistros = Integer.parseInt(cnt.toString());
            // A current page of 0 is treated as 1.
            int pagina = paginaAtual == 0 ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;

            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            String sql = "FROM CstPis c WHERE c.id > 0 ";
            if (!parametros.get("codigo").equals("")) {
                sql += "AND c.codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }
            sql += "ORDER BY c.codigo ASC";

            TypedQuery<CstPis> query = em.createQuery(sql, CstPis.class);
            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }
            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // Action 1 returns to offset 0. Other actions use linhas[0] from calculaPaginacao.
            // Both fetch TAMANHO_BLOCO rows in codigo order.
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
