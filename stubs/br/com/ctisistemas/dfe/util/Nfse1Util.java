// Stand-in for br.com.ctisistemas.dfe.util.Nfse1Util of the vendor DF-e library (national NFS-e
// helpers); only the members the project calls.
package br.com.ctisistemas.dfe.util;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.DecimalFormat;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.transform.stream.StreamSource;

import br.com.ctisistemas.dfe.nfse1.modelo.NfseCabecalho;

public class Nfse1Util {

    /**
     * Chave da DPS (42 digitos): municipio emissor (7), tipo de inscricao (1 CPF, 2 CNPJ), inscricao
     * federal (14), serie (5) e numero da DPS (15).
     */
    public static String chaveAcessoDps(NfseCabecalho nfse) {
        return chaveDps(nfse.getPrestador().getCodigoMunicipioIbge(), nfse.getPrestador().getCpfCnpj(), nfse.getSerieRps(), nfse.getNumeroRps());
    }

    public static String chaveDps(Integer municipio, String cpfCnpj, String serie, String numero) {
        String inscricao = cpfCnpj == null ? "" : cpfCnpj.replaceAll("\\D", "");
        return new DecimalFormat("0000000").format(municipio == null ? 0 : municipio)
                + (inscricao.length() == 14 ? "2" : "1")
                + new DecimalFormat("00000000000000").format(inscricao.isEmpty() ? 0 : Long.parseLong(inscricao))
                + new DecimalFormat("00000").format(serie == null || !serie.matches("\\d+") ? 0 : Long.parseLong(serie))
                + new DecimalFormat("000000000000000").format(numero == null || !numero.matches("\\d+") ? 0 : Long.parseLong(numero));
    }

    public static Object xmlEmObjeto(String xml, Class<?> classe) throws Exception {
        return JAXBContext.newInstance(classe).createUnmarshaller().unmarshal(new StreamSource(new StringReader(xml)), classe).getValue();
    }

    public static String objetoEmXml(Object objeto) throws Exception {
        Marshaller marshaller = JAXBContext.newInstance(objeto.getClass()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
        marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
        StringWriter texto = new StringWriter();
        marshaller.marshal(objeto, texto);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + texto;
    }
}
