/*
 * Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.DanfcePdf, written from its
 * callers in this project: the DANFCE (the consumer's printout of an NFC-e) made with iText 5 from
 * the signed NFe XML kept in the nfeProc, its protocol and the QR code text, on the paper size of
 * the chosen format.
 */
package br.com.ctisistemas.dfe.nfe4;

import br.com.ctisistemas.dfe.nfe4.schema.procNFe.TNfeProc;
import br.com.ctisistemas.dfe.util.Config;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

public class DanfcePdf {

    private static final float PONTOS_POR_MM = 72f / 25.4f;

    private Double largura = 80d;
    private Double altura = 297d;
    private BigDecimal margemSuperior = BigDecimal.valueOf(5);
    private BigDecimal margemInferior = BigDecimal.valueOf(5);
    private BigDecimal margemEsquerda = BigDecimal.valueOf(5);
    private BigDecimal margemDireita = BigDecimal.valueOf(5);

    private final Font fonte = new Font(Font.FontFamily.HELVETICA, 6.5f);
    private final Font fonteNegrito = new Font(Font.FontFamily.HELVETICA, 6.5f, Font.BOLD);

    public void setLargura(Double largura) {
        this.largura = largura;
    }

    public void setAltura(Double altura) {
        this.altura = altura;
    }

    public void setMargemSuperior(BigDecimal margemSuperior) {
        this.margemSuperior = margemSuperior;
    }

    public void setMargemInferior(BigDecimal margemInferior) {
        this.margemInferior = margemInferior;
    }

    public void setMargemEsquerda(BigDecimal margemEsquerda) {
        this.margemEsquerda = margemEsquerda;
    }

    public void setMargemDireita(BigDecimal margemDireita) {
        this.margemDireita = margemDireita;
    }

    /**
     * Writes the DANFCE to a temporary PDF file and returns it. via 0 is the consumer's copy, 1 the
     * establishment's (printed only for a contingency note). tamanhoPapel is the format code; the
     * dimensions come from the setters. logoPath may name a missing file: the logo is then left out.
     */
    public File gerar(Config config, TNfeProc nfeProc, int via, String qrCode, int tamanhoPapel, String logoPath) throws Exception {
        org.w3c.dom.Element nfe = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(nfeProc.getNFe().getXml().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        org.w3c.dom.Element emit = elemento(nfe, "emit");
        org.w3c.dom.Element dest = elemento(nfe, "dest");
        org.w3c.dom.Element ide = elemento(nfe, "ide");
        org.w3c.dom.Element total = elemento(nfe, "ICMSTot");
        String chave = ((org.w3c.dom.Element) nfe.getElementsByTagName("infNFe").item(0)).getAttribute("Id").replace("NFe", "");
        boolean contingencia = texto(ide, "tpEmis").equals("9");
        boolean homologacao = texto(ide, "tpAmb").equals("2");

        File arquivo = File.createTempFile("danfce-" + chave + "-", ".pdf");
        Rectangle pagina = new Rectangle(largura.floatValue() * PONTOS_POR_MM, altura.floatValue() * PONTOS_POR_MM);
        Document documento = new Document(pagina, margemEsquerda.floatValue() * PONTOS_POR_MM, margemDireita.floatValue() * PONTOS_POR_MM,
                margemSuperior.floatValue() * PONTOS_POR_MM, margemInferior.floatValue() * PONTOS_POR_MM);
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            PdfWriter.getInstance(documento, saida);
            documento.open();

            if (logoPath != null && new File(logoPath).isFile()) {
                try {
                    Image logo = Image.getInstance(logoPath);
                    logo.scaleToFit(documento.right() - documento.left(), 40);
                    logo.setAlignment(Element.ALIGN_CENTER);
                    documento.add(logo);
                } catch (Exception e) {
                }
            }

            // Emitter
            centro(documento, texto(emit, "xNome"), fonteNegrito);
            centro(documento, "CNPJ: " + texto(emit, "CNPJ") + "  IE: " + texto(emit, "IE"), fonte);
            centro(documento, texto(emit, "xLgr") + ", " + texto(emit, "nro") + " - " + texto(emit, "xBairro") + " - " + texto(emit, "xMun") + "/" + texto(emit, "UF"), fonte);
            centro(documento, "Documento Auxiliar da Nota Fiscal de Consumidor Eletrônica", fonteNegrito);

            // Items
            PdfPTable itens = new PdfPTable(new float[]{14, 40, 12, 16, 18});
            itens.setWidthPercentage(100);
            for (String titulo : new String[]{"Código", "Descrição", "Qtde", "Vl Unit", "Vl Total"}) {
                itens.addCell(celula(titulo, fonteNegrito, Element.ALIGN_LEFT));
            }
            NodeList det = nfe.getElementsByTagName("det");
            for (int i = 0; i < det.getLength(); i++) {
                org.w3c.dom.Element prod = elemento((org.w3c.dom.Element) det.item(i), "prod");
                itens.addCell(celula(texto(prod, "cProd"), fonte, Element.ALIGN_LEFT));
                itens.addCell(celula(texto(prod, "xProd"), fonte, Element.ALIGN_LEFT));
                itens.addCell(celula(numero(texto(prod, "qCom"), "#,##0.###") + " " + texto(prod, "uCom"), fonte, Element.ALIGN_RIGHT));
                itens.addCell(celula(numero(texto(prod, "vUnCom"), "#,##0.00"), fonte, Element.ALIGN_RIGHT));
                itens.addCell(celula(numero(texto(prod, "vProd"), "#,##0.00"), fonte, Element.ALIGN_RIGHT));
            }
            documento.add(itens);

            // Totals and payments
            PdfPTable totais = new PdfPTable(new float[]{60, 40});
            totais.setWidthPercentage(100);
            linha(totais, "Qtd. total de itens", String.valueOf(det.getLength()), fonte);
            linha(totais, "Valor total R$", numero(texto(total, "vProd"), "#,##0.00"), fonte);
            if (!texto(total, "vDesc").equals("") && new BigDecimal(texto(total, "vDesc")).signum() > 0) {
                linha(totais, "Desconto R$", numero(texto(total, "vDesc"), "#,##0.00"), fonte);
            }
            linha(totais, "Valor a Pagar R$", numero(texto(total, "vNF"), "#,##0.00"), fonteNegrito);
            linha(totais, "FORMA PAGAMENTO", "VALOR PAGO R$", fonteNegrito);
            NodeList pagamentos = nfe.getElementsByTagName("detPag");
            for (int i = 0; i < pagamentos.getLength(); i++) {
                org.w3c.dom.Element pag = (org.w3c.dom.Element) pagamentos.item(i);
                linha(totais, formaPagamento(texto(pag, "tPag")), numero(texto(pag, "vPag"), "#,##0.00"), fonte);
            }
            if (!texto(nfe, "vTroco").equals("")) {
                linha(totais, "Troco R$", numero(texto(nfe, "vTroco"), "#,##0.00"), fonte);
            }
            documento.add(totais);

            if (!texto(total, "vTotTrib").equals("")) {
                centro(documento, "Tributos Totais Incidentes (Lei Federal 12.741/2012) R$ " + numero(texto(total, "vTotTrib"), "#,##0.00"), fonte);
            }

            // Key, consumer, number and protocol
            if (homologacao) {
                centro(documento, "EMITIDA EM AMBIENTE DE HOMOLOGAÇÃO - SEM VALOR FISCAL", fonteNegrito);
            }
            if (contingencia) {
                centro(documento, "EMITIDA EM CONTINGÊNCIA", fonteNegrito);
                centro(documento, "Pendente de autorização", fonte);
                centro(documento, via == 0 ? "Via consumidor" : "Via estabelecimento", fonteNegrito);
            }
            String urlChave = nfeProc.getNFe().getInfNFeSupl() != null ? nfeProc.getNFe().getInfNFeSupl().getUrlChave() : "";
            centro(documento, "Consulte pela Chave de Acesso em " + (urlChave != null ? urlChave : ""), fonte);
            centro(documento, chave.replaceAll("(.{4})", "$1 ").trim(), fonteNegrito);
            String consumidor = dest == null ? "" : !texto(dest, "CNPJ").equals("") ? "CNPJ: " + texto(dest, "CNPJ") : !texto(dest, "CPF").equals("") ? "CPF: " + texto(dest, "CPF") : "";
            centro(documento, consumidor.equals("") ? "CONSUMIDOR NÃO IDENTIFICADO" : "CONSUMIDOR - " + consumidor + " " + texto(dest, "xNome"), fonte);
            centro(documento, "NFC-e nº " + texto(ide, "nNF") + " Série " + texto(ide, "serie") + " " + dataHora(texto(ide, "dhEmi")), fonteNegrito);
            if (!contingencia && nfeProc.getProtNFe() != null && nfeProc.getProtNFe().getInfProt() != null
                    && nfeProc.getProtNFe().getInfProt().getNProt() != null && !nfeProc.getProtNFe().getInfProt().getNProt().equals("")) {
                centro(documento, "Protocolo de autorização: " + nfeProc.getProtNFe().getInfProt().getNProt(), fonte);
                centro(documento, "Data de autorização: " + dataHora(nfeProc.getProtNFe().getInfProt().getDhRecbto()), fonte);
            }

            // QR code
            String textoQrCode = qrCode != null ? qrCode.replace("<![CDATA[", "").replace("]]>", "").trim() : "";
            if (!textoQrCode.equals("")) {
                Image imagem = new BarcodeQRCode(textoQrCode, 150, 150, null).getImage();
                float lado = Math.min(documento.right() - documento.left(), 30 * PONTOS_POR_MM);
                imagem.scaleAbsolute(lado, lado);
                imagem.setAlignment(Element.ALIGN_CENTER);
                documento.add(imagem);
            }
            documento.close();
        }
        return arquivo;
    }

    private static org.w3c.dom.Element elemento(org.w3c.dom.Element pai, String tag) {
        NodeList lista = pai.getElementsByTagName(tag);
        return lista.getLength() > 0 ? (org.w3c.dom.Element) lista.item(0) : null;
    }

    private static String texto(org.w3c.dom.Element pai, String tag) {
        if (pai == null) {
            return "";
        }
        NodeList lista = pai.getElementsByTagName(tag);
        return lista.getLength() > 0 ? lista.item(0).getTextContent().trim() : "";
    }

    private static String numero(String valor, String formato) {
        return valor.equals("") ? "" : new DecimalFormat(formato).format(new BigDecimal(valor));
    }

    private static String dataHora(String valor) {
        try {
            return OffsetDateTime.parse(valor).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        } catch (Exception e) {
            return valor != null ? valor : "";
        }
    }

    private static String formaPagamento(String codigo) {
        switch (codigo) {
            case "01": return "Dinheiro";
            case "02": return "Cheque";
            case "03": return "Cartão de Crédito";
            case "04": return "Cartão de Débito";
            case "05": return "Crédito Loja";
            case "10": return "Vale Alimentação";
            case "11": return "Vale Refeição";
            case "12": return "Vale Presente";
            case "13": return "Vale Combustível";
            case "15": return "Boleto Bancário";
            case "16": return "Depósito Bancário";
            case "17": return "PIX";
            case "18": return "Transferência bancária";
            case "19": return "Programa de fidelidade";
            case "90": return "Sem pagamento";
            default: return "Outros";
        }
    }

    private static void centro(Document documento, String texto, Font fonte) throws Exception {
        Paragraph paragrafo = new Paragraph(texto, fonte);
        paragrafo.setAlignment(Element.ALIGN_CENTER);
        documento.add(paragrafo);
    }

    private static PdfPCell celula(String texto, Font fonte, int alinhamento) {
        PdfPCell celula = new PdfPCell(new Phrase(texto, fonte));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setHorizontalAlignment(alinhamento);
        return celula;
    }

    private void linha(PdfPTable tabela, String rotulo, String valor, Font fonte) {
        tabela.addCell(celula(rotulo, fonte, Element.ALIGN_LEFT));
        tabela.addCell(celula(valor, fonte, Element.ALIGN_RIGHT));
    }
}
