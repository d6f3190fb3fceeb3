/*
 * Loads an image file and scales it to w by h pixels on a new RGB image. If the file cannot be
 * read, or ImageIO finds no reader for its format, a 1x1 transparent image is returned instead of
 * an error.
 */
package util;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Imagem {

    public static BufferedImage redimensionar(String caminho, int w, int h) throws IOException {
        BufferedImage fundo = null;
        BufferedImage image = null;
        try {
            fundo = ImageIO.read(new File(caminho));
            // ImageIO.read returns null rather than throwing when no reader supports the file, so
            // that case needs its own fallback.
            if (fundo == null) {
                return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
            }
            // TYPE_INT_RGB has no alpha channel, so transparent source pixels end up over the new
            // image's zeroed (black) pixels.
            image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.drawImage(fundo.getScaledInstance(w, h,
                    10000), 0, 0, null);
        } catch (IOException e) {
            fundo = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
            return fundo;
        }
        return image;
    }
}
