package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.TipoRaca;

public class TipoRacaControle extends ControleGenerico {
    
    /**
     * Puts a blank entry with codigo 0 first, then every stored row by ascending codigo, so an
     * empty table still yields one item.
     */
    public List<TipoRaca> tipoRacaCombo(){
      abreConexao();
      String sql = "FROM TipoRaca t ORDER BY t.codigo ASC";
      Query query = em.createQuery(sql);
        
        // Fazer o preenchimento do combo
        List<TipoRaca> listaDados = new ArrayList<TipoRaca>();
        // Primeira operacao
        listaDados.add(new TipoRaca(0, ""));
        
        // Realiza a consulta
        List<TipoRaca> lista = query.getResultList();
        // Verificar se vai precisar de um relacionamento
        for(TipoRaca dados : lista){
            // Only codigo and descricao are copied into the new objects.
            listaDados.add(new TipoRaca(dados.getCodigo(), dados.getDescricao()));
        }
        
        // Fecha Banco
        fechaConexao();
        
        // Retorno da lista de dados
        return listaDados;
    }
    
    // Dados do Tipo de Raca por Codigo
  public TipoRaca dadosTipoRaca(int codigo){
      abreConexao();
      // Null for an unknown codigo.
      TipoRaca tipo = em.find(TipoRaca.class, codigo);
      fechaConexao();
      return tipo;
      
  }
    
    
    
    
}
