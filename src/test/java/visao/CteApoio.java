/*
 * Shared setup for the CT-e screen tests. iniciarSessao fills SessaoUsuario the way a login does
 * and loads a throwaway certificate, so it must run before novoCte, which reads the company from
 * that session. criarCliente and removerCliente create and delete the parties, and campo reaches a
 * screen's private components by reflection. responder, with procurar, watches the open windows
 * from a second thread and confirms every JOptionPane while the action blocks, collecting the
 * messages. The session lives in static fields, so it is built once per JVM and reused by every
 * test class.
 */
package visao;

import br.com.ctisistemas.core.util.CertificadoUtil;

import controle.ClientesControle;
import controle.EmpresaControle;
import controle.LoginControle;
import controle.OpcoesControle;
import controle.PessoaControle;
import controle.TipoUsuariosControle;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import modelo.Clientes;
import modelo.CteCabecalho;
import modelo.CteCarga;
import modelo.CteDestinatario;
import modelo.CteDocNfe;
import modelo.CteEmitente;
import modelo.CteRemetente;
import modelo.CteRodoviario;
import modelo.Empresa;
import modelo.Pessoa;
import modelo.PessoaContatos;
import modelo.PessoaEnderecos;
import modelo.PessoaFisica;
import modelo.PessoaJuridica;
import modelo.PessoaTelefones;
import modelo.PessoaTipo;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

/**
 * What the CT-e tests share: the session as Login leaves it (admin, company 1, an A1 certificate
 * made with keytool), a CT-e as the editor fills it (two transported NF-e), and the answering of
 * the message boxes the situation dialog shows from its worker.
 */
public class CteApoio {

    public static void iniciarSessao() throws Exception {
        // Returns at once when a certificate is already in the session, so only the first test
        // class to call it pays for the login and the keytool run.
        if (SessaoUsuario.certificado != null) {
            return;
        }
        SessaoUsuario.usuario = new LoginControle().login("admin", "admin");
        SessaoUsuario.empresa = new EmpresaControle().dadosEmpresa();
        SessaoUsuario.opcoesSistema = new OpcoesControle().dadosOpcoesSistema();
        // The menu permissions come from the user's type, so this lookup must follow the login
        // that sets SessaoUsuario.usuario.
        SessaoUsuario.menuTipoUsuarios = new TipoUsuariosControle().dadosTipoUsuario(SessaoUsuario.usuario.getTipoUsuarios().getCodigo())
                .getListaMenuTipoUsuarios();
        // The key store goes into a fresh temporary directory each run, so runs never share or
        // overwrite one file.
        File pfx = new File(Files.createTempDirectory("cert").toFile(), "teste.pfx");
        // keytool is taken from the running JDK's bin folder, so no PATH setup is needed.
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        // The subject carries the same 14-digit document used as the sender's CNPJ and inside
        // chaveNfe. The certificate is valid for 30 days, with the store and the key sharing one
        // password.
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "empresa", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=EMPRESA EXEMPLO LTDA:11222333000181", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", pfx.getAbsolutePath(), "-storepass", "senha123", "-keypass", "senha123").start();
        // The wait is needed: loading before the process ends would find no file or a partly
        // written one.
        p.waitFor();
        CertificadoUtil certificado = new CertificadoUtil();
        // Type 2 is the file-based kind that the certificate screen also stores for a PKCS12 file.
        certificado.setTipo(2);
        certificado.setSenha("senha123".toCharArray());
        certificado.setCaminhoArquivo(pfx.getAbsolutePath());
        certificado.carregarCertificado();
        SessaoUsuario.certificado = certificado;
    }

    /** A client of type 1 (documento a CPF) or 2 (a CNPJ), saved as the people screen saves it. */
    public static Clientes criarCliente(int tipo, String nome, String documento) {
        Pessoa p = new Pessoa();
        p.setNome(nome);
        p.setPessoaTipo(new PessoaTipo(tipo));
        p.setAtivo(1);
        p.setSuframa("");
        p.setPessoaFisica(new PessoaFisica());
        p.getPessoaFisica().setPessoa(p);
        // Both the individual and the company records are always attached; the one that does not
        // match the type gets empty strings instead of null.
        p.getPessoaFisica().setCpf(tipo == 1 ? documento : "");
        p.setPessoaJuridica(new PessoaJuridica());
        p.getPessoaJuridica().setPessoa(p);
        p.getPessoaJuridica().setCnpj(tipo == 2 ? documento : "");
        p.getPessoaJuridica().setRazaoSocial(tipo == 2 ? nome : "");
        // Empty lists are set for addresses, phones and contacts, so the person is saved with none
        // of them.
        p.setListaPessoaEnderecos(new ArrayList<PessoaEnderecos>());
        p.setListaPessoaTelefones(new ArrayList<PessoaTelefones>());
        p.setListaPessoaContatos(new ArrayList<PessoaContatos>());
        PessoaControle controle = new PessoaControle();
        // The client flag makes the insert register the person as a client too; the lookup by
        // person code that follows depends on that row existing.
        controle.setCadastroCliente(true);
        controle.Inserir(p);
        return new ClientesControle().dadosClientePorPessoa(p.getCodigo());
    }

    public static void removerCliente(Clientes cliente) {
        // The client row is deleted before the person it refers to.
        new ClientesControle().Excluir(cliente.getCodigo());
        new PessoaControle().Excluir(cliente.getPessoa().getCodigo());
    }

    /** A private field of a screen (its components). */
    @SuppressWarnings("unchecked")
    public static <T> T campo(Object tela, String nome) throws Exception {
        // getDeclaredField looks only at the screen's own class, so a component declared in a
        // superclass is not found and NoSuchFieldException is thrown.
        java.lang.reflect.Field f = tela.getClass().getDeclaredField(nome);
        f.setAccessible(true);
        // The cast is unchecked: the caller's target type decides T, and a wrong type fails with
        // ClassCastException at the call site.
        return (T) f.get(tela);
    }

    public interface Acao {
        void executar() throws Exception;
    }

    /** Runs the action confirming every message box; returns the messages shown. */
    public static List<String> responder(Acao acao) throws Exception {
        // The list is written by the polling thread and read by the caller after the action, hence
        // a concurrent list.
        List<String> mensagens = new CopyOnWriteArrayList<>();
        // The set compares boxes by identity and is touched only by the polling thread.
        java.util.Set<JOptionPane> vistos = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        Thread respondedor = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                for (Window w : Window.getWindows()) {
                    // Only showing windows are searched, so disposed dialogs of earlier boxes that
                    // Window.getWindows still returns are skipped.
                    JOptionPane painel = w.isShowing() ? procurar(w) : null;
                    // answered on the second sighting, once the box has finished showing
                    if (painel != null && painel.getValue() == JOptionPane.UNINITIALIZED_VALUE && !vistos.add(painel)) {
                        mensagens.add(String.valueOf(painel.getMessage()));
                        // Setting the value closes the dialog JOptionPane built for the box and
                        // makes the blocked show call return OK.
                        painel.setValue(JOptionPane.OK_OPTION);
                    }
                }
                try {
                    // Polls every 50 ms. An interrupt during the sleep ends the thread, as does
                    // the interrupted flag the loop checks.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if the interrupt is missed.
        respondedor.setDaemon(true);
        respondedor.start();
        try {
            acao.executar();
            // The 300 ms pause gives the poller time to answer boxes that appear just after the
            // action returns; messages shown later are not collected.
            Thread.sleep(300);
        } finally {
            // The poller is interrupted even when the action throws, so no answering thread
            // outlives the call.
            respondedor.interrupt();
        }
        return mensagens;
    }

    /** An NF-e key of the company with the given number, check digit included. */
    public static String chaveNfe(int numero) {
        // The 43-digit body places the same 14-digit document as the certificate and the sender,
        // and the number padded to nine digits, so 123 becomes 000000123. The computed check digit
        // brings the key to 44.
        String chave = "352512" + "11222333000181" + "55" + "001" + String.format("%09d", numero) + "1" + "12345678";
        return chave + Biblioteca.modulo11(chave);
    }

    /**
     * A road CT-e from São Paulo to Rio de Janeiro for R$ 1.000,00 with ICMS 00 at 12%, paid by the
     * sender, carrying two NF-e.
     */
    public static CteCabecalho novoCte() {
        Empresa empresa = SessaoUsuario.empresa;
        CteCabecalho cte = new CteCabecalho();
        // The issuer's state code is read from the session company, so iniciarSessao must have run
        // first.
        cte.setUfEmitente(empresa.getCidades().getEstados().getCodigoIbge());
        cte.setCfop("5353");
        cte.setNaturezaOperacao("PRESTACAO DE SERVICO DE TRANSPORTE");
        cte.setModelo("57");
        cte.setTipoEmissao(1);
        cte.setAmbiente(2);
        cte.setTipoCte(0);
        cte.setProcessoEmissao(0);
        cte.setVersaoProcessoEmissao(Config.VERSAO_SISTEMA);
        cte.setFormatoImpressaoDacte(1);
        cte.setCodigoMunicipioEnvio(3550308);
        cte.setNomeMunicipioEnvio("SAO PAULO");
        cte.setUfEnvio("SP");
        cte.setModal("01");
        cte.setTipoServico(0);
        cte.setCodigoMunicipioIniPrestacao(3550308);
        cte.setNomeMunicipioIniPrestacao("SAO PAULO");
        cte.setUfIniPrestacao("SP");
        cte.setCodigoMunicipioFimPrestacao(3304557);
        cte.setNomeMunicipioFimPrestacao("RIO DE JANEIRO");
        cte.setUfFimPrestacao("RJ");
        cte.setRetira(1);
        cte.setTomadorServico(0);
        cte.setTomadorIndicadorIe(1);
        // The amounts agree with each other: a base of 1000.00 at 12% gives the ICMS of 120.00
        // that CteSituacaoTest finds in the XML.
        cte.setValorTotalServico(new BigDecimal("1000.00"));
        cte.setValorReceber(new BigDecimal("1000.00"));
        cte.setCst("00");
        cte.setBaseCalculoIcms(new BigDecimal("1000.00"));
        cte.setAliquotaIcms(new BigDecimal("12.0000"));
        cte.setValorIcms(new BigDecimal("120.00"));
        cte.setValorTotalCarga(new BigDecimal("50000.00"));
        cte.setProdutoPredominante("ELETRONICOS");
        // Status 0 is the state the grid shows as Em Edição, and the one a rejected transmission
        // leaves.
        cte.setStatusCte(0);

        CteEmitente emitente = new CteEmitente();
        emitente.setCteCabecalho(cte);
        emitente.setCnpj(empresa.getCnpj());
        emitente.setIe(empresa.getInscricaoEstadual());
        emitente.setNome(empresa.getRazaoSocial());
        emitente.setFantasia(empresa.getNomeFantasia());
        emitente.setLogradouro(empresa.getLogradouro());
        emitente.setNumero(empresa.getNumero());
        emitente.setBairro(empresa.getBairro());
        emitente.setCodigoMunicipio(empresa.getCidades().getCodigoIbge());
        emitente.setNomeMunicipio(empresa.getCidades().getDescricao());
        emitente.setUf(empresa.getCidades().getEstados().getSigla());
        emitente.setCep(empresa.getCep());
        emitente.setCrt(empresa.getCrt());
        cte.setCteEmitente(emitente);

        CteRemetente remetente = new CteRemetente();
        remetente.setCteCabecalho(cte);
        remetente.setCnpj("11222333000181");
        remetente.setIe("110042490114");
        remetente.setNome("LOJA REMETENTE LTDA");
        remetente.setLogradouro("RUA A");
        remetente.setNumero("1");
        remetente.setBairro("CENTRO");
        remetente.setCodigoMunicipio(3550308);
        remetente.setNomeMunicipio("SAO PAULO");
        remetente.setUf("SP");
        remetente.setEmail("remetente@loja.example");
        cte.setCteRemetente(remetente);

        CteDestinatario destinatario = new CteDestinatario();
        destinatario.setCteCabecalho(cte);
        destinatario.setCpf("52998224725");
        destinatario.setNome("JOSE DESTINATARIO");
        destinatario.setLogradouro("RUA B");
        destinatario.setNumero("2");
        destinatario.setBairro("CENTRO");
        destinatario.setCodigoMunicipio(3304557);
        destinatario.setNomeMunicipio("RIO DE JANEIRO");
        destinatario.setUf("RJ");
        destinatario.setEmail("destinatario@example.com");
        cte.setCteDestinatario(destinatario);

        CteRodoviario rodoviario = new CteRodoviario();
        rodoviario.setCteCabecalho(cte);
        rodoviario.setRntrc("12345678");
        rodoviario.setListaCteRodoviarioOcc(new ArrayList<>());
        cte.setCteRodoviario(rodoviario);

        CteCarga carga = new CteCarga();
        carga.setCteCabecalho(cte);
        carga.setCodigoUnidadeMedida("01");
        carga.setTipoMedida("PESO BRUTO");
        carga.setQuantidade(new BigDecimal("1500.0000"));
        cte.setListaCteCarga(new ArrayList<>(List.of(carga)));

        cte.setListaDocNfe(new ArrayList<>());
        // The keys for numbers 123 and 124 are the ones the tests later look for in the XML and
        // the DACTE.
        for (int numero : new int[]{123, 124}) {
            CteDocNfe nfe = new CteDocNfe();
            nfe.setCteCabecalho(cte);
            nfe.setChaveAcesso(chaveNfe(numero));
            nfe.setDataPrevistaEntrega(new Date());
            nfe.setListaCarga(new ArrayList<>());
            nfe.setListaTransporte(new ArrayList<>());
            cte.getListaDocNfe().add(nfe);
        }
        // Every other document list is set empty, so the CT-e carries only the two NF-e keys.
        cte.setListaPassagem(new ArrayList<>());
        cte.setListaServicos(new ArrayList<>());
        cte.setListaDocNf(new ArrayList<>());
        cte.setListaDocOutros(new ArrayList<>());
        cte.setListaDocumentoAnterior(new ArrayList<>());
        cte.setListaVeiculoNovo(new ArrayList<>());
        cte.setListaDuplicata(new ArrayList<>());
        return cte;
    }

    /**
     * Shows the dialog made by the factory (modal, so it returns when its worker disposes it),
     * confirming every message box. Returns the messages shown.
     */
    public static List<String> executar(java.util.function.Supplier<JDialog> fabrica) throws Exception {
        // setVisible on a modal dialog blocks until it is disposed, so responder keeps answering
        // boxes for the dialog's whole run.
        return responder(() -> fabrica.get().setVisible(true));
    }

    /**
     * Searches depth first through the component tree and returns the first JOptionPane found, or
     * null when there is none.
     */
    static JOptionPane procurar(Container c) {
        for (java.awt.Component filho : c.getComponents()) {
            if (filho instanceof JOptionPane) {
                return (JOptionPane) filho;
            }
            if (filho instanceof Container) {
                JOptionPane p = procurar((Container) filho);
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
