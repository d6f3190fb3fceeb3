/*
 * Drives NFC-e notes through NfceControle and NfceCalculoControle against the configured database
 * and fiscal services, using the session NfeApoio opens once for the class. novaNfce and item
 * build an unsaved two-item note the way the editor would. Each test saves it and checks the
 * number, access key, tax values or status the controller produced. It then deletes the row, and
 * for transmitted notes the XML and PDF files named after the key, in a finally block.
 * Transmission, contingency, cancellation and voiding run through the NfceSituacao dialog via
 * situacao, which keeps that dialog's messages in mensagens for failure reports.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.NfeCabecalho;
import modelo.NfeCalculo;
import modelo.NfeDetEspecificoCombustivel;
import modelo.NfeDetEspecificoMedicamento;
import modelo.NfeDetalheImpostoIbsCbs;
import modelo.NfeDetalheImpostoIs;
import modelo.NfeDetalheVO;
import modelo.NfeEmitente;
import modelo.NfeFormaPagamento;
import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;
import visao.NfceSituacao;

/** NFC-e (model 65): save with number and key, tax calculation, transmission, contingency, cancellation, voiding. */
class NfceControleTest {

    @BeforeAll
    static void sessao() throws Exception {
        // Runs once before the tests. novaNfce reads SessaoUsuario.empresa, so the session has to
        // exist before any note is built.
        NfeApoio.iniciarSessao();
    }

    /** A new NFC-e with two Simples Nacional items (CSOSN 102 and 900) and one cash payment, as the editor fills it. */
    static NfeCabecalho novaNfce() {
        NfeCabecalho nfce = new NfeCabecalho();
        nfce.setCodigoModelo("65");
        nfce.setNaturezaOperacao("VENDA AO CONSUMIDOR");
        nfce.setTipoOperacao(1);
        nfce.setTipoEmissao(1);
        nfce.setStatusNota(0);
        nfce.setImportado(0);
        nfce.setAmbiente(2);
        // The state and municipality IBGE codes come from the session company, so building a note
        // before the session is opened ends in a NullPointerException here.
        nfce.setUfEmitente(SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge());
        nfce.setCodigoMunicipio(SessaoUsuario.empresa.getCidades().getCodigoIbge());
        nfce.setLocalDestino(1);
        nfce.setFinalidadeEmissao(1);
        nfce.setConsumidorOperacao(1);
        nfce.setConsumidorPresenca(1);
        nfce.setFormatoImpressaoDanfe(4);
        nfce.setIndicadorFormaPagamento(0);
        nfce.setIbsCbsIsHabilitar(0);
        nfce.setDataHoraEmissao(new Date());
        nfce.setDataHoraEntradaSaida(new Date());
        // The emitter with the CNPJ digits, as the NF-e editor fills it; the transmission adds the
        // consumer and transport groups a model 65 note lacks.
        NfeEmitente emit = NfeApoio.novaNfe().getEmitente();
        // The emitter taken from an NF-e is re-pointed at this NFC-e header, so its back-reference
        // names the note it is saved with.
        emit.setNfeCabecalho(nfce);
        // The CRT is copied from the session company when the note is built. The PIS/COFINS test
        // therefore switches the company to CRT 3 before calling novaNfce, and the emitter follows
        // that change.
        emit.setCrt(String.valueOf(SessaoUsuario.empresa.getCrt()));
        nfce.setEmitente(emit);
        // Item 1 has CSOSN 102 with rate 0 and item 2 has CSOSN 900 at 18 %. The calculation test
        // relies on this order when it reads get(0) and get(1).
        nfce.getListaNfeDetalhe().add(item(nfce, 1, "102", "0.0000"));
        nfce.getListaNfeDetalhe().add(item(nfce, 2, "900", "18.0000"));
        NfeFormaPagamento pag = new NfeFormaPagamento();
        pag.setNfeCabecalho(nfce);
        pag.setForma("01");
        pag.setValor(new BigDecimal("150.00"));
        nfce.getListaNfeFormaPagamento().add(pag);
        // Products 2 x 50.00 + 3 x 10.00 = 130.00. The cash payment of 150.00 exceeds that by the
        // 20.00 set as change.
        nfce.setValorTotalProdutos(new BigDecimal("130.00"));
        nfce.setValorTotal(new BigDecimal("130.00"));
        nfce.setTroco(new BigDecimal("20.00"));
        return nfce;
    }

    /**
     * n only chooses between two fixed items: 1 gives P1 (2 at 50.00) and any other value gives P2
     * (3 at 10.00), numbered 2. The ICMS fields are then set for Simples Nacional, with ST, base
     * reduction and IPI zeroed, so only the CSOSN and the rate shape the ICMS result.
     */
    static NfeDetalheVO item(NfeCabecalho nfce, int n, String csosn, String aliquota) {
        NfeDetalheVO item = n == 1 ? NfeApoio.item(nfce, 1, "P1", "PRODUTO UM", "2", "50.00", "", aliquota, "07", "0", "0")
                : NfeApoio.item(nfce, 2, "P2", "PRODUTO DOIS", "3", "10.00", "", aliquota, "07", "0", "0");
        item.getNfeDetalheImpostoIcms().setCsosn(csosn);
        item.getNfeDetalheImpostoIcms().setTaxaReducaoBcIcms(BigDecimal.ZERO);
        // SN credit rate 1.25 %. On item 2's 30.00 base this gives 0.375, asserted as 0.38.
        item.getNfeDetalheImpostoIcms().setAliquotaCreditoIcmsSn(new BigDecimal("1.2500"));
        item.getNfeDetalheImpostoIcms().setAliquotaIcmsSt(BigDecimal.ZERO);
        item.getNfeDetalheImpostoIcms().setPercentualMvaIcmsSt(BigDecimal.ZERO);
        item.getNfeDetalheImpostoIcms().setPercentualReducaoBcIcmsSt(BigDecimal.ZERO);
        item.getNfeDetalheImpostoIpi().setAliquotaIpi(BigDecimal.ZERO);
        // Empty IBS/CBS, IS, medicine and fuel groups, each linked back to the item, are attached
        // so tests can fill them later. The PIS/COFINS test sets IBS/CBS fields on the group it
        // gets from the item without creating one.
        NfeDetalheImpostoIbsCbs ibsCbs = new NfeDetalheImpostoIbsCbs();
        ibsCbs.setNfeDetalhe(item);
        item.setNfeDetalheImpostoIbsCbs(ibsCbs);
        NfeDetalheImpostoIs is = new NfeDetalheImpostoIs();
        is.setNfeDetalhe(item);
        item.setNfeDetalheImpostoIs(is);
        NfeDetEspecificoMedicamento med = new NfeDetEspecificoMedicamento();
        med.setNfeDetalhe(item);
        item.setMedicamento(med);
        NfeDetEspecificoCombustivel comb = new NfeDetEspecificoCombustivel();
        comb.setNfeDetalhe(item);
        item.setCombustivel(comb);
        return item;
    }

    /**
     * Every other criterion is blank or zero, so only the access key selects rows. The key is
     * stored as 43 characters plus a separate check digit, so the two are joined to search by the
     * full 44-digit key.
     */
    static Map<String, Object> filtroChave(NfeCabecalho nfce) {
        Map<String, Object> filtro = new HashMap<>();
        filtro.put("editDataInicio", null);
        filtro.put("editDataFim", null);
        filtro.put("cbTipoEmissao", 0);
        filtro.put("cbSituacao", "");
        filtro.put("editSerie", "");
        filtro.put("editNroInicio", "");
        filtro.put("editClienteCodigo", "");
        filtro.put("editChaveAcesso", nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso());
        filtro.put("acaoBotaoNavegacao", 1);
        filtro.put("paginaAtual", 1);
        return filtro;
    }

    @Test
    void calculaSalvaNumeraEListaNfceDeDoisItens() throws Exception {
        NfeCabecalho nfce = novaNfce();
        // Item 1 (CSOSN 102) gives no ICMS. Item 2 (3 x 10.00) gives base 30.00, ICMS 18 % = 5.40,
        // and an SN credit of 1.25 % = 0.375, which comes out as 0.38.
        NfeCalculo simples = NfceCalculoControle.calculo(nfce, nfce.getListaNfeDetalhe().get(0), SessaoUsuario.empresa, null);
        assertEquals(0, BigDecimal.ZERO.compareTo(simples.getValorIcms()));
        NfeCalculo outras = NfceCalculoControle.calculo(nfce, nfce.getListaNfeDetalhe().get(1), SessaoUsuario.empresa, null);
        assertEquals(0, new BigDecimal("30.00").compareTo(outras.getBaseCalculoIcms()));
        assertEquals(0, new BigDecimal("5.40").compareTo(outras.getValorIcms()));
        assertEquals(0, new BigDecimal("0.38").compareTo(outras.getValorCreditoIcmsSn()));

        // The current NFC-e number is read before saving, so the assigned number can be checked as
        // that value plus one, zero-padded to nine digits (41 becomes 000000042).
        int numeroAntes = new OpcoesControle().dadosOpcoesNfceNumero().getNumero();
        NfceControle controle = new NfceControle();
        assertTrue(controle.Salvar(nfce));
        // The row exists from here on, so the finally deletes it even when an assertion fails.
        // Excluir must report exactly one row removed.
        try {
            assertEquals(String.format("%09d", numeroAntes + 1), nfce.getNumero());
            // The 43-character key holds the emitter CNPJ, model 65, the series, the number and
            // emission type 1 in that order. The 44th digit, the modulo 11 check digit, is kept
            // apart in digitoChaveAcesso.
            assertEquals(43, nfce.getChaveAcesso().length());
            assertTrue(nfce.getChaveAcesso().contains("11222333000181" + "65" + nfce.getSerie() + nfce.getNumero() + "1"));
            assertEquals(Biblioteca.modulo11(nfce.getChaveAcesso()).toString(), nfce.getDigitoChaveAcesso());

            // Searching by the full key must find exactly this note, listed with emission type
            // code 1. Reloading by code must bring back both items and the one payment.
            List<NfeCabecalho> lista = controle.carregarDados(filtroChave(nfce));
            assertEquals(1, lista.size());
            assertEquals(1, lista.get(0).getTipoEmissaoCodigo());
            NfeCabecalho lida = controle.dadosNfce(nfce.getCodigo());
            assertEquals(2, lida.getListaNfeDetalhe().size());
            assertEquals(1, lida.getListaNfeFormaPagamento().size());
        } finally {
            assertEquals(1, controle.Excluir(nfce.getCodigo()));
        }
        // dadosNfce returns null for a code with no row, which shows the delete took effect.
        assertNull(controle.dadosNfce(nfce.getCodigo()));
    }

    @Test
    void pisECofinsForaDasCstsListadasSeguemAModalidade() throws Exception {
        // Regime normal with PIS/COFINS CST 99: the value comes from the modality (0 = by value).
        Integer crt = SessaoUsuario.empresa.getCrt();
        // CRT 3 puts the session company in the regime normal this test needs. The original value
        // is put back in finally because the session company is shared by every test in the run.
        SessaoUsuario.empresa.setCrt(3);
        try {
            NfeCabecalho nfce = novaNfce();
            NfeDetalheVO item = nfce.getListaNfeDetalhe().get(0);
            item.getNfeDetalheImpostoIcms().setCstIcms("41");
            item.getNfeDetalheImpostoPis().setCstPis("99");
            item.getNfeDetalheImpostoPis().setModalidadeBaseCalculo(0);
            item.getNfeDetalheImpostoPis().setAliquotaPisPercentual(new BigDecimal("1.6500"));
            item.getNfeDetalheImpostoCofins().setCstCofins("99");
            item.getNfeDetalheImpostoCofins().setModalidadeBaseCalculo(0);
            item.getNfeDetalheImpostoCofins().setAliquotaCofinsPercentual(new BigDecimal("7.6000"));
            // With modality 0 the base is the 100.00 item value: PIS 1.65 % = 1.65 and COFINS 7.6
            // % = 7.60.
            NfeCalculo calculo = NfceCalculoControle.calculo(nfce, item, SessaoUsuario.empresa, null);
            assertEquals(0, new BigDecimal("100.00").compareTo(calculo.getBaseCalculoPis()));
            assertEquals(0, new BigDecimal("1.65").compareTo(calculo.getValorPis()));
            assertEquals(0, new BigDecimal("7.60").compareTo(calculo.getValorCofins()));

            // FCP 1.5% on the ICMS base of CST 00
            item.getNfeDetalheImpostoIcms().setCstIcms("00");
            item.getNfeDetalheImpostoIcms().setAliquotaIcms(new BigDecimal("18.0000"));
            item.getNfeDetalheImpostoIcms().setPercentualFcp(new BigDecimal("1.5000"));
            assertEquals(0, new BigDecimal("1.50").compareTo(NfceCalculoControle.calculo(nfce, item, SessaoUsuario.empresa, null).getValorFcp()));

            // IBS/CBS CST 620: the ad rem rates are amounts per unit, 2 units x 1.50 and x 0.80
            nfce.setIbsCbsIsHabilitar(1);
            item.getNfeDetalheImpostoIbsCbs().setCst("620");
            item.getNfeDetalheImpostoIbsCbs().setMonoAdRemIbs(new BigDecimal("1.5000"));
            item.getNfeDetalheImpostoIbsCbs().setMonoAdRemCbs(new BigDecimal("0.8000"));
            NfeCalculo mono = NfceCalculoControle.calculo(nfce, item, SessaoUsuario.empresa, null);
            assertEquals(0, new BigDecimal("3.00").compareTo(mono.getMonoVIbs()));
            assertEquals(0, new BigDecimal("1.60").compareTo(mono.getMonoVCbs()));
        } finally {
            // Restores the CRT read before the change, even when an assertion above failed.
            SessaoUsuario.empresa.setCrt(crt);
        }
    }

    /** Messages shown by the last situation dialog, for the assertion messages. */
    private static List<String> mensagens;

    /**
     * Opens the dialog for one operation through NfeApoio.executar with YES_OPTION as the answer,
     * and returns it so the caller can read getOperacaoOk. As used below, operation 4 transmits, 6
     * cancels, 7 voids a range and 8 sends a contingency note. The one-element array carries the
     * dialog out of the lambda, which cannot assign a local variable. Each call overwrites
     * mensagens.
     */
    private static NfceSituacao situacao(int operacao, String justificativa, int codigo) throws Exception {
        NfceSituacao[] janela = new NfceSituacao[1];
        mensagens = NfeApoio.executar(() -> janela[0] = new NfceSituacao(null, true, operacao, justificativa, codigo), JOptionPane.YES_OPTION);
        return janela[0];
    }

    @Test
    void transmiteImprimeECancelaNfce() throws Exception {
        NfceControle controle = new NfceControle();
        NfeCabecalho nfce = novaNfce();
        assertTrue(controle.Salvar(nfce));
        try {
            // The message supplier is evaluated only when the assertion fails and shows what the
            // dialog reported. Success leaves status 5 and a 15-digit authorization protocol.
            assertTrue(situacao(4, "", nfce.getCodigo()).getOperacaoOk(), () -> mensagens.toString());
            NfeCabecalho autorizada = controle.dadosNfce(nfce.getCodigo());
            assertEquals(5, autorizada.getStatusNota());
            assertTrue(autorizada.getProtocoloAutorizacao().matches("\\d{15}"));
            // Each file for the note is named by the full 44-digit key plus a suffix in
            // Config.DIRETORIO_ARQUIVOS_XML. The processed XML must carry the protocol and the QR
            // code, and the transmission must leave a non-empty PDF.
            String arquivo = Config.DIRETORIO_ARQUIVOS_XML + autorizada.getChaveAcesso() + autorizada.getDigitoChaveAcesso();
            String xml = Biblioteca.lerArquivo(arquivo + "-nfeproc.xml");
            assertTrue(xml.contains(autorizada.getProtocoloAutorizacao()) && xml.contains("qrcode"));
            assertTrue(new File(arquivo + ".pdf").length() > 0);
            // The print dialog's preview remakes the DANFCE from the processed XML.
            assertTrue(new File(arquivo + ".pdf").delete());
            visao.NfceImpressaoDialogo[] dialogo = new visao.NfceImpressaoDialogo[1];
            // The dialog is created and shown on the Swing event thread with invokeAndWait, so it
            // exists when the next line looks up its btVisualizar button.
            javax.swing.SwingUtilities.invokeAndWait(() -> {
                dialogo[0] = new visao.NfceImpressaoDialogo(null, false, xml, null, autorizada, controle.getConfigServicoNfce());
                dialogo[0].setVisible(true);
            });
            javax.swing.JButton visualizar = visao.Telas.campo(dialogo[0], "btVisualizar");
            javax.swing.SwingUtilities.invokeAndWait(visualizar::doClick);
            // Clicking Visualizar must dispose the dialog, which a false isDisplayable confirms.
            assertFalse(dialogo[0].isDisplayable());
            File danfce = controle.visualizarDanfce(autorizada);
            assertNotNull(danfce);
            // The bytes are decoded as ISO-8859-1, so each byte becomes one character and the %PDF
            // header can be tested as a string.
            assertTrue(new String(java.nio.file.Files.readAllBytes(danfce.toPath()), "ISO-8859-1").startsWith("%PDF"));

            // A short justification is refused by the authority; a proper one cancels.
            assertFalse(situacao(6, "curta", nfce.getCodigo()).getOperacaoOk());
            // After the refused justification the note must still be authorized (status 5). The
            // accepted one moves it to 6 and writes the -nfeCanc.xml file.
            assertEquals(5, controle.dadosNfce(nfce.getCodigo()).getStatusNota());
            assertTrue(situacao(6, "Venda cancelada a pedido do cliente", nfce.getCodigo()).getOperacaoOk());
            assertEquals(6, controle.dadosNfce(nfce.getCodigo()).getStatusNota());
            assertTrue(new File(arquivo + "-nfeCanc.xml").exists());
        } finally {
            // The files go before the row because their names come from the key read back from
            // that row.
            apagarArquivos(controle.dadosNfce(nfce.getCodigo()));
            assertEquals(1, controle.Excluir(nfce.getCodigo()));
        }
    }

    /**
     * Deletes the processed XML, PDF and cancellation XML named after the note's full key.
     * File.delete just returns false for a suffix that was never written, so a note that never got
     * that far is handled too.
     */
    static void apagarArquivos(NfeCabecalho nfce) {
        for (String sufixo : new String[]{"-nfeproc.xml", ".pdf", "-nfeCanc.xml"}) {
            new File(Config.DIRETORIO_ARQUIVOS_XML + nfce.getChaveAcesso() + nfce.getDigitoChaveAcesso() + sufixo).delete();
        }
    }

    @Test
    void nfceEmContingenciaETransmitidaDepois() throws Exception {
        // With the authority out of reach the transmission goes to offline contingency.
        NfceControle controle = new NfceControle();
        NfeCabecalho nfce = novaNfce();
        assertTrue(controle.Salvar(nfce));
        try {
            // The property is set only around this transmission and cleared in finally, so it
            // cannot leak into the later operation 8 call or into other tests.
            System.setProperty("nfe4.semConexao", "true");
            try {
                situacao(4, "", nfce.getCodigo());
            } finally {
                System.clearProperty("nfe4.semConexao");
            }
            // The note stays pending with status 1 and emission type 9. Index 34 is the
            // emission-type digit of the key, after UF 2 + date 4 + CNPJ 14 + model 2 + series 3 +
            // number 9 = 34 characters, and it now holds 9.
            NfeCabecalho pendente = controle.dadosNfce(nfce.getCodigo());
            assertEquals(9, pendente.getTipoEmissao());
            assertEquals(1, pendente.getStatusNota());
            assertEquals("9", pendente.getChaveAcesso().substring(34, 35));
            // Operation 8 sends the contingency note, after which it must be authorized with
            // status 5 and carry a protocol.
            assertTrue(situacao(8, "", nfce.getCodigo()).getOperacaoOk(), () -> mensagens.toString());
            NfeCabecalho autorizada = controle.dadosNfce(nfce.getCodigo());
            assertEquals(5, autorizada.getStatusNota());
            assertNotNull(autorizada.getProtocoloAutorizacao());
        } finally {
            apagarArquivos(controle.dadosNfce(nfce.getCodigo()));
            assertEquals(1, controle.Excluir(nfce.getCodigo()));
        }
    }

    @Test
    void faixaInutilizadaERegistrada() throws Exception {
        // The range and series are set on the dialog inside the lambda given to executar, which
        // answers YES. Code 0 is passed because no saved note is involved.
        NfceSituacao[] janela = new NfceSituacao[1];
        NfeApoio.executar(() -> {
            janela[0] = new NfceSituacao(null, true, 7, "Numeracao pulada por falha no PDV", 0);
            janela[0].setNumeroInicial("900001");
            janela[0].setNumeroFinal("900003");
            janela[0].setSerie("1");
            return janela[0];
        }, JOptionPane.YES_OPTION);
        assertTrue(janela[0].getOperacaoOk());
        // The authority's protocol names the -procInutNfe.xml file, and a delete that returns true
        // proves the file was written. The same protocol finds the stored voiding row, which must
        // record model 65 and start 900001 before it is removed.
        String protocolo = janela[0].getRespostaSefazNfe().getnProt();
        assertTrue(new File(Config.DIRETORIO_ARQUIVOS_XML + protocolo + "-procInutNfe.xml").delete());
        modelo.NfeNumeroInutilizado inutilizado = new NfeInutilizaNumeroControleApoio().porProtocolo(protocolo);
        assertEquals("65", inutilizado.getCodigoModelo());
        assertEquals(900001, inutilizado.getNumeroInicial());
        new NfeInutilizaNumeroControleApoio().excluir(inutilizado.getCodigo());
    }

    /** Reads and removes the voiding row this test made. */
    static class NfeInutilizaNumeroControleApoio extends ControleGenerico {
        /**
         * Runs the query between abreConexao and fechaConexao with the inherited entity manager
         * em. getSingleResult throws when no row or more than one row matches, so a missing or
         * duplicated voiding record fails the test.
         */
        modelo.NfeNumeroInutilizado porProtocolo(String protocolo) {
            abreConexao();
            modelo.NfeNumeroInutilizado vo = em.createQuery("FROM NfeNumeroInutilizado WHERE protocolo = :p", modelo.NfeNumeroInutilizado.class)
                    .setParameter("p", protocolo).getSingleResult();
            fechaConexao();
            return vo;
        }

        /**
         * Finds the row by its primary key and removes it. The flush runs before the connection is
         * closed, so the delete reaches the database within this call.
         */
        void excluir(int codigo) {
            abreConexao();
            em.remove(em.find(modelo.NfeNumeroInutilizado.class, codigo));
            em.flush();
            fechaConexao();
        }
    }
}
