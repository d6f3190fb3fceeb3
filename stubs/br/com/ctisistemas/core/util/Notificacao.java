/*
 * Stand-in for the vendor library class br.com.ctisistemas.core.util.Notificacao, written from its
 * callers in this project: a small undecorated notice at the top right of the owner window that
 * closes itself after a few seconds or when clicked.
 */
package br.com.ctisistemas.core.util;

import br.com.ctisistemas.core.raven.toast.Notifications;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class Notificacao {

    public static void aviso(Component dono, Notifications.Type tipo, Notifications.Location local, String mensagem) {

        Window janelaDona = dono == null ? null : SwingUtilities.getWindowAncestor(dono);

        if (dono instanceof Window) {
            janelaDona = (Window) dono;
        }

        JWindow janela = new JWindow(janelaDona);
        JLabel texto = new JLabel(mensagem);
        texto.setOpaque(true);
        // Notifications.Type has only ERROR.
        texto.setBackground(new Color(200, 40, 40));
        texto.setForeground(Color.WHITE);
        texto.setBorder(BorderFactory.createEmptyBorder(10, 16, 10, 16));
        janela.add(texto);
        janela.pack();

        // Notifications.Location has only TOP_RIGHT: top right of the owner, or of the screen.
        Rectangle area = janelaDona != null && janelaDona.isShowing() ? janelaDona.getBounds()
                : janela.getGraphicsConfiguration().getBounds();
        janela.setLocation(area.x + area.width - janela.getWidth() - 10, area.y + 10);

        texto.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                janela.dispose();
            }
        });

        Timer fechar = new Timer(4000, e -> janela.dispose());
        fechar.setRepeats(false);
        fechar.start();

        janela.setVisible(true);
    }
}
