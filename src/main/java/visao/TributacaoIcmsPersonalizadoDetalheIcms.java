/*
 * Edits one per-state ICMS override record (TributCustomIcmsUf) in a modal Swing dialog and writes
 * the form back into that record on save. The constructor builds the widgets, fills the state and
 * base-calculation combos, and applies zeroed defaults. For an existing record it then loads the
 * record's values and runs tratarCampos, which shows only the ICMS and ICMS ST inputs that the
 * chosen CSOSN or CST code uses. The company CRT in SessaoUsuario decides whether CSOSN or CST is
 * asked for. On Salvar, salvar validates against the sibling list and copies every field into
 * icmsUf; the dialog then refreshes the parent grid and closes, and callers read the result
 * through getIcmsUf.
 */
package visao;

import controle.EstadosControle;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import modelo.Estados;
import modelo.TributCustomIcmsUf;

import util.Biblioteca;
import util.Config;
import util.DominioNfe;
import util.ItemCombo;
import util.MudaCorFoco;
import util.SessaoUsuario;

/**
 * Each combo keeps its items in the same order as the list it was filled from, so a selected index
 * is also an index into estadosLista or into one of the dominio option lists. The only output is
 * the icmsUf object.
 */
public class TributacaoIcmsPersonalizadoDetalheIcms extends JDialog {
    
    /**
     * Code of the record being edited, or 0 for a new one. It is read once in the constructor and
     * only displayed in lbCodigo; salvar never changes it.
     */
    private int codigoIcms = 0;
    /**
     * Target of salvar. When editing, it is the very instance passed in, so saving changes the
     * caller's object in place. When creating, it is a fresh object that the caller fetches with
     * getIcmsUf after the dialog closes.
     */
    private TributCustomIcmsUf icmsUf;
    /**
     * Records already attached to the parent screen. salvar scans this list to reject a second
     * entry for the same destination state and iterates it without a null check, so callers pass a
     * list, possibly empty.
     */
    private List<TributCustomIcmsUf> listaIcmsUf;
    /**
     * Parent screen whose ICMS grid is refreshed after a successful save; when null, the save
     * still completes but no refresh happens.
     */
    private TributacaoIcmsPersonalizadoDetalhe grade;
    /**
     * States in the same order as the items of cbUfDestino, so a combo index maps straight to a
     * list entry; salvar treats index 0 as no state chosen.
     */
    List<Estados> estadosLista;
    DominioNfe dominio = new DominioNfe();
    /**
     * Base-calculation options for normal ICMS. cbModalidadeBc shows their texts in this order,
     * and salvar maps the selected index back to getValor of the entry at that position.
     */
    List<ItemCombo> dominioTributIcmsBaseCalculo = dominio.dominioTributIcmsBaseCalculo();
    /**
     * Same arrangement as the normal list, for cbModalidadeBcSt and the ST calculation mode.
     */
    List<ItemCombo> dominioTributIcmsStBaseCalculo= dominio.dominioTributIcmsStBaseCalculo();
    
    /**
     * Refills cbModalidadeBc with the option texts in list order, so combo index and list index
     * stay aligned. The combo's action listener calls tratarCampos, so filling it can also run
     * that method before any record is loaded.
     */
    public void modalidadeBcCombo()
    {
        cbModalidadeBc.removeAllItems();
        for (ItemCombo lista :  dominioTributIcmsBaseCalculo) {
            cbModalidadeBc.addItem(lista.getTexto());
        }
    }
    
    /**
     * Same as modalidadeBcCombo, for the ST combo and its own option list.
     */
    public void modalidadeBcStCombo()
    {
        cbModalidadeBcSt.removeAllItems();
        for (ItemCombo lista :  dominioTributIcmsStBaseCalculo) {
            cbModalidadeBcSt.addItem(lista.getTexto());
        }
    }

    /**
     * Returns the record the dialog writes into. After a successful save it holds the form values.
     * If the dialog closed without saving, it is either the passed-in record or the blank one made
     * in the constructor.
     */
    public TributCustomIcmsUf getIcmsUf() {
        return icmsUf;
    }
    /**
     * Creates new form TributacaoIcmsPersonalizadoDetalheIcms
     */
    public TributacaoIcmsPersonalizadoDetalheIcms(java.awt.Frame parent, boolean modal, List<TributCustomIcmsUf> listaIcmsUf, TributCustomIcmsUf icmsUf, TributacaoIcmsPersonalizadoDetalhe grade) {
        super(parent, modal);
        // initComponents must run first, because every widget used below is created there.
        initComponents();
        this.grade = grade;
        try {
            // Any exception while reading the code leaves 0, the same value used for a new record.
            codigoIcms = (icmsUf != null ? icmsUf.getCodigo() : 0);
        } catch (Exception e) {
            codigoIcms = 0;
        }
        // Starts from a blank record so a new entry has somewhere to be written. When editing,
        // this is replaced below by the passed-in instance.
        this.icmsUf = new TributCustomIcmsUf();
        this.listaIcmsUf = listaIcmsUf;
        EstadosControle estadosControle = new EstadosControle();
        // The state list must be loaded before estadosSelecao, which copies its descriptions into
        // cbUfDestino in the same order.
        estadosLista = estadosControle.estadosCombo();
        // Both mode combos are filled before carregarLayout, which selects indexes 3 and 4 in them
        // and needs those items to exist.
        modalidadeBcCombo();
        modalidadeBcStCombo();
        estadosSelecao();
        // carregarLayout zeroes the numeric fields and hides both ICMS panels. For a new record
        // they stay hidden until a CSOSN or CST is picked through a search button.
        carregarLayout();
        // carregarDados must come before tratarCampos, which decides visibility from the CSOSN or
        // CST text that carregarDados fills in. It also resets to defaults any loaded value whose
        // field the code does not use.
        if(icmsUf != null){
            this.icmsUf = icmsUf;
            carregarDados();
            tratarCampos();
            // An existing record shows its code in the title strip; a new record shows an empty
            // label.
            lbCodigo.setText(""+codigoIcms);
            
        }else{
            lbCodigo.setText("");
        }
        
        // CRT 1 asks for CSOSN and any CRT above 1 asks for CST; other values leave both panels
        // visible as built. salvar and tratarCampos use the same split.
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
    private void initComponents() {

        // Builds the widget tree: a title strip with the record code, one ICMS tab, and a button
        // row. Inside the tab, jPanel17 puts the UF, CFOP, CSOSN and CST row at grid row 0, the
        // normal ICMS panel at row 2, the ST panel at row 4 and an empty filler at row 6. Rows 1,
        // 3 and 5 are 5-pixel spacers set through rowHeights.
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
        jPanel3 = new javax.swing.JPanel();
        btSalvar = new javax.swing.JButton();
        btFechar = new javax.swing.JButton();

        // Closing with the window button disposes the dialog without calling salvar, just like
        // Fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Cadastro de ICMS Personalizado - ICMS");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        painelTitulo.setBackground(new java.awt.Color(102, 204, 255));
        painelTitulo.setLayout(new java.awt.GridBagLayout());

        jPanel7.setBackground(new java.awt.Color(255, 255, 255, 0));
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel18.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        jLabel18.setText("Cadastro de ICMS Personalizado - ICMS");
        jPanel7.add(jLabel18);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel7, gridBagConstraints);

        jPanel8.setBackground(new java.awt.Color(255, 255, 255, 0));
        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.TRAILING));

        lbCodigo.setFont(new java.awt.Font("Tahoma", 1, 18)); // NOI18N
        // Placeholder text only; the constructor always overwrites it with the record code or an
        // empty string.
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

        java.awt.GridBagLayout jPanel2Layout = new java.awt.GridBagLayout();
        jPanel2Layout.columnWidths = new int[] {0};
        // The alternating 0 and 5 row heights leave 5-pixel gaps between the used rows; only row 4
        // receives a child here.
        jPanel2Layout.rowHeights = new int[] {0, 5, 0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        java.awt.GridBagLayout jPanel1Layout = new java.awt.GridBagLayout();
        jPanel1Layout.columnWidths = new int[] {0};
        jPanel1Layout.rowHeights = new int[] {0};
        jPanel1.setLayout(jPanel1Layout);

        java.awt.GridBagLayout jPanel17Layout = new java.awt.GridBagLayout();
        jPanel17Layout.columnWidths = new int[] {0, 5, 0};
        jPanel17Layout.rowHeights = new int[] {0, 5, 0, 5, 0, 5, 0};
        jPanel17.setLayout(jPanel17Layout);

        jPanel11.setLayout(new java.awt.GridBagLayout());
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // jPanel11 has no children. Sitting in the last row with weighty 1.0, it takes the spare
        // height so the field rows above stay packed at the top.
        jPanel17.add(jPanel11, gridBagConstraints);

        // Normal ICMS fields. tratarCampos shows this panel for CSOSN 101, 201, 202, 203, 300,
        // 400, 500 and 900, and for CST 00, 10, 20, 51, 70 and 90.
        painelIcmsNormal.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "ICMS NORMAL", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 10))); // NOI18N
        painelIcmsNormal.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        // With a left-aligned FlowLayout, hiding a child sub-panel lets the remaining fields close
        // up; this is how tratarCampos trims the form.
        painelIcmsNormal.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        painelModalidadeBc.setLayout(new java.awt.GridBagLayout());

        jLabel7.setText("Modalidade Bc");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelModalidadeBc.add(jLabel7, gridBagConstraints);

        // A change of calculation mode re-runs tratarCampos. The chosen mode itself does not
        // affect the outcome, which depends only on the CRT and the CSOSN or CST text.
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

        // Each numeric input uses a #,##0.00 NumberFormatter for display. salvar still reads
        // getText and parses it with Biblioteca.formatoMoeda, not the formatter's value.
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
        // The deferral and credit-use inputs get wider padding (ipadx 100 and 150) and no fill,
        // unlike the 80-pixel inputs of the other fields.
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

        // ICMS ST fields. tratarCampos shows this panel only for CSOSN 201, 202, 203 and 900, and
        // for CST 10, 30, 70 and 90.
        painelIcmsST.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "ICMS ST (Substituição Tributária)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 1, 10))); // NOI18N
        painelIcmsST.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        painelIcmsST.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        painelModalidadeBcSt.setLayout(new java.awt.GridBagLayout());

        jLabel13.setText("Modalidade Bc");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelModalidadeBcSt.add(jLabel13, gridBagConstraints);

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
        // The asterisk marks the fields that salvar requires before it writes anything.
        jLabel3.setText("* UF Destino");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        painelUfDestino.add(jLabel3, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // The state combo gets no listener; its items come later from estadosSelecao.
        gridBagConstraints.ipadx = 50;
        painelUfDestino.add(cbUfDestino, gridBagConstraints);

        jPanel32.add(painelUfDestino);

        painelCfop.setLayout(new java.awt.GridBagLayout());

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

        // Read-only: the CFOP text comes only from the search dialog or from carregarDados.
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

        painelCsosn.setLayout(new java.awt.GridBagLayout());

        // Read-only, like the CFOP field: the CSOSN is set by its search button or by
        // carregarDados, and tratarCampos may blank it when CRT is above 1.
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

        // Read-only: the CST is set by its search button or by carregarDados, and tratarCampos
        // blanks it when CRT is 1.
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

        // The tabbed pane holds only this single ICMS tab.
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
        // Content-pane rows: the title first, then the form at gridy 1 taking all spare space,
        // then the buttons at gridy 2.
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

        setSize(new java.awt.Dimension(816, 538));
        setLocationRelativeTo(null);
    }

    /**
     * The dialog closes only when salvar returns true. On a validation failure it stays open with
     * focus on the last failed field. The label update just before dispose shows the unchanged
     * codigoIcms.
     */
    private void btSalvarActionPerformed(java.awt.event.ActionEvent evt) {
        if(salvar()){
            lbCodigo.setText("" + codigoIcms);
            if(grade != null){
                grade.atualizarGradeIcms();
            }
            dispose();
        }
    }

    /**
     * Closes without calling salvar. A passed-in record keeps its values, except any already
     * written by an earlier salvar call that failed partway.
     */
    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * The importer is modal, so setVisible blocks until it closes. A null result means nothing was
     * picked and the current CST stays. A new CST immediately re-runs tratarCampos so the matching
     * fields appear.
     */
    private void btImportarCstbActionPerformed(java.awt.event.ActionEvent evt) {
        CstIcmsBImportar janela = new CstIcmsBImportar(null, true);
        janela.setVisible(true);
        if(janela.getCstIcmsB() != null){
            editCodigoCst.setText(janela.getCstIcmsB().getCodigo().toString());
            tratarCampos();
        }
    }

    /**
     * Same flow as the CST search: a picked CSOSN replaces the text and re-runs tratarCampos; a
     * null result leaves everything unchanged.
     */
    private void btImportarCsosnbActionPerformed(java.awt.event.ActionEvent evt) {
        CsosnBImportar janela = new CsosnBImportar(null, true);
        janela.setVisible(true);
        if(janela.getCsosnB() != null){
            editCodigoCsosn.setText(janela.getCsosnB().getCodigo().toString());
            tratarCampos();
        }
    }

    /**
     * CFOP does not affect which fields are shown, so this handler only copies the picked value
     * and does not call tratarCampos.
     */
    private void btImportarCfopActionPerformed(java.awt.event.ActionEvent evt) {
        CfopImportar janela = new CfopImportar(null, true);
        janela.setVisible(true);
        if(janela.getCfop() != null){
            editCodigoCfop.setText(janela.getCfop().getCfop().toString());
        }
    }

    private void cbModalidadeBcStActionPerformed(java.awt.event.ActionEvent evt) {
        tratarCampos();
    }

    private void cbModalidadeBcActionPerformed(java.awt.event.ActionEvent evt) {
        tratarCampos();
    }

    
    /**
     * Validates the form, then copies it into icmsUf. Returns true only when every check passes
     * and the copy finishes without an exception reaching the outer handler. Checks run one after
     * another, and each failure shows its own message and increments erro. For example, a form
     * with no state and no CFOP gives two messages, and focus ends on the CFOP field.
     */
    private boolean salvar() {
        int erro = 0;
        // Index 0 counts as no state chosen. For any other index, the state code at the same
        // position in estadosLista is compared with every sibling record except icmsUf itself,
        // using a reference comparison. So an edited record may keep its own state, but a state
        // already used by another entry is rejected.
        if (cbUfDestino.getSelectedIndex() != 0) {
            boolean estadoExiste = false;
            for (TributCustomIcmsUf estado : listaIcmsUf) {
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
         // The CSOSN or CST check runs only when a CFOP is present. CRT 1 requires CSOSN, CRT
         // above 1 requires CST, and any other CRT requires neither.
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
         if(erro == 0){
            try {
                
                if (codigoIcms <= 0) {

                }
 
                // The state is loaded fresh by code through EstadosControle instead of reusing the
                // combo-list entry. An exception from setEstados is swallowed and leaves the
                // record's previous state.
                int estadoCodigo = estadosLista.get(cbUfDestino.getSelectedIndex()).getCodigo();
                Estados estado = new EstadosControle().dadosEstado(estadoCodigo);
                try {
                    icmsUf.setEstados(estado);
                } catch (Exception e) {
                }
                try {
                    // CFOP text that does not parse as an int is ignored, and the record keeps its
                    // previous CFOP value.
                    icmsUf.setCfop(Integer.parseInt(editCodigoCfop.getText()));
                } catch (Exception e) {

                }
                // Both codes are stored. tratarCampos blanks whichever does not match the CRT, so
                // normally only one of them carries text.
                icmsUf.setCsosnB(editCodigoCsosn.getText());
                icmsUf.setCstB(editCodigoCst.getText());

                // The combo index picks the entry at the same position of the option list that
                // filled the combo, and that entry's getValor is stored.
                icmsUf.setModalidadeBc(dominioTributIcmsBaseCalculo.get(cbModalidadeBc.getSelectedIndex()).getValor());
                // Every numeric field follows the same pattern: set zero first, then replace it
                // only if the text parses with Biblioteca.formatoMoeda. An empty or unparsable
                // field therefore saves as zero. A field hidden by tratarCampos was reset to 0,00
                // and saves as zero too. The parsed Number goes through double into new
                // BigDecimal(double); a parse result of 18.0, for example, is stored as BigDecimal
                // 18.
                icmsUf.setAliquota(BigDecimal.ZERO);
                
                try {
                    double aliquotaDecimal = Biblioteca.formatoMoeda.parse(editAliquota.getText().trim()).doubleValue();
                    BigDecimal aliquota = new BigDecimal(aliquotaDecimal);
                    icmsUf.setAliquota(aliquota);
                } catch (Exception e) {
                }

                // No branch of tratarCampos shows the pauta or maximum-price fields, normal or ST.
                // Once a listed code is active, they hold 0,00 and save as zero.
                icmsUf.setValorPauta(BigDecimal.ZERO);
                
                try {
                    double valorPautaDecimal = Biblioteca.formatoMoeda.parse(editValorPauta.getText().trim()).doubleValue();
                    BigDecimal valorPauta = new BigDecimal(valorPautaDecimal);
                    icmsUf.setValorPauta(valorPauta);
                } catch (Exception e) {

                }

                icmsUf.setValorPrecoMaximo(BigDecimal.ZERO);
               
                try {
                    double valorPrecoMaximoDecimal = Biblioteca.formatoMoeda.parse(editValorPrecoMaximo.getText().trim()).doubleValue();
                    BigDecimal valorPrecoMaximo = new BigDecimal(valorPrecoMaximoDecimal);
                    icmsUf.setValorPrecoMaximo(valorPrecoMaximo);
                } catch (Exception e) {

                }

                // MVA lives in the ST panel, so it is reset and saved as zero whenever
                // tratarCampos hides the ST fields.
                icmsUf.setMva(BigDecimal.ZERO);
               
                try {
                    double mvaDecimal = Biblioteca.formatoMoeda.parse(editMva.getText().trim()).doubleValue();
                    BigDecimal mva = new BigDecimal(mvaDecimal);
                    icmsUf.setMva(mva);
                } catch (Exception e) {

                }

                // BC reduction is shown for CSOSN 201, 202, 203 and 900 and for CST 20, 51, 70 and
                // 90; for other listed codes it saves as zero.
                icmsUf.setPorcentoReducaoBc(BigDecimal.ZERO);
                
                try {
                    double porcentoReducaoBcDecimal = Biblioteca.formatoMoeda.parse(editReducaoBc.getText().trim()).doubleValue();
                    BigDecimal porcentoReducaoBc = new BigDecimal(porcentoReducaoBcDecimal);
                    icmsUf.setPorcentoReducaoBc(porcentoReducaoBc);
                } catch (Exception e) {

                }

                // The credit-use field is shown only for CSOSN 101, 201 and 900, so every CST code
                // saves zero here.
                icmsUf.setAliquotaCreditoSn(BigDecimal.ZERO);
                
                try {
                    double aliquotaCreditoSnDecimal = Biblioteca.formatoMoeda.parse(editAproveitaCreditoSN.getText().trim()).doubleValue();
                    BigDecimal aliquotaCreditoSn = new BigDecimal(aliquotaCreditoSnDecimal);
                    icmsUf.setAliquotaCreditoSn(aliquotaCreditoSn);
                } catch (Exception e) {

                }

                // The deferral field is shown only for CST 51; every other listed code leaves it
                // at 0,00, which saves as zero.
                icmsUf.setPorcentoDiferimento(BigDecimal.ZERO);
                
                try {
                    double porcentoDiferimentoDecimal = Biblioteca.formatoMoeda.parse(editDiferimento.getText().trim()).doubleValue();
                    BigDecimal porcentoDiferimento = new BigDecimal(porcentoDiferimentoDecimal);
                    icmsUf.setPorcentoDiferimento(porcentoDiferimento);
                } catch (Exception e) {

                }
               
                // As with the normal mode, the ST combo index selects from its own option list.
                // When the ST fields are hidden, camposIcmsSt has already put this combo back on
                // index 4.
                icmsUf.setModalidadeBcSt(dominioTributIcmsStBaseCalculo.get(cbModalidadeBcSt.getSelectedIndex()).getValor());
              
                icmsUf.setPorcentoReducaoBcSt(BigDecimal.ZERO);
               
                try {
                    double porcentoReducaoBcStDecimal = Biblioteca.formatoMoeda.parse(editReducaoBcSt.getText().trim()).doubleValue();
                    BigDecimal porcentoReducaoBcSt = new BigDecimal(porcentoReducaoBcStDecimal);
                    icmsUf.setPorcentoReducaoBcSt(porcentoReducaoBcSt);
                } catch (Exception e) {

                }

                icmsUf.setAliquotaIcmsSt(BigDecimal.ZERO);
               
                try {
                    double aliquotaIcmsStDecimal = Biblioteca.formatoMoeda.parse(editAliquotaIcmsSt.getText().trim()).doubleValue();
                    BigDecimal aliquotaIcmsSt = new BigDecimal(aliquotaIcmsStDecimal);
                    icmsUf.setAliquotaIcmsSt(aliquotaIcmsSt);
                } catch (Exception e) {

                }

                icmsUf.setValorPautaSt(BigDecimal.ZERO);
                
                try {
                    double valorPautaStDecimal = Biblioteca.formatoMoeda.parse(editValorPautaSt.getText().trim()).doubleValue();
                    BigDecimal valorPautaSt = new BigDecimal(valorPautaStDecimal);
                    icmsUf.setValorPautaSt(valorPautaSt);
                } catch (Exception e) {

                }

                icmsUf.setValorPrecoMaximoSt(BigDecimal.ZERO);
                
                try {
                    double valorPrecoMaximoStDecimal = Biblioteca.formatoMoeda.parse(editValorPrecoMaximoSt.getText().trim()).doubleValue();
                    BigDecimal valorPrecoMaximoSt = new BigDecimal(valorPrecoMaximoStDecimal);
                    icmsUf.setValorPrecoMaximoSt(valorPrecoMaximoSt);
                } catch (Exception e) {

                }

               
                // Reached only after every field has been written; the button handler then
                // refreshes the grid and closes.
                return true;
            } catch (Exception e) {
                // An exception here, for example from the state lookup, aborts the save with
                // false. Any fields set before it remain written on icmsUf.
                e.printStackTrace();
                return false;
            }
         }else{
             return false;
         }
    }
    
    /**
     * Copies icmsUf into the form. The state lookup is outside any try, so icmsUf.getEstados()
     * must be non-null or the constructor throws. A state code missing from estadosLista gives -1,
     * which leaves the combo with no selection. Every other field has its own try, so an exception
     * skips only that field and leaves the 0,00 default from carregarLayout.
     */
    private void carregarDados() {
        cbUfDestino.setSelectedIndex(getPosicaoEstados(estadosLista, icmsUf.getEstados().getCodigo()));
        try {
            editCodigoCfop.setText(icmsUf.getCfop().toString());
        } catch (Exception e) {
        }
        // A null code is passed to setText, which shows an empty field; tratarCampos then finds no
        // matching branch.
        editCodigoCsosn.setText(icmsUf.getCsosnB());
        editCodigoCst.setText(icmsUf.getCstB());
        try {
            // The stored mode value is turned back into a combo index by Biblioteca.possicaoCombo
            // over the same option list; on an exception the default index from carregarLayout
            // stays.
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
        
    }
    
    /**
     * Applies look and defaults before any data is loaded: the window icon, focus-color listeners
     * on most inputs, optional button icons and the title color from Config. It also puts 0,00 in
     * the numeric fields, selects modes 3 and 4, and hides both ICMS panels. camposIcms and
     * camposIcmsSt reset hidden inputs to these same values.
     */
    private void carregarLayout() {
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());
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
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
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
        // Indexes 3 and 4 must match the reset positions in camposIcms and camposIcmsSt. They need
        // at least four options in the normal list and five in the ST list.
        cbModalidadeBc.setSelectedIndex(3);
        cbModalidadeBcSt.setSelectedIndex(4);
        // Both panels stay hidden until tratarCampos sees a CSOSN or CST that one of its branches
        // lists.
        painelIcmsNormal.setVisible(false);
        painelIcmsST.setVisible(false);
    }

    /**
     * Rebuilds cbUfDestino from estadosLista, one item per state in list order. This order is what
     * lets salvar and getPosicaoEstados use combo indexes as list indexes.
     */
    public void estadosSelecao() {
        cbUfDestino.removeAllItems();
        for (int i = 0; i < estadosLista.size(); i++) {
            cbUfDestino.addItem(estadosLista.get(i).getDescricao());
        }
    }

    /**
     * Linear search for the first state with the given code; returns its index, or -1 when no
     * state matches. For codes [7, 12, 35], code 12 gives 1 and code 99 gives -1.
     */
    private int getPosicaoEstados(List<Estados> lista, int codigo) {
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
        if (find) {
            return aux;
        } else {
            return -1;
        }
    }
    
    /**
     * Chooses the visible inputs from the company CRT and the current code. CRT 1 clears the CST
     * text and branches on CSOSN; CRT above 1 clears CSOSN and branches on CST. Each branch sets
     * both panel flags and the per-field flags through camposIcms and camposIcmsSt, which also
     * zero any field they hide. A code no branch lists, including an empty one, changes nothing.
     * Any exception is swallowed, leaving the form as it stood at that point.
     */
    private void tratarCampos() {
        try {
            if (SessaoUsuario.empresa.getCrt() == 1) {
                editCodigoCst.setText("");
                // CSOSN 101 shows only the credit-use field in the normal panel; 102 and 103 hide
                // both panels.
                if (editCodigoCsosn.getText().equals("101")) {
                    painelIcmsNormal.setVisible(true);
                    camposIcms(false, false, false, false, false, true, false);
                    painelIcmsST.setVisible(false);
                    camposIcmsSt(false, false, false, false, false, false);
                } else if (editCodigoCsosn.getText().equals("102") || editCodigoCsosn.getText().equals("103")) {
                    painelIcmsNormal.setVisible(false);
                    camposIcms(false, false, false, false, false, false, false);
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
                // CST 00 shows only the normal mode and rate; CST 10 adds the ST mode, rate,
                // reduction and MVA.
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
                    painelIcmsNormal.setVisible(false);
                    camposIcms(false, false, false, false, false, false, false);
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
    
    /**
     * The flag order is mode, rate, BC reduction, pauta, maximum price, credit use, deferral. A
     * false flag resets the input (mode to index 3, numbers to 0,00) and hides its sub-panel, so
     * salvar later stores zero or the default mode. A true flag only shows the sub-panel and keeps
     * the current value.
     */
    private void camposIcms(boolean painelModalidadeBcBol, boolean painelAliquotaBol, boolean painelReducaoBcBol, boolean painelValorPautaBol, boolean painelValorPrecoMaximoBol, boolean painelCreditoSNBol, boolean painelDiferimentoBol) {
        if (!painelModalidadeBcBol) {
            // Selecting the index goes through the combo's action listener, which can call
            // tratarCampos again.
            cbModalidadeBc.setSelectedIndex(3);
        }
        painelModalidadeBc.setVisible(painelModalidadeBcBol);
        if (!painelAliquotaBol) {
            editAliquota.setText("0,00");
        }
        painelAliquota.setVisible(painelAliquotaBol);
        if (!painelReducaoBcBol) {
            editReducaoBc.setText("0,00");
        }
        painelReducaoBc.setVisible(painelReducaoBcBol);
        if (!painelValorPautaBol) {
            editValorPauta.setText("0,00");
        }
        painelValorPauta.setVisible(painelValorPautaBol);
        if (!painelValorPrecoMaximoBol) {
            editValorPrecoMaximo.setText("0,00");
        }
        painelValorPrecoMaximo.setVisible(painelValorPrecoMaximoBol);
        
        if (!painelCreditoSNBol) {
            editAproveitaCreditoSN.setText("0,00");
        }
        painelCreditoSN.setVisible(painelCreditoSNBol);
        if (!painelDiferimentoBol) {
            editDiferimento.setText("0,00");
        }
        painelDiferimento.setVisible(painelDiferimentoBol);
    }

    /**
     * The flag order is mode, rate, BC reduction, MVA, pauta, maximum price. A false flag resets
     * the ST mode to index 4 and numbers to 0,00, matching carregarLayout's defaults, then hides
     * the sub-panel.
     */
    private void camposIcmsSt(boolean painelModalidadeBcStBol, boolean painelAliquotaIcmsStBol, boolean paineReducaoBcStBol, boolean painelMvaBol, boolean painelValorPautaStBol, boolean painelValorPrecoMaximoStBol) {
        if (!painelModalidadeBcStBol) {
            cbModalidadeBcSt.setSelectedIndex(4);
        }
        painelModalidadeBcSt.setVisible(painelModalidadeBcStBol);
        if (!painelAliquotaIcmsStBol) {
            editAliquotaIcmsSt.setText("0,00");
        }
        painelAliquotaIcmsSt.setVisible(painelAliquotaIcmsStBol);
        if (!paineReducaoBcStBol) {
            editReducaoBcSt.setText("0,00");
        }
        paineReducaoBcSt.setVisible(paineReducaoBcStBol);
        if (!painelMvaBol) {
            editMva.setText("0,00");
        }
        painelMva.setVisible(painelMvaBol);
        if (!painelValorPautaStBol) {
            editValorPautaSt.setText("0,00");
        }
        painelValorPautaSt.setVisible(painelValorPautaStBol);
        if (!painelValorPrecoMaximoStBol) {
            editValorPrecoMaximoSt.setText("0,00");
        }
        painelValorPrecoMaximoSt.setVisible(painelValorPrecoMaximoStBol);
    }
    
  

    /**
     * Widgets created by initComponents. The edit fields are read by salvar and written by
     * carregarDados, and the painel panels are shown or hidden by tratarCampos and the
     * constructor.
     */
    private javax.swing.JButton btFechar;
    private javax.swing.JButton btImportarCfop;
    private javax.swing.JButton btImportarCsosnb;
    private javax.swing.JButton btImportarCstb;
    private javax.swing.JButton btSalvar;
    /**
     * Raw JComboBox types; they hold only the String texts added by the fill methods, in the order
     * of their source lists.
     */
    private javax.swing.JComboBox cbModalidadeBc;
    private javax.swing.JComboBox cbModalidadeBcSt;
    private javax.swing.JComboBox cbUfDestino;
    private javax.swing.JFormattedTextField editAliquota;
    private javax.swing.JFormattedTextField editAliquotaIcmsSt;
    private javax.swing.JFormattedTextField editAproveitaCreditoSN;
    private javax.swing.JTextField editCodigoCfop;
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
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lbCodigo;
    private javax.swing.JPanel paineReducaoBcSt;
    private javax.swing.JPanel painelAliquota;
    private javax.swing.JPanel painelAliquotaIcmsSt;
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
}
