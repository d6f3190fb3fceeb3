/*
 * Lists MDF-e records in a paged, filtered grid and runs each action on the selected row. The
 * filter fields and page state go into a map for MdfeControle.carregarDados, and the result
 * refills MdfeTableModel. That same reload runs whenever a dialog or control call reports a
 * change. Every row action goes through selecionada and checks the record's status before opening
 * another window, and it reads that window's result after setVisible returns. The constructor must
 * build the components before carregarLayout and permissaoAcesso touch them, and the buttons that
 * permissaoAcesso hides also gate the double-click edit.
 */
package visao;

import controle.MdfeControle;

import infra.MdfeCellRenderer;
import infra.MdfeTableModel;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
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

import modelo.Cidades;
import modelo.MdfeCabecalho;
import modelo.MenuTipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.DominioMdfe;
import util.IcePdfViewer;
import util.ItemCombo;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;

import com.toedter.calendar.JDateChooser;

/**
 * Lista das MDF-e com busca paginada. Abre o editor (MdfeDetalhe) e leva cada MDF-e pelas
 * operacoes da SEFAZ em MdfeSituacao: envio (4), cancelamento (6), encerramento (7), consulta (11)
 * e status do servico (9); inclui condutor por MdfeIncluirCondutorDetalhe e mostra o DAMDFE.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class MdfeGrade extends JInternalFrame {

    // Gives the data for the grid and runs delete, clone and DAMDFE generation on a record code.
    private MdfeControle controle;
    private MdfeTableModel modelMdfe;
    /** 1 = primeira pagina, 2 = anterior, 3 = proxima */
    private int acaoBotaoNavegacao = 0;
    // Page number sent to the search; it never drops below 1, and the read-only page field mirrors
    // it.
    private int paginaAtual = 1;
    // Row count of the last load, which definePagina compares with the block size to decide
    // whether a next page can exist.
    private int totalRegistros = 0;
    private List<ItemCombo> listaTipoEmissao;

    // initComponents must run first because carregarLayout and permissaoAcesso use the fields it
    // creates.
    public MdfeGrade() {
        initComponents();
        controle = new MdfeControle();
        carregarLayout();
        permissaoAcesso("getMdfe", SessaoUsuario.menuTipoUsuarios);
    }

    // Users with full access skip every check. Otherwise the menu entry for form decides which
    // buttons stay visible: without cadastra, Novo and Clonar are hidden; without altera, editing
    // and every SEFAZ action except Consultar and status are hidden. With no entry at all, access
    // is denied and the frame is closed.
    public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
        MenuTipoUsuarios menu = null;
        if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
            menu = Biblioteca.localizaMenu(form, menuUsuario);
            if (menu != null) {
                if (menu.getCadastra() == 0) {
                    btNovo.setVisible(false);
                    btClonar.setVisible(false);
                }
                if (menu.getAltera() == 0) {
                    btAlterar.setVisible(false);
                    btEnviar.setVisible(false);
                    btCancelar.setVisible(false);
                    btEncerrar.setVisible(false);
                    btIncluirCondutor.setVisible(false);
                }
                if (menu.getExcluir() == 0) {
                    btExcluir.setVisible(false);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Acesso Negado!");
                // Dispose is deferred to the event queue because this runs inside the constructor,
                // so the frame closes only after construction has returned.
                EventQueue.invokeLater(new Runnable() {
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
        setTitle("MDF-e - Manifesto Eletrônico de Documentos Fiscais");
        // Resets the Fachada open flag on both closing and closed, so either path clears it.
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent evt) {
                Fachada.mdfeGradeAberto = 0;
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
                Fachada.mdfeGradeAberto = 0;
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("MDF-e");
        titulo.setFont(new Font("Tahoma", 1, 18));
        painelTitulo.add(titulo);
        getContentPane().add(painelTitulo, gbc(0, 0, 1, GridBagConstraints.BOTH, 1.0, 0, new Insets(0, 0, 0, 0)));

        // Filtros
        JPanel painelFiltro = new JPanel(new GridBagLayout());
        painelFiltro.setBorder(BorderFactory.createEtchedBorder());
        editDataInicio = new JDateChooser();
        editDataFim = new JDateChooser();
        cbTipoEmissao = new JComboBox();
        editSerie = new JTextField();
        editNumero = new JTextField();
        editChaveAcesso = new JTextField();
        editNumero.setName("editNumero");
        editChaveAcesso.setName("editChaveAcesso");
        // Each campo call takes two grid columns, so x goes 0, 2, 4 … and ends at 12 after the six
        // filters; the Buscar/Limpar panel then spans those 12 columns on the row below.
        int x = 0;
        x = campo(painelFiltro, x, "Emissão de:", editDataInicio, 120);
        x = campo(painelFiltro, x, "até:", editDataFim, 120);
        x = campo(painelFiltro, x, "Tipo de emissão:", cbTipoEmissao, 150);
        x = campo(painelFiltro, x, "Série:", editSerie, 40);
        x = campo(painelFiltro, x, "Número:", editNumero, 80);
        x = campo(painelFiltro, x, "Chave de acesso:", editChaveAcesso, 300);
        JPanel painelBusca = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btBuscar = botao(painelBusca, "Buscar", this::btBuscarActionPerformed);
        btLimpar = botao(painelBusca, "Limpar", e -> limpar());
        GridBagConstraints c = gbc(0, 1, x, GridBagConstraints.BOTH, 1.0, 0, new Insets(5, 5, 0, 5));
        painelFiltro.add(painelBusca, c);
        getContentPane().add(painelFiltro, gbc(0, 1, 1, GridBagConstraints.BOTH, 1.0, 0, new Insets(5, 5, 5, 5)));

        // Grade
        gradeMdfe = new JTable();
        gradeMdfe.setName("gradeMdfe");
        gradeMdfe.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        gradeMdfe.getTableHeader().setReorderingAllowed(false);
        gradeMdfe.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Double-click edits only when Alterar is visible, so a user without altera
                // permission cannot reach the editor this way.
                if (evt.getClickCount() == 2 && btAlterar.isVisible()) {
                    btAlterarActionPerformed(null);
                }
            }
        });
        jScrollPane1 = new JScrollPane(gradeMdfe);
        getContentPane().add(jScrollPane1, gbc(0, 2, 1, GridBagConstraints.BOTH, 1.0, 1.0, new Insets(0, 5, 0, 5)));

        // Paginacao
        JPanel painelPaginas = new JPanel();
        // Navigation codes 1, 2 and 3 (first, previous, next) are the ones definePagina handles
        // and also go to the control as acaoBotaoNavegacao.
        btPrimeiro = botao(painelPaginas, "", e -> navegar(1));
        btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
        btAnterior = botao(painelPaginas, "", e -> navegar(2));
        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        editPaginaAtual = new JTextField();
        editPaginaAtual.setEditable(false);
        editPaginaAtual.setPreferredSize(new java.awt.Dimension(50, 20));
        painelPaginas.add(editPaginaAtual);
        btProximo = botao(painelPaginas, "", e -> navegar(3));
        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        getContentPane().add(painelPaginas, gbc(0, 3, 1, GridBagConstraints.BOTH, 1.0, 0, new Insets(0, 0, 0, 0)));

        // Acoes
        JPanel navega = new JPanel(new GridBagLayout());
        JPanel painelAcoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btNovo = botao(painelAcoes, "Novo", this::btNovoActionPerformed);
        btAlterar = botao(painelAcoes, "Alterar", this::btAlterarActionPerformed);
        btExcluir = botao(painelAcoes, "Excluir", this::btExcluirActionPerformed);
        btClonar = botao(painelAcoes, "Clonar", this::btClonarActionPerformed);
        btEnviar = botao(painelAcoes, "Enviar", e -> operacao(4, ""));
        btConsultar = botao(painelAcoes, "Consultar", e -> operacao(11, ""));
        btCancelar = botao(painelAcoes, "Cancelar", this::btCancelarActionPerformed);
        btEncerrar = botao(painelAcoes, "Encerrar", this::btEncerrarActionPerformed);
        btIncluirCondutor = botao(painelAcoes, "Incluir condutor", this::btIncluirCondutorActionPerformed);
        btDamdfe = botao(painelAcoes, "DAMDFE", this::btDamdfeActionPerformed);
        // The status query uses record code 0 because it concerns the service, not a selected
        // MDF-e.
        btStatusServico = botao(painelAcoes, "Status do serviço", e -> new MdfeSituacao(null, true, 9, "", 0).setVisible(true));
        navega.add(painelAcoes, gbc(0, 0, 1, GridBagConstraints.BOTH, 1.0, 0, new Insets(0, 0, 0, 0)));
        JPanel painelFechar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btFechar = botao(painelFechar, "Fechar", e -> dispose());
        navega.add(painelFechar, gbc(1, 0, 1, GridBagConstraints.BOTH, 0, 0, new Insets(0, 0, 0, 0)));
        getContentPane().add(navega, gbc(0, 4, 1, GridBagConstraints.BOTH, 1.0, 0, new Insets(0, 0, 0, 0)));

        setBounds(0, 0, 1000, 600);
    }

    // Builds constraints that always anchor at LINE_START; fill, weights and insets come from the
    // caller.
    private GridBagConstraints gbc(int x, int y, int largura, int fill, double pesoX, double pesoY, Insets margem) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = largura;
        c.fill = fill;
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = pesoX;
        c.weighty = pesoY;
        c.insets = margem;
        return c;
    }

    // Places a bold label at column x and the component at x + 1, widened by largura through
    // ipadx, and returns the next free column (x + 2).
    private int campo(JPanel painel, int x, String rotulo, java.awt.Component campo, int largura) {
        JLabel label = new JLabel(rotulo);
        label.setFont(new Font("Tahoma", 1, 11));
        painel.add(label, gbc(x, 0, 1, GridBagConstraints.BOTH, 0, 0, new Insets(5, 5, 0, 0)));
        GridBagConstraints c = gbc(x + 1, 0, 1, GridBagConstraints.BOTH, 0, 0, new Insets(5, 5, 0, 5));
        c.ipadx = largura;
        painel.add(campo, c);
        return x + 2;
    }

    private JButton botao(JPanel painel, String texto, java.awt.event.ActionListener acao) {
        JButton botao = new JButton(texto);
        botao.addActionListener(acao);
        painel.add(botao);
        return botao;
    }

    private void carregarLayout() {
        this.setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));
        // Filter fields accept digits only, limited to 3 for series, 9 for number and 44 for the
        // access key.
        editSerie.setDocument(new SomenteNumeros(3));
        editNumero.setDocument(new SomenteNumeros(9));
        editChaveAcesso.setDocument(new SomenteNumeros(44));
        editSerie.addFocusListener(new MudaCorFoco());
        editNumero.addFocusListener(new MudaCorFoco());
        editChaveAcesso.addFocusListener(new MudaCorFoco());

        listaTipoEmissao = new ArrayList<ItemCombo>();
        listaTipoEmissao.add(new ItemCombo(0, "Todos"));
        listaTipoEmissao.addAll(new DominioMdfe().dominioTipoEmissao());
        // Combo entries are added in list order, and carregarDados depends on that index match.
        for (ItemCombo item : listaTipoEmissao) {
            cbTipoEmissao.addItem(item.getTexto());
        }

        modelMdfe = new MdfeTableModel();
        gradeMdfe.setModel(modelMdfe);
        gradeMdfe.setDefaultRenderer(Object.class, new MdfeCellRenderer());
        JTableHeader cabecalhoTabela = gradeMdfe.getTableHeader();
        cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        gradeMdfe.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        gradeMdfe.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        // Sets preferred widths for the first eight columns, so the table model must expose at
        // least eight.
        int[] larguras = {60, 100, 140, 130, 150, 200, 130, 200};
        for (int i = 0; i < larguras.length; i++) {
            gradeMdfe.getColumnModel().getColumn(i).setPreferredWidth(larguras[i]);
        }
        // Set after the widths so that a later change in the model's structure does not rebuild
        // the columns and lose those widths.
        gradeMdfe.setAutoCreateColumnsFromModel(false);
        gradeMdfe.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
        gradeMdfe.setBackground(Config.TABELA_COR_FUNDO);

        // When enabled, the configured images replace the paging icons set in initComponents.
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
            btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
            btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
            btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
            btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
            btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_NOVO_IMAGEM)));
            btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
            btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
            btEnviar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    // A new search always restarts at page one.
    private void btBuscarActionPerformed(ActionEvent evt) {
        navegar(1);
    }

    // definePagina must run before carregarDados because it uses totalRegistros from the previous
    // load to decide whether the page can advance.
    private void navegar(int acao) {
        acaoBotaoNavegacao = acao;
        definePagina();
        carregarDados();
    }

    /**
     * Recarrega a pagina atual com os filtros da tela.
     */
    public void carregarDados() {
        Map parametros = new HashMap();
        parametros.put("editDataInicio", editDataInicio.getDate());
        parametros.put("editDataFim", editDataFim.getDate());
        parametros.put("paginaAtual", paginaAtual);
        parametros.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
        parametros.put("cbTipoEmissao", listaTipoEmissao.get(Math.max(cbTipoEmissao.getSelectedIndex(), 0)).getValor());
        parametros.put("editSerie", editSerie.getText().trim());
        parametros.put("editNumero", editNumero.getText().trim());
        parametros.put("editChaveAcesso", editChaveAcesso.getText().trim());
        List<MdfeCabecalho> dados = controle.carregarDados(parametros);
        // A null result is treated as an empty page, so the grid is cleared and totalRegistros
        // becomes 0.
        if (dados == null) {
            dados = new ArrayList<MdfeCabecalho>();
        }
        totalRegistros = dados.size();
        modelMdfe.limpar();
        modelMdfe.addListaMdfeCabecalho(dados);
    }

    private void definePagina() {
        if (acaoBotaoNavegacao == 1) {
            paginaAtual = 1;
        } else if (acaoBotaoNavegacao == 2) {
            // Previous stops at page 1, yet the data is still reloaded.
            if (paginaAtual > 1) {
                paginaAtual--;
            }
        } else if (acaoBotaoNavegacao == 3) {
            // Advances only if the last load filled a whole block. For example, with a block size
            // of 20, a load of 20 rows moves page 3 to 4, while a load of 7 keeps page 3.
            if (Config.TAMANHO_BLOCO == totalRegistros) {
                paginaAtual++;
            }
        }
        editPaginaAtual.setText(String.valueOf(paginaAtual));
    }

    public void limpar() {
        editDataInicio.setDate(null);
        editDataFim.setDate(null);
        cbTipoEmissao.setSelectedIndex(0);
        editSerie.setText("");
        editNumero.setText("");
        editChaveAcesso.setText("");
        navegar(1);
    }

    /**
     * A MDF-e da linha selecionada, ou null (com aviso) quando nao ha selecao.
     */
    private MdfeCabecalho selecionada() {
        int linha = gradeMdfe.getSelectedRow();
        if (linha == -1) {
            JOptionPane.showMessageDialog(this, "Por favor, selecione uma MDF-e!");
            return null;
        }
        return modelMdfe.getMdfeCabecalho(linha);
    }

    // Opens the editor with code 0, where Alterar passes the selected record's code, and reloads
    // only if the editor reports a save.
    private void btNovoActionPerformed(ActionEvent evt) {
        MdfeDetalhe janela = new MdfeDetalhe(null, true, 0);
        janela.setVisible(true);
        if (janela.getSalvo()) {
            carregarDados();
        }
    }

    private void btAlterarActionPerformed(ActionEvent evt) {
        MdfeCabecalho mdfe = selecionada();
        if (mdfe != null) {
            // A status of 4 or more is treated as transmitted and blocks editing; a null status is
            // allowed through.
            if (mdfe.getStatusMdfe() != null && mdfe.getStatusMdfe() >= 4) {
                JOptionPane.showMessageDialog(this, "MDF-e já transmitida não pode ser alterada!");
                return;
            }
            MdfeDetalhe janela = new MdfeDetalhe(null, true, mdfe.getCodigo());
            janela.setVisible(true);
            if (janela.getSalvo()) {
                carregarDados();
            }
        }
    }

    private void btExcluirActionPerformed(ActionEvent evt) {
        MdfeCabecalho mdfe = selecionada();
        if (mdfe != null) {
            if (mdfe.getStatusMdfe() != null && mdfe.getStatusMdfe() >= 4) {
                JOptionPane.showMessageDialog(this, "MDF-e já transmitida não pode ser excluída!");
                return;
            }
            if (JOptionPane.showConfirmDialog(this, "Deseja realmente excluir a MDF-e?", "Confirmação", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                // A return of 1 counts as success. The grid reloads whatever the outcome.
                if (controle.Excluir(mdfe.getCodigo()) == 1) {
                    JOptionPane.showMessageDialog(this, "MDF-e excluída com sucesso!");
                } else {
                    JOptionPane.showMessageDialog(this, "A MDF-e não pode ser excluída!");
                }
                carregarDados();
            }
        }
    }

    private void btClonarActionPerformed(ActionEvent evt) {
        MdfeCabecalho mdfe = selecionada();
        // selecionada is evaluated first, so with no selection the confirmation never appears.
        if (mdfe != null && JOptionPane.showConfirmDialog(this, "Deseja clonar a MDF-e " + mdfe.getNumeroMdfe() + "?", "Confirmação",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            if (controle.clonarMdfe(mdfe.getCodigo())) {
                JOptionPane.showMessageDialog(this, "MDF-e clonada com sucesso!");
            } else {
                JOptionPane.showMessageDialog(this, "Erro ao clonar a MDF-e!");
            }
            carregarDados();
        }
    }

    // Shared by Enviar, Consultar and Cancelar. Only operation 4 rejects an already transmitted
    // record, and the other codes go straight to MdfeSituacao. The grid reloads only when
    // getOperacaoOk is true after the dialog closes.
    private void operacao(int operacao, String justificativa) {
        MdfeCabecalho mdfe = selecionada();
        if (mdfe == null) {
            return;
        }
        if (operacao == 4 && mdfe.getStatusMdfe() != null && mdfe.getStatusMdfe() >= 4) {
            JOptionPane.showMessageDialog(this, "A MDF-e já foi transmitida!");
            return;
        }
        MdfeSituacao situacao = new MdfeSituacao(null, true, operacao, justificativa, mdfe.getCodigo());
        situacao.setVisible(true);
        if (situacao.getOperacaoOk()) {
            carregarDados();
        }
    }

    private void btCancelarActionPerformed(ActionEvent evt) {
        MdfeCabecalho mdfe = selecionada();
        if (mdfe == null) {
            return;
        }
        // Only status 5 is accepted here; both a null status and any other value are refused.
        if (mdfe.getStatusMdfe() == null || mdfe.getStatusMdfe() != 5) {
            JOptionPane.showMessageDialog(this, "Somente MDF-e autorizada pode ser cancelada!");
            return;
        }
        String justificativa = JOptionPane.showInputDialog(this, "Justificativa do cancelamento (mínimo de 15 caracteres):");
        // Null means the input dialog was dismissed, which aborts without a message.
        if (justificativa == null) {
            return;
        }
        // The length is checked on the trimmed text, so leading and trailing spaces do not count
        // toward the 15 to 255 limit.
        if (justificativa.trim().length() < 15 || justificativa.trim().length() > 255) {
            JOptionPane.showMessageDialog(this, "A justificativa deve ter de 15 a 255 caracteres!");
            return;
        }
        operacao(6, justificativa);
    }

    private void btEncerrarActionPerformed(ActionEvent evt) {
        MdfeCabecalho mdfe = selecionada();
        if (mdfe == null) {
            return;
        }
        if (mdfe.getStatusMdfe() == null || mdfe.getStatusMdfe() != 5) {
            JOptionPane.showMessageDialog(this, "Somente MDF-e autorizada pode ser encerrada!");
            return;
        }
        // The closing city comes from CidadesImportar; if no city is chosen, nothing is sent.
        CidadesImportar janela = new CidadesImportar(null, true);
        janela.setVisible(true);
        Cidades cidade = janela.getCidade();
        if (cidade == null) {
            return;
        }
        MdfeSituacao situacao = new MdfeSituacao(null, true, 7, "", mdfe.getCodigo());
        // The city's IBGE code and its state's IBGE code are passed as strings and must be set
        // before setVisible, which runs the operation.
        situacao.setCodigoCidadeEncerramento(String.valueOf(cidade.getCodigoIbge()));
        situacao.setCodigoUfEncerramento(String.valueOf(cidade.getEstados().getCodigoIbge()));
        situacao.setVisible(true);
        if (situacao.getOperacaoOk()) {
            carregarDados();
        }
    }

    private void btIncluirCondutorActionPerformed(ActionEvent evt) {
        MdfeCabecalho mdfe = selecionada();
        if (mdfe == null) {
            return;
        }
        // A driver can be added only to a record with status 5; the dialog receives this frame as
        // well as the record.
        if (mdfe.getStatusMdfe() == null || mdfe.getStatusMdfe() != 5) {
            JOptionPane.showMessageDialog(this, "Somente em MDF-e autorizada pode ser incluído condutor!");
            return;
        }
        new MdfeIncluirCondutorDetalhe(null, true, mdfe, this).setVisible(true);
    }

    private void btDamdfeActionPerformed(ActionEvent evt) {
        MdfeCabecalho mdfe = selecionada();
        if (mdfe == null) {
            return;
        }
        // Any status from 5 up is accepted, unlike cancel, close and add-driver, which require
        // exactly 5.
        if (mdfe.getStatusMdfe() == null || mdfe.getStatusMdfe() < 5) {
            JOptionPane.showMessageDialog(this, "O DAMDFE só existe para MDF-e autorizada!");
            return;
        }
        // A null file means generation failed and nothing is opened.
        File damdfe = controle.visualizarDamdfe(mdfe);
        if (damdfe == null) {
            JOptionPane.showMessageDialog(this, "Não foi possível gerar o DAMDFE!");
            return;
        }
        try {
            // Uses the system's default PDF handler when the platform supports opening files, and
            // falls back to IcePdfViewer both when it does not and when open throws.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(damdfe);
            } else {
                IcePdfViewer.view(damdfe.getAbsolutePath());
            }
        } catch (Exception ex) {
            IcePdfViewer.view(damdfe.getAbsolutePath());
        }
    }

    private JPanel painelTitulo;
    private JDateChooser editDataInicio;
    private JDateChooser editDataFim;
    private JComboBox cbTipoEmissao;
    private JTextField editSerie;
    private JTextField editNumero;
    private JTextField editChaveAcesso;
    private JTextField editPaginaAtual;
    private JTable gradeMdfe;
    private JScrollPane jScrollPane1;
    private JButton btBuscar;
    private JButton btLimpar;
    private JButton btPrimeiro;
    private JButton btAnterior;
    private JButton btProximo;
    private JButton btNovo;
    private JButton btAlterar;
    private JButton btExcluir;
    private JButton btClonar;
    private JButton btEnviar;
    private JButton btConsultar;
    private JButton btCancelar;
    private JButton btEncerrar;
    private JButton btIncluirCondutor;
    private JButton btDamdfe;
    private JButton btStatusServico;
    private JButton btFechar;
}
