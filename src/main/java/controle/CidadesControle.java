/*
 * Saves and looks up Cidades entities, each linked to a state through the estados association, and
 * serves paged city lists filtered by code, name and state abbreviation. Each method opens with
 * abreConexao and closes with fechaConexao, and the two single-city lookups close in a finally
 * block. Lookups return null when nothing matches, while the listing lets its exceptions reach the
 * caller.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.Cidades;

import util.Biblioteca;
import util.Config;

public class CidadesControle extends ControleGenerico {

	 /**
	  * New cities are recognised by a null codigo and persisted; anything else is merged. A null
	  * vo throws on getCodigo and becomes false.
	  */
	 public boolean Salvar(Cidades vo) {
	        try {
	            if (vo.getCodigo() == null) {
	                return Inserir(vo);
	            } else {
	                return Editar(vo);
	            }
	        } catch (Exception e) {
	            return false;
	        }
	    }

	    public boolean Inserir(Cidades vo) {
	        try {
	            abreConexao();
	            em.persist(vo);
	            // flush runs the INSERT now, so a failing insert is caught here and reported as
	            // false.
	            em.flush();
	            fechaConexao();
	            return true;
	        } catch (Exception e) {
	            e.printStackTrace();
	            fechaConexao();
	            return false;
	        }
	    }

	    public boolean Editar(Cidades vo) {
	        try {
	            abreConexao();
	            em.merge(vo);
	            em.flush();
	            fechaConexao();
	            return true;
	        } catch (Exception e) {
	            e.printStackTrace();
	            fechaConexao();
	            return false;
	        }
	    }

	    public Cidades dadosCidade(int codigo) {
	        abreConexao();
	        Cidades vo = em.find(Cidades.class, codigo);
	        fechaConexao();
	        return vo;
	    }
	    
	    /**
	     * Matches on the IBGE code field rather than the primary key. No match or several matches
	     * make getSingleResult throw, the result is null, and the finally block closes the
	     * connection on every path.
	     */
	    public Cidades dadosCidadeCodigoIbge(int codigoIbge) {
	    	Cidades cidade;
	    	try {
		    	abreConexao();
		    	String sql = "FROM Cidades WHERE codigoIbge = :codigoIbge";
		    	Query query = em.createQuery(sql);
		    	query.setParameter("codigoIbge", codigoIbge);
		    	cidade = (Cidades) query.getSingleResult();
		    	
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    		cidade = null;
	    	} finally {
	    		fechaConexao();
	    	}
	    	return cidade;
	    }
	    
	    /**
	     * The name is matched by equality, without the LIKE and upper used in the listing.
	     * estados.sigla is a path through the association, so the city's state must carry exactly
	     * the given uf.
	     */
	    public Cidades dadosCidadePorNome(String descricao, String uf) {
	    	Cidades cidade;
	    	try {
	    		abreConexao();
	    		String sql = "FROM Cidades WHERE descricao = :descricao AND estados.sigla = :uf";
	    		Query query = em.createQuery(sql);
	    		query.setParameter("descricao", descricao);
	    		query.setParameter("uf", uf);
	    		
	    		cidade = (Cidades) query.getSingleResult();
	    	}catch(Exception e) {
	    		e.printStackTrace();
	    		cidade = null;
	    	} finally {
	    		fechaConexao();
	    	}
	    	return cidade;
	    }

	    /**
	     * There is no surrounding try here, so a missing codigo or descricao key, a non-numeric
	     * codigo or a query error propagates to the caller.
	     */
	    public List<Cidades> carregarDados(Map parametros) {
	        abreConexao();
	        int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
	        int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
	        // O PARAMETRO UF É OPCIONAL; SE NÃO VIER, FICA VAZIO
	        String uf = "";
	        try {
	            // A missing uf key makes get return null, so toString throws; the empty catch
	            // keeps the default, which turns the state filter off.
	            uf = parametros.get("uf").toString();
	        } catch (Exception ess) {
	        }
	        // The count joins estados so the uf filter can reference e.sigla, and it repeats the
	        // listing's filters so the page arithmetic matches the listed rows.
	        String sqlTotal = "SELECT count(*) AS total FROM Cidades c JOIN c.estados e WHERE c.codigo > 0 ";
	        if (!parametros.get("codigo").equals("")) {
	            sqlTotal = sqlTotal + "AND c.codigo = :codigo ";
	        }
	        if (!parametros.get("descricao").equals("")) {
	            sqlTotal = sqlTotal + "AND upper(c.descricao) LIKE upper(:descricao) ";
	        }
	        if (!uf.equals("")) {
	            sqlTotal = sqlTotal + "AND e.sigla = :uf ";
	        }
	        TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

	        if (!parametros.get("codigo").equals("")) {
	            queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
	        }
	        if (!parametros.get("descricao").equals("")) {
	            queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
	        }
	        if (!uf.equals("")) {
	            queryTotal.setParameter("uf", uf);
	        }
	        Long cnt = queryTotal.getSingleResult();
	        int totalRegistros = Integer.parseInt(cnt.toString());
	        int pagina = paginaAtual == 0 ? 1 : paginaAtual;
	        int linhasBloco = Config.TAMANHO_BLOCO;
	        int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
	        // left join fetch loads each city's state in the same query, so the state comes back
	        // already filled in with each city.
	        String sql = "FROM Cidades c left join fetch c.estados e WHERE c.codigo > 0 ";
	        if (!parametros.get("codigo").equals("")) {
	            sql = sql + "AND c.codigo = :codigo ";
	        }
	        if (!parametros.get("descricao").equals("")) {
	            sql = sql + "AND upper(c.descricao) LIKE upper(:descricao) ";
	        }
	        if (!uf.equals("")) {
	            sql = sql + "AND e.sigla = :uf ";
	        }
	        // Sorted alphabetically by name, which decides which cities fall into each block.
	        sql = sql + "ORDER BY c.descricao ASC";

	        TypedQuery<Cidades> query = em.createQuery(sql, Cidades.class);
	        if (!parametros.get("codigo").equals("")) {
	            query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
	        }
	        if (!parametros.get("descricao").equals("")) {
	            query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
	        }
	        if (!uf.equals("")) {
	            query.setParameter("uf", uf);
	        }

	        // Action 1 restarts at the first block. Otherwise linhas[0] from calculaPaginacao is
	        // the starting offset, and TAMANHO_BLOCO caps the rows either way.
	        if (acaoBotaoNavegacao == 1) {
	            query.setFirstResult(0);
	            query.setMaxResults(linhasBloco);
	        } else {
	            query.setFirstResult(linhas[0]);
	            query.setMaxResults(linhasBloco);
	        }
	        List<Cidades> retorno = query.getResultList();
	        fechaConexao();
	        return retorno;
	    }
	}
