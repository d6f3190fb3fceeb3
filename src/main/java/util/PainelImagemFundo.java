/*
 * Swing panel that paints an optional ImageIcon behind its children, scaled to the panel's current
 * size. setImg swaps the image and asks for a repaint.
 */
package util;

import java.awt.Graphics;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Painel que desenha uma imagem esticada no seu tamanho como fundo.
 */
public class PainelImagemFundo extends JPanel {

    private ImageIcon img;

    public PainelImagemFundo() {
    }

    public void setImg(ImageIcon img) {
        this.img = img;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (img != null) {
            g.drawImage(img.getImage(), 0, 0, getWidth(), getHeight(), this);
        }
    }
}
