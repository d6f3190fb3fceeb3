/*
 * Lists stored entry notes in a paged table and filters them on period, series, number, supplier
 * and access key. permissaoAcesso hides the New, Alterar and Excluir buttons according to the
 * user's menu rights. Each search goes through navegar, which sets the navigation action, lets
 * definePagina move paginaAtual and then has carregarDados send every filter, the action and the
 * page to NfeEntradaControle in one Map. New and Alterar open the modal NfeEntradaDetalhe, and the
 * list is reloaded once it closes; Excluir asks for confirmation first and then reloads too.
 */
package visao;

import controle.FornecedoresControle;
import controle.NfeEntradaControle;

import infra.GenericoCellRenderer;
import infra.NfeEntradaTableModel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import main.Fachada;

import modelo.Fornecedores;
import modelo.MenuTipoUsuarios;
import modelo.NfeCabecalho;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;

/**
 * Internal frame listing the entry NF-e (notes received from suppliers) with paged search by
 * period, series, number, supplier and access key. New, Alterar and Excluir work through
 * NfeEntradaDetalhe and NfeEntradaControle. Fachada.nfeEntradaGradeAberto is reset on close.
 */
public class NfeEntradaGrade extends JInternalFrame {

    /**
     * Serves both the paged query and the deletion.
     */
    private NfeEntradaControle controle;
    /**
     * Holds the rows shown; alterar and excluir read the selected note from it by row index.
     */
    private NfeEntradaTableModel model;
    /**
     * 1 first page (Buscar, Limpar, Primeiro), 2 previous, 3 next.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * The page shown on screen; it starts at 1 and definePagina never lets it go below 1.
     */
    private int paginaAtual = 1;
    /**
     * Row count of the last page loaded; a full block means a next page may exist.
     */
    private int totalRegistros = 0;

    /**
     * The permission check runs last because it hides buttons that initComponents creates.
     */
    public NfeEntradaGrade() {
        initComponents();
        controle = new NfeEntradaControle();
        carregarLayout();
        permissaoAcesso("getNfeEntrada", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Users with full access skip every check. Anyone else needs a menu entry named form, and each
     * right set to 0 hides its button. Hiding Alterar also disables editing by double-click,
     * because the mouse listener checks that button's visibility. Without an entry the user is
     * told access is denied, and dispose is queued with invokeLater so that it runs after
     * construction has finished.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if (menu.getCadastra() == 0) {
                    btNovo.setVisible(false);
                }
                if (menu.getAltera() == 0) {
                    btAlterar.setVisible(false);
                }
                if (menu.getExcluir() == 0) {
                    btExcluir.setVisible(false);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                EventQueue.invokeLater(() -> dispose());
            }
        }
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        editDataInicio = new com.toedter.calendar.JDateChooser();
        editDataFim = new com.toedter.calendar.JDateChooser();
        editSerie = new JTextField();
        editNroInicio = new JTextField();
        editFornecedorCodigo = new JTextField();
        btImportarFornecedor = new JButton();
        editFornecedorNome = new JTextField();
        editChaveAcesso = new JTextField();
        btBuscar = new JButton();
        btLimpar = new JButton();
        painelTitulo = new JPanel();
        lbTitulo = new JLabel();
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        jPanel2 = new JPanel();
        btNovo = new JButton();
        btAlterar = new JButton();
        btExcluir = new JButton();
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();
        btFechar = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("NF-e de Entrada");
        // The open flag in Fachada is reset on both closing and closed events, so either path
        // clears it.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosing(InternalFrameEvent evt) {
                Fachada.nfeEntradaGradeAberto = 0;
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
                Fachada.nfeEntradaGradeAberto = 0;
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        lbTitulo.setFont(new Font("Tahoma", 1, 14));
        lbTitulo.setForeground(new java.awt.Color(255, 255, 255));
        lbTitulo.setText("NF-e de Entrada");
        painelTitulo.add(lbTitulo);
        getContentPane().add(painelTitulo, gbc(0, 0, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 0));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new GridBagLayout());
        // The two empty labels sit above the supplier lookup button and the supplier name field
        // (columns 5 and 6), so the row of labels lines up with the fields below.
        String[] rotulos = {"Emissão inicial", "Emissão final", "Série", "Número", "Fornecedor", "", "", "Chave de acesso"};
        for (int i = 0; i < rotulos.length; i++) {
            jPanel1.add(new JLabel(rotulos[i]), gbc(i, 0, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        }
        jPanel1.add(editDataInicio, gbc(0, 1, 1, 0.1, 0.0, GridBagConstraints.HORIZONTAL, 2));
        jPanel1.add(editDataFim, gbc(1, 1, 1, 0.1, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editSerie.setColumns(4);
        jPanel1.add(editSerie, gbc(2, 1, 1, 0.05, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editNroInicio.setColumns(8);
        jPanel1.add(editNroInicio, gbc(3, 1, 1, 0.1, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editFornecedorCodigo.setColumns(5);
        // Leaving the code field looks the supplier up at once; see buscarFornecedor.
        editFornecedorCodigo.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusLost(java.awt.event.FocusEvent evt) {
                buscarFornecedor();
            }
        });
        jPanel1.add(editFornecedorCodigo, gbc(4, 1, 1, 0.05, 0.0, GridBagConstraints.HORIZONTAL, 2));
        btImportarFornecedor.setText("...");
        btImportarFornecedor.addActionListener(evt -> importarFornecedor());
        jPanel1.add(btImportarFornecedor, gbc(5, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        editFornecedorNome.setEditable(false);
        editFornecedorNome.setColumns(15);
        jPanel1.add(editFornecedorNome, gbc(6, 1, 1, 0.2, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editChaveAcesso.setColumns(20);
        jPanel1.add(editChaveAcesso, gbc(7, 1, 1, 0.3, 0.0, GridBagConstraints.HORIZONTAL, 2));
        btBuscar.setText("Buscar");
        // Buscar uses action 1, the same as Primeiro, so a new search always starts again at page
        // 1.
        btBuscar.addActionListener(evt -> navegar(1));
        jPanel1.add(btBuscar, gbc(8, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        btLimpar.setText("Limpar");
        btLimpar.addActionListener(evt -> limpar());
        jPanel1.add(btLimpar, gbc(9, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        getContentPane().add(jPanel1, gbc(0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 5));

        grade.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                // A double-click edits only when the user may alter notes.
                if (evt.getClickCount() == 2 && btAlterar.isVisible()) {
                    alterar();
                }
            }
        });
        jScrollPane1.setViewportView(grade);
        getContentPane().add(jScrollPane1, gbc(0, 2, 1, 1.0, 1.0, GridBagConstraints.BOTH, 5));

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        btNovo.setText("Novo");
        btNovo.addActionListener(evt -> novo());
        jPanel2.add(btNovo);
        btAlterar.setText("Alterar");
        btAlterar.addActionListener(evt -> alterar());
        jPanel2.add(btAlterar);
        btExcluir.setText("Excluir");
        btExcluir.addActionListener(evt -> excluir());
        jPanel2.add(btExcluir);
        btPrimeiro.addActionListener(evt -> navegar(1));
        jPanel2.add(btPrimeiro);
        btAnterior.addActionListener(evt -> navegar(2));
        jPanel2.add(btAnterior);
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setColumns(3);
        editPaginaAtual.setHorizontalAlignment(JTextField.CENTER);
        jPanel2.add(editPaginaAtual);
        btProximo.addActionListener(evt -> navegar(3));
        jPanel2.add(btProximo);
        btFechar.setText("Fechar");
        btFechar.addActionListener(evt -> dispose());
        jPanel2.add(btFechar);
        getContentPane().add(jPanel2, gbc(0, 3, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 0));

        setSize(1000, 600);
    }

    private static GridBagConstraints gbc(int x, int y, int largura, double pesoX, double pesoY, int preenchimento, int margem) {
        return new GridBagConstraints(x, y, largura, 1, pesoX, pesoY, GridBagConstraints.LINE_START, preenchimento, new Insets(margem, margem, margem, margem), 0, 0);
    }

    private void carregarLayout() {
        setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        // These fields accept only what the SomenteNumeros documents allow. Setting a new document
        // discards any text typed before, which is why this runs before the form is used.
        editSerie.setDocument(new SomenteNumeros(3));
        editNroInicio.setDocument(new SomenteNumeros(9));
        editFornecedorCodigo.setDocument(new SomenteNumeros());
        editChaveAcesso.setDocument(new SomenteNumeros(44));
        for (JTextField campo : new JTextField[]{editSerie, editNroInicio, editFornecedorCodigo, editChaveAcesso}) {
            campo.addFocusListener(new MudaCorFoco());
        }

        model = new NfeEntradaTableModel();
        grade.setModel(model);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        grade.getTableHeader().setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // The eleven widths apply to the first eleven columns of NfeEntradaTableModel in order, so
        // the model needs at least that many columns.
        int[] larguras = {200, 300, 150, 60, 50, 100, 130, 150, 100, 100, 80};
        for (int i = 0; i < larguras.length; i++) {
            grade.getColumnModel().getColumn(i).setPreferredWidth(larguras[i]);
        }
        // This is turned off only after the widths are set. With it off, later structure changes
        // in the model don't rebuild the columns and lose those widths.
        grade.setAutoCreateColumnsFromModel(false);
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);

        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Shows page 1 before any search has been made.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Clears every filter and reloads from page 1.
     */
    public void limpar() {
        editDataInicio.setDate(null);
        editDataFim.setDate(null);
        editSerie.setText("");
        editNroInicio.setText("");
        editFornecedorCodigo.setText("");
        editFornecedorNome.setText("");
        editChaveAcesso.setText("");
        navegar(1);
    }

    /**
     * The action is stored first because both definePagina and carregarDados read it.
     */
    private void navegar(int acao) {
        acaoBotaoNavegacao = acao;
        definePagina();
        carregarDados();
    }

    /**
     * Empty text fields go as empty strings and unset dates go as null, leaving the controller to
     * decide how to treat them. cbTipoEmissao is always sent as 0 from this screen. When the query
     * returns null the table stays empty and totalRegistros keeps its previous value.
     */
    public void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("editDataInicio", editDataInicio.getDate());
        parametrosBusca.put("editDataFim", editDataFim.getDate());
        parametrosBusca.put("cbTipoEmissao", 0);
        parametrosBusca.put("editSerie", editSerie.getText());
        parametrosBusca.put("editNroInicio", editNroInicio.getText());
        parametrosBusca.put("editFornecedorCodigo", editFornecedorCodigo.getText());
        parametrosBusca.put("editChaveAcesso", editChaveAcesso.getText());
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);
        List<NfeCabecalho> dados = controle.carregarDados(parametrosBusca);
        model.limpar();
        if (dados != null) {
            // This count is what decides in definePagina whether Próximo may advance.
            totalRegistros = dados.size();
            model.addListaNfeCabecalho(dados);
        }
    }

    /**
     * Action 2 stops at page 1. Action 3 advances only when the last load filled a whole block.
     * For example, if a block held 20 rows and the last load returned 20, page 2 moves to 3; if it
     * returned 7, the page stays at 2. The field on screen is updated every time, even when the
     * page doesn't change.
     */
    private void definePagina() {
        if (acaoBotaoNavegacao == 1) {
            paginaAtual = 1;
        } else if (acaoBotaoNavegacao == 2) {
            if (paginaAtual > 1) {
                paginaAtual--;
            }
        } else if (acaoBotaoNavegacao == 3) {
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                paginaAtual++;
            }
        }
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * A non-numeric code, a failed lookup or an unknown code all leave fornecedor null and clear
     * both fields. A supplier that is found has its code rewritten from the stored record.
     */
    private void buscarFornecedor() {
        Fornecedores fornecedor = null;
        if (!editFornecedorCodigo.getText().trim().equals("")) {
            try {
                fornecedor = new FornecedoresControle().dadosFornecedor(Integer.parseInt(editFornecedorCodigo.getText().trim()));
            } catch (Exception e) {
            }
        }
        editFornecedorCodigo.setText(fornecedor != null ? fornecedor.getCodigo().toString() : "");
        editFornecedorNome.setText(fornecedor != null ? fornecedor.getPessoa().getNome() : "");
    }

    /**
     * The supplier dialog is modal, so getFornecedor is read only after it closes; a null result
     * leaves the current filter untouched.
     */
    private void importarFornecedor() {
        FornecedoresImportar janela = new FornecedoresImportar(null, true);
        janela.setVisible(true);
        if (janela.getFornecedor() != null) {
            editFornecedorCodigo.setText(janela.getFornecedor().getCodigo().toString());
            editFornecedorNome.setText(janela.getFornecedor().getPessoa().getNome());
        }
    }

    /**
     * Because the dialog is modal, carregarDados runs only after it closes, whether or not a note
     * was saved.
     */
    private void novo() {
        new NfeEntradaDetalhe(null, true, 0, null, null).setVisible(true);
        carregarDados();
    }

    private void alterar() {
        int linha = grade.getSelectedRow();
        if (linha != -1) {
            // The selected view row is used directly as a model index; with no sorter set on this
            // table the two are the same.
            new NfeEntradaDetalhe(null, true, model.getNfeCabecalho(linha).getCodigo(), null, null).setVisible(true);
            carregarDados();
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void excluir() {
        int linha = grade.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Excluir a NF-e de entrada selecionada?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // A result of 0 means nothing was deleted and is reported as the note having links.
            // The list is reloaded in both cases.
            if (controle.Excluir(model.getNfeCabecalho(linha).getCodigo()) == 0) {
                JOptionPane.showMessageDialog(this, "Registro possui vínculos e não pode ser excluído!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
            carregarDados();
        }
    }

    private JButton btAlterar;
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btExcluir;
    private JButton btFechar;
    private JButton btImportarFornecedor;
    private JButton btLimpar;
    private JButton btNovo;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JTextField editChaveAcesso;
    private com.toedter.calendar.JDateChooser editDataFim;
    private com.toedter.calendar.JDateChooser editDataInicio;
    private JTextField editFornecedorCodigo;
    private JTextField editFornecedorNome;
    private JTextField editNroInicio;
    private JTextField editPaginaAtual;
    private JTextField editSerie;
    private JTable grade;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JLabel lbTitulo;
    private JPanel painelTitulo;
}
