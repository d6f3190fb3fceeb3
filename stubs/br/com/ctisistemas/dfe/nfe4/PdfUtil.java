// Helpers of the PDF stand-ins of this package (DanfePdf, DaccePdf): reading the XML and drawing boxed
// fields with iText 5.
package br.com.ctisistemas.dfe.nfe4;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;

class PdfUtil {

    static final Font ROTULO = new Font(Font.FontFamily.HELVETICA, 5.5f);
    static final Font VALOR = new Font(Font.FontFamily.HELVETICA, 7.5f, Font.BOLD);
    static final Font TITULO = new Font(Font.FontFamily.HELVETICA, 11, Font.BOLD);

    static Element ler(String xml) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        return fabrica.newDocumentBuilder().parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
    }

    static Element el(Element pai, String nome) {
        if (pai == null) {
            return null;
        }
        NodeList l = pai.getElementsByTagNameNS("*", nome);
        return l.getLength() > 0 ? (Element) l.item(0) : null;
    }

    static String tx(Element pai, String nome) {
        Element e = el(pai, nome);
        return e == null ? "" : e.getTextContent();
    }

    static PdfPCell campo(String rotulo, String valor, int colunas) {
        Paragraph p = new Paragraph();
        p.add(new Phrase(rotulo + "\n", ROTULO));
        p.add(new Phrase(valor == null ? "" : valor, VALOR));
        PdfPCell c = new PdfPCell(p);
        c.setColspan(colunas);
        c.setPadding(2);
        return c;
    }

    static PdfPCell texto(String valor, Font fonte, int colunas) {
        PdfPCell c = new PdfPCell(new Phrase(valor == null ? "" : valor, fonte));
        c.setColspan(colunas);
        c.setPadding(2);
        return c;
    }

    static String dataHora(String iso) {
        if (iso == null || iso.length() < 10) {
            return iso == null ? "" : iso;
        }
        String d = iso.substring(8, 10) + "/" + iso.substring(5, 7) + "/" + iso.substring(0, 4);
        return iso.length() >= 19 ? d + " " + iso.substring(11, 19) : d;
    }

    static String chaveFormatada(String chave) {
        return chave == null ? "" : chave.replaceAll("(\\d{4})(?=\\d)", "$1 ");
    }
}
