/*
 * Wraps one shared ACBrNFSe object, built lazily from the ini path that ACBrUtil supplies, and
 * passes configuration, XML/INI loading, emission, query, event, cancellation, e-mail and print
 * calls straight through to it. Callers must get the wrapper from getInstance first, because every
 * forwarding method uses the static acbrNFSe field that getInstance fills. Since that field is
 * static, all callers share one library object and whatever list of documents it holds. The class
 * also builds three INI texts from an NfseCabecalho: an emission text, an event text and a
 * CancelarNFSe text. Private helpers turn the model's numeric codes into the strings written under
 * each key. Each builder returns an empty string when any step throws.
 */
package util;

import com.acbr.ACBrSessao;
import com.acbr.nfse.ACBrNFSe;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;

import modelo.NfseCabecalho;

public class ACBrNfseUtil {

	/**
	 * Filled only by getInstance and shared by every caller. It stays null until a first call
	 * builds the library object without an exception.
	 */
	private static ACBrNFSe acbrNFSe = null;
	/**
	 * Assigned only after acbrNFSe has been built, so a non-null instance means the library object
	 * exists.
	 */
	private static ACBrNfseUtil instance = null;

	/**
	 * Private, so getInstance is the only way to get a wrapper and the single shared library
	 * object.
	 */
	private ACBrNfseUtil() {
		
	}

	/**
	 * Builds this wrapper and the shared ACBrNFSe once, on the first call, from the absolute path
	 * of the ini file that ACBrUtil supplies. The method is synchronized so concurrent first calls
	 * cannot create two instances. Failures are printed, not thrown, and leave no instance, so the
	 * next call tries again.
	 */
	public static synchronized ACBrNfseUtil getInstance() {

		try {
			if (instance == null) {
				File ini = ACBrUtil.getInstance().getIni();
				// If this constructor throws, instance is never assigned and the exception is
				// printed by the catch below.
				acbrNFSe = new ACBrNFSe(ini.getAbsolutePath(), "");
				instance = new ACBrNfseUtil();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when construction failed on this call or an earlier one, and callers get no
		// exception to tell them why.
		return instance;
	}

	public String nome() throws Exception {
		return acbrNFSe.nome();
	}

	public String versao() throws Exception {
		return acbrNFSe.versao();
	}

	public void configLer() throws Exception {
		acbrNFSe.configLer("");
	}

	public void configLer(String eArqConfig) throws Exception {
		acbrNFSe.configLer(eArqConfig);
	}

	public void configGravar() throws Exception {
		acbrNFSe.configGravar();
	}

	public void configGravar(String eArqConfig) throws Exception {
		acbrNFSe.configGravar(eArqConfig);
	}

	public String configLerValor(ACBrSessao eSessao, String eChave) throws Exception {
		return acbrNFSe.configLerValor(eSessao, eChave);
	}

	public void configGravarValor(ACBrSessao eSessao, String eChave, Object value) throws Exception {
		acbrNFSe.configGravarValor(eSessao, eChave, value);
	}

	public void carregarXml(String eArquivoOuXML) throws Exception {
		acbrNFSe.carregarXml(eArquivoOuXML);
	}

	public void carregarLoteXml(String eArquivoOuXML) throws Exception {
		acbrNFSe.carregarLoteXml(eArquivoOuXML);
	}

	public String obterXml(int AIndex) throws Exception {
		return acbrNFSe.obterXml(AIndex);
	}

	/**
	 * The shorter gravarXml overloads fill the missing name and path with empty strings and go
	 * through the three-argument form, which is the only one that calls the library.
	 */
	public void gravarXml(int AIndex) throws Exception {
		gravarXml(AIndex, "", "");
	}

	public void gravarXml(int AIndex, String eNomeArquivo) throws Exception {
		gravarXml(AIndex, eNomeArquivo, "");
	}

	public void gravarXml(int AIndex, String eNomeArquivo, String ePathArquivo) throws Exception {
		acbrNFSe.gravarXml(AIndex, eNomeArquivo, ePathArquivo);
	}

	public String obterIni(int AIndex) throws Exception {
		return acbrNFSe.obterIni(AIndex);
	}

	/**
	 * The gravarIni overloads follow the same pattern and end in the three-argument form.
	 */
	public void gravarIni(int AIndex) throws Exception {
		gravarIni(AIndex, "", "");
	}

	public void gravarIni(int AIndex, String eNomeArquivo) throws Exception {
		gravarIni(AIndex, eNomeArquivo, "");
	}

	public void gravarIni(int AIndex, String eNomeArquivo, String ePathArquivo) throws Exception {
		acbrNFSe.gravarIni(AIndex, eNomeArquivo, ePathArquivo);
	}

	public void carregarIni(String eArquivoOuIni) throws Exception {
		acbrNFSe.carregarIni(eArquivoOuIni);
	}

	public void limparLista() throws Exception {
		acbrNFSe.limparLista();
	}

	public String obterCertificados() throws Exception {
		return acbrNFSe.obterCertificados();
	}

	public String emitir(String aLote, Integer aModoEnvio, boolean aImprimir) throws Exception {
		return acbrNFSe.emitir(aLote, aModoEnvio, aImprimir);
	}

	public String cancelar(String aInfCancelamento) throws Exception {
		return acbrNFSe.cancelar(aInfCancelamento);
	}

	public String substituirNFSe(String aNumeroNFSe, String aSerieNFSe, String aCodigoCancelamento,
			String aMotivoCancelamento, String aNumeroLote, String aCodigoVerificacao) throws Exception {
		return acbrNFSe.substituirNFSe(aNumeroNFSe, aSerieNFSe, aCodigoCancelamento, aMotivoCancelamento, aNumeroLote, aCodigoVerificacao);
	}

	public String linkNFSE(String aNumeroNFSe, String aCodigoVerificacao, String aChaveAcesso, String aValorServico) throws Exception {
		return acbrNFSe.linkNFSE(aNumeroNFSe, aCodigoVerificacao, aChaveAcesso, aValorServico);
	}

	public String gerarLote(String aLote, Integer aQtdMaximaRps, Integer aModoEnvio) throws Exception {
		return acbrNFSe.gerarLote(aLote, aQtdMaximaRps, aModoEnvio);
	}

	public String gerarToken() throws Exception {
		return acbrNFSe.gerarToken();
	}

	public String consultarSituacao(String aProtocolo, String aNumeroLote) throws Exception {
		return acbrNFSe.consultarSituacao(aProtocolo, aNumeroLote);
	}

	public String consultarLoteRps(String aProtocolo, String aNumLote) throws Exception {
		return acbrNFSe.consultarLoteRps(aProtocolo, aNumLote);
	}

	public String consultarNFSePorRps(String aNumeroRps, String aSerie, String aTipo, String aCodigoVerificacao) throws Exception {
		return acbrNFSe.consultarNFSePorRps(aNumeroRps, aSerie, aTipo, aCodigoVerificacao);
	}

	public String consultarNFSePorNumero(String aNumero, Integer aPagina) throws Exception {
		return acbrNFSe.consultarNFSePorNumero(aNumero, aPagina);
	}

	public String consultarNFSePorPeriodo(double aDataInicial, double aDataFinal, Integer aPagina, String aNumeroLote, Integer aTipoPeriodo) throws Exception {
		return acbrNFSe.consultarNFSePorPeriodo(aDataInicial, aDataFinal, aPagina, aNumeroLote, aTipoPeriodo);
	}

	public String consultarNFSePorFaixa(String aNumeroInicial, String aNumeroFinal, Integer aPagina) throws Exception {
		return acbrNFSe.consultarNFSePorFaixa(aNumeroInicial, aNumeroFinal, aPagina);
	}

	public String consultarNFSeGenerico(String aInfConsultaNFSe) throws Exception {
		return acbrNFSe.consultarNFSeGenerico(aInfConsultaNFSe);
	}

	public String consultarLinkNFSe(String aInfConsultaLinkNFSe) throws Exception {
		return acbrNFSe.consultarLinkNFSe(aInfConsultaLinkNFSe);
	}

	/**
	 * Sends no copy recipients, extra attachments or message body, by passing empty strings to the
	 * seven-argument form.
	 */
	public void enviarEmail(String ePara, String eXmlNFSe, boolean aEnviaPDF, String eAssunto) throws Exception {
		enviarEmail(ePara, eXmlNFSe, aEnviaPDF, eAssunto, "", "", "");
	}

	public void enviarEmail(String ePara, String eXmlNFSe, boolean aEnviarPDF, String eAssunto, String eCc, String eAnexos,
			String eMensagem) throws Exception {
		acbrNFSe.enviarEmail(ePara, eXmlNFSe, aEnviarPDF, eAssunto, eCc, eAnexos, eMensagem);
	}

	/**
	 * Calls the full form with an empty printer name, one copy, null PDF and preview flags and an
	 * empty cancelled-text argument.
	 */
	public void imprimir() throws Exception {
		imprimir("", 1, null, null, "");
	}

	public void imprimir(String cImpressora, Integer nNumCopias, Boolean bGerarPDF, Boolean bMostrarPreview, String cCancelada) throws Exception {
		acbrNFSe.imprimir(cImpressora, nNumCopias, bGerarPDF, bMostrarPreview, cCancelada);
	}

	public void imprimirPDF() throws Exception {
		acbrNFSe.imprimirPDF();
	}

	public String salvarPDF() throws Exception {
		return acbrNFSe.salvarPDF();
	}

	public String consultarNFSeServicoPrestadoPorNumero(String aNumero, Integer aPagina, double aDataInicial, double aDataFinal,
			Integer aTipoPeriodo) throws Exception {
		return acbrNFSe.consultarNFSeServicoPrestadoPorNumero(aNumero, aPagina, aDataInicial, aDataFinal, aTipoPeriodo);
	}

	public String consultarNFSeServicoPrestadoPorPeriodo(double aDataInicial, double aDataFinal, Integer aPagina, Integer aTipoPeriodo)
			throws Exception {
		return acbrNFSe.consultarNFSeServicoPrestadoPorPeriodo(aDataInicial, aDataFinal, aPagina, aTipoPeriodo);
	}

	public String consultarNFSeServicoPrestadoPorTomador(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial, double aDataFinal,
			Integer aTipoPeriodo) throws Exception {
		return acbrNFSe.consultarNFSeServicoPrestadoPorTomador(aCNPJ, aInscMun, aPagina, aDataInicial, aDataFinal, aTipoPeriodo);
	}

	public String consultarNFSeServicoPrestadoPorIntermediario(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial,
			double aDataFinal, Integer aTipoPeriodo) throws Exception {
		return acbrNFSe.consultarNFSeServicoPrestadoPorIntermediario(aCNPJ, aInscMun, aPagina, aDataInicial, aDataFinal, aTipoPeriodo);
	}

	public String consultarNFSeServicoTomadoPorNumero(String aNumero, Integer aPagina, double aDataInicial, double aDataFinal,
			Integer aTipoPeriodo) throws Exception {
		return acbrNFSe.consultarNFSeServicoTomadoPorNumero(aNumero, aPagina, aDataInicial, aDataFinal, aTipoPeriodo);
	}

	public String consultarNFSeServicoTomadoPorPrestador(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial, double aDataFinal,
			Integer aTipoPeriodo) throws Exception {
		return acbrNFSe.consultarNFSeServicoTomadoPorPrestador(aCNPJ, aInscMun, aPagina, aDataInicial, aDataFinal, aTipoPeriodo);
	}

	public String consultarNFSeServicoTomadoPorTomador(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial, double aDataFinal,
			Integer aTipoPeriodo) throws Exception {
		return acbrNFSe.consultarNFSeServicoTomadoPorTomador(aCNPJ, aInscMun, aPagina, aDataInicial, aDataFinal, aTipoPeriodo);
	}

	public String consultarNFSeServicoTomadoPorPeriodo(double aDataInicial, double aDataFinal, Integer aPagina, Integer aTipoPeriodo)
			throws Exception {
		return acbrNFSe.consultarNFSeServicoTomadoPorPeriodo(aDataInicial, aDataFinal, aPagina, aTipoPeriodo);
	}

	public String consultarNFSeServicoTomadoPorIntermediario(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial,
			double aDataFinal, Integer aTipoPeriodo) throws Exception {
		return acbrNFSe.consultarNFSeServicoTomadoPorIntermediario(aCNPJ, aInscMun, aPagina, aDataInicial, aDataFinal, aTipoPeriodo);
	}

	public String enviarEvento(String aInfEvento) throws Exception {return acbrNFSe.enviarEvento(aInfEvento); }

	public String consultarDPSPorChave(String aChaveDPS) throws Exception { return acbrNFSe.consultarDPSPorChave(aChaveDPS);}

	public String consultarNFSePorChave(String aChaveNFSe) throws Exception {return acbrNFSe.consultarNFSePorChave(aChaveNFSe);}

	public String consultarEvento(String aChave, Integer aTipoEvento, Integer aNumSeq) throws Exception {return acbrNFSe.consultarEvento(aChave, aTipoEvento, aNumSeq); }

	public String consultarDFe(Integer aNSU) throws Exception { return acbrNFSe.consultarDFe(aNSU); }

	public String obterDANFSE(String aChaveNFSe) throws Exception { return acbrNFSe.obterDANFSE(aChaveNFSe); }

	public String consultarParametros(Integer aTipoParametroMunicipio, String aCodigoServico, double aCompetencia, String aNumeroBeneficio) throws Exception {return acbrNFSe.consultarParametros(aTipoParametroMunicipio, aCodigoServico, aCompetencia, aNumeroBeneficio); }

	public String obterInformacoesProvedor() throws Exception { return acbrNFSe.obterInformacoesProvedor(); }

	public void ConfigImportar(String eArqConfig) throws Exception { acbrNFSe.ConfigImportar(eArqConfig); }

	public String ConfigExportar() throws Exception { return acbrNFSe.ConfigExportar(); }
	
	/**
	 * Writes the sections in a fixed order. Keys such as Numero, CEP, UF and CodigoMunicipio
	 * appear in several sections, so each one's meaning depends on the header line above it.
	 * StringBuilder.append writes the text "null" for a null object, and the replaceAll at the end
	 * clears those. A null prestador, tomador, servicos or tomador address, or a null ambiente,
	 * throws; the method then prints the error and returns an empty string.
	 */
	public String iniEnvioPadraoNacional(NfseCabecalho rps) {
		try {
			StringBuilder ini = new StringBuilder();
						
			ini.append("[IdentificacaoRps]").append("\n");
			// SituacaoTrib and NaturezaOperacao both come from naturezaOperacao, so the two keys
			// always hold the same code.
			ini.append("SituacaoTrib=").append(naturezaOperacao(rps)).append("\n");
			// Only ambiente 1 writes 1, and any other value writes 2. intValue throws when
			// getAmbiente returns null, which makes the whole method return an empty string.
			ini.append("Producao=").append(rps.getAmbiente().intValue() == 1 ? 1 : 2).append("\n");
			ini.append("Status=").append(rps.getStatusRps()).append("\n");
			ini.append("OutrasInformacoes=").append("").append("\n");
			ini.append("TipoTributacaoRps=").append("").append("\n");
			ini.append("Numero=").append(rps.getNumeroRps()).append("\n");
			ini.append("Serie=").append(rps.getSerieRps()).append("\n");
			ini.append("Tipo=").append("1").append("\n");
			ini.append("DataEmissao=").append(Biblioteca.formatoData.format(rps.getDataEmissaoRps())).append("\n");
			// Competencia is taken from the same RPS emission date as DataEmissao and uses the
			// same format.
			ini.append("Competencia=").append(Biblioteca.formatoData.format(rps.getDataEmissaoRps())).append("\n");
			ini.append("NaturezaOperacao=").append(naturezaOperacao(rps)).append("\n");
			ini.append("PercentualCargaTributaria=").append("0").append("\n");
			ini.append("ValorCargaTributaria=").append("0").append("\n");
			ini.append("PercentualCargaTributariaMunicipal=").append("0").append("\n");
			ini.append("ValorCargaTributariaMunicipal=").append("0").append("\n");
			ini.append("PercentualCargaTributariaEstadual=").append("0").append("\n");
			ini.append("ValorCargaTributariaEstadual=").append("0").append("\n");
			// The system name and version are joined with no separator.
			ini.append("verAplic=").append(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA).append("\n");
			ini.append("tpEmit=").append("1").append("\n");
			ini.append("[Prestador]").append("\n");
			ini.append("Regime=").append(regime(rps)).append("\n");
			// OptanteSN and opSimpNac get the same value; the flag must be exactly 1 to write 1,
			// and anything else writes 2.
			ini.append("OptanteSN=").append(rps.getPrestador().getOptanteSimplesNacional() == 1 ? 1 : 2).append("\n");
			ini.append("opSimpNac=").append(rps.getPrestador().getOptanteSimplesNacional() == 1 ? 1 : 2).append("\n");
			ini.append("IncentivadorCultural=").append(rps.getPrestador().getIncentivoFiscal() == 1 ? 1 : 2).append("\n");
			ini.append("CNPJ=").append(Biblioteca.somenteNumeros(rps.getPrestador().getCpfCnpj())).append("\n");
			// A null or empty municipal registration is written as an empty value. Otherwise only
			// its digits are kept.
			ini.append("InscricaoMunicipal=").append(rps.getPrestador().getInscricaoMunicipal() != null && !rps.getPrestador().getInscricaoMunicipal().equals("") ? Biblioteca.somenteNumeros(rps.getPrestador().getInscricaoMunicipal()) : "").append("\n");
			ini.append("NIF=").append("").append("\n");
			ini.append("CAEPF=").append("").append("\n");
			ini.append("Logradouro=").append(rps.getPrestador().getEndereco()).append("\n");
			ini.append("Numero=").append(rps.getPrestador().getNumeroEndereco()).append("\n");
			ini.append("Complemento=").append(rps.getPrestador().getComplementoEndereco()).append("\n");
			ini.append("Bairro=").append(rps.getPrestador().getBairro()).append("\n");
			ini.append("CodigoMunicipio=").append(rps.getPrestador().getCodigoMunicipioIbge()).append("\n");
			ini.append("UF=").append(rps.getPrestador().getUf()).append("\n");
			ini.append("CEP=").append(Biblioteca.somenteNumeros(rps.getPrestador().getCep())).append("\n");
			ini.append("CodigoPais=").append(rps.getPrestador().getCodigoPais()).append("\n");
			ini.append("Telefone=").append(Biblioteca.somenteNumeros(rps.getPrestador().getTelefone())).append("\n");
			ini.append("Email=").append(rps.getPrestador().getEmail()).append("\n");
			ini.append("[Tomador]").append("\n");
			// Tipo depends on the tomador's document length and on whether the tomador's
			// municipality code equals the prestador's; see tipoTomador.
			ini.append("Tipo=").append(tipoTomador(rps)).append("\n");
			ini.append("CNPJCPF=").append(Biblioteca.somenteNumeros(rps.getTomador().getCpfCnpj())).append("\n");
			ini.append("InscricaoMunicipal=").append(Biblioteca.somenteNumeros(rps.getTomador().getInscricaoMunicipal())).append("\n");
			ini.append("NIF=").append("").append("\n");
			ini.append("CAEPF=").append("").append("\n");
			ini.append("InscricaoEstadual=").append(Biblioteca.somenteNumeros(rps.getTomador().getInscricaoEstadual())).append("\n");
			ini.append("RazaoSocial=").append(rps.getTomador().getRazaoSocial()).append("\n");
			
			// the first word of the address is taken as the street type, the rest as the street name
			String tomadorTipoLogradouro = rps.getTomador().getEndereco().split(" ")[0].trim();
			// Cuts off as many leading characters as the first token has. For "Rua das Flores"
			// this gives TipoLogradouro "Rua" and Logradouro "das Flores". For the single word
			// "Avenida" it gives "Avenida" and an empty Logradouro. For " Rua X", with a leading
			// space, the first token is empty, so TipoLogradouro is empty and Logradouro is "Rua
			// X".
			String tomadorLogradouro = rps.getTomador().getEndereco().substring(tomadorTipoLogradouro.length(), rps.getTomador().getEndereco().length()).trim();
			
			ini.append("TipoLogradouro=").append(tomadorTipoLogradouro).append("\n");
			ini.append("Logradouro=").append(tomadorLogradouro).append("\n");
			ini.append("Numero=").append(rps.getTomador().getNumeroEndereco()).append("\n");
			ini.append("Complemento=").append(rps.getTomador().getComplemento()).append("\n");
			ini.append("Bairro=").append(rps.getTomador().getBairro()).append("\n");
			ini.append("CodigoMunicipio=").append(rps.getTomador().getCodigoMunicipioIbge()).append("\n");
			ini.append("xMunicipio=").append(rps.getTomador().getNomeMunicipio()).append("\n");
			ini.append("UF=").append(rps.getTomador().getUf()).append("\n");
			ini.append("CEP=").append(Biblioteca.somenteNumeros(rps.getTomador().getCep())).append("\n");
			ini.append("CodigoPais=").append(rps.getTomador().getCodigoPais()).append("\n");
			ini.append("Telefone=").append(Biblioteca.somenteNumeros(rps.getTomador().getTelefone())).append("\n");
			ini.append("Email=").append(rps.getTomador().getEmail()).append("\n");
			ini.append("AtualizaTomador=").append("").append("\n");
			ini.append("TomadorExterior=").append("").append("\n");
			ini.append("[ConstrucaoCivil]").append("\n");
			ini.append("CodigoObra").append("").append("\n");
			ini.append("Art=").append("").append("\n");
			ini.append("inscImobFisc=").append("").append("\n");
			ini.append("CEP=").append("").append("\n");
			ini.append("xMunicipio=").append("").append("\n");
			ini.append("UF=").append("").append("\n");
			ini.append("Logradouro=").append("").append("\n");
			ini.append("Numero=").append("").append("\n");
			ini.append("Complemento=").append("").append("\n");
			ini.append("Bairro=").append("").append("\n");
			ini.append("[Servico]").append("\n");
			// Both branches write ItemListaServico from getNbsNacional. Only when CRT is not 4, or
			// is null, is CodigoCnae added.
			if(rps.getPrestador().getCrt()!= null && rps.getPrestador().getCrt() == 4) {
				ini.append("ItemListaServico=").append(rps.getServicos().getNbsNacional()).append("\n");
			} else {
				ini.append("ItemListaServico=").append(rps.getServicos().getNbsNacional()).append("\n");
				ini.append("CodigoCnae=").append(rps.getServicos().getCnae()).append("\n");
			}
			ini.append("CodigoTributacaoMunicipio=").append(rps.getServicos().getCodigoTributacaoMunicipio()).append("\n");
			ini.append("Discriminacao=").append(rps.getServicos().getDiscriminacao()).append("\n");
			ini.append("CodigoMunicipio=").append(rps.getServicos().getCodigoMunicipioIbge()).append("\n");
			ini.append("CodigoPais=").append("").append("\n");
			// ExigibilidadeISS, Tributacao and tribISSQN are all derived from the same
			// getExigibilidadeIss value through three separate mappings.
			ini.append("ExigibilidadeISS=").append(exigibilidadeISS(rps)).append("\n");
			ini.append("MunicipioIncidencia=").append(rps.getServicos().getCodigoMunicipioIncidencia()).append("\n");
			ini.append("UFPrestacao=").append("").append("\n");
			ini.append("ResponsavelRetencao=").append(responsavelRetencao(rps)).append("\n");
			ini.append("Operacao=").append("").append("\n");
			ini.append("Tributacao=").append(tributacao(rps)).append("\n");
			ini.append("CodigoNBS=").append(rps.getServicos().getCodigoNbs()).append("\n");
			ini.append("CodigoInterContr=").append("").append("\n");

			ini.append("[ComercioExterior]").append("\n");		
			ini.append("mdPrestacao=").append("").append("\n");
			ini.append("vincPrest=").append("").append("\n");
			ini.append("tpMoeda=").append("").append("\n");
			ini.append("vServMoeda=").append("").append("\n");
			ini.append("mecAFComexP=").append("").append("\n");
			ini.append("mecAFComexT=").append("").append("\n");
			ini.append("movTempBens=").append("").append("\n");
			ini.append("nDI=").append("").append("\n");
			ini.append("nRE=").append("").append("\n");	
			ini.append("mdic=").append("").append("\n");

			ini.append("[LocacaoSubLocacao]").append("\n");		
			ini.append("categ=").append("").append("\n");
			ini.append("objeto=").append("").append("\n");
			ini.append("extensao=").append("").append("\n");
			ini.append("nPostes=").append("").append("\n");	

			ini.append("[Evento]").append("\n");		
			ini.append("xNome=").append("").append("\n");
			ini.append("dtIni=").append("").append("\n");
			ini.append("dtFim=").append("").append("\n");
			ini.append("idAtvEvt=").append("").append("\n");
			ini.append("CEP=").append("").append("\n");
			ini.append("xMunicipio=").append("").append("\n");
			ini.append("UF=").append("").append("\n");
			ini.append("Logradouro=").append("").append("\n");
			ini.append("Complemento=").append("").append("\n");	
			ini.append("Bairro=").append("").append("\n");

			ini.append("[Valores]").append("\n");		
			// All monetary values go through Biblioteca.valorFormatoMoeda. AliquotaDeducoes is
			// always left empty.
			ini.append("ValorServicos=").append(Biblioteca.valorFormatoMoeda(rps.getServicos().getValorServicos())).append("\n");
			ini.append("ValorDeducoes=").append(Biblioteca.valorFormatoMoeda(rps.getServicos().getValorDeducoes())).append("\n");
			ini.append("AliquotaDeducoes=").append("").append("\n");
			ini.append("DescontoIncondicionado=").append(Biblioteca.valorFormatoMoeda(rps.getServicos().getDescontoIncondicionado())).append("\n");
			ini.append("DescontoCondicionado=").append(Biblioteca.valorFormatoMoeda(rps.getServicos().getDescontoCondicionado())).append("\n");	

			ini.append("[tribMun]").append("\n");		
			ini.append("tribISSQN=").append(tribISSQN(rps)).append("\n");
			ini.append("cPaisResult=").append("").append("\n");
			ini.append("tpBM=").append("").append("\n");
			ini.append("nBM=").append("").append("\n");
			ini.append("vRedBCBM=").append("").append("\n");
			ini.append("pRedBCBM=").append("").append("\n");
			ini.append("tpSusp=").append("").append("\n");
			ini.append("nProcesso=").append("").append("\n");
			ini.append("tpImunidade=").append("").append("\n");
			// pAliq returns null unless its conditions hold, and the final replaceAll turns that
			// null into an empty value.
			ini.append("pAliq=").append(pAliq(rps)).append("\n");
			// The value is 2 or 3 only when ISS is retained and a responsible party of 1 or 2 is
			// set; otherwise it is 1.
			ini.append("tpRetISSQN=").append(tpRetISSQN(rps)).append("\n");
			
			ini.append("[totTrib]").append("\n");
			// indTotTrib is fixed at 0 and every tax-total field below it is left empty.
			ini.append("indTotTrib=").append("0").append("\n");
			ini.append("pTotTribSN=").append("").append("\n");
			ini.append("vTotTribFed=").append("").append("\n");
			ini.append("vTotTribEst=").append("").append("\n");
			ini.append("vTotTribMun=").append("").append("\n");
			ini.append("pTotTribFed=").append("").append("\n");
			ini.append("pTotTribEst=").append("").append("\n");
			ini.append("pTotTribMun=").append("").append("\n");
		
	        // replaceAll treats "null" as a regular expression and removes every occurrence of
	        // those four letters anywhere in the text, not only in values that came from null
	        // objects.
	        return ini.toString().replaceAll("null", "");
		} catch (Exception e) {
			// Any exception is printed and an empty string returned, so callers can only detect
			// failure by the empty result.
			e.printStackTrace();
			 return "";
		}
	}
		
	
	/**
	 * Builds a single [Evento] section for the NFS-e identified by its access key, stamped with
	 * the current time. It reads only getChaveAcessoNfse from the model. tpAmb is fixed at 1
	 * instead of following the model's ambiente as Producao does in the emission text.
	 * nPedRegEvento, tpEvento, cMotivo and xMotivo are fixed literals.
	 */
	public String iniEventoPadraoNacional(NfseCabecalho rps) {
		try {
			StringBuilder ini = new StringBuilder();
						
			ini.append("[Evento]").append("\n");
			ini.append("tpAmb=").append("1").append("\n");
			ini.append("verAplic=").append(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA).append("\n");
			// The event time is new Date(), formatted with the same Biblioteca.formatoData used
			// for the emission dates.
			ini.append("dhEvento=").append(Biblioteca.formatoData.format(new Date())).append("\n");
			ini.append("chNFSe=").append(rps.getChaveAcessoNfse()).append("\n");
			ini.append("nPedRegEvento=").append("1").append("\n");
			ini.append("tpEvento=").append("e101101").append("\n"); 
			ini.append("cMotivo=").append("1").append("\n");
			ini.append("xMotivo=").append("Cancelamento de NFS-e").append("\n");	
			
	        // A null access key becomes the text "null" and is then cleared here, leaving chNFSe
	        // empty instead of throwing.
	        return ini.toString().replaceAll("null", "");
		} catch (Exception e) {
			e.printStackTrace();
			 return "";
		}
	}
		
	/**
	 * Builds one [CancelarNFSe] section from the NFS-e number and key, the RPS number and series,
	 * and the services value. MotCancelamento, NumeroLote and Tipo are fixed at 1, and the other
	 * keys are left empty.
	 */
	public String iniCancelamento(NfseCabecalho rps) {
        try {
        	StringBuilder ini = new StringBuilder();
        	
            ini.append("[CancelarNFSe]").append("\n"); 
            ini.append("NumeroNFSe=").append(rps.getNumeroNfse()).append("\n");
            ini.append("SerieNFSe=").append("").append("\n");
            ini.append("ChaveNFSe=").append(rps.getChaveAcessoNfse()).append("\n");
            ini.append("DataEmissaoNFSe=").append("").append("\n");
            ini.append("CodCancelamento=").append("").append("\n");
            ini.append("MotCancelamento=").append("1").append("\n");
            ini.append("NumeroLote=").append("1").append("\n");
            ini.append("NumeroRps=").append(rps.getNumeroRps()).append("\n");
            ini.append("SerieRps=").append(rps.getSerieRps()).append("\n");
            // Unlike the emission text, this value uses Biblioteca.formatoMoeda.format directly. A
            // null servicos throws here and the method returns an empty string.
            ini.append("ValorNFSe=").append(Biblioteca.formatoMoeda.format(rps.getServicos().getValorServicos())).append("\n");
            ini.append("CodVerificacao=").append("").append("\n");
            ini.append("email=").append("").append("\n");
            ini.append("NumeroNFSeSubst=").append("").append("\n");
            ini.append("SerieNFSeSubst=").append("").append("\n");
            ini.append("CodServ=").append("").append("\n");
            ini.append("Tipo=").append("1").append("\n");

            return ini.toString().replaceAll("null", "");
        } catch (Exception e) {
        	e.printStackTrace();
            return "";
        }
    }
	
	/**
	 * Codes 2, 3 and 4 each map to their own two-letter code. Code 1, 5, 6 and any other value all
	 * keep the default "tp".
	 */
	private String naturezaOperacao(NfseCabecalho rps) throws Exception {
		String retorno = "tp";
		if (rps.getNaturezaOperacao() == 1) {
			retorno = "tp";
		} else if (rps.getNaturezaOperacao() == 2) {
			retorno = "tt";
		} else if (rps.getNaturezaOperacao() == 3) {
			retorno = "is";
		} else if (rps.getNaturezaOperacao() == 4) {
			retorno = "im";
		} else if (rps.getNaturezaOperacao() == 5) {
		} else if (rps.getNaturezaOperacao() == 6) {
		}
		return retorno;
	}

	/**
	 * Copies codes 1 to 6 as text. Any other code, or any exception such as a null prestador,
	 * gives "0", so this helper never makes the emission builder fail.
	 */
	private String regime(NfseCabecalho rps) {
		String retorno = "0";
		try {
			if (rps.getPrestador().getRegimeEspecialTributacao() == 1) {
				retorno = "1";
			} else if (rps.getPrestador().getRegimeEspecialTributacao() == 2) {
				retorno = "2";
			} else if (rps.getPrestador().getRegimeEspecialTributacao() == 3) {
				retorno = "3";
			} else if (rps.getPrestador().getRegimeEspecialTributacao() == 4) {
				retorno = "4";
			} else if (rps.getPrestador().getRegimeEspecialTributacao() == 5) {
				retorno = "5";
			} else if (rps.getPrestador().getRegimeEspecialTributacao() == 6) {
				retorno = "6";
			}
		} catch (Exception e) {
		}
		return retorno;
	}
	
	/**
	 * An 11-digit tomador document gives "2". Otherwise a tomador in the prestador's municipality
	 * gives "3", and any other tomador gives "4". Every branch overwrites the initial "1", so "1"
	 * is never returned. For example, "123.456.789-09" reduces to 11 digits and gives "2"; a
	 * 14-digit CNPJ in the same municipality gives "3".
	 */
	private String tipoTomador(NfseCabecalho rps) throws Exception  {
		String retorno = "1";
		
		String cpfCnpj = Biblioteca.somenteNumeros(rps.getTomador().getCpfCnpj());
			
		if (cpfCnpj.length() == 11) {
			retorno = "2";
		} else if (rps.getTomador().getCodigoMunicipioIbge().toString().equals(rps.getPrestador().getCodigoMunicipioIbge().toString())) {
			retorno = "3";
		} else {
			retorno = "4";
		}
		return retorno;
	}
	
	/**
	 * Copies exigibility codes 1 to 7 as text. Any value outside that range falls back to "1".
	 */
	private String exigibilidadeISS(NfseCabecalho rps) throws Exception {
		String retorno = "1";
		if (rps.getServicos().getExigibilidadeIss()== 1) {
			retorno = "1";
		} else if (rps.getServicos().getExigibilidadeIss() == 2) {
			retorno = "2";
		} else if (rps.getServicos().getExigibilidadeIss() == 3) {
			retorno = "3";
		} else if (rps.getServicos().getExigibilidadeIss() == 4) {
			retorno = "4";
		} else if (rps.getServicos().getExigibilidadeIss() == 5) {
			retorno = "5";
		} else if (rps.getServicos().getExigibilidadeIss() == 6) {
			retorno = "6";
		} else if (rps.getServicos().getExigibilidadeIss() == 7) {
			retorno = "7";
		}
		return retorno;
	}
	
	/**
	 * Compares the string form of the code, so only 1 and 2 pass through. A null value throws
	 * inside the try and is swallowed, giving an empty string.
	 */
	private String responsavelRetencao(NfseCabecalho rps) throws Exception {
		String retorno = "";
		try {
			if(rps.getServicos().getResponsavelRetencao().toString().equals("1")) {
				retorno = "1";
			} else if(rps.getServicos().getResponsavelRetencao().toString().equals("2")) {
				retorno = "2";
			}
		} catch(Exception e) {
		}
		return retorno;
	}
	
	/**
	 * Exigibility 1 gives T, 2 gives E, 3 gives C and 5 gives F. Codes 4, 6, 7 and any other value
	 * keep the default T.
	 */
	private String tributacao(NfseCabecalho rps) throws Exception {
		String retorno = "T";
		if (rps.getServicos().getExigibilidadeIss() ==  1) {
			retorno = "T";
		} else if (rps.getServicos().getExigibilidadeIss() ==  2) {
			retorno = "E";
		} else if (rps.getServicos().getExigibilidadeIss() ==  3) {
			retorno = "C";
		} else if (rps.getServicos().getExigibilidadeIss() ==  4) {
		} else if (rps.getServicos().getExigibilidadeIss() ==  5) {
			retorno = "F";
		} else if (rps.getServicos().getExigibilidadeIss() ==  6) {
		} else if (rps.getServicos().getExigibilidadeIss() ==  7) {
		}
		return retorno;
	}
	
	/**
	 * Maps exigibility to the tribISSQN code: 1 gives 1, 2 and 3 give 4, 4 gives 3, and 5 to 7
	 * give 2. Any other value gives an empty string.
	 */
	private String tribISSQN(NfseCabecalho dps) throws Exception {
		String retorno = "";
		if(dps.getServicos().getExigibilidadeIss() == 1) {
			retorno = "1";
		} else if (dps.getServicos().getExigibilidadeIss() == 2) {
			retorno = "4";
		} else if (dps.getServicos().getExigibilidadeIss() == 3) {
			retorno = "4";
		} else if (dps.getServicos().getExigibilidadeIss() == 4) {
			retorno = "3";
		} else if (dps.getServicos().getExigibilidadeIss() == 5) {
			retorno = "2";
		} else if (dps.getServicos().getExigibilidadeIss() == 6) {
			retorno = "2";
		} else if (dps.getServicos().getExigibilidadeIss() == 7) {
			retorno = "2";
		}	
		return retorno;
	}
	
	/**
	 * The responsible party is checked only when getIssRetido is 1. For example, retained with
	 * party 2 gives "3", while not retained gives "1" whatever the party is. Here the party is
	 * compared numerically, so a null party with ISS retained throws instead of being swallowed as
	 * in responsavelRetencao.
	 */
	private String tpRetISSQN(NfseCabecalho dps) throws Exception {
		String retorno = "1";
		if(dps.getServicos().getIssRetido() == 1 ) {
			if (dps.getServicos().getResponsavelRetencao() == 1) {
				retorno = "2";
			} else if (dps.getServicos().getResponsavelRetencao() == 2) {
				retorno = "3";
			}
		}
		return retorno;
	}
	
	/**
	 * Gives the rate in currency format only when three things hold: the rate is above zero, the
	 * provider's CRT is not 4, and ISS exigibility is 1. Otherwise it returns null, which the
	 * final replaceAll in iniEnvioPadraoNacional turns into an empty value. A null CRT counts
	 * as not 4.
	 */
	private String pAliq(NfseCabecalho dps) throws Exception {
		String retorno = null;
		// compareTo ignores scale, so a rate of 0.00 counts as zero just like 0, and either one
		// gives null.
		if(dps.getServicos().getAliquota() != null && dps.getServicos().getAliquota().compareTo(BigDecimal.ZERO) > 0) {
			if(dps.getPrestador().getCrt() != null && dps.getPrestador().getCrt() == 4) {
				retorno = null;
			} else if (dps.getServicos().getExigibilidadeIss() == 1) {				
				return Biblioteca.valorFormatoMoeda(dps.getServicos().getAliquota());
			}
		}
		return retorno;
	}

}
