/*
 * Renders one service invoice record as an A4 PDF in a temporary file using iText, and returns
 * that file. gerar loads the company data and the NFS-e options through other controllers and
 * keeps them, with the invoice's provider and customer, in instance fields. It then resolves two
 * optional logo images and registers watermark page events chosen from the invoice's environment
 * and status codes. After opening the document it calls the section builders in a fixed
 * top-to-bottom order, separated by 3-point blank paragraphs; each builder reads the shared
 * fields, appends its tables and hands the same Document back. Whether a verification code is
 * present switches both the title and the closing text between the invoice form and the
 * provisional receipt form.
 */
package controle;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import modelo.Cidades;
import modelo.Empresa;
import modelo.NfseCabecalho;
import modelo.NfseConfiguracao;
import modelo.NfsePrestador;
import modelo.NfseTomador;

import util.Biblioteca;
import util.Config;

/**
 * Holds per-call state. The fields are overwritten at the start of every gerar call and read by
 * the private section builders, so those builders only work after gerar has set them. Two
 * concurrent gerar calls on the same instance would mix one invoice's data into the other's
 * document.
 */
public class NfseDanfsePdfControle {

    /**
     * Company record loaded by EmpresaControle; in this class only its logo file name is read.
     */
    private Empresa empresa;
    /**
     * NFS-e options loaded by OpcoesControle, supplying the prefecture name, the prefecture logo
     * file name and the verification URL that appear on the page.
     */
    private NfseConfiguracao config;
    /**
     * Invoice being rendered. getServicos() on it supplies every service amount, code and
     * description printed in the lower sections, so it must be non-null.
     */
    private NfseCabecalho nfse;
    /**
     * Taken from the invoice in gerar and printed by setPrestador.
     */
    private NfsePrestador prestador;
    /**
     * Taken from the invoice in gerar and printed by setTomador with the same field grid as the
     * provider.
     */
    private NfseTomador tomador;
    /**
     * Two-digit day, two-digit month and four-digit year separated by slashes, then 24-hour hours,
     * minutes and seconds separated by colons. Shared by both date cells of the identification
     * block.
     */
    private SimpleDateFormat formatoDataHora = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * The steps must run in this order: fields first, because the builders dereference them; then
     * the writer is bound and page events registered before open(); then content is added between
     * open() and close(). The returned file is created here and never deleted, so the caller owns
     * it and decides when to remove it.
     */
    public File gerar(NfseCabecalho nfse) throws IOException, Exception {

        // Millisecond timestamp used only as the temp-file prefix; current values have 13 digits,
        // well above the three-character minimum prefix that createTempFile demands.
        long dateTime = new Date().getTime();

        // Both settings are fetched anew on each call, so a logo or prefecture name changed
        // between calls appears in the next PDF without rebuilding this object.
        empresa = new EmpresaControle().dadosEmpresa();
        config = new OpcoesControle().dadosOpcoesNfse();
        this.nfse = nfse;
        prestador = nfse.getPrestador();
        tomador = nfse.getTomador();

        // createTempFile inserts random characters between prefix and suffix, so two calls in the
        // same millisecond still get distinct files in the system temp directory.
        File file = File.createTempFile("" + dateTime, ".pdf");

        // A4 with 20-point margins on all four sides; every table below sets 100% width, meaning
        // the full space left between these margins.
        Document pdf = new Document(PageSize.A4, 20f, 20f, 20f, 20f);

        // Caminho do logotipo do prestador
        String urlImgPrestador = "";
        // Caso tenha imagem preenchida
        try {
            // Calling toString() on the logo name makes a null name throw; the empty catch below
            // absorbs that and any other failure in this block, leaving urlImgPrestador empty so
            // the header is built without a provider logo.
            if (!empresa.getImagemLogotipo().toString().equals("")) {
                // The full path is the application directory, the folder "imagens", the platform
                // separator and the stored file name; the same expression is rebuilt below once
                // the file is known to exist.
                File fileLogo = new File(Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + empresa.getImagemLogotipo());
                // Caso exista
                if (fileLogo.exists()) {
                    urlImgPrestador = Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + empresa.getImagemLogotipo();
                }
            }
        } catch (Exception e) {
        }

        // Stays null unless a usable path was found; setCabecalho receives it either way.
        Image imgPrestador = null;
        // Image.getInstance runs outside the try, so a file that exists but cannot be read as an
        // image makes gerar throw instead of silently dropping the logo.
        if (!urlImgPrestador.equals("")) {
            imgPrestador = Image.getInstance(urlImgPrestador);
            // Scales the image to 45% of the width available in its header cell, which is the
            // narrow left column.
            imgPrestador.setWidthPercentage(45);
            imgPrestador.setAlignment(Image.ALIGN_LEFT);
        }

        // Caminho do logotipo da prefeitura
        String urlImgPrefeitura = "";
        // Caso tenha imagem preenchida
        try {
            // Same resolution as for the provider logo, except the name is compared without
            // toString(); a null name still throws inside the try and leaves the path empty.
            if (!config.getLogotipoPrefeitura().equals("")) {
                File fileLogo = new File(Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + config.getLogotipoPrefeitura());
                // Caso exista
                if (fileLogo.exists()) {
                    urlImgPrefeitura = Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + config.getLogotipoPrefeitura();
                }
            }
        } catch (Exception e) {
        }

        // Prefecture logo, loaded and scaled the same way but aligned right for the right-hand
        // header column.
        Image imgPrefeitura = null;
        if (!urlImgPrefeitura.equals("")) {
            imgPrefeitura = Image.getInstance(urlImgPrefeitura);
            imgPrefeitura.setWidthPercentage(45);
            imgPrefeitura.setAlignment(Image.ALIGN_RIGHT);
        }

        // A writer must be bound to the Document before open(). The stream goes straight into the
        // temp file, and iText closes it when the document is closed.
        PdfWriter writer = PdfWriter.getInstance(pdf, new FileOutputStream(file));

        // Page events must be registered before open() so they act from the first page on; an
        // invoice whose getAmbiente() returns 2 gets MarcaDaguaSemValor.
        if (nfse.getAmbiente() == 2) {
            writer.setPageEvent(new MarcaDaguaSemValor());
        }

        // This check is independent of the previous one, so an invoice meeting both conditions
        // gets both page events registered on the same writer.
        if (nfse.getSituacaoNfse() == 6) {
            writer.setPageEvent(new MarcaDaguaCancelada());
        }

        // Every pdf.add call must come after open(); iText rejects content added to a document
        // that is not open.
        pdf.open();

        // Sections appear on the page in exactly this call order. Each builder returns the
        // Document it received, so reassigning pdf keeps the same object and only keeps the calls
        // uniform.
        pdf = setCabecalho(pdf, imgPrestador, imgPrefeitura);
        // A single space at 3 points acts as a thin vertical gap, keeping the bordered boxes of
        // consecutive sections from sitting directly against each other.
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setPrestador(pdf);
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setIdentificacaoNfse(pdf);
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setTomador(pdf);
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setLocalServicos(pdf);
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setDescricaoServicos(pdf);
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setDetalheIssqn(pdf);
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setRetencoes(pdf);
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setValorLiquido(pdf);
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setInformacoesComplementares(pdf);
        pdf.add(new Paragraph(" ", fonte(3, Font.NORMAL)));
        pdf = setRodape(pdf);

        // close() finishes the last page, fires the end-of-page events and flushes the file;
        // returning the file before this call would hand out an incomplete PDF.
        pdf.close();

        return file;

    }

    /**
     * Builds the top band: an outer one-column table whose default cell border boxes the whole
     * header, wrapping a borderless three-column row with the provider logo, three centered title
     * lines and the prefecture logo.
     */
    private Document setCabecalho(Document pdf, Image imgPrestador, Image imgPrefeitura) throws IOException, Exception {
        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        PdfPTable tabelaInterna = new PdfPTable(3);
        // Relative widths 20:80:20 total 120, so each logo column gets 20/120, about 16.7% of the
        // width, and the title column 80/120, two thirds.
        tabelaInterna.setWidths(new int[]{20, 80, 20});

        // imgPrestador may be null when no logo was resolved; the cell is still added because the
        // row needs three cells for the title to land in the middle column.
        PdfPCell celula = new PdfPCell();
        celula.addElement(imgPrestador);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(2f);
        tabelaInterna.addCell(celula);

        // A nested one-column table stacks the title lines vertically inside the middle cell, each
        // centered and borderless.
        PdfPTable tabelaCentral = new PdfPTable(1);
        tabelaCentral.setWidthPercentage(100);

        PdfPCell celulaCentral = new PdfPCell(new Paragraph(config.getNomePrefeitura(), fonte(10, Font.BOLD)));
        celulaCentral.setHorizontalAlignment(Element.ALIGN_CENTER);
        celulaCentral.setBorder(Rectangle.NO_BORDER);
        celulaCentral.setPadding(2f);
        tabelaCentral.addCell(celulaCentral);

        celulaCentral = new PdfPCell(new Paragraph("SECRETARIA MUNICIPAL DE FAZENDA", fonte(10, Font.NORMAL)));
        celulaCentral.setHorizontalAlignment(Element.ALIGN_CENTER);
        celulaCentral.setBorder(Rectangle.NO_BORDER);
        celulaCentral.setPadding(2f);
        tabelaCentral.addCell(celulaCentral);

        // A non-null verification code prints the electronic invoice title, a null one prints the
        // provisional receipt title; setInformacoesComplementares makes the same test for its
        // closing text.
        celulaCentral = new PdfPCell(new Paragraph(nfse.getCodigoVerificacao() != null ? "NOTA FISCAL DE SERVIÇOS ELETRÔNICA - NFS-e" : "RECIBO PROVISÓRIO DE PRESTAÇÃO DE SERVIÇOS", fonte(10, Font.BOLD)));
        celulaCentral.setHorizontalAlignment(Element.ALIGN_CENTER);
        celulaCentral.setBorder(Rectangle.NO_BORDER);
        celulaCentral.setPadding(2f);
        tabelaCentral.addCell(celulaCentral);

        celula = new PdfPCell(tabelaCentral);
        celula.setBorder(Rectangle.NO_BORDER);
        tabelaInterna.addCell(celula);

        // Right-hand logo cell; the image itself was given ALIGN_RIGHT in gerar, which positions
        // it inside this cell.
        celula = new PdfPCell();
        celula.addElement(imgPrefeitura);
        celula.setHorizontalAlignment(Element.ALIGN_RIGHT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(2f);
        tabelaInterna.addCell(celula);

        // Adding the inner table as a cell of the outer table is what draws the single frame
        // around all three header columns.
        tabela.addCell(tabelaInterna);
        pdf.add(tabela);
        return pdf;
    }

    /**
     * Writes the provider block: a boxed title, then four rows of label/value pairs with 2, 2, 4
     * and 4 columns. setTomador repeats the same grid for the customer, so changing the layout
     * here and not there makes the two blocks differ.
     */
    private Document setPrestador(Document pdf) throws IOException, Exception {

        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        // Section titles use 10 points bold and sit alone in their own bordered row above the
        // field rows.
        PdfPCell celula = new PdfPCell(new Paragraph("Prestador de Serviços", fonte(10, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        // No setWidths call here, so the two columns split the width equally.
        tabela = new PdfPTable(2);
        tabela.setWidthPercentage(100);

        // Field pattern used throughout: a one-column inner table with a 6-point label over a
        // 9-point bold value, zero padding and no borders, added as a single cell so the outer row
        // draws one box per field.
        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("CPF/CNPJ", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getCpfCnpj(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Inscrição Municipal", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getInscricaoMunicipal(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        // The explicit 50:50 split gives the same result as the default equal split of two
        // columns.
        tabela = new PdfPTable(2);
        tabela.setWidthPercentage(100);
        tabela.setWidths(new int[]{50, 50});

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Razão Social", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getRazaoSocial(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Nome Fantasia", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getNomeFantasia(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        tabela = new PdfPTable(4);
        tabela.setWidthPercentage(100);
        // These widths add up to 100, so they read as direct percentages: the street takes half
        // the row and the number a tenth.
        tabela.setWidths(new int[]{50, 10, 15, 25});

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Endereço", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getEndereco(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Número", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getNumeroEndereco(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Complemento", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getComplementoEndereco(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Bairro", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getBairro(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        tabela = new PdfPTable(4);
        tabela.setWidthPercentage(100);
        // Also summing to 100: CEP 10%, city and state 30%, phone 15%, and e-mail the widest at
        // 45%.
        tabela.setWidths(new int[]{10, 30, 15, 45});

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("CEP", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getCep(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Cidade / UF", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // City and state are joined with " / ", e.g. "Curitiba" and "PR" give "Curitiba / PR";
        // string concatenation turns a null part into the text null.
        celula = new PdfPCell(new Paragraph(prestador.getNomeMunicipio() + " / " + prestador.getUf(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Telefone", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getTelefone(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("E-mail", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(prestador.getEmail(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        return pdf;
    }

    /**
     * Writes the identification block: a boxed title, a three-column row for the NFS-e emission
     * time, verification code and number, a three-column row for the receipt's time, series and
     * number, then a centered line pointing to the verification site.
     */
    private Document setIdentificacaoNfse(Document pdf) throws IOException, Exception {

        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        PdfPCell celula = new PdfPCell(new Paragraph("Identificação da Nota Fiscal Eletrônica", fonte(10, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        // Three equal columns, one third of the width each.
        tabela = new PdfPTable(3);
        tabela.setWidthPercentage(100);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Data e Hora de Emissão da NFS-e", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // An invoice still in receipt form may lack the NFS-e date, code and number; each of these
        // three cells then prints a single space rather than formatting a null.
        celula = new PdfPCell(new Paragraph(nfse.getDataEmissaoNfse() != null ? formatoDataHora.format(nfse.getDataEmissaoNfse()) : " ", fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Código de Verificação", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // Same null rule as the date cell: the code prints as stored or as a single space.
        celula = new PdfPCell(new Paragraph(nfse.getCodigoVerificacao() != null ? nfse.getCodigoVerificacao() : " ", fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Número da Nota Fiscal", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(nfse.getNumeroNfse() != null ? nfse.getNumeroNfse() : " ", fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);
        
        pdf.add(tabela);

        tabela = new PdfPTable(3);
        tabela.setWidthPercentage(100);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Data e Hora de Emissão do RPS", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // The receipt date is formatted without a null test, so a non-null getDataEmissaoRps() is
        // a precondition for gerar.
        celula = new PdfPCell(new Paragraph(formatoDataHora.format(nfse.getDataEmissaoRps()), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Série do RPS", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(nfse.getSerieRps(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Número do RPS", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(nfse.getNumeroRps(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);
        
        // One-column row for the verification notice, boxed like the other rows.
        tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        // The configured URL is appended as plain text in 7-point bold and centered.
        celula = new PdfPCell(new Paragraph("Consulte a autenticidade deste documento acessando o site: " + config.getUrlVerificacao(), fonte(7, Font.BOLD)));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        
        tabela.addCell(tabelaInterna);
        
        pdf.add(tabela);

        return pdf;
    }

    /**
     * Writes the customer block with the same title and 2, 2, 4 and 4 column grid as setPrestador,
     * reading the customer fields instead.
     */
    private Document setTomador(Document pdf) throws IOException, Exception {

        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        PdfPCell celula = new PdfPCell(new Paragraph("Tomador de Serviços", fonte(10, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        // Two equal columns for the customer's CPF/CNPJ and municipal registration.
        tabela = new PdfPTable(2);
        tabela.setWidthPercentage(100);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("CPF/CNPJ", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getCpfCnpj(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Inscrição Municipal", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getInscricaoMunicipal(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        tabela = new PdfPTable(2);
        tabela.setWidthPercentage(100);
        tabela.setWidths(new int[]{50, 50});

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Razão Social", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getRazaoSocial(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Nome Fantasia", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getNomeFantasia(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        // Same 50:10:15:25 percentages as the provider address row, so the two blocks line up
        // vertically.
        tabela = new PdfPTable(4);
        tabela.setWidthPercentage(100);
        tabela.setWidths(new int[]{50, 10, 15, 25});

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Endereço", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getEndereco(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Número", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getNumeroEndereco(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Complemento", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // The customer reads getComplemento where the provider reads getComplementoEndereco.
        celula = new PdfPCell(new Paragraph(tomador.getComplemento(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Bairro", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getBairro(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        tabela = new PdfPTable(4);
        tabela.setWidthPercentage(100);
        // Same 10:30:15:45 split as the provider contact row.
        tabela.setWidths(new int[]{10, 30, 15, 45});

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("CEP", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getCep(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Cidade / UF", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // Built the same way as the provider's city cell, with the same null-to-text behaviour.
        celula = new PdfPCell(new Paragraph(tomador.getNomeMunicipio() + " / " + tomador.getUf(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Telefone", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getTelefone(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("E-mail", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(tomador.getEmail(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        return pdf;
    }

    /**
     * Writes one boxed cell with the place where the service is taxed. It needs getServicos() to
     * be non-null and the IBGE-code lookup to return a city with its state, since both are
     * dereferenced without checks.
     */
    private Document setLocalServicos(Document pdf) throws IOException, Exception {

        // Busca dados da cidade
        Cidades cidade = new CidadesControle().dadosCidadeCodigoIbge(nfse.getServicos().getCodigoMunicipioIncidencia());

        // Unlike other sections this one has no 10-point title row; its 6-point label sits inside
        // the same cell as the value.
        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        PdfPCell celula = new PdfPCell(new Paragraph("Local dos Serviços", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        // City and state descriptions are joined with " - ", e.g. "Campinas" and "São Paulo" give
        // "Campinas - São Paulo".
        celula = new PdfPCell(new Paragraph(cidade.getDescricao() + " - " + cidade.getEstados().getDescricao(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        return pdf;
    }

    /**
     * Writes a boxed title and, below it, the service description after replacesDescricao, in a
     * box of fixed height.
     */
    private Document setDescricaoServicos(Document pdf) throws IOException, Exception {

        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        PdfPCell celula = new PdfPCell(new Paragraph("Descrição dos Serviços", fonte(10, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        // replacesDescricao turns escaped tags and line-break markers into newline characters,
        // which the Paragraph renders as real line breaks; a null description throws there.
        celula = new PdfPCell(new Paragraph(replacesDescricao(nfse.getServicos().getDiscriminacao()), fonte(9, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        // A fixed 220-point height keeps the box the same size for short and long descriptions, so
        // the sections below start at the same place; text needing more room does not enlarge the
        // box.
        celula.setFixedHeight(220f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        return pdf;
    }

    /**
     * Writes the ISSQN block: a boxed title, a four-column row of activity code, rate, service
     * list item and CNAE, then a seven-column row of amounts and the retained flag.
     */
    private Document setDetalheIssqn(Document pdf) throws IOException, Exception {

        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        PdfPCell celula = new PdfPCell(new Paragraph("Imposto Sobre Serviços de Qualquer Natureza - ISSQN", fonte(10, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        // Four equal columns, one quarter of the width each.
        tabela = new PdfPTable(4);
        tabela.setWidthPercentage(100);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Atividade do Município", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // String.valueOf turns the municipal code into text whatever its type; a null reference
        // would print as the text null.
        celula = new PdfPCell(new Paragraph(String.valueOf(nfse.getServicos().getCodigoTributacaoMunicipio()), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Alíquota (%)", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // Rates and amounts in this section and the next all go through Biblioteca.formatoDecimal
        // with 2, so they print in one uniform format.
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getAliquota(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Item da Lista de Serviços", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(nfse.getServicos().getItemLc(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Cód. Nacional Atividade Econômica", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(nfse.getServicos().getCnae(), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        // Seven columns without setWidths get one seventh of the width each, about 14.3%; longer
        // 6-point labels such as the discount ones wrap onto two lines.
        tabela = new PdfPTable(7);
        tabela.setWidthPercentage(100);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Valor Total", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorServicos(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Desconto Incondicionado", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getDescontoIncondicionado(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Deduções", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorDeducoes(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Base de Cálculo", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getBaseCalculo(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Total do ISSQN", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorIss(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("ISSQN Retido", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // Only the value 1 prints "Sim"; every other value, 0 included, prints "Não".
        celula = new PdfPCell(new Paragraph(nfse.getServicos().getIssRetido() == 1 ? "Sim" : "Não", fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Desconto Condicionado", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getDescontoCondicionado(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        return pdf;
    }

    /**
     * Writes a boxed title and one seven-column row with the retained PIS, COFINS, INSS, IRRF,
     * CSLL, other retentions and ISSQN amounts.
     */
    private Document setRetencoes(Document pdf) throws IOException, Exception {

        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        PdfPCell celula = new PdfPCell(new Paragraph("Retenções de Impostos", fonte(10, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        // Seven equal columns, matching the amount row of setDetalheIssqn so the two rows line up.
        tabela = new PdfPTable(7);
        tabela.setWidthPercentage(100);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("PIS", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorPis(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("COFINS", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorCofins(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("INSS", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorInss(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("IRRF", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorIr(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("CSLL", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorCsll(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("Outras Retenções", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorOutrasRetencoes(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);
        celula = new PdfPCell(new Paragraph("ISSQN", fonte(6, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        // This cell reads getValorIssRetido, a separate value from getValorIss, which the ISSQN
        // section prints as its total.
        celula = new PdfPCell(new Paragraph(Biblioteca.formatoDecimal(nfse.getServicos().getValorIssRetido(), 2), fonte(9, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);
        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        return pdf;
    }

    /**
     * Writes title and amount on one row: the 80:20 split gives the label four fifths of the width
     * and the right-aligned amount the last fifth.
     */
    private Document setValorLiquido(Document pdf) throws IOException, Exception {

        PdfPTable tabela = new PdfPTable(2);
        tabela.setWidthPercentage(100);
        tabela.setWidths(new int[]{80, 20});

        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        PdfPCell celula = new PdfPCell(new Paragraph("Valor Líquido da Nota Fiscal", fonte(10, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        // The formatted net value gets an "R$ " prefix and the same 10-point bold as the title
        // beside it.
        celula = new PdfPCell(new Paragraph("R$ " + Biblioteca.formatoDecimal(nfse.getServicos().getValorLiquidoNfse(), 2), fonte(10, Font.BOLD)));
        celula.setHorizontalAlignment(Element.ALIGN_RIGHT);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);

        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        return pdf;
    }

    /**
     * Writes a boxed title and one fixed-height box whose text depends on whether the invoice has
     * a verification code.
     */
    private Document setInformacoesComplementares(Document pdf) throws IOException, Exception {

        // Fixed notice printed in place of the invoice's own extra information when there is no
        // verification code, i.e. in receipt form.
        String txtRps = "ESTE RECIBO NÃO É UM DOCUMENTO FISCAL E DEVERÁ OBRIGATORIAMENTE SER CONVERTIDO EM NOTA FISCAL DE SERVIÇOS ELETRÔNICA EM 10 DIAS.";

        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        PdfPTable tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        PdfPCell celula = new PdfPCell(new Paragraph("Informações Complementares", fonte(10, Font.BOLD)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        tabelaInterna = new PdfPTable(1);
        tabelaInterna.setWidthPercentage(100);

        // Same test as the header title. With a code, getOutrasInformacoes() goes through
        // replacesDescricao, so it must be non-null then; without one, the notice above is printed
        // and that value is not read.
        celula = new PdfPCell(new Paragraph(nfse.getCodigoVerificacao() != null ? replacesDescricao(nfse.getOutrasInformacoes()) : txtRps, fonte(9, Font.NORMAL)));
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        // An 80-point fixed height keeps this box at a constant size, like the description box, so
        // the footer lands at a stable position.
        celula.setFixedHeight(80f);
        tabelaInterna.addCell(celula);

        tabela.addCell(tabelaInterna);

        pdf.add(tabela);

        return pdf;
    }

    /**
     * Writes one centered 6-point line of fixed attribution text. The cell goes straight into the
     * table without an inner table, and it is the only cell in the class added directly with no
     * border.
     */
    private Document setRodape(Document pdf) throws IOException, Exception {

        PdfPTable tabela = new PdfPTable(1);
        tabela.setWidthPercentage(100);

        // The text is a literal; no field or setting feeds it.
        PdfPCell celula = new PdfPCell(new Paragraph("Emitido por Sistema Exemplo - https://www.sistema.example", fonte(6, Font.NORMAL)));
        celula.setHorizontalAlignment(Element.ALIGN_CENTER);
        celula.setBorder(Rectangle.NO_BORDER);
        celula.setPadding(0f);
        tabela.addCell(celula);

        pdf.add(tabela);

        return pdf;
    }

    /**
     * Creates a new Helvetica font, one of iText's built-in standard fonts, on every call. Sizes
     * used in this class: 3 for spacers, 6 for labels, 7 for the URL notice, 9 for values and body
     * text, 10 for titles.
     */
    private Font fonte(int tamanho, int estilo) {
        return new Font(Font.FontFamily.HELVETICA, tamanho, estilo);
    }

    /**
     * Prepares stored text for printing: it decodes escaped angle brackets, then replaces three
     * line-break markers with newline characters. replaceAll treats each pattern as a regular
     * expression, and a null argument throws. Used by setDescricaoServicos and
     * setInformacoesComplementares.
     */
    public String replacesDescricao(String campo) {

        // Converte &lt; e &gt; e troca as quebras de linha (<br>, <br />, [br]) por \n
        campo = campo.replaceAll("&lt;", "<");
        // Worked example: "a&lt;br /&gt;b" becomes "a<br />b" after these two steps, and the later
        // replacement turns it into "a", a newline, "b".
        campo = campo.replaceAll("&gt;", ">");
        // These lines run after the &lt;/&gt; decoding on purpose. An escaped "&lt;br&gt;" first
        // becomes "<br>" and is then turned into a line break here. With the order swapped it
        // would stay on the page as a literal "<br>".
        campo = campo.replaceAll("<br>", "\n");
        // The form with a space before the slash is its own pattern; each marker matches only
        // exactly as written and in lower case.
        campo = campo.replaceAll("<br />", "\n");
        // The brackets are escaped because unescaped they form a character class matching a single
        // b or r, so "bar" would become a newline, "a", a newline. Escaped, "x[br]y" becomes "x",
        // a newline, "y".
        campo = campo.replaceAll("\\[br\\]", "\n");
        // Returns the new text; the caller's string is not changed, since Java strings are
        // immutable.
        return campo;
    }
}
