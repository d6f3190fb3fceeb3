/*
 * Stand-in for the generated schema class br.com.ctisistemas.dfe.cte4.schema.cte.TCTe (element CTe
 * of the CT-e 4.00 layout). Here it carries the document as XML text, unsigned, with its key.
 */
package br.com.ctisistemas.dfe.cte4.schema.cte;

public class TCTe {

    private final String xml;
    private final String chave;

    public TCTe(String xml, String chave) {
        this.xml = xml;
        this.chave = chave;
    }

    public String getXml() {
        return xml;
    }

    public String getChave() {
        return chave;
    }
}
