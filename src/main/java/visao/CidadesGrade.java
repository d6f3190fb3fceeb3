/*
 * Implements an internal search window that filters cities by code and description and shows the
 * results one fixed-size page at a time. Every search, clear and navigation button stores a
 * request in acaoBotaoNavegacao, then calls definePagina to turn that request into a page number
 * and display it, then calls carregarDados, which sends the filters, request and page to
 * CidadesControle and refills the table model. The constructor must run initComponents before
 * carregarLayout, because carregarLayout configures widgets that initComponents creates and swaps
 * in the real table model; the access check runs last. The table stays empty until a button is
 * pressed, and either close event resets Fachada.cidadeGradeAberto to 0.
 */
package visao;

import controle.CidadesControle;

import infra.CidadesCellRenderer;
import infra.CidadesTableModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import main.Fachada;

import modelo.Cidades;
import modelo.MenuTipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

public class CidadesGrade extends JInternalFrame {

    /**
     * Last navigation request: 1 means first page (also used by Buscar and Limpar), 2 means
     * previous and 3 means next; it stays 0 until a button is pressed. definePagina reads it and
     * carregarDados also passes it to the controller.
     */
    private int acaoBotaoNavegacao = 0;
    /**
     * One-based page number; definePagina keeps it at 1 or above.
     */
    private int paginaAtual = 1;
    /**
     * Row count of the last page loaded, not a total for the whole query; definePagina compares it
     * with Config.TAMANHO_BLOCO to decide whether Next may advance. Starting at 0 means Next does
     * not advance before the first load.
     */
    private int totalRegistros = 0;
    /**
     * Assigned only in carregarLayout, so carregarDados relies on the constructor having called
     * carregarLayout first.
     */
    private CidadesTableModel modelCidades;

    /**
     * No data is loaded here; the grid fills on the first Buscar, Limpar or navigation click.
     */
    public CidadesGrade() {
        initComponents();
        carregarLayout();
        //Verifica permissao de acesso ao formulario para este tipo de usuario
        permissaoAcesso("getCidades", SessaoUsuario.menuTipoUsuarios);
    }

    /**
     * Users whose type has an acessoCompleto value other than 0 skip the check entirely. Otherwise
     * the form name is looked up in the session's menu list, and when no entry matches, the user
     * is told access is denied and the frame is disposed.
     */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        MenuTipoUsuarios menu = null;
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if (menu.getCadastra()== 0) {
                }
                if (menu.getAltera()== 0) {
                }
                if (menu.getExcluir()== 0) {
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // Disposal is queued on the event thread instead of done at once, so it runs after
                // the constructor has finished building the frame.
                java.awt.EventQueue.invokeLater(new Runnable() {

                    public void run() {
                        dispose();
                    }
                });
            }
        }

    }

    /**
     * Builds the widget tree. Content-pane rows run top to bottom: title at gridy 0, filter panel
     * at 1, table at 2, page navigation at 3 and the close bar at 4.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        editCodigo = new JTextField();
        jLabel2 = new JLabel();
        editDescricao = new JTextField();
        jPanel6 = new JPanel();
        btBuscar = new JButton();
        btLimpar = new JButton();
        painelTitulo = new JPanel();
        jLabel3 = new JLabel();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        gradeCidades = new JTable();
        navega = new JPanel();
        jPanel2 = new JPanel();
        jPanel5 = new JPanel();
        btFechar = new JButton();
        jPanel7 = new JPanel();
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Cidades");
        setPreferredSize(new Dimension(700, 500));
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        GridBagLayout jPanel1Layout = new GridBagLayout();
        jPanel1Layout.columnWidths = new int[]{0};
        // The middle row is a 5-pixel spacer between the field row (0) and the Buscar/Limpar row
        // (2).
        jPanel1Layout.rowHeights = new int[]{0, 5, 0};
        jPanel1.setLayout(jPanel1Layout);

        GridBagLayout jPanel3Layout = new GridBagLayout();
        // Column 1 is a 5-pixel gap between the code column (0) and the description column (2);
        // the labels sit in row 0 and the fields in row 2.
        jPanel3Layout.columnWidths= new int[] {0,5,0};
        jPanel3Layout.rowHeights= new int[] {0, 5, 0};
        jPanel3.setLayout(jPanel3Layout);

        jLabel1.setFont(new Font("Tahoma", 1, 11));
        jLabel1.setText("Codigo");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel3.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Adds 100 pixels to the code field's preferred width so it is not collapsed beside the
        // stretching description field.
        gridBagConstraints.ipadx = 100;
        jPanel3.add(editCodigo, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", 1, 11));
        jLabel2.setText("Descrição");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel3.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Only the description field takes extra horizontal space when the window widens.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel3.add(editDescricao, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel3, gridBagConstraints);

        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        jPanel6.add(btBuscar);

        btLimpar.setText("Limpar");
        btLimpar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLimparActionPerformed(evt);
            }
        });
        jPanel6.add(btLimpar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        painelTitulo.setBackground(new java.awt.Color(102, 204, 255));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel3.setFont(new Font("Tahoma", 1, 18));
        jLabel3.setText("Cidades");
        painelTitulo.add(jLabel3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        jPanel4.setBackground(new java.awt.Color(255, 102, 102));
        GridBagLayout jPanel4Layout = new GridBagLayout();
        jPanel4Layout.columnWidths = new int[]{0};
        jPanel4Layout.rowHeights = new int[]{0};
        jPanel4.setLayout(jPanel4Layout);

        gradeCidades.setFont(new java.awt.Font("Arial", 0, 14));
        // Placeholder model with no rows or columns; carregarLayout replaces it with a
        // CidadesTableModel.
        gradeCidades.setModel(new DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }));
        // With auto-resize off, the column widths set in carregarLayout are kept, and the scroll
        // pane scrolls horizontally when the columns are wider than the view.
        gradeCidades.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Blocks column dragging so the view column order always matches the model's column
        // indexes.
        gradeCidades.getTableHeader().setReorderingAllowed(false);
        jScrollPane1.setViewportView(gradeCidades);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel4.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // weighty 1.0 makes the table panel the only content-pane row that grows vertically when
        // the window is resized.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(jPanel4, gridBagConstraints);

        // Two halves share the width equally: jPanel2 on the left holds nothing, and jPanel5 on
        // the right holds Fechar.
        navega.setLayout(new GridBagLayout());

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        navega.add(jPanel2, gridBagConstraints);

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btFechar.setText("Fechar");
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
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        navega.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(navega, gridBagConstraints);

        // Default navigation icons are loaded from the classpath under /imagens, so these
        // resources must be present. carregarLayout may replace them from Config.
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPrimeiroActionPerformed(evt);
            }
        });
        jPanel7.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel7.add(btAnterior);

        // Read-only display; only definePagina and carregarLayout write the page number here.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        jPanel7.add(editPaginaAtual);

        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btProximoActionPerformed(evt);
            }
        });
        jPanel7.add(btProximo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel7, gridBagConstraints);

        // Sets the initial size and places the frame at the desktop's top-left corner.
        setBounds(0, 0, 716, 538);
    }

    /**
     * Searching always restarts at page 1 with the current filters, so it behaves exactly like
     * btPrimeiro.
     */
    private void btBuscarActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    private void btPrimeiroActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }

    private void btAnteriorActionPerformed(ActionEvent evt) {
        // The request must be stored before definePagina runs, because definePagina decides the
        // new page from it.
        acaoBotaoNavegacao = 2;
        definePagina();
        carregarDados();
    }

    private void btProximoActionPerformed(ActionEvent evt) {
        // Whether this moves forward depends on totalRegistros from the previous load, not on the
        // filters now in the fields.
        acaoBotaoNavegacao = 3;
        definePagina();
        carregarDados();
    }

    private void btLimparActionPerformed(ActionEvent evt) {
        // Limpar also reloads: it clears both filters and fetches page 1 without them.
        limpar();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        // Disposing fires only the closed event, which is why formInternalFrameClosed also resets
        // the open flag.
        dispose();
    }

    private void formInternalFrameClosing(InternalFrameEvent evt) {
        // Reached when the user closes the frame with its close control; the closed event follows,
        // so the flag is reset on both paths.
        Fachada.cidadeGradeAberto = 0;
    }

    private void formInternalFrameClosed(InternalFrameEvent evt) {
        Fachada.cidadeGradeAberto = 0;
    }
//funcao que Carrega Dados da Consulta;
    private void carregarDados() {
        //Criar objeto parametro para passar os parametros a serem utilizados na consulta;
        Map parametrosBusca = new HashMap();
        // The filter texts are passed exactly as typed, with no trimming. How blank filters and
        // the page number are applied is left to CidadesControle.
        parametrosBusca.put("codigo", editCodigo.getText());
        parametrosBusca.put("descricao", editDescricao.getText());
        // The request code and page travel together, so the controller receives the page that
        // definePagina has just computed.
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);
        //criar objecto da Classe
        CidadesControle controle = new CidadesControle();
        //Carregar Metodo carregardados
        //e passar o parametro parametrosBusca
        List<Cidades> dados = controle.carregarDados(parametrosBusca);
        // Records how many rows this page returned. With a block size of 20, a page of 20 rows
        // lets the next Next advance, but a page of 13 does not.
        totalRegistros = dados.size();
        // Clears the model before adding, so the grid shows only the new page and not rows
        // appended to the previous one.
        modelCidades.limpar();
        modelCidades.addListaCidades(dados);
    }
//definir posiçao dos registros da consulta ;
    private void definePagina() {
        //Verifica se foi pedido o primeiro bloco, caso Sim. a pagina passa a ser 1;
        if (acaoBotaoNavegacao == 1) {
            // The checks below are separate ifs, not else-ifs, but request 1 matches neither of
            // them, so it only resets the page.
            paginaAtual = 1;
        }
        //Verifica Botão Anterior;
        if (acaoBotaoNavegacao == 2) {
            // At page 1, Previous leaves the page unchanged and carregarDados just reloads page 1.
            if (paginaAtual > 1) {
                paginaAtual--;
            }
        } //Verificar Botao Proximo;
        else if (acaoBotaoNavegacao == 3) {
            //Se o TamanhoBloco for igual ao Total de Registros, entao passará para proxima pagina
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                // Moves forward only when the last page was exactly full. For example, with
                // TAMANHO_BLOCO 20 and 20 rows on page 2, the page becomes 3. If page 3 then
                // returns 0 rows, totalRegistros becomes 0 and later Next clicks stay on page 3.
                paginaAtual++;
            }
        }
        // The display is updated before carregarDados runs, on every call, including when the page
        // did not change.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }
//Definindo Layout;
    private void carregarLayout() {
        //Setar icone da Janela
        setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        //Estancia Objeto para definir Propriedades de TeclaPermitidas * ComprimentoMaximo
        editCodigo.setDocument(new SomenteNumeros(10));
        editDescricao.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
//mudar a cor  do focus
        editCodigo.addFocusListener(new MudaCorFoco());
        // Both fields share the same focus-colour behaviour, with one listener instance per field.
        editDescricao.addFocusListener(new MudaCorFoco());
        //Definição de propriedades da Tabela;
        modelCidades = new CidadesTableModel();
        // Must run before the width settings below, which look up columns 0 to 2 and so need this
        // model to provide at least three columns.
        gradeCidades.setModel(modelCidades);
        // Registered for Object.class, so it applies to any column whose class has no more
        // specific renderer.
        gradeCidades.setDefaultRenderer(Object.class, new CidadesCellRenderer());
        JTableHeader cabecalhoTabela = gradeCidades.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        gradeCidades.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        gradeCidades.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        //Largura das colunas
        gradeCidades.getColumnModel().getColumn(0).setPreferredWidth(100);
        gradeCidades.getColumnModel().getColumn(1).setPreferredWidth(400);
        gradeCidades.getColumnModel().getColumn(2).setPreferredWidth(100);
        //outras propriedades
        gradeCidades.setAutoCreateColumnsFromModel(false);
        gradeCidades.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        gradeCidades.setAutoCreateRowSorter(false);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        gradeCidades.setBackground(Config.TABELA_COR_FUNDO);
        // Definindo as imagens *
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        // Overrides the title colour hard-coded in initComponents.
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Shows page 1 before any data has been loaded.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        //EDITDESCRICAO é o campo de entrada principal
        editDescricao.requestFocus();
    }
//Metodo para Limpar
    public void limpar() {
        // Public so other code can reset the form. Clearing the fields before the reload means the
        // query runs with no filters, and request 1 also returns to page 1.
        editCodigo.setText("");
        editDescricao.setText("");
        acaoBotaoNavegacao = 1;
        definePagina();
        carregarDados();
    }
    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btFechar;
    private JButton btLimpar;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JTextField editCodigo;
    private JTextField editDescricao;
    private JTextField editPaginaAtual;
    private JTable gradeCidades;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JPanel navega;
    private JPanel painelTitulo;
}
