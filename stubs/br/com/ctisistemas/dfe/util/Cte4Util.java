/*
 * Stand-in for the vendor class br.com.ctisistemas.dfe.util.Cte4Util: XML text to schema object and
 * back, and the CT-e QR-code address.
 */
package br.com.ctisistemas.dfe.util;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

import br.com.ctisistemas.dfe.cte4.schema.procCTe.CteProc;

public class Cte4Util {

    public static Document lerDocumento(String xml) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        return fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    public static String documentoEmXml(Document documento) throws Exception {
        documento.setXmlStandalone(true);
        Transformer transformador = TransformerFactory.newInstance().newTransformer();
        transformador.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter saida = new StringWriter();
        transformador.transform(new DOMSource(documento), new StreamResult(saida));
        return saida.toString();
    }

    /**
     * Reads the XML into the schema class asked for (those here wrap the parsed document).
     */
    public static Object xmlEmObjeto(String xml, Class classe) throws Exception {
        return classe.getConstructor(Document.class).newInstance(lerDocumento(xml));
    }

    public static String objetoEmXml(Object objeto) throws Exception {
        if (objeto instanceof CteProc) {
            return documentoEmXml(((CteProc) objeto).getDocumento());
        }
        throw new Exception("Tipo não suportado: " + objeto.getClass().getName());
    }

    /**
     * Content of qrCodCTe (infCTeSupl): the query address with the key and the environment.
     */
    public static String getQrCode(String chCTe, String tpAmb, String urlConsulta) {
        return urlConsulta + "?chCTe=" + chCTe + "&tpAmb=" + tpAmb;
    }
}
