package controle;

import br.com.ctisistemas.dfe.Nfe4;
import br.com.ctisistemas.dfe.nfe4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.com.ctisistemas.dfe.util.NfeUrlWebService;
import modelo.NfeCabecalho;
import modelo.NfeConfiguracao;
import modelo.NfeDestinatario;
import modelo.NfeEmitente;
import modelo.NfeTransporte;

import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

public class NfeControle extends ControleGenerico {

    /**
     * Fills in only what is missing: the emitente always, the transporte and destinatário only for
     * model "65". If any step throws, the stack trace is printed and the same header is returned,
     * possibly without being saved.
     */
    public NfeCabecalho adicionarNfeEmitente(NfeCabecalho nfeCabecalho) {
        try {
            abreConexao();
            if (nfeCabecalho.getEmitente() == null) {
                // EMITENTE
                NfeEmitente nfeEmitente = new NfeEmitente();
                nfeEmitente.setNfeCabecalho(nfeCabecalho);
                nfeCabecalho.setEmitente(nfeEmitente);
                nfeEmitente.setCpfCnpj(SessaoUsuario.empresa.getCnpj());
                // Trimming before cutting to 60 characters keeps leading or trailing spaces from
                // using up the limit. A null in these company fields throws and ends in the catch
                // below.
                nfeEmitente.setNome(Biblioteca.limitaString(SessaoUsuario.empresa.getRazaoSocial().trim(), 60));
                nfeEmitente.setFantasia(Biblioteca.limitaString(SessaoUsuario.empresa.getNomeFantasia().trim(), 60));
                nfeEmitente.setLogradouro(Biblioteca.limitaString(SessaoUsuario.empresa.getLogradouro().trim(), 60));
                nfeEmitente.setNumero(Biblioteca.limitaString(SessaoUsuario.empresa.getNumero().trim(), 60));
                nfeEmitente.setComplemento(SessaoUsuario.empresa.getComplemento() != null ? Biblioteca.limitaString(SessaoUsuario.empresa.getComplemento().trim(), 60) : null);
                nfeEmitente.setBairro(Biblioteca.limitaString(SessaoUsuario.empresa.getBairro().trim(), 60));
                nfeEmitente.setCodigoMunicipio(SessaoUsuario.empresa.getCidades().getCodigoIbge());
                nfeEmitente.setNomeMunicipio(Biblioteca.limitaString(SessaoUsuario.empresa.getCidades().getDescricao().trim(), 60));
                nfeEmitente.setUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
                nfeEmitente.setCep(SessaoUsuario.empresa.getCep());
                nfeEmitente.setCodigoPais(1058);
                nfeEmitente.setNomePais("BRASIL");
                nfeEmitente.setTelefone(SessaoUsuario.empresa.getTelefone() != null ? SessaoUsuario.empresa.getTelefone() : null);
                nfeEmitente.setInscricaoEstadual(Biblioteca.somenteNumeros(SessaoUsuario.empresa.getInscricaoEstadual()));
                nfeEmitente.setInscricaoEstadualSt(SessaoUsuario.empresa.getInscricaoEstadualSt() != null ? Biblioteca.somenteNumeros(SessaoUsuario.empresa.getInscricaoEstadualSt()) : null);
                nfeEmitente.setInscricaoMunicipal(Biblioteca.somenteNumeros(SessaoUsuario.empresa.getInscricaoMunicipal()));
                nfeEmitente.setCnae(SessaoUsuario.empresa.getCodigoCnaePrincipal() != null ? SessaoUsuario.empresa.getCodigoCnaePrincipal() : null);
                nfeEmitente.setCrt(String.valueOf(SessaoUsuario.empresa.getCrt()));
                nfeEmitente.setEmail(SessaoUsuario.empresa.getEmail() != null ? SessaoUsuario.empresa.getEmail() : null);
                // An empty SUFRAMA stays null. A value with no digits, or one too large for an
                // int, throws NumberFormatException, which lands in the catch below.
                nfeEmitente.setSuframa(SessaoUsuario.empresa.getSuframa() != null && !SessaoUsuario.empresa.getSuframa().equals("") ? Integer.valueOf(Integer.parseInt(Biblioteca.somenteNumeros(SessaoUsuario.empresa.getSuframa()))) : null);
            }
            // A null model code throws here, so the header must have its model set before this
            // call.
            if (nfeCabecalho.getTransporte() == null && nfeCabecalho.getCodigoModelo().equals("65")) {
                // TRANSPORTE
                NfeTransporte nfeTransporte = new NfeTransporte();
                nfeTransporte.setNfeCabecalho(nfeCabecalho);
                nfeCabecalho.setTransporte(nfeTransporte);
                nfeTransporte.setModalidadeFrete(9);
            }
            if (nfeCabecalho.getDestinatario() == null && nfeCabecalho.getCodigoModelo().equals("65")) {
                NfeDestinatario nfeDestinatario = new NfeDestinatario();
                nfeDestinatario.setNfeCabecalho(nfeCabecalho);
                nfeCabecalho.setDestinatario(nfeDestinatario);
            }
            // The object returned by merge is not kept, so the caller gets back the same instance
            // it passed in. Flush writes the changes before the connection is closed.
            em.merge(nfeCabecalho);
            em.flush();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nfeCabecalho;
    }

    /**
     * Builds a new config on every call from the session's company, certificate and proxy options.
     * The model is always "55" here.
     */
    public br.com.ctisistemas.dfe.util.Config getConfigServicoNfe() {
        NfeConfiguracao opcoesNfe = (new OpcoesControle()).dadosOpcoesNfe();
        br.com.ctisistemas.dfe.util.Config config = new br.com.ctisistemas.dfe.util.Config();
        config.setCertificadoUtil(SessaoUsuario.certificado);
        config.setAmbiente(opcoesNfe.getWebserviceAmbiente());
        config.setCodigoUf(SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge());
        config.setSiglaUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
        config.setModelo("55");
        // A person type of code 1 sends the CPF, and any other code sends the CNPJ, keeping only
        // the digits in both cases.
        config.setCpfCnpj(SessaoUsuario.empresa.getPessoaTipo().getCodigo().intValue() == 1 ? Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCpf()) : Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()));
        config.setShCnpj("00000000000000");
        config.setShContato("EMPRESA EXEMPLO LTDA");
        config.setShEmail("CONTATO@EMPRESA.EXAMPLE");
        config.setShFone("0000000000");
        config.setDebug((Boolean.TRUE));
        config.setValidarSchema((Boolean.TRUE));
        config.setSchema(Config.DIRETORIO_SCHEMA_NFE);
        config.setProxyServidor(SessaoUsuario.opcoesSistema.getProxyServidor());
        config.setProxyPorta(SessaoUsuario.opcoesSistema.getProxyPorta());
        config.setProxyUsuario(SessaoUsuario.opcoesSistema.getProxyUsuario());
        config.setProxySenha(SessaoUsuario.opcoesSistema.getProxySenha());
        config.setTimeoutConexao(30);
        config.setVersaoAplicativo(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA);
        // Bahia uses asynchronous processing
        String indSinc = "1";
        if (config.getSiglaUf().equals("BA")) {
            indSinc = "0";
        }
        config.setIndSinc(indSinc);
        return config;
    }

    /**
     * Queries the service only when the certificate is both loaded and valid. Otherwise it does
     * nothing.
     */
    public void verificarServicoNfe() {
        try {
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE) {
                if (SessaoUsuario.certificado.getValido() == Boolean.TRUE) {
                    CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
                    br.com.ctisistemas.dfe.util.Config config = getConfigServicoNfe();
                    NfeUrlWebService ws = new NfeUrlWebService();
                    ws.setAmbiente(String.valueOf(config.getAmbiente()));
                    ws.setUf(config.getSiglaUf());
                    // If port 443 on the SEFAZ host cannot be reached, the status query and the
                    // certificate regeneration are both skipped.
                    if (Biblioteca.hostDisponivel(ws.ServidorSefaz(), 443)) {
                        RespostaSefaz respostaSefaz = new RespostaSefaz();
                        // Preset to false so that a failed query, whose exception is swallowed
                        // just below, counts as an unavailable service.
                        respostaSefaz.setStatusServico(false);
                        try {
                            respostaSefaz = Nfe4.statusServico(config, respostaSefaz);
                        } catch (Exception ex) {
                        }
                        boolean ativo = respostaSefaz.isStatusServico();
                        if (ativo == false) {
                            // service unavailable: regenerate the certificate chain and wait
                            Thread.sleep(2000);
                            NfeControle nfeControle = new NfeControle();
                            nfeControle.gerarCacertNfe();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
