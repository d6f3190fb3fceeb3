/*
 * Sends a signed closing event for an MDF-e to the SEFAZ event reception service and turns the
 * reply into an MdfeRespostaSefaz. encerrarMdfe first reads proxy settings from the OpcoesSistema
 * row with key 1 and picks the URL. It then fills a TEvento with an EvEncMDFe detail, serializes
 * and signs it, and posts it through the Axis2 stub. Finally it parses the TRetEvento reply. On
 * status 135 it also builds, signs and returns a TProcEvento XML that pairs the sent event with
 * that reply.
 */
package controle;

import br.com.ctisistemas.core.util.CertificadoUtil;
import br.inf.portalfiscal.mdfe3.evEncMDFe.EvEncMDFe;
import br.inf.portalfiscal.mdfe3.evEncMDFe.TEvento;
import br.inf.portalfiscal.mdfe3.evEncMDFe.TProcEvento;
import br.inf.portalfiscal.mdfe3.evEncMDFe.TRetEvento;
import br.inf.portalfiscal.www.mdfe3.wsdl.MDFeRecepcaoEvento.MDFeRecepcaoEventoStub;

import java.util.Date;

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
 * Uses abreConexao, fechaConexao and the em entity manager inherited from ControleGenerico.
 */
public class MdfeEncerrar extends ControleGenerico {

    /**
     * Encerra um MDF-e
     * @param certificadoUtil
     * @param codigoUf
     * @param ambiente
     * @param chaveAcesso
     * @param numeroProtocolo
     * @param cnpj
     * @param modelo          (58=MDF-e)
     * @param codigoCidadeEncerramento
     * @param codigoUfEncerramento
     * @param numeroEvento
     * @return
     * @throws Exception
     */
    public MdfeRespostaSefaz encerrarMdfe(CertificadoUtil certificadoUtil, String codigoUf, String ambiente,
                                          String chaveAcesso, String numeroProtocolo, String cnpj, String modelo,
                                          String codigoCidadeEncerramento, String codigoUfEncerramento,
                                          Integer numeroEvento) throws Exception {
        // The options row is read and the connection closed before any network work, so later only
        // its proxy getters are used.
        OpcoesSistema opcoes = null;
        abreConexao();
        opcoes = em.find(OpcoesSistema.class, 1);
        fechaConexao();
        String url = "";
        // Only modelo "58" yields a URL, chosen from ambiente alone; any other value leaves url
        // empty and the next check throws, with codigoUf appearing only in the message.
        if (modelo.equals("58")) {
            MdfeUrlWebService ws = new MdfeUrlWebService();
            ws.setAmbiente(ambiente);
            url = ws.MDFeRecepcaoEvento();
        }

        if (url.equals("")) throw new Exception("URL da sefaz não definida para o código de UF = " + codigoUf);

        DateTimeFormatter formatoIso = ISODateTimeFormat.dateTimeNoMillis();
        // dhEvento is the local time printed as ISO 8601 with zone offset and no milliseconds.
        String dataHoraEvento = formatoIso.print(new DateTime());
        String versaoDados = "3.00";
        String tipoEvento = "110112";
        // Pads to at least two digits without truncating: 1 becomes "01", 12 stays "12", 123 stays
        // "123".
        String nSeqEvento = StringUtils.leftPad(String.valueOf(numeroEvento), 2, "0");
        // The Id is "ID" + "110112" + chaveAcesso + padded sequence, so event 1 ends in "01"; the
        // signing reference "#" + tagId depends on this exact value.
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
        // The nSeqEvento element carries the unpadded number ("1"), while only the Id uses the
        // padded form.
        infoEvento.setNSeqEvento(String.valueOf(numeroEvento));

        EvEncMDFe evEncMDFe = new EvEncMDFe();
        evEncMDFe.setCMun(codigoCidadeEncerramento);
        evEncMDFe.setCUF(codigoUfEncerramento);
        evEncMDFe.setDescEvento("Encerramento");
        // dtEnc is today's date formatted by Biblioteca.formatoDataBD, taken from the clock
        // separately from dhEvento.
        evEncMDFe.setDtEnc(Biblioteca.formatoDataBD.format(new Date()));
        evEncMDFe.setNProt(numeroProtocolo);

        TEvento.InfEvento.DetEvento detEvento = new TEvento.InfEvento.DetEvento();
        detEvento.setVersaoEvento(versaoDados);
        // The detail is marshalled to a DOM element named evEncMDFe because DetEvento holds its
        // content in an untyped any slot.
        detEvento.setAny(ObjetoUtil.objectToElement(evEncMDFe, EvEncMDFe.class, "evEncMDFe"));
        infoEvento.setDetEvento(detEvento);

        enviEvento.setInfEvento(infoEvento);

        // ASSINATURA DIGITAL
        String xmlEnvio = MdfeUtil.objetoEmXml(enviEvento);
        // This logs the XML before it is signed.
        Biblioteca.mostrarLog(xmlEnvio);
        // Signs the infEvento element that carries the Id attribute; the result string, not the
        // enviEvento object, holds the signature.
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
        // Both the socket read timeout and the connect timeout are 30000 ms, that is 30 seconds.
        int timeOutMilissegundo = 30000;
        stub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", timeOutMilissegundo);
        stub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", timeOutMilissegundo);
        // A proxy is applied only when the server is non-empty and the port is positive; otherwise
        // the stub connects directly.
        if ((opcoes.getProxyServidor() != null) && (!opcoes.getProxyServidor().equals("")) && (opcoes.getProxyPorta() != null) && (opcoes.getProxyPorta() > 0)) {
            ProxyUtil proxyUtil = new ProxyUtil(opcoes.getProxyServidor(), opcoes.getProxyPorta(), opcoes.getProxyUsuario(), opcoes.getProxySenha());
            stub._getServiceClient().getOptions().setProperty("PROXY", proxyUtil.getProxyProperties());
        }
        MDFeRecepcaoEventoStub.MdfeRecepcaoEventoResult result = stub.mdfeRecepcaoEvento(dadosMsg, mdfeCabecMsgE);
        String xmlRetEvento = result.getExtraElement().toString();
        Biblioteca.mostrarLog(xmlRetEvento);
        TRetEvento retEvento = MdfeUtil.xmlEmObjeto(xmlRetEvento, TRetEvento.class);

        MdfeRespostaSefaz respostaSefaz = new MdfeRespostaSefaz();
        respostaSefaz.setEncerrada(false);

        // Only cStat "135" marks the MDF-e closed; any other status leaves encerrada false and xml
        // unset.
        if (retEvento.getInfEvento().getCStat().equals("135")) {
            TProcEvento procEvento = new TProcEvento();
            procEvento.setVersao(versaoDados);
            // The unsigned enviEvento object is embedded here, so the combined XML has to be
            // signed again below with the same tagId.
            procEvento.setEventoMDFe(enviEvento);
            procEvento.setRetEventoMDFe(retEvento);
            String xmlProcEvento = MdfeUtil.objetoEmXml(procEvento);
            xmlProcEvento = MdfeUtil.replacesMdfe(xmlProcEvento);
            xmlProcEvento = Biblioteca.assinaXML(xmlProcEvento, certificadoUtil, "#" + tagId, "eventoMDFe", "infEvento", "Id");
            Biblioteca.mostrarLog(xmlProcEvento);
            respostaSefaz.setEncerrada(true);
            respostaSefaz.setXml(xmlProcEvento);
        }
        else respostaSefaz.setEncerrada(false);

        // The reason text is copied whatever the status, so the caller can show why a closing was
        // refused.
        respostaSefaz.setxMotivo1(retEvento.getInfEvento().getXMotivo());

        return respostaSefaz;
    }

}
