/*
 * Makes Enter move focus to the next field inside the given panel, like Tab.
 */
package util;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;

import javax.swing.JPanel;

public class PassaCamposComEnter {

    public PassaCamposComEnter() {
    }

    public void passaCamposComEnter(JPanel painel) {
        // Copying the panel's current forward keys keeps Tab working; Enter is added to them
        // rather than replacing them.
        HashSet conj = new HashSet(painel.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        painel.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
    }
}
