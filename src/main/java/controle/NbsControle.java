/*
 * Saves, deletes, looks up and lists Nbs codes. Salvar routes to insert or merge, dadosPorNbs
 * finds a row by its codigoNbs text, and dados finds a row by key. carregarDados returns one
 * filtered page ordered by codigo after counting matches with a twin query. Each operation is
 * bracketed by abreConexao and fechaConexao.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Nbs;

import util.Biblioteca;
import util.Config;

public class NbsControle extends ControleGenerico {
	public boolean Salvar(Nbs vo) {
		try {
			// A null codigo means a new record to insert; otherwise the object is merged onto the
			// stored row.
			if(vo.getCodigo()==null) return Inserir(vo);
			else return Editar(vo);
		} catch (Exception erro) {
			return false;
		}		
	}
	
	public boolean Inserir(Nbs vo) {		
		try {
			abreConexao();			
			em.persist(vo);
			// Flushing runs the INSERT now, so errors are caught here and return false.
			em.flush();
			fechaConexao();
			return true;
		} catch (Exception erro) {			
			erro.printStackTrace();
			fechaConexao();
			return false;
		}
	}
	
	public boolean Editar(Nbs vo) {
		try {
			abreConexao();			
			em.merge(vo);
			em.flush();			
			fechaConexao();
			return true;
		} catch (Exception erro) {			
			erro.printStackTrace();
			fechaConexao();
			return false;
		}		
	}
	
	/**
	 * Returns 1 once the find, remove and flush succeed, and 0 if any step throws.
	 */
	public int Excluir(int codigo) {
		int linhasAfetadas;
		try {			
			abreConexao();
		    Nbs vo = em.find(Nbs.class, codigo);			
	        em.remove(vo);
			em.flush();
			fechaConexao();
			linhasAfetadas = 1;
		} catch (Exception erro) {
			linhasAfetadas = 0;
			erro.printStackTrace();
		}
		return linhasAfetadas;		
	}
	
	public Nbs dadosPorNbs(String nbs) {
		abreConexao();
		Nbs vo = null;
		try {
			String sql = "FROM Nbs WHERE codigoNbs = :nbs";
			Query query = em.createQuery(sql);
			query.setParameter("nbs", nbs);
			// Matching is exact on codigoNbs; no row or more than one row makes getSingleResult
			// throw, which prints the trace and returns null.
			vo = (Nbs)query.getSingleResult();			
		} catch (Exception erro) {
			// Nenhum registro encontrado
			erro.printStackTrace();
			vo = null;
		}
		fechaConexao();
		return vo;
	}
	
	public Nbs dados(int codigo) {
		abreConexao();
        Nbs vo = em.find(Nbs.class, codigo);		
	    fechaConexao();
		return vo;
	}
	
	/**
	 * Expects the keys paginaAtual, acaoBotaoNavegacao, nbs and descricao, where an empty string
	 * switches that filter off.
	 */
	public List<Nbs> carregarDados(Map parametros) {
		List<Nbs> retorno = null;
		try {
			abreConexao();
			int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
			int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
			String sqlTotal = "SELECT count(*) AS total FROM Nbs c WHERE c.codigo > 0 ";
			// Unlike descricao, the nbs filter is an exact match on the text passed unchanged.
			if(!parametros.get("nbs").equals("")) sqlTotal += "AND c.codigoNbs = :nbs ";
			if(!parametros.get("descricao").equals("")) sqlTotal += "AND upper(c.descricao) LIKE upper(:descricao) ";			
			TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
			if(!parametros.get("nbs").equals("")) queryTotal.setParameter("nbs", parametros.get("nbs").toString());
			// Accents are stripped and % added so descricao matches anywhere, ignoring case.
			if(!parametros.get("descricao").equals("")) queryTotal.setParameter("descricao", "%"+Biblioteca.removerAcentos(parametros.get("descricao").toString())+"%");			
			Long cnt = queryTotal.getSingleResult();
			int totalRegistros = Integer.parseInt(cnt.toString());			
			// Page 0 counts as page 1; the count feeds Biblioteca.calculaPaginacao, whose first
			// element is the offset used below.
			int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
			int linhasBloco = Config.TAMANHO_BLOCO;
			int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);			
			String sql = "FROM Nbs c WHERE c.codigo > 0 ";
			if(!parametros.get("nbs").equals("")) sql += "AND c.codigoNbs = :nbs ";
			if(!parametros.get("descricao").equals("")) sql += "AND upper(c.descricao) LIKE upper(:descricao) ";			
			sql += "ORDER BY c.codigo ASC";
			TypedQuery<Nbs> query = em.createQuery(sql, Nbs.class);
			if(!parametros.get("nbs").equals("")) query.setParameter("nbs", parametros.get("nbs").toString());
			if(!parametros.get("descricao").equals("")) query.setParameter("descricao", "%"+Biblioteca.removerAcentos(parametros.get("descricao").toString())+"%");			
			// Action 1 always shows the first block from row 0.
			if (acaoBotaoNavegacao == 1) {
				query.setFirstResult(0);
				query.setMaxResults(linhasBloco);
			} else {
				query.setFirstResult(linhas[0]);
				query.setMaxResults(linhasBloco);
			}							
			retorno = query.getResultList();
			fechaConexao();			
		} catch (Exception erro) {
			erro.printStackTrace();
			retorno = null;
			// Any failure prints the trace, shows an error dialog and returns null.
			JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
		}
		return retorno;
	}
}
