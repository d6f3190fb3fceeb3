/*
 * Maintains units of measure in one frame, with a paged search grid above an edit panel. Search
 * filters and the page go to MedidasControle.carregarDados; the result is kept in lista and copied
 * row by row into a read-only DefaultTableModel, so a grid row index is also a lista index.
 * Clicking a row copies that unit into the edit panel and sets medidaCodigo. Save, delete and Novo
 * work on that state and then reload. Permissions hide buttons at construction, and saving an
 * existing unit checks the altera permission again.
 */
package visao;

import controle.MedidasControle;

import infra.GenericoCellRenderer;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import main.Fachada;

import modelo.Medidas;
import modelo.MenuTipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Units of measure: paged search, and an edit panel below the grid for a new unit (Novo) or the
 * selected one. A unit whose abbreviation another unit already has is refused.
 */
@SuppressWarnings("unchecked")
public class MedidasGrade extends JInternalFrame {
    /**
     * Loads, checks for duplicates, saves and deletes units; it is created before initComponents,
     * ahead of any handler that might use it.
     */
    private MedidasControle controle;
    private DefaultTableModel modelMedidas;
    /**
     * Holds the units of the current page in grid row order; editarSelecionada and excluir look up
     * rows here by index.
     */
    private List<Medidas> lista = new ArrayList<>();
    private int acaoBotaoNavegacao = 0;
    private int paginaAtual = 1;
    /**
     * Row count of the last load, compared with the block size in navegar to decide whether a next
     * page exists.
     */
    private int totalRegistros = 0;
    /**
     * Unit in the edit panel: 0 for a new one.
     */
    private int medidaCodigo = 0;

    public MedidasGrade() {
        controle = new MedidasControle();
        initComponents();
        carregarLayout();
        permissaoAcesso("getMedidas", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Full access skips the checks. Salvar stays visible if the user can either create or alter,
     * so salvar rechecks altera when editing an existing unit. With no menu entry, the frame is
     * disposed after the constructor returns.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if (menu.getCadastra() == 0) {
                    btNovo.setVisible(false);
                }
                if (menu.getAltera() == 0 && menu.getCadastra() == 0) {
                    btSalvar.setVisible(false);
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

    /**
     * Puts the label at column x and the component at x + 1; the caller must step x by 2. A
     * largura of 0 gives the component weight 1.0, so it takes the leftover width, and text fields
     * also get the bold font and focus colouring.
     */
    private void campo(JPanel painel, int x, String rotulo, JComponent componente, int largura) {
        JLabel label = new JLabel(rotulo);
        label.setFont(new Font("Tahoma", 1, 11));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        painel.add(label, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x + 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = largura;
        gridBagConstraints.weightx = largura == 0 ? 1.0 : 0.0;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        painel.add(componente, gridBagConstraints);
        if (componente instanceof JTextField) {
            componente.setFont(new Font("Tahoma", 1, 12));
            componente.addFocusListener(new MudaCorFoco());
        }
    }

    private JButton botao(JPanel painel, String texto, java.awt.event.ActionListener acao) {
        JButton botao = new JButton(texto);
        botao.addActionListener(acao);
        painel.add(botao);
        return botao;
    }

    /**
     * Stacks a component in column 0 at row y; only the grid is given vertical weight (1.0), so it
     * alone grows when the frame is resized.
     */
    private void adicionar(JComponent componente, int y, double pesoY) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = y;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = pesoY;
        gridBagConstraints.insets = new Insets(2, 5, 2, 5);
        getContentPane().add(componente, gridBagConstraints);
    }

    private void initComponents() {
        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Unidades de Medida");
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent evt) {
                Fachada.medidaGradeAberto = 0;
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
                Fachada.medidaGradeAberto = 0;
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Unidades de Medida");
        titulo.setFont(new Font("Tahoma", 1, 18));
        painelTitulo.add(titulo);
        adicionar(painelTitulo, 0, 0);

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        editCodigo = new JTextField();
        editNome = new JTextField();
        campo(jPanel1, 0, "Código:", editCodigo, 80);
        campo(jPanel1, 2, "Descrição:", editNome, 0);
        // Enter in either filter field runs the search from page one, the same as Buscar.
        java.awt.event.KeyAdapter enter = new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    navegar(1);
                }
            }
        };
        editCodigo.addKeyListener(enter);
        editNome.addKeyListener(enter);
        JPanel jPanel9 = new JPanel();
        btBuscar = botao(jPanel9, "Buscar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(1);
            }
        });
        btLimpar = botao(jPanel9, "Limpar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                limpar();
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        jPanel1.add(jPanel9, gridBagConstraints);
        adicionar(jPanel1, 1, 0);

        gradeMedidas = new JTable();
        gradeMedidas.getTableHeader().setReorderingAllowed(false);
        // Any click, not only a double-click, loads the selected row into the edit panel.
        gradeMedidas.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                editarSelecionada();
            }
        });
        jScrollPane1 = new JScrollPane(gradeMedidas);
        adicionar(jScrollPane1, 2, 1.0);

        JPanel jPanel6 = new JPanel();
        btPrimeiro = botao(jPanel6, "", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(1);
            }
        });
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btAnterior = botao(jPanel6, "", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(2);
            }
        });
        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        editPaginaAtual = new JTextField();
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setPreferredSize(new java.awt.Dimension(50, 20));
        jPanel6.add(editPaginaAtual);
        btProximo = botao(jPanel6, "", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                navegar(3);
            }
        });
        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        adicionar(jPanel6, 3, 0);

        JPanel jpEdicao = new JPanel(new GridBagLayout());
        jpEdicao.setBorder(BorderFactory.createTitledBorder("Unidade"));
        editDescricao = new JTextField();
        editAbreviatura = new JTextField();
        editFator = new JTextField();
        ckPodeFracionar = new JCheckBox("Pode fracionar");
        campo(jpEdicao, 0, "Descrição:", editDescricao, 0);
        campo(jpEdicao, 2, "Abreviatura:", editAbreviatura, 60);
        campo(jpEdicao, 4, "Fator de conversão:", editFator, 60);
        // The checkbox goes through campo with an empty label so it lines up with the other edit
        // fields.
        campo(jpEdicao, 6, "", ckPodeFracionar, 0);
        adicionar(jpEdicao, 4, 0);

        JPanel navega = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btNovo = botao(navega, "Novo", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                novo();
            }
        });
        btSalvar = botao(navega, "Salvar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                salvar();
            }
        });
        btExcluir = botao(navega, "Excluir", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                excluir();
            }
        });
        btFechar = botao(navega, "Fechar", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        adicionar(navega, 5, 0);

        setBounds(0, 0, 800, 600);
    }

    private void carregarLayout() {
        this.setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        // The code filter takes up to 10 digits; the text fields are capped at 60 characters, and
        // the abbreviation at 6, with case set by Config.FORM_CAIXA_ALTA.
        editCodigo.setDocument(new SomenteNumeros(10));
        editNome.setDocument(new TeclasPermitidas(60, Config.FORM_CAIXA_ALTA));
        editDescricao.setDocument(new TeclasPermitidas(60, Config.FORM_CAIXA_ALTA));
        editAbreviatura.setDocument(new TeclasPermitidas(6, Config.FORM_CAIXA_ALTA));

        // Every cell is read-only, so a click only selects the row and triggers editarSelecionada.
        modelMedidas = new DefaultTableModel(new String[]{"CÓDIGO", "DESCRIÇÃO", "ABREVIATURA", "FATOR", "FRACIONA"}, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        gradeMedidas.setModel(modelMedidas);
        gradeMedidas.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        JTableHeader cabecalhoTabela = gradeMedidas.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        gradeMedidas.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        gradeMedidas.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        gradeMedidas.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        gradeMedidas.setBackground(Config.TABELA_COR_FUNDO);

        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Previous stops at page 1. Next advances only when the last load filled a whole block: with a
     * block size of 20, a load of 20 rows lets page 2 become 3, while 13 rows keeps page 2. The
     * data is reloaded in every case.
     */
    private void navegar(int acao) {
        acaoBotaoNavegacao = acao;
        if (acao == 1) {
            paginaAtual = 1;
        } else if (acao == 2 && paginaAtual > 1) {
            paginaAtual--;
        } else if (acao == 3 && Config.TAMANHO_BLOCO == totalRegistros) {
            paginaAtual++;
        }
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        carregarDados();
    }

    /**
     * Clears the filters and the edit panel and reloads from page one.
     */
    public void limpar() {
        editCodigo.setText("");
        editNome.setText("");
        novo();
        navegar(1);
    }

    /**
     * A null result becomes an empty list, so lista is never null after a load and the grid is
     * emptied.
     */
    public void carregarDados() {
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("codigo", editCodigo.getText().trim());
        parametrosBusca.put("descricao", editNome.getText().trim());
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);
        List<Medidas> dados = controle.carregarDados(parametrosBusca);
        lista = dados != null ? dados : new ArrayList<>();
        totalRegistros = lista.size();
        modelMedidas.setRowCount(0);
        for (Medidas m : lista) {
            // A null factor is shown as blank. The fraction column shows SIM only for "S"; any
            // other value, including null, shows NÃO.
            modelMedidas.addRow(new Object[]{m.getCodigo(), m.getDescricao(), m.getAbreviatura(),
                m.getFatorConversao() != null ? Biblioteca.formatoDecimal("Q", m.getFatorConversao()) : "", "S".equals(m.getPodeFracionar()) ? "SIM" : "NÃO"});
        }
    }

    /**
     * Puts the panel in new-unit mode: code 0, factor default "1", and the grid selection cleared
     * so no stale row stays highlighted.
     */
    private void novo() {
        medidaCodigo = 0;
        editDescricao.setText("");
        editAbreviatura.setText("");
        editFator.setText("1");
        ckPodeFracionar.setSelected(false);
        gradeMedidas.clearSelection();
    }

    private void editarSelecionada() {
        int linha = gradeMedidas.getSelectedRow();
        if (linha != -1) {
            // Reads lista by the grid row index, which holds because rows were added in list order
            // and the table has no sorter.
            Medidas m = lista.get(linha);
            medidaCodigo = m.getCodigo();
            editDescricao.setText(m.getDescricao());
            editAbreviatura.setText(m.getAbreviatura());
            editFator.setText(m.getFatorConversao() != null ? Biblioteca.formatoDecimal("Q", m.getFatorConversao()) : "");
            ckPodeFracionar.setSelected("S".equals(m.getPodeFracionar()));
        }
    }

    private void salvar() {
        // Applies only to existing units (code above 0), because Salvar can be visible to a user
        // who may create but not alter.
        if (medidaCodigo > 0 && SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu("getMedidas", SessaoUsuario.menuTipoUsuarios);
            if (menu == null || menu.getAltera() == 0) {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                return;
            }
        }
        String descricao = editDescricao.getText().trim();
        String abreviatura = editAbreviatura.getText().trim();
        BigDecimal fator = Biblioteca.decimalEmBigdecimalSemArredondar(editFator.getText());
        if (descricao.equals("") || abreviatura.equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, preencha os campos: Descrição e Abreviatura!");
            return;
        }
        // A factor of zero or below is rejected.
        if (fator.compareTo(BigDecimal.ZERO) <= 0) {
            JOptionPane.showMessageDialog(null, "Por favor, informe o fator de conversão!");
            return;
        }
        // Any non-null result from cadastroDuplicado is taken as a conflict and stops the save.
        if (controle.cadastroDuplicado(abreviatura, fator, medidaCodigo) != null) {
            JOptionPane.showMessageDialog(null, "Já existe uma unidade com esta abreviatura!");
            return;
        }
        // A new unit is built with a null code; the save is reported as successful only if Salvar
        // returns true and the object then carries a code.
        Medidas medida = new Medidas(medidaCodigo > 0 ? medidaCodigo : null, descricao, abreviatura, fator);
        medida.setPodeFracionar(ckPodeFracionar.isSelected() ? "S" : "N");
        if (controle.Salvar(medida) && medida.getCodigo() != null) {
            JOptionPane.showMessageDialog(null, "Dados salvos com sucesso!");
            // After a successful save, the panel returns to new-unit mode and the page is
            // reloaded.
            novo();
            carregarDados();
        } else {
            JOptionPane.showMessageDialog(null, "Erro ao salvar os dados!");
        }
    }

    private void excluir() {
        int linha = gradeMedidas.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione uma Unidade a ser excluída!");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Deseja realmente excluir a unidade?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // A return of 0 is reported as the unit having links elsewhere; any other value counts
            // as deleted. Either way the panel is reset and the page reloaded.
            if (controle.Excluir(lista.get(linha).getCodigo()) == 0) {
                JOptionPane.showMessageDialog(null, "A unidade não pode ser removida pois possui vínculos no sistema!");
            } else {
                JOptionPane.showMessageDialog(null, "Unidade excluída com sucesso!");
            }
            novo();
            carregarDados();
        }
    }

    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btExcluir;
    private JButton btFechar;
    private JButton btLimpar;
    private JButton btNovo;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSalvar;
    private JCheckBox ckPodeFracionar;
    private JTextField editAbreviatura;
    private JTextField editCodigo;
    private JTextField editDescricao;
    private JTextField editFator;
    private JTextField editNome;
    private JTextField editPaginaAtual;
    private JTable gradeMedidas;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
}
