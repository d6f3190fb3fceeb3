// Stand-in for the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.util;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Biblioteca {

    /**
     * Assinatura envelopada (RSA-SHA1, C14N inclusiva, certificado X509 no KeyInfo) do elemento
     * elemento cujo atributo atributoId vale referencia sem o "#", posta como ultimo filho do
     * elemento raiz que o contem.
     */
    public static String assinaXML(String xml, String alias, KeyStore certificado, char[] senha, String referencia, String raiz,
            String elemento, String atributoId) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        Document documento = fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        String id = referencia.startsWith("#") ? referencia.substring(1) : referencia;
        Element pai = null;
        NodeList raizes = documento.getElementsByTagNameNS("*", raiz);
        for (int i = 0; i < raizes.getLength() && pai == null; i++) {
            for (Node filho = raizes.item(i).getFirstChild(); filho != null; filho = filho.getNextSibling()) {
                if (filho instanceof Element && elemento.equals(filho.getLocalName()) && id.equals(((Element) filho).getAttribute(atributoId))) {
                    ((Element) filho).setIdAttribute(atributoId, true);
                    pai = (Element) raizes.item(i);
                    break;
                }
            }
        }
        if (pai == null) {
            throw new Exception("Elemento " + elemento + " com " + atributoId + "=\"" + id + "\" não encontrado em " + raiz + ".");
        }
        PrivateKey chave = (PrivateKey) certificado.getKey(alias, senha);
        X509Certificate x509 = (X509Certificate) certificado.getCertificate(alias);
        XMLSignatureFactory fabricaAssinatura = XMLSignatureFactory.getInstance("DOM");
        List<Transform> transformacoes = new ArrayList<>();
        transformacoes.add(fabricaAssinatura.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null));
        transformacoes.add(fabricaAssinatura.newTransform(CanonicalizationMethod.INCLUSIVE, (TransformParameterSpec) null));
        Reference ref = fabricaAssinatura.newReference(referencia, fabricaAssinatura.newDigestMethod(DigestMethod.SHA1, null), transformacoes, null, null);
        SignedInfo info = fabricaAssinatura.newSignedInfo(
                fabricaAssinatura.newCanonicalizationMethod(CanonicalizationMethod.INCLUSIVE, (C14NMethodParameterSpec) null),
                fabricaAssinatura.newSignatureMethod(SignatureMethod.RSA_SHA1, null), Collections.singletonList(ref));
        KeyInfoFactory fabricaChave = fabricaAssinatura.getKeyInfoFactory();
        fabricaAssinatura.newXMLSignature(info, fabricaChave.newKeyInfo(Collections.singletonList(
                fabricaChave.newX509Data(Collections.singletonList(x509))))).sign(new DOMSignContext(chave, pai));
        Transformer transformador = TransformerFactory.newInstance().newTransformer();
        transformador.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformador.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, xml.trim().startsWith("<?xml") ? "no" : "yes");
        StringWriter saida = new StringWriter();
        transformador.transform(new DOMSource(documento), new StreamResult(saida));
        return saida.toString();
    }

    public static String removerHeaderXml(String xml) {
        return xml == null ? null : xml.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
    }
}
