/*
 * Shows a modal product search dialog: the user filters by code, internal code, barcode or name,
 * pages through results and picks one, which the opener reads back through getProduto. The
 * constructor builds the widgets, then carregarLayout installs the table model and column widths,
 * then permissaoAcesso hides buttons or closes the dialog for the session's user. Every search
 * goes through carregarDados, which sends the filter fields plus the paging state to
 * ProdutosControle and refills the grid. The paging state is kept in fields: definePagina reads
 * the row count of the previous load to decide whether "next" may advance.
 */
package visao;

import controle.ProdutosControle;

import infra.ProdutosCellRenderer;
import infra.ProdutosTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import modelo.MenuTipoUsuarios;
import modelo.Produtos;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

public class ProdutosImportar extends JDialog {

    /**
     * Created in the constructor after initComponents, so any handler that fires before that point
     * would see null.
     */
    private ProdutosControle controle;
    /**
     * Installed on the grid by carregarLayout; getProdutos(row) returns the raw row, whose element
     * 0 is parsed as the product code.
     */
    private ProdutosTableModel modelProdutos;
    /**
     * Last navigation requested: 1 = first page (also used by Buscar), 2 = previous, 3 = next. The
     * value persists between calls, so a reload from the name field or after Novo resends whatever
     * was set last.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based page number; definePagina keeps it at 1 or above and shows it in editPaginaAtual.
     */
    private int paginaAtual = 1;
    /**
     * Row count of the most recent load, compared with Config.TAMANHO_BLOCO to judge whether
     * another page can exist.
     */
    private int totalRegistros = 0;

    /**
     * Stays null unless selecionar accepted an active product; a caller that gets null back from
     * getProduto knows the dialog was closed without a choice.
     */
    private Produtos produto;

    public Produtos getProduto() {
        return produto;
    }

    /**
     * The order matters: carregarLayout needs the widgets from initComponents, and permissaoAcesso
     * must run last because it may hide buttons or queue a dispose of the finished dialog.
     */
    public ProdutosImportar(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        produto = null;
        controle = new ProdutosControle();
        carregarLayout();
        permissaoAcesso("getProdutos", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Users whose type has full access (acessoCompleto != 0) skip every check. Otherwise the menu
     * entry for this form is looked up: a missing entry denies access, and a found entry can hide
     * Novo when getCadastra is 0 and Alterar when getAltera is 0.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        MenuTipoUsuarios menu = null;
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            menu = Biblioteca.localizaMenuJanelaImportar(form, menuUsuario);
            if (menu != null) {
                if (menu.getCadastra() == 0) {
                    btNovo.setVisible(false);
                }
                if (menu.getAltera() == 0) {
                    btAlterar.setVisible(false);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // The dispose is queued on the event thread instead of called directly, because
                // this runs inside the constructor, before the caller has shown the dialog.
                Runnable doWorkRunnable = new Runnable() {
                    public void run() {
                        dispose();
                    }
                };
                EventQueue.invokeLater(doWorkRunnable);
            }
        }
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        // Builds the widget tree into a GridBagLayout whose rows are: 0 title, 1 filter panels, 2
        // grid, 3 paging bar, 4 action buttons. Only the grid row has weighty, so it takes all
        // extra height.
        popMenu = new JPopupMenu();
        itemVisualizarFotos = new JMenuItem();
        painelTitulo = new JPanel();
        jLabel3 = new JLabel();
        jPanel2 = new JPanel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        txtCodigo = new JTextField();
        jLabel4 = new JLabel();
        txtCodigoInterno = new JTextField();
        jPanel8 = new JPanel();
        jLabel5 = new JLabel();
        txtCodigoBarras = new JTextField();
        jPanel7 = new JPanel();
        jLabel2 = new JLabel();
        txtNome = new JTextField();
        btBuscar = new JButton();
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        btSelecionar = new JButton();
        btNovo = new JButton();
        btAlterar = new JButton();
        jPanel5 = new JPanel();
        btFechar = new JButton();
        jPanel1 = new JPanel();
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();

        itemVisualizarFotos.setText("Visualizar Fotos");
        itemVisualizarFotos.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                itemVisualizarFotosActionPerformed(evt);
            }
        });
        popMenu.add(itemVisualizarFotos);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Buscar Produto");
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setBackground(new Color(255, 255, 255));
        painelTitulo.setPreferredSize(new Dimension(700, 50));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setFont(new Font("Tahoma", 1, 18));
        jLabel3.setText("Buscar Produto");
        painelTitulo.add(jLabel3);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        GridBagLayout jPanel2Layout = new GridBagLayout();
        jPanel2Layout.columnWidths = new int[]{0};
        jPanel2Layout.rowHeights = new int[]{0, 5, 0};
        jPanel2.setLayout(jPanel2Layout);

        GridBagLayout jPanel6Layout = new GridBagLayout();
        // Columns 1, 3 and 5 are 5-pixel spacers between the three code fields; column 6 holds the
        // empty jPanel8 with weightx 1, which absorbs the spare width so the fields stay packed on
        // the left.
        jPanel6Layout.columnWidths = new int[]{0, 5, 0, 5, 0, 5, 0};
        jPanel6Layout.rowHeights = new int[]{0, 5, 0};
        jPanel6.setLayout(jPanel6Layout);

        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setText("Código do Produto:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        jPanel6.add(jLabel1, gridBagConstraints);

        txtCodigo.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 110;
        jPanel6.add(txtCodigo, gridBagConstraints);

        jLabel4.setFont(new Font("Tahoma", 1, 11));
        jLabel4.setText("Código Interno:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        jPanel6.add(jLabel4, gridBagConstraints);

        txtCodigoInterno.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtCodigoInternoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 150;
        jPanel6.add(txtCodigoInterno, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jPanel8, gridBagConstraints);

        jLabel5.setFont(new Font("Tahoma", 1, 11));
        jLabel5.setText("Código de Barras (GTIN):");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        jPanel6.add(jLabel5, gridBagConstraints);

        txtCodigoBarras.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtCodigoBarrasKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 150;
        jPanel6.add(txtCodigoBarras, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel6, gridBagConstraints);

        GridBagLayout jPanel7Layout = new GridBagLayout();
        jPanel7Layout.columnWidths = new int[]{0, 5, 0};
        jPanel7Layout.rowHeights = new int[]{0, 5, 0};
        jPanel7.setLayout(jPanel7Layout);

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Nome do Produto:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        jPanel7.add(jLabel2, gridBagConstraints);

        txtNome.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                txtNomeKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel7.add(txtNome, gridBagConstraints);

        btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_view.png")));
        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        jPanel7.add(btBuscar, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel7, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        jScrollPane1.setAutoscrolls(true);

        // A placeholder empty model; carregarLayout replaces it with the ProdutosTableModel that
        // defines the real columns.
        grade.setModel(new DefaultTableModel(
                new Object[][]{},
                new String[]{

                }));
        // With auto-resize off, the preferred widths set in carregarLayout are kept as given. They
        // total 1670 pixels, more than the 816-pixel dialog, so the scroll pane shows a horizontal
        // bar.
        grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grade.getTableHeader().setReorderingAllowed(false);
        // mouseClicked handles double-click selection; mousePressed handles the right-click popup.
        grade.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                gradeMouseClicked(evt);
            }

            public void mousePressed(MouseEvent evt) {
                gradeMousePressed(evt);
            }
        });
        jScrollPane1.setViewportView(grade);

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

        btSelecionar.setText("Selecionar (F12)");
        btSelecionar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btSelecionarActionPerformed(evt);
            }
        });
        jPanel4.add(btSelecionar);

        btNovo.setText("Novo");
        btNovo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel4.add(btNovo);

        btAlterar.setText("Alterar");
        btAlterar.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btAlterarActionPerformed(evt);
            }
        });
        jPanel4.add(btAlterar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btFechar.setText("Fechar (ESC)");
        btFechar.addActionListener(new ActionListener() {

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

        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btPrimeiroActionPerformed(evt);
            }
        });
        jPanel1.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel1.add(btAnterior);

        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        jPanel1.add(editPaginaAtual);

        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener() {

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

        setSize(new Dimension(816, 539));
        setLocationRelativeTo(null);
    }

    /**
     * Always restarts at page 1, so a new filter is never applied to a page offset left over from
     * earlier navigation.
     */
    private void btBuscarActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    private void gradeMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2) {
            selecionar();
        }
    }

    /**
     * keyPressed runs before the typed character is inserted into the field, so the length test
     * counts the earlier characters only. Searching starts once three or more are already there,
     * on each later key press, with the current page and navigation state.
     */
    private void txtNomeKeyPressed(KeyEvent evt) {
        try {
            String nome = txtNome.getText();
            if (nome.length() > 2) {
                carregarDados();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Enter moves the selection to the first row and focus to the grid, so the result can be
        // picked with F12 or handled from the keyboard. Nothing happens on an empty result.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (modelProdutos.getRowCount() > 0) {
                grade.setRowSelectionInterval(0, 0);
                grade.requestFocus();
            }
        }
    }

    /**
     * Code 0 opens the detail window in creation mode. It is modal, so setVisible blocks until it
     * closes, and the reload then shows any product just saved.
     */
    private void btNovoActionPerformed(ActionEvent evt) {
        ProdutosDetalhe janela = new ProdutosDetalhe(null, true, 0, null);
        janela.setVisible(true);
        carregarDados();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * The three navigation handlers differ only in the action code; definePagina turns it into a
     * page number before carregarDados sends both to the controller.
     */
    private void btPrimeiroActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    private void btAnteriorActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 2;
        definePagina();
        carregarDados();
    }

    private void btProximoActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 3;
        definePagina();
        carregarDados();
    }

    private void btSelecionarActionPerformed(ActionEvent evt) {
        selecionar();
    }

    /**
     * Code filters search only on Enter, unlike the name field, from the first page like Buscar.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btBuscarActionPerformed(null);
        }
    }

    /**
     * The null event is accepted because btBuscarActionPerformed never reads its argument.
     */
    private void txtCodigoInternoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btBuscarActionPerformed(null);
        }
    }

    private void txtCodigoBarrasKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            btBuscarActionPerformed(null);
        }
    }

    /**
     * The full product is fetched again by the code in column 0 of the selected row. Unlike Novo,
     * this handler does not reload the grid after the modal detail window closes.
     */
    private void btAlterarActionPerformed(ActionEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            Object[] vo = modelProdutos.getProdutos(linhaSelecionada);
            Produtos produto = controle.dadosProduto(Integer.parseInt(vo[0].toString()));
            final ProdutosDetalhe janela = new ProdutosDetalhe(null, true, produto.getCodigo(), null);
            janela.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void itemVisualizarFotosActionPerformed(ActionEvent evt) {
        visualizarFotos();
    }

    /**
     * On a right-click the row and column under the pointer are selected first, so "Visualizar
     * Fotos" acts on the clicked row. A right-click below the last row still opens the menu and
     * keeps the earlier selection.
     */
    private void gradeMousePressed(MouseEvent evt) {
        if (evt.getButton() == MouseEvent.BUTTON3) {
            int col = grade.columnAtPoint(evt.getPoint());
            int row = grade.rowAtPoint(evt.getPoint());
            if (col != -1 && row != -1) {
                grade.setColumnSelectionInterval(col, col);
                grade.setRowSelectionInterval(row, row);
            }
            popMenu.show(grade, evt.getX(), evt.getY());
        }
    }

    /**
     * Collects the four filter fields as entered and sends empty strings for supplier, group,
     * brand and location, which this dialog does not offer. The wide-search flag becomes 1 only
     * when the session cache holds exactly "1", and 0 for anything else.
     */
    public void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("codigoProduto", txtCodigo.getText());
        parametrosBusca.put("codigoInterno", txtCodigoInterno.getText());
        parametrosBusca.put("codigoBarras", txtCodigoBarras.getText());
        parametrosBusca.put("nomeProduto", txtNome.getText());
        parametrosBusca.put("codigoFornecedor", "");
        parametrosBusca.put("codigoGrupo", "");
        parametrosBusca.put("codigoMarca", "");
        parametrosBusca.put("localizacao", "");
        parametrosBusca.put("buscaAmpla", SessaoUsuario.cache.getProdutoBuscaAmpla().equals("1") ? 1 : 0);

        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);

        List<Object[]> dados = controle.carregarDados(parametrosBusca);
        // Stored for the next definePagina call. For example, with a TAMANHO_BLOCO of 50, a load
        // that returns 50 rows allows "next" to advance, and one that returns 37 rows does not.
        totalRegistros = dados.size();

        // The model is cleared before the new rows are added, so the grid never mixes two result
        // sets.
        modelProdutos.limpar();
        modelProdutos.addListaProdutos(dados);
    }

    /**
     * Example: on page 3, action 2 gives page 2 and action 1 gives page 1. Action 2 on page 1
     * stays at 1. Action 3 moves from 3 to 4 only if the previous load filled a whole block. The
     * first test is a separate if, but no other branch matches when the action is 1.
     */
    private void definePagina() {
        if (acaoBotaoNavegacao == 1) {
            paginaAtual = 1;
        }
        if (acaoBotaoNavegacao == 2) {
            if (paginaAtual > 1) {
                paginaAtual = paginaAtual - 1;
            }
        } else if (acaoBotaoNavegacao == 3) {
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                paginaAtual = paginaAtual + 1;
            }
        }
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }
    
    /**
     * Finishes the dialog after initComponents: it sets input limits, keyboard shortcuts, the real
     * table model and column layout, config-driven icons and colours, and the first focus.
     */
    private void carregarLayout() {
        // Define o ícone na barra
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());

        // Define os tipos de dados permitidos em cada campo
        txtNome.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
        txtCodigo.setDocument(new SomenteNumeros(10));

        txtNome.addFocusListener(new MudaCorFoco());
        txtCodigo.addFocusListener(new MudaCorFoco());

        // Associando a classe CancelaAction a tecla Esc do botão Fechar
        CancelaAction cancelaAction = new CancelaAction();
        // WHEN_IN_FOCUSED_WINDOW makes Esc and F12 work from any component in the dialog, not only
        // when the button itself has focus.
        btFechar.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelaAction");
        btFechar.getActionMap().put("cancelaAction", cancelaAction);

        // Associando a classe ConfirmaAction a tecla F12 do botão Selecionar
        ConfirmaAction confirmaAction = new ConfirmaAction();
        btSelecionar.getInputMap(javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "confirmaAction");
        btSelecionar.getActionMap().put("confirmaAction", confirmaAction);

        modelProdutos = new ProdutosTableModel();
        grade.setModel(modelProdutos);
        grade.setDefaultRenderer(Object.class, new ProdutosCellRenderer());

        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));

        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // Indices 0 to 10 assume ProdutosTableModel exposes at least 11 columns, otherwise
        // getColumn throws here and the constructor fails.
        grade.getColumnModel().getColumn(0).setPreferredWidth(30);
        grade.getColumnModel().getColumn(1).setPreferredWidth(80);
        grade.getColumnModel().getColumn(2).setPreferredWidth(600);
        grade.getColumnModel().getColumn(3).setPreferredWidth(80);
        grade.getColumnModel().getColumn(4).setPreferredWidth(100);
        grade.getColumnModel().getColumn(5).setPreferredWidth(100);
        grade.getColumnModel().getColumn(6).setPreferredWidth(130);
        grade.getColumnModel().getColumn(7).setPreferredWidth(150);
        grade.getColumnModel().getColumn(8).setPreferredWidth(150);
        grade.getColumnModel().getColumn(9).setPreferredWidth(150);
        grade.getColumnModel().getColumn(10).setPreferredWidth(100);
        // Turned off after the widths are set, so a later structure change in the model does not
        // rebuild the columns and discard these widths.
        grade.setAutoCreateColumnsFromModel(false);
        grade.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        grade.setAutoCreateRowSorter(false);

        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);

        // When enabled, the config icons replace those loaded in initComponents. btAlterar is not
        // given one.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btSelecionar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPORTAR_SELECIONAR)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
        }

        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);

        editPaginaAtual.setText((String.valueOf(paginaAtual)));

        // Focus is requested later on the event thread because the dialog is not yet displayed
        // while the constructor runs, and a focus request at that point would have no visible
        // window to act on.
        Runnable doWorkRunnable = new Runnable() {
            public void run() {
                txtNome.requestFocus();
            }
        };
        EventQueue.invokeLater(doWorkRunnable);
    }
    
    /**
     * Bound to F12 through btSelecionar's action map, so the key goes through the same checks as
     * the button and a double-click.
     */
    private class ConfirmaAction extends AbstractAction {

        public ConfirmaAction() {
        }

        public void actionPerformed(ActionEvent e) {
            selecionar();
        }
    }

    /**
     * Bound to Esc. It closes without setting produto, so the caller sees null.
     */
    private class CancelaAction extends AbstractAction {

        public CancelaAction() {
        }

        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }
    
    /**
     * Reloads the product by the code in column 0 of the selected row and refuses it while
     * getAtivo() is 0, keeping the dialog open for another choice. A successful pick stores the
     * product and closes the dialog, which lets a modal caller's setVisible return and read
     * getProduto.
     */
    private void selecionar() {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            Object[] vo = modelProdutos.getProdutos(linhaSelecionada);
            Produtos produto = controle.dadosProduto(Integer.parseInt(vo[0].toString()));
            
            if(produto.getAtivo() == 0) {
                JOptionPane.showMessageDialog(this, "Este Produto está bloqueado!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
                return;
            }
            
            this.produto = produto;
            dispose();            
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Each photo's file name is prefixed with Config.DIRETORIO_IMAGENS_PRODUTO to build the paths
     * handed to the viewer. With no row selected the method does nothing, and any exception from
     * parsing or loading is only printed.
     */
    private void visualizarFotos() {
        try {
            int linhaSelecionada = grade.getSelectedRow();
            if (linhaSelecionada != -1) {
                Object[] vo = modelProdutos.getProdutos(linhaSelecionada);
                Produtos produto = controle.dadosProduto(Integer.parseInt(vo[0].toString()));
                if (produto.getListaFoto().size() > 0) {
                    List<String> listaFotos = new ArrayList<>();
                    for (modelo.ProdutosFoto img : produto.getListaFoto()) {
                        listaFotos.add(Config.DIRETORIO_IMAGENS_PRODUTO + img.getArquivo());
                    }
                    new FotosVisualizarDetalhe(null, true, listaFotos).setVisible(true);
                } else {
                    JOptionPane.showMessageDialog(null, "Nenhuma imagem encontrada!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The widgets are all created in initComponents; they are null before the constructor calls
     * it.
     */
    private JButton btAlterar;
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btFechar;
    private JButton btNovo;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSelecionar;
    private JTextField editPaginaAtual;
    private JTable grade;
    private JMenuItem itemVisualizarFotos;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
    private JPopupMenu popMenu;
    private JTextField txtCodigo;
    private JTextField txtCodigoBarras;
    private JTextField txtCodigoInterno;
    private JTextField txtNome;
}
