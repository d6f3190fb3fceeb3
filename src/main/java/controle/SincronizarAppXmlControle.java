/*
 * Uploads the company's fiscal documents to a remote XML API in six kinds, each on its own: issued
 * NF-e, issued NFC-e, received NF-e, issued NFS-e, issued MDF-e and issued CT-e. For each kind, a
 * controller supplies a batch of local headers. Each header becomes an API model that carries the
 * gzip-compressed XML file read from disk, if the file is there. The list is serialized to JSON,
 * compressed and POSTed inside an envelope with the session company's token. Each item the reply
 * accepts is flagged back through the controller. A kind repeats batch after batch on the single
 * background thread that executarSincronizacao starts, until a pass returns 0.
 */
package controle;

import br.com.ctisistemas.core.Rest;
import br.com.ctisistemas.core.modelo_xml.CteEmitida;
import br.com.ctisistemas.core.modelo_xml.MdfeEmitida;
import br.com.ctisistemas.core.modelo_xml.NfceEmitida;
import br.com.ctisistemas.core.modelo_xml.NfeEmitida;
import br.com.ctisistemas.core.modelo_xml.NfeRecebida;
import br.com.ctisistemas.core.modelo_xml.NfseEmitida;
import br.com.ctisistemas.core.util.GzipUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import modelo.CteCabecalho;
import modelo.MdfeCabecalho;
import modelo.NfeCabecalho;
import modelo.NfeManifestacao;
import modelo.NfseCabecalho;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

public final class SincronizarAppXmlControle extends ControleGenerico {
	
	/**
	 * Lazily created shared instance. It is only read and written inside the synchronized
	 * getInstance.
	 */
	private static SincronizarAppXmlControle instance = null;
	
	/**
	 * Private so that getInstance is the only way to get an instance.
	 */
	private SincronizarAppXmlControle() {
		
	}

	/**
	 * Synchronized so that two threads that both find instance null cannot each build their own
	 * instance.
	 */
	public static synchronized SincronizarAppXmlControle getInstance() {
		  
		if (instance == null) {
			instance = new SincronizarAppXmlControle();
		}
	  
		return instance;
	}

	
	public void executarSincronizacao() {

		// Nothing is sent when the session company has no identifier, because that value becomes
		// the envelope's token.
		if (SessaoUsuario.empresa.getIdentificador() != null) {
			// All six kinds run one after another on one new thread, so the caller returns at
			// once. Every failure inside is caught per batch and never reaches the caller.
			new Thread() {
				@Override
				public void run() {
					
					// Each kind drains fully before the next one starts, so a kind that keeps
					// returning a positive count delays every kind listed after it.
					executarSincronizarNfeEmitida();
					executarSincronizarNfceEmitida();
					executarSincronizarNfeRecebida();
					executarSincronizarNfseEmitida();
					executarSincronizarMdfeEmitida();
					executarSincronizarCteEmitida();
				}
			}.start();
		}
	}
	
	/**
	 * Calls itself again while the last batch returned a positive count. Each level of recursion
	 * is one more batch that was sent in full with no error reported.
	 */
	private void executarSincronizarNfeEmitida() {
		
		int nroNfe = sincronizarNfeEmitida();
		if (nroNfe > 0) {
			executarSincronizarNfeEmitida();
		}
	}
	
	/**
	 * Sends one batch of issued NF-e. Returns the batch size when the batch went through, or when
	 * the reply status was neither 201 nor 200. Otherwise returns 0.
	 */
	private int sincronizarNfeEmitida() {
		
		int nfeUp = 0;
		try {

			NfeControle nfeControle = new NfeControle();
			// The batch holds whatever this controller call returns. Successfully sent items are
			// marked with AtualizarSincNfeEmitida further down.
			List<NfeCabecalho> listaNfe = nfeControle.SincronizarAppNfeEmitida();
			
			List<NfeEmitida> listaNfeEmitida = new ArrayList();
			if (listaNfe.size() > 0) {
				
				// The batch size is returned unless something resets it. It becomes 0 on an empty
				// list, on any exception, on a 200 reply, or when any item in a 201 reply carries an
				// error; that 0 ends the repeat loop.
				nfeUp = listaNfe.size();
				// Dates are sent as text in this pattern. A new formatter is created on each call,
				// so it is never shared between threads.
				SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				for (NfeCabecalho vo : listaNfe) {
					
					String xmlNfe = "";

					File arquivoXml = null;
					// The XML file name depends on the note status: 5 reads the -nfeproc file and
					// 6 reads the -nfeCanc file. Any other status, 7 included, leaves arquivoXml
					// null, so an empty XML is sent.
					if (vo.getStatusNota() == 5) { // Autorizada
						arquivoXml = new File(Config.DIRETORIO_ARQUIVOS_XML + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-nfeproc.xml");
					}
					else if (vo.getStatusNota() == 6) { // Cancelada
						arquivoXml = new File(Config.DIRETORIO_ARQUIVOS_XML + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-nfeCanc.xml");
					}
					else if (vo.getStatusNota() == 7) { // Inutilizada
						
					}					

					// A missing file is not an error; the item is still sent with an empty XML
					// string.
					if (arquivoXml != null && arquivoXml.exists()) {
						xmlNfe = Biblioteca.lerArquivo(arquivoXml.getAbsolutePath());
					}					
					
					NfeEmitida nfe = new NfeEmitida();
					// The local code goes out as text, and the server echoes it as codigo_local so
					// that the reply can be matched to this row.
					nfe.setCodigoLocal(vo.getCodigo().toString());
					nfe.setTipoOperacao(vo.getTipoOperacao().toString());
					// The key sent is the stored key with the check digit appended.
					nfe.setChaveAcesso(vo.getChaveAcesso() + vo.getDigitoChaveAcesso());					
					nfe.setSerie(vo.getSerie());
					nfe.setNumero(vo.getNumero());
					nfe.setDataEmissao(formatoData.format(vo.getDataHoraEmissao()));
					// The recipient is dereferenced without a null check here. A null recipient
					// throws, and the outer catch turns the whole batch into 0.
					nfe.setCpfCnpjDestinatario(vo.getDestinatario().getCpfCnpj());
					nfe.setNomeDestinatario(vo.getDestinatario().getNome());
					nfe.setValorTotal(vo.getValorTotal().toString());
					// A value of 0 or below is sent as "1", so 0 becomes "1" and 2 stays "2". A
					// null value fails on unboxing and drops the batch.
					nfe.setTipoEmissao(vo.getTipoEmissao() > 0 ? vo.getTipoEmissao().toString() : "1");										
					nfe.setCodigoModelo(vo.getCodigoModelo());								
					// If compression fails, the exception is swallowed and the XML field is left
					// unset, while the item is still sent.
					try {
						nfe.setXml(new String(GzipUtil.compress(xmlNfe, true)));
					} 
					catch (Exception e) { }
					nfe.setNaturezaOperacao(vo.getNaturezaOperacao());
					nfe.setSituacao(vo.getStatusNota().toString());
					nfe.setProtocoloAutorizacao(vo.getProtocoloAutorizacao());
					
					listaNfeEmitida.add(nfe);
				}
				
				ObjectMapper mapper = new ObjectMapper();
				mapper.enable(SerializationFeature.INDENT_OUTPUT);
				// Indented output makes the JSON larger before compression, but the server
				// receives it compressed either way.
				String json = mapper.writeValueAsString(listaNfeEmitida);

				// The whole serialized list is compressed once more as a single string, and that
				// string becomes the "dados" field.
				String jsonCompress = new String(GzipUtil.compress(json, true));
				
				String url = Config.URL_API_XML + "nfe/emitida/adicionar/";				
				Rest rest = new Rest(url);

				// The envelope is built by hand. The company's CNPJ is sent when its person-type
				// code is 2, and its CPF in every other case.
				String jsonEnvio = "{\"token\":\"" + SessaoUsuario.empresa.getIdentificador() + "\", " +
						"\"cpf_cnpj_token\":\"" + (SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 2 ? SessaoUsuario.empresa.getCnpj() : SessaoUsuario.empresa.getCpf()) + "\", " +
						"\"dados\":\"" + jsonCompress + "\"}";

				// A failed request or a reply that is not JSON throws, and the outer catch then
				// returns 0.
				String jsonRetorno = rest.Generico2(jsonEnvio, "POST");
				JsonNode jsonNode = new ObjectMapper().readTree(jsonRetorno);						
						
				// The status is read from the JSON body as text, not from the HTTP code. If the
				// field is absent, get returns null and the batch ends as 0.
				String status = jsonNode.get("status").asText();						
				// The "retorno" array of a 201 reply has one entry per item, each with an erro
				// code and the codigo_local it belongs to.
				if (status.equals("201")) { // Inserido						
										
					Iterator<JsonNode> causas = jsonNode.get("retorno").elements();
					
					String mensagem = "";							
					while (causas.hasNext()) {
						
						JsonNode causa = causas.next();
						
						// Both fields are parsed as integers. Text that is not a number throws
						// mid-loop, and any rows flagged before that stay flagged.
						int erro = Integer.parseInt(causa.get("erro").asText());
						int codigoLocal = Integer.parseInt(causa.get("codigo_local").asText());
						
						// For example, entries {erro 0, codigo_local 15} and {erro 3, codigo_local
						// 16} flag row 15 with 1, leave row 16 unflagged and set the count to 0.
						if (erro == 0) {
							nfeControle.AtualizarSincNfeEmitida(codigoLocal, 1);
						} 
						else {
							nfeUp = 0;
							mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
						}
					}						
				}
				else if (status.equals("200")) { // Não autorizado						
					nfeUp = 0;
					
					// The messages from "causas" are collected into mensagem, which is not used
					// after this loop.
					Iterator<JsonNode> causas = jsonNode.get("causas").elements();
					
					String mensagem = "";							
					while (causas.hasNext()) {
						JsonNode causa = causas.next();
						mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
					}						
				}
			}
		}
		catch(Exception e) {
			nfeUp = 0;
		}
		
		return nfeUp;	
	}
	
	/**
	 * Repeats batches of received NF-e in the same way, as long as sincronizarNfeRecebida returns
	 * a positive count.
	 */
	private void executarSincronizarNfeRecebida() {
		
		int nroNfe = sincronizarNfeRecebida();
		if (nroNfe > 0) {
			executarSincronizarNfeRecebida();
		}
	}
	
	/**
	 * Sends one batch of received NF-e headers, following the same steps and return rules as
	 * sincronizarNfeEmitida. Only the source folder, the fields and the endpoint differ.
	 */
	private int sincronizarNfeRecebida() {
		
		int nfeUp = 0;
		try {

			NfeManifestacaoControle nfeControle = new NfeManifestacaoControle();
			List<NfeManifestacao> listaNfe = nfeControle.SincronizarAppNfeRecebida();
			
			List<NfeRecebida> listaNfeRecebida = new ArrayList();
			if (listaNfe.size() > 0) {
				
				// The count starts at the batch size, and the same cases as for issued NF-e reset
				// it to 0.
				nfeUp = listaNfe.size();
				SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");				
				
				for (NfeManifestacao vo : listaNfe) {
					
					String xmlNfe = "";
					// Received notes always use the -nfeproc file from the distribution folder,
					// named by the key alone with no separate check digit.
					File arquivoXml = new File(Config.XML_NFE_DISTRIBUICAO + vo.getChaveAcesso() + "-nfeproc.xml");

					if (arquivoXml.exists()) {
						xmlNfe = Biblioteca.lerArquivo(arquivoXml.getAbsolutePath());
					}					
					
					// The series is not a stored field here. It is cut from the access key with
					// Biblioteca.pegarCampo using positions 23 and 25.
					String serie = Biblioteca.pegarCampo(vo.getChaveAcesso(), 23, 25);
					
					NfeRecebida nfe = new NfeRecebida();
					nfe.setCodigoLocal(vo.getCodigo().toString());
					nfe.setTipoOperacao(vo.getTipoEmissao().toString());
					nfe.setChaveAcesso(vo.getChaveAcesso());
					nfe.setSerie(serie);
					nfe.setNumero(vo.getNumeroNfe().toString());
					nfe.setDataEmissao(formatoData.format(vo.getDataEmissao()));
					nfe.setCpfCnpjDestinatario(vo.getCpfCnpjEmitente());
					nfe.setNomeDestinatario(vo.getNomeEmitente());
					nfe.setValorTotal(vo.getValorNf().toString());
					nfe.setTipoEmissao(vo.getTipoEmissao() > 0 ? vo.getTipoEmissao().toString() : "1");										
					nfe.setCodigoModelo(vo.getCodigoModelo().toString());								
					try {
						nfe.setXml(new String(GzipUtil.compress(xmlNfe, true)));
					} 
					catch (Exception e) { }
					nfe.setNaturezaOperacao(vo.getNaturezaOperacao());
					nfe.setSituacao(vo.getSituacaoNfe().toString());
					// A null manifestation status is sent as an empty string instead of failing.
					nfe.setSituacaoManifestacao(vo.getSituacaoManifestacao() != null ? vo.getSituacaoManifestacao().toString() : "");
					nfe.setProtocoloAutorizacao(vo.getNumeroProtocolo());
					// The NSU is converted with toString, so a null NSU throws and the whole batch
					// returns 0.
					nfe.setNsu(vo.getNsu().toString());
					
					listaNfeRecebida.add(nfe);
				}
				
				ObjectMapper mapper = new ObjectMapper();
				mapper.enable(SerializationFeature.INDENT_OUTPUT);
				String json = mapper.writeValueAsString(listaNfeRecebida);

				String jsonCompress = new String(GzipUtil.compress(json, true));
				
				String url = Config.URL_API_XML + "nfe/recebida/adicionar/";				
				Rest rest = new Rest(url);

				// Same envelope as the other kinds, with the CNPJ sent when the person-type code
				// is 2 and the CPF otherwise.
				String jsonEnvio = "{\"token\":\"" + SessaoUsuario.empresa.getIdentificador() + "\", " +
						"\"cpf_cnpj_token\":\"" + (SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 2 ? SessaoUsuario.empresa.getCnpj() : SessaoUsuario.empresa.getCpf()) + "\", " +
						"\"dados\":\"" + jsonCompress + "\"}";

				String jsonRetorno = rest.Generico2(jsonEnvio, "POST");
				JsonNode jsonNode = new ObjectMapper().readTree(jsonRetorno);						
						
				String status = jsonNode.get("status").asText();						
				if (status.equals("201")) { // Inserido						
										
					Iterator<JsonNode> causas = jsonNode.get("retorno").elements();
					
					String mensagem = "";							
					while (causas.hasNext()) {
						
						JsonNode causa = causas.next();
						
						int erro = Integer.parseInt(causa.get("erro").asText());
						int codigoLocal = Integer.parseInt(causa.get("codigo_local").asText());
						
						if (erro == 0) {
							// Accepted received notes are flagged through the manifestation
							// controller with the value 1.
							nfeControle.AtualizarSincNfeRecebida(codigoLocal, 1);
						} 
						else {
							nfeUp = 0;
							mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
						}
					}						
				}
				else if (status.equals("200")) { // Não autorizado						
					// A 200 status rejects the whole batch and ends this kind's repeat loop.
					nfeUp = 0;
					
					Iterator<JsonNode> causas = jsonNode.get("causas").elements();
					
					String mensagem = "";							
					while (causas.hasNext()) {
						JsonNode causa = causas.next();
						mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
					}						
				}
			}
		}
		catch(Exception e) {
			nfeUp = 0;
		}
		
		return nfeUp;	
	}
	
	/*******************************************************************************************************************
	 * NFC-e            															   * 
	 ******************************************************************************************************************/
	private void executarSincronizarNfceEmitida() {
		
		// Each positive return starts another NFC-e batch, and 0 ends this kind.
		int nroNfce = sincronizarNfceEmitida();
		if (nroNfce > 0) {		
			executarSincronizarNfceEmitida();
		}
	}
	
	/**
	 * Sends one batch of issued NFC-e. The steps match the issued NF-e method, except that a
	 * missing recipient is allowed and failures are printed.
	 */
	private int sincronizarNfceEmitida() {
		
		int nfceUp = 0;
		try {

			NfceControle nfceControle = new NfceControle();
			List<NfeCabecalho> listaNfce = nfceControle.SincronizarAppNfceEmitida();
			
			List<NfceEmitida> listaNfceEmitida = new ArrayList();
			// An empty batch skips all the work and returns 0.
			if (listaNfce.size() > 0) {
				
				nfceUp = listaNfce.size();
				SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				
				for (NfeCabecalho vo : listaNfce) {
					
					String cpfCnpjDestinatario = "";
					String nomeDestinatario = "";
					
					// An NFC-e may have no recipient. In that case empty strings are sent for the
					// recipient's document and name instead of the call throwing.
					if (vo.getDestinatario() != null) {
						cpfCnpjDestinatario = vo.getDestinatario().getCpfCnpj();
						nomeDestinatario = vo.getDestinatario().getNome();
					}
					
					String xmlNfe = "";

					File arquivoXml = null;
					// Same status-to-file rule as for NF-e: 5 reads -nfeproc, 6 reads -nfeCanc,
					// and anything else sends an empty XML.
					if (vo.getStatusNota() == 5) { // Autorizada
						arquivoXml = new File(Config.DIRETORIO_ARQUIVOS_XML + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-nfeproc.xml");
					}
					else if (vo.getStatusNota() == 6) { // Cancelada
						arquivoXml = new File(Config.DIRETORIO_ARQUIVOS_XML + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-nfeCanc.xml");
					}
					else if (vo.getStatusNota() == 7) { // Inutilizada
						
					}					

					if (arquivoXml != null && arquivoXml.exists()) {
						xmlNfe = Biblioteca.lerArquivo(arquivoXml.getAbsolutePath());
					}					
					
					NfceEmitida nfe = new NfceEmitida();
					nfe.setCodigoLocal(vo.getCodigo().toString());
					nfe.setTipoOperacao(vo.getTipoOperacao().toString());
					nfe.setChaveAcesso(vo.getChaveAcesso() + vo.getDigitoChaveAcesso());					
					nfe.setSerie(vo.getSerie());
					nfe.setNumero(vo.getNumero());
					nfe.setDataEmissao(formatoData.format(vo.getDataHoraEmissao()));
					nfe.setCpfCnpjDestinatario(cpfCnpjDestinatario);
					nfe.setNomeDestinatario(nomeDestinatario);
					nfe.setValorTotal(vo.getValorTotal().toString());
					// Emission type 0 or below is sent as "1".
					nfe.setTipoEmissao(vo.getTipoEmissao() > 0 ? vo.getTipoEmissao().toString() : "1");										
					nfe.setCodigoModelo(vo.getCodigoModelo());								
					try {
						nfe.setXml(new String(GzipUtil.compress(xmlNfe, true)));
					} 
					catch (Exception e) { }
					nfe.setNaturezaOperacao(vo.getNaturezaOperacao());
					nfe.setSituacao(vo.getStatusNota().toString());
					nfe.setProtocoloAutorizacao(vo.getProtocoloAutorizacao());
					
					listaNfceEmitida.add(nfe);
				}
				
				ObjectMapper mapper = new ObjectMapper();
				mapper.enable(SerializationFeature.INDENT_OUTPUT);
				String json = mapper.writeValueAsString(listaNfceEmitida);

				String jsonCompress = new String(GzipUtil.compress(json, true));
				
				// NFC-e goes to its own endpoint, and the envelope fields match the other kinds.
				String url = Config.URL_API_XML + "nfce/emitida/adicionar/";				
				Rest rest = new Rest(url);

				String jsonEnvio = "{\"token\":\"" + SessaoUsuario.empresa.getIdentificador() + "\", " +
						"\"cpf_cnpj_token\":\"" + (SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 2 ? SessaoUsuario.empresa.getCnpj() : SessaoUsuario.empresa.getCpf()) + "\", " +
						"\"dados\":\"" + jsonCompress + "\"}";

				String jsonRetorno = rest.Generico2(jsonEnvio, "POST");
				JsonNode jsonNode = new ObjectMapper().readTree(jsonRetorno);						
						
				String status = jsonNode.get("status").asText();						
				if (status.equals("201")) { // Inserido						
										
					Iterator<JsonNode> causas = jsonNode.get("retorno").elements();
					
					String mensagem = "";							
					while (causas.hasNext()) {
						
						JsonNode causa = causas.next();
						
						int erro = Integer.parseInt(causa.get("erro").asText());
						int codigoLocal = Integer.parseInt(causa.get("codigo_local").asText());
						
						if (erro == 0) {
							// Each item the server reports with erro 0 is marked with 1 through
							// the NFC-e controller.
							nfceControle.AtualizarSincNfceEmitida(codigoLocal, 1);
						} 
						else {
							nfceUp = 0;
							mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
						}
					}						
				}
				else if (status.equals("200")) { // Não autorizado						
					nfceUp = 0;
					
					Iterator<JsonNode> causas = jsonNode.get("causas").elements();
					
					String mensagem = "";							
					while (causas.hasNext()) {
						JsonNode causa = causas.next();
						mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
					}						
				}
			}
		}
		catch(Exception e) {
			// Only this kind prints the stack trace. The other kinds drop the exception silently.
			e.printStackTrace();
			nfceUp = 0;
		}
		
		return nfceUp;	
	}
	
	/*******************************************************************************************************************
	 * NFS-e            															   * 
	 ******************************************************************************************************************/
	private void executarSincronizarNfseEmitida() {
		
		// NFS-e batches repeat until one returns 0.
		int nroNfse = sincronizarNfseEmitida();
		if (nroNfse > 0) {		
			executarSincronizarNfseEmitida();
		}
	}
	
	/**
	 * Sends one batch of issued NFS-e. The file lookup and XML cleanup come first, and the send
	 * and reply steps then match the other kinds.
	 */
	private int sincronizarNfseEmitida() {
		
		int nfseUp = 0;
		try {

			NfseControle nfseControle = new NfseControle();
			List<NfseCabecalho> listaNfse = nfseControle.SincronizarAppNfseEmitida();
			
			List<NfseEmitida> listaNfseEmitida = new ArrayList();
			if (listaNfse.size() > 0) {
				
				nfseUp = listaNfse.size();
				SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Pads the note number to six digits for the older file name, so "42" becomes
				// "000042".
				DecimalFormat formatoNumero = new DecimalFormat("000000");
				
				for (NfseCabecalho vo : listaNfse) {
					
					String caminhoArquivo = "";

					// The older name is built from the provider's municipal registration and the
					// padded number. A number that is not numeric makes parseInt throw, and the
					// batch then returns 0.
					String caminhoArquivoAntigo = Config.DIRETORIO_NFSE_XML + vo.getPrestador().getInscricaoMunicipal() + "_NotaFiscaldeServicoEletronicaNFSe_" + 
							formatoNumero.format(Integer.parseInt(vo.getNumeroNfse())) + ".xml";
					
					// A file in the older naming is checked first and used whatever the status.
					// Only when it is absent does the status choose a key-based file.
					if (new File(caminhoArquivoAntigo).exists()) { // Versão anterior
						caminhoArquivo = caminhoArquivoAntigo;
					}
					else if (vo.getSituacaoNfse() == 3) { // Autorizada
						// Status 3 selects the -nfse file.
						caminhoArquivo = Config.DIRETORIO_NFSE_XML + vo.getChaveAcesso() + "-nfse.xml";
					}
					else if (vo.getSituacaoNfse() == 6) { // Cancelada
						// Status 6 selects the -nfseCanc file. With any other status the path
						// stays empty, so no file is found and the XML is empty.
						caminhoArquivo = Config.DIRETORIO_NFSE_XML + vo.getChaveAcesso() + "-nfseCanc.xml";
					}
					
					String xmlNfse = "";
					File arquivoXml = new File(caminhoArquivo);

					if (arquivoXml.exists()) {
						xmlNfse = Biblioteca.lerArquivo(arquivoXml.getAbsolutePath());		
						// replaceAll takes regular expressions, so the dots in these namespace
						// strings match any character. They still match the literal text.
						xmlNfse = xmlNfse.replaceAll(" xmlns=\"http://www.abrasf.org.br/nfse.xsd\"", "");
						xmlNfse = xmlNfse.replaceAll(" xmlns=\"http://www.betha.com.br/e-nota-contribuinte-ws\"", "");
						// Removes the response and list wrapper tags so that the stored XML starts
						// at the note itself.
						xmlNfse = xmlNfse.replaceAll("<ConsultarNfseResposta>", "");
						xmlNfse = xmlNfse.replaceAll("</ConsultarNfseResposta>", "");
						xmlNfse = xmlNfse.replaceAll("<ListaNfse>", "");
						xmlNfse = xmlNfse.replaceAll("</ListaNfse>", "");
						// Removes all line breaks, so the next pattern only has to handle spaces
						// and tabs before a tag.
						xmlNfse = xmlNfse.replaceAll("\r\n", "").replaceAll("\n", "").replaceAll(System.lineSeparator(), "");
						// Collapses whitespace before any tag, so "<a>   <b>" becomes "<a><b>".
						// Spaces inside text values that are followed by a tag are removed as
						// well.
						xmlNfse = xmlNfse.replaceAll("\\s+<", "<");
					}					
					
					NfseEmitida nfse = new NfseEmitida();
					nfse.setCodigoLocal(vo.getCodigo().toString());
					nfse.setRps(vo.getNumeroRps());
					nfse.setNumeroNfse(vo.getNumeroNfse());
					nfse.setSerieRps(vo.getSerieRps());
					nfse.setDataEmissaoRps(formatoData.format(vo.getDataEmissaoRps()));
					nfse.setCpfCnpjTomador(vo.getTomador().getCpfCnpj());
					nfse.setNomeTomador(vo.getTomador().getRazaoSocial());
					// Several money fields are read from the services object. A null in any of
					// them throws and drops the whole batch.
					nfse.setValorTotal(vo.getServicos().getValorServicos().toString());
					nfse.setSituacao(vo.getSituacaoNfse().toString());
					nfse.setDataEmissaoNfse(formatoData.format(vo.getDataEmissaoNfse()));
					nfse.setCodigoVerificacao(vo.getCodigoVerificacao());
					nfse.setBaseCalculo(vo.getServicos().getBaseCalculo().toString());
					nfse.setValorLiquido(vo.getServicos().getValorLiquidoNfse().toString());
					nfse.setValorIss(vo.getServicos().getValorIss().toString());
					nfse.setIssRetido(vo.getServicos().getIssRetido().toString());
					nfse.setChaveAcesso(vo.getChaveAcesso());
					try {
						nfse.setXml(new String(GzipUtil.compress(xmlNfse, true)));
					}
					catch (Exception e) { }
					
					listaNfseEmitida.add(nfse);
				}
				
				ObjectMapper mapper = new ObjectMapper();
				mapper.enable(SerializationFeature.INDENT_OUTPUT);
				String json = mapper.writeValueAsString(listaNfseEmitida);

				String jsonCompress = new String(GzipUtil.compress(json, true));
				
				// NFS-e items go to the nfse endpoint.
				String url = Config.URL_API_XML + "nfse/emitida/adicionar/";				
				Rest rest = new Rest(url);

				String jsonEnvio = "{\"token\":\"" + SessaoUsuario.empresa.getIdentificador() + "\", " +
						"\"cpf_cnpj_token\":\"" + (SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 2 ? SessaoUsuario.empresa.getCnpj() : SessaoUsuario.empresa.getCpf()) + "\", " +
						"\"dados\":\"" + jsonCompress + "\"}";

				String jsonRetorno = rest.Generico2(jsonEnvio, "POST");
				JsonNode jsonNode = new ObjectMapper().readTree(jsonRetorno);						
						
				String status = jsonNode.get("status").asText();						
				if (status.equals("201")) { // Inserido						
										
					Iterator<JsonNode> causas = jsonNode.get("retorno").elements();
					
					String mensagem = "";							
					while (causas.hasNext()) {
						
						JsonNode causa = causas.next();
						
						int erro = Integer.parseInt(causa.get("erro").asText());
						int codigoLocal = Integer.parseInt(causa.get("codigo_local").asText());
						
						if (erro == 0) {
							// Accepted NFS-e rows are flagged with 1 through the NFS-e controller.
							nfseControle.AtualizarSincNfseEmitida(codigoLocal, 1);
						} 
						else {
							nfseUp = 0;
							mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
						}
					}						
				}
				else if (status.equals("200")) { // Não autorizado						
					// Rejection of the whole batch returns 0, so this kind stops.
					nfseUp = 0;
					
					Iterator<JsonNode> causas = jsonNode.get("causas").elements();
					
					String mensagem = "";							
					while (causas.hasNext()) {
						JsonNode causa = causas.next();
						mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
					}						
				}
			}
		}
		catch(Exception e) {
			nfseUp = 0;
		}
		
		return nfseUp;	
	}	
	
	/*******************************************************************************************************************
	 * MDF-e            															   * 
	 ******************************************************************************************************************/
	private void executarSincronizarMdfeEmitida() {

		// Keeps sending MDF-e batches while each returns a positive count.
		int nroNfe = sincronizarMdfeEmitida();
		if (nroNfe > 0) {
			executarSincronizarMdfeEmitida();
		}
	}

	/**
	 * Sends one batch of issued MDF-e, following the same send and reply handling as the other
	 * kinds.
	 */
	private int sincronizarMdfeEmitida() {
		
		int mdfeUp = 0;
		try {

			MdfeControle mdfeControle = new MdfeControle();
			List<MdfeCabecalho> listaMdfe = mdfeControle.SincronizarAppMdfeEmitida();

			List<MdfeEmitida> listaMdfeEmitida = new ArrayList();
			if (listaMdfe.size() > 0) {

				mdfeUp = listaMdfe.size();
				SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				for (MdfeCabecalho vo : listaMdfe) {

					String xmlMdfe = "";

					// MDF-e always reads the -procMDFe file named by the key plus the check digit.
					// The status check that follows has no effect on which file is read.
					File arquivoXml = new File(Config.DIRETORIO_ARQUIVOS_MDFE + vo.getChaveAcesso() + vo.getDigitoVerificador() + "-procMDFe.xml");
					if (vo.getStatusMdfe() == 5 || vo.getStatusMdfe() == 6 || vo.getStatusMdfe() == 7) {
					}

					if (arquivoXml.exists()) {
						xmlMdfe = Biblioteca.lerArquivo(arquivoXml.getAbsolutePath());
					}

					
					MdfeEmitida mdfe = new MdfeEmitida();					
					mdfe.setCodigoLocal(vo.getCodigo().toString());
					// The key sent is the stored key joined to its check digit, in the same way as
					// for NF-e.
					mdfe.setChaveAcesso(vo.getChaveAcesso() + vo.getDigitoVerificador());
					mdfe.setNumero(vo.getNumeroMdfe());
					mdfe.setSerie(vo.getSerie());
					mdfe.setDataEmissao(formatoData.format(vo.getDataHoraEmissao()));
					mdfe.setValorCarga(vo.getValorCarga().toString());
					mdfe.setCodigoModelo(vo.getModelo());									
					mdfe.setSituacao(vo.getStatusMdfe().toString());
					mdfe.setUfInicio(vo.getUfInicio());
					mdfe.setUfFim(vo.getUfFim());
					mdfe.setProtocoloAutorizacao(vo.getNumeroProtocolo());
					try {
						mdfe.setXml(new String(GzipUtil.compress(xmlMdfe, true)));
					} 
					catch (Exception e) { }
					listaMdfeEmitida.add(mdfe);
				}

				ObjectMapper mapper = new ObjectMapper();
				mapper.enable(SerializationFeature.INDENT_OUTPUT);
				String json = mapper.writeValueAsString(listaMdfeEmitida);

				String jsonCompress = new String(GzipUtil.compress(json, true));

				// MDF-e uses its own endpoint under the same base URL.
				String url = Config.URL_API_XML + "mdfe/emitida/adicionar/";
				Rest rest = new Rest(url);

				String jsonEnvio = "{\"token\":\"" + SessaoUsuario.empresa.getIdentificador() + "\", "
						+ "\"cpf_cnpj_token\":\""
						+ (SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 2 ? SessaoUsuario.empresa.getCnpj() : SessaoUsuario.empresa.getCpf())
						+ "\", " + "\"dados\":\"" + jsonCompress + "\"}";

				String jsonRetorno = rest.Generico2(jsonEnvio, "POST");
				JsonNode jsonNode = new ObjectMapper().readTree(jsonRetorno);

				String status = jsonNode.get("status").asText();
				if (status.equals("201")) { // Inserido

					Iterator<JsonNode> causas = jsonNode.get("retorno").elements();

					String mensagem = "";
					while (causas.hasNext()) {

						JsonNode causa = causas.next();

						int erro = Integer.parseInt(causa.get("erro").asText());
						int codigoLocal = Integer.parseInt(causa.get("codigo_local").asText());

						if (erro == 0) {
							// Each item with erro 0 is flagged with 1 through the MDF-e
							// controller.
							mdfeControle.AtualizarSincMdfeEmitida(codigoLocal, 1);
						} else {
							mdfeUp = 0;
							mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
						}
					}
				} 
				else if (status.equals("200")) { // Não autorizado
					// A 200 reply sends nothing back to the controller and returns 0.
					mdfeUp = 0;

					Iterator<JsonNode> causas = jsonNode.get("causas").elements();

					String mensagem = "";
					while (causas.hasNext()) {
						JsonNode causa = causas.next();
						mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
					}
				}
			}
		} 
		catch (Exception e) {
			mdfeUp = 0;
		}

		return mdfeUp;
	}	
	
	/*******************************************************************************************************************
	 * CT-e
	 ******************************************************************************************************************/
	private void executarSincronizarCteEmitida() {

		// CT-e is the last kind, and it repeats while each batch returns a positive count.
		int nroNfe = sincronizarCteEmitida();
		if (nroNfe > 0) {
			executarSincronizarCteEmitida();
		}
	}

	/**
	 * Sends one batch of issued CT-e. It differs from the others in how it picks the file and in
	 * the tag renaming.
	 */
	private int sincronizarCteEmitida() {
		
		int cteUp = 0;
		try {

			CteControle cteControle = new CteControle();
			List<CteCabecalho> listaCte = cteControle.SincronizarAppCteEmitida();

			List<CteEmitida> listaCteEmitida = new ArrayList();
			if (listaCte.size() > 0) {

				cteUp = listaCte.size();
				SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

				for (CteCabecalho vo : listaCte) {

					String xmlCte = "";

					File arquivoXml = null;
					// Status 5 reads the -cte file and 6 reads the -cteCanc file. Other statuses
					// send an empty XML.
					if (vo.getStatusCte() == 5) { // Autorizada
						arquivoXml = new File(Config.DIRETORIO_ARQUIVOS_CTE + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-cte.xml");
					} else if (vo.getStatusCte() == 6) { // Cancelada
						arquivoXml = new File(Config.DIRETORIO_ARQUIVOS_CTE + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-cteCanc.xml");
					}

					if (arquivoXml != null && arquivoXml.exists()) {
						xmlCte = Biblioteca.lerArquivo(arquivoXml.getAbsolutePath());
						// Renames an opening procEvento tag in the CT-e namespace to
						// procEventoCTe, for version 3.00 here and version 4.00 on the next line.
						xmlCte = xmlCte.replaceAll("<procEvento xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">", "<procEventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">");
						xmlCte = xmlCte.replaceAll("<procEvento xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\">", "<procEventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\">");
						// Closing tags are renamed so that they match the renamed opening tags.
						xmlCte = xmlCte.replaceAll("</procEvento", "</procEventoCTe");
					}

					CteEmitida cte = new CteEmitida();
					cte.setCodigoLocal(vo.getCodigo().toString());
					cte.setChaveAcesso(vo.getChaveAcesso() + vo.getDigitoChaveAcesso());
					cte.setNumero(vo.getNumero());
					cte.setSerie(vo.getSerie());
					cte.setDataEmissao(formatoData.format(vo.getDataHoraEmissao()));
					cte.setValorReceber(vo.getValorReceber().toString());
					cte.setCodigoModelo(vo.getModelo());
					cte.setSituacao(vo.getStatusCte().toString());
					cte.setUfInicio(vo.getUfIniPrestacao());
					cte.setUfFim(vo.getUfFimPrestacao());
					cte.setProtocoloAutorizacao(vo.getProtocoloAutorizacao());
					try {
						cte.setXml(new String(GzipUtil.compress(xmlCte, true)));
					} 
					catch (Exception e) { }
					listaCteEmitida.add(cte);
				}

				ObjectMapper mapper = new ObjectMapper();
				mapper.enable(SerializationFeature.INDENT_OUTPUT);
				String json = mapper.writeValueAsString(listaCteEmitida);

				String jsonCompress = new String(GzipUtil.compress(json, true));

				// CT-e uses the cte endpoint, with the same envelope and the same reply format.
				String url = Config.URL_API_XML + "cte/emitida/adicionar/";
				Rest rest = new Rest(url);

				String jsonEnvio = "{\"token\":\"" + SessaoUsuario.empresa.getIdentificador() + "\", "
						+ "\"cpf_cnpj_token\":\""
						+ (SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 2 ? SessaoUsuario.empresa.getCnpj() : SessaoUsuario.empresa.getCpf())
						+ "\", " + "\"dados\":\"" + jsonCompress + "\"}";

				String jsonRetorno = rest.Generico2(jsonEnvio, "POST");
				JsonNode jsonNode = new ObjectMapper().readTree(jsonRetorno);

				String status = jsonNode.get("status").asText();
				if (status.equals("201")) { // Inserido

					Iterator<JsonNode> causas = jsonNode.get("retorno").elements();

					String mensagem = "";
					while (causas.hasNext()) {

						JsonNode causa = causas.next();

						int erro = Integer.parseInt(causa.get("erro").asText());
						int codigoLocal = Integer.parseInt(causa.get("codigo_local").asText());

						if (erro == 0) {
							// Each item with erro 0 is flagged with 1 through the CT-e controller.
							cteControle.AtualizarSincCteEmitida(codigoLocal, 1);
						} else {
							cteUp = 0;
							mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
						}
					}
				} else if (status.equals("200")) { // Não autorizado
					// A rejected CT-e batch returns 0 and ends the whole synchronization thread,
					// since CT-e is the last kind to run.
					cteUp = 0;

					Iterator<JsonNode> causas = jsonNode.get("causas").elements();

					String mensagem = "";
					while (causas.hasNext()) {
						JsonNode causa = causas.next();
						mensagem += "Erro " + causa.get("erro").asText() + ": " + causa.get("mensagem").asText() + "\n";
					}
				}
			}
		} 
		catch (Exception e) {
			cteUp = 0;
		}

		return cteUp;
	}	
}
