/*
 * Tests the screen that pairs a fiscal operation with a tax group and sets ICMS per destination
 * state plus a PIS CST. configurar opens the detail from the grid's new button, picks the pair,
 * types PIS CST 01, then fills and saves the nested ICMS dialog. It then saves the detail and
 * closes it if it is still showing. Stored results are read back through NfeTributacaoControle.
 * Test order is fixed so that the first test starts the program through Entrada.main.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.NfeTributacaoControle;
import controle.TributacaoConfiguraOfGtControle;
import controle.TributacaoGrupoTributarioControle;
import controle.TributacaoOperacaoFiscalControle;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import main.Entrada;
import main.Login;

import modelo.TributGrupoTributario;
import modelo.TributOperacaoFiscal;
import modelo.ViewTributacaoIcms;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TributacaoConfiguraOfGtGradeTest {

    /** Novo, the pair, one ICMS state typed in its own dialog, the PIS CST, Salvar */
    private void configurar(TributacaoConfiguraOfGtGrade grade, TributOperacaoFiscal of, TributGrupoTributario gt, String estado, String cfop, String csosn, String aliquota) throws Exception {
        // The detail is modal, so it is opened with TributacaoApoio.abrir and filled while open.
        // Its fields are fetched into locals first because Telas.campo throws checked exceptions a
        // Runnable cannot.
        TributacaoConfiguraOfGtDetalhe detalhe = TributacaoApoio.abrir(Telas.campo(grade, "btNovo"), TributacaoConfiguraOfGtDetalhe.class);
        JComboBox<String> cbOperacaoFiscal = Telas.campo(detalhe, "cbOperacaoFiscal");
        JComboBox<String> cbGrupoTributario = Telas.campo(detalhe, "cbGrupoTributario");
        JTextField editCstPis = Telas.campo(detalhe, "editCstPis");
        Telas.naTela(() -> {
            TributacaoApoio.escolher(cbOperacaoFiscal, of.getCodigo() + " - ");
            TributacaoApoio.escolher(cbGrupoTributario, gt.getCodigo() + " - ");
            editCstPis.setText("01");
        });
        // The ICMS dialog is opened from inside the open detail in the same way, and its own save
        // is clicked on the event thread.
        TributacaoConfiguraOfGtDetalheIcms icms = TributacaoApoio.abrir(Telas.campo(detalhe, "btNovoIcms"), TributacaoConfiguraOfGtDetalheIcms.class);
        JComboBox<?> cbUfDestino = Telas.campo(icms, "cbUfDestino");
        JTextField editCodigoCfop = Telas.campo(icms, "editCodigoCfop");
        JTextField editCodigoCsosn = Telas.campo(icms, "editCodigoCsosn");
        JTextField editAliquota = Telas.campo(icms, "editAliquota");
        JButton btSalvarIcms = Telas.campo(icms, "btSalvar");
        Telas.naTela(() -> {
            TributacaoApoio.escolher(cbUfDestino, estado);
            editCodigoCfop.setText(cfop);
            editCodigoCsosn.setText(csosn);
            editAliquota.setText(aliquota);
            btSalvarIcms.doClick();
        });
        JButton btSalvar = Telas.campo(detalhe, "btSalvar");
        Telas.naTela(btSalvar::doClick);
        // If the detail is still showing after the save, as after the repeated pair in the second
        // test, it is closed with its own button so the next call starts from the grid.
        if (detalhe.isShowing()) {
            JButton btFechar = Telas.campo(detalhe, "btFechar");
            Telas.naTela(btFechar::doClick);
        }
    }

    /** Runs first, so that util.Biblioteca is loaded by the program's own start (main.Entrada.main). */
    @Test
    @Order(1)
    void aliquotaDigitadaComVirgulaGravadaComoDozeComOProgramaIniciadoPelaEntrada() throws Exception {
        Entrada.main(new String[0]);
        Frame login = null;
        // Waits up to 300 polls of 100 ms, about 30 seconds, for the login frame the program
        // opens. It then disposes the frame and sets up the admin session directly.
        for (int i = 0; i < 300 && login == null; i++) {
            Thread.sleep(100);
            login = Arrays.stream(Frame.getFrames()).filter(f -> f instanceof Login && f.isShowing()).findFirst().orElse(null);
        }
        Telas.naTela(login::dispose);
        Telas.sessaoAdmin();
        TributOperacaoFiscal of = new TributOperacaoFiscal();
        of.setDescricao("TESTE TELA ALIQUOTA");
        of.setDescricaoNaNf("VENDA");
        new TributacaoOperacaoFiscalControle().Salvar(of);
        TributGrupoTributario gt = new TributGrupoTributario();
        gt.setDescricao("TESTE TELA ALIQUOTA");
        new TributacaoGrupoTributarioControle().Salvar(gt);
        TributacaoConfiguraOfGtGrade[] g = new TributacaoConfiguraOfGtGrade[1];
        Telas.naTela(() -> g[0] = new TributacaoConfiguraOfGtGrade());
        try {
            // The rate is typed with a decimal comma, "12,00", and must read back as 12.0 for SP.
            configurar(g[0], of, gt, "São Paulo", "5102", "102", "12,00");
            assertEquals(12.0, new NfeTributacaoControle().carregarIcms(of.getCodigo(), gt.getCodigo(), "SP").getAliquota().doubleValue());
        } finally {
            TributacaoConfiguraOfGtControle controle = new TributacaoConfiguraOfGtControle();
            // The configuration's code is looked up by group and operation codes, and it is
            // deleted first, before the group and the operation.
            controle.Excluir(controle.configuraOfGtRepetido(gt.getCodigo(), of.getCodigo(), 0).getCodigo());
            new TributacaoGrupoTributarioControle().Excluir(gt.getCodigo());
            new TributacaoOperacaoFiscalControle().Excluir(of.getCodigo());
            Telas.naTela(g[0]::dispose);
        }
    }

    @Test
    void matrizGravadaNaTelaEALidaNaBuscaDoItemEParRepetidoERecusado() throws Exception {
        Telas.sessaoAdmin();
        TributOperacaoFiscal of = new TributOperacaoFiscal();
        of.setDescricao("TESTE TELA MATRIZ VENDA");
        of.setDescricaoNaNf("VENDA");
        new TributacaoOperacaoFiscalControle().Salvar(of);
        TributGrupoTributario normal = new TributGrupoTributario();
        normal.setDescricao("TESTE TELA MATRIZ NORMAL");
        TributGrupoTributario st = new TributGrupoTributario();
        st.setDescricao("TESTE TELA MATRIZ ST");
        new TributacaoGrupoTributarioControle().Salvar(normal);
        new TributacaoGrupoTributarioControle().Salvar(st);
        TributacaoConfiguraOfGtGrade[] g = new TributacaoConfiguraOfGtGrade[1];
        Telas.naTela(() -> {
            g[0] = new TributacaoConfiguraOfGtGrade();
            g[0].limpar();
        });
        TributacaoConfiguraOfGtGrade grade = g[0];
        JTable tabela = Telas.campo(grade, "grade");
        NfeTributacaoControle busca = new NfeTributacaoControle();
        try {
            // Three configurations: normal group for São Paulo, substitution group for Rio de
            // Janeiro, then normal group again for Minas Gerais. The third repeats the operation
            // and normal-group pair, so it must be refused with the message checked next.
            configurar(grade, of, normal, "São Paulo", "5102", "102", "0,00");
            configurar(grade, of, st, "Rio de Janeiro", "6404", "500", "0,00");
            configurar(grade, of, normal, "Minas Gerais", "6102", "102", "0,00");
            assertTrue(Telas.ultimoAviso().startsWith("Já existe uma configuração"));

            ViewTributacaoIcms sp = busca.carregarIcms(of.getCodigo(), normal.getCodigo(), "SP");
            assertEquals(5102, sp.getCfop());
            assertEquals("102", sp.getCsosnB());
            assertEquals(6404, busca.carregarIcms(of.getCodigo(), st.getCodigo(), "RJ").getCfop());
            // The third save was refused, so the normal group has no Minas Gerais entry.
            assertEquals(null, busca.carregarIcms(of.getCodigo(), normal.getCodigo(), "MG"));
            // The PIS CST 01 typed in the first call is stored for the operation and normal-group
            // pair.
            assertEquals("01", busca.carregarPis(of.getCodigo(), normal.getCodigo()).getCstPis());

            JTextField editCodigoOperacaoFiscal = Telas.campo(grade, "editCodigoOperacaoFiscal");
            JButton btBuscar = Telas.campo(grade, "btBuscar");
            Telas.naTela(() -> {
                editCodigoOperacaoFiscal.setText(of.getCodigo().toString());
                btBuscar.doClick();
            });
            // Searching by the operation code lists one row per stored pair: two, not three.
            assertEquals(2, tabela.getRowCount());
        } finally {
            // The rows left by that search drive cleanup, with column 0 holding each
            // configuration's code.
            for (int i = 0; i < tabela.getRowCount(); i++) {
                new TributacaoConfiguraOfGtControle().Excluir(Integer.parseInt(tabela.getValueAt(i, 0).toString()));
            }
            new TributacaoGrupoTributarioControle().Excluir(normal.getCodigo());
            new TributacaoGrupoTributarioControle().Excluir(st.getCodigo());
            new TributacaoOperacaoFiscalControle().Excluir(of.getCodigo());
            Telas.naTela(grade::dispose);
        }
    }
}
