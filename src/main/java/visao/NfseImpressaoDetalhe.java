/*
 * Shows a dialog that prints the DANFSe of one NFS-e or opens it for viewing. The constructor
 * loads the header by code, fills the printer list and binds F2, F3 and ESC to the three buttons.
 * Each action asks NfseControle.visualizarDanfse for a fresh PDF file for the stored header. The
 * dialog closes after either action finishes, even if it failed.
 */
package visao;

import controle.NfseControle;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.swing.AbstractAction;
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
import javax.swing.WindowConstants;

import modelo.NfseCabecalho;

import util.Biblioteca;
import util.Config;
import util.IcePdfViewer;
import util.PrintPdf;

/**
 * Impressao do DANFSe de uma NFS-e: direta na impressora escolhida (F2), com o numero de copias,
 * ou visualizada no leitor de PDF (F3). O arquivo vem de NfseControle.visualizarDanfse.
 */
public class NfseImpressaoDetalhe extends JDialog {

    /**
     * Created once in the constructor and used by both actions; the header is loaded once and
     * passed to visualizarDanfse on every print or view.
     */
    private NfseControle nfseControle;
    private NfseCabecalho nfseCabecalho;

    public NfseImpressaoDetalhe(java.awt.Frame parent, boolean modal, int nfseCodigo) {
        super(parent, modal);
        // initComponents must run before carregarLayout, because carregarLayout sets icons on the
        // buttons and a colour on the title panel that initComponents creates.
        initComponents();
        carregarLayout();
        nfseControle = new NfseControle();
        nfseCabecalho = nfseControle.dadosNfseCabecalho(nfseCodigo);
        List<String> impressoras = Biblioteca.retornaImressoras();
        // Only the printers returned by the library are listed; if there are none the combo has no
        // selection, and direct printing then asks the user to pick one.
        cbImpressora.removeAllItems();
        for (String impressora : impressoras) {
            cbImpressora.addItem(impressora);
        }
        // WHEN_IN_FOCUSED_WINDOW makes F2 work whichever child has focus, and doClick runs the
        // button's own listener, so the key and the mouse behave the same, closing included.
        btImprimir.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F2"), "impressaoDireta");
        btImprimir.getActionMap().put("impressaoDireta", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                btImprimir.doClick();
            }
        });
        btVisualizar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "visualizaImpressao");
        btVisualizar.getActionMap().put("visualizaImpressao", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                btVisualizar.doClick();
            }
        });
        // ESC disposes directly instead of clicking, which matches the Cancel button's listener.
        btCancelar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancela");
        btCancelar.getActionMap().put("cancela", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        // Enter also triggers direct printing, because that button is the root pane's default.
        getRootPane().setDefaultButton(btImprimir);
    }

    private void initComponents() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Impressão do DANFSe");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Impressão");
        titulo.setFont(new Font("Tahoma", 1, 18));
        painelTitulo.add(titulo);
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        getContentPane().add(painelTitulo, c);

        JPanel campos = new JPanel(new GridBagLayout());
        cbImpressora = new JComboBox<String>();
        // Minimum 1, no maximum (null) and step 1, so the copy loop always runs at least once.
        spNumeroCopias = new JSpinner(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        ckLeitorPdfPadrao = new JCheckBox("Abrir PDF no leitor padrão do sistema");
        adicionar(campos, 0, "Impressora:", cbImpressora);
        adicionar(campos, 1, "Cópias:", spNumeroCopias);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = new Insets(5, 10, 0, 10);
        campos.add(ckLeitorPdfPadrao, c);
        c = new GridBagConstraints();
        c.gridy = 1;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(10, 0, 0, 0);
        getContentPane().add(campos, c);

        JPanel botoes = new JPanel();
        btImprimir = new JButton("Impressão Direta (F2)");
        // dispose runs after impressaoDireta returns, including after an early return with a
        // warning, so the dialog must be reopened to retry.
        btImprimir.addActionListener(e -> {
            impressaoDireta();
            dispose();
        });
        botoes.add(btImprimir);
        btVisualizar = new JButton("Visualizar Impressão (F3)");
        btVisualizar.addActionListener(e -> {
            visualizaImpressao();
            dispose();
        });
        botoes.add(btVisualizar);
        btCancelar = new JButton("Cancelar (ESC)");
        btCancelar.addActionListener(e -> dispose());
        botoes.add(btCancelar);
        c = new GridBagConstraints();
        c.gridy = 2;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.insets = new Insets(0, 0, 5, 0);
        getContentPane().add(botoes, c);

        // Fixed size; a null parent for setLocationRelativeTo centres the dialog on the screen.
        setSize(new Dimension(466, 239));
        setLocationRelativeTo(null);
    }

    /**
     * Puts the label in column 0 and the field in column 1 of the given row; weightx 1 lets the
     * field take the extra width.
     */
    private void adicionar(JPanel painel, int linha, String rotulo, java.awt.Component campo) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = linha;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = new Insets(5, 10, 0, 5);
        painel.add(new JLabel(rotulo), c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = linha;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.insets = new Insets(5, 0, 0, 10);
        painel.add(campo, c);
    }

    private void carregarLayout() {
        // Images are read from /imagens/ on the classpath, and button icons are set only when
        // Config.BOTAO_MOSTRAR_IMAGEM is true.
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btImprimir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPRIMIR_IMAGEM)));
            btVisualizar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    private void impressaoDireta() {
        // The selection is null when the combo is empty.
        if (cbImpressora.getSelectedItem() == null || cbImpressora.getSelectedItem().toString().isEmpty()) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione uma impressora!");
            return;
        }
        // The PDF is generated on every call; null means it could not be produced, and nothing is
        // sent to the printer.
        File file = nfseControle.visualizarDanfse(nfseCabecalho);
        if (file == null) {
            JOptionPane.showMessageDialog(null, "Não foi possível gerar o DANFSe!");
            return;
        }
        try {
            // The spinner value is parsed into a count. For example, 3 gives three separate jobs
            // on the chosen printer, each with a new stream on the same file.
            int copias = Integer.parseInt(spNumeroCopias.getValue().toString());
            for (int i = 0; i < copias; i++) {
                new PrintPdf(new FileInputStream(file), file.getName(), cbImpressora.getSelectedItem().toString()).print();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null, "Erro ao imprimir o DANFSe.\n" + e.getMessage());
        }
    }

    private void visualizaImpressao() {
        File file = nfseControle.visualizarDanfse(nfseCabecalho);
        if (file == null) {
            JOptionPane.showMessageDialog(null, "Não foi possível gerar o DANFSe!");
            return;
        }
        try {
            // The checkbox chooses the operating system's default PDF application through Desktop,
            // or the built-in IcePdfViewer, which takes the absolute path.
            if (ckLeitorPdfPadrao.isSelected()) {
                Desktop.getDesktop().open(file);
            } else {
                IcePdfViewer.view(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Components are declared here and assigned in initComponents; every method except the
     * constructor's first call relies on them being non-null.
     */
    private JPanel painelTitulo;
    private JComboBox<String> cbImpressora;
    private JSpinner spNumeroCopias;
    private JCheckBox ckLeitorPdfPadrao;
    private JButton btImprimir;
    private JButton btVisualizar;
    private JButton btCancelar;
}
