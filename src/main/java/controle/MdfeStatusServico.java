/*
 * Asks the SEFAZ MDF-e status service whether it is operating and returns the answer as a Map.
 * verificaStatusServico takes the UF code from the logged-in company held in SessaoUsuario. It
 * reads the environment from NfeConfiguracao key 1 and proxy settings from OpcoesSistema key 1. It
 * marshals a TConsStatServ request with JAXB, sends it through the Axis2 stub and unmarshals the
 * TRetConsStatServ reply. Any failure is turned into a single generic exception.
 */
package controle;

import br.inf.portalfiscal.mdfe3.consStatServMDFe.ObjectFactory;
import br.inf.portalfiscal.mdfe3.consStatServMDFe.TConsStatServ;
import br.inf.portalfiscal.mdfe3.consStatServMDFe.TRetConsStatServ;
import br.inf.portalfiscal.www.mdfe3.wsdl.MDFeStatusServico.MDFeStatusServicoStub;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

import modelo.Empresa;
import modelo.NfeConfiguracao;
import modelo.OpcoesSistema;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.util.AXIOMUtil;

import util.MdfeUrlWebService;
import util.ProxyUtil;
import util.SessaoUsuario;

public class MdfeStatusServico extends ControleGenerico {

    /**
     * Verifica o status da sefaz
     * @param modelo (58=MDF-e)
     * @return
     * @throws Exception
     */
    public Map verificaStatusServico(String modelo) throws Exception {
        try {
            // VARIÁVEIS
            Empresa empresa = SessaoUsuario.empresa;
            NfeConfiguracao configuracao = null;
            OpcoesSistema opcoes = null;
            abreConexao();
            configuracao = em.find(NfeConfiguracao.class, 1);
            opcoes = em.find(OpcoesSistema.class, 1);
            fechaConexao();
            // cUF for the header is the IBGE code of the company city's state.
            String codigoUf = empresa.getCidades().getEstados().getCodigoIbge().toString();
            String ambiente = configuracao.getWebserviceAmbiente().toString();
            String versaoDados = "3.00";
            String url = "";

            // Only modelo "58" resolves a URL; other values lead to the empty-URL exception, which
            // the catch below replaces with the generic message.
            if (modelo.equals("58")) {
                MdfeUrlWebService ws = new MdfeUrlWebService();
                ws.setAmbiente(ambiente);
                url = ws.MDFeStatusServico();
            }

            if (url.equals("")) throw new Exception("URL da sefaz não definida para o código de UF = " + codigoUf);

            // OBJETO TCONSTATSERVMDFE
            ObjectFactory factory = new ObjectFactory();
            TConsStatServ statusServico = new TConsStatServ();
            statusServico.setVersao(versaoDados);
            statusServico.setTpAmb(ambiente);
            statusServico.setXServ("STATUS");

            // OBJETO PARA XML
            JAXBContext jc = JAXBContext.newInstance(TConsStatServ.class);
            Marshaller marshaller = jc.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);
            // The ObjectFactory wrapper supplies the root element name consStatServMDFe; with
            // formatting off, the XML carries no added whitespace.
            JAXBElement<TConsStatServ> element = factory.createConsStatServMDFe(statusServico);
            StringWriter sw = new StringWriter();
            marshaller.marshal(element, sw);
            String xml = sw.toString();

            // ENVIO PARA SEFAZ
            OMElement ome = AXIOMUtil.stringToOM(xml);
            MDFeStatusServicoStub.MdfeDadosMsg dadosMsg = new MDFeStatusServicoStub.MdfeDadosMsg();
            dadosMsg.setExtraElement(ome);
            MDFeStatusServicoStub.MdfeCabecMsg c = new MDFeStatusServicoStub.MdfeCabecMsg();
            c.setCUF(codigoUf);
            c.setVersaoDados(versaoDados);
            MDFeStatusServicoStub.MdfeCabecMsgE cabec = new MDFeStatusServicoStub.MdfeCabecMsgE();
            cabec.setMdfeCabecMsg(c);
            // The stub is bound to the resolved URL, with a 30-second connect and read timeout.
            MDFeStatusServicoStub stub = new MDFeStatusServicoStub(url);
            int timeOutMilissegundo = 30000;
            stub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", timeOutMilissegundo);
            stub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", timeOutMilissegundo);
            // A proxy is set only for a non-empty host and a positive port.
            if ((opcoes.getProxyServidor() != null) && (!opcoes.getProxyServidor().equals("")) && (opcoes.getProxyPorta() != null) && (opcoes.getProxyPorta() > 0)) {
                ProxyUtil proxyUtil = new ProxyUtil(opcoes.getProxyServidor(), opcoes.getProxyPorta(), opcoes.getProxyUsuario(), opcoes.getProxySenha());
                stub._getServiceClient().getOptions().setProperty("PROXY", proxyUtil.getProxyProperties());
            }
            MDFeStatusServicoStub.MdfeStatusServicoMDFResult mdfeStatusServicoMDF = stub.mdfeStatusServicoMDF(dadosMsg, cabec);
            String xmlRet = mdfeStatusServicoMDF.getExtraElement().toString();

            // OBJETO TRETCONSTATSERVMDFE
            InputStream inputStream = new ByteArrayInputStream(xmlRet.getBytes());
            JAXBContext context = JAXBContext.newInstance(TRetConsStatServ.class);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // The unmarshal overload that takes the declared type binds TRetConsStatServ without
            // needing a root element annotation.
            JAXBElement<TRetConsStatServ> retEvento = unmarshaller.unmarshal(new StreamSource(new StringReader(xmlRet)), TRetConsStatServ.class);

            Map map = new HashMap();
            // Only cStat "107" counts as operating; any other status reports false, but the
            // reasons are still returned.
            if (retEvento.getValue().getCStat().equals("107")) {
                map.put("servicoOperacao", true);
            }
            else {
                map.put("servicoOperacao", false);
            }
            map.put("motivo1", retEvento.getValue().getXMotivo());
            // A missing xObs becomes "", so callers never get null for motivo2.
            map.put("motivo2", retEvento.getValue().getXObs() != null ? retEvento.getValue().getXObs() : "");

            return map;
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("Erro ao consultar o status do serviço!");
        }
    }


}
