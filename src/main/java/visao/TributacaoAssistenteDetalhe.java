/*
 * Lets the user pick a tax group and a custom ICMS entry, plus an optional pair for CEST/ST
 * products, and applies them to products in one call to ProdutosControle. The combos are refilled
 * from the grupos and icmsCustom lists every time the dialog is shown, each with a blank entry at
 * index 0. escolhido maps a combo index back into the same list, so the lists and combos must
 * always be loaded together. montarJanela has to run before any row is added, because it creates
 * painelDados and btSalvar.
 */
package visao;

import controle.ProdutosControle;
import controle.TributacaoGrupoTributarioControle;
import controle.TributacaoIcmsCustomControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.TributGrupoTributario;
import modelo.TributIcmsCustomCab;

import util.Config;
import util.MudaCorFoco;

/**
 * Tax assistant: gives the chosen tax group and custom ICMS to the products that have an NCM (the
 * ST pair to those with a CEST) through ProdutosControle.localizarTributacaoProdutos. Without
 * "verificar todos" only products with neither setting are changed.
 */
public class TributacaoAssistenteDetalhe extends JDialog {
    /**
     * The combo items are built from these lists in order after a blank entry, so combo index k is
     * list element k - 1.
     */
    private List<TributGrupoTributario> grupos;
    private List<TributIcmsCustomCab> icmsCustom;
    /**
     * The combos exist from field initialization, before the constructor body adds them to
     * painelDados.
     */
    private JComboBox<String> cbGrupoTributario = new JComboBox<String>();
    private JComboBox<String> cbIcmsCustom = new JComboBox<String>();
    private JComboBox<String> cbGrupoTributarioSt = new JComboBox<String>();
    private JComboBox<String> cbIcmsCustomSt = new JComboBox<String>();
    private JCheckBox ckVerificarTodos = new JCheckBox("Verificar todos os produtos (também os que já têm tributação)");

    public TributacaoAssistenteDetalhe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must come first: adicionar writes into the painelDados that this creates, and the next
        // line renames its btSalvar.
        montarJanela("Assistente de Tributação");
        btSalvar.setText("Executar");
        cbGrupoTributario.setName("cbGrupoTributario");
        cbIcmsCustom.setName("cbIcmsCustom");
        cbGrupoTributarioSt.setName("cbGrupoTributarioSt");
        cbIcmsCustomSt.setName("cbIcmsCustomSt");
        ckVerificarTodos.setName("ckVerificarTodos");
        adicionar("Grupo tributário:", cbGrupoTributario, 0);
        adicionar("ICMS personalizado:", cbIcmsCustom, 1);
        adicionar("Grupo tributário (com CEST / ST):", cbGrupoTributarioSt, 2);
        adicionar("ICMS personalizado (com CEST / ST):", cbIcmsCustomSt, 3);
        // The checkbox gets a row with an empty label so it lines up with the fields in column 1.
        adicionar("", ckVerificarTodos, 4);
        setSize(650, 300);
        setLocationRelativeTo(null);
    }

    /**
     * Fachada keeps this dialog and shows it again, so the choices are reloaded on every showing.
     */
    @Override
    public void setVisible(boolean visivel) {
        // The lists are reloaded only when the dialog is shown, not when it is hidden.
        if (visivel) {
            carregarCombos();
        }
        super.setVisible(visivel);
    }

    public void carregarCombos() {
        // Uses the same keys the list screens send, asking for page 1 with action 1 and empty code
        // and description.
        Map parametros = new HashMap();
        parametros.put("codigo", "");
        parametros.put("descricao", "");
        parametros.put("paginaAtual", 1);
        parametros.put("acaoBotaoNavegacao", 1);
        grupos = new TributacaoGrupoTributarioControle().carregarDados(parametros);
        icmsCustom = new TributacaoIcmsCustomControle().carregarDados(parametros);
        // The plain and ST combos share one list, so escolhido can use the same list for both.
        // removeAllItems prevents duplicate entries when the dialog is shown again.
        for (JComboBox<String> cb : new JComboBox[]{cbGrupoTributario, cbGrupoTributarioSt}) {
            cb.removeAllItems();
            cb.addItem("");
            for (TributGrupoTributario gt : grupos) {
                cb.addItem(gt.getCodigo() + " - " + gt.getDescricao());
            }
        }
        for (JComboBox<String> cb : new JComboBox[]{cbIcmsCustom, cbIcmsCustomSt}) {
            cb.removeAllItems();
            cb.addItem("");
            for (TributIcmsCustomCab ic : icmsCustom) {
                cb.addItem(ic.getCodigo() + " - " + ic.getDescricao());
            }
        }
    }

    /**
     * Returns null for the blank entry (index 0) or no selection (-1). Otherwise it offsets by
     * one: selecting index 3 returns lista.get(2).
     */
    private <T> T escolhido(JComboBox<String> cb, List<T> lista) {
        return cb.getSelectedIndex() > 0 ? lista.get(cb.getSelectedIndex() - 1) : null;
    }

    private boolean salvar() {
        // At least one of the two non-ST choices is required; choosing only the ST pair is
        // rejected.
        if (cbGrupoTributario.getSelectedIndex() <= 0 && cbIcmsCustom.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o grupo tributário ou o ICMS personalizado!");
            cbGrupoTributario.requestFocus();
            return false;
        }
        int resp = JOptionPane.showConfirmDialog(this, "Deseja aplicar a tributação aos produtos?", "Confirmação", JOptionPane.YES_NO_OPTION);
        if (resp != JOptionPane.YES_OPTION) {
            return false;
        }
        // Any choice left blank is passed as null; the boolean result decides the message and
        // whether the dialog closes.
        boolean ok = new ProdutosControle().localizarTributacaoProdutos(escolhido(cbGrupoTributario, grupos), escolhido(cbIcmsCustom, icmsCustom),
                escolhido(cbGrupoTributarioSt, grupos), escolhido(cbIcmsCustomSt, icmsCustom), ckVerificarTodos.isSelected());
        JOptionPane.showMessageDialog(null, ok ? "Tributação dos produtos atualizada com sucesso!" : "Erro ao atualizar a tributação dos produtos!");
        return ok;
    }

    /**
     * Puts a label and its field on one row of the form.
     */
    private void adicionar(String rotulo, JComponent campo, int linha) {
        adicionar(painelDados, rotulo, campo, linha);
    }

    /**
     * The label goes in column 0, anchored west; the field goes in column 1 and takes all the
     * extra width. The focus-colour listener is added only to text fields, and none of the fields
     * in this dialog is one.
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
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(titulo);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel labelTitulo = new JLabel(titulo);
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        // One constraints object is reused for all three rows. gridy stays RELATIVE, so each add
        // goes below the previous one; weighty is 1 only while painelDados is added, so only that
        // panel grows.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        getContentPane().add(painelTitulo, c);
        painelDados = new JPanel(new GridBagLayout());
        c.weighty = 1.0;
        getContentPane().add(painelDados, c);
        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btSalvar.setName("btSalvar");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The dialog is disposed only when salvar returns true; a validation failure, a
                // declined confirmation or a failed update keeps it open.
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

    private JPanel painelDados;
    private JButton btSalvar;
    private JButton btFechar;
}
