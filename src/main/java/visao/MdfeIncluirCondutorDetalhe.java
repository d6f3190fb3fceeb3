/*
 * Lets the user pick a driver for an existing MDF-e header and pass that driver on to a status
 * window. The constructor builds the Swing widgets, stores the header and the grid, then applies
 * the configured icons and colours. The search button opens a person picker and keeps the chosen
 * person. The send button checks that this person has a CPF and opens an MdfeSituacao window with
 * the header's code and the driver's name and CPF; on success it asks the grid to reload and
 * closes. Cancel or closing the window only disposes the dialog.
 */
package visao;

import br.com.ctisistemas.core.raven.toast.Notifications;
import br.com.ctisistemas.core.util.Notificacao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import modelo.MdfeCabecalho;
import modelo.Pessoa;

import util.Config;

public class MdfeIncluirCondutorDetalhe extends JDialog {

    /**
     * Grid to refresh after a successful send; it may be null, in which case no reload happens.
     */
    private MdfeGrade grade;
    /**
     * Header whose code is handed to the status window; it is read only in enviarCondutor.
     */
    private MdfeCabecalho mdfe;
    /**
     * Person chosen through the picker; it stays null until an import returns a person, and each
     * later import replaces it.
     */
    private Pessoa condutor = null;

    public MdfeIncluirCondutorDetalhe(Frame parent, boolean modal, MdfeCabecalho mdfe, MdfeGrade grade) {
        super(parent, modal);
        // Widgets must exist before carregarLayout sets icons and the title colour on them, so
        // this call comes first.
        initComponents();

        this.grade = grade;
        this.mdfe = mdfe;

        carregarLayout();
    }

    private void btEnviarActionPerformed(java.awt.event.ActionEvent evt) {
        // The grid reload and dispose run only when enviarCondutor returns true; on false the
        // dialog stays open so the user can pick another person.
        if (enviarCondutor()) {
            if (grade != null) {
                grade.carregarDados();
            }
            this.dispose();
        }
    }

    private void btCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private void btCondutoresImportarActionPerformed(java.awt.event.ActionEvent evt) {
        // getPessoa is read only after setVisible returns; if the picker gives back null, the
        // previous driver and the text field stay as they were.
        PessoaImportar janela = new PessoaImportar(null, true);
        janela.setVisible(true);

        if (janela.getPessoa() != null) {
            Pessoa pessoa = janela.getPessoa();
            this.condutor = pessoa;

            txtCondutoresPessoaNome.setText(pessoa.getNome());
        }
    }

    private void carregarLayout() {
        // Icon file names come from Config and are resolved inside the /imagens/ classpath folder.
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());

        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btEnviar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }

        // Replaces the transparent background set in initComponents with the configured title
        // colour.
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    private boolean enviarCondutor() {
        try {
            // Counts failed checks, of which there is one; any non-zero count returns false before
            // the status window opens.
            int erro = 0;

            // If no person has been imported, condutor is null and this line throws; the catch
            // below then prints the trace and returns false, so no notification appears and the
            // dialog stays open.
            if (condutor.getPessoaFisica().getCpf() == null) {
                Notificacao.aviso(this, Notifications.Type.ERROR, Notifications.Location.TOP_RIGHT, "O CPF do motorista não foi informado no cadastro de Pessoa!");
                erro++;
            }

            if (erro != 0) {
                return false;
            }

            // The header's code goes to the status window, and the driver's name and CPF are set
            // before setVisible so they are in place when it appears.
            MdfeSituacao janelaSituacao = new MdfeSituacao(null, true, 8, "", mdfe.getCodigo());
            janelaSituacao.setNomeCondutor(condutor.getNome());
            janelaSituacao.setCpfCondutor(condutor.getPessoaFisica().getCpf());
            janelaSituacao.setVisible(true);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the widget tree with content pane rows 0 (title), 3 (driver panel) and 4 (buttons);
     * the empty rows 1 and 2 take no space, and only the driver panel has weighty, so it absorbs
     * extra height.
     */
    private void initComponents() {

        painelTitulo = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel6 = new JPanel();
        btEnviar = new JButton();
        btCancelar = new JButton();
        jPanel52 = new JPanel();
        jPanel55 = new JPanel();
        jLabel30 = new JLabel();
        btCondutoresImportar = new JButton();
        txtCondutoresPessoaNome = new JTextField();

        // Closing the window disposes it just like Cancel, with no grid reload.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(255, 255, 255, 0));
        painelTitulo.setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(255, 255, 255, 0));
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Style 1 is Font.BOLD; the same bold Tahoma is used for the buttons, the labels and the
        // name field.
        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setText("Incluir Condutor");
        jPanel1.add(jLabel1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel1, gridBagConstraints);

        jPanel2.setBackground(new Color(255, 255, 255, 0));
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        btEnviar.setFont(new Font("Tahoma", 1, 11));
        btEnviar.setText("Enviar");
        btEnviar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btEnviarActionPerformed(evt);
            }
        });
        jPanel6.add(btEnviar);

        btCancelar.setFont(new Font("Tahoma", 1, 11));
        btCancelar.setText("Cancelar");
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel6.add(btCancelar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel6, gridBagConstraints);

        jPanel52.setBorder(BorderFactory.createTitledBorder(null, "Informações do Condutor", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 1, 11)));

        GridBagLayout jPanel52Layout = new GridBagLayout();
        jPanel52Layout.columnWidths = new int[] {0};
        jPanel52Layout.rowHeights = new int[] {0};
        jPanel52.setLayout(jPanel52Layout);

        GridBagLayout jPanel55Layout = new GridBagLayout();
        // The 5-pixel middle column and row act as gaps: the label sits in row 0, while the search
        // button and name field share row 2, separated by column 1.
        jPanel55Layout.columnWidths = new int[] {0, 5, 0};
        jPanel55Layout.rowHeights = new int[] {0, 5, 0};
        jPanel55.setLayout(jPanel55Layout);

        jLabel30.setFont(new Font("Tahoma", 1, 11));
        jLabel30.setText("* Pessoa");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans all three columns so the label sits over both the button and the field.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel55.add(jLabel30, gridBagConstraints);

        btCondutoresImportar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_search.png")));
        btCondutoresImportar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCondutoresImportarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel55.add(btCondutoresImportar, gridBagConstraints);

        // Neither editable nor focusable, so the name changes only through the search button.
        txtCondutoresPessoaNome.setEditable(false);
        txtCondutoresPessoaNome.setFont(new Font("Tahoma", 1, 11));
        txtCondutoresPessoaNome.setFocusable(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel55.add(txtCondutoresPessoaNome, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel52.add(jPanel55, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(jPanel52, gridBagConstraints);

        // Fixed initial size of 416 by 288, centred on screen because the location is relative to
        // null.
        setSize(new Dimension(416, 288));
        setLocationRelativeTo(null);
    }

    /**
     * Widget fields are assigned in initComponents and then used by the handlers and
     * carregarLayout.
     */
    private JButton btCancelar;
    private JButton btCondutoresImportar;
    private JButton btEnviar;
    private JLabel jLabel1;
    private JLabel jLabel30;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel52;
    private JPanel jPanel55;
    private JPanel jPanel6;
    private JPanel painelTitulo;
    private JTextField txtCondutoresPessoaNome;

}
