/*
 * Reads and writes Vendedores entities through the inherited em, with each method calling
 * abreConexao before its work and fechaConexao after it, and reporting failure by a return value
 * (false, 0 or null) rather than by throwing. Salvar sends an entity to Inserir or Editar
 * depending on whether it already has a codigo. SincronizarApp and atualizarSincVendedores work as
 * a pair: the first lists rows whose sincApp is '0' or null, and the second sets sincApp for one
 * codigo so that row leaves that list. carregarDados builds a count query and a paged list query
 * from the same optional filters.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Vendedores;

import util.Biblioteca;
import util.Config;

public class VendedoresControle extends ControleGenerico {

    public VendedoresControle() {

    }

    /**
     * A null codigo means the entity has not been stored yet, so it is persisted; any other value
     * is merged. Inserir and Editar catch their own exceptions, so this catch only sees failures
     * before the call, such as a null vo.
     */
    public boolean Salvar(Vendedores vo) {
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

    public boolean Inserir(Vendedores vo) {

        try {
            abreConexao();
            em.persist(vo);
            // flush sends the insert now, so constraint errors are thrown inside this try and
            // become false instead of surfacing later.
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }

    }

    public List<Vendedores> SincronizarApp() {

        List<Vendedores> retorno = null;

        try {

            abreConexao();

            // Takes at most 100 pending rows per call, lowest codigo first; rows drop out of the
            // pending set once atualizarSincVendedores gives them another sincApp. The method
            // returns an empty list when nothing is pending and null when the query fails.
            String sql = "FROM Vendedores WHERE (sincApp = '0' OR sincApp IS NULL) ORDER BY codigo ASC";
            TypedQuery<Vendedores> query = em.createQuery(sql, Vendedores.class);
            query.setFirstResult(0);
            query.setMaxResults(100);

            retorno = query.getResultList();

            fechaConexao();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retorno;

    }

    /**
     * Returns the count from executeUpdate: 1 when a Vendedores with that codigo exists, 0 when
     * none does or when the update throws.
     */
    public int atualizarSincVendedores(int codigo, int sinc) {

        int retorno = 0;

        try {

            abreConexao();

            String sql = "UPDATE Vendedores SET sincApp = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            retorno = query.executeUpdate();

            fechaConexao();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retorno;

    }

    /**
     * Looks for a seller already linked to funcionarioCodigo. A vendedorCodigo above 0 is the
     * seller being edited and is excluded, so it is not reported as its own duplicate; 0 checks
     * every seller, as for a new record.
     */
    public Vendedores vendedorRepetido(Integer vendedorCodigo, Integer funcionarioCodigo) {

        abreConexao();
        Vendedores vendedor = null;

        try {

            String sql = "FROM Vendedores v WHERE v.funcionarios.codigo = :funcionarioCodigo ";
            if (vendedorCodigo.intValue() > 0) {
                sql = sql + "AND v.codigo <> :vendedorCodigo";
            }

            Query query = em.createQuery(sql);
            query.setParameter("funcionarioCodigo", funcionarioCodigo);
            if (vendedorCodigo.intValue() > 0) {
                query.setParameter("vendedorCodigo", vendedorCodigo);
            }

            // getSingleResult throws when nothing matches. The catch turns that, like any other
            // failure (a null vendedorCodigo included), into null, so the caller gets null both
            // for no match and for a failed query.
            vendedor = (Vendedores) query.getSingleResult();

        } catch (Exception e) {
            vendedor = null;
        }

        fechaConexao();

        return vendedor;

    }

    public boolean Editar(Vendedores vo) {

        try {
            abreConexao();

            // merge copies vo's state onto a managed instance with the same key; flush pushes the
            // update inside the try, so failures return false.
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
        try {

            abreConexao();

            // find returns null for an unknown codigo and remove(null) throws, so deleting a
            // missing seller returns 0 rather than 1.
            Vendedores vo = em.find(Vendedores.class, codigo);

            em.remove(vo);
            em.flush();

            fechaConexao();

            return 1;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    public Vendedores dadosVendedor(int vendedorCodigo) {

        abreConexao();

        // Null when no seller has that key.
        Vendedores vendedor = em.find(Vendedores.class, vendedorCodigo);

        fechaConexao();

        return vendedor;

    }

    public Vendedores dadosVendedorPorFuncionario(int funcionarioCodigo) {

        try {

            abreConexao();

            String sql = "FROM Vendedores WHERE funcionarios.codigo = :funcionarioCodigo ORDER by codigo ASC";
            Query query = em.createQuery(sql);
            query.setParameter("funcionarioCodigo", funcionarioCodigo);

            List<Vendedores> vo = query.getResultList();

            fechaConexao();

            // When one employee has several sellers, the ORDER BY makes the lowest codigo win. An
            // empty result makes get(0) throw, which returns null.
            return vo.get(0);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /*
     parametros
     
     1 - codigo
     2 - nomeCompleto
     3 - paginaAtual 
     4 - acaoBotaoNavegacao
     5 - importar
     
     */
    public List<Vendedores> carregarDados(Map parametros) {

        List<Vendedores> retorno = null;

        try {

            abreConexao();

            // A missing key in parametros makes get return null and these lines throw; the catch
            // shows a dialog and returns null.
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            String sqlTotal = "SELECT count(*) AS total FROM Vendedores v WHERE codigo > 0 ";

            // codigo and nomeCompleto act as filters unless they equal the empty string. importar
            // filters only when it is exactly Boolean.TRUE, so a String "true" is ignored.
            if (!parametros.get("codigo").equals("")) {
                sqlTotal = sqlTotal + "AND v.codigo = :codigo ";
            }

            if (!parametros.get("nomeCompleto").equals("")) {
                sqlTotal = sqlTotal + "AND upper(v.funcionarios.pessoa.nome) LIKE upper(:nomeCompleto) ";
            }

            if (parametros.get("importar").equals(Boolean.TRUE)) {
                sqlTotal = sqlTotal + "AND v.ativo = 1 ";
            }

            // The count query gets exactly the same filters and parameters as the list query
            // below, so totalRegistros matches the rows that can be paged.
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("nomeCompleto").equals("")) {
                // Accents are stripped from the search text and it is wrapped in %, so it matches
                // anywhere in the name; upper on both sides makes the match case-insensitive. For
                // "joao" the parameter becomes %joao%.
                queryTotal.setParameter("nomeCompleto", "%" + Biblioteca.removerAcentos(parametros.get("nomeCompleto").toString()) + "%");
            }
            Long cnt = queryTotal.getSingleResult();

            int totalRegistros = Integer.parseInt(cnt.toString());

            int[] linhas;
            // Page 0 is treated as page 1. The first element that calculaPaginacao returns is used
            // below as the offset of the first row to fetch.
            int pagina = (paginaAtual == 0 ? 1 : paginaAtual);
            int linhasBloco = Config.TAMANHO_BLOCO;
            linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
            String sql = "FROM Vendedores v WHERE v.codigo > 0 ";

            if (!parametros.get("codigo").equals("")) {
                sql = sql + "AND v.codigo = :codigo ";
            }

            if (!parametros.get("nomeCompleto").equals("")) {
                sql = sql + "AND upper(v.funcionarios.pessoa.nome) LIKE upper(:nomeCompleto) ";
            }

            if (parametros.get("importar").equals(Boolean.TRUE)) {
                sql = sql + "AND v.ativo = 1 ";
            }

            sql = sql + "ORDER BY v.funcionarios.pessoa.nome ASC";

            TypedQuery<Vendedores> query = em.createQuery(sql, Vendedores.class);

            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("nomeCompleto").equals("")) {
                query.setParameter("nomeCompleto", "%" + Biblioteca.removerAcentos(parametros.get("nomeCompleto").toString()) + "%");
            }
            // Navigation action 1 always returns the first block, whatever page was passed; any
            // other value starts at linhas[0]. Both fetch at most Config.TAMANHO_BLOCO rows.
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
