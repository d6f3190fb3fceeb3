/*
 * Shows a modal form for one ISS rule, linked to a fiscal operation, and saves it through
 * TributacaoIssControle. The constructor builds the window and fills the operation combo with the
 * first page of operations. The other two combos are filled from DominioNfe lists. It then loads
 * or creates the rule and copies its values into the fields. Combo positions map back to list
 * positions: the operation combo is shifted by one for its blank entry, while the domain combos
 * match index for index. salvar validates, copies the fields back as decimals with 4 places,
 * persists, and reloads the grade.
 */
package visao;

import controle.TributacaoIssControle;
import controle.TributacaoOperacaoFiscalControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.TributIss;
import modelo.TributOperacaoFiscal;

import util.Biblioteca;
import util.Config;
import util.DominioNfe;
import util.ItemCombo2;
import util.ItemCombo;
import util.MudaCorFoco;

/**
 * Dialog that adds or edits an ISS rule of a fiscal operation and reloads the grade after saving.
 * The item of the LC 116 list is picked with ItemListaLcImportar.
 */
public class TributacaoIssDetalhe extends JDialog {
    private TributacaoIssControle controle = new TributacaoIssControle();
    /**
     * May be null. salvar reloads it only when present.
     */
    private TributacaoIssGrade grade;
    private TributIss iss;
    /**
     * Item i of this list appears at combo position i + 1, because position 0 is the blank entry.
     */
    private List<TributOperacaoFiscal> operacoes;
    /**
     * The combo lists these items in the same order, so a combo index is also an index into this
     * list when reading or writing the stored value.
     */
    private List<ItemCombo> dominioModalidade = new DominioNfe().dominioTributIssModalidadeBaseCalculo();
    private List<ItemCombo2> dominioCodigoTributacao = new DominioNfe().dominioTributIssCodigoTributacao();
    private JComboBox<String> cbOperacaoFiscal;
    private JComboBox<String> cbModalidade;
    private JComboBox<String> cbCodigoTributacao;
    private JTextField editPorcentoBaseCalculo;
    private JTextField editAliquotaPorcento;
    private JTextField editAliquotaUnidade;
    private JTextField editValorPrecoMaximo;
    private JTextField editValorPautaFiscal;
    private JTextField editItemListaServico;

    /**
     * codigo 0 opens an empty form for a new rule.
     */
    public TributacaoIssDetalhe(java.awt.Frame parent, boolean modal, int codigo, TributacaoIssGrade grade) {
        super(parent, modal);
        this.grade = grade;
        // Must run first, because it creates painelDados, which every adicionar call fills.
        montarJanela("ISS");
        // Empty code and description with action 1 and page 1. The combo therefore offers only the
        // operations that this first-page load returns.
        Map parametros = new HashMap();
        parametros.put("codigo", "");
        parametros.put("descricao", "");
        parametros.put("paginaAtual", 1);
        parametros.put("acaoBotaoNavegacao", 1);
        operacoes = new TributacaoOperacaoFiscalControle().carregarDados(parametros);
        cbOperacaoFiscal = new JComboBox<String>();
        cbOperacaoFiscal.setName("cbOperacaoFiscal");
        // The blank entry at position 0 means no operation chosen, and salvar refuses it.
        cbOperacaoFiscal.addItem("");
        for (TributOperacaoFiscal of : operacoes) {
            cbOperacaoFiscal.addItem(of.getCodigo() + " - " + of.getDescricao());
        }
        // Each entry shows the toString of its item.
        cbModalidade = combo("cbModalidade", dominioModalidade);
        cbCodigoTributacao = combo("cbCodigoTributacao", dominioCodigoTributacao);
        editPorcentoBaseCalculo = campo("editPorcentoBaseCalculo");
        editAliquotaPorcento = campo("editAliquotaPorcento");
        editAliquotaUnidade = campo("editAliquotaUnidade");
        editValorPrecoMaximo = campo("editValorPrecoMaximo");
        editValorPautaFiscal = campo("editValorPautaFiscal");
        editItemListaServico = campo("editItemListaServico");
        // Puts the service item field and its lookup button on one form row, with the button at
        // the right.
        JPanel painelItem = new JPanel(new java.awt.BorderLayout());
        painelItem.add(editItemListaServico, java.awt.BorderLayout.CENTER);
        JButton btItem = new JButton("...");
        btItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Modal, so the result is read after the lookup closes. Only a non-null pick
                // overwrites the field.
                ItemListaLcImportar janela = new ItemListaLcImportar(null, true);
                janela.setVisible(true);
                if (janela.getItemListaLc() != null) {
                    editItemListaServico.setText(janela.getItemListaLc().getItemLc());
                }
            }
        });
        painelItem.add(btItem, java.awt.BorderLayout.EAST);
        adicionar("Operação fiscal:", cbOperacaoFiscal, 0);
        adicionar("Modalidade da base de cálculo:", cbModalidade, 1);
        adicionar("% da base de cálculo:", editPorcentoBaseCalculo, 2);
        adicionar("Alíquota %:", editAliquotaPorcento, 3);
        adicionar("Alíquota por unidade:", editAliquotaUnidade, 4);
        adicionar("Valor preço máximo:", editValorPrecoMaximo, 5);
        adicionar("Valor pauta fiscal:", editValorPautaFiscal, 6);
        adicionar("Código de tributação:", cbCodigoTributacao, 7);
        adicionar("Item da lista de serviço:", painelItem, 8);
        // Loaded after all fields exist, because the values are copied straight into them.
        iss = codigo > 0 ? controle.dadosTributacaoIss(codigo) : new TributIss();
        if (iss.getCodigo() != null) {
            // Finds the stored operation by codigo and selects it at i + 1. If it is not among the
            // loaded operations, the combo stays blank and salvar will ask for one.
            for (int i = 0; i < operacoes.size(); i++) {
                if (operacoes.get(i).getCodigo().equals(iss.getTributOperacaoFiscal().getCodigo())) {
                    cbOperacaoFiscal.setSelectedIndex(i + 1);
                }
            }
            // Selects the position that Biblioteca.possicaoCombo returns for the stored value.
            cbModalidade.setSelectedIndex(Biblioteca.possicaoCombo(dominioModalidade, iss.getModalidadeBaseCalculo()));
            cbCodigoTributacao.setSelectedIndex(Biblioteca.possicaoCombo2(dominioCodigoTributacao, iss.getCodigoTributacao()));
            // decimal shows a null value as blank text, otherwise with 4 decimal places.
            editPorcentoBaseCalculo.setText(decimal(iss.getPorcentoBaseCalculo()));
            editAliquotaPorcento.setText(decimal(iss.getAliquotaPorcento()));
            editAliquotaUnidade.setText(decimal(iss.getAliquotaUnidade()));
            editValorPrecoMaximo.setText(decimal(iss.getValorPrecoMaximo()));
            editValorPautaFiscal.setText(decimal(iss.getValorPautaFiscal()));
            editItemListaServico.setText(iss.getItemListaServico());
        } else {
            // A new rule starts with 100 in the base percentage; the other numeric fields start
            // empty.
            editPorcentoBaseCalculo.setText(decimal(new BigDecimal(100)));
        }
        setSize(600, 450);
        setLocationRelativeTo(null);
    }

    private boolean salvar() {
        // Position 0 is the blank entry and -1 means nothing selected; both stop the save.
        if (cbOperacaoFiscal.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: Operação fiscal!");
            cbOperacaoFiscal.requestFocus();
            return false;
        }
        // This call passes null as its fallback, unlike the other numeric fields, which pass ZERO.
        // That makes the rate the only numeric field that can block the save.
        BigDecimal aliquota = Biblioteca.decimalEmBigdecimal(editAliquotaPorcento.getText(), 4, null);
        if (aliquota == null) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Alíquota %!");
            editAliquotaPorcento.requestFocus();
            return false;
        }
        // Subtracting one undoes the blank-entry offset; it is safe because index 0 was rejected
        // above.
        iss.setTributOperacaoFiscal(operacoes.get(cbOperacaoFiscal.getSelectedIndex() - 1));
        iss.setModalidadeBaseCalculo(dominioModalidade.get(cbModalidade.getSelectedIndex()).getValor());
        iss.setCodigoTributacao(dominioCodigoTributacao.get(cbCodigoTributacao.getSelectedIndex()).getValor());
        // These fields get ZERO as their fallback, so a blank value is converted with ZERO as the
        // default and never stops the save.
        iss.setPorcentoBaseCalculo(Biblioteca.decimalEmBigdecimal(editPorcentoBaseCalculo.getText(), 4, BigDecimal.ZERO));
        iss.setAliquotaPorcento(aliquota);
        iss.setAliquotaUnidade(Biblioteca.decimalEmBigdecimal(editAliquotaUnidade.getText(), 4, BigDecimal.ZERO));
        iss.setValorPrecoMaximo(Biblioteca.decimalEmBigdecimal(editValorPrecoMaximo.getText(), 4, BigDecimal.ZERO));
        iss.setValorPautaFiscal(Biblioteca.decimalEmBigdecimal(editValorPautaFiscal.getText(), 4, BigDecimal.ZERO));
        iss.setItemListaServico(editItemListaServico.getText().trim());
        // On failure, false keeps the dialog open with the values entered.
        if (!controle.Salvar(iss)) {
            JOptionPane.showMessageDialog(null, "Erro ao salvar a regra de ISS!");
            return false;
        }
        // Refreshes the listing so the new or changed rule appears.
        if (grade != null) {
            grade.carregarDados();
        }
        return true;
    }

    /**
     * Puts a label and its field on one row of the form.
     */
    private void adicionar(String rotulo, JComponent campo, int linha) {
        // Delegates with the painelDados field; in the overload, the parameter of the same name
        // shadows that field.
        adicionar(painelDados, rotulo, campo, linha);
    }

    /**
     * Column 0 holds the bold label anchored left. Column 1 holds the field, stretched
     * horizontally with weightx 1, so fields take the spare width.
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
        // Only text fields get the focus colour listener; combos and the item panel do not.
        if (campo instanceof JTextField) {
            campo.addFocusListener(new MudaCorFoco());
        }
    }

    /**
     * Title bar, the form panel and the Salvar / Fechar buttons.
     */
    private void montarJanela(String titulo) {
        // Title, form and buttons stack in column 0 using the default relative gridy.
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
        // Assigned here and read by adicionar, so this method has to run before any row is added.
        painelDados = new JPanel(new GridBagLayout());
        // The constraints object is copied on add, so changing it now affects only the form panel.
        // That panel alone gets weighty 1 and takes extra height.
        c.weighty = 1.0;
        getContentPane().add(painelDados, c);
        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btSalvar.setName("btSalvar");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A failed validation or save returns false and the dialog stays open.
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
        // Reset so the button bar keeps its preferred height.
        c.weighty = 0;
        getContentPane().add(painelBotoes, c);
    }

    /**
     * Plain field with no document of its own; validation happens only when decimalEmBigdecimal
     * reads the text in salvar.
     */
    private JTextField campo(String nome) {
        JTextField campo = new JTextField();
        campo.setName(nome);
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

    /**
     * Shows null as blank text; any other value is formatted with 4 decimal places, the same scale
     * salvar uses when reading the value back.
     */
    private String decimal(java.math.BigDecimal valor) {
        return valor != null ? Biblioteca.formatoDecimal(valor, 4) : "";
    }

    /**
     * Declared without initializers, so the values set in montarJanela during construction are
     * kept.
     */
    private JPanel painelDados;
    private JButton btSalvar;
    private JButton btFechar;
}
