/*
 * Each test builds a grade or detail screen, types into private fields found by reflection, clicks
 * buttons with doClick, then checks the last recorded message and the grid's rows. The watcher
 * runs on a daemon thread from @BeforeAll to @AfterAll and appends to the shared mensagens list,
 * which ultima reads. The watcher also fills the stock-adjustment dialog itself. Tests remove
 * their data at the end through the screens, the controllers or apagar.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;
import javax.persistence.EntityManager;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controle.LoginControle;
import controle.ProdutosControle;

import modelo.Cache;

import util.JPAUtil;
import util.SessaoUsuario;

/**
 * The product, group, brand, unit and NCM screens driven through their own fields and buttons.
 * Message and confirmation boxes are answered Yes/OK by a watcher thread, which keeps their texts.
 */
class ProdutosTelasTest {

    /**
     * Synchronized because the watcher thread appends while the test thread reads.
     */
    static final List<String> mensagens = Collections.synchronizedList(new ArrayList<>());

    private static Thread respondedor;
    /**
     * Identity-based so each JOptionPane instance is tracked separately, whatever its equals does;
     * entries are never removed.
     */
    private static final java.util.Set<JOptionPane> vistos = Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    @BeforeAll
    static void sessao() {
        // Logs in as admin and loads the cache before any screen is built.
        SessaoUsuario.usuario = new LoginControle().login("admin", "admin");
        SessaoUsuario.cache = Cache.getInstance();
        respondedor = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                responder();
                try {
                    // An interrupt during sleep ends the thread; the loop condition catches one
                    // that arrives between sleeps.
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // Daemon so that a watcher still running cannot keep the JVM alive.
        respondedor.setDaemon(true);
        respondedor.start();
    }

    @AfterAll
    static void pararRespondedor() {
        respondedor.interrupt();
    }

    private static void responder() {
        for (Window w : Window.getWindows()) {
            // The stock-adjustment dialog is filled rather than answered: type item 1 and value 3,
            // then confirm; the product test expects a stock of 4 to become 7.
            if (w.isShowing() && w instanceof ProdutosAjustarEstoqueDetalhe) {
                try {
                    ((JComboBox<?>) campo(w, "cbTipo")).setSelectedIndex(1);
                    digitar(w, "editValor", "3");
                    clicar(w, "botaoConfirma");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else if (w.isShowing()) {
                JOptionPane painel = achar(w);
                // Answered on the second sighting, once the box has finished showing (showing it
                // resets the value).
                if (painel != null && painel.getValue() == JOptionPane.UNINITIALIZED_VALUE && !vistos.add(painel)) {
                    // The text is recorded before answering so that ultima can read it once the
                    // box closes.
                    mensagens.add(String.valueOf(painel.getMessage()));
                    painel.setValue(JOptionPane.YES_OPTION);
                }
            }
        }
    }

    /**
     * Depth-first search of the component tree; returns the first JOptionPane found, or null.
     */
    private static JOptionPane achar(Container c) {
        for (Component filho : c.getComponents()) {
            if (filho instanceof JOptionPane) return (JOptionPane) filho;
            if (filho instanceof Container) {
                JOptionPane p = achar((Container) filho);
                if (p != null) return p;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T campo(Object tela, String nome) throws Exception {
        // getDeclaredField searches only the screen's own class, not its superclasses; the
        // unchecked cast fails with ClassCastException where the caller assigns the result.
        Field f = tela.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        return (T) f.get(tela);
    }

    private static void digitar(Object tela, String nome, String texto) throws Exception {
        JTextField field = campo(tela, nome);
        field.setText(texto);
    }

    private static void clicar(Object tela, String nome) throws Exception {
        AbstractButton botao = campo(tela, nome);
        botao.doClick();
    }

    /**
     * Selects the row and sends the grid a mouse click, as the user does before Alterar/Excluir.
     */
    private static void clicarLinha(JTable tabela, int linha) {
        // Selection alone is not a click; the synthetic MOUSE_CLICKED one pixel inside cell (row,
        // 0) also runs the grid's mouse listeners.
        tabela.setRowSelectionInterval(linha, linha);
        java.awt.Rectangle r = tabela.getCellRect(linha, 0, true);
        tabela.dispatchEvent(new java.awt.event.MouseEvent(tabela, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 1, r.y + 1, 1, false));
    }

    private static String ultima() {
        // Throws IndexOutOfBoundsException while no message has been recorded.
        return mensagens.get(mensagens.size() - 1);
    }

    private static void selecionar(JComboBox<?> combo, String texto) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            // Compares each item's String.valueOf text; the first equal item is selected, and no
            // match throws AssertionError carrying the text.
            if (String.valueOf(combo.getItemAt(i)).equals(texto)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
        throw new AssertionError(texto);
    }

    @Test
    void gruposCadastraRecusaRepetidoEExclui() throws Exception {
        GruposGrade grade = new GruposGrade();
        // The third name repeats the first, so its save must be refused.
        for (String nome : new String[]{"TESTE TELA GRUPO A", "TESTE TELA GRUPO B", "TESTE TELA GRUPO A"}) {
            GruposDetalhe detalhe = new GruposDetalhe(null, true, 0, grade);
            digitar(detalhe, "editDescricao", nome);
            clicar(detalhe, "btSalvar");
        }
        assertTrue(ultima().startsWith("Já existe um grupo"));
        digitar(grade, "editNomeGrupo", "TESTE TELA GRUPO");
        clicar(grade, "btBuscar");
        JTable tabela = campo(grade, "gradeGrupos");
        // Only the two distinct groups were stored.
        assertEquals(2, tabela.getRowCount());
        for (int i = 0; i < 2; i++) {
            // Row 0 is clicked both times because the grid reloads after each delete and the
            // remaining row moves up.
            clicarLinha(tabela, 0);
            clicar(grade, "btExcluir");
            assertEquals("Grupo excluído com sucesso!", ultima());
        }
        assertEquals(0, tabela.getRowCount());
    }

    @Test
    void marcasCadastraRecusaRepetidoEExclui() throws Exception {
        MarcasGrade grade = new MarcasGrade();
        for (String nome : new String[]{"TESTE TELA MARCA A", "TESTE TELA MARCA B", "TESTE TELA MARCA B"}) {
            MarcasDetalhe detalhe = new MarcasDetalhe(null, true, 0, grade);
            digitar(detalhe, "editDescricao", nome);
            clicar(detalhe, "btSalvar");
        }
        assertTrue(ultima().startsWith("Já existe uma marca"));
        digitar(grade, "editNomeMarca", "TESTE TELA MARCA");
        clicar(grade, "btBuscar");
        JTable tabela = campo(grade, "gradeMarcas");
        assertEquals(2, tabela.getRowCount());
        clicarLinha(tabela, 0);
        clicar(grade, "btExcluir");
        assertEquals("Marca excluída com sucesso!", ultima());
        assertEquals(1, tabela.getRowCount());
        // The other brand is deleted through the controller, with column 0 holding its code.
        new controle.MarcasControle().Excluir(Integer.parseInt(tabela.getValueAt(0, 0).toString()));
    }

    @Test
    void unidadesCadastraRecusaAbreviaturaRepetidaEExclui() throws Exception {
        MedidasGrade grade = new MedidasGrade();
        // limpar followed by btNovo starts from an empty form.
        grade.limpar();
        clicar(grade, "btNovo");
        digitar(grade, "editDescricao", "UNIDADE REPETIDA");
        // UN already exists, so this save is refused, while the next one, with TSTU, succeeds.
        digitar(grade, "editAbreviatura", "UN");
        clicar(grade, "btSalvar");
        assertEquals("Já existe uma unidade com esta abreviatura!", ultima());
        digitar(grade, "editAbreviatura", "TSTU");
        clicar(grade, "btSalvar");
        assertEquals("Dados salvos com sucesso!", ultima());
        digitar(grade, "editNome", "UNIDADE REPETIDA");
        clicar(grade, "btBuscar");
        JTable tabela = campo(grade, "gradeMedidas");
        assertEquals(1, tabela.getRowCount());
        // Column 2 of the units grid shows the abbreviation.
        assertEquals("TSTU", tabela.getValueAt(0, 2));
        tabela.setRowSelectionInterval(0, 0);
        clicar(grade, "btExcluir");
        assertEquals("Unidade excluída com sucesso!", ultima());
        assertEquals(0, tabela.getRowCount());
    }

    @Test
    void ncmCadastraRecusaRepetidoEExclui() throws Exception {
        NcmGrade grade = new NcmGrade();
        // The same NCM is saved twice, and the second save must be refused.
        for (int i = 0; i < 2; i++) {
            clicar(grade, "btNovo");
            digitar(grade, "editNcm", "99999901");
            digitar(grade, "editDescricao", "TESTE TELA NCM");
            digitar(grade, "editNacional", "13");
            clicar(grade, "btSalvar");
        }
        assertEquals("NCM já cadastrado!", ultima());
        digitar(grade, "editCodigo", "99999901");
        clicar(grade, "btBuscar");
        JTable tabela = campo(grade, "gradeNcm");
        assertEquals(1, tabela.getRowCount());
        tabela.setRowSelectionInterval(0, 0);
        clicar(grade, "btExcluir");
        assertEquals("NCM excluído com sucesso!", ultima());
    }

    @Test
    void produtosSalvaRecusaCodigoDeBarrasRepetidoBuscaPorGrupoClonaEAjustaEstoque() throws Exception {
        modelo.Grupos grupo = new modelo.Grupos(null, "TESTE TELA PRODUTOS");
        // Created through the controller so the product screens can select the group by name.
        new controle.GruposControle().Salvar(grupo);
        ProdutosGrade grade = new ProdutosGrade();
        // Both products share one barcode, so the second save must be refused and only the first
        // stored.
        String[][] produtos = {{"TESTE TELA CAFE", "7890000000031"}, {"TESTE TELA ACUCAR", "7890000000031"}};
        for (String[] p : produtos) {
            ProdutosDetalhe detalhe = new ProdutosDetalhe(null, true, 0, grade);
            digitar(detalhe, "editDescricao", p[0]);
            digitar(detalhe, "editCodigoBarras", p[1]);
            digitar(detalhe, "editValorVenda", "12");
            digitar(detalhe, "editEstoqueAtual", "4");
            selecionar(campo(detalhe, "cbMedidas"), "UNIDADE (UN)");
            selecionar(campo(detalhe, "cbGrupos"), "TESTE TELA PRODUTOS");
            clicar(detalhe, "btSalvar");
        }
        assertTrue(ultima().startsWith("Código de barras já cadastrado"));

        selecionar(campo(grade, "cbGrupos"), "TESTE TELA PRODUTOS");
        clicar(grade, "btBuscar");
        JTable tabela = campo(grade, "gradeProdutos");
        assertEquals(1, tabela.getRowCount());
        tabela.setRowSelectionInterval(0, 0);
        // Cloning the only row adds a second product to the same search.
        clicar(grade, "btClonar");
        assertEquals("Produto clonado com sucesso!", ultima());
        assertEquals(2, tabela.getRowCount());

        tabela.setRowSelectionInterval(0, 0);
        // Column 1 of the product grid holds the code; it is read before the adjustment so the
        // stock can be checked on that product.
        int codigo = Integer.parseInt(tabela.getValueAt(0, 1).toString());
        clicar(grade, "btAjustarEstoque");
        assertEquals("Estoque ajustado com sucesso!", ultima());
        // The 4 typed as stock plus the 3 the watcher enters in the adjustment dialog gives 7.
        assertEquals(0, new java.math.BigDecimal("7").compareTo(new ProdutosControle().dadosProduto(codigo).getEstoqueAtual()));

        for (int i = 0; i < tabela.getRowCount(); i++) {
            // Deletes both the original and the clone found by the search.
            apagar(Integer.parseInt(tabela.getValueAt(i, 1).toString()));
        }
        new controle.GruposControle().Excluir(grupo.getCodigo());
    }

    @Test
    void fotosDoProdutoSaoIncluidasEExcluidas() throws Exception {
        ProdutosDetalhe detalhe = new ProdutosDetalhe(null, true, 0, null);
        digitar(detalhe, "editDescricao", "TESTE TELA FOTO");
        digitar(detalhe, "editValorVenda", "5");
        selecionar(campo(detalhe, "cbMedidas"), "UNIDADE (UN)");
        // salvar is called directly and must return true before the product code exists.
        assertTrue(detalhe.salvar());
        int codigo = detalhe.produto.getCodigo();

        File png = File.createTempFile("foto", ".png");
        // An 80×60 image with all pixels at zero is enough for inserir, which is private and
        // reached by reflection.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        ProdutosFoto fotos = new ProdutosFoto(null, true, detalhe);
        Method inserir = ProdutosFoto.class.getDeclaredMethod("inserir", String.class);
        inserir.setAccessible(true);
        inserir.invoke(fotos, png.getAbsolutePath());
        // The temporary file can go at once, because the photo is then checked under
        // DIRETORIO_IMAGENS_PRODUTO.
        png.delete();
        modelo.Produtos lido = new ProdutosControle().dadosProduto(codigo);
        assertEquals(1, lido.getListaFoto().size());
        // The only photo must be marked principal.
        assertEquals(1, lido.getListaFoto().get(0).getPrincipal().intValue());
        File arquivo = new File(util.Config.DIRETORIO_IMAGENS_PRODUTO + lido.getListaFoto().get(0).getArquivo());
        assertTrue(arquivo.exists());

        JTable tabela = campo(fotos, "grade");
        tabela.setRowSelectionInterval(0, 0);
        // Deleting the selected photo removes both its database row and its file.
        clicar(fotos, "btExcluir");
        assertEquals(0, new ProdutosControle().dadosProduto(codigo).getListaFoto().size());
        assertFalse(arquivo.exists());
        apagar(codigo);
    }

    @Test
    void gerenteSupervisorAutorizaSoComSenhaCerta() throws Exception {
        LoginGerenteSupervisor login = new LoginGerenteSupervisor(null, true);
        digitar(login, "editLogin", "admin");
        digitar(login, "editSenha", "errada");
        clicar(login, "btConfirmar");
        // The wrong password must not authorise, and the same dialog must then accept the right
        // one.
        assertFalse(login.loginGerenteSupervisor(false));
        digitar(login, "editSenha", "admin");
        clicar(login, "btConfirmar");
        assertTrue(login.loginGerenteSupervisor(false));
    }

    private static void apagar(int codigo) throws Exception {
        JPAUtil jpa = new JPAUtil();
        EntityManager em = jpa.conectar();
        // Rows in these two tables that reference the product are removed first; Excluir must then
        // report one product deleted.
        em.createNativeQuery("DELETE FROM PRODUTOS_EFD_0205 WHERE PRODUTOS_CODIGO = ?").setParameter(1, codigo).executeUpdate();
        em.createNativeQuery("DELETE FROM PRODUTOS_MOVIMENTACAO WHERE PRODUTOS_CODIGO = ?").setParameter(1, codigo).executeUpdate();
        jpa.desconectar();
        assertEquals(1, new ProdutosControle().Excluir(codigo));
    }
}
