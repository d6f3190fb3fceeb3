/*
 * Pairs a text code with display text; toString returns the text, so a combo's default rendering
 * lists it while getValor gives the code back.
 */
package util;

/**
 * Item de combo com código texto; o combo mostra o texto.
 */
public class ItemCombo2 {

    private String valor;
    private String texto;

    public ItemCombo2(String valor, String texto) {
        this.valor = valor;
        this.texto = texto;
    }

    public String getValor() {
        return valor;
    }

    public String getTexto() {
        return texto;
    }

    @Override
    public String toString() {
        return texto;
    }
}
