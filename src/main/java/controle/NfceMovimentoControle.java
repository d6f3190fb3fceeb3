/*
 * Updates, removes and looks up NfceMovimento records, including the single one whose
 * statusMovimento is A.
 */
package controle;

import javax.persistence.Query;

import modelo.NfceMovimento;

public class NfceMovimentoControle  extends ControleGenerico {
	
	/**
	 * Only a record that already has a codigo is merged; with a null codigo nothing is written and
	 * true is still returned.
	 */
	public boolean Salvar(NfceMovimento vo){
		try{
			if(vo.getCodigo() != null){
				return this.Editar(vo);
			}
			return true;
		}catch(Exception ex){
			return false;
		}
	}
	
	public boolean Editar(NfceMovimento vo){
		try{
			this.abreConexao();
			em.merge(vo);
			em.flush();
			this.fechaConexao();
			return true;
		}catch(Exception ex){
			ex.printStackTrace();
			this.fechaConexao();
			return false;
		}
	}

	/**
	 * Excluir(codigo)
	 * @param int
	 * @return int 
	 * Return = 1 -> registro excluido com sucesso
	 * Return = 0 -> registro não foi encontrado ou não pode ser deletado
	 */
	public int Excluir(int codigo){
		int linhasAfetadas = 0;
		try{
			this.abreConexao();
			// A missing codigo makes find return null, which remove rejects, giving 0.
			NfceMovimento vo = em.find(NfceMovimento.class, codigo);
			em.remove(vo);
			em.flush();
			this.fechaConexao();
			linhasAfetadas = 1;
		}catch(Exception ex){
			linhasAfetadas = 0;
			ex.printStackTrace();
		}
		return  linhasAfetadas; 
	}
	
	
	public NfceMovimento dadosNfceMovimentoAberto(){
		this.abreConexao();
		NfceMovimento vo = null;
		try {		
			String sql = "FROM NfceMovimento n WHERE n.statusMovimento = 'A'";
			Query query = em.createQuery(sql);
			// No open record, or more than one open record, makes getSingleResult throw, and both
			// give null.
			vo = (NfceMovimento) query.getSingleResult();
		}catch(Exception ex){
			ex.printStackTrace();
			vo = null;
		}
		this.fechaConexao();
		return vo;
	}
	
	
	
	
}
