/*
 * Builds a PDF report of electronic invoice headers and returns it as a temporary file. The
 * request map is read leniently: each filter falls back to null or an empty string when it is
 * missing or malformed. The code then loads the company details and a paper format, and draws a
 * header with the logo and company data. It runs a JPQL query that it assembles from whichever
 * filters are present, prints one row per note with a grand total, and closes the database
 * connection on every exit from the drawing block.
 */
package controle;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import modelo.Empresa;
import modelo.EtiquetaFormatoPapel;

import util.Biblioteca;
import util.Config;
import util.DominioNfe;
import util.ItemCombo;

public class RelatorioNotaFiscalEletronicaPdfControle extends ControleGenerico {
    
    /**
     * Expects the keys editDataInicio and editDataFim (Date), and modelo, cbTipoOperacao,
     * editClienteCodigo, editFornecedorCodigo and cbSituacao. Absent keys simply disable their
     * filters. Returns the written PDF, or null when writing or drawing fails with an IOException
     * or DocumentException.
     */
    public File relatorio(Map parametros) {
        abreConexao();
        
        DominioNfe dominio = new DominioNfe();
        List<ItemCombo> dominioTipoOperacao = dominio.dominioTipoOperacao();
        List<ItemCombo> dominioStatusNota = dominio.statusNotaFiscalEletronica();
        
        // The current time in milliseconds becomes the temp-file prefix, which comfortably meets
        // createTempFile's three-character minimum.
        long dateTime = new Date().getTime();
        
        Date editDataInicio = null;
        // A value of another type makes the cast throw, and the swallowed exception leaves the
        // date null, so that bound is ignored.
        try {
            editDataInicio = (Date) parametros.get("editDataInicio");
        } catch (Exception e) {}
        Date editDataFim = null;
        try {
            editDataFim = (Date) parametros.get("editDataFim");
        } catch (Exception e) {}
        
        Calendar c1 = null;
        Calendar c2 = null;        
        // The start bound is moved to midnight so that notes issued at any time on the first day
        // match the >= comparison.
        if (editDataInicio != null) {
            c1 = Calendar.getInstance();
            c1.setTime(editDataInicio);
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            c1.set(Calendar.MILLISECOND, 0);
        }
        // The end bound is pushed to 23:59:59 of its day (milliseconds set to 99), so notes issued
        // during that last day still pass the <= comparison.
        if (editDataFim != null) {
            c2 = Calendar.getInstance();
            c2.setTime(editDataFim);
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 59);
            c2.set(Calendar.SECOND, 59);
            c2.set(Calendar.MILLISECOND, 99);
        }        
        
        String modelo = "";
        // A missing key makes toString() throw on null, and modelo stays empty, which means no
        // model filter.
        try {
            modelo = parametros.get("modelo").toString();
        } catch (Exception e) {}
                
        Integer cbTipoOperacao = null;
        // Anything not parseable as an integer, such as "" or null, leaves the filter null and
        // therefore off. The same pattern applies to the next three filters.
        try {
            cbTipoOperacao = Integer.parseInt(parametros.get("cbTipoOperacao").toString());
        } catch (Exception e) {}
        Integer editClienteCodigo = null;
        try {
            editClienteCodigo = Integer.parseInt(parametros.get("editClienteCodigo").toString());
        } catch (Exception e) {}
        Integer editFornecedorCodigo = null;
        try {
            editFornecedorCodigo = Integer.parseInt(parametros.get("editFornecedorCodigo").toString());
        } catch (Exception e) {}
        Integer cbSituacao = null;
        try {
            cbSituacao = Integer.parseInt(parametros.get("cbSituacao").toString());
        } catch (Exception e) {}
                                            
        Empresa empresa = new EmpresaControle().dadosEmpresa();
        // Paper format code 2 supplies the page margins used below.
        EtiquetaFormatoPapel formatoPapel = new EtiquetasFormatoPapelControle().dadosEtiquetaFormatoPapel(2);        
        
        String imgLogo = "";
        // The logo path is kept only when the company names an image and that file exists under
        // the application's imagens folder. Any exception, such as a null image name, leaves
        // imgLogo empty and the header gets no picture.
        try {
            if (!empresa.getImagemLogotipo().toString().equals("")) {
                File fileLogo = new File(Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo());
                if (fileLogo.exists()) {
                    imgLogo = Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo();
                }
            }
        } catch (Exception e) {}
        
        File file = null;  
        Document pdf = new Document();   
        
        try {
                    
            // LOGO
            Image img = null;
            // The image is loaded only when a logo path was found; otherwise img stays null.
            if (!imgLogo.equals("")) {
                img = Image.getInstance(imgLogo);
                img.setWidthPercentage(90f);
            }

            // CAMINHO/NOME DO ARQUIVO
            file = File.createTempFile("" + dateTime, ".pdf");

            // INSTANCIA O "PDF WRITER"
            PdfWriter.getInstance(pdf, new FileOutputStream(file));
            
            // LARGURA E ALTURA DA FOLHA (mm para pontos)
            float pxValue = 2.8346f;
            long largura = Math.round(formatoPapel.getLargura() * pxValue);
            long altura = Math.round(formatoPapel.getAltura() * pxValue);
            
            // MARGENS
            pdf.setMargins(formatoPapel.getMargemEsquerda().floatValue(), formatoPapel.getMargemDireita().floatValue(), formatoPapel.getMargemSuperior().floatValue(), formatoPapel.getMargemInferior().floatValue());                
            
            // ABRE A FOLHA PARA DESENHAR O RELATÓRIO
            pdf.open();
            
            // This 2-point font is used only for the blank spacer paragraphs between blocks, which
            // keeps those gaps very small. fonte10 and fonte10B are 8 points, the same size as
            // fonte and fonteB.
            Font fonteParagrafo = new Font(Font.FontFamily.HELVETICA, 2, Font.NORMAL, GrayColor.BLACK);
            Font fonte = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, GrayColor.BLACK);
            Font fonteB = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD, GrayColor.BLACK);
            Font fonte9 = new Font(Font.FontFamily.HELVETICA, 9, Font.NORMAL, GrayColor.BLACK);
            Font fonte9B = new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD, GrayColor.BLACK);
            Font fonte10 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, GrayColor.BLACK);
            Font fonte10B = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD, GrayColor.BLACK);            
            Font fonte12 = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, GrayColor.BLACK);
            Font fonte12B = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD, GrayColor.BLACK);            
            
            String cab2 = "";
            // The text is built line by line inside one try block. If a getter chain fails, for
            // example on a null city, the lines already appended are kept and the rest are
            // skipped.
            try {
                cab2 += empresa.getRazaoSocial() + "\n";
                cab2 += empresa.getNomeFantasia() + "\n";
                cab2 += empresa.getTipoEndereco().getDescricao() + " " + empresa.getLogradouro() + ", nº " + empresa.getNumero() + " - " + empresa.getBairro() + "\n";
                cab2 += empresa.getCidades().getDescricao() + " - " + empresa.getCidades().getEstados().getSigla() + "\n";
                cab2 += "CEP: " + empresa.getCep();
            } catch (Exception e) {}

            String cab3 = "";
            try {
                // The CNPJ is shown when it contains exactly 14 digits after non-digits are
                // stripped; otherwise the CPF is printed instead.
                cab3 += "CPF/CNPJ: " + (Biblioteca.somenteNumeros(empresa.getCnpj()).length() == 14 ? empresa.getCnpj() : empresa.getCpf()) + "\n";
                cab3 += "IE: " + empresa.getInscricaoEstadual() + "\n";
                cab3 += "Telefone: " + empresa.getTelefone() + "";
                // The mobile number is appended after a pipe only when it is present.
                if (empresa.getCelular() != null) {
                    cab3 += " | " + empresa.getCelular() + "";
                }
                cab3 += "\n";
                cab3 += "E-mail: " + empresa.getEmail() + "\n";
                cab3 += "Site: " + empresa.getSite();
            } catch (Exception e) {}
            
            // A single-column outer table wraps the three-column header so the header spans the
            // full width. The column weights 13/44/43 give the logo the narrow left column.
            PdfPTable table = new PdfPTable(1);
            table.setWidthPercentage(100);            
            
            PdfPTable table2 = new PdfPTable(3);
            table2.setWidthPercentage(100);
            table2.setWidths(new int[] { 13, 44, 43 });
            
            PdfPCell celula = new PdfPCell();
            celula.addElement(img);
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            // The logo cell has a fixed height of 70 points, which keeps the header row a constant
            // height whatever the image size.
            celula.setFixedHeight(70);
            celula.setBorder(0);
            table2.addCell(celula);      
            
            celula = new PdfPCell(new Paragraph(cab2, fonte9));
            celula.setHorizontalAlignment(Element.ALIGN_LEFT);
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setBorder(0);
            table2.addCell(celula);                 
            
            celula = new PdfPCell(new Paragraph(cab3, fonte9));
            celula.setHorizontalAlignment(Element.ALIGN_LEFT);
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setBorder(0);
            table2.addCell(celula);   
            
            // Adding a table as a cell nests the header inside the outer table.
            table.addCell(table2);
            
            pdf.add(table);

            Paragraph p = new Paragraph(" ", fonteParagrafo);
            pdf.add(p);
            
            table = new PdfPTable(1);
            table.setWidthPercentage(100);            
            
            celula = new PdfPCell(new Paragraph("RELATÓRIO DE NOTAS FISCAIS", fonte10B));
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            celula.setPadding(2f);
            table.addCell(celula);    
            
            pdf.add(table);            

            p = new Paragraph(" ", fonteParagrafo);
            pdf.add(p);

            // The projection order sets the array indices read in the row loop: 4 serie, 5 numero,
            // 6 dataHoraEmissao, 7 valorTotal, 10 d.nome and 11 d.cpfCnpj. The LEFT JOINs keep
            // notes that lack an operation or a recipient, with nulls in those columns. Only notes
            // whose importado flag is '0' or null are included.
            String sql = "SELECT nf.codigo, nf.tipoEmissao, nf.chaveAcesso, nf.codigoModelo, nf.serie, nf.numero, " + 
                    "nf.dataHoraEmissao, nf.valorTotal, nf.statusNota, o.descricao, d.nome, d.cpfCnpj, d.nomeMunicipio, d.uf " + 
                    "FROM NfeCabecalho nf " +
                    "LEFT JOIN nf.operacaoFiscal o " + 
                    "LEFT JOIN nf.destinatario d " + 
                    "WHERE (nf.importado = '0' OR nf.importado IS NULL) ";
            // Every optional clause appended here has a setParameter block below with the
            // identical condition. Changing one without the other leaves a named parameter unbound
            // or binds one the query does not declare, and the JPA provider then rejects the
            // query.
            if (cbTipoOperacao != null) {
                sql += "AND nf.tipoOperacao = :cbTipoOperacao ";
            }
            if (!modelo.equals("")) {
                sql += "AND nf.codigoModelo = :modelo ";
            }
            // The date filter applies only when both dates are given; both bounds are checked
            // against the emission time.
            if (editDataInicio != null && editDataFim != null) {
                sql += "AND nf.dataHoraEmissao >= :editDataInicio ";
                sql += "AND nf.dataHoraEmissao <= :editDataFim ";
            }
            if (editClienteCodigo != null) {
                sql += "AND nf.clientes.codigo = :editClienteCodigo ";
            }            
            if (editFornecedorCodigo != null) {
                sql += "AND nf.emitente.fornecedores.codigo = :editFornecedorCodigo ";
            }              
            if (cbSituacao != null) {
                sql += "AND nf.statusNota = :cbSituacao ";
            }            
            // The newest notes come first.
            sql += "ORDER BY nf.dataHoraEmissao DESC";
            Query query = em.createQuery(sql);            
            if (cbTipoOperacao != null) {
                query.setParameter("cbTipoOperacao", cbTipoOperacao);
            }
            if (!modelo.equals("")) {
                query.setParameter("modelo", modelo);
            }
            if (editDataInicio != null && editDataFim != null) {
                // The adjusted calendars are bound rather than the raw dates, so the whole day
                // range applies.
                query.setParameter("editDataInicio", c1.getTime());
                query.setParameter("editDataFim", c2.getTime());
            }
            if (editClienteCodigo != null) {
                query.setParameter("editClienteCodigo", editClienteCodigo);
            } 
            if (editFornecedorCodigo != null) {
                query.setParameter("editFornecedorCodigo", editFornecedorCodigo);
            }            
            if (cbSituacao != null) {
                query.setParameter("cbSituacao", cbSituacao);
            }    
            // Each element is an Object[] holding the fourteen selected columns in select order.
            List<Object[]> retorno = query.getResultList();
            
            String periodo = "";
            // With both dates the header shows something like "01/03 à 31/03". With only a start
            // date it shows that date alone. With no start date it shows "-".
            if (editDataInicio != null && editDataFim != null) {
                periodo = Biblioteca.formatoData.format(editDataInicio) + " à " + Biblioteca.formatoData.format(editDataFim);
            } else if (editDataInicio != null) {
                periodo = Biblioteca.formatoData.format(editDataInicio);
            } else {
                periodo = "-";
            }
            
            // This four-column summary echoes the active filters. Each cell holds a borderless
            // one-column table that puts a label above its bold value.
            table = new PdfPTable(4);
            table.setWidthPercentage(100);       
            
            // Tipo de operação:
            table2 = new PdfPTable(1);
            table2.setWidthPercentage(100);             
            
            celula = new PdfPCell(new Paragraph("Tipo de Operação:", fonte10));
            celula.setBorder(0);
            table2.addCell(celula);

            // The selected operation type is used directly as a position in the domain list, so
            // each combo value must equal its item's index in dominioTipoOperacao(); with no
            // filter a dash is shown.
            celula = new PdfPCell(new Paragraph(cbTipoOperacao != null ? dominioTipoOperacao.get(cbTipoOperacao).getTexto() : "-", fonte10B));
            celula.setBorder(0);
            table2.addCell(celula);    
            
            celula = new PdfPCell(table2);
            table.addCell(celula);
            
            // Período:
            table2 = new PdfPTable(1);
            table2.setWidthPercentage(100); 
            
            celula = new PdfPCell(new Paragraph("Período:", fonte10));
            celula.setBorder(0);
            table2.addCell(celula);

            celula = new PdfPCell(new Paragraph(periodo, fonte10B));
            celula.setBorder(0);
            table2.addCell(celula);            
            
            celula = new PdfPCell(table2);
            table.addCell(celula);
            
            // Modelo:
            table2 = new PdfPTable(1);
            table2.setWidthPercentage(100); 
            
            celula = new PdfPCell(new Paragraph("Modelo:", fonte10));
            celula.setBorder(0);
            table2.addCell(celula);

            celula = new PdfPCell(new Paragraph(modelo.equals("55") ? "55 - NFe" : "65 - NFCe", fonte10B));
            celula.setBorder(0);
            table2.addCell(celula);            
            
            celula = new PdfPCell(table2);
            table.addCell(celula);
            
            // Situação:
            table2 = new PdfPTable(1);
            table2.setWidthPercentage(100); 
            
            celula = new PdfPCell(new Paragraph("Situação:", fonte10));
            celula.setBorder(0);
            table2.addCell(celula);

            // Same rule as the operation type: cbSituacao must equal the item's index in
            // statusNotaFiscalEletronica(); with no filter a dash is shown.
            celula = new PdfPCell(new Paragraph(cbSituacao != null ? dominioStatusNota.get(cbSituacao).getTexto() : "-", fonte10B));
            celula.setBorder(0);
            table2.addCell(celula);            
            
            celula = new PdfPCell(table2);
            table.addCell(celula);            
            
            pdf.add(table);
            
            p = new Paragraph(" ", fonteParagrafo);
            pdf.add(p);
            
            // The column weights give the recipient name nearly half of the row width.
            table = new PdfPTable(5);
            table.setWidthPercentage(100);                
            table.setWidths(new int[] { 13, 13, 47, 15, 12 });
            
            // This header row is added before any data rows, so it becomes the table's first row.
            celula = new PdfPCell(new Paragraph("SÉRIE / NÚMERO", fonteB));
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(celula);

            celula = new PdfPCell(new Paragraph("EMISSÃO", fonteB));
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(celula);
            
            celula = new PdfPCell(new Paragraph("DESTINATÁRIO", fonteB));
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(celula);
            
            celula = new PdfPCell(new Paragraph("CPF / CNPJ", fonteB));
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(celula);
            
            celula = new PdfPCell(new Paragraph("VALOR TOTAL", fonteB));
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(celula);            
            
            int itens = 0;
            BigDecimal valorTotalGlobal = BigDecimal.ZERO;
            for (Object[] item : retorno) {
                BigDecimal valorTotal = BigDecimal.ZERO;
                // A null or non-numeric total stays zero. The row then prints 0 and adds nothing
                // to the grand total.
                try { valorTotal = new BigDecimal(item[7].toString()); } catch (Exception e) {}
                Date dataEmissao = null;
                // The emission time arrives as an object and is re-parsed from its string form
                // with the database date-time pattern.
                try { dataEmissao = Biblioteca.formatoDataHoraBD.parse(item[6].toString()); } catch (Exception e) {}
                // Parsing to int drops leading zeros, so a stored "000123" is printed as 123.
                int numero = Integer.parseInt(item[5].toString());
                String destinatario = "";
                // A note with no recipient, from the LEFT JOIN, gets an empty name and document
                // instead of "null".
                try { destinatario = item[10].toString(); } catch (Exception e) {}
                String cpfCnpj = "";
                try { cpfCnpj = item[11].toString(); } catch (Exception e) {}
                
                // The first column combines series and number, for example "1 / 123".
                celula = new PdfPCell(new Paragraph(item[4].toString() + " / " + numero, fonte));
                table.addCell(celula);

                celula = new PdfPCell(new Paragraph(Biblioteca.formatoDataHora.format(dataEmissao), fonte));
                celula.setHorizontalAlignment(Element.ALIGN_CENTER);
                table.addCell(celula);
                
                celula = new PdfPCell(new Paragraph(destinatario, fonte));
                table.addCell(celula);  
                
                celula = new PdfPCell(new Paragraph(cpfCnpj, fonte));
                table.addCell(celula);
                
                celula = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(valorTotal), fonte));
                celula.setHorizontalAlignment(Element.ALIGN_RIGHT);
                table.addCell(celula);         
                
                // The grand total is accumulated in BigDecimal, so 100.50 plus 20 gives exactly
                // 120.50 without floating-point drift.
                valorTotalGlobal = valorTotalGlobal.add(valorTotal);
            }

            // The whole table, header plus every row, is added in one call after the loop.
            pdf.add(table);
            
            p = new Paragraph(" ", fonteParagrafo);
            pdf.add(p);
            
            // RODAPÉ / TOTAIS
            table = new PdfPTable(2);
            table.setWidthPercentage(100);             
            
            // NÚMERO TOTAL DE NOTAS
            table2 = new PdfPTable(1);
            table2.setWidthPercentage(100);             
            
            celula = new PdfPCell(new Paragraph("Número Total de Notas:", fonte10));
            celula.setBorder(0);
            table2.addCell(celula);

            // The count is the number of rows returned, including rows whose total fell back to
            // zero.
            celula = new PdfPCell(new Paragraph(String.valueOf(retorno.size()), fonte10B));
            celula.setBorder(0);
            celula.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table2.addCell(celula);     
            
            celula = new PdfPCell(table2);
            table.addCell(celula);   
            
            // VALOR TOTAL
            table2 = new PdfPTable(1);
            table2.setWidthPercentage(100);             
            
            celula = new PdfPCell(new Paragraph("Valor Total Geral:", fonte10));
            celula.setBorder(0);
            table2.addCell(celula);

            celula = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(valorTotalGlobal), fonte10B));
            celula.setBorder(0);
            celula.setHorizontalAlignment(Element.ALIGN_RIGHT);
            table2.addCell(celula);     
            
            celula = new PdfPCell(table2);
            table.addCell(celula);             
            
            pdf.add(table);            
            
            // Closing the document flushes it to the temp file. Without this the returned file
            // would be incomplete.
            pdf.close();
            
            return file;
            
        } catch (IOException io) {
            io.printStackTrace();
            return null;
        } catch (DocumentException de) {
            de.printStackTrace();
            return null;
        } finally {
            // Runs after either return inside the try and after any exception thrown inside it, so
            // the connection opened at the start of the method is released on all of those paths.
            fechaConexao();
        }        
        
    }
}
