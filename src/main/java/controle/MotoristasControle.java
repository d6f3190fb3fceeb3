/*
 * Saves, deletes, looks up and lists Motoristas drivers, each tied to a funcionario whose pessoa
 * supplies the name and document numbers. Salvar routes to insert or merge, while
 * motoristaRepetido and dadosPorFuncionario look drivers up by funcionario. carregarDados returns
 * one filtered page after counting matches with a twin query. Connections are opened with
 * abreConexao and closed with fechaConexao around the work.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Motoristas;

import util.Biblioteca;
import util.Config;

public class MotoristasControle extends ControleGenerico {
	public boolean Salvar(Motoristas vo) {
		try {
			// A null codigo means a new driver, which is inserted; otherwise the object is merged
			// onto the stored row.
			if(vo.getCodigo()==null) return Inserir(vo);
			else return Editar(vo);
		} catch (Exception erro) {
			return false;
		}		
	}	
	
	public boolean Inserir(Motoristas vo) {		
		try {
			abreConexao();			
			em.persist(vo);
			// The flush makes the INSERT run now, so failures land in this catch and return false.
			em.flush();
			fechaConexao();
			return true;
		} catch (Exception erro) {			
			erro.printStackTrace();
			fechaConexao();
			return false;
		}
	}
	
	public boolean Editar(Motoristas vo) {
		try {
			abreConexao();			
			// merge copies the object's state onto the row with the same codigo.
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
	
	public Motoristas dadosMotorista(int codigo) {
		abreConexao();
        Motoristas vo = em.find(Motoristas.class, codigo);		
	    fechaConexao();
		return vo;
	}
	
	public Motoristas motoristaRepetido(Integer funcionarioCodigo, Integer codigo) {
		abreConexao();
		Motoristas motorista = null;
		try {
			// A motorista may back only one driver. When codigo > 0, that driver's own row is
			// skipped, so editing does not match itself.
			String sql = "FROM Motoristas WHERE funcionarios.codigo = :funcionarioCodigo ";
			if(codigo > 0) sql += "AND codigo <> :codigo";
			Query query = em.createQuery(sql);
			query.setParameter("funcionarioCodigo", funcionarioCodigo);
			if(codigo > 0) query.setParameter("codigo", codigo);
			// No match and several matches both make getSingleResult throw, so either case returns
			// null.
			motorista = (Motoristas)query.getSingleResult();
		} catch(Exception erro) {
			// Nenhum registro encontrado
			motorista = null;
		}
		fechaConexao();
		return motorista;		
	}	
	
	public Motoristas dadosPorFuncionario(int funcionarioCodigo) {
		try {
			abreConexao();
			// When a motorista has several drivers, the one with the lowest codigo is returned.
			String sql = "FROM Motoristas WHERE funcionarios.codigo = :funcionarioCodigo ORDER by codigo ASC";
			Query query = em.createQuery(sql);
			query.setParameter("funcionarioCodigo", funcionarioCodigo);
			List<Motoristas> vo = query.getResultList();
			fechaConexao();
			// When no driver exists for this funcionario, get(0) throws, and the catch prints the
			// trace and returns null.
			return vo.get(0);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}	
	
	/**
	 * Returns 1 when the find, remove and flush all succeed, and 0 when any step throws.
	 */
	public int Excluir(int codigo) {
		int linhasAfetadas;
		try {			
			abreConexao();
		    Motoristas vo = em.find(Motoristas.class, codigo);			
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
			
	/**
	 * Expects the keys paginaAtual, acaoBotaoNavegacao, codigo, nome, cpfCnpj and importar; empty
	 * strings switch the text filters off, and a missing key ends in the error dialog with null
	 * returned.
	 */
	public List<Motoristas> carregarDados(Map parametros) {
		List<Motoristas> retorno = null;
		try {
			abreConexao();
			int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
			int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
			// The count query carries the same filters as the page query so that the paging total
			// matches the rows that can be listed.
			String sqlTotal = "SELECT count(*) AS total FROM Motoristas m WHERE m.codigo > 0 ";
			if(!parametros.get("codigo").equals("")) sqlTotal += "AND m.codigo = :codigo ";
			if(!parametros.get("nome").equals("")) sqlTotal += "AND upper(m.funcionarios.pessoa.nome) LIKE upper(:nome) ";
			// The document filter matches either the cpf of a pessoaFisica or the cnpj of a
			// pessoaJuridica, as a substring of the stored value.
			if(!parametros.get("cpfCnpj").equals("")) sqlTotal += "AND (m.funcionarios.pessoa.pessoaFisica.cpf LIKE :cpfCnpj " +
				                                                  "OR m.funcionarios.pessoa.pessoaJuridica.cnpj LIKE :cpfCnpj) ";			
			// importar is compared with Boolean.TRUE, so only a Boolean true restricts the list to
			// drivers with ativo = 1; a String "true" does not.
			if(parametros.get("importar").equals(Boolean.TRUE)) sqlTotal += "AND m.ativo = 1 ";
			TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
			if(!parametros.get("codigo").equals("")) queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
			// Accents are stripped and % added on both sides, so the upper-cased LIKE finds the
			// name anywhere, ignoring case.
			if(!parametros.get("nome").equals("")) queryTotal.setParameter("nome", "%"+Biblioteca.removerAcentos(parametros.get("nome").toString())+"%");
			if(!parametros.get("cpfCnpj").equals("")) queryTotal.setParameter("cpfCnpj", "%"+Biblioteca.removerAcentos(parametros.get("cpfCnpj").toString())+"%");
			Long cnt = queryTotal.getSingleResult();
			int totalRegistros = Integer.parseInt(cnt.toString());			
			// Page 0 is treated as page 1.
			int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
			int linhasBloco = Config.TAMANHO_BLOCO;
			int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);			
			String sql = "FROM Motoristas m WHERE m.codigo > 0 ";
			if(!parametros.get("codigo").equals("")) sql += "AND m.codigo = :codigo ";
			if(!parametros.get("nome").equals("")) sql += "AND upper(m.funcionarios.pessoa.nome) LIKE upper(:nome) ";
			if(!parametros.get("cpfCnpj").equals("")) sql += "AND (m.funcionarios.pessoa.pessoaFisica.cpf LIKE :cpfCnpj " +
                                                             "OR m.funcionarios.pessoa.pessoaJuridica.cnpj LIKE :cpfCnpj) ";			
			if(parametros.get("importar").equals(Boolean.TRUE)) sql += "AND m.ativo = 1 ";
			sql += "ORDER BY m.funcionarios.pessoa.nome ASC";
			TypedQuery<Motoristas> query = em.createQuery(sql, Motoristas.class);
			if(!parametros.get("codigo").equals("")) query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
			if(!parametros.get("nome").equals("")) query.setParameter("nome", "%"+Biblioteca.removerAcentos(parametros.get("nome").toString())+"%");
			if(!parametros.get("cpfCnpj").equals("")) query.setParameter("cpfCnpj", "%"+Biblioteca.removerAcentos(parametros.get("cpfCnpj").toString())+"%");
			// Action 1 restarts at row 0; any other action starts at the offset in the first
			// element returned by Biblioteca.calculaPaginacao.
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
}
