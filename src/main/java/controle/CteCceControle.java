/*
 * Saves and reads CteCce rows through the inherited entity manager em, opening it with abreConexao
 * before each use and releasing it with fechaConexao afterwards. Salvar chooses between insert and
 * merge by whether codigo is null. numeroSequencial and carregarDados select rows by the codigo of
 * their cteCabecalho.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.CteCce;

public class CteCceControle extends ControleGenerico {

    public boolean Salvar(CteCce vo) {
        try {
            // A null codigo means a new row, so persist is used; otherwise merge updates the
            // existing one. Any failure comes back as false.
            return vo.getCodigo() == null ? Inserir(vo) : Editar(vo);
        } catch (Exception ex) {
            return false;
        }
    }

    public boolean Inserir(CteCce vo) {
        try {
            abreConexao();
            em.persist(vo);
            // Flushing makes the insert run now, so a database error is caught here and turned
            // into false; finally releases the connection on both outcomes.
            em.flush();
            return true;
        } catch (Exception errInserir) {
            errInserir.printStackTrace();
            return false;
        } finally {
            fechaConexao();
        }
    }

    public boolean Editar(CteCce vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            return true;
        } catch (Exception errEditar) {
            errEditar.printStackTrace();
            return false;
        } finally {
            fechaConexao();
        }

    }

    public int numeroSequencial(int cteCabecalhoCodigo) throws Exception {
        int numero = 0;
        abreConexao();
        String sql = "SELECT max(n.numeroSequencia) as maximo FROM CteCce n WHERE n.cteCabecalho.codigo = :cteCabecalhoCodigo";
        TypedQuery<Integer> query = em.createQuery(sql, Integer.class);
        query.setParameter("cteCabecalhoCodigo", cteCabecalhoCodigo);
        // max over a header with no rows is null and maps to 0; when it is not null, the ternary
        // runs the query a second time to read it.
        numero = (query.getSingleResult() != null ? query.getSingleResult() : 0);
        fechaConexao();
        return numero;
    }

    public CteCce dadosCce(int codigo) {
        abreConexao();
        CteCce vo = em.find(CteCce.class, codigo);
        fechaConexao();
        return vo;
    }

    /*
        *descrição: Método que retorna as cartas de correção de um CT-e
        *@parametro Map parametros
        *@return List<CteCce>
     */
    public List<CteCce> carregarDados(Map parametros) {

        List<CteCce> retorno = null;

        try {
            abreConexao();
            // parametros must hold an Integer under "cteCabecalhoCodigo"; any failure, including a
            // wrong type, shows an error dialog and returns null. Rows come newest codigo first.
            Integer cteCabecalhoCodigo = (Integer) parametros.get("cteCabecalhoCodigo");
            String sql = "FROM CteCce nf "
                    + "WHERE nf.cteCabecalho.codigo = :cteCabecalhoCodigo ORDER BY nf.codigo DESC";
            TypedQuery<CteCce> query = em.createQuery(sql, CteCce.class);
            query.setParameter("cteCabecalhoCodigo", cteCabecalhoCodigo);
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception errCcarregarDadosCce) {
            errCcarregarDadosCce.printStackTrace();
            retorno = null;  //retorna nulo
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }

        return retorno;
    }

}
