/*
 * Modal Swing dialog that edits one transport unit of a CT-e document entry: its type, its
 * identifier, its apportioned quantity, a list of seals and a list of cargo units. The constructor
 * builds the widgets, applies the configured look and fills the type combo from the DominioCte
 * list. In "A" mode it also loads the existing values. Seals are added, changed and removed in
 * place in docNfTransporte's seal list through the inline text field. Cargo units are handled by a
 * modal CteDocNfUnidadeTransporteCargaDetalhe dialog, and both grids are rebuilt from the lists
 * after each change. Salvar copies the header fields into the object and, in "I" mode, appends it
 * to the parent detail's transport list.
 */
package visao;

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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import modelo.CteDocNfTransporte;
import modelo.CteDocNfTransporteCarga;
import modelo.CteDocNfTransporteLacres;

import util.Biblioteca;
import util.Config;
import util.DominioCte;
import util.ItemCombo;
import util.TeclasPermitidas;

/**
 * Works on the CteDocNfTransporte it is given rather than on a copy. List edits made in the tabs
 * therefore take effect at once, and Cancel does not undo them.
 */
public class CteDocNfUnidadeTransporteDetalhe extends JDialog {

    /**
     * Unit being edited. Every grid row is read from its lacre and carga lists, and salvar writes
     * the form fields back into it.
     */
    public CteDocNfTransporte docNfTransporte;
    /**
     * Parent detail dialog. It is used only by salvar in "I" mode, to reach item's transport list.
     */
    public CteDocNfDetalhe cteDocNfDetalhe;
    private DominioCte dominio = new DominioCte();
    /**
     * Options for the type combo. Combo index i is list entry i, because
     * tipoUnidadeTransporteCombo adds the texts in list order. Both carregarDados and salvar
     * depend on that alignment.
     */
    private List<ItemCombo> dominioTipoUnidadeTransporte = dominio.tipoUnidadeTransporte();
    /**
     * Seal currently loaded into txtLacre for changing. While it is null, the Adicionar button
     * appends a new seal instead of replacing one.
     */
    private CteDocNfTransporteLacres itemDocNfTransporteLacres = null;
    /**
     * List index of the seal being changed. It only means something while
     * itemDocNfTransporteLacres is non-null, and the delete handler keeps it aligned when earlier
     * rows are removed.
     */
    private int itemDocNfTransporteLacresPosicaoLista = 0;    
    /**
     * Mode flag. "A" loads existing data in the constructor, and "I" makes salvar append the unit
     * to the parent list. Any other value does neither.
     */
    private String acao = "";

    /**
     * The order matters. Components must exist before carregarLayout touches them, and the combo
     * must be filled before carregarDados selects an index in it.
     */
    public CteDocNfUnidadeTransporteDetalhe(Frame parent, boolean modal, CteDocNfTransporte docNfTransporte, CteDocNfDetalhe cteDocNfDetalhe, String acao) {
        super(parent, modal);
        initComponents();
        this.docNfTransporte = docNfTransporte;
        this.cteDocNfDetalhe = cteDocNfDetalhe;
        this.acao = acao;
        carregarLayout();
        tipoUnidadeTransporteCombo();
        if(acao.equals("A"))
            carregarDados();
    }

    /**
     * Builds the content pane as a single GridBagLayout column: title panel in row 0, the three
     * header fields in row 1, the seal and cargo tabs in row 2 and the Salvar/Cancelar buttons in
     * row 3.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        painelTitulo = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel6 = new JPanel();
        btSalvar = new JButton();
        btCancelar = new JButton();
        jPanel4 = new JPanel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        txtIdUnidTransporte = new JTextField();
        cbTipoUnidTransporte = new JComboBox<>();
        txtQtdeRateada = new JFormattedTextField();
        jPanel8 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel9 = new JPanel();
        jPanel11 = new JPanel();
        jScrollPane1 = new JScrollPane();
        gradeLacres = new JTable();
        jPanel12 = new JPanel();
        btLacresEditar = new JButton();
        btLacresExcluir = new JButton();
        jPanel3 = new JPanel();
        txtLacre = new JTextField();
        btLacresAdicionar = new JButton();
        jPanel10 = new JPanel();
        jPanel13 = new JPanel();
        jScrollPane2 = new JScrollPane();
        gradeUnidCarga = new JTable();
        jPanel14 = new JPanel();
        btUnidCargaAdicionar = new JButton();
        btUnidCargaEditar = new JButton();
        btUnidCargaExcluir = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());

        // A fully transparent start colour; carregarLayout later replaces it with
        // Config.PAINEL_TITULO_COR_FUNDO.
        painelTitulo.setBackground(new java.awt.Color(255, 255, 255, 0));
        painelTitulo.setLayout(new GridBagLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255, 0));
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setText("Informações da Unidade de Transporte");
        jPanel1.add(jLabel1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel1, gridBagConstraints);

        jPanel2.setBackground(new java.awt.Color(255, 255, 255, 0));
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

        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel6.add(btSalvar);

        btCancelar.setText("Cancelar");
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });
        jPanel6.add(btCancelar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel6, gridBagConstraints);

        GridBagLayout jPanel4Layout = new GridBagLayout();
        // Columns 1 and 3 and row 1 are 5-pixel spacers. Labels therefore sit at gridx 0, 2 and 4
        // in row 0, and their inputs sit in the same columns in row 2.
        jPanel4Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel4Layout.rowHeights = new int[] {0, 5, 0};
        jPanel4.setLayout(jPanel4Layout);

        jLabel6.setFont(new Font("Tahoma", 1, 11));
        jLabel6.setText("* Tipo Unidade de Transporte:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel4.add(jLabel6, gridBagConstraints);

        jLabel7.setFont(new Font("Tahoma", 1, 11));
        jLabel7.setText("* Identificação Unidade de Transporte:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel4.add(jLabel7, gridBagConstraints);

        jLabel8.setFont(new Font("Tahoma", 1, 11));
        jLabel8.setText("Quantidade Rateada (Peso, Volume):");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel4.add(jLabel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(txtIdUnidTransporte, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(cbTipoUnidTransporte, gridBagConstraints);

        // The pattern "#,##0.00" shows two decimals with grouping, using the default locale's
        // separators. COMMIT pushes valid text to the value on focus loss, but salvar reads
        // getText and not the value.
        txtQtdeRateada.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#,##0.00"))));
        txtQtdeRateada.setFocusLostBehavior(javax.swing.JFormattedTextField.COMMIT);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(txtQtdeRateada, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(jPanel4, gridBagConstraints);

        jPanel8.setLayout(new GridBagLayout());

        jPanel9.setLayout(new GridBagLayout());

        jPanel11.setLayout(new GridBagLayout());

        gradeLacres.setFont(new Font("Tahoma", 0, 12));
        // Single-column model whose only cell reports non-editable. Seals are changed only through
        // the text field and the buttons, never by typing in the grid.
        gradeLacres.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Lacre"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        gradeLacres.setRowHeight(25);
        // Column dragging is disabled. No row sorter is set either, so a selected view row always
        // equals the list index used by the handlers.
        gradeLacres.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(gradeLacres);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel11.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        jPanel9.add(jPanel11, gridBagConstraints);

        jPanel12.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btLacresEditar.setText("Editar");
        btLacresEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLacresEditarActionPerformed(evt);
            }
        });
        jPanel12.add(btLacresEditar);

        btLacresExcluir.setText("Excluir");
        btLacresExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLacresExcluirActionPerformed(evt);
            }
        });
        jPanel12.add(btLacresExcluir);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        jPanel9.add(jPanel12, gridBagConstraints);

        GridBagLayout jPanel3Layout = new GridBagLayout();
        // Text field in column 0 takes the extra width; column 1 is a 5-pixel gap and the
        // Adicionar button sits in column 2.
        jPanel3Layout.columnWidths = new int[] {0, 5, 0};
        jPanel3Layout.rowHeights = new int[] {0};
        jPanel3.setLayout(jPanel3Layout);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(txtLacre, gridBagConstraints);

        btLacresAdicionar.setText("Adicionar");
        btLacresAdicionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLacresAdicionarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        jPanel3.add(btLacresAdicionar, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        jPanel9.add(jPanel3, gridBagConstraints);

        jTabbedPane1.addTab("Lacres", jPanel9);

        jPanel10.setLayout(new GridBagLayout());

        jPanel13.setLayout(new GridBagLayout());

        gradeUnidCarga.setFont(new Font("Tahoma", 0, 12));
        // Same read-only single-column setup as the seal grid; each row shows one cargo unit's
        // identifier.
        gradeUnidCarga.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Identificação"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        gradeUnidCarga.setRowHeight(25);
        gradeUnidCarga.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(gradeUnidCarga);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel13.add(jScrollPane2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        jPanel10.add(jPanel13, gridBagConstraints);

        jPanel14.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btUnidCargaAdicionar.setText("Adicionar");
        btUnidCargaAdicionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btUnidCargaAdicionarActionPerformed(evt);
            }
        });
        jPanel14.add(btUnidCargaAdicionar);

        btUnidCargaEditar.setText("Editar");
        btUnidCargaEditar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btUnidCargaEditarActionPerformed(evt);
            }
        });
        jPanel14.add(btUnidCargaEditar);

        btUnidCargaExcluir.setText("Excluir");
        btUnidCargaExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btUnidCargaExcluirActionPerformed(evt);
            }
        });
        jPanel14.add(btUnidCargaExcluir);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        jPanel10.add(jPanel14, gridBagConstraints);

        jTabbedPane1.addTab("Unidades de Carga", jPanel10);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel8.add(jTabbedPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        getContentPane().add(jPanel8, gridBagConstraints);

        // Fixed starting size; passing null centres the dialog on the screen.
        setSize(new Dimension(816, 539));
        setLocationRelativeTo(null);
    }

    /**
     * The dialog closes only when salvar returns true. On a validation or conversion failure it
     * stays open so the user can correct the data.
     */
    private void btSalvarActionPerformed(ActionEvent evt) {
        if (salvar()) {
            JOptionPane.showMessageDialog(null, "Registro incluido com sucesso!");
            dispose();
        }
    }

    /**
     * Closes without copying the header fields. Seal and cargo list changes made earlier were
     * already applied to docNfTransporte and stay.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * One handler for both adding and changing a seal. If no seal is loaded it creates one and
     * appends it. Otherwise it updates the loaded object and writes it back at the remembered
     * index. The emptiness check trims the text, but the stored number is the untrimmed field
     * text.
     */
    private void btLacresAdicionarActionPerformed(ActionEvent evt) {
        try {
            if (txtLacre.getText().trim().isEmpty()) {
                JOptionPane.showMessageDialog(null, "Por Favor, preencha o campo: Lacre!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
                txtLacre.requestFocus();
                return;
            }
            CteDocNfTransporteLacres item = null;
            if (itemDocNfTransporteLacres == null) {
                item  = new CteDocNfTransporteLacres();
            } else {
                item = itemDocNfTransporteLacres;
            }
            // Sets the back-reference on every save, so a new seal and a changed one both point at
            // this unit.
            item.setCteDocNfTransporte(docNfTransporte);
            item.setNumeroLacre(txtLacre.getText());
            if (itemDocNfTransporteLacres == null) {
                docNfTransporte.getListaLacres().add(item);
            } else {
                // Replaces the entry at the tracked index. That index is correct only because the
                // delete handler shifts it when a row above it is removed.
                docNfTransporte.getListaLacres().set(itemDocNfTransporteLacresPosicaoLista, item);
            }
            
            // Returns the form to add mode. Without this reset, the next click would overwrite the
            // same seal again.
            txtLacre.setText("");
            itemDocNfTransporteLacres = null;
            itemDocNfTransporteLacresPosicaoLista = 0;
            btLacresAdicionar.setText("Adicionar");            
            atualizarGradeLacres();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares a new cargo unit with a back-reference and an empty seal list, then opens the child
     * dialog in "I" mode. The child dialog is modal, so setVisible blocks until it closes, and the
     * grid is then rebuilt from docNfTransporte's carga list.
     */
    private void btUnidCargaAdicionarActionPerformed(ActionEvent evt) {
        CteDocNfTransporteCarga item = new CteDocNfTransporteCarga();
        item.setCteDocNfTransporte(docNfTransporte);
        item.setListaLacres(new ArrayList<>());
        new CteDocNfUnidadeTransporteCargaDetalhe(null, true, item, this, "I").setVisible(true);
        atualizarGradeUnidCarga();
    }

    /**
     * Uses the selected row directly as the carga list index, which holds because the grid is
     * rebuilt in list order. It passes the same object to the child dialog in "A" mode, so changes
     * made there apply to it in place.
     */
    private void btUnidCargaEditarActionPerformed(ActionEvent evt) {
        int linhaSelecionada = gradeUnidCarga.getSelectedRow();
        if (linhaSelecionada != -1) {
            CteDocNfTransporteCarga item = docNfTransporte.getListaCarga().get(linhaSelecionada);
            new CteDocNfUnidadeTransporteCargaDetalhe(null, true, item, this, "A").setVisible(true);
            atualizarGradeUnidCarga();
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um registro!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Removes the selected seal after confirmation and keeps any pending edit consistent. For
     * example, if the seal at index 3 is loaded for changing and row 1 is deleted, the tracked
     * index drops to 2, so Alterar still replaces the right entry. Deleting row 3 itself drops the
     * pending edit and clears the field.
     */
    private void btLacresExcluirActionPerformed(ActionEvent evt) {
        int linhaSelecionada = gradeLacres.getSelectedRow();
        if (linhaSelecionada != -1) {
            int resp = JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o item?", "Confirmação", JOptionPane.YES_NO_OPTION);
            if (resp == JOptionPane.YES_OPTION) {
                docNfTransporte.getListaLacres().remove(linhaSelecionada);                
                if (itemDocNfTransporteLacres != null) {
                    if (linhaSelecionada == itemDocNfTransporteLacresPosicaoLista) {
                        txtLacre.setText("");
                        itemDocNfTransporteLacres = null;
                        itemDocNfTransporteLacresPosicaoLista = 0;
                        btLacresAdicionar.setText("Adicionar");
                    } else if (linhaSelecionada < itemDocNfTransporteLacresPosicaoLista) {
                        itemDocNfTransporteLacresPosicaoLista--;
                    }
                }
                atualizarGradeLacres();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um registro!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Asks for confirmation, then only loads the seal into txtLacre and relabels the button
     * "Alterar". The list is not touched until that button is pressed.
     */
    private void btLacresEditarActionPerformed(ActionEvent evt) {
        try {
            int linhaSelecionada = gradeLacres.getSelectedRow();
            if (linhaSelecionada != -1) {
            int resp = JOptionPane.showConfirmDialog(this, "Deseja realmente alterar o item?", "Confirmação", JOptionPane.YES_NO_OPTION);
                if (resp == JOptionPane.YES_OPTION) {
                    itemDocNfTransporteLacres = docNfTransporte.getListaLacres().get(linhaSelecionada);
                    itemDocNfTransporteLacresPosicaoLista = linhaSelecionada;
                    
                    txtLacre.setText(itemDocNfTransporteLacres.getNumeroLacre());
                    btLacresAdicionar.setText("Alterar");
                }
            } else {
                JOptionPane.showMessageDialog(null, "Por favor, selecione um registro!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the selected cargo unit, along with its own seal list, directly from docNfTransporte
     * after confirmation.
     */
    private void btUnidCargaExcluirActionPerformed(ActionEvent evt) {
        int linhaSelecionada = gradeUnidCarga.getSelectedRow();
        if (linhaSelecionada != -1) {
            int resp = JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o item?", "Confirmação", JOptionPane.YES_NO_OPTION);
            if (resp == JOptionPane.YES_OPTION) {
                docNfTransporte.getListaCarga().remove(linhaSelecionada);
                atualizarGradeUnidCarga();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um registro!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Applies the configured window icon, input restrictions and colours. The icon is loaded from
     * the classpath folder /imagens/, and button images are added only when
     * Config.BOTAO_MOSTRAR_IMAGEM is true.
     */
    private void carregarLayout() {
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());

        // Both text inputs get a TeclasPermitidas document built with 20 and the
        // Config.FORM_CAIXA_ALTA setting; any text set later passes through that document.
        txtIdUnidTransporte.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));
        txtLacre.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));

        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }

        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    /**
     * Fills the form from the existing unit. Biblioteca.possicaoCombo maps the stored type to a
     * combo position, and the quantity is shown through Biblioteca.valorFormatoMoeda before both
     * grids are built.
     */
    private void carregarDados() {
        cbTipoUnidTransporte.setSelectedIndex(Biblioteca.possicaoCombo(dominioTipoUnidadeTransporte, docNfTransporte.getTipoUnidadeTransporte()));
        txtIdUnidTransporte.setText(docNfTransporte.getIdUnidadeTransporte());
        txtQtdeRateada.setText(Biblioteca.valorFormatoMoeda(docNfTransporte.getQuantidadeRateada()));        
        atualizarGradeLacres();
        atualizarGradeUnidCarga();
    }

    /**
     * Checks the form, then writes it into docNfTransporte. The only required field is the
     * identifier; the erro counter lets further checks add up before a single early return. Any
     * exception is printed and reported as false, which keeps the dialog open.
     */
    private boolean salvar() {
        try {
            int erro = 0;
            if (txtIdUnidTransporte.getText().trim().isEmpty()) {
                JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Identificação Unidade de Transporte!");
                txtIdUnidTransporte.requestFocus();
                erro++;
            }
            if (erro != 0) {
                return false;
            }
            docNfTransporte.setIdUnidadeTransporte(txtIdUnidTransporte.getText());
            // The quantity is converted from the displayed text, so it goes through
            // Biblioteca.valorDecimalEmBigDecimal and not through the formatter's value.
            docNfTransporte.setQuantidadeRateada(Biblioteca.valorDecimalEmBigDecimal(txtQtdeRateada.getText()));
            // Maps the combo position back to the stored code through the shared list. If no item
            // is selected the index is -1, and get throws into the catch below, so salvar returns
            // false without a message.
            docNfTransporte.setTipoUnidadeTransporte(dominioTipoUnidadeTransporte.get(cbTipoUnidTransporte.getSelectedIndex()).getValor());
            // Only a new unit is appended to the parent's transport list. In "A" mode the object
            // that was passed in is updated in place and nothing is added.
            if (acao.equals("I"))
                cteDocNfDetalhe.item.getListaTransporte().add(docNfTransporte);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Clears the combo and re-adds one text per domain entry in list order. That keeps combo index
     * i equal to dominioTipoUnidadeTransporte index i.
     */
    public void tipoUnidadeTransporteCombo() {
        cbTipoUnidTransporte.removeAllItems();
        for (ItemCombo lista : dominioTipoUnidadeTransporte) {
            cbTipoUnidTransporte.addItem(lista.getTexto());
        }
    }

    /**
     * Rebuilds the seal grid from scratch. It removes row 0 once per existing row, then adds one
     * row per seal in list order, so grid row i always shows seal i. An empty list leaves an empty
     * grid.
     */
    public void atualizarGradeLacres() {
        int totalRegistros = docNfTransporte.getListaLacres().size();
        DefaultTableModel dtm = (DefaultTableModel) gradeLacres.getModel();
        int nLinhas = gradeLacres.getRowCount();
        for (int i = 0; i < nLinhas; i++) {
            dtm.removeRow(0);
        }

        for (int i = 0; i < totalRegistros; i++) {
            CteDocNfTransporteLacres item = docNfTransporte.getListaLacres().get(i);
            dtm.addRow(new Object[]{item.getNumeroLacre()});
        }
    }

    /**
     * Rebuilds the cargo grid the same way, one row per carga entry showing getIdUnidadeCarga. It
     * runs after every child dialog closes and after each deletion.
     */
    public void atualizarGradeUnidCarga() {
        int totalRegistros = docNfTransporte.getListaCarga().size();
        DefaultTableModel dtm = (DefaultTableModel) gradeUnidCarga.getModel();
        int nLinhas = gradeUnidCarga.getRowCount();
        for (int i = 0; i < nLinhas; i++) {
            dtm.removeRow(0);
        }

        for (int i = 0; i < totalRegistros; i++) {
            CteDocNfTransporteCarga item = docNfTransporte.getListaCarga().get(i);
            dtm.addRow(new Object[]{item.getIdUnidadeCarga()});
        }
    }

    /**
     * Widgets are created only in initComponents, which the constructor runs first. Every handler
     * and loader assumes they are non-null.
     */
    private JButton btCancelar;
    private JButton btLacresAdicionar;
    private JButton btLacresEditar;
    private JButton btLacresExcluir;
    private JButton btSalvar;
    private JButton btUnidCargaAdicionar;
    private JButton btUnidCargaEditar;
    private JButton btUnidCargaExcluir;
    private JComboBox<String> cbTipoUnidTransporte;
    private JTable gradeLacres;
    private JTable gradeUnidCarga;
    private JLabel jLabel1;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JPanel painelTitulo;
    private JTextField txtIdUnidTransporte;
    private JTextField txtLacre;
    private JFormattedTextField txtQtdeRateada;
}
