/*
 * Sends MDF-e documents to the SEFAZ web services through Axis2 stubs and turns each reply into a
 * MdfeRespostaSefaz. There are two sending paths. enviaMdfeSinc sends one gzip-compressed document
 * and reads the protocol straight from the reply. enviaMdfe sends a batch, gets a receipt number
 * (nRec), waits, then calls consultaEnvioMdfe, which queries that receipt and, on authorization,
 * builds the mdfeProc XML through montaMdfeProc. situacaoMdfe queries a document's status by its
 * access key. Every public method first loads the OpcoesSistema row with id 1 between abreConexao
 * and fechaConexao, and uses it only for proxy settings.
 */
package controle;

import br.com.ctisistemas.core.util.CertificadoUtil;
import br.inf.portalfiscal.mdfe3.consReciMDFe.TConsReciMDFe;
import br.inf.portalfiscal.mdfe3.consSitMDFe.TConsSitMDFe;
import br.inf.portalfiscal.mdfe3.consSitMDFe.TRetConsSitMDFe;
import br.inf.portalfiscal.mdfe3.enviMDFe.TEnviMDFe;
import br.inf.portalfiscal.mdfe3.enviMDFe.TMDFe;
import br.inf.portalfiscal.mdfe3.enviMDFe.TRetEnviMDFe;
import br.inf.portalfiscal.mdfe3.enviMDFe.TRetMDFe;
import br.inf.portalfiscal.mdfe3.procMDFe.TProtMDFe;
import br.inf.portalfiscal.mdfe3.retConsReciMDFe.TRetConsReciMDFe;
import br.inf.portalfiscal.www.mdfe3.wsdl.MDFeConsulta.MDFeConsultaStub;
import br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcao.MDFeRecepcaoStub;
import br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoSinc.MDFeRecepcaoSincStub;
import br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRetRecepcao.MDFeRetRecepcaoStub;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import modelo.MdfeRespostaSefaz;
import modelo.OpcoesSistema;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

import util.Biblioteca;
import util.MdfeUrlWebService;
import util.MdfeUtil;
import util.ObjetoUtil;
import util.ProxyUtil;
import util.SessaoUsuario;

/**
 * Holds no fields of its own; each call builds a new stub and reads settings again, so calls share
 * only the entity manager inherited from ControleGenerico.
 */
public class MdfeEnvia extends ControleGenerico {

	public MdfeRespostaSefaz enviaMdfeSinc(TMDFe tMDFe, CertificadoUtil certificadoUtil, String codigoUf,
			String ambiente, String modelo) throws Exception {
		OpcoesSistema opcoes = null;
		abreConexao();
		// The options row is read and the connection closed before any network work, so no
		// database connection stays open during the up-to-30-second SOAP calls.
		opcoes = em.find(OpcoesSistema.class, 1);
		fechaConexao();

		String versaoDados = "3.00";
		String url = "";
		// A URL is chosen only when modelo is "58", and it depends only on ambiente. For any other
		// modelo the URL stays empty and the method throws at the next check before sending
		// anything; codigoUf appears only in that message.
		if (modelo.equals("58")) {
			MdfeUrlWebService ws = new MdfeUrlWebService();
			ws.setAmbiente(ambiente);
			url = ws.MDFeRecepcaoSinc();
		}

		if (url.equals(""))
			throw new Exception("URL da sefaz não definida para o código de UF = " + codigoUf);

		String xml = MdfeUtil.objetoEmXml(tMDFe);
		Biblioteca.mostrarLogDfe(xml, "TMDFe", true);

		// The synchronous service takes the document as text: the UTF-8 bytes are gzip-compressed
		// and then Base64-encoded. The uncompressed xml is kept for setXml later.
		String xmlGzip = xmlToGZip(xml);

		MdfeRespostaSefaz respostaSefaz = new MdfeRespostaSefaz();
		respostaSefaz.setcUf(codigoUf);
		respostaSefaz.setTpAmb(ambiente);
		// enviada stays false until a reply has been received and parsed; the authorization block
		// below runs only when it became true.
		respostaSefaz.setEnviada(false);
		TRetMDFe retMDFe = null;
		String xmlRetEnvi = "";
		try {
			boolean teste = false;
			if (!teste) {
				MDFeRecepcaoSincStub.MdfeDadosMsg dadosMsg = new MDFeRecepcaoSincStub.MdfeDadosMsg();
				dadosMsg.setMdfeDadosMsg(xmlGzip);

				// Instancia a classe que se comunicará com a SEFAZ para essa determinada nota
				MDFeRecepcaoSincStub stub = new MDFeRecepcaoSincStub(url);

				// Definindo tempo limite de espera para uma conexao (milisegundos)
				int timeOutMilissegundo = 30000;
				// The same 30000 ms limit applies both to opening the connection and to waiting
				// for reply data.
				stub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", timeOutMilissegundo);
				stub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", timeOutMilissegundo);

				// Definindo o proxy
				if (opcoes.getProxyServidor() != null && !opcoes.getProxyServidor().equals("")
						&& opcoes.getProxyPorta() != null && opcoes.getProxyPorta() > 0) {
					// A proxy is set only when the server name is non-empty and the port is
					// positive. The user and password are passed as they are, even when null.
					ProxyUtil proxyUtil = new ProxyUtil(opcoes.getProxyServidor(), opcoes.getProxyPorta(),
							opcoes.getProxyUsuario(), opcoes.getProxySenha());
					stub._getServiceClient().getOptions().setProperty("PROXY", proxyUtil.getProxyProperties());
				}
				
				// Envia a nota para a sefaz
				MDFeRecepcaoSincStub.MdfeRecepcaoResult result = stub.mdfeRecepcao(dadosMsg);

				// The reply body is serialized back to text and unmarshalled into TRetMDFe, so
				// cStat and xMotivo come from the parsed object, not from the raw string.
				xmlRetEnvi = result.getExtraElement().toString();
				Biblioteca.mostrarLogDfe(xmlRetEnvi, "retMDFe", true);
				retMDFe = MdfeUtil.xmlEmObjeto(xmlRetEnvi, TRetMDFe.class);

				respostaSefaz.setcStat(retMDFe.getCStat());
				respostaSefaz.setxMotivo1(retMDFe.getXMotivo());
				respostaSefaz.setXml(xml);
				respostaSefaz.setEnviada(true);
			} else {
				respostaSefaz.setEnviada(false);
			}
		} catch (Exception e) {
			// Any exception from building the stub up to unmarshalling lands here and gets the
			// same message. With enviada false, the block below is skipped and the response
			// returns without a map.
			respostaSefaz.setEnviada(false);
			respostaSefaz.setxMotivo1("Erro ao enviar a MDF-e, possível timeout de conexão...");
			e.printStackTrace();
		}
		boolean autorizado = false;
		boolean duplicidade = false;
		if (respostaSefaz.isEnviada()) {
			// cStat "100" or "150" marks the response authorized and "204" marks it a duplicate.
			// Any other value leaves both flags false, and the map is filled with empty strings.
			if (retMDFe.getCStat().equals("100")) {
				autorizado = true;
			}
			
			if (retMDFe.getCStat().equals("150")) {
				autorizado = true;
			}
			
			if (retMDFe.getCStat().equals("204")) {
				duplicidade = true;
			}

			Map mapaAutorizado = new HashMap();
			if ((autorizado == false) && (duplicidade == false)) {
				// All seven keys are still present, as empty strings, so readers of the map find
				// the same keys whether or not a protocol exists.
				mapaAutorizado.put("xmlProcMdfe", "");
				mapaAutorizado.put("chMdfe", "");
				mapaAutorizado.put("dhRecbto", "");
				mapaAutorizado.put("nProt", "");
				mapaAutorizado.put("digVal", "");
				mapaAutorizado.put("cStat", "");
				mapaAutorizado.put("xMotivo", "");
			} else {
				if (duplicidade == true) {
					// For a duplicate, the protocol number is cut out of xMotivo: the text after
					// the first "nProt:" up to "dhAut:". For example "...
					// [nProt:123456][dhAut:...]" gives "123456][", which Biblioteca.somenteNumeros
					// then cleans. If "nProt:" is absent, index [1] throws outside any try, and
					// the exception reaches the caller.
					String nProt = retMDFe.getXMotivo().split("nProt:")[1].split("dhAut:")[0];
					retMDFe.getProtMDFe().getInfProt().setNProt(Biblioteca.somenteNumeros(nProt));
					// The duplicate's protocol is rewritten with cStat "100" and a matching
					// message, so the proc XML and map look like a normal authorization.
					// setAutorizada still receives false, so callers tell the cases apart with
					// isDuplicidade.
					retMDFe.getProtMDFe().getInfProt().setCStat("100");
					retMDFe.getProtMDFe().getInfProt().setXMotivo("Autorizado o uso do MDF-e");
				}
				// Unlike the batch path, the proc XML here is built from the original TMDFe object
				// and the returned protMDFe, not by editing strings.
				String xmlProcMdfe = MdfeUtil.criaMdfeProc(tMDFe, retMDFe.getProtMDFe());
				mapaAutorizado.put("xmlProcMdfe", xmlProcMdfe);
				mapaAutorizado.put("chMdfe", retMDFe.getProtMDFe().getInfProt().getChMDFe());
				mapaAutorizado.put("dhRecbto", retMDFe.getProtMDFe().getInfProt().getDhRecbto());
				mapaAutorizado.put("nProt", retMDFe.getProtMDFe().getInfProt().getNProt());
				// digVal arrives as raw bytes and is stored Base64-encoded; a null digest becomes
				// an empty string.
				mapaAutorizado.put("digVal", retMDFe.getProtMDFe().getInfProt().getDigVal() != null ? Base64.getEncoder().encodeToString(retMDFe.getProtMDFe().getInfProt().getDigVal()) : "");
				mapaAutorizado.put("cStat", retMDFe.getProtMDFe().getInfProt().getCStat());
				mapaAutorizado.put("xMotivo", retMDFe.getProtMDFe().getInfProt().getXMotivo());
				respostaSefaz.setnProt(retMDFe.getProtMDFe().getInfProt().getNProt());
			}
			respostaSefaz.setAutorizada(autorizado);
			respostaSefaz.setDuplicidade(duplicidade);
			respostaSefaz.setMap(mapaAutorizado);
			return respostaSefaz;
		}
		return respostaSefaz;
	}

	/**
	 * Batch path. Here enviada only means the transport succeeded; authorization is decided later
	 * by consultaEnvioMdfe, which this method calls when a receipt number came back.
	 */
	public MdfeRespostaSefaz enviaMdfe(TEnviMDFe enviMDFe, CertificadoUtil certificadoUtil, String codigoUf,
			String ambiente, String modelo, String QRCode) throws Exception {
		OpcoesSistema opcoes = null;
		abreConexao();
		opcoes = em.find(OpcoesSistema.class, 1);
		fechaConexao();

		String versaoDados = "3.00";
		String url = "";
		if (modelo.equals("58")) {
			MdfeUrlWebService ws = new MdfeUrlWebService();
			ws.setAmbiente(ambiente);
			url = ws.MDFeRecepcao();
		}

		if (url.equals(""))
			throw new Exception("URL da sefaz não definida para o código de UF = " + codigoUf);

		String xml = MdfeUtil.objetoEmXml(enviMDFe);

		// Substitui o marcador QRCode pelo conteúdo do QR Code em CDATA
		xml = xml.replaceAll("QRCode", "<![CDATA[" + QRCode + "]]>");

		MdfeRespostaSefaz respostaSefaz = new MdfeRespostaSefaz();
		respostaSefaz.setcUf(codigoUf);
		respostaSefaz.setTpAmb(ambiente);
		respostaSefaz.setEnviada(false);

		String xmlRetEnvi = "";
		try {
			boolean teste = false;
			if (!teste) {
				// Prepara os dados para serem enviados para a SEFAZ
				OMElement ome = AXIOMUtil.stringToOM(xml);
				MDFeRecepcaoStub.MdfeDadosMsg dadosMsg = new MDFeRecepcaoStub.MdfeDadosMsg();
				dadosMsg.setExtraElement(ome);
				MDFeRecepcaoStub.MdfeCabecMsg mdfeCabecMsg = new MDFeRecepcaoStub.MdfeCabecMsg();
				mdfeCabecMsg.setCUF(codigoUf);
				mdfeCabecMsg.setVersaoDados(versaoDados);
				MDFeRecepcaoStub.MdfeCabecMsgE mdfeCabecMsgE = new MDFeRecepcaoStub.MdfeCabecMsgE();
				mdfeCabecMsgE.setMdfeCabecMsg(mdfeCabecMsg);

				// Instancia a classe que se comunicará com a SEFAZ para essa determinada nota
				MDFeRecepcaoStub stub = new MDFeRecepcaoStub(url);

				// Definindo tempo limite de espera para uma conexao (milisegundos)
				int timeOutMilissegundo = 30000;
				stub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", timeOutMilissegundo);
				stub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", timeOutMilissegundo);

				// Definindo o proxy
				if (opcoes.getProxyServidor() != null && !opcoes.getProxyServidor().equals("")
						&& opcoes.getProxyPorta() != null && opcoes.getProxyPorta() > 0) {
					ProxyUtil proxyUtil = new ProxyUtil(opcoes.getProxyServidor(), opcoes.getProxyPorta(),
							opcoes.getProxyUsuario(), opcoes.getProxySenha());
					stub._getServiceClient().getOptions().setProperty("PROXY", proxyUtil.getProxyProperties());
				}

				// Envia a nota para a sefaz
				MDFeRecepcaoStub.MdfeRecepcaoLoteResult result = stub.mdfeRecepcaoLote(dadosMsg, mdfeCabecMsgE);

				xmlRetEnvi = result.getExtraElement().toString();
				Biblioteca.mostrarLog(xmlRetEnvi);
				// Reached only after the stub returned a reply; parsing happens separately below,
				// so a reply that cannot be parsed still counts as sent.
				respostaSefaz.setEnviada(true);
			} else {
				respostaSefaz.setEnviada(false);
			}
		} catch (Exception e) {
			respostaSefaz.setEnviada(false);
			respostaSefaz.setxMotivo1("Erro ao enviar a MDF-e, possível timeout de conexão...");
			e.printStackTrace();
		}

		TRetEnviMDFe retorno = null;
		try {
			// After a failed send, xmlRetEnvi is empty, so parsing fails and retorno stays null,
			// which the block below tolerates.
			retorno = MdfeUtil.xmlEmObjeto(xmlRetEnvi, TRetEnviMDFe.class);
		} catch (Exception e) {
		}

		// The setters run in order until the first exception. A reply without infRec still sets
		// cStat and xMotivo1 but leaves nRec null and xml unset. A null retorno sets nothing, so
		// xMotivo1 keeps the send-error message.
		try {
			respostaSefaz.setcStat(retorno.getCStat());
			respostaSefaz.setxMotivo1(retorno.getXMotivo());
			respostaSefaz.setDhRecbto(retorno.getInfRec().getDhRecbto().toString());
			respostaSefaz.setnRec(retorno.getInfRec().getNRec());
			respostaSefaz.setXml(xml);
		} catch (Exception e) {
		}

		// Only a sent batch with a receipt number goes on to the receipt query. The 2000 ms pause
		// comes first, and the returned object is the same respostaSefaz, updated by
		// consultaEnvioMdfe.
		if (respostaSefaz.isEnviada() && respostaSefaz.getnRec() != null) {
			// Coloca o sistema para dormir, por alguns segundos
			Thread.sleep(2000);
			return consultaEnvioMdfe(respostaSefaz, codigoUf, ambiente, modelo);
		} else {
			return respostaSefaz;
		}
	}

	/**
	 * Requires respostaSefaz to carry nRec, and the sent enviMDFe XML when authorization is
	 * possible. The SOAP call and parsing here are not wrapped in a try, so their exceptions reach
	 * the caller, and through it enviaMdfe's caller.
	 */
	public MdfeRespostaSefaz consultaEnvioMdfe(MdfeRespostaSefaz respostaSefaz, String codigoUf, String ambiente,
			String modelo) throws Exception {
		OpcoesSistema opcoes = null;
		abreConexao();
		opcoes = em.find(OpcoesSistema.class, 1);
		fechaConexao();

		String versaoDados = "3.00";
		String url = "";
		if (modelo.equals("58")) {
			MdfeUrlWebService ws = new MdfeUrlWebService();
			ws.setAmbiente(ambiente);
			url = ws.MDFeRetRecepcao();
		}

		if (url.equals(""))
			throw new Exception("URL de retorno da sefaz não definida para o código de UF = " + codigoUf);

		// The receipt query carries only version, environment and the receipt number; the UF goes
		// in the SOAP header.
		TConsReciMDFe consReciNFe = new TConsReciMDFe();
		consReciNFe.setVersao(versaoDados);
		consReciNFe.setTpAmb(ambiente);
		consReciNFe.setNRec(respostaSefaz.getnRec());

		String xmlConsulta = MdfeUtil.objetoEmXml(consReciNFe);
		Biblioteca.mostrarLog(xmlConsulta);

		OMElement ome = AXIOMUtil.stringToOM(xmlConsulta);
		MDFeRetRecepcaoStub.MdfeDadosMsg dadosMsg = new MDFeRetRecepcaoStub.MdfeDadosMsg();
		dadosMsg.setExtraElement(ome);
		MDFeRetRecepcaoStub.MdfeCabecMsg mdfeCabecMsg = new MDFeRetRecepcaoStub.MdfeCabecMsg();
		mdfeCabecMsg.setCUF(codigoUf);
		mdfeCabecMsg.setVersaoDados(versaoDados);
		MDFeRetRecepcaoStub.MdfeCabecMsgE mdfeCabecMsgE = new MDFeRetRecepcaoStub.MdfeCabecMsgE();
		mdfeCabecMsgE.setMdfeCabecMsg(mdfeCabecMsg);

		// Instancia a classe que se comunicará com a SEFAZ para essa determinada nota
		MDFeRetRecepcaoStub stub = new MDFeRetRecepcaoStub(url);

		// Definindo tempo limite de espera para uma conexao (milisegundos)
		int timeOutMilissegundo = 30000;
		stub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", timeOutMilissegundo);
		stub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", timeOutMilissegundo);

		// Definindo o proxy
		if (opcoes.getProxyServidor() != null && !opcoes.getProxyServidor().equals("") && opcoes.getProxyPorta() != null
				&& opcoes.getProxyPorta() > 0) {
			ProxyUtil proxyUtil = new ProxyUtil(opcoes.getProxyServidor(), opcoes.getProxyPorta(),
					opcoes.getProxyUsuario(), opcoes.getProxySenha());
			stub._getServiceClient().getOptions().setProperty("PROXY", proxyUtil.getProxyProperties());
		}

		// Consulta o recibo do lote na sefaz
		MDFeRetRecepcaoStub.MdfeRetRecepcaoResult result = stub.mdfeRetRecepcao(dadosMsg, mdfeCabecMsgE);

		String xmlRetConsReciNFe = result.getExtraElement().toString();
		Biblioteca.mostrarLog(xmlRetConsReciNFe);
		TRetConsReciMDFe retornoMdfe = MdfeUtil.xmlEmObjeto(xmlRetConsReciNFe, TRetConsReciMDFe.class);

		boolean processando = false;
		boolean autorizado = false;
		// Authorization needs both the batch cStat "104" and the protocol's own cStat "100". A
		// batch cStat of "105" marks it as still processing; every other outcome is neither.
		if (retornoMdfe.getCStat().equals("104")) {
			if (retornoMdfe.getProtMDFe().getInfProt().getCStat().equals("100")) {
				autorizado = true;
			}
		} else if (retornoMdfe.getCStat().equals("105")) {
			processando = true;
		}

		Map mapaAutorizado = new HashMap();
		if (autorizado) {
			// Builds the proc from the XML saved during sending plus the protocol. This path
			// stores the key as "chMDFe", while the synchronous path uses "chMdfe", so readers of
			// the map must match the path.
			String xmlProcMdfe = montaMdfeProc(respostaSefaz.getXml(), retornoMdfe, versaoDados);
			Biblioteca.mostrarLog(xmlProcMdfe);
			mapaAutorizado.put("xmlProcMdfe", xmlProcMdfe);
			mapaAutorizado.put("chMDFe", retornoMdfe.getProtMDFe().getInfProt().getChMDFe());
			mapaAutorizado.put("dhRecbto", retornoMdfe.getProtMDFe().getInfProt().getDhRecbto());
			mapaAutorizado.put("nProt", retornoMdfe.getProtMDFe().getInfProt().getNProt());
			mapaAutorizado.put("digVal", Base64.getEncoder().encodeToString(retornoMdfe.getProtMDFe().getInfProt().getDigVal()));
			mapaAutorizado.put("cStat", retornoMdfe.getProtMDFe().getInfProt().getCStat());
			mapaAutorizado.put("xMotivo", retornoMdfe.getProtMDFe().getInfProt().getXMotivo());
			respostaSefaz.setnProt(retornoMdfe.getProtMDFe().getInfProt().getNProt());
		} else if (!processando) {
			// For a rejection, the protocol fields are copied when present. If the protocol is
			// missing, the outer catch keeps whatever keys were added before the failure; a
			// failing digVal alone becomes an empty string.
			try {
				mapaAutorizado.put("chMDFe", retornoMdfe.getProtMDFe().getInfProt().getChMDFe());
				mapaAutorizado.put("dhRecbto", retornoMdfe.getProtMDFe().getInfProt().getDhRecbto());
				try {
					mapaAutorizado.put("digVal", Base64.getEncoder().encodeToString(retornoMdfe.getProtMDFe().getInfProt().getDigVal()));
				} catch (Exception e) {
					mapaAutorizado.put("digVal", "");
				}
				mapaAutorizado.put("cStat", retornoMdfe.getProtMDFe().getInfProt().getCStat());
				mapaAutorizado.put("xMotivo", retornoMdfe.getProtMDFe().getInfProt().getXMotivo());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// While the batch is processing there is no protocol yet, so the keys are present but
			// empty and isProcessando reports the state.
			mapaAutorizado.put("chMDFe", "");
			mapaAutorizado.put("dhRecbto", "");
			mapaAutorizado.put("digVal", "");
			mapaAutorizado.put("cStat", "");
			mapaAutorizado.put("xMotivo", "");
		}

		// These overwrite the cStat and xMotivo1 left by the send step with the receipt query's
		// values.
		respostaSefaz.setcStat(retornoMdfe.getCStat());
		respostaSefaz.setxMotivo1(retornoMdfe.getXMotivo());
		respostaSefaz.setAutorizada(autorizado);
		respostaSefaz.setProcessando(processando);
		respostaSefaz.setMap(mapaAutorizado);
		return respostaSefaz;
	}

	/**
	 * Builds mdfeProc by text. It strips the XML declaration (with or without a space before
	 * "?>"), the enviMDFe opening tag with exactly this attribute order, the element
	 * <idLote>1</idLote> and the closing tag, leaving the MDFe element. Any variation in that text
	 * stays in the output.
	 */
	public String montaMdfeProc(String xmlEnvMdfe, TRetConsReciMDFe retornoMdfe, String versaoDados) {
		xmlEnvMdfe = xmlEnvMdfe.replaceAll("<\\?xml version=\"1.0\" encoding=\"UTF-8\"\\?>", "");
		xmlEnvMdfe = xmlEnvMdfe.replaceAll("<\\?xml version=\"1.0\" encoding=\"UTF-8\" \\?>", "");
		xmlEnvMdfe = xmlEnvMdfe.replaceAll(
				"<enviMDFe versao=\"" + versaoDados + "\" xmlns=\"http://www.portalfiscal.inf.br/mdfe\">", "");
		xmlEnvMdfe = xmlEnvMdfe.replaceAll("<idLote>1</idLote>", "");
		xmlEnvMdfe = xmlEnvMdfe.replaceAll("</enviMDFe>", "");
		String xmlProcNfe = "";
		xmlProcNfe = xmlProcNfe + "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
		xmlProcNfe = xmlProcNfe + "<mdfeProc versao=\"" + versaoDados
				+ "\" xmlns=\"http://www.portalfiscal.inf.br/mdfe\">";
		xmlProcNfe = xmlProcNfe + xmlEnvMdfe;
		xmlProcNfe = xmlProcNfe + "<protMDFe xmlns=\"http://www.portalfiscal.inf.br/mdfe\" versao=\"" + versaoDados
				+ "\">";

		// The infProt Id is "MDFe" followed by the protocol number; for example nProt "123" gives
		// Id="MDFe123". A null retornoMdfe produces empty elements.
		xmlProcNfe = xmlProcNfe
				+ "<infProt Id=\"" + (retornoMdfe != null ? "MDFe" + retornoMdfe.getProtMDFe().getInfProt().getNProt() : "") + "\">";
		xmlProcNfe = xmlProcNfe + "<tpAmb>" + (retornoMdfe != null ? retornoMdfe.getProtMDFe().getInfProt().getTpAmb() : "") + "</tpAmb>";
		xmlProcNfe = xmlProcNfe + "<verAplic>" + (retornoMdfe != null ? retornoMdfe.getProtMDFe().getInfProt().getVerAplic() : "") + "</verAplic>";
		xmlProcNfe = xmlProcNfe + "<chMDFe>" + (retornoMdfe != null ? retornoMdfe.getProtMDFe().getInfProt().getChMDFe() : "") + "</chMDFe>";
		xmlProcNfe = xmlProcNfe + "<dhRecbto>" + (retornoMdfe != null ? retornoMdfe.getProtMDFe().getInfProt().getDhRecbto() : "") + "</dhRecbto>";
		xmlProcNfe = xmlProcNfe + "<nProt>" + (retornoMdfe != null ? retornoMdfe.getProtMDFe().getInfProt().getNProt() : "") + "</nProt>";
		// digVal bytes are written Base64-encoded, matching the form stored in the maps.
		xmlProcNfe = xmlProcNfe + "<digVal>" + (retornoMdfe != null ? Base64.getEncoder().encodeToString(retornoMdfe.getProtMDFe().getInfProt().getDigVal()) : "") + "</digVal>";
		xmlProcNfe = xmlProcNfe + "<cStat>" + (retornoMdfe != null ? retornoMdfe.getProtMDFe().getInfProt().getCStat() : "") + "</cStat>";
		xmlProcNfe = xmlProcNfe + "<xMotivo>" + (retornoMdfe != null ? retornoMdfe.getProtMDFe().getInfProt().getXMotivo() : "")
				+ "</xMotivo>";

		xmlProcNfe = xmlProcNfe + "</infProt>";
		xmlProcNfe = xmlProcNfe + "</protMDFe>";
		xmlProcNfe = xmlProcNfe + "</mdfeProc>";
		return xmlProcNfe;
	}

	/**
	 * The UF comes from the logged-in company in SessaoUsuario, so that session chain must be
	 * filled before the call. The access key and environment are the only request parameters.
	 */
	public MdfeRespostaSefaz situacaoMdfe(String chaveAcesso, String ambiente, String modelo) throws Exception {
		OpcoesSistema opcoes = null;
		abreConexao();
		opcoes = em.find(OpcoesSistema.class, 1);
		fechaConexao();

		String versaoDados = "3.00";
		String url = "";
		String codigoUf = SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge().toString();
		if (modelo.equals("58")) {
			MdfeUrlWebService ws = new MdfeUrlWebService();
			ws.setAmbiente(ambiente);
			url = ws.MDFeConsulta();
		}

		if (url.equals(""))
			throw new Exception("URL da sefaz não definida para a UF = " + codigoUf);

		TConsSitMDFe consSitMDFe = new TConsSitMDFe();
		consSitMDFe.setChMDFe(chaveAcesso);
		consSitMDFe.setTpAmb(ambiente);
		consSitMDFe.setVersao(versaoDados);
		// "CONSULTAR" is the service value the request is sent with.
		consSitMDFe.setXServ("CONSULTAR");

		String xmlConsSitMDFe = MdfeUtil.objetoEmXml(consSitMDFe);
		Biblioteca.mostrarLog(xmlConsSitMDFe);

		OMElement ome = AXIOMUtil.stringToOM(xmlConsSitMDFe);
		MDFeConsultaStub.MdfeDadosMsg dadosMsg = new MDFeConsultaStub.MdfeDadosMsg();
		dadosMsg.setExtraElement(ome);
		MDFeConsultaStub.MdfeCabecMsg mdfeCabecMsg = new MDFeConsultaStub.MdfeCabecMsg();
		mdfeCabecMsg.setCUF(codigoUf);
		mdfeCabecMsg.setVersaoDados(versaoDados);
		MDFeConsultaStub.MdfeCabecMsgE mdfeCabecMsgE = new MDFeConsultaStub.MdfeCabecMsgE();
		mdfeCabecMsgE.setMdfeCabecMsg(mdfeCabecMsg);

		// Instancia a classe que se comunicará com a SEFAZ para essa
		// determinada nota
		MDFeConsultaStub stub = new MDFeConsultaStub(url);

		// Definindo tempo limite de espera para uma conexao (milisegundos)
		int timeOutMilissegundo = 30000;
		stub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", timeOutMilissegundo);
		stub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", timeOutMilissegundo);

		// Definindo o proxy
		if (opcoes.getProxyServidor() != null && !opcoes.getProxyServidor().equals("") && opcoes.getProxyPorta() != null
				&& opcoes.getProxyPorta() > 0) {
			ProxyUtil proxyUtil = new ProxyUtil(opcoes.getProxyServidor(), opcoes.getProxyPorta(),
					opcoes.getProxyUsuario(), opcoes.getProxySenha());
			stub._getServiceClient().getOptions().setProperty("PROXY", proxyUtil.getProxyProperties());
		}

		// Consulta a situação da MDF-e na sefaz
		MDFeConsultaStub.MdfeConsultaMDFResult result = stub.mdfeConsultaMDF(dadosMsg, mdfeCabecMsgE);

		String xmlRetConsSitMDFe = result.getExtraElement().toString();

		Biblioteca.mostrarLog(xmlRetConsSitMDFe);
		TRetConsSitMDFe retorno = MdfeUtil.xmlEmObjeto(xmlRetConsSitMDFe, TRetConsSitMDFe.class);
		MdfeRespostaSefaz respostaSefaz = new MdfeRespostaSefaz();

		String infProt = "";
		try {
			// The protocol arrives as an untyped element; it is turned back into text so it can be
			// unmarshalled as InfProt. If it is missing, infProt stays empty.
			infProt = ObjetoUtil.elementToString(retorno.getProtMDFe().getAny());
		} catch (Exception e) {
		}

		TProtMDFe protMDFe = null;
		try {
			// protMDFe is created before parsing, so a parse failure leaves it non-null with a
			// null InfProt, and the fields below fall back to empty strings.
			protMDFe = new TProtMDFe();
			protMDFe.setVersao(retorno.getVersao());
			protMDFe.setInfProt(MdfeUtil.xmlEmObjeto(infProt, TProtMDFe.InfProt.class));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the status fields are set; enviada, autorizada and the map keep the defaults of a
		// new MdfeRespostaSefaz.
		respostaSefaz.setcStat(retorno.getCStat());
		respostaSefaz.setxMotivo1(retorno.getXMotivo());
		respostaSefaz.setcUf(retorno.getCUF());

		respostaSefaz.setChMdfe(protMDFe.getInfProt() != null ? protMDFe.getInfProt().getChMDFe() : "");
		respostaSefaz.setDhRecbto(protMDFe.getInfProt() != null ? protMDFe.getInfProt().getDhRecbto() : "");
		respostaSefaz.setnProt(protMDFe.getInfProt() != null ? protMDFe.getInfProt().getNProt() : "");
		respostaSefaz.setxMotivo2(protMDFe.getInfProt() != null ? protMDFe.getInfProt().getXMotivo() : "");

		return respostaSefaz;
	}

	/**
	 * Null or empty input returns null. Otherwise it returns the Base64 text of the gzip bytes,
	 * which always starts with "H4sI" because the gzip header bytes 1f 8b 08 encode that way.
	 */
	private String xmlToGZip(String xml) {
		if (Objects.isNull(xml) || xml.isEmpty()) {
			return null;
		}

		try {
			try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
					GZIPOutputStream gzipOutput = new GZIPOutputStream(baos)) {

				// Escreva o XML no GZIPOutputStream
				gzipOutput.write(xml.getBytes(StandardCharsets.UTF_8));
				// finish() writes the remaining compressed data and the gzip trailer. baos is read
				// before the streams close, so without this call the output would be truncated.
				gzipOutput.finish();

				// Converta o resultado compactado em Base64
				return Base64.getEncoder().encodeToString(baos.toByteArray());
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Erro ao compactar GZIp", e);
		}
	}

	/**
	 * Reverses xmlToGZip, except that null or empty input returns "" rather than null.
	 */
	private String gZipToXml(String texto) throws IOException {
		if (texto == null || texto.length() == 0) {
			return "";
		}
		byte[] conteudo = Base64.getDecoder().decode(texto);

		// Crie um GZIPInputStream para ler a entrada compactada
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(conteudo));

		BufferedReader bf = new BufferedReader(new InputStreamReader(gis, StandardCharsets.UTF_8));
		StringBuilder outStr = new StringBuilder();
		String line;
		// readLine drops line terminators, so a multi-line document comes back as one line joined
		// without newlines.
		while ((line = bf.readLine()) != null) {
			outStr.append(line);
		}
		return outStr.toString();
	}

}
