// Stand-in for the Betha DPS 1.00 reception of the vendor NFS-e library: builds the DPS XML
// (national layout) and signs it with the configured certificate.
package br.com.ctisistemas.nfse.provedor.betha.dps100;

import br.com.ctisistemas.dfe.nfse1.util.NfseDpsXml;
import br.com.ctisistemas.nfse.modelo.NfseCabecalho;
import br.com.ctisistemas.nfse.util.Biblioteca;
import br.com.ctisistemas.nfse.util.Config;

public class RecepcionarDps {

    public RecepcionarDps() {
    }

    public String gerarXmlDps(Config config, NfseCabecalho nfse) throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + NfseDpsXml.gerarDps(nfse, nfse.getChaveAcessoDps());
        if (config.getCertificado() != null) {
            xml = Biblioteca.assinaXML(xml, config.getCertificadoAlias(), config.getCertificado(), config.getCertificadoSenha(),
                    "#DPS" + nfse.getChaveAcessoDps(), "DPS", "infDPS", "Id");
        }
        return xml;
    }
}
