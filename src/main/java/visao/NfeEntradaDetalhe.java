/*
 * Shows one received NF-e in a modal dialog and saves it through NfeEntradaControle. The
 * constructor builds the widgets and then either loads a stored note by its code or parses an XML
 * file. carregarXml and carregarDados fill the shared nfe field, the read-only fields and the item
 * table, and only a successful load enables Salvar. salvar copies the edited entry date and
 * additional information into nfe, links the supplier for a note not yet stored, persists it,
 * refreshes the calling NfeEntradaImportar when one was given and closes. Any failure shows a
 * warning and leaves the dialog open.
 */
package visao;

import br.com.ctisistemas.dfe.nfe4.ImportarXml;

import controle.FornecedoresControle;
import controle.NfeControle;
import controle.NfeEntradaControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Date;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import modelo.Fornecedores;
import modelo.NfeCabecalho;
import modelo.NfeDetalheVO;

import util.Biblioteca;
import util.Config;

/**
 * Entry NF-e (a supplier's note received by the company): made from the supplier's XML, either
 * the file passed in (downloaded by the distribution service) or one the user chooses, and
 * stored as NfeCabecalho with importado 1, tipoOperacao 0 and model 55, linked to the supplier
 * (registered from the emitter when new). An existing one is reopened by its code; only the
 * entry date and the additional information can then be changed.
 */
public class NfeEntradaDetalhe extends JDialog {

    /**
     * Used to load a stored note by code, to test whether an access key is already stored and to
     * save.
     */
    private NfeEntradaControle controle;
    /**
     * May be null, as NfeEntradaGrade passes; when set, its list is reloaded after a successful
     * save.
     */
    private NfeEntradaImportar janelaImportar;
    /**
     * The note on screen; it stays null until a code or an XML loads, and Salvar stays disabled
     * meanwhile because only carregarDados enables it.
     */
    private NfeCabecalho nfe;
    private DefaultTableModel modelItens;

    /**
     * The order is required: initComponents creates the widgets and carregarLayout creates
     * modelItens, and carregarDados uses both. A positive codigo loads the stored note and the xml
     * argument is then ignored; with codigo 0 and a null xml the dialog opens empty so the user
     * can pick a file.
     */
    public NfeEntradaDetalhe(java.awt.Frame parent, boolean modal, int codigo, NfeEntradaImportar janelaImportar, File xml) {
        super(parent, modal);
        this.janelaImportar = janelaImportar;
        initComponents();
        controle = new NfeEntradaControle();
        carregarLayout();
        if (codigo > 0) {
            nfe = controle.dadosNfe(codigo);
            // A stored note can't be replaced by reading another XML.
            btSelecionarXml.setEnabled(false);
            carregarDados();
        } else if (xml != null) {
            carregarXml(xml);
        }
    }

    private void initComponents() {
        painelTitulo = new JPanel();
        lbTitulo = new JLabel();
        jPanel1 = new JPanel();
        editArquivo = new JTextField();
        btSelecionarXml = new JButton();
        editChaveAcesso = new JTextField();
        editNumero = new JTextField();
        editEmissao = new JTextField();
        editFornecedor = new JTextField();
        editCnpj = new JTextField();
        editNatureza = new JTextField();
        editValorTotal = new JTextField();
        editDataEntrada = new JTextField();
        editInformacoes = new JTextArea();
        gradeItens = new JTable();
        jpControle = new JPanel();
        btSalvar = new JButton();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("NF-e de Entrada");
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));
        lbTitulo.setFont(new Font("Tahoma", 1, 14));
        lbTitulo.setForeground(new java.awt.Color(255, 255, 255));
        lbTitulo.setText("NF-e de Entrada");
        painelTitulo.add(lbTitulo);
        getContentPane().add(painelTitulo, gbc(0, 0, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 0));

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setLayout(new GridBagLayout());
        jPanel1.add(new JLabel("Arquivo XML"), gbc(0, 0, 3, 0.0, 0.0, GridBagConstraints.NONE, 2));
        // Only carregarXml fills this, with the absolute path of the file it read.
        editArquivo.setEditable(false);
        jPanel1.add(editArquivo, gbc(0, 1, 3, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 2));
        btSelecionarXml.setText("Selecionar XML");
        btSelecionarXml.addActionListener(evt -> selecionarXml());
        jPanel1.add(btSelecionarXml, gbc(3, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));

        jPanel1.add(new JLabel("Chave de acesso"), gbc(0, 2, 2, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(new JLabel("Número / Série"), gbc(2, 2, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(new JLabel("Emissão"), gbc(3, 2, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(editChaveAcesso, gbc(0, 3, 2, 0.5, 0.0, GridBagConstraints.HORIZONTAL, 2));
        jPanel1.add(editNumero, gbc(2, 3, 1, 0.2, 0.0, GridBagConstraints.HORIZONTAL, 2));
        jPanel1.add(editEmissao, gbc(3, 3, 1, 0.2, 0.0, GridBagConstraints.HORIZONTAL, 2));
        jPanel1.add(new JLabel("Fornecedor"), gbc(0, 4, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(new JLabel("CPF / CNPJ"), gbc(1, 4, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(new JLabel("Natureza da operação"), gbc(2, 4, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(new JLabel("Valor total"), gbc(3, 4, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(editFornecedor, gbc(0, 5, 1, 0.4, 0.0, GridBagConstraints.HORIZONTAL, 2));
        jPanel1.add(editCnpj, gbc(1, 5, 1, 0.2, 0.0, GridBagConstraints.HORIZONTAL, 2));
        jPanel1.add(editNatureza, gbc(2, 5, 1, 0.2, 0.0, GridBagConstraints.HORIZONTAL, 2));
        jPanel1.add(editValorTotal, gbc(3, 5, 1, 0.2, 0.0, GridBagConstraints.HORIZONTAL, 2));
        // These show data taken from the note. Only the entry date and the additional information
        // remain editable, and these are the two values salvar writes back.
        for (JTextField campo : new JTextField[]{editChaveAcesso, editNumero, editEmissao, editFornecedor, editCnpj, editNatureza, editValorTotal}) {
            campo.setEditable(false);
        }
        jPanel1.add(new JLabel("Data de entrada (dd/mm/aaaa hh:mm)"), gbc(0, 6, 1, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(new JLabel("Informações complementares"), gbc(1, 6, 3, 0.0, 0.0, GridBagConstraints.NONE, 2));
        jPanel1.add(editDataEntrada, gbc(0, 7, 1, 0.3, 0.0, GridBagConstraints.HORIZONTAL, 2));
        editInformacoes.setRows(2);
        editInformacoes.setLineWrap(true);
        jPanel1.add(new JScrollPane(editInformacoes), gbc(1, 7, 3, 0.7, 0.0, GridBagConstraints.HORIZONTAL, 2));
        getContentPane().add(jPanel1, gbc(0, 1, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 5));

        // This is the only cell with vertical weight, so the item grid takes all the extra height
        // when the dialog grows.
        getContentPane().add(new JScrollPane(gradeItens), gbc(0, 2, 1, 1.0, 1.0, GridBagConstraints.BOTH, 5));

        jpControle.setLayout(new FlowLayout(FlowLayout.RIGHT));
        btSalvar.setFont(new Font("Tahoma", 1, 11));
        btSalvar.setText("Salvar");
        btSalvar.addActionListener(evt -> salvar());
        jpControle.add(btSalvar);
        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar");
        btFechar.addActionListener(evt -> dispose());
        jpControle.add(btFechar);
        getContentPane().add(jpControle, gbc(0, 3, 1, 1.0, 0.0, GridBagConstraints.HORIZONTAL, 0));

        setSize(900, 600);
        setLocationRelativeTo(null);
    }

    /**
     * Every cell is one row high, anchored at LINE_START, with the same margin on all four sides.
     * For example, gbc(3, 1, 1, 0.0, 0.0, NONE, 2) puts the button at column 3 of row 1 with a
     * 2-pixel margin, and the button doesn't stretch.
     */
    private static GridBagConstraints gbc(int x, int y, int largura, double pesoX, double pesoY, int preenchimento, int margem) {
        return new GridBagConstraints(x, y, largura, 1, pesoX, pesoY, GridBagConstraints.LINE_START, preenchimento, new Insets(margem, margem, margem, margem), 0, 0);
    }

    private void carregarLayout() {
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // The nine columns follow the order of the values carregarDados adds for each item. The
        // override makes every cell read-only.
        modelItens = new DefaultTableModel(new Object[]{"ITEM", "CÓDIGO", "DESCRIÇÃO", "NCM", "CFOP", "QTDE", "UN", "VL UNIT", "TOTAL"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        gradeItens.setModel(modelItens);
        // Column 2 is the description, widened because it holds the longest text.
        gradeItens.getColumnModel().getColumn(2).setPreferredWidth(300);
        gradeItens.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        gradeItens.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
        gradeItens.getTableHeader().setFont(new Font(Config.TABELA_FONTE, Font.BOLD, Config.TABELA_FONTE_TAMANHO));
        gradeItens.setBackground(Config.TABELA_COR_FUNDO);
        // Kept disabled until a note is loaded, so salvar is never reached with a null nfe.
        btSalvar.setEnabled(false);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSelecionarXml.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ABRIR_IMAGEM)));
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }

    /**
     * Cancelling the chooser leaves the current note and fields unchanged.
     */
    private void selecionarXml() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileFilter(new javax.swing.filechooser.FileNameExtensionFilter("*.xml", "xml"));
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            carregarXml(fileChooser.getSelectedFile());
        }
    }

    /**
     * Reads the supplier's XML into a new entry note. A key already stored is refused.
     */
    private void carregarXml(File xml) {
        try {
            // Only the "cabecalho" entry of the returned map is used. NfeControle converts it from
            // the library's model into modelo.NfeCabecalho.
            Map map = new ImportarXml().importarXmlNFe(xml);
            NfeCabecalho lida = new NfeControle().montarModeloNfeImportar((br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho) map.get("cabecalho"));
            // The model code is checked before the duplicate-key lookup, so a file of another
            // model is refused without a query.
            if (!"55".equals(lida.getCodigoModelo())) {
                throw new Exception("O arquivo não é de uma NF-e (modelo 55)!");
            }
            // A true result means a note with this key is already stored.
            if (controle.buscarChaveAcesso(lida.getChaveAcesso())) {
                throw new Exception("Esta NF-e já foi importada!");
            }
            // nfe is replaced only after both checks pass, so a refused file leaves the previously
            // shown note in place.
            nfe = lida;
            nfe.setImportado(1);
            nfe.setTipoOperacao(0);
            // The entry date defaults to the moment of reading, and the user can edit it before
            // saving.
            nfe.setDataHoraEntradaSaida(new Date());
            editArquivo.setText(xml.getAbsolutePath());
            carregarDados();
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao ler o XML da NF-e.\n" + e.getMessage(), "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
        }
    }

    private void carregarDados() {
        lbTitulo.setText("NF-e de Entrada nº " + nfe.getNumero());
        // The check digit is appended to the key when the note carries one.
        editChaveAcesso.setText(nfe.getChaveAcesso() + (nfe.getDigitoChaveAcesso() != null ? nfe.getDigitoChaveAcesso() : ""));
        editNumero.setText(nfe.getNumero() + " / " + nfe.getSerie());
        editEmissao.setText(nfe.getDataHoraEmissao() != null ? Biblioteca.formatoDataHora.format(nfe.getDataHoraEmissao()) : "");
        editFornecedor.setText(nfe.getEmitente() != null ? nfe.getEmitente().getNome() : "");
        editCnpj.setText(nfe.getEmitente() != null ? Biblioteca.formatoCnpjString(nfe.getEmitente().getCpfCnpj()) : "");
        editNatureza.setText(nfe.getNaturezaOperacao());
        editValorTotal.setText(Biblioteca.valorFormatoMoeda(nfe.getValorTotal()));
        editDataEntrada.setText(nfe.getDataHoraEntradaSaida() != null ? Biblioteca.formatoDataHora.format(nfe.getDataHoraEntradaSaida()) : "");
        editInformacoes.setText(nfe.getInformacoesAddContribuinte());
        // Old rows are cleared so that reading another XML doesn't mix the items of two notes.
        modelItens.setRowCount(0);
        for (NfeDetalheVO item : nfe.getListaNfeDetalhe()) {
            modelItens.addRow(new Object[]{item.getNumeroItem(), item.getCodigoProduto(), item.getNomeProduto(), item.getNcm(), item.getCfop(),
                    Biblioteca.valorFormatoQuantidade(item.getQuantidadeComercial()), item.getUnidadeComercial(),
                    Biblioteca.valorFormatoMoeda(item.getValorUnitarioComercial()), Biblioteca.valorFormatoMoeda(item.getValorTotal())});
        }
        btSalvar.setEnabled(true);
    }

    private void salvar() {
        try {
            Date entrada;
            try {
                // A blank date or one that doesn't match Biblioteca.formatoDataHora is reported as
                // an invalid entry date, and nothing is saved.
                entrada = Biblioteca.formatoDataHora.parse(editDataEntrada.getText().trim());
            } catch (Exception e) {
                throw new Exception("Data de entrada inválida!");
            }
            nfe.setDataHoraEntradaSaida(entrada);
            // Blank additional information is stored as null rather than as an empty string.
            nfe.setInformacoesAddContribuinte(editInformacoes.getText().trim().equals("") ? null : editInformacoes.getText().trim());
            // Only a note without a code, which means one that has never been saved, gets its
            // supplier here; a stored note keeps the supplier it already has. The lookup uses the
            // emitter's document formatted by Biblioteca.formatoCnpjString.
            if (nfe.getCodigo() == null && nfe.getEmitente() != null) {
                // The supplier of the note, registered from the emitter when not yet known.
                FornecedoresControle fornecedoresControle = new FornecedoresControle();
                Fornecedores fornecedor = fornecedoresControle.verificarFornecedorCadastrado(Biblioteca.formatoCnpjString(nfe.getEmitente().getCpfCnpj()));
                if (fornecedor == null) {
                    fornecedor = fornecedoresControle.cadastrarFornecedor(nfe.getEmitente());
                }
                nfe.setFornecedores(fornecedor);
                nfe.getEmitente().setFornecedores(fornecedor);
            }
            // A false result becomes the warning below, and the dialog stays open so the user can
            // try again.
            if (!controle.Salvar(nfe)) {
                throw new Exception("Erro ao salvar a NF-e de entrada!");
            }
            // This is null when NfeEntradaGrade opened the dialog; that grid reloads itself once
            // the modal dialog returns.
            if (janelaImportar != null) {
                janelaImportar.carregarDados();
            }
            dispose();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Aviso do Sistema", JOptionPane.WARNING_MESSAGE);
        }
    }

    private JButton btFechar;
    private JButton btSalvar;
    private JButton btSelecionarXml;
    private JTextField editArquivo;
    private JTextField editChaveAcesso;
    private JTextField editCnpj;
    private JTextField editDataEntrada;
    private JTextField editEmissao;
    private JTextField editFornecedor;
    private JTextArea editInformacoes;
    private JTextField editNatureza;
    private JTextField editNumero;
    private JTextField editValorTotal;
    private JTable gradeItens;
    private JPanel jPanel1;
    private JPanel jpControle;
    private JLabel lbTitulo;
    private JPanel painelTitulo;
}
