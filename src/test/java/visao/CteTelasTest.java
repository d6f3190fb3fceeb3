/*
 * Drives the CT-e screens through their public or reflected fields. The editor fills, computes
 * taxes, saves and transmits, then the correction letter, its grid and the DACTE print screen run
 * against the stored CT-e. The document dialogs nest a cargo unit inside a transport unit inside a
 * paper invoice, the grid finds and deletes by number, and the void screen marks the number used.
 * Every test deletes what it created in finally blocks, and message boxes are answered through
 * CteApoio.responder.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.CteControle;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.Clientes;
import modelo.CteCabecalho;
import modelo.CteDocNf;
import modelo.CteDocNfTransporte;
import modelo.CteDocNfTransporteCarga;
import modelo.CteNumeroInutilizado;

import util.Biblioteca;
import util.Config;
import util.JPAUtil;

/**
 * The CT-e screens driven through their fields and buttons: the editor (create, taxes, save,
 * transmit), correction letter, DACTE, voiding a number.
 */
class CteTelasTest {

    private final CteControle controle = new CteControle();

    @BeforeAll
    static void sessao() throws Exception {
        CteApoio.iniciarSessao();
    }

    private static void apagarArquivos(CteCabecalho cte) {
        // Every file of a CT-e starts with its key, so this prefix match removes them all.
        for (File f : new File(Config.DIRETORIO_ARQUIVOS_CTE).listFiles((d, n) -> n.startsWith(cte.getChaveAcesso()))) {
            f.delete();
        }
    }

    @Test
    void editorCriaCalculaTransmiteComCartaEDacte() throws Exception {
        // The parties are real client records, since the stored sender must point at its client.
        Clientes remetente = CteApoio.criarCliente(2, "LOJA REMETENTE LTDA", "11222333000181");
        Clientes destinatario = CteApoio.criarCliente(1, "JOSE DESTINATARIO", "52998224725");
        CteDetalhe tela = new CteDetalhe(null, false, 0, null);
        try {
            assertTrue(tela.getWidth() <= 1366 && tela.getHeight() <= 768, tela.getSize().toString());
            tela.cbCfop.setSelectedItem("6353 - Prestação de serviço de transporte a estabelecimento comercial");
            tela.txtNatureza.setText("PRESTACAO DE SERVICO DE TRANSPORTE");
            tela.cbTomador.setSelectedItem("Remetente");
            tela.txtMunFimCodigo.setText("3304557");
            tela.txtMunFimNome.setText("RIO DE JANEIRO");
            tela.txtUfFim.setText("RJ");
            // Party slot 0 fills the sender and slot 3 the recipient, as the assertions on
            // getCteRemetente and getCteDestinatario show.
            tela.definirParte(0, remetente);
            tela.definirParte(3, destinatario);
            tela.txtValorCarga.setText(Biblioteca.valorFormatoMoeda(new BigDecimal("50000")));
            tela.txtProdutoPredominante.setText("ELETRONICOS");
            tela.cbUnidade.setSelectedItem("KG");
            tela.txtTipoMedida.setText("PESO BRUTO");
            tela.txtQuantidade.setText("1500");
            // The typed quantity is committed to the cargo list by this click, as the NF-e keys
            // are by btAdicionarNfe below.
            tela.btAdicionarQuantidade.doClick();
            for (int numero : new int[]{123, 124}) {
                tela.txtChaveNfe.setText(CteApoio.chaveNfe(numero));
                tela.btAdicionarNfe.doClick();
            }
            tela.txtValorServico.setText(Biblioteca.valorFormatoMoeda(new BigDecimal("1000")));
            tela.cbCst.setSelectedItem("20 - Tributação com BC reduzida do ICMS");
            tela.txtAliquota.setText("12");
            // With CST 20 the base is reduced before the rate applies. 1000 less 20% gives a base
            // of 800.00, and 12% of that gives an ICMS of 96.00, the values asserted after the
            // save and in the XML.
            tela.txtReducaoBc.setText("20");
            tela.txtRntrc.setText("12345678");

            // Saving through the button assigns the code to tela.cte, which is then reloaded to
            // check what was stored.
            List<String> mensagens = CteApoio.responder(() -> tela.btSalvar.doClick());
            assertEquals(List.of("Registro salvo com sucesso!"), mensagens);
            CteCabecalho cte = controle.dadosCte(tela.cte.getCodigo());
            assertNotNull(cte.getChaveAcesso());
            assertEquals("6353", cte.getCfop());
            assertEquals(2, cte.getListaDocNfe().size());
            assertEquals(new BigDecimal("800.00"), cte.getBaseCalculoIcms());
            assertEquals(new BigDecimal("96.00"), cte.getValorIcms());
            assertEquals("LOJA REMETENTE LTDA", cte.getCteRemetente().getNome());
            assertEquals(remetente.getCodigo(), cte.getCteRemetente().getCliente().getCodigo());
            assertEquals("52998224725", cte.getCteDestinatario().getCpf());
            // The inner finally deletes the CT-e and its files before the outer one removes the
            // clients the CT-e refers to.
            try {
                mensagens = CteApoio.responder(() -> tela.btTransmitir.doClick());
                assertEquals(0, mensagens.size(), mensagens.toString());
                assertEquals(5, controle.dadosCte(cte.getCodigo()).getStatusCte());
                String xml = Biblioteca.lerArquivo(Config.DIRETORIO_ARQUIVOS_CTE + cte.getChaveAcesso() + cte.getDigitoChaveAcesso() + "-cte.xml");
                assertTrue(xml.contains("<ICMS20><CST>20</CST><pRedBC>20.00</pRedBC><vBC>800.00</vBC>"));
                assertTrue(xml.contains("<CFOP>6353</CFOP>"), xml);

                // The letter screen gets the CT-e reloaded after transmission.
                CteCartaCorrecao carta = new CteCartaCorrecao(null, false, controle.dadosCte(cte.getCodigo()));
                carta.cbCampo.setSelectedItem("RNTRC");
                carta.editValor.setText("87654321");
                // btAdicionar puts the RNTRC correction in the list that btEnviar sends.
                carta.btAdicionar.doClick();
                mensagens = CteApoio.responder(() -> carta.btEnviar.doClick());
                assertTrue(mensagens.get(0).startsWith("Evento registrado"), mensagens.toString());
                CteCartaCorrecaoGrade cartas = new CteCartaCorrecaoGrade(null, false, cte.getCodigo());
                // The letter grid keeps its table in a private field, read here by reflection, and
                // it must list the one letter sent.
                assertEquals(1, CteApoio.<javax.swing.JTable>campo(cartas, "grade").getRowCount());
                cartas.dispose();

                CteImpressaoDetalhe impressao = new CteImpressaoDetalhe(null, false, cte.getCodigo());
                impressao.btVisualizar.doClick();
                // A PDF over 1000 bytes is taken as a rendered DACTE rather than an empty file.
                assertTrue(new File(Config.DIRETORIO_ARQUIVOS_CTE + cte.getChaveAcesso() + cte.getDigitoChaveAcesso() + "-cte.pdf").length() > 1000);
            } finally {
                controle.Excluir(cte.getCodigo());
                apagarArquivos(cte);
            }
        } finally {
            tela.dispose();
            CteApoio.removerCliente(remetente);
            CteApoio.removerCliente(destinatario);
        }
    }

    @Test
    void notaFiscalComUnidadesDeTransporteECarga() throws Exception {
        CteCabecalho cte = CteApoio.novoCte();
        CteDocNf nf = new CteDocNf();
        nf.setCteCabecalho(cte);
        CteDocNfDetalhe telaNf = new CteDocNfDetalhe(null, false, nf, "I");
        telaNf.cbModelo.setSelectedItem("NF Modelo 01/1A e Avulsa");
        telaNf.txtSerie.setText("1");
        telaNf.txtNumero.setText("4567");
        telaNf.dtEmissao.setDate(new Date());
        telaNf.txtCfop.setText("5102");
        telaNf.txtValorProdutos.setText(Biblioteca.valorFormatoMoeda(new BigDecimal("900")));
        telaNf.txtValorNf.setText(Biblioteca.valorFormatoMoeda(new BigDecimal("900")));

        CteDocNfTransporte transporte = new CteDocNfTransporte();
        transporte.setCteDocNf(nf);
        transporte.setListaLacres(new ArrayList<>());
        transporte.setListaCarga(new ArrayList<>());
        // The transport dialog is given the invoice dialog, and the cargo dialog below is given
        // the transport dialog, so each save adds its object to the parent's list.
        CteDocNfUnidadeTransporteDetalhe telaTransporte = new CteDocNfUnidadeTransporteDetalhe(null, false, transporte, telaNf, "I");
        // This dialog's fields are private, so they are reached by reflection, unlike those of the
        // other two dialogs.
        CteApoio.<javax.swing.JTextField>campo(telaTransporte, "txtIdUnidTransporte").setText("ABC1234");
        CteApoio.<javax.swing.JTextField>campo(telaTransporte, "txtLacre").setText("L1");
        CteApoio.<javax.swing.JButton>campo(telaTransporte, "btLacresAdicionar").doClick();

        CteDocNfTransporteCarga carga = new CteDocNfTransporteCarga();
        carga.setCteDocNfTransporte(transporte);
        carga.setListaLacres(new ArrayList<>());
        CteDocNfUnidadeTransporteCargaDetalhe telaCarga = new CteDocNfUnidadeTransporteCargaDetalhe(null, false, carga, telaTransporte, "I");
        telaCarga.txtIdUnidCarga.setText("CONT01");
        telaCarga.txtLacre.setText("L2");
        telaCarga.btLacresAdicionar.doClick();
        telaCarga.btSalvar.doClick();
        assertEquals(List.of(carga), transporte.getListaCarga());

        // Saving the transport unit may show a message box, so the click runs under responder; its
        // messages are not checked.
        CteApoio.responder(() -> CteApoio.<javax.swing.JButton>campo(telaTransporte, "btSalvar").doClick());
        assertEquals(List.of(transporte), nf.getListaTransporte());
        telaNf.btSalvar.doClick();
        assertTrue(telaNf.salvo);
        assertEquals("4567", nf.getNumero());

        cte.getListaDocNf().add(nf);
        // The invoice is attached only now, after the dialogs have filled it, and the whole tree
        // is saved with the CT-e.
        assertTrue(controle.Salvar(cte));
        try {
            // Reading the cargo seal back from the stored record shows the nested lists were
            // persisted, not only kept in memory.
            CteDocNfTransporteCarga lida = controle.dadosCte(cte.getCodigo()).getListaDocNf().get(0).getListaTransporte().get(0).getListaCarga().get(0);
            assertEquals("L2", lida.getListaLacres().get(0).getNumeroLacre());
            List<String> mensagens = CteApoio.executar(() -> new CteSituacao(null, true, 4, "", cte.getCodigo()));
            assertEquals(0, mensagens.size(), mensagens.toString());
            String xml = Biblioteca.lerArquivo(Config.DIRETORIO_ARQUIVOS_CTE + cte.getChaveAcesso() + cte.getDigitoChaveAcesso() + "-cte.xml");
            assertTrue(xml.contains("<nDoc>4567</nDoc>"), xml);
            // The seals L1 and L2 appear at transport-unit and cargo-unit level, in the order the
            // XML nests them.
            assertTrue(xml.contains("<infUnidTransp><tpUnidTransp>1</tpUnidTransp><idUnidTransp>ABC1234</idUnidTransp><lacUnidTransp><nLacre>L1</nLacre>"
                    + "</lacUnidTransp><infUnidCarga><tpUnidCarga>1</tpUnidCarga><idUnidCarga>CONT01</idUnidCarga><lacUnidCarga><nLacre>L2</nLacre>"), xml);
        } finally {
            controle.Excluir(cte.getCodigo());
            apagarArquivos(cte);
        }
    }

    @Test
    void gradeListaBuscaPeloNumeroEExclui() throws Exception {
        CteCabecalho cte = CteApoio.novoCte();
        assertTrue(controle.Salvar(cte));
        try {
            CteGrade tela = new CteGrade();
            tela.limpar();
            CteApoio.<javax.swing.JTextField>campo(tela, "editNumero").setText(cte.getNumero());
            CteApoio.<javax.swing.JButton>campo(tela, "btBuscar").doClick();
            javax.swing.JTable grade = CteApoio.campo(tela, "grade");
            assertEquals(1, grade.getRowCount());
            // Column 1 holds the number and column 8 the status text, Em Edição for a CT-e with
            // status 0.
            assertEquals(cte.getNumero(), grade.getValueAt(0, 1));
            assertEquals("Em Edição", grade.getValueAt(0, 8));

            grade.setRowSelectionInterval(0, 0);
            // the delete of the row's pop-up menu (the toolbar button is enabled by a mouse press on the row)
            List<String> mensagens = CteApoio.responder(() -> CteApoio.<javax.swing.JMenuItem>campo(tela, "popExcluir").doClick());
            // Both the delete confirmation and the success notice are answered with OK; the
            // confirmation's OK is what lets the delete go ahead.
            assertEquals(List.of("Deseja realmente excluir o registro?", "Registro excluído com sucesso!"), mensagens);
            assertEquals(0, grade.getRowCount());
            tela.dispose();
        } finally {
            controle.Excluir(cte.getCodigo());
        }
    }

    @Test
    void inutilizaONumeroDoCte() throws Exception {
        CteCabecalho cte = CteApoio.novoCte();
        assertTrue(controle.Salvar(cte));
        try {
            CteInutilizaNumeroDetalhe tela = new CteInutilizaNumeroDetalhe(null, false, controle.dadosCte(cte.getCodigo()), null);
            // The starting number is shown without leading zeros, as Integer.parseInt strips them,
            // so a stored 0042 shows as 42.
            assertEquals(String.valueOf(Integer.parseInt(cte.getNumero())), tela.editNumeroInicial.getText());
            tela.editJustificativa.setText("Numero pulado por falha no sistema");
            List<String> mensagens = CteApoio.responder(() -> tela.btInutilizar.doClick());
            assertEquals(List.of("Numeração inutilizada."), mensagens);
            // Status 7 is what voiding the number stores on the CT-e.
            assertEquals(7, controle.dadosCte(cte.getCodigo()).getStatusCte());

            EntityManager em = new JPAUtil().conectar();
            // The voided range is looked up by its starting number directly through JPA, and the
            // row is removed afterwards so later runs find only their own.
            List<CteNumeroInutilizado> faixas = em.createQuery("FROM CteNumeroInutilizado n WHERE n.numeroInicial = :numero", CteNumeroInutilizado.class)
                    .setParameter("numero", Integer.parseInt(cte.getNumero())).getResultList();
            assertEquals(1, faixas.size());
            assertEquals("Numero pulado por falha no sistema", faixas.get(0).getObservacao());
            em.remove(faixas.get(0));
            em.getTransaction().commit();
            em.close();
        } finally {
            controle.Excluir(cte.getCodigo());
        }
    }
}
