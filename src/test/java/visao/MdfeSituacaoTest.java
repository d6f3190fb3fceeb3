/*
 * Exercises the MdfeSituacao dialog on stored MDF-e records: authorization, DAMDFE printing,
 * status query, adding a driver, closing, cancelling, and the rejection of a record with no
 * unloading city. novaMdfe builds a complete record from the session company, and MdfeGradeTest
 * uses it too. salvar stores that record and returns its code, while operar opens the dialog for
 * one operation code and collects the messages shown. Each test deletes what it saved in a finally
 * block.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import controle.MdfeControle;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import modelo.Empresa;
import modelo.MdfeCabecalho;
import modelo.MdfeEmitente;
import modelo.MdfeInformacaoCte;
import modelo.MdfeInformacaoNfe;
import modelo.MdfeInformacaoSeguro;
import modelo.MdfeLacre;
import modelo.MdfeMunicipioCarga;
import modelo.MdfeMunicipioDescarga;
import modelo.MdfePercurso;
import modelo.MdfeRodoviario;
import modelo.MdfeRodoviarioCiot;
import modelo.MdfeRodoviarioContratante;
import modelo.MdfeRodoviarioFrete;
import modelo.MdfeRodoviarioMotorista;
import modelo.MdfeRodoviarioPedagio;
import modelo.MdfeRodoviarioVeiculo;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import util.Config;
import util.SessaoUsuario;

public class MdfeSituacaoTest {

    private final MdfeControle controle = new MdfeControle();

    @BeforeAll
    static void sessao() throws Exception {
        NfseMdfeApoio.iniciarSessao();
    }

    /** An MDF-e loaded in Sao Paulo, unloaded in Rio de Janeiro and Belo Horizonte, one truck and one driver. */
    public static MdfeCabecalho novaMdfe(boolean comDescarga) {
        // The emitter fields are copied from the session company, so the session must already
        // exist, as the @BeforeAll ensures.
        Empresa empresa = SessaoUsuario.empresa;
        MdfeCabecalho m = new MdfeCabecalho();
        m.setModelo("58");
        m.setTipoEmissao(1);
        m.setTipoEmitente(2);
        m.setModal(1);
        m.setUfInicio("SP");
        m.setUfFim("MG");
        m.setIndCarregaPosterior(0);
        // Two NF-e declared, matching the single NF-e key given to each of the two unloading
        // cities when comDescarga is true.
        m.setQuantidadeTotalNfe(2);
        m.setValorCarga(new BigDecimal("1500.00"));
        m.setCodigoUnidadeMedida("01");
        m.setPesoBrutoCarga(new BigDecimal("1000.0000"));
        m.setTipoCarga("05");
        m.setProdutoPredominante("MERCADORIAS DIVERSAS");
        m.setInformacoesAddContribuinte("CARGA FRAGIL");
        m.setStatusMdfe(0);
        MdfeEmitente e = new MdfeEmitente();
        e.setMdfeCabecalho(m);
        e.setCnpj(empresa.getCnpj());
        e.setIe(empresa.getInscricaoEstadual());
        e.setNome(empresa.getRazaoSocial());
        e.setFantasia(empresa.getNomeFantasia());
        e.setLogradouro(empresa.getLogradouro());
        e.setNumero(empresa.getNumero());
        e.setBairro(empresa.getBairro());
        e.setCodigoMunicipio(empresa.getCidades().getCodigoIbge());
        e.setNomeMunicipio(empresa.getCidades().getDescricao());
        e.setUf(empresa.getCidades().getEstados().getSigla());
        e.setCep(empresa.getCep());
        m.setEmitente(e);
        MdfeMunicipioCarga carga = new MdfeMunicipioCarga();
        carga.setMdfeCabecalho(m);
        carga.setCodigoMunicipio(3550308);
        carga.setNomeMunicipio("SAO PAULO");
        // The ArrayList copies keep these lists modifiable, which List.of alone would not.
        m.setListaMunicipioCarga(new ArrayList<>(List.of(carga)));
        MdfePercurso percurso = new MdfePercurso();
        percurso.setMdfeCabecalho(m);
        percurso.setUfPercurso("RJ");
        m.setListaUfPercurso(new ArrayList<>(List.of(percurso)));
        m.setListaMunicipioDescarga(new ArrayList<>());
        // With comDescarga false the record has no unloading city;
        // cancelaComJustificativaERejeitaMalFormada expects authorizing such a record to be
        // rejected.
        if (comDescarga) {
            m.getListaMunicipioDescarga().add(descarga(m, 3304557, "RIO DE JANEIRO", "35240111222333000181550010000000011000000010"));
            m.getListaMunicipioDescarga().add(descarga(m, 3106200, "BELO HORIZONTE", "35240111222333000181550010000000021000000026"));
        }
        m.setListaLacre(new ArrayList<MdfeLacre>());
        m.setListaSeguro(new ArrayList<MdfeInformacaoSeguro>());
        MdfeRodoviario r = new MdfeRodoviario();
        r.setMdfeCabecalho(m);
        r.setRntrc("12345678");
        r.setCodigoInterno("1");
        r.setPlaca("ABC1D23");
        r.setRenavam("12345678901");
        r.setTara("5000");
        r.setCapacidadeKg("10000");
        r.setTipoRodado("03");
        r.setTipoCarroceria("02");
        r.setUfLicenciamento("SP");
        r.setOutroProprietario(0);
        MdfeRodoviarioMotorista motorista = new MdfeRodoviarioMotorista();
        motorista.setMdfeRodoviario(r);
        motorista.setNome("JOSE DA SILVA");
        motorista.setCpf("529.982.247-25");
        r.setListaMotorista(new ArrayList<>(List.of(motorista)));
        r.setListaReboque(new ArrayList<MdfeRodoviarioVeiculo>());
        r.setListaCiot(new ArrayList<MdfeRodoviarioCiot>());
        r.setListaContratante(new ArrayList<MdfeRodoviarioContratante>());
        r.setListaPedagio(new ArrayList<MdfeRodoviarioPedagio>());
        r.setListaFrete(new ArrayList<MdfeRodoviarioFrete>());
        m.setRodoviario(r);
        return m;
    }

    /**
     * Builds one unloading city that holds a single NF-e key and an empty CT-e list, each child
     * linked back to its parent.
     */
    private static MdfeMunicipioDescarga descarga(MdfeCabecalho m, int codigo, String nome, String chaveNfe) {
        MdfeMunicipioDescarga d = new MdfeMunicipioDescarga();
        d.setMdfeCabecalho(m);
        d.setCodigoMunicipio(codigo);
        d.setNomeMunicipio(nome);
        MdfeInformacaoNfe nfe = new MdfeInformacaoNfe();
        nfe.setMdfeMunicipioDescarga(d);
        nfe.setChaveNfe(chaveNfe);
        nfe.setIndicadorReentrega(0);
        d.setListaNfe(new ArrayList<>(List.of(nfe)));
        d.setListaCte(new ArrayList<MdfeInformacaoCte>());
        return d;
    }

    private int salvar(MdfeCabecalho m) {
        // Salvar must report success and is expected to set the generated code on the object
        // passed in.
        assertTrue(controle.Salvar(m));
        return m.getCodigo();
    }

    private List<String> operar(int operacao, String justificativa, int codigo, String... extras) throws Exception {
        return NfseMdfeApoio.executar(() -> {
            MdfeSituacao s = new MdfeSituacao(null, true, operacao, justificativa, codigo);
            // Operation 7 reads a city code and a state code from extras, operation 8 a driver
            // name and CPF, in that order; other operations ignore extras.
            if (operacao == 7) {
                s.setCodigoCidadeEncerramento(extras[0]);
                s.setCodigoUfEncerramento(extras[1]);
            } else if (operacao == 8) {
                s.setNomeCondutor(extras[0]);
                s.setCpfCondutor(extras[1]);
            }
            return s;
        }, JOptionPane.YES_OPTION);
    }

    @Test
    void autorizaMostraDamdfeIncluiCondutorEEncerra() throws Exception {
        int codigo = salvar(novaMdfe(true));
        try {
            operar(4, "", codigo);
            MdfeCabecalho mdfe = controle.dadosMdfe(codigo);
            assertEquals(5, mdfe.getStatusMdfe().intValue());
            assertNotNull(mdfe.getNumeroProtocolo());
            // Joins getChaveAcesso and getDigitoVerificador; the resulting string names the XML
            // files read below.
            String chave = mdfe.getChaveAcesso() + mdfe.getDigitoVerificador();
            String proc = new String(java.nio.file.Files.readAllBytes(new File(Config.DIRETORIO_ARQUIVOS_MDFE + chave + "-procMDFe.xml").toPath()), "UTF-8");
            // The stored XML must carry a signature, the protocol number saved on the record, and
            // an emission time ending in a UTC offset such as -03:00.
            assertTrue(proc.contains("<Signature xmlns=\"http://www.w3.org/2000/09/xmldsig#\">"));
            assertTrue(proc.contains("<nProt>" + mdfe.getNumeroProtocolo() + "</nProt>"));
            assertTrue(proc.matches("(?s).*<dhEmi>[^<]*[+-]\\d{2}:\\d{2}</dhEmi>.*"), proc);

            File damdfe = controle.visualizarDamdfe(mdfe);
            // Only the first page of the generated PDF is read; it must show the company's
            // corporate name and the truck plate.
            String texto = PdfTextExtractor.getTextFromPage(new PdfReader(damdfe.getAbsolutePath()), 1);
            assertTrue(texto.contains(SessaoUsuario.empresa.getRazaoSocial()), texto);
            assertTrue(texto.contains("ABC1D23"), texto);

            List<String> msg = operar(11, "", codigo);
            // Operation 11 must report Status: 100 together with the protocol number stored at
            // authorization.
            assertTrue(msg.get(0).contains("Status: 100") && msg.get(0).contains(mdfe.getNumeroProtocolo()), msg.toString());

            msg = operar(8, "", codigo, "MARIA SOUZA", "111.444.777-35");
            assertTrue(msg.get(0).startsWith("O Condutor foi incluído"), msg.toString());
            // A non-empty event file for the driver inclusion must exist in the MDF-e directory.
            assertTrue(new File(Config.DIRETORIO_ARQUIVOS_MDFE + "110114-" + chave + "-1-procEventoMDFe.xml").length() > 0);

            // 3106200 is the Belo Horizonte code that novaMdfe also uses; after closing, status 7
            // is expected.
            msg = operar(7, "", codigo, "3106200", "31");
            assertTrue(msg.get(0).startsWith("MDF-e Encerrada com sucesso"), msg.toString());
            assertEquals(7, controle.dadosMdfe(codigo).getStatusMdfe().intValue());
        } finally {
            controle.Excluir(codigo);
        }
    }

    @Test
    void cancelaComJustificativaERejeitaMalFormada() throws Exception {
        int codigo = salvar(novaMdfe(true));
        int malFormada = salvar(novaMdfe(false));
        try {
            // Operation 9 with code 0 is expected to show no message at all.
            assertTrue(operar(9, "", 0).isEmpty());
            operar(4, "", codigo);
            // The record is authorized first, then cancelled with a justification passed to the
            // dialog; status 6 is expected afterwards.
            List<String> msg = operar(6, "Carga devolvida ao remetente", codigo);
            assertTrue(msg.get(0).startsWith("MDF-e Cancelada com sucesso"), msg.toString());
            assertEquals(6, controle.dadosMdfe(codigo).getStatusMdfe().intValue());

            msg = operar(4, "", malFormada);
            // The record without unloading cities must be rejected and stay at status 0, the value
            // novaMdfe sets.
            assertTrue(msg.get(0).contains("Rejeição"), msg.toString());
            assertEquals(0, controle.dadosMdfe(malFormada).getStatusMdfe().intValue());
        } finally {
            // Both records are deleted whatever the outcome of the assertions.
            controle.Excluir(codigo);
            controle.Excluir(malFormada);
        }
    }
}
