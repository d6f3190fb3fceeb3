/*
 * Moves MDF-e JAXB objects in and out of DOM elements and prints an element as text; each call
 * builds its own JAXBContext and document, so nothing is shared.
 */
package util;

import java.io.StringWriter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Converte objetos JAXB do MDF-e em elementos DOM (conteúdo "any" dos esquemas) e de volta.
 */
public class ObjetoUtil {

    private static final String NAMESPACE_MDFE = "http://www.portalfiscal.inf.br/mdfe";

    /**
     * Serializa o objeto como elemento de nome dado no namespace do MDF-e.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Element objectToElement(Object objeto, Class classe, String nome) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        // Namespace awareness keeps the element's namespace URI, which the MDF-e QName depends on.
        fabrica.setNamespaceAware(true);
        Document documento = fabrica.newDocumentBuilder().newDocument();
        JAXBContext context = JAXBContext.newInstance(classe);
        // Marshalling into an empty document makes the named element its document element, which
        // is returned; the JAXBElement wrapper lets classes without @XmlRootElement be used.
        context.createMarshaller().marshal(new JAXBElement(new QName(NAMESPACE_MDFE, nome), classe, objeto), new DOMResult(documento));
        return documento.getDocumentElement();
    }

    public static <T> T elementToObject(Element elemento, Class<T> classe) throws Exception {
        JAXBContext context = JAXBContext.newInstance(classe);
        // Binding by the declared type means the element's own name is not checked.
        return context.createUnmarshaller().unmarshal(elemento, classe).getValue();
    }

    /**
     * XML do elemento, sem a declaração.
     */
    public static String elementToString(Element elemento) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // Only the declaration is dropped; no indentation is requested, so spacing stays as it is
        // in the DOM.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter texto = new StringWriter();
        transformer.transform(new DOMSource(elemento), new StreamResult(texto));
        return texto.toString();
    }
}
