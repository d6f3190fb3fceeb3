// Stand-in for com.acbr.nfse.ACBrNFSe, the Java binding of the native ACBrLibNFSe library, which
// can't be had here. It keeps the settings it is given (sections and keys, as the library's ini)
// and the list of loaded NFS-e XMLs, and writes the DANFSe PDF with iText from a loaded XML at the
// path and name the DANFSe settings say (PathPDF, NomeDocumento). Transmission and printing calls,
// which need the native library and the providers, end in an exception saying so.
package com.acbr.nfse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import com.acbr.ACBrSessao;

import br.com.ctisistemas.dfe.nfse1.util.NfseDanfse;

/**
 * Keeps one settings map, keyed "Sessao.Chave", and one list of loaded XMLs, both shared by every
 * method. The PDF calls read the DANFSe path, name and cancel flag from that map, so those values
 * and at least one XML must be set before imprimirPDF or salvarPDF is called.
 */
public class ACBrNFSe {

    private static final String SEM_BIBLIOTECA = "Operação indisponível: a biblioteca nativa ACBrLibNFSe não está instalada.";

    private final String arquivoIni;

    private final Properties configuracao = new Properties();

    private final List<String> lista = new ArrayList<>();

    /**
     * chaveCrypt is ignored and no native library is loaded; in ACBrLib that key encrypts
     * sensitive settings such as passwords, whereas this stub keeps them as plain text.
     */
    public ACBrNFSe(String arquivoIni, String chaveCrypt) throws Exception {
        this.arquivoIni = arquivoIni;
        configLer(arquivoIni);
    }

    private String valor(ACBrSessao sessao, String chave) {
        return configuracao.getProperty(sessao.name() + "." + chave, "");
    }

    public String nome() throws Exception {
        return "ACBrLibNFSe";
    }

    public String versao() throws Exception {
        // A fixed string, unlike the binding, which returns the version reported by the loaded
        // native library.
        return "1.0.0.0";
    }

    public void configLer(String eArqConfig) throws Exception {
        File arquivo = new File(eArqConfig == null || eArqConfig.isEmpty() ? arquivoIni : eArqConfig);
        if (arquivo.exists()) {
            try (InputStream entrada = new FileInputStream(arquivo)) {
                // Properties.load reads flat "DANFSe.PathPDF=..." lines, so an ACBrLib ini written
                // with [DANFSe] section headers gets no section prefixes here, and valor() then
                // returns "" for those keys.
                configuracao.load(entrada);
            }
        }
    }

    public void configGravar() throws Exception {
        configGravar(arquivoIni);
    }

    public void configGravar(String eArqConfig) throws Exception {
        if (eArqConfig != null && !eArqConfig.isEmpty()) {
            try (OutputStream saida = new FileOutputStream(eArqConfig)) {
                // Writes Properties format, with escapes and a "#ACBrLib" header line, rather than
                // the sectioned ini the native library writes.
                configuracao.store(saida, "ACBrLib");
            }
        }
    }

    public String configLerValor(ACBrSessao eSessao, String eChave) throws Exception {
        return configuracao.getProperty(eSessao.name() + "." + eChave, "");
    }

    public void configGravarValor(ACBrSessao eSessao, String eChave, Object value) throws Exception {
        configuracao.setProperty(eSessao.name() + "." + eChave, String.valueOf(value));
    }

    public void carregarXml(String eArquivoOuXML) throws Exception {
        File arquivo = new File(eArquivoOuXML);
        lista.add(eArquivoOuXML.trim().startsWith("<") ? eArquivoOuXML : new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
    }

    public void carregarLoteXml(String eArquivoOuXML) throws Exception {
        carregarXml(eArquivoOuXML);
    }

    public String obterXml(int AIndex) throws Exception {
        return lista.get(AIndex);
    }

    public void gravarXml(int AIndex, String eNomeArquivo, String ePathArquivo) throws Exception {
        Files.write(new File(ePathArquivo, eNomeArquivo).toPath(), lista.get(AIndex).getBytes(StandardCharsets.UTF_8));
    }

    public String obterIni(int AIndex) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public void gravarIni(int AIndex, String eNomeArquivo, String ePathArquivo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public void carregarIni(String eArquivoOuIni) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public void limparLista() throws Exception {
        lista.clear();
    }

    public String obterCertificados() throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String emitir(String aLote, Integer aModoEnvio, boolean aImprimir) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String cancelar(String aInfCancelamento) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String substituirNFSe(String aNumeroNFSe, String aSerieNFSe, String aCodigoCancelamento, String aMotivoCancelamento, String aNumeroLote, String aCodigoVerificacao) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String linkNFSE(String aNumeroNFSe, String aCodigoVerificacao, String aChaveAcesso, String aValorServico) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String gerarLote(String aLote, Integer aQtdMaximaRps, Integer aModoEnvio) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String gerarToken() throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarSituacao(String aProtocolo, String aNumeroLote) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarLoteRps(String aProtocolo, String aNumLote) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSePorRps(String aNumeroRps, String aSerie, String aTipo, String aCodigoVerificacao) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSePorNumero(String aNumero, Integer aPagina) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSePorPeriodo(double aDataInicial, double aDataFinal, Integer aPagina, String aNumeroLote, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSePorFaixa(String aNumeroInicial, String aNumeroFinal, Integer aPagina) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSeGenerico(String aInfConsultaNFSe) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarLinkNFSe(String aInfConsultaLinkNFSe) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public void enviarEmail(String ePara, String eXmlNFSe, boolean aEnviarPDF, String eAssunto, String eCc, String eAnexos, String eMensagem) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public void imprimir(String cImpressora, Integer nNumCopias, Boolean bGerarPDF, Boolean bMostrarPreview, String cCancelada) throws Exception {
        if (!Boolean.TRUE.equals(bGerarPDF)) {
            throw new Exception(SEM_BIBLIOTECA);
        }
        imprimirPDF();
    }

    public void imprimirPDF() throws Exception {
        for (String xml : lista) {
            File pdf = new File(valor(ACBrSessao.DANFSe, "PathPDF"), valor(ACBrSessao.DANFSe, "NomeDocumento"));
            Files.write(pdf.toPath(), NfseDanfse.pdf(xml, "1".equals(valor(ACBrSessao.DANFSe, "Cancelada"))));
        }
    }

    public String salvarPDF() throws Exception {
        return Base64.getEncoder().encodeToString(NfseDanfse.pdf(lista.get(0), "1".equals(valor(ACBrSessao.DANFSe, "Cancelada"))));
    }

    public String consultarNFSeServicoPrestadoPorNumero(String aNumero, Integer aPagina, double aDataInicial, double aDataFinal, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSeServicoPrestadoPorPeriodo(double aDataInicial, double aDataFinal, Integer aPagina, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSeServicoPrestadoPorTomador(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial, double aDataFinal, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSeServicoPrestadoPorIntermediario(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial, double aDataFinal, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSeServicoTomadoPorNumero(String aNumero, Integer aPagina, double aDataInicial, double aDataFinal, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSeServicoTomadoPorPrestador(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial, double aDataFinal, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSeServicoTomadoPorTomador(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial, double aDataFinal, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSeServicoTomadoPorPeriodo(double aDataInicial, double aDataFinal, Integer aPagina, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSeServicoTomadoPorIntermediario(String aCNPJ, String aInscMun, Integer aPagina, double aDataInicial, double aDataFinal, Integer aTipoPeriodo) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String enviarEvento(String aInfEvento) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarDPSPorChave(String aChaveDPS) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarNFSePorChave(String aChaveNFSe) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarEvento(String aChave, Integer aTipoEvento, Integer aNumSeq) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarDFe(Integer aNSU) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String obterDANFSE(String aChaveNFSe) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String consultarParametros(Integer aTipoParametroMunicipio, String aCodigoServico, double aCompetencia, String aNumeroBeneficio) throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public String obterInformacoesProvedor() throws Exception {
        throw new Exception(SEM_BIBLIOTECA);
    }

    public void ConfigImportar(String eArqConfig) throws Exception {
        configLer(eArqConfig);
    }

    public String ConfigExportar() throws Exception {
        StringWriter texto = new StringWriter();
        configuracao.store(texto, "ACBrLib");
        return texto.toString();
    }
}
