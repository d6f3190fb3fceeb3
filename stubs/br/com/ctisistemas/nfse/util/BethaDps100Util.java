// Stand-in for the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.util;

import br.com.ctisistemas.dfe.util.Nfse1Util;
import br.com.ctisistemas.nfse.modelo.NfseCabecalho;

public class BethaDps100Util {

    /**
     * Chave da DPS do padrao nacional 1.00, usado pela Betha.
     */
    public static String chaveAcessoDps(NfseCabecalho nfse) {
        return Nfse1Util.chaveDps(nfse.getPrestador().getCodigoMunicipioIbge(), nfse.getPrestador().getCpfCnpj(), nfse.getSerieRps(), nfse.getNumeroRps());
    }
}
