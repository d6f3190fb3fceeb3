/*
 * Drives the NF-e manifestation grade and its detail dialog end to end against the database. A
 * summary document is fed through distribuicaoDfe and the grade lists it by access key. The dialog
 * refuses one event without a justification and then records the confirmation. A full document fed
 * afterwards lets the grade import the supplier and products once and write the DANFE PDF.
 * documento builds both distribution responses, clicar presses named buttons, and Limpeza deletes
 * the manifestation row. The finally block removes every row and file the run may have made and
 * restores the NF-e options.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.ctisistemas.core.util.GzipUtil;
import br.com.ctisistemas.dfe.nfe4.schema.retDistDFeInt.RetDistDFeInt;

import controle.FornecedoresControle;
import controle.NfeApoio;
import controle.NfeManifestacaoApoio;
import controle.NfeManifestacaoControle;
import controle.OpcoesControle;
import controle.PessoaControle;
import controle.ProdutosControle;

import java.io.File;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.Fornecedores;
import modelo.NfeConfiguracao;
import modelo.NfeManifestacao;
import modelo.Produtos;
import util.Biblioteca;
import util.Config;

/** "Espião NF-e": a received note manifested through its dialog, its supplier and products imported once, its DANFE. */
class NfeManifestacaoTelasTest {

    /**
     * Runs once for the class, before any screen is created: NfeApoio's session first, then the
     * admin session from Telas.
     */
    @BeforeAll
    static void sessao() throws Exception {
        NfeApoio.iniciarSessao();
        Telas.sessaoAdmin();
    }

    /**
     * Wraps one XML document in a distribution response holding a single gzip-compressed DocZip,
     * whose NSU is also used as ultNSU, so each call feeds exactly one document; the schema name
     * passed (resNFe or procNFe in the test) labels the kind of XML.
     */
    static RetDistDFeInt documento(String nsu, String schema, String xml) throws Exception {
        RetDistDFeInt ret = new RetDistDFeInt();
        ret.setTpAmb("2");
        ret.setCStat("138");
        ret.setXMotivo("Documento localizado");
        ret.setUltNSU(nsu);
        // The lot must exist before getDocZip() is called on it below.
        ret.setLoteDistDFeInt(new RetDistDFeInt.LoteDistDFeInt());
        RetDistDFeInt.LoteDistDFeInt.DocZip doc = new RetDistDFeInt.LoteDistDFeInt.DocZip();
        doc.setNSU(nsu);
        doc.setSchema(schema);
        doc.setValue(GzipUtil.compress(xml, false));
        ret.getLoteDistDFeInt().getDocZip().add(doc);
        return ret;
    }

    /**
     * Uses the generic controller's connection and entity manager to delete a manifestation by
     * primary key; flush pushes the removal before the connection is closed.
     */
    static class Limpeza extends controle.ControleGenerico {
        void excluir(int codigo) {
            abreConexao();
            em.remove(em.find(NfeManifestacao.class, codigo));
            em.flush();
            fechaConexao();
        }
    }

    @Test
    void notaRecebidaManifestadaImportadaUmaVezEComDanfe() throws Exception {
        NfeConfiguracao opcoes = new OpcoesControle().dadosOpcoesNfe();
        NfeManifestacaoControle controle = new NfeManifestacaoControle();
        String chave = NfeManifestacaoApoio.chave(910003);
        // The key from NfeManifestacaoApoio.chave(910003) ties together this summary, the later
        // full note, and the PDF and XML file names removed in cleanup.
        controle.distribuicaoDfe(documento("000000000009101", "resNFe_v1.01.xsd", NfeManifestacaoApoio.resNFe(chave)));

        // The grade queries the service when it opens (nothing new from the stand-in) and lists the note.
        NfeManifestacaoGrade[] grade = new NfeManifestacaoGrade[1];
        // A one-element array lets the lambda that runs on the Swing thread hand the new grade
        // back to the test thread.
        Telas.naTela(() -> grade[0] = new NfeManifestacaoGrade());
        // Waits for the query the grade starts on its own thread.
        Thread.sleep(1500);
        // Polls every 100 ms until no NfeSituacao window is still displayable, then waits another
        // half second before the table is read.
        while (java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof NfeSituacao && w.isDisplayable())) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        JTable tabela = Telas.campo(grade[0], "grade");
        JTextComponent editChave = Telas.campo(grade[0], "editChaveAcesso");
        // Filtering by the access key leaves only the test's note at row 0, and the later menu
        // actions act on that selected row.
        Telas.naTela(() -> {
            editChave.setText(chave);
            grade[0].carregarDados();
            tabela.setRowSelectionInterval(0, 0);
        });
        assertEquals(1, tabela.getRowCount());
        // Re-reads the manifestation by the code held in the table model's first row, so the
        // dialog gets the persisted entity.
        NfeManifestacao nota = controle.dadosManifestacao(((infra.NfeManifestacaoTableModel) tabela.getModel()).getNfeManifestacao(0).getCodigo());
        Fornecedores fornecedor = null;
        try {
            // Operação não realizada needs a justification; Confirmação da operação goes through.
            NfeRealizarManifestacaoDetalhe[] dialogo = new NfeRealizarManifestacaoDetalhe[1];
            Telas.naTela(() -> {
                // The grade is passed to the dialog; the column-9 assertion below reads the table
                // without reloading it.
                dialogo[0] = new NfeRealizarManifestacaoDetalhe(null, false, nota, grade[0]);
                dialogo[0].setVisible(true);
            });
            JComboBox<String> eventos = Telas.campo(dialogo[0], "cbEvento");
            // Index 3 is sent with no justification typed, so the refusal message must mention the
            // 15 to 255 range.
            Telas.naTela(() -> eventos.setSelectedIndex(3));
            Telas.naTela(() -> clicar(dialogo[0], "btEnviar"));
            assertTrue(Telas.ultimoAviso().contains("15 a 255"), Telas.ultimoAviso());
            Telas.naTela(() -> eventos.setSelectedIndex(0));
            Telas.naTela(() -> clicar(dialogo[0], "btEnviar"));
            // The situation is re-read from the database, so this checks the stored result; if it
            // fails, the last message shown is printed.
            assertEquals(1, controle.dadosManifestacao(nota.getCodigo()).getSituacaoManifestacao(), Telas.ultimoAviso());
            assertEquals("Confirmação da Operação", tabela.getValueAt(0, 9));

            // The whole note comes after the manifestation.
            controle.distribuicaoDfe(documento("000000000009102", "procNFe_v4.00.xsd", NfeManifestacaoApoio.nfeProc(chave)));
            Telas.naTela(() -> {
                grade[0].carregarDados();
                tabela.setRowSelectionInterval(0, 0);
            });
            JMenuItem importar = Telas.campo(grade[0], "importarProdutos");
            Telas.naTela(importar::doClick);
            assertEquals("Dados importados com sucesso!", Telas.ultimoAviso());
            // A second import must not duplicate anything: the checks below expect a single
            // supplier and exactly one product of each name.
            Telas.naTela(importar::doClick);
            // The supplier is kept in a variable declared outside the try, so cleanup can delete
            // it along with its Pessoa.
            fornecedor = new FornecedoresControle().verificarFornecedorCadastrado(Biblioteca.formatoCnpjString(NfeManifestacaoApoio.CNPJ_FORNECEDOR));
            assertNotNull(fornecedor);
            List<Produtos> parafusos = new ProdutosControle().consultaPorNome("PARAFUSO TESTE");
            assertEquals(1, parafusos.size());
            assertEquals(1, new ProdutosControle().consultaPorNome("PORCA TESTE").size());

            JMenuItem danfe = Telas.campo(grade[0], "imprimirDanfe");
            Telas.naTela(danfe::doClick);
            // The PDF is named after the key in the distribution folder; a length above zero shows
            // content was written.
            assertTrue(new File(Config.XML_NFE_DISTRIBUICAO + chave + ".pdf").length() > 0);
        } finally {
            // Cleanup removes the products, then the supplier before the person it references,
            // then the manifestation, then the files. Last, it restores the NF-e options captured
            // at the start.
            Telas.naTela(() -> grade[0].dispose());
            for (String nome : new String[]{"PARAFUSO TESTE", "PORCA TESTE"}) {
                List<Produtos> produtos = new ProdutosControle().consultaPorNome(nome);
                // consultaPorNome may return null, which is guarded; each product found is deleted
                // by its code.
                if (produtos != null) {
                    for (Produtos p : produtos) {
                        new ProdutosControle().Excluir(p.getCodigo());
                    }
                }
            }
            if (fornecedor != null) {
                new FornecedoresControle().Excluir(fornecedor.getCodigo());
                new PessoaControle().Excluir(fornecedor.getPessoa().getCodigo());
            }
            new Limpeza().excluir(nota.getCodigo());
            new File(Config.XML_NFE_DISTRIBUICAO + chave + "-nfeproc.xml").delete();
            new File(Config.XML_NFE_DISTRIBUICAO + chave + ".pdf").delete();
            new OpcoesControle().SalvarOpcoesNfe(opcoes);
        }
    }

    /**
     * Rethrows the checked exception from Telas.campo unchecked, so clicks can be made inside
     * naTela lambdas.
     */
    static void clicar(Object tela, String botao) {
        try {
            Telas.<javax.swing.JButton>campo(tela, botao).doClick();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
