/*
 * Stand-in for the generated schema class TProtCTe (protCTe, the authority's protocol of a CT-e)
 * and its infProt, backed by the elements of the parsed cteProc.
 */
package br.com.ctisistemas.dfe.cte4.schema.procCTe;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TProtCTe {

    private final Element elemento;

    TProtCTe(Element elemento) {
        this.elemento = elemento;
    }

    public InfProt getInfProt() {
        // When protCTe holds no infProt, this stub still returns an InfProt, and that object's
        // getters and setters then throw NullPointerException; the generated schema class returns
        // null here instead.
        return new InfProt((Element) elemento.getElementsByTagNameNS("*", "infProt").item(0));
    }

    public static class InfProt {

        private final Element elemento;

        InfProt(Element elemento) {
            this.elemento = elemento;
        }

        private String ler(String tag) {
            Node no = elemento.getElementsByTagNameNS("*", tag).item(0);
            return no == null ? null : no.getTextContent();
        }

        private void gravar(String tag, String valor) {
            Node no = elemento.getElementsByTagNameNS("*", tag).item(0);
            if (no == null) {
                no = elemento.getOwnerDocument().createElementNS(elemento.getNamespaceURI(), tag);
                elemento.appendChild(no);
            }
            no.setTextContent(valor);
        }

        public String getChCTe() {
            return ler("chCTe");
        }

        public String getNProt() {
            return ler("nProt");
        }

        public void setNProt(String valor) {
            gravar("nProt", valor);
        }

        public String getCStat() {
            return ler("cStat");
        }

        public void setCStat(String valor) {
            gravar("cStat", valor);
        }

        public String getXMotivo() {
            return ler("xMotivo");
        }

        public void setXMotivo(String valor) {
            gravar("xMotivo", valor);
        }

        public String getDhRecbto() {
            return ler("dhRecbto");
        }

        public void setDhRecbto(String valor) {
            gravar("dhRecbto", valor);
        }
    }
}
