/*
 * Builds a complete NFS-e fixture and drives the NfseSituacao dialog through authorisation, query,
 * DANFSe printing, e-mail and cancellation. novaNfse is public and static so that
 * NfseProvedoresTest can reuse it with other provider codes. It reads the issuing company from
 * SessaoUsuario. The e-mail step temporarily points the saved SMTP options at a SmtpLocal listener
 * and restores them in finally. A second test checks that a zero-valued RPS is rejected with a
 * reason and left at situation 0.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import controle.NfseControle;
import controle.OpcoesControle;
import controle.SmtpLocal;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import modelo.Clientes;
import modelo.Empresa;
import modelo.NfseCabecalho;
import modelo.NfsePrestador;
import modelo.NfseServicos;
import modelo.NfseTomador;
import modelo.OpcoesSistema;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import util.Config;
import util.SessaoUsuario;

public class NfseSituacaoTest {

    private static Clientes cliente;

    private final NfseControle controle = new NfseControle();

    @BeforeAll
    static void sessao() throws Exception {
        NfseMdfeApoio.iniciarSessao();
        cliente = NfseMdfeApoio.criarCliente();
    }

    @AfterAll
    static void removerCliente() throws Exception {
        NfseMdfeApoio.removerCliente(cliente);
    }

    /** An RPS of two services (development and support) for the national provider (110), ISS 5%. */
    public static NfseCabecalho novaNfse(Clientes cliente, BigDecimal valor) {
        // SessaoUsuario.empresa must be set before this call; the prestador fields below are
        // copied from it.
        Empresa empresa = SessaoUsuario.empresa;
        NfseCabecalho n = new NfseCabecalho();
        n.setClientes(cliente);
        n.setTipoRps(1);
        n.setStatusRps(1);
        n.setStatusNfse(1);
        n.setNaturezaOperacao(1);
        n.setProvedorServico(110);
        n.setAmbiente(2);
        n.setSituacaoNfse(0);
        n.setDataEmissaoRps(new Date());
        // setScale(2) without a rounding mode only drops zeros: 1500.00 × 0.05 = 75.0000 becomes
        // 75.00 and 500.00 gives 25.00, but a value such as 10.01 (giving 0.5005) would throw
        // ArithmeticException.
        BigDecimal iss = valor.multiply(new BigDecimal("0.05")).setScale(2);
        // Base and net are both the full value, and the header repeats the same amounts the
        // service record carries below.
        n.setBaseCalculo(valor);
        n.setAliquota(new BigDecimal("5.0000"));
        n.setValorIss(iss);
        n.setValorLiquidoNfse(valor);
        NfsePrestador p = new NfsePrestador();
        p.setNfseCabecalho(n);
        p.setCpfCnpj(empresa.getCnpj());
        p.setInscricaoMunicipal(empresa.getInscricaoMunicipal());
        p.setRazaoSocial(empresa.getRazaoSocial());
        p.setNomeFantasia(empresa.getNomeFantasia());
        p.setEndereco(empresa.getLogradouro());
        p.setNumeroEndereco(empresa.getNumero());
        p.setBairro(empresa.getBairro());
        p.setUf("SP");
        p.setCep(empresa.getCep());
        p.setNomeMunicipio("SAO PAULO");
        p.setCodigoMunicipioIbge(3550308);
        p.setOptanteSimplesNacional(2);
        p.setRegimeEspecialTributacao(0);
        p.setIncentivoFiscal(2);
        p.setCrt(3);
        n.setPrestador(p);
        NfseTomador t = new NfseTomador();
        t.setNfseCabecalho(n);
        // The taker's e-mail is the address enviarEmail later expects in the received SMTP
        // message.
        t.setCpfCnpj("12.345.678/0001-95");
        t.setRazaoSocial("CLIENTE SERVICOS LTDA");
        t.setEndereco("RUA DAS PALMEIRAS");
        t.setNumeroEndereco("20");
        t.setBairro("CENTRO");
        t.setUf("RJ");
        t.setCep("20010000");
        t.setEmail("cliente@cliente.example");
        t.setNomeMunicipio("RIO DE JANEIRO");
        t.setCodigoMunicipioIbge(3304557);
        n.setTomador(t);
        NfseServicos s = new NfseServicos();
        s.setNfseCabecalho(n);
        s.setItemLc("01.01");
        s.setNbsNacional("010101");
        // The DANFSe test looks for the word Suporte from this text.
        s.setDiscriminacao("1 - Desenvolvimento de sistema|2 - Suporte técnico mensal");
        s.setCodigoMunicipioIbge(3550308);
        s.setCodigoMunicipioIncidencia(3550308);
        s.setNomeMunicipioIncidencia("SAO PAULO");
        s.setExigibilidadeIss(1);
        s.setIssRetido(2);
        s.setResponsavelRetencao(1);
        s.setAliquota(new BigDecimal("5.0000"));
        s.setValorServicos(valor);
        s.setBaseCalculo(valor);
        s.setValorIss(iss);
        s.setValorLiquidoNfse(valor);
        // Each name becomes a setter set<Name>(BigDecimal), called with zero by reflection, so
        // every deduction, retention and percentage starts at 0.
        for (String zero : new String[] {"ValorDeducoes", "ValorPis", "ValorCofins", "ValorInss", "ValorIr", "ValorCsll",
                "ValorOutrasRetencoes", "DescontoCondicionado", "DescontoIncondicionado", "ValorIssRetido", "PercentualIr", "PercentualCsll",
                "PercentualInss", "PercentualCofins", "PercentualPis"}) {
            try {
                NfseServicos.class.getMethod("set" + zero, BigDecimal.class).invoke(s, BigDecimal.ZERO);
            } catch (Exception e) {
                // A setter that does not exist or that fails aborts the fixture with
                // IllegalStateException instead of leaving a field unset.
                throw new IllegalStateException(e);
            }
        }
        n.setServicos(s);
        return n;
    }

    private List<String> operar(int operacao, String justificativa, int codigo) throws Exception {
        // Unlike NfseProvedoresTest, boxes are answered NO_OPTION here.
        return NfseMdfeApoio.executar(() -> new NfseSituacao(null, true, operacao, justificativa, codigo), JOptionPane.NO_OPTION);
    }

    @Test
    void enviaAutorizaConsultaImprimeECancela() throws Exception {
        NfseCabecalho nova = novaNfse(cliente, new BigDecimal("1500.00"));
        assertTrue(controle.Salvar(nova));
        int codigo = nova.getCodigo();
        try {
            operar(1, "", codigo);
            NfseCabecalho nfse = controle.dadosNfseCabecalho(codigo);
            assertEquals(3, nfse.getSituacaoNfse().intValue());
            assertNotNull(nfse.getNumeroNfse());
            // The access key must be exactly 50 characters long.
            assertEquals(50, nfse.getChaveAcessoNfse().length());
            String xml = new String(java.nio.file.Files.readAllBytes(new File(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse.xml").toPath()), "UTF-8");
            assertTrue(xml.contains("<nNFSe>" + nfse.getNumeroNfse() + "</nNFSe>") && xml.contains("<Signature"), xml);

            // Operation 3 on the authorised note must produce no messages and keep situation 3.
            assertTrue(operar(3, "", codigo).isEmpty());
            assertEquals(3, controle.dadosNfseCabecalho(codigo).getSituacaoNfse().intValue());

            File danfse = controle.visualizarDanfse(nfse);
            String texto = PdfTextExtractor.getTextFromPage(new PdfReader(danfse.getAbsolutePath()), 1);
            // The text comes from page 1 of the generated PDF and must show the taker from
            // novaNfse, the NFS-e number and the second service line.
            assertTrue(texto.contains("CLIENTE SERVICOS LTDA") && texto.contains(nfse.getNumeroNfse()) && texto.contains("Suporte"), texto);

            enviarEmail(nfse);

            List<String> msg = operar(4, "Servico prestado em duplicidade", codigo);
            assertTrue(msg.get(0).startsWith("NFS-e cancelada com sucesso"), msg.toString());
            assertEquals(6, controle.dadosNfseCabecalho(codigo).getSituacaoNfse().intValue());
            // Cancellation must also write a non-empty event XML named from the access key and
            // this fixed suffix.
            assertTrue(new File(Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "101101001-evento.xml").length() > 0);
        } finally {
            controle.Excluir(codigo);
        }
    }

    /**
     * The e-mail NfseGrade opens for an authorised NFS-e (to the taker, with the XML and the PDF),
     * sent through EnviarEmail's own button to a local SMTP listener.
     */
    private void enviarEmail(NfseCabecalho nfse) throws Exception {
        OpcoesControle opcoesControle = new OpcoesControle();
        // original is written back in finally, which runs after the listener is closed, so the
        // SMTP settings changed below never outlive this method.
        OpcoesSistema original = opcoesControle.dadosOpcoesSistema();
        try (SmtpLocal smtp = new SmtpLocal()) {
            OpcoesSistema opcoes = opcoesControle.dadosOpcoesSistema();
            // Points the saved options at the local listener on its own port, with SmtpSeguro and
            // SmtpInternoSistema at 0.
            opcoes.setSmtpServidor("127.0.0.1");
            opcoes.setSmtpPorta(smtp.porta());
            opcoes.setSmtpUsuario("teste");
            opcoes.setSmtpSenha("teste");
            opcoes.setSmtpSeguro(0);
            opcoes.setSmtpInternoSistema(0);
            opcoesControle.EditarOpcoesSistema(opcoes);
            // Base path of the XML and PDF written at authorisation; both files are attached.
            String caminho = Config.DIRETORIO_NFSE_XML + nfse.getChaveAcesso() + "-nfse";
            List<String> avisos = NfseMdfeApoio.executar(() -> {
                EnviarEmail janela = new EnviarEmail(null, true, new ArrayList<>(List.of(nfse.getTomador().getEmail())), null, null,
                        "Nota Fiscal de Serviços Eletrônica Nº " + nfse.getNumeroNfse(), "NFS-e " + nfse.getNumeroNfse(),
                        new ArrayList<>(List.of(new File(caminho + ".xml"), new File(caminho + ".pdf"))));
                // The Enviar click is queued on the event thread so it runs after the dialog has
                // been handed to executar.
                javax.swing.SwingUtilities.invokeLater(() -> NfseMdfeApoio.botao(janela, "Enviar").doClick());
                return janela;
            }, JOptionPane.OK_OPTION);
            // The first message shown must report success, and the listener must have received a
            // message addressed to the taker that names both attachments.
            assertTrue(avisos.get(0).contains("Email enviado com sucesso"), avisos.toString());
            String mensagem = smtp.mensagens().get(0);
            assertTrue(mensagem.contains("<cliente@cliente.example>"), mensagem);
            assertTrue(mensagem.contains(nfse.getChaveAcesso() + "-nfse.xml") && mensagem.contains(nfse.getChaveAcesso() + "-nfse.pdf"), mensagem);
        } finally {
            opcoesControle.EditarOpcoesSistema(original);
        }
    }

    @Test
    void rpsSemValorERejeitadoComOMotivo() throws Exception {
        // 0.00 makes the ISS 0.00 too, because 0.00 × 0.05 = 0.0000 scales down without rounding.
        NfseCabecalho nova = novaNfse(cliente, BigDecimal.ZERO.setScale(2));
        assertTrue(controle.Salvar(nova));
        try {
            List<String> msg = operar(1, "", nova.getCodigo());
            // Operation 1 must return the rejection reason and leave the situation at 0, as
            // novaNfse set it.
            assertTrue(msg.get(0).contains("Valor do serviço deve ser maior que zero"), msg.toString());
            assertEquals(0, controle.dadosNfseCabecalho(nova.getCodigo()).getSituacaoNfse().intValue());
        } finally {
            controle.Excluir(nova.getCodigo());
        }
    }
}
