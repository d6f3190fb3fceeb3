package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.TipoEstadoCivil;

public class TipoEstadoCivilControle extends ControleGenerico {

  /**
   * Builds the combo list: a blank entry with codigo 0 always comes first, then every stored row
   * ordered by codigo.
   */
  public List<TipoEstadoCivil> tipoEstadoCivilCombo(){
      abreConexao();
      String sql = "FROM TipoEstadoCivil t ORDER BY t.codigo ASC";
      Query query = em.createQuery(sql);
        
        // Fazer o preenchimento do combo
        List<TipoEstadoCivil> listaDados = new ArrayList<TipoEstadoCivil>();
        // Primeira operacao
        listaDados.add(new TipoEstadoCivil(0, ""));
        
        // Realiza a consulta
        List<TipoEstadoCivil> lista = query.getResultList();
        // Verificar se vai precisar de um relacionamento
        for(TipoEstadoCivil dados : lista){
            // New objects carry only codigo and descricao.
            listaDados.add(new TipoEstadoCivil(dados.getCodigo(), dados.getDescricao()));
        }
        
        // Fecha Banco
        fechaConexao();
        
        // Retorno da lista de dados
        return listaDados;
    }
    
    // Dados do Tipo do Estado Civil por Codigo
  public TipoEstadoCivil dadosTipoEstadoCivil(int codigo){
      abreConexao();
      // Null when no row has this codigo.
      TipoEstadoCivil tipo = em.find(TipoEstadoCivil.class, codigo);
      fechaConexao();
      return tipo;
      
  }
  
}
