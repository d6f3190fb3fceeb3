// Stand-in for the vendor library class br.com.ctisistemas.dfe.Nfe4: the NF-e / NFC-e web services of the
// tax authority (authorisation, queries, events, voiding). The authority cannot be reached from here, so
// this class answers as it would for what can be checked locally, and opens no connection: a signed
// note with a valid access key and consistent data is authorised with a protocol number and date; a
// malformed one is rejected with the reason. Events and voiding are signed and registered likewise.
// What was authorised is remembered for the queries made while the program runs.
// DF-e distribution ("Espião"): the authorised NF-e files (nfeProc XML) addressed to the company are
// placed by the user in the folder <program folder>/sefaz/distribuicao/ (the program folder is the
// system property ctinfe.dir, by default ~/ctinfe). The distribution hands them out with increasing
// NSUs: the summary (resNFe) until the company manifests the note, then the whole note (procNFe). The
// NSUs given and the manifestations registered are kept in nsu.properties in that folder.
// The system property nfe4.semConexao=true (set only by tests) makes the authorisation and the
// protocol query fail as when the authority cannot be reached (NFC-e offline contingency).
package br.com.ctisistemas.dfe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import br.com.ctisistemas.core.util.Biblioteca;
import br.com.ctisistemas.dfe.nfe4.GerarXmlEnvio;
import br.com.ctisistemas.dfe.nfe4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.nfe4.schema.envConfRecebto.TRetEnvEvento;
import br.com.ctisistemas.dfe.nfe4.schema.envConfRecebto.TRetEvento;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TEnviNFe;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TProtNFe;
import br.com.ctisistemas.dfe.nfe4.schema.retDistDFeInt.RetDistDFeInt;
import br.com.ctisistemas.dfe.util.Config;
import br.com.ctisistemas.dfe.util.NfeUtil;

public class Nfe4 {

    private static final String NS = "http://www.portalfiscal.inf.br/nfe";
    private static final String VERSAO_APLICACAO = "SVRS202401010000";
    private static final AtomicLong sequencia = new AtomicLong(System.currentTimeMillis() % 1000000000L);
    /** Authorised notes by access key (44 digits). */
    private static final Map<String, Registro> notas = new ConcurrentHashMap<>();
    /** Lots received in asynchronous mode, by receipt number. */
    private static final Map<String, RespostaSefaz> lotes = new ConcurrentHashMap<>();
    /** Where the user places the NF-e addressed to the company, for the distribution (see the top). */
    private static final String PASTA_DISTRIBUICAO = System.getProperty("ctinfe.dir", System.getProperty("user.home") + File.separator + "ctinfe")
            + File.separator + "sefaz" + File.separator + "distribuicao" + File.separator;

    private static class Registro {
        String nProt;
        String dhRecbto;
        String xmlProc;
        boolean cancelada;
        String nProtCancelamento;
    }

    public static RespostaSefaz autorizacao(Config config, RespostaSefaz resp) throws Exception {
        if (Boolean.getBoolean("nfe4.semConexao")) {
            return semConexao(resp);
        }
        TEnviNFe envi = resp.getEnviNFe();
        if (envi == null) {
            envi = new GerarXmlEnvio().gerarXmlNfe(config, resp.getNfeCabecalho());
            resp.setEnviNFe(envi);
        }
        resp.setEnviada(true);
        resp.setnRec(numero(config.getCodigoUf()));
        resp.setXml(NfeUtil.objetoEmXml(envi));
        if ("0".equals(config.getIndSinc())) {
            resp.setProcessando(true);
            resp.setcStat("103");
            resp.setxMotivo1("Lote recebido com sucesso");
            lotes.put(resp.getnRec(), resp);
            return resp;
        }
        return processar(config, resp);
    }

    public static RespostaSefaz consultaRecibo(Config config, RespostaSefaz resp) throws Exception {
        RespostaSefaz lote = lotes.remove(resp.getnRec() == null ? "" : resp.getnRec());
        if (lote == null) {
            if (resp.getChNfe() != null && notas.containsKey(resp.getChNfe())) {
                return consultaProtocolo(config, resp);
            }
            resp.setProcessando(false);
            resp.setAutorizada(false);
            resp.setcStat("106");
            resp.setxMotivo1("Rejeição: Lote não localizado");
            return resp;
        }
        lote = processar(config, lote);
        if (!lote.isAutorizada() && !lote.isDuplicidade()) {
            // the asynchronous path shows only this reason
            lote.getMap().put("xMotivo", lote.getxMotivo1());
        }
        return lote;
    }

    public static RespostaSefaz consultaProtocolo(Config config, RespostaSefaz resp) throws Exception {
        if (Boolean.getBoolean("nfe4.semConexao")) {
            return semConexao(resp);
        }
        resp.setEnviada(true);
        resp.setProcessando(false);
        String chave = resp.getChNfe();
        if (!chaveValida(chave)) {
            resp.setcStat("236");
            resp.setxMotivo1("Rejeição: Chave de Acesso inválida");
            resp.setnProt("");
            return resp;
        }
        Registro r = notas.get(chave);
        if (r == null) {
            resp.setcStat("217");
            resp.setxMotivo1("Rejeição: NF-e não consta na base de dados da SEFAZ");
            resp.setnProt("");
            return resp;
        }
        resp.setnProt(r.nProt);
        resp.setDhRecbto(r.dhRecbto);
        if (r.cancelada) {
            resp.setcStat("101");
            resp.setxMotivo1("Cancelamento de NF-e homologado");
            resp.setCancelada(true);
            return resp;
        }
        resp.setcStat("100");
        resp.setxMotivo1("Autorizado o uso da NF-e");
        resp.setAutorizada(true);
        String xmlProc = r.xmlProc;
        if (resp.getEnviNFe() != null) {
            xmlProc = NfeUtil.criaNfeProc(resp.getEnviNFe(), protocolo(config, chave, r, "100", "Autorizado o uso da NF-e"));
        }
        resp.getMap().put("nProt", r.nProt);
        resp.getMap().put("xmlProcNfe", xmlProc);
        resp.getMap().put("xMotivo", "Autorizado o uso da NF-e");
        return resp;
    }

    public static RespostaSefaz statusServico(Config config, RespostaSefaz resp) throws Exception {
        // Unlike the Cte4 stub, no certificate is required here; the authority's service cannot be
        // reached without one, because its TLS connection needs the client certificate.
        resp.setStatusServico(true);
        resp.setcStat("107");
        resp.setxMotivo1("Serviço em Operação");
        return resp;
    }

    public static RespostaSefaz inutilizacao(Config config, RespostaSefaz resp) throws Exception {
        String motivo = null;
        String just = resp.getJustificativa() == null ? "" : resp.getJustificativa().trim();
        if (just.length() < 15 || just.length() > 255) {
            motivo = "Rejeição: Justificativa deve ter de 15 a 255 caracteres";
        } else if (config.getNumeroInicial() < 1 || config.getNumeroFinal() < config.getNumeroInicial() || config.getNumeroFinal() > 999999999) {
            motivo = "Rejeição: Faixa de numeração inválida";
        } else if (config.getSerie() == null || !config.getSerie().trim().matches("\\d{1,3}")) {
            motivo = "Rejeição: Série inválida";
        }
        if (motivo != null) {
            // This stub gives every rejection the code 999 instead of the authority's specific
            // codes, and it never checks the range against notes already authorised or numbers
            // already voided.
            resp.setcStat("999");
            resp.setxMotivo1(motivo);
            resp.setInutilizada(false);
            return resp;
        }
        exigirCertificado(config);
        String ano = new SimpleDateFormat("yy").format(new Date());
        String serie = String.format("%03d", Integer.parseInt(config.getSerie().trim()));
        String id = "ID" + config.getCodigoUf() + ano + config.getCpfCnpj() + config.getModelo() + serie
                + String.format("%09d", config.getNumeroInicial()) + String.format("%09d", config.getNumeroFinal());
        String inut = "<inutNFe xmlns=\"" + NS + "\" versao=\"4.00\"><infInut Id=\"" + id + "\">" + t("tpAmb", config.getAmbiente())
                + "<xServ>INUTILIZAR</xServ>" + t("cUF", config.getCodigoUf()) + t("ano", ano) + t("CNPJ", config.getCpfCnpj())
                + t("mod", config.getModelo()) + t("serie", Integer.parseInt(serie)) + t("nNFIni", config.getNumeroInicial())
                + t("nNFFin", config.getNumeroFinal()) + t("xJust", just) + "</infInut></inutNFe>";
        inut = semDeclaracaoXml(Biblioteca.assinaXML(inut, config.getCertificadoUtil(), "#" + id, "inutNFe", "infInut", "Id"));
        String nProt = numero(config.getCodigoUf());
        String dh = agora();
        resp.setnProt(nProt);
        resp.setDhRecbto(dh);
        resp.setcStat("102");
        resp.setxMotivo1("Inutilização de número homologado");
        resp.setInutilizada(true);
        resp.setXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ProcInutNFe xmlns=\"" + NS + "\" versao=\"4.00\">" + inut
                + "<retInutNFe versao=\"4.00\"><infInut>" + t("tpAmb", config.getAmbiente()) + t("verAplic", VERSAO_APLICACAO)
                + "<cStat>102</cStat><xMotivo>Inutilização de número homologado</xMotivo>" + t("cUF", config.getCodigoUf())
                + t("ano", ano) + t("CNPJ", config.getCpfCnpj()) + t("mod", config.getModelo()) + t("serie", Integer.parseInt(serie))
                + t("nNFIni", config.getNumeroInicial()) + t("nNFFin", config.getNumeroFinal()) + t("dhRecbto", dh) + t("nProt", nProt)
                + "</infInut></retInutNFe></ProcInutNFe>");
        return resp;
    }

    public static RespostaSefaz cancelamento(Config config, RespostaSefaz resp) throws Exception {
        String chave = resp.getChNfe();
        String just = resp.getJustificativa() == null ? "" : resp.getJustificativa().trim();
        Registro r = chave == null ? null : notas.get(chave);
        String motivo = null;
        if (!chaveValida(chave)) {
            motivo = "Rejeição: Chave de Acesso inválida";
        } else if (just.length() < 15 || just.length() > 255) {
            motivo = "Rejeição: Justificativa deve ter de 15 a 255 caracteres";
        } else if (resp.getnProt() == null || !resp.getnProt().matches("\\d{15}")) {
            motivo = "Rejeição: Protocolo de autorização inválido";
        } else if (r != null && r.cancelada) {
            motivo = "Rejeição: Duplicidade de evento";
        } else if (r != null && !r.nProt.equals(resp.getnProt())) {
            motivo = "Rejeição: Protocolo de Autorização de Uso difere do cadastrado";
        }
        if (motivo != null) {
            // Every rejection is 999 here, whereas the authority returns a specific cStat for each
            // rule; a key that this run has not authorised (r null) is accepted and cancelled.
            resp.setcStat("999");
            resp.setxMotivo1(motivo);
            resp.setxMotivo2("");
            resp.setCancelada(false);
            return resp;
        }
        String detalhe = "<descEvento>Cancelamento</descEvento>" + t("nProt", resp.getnProt()) + t("xJust", just);
        evento(config, resp, chave, "110111", 1, detalhe, "Cancelamento de NF-e homologado");
        resp.setCancelada(true);
        if (r != null) {
            r.cancelada = true;
            r.nProtCancelamento = resp.getnProt();
        }
        return resp;
    }

    public static RespostaSefaz cartaCorrecao(Config config, RespostaSefaz resp) throws Exception {
        String chave = resp.getChNfe();
        String texto = resp.getJustificativa() == null ? "" : resp.getJustificativa().trim();
        Registro r = chave == null ? null : notas.get(chave);
        String motivo = null;
        if (!chaveValida(chave)) {
            motivo = "Rejeição: Chave de Acesso inválida";
        } else if (texto.length() < 15 || texto.length() > 1000) {
            motivo = "Rejeição: Texto da correção deve ter de 15 a 1000 caracteres";
        } else if (config.getNumeroSequencial() < 1 || config.getNumeroSequencial() > 20) {
            motivo = "Rejeição: Número sequencial do evento inválido";
        } else if (r != null && r.cancelada) {
            motivo = "Rejeição: NF-e cancelada";
        }
        if (motivo != null) {
            // Here too every rejection is 999, and a key that this run has not authorised is
            // accepted, whereas the authority would refuse a correction for a note it does not
            // hold.
            resp.setcStat("999");
            resp.setxMotivo1(motivo);
            resp.setxMotivo2("");
            resp.setCorrigida(false);
            return resp;
        }
        String detalhe = "<descEvento>Carta de Correcao</descEvento>" + t("xCorrecao", texto)
                + "<xCondUso>A Carta de Correcao e disciplinada pelo paragrafo 1o-A do art. 7o do Convenio S/N, de 15 de dezembro de 1970 "
                + "e pode ser utilizada para regularizacao de erro ocorrido na emissao de documento fiscal, desde que o erro nao esteja "
                + "relacionado com: I - as variaveis que determinam o valor do imposto tais como: base de calculo, aliquota, diferenca de "
                + "preco, quantidade, valor da operacao ou da prestacao; II - a correcao de dados cadastrais que implique mudanca do "
                + "remetente ou do destinatario; III - a data de emissao ou de saida.</xCondUso>";
        evento(config, resp, chave, "110110", config.getNumeroSequencial(), detalhe, "");
        resp.setCorrigida(true);
        return resp;
    }

    public static RespostaSefaz consultaCadastro(Config config, RespostaSefaz resp) throws Exception {
        String doc = resp.getCpfCnpj() == null ? "" : resp.getCpfCnpj().replaceAll("[^0-9]", "");
        resp.setEnviada(false);
        if (doc.length() != 11 && doc.length() != 14) {
            resp.setcStat("999");
            resp.setxMotivo1("Rejeição: CNPJ/CPF da consulta inválido");
            return resp;
        }
        // There is no taxpayer register to consult here.
        resp.setcStat("259");
        resp.setxMotivo1("Rejeição: CNPJ/CPF da consulta não cadastrado como contribuinte na UF " + resp.getEstado());
        return resp;
    }

    /**
     * Type 1 (chNfe holds the last NSU the company has): the documents with a greater NSU, at most 50.
     * Type 2 (chNfe holds an access key): the document of that note as it stands.
     */
    public static synchronized RespostaSefaz distribuicaoDfe(Config config, RespostaSefaz resp) throws Exception {
        File pasta = new File(PASTA_DISTRIBUICAO);
        Properties registro = registro(pasta);
        boolean porChave = config.getTipoConsulta() == 2;
        String pedido = resp.getChNfe() == null ? "" : resp.getChNfe().trim();
        long desde = !porChave && pedido.matches("\\d{1,15}") ? Long.parseLong(pedido) : 0;
        // The NSUs keep growing past the last one the company already has.
        registro.setProperty("ultimo", String.valueOf(Math.max(desde, Long.parseLong(registro.getProperty("ultimo", "0")))));
        TreeMap<Long, String[]> documentos = new TreeMap<>();
        File[] arquivos = pasta.listFiles((d, nome) -> nome.toLowerCase().endsWith(".xml"));
        if (arquivos == null) {
            arquivos = new File[0];
        }
        Arrays.sort(arquivos);
        for (File arquivo : arquivos) {
            String xml = new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8);
            Element inf;
            Element prot;
            try {
                DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
                fabrica.setNamespaceAware(true);
                Document doc = fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
                inf = (Element) doc.getElementsByTagNameNS("*", "infNFe").item(0);
                prot = (Element) doc.getElementsByTagNameNS("*", "protNFe").item(0);
            } catch (Exception e) {
                continue;
            }
            if (inf == null || prot == null) {
                continue;
            }
            String chave = inf.getAttribute("Id").replace("NFe", "");
            String destinatario = texto(inf, "dest", "CNPJ") != null ? texto(inf, "dest", "CNPJ") : texto(inf, "dest", "CPF");
            if (!String.valueOf(config.getCpfCnpj()).equals(destinatario) || porChave && !chave.equals(pedido)) {
                continue;
            }
            // Ciência, confirmação and operação não realizada release the whole note; desconhecimento does not.
            boolean manifestada = registro.getProperty(chave + ".210200") != null || registro.getProperty(chave + ".210210") != null
                    || registro.getProperty(chave + ".210240") != null;
            if (!manifestada || !porChave && registro.getProperty(chave + ".resNFe") != null) {
                String emitente = texto(inf, "emit", "CNPJ") != null ? t("CNPJ", texto(inf, "emit", "CNPJ")) : t("CPF", texto(inf, "emit", "CPF"));
                String resumo = "<resNFe xmlns=\"" + NS + "\" versao=\"1.01\">" + t("chNFe", chave) + emitente + t("xNome", texto(inf, "emit", "xNome"))
                        + t("IE", texto(inf, "emit", "IE")) + t("dhEmi", texto(inf, "ide", "dhEmi")) + t("tpNF", texto(inf, "ide", "tpNF"))
                        + t("vNF", texto(inf, "ICMSTot", "vNF")) + t("digVal", texto(prot, "infProt", "digVal"))
                        + t("dhRecbto", texto(prot, "infProt", "dhRecbto")) + t("nProt", texto(prot, "infProt", "nProt")) + "<cSitNFe>1</cSitNFe></resNFe>";
                documentos.put(nsu(registro, chave + ".resNFe"), new String[]{"resNFe_v1.01.xsd", resumo});
            }
            if (manifestada) {
                documentos.put(nsu(registro, chave + ".procNFe"), new String[]{"procNFe_v4.00.xsd", xml});
            }
        }
        salvar(pasta, registro);

        RetDistDFeInt ret = new RetDistDFeInt();
        ret.setTpAmb(String.valueOf(config.getAmbiente()));
        ret.setLoteDistDFeInt(new RetDistDFeInt.LoteDistDFeInt());
        long ultimo = desde;
        for (Map.Entry<Long, String[]> documento : documentos.tailMap(desde, false).entrySet()) {
            if (ret.getLoteDistDFeInt().getDocZip().size() == 50) {
                break;
            }
            RetDistDFeInt.LoteDistDFeInt.DocZip zip = new RetDistDFeInt.LoteDistDFeInt.DocZip();
            zip.setNSU(String.format("%015d", documento.getKey()));
            zip.setSchema(documento.getValue()[0]);
            ByteArrayOutputStream saida = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(saida)) {
                gzip.write(documento.getValue()[1].getBytes(StandardCharsets.UTF_8));
            }
            zip.setValue(saida.toByteArray());
            ret.getLoteDistDFeInt().getDocZip().add(zip);
            ultimo = documento.getKey();
        }
        long maximo = Long.parseLong(registro.getProperty("ultimo"));
        boolean achou = !ret.getLoteDistDFeInt().getDocZip().isEmpty();
        if (porChave) {
            // A query by key does not move the company along the NSUs.
            ultimo = 0;
            maximo = 0;
        } else if (!achou) {
            ultimo = maximo;
        }
        ret.setCStat(achou ? "138" : "137");
        ret.setXMotivo(achou ? "Documento localizado" : "Nenhum documento localizado");
        ret.setUltNSU(String.format("%015d", ultimo));
        ret.setMaxNSU(String.format("%015d", maximo));
        resp.setRetDistDFeInt(ret);
        resp.setEnviada(true);
        resp.setcStat(ret.getCStat());
        resp.setxMotivo1(ret.getXMotivo());
        return resp;
    }

    /** The program's event 1-4 (DominioNfe.dominioNfeManifestacao) becomes the recipient's event, signed and recorded. */
    public static synchronized RespostaSefaz manifestacaoNfe(Config config, RespostaSefaz resp) throws Exception {
        String[] tipos = {"210200", "210210", "210220", "210240"};
        String[] descricoes = {"Confirmacao da Operacao", "Ciencia da Operacao", "Desconhecimento da Operacao", "Operacao nao Realizada"};
        int codigo = config.getTipoEvento();
        File pasta = new File(PASTA_DISTRIBUICAO);
        Properties registro = registro(pasta);
        TRetEnvEvento ret = new TRetEnvEvento();
        ret.setCStat("128");
        ret.setXMotivo("Lote de Evento Processado");
        TRetEvento retEvento = new TRetEvento();
        String chave = resp.getChNfe();
        String just = resp.getJustificativa() == null ? "" : resp.getJustificativa().trim();
        if (!chaveValida(chave)) {
            retEvento.getInfEvento().setCStat("236");
            retEvento.getInfEvento().setXMotivo("Rejeição: Chave de Acesso inválida");
        } else if (codigo < 1 || codigo > 4) {
            retEvento.getInfEvento().setCStat("999");
            retEvento.getInfEvento().setXMotivo("Rejeição: Tipo do evento inválido");
        } else if (codigo == 4 && (just.length() < 15 || just.length() > 255)) {
            retEvento.getInfEvento().setCStat("999");
            retEvento.getInfEvento().setXMotivo("Rejeição: Justificativa deve ter de 15 a 255 caracteres");
        } else if (registro.getProperty(chave + "." + tipos[codigo - 1]) != null) {
            retEvento.getInfEvento().setCStat("573");
            retEvento.getInfEvento().setXMotivo("Rejeição: Duplicidade de evento");
        } else {
            String detalhe = t("descEvento", descricoes[codigo - 1]) + (codigo == 4 ? t("xJust", just) : "");
            evento(config, resp, chave, tipos[codigo - 1], 1, detalhe, "");
            retEvento.getInfEvento().setCStat("135");
            retEvento.getInfEvento().setXMotivo("Evento registrado e vinculado a NF-e");
            retEvento.getInfEvento().setNProt(resp.getnProt());
            registro.setProperty(chave + "." + tipos[codigo - 1], resp.getnProt());
            salvar(pasta, registro);
        }
        ret.getRetEvento().add(retEvento);
        resp.setRetEnvEventoMan(ret);
        return resp;
    }

    /** The NSUs given ("<key>.resNFe", "<key>.procNFe", "ultimo") and the manifestations ("<key>.<event>") of the distribution folder. */
    private static Properties registro(File pasta) throws Exception {
        Properties registro = new Properties();
        File arquivo = new File(pasta, "nsu.properties");
        if (arquivo.exists()) {
            try (InputStream entrada = new FileInputStream(arquivo)) {
                registro.load(entrada);
            }
        }
        return registro;
    }

    private static void salvar(File pasta, Properties registro) throws Exception {
        pasta.mkdirs();
        try (OutputStream saida = new FileOutputStream(new File(pasta, "nsu.properties"))) {
            registro.store(saida, "NSUs e manifestacoes da distribuicao DF-e");
        }
    }

    /** The NSU of a document, the next one if it has none yet. */
    private static long nsu(Properties registro, String documento) {
        if (registro.getProperty(documento) == null) {
            String proximo = String.valueOf(Long.parseLong(registro.getProperty("ultimo", "0")) + 1);
            registro.setProperty("ultimo", proximo);
            registro.setProperty(documento, proximo);
        }
        return Long.parseLong(registro.getProperty(documento));
    }

    private static RespostaSefaz semConexao(RespostaSefaz resp) {
        resp.setEnviada(false);
        resp.setxMotivo1("Falha na conexão com o serviço da SEFAZ");
        return resp;
    }

    /** Checks the note of the lot and authorises it or gives the reason it is refused. */
    private static RespostaSefaz processar(Config config, RespostaSefaz resp) throws Exception {
        resp.setProcessando(false);
        String xmlNfe = resp.getEnviNFe().getNFe().get(0).getXml();
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        Document doc;
        try {
            doc = fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(xmlNfe.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return rejeitar(resp, "225", "Rejeição: Falha no Schema XML da NF-e");
        }
        Element inf = (Element) doc.getElementsByTagNameNS("*", "infNFe").item(0);
        String chave = inf == null ? "" : inf.getAttribute("Id").replace("NFe", "");
        String motivo = validar(doc, inf, chave, resp.getChNfe());
        if (motivo != null) {
            return rejeitar(resp, motivo.substring(0, 3), motivo.substring(4));
        }
        Registro r = notas.get(chave);
        if (r != null) {
            resp.setDuplicidade(true);
            resp.setcStat("204");
            resp.setxMotivo1("Rejeição: Duplicidade de NF-e [nProt:" + r.nProt + "]");
        } else {
            r = new Registro();
            r.nProt = numero(config.getCodigoUf());
            r.dhRecbto = agora();
            resp.setAutorizada(true);
            resp.setcStat("100");
            resp.setxMotivo1("Autorizado o uso da NF-e");
        }
        r.xmlProc = NfeUtil.criaNfeProc(resp.getEnviNFe(), protocolo(config, chave, r, "100", "Autorizado o uso da NF-e"));
        notas.put(chave, r);
        resp.setnProt(r.nProt);
        resp.setDhRecbto(r.dhRecbto);
        resp.getMap().put("nProt", r.nProt);
        resp.getMap().put("xmlProcNfe", r.xmlProc);
        resp.getMap().put("xMotivo", "Autorizado o uso da NF-e");
        return resp;
    }

    /** The first fault found, as "cStat motivo", or null. */
    private static String validar(Document doc, Element inf, String chave, String chaveInformada) {
        if (inf == null) {
            return "225 Rejeição: Falha no Schema XML da NF-e";
        }
        if (!chaveValida(chave)) {
            return "236 Rejeição: Chave de Acesso com dígito verificador inválido";
        }
        if (chaveInformada != null && !chaveInformada.isEmpty() && !chaveInformada.equals(chave)) {
            return "236 Rejeição: Chave de Acesso difere da chave do XML";
        }
        String cnpj = texto(inf, "emit", "CNPJ");
        String cpf = texto(inf, "emit", "CPF");
        String mod = texto(inf, "ide", "mod");
        if (!(texto(inf, "ide", "cUF") + "").equals(chave.substring(0, 2))
                || !(cnpj != null ? cnpj : "000" + cpf).equals(chave.substring(6, 20))
                || !(mod + "").equals(chave.substring(20, 22))
                || !String.format("%03d", inteiro(texto(inf, "ide", "serie"))).equals(chave.substring(22, 25))
                || !String.format("%09d", inteiro(texto(inf, "ide", "nNF"))).equals(chave.substring(25, 34))
                || !(texto(inf, "ide", "cNF") + "").equals(chave.substring(35, 43))) {
            return "502 Rejeição: Erro na Chave de Acesso - Campo Id não corresponde à concatenação dos campos correspondentes";
        }
        if (vazio(texto(inf, "emit", "xNome")) || vazio(texto(inf, "emit", "IE"))) {
            return "225 Rejeição: Falha no Schema XML da NF-e (emitente sem nome ou IE)";
        }
        if ("55".equals(mod) && inf.getElementsByTagNameNS("*", "dest").getLength() == 0) {
            return "225 Rejeição: Falha no Schema XML da NF-e (destinatário não informado)";
        }
        NodeList itens = inf.getElementsByTagNameNS("*", "det");
        if (itens.getLength() == 0) {
            return "225 Rejeição: Falha no Schema XML da NF-e (nenhum item)";
        }
        BigDecimal soma = BigDecimal.ZERO;
        for (int i = 0; i < itens.getLength(); i++) {
            Element det = (Element) itens.item(i);
            if (vazio(texto(det, "prod", "xProd")) || !(texto(det, "prod", "CFOP") + "").matches("\\d{4}")
                    || !(texto(det, "prod", "NCM") + "").matches("\\d{2}|\\d{8}")) {
                return "225 Rejeição: Falha no Schema XML da NF-e (item " + (i + 1) + ": descrição, CFOP ou NCM inválido)";
            }
            soma = soma.add(new BigDecimal(texto(det, "prod", "vProd")));
        }
        if (soma.compareTo(new BigDecimal(texto(inf, "ICMSTot", "vProd"))) != 0) {
            return "564 Rejeição: Total do Produto / Serviço difere do somatório dos itens";
        }
        NodeList assinaturas = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
        if (assinaturas.getLength() == 0) {
            return "298 Rejeição: Assinatura difere do padrão do Sistema (NF-e não assinada)";
        }
        try {
            inf.setIdAttribute("Id", true);
            NodeList certificados = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "X509Certificate");
            java.security.cert.X509Certificate cert = (java.security.cert.X509Certificate) java.security.cert.CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(java.util.Base64.getMimeDecoder().decode(certificados.item(0).getTextContent())));
            DOMValidateContext contexto = new DOMValidateContext(cert.getPublicKey(), assinaturas.item(0));
            // The NF-e signature is RSA-SHA1, which the JDK's secure validation refuses.
            contexto.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
            if (!XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(contexto).validate(contexto)) {
                return "297 Rejeição: Assinatura difere do calculado";
            }
        } catch (Exception e) {
            return "297 Rejeição: Assinatura difere do calculado (" + e.getMessage() + ")";
        }
        return null;
    }

    private static RespostaSefaz rejeitar(RespostaSefaz resp, String cStat, String motivo) {
        resp.setAutorizada(false);
        resp.setcStat(cStat);
        resp.setxMotivo1(motivo);
        return resp;
    }

    private static TProtNFe protocolo(Config config, String chave, Registro r, String cStat, String motivo) {
        TProtNFe prot = new TProtNFe();
        TProtNFe.InfProt inf = new TProtNFe.InfProt();
        inf.setTpAmb(String.valueOf(config.getAmbiente()));
        inf.setVerAplic(VERSAO_APLICACAO);
        inf.setChNFe(chave);
        inf.setDhRecbto(r.dhRecbto);
        inf.setNProt(r.nProt);
        inf.setCStat(cStat);
        inf.setXMotivo(motivo);
        prot.setInfProt(inf);
        return prot;
    }

    /** Signs an event of the note and fills the answer with its registration (procEventoNFe). */
    private static void evento(Config config, RespostaSefaz resp, String chave, String tipo, int sequencia, String detalhe, String motivo2) throws Exception {
        exigirCertificado(config);
        String id = "ID" + tipo + chave + String.format("%02d", sequencia);
        String dh = agora();
        // The recipient's events go to the national environment (91).
        String orgao = tipo.startsWith("2102") ? "91" : chave.substring(0, 2);
        String documento = config.getCpfCnpj() != null && config.getCpfCnpj().length() == 11 ? t("CPF", config.getCpfCnpj()) : t("CNPJ", config.getCpfCnpj());
        String evento = "<evento xmlns=\"" + NS + "\" versao=\"1.00\"><infEvento Id=\"" + id + "\">" + t("cOrgao", orgao)
                + t("tpAmb", config.getAmbiente()) + documento + t("chNFe", chave) + t("dhEvento", dh) + t("tpEvento", tipo)
                + t("nSeqEvento", sequencia) + "<verEvento>1.00</verEvento><detEvento versao=\"1.00\">" + detalhe + "</detEvento></infEvento></evento>";
        evento = semDeclaracaoXml(Biblioteca.assinaXML(evento, config.getCertificadoUtil(), "#" + id, "evento", "infEvento", "Id"));
        String nProt = numero(config.getCodigoUf());
        resp.setnProt(nProt);
        resp.setDhRecbto(dh);
        resp.setDhRegEvento(dh);
        resp.setcStat("135");
        resp.setxMotivo1("Evento registrado e vinculado a NF-e");
        resp.setxMotivo2(motivo2);
        resp.setXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><procEventoNFe xmlns=\"" + NS + "\" versao=\"1.00\">" + evento
                + "<retEvento versao=\"1.00\"><infEvento>" + t("tpAmb", config.getAmbiente()) + t("verAplic", VERSAO_APLICACAO)
                + t("cOrgao", orgao) + "<cStat>135</cStat><xMotivo>Evento registrado e vinculado a NF-e</xMotivo>"
                + t("chNFe", chave) + t("tpEvento", tipo) + t("nSeqEvento", sequencia) + t("dhRegEvento", dh) + t("nProt", nProt)
                + "</infEvento></retEvento></procEventoNFe>");
    }

    private static void exigirCertificado(Config config) throws Exception {
        if (config.getCertificadoUtil() == null || config.getCertificadoUtil().getCarregado() != Boolean.TRUE) {
            throw new Exception("Certificado digital não carregado.");
        }
    }

    private static boolean chaveValida(String chave) {
        return chave != null && chave.matches("\\d{44}")
                && Biblioteca.modulo11(chave.substring(0, 43)).toString().equals(chave.substring(43));
    }

    /** Protocol / receipt number: 1 digit, state, year and a 10-digit sequence (15 digits). */
    private static String numero(Integer codigoUf) {
        return "1" + String.format("%02d", codigoUf == null ? 91 : codigoUf) + new SimpleDateFormat("yy").format(new Date())
                + String.format("%010d", sequencia.incrementAndGet() % 10000000000L);
    }

    private static String agora() {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx").format(java.time.ZonedDateTime.now());
    }

    private static String semDeclaracaoXml(String xml) {
        return xml.replaceFirst("^<\\?xml[^>]*\\?>", "");
    }

    private static String t(String nome, Object valor) {
        return valor == null ? "" : "<" + nome + ">" + valor.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + nome + ">";
    }

    private static String texto(Element raiz, String grupo, String nome) {
        NodeList grupos = raiz.getElementsByTagNameNS("*", grupo);
        if (grupos.getLength() == 0) {
            return null;
        }
        NodeList lista = ((Element) grupos.item(0)).getElementsByTagNameNS("*", nome);
        return lista.getLength() == 0 ? null : lista.item(0).getTextContent();
    }

    private static int inteiro(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean vazio(String s) {
        return s == null || s.trim().isEmpty();
    }
}
