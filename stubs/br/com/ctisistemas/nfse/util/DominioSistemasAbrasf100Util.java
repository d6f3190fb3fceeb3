// Stand-in for the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.util;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

public class DominioSistemasAbrasf100Util {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String objetoEmXml(Object objeto, QName raiz) throws Exception {
        Marshaller marshaller = JAXBContext.newInstance(objeto.getClass()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        StringWriter texto = new StringWriter();
        marshaller.marshal(new JAXBElement(raiz, objeto.getClass(), objeto), texto);
        return texto.toString();
    }
}
