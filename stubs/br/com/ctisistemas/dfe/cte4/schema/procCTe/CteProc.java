/*
 * Stand-in for the generated schema class br.com.ctisistemas.dfe.cte4.schema.procCTe.CteProc (root
 * cteProc of an authorised CT-e). It keeps the parsed document itself, so writing it back changes
 * only the protocol fields set through it and leaves the signed CTe untouched.
 */
package br.com.ctisistemas.dfe.cte4.schema.procCTe;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CteProc {

    private final Document documento;

    public CteProc(Document documento) {
        this.documento = documento;
    }

    public Document getDocumento() {
        return documento;
    }

    public TProtCTe getProtCTe() {
        Element prot = (Element) documento.getElementsByTagNameNS("*", "protCTe").item(0);
        return prot == null ? null : new TProtCTe(prot);
    }
}
