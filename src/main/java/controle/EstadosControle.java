/*
 * Handles the Estados table: saving, lookups by primary key, by sigla or by IBGE code, two lists
 * for combo boxes, and a filtered, paged search. Each method opens a connection through
 * abreConexao before querying and calls fechaConexao afterwards. The combo lists put a blank entry
 * first and copy every row into a new Estados object. carregarDados counts the matches, passes the
 * count to Biblioteca.calculaPaginacao, then repeats the same filters in a second query that
 * fetches one block sorted by descricao.
 */
package controle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import modelo.Estados;

import util.Biblioteca;
import util.Config;

public class EstadosControle extends ControleGenerico {

    /**
     * A null codigo leads to an insert and anything else to a merge. Both paths return false on
     * failure instead of throwing.
     */
    public boolean Salvar(Estados vo) {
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

    public boolean Inserir(Estados vo) {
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

    public boolean Editar(Estados vo) {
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
     * The first entry, with code 0 and empty texts, gives the combo a blank choice, so a real
     * state sits at index 1 or later. The rows are sorted by descricao and copied with codigo,
     * descricao and sigla, so the combo holds new objects rather than the query results.
     */
    public List<Estados> estadosCombo() {
        abreConexao(); // Abre a conexão
        String sql = "FROM Estados e ORDER BY e.descricao ASC";  // HQL
        javax.persistence.Query query = em.createQuery(sql);

        List<Estados> listaDados = new ArrayList<>();

        listaDados.add(new Estados(0, "", "")); // Deixar um item em branco vazio

        List<Estados> lista = query.getResultList();
        for (Estados dados : lista) {
            listaDados.add(new Estados(dados.getCodigo(), dados.getDescricao(), dados.getSigla()));
        }
        fechaConexao();
        return listaDados;
    }

    /**
     * Same as estadosCombo, but each copy also carries codigoIbge. The blank first entry uses an
     * IBGE code of 0.
     */
    public List<Estados> estadosIbgeCombo() {
        abreConexao(); // Abre a conexão
        String sql = "FROM Estados e ORDER BY e.descricao ASC";  // HQL
        javax.persistence.Query query = em.createQuery(sql);

        List<Estados> listaDados = new ArrayList<>();

        listaDados.add(new Estados(0, "", "", 0)); // Deixar um item em branco vazio

        List<Estados> lista = query.getResultList();
        for (Estados dados : lista) {
            listaDados.add(new Estados(dados.getCodigo(), dados.getDescricao(), dados.getSigla(), dados.getCodigoIbge()));
        }
        fechaConexao();
        return listaDados;
    }

    public Estados dadosEstado(int codigo) {
        abreConexao(); // Abre a conexão
        Estados vo = em.find(Estados.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * Returns null after printing the stack trace when no state has this sigla or when more than
     * one has it, because getSingleResult throws in both cases.
     */
    public Estados dadosEstadoSigla(String sigla) {
        abreConexao(); // Abre a conexão
        Estados vo = null;
        try {
            String sql = "FROM Estados WHERE sigla = :sigla";  // HQL
            javax.persistence.Query query = em.createQuery(sql);
            query.setParameter("sigla", sigla);
            vo = (Estados) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        fechaConexao();
        return vo;
    }

    /**
     * Matches on codigoIbge with the same rule as the sigla lookup: no match or several matches
     * give null.
     */
    public Estados dadosEstadoCodigoIbge(Integer ibge) {
        abreConexao(); // Abre a conexão
        Estados vo = null;
        try {
            String sql = "FROM Estados WHERE codigoIbge = :ibge";  // HQL
            javax.persistence.Query query = em.createQuery(sql);
            query.setParameter("ibge", ibge);
            vo = (Estados) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        fechaConexao();
        return vo;
    }

    /**
     * parametros must provide paginaAtual, acaoBotaoNavegacao, codigo and nome. Any missing key or
     * bad number is caught, shows an error dialog and makes the method return null.
     */
    public List<Estados> carregarDados(Map parametros) {
        abreConexao(); // Abre a conexão
        List<Estados> retorno = null;
        try {
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            int totalRegistros;
            // The base condition codigo > 0 keeps rows with a code of 0 or less out of both the
            // count and the list, so the blank combo entry's code never matches a stored row.
            String sqlTotal = "SELECT count(*) AS total FROM Estados e WHERE e.codigo > 0 ";
            if (!parametros.get("codigo").equals("")) {
                sqlTotal = sqlTotal + "AND e.codigo = :codigo ";
            }
            if (!parametros.get("nome").equals("")) {
                sqlTotal = sqlTotal + "AND upper(e.descricao) LIKE upper(:nome) ";
            }

            javax.persistence.TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class); // JPA
            if (!parametros.get("codigo").equals("")) {
                // Here codigo is parsed to an integer before binding. A non-numeric value such as
                // "x" throws NumberFormatException and triggers the error dialog instead of
                // returning an empty list.
                queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("nome").equals("")) {
                // The nome parameter filters descricao with wildcards on both sides,
                // case-insensitively, after Biblioteca.removerAcentos; for example "par" becomes
                // "%par%".
                queryTotal.setParameter("nome", "%" + Biblioteca.removerAcentos(parametros.get("nome").toString()) + "%");
            }
            Long cnt = queryTotal.getSingleResult();
            totalRegistros = Integer.parseInt(cnt.toString());
            int pagina = (paginaAtual == 0 ? 1 : paginaAtual);
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            String sql = "FROM Estados e WHERE e.codigo > 0 "; // HQL
            if (!parametros.get("codigo").equals("")) {
                sql = sql + "AND e.codigo = :codigo ";
            }
            if (!parametros.get("nome").equals("")) {
                sql = sql + "AND upper(e.descricao) LIKE upper(:nome) ";
            }
            sql = sql + "ORDER BY e.descricao ASC";

            javax.persistence.TypedQuery<Estados> query = em.createQuery(sql, Estados.class); // JPA
            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("nome").equals("")) {
                query.setParameter("nome", "%" + Biblioteca.removerAcentos(parametros.get("nome").toString()) + "%");
            }
            // Action 1 fetches from offset 0. Any other action uses linhas[0] as the offset, and
            // both take at most Config.TAMANHO_BLOCO rows.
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
