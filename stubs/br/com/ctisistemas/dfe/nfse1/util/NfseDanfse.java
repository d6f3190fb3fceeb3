// Stand-in helper of the vendor NFS-e libraries and of the native ACBr library: draws the DANFSe
// (the NFS-e printout) with iText 5 from the NFS-e XML (national NFSe layout or an ABRASF CompNfse).
package br.com.ctisistemas.dfe.nfse1.util;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

public class NfseDanfse {

    private NfseDanfse() {
    }

    public static byte[] pdf(String xmlNfse, boolean cancelada) throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        org.w3c.dom.Document xml = fabrica.newDocumentBuilder().parse(new InputSource(new StringReader(xmlNfse)));
        Font titulo = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
        Font rotulo = new Font(Font.FontFamily.HELVETICA, 7, Font.BOLD);
        Font normal = new Font(Font.FontFamily.HELVETICA, 8);
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        com.itextpdf.text.Document pdf = new com.itextpdf.text.Document(PageSize.A4, 25, 25, 25, 25);
        PdfWriter.getInstance(pdf, saida);
        pdf.open();
        Paragraph cabecalho = new Paragraph("DANFSe - Documento Auxiliar da NFS-e", titulo);
        cabecalho.setAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        pdf.add(cabecalho);
        if (cancelada) {
            Paragraph aviso = new Paragraph("NFS-e CANCELADA", new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD, BaseColor.RED));
            aviso.setAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
            pdf.add(aviso);
        }
        pdf.add(new Paragraph(" "));
        PdfPTable tabela = new PdfPTable(new float[] {1f, 3f});
        tabela.setWidthPercentage(100);
        Element infNfse = (Element) primeiroElemento(xml, "infNFSe", "InfNfse");
        String chave = infNfse == null ? "" : infNfse.getAttribute("Id").replaceFirst("^NFS", "");
        linha(tabela, rotulo, normal, "Número da NFS-e", primeiro(xml, "nNFSe", "Numero"));
        linha(tabela, rotulo, normal, "Chave de acesso", chave);
        linha(tabela, rotulo, normal, "Código de verificação", primeiro(xml, "CodigoVerificacao"));
        linha(tabela, rotulo, normal, "Data/hora de emissão", primeiro(xml, "dhProc", "DataEmissao"));
        Element rps = (Element) primeiroElemento(xml, "infDPS", "IdentificacaoRps");
        linha(tabela, rotulo, normal, "Número/série da DPS (RPS)", rps == null ? "" : primeiro(rps, "nDPS", "Numero") + " / " + primeiro(rps, "serie", "Serie"));
        linha(tabela, rotulo, normal, "Prestador", primeiro(xml, "xNome", "RazaoSocial"));
        linha(tabela, rotulo, normal, "CPF/CNPJ do prestador", primeiro(xml, "CNPJ", "Cnpj", "CPF", "Cpf"));
        linha(tabela, rotulo, normal, "Inscrição municipal", primeiro(xml, "IM", "InscricaoMunicipal"));
        Element emissao = (Element) primeiroElemento(xml, "infNFSe", "OrgaoGerador");
        linha(tabela, rotulo, normal, "Município de emissão", emissao == null ? "" : primeiro(emissao, "xLocEmi", "CodigoMunicipio"));
        Element toma = (Element) primeiroElemento(xml, "toma", "Tomador");
        linha(tabela, rotulo, normal, "Tomador", toma == null ? "" : primeiro(toma, "xNome", "RazaoSocial"));
        linha(tabela, rotulo, normal, "CPF/CNPJ do tomador", toma == null ? "" : primeiro(toma, "CNPJ", "Cnpj", "CPF", "Cpf"));
        linha(tabela, rotulo, normal, "E-mail do tomador", toma == null ? "" : primeiro(toma, "email", "Email"));
        linha(tabela, rotulo, normal, "Discriminação do serviço", primeiro(xml, "xDescServ", "Discriminacao").replace("|", "\n"));
        linha(tabela, rotulo, normal, "Código de tributação", primeiro(xml, "cTribNac", "ItemListaServico") + " " + primeiro(xml, "xTribNac"));
        linha(tabela, rotulo, normal, "Valor do serviço", primeiro(xml, "vServ", "ValorServicos"));
        linha(tabela, rotulo, normal, "Base de cálculo", primeiro(xml, "vBC", "BaseCalculo"));
        linha(tabela, rotulo, normal, "Alíquota (%)", primeiro(xml, "pAliqAplic", "pAliq", "Aliquota"));
        linha(tabela, rotulo, normal, "Valor do ISSQN", primeiro(xml, "vISSQN", "ValorIss"));
        linha(tabela, rotulo, normal, "Valor líquido", primeiro(xml, "vLiq", "ValorLiquidoNfse"));
        pdf.add(tabela);
        pdf.close();
        return saida.toByteArray();
    }

    private static void linha(PdfPTable tabela, Font rotulo, Font normal, String nome, String valor) {
        tabela.addCell(new PdfPCell(new Phrase(nome, rotulo)));
        tabela.addCell(new PdfPCell(new Phrase(valor == null ? "" : valor, normal)));
    }

    private static org.w3c.dom.Node primeiroElemento(org.w3c.dom.Document xml, String... nomes) {
        for (String nome : nomes) {
            NodeList lista = xml.getElementsByTagNameNS("*", nome);
            if (lista.getLength() > 0) {
                return lista.item(0);
            }
        }
        return null;
    }

    private static String primeiro(org.w3c.dom.Document xml, String... nomes) {
        return primeiro(xml.getDocumentElement(), nomes);
    }

    private static String primeiro(Element raiz, String... nomes) {
        for (String nome : nomes) {
            NodeList lista = raiz.getElementsByTagNameNS("*", nome);
            if (lista.getLength() > 0) {
                return lista.item(0).getTextContent().trim();
            }
        }
        return "";
    }
}
