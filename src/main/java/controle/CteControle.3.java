package controle;

import br.com.ctisistemas.dfe.Cte4;
import br.com.ctisistemas.dfe.cte4.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.util.CertificadoConfig;
import br.com.ctisistemas.dfe.util.CteConfig;
import br.com.ctisistemas.dfe.util.CteUrlWebService4;

import java.io.File;

import modelo.CteCabecalho;
import modelo.CteConfiguracao;
import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

/**
 * Builds the CT-e service settings from the logged-in session, opens the DACTE PDF and checks the
 * tax authority service.
 */
public class CteControle extends ControleGenerico {

    public CteConfig getConfigServicoCte(){
        CteConfiguracao configCte = Config();
        CteConfig configServicoCte = new CteConfig();
        configServicoCte.setCertificadoUtil(SessaoUsuario.certificado);
        configServicoCte.setAmbiente(configCte.getTipoAmbiente());
        configServicoCte.setCodigoUf(SessaoUsuario.empresa.getCidades().getEstados().getCodigoIbge());
        configServicoCte.setSiglaUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla());
        configServicoCte.setModelo(configCte.getCodigoModelo());
        // Person type code 1 uses the CPF, any other code uses the CNPJ, digits only.
        configServicoCte.setCpfCnpj(SessaoUsuario.empresa.getPessoaTipo().getCodigo().intValue() == 1 ? Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCpf()) : Biblioteca.somenteNumeros(SessaoUsuario.empresa.getCnpj()));
        configServicoCte.setShCnpj("11222333000181");
        configServicoCte.setShContato("EMPRESA EXEMPLO LTDA");
        configServicoCte.setShEmail("CONTATO@EMPRESA.EXAMPLE");
        configServicoCte.setShFone("0000000000");
        configServicoCte.setProxyServidor(SessaoUsuario.opcoesSistema.getProxyServidor());
        configServicoCte.setProxyPorta(SessaoUsuario.opcoesSistema.getProxyPorta());
        configServicoCte.setProxyUsuario(SessaoUsuario.opcoesSistema.getProxyUsuario());
        configServicoCte.setProxySenha(SessaoUsuario.opcoesSistema.getProxySenha());
        configServicoCte.setDebug(Boolean.TRUE);
        configServicoCte.setValidarSchema(Boolean.TRUE);
        configServicoCte.setSchema(Config.DIRETORIO_SCHEMAS_CTE);
        return configServicoCte;
    }

    public File visualizaDacte(CteCabecalho cteCabecalho) throws  Exception{
        if (cteCabecalho.getStatusCte().intValue() != 5 && cteCabecalho.getStatusCte().intValue() != 6){}
        // The XML and PDF paths share this base of access key plus check digit and differ only by
        // suffix.
        String urlCaminho = Config.DIRETORIO_ARQUIVOS_CTE + cteCabecalho.getChaveAcesso() + cteCabecalho.getDigitoChaveAcesso();
        String urlXml = urlCaminho + "-cte.xml";
        String urlPdf = urlCaminho + "-cte.pdf";
        File file = new File(urlPdf);
        // generate the PDF from the stored XML when it does not exist yet
        if (!file.exists())
            salvarPdf(cteCabecalho, Biblioteca.lerArquivo(urlXml));
        Thread.sleep(500L);
        return file;
    }

    public void verificarServicoCte(){
        try {
            // A null flag counts as not loaded or not valid, so the check is skipped.
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE && SessaoUsuario.certificado.getValido() == Boolean.TRUE) {
                CertificadoConfig.iniciarCertificado(SessaoUsuario.certificado);
                CteConfig configServicoCte = getConfigServicoCte();
                CteUrlWebService4 ws = new CteUrlWebService4();
                ws.setAmbiente(String.valueOf(configServicoCte.getAmbiente()));
                ws.setUf(configServicoCte.getSiglaUf());
                // If the host is not reachable on 443, the trust store is left as it is.
                if (Biblioteca.hostDisponivel(ws.ServidorSefaz(), 443)) {
                    RespostaSefaz respostaSefaz = new RespostaSefaz();
                    // Preset to false so that an exception from statusServico also leads to
                    // regenerating the trust store.
                    respostaSefaz.setStatusServico(false);
                    try {
                        respostaSefaz = Cte4.statusServico(configServicoCte, respostaSefaz);
                    } catch (Exception e) {
                    }
                    // service unreachable with the current trust store: regenerate it
                    if (!respostaSefaz.isStatusServico()) {
                        Thread.sleep(2000L);
                        new CteControle().gerarCacerts();
                    }
                }
            }
        }catch (Exception e){
            // Any failure is only printed, and the caller gets no error.
            e.printStackTrace();
        }
    }
}
