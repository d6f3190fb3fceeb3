/*
 * Collects the corrections of a correction letter for one CT-e and hands them to CteSituacao. Each
 * Adicionar turns the chosen entry of the correction domain into a CteCceCorrecao. It carries the
 * group and field of the matching CteCceCorrecoesEnum, the typed value and an optional item
 * number, and it is appended both to listaCorrecao and to the grid. Excluir removes the same index
 * from both. Enviar passes the whole list to CteSituacao operation 13 and closes the dialog only
 * when that operation reports success.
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
import java.util.ArrayList;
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

import modelo.CteCabecalho;
import modelo.CteCceCorrecao;
import util.Config;
import util.DominioCte;
import util.ItemCombo;
import util.SomenteNumeros;
import util.enums.CteCceCorrecoesEnum;

/**
 * Form of a new correction letter (CC-e) of an authorised CT-e: each correction names the field
 * (group and field from DominioCte.cceCorrecoes) and its new value; CteSituacao operation 13 sends
 * them, registers the letter and writes its XML.
 */
public class CteCartaCorrecao extends JDialog {

    private CteCabecalho cte;
    /**
     * Same order as the items added to cbCampo, so the combo's selected index picks the domain
     * entry directly.
     */
    private List<ItemCombo> dominioCorrecoes = new DominioCte().cceCorrecoes();
    /**
     * Kept parallel to the grid rows: row n of the table is element n of this list, which lets
     * excluir remove by the selected row index.
     */
    private List<CteCceCorrecao> listaCorrecao = new ArrayList<>();
    JComboBox<String> cbCampo;
    JTextField editValor;
    JTextField editItem;
    JTable grade;
    JButton btAdicionar;
    JButton btExcluir;
    JButton btEnviar;
    JButton btCancelar;

    public CteCartaCorrecao(Frame parent, boolean modal, CteCabecalho cte) {
        super(parent, modal);
        this.cte = cte;
        initComponents();
    }

    private void initComponents() {
        setTitle("Carta de Correção Eletrônica");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());

        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel titulo = new JLabel("Carta de Correção - CT-e " + cte.getNumero() + " / " + cte.getSerie());
        titulo.setFont(new Font("Tahoma", Font.BOLD, 14));
        titulo.setForeground(Color.WHITE);
        painelTitulo.add(titulo);

        JPanel painelCampos = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 5, 3, 5);
        c.anchor = GridBagConstraints.WEST;
        cbCampo = new JComboBox<>();
        for (ItemCombo item : dominioCorrecoes) {
            cbCampo.addItem(item.getTexto());
        }
        editValor = new JTextField(30);
        editItem = new JTextField(4);
        editItem.setDocument(new SomenteNumeros(2));
        btAdicionar = new JButton("Adicionar");
        btAdicionar.addActionListener(e -> adicionar());
        c.gridx = 0; c.gridy = 0; painelCampos.add(new JLabel("Campo:"), c);
        c.gridx = 1; painelCampos.add(cbCampo, c);
        c.gridx = 2; painelCampos.add(new JLabel("Item:"), c);
        c.gridx = 3; painelCampos.add(editItem, c);
        c.gridx = 0; c.gridy = 1; painelCampos.add(new JLabel("Valor correto:"), c);
        c.gridx = 1; c.gridwidth = 3; c.fill = GridBagConstraints.HORIZONTAL; painelCampos.add(editValor, c);
        c.gridx = 4; c.gridwidth = 1; c.fill = GridBagConstraints.NONE; painelCampos.add(btAdicionar, c);

        // Read-only cells keep the grid a pure view of listaCorrecao; rows change only through
        // adicionar and excluir.
        grade = new JTable(new DefaultTableModel(new Object[]{"GRUPO", "CAMPO", "VALOR", "ITEM"}, 0) {
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        });
        JScrollPane rolagem = new JScrollPane(grade);
        rolagem.setPreferredSize(new java.awt.Dimension(520, 140));
        btExcluir = new JButton("Excluir");
        btExcluir.addActionListener(e -> excluir());
        c.gridx = 0; c.gridy = 2; c.gridwidth = 4; c.fill = GridBagConstraints.BOTH; c.weightx = 1; c.weighty = 1;
        painelCampos.add(rolagem, c);
        c.gridx = 4; c.gridwidth = 1; c.fill = GridBagConstraints.NONE; c.weightx = 0; c.weighty = 0; c.anchor = GridBagConstraints.NORTH;
        painelCampos.add(btExcluir, c);

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btEnviar = new JButton("Enviar");
        btCancelar = new JButton("Cancelar");
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btAdicionar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btEnviar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_IMAGEM)));
            btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        btEnviar.addActionListener(e -> enviar());
        btCancelar.addActionListener(e -> dispose());
        painelBotoes.add(btEnviar);
        painelBotoes.add(btCancelar);

        getContentPane().add(painelTitulo, BorderLayout.NORTH);
        getContentPane().add(painelCampos, BorderLayout.CENTER);
        getContentPane().add(painelBotoes, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    private void adicionar() {
        // The combo index is used straight into the domain list. An entry whose valor is 0 counts
        // as no field chosen and is rejected, as is a blank value.
        int codigo = dominioCorrecoes.get(cbCampo.getSelectedIndex()).getValor();
        if (codigo == 0 || editValor.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Informe o campo e o valor correto.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The domain code maps to the enum that holds the group and field names stored in the
        // correction; the grid shows those names, not the combo text.
        CteCceCorrecoesEnum campo = CteCceCorrecoesEnum.getPorCodigo(codigo);
        CteCceCorrecao correcao = new CteCceCorrecao();
        correcao.setGrupoAlterado(campo.getGrupo());
        correcao.setCampoAlterado(campo.getCampo());
        correcao.setValorAlterado(editValor.getText().trim());
        // A blank item becomes null, so the correction then has no item number.
        correcao.setItemAlterado(editItem.getText().isEmpty() ? null : Integer.valueOf(editItem.getText()));
        listaCorrecao.add(correcao);
        ((DefaultTableModel) grade.getModel()).addRow(new Object[]{correcao.getGrupoAlterado(), correcao.getCampoAlterado(),
            correcao.getValorAlterado(), correcao.getItemAlterado()});
        // Clearing the inputs and returning the combo to its first entry readies the form for the
        // next correction.
        editValor.setText("");
        editItem.setText("");
        cbCampo.setSelectedIndex(0);
    }

    private void excluir() {
        int linha = grade.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The same index is removed from the list and from the model so the two stay aligned;
        // otherwise the letter would carry corrections other than the rows shown.
        listaCorrecao.remove(linha);
        ((DefaultTableModel) grade.getModel()).removeRow(linha);
    }

    private void enviar() {
        if (listaCorrecao.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Adicione ao menos uma correção.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The dialog is created modal, so setVisible blocks while it runs; the list must therefore
        // be handed over before it is shown.
        CteSituacao janela = new CteSituacao(null, true, 13, "", cte.getCodigo());
        janela.setListaCorrecao(listaCorrecao);
        janela.setVisible(true);
        // On failure this dialog stays open with its list intact, so the user can adjust the
        // corrections and send again.
        if (janela.getOperacaoOk()) {
            dispose();
        }
    }
}
