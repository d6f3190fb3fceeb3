/*
 * Swing document model that removes characters outside an allowed set from typed or pasted text
 * before storing it. It can also upper-case the text and cap the total length. Each constructor
 * sets the cap, the upper-case flag, or both. A cap of zero or less means no limit.
 */
package util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class TeclasPermitidas extends PlainDocument {

    private int tamanhoMaximo = 0;
    private boolean UpperCase = false;

    public TeclasPermitidas() {
    }

    public TeclasPermitidas(int tamanhoMaximo) {
        this.tamanhoMaximo = tamanhoMaximo;
    }

    public TeclasPermitidas(boolean UpperCase) {
        this.UpperCase = UpperCase;
    }

    public TeclasPermitidas(int tamanhoMaximo, boolean UpperCase) {
        this.tamanhoMaximo = tamanhoMaximo;
        this.UpperCase = UpperCase;
    }

    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        // The cap is checked against the unfiltered input, so characters later removed still
        // count. With a cap of 10 and 8 characters present, a three-character insert (total 11) is
        // dropped entirely rather than trimmed.
        if (tamanhoMaximo > 0) {
            String stringAntiga = getText(0, getLength());
            int tamanhoNovo = stringAntiga.length() + str.length();
            if (tamanhoNovo <= tamanhoMaximo) {
                if (UpperCase) {
                    // Upper-casing first lets the class, which lists only capital letters, keep
                    // converted lowercase letters instead of deleting them.
                    super.insertString(offset, str.toUpperCase().replaceAll("[^A-Z|^0-9|^ÇÀÜÁÉÍÓÚÃÕÂÊÔ|^(|^)|^\\-|^@|^.|^,|^ |^/|^_|^&|^%|^:]", ""), attr);
                } else {
                    super.insertString(offset, str.replaceAll("[^a-z|^A-Z|^0-9|^ÇÀÜÁÉÍÓÚÃÕÂÊÔ|^çàüáéíóúãõâêô|^(|^)|^\\-|^@|^.|^,|^ |^/|^_|^&|^%|^:]", ""), attr);
                }
            } else {
                // Inserting an empty string leaves the content unchanged.
                super.insertString(offset, "", attr);
            }
        } else {
            if (UpperCase) {
                super.insertString(offset, str.toUpperCase().replaceAll("[^A-Z|^0-9|^ÇÀÜÁÉÍÓÚÃÕÂÊÔ|^(|^)|^\\-|^@|^.|^,|^ |^/|^_|^&|^%|^:]", ""), attr);
            } else {
                super.insertString(offset, str.replaceAll("[^a-z|^A-Z|^0-9|^ÇÀÜÁÉÍÓÚÃÕÂÊÔ|^çàüáéíóúãõâêô|^(|^)|^\\-|^@|^.|^,|^ |^/|^_|^&|^%|^:]", ""), attr);
            }
        }
    }

    public void replace(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (UpperCase) {
        }
    }
}
