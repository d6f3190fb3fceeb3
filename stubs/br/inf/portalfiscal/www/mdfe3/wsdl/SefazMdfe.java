// Stand-in for the MDF-e authority (SEFAZ/SVRS) behind the generated Axis2 web-service stubs of this
// package. It opens no connection: it checks what it can of the document and answers as the
// authority would (authorised with protocol and date, or rejected with the reason).
package br.inf.portalfiscal.www.mdfe3.wsdl;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.xml.crypto.AlgorithmMethod;
import javax.xml.crypto.KeySelector;
import javax.xml.crypto.KeySelectorException;
import javax.xml.crypto.KeySelectorResult;
import javax.xml.crypto.XMLCryptoContext;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SefazMdfe {

    public static final String NS = "http://www.portalfiscal.inf.br/mdfe";

    private static final String DSIG = "http://www.w3.org/2000/09/xmldsig#";

    private static final String VER_APLIC = "SVRS-MDFe-3.00";

    /**
     * Protocol numbers and the three maps below live only in memory. Authorised MDF-e, their
     * status and stored lot answers are lost when the JVM stops, unlike the authority's records.
     */
    private static final AtomicLong SEQUENCIA = new AtomicLong(System.currentTimeMillis() % 1000000L);

    /** chave -> protMDFe (infProt) das MDF-e autorizadas */
    private static final Map<String, String> AUTORIZADAS = new HashMap<>();

    /** chave -> situacao (100, 101 cancelada, 132 encerrada) */
    private static final Map<String, String> SITUACAO = new HashMap<>();

    /** recibo -> resposta do lote */
    private static final Map<String, String> LOTES = new HashMap<>();

    private SefazMdfe() {
    }

    public static synchronized OMElement recepcaoSinc(String gzipBase64) throws Exception {
        String xml;
        try {
            byte[] dados = Base64.getDecoder().decode(gzipBase64);
            Reader leitor = new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(dados)), StandardCharsets.UTF_8);
            StringBuilder texto = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = leitor.read(buffer)) > 0;) {
                texto.append(buffer, 0, n);
            }
            xml = texto.toString();
        } catch (Exception e) {
            return om(ret("retMDFe", "", "244", "Rejeição: Falha na descompactação da área de dados", ""));
        }
        String[] r = autorizar(xml);
        return om(ret("retMDFe", tag("tpAmb", r[3]), r[0], r[1], r[2]));
    }

    public static synchronized OMElement recepcaoLote(OMElement dados) throws Exception {
        String[] r = autorizar(dados.toString());
        String recibo = numeroProtocolo("9");
        // The lot is judged as soon as it is received. A later receipt query therefore gets the
        // final answer at once and never cStat 105 (lot in processing), which the authority can
        // return.
        LOTES.put(recibo, ret("retConsReciMDFe", tag("tpAmb", r[3]) + tag("verAplic", VER_APLIC) + tag("nRec", recibo), r[0], r[1], r[2]));
        return om("<retEnviMDFe versao=\"3.00\" xmlns=\"" + NS + "\">" + tag("tpAmb", r[3]) + tag("cUF", "43") + tag("verAplic", VER_APLIC)
                + tag("cStat", "103") + tag("xMotivo", "Lote recebido com sucesso")
                + "<infRec>" + tag("nRec", recibo) + tag("dhRecbto", agora()) + tag("tMed", "1") + "</infRec></retEnviMDFe>");
    }

    public static synchronized OMElement retRecepcao(OMElement dados) throws Exception {
        String recibo = valor(documento(dados.toString()), "nRec");
        String resposta = LOTES.get(recibo);
        if (resposta == null) {
            return om(ret("retConsReciMDFe", tag("nRec", recibo), "106", "Rejeição: Lote não localizado", ""));
        }
        return om(resposta);
    }

    public static synchronized OMElement consulta(OMElement dados) throws Exception {
        Document doc = documento(dados.toString());
        String chave = valor(doc, "chMDFe");
        String tpAmb = valor(doc, "tpAmb");
        String prot = AUTORIZADAS.get(chave);
        if (prot == null) {
            return om(ret("retConsSitMDFe", tag("tpAmb", tpAmb) + tag("verAplic", VER_APLIC), "217", "Rejeição: MDF-e não consta na base de dados da SEFAZ", ""));
        }
        String situacao = SITUACAO.get(chave);
        String motivo = "100".equals(situacao) ? "Autorizado o uso do MDF-e" : "101".equals(situacao) ? "Cancelamento de MDF-e homologado" : "Encerramento de MDF-e homologado";
        String infProt = prot.substring(prot.indexOf("<infProt"), prot.indexOf("</protMDFe>"));
        return om("<retConsSitMDFe versao=\"3.00\" xmlns=\"" + NS + "\">" + tag("tpAmb", tpAmb) + tag("verAplic", VER_APLIC)
                + tag("cStat", situacao) + tag("xMotivo", motivo) + tag("cUF", chave.substring(0, 2))
                + "<protMDFe versao=\"3.00\">" + infProt + "</protMDFe></retConsSitMDFe>");
    }

    /**
     * Always answers 107 (service in operation). The authority can also answer that the service is
     * paralysed.
     */
    public static OMElement statusServico(OMElement dados) throws Exception {
        String tpAmb = valor(documento(dados.toString()), "tpAmb");
        return om("<retConsStatServMDFe versao=\"3.00\" xmlns=\"" + NS + "\">" + tag("tpAmb", tpAmb) + tag("verAplic", VER_APLIC)
                + tag("cStat", "107") + tag("xMotivo", "Serviço em Operação") + tag("cUF", "43") + tag("dhRecbto", agora())
                + tag("tMed", "1") + "</retConsStatServMDFe>");
    }

    public static synchronized OMElement recepcaoEvento(OMElement dados) throws Exception {
        String xml = dados.toString();
        String[] r = evento(xml);
        Document doc = documento(xml);
        return om("<retEventoMDFe versao=\"3.00\" xmlns=\"" + NS + "\"><infEvento Id=\"ID" + (r[2].isEmpty() ? "999999999999999" : r[2]) + "\">"
                + tag("tpAmb", valor(doc, "tpAmb")) + tag("verAplic", VER_APLIC) + tag("cOrgao", valor(doc, "cOrgao"))
                + tag("cStat", r[0]) + tag("xMotivo", r[1]) + tag("chMDFe", valor(doc, "chMDFe"))
                + tag("tpEvento", valor(doc, "tpEvento")) + tag("xEvento", valor(doc, "descEvento"))
                + tag("nSeqEvento", valor(doc, "nSeqEvento")) + tag("dhRegEvento", agora())
                + (r[2].isEmpty() ? "" : tag("nProt", r[2])) + "</infEvento></retEventoMDFe>");
    }

    /**
     * Confere o MDFe e devolve {cStat, xMotivo, protMDFe, tpAmb}.
     */
    private static String[] autorizar(String xml) {
        Document doc;
        try {
            doc = documento(xml);
        } catch (Exception e) {
            return new String[] {"225", "Rejeição: Falha no Schema XML do MDF-e", "", ""};
        }
        Element inf = (Element) doc.getElementsByTagNameNS(NS, "infMDFe").item(0);
        String tpAmb = valor(doc, "tpAmb");
        // Only these few elements are checked here. The authority validates the whole document
        // against the XSD schema.
        if (inf == null || valor(doc, "cUF").isEmpty() || valor(doc, "CNPJ").isEmpty() && valor(doc, "CPF").isEmpty()
                || doc.getElementsByTagNameNS(NS, "infMunDescarga").getLength() == 0
                || doc.getElementsByTagNameNS(NS, "infModal").getLength() == 0 || valor(doc, "qCarga").isEmpty()) {
            return new String[] {"225", "Rejeição: Falha no Schema XML do MDF-e", "", tpAmb};
        }
        String chave = inf.getAttribute("Id").replaceFirst("^MDFe", "");
        if (!chaveValida(chave)) {
            return new String[] {"236", "Rejeição: Chave de Acesso com dígito verificador inválido", "", tpAmb};
        }
        DecimalFormat nove = new DecimalFormat("000000000");
        DecimalFormat tres = new DecimalFormat("000");
        String montada;
        try {
            montada = valor(doc, "cUF") + chave.substring(2, 6) + chave.substring(6, 20) + valor(doc, "mod")
                    + tres.format(Long.parseLong(valor(doc, "serie"))) + nove.format(Long.parseLong(valor(doc, "nMDF")))
                    + valor(doc, "tpEmis") + valor(doc, "cMDF") + valor(doc, "cDV");
        } catch (NumberFormatException e) {
            return new String[] {"225", "Rejeição: Falha no Schema XML do MDF-e", "", tpAmb};
        }
        if (!montada.equals(chave)) {
            return new String[] {"252", "Rejeição: Chave de Acesso difere da informada na MDF-e", "", tpAmb};
        }
        if (!"58".equals(valor(doc, "mod"))) {
            return new String[] {"225", "Rejeição: Falha no Schema XML do MDF-e", "", tpAmb};
        }
        String digest = assinaturaValida(doc, inf);
        if (digest == null) {
            return new String[] {"297", "Rejeição: Assinatura difere do calculado", "", tpAmb};
        }
        if (AUTORIZADAS.containsKey(chave)) {
            String prot = AUTORIZADAS.get(chave);
            String nProt = prot.replaceAll(".*<nProt>(\\d+)</nProt>.*", "$1");
            String dh = prot.replaceAll(".*<dhRecbto>([^<]+)</dhRecbto>.*", "$1");
            return new String[] {"204", "Rejeição: Duplicidade de MDF-e [nProt:" + nProt + "][dhAut:" + dh + "]", prot, tpAmb};
        }
        String nProt = numeroProtocolo(chave.substring(0, 2));
        String prot = "<protMDFe versao=\"3.00\"><infProt Id=\"MDFe" + nProt + "\">" + tag("tpAmb", tpAmb) + tag("verAplic", VER_APLIC)
                + tag("chMDFe", chave) + tag("dhRecbto", agora()) + tag("nProt", nProt) + tag("digVal", digest)
                + tag("cStat", "100") + tag("xMotivo", "Autorizado o uso do MDF-e") + "</infProt></protMDFe>";
        AUTORIZADAS.put(chave, prot);
        SITUACAO.put(chave, "100");
        return new String[] {"100", "Autorizado o uso do MDF-e", prot, tpAmb};
    }

    /**
     * Confere o evento e devolve {cStat, xMotivo, nProt}.
     */
    private static String[] evento(String xml) {
        Document doc;
        try {
            doc = documento(xml);
        } catch (Exception e) {
            return new String[] {"215", "Rejeição: Falha no schema XML", ""};
        }
        Element inf = (Element) doc.getElementsByTagNameNS(NS, "infEvento").item(0);
        String chave = valor(doc, "chMDFe");
        String tipo = valor(doc, "tpEvento");
        if (inf == null || !chaveValida(chave)) {
            return new String[] {"236", "Rejeição: Chave de Acesso inválida", ""};
        }
        if (!inf.getAttribute("Id").equals("ID" + tipo + chave + String.format("%02d", Integer.parseInt("0" + valor(doc, "nSeqEvento"))))) {
            return new String[] {"215", "Rejeição: Falha no schema XML", ""};
        }
        if (assinaturaValida(doc, inf) == null) {
            return new String[] {"297", "Rejeição: Assinatura difere do calculado", ""};
        }
        String situacao = SITUACAO.get(chave);
        if (situacao == null) {
            return new String[] {"217", "Rejeição: MDF-e não consta na base de dados da SEFAZ", ""};
        }
        if (!"100".equals(situacao)) {
            return new String[] {"101".equals(situacao) ? "218" : "631", "101".equals(situacao) ? "Rejeição: MDF-e já está cancelado" : "Rejeição: MDF-e já está encerrado", ""};
        }
        String protocolo = AUTORIZADAS.get(chave).replaceAll(".*<nProt>(\\d+)</nProt>.*", "$1");
        if (("110111".equals(tipo) || "110112".equals(tipo)) && !protocolo.equals(valor(doc, "nProt"))) {
            return new String[] {"222", "Rejeição: Protocolo de Autorização de Uso difere do cadastrado", ""};
        }
        if ("110111".equals(tipo)) {
            if (valor(doc, "xJust").length() < 15) {
                return new String[] {"215", "Rejeição: Falha no schema XML (xJust com menos de 15 caracteres)", ""};
            }
            SITUACAO.put(chave, "101");
        } else if ("110112".equals(tipo)) {
            if (valor(doc, "cMun").isEmpty() || valor(doc, "dtEnc").isEmpty()) {
                return new String[] {"215", "Rejeição: Falha no schema XML", ""};
            }
            SITUACAO.put(chave, "132");
        } else if ("110114".equals(tipo)) {
            if (valor(doc, "CPF").length() != 11 || valor(doc, "xNome").isEmpty()) {
                return new String[] {"215", "Rejeição: Falha no schema XML", ""};
            }
        } else {
            // Only cancellation, closing and driver-inclusion events are accepted; every other
            // type is rejected with 490. The authority also registers other events, such as the
            // inclusion of a fiscal document.
            return new String[] {"490", "Rejeição: Tipo de evento inválido", ""};
        }
        return new String[] {"135", "Evento registrado e vinculado a MDF-e", numeroProtocolo(chave.substring(0, 2))};
    }

    public static boolean chaveValida(String chave) {
        if (chave == null || !chave.matches("\\d{44}")) {
            return false;
        }
        int peso = 2;
        int soma = 0;
        for (int i = 42; i >= 0; i--) {
            soma += (chave.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int dv = 11 - soma % 11;
        if (dv >= 10) {
            dv = 0;
        }
        return dv == chave.charAt(43) - '0';
    }

    /**
     * Valida a assinatura que referencia o elemento assinado; devolve o DigestValue ou null.
     */
    private static String assinaturaValida(Document doc, Element assinado) {
        try {
            assinado.setIdAttribute("Id", true);
            NodeList assinaturas = doc.getElementsByTagNameNS(DSIG, "Signature");
            if (assinaturas.getLength() == 0) {
                return null;
            }
            Element signature = (Element) assinaturas.item(0);
            XMLSignatureFactory fabrica = XMLSignatureFactory.getInstance("DOM");
            // The public key is taken from whatever certificate the signature carries. The
            // certificate's issuer, validity and holder are not checked here, whereas the
            // authority rejects signatures whose certificate fails those checks.
            DOMValidateContext contexto = new DOMValidateContext(new KeySelector() {
                @Override
                public KeySelectorResult select(KeyInfo keyInfo, KeySelector.Purpose purpose, AlgorithmMethod method,
                        XMLCryptoContext context) throws KeySelectorException {
                    for (Object conteudo : keyInfo.getContent()) {
                        if (conteudo instanceof X509Data) {
                            for (Object item : ((X509Data) conteudo).getContent()) {
                                if (item instanceof X509Certificate) {
                                    PublicKey chave = ((X509Certificate) item).getPublicKey();
                                    return () -> chave;
                                }
                            }
                        }
                    }
                    throw new KeySelectorException("Certificado ausente na assinatura");
                }
            }, signature);
            contexto.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
            if (!fabrica.unmarshalXMLSignature(contexto).validate(contexto)) {
                return null;
            }
            return valor(doc, "DigestValue");
        } catch (Exception e) {
            return null;
        }
    }

    private static String ret(String raiz, String inicio, String cStat, String xMotivo, String prot) {
        return "<" + raiz + " versao=\"3.00\" xmlns=\"" + NS + "\">" + inicio + tag("cUF", "43") + tag("verAplic", VER_APLIC)
                + tag("cStat", cStat) + tag("xMotivo", xMotivo) + prot + "</" + raiz + ">";
    }

    private static String numeroProtocolo(String uf) {
        return "9" + uf + new SimpleDateFormat("yy").format(new Date()) + new DecimalFormat("0000000000").format(SEQUENCIA.incrementAndGet());
    }

    private static String agora() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date());
    }

    private static String tag(String nome, String valor) {
        return "<" + nome + ">" + (valor == null ? "" : valor.replace("&", "&amp;").replace("<", "&lt;")) + "</" + nome + ">";
    }

    private static Document documento(String xml) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        return fabrica.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    private static String valor(Document doc, String nome) {
        NodeList lista = doc.getElementsByTagNameNS("*", nome);
        return lista.getLength() == 0 ? "" : lista.item(0).getTextContent().trim();
    }

    private static OMElement om(String xml) throws Exception {
        return AXIOMUtil.stringToOM(xml);
    }
}
