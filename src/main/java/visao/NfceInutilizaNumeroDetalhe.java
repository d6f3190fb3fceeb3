/*
 * Collects a series, a first and a last number and a justification, checks them, and hands the
 * range to a modal NfceSituacao window that runs operation 7. The constructor builds the widgets
 * first; carregarLayout then installs the numeric documents and fills the fields, either from the
 * note passed in or from the NFC-e numbering options. When the modal window reports success, the
 * note (if any) gets status 7, the grid reloads and the dialog closes. Otherwise the dialog stays
 * open so the fields can be corrected and the request sent again.
 */
package visao;

import controle.NfceControle;
import controle.OpcoesControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import modelo.NfeCabecalho;
import modelo.NfeNumero;

import org.apache.commons.lang3.StringUtils;

import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;

/**
 * Voids (inutiliza) a range of NFC-e numbers of one series through NfceSituacao operation 7. With
 * a note passed in, its series and number fill the range, and the note is marked as voided (7)
 * once the authority accepts.
 */
public class NfceInutilizaNumeroDetalhe extends JDialog {

    /**
     * Note whose number is voided. It is null when a free range is typed: then no note status is
     * changed and code 0 goes to NfceSituacao.
     */
    private NfeCabecalho nfce;
    /**
     * Grid reloaded after a successful voiding; it may be null, and then nothing is refreshed.
     */
    private NfceGrade grade;

    public NfceInutilizaNumeroDetalhe(java.awt.Frame parent, boolean modal, NfeCabecalho nfce, NfceGrade grade) {
        super(parent, modal);
        this.nfce = nfce;
        this.grade = grade;
        // initComponents must run first, because carregarLayout replaces the documents of the text
        // fields that initComponents creates.
        initComponents();
        carregarLayout();
    }

    private void initComponents() {
        painelTitulo = new JPanel();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        editSerie = new JTextField();
        jLabel3 = new JLabel();
        editNumeroInicial = new JTextField();
        jLabel4 = new JLabel();
        editNumeroFinal = new JTextField();
        jLabel5 = new JLabel();
        editJustificativa = new JTextArea();
        jpControle = new JPanel();
        btInutilizar = new JButton();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Inutilizar numeração da NFC-e");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        jLabel1.setFont(new Font("Tahoma", 1, 14));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Inutilizar Numeração");
        painelTitulo.add(jLabel1);
        getContentPane().add(painelTitulo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new GridBagLayout());
        jLabel2.setText("Série");
        jPanel1.add(jLabel2, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jLabel3.setText("Número inicial");
        jPanel1.add(jLabel3, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jLabel4.setText("Número final");
        jPanel1.add(jLabel4, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        editSerie.setColumns(5);
        jPanel1.add(editSerie, new GridBagConstraints(0, 1, 1, 1, 0.2, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 5), 0, 0));
        editNumeroInicial.setColumns(10);
        jPanel1.add(editNumeroInicial, new GridBagConstraints(1, 1, 1, 1, 0.4, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 5), 0, 0));
        editNumeroFinal.setColumns(10);
        jPanel1.add(editNumeroFinal, new GridBagConstraints(2, 1, 1, 1, 0.4, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 5), 0, 0));
        jLabel5.setText("Justificativa (15 a 255 caracteres)");
        jPanel1.add(jLabel5, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        editJustificativa.setLineWrap(true);
        editJustificativa.setWrapStyleWord(true);
        editJustificativa.setRows(4);
        jPanel1.add(new JScrollPane(editJustificativa), new GridBagConstraints(0, 3, 3, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0, 0));
        getContentPane().add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        jpControle.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btInutilizar.setFont(new Font("Tahoma", 1, 11));
        btInutilizar.setText("Inutilizar");
        btInutilizar.addActionListener(evt -> inutilizar());
        jpControle.add(btInutilizar);
        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar");
        btFechar.addActionListener(evt -> dispose());
        jpControle.add(btFechar);
        getContentPane().add(jpControle, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        setSize(520, 320);
        setLocationRelativeTo(null);
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // The documents are swapped before any text is set, because setDocument drops whatever the
        // old document held; the prefilled values below therefore go through the new documents.
        editSerie.setDocument(new SomenteNumeros(3));
        editNumeroInicial.setDocument(new SomenteNumeros(9));
        editNumeroFinal.setDocument(new SomenteNumeros(9));
        editSerie.addFocusListener(new MudaCorFoco());
        editNumeroInicial.addFocusListener(new MudaCorFoco());
        editNumeroFinal.addFocusListener(new MudaCorFoco());
        if (nfce != null) {
            editSerie.setText(nfce.getSerie());
            // Leading zeros are stripped so the fields show plain numbers, e.g. "000001234"
            // becomes "1234". Start and end get the same number, so by default only this note's
            // number is voided.
            editNumeroInicial.setText(StringUtils.stripStart(nfce.getNumero(), "0"));
            editNumeroFinal.setText(StringUtils.stripStart(nfce.getNumero(), "0"));
        } else {
            // Without a note only the series is suggested, from the NFC-e numbering options; both
            // numbers stay blank. When no options are stored, the series stays blank too.
            NfeNumero numero = new OpcoesControle().dadosOpcoesNfceNumero();
            if (numero != null) {
                editSerie.setText(numero.getSerie());
            }
        }
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btInutilizar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_INUTILIZAR_NFE_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    private void inutilizar() {
        // Every value is trimmed, so a field holding only spaces counts as empty in the checks
        // below.
        String serie = editSerie.getText().trim();
        String inicial = editNumeroInicial.getText().trim();
        String fim = editNumeroFinal.getText().trim();
        String justificativa = editJustificativa.getText().trim();
        if (serie.equals("") || inicial.equals("") || fim.equals("")) {
            JOptionPane.showMessageDialog(this, "Informe a série e os números inicial e final!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Compared as integers rather than as text: the range "9" to "10" passes, while "10" to
        // "9" is refused.
        if (Integer.parseInt(inicial) > Integer.parseInt(fim)) {
            JOptionPane.showMessageDialog(this, "O número inicial não pode ser maior que o final!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Length is counted after trimming: 14 visible characters surrounded by blanks are still
        // refused.
        if (justificativa.length() < 15 || justificativa.length() > 255) {
            JOptionPane.showMessageDialog(this, "A justificativa deve ter de 15 a 255 caracteres!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The window is modal, so setVisible below blocks until the request ends and the window
        // closes. The range and series must be set before it is shown.
        NfceSituacao janela = new NfceSituacao(null, true, 7, justificativa, nfce != null ? nfce.getCodigo() : 0);
        janela.setNumeroInicial(inicial);
        janela.setNumeroFinal(fim);
        janela.setSerie(serie);
        janela.setVisible(true);

        // Read only after the modal window has returned, so it reflects the finished request.
        if (janela.getOperacaoOk()) {
            if (nfce != null) {
                // Status 7 is written locally only once the authority has accepted, and only when
                // a note was passed in.
                new NfceControle().atualizaStatusNfce(nfce.getCodigo(), 7);
            }
            // The protocol number is read from the authority's response kept by the window.
            JOptionPane.showMessageDialog(this, "Numeração inutilizada. Protocolo: " + janela.getRespostaSefazNfe().getnProt(), "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            if (grade != null) {
                grade.carregarDados();
            }
            dispose();
        } else if (janela.getRespostaSefazNfe() != null) {
            JOptionPane.showMessageDialog(this, "A numeração NÃO foi inutilizada.\n" + janela.getRespostaSefazNfe().getxMotivo1(), "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
        }
    }

    private JButton btFechar;
    private JButton btInutilizar;
    private JTextArea editJustificativa;
    private JTextField editNumeroFinal;
    private JTextField editNumeroInicial;
    private JTextField editSerie;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jpControle;
    private JPanel painelTitulo;
}
