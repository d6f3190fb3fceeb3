package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.TipoSexo;

public class TipoSexoControle extends ControleGenerico {
    /**
     * Returns a blank codigo 0 entry followed by all rows in codigo order, so the list is never
     * empty.
     */
    public List<TipoSexo> tipoSexoCombo(){
      abreConexao();
      String sql = "FROM TipoSexo t ORDER BY t.codigo ASC";
      Query query = em.createQuery(sql);
        
        // Fazer o preenchimento do combo
        List<TipoSexo> listaDados = new ArrayList<TipoSexo>();
        // Primeira operacao
        listaDados.add(new TipoSexo(0, ""));
        
        // Realiza a consulta
        List<TipoSexo> lista = query.getResultList();
        // Verificar se vai precisar de um relacionamento
        for(TipoSexo dados : lista){
            // New instances with only codigo and descricao set.
            listaDados.add(new TipoSexo(dados.getCodigo(), dados.getDescricao()));
        }
        
        // Fecha Banco
        fechaConexao();
        
        // Retorno da lista de dados
        return listaDados;
    }
    
    // Dados do Tipo do Sexo por Codigo
  public TipoSexo dadosTipoSexo(int codigo){
      abreConexao();
      // Null when the codigo is not found.
      TipoSexo tipo = em.find(TipoSexo.class, codigo);
      fechaConexao();
      return tipo;
      
  }
    
    
}
