/*
 * Edits one brand record in a modal form. The constructor builds the layout and applies the Config
 * styling. It loads the code and description through MarcasControle when codigo is above 0, and
 * finally checks the session user's permissions for the brands menu. Salvar trims and validates
 * the description and rejects a name that marcaRepetido reports. It then saves a Marcas built from
 * codigo and the text and, on success, refreshes the given MarcasGrade and closes. The permission
 * check, the duplicate check and the save all read codigo.
 */
package visao;

import controle.MarcasControle;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.Marcas;
import modelo.MenuTipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.TeclasPermitidas;

/**
 * Adds (codigo 0) or edits one brand. A name that marcaRepetido finds on another brand is refused.
 * After a save the grade, when given, reloads its page.
 */
public class MarcasDetalhe extends JDialog {
    /**
     * A single controller serves the load, the duplicate check and the save of this dialog.
     */
    private MarcasControle controle;
    private MarcasGrade grade;
    /**
     * 0 while adding; otherwise the code being edited. After a successful save it holds the code
     * the saved object carries.
     */
    private int codigo;

    public MarcasDetalhe(java.awt.Frame parent, boolean modal, int codigo, MarcasGrade grade) {
        super(parent, modal);
        this.codigo = codigo;
        this.grade = grade;
        controle = new MarcasControle();
        // Order matters here. The components must exist before carregarLayout, and carregarLayout
        // swaps the description document before the loaded text is set, so the text is not lost.
        initComponents();
        carregarLayout();
        // A new brand loads nothing, and the code label stays blank until saved.
        if (codigo > 0) {
            Marcas marca = controle.dadosMarca(codigo);
            lbCodigo.setText(String.valueOf(marca.getCodigo()));
            editDescricao.setText(marca.getDescricao());
        }
        // Checked after the fields are filled, with codigo deciding whether the add or the edit
        // flag applies.
        permissaoAcesso("getMarcas", SessaoUsuario.menuTipoUsuarios);
    }

    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // Users with full access skip this. For others with a menu entry, Salvar is hidden in two
        // cases: codigo 0 with getCadastra() 0, or codigo above 0 with getAltera() 0. Example:
        // editing code 12 with getAltera() 0 hides it.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if ((codigo == 0 && menu.getCadastra() == 0) || (codigo > 0 && menu.getAltera() == 0)) {
                    btSalvar.setVisible(false);
                }
            } else {
                // Without a menu entry the dialog is refused. The disposal is queued, so it
                // happens on a later event-queue turn rather than inside the constructor.
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    private void initComponents() {
        painelTitulo = new JPanel();
        jLabel3 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        lbCodigo = new JLabel();
        jLabel2 = new JLabel();
        editDescricao = new JTextField();
        jpControle = new JPanel();
        btSalvar = new JButton();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Marca");
        // Rows in the content pane: title 0, fields 1, buttons 2. The fields panel is the only one
        // with vertical weight.
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        // In these Font constructors, style 1 means Font.BOLD.
        jLabel3.setFont(new Font("Tahoma", 1, 18));
        jLabel3.setText("Marca");
        painelTitulo.add(jLabel3);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new GridBagLayout());
        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setText("Código:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel1, gridBagConstraints);

        lbCodigo.setFont(new Font("Tahoma", 1, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(lbCodigo, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Descrição:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(jLabel2, gridBagConstraints);

        editDescricao.setFont(new Font("Tahoma", 1, 12));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel1.add(editDescricao, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        jpControle.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btSalvar.setFont(new Font("Tahoma", 1, 11));
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jpControle.add(btSalvar);

        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar");
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        jpControle.add(btFechar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(jpControle, gridBagConstraints);

        // Fixed 500 by 200 size, centered on the screen since the relative component is null.
        setSize(500, 200);
        setLocationRelativeTo(null);
    }

    private void carregarLayout() {
        // The image is looked up under /imagens/ on the classpath; a missing name gives a null URL
        // and the icon cannot be built.
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        editDescricao.setDocument(new TeclasPermitidas(100, Config.FORM_CAIXA_ALTA));
        editDescricao.addFocusListener(new MudaCorFoco());
        // With Config.BOTAO_MOSTRAR_IMAGEM false, the buttons keep text only.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        // Trimming makes a description of only spaces count as empty, which is refused.
        String descricao = editDescricao.getText().trim();
        if (descricao.equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha o campo: Descrição!");
            return;
        }
        // The name and the current codigo go to the controller; a non-null answer blocks the save
        // and keeps the dialog open.
        if (controle.marcaRepetido(descricao, codigo) != null) {
            JOptionPane.showMessageDialog(null, "Já existe uma marca com esta descrição!");
            return;
        }
        // Passes null as the code when adding and the current code when editing.
        Marcas marca = new Marcas(codigo > 0 ? codigo : null, descricao);
        // Both a true result and a non-null code on the object afterwards are required. Anything
        // else shows the error and leaves the dialog open.
        if (controle.Salvar(marca) && marca.getCodigo() != null) {
            codigo = marca.getCodigo();
            // The code appears in the label before the modal success message, so it is visible
            // behind it.
            lbCodigo.setText(String.valueOf(codigo));
            JOptionPane.showMessageDialog(null, "Dados salvos com sucesso!");
            // MarcasGrade.carregarDados reloads with that grid's current filter text and page, so
            // the saved brand shows there only if it matches them.
            if (grade != null) {
                grade.carregarDados();
            }
            dispose();
        } else {
            JOptionPane.showMessageDialog(null, "Erro ao salvar os dados!");
        }
    }

    private JButton btFechar;
    private JButton btSalvar;
    private JTextField editDescricao;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jpControle;
    private JLabel lbCodigo;
    private JPanel painelTitulo;
}
