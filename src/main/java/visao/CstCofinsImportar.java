/*
 * Shows a dialog where the user searches CST COFINS records by code and description, pages through
 * the results one block at a time, and picks one record for the caller. Each search or paging
 * action follows the same path. The handler stores a navigation code, definePagina turns that code
 * into the page number, and carregarDados sends both, with the two filter texts, to
 * CstCofinsControle. It then refills the table from the returned list. Selecting a row, by
 * double-click or the Selecionar button, stores that record in cstCofins and disposes the dialog,
 * and the caller then reads it through getCstCofins.
 */
package visao;

import controle.CstCofinsControle;

import infra.CstCofinsTableModel;
import infra.GenericoCellRenderer;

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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import modelo.CstCofins;

import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;
import util.TeclasPermitidas;

public class CstCofinsImportar extends JDialog {

    /**
     * Created in the constructor before the first carregarDados call, because every load goes
     * through it.
     */
    private CstCofinsControle controle;
    private CstCofinsTableModel modelCstCofins;
    /**
     * Last navigation action: 0 before any button, 1 for Buscar, Primeiro or Enter in a field, 2
     * for Anterior, 3 for Próximo. It is sent to the controller along with the page.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based page number, shown in editPaginaAtual and sent to the controller; definePagina
     * never lets Anterior take it below 1.
     */
    private int paginaAtual = 1;
    /**
     * Holds the row count of the most recently loaded page only, not a grand total; definePagina
     * compares it with the block size to decide whether Próximo may advance.
     */
    private int totalRegistros = 0;
    /**
     * Stays null until a row is chosen, so a caller that reads it after Fechar or the window close
     * box gets null.
     */
    private CstCofins cstCofins;

    // Retorna o registro do CST COFINS selecionado
    public CstCofins getCstCofins() {
        return cstCofins;
    }
    
    /**
     * Order matters: initComponents creates the widgets, carregarLayout installs the real table
     * model, and only then can carregarDados fill it, with page 1 and navigation code 0 for the
     * first load.
     */
    public CstCofinsImportar(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        cstCofins = null;
        controle = new CstCofinsControle();
        carregarLayout();
        carregarDados();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        painelTitulo = new JPanel();
        jLabel4 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        editDescricao = new JTextField();
        btBuscar = new JButton();
        jLabel3 = new JLabel();
        editCodigo = new JTextField();
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        btSelecionar = new JButton();
        jPanel5 = new JPanel();
        btFechar = new JButton();
        jPanel1 = new JPanel();
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();

        // Closing through the window frame only disposes the dialog, leaving cstCofins unchanged.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Busca CST COFINS");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(255, 255, 255));
        painelTitulo.setPreferredSize(new Dimension(700, 50));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 18));
        jLabel4.setText("Busca CST COFINS");
        painelTitulo.add(jLabel4);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        GridBagLayout jPanel2Layout = new GridBagLayout();
        // Columns 1 and 3 are 5-pixel spacers, so the code field, description field and Buscar
        // button sit in columns 0, 2 and 4; row 1 is likewise a 5-pixel gap between the labels and
        // the inputs.
        jPanel2Layout.columnWidths = new int[] {0, 5, 0, 5, 0};
        jPanel2Layout.rowHeights = new int[] {0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel2.setText("Descrição:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel2, gridBagConstraints);

        editDescricao.addKeyListener(new KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent evt) {
                editDescricaoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(editDescricao, gridBagConstraints);

        btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_view.png")));
        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(btBuscar, gridBagConstraints);

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel3.setText("Código:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel2.add(jLabel3, gridBagConstraints);

        editCodigo.addKeyListener(new KeyAdapter() {
            @Override
			public void keyPressed(KeyEvent evt) {
                editCodigoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Pads the code field 100 pixels wider than its preferred size, because its column has no
        // horizontal weight to stretch it.
        gridBagConstraints.ipadx = 100;
        jPanel2.add(editCodigo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        jScrollPane1.setAutoscrolls(true);

        // Empty placeholder model; carregarLayout replaces it with CstCofinsTableModel before any
        // data is loaded.
        grade.setModel(new DefaultTableModel(
                new Object[][] {

                },
                new String [] {

                }
                ));
        // With auto-resize off, the 100 and 1000 pixel column widths set in carregarLayout are
        // kept, and the scroll pane scrolls horizontally instead of squeezing the description
        // column.
        grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grade.getTableHeader().setReorderingAllowed(false);
        grade.addMouseListener(new MouseAdapter() {
            @Override
			public void mouseClicked(MouseEvent evt) {
                gradeMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grade);

        // The content pane stacks title (row 0), filters (row 1), table (row 2), paging bar (row
        // 3) and action buttons (row 4); only the table has vertical weight, so it takes any extra
        // height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jScrollPane1, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        btSelecionar.setText("Selecionar");
        btSelecionar.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        jPanel4.add(btSelecionar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btFechar.setText("Fechar");
        btFechar.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel5.add(btFechar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(jPanel3, gridBagConstraints);

        // These built-in icons stay in place unless carregarLayout swaps them for the configured
        // images.
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btPrimeiroActionPerformed(evt);
            }
        });
        jPanel1.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel1.add(btAnterior);

        // Read-only, because the page number is changed only by definePagina.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", Font.BOLD, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        jPanel1.add(editPaginaAtual);

        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btProximoActionPerformed(evt);
            }
        });
        jPanel1.add(btProximo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        // The size is fixed because the dialog is not resizable; passing null to
        // setLocationRelativeTo centers it on the screen.
        setSize(new Dimension(656, 518));
        setLocationRelativeTo(null);
    }

    /**
     * Code 1 resets the page to 1, so a new filter always starts from the first block.
     */
    private void btBuscarActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    /**
     * The record is taken from whatever row is selected when the second click arrives, because the
     * first click of a double-click already selects it.
     */
    private void gradeMouseClicked(MouseEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();

        if(evt.getClickCount() == 2) {
            // Retorna o CST COFINS selecionado
            cstCofins = modelCstCofins.getCstCofins(linhaSelecionada);

            // Fecha a tela
            dispose();
        }
    }

    private void editDescricaoKeyPressed(KeyEvent evt) {
        // Enter searches like Buscar, so a filter typed after paging starts again at page 1.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            btBuscarActionPerformed(null);
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * Same code as Buscar, so it reloads page 1 with whatever filter text is currently typed.
     */
    private void btPrimeiroActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    /**
     * Code 2 moves back one page, except on page 1, where the same page is reloaded.
     */
    private void btAnteriorActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 2;
        definePagina();
        carregarDados();
    }

    /**
     * Code 3 moves forward only when the last page came back full (see definePagina).
     */
    private void btProximoActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 3;
        definePagina();
        carregarDados();
    }

    /**
     * getSelectedRow returns -1 when nothing is selected, which is the case that shows the error
     * message instead of closing.
     */
    private void btSelecionarActionPerformed(ActionEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();

        if(linhaSelecionada != -1) {
            // Retorna o CST COFINS selecionado
            cstCofins = modelCstCofins.getCstCofins(linhaSelecionada);

            // Fecha a tela
            dispose();
        }
        else {
            JOptionPane.showMessageDialog(this,
                "Por favor, selecione um registro!",
                "Erro do Sistema",
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Handles Enter the same way as the description field, so either input triggers a search.
     */
    private void editCodigoKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
            btBuscarActionPerformed(null);
    }

    /**
     * The controller receives the raw field texts, so an empty code or description reaches it as
     * an empty string, not as a missing key. The navigation code is sent together with the page
     * number that definePagina has already adjusted.
     */
    public void carregarDados() {
        Map<String, Object> parametrosBusca = new HashMap<String, Object>();

        parametrosBusca.put("codigo", editCodigo.getText());
        parametrosBusca.put("descricao", editDescricao.getText());
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);

        List<CstCofins> dados = controle.carregarDados(parametrosBusca);

        // This count is what the next Próximo press checks, so it must be updated on every load.
        totalRegistros = dados.size();

        // Atualiza a grade
        modelCstCofins.limpar();
        // The grid is cleared before the new list is added, so it shows only the rows of the
        // current page.
        modelCstCofins.addListaCstCofins(dados);
    }

    /**
     * Must run before carregarDados, because it sets paginaAtual, which carregarDados sends. For
     * code 2 and code 3 it only changes the page when the guard allows it. Otherwise the same page
     * is reloaded.
     */
    private void definePagina() {
        // Botão Buscar / Primeiro
        if(acaoBotaoNavegacao == 1)
            paginaAtual = 1;

        // Botão Anterior
        if(acaoBotaoNavegacao == 2) {
            if(paginaAtual > 1)
                paginaAtual--;
        }
        // Botão Próximo
        else if(acaoBotaoNavegacao == 3) {
            // A full block suggests more rows may follow. For example, with a block size of 20, a
            // last load of 20 rows moves page 3 to page 4, while a load of 7 rows keeps page 3.
            if(Config.TAMANHO_BLOCO == totalRegistros)
                paginaAtual++;
        }

        // Refreshed on every navigation, including when the page number did not change.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Replaces the generated setup with configured fonts, colors, icons and input rules. It also
     * creates the table model that carregarDados fills, which is why it runs before the first
     * load.
     */
    private void carregarLayout() {
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());
        // The code field accepts only the input SomenteNumeros allows, with 10 passed as its
        // limit; the description field takes TeclasPermitidas driven by the upper-case form
        // setting.
        editCodigo.setDocument(new SomenteNumeros(10));
        editDescricao.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        editCodigo.addFocusListener(new MudaCorFoco());
        editDescricao.addFocusListener(new MudaCorFoco());
        // From here on, the table and the selection handlers both use this model, so row indices
        // from grade map straight to modelCstCofins.getCstCofins.
        modelCstCofins = new CstCofinsTableModel();
        grade.setModel(modelCstCofins);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());

        // Altera Propriedade da Tabela
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new java.awt.Font(Config.TABELA_FONTE, java.awt.Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new java.awt.Font(Config.TABELA_FONTE, java.awt.Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // These calls assume the model exposes at least two columns, code first and description
        // second.
        grade.getColumnModel().getColumn(0).setPreferredWidth(100);
        grade.getColumnModel().getColumn(1).setPreferredWidth(1000);
        // Turning this off after the widths are set keeps these column objects, and their widths,
        // if the model later reports a structure change.
        grade.setAutoCreateColumnsFromModel(false);
        // Single selection matches the handlers, which read only getSelectedRow.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grade.setAutoCreateRowSorter(false);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);

        // Ícone dos Botões
        if(Config.BOTAO_MOSTRAR_IMAGEM) {
            // Only applied when the configuration enables button images; otherwise Selecionar and
            // Fechar stay text-only, and the other buttons keep the icons set in initComponents.
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btSelecionar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPORTAR_SELECIONAR)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }

        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);

        // Mostra a página atual
        editPaginaAtual.setText(String.valueOf(paginaAtual));

        // Inicializa o Foco do Formulário
        editDescricao.requestFocus();
    }

    // Declare Variables
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btFechar;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSelecionar;
    private JTextField editCodigo;
    private JTextField editDescricao;
    private JTextField editPaginaAtual;
    private JTable grade;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
}
