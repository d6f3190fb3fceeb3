// Stand-in for the Axis2-generated client of the MDF-e web service MDFeStatusServico (portalfiscal.inf.br). The
// authority can't be reached: the call is answered by SefazMdfe, without any network connection.
package br.inf.portalfiscal.www.mdfe3.wsdl.MDFeStatusServico;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.client.Options;

import br.inf.portalfiscal.www.mdfe3.wsdl.SefazMdfe;

public class MDFeStatusServicoStub {

    private final ServiceClient serviceClient = new ServiceClient();

    /**
     * This address is only stored and no request is ever sent to it, whereas the Axis2 client
     * posts its SOAP call there.
     */
    private final String endereco;

    public MDFeStatusServicoStub(String endereco) {
        this.endereco = endereco;
    }

    public ServiceClient _getServiceClient() {
        return serviceClient;
    }

    /**
     * The header is ignored and SefazMdfe answers in-process. Timeouts or proxy options set on the
     * service client therefore have no effect.
     */
    public MdfeStatusServicoMDFResult mdfeStatusServicoMDF(MdfeDadosMsg dadosMsg, MdfeCabecMsgE cabecalho) throws Exception {
        MdfeStatusServicoMDFResult resultado = new MdfeStatusServicoMDFResult();
        resultado.setExtraElement(SefazMdfe.statusServico(dadosMsg.getExtraElement()));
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

    public static class MdfeStatusServicoMDFResult {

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
