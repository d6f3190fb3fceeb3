/*
 * Validates an MDF-e submission XML string against the enviMDFe_v3.00.xsd schema found under the
 * application's mdfe/schemas directory.
 */
package controle;

import java.io.File;
import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import util.Config;

public class MdfeValidaXml {

    private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
    private final String diretorioSchema;

    {
        diretorioSchema = Config.DIRETORIO_APLICACAO + "mdfe" + Config.FILE_SEPARADOR +
                "schemas" + Config.FILE_SEPARADOR;
    }

    public void validaXmlEnvio(String xml) throws Exception {
        SchemaFactory schemaFactory = SchemaFactory.newInstance(W3C_XML_SCHEMA);
        // The schema file is compiled on each call, and an invalid document makes validate throw
        // an exception.
        Schema schema = schemaFactory.newSchema(new File(diretorioSchema + "enviMDFe_v3.00.xsd"));
        Validator validator = schema.newValidator();
        validator.validate(new StreamSource(new StringReader(xml)));
    }

}
