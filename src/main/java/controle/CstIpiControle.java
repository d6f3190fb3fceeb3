/*
 * Stores, deletes, looks up and lists CstIpi records through the inherited entity manager em. Each
 * method except Salvar calls abreConexao before using em and fechaConexao once its work succeeds.
 * Salvar sends a record to Inserir or Editar depending on whether it already has an id.
 * carregarDados first counts the records that match the screen's filters, then uses
 * Biblioteca.calculaPaginacao on that count to pick the offset of the block of rows it returns.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.CstIpi;

import util.Biblioteca;
import util.Config;

public class CstIpiControle extends ControleGenerico {

    /**
     * A vo whose getId() is null is new and goes to Inserir; any other vo goes to Editar. Those
     * two already turn their own failures into false, so this catch only handles getId throwing,
     * for example on a null vo.
     */
    public boolean Salvar(CstIpi vo) {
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

    public boolean Inserir(CstIpi vo) {
        try {
            abreConexao();
            // flush right after persist makes constraint or database errors appear inside this
            // try, so they become a false result.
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

    public boolean Editar(CstIpi vo) {
        try {
            abreConexao();
            // merge is used rather than persist because vo already carries an id; it copies vo's
            // state onto the managed instance.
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
     * Returns 1 after the row with this id is removed and 0 on any exception. remove needs a
     * managed entity, so the row is fetched with find first.
     */
    public int Excluir(int codigo) {
        try {
            abreConexao();

            CstIpi vo = em.find(CstIpi.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public CstIpi dadosCstIpi(int codigo) {
        abreConexao();

        CstIpi vo = em.find(CstIpi.class, codigo);

        fechaConexao();
        return vo;
    }

    /**
     * Searches the codigo column, not the id. getSingleResult throws when no row or more than one
     * row matches, and the catch turns both cases into null.
     */
    public CstIpi dadosCstIpiCodigo(String codigo) {
        abreConexao();

        CstIpi vo = null;
        try {
            String sql = "FROM CstIpi c WHERE c.codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            vo = (CstIpi) query.getSingleResult();
        } catch (Exception e) {
            vo = null;
        }

        fechaConexao();
        return vo;
    }

    /**
     * parametros must hold paginaAtual, acaoBotaoNavegacao, codigo and descricao; an empty string
     * for codigo or descricao disables that filter. On any exception the stack trace is printed, a
     * dialog is shown and null is returned.
     */
    public List<CstIpi> carregarDados(Map parametros) {

        List<CstIpi> retorno = null;

        try {
            abreConexao();

            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // The count and page queries add the same clauses under the same tests, because
            // binding a parameter the query does not contain would throw. For example, codigo "50"
            // with an empty descricao gives "WHERE c.id > 0 AND c.codigo = :codigo".
            String sqlTotal = "SELECT count(*) AS total FROM CstIpi c WHERE c.id > 0 ";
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
                // The text goes through removerAcentos and is wrapped in %, so "abc" becomes
                // "%abc%". With upper on both sides, this makes a case-insensitive substring
                // match.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = queryTotal.getSingleResult();
            // count returns a Long, which is narrowed to int through its text form.
            int totalRegistros = Integer.parseInt(cnt.toString());
            // A page of 0 is treated as page 1.
            int pagina = paginaAtual == 0 ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;

            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            String sql = "FROM CstIpi c WHERE c.id > 0 ";
            if (!parametros.get("codigo").equals("")) {
                sql += "AND c.codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(c.descricao) LIKE upper(:descricao) ";
            }
            sql += "ORDER BY c.codigo ASC";

            TypedQuery<CstIpi> query = em.createQuery(sql, CstIpi.class);
            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }
            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // Action 1 always loads the first block from offset 0. Any other action starts at
            // linhas[0] from calculaPaginacao. Both load TAMANHO_BLOCO rows, ordered by codigo so
            // that offsets stay consistent.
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
