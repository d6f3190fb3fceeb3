package util;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class MudaCorFoco implements FocusListener {

    public MudaCorFoco() {
    }

    @Override
    public void focusGained(FocusEvent e) {
        //SE O COMPONENTE ASSUMIU O FOCO, MUDA A COR PARA AMARELO CLARO
        e.getComponent().setBackground(new Color(255, 255, 204));
    }

    /**
     * Always restores white, whatever background the component had before it gained focus.
     */
    @Override
    public void focusLost(FocusEvent e) {
        //SE O COMPONENTE PERDEU O FOCO, MUDA A COR PARA BRANCO
        e.getComponent().setBackground(Color.white);
    }
}
