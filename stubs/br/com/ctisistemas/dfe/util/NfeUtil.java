// Stand-in for the vendor library class br.com.ctisistemas.dfe.util.NfeUtil: reads and writes the NF-e
// documents (nfeProc, enviNFe, procEventoNFe) as the schema classes of this stand-in.
package br.com.ctisistemas.dfe.util;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.SignatureType;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TEnviNFe;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNFe;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNfeProc;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TProtNFe;
import br.com.ctisistemas.dfe.nfe4.schema.procCCeNFe.TProcEvento;

public class NfeUtil {

    private static final String NS = "http://www.portalfiscal.inf.br/nfe";

    public static Object xmlEmObjeto(String xml, Class<?> classe) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        Document doc = fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
        if (TNfeProc.class.isAssignableFrom(classe)) {
            Element nfe = primeiro(doc.getDocumentElement(), "NFe");
            if (nfe == null) {
                throw new Exception("XML sem o elemento NFe.");
            }
            TNfeProc proc = (TNfeProc) classe.getDeclaredConstructor().newInstance();
            proc.setNFe(lerNFe(nfe));
            Element inf = primeiro(doc.getDocumentElement(), "infProt");
            if (inf != null) {
                TProtNFe prot = new TProtNFe();
                TProtNFe.InfProt infProt = new TProtNFe.InfProt();
                infProt.setTpAmb(texto(inf, "tpAmb"));
                infProt.setVerAplic(texto(inf, "verAplic"));
                infProt.setChNFe(texto(inf, "chNFe"));
                infProt.setDhRecbto(texto(inf, "dhRecbto"));
                infProt.setNProt(texto(inf, "nProt"));
                String digVal = texto(inf, "digVal");
                infProt.setDigVal(digVal == null ? null : Base64.getDecoder().decode(digVal));
                infProt.setCStat(texto(inf, "cStat"));
                infProt.setXMotivo(texto(inf, "xMotivo"));
                prot.setInfProt(infProt);
                proc.setProtNFe(prot);
            }
            return proc;
        }
        if (classe == TProcEvento.class) {
            Element raiz = doc.getDocumentElement();
            Element evento = primeiro(raiz, "infEvento");
            Element ret = primeiro(primeiro(raiz, "retEvento") != null ? primeiro(raiz, "retEvento") : raiz, "infEvento");
            if (evento == null) {
                throw new Exception("XML sem o elemento infEvento.");
            }
            TProcEvento proc = new TProcEvento();
            proc.setXml(xml);
            proc.setCOrgao(texto(evento, "cOrgao"));
            proc.setTpAmb(texto(evento, "tpAmb"));
            proc.setCnpjCpf(texto(evento, "CNPJ") != null ? texto(evento, "CNPJ") : texto(evento, "CPF"));
            proc.setChNFe(texto(evento, "chNFe"));
            proc.setDhEvento(texto(evento, "dhEvento"));
            proc.setNSeqEvento(texto(evento, "nSeqEvento"));
            proc.setXCorrecao(texto(evento, "xCorrecao"));
            proc.setXCondUso(texto(evento, "xCondUso"));
            if (ret != null && ret != evento) {
                proc.setCStat(texto(ret, "cStat"));
                proc.setXMotivo(texto(ret, "xMotivo"));
                proc.setNProt(texto(ret, "nProt"));
                proc.setDhRegEvento(texto(ret, "dhRegEvento"));
            }
            return proc;
        }
        throw new Exception("Conversão de XML não suportada para " + classe.getName());
    }

    public static String objetoEmXml(Object objeto) throws Exception {
        if (objeto instanceof TNfeProc) {
            TNfeProc proc = (TNfeProc) objeto;
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nfeProc versao=\"4.00\" xmlns=\"" + NS + "\">"
                    + xmlNFe(proc.getNFe()) + xmlProt(proc.getProtNFe()) + "</nfeProc>";
        }
        if (objeto instanceof TEnviNFe) {
            TEnviNFe envi = (TEnviNFe) objeto;
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><enviNFe versao=\"4.00\" xmlns=\"" + NS + "\">");
            xml.append("<idLote>").append(envi.getIdLote()).append("</idLote><indSinc>").append(envi.getIndSinc()).append("</indSinc>");
            for (TNFe nfe : envi.getNFe()) {
                xml.append(xmlNFe(nfe));
            }
            return xml.append("</enviNFe>").toString();
        }
        if (objeto instanceof TProcEvento) {
            return ((TProcEvento) objeto).getXml();
        }
        throw new Exception("Conversão para XML não suportada para " + objeto.getClass().getName());
    }

    public static String criaNfeProc(TEnviNFe enviNFe, TProtNFe protNFe) throws Exception {
        TNfeProc proc = new TNfeProc();
        proc.setNFe(enviNFe.getNFe().get(0));
        proc.setProtNFe(protNFe);
        return objetoEmXml(proc);
    }

    /** The NFe element as signed, with the NFC-e supplementary data put before the signature. */
    private static String xmlNFe(TNFe nfe) {
        String xml = nfe.getXml().replaceFirst("^<\\?xml[^>]*\\?>", "");
        if (nfe.getInfNFeSupl() != null && !xml.contains("<infNFeSupl>")) {
            String supl = "<infNFeSupl><qrCode>" + nfe.getInfNFeSupl().getQrCode() + "</qrCode><urlChave>"
                    + nfe.getInfNFeSupl().getUrlChave() + "</urlChave></infNFeSupl>";
            int i = xml.indexOf("<Signature");
            xml = i >= 0 ? xml.substring(0, i) + supl + xml.substring(i) : xml.replace("</NFe>", supl + "</NFe>");
        }
        return xml;
    }

    private static String xmlProt(TProtNFe prot) {
        if (prot == null || prot.getInfProt() == null) {
            return "";
        }
        TProtNFe.InfProt i = prot.getInfProt();
        return "<protNFe versao=\"4.00\"><infProt>" + tag("tpAmb", i.getTpAmb()) + tag("verAplic", i.getVerAplic())
                + tag("chNFe", i.getChNFe()) + tag("dhRecbto", i.getDhRecbto()) + tag("nProt", i.getNProt())
                + tag("digVal", i.getDigVal() == null ? null : Base64.getEncoder().encodeToString(i.getDigVal()))
                + tag("cStat", i.getCStat()) + tag("xMotivo", i.getXMotivo()) + "</infProt></protNFe>";
    }

    private static String tag(String nome, String valor) {
        if (valor == null) {
            return "";
        }
        return "<" + nome + ">" + valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + nome + ">";
    }

    private static TNFe lerNFe(Element nfe) throws Exception {
        TNFe tnfe = new TNFe();
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter saida = new StringWriter();
        t.transform(new DOMSource(nfe), new StreamResult(saida));
        tnfe.setXml(saida.toString());
        String digest = texto(nfe, "DigestValue");
        if (digest != null) {
            SignatureType assinatura = new SignatureType();
            assinatura.getSignedInfo().getReference().setDigestValue(Base64.getDecoder().decode(digest.trim()));
            tnfe.setSignature(assinatura);
        }
        Element supl = primeiro(nfe, "infNFeSupl");
        if (supl != null) {
            TNFe.InfNFeSupl infNFeSupl = new TNFe.InfNFeSupl();
            infNFeSupl.setQrCode(texto(supl, "qrCode"));
            infNFeSupl.setUrlChave(texto(supl, "urlChave"));
            tnfe.setInfNFeSupl(infNFeSupl);
        }
        return tnfe;
    }

    private static Element primeiro(Element pai, String nome) {
        NodeList lista = pai.getElementsByTagNameNS("*", nome);
        return lista.getLength() > 0 ? (Element) lista.item(0) : null;
    }

    private static String texto(Element pai, String nome) {
        Element e = primeiro(pai, nome);
        return e == null ? null : e.getTextContent();
    }
}
