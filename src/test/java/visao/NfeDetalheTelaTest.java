/*
 * Drives the NF-e editor screen end to end against the database. Each test first creates its own
 * tax setup (fiscal operation, tributary groups, the link between them and per-tax rules) and
 * products, under codes drawn from database generators. It then fills the screen, adds items, and
 * either saves and reloads the note through NfeControle or inspects the in-memory note. Every test
 * undoes its changes in a finally block, removing rows that point to others before the rows they
 * point to. The session opened in sessao must exist before any screen or controller is built.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controle.NfeApoio;
import controle.NfeControle;
import controle.OpcoesControle;
import controle.ProdutosControle;
import modelo.NfeCabecalho;
import modelo.NfeDetalheVO;
import modelo.OpcoesSistema;
import util.Biblioteca;

/**
 * The NF-e editor: a note with two products of different tax rules (ICMS 00 and ICMS 10 with ST
 * and IPI) is built, saved (number and key), reopened with the same values and totals computed by
 * hand; a note without items is refused.
 */
class NfeDetalheTelaTest {

    @BeforeAll
    static void sessao() throws Exception {
        // Runs once before all tests; the company read through util.SessaoUsuario and used by the
        // screens comes from the session opened here.
        NfeApoio.iniciarSessao();
    }

    /**
     * Takes the next value of the named Firebird generator by incrementing it by one. Every call
     * therefore returns a fresh code, so two calls on the same generator, as for g1 and g2, never
     * collide. Values are consumed even if the test later fails. The name is pasted into the SQL,
     * so it must be one of the generator names written in this class.
     */
    private static int id(String gerador) throws Exception {
        return ((Number) NfeApoio.sql("SELECT GEN_ID(" + gerador + ", 1) FROM RDB$DATABASE", true)).intValue();
    }

    @Test
    void criaSalvaEReabreUmaNotaComDoisItens() throws Exception {
        OpcoesControle opcoesControle = new OpcoesControle();
        // Snapshot of the system options as they stand, written back in finally after the ICMS
        // base switches below are changed and saved.
        OpcoesSistema original = opcoesControle.dadosOpcoesSistema();
        // All codes are drawn before the try, so the finally block can delete by them even when an
        // insert fails midway.
        int of = id("GEN_TRIBUT_OPERACAO_FISCAL_ID"), g1 = id("GEN_TRIBUT_GRUPO_TRIBUTARIO_ID"), g2 = id("GEN_TRIBUT_GRUPO_TRIBUTARIO_ID");
        int c1 = id("GEN_TRIBUT_CONFIGURA_OF_GT_ID"), c2 = id("GEN_TRIBUT_CONFIGURA_OF_GT_ID");
        int p1 = id("GEN_PRODUTOS_ID"), p2 = id("GEN_PRODUTOS_ID");
        // Stays null until the saved note is located, so cleanup deletes a note only when one was
        // actually found.
        Integer codigo = null;
        // The CRT is changed on the shared session object, so its old value is kept here and put
        // back in finally.
        Integer crt = util.SessaoUsuario.empresa.getCrt();
        // normal regime (CRT 3), so the rules' ICMS CSTs apply
        util.SessaoUsuario.empresa.setCrt(3);
        try {
            NfeApoio.sql("INSERT INTO TRIBUT_OPERACAO_FISCAL (CODIGO, DESCRICAO, DESCRICAO_NA_NF, TIPO_OPERACAO, FINALIDADE_EMISSAO) VALUES (?, ?, ?, 1, 1)",
                    false, of, "VENDA TESTE NF-E", "VENDA DE MERCADORIA");
            // Each pair is a group code and its link code. The loop gives both groups a link to
            // the one operation and the same PIS 1.65 % and COFINS 7.6 % rules, so only the IPI
            // and ICMS rules below tell the two products apart.
            for (int[] g : new int[][] {{g1, c1}, {g2, c2}}) {
                NfeApoio.sql("INSERT INTO TRIBUT_GRUPO_TRIBUTARIO (CODIGO, DESCRICAO) VALUES (?, ?)", false, g[0], "GRUPO TESTE " + g[0]);
                NfeApoio.sql("INSERT INTO TRIBUT_CONFIGURA_OF_GT (CODIGO, TRIBUT_OPERACAO_FISCAL_CODIGO, TRIBUT_GRUPO_TRIBUTARIO_CODIGO) VALUES (?, ?, ?)",
                        false, g[1], of, g[0]);
                NfeApoio.sql("INSERT INTO TRIBUT_PIS_COD_APURACAO (CODIGO, TRIBUT_CONFIGURA_OF_GT_CODIGO, CST_PIS, MODALIDADE_BASE_CALCULO, ALIQUOTA_PORCENTO, "
                        + "ALIQUOTA_UNIDADE, PORCENTO_REDUCAO_BC) VALUES (?, ?, '01', 0, 1.65, 0, 0)", false, id("GEN_TRIBUT_PIS_COD_APURACAO_ID"), g[1]);
                NfeApoio.sql("INSERT INTO TRIBUT_COFINS_COD_APURACAO (CODIGO, TRIBUT_CONFIGURA_OF_GT_CODIGO, CST_COFINS, MODALIDADE_BASE_CALCULO, ALIQUOTA_PORCENTO, "
                        + "ALIQUOTA_UNIDADE, PORCENTO_REDUCAO_BC) VALUES (?, ?, '01', 0, 7.6, 0, 0)", false, id("GEN_TRIBUT_COFINS_COD_APUR_ID"), g[1]);
            }
            // IPI at 5 % is set only on the second link, so the first product carries no IPI.
            NfeApoio.sql("INSERT INTO TRIBUT_IPI_DIPI (CODIGO, TRIBUT_CONFIGURA_OF_GT_CODIGO, CST_IPI, MODALIDADE_BASE_CALCULO, ALIQUOTA_PORCENTO, "
                    + "ALIQUOTA_UNIDADE, PORCENTO_REDUCAO_BC) VALUES (?, ?, '50', 0, 5, 0, 0)", false, id("GEN_TRIBUT_IPI_DIPI_ID"), c2);
            // First product's ICMS rule: CST 00 at 18 %, with no MVA and no ST rate, giving CFOP
            // 5102.
            NfeApoio.sql("INSERT INTO TRIBUT_ICMS_UF (CODIGO, TRIBUT_CONFIGURA_OF_GT_CODIGO, ESTADOS_CODIGO, CFOP, CST_B, MODALIDADE_BC, ALIQUOTA, MVA, "
                    + "PORCENTO_REDUCAO_BC, MODALIDADE_BC_ST, PORCENTO_REDUCAO_BC_ST, ALIQUOTA_ICMS_ST) VALUES (?, ?, 25, 5102, '00', 3, 18, 0, 0, 4, 0, 0)",
                    false, id("GEN_TRIBUT_ICMS_UF_ID"), c1);
            // Second product's rule: CST 10 at 18 %, with MVA 35.47 % and ST rate 18 %, which
            // yields the ST value worked out below and CFOP 5401.
            NfeApoio.sql("INSERT INTO TRIBUT_ICMS_UF (CODIGO, TRIBUT_CONFIGURA_OF_GT_CODIGO, ESTADOS_CODIGO, CFOP, CST_B, MODALIDADE_BC, ALIQUOTA, MVA, "
                    + "PORCENTO_REDUCAO_BC, MODALIDADE_BC_ST, PORCENTO_REDUCAO_BC_ST, ALIQUOTA_ICMS_ST) VALUES (?, ?, 25, 5401, '10', 3, 18, 35.47, 0, 4, 0, 18)",
                    false, id("GEN_TRIBUT_ICMS_UF_ID"), c2);
            // Each row holds code, description, sale price and group. Tying each product to its
            // group is how an item reaches its tax rules through the operation's link.
            for (Object[] p : new Object[][] {{p1, "PRODUTO TESTE UM", "50.00", g1}, {p2, "PRODUTO TESTE DOIS", "10.00", g2}}) {
                NfeApoio.produto((Integer) p[0], (String) p[1], new BigDecimal((String) p[2]), (Integer) p[3]);
            }
            // ICMS bases without freight, insurance, expenses or IPI, so the hand computation is plain
            OpcoesSistema opcoes = opcoesControle.dadosOpcoesSistema();
            // Every include-in-base switch for ICMS and ICMS ST is turned off, so each base is
            // just quantity times price. The changed options are saved at once and restored only
            // in finally.
            opcoes.setIcmsIncluirIpiBc(0);
            opcoes.setIcmsIncluirFreteBc(0);
            opcoes.setIcmsIncluirSeguroBc(0);
            opcoes.setIcmsIncluirDespesasBc(0);
            opcoes.setIcmsIncluirDescontoBc(0);
            opcoes.setIcmsStIncluirIpiBc(0);
            opcoes.setIcmsStIncluirFreteBc(0);
            opcoes.setIcmsStIncluirSeguroBc(0);
            opcoes.setIcmsStIncluirDespesasBc(0);
            opcoes.setIcmsStIncluirDescontoBc(0);
            opcoesControle.EditarOpcoesSistema(opcoes);

            // One-element array, so the lambdas passed to naTela can assign the screen and later
            // blocks can reach the same instance.
            NfeDetalhe[] tela = new NfeDetalhe[1];
            // Opens a new note screen and saves it while empty; the messages from this call are
            // not checked.
            NfeApoio.naTela(() -> {
                tela[0] = new NfeDetalhe(null, false, 0, null);
                tela[0].salvar();
            }, JOptionPane.OK_OPTION);
            // The messages raised by this block come back in order, with each dialog answered with
            // OK.
            List<String> avisos = NfeApoio.naTela(() -> {
                NfeDetalhe t = tela[0];
                // Loads the operation by its code. The note is later found by natureza "VENDA DE
                // MERCADORIA", which is the DESCRICAO_NA_NF given to this operation.
                t.editOperacaoFiscalCodigo.setText(String.valueOf(of));
                t.buscarOperacaoFiscal();
                t.editDestNome.setText("CLIENTE DA TELA");
                t.editDestCpfCnpj.setText("111.444.777-35");
                t.editDestLogradouro.setText("RUA DOIS");
                t.editDestNumero.setText("20");
                t.editDestBairro.setText("CENTRO");
                t.editDestCodigoMunicipio.setText("3550308");
                t.editDestMunicipio.setText("SAO PAULO");
                t.editDestUf.setText("SP");
                t.editDestCep.setText("01001000");
                // Saving with a recipient but no items gives the first message checked below.
                t.salvar();
                // Each product is loaded into the item fields, its quantity typed, then added. The
                // items are numbered 1 and 2 in that order, which the item-2 check relies on.
                t.usarProduto(new ProdutosControle().dadosProduto(p1));
                t.editQuantidade.setText("2");
                t.adicionarItem();
                t.usarProduto(new ProdutosControle().dadosProduto(p2));
                t.editQuantidade.setText("3");
                t.adicionarItem();
                t.salvar();
            }, JOptionPane.OK_OPTION);
            assertEquals("A NF-e não tem itens.", avisos.get(0), avisos.toString());
            assertTrue(avisos.get(1).matches("NF-e \\d{9} salva\\."), avisos.toString());

            // 2 x 50.00: ICMS 18 % = 18.00; 3 x 10.00: IPI 5 % = 1.50, ICMS 18 % = 5.40,
            // ST base 30.00 x 1.3547 = 40.64, ST 40.641 x 18 % - 5.40 = 1.92; total 130.00 + 1.50 + 1.92 = 133.42;
            // PIS 1.65 % of 100.00 = 1.65 and of 30.00 + IPI 1.50 = 0.52
            codigo = ((Number) NfeApoio.sql("SELECT MAX(CODIGO) FROM NFE_CABECALHO WHERE NATUREZA_OPERACAO = ?", true, "VENDA DE MERCADORIA")).intValue();
            // The newest note with that natureza is taken as the one just saved. It is reloaded
            // through the controller, so the totals checked come from storage rather than from the
            // screen.
            NfeCabecalho nfe = new NfeControle().dadosNfe(codigo);
            // The stored key holds 43 characters and its check digit is kept apart; that digit
            // must equal Biblioteca.modulo11 of the key.
            assertEquals(43, nfe.getChaveAcesso().length());
            assertEquals(Biblioteca.modulo11(nfe.getChaveAcesso()).toString(), nfe.getDigitoChaveAcesso());
            assertEquals("CLIENTE DA TELA", nfe.getDestinatario().getNome());
            // compareTo ignores scale, so 133.42 and 133.420 match. The total is 130.00 of
            // products plus 1.50 of IPI plus 1.92 of ST.
            assertEquals(0, new BigDecimal("133.42").compareTo(nfe.getValorTotal()), nfe.getValorTotal().toPlainString());
            // 18.00 from the first item plus 5.40 from the second; the base is printed if the
            // check fails.
            assertEquals(0, new BigDecimal("23.40").compareTo(nfe.getValorIcms()), nfe.getValorIcms() + " " + nfe.getBaseCalculoIcms());
            assertEquals(0, new BigDecimal("1.92").compareTo(nfe.getValorIcmsSt()));
            assertEquals(0, new BigDecimal("1.50").compareTo(nfe.getValorIpi()));
            // 1.65 from the first item plus 0.52 from the second, whose PIS base includes its 1.50
            // of IPI.
            assertEquals(0, new BigDecimal("2.17").compareTo(nfe.getValorPis()), nfe.getValorPis().toPlainString());
            // Item 2 is the second product, so its CFOP and CST must come from the second group's
            // ICMS rule.
            NfeDetalheVO segundo = nfe.getListaNfeDetalhe().stream().filter(i -> i.getNumeroItem() == 2).findFirst().get();
            assertEquals(5401, segundo.getCfop());
            assertEquals("10", segundo.getNfeDetalheImpostoIcms().getCstIcms());

            // Copy that the lambda can capture, since codigo is reassigned and so is not
            // effectively final.
            int codigoNota = codigo;
            NfeApoio.naTela(() -> {
                // A non-zero code makes the screen load the saved note. The grid, the formatted
                // total and the recipient show it was read back in full.
                NfeDetalhe reaberta = new NfeDetalhe(null, false, codigoNota, null);
                assertEquals(2, reaberta.gradeItens.getRowCount());
                assertEquals(Biblioteca.valorFormatoMoeda(new BigDecimal("133.42")), reaberta.editTotalNota.getText());
                assertEquals("CLIENTE DA TELA", reaberta.editDestNome.getText());
                reaberta.dispose();
                // The first screen is disposed only here, so it stays open while the saved note is
                // checked.
                tela[0].dispose();
            }, JOptionPane.OK_OPTION);
        } finally {
            // The session CRT and the options are restored before any delete, so they return even
            // if a delete throws.
            util.SessaoUsuario.empresa.setCrt(crt);
            opcoesControle.EditarOpcoesSistema(original);
            // The note is deleted first, before the products and tax rows its items may refer to.
            if (codigo != null) {
                new NfeControle().Excluir(codigo);
            }
            // Order follows the references: products point to groups, and links point to groups
            // and to the operation, so those go before the groups and the operation.
            NfeApoio.sql("DELETE FROM PRODUTOS WHERE CODIGO IN (?, ?)", false, p1, p2);
            NfeApoio.sql("DELETE FROM TRIBUT_CONFIGURA_OF_GT WHERE CODIGO IN (?, ?)", false, c1, c2);
            NfeApoio.sql("DELETE FROM TRIBUT_GRUPO_TRIBUTARIO WHERE CODIGO IN (?, ?)", false, g1, g2);
            NfeApoio.sql("DELETE FROM TRIBUT_OPERACAO_FISCAL WHERE CODIGO = ?", false, of);
        }
    }

    @Test
    void clienteEscolhidoNoSeletorLevaSeuEnderecoANotaEAoXml() throws Exception {
        // Saves a person with a CNPJ and a name unique to this test, so the selector below finds
        // exactly this client.
        modelo.Pessoa pessoa = CadastrosApoio.salvarPessoa(2, "CLIENTE ENDERECO NFE", "60.701.190/0001-04", true, false, false, false);
        int produto = id("GEN_PRODUTOS_ID");
        Integer codigo = null;
        try {
            // Main address (PRINCIPAL 1), whose city is looked up by its IBGE code. These are the
            // values expected to travel through the selector into the note and then into the XML.
            NfeApoio.sql("INSERT INTO PESSOA_ENDERECOS (CODIGO, PESSOA_CODIGO, LOGRADOURO, NUMERO, BAIRRO, CEP, CIDADES_CODIGO, PRINCIPAL) VALUES "
                    + "(?, ?, 'RUA DO OUVIDOR', '50', 'CENTRO', '20040030', (SELECT CODIGO FROM CIDADES WHERE CODIGO_IBGE = 3304557), 1)",
                    false, id("GEN_PESSOA_ENDERECOS_ID"), pessoa.getCodigo());
            // The product is inserted by plain SQL with no tributary group column set, and with
            // the NCM and measure code filled directly.
            NfeApoio.sql("INSERT INTO PRODUTOS (CODIGO, DESCRICAO, VALOR_VENDA, ATIVO, DATA_CADASTRO, TIPO_CONTROLE_ESTOQUE, INDICADOR_ESCALA_RELEVANTE, "
                    + "ORIGEM_MERCADORIA, TIPO_ITEM, MEDIDAS_CODIGO, NCM) VALUES (?, 'PRODUTO TESTE ENDERECO', 10, 1, CURRENT_DATE, 0, 'S', '0', '00', 1, '22030000')",
                    false, produto);
            NfeDetalhe[] tela = new NfeDetalhe[1];
            // Only the screen is created here; no fiscal operation is chosen in this test.
            Telas.naTela(() -> tela[0] = new NfeDetalhe(null, false, 0, null));
            // Pressing btCliente opens the ClientesImportar selector, which is then driven through
            // its own fields and buttons.
            ClientesImportar seletor = TributacaoApoio.abrir(tela[0].btCliente, ClientesImportar.class);
            NfceTelasTest.escrever(seletor, "editNome", "CLIENTE ENDERECO NFE");
            NfceTelasTest.clicar(seletor, "btBuscar");
            javax.swing.JTable grade = Telas.campo(seletor, "grade");
            // The name is unique, so the first row of the result is the client just saved.
            Telas.naTela(() -> grade.setRowSelectionInterval(0, 0));
            // Selecting hands the chosen client to the editor's recipient fields.
            NfceTelasTest.clicar(seletor, "btSelecionar");
            List<String> avisos = NfeApoio.naTela(() -> {
                // The natureza is typed directly instead of being loaded from an operation.
                tela[0].editNaturezaOperacao.setText("VENDA DE MERCADORIA");
                tela[0].usarProduto(new ProdutosControle().dadosProduto(produto));
                tela[0].editQuantidade.setText("1");
                tela[0].adicionarItem();
                tela[0].salvar();
                tela[0].dispose();
            }, JOptionPane.OK_OPTION);
            // Recipient and item are both present, so the save message is the first and only one
            // checked.
            assertTrue(avisos.get(0).matches("NF-e \\d{9} salva\\."), avisos.toString());
            // The note is found through the CLIENTES row linked to the person, not by natureza.
            codigo = ((Number) NfeApoio.sql("SELECT MAX(CODIGO) FROM NFE_CABECALHO WHERE CLIENTES_CODIGO = "
                    + "(SELECT CODIGO FROM CLIENTES WHERE PESSOA_CODIGO = ?)", true, pessoa.getCodigo())).intValue();
            NfeControle controle = new NfeControle();
            NfeCabecalho nfe = controle.dadosNfe(codigo);
            // Street and UF show that the address was taken from the client's main address, with
            // the UF coming from its city.
            assertEquals("RUA DO OUVIDOR", nfe.getDestinatario().getLogradouro());
            assertEquals("RJ", nfe.getDestinatario().getUf());
            // Builds the sending XML from the stored note with the controller's service settings,
            // so the check covers the path from database to XML.
            String xml = br.com.ctisistemas.dfe.util.NfeUtil.objetoEmXml(new br.com.ctisistemas.dfe.nfe4.GerarXmlEnvio()
                    .gerarXmlNfe(controle.getConfigServicoNfe(), controle.montarModeloNfe(nfe)));
            // The address fields must appear together and in this order inside enderDest, with
            // cMun equal to the IBGE code used in the insert.
            assertTrue(xml.contains("<enderDest><xLgr>RUA DO OUVIDOR</xLgr><nro>50</nro><xBairro>CENTRO</xBairro><cMun>3304557</cMun>"), xml);
        } finally {
            // Cleanup removes the note, then the product, then the person.
            if (codigo != null) {
                new NfeControle().Excluir(codigo);
            }
            NfeApoio.sql("DELETE FROM PRODUTOS WHERE CODIGO = ?", false, produto);
            new controle.PessoaControle().Excluir(pessoa.getCodigo());
        }
    }

    @Test
    void icmsPersonalizadoDoProdutoParaOEstadoDoDestinatario() throws Exception {
        // Codes for the operation, group, link, custom ICMS header and two products, all drawn
        // before the try for cleanup.
        int of = id("GEN_TRIBUT_OPERACAO_FISCAL_ID"), g = id("GEN_TRIBUT_GRUPO_TRIBUTARIO_ID"), c = id("GEN_TRIBUT_CONFIGURA_OF_GT_ID");
        int cab = id("GEN_TRIBUT_ICMS_CUSTOM_CAB_ID"), p1 = id("GEN_PRODUTOS_ID"), p2 = id("GEN_PRODUTOS_ID");
        try {
            NfeApoio.sql("INSERT INTO TRIBUT_OPERACAO_FISCAL (CODIGO, DESCRICAO, TIPO_OPERACAO, FINALIDADE_EMISSAO) VALUES (?, 'VENDA TESTE ST', 1, 1)", false, of);
            NfeApoio.sql("INSERT INTO TRIBUT_GRUPO_TRIBUTARIO (CODIGO, DESCRICAO) VALUES (?, 'GRUPO TESTE ST')", false, g);
            NfeApoio.sql("INSERT INTO TRIBUT_CONFIGURA_OF_GT (CODIGO, TRIBUT_OPERACAO_FISCAL_CODIGO, TRIBUT_GRUPO_TRIBUTARIO_CODIGO) VALUES (?, ?, ?)", false, c, of, g);
            // Default rule for the group: CSOSN 102, CFOP 6102, no rate.
            NfeApoio.sql("INSERT INTO TRIBUT_ICMS_UF (CODIGO, TRIBUT_CONFIGURA_OF_GT_CODIGO, ESTADOS_CODIGO, CFOP, CSOSN_B, MODALIDADE_BC, ALIQUOTA, ALIQUOTA_CREDITO_SN) "
                    + "VALUES (?, ?, 19, 6102, '102', 3, 0, 0)", false, id("GEN_TRIBUT_ICMS_UF_ID"), c);
            // Custom ICMS header; a product pointing to it gets the header's per-state rules
            // instead of its group's.
            NfeApoio.sql("INSERT INTO TRIBUT_ICMS_CUSTOM_CAB (CODIGO, DESCRICAO) VALUES (?, 'ICMS ST BEBIDAS TESTE')", false, cab);
            // Custom rule for the same state code as the group rule: CSOSN 201, CFOP 6404, own
            // rate 12 %, MVA 40 % and ST rate 18 %.
            NfeApoio.sql("INSERT INTO TRIBUT_CUSTOM_ICMS_UF (CODIGO, TRIBUT_ICMS_CUSTOM_CAB_CODIGO, ESTADOS_CODIGO, CFOP, CSOSN_B, MODALIDADE_BC, ALIQUOTA, "
                    + "ALIQUOTA_CREDITO_SN, PORCENTO_REDUCAO_BC, MVA, MODALIDADE_BC_ST, PORCENTO_REDUCAO_BC_ST, ALIQUOTA_ICMS_ST) "
                    + "VALUES (?, ?, 19, 6404, '201', 3, 12, 0, 0, 40, 4, 0, 18)", false, id("GEN_TRIBUT_CUSTOM_ICMS_UF_ID"), cab);
            // Both products share the price of 100 and the group. Only p1 is then tied to the
            // custom header, so that is the single difference between the two items.
            for (int p : new int[] {p1, p2}) {
                NfeApoio.produto(p, "PRODUTO TESTE ST", new BigDecimal("100"), g);
            }
            NfeApoio.sql("UPDATE PRODUTOS SET TRIBUT_ICMS_CUSTOM_CAB_CODIGO = ? WHERE CODIGO = ?", false, cab, p1);
            NfeDetalhe[] tela = new NfeDetalhe[1];
            NfeApoio.naTela(() -> {
                tela[0] = new NfeDetalhe(null, false, 0, null);
                tela[0].editOperacaoFiscalCodigo.setText(String.valueOf(of));
                tela[0].buscarOperacaoFiscal();
                // No save follows, so the rules must be applied as each item is added. That is why
                // the destination UF is set before any item goes in.
                tela[0].editDestUf.setText("RJ");
                for (int p : new int[] {p1, p2}) {
                    tela[0].usarProduto(new ProdutosControle().dadosProduto(p));
                    tela[0].editQuantidade.setText("1");
                    tela[0].adicionarItem();
                }
            }, JOptionPane.OK_OPTION);
            // The note is never saved. Items are read from the screen's private nfe field, which
            // leaves no note to delete in finally.
            List<NfeDetalheVO> itens = Telas.<NfeCabecalho>campo(tela[0], "nfe").getListaNfeDetalhe();
            Telas.naTela(tela[0]::dispose);
            // the custom rule: BC ST 100.00 x 1.40 = 140.00, ST 140.00 x 18 % - own ICMS 12.00 = 13.20
            modelo.NfeDetalheImpostoIcms st = itens.get(0).getNfeDetalheImpostoIcms();
            // The first item (p1) takes the custom rule's CFOP and CSOSN, while the second (p2)
            // keeps the group rule.
            assertEquals(6404, itens.get(0).getCfop());
            assertEquals("201", st.getCsosn());
            assertEquals(0, new BigDecimal("40").compareTo(st.getPercentualMvaIcmsSt()));
            assertEquals(0, new BigDecimal("13.20").compareTo(st.getValorIcmsSt()), st.getValorIcmsSt().toPlainString());
            assertEquals(6102, itens.get(1).getCfop());
            assertEquals("102", itens.get(1).getNfeDetalheImpostoIcms().getCsosn());
        } finally {
            // Products go first, since p1 points to the custom header and both point to the group.
            NfeApoio.sql("DELETE FROM PRODUTOS WHERE CODIGO IN (?, ?)", false, p1, p2);
            NfeApoio.sql("DELETE FROM TRIBUT_ICMS_CUSTOM_CAB WHERE CODIGO = ?", false, cab);
            NfeApoio.sql("DELETE FROM TRIBUT_CONFIGURA_OF_GT WHERE CODIGO = ?", false, c);
            NfeApoio.sql("DELETE FROM TRIBUT_GRUPO_TRIBUTARIO WHERE CODIGO = ?", false, g);
            NfeApoio.sql("DELETE FROM TRIBUT_OPERACAO_FISCAL WHERE CODIGO = ?", false, of);
        }
    }
}
