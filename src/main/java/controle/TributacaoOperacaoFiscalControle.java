/*
 * Persists, loads, deletes and pages TributOperacaoFiscal entities through the entity manager em
 * and the abreConexao/fechaConexao pair inherited from ControleGenerico. Each public method opens
 * the connection first and closes it after its own work. Salvar routes to Inserir or Editar
 * depending on whether the entity already has a codigo. carregarDados runs a count query and then
 * a paged query with the same optional filters. It uses Biblioteca.calculaPaginacao and
 * Config.TAMANHO_BLOCO to choose the block of rows shown in a grid.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.TributOperacaoFiscal;

import util.Biblioteca;
import util.Config;

public class TributacaoOperacaoFiscalControle extends ControleGenerico {

    public TributacaoOperacaoFiscalControle() {
    }

    /**
     * Chooses between insert and update by the primary key. A null codigo means the entity was
     * never stored, so it is persisted; any other value is merged into the stored row. Both
     * branches report failure as false instead of throwing.
     */
    public boolean Salvar(TributOperacaoFiscal vo) {
        try {
            if (vo.getCodigo() == null) { // INSERT
                return Inserir(vo);
            }
            else { // EDIT
                return Editar(vo);
            }
        }
        catch (Exception e) {
            // Inserir and Editar catch their own errors, so this catch only sees failures before
            // them, such as a null vo making getCodigo throw.
            return false;
        }
    }

    public boolean Inserir(TributOperacaoFiscal vo) {
        try {
            abreConexao();
            em.persist(vo);
            // Flushing inside the try sends the INSERT now, so a constraint violation lands in the
            // catch below and yields false instead of surfacing later.
            em.flush();
            fechaConexao();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(TributOperacaoFiscal vo) {
        try {
            abreConexao();
            em.merge(vo);
            // As in Inserir, the flush makes database errors from the UPDATE show up here, while
            // the connection is still open.
            em.flush();
            fechaConexao();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
     * Returns 1 when the row was removed and 0 on any failure, in the manner of an affected-row
     * count.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;

        try {
            abreConexao();
            // find returns null for an unknown codigo, and passing that null to remove throws, so
            // a missing row also ends with 0.
            TributOperacaoFiscal vo = em.find(TributOperacaoFiscal.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        }
        catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
            // A refused delete (a row still in use) left the transaction open: end it so the
            // connection goes back to the pool.
            fechaConexao();
        }

        return linhasAfetadas;
    }

    /**
     * Returns null when no row has this codigo. Nothing here catches errors, so a failure while
     * opening or reading propagates to the caller.
     */
    public TributOperacaoFiscal dadosTributacaoOperacaoFiscal(int codigo) {
        abreConexao();
        TributOperacaoFiscal vo = em.find(TributOperacaoFiscal.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * Expects the keys paginaAtual, acaoBotaoNavegacao, codigo and descricao. A missing or
     * non-numeric value throws inside the try, which shows an error dialog and returns null.
     */
    public List<TributOperacaoFiscal> carregarDados(Map parametros) {
        List<TributOperacaoFiscal> retorno = null;

        try {

            abreConexao();

            // capturando dados dos parâmetros
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());

            // 1 = primeiro
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // preparando string com instrução sql para obter o total de registros
            String sqlTotal = "SELECT count(*) AS total FROM TributOperacaoFiscal WHERE codigo > 0 ";

            // montando string com instrução sql
            if (!parametros.get("codigo").equals("")) {
                // An empty string leaves the filter off. The count query must get exactly the same
                // conditions as the page query below, or the total used for paging would not match
                // the rows returned.
                sqlTotal += "AND codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                // upper() on both sides makes the match case-insensitive; the pattern itself is
                // built when the parameter is bound.
                sqlTotal += "AND upper(descricao) LIKE upper(:descricao) ";
            }

            // preparando a consulta
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            // setando valor nos parâmetros
            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("descricao").equals("")) {
                // The text is passed through Biblioteca.removerAcentos and wrapped in % on both
                // sides, so it matches anywhere in descricao: typing abc matches any descricao
                // containing abc.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            Long cnt = queryTotal.getSingleResult();
            // count(*) comes back as a Long and is turned into an int through its string form,
            // which throws if the count exceeds Integer.MAX_VALUE.
            int totalRegistros = Integer.parseInt(cnt.toString());

            // executa método para calcular a paginação
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            // Only linhas[0] is used afterwards, as the offset of the first row of the requested
            // page. A paginaAtual of 0 from the caller was already turned into page 1 before this
            // call.
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            // preparando string com instrução sql
            String sql = "FROM TributOperacaoFiscal WHERE codigo > 0 ";

            // montando string com instrução sql
            if (!parametros.get("codigo").equals("")) {
                sql += "AND codigo = :codigo ";
            }
            if (!parametros.get("descricao").equals("")) {
                sql += "AND upper(descricao) LIKE upper(:descricao) ";
            }
            // Offset paging relies on this fixed order, and both branches below take at most
            // TAMANHO_BLOCO rows.
            sql += "ORDER BY descricao ASC";

            // preparando a consulta
            TypedQuery<TributOperacaoFiscal> query = em.createQuery(sql, TributOperacaoFiscal.class);

            // setando valor nos parâmetros
            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("descricao").equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
            }

            // setando o primeiro e último resultado do resultSet para montar os registros no grid
            if (acaoBotaoNavegacao == 1) { // primeiro
                // Action 1 always restarts at row 0 whatever paginaAtual says. For example, with a
                // block of 10 and paginaAtual 3 it still returns rows 0 to 9, while any other
                // action starts at linhas[0].
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            }
            else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

            retorno = query.getResultList();

            fechaConexao();
        }
        catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            // On any failure the user sees a dialog and the caller gets null, not an empty list,
            // so callers must check for null.
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }

        return retorno;
    }

}
