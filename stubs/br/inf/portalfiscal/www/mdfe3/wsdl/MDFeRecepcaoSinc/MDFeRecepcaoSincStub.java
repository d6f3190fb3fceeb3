// Stand-in for the Axis2-generated client of the MDF-e web service MDFeRecepcaoSinc (portalfiscal.inf.br). The
// authority can't be reached: the call is answered by SefazMdfe, without any network connection.
package br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoSinc;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.client.Options;

import br.inf.portalfiscal.www.mdfe3.wsdl.SefazMdfe;

public class MDFeRecepcaoSincStub {

    private final ServiceClient serviceClient = new ServiceClient();

    /**
     * This address is only stored and no request is sent to it, unlike the Axis2 client.
     */
    private final String endereco;

    public MDFeRecepcaoSincStub(String endereco) {
        this.endereco = endereco;
    }

    public ServiceClient _getServiceClient() {
        return serviceClient;
    }

    /**
     * SefazMdfe answers in-process, so options set on the service client, such as timeouts, have
     * no effect.
     */
    public MdfeRecepcaoResult mdfeRecepcao(MdfeDadosMsg dadosMsg) throws Exception {
        MdfeRecepcaoResult resultado = new MdfeRecepcaoResult();
        resultado.setExtraElement(SefazMdfe.recepcaoSinc(dadosMsg.getMdfeDadosMsg()));
        return resultado;
    }

    public static class MdfeDadosMsg {

        private String mdfeDadosMsg;

        public String getMdfeDadosMsg() {
            return mdfeDadosMsg;
        }

        public void setMdfeDadosMsg(String mdfeDadosMsg) {
            this.mdfeDadosMsg = mdfeDadosMsg;
        }
    }

    public static class MdfeRecepcaoResult {

        private OMElement extraElement;

        public OMElement getExtraElement() {
            return extraElement;
        }

        public void setExtraElement(OMElement extraElement) {
            this.extraElement = extraElement;
        }
    }

    /**
     * Keeps the call options (timeouts, proxy) as the Axis2 service client does.
     */
    public static class ServiceClient {

        private final Options options = new Options();

        public Options getOptions() {
            return options;
        }
    }
}
