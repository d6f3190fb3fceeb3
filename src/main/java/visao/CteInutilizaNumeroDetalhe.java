/*
 * Takes a series, a first and last number and a justification, checks them in turn, and saves one
 * CteNumeroInutilizado through CteInutilizaNumeroControle. When a CteCabecalho is given, the form
 * starts on that CT-e's own number as a one-number range. A successful save then updates that
 * CT-e's status and reloads the optional CteGrade. A failed check or a false return from Salvar
 * leaves everything unchanged.
 */
package visao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import controle.CteControle;
import controle.CteInutilizaNumeroControle;
import modelo.CteCabecalho;
import modelo.CteNumeroInutilizado;
import util.Config;
import util.SomenteNumeros;

/**
 * Voids (inutiliza) a range of CT-e numbers of a series. The CT-e 4.00 layout has no voiding
 * service at the authority, so the range is recorded here (CteNumeroInutilizado); when opened for a
 * CT-e, its fields come from it and it becomes status 7 (inutilizada).
 */
public class CteInutilizaNumeroDetalhe extends JDialog {

    /**
     * May be null. In that case the fields start empty and no CT-e status is changed.
     */
    private CteCabecalho cte;
    /**
     * May be null. When it is given, it is reloaded after a successful save.
     */
    private CteGrade grade;
    JTextField editSerie;
    JTextField editNumeroInicial;
    JTextField editNumeroFinal;
    JTextArea editJustificativa;
    JButton btInutilizar;
    JButton btCancelar;

    public CteInutilizaNumeroDetalhe(Frame parent, boolean modal, CteCabecalho cte, CteGrade grade) {
        super(parent, modal);
        this.cte = cte;
        this.grade = grade;
        initComponents();
        if (cte != null) {
            // Going through Integer strips leading zeros, so series "001" shows as "1" and number
            // "000000123" shows as "123". inutilizar pads the series back to three digits.
            editSerie.setText(String.valueOf(Integer.parseInt(cte.getSerie())));
            // The first and last numbers both take the CT-e's number, giving a range of exactly
            // one.
            editNumeroInicial.setText(String.valueOf(Integer.parseInt(cte.getNumero())));
            editNumeroFinal.setText(String.valueOf(Integer.parseInt(cte.getNumero())));
        }
    }

    private void initComponents() {
        setTitle("Inutilizar Numeração de CT-e");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel titulo = new JLabel("Inutilizar Numeração de CT-e");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 14));
        titulo.setForeground(Color.WHITE);
        painelTitulo.add(titulo);

        JPanel painelCampos = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        c.anchor = GridBagConstraints.WEST;
        editSerie = new JTextField(5);
        editSerie.setDocument(new SomenteNumeros(3));
        editNumeroInicial = new JTextField(10);
        editNumeroInicial.setDocument(new SomenteNumeros(9));
        editNumeroFinal = new JTextField(10);
        editNumeroFinal.setDocument(new SomenteNumeros(9));
        // Wrapping is at word boundaries. The 15 to 255 length rule is checked in inutilizar, not
        // while typing.
        editJustificativa = new JTextArea(4, 40);
        editJustificativa.setLineWrap(true);
        editJustificativa.setWrapStyleWord(true);
        c.gridx = 0; c.gridy = 0; painelCampos.add(new JLabel("Série:"), c);
        c.gridx = 1; painelCampos.add(editSerie, c);
        c.gridx = 0; c.gridy = 1; painelCampos.add(new JLabel("Número inicial:"), c);
        c.gridx = 1; painelCampos.add(editNumeroInicial, c);
        c.gridx = 0; c.gridy = 2; painelCampos.add(new JLabel("Número final:"), c);
        c.gridx = 1; painelCampos.add(editNumeroFinal, c);
        c.gridx = 0; c.gridy = 3; c.anchor = GridBagConstraints.NORTHWEST; painelCampos.add(new JLabel("Justificativa:"), c);
        c.gridx = 1; c.fill = GridBagConstraints.BOTH; c.weightx = 1; painelCampos.add(new JScrollPane(editJustificativa), c);

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btInutilizar = new JButton("Inutilizar");
        btCancelar = new JButton("Cancelar");
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btInutilizar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_INUTILIZAR_NFE_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        btInutilizar.addActionListener(e -> inutilizar());
        btCancelar.addActionListener(e -> dispose());
        painelBotoes.add(btInutilizar);
        painelBotoes.add(btCancelar);

        getContentPane().add(painelTitulo, BorderLayout.NORTH);
        getContentPane().add(painelCampos, BorderLayout.CENTER);
        getContentPane().add(painelBotoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private void inutilizar() {
        // The trimmed text is both checked and saved, so surrounding spaces do not count toward
        // the length.
        String justificativa = editJustificativa.getText().trim();
        String mensagem = null;
        // Checks run in order, and only the first failure is shown. Empty fields are tested first,
        // so the parseInt calls below never see an empty string.
        if (editSerie.getText().isEmpty() || editNumeroInicial.getText().isEmpty() || editNumeroFinal.getText().isEmpty()) {
            mensagem = "Informe a série e os números inicial e final.";
        } else if (Integer.parseInt(editNumeroInicial.getText()) < 1 || Integer.parseInt(editNumeroFinal.getText()) < Integer.parseInt(editNumeroInicial.getText())) {
            mensagem = "O número final deve ser maior ou igual ao inicial, e o inicial maior que zero.";
        } else if (justificativa.length() < 15 || justificativa.length() > 255) {
            mensagem = "A justificativa deve ter de 15 a 255 caracteres.";
        }
        if (mensagem != null) {
            JOptionPane.showMessageDialog(this, mensagem, "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        CteNumeroInutilizado vo = new CteNumeroInutilizado();
        // The record is stamped with the current date and time of the save.
        vo.setDataInutilizacao(new Date());
        // The series is padded to three digits, so "1" becomes "001" and "12" becomes "012".
        vo.setSerie(String.format("%03d", Integer.parseInt(editSerie.getText())));
        vo.setNumeroInicial(Integer.valueOf(editNumeroInicial.getText()));
        vo.setNumeroFinal(Integer.valueOf(editNumeroFinal.getText()));
        // Every record gets the fixed model code "57".
        vo.setCodigoModelo("57");
        // The environment is read from the CteControle configuration at save time.
        vo.setAmbiente(new CteControle().Config().getTipoAmbiente());
        vo.setObservacao(justificativa);
        // On failure the method returns before the status update and the grid refresh.
        if (!new CteInutilizaNumeroControle().Salvar(vo)) {
            JOptionPane.showMessageDialog(this, "Erro ao registrar a inutilização.", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (cte != null) {
            // This runs only after the record is saved. It updates the CT-e passed in, whatever
            // range was typed.
            new CteControle().atualizaStatusCte(cte.getCodigo(), 7);
        }
        JOptionPane.showMessageDialog(this, "Numeração inutilizada.", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
        if (grade != null) {
            // The grid reloads so it shows the new status.
            grade.carregarDados();
        }
        dispose();
    }
}
