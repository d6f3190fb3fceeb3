/*
 * Saves, removes and looks up NfceResolucao records, and builds a list for a selection control.
 * Salvar inserts when codigo is null and merges otherwise; each method opens and closes the
 * connection around its own work.
 */
package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.NfceResolucao;

public class NfceResolucaoControle extends ControleGenerico {

	public boolean Salvar(NfceResolucao vo){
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
	
	public boolean Inserir(NfceResolucao vo){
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

	public boolean Editar(NfceResolucao vo){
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
			// find gives null for an unknown codigo and remove rejects null, so that case returns
			// 0.
			NfceResolucao vo = em.find(NfceResolucao.class, codigo);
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

	
	public NfceResolucao dadosNfceResolucao(int codigo) {
		this.abreConexao();
		NfceResolucao vo = em.find(NfceResolucao.class, codigo);
		this.fechaConexao();
		return vo;		
	}


	public List<NfceResolucao> nfceResolucaoSelecao() {
		this.abreConexao();
		String sql = "FROM NfceResolucao ORDER BY codigo ASC";
		Query query = em.createQuery(sql);
		List<NfceResolucao> listaDados = new ArrayList<>();
		// A first entry with codigo 0 and empty text is always placed ahead of the stored rows.
		listaDados.add(new NfceResolucao(0,""));
		List<NfceResolucao> lista =	query.getResultList();
		for(NfceResolucao dados : lista){
			// Each row is copied into a new object holding only codigo and resolucaoTela, so two
			// stored rows yield a list of three.
			listaDados.add(new NfceResolucao(dados.getCodigo(),dados.getResolucaoTela()));
		}
		this.fechaConexao();
		return listaDados;
	}


}
