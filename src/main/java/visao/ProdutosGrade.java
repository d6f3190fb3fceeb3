/*
 * Lists products in a paged grid, filtered by the text fields and the group and brand combos, and
 * opens the dialogs that add, edit, clone, adjust stock, show photos, merge duplicates and print
 * reports. Every search goes through navegar: it records the button action, definePagina then
 * moves paginaAtual, and carregarDados packs the filters, the action and the page into a map for
 * ProdutosControle and refills the table model. The constructor must build the components before
 * carregarLayout fills the combos and formats the grid. permissaoAcesso runs last because it hides
 * buttons that must already exist. A static flag in Fachada is cleared when the frame closes.
 */
package visao;

import controle.GruposControle;
import controle.MarcasControle;
import controle.ProdutosControle;

import infra.ProdutosCellRenderer;
import infra.ProdutosTableModel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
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

import modelo.Grupos;
import modelo.Marcas;
import modelo.MenuTipoUsuarios;
import modelo.Produtos;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Internal frame of the products register: paged search by code, internal code, barcode, name,
 * group, brand, supplier and location; add, edit, delete, clone, stock adjustment, photos, merge
 * of a duplicated product and the product reports.
 */
@SuppressWarnings("unchecked")
public class ProdutosGrade extends JInternalFrame {
    /**
     * Source of the grid rows and of the delete, clone, stock and product-detail operations; one
     * instance is kept for the life of the frame.
     */
    private ProdutosControle controle;
    /**
     * Model behind gradeProdutos; it is cleared and refilled on every load, and codigoSelecionado
     * reads it to get the code of the selected row.
     */
    private ProdutosTableModel modelProdutos;
    /**
     * Same list, in the same order, that fills cbGrupos, so a combo index is also an index into
     * this list; carregarDados relies on that to turn the selection into a group code.
     */
    private List<Grupos> listaGrupos;
    /**
     * Aligned with cbMarcas in the same way as listaGrupos is with cbGrupos.
     */
    private List<Marcas> listaMarcas;
    /**
     * 1 = page one (search, first, clear), 2 = previous page, 3 = next page.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * 1-based page that is sent to the controller and shown in editPaginaAtual; definePagina never
     * lets it go below 1.
     */
    private int paginaAtual = 1;
    /**
     * Row count of the last load, meaning the rows on the current page and not a database total;
     * definePagina compares it with Config.TAMANHO_BLOCO to decide whether Next may advance.
     */
    private int totalRegistros = 0;

    public ProdutosGrade() {
        controle = new ProdutosControle();
        initComponents();
        carregarLayout();
        // Runs after the buttons exist, since it hides them; "getProdutos" is the key looked up in
        // the user's menu permissions.
        permissaoAcesso("getProdutos", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Applies the permission record of the current user's type. Users with full access skip every
     * check. Otherwise each zero flag hides the buttons tied to it, and a missing record closes
     * the frame. Hiding btAlterar also blocks the double-click edit in the grid, which checks that
     * button's visibility.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if (menu.getCadastra() == 0) {
                    btNovo.setVisible(false);
                    btClonar.setVisible(false);
                }
                if (menu.getAltera() == 0) {
                    btAlterar.setVisible(false);
                    btAjustarEstoque.setVisible(false);
                    btUnificar.setVisible(false);
                }
                if (menu.getExcluir() == 0) {
                    btExcluir.setVisible(false);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // dispose is queued on the event thread instead of being called here because this
                // runs inside the constructor; the frame is closed only after construction
                // returns.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    /**
     * Adds a bold label at column x and the component at x + 1 on row y. A width of 0 gives the
     * component weightx 1 so it takes the spare row width, as the Nome and Localização fields do;
     * any other width is fixed padding with no stretch. Only text fields get the focus colour and
     * the Enter key, which runs buscar and so always returns to page one; the combos get neither.
     */
    private void filtro(JPanel painel, int x, int y, String rotulo, JComponent componente, int largura) {
        JLabel label = new JLabel(rotulo);
        label.setFont(new Font("Tahoma", 1, 11));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        painel.add(label, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x + 1;
        gridBagConstraints.gridy = y;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = largura;
        gridBagConstraints.weightx = largura == 0 ? 1.0 : 0.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        painel.add(componente, gridBagConstraints);
        if (componente instanceof JTextField) {
            componente.setFont(new Font("Tahoma", 1, 12));
            componente.addFocusListener(new MudaCorFoco());
            ((JTextField) componente).addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyPressed(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        buscar();
                    }
                }
            });
        }
    }

    /**
     * Creates a button, wires its action and adds it to the panel's flow; the caller keeps the
     * returned reference for icons and for permission hiding.
     */
    private JButton botao(JPanel painel, String texto, java.awt.event.ActionListener acao) {
        JButton botao = new JButton(texto);
        botao.addActionListener(acao);
        painel.add(botao);
        return botao;
    }

    private void initComponents() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Produtos");
        // Resets the shared Fachada.produtoGradeAberto flag on both closing and closed, so it is
        // cleared whichever of the two events reaches the listener.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent evt) {
                Fachada.produtoGradeAberto = 0;
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
                Fachada.produtoGradeAberto = 0;
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Produtos");
        titulo.setFont(new Font("Tahoma", 1, 18));
        painelTitulo.add(titulo);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        editCodigo = new JTextField();
        editCodigoInterno = new JTextField();
        editCodigoBarras = new JTextField();
        editNome = new JTextField();
        cbGrupos = new JComboBox<>();
        cbMarcas = new JComboBox<>();
        editFornecedor = new JTextField();
        editLocalizacao = new JTextField();
        // Two rows of four label-field pairs; x steps by 2 because each filter takes a label
        // column and a field column.
        filtro(jPanel1, 0, 0, "Código:", editCodigo, 60);
        filtro(jPanel1, 2, 0, "Código interno:", editCodigoInterno, 100);
        filtro(jPanel1, 4, 0, "Código de barras:", editCodigoBarras, 120);
        filtro(jPanel1, 6, 0, "Nome:", editNome, 0);
        filtro(jPanel1, 0, 1, "Grupo:", cbGrupos, 60);
        filtro(jPanel1, 2, 1, "Marca:", cbMarcas, 100);
        filtro(jPanel1, 4, 1, "Fornecedor (código):", editFornecedor, 120);
        filtro(jPanel1, 6, 1, "Localização:", editLocalizacao, 0);
        JPanel jPanel9 = new JPanel();
        btBuscar = botao(jPanel9, "Buscar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buscar();
            }
        });
        btLimpar = botao(jPanel9, "Limpar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limpar();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // gridwidth 8 spans all eight label and field columns, so the button row sits under both
        // filter rows.
        gridBagConstraints.gridwidth = 8;
        jPanel1.add(jPanel9, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        gradeProdutos = new JTable();
        gradeProdutos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        gradeProdutos.getTableHeader().setReorderingAllowed(false);
        gradeProdutos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Double-click edits only when the Alterar button is visible, so a user without
                // edit permission cannot reach the detail form this way.
                if (evt.getClickCount() == 2 && btAlterar.isVisible()) {
                    alterar();
                }
            }
        });
        jScrollPane1 = new JScrollPane(gradeProdutos);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(jScrollPane1, gridBagConstraints);

        JPanel jPanel6 = new JPanel();
        // The three navigation buttons pass the action codes that definePagina reads: 1 first
        // page, 2 previous, 3 next.
        btPrimeiro = botao(jPanel6, "", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(1);
            }
        });
        // Default icon; carregarLayout replaces it when Config.BOTAO_MOSTRAR_IMAGEM is set.
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btAnterior = botao(jPanel6, "", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(2);
            }
        });
        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        editPaginaAtual = new JTextField();
        // Read-only display of paginaAtual, written by carregarLayout and definePagina.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
        editPaginaAtual.setPreferredSize(new java.awt.Dimension(50, 20));
        jPanel6.add(editPaginaAtual);
        btProximo = botao(jPanel6, "", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(3);
            }
        });
        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        getContentPane().add(jPanel6, gridBagConstraints);

        JPanel navega = new JPanel(new GridBagLayout());
        JPanel jPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btNovo = botao(jPanel2, "Novo", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Code 0 opens the detail form for a new product, and the grid passes itself as
                // the last argument.
                new ProdutosDetalhe(null, true, 0, ProdutosGrade.this).setVisible(true);
            }
        });
        btAlterar = botao(jPanel2, "Alterar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                alterar();
            }
        });
        btExcluir = botao(jPanel2, "Excluir", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excluir();
            }
        });
        btClonar = botao(jPanel2, "Clonar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clonar();
            }
        });
        btAjustarEstoque = botao(jPanel2, "Ajustar Estoque", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ajustarEstoque();
            }
        });
        btFotos = botao(jPanel2, "Fotos", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                visualizarFotos();
            }
        });
        btUnificar = botao(jPanel2, "Unificar Duplicado", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                new ProdutosUnificarDuplicado(null, true, ProdutosGrade.this).setVisible(true);
            }
        });
        btRelatorios = botao(jPanel2, "Relatórios", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                new RelatorioProdutosDetalhe(null, true).setVisible(true);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        navega.add(jPanel2, gridBagConstraints);
        JPanel jPanel5 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btFechar = botao(jPanel5, "Fechar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        navega.add(jPanel5, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(navega, gridBagConstraints);

        setBounds(0, 0, 1000, 600);
    }

    private void carregarLayout() {
        this.setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        // Numeric-only documents limit the code and supplier fields to 10 digits and the barcode
        // to 14; the name and location documents cap length at 200 and 60 and apply the configured
        // upper-case setting.
        editCodigo.setDocument(new SomenteNumeros(10));
        editCodigoBarras.setDocument(new SomenteNumeros(14));
        editFornecedor.setDocument(new SomenteNumeros(10));
        editNome.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
        editLocalizacao.setDocument(new TeclasPermitidas(60, Config.FORM_CAIXA_ALTA));

        // The combos are filled from the stored lists, so the combo index and the list index stay
        // aligned for carregarDados.
        listaGrupos = new GruposControle().gruposCombo();
        for (Grupos g : listaGrupos) cbGrupos.addItem(g);
        listaMarcas = new MarcasControle().marcasCombo();
        for (Marcas m : listaMarcas) cbMarcas.addItem(m);

        modelProdutos = new ProdutosTableModel();
        gradeProdutos.setModel(modelProdutos);
        gradeProdutos.setDefaultRenderer(Object.class, new ProdutosCellRenderer());
        JTableHeader cabecalhoTabela = gradeProdutos.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        gradeProdutos.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        gradeProdutos.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // Preferred widths for the first eleven columns, in model order; the model must expose at
        // least that many columns or getColumn fails.
        int[] larguras = {30, 80, 400, 80, 100, 80, 130, 150, 150, 150, 100};
        for (int i = 0; i < larguras.length; i++) {
            gradeProdutos.getColumnModel().getColumn(i).setPreferredWidth(larguras[i]);
        }
        // Turned off after the widths are set, so a later structure change in the model does not
        // rebuild the columns and drop these widths.
        gradeProdutos.setAutoCreateColumnsFromModel(false);
        gradeProdutos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        gradeProdutos.setAutoCreateRowSorter(false);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        gradeProdutos.setBackground(Config.TABELA_COR_FUNDO);

        // When images are enabled, every listed button gets a configured icon, replacing the fixed
        // navigation icons from initComponents; Clonar, Ajustar Estoque and Unificar keep text
        // only.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFotos.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FOTO_IMAGEM)));
            btRelatorios.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPRIMIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Search, Enter in a filter field and limpar all go through action 1, so a new search always
     * starts at page one.
     */
    private void buscar() {
        navegar(1);
    }

    /**
     * Order matters: the action is stored first, then definePagina moves the page using the row
     * count of the previous load, and only then carregarDados fetches the new page and updates
     * that count.
     */
    private void navegar(int acao) {
        acaoBotaoNavegacao = acao;
        definePagina();
        carregarDados();
    }

    /**
     * Clears every filter and reloads from page one.
     */
    public void limpar() {
        editCodigo.setText("");
        editCodigoInterno.setText("");
        editCodigoBarras.setText("");
        editNome.setText("");
        editFornecedor.setText("");
        editLocalizacao.setText("");
        // Index 0 of each combo is the entry that carregarDados sends as no filter.
        cbGrupos.setSelectedIndex(0);
        cbMarcas.setSelectedIndex(0);
        navegar(1);
    }

    /**
     * Sends the map that ProdutosControle.carregarDados reads. The map holds the trimmed filter
     * texts, the selected group and brand codes, the session's wide-search setting, the last
     * navigation action and the current page; empty strings mean no filter. It leaves the page
     * untouched, so the delete, clone and stock actions call it to reload the page already shown.
     */
    public void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("codigoProduto", editCodigo.getText().trim());
        parametrosBusca.put("codigoInterno", editCodigoInterno.getText().trim());
        parametrosBusca.put("codigoBarras", editCodigoBarras.getText().trim());
        parametrosBusca.put("nomeProduto", editNome.getText().trim());
        parametrosBusca.put("codigoFornecedor", editFornecedor.getText().trim());
        // Index 0 sends an empty code, meaning any group; for example, index 3 sends the code of
        // listaGrupos.get(3).
        parametrosBusca.put("codigoGrupo", cbGrupos.getSelectedIndex() > 0 ? listaGrupos.get(cbGrupos.getSelectedIndex()).getCodigo().toString() : "");
        parametrosBusca.put("codigoMarca", cbMarcas.getSelectedIndex() > 0 ? listaMarcas.get(cbMarcas.getSelectedIndex()).getCodigo().toString() : "");
        parametrosBusca.put("localizacao", editLocalizacao.getText().trim());
        // Wide search is on only when the session cache holds exactly "1"; any other value,
        // including null, sends 0.
        parametrosBusca.put("buscaAmpla", "1".equals(SessaoUsuario.cache.getProdutoBuscaAmpla()) ? 1 : 0);
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);

        List<Object[]> dados = controle.carregarDados(parametrosBusca);
        // A null result is treated as no rows, so the grid is cleared and totalRegistros becomes
        // 0, which also keeps Next from advancing.
        if (dados == null) {
            dados = new ArrayList<>();
        }
        totalRegistros = dados.size();
        modelProdutos.limpar();
        modelProdutos.addListaProdutos(dados);
    }

    /**
     * Next advances only when the last page was full (Config.TAMANHO_BLOCO rows).
     */
    private void definePagina() {
        // Example with a block size of 20: on page 3 with 20 rows shown, Next goes to page 4; with
        // 7 rows shown it stays on 3 and reloads the same page. Previous on page 1 stays on 1.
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
     * Code of the selected row (column 1 of the grid), or 0 with a message when none is selected.
     */
    private int codigoSelecionado() {
        // Because of the 0 return, every caller checks for a code above 0 before acting. The
        // selected row index is used directly on the model since the grid has no row sorter, and
        // element 0 of that row's array is parsed as the code.
        int linha = gradeProdutos.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um Produto!");
            return 0;
        }
        return Integer.parseInt(modelProdutos.getProdutos(linha)[0].toString());
    }

    /**
     * Opens the detail form in edit mode for the selected product, with this grid as its last
     * argument.
     */
    private void alterar() {
        int codigo = codigoSelecionado();
        if (codigo > 0) {
            new ProdutosDetalhe(null, true, codigo, this).setVisible(true);
        }
    }

    private void excluir() {
        int codigo = codigoSelecionado();
        if (codigo > 0 && JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o produto?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // A return of 0 from Excluir is reported as a product still linked elsewhere, and any
            // other value counts as removed; the page is reloaded in both cases.
            if (controle.Excluir(codigo) == 0) {
                JOptionPane.showMessageDialog(null, "O produto não pode ser removido pois possui vínculos no sistema!");
            } else {
                JOptionPane.showMessageDialog(null, "Produto excluído com sucesso!");
            }
            carregarDados();
        }
    }

    /**
     * Asks for confirmation, reports the boolean result of Clonar and reloads the current page.
     */
    private void clonar() {
        int codigo = codigoSelecionado();
        if (codigo > 0 && JOptionPane.showConfirmDialog(this, "Deseja criar uma cópia do produto?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            if (controle.Clonar(codigo)) {
                JOptionPane.showMessageDialog(null, "Produto clonado com sucesso!");
            } else {
                JOptionPane.showMessageDialog(null, "Erro ao clonar o produto!");
            }
            carregarDados();
        }
    }

    /**
     * Loads the full product for the adjustment dialog. The dialog is modal, so setVisible blocks
     * until it closes. Only when it reports operacaoOk are its value and adjustment type sent to
     * the controller and the page reloaded, so cancelling changes nothing.
     */
    private void ajustarEstoque() {
        int codigo = codigoSelecionado();
        if (codigo > 0) {
            Produtos produto = controle.dadosProduto(codigo);
            ProdutosAjustarEstoqueDetalhe janela = new ProdutosAjustarEstoqueDetalhe(null, true, produto);
            janela.setVisible(true);
            if (janela.operacaoOk) {
                if (controle.ajustarEstoque(codigo, janela.retornaValor(), janela.getTipo())) {
                    JOptionPane.showMessageDialog(null, "Estoque ajustado com sucesso!");
                } else {
                    JOptionPane.showMessageDialog(null, "Erro ao ajustar o estoque!");
                }
                carregarDados();
            }
        }
    }

    private void visualizarFotos() {
        int codigo = codigoSelecionado();
        if (codigo > 0) {
            Produtos produto = controle.dadosProduto(codigo);
            // Builds full paths by prefixing each stored file name with
            // Config.DIRETORIO_IMAGENS_PRODUTO before opening the viewer; a product with no photos
            // gets a message instead.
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
    }

    /**
     * Components built in initComponents; the buttons are also what permissaoAcesso hides and
     * carregarLayout decorates.
     */
    private JButton btAjustarEstoque;
    private JButton btAlterar;
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btClonar;
    private JButton btExcluir;
    private JButton btFechar;
    private JButton btFotos;
    private JButton btLimpar;
    private JButton btNovo;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btRelatorios;
    private JButton btUnificar;
    private JComboBox<Grupos> cbGrupos;
    private JComboBox<Marcas> cbMarcas;
    private JTextField editCodigo;
    private JTextField editCodigoBarras;
    private JTextField editCodigoInterno;
    private JTextField editFornecedor;
    private JTextField editLocalizacao;
    private JTextField editNome;
    private JTextField editPaginaAtual;
    private JTable gradeProdutos;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
}
