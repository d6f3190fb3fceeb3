/*
 * Swing dialog for managing the pictures of the product open in a ProdutosDetalhe window, working
 * directly on that window's shared fotoLista rather than on its own copy. The constructor builds
 * the widgets, then carregarLayout installs the real table model, then carregarDados fills it from
 * fotoLista, and finally the access check may close the dialog. Adding runs localizarImagem, then
 * a popup choice of localizarComputador or localizarWebcam, then inserir, which resizes and writes
 * the file, appends to fotoLista, persists it and rolls back on failure. Deleting runs through
 * excluir, which edits fotoLista, saves through the product window and then removes the file; both
 * paths refresh both windows.
 */
package visao;

import controle.ProdutosFotoControle;

import infra.ProdutosFotoCellRenderer;
import infra.ProdutosFotoTableModel;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import modelo.MenuTipoUsuarios;

import org.apache.commons.io.FilenameUtils;

import util.Biblioteca;
import util.Config;
import util.Imagem;
import util.SessaoUsuario;

public class ProdutosFoto extends JDialog {

    private JButton btExcluir;
    private JButton btFechar;
    private JButton btLocalizarImagem;
    private JButton btVisualizar;
    private JTable grade;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
    
    /**
     * Owning product window; its fotoLista, produto, salvar and carregarDados are used throughout,
     * so changes made here are visible there immediately.
     */
    private ProdutosDetalhe janela;
    /**
     * Created in carregarLayout, not initComponents, so carregarDados must not run before
     * carregarLayout; excluir assumes its row order matches fotoLista.
     */
    private ProdutosFotoTableModel model;
    /**
     * Used only by inserir to persist each new picture on its own; deletions are saved through
     * janela.salvar instead.
     */
    private ProdutosFotoControle fotoControle;

    /**
     * Creates new form ProdutosFoto
     */
    public ProdutosFoto(Frame parent, boolean modal, ProdutosDetalhe janela) {
        super(parent, modal);
        initComponents();
        // Must precede carregarDados because it creates the model that carregarDados fills.
        carregarLayout();
        this.janela = janela;
        fotoControle = new ProdutosFotoControle();
        // With an empty list the load is skipped, leaving Excluir and Visualizar disabled as
        // initComponents set them, while Localizar Imagem stays enabled.
        if(this.janela.fotoLista.size() > 0){
            carregarDados();
        }
        // Runs after the dialog is fully built, so a denied user still gets a constructed dialog
        // that is then disposed.
        permissaoAcesso("getProdutos", SessaoUsuario.menuTipoUsuarios);
    }
    
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {

        MenuTipoUsuarios menu = null;

        // Users whose type has full access (flag not 0) skip the menu lookup entirely.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto().intValue() == 0) {
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {

                //  Cadastrar
                if (menu.getCadastra().intValue() == 0) {
                }

                // Alterar
                if (menu.getAltera().intValue() == 0) {
                }

                // Excluir
                if (menu.getExcluir().intValue() == 0) {
                }

            } else {
                // Acesso negado ao formulario
                JOptionPane.showMessageDialog(null, "Acesso Negado!");

                // Disposal is queued on the event thread instead of done inline, so it happens
                // after the constructor has returned rather than in the middle of it.
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        dispose();
                    }

                });

            }
        }
    }
    
    /**
     * Lays out three grid rows: the title at row 0, the table at row 1 (the only row with vertical
     * weight, so it absorbs resizing) and the button bar at row 2, with action buttons
     * left-aligned and Fechar right-aligned.
     */
    private void initComponents() {

        painelTitulo = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        grade = new JTable();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        btLocalizarImagem = new JButton();
        btExcluir = new JButton();
        btVisualizar = new JButton();
        jPanel5 = new JPanel();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setText("Imagens");
        painelTitulo.add(jLabel1);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        grade.setFont(new Font("Tahoma", 0, 12));
        // Empty placeholder model; carregarLayout replaces it with ProdutosFotoTableModel.
        grade.setModel(new DefaultTableModel(
            new Object[][] {

            },
            new String [] {

            }
        ));
        // Auto-resize is off so the preferred column widths set in carregarLayout are kept and a
        // horizontal scroll bar appears instead of squeezing columns.
        grade.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Overridden to 170 in carregarLayout.
        grade.setRowHeight(30);
        grade.getTableHeader().setReorderingAllowed(false);
        grade.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                gradeMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grade);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 3.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        btLocalizarImagem.setFont(new Font("Tahoma", 1, 11));
        btLocalizarImagem.setText("Localizar Imagem");
        btLocalizarImagem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btLocalizarImagemActionPerformed(evt);
            }
        });
        jPanel4.add(btLocalizarImagem);

        btExcluir.setFont(new Font("Tahoma", 1, 11));
        btExcluir.setText("Excluir");
        // Stays disabled until carregarDados finds at least one picture.
        btExcluir.setEnabled(false);
        btExcluir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirActionPerformed(evt);
            }
        });
        jPanel4.add(btExcluir);

        btVisualizar.setFont(new Font("Tahoma", 1, 11));
        btVisualizar.setText("Visualizar Imagens");
        btVisualizar.setToolTipText("");
        // Same rule as Excluir: enabled only while fotoLista is not empty.
        btVisualizar.setEnabled(false);
        btVisualizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVisualizarActionPerformed(evt);
            }
        });
        jPanel4.add(btVisualizar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar");
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel5.add(btFechar);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(jPanel3, gridBagConstraints);

        // Fixed starting size, centred on screen by the next call.
        setSize(new Dimension(816, 639));
        setLocationRelativeTo(null);
    }
    
    private void btFecharActionPerformed(ActionEvent evt) {
        dispose(); 
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        excluir();
    }

    private void gradeMouseClicked(MouseEvent evt) {
        
    }

    /**
     * Builds full paths by joining the image directory setting to each stored file name, in
     * fotoLista order; plain concatenation means the setting must carry its own trailing
     * separator. The viewer opens modal, so this handler waits until it is closed.
     */
    private void btVisualizarActionPerformed(ActionEvent evt) {
        List<String> listaFotos = new ArrayList<>();
        for(modelo.ProdutosFoto img : janela.fotoLista){
            listaFotos.add(Config.DIRETORIO_IMAGENS_PRODUTO + img.getArquivo());
        }
        new FotosVisualizarDetalhe(null, true, listaFotos).setVisible(true);
    }

    private void btLocalizarImagemActionPerformed(ActionEvent evt) {
        localizarImagem();
    }
       
    private void carregarLayout() {

        // Icons come from the /imagens/ folder on the classpath, named by Config settings.
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());

        // Button icons are optional and controlled by a single Config switch; the window icon is
        // always set.
        if(Config.BOTAO_MOSTRAR_IMAGEM){
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btVisualizar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FOTO_IMAGEM)));
            btLocalizarImagem.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
        }
         
        // Replaces the placeholder model; from here on carregarDados can fill the grid.
        model = new ProdutosFotoTableModel();
        grade.setModel(model);
        grade.setDefaultRenderer(Object.class, new ProdutosFotoCellRenderer());
        
        JTableHeader cabecalhoTabela = grade.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        // Tall rows give room to the custom cell renderer installed above.
        grade.setRowHeight(170);
        grade.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // Assumes the model exposes at least four columns; a smaller model would make getColumn
        // throw here.
        grade.getColumnModel().getColumn(0).setPreferredWidth(200);
        grade.getColumnModel().getColumn(1).setPreferredWidth(150);
        grade.getColumnModel().getColumn(2).setPreferredWidth(100);
        grade.getColumnModel().getColumn(3).setPreferredWidth(100);
        // Set after the widths so later model structure events do not rebuild the columns and
        // discard those widths.
        grade.setAutoCreateColumnsFromModel(false);
        grade.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // With no sorter, a view row index equals a model row index, which excluir relies on when
        // it indexes both the model and fotoLista with the selected row.
        grade.setAutoCreateRowSorter(false);

        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        grade.setBackground(Config.TABELA_COR_FUNDO);
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        
    }
    
    /**
     * Reloads the grid from fotoLista and recomputes the buttons. Excluir and Visualizar are
     * enabled only when there is at least one picture. Adding is capped at five: sizes 0 to 4 keep
     * Localizar Imagem enabled, so after a fourth picture (size 4) one more can be added, and at
     * size 5 the button turns off. Exceptions are only printed.
     */
    public void carregarDados() {
        try {
           
            model.limpar();
            model.addListaProdutosFoto(janela.fotoLista);
            btExcluir.setEnabled(true);
            btVisualizar.setEnabled(true);
            if(janela.fotoLista.size() == 0){
                btExcluir.setEnabled(false);
                btVisualizar.setEnabled(false);
            }
            if(janela.fotoLista.size() < 5){
                btLocalizarImagem.setEnabled(true);
            }else{
                btLocalizarImagem.setEnabled(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Offers the two picture sources in a popup anchored 10 pixels right and below the button's
     * top-left corner; each item leads to inserir.
     */
    private void localizarImagem(){
        JMenuItem item1 = new JMenuItem("Computador");
        item1.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_LISTA_IMAGEM)));
        item1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                localizarComputador();
            }
        });
        
        JMenuItem item2 = new JMenuItem("WebCam");
        item2.setIcon(new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_LISTA_IMAGEM)));
        item2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            localizarWebcam();
            }
        });
        
        JPopupMenu popup = new JPopupMenu();
        popup.add(item1);
        popup.add(item2);
        popup.show(btLocalizarImagem, 10, 10);
    }

    private void localizarComputador() {
        try {
            // Accepts directories so the user can navigate, plus files whose lower-cased name ends
            // in one of four image extensions, so "FOTO.JPG" passes.
            FileFilter filter = new FileFilter() {
                @Override
                public boolean accept(File f) {
                    String arquivo = f.getName().toLowerCase();
                    return f.isDirectory()
                            || arquivo.endsWith(".jpg")
                            || arquivo.endsWith(".jpeg")
                            || arquivo.endsWith(".bmp")
                            || arquivo.endsWith(".png");
                }

                @Override
                public String getDescription() {
                    return "JPG, JPEG, BMP, PNG";
                }

            };

            JFileChooser fileChooser = new JFileChooser();
            fileChooser.setFileFilter(filter);
            int returnValue = fileChooser.showOpenDialog(this);
            // Cancelling or closing the chooser does nothing.
            if (returnValue == JFileChooser.APPROVE_OPTION) {
                String urlArquivo = fileChooser.getSelectedFile().getAbsolutePath();
                if (!urlArquivo.equals("")) {
                    inserir(urlArquivo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void localizarWebcam() {
        // This local janela is the capture window and hides the field of the same name only inside
        // this method; inserir still uses the product window.
        WebcamCapture janela = new WebcamCapture(null, true);
        janela.setVisible(true);
        // A picture is inserted only when the capture window reports a file.
        if (janela.getImg() != null) {
            inserir(janela.getImg().getAbsolutePath());
        }
    }

    /**
     * Stores a picture for the product: creates the image directory, names the copy after the
     * current time in milliseconds plus the source's lower-cased extension, resizes it against 640
     * by 480 bounds and writes it with ImageIO using that extension as the format name. A source
     * "Foto.PNG" becomes "<millis>.png" in the image directory.
     */
    private void inserir(String urlImg) {
        try {
            Biblioteca.criarDiretorio(Config.DIRETORIO_IMAGENS_PRODUTO);
            String nome = String.valueOf(new Date().getTime());
            String extensao = FilenameUtils.getExtension(urlImg).toLowerCase();
            String nomeNovo = nome + "." + extensao;
            ImageIcon img = new ImageIcon(urlImg);
            // The original size is read from an ImageIcon, and the resulting pair is used as width
            // then height for the resize.
            int[] dimensao = Biblioteca.calcularTamanhoImagem(img.getIconWidth(), img.getIconHeight(), 640, 480);
            BufferedImage image = Imagem.redimensionar(urlImg, dimensao[0], dimensao[1]);
            ImageIO.write(image, extensao, new File(Config.DIRETORIO_IMAGENS_PRODUTO + nomeNovo));
            modelo.ProdutosFoto imagem = new modelo.ProdutosFoto();
            imagem.setArquivo(nomeNovo);
            imagem.setDataCadastro(new Date());
            imagem.setProdutos(janela.produto);
            // Both sync flags start at 0 for a new picture.
            imagem.setSincApp(0);
            imagem.setSincAppFoto(0);                        
            // The first picture of a product becomes the principal one; every later one is added
            // as not principal.
            if(janela.fotoLista.size() == 0){
                imagem.setPrincipal(1);
            }else{
                imagem.setPrincipal(0);
            }
            // Added to the shared list before saving, so a failed save must undo this.
            janela.fotoLista.add(imagem);

            // On a failed save the entry is taken out of fotoLista again and the written file is
            // deleted, so neither list nor disk keeps an unsaved picture.
            if(!fotoControle.Salvar(imagem)){
                 janela.fotoLista.remove(imagem);
                 
                 File urlImgDel = new File(Config.DIRETORIO_IMAGENS_PRODUTO + nomeNovo);
                 if(urlImgDel.exists()){
                      urlImgDel.delete();
                 }
            }

            // Both windows reload whether the save worked or not, so they show the list as it now
            // stands.
            janela.carregarDados();
            this.carregarDados();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        
    /**
     * Requires a selected row and a Yes answer. The selected row indexes both the model and
     * fotoLista, which only works while they share order. Deleting the principal picture promotes
     * whatever is now first in the list and clears its SincApp flag, so it is synced again.
     * Example: pictures A (principal), B, C; deleting A makes B principal.
     */
    private void excluir(){
        int linhaSelecionada = grade.getSelectedRow();
        if (linhaSelecionada != -1) {
            int resp = JOptionPane.showConfirmDialog(this, "Deseja realmente excluir a imagem?", "Confirmação", JOptionPane.YES_NO_OPTION);
            if (resp == JOptionPane.YES_OPTION) {
                modelo.ProdutosFoto produtosFoto = model.getProdutosFoto(linhaSelecionada);
                String arquivo = produtosFoto.getArquivo();
                // The principal flag is read before removal because the entry is no longer in the
                // list afterwards.
                boolean imgPrincipal = false;
                if(produtosFoto.getPrincipal() == 1){
                    imgPrincipal = true;
                }
                janela.fotoLista.remove(linhaSelecionada);
                if(janela.fotoLista.size() > 0 && imgPrincipal){
                    janela.fotoLista.get(0).setPrincipal(1);
                    janela.fotoLista.get(0).setSincApp(0);
                }
                // The whole list is persisted through the product window; the file is deleted from
                // disk and that window reloaded only when this save succeeds.
                if (janela.salvar()) {
                    janela.carregarDados();
                    File urlImg = new File(Config.DIRETORIO_IMAGENS_PRODUTO + arquivo);
                    if (urlImg.exists()) {
                        urlImg.delete();
                    }
                }
                // This dialog reloads in either case, from fotoLista as it now stands.
                this.carregarDados();
            }
        } else {
            JOptionPane.showMessageDialog(this, "Por favor, selecione um registro!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }
        
}
