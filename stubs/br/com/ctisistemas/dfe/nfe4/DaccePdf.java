// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.DaccePdf: the printed form of a
// correction letter (CC-e) made with iText 5 from the event data, written to a temporary PDF file.
package br.com.ctisistemas.dfe.nfe4;

import static br.com.ctisistemas.dfe.nfe4.PdfUtil.*;

import java.io.File;
import java.io.FileOutputStream;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import br.com.ctisistemas.dfe.nfe4.schema.procCCeNFe.TProcEvento;

public class DaccePdf {

    public File gerar(TProcEvento evento) throws Exception {
        File arquivo = File.createTempFile("dacce-" + evento.getChNFe() + "-", ".pdf");
        Document pdf = new Document(PageSize.A4, 30, 30, 30, 30);
        PdfWriter.getInstance(pdf, new FileOutputStream(arquivo));
        pdf.open();
        PdfPTable t = new PdfPTable(4);
        t.setWidthPercentage(100);
        t.addCell(texto("CARTA DE CORREÇÃO ELETRÔNICA", TITULO, 4));
        t.addCell(campo("CHAVE DE ACESSO DA NF-e", chaveFormatada(evento.getChNFe()), 3));
        t.addCell(campo("CNPJ / CPF DO EMITENTE", evento.getCnpjCpf(), 1));
        t.addCell(campo("ÓRGÃO", evento.getCOrgao(), 1));
        t.addCell(campo("AMBIENTE", "1".equals(evento.getTpAmb()) ? "PRODUÇÃO" : "HOMOLOGAÇÃO", 1));
        t.addCell(campo("SEQUÊNCIA DO EVENTO", evento.getNSeqEvento(), 1));
        t.addCell(campo("DATA DO EVENTO", dataHora(evento.getDhEvento()), 1));
        t.addCell(campo("STATUS", evento.getCStat() + " - " + evento.getXMotivo(), 2));
        t.addCell(campo("PROTOCOLO", evento.getNProt(), 1));
        t.addCell(campo("DATA DO REGISTRO", dataHora(evento.getDhRegEvento()), 1));
        t.addCell(campo("CORREÇÃO", evento.getXCorrecao(), 4));
        t.addCell(campo("CONDIÇÕES DE USO", evento.getXCondUso(), 4));
        pdf.add(t);
        pdf.close();
        return arquivo;
    }
}
