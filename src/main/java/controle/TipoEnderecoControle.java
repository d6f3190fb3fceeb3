/*
 * Reads TipoEndereco rows: a list for a combo box, one row by id, and one row by exact
 * description.
 */
package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.TipoEndereco;

public class TipoEnderecoControle extends ControleGenerico {

    /**
     * The list starts with a placeholder of code 0 and an empty description, so the combo has a
     * blank first choice. It is followed by new objects, ordered by code, that hold only the code
     * and description of each row.
     */
    public List<TipoEndereco> tipoEnderecoCombo() {
        abreConexao();
        String sql = "FROM TipoEndereco ORDER BY codigo ASC";
        Query query = em.createQuery(sql);
        List<TipoEndereco> listaDados = new ArrayList<>();
        listaDados.add(new TipoEndereco(0, ""));
        List<TipoEndereco> lista = query.getResultList();
        lista.stream().forEach((dados) -> {
            listaDados.add(new TipoEndereco(dados.getCodigo(), dados.getDescricao()));
        });
        fechaConexao();
        return listaDados;
    }

    public TipoEndereco dadosTipoEndereco(int codigo) {
        abreConexao();
        TipoEndereco tipo = em.find(TipoEndereco.class, codigo);
        fechaConexao();
        return tipo;
    }

    /**
     * Returns null when no row or more than one row has this exact description, since
     * getSingleResult throws in both cases.
     */
    public TipoEndereco dadosPorNome(String descricao) {
        try {
            abreConexao();
            String sql = "FROM TipoEndereco WHERE descricao = :descricao";
            Query query = em.createQuery(sql);
            query.setParameter("descricao", descricao);
            TipoEndereco tipoEndereco = (TipoEndereco) query.getSingleResult();
            fechaConexao();
            return tipoEndereco;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
