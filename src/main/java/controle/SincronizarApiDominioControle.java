/*
 * Passes the XML of emitted NF-e, NFC-e, NFS-e and CT-e documents to ApiDominio.envioXml, records
 * each send that returns a send id in a DominioIntegracaoLog, and later confirms logged sends
 * through consultaEnvio. One instance from getInstance holds the static ConfigApiDominio, which
 * each ApiDominio call takes and replaces with the config it returns. executarSincronizacao works
 * on a background thread: it reloads the integration settings from OpcoesControle and refreshes
 * the token when needed. Then, only when integration is enabled, a domain key exists and the token
 * is not expired, it runs the NF-e, NFC-e, NFS-e, CT-e and log stages in that order, each stage
 * repeating its batch method while that returns a positive count. confirmarCliente checks a client
 * key against the logged-in company's document and fetches a domain integration key.
 */
package controle;

import br.com.ctisistemas.restclient.ApiDominio;
import br.com.ctisistemas.restclient.util.ConfigApiDominio;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modelo.CteCabecalho;
import modelo.DominioIntegracao;
import modelo.DominioIntegracaoLog;
import modelo.NfeCabecalho;
import modelo.NfseCabecalho;

import util.Biblioteca;
import util.Config;
import util.NfseDominioSistemasAbrasf100;
import util.SessaoUsuario;

public final class SincronizarApiDominioControle extends ControleGenerico {

    /**
     * Created on the first getInstance call; the constructor is private, so getInstance is the
     * only way to obtain the object.
     */
    private static SincronizarApiDominioControle instance = null;
    /**
     * Shared by all stages: each ApiDominio call returns a config that replaces this reference,
     * and results such as the send id, token or client name are read from that returned object
     * right after the call.
     */
    private static ConfigApiDominio configDominio = null;
    private ApiDominio apiDominio;
    /**
     * Reloaded at the start of each sync run and each confirmarCliente call; verificarToken writes
     * a fresh token into it before saving it back.
     */
    private static DominioIntegracao dominioIntegracao;
    private DominioIntegracaoControle dominioIntegracaoControle = new DominioIntegracaoControle();

    private SincronizarApiDominioControle() {
        apiDominio = new ApiDominio();
    }

    /**
     * Synchronized so that two first calls cannot create two instances. The config and its client
     * credentials are set only on that first call; later calls return the existing object
     * unchanged.
     */
    public static synchronized SincronizarApiDominioControle getInstance() {
        if (SincronizarApiDominioControle.instance == null) {
            SincronizarApiDominioControle.instance = new SincronizarApiDominioControle();
            SincronizarApiDominioControle.configDominio = new ConfigApiDominio();
            configDominio.setClientId("YOUR_CLIENT_ID");
            configDominio.setClientSecret("YOUR_CLIENT_SECRET");
            configDominio.setAudience("YOUR_AUDIENCE");
        }
        return SincronizarApiDominioControle.instance;
    }

    public void executarSincronizacao() {
        new Thread() {
            @Override
            public void run() {
                // Locks the same monitor as the synchronized confirmarCliente, so a sync run and a
                // client confirmation, or two sync runs, do not run at the same time.
                synchronized (SincronizarApiDominioControle.this) {
                    SincronizarApiDominioControle.dominioIntegracao = new OpcoesControle().dadosDominioIntegracao();
                    configDominio.setTokenAccess(SincronizarApiDominioControle.dominioIntegracao.getTokenAcesso());
                    configDominio.setTokenDataExpira(SincronizarApiDominioControle.dominioIntegracao.getTokenDataExpiracao());
                    configDominio.setIntegrationKeyCliente(dominioIntegracao.getChaveIntegracaoCliente());
                    configDominio.setIntegrationKey(dominioIntegracao.getChaveIntegracaoDominio());
                    // Only the value 1 turns BoxE use on; any other value turns it off.
                    configDominio.setUsaBoxE(dominioIntegracao.getUtilizaBoxE() == 1);
                    // Short-circuit order matters here. The token is refreshed only when
                    // integration is enabled and the domain key is present, and getTokenExpirado
                    // is read after verificarToken so that it reflects any new token. A false from
                    // verificarToken, meaning an exception while refreshing, skips every stage.
                    if (SincronizarApiDominioControle.dominioIntegracao.getHabilitarIntegracao() == 1
                            && SincronizarApiDominioControle.dominioIntegracao.getChaveIntegracaoDominio() != null
                            && verificarToken() && !configDominio.getTokenExpirado()) {
                        // Each stage runs to completion before the next one starts, and the log
                        // stage runs after all four send stages.
                        executarSincronizarNfeEmitida();
                        executarSincronizarNfceEmitida();
                        executarSincronizarNfseEmitida();
                        executarSincronizarCteEmitida();
                        executarSincronizarLog();
                    }
                }
            }
        }.start();
    }

    /**
     * When the config asks for validation, this gets a new token, copies the token and its expiry
     * into the settings and saves them, so the next run starts with them. It returns true both
     * when no refresh was needed and after a successful refresh, and false only when something
     * threw.
     */
    private boolean verificarToken() {
        try {
            if (configDominio.getValidarToken()) {
                configDominio = apiDominio.gerarToken(configDominio);
                dominioIntegracao.setTokenAcesso(configDominio.getTokenAccess());
                dominioIntegracao.setTokenDataExpiracao(configDominio.getTokenDataExpira());
                new OpcoesControle().salvarDominioIntegracao(dominioIntegracao);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The result always holds clienteValido, which stays false unless the whole check passes.
     * nomeCliente and cpfCnpjCliente are added once the API call returns. clienteValido becomes
     * true and chaveIntegracaoDominio is added only when the returned document equals the
     * company's document after Biblioteca.somenteNumeros. The token refresh result is ignored
     * here, and any exception is printed and the partly filled map is returned.
     */
    public synchronized Map confirmarCliente(String chaveIntegracao) {
        Map retorno = new HashMap();
        retorno.put("clienteValido", false);
        try {
            dominioIntegracao = new OpcoesControle().dadosDominioIntegracao();
            verificarToken();
            configDominio.setIntegrationKeyCliente(chaveIntegracao);
            configDominio = apiDominio.confirmarCliente(configDominio);
            retorno.put("nomeCliente", configDominio.getNomeCliente());
            retorno.put("cpfCnpjCliente", configDominio.getCpfCnpjCliente());
            // Pessoa type code 2 selects the company's CNPJ; any other code selects its CPF.
            String cpfCnpjEmpresa = (SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 2) ? SessaoUsuario.empresa.getCnpj() : SessaoUsuario.empresa.getCpf();
            if (configDominio.getCpfCnpjCliente() != null
                    && configDominio.getCpfCnpjCliente().equals(Biblioteca.somenteNumeros(cpfCnpjEmpresa))) {
                configDominio = apiDominio.gerarKeyIntegracao(configDominio);
                retorno.put("clienteValido", true);
                retorno.put("chaveIntegracaoDominio", configDominio.getIntegrationKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Repeats by recursion until a batch returns 0. That happens on an empty pending list, on any
     * document whose send returned no id, or on an exception.
     */
    private void executarSincronizarNfeEmitida() {
        int nroNfe = sincronizarNfeEmitida();
        if (nroNfe > 0) {
            executarSincronizarNfeEmitida();
        }
    }

    /**
     * Returns the batch size only when every document in the pending list got a non-empty send id.
     * A failure sets the count to 0 but the loop goes on, so later documents are still sent and
     * logged. For a batch of 3 where the second send fails, the first and third are logged and 0
     * is returned, which stops the repetition.
     */
    private int sincronizarNfeEmitida() {
        int nfeUp = 0;
        try {
            NfeControle nfeControle = new NfeControle();
            List<NfeCabecalho> listaNfe = nfeControle.SincronizarDominioNfeEmitida();
            if (listaNfe.size() > 0) {
                nfeUp = listaNfe.size();
                for (NfeCabecalho vo : listaNfe) {
                    String urlXml = "";
                    // Status 5 picks the -nfeproc.xml file and status 6 the -nfeCanc.xml file,
                    // both named by access key plus check digit. Any other status leaves the path
                    // empty, and that empty path is passed to envioXml.
                    if (vo.getStatusNota() == 5) {
                        urlXml = Config.DIRETORIO_ARQUIVOS_XML + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-nfeproc.xml";
                    } else if (vo.getStatusNota() == 6) {
                        urlXml = Config.DIRETORIO_ARQUIVOS_XML + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-nfeCanc.xml";
                    }
                    configDominio = apiDominio.envioXml(configDominio, urlXml);
                    // A send counts as accepted only when the returned config carries a non-null,
                    // non-empty send id.
                    if (configDominio.getIdEnvio() != null && !configDominio.getIdEnvio().isEmpty()) {
                        DominioIntegracaoLog log = new DominioIntegracaoLog();
                        log.setCodigoDocumento(vo.getCodigo());
                        // A non-numeric model code throws NumberFormatException, which is caught
                        // below and ends the batch with 0.
                        log.setTipoDocumento(Integer.parseInt(vo.getCodigoModelo()));
                        log.setEnviado(1);
                        log.setEnviadoId(configDominio.getIdEnvio());
                        log.setEnviadoData(configDominio.getDataEnvio());
                        log.setEnviadoMensagem(configDominio.getMsgEnvio());
                        log.setStatusDocumento(vo.getStatusNota());
                        // The log is saved first, and then the same log is passed to NfeControle
                        // to update the emitted note.
                        dominioIntegracaoControle.Salvar(log);
                        nfeControle.AtualizarDominioNfeEmitida(log);
                    } else {
                        nfeUp = 0;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the pending-list query, returns 0 without printing
            // anything, which ends the NF-e stage.
            nfeUp = 0;
        }
        return nfeUp;
    }

    private void executarSincronizarNfceEmitida() {
        int nroNfe = sincronizarNfceEmitida();
        if (nroNfe > 0) {
            executarSincronizarNfceEmitida();
        }
    }

    /**
     * Follows the same steps and return rule as the NF-e batch. The differences are that it reads
     * the pending list from NfceControle, updates through AtualizarDominioNfceEmitida and prints
     * the stack trace on failure.
     */
    private int sincronizarNfceEmitida() {
        int nfeUp = 0;
        try {
            NfceControle nfceControle = new NfceControle();
            List<NfeCabecalho> listaNfce = nfceControle.SincronizarDominioNfceEmitida();
            if (listaNfce.size() > 0) {
                nfeUp = listaNfce.size();
                for (NfeCabecalho vo : listaNfce) {
                    String urlXml = "";
                    if (vo.getStatusNota() == 5) {
                        urlXml = Config.DIRETORIO_ARQUIVOS_XML + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-nfeproc.xml";
                    } else if (vo.getStatusNota() == 6) {
                        urlXml = Config.DIRETORIO_ARQUIVOS_XML + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-nfeCanc.xml";
                    }
                    configDominio = apiDominio.envioXml(configDominio, urlXml);
                    if (configDominio.getIdEnvio() != null && !configDominio.getIdEnvio().isEmpty()) {
                        DominioIntegracaoLog log = new DominioIntegracaoLog();
                        log.setCodigoDocumento(vo.getCodigo());
                        log.setTipoDocumento(Integer.parseInt(vo.getCodigoModelo()));
                        log.setEnviado(1);
                        log.setEnviadoId(configDominio.getIdEnvio());
                        log.setEnviadoData(configDominio.getDataEnvio());
                        log.setEnviadoMensagem(configDominio.getMsgEnvio());
                        log.setStatusDocumento(vo.getStatusNota());
                        dominioIntegracaoControle.Salvar(log);
                        nfceControle.AtualizarDominioNfceEmitida(log);
                    } else {
                        nfeUp = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            nfeUp = 0;
        }
        return nfeUp;
    }

    private void executarSincronizarNfseEmitida() {
        int nro = sincronizarNfseEmitida();
        if (nro > 0) {
            executarSincronizarNfseEmitida();
        }
    }

    /**
     * Unlike the NF-e path, the XML is first built as a string and written to a temp file, and
     * that file's path is sent. Every log uses document type 99, and the emitted note is updated
     * by document code and sent flag instead of by the log.
     */
    private int sincronizarNfseEmitida() {
        int nfseUp = 0;
        try {
            NfseControle nfseControle = new NfseControle();
            List<NfseCabecalho> lista = nfseControle.SincronizarDominioNfseEmitida();
            if (lista.size() > 0) {
                nfseUp = lista.size();
                for (NfseCabecalho vo : lista) {
                    String urlXml = "";
                    String xml100 = "";
                    // Situação 3 reads the -nfse.xml file through NfseDominioSistemasAbrasf100:
                    // provider 14 uses abrasf202 and provider 35 uses abrasf201. Provider 56 and
                    // any other provider leave the string empty, so an empty temp file is sent.
                    if (vo.getSituacaoNfse() == 3) {
                        urlXml = Config.DIRETORIO_NFSE_XML + vo.getChaveAcesso() + "-nfse.xml";
                        if (vo.getProvedorServico() == 14) {
                            xml100 = new NfseDominioSistemasAbrasf100().abrasf202(urlXml);
                        } else if (vo.getProvedorServico() == 35) {
                            xml100 = new NfseDominioSistemasAbrasf100().abrasf201(urlXml);
                        } else if (vo.getProvedorServico() == 56) {
                        }
                    } else if (vo.getSituacaoNfse() == 6) {
                        urlXml = Config.DIRETORIO_NFSE_XML + vo.getChaveAcesso() + "-nfseCanc.xml";
                        xml100 = Biblioteca.lerArquivo(urlXml);
                        // Removes CRLF, then LF, then the platform separator, and finally any
                        // whitespace run in front of a tag. For example, <a> followed by CRLF, two
                        // spaces and <b> becomes <a>  <b> after the first step and <a><b> after
                        // the last.
                        xml100 = xml100.replaceAll(("\r\n"), "").replaceAll(("\n"), "").replaceAll((System.lineSeparator()), "");
                        xml100 = xml100.replaceAll("\\s+<", "<");
                    }
                    // A situação other than 3 or 6 leaves the string empty, so an empty temp file
                    // is still sent.
                    File tempFile = Biblioteca.stringParaTempFile(xml100, ".xml");
                    configDominio = apiDominio.envioXml(configDominio, tempFile.getAbsolutePath());
                    if (configDominio.getIdEnvio() != null && !configDominio.getIdEnvio().isEmpty()) {
                        DominioIntegracaoLog log = new DominioIntegracaoLog();
                        log.setCodigoDocumento(vo.getCodigo());
                        log.setTipoDocumento(99);
                        log.setEnviado(1);
                        log.setEnviadoId(configDominio.getIdEnvio());
                        log.setEnviadoData(configDominio.getDataEnvio());
                        log.setEnviadoMensagem(configDominio.getMsgEnvio());
                        // The branch above is chosen by getSituacaoNfse, while the logged status
                        // comes from getStatusNfse.
                        log.setStatusDocumento(vo.getStatusNfse());
                        dominioIntegracaoControle.Salvar(log);
                        nfseControle.AtualizarDominioNfseEmitida(log.getCodigoDocumento(), log.getEnviado());
                    } else {
                        nfseUp = 0;
                    }
                }
            }
        } catch (Exception e) {
            nfseUp = 0;
        }
        return nfseUp;
    }

    private void executarSincronizarCteEmitida() {
        int nro = sincronizarCteEmitida();
        if (nro > 0) {
            executarSincronizarCteEmitida();
        }
    }

    /**
     * Status 5 sends the -cte.xml file as it is. Status 6 reads the -cteCanc.xml file, strips line
     * breaks and whitespace before tags as the NFS-e path does, renames the procEvento root to
     * procEventoCTe, and sends a temp file holding the result. Any other status sends an empty
     * path.
     */
    private int sincronizarCteEmitida() {
        int cteUp = 0;
        try {
            CteControle cteControle = new CteControle();
            List<CteCabecalho> listaCte = cteControle.SincronizarDominioCteEmitida();
            if (listaCte.size() > 0) {
                cteUp = listaCte.size();
                for (CteCabecalho vo : listaCte) {
                    String urlXml = "";
                    if (vo.getStatusCte() == 5) {
                        urlXml = Config.DIRETORIO_ARQUIVOS_CTE + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-cte.xml";
                    } else if (vo.getStatusCte() == 6) {
                        urlXml = Config.DIRETORIO_ARQUIVOS_CTE + vo.getChaveAcesso() + vo.getDigitoChaveAcesso() + "-cteCanc.xml";
                        String txtXml = Biblioteca.lerArquivo(urlXml);
                        txtXml = txtXml.replaceAll(("\r\n"), "").replaceAll(("\n"), "").replaceAll((System.lineSeparator()), "");
                        txtXml = txtXml.replaceAll("\\s+<", "<");
                        // Only an opening tag with exactly this namespace and versao 3.00 or 4.00
                        // is renamed, while the closing tag is renamed whatever the version.
                        txtXml = txtXml.replaceAll("<procEvento xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">", "<procEventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"3.00\">");
                        txtXml = txtXml.replaceAll("<procEvento xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\">", "<procEventoCTe xmlns=\"http://www.portalfiscal.inf.br/cte\" versao=\"4.00\">");
                        txtXml = txtXml.replaceAll("</procEvento", "</procEventoCTe");
                        File tempFile = Biblioteca.stringParaTempFile(txtXml, ".xml");
                        urlXml = tempFile.getAbsolutePath();
                    }
                    configDominio = apiDominio.envioXml(configDominio, urlXml);
                    if (configDominio.getIdEnvio() != null && !configDominio.getIdEnvio().isEmpty()) {
                        DominioIntegracaoLog log = new DominioIntegracaoLog();
                        log.setCodigoDocumento(vo.getCodigo());
                        // The CT-e model code, parsed as an int, becomes the document type; a
                        // non-numeric value ends the batch with 0.
                        log.setTipoDocumento(Integer.parseInt(vo.getModelo()));
                        log.setEnviado(1);
                        log.setEnviadoId(configDominio.getIdEnvio());
                        log.setEnviadoData(configDominio.getDataEnvio());
                        log.setEnviadoMensagem(configDominio.getMsgEnvio());
                        log.setStatusDocumento(vo.getStatusCte());
                        dominioIntegracaoControle.Salvar(log);
                        cteControle.AtualizarSincDominioCteEmitida(log.getCodigoDocumento(), log.getEnviado());
                    } else {
                        cteUp = 0;
                    }
                }
            }
        } catch (Exception e) {
            cteUp = 0;
        }
        return cteUp;
    }

    /**
     * Repeats by recursion while sincronizarLog returns a positive count.
     */
    private void executarSincronizarLog() {
        int nroNfe = sincronizarLog();
        if (nroNfe > 0) {
            executarSincronizarLog();
        }
    }

    /**
     * For each log from listaLog, the send id is put into the shared config; it is the only
     * per-log input given to consultaEnvio. A non-empty consult id marks the log as confirmed with
     * that id, date and message, and the log is saved. Returns the list size, or 0 if any consult
     * came back without an id or something threw, which ends the repetition.
     */
    private int sincronizarLog() {
        int nfeUp = 0;
        try {
            List<DominioIntegracaoLog> lista = dominioIntegracaoControle.listaLog();
            if (lista.size() > 0) {
                nfeUp = lista.size();
                for (DominioIntegracaoLog log : lista) {
                    configDominio.setIdEnvio(log.getEnviadoId());
                    configDominio = apiDominio.consultaEnvio(configDominio);
                    if (configDominio.getIdConsulta() != null && !configDominio.getIdConsulta().isEmpty()) {
                        log.setConfirmado(1);
                        log.setConfirmadoId(configDominio.getIdConsulta());
                        log.setConfirmadoData(configDominio.getDataConsulta());
                        log.setConfirmadoMensagem(configDominio.getMsgConsulta());
                        dominioIntegracaoControle.Salvar(log);
                    } else {
                        nfeUp = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            nfeUp = 0;
        }
        return nfeUp;
    }

}
