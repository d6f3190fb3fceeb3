// Stand-in for the generated JAXB class of the MDF-e 3.00 schema (portalfiscal.inf.br); only the members the project calls.
package br.inf.portalfiscal.mdfe3.consStatServMDFe;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName CONS_STAT_SERV_MDFE = new QName("http://www.portalfiscal.inf.br/mdfe", "consStatServMDFe");

    public ObjectFactory() {
    }

    @XmlElementDecl(namespace = "http://www.portalfiscal.inf.br/mdfe", name = "consStatServMDFe")
    public JAXBElement<TConsStatServ> createConsStatServMDFe(TConsStatServ value) {
        return new JAXBElement<TConsStatServ>(CONS_STAT_SERV_MDFE, TConsStatServ.class, null, value);
    }
}
