/*
 * Searches NCM rows by code and description one page at a time and shows them in a table. A
 * clicked row is copied into the edit panel below, where it can be saved as an update or replaced
 * by a new entry, deleted, or the whole table can be reloaded from an IBPT file. Search state
 * lives in fields that carregarDados packs into a map for NcmControle: the filters, paginaAtual
 * and the last navigation action. totalRegistros holds the size of the last page, and it decides
 * whether "next" may advance. ncmId ties the edit panel to a row: it is 0 after novo and the row's
 * id after a click. Permissions hide buttons at construction, and salvar checks the altera right
 * again for edits.
 */
package visao;

import controle.NcmControle;

import infra.NcmTableModel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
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

import modelo.Ncm;
import modelo.MenuTipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

/**
 * NCM codes with the IBPT tax-burden percentages: paged search, an edit panel below the grid for a
 * new code (Novo) or the selected one, and the reload of the whole table from the IBPT file. A code
 * that another row already has is refused.
 */
@SuppressWarnings("unchecked")
public class NcmGrade extends JInternalFrame {
    /**
     * Answers the paged search, looks up codes, saves, deletes and clears the NCM table.
     */
    private NcmControle controle;
    private NcmTableModel modelNcm;
    /**
     * The last navigation action, passed to the controller: 1 for first page or a new search, 2
     * for previous, 3 for next.
     */
    private int acaoBotaoNavegacao = 0;
    private int paginaAtual = 1;
    /**
     * The number of rows on the last loaded page. navegar only lets "next" advance when this
     * equals Config.TAMANHO_BLOCO.
     */
    private int totalRegistros = 0;
    /**
     * Row in the edit panel: 0 for a new one.
     */
    private int ncmId = 0;

    public NcmGrade() {
        controle = new NcmControle();
        // The components must exist before carregarLayout sets their documents, icons and table
        // model. Permissions come last, because they hide the buttons created here.
        initComponents();
        carregarLayout();
        permissaoAcesso("getNcm", SessaoUsuario.menuTipoUsuarios);
    }

    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        // Only restricted users, with acessoCompleto 0, have buttons hidden; full-access users see
        // everything.
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if (menu.getCadastra() == 0) {
                    btNovo.setVisible(false);
                }
                // Salvar stays visible when the user holds either right, because it both inserts
                // and updates. salvar itself refuses updates without altera.
                if (menu.getAltera() == 0 && menu.getCadastra() == 0) {
                    btSalvar.setVisible(false);
                }
                if (menu.getExcluir() == 0) {
                    btExcluir.setVisible(false);
                }
                // Importing clears the table and inserts every row, so it needs both the cadastra
                // and the excluir rights.
                if (menu.getCadastra() == 0 || menu.getExcluir() == 0) {
                    btImportar.setVisible(false);
                }
            } else {
                // A restricted user without a menu entry for this screen is told access is denied,
                // and the frame is closed.
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // dispose is queued on the event thread instead of being called directly, so it
                // runs after the constructor has returned.
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        dispose();
                    }
                });
            }
        }
    }

    /**
     * Puts a bold label at column x and the component at column x+1, on row 0 of the panel. A
     * largura of 0 lets the component take the spare width (weightx 1.0); any other value widens
     * it by largura pixels with no extra growth. Text fields also get the bold font and the
     * focus-colour listener.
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
     * Stacks a section in column 0 at row y of the frame. Only the table is added with a pesoY of
     * 1.0, so it alone takes the extra height when the frame is resized.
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
        setTitle("NCM");
        // Both events reset the open flag. internalFrameClosed also fires on dispose(), which
        // covers the Fechar button and the denied-access path.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent evt) {
                Fachada.ncmGradeAberto = 0;
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
                Fachada.ncmGradeAberto = 0;
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("NCM");
        titulo.setFont(new Font("Tahoma", 1, 18));
        painelTitulo.add(titulo);
        adicionar(painelTitulo, 0, 0);

        JPanel jPanel1 = new JPanel(new GridBagLayout());
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        editCodigo = new JTextField();
        editNome = new JTextField();
        campo(jPanel1, 0, "NCM:", editCodigo, 80);
        campo(jPanel1, 2, "Descrição:", editNome, 0);
        // Pressing Enter in either filter field searches from page 1, the same as Buscar.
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
        // Spans the four columns of the two label/field pairs, so the Buscar and Limpar buttons
        // sit centred under the filters.
        gridBagConstraints.gridwidth = 4;
        jPanel1.add(jPanel9, gridBagConstraints);
        adicionar(jPanel1, 1, 0);

        gradeNcm = new JTable();
        gradeNcm.getTableHeader().setReorderingAllowed(false);
        // Each click copies the row now selected into the edit panel and sets ncmId to that row's
        // id.
        gradeNcm.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                editarSelecionada();
            }
        });
        jScrollPane1 = new JScrollPane(gradeNcm);
        adicionar(jScrollPane1, 2, 1.0);

        JPanel jPanel6 = new JPanel();
        // The first-page button uses the same action as Buscar, so it also applies the current
        // filters.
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
        // Display only; the page number changes only through navegar.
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
        jpEdicao.setBorder(BorderFactory.createTitledBorder("NCM"));
        editNcm = new JTextField();
        editDescricao = new JTextField();
        editVersao = new JTextField();
        editNacional = new JTextField();
        editImportado = new JTextField();
        editEstadual = new JTextField();
        editMunicipal = new JTextField();
        campo(jpEdicao, 0, "NCM:", editNcm, 70);
        campo(jpEdicao, 2, "Descrição:", editDescricao, 0);
        campo(jpEdicao, 4, "Versão:", editVersao, 40);
        // The four percentage fields go into a nested panel on a second row. It spans the six
        // columns of the first row and is anchored at the line start.
        JPanel jpPercentuais = new JPanel(new GridBagLayout());
        campo(jpPercentuais, 0, "% Nacional:", editNacional, 40);
        campo(jpPercentuais, 2, "% Importado:", editImportado, 40);
        campo(jpPercentuais, 4, "% Estadual:", editEstadual, 40);
        campo(jpPercentuais, 6, "% Municipal:", editMunicipal, 40);
        GridBagConstraints linha2 = new GridBagConstraints();
        linha2.gridx = 0;
        linha2.gridy = 1;
        linha2.gridwidth = 6;
        linha2.anchor = GridBagConstraints.LINE_START;
        jpEdicao.add(jpPercentuais, linha2);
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
        btImportar = botao(navega, "Importar Tabela IBPT", new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                importar();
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
        // The code filter takes at most 8 digits, the NCM length. The description filter is capped
        // at 200 characters under the Config.FORM_CAIXA_ALTA setting.
        editCodigo.setDocument(new SomenteNumeros(8));
        editNome.setDocument(new TeclasPermitidas(200, Config.FORM_CAIXA_ALTA));
        // Limited to 8 digits, which matches the exact-length rule in salvar.
        editNcm.setDocument(new SomenteNumeros(8));

        modelNcm = new NcmTableModel();
        gradeNcm.setModel(modelNcm);
        JTableHeader cabecalhoTabela = gradeNcm.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        gradeNcm.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        gradeNcm.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        gradeNcm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        gradeNcm.setBackground(Config.TABELA_COR_FUNDO);

        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        // Shows page 1 before any search. The table stays empty until the user searches, because
        // nothing here calls carregarDados.
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    /**
     * Sets paginaAtual from the action and always reloads, even when the page doesn't change. For
     * example, with a block size of 20, page 3 advances to 4 only if page 3 returned exactly 20
     * rows. If it returned 13, the page stays at 3 and is loaded again. "Previous" on page 1 also
     * stays at 1.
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
        // novo resets the edit panel and ncmId, and navegar(1) then reloads with the now-empty
        // filters.
        novo();
        navegar(1);
    }

    public void carregarDados() {
        // The map keys (codigo, descricao, acaoBotaoNavegacao, paginaAtual) are what the
        // controller reads. The filters are trimmed text, and empty means no filter on that field.
        Map parametrosBusca = new HashMap();
        parametrosBusca.put("codigo", editCodigo.getText().trim());
        parametrosBusca.put("descricao", editNome.getText().trim());
        parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametrosBusca.put("paginaAtual", paginaAtual);
        List<Ncm> dados = controle.carregarDados(parametrosBusca);
        if (dados == null) {
            // A null result is treated as an empty page, so the table clears and totalRegistros
            // becomes 0, which keeps "next" from advancing.
            dados = new ArrayList<>();
        }
        totalRegistros = dados.size();
        modelNcm.limpar();
        modelNcm.addListaNcm(dados);
    }

    /**
     * Turns a stored percentage into field text, and turns null into an empty field.
     */
    private static String percentual(BigDecimal valor) {
        return valor != null ? Biblioteca.formatoDecimal("V", valor) : "";
    }

    /**
     * The reverse of the method above: blank text becomes null, so an emptied field saves a null
     * percentage instead of zero.
     */
    private static BigDecimal percentual(String texto) {
        return texto.trim().equals("") ? null : Biblioteca.decimalEmBigdecimalSemArredondar(texto);
    }

    private void novo() {
        // A ncmId of 0 makes the next salvar insert a new row. Clearing the selection means
        // excluir needs a fresh click.
        ncmId = 0;
        editNcm.setText("");
        editDescricao.setText("");
        editVersao.setText("");
        editNacional.setText("");
        editImportado.setText("");
        editEstadual.setText("");
        editMunicipal.setText("");
        gradeNcm.clearSelection();
    }

    private void editarSelecionada() {
        int linha = gradeNcm.getSelectedRow();
        if (linha != -1) {
            Ncm n = modelNcm.getNcm(linha);
            // From here on, salvar treats the panel as an edit of this id until novo resets it.
            ncmId = n.getId();
            editNcm.setText(n.getCodigo());
            editDescricao.setText(n.getDescricao());
            editVersao.setText(n.getVersao());
            editNacional.setText(percentual(n.getNacionalFederal()));
            editImportado.setText(percentual(n.getImportadosFederal()));
            editEstadual.setText(percentual(n.getEstadual()));
            editMunicipal.setText(percentual(n.getMunicipal()));
        }
    }

    private void salvar() {
        // Editing a row with ncmId above 0 needs the altera right even when Salvar is visible. For
        // example, a user with cadastra 1 and altera 0 who clicked row 7 is refused, but can still
        // save a new code.
        if (ncmId > 0 && SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            MenuTipoUsuarios menu = Biblioteca.localizaMenu("getNcm", SessaoUsuario.menuTipoUsuarios);
            if (menu == null || menu.getAltera() == 0) {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                return;
            }
        }
        String codigo = editNcm.getText().trim();
        // The code must be exactly 8 characters, and the field only accepts digits. For example,
        // "1234567" is refused, and so is an empty description.
        if (codigo.length() != 8 || editDescricao.getText().trim().equals("")) {
            JOptionPane.showMessageDialog(null, "Por favor, informe o NCM com 8 dígitos e a descrição!");
            return;
        }
        Ncm outro = controle.dadosNcmCodigo(codigo);
        // A code found on another row is refused, but finding it on the row being edited is
        // allowed. For example, editing id 7 with a code stored on id 7 passes; if that code is on
        // id 9, it fails.
        if (outro != null && outro.getId() != ncmId) {
            JOptionPane.showMessageDialog(null, "NCM já cadastrado!");
            return;
        }
        Ncm ncm = new Ncm();
        // A null id marks an insert. The controller is expected to fill it in, which the check
        // below relies on.
        ncm.setId(ncmId > 0 ? ncmId : null);
        ncm.setCodigo(codigo);
        ncm.setDescricao(editDescricao.getText().trim());
        ncm.setVersao(editVersao.getText().trim());
        ncm.setNacionalFederal(percentual(editNacional.getText()));
        ncm.setImportadosFederal(percentual(editImportado.getText()));
        ncm.setEstadual(percentual(editEstadual.getText()));
        ncm.setMunicipal(percentual(editMunicipal.getText()));
        // Only a true result together with an assigned id counts as saved. The panel is then reset
        // and the current page reloaded.
        if (controle.Salvar(ncm) && ncm.getId() != null) {
            JOptionPane.showMessageDialog(null, "Dados salvos com sucesso!");
            novo();
            carregarDados();
        } else {
            JOptionPane.showMessageDialog(null, "Erro ao salvar os dados!");
        }
    }

    private void excluir() {
        // Deletion acts on the grid's selected row, not on ncmId, so a row must be selected in the
        // table.
        int linha = gradeNcm.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione um NCM a ser excluído!");
            return;
        }
        if (JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o NCM?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // A result of 0 means the row was not removed. Either way, the panel is reset and the
            // page reloaded.
            if (controle.Excluir(modelNcm.getNcm(linha).getId()) == 0) {
                JOptionPane.showMessageDialog(null, "O NCM não pode ser removido!");
            } else {
                JOptionPane.showMessageDialog(null, "NCM excluído com sucesso!");
            }
            novo();
            carregarDados();
        }
    }

    private void importar() {
        JFileChooser fileChooser = new JFileChooser();
        // The && stops early: the replace confirmation only appears after a file is chosen, and
        // cancelling either step changes nothing.
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION
                && JOptionPane.showConfirmDialog(this, "A tabela de NCM atual será substituída. Continuar?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            int total = importarTabelaIbpt(fileChooser.getSelectedFile());
            // A result of -1 means the file could not be read or parsed; otherwise it is the count
            // of rows saved.
            JOptionPane.showMessageDialog(null, total >= 0 ? total + " NCM importados!" : "Erro ao ler o arquivo!");
            novo();
            // Reloads from page 1 with the current filters, because the old page may no longer
            // exist after the replace.
            navegar(1);
        }
    }

    /**
     * Replaces the NCM table with the NCM rows (tipo 0) of an IBPT file: semicolon separated, a
     * header line, then codigo;ex;tipo;descricao;nacionalfederal;importadosfederal;estadual;
     * municipal;vigenciainicio;vigenciafim;chave;versao;... with a dot as decimal separator. Returns
     * the number of rows saved, or -1 when the file cannot be read.
     */
    private int importarTabelaIbpt(File arquivo) {
        List<Ncm> lista = new ArrayList<>();
        // Reads the file as ISO-8859-1. try-with-resources closes the reader even when a line
        // fails to parse.
        try (BufferedReader leitor = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo), StandardCharsets.ISO_8859_1))) {
            // Discards the header line. An empty file gives an empty list, which still clears the
            // table below.
            leitor.readLine();
            String linha;
            while ((linha = leitor.readLine()) != null) {
                // A limit of -1 keeps trailing empty fields, so a row ending in empty columns
                // still reaches the 12-field minimum. For example, "a;b;" splits into 3 fields,
                // not 2.
                String[] c = linha.split(";", -1);
                // Lines with fewer than 12 fields, or with a tipo other than 0, are skipped
                // without error.
                if (c.length >= 12 && c[2].trim().equals("0")) {
                    Ncm ncm = new Ncm();
                    ncm.setCodigo(c[0].trim());
                    ncm.setDescricao(c[3].trim());
                    // new BigDecimal throws on an empty value or a comma decimal. That aborts the
                    // whole read and returns -1 before the table is touched.
                    ncm.setNacionalFederal(new BigDecimal(c[4].trim()));
                    ncm.setImportadosFederal(new BigDecimal(c[5].trim()));
                    ncm.setEstadual(new BigDecimal(c[6].trim()));
                    ncm.setMunicipal(new BigDecimal(c[7].trim()));
                    ncm.setVersao(c[11].trim());
                    lista.add(ncm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // The table is cleared only after the whole file has parsed, so an unreadable file leaves
        // the existing NCM rows in place.
        controle.limparTabelaNcm();
        int total = 0;
        for (Ncm ncm : lista) {
            // Rows are saved one at a time. A failed save is skipped, not counted, and does not
            // stop the loop, so the total can be lower than the number of rows in the file.
            if (controle.Salvar(ncm) && ncm.getId() != null) total++;
        }
        return total;
    }

    private JButton btAnterior;
    private JButton btBuscar;
    private JButton btExcluir;
    private JButton btFechar;
    private JButton btImportar;
    private JButton btLimpar;
    private JButton btNovo;
    private JButton btPrimeiro;
    private JButton btProximo;
    private JButton btSalvar;
    private JTextField editCodigo;
    private JTextField editDescricao;
    private JTextField editEstadual;
    private JTextField editImportado;
    private JTextField editMunicipal;
    private JTextField editNacional;
    private JTextField editNcm;
    private JTextField editNome;
    private JTextField editPaginaAtual;
    private JTextField editVersao;
    private JTable gradeNcm;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;
}
