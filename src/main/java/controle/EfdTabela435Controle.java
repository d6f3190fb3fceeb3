/*
 * Provides save, delete and lookup operations for EfdTabela435 records, plus a filtered, paged
 * listing for a search screen. Salvar sends a record to Inserir or Editar depending on whether its
 * id is set. Every operation opens a connection through abreConexao before its persistence calls
 * and closes it with fechaConexao afterwards. carregarDados first counts the matching rows, feeds
 * the count to Biblioteca.calculaPaginacao, then runs a second query with the same filters and
 * sorting to fetch one block of rows.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import modelo.EfdTabela435;

import util.Biblioteca;
import util.Config;

public class EfdTabela435Controle extends ControleGenerico {

    /**
     * A null id means the record has never been stored, so it is inserted; otherwise it is merged.
     * Inserir and Editar catch their own errors, so this catch only sees failures such as a null
     * vo throwing on getId, and returns false.
     */
    public boolean Salvar(EfdTabela435 vo) {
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
     * Returns true only when both persist and flush succeed. On any exception it prints the stack
     * trace, still closes the connection and returns false.
     */
    public boolean Inserir(EfdTabela435 vo) {
        try {
            abreConexao(); // Abre a conexão
            em.persist(vo); // Prepara para salvar o objeto no Hibernate
            em.flush(); // Salva o registro no Banco de Dados
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
     * merge copies the state of vo onto the stored row with the same id, and flush writes that
     * change before the connection closes.
     */
    public boolean Editar(EfdTabela435 vo) {
        try {
            abreConexao(); // Abre a conexão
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
     * Looks the row up by primary key before removing it. Returns 1 on success and 0 on any
     * exception, so callers receive a row count rather than a boolean.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao(); // Abre a conexão
            EfdTabela435 vo = em.find(EfdTabela435.class, codigo); // Pesquisa pelo código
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
     * Searches by the codigo column, not the primary key. getSingleResult throws when there is no
     * match or more than one, and the catch turns either case into a null result.
     */
    public EfdTabela435 dadosEfdTabela435Codigo(String codigo) {
        abreConexao(); // Abre a conexão
        EfdTabela435 vo = null;
        try {
            String sql = "FROM EfdTabela435 e WHERE e.codigo = :codigo";  // HQL
            javax.persistence.Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            vo = (EfdTabela435) query.getSingleResult();
        } catch (Exception e) {
            vo = null;
        }
        fechaConexao();
        return vo;
    }

    /**
     * Fetches by primary key and returns null when no row has that id.
     */
    public EfdTabela435 dadosEfdTabela435(int codigo) {
        abreConexao(); // Abre a conexão
        EfdTabela435 vo = em.find(EfdTabela435.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * parametros must contain paginaAtual, acaoBotaoNavegacao, codigo and descricao. A missing key
     * or a non-numeric page value throws, which is caught: the method then shows an error dialog
     * and returns null.
     */
    public List<EfdTabela435> carregarDados(Map parametros) {
        List<EfdTabela435> retorno = null;
        try {
            abreConexao();
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            int totalRegistros;
            String sqlTotal = "SELECT count(*) AS total FROM EfdTabela435 e WHERE e.id > 0 ";
            // An empty string disables a filter. The count query and the list query must add
            // exactly the same clauses, or the total used for paging would not match the rows that
            // are listed.
            if (!parametros.get("codigo").equals("")) {
                sqlTotal = sqlTotal + "AND e.codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sqlTotal = sqlTotal + "AND upper(e.descricao) LIKE upper(:descricao) ";
            }

            javax.persistence.TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class); // JPA
            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", parametros.get("codigo").toString());
            }
            if (!parametros.get("descricao").equals("")) {
                // The text goes through Biblioteca.removerAcentos, is wrapped in wildcards, and
                // both sides are upper-cased. For example, "abc" becomes "%abc%" and matches any
                // descricao containing ABC in any case.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }
            Long cnt = queryTotal.getSingleResult();
            totalRegistros = Integer.parseInt(cnt.toString());
            // A page of 0 is treated as page 1 before the offset is calculated, and the block size
            // comes from Config.TAMANHO_BLOCO.
            int pagina = (paginaAtual == 0 ? 1 : paginaAtual);
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            String sql = "FROM EfdTabela435 e WHERE e.id > 0 ";   // HQL
            if (!parametros.get("codigo").equals("")) {
                sql = sql + "AND e.codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sql = sql + "AND upper(e.descricao) LIKE upper(:descricao) ";
            }
            sql = sql + "ORDER BY e.codigo ASC";

            javax.persistence.TypedQuery<EfdTabela435> query = em.createQuery(sql, EfdTabela435.class); // JPA
            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", parametros.get("codigo").toString());
            }
            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }
            // Action 1 always starts at offset 0, whatever page was requested. Every other action
            // uses linhas[0] from calculaPaginacao as the offset, and both cases fetch at most one
            // block of rows.
            if (acaoBotaoNavegacao == 1) { // primeiro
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
