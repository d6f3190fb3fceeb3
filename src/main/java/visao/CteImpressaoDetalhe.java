/*
 * Sends the DACTE PDF of one CT-e to a printer a chosen number of times, or opens it for viewing.
 * The constructor loads the CteCabecalho through CteControle.dadosCte before it builds the form.
 * Both actions then get the file from cteControle.visualizaDacte and close the dialog only if
 * nothing threw. F2, F3 and ESC are wired through atalho, which replays the button's own click, so
 * keys and mouse share one path.
 */
package visao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import controle.CteControle;
import modelo.CteCabecalho;
import util.Biblioteca;
import util.Config;
import util.IcePdfViewer;
import util.PrintPdf;

/**
 * Prints the DACTE of a CT-e on the chosen printer (F2) or shows it (F3) in the default PDF reader
 * or the built-in viewer. The PDF comes from CteControle.visualizaDacte, which makes it from the
 * stored XML when it is not there yet.
 */
public class CteImpressaoDetalhe extends JDialog {

    /**
     * The same controller loads the header and supplies the PDF file.
     */
    private CteControle cteControle = new CteControle();
    private CteCabecalho cteCabecalho;
    JComboBox<String> cbImpressora;
    JSpinner spNumeroCopias;
    JCheckBox ckLeitorPdfPadrao;
    JButton btImprimir;
    JButton btVisualizar;
    JButton btCancelar;

    public CteImpressaoDetalhe(java.awt.Frame parent, boolean modal, int cteCodigo) {
        super(parent, modal);
        // This must run before initComponents, because the title label reads the header's number
        // and series.
        cteCabecalho = cteControle.dadosCte(cteCodigo);
        initComponents();
    }

    private void initComponents() {
        setTitle("Impressão do DACTE");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel titulo = new JLabel("DACTE - CT-e " + cteCabecalho.getNumero() + " / " + cteCabecalho.getSerie());
        titulo.setFont(new Font("Tahoma", Font.BOLD, 14));
        titulo.setForeground(Color.WHITE);
        painelTitulo.add(titulo);

        JPanel painelCampos = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        c.anchor = GridBagConstraints.WEST;
        cbImpressora = new JComboBox<>();
        // The blank first entry means no printer was chosen, and impressaoDireta stops on it.
        cbImpressora.addItem("");
        for (String impressora : Biblioteca.retornaImressoras()) {
            cbImpressora.addItem(impressora);
        }
        // Preselects the default printer by name. If the name is not in the list, the blank entry
        // stays selected. A null name clears the selection to index -1, which impressaoDireta also
        // rejects.
        cbImpressora.setSelectedItem(Biblioteca.retornaImpressoraPadrao());
        // The copy count starts at 1 and stays within 1 to 99, so the print loop runs at least
        // once and at most 99 times.
        spNumeroCopias = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
        // Unchecked by default, so Visualizar uses IcePdfViewer unless the user ticks this box.
        ckLeitorPdfPadrao = new JCheckBox("Visualizar no leitor de PDF padrão do sistema");
        c.gridx = 0; c.gridy = 0; painelCampos.add(new JLabel("Impressora:"), c);
        c.gridx = 1; c.fill = GridBagConstraints.HORIZONTAL; c.weightx = 1; painelCampos.add(cbImpressora, c);
        c.gridx = 0; c.gridy = 1; c.fill = GridBagConstraints.NONE; c.weightx = 0; painelCampos.add(new JLabel("Cópias:"), c);
        c.gridx = 1; painelCampos.add(spNumeroCopias, c);
        c.gridx = 1; c.gridy = 2; painelCampos.add(ckLeitorPdfPadrao, c);

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btImprimir = new JButton("Imprimir (F2)");
        btVisualizar = new JButton("Visualizar (F3)");
        btCancelar = new JButton("Cancelar (ESC)");
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btImprimir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPRIMIR_IMAGEM)));
            btVisualizar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ABRIR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        btImprimir.addActionListener(e -> impressaoDireta());
        btVisualizar.addActionListener(e -> visualizaImpressao());
        btCancelar.addActionListener(e -> dispose());
        atalho(btImprimir, "F2");
        atalho(btVisualizar, "F3");
        atalho(btCancelar, "ESCAPE");
        painelBotoes.add(btImprimir);
        painelBotoes.add(btVisualizar);
        painelBotoes.add(btCancelar);

        getContentPane().add(painelTitulo, BorderLayout.NORTH);
        getContentPane().add(painelCampos, BorderLayout.CENTER);
        getContentPane().add(painelBotoes, BorderLayout.SOUTH);
        // Enter also starts printing, the same as F2.
        getRootPane().setDefaultButton(btImprimir);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * The binding uses WHEN_IN_FOCUSED_WINDOW, so the key works wherever focus is inside the
     * dialog. The key name also serves as the action key, so "F2" maps to "F2". doClick runs the
     * button's listener exactly as a mouse click would.
     */
    private void atalho(JButton botao, String tecla) {
        botao.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(tecla), tecla);
        botao.getActionMap().put(tecla, new javax.swing.AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                botao.doClick();
            }
        });
    }

    private void impressaoDireta() {
        // Index 0 is the blank entry and -1 is no selection. Both stop here, before any PDF is
        // made.
        if (cbImpressora.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione uma impressora!");
            return;
        }
        try {
            // The file is fetched once and reused for every copy.
            File file = cteControle.visualizaDacte(cteCabecalho);
            // A SpinnerNumberModel built from int values holds Integer objects, which this cast
            // expects.
            int copias = (Integer) spNumeroCopias.getValue();
            // one stream per copy: a stream is used up by one print job
            for (int i = 0; i < copias; i++) {
                // The printer is chosen by its displayed name.
                new PrintPdf(new FileInputStream(file), file.getName(), cbImpressora.getSelectedItem().toString()).print();
            }
            // The dialog disposes only after every copy has gone out. If the second of three
            // copies throws, the first is already sent and the dialog stays open.
            dispose();
        } catch (Exception e) {
            // Any failure, from making the PDF to printing, is logged and shown, and the dialog
            // stays open.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao imprimir o DACTE.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void visualizaImpressao() {
        try {
            File file = cteControle.visualizaDacte(cteCabecalho);
            if (ckLeitorPdfPadrao.isSelected()) {
                // The operating system's associated application opens the file. Where Desktop is
                // unsupported, the exception falls into the catch below.
                Desktop.getDesktop().open(file);
            } else {
                // The built-in viewer receives the absolute path of the same file.
                IcePdfViewer.view(file.getAbsolutePath());
            }
            // The dialog closes as soon as the viewer has been started.
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao gerar o DACTE.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
}
