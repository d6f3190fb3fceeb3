/*
 * Saves records of voided invoice numbers, inserting when codigo is null and merging otherwise;
 * the finally blocks close the connection whether the write succeeds or fails.
 */
package controle;

import modelo.NfeNumeroInutilizado;

public class NfeInutilizaNumeroControle extends ControleGenerico{
    
    public boolean Salvar(NfeNumeroInutilizado vo){
	try {
	    if(vo.getCodigo() == null){
		return Inserir(vo);
	    }else{
		return Editar(vo);
	    }
	} catch (Exception e) {
	    return false;
	}	
    }
    
    public boolean Inserir(NfeNumeroInutilizado vo){
	try {
	    this.abreConexao();
	    em.persist(vo);
	    // flush runs the SQL now, so its failure is caught here and returns false.
	    em.flush();
	    return true;
	} catch (Exception e) {
            e.printStackTrace();
	    return false;
	} finally {
	    this.fechaConexao();
	}
    }
    
    public boolean Editar(NfeNumeroInutilizado vo){
	try {
	    this.abreConexao();
	    em.merge(vo);
	    em.flush();
	    return true;
	} catch (Exception e) {
            e.printStackTrace();
	    return false;
	} finally {
	    this.fechaConexao();
	}
    } 
    
}
