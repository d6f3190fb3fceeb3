// Stand-in for the generated JAXB class of the MDF-e 3.00 schema (portalfiscal.inf.br); only the members the project calls.
package br.inf.portalfiscal.mdfe3.enviMDFe;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public TMDFe createTMDFe() {
        return new TMDFe();
    }

    public TMDFe.InfMDFeSupl createTMDFeInfMDFeSupl() {
        return new TMDFe.InfMDFeSupl();
    }
}
