// Stand-in for the Axis2-generated client of the MDF-e web service MDFeRecepcao (portalfiscal.inf.br). The
// authority can't be reached: the call is answered by SefazMdfe, without any network connection.
package br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcao;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.client.Options;

import br.inf.portalfiscal.www.mdfe3.wsdl.SefazMdfe;

public class MDFeRecepcaoStub {

    private final ServiceClient serviceClient = new ServiceClient();

    /**
     * This address is only stored and no request is ever sent to it, whereas the Axis2 client
     * posts its SOAP call there.
     */
    private final String endereco;

    public MDFeRecepcaoStub(String endereco) {
        this.endereco = endereco;
    }

    public ServiceClient _getServiceClient() {
        return serviceClient;
    }

    /**
     * The header is ignored and SefazMdfe answers in-process. Timeouts or proxy options set on the
     * service client therefore have no effect.
     */
    public MdfeRecepcaoLoteResult mdfeRecepcaoLote(MdfeDadosMsg dadosMsg, MdfeCabecMsgE cabecalho) throws Exception {
        MdfeRecepcaoLoteResult resultado = new MdfeRecepcaoLoteResult();
        resultado.setExtraElement(SefazMdfe.recepcaoLote(dadosMsg.getExtraElement()));
        return resultado;
    }

    public static class MdfeDadosMsg {

        private OMElement extraElement;

        public OMElement getExtraElement() {
            return extraElement;
        }

        public void setExtraElement(OMElement extraElement) {
            this.extraElement = extraElement;
        }
    }

    public static class MdfeCabecMsg {

        private String cUF;

        private String versaoDados;

        public void setCUF(String cUF) {
            this.cUF = cUF;
        }

        public String getCUF() {
            return cUF;
        }

        public void setVersaoDados(String versaoDados) {
            this.versaoDados = versaoDados;
        }

        public String getVersaoDados() {
            return versaoDados;
        }
    }

    public static class MdfeCabecMsgE {

        private MdfeCabecMsg mdfeCabecMsg;

        public void setMdfeCabecMsg(MdfeCabecMsg mdfeCabecMsg) {
            this.mdfeCabecMsg = mdfeCabecMsg;
        }

        public MdfeCabecMsg getMdfeCabecMsg() {
            return mdfeCabecMsg;
        }
    }

    public static class MdfeRecepcaoLoteResult {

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
