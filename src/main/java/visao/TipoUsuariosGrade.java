/*
 * Shows user types one page at a time, filtered by code and description, and opens
 * TipoUsuariosDetalhe to create or edit them. Buscar and the first, previous and next buttons all
 * call navegar. navegar records the action, lets definePagina move paginaAtual, and reloads
 * through carregarDados with the filters and both paging values. Selecting a row stores its code
 * in tipoUsuarioCodigo and enables Alterar and Excluir, and every reload disables them again. The
 * detail dialog receives this grid and calls carregarDados after a save, and closing the frame
 * clears Fachada.tipoUsuarioGradeAberto.
 */
package visao;

import controle.TipoUsuariosControle;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
import javax.swing.table.DefaultTableModel;

import main.Fachada;

import modelo.MenuTipoUsuarios;
import modelo.TipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Lista paginada dos tipos de usuario; Novo e Alterar abrem TipoUsuariosDetalhe, onde ficam as
 * permissoes de cada item de menu.
 */
public class TipoUsuariosGrade extends JInternalFrame {

    private TipoUsuariosControle controle;
    private DefaultTableModel modelo;
    /** 1 = primeira pagina, 2 = anterior, 3 = proxima. */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based page shown in editPaginaAtual; definePagina never lets it go below 1.
     */
    private int paginaAtual = 1;
    /**
     * Row count of the last load, not a grand total; definePagina compares it with
     * Config.TAMANHO_BLOCO.
     */
    private int totalRegistros = 0;
    /**
     * Code of the last selected row, used by Alterar and by double-click. It keeps its value after
     * a reload clears the selection, but the buttons are disabled then.
     */
    private int tipoUsuarioCodigo = 0;

    /**
     * The constructor loads no data, so the table stays empty until a search, a paging button,
     * Enter in the code field or limpar runs carregarDados.
     */
    public TipoUsuariosGrade() {
        initComponents();
        controle = new TipoUsuariosControle();
        carregarLayout();
        btAlterar.setEnabled(false);
        btExcluir.setEnabled(false);
        permissaoAcesso("getTipoUsuarios", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * For users without full access, each missing right hides its button: cadastra hides Novo,
     * altera hides Alterar and excluir hides Excluir. Without an entry for getTipoUsuarios, the
     * frame is disposed after the denial message.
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
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    private void initComponents() {
        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Tipos de Usuário");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(titulo);

        editCodigo = new JTextField();
        editDescricao = new JTextField();
        btBuscar = new JButton("Buscar");
        btLimpar = new JButton("Limpar");
        gradeTipoUsuarios = new JTable();
        jScrollPane1 = new JScrollPane(gradeTipoUsuarios);
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();
        btNovo = new JButton("Novo");
        btAlterar = new JButton("Alterar");
        btExcluir = new JButton("Excluir");
        btFechar = new JButton("Fechar");

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Tipos de Usuário");
        // Both events clear Fachada.tipoUsuarioGradeAberto, so the flag is reset whether the user
        // closes the frame or code disposes it.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent evt) {
                Fachada.tipoUsuarioGradeAberto = 0;
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
                Fachada.tipoUsuarioGradeAberto = 0;
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        JPanel filtros = new JPanel(new GridBagLayout());
        filtros.setBorder(BorderFactory.createEtchedBorder());
        adicionar(filtros, rotulo("Código:"), 0, 0, 0);
        GridBagConstraints c = restricao(1, 0, 0);
        // The code cell has no horizontal weight, so the 100-pixel internal padding is what gives
        // the field a usable width.
        c.ipadx = 100;
        filtros.add(editCodigo, c);
        adicionar(filtros, rotulo("Descrição:"), 2, 0, 0);
        adicionar(filtros, editDescricao, 3, 0, 1);
        JPanel botoesBusca = new JPanel();
        botoesBusca.add(btBuscar);
        botoesBusca.add(btLimpar);
        c = restricao(0, 1, 1);
        c.gridwidth = 4;
        filtros.add(botoesBusca, c);

        c = restricao(0, 0, 1);
        getContentPane().add(painelTitulo, c);
        c = restricao(0, 1, 1);
        c.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(filtros, c);
        c = restricao(0, 2, 1);
        // Only the table row has vertical weight, so it takes all extra height when the frame
        // grows.
        c.weighty = 1.0;
        c.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(jScrollPane1, c);

        JPanel paginacao = new JPanel();
        btPrimeiro.setToolTipText("Primeiro...");
        btAnterior.setToolTipText("Anterior...");
        btProximo.setToolTipText("Próximo...");
        // The page field is display only; definePagina and carregarLayout write it.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setPreferredSize(new java.awt.Dimension(50, 20));
        paginacao.add(btPrimeiro);
        paginacao.add(btAnterior);
        paginacao.add(editPaginaAtual);
        paginacao.add(btProximo);
        getContentPane().add(paginacao, restricao(0, 3, 1));

        JPanel navega = new JPanel(new GridBagLayout());
        JPanel acoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        acoes.add(btNovo);
        acoes.add(btAlterar);
        acoes.add(btExcluir);
        navega.add(acoes, restricao(0, 0, 1));
        JPanel fechar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        fechar.add(btFechar);
        navega.add(fechar, restricao(1, 0, 1));
        getContentPane().add(navega, restricao(0, 4, 1));

        // Buscar behaves like the first-page button, so a new search always restarts at page 1.
        btBuscar.addActionListener(e -> navegar(1));
        btPrimeiro.addActionListener(e -> navegar(1));
        btAnterior.addActionListener(e -> navegar(2));
        btProximo.addActionListener(e -> navegar(3));
        btLimpar.addActionListener(e -> limpar());
        btFechar.addActionListener(e -> dispose());
        // The detail dialog is modal, so setVisible blocks until it closes; the dialog receives
        // this grid so it can reload the list after a save.
        btNovo.addActionListener(e -> new TipoUsuariosDetalhe(null, true, 0, this).setVisible(true));
        btAlterar.addActionListener(e -> new TipoUsuariosDetalhe(null, true, tipoUsuarioCodigo, this).setVisible(true));
        btExcluir.addActionListener(e -> excluir());
        // Enter in the code field searches from page 1; the description field has no key handler.
        editCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    navegar(1);
                }
            }
        });
        // Selecting a row (by mouse or keyboard) keeps its code for Alterar and Excluir.
        gradeTipoUsuarios.getSelectionModel().addListSelectionListener(e -> {
            int linha = gradeTipoUsuarios.getSelectedRow();
            if (linha >= 0) {
                // Column 0 holds the integer code placed there by carregarDados, so its text
                // parses back to the code. A cleared selection gives -1 and leaves both the code
                // and the buttons unchanged here.
                tipoUsuarioCodigo = Integer.parseInt(gradeTipoUsuarios.getValueAt(linha, 0).toString());
                btAlterar.setEnabled(true);
                btExcluir.setEnabled(true);
            }
        });
        gradeTipoUsuarios.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // A double-click opens the editor only while Alterar is visible, so users without
                // the altera right cannot start editing this way either.
                if (evt.getClickCount() == 2 && gradeTipoUsuarios.getSelectedRow() >= 0 && btAlterar.isVisible()) {
                    new TipoUsuariosDetalhe(null, true, tipoUsuarioCodigo, TipoUsuariosGrade.this).setVisible(true);
                }
            }
        });

        setBounds(0, 0, 800, 600);
    }

    private static JLabel rotulo(String texto) {
        JLabel rotulo = new JLabel(texto);
        rotulo.setFont(new Font("Tahoma", Font.BOLD, 11));
        return rotulo;
    }

    private static GridBagConstraints restricao(int x, int y, double pesoX) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.weightx = pesoX;
        c.fill = GridBagConstraints.BOTH;
        // Cells anchor to the top-left and use 2-pixel vertical and 3-pixel horizontal gaps.
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(2, 3, 2, 3);
        return c;
    }

    private static void adicionar(JPanel painel, java.awt.Component componente, int x, int y, double pesoX) {
        painel.add(componente, restricao(x, y, pesoX));
    }

    /**
     * The action must be stored first because definePagina reads it, and carregarDados also sends
     * it to the controller.
     */
    private void navegar(int acao) {
        acaoBotaoNavegacao = acao;
        definePagina();
        carregarDados();
    }

    /**
     * Um tipo com usuarios nao e excluido; o tipo do usuario da sessao sempre tem um.
     */
    private void excluir() {
        int linha = gradeTipoUsuarios.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um Tipo de Usuário a ser excluído!");
            return;
        }
        // The code is read again from the selected row rather than taken from tipoUsuarioCodigo.
        int codigo = Integer.parseInt(gradeTipoUsuarios.getValueAt(linha, 0).toString());
        if (JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o tipo de usuário?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // A return of 0 from Excluir is reported as a refusal because of links; any other
            // value is reported as success.
            if (controle.Excluir(codigo) == 0) {
                JOptionPane.showMessageDialog(null, "O tipo de usuário não pode ser removido pois possui vínculos no sistema!");
            } else {
                JOptionPane.showMessageDialog(null, "Tipo de usuário excluído com sucesso!");
            }
            // Reloads without calling definePagina, so the same page number and the last
            // navigation action are sent again. The reload also clears the selection and disables
            // Alterar and Excluir.
            carregarDados();
        }
    }

    /**
     * Public so TipoUsuariosDetalhe can refresh the list after a save. The filters are sent
     * trimmed, so an empty field becomes an empty string, together with the paging values;
     * TipoUsuariosControle turns them into the query.
     */
    public void carregarDados() {
        Map parametros = new HashMap();
        parametros.put("codigo", editCodigo.getText().trim());
        parametros.put("descricao", editDescricao.getText().trim());
        parametros.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametros.put("paginaAtual", paginaAtual);

        List<TipoUsuarios> dados = controle.carregarDados(parametros);
        // Stored for the next-page test in definePagina.
        totalRegistros = dados.size();
        modelo.setRowCount(0);
        for (TipoUsuarios t : dados) {
            // Any non-zero acesso completo value shows as SIM.
            modelo.addRow(new Object[] { t.getCodigo(), t.getDescricao(), t.getAcessoCompleto() != 0 ? "SIM" : "NÃO" });
        }
        // The rows were replaced, so no selection survives and the buttons wait for a new one.
        btAlterar.setEnabled(false);
        btExcluir.setEnabled(false);
    }

    /**
     * First resets to page 1, and previous stops at page 1. Next advances only when the last load
     * filled a whole block. If the block size were 20 and 20 rows came back, next moves from page
     * 2 to 3. With 7 rows it stays at page 2 and reloads the same page.
     */
    private void definePagina() {
        if (acaoBotaoNavegacao == 1) {
            paginaAtual = 1;
        } else if (acaoBotaoNavegacao == 2) {
            if (paginaAtual > 1) {
                paginaAtual--;
            }
        } else if (acaoBotaoNavegacao == 3) {
            // totalRegistros still holds the row count of the previous load, because carregarDados
            // runs after this method.
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                paginaAtual++;
            }
        }
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    private void carregarLayout() {
        setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        editDescricao.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        editCodigo.setDocument(new SomenteNumeros(10));
        editCodigo.addFocusListener(new MudaCorFoco());
        editDescricao.addFocusListener(new MudaCorFoco());

        modelo = new DefaultTableModel(new Object[] { "CÓDIGO", "DESCRIÇÃO", "ACESSO COMPLETO" }, 0) {
            public boolean isCellEditable(int linha, int coluna) {
                return false;
            }
        };
        gradeTipoUsuarios.setModel(modelo);
        // Auto-resize is off, so the preferred widths of 100, 400 and 150 hold, and the scroll
        // pane shows a horizontal bar when the frame is narrower.
        gradeTipoUsuarios.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        gradeTipoUsuarios.getTableHeader().setReorderingAllowed(false);
        gradeTipoUsuarios.getTableHeader().setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        gradeTipoUsuarios.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        gradeTipoUsuarios.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        gradeTipoUsuarios.getColumnModel().getColumn(0).setPreferredWidth(100);
        gradeTipoUsuarios.getColumnModel().getColumn(1).setPreferredWidth(400);
        gradeTipoUsuarios.getColumnModel().getColumn(2).setPreferredWidth(150);
        // Single selection makes getSelectedRow identify exactly the row that Alterar and Excluir
        // act on.
        gradeTipoUsuarios.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        gradeTipoUsuarios.setBackground(Config.TABELA_COR_FUNDO);

        // The paging buttons have no text, so they always get icons; the other buttons get icons
        // only when Config.BOTAO_MOSTRAR_IMAGEM is set.
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Clears both filters and reloads from page 1, showing the unfiltered list.
     */
    public void limpar() {
        editCodigo.setText("");
        editDescricao.setText("");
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
    private JTextField editDescricao;
    private JTextField editPaginaAtual;
    private JTable gradeTipoUsuarios;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
}
