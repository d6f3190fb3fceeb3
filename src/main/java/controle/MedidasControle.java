/*
 * Saves, deletes, looks up and lists Medidas units through the entity manager em, which is opened
 * with abreConexao and closed with fechaConexao around each operation. Salvar routes to insert or
 * merge, and the two combo methods build display lists behind a blank entry. carregarDados returns
 * one filtered page, and cadastroDuplicado finds a row with a clashing abreviatura.
 */
package controle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Medidas;

import util.Biblioteca;
import util.Config;

public class MedidasControle extends ControleGenerico {
	/**
	 * A null codigo marks a unit not yet stored, so it is inserted; any other value is merged into
	 * the existing row.
	 */
	public boolean Salvar(Medidas vo) {
		try {
			if(vo.getCodigo()==null) return Inserir(vo);
			else return Editar(vo);
		} catch (Exception erro) {
			return false;
		}		
	}
	
	public boolean Inserir(Medidas vo) {		
		try {
			abreConexao();			
			em.persist(vo);
			// Flushing sends the INSERT now, so constraint errors are raised inside this try and
			// turn into false.
			em.flush();
			fechaConexao();
			return true;
		} catch (Exception erro) {			
			erro.printStackTrace();
			fechaConexao();
			return false;
		}
	}
	
	public boolean Editar(Medidas vo) {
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
	 * Returns 1 when the lookup, removal and flush all succeed, and 0 when any of them throws.
	 */
	public int Excluir(int codigo) {
		int linhasAfetadas;
		try {			
			abreConexao();
		    Medidas vo = em.find(Medidas.class, codigo);			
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
	
	public List<Medidas> medidasCombo() {
		abreConexao();
	    String sql = "FROM Medidas ORDER BY descricao ASC";
	    Query query = em.createQuery(sql);
	    List<Medidas> listaDados = new ArrayList<>();
	    // A blank entry with codigo 0 goes first so the combo can start with no unit chosen.
	    listaDados.add(new Medidas(0, "", ""));
	    List<Medidas> lista = query.getResultList();
	    for (Medidas dados : lista) {
	    	// Labels read "descricao (abreviatura)"; for example, Quilograma with KG shows as
	    	// "Quilograma (KG)".
	    	listaDados.add(new Medidas(dados.getCodigo(), dados.getDescricao()+" ("+dados.getAbreviatura()+")", dados.getAbreviatura()));
	    }
	    fechaConexao();		
		return listaDados;
	}
	
	public List<Medidas> medidasComprasCombo() {
		abreConexao();
	    String sql = "FROM Medidas ORDER BY descricao ASC";
	    Query query = em.createQuery(sql);
	    List<Medidas> listaDados = new ArrayList<>();
	    listaDados.add(new Medidas(0, "", ""));
	    List<Medidas> lista = query.getResultList();
	    for (Medidas dados : lista) {
	    	// Here the label is the abreviatura followed by the conversion factor formatted in
	    	// parentheses, and the factor itself is carried on in the four-argument constructor.
	    	String descricao = dados.getAbreviatura()+" ("+Biblioteca.valorFormatoMoeda(dados.getFatorConversao())+")";
	    	listaDados.add(new Medidas(dados.getCodigo(), descricao, dados.getAbreviatura(), dados.getFatorConversao()));
	    }
	    fechaConexao();		
		return listaDados;
	}	
	
	public Medidas dadosMedida(int codigo) {
		abreConexao();
        Medidas vo = em.find(Medidas.class, codigo);		
	    fechaConexao();
		return vo;
	}
	
	/**
	 * Expects the keys paginaAtual, acaoBotaoNavegacao, codigo and descricao, where an empty
	 * string turns a filter off; a missing key throws and ends in the error dialog with a null
	 * result.
	 */
	public List<Medidas> carregarDados(Map parametros) {
		abreConexao();
		List<Medidas> retorno = null;
		try {
			int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
			int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
			// The count repeats the page query's filters so that the total used for paging matches
			// the rows that can be listed.
			String sqlTotal = "SELECT count(*) AS total FROM Medidas WHERE codigo > 0 ";
			if(!parametros.get("codigo").equals("")) sqlTotal += "AND codigo = :codigo ";
			if(!parametros.get("descricao").equals("")) sqlTotal += "AND upper(descricao) LIKE upper(:descricao) ";			
			TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
			if(!parametros.get("codigo").equals("")) queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
			// Accents are stripped from the search text, which is then wrapped in % so the
			// case-insensitive LIKE matches anywhere in descricao.
			if(!parametros.get("descricao").equals("")) queryTotal.setParameter("descricao", "%"+Biblioteca.removerAcentos(parametros.get("descricao").toString())+"%");			
			Long cnt = queryTotal.getSingleResult();
			int totalRegistros = Integer.parseInt(cnt.toString());			
			int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
			int linhasBloco = Config.TAMANHO_BLOCO;
			int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);			
			String sql = "FROM Medidas WHERE codigo > 0 ";
			if(!parametros.get("codigo").equals("")) sql += "AND codigo = :codigo ";
			if(!parametros.get("descricao").equals("")) sql += "AND upper(descricao) LIKE upper(:descricao) ";			
			sql += "ORDER BY descricao ASC";
			TypedQuery<Medidas> query = em.createQuery(sql, Medidas.class);
			if(!parametros.get("codigo").equals("")) query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
			if(!parametros.get("descricao").equals("")) query.setParameter("descricao", "%"+Biblioteca.removerAcentos(parametros.get("descricao").toString())+"%");			
			// Action 1 always returns the first block from row 0; otherwise the page starts at the
			// first element computed by Biblioteca.calculaPaginacao, with page 0 taken as page 1.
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
			JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
		}
		return retorno;
	}
	
    /**
     * Returns a row with the same abreviatura, whatever its fatorConversao, or null; a codigo
     * above 0 excludes that unit's own row so an edit does not match itself.
     */
    public Medidas cadastroDuplicado(String abreviatura, BigDecimal fatorConversao, int codigo) {
        abreConexao();
        Medidas vo = null;
        try {
            String sql = "FROM Medidas WHERE (abreviatura = :abreviatura OR (abreviatura = :abreviatura AND fatorConversao = :fatorConversao)) ";
            if (codigo > 0)
                sql += "AND codigo <> :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("abreviatura", abreviatura);
            query.setParameter("fatorConversao", fatorConversao);
            if (codigo > 0)
                query.setParameter("codigo", codigo);
            // getSingleResult throws when no row or several rows match; either way the catch
            // leaves vo null.
            vo = (Medidas) query.getSingleResult();
        } catch (Exception e) {
            // Nenhum registro encontrado
        }
        fechaConexao();
        return vo;
    }	
}
