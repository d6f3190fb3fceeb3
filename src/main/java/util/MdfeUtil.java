/*
 * Turns MDF-e JAXB objects into XML strings and back, and assembles and tidies the proc documents
 * around them. objetoEmXml and criaMdfeProc both go through fragmento, which marshals without a
 * declaration and moves the default namespace after the root's attributes. No state is shared
 * between calls.
 */
package util;

import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

/**
 * Conversao dos objetos JAXB do MDF-e (namespace http://www.portalfiscal.inf.br/mdfe) em XML e de
 * volta.
 */
public class MdfeUtil {

    private static final String NAMESPACE_MDFE = "http://www.portalfiscal.inf.br/mdfe";

    private static final String CABECALHO_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    /**
     * XML do objeto com a declaracao UTF-8 e o elemento raiz do seu @XmlRootElement, no formato que
     * MdfeEnvia.montaMdfeProc espera: os atributos antes do xmlns, por exemplo
     * <enviMDFe versao="3.00" xmlns="http://www.portalfiscal.inf.br/mdfe">.
     */
    public static String objetoEmXml(Object objeto) throws Exception {
        // The class must carry @XmlRootElement with an explicit name; without the annotation
        // getAnnotation returns null and this call throws.
        String nome = objeto.getClass().getAnnotation(XmlRootElement.class).name();
        return CABECALHO_XML + fragmento(objeto, nome);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String fragmento(Object objeto, String nome) throws Exception {
        Marshaller marshaller = JAXBContext.newInstance(objeto.getClass()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
        // Fragment mode leaves out the XML declaration, so callers add it once and criaMdfeProc
        // can join pieces.
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        StringWriter texto = new StringWriter();
        // The JAXBElement wrapper sets the root name and namespace, so types without
        // @XmlRootElement marshal too.
        marshaller.marshal(new JAXBElement(new QName(NAMESPACE_MDFE, nome), objeto.getClass(), objeto), texto);
        String xml = texto.toString();
        // Move a declaracao do namespace para depois dos atributos do elemento raiz
        String declaracao = " xmlns=\"" + NAMESPACE_MDFE + "\"";
        int fimTag = xml.indexOf('>');
        String tag = xml.substring(0, fimTag);
        // Example: for <MDFe xmlns="…" versao="3.00"> the tag becomes <MDFe versao="3.00"
        // xmlns="…" and the rest, from '>', is appended. Only the opening tag is touched, and a
        // root without this exact declaration is returned unchanged.
        if (tag.contains(declaracao)) {
            // For an empty element the tag ends in "/": <x xmlns="…" a="1"/ becomes <x a="1"
            // xmlns="…"/, keeping the slash last.
            boolean vazio = tag.endsWith("/");
            tag = tag.replace(declaracao, "");
            if (vazio) {
                tag = tag.substring(0, tag.length() - 1) + declaracao + "/";
            } else {
                tag = tag + declaracao;
            }
            xml = tag + xml.substring(fimTag);
        }
        return xml;
    }

    /**
     * Le o XML pelo tipo declarado, de modo que tambem servem as classes que nao sao elemento raiz.
     */
    public static <T> T xmlEmObjeto(String xml, Class<T> classe) throws Exception {
        JAXBElement<T> elemento = JAXBContext.newInstance(classe).createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), classe);
        return elemento.getValue();
    }

    /**
     * mdfeProc: o MDFe assinado seguido do protocolo de autorizacao.
     */
    public static String criaMdfeProc(br.inf.portalfiscal.mdfe3.enviMDFe.TMDFe mdfe,
            br.inf.portalfiscal.mdfe3.enviMDFe.TProtMDFe protMdfe) throws Exception {
        // The inner MDFe and protMDFe each keep their own xmlns for the same namespace, placed
        // after their attributes.
        return CABECALHO_XML
                + "<mdfeProc versao=\"3.00\" xmlns=\"" + NAMESPACE_MDFE + "\">"
                + fragmento(mdfe, "MDFe")
                + fragmento(protMdfe, "protMDFe")
                + "</mdfeProc>";
    }

    /**
     * Limpa o XML do procEventoMDFe antes de assinar de novo: tira a assinatura do evento, que
     * assinaXML refaz, e as declaracoes de namespace repetidas nos elementos internos.
     */
    public static String replacesMdfe(String xml) {
        // (?s) lets .*? cross line breaks, and the lookahead limits removal to the Signature that
        // directly closes eventoMDFe.
        xml = xml.replaceAll("(?s)<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">.*?</Signature>(?=</eventoMDFe>)", "");
        // For example <eventoMDFe xmlns="…" versao="3.00"> becomes <eventoMDFe versao="3.00">;
        // this also strips the root, which the next step restores.
        xml = xml.replaceAll("<(\\w+) xmlns=\"" + NAMESPACE_MDFE + "\"( |>)", "<$1$2");
        int inicio = xml.indexOf("<procEventoMDFe");
        // Only the first procEventoMDFe opening tag is checked, and the declaration is put back
        // just before its '>'.
        if (inicio >= 0 && !xml.substring(inicio, xml.indexOf('>', inicio)).contains("xmlns=")) {
            int fim = xml.indexOf('>', inicio);
            xml = xml.substring(0, fim) + " xmlns=\"" + NAMESPACE_MDFE + "\"" + xml.substring(fim);
        }
        return xml;
    }

    public static String lerXml(String caminho) throws Exception {
        return new String(Files.readAllBytes(Paths.get(caminho)), StandardCharsets.UTF_8);
    }
}
