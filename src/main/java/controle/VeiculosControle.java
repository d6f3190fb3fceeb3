/*
 * Stores, loads, deletes and pages Veiculos entities for a grid, using the entity manager em and
 * the connection calls inherited from ControleGenerico. Salvar decides between persist and merge
 * depending on whether codigo is null. carregarDados reads optional filters by code, vehicle type
 * and plate, then counts the matching rows. It then fetches one block of those rows, with the
 * offset taken from Biblioteca.calculaPaginacao.
 */
package controle;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Veiculos;

import util.Biblioteca;
import util.Config;

public class VeiculosControle extends ControleGenerico {

    public VeiculosControle() {
    }

    /**
     * A null codigo routes to Inserir and anything else to Editar; failure is reported as false.
     */
    public boolean Salvar(Veiculos vo) {
        try {
            if (vo.getCodigo() == null) { // INSERT
                return Inserir(vo);
            }
            else { // EDIT
                return Editar(vo);
            }
        }
        catch (Exception e) {
            return false;
        }
    }

    public boolean Inserir(Veiculos vo) {
        try {
            abreConexao();
            em.persist(vo);
            // flush pushes the INSERT inside the try, so database errors are returned as false.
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

    public boolean Editar(Veiculos vo) {
        try {
            abreConexao();
            em.merge(vo);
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
     * Returns null when no vehicle has this codigo.
     */
    public Veiculos dadosVeiculo(int codigo) {
        abreConexao();
        Veiculos vo = em.find(Veiculos.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * Returns 1 after a delete and 0 when anything fails, including an unknown codigo, since find
     * then yields null and remove throws.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;

        try {
            abreConexao();
            Veiculos vo = em.find(Veiculos.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        }
        catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }

        return linhasAfetadas;
    }

    /**
     * paginaAtual and acaoBotaoNavegacao are required and throw into the outer catch if missing;
     * the three filters are optional.
     */
    public List<Veiculos> carregarDados(Map parametros) {
        abreConexao();
        List<Veiculos> retorno = null;
        try {
            // capturando dados dos parâmetros
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());

            // 1 = primeiro
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
            // Each optional filter is parsed in its own try. A missing key makes toString throw
            // and a non-numeric value makes parseInt throw; either way the default 0 or empty
            // string stays, and that filter is left off.
            int editCodigo = 0;
            try {
                editCodigo = Integer.parseInt(parametros.get("editCodigo").toString());
            }
            catch (Exception e) {
            }

            int cbTipoVeiculo = 0;
            try {
                cbTipoVeiculo = Integer.parseInt(parametros.get("cbTipoVeiculo").toString());
            }
            catch (Exception e) {
            }

            String editPlaca = "";
            try {
                editPlaca = parametros.get("editPlaca").toString();
            }
            catch (Exception e) {
            }

            // preparando string com instrução sql para obter o total de registros
            String sqlTotal = "SELECT count(*) AS total FROM Veiculos v WHERE v.codigo > 0 ";

            // montando string com instrução sql
            if (editCodigo > 0) {
                sqlTotal = sqlTotal + "AND v.codigo = :editCodigo ";
            }
            if (cbTipoVeiculo > 0) {
                // tipoVeiculo is compared directly with the integer from cbTipoVeiculo, and the
                // filter applies only for values above 0.
                sqlTotal = sqlTotal + "AND v.tipoVeiculo = :cbTipoVeiculo ";
            }
            if (!editPlaca.equals("")) {
                // Case-insensitive substring match on the plate. The bound value is wrapped in %
                // after Biblioteca.removerAcentos, so AB matches any plate containing ab or AB.
                sqlTotal += "AND upper(v.placa) LIKE upper(:editPlaca) ";
            }

            // preparando a consulta
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            // Each parameter must be bound exactly when its condition was appended. Binding a name
            // absent from the query, or leaving one unbound, makes the query fail.
            if (editCodigo > 0) {
                queryTotal.setParameter("editCodigo", editCodigo);
            }
            if (cbTipoVeiculo > 0) {
                queryTotal.setParameter("cbTipoVeiculo", cbTipoVeiculo);
            }
            if (!editPlaca.equals("")) {
                queryTotal.setParameter("editPlaca", "%" + Biblioteca.removerAcentos(editPlaca) + "%");
            }

            Long cnt = queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());

            // executa método para calcular a paginação
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;

            // Only linhas[0] is used, as the offset for pages after the first; a paginaAtual of 0
            // is treated as page 1.
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
            Date dataAtual = new Date();

            // preparando string com instrução sql
            String sql = "";
            sql += "FROM Veiculos v ";
            sql += "WHERE ";
            sql += "v.codigo > 0 ";

            if (editCodigo > 0) {
                sql += "AND v.codigo = :editCodigo ";
            }
            if (cbTipoVeiculo > 0) {
                sql += "AND v.tipoVeiculo = :cbTipoVeiculo ";
            }
            if (!editPlaca.equals("")) {
                sql += "AND upper(v.placa) LIKE upper(:editPlaca) ";
            }
            // The page query repeats the count query's conditions so the total and the returned
            // rows agree. Ordering by codigo gives the offsets a fixed sequence.
            sql += "ORDER BY v.codigo ASC";

            Query query = em.createQuery(sql);
            if (editCodigo > 0) {
                query.setParameter("editCodigo", editCodigo);
            }
            if (cbTipoVeiculo > 0) {
                query.setParameter("cbTipoVeiculo", cbTipoVeiculo);
            }
            if (!editPlaca.equals("")) {
                query.setParameter("editPlaca", "%" + Biblioteca.removerAcentos(editPlaca) + "%");
            }

            // setando o primeiro e último resultado do resultSet para montar os registros no grid
            if (acaoBotaoNavegacao == 1) { // primeiro
                // Action 1 always starts at row 0, while any other action uses linhas[0] as the
                // offset; both take at most TAMANHO_BLOCO rows.
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            }
            else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

            retorno = (List<Veiculos>) query.getResultList();

            fechaConexao();
        }
        catch (Exception e) {
            e.printStackTrace();
            retorno = null;

            // Errors are shown in a dialog, and the method returns null instead of a list.
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }

        return retorno;
    }

}
