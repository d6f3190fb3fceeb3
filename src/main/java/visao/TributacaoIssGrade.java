/*
 * Shows the ISS rules one block at a time in a table inside an internal frame, and lets the user
 * open the detail dialog to add or change a rule, or delete the selected one. The constructor
 * builds the widgets, attaches the table model and column widths, then applies the session user's
 * menu rights; the table stays empty until limpar or a page button runs. Every reload goes through
 * definePagina, which moves paginaAtual, and then carregarDados, which asks TributacaoIssControle
 * for that page and refills the model. Closing the frame in any way resets the open flag kept in
 * Fachada.
 */
package visao;

import controle.TributacaoIssControle;

import infra.GenericoCellRenderer;
import infra.TributacaoIssTableModel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import javax.swing.table.JTableHeader;

import main.Fachada;

import modelo.MenuTipoUsuarios;
import modelo.TributIss;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

/**
 * Internal frame that lists the ISS rules and opens TributacaoIssDetalhe to add or edit one.
 */
@SuppressWarnings("unchecked")
public class TributacaoIssGrade extends JInternalFrame {
    /**
     * Created in the constructor right after initComponents; every page load and every delete goes
     * through it.
     */
    private TributacaoIssControle controle;
    /**
     * Holds the rows on screen. No row sorter is installed, so a row index read from the table is
     * also the index into this model, which Alterar and Excluir rely on.
     */
    private TributacaoIssTableModel model;
    /**
     * Last navigation request: 1 first page (search, first, clear), 2 previous, 3 next.
     */
    private int acaoBotaoNavegacao = 1;
    /**
     * One-based page number sent to the controller; definePagina never lets it drop below 1.
     */
    private int paginaAtual = 1;
    /**
     * Rows of the last page loaded; a next page may exist only when it was a full block.
     */
    private int totalRegistros = 0;

    /**
     * Order matters: carregarLayout needs the table, scroll pane and buttons that initComponents
     * creates, and permissaoAcesso hides buttons that must already exist.
     */
    public TributacaoIssGrade() {
        initComponents();
        controle = new TributacaoIssControle();
        carregarLayout();
        permissaoAcesso("getTributacaoIss", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Users without full access see only the buttons their type may use; no menu entry means no
     * access at all.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // A zero flag marks a restricted user type; any other value skips the whole check and
        // leaves every button visible.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                // Each right is a number and zero hides the matching button; hiding Alterar also
                // turns off the double-click shortcut, which checks its visibility.
                btNovo.setVisible(menu.getCadastra() != 0);
                btAlterar.setVisible(menu.getAltera() != 0);
                btExcluir.setVisible(menu.getExcluir() != 0);
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // The dispose is queued on the event thread, so it runs after the constructor and
                // the current event have finished rather than in the middle of construction.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    /**
     * Builds constraints for column x of a single-row grid, filling the cell both ways with a
     * 5-pixel gap on every side but the right; ipadx widens the cell and weightx decides which
     * cell takes spare width.
     */
    private GridBagConstraints posicao(int x, int ipadx, double weightx) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = 0;
        c.fill = GridBagConstraints.BOTH;
        c.ipadx = ipadx;
        c.weightx = weightx;
        c.insets = new Insets(5, 5, 5, 0);
        return c;
    }

    /**
     * Builds constraints for a full-width row y of the content pane; only a nonzero weighty lets
     * that row grow when the frame is resized.
     */
    private GridBagConstraints linha(int y, double weighty) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = y;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = weighty;
        c.insets = new Insets(5, 5, 0, 5);
        return c;
    }

    /**
     * Creates the widgets and lays them out top to bottom: title in row 0, table in row 2, page
     * bar in row 3 and action buttons in row 4.
     */
    private void initComponents() {
        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        btNovo = new JButton("Novo");
        btAlterar = new JButton("Alterar");
        btExcluir = new JButton("Excluir");
        btFechar = new JButton("Fechar");
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        btProximo = new JButton();
        editPaginaAtual = new JTextField();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("ISS");
        // Both events clear the flag: closing fires from the frame's close box, while closed fires
        // when dispose runs, which also covers the Fechar button and an access denial.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent evt) {
                Fachada.tributacaoIssGradeAberto = 0;
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
                Fachada.tributacaoIssGradeAberto = 0;
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        JLabel titulo = new JLabel("ISS");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(titulo);
        GridBagConstraints c = linha(0, 0);
        // The title panel drops the usual insets so its colored background reaches the frame
        // edges.
        c.insets = new Insets(0, 0, 0, 0);
        getContentPane().add(painelTitulo, c);

        // Columns keep the widths set in carregarLayout and the scroll pane scrolls sideways
        // instead of squeezing them to fit.
        grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grade.getTableHeader().setReorderingAllowed(false);
        grade.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Double-click reuses the Alterar button only when a row is selected and the
                // button is visible, so it never gets round the permission check.
                if (evt.getClickCount() == 2 && grade.getSelectedRow() != -1 && btAlterar.isVisible()) {
                    btAlterar.doClick();
                }
            }
        });
        jScrollPane1.setViewportView(grade);
        // Weight 1.0 makes the table row the only one that absorbs extra height; the other rows
        // use 0.
        getContentPane().add(jScrollPane1, linha(2, 1.0));

        JPanel painelPaginas = new JPanel();
        // These built-in icons are replaced in carregarLayout when Config.BOTAO_MOSTRAR_IMAGEM is
        // true.
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(1);
            }
        });
        painelPaginas.add(btPrimeiro);
        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(2);
            }
        });
        painelPaginas.add(btAnterior);
        // Display only; definePagina is the one place that writes the page number here.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", Font.BOLD, 12));
        editPaginaAtual.setPreferredSize(new java.awt.Dimension(50, 20));
        painelPaginas.add(editPaginaAtual);
        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(3);
            }
        });
        painelPaginas.add(btProximo);
        getContentPane().add(painelPaginas, linha(3, 0));

        JPanel painelBotoes = new JPanel(new GridBagLayout());
        JPanel painelAcoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Code 0 asks the dialog for a new rule; passing this frame lets the dialog
                // refresh the list after saving.
                new TributacaoIssDetalhe(null, true, 0, TributacaoIssGrade.this).setVisible(true);
            }
        });
        painelAcoes.add(btNovo);
        btAlterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAlterarActionPerformed(evt);
            }
        });
        painelAcoes.add(btAlterar);
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        painelAcoes.add(btExcluir);
        // Fresh constraints put the action buttons on the left, stretched by weightx, and the
        // Fechar panel in the next column on the right.
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        painelBotoes.add(painelAcoes, c);
        JPanel painelFechar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        painelFechar.add(btFechar);
        c.gridx = 1;
        painelBotoes.add(painelFechar, c);
        getContentPane().add(painelBotoes, linha(4, 0));

        setBounds(0, 0, 800, 600);
    }

    /**
     * Sets the action, recalculates the page and reloads, in that order, so the request sent by
     * carregarDados carries the new page.
     */
    private void navegar(int acao) {
        acaoBotaoNavegacao = acao;
        definePagina();
        carregarDados();
    }

    private void btAlterarActionPerformed(ActionEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            // Reads the code of the selected row and opens the modal editor on it; this call
            // blocks until the dialog closes.
            new TributacaoIssDetalhe(null, true, model.getTributIss(linhaSelecionada).getCodigo(), this).setVisible(true);
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione uma regra de ISS a ser alterada!");
        }
    }

    /**
     * Zero affected rows means the record is still used elsewhere (a foreign key refused it).
     */
    private void btExcluirActionPerformed(ActionEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            int codigo = model.getTributIss(linhaSelecionada).getCodigo();
            // Asks before deleting; any answer other than Yes, including closing the box, leaves
            // the record alone.
            int resp = JOptionPane.showConfirmDialog(this, "Deseja realmente excluir a regra de ISS?", "Confirmação", JOptionPane.YES_NO_OPTION);
            if (resp == JOptionPane.YES_OPTION) {
                if (controle.Excluir(codigo) == 0) {
                    JOptionPane.showMessageDialog(null, "A regra de ISS não pode ser removida pois possui vínculos no sistema!");
                } else {
                    JOptionPane.showMessageDialog(null, "A regra de ISS excluída com sucesso!");
                }
                // Reloads the same page after either outcome without recalculating the page
                // number, so a page left with no rows is shown empty.
                carregarDados();
            }
        } else {
            JOptionPane.showMessageDialog(null, "Por favor, selecione uma regra de ISS a ser excluída!");
        }
    }

    /**
     * Loads the current page with the filters typed.
     */
    public void carregarDados() {
        // A raw map, which is why the class suppresses unchecked warnings; the controller reads
        // the action and the page from these keys.
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);
        List<TributIss> dados = controle.carregarDados(parametrosBusca);
        // The model is cleared before the null check, so a null result leaves the table empty
        // while totalRegistros keeps the previous page's count.
        model.limpar();
        if (dados != null) {
            // Recorded for the next request for the following page, which definePagina tests
            // against the block size.
            totalRegistros = dados.size();
            model.addListaTributIss(dados);
        }
    }

    /**
     * Turns acaoBotaoNavegacao into a new paginaAtual and shows it. Example with a block of 20: on
     * page 3 with 20 rows loaded, the next button goes to 4; with 7 rows it stays on 3 and page 3
     * is reloaded; the previous button on page 1 stays on 1.
     */
    private void definePagina() {
        if (acaoBotaoNavegacao == 1) {
            paginaAtual = 1;
        } else if (acaoBotaoNavegacao == 2) {
            if (paginaAtual > 1) {
                paginaAtual--;
            }
        } else if (acaoBotaoNavegacao == 3) {
            // A full block means more rows may follow; a shorter one means this page was the last,
            // so the page number does not move.
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                paginaAtual++;
            }
        }
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Runs once after initComponents; setModel creates the table columns from the model, so the
     * ten width settings below depend on that call coming first.
     */
    private void carregarLayout() {
        setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        model = new TributacaoIssTableModel();
        grade.setModel(model);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        grade.getColumnModel().getColumn(0).setPreferredWidth(80);
        grade.getColumnModel().getColumn(1).setPreferredWidth(250);
        grade.getColumnModel().getColumn(2).setPreferredWidth(170);
        grade.getColumnModel().getColumn(3).setPreferredWidth(120);
        grade.getColumnModel().getColumn(4).setPreferredWidth(120);
        grade.getColumnModel().getColumn(5).setPreferredWidth(120);
        grade.getColumnModel().getColumn(6).setPreferredWidth(120);
        grade.getColumnModel().getColumn(7).setPreferredWidth(120);
        grade.getColumnModel().getColumn(8).setPreferredWidth(150);
        grade.getColumnModel().getColumn(9).setPreferredWidth(120);
        // Stops the table from rebuilding its columns when the model signals a structure change,
        // which would throw away the widths just set.
        grade.setAutoCreateColumnsFromModel(false);
        // Single selection keeps getSelectedRow meaningful for Alterar and Excluir, which act on
        // one record.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);
        // Only when enabled do the configured images replace the built-in page icons and decorate
        // the text buttons.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Shows page 1 before any data has been loaded.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Clears the filters and reloads from page one (called by Fachada on every opening).
     */
    public void limpar() {
        // Same as the first-page button: page 1 and a fresh load.
        navegar(1);
    }

    private JButton btAlterar;
    private JButton btAnterior;
    private JButton btExcluir;
    private JButton btFechar;
    private JButton btNovo;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JTextField editPaginaAtual;
    private JTable grade;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
}

