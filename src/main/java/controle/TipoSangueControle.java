package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.TipoSangue;

public class TipoSangueControle extends ControleGenerico {

    //Codigo retornado em forma de LIST para o combo
    public List<TipoSangue> tipoSangueCombo(){
        
        // Index 0 is always a blank entry with codigo 0, followed by the rows sorted by codigo.
        abreConexao();
        String sql = "FROM TipoSangue t ORDER BY t.codigo ASC";
        Query query = em.createQuery(sql);
        
        // Fazer o preenchimento do combo
        List<TipoSangue> listaDados = new ArrayList<TipoSangue>();
        // Primeira operacao
        listaDados.add(new TipoSangue(0, ""));
        
        // Realiza a consulta
        List<TipoSangue> lista = query.getResultList();
        // Verificar se vai precisar de um relacionamento
        for(TipoSangue dados : lista){
            // Copies hold codigo and descricao only, no other fields.
            listaDados.add(new TipoSangue(dados.getCodigo(), dados.getDescricao()));
        }
        
        // Fecha Banco
        fechaConexao();
        
        // Retorno da lista de dados
        return listaDados;
        
        
        
    }
    
    // Dados do Tipo de Sangue por Codigo
  public TipoSangue dadosTipoSangue(int codigo){
      abreConexao();
      // Returns null if the codigo does not exist.
      TipoSangue tipo = em.find(TipoSangue.class, codigo);
      fechaConexao();
      return tipo;
      
  }
  
}
