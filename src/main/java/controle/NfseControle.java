/*
 * Stores and manages service-invoice records (NfseCabecalho with prestador, tomador and servicos
 * children) through JPA: saving, numbering, cloning, deleting, paged searching, and flagging
 * records for two separate sync targets. Inserir and clonar share one path inside an open
 * connection. First numeroNfse takes the next RPS number from the NfseNumero control row. Then
 * gerarChaveAcesso builds the access key from that number, and only after that is the entity
 * persisted. Methods that touch em bracket their work with abreConexao and fechaConexao from
 * ControleGenerico, and the private helpers expect that connection to be open already. The
 * remaining methods copy a stored note into the external library models, find or render the DANFSE
 * PDF through the ACBrNfseUtil session, probe the national NFS-e web service, rebuild its
 * certificate store, and assemble a signed NFS-e XML from a DPS XML.
 */
package controle;

import br.com.ctisistemas.dfe.Nfse1;
import br.com.ctisistemas.dfe.nfse1.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCDPS;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCEmitente;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCEnderecoEmitente;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCInfNFSe;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCNFSe;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCValoresNFSe;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TSUF;
import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.com.ctisistemas.dfe.util.GerarCacerts;
import br.com.ctisistemas.dfe.util.Nfse1Util;
import br.com.ctisistemas.nfse.Servico;

import com.acbr.ACBrSessao;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Cidades;
import modelo.NbsNacional;
import modelo.NfseCabecalho;
import modelo.NfseConfiguracao;
import modelo.NfseNumero;
import modelo.NfsePrestador;
import modelo.NfseServicos;
import modelo.NfseTomador;

import util.ACBrNfseUtil;
import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

import visao.NfseSituacao;

/**
 * Instances keep no fields of their own beyond what ControleGenerico provides. The lookup
 * controllers (OpcoesControle, CidadesControle, NbsNacionalControle, NfeControle) are created
 * fresh for each call.
 */
public class NfseControle extends ControleGenerico {

	/**
	 * Dispatches on the primary key. A null codigo means a new record, so numbering and key
	 * generation run in Inserir; otherwise Editar keeps the stored RPS number and only rebuilds
	 * the key. Both already catch their own exceptions and return false, so this catch only covers
	 * failures outside them.
	 */
	public boolean Salvar(NfseCabecalho vo) {
		try {
			if (vo.getCodigo() == null) {
				return this.Inserir(vo);
			} else {
				return this.Editar(vo);
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Picks at most 10 records, lowest codigo first, whose sincApp is 0 or null and whose
	 * situacaoNfse is 3 or 6. Nothing here changes sincApp, so the same rows come back on every
	 * call until AtualizarSincNfseEmitida stores another value. Returns null rather than an empty
	 * list when the query fails.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<NfseCabecalho> SincronizarAppNfseEmitida() {

		List<NfseCabecalho> retorno = null;

		try {
			this.abreConexao();
			String sql = "FROM NfseCabecalho "
					+ "WHERE (sincApp = '0' OR sincApp IS NULL) AND (situacaoNfse = '3' OR situacaoNfse = '6') "
					+ "ORDER BY codigo ASC";
			TypedQuery<NfseCabecalho> query = em.createQuery(sql, NfseCabecalho.class);
			query.setFirstResult(0);
			// The cap makes each call a small batch. For example, 25 pending rows need three
			// rounds of fetch-then-mark (10, 10 and 5) to drain.
			query.setMaxResults(10);
			retorno = query.getResultList();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}

	/**
	 * Bulk JPQL update of sincApp for one codigo. It returns the number of rows changed: 1 when
	 * the record exists, and 0 when it does not or when the update throws. Inserir, Editar and
	 * clonar set sincApp back to 0, which puts a record into the pending set again.
	 */
	public int AtualizarSincNfseEmitida(int codigo, int sinc) {

		int retorno = 0;

		try {
			this.abreConexao();
			String sql = "UPDATE NfseCabecalho SET sincApp = :sinc WHERE codigo = :codigo";
			Query query = em.createQuery(sql);
			query.setParameter("codigo", codigo);
			query.setParameter("sinc", sinc);
			retorno = query.executeUpdate();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retorno;
	}

	/**
	 * Same batching for the second flag, capped at 100 rows. Here a null sincDominio does not
	 * match, so only rows holding 0 are returned; Inserir, Editar and clonar always write that 0.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<NfseCabecalho> SincronizarDominioNfseEmitida() {

		List<NfseCabecalho> retorno = null;

		try {
			this.abreConexao();
			String sql = "FROM NfseCabecalho "
					+ "WHERE sincDominio = '0' AND (situacaoNfse = '3' OR situacaoNfse = '6') "
					+ "ORDER BY codigo ASC";
			TypedQuery<NfseCabecalho> query = em.createQuery(sql, NfseCabecalho.class);
			query.setFirstResult(0);
			query.setMaxResults(100);
			retorno = query.getResultList();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}

	/**
	 * Counterpart of AtualizarSincNfseEmitida for sincDominio, with the same return rule: the
	 * changed row count, or 0 on any failure.
	 */
	public int AtualizarDominioNfseEmitida(int codigo, int sinc) {

		int retorno = 0;

		try {
			this.abreConexao();
			String sql = "UPDATE NfseCabecalho SET sincDominio = :sinc WHERE codigo = :codigo";
			Query query = em.createQuery(sql);
			query.setParameter("codigo", codigo);
			query.setParameter("sinc", sinc);
			retorno = query.executeUpdate();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retorno;
	}

	/**
	 * Order matters here. The emission date must exist before gerarChaveAcesso formats its year
	 * and month, and numeroNfse must assign numeroRps and serieRps before the key parses them.
	 * Both helpers use em, so they run after abreConexao. The counter change from numeroNfse is
	 * written by the same flush as the new record.
	 */
	public boolean Inserir(NfseCabecalho vo) {
		try {
			this.abreConexao();
			// A caller-supplied emission date is kept; only a missing one defaults to the current
			// moment.
			if (vo.getDataEmissaoRps() == null) {
				vo.setDataEmissaoRps(new Date());
			}
			vo = this.numeroNfse(vo);
			vo = this.gerarChaveAcesso(vo);
			// New records start unsynchronized for both targets, which is what the two sync
			// queries select.
			vo.setSincApp(0);
			vo.setSincDominio(0);
			em.persist(vo);
			em.flush();
			this.fechaConexao();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads the single control row with codigo 1, advances its RPS counter and copies the number
	 * and series into the note. For example, a stored numeroRps of 41 gives the note RPS "42" and
	 * leaves 42 in the row. When no row exists, getSingleResult throws and the catch turns that
	 * into null, which leads to the first-use branch below.
	 */
	private NfseCabecalho numeroNfse(NfseCabecalho nfseCabecalho) throws Exception {

		// Variaveis da operacao
		NfseNumero numero = null;

		// Carregar numero da tabela de controle
		try {
			String sql = "FROM NfseNumero WHERE codigo = :codigo";
			Query query = em.createQuery(sql);
			query.setParameter("codigo", 1);
			numero = (NfseNumero) query.getSingleResult();
		} catch (Exception e) {
			numero = null;
		}

		// Inserir ou alterar numero
		if (numero == null) {
			// Inserir numero de controle caso nao exista
			numero = new NfseNumero();
			// First-use path: the counter is not incremented here, so the note being numbered
			// receives RPS "0".
			numero.setNumeroLote(0L);
			numero.setNumeroRps(0L);
			// The empty series later fails Integer.parseInt in gerarChaveAcesso and is encoded
			// there as 00000.
			numero.setSerieRps("");
			em.persist(numero);
		} else {
			// Incrementar numero do rps
			numero.setNumeroRps(numero.getNumeroRps() + 1L);
			// The row was loaded by this same em, so the new value reaches the database at the
			// caller's flush.
			em.merge(numero);
		}

		// Gravar numero e serie do rps na nota
		nfseCabecalho.setNumeroRps(String.valueOf(numero.getNumeroRps()));
		// numeroRps is stored on the note as text; gerarChaveAcesso parses it back with
		// Long.parseLong, so it must stay numeric.
		nfseCabecalho.setSerieRps(numero.getSerieRps());

		// Retorna o proprio objeto
		return nfseCabecalho;
	}

	/**
	 * Keeps the stored RPS number and series but recomputes the access key from the current
	 * tomador municipality, emission date, prestador CPF/CNPJ, series, number and ambiente, so
	 * editing any of those changes the key. Resetting both sync flags to 0 sends an edited record
	 * through both sync queries again.
	 */
	public boolean Editar(NfseCabecalho vo) {
		try {
			this.abreConexao();
			vo = this.gerarChaveAcesso(vo);
			vo.setSincApp(0);
			vo.setSincDominio(0);
			em.merge(vo);
			em.flush();
			this.fechaConexao();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns 1 after a successful remove and 0 otherwise.
	 */
	public int Excluir(int codigo) {
		int linhasAfetadas;
		try {
			this.abreConexao();
			// For an unknown codigo, em.find returns null and em.remove then throws
			// IllegalArgumentException, which the catch turns into 0.
			NfseCabecalho vo = em.find(NfseCabecalho.class, codigo);
			em.remove(vo);
			em.flush();
			this.fechaConexao();
			linhasAfetadas = 1;
		} catch (Exception e) {
			linhasAfetadas = 0;
			e.printStackTrace();
		}
		return linhasAfetadas;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public NfseCabecalho dadosNfseCabecalho(int codigo) {
		this.abreConexao();
		// em.find returns null for an unknown codigo; callers such as clonar then fail on the
		// first getter.
		NfseCabecalho vo = em.find(NfseCabecalho.class, codigo);
		this.fechaConexao();
		return vo;
	}

	/**
	 * Finds the note linked to a service order. The query has no ORDER BY, so if several notes
	 * reference the same order, the one returned is whichever the database lists first.
	 */
	@SuppressWarnings("unchecked")
	public NfseCabecalho dadosNfseCabecalhoOS(int codigoOs) {
		this.abreConexao();
		NfseCabecalho vo = null;
		try {
			String sql = "FROM NfseCabecalho WHERE ordensServico.codigo = :codigoOs";
			Query query = em.createQuery(sql);
			query.setParameter("codigoOs", codigoOs);
			// An empty result makes get(0) throw IndexOutOfBoundsException, which the catch
			// converts to null.
			vo = (NfseCabecalho) query.getResultList().get(0);
		} catch (Exception e) {
			vo = null;
		}
		this.fechaConexao();
		return vo;
	}

	/**
	 * Paged search for a list screen. The map must hold dataInicio and dataFim (Date or null),
	 * paginaAtual and acaoBotaoNavegacao (numeric text), and numeroRps, numeroNfse and
	 * clienteCodigo (text, with empty meaning no filter). A missing key throws
	 * NullPointerException on toString, which is caught, shows an error dialog and returns null. A
	 * count query and a data query are built with identical filters.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List<Object[]> carregarDados(Map parametros) {

		List<Object[]> retorno = null;

		try {

			// Abrir conexao
			this.abreConexao();

			// Carregando parametros de pesquisa
			Date dataInicio = (Date) parametros.get("dataInicio");
			Date dataFim = (Date) parametros.get("dataFim");
			Calendar c1 = null;
			Calendar c2 = null;

			// Tratando parametros datas
			if (dataInicio != null) {
				// The start is moved to midnight so the whole first day matches.
				c1 = Calendar.getInstance();
				c1.setTime(dataInicio);
				c1.set(Calendar.HOUR_OF_DAY, 0);
				c1.set(Calendar.MINUTE, 0);
				c1.set(Calendar.SECOND, 0);
				c1.set(Calendar.MILLISECOND, 0);
			}

			// The end is moved to the last second of its day, so notes emitted late on the final
			// day are included.
			if (dataFim != null) {
				c2 = Calendar.getInstance();
				c2.setTime(dataFim);
				c2.set(Calendar.HOUR_OF_DAY, 23);
				c2.set(Calendar.MINUTE, 59);
				c2.set(Calendar.SECOND, 59);
				c2.set(Calendar.MILLISECOND, 99);
			}

			// Definindo variaveis de navegacao
			int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
			// Both navigation values are parsed from text; non-numeric input throws and ends in
			// the error dialog with a null result.
			int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

			/*****************************************************************************
			 * Preparando Consulta 1 - calcular total de registros
			 *****************************************************************************/
			String sqlTotal = "SELECT count(*) AS total FROM NfseCabecalho nf WHERE nf.codigo > 0 ";

			// Criar Where Parametros
			if (dataInicio != null && dataFim != null) {
				// The date range is applied only when both ends are given. With a single date the
				// range is ignored entirely, even though c1 or c2 was prepared.
				sqlTotal += "AND nf.dataEmissaoRps >= :dataInicio ";
				sqlTotal += "AND nf.dataEmissaoRps <= :dataFim ";
			}

			// Each text filter is added only when non-empty, and the same test guards its
			// parameter binding. The query string and its bindings match only because all four
			// blocks (two WHERE builders, two binding sections) repeat the same conditions, so a
			// new filter must be added to all four.
			if (!parametros.get("numeroRps").toString().equals("")) {
				sqlTotal += "AND nf.numeroRps = :numeroRps ";
			}

			if (!parametros.get("numeroNfse").toString().equals("")) {
				sqlTotal += "AND nf.numeroNfse = :numeroNfse ";
			}

			// Filters through the linked client entity; the value is bound as an int, so
			// clienteCodigo must be numeric text.
			if (!parametros.get("clienteCodigo").toString().equals("")) {
				sqlTotal += "AND nf.clientes.codigo = :clienteCodigo ";
			}

			// Montar consulta para calcular a quantidade total de registros
			TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

			// Parametros
			if (dataInicio != null && dataFim != null) {
				queryTotal.setParameter("dataInicio", c1.getTime());
				queryTotal.setParameter("dataFim", c2.getTime());
			}

			if (!parametros.get("numeroRps").toString().equals("")) {
				queryTotal.setParameter("numeroRps", parametros.get("numeroRps").toString());
			}

			if (!parametros.get("numeroNfse").toString().equals("")) {
				queryTotal.setParameter("numeroNfse", parametros.get("numeroNfse").toString());
			}

			if (!parametros.get("clienteCodigo").toString().equals("")) {
				queryTotal.setParameter("clienteCodigo", Integer.parseInt(parametros.get("clienteCodigo").toString()));
			}

			// Recuperar total de registros
			Long cnt = queryTotal.getSingleResult();
			// The Long count is converted through its string form; a count above Integer.MAX_VALUE
			// would throw NumberFormatException here.
			int totalRegistros = Integer.parseInt(cnt.toString());

			/*****************************************************************************
			 * Fim Parametros da Paginacao
			 *****************************************************************************/

			// Calcular paginacao atual
			int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
			// paginaAtual 0 was turned into page 1 above. calculaPaginacao receives the total,
			// page and block size, and only linhas[0], the starting row offset, is used below.
			int linhasBloco = Config.TAMANHO_BLOCO;
			int[] linhas;
			linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

			/*****************************************************************************
			 * Preparando Consulta 2 - Select
			 *****************************************************************************/
			String sql = "";
			// The eighth column is a literal 0, so each Object[] has 10 entries in this fixed
			// order: codigo, numeroRps, valorLiquidoNfse, valorIss, dataEmissaoRps, tomador
			// cpfCnpj, tomador razaoSocial, 0, situacaoNfse, numeroNfse. Anything indexing these
			// rows depends on that order.
			sql += "SELECT nf.codigo, nf.numeroRps, nf.valorLiquidoNfse, nf.valorIss, nf.dataEmissaoRps, to.cpfCnpj, to.razaoSocial, 0, nf.situacaoNfse, nf.numeroNfse ";
			// This is an inner join, so notes without a tomador do not appear among the data rows.
			sql += "FROM NfseCabecalho nf JOIN nf.tomador to ";
			sql += "WHERE nf.codigo > 0 ";

			// Criar Where Parametros
			if (dataInicio != null && dataFim != null) {
				sql += "AND nf.dataEmissaoRps >= :dataInicio ";
				sql += "AND nf.dataEmissaoRps <= :dataFim ";
			}

			if (!parametros.get("numeroRps").toString().equals("")) {
				sql += "AND nf.numeroRps = :numeroRps ";
			}

			if (!parametros.get("numeroNfse").toString().equals("")) {
				sql += "AND nf.numeroNfse = :numeroNfse ";
			}

			if (!parametros.get("clienteCodigo").toString().equals("")) {
				sql += "AND nf.clientes.codigo = :clienteCodigo ";
			}

			// Order By
			sql += "ORDER BY nf.codigo DESC";

			// Montar consulta para retornar os dados
			Query query = em.createQuery(sql);

			// Parametros
			if (dataInicio != null && dataFim != null) {
				query.setParameter("dataInicio", c1.getTime());
				query.setParameter("dataFim", c2.getTime());
			}

			if (!parametros.get("numeroRps").toString().equals("")) {
				query.setParameter("numeroRps", parametros.get("numeroRps").toString());
			}

			if (!parametros.get("numeroNfse").toString().equals("")) {
				query.setParameter("numeroNfse", parametros.get("numeroNfse").toString());
			}

			if (!parametros.get("clienteCodigo").toString().equals("")) {
				query.setParameter("clienteCodigo", Integer.parseInt(parametros.get("clienteCodigo").toString()));
			}

			// Parametros da Paginacao
			if (acaoBotaoNavegacao == 1) {
				// acaoBotaoNavegacao 1 always returns the first block regardless of paginaAtual.
				query.setFirstResult(0);
				query.setMaxResults(linhasBloco);
			} else {
				// Any other action starts at the offset from calculaPaginacao; the page size is
				// the same Config.TAMANHO_BLOCO passed to it.
				query.setFirstResult(linhas[0]);
				query.setMaxResults(linhasBloco);
			}

			// Recuperar dados
			retorno = query.getResultList();

			// Fechar conexao
			this.fechaConexao();

		} catch (Exception e) {
			// Any failure, including malformed input, gives a null result plus a modal dialog.
			e.printStackTrace();
			retorno = null;
			JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
		}

		// Retorna a lista com o resultado da consulta ou null se der erro
		return retorno;
	}

	/**
	 * Creates a new pending note from an existing one. Header values, prestador, tomador and
	 * service data are copied into new objects, while the NFS-e number, verification code,
	 * protocol, competence and NFS-e dates are cleared, situacaoNfse becomes 0 and the emission
	 * date becomes now. It then follows the insert path (RPS number, then key), recomputes the
	 * amounts with the currently configured ISS rate, and persists. An unknown codigo leaves
	 * nfseOrigem null, so the first getter throws and the method returns false.
	 */
	public boolean clonar(int codigo) {
		try {
			this.abreConexao();

			// Carregar objeto origem
			NfseCabecalho nfseOrigem = new NfseControle().dadosNfseCabecalho(codigo);

			// Variaveis da operacao
			NfseCabecalho clone = new NfseCabecalho(); 

			// Atributos Nfse Cabecalho
			clone.setNumeroNfse(null);
			clone.setCodigoVerificacao(null);
			// statusRps and statusNfse are fixed at 1 for every clone, whatever the source held.
			clone.setStatusRps(1);
			clone.setStatusNfse(1);
			clone.setNumeroProcesso(nfseOrigem.getNumeroProcesso());
			clone.setNumeroRps(null);
			// The null series is replaced later by numeroNfse with the control row's series.
			clone.setSerieRps(null);
			clone.setTipoRps(nfseOrigem.getTipoRps());
			clone.setOutrasInformacoes(null);
			clone.setSituacaoLoteRps(nfseOrigem.getSituacaoLoteRps());
			clone.setCodigoMensagemAlerta(nfseOrigem.getCodigoMensagemAlerta());
			clone.setDescricaoMensagemAlerta(nfseOrigem.getDescricaoMensagemAlerta());
			clone.setCodigoCancelamentoNfse(nfseOrigem.getCodigoCancelamentoNfse());
			clone.setBaseCalculo(nfseOrigem.getBaseCalculo());
			clone.setAliquota(nfseOrigem.getAliquota());
			clone.setValorIss(nfseOrigem.getValorIss());
			clone.setValorLiquidoNfse(nfseOrigem.getValorLiquidoNfse());
			clone.setProvedorServico(nfseOrigem.getProvedorServico());
			clone.setClientes(nfseOrigem.getClientes());
			clone.setAmbiente(nfseOrigem.getAmbiente());
			clone.setCodigoObra(nfseOrigem.getCodigoObra());
			clone.setCodigoArt(nfseOrigem.getCodigoArt());
			clone.setNaturezaOperacao(nfseOrigem.getNaturezaOperacao());
			clone.setNumeroProtocolo(null);
			// A fresh emission date is required because gerarChaveAcesso formats it; reusing the
			// source date would give the clone a key with the source's year and month.
			clone.setDataEmissaoRps(new Date());
			clone.setSituacaoNfse(0);
			clone.setCompetencia(null);
			clone.setNfseSubstituida(null);
			clone.setDataEmissaoNfse(null);
			clone.setChaveAcessoNfse(null);
			// Both sync flags start at 0, as in Inserir.
			clone.setSincApp(0);
			clone.setSincDominio(0);

			// Atributos Nfse Prestador
			NfsePrestador prestador = new NfsePrestador();
			// Each child points back to the clone, and the clone is given each child afterwards,
			// so both sides of every relation are set before persist.
			prestador.setNfseCabecalho(clone);
			prestador.setNumeroIdentificacaoFiscal(nfseOrigem.getPrestador().getNumeroIdentificacaoFiscal());
			prestador.setRegimeEspecialTributacao(nfseOrigem.getPrestador().getRegimeEspecialTributacao());
			prestador.setInscricaoMunicipal(nfseOrigem.getPrestador().getInscricaoMunicipal());
			prestador.setInscricaoEstadual(nfseOrigem.getPrestador().getInscricaoEstadual());
			prestador.setRazaoSocial(nfseOrigem.getPrestador().getRazaoSocial());
			prestador.setNomeFantasia(nfseOrigem.getPrestador().getNomeFantasia());
			prestador.setCpfCnpj(nfseOrigem.getPrestador().getCpfCnpj());
			prestador.setEndereco(nfseOrigem.getPrestador().getEndereco());
			prestador.setNumeroEndereco(nfseOrigem.getPrestador().getNumeroEndereco());
			prestador.setComplementoEndereco(nfseOrigem.getPrestador().getComplementoEndereco());
			prestador.setBairro(nfseOrigem.getPrestador().getBairro());
			prestador.setUf(nfseOrigem.getPrestador().getUf());
			prestador.setCodigoPais(nfseOrigem.getPrestador().getCodigoPais());
			prestador.setCep(nfseOrigem.getPrestador().getCep());
			prestador.setEmail(nfseOrigem.getPrestador().getEmail());
			prestador.setTelefone(nfseOrigem.getPrestador().getTelefone());
			prestador.setOptanteSimplesNacional(nfseOrigem.getPrestador().getOptanteSimplesNacional());
			prestador.setIncentivoFiscal(nfseOrigem.getPrestador().getIncentivoFiscal());
			prestador.setCodigoMunicipioIbge(nfseOrigem.getPrestador().getCodigoMunicipioIbge());
			prestador.setNomeMunicipio(nfseOrigem.getPrestador().getNomeMunicipio());
			prestador.setCrt(nfseOrigem.getPrestador().getCrt());

			// Salvar prestador no clone
			clone.setPrestador(prestador);

			// Atributos Nfse Tomador
			NfseTomador tomador = new NfseTomador();
			tomador.setNfseCabecalho(clone);
			tomador.setNumeroIdentificacaoFiscal(nfseOrigem.getTomador().getNumeroIdentificacaoFiscal());
			tomador.setInscricaoMunicipal(nfseOrigem.getTomador().getInscricaoMunicipal());
			tomador.setInscricaoEstadual(nfseOrigem.getTomador().getInscricaoEstadual());
			tomador.setRazaoSocial(nfseOrigem.getTomador().getRazaoSocial());
			tomador.setNomeFantasia(nfseOrigem.getTomador().getNomeFantasia());
			tomador.setCpfCnpj(nfseOrigem.getTomador().getCpfCnpj());
			tomador.setEndereco(nfseOrigem.getTomador().getEndereco());
			tomador.setNumeroEndereco(nfseOrigem.getTomador().getNumeroEndereco());
			tomador.setComplemento(nfseOrigem.getTomador().getComplemento());
			tomador.setBairro(nfseOrigem.getTomador().getBairro());
			tomador.setUf(nfseOrigem.getTomador().getUf());
			tomador.setCodigoPais(nfseOrigem.getTomador().getCodigoPais());
			tomador.setCep(nfseOrigem.getTomador().getCep());
			tomador.setEmail(nfseOrigem.getTomador().getEmail());
			tomador.setTelefone(nfseOrigem.getTomador().getTelefone());
			tomador.setCodigoMunicipioIbge(nfseOrigem.getTomador().getCodigoMunicipioIbge());
			tomador.setNomeMunicipio(nfseOrigem.getTomador().getNomeMunicipio());

			// Salvar tomador no clone
			clone.setTomador(tomador);

			// Atributos Nfse Servicos
			NfseServicos servico = new NfseServicos();
			// The tax amounts copied into this service block are the source's values;
			// clonarCalcularValorServico then overwrites the rate, ISS, retained ISS, base and net
			// value.
			servico.setNfseCabecalho(clone);
			servico.setItemLc(nfseOrigem.getServicos().getItemLc());
			servico.setCnae(nfseOrigem.getServicos().getCnae());
			servico.setCodigoTributacaoMunicipio(nfseOrigem.getServicos().getCodigoTributacaoMunicipio());
			servico.setCodigoNbs(nfseOrigem.getServicos().getCodigoNbs());
			servico.setNbsNacional(nfseOrigem.getServicos().getNbsNacional());
			servico.setAliquota(nfseOrigem.getServicos().getAliquota());
			servico.setDiscriminacao(nfseOrigem.getServicos().getDiscriminacao());
			servico.setCodigoMunicipioIbge(nfseOrigem.getServicos().getCodigoMunicipioIbge());
			servico.setNfseListaServicos(nfseOrigem.getServicos().getNfseListaServicos());
			servico.setExigibilidadeIss(nfseOrigem.getServicos().getExigibilidadeIss());
			servico.setNumeroProcesso(nfseOrigem.getServicos().getNumeroProcesso());
			servico.setCodigoMunicipioIncidencia(nfseOrigem.getServicos().getCodigoMunicipioIncidencia());
			servico.setValorServicos(nfseOrigem.getServicos().getValorServicos());
			servico.setValorDeducoes(nfseOrigem.getServicos().getValorDeducoes());
			servico.setValorPis(nfseOrigem.getServicos().getValorPis());
			servico.setValorCofins(nfseOrigem.getServicos().getValorCofins());
			servico.setValorInss(nfseOrigem.getServicos().getValorInss());
			servico.setValorIr(nfseOrigem.getServicos().getValorIr());
			servico.setValorCsll(nfseOrigem.getServicos().getValorCsll());
			servico.setValorOutrasRetencoes(nfseOrigem.getServicos().getValorOutrasRetencoes());
			servico.setValorTotalTributos(nfseOrigem.getServicos().getValorTotalTributos());
			servico.setValorIss(nfseOrigem.getServicos().getValorIss());
			servico.setDescontoCondicionado(nfseOrigem.getServicos().getDescontoCondicionado());
			servico.setDescontoIncondicionado(nfseOrigem.getServicos().getDescontoIncondicionado());
			servico.setIssRetido(nfseOrigem.getServicos().getIssRetido());
			servico.setResponsavelRetencao(nfseOrigem.getServicos().getResponsavelRetencao());
			servico.setPercentualIr(nfseOrigem.getServicos().getPercentualIr());
			servico.setPercentualCsll(nfseOrigem.getServicos().getPercentualCsll());
			servico.setPercentualInss(nfseOrigem.getServicos().getPercentualInss());
			servico.setPercentualCofins(nfseOrigem.getServicos().getPercentualCofins());
			servico.setPercentualPis(nfseOrigem.getServicos().getPercentualPis());
			servico.setBaseCalculo(nfseOrigem.getServicos().getBaseCalculo());
			servico.setValorIssRetido(nfseOrigem.getServicos().getValorIssRetido());
			servico.setValorLiquidoNfse(nfseOrigem.getServicos().getValorLiquidoNfse());
			servico.setNomeMunicipioIncidencia(nfseOrigem.getServicos().getNomeMunicipioIncidencia());

			// Salvar servico no clone
			clone.setServicos(servico);

			// Gerar numero do rps
			clone = this.numeroNfse(clone);

			// Gerar ChaveAcesso
			clone = this.gerarChaveAcesso(clone);

			// Calcular valor do servico
			clone = this.clonarCalcularValorServico(clone);

			// persist data
			em.persist(clone);
			// The flush writes the clone together with the counter change made by numeroNfse.
			em.flush();
			this.fechaConexao();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Recomputes the clone's amounts from the copied service value, deductions, discounts, other
	 * retentions and tax percentages, using the ISS rate from the current NfseConfiguracao rather
	 * than the source note's rate. Every input BigDecimal must be non-null, or a
	 * NullPointerException aborts the clone. Dividing by 100 always yields a terminating decimal,
	 * so divide without a scale cannot throw here.
	 */
	private NfseCabecalho clonarCalcularValorServico(NfseCabecalho nfse) throws Exception {
		// Carregar dados da configuracao
		NfseConfiguracao nfseConfig = new OpcoesControle().dadosOpcoesNfse();

		// Variaveis do calculo
		BigDecimal valorIss = BigDecimal.ZERO;
		BigDecimal valorIssRetido = BigDecimal.ZERO;
		BigDecimal baseCalculo = BigDecimal.ZERO;
		BigDecimal valorLiquido = BigDecimal.ZERO;

		// aliquota
		BigDecimal aliquota = nfseConfig.getPercentualAliquota();

		// Variaveis base para calcular
		BigDecimal valorServico = nfse.getServicos().getValorServicos();
		BigDecimal valorDeducoes = nfse.getServicos().getValorDeducoes();
		BigDecimal valorDescontoCondicionado = nfse.getServicos().getDescontoCondicionado();
		BigDecimal valorDescontoIncondicionado = nfse.getServicos().getDescontoIncondicionado();
		BigDecimal outrasRetencoes = nfse.getServicos().getValorOutrasRetencoes();

		// Aliquotas
		BigDecimal valorPis = valorServico
				.multiply((nfse.getServicos().getPercentualPis()).divide(BigDecimal.valueOf(100)))
				.setScale(2, RoundingMode.HALF_EVEN);
		// Each retention is the service value times percent/100, rounded to cents with HALF_EVEN,
		// so an exact half cent goes to the even cent: 0.125 becomes 0.12 and 0.135 becomes 0.14.
		// These five amounts feed only the net value; the servico keeps the valorPis, valorCofins
		// and other amounts copied from the source.
		BigDecimal valorCofins = valorServico
				.multiply(nfse.getServicos().getPercentualCofins().divide(BigDecimal.valueOf(100)))
				.setScale(2, RoundingMode.HALF_EVEN);
		BigDecimal valorInss = valorServico
				.multiply((nfse.getServicos().getPercentualInss()).divide(BigDecimal.valueOf(100)))
				.setScale(2, RoundingMode.HALF_EVEN);
		BigDecimal valorIrrf = valorServico
				.multiply((nfse.getServicos().getPercentualIr()).divide(BigDecimal.valueOf(100)))
				.setScale(2, RoundingMode.HALF_EVEN);
		BigDecimal valorCsll = valorServico
				.multiply((nfse.getServicos().getPercentualCsll()).divide(BigDecimal.valueOf(100)))
				.setScale(2, RoundingMode.HALF_EVEN);

		// Calcular Iss
		if (nfse.getServicos().getIssRetido() == 1) {
			// issRetido 1 puts the ISS into valorIssRetido, which is subtracted from the net
			// value. Any other value puts it into valorIss, which is not subtracted. At most one
			// of the two is non-zero.
			valorIssRetido = valorServico.multiply((aliquota.divide(BigDecimal.valueOf(100))))
					.setScale(2, RoundingMode.HALF_EVEN);
		} else {
			valorIss = valorServico.multiply((aliquota.divide(BigDecimal.valueOf(100))))
					.setScale(2, RoundingMode.HALF_EVEN);
		}

		// Calcular base de calculo
		baseCalculo = valorServico.subtract(valorDeducoes).subtract(valorDescontoIncondicionado).setScale(2,
				RoundingMode.HALF_EVEN);

		// calcular valor liquido da nfse
		valorLiquido = valorServico.subtract(valorPis).subtract(valorCofins).subtract(valorInss).subtract(valorIrrf)
				.subtract(valorCsll).subtract(outrasRetencoes).subtract(valorIssRetido)
				.subtract(valorDescontoIncondicionado).subtract(valorDescontoCondicionado);

		// Atribuir o valor liquido
		valorLiquido = valorLiquido.setScale(2, RoundingMode.HALF_EVEN);

		// Gravar dados no objeto
		nfse.getServicos().setAliquota(aliquota);
		// Example: service value 1000.00, PIS 0.65%, COFINS 3%, other percentages, deductions and
		// discounts 0, and a retained rate of 2%. This gives PIS 6.50, COFINS 30.00,
		// valorIssRetido 20.00 and valorIss 0, with a base of 1000.00 and a net of 1000.00 − 6.50
		// − 30.00 − 20.00 = 943.50. Unretained, valorIss is 20.00 and the net is 963.50. The base
		// subtracts deductions and the unconditional discount, but not the conditional one.
		nfse.getServicos().setValorIss(valorIss);
		nfse.getServicos().setValorIssRetido(valorIssRetido);
		nfse.getServicos().setBaseCalculo(baseCalculo);
		nfse.getServicos().setValorLiquidoNfse(valorLiquido);
		// gravar dados no objeto master
		nfse.setBaseCalculo(baseCalculo);
		// The header's rate, base, ISS and net mirror the service values, so carregarDados, which
		// reads valorLiquidoNfse and valorIss from the header, shows the recomputed amounts.
		nfse.setAliquota(aliquota);
		nfse.setValorIss(valorIss);
		nfse.setValorLiquidoNfse(valorLiquido);

		// Atualizar objeto de retorno
		return nfse;
	}

	/**
	 * Builds the key by concatenating these parts in order: the tomador's municipality IBGE code
	 * as plain unpadded text; the two-digit year and two-digit month of the RPS emission date; the
	 * prestador's CPF/CNPJ digits padded to 14; the series padded to 5; the RPS number padded to
	 * 15; and the ambiente. It then appends the result of Biblioteca.modulo11. Example: code
	 * 1234567, CNPJ digits 12345678000195, series "" (00000), RPS "42" (000000000000042) and
	 * ambiente 2 give 46 characters before the check digit. A null or non-numeric RPS number
	 * throws and fails the caller.
	 */
	private NfseCabecalho gerarChaveAcesso(NfseCabecalho nfseCabecalho) throws Exception {

		// Inicializar Variaveis
		DecimalFormat formatoCpfCnpj = new DecimalFormat("00000000000000");
		DecimalFormat formatoNumeroRps = new DecimalFormat("000000000000000");
		DecimalFormat formatoSerieRps = new DecimalFormat("00000");
		SimpleDateFormat formatoAno = new SimpleDateFormat("yy");
		SimpleDateFormat formatoMes = new SimpleDateFormat("MM");
		int serieRps = 0;

		// Tratar serie do Rps
		try {
			// A series that is null, empty or not numeric is encoded as 0 instead of failing the
			// key.
			serieRps = Integer.parseInt(nfseCabecalho.getSerieRps());
		} catch (Exception e) {
			serieRps = 0;
		}

		// Gerar chave de Acesso
		nfseCabecalho.setChaveAcesso(String.valueOf(nfseCabecalho.getTomador().getCodigoMunicipioIbge())
				+ formatoAno.format(nfseCabecalho.getDataEmissaoRps())
				+ formatoMes.format(nfseCabecalho.getDataEmissaoRps())
				+ formatoCpfCnpj.format(Long.parseLong(Biblioteca.somenteNumeros(nfseCabecalho.getPrestador().getCpfCnpj())))
				+ formatoSerieRps.format(serieRps)
				+ formatoNumeroRps.format(Long.parseLong(nfseCabecalho.getNumeroRps()))
				+ String.valueOf(nfseCabecalho.getAmbiente()));

		// Calcular o digito verificador
		Integer dv = Biblioteca.modulo11(nfseCabecalho.getChaveAcesso());

		// Atualizar chave com o dv
		nfseCabecalho.setChaveAcesso(nfseCabecalho.getChaveAcesso() + dv.toString());

		// Retornar a NF
		return nfseCabecalho;

	}

	/**
	 * Copies the stored note into the model of the nfse package, which visualizarDanfse hands to
	 * Servico.danfsePdf. Values are copied as they are, not recomputed, and crt is not copied by
	 * this mapper. The incidence municipality is looked up only to fill the service's UF; if that
	 * lookup returns null, getEstados throws.
	 */
	public br.com.ctisistemas.nfse.modelo.NfseCabecalho montarModeloNfse(NfseCabecalho rps) {
		
		Cidades municipioIncidencia = new CidadesControle().dadosCidadeCodigoIbge(rps.getServicos().getCodigoMunicipioIncidencia());

		// Objeto de Retorno
		br.com.ctisistemas.nfse.modelo.NfseCabecalho nfseCabecalho = new br.com.ctisistemas.nfse.modelo.NfseCabecalho();
		br.com.ctisistemas.nfse.modelo.NfsePrestador nfsePrestador = new br.com.ctisistemas.nfse.modelo.NfsePrestador();
		br.com.ctisistemas.nfse.modelo.NfseTomador nfseTomador = new br.com.ctisistemas.nfse.modelo.NfseTomador();
		br.com.ctisistemas.nfse.modelo.NfseServicos nfseServico = new br.com.ctisistemas.nfse.modelo.NfseServicos();

		// The three child models are attached before they are filled, so the returned header
		// already references the same objects the setters below populate.
		nfseCabecalho.setPrestador(nfsePrestador);
		nfseCabecalho.setTomador(nfseTomador);
		nfseCabecalho.setServicos(nfseServico);

		// Preencher nfse cabecalho - master
		nfseCabecalho.setChaveAcesso(rps.getChaveAcesso());
		nfseCabecalho.setAmbiente(rps.getAmbiente());
		nfseCabecalho.setNaturezaOperacao(rps.getNaturezaOperacao());
		nfseCabecalho.setTipoRps(rps.getTipoRps());
		nfseCabecalho.setNumeroRps(rps.getNumeroRps());
		nfseCabecalho.setSerieRps(rps.getSerieRps());
		nfseCabecalho.setStatusRps(rps.getStatusRps());
		nfseCabecalho.setOutrasInformacoes(rps.getOutrasInformacoes());
		nfseCabecalho.setCodigoObra(rps.getCodigoObra());
		nfseCabecalho.setCodigoArt(rps.getCodigoArt());
		nfseCabecalho.setDataEmissaoRps(rps.getDataEmissaoRps());
		nfseCabecalho.setBaseCalculo(rps.getBaseCalculo());
		nfseCabecalho.setAliquota(rps.getAliquota());
		nfseCabecalho.setValorIss(rps.getValorIss());
		nfseCabecalho.setValorLiquidoNfse(rps.getValorLiquidoNfse());
		nfseCabecalho.setSituacaoNfse(rps.getSituacaoNfse());
		nfseCabecalho.setCodigoVerificacao(rps.getCodigoVerificacao());
		nfseCabecalho.setNumeroNfse(rps.getNumeroNfse());
		nfseCabecalho.setDataEmissaoNfse(rps.getDataEmissaoNfse());
		nfseCabecalho.setNumeroProtocolo(rps.getNumeroProtocolo());

		// Preencher Prestador
		nfsePrestador.setOptanteSimplesNacional(rps.getPrestador().getOptanteSimplesNacional());
		nfsePrestador.setIncentivoFiscal(rps.getPrestador().getIncentivoFiscal());
		nfsePrestador.setRegimeEspecialTributacao(rps.getPrestador().getRegimeEspecialTributacao());
		nfsePrestador.setCpfCnpj(rps.getPrestador().getCpfCnpj());
		nfsePrestador.setInscricaoMunicipal(rps.getPrestador().getInscricaoMunicipal());
		nfsePrestador.setInscricaoEstadual(rps.getPrestador().getInscricaoEstadual());
		nfsePrestador.setRazaoSocial(rps.getPrestador().getRazaoSocial());
		nfsePrestador.setNomeFantasia(rps.getPrestador().getNomeFantasia());
		nfsePrestador.setEndereco(rps.getPrestador().getEndereco());
		nfsePrestador.setComplementoEndereco(rps.getPrestador().getComplementoEndereco());
		nfsePrestador.setNumeroEndereco(rps.getPrestador().getNumeroEndereco());
		nfsePrestador.setBairro(rps.getPrestador().getBairro());
		nfsePrestador.setNomeMunicipio(rps.getPrestador().getNomeMunicipio());
		nfsePrestador.setCodigoMunicipioIbge(rps.getPrestador().getCodigoMunicipioIbge());
		nfsePrestador.setCodigoPais(rps.getPrestador().getCodigoPais());
		nfsePrestador.setUf(rps.getPrestador().getUf());
		nfsePrestador.setCep(rps.getPrestador().getCep());
		nfsePrestador.setTelefone(rps.getPrestador().getTelefone());
		nfsePrestador.setEmail(rps.getPrestador().getEmail());

		// Preencher Tomador
		nfseTomador.setCpfCnpj(rps.getTomador().getCpfCnpj());
		nfseTomador.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
		nfseTomador.setInscricaoEstadual(rps.getTomador().getInscricaoEstadual());
		nfseTomador.setRazaoSocial(rps.getTomador().getRazaoSocial());
		nfseTomador.setNomeFantasia(rps.getTomador().getNomeFantasia());
		nfseTomador.setEndereco(rps.getTomador().getEndereco());
		nfseTomador.setComplemento(rps.getTomador().getComplemento());
		nfseTomador.setNumeroEndereco(rps.getTomador().getNumeroEndereco());
		nfseTomador.setBairro(rps.getTomador().getBairro());
		nfseTomador.setNomeMunicipio(rps.getTomador().getNomeMunicipio());
		nfseTomador.setCodigoMunicipioIbge(rps.getTomador().getCodigoMunicipioIbge());
		nfseTomador.setUf(rps.getTomador().getUf());
		nfseTomador.setCep(rps.getTomador().getCep());
		nfseTomador.setTelefone(rps.getTomador().getTelefone());
		nfseTomador.setEmail(rps.getTomador().getEmail());
		
		// Preencher Servico
		nfseServico.setCodigo(rps.getServicos().getCodigo());
		nfseServico.setItemLc(rps.getServicos().getItemLc());
		nfseServico.setCnae(rps.getServicos().getCnae());
		nfseServico.setCodigoTributacaoMunicipio(rps.getServicos().getCodigoTributacaoMunicipio());
		nfseServico.setCodigoNbs(rps.getServicos().getCodigoNbs());
		nfseServico.setNbsNacional(rps.getServicos().getNbsNacional());
		nfseServico.setBaseCalculo(rps.getServicos().getBaseCalculo());
		nfseServico.setDiscriminacao(rps.getServicos().getDiscriminacao());
		nfseServico.setCodigoMunicipioIbge(rps.getServicos().getCodigoMunicipioIbge());
		nfseServico.setExigibilidadeIss(rps.getServicos().getExigibilidadeIss());
		nfseServico.setCodigoMunicipioIncidencia(rps.getServicos().getCodigoMunicipioIncidencia());
		nfseServico.setNomeMunicipioIncidencia(rps.getServicos().getNomeMunicipioIncidencia());
		// The UF comes from the city table's state, found through codigoMunicipioIncidencia,
		// rather than from the stored service.
		nfseServico.setUfMunicipioIncidencia(municipioIncidencia.getEstados().getSigla());
		nfseServico.setValorServicos(rps.getServicos().getValorServicos());
		nfseServico.setValorDeducoes(rps.getServicos().getValorDeducoes());
		nfseServico.setValorPis(rps.getServicos().getValorPis());
		nfseServico.setValorCofins(rps.getServicos().getValorCofins());
		nfseServico.setValorInss(rps.getServicos().getValorInss());
		nfseServico.setValorIr(rps.getServicos().getValorIr());
		nfseServico.setValorCsll(rps.getServicos().getValorCsll());
		nfseServico.setValorOutrasRetencoes(rps.getServicos().getValorOutrasRetencoes());
		nfseServico.setValorTotalTributos(rps.getServicos().getValorTotalTributos());
		nfseServico.setValorIssRetido(rps.getServicos().getValorIssRetido());
		nfseServico.setAliquota(rps.getServicos().getAliquota());
		nfseServico.setValorIss(rps.getServicos().getValorIss());
		nfseServico.setValorLiquidoNfse(rps.getServicos().getValorLiquidoNfse());
		nfseServico.setDescontoCondicionado(rps.getServicos().getDescontoCondicionado());
		nfseServico.setDescontoIncondicionado(rps.getServicos().getDescontoIncondicionado());
		nfseServico.setIssRetido(rps.getServicos().getIssRetido());
		nfseServico.setResponsavelRetencao(rps.getServicos().getResponsavelRetencao());
		nfseServico.setPercentualIr(rps.getServicos().getPercentualIr());
		nfseServico.setPercentualCsll(rps.getServicos().getPercentualCsll());
		nfseServico.setPercentualInss(rps.getServicos().getPercentualInss());
		nfseServico.setPercentualCofins(rps.getServicos().getPercentualCofins());
		nfseServico.setPercentualPis(rps.getServicos().getPercentualPis());

		// Retornar objeto preenchido
		return nfseCabecalho;
	}

	/**
	 * Same mapping into the nfse1 model package, with crt added as text. Unlike the other two
	 * mappers, it carries nbsNacional but not codigoNbs.
	 */
	public br.com.ctisistemas.dfe.nfse1.modelo.NfseCabecalho montarModeloDps(NfseCabecalho rps) {
		
		Cidades municipioIncidencia = new CidadesControle().dadosCidadeCodigoIbge(rps.getServicos().getCodigoMunicipioIncidencia());

		// Objeto de Retorno
		br.com.ctisistemas.dfe.nfse1.modelo.NfseCabecalho nfseCabecalho = new br.com.ctisistemas.dfe.nfse1.modelo.NfseCabecalho();
		br.com.ctisistemas.dfe.nfse1.modelo.NfsePrestador nfsePrestador = new br.com.ctisistemas.dfe.nfse1.modelo.NfsePrestador();
		br.com.ctisistemas.dfe.nfse1.modelo.NfseTomador nfseTomador = new br.com.ctisistemas.dfe.nfse1.modelo.NfseTomador();
		br.com.ctisistemas.dfe.nfse1.modelo.NfseServicos nfseServico = new br.com.ctisistemas.dfe.nfse1.modelo.NfseServicos();

		nfseCabecalho.setPrestador(nfsePrestador);
		nfseCabecalho.setTomador(nfseTomador);
		nfseCabecalho.setServicos(nfseServico);

		// Preencher nfse cabecalho - master
		nfseCabecalho.setChaveAcesso(rps.getChaveAcesso());
		nfseCabecalho.setAmbiente(rps.getAmbiente());
		nfseCabecalho.setNaturezaOperacao(rps.getNaturezaOperacao());
		nfseCabecalho.setTipoRps(rps.getTipoRps());
		nfseCabecalho.setNumeroRps(rps.getNumeroRps());
		nfseCabecalho.setSerieRps(rps.getSerieRps());
		nfseCabecalho.setStatusRps(rps.getStatusRps());
		nfseCabecalho.setOutrasInformacoes(rps.getOutrasInformacoes());
		nfseCabecalho.setCodigoObra(rps.getCodigoObra());
		nfseCabecalho.setCodigoArt(rps.getCodigoArt());
		nfseCabecalho.setDataEmissaoRps(rps.getDataEmissaoRps());
		nfseCabecalho.setBaseCalculo(rps.getBaseCalculo());
		nfseCabecalho.setAliquota(rps.getAliquota());
		nfseCabecalho.setValorIss(rps.getValorIss());
		nfseCabecalho.setValorLiquidoNfse(rps.getValorLiquidoNfse());
		nfseCabecalho.setSituacaoNfse(rps.getSituacaoNfse());
		nfseCabecalho.setCodigoVerificacao(rps.getCodigoVerificacao());
		nfseCabecalho.setNumeroNfse(rps.getNumeroNfse());
		nfseCabecalho.setDataEmissaoNfse(rps.getDataEmissaoNfse());
		nfseCabecalho.setNumeroProtocolo(rps.getNumeroProtocolo());

		// Preencher Prestador
		nfsePrestador.setOptanteSimplesNacional(rps.getPrestador().getOptanteSimplesNacional());
		nfsePrestador.setIncentivoFiscal(rps.getPrestador().getIncentivoFiscal());
		nfsePrestador.setRegimeEspecialTributacao(rps.getPrestador().getRegimeEspecialTributacao());
		nfsePrestador.setCpfCnpj(rps.getPrestador().getCpfCnpj());
		nfsePrestador.setInscricaoMunicipal(rps.getPrestador().getInscricaoMunicipal());
		nfsePrestador.setInscricaoEstadual(rps.getPrestador().getInscricaoEstadual());
		nfsePrestador.setRazaoSocial(rps.getPrestador().getRazaoSocial());
		nfsePrestador.setNomeFantasia(rps.getPrestador().getNomeFantasia());
		nfsePrestador.setEndereco(rps.getPrestador().getEndereco());
		nfsePrestador.setComplementoEndereco(rps.getPrestador().getComplementoEndereco());
		nfsePrestador.setNumeroEndereco(rps.getPrestador().getNumeroEndereco());
		nfsePrestador.setBairro(rps.getPrestador().getBairro());
		nfsePrestador.setNomeMunicipio(rps.getPrestador().getNomeMunicipio());
		nfsePrestador.setCodigoMunicipioIbge(rps.getPrestador().getCodigoMunicipioIbge());
		nfsePrestador.setCodigoPais(rps.getPrestador().getCodigoPais());
		nfsePrestador.setUf(rps.getPrestador().getUf());
		nfsePrestador.setCep(rps.getPrestador().getCep());
		nfsePrestador.setTelefone(rps.getPrestador().getTelefone());
		nfsePrestador.setEmail(rps.getPrestador().getEmail());
		// String.valueOf converts the stored crt to text for this model.
		nfsePrestador.setCrt(String.valueOf(rps.getPrestador().getCrt()));

		// Preencher Tomador
		nfseTomador.setCpfCnpj(rps.getTomador().getCpfCnpj());
		nfseTomador.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
		nfseTomador.setInscricaoEstadual(rps.getTomador().getInscricaoEstadual());
		nfseTomador.setRazaoSocial(rps.getTomador().getRazaoSocial());
		nfseTomador.setNomeFantasia(rps.getTomador().getNomeFantasia());
		nfseTomador.setEndereco(rps.getTomador().getEndereco());
		nfseTomador.setComplemento(rps.getTomador().getComplemento());
		nfseTomador.setNumeroEndereco(rps.getTomador().getNumeroEndereco());
		nfseTomador.setBairro(rps.getTomador().getBairro());
		nfseTomador.setNomeMunicipio(rps.getTomador().getNomeMunicipio());
		nfseTomador.setCodigoMunicipioIbge(rps.getTomador().getCodigoMunicipioIbge());
		nfseTomador.setUf(rps.getTomador().getUf());
		nfseTomador.setCep(rps.getTomador().getCep());
		nfseTomador.setTelefone(rps.getTomador().getTelefone());
		nfseTomador.setEmail(rps.getTomador().getEmail());
		
		// Preencher Servico
		nfseServico.setCodigo(rps.getServicos().getCodigo());
		nfseServico.setItemLc(rps.getServicos().getItemLc());
		nfseServico.setCnae(rps.getServicos().getCnae());
		nfseServico.setCodigoTributacaoMunicipio(rps.getServicos().getCodigoTributacaoMunicipio());
		// codigoNbs is left unset in this model; only nbsNacional is carried.
		nfseServico.setNbsNacional(rps.getServicos().getNbsNacional());
		nfseServico.setBaseCalculo(rps.getServicos().getBaseCalculo());
		nfseServico.setDiscriminacao(rps.getServicos().getDiscriminacao());
		nfseServico.setCodigoMunicipioIbge(rps.getServicos().getCodigoMunicipioIbge());
		nfseServico.setExigibilidadeIss(rps.getServicos().getExigibilidadeIss());
		nfseServico.setCodigoMunicipioIncidencia(rps.getServicos().getCodigoMunicipioIncidencia());
		nfseServico.setNomeMunicipioIncidencia(rps.getServicos().getNomeMunicipioIncidencia());
		nfseServico.setUfMunicipioIncidencia(municipioIncidencia.getEstados().getSigla());
		nfseServico.setValorServicos(rps.getServicos().getValorServicos());
		nfseServico.setValorDeducoes(rps.getServicos().getValorDeducoes());
		nfseServico.setValorPis(rps.getServicos().getValorPis());
		nfseServico.setValorCofins(rps.getServicos().getValorCofins());
		nfseServico.setValorInss(rps.getServicos().getValorInss());
		nfseServico.setValorIr(rps.getServicos().getValorIr());
		nfseServico.setValorCsll(rps.getServicos().getValorCsll());
		nfseServico.setValorOutrasRetencoes(rps.getServicos().getValorOutrasRetencoes());
		nfseServico.setValorTotalTributos(rps.getServicos().getValorTotalTributos());
		nfseServico.setValorIssRetido(rps.getServicos().getValorIssRetido());
		nfseServico.setAliquota(rps.getServicos().getAliquota());
		nfseServico.setValorIss(rps.getServicos().getValorIss());
		nfseServico.setValorLiquidoNfse(rps.getServicos().getValorLiquidoNfse());
		nfseServico.setDescontoCondicionado(rps.getServicos().getDescontoCondicionado());
		nfseServico.setDescontoIncondicionado(rps.getServicos().getDescontoIncondicionado());
		nfseServico.setIssRetido(rps.getServicos().getIssRetido());
		nfseServico.setResponsavelRetencao(rps.getServicos().getResponsavelRetencao());
		nfseServico.setPercentualIr(rps.getServicos().getPercentualIr());
		nfseServico.setPercentualCsll(rps.getServicos().getPercentualCsll());
		nfseServico.setPercentualInss(rps.getServicos().getPercentualInss());
		nfseServico.setPercentualCofins(rps.getServicos().getPercentualCofins());
		nfseServico.setPercentualPis(rps.getServicos().getPercentualPis());

		// Retornar objeto preenchido
		return nfseCabecalho;
	}

	/**
	 * Maps into the same nfse package model as montarModeloNfse, but also sets crt and the
	 * cancellation protocol number.
	 */
	public br.com.ctisistemas.nfse.modelo.NfseCabecalho montarModeloDpsBethaV100(NfseCabecalho rps) {
		
		Cidades municipioIncidencia = new CidadesControle().dadosCidadeCodigoIbge(rps.getServicos().getCodigoMunicipioIncidencia());

		// Objeto de Retorno
		br.com.ctisistemas.nfse.modelo.NfseCabecalho nfseCabecalho = new br.com.ctisistemas.nfse.modelo.NfseCabecalho();
		br.com.ctisistemas.nfse.modelo.NfsePrestador nfsePrestador = new br.com.ctisistemas.nfse.modelo.NfsePrestador();
		br.com.ctisistemas.nfse.modelo.NfseTomador nfseTomador = new br.com.ctisistemas.nfse.modelo.NfseTomador();
		br.com.ctisistemas.nfse.modelo.NfseServicos nfseServico = new br.com.ctisistemas.nfse.modelo.NfseServicos();

		nfseCabecalho.setPrestador(nfsePrestador);
		nfseCabecalho.setTomador(nfseTomador);
		nfseCabecalho.setServicos(nfseServico);

		// Preencher nfse cabecalho - master
		nfseCabecalho.setChaveAcesso(rps.getChaveAcesso());
		nfseCabecalho.setAmbiente(rps.getAmbiente());
		nfseCabecalho.setNaturezaOperacao(rps.getNaturezaOperacao());
		nfseCabecalho.setTipoRps(rps.getTipoRps());
		nfseCabecalho.setNumeroRps(rps.getNumeroRps());
		nfseCabecalho.setSerieRps(rps.getSerieRps());
		nfseCabecalho.setStatusRps(rps.getStatusRps());
		nfseCabecalho.setOutrasInformacoes(rps.getOutrasInformacoes());
		nfseCabecalho.setCodigoObra(rps.getCodigoObra());
		nfseCabecalho.setCodigoArt(rps.getCodigoArt());
		nfseCabecalho.setDataEmissaoRps(rps.getDataEmissaoRps());
		nfseCabecalho.setBaseCalculo(rps.getBaseCalculo());
		nfseCabecalho.setAliquota(rps.getAliquota());
		nfseCabecalho.setValorIss(rps.getValorIss());
		nfseCabecalho.setValorLiquidoNfse(rps.getValorLiquidoNfse());
		nfseCabecalho.setSituacaoNfse(rps.getSituacaoNfse());
		nfseCabecalho.setCodigoVerificacao(rps.getCodigoVerificacao());
		nfseCabecalho.setNumeroNfse(rps.getNumeroNfse());
		nfseCabecalho.setDataEmissaoNfse(rps.getDataEmissaoNfse());
		nfseCabecalho.setNumeroProtocolo(rps.getNumeroProtocolo());
		// Only this mapper copies numeroProtocoloCancelamento.
		nfseCabecalho.setNumeroProtocoloCancelamento(rps.getNumeroProtocoloCancelamento());

		// Preencher Prestador
		nfsePrestador.setOptanteSimplesNacional(rps.getPrestador().getOptanteSimplesNacional());
		nfsePrestador.setIncentivoFiscal(rps.getPrestador().getIncentivoFiscal());
		nfsePrestador.setRegimeEspecialTributacao(rps.getPrestador().getRegimeEspecialTributacao());
		nfsePrestador.setCpfCnpj(rps.getPrestador().getCpfCnpj());
		nfsePrestador.setInscricaoMunicipal(rps.getPrestador().getInscricaoMunicipal());
		nfsePrestador.setInscricaoEstadual(rps.getPrestador().getInscricaoEstadual());
		nfsePrestador.setRazaoSocial(rps.getPrestador().getRazaoSocial());
		nfsePrestador.setNomeFantasia(rps.getPrestador().getNomeFantasia());
		nfsePrestador.setEndereco(rps.getPrestador().getEndereco());
		nfsePrestador.setComplementoEndereco(rps.getPrestador().getComplementoEndereco());
		nfsePrestador.setNumeroEndereco(rps.getPrestador().getNumeroEndereco());
		nfsePrestador.setBairro(rps.getPrestador().getBairro());
		nfsePrestador.setNomeMunicipio(rps.getPrestador().getNomeMunicipio());
		nfsePrestador.setCodigoMunicipioIbge(rps.getPrestador().getCodigoMunicipioIbge());
		nfsePrestador.setCodigoPais(rps.getPrestador().getCodigoPais());
		nfsePrestador.setUf(rps.getPrestador().getUf());
		nfsePrestador.setCep(rps.getPrestador().getCep());
		nfsePrestador.setTelefone(rps.getPrestador().getTelefone());
		nfsePrestador.setEmail(rps.getPrestador().getEmail());
		// crt is passed as text, as in montarModeloDps.
		nfsePrestador.setCrt(String.valueOf(rps.getPrestador().getCrt()));

		// Preencher Tomador
		nfseTomador.setCpfCnpj(rps.getTomador().getCpfCnpj());
		nfseTomador.setInscricaoMunicipal(rps.getTomador().getInscricaoMunicipal());
		nfseTomador.setInscricaoEstadual(rps.getTomador().getInscricaoEstadual());
		nfseTomador.setRazaoSocial(rps.getTomador().getRazaoSocial());
		nfseTomador.setNomeFantasia(rps.getTomador().getNomeFantasia());
		nfseTomador.setEndereco(rps.getTomador().getEndereco());
		nfseTomador.setComplemento(rps.getTomador().getComplemento());
		nfseTomador.setNumeroEndereco(rps.getTomador().getNumeroEndereco());
		nfseTomador.setBairro(rps.getTomador().getBairro());
		nfseTomador.setNomeMunicipio(rps.getTomador().getNomeMunicipio());
		nfseTomador.setCodigoMunicipioIbge(rps.getTomador().getCodigoMunicipioIbge());
		nfseTomador.setUf(rps.getTomador().getUf());
		nfseTomador.setCep(rps.getTomador().getCep());
		nfseTomador.setTelefone(rps.getTomador().getTelefone());
		nfseTomador.setEmail(rps.getTomador().getEmail());
		
		// Preencher Servico
		nfseServico.setCodigo(rps.getServicos().getCodigo());
		nfseServico.setItemLc(rps.getServicos().getItemLc());
		nfseServico.setCnae(rps.getServicos().getCnae());
		nfseServico.setCodigoTributacaoMunicipio(rps.getServicos().getCodigoTributacaoMunicipio());
		// codigoNbs is copied here, as in montarModeloNfse.
		nfseServico.setCodigoNbs(rps.getServicos().getCodigoNbs());
		nfseServico.setNbsNacional(rps.getServicos().getNbsNacional());
		nfseServico.setBaseCalculo(rps.getServicos().getBaseCalculo());
		nfseServico.setDiscriminacao(rps.getServicos().getDiscriminacao());
		nfseServico.setCodigoMunicipioIbge(rps.getServicos().getCodigoMunicipioIbge());
		nfseServico.setExigibilidadeIss(rps.getServicos().getExigibilidadeIss());
		nfseServico.setCodigoMunicipioIncidencia(rps.getServicos().getCodigoMunicipioIncidencia());
		nfseServico.setNomeMunicipioIncidencia(rps.getServicos().getNomeMunicipioIncidencia());
		nfseServico.setUfMunicipioIncidencia(municipioIncidencia.getEstados().getSigla());
		nfseServico.setValorServicos(rps.getServicos().getValorServicos());
		nfseServico.setValorDeducoes(rps.getServicos().getValorDeducoes());
		nfseServico.setValorPis(rps.getServicos().getValorPis());
		nfseServico.setValorCofins(rps.getServicos().getValorCofins());
		nfseServico.setValorInss(rps.getServicos().getValorInss());
		nfseServico.setValorIr(rps.getServicos().getValorIr());
		nfseServico.setValorCsll(rps.getServicos().getValorCsll());
		nfseServico.setValorOutrasRetencoes(rps.getServicos().getValorOutrasRetencoes());
		nfseServico.setValorTotalTributos(rps.getServicos().getValorTotalTributos());
		nfseServico.setValorIssRetido(rps.getServicos().getValorIssRetido());
		nfseServico.setAliquota(rps.getServicos().getAliquota());
		nfseServico.setValorIss(rps.getServicos().getValorIss());
		nfseServico.setValorLiquidoNfse(rps.getServicos().getValorLiquidoNfse());
		nfseServico.setDescontoCondicionado(rps.getServicos().getDescontoCondicionado());
		nfseServico.setDescontoIncondicionado(rps.getServicos().getDescontoIncondicionado());
		nfseServico.setIssRetido(rps.getServicos().getIssRetido());
		nfseServico.setResponsavelRetencao(rps.getServicos().getResponsavelRetencao());
		nfseServico.setPercentualIr(rps.getServicos().getPercentualIr());
		nfseServico.setPercentualCsll(rps.getServicos().getPercentualCsll());
		nfseServico.setPercentualInss(rps.getServicos().getPercentualInss());
		nfseServico.setPercentualCofins(rps.getServicos().getPercentualCofins());
		nfseServico.setPercentualPis(rps.getServicos().getPercentualPis());

		// Retornar objeto preenchido
		return nfseCabecalho;
	}

	/**
	 * Returns a PDF for the note, or null. For situacaoNfse 8 it shows the warning and builds the
	 * PDF through Servico.danfsePdf only if the user answers yes; answering no returns null. For
	 * any other situation it looks for an existing PDF under the older file name and then under
	 * the key-based name. It calls gerarPdfDanfse only when the chosen file is missing or empty.
	 * Any exception returns null.
	 */
	public File visualizarDanfse(NfseCabecalho nfse) {

		try {

			// Variaveis
			File danfse = null;

			// Situacao 8: recibo ainda nao convertido em NFS-e
			if (nfse.getSituacaoNfse() == 8) {
				// Mostrar Aviso
				String msgRps = "Este recibo não é um documento fiscal e deverá obrigatoriamente ser convertido em NFS-e em 10 dias.";
				msgRps += "\n";
				msgRps += "Não podendo ultrapassar o dia 5 do mês subseqüente ao da prestação de serviços.";

				// Gerar o pdf apenas se o usuario pressionar sim
				if (JOptionPane.showConfirmDialog(null, msgRps, "Aviso do Sistema",
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

					// Carregar tela
					NfseSituacao janelaSituacao = new NfseSituacao(null, true, 0, "", nfse.getCodigo());
					// The NfseSituacao object created above supplies the service configuration
					// passed to danfsePdf.
					br.com.ctisistemas.nfse.modelo.NfseCabecalho nfseModelo = this.montarModeloNfse(nfse);

					// Imprimir danfse
					danfse = Servico.danfsePdf(janelaSituacao.getConfigServicoNfse(), nfseModelo);
				}
			} else {
				// Variaveis
				DecimalFormat formatoNumero = new DecimalFormat("000000");
				// The older name joins inscricaoMunicipal, a fixed text and the NFS-e number
				// padded to 6 digits. Number 57 gives 000057; a 7-digit number is printed in full.
				String caminhoArquivoAntigo = "";

				// gerar o caminho do arquivo antigo
				try {
					caminhoArquivoAntigo = Config.DIRETORIO_NFSE_XML
							+ nfse.getPrestador().getInscricaoMunicipal()
							+ "_NotaFiscaldeServicoEletronicaNFSe_"
							+ formatoNumero.format(Integer.parseInt(nfse.getNumeroNfse()))
							+ ".pdf";
				} catch (Exception e) {
					// A null or non-numeric numeroNfse leaves the path empty; new
					// File("").exists() is false, so the key-based name is used.
					caminhoArquivoAntigo = "";
				}

				// Verificar se o danfse existe no novo ou no antigo caminho
				if (new File(caminhoArquivoAntigo).exists()) {
					danfse = new File(caminhoArquivoAntigo);
				} else {
					// This is the name gerarPdfDanfse writes, so a PDF generated once is found
					// here on later calls.
					danfse = new File(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.pdf");
				}

				// Caso nao exista ou esteja vazio, gerar o pdf
				if (!danfse.exists() || danfse.length() == 0) {
					// A zero-length file is treated as missing and regenerated rather than
					// returned.
					danfse = this.gerarPdfDanfse(nfse);
				}
			}

			// Retornar Danfse Gerado
			return danfse;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Renders the DANFSE through the ACBrNfseUtil singleton. It writes the NFS-e and DANFSe
	 * session settings, loads the note's stored XML (the access key plus -nfse.xml) and prints a
	 * PDF named by the access key plus -nfse.pdf in the same directory, which is the name
	 * visualizarDanfse looks for. Nothing here is caught, so any failure while reading or printing
	 * reaches the caller. The returned File is built from the path without checking that it
	 * exists.
	 */
	public File gerarPdfDanfse(NfseCabecalho nfse) throws Exception {

		// Carregar configuracao da NFS-e
		NfseConfiguracao config = new OpcoesControle().dadosOpcoesNfse();

		// Variaveis
		ACBrNfseUtil acbrNfse = ACBrNfseUtil.getInstance();

		// Configurando o Layout da NFS-e
		int layoutNFSe = 0;

		// Provedor 110 usa o layout 2
		if (nfse.getProvedorServico() == 110) {
			layoutNFSe = 2;
		}

		// Configurando o Layout da NFS-e
		acbrNfse.configGravarValor(ACBrSessao.NFSe, "LayoutNFSe", layoutNFSe);

		// Configurando o IBGE do municipio
		acbrNfse.configGravarValor(ACBrSessao.NFSe, "CodigoMunicipio", nfse.getPrestador().getCodigoMunicipioIbge());

		// Configurando separador de linhas
		acbrNfse.configGravarValor(ACBrSessao.NFSe, "QuebradeLinha", "|");

		// Configurando Producao / Homologacao
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "Producao", nfse.getAmbiente() == 1 ? 1 : 0);

		// Informando o caminho e o nome do PDF
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "PathPDF", Config.DIRETORIO_NFSE_XML);
		// PathPDF and NomeDocumento together set the output file; they must match the path
		// returned at the end and the key-based name checked in visualizarDanfse.
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "NomeDocumento", nfse.getChaveAcesso() + "-nfse.pdf");

		// Configurando se exibe caixa de config de impressao, preview e status
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "MostraSetup", 0);
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "MostraPreview", 0);
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "MostraStatus", 0);

		// Configurando as dimensoes da margem do relatorio
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "MargemInferior", 4);
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "MargemSuperior", 4);
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "MargemEsquerda", 4);
		acbrNfse.configGravarValor(ACBrSessao.DANFSe, "MargemDireita", 4);

		// Configurar as variaveis do caminho das imagens da danfse
		if (new File(Config.DIRETORIO_IMAGENS + config.getLogotipoPrefeitura()).exists()) {
			// Each logo setting is written only when its image file exists; when the file is
			// missing, this call does not write that key.
			acbrNfse.configGravarValor(ACBrSessao.DANFSe, "PathLogo", Config.DIRETORIO_IMAGENS + config.getLogotipoPrefeitura());
		}

		// The prestador logo comes from the logged-in company in SessaoUsuario, not from the
		// note's prestador.
		if (new File(Config.DIRETORIO_IMAGENS + SessaoUsuario.empresa.getImagemLogotipo()).exists()) {
			acbrNfse.configGravarValor(ACBrSessao.DANFSe, "Prestador.Logo", Config.DIRETORIO_IMAGENS + SessaoUsuario.empresa.getImagemLogotipo());
		}

		// Logo padrao
		if (new File(Config.DIRETORIO_IMAGENS + "LogoNFSe.jpg").exists()) {
			acbrNfse.configGravarValor(ACBrSessao.DANFSe, "LogoNFSe", Config.DIRETORIO_IMAGENS + "LogoNFSe.jpg");
		}

		// Variavel de cancelada
		if (nfse.getSituacaoNfse() == 6) {
			// Situation 6 marks the DANFSE as cancelled. Cancelada is written in both branches, so
			// every call sets it explicitly.
			acbrNfse.configGravarValor(ACBrSessao.DANFSe, "Cancelada", "1");
		} else {
			acbrNfse.configGravarValor(ACBrSessao.DANFSe, "Cancelada", "0");
		}

		// Carregar xml da nfse trocando o marcador [br] pelo separador de linhas
		String xml = Biblioteca.lerArquivo(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.xml");
		// [br] markers in the stored XML become "|", the same character written as QuebradeLinha
		// above. The regex escapes the brackets and the replacement escapes the pipe.
		xml = xml.replaceAll("\\[br\\]", "\\|");
		
		// Gerar nota
		acbrNfse.limparLista();
		acbrNfse.carregarXml(xml);
		acbrNfse.imprimirPDF();

		// Retornar o Pdf
		return new File(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.pdf");
	}

	/**
	 * Picks a host and passes it to GerarCacerts.gerarCacerts. It uses the configured
	 * wsGerarNfseEnvio when non-empty, otherwise one of two national service hosts for
	 * ambienteWebservice 1 or 2; any other ambiente leaves the host empty. verificarServicoNfse
	 * calls this when the service query does not report success.
	 */
	public void gerarCacertNfse() throws Exception {
		// Carregar configuracao
		NfseConfiguracao nfseConfig = new OpcoesControle().dadosOpcoesNfse();

		// Variaveis
		String url = "";

		// Montando Url
		if (nfseConfig.getWsGerarNfseEnvio() != null && !nfseConfig.getWsGerarNfseEnvio().equals("")) {
			url = nfseConfig.getWsGerarNfseEnvio();
		} else {
			// This host selection is repeated in verificarServicoNfse, and the two must stay in
			// step.
			if (nfseConfig.getAmbienteWebservice() == 1) {
				// Padrao Nacional
				url = "sefin.nfse.gov.br";
			} else if (nfseConfig.getAmbienteWebservice() == 2) {
				// Padrao Nacional
				url = "sefin.producaorestrita.nfse.gov.br";
			}
		}

		// Gerar cacert automaticamente
		GerarCacerts.gerarCacerts(url);
	}
	
	/**
	 * Static health check that runs only when the session certificate is both loaded and valid. It
	 * starts the certificate and builds the service config from NfeControle, with the application
	 * version and the NFS-e ambiente. It resolves the host by the same rule as gerarCacertNfse
	 * and, if port 443 answers, sends a DPS query. When the answer is not flagged as sent, it
	 * waits one second and regenerates the certificate store; otherwise it prints the host as
	 * online. Every exception is printed and swallowed.
	 */
	public static void verificarServicoNfse() {

		try {
			// Verificar se o certificado esta carregado e valido
			if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE && SessaoUsuario.certificado.getValido() == Boolean.TRUE) {

				// Carregar configuracao
				NfseConfiguracao nfseConfig = new OpcoesControle().dadosOpcoesNfse();

				// Iniciar Certificado Digital
				CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);

				// Carregar servico
				br.com.ctisistemas.dfe.util.Config configServicoNfe = new NfeControle().getConfigServicoNfe();

				// Informar versao do Aplicativo
				configServicoNfe.setVersaoAplicativo(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA);

				// Definir ambiente
				configServicoNfe.setAmbiente(nfseConfig.getAmbienteWebservice());

				// Variaveis
				String url = "";

				// Montando Url
				if (nfseConfig.getWsGerarNfseEnvio() != null && !nfseConfig.getWsGerarNfseEnvio().equals("")) {
					url = nfseConfig.getWsGerarNfseEnvio();
				} else {
					if (nfseConfig.getAmbienteWebservice() == 1) {
						// Padrao Nacional
						url = "sefin.nfse.gov.br";
					} else if (nfseConfig.getAmbienteWebservice() == 2) {
						// Padrao Nacional
						url = "sefin.producaorestrita.nfse.gov.br";
					}
				}
				
				// Verificar se o serviço esta disponível
				if (Biblioteca.hostDisponivel(url, 443)) {

					// Criar Objeto de Resposta
					RespostaSefaz respostaSefaz = new RespostaSefaz();
					// The query is sent with an empty DPS key; only the isEnviada flag of the
					// answer is read afterwards.
					respostaSefaz.setChDps("");

					// Consultar Dps
					try {
						// A failing query is ignored, and respostaSefaz then keeps the object
						// created above, whose isEnviada value decides the next step.
						respostaSefaz = Nfse1.consultarDpsPorChaveAcesso(configServicoNfe, respostaSefaz);
					} catch (Exception e) {}

					// Gerar CACERT do servico
					if (!respostaSefaz.isEnviada()) {
						// The pause precedes the regeneration. A new NfseControle is needed
						// because this method is static and has no instance to call
						// gerarCacertNfse on.
						Thread.sleep(1000);
						new NfseControle().gerarCacertNfse();
					} else {
						// Servico respondeu
						System.out.println(url + ": online!");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a signed NFS-e XML from a DPS XML and a service response. The DPS supplies the
	 * application version, ambiente, prestador identifiers, service value and rate. The response
	 * supplies the NFS-e key, number, processing time and the stored note model, and the city and
	 * NBS tables supply descriptions. The DPS is parsed a second time and embedded whole. The
	 * result is signed with the certificate from config over the infNFSe element referenced by its
	 * Id, and any failure returns null.
	 */
	public String gerarXmlNfseBethaNacional(br.com.ctisistemas.nfse.util.Config config, br.com.ctisistemas.nfse.modelo.RespostaSefaz rs, String xmlDps) {
		
		try {
			
			// Converter xml da DPS em objeto
			TCDPS dps = (TCDPS) Nfse1Util.xmlEmObjeto(xmlDps, TCDPS.class);
			CidadesControle cidadeControle = new CidadesControle();
			
			// Carregar Complemento Nota fiscal
			br.com.ctisistemas.nfse.modelo.NfseCabecalho nfseCabecalho = rs.getNfseCabecalho();
			
			// Carregar nbs da tabela
			NbsNacional nbsNacional = new NbsNacionalControle().dadosPorNbs(nfseCabecalho.getServicos().getNbsNacional());
			
			// Carregar Cidades
			Cidades xLocPrestacao = cidadeControle.dadosCidadeCodigoIbge(nfseCabecalho.getServicos().getCodigoMunicipioIncidencia());
			
			// Iniciar Variaveis e Objetos
			TCNFSe tcNfse = new TCNFSe();
			TCInfNFSe tcInfNFSe = new TCInfNFSe();
			tcNfse.setInfNFSe(tcInfNFSe);
			
			// Identificador da NFSe
			tcInfNFSe.setId("NFS" + rs.getChNfse());
			
			// Preencher Nfse	
			tcInfNFSe.setXLocEmi(nfseCabecalho.getPrestador().getNomeMunicipio());
			// The place of provision comes from the city table with accents removed; xLocEmi and
			// xLocIncid are taken as stored, without that treatment.
			tcInfNFSe.setXLocPrestacao(Biblioteca.removerAcentos(xLocPrestacao.getDescricao()));
			tcInfNFSe.setNNFSe(rs.getNumeroNfse());
			tcInfNFSe.setCLocIncid(String.valueOf(nfseCabecalho.getServicos().getCodigoMunicipioIncidencia()));
			tcInfNFSe.setXLocIncid(nfseCabecalho.getServicos().getNomeMunicipioIncidencia());
			// The national tax description is the NBS table entry for the service's nbsNacional,
			// with accents removed, and the municipal description repeats it.
			tcInfNFSe.setXTribNac(Biblioteca.removerAcentos(nbsNacional.getDescricao()));
			tcInfNFSe.setXTribMun(tcInfNFSe.getXTribNac());
			// verAplic and ambGer copy the DPS values, so the NFS-e header agrees with the DPS it
			// embeds.
			tcInfNFSe.setVerAplic(dps.getInfDPS().getVerAplic());
			tcInfNFSe.setAmbGer(String.valueOf(dps.getInfDPS().getTpAmb()));
			// tpEmis, procEmi and cStat take the same fixed values for every XML built here, and
			// nDFSe stays null.
			tcInfNFSe.setTpEmis("1");
			tcInfNFSe.setProcEmi("1");
			tcInfNFSe.setCStat("107");
			tcInfNFSe.setDhProc(rs.getDhProc());
			tcInfNFSe.setNDFSe(null);
			
			// Preencher Emitente
			TCEmitente tcEmitente = new TCEmitente();
			tcInfNFSe.setEmit(tcEmitente);
			
			// The emitter gets the DPS prestador's CNPJ when it is non-empty and otherwise its
			// CPF, so never both.
			if (dps.getInfDPS().getPrest().getCNPJ() != null && !dps.getInfDPS().getPrest().getCNPJ().equals("")) {
				tcEmitente.setCNPJ(dps.getInfDPS().getPrest().getCNPJ());
			} else {
				tcEmitente.setCPF(dps.getInfDPS().getPrest().getCPF());
			}
			
			// Names, phone, email and address come from the stored note, while IM is taken from
			// the DPS.
			tcEmitente.setXNome(nfseCabecalho.getPrestador().getRazaoSocial());
			tcEmitente.setXFant(nfseCabecalho.getPrestador().getNomeFantasia());
			tcEmitente.setFone(nfseCabecalho.getPrestador().getTelefone());
			tcEmitente.setEmail(nfseCabecalho.getPrestador().getEmail());
			tcEmitente.setIM(dps.getInfDPS().getPrest().getIM());
			
			TCEnderecoEmitente tcEnderecoEmitente = new TCEnderecoEmitente();
			tcEmitente.setEnderNac(tcEnderecoEmitente);
			
			tcEnderecoEmitente.setXLgr(nfseCabecalho.getPrestador().getEndereco());
			tcEnderecoEmitente.setNro(nfseCabecalho.getPrestador().getNumeroEndereco());
			tcEnderecoEmitente.setXBairro(nfseCabecalho.getPrestador().getBairro());
			tcEnderecoEmitente.setCMun(String.valueOf(nfseCabecalho.getPrestador().getCodigoMunicipioIbge()));
			tcEnderecoEmitente.setXCpl(nfseCabecalho.getPrestador().getComplementoEndereco());
			// The UF text is converted to the schema enum with TSUF.fromValue, so it must be one
			// of that enum's values.
			tcEnderecoEmitente.setUF(TSUF.fromValue(nfseCabecalho.getPrestador().getUf()));
			tcEnderecoEmitente.setCEP(nfseCabecalho.getPrestador().getCep());
			
			// Valores da Nota Fiscal de Servico
			TCValoresNFSe tcValoresNFSe = new TCValoresNFSe();
			tcInfNFSe.setValores(tcValoresNFSe);
			
			// Preparar campos para gerar Xml
			BigDecimal vLiq = nfseCabecalho.getServicos().getValorLiquidoNfse().setScale(2, RoundingMode.HALF_DOWN);
			// Retained ISS and ISS are kept only when positive and are otherwise left null. The
			// kept amounts and the net value are rounded to cents with HALF_DOWN, so 10.125
			// becomes 10.12 and 10.126 becomes 10.13. A valorIss of 0.00 leaves vISSQN null, and
			// 20.00 is written as "20.00".
			BigDecimal vTotalRet = (nfseCabecalho.getServicos().getValorIssRetido() != null && nfseCabecalho.getServicos().getValorIssRetido().compareTo(BigDecimal.ZERO) > 0) ? nfseCabecalho.getServicos().getValorIssRetido().setScale(2, RoundingMode.HALF_DOWN) : null;
			BigDecimal vISSQN = (nfseCabecalho.getServicos().getValorIss() != null && nfseCabecalho.getServicos().getValorIss().compareTo(BigDecimal.ZERO) > 0) ? nfseCabecalho.getServicos().getValorIss().setScale(2, RoundingMode.HALF_DOWN) : null;
			
			// Preencher dados dos valores da Nota Fiscal
			tcValoresNFSe.setVCalcDR(null);
			tcValoresNFSe.setTpBM(null);
			tcValoresNFSe.setVCalcBM(null);
			// The base and the applied rate are read from the DPS, not from the stored note.
			tcValoresNFSe.setVBC(String.valueOf(dps.getInfDPS().getValores().getVServPrest().getVServ()));
			tcValoresNFSe.setPAliqAplic(String.valueOf(dps.getInfDPS().getValores().getTrib().getTribMun().getPAliq()));
			tcValoresNFSe.setVISSQN(vISSQN != null ? String.valueOf(vISSQN) : null);
			tcValoresNFSe.setVTotalRet(vTotalRet != null ? String.valueOf(vTotalRet) : null);
			tcValoresNFSe.setVLiq(String.valueOf(vLiq));
			
			// Definir DPS
			TCDPS dpsN = (TCDPS) Nfse1Util.xmlEmObjeto(xmlDps, TCDPS.class);
			// The second parse gives the NFS-e its own DPS object, separate from the dps instance
			// read for the values above.
			tcInfNFSe.setDPS(dpsN);
		
			// Gerar Xml da NFSe
			String xml = Nfse1Util.objetoEmXml(tcNfse);
			
			// Assinar nota
			xml = br.com.ctisistemas.nfse.util.Biblioteca.assinaXML(xml, config.getCertificadoAlias(), config.getCertificado(),
					config.getCertificadoSenha(), "#" + tcInfNFSe.getId(), "NFSe", "infNFSe", "Id");
			
			// Retornar o Xml assinado
			return xml;
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
