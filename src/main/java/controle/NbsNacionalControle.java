/*
 * Stores, removes and looks up NbsNacional records through the inherited entity manager em, and
 * builds filtered, paged lists of them for a search screen. Each method calls abreConexao before
 * using em and fechaConexao after. carregarDados runs a count query and a page query with the same
 * filters, so the page offset is computed from the filtered total.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.NbsNacional;

import util.Biblioteca;
import util.Config;

public class NbsNacionalControle extends ControleGenerico {

	/**
	 * A null codigo means the record was never stored, so it is persisted; any other value is
	 * merged over the stored row.
	 */
	public boolean Salvar(NbsNacional vo){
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
	
	public boolean Inserir(NbsNacional vo){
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

	public boolean Editar(NbsNacional vo){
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
			// When no row has this codigo, find gives null and remove rejects it, so that case
			// also ends in the catch with 0.
			NbsNacional vo = em.find(NbsNacional.class, codigo);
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
	
	
	//>>>>>>> OUTROS MÉTODOS >>>>>>>>>
	
	public NbsNacional dadosPorNbs(String nbs){
		this.abreConexao();
		NbsNacional vo = null;
		try{		
			String sql = "FROM NbsNacional WHERE nbs = :nbs";
			Query query = em.createQuery(sql);
			query.setParameter("nbs", nbs);
			// getSingleResult throws when no row or more than one row matches the nbs; both cases
			// are caught and give null.
			vo = (NbsNacional) query.getSingleResult();
		}catch(Exception ex){
			ex.printStackTrace();
			vo = null;
		}
		this.fechaConexao();
		return vo;
	}
	
	
	public NbsNacional dados(int codigo){
		this.abreConexao();
		NbsNacional vo = em.find(NbsNacional.class, codigo);
		this.fechaConexao();
		return vo;
	}


	public List<NbsNacional> carregarDados(Map parametros) {
		List<NbsNacional> retorno = null;
		try {
			this.abreConexao();
			// parametros must hold paginaAtual, acaoBotaoNavegacao, nbs and descricao; a missing
			// key fails here or at the filter checks and ends in the error dialog with null
			// returned.
			int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
			int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
			String sqlTotal = "SELECT count(*) AS total FROM NbsNacional c WHERE c.codigo > 0 ";
			// An empty string turns a filter off; the same test is repeated for each query so the
			// clauses and the bound parameters stay in step.
			if(!parametros.get("nbs").equals("")){
				sqlTotal += "AND c.nbs = :nbs ";
			}
			if(!parametros.get("descricao").equals("")){
				sqlTotal += "AND upper(c.descricao) LIKE upper(:descricao) ";
			}
			TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
			if(!parametros.get("nbs").equals("")){
				queryTotal.setParameter("nbs", parametros.get("nbs").toString());
			}
			if(!parametros.get("descricao").equals("")){
				// The text is stripped of accents and wrapped in wildcards, so servico becomes
				// %servico% and, with upper on both sides, matches inside the description in any
				// letter case.
				queryTotal.setParameter("descricao","%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
			}
			Long cnt = queryTotal.getSingleResult();
			int totalRegistros = Integer.parseInt(cnt.toString());
			int pagina = paginaAtual == 0 ? 1 : paginaAtual;
			int linhasBloco = Config.TAMANHO_BLOCO; 
			int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
			String sql = "FROM NbsNacional c WHERE c.codigo > 0 ";
			if(!parametros.get("nbs").equals("")){
				sql += "AND c.nbs = :nbs ";
			}
			if(!parametros.get("descricao").equals("")){
				sql += "AND upper(c.descricao) LIKE upper(:descricao) ";
			}
			sql += "ORDER BY c.codigo ASC";
			TypedQuery<NbsNacional> query = em.createQuery(sql,NbsNacional.class);
			if(!parametros.get("nbs").equals("")){
				query.setParameter("nbs", parametros.get("nbs").toString());
			}
			if(!parametros.get("descricao").equals("")){
				query.setParameter("descricao","%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
			}
			// Action 1 always shows the first block whatever paginaAtual says, where a paginaAtual
			// of 0 has been read as page 1; other actions start at the row offset that
			// calculaPaginacao put in linhas[0].
			if(acaoBotaoNavegacao == 1) {
				query.setFirstResult(0);
				query.setMaxResults(linhasBloco);
			}else{
				query.setFirstResult(linhas[0]);
				query.setMaxResults(linhasBloco);
			}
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
