/*
 * Drives the NFC-e screens through their named fields and buttons: the cash-register editor with
 * its duplicate check, the dialog that voids a number range, and the NFC-e editor. The editor is
 * used both to save a two-item sale and to check that a product's own ICMS rule wins over its
 * group's. clicar and escrever act on a component found by Telas.campo through Telas.naTela, and
 * each step is checked against the text Telas.ultimoAviso returns. Fixture inserts and removes the
 * tax setup rows each test needs, with fixed codes from 990001 up. Every test removes what it
 * created.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.NfceCaixaControle;
import controle.NfceControle;
import controle.NfeApoio;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.NfceCaixa;
import modelo.NfeCabecalho;
import util.Config;

/** NFC-e screens: the editor, the cash registers and the voiding of a number range. */
class NfceTelasTest {

    @BeforeAll
    static void sessao() throws Exception {
        // Both helpers set up session state before any screen is built.
        NfeApoio.iniciarSessao();
        Telas.sessaoAdmin();
    }

    static void clicar(Object tela, String botao) throws Exception {
        JButton b = Telas.campo(tela, botao);
        Telas.naTela(b::doClick);
    }

    static void escrever(Object tela, String campo, String texto) throws Exception {
        JTextComponent c = Telas.campo(tela, campo);
        Telas.naTela(() -> c.setText(texto));
    }

    /** Runs SQL of the test's own fixture rows (fiscal operation, tax group, ICMS setting, products). */
    static class Fixture extends controle.ControleGenerico {
        /**
         * Parameters are bound by position starting at 1, and the connection is opened and closed
         * around each statement, so every call stands alone.
         */
        void sql(String sql, Object... parametros) {
            abreConexao();
            javax.persistence.Query q = em.createNativeQuery(sql);
            for (int i = 0; i < parametros.length; i++) {
                q.setParameter(i + 1, parametros[i]);
            }
            q.executeUpdate();
            fechaConexao();
        }
    }

    @Test
    void doisCaixasCadastradosERepetidoRecusado() throws Exception {
        // One-element array so the screen built inside the lambda can be read outside it.
        NfceCaixasDetalhe[] tela = new NfceCaixasDetalhe[1];
        Telas.naTela(() -> {
            tela[0] = new NfceCaixasDetalhe(null, false);
            tela[0].setVisible(true);
        });
        NfceCaixaControle controle = new NfceCaixaControle();
        int antes = controle.carregarDados().size();
        // The first register is typed in lower case, but the cleanup below finds it by upper-case
        // prefixes, so saving is expected to upper-case both name and host.
        escrever(tela[0], "editNome", "teste caixa a");
        escrever(tela[0], "editHost", "teste-host-a");
        clicar(tela[0], "btSalvar");
        escrever(tela[0], "editNome", "TESTE CAIXA B");
        escrever(tela[0], "editHost", "TESTE-HOST-B");
        clicar(tela[0], "btSalvar");
        // The third register reuses the first host name, so Salvar must refuse it with the "Caixa
        // já cadastrado" message.
        escrever(tela[0], "editNome", "TESTE CAIXA C");
        escrever(tela[0], "editHost", "teste-host-a");
        clicar(tela[0], "btSalvar");
        assertTrue(Telas.ultimoAviso().startsWith("Caixa já cadastrado"), Telas.ultimoAviso());
        List<NfceCaixa> caixas = controle.carregarDados();
        // Only the first two registers were added: antes + 2, both in the database and in the
        // screen's grid.
        assertEquals(antes + 2, caixas.size());
        assertEquals(antes + 2, Telas.<JTable>campo(tela[0], "grade").getRowCount());
        for (NfceCaixa caixa : caixas) {
            if (caixa.getNome().startsWith("TESTE CAIXA")) {
                assertTrue(caixa.getNomeHost().startsWith("TESTE-HOST-"));
                // Each test register must delete exactly one row.
                assertEquals(1, controle.Excluir(caixa.getCodigo()));
            }
        }
        Telas.naTela(() -> tela[0].dispose());
    }

    @Test
    void faixaInutilizadaPelaTela() throws Exception {
        NfceInutilizaNumeroDetalhe[] tela = new NfceInutilizaNumeroDetalhe[1];
        Telas.naTela(() -> {
            tela[0] = new NfceInutilizaNumeroDetalhe(null, false, null, null);
            tela[0].setVisible(true);
        });
        assertEquals("001", Telas.<JTextField>campo(tela[0], "editSerie").getText());
        // An initial 900020 above a final 900010 must be refused; raising the final number to
        // 900022 then makes the range 900020 to 900022 valid.
        escrever(tela[0], "editNumeroInicial", "900020");
        escrever(tela[0], "editNumeroFinal", "900010");
        escrever(tela[0], "editJustificativa", "Numeracao pulada por falha no PDV");
        clicar(tela[0], "btInutilizar");
        assertTrue(Telas.ultimoAviso().contains("maior que o final"), Telas.ultimoAviso());
        escrever(tela[0], "editNumeroFinal", "900022");
        clicar(tela[0], "btInutilizar");
        assertTrue(Telas.ultimoAviso().startsWith("Numeração inutilizada. Protocolo: "), Telas.ultimoAviso());
        // On success the dialog closes itself.
        assertFalse(tela[0].isDisplayable());
        // The message prefix has no digits, so stripping non-digits leaves only the protocol,
        // which names both the XML file and the stored row.
        String protocolo = Telas.ultimoAviso().replaceAll("\\D", "");
        // delete returns true only if the file existed, so this also proves it was written.
        assertTrue(new File(Config.DIRETORIO_ARQUIVOS_XML + protocolo + "-procInutNfe.xml").delete());
        new Fixture().sql("DELETE FROM NFE_NUMERO_INUTILIZADO WHERE PROTOCOLO = ?", protocolo);
    }

    @Test
    void nfceDeDoisItensCriadaNoEditor() throws Exception {
        Fixture f = new Fixture();
        // Tax setup for the sale: an operation and a tax group tied together by
        // TRIBUT_CONFIGURA_OF_GT, with an ICMS rule for SP giving CFOP 5102 and CSOSN 102.
        f.sql("INSERT INTO TRIBUT_OPERACAO_FISCAL (CODIGO, DESCRICAO, DESCRICAO_NA_NF, TIPO_OPERACAO, FINALIDADE_EMISSAO) VALUES (990001, 'TESTE VENDA NFCE', 'VENDA AO CONSUMIDOR', 1, 1)");
        f.sql("INSERT INTO TRIBUT_GRUPO_TRIBUTARIO (CODIGO, DESCRICAO) VALUES (990001, 'TESTE GRUPO NFCE')");
        f.sql("INSERT INTO TRIBUT_CONFIGURA_OF_GT (CODIGO, TRIBUT_OPERACAO_FISCAL_CODIGO, TRIBUT_GRUPO_TRIBUTARIO_CODIGO) VALUES (990001, 990001, 990001)");
        f.sql("INSERT INTO TRIBUT_ICMS_UF (CODIGO, TRIBUT_CONFIGURA_OF_GT_CODIGO, ESTADOS_CODIGO, CFOP, CSOSN_B, MODALIDADE_BC, ALIQUOTA, ALIQUOTA_CREDITO_SN) "
                + "VALUES (990001, 990001, (SELECT CODIGO FROM ESTADOS WHERE SIGLA = 'SP'), 5102, '102', 3, 0, 0)");
        // Two products priced 12.50 and 4.00, both created with the fixture code 990001.
        NfeApoio.produto(990001, "TESTE PRODUTO NFCE UM", new BigDecimal("12.50"), 990001);
        NfeApoio.produto(990002, "TESTE PRODUTO NFCE DOIS", new BigDecimal("4.00"), 990001);
        NfceControle controle = new NfceControle();
        Integer codigo = null;
        try {
            NfceDetalhe[] tela = new NfceDetalhe[1];
            Telas.naTela(() -> {
                tela[0] = new NfceDetalhe(null, false, 0, null);
                tela[0].setVisible(true);
            });
            JComboBox<String> operacoes = Telas.campo(tela[0], "cbOperacaoFiscal");
            // The operation is picked by its "990001 - " label prefix; indice copies i because the
            // lambda can only capture an effectively final variable.
            for (int i = 0; i < operacoes.getItemCount(); i++) {
                if (operacoes.getItemAt(i).startsWith("990001 - ")) {
                    int indice = i;
                    Telas.naTela(() -> operacoes.setSelectedIndex(indice));
                }
            }
            JTextField editProduto = Telas.campo(tela[0], "editProduto");
            String[][] itens = {{"990001", "2"}, {"990002", "3"}};
            for (String[] item : itens) {
                escrever(tela[0], "editProduto", item[0]);
                // postActionEvent fires the field's action listeners, as pressing Enter would, so
                // the editor handles the typed code before the quantity is entered.
                Telas.naTela(editProduto::postActionEvent);
                escrever(tela[0], "editQuantidade", item[1]);
                clicar(tela[0], "btAdicionarItem");
            }
            assertEquals(2, Telas.<JTable>campo(tela[0], "gradeItens").getRowCount(), Telas.ultimoAviso());
            clicar(tela[0], "btSalvar");
            // Saving without any payment must be refused with a message mentioning pagamento.
            assertTrue(Telas.ultimoAviso().contains("pagamento"), Telas.ultimoAviso());
            // The items total 2 × 12.50 + 3 × 4.00 = 37.00, so paying 40.00 must leave 3.00 of
            // change, as checked below.
            escrever(tela[0], "editValorPagamento", "40.00");
            clicar(tela[0], "btAdicionarPagamento");
            clicar(tela[0], "btSalvar");
            // A successful save closes the editor.
            assertFalse(tela[0].isDisplayable(), Telas.ultimoAviso());

            Map<String, Object> filtro = new HashMap<>();
            filtro.put("editDataInicio", null);
            filtro.put("editDataFim", null);
            filtro.put("cbTipoEmissao", 0);
            filtro.put("cbSituacao", "");
            filtro.put("editSerie", "");
            filtro.put("editNroInicio", "");
            filtro.put("editClienteCodigo", "");
            filtro.put("editChaveAcesso", "");
            filtro.put("acaoBotaoNavegacao", 1);
            filtro.put("paginaAtual", 1);
            // Unfiltered first page; the test takes its first row as the NFC-e just saved.
            codigo = controle.carregarDados(filtro).get(0).getCodigo();
            NfeCabecalho nfce = controle.dadosNfce(codigo);
            assertEquals("65", nfce.getCodigoModelo());
            assertEquals(0, nfce.getStatusNota());
            assertEquals(990001, nfce.getOperacaoFiscal().getCodigo());
            assertEquals(2, nfce.getListaNfeDetalhe().size());
            assertEquals(0, new BigDecimal("37.00").compareTo(nfce.getValorTotal()));
            assertEquals(0, new BigDecimal("3.00").compareTo(nfce.getTroco()));
            assertEquals(5102, nfce.getListaNfeDetalhe().get(0).getCfop());
            assertEquals("102", nfce.getListaNfeDetalhe().get(0).getNfeDetalheImpostoIcms().getCsosn());
            // The key plus its check digit must come to 44 characters.
            assertEquals(44, (nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso()).length());
        } finally {
            // codigo stays null if the test failed before reading the saved note, and then there
            // is nothing to delete.
            if (codigo != null) {
                assertEquals(1, controle.Excluir(codigo));
            }
            // Rows are removed children first: products, then the ICMS rule, then the link, and
            // finally the group and operation the link points to.
            f.sql("DELETE FROM PRODUTOS WHERE CODIGO IN (990001, 990002)");
            f.sql("DELETE FROM TRIBUT_ICMS_UF WHERE CODIGO = 990001");
            f.sql("DELETE FROM TRIBUT_CONFIGURA_OF_GT WHERE CODIGO = 990001");
            f.sql("DELETE FROM TRIBUT_GRUPO_TRIBUTARIO WHERE CODIGO = 990001");
            f.sql("DELETE FROM TRIBUT_OPERACAO_FISCAL WHERE CODIGO = 990001");
        }
    }

    @Test
    void icmsPersonalizadoDoProdutoNoLugarDoGrupo() throws Exception {
        Fixture f = new Fixture();
        f.sql("INSERT INTO TRIBUT_OPERACAO_FISCAL (CODIGO, DESCRICAO, TIPO_OPERACAO, FINALIDADE_EMISSAO) VALUES (990011, 'TESTE VENDA NFCE ST', 1, 1)");
        f.sql("INSERT INTO TRIBUT_GRUPO_TRIBUTARIO (CODIGO, DESCRICAO) VALUES (990011, 'TESTE GRUPO NFCE ST')");
        f.sql("INSERT INTO TRIBUT_CONFIGURA_OF_GT (CODIGO, TRIBUT_OPERACAO_FISCAL_CODIGO, TRIBUT_GRUPO_TRIBUTARIO_CODIGO) VALUES (990011, 990011, 990011)");
        // The group rule and the product's own rule are both for state code 25 but differ in CFOP
        // and CSOSN, so each item shows which rule applied.
        f.sql("INSERT INTO TRIBUT_ICMS_UF (CODIGO, TRIBUT_CONFIGURA_OF_GT_CODIGO, ESTADOS_CODIGO, CFOP, CSOSN_B, MODALIDADE_BC, ALIQUOTA, ALIQUOTA_CREDITO_SN) "
                + "VALUES (990011, 990011, 25, 5102, '102', 3, 0, 0)");
        f.sql("INSERT INTO TRIBUT_ICMS_CUSTOM_CAB (CODIGO, DESCRICAO) VALUES (990011, 'TESTE ICMS ST BEBIDAS')");
        f.sql("INSERT INTO TRIBUT_CUSTOM_ICMS_UF (CODIGO, TRIBUT_ICMS_CUSTOM_CAB_CODIGO, ESTADOS_CODIGO, CFOP, CSOSN_B, MODALIDADE_BC, ALIQUOTA, "
                + "ALIQUOTA_CREDITO_SN, MVA, MODALIDADE_BC_ST, ALIQUOTA_ICMS_ST) VALUES (990011, 990011, 25, 5405, '500', 3, 0, 0, 40, 4, 18)");
        NfeApoio.produto(990011, "TESTE PRODUTO NFCE ST", new BigDecimal("5"), 990011);
        NfeApoio.produto(990012, "TESTE PRODUTO NFCE ST", new BigDecimal("5"), 990011);
        // Only 990011 is tied to the custom ICMS header; 990012 keeps the group rule.
        f.sql("UPDATE PRODUTOS SET TRIBUT_ICMS_CUSTOM_CAB_CODIGO = 990011 WHERE CODIGO = 990011");
        try {
            NfceDetalhe[] tela = new NfceDetalhe[1];
            // The screen is never shown or saved; the items are read straight from its nfce field.
            Telas.naTela(() -> tela[0] = new NfceDetalhe(null, false, 0, null));
            JComboBox<String> operacoes = Telas.campo(tela[0], "cbOperacaoFiscal");
            Telas.naTela(() -> TributacaoApoio.escolher(operacoes, "990011 - "));
            JTextField editProduto = Telas.campo(tela[0], "editProduto");
            for (String codigo : new String[] {"990011", "990012"}) {
                escrever(tela[0], "editProduto", codigo);
                Telas.naTela(editProduto::postActionEvent);
                clicar(tela[0], "btAdicionarItem");
            }
            // The item list is taken before dispose, from the screen's own NfeCabecalho.
            List<modelo.NfeDetalheVO> itens = Telas.<NfeCabecalho>campo(tela[0], "nfce").getListaNfeDetalhe();
            Telas.naTela(tela[0]::dispose);
            assertEquals(2, itens.size(), Telas.ultimoAviso());
            // First item: the custom rule, with CFOP 5405, CSOSN 500 and 40 MVA. Second item: the
            // group rule, with CFOP 5102 and CSOSN 102.
            assertEquals(5405, itens.get(0).getCfop());
            assertEquals("500", itens.get(0).getNfeDetalheImpostoIcms().getCsosn());
            assertEquals(0, new BigDecimal("40").compareTo(itens.get(0).getNfeDetalheImpostoIcms().getPercentualMvaIcmsSt()));
            assertEquals(5102, itens.get(1).getCfop());
            assertEquals("102", itens.get(1).getNfeDetalheImpostoIcms().getCsosn());
        } finally {
            f.sql("DELETE FROM PRODUTOS WHERE CODIGO IN (990011, 990012)");
            f.sql("DELETE FROM TRIBUT_ICMS_CUSTOM_CAB WHERE CODIGO = 990011");
            f.sql("DELETE FROM TRIBUT_CONFIGURA_OF_GT WHERE CODIGO = 990011");
            f.sql("DELETE FROM TRIBUT_GRUPO_TRIBUTARIO WHERE CODIGO = 990011");
            f.sql("DELETE FROM TRIBUT_OPERACAO_FISCAL WHERE CODIGO = 990011");
        }
    }
}
