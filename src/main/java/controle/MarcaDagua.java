/*
 * Page event that runs at the end of every PDF page and draws "SEM VALOR FISCAL" in 50-point light
 * gray Helvetica on the layer under the page content. The text is centred at (320, 430) and
 * rotated 90 degrees.
 */
package controle;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

class MarcaDagua extends PdfPageEventHelper {
    
    public void onEndPage(PdfWriter writer, Document document) {
        PdfContentByte canvas = writer.getDirectContentUnder();
        Phrase text = new Phrase("SEM VALOR FISCAL",new Font(Font.FontFamily.HELVETICA, 50.0f, Font.NORMAL, BaseColor.LIGHT_GRAY));
        ColumnText.showTextAligned(canvas,Element.ALIGN_CENTER,text,320,430,90);
    }
}
