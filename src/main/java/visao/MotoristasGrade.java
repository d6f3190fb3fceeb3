/*
 * Shows a searchable, paged grid of drivers inside an internal frame and opens MotoristasDetalhe
 * to create or edit one. The filter fields and the navigation buttons set acaoBotaoNavegacao.
 * definePagina turns that code into paginaAtual, and carregarDados sends the filters, the code and
 * the page to MotoristasControle, then refills the MotoristasTableModel with the returned rows.
 * The size of the last page is kept in totalRegistros and decides whether Próximo may advance. The
 * constructor builds the components before carregarLayout installs the model and before
 * permissaoAcesso hides buttons or schedules disposal. The constructor itself loads no rows, and
 * closing the frame clears Fachada.motoristasGradeAberto.
 */
package visao;

import controle.MotoristasControle;

import infra.GenericoCellRenderer;
import infra.MotoristasTableModel;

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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.JTableHeader;

import main.Fachada;

import modelo.MenuTipoUsuarios;
import modelo.Motoristas;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Internal frame holding the driver search filters, the result grid, the page controls and the
 * Novo/Alterar/Excluir/Fechar buttons.
 */
public class MotoristasGrade extends javax.swing.JInternalFrame
{
    /**
     * Created once in the constructor and used for every search, single-driver lookup and delete.
     */
    private MotoristasControle controle;
    private MotoristasTableModel modelMotoristas;//Model para grade de dados
    /**
     * Navigation code: 1 restarts at page 1 (Buscar, Primeiro, Limpar, Enter in Código), 2 goes
     * back one page, 3 goes forward one page. It is also sent to the controller with each search.
     */
    private int acaoBotaoNavegacao=0;//Para nevegar pela paginação no banco
    /**
     * Starts at 1 and is only changed by definePagina. It never drops below 1.
     */
    private int paginaAtual=1;//A página atual
    /**
     * Holds the row count of the last page loaded, not a grand total. It starts at 0, so Próximo
     * cannot advance before the first load while the block size is positive.
     */
    private int totalRegistros=0;//Total de registro que o banco retornou

    /**
     * The order matters: carregarLayout reads components that initComponents creates, and
     * permissaoAcesso may hide the buttons set up here.
     */
    public MotoristasGrade()
    {
        // Must run first, because every component field is null until this call assigns it.
        initComponents();
        controle = new MotoristasControle();//Instancia o controle
        carregarLayout();

        //Para deixar os botões Alterar e Excluir desabilitados
        btAlterar.setEnabled(false);
        // Alterar and Excluir stay disabled until a row in the grid is clicked (see
        // gradeMouseClicked).
        btExcluir.setEnabled(false);

        //Verifica se o usuário pode inserir/alterar/excluir
        permissaoAcesso("getMotoristas", SessaoUsuario.menuTipoUsuarios);
    }

    /** Verifica se o usuário tem acesso completo, senão, verifica as permissões de cada menu */
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario)
    {
        // Users whose type has full access skip the check entirely and keep all buttons visible.
        MenuTipoUsuarios menu=null;
        if(SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0)
        {
            // Looks up this form's permission entry by the name passed in, here "getMotoristas"
            // from the constructor.
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if(menu != null)
            {
                // A zero flag hides the button instead of disabling it. gradeMouseClicked checks
                // btAlterar.isVisible(), so hiding Alterar also blocks the double-click edit.
                if(menu.getCadastra()==0){
                    btNovo.setVisible(false);
                }
                if(menu.getAltera()==0){
                    btAlterar.setVisible(false);
                }
                if(menu.getExcluir()==0){
                    btExcluir.setVisible(false);
                }
            }
            else
            {
                // No entry for this form means no access at all. The message shows before the
                // frame is closed.
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // Disposal is queued on the event dispatch thread rather than done at once,
                // because this runs during construction. The frame is closed after the current
                // work finishes instead of in the middle of the constructor.
                EventQueue.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        dispose();
                    }
                });
            }
        }
    }

    /**
     * Builds the widget tree. The content pane has five GridBag rows: title (0), filters (1), the
     * grid (2, the only row with vertical weight), page controls (3) and the action buttons (4).
     */
    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        editCodigo = new JTextField();
        jPanel10 = new JPanel();
        jPanel6 = new JPanel();
        jLabel2 = new JLabel();
        editNome = new JTextField();
        jPanel11 = new JPanel();
        jPanel7 = new JPanel();
        jLabel4 = new JLabel();
        jPanel8 = new JPanel();
        editCpfCnpj = new JTextField();
        jPanel9 = new JPanel();
        btBuscar = new JButton();
        btLimpar = new JButton();
        painelTitulo = new JPanel();
        jLabel3 = new JLabel();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        navega = new JPanel();
        jPanel2 = new JPanel();
        btNovo = new JButton();
        btAlterar = new JButton();
        btExcluir = new JButton();
        jPanel5 = new JPanel();
        btFechar = new JButton();
        jPanel12 = new JPanel();
        btPrimeiro = new JButton();
        btAnterior = new JButton();
        editPaginaAtual = new JTextField();
        btProximo = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setFrameIcon(null);
        // Only the closing and closed events are forwarded. Both reset the open-form flag kept in
        // Fachada.
        addInternalFrameListener(new javax.swing.event.InternalFrameListener() {
            public void internalFrameActivated(javax.swing.event.InternalFrameEvent evt)
            {
            }
            public void internalFrameClosed(javax.swing.event.InternalFrameEvent evt)
            {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(javax.swing.event.InternalFrameEvent evt)
            {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(javax.swing.event.InternalFrameEvent evt)
            {
            }
            public void internalFrameDeiconified(javax.swing.event.InternalFrameEvent evt)
            {
            }
            public void internalFrameIconified(javax.swing.event.InternalFrameEvent evt)
            {
            }
            public void internalFrameOpened(javax.swing.event.InternalFrameEvent evt)
            {
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        GridBagLayout jPanel1Layout = new GridBagLayout();
        // The filter panel uses rows of height 5 between its content rows, so the Código, Nome and
        // CPF panels and the buttons sit at gridy 0, 2, 4 and 6 with 5-pixel gaps.
        jPanel1Layout.columnWidths = new int[]{0};
        jPanel1Layout.rowHeights = new int[]{0, 5, 0, 5, 0, 5, 0};
        jPanel1.setLayout(jPanel1Layout);
        GridBagLayout jPanel3Layout = new GridBagLayout();
        // The same spacing trick is used for columns: label at 0, field at 2, and an empty filler
        // panel at 4 whose weightx takes the leftover width.
        jPanel3Layout.columnWidths = new int[]{0, 5, 0, 5, 0};
        jPanel3Layout.rowHeights = new int[]{0};
        jPanel3.setLayout(jPanel3Layout);
        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel1.setText("Código:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(jLabel1, gridBagConstraints);
        editCodigo.setFont(new Font("Tahoma", Font.BOLD, 12));
        // Pressing a key in Código is routed to editCodigoKeyPressed, where Enter starts a search.
        editCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                editCodigoKeyPressed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // ipadx widens the code field by 100 pixels beyond its preferred size, because it does not
        // stretch horizontally.
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel3.add(editCodigo, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel10, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        jPanel1.add(jPanel3, gridBagConstraints);

        GridBagLayout jPanel6Layout = new GridBagLayout();
        jPanel6Layout.columnWidths = new int[]{0, 5, 0, 5, 0};
        jPanel6Layout.rowHeights = new int[]{0};
        jPanel6.setLayout(jPanel6Layout);
        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel2.setText("Nome:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel6.add(jLabel2, gridBagConstraints);

        editNome.setFont(new Font("Tahoma", Font.BOLD, 12));
        // Forwards to editNomeFocusLost, whose body is empty.
        editNome.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                editNomeFocusLost(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // The name field and its filler panel both have weightx 1.0, so they share the spare width
        // in this row.
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(editNome, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel6.add(jPanel11, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel1.add(jPanel6, gridBagConstraints);

        GridBagLayout jPanel7Layout = new GridBagLayout();
        jPanel7Layout.columnWidths = new int[]{0, 5, 0, 5, 0};
        jPanel7Layout.rowHeights = new int[]{0};
        jPanel7.setLayout(jPanel7Layout);
        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel4.setText("CPF:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanel7.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel7.add(jPanel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Gives the CPF/CNPJ field 150 extra pixels. Its filler panel at gridx 4 absorbs the rest
        // of the width.
        gridBagConstraints.ipadx = 150;
        jPanel7.add(editCpfCnpj, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel1.add(jPanel7, gridBagConstraints);

        btBuscar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btBuscar.setText("Buscar");
        btBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarActionPerformed(evt);
            }
        });
        jPanel9.add(btBuscar);

        btLimpar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btLimpar.setText("Limpar");
        btLimpar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLimparActionPerformed(evt);
            }
        });
        jPanel9.add(btLimpar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel1.add(jPanel9, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jPanel1, gridBagConstraints);

        painelTitulo.setBackground(new Color(102, 204, 255));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 18));
        jLabel3.setText("Motoristas");
        painelTitulo.add(jLabel3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        jPanel4.setBackground(new Color(255, 102, 102));
        jPanel4.setLayout(new GridBagLayout());
        grade.setFont(new Font("Arial", Font.PLAIN, 14));
        // Placeholder empty model. carregarLayout replaces it with MotoristasTableModel before any
        // data is shown.
        grade.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
            },
            new String [] {                
            }
        ));
        // With auto-resize off, the preferred widths set in carregarLayout are kept and the scroll
        // pane scrolls horizontally.
        grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        grade.getTableHeader().setReorderingAllowed(false);
        // Clicks both enable the edit/delete buttons and, on a double click, open the detail
        // dialog.
        grade.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                gradeMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grade);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        // weighty 1.0 here and on the content-pane row makes the grid take all the vertical space
        // left when the frame is resized.
        gridBagConstraints.weighty = 1.0;
        jPanel4.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        getContentPane().add(jPanel4, gridBagConstraints);

        navega.setLayout(new GridBagLayout());
        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        btNovo.setFont(new Font("Tahoma", Font.BOLD, 11));
        btNovo.setText("Novo");
        btNovo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel2.add(btNovo);
        btAlterar.setFont(new Font("Tahoma", Font.BOLD, 11));
        btAlterar.setText("Alterar");
        btAlterar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAlterarActionPerformed(evt);
            }
        });
        jPanel2.add(btAlterar);
        btExcluir.setFont(new Font("Tahoma", Font.BOLD, 11));
        btExcluir.setText("Excluir");
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel2.add(btExcluir);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        navega.add(jPanel2, gridBagConstraints);
        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btFechar.setFont(new Font("Tahoma", Font.BOLD, 11));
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
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(navega, gridBagConstraints);

        // These fixed icons load from the classpath under /imagens. getResource returns null when
        // a file is absent, which the ImageIcon constructor does not accept. carregarLayout may
        // replace them from Config.
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btPrimeiro.setToolTipText("Primeiro...");
        btPrimeiro.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btPrimeiroActionPerformed(evt);
            }
        });
        jPanel12.add(btPrimeiro);

        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.setToolTipText("Anterior...");
        btAnterior.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel12.add(btAnterior);

        // Read-only. The page number is written only by definePagina and carregarLayout.
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setFont(new Font("Tahoma", Font.BOLD, 12));
        editPaginaAtual.setPreferredSize(new Dimension(50, 20));
        jPanel12.add(editPaginaAtual);

        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.setToolTipText("Próximo...");
        btProximo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                btProximoActionPerformed(evt);
            }
        });
        jPanel12.add(btProximo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(jPanel12, gridBagConstraints);

        // Initial position and size of the internal frame inside its desktop: 800 by 600 pixels at
        // the top-left corner.
        setBounds(0, 0, 800, 600);
    }

    /**
     * Search always restarts at page 1, so the new filters are applied from the first block.
     */
    private void btBuscarActionPerformed(ActionEvent evt)
    {
        acaoBotaoNavegacao=1;
        definePagina();
        carregarDados();
    }

    /**
     * Behaves exactly like Buscar: code 1 resets to page 1 and reloads with the current filters.
     */
    private void btPrimeiroActionPerformed(ActionEvent evt)
    {
        acaoBotaoNavegacao=1;
        definePagina();
        carregarDados();
    }
    /**
     * Code 2 moves back one page unless already on page 1. The reload still happens on page 1,
     * giving a refresh.
     */
    private void btAnteriorActionPerformed(ActionEvent evt)
    {
        acaoBotaoNavegacao=2;
        definePagina();
        carregarDados();
    }
    /**
     * Code 3 advances only when the previous page came back full. Otherwise the same page is
     * reloaded.
     */
    private void btProximoActionPerformed(ActionEvent evt)
    {
        acaoBotaoNavegacao=3;
        definePagina();
        carregarDados();
    }
    /**
     * Clears the filters and reloads from page 1 (see limpar).
     */
    private void btLimparActionPerformed(ActionEvent evt)
    {
        limpar();
    }
    /**
     * dispose fires the closed event, which resets the open-form flag in Fachada.
     */
    private void btFecharActionPerformed(ActionEvent evt)
    {
        dispose();
    }
    private void btExcluirActionPerformed(ActionEvent evt)
    {
        // getSelectedRow returns -1 when nothing is selected, which leads to the warning in the
        // else branch.
        int linhaSelecionada= grade.getSelectedRow();
        if (linhaSelecionada != -1)
        {
            // The grid row only provides the code. The full record is fetched again so the
            // confirmation can show the person's name through motorista, funcionarios and pessoa.
            Motoristas motorista = controle.dadosMotorista( modelMotoristas.getMotoristas(linhaSelecionada).getCodigo());
            String pessoaNome= motorista.getFuncionarios().getPessoa().getNome();
            int resp=JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o motorista: "+pessoaNome+"?","Confirmação", JOptionPane.YES_NO_OPTION);
            if(resp == JOptionPane.YES_OPTION)
            {
                // The controller returns the number of affected rows. Zero is reported as the
                // driver having links in the system rather than as a generic failure.
                int linhaAfetadas = controle.Excluir(motorista.getCodigo());
                if(linhaAfetadas == 0){
                    JOptionPane.showMessageDialog(null, "Este Motorista não pode ser removido pois possui vínculos no sistema!");
                }else{
                    JOptionPane.showMessageDialog(null, "Motorista excluído com sucesso!");
                }
                // Reloads with the current page and the last navigation code, without calling
                // definePagina. The user stays on the same page after a delete, whether or not it
                // succeeded.
                carregarDados();//Recarregar o grid
            }
        }
        else
        {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o Motorista a ser excluído!");
        }
    }
    private void gradeMouseClicked(MouseEvent evt)
    {
        // Read before the double-click test so the row under the click identifies the driver to
        // edit.
        int linhaSelecionada = grade.getSelectedRow();
        // Double-click editing is allowed only when Alterar is visible, that is, when
        // permissaoAcesso granted the change right.
        if(evt.getClickCount() == 2 && btAlterar.isVisible())//Duplo clique na linha
        {
            Motoristas vo = modelMotoristas.getMotoristas(linhaSelecionada);
            new MotoristasDetalhe(null, true, vo.getCodigo(), this).setVisible(true);
        }

        // Enabling has no effect on buttons that permissaoAcesso hid, because they stay invisible.
        btAlterar.setEnabled(true);
        btExcluir.setEnabled(true);
    }
    /**
     * Code 0 is passed instead of an existing driver's code. This frame is passed along, as it is
     * from Alterar and the double click.
     */
    private void btNovoActionPerformed(ActionEvent evt)
    {
        new MotoristasDetalhe(null, true, 0, this).setVisible(true);
    }
    private void editCodigoKeyPressed(KeyEvent evt)
    {
        // Enter searches like Buscar, restarting at page 1.
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            btBuscarActionPerformed(null);
        }
    }
    /**
     * Same dialog as the double click, but reached through the button, and it warns when no row is
     * selected.
     */
    private void btAlterarActionPerformed(ActionEvent evt)
    {
        int linhaSelecionada= grade.getSelectedRow();
        if(linhaSelecionada != -1){
            Motoristas vo = modelMotoristas.getMotoristas(linhaSelecionada);
            // The dialog is opened with modal set to true, so this call returns only after the
            // dialog closes.
            new MotoristasDetalhe(null, true, vo.getCodigo(), this).setVisible(true);
        }else{
            JOptionPane.showMessageDialog(null, "Por favor, selecione um Motorista a ser alterado!");
        }
    }
    private void editNomeFocusLost(FocusEvent evt)
    {
    }
    /**
     * Closing fires from the title-bar close action. Closed fires after dispose, which Fechar and
     * the access-denied path use. Both reset the flag, so every way of closing clears it.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt)
    {//Quando a Janela está fechando!
        Fachada.motoristasGradeAberto = 0;
    }
    private void formInternalFrameClosed(InternalFrameEvent evt)
    {//Quando a Janela está fechada!
        Fachada.motoristasGradeAberto = 0;
    }

    /**
     * Sends the filters, the last navigation code and the current page to the controller, then
     * replaces the grid contents with the returned page. Callers that skip definePagina, like the
     * reload after a delete, refetch the current page with the last navigation code.
     */
    public void carregarDados()
    {
        // Stays empty unless the typed text has exactly 11 or 14 digits, so partial or malformed
        // input sends no CPF/CNPJ filter at all.
        String cpfCnpj="";
        try {
            // The digit count picks the format: 11 digits, such as 12345678901, are formatted as a
            // CPF, and 14 digits as a CNPJ.
            if( Biblioteca.somenteNumeros(editCpfCnpj.getText().trim()).length() == 11){
                cpfCnpj = Biblioteca.formatoCpfString(editCpfCnpj.getText().trim());
            }else if( Biblioteca.somenteNumeros(editCpfCnpj.getText().trim()).length() == 14){
                cpfCnpj = Biblioteca.formatoCnpjString(editCpfCnpj.getText().trim());
            }
        } catch (Exception e) {}

        // The controller reads these keys. Código and Nome are sent as typed, possibly empty, and
        // "importar" is always false from this screen.
        Map parametrosBusca = new HashMap<>();
        parametrosBusca.put("codigo",editCodigo.getText());
        parametrosBusca.put("nome",editNome.getText());
        parametrosBusca.put("cpfCnpj",cpfCnpj);
        parametrosBusca.put("importar", false);
        // Both the navigation code and the already adjusted page are sent, so the controller
        // receives the button intent along with the page number.
        parametrosBusca.put("acaoBotaoNavegacao",acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual",paginaAtual);

        List<Motoristas> dados = new ArrayList<>();
        dados = controle.carregarDados(parametrosBusca);
        // The returned list size is remembered so the next definePagina call can tell whether this
        // page was full.
        totalRegistros = dados.size();

        // The old rows are cleared first so the grid shows only the new page, even when the
        // controller returns an empty list.
        modelMotoristas.limpar();
        modelMotoristas.addListaMotoristas(dados);
    }

    /** Define a página atual */
    private void definePagina()
    {
        // Code 1 always resets the page to 1. Codes 2 and 3 are handled by the separate branch
        // below.
        if(acaoBotaoNavegacao==1){
            paginaAtual=1;
        }
        if(acaoBotaoNavegacao==2)
        {
            if(paginaAtual>1) paginaAtual--;
        }
        else if(acaoBotaoNavegacao==3)
        {
            // Example: if the block size were 20 and the last load returned 20 rows, page 3
            // becomes 4. If it returned 12 rows, the end was reached and the page stays 3.
            if(Config.TAMANHO_BLOCO == totalRegistros) paginaAtual++;
        }

        // Updates the read-only page box before carregarDados runs, so it shows the page that is
        // about to be requested.
        editPaginaAtual.setText( String.valueOf(paginaAtual) );
    }

    /**
     * Runs after initComponents to apply the Config-driven look, install the real table model and
     * set the field input limits.
     */
    private void carregarLayout()
    {
        //Carregar Ícone para o Jframe
        setFrameIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.ICONE_JANELA_IMAGEM)));

        //Define o tamanho de cada controle
        editCodigo.setDocument(new SomenteNumeros(10));
        // setDocument replaces the field's document, so these calls must come before any text is
        // entered. Código takes at most 10 numeric characters, Nome 200 and CPF/CNPJ 20.
        editNome.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
        editCpfCnpj.setDocument(new TeclasPermitidas(20, Config.FORM_CAIXA_ALTA));

        //Muda a cor dos controles quando recebe o foco
        editCodigo.addFocusListener(new MudaCorFoco());
        editNome.addFocusListener(new MudaCorFoco());
        editCpfCnpj.addFocusListener(new MudaCorFoco());

        // The model must be installed before the column widths are set, because the columns are
        // created from it when setModel runs.
        modelMotoristas = new MotoristasTableModel();
        grade.setModel(modelMotoristas);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());

        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        
        // Only the first two columns get preferred widths. The others keep the table's default
        // width.
        grade.getColumnModel().getColumn(0).setPreferredWidth(100);
        grade.getColumnModel().getColumn(1).setPreferredWidth(400);

        // Turned off after the columns exist, so later model changes do not rebuild the columns
        // and lose these widths.
        grade.setAutoCreateColumnsFromModel(false);
        // Single selection guarantees that getSelectedRow identifies the one driver to edit or
        // delete.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // No row sorter is created, so view row indexes match model indexes when passed to
        // getMotoristas.
        grade.setAutoCreateRowSorter(false);

        // The viewport is painted too, so the area below the last row matches the table
        // background.
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);

        //Se a config estiver habilitada, ATIVA o ícone no botão
        if(Config.BOTAO_MOSTRAR_IMAGEM)
        {
            // Overrides the icons set in initComponents for the three page buttons and adds icons
            // to the others, all loaded from /imagens by the names in Config.
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_LIMPAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_FECHAR_IMAGEM)));
        }
        // Replaces the fixed title color set in initComponents with the configured one.
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Shows the initial page number, 1, before any search has run.
        editPaginaAtual.setText( String.valueOf(paginaAtual) );
        // Places the cursor in the name filter, so typing can start without a click.
        editNome.requestFocus();
    }

    /** Limpa os filtros e recarrega a grade a partir da primeira página */
    public void limpar()
    {
        // Resetting all three filters means the reload lists every driver, subject only to paging.
        editCodigo.setText("");
        editNome.setText("");
        editCpfCnpj.setText("");
        // Code 1 is kept after the reload, so a later delete refresh stays on page 1 until another
        // button changes it.
        acaoBotaoNavegacao=1;
        definePagina();
        carregarDados();
    }

    /**
     * Component fields are all assigned in initComponents. carregarLayout and the handlers assume
     * they are non-null, which holds only because the constructor calls initComponents first.
     */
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
    private JTextField editCpfCnpj;
    private JTextField editNome;
    private JTextField editPaginaAtual;
    private JTable grade;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    /**
     * Holds the action-button panel on the left and the Fechar panel on the right, each with
     * weightx 1.0 so they split the row's width.
     */
    private JPanel navega;
    private JPanel painelTitulo;
}
