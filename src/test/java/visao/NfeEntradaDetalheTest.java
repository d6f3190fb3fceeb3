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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.Fornecedores;
import modelo.NfeCabecalho;

/** Entry NF-e made from a supplier's XML through its screen, listed in its grade and reopened. */
class NfeEntradaDetalheTest {

    @BeforeAll
    static void sessao() throws Exception {
        NfeApoio.iniciarSessao();
        Telas.sessaoAdmin();
    }

    @Test
    void notaDeEntradaCriadaDoXmlListadaEReaberta() throws Exception {
        String chave = NfeManifestacaoApoio.chave(910002);
        File xml = File.createTempFile("entrada-", "-nfeproc.xml");
        Files.write(xml.toPath(), NfeManifestacaoApoio.nfeProc(chave).getBytes(StandardCharsets.UTF_8));
        NfeEntradaControle entrada = new NfeEntradaControle();
        Fornecedores existente = new FornecedoresControle().verificarFornecedorCadastrado(util.Biblioteca.formatoCnpjString(NfeManifestacaoApoio.CNPJ_FORNECEDOR));
        NfeEntradaDetalhe[] tela = new NfeEntradaDetalhe[1];
        Telas.naTela(() -> {
            tela[0] = new NfeEntradaDetalhe(null, false, 0, null, xml);
            tela[0].setVisible(true);
        });
        assertEquals(2, Telas.<JTable>campo(tela[0], "gradeItens").getRowCount());
        assertEquals("FORNECEDOR TESTE MANIFESTACAO LTDA", Telas.<JTextField>campo(tela[0], "editFornecedor").getText());
        Telas.naTela(() -> {
            try {
                Telas.<JButton>campo(tela[0], "btSalvar").doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertFalse(tela[0].isDisplayable(), Telas.ultimoAviso());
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
        NfeCabecalho lida = entrada.dadosNfe(linha.getCodigo());
        Fornecedores fornecedor = lida.getFornecedores();
        try {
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
            assertEquals(chave, Telas.<JTextField>campo(tela[0], "editChaveAcesso").getText());
            assertEquals(2, Telas.<JTable>campo(tela[0], "gradeItens").getRowCount());
            Telas.naTela(() -> tela[0].dispose());
            Telas.naTela(() -> {
                tela[0] = new NfeEntradaDetalhe(null, false, 0, null, xml);
                tela[0].dispose();
            });
            assertTrue(Telas.ultimoAviso().contains("já foi importada"), Telas.ultimoAviso());
        } finally {
            Telas.naTela(() -> grade[0].dispose());
            assertEquals(1, entrada.Excluir(linha.getCodigo()));
            if (existente == null) {
                new FornecedoresControle().Excluir(fornecedor.getCodigo());
                new PessoaControle().Excluir(fornecedor.getPessoa().getCodigo());
            }
            xml.delete();
        }
    }
}
