/*
 * Edits one CteDocNfTransporteCarga handed in by CteDocNfUnidadeTransporteDetalhe. The constructor
 * fills the form from the item when acao is "A", and it always builds the seal grid from the
 * item's seal list. Adicionar and Excluir change that list directly and then redraw the grid
 * through atualizarGradeLacres, so list order and row order stay the same. salvar checks the
 * identification, copies the three fields into the item, and the dialog closes only when salvar
 * returns true.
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
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import modelo.CteDocNfTransporteCarga;
import modelo.CteDocNfTransporteCargaLac;

import util.Biblioteca;
import util.Config;
import util.DominioCte;
import util.ItemCombo;
import util.TeclasPermitidas;

/**
 * One cargo unit inside a transport unit of an NF document, with its seals. Seals change the item
 * at once; Salvar writes the fields and, for acao "I", adds the item to the parent's unit.
 */
public class CteDocNfUnidadeTransporteCargaDetalhe extends JDialog {

    /**
     * The cargo unit being edited. It is changed in place, both by the seal buttons and by salvar.
     */
    private CteDocNfTransporteCarga item;
    /**
     * Used only in salvar, to reach docNfTransporte when acao is "I".
     */
    private CteDocNfUnidadeTransporteDetalhe parent;
    /**
     * "A" loads the item's fields into the form, and "I" appends the item to the parent's cargo
     * list on save. Any other value does neither.
     */
    private String acao;
    /**
     * A field initializer runs before the constructor body, so this list is ready when
     * initComponents fills the combo. Combo index i and list index i name the same entry, and both
     * the constructor and salvar rely on that.
     */
    private List<ItemCombo> dominioTipoUnidadeCarga = new DominioCte().tipoUnidadeCarga();
    JTextField txtIdUnidCarga;
    JComboBox<String> cbTipoUnidCarga;
    JTextField txtQtdeRateada;
    JTextField txtLacre;
    JTable gradeLacres;
    JButton btLacresAdicionar;
    JButton btLacresExcluir;
    JButton btSalvar;
    JButton btCancelar;

    public CteDocNfUnidadeTransporteCargaDetalhe(Frame parentFrame, boolean modal, CteDocNfTransporteCarga item,
            CteDocNfUnidadeTransporteDetalhe parent, String acao) {
        super(parentFrame, modal);
        this.item = item;
        this.parent = parent;
        this.acao = acao;
        initComponents();
        // Only "A" loads values. For "I" the text fields start empty and the combo shows its first
        // entry, which JComboBox selects when the first item is added.
        if (acao.equals("A")) {
            cbTipoUnidCarga.setSelectedIndex(Biblioteca.possicaoCombo(dominioTipoUnidadeCarga, item.getTipoUnidadeCarga()));
            txtIdUnidCarga.setText(item.getIdUnidadeCarga());
            // The shown quantity is read back in salvar through
            // Biblioteca.valorDecimalEmBigDecimal.
            txtQtdeRateada.setText(Biblioteca.valorFormatoMoeda(item.getQuantidadeRateada()));
        }
        // This runs for both actions, so getListaLacres must not be null, even for a new item.
        atualizarGradeLacres();
    }

    private void initComponents() {
        setTitle("Unidade de Carga");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel titulo = new JLabel("Informações da Unidade de Carga");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 14));
        titulo.setForeground(Color.WHITE);
        painelTitulo.add(titulo);

        JPanel painelCampos = new JPanel(new GridBagLayout());
        // One constraints object is reused for every cell. Values set for one cell carry over to
        // the following adds unless they are reset, as they are before Excluir.
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        c.anchor = GridBagConstraints.WEST;
        cbTipoUnidCarga = new JComboBox<>();
        for (ItemCombo tipo : dominioTipoUnidadeCarga) {
            cbTipoUnidCarga.addItem(tipo.getTexto());
        }
        txtIdUnidCarga = new JTextField(20);
        txtIdUnidCarga.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));
        txtQtdeRateada = new JTextField(10);
        txtLacre = new JTextField(20);
        txtLacre.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));
        btLacresAdicionar = new JButton("Adicionar");
        btLacresExcluir = new JButton("Excluir");
        btLacresAdicionar.addActionListener(e -> adicionarLacre());
        btLacresExcluir.addActionListener(e -> excluirLacre());
        // Cells are read-only, so rows change only through Adicionar and Excluir, which keeps each
        // row matched to its seal in the list.
        gradeLacres = new JTable(new DefaultTableModel(new Object[]{"LACRE"}, 0) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        JScrollPane rolagem = new JScrollPane(gradeLacres);
        rolagem.setPreferredSize(new java.awt.Dimension(300, 110));
        c.gridx = 0; c.gridy = 0; painelCampos.add(new JLabel("Tipo da Unidade de Carga:"), c);
        c.gridx = 1; painelCampos.add(cbTipoUnidCarga, c);
        c.gridx = 0; c.gridy = 1; painelCampos.add(new JLabel("Identificação da Unidade de Carga:"), c);
        c.gridx = 1; painelCampos.add(txtIdUnidCarga, c);
        c.gridx = 0; c.gridy = 2; painelCampos.add(new JLabel("Quantidade Rateada:"), c);
        c.gridx = 1; painelCampos.add(txtQtdeRateada, c);
        c.gridx = 0; c.gridy = 3; painelCampos.add(new JLabel("Lacre:"), c);
        c.gridx = 1; painelCampos.add(txtLacre, c);
        c.gridx = 2; painelCampos.add(btLacresAdicionar, c);
        // The seal grid spans the label and field columns and takes all spare space when the
        // dialog grows.
        c.gridx = 0; c.gridy = 4; c.gridwidth = 2; c.fill = GridBagConstraints.BOTH; c.weightx = 1; c.weighty = 1;
        painelCampos.add(rolagem, c);
        // gridwidth, fill and weights are put back before Excluir, so the button keeps its own
        // size beside the grid, aligned to the grid's top.
        c.gridx = 2; c.gridwidth = 1; c.fill = GridBagConstraints.NONE; c.weightx = 0; c.weighty = 0; c.anchor = GridBagConstraints.NORTH;
        painelCampos.add(btLacresExcluir, c);

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btCancelar = new JButton("Cancelar");
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        // On a failed check salvar returns false and the dialog stays open, with focus on the
        // empty field.
        btSalvar.addActionListener(e -> {
            if (salvar()) {
                dispose();
            }
        });
        // Cancelar only disposes. Fields are not copied, but seals added or removed meanwhile stay
        // changed on the item.
        btCancelar.addActionListener(e -> dispose());
        painelBotoes.add(btSalvar);
        painelBotoes.add(btCancelar);

        getContentPane().add(painelTitulo, BorderLayout.NORTH);
        getContentPane().add(painelCampos, BorderLayout.CENTER);
        getContentPane().add(painelBotoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private void adicionarLacre() {
        // Blank or whitespace-only text is refused. The number is stored trimmed, and repeated
        // numbers are not checked, so the same seal can be added twice.
        if (txtLacre.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Por Favor, preencha o campo: Lacre!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        CteDocNfTransporteCargaLac lacre = new CteDocNfTransporteCargaLac();
        // The seal gets its back-reference to the owning cargo unit before it joins the list.
        lacre.setCteDocNfTransporteCarga(item);
        lacre.setNumeroLacre(txtLacre.getText().trim());
        item.getListaLacres().add(lacre);
        // The field is cleared so the next seal can be typed at once.
        txtLacre.setText("");
        atualizarGradeLacres();
    }

    private void excluirLacre() {
        int linha = gradeLacres.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Informação do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Removing by row index works because atualizarGradeLacres adds rows in list order and the
        // grid has no sorter. For example, the second row removes the seal at list index 1.
        item.getListaLacres().remove(linha);
        atualizarGradeLacres();
    }

    private boolean salvar() {
        // Only the identification is required. An empty quantity is stored as null, not as zero.
        if (txtIdUnidCarga.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Por favor, preencha o campo: Identificação Unidade de Carga!");
            txtIdUnidCarga.requestFocus();
            return false;
        }
        item.setIdUnidadeCarga(txtIdUnidCarga.getText().trim());
        item.setQuantidadeRateada(txtQtdeRateada.getText().trim().isEmpty() ? null : Biblioteca.valorDecimalEmBigDecimal(txtQtdeRateada.getText()));
        // The selected combo index picks the domain entry. For example, index 2 stores
        // dominioTipoUnidadeCarga.get(2).getValor().
        item.setTipoUnidadeCarga(dominioTipoUnidadeCarga.get(cbTipoUnidCarga.getSelectedIndex()).getValor());
        // Only a new item is appended. An item edited with "A" is only changed in place, so it is
        // never added twice.
        if (acao.equals("I")) {
            parent.docNfTransporte.getListaCarga().add(item);
        }
        return true;
    }

    private void atualizarGradeLacres() {
        DefaultTableModel dtm = (DefaultTableModel) gradeLacres.getModel();
        // Clearing all rows first means a rebuild never doubles them.
        dtm.setRowCount(0);
        for (CteDocNfTransporteCargaLac lacre : item.getListaLacres()) {
            dtm.addRow(new Object[]{lacre.getNumeroLacre()});
        }
    }
}
