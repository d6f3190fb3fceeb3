/*
 * Builds an MDF-e cancellation event, signs it with the given certificate and sends it to the
 * SEFAZ event reception web service. The proxy settings come from OpcoesSistema row 1. The reply
 * is parsed, and on success it is wrapped with the sent event into a signed process XML. The
 * result is returned as an MdfeRespostaSefaz carrying the cancel flag, that XML and the reply's
 * xMotivo.
 */
package controle;

import br.com.ctisistemas.core.util.CertificadoUtil;
import br.inf.portalfiscal.mdfe3.evCancMDFe.EvCancMDFe;
import br.inf.portalfiscal.mdfe3.evCancMDFe.TEvento;
import br.inf.portalfiscal.mdfe3.evCancMDFe.TProcEvento;
import br.inf.portalfiscal.mdfe3.evCancMDFe.TRetEvento;
import br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoEvento.MDFeRecepcaoEventoStub;

import modelo.MdfeRespostaSefaz;
import modelo.OpcoesSistema;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.axis2.transport.http.HTTPConstants;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import util.Biblioteca;
import util.MdfeUrlWebService;
import util.MdfeUtil;
import util.ObjetoUtil;
import util.ProxyUtil;

public class MdfeCancelar extends ControleGenerico{
    
    /**
     * Throws when no URL is found or the web service, signing or XML conversion fails; a refusal
     * from SEFAZ does not throw but comes back with cancelada false.
     */
    public MdfeRespostaSefaz cancelarMdfe(CertificadoUtil certificadoUtil, String codigoUf, String ambiente, String chaveAcesso, String numeroProtocolo, String cnpj, String modelo, String justificativa, Integer numeroEvento) throws Exception{

        OpcoesSistema opcoes = null;
        abreConexao();
        opcoes = em.find(OpcoesSistema.class, 1);
        fechaConexao();
        
        String url = "";
        
        // Only modelo "58" gets a URL, chosen by ambiente alone; codigoUf only appears in the
        // error message.
        if (modelo.equals("58")) { //MDFe
            MdfeUrlWebService ws = new MdfeUrlWebService();
            ws.setAmbiente(ambiente);
            url = ws.MDFeRecepcaoEvento();
        }
        
        // Any other modelo leaves url empty and ends here before anything is sent.
        if (url.equals("")) {
            throw new Exception("URL da sefaz não definida para o código de UF = " + codigoUf);
        }
        
        DateTimeFormatter formatoIso = ISODateTimeFormat.dateTimeNoMillis();
        String dataHoraEvento = formatoIso.print(new DateTime());
        String versaoDados    = "3.00";
        String tipoEvento     = "110111";
        // The sequence is left-padded to two digits, so numeroEvento 1 becomes "01"; a null
        // numeroEvento becomes "null".
        String nSeqEvento     = StringUtils.leftPad(String.valueOf(numeroEvento), 2, "0");
        // With numeroEvento 1 the Id is "ID" + "110111" + the access key + "01". The same value,
        // prefixed with "#", is the reference for both signatures below.
        String tagId          = "ID"+tipoEvento+chaveAcesso+nSeqEvento;

        //DADOS DO EVENTO
        TEvento enviEvento = new TEvento();
        enviEvento.setVersao(versaoDados);
        TEvento.InfEvento infoEvento  = new TEvento.InfEvento();
        infoEvento.setId(tagId);
        infoEvento.setCOrgao(codigoUf);
        infoEvento.setTpAmb(ambiente);
        infoEvento.setCNPJ(cnpj);
        infoEvento.setChMDFe(chaveAcesso);
        infoEvento.setDhEvento(dataHoraEvento);
        infoEvento.setTpEvento(tipoEvento); 
        // The sequence field gets the unpadded number, "1" for numeroEvento 1, while the Id uses
        // the padded "01".
        infoEvento.setNSeqEvento(String.valueOf(numeroEvento));

        EvCancMDFe evCancMDFe = new EvCancMDFe();  
        evCancMDFe.setDescEvento("Cancelamento");
        evCancMDFe.setNProt(numeroProtocolo);
        evCancMDFe.setXJust(justificativa);
        
        TEvento.InfEvento.DetEvento detEvento = new TEvento.InfEvento.DetEvento();
        detEvento.setVersaoEvento(versaoDados);
        // The cancellation detail is turned into a DOM element under the name evCancMDFe and
        // placed in the generic any slot of detEvento.
        detEvento.setAny(ObjetoUtil.objectToElement(evCancMDFe, EvCancMDFe.class, "evCancMDFe"));

        infoEvento.setDetEvento(detEvento);
        enviEvento.setInfEvento(infoEvento);
        
        String xmlEnvio = MdfeUtil.objetoEmXml(enviEvento);
        Biblioteca.mostrarLog(xmlEnvio);

        // Signing happens after the XML is logged, so the log shows the unsigned event.
        xmlEnvio = Biblioteca.assinaXML(xmlEnvio, certificadoUtil, "#"+tagId, "eventoMDFe", "infEvento", "Id");
        OMElement ome = AXIOMUtil.stringToOM(xmlEnvio);

        br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoEvento.MDFeRecepcaoEventoStub.MdfeDadosMsg dadosMsg = new br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoEvento.MDFeRecepcaoEventoStub.MdfeDadosMsg();
	dadosMsg.setExtraElement(ome);

        br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoEvento.MDFeRecepcaoEventoStub.MdfeCabecMsg mdfeCabecMsg = new br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoEvento.MDFeRecepcaoEventoStub.MdfeCabecMsg();
        mdfeCabecMsg.setCUF(codigoUf);
        mdfeCabecMsg.setVersaoDados(versaoDados);

        br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoEvento.MDFeRecepcaoEventoStub.MdfeCabecMsgE mdfeCabecMsgE = new br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoEvento.MDFeRecepcaoEventoStub.MdfeCabecMsgE();
        mdfeCabecMsgE.setMdfeCabecMsg(mdfeCabecMsg);

        MDFeRecepcaoEventoStub stub = new MDFeRecepcaoEventoStub(url);
        
        // 30 000 ms is used for both the socket read and the connection timeouts.
        int timeOutMilissegundo = (30*1000);
        stub._getServiceClient().getOptions().setProperty(HTTPConstants.SO_TIMEOUT,timeOutMilissegundo);
        stub._getServiceClient().getOptions().setProperty(HTTPConstants.CONNECTION_TIMEOUT,timeOutMilissegundo);
        
        //CONFIGURANDO PROXY
        if (opcoes.getProxyServidor()!=null && !opcoes.getProxyServidor().equals("") && opcoes.getProxyPorta()!=null && opcoes.getProxyPorta()>0) {

            ProxyUtil proxyUtil = new ProxyUtil(opcoes.getProxyServidor(),opcoes.getProxyPorta(),opcoes.getProxyUsuario(),opcoes.getProxySenha());
            stub._getServiceClient().getOptions().setProperty(HTTPConstants.PROXY,proxyUtil.getProxyProperties());
        }
        
        //ENVIADO AO SEFAZ O PEDIDO DE CANCELAMENTO
	MDFeRecepcaoEventoStub.MdfeRecepcaoEventoResult result = stub.mdfeRecepcaoEvento(dadosMsg, mdfeCabecMsgE);

        String xmlRetEvento = result.getExtraElement().toString();
        Biblioteca.mostrarLog(xmlRetEvento);

        //CONVERTE A STRING XML PARA UM OBJETO
        TRetEvento retEvento = MdfeUtil.xmlEmObjeto(xmlRetEvento,TRetEvento.class);

        MdfeRespostaSefaz respostaSefaz = new MdfeRespostaSefaz();
        respostaSefaz.setCancelada(false);

        //VERIFICA SE FOI CANCELADO NO SEFAZ
        if (retEvento.getInfEvento().getCStat().equals("135")) {

            TProcEvento procEvento = new TProcEvento();
            procEvento.setVersao(versaoDados);
            procEvento.setEventoMDFe(enviEvento);
            procEvento.setRetEventoMDFe(retEvento);

            String xmlProcEvento = MdfeUtil.objetoEmXml(procEvento);
            // The JAXB XML goes through MdfeUtil.replacesMdfe before it is signed again.
            xmlProcEvento = MdfeUtil.replacesMdfe(xmlProcEvento);

            // The process XML is signed with the same reference Id as the sent event.
            xmlProcEvento = Biblioteca.assinaXML(xmlProcEvento, certificadoUtil, "#"+tagId, "eventoMDFe", "infEvento", "Id");
            Biblioteca.mostrarLog(xmlProcEvento);

            respostaSefaz.setCancelada(true);
            respostaSefaz.setXml(xmlProcEvento);
        } else {
            respostaSefaz.setCancelada(false);
        }

        // The reply's xMotivo is returned in both outcomes so the caller can show the service's
        // message.
        respostaSefaz.setxMotivo1(retEvento.getInfEvento().getXMotivo());
        return respostaSefaz;
    }
}
