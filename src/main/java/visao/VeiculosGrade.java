/*
 * Lists MDF-e vehicles page by page in an internal frame, filtered by code, type and plate, and
 * opens VeiculosDetalhe to add or edit a row or asks VeiculosControle to delete one. Every search
 * goes through navegar, which records the action, moves paginaAtual in definePagina and then calls
 * carregarDados. carregarDados sends the filters, the action and the page to the controller in one
 * map and refills the table model. The paging state in acaoBotaoNavegacao, paginaAtual and
 * totalRegistros is shared by those three steps. Buttons are hidden according to the user's menu
 * rights, and closing the frame clears Fachada.veiculosGradeAberto.
 */
package visao;

import controle.VeiculosControle;

import infra.GenericoCellRenderer;
import infra.VeiculosTableModel;

import java.awt.Dimension;
import java.awt.EventQueue;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import modelo.Veiculos;

import util.Biblioteca;
import util.Config;
import util.DominioMdfe;
import util.ItemCombo;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Vehicle list of the MDF-e (menu getVeiculos); VeiculosDetalhe adds and edits.
 */
public class VeiculosGrade extends JInternalFrame {

    private VeiculosControle controle;
    /**
     * btAlterar and btExcluir pass the table's selected row straight to this model; no row sorter
     * is installed here, so view rows and model rows match.
     */
    private VeiculosTableModel modelVeiculos;
    // 1 first page/search, 2 previous, 3 next (PessoaGrade's paging protocol)
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based; definePagina never lets Anterior take it below 1.
     */
    private int paginaAtual = 1;
    // Rows of the page last loaded; a full page lets Próximo advance
    private int totalRegistros = 0;
    /**
     * Added to cbTipoVeiculo in list order, so the combo index picks the value that is sent as a
     * filter.
     */
    private List<ItemCombo> dominioTipoVeiculo = new DominioMdfe().tipoVeiculo();

    /**
     * Alterar and Excluir start disabled and are enabled by the first click on the table; the
     * constructor itself loads no rows.
     */
    public VeiculosGrade() {
        initComponents();
        controle = new VeiculosControle();
        carregarLayout();
        btAlterar.setEnabled(false);
        btExcluir.setEnabled(false);
        permissaoAcesso("getVeiculos", SessaoUsuario.menuTipoUsuarios);
    }

    /** Verifica se o usuário tem acesso completo, senão, verifica as permissões de cada menu */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // Only restricted profiles (acessoCompleto 0) are checked; each missing right hides its
        // button, and gradeMouseClicked also respects a hidden Alterar.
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
                // With no menu entry the user is told, and disposal is queued on the event thread,
                // so it runs after the constructor has returned.
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    private void initComponents() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Veículos");
        // The flag is cleared in both events: the close icon fires closing and then closed, while
        // dispose, used by Fechar and by the access denial, fires only closed.
        addInternalFrameListener(new InternalFrameAdapter() {
            @Override
            public void internalFrameClosing(InternalFrameEvent evt) {
                Fachada.veiculosGradeAberto = 0;
            }

            @Override
            public void internalFrameClosed(InternalFrameEvent evt) {
                Fachada.veiculosGradeAberto = 0;
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel labelTitulo = new JLabel("Veículos");
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        getContentPane().add(painelTitulo, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Filtros: one row per field, label in column 0 and field in column 1
        JPanel painelFiltros = new JPanel(new GridBagLayout());
        painelFiltros.setBorder(BorderFactory.createEtchedBorder());
        // Shared by Código and Placa, so Enter in either field runs the same search from page 1;
        // the type combo has no such listener.
        KeyAdapter enterBusca = new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    buscar();
                }
            }
        };
        editCodigo = new JTextField();
        editCodigo.setFont(new Font("Tahoma", Font.BOLD, 12));
        editCodigo.addKeyListener(enterBusca);
        JLabel label0 = new JLabel("Código:");
        label0.setFont(new Font("Tahoma", Font.BOLD, 11));
        painelFiltros.add(label0, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelFiltros.add(editCodigo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 100, 0));
        cbTipoVeiculo = new JComboBox<String>();
        JLabel label1 = new JLabel("Tipo:");
        label1.setFont(new Font("Tahoma", Font.BOLD, 11));
        painelFiltros.add(label1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelFiltros.add(cbTipoVeiculo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 100, 0));
        editPlaca = new JTextField();
        editPlaca.setFont(new Font("Tahoma", Font.BOLD, 12));
        editPlaca.addKeyListener(enterBusca);
        JLabel label2 = new JLabel("Placa:");
        label2.setFont(new Font("Tahoma", Font.BOLD, 11));
        painelFiltros.add(label2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        painelFiltros.add(editPlaca, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 100, 0));
        // Filler in column 2 takes the spare width, so the filter fields keep their padded size on
        // the left.
        painelFiltros.add(new JPanel(), new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        JPanel painelBusca = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btBuscar = new JButton("Buscar");
        btBuscar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buscar();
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
        // Spans all three columns, so Buscar and Limpar sit on their own row under the filters.
        painelFiltros.add(painelBusca, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(5, 0, 5, 0), 0, 0));
        getContentPane().add(painelFiltros, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

        grade = new JTable();
        grade.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                gradeMouseClicked(evt);
            }
        });
        jScrollPane1 = new JScrollPane(grade);
        getContentPane().add(jScrollPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

        // Paginação
        JPanel painelPaginas = new JPanel();
        // These icons are replaced in carregarLayout when Config.BOTAO_MOSTRAR_IMAGEM is set.
        btPrimeiro = new JButton(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(1);
            }
        });
        painelPaginas.add(btPrimeiro);
        btAnterior = new JButton(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(2);
            }
        });
        painelPaginas.add(btAnterior);
        editPaginaAtual = new JTextField();
        // Read-only: the page number changes only through the paging buttons, via definePagina.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", Font.BOLD, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        painelPaginas.add(editPaginaAtual);
        btProximo = new JButton(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(3);
            }
        });
        painelPaginas.add(btProximo);
        getContentPane().add(painelPaginas, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        JPanel navega = new JPanel(new GridBagLayout());
        navega.setBorder(BorderFactory.createEtchedBorder());
        JPanel painelAcoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btNovo = new JButton("Novo");
        btNovo.setFont(new Font("Tahoma", Font.BOLD, 11));
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        painelAcoes.add(btNovo);
        btAlterar = new JButton("Alterar");
        btAlterar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btAlterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAlterarActionPerformed(evt);
            }
        });
        painelAcoes.add(btAlterar);
        btExcluir = new JButton("Excluir");
        btExcluir.setFont(new Font("Tahoma", Font.BOLD, 11));
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        painelAcoes.add(btExcluir);
        navega.add(painelAcoes, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        JPanel painelFechar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btFechar = new JButton("Fechar");
        btFechar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        painelFechar.add(btFechar);
        navega.add(painelFechar, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(navega, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        setBounds(0, 0, 800, 600);
    }

    /** A new search starts again at the first page */
    private void buscar() {
        navegar(1);
    }

    /**
     * Order matters: definePagina must read totalRegistros from the previous load before
     * carregarDados overwrites it.
     */
    private void navegar(int acao) {
        acaoBotaoNavegacao = acao;
        definePagina();
        carregarDados();
    }

    private void gradeMouseClicked(MouseEvent evt) {
        // A double click opens the selected row for editing only while Alterar is visible, so a
        // user without altera cannot edit this way either.
        if (evt.getClickCount() == 2 && grade.getSelectedRow() != -1 && btAlterar.isVisible()) {
            btAlterarActionPerformed(null);
        }
        // Enabled on any click; both handlers still check for a selected row and show a message
        // when there is none.
        btAlterar.setEnabled(true);
        btExcluir.setEnabled(true);
    }

    private void btNovoActionPerformed(ActionEvent evt) {
        // Code 0 opens an empty modal form; passing this lets the dialog call carregarDados after
        // saving.
        new VeiculosDetalhe(null, true, 0, this).setVisible(true);
    }

    private void btAlterarActionPerformed(ActionEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada == -1) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o registro a ser alterado!");
            return;
        }
        // The selected view row is used directly as a model index.
        Veiculos vo = modelVeiculos.getVeiculos(linhaSelecionada);
        new VeiculosDetalhe(null, true, vo.getCodigo(), this).setVisible(true);
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada == -1) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o registro a ser excluído!");
            return;
        }
        Veiculos vo = modelVeiculos.getVeiculos(linhaSelecionada);
        int resp = JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o veículo: " + vo.getPlaca() + "?", "Confirmação", JOptionPane.YES_NO_OPTION);
        if (resp == JOptionPane.YES_OPTION) {
            // A return of 0 is reported as a record still linked elsewhere, and any other value as
            // success; the page reloads either way with the current filters and page number.
            if (controle.Excluir(vo.getCodigo()) == 0) {
                JOptionPane.showMessageDialog(null, "Este registro não pode ser removido pois possui vínculos no sistema!");
            } else {
                JOptionPane.showMessageDialog(null, "Veículo excluído com sucesso!");
            }
            carregarDados();
        }
    }

    /** Loads the current page with the filters typed; detail dialogs call it after saving */
    public void carregarDados() {
        // Raw map whose keys are field names and whose values mix String and Integer.
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("editCodigo", editCodigo.getText().trim());
        // Sends the domain value at the combo's index; Limpar resets the combo to index 0.
        parametrosBusca.put("cbTipoVeiculo", dominioTipoVeiculo.get(cbTipoVeiculo.getSelectedIndex()).getValor());
        parametrosBusca.put("editPlaca", editPlaca.getText().trim());
        // When this is called from VeiculosDetalhe or after a delete, acaoBotaoNavegacao still
        // holds the last paging action and paginaAtual is unchanged, so the same page is requested
        // again.
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);

        List<Veiculos> dados = controle.carregarDados(parametrosBusca);
        // Cleared before the null check, so a failed load never leaves the previous page on
        // screen.
        modelVeiculos.limpar();
        if (dados == null) {
            // Zero rows keeps Próximo from advancing on the next click.
            totalRegistros = 0;
            return;
        }
        // The next Próximo compares this count with Config.TAMANHO_BLOCO.
        totalRegistros = dados.size();
        modelVeiculos.addListaVeiculos(dados);
    }

    private void definePagina() {
        // Example: on page 3, Anterior gives 2 and Primeiro or a search gives 1. Próximo gives 4
        // only if the last load returned exactly Config.TAMANHO_BLOCO rows; otherwise the page
        // stays at 3 and the same page is reloaded.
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

    private void carregarLayout() {
        setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        editCodigo.setDocument(new SomenteNumeros(10));
        editCodigo.addFocusListener(new MudaCorFoco());
        editPlaca.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
        editPlaca.addFocusListener(new MudaCorFoco());
        editPlaca.setDocument(new TeclasPermitidas(8, true));
        for (ItemCombo item : dominioTipoVeiculo) {
            cbTipoVeiculo.addItem(item.getTexto());
        }

        modelVeiculos = new VeiculosTableModel();
        grade.setModel(modelVeiculos);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        grade.setDefaultRenderer(Integer.class, new GenericoCellRenderer());
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // These widths assume the model has at least seven columns; getColumn throws for a missing
        // index.
        grade.getColumnModel().getColumn(0).setPreferredWidth(80);
        grade.getColumnModel().getColumn(1).setPreferredWidth(100);
        grade.getColumnModel().getColumn(2).setPreferredWidth(100);
        grade.getColumnModel().getColumn(3).setPreferredWidth(120);
        grade.getColumnModel().getColumn(4).setPreferredWidth(60);
        grade.getColumnModel().getColumn(5).setPreferredWidth(200);
        grade.getColumnModel().getColumn(6).setPreferredWidth(200);
        // Set after the widths, so a later structure change in the model keeps these columns and
        // widths instead of rebuilding them.
        grade.setAutoCreateColumnsFromModel(false);
        // Single selection keeps getSelectedRow pointing at the one row that Alterar or Excluir
        // acts on.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);

        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Shows page 1 before any load.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /** Limpa os filtros e recarrega a primeira página */
    public void limpar() {
        editCodigo.setText("");
        // Index 0 exists only because carregarLayout has already filled the combo.
        cbTipoVeiculo.setSelectedIndex(0);
        editPlaca.setText("");
        navegar(1);
    }

    private JButton btAlterar;
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btExcluir;
    private JButton btFechar;
    private JButton btLimpar;
    private JButton btNovo;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JTextField editCodigo;
    private JComboBox<String> cbTipoVeiculo;
    private JTextField editPlaca;
    private JTextField editPaginaAtual;
    private JTable grade;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
}
