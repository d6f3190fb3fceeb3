/*
 * Shows a modal form for one MDF-e vehicle and saves it through VeiculosControle. The constructor
 * builds the widgets, fills the combos from the DominioMdfe lists and from EstadosControle, loads
 * the stored vehicle when codigoVeiculo is positive, and finally hides Salvar when the user's menu
 * rights do not allow the action. Each combo is filled in the same order as its backing list, so a
 * combo index is also a list index, and saving reads values back through that shared index. One
 * Veiculos instance is kept across saves, and after a successful save the calling VeiculosGrade,
 * when given, reloads its page.
 */
package visao;

import controle.EstadosControle;
import controle.VeiculosControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.Estados;
import modelo.MenuTipoUsuarios;
import modelo.Veiculos;

import util.Biblioteca;
import util.Config;
import util.DominioMdfe;
import util.ItemCombo;
import util.ItemCombo2;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Adds or edits a vehicle of the MDF-e (opened by VeiculosGrade and VeiculosImportar); the types are
 * the MDF-e codes of DominioMdfe. The plate must have 7 letters or digits.
 */
public class VeiculosDetalhe extends JDialog {

    /**
     * Filled from the form on each save; carregarDados replaces it with the stored record, so an
     * edit saves the loaded object together with its code.
     */
    private Veiculos veiculo;
    // 0 is a new vehicle
    private int codigoVeiculo;
    private VeiculosControle controle;
    // The list reloaded after saving; null when opened from VeiculosImportar
    private VeiculosGrade grade;
    /**
     * Field initializers run in textual order, so dominioMdfe must stay above the three lists
     * built from it; all of them exist before the constructor body calls initComponents.
     */
    private DominioMdfe dominioMdfe = new DominioMdfe();
    /**
     * Index 0 counts as no type chosen, and btSalvarActionPerformed rejects it.
     */
    private List<ItemCombo> dominioTipoVeiculo = dominioMdfe.tipoVeiculo();
    private List<ItemCombo2> dominioTipoRodado = dominioMdfe.dominioTipoRodado();
    private List<ItemCombo2> dominioTipoCarroceria = dominioMdfe.dominioTipoCarroceria();
    /**
     * Null until carregarLayout fills it; kept parallel to cbUf item by item.
     */
    private List<Estados> estadosLista;

    /**
     * Order matters: initComponents creates the widgets that carregarLayout configures, the combos
     * must be filled before carregarDados selects in them, and permissaoAcesso reads
     * codigoVeiculo, so it runs last.
     */
    public VeiculosDetalhe(java.awt.Frame parent, boolean modal, int codigoVeiculo, VeiculosGrade grade) {
        super(parent, modal);
        initComponents();
        this.grade = grade;
        this.codigoVeiculo = codigoVeiculo;
        controle = new VeiculosControle();
        veiculo = new Veiculos();
        carregarLayout();
        if (codigoVeiculo > 0) {
            carregarDados();
        }
        permissaoAcesso("getVeiculos", SessaoUsuario.menuTipoUsuarios);
    }

    /** Verifica se o usuário tem acesso completo, senão, verifica as permissões de cada menu */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // A zero acessoCompleto marks a restricted profile; any other value skips the check and
        // leaves Salvar visible.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            // Example: codigoVeiculo 15 with altera 0 hides Salvar even when cadastra is 1, while
            // codigoVeiculo 0 with cadastra 0 hides it for a new vehicle.
            if (menu == null || (codigoVeiculo == 0 && menu.getCadastra() == 0) || (codigoVeiculo > 0 && menu.getAltera() == 0)) {
                btSalvar.setVisible(false);
            }
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Veículo");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel labelTitulo = new JLabel("Veículo");
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        getContentPane().add(painelTitulo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        JPanel painelDados = new JPanel(new GridBagLayout());
        painelDados.setBorder(BorderFactory.createEtchedBorder());
        painelDados.add(rotulo("Código:"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        lbCodigo = new JLabel("");
        lbCodigo.setFont(new Font("Tahoma", Font.BOLD, 12));
        painelDados.add(lbCodigo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
        cbTipoVeiculo = new JComboBox<String>();
        painelDados.add(rotulo("Tipo:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        // The last two numbers are ipadx and ipady; 100 widens the combo's preferred width,
        // because column 1 has no weight and does not stretch.
        painelDados.add(cbTipoVeiculo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 100, 0));
        editPlaca = new JTextField();
        editPlaca.setFont(new Font("Tahoma", Font.BOLD, 12));
        painelDados.add(rotulo("Placa:"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelDados.add(editPlaca, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 80, 0));
        editRenavam = new JTextField();
        editRenavam.setFont(new Font("Tahoma", Font.BOLD, 12));
        painelDados.add(rotulo("Renavam:"), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelDados.add(editRenavam, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 100, 0));
        cbUf = new JComboBox<String>();
        painelDados.add(rotulo("UF de licenciamento:"), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelDados.add(cbUf, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 150, 0));
        cbTipoRodado = new JComboBox<String>();
        painelDados.add(rotulo("Tipo de rodado:"), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelDados.add(cbTipoRodado, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 150, 0));
        cbTipoCarroceria = new JComboBox<String>();
        painelDados.add(rotulo("Tipo de carroceria:"), new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelDados.add(cbTipoCarroceria, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 150, 0));
        // Empty filler in column 2, below the last row, takes all spare weight, so the labels and
        // fields stay packed at the top left.
        painelDados.add(new JPanel(), new GridBagConstraints(2, 7, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(painelDados, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        painelBotoes.setBorder(BorderFactory.createEtchedBorder());
        btSalvar = new JButton("Salvar");
        btSalvar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        painelBotoes.add(btSalvar);
        btFechar = new JButton("Fechar");
        btFechar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        painelBotoes.add(btFechar);
        getContentPane().add(painelBotoes, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

        setSize(500, 350);
        setLocationRelativeTo(null);
    }

    private JLabel rotulo(String texto) {
        JLabel label = new JLabel(texto);
        label.setFont(new Font("Tahoma", Font.BOLD, 11));
        return label;
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        // Only the trimmed text is checked and stored.
        String placa = editPlaca.getText().trim();
        // Checks stop at the first failure, which shows a message and moves focus to that field;
        // nothing is written to veiculo until both checks pass.
        if (cbTipoVeiculo.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Tipo!");
            cbTipoVeiculo.requestFocus();
        } else if (!placa.matches("[A-Z0-9]{7}")) {
            JOptionPane.showMessageDialog(null, "A placa deve ter 7 letras ou números!");
            editPlaca.requestFocus();
        } else {
            // This works because carregarLayout added the combo texts in list order, so the
            // selected index picks the matching domain value.
            veiculo.setTipoVeiculo(dominioTipoVeiculo.get(cbTipoVeiculo.getSelectedIndex()).getValor());
            veiculo.setPlaca(placa);
            veiculo.setRenavam(editRenavam.getText().trim());
            // Index 0 is the blank state entry, stored as an empty sigla rather than as null.
            veiculo.setUfLicenciamento(cbUf.getSelectedIndex() > 0 ? estadosLista.get(cbUf.getSelectedIndex()).getSigla() : "");
            // Rodado and carroceria are not required: with no selection (-1), Math.max falls back
            // to the first entry of the list.
            veiculo.setTipoRodado(dominioTipoRodado.get(Math.max(cbTipoRodado.getSelectedIndex(), 0)).getValor());
            veiculo.setTipoCarroceria(dominioTipoCarroceria.get(Math.max(cbTipoCarroceria.getSelectedIndex(), 0)).getValor());
            // The message and the reload happen only when Salvar returns true and veiculo then
            // carries a code; codigoVeiculo and the label take that code, and the same veiculo,
            // code included, goes to the next Salvar.
            if (controle.Salvar(veiculo) && veiculo.getCodigo() != null) {
                codigoVeiculo = veiculo.getCodigo();
                lbCodigo.setText(String.valueOf(codigoVeiculo));
                JOptionPane.showMessageDialog(null, "Dados salvos com sucesso!");
                if (grade != null) {
                    grade.carregarDados();
                }
            }
        }
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // The documents are installed before any text is set, so the setText calls in
        // carregarDados pass through them; the 7 here matches the plate length checked on save.
        editPlaca.setDocument(new TeclasPermitidas(7, true));
        editRenavam.setDocument(new SomenteNumeros(11));
        editPlaca.addFocusListener(new MudaCorFoco());
        editRenavam.addFocusListener(new MudaCorFoco());
        // Filled in list order, which btSalvarActionPerformed and carregarDados both rely on:
        // combo item i must match list element i.
        for (ItemCombo item : dominioTipoVeiculo) {
            cbTipoVeiculo.addItem(item.getTexto());
        }
        for (ItemCombo2 item : dominioTipoRodado) {
            cbTipoRodado.addItem(item.getTexto());
        }
        for (ItemCombo2 item : dominioTipoCarroceria) {
            cbTipoCarroceria.addItem(item.getTexto());
        }
        // estadosCombo starts with a blank entry
        estadosLista = new EstadosControle().estadosCombo();
        for (Estados estado : estadosLista) {
            // A null sigla is shown as an empty string, so setSelectedItem("") in carregarDados
            // can match the blank entry.
            cbUf.addItem(estado.getSigla() == null ? "" : estado.getSigla());
        }
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    private void carregarDados() {
        // Replaces the empty Veiculos created in the constructor.
        veiculo = controle.dadosVeiculo(codigoVeiculo);
        lbCodigo.setText(String.valueOf(codigoVeiculo));
        // possicaoCombo maps the stored code to an index in the same list that filled the combo.
        cbTipoVeiculo.setSelectedIndex(Biblioteca.possicaoCombo(dominioTipoVeiculo, veiculo.getTipoVeiculo()));
        editPlaca.setText(veiculo.getPlaca());
        editRenavam.setText(veiculo.getRenavam());
        // Selection here goes by text. A sigla that is not in the list leaves this non-editable
        // combo on its current item, which is the first item, selected automatically when it was
        // added.
        cbUf.setSelectedItem(veiculo.getUfLicenciamento() == null ? "" : veiculo.getUfLicenciamento());
        cbTipoRodado.setSelectedIndex(Biblioteca.possicaoCombo2(dominioTipoRodado, veiculo.getTipoRodado()));
        cbTipoCarroceria.setSelectedIndex(Biblioteca.possicaoCombo2(dominioTipoCarroceria, veiculo.getTipoCarroceria()));
    }

    private JButton btFechar;
    private JButton btSalvar;
    private JComboBox<String> cbTipoCarroceria;
    private JComboBox<String> cbTipoRodado;
    private JComboBox<String> cbTipoVeiculo;
    private JComboBox<String> cbUf;
    private JTextField editPlaca;
    private JTextField editRenavam;
    private JLabel lbCodigo;
    private JPanel painelTitulo;
}
