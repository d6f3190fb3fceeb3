/*
 * Swing document that keeps only the digits of each insertion and trims the result to the room
 * left under an optional limit.
 */
package util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Documento de campo que só aceita dígitos, com tamanho máximo opcional (0 = sem limite). O que
 * passa do limite é cortado.
 */
public class SomenteNumeros extends PlainDocument {

    private int tamanhoMaximo = 0;

    public SomenteNumeros() {
    }

    public SomenteNumeros(int tamanhoMaximo) {
        this.tamanhoMaximo = tamanhoMaximo;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        String numeros = str.replaceAll("[^0-9]", "");
        if (tamanhoMaximo > 0) {
            // Example with limit 10: with content of length 8, a paste of "12a345" becomes "12345"
            // and livre is 2, so "12" is inserted. With no room left, an empty string is inserted,
            // which changes nothing.
            int livre = Math.max(0, tamanhoMaximo - getLength());
            if (numeros.length() > livre) {
                numeros = numeros.substring(0, livre);
            }
        }
        super.insertString(offset, numeros, attr);
    }
}
