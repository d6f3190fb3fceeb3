// Stand-in for the generated JAXB class of the national NFS-e schema (DPS/NFSe 1.00) in the vendor DF-e library; only the members the project calls.
@XmlSchema(namespace = "http://www.sped.fazenda.gov.br/nfse", elementFormDefault = XmlNsForm.QUALIFIED, xmlns = {@XmlNs(prefix = "", namespaceURI = "http://www.sped.fazenda.gov.br/nfse")})
package br.com.ctisistemas.dfe.nfse1.schema.evento;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
