/*
 * Turns a processed MDF-e (the manifest together with its authorization protocol) into a DAMDFE
 * PDF written to a new temporary file, which is returned to the caller. gerar sets up an A4 iText
 * Document with 20pt margins and its PdfWriter, then appends four sections in a fixed order:
 * issuer header, fiscal control block, road modal block, and observation. Each section builder
 * receives the open Document, adds its tables, and returns the same Document. The shared PdfWriter
 * is passed on so the barcode can be drawn on its direct content and the current page number can
 * be read. All sections must run after pdf.open() and before pdf.close(), because the file is only
 * complete once close runs.
 */
package controle;

import br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo;
import br.inf.portalfiscal.mdfe3.procMDFe.MdfeProc;
import br.inf.portalfiscal.mdfe3.procMDFe.TMDFe;
import br.inf.portalfiscal.mdfe3.procMDFe.TProtMDFe;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.text.MaskFormatter;
import javax.xml.parsers.ParserConfigurationException;

import modelo.Empresa;

import org.joda.time.DateTime;
import org.xml.sax.SAXException;

import util.Config;
import util.ObjetoUtil;

public class MdfeDamdfePdfControle {

    /**
     * Shared Helvetica fonts from 14 down to 5 points, each in normal and bold; the sections below
     * pick from these instead of creating their own.
     */
    private Font font14 = new Font(Font.FontFamily.HELVETICA, 14, Font.NORMAL);
    private Font font14Bold = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
    private Font font12 = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL);
    private Font font12Bold = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
    private Font font10 = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);
    private Font font10Bold = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
    private Font font8 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
    private Font font8Bold = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD);
    private Font font7 = new Font(Font.FontFamily.HELVETICA, 7, Font.NORMAL);
    private Font font7Bold = new Font(Font.FontFamily.HELVETICA, 7, Font.BOLD);
    private Font font6 = new Font(Font.FontFamily.HELVETICA, 6, Font.NORMAL);
    private Font font6Bold = new Font(Font.FontFamily.HELVETICA, 6, Font.BOLD);
    private Font font5 = new Font(Font.FontFamily.HELVETICA, 5, Font.NORMAL);
    private Font font5Bold = new Font(Font.FontFamily.HELVETICA, 5, Font.BOLD);
    /**
     * A 3pt font used only for blank " " paragraphs, which put a thin vertical gap between blocks.
     */
    private Font espaco = new Font(Font.FontFamily.HELVETICA, 3, Font.NORMAL);

    private SimpleDateFormat formatoDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /**
     * Builds the whole PDF in one pass and returns the temporary file. The logo is optional, the
     * watermark depends on the environment code in the protocol, and the sections are added top to
     * bottom in the order they are called.
     */
    public File gerar(MdfeProc mdfeProc) throws ParserConfigurationException, SAXException, IOException, Exception {

        // The current time in milliseconds becomes the temp-file prefix, which is always longer
        // than the three characters createTempFile requires.
        long dateTime = new Date().getTime();

        // The company record is read only to find the logo file name; the issuer data printed in
        // the header comes from the XML instead.
        Empresa empresa = new EmpresaControle().dadosEmpresa();

        File file = null;

        file = File.createTempFile("" + dateTime, ".pdf");

        Document pdf = new Document(PageSize.A4, 20f, 20f, 20f, 20f);

        // criação do caminho completo do logotipo
        String imgLogo = "";
        // Any failure while resolving the logo, including a null logo name, is swallowed here, so
        // imgLogo stays empty and the PDF is produced without a logo.
        try {
            if (!empresa.getImagemLogotipo().toString().equals("")) {
                // The path is the application directory plus an "imagens" subfolder joined with
                // backslashes. The logo is used only when that file actually exists.
                File fileLogo = new File(Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo());
                if (fileLogo.exists()) {
                    imgLogo = Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo();
                }
            }
        } catch (Exception ex) {
        }

        // carrega a imagem a partir do caminho do logotipo
        Image img = null;
        if (!imgLogo.equals("")) {
            // Image.getInstance loads the logo only when a path was found; otherwise img stays
            // null and is handed to setCabecalho as null.
            img = Image.getInstance(imgLogo); // Logotipo da empresa
            img.setWidthPercentage(90);
        }

        // The writer must be bound to the Document before open(). Page events such as the
        // watermark must also be registered here, because they fire while pages are being written.
        PdfWriter writer = PdfWriter.getInstance(pdf, new FileOutputStream(file));
        // tpAmb "2" marks the document as issued in the test environment; any other value skips
        // the watermark.
        String tpAmb = mdfeProc.getProtMDFe().getInfProt().getTpAmb(); // Identificação do Ambiente
        // Adiciona a marca d'água SOMENTE se for ambiente de homologação
        if (tpAmb.equals("2")) {
            MarcaDagua marcaDagua = new MarcaDagua();
            writer.setPageEvent(marcaDagua);
        }

        pdf.open();

        // The border is drawn straight onto the page canvas once, right after open(), so it lands
        // on the first page only.
        PdfContentByte canvas = writer.getDirectContent();
        // On A4 (595 x 842 pt) the box runs from (20,20) to (575,822), which matches the 20pt
        // margins on every side.
        Rectangle rect = new Rectangle(20, 20, 575, 822);
        rect.setBorder(Rectangle.BOX);
        rect.setBorderWidth(1);
        canvas.rectangle(rect);

        // The order of these calls is the top-to-bottom order of the blocks on the page, since
        // each one appends to the same Document.
        pdf = setCabecalho(pdf, mdfeProc.getMDFe().getInfMDFe().getEmit(), img);

        pdf = setControleFisco(pdf, mdfeProc.getProtMDFe().getInfProt(), mdfeProc.getMDFe().getInfMDFe().getIde(), writer);

        pdf = setModalRodoviario(pdf, mdfeProc.getMDFe().getInfMDFe());

        pdf = setObservacao(pdf, mdfeProc.getMDFe().getInfMDFe());

        // Closing flushes the writer and finishes the file on disk; the File returned below is
        // only valid after this.
        pdf.close();

        return file;

    }

    /**
     * Adds two blocks. First, a row split 20/80 with the logo on the left and the issuer's name,
     * CNPJ, IE and address stacked on the right. Then a row split 15/85 with the "DAMDFE" label
     * and the document title. Each block is followed by a thin spacer.
     */
    private Document setCabecalho(Document pdf, TMDFe.InfMDFe.Emit emit, Image img) throws DocumentException, BadElementException, IOException, ParseException {

        PdfPTable tabelaExterna = new PdfPTable(1);

        tabelaExterna.setWidthPercentage(100);

        // Widths {20, 80} are relative: the logo column takes one fifth of the full-width outer
        // table.
        PdfPTable tabelaMeio = new PdfPTable(2);
        tabelaMeio.setWidths(new int[]{20, 80});

        // primeira coluna
        PdfPCell celula = new PdfPCell();
        celula.addElement(img);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(2);
        tabelaMeio.addCell(celula);

        // segunda coluna
        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        PdfPCell celulaTexto = new PdfPCell(new Paragraph(emit.getXNome(), font14Bold));
        celulaTexto.setBorder(Rectangle.NO_BORDER);
        celulaTexto.setPadding(1);
        tabelaInterna.addCell(celulaTexto);
        // An empty 6pt row leaves a small gap between the issuer name and the tax data lines.
        celulaTexto = new PdfPCell(new Paragraph(" ", font6Bold));
        celulaTexto.setBorder(Rectangle.NO_BORDER);
        celulaTexto.setPadding(0);
        tabelaInterna.addCell(celulaTexto);
        // The CNPJ digits are masked by formatarString, so a 14-digit value such as 11222333000181
        // prints as 11.222.333/0001-81.
        celulaTexto = new PdfPCell(new Paragraph("CNPJ: " + formatarString(emit.getCNPJ(), "##.###.###/####-##")
                + " " + "IE: " + emit.getIE(), font10Bold));
        celulaTexto.setBorder(Rectangle.NO_BORDER);
        celulaTexto.setPadding(1);
        tabelaInterna.addCell(celulaTexto);
        celulaTexto = new PdfPCell(new Paragraph("Lougradouro: "
                + emit.getEnderEmit().getXLgr() + " " + "Nº: " + emit.getEnderEmit().getNro(), font10Bold));
        celulaTexto.setBorder(Rectangle.NO_BORDER);
        celulaTexto.setPadding(1);
        tabelaInterna.addCell(celulaTexto);
        // The complement is optional, so a null prints as an empty label instead of the text
        // "null".
        celulaTexto = new PdfPCell(new Paragraph("Complemento: "
                + (emit.getEnderEmit().getXCpl() != null ? emit.getEnderEmit().getXCpl() : ""), font10Bold));
        celulaTexto.setBorder(Rectangle.NO_BORDER);
        celulaTexto.setPadding(1);
        tabelaInterna.addCell(celulaTexto);
        celulaTexto = new PdfPCell(new Paragraph("Bairro: " + emit.getEnderEmit().getXBairro(), font10Bold));
        celulaTexto.setBorder(Rectangle.NO_BORDER);
        celulaTexto.setPadding(1);
        tabelaInterna.addCell(celulaTexto);
        // The CEP mask inserts the hyphen: 8 digits such as 12345678 become 12345-678.
        celulaTexto = new PdfPCell(new Paragraph("UF: " + emit.getEnderEmit().getUF()
                + " " + "Município: " + emit.getEnderEmit().getXMun()
                + " " + "CEP: " + formatarString(emit.getEnderEmit().getCEP(), "#####-###"), font10Bold));
        celulaTexto.setBorder(Rectangle.NO_BORDER);
        celulaTexto.setPadding(1);
        tabelaInterna.addCell(celulaTexto);
        celula = new PdfPCell(tabelaInterna);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(2);
        tabelaMeio.addCell(celula);

        tabelaExterna.addCell(tabelaMeio);

        pdf.add(tabelaExterna);

        Paragraph p = new Paragraph(" ", espaco);
        pdf.add(p);

        tabelaExterna = new PdfPTable(1);

        tabelaExterna.setWidthPercentage(100);

        tabelaMeio = new PdfPTable(2);
        tabelaMeio.setWidths(new int[]{15, 85});

        celula = new PdfPCell(new Paragraph("DAMDFE", font12Bold));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);
        celula = new PdfPCell(new Paragraph("Documento Auxiliar de Manifesto Eletrônico de Documentos Fiscais", font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);

        tabelaExterna.addCell(tabelaMeio);

        pdf.add(tabelaExterna);

        p = new Paragraph(" ", espaco);
        pdf.add(p);

        return pdf;

    }

    /**
     * Adds the fiscal control block: the Code 128 barcode of the access key, the formatted key,
     * the authorization protocol with its receipt time, and a seven-column row with model, series,
     * number, sheet, issue time and the loading and unloading states.
     */
    private Document setControleFisco(Document pdf, TProtMDFe.InfProt p, TMDFe.InfMDFe.Ide ide, PdfWriter writer) throws DocumentException, BadElementException, IOException, ParseException {

        PdfPTable tabelaExterna = new PdfPTable(1);

        tabelaExterna.setWidthPercentage(100);

        PdfPTable tabelaMeio = new PdfPTable(1);

        // The barcode image is built from the 44-digit access key carried in the protocol. If
        // creation fails, gerarBarcode128 returns null.
        PdfPCell celula = new PdfPCell(gerarBarcode128(writer, p.getChMDFe()));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);

        tabelaExterna.addCell(tabelaMeio);

        pdf.add(tabelaExterna);

        tabelaExterna = new PdfPTable(1);

        tabelaExterna.setWidthPercentage(100);

        tabelaMeio = new PdfPTable(1);

        celula = new PdfPCell(new Paragraph("CHAVE DE ACESSO", font8Bold));
        celula.setHorizontalAlignment(Element.ALIGN_LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0);
        tabelaMeio.addCell(celula);
        // The mask has 11 groups of 4 digits, which exactly fits a 44-character key and puts a dot
        // between each group.
        celula = new PdfPCell(new Paragraph(formatarString(p.getChMDFe(), "####.####.####.####.####.####.####.####.####.####.####"), font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);

        tabelaExterna.addCell(tabelaMeio);

        pdf.add(tabelaExterna);

        // Only the first 19 characters (yyyy-MM-ddTHH:mm:ss) are parsed, which drops any time-zone
        // offset. Joda then parses the rest as local time and reprints it as dd/MM/yyyy HH:mm:ss.
        String dhRecbto = new DateTime(p.getDhRecbto().subSequence(0, 19)).toString("dd/MM/yyyy"+" "+"HH:mm:ss");

        tabelaExterna = new PdfPTable(1);

        tabelaExterna.setWidthPercentage(100);

        tabelaMeio = new PdfPTable(1);

        celula = new PdfPCell(new Paragraph("PROTOCOLO DE AUTORIZAÇÃO DE USO", font8Bold));
        celula.setHorizontalAlignment(Element.ALIGN_LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0);
        tabelaMeio.addCell(celula);
        celula = new PdfPCell(new Paragraph(p.getNProt() + " " + dhRecbto, font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);

        tabelaExterna.addCell(tabelaMeio);

        pdf.add(tabelaExterna);

        String dhEmi = new DateTime(ide.getDhEmi().subSequence(0, 19)).toString("dd/MM/yyyy"+" "+"HH:mm:ss");

        // Seven columns whose relative widths add to 100. The issue date/time column gets 22
        // because its text is longer than the other values.
        tabelaExterna = new PdfPTable(7);

        tabelaExterna.setWidthPercentage(100);

        tabelaExterna.setWidths(new int[]{13, 13, 13, 13, 22, 13, 13});

        // Modelo
        tabelaMeio = new PdfPTable(1);
        celula = new PdfPCell(new Paragraph("Modelo", font8Bold));
        celula.setHorizontalAlignment(Element.ALIGN_LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0);
        tabelaMeio.addCell(celula);
        celula = new PdfPCell(new Paragraph(ide.getMod(), font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);
        tabelaExterna.addCell(tabelaMeio);

        // Série
        tabelaMeio = new PdfPTable(1);
        celula = new PdfPCell(new Paragraph("Série", font8Bold));
        celula.setHorizontalAlignment(Element.ALIGN_LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0);
        tabelaMeio.addCell(celula);
        celula = new PdfPCell(new Paragraph(ide.getSerie(), font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);
        tabelaExterna.addCell(tabelaMeio);

        // Número
        tabelaMeio = new PdfPTable(1);
        celula = new PdfPCell(new Paragraph("Número", font8Bold));
        celula.setHorizontalAlignment(Element.ALIGN_LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0);
        tabelaMeio.addCell(celula);
        celula = new PdfPCell(new Paragraph(ide.getNMDF(), font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);
        tabelaExterna.addCell(tabelaMeio);

        // FL
        tabelaMeio = new PdfPTable(1);
        celula = new PdfPCell(new Paragraph("FL", font8Bold));
        celula.setHorizontalAlignment(Element.ALIGN_LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0);
        tabelaMeio.addCell(celula);
        // The sheet number is the writer's current page at the moment this block is built; the
        // later blocks do not update it.
        celula = new PdfPCell(new Paragraph(String.valueOf(writer.getPageNumber()), font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);
        tabelaExterna.addCell(tabelaMeio);

        // Data e Hora de Emissão
        tabelaMeio = new PdfPTable(1);
        celula = new PdfPCell(new Paragraph("Data e Hora de Emissão", font8Bold));
        celula.setHorizontalAlignment(Element.ALIGN_LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0);
        tabelaMeio.addCell(celula);
        celula = new PdfPCell(new Paragraph(dhEmi, font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);
        tabelaExterna.addCell(tabelaMeio);
        
        // UF Carreg
        tabelaMeio = new PdfPTable(1);
        celula = new PdfPCell(new Paragraph("UF Carreg.", font8Bold));
        celula.setHorizontalAlignment(Element.ALIGN_LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0);
        tabelaMeio.addCell(celula);
        // UFIni and UFFim are enum-like values, so toString() gives their printed state code.
        celula = new PdfPCell(new Paragraph(ide.getUFIni().toString(), font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);
        tabelaExterna.addCell(tabelaMeio);
        
        // UF Descar.
        tabelaMeio = new PdfPTable(1);
        celula = new PdfPCell(new Paragraph("UF Descar.", font8Bold));
        celula.setHorizontalAlignment(Element.ALIGN_LEFT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0);
        tabelaMeio.addCell(celula);
        celula = new PdfPCell(new Paragraph(ide.getUFFim().toString(), font12));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(1);
        tabelaMeio.addCell(celula);
        tabelaExterna.addCell(tabelaMeio);

        pdf.add(tabelaExterna);

        Paragraph p1 = new Paragraph(" ", espaco);
        pdf.add(p1);

        return pdf;

    }

    /**
     * Adds the road modal block. The modal XML element is converted into a Rodo object, then laid
     * out in two 50/50 columns: totals, vehicle plate/RNTRC and toll vouchers on the left; driver
     * CPF and name on the right.
     */
    private Document setModalRodoviario(Document pdf, TMDFe.InfMDFe infMDFe) throws DocumentException, BadElementException, IOException, ParseException {

        Rodo rodo = null;
        try {
            // infModal holds the modal data as a generic DOM element (getAny), so it has to be
            // converted into the Rodo type. A conversion failure is swallowed and leaves rodo
            // null.
            rodo = ObjetoUtil.elementToObject(infMDFe.getInfModal().getAny(), Rodo.class);
        } catch (Exception ex) {
        }

        // A single-column, full-width table carries only the centred section title.
        PdfPTable tabelaExterna = new PdfPTable(1);

        tabelaExterna.setWidthPercentage(100);

        PdfPTable tabelaMeio = new PdfPTable(1);

        tabelaMeio.addCell(addCell(new Paragraph("Modal Rodoviário de Carga", font12Bold), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 1));

        tabelaExterna.addCell(tabelaMeio);

        pdf.add(tabelaExterna);

        // Duas colunas de 50%: quantidades, veículo e vale pedágio à esquerda; condutor à direita
        tabelaExterna = new PdfPTable(2);

        tabelaExterna.setWidthPercentage(100);

        tabelaExterna.setWidths(new int[]{50, 50});

        // --------------------------------------------------------------
        // tabela de celulas da esquerda
        tabelaMeio = new PdfPTable(1);
        tabelaMeio.setWidthPercentage(100);

        // Tabela de celula de Quantidades
        PdfPTable tabelaInterna = new PdfPTable(3);
        tabelaInterna.setWidthPercentage(100);
        tabelaInterna.setWidths(new int[]{33, 33, 34});
        tabelaInterna.addCell(addCell(new Paragraph("Qtd. CT-e", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph("Qtd. NF-e", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph("Peso Total (Kg)", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph(infMDFe.getTot().getQCTe(), font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph(infMDFe.getTot().getQNFe(), font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
        // The weight string is parsed as a BigDecimal and printed with three decimals and locale
        // grouping, e.g. "1234.5" becomes 1,234.500 in an English locale or 1.234,500 in a
        // Brazilian one.
        tabelaInterna.addCell(addCell(new Paragraph(String.format("%,.3f",new BigDecimal(infMDFe.getTot().getQCarga())), font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
        tabelaMeio.addCell(tabelaInterna);

        // Tabelas de celula de Veículo
        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        tabelaInterna.addCell(addCell(new Paragraph("Veículo", font8Bold), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
        tabelaMeio.addCell(tabelaInterna);

        // Tabela de celula de Placa e RNTRC
        tabelaInterna = new PdfPTable(2);
        tabelaInterna.setWidthPercentage(100);
        tabelaInterna.setWidths(new int[]{50, 50});
        tabelaInterna.addCell(addCell(new Paragraph("Placa", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph("RNTRC", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        // Plate and RNTRC come from the traction vehicle and its ANTT data, one row each.
        tabelaInterna.addCell(addCell(new Paragraph(rodo.getVeicTracao().getPlaca(), font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph(rodo.getInfANTT().getRNTRC(), font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
        tabelaMeio.addCell(tabelaInterna);

        // Tabela de celula de Vale pedágio
        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        tabelaInterna.addCell(addCell(new Paragraph("Vale Pedágio(s)", font8Bold), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
        tabelaMeio.addCell(tabelaInterna);

        // Tabela de celula de Responsável, Fornecedora e Comprovante (Vale Pedágio)
        tabelaInterna = new PdfPTable(3);
        tabelaInterna.setWidthPercentage(100);
        tabelaInterna.setWidths(new int[]{33, 33, 34});
        tabelaInterna.addCell(addCell(new Paragraph("Responsável CNPJ", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph("Fornecedora CNPJ", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph("Nº Comprovante", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));

        // Preenchimento das Informações
        if (rodo.getInfANTT().getValePed() != null) {
            List<Rodo.InfANTT.ValePed.Disp> listaValePed = rodo.getInfANTT().getValePed().getDisp();

            for (Rodo.InfANTT.ValePed.Disp disp : listaValePed) {
                // The payer is printed as a CNPJ when one is present and non-empty; otherwise the
                // CPF is masked, e.g. 12345678901 becomes 123.456.789-01.
                String cpfCnpjResponsavel = (disp.getCNPJPg() != null && !disp.getCNPJPg().equals("")) ? formatarString(disp.getCNPJPg(), "##.###.###/####-##") : formatarString(disp.getCPFPg(), "###.###.###-##");
                tabelaInterna.addCell(addCell(new Paragraph(cpfCnpjResponsavel, font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
                tabelaInterna.addCell(addCell(new Paragraph(disp.getCNPJForn(), font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
                tabelaInterna.addCell(addCell(new Paragraph(disp.getNCompra(), font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
            }
        }
        tabelaMeio.addCell(tabelaInterna);

        // Adiciona os dados na tabela pai
        tabelaExterna.addCell(tabelaMeio);

        // --------------------------------------------------------------
        // Tabela de celula direita
        tabelaMeio = new PdfPTable(1);
        tabelaMeio.setWidthPercentage(100);

        // Linhas em branco de espaçamento
        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        tabelaInterna.addCell(addCell(new Paragraph(" ", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph(" ", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        tabelaMeio.addCell(tabelaInterna);

        // Tabela de celula de Condutor
        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        tabelaInterna.addCell(addCell(new Paragraph("Condutor", font8Bold), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
        tabelaMeio.addCell(tabelaInterna);

        // Tabelas de celula de CPF e Nome (Condutor)
        tabelaInterna = new PdfPTable(2);
        tabelaInterna.setWidthPercentage(100);
        tabelaInterna.setWidths(new int[]{50, 50});
        tabelaInterna.addCell(addCell(new Paragraph("CPF", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));
        tabelaInterna.addCell(addCell(new Paragraph("Nome", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 0));

        // With an empty driver list, only the CPF/Nome header row is shown.
        if (rodo.getVeicTracao().getCondutor().size() > 0) {
            List<Rodo.VeicTracao.Condutor> listaCondutor = rodo.getVeicTracao().getCondutor();

            // When there is at least one driver, the table always gets exactly 10 rows: real
            // drivers first, then blank rows. With 3 drivers there are 3 filled rows and 7 blank
            // ones, and with more than 10 only the first 10 appear.
            for (int i = 0; i < 10; i++) {
                Rodo.VeicTracao.Condutor condutor = null;
                try {
                    // get past the end of the list throws, and that exception is swallowed,
                    // leaving condutor null so the blank-row branch fills the slot.
                    condutor = listaCondutor.get(i);
                } catch (Exception ex) {
                }

                if (condutor != null) {
                    tabelaInterna.addCell(addCell(new Paragraph(formatarString(condutor.getCPF(), "###.###.###-##"), font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
                    tabelaInterna.addCell(addCell(new Paragraph(condutor.getXNome(), font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
                } else {
                    tabelaInterna.addCell(addCell(new Paragraph(" ", font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
                    tabelaInterna.addCell(addCell(new Paragraph(" ", font8), Element.ALIGN_CENTER, Rectangle.NO_BORDER, 0));
                }

            }
        }

        tabelaMeio.addCell(tabelaInterna);

        // Adiciona os dados na tabela pai
        tabelaExterna.addCell(tabelaMeio);
        // --------------------------------------------------------------

        pdf.add(tabelaExterna);

        Paragraph p = new Paragraph(" ", espaco);
        pdf.add(p);

        return pdf;

    }

    /**
     * Adds the observation block: a bold label followed by the complementary information text from
     * infAdic, each in its own full-width row.
     */
    private Document setObservacao(Document pdf, TMDFe.InfMDFe infMDFe) throws DocumentException, BadElementException, IOException, ParseException {

        PdfPTable tabelaExterna = new PdfPTable(1);

        tabelaExterna.setWidthPercentage(100);

        tabelaExterna.addCell(addCell(new Paragraph("Observação", font8Bold), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 1));

        tabelaExterna.addCell(addCell(new Paragraph(infMDFe.getInfAdic().getInfCpl(), font8), Element.ALIGN_LEFT, Rectangle.NO_BORDER, 1));

        pdf.add(tabelaExterna);

        return pdf;

    }

    /**
     * Applies a Swing MaskFormatter pattern in which each '#' takes one digit and every other
     * character is inserted literally. With setValueContainsLiteralCharacters(false), the input
     * holds only the digits. For example, "12345678" with "#####-###" gives "12345-678".
     * valueToString throws ParseException when the value does not fit the mask.
     */
    private String formatarString(String string, String mask) throws ParseException {
        MaskFormatter mf = new MaskFormatter(mask);
        mf.setValueContainsLiteralCharacters(false);
        return mf.valueToString(string);
    }

    /**
     * Builds a Code 128 image of the given code, scaled to fit within 400 x 200 points with its
     * aspect ratio kept. Any error is swallowed and null is returned.
     */
    private Image gerarBarcode128(PdfWriter writer, String codigoBarras) {

        int largura = 400;
        int altura = 200;

        Image image = null;

        try {
            PdfContentByte cb = writer.getDirectContent();
            Barcode128 code128 = new Barcode128();
            code128.setCodeType(Barcode.CODE128);
            code128.setCode(codigoBarras);
            // The alt text replaces the human-readable digits under the bars, so the barcode shows
            // this caption instead of the key.
            code128.setAltText("CONTROLE DO FISCO");
            code128.setBaseline(0f);
            // createImageWithBarcode draws onto the writer's direct content. Both the bars and the
            // caption text are black.
            image = code128.createImageWithBarcode(cb, BaseColor.BLACK, BaseColor.BLACK);
            image.scaleToFit(largura, altura);
        } catch (Exception e) {
        }
        return image;
    }

    /**
     * Builds a cell holding one paragraph, with the given horizontal alignment, border constant
     * and uniform padding. It is used wherever a section needs a plain text cell.
     */
    private PdfPCell addCell(Paragraph paragrafo, int alinhamento, int borda, int preenchimento) {
        PdfPCell cell = new PdfPCell(paragrafo);
        cell.setHorizontalAlignment(alinhamento);
        cell.setBorder(borda);
        cell.setPadding(preenchimento);
        return cell;
    }
}
