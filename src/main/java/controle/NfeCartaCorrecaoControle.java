/*
 * Saves and lists NfeCce records tied to one NfeCabecalho and finds the highest sequence number
 * already used for it. Salvar persists when codigo is null and merges otherwise, and each method
 * opens and closes the connection itself.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.NfeCce;

public class NfeCartaCorrecaoControle extends ControleGenerico {

	public boolean Salvar(NfeCce vo){
		try{
			if(vo.getCodigo() == null){
				return this.Inserir(vo);
			}else{
				return this.Editar(vo);
			}
		}catch(Exception ex){
			return false;
		}
	}
	
	public boolean Inserir(NfeCce vo){
		try{
			this.abreConexao();
			em.persist(vo);
			em.flush();
			this.fechaConexao();
			return true;
		}catch(Exception ex){
			ex.printStackTrace();
			this.fechaConexao();
			return false;
		}
	}

	public boolean Editar(NfeCce vo){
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
	 * Errors in the try are swallowed, so the declared Exception does not escape and numero keeps
	 * its last value, 0 unless the query had already finished.
	 */
	public int numeroSequencialCce(int nfeCabecalhoCodigo) throws Exception{
		int numero = 0;
		try{
			this.abreConexao();
			String sql = "SELECT max(n.numeroSequencia) as maximo FROM NfeCce n WHERE n.nfeCabecalho.codigo = :nfeCabecalhoCodigo";
			TypedQuery<Integer> query = em.createQuery(sql,Integer.class);
			query.setParameter("nfeCabecalhoCodigo", nfeCabecalhoCodigo);
			// max is null when the header has no rows, giving 0; with sequences 1 and 2 stored it
			// gives 2. The query runs twice, since getSingleResult is called again to read the
			// value.
			numero = query.getSingleResult() != null ? query.getSingleResult() : 0;
			this.fechaConexao();
		}catch(Exception ex){
		}
		return numero;
	}
	
	
	public NfeCce dadosNfeCce(int codigo){
		this.abreConexao();
		NfeCce vo = em.find(NfeCce.class, codigo);
		this.fechaConexao();
		return vo;
	}

	public List<NfeCce> carregarDados(Map parametros) {
		List<NfeCce> retorno = null;
		try {
			this.abreConexao();
			// The value must be an Integer; any other type fails the cast and ends in the error
			// dialog with null.
			Integer nfeCabecalhoCodigo = (Integer) parametros.get("nfeCabecalhoCodigo");
			String sql = "FROM NfeCce nf WHERE nf.nfeCabecalho.codigo = :nfeCabecalhoCodigo ORDER BY nf.codigo DESC";
			TypedQuery<NfeCce> query = em.createQuery(sql, NfeCce.class);
			query.setParameter("nfeCabecalhoCodigo", nfeCabecalhoCodigo);
			retorno = query.getResultList();
			this.fechaConexao();
		}catch(Exception ex){
			ex.printStackTrace();
			retorno = null;
			JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
		}
		return retorno;		
	}



	
}
