/*
 * Saves and lists NfeCce records belonging to one NfeCabecalho, and reads the highest sequence
 * number used for it. Salvar inserts when codigo is null and merges otherwise; each method wraps
 * its work in abreConexao and fechaConexao.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.NfeCce;

public class NfeCceControle extends ControleGenerico {

	public boolean Salvar(NfeCce vo) {
		try {
			if (vo.getCodigo() == null) {
				return this.Inserir(vo);
			} else {
				return this.Editar(vo);
			}
		} catch (Exception ex) {
			return false;
		}
	}

	public boolean Inserir(NfeCce vo) {
		try {
			this.abreConexao();
			em.persist(vo);
			em.flush();
			this.fechaConexao();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.fechaConexao();
			return false;
		}
	}

	public boolean Editar(NfeCce vo) {
		try {
			this.abreConexao();
			em.merge(vo);
			em.flush();
			this.fechaConexao();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			this.fechaConexao();
			return false;
		}
	}

	/**
	 * Nothing is caught here, so query or connection errors reach the caller.
	 */
	public int numeroSequencialCce(int nfeCabecalhoCodigo) throws Exception {
		int numero = 0;
		this.abreConexao();
		String sql = "SELECT max(n.numeroSequencia) as maximo FROM NfeCce n WHERE n.nfeCabecalho.codigo = :nfeCabecalhoCodigo";
		TypedQuery<Integer> query = em.createQuery(sql, Integer.class);
		query.setParameter("nfeCabecalhoCodigo", nfeCabecalhoCodigo);
		// A header with no rows makes max return null, read as 0; stored sequences 1 and 3 give 3.
		// getSingleResult is called twice, running the query twice.
		numero = query.getSingleResult() != null ? query.getSingleResult() : 0;
		this.fechaConexao();
		return numero;
	}

	public NfeCce dadosNfeCce(int codigo) {
		this.abreConexao();
		NfeCce vo = em.find(NfeCce.class, codigo);
		this.fechaConexao();
		return vo;
	}

	public List<NfeCce> carregarDados(Map parametros) {
		List<NfeCce> retorno = null;
		try {
			this.abreConexao();
			// parametros must map nfeCabecalhoCodigo to an Integer; another type fails the cast
			// and leads to the dialog and a null list.
			Integer nfeCabecalhoCodigo = (Integer) parametros.get("nfeCabecalhoCodigo");
			// Rows come newest first by codigo.
			String sql = "FROM NfeCce nf WHERE nf.nfeCabecalho.codigo = :nfeCabecalhoCodigo ORDER BY nf.codigo DESC";
			TypedQuery<NfeCce> query = em.createQuery(sql, NfeCce.class);
			query.setParameter("nfeCabecalhoCodigo", nfeCabecalhoCodigo);
			retorno = query.getResultList();
			this.fechaConexao();
		} catch (Exception ex) {
			ex.printStackTrace();
			retorno = null;
			JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
		}
		return retorno;
	}

}
