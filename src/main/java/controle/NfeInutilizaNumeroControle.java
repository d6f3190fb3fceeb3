package controle;

import modelo.NfeNumeroInutilizado;

public class NfeInutilizaNumeroControle extends ControleGenerico{
    
    /**
     * A null codigo means a new record to insert; otherwise the record is merged as an edit.
     */
    public boolean Salvar(NfeNumeroInutilizado vo){
	try {
	    if(vo.getCodigo() == null){
		Inserir(vo);
	    }else{
		Editar(vo);
	    }
	    return true;
	} catch (Exception e) {
	    return false;
	}	
    }
    
    public boolean Inserir(NfeNumeroInutilizado vo){
	try {
	    this.abreConexao();
	    em.persist(vo);
	    em.flush();
	    this.fechaConexao();
	    return true;
	} catch (Exception e) {
            e.printStackTrace();
	    return false;
	}
    }
    
    public boolean Editar(NfeNumeroInutilizado vo){
	try {
	    this.abreConexao();
	    em.merge(vo);
	    em.flush();
	    this.fechaConexao();
	    return true;
	} catch (Exception e) {
            e.printStackTrace();
	    return false;
	}
    } 
    
}
