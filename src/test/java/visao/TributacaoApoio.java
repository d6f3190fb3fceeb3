/*
 * Helpers for the taxation screen tests: abrir clicks a button and polls the window list for a
 * showing window of the given class, and escolher selects a combo item by its text prefix.
 */
package visao;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * For the taxation screen tests: opens the modal dialog a button shows and hands it back while it
 * is open, so the test can fill it and press its own buttons.
 */
class TributacaoApoio {

    static <T extends Window> T abrir(JButton botao, Class<T> tipo) throws Exception {
        // invokeLater is used because a click that shows a modal dialog would keep invokeAndWait
        // from returning until the dialog closed. 200 polls at 50 ms give about 10 seconds.
        SwingUtilities.invokeLater(botao::doClick);
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (tipo.isInstance(w) && w.isShowing()) {
                    return tipo.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("A janela não abriu: " + tipo.getSimpleName());
    }

    /** Selects the first item of the combo that starts with the text */
    static void escolher(JComboBox<?> combo, String inicio) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (combo.getItemAt(i).toString().startsWith(inicio)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError("Item não encontrado: " + inicio);
    }
}
