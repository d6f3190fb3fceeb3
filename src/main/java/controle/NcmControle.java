/*
 * Stores, removes and finds Ncm records through the inherited entity manager em, can empty the
 * whole NCM table, and builds filtered, paged lists for a search screen. Each method brackets its
 * work with abreConexao and fechaConexao. New and stored records are told apart by id, while text
 * lookups use the separate codigo field.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Ncm;

import util.Biblioteca;
import util.Config;

public class NcmControle extends ControleGenerico {

	/**
	 * A null id sends the record to persist; any other value is merged over the stored row.
	 */
	public boolean Salvar(Ncm vo){
		try{
			if(vo.getId() == null){
				return this.Inserir(vo);
			}else{
				return this.Editar(vo);
			}
		}catch(Exception ex){
			return false;
		}
	}
	
	public boolean Inserir(Ncm vo){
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

	public boolean Editar(Ncm vo){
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
			// A codigo with no row gives null from find, which remove rejects, so the result is 0.
			Ncm vo = em.find(Ncm.class, codigo);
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
	
	public void limparTabelaNcm(){
		try {
			this.abreConexao();
			// All rows go first, then the GEN_NCM_ID sequence is restarted so new rows are
			// numbered from its start again; a failure in either native statement is printed and
			// not reported to the caller.
			em.createNativeQuery("DELETE FROM NCM").executeUpdate();
			em.createNativeQuery("ALTER SEQUENCE GEN_NCM_ID RESTART WITH 0").executeUpdate();
			this.fechaConexao();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}	
	
	public Ncm dadosNcm(int codigo){
		this.abreConexao();
		Ncm vo = em.find(Ncm.class, codigo);
		this.fechaConexao();
		return vo;
	}
	
	public Ncm dadosNcmCodigo(String codigo){
		this.abreConexao();
		Ncm vo = null;
		try{		
			String sql = "FROM Ncm WHERE codigo = :codigo";
			Query query = em.createQuery(sql);
			query.setParameter("codigo", codigo);
			// No match or more than one match makes getSingleResult throw; both are caught
			// silently and give null.
			vo = (Ncm) query.getSingleResult();
		}catch(Exception ex){
			vo = null;
		}
		this.fechaConexao();
		return vo;
	}

	public List<Ncm> carregarDados(Map parametros) {
		List<Ncm> retorno = null;
		try {
			this.abreConexao();
			// parametros must hold paginaAtual, acaoBotaoNavegacao, codigo and descricao; a
			// missing key ends in the error dialog and a null result.
			int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
			int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
			String sqlTotal = "SELECT count(*) AS total FROM Ncm n WHERE n.id > 0 ";
			// An empty string disables a filter; the same checks run again for the page query so
			// both queries carry matching clauses and parameters.
			if(!parametros.get("codigo").equals("")){
				sqlTotal += "AND n.codigo = :codigo ";
			}
			if(!parametros.get("descricao").equals("")){
				sqlTotal += "AND upper(n.descricao) LIKE upper(:descricao) ";
			}
			TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
			if(!parametros.get("codigo").equals("")){
				queryTotal.setParameter("codigo", parametros.get("codigo").toString());
			}
			if(!parametros.get("descricao").equals("")){
				queryTotal.setParameter("descricao","%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
			}
			Long cnt = queryTotal.getSingleResult();
			int totalRegistros = Integer.parseInt(cnt.toString());
			// Page 0 is treated as page 1 before the offset is computed.
			int pagina = paginaAtual == 0 ? 1 : paginaAtual;
			int linhasBloco = Config.TAMANHO_BLOCO; 
			int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
			String sql = "FROM Ncm n WHERE n.id > 0 ";
			if(!parametros.get("codigo").equals("")){
				sql += "AND n.codigo = :codigo ";
			}
			if(!parametros.get("descricao").equals("")){
				sql += "AND upper(n.descricao) LIKE upper(:descricao) ";
			}
			// The page is ordered by description, so paging walks the records alphabetically.
			sql += "ORDER BY n.descricao ASC";
			TypedQuery<Ncm> query = em.createQuery(sql,Ncm.class);
			if(!parametros.get("codigo").equals("")){
				query.setParameter("codigo", parametros.get("codigo").toString());
			}
			if(!parametros.get("descricao").equals("")){
				query.setParameter("descricao","%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
			}
			// Action 1 resets to the first block; any other action starts at linhas[0], the offset
			// from calculaPaginacao.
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
