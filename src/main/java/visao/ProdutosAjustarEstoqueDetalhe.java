/*
 * Modal dialog that collects a stock-adjustment quantity and a movement type for one product. The
 * constructor builds the widgets and fills the type combo from a movement-type list held in a
 * field. It also binds Esc to closing and F12 to confirming from anywhere in the window.
 * Confirming runs confirmar, which checks the type, whether a fraction is allowed for the
 * product's measure, and that the quantity is positive. Only when all three pass does it set
 * operacaoOk and dispose the dialog, after which the opener can read operacaoOk, retornaValor and
 * getTipo from the still-existing field and combo.
 */
package visao;

import java.awt.AWTKeyStroke;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import modelo.Produtos;

import util.Biblioteca;
import util.Dominio;
import util.ItemCombo2;

public class ProdutosAjustarEstoqueDetalhe extends JDialog {

    /**
     * Its measure's podeFracionar flag decides whether a fractional quantity is accepted, and
     * confirmar dereferences it after the type check, so it must be non-null by then.
     */
    private Produtos produto;
    /**
     * Stays false on cancel, Esc or window close, and becomes true only after a confirm that
     * passed every check, so the opener can tell confirmation from cancellation.
     */
    public boolean operacaoOk = false;
    private Dominio dominio = new Dominio();
    /**
     * Fetched during field initialization, before the constructor body runs; combo entries are
     * added in this list's order, so a combo index is also an index into this list, which getTipo
     * relies on.
     */
    private List<ItemCombo2> dominioTipoMovimentoEstoque = dominio.dominioTipoMovimentoEstoque();

    public ProdutosAjustarEstoqueDetalhe(Frame parent, boolean modal, Produtos produto) {
        super(parent, modal);
        // Must run first because it creates cbTipo, editValor and the buttons that the following
        // lines fill and bind.
        initComponents();
        this.produto = produto;
        tipoMovimentoEstoqueCombo();
        editValor.setHorizontalAlignment(JTextField.RIGHT);
        CancelaAction cancelaAction = new CancelaAction();
        // WHEN_IN_FOCUSED_WINDOW makes Esc fire while any component in the dialog has focus, not
        // only when the button does.
        this.botaoCancela.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelaAction");
        this.botaoCancela.getActionMap().put("cancelaAction", cancelaAction);
        ConfirmaAction confirmaAction = new ConfirmaAction();
        // Same binding for F12, so the user can confirm while still typing in the quantity field.
        this.botaoConfirma.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "confirmaAction");
        this.botaoConfirma.getActionMap().put("confirmaAction", confirmaAction);

        // ENTER também avança o foco para o próximo componente
        HashSet conj = new HashSet(this.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        // The current forward keys are copied and Enter is added to the copy, so Tab keeps working
        // alongside Enter.
        conj.add(AWTKeyStroke.getAWTKeyStroke(KeyEvent.VK_ENTER, 0));
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, conj);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        panelPrincipal = new JPanel();
        jLabel1 = new JLabel();
        panelComponentes = new JPanel();
        panelValor = new JPanel();
        editValor = new JFormattedTextField();
        cbTipo = new JComboBox<>();
        panelBotoes = new JPanel();
        botaoConfirma = new JButton();
        botaoCancela = new JButton();

        // Closing from the title bar disposes without touching operacaoOk, so it counts as a
        // cancellation.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ajuste de Estoque");
        setModal(true);
        setResizable(false);
        // A single card is shown, so panelPrincipal fills the whole content pane.
        getContentPane().setLayout(new CardLayout());

        panelPrincipal.setLayout(new GridBagLayout());

        jLabel1.setIcon(new ImageIcon(getClass().getResource("/imagens/produtos-on.png")));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        panelPrincipal.add(jLabel1, gridBagConstraints);

        panelComponentes.setLayout(new GridBagLayout());

        panelValor.setBackground(new Color(255, 255, 255, 0));
        panelValor.setLayout(new GridBagLayout());

        // Shows grouping and exactly three decimals, e.g. 1234.5 appears as 1,234.500 under a
        // locale with comma grouping and a dot decimal separator.
        editValor.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.000"))));
        editValor.setHorizontalAlignment(SwingConstants.RIGHT);
        editValor.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        panelValor.add(editValor, gridBagConstraints);

        cbTipo.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        panelValor.add(cbTipo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        panelComponentes.add(panelValor, gridBagConstraints);

        panelBotoes.setBackground(new Color(255, 255, 255, 0));
        panelBotoes.setLayout(new GridBagLayout());

        botaoConfirma.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        botaoConfirma.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_save.gif")));
        botaoConfirma.setText("Confirma (F12)");
        botaoConfirma.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                botaoConfirmaFocusLost(evt);
            }
        });
        botaoConfirma.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoConfirmaActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        panelBotoes.add(botaoConfirma, gridBagConstraints);

        botaoCancela.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        botaoCancela.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_cancel.gif")));
        botaoCancela.setText("Cancela (ESC)");
        botaoCancela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botaoCancelaActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 0, 10, 5);
        panelBotoes.add(botaoCancela, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        panelComponentes.add(panelBotoes, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        panelPrincipal.add(panelComponentes, gridBagConstraints);

        getContentPane().add(panelPrincipal, "card2");

        setSize(new Dimension(386, 164));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The button click and the F12 binding both route to confirmar, so validation lives in one
     * place.
     */
    private void botaoConfirmaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoConfirmaActionPerformed
        confirmar();
    }//GEN-LAST:event_botaoConfirmaActionPerformed

    /**
     * Closes without setting operacaoOk.
     */
    private void botaoCancelaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_botaoCancelaActionPerformed
        dispose();
    }//GEN-LAST:event_botaoCancelaActionPerformed

    private void botaoConfirmaFocusLost(FocusEvent evt) {//GEN-FIRST:event_botaoConfirmaFocusLost

    }//GEN-LAST:event_botaoConfirmaFocusLost

    /**
     * Parses the trimmed text without rounding. Any exception during parsing is swallowed and zero
     * is returned, so unparseable text yields 0 rather than an error. The result is only
     * meaningful once operacaoOk is true, since confirmar rejects zero.
     */
    public BigDecimal retornaValor() {
        BigDecimal valor = BigDecimal.ZERO;
        try {
            valor = Biblioteca.decimalEmBigdecimalSemArredondar(editValor.getText().trim());
        } catch (Exception e) {
        }
        return valor;
    }

    /**
     * Returns the stored value behind the selected text, not the text itself, found by index. It
     * relies on tipoMovimentoEstoqueCombo having added one item per list entry in list order.
     */
    public String getTipo() {
        return this.dominioTipoMovimentoEstoque.get(cbTipo.getSelectedIndex()).getValor();
    }

    /**
     * Bound to F12 in the constructor; has the same effect as clicking the confirm button.
     */
    private class ConfirmaAction extends AbstractAction {

        public ConfirmaAction() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            confirmar();
        }
    }

    /**
     * Bound to Esc; disposes without setting operacaoOk, just like the cancel button.
     */
    private class CancelaAction extends AbstractAction {

        public CancelaAction() {
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            ProdutosAjustarEstoqueDetalhe.this.dispose();
        }
    }

    /**
     * Clears the combo, then adds each entry's display text in list order, keeping combo indices
     * aligned with dominioTipoMovimentoEstoque.
     */
    private void tipoMovimentoEstoqueCombo() {
        this.cbTipo.removeAllItems();
        for (ItemCombo2 lista : this.dominioTipoMovimentoEstoque) {
            this.cbTipo.addItem(lista.getTexto());
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing a warning and moving
     * focus to the offending field. erro stays 0 only when every branch was skipped.
     */
    private void confirmar() {
        int erro = 0;
        // Unlike retornaValor, this parse is not wrapped in a try and the text is not trimmed.
        BigDecimal valor = Biblioteca.decimalEmBigdecimalSemArredondar(editValor.getText());
        // Index 0 counts as no selection, so the first domain entry acts as a placeholder and can
        // never be confirmed.
        if (cbTipo.getSelectedIndex() == 0) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: Tipo!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            cbTipo.requestFocus();
            erro++;
        } else if (this.produto.getMedidas().getPodeFracionar().equals("N") && valor.doubleValue() % 1 != 0) {
            JOptionPane.showMessageDialog(null, "Este produto não pode ser vendido em quantidade fracionada.", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            editValor.requestFocus();
            erro++;
        } else if (valor.compareTo(BigDecimal.ZERO) <= 0) {
            JOptionPane.showMessageDialog(null, "Por favor, informe um valor maior que 0 (zero)!", "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
            editValor.requestFocus();
            erro++;
        }
        // The flag is set before dispose, so it is already true when the modal show call returns
        // control to the opener.
        if (erro == 0) {
            this.operacaoOk = true;
            ProdutosAjustarEstoqueDetalhe.this.dispose();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton botaoCancela;
    private JButton botaoConfirma;
    private ButtonGroup buttonGroup1;
    /**
     * Holds display texts only; the matching values come from dominioTipoMovimentoEstoque by
     * index.
     */
    private JComboBox cbTipo;
    /**
     * Supplies the text both for confirmar's validation and for retornaValor.
     */
    private JFormattedTextField editValor;
    private JLabel jLabel1;
    private JPanel panelBotoes;
    private JPanel panelComponentes;
    private JPanel panelPrincipal;
    private JPanel panelValor;
    // End of variables declaration//GEN-END:variables
}
