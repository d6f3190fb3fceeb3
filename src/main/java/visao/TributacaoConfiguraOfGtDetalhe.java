/*
 * Builds a modal form for one operation-and-group tax setting and, on Salvar, copies every field
 * back into that record and its four child records before handing it to the controller. The
 * constructor must call montarJanela first, because that creates painelDados, which every later
 * adicionar call fills. It then fills both selectors, loads or creates configuracao, builds the
 * tabs and copies the stored values into the fields. The ICMS tab edits listaIcmsUf in place
 * through TributacaoConfiguraOfGtDetalheIcms, so those changes travel with configuracao when it is
 * saved. After a successful save, the opening grade reloads and the dialog closes.
 */
package visao;

import controle.TributacaoConfiguraOfGtControle;
import controle.TributacaoGrupoTributarioControle;
import controle.TributacaoOperacaoFiscalControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import modelo.TributCofinsCodApuracao;
import modelo.TributConfiguraOfGt;
import modelo.TributGrupoTributario;
import modelo.TributIbsCbs;
import modelo.TributIcmsUf;
import modelo.TributIpiDipi;
import modelo.TributOperacaoFiscal;
import modelo.TributPisCodApuracao;

import util.Biblioteca;
import util.Config;
import util.DominioNfe;
import util.ItemCombo;
import util.MudaCorFoco;

/**
 * Dialog that adds or edits the tax settings of one fiscal operation x tax group pair: ICMS per
 * destination state (each edited in TributacaoConfiguraOfGtDetalheIcms), PIS, COFINS, IPI and IBS/CBS.
 * A pair that already has a setting is refused. Reloads the grade after saving.
 */
public class TributacaoConfiguraOfGtDetalhe extends JDialog {
    /**
     * The same list object that configuracao holds, so adding or removing states here changes the
     * record that salvar hands to the controller.
     */
    private List<TributIcmsUf> listaIcmsUf;
    private infra.TributacaoIcmsUfTableModel modelIcms = new infra.TributacaoIcmsUfTableModel();
    private javax.swing.JTable gradeIcms;
    private JButton btNovoIcms;
    private JButton btAlterarIcms;
    private JButton btExcluirIcms;
    /**
     * Used both to load the record by code and to check for a duplicate pair and save it.
     */
    private TributacaoConfiguraOfGtControle controle = new TributacaoConfiguraOfGtControle();
    /**
     * The grid to reload after a save; it may be null, and salvar then skips the reload.
     */
    private TributacaoConfiguraOfGtGrade grade;
    private TributConfiguraOfGt configuracao;
    /**
     * Kept in the order used to fill cbOperacaoFiscal, so combo index i maps to operacoes.get(i -
     * 1) because of the blank first entry.
     */
    private List<TributOperacaoFiscal> operacoes;
    private List<TributGrupoTributario> grupos;
    /**
     * One list drives all three modality combos, which have no blank entry, so a combo index is
     * also an index into this list.
     */
    private List<ItemCombo> dominioModalidade = new DominioNfe().dominioTributPisModalidadeBaseCalculo();
    private JComboBox<String> cbOperacaoFiscal;
    private JComboBox<String> cbGrupoTributario;
    private JTextField editCstPis;
    private JComboBox<String> cbModalidadePis;
    private JTextField editAliquotaPis;
    private JTextField editAliquotaUnidadePis;
    private JTextField editReducaoBcPis;
    private JTextField editCstCofins;
    private JComboBox<String> cbModalidadeCofins;
    private JTextField editAliquotaCofins;
    private JTextField editAliquotaUnidadeCofins;
    private JTextField editReducaoBcCofins;
    private JTextField editCstIpi;
    private JTextField editEnquadramentoIpi;
    private JComboBox<String> cbModalidadeIpi;
    private JTextField editAliquotaIpi;
    private JTextField editAliquotaUnidadeIpi;
    private JTextField editReducaoBcIpi;
    private JTextField editCstIbsCbs;
    private JTextField editCctIbsCbs;
    private JTextField editIbsPUf;
    private JTextField editIbsPMun;
    private JTextField editCbsP;
    private JTextField editIbsPRedAliqUf;
    private JTextField editIbsPRedAliqMun;
    private JTextField editCbsPRedAliq;
    private JTextField editIbsPDifUf;
    private JTextField editIbsPDifMun;
    private JTextField editCbsPDif;

    /**
     * codigo 0 opens an empty form for a new pair.
     */
    public TributacaoConfiguraOfGtDetalhe(java.awt.Frame parent, boolean modal, int codigo, TributacaoConfiguraOfGtGrade grade) {
        super(parent, modal);
        this.grade = grade;
        montarJanela("Configuração Operação Fiscal x Grupo Tributário");
        // The same filter map is sent to both controllers, with empty code and description and
        // navigation action 1 on page 1.
        Map parametros = new HashMap();
        parametros.put("codigo", "");
        parametros.put("descricao", "");
        parametros.put("paginaAtual", 1);
        parametros.put("acaoBotaoNavegacao", 1);
        operacoes = new TributacaoOperacaoFiscalControle().carregarDados(parametros);
        grupos = new TributacaoGrupoTributarioControle().carregarDados(parametros);
        cbOperacaoFiscal = new JComboBox<String>();
        cbOperacaoFiscal.setName("cbOperacaoFiscal");
        // Index 0 is left blank so that salvar can treat index 0 as nothing chosen.
        cbOperacaoFiscal.addItem("");
        for (TributOperacaoFiscal of : operacoes) {
            cbOperacaoFiscal.addItem(of.getCodigo() + " - " + of.getDescricao());
        }
        cbGrupoTributario = new JComboBox<String>();
        cbGrupoTributario.setName("cbGrupoTributario");
        cbGrupoTributario.addItem("");
        for (TributGrupoTributario gt : grupos) {
            cbGrupoTributario.addItem(gt.getCodigo() + " - " + gt.getDescricao());
        }
        adicionar("Operação fiscal:", cbOperacaoFiscal, 0);
        adicionar("Grupo tributário:", cbGrupoTributario, 1);

        // A code of 0 or less gives a fresh record whose code is null, and carregarDados relies on
        // that null to leave the form mostly empty.
        configuracao = codigo > 0 ? controle.dadosTributacaoConfiguraOfGt(codigo) : new TributConfiguraOfGt();
        // Guarantees a non-null list, because the ICMS grid and editarIcms add to and remove from
        // it directly.
        if (configuracao.getListaIcmsUf() == null) {
            configuracao.setListaIcmsUf(new ArrayList<TributIcmsUf>());
        }
        listaIcmsUf = configuracao.getListaIcmsUf();

        JTabbedPane abas = new JTabbedPane();
        abas.addTab("ICMS", painelGradeIcms());

        JPanel painelPis = new JPanel(new GridBagLayout());
        // The last argument selects which CST lookup dialog the button opens: 1 PIS, 2 COFINS, 3
        // IPI.
        editCstPis = cst("editCstPis", painelPis, 0, 1);
        cbModalidadePis = combo("cbModalidadePis", dominioModalidade);
        adicionar(painelPis, "Modalidade da base de cálculo:", cbModalidadePis, 1);
        editAliquotaPis = campo("editAliquotaPis");
        adicionar(painelPis, "Alíquota %:", editAliquotaPis, 2);
        editAliquotaUnidadePis = campo("editAliquotaUnidadePis");
        adicionar(painelPis, "Alíquota R$:", editAliquotaUnidadePis, 3);
        editReducaoBcPis = campo("editReducaoBcPis");
        adicionar(painelPis, "% redução da base de cálculo:", editReducaoBcPis, 4);
        abas.addTab("PIS", painelPis);

        JPanel painelCofins = new JPanel(new GridBagLayout());
        editCstCofins = cst("editCstCofins", painelCofins, 0, 2);
        cbModalidadeCofins = combo("cbModalidadeCofins", dominioModalidade);
        adicionar(painelCofins, "Modalidade da base de cálculo:", cbModalidadeCofins, 1);
        editAliquotaCofins = campo("editAliquotaCofins");
        adicionar(painelCofins, "Alíquota %:", editAliquotaCofins, 2);
        editAliquotaUnidadeCofins = campo("editAliquotaUnidadeCofins");
        adicionar(painelCofins, "Alíquota R$:", editAliquotaUnidadeCofins, 3);
        editReducaoBcCofins = campo("editReducaoBcCofins");
        adicionar(painelCofins, "% redução da base de cálculo:", editReducaoBcCofins, 4);
        abas.addTab("COFINS", painelCofins);

        JPanel painelIpi = new JPanel(new GridBagLayout());
        editCstIpi = cst("editCstIpi", painelIpi, 0, 3);
        editEnquadramentoIpi = campo("editEnquadramentoIpi");
        adicionar(painelIpi, "Enquadramento legal:", editEnquadramentoIpi, 1);
        cbModalidadeIpi = combo("cbModalidadeIpi", dominioModalidade);
        adicionar(painelIpi, "Modalidade da base de cálculo:", cbModalidadeIpi, 2);
        editAliquotaIpi = campo("editAliquotaIpi");
        adicionar(painelIpi, "Alíquota %:", editAliquotaIpi, 3);
        editAliquotaUnidadeIpi = campo("editAliquotaUnidadeIpi");
        adicionar(painelIpi, "Alíquota R$:", editAliquotaUnidadeIpi, 4);
        editReducaoBcIpi = campo("editReducaoBcIpi");
        adicionar(painelIpi, "% redução da base de cálculo:", editReducaoBcIpi, 5);
        abas.addTab("IPI", painelIpi);

        JPanel painelIbsCbs = new JPanel(new GridBagLayout());
        editCstIbsCbs = campo("editCstIbsCbs");
        adicionar(painelIbsCbs, "CST IBS/CBS:", editCstIbsCbs, 0);
        editCctIbsCbs = campo("editCctIbsCbs");
        adicionar(painelIbsCbs, "Classificação tributária:", editCctIbsCbs, 1);
        editIbsPUf = campo("editIbsPUf");
        adicionar(painelIbsCbs, "Alíquota IBS UF %:", editIbsPUf, 2);
        editIbsPMun = campo("editIbsPMun");
        adicionar(painelIbsCbs, "Alíquota IBS Município %:", editIbsPMun, 3);
        editCbsP = campo("editCbsP");
        adicionar(painelIbsCbs, "Alíquota CBS %:", editCbsP, 4);
        editIbsPRedAliqUf = campo("editIbsPRedAliqUf");
        adicionar(painelIbsCbs, "% redução alíquota IBS UF:", editIbsPRedAliqUf, 5);
        editIbsPRedAliqMun = campo("editIbsPRedAliqMun");
        adicionar(painelIbsCbs, "% redução alíquota IBS Município:", editIbsPRedAliqMun, 6);
        editCbsPRedAliq = campo("editCbsPRedAliq");
        adicionar(painelIbsCbs, "% redução alíquota CBS:", editCbsPRedAliq, 7);
        editIbsPDifUf = campo("editIbsPDifUf");
        adicionar(painelIbsCbs, "% diferimento IBS UF:", editIbsPDifUf, 8);
        editIbsPDifMun = campo("editIbsPDifMun");
        adicionar(painelIbsCbs, "% diferimento IBS Município:", editIbsPDifMun, 9);
        editCbsPDif = campo("editCbsPDif");
        adicionar(painelIbsCbs, "% diferimento CBS:", editCbsPDif, 10);
        abas.addTab("IBS/CBS", painelIbsCbs);

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        // Rows 0 and 1 of painelDados hold the two selectors, so the tabs take row 2 across both
        // columns and absorb all extra space.
        c.gridy = 2;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(5, 10, 0, 10);
        painelDados.add(abas, c);

        // Must run after every field exists, because it writes into them; atualizarGradeIcms then
        // shows the states already on the record.
        carregarDados();
        atualizarGradeIcms();
        setSize(800, 600);
        setLocationRelativeTo(null);
    }

    /**
     * A CST field with its search button (1 PIS, 2 COFINS, 3 IPI).
     */
    private JTextField cst(String nome, JPanel painel, int linha, final int tipo) {
        // The text field is the value returned; the "..." button only writes the chosen code into
        // it and never saves anything itself.
        final JTextField campo = campo(nome);
        JPanel painelCst = new JPanel(new java.awt.BorderLayout());
        painelCst.add(campo, java.awt.BorderLayout.CENTER);
        JButton btBuscar = new JButton("...");
        btBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (tipo == 1) {
                    CstPisImportar janela = new CstPisImportar(null, true);
                    janela.setVisible(true);
                    // A null result, as when the lookup closes without a choice, leaves the
                    // field's text unchanged.
                    if (janela.getCstPis() != null) {
                        campo.setText(janela.getCstPis().getCodigo());
                    }
                } else if (tipo == 2) {
                    CstCofinsImportar janela = new CstCofinsImportar(null, true);
                    janela.setVisible(true);
                    if (janela.getCstCofins() != null) {
                        campo.setText(janela.getCstCofins().getCodigo());
                    }
                } else {
                    CstIpiImportar janela = new CstIpiImportar(null, true);
                    janela.setVisible(true);
                    if (janela.getCstIpi() != null) {
                        campo.setText(janela.getCstIpi().getCodigo());
                    }
                }
            }
        });
        painelCst.add(btBuscar, java.awt.BorderLayout.EAST);
        adicionar(painel, "CST:", painelCst, linha);
        return campo;
    }

    private void carregarDados() {
        // A null code marks a new record: only the IPI enquadramento gets a default, and the
        // selectors stay on their blank entry.
        if (configuracao.getCodigo() == null) {
            editEnquadramentoIpi.setText("999");
            return;
        }
        for (int i = 0; i < operacoes.size(); i++) {
            if (operacoes.get(i).getCodigo().equals(configuracao.getTributOperacaoFiscal().getCodigo())) {
                // The offset of 1 skips the blank first entry; if no code matches, the selector
                // stays blank.
                cbOperacaoFiscal.setSelectedIndex(i + 1);
            }
        }
        for (int i = 0; i < grupos.size(); i++) {
            if (grupos.get(i).getCodigo().equals(configuracao.getTributGrupoTributario().getCodigo())) {
                cbGrupoTributario.setSelectedIndex(i + 1);
            }
        }
        TributPisCodApuracao pis = configuracao.getPisCodApuracao();
        // Each child block is optional: a missing PIS, COFINS, IPI or IBS/CBS record leaves that
        // tab's fields empty.
        if (pis != null) {
            editCstPis.setText(pis.getCstPis());
            // The stored modality is turned into a combo index with Biblioteca.possicaoCombo over
            // the same list that filled the combo.
            cbModalidadePis.setSelectedIndex(Biblioteca.possicaoCombo(dominioModalidade, pis.getModalidadeBaseCalculo()));
            editAliquotaPis.setText(decimal(pis.getAliquotaPorcento()));
            editAliquotaUnidadePis.setText(decimal(pis.getAliquotaUnidade()));
            editReducaoBcPis.setText(decimal(pis.getPorcentoReducaoBc()));
        }
        TributCofinsCodApuracao cofins = configuracao.getCofinsCodApuracao();
        if (cofins != null) {
            editCstCofins.setText(cofins.getCstCofins());
            cbModalidadeCofins.setSelectedIndex(Biblioteca.possicaoCombo(dominioModalidade, cofins.getModalidadeBaseCalculo()));
            editAliquotaCofins.setText(decimal(cofins.getAliquotaPorcento()));
            editAliquotaUnidadeCofins.setText(decimal(cofins.getAliquotaUnidade()));
            editReducaoBcCofins.setText(decimal(cofins.getPorcentoReducaoBc()));
        }
        TributIpiDipi ipi = configuracao.getIpiDipi();
        if (ipi != null) {
            editCstIpi.setText(ipi.getCstIpi());
            editEnquadramentoIpi.setText(ipi.getEnquadramentoLegal());
            cbModalidadeIpi.setSelectedIndex(Biblioteca.possicaoCombo(dominioModalidade, ipi.getModalidadeBaseCalculo()));
            editAliquotaIpi.setText(decimal(ipi.getAliquotaPorcento()));
            editAliquotaUnidadeIpi.setText(decimal(ipi.getAliquotaUnidade()));
            editReducaoBcIpi.setText(decimal(ipi.getPorcentoReducaoBc()));
        }
        TributIbsCbs ibsCbs = configuracao.getIbsCbs();
        if (ibsCbs != null) {
            editCstIbsCbs.setText(ibsCbs.getCst());
            editCctIbsCbs.setText(ibsCbs.getCct());
            editIbsPUf.setText(decimal(ibsCbs.getIbsPUf()));
            editIbsPMun.setText(decimal(ibsCbs.getIbsPMun()));
            editCbsP.setText(decimal(ibsCbs.getCbsP()));
            editIbsPRedAliqUf.setText(decimal(ibsCbs.getIbsPRedAliqUf()));
            editIbsPRedAliqMun.setText(decimal(ibsCbs.getIbsPRedAliqMun()));
            editCbsPRedAliq.setText(decimal(ibsCbs.getCbsPRedAliq()));
            editIbsPDifUf.setText(decimal(ibsCbs.getIbsPDifUf()));
            editIbsPDifMun.setText(decimal(ibsCbs.getIbsPDifMun()));
            editCbsPDif.setText(decimal(ibsCbs.getCbsPDif()));
        }
    }

    /**
     * Parses a field with 4 and BigDecimal.ZERO as arguments, the same 4 that decimal() uses when
     * it displays values.
     */
    private BigDecimal valor(JTextField campo) {
        return Biblioteca.decimalEmBigdecimal(campo.getText(), 4, BigDecimal.ZERO);
    }

    private boolean salvar() {
        // Index 0 is the blank entry, so 0, or -1 when nothing is selected, both stop the save and
        // keep the dialog open.
        if (cbOperacaoFiscal.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: Operação fiscal!");
            cbOperacaoFiscal.requestFocus();
            return false;
        }
        if (cbGrupoTributario.getSelectedIndex() <= 0) {
            JOptionPane.showMessageDialog(null, "Por favor, selecione o campo: Grupo tributário!");
            cbGrupoTributario.requestFocus();
            return false;
        }
        TributOperacaoFiscal operacao = operacoes.get(cbOperacaoFiscal.getSelectedIndex() - 1);
        TributGrupoTributario grupo = grupos.get(cbGrupoTributario.getSelectedIndex() - 1);
        // The record's own code, or 0 when new, goes to the duplicate check with the pair; any
        // non-null result refuses the save. For example, editing record 7 sends 7.
        int codigo = configuracao.getCodigo() != null ? configuracao.getCodigo() : 0;
        if (controle.configuraOfGtRepetido(grupo.getCodigo(), operacao.getCodigo(), codigo) != null) {
            JOptionPane.showMessageDialog(null, "Já existe uma configuração para esta operação fiscal e este grupo tributário!");
            cbOperacaoFiscal.requestFocus();
            return false;
        }
        // The pair is set only after every check has passed, so a refused save leaves configuracao
        // unchanged.
        configuracao.setTributOperacaoFiscal(operacao);
        configuracao.setTributGrupoTributario(grupo);

        // An existing child is reused and updated, not replaced, and it is pointed back at
        // configuracao before being stored again.
        TributPisCodApuracao pis = configuracao.getPisCodApuracao() != null ? configuracao.getPisCodApuracao() : new TributPisCodApuracao();
        pis.setTributConfiguraOfGt(configuracao);
        pis.setCstPis(editCstPis.getText().trim());
        // The combo has no blank entry, so its selected index reads the matching ItemCombo from
        // dominioModalidade directly.
        pis.setModalidadeBaseCalculo(dominioModalidade.get(cbModalidadePis.getSelectedIndex()).getValor());
        pis.setAliquotaPorcento(valor(editAliquotaPis));
        pis.setAliquotaUnidade(valor(editAliquotaUnidadePis));
        pis.setPorcentoReducaoBc(valor(editReducaoBcPis));
        configuracao.setPisCodApuracao(pis);

        TributCofinsCodApuracao cofins = configuracao.getCofinsCodApuracao() != null ? configuracao.getCofinsCodApuracao() : new TributCofinsCodApuracao();
        cofins.setTributConfiguraOfGt(configuracao);
        cofins.setCstCofins(editCstCofins.getText().trim());
        cofins.setModalidadeBaseCalculo(dominioModalidade.get(cbModalidadeCofins.getSelectedIndex()).getValor());
        cofins.setAliquotaPorcento(valor(editAliquotaCofins));
        cofins.setAliquotaUnidade(valor(editAliquotaUnidadeCofins));
        cofins.setPorcentoReducaoBc(valor(editReducaoBcCofins));
        configuracao.setCofinsCodApuracao(cofins);

        TributIpiDipi ipi = configuracao.getIpiDipi() != null ? configuracao.getIpiDipi() : new TributIpiDipi();
        ipi.setTributConfiguraOfGt(configuracao);
        ipi.setCstIpi(editCstIpi.getText().trim());
        ipi.setEnquadramentoLegal(editEnquadramentoIpi.getText().trim());
        ipi.setModalidadeBaseCalculo(dominioModalidade.get(cbModalidadeIpi.getSelectedIndex()).getValor());
        ipi.setAliquotaPorcento(valor(editAliquotaIpi));
        ipi.setAliquotaUnidade(valor(editAliquotaUnidadeIpi));
        ipi.setPorcentoReducaoBc(valor(editReducaoBcIpi));
        configuracao.setIpiDipi(ipi);

        TributIbsCbs ibsCbs = configuracao.getIbsCbs() != null ? configuracao.getIbsCbs() : new TributIbsCbs();
        ibsCbs.setTributConfiguraOfGt(configuracao);
        ibsCbs.setCst(editCstIbsCbs.getText().trim());
        ibsCbs.setCct(editCctIbsCbs.getText().trim());
        ibsCbs.setIbsPUf(valor(editIbsPUf));
        ibsCbs.setIbsPMun(valor(editIbsPMun));
        ibsCbs.setCbsP(valor(editCbsP));
        ibsCbs.setIbsPRedAliqUf(valor(editIbsPRedAliqUf));
        ibsCbs.setIbsPRedAliqMun(valor(editIbsPRedAliqMun));
        ibsCbs.setCbsPRedAliq(valor(editCbsPRedAliq));
        ibsCbs.setIbsPDifUf(valor(editIbsPDifUf));
        ibsCbs.setIbsPDifMun(valor(editIbsPDifMun));
        ibsCbs.setCbsPDif(valor(editCbsPDif));
        configuracao.setIbsCbs(ibsCbs);

        // If the controller reports failure, the edits remain on configuracao and the dialog stays
        // open, so Salvar can be tried again.
        if (!controle.Salvar(configuracao)) {
            JOptionPane.showMessageDialog(null, "Erro ao salvar a configuração!");
            return false;
        }
        // Runs only after a successful save, so the list never reloads for a refused or failed
        // attempt.
        if (grade != null) {
            grade.carregarDados();
        }
        return true;
    }

    /**
     * The states grid with its Novo / Alterar / Excluir buttons.
     */
    private JPanel painelGradeIcms() {
        JPanel painel = new JPanel(new java.awt.BorderLayout());
        gradeIcms = new javax.swing.JTable(modelIcms);
        gradeIcms.setName("gradeIcms");
        gradeIcms.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        gradeIcms.setRowHeight(Config.TABELA_ALTURA_LINHAS);
        // The double-click goes through btAlterarIcms, which is assigned later in this method;
        // that works because clicks can only happen after construction.
        gradeIcms.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    btAlterarIcms.doClick();
                }
            }
        });
        javax.swing.JScrollPane rolagem = new javax.swing.JScrollPane(gradeIcms);
        rolagem.setPreferredSize(new java.awt.Dimension(600, 200));
        painel.add(rolagem, java.awt.BorderLayout.CENTER);
        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
        btNovoIcms = new JButton("Novo");
        btNovoIcms.setName("btNovoIcms");
        btNovoIcms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editarIcms(null);
            }
        });
        botoes.add(btNovoIcms);
        btAlterarIcms = new JButton("Alterar");
        btAlterarIcms.setName("btAlterarIcms");
        btAlterarIcms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (gradeIcms.getSelectedRow() != -1) {
                    // The selected row is used as an index into listaIcmsUf, so the grid must keep
                    // showing that list in its own order, as atualizarGradeIcms rebuilds it.
                    editarIcms(listaIcmsUf.get(gradeIcms.getSelectedRow()));
                } else {
                    JOptionPane.showMessageDialog(null, "Por favor, selecione um estado!");
                }
            }
        });
        botoes.add(btAlterarIcms);
        btExcluirIcms = new JButton("Excluir");
        btExcluirIcms.setName("btExcluirIcms");
        btExcluirIcms.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                if (gradeIcms.getSelectedRow() != -1) {
                    // Removes the state only from the in-memory list; no controller call happens
                    // here, so the removal takes effect only if Salvar succeeds.
                    listaIcmsUf.remove(gradeIcms.getSelectedRow());
                    atualizarGradeIcms();
                } else {
                    JOptionPane.showMessageDialog(null, "Por favor, selecione um estado!");
                }
            }
        });
        botoes.add(btExcluirIcms);
        painel.add(botoes, java.awt.BorderLayout.SOUTH);
        return painel;
    }

    /**
     * Rebuilds the states grid from the list (also called by the per-state dialog after saving).
     */
    public void atualizarGradeIcms() {
        // Clears the model and adds the whole list again, so rows always match the list exactly.
        modelIcms.limpar();
        modelIcms.addListaTributIcmsUf(listaIcmsUf);
    }

    /**
     * Opens the per-state dialog; a new entry that was saved there (it has a state) joins the
     * list pointing back to this record.
     */
    private void editarIcms(TributIcmsUf item) {
        // Receives the live list and this dialog, so it can read the states already present and
        // call atualizarGradeIcms.
        TributacaoConfiguraOfGtDetalheIcms janela = new TributacaoConfiguraOfGtDetalheIcms(null, true, listaIcmsUf, item, this);
        janela.setVisible(true);
        TributIcmsUf icmsUf = janela.getIcmsUf();
        // Only a new entry is appended, and only when it came back with a state; an edited item is
        // already in the list and changed in place.
        if (item == null && icmsUf.getEstados() != null) {
            icmsUf.setTributConfiguraOfGt(configuracao);
            listaIcmsUf.add(icmsUf);
        }
        atualizarGradeIcms();
    }

    /**
     * Puts a label and its field on one row of the form.
     */
    private void adicionar(String rotulo, JComponent campo, int linha) {
        adicionar(painelDados, rotulo, campo, linha);
    }

    /**
     * Its parameter hides the painelDados field, so the same row layout serves both the top form
     * and each tab: the bold label goes in column 0 and the stretching field in column 1 of the
     * given row.
     */
    private void adicionar(JPanel painelDados, String rotulo, JComponent campo, int linha) {
        JLabel label = new JLabel(rotulo);
        label.setFont(new Font("Tahoma", Font.BOLD, 11));
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = linha;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 10, 0, 5);
        painelDados.add(label, c);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = linha;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(5, 0, 0, 10);
        painelDados.add(campo, c);
        // Only text fields get the focus colour change; combos and the CST panel do not.
        if (campo instanceof JTextField) {
            campo.addFocusListener(new MudaCorFoco());
        }
    }

    /**
     * Title bar, the form panel and the Salvar / Fechar buttons.
     */
    private void montarJanela(String titulo) {
        // Closing the window disposes it without saving.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle(titulo);
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        JLabel labelTitulo = new JLabel(titulo);
        labelTitulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(labelTitulo);
        GridBagConstraints c = new GridBagConstraints();
        // gridy is never set, so each component goes below the previous one in column 0: title,
        // then painelDados, then the buttons.
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        getContentPane().add(painelTitulo, c);
        painelDados = new JPanel(new GridBagLayout());
        // Only painelDados receives vertical weight; it is set back to 0 before the buttons are
        // added, so they keep their natural height.
        c.weighty = 1.0;
        getContentPane().add(painelDados, c);
        JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btSalvar = new JButton("Salvar");
        btSalvar.setName("btSalvar");
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // The dialog closes only when salvar returns true; a validation or save failure
                // keeps it open.
                if (salvar()) {
                    dispose();
                }
            }
        });
        painelBotoes.add(btSalvar);
        btFechar = new JButton("Fechar");
        btFechar.setName("btFechar");
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        painelBotoes.add(btFechar);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        c.weighty = 0;
        getContentPane().add(painelBotoes, c);
    }

    private JTextField campo(String nome) {
        JTextField campo = new JTextField();
        campo.setName(nome);
        return campo;
    }

    private JComboBox<String> combo(String nome, List<?> itens) {
        JComboBox<String> campo = new JComboBox<String>();
        campo.setName(nome);
        // Items are added in list order, which keeps combo index and list index equal.
        for (Object item : itens) {
            campo.addItem(item.toString());
        }
        return campo;
    }

    private String decimal(java.math.BigDecimal valor) {
        // A null amount shows as an empty field rather than zero.
        return valor != null ? Biblioteca.formatoDecimal(valor, 4) : "";
    }

    private JPanel painelDados;
    private JButton btSalvar;
    private JButton btFechar;
}
