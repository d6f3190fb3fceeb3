/*
 * Builds the license-expired notice dialog in code: a coloured title band at the top, the message
 * in the centre and a Fechar button at the bottom. Closing it, by the button or the window's close
 * control, only hides it, so the same instance can be shown again.
 */
package main;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import util.Config;

/**
 * Aviso modal de licenca de uso expirada, mostrado pela Fachada.
 */
public class LicencaExpiradaDetalhe extends JDialog {

    public LicencaExpiradaDetalhe(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Licença Expirada");
        // The window icon is loaded from the classpath under /imagens with the file name taken
        // from Config.
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // Hiding instead of disposing keeps the dialog built for another setVisible(true).
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel titulo = new JLabel("Licença Expirada");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(titulo);
        getContentPane().add(painelTitulo, BorderLayout.NORTH);

        // The HTML markup lets the JLabel break the message over two lines.
        JLabel mensagem = new JLabel("<html>A licença de uso do sistema expirou.<br>"
                + "Entre em contato com o suporte para renová-la.</html>");
        mensagem.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        getContentPane().add(mensagem, BorderLayout.CENTER);

        JButton btFechar = new JButton("Fechar");
        // Hides the dialog the same way the window's close control does.
        btFechar.addActionListener(e -> setVisible(false));
        JPanel painelBotoes = new JPanel();
        painelBotoes.add(btFechar);
        getContentPane().add(painelBotoes, BorderLayout.SOUTH);

        setSize(420, 220);
        // Passing null centres the dialog on the screen rather than over the parent frame.
        setLocationRelativeTo(null);
    }
}
