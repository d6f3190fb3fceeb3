/*
 * Sends a signed event that adds a driver (name and CPF) to an MDF-e, using the SEFAZ event
 * reception service, and reports the outcome in an MdfeRespostaSefaz. incluirCondutorMdfe loads
 * proxy options from OpcoesSistema key 1 and resolves the URL. It then builds a TEvento whose
 * detail is an EvIncCondutorMDFe, signs the serialized XML and posts it through the Axis2 stub.
 * The TRetEvento reply is then parsed. A status of 135 produces a signed TProcEvento XML and sets
 * condutorIncluido.
 */
package controle;

import br.com.ctisistemas.core.util.CertificadoUtil;
import br.inf.portalfiscal.mdfe3.evIncCondutorMDFe.EvIncCondutorMDFe;
import br.inf.portalfiscal.mdfe3.evIncCondutorMDFe.TEvento;
import br.inf.portalfiscal.mdfe3.evIncCondutorMDFe.TProcEvento;
import br.inf.portalfiscal.mdfe3.evIncCondutorMDFe.TRetEvento;
import br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoEvento.MDFeRecepcaoEventoStub;

import modelo.MdfeRespostaSefaz;
import modelo.OpcoesSistema;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import util.Biblioteca;
import util.MdfeUrlWebService;
import util.MdfeUtil;
import util.ObjetoUtil;
import util.ProxyUtil;

/**
 * Relies on the em field and the connection helpers inherited from ControleGenerico.
 */
public class MdfeIncluirCondutor extends ControleGenerico {

    /**
     * Inclui o condutor no MDF-e
     * @param certificadoUtil
     * @param codigoUf
     * @param ambiente
     * @param chaveAcesso
     * @param numeroProtocolo
     * @param cnpj
     * @param modelo          (58=MDF-e)
     * @param nomeCondutor
     * @param cpfCondutor
     * @param numeroEvento
     * @return
     * @throws Exception
     */
    public MdfeRespostaSefaz incluirCondutorMdfe(CertificadoUtil certificadoUtil, String codigoUf, String ambiente,
                                                 String chaveAcesso, String numeroProtocolo, String cnpj,
                                                 String modelo, String nomeCondutor, String cpfCondutor,
                                                 Integer numeroEvento) throws Exception {
        // The connection is closed right after the lookup; the options entity is then read only
        // through its proxy getters.
        OpcoesSistema opcoes = null;
        abreConexao();
        opcoes = em.find(OpcoesSistema.class, 1);
        fechaConexao();
        String url = "";
        // A URL is set only for modelo "58", and only ambiente is given to MdfeUrlWebService; for
        // any other modelo the empty-URL check throws.
        if (modelo.equals("58")) {
            MdfeUrlWebService ws = new MdfeUrlWebService();
            ws.setAmbiente(ambiente);
            url = ws.MDFeRecepcaoEvento();
        }

        if (url.equals("")) throw new Exception("URL da sefaz não definida para o código de UF = " + codigoUf);

        DateTimeFormatter formatoIso = ISODateTimeFormat.dateTimeNoMillis();
        // The event timestamp is ISO 8601 with offset and without milliseconds.
        String dataHoraEvento = formatoIso.print(new DateTime());
        String versaoDados = "3.00";
        String tipoEvento = "110114";
        // StringUtils.leftPad pads but never cuts: 3 gives "03", 45 stays "45".
        String nSeqEvento = StringUtils.leftPad(String.valueOf(numeroEvento), 2, "0");
        // The Id concatenates "ID", "110114", chaveAcesso and the two-digit sequence; signing
        // looks the element up by this value, so both must match.
        String tagId = "ID" + tipoEvento + chaveAcesso + nSeqEvento;

        TEvento enviEvento = new TEvento();
        enviEvento.setVersao(versaoDados);

        TEvento.InfEvento infoEvento = new TEvento.InfEvento();
        infoEvento.setId(tagId);
        infoEvento.setCOrgao(codigoUf);
        infoEvento.setTpAmb(ambiente);
        infoEvento.setCNPJ(cnpj);
        infoEvento.setChMDFe(chaveAcesso);
        infoEvento.setDhEvento(dataHoraEvento);
        infoEvento.setTpEvento(tipoEvento);
        // Here the sequence is sent unpadded, so event 3 appears as "3" in nSeqEvento but "03"
        // inside the Id.
        infoEvento.setNSeqEvento(String.valueOf(numeroEvento));

        EvIncCondutorMDFe evIncCondutorMDFe = new EvIncCondutorMDFe();
        evIncCondutorMDFe.setDescEvento("Inclusao Condutor");

        // The driver's name and CPF are passed through unchanged; no format check is made before
        // sending.
        EvIncCondutorMDFe.Condutor condutor = new EvIncCondutorMDFe.Condutor();
        condutor.setXNome(nomeCondutor);
        condutor.setCPF(cpfCondutor);
        evIncCondutorMDFe.setCondutor(condutor);

        TEvento.InfEvento.DetEvento detEvento = new TEvento.InfEvento.DetEvento();
        detEvento.setVersaoEvento(versaoDados);
        // The detail object is turned into a DOM element named evIncCondutorMDFe so it fits the
        // generic any content of DetEvento.
        detEvento.setAny(ObjetoUtil.objectToElement(evIncCondutorMDFe, EvIncCondutorMDFe.class, "evIncCondutorMDFe"));
        infoEvento.setDetEvento(detEvento);

        enviEvento.setInfEvento(infoEvento);

        // ASSINATURA DIGITAL
        String xmlEnvio = MdfeUtil.objetoEmXml(enviEvento);
        // The XML is logged while still unsigned.
        Biblioteca.mostrarLog(xmlEnvio);
        // The signature is added to the XML string only; enviEvento itself stays unsigned.
        xmlEnvio = Biblioteca.assinaXML(xmlEnvio, certificadoUtil, "#" + tagId, "eventoMDFe", "infEvento", "Id");

        // OBJETO OMELEMENT
        OMElement ome = AXIOMUtil.stringToOM(xmlEnvio);
        MDFeRecepcaoEventoStub.MdfeDadosMsg dadosMsg = new MDFeRecepcaoEventoStub.MdfeDadosMsg();
        dadosMsg.setExtraElement(ome);

        // CABEÇALHO
        MDFeRecepcaoEventoStub.MdfeCabecMsg mdfeCabecMsg = new MDFeRecepcaoEventoStub.MdfeCabecMsg();
        mdfeCabecMsg.setCUF(codigoUf);
        mdfeCabecMsg.setVersaoDados(versaoDados);
        MDFeRecepcaoEventoStub.MdfeCabecMsgE mdfeCabecMsgE = new MDFeRecepcaoEventoStub.MdfeCabecMsgE();
        mdfeCabecMsgE.setMdfeCabecMsg(mdfeCabecMsg);

        MDFeRecepcaoEventoStub stub = new MDFeRecepcaoEventoStub(url);
        // The same 30-second limit applies to connecting and to waiting for data.
        int timeOutMilissegundo = 30000;
        stub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", timeOutMilissegundo);
        stub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", timeOutMilissegundo);
        // The proxy is configured only if both a non-empty host and a positive port are stored.
        if ((opcoes.getProxyServidor() != null) && (!opcoes.getProxyServidor().equals("")) && (opcoes.getProxyPorta() != null) && (opcoes.getProxyPorta() > 0)) {
            ProxyUtil proxyUtil = new ProxyUtil(opcoes.getProxyServidor(), opcoes.getProxyPorta(), opcoes.getProxyUsuario(), opcoes.getProxySenha());
            stub._getServiceClient().getOptions().setProperty("PROXY", proxyUtil.getProxyProperties());
        }
        MDFeRecepcaoEventoStub.MdfeRecepcaoEventoResult result = stub.mdfeRecepcaoEvento(dadosMsg, mdfeCabecMsgE);
        // The reply body element is serialized back to a string, logged, then unmarshalled into
        // TRetEvento.
        String xmlRetEvento = result.getExtraElement().toString();

        Biblioteca.mostrarLog(xmlRetEvento);

        TRetEvento retEvento = MdfeUtil.xmlEmObjeto(xmlRetEvento, TRetEvento.class);

        MdfeRespostaSefaz respostaSefaz = new MdfeRespostaSefaz();
        respostaSefaz.setCondutorIncluido(false);

        // cStat "135" is the only status treated as accepted; otherwise condutorIncluido stays
        // false and no XML is returned.
        if (retEvento.getInfEvento().getCStat().equals("135")) {
            TProcEvento procEvento = new TProcEvento();
            procEvento.setVersao(versaoDados);
            procEvento.setEventoMDFe(enviEvento);
            procEvento.setRetEventoMDFe(retEvento);
            // Since enviEvento carries no signature, the serialized TProcEvento goes through
            // MdfeUtil.replacesMdfe and is then signed again against tagId.
            String xmlProcEvento = MdfeUtil.objetoEmXml(procEvento);
            xmlProcEvento = MdfeUtil.replacesMdfe(xmlProcEvento);
            xmlProcEvento = Biblioteca.assinaXML(xmlProcEvento, certificadoUtil, "#" + tagId, "eventoMDFe", "infEvento", "Id");
            Biblioteca.mostrarLog(xmlProcEvento);
            respostaSefaz.setCondutorIncluido(true);
            respostaSefaz.setXml(xmlProcEvento);
        }
        else respostaSefaz.setCondutorIncluido(false);

        // The reply's xMotivo is always copied, so a rejection reason reaches the caller too.
        respostaSefaz.setxMotivo1(retEvento.getInfEvento().getXMotivo());

        return respostaSefaz;
    }

}
