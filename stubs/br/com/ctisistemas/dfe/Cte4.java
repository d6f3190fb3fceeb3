/*
 * Stand-in for the vendor class br.com.ctisistemas.dfe.Cte4 (CT-e 4.00 web services). The tax
 * authority cannot be reached from here, so these calls sign the real XML with the loaded A1
 * certificate and answer as the authority would for what can be checked locally: schema-level
 * content, the access key against the document's fields and its check digit, and the signature.
 * Authorised keys are remembered while the program runs (for the status query, duplicates and
 * events). No network connection is opened.
 */
package br.com.ctisistemas.dfe;

import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import br.com.ctisistemas.core.util.Biblioteca;
import br.com.ctisistemas.core.util.CertificadoUtil;
import br.com.ctisistemas.dfe.cte4.GerarXmlEnvio;
import br.com.ctisistemas.dfe.cte4.GerarXmlEnvio.No;
import br.com.ctisistemas.dfe.cte4.modelo.CteCceCorrecao;
import br.com.ctisistemas.dfe.cte4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.cte4.schema.cte.TCTe;
import br.com.ctisistemas.dfe.util.Cte4Util;
import br.com.ctisistemas.dfe.util.CteConfig;

public class Cte4 {

    private static final String VER_APLIC = "SVRS-CTe-4.00";
    private static final String COND_USO = "A Carta de Correção é disciplinada pelo Art. 58-B do CONVÊNIO/SINIEF 06/89: "
            + "Fica permitida a utilização de carta de correção, para regularização de erro ocorrido na emissão de documentos "
            + "fiscais relativos à prestação de serviço de transporte, desde que o erro não esteja relacionado com: I - as variáveis "
            + "que determinam o valor do imposto tais como: base de cálculo, alíquota, diferença de preço, quantidade, valor da "
            + "prestação;II - a correção de dados cadastrais que implique mudança do emitente, tomador, remetente ou do "
            + "destinatário;III - a data de emissão ou de saída.";

    /** chave (44) -> protocolo de autorização */
    private static final Map<String, String> autorizadas = new ConcurrentHashMap<>();
    /** chave (44) -> procCTe */
    private static final Map<String, String> processadas = new ConcurrentHashMap<>();
    private static final Map<String, String> canceladas = new ConcurrentHashMap<>();
    private static final AtomicLong sequencia = new AtomicLong(System.currentTimeMillis() % 1000000000L);

    private static String agora() {
        return GerarXmlEnvio.dataHora(new Date());
    }

    private static String novoProtocolo(CteConfig config) {
        String uf = config.getCodigoUf() == null ? "00" : String.format("%02d", config.getCodigoUf());
        return "3" + uf + new SimpleDateFormat("yy").format(new Date()) + String.format("%010d", sequencia.incrementAndGet() % 10000000000L);
    }

    private static void exigirCertificado(CteConfig config) throws Exception {
        CertificadoUtil c = config.getCertificadoUtil();
        if (c == null || c.getCarregado() != Boolean.TRUE) {
            throw new Exception("Certificado digital não carregado.");
        }
    }

    private static boolean chaveValida(String chave) {
        return chave != null && chave.matches("[0-9]{44}")
                && Biblioteca.modulo11(chave.substring(0, 43)) == chave.charAt(43) - '0';
    }

    public static RespostaSefaz statusServico(CteConfig config, RespostaSefaz resp) throws Exception {
        exigirCertificado(config);
        // This stub always answers 107 without querying anything; the only check is that the
        // certificate is loaded.
        resp.setcStat("107");
        resp.setxMotivo1("Serviço em Operação");
        resp.setDhRecbto(agora());
        resp.setStatusServico(true);
        return resp;
    }

    /**
     * Signs and sends the CT-e of resp.getCteCabecalho() (synchronous reception).
     */
    public static RespostaSefaz recepcao(CteConfig config, RespostaSefaz resp) throws Exception {
        exigirCertificado(config);
        TCTe tCTe = new GerarXmlEnvio().gerarXmlCte(config, resp.getCteCabecalho());
        String chave = tCTe.getChave();
        String assinado = Biblioteca.assinaXML(tCTe.getXml(), config.getCertificadoUtil(), "#CTe" + chave, "CTe", "infCte", "Id");
        resp.setEnviada(true);
        autorizar(config, resp, chave, assinado);
        return resp;
    }

    private static void autorizar(CteConfig config, RespostaSefaz resp, String chave, String assinado) throws Exception {
        resp.setDhRecbto(agora());
        if (autorizadas.containsKey(chave)) {
            resp.setDuplicidade(true);
            resp.setcStat("204");
            resp.setnProt(autorizadas.get(chave));
            resp.setxMotivo1("Rejeição: Duplicidade de CT-e [nProt:" + autorizadas.get(chave) + "]");
            resp.getMap().put("nProt", autorizadas.get(chave));
            resp.getMap().put("xmlProcCte", processadas.get(chave));
            resp.getMap().put("xMotivo", "Autorizado o uso do CT-e");
            return;
        }
        Document doc = Cte4Util.lerDocumento(assinado);
        String erro = validar(doc, chave, config);
        if (erro != null) {
            String[] partes = erro.split("\\|", 2);
            resp.setcStat(partes[0]);
            resp.setxMotivo1("Rejeição: " + partes[1]);
            resp.getMap().put("xMotivo", resp.getxMotivo1());
            return;
        }
        String nProt = novoProtocolo(config);
        String digVal = texto(doc.getDocumentElement(), "DigestValue");
        No prot = new No("protCTe").atributo("versao", "4.00");
        prot.add(new No("infProt").atributo("Id", "CTe" + nProt).add("tpAmb", texto(doc.getDocumentElement(), "tpAmb")).add("verAplic", VER_APLIC)
                .add("chCTe", chave).add("dhRecbto", resp.getDhRecbto()).add("nProt", nProt).add("digVal", digVal)
                .add("cStat", "100").add("xMotivo", "Autorizado o uso do CT-e"));
        String semDeclaracao = assinado.replaceFirst("^<\\?xml[^>]*\\?>", "");
        String proc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><cteProc xmlns=\"" + GerarXmlEnvio.NAMESPACE + "\" versao=\"4.00\">"
                + semDeclaracao + prot + "</cteProc>";
        autorizadas.put(chave, nProt);
        processadas.put(chave, proc);
        resp.setAutorizada(true);
        resp.setcStat("100");
        resp.setnProt(nProt);
        resp.setxMotivo1("Autorizado o uso do CT-e");
        resp.getMap().put("nProt", nProt);
        resp.getMap().put("xmlProcCte", proc);
        resp.getMap().put("xMotivo", "Autorizado o uso do CT-e");
    }

    private static String texto(Element raiz, String tag) {
        NodeList l = raiz.getElementsByTagNameNS("*", tag);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent();
    }

    private static Element filho(Element pai, String tag) {
        if (pai == null) {
            return null;
        }
        for (Node n = pai.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String valor(Element pai, String tag) {
        Element e = filho(pai, tag);
        return e == null ? "" : e.getTextContent();
    }

    /**
     * Returns "cStat|reason" for the first rule the document breaks, or null.
     */
    private static String validar(Document doc, String chave, CteConfig config) throws Exception {
        Element cte = doc.getDocumentElement();
        Element inf = filho(cte, "infCte");
        Element ide = filho(inf, "ide");
        Element emit = filho(inf, "emit");
        if (ide == null || emit == null) {
            return "225|Falha no Schema XML do CT-e (grupo ide/emit ausente)";
        }
        // Only these ide fields and the groups checked below are validated, whereas the authority
        // validates the whole XML against the CT-e schema, so XML it would refuse can still be
        // authorised here.
        String[][] obrigatorios = {{"cUF", "[0-9]{2}"}, {"cCT", "[0-9]{8}"}, {"CFOP", "[1-7][0-9]{3}"}, {"natOp", ".{1,60}"},
            {"mod", "57"}, {"serie", "[0-9]{1,3}"}, {"nCT", "[1-9][0-9]{0,8}"}, {"dhEmi", ".{25}"}, {"tpEmis", "[1-8]"}, {"cDV", "[0-9]"},
            {"tpAmb", "[12]"}, {"tpCTe", "[0-3]"}, {"modal", "0[1-6]"}, {"tpServ", "[0-4]"}, {"cMunIni", "[0-9]{7}"}, {"UFIni", "[A-Z]{2}"},
            {"cMunFim", "[0-9]{7}"}, {"UFFim", "[A-Z]{2}"}, {"cMunEnv", "[0-9]{7}"}, {"indIEToma", "[129]"}};
        for (String[] o : obrigatorios) {
            String v = valor(ide, o[0]);
            if (!v.matches(o[1])) {
                return "225|Falha no Schema XML do CT-e (ide/" + o[0] + (v.isEmpty() ? " não informado" : " inválido: " + v) + ")";
            }
        }
        if (valor(emit, "CNPJ").isEmpty() || valor(emit, "xNome").isEmpty() || filho(emit, "enderEmit") == null) {
            return "225|Falha no Schema XML do CT-e (dados do emitente incompletos)";
        }
        if (filho(ide, "toma3") == null && filho(ide, "toma4") == null || valor(filho(ide, "toma3"), "toma").isEmpty() && filho(ide, "toma4") == null) {
            return "225|Falha no Schema XML do CT-e (tomador do serviço não informado)";
        }
        Element vPrest = filho(inf, "vPrest");
        if (vPrest == null || valor(vPrest, "vTPrest").isEmpty()) {
            return "225|Falha no Schema XML do CT-e (valor da prestação não informado)";
        }
        Element norm = filho(inf, "infCTeNorm");
        if ("0".equals(valor(ide, "tpCTe"))) {
            if (norm == null || filho(norm, "infCarga") == null || valor(filho(norm, "infCarga"), "vCarga").isEmpty()
                    || valor(filho(norm, "infCarga"), "proPred").isEmpty()) {
                return "225|Falha no Schema XML do CT-e (informações da carga incompletas)";
            }
            Element rodo = filho(filho(norm, "infModal"), "rodo");
            if ("01".equals(valor(ide, "modal")) && (rodo == null || !valor(rodo, "RNTRC").matches("[0-9]{8}|ISENTO"))) {
                return "225|Falha no Schema XML do CT-e (RNTRC do modal rodoviário inválido)";
            }
            Element docs = filho(norm, "infDoc");
            if ("0".equals(valor(ide, "tpServ")) && (docs == null || docs.getFirstChild() == null)) {
                return "225|Falha no Schema XML do CT-e (documentos transportados não informados)";
            }
            if (docs != null) {
                NodeList chaves = docs.getElementsByTagNameNS("*", "chave");
                for (int i = 0; i < chaves.getLength(); i++) {
                    String ch = chaves.item(i).getTextContent();
                    if (!chaveValida(ch) || !ch.substring(20, 22).matches("55|65")) {
                        return "236|Chave de acesso de NF-e inválida [" + ch + "]";
                    }
                }
            }
        }
        if (!chaveValida(chave)) {
            return "236|Chave de Acesso com dígito verificador inválido";
        }
        String dhEmi = valor(ide, "dhEmi");
        String cnpj = valor(emit, "CNPJ");
        String montada = valor(ide, "cUF") + dhEmi.substring(2, 4) + dhEmi.substring(5, 7) + String.format("%14s", cnpj).replace(' ', '0')
                + valor(ide, "mod") + String.format("%03d", Integer.parseInt(valor(ide, "serie")))
                + String.format("%09d", Integer.parseInt(valor(ide, "nCT"))) + valor(ide, "tpEmis") + valor(ide, "cCT");
        if (!montada.equals(chave.substring(0, 43)) || !valor(ide, "cDV").equals(chave.substring(43))) {
            return "502|Erro na Chave de Acesso - Campo Id não corresponde à concatenação dos campos correspondentes";
        }
        if (config.getCodigoUf() != null && Integer.parseInt(valor(ide, "cUF")) != config.getCodigoUf()) {
            return "226|Código da UF do Emitente diverge da UF autorizadora";
        }
        if (config.getAmbiente() != null && !valor(ide, "tpAmb").equals(String.valueOf(config.getAmbiente()))) {
            return "252|Ambiente informado diverge do Ambiente de recebimento";
        }
        if (!assinaturaValida(doc)) {
            return "297|Assinatura difere do calculado";
        }
        return null;
    }

    private static boolean assinaturaValida(Document doc) {
        try {
            NodeList assinaturas = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
            if (assinaturas.getLength() == 0) {
                return false;
            }
            NodeList infs = doc.getElementsByTagNameNS("*", "infCte");
            ((Element) infs.item(0)).setIdAttribute("Id", true);
            String certificado = texto((Element) assinaturas.item(0), "X509Certificate").replaceAll("\\s", "");
            PublicKey chave = java.security.cert.CertificateFactory.getInstance("X.509")
                    .generateCertificate(new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(certificado))).getPublicKey();
            DOMValidateContext contexto = new DOMValidateContext(chave, assinaturas.item(0));
            contexto.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
            return XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(contexto).validate(contexto);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Queries the key; with tCTe set and the key authorised, the procCTe is rebuilt from it.
     */
    public static RespostaSefaz consultaSituacao(CteConfig config, RespostaSefaz resp) throws Exception {
        exigirCertificado(config);
        String chave = resp.getChCte();
        resp.setDhRecbto(agora());
        if (!chaveValida(chave)) {
            resp.setcStat("236");
            resp.setxMotivo1("Rejeição: Chave de Acesso inválida");
        } else if (canceladas.containsKey(chave)) {
            resp.setcStat("101");
            resp.setxMotivo1("Cancelamento de CT-e homologado");
            resp.setnProt(autorizadas.get(chave));
        } else if (autorizadas.containsKey(chave)) {
            resp.setcStat("100");
            resp.setxMotivo1("Autorizado o uso do CT-e");
            resp.setnProt(autorizadas.get(chave));
            if (resp.gettCTe() != null) {
                resp.setAutorizada(true);
                resp.getMap().put("nProt", autorizadas.get(chave));
                resp.getMap().put("xmlProcCte", processadas.get(chave));
                resp.getMap().put("xMotivo", "Autorizado o uso do CT-e");
            }
        } else {
            // A key authorised in an earlier run of the program also ends here with 217, since the
            // maps live only in memory, whereas the authority would still find it.
            resp.setcStat("217");
            resp.setxMotivo1("Rejeição: CT-e não consta na base de dados da SEFAZ");
        }
        return resp;
    }

    private static No evento(CteConfig config, String chave, String tpEvento, int nSeq, No detalhe) {
        String id = "ID" + tpEvento + chave + String.format("%03d", nSeq);
        No inf = new No("infEvento").atributo("Id", id).add("cOrgao", chave.substring(0, 2)).add("tpAmb", config.getAmbiente())
                .add("CNPJ", chave.substring(6, 20)).add("chCTe", chave).add("dhEvento", agora()).add("tpEvento", tpEvento)
                .add("nSeqEvento", nSeq).add(new No("detEvento").atributo("versaoEvento", "4.00").add(detalhe));
        return new No("eventoCTe").atributo("xmlns", GerarXmlEnvio.NAMESPACE).atributo("versao", "4.00").add(inf);
    }

    private static void registrarEvento(CteConfig config, RespostaSefaz resp, String chave, String tpEvento, String xEvento, int nSeq,
            No evento) throws Exception {
        String id = "ID" + tpEvento + chave + String.format("%03d", nSeq);
        String assinado = Biblioteca.assinaXML(evento.toString(), config.getCertificadoUtil(), "#" + id, "eventoCTe", "infEvento", "Id");
        if (!assinaturaEventoValida(assinado)) {
            resp.setcStat("297");
            resp.setxMotivo1("Rejeição: Assinatura difere do calculado");
            return;
        }
        String nProt = novoProtocolo(config);
        resp.setDhRecbto(agora());
        No ret = new No("retEventoCTe").atributo("versao", "4.00").add(new No("infEvento").add("tpAmb", config.getAmbiente())
                .add("verAplic", VER_APLIC).add("cOrgao", chave.substring(0, 2)).add("cStat", "135")
                .add("xMotivo", "Evento registrado e vinculado a CT-e").add("chCTe", chave).add("tpEvento", tpEvento)
                .add("xEvento", xEvento).add("nSeqEvento", nSeq).add("dhRegEvento", resp.getDhRecbto()).add("nProt", nProt));
        resp.setXml("<?xml version=\"1.0\" encoding=\"UTF-8\"?><procEventoCTe xmlns=\"" + GerarXmlEnvio.NAMESPACE + "\" versao=\"4.00\">"
                + assinado.replaceFirst("^<\\?xml[^>]*\\?>", "") + ret + "</procEventoCTe>");
        resp.setcStat("135");
        resp.setnProt(nProt);
        resp.setxMotivo1("Evento registrado e vinculado a CT-e");
    }

    private static boolean assinaturaEventoValida(String xml) {
        try {
            Document doc = Cte4Util.lerDocumento(xml);
            ((Element) doc.getElementsByTagNameNS("*", "infEvento").item(0)).setIdAttribute("Id", true);
            NodeList assinaturas = doc.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
            String certificado = texto((Element) assinaturas.item(0), "X509Certificate").replaceAll("\\s", "");
            PublicKey chave = java.security.cert.CertificateFactory.getInstance("X.509")
                    .generateCertificate(new java.io.ByteArrayInputStream(java.util.Base64.getDecoder().decode(certificado))).getPublicKey();
            DOMValidateContext contexto = new DOMValidateContext(chave, assinaturas.item(0));
            contexto.setProperty("org.jcp.xml.dsig.secureValidation", Boolean.FALSE);
            return XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(contexto).validate(contexto);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A key this run has not authorised is taken as authorised elsewhere (the stand-in keeps no
     * record between runs); a known one must match its protocol and not be cancelled already.
     */
    private static String conferirChave(String chave, String nProt) {
        if (!chaveValida(chave)) {
            return "236|Chave de Acesso inválida";
        }
        if (canceladas.containsKey(chave)) {
            return "218|CT-e já está cancelado na base de dados da SEFAZ [nProt:" + canceladas.get(chave) + "]";
        }
        if (nProt != null && autorizadas.containsKey(chave) && !autorizadas.get(chave).equals(nProt)) {
            return "222|Protocolo de Autorização de Uso difere do cadastrado";
        }
        return null;
    }

    public static RespostaSefaz cancelamento(CteConfig config, RespostaSefaz resp) throws Exception {
        exigirCertificado(config);
        String chave = resp.getChCte();
        String erro = conferirChave(chave, resp.getnProt());
        String just = resp.getJustificativa() == null ? "" : resp.getJustificativa().trim();
        if (erro == null && !resp.getnProt().matches("[0-9]{15}")) {
            erro = "225|Falha no Schema XML (nProt inválido)";
        }
        if (erro == null && (just.length() < 15 || just.length() > 255)) {
            erro = "225|Falha no Schema XML (xJust deve ter de 15 a 255 caracteres)";
        }
        if (erro != null) {
            String[] partes = erro.split("\\|", 2);
            resp.setcStat(partes[0]);
            resp.setxMotivo1("Rejeição: " + partes[1]);
            return resp;
        }
        No det = new No("evCancCTe").add("descEvento", "Cancelamento").add("nProt", resp.getnProt()).add("xJust", just);
        registrarEvento(config, resp, chave, "110111", "Cancelamento", 1, evento(config, chave, "110111", 1, det));
        if ("135".equals(resp.getcStat())) {
            canceladas.put(chave, resp.getnProt());
            resp.setCancelada(true);
        }
        return resp;
    }

    public static RespostaSefaz cartaCorrecao(CteConfig config, RespostaSefaz resp, List<CteCceCorrecao> correcoes) throws Exception {
        exigirCertificado(config);
        String chave = resp.getChCte();
        String erro = conferirChave(chave, null);
        if (erro == null && (correcoes == null || correcoes.isEmpty())) {
            erro = "225|Falha no Schema XML (informe ao menos uma correção)";
        }
        int nSeq = config.getNumeroSequencial();
        if (erro == null && (nSeq < 1 || nSeq > 20)) {
            erro = "225|Falha no Schema XML (nSeqEvento deve estar entre 1 e 20)";
        }
        No det = new No("evCCeCTe").add("descEvento", "Carta de Correcao");
        if (erro == null) {
            for (CteCceCorrecao c : correcoes) {
                if (vazio(c.getGrupoAlterado()) || vazio(c.getCampoAlterado()) || vazio(c.getValorAlterado())) {
                    erro = "225|Falha no Schema XML (grupo, campo e valor da correção são obrigatórios)";
                    break;
                }
                det.add(new No("infCorrecao").add("grupoAlterado", c.getGrupoAlterado()).add("campoAlterado", c.getCampoAlterado())
                        .add("valorAlterado", c.getValorAlterado()).add("nroItemAlterado", c.getItemAlterado()));
            }
        }
        if (erro != null) {
            String[] partes = erro.split("\\|", 2);
            resp.setcStat(partes[0]);
            resp.setxMotivo1("Rejeição: " + partes[1]);
            return resp;
        }
        det.add("xCondUso", COND_USO);
        registrarEvento(config, resp, chave, "110110", "Carta de Correcao", nSeq, evento(config, chave, "110110", nSeq, det));
        resp.setCorrigida("135".equals(resp.getcStat()));
        return resp;
    }

    private static boolean vazio(String s) {
        return s == null || s.trim().isEmpty();
    }
}
