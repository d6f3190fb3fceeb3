package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.TipoTelefones;

public class TipoTelefonesControle extends ControleGenerico {

    /**
     * Position 0 is a blank entry with codigo 0, then all rows ascending by codigo.
     */
    public List<TipoTelefones> tipoTelefonesCombo() {
        abreConexao();
        String sql = "FROM TipoTelefones t ORDER BY t.codigo ASC";
        Query query = em.createQuery(sql);

        // Fazer o preenchimento do combo
        List<TipoTelefones> listaDados = new ArrayList<TipoTelefones>();
        // Primeira operacao
        listaDados.add(new TipoTelefones(0, ""));

        // Realiza a consulta
        List<TipoTelefones> lista = query.getResultList();
        // Verificar se vai precisar de um relacionamento
        for (TipoTelefones dados : lista) {
            // Only codigo and descricao reach the new objects.
            listaDados.add(new TipoTelefones(dados.getCodigo(), dados.getDescricao()));
        }

        // Fecha Banco
        fechaConexao();

        // Retorno da lista de dados
        return listaDados;
    }

    // Dados do Tipo de Telefones por Codigo
    public TipoTelefones dadosTipoTelefones(int codigo) {
        abreConexao();
        // Gives null for a codigo with no row.
        TipoTelefones tipo = em.find(TipoTelefones.class, codigo);
        fechaConexao();
        return tipo;

    }

}
