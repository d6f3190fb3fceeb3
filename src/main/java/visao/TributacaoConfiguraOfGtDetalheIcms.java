/*
 * Modal Swing dialog that edits one ICMS rule for a single destination state (a TributIcmsUf)
 * inside an operation and tax-group configuration. When an existing rule is passed in, the form
 * changes that object in place; otherwise it fills a fresh one. The constructor loads the states
 * and the two modality domains into combos, applies defaults, copies any existing rule into the
 * fields, and calls tratarCampos so that only the panels and inputs used by the chosen CSOSN or
 * CST code are shown. Lookup buttons pick the CFOP, CSOSN and CST codes, and picking a CSOSN or
 * CST re-runs tratarCampos. Salvar validates the form, writes every field onto icmsUf, asks the
 * parent grid to reload and closes the dialog. The company CRT, read from the shared SessaoUsuario
 * session, decides whether the CSOSN path or the CST path is used.
 */
package visao;

import controle.EstadosControle;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import modelo.Estados;
import modelo.TributIcmsUf;

import util.Biblioteca;
import util.Config;
import util.DominioNfe;
import util.ItemCombo;
import util.MudaCorFoco;
import util.SessaoUsuario;

public class TributacaoConfiguraOfGtDetalheIcms extends JDialog {

    /**
     * Code of the rule being edited, captured once in the constructor and shown in the title label
     * after a save. It stays 0 when the dialog opens without a rule.
     */
    private int codigoIcms = 0;
    /**
     * The rule the form reads from and writes to. When editing, it is the caller's object;
     * otherwise it is a new instance made in the constructor, which getIcmsUf hands back after
     * salvar has filled it.
     */
    private TributIcmsUf icmsUf;
    /**
     * Other rules of the same configuration. Salvar scans this list to refuse a second rule for a
     * destination state that is already used. It skips the entry that is icmsUf itself, compared
     * by reference.
     */
    private List<TributIcmsUf> listaIcmsUf;
    /**
     * Parent grid window. When it is not null, it is told to reload its ICMS grid after a
     * successful save.
     */
    private TributacaoConfiguraOfGtDetalhe grade;
    /**
     * States in the same order as the cbUfDestino items, so a combo index is also an index into
     * this list. Salvar and carregarDados both depend on that alignment, and salvar treats index 0
     * as no state chosen.
     */
    List<Estados> estadosLista;
    DominioNfe dominio = new DominioNfe();
    /**
     * Option lists for the two modality combos. The combos are filled from these lists in order,
     * so a selected combo index maps straight to the ItemCombo whose getValor is saved.
     * Biblioteca.possicaoCombo maps a saved value back to an index.
     */
    List<ItemCombo> dominioTributIcmsBaseCalculo = dominio.dominioTributIcmsBaseCalculo();
    List<ItemCombo> dominioTributIcmsStBaseCalculo = dominio.dominioTributIcmsStBaseCalculo();

    /**
     * Rebuilds the normal-ICMS modality combo from dominioTributIcmsBaseCalculo, showing each
     * item's text. Clearing the combo first keeps its indexes equal to the list indexes if it is
     * called again.
     */
    public void modalidadeBcCombo() {
        cbModalidadeBc.removeAllItems();
        for (ItemCombo lista : dominioTributIcmsBaseCalculo) {
            cbModalidadeBc.addItem(lista.getTexto());
        }
    }

    /**
     * Same as modalidadeBcCombo for the ST modality combo, fed from
     * dominioTributIcmsStBaseCalculo, so ST combo indexes line up with that list.
     */
    public void modalidadeBcStCombo() {
        cbModalidadeBcSt.removeAllItems();
        for (ItemCombo lista : dominioTributIcmsStBaseCalculo) {
            cbModalidadeBcSt.addItem(lista.getTexto());
        }
    }

    /**
     * Returns the rule the dialog edits, whether or not the user saved. When the dialog is opened
     * modal, a caller can read the result after setVisible returns.
     */
    public TributIcmsUf getIcmsUf() {
        return icmsUf;
    }

    /**
     * Builds the dialog in a fixed order: components, then data sources and combos, then defaults
     * through carregarLayout, and only then the existing rule. That way the loaded values
     * overwrite the defaults rather than the reverse. Passing null for icmsUf opens an empty form
     * for a new rule.
     */
    public TributacaoConfiguraOfGtDetalheIcms(java.awt.Frame parent, boolean modal, List<TributIcmsUf> listaIcmsUf, TributIcmsUf icmsUf, TributacaoConfiguraOfGtDetalhe grade) {
        super(parent, modal);
        initComponents();
        this.grade = grade;
        try {
            // If reading the existing code throws, the dialog falls back to 0 instead of failing
            // to open.
            codigoIcms = icmsUf != null ? icmsUf.getCodigo() : 0;
        } catch (Exception e) {
            codigoIcms = 0;
        }
        // A fresh rule is created here. For an edit it is replaced below by the caller's object,
        // so a later save changes that object in place rather than a copy.
        this.icmsUf = new TributIcmsUf();
        this.listaIcmsUf = listaIcmsUf;
        EstadosControle estadosControle = new EstadosControle();
        // Must be loaded before estadosSelecao, which builds the state combo from this list, and
        // before carregarDados, which searches it by state code.
        estadosLista = estadosControle.estadosCombo();
        // Adding the first item to an empty combo selects it and can fire the action listener,
        // which calls tratarCampos. The code fields are still empty at this point, so that call
        // only clears the CSOSN or CST field that does not apply.
        modalidadeBcCombo();
        modalidadeBcStCombo();
        // Fills the state combo so that carregarDados can then select the stored state by index.
        estadosSelecao();
        // Applies the icon, focus colours and default values, and hides both ICMS panels. It has
        // to run after the combos are filled, because it selects modality indexes 3 and 4, which
        // only exist once the domain items are in the combos.
        carregarLayout();
        if (icmsUf != null) {
            this.icmsUf = icmsUf;
            // carregarDados copies the stored rule into the fields. tratarCampos then shows the
            // panels its CSOSN or CST code uses and resets hidden inputs to 0,00 or the default
            // modality, so stored values that do not apply to that code are cleared from the form
            // and from the next save.
            carregarDados();
            tratarCampos();
            // Shows the code of the rule being edited in the title; a new rule shows an empty
            // title label instead of the 00000 placeholder.
            lbCodigo.setText("" + codigoIcms);
        } else {
            lbCodigo.setText("");
        }
        // Chooses which code picker is visible from the company CRT: 1 shows only CSOSN, above 1
        // only CST. Any other CRT leaves both panels visible as they were built.
        if (SessaoUsuario.empresa.getCrt() == 1) {
            painelCsosn.setVisible(true);
            painelCst.setVisible(false);
        } else if (SessaoUsuario.empresa.getCrt() > 1) {
            painelCsosn.setVisible(false);
            painelCst.setVisible(true);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the whole component tree. The panels created here are later shown, hidden and
        // reset by tratarCampos, camposIcms and camposIcmsSt, so regrouping or renaming them has
        // to follow those methods.
        painelTitulo = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jLabel18 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        lbCodigo = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel17 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        painelIcmsNormal = new javax.swing.JPanel();
        painelModalidadeBc = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        cbModalidadeBc = new javax.swing.JComboBox<>();
        painelAliquota = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        editAliquota = new javax.swing.JFormattedTextField();
        painelReducaoBc = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        editReducaoBc = new javax.swing.JFormattedTextField();
        painelValorPauta = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        editValorPauta = new javax.swing.JFormattedTextField();
        painelValorPrecoMaximo = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        editValorPrecoMaximo = new javax.swing.JFormattedTextField();
        painelDiferimento = new javax.swing.JPanel();
        jLabel46 = new javax.swing.JLabel();
        editDiferimento = new javax.swing.JFormattedTextField();
        painelCreditoSN = new javax.swing.JPanel();
        jLabel45 = new javax.swing.JLabel();
        editAproveitaCreditoSN = new javax.swing.JFormattedTextField();
        painelIcmsST = new javax.swing.JPanel();
        painelModalidadeBcSt = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        cbModalidadeBcSt = new javax.swing.JComboBox<>();
        painelAliquotaIcmsSt = new javax.swing.JPanel();
        jLabel17 = new javax.swing.JLabel();
        editAliquotaIcmsSt = new javax.swing.JFormattedTextField();
        paineReducaoBcSt = new javax.swing.JPanel();
        jLabel16 = new javax.swing.JLabel();
        editReducaoBcSt = new javax.swing.JFormattedTextField();
        painelMva = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        editMva = new javax.swing.JFormattedTextField();
        painelValorPautaSt = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        editValorPautaSt = new javax.swing.JFormattedTextField();
        painelValorPrecoMaximoSt = new javax.swing.JPanel();
        jLabel20 = new javax.swing.JLabel();
        editValorPrecoMaximoSt = new javax.swing.JFormattedTextField();
        jPanel32 = new javax.swing.JPanel();
        painelUfDestino = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        cbUfDestino = new javax.swing.JComboBox<>();
        painelCfop = new javax.swing.JPanel();
        btImportarCfop = new javax.swing.JButton();
        editCodigoCfop = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        painelCsosn = new javax.swing.JPanel();
        editCodigoCsosn = new javax.swing.JTextField();
        btImportarCsosnb = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        painelCst = new javax.swing.JPanel();
        editCodigoCst = new javax.swing.JTextField();
        btImportarCstb = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        painelAliquotaMonoRetido = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        editAliquotaMonoRetido = new javax.swing.JFormattedTextField();
        jPanel3 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();

        // Closing from the window frame disposes the dialog without saving, the same as btFechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Configura Operação Fiscal / Grupo Tributário - ICMS");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // This background is replaced by Config.PAINEL_TITULO_COR_FUNDO in carregarLayout.
        painelTitulo.setBackground(new java.awt.Color(102, 204, 255));
        painelTitulo.setLayout(new java.awt.GridBagLayout());

        jPanel7.setBackground(new java.awt.Color(255, 255, 255, 0));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel18.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel18.setText("Configura Operação Fiscal / Grupo Tributário - ICMS");
        jPanel7.add(jLabel18);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel7, gridBagConstraints);

        jPanel8.setBackground(new java.awt.Color(255, 255, 255, 0));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.TRAILING));

        lbCodigo.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        // Placeholder text only; the constructor replaces it with the rule's code or an empty
        // string.
        lbCodigo.setText("00000");
        jPanel8.add(lbCodigo);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel8, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        // Rows 1 and 3 are fixed 5-pixel gaps. The tabbed content sits in row 4 and takes all the
        // spare space.
        java.awt.GridBagLayout jPanel2Layout = new java.awt.GridBagLayout();
        jPanel2Layout.columnWidths = new int[] {0};
        jPanel2Layout.rowHeights = new int[] {0, 5, 0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        jPanel1Layout.columnWidths = new int[] {0};
        jPanel1Layout.rowHeights = new int[] {0};
        jPanel1.setLayout(jPanel1Layout);

        // The ICMS tab is one column with 5-pixel spacer rows between content rows 0 (state, CFOP,
        // CSOSN or CST), 2 (normal ICMS), 4 (ICMS ST), 6 (single-phase ICMS) and 8, an empty
        // filler at the bottom.
        java.awt.GridBagLayout jPanel17Layout = new java.awt.GridBagLayout();
        jPanel17Layout.columnWidths = new int[] {0};
        jPanel17Layout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0, 5, 0};
        jPanel17.setLayout(jPanel17Layout);

        // Empty filler with weighty 1 in the last row, so extra height gathers below the groups
        // instead of spreading them apart when panels are hidden.
        jPanel11.setLayout(new java.awt.GridBagLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel17.add(jPanel11, gridBagConstraints);

        // Normal-ICMS group. It starts hidden by carregarLayout, and tratarCampos decides for each
        // code whether it and each of its sub-panels are visible.
        painelIcmsNormal.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "ICMS NORMAL", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 10))); // NOI18N
        painelIcmsNormal.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        painelIcmsNormal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        painelModalidadeBc.setLayout(new java.awt.GridBagLayout());

        jLabel7.setText("Modalidade Bc");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelModalidadeBc.add(jLabel7, gridBagConstraints);

        // Any action on this combo re-runs tratarCampos, so changing the modality re-applies the
        // visibility rules of the current code.
        cbModalidadeBc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbModalidadeBcActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        painelModalidadeBc.add(cbModalidadeBc, gridBagConstraints);

        painelIcmsNormal.add(painelModalidadeBc);

        painelAliquota.setLayout(new java.awt.GridBagLayout());

        jLabel8.setText("Aliquota Icms (%)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelAliquota.add(jLabel8, gridBagConstraints);

        // Percentage and value inputs use a two-decimal DecimalFormat with grouping in the default
        // locale. Salvar reads their text back through Biblioteca.formatoMoeda, not through this
        // formatter.
        editAliquota.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        painelAliquota.add(editAliquota, gridBagConstraints);

        painelIcmsNormal.add(painelAliquota);

        painelReducaoBc.setLayout(new java.awt.GridBagLayout());

        jLabel12.setText("Redução BC (%)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelReducaoBc.add(jLabel12, gridBagConstraints);

        editReducaoBc.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        painelReducaoBc.add(editReducaoBc, gridBagConstraints);

        painelIcmsNormal.add(painelReducaoBc);

        painelValorPauta.setLayout(new java.awt.GridBagLayout());

        jLabel9.setText("Valor Pauta");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelValorPauta.add(jLabel9, gridBagConstraints);

        editValorPauta.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        painelValorPauta.add(editValorPauta, gridBagConstraints);

        painelIcmsNormal.add(painelValorPauta);

        painelValorPrecoMaximo.setLayout(new java.awt.GridBagLayout());

        jLabel10.setText("Valor Preco Maximo");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelValorPrecoMaximo.add(jLabel10, gridBagConstraints);

        editValorPrecoMaximo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        painelValorPrecoMaximo.add(editValorPrecoMaximo, gridBagConstraints);

        painelIcmsNormal.add(painelValorPrecoMaximo);

        painelDiferimento.setLayout(new java.awt.GridBagLayout());

        jLabel46.setText("Diferimento (%)");
        painelDiferimento.add(jLabel46, new java.awt.GridBagConstraints());

        editDiferimento.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 100;
        painelDiferimento.add(editDiferimento, gridBagConstraints);

        painelIcmsNormal.add(painelDiferimento);

        painelCreditoSN.setLayout(new java.awt.GridBagLayout());

        jLabel45.setText("Aproveitamento de Crédito (%)");
        painelCreditoSN.add(jLabel45, new java.awt.GridBagConstraints());

        editAproveitaCreditoSN.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 150;
        painelCreditoSN.add(editAproveitaCreditoSN, gridBagConstraints);

        painelIcmsNormal.add(painelCreditoSN);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 0, 5);
        jPanel17.add(painelIcmsNormal, gridBagConstraints);

        // ST group, hidden at first and shown by tratarCampos only for the codes that use it. The
        // MVA input belongs to this group, so camposIcmsSt is the method that resets it.
        painelIcmsST.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "ICMS ST (Substituição Tributária)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 10))); // NOI18N
        painelIcmsST.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        painelIcmsST.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        painelModalidadeBcSt.setLayout(new java.awt.GridBagLayout());

        jLabel13.setText("Modalidade Bc");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelModalidadeBcSt.add(jLabel13, gridBagConstraints);

        // Like the normal modality combo, any action here re-runs tratarCampos.
        cbModalidadeBcSt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbModalidadeBcStActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        painelModalidadeBcSt.add(cbModalidadeBcSt, gridBagConstraints);

        painelIcmsST.add(painelModalidadeBcSt);

        painelAliquotaIcmsSt.setLayout(new java.awt.GridBagLayout());

        jLabel17.setText("Aliquota Icms (%)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelAliquotaIcmsSt.add(jLabel17, gridBagConstraints);

        editAliquotaIcmsSt.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        painelAliquotaIcmsSt.add(editAliquotaIcmsSt, gridBagConstraints);

        painelIcmsST.add(painelAliquotaIcmsSt);

        paineReducaoBcSt.setLayout(new java.awt.GridBagLayout());

        jLabel16.setText("Redução BC (%)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        paineReducaoBcSt.add(jLabel16, gridBagConstraints);

        editReducaoBcSt.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        paineReducaoBcSt.add(editReducaoBcSt, gridBagConstraints);

        painelIcmsST.add(paineReducaoBcSt);

        painelMva.setLayout(new java.awt.GridBagLayout());

        jLabel11.setText("MVA (%)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelMva.add(jLabel11, gridBagConstraints);

        editMva.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        painelMva.add(editMva, gridBagConstraints);

        painelIcmsST.add(painelMva);

        painelValorPautaSt.setLayout(new java.awt.GridBagLayout());

        jLabel19.setText("Valor Pauta");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelValorPautaSt.add(jLabel19, gridBagConstraints);

        editValorPautaSt.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        painelValorPautaSt.add(editValorPautaSt, gridBagConstraints);

        painelIcmsST.add(painelValorPautaSt);

        painelValorPrecoMaximoSt.setLayout(new java.awt.GridBagLayout());

        jLabel20.setText("Valor Preco Maximo");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelValorPrecoMaximoSt.add(jLabel20, gridBagConstraints);

        editValorPrecoMaximoSt.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,##0.00"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 80;
        painelValorPrecoMaximoSt.add(editValorPrecoMaximoSt, gridBagConstraints);

        painelIcmsST.add(painelValorPrecoMaximoSt);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 0, 5);
        jPanel17.add(painelIcmsST, gridBagConstraints);

        jPanel32.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        painelUfDestino.setLayout(new java.awt.GridBagLayout());

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // The asterisk marks the inputs that salvar requires: UF Destino, CFOP, and CSOSN or CST
        // depending on the CRT.
        jLabel3.setText("* UF Destino");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelUfDestino.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 50;
        painelUfDestino.add(cbUfDestino, gridBagConstraints);

        jPanel32.add(painelUfDestino);

        painelCfop.setLayout(new java.awt.GridBagLayout());

        // Search buttons open lookup dialogs. The code fields beside them are read-only, so these
        // buttons are the only way the user can enter a code.
        btImportarCfop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        btImportarCfop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarCfopActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        painelCfop.add(btImportarCfop, gridBagConstraints);

        // Read-only. Salvar rejects empty text here and parses the text as an integer CFOP.
        editCodigoCfop.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 50;
        painelCfop.add(editCodigoCfop, gridBagConstraints);

        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel4.setText("* CFOP");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        painelCfop.add(jLabel4, gridBagConstraints);

        jPanel32.add(painelCfop);

        // The CSOSN and CST panels share this row; the constructor hides one of them according to
        // the company CRT.
        painelCsosn.setLayout(new java.awt.GridBagLayout());

        editCodigoCsosn.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 50;
        painelCsosn.add(editCodigoCsosn, gridBagConstraints);

        btImportarCsosnb.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        btImportarCsosnb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarCsosnbActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        painelCsosn.add(btImportarCsosnb, gridBagConstraints);

        jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel5.setText("* CSOSN");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        painelCsosn.add(jLabel5, gridBagConstraints);

        jPanel32.add(painelCsosn);

        painelCst.setLayout(new java.awt.GridBagLayout());

        editCodigoCst.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 50;
        painelCst.add(editCodigoCst, gridBagConstraints);

        btImportarCstb.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/ico_search.png"))); // NOI18N
        btImportarCstb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btImportarCstbActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        painelCst.add(btImportarCstb, gridBagConstraints);

        jLabel6.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel6.setText("* CST");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        painelCst.add(jLabel6, gridBagConstraints);

        jPanel32.add(painelCst);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 0, 5);
        jPanel17.add(jPanel32, gridBagConstraints);

        // The single-phase ICMS group is not touched by tratarCampos, so its field stays visible
        // and is saved for every code.
        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "ICMS Monofásico", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 11))); // NOI18N
        jPanel4.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        painelAliquotaMonoRetido.setLayout(new java.awt.GridBagLayout());

        jLabel1.setText("Aliquota Retida (%)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        painelAliquotaMonoRetido.add(jLabel1, gridBagConstraints);

        // Four decimal places, matching the scale of 4 that salvar and carregarDados pass to the
        // Biblioteca conversions for this field.
        editAliquotaMonoRetido.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#,####0.0000"))));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelAliquotaMonoRetido.add(editAliquotaMonoRetido, gridBagConstraints);

        jPanel4.add(painelAliquotaMonoRetido);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 5, 0, 5);
        jPanel17.add(jPanel4, gridBagConstraints);

        // Only one tab is added, so the tabbed pane holds just the ICMS page.
        jTabbedPane1.addTab("ICMS", jPanel17);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jTabbedPane1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        // Content pane rows: the title at the top, the form in row 1 taking the spare space, and
        // the buttons in row 2.
        getContentPane().add(jPanel2, gridBagConstraints);

        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel3.add(btSalvar);

        btFechar.setText("Fechar");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel3.add(btFechar);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        getContentPane().add(jPanel3, gridBagConstraints);

        // Fixed starting size; a null relative component centres the dialog on the screen.
        setSize(new java.awt.Dimension(816, 538));
        setLocationRelativeTo(null);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes only when salvar returns true. On a validation or save failure the dialog stays open
     * with the user's input. After a successful save, the parent grid is reloaded before the
     * window is disposed.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSalvarActionPerformed
        if (salvar()) {
            // Shows codigoIcms, the value captured in the constructor; salvar does not assign it.
            lbCodigo.setText("" + codigoIcms);
            if (grade != null) {
                grade.atualizarGradeIcms();
            }
            dispose();
        }
    }//GEN-LAST:event_btSalvarActionPerformed

    /**
     * Discards any edits still held only in the fields, because salvar is the only method that
     * writes them onto icmsUf.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFecharActionPerformed
        dispose();
    }//GEN-LAST:event_btFecharActionPerformed

    /**
     * Opens the CST picker modally with no owner frame, so setVisible blocks until it closes. A
     * null result leaves the current code as it was. Otherwise the code is copied in as text, and
     * tratarCampos re-applies the panel layout for it.
     */
    private void btImportarCstbActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImportarCstbActionPerformed
        CstIcmsBImportar janela = new CstIcmsBImportar(null, true);
        janela.setVisible(true);

        if (janela.getCstIcmsB() != null) {
            editCodigoCst.setText(janela.getCstIcmsB().getCodigo().toString());
            tratarCampos();
        }
    }//GEN-LAST:event_btImportarCstbActionPerformed

    /**
     * Same flow as the CST picker, but for CSOSN: a chosen code is copied into the read-only
     * field, and tratarCampos then updates panels and resets inputs the new code does not use.
     */
    private void btImportarCsosnbActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImportarCsosnbActionPerformed
        CsosnBImportar janela = new CsosnBImportar(null, true);
        janela.setVisible(true);

        if (janela.getCsosnB() != null) {
            editCodigoCsosn.setText(janela.getCsosnB().getCodigo().toString());
            tratarCampos();
        }
    }//GEN-LAST:event_btImportarCsosnbActionPerformed

    /**
     * CFOP picker. Unlike the CST and CSOSN pickers, it does not call tratarCampos, since panel
     * visibility depends only on the CSOSN or CST code.
     */
    private void btImportarCfopActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btImportarCfopActionPerformed
        CfopImportar janela = new CfopImportar(null, true);
        janela.setVisible(true);

        if (janela.getCfop() != null) {
            editCodigoCfop.setText(janela.getCfop().getCfop().toString());
        }
    }//GEN-LAST:event_btImportarCfopActionPerformed

    /**
     * ST modality changes, including selections set by this class, re-run tratarCampos for the
     * current code.
     */
    private void cbModalidadeBcStActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbModalidadeBcStActionPerformed
        tratarCampos();
    }//GEN-LAST:event_cbModalidadeBcStActionPerformed

    /**
     * Normal modality changes, including selections set by this class, re-run tratarCampos for the
     * current code.
     */
    private void cbModalidadeBcActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbModalidadeBcActionPerformed
        tratarCampos();
    }//GEN-LAST:event_cbModalidadeBcActionPerformed

    /**
     * Validates the form and, if every check passes, writes all fields onto icmsUf and returns
     * true. Each failing check shows its own message and adds to erro, so one click can show
     * several messages. When validation fails nothing is written and false is returned. Parse
     * problems in single fields do not stop the save: they fall back to zero or keep the old
     * value.
     */
    private boolean salvar() {
        int erro = 0;

        // Index 0 of the state combo counts as no selection. Otherwise the state is rejected if
        // another rule in listaIcmsUf already has the same state code. The reference test estado
        // != icmsUf skips the rule being edited, so saving an edit with its state unchanged
        // passes. Example: editing the rule for code 35 with 35 still selected finds only itself,
        // and the check succeeds.
        if (cbUfDestino.getSelectedIndex() != 0) {
            boolean estadoExiste = false;
            for (TributIcmsUf estado : listaIcmsUf) {
                if (estado != icmsUf && estado.getEstados().getCodigo().equals(estadosLista.get(cbUfDestino.getSelectedIndex()).getCodigo())) {
                    estadoExiste = true;
                    break;
                }
            }
            if (estadoExiste) {
                JOptionPane.showMessageDialog(null, "Já existe um lançamento para o estado: " + estadosLista.get(cbUfDestino.getSelectedIndex()).getDescricao() + "!");
                cbUfDestino.requestFocus();
                erro++;
            }
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: UF Destino!");
            cbUfDestino.requestFocus();
            erro++;
        }

        // CFOP must be filled. Only then is the CSOSN or CST requirement checked, chosen by CRT as
        // in the constructor: 1 needs CSOSN, above 1 needs CST, and any other CRT needs neither.
        if (editCodigoCfop.getText().equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: CFOP!");
            editCodigoCfop.requestFocus();
            erro++;
        } else {

            if (SessaoUsuario.empresa.getCrt() == 1) {
                if (editCodigoCsosn.getText().equals("")) {
                    JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: CSOSN B!");
                    editCodigoCsosn.requestFocus();
                    erro++;
                }
            } else if (SessaoUsuario.empresa.getCrt() > 1) {
                if (editCodigoCst.getText().equals("")) {
                    JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: CST B!");
                    editCodigoCst.requestFocus();
                    erro++;
                }
            }
        }

        // Reached only with erro equal to 0. The outer try catches whatever the inner ones let
        // through, prints it and returns false. Fields already set on icmsUf before that point
        // stay set.
        if (erro == 0) {
            try {
                if (codigoIcms <= 0) {
                }

                // Fetches the full state by its code through EstadosControle instead of storing
                // the combo's list entry. If setEstados throws, the previous state on icmsUf is
                // kept.
                int estadoCodigo = estadosLista.get(cbUfDestino.getSelectedIndex()).getCodigo();
                Estados estado = new controle.EstadosControle().dadosEstado(estadoCodigo);
                try {
                    icmsUf.setEstados(estado);
                } catch (Exception e) {
                }

                try {
                    // A CFOP text that does not parse as an integer leaves the previous CFOP on
                    // icmsUf, because no fallback value is set before this try.
                    icmsUf.setCfop(Integer.parseInt(editCodigoCfop.getText()));
                } catch (Exception e) {
                }

                // Both codes are saved as text. Whenever tratarCampos runs with a CRT of 1 or
                // more, it empties the code field that does not apply to that CRT.
                icmsUf.setCsosnB(editCodigoCsosn.getText());
                icmsUf.setCstB(editCodigoCst.getText());
                // Saves the domain value at the selected index, which relies on the combo having
                // been filled from dominioTributIcmsBaseCalculo in the same order. With no
                // selection the index is -1, the lookup throws, and the outer catch ends the save
                // with false.
                icmsUf.setModalidadeBc(dominioTributIcmsBaseCalculo.get(cbModalidadeBc.getSelectedIndex()).getValor());
                //aliquota
                icmsUf.setAliquota(BigDecimal.ZERO);
                // Each numeric field follows the same pattern: set zero first, then parse the
                // trimmed text with Biblioteca.formatoMoeda and wrap the double in a BigDecimal.
                // If the text is blank or does not parse, the exception is swallowed and the zero
                // stays, so an empty field saves as 0.
                try {
                    double aliquotaDecimal = Biblioteca.formatoMoeda.parse(editAliquota.getText().trim()).doubleValue();
                    BigDecimal aliquota = new BigDecimal(aliquotaDecimal);
                    icmsUf.setAliquota(aliquota);
                } catch (Exception e) {
                }
                //valorPauta
                icmsUf.setValorPauta(BigDecimal.ZERO);
                try {
                    double valorPautaDecimal = Biblioteca.formatoMoeda.parse(editValorPauta.getText().trim()).doubleValue();
                    BigDecimal valorPauta = new BigDecimal(valorPautaDecimal);
                    icmsUf.setValorPauta(valorPauta);
                } catch (Exception e) {
                }
                //valorPrecoMaximo
                icmsUf.setValorPrecoMaximo(BigDecimal.ZERO);
                try {
                    double valorPrecoMaximoDecimal = Biblioteca.formatoMoeda.parse(editValorPrecoMaximo.getText().trim()).doubleValue();
                    BigDecimal valorPrecoMaximo = new BigDecimal(valorPrecoMaximoDecimal);
                    icmsUf.setValorPrecoMaximo(valorPrecoMaximo);
                } catch (Exception e) {
                }
                //mva
                icmsUf.setMva(BigDecimal.ZERO);
                try {
                    double mvaDecimal = Biblioteca.formatoMoeda.parse(editMva.getText().trim()).doubleValue();
                    BigDecimal mva = new BigDecimal(mvaDecimal);
                    icmsUf.setMva(mva);
                } catch (Exception e) {
                }
                //porcentoReducaoBc
                icmsUf.setPorcentoReducaoBc(BigDecimal.ZERO);
                try {
                    double porcentoReducaoBcDecimal = Biblioteca.formatoMoeda.parse(editReducaoBc.getText().trim()).doubleValue();
                    BigDecimal porcentoReducaoBc = new BigDecimal(porcentoReducaoBcDecimal);
                    icmsUf.setPorcentoReducaoBc(porcentoReducaoBc);
                } catch (Exception e) {
                }
                //aliquotaCreditoSn
                icmsUf.setAliquotaCreditoSn(BigDecimal.ZERO);
                try {
                    double aliquotaCreditoSnDecimal = Biblioteca.formatoMoeda.parse(editAproveitaCreditoSN.getText().trim()).doubleValue();
                    BigDecimal aliquotaCreditoSn = new BigDecimal(aliquotaCreditoSnDecimal);
                    icmsUf.setAliquotaCreditoSn(aliquotaCreditoSn);
                } catch (Exception e) {
                }
                //porcentoDiferimento
                icmsUf.setPorcentoDiferimento(BigDecimal.ZERO);
                try {
                    double porcentoDiferimentoDecimal = Biblioteca.formatoMoeda.parse(editDiferimento.getText().trim()).doubleValue();
                    BigDecimal porcentoDiferimento = new BigDecimal(porcentoDiferimentoDecimal);
                    icmsUf.setPorcentoDiferimento(porcentoDiferimento);
                } catch (Exception e) {
                }
                //modalidadeBcSt
                icmsUf.setModalidadeBcSt(dominioTributIcmsStBaseCalculo.get(cbModalidadeBcSt.getSelectedIndex()).getValor());
                //porcentoReducaoBcSt
                icmsUf.setPorcentoReducaoBcSt(BigDecimal.ZERO);
                try {
                    double porcentoReducaoBcStDecimal = Biblioteca.formatoMoeda.parse(editReducaoBcSt.getText().trim()).doubleValue();
                    BigDecimal porcentoReducaoBcSt = new BigDecimal(porcentoReducaoBcStDecimal);
                    icmsUf.setPorcentoReducaoBcSt(porcentoReducaoBcSt);
                } catch (Exception e) {
                }
                //aliquotaIcmsSt
                icmsUf.setAliquotaIcmsSt(BigDecimal.ZERO);
                try {
                    double aliquotaIcmsStDecimal = Biblioteca.formatoMoeda.parse(editAliquotaIcmsSt.getText().trim()).doubleValue();
                    BigDecimal aliquotaIcmsSt = new BigDecimal(aliquotaIcmsStDecimal);
                    icmsUf.setAliquotaIcmsSt(aliquotaIcmsSt);
                } catch (Exception e) {
                }
                //valorPautaSt
                icmsUf.setValorPautaSt(BigDecimal.ZERO);
                try {
                    double valorPautaStDecimal = Biblioteca.formatoMoeda.parse(editValorPautaSt.getText().trim()).doubleValue();
                    BigDecimal valorPautaSt = new BigDecimal(valorPautaStDecimal);
                    icmsUf.setValorPautaSt(valorPautaSt);
                } catch (Exception e) {
                }
                //valorPrecoMaximoSt
                icmsUf.setValorPrecoMaximoSt(BigDecimal.ZERO);
                try {
                    double valorPrecoMaximoStDecimal = Biblioteca.formatoMoeda.parse(editValorPrecoMaximoSt.getText().trim()).doubleValue();
                    BigDecimal valorPrecoMaximoSt = new BigDecimal(valorPrecoMaximoStDecimal);
                    icmsUf.setValorPrecoMaximoSt(valorPrecoMaximoSt);
                } catch (Exception e) {
                }
                //percentualIcmsMonoRetido
                icmsUf.setPercentualIcmsMonoRetido(BigDecimal.ZERO);
                try {
                    // The retained single-phase percentage goes through
                    // Biblioteca.decimalEmBigdecimal with 4 decimal places instead of
                    // formatoMoeda, matching its four-decimal input; if that fails, the zero set
                    // just before stays.
                    icmsUf.setPercentualIcmsMonoRetido(Biblioteca.decimalEmBigdecimal(editAliquotaMonoRetido.getText(),4));
                } catch (Exception e) {
                }
                // True tells btSalvarActionPerformed to reload the grid and close.
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Copies icmsUf into the form. It is called only for an existing rule, after carregarLayout
     * has set the defaults. Most fields sit in their own try, so a value that cannot be formatted
     * leaves that field at its default while the rest still load.
     */
    private void carregarDados() {
        // getPosicaoEstados returns -1 when the stored state is not in estadosLista, and that
        // leaves the combo with no selection.
        cbUfDestino.setSelectedIndex(getPosicaoEstados(estadosLista, icmsUf.getEstados().getCodigo()));
        try {
            editCodigoCfop.setText(icmsUf.getCfop().toString());
        } catch (Exception e) {
        }
        // setText accepts null and leaves the field empty, so a rule without a CSOSN or CST still
        // loads.
        editCodigoCsosn.setText(icmsUf.getCsosnB());
        editCodigoCst.setText(icmsUf.getCstB());
        try {
            // possicaoCombo turns the stored modality value back into a combo index. Changing the
            // selection fires the combo listener, which runs tratarCampos.
            cbModalidadeBc.setSelectedIndex(Biblioteca.possicaoCombo(dominioTributIcmsBaseCalculo, icmsUf.getModalidadeBc()));
        } catch (Exception e) {
        }
        try {
            editAliquota.setText(Biblioteca.formatoMoeda.format(icmsUf.getAliquota()));
        } catch (Exception e) {
        }
        try {
            editValorPauta.setText(Biblioteca.formatoMoeda.format(icmsUf.getValorPauta()));
        } catch (Exception e) {
        }
        try {
            editValorPrecoMaximo.setText(Biblioteca.formatoMoeda.format(icmsUf.getValorPrecoMaximo()));
        } catch (Exception e) {
        }
        try {
            editMva.setText(Biblioteca.formatoMoeda.format(icmsUf.getMva()));
        } catch (Exception e) {
        }
        try {
            editReducaoBc.setText(Biblioteca.formatoMoeda.format(icmsUf.getPorcentoReducaoBc()));
        } catch (Exception e) {
        }
        try {
            cbModalidadeBcSt.setSelectedIndex(Biblioteca.possicaoCombo(dominioTributIcmsStBaseCalculo, icmsUf.getModalidadeBcSt()));
        } catch (Exception e) {
        }
        try {
            editReducaoBcSt.setText(Biblioteca.formatoMoeda.format(icmsUf.getPorcentoReducaoBcSt()));
        } catch (Exception e) {
        }
        try {
            editAliquotaIcmsSt.setText(Biblioteca.formatoMoeda.format(icmsUf.getAliquotaIcmsSt()));
        } catch (Exception e) {
        }
        try {
            editValorPautaSt.setText(Biblioteca.formatoMoeda.format(icmsUf.getValorPautaSt()));
        } catch (Exception e) {
        }
        try {
            editValorPrecoMaximoSt.setText(Biblioteca.formatoMoeda.format(icmsUf.getValorPrecoMaximoSt()));
        } catch (Exception e) {
        }
        try {
            editValorPautaSt.setText(Biblioteca.formatoMoeda.format(icmsUf.getValorPautaSt()));
        } catch (Exception e) {
        }
        try {
            editAproveitaCreditoSN.setText(Biblioteca.formatoMoeda.format(icmsUf.getAliquotaCreditoSn()));
        } catch (Exception e) {
        }
        try {
            editDiferimento.setText(Biblioteca.formatoMoeda.format(icmsUf.getPorcentoDiferimento()));
        } catch (Exception e) {
        }         
        try {
            // Four decimals, the same scale salvar uses when it reads this field back.
            editAliquotaMonoRetido.setText(Biblioteca.formatoDecimal(icmsUf.getPercentualIcmsMonoRetido(), 4));
        } catch (Exception e) {
        }
    }

    /**
     * Prepares the form before any data is loaded: window icon, focus colouring on the text
     * inputs, optional button images, title colour, 0,00 defaults and default modalities. It also
     * hides both ICMS panels until tratarCampos shows them for a code.
     */
    private void carregarLayout() {
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());
        //cores de foco
        editCodigoCfop.addFocusListener(new MudaCorFoco());
        editCodigoCsosn.addFocusListener(new MudaCorFoco());
        editCodigoCst.addFocusListener(new MudaCorFoco());
        editAliquota.addFocusListener(new MudaCorFoco());
        editValorPauta.addFocusListener(new MudaCorFoco());
        editValorPrecoMaximo.addFocusListener(new MudaCorFoco());
        editMva.addFocusListener(new MudaCorFoco());
        editReducaoBc.addFocusListener(new MudaCorFoco());
        editReducaoBcSt.addFocusListener(new MudaCorFoco());
        editAliquotaIcmsSt.addFocusListener(new MudaCorFoco());
        editValorPautaSt.addFocusListener(new MudaCorFoco());
        editValorPrecoMaximoSt.addFocusListener(new MudaCorFoco());
        //botoes
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            // Button images are added only when Config.BOTAO_MOSTRAR_IMAGEM is on; the text labels
            // stay either way.
            btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
            btSalvar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
        }
        //cores
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        //valores
        editAliquota.setText("0,00");
        editValorPauta.setText("0,00");
        editValorPrecoMaximo.setText("0,00");
        editMva.setText("0,00");
        editReducaoBc.setText("0,00");
        editReducaoBcSt.setText("0,00");
        editAliquotaIcmsSt.setText("0,00");
        editValorPautaSt.setText("0,00");
        editValorPrecoMaximoSt.setText("0,00");
        editAproveitaCreditoSN.setText("0,00");
        // Default modality indexes for a new rule. camposIcms and camposIcmsSt select the same
        // indexes 3 and 4 when they hide the modality combos.
        cbModalidadeBc.setSelectedIndex(3);
        cbModalidadeBcSt.setSelectedIndex(4);
        //paines
        painelIcmsNormal.setVisible(false);
        painelIcmsST.setVisible(false);
    }

    /**
     * Refills cbUfDestino with each state's description in estadosLista order, which keeps each
     * combo index equal to its list index.
     */
    public void estadosSelecao() {
        cbUfDestino.removeAllItems();
        for (int i = 0; i < estadosLista.size(); i++) {
            cbUfDestino.addItem(estadosLista.get(i).getDescricao());
        }
    }

    /**
     * Retorna a posição do estado
     */
    private int getPosicaoEstados(List<Estados> lista, int codigo) {
        // Linear search for the first state whose code equals codigo. It returns that index, or -1
        // when nothing matches or the list is empty. Example: codes [0, 12, 35] with codigo 35
        // give 2, and codigo 99 gives -1.
        int aux = 0;
        boolean find = false;
        for (int i = 0; i < lista.size(); i++) {
            int estadoCodigo = lista.get(i).getCodigo();
            if (estadoCodigo == codigo) {
                aux = i;
                find = true;
                break;
            }
        }
        if (find == true) {
            return aux;
        } else {
            return -1;
        }
    }

    /**
     * Maps the current code to visible panels and inputs. With CRT 1 it clears the CST field and
     * reads CSOSN; above 1 it clears CSOSN and reads CST. Each recognised code sets both panel
     * flags and calls camposIcms and camposIcmsSt, which also reset every input they hide. An
     * empty or unrecognised code changes nothing beyond clearing the other code field. Any
     * exception is swallowed.
     */
    private void tratarCampos() {
        try {
            if (SessaoUsuario.empresa.getCrt() == 1) {
                editCodigoCst.setText("");
                // Example: CSOSN 101 shows the normal panel with only the credit percentage and
                // hides ST. Rate, reductions, pauta, maximum price and deferral go back to 0,00,
                // and the modality combo returns to index 3.
                if (editCodigoCsosn.getText().equals("101")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(false, false, false, false, false, true, false);
                    painelIcmsST.setVisible(false);
                    camposIcmsSt(false, false, false, false, false, false);
                } else if (editCodigoCsosn.getText().equals("102") || editCodigoCsosn.getText().equals("103")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, false, false, false, false, false);
                    painelIcmsST.setVisible(false);
                    camposIcmsSt(false, false, false, false, false, false);
                } else if (editCodigoCsosn.getText().equals("201")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, true, false, false, true, false);
                    painelIcmsST.setVisible(true);
                    camposIcmsSt(true, true, true, true, false, false);
                } else if (editCodigoCsosn.getText().equals("202")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, true, false, false, false, false);
                    painelIcmsST.setVisible(true);
                    camposIcmsSt(true, true, true, true, false, false);
                } else if (editCodigoCsosn.getText().equals("203")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, true, false, false, false, false);
                    painelIcmsST.setVisible(true);
                    camposIcmsSt(true, true, true, true, false, false);
                } else if (editCodigoCsosn.getText().equals("300") || editCodigoCsosn.getText().equals("400") || editCodigoCsosn.getText().equals("500")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, false, false, false, false, false);
                    painelIcmsST.setVisible(false);
                    camposIcmsSt(false, false, false, false, false, false);
                } else if (editCodigoCsosn.getText().equals("900")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, true, false, false, true, false);
                    painelIcmsST.setVisible(true);
                    camposIcmsSt(true, true, true, true, false, false);
                }
            } else if (SessaoUsuario.empresa.getCrt() > 1) {
                editCodigoCsosn.setText("");
                // CST 00 uses only modality and rate. CST 10 adds the ST panel with modality,
                // rate, reduction and MVA, while its normal reduction stays hidden and zero.
                if (editCodigoCst.getText().equals("00")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, false, false, false, false, false);
                    painelIcmsST.setVisible(false);
                    camposIcmsSt(false, false, false, false, false, false);
                } else if (editCodigoCst.getText().equals("10")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, false, false, false, false, false);
                    painelIcmsST.setVisible(true);
                    camposIcmsSt(true, true, true, true, false, false);
                } else if (editCodigoCst.getText().equals("20")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, true, false, false, false, false);
                    painelIcmsST.setVisible(false);
                    camposIcmsSt(false, false, false, false, false, false);
                } else if (editCodigoCst.getText().equals("30")) {
                    painelIcmsNormal.setVisible(false);
                    camposIcms(false, false, false, false, false, false, false);
                    painelIcmsST.setVisible(true);
                    camposIcmsSt(true, true, true, true, false, false);
                } else if (editCodigoCst.getText().equals("40") || editCodigoCst.getText().equals("41") || editCodigoCst.getText().equals("50")) {
                    painelIcmsNormal.setVisible(false);
                    camposIcms(false, false, false, false, false, false, false);
                    painelIcmsST.setVisible(false);
                    camposIcmsSt(false, false, false, false, false, false);
                } else if (editCodigoCst.getText().equals("51")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, true, false, false, false, true);
                    painelIcmsST.setVisible(false);
                    camposIcmsSt(false, false, false, false, false, false);
                } else if (editCodigoCst.getText().equals("60")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(false, true, false, false, false, false, false);
                    painelIcmsST.setVisible(false);
                    camposIcmsSt(false, false, false, false, false, false);
                } else if (editCodigoCst.getText().equals("70")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, true, false, false, false, false);
                    painelIcmsST.setVisible(true);
                    camposIcmsSt(true, true, true, true, false, false);
                } else if (editCodigoCst.getText().equals("90")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(true, true, true, false, false, false, false);
                    painelIcmsST.setVisible(true);
                    camposIcmsSt(true, true, true, true, false, false);
                }
            }
        } catch (Exception e) {
        }
    }

    //Trata os campos da area ICMS NORMAL
    private void camposIcms(boolean painelModalidadeBcBol, boolean painelAliquotaBol, boolean painelReducaoBcBol, boolean painelValorPautaBol, boolean painelValorPrecoMaximoBol, boolean painelCreditoSNBol, boolean painelDiferimentoBol) {
        // Parameters follow the normal sub-panels: modality, rate, BC reduction, pauta, maximum
        // price, credit and deferral. For each false flag the input is reset before its panel is
        // hidden, because salvar reads every field whether it is visible or not. A true flag
        // leaves the user's value as it is. No caller passes true for pauta or maximum price, so
        // those inputs are set to 0,00 whenever a known code is applied.
        if (painelModalidadeBcBol == false) {
            cbModalidadeBc.setSelectedIndex(3);
        }
        painelModalidadeBc.setVisible(painelModalidadeBcBol);
        if (painelAliquotaBol == false) {
            editAliquota.setText("0,00");
        }
        painelAliquota.setVisible(painelAliquotaBol);
        if (painelReducaoBcBol == false) {
            editReducaoBc.setText("0,00");
        }
        painelReducaoBc.setVisible(painelReducaoBcBol);
        if (painelValorPautaBol == false) {
            editValorPauta.setText("0,00");
        }
        painelValorPauta.setVisible(painelValorPautaBol);
        if (painelValorPrecoMaximoBol == false) {
            editValorPrecoMaximo.setText("0,00");
        }
        painelValorPrecoMaximo.setVisible(painelValorPrecoMaximoBol);
        if (painelCreditoSNBol == false) {
            editAproveitaCreditoSN.setText("0,00");
        }
        painelCreditoSN.setVisible(painelCreditoSNBol);  
        if (painelDiferimentoBol == false) {
            editDiferimento.setText("0,00");
        }
        painelDiferimento.setVisible(painelDiferimentoBol);        
    }

    //Trata os campos da area ICMS ST
    private void camposIcmsSt(boolean painelModalidadeBcStBol, boolean painelAliquotaIcmsStBol, boolean paineReducaoBcStBol, boolean painelMvaBol, boolean painelValorPautaStBol, boolean painelValorPrecoMaximoStBol) {
        // Same reset-then-hide rule for ST, in the order modality, rate, BC reduction, MVA, pauta
        // and maximum price. A hidden ST modality combo returns to index 4. No caller passes true
        // for the last two, so the ST pauta and maximum price always reset when this runs.
        if (painelModalidadeBcStBol == false) {
            cbModalidadeBcSt.setSelectedIndex(4);
        }
        painelModalidadeBcSt.setVisible(painelModalidadeBcStBol);
        if (painelAliquotaIcmsStBol == false) {
            editAliquotaIcmsSt.setText("0,00");
        }
        painelAliquotaIcmsSt.setVisible(painelAliquotaIcmsStBol);
        if (paineReducaoBcStBol == false) {
            editReducaoBcSt.setText("0,00");
        }
        paineReducaoBcSt.setVisible(paineReducaoBcStBol);
        if (painelMvaBol == false) {
            editMva.setText("0,00");
        }
        painelMva.setVisible(painelMvaBol);
        if (painelValorPautaStBol == false) {
            editValorPautaSt.setText("0,00");
        }
        painelValorPautaSt.setVisible(painelValorPautaStBol);
        if (painelValorPrecoMaximoStBol == false) {
            editValorPrecoMaximoSt.setText("0,00");
        }
        painelValorPrecoMaximoSt.setVisible(painelValorPrecoMaximoStBol);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImportarCfop;
    private javax.swing.JButton btImportarCsosnb;
    private javax.swing.JButton btImportarCstb;
    private javax.swing.JButton btSalvar;
    /**
     * Raw combo types; their items are the domain texts added by modalidadeBcCombo and
     * modalidadeBcStCombo, in list order.
     */
    private javax.swing.JComboBox cbModalidadeBc;
    private javax.swing.JComboBox cbModalidadeBcSt;
    /**
     * Items are state descriptions in estadosLista order, added by estadosSelecao.
     */
    private javax.swing.JComboBox cbUfDestino;
    private javax.swing.JFormattedTextField editAliquota;
    private javax.swing.JFormattedTextField editAliquotaIcmsSt;
    private javax.swing.JFormattedTextField editAliquotaMonoRetido;
    private javax.swing.JFormattedTextField editAproveitaCreditoSN;
    private javax.swing.JTextField editCodigoCfop;
    /**
     * Read-only code fields filled by the lookup buttons or carregarDados. tratarCampos compares
     * their text with fixed code strings, and salvar stores it unchanged.
     */
    private javax.swing.JTextField editCodigoCsosn;
    private javax.swing.JTextField editCodigoCst;
    private javax.swing.JFormattedTextField editDiferimento;
    private javax.swing.JFormattedTextField editMva;
    private javax.swing.JFormattedTextField editReducaoBc;
    private javax.swing.JFormattedTextField editReducaoBcSt;
    private javax.swing.JFormattedTextField editValorPauta;
    private javax.swing.JFormattedTextField editValorPautaSt;
    private javax.swing.JFormattedTextField editValorPrecoMaximo;
    private javax.swing.JFormattedTextField editValorPrecoMaximoSt;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel45;
    private javax.swing.JLabel jLabel46;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel32;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Title label showing the rule's code, or empty for a new rule.
     */
    private javax.swing.JLabel lbCodigo;
    private javax.swing.JPanel paineReducaoBcSt;
    private javax.swing.JPanel painelAliquota;
    private javax.swing.JPanel painelAliquotaIcmsSt;
    private javax.swing.JPanel painelAliquotaMonoRetido;
    private javax.swing.JPanel painelCfop;
    private javax.swing.JPanel painelCreditoSN;
    private javax.swing.JPanel painelCsosn;
    private javax.swing.JPanel painelCst;
    private javax.swing.JPanel painelDiferimento;
    private javax.swing.JPanel painelIcmsNormal;
    private javax.swing.JPanel painelIcmsST;
    private javax.swing.JPanel painelModalidadeBc;
    private javax.swing.JPanel painelModalidadeBcSt;
    private javax.swing.JPanel painelMva;
    private javax.swing.JPanel painelReducaoBc;
    private javax.swing.JPanel painelTitulo;
    private javax.swing.JPanel painelUfDestino;
    private javax.swing.JPanel painelValorPauta;
    private javax.swing.JPanel painelValorPautaSt;
    private javax.swing.JPanel painelValorPrecoMaximo;
    private javax.swing.JPanel painelValorPrecoMaximoSt;
    // End of variables declaration//GEN-END:variables
}
