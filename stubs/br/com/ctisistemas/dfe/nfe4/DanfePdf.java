// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.DanfePdf: the DANFE (printed form of
// the NF-e) made with iText 5 from the nfeProc data, written to a temporary PDF file.
package br.com.ctisistemas.dfe.nfe4;

import static br.com.ctisistemas.dfe.nfe4.PdfUtil.*;

import java.io.File;
import java.io.FileOutputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNfeProc;
import br.com.ctisistemas.dfe.util.NfeUtil;

public class DanfePdf {

    public File gerar(TNfeProc nfeProc, String logo) throws Exception {
        Element raiz = ler(NfeUtil.objetoEmXml(nfeProc));
        Element inf = el(raiz, "infNFe");
        Element ide = el(inf, "ide");
        Element emit = el(inf, "emit");
        Element dest = el(inf, "dest");
        Element tot = el(inf, "ICMSTot");
        Element prot = el(raiz, "infProt");
        String chave = inf.getAttribute("Id").replace("NFe", "");

        File arquivo = File.createTempFile("danfe-" + chave + "-", ".pdf");
        Document pdf = new Document(PageSize.A4, 20, 20, 20, 20);
        PdfWriter writer = PdfWriter.getInstance(pdf, new FileOutputStream(arquivo));
        pdf.open();

        PdfPTable t = new PdfPTable(12);
        t.setWidthPercentage(100);
        // identification of the issuer, DANFE box and key
        PdfPCell emitente = texto(tx(emit, "xNome") + "\n" + tx(emit, "xLgr") + ", " + tx(emit, "nro") + " - " + tx(emit, "xBairro")
                + "\n" + tx(emit, "xMun") + " - " + tx(emit, "UF") + "  CEP " + tx(emit, "CEP") + "\nFone " + tx(emit, "fone"), VALOR, 5);
        if (logo != null && !logo.isEmpty() && new File(logo).isFile()) {
            try {
                Image imagem = Image.getInstance(logo);
                imagem.scaleToFit(60, 40);
                emitente.addElement(imagem);
            } catch (Exception e) {
            }
        }
        t.addCell(emitente);
        t.addCell(texto("DANFE\nDocumento Auxiliar da Nota Fiscal Eletrônica\n" + ("0".equals(tx(ide, "tpNF")) ? "0 - ENTRADA" : "1 - SAÍDA")
                + "\nNº " + tx(ide, "nNF") + "\nSÉRIE " + tx(ide, "serie") + "\nFOLHA 1/1", VALOR, 2));
        Barcode128 codigo = new Barcode128();
        codigo.setCode(chave);
        codigo.setFont(null);
        PdfPCell barras = new PdfPCell(codigo.createImageWithBarcode(writer.getDirectContent(), BaseColor.BLACK, BaseColor.BLACK), true);
        barras.setColspan(5);
        barras.setPadding(4);
        t.addCell(barras);
        t.addCell(campo("NATUREZA DA OPERAÇÃO", tx(ide, "natOp"), 7));
        t.addCell(campo("CHAVE DE ACESSO", chaveFormatada(chave), 5));
        t.addCell(campo("INSCRIÇÃO ESTADUAL", tx(emit, "IE"), 4));
        t.addCell(campo("CNPJ / CPF", tx(emit, "CNPJ") + tx(emit, "CPF"), 3));
        t.addCell(campo("PROTOCOLO DE AUTORIZAÇÃO DE USO", prot == null ? "" : tx(prot, "nProt") + "  " + dataHora(tx(prot, "dhRecbto")), 5));
        // recipient
        t.addCell(texto("DESTINATÁRIO / REMETENTE", ROTULO, 12));
        t.addCell(campo("NOME / RAZÃO SOCIAL", tx(dest, "xNome"), 6));
        t.addCell(campo("CNPJ / CPF", tx(dest, "CNPJ") + tx(dest, "CPF"), 3));
        t.addCell(campo("DATA DA EMISSÃO", dataHora(tx(ide, "dhEmi")).replaceAll(" .*", ""), 3));
        t.addCell(campo("ENDEREÇO", tx(dest, "xLgr") + ", " + tx(dest, "nro"), 5));
        t.addCell(campo("BAIRRO", tx(dest, "xBairro"), 2));
        t.addCell(campo("CEP", tx(dest, "CEP"), 2));
        t.addCell(campo("DATA DA SAÍDA", dataHora(tx(ide, "dhSaiEnt")), 3));
        t.addCell(campo("MUNICÍPIO", tx(dest, "xMun"), 5));
        t.addCell(campo("UF", tx(dest, "UF"), 1));
        t.addCell(campo("FONE", tx(dest, "fone"), 3));
        t.addCell(campo("INSCRIÇÃO ESTADUAL", tx(dest, "IE"), 3));
        // payments
        NodeList dups = inf.getElementsByTagNameNS("*", "dup");
        if (dups.getLength() > 0) {
            t.addCell(texto("FATURA / DUPLICATAS", ROTULO, 12));
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < dups.getLength(); i++) {
                Element d = (Element) dups.item(i);
                s.append(tx(d, "nDup")).append("  ").append(dataHora(tx(d, "dVenc"))).append("  ").append(tx(d, "vDup")).append("     ");
            }
            t.addCell(texto(s.toString(), VALOR, 12));
        }
        // totals
        t.addCell(texto("CÁLCULO DO IMPOSTO", ROTULO, 12));
        t.addCell(campo("BASE DE CÁLC. DO ICMS", tx(tot, "vBC"), 2));
        t.addCell(campo("VALOR DO ICMS", tx(tot, "vICMS"), 2));
        t.addCell(campo("BASE CÁLC. ICMS S.T.", tx(tot, "vBCST"), 2));
        t.addCell(campo("VALOR DO ICMS SUBST.", tx(tot, "vST"), 2));
        t.addCell(campo("VALOR DO PIS", tx(tot, "vPIS"), 2));
        t.addCell(campo("V. TOTAL PRODUTOS", tx(tot, "vProd"), 2));
        t.addCell(campo("VALOR DO FRETE", tx(tot, "vFrete"), 2));
        t.addCell(campo("VALOR DO SEGURO", tx(tot, "vSeg"), 2));
        t.addCell(campo("DESCONTO", tx(tot, "vDesc"), 2));
        t.addCell(campo("OUTRAS DESPESAS", tx(tot, "vOutro"), 1));
        t.addCell(campo("VALOR DO IPI", tx(tot, "vIPI"), 1));
        t.addCell(campo("VALOR DA COFINS", tx(tot, "vCOFINS"), 2));
        t.addCell(campo("V. TOTAL DA NOTA", tx(tot, "vNF"), 2));
        // transport
        Element transp = el(inf, "transp");
        Element vol = el(transp, "vol");
        t.addCell(texto("TRANSPORTADOR / VOLUMES TRANSPORTADOS", ROTULO, 12));
        t.addCell(campo("NOME / RAZÃO SOCIAL", tx(el(transp, "transporta"), "xNome"), 5));
        t.addCell(campo("FRETE POR CONTA", tx(transp, "modFrete"), 2));
        t.addCell(campo("PLACA DO VEÍCULO", tx(el(transp, "veicTransp"), "placa"), 2));
        t.addCell(campo("QUANTIDADE / ESPÉCIE", tx(vol, "qVol") + " " + tx(vol, "esp"), 3));
        pdf.add(t);

        // items
        PdfPTable itens = new PdfPTable(new float[] {7, 26, 7, 4, 4, 3, 7, 7, 7, 6, 6, 5, 5});
        itens.setWidthPercentage(100);
        itens.setSpacingBefore(4);
        for (String c : new String[] {"CÓDIGO", "DESCRIÇÃO DO PRODUTO / SERVIÇO", "NCM/SH", "CST", "CFOP", "UN", "QUANT.", "VALOR UNIT.",
            "VALOR TOTAL", "BC ICMS", "VALOR ICMS", "ALÍQ. ICMS", "ALÍQ. IPI"}) {
            itens.addCell(texto(c, ROTULO, 1));
        }
        NodeList dets = inf.getElementsByTagNameNS("*", "det");
        Font fonte = new Font(Font.FontFamily.HELVETICA, 6);
        for (int i = 0; i < dets.getLength(); i++) {
            Element det = (Element) dets.item(i);
            Element icms = el(det, "ICMS");
            String cst = tx(icms, "orig") + tx(icms, "CST") + tx(icms, "CSOSN");
            for (String v : new String[] {tx(det, "cProd"), tx(det, "xProd"), tx(det, "NCM"), cst, tx(det, "CFOP"), tx(det, "uCom"),
                tx(det, "qCom"), tx(det, "vUnCom"), tx(det, "vProd"), tx(icms, "vBC"), tx(icms, "vICMS"), tx(icms, "pICMS"),
                tx(el(det, "IPI"), "pIPI")}) {
                itens.addCell(texto(v, fonte, 1));
            }
        }
        pdf.add(itens);

        PdfPTable adic = new PdfPTable(1);
        adic.setWidthPercentage(100);
        adic.setSpacingBefore(4);
        adic.addCell(campo("INFORMAÇÕES COMPLEMENTARES", tx(inf, "infCpl") + (tx(inf, "infAdFisco").isEmpty() ? "" : "\n" + tx(inf, "infAdFisco")), 1));
        pdf.add(adic);

        // a note without protocol has no fiscal value; a cancelled one is marked so
        String marca = prot == null || tx(prot, "nProt").isEmpty() ? "SEM VALOR FISCAL"
                : "101".equals(tx(prot, "cStat")) ? "CANCELADA" : "2".equals(tx(ide, "tpAmb")) ? "HOMOLOGAÇÃO - SEM VALOR FISCAL" : null;
        if (marca != null) {
            PdfContentByte canvas = writer.getDirectContentUnder();
            ColumnText.showTextAligned(canvas, com.itextpdf.text.Element.ALIGN_CENTER,
                    new Phrase(marca, new Font(Font.FontFamily.HELVETICA, 40, Font.BOLD, BaseColor.LIGHT_GRAY)), 297, 420, 45);
        }
        pdf.close();
        return arquivo;
    }
}
