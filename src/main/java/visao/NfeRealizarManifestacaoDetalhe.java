/*
 * Lists the recipient's manifestation events in a combo and preselects the note's current
 * manifestation. On Enviar, it passes the chosen event code and an optional justification to a
 * modal NfeSituacao with operation 12. listaEventos and cbEvento are kept index-aligned, which is
 * how enviar turns the selected row back into an event value. After NfeSituacao closes, the grid
 * reloads and this dialog is disposed whatever the outcome.
 */
package visao;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import modelo.NfeManifestacao;

import util.Biblioteca;
import util.Config;
import util.DominioNfe;
import util.ItemCombo2;

/**
 * Chooses the recipient's event for one received note (1 confirmação da operação, 2 ciência da
 * emissão, 3 desconhecimento, 4 operação não realizada) and sends it through NfeSituacao
 * operation 12. Operação não realizada needs a justification of 15 to 255 characters.
 */
public class NfeRealizarManifestacaoDetalhe extends JDialog {

    /**
     * Received note being manifested; it must not be null, since carregarLayout and enviar read it
     * without a check.
     */
    private NfeManifestacao nfe;
    private NfeManifestacaoGrade grade;
    /**
     * Event domain without its first entry; position i here is position i of cbEvento.
     */
    private List<ItemCombo2> listaEventos;

    public NfeRealizarManifestacaoDetalhe(java.awt.Frame parent, boolean modal, NfeManifestacao nfe, NfeManifestacaoGrade grade) {
        super(parent, modal);
        this.nfe = nfe;
        this.grade = grade;
        // initComponents must run first, because carregarLayout fills and selects in the combo and
        // label it creates.
        initComponents();
        carregarLayout();
    }

    private void initComponents() {
        painelTitulo = new JPanel();
        jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        lbNota = new JLabel();
        jLabel2 = new JLabel();
        cbEvento = new JComboBox<>();
        jLabel3 = new JLabel();
        editJustificativa = new JTextArea();
        jpControle = new JPanel();
        btEnviar = new JButton();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Manifestação do Destinatário");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        jLabel1.setFont(new Font("Tahoma", 1, 14));
        jLabel1.setForeground(new java.awt.Color(255, 255, 255));
        jLabel1.setText("Realizar Manifestação");
        painelTitulo.add(jLabel1);
        getContentPane().add(painelTitulo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new GridBagLayout());
        jPanel1.add(lbNota, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        jLabel2.setText("Evento");
        jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel1.add(cbEvento, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 5, 5), 0, 0));
        jLabel3.setText("Justificativa (obrigatória para Operação não Realizada, 15 a 255 caracteres)");
        jPanel1.add(jLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        editJustificativa.setLineWrap(true);
        editJustificativa.setWrapStyleWord(true);
        editJustificativa.setRows(4);
        // The justification scroll pane is the only cell of this panel with vertical weight, so it
        // absorbs extra height when the dialog is resized.
        jPanel1.add(new JScrollPane(editJustificativa), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(2, 5, 5, 5), 0, 0));
        getContentPane().add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        jpControle.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btEnviar.setFont(new Font("Tahoma", 1, 11));
        btEnviar.setText("Enviar");
        btEnviar.addActionListener(evt -> enviar());
        jpControle.add(btEnviar);
        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar");
        btFechar.addActionListener(evt -> dispose());
        jpControle.add(btFechar);
        getContentPane().add(jpControle, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // A fixed size is used instead of pack, and a null reference centers the dialog on the
        // screen.
        setSize(560, 340);
        setLocationRelativeTo(null);
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // Removing the first entry of the fresh domain list keeps list positions equal to combo
        // positions.
        listaEventos = new DominioNfe().dominioNfeManifestacao();
        listaEventos.remove(0);
        for (ItemCombo2 item : listaEventos) {
            cbEvento.addItem(item.getTexto());
        }
        // The current manifestation, if any, comes selected.
        if (nfe.getSituacaoManifestacao() != null) {
            // The stored situation is compared as text with the item values; a negative position
            // leaves the combo on its first entry, which JComboBox selects when the first item is
            // added.
            int posicao = Biblioteca.possicaoCombo2(listaEventos, nfe.getSituacaoManifestacao().toString());
            if (posicao >= 0) {
                cbEvento.setSelectedIndex(posicao);
            }
        } else {
            // With no manifestation yet, the second remaining entry is preselected.
            cbEvento.setSelectedIndex(1);
        }
        lbNota.setText("NF-e nº " + nfe.getNumeroNfe() + " - " + nfe.getNomeEmitente());
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btEnviar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    private void enviar() {
        // The selected row maps back to its event value through the aligned list; the value must
        // parse as an integer.
        int evento = Integer.parseInt(listaEventos.get(cbEvento.getSelectedIndex()).getValor());
        String justificativa = editJustificativa.getText().trim();
        // Only event 4 is checked; for the other events the typed text is ignored and an empty
        // justification is sent.
        if (evento == 4 && (justificativa.length() < 15 || justificativa.length() > 255)) {
            JOptionPane.showMessageDialog(this, "A justificativa deve ter de 15 a 255 caracteres!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            return;
        }
        NfeSituacao janela = new NfeSituacao(null, true, 12, evento == 4 ? justificativa : "", nfe.getCodigo());
        // The event type must be set before setVisible, which blocks until the modal exchange
        // finishes.
        janela.setTipoEvento(evento);
        janela.setVisible(true);
        // The grid reloads even when sending failed, since no result of NfeSituacao is read here.
        if (grade != null) {
            grade.carregarDados();
        }
        dispose();
    }

    private JButton btEnviar;
    private JButton btFechar;
    private JComboBox<String> cbEvento;
    private JTextArea editJustificativa;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jpControle;
    private JLabel lbNota;
    private JPanel painelTitulo;
}
