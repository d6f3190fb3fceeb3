/*
 * Modal form that edits one tax group's description. The constructor builds the window through
 * montarJanela, which creates the shared painelDados. It then adds the description row with
 * adicionar and, for a positive code, fills that row from the group the controller loads. Salvar
 * runs salvar, which validates the text, writes it into the held group, asks the controller to
 * persist it and reloads the owning grade. The dialog closes only when all of that succeeded,
 * while Fechar discards any edits.
 */
package visao;

import controle.TributacaoGrupoTributarioControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.TributGrupoTributario;

import util.Config;
import util.MudaCorFoco;
import util.TeclasPermitidas;

/**
 * Dialog that adds or edits a tax group and reloads the grade after saving.
 */
public class TributacaoGrupoTributarioDetalhe extends JDialog {
    private TributacaoGrupoTributarioControle controle = new TributacaoGrupoTributarioControle();
    /**
     * Owning list to refresh after a save; it may be null, in which case nothing is reloaded.
     */
    private TributacaoGrupoTributarioGrade grade;
    /**
     * Record being edited: a fresh instance for codigo 0 or below, otherwise the one the
     * controller returns. salvar changes and saves this same object and touches only its
     * description.
     */
    private TributGrupoTributario grupo;
    private JTextField editDescricao;

    /**
     * codigo 0 opens an empty form for a new group.
     */
    public TributacaoGrupoTributarioDetalhe(java.awt.Frame parent, boolean modal, int codigo, TributacaoGrupoTributarioGrade grade) {
        super(parent, modal);
        this.grade = grade;
        // montarJanela must run first because it creates painelDados, which adicionar reads;
        // swapping these lines would hand adicionar a null panel.
        montarJanela("Grupo Tributário");
        editDescricao = campoTexto("editDescricao");
        adicionar("Descrição:", editDescricao, 0);
        // Any code of 0 or less is treated as a new group rather than a lookup.
        grupo = codigo > 0 ? controle.dadosTributacaoGrupoTributario(codigo) : new TributGrupoTributario();
        // Only a group carrying a code gets its description copied into the field; a new one
        // leaves the field empty.
        if (grupo.getCodigo() != null) {
            editDescricao.setText(grupo.getDescricao());
        }
        setSize(500, 200);
        setLocationRelativeTo(null);
    }

    /**
     * Returns true only after a non-blank description was saved and the grade reloaded; false
     * keeps the dialog open so the user can correct or retry. Surrounding spaces are trimmed
     * before both the check and the save, so a value of only spaces counts as empty.
     */
    private boolean salvar() {
        if (editDescricao.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Descrição!");
            editDescricao.requestFocus();
            return false;
        }
        grupo.setDescricao(editDescricao.getText().trim());
        if (!controle.Salvar(grupo)) {
            JOptionPane.showMessageDialog(null, "Erro ao salvar o grupo tributário!");
            return false;
        }
        // Reloads the grade with its current filters and page so the saved row shows up there.
        if (grade != null) {
            grade.carregarDados();
        }
        return true;
    }

    /**
     * Puts a label and its field on one row of the form.
     */
    private void adicionar(String rotulo, JComponent campo, int linha) {
        adicionar(painelDados, rotulo, campo, linha);
    }

    /**
     * The label goes in column 0, anchored left; the field goes in column 1, fills horizontally
     * and takes all spare width through weightx 1.0. Both share row linha.
     */
    private void adicionar(JPanel painelDados, String rotulo, JComponent campo, int linha) {
        JLabel label = new JLabel(rotulo);
        label.setFont(new Font("Tahoma", Font.BOLD, 11));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = linha;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 10, 0, 5);
        painelDados.add(label, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = linha;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(5, 0, 0, 10);
        painelDados.add(campo, c);
        // Only text fields get the focus colour listener; other components are added as they are.
        if (campo instanceof JTextField) {
            campo.addFocusListener(new MudaCorFoco());
        }
    }

    /**
     * Title bar, the form panel and the Salvar / Fechar buttons.
     */
    private void montarJanela(String titulo) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(titulo);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel labelTitulo = new JLabel(titulo);
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        // gridy is left at its default relative value, so each add with this one reused
        // constraints object lands on the next row: title, data panel, then buttons.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        getContentPane().add(painelTitulo, c);
        painelDados = new JPanel(new GridBagLayout());
        // Only the data panel grows vertically; weighty is reset to 0 below so the button row
        // keeps its natural height.
        c.weighty = 1.0;
        getContentPane().add(painelDados, c);
        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btSalvar.setName("btSalvar");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (salvar()) {
                    dispose();
                }
            }
        });
        painelBotoes.add(btSalvar);
        btFechar = new JButton("Fechar");
        btFechar.setName("btFechar");
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        painelBotoes.add(btFechar);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        c.weighty = 0;
        getContentPane().add(painelBotoes, c);
    }

    private JTextField campoTexto(String nome) {
        JTextField campo = new JTextField();
        campo.setName(nome);
        // Typed input passes through TeclasPermitidas, built with the form's upper-case setting.
        campo.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        return campo;
    }

    private JPanel painelDados;
    private JButton btSalvar;
    private JButton btFechar;
}
