package controle;
import br.com.ctisistemas.dfe.nfe4.ConsultaProtocolo;
import br.com.ctisistemas.dfe.nfe4.DanfePdf;
import br.com.ctisistemas.dfe.nfe4.GerarXmlEnvio;
import br.com.ctisistemas.dfe.nfe4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNfeProc;
import br.com.ctisistemas.dfe.util.NfeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.DominioIntegracaoLog;
import modelo.Empresa;
import modelo.NfeCabecalho;
import modelo.NfeConfiguracao;
import modelo.NfeNumero;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

@SuppressWarnings("unchecked")
public class NfeControle extends ControleGenerico {
	
	/**
	 * Inserir ou Editar NF-e
	 */
	public boolean Salvar(NfeCabecalho vo) {
		try {
			// A null codigo means a new note, which goes through full emission in Inserir.
			if (vo.getCodigo() == null) {
				Inserir(vo);
			} else {
				Editar(vo);
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * Sincroniza NF-es
	 * emitidas do
	 * ERP para o
	 * App
	 */
	public List<NfeCabecalho> SincronizarAppNfeEmitida() {
		// Stays null when the query fails.
		List<NfeCabecalho> retorno = null;
		try {
			this.abreConexao();
			String sql =
				"FROM NfeCabecalho "
				+ "WHERE codigoModelo = '55' "
				+ "AND (sincApp = '0' OR sincApp IS NULL) "
				+ "AND (statusNota = '5' OR statusNota = '6' OR statusNota = '7' OR statusNota = '8') "
				+ "AND (importado = '0' OR importado IS NULL) "
				+ "ORDER BY codigo ASC";
			TypedQuery<NfeCabecalho> query = this.em.createQuery(sql, NfeCabecalho.class);
			// Returns at most ten rows, oldest codigo first. A row stays eligible until sincApp is
			// set to a value other than 0.
			query.setFirstResult(0);
			query.setMaxResults(10);
			retorno = query.getResultList();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	public int AtualizarSincNfeEmitida(int codigo, int sinc) {
		int retorno = 0;
		try {
			this.abreConexao();
			String sql =
				"UPDATE NfeCabecalho SET sincApp = :sinc "
				+ "WHERE codigo = :codigo";
			Query query = em.createQuery(sql);
			query.setParameter("codigo", codigo);
			query.setParameter("sinc", sinc);
			// The result is the number of rows changed: 0 when no note has that codigo or the
			// update fails.
			retorno = query.executeUpdate();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}
	/**
	 * Sincroniza NF-es
	 * emitidas do
	 * ERP para a
	 * integração Domínio
	 */
	public List<NfeCabecalho> SincronizarDominioNfeEmitida() {
		List<NfeCabecalho> retorno = null;
		try {
			this.abreConexao();
			String sql =
				"FROM NfeCabecalho "
				+ "WHERE codigoModelo = '55' "
				+ "AND sincDominio = '0' "
				+ "AND (statusNota = '5' OR statusNota = '6') "
				+ "AND (importado = '0' OR importado IS NULL) "
				+ "ORDER BY codigo ASC";
			TypedQuery<NfeCabecalho> query = this.em.createQuery(sql, NfeCabecalho.class);
			query.setFirstResult(0);
			query.setMaxResults(100);
			retorno = query.getResultList();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	public int AtualizarDominioNfeEmitida(DominioIntegracaoLog log) {
		int retorno = 0;
		try {
			this.abreConexao();
			String sql =
				"UPDATE NfeCabecalho SET sincDominio = :sinc "
				+ "WHERE codigo = :codigo";
			Query query = em.createQuery(sql);
			query.setParameter("codigo", log.getCodigoDocumento());
			query.setParameter("sinc", log.getEnviado());
			retorno = query.executeUpdate();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	/**
	 * Emitir NFe
	 */
	public boolean Inserir(NfeCabecalho nfeCabecalho) {
		try {
			this.abreConexao();
			Empresa empresa              = SessaoUsuario.empresa;
			Date    dataAtual            = new Date();
			nfeCabecalho.setUfEmitente(empresa.getCidades().getEstados().getCodigoIbge());
			nfeCabecalho.setDataHoraEmissao(dataAtual);
			nfeCabecalho.setDataHoraEntradaSaida(dataAtual);
			nfeCabecalho.setCodigoMunicipio(empresa.getCidades().getCodigoIbge());
			// Order matters: the number, series and numeric code must exist before the access key
			// is built, and the emission date set above supplies the key's year and month.
			nfeCabecalho = this.numeroNfe(nfeCabecalho, empresa);
			nfeCabecalho = this.gerarChaveAcesso(nfeCabecalho, empresa);
			nfeCabecalho = this.configuraNfe(nfeCabecalho);
			nfeCabecalho.getDestinatario().setCodigoPais(1058);
			nfeCabecalho.getDestinatario().setNomePais("Brazil");
			nfeCabecalho.setSincApp(0);
			// Zero makes the new note eligible for both sync queries once its status qualifies.
			nfeCabecalho.setSincDominio(0);
			this.em.persist(nfeCabecalho);
			this.em.flush();
			this.fechaConexao();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Retorna o número da Nota do banco
	 * e Somado 1 número
	 */
	public NfeCabecalho numeroNfe(NfeCabecalho nfeCabecalho, Empresa empresa) throws Exception {
		DecimalFormat formatoNumero = new DecimalFormat("000000000");
		NfeNumero numero = null;
		try {
			String sql = "FROM NfeNumero WHERE codigoModelo = :codigoModelo";
			Query query = this.em.createQuery(sql);
			query.setParameter("codigoModelo", nfeCabecalho.getCodigoModelo());
			numero = (NfeNumero) query.getSingleResult();
		} catch (Exception e) {
		}
		if (numero != null) {
			// Reserves the next number by incrementing the stored counter. The merge only persists
			// through the connection Inserir opened, so this must run inside that call.
			numero.setNumero(numero.getNumero() + 1);
			this.em.merge(numero);
		}
		// Pads the number to nine digits, so 42 becomes "000000042"; the access key below embeds
		// this padded form.
		nfeCabecalho.setNumero(formatoNumero.format(numero.getNumero()));
		nfeCabecalho.setSerie(numero.getSerie());
		nfeCabecalho.setCodigoNumerico(Biblioteca.gerarCodigoNumericoDfe());
		return nfeCabecalho;
	}
	
	/**
	 * GerarChave Acesso Nfe(Formato Padrao).
	 */
	private NfeCabecalho gerarChaveAcesso(NfeCabecalho nfeCabecalho, Empresa empresa) throws Exception {
		SimpleDateFormat formatoAno = new SimpleDateFormat("yy");
		SimpleDateFormat formatoMes = new SimpleDateFormat("MM");
		// The key is a fixed-order concatenation: state code, two-digit year and month of emission
		// (March gives "03"), CNPJ digits only, model, series, number, emission type and numeric
		// code.
		nfeCabecalho.setChaveAcesso(""
				+ empresa.getCidades().getEstados().getCodigoIbge()
				+ formatoAno.format(nfeCabecalho.getDataHoraEmissao())
				+ formatoMes.format(nfeCabecalho.getDataHoraEmissao())
				+ Biblioteca.somenteNumeros(empresa.getCnpj())
				+ nfeCabecalho.getCodigoModelo()
				+ nfeCabecalho.getSerie()
				+ nfeCabecalho.getNumero()
				+ nfeCabecalho.getTipoEmissao()
				+ nfeCabecalho.getCodigoNumerico());
		// The check digit is kept separately from the key, and file names later join the two.
		nfeCabecalho.setDigitoChaveAcesso(Biblioteca.modulo11(nfeCabecalho.getChaveAcesso()).toString());
		return nfeCabecalho;
	}
	
	/**
	 * Configuração NFe
	 */
	public NfeConfiguracao nfeConfiguracao() throws Exception {
		NfeConfiguracao configuracao = null;
		try {
			this.abreConexao();
			configuracao = this.em.find(NfeConfiguracao.class, 1);
			this.fechaConexao();
			return configuracao;
		} catch (Exception e) {
			// Any failure surfaces as one generic message.
			throw new Exception("Erro ao carregar configurações das NF-e!");
		}
	}
	
	/**
	 * Configura NFe
	 */
	private NfeCabecalho configuraNfe(NfeCabecalho nfeCabecalho) throws Exception {
		NfeConfiguracao configuracao = null;
		try {
			// Uses the connection already opened by Inserir and reads the configuration row with
			// key 1.
			configuracao = this.em.find(NfeConfiguracao.class, 1);
		} catch (Exception e) {
			
		}
		nfeCabecalho.setAmbiente(configuracao.getWebserviceAmbiente());
		nfeCabecalho.setProcessoEmissao(configuracao.getProcessoEmissao());
		nfeCabecalho.setVersaoProcessoEmissao(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA);
		return nfeCabecalho;
	}
	
	/**
	 * Salva Xml e Pdf Nfe autorizar
	 * na pasta Arquivos XMl
	 */
	public void salvaArquivos(NfeCabecalho nfeCabecalho, String xml) {
		// Both files share the base name key plus check digit, e.g. "<key><digit>-nfeproc.xml" and
		// "<key><digit>.pdf".
		String caminhoArquivo = Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso();
		/* Salva o xml */
		try {
			OutputStream outXml = new FileOutputStream(new File(caminhoArquivo + "-nfeproc.xml"));
			outXml.write(xml.getBytes());
			outXml.close();
		} catch (Exception e) {
		}
		/* Salva o pdf */
		try {
			String urlImgPrestador = Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
			TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(xml, TNfeProc.class);
			File file = new DanfePdf().gerar(nfeProc, urlImgPrestador);
			Path origem = Paths.get(file.getAbsolutePath());
			Path destino = Paths.get(caminhoArquivo + ".pdf");
			Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Visualizar Danfe
	 */
	public File visualizarDanfe(NfeCabecalho nfeCabecalho) throws Exception {
		try {
			String urlPdf = Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + ".pdf";
			String urlImgPrestador = Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
			// A previously saved PDF is returned without regenerating it.
			if (new File(urlPdf).exists())
				return new File(urlPdf);	
			// Status 0 builds the XML from the entity in memory; its DANFE is returned but not
			// saved.
			if (nfeCabecalho.getStatusNota() == 0) {
				br.com.ctisistemas.dfe.util.Config configServicoNfe = this.getConfigServicoNfe();
				RespostaSefaz respostaSefaz    = new RespostaSefaz();
				GerarXmlEnvio gerarXmlEnvio = new GerarXmlEnvio();
				respostaSefaz.setEnviNFe(gerarXmlEnvio.gerarXmlNfe(configServicoNfe, montarModeloNfe(nfeCabecalho)));
				String xml = ConsultaProtocolo.montaNfeProc(respostaSefaz, "4.00");
				TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(xml, TNfeProc.class);
				return new DanfePdf().gerar(nfeProc, urlImgPrestador);
			} else {
				String urlXml = Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso();
				String arquivo = Biblioteca.lerArquivo(urlXml + "-nfeproc.xml");
				TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(arquivo, TNfeProc.class);
				File file = new DanfePdf().gerar(nfeProc, urlImgPrestador);
				Path origem = Paths.get(file.getAbsolutePath());
				Path destino = Paths.get(urlXml + ".pdf");
				// Caches the PDF under the note's base name, overwriting any earlier copy; the
				// generated file itself is what gets returned.
				Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
				return file;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
