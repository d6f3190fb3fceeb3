/*
 * Pairs an int code with display text; toString returns the text, so a combo's default rendering
 * lists it while getValor gives the code back.
 */
package util;

/**
 * Item de combo com código inteiro; o combo mostra o texto.
 */
public class ItemCombo {

    private int valor;
    private String texto;

    public ItemCombo(int valor, String texto) {
        this.valor = valor;
        this.texto = texto;
    }

    public int getValor() {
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
