// Stand-in for the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.util;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

public class Abrasf202Util {

    public static Object xmlEmObjeto(String xml, Class<?> classe) throws Exception {
        return JAXBContext.newInstance(classe).createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), classe).getValue();
    }
}
