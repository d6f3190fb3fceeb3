// Stand-in for the vendor library class br.com.ctisistemas.dfe.util.CertificadoConfig: installs the
// session's certificate for the calls to the tax authority's services.
package br.com.ctisistemas.dfe.util;

import br.com.ctisistemas.core.util.CertificadoUtil;

public class CertificadoConfig {

    private static CertificadoUtil certificado;

    public static void iniciarCertificado(CertificadoUtil certificadoUtil) throws Exception {
        if (certificadoUtil == null || certificadoUtil.getCarregado() != Boolean.TRUE) {
            throw new Exception("Certificado digital não carregado.");
        }
        certificado = certificadoUtil;
    }
}
