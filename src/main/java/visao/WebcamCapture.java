/*
 * Builds a small dialog with a centred message and a right-aligned close button. Both the button
 * and the window's close box dispose the dialog, so a caller that shows it modally gets control
 * back only once it is gone and can then read getImg().
 */
package visao;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import util.Config;

/**
 * Photo capture from a webcam. No camera driver is available to this program, so the dialog only
 * tells that no camera was found and getImg() stays null (the caller then adds no photo).
 */
public class WebcamCapture extends JDialog {
    private File img;

    public WebcamCapture(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Disposing instead of hiding lets the close box end the dialog the same way the Fechar
        // button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Capturar Imagem");
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new BorderLayout());

        JLabel lbMensagem = new JLabel("Nenhuma câmera foi encontrada.", SwingConstants.CENTER);
        // Style 1 is Font.BOLD.
        lbMensagem.setFont(new Font("Tahoma", 1, 12));
        // The empty 20-pixel border pads the message inside the centre region.
        lbMensagem.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        getContentPane().add(lbMensagem, BorderLayout.CENTER);

        JPanel jpControle = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btFechar = new JButton("Fechar");
        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        jpControle.add(btFechar);
        getContentPane().add(jpControle, BorderLayout.SOUTH);

        // The size is set before centring, because setLocationRelativeTo(null) centres on the
        // screen using the window's current size.
        setSize(360, 160);
        setLocationRelativeTo(null);
    }

    /**
     * The captured picture saved to a file, or null when nothing was captured.
     */
    public File getImg() {
        return img;
    }

    private JButton btFechar;
}
