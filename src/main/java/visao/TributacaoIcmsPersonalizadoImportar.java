package visao;

import controle.TributacaoIcmsCustomControle;

import infra.GenericoCellRenderer;
import infra.TributacaoIcmsCustomTableModel;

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

import modelo.TributIcmsCustomCab;

import util.Config;
import util.MudaCorFoco;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * Interface grafica de busca de ICMs Personalizado para importacao
 */
public class TributacaoIcmsPersonalizadoImportar extends JDialog {
    //instanciando objetos
    private TributacaoIcmsCustomControle controle;
    private TributacaoIcmsCustomTableModel model;
    /**
     * This holds the navigation action code: 1 is search or first page, 2 is previous and 3 is
     * next. It stays 0 only until the first button press. Its last value is also sent to the
     * controle on every load, including loads started by Enter.
     */
    private int acaoBotaoNavegacao = 0;
    private int paginaAtual = 1;
    /**
     * This is set by carregarDados and read by definePagina, so a load must happen before the
     * next-page check is meaningful.
     */
    private int totalRegistros = 0;
    //variavel que armazenar o ICMS Persoanlizado
    private TributIcmsCustomCab icmsPersonalizado;
 
    //metodo para retornar o ICMS Personalizado selecionado
    public TributIcmsCustomCab getIcmsPersonalizado() {
        // This stays null unless a row was picked by double-click or Selecionar. Closing through
        // Fechar or the window frame leaves it null, so callers must check it after the dialog
        // returns.
        return icmsPersonalizado;
    }

    
    /** 
     *Construtor
     * @param parent :Janela pai desse dialog
     * @param modal :Indica se a janela eh modal
     * @see TributacaoIcmsCustomControle
     * @see TributacaoIcmsCustomTableModel
     * @see TributIcmsCustomCab
     * @see carregarDados()
     * @see carregarLayout()
     */
    public TributacaoIcmsPersonalizadoImportar(Frame parent, boolean modal) {
        //chamando o construtor da classe JDialog (super)
        super(parent, modal);
        //iniciando a janela 
        initComponents();
        //inicia variavel do ICMS Personalizado
        icmsPersonalizado = null;
        //inicia o controle
        controle = new TributacaoIcmsCustomControle();
        //carregando o layout
        carregarLayout();
        //carregando dados para a grade
        carregarDados();
    }

    
    /**
     * Metodo que monta a janela
     * @return void
     */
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
        
            //atributos do JDIALOG
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            setTitle("Buscar ICMS Personalizado");
            setResizable(false);
            GridBagLayout layout = new GridBagLayout();
            getContentPane().setLayout(layout);
            
            //tamanho e cor de fundo do painel titulo
            painelTitulo.setBackground(new Color(255, 255, 255));
            painelTitulo.setPreferredSize(new Dimension(700, 50));
            painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
            
            //fonte do titulo
            jLabel4.setFont(new Font("Tahoma", 1, 18));
            jLabel4.setText("Buscar ICMS Personalizado");
            painelTitulo.add(jLabel4);
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weightx = 1.0D;
            
            //adiciona painel do titulo
            getContentPane().add(painelTitulo, constraints);
            
            //layout e tamanho do painel de buscar
            GridBagLayout layout1 = new GridBagLayout();
            // Columns 1 and 3 and row 1 are 5-pixel gaps. Labels sit in row 0 and fields in row 2,
            // at columns 0, 2 and 4.
            layout1.columnWidths = new int[] {0,5,0,5,0};
            layout1.rowHeights = new int[] {0,5,0};
            jPanel2.setLayout(layout1);

            //descricao da caixa de texto
            jLabel2.setFont(new Font("Tahoma", 1, 11));
            jLabel2.setText("Descrição:");
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            //adciona a descricao no painel de buscar
            jPanel2.add(jLabel2, constraints);
            
            //adiciona caixa de texto da descricao
            editDescricao.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                            editDescricaoKeyPressed(evt);
                    }
            });
            //alinhamento da caixa de texto descricao
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weightx = 1.0D;
            jPanel2.add(editDescricao, constraints);
        
            //botao de busca
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_view.png")));
            btBuscar.setText("Buscar");
            //override do botão buscar
            btBuscar.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                            btBuscarActionPerformed(evt);
                    }
            });
            //alinhamento do botao
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 2;
            constraints.anchor = GridBagConstraints.WEST;
            //adiciona o botao de buscar no painel de buscar
            jPanel2.add(btBuscar, constraints);
            
            //descricao que ira ficar acima da caixa de texto
            jLabel3.setFont(new Font("Tahoma", 1, 11));
            jLabel3.setText("Código:");
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            //adiciona a descricao no painel de buscar
            jPanel2.add(jLabel3, constraints);
            
            //adiciona caixa de texto do codigo
            editCodigo.addKeyListener(new KeyAdapter() {
                    public void keyPressed(KeyEvent evt) {
                            editCodigoKeyPressed(evt);
                    }
            });
            //alinhamento da caixa de texto codigo
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.BOTH;
            // The code field has no horizontal weight, so this padding is what gives it width. The
            // description field takes the remaining space.
            constraints.ipadx = 100;
            jPanel2.add(editCodigo, constraints);
            
            //alinhamento do painel de busca
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weightx = 1.0D;
            constraints.insets = new Insets(10, 10, 0, 10);
            //adicionando o painel de busca
            getContentPane().add(jPanel2, constraints);
            
            //auto rolagem
            jScrollPane1.setAutoscrolls(true);
            // This is an empty placeholder model; carregarLayout swaps in the real table model.
            grade.setModel(new DefaultTableModel(new Object[0][], new String[0]));
            grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            grade.getTableHeader().setReorderingAllowed(false);
            grade.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                    gradeMouseClicked(evt);
                }
             });
            jScrollPane1.setViewportView(grade);
             //alinhamento da grade
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weightx = 1.0D;
            constraints.weighty = 1.0D;
            constraints.insets = new Insets(10, 10, 0, 10);
            //adicionando a grade
            getContentPane().add(jScrollPane1, constraints);
            
            
            //alinhando o painel de selecionar/fechar
            jPanel3.setLayout(new GridBagLayout());
            jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
            
            //botao para selecionar
            btSelecionar.setText("Selecionar");
            btSelecionar.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                            btSelecionarActionPerformed(evt);
                    }
            });
            //adicionando o botao selecionar ao painel de selecionar
            jPanel4.add(btSelecionar);
            //adicionando o painel de selecionar ao painel de botoes
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weightx = 1.0D;
            jPanel3.add(jPanel4, constraints);
            
            //alinhando o painel para fechar
            jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));
            //botao para fechar
            btFechar.setText("Fechar");
            btFechar.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btFecharActionPerformed(evt);
                }
            });
            //adiciona o botao fechar ao painel fechar
            jPanel5.add(btFechar);
            //adiciona o painel fechar ao painel de botoes
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weightx = 1.0D;
            jPanel3.add(jPanel5, constraints);
            
            //adiciona o painel de botoes ao painel principal
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            // The main grid rows are title 0, search 1, grid 2, navigation 3 and buttons 4. The
            // grid alone has weighty, so it takes the extra height.
            constraints.gridy = 4;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0D;
            constraints.insets = new Insets(0, 5, 0, 5);
            getContentPane().add(jPanel3, constraints);
            
            //botao de navegacao primeira pagina
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
            btPrimeiro.setToolTipText("Primeiro...");
            btPrimeiro.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btPrimeiroActionPerformed(evt);
                }
            });
            //adiciona o botao de navegacao primeira pagina
            jPanel1.add(btPrimeiro);
            
            //botao de navegacao pagina anterior
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
            btAnterior.setToolTipText("Anterior...");
            btAnterior.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btAnteriorActionPerformed(evt);
                }
            });
            //adiciona o botao de navegacao pgagina anterior
            jPanel1.add(btAnterior);
            
            //caixa de texto do paginacao
            editPaginaAtual.setEditable(false);
            editPaginaAtual.setFont(new Font("Tahoma", 1, 12));
            editPaginaAtual.setPreferredSize(new Dimension(50, 20));
            jPanel1.add(editPaginaAtual);
            
            //botao de navegacao proxima pagina
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
            btProximo.setToolTipText("Próximo...");
            btProximo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    btProximoActionPerformed(evt);
                }
            });
            //adiciona o botao de navegacao proxima pagina
            jPanel1.add(btProximo);
            //adicionando o painel de botoes de navegacao ao painel principal
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 3;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0D;
            getContentPane().add(jPanel1, constraints);
            
            //tamanho da janela
            setSize(new Dimension(656, 518));
            //localizacao da janela
            setLocationRelativeTo(null);
    }

    //comando do botao buscar
    private void btBuscarActionPerformed(ActionEvent evt) {
        //chamada da action da busca
        acaoBotaoNavegacao = 1;
        //carrega a pagina
        definePagina();
        //executa a busca
        carregarDados();
    }//fim method btBuscarActionPerformed

    
    /**
     * evento ao clicar na grade
     * @param evt
     */
    private void gradeMouseClicked(MouseEvent evt) {
        //retorna a linha selecionada
        int linhaSelecionada = grade.getSelectedRow();
        //verifica quantidade de cliques rapidos
        if(evt.getClickCount() == 2){
            //atribui o registro da linha selecionada ao ICMS Personalizado
            icmsPersonalizado = model.getTributIcmsCustomCab(linhaSelecionada);
            //fecha o form
            this.dispose();
        }
    }//fim do method gradeMouseClicked

    
    /**
     * acionamento do botao buscar ao press enter
     * @param evt 
     */
    private void editDescricaoKeyPressed(KeyEvent evt) {
        //verifica se enter foi pressionado
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            //roda a busca
            btBuscarActionPerformed(null);
        }
    }//fim do method editDescricaoKeyPressed

    
    /**
     * evento do botao fechar
     * @param evt 
     */
    private void btFecharActionPerformed(ActionEvent evt) {
        this.dispose();
    }//fim do method btFecharActionPerformed

    //comando do botao ir para primeira pagina
    private void btPrimeiroActionPerformed(ActionEvent evt) {
        //chamada da action da busca
        acaoBotaoNavegacao = 1;
        //carrega a pagina
        definePagina();
        //executa a busca
        carregarDados();
    }//fim do method btPrimeiroActionPerformed

    
    //comando do botao ir para a pagina anterior
    private void btAnteriorActionPerformed(ActionEvent evt) {
        //chamada da action da busca
        acaoBotaoNavegacao = 2;
        //carrega a pagina
        definePagina();
        //executa a busca
        carregarDados();
    }//fim do method btAnteriorActionPerformed
    
    //comando do botao ir para a proxima pagina
    private void btProximoActionPerformed(ActionEvent evt) {
        //chamada da action da busca
        acaoBotaoNavegacao = 3;
        //carrega a pagina
        definePagina();
        //executa a busca
        carregarDados();
    }//fim do method btProximoActionPerformed

    //comando do botao buscar ao pressionar enter
    private void editCodigoKeyPressed(KeyEvent evt) {
        //verifica o evento ao apertar enter
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            //executa a busca
            btBuscarActionPerformed(null);
        }
    }//fim do method editCodigoKeyPressed

    
    /**
     * evento do botao selecionar
     * @param evt
     */
    private void btSelecionarActionPerformed(ActionEvent evt) {
        //seleciona a linha e em caso nao selecionar retorna -1
        int linhaSelecionada = grade.getSelectedRow();
        //caso seleciono linha
        if(linhaSelecionada != -1){
            //carrega o ICMS Personalizado com o registro da linha selecionada
            icmsPersonalizado = model.getTributIcmsCustomCab(linhaSelecionada);
            this.dispose();
        }else{
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema" , JOptionPane.ERROR_MESSAGE);
        }
    }//fim do method btSelecionarActionPerformed

    
    /**
     * Carrega os registros da tabela na grade
     * @return void
     */
    public void carregarDados(){
        // The model is created in carregarLayout, so this method must not run before it.
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("codigo", editCodigo.getText());
        parametrosBusca.put("descricao", editDescricao.getText());
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);
        // The controle receives the filters as typed, empty strings included, together with the
        // current page and the last action code.
        List<TributIcmsCustomCab> dados = controle.carregarDados(parametrosBusca);
        // This holds only the row count of the page just loaded, not a total. definePagina
        // compares it with Config.TAMANHO_BLOCO to decide whether a next page can exist.
        totalRegistros = dados.size();
        // The model is cleared before the new page is added, so the grid shows only the rows of
        // the last load.
        model.limpar();
        model.addListaTributIcmsCustomCab(dados);
    }
    
    
    /**
     * Define a pagina da paginacao
     * @return void
     */
    private void definePagina() {
        // Action 1 is shared by Buscar and the first-page button, so every new search starts again
        // on page 1.
        if(acaoBotaoNavegacao==1) paginaAtual = 1;
        if(acaoBotaoNavegacao == 2){
            // The previous-page action stops at page 1, so the page number never drops below 1.
            if(paginaAtual > 1) paginaAtual -= 1;
        }else if(acaoBotaoNavegacao == 3){
            // The next page is opened only when the last load came back exactly full. If the block
            // size were 20, a page of 20 rows lets paginaAtual go up by one, while 13 rows keep it
            // where it is, since no rows lie beyond.
            if( Config.TAMANHO_BLOCO == totalRegistros) paginaAtual += 1;
        }
        // The page field is refreshed here, whenever a button or Enter starts a search.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }
    
    /**
     * CArrega o layout da interface
     *
     * @return void
     */
    private void carregarLayout() {
        // getResource returns null for a missing image, and building an ImageIcon from it makes
        // the dialog fail while it is being created.
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM) );
        setIconImage(icone.getImage());
        // setDocument replaces the field's content, so it must run before any text is entered.
        editCodigo.setDocument(new SomenteNumeros(10));
        editDescricao.setDocument(new TeclasPermitidas(Config.FORM_CAIXA_ALTA));
        editCodigo.addFocusListener(new MudaCorFoco());
        editDescricao.addFocusListener(new MudaCorFoco());
        model = new TributacaoIcmsCustomTableModel();
        // This model replaces the empty placeholder set in initComponents, and the column widths
        // below depend on it. The model must expose at least three columns, or getColumn(2) fails.
        grade.setModel(model);
        grade.setDefaultRenderer(Object.class, new GenericoCellRenderer());
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        grade.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        grade.getColumnModel().getColumn(0).setPreferredWidth(100);
        grade.getColumnModel().getColumn(1).setPreferredWidth(400);
        grade.getColumnModel().getColumn(2).setPreferredWidth(300);
        // Automatic column creation is turned off after the widths are set, so later model changes
        // do not rebuild the columns and lose those widths.
        grade.setAutoCreateColumnsFromModel(false);
        // Single selection keeps getSelectedRow pointing at the one row that will be returned.
        grade.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grade.setAutoCreateRowSorter(false);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);
        // When this flag is off, the icons set in initComponents stay in place, and Selecionar and
        // Fechar show text only.
        if(Config.BOTAO_MOSTRAR_IMAGEM){
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btSelecionar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_IMPORTAR_SELECIONAR)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // The field starts showing page 1 before any navigation happens.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
        editDescricao.requestFocus();
    }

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
    
}//fim da classe
