package controle;

import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.NfceCaixa;

import util.Biblioteca;

public class NfceCaixaControle extends ControleGenerico{

	public boolean Salvar(NfceCaixa vo){
		try{
			// The result of the insert or edit is returned, so a failed save is reported.
			return vo.getCodigo() == null ? this.Inserir(vo) : this.Editar(vo);
		}catch(Exception ex){
			return false;
		}
	}
	
	public boolean Inserir(NfceCaixa vo){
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

	public boolean Editar(NfceCaixa vo){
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
			NfceCaixa vo = em.find(NfceCaixa.class, codigo);
			em.remove(vo);
			em.flush();
			this.fechaConexao();
			linhasAfetadas = 1;
		}catch(Exception ex){
			// Any failure returns 0, and nothing is printed.
			linhasAfetadas = 0;
		}
		return  linhasAfetadas; 
	}
	
	public NfceCaixa dadosNfceCaixa(int codigo){
		this.abreConexao();
		NfceCaixa vo = em.find(NfceCaixa.class, codigo);
		this.fechaConexao();
		return vo;
	}

	/**
	 * Lists every register ordered by nome, with no paging or filter.
	 */
	public List<NfceCaixa> carregarDados() {
		this.abreConexao();
		String sql = "FROM NfceCaixa c ORDER BY c.nome ASC";
		TypedQuery<NfceCaixa> query = em.createQuery(sql, NfceCaixa.class);
		List<NfceCaixa> retorno = query.getResultList();
		this.fechaConexao();
		return retorno;
	}
	
	//--------------------- OUTROS METODOS ------------------------------- 
	
	/***
	 * @param nomeCaixa
	 * @param nomeHost
	 * @param codigo
	 * return = NfceCaixa -> Caso o nome do caixa ou nome do host for encontrado na tabela NfceCaixa
	 * return = null -> Nenhum caixa duplicado foi encontrado
	 */
	public NfceCaixa caixaDuplicado(String nomeCaixa, String nomeHost, Integer codigo){
		// Pass 0 as codigo for a new register. A positive codigo excludes that record, so it is
		// not reported as a duplicate of itself.
		this.abreConexao();
		NfceCaixa vo = null;
		try {
			// Only the parameters are upper-cased. The nomeHost and nome columns are compared as
			// stored.
			String sql = "FROM NfceCaixa WHERE (nomeHost = upper(:nomeHost) OR nome = upper(:nome)) ";
			if(codigo > 0){
				sql += "AND codigo <> :codigo";
			}
			Query query = em.createQuery(sql);
			query.setParameter("nomeHost", Biblioteca.removerAcentos(nomeHost));
			query.setParameter("nome", Biblioteca.removerAcentos(nomeCaixa));
			if(codigo > 0){
				query.setParameter("codigo", codigo);
			}
			// No match gives null, meaning no duplicate was found. Only the first match is taken, so
			// a name of one register and a host of another still count as a duplicate.
			vo = (NfceCaixa) query.setMaxResults(1).getSingleResult();
		}catch(Exception ex){
			vo = null;
		}
		this.fechaConexao();
		return vo;
	}
	
	
}
