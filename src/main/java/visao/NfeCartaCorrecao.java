/*
 * Takes the correction text for one NF-e, checks its length, and opens a modal NfeSituacao window
 * with operation 2, the text and the note's code. The form closes only when that window reports
 * success; otherwise the typed text stays for another try.
 */
package visao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import modelo.NfeCabecalho;
import util.Config;

/**
 * Form of a new correction letter (CC-e) of an authorised NF-e: the correction text (15 to 1000
 * characters) is sent by NfeSituacao operation 2, which registers the letter and writes its files.
 */
public class NfeCartaCorrecao extends JDialog {

    /**
     * Note being corrected. Its number and series go into the title and its code to NfeSituacao,
     * so it must not be null when the form is built.
     */
    private NfeCabecalho nfe;
    JTextArea editCorrecao;
    JButton btEnviar;
    JButton btCancelar;

    public NfeCartaCorrecao(Frame parent, boolean modal, NfeCabecalho nfe) {
        super(parent, modal);
        this.nfe = nfe;
        initComponents();
    }

    private void initComponents() {
        setTitle("Carta de Correção Eletrônica");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Number and series are shown as stored, with any leading zeros.
        JLabel titulo = new JLabel("Carta de Correção - NF-e " + nfe.getNumero() + " / " + nfe.getSerie());
        titulo.setFont(new Font("Tahoma", Font.BOLD, 14));
        titulo.setForeground(Color.WHITE);
        painelTitulo.add(titulo);

        JPanel painelTexto = new JPanel(new BorderLayout());
        painelTexto.setBorder(javax.swing.BorderFactory.createTitledBorder("Correção (de 15 a 1000 caracteres)"));
        editCorrecao = new JTextArea(8, 50);
        editCorrecao.setLineWrap(true);
        editCorrecao.setWrapStyleWord(true);
        painelTexto.add(new JScrollPane(editCorrecao), BorderLayout.CENTER);

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btEnviar = new JButton("Enviar");
        btCancelar = new JButton("Cancelar");
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btEnviar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        btEnviar.addActionListener(e -> enviar());
        btCancelar.addActionListener(e -> dispose());
        painelBotoes.add(btEnviar);
        painelBotoes.add(btCancelar);

        getContentPane().add(painelTitulo, BorderLayout.NORTH);
        getContentPane().add(painelTexto, BorderLayout.CENTER);
        getContentPane().add(painelBotoes, BorderLayout.SOUTH);
        // pack sizes the dialog around the 8-row by 50-column text area and the two bars.
        pack();
        setLocationRelativeTo(null);
    }

    private void enviar() {
        String correcao = editCorrecao.getText().trim();
        // Length is counted after trimming: a text of 16 characters whose last two are spaces
        // counts as 14 and is refused.
        if (correcao.length() < 15 || correcao.length() > 1000) {
            JOptionPane.showMessageDialog(this, "A correção deve ter de 15 a 1000 caracteres.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            editCorrecao.requestFocus();
            return;
        }
        // The window is modal, so getOperacaoOk is read only after sending has ended and the
        // window has closed.
        NfeSituacao janela = new NfeSituacao(null, true, 2, correcao, nfe.getCodigo());
        janela.setVisible(true);
        if (janela.getOperacaoOk()) {
            dispose();
        }
    }
}
