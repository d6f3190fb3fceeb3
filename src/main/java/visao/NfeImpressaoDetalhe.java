/*
 * Builds a dialog that turns one NF-e, loaded by its code through NfeControle, into a DANFE PDF
 * file and then either sends it to a chosen printer or opens it for viewing. The constructor
 * creates the widgets, applies look settings from Config and the session cache, loads the invoice
 * header, fills the printer combo and binds F2, F3 and Escape to the same work as the three
 * buttons. Printing and previewing each ask the controller for a file from the stored header, and
 * the dialog then disposes itself. The printer choice and the PDF reader checkbox are written back
 * to SessaoUsuario.cache, which also supplies their starting values.
 */
package visao;

import controle.NfeControle;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;

import modelo.EtiquetaFormatoPapel;
import modelo.NfeCabecalho;

import util.Biblioteca;
import util.Config;
import util.IcePdfViewer;
import util.PrintPdf;
import util.SessaoUsuario;

public class NfeImpressaoDetalhe extends JDialog {

    /**
     * Created in the constructor after the widgets exist; it both loads the invoice header and
     * produces the DANFE file for printing and preview.
     */
    private NfeControle nfeControle;
    /**
     * Loaded once from nfeCodigo in the constructor and passed to visualizarDanfe on every print
     * or preview.
     */
    private NfeCabecalho nfeCabecalho;
    /**
     * Names returned by Biblioteca.retornaImressoras, held only to fill the printer combo.
     */
    private List<String> impressoras = null;

    /**
     * Clears the combo before refilling it in list order, so repeated calls don't duplicate
     * entries; the first item added becomes the selection, which cbImpressoraItemStateChanged
     * ignores because it sits at index 0.
     */
    public void impressorasCombo() {
        cbImpressora.removeAllItems();

        for (String impressora : impressoras) {
            cbImpressora.addItem(impressora);
        }
    }

    public NfeImpressaoDetalhe(java.awt.Frame parent, boolean modal, int nfeCodigo) {
        super(parent, modal);
        // initComponents must run before carregarLayout, which sets icons and state on the
        // buttons, checkbox and spinner that initComponents creates.
        initComponents();
        carregarLayout();
        nfeControle = new NfeControle();
        nfeCabecalho = nfeControle.dadosNfe(nfeCodigo);

        // The printer list is assigned before impressorasCombo is called, since that method
        // iterates it and the field starts out null.
        impressoras = Biblioteca.retornaImressoras();
        impressorasCombo();
        try {
            // Selecting the cached default fires the item listener, which stores the same name
            // back in the cache unless it is at index 0; a name absent from the list leaves the
            // current selection unchanged in this non-editable combo. Exceptions here are
            // swallowed so the dialog still opens.
            cbImpressora.setSelectedItem(SessaoUsuario.cache.getNfeImpressoraPadrao());
        } catch (Exception e) {
        }

        ImpressaoDiretaAction impressaoDiretaAction = new ImpressaoDiretaAction();
        // WHEN_IN_FOCUSED_WINDOW lets F2 start printing whichever component in the dialog has
        // focus; F3 and Escape below are bound the same way.
        btImprimir.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F2"), "impressaoDiretaAction");
        btImprimir.getActionMap().put("impressaoDiretaAction", impressaoDiretaAction);

        VisualizaImpressaoAction visualizaImpressaoAction = new VisualizaImpressaoAction();
        btVisualizar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("F3"), "visualizaImpressaoAction");
        btVisualizar.getActionMap().put("visualizaImpressaoAction", visualizaImpressaoAction);


        CancelaAction cancelaAction = new CancelaAction();
        btCancelar.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "cancelaAction");
        btCancelar.getActionMap().put("cancelaAction", cancelaAction);

        // Enter also starts direct printing through the default button.
        getRootPane().setDefaultButton(btImprimir);

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        painelTitulo = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel4 = new JPanel();
        jLabel2 = new JLabel();
        jPanel5 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        cbImpressora = new JComboBox<String>();
        cbTipoImpressao = new JComboBox<String>();
        jLabel5 = new JLabel();
        spNumeroCopias = new JSpinner();
        jPanel1 = new JPanel();
        ckLeitorPdfPadrao = new JCheckBox();
        jPanel3 = new JPanel();
        btImprimir = new JButton();
        btVisualizar = new JButton();
        btCancelar = new JButton();
        jPanel7 = new JPanel();

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(102, 204, 255));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setText("Impressão");
        painelTitulo.add(jLabel1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        jLabel2.setIcon(new ImageIcon(getClass().getResource("/imagens/print.png"))); // NOI18N
        jPanel4.add(jLabel2);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel2.add(jPanel4, gridBagConstraints);

        GridBagLayout jPanel5Layout = new GridBagLayout();
        // The 5-pixel column and rows act as spacers, so the real cells sit at columns 0 and 2 and
        // rows 0, 2, 4 and 6, matching the gridx and gridy values used below.
        jPanel5Layout.columnWidths = new int[]{0, 5, 0};
        jPanel5Layout.rowHeights = new int[]{0, 5, 0, 5, 0, 5, 0};
        jPanel5.setLayout(jPanel5Layout);

        jLabel3.setText("Impressora:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel3, gridBagConstraints);

        jLabel4.setText("Tipo Impressão:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel4, gridBagConstraints);

        cbImpressora.setFont(new Font("Tahoma", 0, 12));
        cbImpressora.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbImpressoraItemStateChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel5.add(cbImpressora, gridBagConstraints);

        cbTipoImpressao.setFont(new Font("Tahoma", 0, 12));
        cbTipoImpressao.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel5.add(cbTipoImpressao, gridBagConstraints);

        jLabel5.setText("Cópias:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel5.add(jLabel5, gridBagConstraints);

        spNumeroCopias.setFont(new Font("Tahoma", 0, 12));
        // Starts at 1 with minimum 1, no maximum and step 1, so the copy count read in
        // impressaoDireta is at least 1.
        spNumeroCopias.setModel(new SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel5.add(spNumeroCopias, gridBagConstraints);

        jPanel1.setLayout(new GridBagLayout());

        ckLeitorPdfPadrao.setText("Abrir PDF no leitor padrão do sistema");
        ckLeitorPdfPadrao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ckLeitorPdfPadraoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        jPanel1.add(ckLeitorPdfPadrao, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        // Spans all three columns of row 6, so the checkbox sits under both the labels and the
        // fields.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 1.0;
        jPanel5.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        getContentPane().add(jPanel2, gridBagConstraints);

        btImprimir.setText("Impressão Direta (F2)");
        btImprimir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btImprimirActionPerformed(evt);
            }
        });
        jPanel3.add(btImprimir);

        btVisualizar.setText("Visualizar Impressão (F3)");
        btVisualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVisualizarActionPerformed(evt);
            }
        });
        jPanel3.add(btVisualizar);

        btCancelar.setText("Cancelar (ESC)");
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel3.add(btCancelar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        getContentPane().add(jPanel3, gridBagConstraints);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel7, gridBagConstraints);

        // Fixed starting size of 466 by 239 pixels; the null argument centers the dialog on the
        // screen.
        setSize(new Dimension(466, 239));
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    private void btCancelarActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * Closes after the preview even when it fails, since visualizaImpressao catches its own
     * exceptions.
     */
    private void btVisualizarActionPerformed(ActionEvent evt) {
        visualizaImpressao();
        fechar();
    }

    /**
     * fechar runs after impressaoDireta returns, whether it printed, showed the printer warning,
     * or caught an error.
     */
    private void btImprimirActionPerformed(ActionEvent evt) {
        impressaoDireta();
        fechar();
    }

    private void ckLeitorPdfPadraoActionPerformed(ActionEvent evt) {
        // Stored as "1" or "0", the same strings carregarLayout compares against when the dialog
        // opens.
        SessaoUsuario.cache.setNfeLeitorPdfPadrao((ckLeitorPdfPadrao.isSelected() ? "1" : "0"));
    }

    private void cbImpressoraItemStateChanged(ItemEvent evt) {
        // Index 0 is never saved as the default, and impressaoDireta refuses to print with index 0
        // selected, so that slot is treated as no printer; index -1 for an empty combo is skipped
        // as well.
        if (cbImpressora.getSelectedIndex() > 0) {
            SessaoUsuario.cache.setNfeImpressoraPadrao(cbImpressora.getSelectedItem().toString());
        }
    }
    // Variables declaration - do not modify                     
    private JButton btCancelar;
    private JButton btImprimir;
    private JButton btVisualizar;
    private JComboBox<String> cbImpressora;
    private JComboBox<String> cbTipoImpressao;
    private JCheckBox ckLeitorPdfPadrao;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel painelTitulo;
    private JSpinner spNumeroCopias;
    // End of variables declaration                   

    private void impressaoDireta() {

        // Shows the warning and returns before any PDF is generated.
        if (cbImpressora.getSelectedIndex() == 0) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione uma impressora!");
            return;
        }

        try {
            // Each print asks the controller for the file again from the stored header; a null
            // file means nothing is printed and no message is shown.
            File file = nfeControle.visualizarDanfe(nfeCabecalho);
            if (file != null) {
                try {
                    int nroCopias = 1;
                    try {
                        // The spinner holds an Integer, so for example 3 becomes "3" and gives
                        // three passes; if parsing fails the count stays 1.
                        nroCopias = Integer.parseInt(spNumeroCopias.getValue().toString());
                    } catch (Exception e) {
                    }

                    for (int i = 0; i < nroCopias; i++) {
                        // A new stream per pass gives each PrintPdf job its own read of the file
                        // from the start; with 3 copies the file is opened and sent three times to
                        // the printer named in the combo.
                        FileInputStream fis = new FileInputStream(file);
                        PrintPdf printPDFFile = new PrintPdf(fis, file.getName(), cbImpressora.getSelectedItem().toString());
                        printPDFFile.print();
                    }
                } catch (PrinterException e) {
                    // Errors are only printed to the console; the user sees no message and the
                    // dialog still closes.
                    e.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void visualizaImpressao() {
        try {
            // Asked for on every preview, as in impressaoDireta; a null file skips viewing without
            // any message.
            File file = nfeControle.visualizarDanfe(nfeCabecalho);
            if (file != null) {
                if (ckLeitorPdfPadrao.isSelected()) //leitor padrão do sistema
                {
                    Desktop desktop = Desktop.getDesktop();
                    // Hands the file to the operating system's registered PDF application through
                    // java.awt.Desktop.
                    desktop.open(file);
                } else //leitor IcePdfViewer
                {
                    // With the box unchecked the built-in IcePdfViewer is used, which takes the
                    // absolute path as a string.
                    IcePdfViewer.view(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getFormatoPapelPosicaoCombo(List<EtiquetaFormatoPapel> lista, int codigo) {//método que verifica o índice do combo
        int aux = 0;
        boolean find = false; //está atribuindo valor falso a variável find
        for (int i = 0; i < lista.size(); i++) {
            int listaCodigo = lista.get(i).getCodigo();

            if (listaCodigo == codigo) {
                aux = i;
                find = true; //está atribuindo valor verdadeiro a variável find
                break;
            }
        }

        if (find) {//valor verdadeiro
            return aux;
        } else {//valor falso
            return -1;
        }

    }

    /**
     * Disposes the dialog and releases its window; every button and key action ends here.
     */
    private void fechar() {
        dispose(); 
    }

    /**
     * F2 counterpart of btImprimir, running the same print-then-close steps so both paths behave
     * alike.
     */
    private class ImpressaoDiretaAction extends AbstractAction {

        public ImpressaoDiretaAction() {
        }

        public void actionPerformed(ActionEvent e) {
            impressaoDireta();
            fechar();
        }
    }

    /**
     * F3 counterpart of btVisualizar, previewing and then closing.
     */
    private class VisualizaImpressaoAction extends AbstractAction {

        public VisualizaImpressaoAction() {
        }

        public void actionPerformed(ActionEvent e) {
            visualizaImpressao();
            fechar();
        }
    }

    /**
     * Escape closes the dialog without printing or previewing.
     */
    private class CancelaAction extends AbstractAction {

        public CancelaAction() {
        }

        public void actionPerformed(ActionEvent e) {
            fechar();
        }
    }

    private void carregarLayout() {
        // The window icon file name comes from Config and is loaded from the /imagens classpath
        // folder.
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());//mudando o icone

        // Button icons are set only when Config.BOTAO_MOSTRAR_IMAGEM is on; otherwise the buttons
        // show text only.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btImprimir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPRIMIR_IMAGEM)));
            btVisualizar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
        } //propriedades dos botões

        // Replaces the light blue set in initComponents with the configured title color.
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);

        // Only "1" checks the box; any other stored value leaves it unchecked as initComponents
        // created it.
        if (SessaoUsuario.cache.getNfeLeitorPdfPadrao().equals("1")) {//propriedades do checkBox
            ckLeitorPdfPadrao.setSelected(true);
        }

        // Queued on the event thread rather than called directly, so the focus request is made
        // after the constructor finishes, leaving the copies spinner ready for typing.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                spNumeroCopias.requestFocus();
            }
        });//propriedades do spinner

    }
}
