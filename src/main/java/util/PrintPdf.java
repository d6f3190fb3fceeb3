/*
 * Sends a PDF stream straight to a print service chosen by name, falling back to the system
 * default, and closes the stream afterward. Build it with the open stream, a job name and a
 * printer name, then call print once.
 */
package util;

import java.awt.print.PrinterException;
import java.io.FileInputStream;
import java.io.IOException;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;

/**
 * Envia um PDF direto para a impressora de nome dado, sem diálogo. Se nenhuma impressora tem
 * esse nome, usa a padrão do sistema.
 */
public class PrintPdf {

    private FileInputStream arquivo;
    private String nome;
    private String impressora;

    public PrintPdf(FileInputStream arquivo, String nome, String impressora) {
        this.arquivo = arquivo;
        this.nome = nome;
        this.impressora = impressora;
    }

    public void print() throws IOException, PrinterException {
        try {
            // Starting from the default means a null or unmatched name still prints. A
            // case-insensitive name match replaces it, and servico is null only when neither
            // exists.
            PrintService servico = PrintServiceLookup.lookupDefaultPrintService();
            for (PrintService s : PrintServiceLookup.lookupPrintServices(null, null)) {
                if (s.getName().equalsIgnoreCase(impressora)) {
                    servico = s;
                    break;
                }
            }
            if (servico == null) {
                throw new PrinterException("Impressora não encontrada: " + impressora);
            }
            // Services that don't accept PDF get the bytes as AUTOSENSE and must detect the format
            // themselves.
            DocFlavor formato = servico.isDocFlavorSupported(DocFlavor.INPUT_STREAM.PDF) ? DocFlavor.INPUT_STREAM.PDF : DocFlavor.INPUT_STREAM.AUTOSENSE;
            PrintRequestAttributeSet atributos = new HashPrintRequestAttributeSet();
            atributos.add(new JobName(nome, null));
            DocPrintJob trabalho = servico.createPrintJob();
            trabalho.print(new SimpleDoc(arquivo, formato, null), atributos);
        } catch (PrintException e) {
            throw new PrinterException(e.getMessage());
        } finally {
            // The stream is closed on both the success and the failure path, so it is used up
            // after one call.
            arquivo.close();
        }
    }
}
