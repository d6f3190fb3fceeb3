/*
 * Sets up and drives what the NF-e tests need. iniciarSessao fills the static SessaoUsuario fields
 * once, and novaNfe builds an unsaved note whose emitter is copied from that session's company.
 * item builds each line with its tax rows and amounts. sql and produto write straight to the
 * database, through a fresh JPAUtil connection on each call. executar and naTela run Swing code on
 * the event thread while a background thread polls the open windows, answers each JOptionPane it
 * finds and records its message; procurar is the search that thread uses. novaNfe needs
 * iniciarSessao to have run first, because it reads SessaoUsuario.empresa.
 */
package controle;

import br.com.ctisistemas.core.util.CertificadoUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import modelo.NfeCabecalho;
import modelo.NfeDestinatario;
import modelo.NfeDetalheImpostoCofins;
import modelo.NfeDetalheImpostoIcms;
import modelo.NfeDetalheImpostoIpi;
import modelo.NfeDetalheImpostoPis;
import modelo.NfeDetalheVO;
import modelo.NfeEmitente;
import modelo.NfeFormaPagamento;
import modelo.NfeTransporte;
import util.SessaoUsuario;

/**
 * What the NF-e tests share: the session as Login leaves it (admin, company 1, an A1 certificate
 * made with keytool), a note with two items as the editor fills it, and the answering of the
 * message boxes the situation dialog shows from its worker.
 */
public class NfeApoio {

    public static void iniciarSessao() throws Exception {
        // The session fields are static, so every test class calls this in @BeforeAll but only the
        // first call in the JVM logs in. A session that has a company but no certificate is
        // rebuilt from scratch.
        if (SessaoUsuario.certificado != null && SessaoUsuario.empresa != null) {
            return;
        }
        // The user is stored first because the menu lookup below reads its user type.
        SessaoUsuario.usuario = new LoginControle().login("admin", "admin");
        SessaoUsuario.empresa = new EmpresaControle().dadosEmpresa();
        SessaoUsuario.opcoesSistema = new OpcoesControle().dadosOpcoesSistema();
        SessaoUsuario.menuTipoUsuarios = new TipoUsuariosControle().dadosTipoUsuario(SessaoUsuario.usuario.getTipoUsuarios().getCodigo())
                .getListaMenuTipoUsuarios();
        // The certificate file is made at run time, and the same password is set below to open it.
        File pfx = CertificadoApoio.criarPfx("empresa", "senha123", 30);
        CertificadoUtil certificado = new CertificadoUtil();
        certificado.setTipo(2);
        certificado.setSenha("senha123".toCharArray());
        certificado.setCaminhoArquivo(pfx.getAbsolutePath());
        // The certificate is loaded before it is put in the session. If loading throws,
        // SessaoUsuario.certificado stays null, so the early-return check fails on the next call
        // and the session is built again.
        certificado.carregarCertificado();
        SessaoUsuario.certificado = certificado;
    }

    /** A new note (not saved) with two items of different taxes, as the editor fills it. */
    public static NfeCabecalho novaNfe() {
        NfeCabecalho nfe = new NfeCabecalho();
        nfe.setCodigoModelo("55");
        nfe.setNaturezaOperacao("VENDA DE MERCADORIA");
        nfe.setTipoOperacao(1);
        nfe.setTipoEmissao(1);
        nfe.setLocalDestino(1);
        nfe.setFinalidadeEmissao(1);
        nfe.setConsumidorOperacao(1);
        nfe.setConsumidorPresenca(1);
        nfe.setFormatoImpressaoDanfe(1);
        nfe.setIndicadorFormaPagamento(0);
        nfe.setStatusNota(0);
        nfe.setImportado(0);
        nfe.setIbsCbsIsHabilitar(0);
        // Reads the session company, so iniciarSessao must have run; the company also needs a city
        // with a state, or the emitter lines below fail.
        modelo.Empresa empresa = SessaoUsuario.empresa;
        NfeEmitente emit = new NfeEmitente();
        emit.setNfeCabecalho(nfe);
        // Only the digits of the company's CNPJ go into the emitter; NfeControleTest expects them
        // inside the access key.
        emit.setCpfCnpj(util.Biblioteca.somenteNumeros(empresa.getCnpj()));
        emit.setNome(empresa.getRazaoSocial());
        emit.setFantasia(empresa.getNomeFantasia());
        emit.setLogradouro(empresa.getLogradouro());
        emit.setNumero(empresa.getNumero());
        emit.setBairro(empresa.getBairro());
        emit.setCodigoMunicipio(empresa.getCidades().getCodigoIbge());
        emit.setNomeMunicipio(empresa.getCidades().getDescricao());
        emit.setUf(empresa.getCidades().getEstados().getSigla());
        emit.setCep(empresa.getCep());
        emit.setCodigoPais(1058);
        emit.setNomePais("BRASIL");
        emit.setInscricaoEstadual(empresa.getInscricaoEstadual());
        // Normal regime (CRT 3), so the items carry ICMS CSTs.
        emit.setCrt("3");
        nfe.setEmitente(emit);
        NfeDestinatario dest = new NfeDestinatario();
        dest.setNfeCabecalho(nfe);
        dest.setCpfCnpj("11144477735");
        dest.setNome("CLIENTE TESTE");
        dest.setLogradouro("RUA UM");
        dest.setNumero("10");
        dest.setBairro("CENTRO");
        dest.setCodigoMunicipio(3550308);
        dest.setNomeMunicipio("SAO PAULO");
        dest.setUf("SP");
        dest.setCep("01001000");
        dest.setIndicadorIe(9);
        dest.setEmail("cliente@teste.example");
        nfe.setDestinatario(dest);
        NfeTransporte transp = new NfeTransporte();
        transp.setNfeCabecalho(nfe);
        transp.setModalidadeFrete(9);
        nfe.setTransporte(transp);
        // The editor always creates the places and the invoice, even empty, as clonarNfe reads them.
        modelo.NfeLocalEntrega entrega = new modelo.NfeLocalEntrega();
        entrega.setNfeCabecalho(nfe);
        nfe.setLocalEntrega(entrega);
        modelo.NfeLocalRetirada retirada = new modelo.NfeLocalRetirada();
        retirada.setNfeCabecalho(nfe);
        nfe.setLocalRetirada(retirada);
        modelo.NfeFatura fatura = new modelo.NfeFatura();
        fatura.setNfeCabecalho(nfe);
        nfe.setFatura(fatura);
        // Item 1 is 2 x 50.00 = 100.00, taxed at 18 % ICMS (18.00), 1.65 % PIS (1.65) and 7.6 %
        // COFINS (7.60). Item 2 is 3 x 10.00 = 30.00 under CST 40, so its ICMS base and value stay
        // zero, and its PIS and COFINS rates are zero.
        nfe.getListaNfeDetalhe().add(item(nfe, 1, "P1", "PRODUTO UM", "2", "50.00", "00", "18.0000", "01", "1.6500", "7.6000"));
        nfe.getListaNfeDetalhe().add(item(nfe, 2, "P2", "PRODUTO DOIS", "3", "10.00", "40", "0.0000", "07", "0.0000", "0.0000"));
        NfeFormaPagamento pag = new NfeFormaPagamento();
        pag.setNfeCabecalho(nfe);
        pag.setForma("01");
        pag.setValor(new BigDecimal("130.00"));
        nfe.getListaNfeFormaPagamento().add(pag);
        // The header totals are set by hand and must agree with the items: products 100.00 + 30.00
        // = 130.00, the ICMS base is only the first item's 100.00, and the single payment of
        // 130.00 covers the whole total.
        nfe.setValorTotalProdutos(new BigDecimal("130.00"));
        nfe.setBaseCalculoIcms(new BigDecimal("100.00"));
        nfe.setValorIcms(new BigDecimal("18.00"));
        nfe.setValorPis(new BigDecimal("1.65"));
        nfe.setValorCofins(new BigDecimal("7.60"));
        nfe.setValorTotal(new BigDecimal("130.00"));
        return nfe;
    }

    /**
     * Builds one line with its four tax rows. Each tax row points back to the line, and the line
     * points back to the header, but the line does not add itself to the header's list. Quantities
     * and prices arrive as strings so that BigDecimal keeps their exact scale. The cstPis code is
     * used for COFINS as well.
     */
    static NfeDetalheVO item(NfeCabecalho nfe, int n, String codigo, String nome, String qtd, String unit, String cstIcms,
            String aliqIcms, String cstPis, String aliqPis, String aliqCofins) {
        NfeDetalheVO item = new NfeDetalheVO();
        item.setNfeCabecalho(nfe);
        item.setNumeroItem(n);
        item.setCodigoProduto(codigo);
        item.setNomeProduto(nome);
        item.setNcm("22030000");
        item.setCfop(5102);
        item.setUnidadeComercial("UN");
        item.setUnidadeTributavel("UN");
        item.setQuantidadeComercial(new BigDecimal(qtd));
        item.setQuantidadeTributavel(new BigDecimal(qtd));
        item.setValorUnitarioComercial(new BigDecimal(unit));
        item.setValorUnitarioTributavel(new BigDecimal(unit));
        // The line value is quantity times price, with the scales added: "2" x "50.00" gives
        // 100.00. The commercial and taxable units are the same, so this one product serves both.
        BigDecimal total = new BigDecimal(qtd).multiply(new BigDecimal(unit));
        item.setValorBrutoProduto(total);
        item.setValorTotal(total);
        item.setValorFrete(BigDecimal.ZERO);
        item.setValorSeguro(BigDecimal.ZERO);
        item.setValorOutrasDespesas(BigDecimal.ZERO);
        item.setValorDesconto(BigDecimal.ZERO);
        item.setEntraTotal(1);
        NfeDetalheImpostoIcms icms = new NfeDetalheImpostoIcms();
        icms.setNfeDetalhe(item);
        icms.setOrigemMercadoria("0");
        icms.setCstIcms(cstIcms);
        icms.setModalidadeBcIcms(3);
        icms.setAliquotaIcms(new BigDecimal(aliqIcms));
        // Only CST "00" gets an ICMS base and value; any other code leaves both at zero but keeps
        // the rate. With total 100.00 and rate 18.0000, the value is 100.00 x 18.0000 / 100 =
        // 18.000000.
        icms.setBaseCalculoIcms(cstIcms.equals("00") ? total : BigDecimal.ZERO);
        icms.setValorIcms(cstIcms.equals("00") ? total.multiply(new BigDecimal(aliqIcms)).divide(new BigDecimal(100)) : BigDecimal.ZERO);
        item.setNfeDetalheImpostoIcms(icms);
        NfeDetalheImpostoIpi ipi = new NfeDetalheImpostoIpi();
        ipi.setNfeDetalhe(item);
        ipi.setCstIpi("53");
        item.setNfeDetalheImpostoIpi(ipi);
        NfeDetalheImpostoPis pis = new NfeDetalheImpostoPis();
        pis.setNfeDetalhe(item);
        pis.setCstPis(cstPis);
        pis.setAliquotaPisPercentual(new BigDecimal(aliqPis));
        // PIS and COFINS always take the full line value as their base, whatever the code; a zero
        // rate simply gives a zero value.
        pis.setValorBaseCalculoPis(total);
        pis.setValorPis(total.multiply(new BigDecimal(aliqPis)).divide(new BigDecimal(100)));
        item.setNfeDetalheImpostoPis(pis);
        NfeDetalheImpostoCofins cofins = new NfeDetalheImpostoCofins();
        cofins.setNfeDetalhe(item);
        cofins.setCstCofins(cstPis);
        cofins.setAliquotaCofinsPercentual(new BigDecimal(aliqCofins));
        cofins.setBaseCalculoCofins(total);
        cofins.setValorCofins(total.multiply(new BigDecimal(aliqCofins)).divide(new BigDecimal(100)));
        item.setNfeDetalheImpostoCofins(cofins);
        return item;
    }

    /** Runs a native SQL command (or a single-value query) with positional parameters. */
    public static Object sql(String comando, boolean consulta, Object... parametros) throws Exception {
        // Each call opens and closes its own connection. Parameters are bound by 1-based position,
        // so the first vararg fills the first ?. A query returns JPA's single result, which throws
        // when no row is found. A command returns the count of changed rows, boxed.
        util.JPAUtil jpa = new util.JPAUtil();
        javax.persistence.EntityManager em = jpa.conectar();
        javax.persistence.Query q = em.createNativeQuery(comando);
        for (int i = 0; i < parametros.length; i++) {
            q.setParameter(i + 1, parametros[i]);
        }
        Object retorno = consulta ? q.getSingleResult() : q.executeUpdate();
        jpa.desconectar();
        return retorno;
    }

    /** A product of NCM 22030000, sold by the unit, in the tax group. */
    public static void produto(int codigo, String descricao, BigDecimal valor, int grupo) throws Exception {
        // The four ? take codigo, descricao, valor and grupo in that order; every other listed
        // column gets the literal value written here.
        sql("INSERT INTO PRODUTOS (CODIGO, DESCRICAO, VALOR_VENDA, ATIVO, DATA_CADASTRO, TIPO_CONTROLE_ESTOQUE, INDICADOR_ESCALA_RELEVANTE, "
                + "ORIGEM_MERCADORIA, TIPO_ITEM, MEDIDAS_CODIGO, NCM, TRIBUT_GRUPO_TRIBUTARIO_CODIGO) VALUES (?, ?, ?, 1, CURRENT_DATE, 0, 'S', '0', '00', 1, '22030000', ?)",
                false, codigo, descricao, valor, grupo);
    }

    /**
     * Shows the dialog made by the factory (modal, so it returns when its worker disposes it),
     * answering every message box with resposta. Returns the messages shown.
     */
    public static List<String> executar(java.util.function.Supplier<JDialog> fabrica, int resposta) throws Exception {
        // The polling thread writes to this list and the caller reads it after return, so a
        // thread-safe list is used.
        List<String> mensagens = new CopyOnWriteArrayList<>();
        long inicio = System.currentTimeMillis();
        // The set compares by identity, so each box is remembered as an object rather than by
        // equals.
        java.util.Set<JOptionPane> vistos = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        Thread respondedor = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                // a screen left open by a failure is closed after a minute, so the test ends
                if (System.currentTimeMillis() - inicio > 60000) {
                    mensagens.add("tempo esgotado");
                    // Windows are disposed through invokeLater because they belong to the event
                    // thread. Disposing the modal dialog ends its setVisible call, which lets
                    // executar return.
                    for (Window w : Window.getWindows()) {
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                for (Window w : Window.getWindows()) {
                    // Hidden windows are skipped, and in each pass only the first option pane
                    // found in a window is looked at.
                    JOptionPane painel = w.isShowing() ? procurar(w) : null;
                    // answered on the second sighting, once the box has finished showing
                    if (painel != null && painel.getValue() == JOptionPane.UNINITIALIZED_VALUE && !vistos.add(painel)) {
                        mensagens.add(String.valueOf(painel.getMessage()));
                        // Setting the value closes the box and hands resposta, for example
                        // JOptionPane.YES_OPTION, back to the code that showed it. The message is
                        // recorded as text before that.
                        painel.setValue(resposta);
                    }
                }
                try {
                    // The thread polls every 50 ms. An interrupt during the sleep ends it, as does
                    // one seen at the top of the loop.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // The thread is a daemon, so a poller still running cannot keep the JVM alive after the
        // tests.
        respondedor.setDaemon(true);
        respondedor.start();
        try {
            // invokeAndWait holds the test thread until the event thread finishes. For a modal
            // dialog, setVisible(true) returns only once the dialog is disposed, so the test
            // resumes after the dialog's work is done.
            SwingUtilities.invokeAndWait(() -> fabrica.get().setVisible(true));
        } finally {
            // Stops the poller whether the dialog closed normally or threw.
            respondedor.interrupt();
        }
        return mensagens;
    }

    /** Runs the action on the event thread, answering every message box it shows. Returns the messages. */
    public static List<String> naTela(Runnable acao, int resposta) throws Exception {
        // The action runs on the event thread inside the factory, and any box it shows is answered
        // by the poller. The plain JDialog returned is not modal, so showing it returns at once.
        return executar(() -> {
            acao.run();
            return new JDialog();
        }, resposta);
    }

    static JOptionPane procurar(Component c) {
        // Depth-first search of the component tree: returns the first JOptionPane found, or null
        // when there is none. A component that is not a Container ends its branch.
        if (c instanceof JOptionPane) {
            return (JOptionPane) c;
        }
        if (c instanceof Container) {
            for (Component filho : ((Container) c).getComponents()) {
                JOptionPane p = procurar(filho);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
