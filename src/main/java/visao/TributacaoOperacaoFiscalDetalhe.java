/*
 * Edits one fiscal operation in a modal dialog: a code above zero loads the record from
 * TributacaoOperacaoFiscalControle, otherwise a fresh record is filled. montarJanela has to run
 * first because it creates painelDados, into which adicionar places each labeled field. The two
 * combos list the DominioNfe entries in the same order as the stored lists, so salvar can map a
 * selected index straight back to a domain value. After a successful save the calling grade
 * reloads its current page and the dialog closes; a failed check or save keeps it open.
 */
package visao;

import controle.TributacaoOperacaoFiscalControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.TributOperacaoFiscal;

import util.Biblioteca;
import util.Config;
import util.DominioNfe;
import util.ItemCombo;
import util.MudaCorFoco;
import util.TeclasPermitidas;

/**
 * Dialog that adds or edits a fiscal operation and reloads the grade after saving.
 */
public class TributacaoOperacaoFiscalDetalhe extends JDialog {
    private TributacaoOperacaoFiscalControle controle = new TributacaoOperacaoFiscalControle();
    private TributacaoOperacaoFiscalGrade grade;
    private TributOperacaoFiscal operacao;
    /**
     * Each list is read once per dialog; combo positions and list positions are the same, which
     * both the constructor and salvar rely on.
     */
    private List<ItemCombo> dominioTipoOperacao = new DominioNfe().dominioTipoOperacao();
    private List<ItemCombo> dominioFinalidadeEmissao = new DominioNfe().dominioFinalidadeEmissao();
    private JTextField editDescricao;
    private JTextField editDescricaoNaNf;
    /**
     * The entries shown are the toString of each ItemCombo, added by combo in list order.
     */
    private JComboBox<String> cbTipoOperacao;
    private JComboBox<String> cbFinalidadeEmissao;

    /**
     * codigo 0 opens an empty form for a new operation (type Saída, purpose Normal).
     */
    public TributacaoOperacaoFiscalDetalhe(java.awt.Frame parent, boolean modal, int codigo, TributacaoOperacaoFiscalGrade grade) {
        super(parent, modal);
        this.grade = grade;
        montarJanela("Operação Fiscal");
        editDescricao = campoTexto("editDescricao");
        editDescricaoNaNf = campoTexto("editDescricaoNaNf");
        // The combos are filled here, before any selection is made below.
        cbTipoOperacao = combo("cbTipoOperacao", dominioTipoOperacao);
        cbFinalidadeEmissao = combo("cbFinalidadeEmissao", dominioFinalidadeEmissao);
        adicionar("Descrição:", editDescricao, 0);
        adicionar("Descrição na NF-e:", editDescricaoNaNf, 1);
        adicionar("Tipo de operação:", cbTipoOperacao, 2);
        adicionar("Finalidade de emissão:", cbFinalidadeEmissao, 3);
        // Defaults the type to the domain item whose value is 1 before the record is read; a
        // stored type overrides it below.
        cbTipoOperacao.setSelectedIndex(Biblioteca.possicaoCombo(dominioTipoOperacao, 1));
        // With a code of 0 or less nothing is read from the controller.
        operacao = codigo > 0 ? controle.dadosTributacaoOperacaoFiscal(codigo) : new TributOperacaoFiscal();
        // Only a record that carries a code fills the form; a null type or purpose keeps the
        // default selection already made.
        if (operacao.getCodigo() != null) {
            editDescricao.setText(operacao.getDescricao());
            editDescricaoNaNf.setText(operacao.getDescricaoNaNf());
            if (operacao.getTipoOperacao() != null) {
                cbTipoOperacao.setSelectedIndex(Biblioteca.possicaoCombo(dominioTipoOperacao, operacao.getTipoOperacao()));
            }
            if (operacao.getFinalidadeEmissao() != null) {
                cbFinalidadeEmissao.setSelectedIndex(Biblioteca.possicaoCombo(dominioFinalidadeEmissao, operacao.getFinalidadeEmissao()));
            }
        }
        setSize(600, 280);
        setLocationRelativeTo(null);
    }

    /**
     * Checks the fields in order and stops at the first empty one, focusing it; returns true only
     * after the controller reports the record saved. Text is trimmed first, so a field of only
     * spaces counts as empty.
     */
    private boolean salvar() {
        if (editDescricao.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Descrição!");
            editDescricao.requestFocus();
            return false;
        }
        if (editDescricaoNaNf.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Descrição na NF-e!");
            editDescricaoNaNf.requestFocus();
            return false;
        }
        operacao.setDescricao(editDescricao.getText().trim());
        operacao.setDescricaoNaNf(editDescricaoNaNf.getText().trim());
        // Combo index to domain value: picking the second entry shown stores the value of the
        // second ItemCombo in the list.
        operacao.setTipoOperacao(dominioTipoOperacao.get(cbTipoOperacao.getSelectedIndex()).getValor());
        operacao.setFinalidadeEmissao(dominioFinalidadeEmissao.get(cbFinalidadeEmissao.getSelectedIndex()).getValor());
        // On a failed save the record already holds the typed values, so pressing Salvar again
        // sends them once more.
        if (!controle.Salvar(operacao)) {
            JOptionPane.showMessageDialog(null, "Erro ao salvar a operação fiscal!");
            return false;
        }
        // grade is null when the dialog is opened without a list; otherwise the list reloads and
        // shows the saved change.
        if (grade != null) {
            grade.carregarDados();
        }
        return true;
    }

    /**
     * Puts a label and its field on one row of the form.
     */
    private void adicionar(String rotulo, JComponent campo, int linha) {
        // Uses the panel created in montarJanela; calling it before that would find painelDados
        // still null.
        adicionar(painelDados, rotulo, campo, linha);
    }

    /**
     * The label goes in column 0, anchored left; the field goes in column 1 and takes all spare
     * width. Only text fields get MudaCorFoco, so the combos keep their normal look on focus.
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
        if (campo instanceof JTextField) {
            campo.addFocusListener(new MudaCorFoco());
        }
    }

    /**
     * Title bar, the form panel and the Salvar / Fechar buttons.
     */
    private void montarJanela(String titulo) {
        // All parts share one constraints object with gridy left RELATIVE, so each add lands below
        // the one before: title, form, then buttons.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(titulo);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel labelTitulo = new JLabel(titulo);
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        getContentPane().add(painelTitulo, c);
        painelDados = new JPanel(new GridBagLayout());
        // Only the form row grows with the dialog; weighty is set back to 0 before the button row
        // is added.
        c.weighty = 1.0;
        getContentPane().add(painelDados, c);
        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btSalvar.setName("btSalvar");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The dialog closes only when salvar reports success, so the user can correct a
                // rejected form.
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

    /**
     * Every text field gets a TeclasPermitidas document driven by Config.FORM_CAIXA_ALTA, and a
     * name that identifies the component.
     */
    private JTextField campoTexto(String nome) {
        JTextField campo = new JTextField();
        campo.setName(nome);
        campo.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        return campo;
    }

    private JComboBox<String> combo(String nome, List<?> itens) {
        JComboBox<String> campo = new JComboBox<String>();
        campo.setName(nome);
        for (Object item : itens) {
            campo.addItem(item.toString());
        }
        return campo;
    }

    private JPanel painelDados;
    private JButton btSalvar;
    private JButton btFechar;
}
