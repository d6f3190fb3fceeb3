/*
 * Prints or previews a DANFCE from the processed XML, QR code, sale header and DFe config that the
 * constructor stores; these fields are never changed afterwards. Both buttons go through gerarPdf,
 * which reads the NFC-e settings and paper format again on every call, turns the XML into a
 * TNfeProc and renders the PDF. imprimir renders each via and sends it to the chosen printer once
 * per copy, while visualizar opens via 0 in the viewer. initComponents must run before
 * carregarLayout, because carregarLayout fills the combo box and buttons that initComponents
 * creates.
 */
package visao;

import br.com.ctisistemas.dfe.nfe4.DanfcePdf;
import br.com.ctisistemas.dfe.nfe4.schema.procNFe.TNfeProc;
import br.com.ctisistemas.dfe.util.NfeUtil;

import controle.EtiquetasFormatoPapelControle;
import controle.OpcoesControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import modelo.EtiquetaFormatoPapel;
import modelo.NfceConfiguracao;
import modelo.NfeCabecalho;

import util.Biblioteca;
import util.Config;
import util.IcePdfViewer;
import util.PrintPdf;
import util.SessaoUsuario;

/**
 * Print dialog of the DANFCE of one NFC-e: printer, number of copies, direct print or preview. The
 * PDF is made from the processed XML with the paper format of the NFC-e settings; an offline
 * contingency note (emission type 9) gets its two copies (vias).
 */
public class NfceImpressaoDialogo extends JDialog {

    /**
     * Processed NFC-e XML; it is parsed again on every gerarPdf call rather than once here.
     */
    private String xmlNfeProc;
    private String qrCode;
    private NfeCabecalho venda;
    /**
     * Written fully qualified because util.Config is also imported; it is passed unchanged to
     * DanfcePdf.gerar.
     */
    private br.com.ctisistemas.dfe.util.Config config;

    public NfceImpressaoDialogo(java.awt.Frame parent, boolean modal, String xmlNfeProc, String qrCode, NfeCabecalho venda, br.com.ctisistemas.dfe.util.Config config) {
        super(parent, modal);
        this.xmlNfeProc = xmlNfeProc;
        this.qrCode = qrCode;
        this.venda = venda;
        this.config = config;
        // Components must exist before carregarLayout adds printers and icons to them.
        initComponents();
        carregarLayout();
    }

    private void initComponents() {
        painelTitulo = new JPanel();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        cbImpressora = new JComboBox<>();
        jLabel3 = new JLabel();
        // The model keeps copies between 1 and 99, so imprimir always loops at least once per via.
        spNumeroCopias = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
        jpControle = new JPanel();
        btImprimir = new JButton();
        btVisualizar = new JButton();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Impressão do DANFCE");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        jLabel1.setFont(new Font("Tahoma", 1, 14));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("DANFCE");
        painelTitulo.add(jLabel1);
        // Weighty 0 here and in the button row lets only the bordered form panel (weighty 1.0)
        // take extra height.
        getContentPane().add(painelTitulo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new GridBagLayout());
        jLabel2.setText("Impressora");
        jPanel1.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jLabel3.setText("Cópias");
        jPanel1.add(jLabel3, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel1.add(cbImpressora, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 5), 0, 0));
        jPanel1.add(spNumeroCopias, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(2, 5, 5, 5), 20, 0));
        getContentPane().add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        jpControle.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btImprimir.setFont(new Font("Tahoma", 1, 11));
        btImprimir.setText("Imprimir");
        btImprimir.addActionListener(evt -> imprimir());
        jpControle.add(btImprimir);
        btVisualizar.setFont(new Font("Tahoma", 1, 11));
        btVisualizar.setText("Visualizar");
        btVisualizar.addActionListener(evt -> visualizar());
        jpControle.add(btVisualizar);
        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar");
        btFechar.addActionListener(evt -> dispose());
        jpControle.add(btFechar);
        getContentPane().add(jpControle, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Fixed size, then centred on the screen because the reference component is null.
        setSize(480, 200);
        setLocationRelativeTo(null);
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // Adds one item per printer name returned; with no printers the combo box stays empty, its
        // selection is null, and imprimir then passes an empty printer name.
        for (String impressora : Biblioteca.retornaImressoras()) {
            cbImpressora.addItem(impressora);
        }
        NfceConfiguracao nfceConfiguracao = new OpcoesControle().dadosOpcoesNfce();
        // Uses the saved NFC-e printer unless it is null or "", otherwise the system default; for
        // example, a saved "" falls back to Biblioteca.retornaImpressoraPadrao().
        String padrao = nfceConfiguracao.getNfceImpressoraPadrao() != null && !nfceConfiguracao.getNfceImpressoraPadrao().equals("") ? nfceConfiguracao.getNfceImpressoraPadrao() : Biblioteca.retornaImpressoraPadrao();
        if (padrao != null) {
            // On a non-editable JComboBox, a name that is not in the list leaves the current
            // selection unchanged.
            cbImpressora.setSelectedItem(padrao);
        }
        // Button icons are set only when the global flag is on; the buttons keep their text either
        // way.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btImprimir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPRIMIR_IMAGEM)));
            btVisualizar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    /**
     * Makes the PDF of one via (0 or 1) and, for an authorised note, keeps a copy as
     * "<key><digit>.pdf" in DIRETORIO_ARQUIVOS_XML.
     */
    private File gerarPdf(int via) throws Exception {
        // Settings are read on each call, so a change saved elsewhere applies to the next print
        // without reopening the dialog.
        NfceConfiguracao nfceConfiguracao = new OpcoesControle().dadosOpcoesNfce();
        // A null or non-positive format falls back to 4; for example, 0 becomes 4 and 2 stays 2.
        // The same value selects the paper record and is passed to gerar.
        Integer formatoPapel = nfceConfiguracao.getFormatoPapel() != null && nfceConfiguracao.getFormatoPapel() > 0 ? nfceConfiguracao.getFormatoPapel() : 4;
        EtiquetaFormatoPapel papel = new EtiquetasFormatoPapelControle().dadosEtiquetaFormatoPapel(formatoPapel);
        TNfeProc nfeProc = (TNfeProc) NfeUtil.xmlEmObjeto(xmlNfeProc, TNfeProc.class);
        DanfcePdf danfce = new DanfcePdf();
        danfce.setLargura(papel.getLargura());
        danfce.setAltura(papel.getAltura());
        danfce.setMargemSuperior(papel.getMargemSuperior());
        danfce.setMargemInferior(papel.getMargemInferior());
        danfce.setMargemEsquerda(papel.getMargemEsquerda());
        danfce.setMargemDireita(papel.getMargemDireita());
        // The logo path is the application directory, "imagens", the separator, and the logo file
        // name of SessaoUsuario.empresa, so a company must be in the session.
        String logo = Config.DIRETORIO_APLICACAO + "imagens" + Config.FILE_SEPARADOR + SessaoUsuario.empresa.getImagemLogotipo();
        File file = danfce.gerar(config, nfeProc, via, qrCode, formatoPapel, logo);
        // A null emission type counts as not 9, so the copy is still made. The key and its digit
        // are joined with no separator in the file name.
        if (venda.getTipoEmissao() == null || venda.getTipoEmissao() != 9) {
            Biblioteca.copy(file, new File(Config.DIRETORIO_ARQUIVOS_XML + venda.getChaveAcesso() + venda.getDigitoChaveAcesso() + ".pdf"), true);
        }
        return file;
    }

    private void imprimir() {
        try {
            // The spinner holds an Integer, so its text always parses.
            int copias = Integer.parseInt(spNumeroCopias.getValue().toString());
            // Type 9 gives 2 vias and anything else, null included, gives 1. For example, type 9
            // with 3 copies calls gerarPdf twice and sends six print jobs.
            int vias = venda.getTipoEmissao() != null && venda.getTipoEmissao() == 9 ? 2 : 1;
            for (int via = 0; via < vias; via++) {
                File file = gerarPdf(via);
                for (int i = 0; i < copias; i++) {
                    // Each copy opens a new stream on the same file; an empty printer name is
                    // passed when nothing is selected.
                    new PrintPdf(new FileInputStream(file), file.getName(), cbImpressora.getSelectedItem() != null ? cbImpressora.getSelectedItem().toString() : "").print();
                }
            }
            // Closes only after every job is sent; an exception stops the loops, keeps any jobs
            // already sent, and leaves the dialog open.
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao imprimir o DANFCE.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void visualizar() {
        try {
            // Only via 0 is shown, even when imprimir would produce two vias.
            IcePdfViewer.view(gerarPdf(0).getAbsolutePath());
            dispose();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao gerar o DANFCE.\n" + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Created in initComponents and read by carregarLayout, imprimir and visualizar.
     */
    private JButton btFechar;
    private JButton btImprimir;
    private JButton btVisualizar;
    private JComboBox<String> cbImpressora;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jpControle;
    private JPanel painelTitulo;
    private JSpinner spNumeroCopias;
}
