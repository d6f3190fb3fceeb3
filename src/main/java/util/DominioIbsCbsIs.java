/*
 * Returns a new list of four numbered tax options, codes 1 to 4, with no blank entry.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class DominioIbsCbsIs {

    public List<ItemCombo> tributo() {
        List<ItemCombo> ls = new ArrayList<>();
        ls.add(new ItemCombo(1, "IS"));
        ls.add(new ItemCombo(2, "CBS"));
        ls.add(new ItemCombo(3, "IBSUF"));
        ls.add(new ItemCombo(4, "IBSMun"));

        return ls;
    }
}
