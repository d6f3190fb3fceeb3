/*
 * Holds a recovery step to run after an NF-e service call fails, using the session certificate and
 * the NF-e configuration.
 */
package controle;

import br.com.ctisistemas.dfe.util.GerarCacerts;
import modelo.NfeConfiguracao;
import util.Biblioteca;
import util.SessaoUsuario;

/**
 * Checks of the NF-e services made when a call to them fails.
 */
public class NfeSituacaoControle {

    /**
     * After a failed DF-e distribution query: when the certificate is loaded and valid and the
     * national distribution host (Ambiente Nacional) answers on port 443, rebuilds the trust store
     * with that host's chain. Failures are only printed.
     */
    public void verificarServicoDistribuicao() {
        try {
            // Comparing with Boolean.TRUE makes a null flag fail the test instead of throwing on
            // unboxing.
            if (SessaoUsuario.certificado.getCarregado() == Boolean.TRUE && SessaoUsuario.certificado.getValido() == Boolean.TRUE) {
                NfeConfiguracao configuracao = new NfeControle().nfeConfiguracao();
                // Environment 1 selects the production host; any other value selects the
                // homologation host.
                String host = configuracao.getWebserviceAmbiente() == 1 ? "www1.nfe.fazenda.gov.br" : "hom1.nfe.fazenda.gov.br";
                if (Biblioteca.hostDisponivel(host, 443)) {
                    GerarCacerts.gerarCacerts(host);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
