/*
 * Imports entry NF-e from a supplier's nfeProc XML, written to a temporary file, through
 * NfeEntradaDetalhe and saves it with its button. The stored note is then checked through
 * NfeEntradaControle, through the list screen NfeEntradaGrade and by reopening it by code. The key
 * and XML come from NfeManifestacaoApoio. The supplier is looked up first, so cleanup removes it
 * and its person only when the import created them. Screens are built and clicked inside
 * Telas.naTela, and their private fields are reached with Telas.campo.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.FornecedoresControle;
import controle.NfeApoio;
import controle.NfeEntradaControle;
import controle.NfeManifestacaoApoio;
import controle.PessoaControle;

import infra.NfeEntradaTableModel;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.Fornecedores;
import modelo.NfeCabecalho;
import modelo.NfeDetalheVO;

/** Entry NF-e made from a supplier's XML through its screen, listed in its grade and reopened. */
class NfeEntradaDetalheTest {

    @BeforeAll
    static void sessao() throws Exception {
        NfeApoio.iniciarSessao();
        // Tests here also need the admin session that Telas sets up.
        Telas.sessaoAdmin();
    }

    @Test
    void notaDeEntradaCriadaDoXmlListadaEReaberta() throws Exception {
        // Each test passes its own number, so the two keys differ and neither import is refused as
        // a duplicate of the other.
        String chave = NfeManifestacaoApoio.chave(910002);
        File xml = File.createTempFile("entrada-", "-nfeproc.xml");
        Files.write(xml.toPath(), NfeManifestacaoApoio.nfeProc(chave).getBytes(StandardCharsets.UTF_8));
        NfeEntradaControle entrada = new NfeEntradaControle();
        // Null when the supplier's CNPJ was not registered beforehand; the import then registers
        // it, and finally removes it again.
        Fornecedores existente = new FornecedoresControle().verificarFornecedorCadastrado(util.Biblioteca.formatoCnpjString(NfeManifestacaoApoio.CNPJ_FORNECEDOR));
        NfeEntradaDetalhe[] tela = new NfeEntradaDetalhe[1];
        Telas.naTela(() -> {
            // Passing the XML file with code 0 reads the note from the file; the two grid rows are
            // the XML's two items.
            tela[0] = new NfeEntradaDetalhe(null, false, 0, null, xml);
            tela[0].setVisible(true);
        });
        assertEquals(2, Telas.<JTable>campo(tela[0], "gradeItens").getRowCount());
        assertEquals("FORNECEDOR TESTE MANIFESTACAO LTDA", Telas.<JTextField>campo(tela[0], "editFornecedor").getText());
        Telas.naTela(() -> {
            try {
                // Checked exceptions from the click are wrapped, because the lambda cannot throw
                // them.
                Telas.<JButton>campo(tela[0], "btSalvar").doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A successful save closes the screen; if it is still displayable, the last message shown
        // explains why.
        assertFalse(tela[0].isDisplayable(), Telas.ultimoAviso());
        // The key is searched without its last character, the check digit, matching the
        // 43-character form stored in the note.
        assertTrue(entrada.buscarChaveAcesso(chave.substring(0, 43)));

        NfeEntradaGrade[] grade = new NfeEntradaGrade[1];
        Telas.naTela(() -> {
            grade[0] = new NfeEntradaGrade();
            try {
                Telas.<JTextField>campo(grade[0], "editChaveAcesso").setText(chave.substring(0, 43));
                Telas.<JButton>campo(grade[0], "btBuscar").doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        NfeEntradaTableModel model = (NfeEntradaTableModel) Telas.<JTable>campo(grade[0], "grade").getModel();
        assertEquals(1, model.getRowCount());
        NfeCabecalho linha = model.getNfeCabecalho(0);
        assertEquals("Sim", model.getValueAt(0, 10));
        // The note is reloaded by the code taken from the list row.
        NfeCabecalho lida = entrada.dadosNfe(linha.getCodigo());
        Fornecedores fornecedor = lida.getFornecedores();
        try {
            // The stored note must be flagged imported (1), have operation type 0, keep both items
            // and have its emitter linked to the same supplier.
            assertEquals(1, lida.getImportado());
            assertEquals(0, lida.getTipoOperacao());
            assertEquals(2, lida.getListaNfeDetalhe().size());
            assertNotNull(fornecedor);
            assertEquals(fornecedor.getCodigo(), lida.getEmitente().getFornecedores().getCodigo());

            // Reopened by its code: the same note, and the same XML is refused a second time.
            Telas.naTela(() -> {
                tela[0] = new NfeEntradaDetalhe(null, false, linha.getCodigo(), null, null);
                tela[0].setVisible(true);
            });
            // Once reopened, the key field shows all 44 characters, check digit included.
            assertEquals(chave, Telas.<JTextField>campo(tela[0], "editChaveAcesso").getText());
            assertEquals(2, Telas.<JTable>campo(tela[0], "gradeItens").getRowCount());
            Telas.naTela(() -> tela[0].dispose());
            Telas.naTela(() -> {
                // Opening the same file again with code 0 is refused with the message checked
                // below.
                tela[0] = new NfeEntradaDetalhe(null, false, 0, null, xml);
                tela[0].dispose();
            });
            assertTrue(Telas.ultimoAviso().contains("já foi importada"), Telas.ultimoAviso());
        } finally {
            Telas.naTela(() -> grade[0].dispose());
            // Excluir returns how many notes it deleted, so 1 confirms the note was there.
            assertEquals(1, entrada.Excluir(linha.getCodigo()));
            if (existente == null) {
                new FornecedoresControle().Excluir(fornecedor.getCodigo());
                new PessoaControle().Excluir(fornecedor.getPessoa().getCodigo());
            }
            xml.delete();
        }
    }

    @Test
    void itensDaNotaDeEntradaTrazemSeuTotal() throws Exception {
        String chave = NfeManifestacaoApoio.chave(910003);
        File xml = File.createTempFile("entrada-", "-nfeproc.xml");
        // The first item: 25.00 of products, 3.00 of freight, 1.00 of discount
        Files.write(xml.toPath(), NfeManifestacaoApoio.nfeProc(chave).replaceFirst("<indTot>", "<vFrete>3.00</vFrete><vDesc>1.00</vDesc><indTot>")
                .getBytes(StandardCharsets.UTF_8));
        Fornecedores existente = new FornecedoresControle().verificarFornecedorCadastrado(util.Biblioteca.formatoCnpjString(NfeManifestacaoApoio.CNPJ_FORNECEDOR));
        NfeEntradaDetalhe[] tela = new NfeEntradaDetalhe[1];
        Telas.naTela(() -> {
            tela[0] = new NfeEntradaDetalhe(null, false, 0, null, xml);
            tela[0].setVisible(true);
        });
        JTable itens = Telas.campo(tela[0], "gradeItens");
        // Column 8 holds the item total: 25.00 + 3.00 freight − 1.00 discount = 27.00, while the
        // second item stays at 20.00.
        assertEquals(util.Biblioteca.valorFormatoMoeda(new BigDecimal("27.00")), itens.getValueAt(0, 8));
        assertEquals(util.Biblioteca.valorFormatoMoeda(new BigDecimal("20.00")), itens.getValueAt(1, 8));
        Telas.naTela(() -> {
            try {
                Telas.<JButton>campo(tela[0], "btSalvar").doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        NfeEntradaControle entrada = new NfeEntradaControle();
        // The saved note's code is read from the screen's private nfe field after the save click.
        NfeCabecalho lida = entrada.dadosNfe(Telas.<NfeCabecalho>campo(tela[0], "nfe").getCodigo());
        try {
            NfeDetalheVO primeiro = lida.getListaNfeDetalhe().stream().filter(d -> d.getNumeroItem() == 1).findFirst().get();
            assertEquals(0, new BigDecimal("27.00").compareTo(primeiro.getValorTotal()));
            // The subtotal keeps the 25.00 of products; freight and discount change only the
            // total.
            assertEquals(0, new BigDecimal("25.00").compareTo(primeiro.getValorSubtotal()));
        } finally {
            assertEquals(1, entrada.Excluir(lida.getCodigo()));
            if (existente == null) {
                new FornecedoresControle().Excluir(lida.getFornecedores().getCodigo());
                new PessoaControle().Excluir(lida.getFornecedores().getPessoa().getCodigo());
            }
            xml.delete();
        }
    }
}
