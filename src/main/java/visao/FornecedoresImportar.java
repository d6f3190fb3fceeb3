/*
 * A dialog, modal when the caller asks for it, that lets the user search suppliers by code, name
 * and CPF/CNPJ, page through the results and choose one; the caller then reads the choice through
 * getFornecedor. navegar moves paginaAtual in definePagina, and carregarDados sends the filters
 * and page to FornecedoresControle and refills FornecedoresTableModel, with totalRegistros
 * deciding whether Próximo may advance. A double-click, Selecionar or F12 stores the selected row
 * in fornecedor and disposes the dialog, while Fechar or ESC clears it first. The first page loads
 * as soon as the dialog is constructed.
 */
package visao;

import controle.FornecedoresControle;

import infra.GenericoCellRenderer;
import infra.FornecedoresTableModel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import modelo.Fornecedores;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Picks a supplier (NfeEntradaImportar); getFornecedor() returns it with its person.
 */
public class FornecedoresImportar extends JDialog {

    private FornecedoresControle controle;
    private FornecedoresTableModel modelFornecedores;
    /**
     * Paging action of the last load: 1 first page or new search, 2 previous, 3 next.
     */
    private int acaoBotaoNavegacao = 0;
    private int paginaAtual = 1;
    /**
     * Row count of the page last loaded; Próximo advances only when it equals
     * Config.TAMANHO_BLOCO.
     */
    private int totalRegistros = 0;
    /**
     * Starts null and is set only by selecionar; fechar clears it.
     */
    private Fornecedores fornecedor;

    /** The chosen record, or null when the dialog was closed without choosing */
    public Fornecedores getFornecedor() {
        return fornecedor;
    }

    public FornecedoresImportar(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        controle = new FornecedoresControle();
        initComponents();
        // carregarLayout creates the table model, so it must run before limpar, whose navegar(1)
        // loads into that model.
        carregarLayout();
        // Fills the grid with the first unfiltered page before the caller shows the dialog.
        limpar();
    }

    private void initComponents() {
        // Closing from the title bar disposes without going through fechar, so fornecedor keeps
        // what it held, which is null unless selecionar stored a row.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Fornecedores");
        // Content rows are 0 filters, 1 table, 2 paging and 3 buttons; the table row alone has
        // weighty 1.0 and takes the extra height.
        getContentPane().setLayout(new GridBagLayout());

        JPanel painelFiltros = new JPanel(new GridBagLayout());
        painelFiltros.setBorder(BorderFactory.createEtchedBorder());
        // Enter in any filter field starts a new search at page 1, like Buscar.
        KeyAdapter enterBusca = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    navegar(1);
                }
            }
        };
        editCodigo = new JTextField();
        editCodigo.setFont(new Font("Tahoma", Font.BOLD, 12));
        editCodigo.addKeyListener(enterBusca);
        JLabel label0 = new JLabel("Código:");
        label0.setFont(new Font("Tahoma", Font.BOLD, 11));
        painelFiltros.add(label0, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        // The ipadx values give the fields their widths, because the text fields have no column
        // count.
        painelFiltros.add(editCodigo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 100, 0));
        editNome = new JTextField();
        editNome.setFont(new Font("Tahoma", Font.BOLD, 12));
        editNome.addKeyListener(enterBusca);
        JLabel label1 = new JLabel("Nome / Razão Social:");
        label1.setFont(new Font("Tahoma", Font.BOLD, 11));
        painelFiltros.add(label1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelFiltros.add(editNome, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 300, 0));
        editCpfCnpj = new JTextField();
        editCpfCnpj.setFont(new Font("Tahoma", Font.BOLD, 12));
        editCpfCnpj.addKeyListener(enterBusca);
        JLabel label2 = new JLabel("CPF / CNPJ:");
        label2.setFont(new Font("Tahoma", Font.BOLD, 11));
        painelFiltros.add(label2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelFiltros.add(editCpfCnpj, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 150, 0));
        // The filler in column 2 takes the spare width, keeping the fields at the left.
        painelFiltros.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        JPanel painelBusca = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btBuscar = new JButton("Buscar");
        btBuscar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(1);
            }
        });
        painelBusca.add(btBuscar);
        btLimpar = new JButton("Limpar");
        btLimpar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btLimpar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limpar();
            }
        });
        painelBusca.add(btLimpar);
        painelFiltros.add(painelBusca, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
        getContentPane().add(painelFiltros, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        grade = new JTable();
        grade.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // A double-click chooses the row under the mouse, which the first click has
                // already selected, and closes the dialog.
                if (evt.getClickCount() == 2) {
                    selecionar();
                }
            }
        });
        jScrollPane1 = new JScrollPane(grade);
        getContentPane().add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

        JPanel painelPaginas = new JPanel();
        // Codes 1, 2 and 3 go to navegar; unlike the action buttons, these keep their built-in
        // icons.
        btPrimeiro = new JButton(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btPrimeiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(1);
            }
        });
        painelPaginas.add(btPrimeiro);
        btAnterior = new JButton(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(2);
            }
        });
        painelPaginas.add(btAnterior);
        editPaginaAtual = new JTextField();
        // Read-only; definePagina writes the current page into it.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        painelPaginas.add(editPaginaAtual);
        btProximo = new JButton(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(3);
            }
        });
        painelPaginas.add(btProximo);
        getContentPane().add(painelPaginas, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        painelBotoes.setBorder(BorderFactory.createEtchedBorder());
        btSelecionar = new JButton("Selecionar [F12]");
        btSelecionar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btSelecionar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selecionar();
            }
        });
        painelBotoes.add(btSelecionar);
        btFechar = new JButton("Fechar [ESC]");
        btFechar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                fechar();
            }
        });
        painelBotoes.add(btFechar);
        getContentPane().add(painelBotoes, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        // F12 chooses the selected row, ESC closes without choosing
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "selecionar");
        // WHEN_IN_FOCUSED_WINDOW makes F12 and ESC work whichever child has focus, including the
        // filter fields and the table.
        getRootPane().getActionMap().put("selecionar", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                selecionar();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "fechar");
        getRootPane().getActionMap().put("fechar", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                fechar();
            }
        });

        // The size is fixed first because setLocationRelativeTo(null) centres the dialog on the
        // screen using that size.
        setSize(850, 550);
        setLocationRelativeTo(null);
    }

    private void fechar() {
        // Clearing before dispose makes getFornecedor return null after ESC or Fechar, even when a
        // row is selected.
        fornecedor = null;
        dispose();
    }

    private void selecionar() {
        int linhaSelecionada = grade.getSelectedRow();
        // With no selected row, the dialog stays open and nothing is stored.
        if (linhaSelecionada == -1) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um registro!");
            return;
        }
        // The view row is used as the model index; no row sorter is installed, so they match.
        fornecedor = modelFornecedores.getFornecedores(linhaSelecionada);
        // Disposing ends a modal setVisible in the caller, which can then read getFornecedor.
        dispose();
    }

    private void navegar(int acao) {
        // definePagina must run first because it reads totalRegistros from the page still shown,
        // before carregarDados replaces it.
        acaoBotaoNavegacao = acao;
        definePagina();
        carregarDados();
    }

    private void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("codigo", editCodigo.getText().trim());
        parametrosBusca.put("nome", editNome.getText().trim());
        parametrosBusca.put("cpfCnpj", cpfCnpjFiltro());
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);

        List<Fornecedores> dados = controle.carregarDados(parametrosBusca);
        // Emptied before the null check, so a null result leaves an empty grid and a count of 0.
        modelFornecedores.limpar();
        if (dados == null) {
            totalRegistros = 0;
            return;
        }
        // For a block size of 20, 20 rows here allow one more Próximo; 15 rows do not.
        totalRegistros = dados.size();
        modelFornecedores.addListaFornecedores(dados);
    }

    /** CPF (11 digits) or CNPJ (14 digits) typed in any form is searched as stored, formatted */
    private String cpfCnpjFiltro() {
        // Both '111.222.333-44' and '11122233344' give 11 digits and are sent in CPF format; 14
        // digits are sent in CNPJ format.
        String numeros = Biblioteca.somenteNumeros(editCpfCnpj.getText().trim());
        if (numeros.length() == 11) {
            return Biblioteca.formatoCpfString(numeros);
        } else if (numeros.length() == 14) {
            return Biblioteca.formatoCnpjString(numeros);
        }
        // Other digit counts, such as partial numbers, are sent as typed and trimmed.
        return editCpfCnpj.getText().trim();
    }

    private void definePagina() {
        if (acaoBotaoNavegacao == 1) {
            paginaAtual = 1;
        } else if (acaoBotaoNavegacao == 2) {
            // Anterior stops at page 1 and then reloads it.
            if (paginaAtual > 1) {
                paginaAtual--;
            }
        } else if (acaoBotaoNavegacao == 3) {
            // Próximo moves on only after a full block; otherwise the same page is reloaded.
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                paginaAtual++;
            }
        }
        // Updated before the load, so the number changes even if no rows come back.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    private void carregarLayout() {
        // A JDialog takes an Image here, so the icon is loaded and its image extracted.
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // The input filters replace each field's document; the Enter listeners stay attached to
        // the fields.
        editCodigo.setDocument(new SomenteNumeros(10));
        editCodigo.addFocusListener(new MudaCorFoco());
        editNome.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
        editNome.addFocusListener(new MudaCorFoco());
        editCpfCnpj.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
        editCpfCnpj.addFocusListener(new MudaCorFoco());

        // Created here, which is why the constructor calls limpar only after this method.
        modelFornecedores = new FornecedoresTableModel();
        grade.setModel(modelFornecedores);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        grade.setDefaultRenderer(Integer.class, new GenericoCellRenderer());
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // Five fixed widths; the model has to supply at least five columns, or getColumn throws.
        grade.getColumnModel().getColumn(0).setPreferredWidth(80);
        grade.getColumnModel().getColumn(1).setPreferredWidth(300);
        grade.getColumnModel().getColumn(2).setPreferredWidth(300);
        grade.getColumnModel().getColumn(3).setPreferredWidth(150);
        grade.getColumnModel().getColumn(4).setPreferredWidth(100);
        // Keeps the widths above if the model later fires a structure change.
        grade.setAutoCreateColumnsFromModel(false);
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);
        // Only the search, selection and closing buttons receive configured icons.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btSelecionar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPORTAR_SELECIONAR)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
    }

    /**
     * Clears the three filters and loads page 1; called from the constructor and from Limpar.
     */
    private void limpar() {
        editCodigo.setText("");
        editNome.setText("");
        editCpfCnpj.setText("");
        navegar(1);
    }

    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btFechar;
    private JButton btLimpar;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSelecionar;
    private JTextField editCodigo;
    private JTextField editNome;
    private JTextField editCpfCnpj;
    private JTextField editPaginaAtual;
    private JTable grade;
    private JScrollPane jScrollPane1;
}
