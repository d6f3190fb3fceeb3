/*
 * Defines a FlatLaf light theme subclass, installed by setup, with personalize setting the toast
 * outline width.
 */
package themes;

import com.formdev.flatlaf.FlatLightLaf;

import javax.swing.UIManager;

public class Cti extends FlatLightLaf {

    public static boolean setup() {
        return setup( new Cti() );
    }

    public static void personalize() {
        UIManager.put( "Toast.outlineWidth", 1);
    }
}
