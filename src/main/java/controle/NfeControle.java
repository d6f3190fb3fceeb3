/*
 * Manages NF-e header entities (NfeCabecalho) through the inherited em EntityManager, which most
 * methods bracket with abreConexao and fechaConexao. Emission runs Salvar → Inserir, which calls
 * numeroNfe, gerarChaveAcesso and configuraNfe on the still-open connection, while Editar only
 * rebuilds the key. Stored notes are listed by carregarDados and carregarDadosContador and handed
 * out in batches by the two Sincronizar queries, whose sincApp and sincDominio flags Inserir,
 * Editar, atualizaStatusNfe and clonarNfe reset to 0. They are also turned into XML and PDF files
 * named by access key plus check digit. clonarNfe and montarModeloNfeImportar build new entities
 * from a stored note or from the DF-e library's model, the copiarModelo overloads turn entities
 * back into that model for XML generation, and getConfigServicoNfe supplies the library's
 * web-service settings from the user session.
 */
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
import java.nio.charset.StandardCharsets;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import javax.swing.JOptionPane;
import modelo.NfeDestinatario;
import modelo.NfeDetalheImpostoIbsCbs;
import modelo.NfeDetalheImpostoIs;
import modelo.NfeDetalheVO;
import br.com.ctisistemas.dfe.util.GerarCacerts;
import br.com.ctisistemas.dfe.util.NfeUrlWebService;
import modelo.NfeCteReferenciado;
import modelo.NfeCupomFiscalReferenciado;
import modelo.NfeDetalheRastro;
import modelo.NfeDuplicata;
import modelo.NfeEmitente;
import modelo.NfeFatura;
import modelo.NfeFormaPagamento;
import modelo.NfeLocalEntrega;
import modelo.NfeLocalRetirada;
import modelo.NfeNfReferenciada;
import modelo.NfeProdRuralReferenciada;
import modelo.NfeReferenciada;
import modelo.NfeTransporte;
import modelo.NfeTransporteReboque;
import modelo.NfeTransporteVolume;
import modelo.NfeTransporteVolumeLacre;
import modelo.OpcoesSistema;
import br.com.ctisistemas.dfe.Nfe4;
import br.com.ctisistemas.dfe.util.CertificadoConfig;

/**
 * Unchecked warnings are silenced for the whole class because it builds raw ArrayLists, reads a
 * raw Map of filters and casts untyped query results to entities; a wrong element type would only
 * surface at runtime, at the point where the value is used.
 */
@SuppressWarnings("unchecked")
public class NfeControle extends ControleGenerico {
	
	/**
	 * Inserir ou Editar NF-e
	 */
	public boolean Salvar(NfeCabecalho vo) {
		try {
			// A null codigo means the entity has never been stored, so it takes the Inserir path,
			// which draws a new number, builds the access key and stamps the environment settings.
			// Any other codigo goes to Editar, which keeps number and series and only rebuilds the
			// key and resets the sync flags.
			if (vo.getCodigo() == null) {
				return Inserir(vo);
			} else {
				return Editar(vo);
			}
		} catch (Exception e) {
		}
		// Inserir and Editar each catch their own exceptions and return false, so false here means
		// the save did not complete, whichever path ran.
		return false;
	}
	
	/**
	 * Sincroniza NF-es
	 * emitidas do
	 * ERP para o
	 * App
	 */
	public List<NfeCabecalho> SincronizarAppNfeEmitida() {
		// Stays null if the connection or the query throws, so a caller can tell an error (null)
		// apart from nothing pending (an empty list).
		List<NfeCabecalho> retorno = null;
		try {
			this.abreConexao();
			// Pending for the app means model 55, sincApp 0 or null, status 5, 6, 7 or 8, and not
			// imported. Sorting by codigo returns the lowest codes first, so repeated calls work
			// through the pending notes in key order.
			String sql =
				"FROM NfeCabecalho "
				+ "WHERE codigoModelo = '55' "
				+ "AND (sincApp = '0' OR sincApp IS NULL) "
				+ "AND (statusNota = '5' OR statusNota = '6' OR statusNota = '7' OR statusNota = '8') "
				+ "AND (importado = '0' OR importado IS NULL) "
				+ "ORDER BY codigo ASC";
			// The typed query maps each row straight to an NfeCabecalho entity, so the whole
			// header comes back rather than a projection.
			TypedQuery<NfeCabecalho> query = this.em.createQuery(sql, NfeCabecalho.class);
			// The batch is capped at 10 rows starting at the first match. Because the query marks
			// nothing, the same notes come back on every call until AtualizarSincNfeEmitida sets
			// their sincApp to something other than 0.
			query.setFirstResult(0);
			query.setMaxResults(10);
			retorno = query.getResultList();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	/**
	 * Writes the given sinc value into one note's sincApp and returns the number of rows changed:
	 * 1 for an existing codigo, 0 for an unknown one or when anything throws. Any nonzero value
	 * takes the note out of SincronizarAppNfeEmitida's selection, and 0 puts it back.
	 */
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
			// A JPQL bulk update goes straight to the database, so an NfeCabecalho instance loaded
			// earlier in the same EntityManager keeps its old sincApp value in memory.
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
		// Follows the same null-versus-empty contract as the app query: null signals a failure,
		// and an empty list means nothing is pending.
		List<NfeCabecalho> retorno = null;
		try {
			this.abreConexao();
			// This is stricter than the app feed. sincDominio must be exactly 0, so a note whose
			// flag is null is never selected, and only statuses 5 and 6 qualify. Inserir, Editar,
			// atualizaStatusNfe and clonarNfe write 0 explicitly, so the notes they touch enter
			// this list.
			String sql =
				"FROM NfeCabecalho "
				+ "WHERE codigoModelo = '55' "
				+ "AND sincDominio = '0' "
				+ "AND (statusNota = '5' OR statusNota = '6') "
				+ "AND (importado = '0' OR importado IS NULL) "
				+ "ORDER BY codigo ASC";
			TypedQuery<NfeCabecalho> query = this.em.createQuery(sql, NfeCabecalho.class);
			query.setFirstResult(0);
			// Up to 100 notes per call, lowest codigo first. They keep reappearing until
			// AtualizarDominioNfeEmitida stores a different sincDominio for each of them.
			query.setMaxResults(100);
			retorno = query.getResultList();
			this.fechaConexao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	/**
	 * Copies the outcome recorded in a DominioIntegracaoLog onto the note it refers to:
	 * getCodigoDocumento selects the NfeCabecalho by codigo and getEnviado becomes its
	 * sincDominio. Returns the rows changed, which is 0 when the code matches no note or the
	 * update throws. A null log also ends in 0 through the catch.
	 */
	public int AtualizarDominioNfeEmitida(DominioIntegracaoLog log) {
		int retorno = 0;
		try {
			this.abreConexao();
			String sql =
				"UPDATE NfeCabecalho SET sincDominio = :sinc "
				+ "WHERE codigo = :codigo";
			Query query = em.createQuery(sql);
			// The log's document code must be the NfeCabecalho codigo, the same value that
			// SincronizarDominioNfeEmitida returned for that note.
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
			// The connection opened here must stay open through numeroNfe, gerarChaveAcesso and
			// configuraNfe, which use this.em without opening one. It must also stay open through
			// the persist and flush that write everything those methods changed.
			this.abreConexao();
			// The issuer is the company held in the user session. Its state and city IBGE codes
			// fill ufEmitente and codigoMunicipio, and the state code later becomes the first
			// segment of the access key.
			Empresa empresa              = SessaoUsuario.empresa;
			// One Date serves both emission and entry/exit, so the two are identical. It has to be
			// set before gerarChaveAcesso, which reads the key's year and month from
			// dataHoraEmissao.
			Date    dataAtual            = new Date();
			nfeCabecalho.setUfEmitente(empresa.getCidades().getEstados().getCodigoIbge());
			nfeCabecalho.setDataHoraEmissao(dataAtual);
			nfeCabecalho.setDataHoraEntradaSaida(dataAtual);
			nfeCabecalho.setCodigoMunicipio(empresa.getCidades().getCodigoIbge());
			// numeroNfe must run before gerarChaveAcesso because it supplies the series, the
			// zero-padded number and codigoNumerico that the key concatenates; in the other order
			// the key would be built without them.
			nfeCabecalho = this.numeroNfe(nfeCabecalho, empresa);
			nfeCabecalho = this.gerarChaveAcesso(nfeCabecalho, empresa);
			// Ambiente, emission process and the system version string are stamped last; none of
			// them is a segment of the access key.
			nfeCabecalho = this.configuraNfe(nfeCabecalho);
			// The recipient's country is forced to code 1058, named "Brazil", on every insert,
			// overriding whatever the screen set. A null destinatario makes this line throw, and
			// Inserir then returns false.
			nfeCabecalho.getDestinatario().setCodigoPais(1058);
			nfeCabecalho.getDestinatario().setNomePais("Brazil");
			// Both sync flags start at 0, so the note becomes visible to SincronizarAppNfeEmitida
			// and SincronizarDominioNfeEmitida as soon as its status matches their filters.
			nfeCabecalho.setSincApp(0);
			nfeCabecalho.setSincDominio(0);
			// persist registers the header, and flush sends it to the database together with the
			// NfeNumero counter merged in numeroNfe, before the connection is closed. Any
			// exception up to this point skips the rest and yields false.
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
		// The note number is always nine digits with leading zeros: a counter of 123 becomes
		// "000000123", which matches the fixed-width number segment of the access key.
		DecimalFormat formatoNumero = new DecimalFormat("000000000");
		NfeNumero numero = null;
		try {
			// Runs on this.em without opening a connection, so the caller must already be inside
			// abreConexao. One NfeNumero row per model holds the last number used and its series.
			// getSingleResult throws when there is no such row or more than one, and the empty
			// catch then leaves numero null.
			String sql = "FROM NfeNumero WHERE codigoModelo = :codigoModelo";
			Query query = this.em.createQuery(sql);
			query.setParameter("codigoModelo", nfeCabecalho.getCodigoModelo());
			numero = (NfeNumero) query.getSingleResult();
		} catch (Exception e) {
		}
		if (numero != null) {
			// The counter is incremented before use and merged back. A stored 41 yields note 42,
			// and because the merge is written by the caller's flush, the next note of that model
			// gets 43.
			numero.setNumero(numero.getNumero() + 1);
			this.em.merge(numero);
		}
		nfeCabecalho.setNumero(formatoNumero.format(numero.getNumero()));
		// The series comes from the same counter row, so every note of a model carries the series
		// configured there.
		nfeCabecalho.setSerie(numero.getSerie());
		// Each call asks Biblioteca.gerarCodigoNumericoDfe for a codigoNumerico, which becomes the
		// last segment of the key before its check digit; Editar keeps the existing one.
		nfeCabecalho.setCodigoNumerico(Biblioteca.gerarCodigoNumericoDfe());
		return nfeCabecalho;
	}
	
	/**
	 * GerarChave Acesso Nfe(Formato Padrao).
	 */
	private NfeCabecalho gerarChaveAcesso(NfeCabecalho nfeCabecalho, Empresa empresa) throws Exception {
		// yy and MM turn the emission date into a two-digit year and a two-digit month. An
		// emission in November gives "11" for the month part, and both parts come from the same
		// Date.
		SimpleDateFormat formatoAno = new SimpleDateFormat("yy");
		SimpleDateFormat formatoMes = new SimpleDateFormat("MM");
		// Segments in order: state IBGE code, yy, MM, company CNPJ reduced to digits, model,
		// series, nine-digit number, emission type and codigoNumerico. The values are concatenated
		// as their string forms with no padding here, so each must already have the width the key
		// layout expects. A null value is written as the text "null".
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
		// Biblioteca.modulo11 computes the check digit over the concatenated body, and it is
		// stored separately in digitoChaveAcesso. File names join body and digit, while the chave
		// filter in carregarDados matches the body alone.
		nfeCabecalho.setDigitoChaveAcesso(Biblioteca.modulo11(nfeCabecalho.getChaveAcesso()).toString());
		return nfeCabecalho;
	}
	
	/**
	 * Configuração NFe
	 */
	public NfeConfiguracao nfeConfiguracao() throws Exception {
		// NF-e settings live in the NfeConfiguracao row with id 1. This method opens and closes
		// its own connection, whereas configuraNfe reads the same row on its caller's connection.
		// A missing row is returned as null, and only exceptions are turned into the message
		// below.
		NfeConfiguracao configuracao = null;
		try {
			this.abreConexao();
			configuracao = this.em.find(NfeConfiguracao.class, 1);
			this.fechaConexao();
			return configuracao;
		} catch (Exception e) {
			// The original exception is replaced by a fixed message, so callers such as
			// gerarCacertNfe and montarModeloNfeImportar see only this text.
			throw new Exception("Erro ao carregar configurações das NF-e!");
		}
	}
	
	/**
	 * Configura NFe
	 */
	private NfeCabecalho configuraNfe(NfeCabecalho nfeCabecalho) throws Exception {
		// Reads the id 1 settings row on the connection Inserir already opened. The empty catch
		// leaves configuracao null if the lookup throws.
		NfeConfiguracao configuracao = null;
		try {
			configuracao = this.em.find(NfeConfiguracao.class, 1);
		} catch (Exception e) {
			
		}
		// Ambiente and processoEmissao are copied from settings at insert time, so a later
		// settings change does not alter notes that already exist.
		nfeCabecalho.setAmbiente(configuracao.getWebserviceAmbiente());
		nfeCabecalho.setProcessoEmissao(configuracao.getProcessoEmissao());
		// The version stamp is Config.NOME_SISTEMA and Config.VERSAO_SISTEMA joined with no
		// separator, the same string getConfigServicoNfe sends as the application version.
		nfeCabecalho.setVersaoProcessoEmissao(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA);
		return nfeCabecalho;
	}
	
	/**
	 * Salva Xml e Pdf Nfe autorizar
	 * na pasta Arquivos XMl
	 */
	public void salvaArquivos(NfeCabecalho nfeCabecalho, String xml) {
		// Base path = XML directory + access key + check digit. The XML is saved with
		// "-nfeproc.xml" appended and the DANFE with ".pdf", the names visualizarDanfe and
		// enviaEmail look for, so changing the pattern here means changing it in all three.
		String caminhoArquivo = Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso();
		// The directory is created before either write.
		Biblioteca.criarDiretorio(Config.DIRETORIO_ARQUIVOS_XML);
		/* Salva o xml */
		try {
			// Writes the XML as UTF-8 bytes, replacing any older file of the same name. This step
			// has its own try, so a failed write does not stop the PDF step below.
			OutputStream outXml = new FileOutputStream(new File(caminhoArquivo + "-nfeproc.xml"));
			outXml.write(xml.getBytes(StandardCharsets.UTF_8));
			outXml.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/* Salva o pdf */
		try {
			// Logo path = application directory + "imagens" + separator + the logo file name of
			// the session company.
			String urlImgPrestador = Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
			// The PDF is rendered from the XML string passed in, unmarshalled into TNfeProc, and
			// not from the file written above.
			TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(xml, TNfeProc.class);
			File file = new DanfePdf().gerar(nfeProc, urlImgPrestador);
			Path origem = Paths.get(file.getAbsolutePath());
			Path destino = Paths.get(caminhoArquivo + ".pdf");
			// DanfePdf returns its own output file. That file is copied to the cached ".pdf" name,
			// replacing any earlier PDF for this key.
			Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Visualizar Danfe
	 */
	public File visualizarDanfe(NfeCabecalho nfeCabecalho) throws Exception {
		try {
			// Uses the same name pattern as salvaArquivos. An existing PDF is returned at once, so
			// a new logo or layout only shows after that file is replaced.
			String urlPdf = Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + ".pdf";
			String urlImgPrestador = Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
			if (new File(urlPdf).exists())
				return new File(urlPdf);	
			// For status 0 the DANFE is produced without any saved file. The entity is converted
			// by montarModeloNfe, turned into the send XML by GerarXmlEnvio, wrapped by
			// ConsultaProtocolo.montaNfeProc with layout "4.00", and rendered. Nothing is written
			// to the XML directory, so every call renders again.
			if (nfeCabecalho.getStatusNota() == 0) {
				// getConfigServicoNfe reads the session certificate, company and options, so this
				// branch needs an active session.
				br.com.ctisistemas.dfe.util.Config configServicoNfe = this.getConfigServicoNfe();
				RespostaSefaz respostaSefaz    = new RespostaSefaz();
				GerarXmlEnvio gerarXmlEnvio = new GerarXmlEnvio();
				// GerarXmlEnvio receives the library model built from the entity and the
				// web-service settings, and its result is held in the RespostaSefaz that
				// montaNfeProc reads next.
				respostaSefaz.setEnviNFe(gerarXmlEnvio.gerarXmlNfe(configServicoNfe, montarModeloNfe(nfeCabecalho)));
				String xml = ConsultaProtocolo.montaNfeProc(respostaSefaz, "4.00");
				TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(xml, TNfeProc.class);
				return new DanfePdf().gerar(nfeProc, urlImgPrestador);
			} else {
				// Every other status reads the "-nfeproc.xml" saved by salvaArquivos. If reading
				// or parsing fails, the catch ends the call with null.
				String urlXml = Config.DIRETORIO_ARQUIVOS_XML + nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso();
				String arquivo = Biblioteca.lerArquivo(urlXml + "-nfeproc.xml");
				TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(arquivo, TNfeProc.class);
				File file = new DanfePdf().gerar(nfeProc, urlImgPrestador);
				Path origem = Paths.get(file.getAbsolutePath());
				Path destino = Paths.get(urlXml + ".pdf");
				// The rendered file is copied to the cached name so later calls take the early
				// return. The caller receives the renderer's file, not the copy.
				Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
				return file;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// null stands for any failure, so callers must check it before showing the file.
		return null;
	}
	


  /**
   * Sends the saved DANFE and XML to the recipient's email. Only notes with status 5 pass; any
   * other status throws before anything is read, and that exception reaches the caller. Errors
   * while sending are caught and reported as false.
   */
  public boolean enviaEmail(modelo.NfeCabecalho nfeCabecalho) throws Exception {
    NfeDestinatario nfeDestinatario = nfeCabecalho.getDestinatario();
    if (nfeCabecalho.getStatusNota() != 5) {
      // nota nao autorizada, nao pode ser enviado email
      throw new Exception( "NF-e não autorizada. Envio de email não permitido!");
    }
    // obtem dados de configuracao de nfe
    new OpcoesControle().dadosOpcoesSistema();
    // Subject, body and sender address all come from the NF-e options row.
    NfeConfiguracao nfeConfig = new OpcoesControle().dadosOpcoesNfe();
    // lista de arquivos de anexo
    List<File> listaAnexo = new ArrayList<>();
    // adiciona o arquivo pdf na lista de anexos
    File fileXml = new File(Config.DIRETORIO_ARQUIVOS_XML +
              nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + ".pdf");
    // Each attachment is added only if its file exists, so a note whose files were never saved is
    // still mailed, possibly with no attachments at all.
    if (fileXml.exists()) {
      listaAnexo.add(fileXml);
    }
    // adiciona o arquivo xml na lista de anexos
    File filePdf = new File(
            Config.DIRETORIO_ARQUIVOS_XML +
            nfeCabecalho.getChaveAcesso() + nfeCabecalho.getDigitoChaveAcesso() + "-nfeproc.xml");
    // The XML goes in second, so when both files exist the list holds the PDF first and the XML
    // second.
    if (filePdf.exists()) {
      listaAnexo.add(filePdf);
    }
    try {
      // detinatarios de 'para'
      String[] para = nfeDestinatario.getEmail().trim().split(",");
      // detinatarios de 'cc'
      String[] cc = null;
      // detinatarios de 'cco'
      String[] cco = null;
      // assunto da mensagem de email
      String assunto = nfeConfig.getEmailAssunto(); 
      // texto da mensagem de email
      String mensagem = nfeConfig.getEmailTexto(); 
      // Recipients come from the destinatario email field: the whole string is trimmed and split
      // on commas, so several addresses can be listed, and cc and cco stay null. A null
      // destinatario or email throws inside the try and also yields false.
      Email mail = new Email();
      mail.setQuemEnvia(nfeConfig.getEmail());
      mail.enviar(para, cc, cco, assunto, mensagem, listaAnexo);
      return true;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      // false only reports that sending failed. The stack trace is printed and nothing is retried.
      return false;
    }
  }

  /**
   * Edita uma NF-e, gerando novamente a chave de acesso
   * @param nfeCabecalho NF-e a ser gravada
   * @return true se gravou
   */
  public boolean Editar(modelo.NfeCabecalho nfeCabecalho) {
    try {
      // abre conexoes
      this.abreConexao();
      if (nfeCabecalho.getImportado() != null && nfeCabecalho.getImportado() == 0) {}
      // The key is rebuilt from whatever the entity now holds (model, series, number, emission
      // type, codigoNumerico and emission date) plus the session company, so editing any of these
      // changes the key. No new number is drawn.
      nfeCabecalho = this.gerarChaveAcesso(nfeCabecalho, SessaoUsuario.empresa);
      // Editing requeues the note for both sync feeds, even when nothing relevant to them changed.
      nfeCabecalho.setSincApp(0);
      nfeCabecalho.setSincDominio(0);
      // merge copies the detached entity's state into the persistence context, and flush writes
      // it. The argument itself stays detached.
      em.merge(nfeCabecalho);
      em.flush();
      this.fechaConexao();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Exclui NF-e
   *
   * @param codigo NF-e a ser excluida
   * @return 1 se excluiu, 0 em caso de erro
   */
  public int Excluir(int codigo) {
    try {
      this.abreConexao();
      // find returns null for an unknown codigo. remove then throws, and the catch reports 0, the
      // same result as any other failure.
      modelo.NfeCabecalho vo = (modelo.NfeCabecalho) em.find(modelo.NfeCabecalho.class, codigo);
      // remove Nota Fiscal
      em.remove(vo);
      // flush forces the delete now, so a constraint failure shows up as 0 here rather than later.
      em.flush();
      this.fechaConexao();
      return 1;
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Retorna nf de acordo com o codigo pesquisado
   */
  public NfeCabecalho dadosNfe(int codigo) {
    // There is no try here: a connection failure propagates to the caller, and an unknown codigo
    // comes back as null.
    this.abreConexao();
    modelo.NfeCabecalho vo = (modelo.NfeCabecalho) em.find(modelo.NfeCabecalho.class, codigo);
    if (vo != null) {
      // Each size() call makes its collection load now, while the connection is open, so screens
      // and clonarNfe can walk the lists after fechaConexao.
      vo.getListaNfeDuplicata().size();
      vo.getListaNfeDetalhe().size();
      vo.getListaNfeReferenciada().size();
      vo.getListaNfeNfReferenciada().size();
      vo.getListaNfeCteReferenciado().size();
      vo.getListaNfProdutorRuralReferenciada().size();
      vo.getListaCupomFiscalReferenciado().size();
      vo.getListaNfeFormaPagamento().size();
      // Items lacking an IS or IBS/CBS group receive blank ones linked back to the item, so
      // callers can read and fill both groups without null checks. The blanks stay in memory only
      // until the note is saved.
      if (vo.getListaNfeDetalhe().size() > 0) {
        // para cada detalhe
        for (NfeDetalheVO det : vo.getListaNfeDetalhe()) {
          // se nao tem dados do IS
          if (det.getNfeDetalheImpostoIs() == null) {
            // instancia
            NfeDetalheImpostoIs is = new NfeDetalheImpostoIs();
            // amarra com o detalhe
            is.setNfeDetalhe(det);
            // guarda a instancia no detalhe
            det.setNfeDetalheImpostoIs(is);
          }
          // se nao tem dados do IBS/CBS
          if (det.getNfeDetalheImpostoIbsCbs() == null) {
            // instancia
            NfeDetalheImpostoIbsCbs ibsCbs = new NfeDetalheImpostoIbsCbs();
            // amarra com o detalhe
            ibsCbs.setNfeDetalhe(det);
            // guarda a nova instancia no detalhe
            det.setNfeDetalheImpostoIbsCbs(ibsCbs);
          }
        }
      }
    }
    // The connection closes after the loop, so the item list and each item's groups are read while
    // it is still open.
    this.fechaConexao();
    return vo;
  }

  /**
   * Atualiza status da NFe no banco de dados
   *
   * @param nfeCabecalhoCodigo NF-e da busca
   * @param statusNota novo status da nota
   * @return NF-e atualizada ou null em caso de erro
   */
  public NfeCabecalho atualizaStatusNfe(int nfeCabecalhoCodigo, int statusNota) {
    try {
      this.abreConexao();
      // find gives null for an unknown code, setStatusNota then throws, and the method returns
      // null.
      NfeCabecalho vo = em.find(NfeCabecalho.class, nfeCabecalhoCodigo);
      vo.setStatusNota(statusNota);
      // A status change requeues the note for both sync feeds, so consumers pick up the new
      // status.
      vo.setSincApp(0);
      vo.setSincDominio(0);
      // The returned object is the one find loaded and merged, so it reflects the new status and
      // flags.
      em.merge(vo);
      em.flush();
      this.fechaConexao();
      return vo;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }
  
  /**
   * Retorna a lista paginada de NF-e conforme os filtros informados
   * @param parametros filtros da pesquisa
   * @return lista de NF-e ou null em caso de erro
   */
  public List<modelo.NfeCabecalho> carregarDados(Map parametros) {
    // declaracoes
    List<modelo.NfeCabecalho> retorno = null;
    try {
      // abre conexoes
      this.abreConexao();
      // datas inicial e final
      Date dataInicio = (Date)parametros.get("editDataInicio");
      Date dataFim    = (Date)parametros.get("editDataFim");
      Calendar c1 = null;
      Calendar c2 = null;
      if (dataInicio != null) {
        c1 = Calendar.getInstance();
        c1.setTime(dataInicio);
        // The start is moved to 00:00:00.000 of its day, so notes emitted earlier that day are
        // included.
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
      }
      if (dataFim != null) {
        c2 = Calendar.getInstance();
        c2.setTime(dataFim);
        // The end is moved to 23:59:59 and 99 ms of its day, so an end date picked at 14:30 covers
        // the rest of that day.
        c2.set(Calendar.HOUR_OF_DAY, 23);
        c2.set(Calendar.MINUTE, 59);
        c2.set(Calendar.SECOND, 59);
        c2.set(Calendar.MILLISECOND, 99);
      }
      // valores passados pelo usuario nos parametros
      int paginaAtual 		     = Integer.parseInt(parametros.get("paginaAtual").toString());
      // A value of 1 means the list button and loads the first block. Any other value means a
      // navigation button and uses the offset from calculaPaginacao.
      int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
      boolean importar       = false;
      try {
        // importar is optional: a missing or non-Boolean value makes the cast throw and leaves
        // false.
        importar = (boolean)parametros.get("importar");
      } catch (Exception excep) {}
      // SQL total de NF-e
      String sqlTotal = "SELECT count(*) AS total FROM NfeCabecalho nf WHERE nf.codigo > 0 ";
      // executa a query para saber o total de registros
      javax.persistence.TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
      // The total counts every note with codigo > 0, before any filter. It is used only to work
      // out the page window with Biblioteca.calculaPaginacao and Config.TAMANHO_BLOCO rows per
      // block.
      Long cnt = queryTotal.getSingleResult();
      // total de registros
      int totalRegistros = Integer.parseInt(cnt.toString());
      // define a pagina atual
      int pagina = ((paginaAtual == 0) ? 1 : paginaAtual);
      // TAMANHO_BLOCO - definido em Config.java, quantidade de registros por bloco de navegacao
      int linhasBloco = Config.TAMANHO_BLOCO;
      // poe totalRegistros, paginaAtual e linhasBloco na variavel linhas
      int linhas[] = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
      // SQL Listar NF-e
      String sql = "SELECT NEW modelo.NfeCabecalho(nf.codigo, nf.tipoEmissao, nf.chaveAcesso, nf.codigoModelo, "
              + "nf.serie, nf.numero, nf.dataHoraEmissao, nf.valorTotal, nf.statusNota, o.descricao, d.nome, d.cpfCnpj, d.nomeMunicipio, d.uf) "
              + "FROM NfeCabecalho nf LEFT JOIN nf.operacaoFiscal o LEFT JOIN nf.destinatario d "
              + "WHERE (nf.importado = '0' OR nf.importado IS NULL) AND nf.codigoModelo = '55' AND nf.codigo > 0 ";
      // The date filter applies only when both dates are given; both bounds are checked on
      // dataHoraEmissao.
      if (dataInicio != null && dataFim != null) {
        // Each condition appended here has a setParameter under the same test further down. Adding
        // a condition without its binding, or a binding without its condition, makes the query
        // fail.
        sql += "AND nf.dataHoraEmissao >= :editDataInicio ";
        sql += "AND nf.dataHoraEmissao <= :editDataFim ";
      }
      // A value of 0 or below means no emission-type filter. The value is parsed as an int again
      // when binding, so it must be an integer string.
      if (Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0) {
        sql += "AND nf.tipoEmissao = :cbTipoEmissao ";
      }
      // Text filters are skipped only when exactly empty, so a field holding a single space still
      // adds its condition.
      if (!parametros.get("editSerie").toString().equals("")) {
        sql += "AND nf.serie = :editSerie ";
      }
      if (!parametros.get("editNroInicio").toString().equals("")) {
        // The number matches anywhere in the nine-digit string: "12" is bound as "%12%" and finds
        // both 000000012 and 000001234.
        sql += "AND nf.numero LIKE :editNroInicio ";
      }
      if (!parametros.get("editClienteCodigo").toString().equals("")) {
        sql += "AND nf.clientes.codigo = :editClienteCodigo ";
      }
      if (!parametros.get("cbSituacao").toString().equals("")) {
        // An explicit situation wins; only without one does importar narrow the list to status 5.
        sql += "AND nf.statusNota = :cbSituacao ";
      } else if (importar) {
        sql += "AND nf.statusNota = '5' ";
      }
      // chave de acesso
      if (!parametros.get("editChaveAcesso").toString().equals("")) {
        sql += "AND nf.chaveAcesso = :editChaveAcesso ";
      }
      // Highest codigo first, so the most recently created notes lead each page.
      sql += "ORDER BY nf.codigo DESC";
      // query da tabela NfeCabecalho
      javax.persistence.TypedQuery<modelo.NfeCabecalho> query = em.createQuery(sql, modelo.NfeCabecalho.class);
      // emissao inicial e final
      if (dataInicio != null && dataFim != null) {
        // c1 and c2 exist only when their date was given, which the guard above ensures before
        // either is read.
        query.setParameter("editDataInicio", c1.getTime());
        query.setParameter("editDataFim", c2.getTime());
      }
      // tipo de emissao
      if (Integer.parseInt(parametros.get("cbTipoEmissao").toString()) > 0) {
        query.setParameter("cbTipoEmissao", Integer.parseInt(parametros.get("cbTipoEmissao").toString()));
      }
      // situacao
      if (!parametros.get("cbSituacao").toString().equals("")) {
        // The situation is bound as an int, so cbSituacao must parse as one.
        query.setParameter("cbSituacao", Integer.parseInt(parametros.get("cbSituacao").toString()));
      }
      // serie
      if (!parametros.get("editSerie").toString().equals("")) {
        query.setParameter("editSerie", parametros.get("editSerie").toString());
      }
      // documento
      if (!parametros.get("editNroInicio").toString().equals("")) {
        // Wildcards are added here around the raw text, so a % or _ typed by the user also acts as
        // a wildcard.
        query.setParameter("editNroInicio", "%" + parametros.get("editNroInicio").toString() + "%");
      }
      // cliente
      if (!parametros.get("editClienteCodigo").toString().equals("")) {
        // The client filter compares the code of the linked clientes entity, and the value must
        // parse as an int.
        query.setParameter("editClienteCodigo", Integer.parseInt(parametros.get("editClienteCodigo").toString()));
      }
      // chave de acesso
      if (!parametros.get("editChaveAcesso").toString().equals("")) {
        String chaveAcesso = parametros.get("editChaveAcesso").toString();
        // The stored chaveAcesso holds the key without its check digit (see gerarChaveAcesso), so
        // a pasted 44-character key is cut to its first 43 characters. Shorter input is used as is
        // and must match exactly.
        if (chaveAcesso.length() > 43) {
          chaveAcesso = chaveAcesso.substring(0, 43);
        }
        query.setParameter("editChaveAcesso", chaveAcesso);
      }
      // navegacao nos blocos de registros
      if (acaoBotaoNavegacao == 1) {
        // usuario clicou no botao [Listar] - carrega o primeiro bloco de registros
        query.setFirstResult(0);
        query.setMaxResults(linhasBloco);
      }
      else {
        // usuario clicou em algum dos botoes de navegacao
        query.setFirstResult(linhas[0]);
        // Other navigation starts at linhas[0] from calculaPaginacao, and each page holds
        // linhasBloco rows.
        query.setMaxResults(linhasBloco);
      }
      // The constructor expression in the query builds lightweight headers holding only the listed
      // columns, not fully loaded entities.
      retorno = query.getResultList();
      // fecha conexoes
      this.fechaConexao();
    } catch (Exception e) {
      e.printStackTrace();
      retorno = null;
      // Failures are shown in a Swing dialog straight from the controller and null is returned, so
      // this method expects to run where a dialog can be displayed.
      javax.swing.JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
    }
    return retorno;
  }

  /**
   * Carrega as NF-e autorizadas ou canceladas do periodo informado
   */
  public List<modelo.NfeCabecalho> carregarDadosContador(Map parametros) {
    // declaracoes
    List<modelo.NfeCabecalho> retorno = null;
    try {
      // abre conexoes
      this.abreConexao();
      // datas inicial e final
      Date dataInicio = (Date)parametros.get("editDataInicio");
      Date dataFim    = (Date)parametros.get("editDataFim");
      // Both calendars are built even for null dates. setTime(null) throws into the empty catch
      // and the calendar keeps the current time, which has no effect because the filter below
      // needs both dates.
      Calendar c1 = Calendar.getInstance();
      try {
        c1.setTime(dataInicio);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
      } catch (Exception excep) {}
      Calendar c2 = Calendar.getInstance();
      try {
        c2.setTime(dataFim);
        c2.set(Calendar.HOUR_OF_DAY, 23);
        c2.set(Calendar.MINUTE, 59);
        c2.set(Calendar.SECOND, 59);
        c2.set(Calendar.MILLISECOND, 99);
      } catch (Exception excep) {}
      // SQL Listar NF-e
      String sql = "SELECT NEW modelo.NfeCabecalho(nf.codigo, nf.tipoEmissao, nf.chaveAcesso, nf.codigoModelo, "
              + "nf.serie, nf.numero, nf.dataHoraEmissao, nf.valorTotal, nf.statusNota, o.descricao, d.nome, d.cpfCnpj, d.nomeMunicipio, d.uf, nf.digitoChaveAcesso) "
              + "FROM NfeCabecalho nf LEFT JOIN nf.operacaoFiscal o LEFT JOIN nf.destinatario d "
              + "WHERE (nf.importado = '0' OR nf.importado IS NULL) AND nf.codigoModelo = '55' AND (nf.statusNota = '5' OR nf.statusNota = '6') AND nf.codigo > 0 ";
      // Only non-imported model 55 notes with status 5 or 6 are listed. The constructor also
      // receives digitoChaveAcesso, which the carregarDados form leaves out, so callers can build
      // full keys and file names.
      if (dataInicio != null && dataFim != null) {
        sql += "AND nf.dataHoraEmissao >= :editDataInicio ";
        sql += "AND nf.dataHoraEmissao <= :editDataFim ";
      }
      sql += "ORDER BY nf.codigo DESC";
      // query da tabela NfeCabecalho
      javax.persistence.TypedQuery<modelo.NfeCabecalho> query = em.createQuery(sql, modelo.NfeCabecalho.class);
      // emissao inicial e final
      if (dataInicio != null && dataFim != null) {
        query.setParameter("editDataInicio", c1.getTime());
        query.setParameter("editDataFim",    c2.getTime());
      }
      // No paging: every match is returned at once, highest codigo first.
      retorno = query.getResultList();
      // fecha conexoes
      this.fechaConexao();
    } catch (Exception e) {
      e.printStackTrace();
      retorno = null;
      // Errors are reported the same way as in carregarDados: a Swing dialog and a null result.
      javax.swing.JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
    }
    return retorno;
  }


    public boolean clonarNfe(int nfeOrigemCodigo) {

        try {
            // This instance's connection serves numeroNfe, gerarChaveAcesso and the final persist.
            // dadosNfe runs on a separate NfeControle with its own connection and returns the
            // source with its collections already loaded.
            abreConexao();
            Empresa empresa = SessaoUsuario.empresa;
            // An unknown code makes nfeOrigem null, the first getter throws, and the catch returns
            // false.
            NfeCabecalho nfeOrigem = new NfeControle().dadosNfe(nfeOrigemCodigo);
            NfeCabecalho nfeCabecalho = new NfeCabecalho();

            // Começando copia de dados da nota origem
            nfeCabecalho.setOperacaoFiscal(nfeOrigem.getOperacaoFiscal());
            nfeCabecalho.setClientes(nfeOrigem.getClientes());
            nfeCabecalho.setNaturezaOperacao(nfeOrigem.getNaturezaOperacao());
            nfeCabecalho.setIndicadorFormaPagamento(nfeOrigem.getIndicadorFormaPagamento());
            nfeCabecalho.setCodigoModelo(nfeOrigem.getCodigoModelo());
            // The copy gets fresh dates, tipoEmissao 1 and status 0, so none of the source's
            // emission state carries over; only business and tax data are copied.
            nfeCabecalho.setDataHoraEmissao(new Date());
            nfeCabecalho.setDataHoraEntradaSaida(new Date());
            nfeCabecalho.setTipoEmissao(1);
            nfeCabecalho.setLocalDestino(nfeOrigem.getLocalDestino());
            nfeCabecalho.setVersaoProcessoEmissao(nfeOrigem.getVersaoProcessoEmissao());
            nfeCabecalho.setCodigoMunicipio(nfeOrigem.getCodigoMunicipio());
            nfeCabecalho.setFinalidadeEmissao(nfeOrigem.getFinalidadeEmissao());
            nfeCabecalho.setConsumidorOperacao(nfeOrigem.getConsumidorOperacao());
            nfeCabecalho.setTipoOperacao(nfeOrigem.getTipoOperacao());
            nfeCabecalho.setConsumidorPresenca(nfeOrigem.getConsumidorPresenca());
            nfeCabecalho.setIndicadorIntermediador(nfeOrigem.getIndicadorIntermediador());
            nfeCabecalho.setFormatoImpressaoDanfe(nfeOrigem.getFormatoImpressaoDanfe());
            nfeCabecalho.setStatusNota(0);
            nfeCabecalho.setUfEmitente(nfeOrigem.getUfEmitente());
            // ambiente and processoEmissao come from the source rather than from configuraNfe, so
            // the copy keeps the source's environment even if the settings changed since.
            nfeCabecalho.setAmbiente(nfeOrigem.getAmbiente());
            nfeCabecalho.setProcessoEmissao(nfeOrigem.getProcessoEmissao());
            // TOTAIS DE IMPOSTOS
            nfeCabecalho.setBaseCalculoIcms(nfeOrigem.getBaseCalculoIcms());
            nfeCabecalho.setValorIcms(nfeOrigem.getValorIcms());
            nfeCabecalho.setBaseCalculoIcmsSt(nfeOrigem.getBaseCalculoIcmsSt());
            nfeCabecalho.setValorIcmsSt(nfeOrigem.getValorIcmsSt());
            nfeCabecalho.setValorTotalProdutos(nfeOrigem.getValorTotalProdutos());
            nfeCabecalho.setValorFrete(nfeOrigem.getValorFrete());
            nfeCabecalho.setValorSeguro(nfeOrigem.getValorSeguro());
            nfeCabecalho.setValorDesconto(nfeOrigem.getValorDesconto());
            nfeCabecalho.setValorImpostoImportacao(nfeOrigem.getValorImpostoImportacao());
            nfeCabecalho.setValorIpi(nfeOrigem.getValorIpi());
            nfeCabecalho.setValorPis(nfeOrigem.getValorPis());
            nfeCabecalho.setValorCofins(nfeOrigem.getValorCofins());
            nfeCabecalho.setValorDespesasAcessorias(nfeOrigem.getValorDespesasAcessorias());
            nfeCabecalho.setValorTotal(nfeOrigem.getValorTotal());
            nfeCabecalho.setTroco(nfeOrigem.getTroco());
            nfeCabecalho.setValorTotalTributos(nfeOrigem.getValorTotalTributos());
            nfeCabecalho.setValorFcp(nfeOrigem.getValorFcp());
            nfeCabecalho.setValorFcpSt(nfeOrigem.getValorFcpSt());
            nfeCabecalho.setValorFcpStRetido(nfeOrigem.getValorFcpStRetido());
            nfeCabecalho.setValorIpiDevolvido(nfeOrigem.getValorIpiDevolvido());
            // Informações de Servicos
            nfeCabecalho.setBaseCalculoIssqn(nfeOrigem.getBaseCalculoIssqn());
            nfeCabecalho.setValorIssqn(nfeOrigem.getValorIssqn());
            nfeCabecalho.setValorPisIssqn(nfeOrigem.getValorPisIssqn());
            nfeCabecalho.setValorCofinsIssqn(nfeOrigem.getValorCofinsIssqn());
            nfeCabecalho.setValorServicos(nfeOrigem.getValorServicos());
            nfeCabecalho.setValorRetidoPis(nfeOrigem.getValorRetidoPis());
            nfeCabecalho.setValorRetidoCofins(nfeOrigem.getValorRetidoCofins());
            nfeCabecalho.setValorRetidoCsll(nfeOrigem.getValorRetidoCsll());
            nfeCabecalho.setBaseCalculoIrrf(nfeOrigem.getBaseCalculoIrrf());
            nfeCabecalho.setValorRetidoIrrf(nfeOrigem.getValorRetidoIrrf());
            nfeCabecalho.setBaseCalculoPrevidencia(nfeOrigem.getBaseCalculoPrevidencia());
            nfeCabecalho.setValorRetidoPrevidencia(nfeOrigem.getValorRetidoPrevidencia());

            nfeCabecalho.setValorIcmsDesonerado(nfeOrigem.getValorIcmsDesonerado());
            nfeCabecalho.setValorFcpUfDestino(nfeOrigem.getValorFcpUfDestino());
            nfeCabecalho.setValorIcmsUfDestino(nfeOrigem.getValorIcmsUfDestino());
            nfeCabecalho.setValorIcmsUfRemetente(nfeOrigem.getValorIcmsUfRemetente());
            // EXPORTACAO
            nfeCabecalho.setComexUfEmbarque(nfeOrigem.getComexUfEmbarque());
            nfeCabecalho.setComexLocalEmbarque(nfeOrigem.getComexLocalEmbarque());
            nfeCabecalho.setComexLocalDespacho(nfeOrigem.getComexLocalDespacho());

            nfeCabecalho.setCompraNotaEmpenho(nfeOrigem.getCompraNotaEmpenho());
            nfeCabecalho.setCompraPedido(nfeOrigem.getCompraPedido());
            nfeCabecalho.setCompraContrato(nfeOrigem.getCompraContrato());

            nfeCabecalho.setInformacoesAddFisco(nfeOrigem.getInformacoesAddFisco());
            nfeCabecalho.setInformacoesAddContribuinte(nfeOrigem.getInformacoesAddContribuinte());

            nfeCabecalho.setIntermediadorCnpj(nfeOrigem.getIntermediadorCnpj());
            nfeCabecalho.setIntermediadorPerfil(nfeOrigem.getIntermediadorPerfil());

            nfeCabecalho.setTpEnteGov(nfeOrigem.getTpEnteGov());
            nfeCabecalho.setTpOperGov(nfeOrigem.getTpOperGov());
            nfeCabecalho.setpRedutorGov(nfeOrigem.getpRedutorGov());
            nfeCabecalho.setIbsCbsIsHabilitar(nfeOrigem.getIbsCbsIsHabilitar());
            // The copy is marked not imported and queued for both sync feeds.
            nfeCabecalho.setImportado(0);
            nfeCabecalho.setSincApp(0);
            nfeCabecalho.setSincDominio(0);

            nfeCabecalho.setIcmsIncluirDescontoBc(nfeOrigem.getIcmsIncluirDescontoBc());
            nfeCabecalho.setIcmsIncluirFreteBc(nfeOrigem.getIcmsIncluirFreteBc());
            nfeCabecalho.setIcmsIncluirSeguroBc(nfeOrigem.getIcmsIncluirSeguroBc());
            nfeCabecalho.setIcmsIncluirDespesasBc(nfeOrigem.getIcmsIncluirDespesasBc());
            nfeCabecalho.setIcmsIncluirIpiBc(nfeOrigem.getIcmsIncluirIpiBc());
            nfeCabecalho.setIcmsStIncluirDescontoBc(nfeOrigem.getIcmsStIncluirDescontoBc());
            nfeCabecalho.setIcmsStIncluirFreteBc(nfeOrigem.getIcmsStIncluirFreteBc());
            nfeCabecalho.setIcmsStIncluirSeguroBc(nfeOrigem.getIcmsStIncluirSeguroBc());
            nfeCabecalho.setIcmsStIncluirDespesasBc(nfeOrigem.getIcmsStIncluirDespesasBc());
            nfeCabecalho.setIcmsStIncluirIpiBc(nfeOrigem.getIcmsStIncluirIpiBc());

            nfeCabecalho.setDecimaisValor(nfeOrigem.getDecimaisValor());
            nfeCabecalho.setDecimaisQuantidade(nfeOrigem.getDecimaisQuantidade());
            nfeCabecalho.setDataPrevisaoEntrega(nfeOrigem.getDataPrevisaoEntrega());
            nfeCabecalho.setcMunFgIbs(nfeOrigem.getcMunFgIbs());

            nfeCabecalho.setTpNfDebito(nfeOrigem.getTpNfDebito());
            nfeCabecalho.setTpNfCredito(nfeOrigem.getTpNfCredito());

            nfeCabecalho.setTpEnteGov(nfeOrigem.getTpEnteGov());
            nfeCabecalho.setpRedutorGov(nfeOrigem.getpRedutorGov());
            nfeCabecalho.setTpOperGov(nfeOrigem.getTpOperGov());

            nfeCabecalho.setvIs(nfeOrigem.getvIs());
            nfeCabecalho.setvBcIbsCbs(nfeOrigem.getvBcIbsCbs());

            nfeCabecalho.setIbsVDifUf(nfeOrigem.getIbsVDifUf());
            nfeCabecalho.setIbsVDevTribUf(nfeOrigem.getIbsVDevTribUf());
            nfeCabecalho.setIbsVUf(nfeOrigem.getIbsVUf());

            nfeCabecalho.setIbsVDifMun(nfeOrigem.getIbsVDifMun());
            nfeCabecalho.setIbsVDevTribMun(nfeOrigem.getIbsVDevTribMun());
            nfeCabecalho.setIbsVMun(nfeOrigem.getIbsVMun());
            nfeCabecalho.setvIbs(nfeOrigem.getvIbs());

            nfeCabecalho.setIbsVCredPres(nfeOrigem.getIbsVCredPres());
            nfeCabecalho.setIbsVCredPresCondSus(nfeOrigem.getIbsVCredPresCondSus());

            nfeCabecalho.setCbsVDif(nfeOrigem.getCbsVDif());
            nfeCabecalho.setCbsVDevTrib(nfeOrigem.getCbsVDevTrib());
            nfeCabecalho.setvCbs(nfeOrigem.getvCbs());

            nfeCabecalho.setCbsVCredPres(nfeOrigem.getCbsVCredPres());
            nfeCabecalho.setCbsVCredPresCondSus(nfeOrigem.getCbsVCredPresCondSus());

            nfeCabecalho.setMonoVIbs(nfeOrigem.getMonoVIbs());
            nfeCabecalho.setMonoVCbs(nfeOrigem.getMonoVCbs());

            nfeCabecalho.setMonoVIbsReten(nfeOrigem.getMonoVIbsReten());
            nfeCabecalho.setMonoVCbsReten(nfeOrigem.getMonoVCbsReten());

            nfeCabecalho.setMonoVIbsRet(nfeOrigem.getMonoVIbsRet());
            nfeCabecalho.setMonoVCbsRet(nfeOrigem.getMonoVCbsRet());

            nfeCabecalho.setvNfTot(nfeOrigem.getvNfTot());
            // Fim dos dados da nota

            nfeCabecalho = numeroNfe(nfeCabecalho, empresa);
            // numeroNfe, called just above, drew the model's next number and a new codigoNumerico,
            // and this key uses the copy's new date, so the copy never shares the source's key.
            nfeCabecalho = gerarChaveAcesso(nfeCabecalho, empresa);

            // The emitente is a new object holding the source note's data, not the company's
            // current registration, so company changes made since the source was issued are not
            // picked up.
            NfeEmitente nfeEmitente = new NfeEmitente();

            nfeEmitente.setNfeCabecalho(nfeCabecalho);
            nfeEmitente.setCpfCnpj(nfeOrigem.getEmitente().getCpfCnpj());
            nfeEmitente.setNome(nfeOrigem.getEmitente().getNome());
            nfeEmitente.setFantasia(nfeOrigem.getEmitente().getFantasia());
            nfeEmitente.setLogradouro(nfeOrigem.getEmitente().getLogradouro());
            nfeEmitente.setNumero(nfeOrigem.getEmitente().getNumero());
            nfeEmitente.setComplemento(nfeOrigem.getEmitente().getComplemento());
            nfeEmitente.setBairro(nfeOrigem.getEmitente().getBairro());
            nfeEmitente.setCodigoMunicipio(nfeOrigem.getEmitente().getCodigoMunicipio());
            nfeEmitente.setNomeMunicipio(nfeOrigem.getEmitente().getNomeMunicipio());
            nfeEmitente.setUf(nfeOrigem.getEmitente().getUf());
            nfeEmitente.setCep(nfeOrigem.getEmitente().getCep());
            nfeEmitente.setCodigoPais(nfeOrigem.getEmitente().getCodigoPais());
            nfeEmitente.setNomePais(nfeOrigem.getEmitente().getNomePais());
            nfeEmitente.setTelefone(nfeOrigem.getEmitente().getTelefone());
            nfeEmitente.setInscricaoEstadual(nfeOrigem.getEmitente().getInscricaoEstadual());
            nfeEmitente.setInscricaoEstadualSt(nfeOrigem.getEmitente().getInscricaoEstadualSt());
            nfeEmitente.setInscricaoMunicipal(nfeOrigem.getEmitente().getInscricaoMunicipal());
            nfeEmitente.setCnae(nfeOrigem.getEmitente().getCnae());
            nfeEmitente.setCrt(nfeOrigem.getEmitente().getCrt());
            nfeEmitente.setEmail(nfeOrigem.getEmitente().getEmail());
            nfeEmitente.setSuframa(nfeOrigem.getEmitente().getSuframa());
            nfeCabecalho.setEmitente(nfeEmitente);

            // The recipient is copied the same way, field by field, from the source's
            // destinatario.
            NfeDestinatario nfeDestinatario = new NfeDestinatario();

            nfeDestinatario.setNfeCabecalho(nfeCabecalho);
            nfeDestinatario.setCpfCnpj(nfeOrigem.getDestinatario().getCpfCnpj());
            nfeDestinatario.setNome(nfeOrigem.getDestinatario().getNome());
            nfeDestinatario.setLogradouro(nfeOrigem.getDestinatario().getLogradouro());
            nfeDestinatario.setComplemento(nfeOrigem.getDestinatario().getComplemento());
            nfeDestinatario.setNumero(nfeOrigem.getDestinatario().getNumero());
            nfeDestinatario.setBairro(nfeOrigem.getDestinatario().getBairro());
            nfeDestinatario.setNomeMunicipio(nfeOrigem.getDestinatario().getNomeMunicipio());
            nfeDestinatario.setCodigoMunicipio(nfeOrigem.getDestinatario().getCodigoMunicipio());
            nfeDestinatario.setUf(nfeOrigem.getDestinatario().getUf());
            nfeDestinatario.setCep(nfeOrigem.getDestinatario().getCep());
            nfeDestinatario.setTelefone(nfeOrigem.getDestinatario().getTelefone());
            nfeDestinatario.setInscricaoEstadual(nfeOrigem.getDestinatario().getInscricaoEstadual());
            nfeDestinatario.setIndicadorIe(nfeOrigem.getDestinatario().getIndicadorIe());
            nfeDestinatario.setSuframa(nfeOrigem.getDestinatario().getSuframa());
            nfeDestinatario.setEmail(nfeOrigem.getDestinatario().getEmail());
            nfeDestinatario.setCodigoPais(nfeOrigem.getDestinatario().getCodigoPais());
            nfeDestinatario.setNomePais(nfeOrigem.getDestinatario().getNomePais());

            nfeCabecalho.setDestinatario(nfeDestinatario);

            // getLocalEntrega, getLocalRetirada, getTransporte and getFatura must be non-null on
            // the source; a missing one throws and nothing is saved.
            NfeLocalEntrega nfeEntrega = new NfeLocalEntrega();
            nfeEntrega.setNfeCabecalho(nfeCabecalho);
            nfeEntrega.setCpfCnpj(nfeOrigem.getLocalEntrega().getCpfCnpj());
            nfeEntrega.setLogradouro(nfeOrigem.getLocalEntrega().getLogradouro());
            nfeEntrega.setNumero(nfeOrigem.getLocalEntrega().getNumero());
            nfeEntrega.setComplemento(nfeOrigem.getLocalEntrega().getComplemento());
            nfeEntrega.setBairro(nfeOrigem.getLocalEntrega().getBairro());
            nfeEntrega.setCodigoMunicipio(nfeOrigem.getLocalEntrega().getCodigoMunicipio());
            nfeEntrega.setNomeMunicipio(nfeOrigem.getLocalEntrega().getNomeMunicipio());
            nfeEntrega.setUf(nfeOrigem.getLocalEntrega().getUf());
            nfeCabecalho.setLocalEntrega(nfeEntrega);

            NfeLocalRetirada nfeRetirada = new NfeLocalRetirada();
            nfeRetirada.setNfeCabecalho(nfeCabecalho);
            nfeRetirada.setCpfCnpj(nfeOrigem.getLocalRetirada().getCpfCnpj());
            nfeRetirada.setLogradouro(nfeOrigem.getLocalRetirada().getLogradouro());
            nfeRetirada.setNumero(nfeOrigem.getLocalRetirada().getNumero());
            nfeRetirada.setComplemento(nfeOrigem.getLocalRetirada().getComplemento());
            nfeRetirada.setBairro(nfeOrigem.getLocalRetirada().getBairro());
            nfeRetirada.setCodigoMunicipio(nfeOrigem.getLocalRetirada().getCodigoMunicipio());
            nfeRetirada.setNomeMunicipio(nfeOrigem.getLocalRetirada().getNomeMunicipio());
            nfeRetirada.setUf(nfeOrigem.getLocalRetirada().getUf());
            nfeCabecalho.setLocalRetirada(nfeRetirada);

            // The new list receives the source's own objects. Clearing codigo and pointing
            // nfeCabecalho at the copy turns them into children of the copy, which also alters the
            // source graph held in memory. The same pattern follows for each referenced-document
            // list, the duplicatas, the payments and the items.
            nfeCabecalho.setListaNfeReferenciada(new ArrayList());
            nfeCabecalho.getListaNfeReferenciada().addAll(nfeOrigem.getListaNfeReferenciada());
            if (nfeOrigem.getListaNfeReferenciada().size() > 0) {
                for (NfeReferenciada nfeReferenciada : nfeCabecalho.getListaNfeReferenciada()) {
                    nfeReferenciada.setCodigo(null);
                    nfeReferenciada.setNfeCabecalho(nfeCabecalho);
                }
            }
            nfeCabecalho.setListaNfeNfReferenciada(new ArrayList());
            nfeCabecalho.getListaNfeNfReferenciada().addAll(nfeOrigem.getListaNfeNfReferenciada());
            if (nfeOrigem.getListaNfeNfReferenciada().size() > 0) {
                for (NfeNfReferenciada nfeNfReferenciada : nfeCabecalho.getListaNfeNfReferenciada()) {
                    nfeNfReferenciada.setCodigo(null);
                    nfeNfReferenciada.setNfeCabecalho(nfeCabecalho);
                }
            }
            nfeCabecalho.setListaNfeCteReferenciado(new ArrayList());
            nfeCabecalho.getListaNfeCteReferenciado().addAll(nfeOrigem.getListaNfeCteReferenciado());
            if (nfeOrigem.getListaNfeCteReferenciado().size() > 0) {
                for (NfeCteReferenciado nfeCteReferenciado : nfeCabecalho.getListaNfeCteReferenciado()) {
                    nfeCteReferenciado.setCodigo(null);
                    nfeCteReferenciado.setNfeCabecalho(nfeCabecalho);
                }
            }
            nfeCabecalho.setListaNfProdutorRuralReferenciada(new ArrayList());
            nfeCabecalho.getListaNfProdutorRuralReferenciada().addAll(nfeOrigem.getListaNfProdutorRuralReferenciada());
            if (nfeOrigem.getListaNfProdutorRuralReferenciada().size() > 0) {
                for (NfeProdRuralReferenciada nfeProdRuralReferenciada : nfeCabecalho.getListaNfProdutorRuralReferenciada()) {
                    nfeProdRuralReferenciada.setCodigo(null);
                    nfeProdRuralReferenciada.setNfeCabecalho(nfeCabecalho);
                }
            }
            nfeCabecalho.setListaCupomFiscalReferenciado(new ArrayList());
            nfeCabecalho.getListaCupomFiscalReferenciado().addAll(nfeOrigem.getListaCupomFiscalReferenciado());
            if (nfeOrigem.getListaCupomFiscalReferenciado().size() > 0) {
                for (NfeCupomFiscalReferenciado nfeCupomFiscalReferenciado : nfeCabecalho.getListaCupomFiscalReferenciado()) {
                    nfeCupomFiscalReferenciado.setCodigo(null);
                    nfeCupomFiscalReferenciado.setNfeCabecalho(nfeCabecalho);
                }
            }
            NfeTransporte nfeTransporte = new NfeTransporte();
            nfeTransporte.setNfeCabecalho(nfeCabecalho);
            // The transportadora reference is shared with the source, and the scalar fields are
            // copied.
            nfeTransporte.setTransportadora(nfeOrigem.getTransporte().getTransportadora());
            nfeTransporte.setModalidadeFrete(nfeOrigem.getTransporte().getModalidadeFrete());
            nfeTransporte.setVagao(nfeOrigem.getTransporte().getVagao());
            nfeTransporte.setBalsa(nfeOrigem.getTransporte().getBalsa());
            nfeTransporte.setCpfCnpj(nfeOrigem.getTransporte().getCpfCnpj());
            nfeTransporte.setNome(nfeOrigem.getTransporte().getNome());
            nfeTransporte.setInscricaoEstadual(nfeOrigem.getTransporte().getInscricaoEstadual());
            nfeTransporte.setEmpresaEndereco(nfeOrigem.getTransporte().getEmpresaEndereco());
            nfeTransporte.setNomeMunicipio(nfeOrigem.getTransporte().getNomeMunicipio());
            nfeTransporte.setUf(nfeOrigem.getTransporte().getUf());
            nfeTransporte.setUfVeiculo(nfeOrigem.getTransporte().getUfVeiculo());
            nfeTransporte.setPlacaVeiculo(nfeOrigem.getTransporte().getPlacaVeiculo());
            nfeTransporte.setRntcVeiculo(nfeOrigem.getTransporte().getRntcVeiculo());
            nfeTransporte.setValorBcRetencaoIcms(nfeOrigem.getTransporte().getValorBcRetencaoIcms());
            nfeTransporte.setAliquotaRetencaoIcms(nfeOrigem.getTransporte().getAliquotaRetencaoIcms());
            nfeTransporte.setValorIcmsRetido(nfeOrigem.getTransporte().getValorIcmsRetido());
            nfeTransporte.setCfop(nfeOrigem.getTransporte().getCfop());
            nfeTransporte.setMunicipio(nfeOrigem.getTransporte().getMunicipio());
            nfeTransporte.setValorServico(nfeOrigem.getTransporte().getValorServico());

            nfeCabecalho.setTransporte(nfeTransporte);

            nfeTransporte.setListaTransporteReboque(new ArrayList());
            nfeTransporte.getListaTransporteReboque().addAll(nfeOrigem.getTransporte().getListaTransporteReboque());
            // Trailers follow the list pattern: the same instances, codigo cleared, parent set to
            // the new transport.
            if (nfeOrigem.getTransporte().getListaTransporteReboque().size() > 0) {
                for (NfeTransporteReboque nfeTransporteReboque : nfeTransporte.getListaTransporteReboque()) {
                    nfeTransporteReboque.setCodigo(null);
                    nfeTransporteReboque.setNfeTransporte(nfeTransporte);
                }
            }

            nfeTransporte.setListaTransporteVolume(new ArrayList());
            nfeTransporte.getListaTransporteVolume().addAll(nfeOrigem.getTransporte().getListaTransporteVolume());
            if (nfeOrigem.getTransporte().getListaTransporteVolume().size() > 0) {
                // The copy's volume list holds the source's instances, so get(itemVolume) on the
                // source list returns the volume being processed. Its seals are read into new
                // objects before setListaLacres replaces the list, and itemVolume must advance
                // once per pass to stay aligned.
                int itemVolume = 0;
                for (NfeTransporteVolume nfeTransporteVolume : nfeTransporte.getListaTransporteVolume()) {
                    nfeTransporteVolume.setCodigo(null);
                    nfeTransporteVolume.setNfeTransporte(nfeTransporte);
                    List<NfeTransporteVolumeLacre> listaLacre = new ArrayList();
                    if (nfeOrigem.getTransporte().getListaTransporteVolume().get(itemVolume).getListaLacres().size() > 0) {
                        for (NfeTransporteVolumeLacre volumeLacre : nfeOrigem.getTransporte().getListaTransporteVolume().get(itemVolume).getListaLacres()) {
                            NfeTransporteVolumeLacre lacre = new NfeTransporteVolumeLacre();
                            lacre.setNfeTransporteVolume(nfeTransporteVolume);
                            lacre.setNumero(volumeLacre.getNumero());
                            listaLacre.add(lacre);
                        }
                    }
                    nfeTransporteVolume.setListaLacres(listaLacre);
                    itemVolume++;
                }
            }

            // The invoice is rebuilt as a new object carrying number, discount, net and original
            // values.
            NfeFatura nfeFatura = new NfeFatura();
            nfeFatura.setNfeCabecalho(nfeCabecalho);
            nfeFatura.setNumero(nfeOrigem.getFatura().getNumero());
            nfeFatura.setValorDesconto(nfeOrigem.getFatura().getValorDesconto());
            nfeFatura.setValorLiquido(nfeOrigem.getFatura().getValorLiquido());
            nfeFatura.setValorOriginal(nfeOrigem.getFatura().getValorOriginal());
            nfeCabecalho.setFatura(nfeFatura);

            nfeCabecalho.setListaNfeDuplicata(new ArrayList());
            nfeCabecalho.getListaNfeDuplicata().addAll(nfeOrigem.getListaNfeDuplicata());
            if (nfeOrigem.getListaNfeDuplicata().size() > 0) {
                for (NfeDuplicata nfeDuplicata : nfeCabecalho.getListaNfeDuplicata()) {
                    nfeDuplicata.setCodigo(null);
                    nfeDuplicata.setNfeCabecalho(nfeCabecalho);
                }
            }

            nfeCabecalho.setListaNfeFormaPagamento(new ArrayList());
            nfeCabecalho.getListaNfeFormaPagamento().addAll(nfeOrigem.getListaNfeFormaPagamento());
            if (nfeOrigem.getListaNfeFormaPagamento().size() > 0) {
                // Walks nfeOrigem's list instead of the copy's. Both hold the same instances, so
                // the result is the same.
                for (NfeFormaPagamento nfeFormaPagamento : nfeOrigem.getListaNfeFormaPagamento()) {
                    nfeFormaPagamento.setCodigo(null);
                    nfeFormaPagamento.setNfeCabecalho(nfeCabecalho);
                }
            }

            nfeCabecalho.setListaNfeDetalhe(new ArrayList<NfeDetalheVO>());
            nfeCabecalho.getListaNfeDetalhe().addAll(nfeOrigem.getListaNfeDetalhe());
            // Each item keeps its tax groups as objects: every group present loses its codigo and
            // is pointed back at the item, which now belongs to the copy.
            if (nfeCabecalho.getListaNfeDetalhe().size() > 0) {
                int itemDetalhe = 0;
                for (NfeDetalheVO nfeDetalhe : nfeCabecalho.getListaNfeDetalhe()) {
                    nfeDetalhe.setCodigo(null);
                    nfeDetalhe.setNfeCabecalho(nfeCabecalho);
                    // Inicio dos Impostos
                    if (nfeDetalhe.getNfeDetalheImpostoIs() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIs().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIs().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIbsCbs() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIbsCbs().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIbsCbs().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIcms() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIcms().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIcms().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIpi() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIpi().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIpi().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIi() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIi().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIi().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoPis() != null) {
                        nfeDetalhe.getNfeDetalheImpostoPis().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoPis().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoCofins() != null) {
                        nfeDetalhe.getNfeDetalheImpostoCofins().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoCofins().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIssqn() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIssqn().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIssqn().setNfeDetalhe(nfeDetalhe);
                    }
                    // Itens especiais de um produto
                    if (nfeDetalhe.getVeiculo() != null) {
                        nfeDetalhe.getVeiculo().setCodigo(null);
                        nfeDetalhe.getVeiculo().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getCombustivel() != null) {
                        nfeDetalhe.getCombustivel().setCodigo(null);
                        nfeDetalhe.getCombustivel().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getMedicamento() != null) {
                        nfeDetalhe.getMedicamento().setCodigo(null);
                        nfeDetalhe.getMedicamento().setNfeDetalhe(nfeDetalhe);
                    }
                    // Lots are rebuilt as new objects from the source item at the same index and
                    // read before setListaRastro replaces the list, as with the volume seals.
                    List<NfeDetalheRastro> listaRastro = new ArrayList();
                    if (nfeOrigem.getListaNfeDetalhe().get(itemDetalhe).getListaRastro().size() > 0) {
                        for (NfeDetalheRastro detalheRastro : nfeOrigem.getListaNfeDetalhe().get(itemDetalhe).getListaRastro()) {
                            NfeDetalheRastro rastro = new NfeDetalheRastro();
                            rastro.setNfeDetalhe(nfeDetalhe);
                            rastro.setNumeroLote(detalheRastro.getNumeroLote());
                            rastro.setQuantidadeLote(detalheRastro.getQuantidadeLote());
                            rastro.setDataFabricacao(detalheRastro.getDataFabricacao());
                            rastro.setDataValidade(detalheRastro.getDataValidade());
                            rastro.setCodigoAgregacao(detalheRastro.getCodigoAgregacao());
                            listaRastro.add(rastro);
                        }
                    }
                    nfeDetalhe.setListaRastro(listaRastro);
                    // Arms and import declarations are not carried over: each item of the copy
                    // gets empty lists.
                    nfeDetalhe.setListaArmamento(new ArrayList());
                    nfeDetalhe.setListaDeclaracaoImportacao(new ArrayList());
                    itemDetalhe++;
                }
            }
            // A single persist stores the header, and the children set above are stored with it to
            // the extent the entity mappings cascade. flush raises any failure here, so the method
            // returns false.
            em.persist(nfeCabecalho);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public NfeCabecalho dadosNfeVendaOrdemServico(Integer vendaCodigo, Integer osCodigo) {
        try {
            abreConexao();
            // Looks up by sale when vendaCodigo > 0, otherwise by service order when osCodigo > 0.
            // One of them must be positive and neither may be null, or building the query fails
            // and null is returned.
            String sql = "";
            sql += "FROM NfeCabecalho nf WHERE (nf.importado = '0' OR nf.importado IS NULL) AND ";
            if (vendaCodigo > 0) {
                sql += "nf.vendas.codigo = :vendaCodigo";
            } else if (osCodigo > 0) {
                sql += "nf.ordensServico.codigo = :osCodigo";
            }
            Query query = em.createQuery(sql);
            if (vendaCodigo > 0) {
                query.setParameter("vendaCodigo", vendaCodigo);
            } else if (osCodigo > 0) {
                query.setParameter("osCodigo", osCodigo);
            }
            List<NfeCabecalho> vo = query.getResultList();
            fechaConexao();
            // Only the first match is returned. An empty result throws on get(0) and, like any
            // other failure, gives null without logging.
            return vo.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public void gerarCacertNfe() throws Exception {
        // Settings come from a new NfeControle that opens its own connection, and the ambiente
        // number is passed in its string form.
        NfeConfiguracao configuracao = new NfeControle().nfeConfiguracao();
        NfeUrlWebService ws = new NfeUrlWebService();
        ws.setAmbiente(String.valueOf(configuracao.getWebserviceAmbiente()));
        ws.setUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla().toString());
        // ServidorSefaz resolves the web-service host for that ambiente and state, and
        // GerarCacerts stores certificates for that host; verificarServicoNfe calls this when the
        // status query fails.
        GerarCacerts.gerarCacerts(ws.ServidorSefaz());
    }



    public NfeCabecalho montarModeloNfeImportar(br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfe) {
        // The settings row is needed further down for the decimal counts; a failure to load it is
        // swallowed here.
        NfeConfiguracao nfeConfiguracao = null;
        try {
            nfeConfiguracao = nfeConfiguracao();
        } catch (Exception erro) {
        }
        // System options supply the ICMS base-inclusion flags set further down.
        OpcoesSistema opcoesSistema = new OpcoesControle().dadosOpcoesSistema();

        // Every one-to-one child is created up front and linked both ways, whether or not the
        // incoming note has data for it, so the entity always carries emitente, destinatario,
        // transporte, fatura, entrega and retirada objects.
        NfeCabecalho nfeCabecalho = new NfeCabecalho();
        NfeEmitente nfeEmitente = new NfeEmitente();
        nfeEmitente.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setEmitente(nfeEmitente);

        NfeDestinatario nfeDestinatario = new NfeDestinatario();
        nfeDestinatario.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setDestinatario(nfeDestinatario);

        NfeTransporte nfeTransporte = new NfeTransporte();
        nfeTransporte.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setTransporte(nfeTransporte);

        NfeFatura nfeFatura = new NfeFatura();
        nfeFatura.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setFatura(nfeFatura);

        NfeLocalEntrega nfeEntrega = new NfeLocalEntrega();
        nfeEntrega.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setLocalEntrega(nfeEntrega);

        NfeLocalRetirada nfeRetirada = new NfeLocalRetirada();
        nfeRetirada.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setLocalRetirada(nfeRetirada);

        // Header fields, key, protocol and status included, are copied as received, so the
        // imported note keeps its original number and key and never draws from numeroNfe.
        nfeCabecalho.setUfEmitente(nfe.getUfEmitente());
        nfeCabecalho.setCodigoNumerico(nfe.getCodigoNumerico());
        nfeCabecalho.setNaturezaOperacao(nfe.getNaturezaOperacao());
        nfeCabecalho.setCodigoModelo(nfe.getCodigoModelo());
        nfeCabecalho.setSerie(nfe.getSerie());
        nfeCabecalho.setNumero(nfe.getNumero());
        nfeCabecalho.setChaveAcesso(nfe.getChaveAcesso());
        nfeCabecalho.setDigitoChaveAcesso(nfe.getDigitoChaveAcesso());
        nfeCabecalho.setAmbiente(nfe.getAmbiente());
        nfeCabecalho.setProcessoEmissao(nfe.getProcessoEmissao());
        nfeCabecalho.setVersaoProcessoEmissao(nfe.getVersaoProcessoEmissao());
        nfeCabecalho.setDataEntradaContingencia(nfe.getDataEntradaContingencia());
        nfeCabecalho.setJustificativaContingencia(nfe.getJustificativaContingencia());
        nfeCabecalho.setCodigoMunicipio(nfe.getCodigoMunicipio());
        nfeCabecalho.setLocalDestino(nfe.getLocalDestino());
        nfeCabecalho.setConsumidorOperacao(nfe.getConsumidorOperacao());
        nfeCabecalho.setConsumidorPresenca(nfe.getConsumidorPresenca());
        nfeCabecalho.setIndicadorIntermediador(nfe.getIndicadorIntermediador());
        nfeCabecalho.setTipoOperacao(nfe.getTipoOperacao());
        nfeCabecalho.setTipoEmissao(nfe.getTipoEmissao());
        nfeCabecalho.setFinalidadeEmissao(nfe.getFinalidadeEmissao());
        nfeCabecalho.setFormatoImpressaoDanfe(nfe.getFormatoImpressaoDanfe());
        nfeCabecalho.setIndicadorFormaPagamento(nfe.getIndicadorFormaPagamento());
        nfeCabecalho.setComexUfEmbarque(nfe.getComexUfEmbarque());
        nfeCabecalho.setComexLocalEmbarque(nfe.getComexLocalEmbarque());
        nfeCabecalho.setComexLocalDespacho(nfe.getComexLocalDespacho());
        nfeCabecalho.setDataHoraEmissao(nfe.getDataHoraEmissao());
        nfeCabecalho.setDataHoraEntradaSaida(nfe.getDataHoraEntradaSaida());
        nfeCabecalho.setCompraNotaEmpenho(nfe.getCompraNotaEmpenho());
        nfeCabecalho.setCompraPedido(nfe.getCompraPedido());
        nfeCabecalho.setCompraContrato(nfe.getCompraContrato());
        nfeCabecalho.setInformacoesAddFisco(nfe.getInformacoesAddFisco());
        nfeCabecalho.setInformacoesAddContribuinte(nfe.getInformacoesAddContribuinte());
        nfeCabecalho.setStatusNota(nfe.getStatusNota());
        nfeCabecalho.setReciboEnvio(nfe.getReciboEnvio());
        nfeCabecalho.setProtocoloAutorizacao(nfe.getProtocoloAutorizacao());
        nfeCabecalho.setIntermediadorCnpj(nfe.getIntermediadorCnpj());
        nfeCabecalho.setIntermediadorPerfil(nfe.getIntermediadorPerfil());
        nfeCabecalho.setValorIcmsDesonerado(nfe.getValorIcmsDesonerado());
        nfeCabecalho.setValorImpostoImportacao(nfe.getValorImpostoImportacao());
        nfeCabecalho.setValorDeducaoIssqn(nfe.getValorDeducaoIssqn());
        nfeCabecalho.setOutrasRetencoesIssqn(nfe.getOutrasRetencoesIssqn());
        nfeCabecalho.setDescontoIncondicionadoIssqn(nfe.getDescontoIncondicionadoIssqn());
        nfeCabecalho.setDescontoCondicionadoIssqn(nfe.getDescontoCondicionadoIssqn());
        nfeCabecalho.setTotalRetencaoIssqn(nfe.getTotalRetencaoIssqn());
        nfeCabecalho.setValorRetidoPis(nfe.getValorRetidoPis());
        nfeCabecalho.setValorRetidoCofins(nfe.getValorRetidoCofins());
        nfeCabecalho.setValorRetidoCsll(nfe.getValorRetidoCsll());
        nfeCabecalho.setBaseCalculoIrrf(nfe.getBaseCalculoIrrf());
        nfeCabecalho.setValorRetidoIrrf(nfe.getValorRetidoIrrf());
        nfeCabecalho.setBaseCalculoPrevidencia(nfe.getBaseCalculoPrevidencia());
        nfeCabecalho.setValorRetidoPrevidencia(nfe.getValorRetidoPrevidencia());
        nfeCabecalho.setValorFrete(nfe.getValorFrete());
        nfeCabecalho.setValorDespesasAcessorias(nfe.getValorDespesasAcessorias());
        nfeCabecalho.setValorSeguro(nfe.getValorSeguro());
        nfeCabecalho.setValorDesconto(nfe.getValorDesconto());
        nfeCabecalho.setValorServicos(nfe.getValorServicos());
        nfeCabecalho.setBaseCalculoIssqn(nfe.getBaseCalculoIssqn());
        nfeCabecalho.setValorIssqn(nfe.getValorIssqn());
        nfeCabecalho.setValorPisIssqn(nfe.getValorPisIssqn());
        nfeCabecalho.setValorCofinsIssqn(nfe.getValorCofinsIssqn());
        nfeCabecalho.setValorTotalProdutos(nfe.getValorTotalProdutos());
        nfeCabecalho.setBaseCalculoIcms(nfe.getBaseCalculoIcms());
        nfeCabecalho.setValorIcms(nfe.getValorIcms());
        nfeCabecalho.setBaseCalculoIcmsSt(nfe.getBaseCalculoIcmsSt());
        nfeCabecalho.setValorIcmsSt(nfe.getValorIcmsSt());
        nfeCabecalho.setValorIpi(nfe.getValorIpi());
        nfeCabecalho.setValorPis(nfe.getValorPis());
        nfeCabecalho.setValorCofins(nfe.getValorCofins());
        nfeCabecalho.setValorFcpUfDestino(nfe.getValorFcpUfDestino());
        nfeCabecalho.setValorIcmsUfDestino(nfe.getValorIcmsUfDestino());
        nfeCabecalho.setValorIcmsUfRemetente(nfe.getValorIcmsUfRemetente());
        nfeCabecalho.setValorFcp(nfe.getValorFcp());
        nfeCabecalho.setValorFcpSt(nfe.getValorFcpSt());
        nfeCabecalho.setValorFcpStRetido(nfe.getValorFcpStRetido());
        nfeCabecalho.setValorIpiDevolvido(nfe.getValorIpiDevolvido());
        nfeCabecalho.setValorTotalTributos(nfe.getValorTotalTributos());
        nfeCabecalho.setValorTotal(nfe.getValorTotal());
        nfeCabecalho.setTroco(nfe.getTroco());
        nfeCabecalho.setQuantidadeMonoRetido(nfe.getQuantidadeMonoRetido());
        nfeCabecalho.setValorIcmsMonoRetido(nfe.getValorIcmsMonoRetido());
        // Only sincApp is set here; sincDominio keeps whatever value the new entity starts with.
        nfeCabecalho.setSincApp(0);

        // ICMS and ICMS ST base-inclusion flags come from the current system options, not from the
        // imported note.
        nfeCabecalho.setIcmsIncluirDescontoBc(opcoesSistema.getIcmsIncluirDescontoBc());
        nfeCabecalho.setIcmsIncluirFreteBc(opcoesSistema.getIcmsIncluirFreteBc());
        nfeCabecalho.setIcmsIncluirSeguroBc(opcoesSistema.getIcmsIncluirSeguroBc());
        nfeCabecalho.setIcmsIncluirDespesasBc(opcoesSistema.getIcmsIncluirDespesasBc());
        nfeCabecalho.setIcmsIncluirIpiBc(opcoesSistema.getIcmsIncluirIpiBc());
        nfeCabecalho.setIcmsStIncluirDescontoBc(opcoesSistema.getIcmsStIncluirDescontoBc());
        nfeCabecalho.setIcmsStIncluirFreteBc(opcoesSistema.getIcmsStIncluirFreteBc());
        nfeCabecalho.setIcmsStIncluirSeguroBc(opcoesSistema.getIcmsStIncluirSeguroBc());
        nfeCabecalho.setIcmsStIncluirDespesasBc(opcoesSistema.getIcmsStIncluirDespesasBc());
        nfeCabecalho.setIcmsStIncluirIpiBc(opcoesSistema.getIcmsStIncluirIpiBc());

        // Decimal places come from the local NF-e settings row, which must exist for the import to
        // finish.
        nfeCabecalho.setDecimaisValor(nfeConfiguracao.getDecimaisValor());
        nfeCabecalho.setDecimaisQuantidade(nfeConfiguracao.getDecimaisQuantidade());

        // EMITENTE
        nfeEmitente.setCpfCnpj(nfe.getEmitente().getCpfCnpj());
        // getEmitente, getDestinatario, getTransporte, getFatura, getLocalEntrega and
        // getLocalRetirada on the incoming model must be non-null, since these copies have no null
        // checks.
        nfeEmitente.setNome(nfe.getEmitente().getNome());
        nfeEmitente.setFantasia(nfe.getEmitente().getFantasia());
        nfeEmitente.setLogradouro(nfe.getEmitente().getLogradouro());
        nfeEmitente.setNumero(nfe.getEmitente().getNumero());
        nfeEmitente.setComplemento(nfe.getEmitente().getComplemento());
        nfeEmitente.setBairro(nfe.getEmitente().getBairro());
        nfeEmitente.setCodigoMunicipio(nfe.getEmitente().getCodigoMunicipio());
        nfeEmitente.setNomeMunicipio(nfe.getEmitente().getNomeMunicipio());
        nfeEmitente.setUf(nfe.getEmitente().getUf());
        nfeEmitente.setCep(nfe.getEmitente().getCep());
        nfeEmitente.setCodigoPais(nfe.getEmitente().getCodigoPais());
        nfeEmitente.setNomePais(nfe.getEmitente().getNomePais());
        nfeEmitente.setTelefone(nfe.getEmitente().getTelefone());
        nfeEmitente.setInscricaoEstadual(nfe.getEmitente().getInscricaoEstadual());
        nfeEmitente.setInscricaoEstadualSt(nfe.getEmitente().getInscricaoEstadualSt());
        nfeEmitente.setInscricaoMunicipal(nfe.getEmitente().getInscricaoMunicipal());
        nfeEmitente.setCnae(nfe.getEmitente().getCnae());
        nfeEmitente.setCrt(nfe.getEmitente().getCrt());
        nfeEmitente.setEmail(nfe.getEmitente().getEmail());
        nfeEmitente.setSuframa(nfe.getEmitente().getSuframa());

        // DESTINATARIO
        nfeDestinatario.setCpfCnpj(nfe.getDestinatario().getCpfCnpj());
        nfeDestinatario.setNome(nfe.getDestinatario().getNome());
        nfeDestinatario.setLogradouro(nfe.getDestinatario().getLogradouro());
        nfeDestinatario.setComplemento(nfe.getDestinatario().getComplemento());
        nfeDestinatario.setNumero(nfe.getDestinatario().getNumero());
        nfeDestinatario.setBairro(nfe.getDestinatario().getBairro());
        nfeDestinatario.setNomeMunicipio(nfe.getDestinatario().getNomeMunicipio());
        nfeDestinatario.setCodigoMunicipio(nfe.getDestinatario().getCodigoMunicipio());
        nfeDestinatario.setUf(nfe.getDestinatario().getUf());
        nfeDestinatario.setCep(nfe.getDestinatario().getCep());
        nfeDestinatario.setTelefone(nfe.getDestinatario().getTelefone());
        nfeDestinatario.setInscricaoEstadual(nfe.getDestinatario().getInscricaoEstadual());
        nfeDestinatario.setIndicadorIe(nfe.getDestinatario().getIndicadorIe());
        nfeDestinatario.setSuframa(nfe.getDestinatario().getSuframa());
        nfeDestinatario.setEmail(nfe.getDestinatario().getEmail());
        nfeDestinatario.setCodigoPais(nfe.getDestinatario().getCodigoPais());
        nfeDestinatario.setNomePais(nfe.getDestinatario().getNomePais());

        // TRANSPORTE
        nfeTransporte.setModalidadeFrete(nfe.getTransporte().getModalidadeFrete());
        nfeTransporte.setVagao(nfe.getTransporte().getVagao());
        nfeTransporte.setBalsa(nfe.getTransporte().getBalsa());
        nfeTransporte.setCpfCnpj(nfe.getTransporte().getCpfCnpj());
        nfeTransporte.setNome(nfe.getTransporte().getNome());
        nfeTransporte.setInscricaoEstadual(nfe.getTransporte().getInscricaoEstadual());
        nfeTransporte.setEmpresaEndereco(nfe.getTransporte().getEmpresaEndereco());
        nfeTransporte.setNomeMunicipio(nfe.getTransporte().getNomeMunicipio());
        nfeTransporte.setUf(nfe.getTransporte().getUf());
        nfeTransporte.setUfVeiculo(nfe.getTransporte().getUfVeiculo());
        nfeTransporte.setPlacaVeiculo(nfe.getTransporte().getPlacaVeiculo());
        nfeTransporte.setRntcVeiculo(nfe.getTransporte().getRntcVeiculo());
        nfeTransporte.setValorBcRetencaoIcms(nfe.getTransporte().getValorBcRetencaoIcms());
        nfeTransporte.setAliquotaRetencaoIcms(nfe.getTransporte().getAliquotaRetencaoIcms());
        nfeTransporte.setValorIcmsRetido(nfe.getTransporte().getValorIcmsRetido());
        nfeTransporte.setCfop(nfe.getTransporte().getCfop());
        nfeTransporte.setMunicipio(nfe.getTransporte().getMunicipio());
        nfeTransporte.setValorServico(nfe.getTransporte().getValorServico());

        //Reboque
        nfeTransporte.setListaTransporteReboque(new ArrayList<>());
        // Trailers, volumes and seals are rebuilt as new entities linked to their new parents.
        // size() is called on each incoming list, so the lists must be non-null, even when empty.
        if (nfe.getTransporte().getListaTransporteReboque().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteReboque item : nfe.getTransporte().getListaTransporteReboque()) {
                NfeTransporteReboque reboque = new NfeTransporteReboque();
                reboque.setNfeTransporte(nfeTransporte);
                reboque.setPlaca(item.getPlaca());
                reboque.setRntc(item.getRntc());
                reboque.setUf(item.getUf());
                nfeTransporte.getListaTransporteReboque().add(reboque);
            }
        }

        // Volume
        nfeTransporte.setListaTransporteVolume(new ArrayList<>());
        if (nfe.getTransporte().getListaTransporteVolume().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolume item : nfe.getTransporte().getListaTransporteVolume()) {
                NfeTransporteVolume volume = new NfeTransporteVolume();
                volume.setNfeTransporte(nfeTransporte);
                volume.setEspecie(item.getEspecie());
                volume.setMarca(item.getMarca());
                volume.setNumeracao(item.getNumeracao());
                volume.setPesoBruto(item.getPesoBruto());
                volume.setPesoLiquido(item.getPesoLiquido());
                volume.setQuantidade(item.getQuantidade());

                // Volume Lacre
                volume.setListaLacres(new ArrayList<>());
                // Seals are appended to the new volume's own list, which was just replaced by an
                // empty one, so nothing from another volume can mix in.
                if (item.getListaLacres().size() > 0) {
                    for (br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolumeLacre itemLacre : item.getListaLacres()) {
                        NfeTransporteVolumeLacre lacre = new NfeTransporteVolumeLacre();
                        lacre.setNfeTransporteVolume(volume);
                        lacre.setNumero(itemLacre.getNumero());
                        volume.getListaLacres().add(lacre);
                    }
                }
                nfeTransporte.getListaTransporteVolume().add(volume);
            }
        }

        // FATURA
        nfeFatura.setNumero(nfe.getFatura().getNumero());
        nfeFatura.setValorOriginal(nfe.getFatura().getValorOriginal());
        nfeFatura.setValorDesconto(nfe.getFatura().getValorDesconto());
        nfeFatura.setValorLiquido(nfe.getFatura().getValorLiquido());

        // DUPLICATA
        nfeCabecalho.setListaNfeDuplicata(new ArrayList<>());
        // Each duplicata becomes a new entity with its due date, number and value, linked to the
        // new header.
        if (nfe.getListaNfeDuplicata().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeDuplicata item : nfe.getListaNfeDuplicata()) {
                NfeDuplicata duplicata = new NfeDuplicata();
                duplicata.setNfeCabecalho(nfeCabecalho);
                duplicata.setDataVencimento(item.getDataVencimento());
                duplicata.setNumero(item.getNumero());
                duplicata.setValor(item.getValor());
                nfeCabecalho.getListaNfeDuplicata().add(duplicata);
            }
        }

        // ENTREGA
        nfeEntrega.setCpfCnpj(nfe.getLocalEntrega().getCpfCnpj());
        nfeEntrega.setLogradouro(nfe.getLocalEntrega().getLogradouro());
        nfeEntrega.setNumero(nfe.getLocalEntrega().getNumero());
        nfeEntrega.setComplemento(nfe.getLocalEntrega().getComplemento());
        nfeEntrega.setBairro(nfe.getLocalEntrega().getBairro());
        nfeEntrega.setCodigoMunicipio(nfe.getLocalEntrega().getCodigoMunicipio());
        nfeEntrega.setNomeMunicipio(nfe.getLocalEntrega().getNomeMunicipio());
        nfeEntrega.setUf(nfe.getLocalEntrega().getUf());

        // RETIRADA
        nfeRetirada.setCpfCnpj(nfe.getLocalRetirada().getCpfCnpj());
        nfeRetirada.setLogradouro(nfe.getLocalRetirada().getLogradouro());
        nfeRetirada.setNumero(nfe.getLocalRetirada().getNumero());
        nfeRetirada.setComplemento(nfe.getLocalRetirada().getComplemento());
        nfeRetirada.setBairro(nfe.getLocalRetirada().getBairro());
        nfeRetirada.setCodigoMunicipio(nfe.getLocalRetirada().getCodigoMunicipio());
        nfeRetirada.setNomeMunicipio(nfe.getLocalRetirada().getNomeMunicipio());
        nfeRetirada.setUf(nfe.getLocalRetirada().getUf());

        // NFE Referenciada
        nfeCabecalho.setListaNfeReferenciada(new ArrayList<>());
        // Each kind of referenced document becomes new entities linked to the header; only the
        // fields shown are carried.
        if (nfe.getListaNfeReferenciada().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeReferenciada item : nfe.getListaNfeReferenciada()) {
                NfeReferenciada nfeReferenciada = new NfeReferenciada();
                nfeReferenciada.setNfeCabecalho(nfeCabecalho);
                nfeReferenciada.setChaveAcesso(item.getChaveAcesso());
                nfeCabecalho.getListaNfeReferenciada().add(nfeReferenciada);
            }
        }

        // Nota Fiscal Referenciada
        nfeCabecalho.setListaNfeNfReferenciada(new ArrayList<>());
        if (nfe.getListaNfeNfReferenciada().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeNfReferenciada item : nfe.getListaNfeNfReferenciada()) {
                NfeNfReferenciada nfeNfReferenciada = new NfeNfReferenciada();
                nfeNfReferenciada.setNfeCabecalho(nfeCabecalho);
                nfeNfReferenciada.setCodigoUf(item.getCodigoUf());
                nfeNfReferenciada.setAnoMes(item.getAnoMes());
                nfeNfReferenciada.setCnpj(item.getCnpj());
                nfeNfReferenciada.setModelo(item.getModelo());
                nfeNfReferenciada.setSerie(item.getSerie());
                nfeNfReferenciada.setNumeroNf(item.getNumeroNf());
                nfeNfReferenciada.setUf(item.getUf());
                nfeCabecalho.getListaNfeNfReferenciada().add(nfeNfReferenciada);
            }
        }

        // Cte Referenciado
        nfeCabecalho.setListaNfeCteReferenciado(new ArrayList<>());
        if (nfe.getListaNfeCteReferenciado().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeCteReferenciado item : nfe.getListaNfeCteReferenciado()) {
                NfeCteReferenciado cteReferenciado = new NfeCteReferenciado();
                cteReferenciado.setNfeCabecalho(nfeCabecalho);
                cteReferenciado.setChaveAcesso(item.getChaveAcesso());
                nfeCabecalho.getListaNfeCteReferenciado().add(cteReferenciado);
            }
        }

        // Nota Fiscal de produtor rural referenciada
        nfeCabecalho.setListaNfProdutorRuralReferenciada(new ArrayList<>());
        if (nfe.getListaNfProdutorRuralReferenciada().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeProdRuralReferenciada item : nfe.getListaNfProdutorRuralReferenciada()) {
                NfeProdRuralReferenciada prodRuralReferenciada = new NfeProdRuralReferenciada();
                prodRuralReferenciada.setNfeCabecalho(nfeCabecalho);
                prodRuralReferenciada.setCodigoUf(item.getCodigoUf());
                prodRuralReferenciada.setAnoMes(item.getAnoMes());
                prodRuralReferenciada.setCnpj(item.getCnpj());
                prodRuralReferenciada.setCpf(item.getCpf());
                prodRuralReferenciada.setInscricaoEstadual(item.getInscricaoEstadual());
                prodRuralReferenciada.setModelo(item.getModelo());
                prodRuralReferenciada.setSerie(item.getSerie());
                prodRuralReferenciada.setNumeroNf(item.getNumeroNf());
                prodRuralReferenciada.setUf(item.getUf());
                nfeCabecalho.getListaNfProdutorRuralReferenciada().add(prodRuralReferenciada);
            }
        }

        // Cupom Fiscal Referenciado
        nfeCabecalho.setListaCupomFiscalReferenciado(new ArrayList<>());
        if (nfe.getListaCupomFiscalReferenciado().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeCupomFiscalReferenciado item : nfe.getListaCupomFiscalReferenciado()) {
                NfeCupomFiscalReferenciado cupomFiscalReferenciado = new NfeCupomFiscalReferenciado();
                cupomFiscalReferenciado.setNfeCabecalho(nfeCabecalho);
                cupomFiscalReferenciado.setModeloDocumentoFiscal(item.getModeloDocumentoFiscal());
                cupomFiscalReferenciado.setNumeroOrdemEcf(item.getNumeroOrdemEcf());
                cupomFiscalReferenciado.setCoo(item.getCoo());
                cupomFiscalReferenciado.setDataEmissaoCupom(item.getDataEmissaoCupom());
                cupomFiscalReferenciado.setNumeroCaixa(item.getNumeroCaixa());
                cupomFiscalReferenciado.setNumeroSerieEcf(item.getNumeroSerieEcf());
                nfeCabecalho.getListaCupomFiscalReferenciado().add(cupomFiscalReferenciado);
            }
        }

        // Forma de pagamento
        nfeCabecalho.setListaNfeFormaPagamento(new ArrayList<>());
        // Payments keep form, value, card operator CNPJ, brand, authorization number and
        // integration type.
        if (nfe.getListaNfeFormaPagamento().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento item : nfe.getListaNfeFormaPagamento()) {
                NfeFormaPagamento formaPagamento = new NfeFormaPagamento();
                formaPagamento.setNfeCabecalho(nfeCabecalho);
                formaPagamento.setForma(item.getForma());
                formaPagamento.setValor(item.getValor());
                formaPagamento.setCnpjOperadoraCartao(item.getCnpjOperadoraCartao());
                formaPagamento.setBandeira(item.getBandeira());
                formaPagamento.setNumeroAutorizacao(item.getNumeroAutorizacao());
                formaPagamento.setTipoIntegracaoPagamento(item.getTipoIntegracaoPagamento());
                nfeCabecalho.getListaNfeFormaPagamento().add(formaPagamento);
            }
        }

        // Produtos
        nfeCabecalho.setListaNfeDetalhe(new ArrayList<>());
        if (nfe.getListaNfeDetalhe().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe item : nfe.getListaNfeDetalhe()) {
                // Each item starts with fresh ISSQN, PIS, COFINS, ICMS, IPI and II groups plus
                // medication and fuel groups, all linked back to it, and with empty arms,
                // import-declaration and lot lists, so the entity always has every group even
                // where the source has none.
                NfeDetalheVO itemNovo = new NfeDetalheVO();
                itemNovo.setNfeCabecalho(nfeCabecalho);
                itemNovo.setNfeDetalheImpostoIssqn(new modelo.NfeDetalheImpostoIssqn());
                itemNovo.getNfeDetalheImpostoIssqn().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoPis(new modelo.NfeDetalheImpostoPis());
                itemNovo.getNfeDetalheImpostoPis().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoCofins(new modelo.NfeDetalheImpostoCofins());
                itemNovo.getNfeDetalheImpostoCofins().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIcms(new modelo.NfeDetalheImpostoIcms());
                itemNovo.getNfeDetalheImpostoIcms().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIpi(new modelo.NfeDetalheImpostoIpi());
                itemNovo.getNfeDetalheImpostoIpi().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIi(new modelo.NfeDetalheImpostoIi());
                itemNovo.getNfeDetalheImpostoIi().setNfeDetalhe(itemNovo);
                itemNovo.setMedicamento(new modelo.NfeDetEspecificoMedicamento());
                itemNovo.getMedicamento().setNfeDetalhe(itemNovo);
                itemNovo.setCombustivel(new modelo.NfeDetEspecificoCombustivel());
                itemNovo.getCombustivel().setNfeDetalhe(itemNovo);
                itemNovo.setListaArmamento(new ArrayList<>());
                itemNovo.setListaDeclaracaoImportacao(new ArrayList<>());
                itemNovo.setListaRastro(new ArrayList<>());

                itemNovo.setCodigoInternoProduto(item.getCodigoInternoProduto());
                itemNovo.setGtin(item.getGtin());
                itemNovo.setGtinUnidadeTributavel(item.getGtinUnidadeTributavel());
                itemNovo.setNomeProduto(item.getNomeProduto());
                itemNovo.setNcm(item.getNcm());
                itemNovo.setCest(item.getCest());
                itemNovo.setExTipi(item.getExTipi());
                itemNovo.setCfop(item.getCfop());
                itemNovo.setUnidadeComercial(item.getUnidadeComercial());
                itemNovo.setQuantidadeComercial(item.getQuantidadeComercial());
                itemNovo.setValorUnitarioComercial(item.getValorUnitarioComercial());
                // numeroItem is copied as received, so item order on the imported note follows the
                // incoming numbering.
                itemNovo.setNumeroItem(item.getNumeroItem());
                itemNovo.setUnidadeTributavel(item.getUnidadeTributavel());
                itemNovo.setEntraTotal(item.getEntraTotal());
                itemNovo.setValorFrete(item.getValorFrete());
                itemNovo.setValorOutrasDespesas(item.getValorOutrasDespesas());
                itemNovo.setValorSeguro(item.getValorSeguro());
                itemNovo.setValorDesconto(item.getValorDesconto());
                itemNovo.setValorTotalTributos(item.getValorTotalTributos());
                itemNovo.setValorUnitarioTributavel(item.getValorUnitarioTributavel());
                itemNovo.setValorBrutoProduto(item.getValorBrutoProduto());
                itemNovo.setQuantidadeTributavel(item.getQuantidadeTributavel());
                itemNovo.setValorSubtotal(item.getValorSubtotal());
                itemNovo.setValorTotal(item.getValorTotal());
                itemNovo.setPercentualTributosNacionais(item.getPercentualTributosNacionais());
                itemNovo.setPercentualTributosImportados(item.getPercentualTributosImportados());
                itemNovo.setPercentualTributosEstadual(item.getPercentualTributosEstadual());
                itemNovo.setPercentualTributosMunicipal(item.getPercentualTributosMunicipal());
                itemNovo.setIndicadorEscalaRelevante(item.getIndicadorEscalaRelevante());
                itemNovo.setCnpjFabricanteMercadoria(item.getCnpjFabricanteMercadoria());
                itemNovo.setCodigoBeneficioFiscalUf(item.getCodigoBeneficioFiscalUf());
                itemNovo.setTipoProdutoEspecifico(item.getTipoProdutoEspecifico());

                try {
                    // Medication, fuel, IPI, PIS and COFINS are copied inside their own try
                    // blocks. If a group is missing on the incoming item, the exception is
                    // swallowed and the pre-created group keeps whatever was set before the
                    // failure.
                    itemNovo.getMedicamento().setCodigoRegistroAnvisa(item.getMedicamento().getCodigoRegistroAnvisa());
                    itemNovo.getMedicamento().setPrecoMaximoConsumidor(item.getMedicamento().getPrecoMaximoConsumidor());
                } catch (Exception erro) {
                }

                try {
                    itemNovo.getCombustivel().setCodigoAnp(item.getCombustivel().getCodigoAnp());
                    itemNovo.getCombustivel().setDescricaoAnp(item.getCombustivel().getDescricaoAnp());
                    itemNovo.getCombustivel().setPercentualGlp(item.getCombustivel().getPercentualGlp());
                    itemNovo.getCombustivel().setPercentualGasNatural(item.getCombustivel().getPercentualGasNatural());
                    itemNovo.getCombustivel().setPercentualGasNaturalIi(item.getCombustivel().getPercentualGasNaturalIi());
                    itemNovo.getCombustivel().setValorPartida(item.getCombustivel().getValorPartida());
                    itemNovo.getCombustivel().setUfConsumo(item.getCombustivel().getUfConsumo());
                    itemNovo.getCombustivel().setCombustivelImportado(item.getCombustivel().getCombustivelImportado());
                    itemNovo.getCombustivel().setCombustivelEstadoIbge(item.getCombustivel().getCombustivelEstadoIbge());
                    itemNovo.getCombustivel().setCombustivelPercentual(item.getCombustivel().getCombustivelPercentual());
                } catch (Exception erro) {
                }

                // ICMS is copied with no try, so every incoming item must carry an ICMS group or
                // the import throws to the caller.
                itemNovo.getNfeDetalheImpostoIcms().setOrigemMercadoria(item.getNfeDetalheImpostoIcms().getOrigemMercadoria());
                itemNovo.getNfeDetalheImpostoIcms().setCsosn(item.getNfeDetalheImpostoIcms().getCsosn());
                itemNovo.getNfeDetalheImpostoIcms().setAliquotaCreditoIcmsSn(item.getNfeDetalheImpostoIcms().getAliquotaCreditoIcmsSn());
                itemNovo.getNfeDetalheImpostoIcms().setCstIcms(item.getNfeDetalheImpostoIcms().getCstIcms());
                itemNovo.getNfeDetalheImpostoIcms().setModalidadeBcIcms(item.getNfeDetalheImpostoIcms().getModalidadeBcIcms());
                itemNovo.getNfeDetalheImpostoIcms().setTaxaReducaoBcIcms(item.getNfeDetalheImpostoIcms().getTaxaReducaoBcIcms());
                itemNovo.getNfeDetalheImpostoIcms().setAliquotaIcms(item.getNfeDetalheImpostoIcms().getAliquotaIcms());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualDiferimento(item.getNfeDetalheImpostoIcms().getPercentualDiferimento());
                itemNovo.getNfeDetalheImpostoIcms().setModalidadeBcIcmsSt(item.getNfeDetalheImpostoIcms().getModalidadeBcIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualMvaIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualMvaIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualReducaoBcIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualReducaoBcIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setAliquotaIcmsSt(item.getNfeDetalheImpostoIcms().getAliquotaIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualFcpUfDestino(item.getNfeDetalheImpostoIcms().getPercentualFcpUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsUfDestino(item.getNfeDetalheImpostoIcms().getPercentualIcmsUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsInterestadual(item.getNfeDetalheImpostoIcms().getPercentualIcmsInterestadual());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsPartilha(item.getNfeDetalheImpostoIcms().getPercentualIcmsPartilha());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualFcp(item.getNfeDetalheImpostoIcms().getPercentualFcp());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualFcpSt(item.getNfeDetalheImpostoIcms().getPercentualFcpSt());
                itemNovo.getNfeDetalheImpostoIcms().setBaseCalculoIcms(item.getNfeDetalheImpostoIcms().getBaseCalculoIcms());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcms(item.getNfeDetalheImpostoIcms().getValorIcms());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsOperacao(item.getNfeDetalheImpostoIcms().getValorIcmsOperacao());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsDiferido(item.getNfeDetalheImpostoIcms().getValorIcmsDiferido());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcUfDestino(item.getNfeDetalheImpostoIcms().getValorBcUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcFcpUfDestino(item.getNfeDetalheImpostoIcms().getValorBcFcpUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorFcpUfDestino(item.getNfeDetalheImpostoIcms().getValorFcpUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsUfDestino(item.getNfeDetalheImpostoIcms().getValorIcmsUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsUfRemetente(item.getNfeDetalheImpostoIcms().getValorIcmsUfRemetente());
                itemNovo.getNfeDetalheImpostoIcms().setValorBaseCalculoIcmsSt(item.getNfeDetalheImpostoIcms().getValorBaseCalculoIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsSt(item.getNfeDetalheImpostoIcms().getValorIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcFcp(item.getNfeDetalheImpostoIcms().getValorBcFcp());
                itemNovo.getNfeDetalheImpostoIcms().setValorFcp(item.getNfeDetalheImpostoIcms().getValorFcp());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcFcpSt(item.getNfeDetalheImpostoIcms().getValorBcFcpSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorFcpSt(item.getNfeDetalheImpostoIcms().getValorFcpSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorCreditoIcmsSn(item.getNfeDetalheImpostoIcms().getValorCreditoIcmsSn());
                itemNovo.getNfeDetalheImpostoIcms().setQuantidadeMonoRetido(item.getNfeDetalheImpostoIcms().getQuantidadeMonoRetido());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getPercentualIcmsMonoRetido());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getValorIcmsMonoRetido());

                try {
                    itemNovo.getNfeDetalheImpostoIpi().setCstIpi(item.getNfeDetalheImpostoIpi().getCstIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setPorcentoReducaoBc(item.getNfeDetalheImpostoIpi().getPorcentoReducaoBc());
                    itemNovo.getNfeDetalheImpostoIpi().setAliquotaIpi(item.getNfeDetalheImpostoIpi().getAliquotaIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setModalidadeBaseCalculo(item.getNfeDetalheImpostoIpi().getModalidadeBaseCalculo());
                    itemNovo.getNfeDetalheImpostoIpi().setCnpjProdutor(item.getNfeDetalheImpostoIpi().getCnpjProdutor());
                    itemNovo.getNfeDetalheImpostoIpi().setCodigoSeloIpi(item.getNfeDetalheImpostoIpi().getCodigoSeloIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setEnquadramentoIpi(item.getNfeDetalheImpostoIpi().getEnquadramentoIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setEnquadramentoLegalIpi(item.getNfeDetalheImpostoIpi().getEnquadramentoLegalIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setQuantidadeSeloIpi(item.getNfeDetalheImpostoIpi().getQuantidadeSeloIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setValorBaseCalculoIpi(item.getNfeDetalheImpostoIpi().getValorBaseCalculoIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setValorIpi(item.getNfeDetalheImpostoIpi().getValorIpi());
                } catch (Exception erro) {
                }

                try {
                    itemNovo.getNfeDetalheImpostoPis().setCstPis(item.getNfeDetalheImpostoPis().getCstPis());
                    itemNovo.getNfeDetalheImpostoPis().setAliquotaPisPercentual(item.getNfeDetalheImpostoPis().getAliquotaPisPercentual());
                    itemNovo.getNfeDetalheImpostoPis().setAliquotaPisReais(item.getNfeDetalheImpostoPis().getAliquotaPisReais());
                    itemNovo.getNfeDetalheImpostoPis().setPorcentoReducaoBc(item.getNfeDetalheImpostoPis().getPorcentoReducaoBc());
                    itemNovo.getNfeDetalheImpostoPis().setModalidadeBaseCalculo(item.getNfeDetalheImpostoPis().getModalidadeBaseCalculo());
                    itemNovo.getNfeDetalheImpostoPis().setValorBaseCalculoPis(item.getNfeDetalheImpostoPis().getValorBaseCalculoPis());
                    itemNovo.getNfeDetalheImpostoPis().setValorPis(item.getNfeDetalheImpostoPis().getValorPis());
                } catch (Exception erro) {
                }

                try {
                    itemNovo.getNfeDetalheImpostoCofins().setCstCofins(item.getNfeDetalheImpostoCofins().getCstCofins());
                    itemNovo.getNfeDetalheImpostoCofins().setAliquotaCofinsPercentual(item.getNfeDetalheImpostoCofins().getAliquotaCofinsPercentual());
                    itemNovo.getNfeDetalheImpostoCofins().setAliquotaCofinsReais(item.getNfeDetalheImpostoCofins().getAliquotaCofinsReais());
                    itemNovo.getNfeDetalheImpostoCofins().setPorcentoReducaoBc(item.getNfeDetalheImpostoCofins().getPorcentoReducaoBc());
                    itemNovo.getNfeDetalheImpostoCofins().setModalidadeBaseCalculo(item.getNfeDetalheImpostoCofins().getModalidadeBaseCalculo());
                    itemNovo.getNfeDetalheImpostoCofins().setBaseCalculoCofins(item.getNfeDetalheImpostoCofins().getBaseCalculoCofins());
                    itemNovo.getNfeDetalheImpostoCofins().setValorCofins(item.getNfeDetalheImpostoCofins().getValorCofins());
                } catch (Exception erro) {
                }

                // RASTREIO
                if (item.getListaRastro().size() > 0) {
                    // Lots become new rastro entities linked to the new item.
                    for (br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheRastro itemRastro : item.getListaRastro()) {
                        NfeDetalheRastro rastro = new NfeDetalheRastro();
                        rastro.setNfeDetalhe(itemNovo);
                        rastro.setNumeroLote(itemRastro.getNumeroLote());
                        rastro.setQuantidadeLote(itemRastro.getQuantidadeLote());
                        rastro.setDataFabricacao(itemRastro.getDataFabricacao());
                        rastro.setDataValidade(itemRastro.getDataValidade());
                        itemNovo.getListaRastro().add(rastro);
                    }
                }

                // The item is added only after all its groups and lots are filled, so a thrown
                // ICMS copy leaves the list without a half-built entry.
                nfeCabecalho.getListaNfeDetalhe().add(itemNovo);
            }
        }
        return nfeCabecalho;
    }



    /**
     * Completes a header with the parts the session company supplies, then saves it with merge on
     * its own connection.
     */
    public NfeCabecalho adicionarNfeEmitente(NfeCabecalho nfeCabecalho) {
        try {
            abreConexao();
            // Only fills in an emitente when none exists, taking the session company's current
            // data; an existing emitente is never refreshed.
            if (nfeCabecalho.getEmitente() == null) {
                // EMITENTE
                NfeEmitente nfeEmitente = new NfeEmitente();
                nfeEmitente.setNfeCabecalho(nfeCabecalho);
                nfeCabecalho.setEmitente(nfeEmitente);
                nfeEmitente.setCpfCnpj(SessaoUsuario.empresa.getCnpj());
                // Text fields are trimmed and passed to Biblioteca.limitaString with 60. Razao
                // social, fantasy name, street, number, district and city description must be
                // non-null because trim runs first.
                nfeEmitente.setNome(Biblioteca.limitaString(SessaoUsuario.empresa.getRazaoSocial().trim(), 60));
                nfeEmitente.setFantasia(Biblioteca.limitaString(SessaoUsuario.empresa.getNomeFantasia().trim(), 60));
                nfeEmitente.setLogradouro(Biblioteca.limitaString(SessaoUsuario.empresa.getLogradouro().trim(), 60));
                nfeEmitente.setNumero(Biblioteca.limitaString(SessaoUsuario.empresa.getNumero().trim(), 60));
                nfeEmitente.setComplemento(SessaoUsuario.empresa.getComplemento() != null ? Biblioteca.limitaString(SessaoUsuario.empresa.getComplemento().trim(), 60) : null);
                nfeEmitente.setBairro(Biblioteca.limitaString(SessaoUsuario.empresa.getBairro().trim(), 60));
                nfeEmitente.setCodigoMunicipio(SessaoUsuario.empresa.getCidades().getCodigoIbge());
                nfeEmitente.setNomeMunicipio(Biblioteca.limitaString(SessaoUsuario.empresa.getCidades().getDescricao().trim(), 60));
                nfeEmitente.setUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
                nfeEmitente.setCep(SessaoUsuario.empresa.getCep());
                // Country is fixed to code 1058 with the name "BRASIL".
                nfeEmitente.setCodigoPais(1058);
                nfeEmitente.setNomePais("BRASIL");
                nfeEmitente.setTelefone(SessaoUsuario.empresa.getTelefone() != null ? SessaoUsuario.empresa.getTelefone() : null);
                // State and municipal registrations are reduced to digits. The ST registration,
                // CNAE, telephone and email stay null when the company has none.
                nfeEmitente.setInscricaoEstadual(Biblioteca.somenteNumeros(SessaoUsuario.empresa.getInscricaoEstadual()));
                nfeEmitente.setInscricaoEstadualSt(SessaoUsuario.empresa.getInscricaoEstadualSt() != null ? Biblioteca.somenteNumeros(SessaoUsuario.empresa.getInscricaoEstadualSt()) : null);
                nfeEmitente.setInscricaoMunicipal(Biblioteca.somenteNumeros(SessaoUsuario.empresa.getInscricaoMunicipal()));
                nfeEmitente.setCnae(SessaoUsuario.empresa.getCodigoCnaePrincipal() != null ? SessaoUsuario.empresa.getCodigoCnaePrincipal() : null);
                // The CRT value is stored as its string form.
                nfeEmitente.setCrt(String.valueOf(SessaoUsuario.empresa.getCrt()));
                nfeEmitente.setEmail(SessaoUsuario.empresa.getEmail() != null ? SessaoUsuario.empresa.getEmail() : null);
                // SUFRAMA is reduced to digits and parsed as an Integer, and null or empty gives
                // null. Text with no digits makes parseInt throw, which ends in the catch with
                // nothing saved.
                nfeEmitente.setSuframa(SessaoUsuario.empresa.getSuframa() != null && !SessaoUsuario.empresa.getSuframa().equals("") ? Integer.valueOf(Integer.parseInt(Biblioteca.somenteNumeros(SessaoUsuario.empresa.getSuframa()))) : null);
            }
            // For model 65 a missing transport is created with modalidadeFrete 9 and a missing
            // destinatario is created empty; model 55 notes are left alone. getCodigoModelo must
            // be non-null for either test.
            if (nfeCabecalho.getTransporte() == null && nfeCabecalho.getCodigoModelo().equals("65")) {
                // TRANSPORTE
                NfeTransporte nfeTransporte = new NfeTransporte();
                nfeTransporte.setNfeCabecalho(nfeCabecalho);
                nfeCabecalho.setTransporte(nfeTransporte);
                nfeTransporte.setModalidadeFrete(9);
            }
            if (nfeCabecalho.getDestinatario() == null && nfeCabecalho.getCodigoModelo().equals("65")) {
                NfeDestinatario nfeDestinatario = new NfeDestinatario();
                nfeDestinatario.setNfeCabecalho(nfeCabecalho);
                nfeCabecalho.setDestinatario(nfeDestinatario);
            }
            // Failures are printed, and the argument is returned either way; it is not the managed
            // copy that merge produces.
            em.merge(nfeCabecalho);
            em.flush();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nfeCabecalho;
    }

    public br.com.ctisistemas.dfe.util.Config getConfigServicoNfe() {
        // Builds the DF-e library's settings from scratch on each call: certificate, ambiente,
        // state, model 55, emitter document, schema folder, proxy and version.
        NfeConfiguracao opcoesNfe = (new OpcoesControle()).dadosOpcoesNfe();
        br.com.ctisistemas.dfe.util.Config config = new br.com.ctisistemas.dfe.util.Config();
        // Reads SessaoUsuario.certificado, empresa and opcoesSistema, so a session must be active.
        config.setCertificadoUtil(SessaoUsuario.certificado);
        config.setAmbiente(opcoesNfe.getWebserviceAmbiente());
        config.setCodigoUf(SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge());
        config.setSiglaUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
        config.setModelo("55");
        // Person type code 1 selects the CPF digits; any other code selects the CNPJ digits.
        config.setCpfCnpj(SessaoUsuario.empresa.getPessoaTipo().getCodigo().intValue() == 1 ? Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCpf()) : Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()));
        config.setShCnpj("00000000000000");
        config.setShContato("EMPRESA EXEMPLO LTDA");
        config.setShEmail("CONTATO@EMPRESA.EXAMPLE");
        config.setShFone("0000000000");
        // Debug output and schema validation are always on, and the schema files are read from
        // Config.DIRETORIO_SCHEMA_NFE.
        config.setDebug((Boolean.TRUE));
        config.setValidarSchema((Boolean.TRUE));
        config.setSchema(Config.DIRETORIO_SCHEMA_NFE);
        // Proxy server, port, user and password are passed as the session options hold them, null
        // values included.
        config.setProxyServidor(SessaoUsuario.opcoesSistema.getProxyServidor());
        config.setProxyPorta(SessaoUsuario.opcoesSistema.getProxyPorta());
        config.setProxyUsuario(SessaoUsuario.opcoesSistema.getProxyUsuario());
        config.setProxySenha(SessaoUsuario.opcoesSistema.getProxySenha());
        config.setTimeoutConexao(30);
        config.setVersaoAplicativo(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA);
        // Bahia uses asynchronous processing
        String indSinc = "1";
        if (config.getSiglaUf().equals("BA")) {
            indSinc = "0";
        }
        config.setIndSinc(indSinc);
        return config;
    }

    public void verificarServicoNfe() {
        try {
            // Runs only when the session certificate is loaded and valid; otherwise the method
            // does nothing.
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.TRUE) {
                    // The certificate is set up in the library before any web-service call.
                    CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
                    br.com.ctisistemas.dfe.util.Config config = getConfigServicoNfe();
                    NfeUrlWebService ws = new NfeUrlWebService();
                    ws.setAmbiente(String.valueOf(config.getAmbiente()));
                    ws.setUf(config.getSiglaUf());
                    // Port 443 reachability is tested first, so an unreachable host skips both the
                    // status query and the cacerts regeneration.
                    if (Biblioteca.hostDisponivel(ws.ServidorSefaz(), 443)) {
                        RespostaSefaz respostaSefaz = new RespostaSefaz();
                        // Starts as false, so an exception from statusServico counts as an
                        // unavailable service and leads to regeneration.
                        respostaSefaz.setStatusServico(false);
                        try {
                            respostaSefaz = Nfe4.statusServico(config, respostaSefaz);
                        } catch (Exception ex) {
                        }
                        boolean ativo = respostaSefaz.isStatusServico();
                        if (ativo == false) {
                            // service unavailable: regenerate the certificate chain and wait
                            Thread.sleep(2000);
                            NfeControle nfeControle = new NfeControle();
                            // Regeneration runs on a new NfeControle, whose gerarCacertNfe loads
                            // settings on its own connection.
                            nfeControle.gerarCacertNfe();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // All failures are printed only; callers get no signal.
            ex.printStackTrace();
        }
    }

    /**
     * Builds the library-side model of the note (br.com.ctisistemas.dfe.nfe4.modelo) from the entity,
     * field by field: header and totals, emitente, destinatário, delivery and pickup places,
     * transport with trailers, volumes and seals, invoice, instalments, payments, the referenced
     * documents and every item with its taxes, specific groups and lots. Nothing is saved.
     */
    public br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho montarModeloNfe(NfeCabecalho nfe) {
        // Delegates to the header overload of copiarModelo; each overload is chosen by the static
        // type of its argument.
        return copiarModelo(nfe);
    }

    /**
     * Copies the header's scalar fields one by one, then converts each child through its own
     * overload and sets the child's back-pointer to destino, so the library graph mirrors the
     * entity graph without sharing objects.
     */
    private br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho copiarModelo(modelo.NfeCabecalho origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho();
        destino.setChaveAcesso(origem.getChaveAcesso());
        destino.setDigitoChaveAcesso(origem.getDigitoChaveAcesso());
        destino.setCodigoNumerico(origem.getCodigoNumerico());
        destino.setCodigoModelo(origem.getCodigoModelo());
        destino.setSerie(origem.getSerie());
        destino.setNumero(origem.getNumero());
        destino.setVersaoProcessoEmissao(origem.getVersaoProcessoEmissao());
        destino.setNaturezaOperacao(origem.getNaturezaOperacao());
        destino.setJustificativaContingencia(origem.getJustificativaContingencia());
        destino.setReciboEnvio(origem.getReciboEnvio());
        destino.setProtocoloAutorizacao(origem.getProtocoloAutorizacao());
        destino.setIntermediadorCnpj(origem.getIntermediadorCnpj());
        destino.setIntermediadorPerfil(origem.getIntermediadorPerfil());
        destino.setComexUfEmbarque(origem.getComexUfEmbarque());
        destino.setComexLocalEmbarque(origem.getComexLocalEmbarque());
        destino.setComexLocalDespacho(origem.getComexLocalDespacho());
        destino.setCompraNotaEmpenho(origem.getCompraNotaEmpenho());
        destino.setCompraPedido(origem.getCompraPedido());
        destino.setCompraContrato(origem.getCompraContrato());
        destino.setInformacoesAddFisco(origem.getInformacoesAddFisco());
        destino.setInformacoesAddContribuinte(origem.getInformacoesAddContribuinte());
        destino.setTpNfDebito(origem.getTpNfDebito());
        destino.setTpNfCredito(origem.getTpNfCredito());
        destino.setStatusNota(origem.getStatusNota());
        destino.setTipoEmissao(origem.getTipoEmissao());
        destino.setAmbiente(origem.getAmbiente());
        destino.setProcessoEmissao(origem.getProcessoEmissao());
        destino.setUfEmitente(origem.getUfEmitente());
        destino.setCodigoMunicipio(origem.getCodigoMunicipio());
        // Local bookkeeping fields, importado and both sync flags, travel along too.
        destino.setImportado(origem.getImportado());
        destino.setSincApp(origem.getSincApp());
        destino.setSincDominio(origem.getSincDominio());
        destino.setTipoOperacao(origem.getTipoOperacao());
        destino.setLocalDestino(origem.getLocalDestino());
        destino.setConsumidorOperacao(origem.getConsumidorOperacao());
        destino.setConsumidorPresenca(origem.getConsumidorPresenca());
        destino.setIndicadorIntermediador(origem.getIndicadorIntermediador());
        destino.setFinalidadeEmissao(origem.getFinalidadeEmissao());
        destino.setFormatoImpressaoDanfe(origem.getFormatoImpressaoDanfe());
        destino.setIndicadorFormaPagamento(origem.getIndicadorFormaPagamento());
        destino.setIcmsIncluirDescontoBc(origem.getIcmsIncluirDescontoBc());
        destino.setIcmsIncluirFreteBc(origem.getIcmsIncluirFreteBc());
        destino.setIcmsIncluirSeguroBc(origem.getIcmsIncluirSeguroBc());
        destino.setIcmsIncluirDespesasBc(origem.getIcmsIncluirDespesasBc());
        destino.setIcmsIncluirIpiBc(origem.getIcmsIncluirIpiBc());
        destino.setIcmsStIncluirDescontoBc(origem.getIcmsStIncluirDescontoBc());
        destino.setIcmsStIncluirFreteBc(origem.getIcmsStIncluirFreteBc());
        destino.setIcmsStIncluirSeguroBc(origem.getIcmsStIncluirSeguroBc());
        destino.setIcmsStIncluirDespesasBc(origem.getIcmsStIncluirDespesasBc());
        destino.setIcmsStIncluirIpiBc(origem.getIcmsStIncluirIpiBc());
        destino.setIbsCbsIsHabilitar(origem.getIbsCbsIsHabilitar());
        destino.setDecimaisValor(origem.getDecimaisValor());
        destino.setDecimaisQuantidade(origem.getDecimaisQuantidade());
        destino.setTpEnteGov(origem.getTpEnteGov());
        destino.setTpOperGov(origem.getTpOperGov());
        destino.setcMunFgIbs(origem.getcMunFgIbs());
        destino.setBaseCalculoIcms(origem.getBaseCalculoIcms());
        destino.setValorIcms(origem.getValorIcms());
        destino.setBaseCalculoIcmsSt(origem.getBaseCalculoIcmsSt());
        destino.setValorIcmsSt(origem.getValorIcmsSt());
        destino.setValorTotalProdutos(origem.getValorTotalProdutos());
        destino.setValorFrete(origem.getValorFrete());
        destino.setValorSeguro(origem.getValorSeguro());
        destino.setValorDesconto(origem.getValorDesconto());
        destino.setValorImpostoImportacao(origem.getValorImpostoImportacao());
        destino.setValorIpi(origem.getValorIpi());
        destino.setValorPis(origem.getValorPis());
        destino.setValorCofins(origem.getValorCofins());
        destino.setValorDespesasAcessorias(origem.getValorDespesasAcessorias());
        destino.setValorTotal(origem.getValorTotal());
        destino.setTroco(origem.getTroco());
        destino.setValorTotalTributos(origem.getValorTotalTributos());
        destino.setValorFcp(origem.getValorFcp());
        destino.setValorFcpSt(origem.getValorFcpSt());
        destino.setValorFcpStRetido(origem.getValorFcpStRetido());
        destino.setValorIpiDevolvido(origem.getValorIpiDevolvido());
        destino.setBaseCalculoIssqn(origem.getBaseCalculoIssqn());
        destino.setValorIssqn(origem.getValorIssqn());
        destino.setValorPisIssqn(origem.getValorPisIssqn());
        destino.setValorCofinsIssqn(origem.getValorCofinsIssqn());
        destino.setValorServicos(origem.getValorServicos());
        destino.setValorDeducaoIssqn(origem.getValorDeducaoIssqn());
        destino.setOutrasRetencoesIssqn(origem.getOutrasRetencoesIssqn());
        destino.setDescontoIncondicionadoIssqn(origem.getDescontoIncondicionadoIssqn());
        destino.setDescontoCondicionadoIssqn(origem.getDescontoCondicionadoIssqn());
        destino.setTotalRetencaoIssqn(origem.getTotalRetencaoIssqn());
        destino.setValorRetidoPis(origem.getValorRetidoPis());
        destino.setValorRetidoCofins(origem.getValorRetidoCofins());
        destino.setValorRetidoCsll(origem.getValorRetidoCsll());
        destino.setBaseCalculoIrrf(origem.getBaseCalculoIrrf());
        destino.setValorRetidoIrrf(origem.getValorRetidoIrrf());
        destino.setBaseCalculoPrevidencia(origem.getBaseCalculoPrevidencia());
        destino.setValorRetidoPrevidencia(origem.getValorRetidoPrevidencia());
        destino.setValorIcmsDesonerado(origem.getValorIcmsDesonerado());
        destino.setValorFcpUfDestino(origem.getValorFcpUfDestino());
        destino.setValorIcmsUfDestino(origem.getValorIcmsUfDestino());
        destino.setValorIcmsUfRemetente(origem.getValorIcmsUfRemetente());
        destino.setQuantidadeMonoRetido(origem.getQuantidadeMonoRetido());
        destino.setValorIcmsMonoRetido(origem.getValorIcmsMonoRetido());
        destino.setpRedutorGov(origem.getpRedutorGov());
        destino.setvIs(origem.getvIs());
        destino.setvBcIbsCbs(origem.getvBcIbsCbs());
        destino.setIbsVDifUf(origem.getIbsVDifUf());
        destino.setIbsVDevTribUf(origem.getIbsVDevTribUf());
        destino.setIbsVUf(origem.getIbsVUf());
        destino.setIbsVDifMun(origem.getIbsVDifMun());
        destino.setIbsVDevTribMun(origem.getIbsVDevTribMun());
        destino.setIbsVMun(origem.getIbsVMun());
        destino.setvIbs(origem.getvIbs());
        destino.setIbsVCredPres(origem.getIbsVCredPres());
        destino.setIbsVCredPresCondSus(origem.getIbsVCredPresCondSus());
        destino.setCbsVDif(origem.getCbsVDif());
        destino.setCbsVDevTrib(origem.getCbsVDevTrib());
        destino.setvCbs(origem.getvCbs());
        destino.setCbsVCredPres(origem.getCbsVCredPres());
        destino.setCbsVCredPresCondSus(origem.getCbsVCredPresCondSus());
        destino.setMonoVIbs(origem.getMonoVIbs());
        destino.setMonoVCbs(origem.getMonoVCbs());
        destino.setMonoVIbsReten(origem.getMonoVIbsReten());
        destino.setMonoVCbsReten(origem.getMonoVCbsReten());
        destino.setMonoVIbsRet(origem.getMonoVIbsRet());
        destino.setMonoVCbsRet(origem.getMonoVCbsRet());
        destino.setvNfTot(origem.getvNfTot());
        destino.setDataHoraEmissao(origem.getDataHoraEmissao());
        destino.setDataHoraEntradaSaida(origem.getDataHoraEntradaSaida());
        destino.setDataEntradaContingencia(origem.getDataEntradaContingencia());
        destino.setDataPrevisaoEntrega(origem.getDataPrevisaoEntrega());
        // One-to-one children are copied only when present; otherwise the destination keeps what
        // its constructor gave it.
        if (origem.getEmitente() != null) {
            destino.setEmitente(copiarModelo(origem.getEmitente()));
            destino.getEmitente().setNfeCabecalho(destino);
        }
        if (origem.getDestinatario() != null) {
            destino.setDestinatario(copiarModelo(origem.getDestinatario()));
            destino.getDestinatario().setNfeCabecalho(destino);
        }
        if (origem.getTransporte() != null) {
            destino.setTransporte(copiarModelo(origem.getTransporte()));
            destino.getTransporte().setNfeCabecalho(destino);
        }
        if (origem.getFatura() != null) {
            destino.setFatura(copiarModelo(origem.getFatura()));
            destino.getFatura().setNfeCabecalho(destino);
        }
        if (origem.getLocalEntrega() != null) {
            destino.setLocalEntrega(copiarModelo(origem.getLocalEntrega()));
            destino.getLocalEntrega().setNfeCabecalho(destino);
        }
        if (origem.getLocalRetirada() != null) {
            destino.setLocalRetirada(copiarModelo(origem.getLocalRetirada()));
            destino.getLocalRetirada().setNfeCabecalho(destino);
        }
        // Lists are walked only when non-null and appended, in the entity's order, to the lists
        // the destination already returns, so item order is preserved.
        if (origem.getListaNfeDetalhe() != null) {
            for (modelo.NfeDetalheVO item : origem.getListaNfeDetalhe()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe novo = copiarModelo(item);
                novo.setNfeCabecalho(destino);
                destino.getListaNfeDetalhe().add(novo);
            }
        }
        if (origem.getListaNfeDuplicata() != null) {
            for (modelo.NfeDuplicata item : origem.getListaNfeDuplicata()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeDuplicata novo = copiarModelo(item);
                novo.setNfeCabecalho(destino);
                destino.getListaNfeDuplicata().add(novo);
            }
        }
        if (origem.getListaNfeFormaPagamento() != null) {
            for (modelo.NfeFormaPagamento item : origem.getListaNfeFormaPagamento()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento novo = copiarModelo(item);
                novo.setNfeCabecalho(destino);
                destino.getListaNfeFormaPagamento().add(novo);
            }
        }
        if (origem.getListaNfeReferenciada() != null) {
            for (modelo.NfeReferenciada item : origem.getListaNfeReferenciada()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeReferenciada novo = copiarModelo(item);
                novo.setNfeCabecalho(destino);
                destino.getListaNfeReferenciada().add(novo);
            }
        }
        if (origem.getListaNfeNfReferenciada() != null) {
            for (modelo.NfeNfReferenciada item : origem.getListaNfeNfReferenciada()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeNfReferenciada novo = copiarModelo(item);
                novo.setNfeCabecalho(destino);
                destino.getListaNfeNfReferenciada().add(novo);
            }
        }
        if (origem.getListaNfeCteReferenciado() != null) {
            for (modelo.NfeCteReferenciado item : origem.getListaNfeCteReferenciado()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeCteReferenciado novo = copiarModelo(item);
                novo.setNfeCabecalho(destino);
                destino.getListaNfeCteReferenciado().add(novo);
            }
        }
        if (origem.getListaNfProdutorRuralReferenciada() != null) {
            for (modelo.NfeProdRuralReferenciada item : origem.getListaNfProdutorRuralReferenciada()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeProdRuralReferenciada novo = copiarModelo(item);
                novo.setNfeCabecalho(destino);
                destino.getListaNfProdutorRuralReferenciada().add(novo);
            }
        }
        if (origem.getListaCupomFiscalReferenciado() != null) {
            for (modelo.NfeCupomFiscalReferenciado item : origem.getListaCupomFiscalReferenciado()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeCupomFiscalReferenciado novo = copiarModelo(item);
                novo.setNfeCabecalho(destino);
                destino.getListaCupomFiscalReferenciado().add(novo);
            }
        }
        return destino;
    }

    /**
     * Copies an item's product and value fields, then each tax group, the medication and fuel
     * groups and the lots, linking every copy back to the new item.
     */
    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe copiarModelo(modelo.NfeDetalheVO origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe();
        destino.setCodigoProduto(origem.getCodigoProduto());
        destino.setCodigoInternoProduto(origem.getCodigoInternoProduto());
        destino.setGtin(origem.getGtin());
        destino.setGtinUnidadeTributavel(origem.getGtinUnidadeTributavel());
        destino.setNomeProduto(origem.getNomeProduto());
        destino.setNcm(origem.getNcm());
        destino.setCest(origem.getCest());
        destino.setExTipi(origem.getExTipi());
        destino.setUnidadeComercial(origem.getUnidadeComercial());
        destino.setUnidadeTributavel(origem.getUnidadeTributavel());
        destino.setIndicadorEscalaRelevante(origem.getIndicadorEscalaRelevante());
        destino.setCnpjFabricanteMercadoria(origem.getCnpjFabricanteMercadoria());
        destino.setCodigoBeneficioFiscalUf(origem.getCodigoBeneficioFiscalUf());
        destino.setCct(origem.getCct());
        destino.setDfeRefChaveAcesso(origem.getDfeRefChaveAcesso());
        destino.setCfop(origem.getCfop());
        destino.setNumeroItem(origem.getNumeroItem());
        destino.setEntraTotal(origem.getEntraTotal());
        destino.setTipoProdutoEspecifico(origem.getTipoProdutoEspecifico());
        destino.setIndBemMovelUsado(origem.getIndBemMovelUsado());
        destino.setDfeRefNItem(origem.getDfeRefNItem());
        destino.setQuantidadeComercial(origem.getQuantidadeComercial());
        destino.setQuantidadeTributavel(origem.getQuantidadeTributavel());
        destino.setValorUnitarioComercial(origem.getValorUnitarioComercial());
        destino.setValorUnitarioTributavel(origem.getValorUnitarioTributavel());
        destino.setValorBrutoProduto(origem.getValorBrutoProduto());
        destino.setValorFrete(origem.getValorFrete());
        destino.setValorSeguro(origem.getValorSeguro());
        destino.setValorOutrasDespesas(origem.getValorOutrasDespesas());
        destino.setValorDesconto(origem.getValorDesconto());
        destino.setValorSubtotal(origem.getValorSubtotal());
        destino.setValorTotal(origem.getValorTotal());
        destino.setValorTotalTributos(origem.getValorTotalTributos());
        destino.setPercentualTributosNacionais(origem.getPercentualTributosNacionais());
        destino.setPercentualTributosImportados(origem.getPercentualTributosImportados());
        destino.setPercentualTributosEstadual(origem.getPercentualTributosEstadual());
        destino.setPercentualTributosMunicipal(origem.getPercentualTributosMunicipal());
        destino.setvItem(origem.getvItem());
        // Each group is copied only when present on the entity. Entities loaded through dadosNfe
        // always carry IS and IBS/CBS groups, while the others may be absent.
        if (origem.getNfeDetalheImpostoIcms() != null) {
            destino.setNfeDetalheImpostoIcms(copiarModelo(origem.getNfeDetalheImpostoIcms()));
            destino.getNfeDetalheImpostoIcms().setNfeDetalhe(destino);
        }
        if (origem.getNfeDetalheImpostoIpi() != null) {
            destino.setNfeDetalheImpostoIpi(copiarModelo(origem.getNfeDetalheImpostoIpi()));
            destino.getNfeDetalheImpostoIpi().setNfeDetalhe(destino);
        }
        if (origem.getNfeDetalheImpostoIi() != null) {
            destino.setNfeDetalheImpostoIi(copiarModelo(origem.getNfeDetalheImpostoIi()));
            destino.getNfeDetalheImpostoIi().setNfeDetalhe(destino);
        }
        if (origem.getNfeDetalheImpostoPis() != null) {
            destino.setNfeDetalheImpostoPis(copiarModelo(origem.getNfeDetalheImpostoPis()));
            destino.getNfeDetalheImpostoPis().setNfeDetalhe(destino);
        }
        if (origem.getNfeDetalheImpostoCofins() != null) {
            destino.setNfeDetalheImpostoCofins(copiarModelo(origem.getNfeDetalheImpostoCofins()));
            destino.getNfeDetalheImpostoCofins().setNfeDetalhe(destino);
        }
        if (origem.getNfeDetalheImpostoIssqn() != null) {
            destino.setNfeDetalheImpostoIssqn(copiarModelo(origem.getNfeDetalheImpostoIssqn()));
            destino.getNfeDetalheImpostoIssqn().setNfeDetalhe(destino);
        }
        if (origem.getNfeDetalheImpostoIs() != null) {
            destino.setNfeDetalheImpostoIs(copiarModelo(origem.getNfeDetalheImpostoIs()));
            destino.getNfeDetalheImpostoIs().setNfeDetalhe(destino);
        }
        if (origem.getNfeDetalheImpostoIbsCbs() != null) {
            destino.setNfeDetalheImpostoIbsCbs(copiarModelo(origem.getNfeDetalheImpostoIbsCbs()));
            destino.getNfeDetalheImpostoIbsCbs().setNfeDetalhe(destino);
        }
        if (origem.getMedicamento() != null) {
            destino.setMedicamento(copiarModelo(origem.getMedicamento()));
            destino.getMedicamento().setNfeDetalhe(destino);
        }
        if (origem.getCombustivel() != null) {
            destino.setCombustivel(copiarModelo(origem.getCombustivel()));
            destino.getCombustivel().setNfeDetalhe(destino);
        }
        // Lots are appended to the new item's list, each pointing back at it.
        if (origem.getListaRastro() != null) {
            for (modelo.NfeDetalheRastro item : origem.getListaRastro()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheRastro novo = copiarModelo(item);
                novo.setNfeDetalhe(destino);
                destino.getListaRastro().add(novo);
            }
        }
        return destino;
    }

    /**
     * Field-for-field copy of the ICMS group, including rates, bases, FCP, interstate sharing and
     * monophase values; the caller sets the back-pointer.
     */
    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIcms copiarModelo(modelo.NfeDetalheImpostoIcms origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIcms destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIcms();
        destino.setCstIcms(origem.getCstIcms());
        destino.setCsosn(origem.getCsosn());
        destino.setOrigemMercadoria(origem.getOrigemMercadoria());
        destino.setModalidadeBcIcms(origem.getModalidadeBcIcms());
        destino.setModalidadeBcIcmsSt(origem.getModalidadeBcIcmsSt());
        destino.setAliquotaCreditoIcmsSn(origem.getAliquotaCreditoIcmsSn());
        destino.setTaxaReducaoBcIcms(origem.getTaxaReducaoBcIcms());
        destino.setAliquotaIcms(origem.getAliquotaIcms());
        destino.setPercentualDiferimento(origem.getPercentualDiferimento());
        destino.setPercentualMvaIcmsSt(origem.getPercentualMvaIcmsSt());
        destino.setPercentualReducaoBcIcmsSt(origem.getPercentualReducaoBcIcmsSt());
        destino.setAliquotaIcmsSt(origem.getAliquotaIcmsSt());
        destino.setPercentualFcpUfDestino(origem.getPercentualFcpUfDestino());
        destino.setPercentualIcmsUfDestino(origem.getPercentualIcmsUfDestino());
        destino.setPercentualIcmsInterestadual(origem.getPercentualIcmsInterestadual());
        destino.setPercentualIcmsPartilha(origem.getPercentualIcmsPartilha());
        destino.setPercentualFcp(origem.getPercentualFcp());
        destino.setPercentualFcpSt(origem.getPercentualFcpSt());
        destino.setBaseCalculoIcms(origem.getBaseCalculoIcms());
        destino.setValorIcms(origem.getValorIcms());
        destino.setValorIcmsOperacao(origem.getValorIcmsOperacao());
        destino.setValorIcmsDiferido(origem.getValorIcmsDiferido());
        destino.setValorBcUfDestino(origem.getValorBcUfDestino());
        destino.setValorBcFcpUfDestino(origem.getValorBcFcpUfDestino());
        destino.setValorFcpUfDestino(origem.getValorFcpUfDestino());
        destino.setValorIcmsUfDestino(origem.getValorIcmsUfDestino());
        destino.setValorIcmsUfRemetente(origem.getValorIcmsUfRemetente());
        destino.setValorBaseCalculoIcmsSt(origem.getValorBaseCalculoIcmsSt());
        destino.setValorIcmsSt(origem.getValorIcmsSt());
        destino.setValorBcFcp(origem.getValorBcFcp());
        destino.setValorFcp(origem.getValorFcp());
        destino.setValorBcFcpSt(origem.getValorBcFcpSt());
        destino.setValorFcpSt(origem.getValorFcpSt());
        destino.setValorCreditoIcmsSn(origem.getValorCreditoIcmsSn());
        destino.setQuantidadeMonoRetido(origem.getQuantidadeMonoRetido());
        destino.setPercentualIcmsMonoRetido(origem.getPercentualIcmsMonoRetido());
        destino.setValorIcmsMonoRetido(origem.getValorIcmsMonoRetido());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIpi copiarModelo(modelo.NfeDetalheImpostoIpi origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIpi destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIpi();
        // IPI group copied field for field; the caller sets the back-pointer.
        destino.setCstIpi(origem.getCstIpi());
        destino.setPorcentoReducaoBc(origem.getPorcentoReducaoBc());
        destino.setAliquotaIpi(origem.getAliquotaIpi());
        destino.setModalidadeBaseCalculo(origem.getModalidadeBaseCalculo());
        destino.setCnpjProdutor(origem.getCnpjProdutor());
        destino.setCodigoSeloIpi(origem.getCodigoSeloIpi());
        destino.setEnquadramentoIpi(origem.getEnquadramentoIpi());
        destino.setEnquadramentoLegalIpi(origem.getEnquadramentoLegalIpi());
        destino.setQuantidadeSeloIpi(origem.getQuantidadeSeloIpi());
        destino.setValorBaseCalculoIpi(origem.getValorBaseCalculoIpi());
        destino.setValorIpi(origem.getValorIpi());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIi copiarModelo(modelo.NfeDetalheImpostoIi origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIi destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIi();
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoPis copiarModelo(modelo.NfeDetalheImpostoPis origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoPis destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoPis();
        // The PIS copy also carries quantidadeVendida.
        destino.setCstPis(origem.getCstPis());
        destino.setAliquotaPisPercentual(origem.getAliquotaPisPercentual());
        destino.setAliquotaPisReais(origem.getAliquotaPisReais());
        destino.setPorcentoReducaoBc(origem.getPorcentoReducaoBc());
        destino.setModalidadeBaseCalculo(origem.getModalidadeBaseCalculo());
        destino.setValorBaseCalculoPis(origem.getValorBaseCalculoPis());
        destino.setValorPis(origem.getValorPis());
        destino.setQuantidadeVendida(origem.getQuantidadeVendida());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoCofins copiarModelo(modelo.NfeDetalheImpostoCofins origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoCofins destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoCofins();
        // The COFINS copy also carries quantidadeVendida.
        destino.setCstCofins(origem.getCstCofins());
        destino.setAliquotaCofinsPercentual(origem.getAliquotaCofinsPercentual());
        destino.setAliquotaCofinsReais(origem.getAliquotaCofinsReais());
        destino.setPorcentoReducaoBc(origem.getPorcentoReducaoBc());
        destino.setModalidadeBaseCalculo(origem.getModalidadeBaseCalculo());
        destino.setBaseCalculoCofins(origem.getBaseCalculoCofins());
        destino.setValorCofins(origem.getValorCofins());
        destino.setQuantidadeVendida(origem.getQuantidadeVendida());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIssqn copiarModelo(modelo.NfeDetalheImpostoIssqn origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIssqn destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIssqn();
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIs copiarModelo(modelo.NfeDetalheImpostoIs origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIs destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIs();
        // IS group copied field for field: cst, cct, base, both rates, taxable unit and quantity,
        // and value.
        destino.setCst(origem.getCst());
        destino.setCct(origem.getCct());
        destino.setBaseCalculo(origem.getBaseCalculo());
        destino.setAliquota(origem.getAliquota());
        destino.setAliquotaEspecifica(origem.getAliquotaEspecifica());
        destino.setUnidadeTributavel(origem.getUnidadeTributavel());
        destino.setQuantidadeTributavel(origem.getQuantidadeTributavel());
        destino.setValor(origem.getValor());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIbsCbs copiarModelo(modelo.NfeDetalheImpostoIbsCbs origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIbsCbs destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIbsCbs();
        // IBS/CBS group copied field for field, including the reg*, gov*, mono*, transf* and zfm*
        // fields.
        destino.setCst(origem.getCst());
        destino.setCct(origem.getCct());
        destino.setRegCst(origem.getRegCst());
        destino.setRegCct(origem.getRegCct());
        destino.setCredPresC(origem.getCredPresC());
        destino.setIndDoacao(origem.getIndDoacao());
        destino.setZfmTpCredPresIbs(origem.getZfmTpCredPresIbs());
        destino.setBaseCalculo(origem.getBaseCalculo());
        destino.setIbsPUf(origem.getIbsPUf());
        destino.setIbsVUf(origem.getIbsVUf());
        destino.setIbsPDifUf(origem.getIbsPDifUf());
        destino.setIbsVDifUf(origem.getIbsVDifUf());
        destino.setIbsVDevTribUf(origem.getIbsVDevTribUf());
        destino.setIbsPRedAliqUf(origem.getIbsPRedAliqUf());
        destino.setIbsPAliqEfetUf(origem.getIbsPAliqEfetUf());
        destino.setIbsPMun(origem.getIbsPMun());
        destino.setIbsVMun(origem.getIbsVMun());
        destino.setIbsPDifMun(origem.getIbsPDifMun());
        destino.setIbsVDifMun(origem.getIbsVDifMun());
        destino.setIbsVDevTribMun(origem.getIbsVDevTribMun());
        destino.setIbsPRedAliqMun(origem.getIbsPRedAliqMun());
        destino.setIbsPAliqEfetMun(origem.getIbsPAliqEfetMun());
        destino.setIbsV(origem.getIbsV());
        destino.setCbsP(origem.getCbsP());
        destino.setCbsV(origem.getCbsV());
        destino.setCbsPDif(origem.getCbsPDif());
        destino.setCbsVDif(origem.getCbsVDif());
        destino.setCbsVDevTrib(origem.getCbsVDevTrib());
        destino.setCbsPRedAliq(origem.getCbsPRedAliq());
        destino.setCbsPAliqEfet(origem.getCbsPAliqEfet());
        destino.setRegPAliqEfetIbsUf(origem.getRegPAliqEfetIbsUf());
        destino.setRegVTribIbsUf(origem.getRegVTribIbsUf());
        destino.setRegPAliqEfetIbsMun(origem.getRegPAliqEfetIbsMun());
        destino.setRegVTribIbsMun(origem.getRegVTribIbsMun());
        destino.setRegPAliqEfetCbs(origem.getRegPAliqEfetCbs());
        destino.setRegVTribCbs(origem.getRegVTribCbs());
        destino.setCredPresBc(origem.getCredPresBc());
        destino.setIbsPCredPres(origem.getIbsPCredPres());
        destino.setIbsVCredPres(origem.getIbsVCredPres());
        destino.setIbsVCredPresCondSus(origem.getIbsVCredPresCondSus());
        destino.setCbsPCredPres(origem.getCbsPCredPres());
        destino.setCbsVCredPres(origem.getCbsVCredPres());
        destino.setCbsVCredPresCondSus(origem.getCbsVCredPresCondSus());
        destino.setGovPAliqIbsUf(origem.getGovPAliqIbsUf());
        destino.setGovVTribIbsUf(origem.getGovVTribIbsUf());
        destino.setGovPAliqIbsMun(origem.getGovPAliqIbsMun());
        destino.setGovVTribIbsMun(origem.getGovVTribIbsMun());
        destino.setGovPAliqCbs(origem.getGovPAliqCbs());
        destino.setGovVTribCbs(origem.getGovVTribCbs());
        destino.setMonoQBc(origem.getMonoQBc());
        destino.setMonoAdRemIbs(origem.getMonoAdRemIbs());
        destino.setMonoAdRemCbs(origem.getMonoAdRemCbs());
        destino.setMonoVIbs(origem.getMonoVIbs());
        destino.setMonoVCbs(origem.getMonoVCbs());
        destino.setMonoQBcReten(origem.getMonoQBcReten());
        destino.setMonoAdRemIbsReten(origem.getMonoAdRemIbsReten());
        destino.setMonoVIbsReten(origem.getMonoVIbsReten());
        destino.setMonoAdRemCbsReten(origem.getMonoAdRemCbsReten());
        destino.setMonoVCbsReten(origem.getMonoVCbsReten());
        destino.setMonoQBcRet(origem.getMonoQBcRet());
        destino.setMonoAdRemIbsRet(origem.getMonoAdRemIbsRet());
        destino.setMonoVIbsRet(origem.getMonoVIbsRet());
        destino.setMonoAdRemCbsRet(origem.getMonoAdRemCbsRet());
        destino.setMonoVCbsRet(origem.getMonoVCbsRet());
        destino.setMonoPDifIbs(origem.getMonoPDifIbs());
        destino.setMonoVIbsDif(origem.getMonoVIbsDif());
        destino.setMonoPDifCbs(origem.getMonoPDifCbs());
        destino.setMonoVDifCbs(origem.getMonoVDifCbs());
        destino.setMonoVTotIbsItem(origem.getMonoVTotIbsItem());
        destino.setMonoVTotCbsItem(origem.getMonoVTotCbsItem());
        destino.setTransfVIbs(origem.getTransfVIbs());
        destino.setTransfVCbs(origem.getTransfVCbs());
        destino.setZfmVCredPresIbs(origem.getZfmVCredPresIbs());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoMedicamento copiarModelo(modelo.NfeDetEspecificoMedicamento origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoMedicamento destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoMedicamento();
        // The medication group carries its registration code and maximum consumer price.
        destino.setCodigoRegistroAnvisa(origem.getCodigoRegistroAnvisa());
        destino.setPrecoMaximoConsumidor(origem.getPrecoMaximoConsumidor());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoCombustivel copiarModelo(modelo.NfeDetEspecificoCombustivel origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoCombustivel destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetEspecificoCombustivel();
        // Fuel group copied field for field.
        destino.setCodigoAnp(origem.getCodigoAnp());
        destino.setDescricaoAnp(origem.getDescricaoAnp());
        destino.setPercentualGlp(origem.getPercentualGlp());
        destino.setPercentualGasNatural(origem.getPercentualGasNatural());
        destino.setPercentualGasNaturalIi(origem.getPercentualGasNaturalIi());
        destino.setValorPartida(origem.getValorPartida());
        destino.setUfConsumo(origem.getUfConsumo());
        destino.setCombustivelImportado(origem.getCombustivelImportado());
        destino.setCombustivelEstadoIbge(origem.getCombustivelEstadoIbge());
        destino.setCombustivelPercentual(origem.getCombustivelPercentual());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheRastro copiarModelo(modelo.NfeDetalheRastro origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheRastro destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheRastro();
        // The lot copy includes codigoAgregacao.
        destino.setNumeroLote(origem.getNumeroLote());
        destino.setQuantidadeLote(origem.getQuantidadeLote());
        destino.setDataFabricacao(origem.getDataFabricacao());
        destino.setDataValidade(origem.getDataValidade());
        destino.setCodigoAgregacao(origem.getCodigoAgregacao());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeEmitente copiarModelo(modelo.NfeEmitente origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeEmitente destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeEmitente();
        // Emitente copied field for field; the header overload sets its back-pointer.
        destino.setCpfCnpj(origem.getCpfCnpj());
        destino.setNome(origem.getNome());
        destino.setFantasia(origem.getFantasia());
        destino.setLogradouro(origem.getLogradouro());
        destino.setNumero(origem.getNumero());
        destino.setComplemento(origem.getComplemento());
        destino.setBairro(origem.getBairro());
        destino.setCodigoMunicipio(origem.getCodigoMunicipio());
        destino.setNomeMunicipio(origem.getNomeMunicipio());
        destino.setUf(origem.getUf());
        destino.setCep(origem.getCep());
        destino.setCodigoPais(origem.getCodigoPais());
        destino.setNomePais(origem.getNomePais());
        destino.setTelefone(origem.getTelefone());
        destino.setInscricaoEstadual(origem.getInscricaoEstadual());
        destino.setInscricaoEstadualSt(origem.getInscricaoEstadualSt());
        destino.setInscricaoMunicipal(origem.getInscricaoMunicipal());
        destino.setCnae(origem.getCnae());
        destino.setCrt(origem.getCrt());
        destino.setEmail(origem.getEmail());
        destino.setSuframa(origem.getSuframa());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDestinatario copiarModelo(modelo.NfeDestinatario origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDestinatario destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDestinatario();
        destino.setCpfCnpj(origem.getCpfCnpj());
        destino.setNome(origem.getNome());
        destino.setLogradouro(origem.getLogradouro());
        destino.setComplemento(origem.getComplemento());
        destino.setNumero(origem.getNumero());
        destino.setBairro(origem.getBairro());
        destino.setNomeMunicipio(origem.getNomeMunicipio());
        destino.setCodigoMunicipio(origem.getCodigoMunicipio());
        destino.setUf(origem.getUf());
        destino.setCep(origem.getCep());
        destino.setTelefone(origem.getTelefone());
        destino.setInscricaoEstadual(origem.getInscricaoEstadual());
        destino.setIndicadorIe(origem.getIndicadorIe());
        destino.setSuframa(origem.getSuframa());
        destino.setEmail(origem.getEmail());
        destino.setCodigoPais(origem.getCodigoPais());
        destino.setNomePais(origem.getNomePais());
        // The destinatario copy also carries inscricaoMunicipal.
        destino.setInscricaoMunicipal(origem.getInscricaoMunicipal());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeLocalEntrega copiarModelo(modelo.NfeLocalEntrega origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeLocalEntrega destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeLocalEntrega();
        // Delivery place copied field for field.
        destino.setCpfCnpj(origem.getCpfCnpj());
        destino.setLogradouro(origem.getLogradouro());
        destino.setNumero(origem.getNumero());
        destino.setComplemento(origem.getComplemento());
        destino.setBairro(origem.getBairro());
        destino.setCodigoMunicipio(origem.getCodigoMunicipio());
        destino.setNomeMunicipio(origem.getNomeMunicipio());
        destino.setUf(origem.getUf());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeLocalRetirada copiarModelo(modelo.NfeLocalRetirada origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeLocalRetirada destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeLocalRetirada();
        // Pickup place copied field for field.
        destino.setCpfCnpj(origem.getCpfCnpj());
        destino.setLogradouro(origem.getLogradouro());
        destino.setNumero(origem.getNumero());
        destino.setComplemento(origem.getComplemento());
        destino.setBairro(origem.getBairro());
        destino.setCodigoMunicipio(origem.getCodigoMunicipio());
        destino.setNomeMunicipio(origem.getNomeMunicipio());
        destino.setUf(origem.getUf());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporte copiarModelo(modelo.NfeTransporte origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporte destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporte();
        // Transport scalars are copied; the transportadora reference itself is not.
        destino.setModalidadeFrete(origem.getModalidadeFrete());
        destino.setVagao(origem.getVagao());
        destino.setBalsa(origem.getBalsa());
        destino.setCpfCnpj(origem.getCpfCnpj());
        destino.setNome(origem.getNome());
        destino.setInscricaoEstadual(origem.getInscricaoEstadual());
        destino.setEmpresaEndereco(origem.getEmpresaEndereco());
        destino.setNomeMunicipio(origem.getNomeMunicipio());
        destino.setUf(origem.getUf());
        destino.setUfVeiculo(origem.getUfVeiculo());
        destino.setPlacaVeiculo(origem.getPlacaVeiculo());
        destino.setRntcVeiculo(origem.getRntcVeiculo());
        destino.setValorBcRetencaoIcms(origem.getValorBcRetencaoIcms());
        destino.setAliquotaRetencaoIcms(origem.getAliquotaRetencaoIcms());
        destino.setValorIcmsRetido(origem.getValorIcmsRetido());
        destino.setCfop(origem.getCfop());
        destino.setMunicipio(origem.getMunicipio());
        destino.setValorServico(origem.getValorServico());
        // Trailers and volumes are appended in order, each pointing back at the new transport.
        if (origem.getListaTransporteReboque() != null) {
            for (modelo.NfeTransporteReboque item : origem.getListaTransporteReboque()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteReboque novo = copiarModelo(item);
                novo.setNfeTransporte(destino);
                destino.getListaTransporteReboque().add(novo);
            }
        }
        if (origem.getListaTransporteVolume() != null) {
            for (modelo.NfeTransporteVolume item : origem.getListaTransporteVolume()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolume novo = copiarModelo(item);
                novo.setNfeTransporte(destino);
                destino.getListaTransporteVolume().add(novo);
            }
        }
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteReboque copiarModelo(modelo.NfeTransporteReboque origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteReboque destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteReboque();
        destino.setPlaca(origem.getPlaca());
        destino.setRntc(origem.getRntc());
        destino.setUf(origem.getUf());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolume copiarModelo(modelo.NfeTransporteVolume origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolume destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolume();
        destino.setEspecie(origem.getEspecie());
        destino.setMarca(origem.getMarca());
        destino.setNumeracao(origem.getNumeracao());
        destino.setPesoBruto(origem.getPesoBruto());
        destino.setPesoLiquido(origem.getPesoLiquido());
        destino.setQuantidade(origem.getQuantidade());
        // Seals are appended to the new volume, each pointing back at it.
        if (origem.getListaLacres() != null) {
            for (modelo.NfeTransporteVolumeLacre item : origem.getListaLacres()) {
                br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolumeLacre novo = copiarModelo(item);
                novo.setNfeTransporteVolume(destino);
                destino.getListaLacres().add(novo);
            }
        }
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolumeLacre copiarModelo(modelo.NfeTransporteVolumeLacre origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolumeLacre destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolumeLacre();
        destino.setNumero(origem.getNumero());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeFatura copiarModelo(modelo.NfeFatura origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeFatura destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeFatura();
        // Invoice number and original, discount and net values.
        destino.setNumero(origem.getNumero());
        destino.setValorOriginal(origem.getValorOriginal());
        destino.setValorDesconto(origem.getValorDesconto());
        destino.setValorLiquido(origem.getValorLiquido());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeDuplicata copiarModelo(modelo.NfeDuplicata origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeDuplicata destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeDuplicata();
        // Instalment number, due date and value.
        destino.setNumero(origem.getNumero());
        destino.setDataVencimento(origem.getDataVencimento());
        destino.setValor(origem.getValor());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento copiarModelo(modelo.NfeFormaPagamento origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento();
        // Payment form, value, card operator CNPJ, brand, authorization number and integration
        // type.
        destino.setForma(origem.getForma());
        destino.setValor(origem.getValor());
        destino.setCnpjOperadoraCartao(origem.getCnpjOperadoraCartao());
        destino.setBandeira(origem.getBandeira());
        destino.setNumeroAutorizacao(origem.getNumeroAutorizacao());
        destino.setTipoIntegracaoPagamento(origem.getTipoIntegracaoPagamento());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeReferenciada copiarModelo(modelo.NfeReferenciada origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeReferenciada destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeReferenciada();
        // Only the referenced key is carried.
        destino.setChaveAcesso(origem.getChaveAcesso());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeCteReferenciado copiarModelo(modelo.NfeCteReferenciado origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeCteReferenciado destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeCteReferenciado();
        // Only the referenced key is carried.
        destino.setChaveAcesso(origem.getChaveAcesso());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeNfReferenciada copiarModelo(modelo.NfeNfReferenciada origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeNfReferenciada destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeNfReferenciada();
        // Referenced paper note: state code, year-month, CNPJ, model, series, number and UF.
        destino.setCodigoUf(origem.getCodigoUf());
        destino.setAnoMes(origem.getAnoMes());
        destino.setCnpj(origem.getCnpj());
        destino.setModelo(origem.getModelo());
        destino.setSerie(origem.getSerie());
        destino.setNumeroNf(origem.getNumeroNf());
        destino.setUf(origem.getUf());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeProdRuralReferenciada copiarModelo(modelo.NfeProdRuralReferenciada origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeProdRuralReferenciada destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeProdRuralReferenciada();
        // Referenced producer note: the same fields as the paper note plus CPF and state
        // registration.
        destino.setCodigoUf(origem.getCodigoUf());
        destino.setAnoMes(origem.getAnoMes());
        destino.setCnpj(origem.getCnpj());
        destino.setCpf(origem.getCpf());
        destino.setInscricaoEstadual(origem.getInscricaoEstadual());
        destino.setModelo(origem.getModelo());
        destino.setSerie(origem.getSerie());
        destino.setNumeroNf(origem.getNumeroNf());
        destino.setUf(origem.getUf());
        return destino;
    }

    private br.com.ctisistemas.dfe.nfe4.modelo.NfeCupomFiscalReferenciado copiarModelo(modelo.NfeCupomFiscalReferenciado origem) {
        br.com.ctisistemas.dfe.nfe4.modelo.NfeCupomFiscalReferenciado destino = new br.com.ctisistemas.dfe.nfe4.modelo.NfeCupomFiscalReferenciado();
        // Referenced receipt: model, ECF order number, COO, emission date, till number and ECF
        // serial.
        destino.setModeloDocumentoFiscal(origem.getModeloDocumentoFiscal());
        destino.setNumeroOrdemEcf(origem.getNumeroOrdemEcf());
        destino.setCoo(origem.getCoo());
        destino.setDataEmissaoCupom(origem.getDataEmissaoCupom());
        destino.setNumeroCaixa(origem.getNumeroCaixa());
        destino.setNumeroSerieEcf(origem.getNumeroSerieEcf());
        return destino;
    }
}
