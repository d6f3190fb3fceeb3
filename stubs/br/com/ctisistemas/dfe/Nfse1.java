// Stand-in for br.com.ctisistemas.dfe.Nfse1 of the vendor DF-e library: the national NFS-e
// (Sefin Nacional) services. The national service can't be reached from here; each call is
// answered as the authority would for what it can check (a well-formed DPS with a valid key is
// authorised with an NFS-e number, key and date; a malformed one is rejected with the reasons),
// and no network connection is opened.
package br.com.ctisistemas.dfe;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.ctisistemas.core.util.Biblioteca;
import br.com.ctisistemas.dfe.nfse1.modelo.NfseCabecalho;
import br.com.ctisistemas.dfe.nfse1.modelo.RespostaSefaz;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCDPS;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCEmitente;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCEnderecoEmitente;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCInfNFSe;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCNFSe;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TCValoresNFSe;
import br.com.ctisistemas.dfe.nfse1.schema.dps.TSUF;
import br.com.ctisistemas.dfe.util.Config;
import br.com.ctisistemas.dfe.util.Nfse1Util;
import br.com.ctisistemas.dfe.nfse1.util.NfseDanfse;
import br.com.ctisistemas.dfe.nfse1.util.NfseDpsXml;

/**
 * Keeps every authorised NFS-e in static in-memory maps, so the queries, the cancellation event
 * and the DANFSe only find DPS received by recepcionaDps in the same JVM, and all of it is lost on
 * restart. The NFS-e number comes from a counter seeded from the clock, and the 50-digit key is
 * built locally from the municipality, CPF/CNPJ, number, yyMM and a hash of the DPS key, plus a
 * mod-11 digit. The national service assigns these itself. Only event 101101 is accepted, once per
 * NFS-e, and consultarEvento sets no error when none is found.
 */
public class Nfse1 {

    /** NFS-e registradas, pela chave da DPS e pela chave da NFS-e */
    private static final Map<String, String[]> POR_DPS = new HashMap<>();

    private static final Map<String, String[]> POR_NFSE = new HashMap<>();

    /** chave da NFS-e -> xml do evento de cancelamento */
    private static final Map<String, String> CANCELAMENTOS = new HashMap<>();

    private static long ultimoNumero = System.currentTimeMillis() % 100000L;

    private static final SimpleDateFormat FORMATO_DATA_HORA = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");

    public static synchronized RespostaSefaz recepcionaDps(Config config, RespostaSefaz rs) throws Exception {
        NfseCabecalho nfse = rs.getNfseCabecalho();
        String chaveDps = nfse.getChaveAcessoDps();
        rs.setEnviada(true);
        List<Map<String, String>> erros = NfseDpsXml.validar(nfse, chaveDps);
        if (!erros.isEmpty()) {
            return rejeitar(rs, erros);
        }
        String[] registro = POR_DPS.get(chaveDps);
        if (registro != null) {
            rs.setDuplicidade(true);
            rs.setxMotivo1("Rejeição: DPS já recepcionada (NFS-e " + registro[1] + ")");
            preencher(rs, registro);
            return rs;
        }
        String xmlDps = NfseDpsXml.gerarDps(nfse, chaveDps);
        // A DPS vai assinada com o certificado da sessao, quando carregado
        if (config != null && config.getCertificadoUtil() != null && config.getCertificadoUtil().getCarregado() == Boolean.TRUE) {
            xmlDps = Biblioteca.assinaXML(xmlDps, config.getCertificadoUtil(), "#DPS" + chaveDps, "DPS", "infDPS", "Id");
        }
        String dhProc = FORMATO_DATA_HORA.format(new Date());
        String numero = String.valueOf(++ultimoNumero);
        String inscricao = nfse.getPrestador().getCpfCnpj().replaceAll("\\D", "");
        String chave = new DecimalFormat("0000000").format(nfse.getPrestador().getCodigoMunicipioIbge())
                + "1" + (inscricao.length() == 14 ? "2" : "1")
                + new DecimalFormat("00000000000000").format(Long.parseLong(inscricao))
                + new DecimalFormat("0000000000000").format(Long.parseLong(numero))
                + new SimpleDateFormat("yyMM").format(new Date())
                + new DecimalFormat("000000000").format(Math.abs(chaveDps.hashCode()) % 1000000000L);
        chave = chave + digito(chave);
        String xmlNfse = gerarXmlNfse(nfse, xmlDps, chave, numero, dhProc);
        registro = new String[] {chave, numero, dhProc, xmlNfse};
        POR_DPS.put(chaveDps, registro);
        POR_NFSE.put(chave, registro);
        rs.setAutorizada(true);
        rs.setxMotivo1("NFS-e gerada com sucesso");
        preencher(rs, registro);
        return rs;
    }

    public static synchronized RespostaSefaz consultarDpsPorChaveAcesso(Config config, RespostaSefaz rs) throws Exception {
        rs.setEnviada(true);
        String[] registro = rs.getChDps() == null ? null : POR_DPS.get(rs.getChDps());
        if (registro == null) {
            return rejeitar(rs, lista(NfseDpsXml.erro("E1235", "DPS não encontrada na base de dados da Sefin Nacional")));
        }
        rs.setAutorizada(true);
        rs.setxMotivo1("");
        preencher(rs, registro);
        return rs;
    }

    public static synchronized RespostaSefaz consultarNfsePorChaveAcesso(Config config, RespostaSefaz rs) throws Exception {
        rs.setEnviada(true);
        String[] registro = rs.getChNfse() == null ? null : POR_NFSE.get(rs.getChNfse());
        if (registro == null) {
            return rejeitar(rs, lista(NfseDpsXml.erro("E1236", "NFS-e não encontrada na base de dados da Sefin Nacional")));
        }
        rs.setAutorizada(true);
        rs.setxMotivo1("");
        preencher(rs, registro);
        return rs;
    }

    /**
     * Evento 101101 (cancelamento) da NFS-e da chave rs.getChNfse().
     */
    public static synchronized RespostaSefaz enviarEvento(Config config, RespostaSefaz rs) throws Exception {
        rs.setEnviada(true);
        String[] registro = rs.getChNfse() == null ? null : POR_NFSE.get(rs.getChNfse());
        if (registro == null) {
            return rejeitar(rs, lista(NfseDpsXml.erro("E0840", "NFS-e do evento não encontrada")));
        }
        if (!"101101".equals(rs.getTipoEvento())) {
            return rejeitar(rs, lista(NfseDpsXml.erro("E0802", "Tipo de evento não permitido")));
        }
        if (rs.getJustificativa() == null || rs.getJustificativa().trim().length() < 15 || rs.getJustificativa().length() > 255) {
            return rejeitar(rs, lista(NfseDpsXml.erro("E0877", "Justificativa do cancelamento deve ter de 15 a 255 caracteres")));
        }
        if (CANCELAMENTOS.containsKey(rs.getChNfse())) {
            rs.setDuplicidadeEvento(true);
            rs.setxMotivo1("Rejeição: Evento já registrado para a NFS-e");
            return rs;
        }
        String chave = rs.getChNfse();
        String id = "PRE" + chave + "101101" + new DecimalFormat("000").format(rs.getNumeroEvento());
        String xml = "<evento versao=\"1.00\" xmlns=\"" + NfseDpsXml.NS + "\"><infEvento Id=\"EVT" + id.substring(3) + "\">"
                + "<verAplic>SefinNacional_1.00</verAplic><ambGer>2</ambGer><nSeqEvento>" + rs.getNumeroEvento() + "</nSeqEvento>"
                + "<dhProc>" + FORMATO_DATA_HORA.format(new Date()) + "</dhProc><nDFe>" + (++ultimoNumero) + "</nDFe>"
                + "<pedRegEvento versao=\"1.00\"><infPedReg Id=\"" + id + "\"><tpAmb>2</tpAmb><verAplic>1.00</verAplic>"
                + "<dhEvento>" + FORMATO_DATA_HORA.format(new Date()) + "</dhEvento><CNPJAutor>" + chave.substring(9, 23) + "</CNPJAutor>"
                + "<chNFSe>" + chave + "</chNFSe><nPedRegEvento>" + rs.getNumeroEvento() + "</nPedRegEvento>"
                + "<e101101><xDesc>Cancelamento de NFS-e</xDesc><cMotivo>" + (rs.getCodigoJustificativa() == null ? "1" : rs.getCodigoJustificativa())
                + "</cMotivo><xMotivo>" + rs.getJustificativa().trim().replace("&", "&amp;").replace("<", "&lt;") + "</xMotivo></e101101>"
                + "</infPedReg></pedRegEvento></infEvento></evento>";
        CANCELAMENTOS.put(chave, xml);
        rs.setCancelada(true);
        rs.setxMotivo1("Evento registrado");
        rs.setXmlNfse(xml);
        return rs;
    }

    public static synchronized RespostaSefaz consultarEvento(Config config, RespostaSefaz rs) throws Exception {
        rs.setEnviada(true);
        String xml = rs.getChNfse() == null ? null : CANCELAMENTOS.get(rs.getChNfse());
        rs.setCancelada(xml != null && "101101".equals(rs.getTipoEvento()));
        if (xml != null) {
            rs.setXmlNfse(xml);
        }
        return rs;
    }

    /**
     * PDF do DANFSe da NFS-e rs.getChNfse(), em rs.getRespostaArquivo().
     */
    public static synchronized RespostaSefaz obterDanfse(Config config, RespostaSefaz rs) throws Exception {
        String[] registro = rs.getChNfse() == null ? null : POR_NFSE.get(rs.getChNfse());
        if (registro == null) {
            throw new Exception("NFS-e não encontrada: " + rs.getChNfse());
        }
        rs.setRespostaArquivo(new ByteArrayInputStream(NfseDanfse.pdf(registro[3], CANCELAMENTOS.containsKey(registro[0]))));
        return rs;
    }

    private static String gerarXmlNfse(NfseCabecalho nfse, String xmlDps, String chave, String numero, String dhProc) throws Exception {
        TCDPS dps = (TCDPS) Nfse1Util.xmlEmObjeto(xmlDps, TCDPS.class);
        TCNFSe tcNfse = new TCNFSe();
        tcNfse.setVersao("1.00");
        TCInfNFSe inf = new TCInfNFSe();
        tcNfse.setInfNFSe(inf);
        inf.setId("NFS" + chave);
        inf.setXLocEmi(nfse.getPrestador().getNomeMunicipio());
        inf.setXLocPrestacao(nfse.getServicos().getNomeMunicipioIncidencia());
        inf.setNNFSe(numero);
        inf.setCLocIncid(String.valueOf(nfse.getServicos().getCodigoMunicipioIncidencia()));
        inf.setXLocIncid(nfse.getServicos().getNomeMunicipioIncidencia());
        inf.setXTribNac(nfse.getServicos().getItemLc());
        inf.setVerAplic("SefinNacional_1.00");
        inf.setAmbGer("2");
        inf.setTpEmis("1");
        inf.setProcEmi("1");
        inf.setCStat("100");
        inf.setDhProc(dhProc);
        inf.setNDFSe(numero);
        TCEmitente emit = new TCEmitente();
        String inscricao = nfse.getPrestador().getCpfCnpj().replaceAll("\\D", "");
        if (inscricao.length() == 14) {
            emit.setCNPJ(inscricao);
        } else {
            emit.setCPF(inscricao);
        }
        emit.setIM(nfse.getPrestador().getInscricaoMunicipal());
        emit.setXNome(nfse.getPrestador().getRazaoSocial());
        emit.setXFant(nfse.getPrestador().getNomeFantasia());
        TCEnderecoEmitente ender = new TCEnderecoEmitente();
        ender.setXLgr(nfse.getPrestador().getEndereco());
        ender.setNro(nfse.getPrestador().getNumeroEndereco());
        ender.setXBairro(nfse.getPrestador().getBairro());
        ender.setCMun(String.valueOf(nfse.getPrestador().getCodigoMunicipioIbge()));
        ender.setUF(nfse.getPrestador().getUf() == null ? null : TSUF.fromValue(nfse.getPrestador().getUf()));
        ender.setCEP(nfse.getPrestador().getCep());
        emit.setEnderNac(ender);
        emit.setFone(nfse.getPrestador().getTelefone());
        emit.setEmail(nfse.getPrestador().getEmail());
        inf.setEmit(emit);
        TCValoresNFSe valores = new TCValoresNFSe();
        BigDecimal servico = nfse.getServicos().getValorServicos();
        valores.setVBC(dinheiro(nfse.getServicos().getBaseCalculo() != null ? nfse.getServicos().getBaseCalculo() : servico));
        valores.setPAliqAplic(dps.getInfDPS().getValores().getTrib().getTribMun().getPAliq());
        valores.setVISSQN(dinheiro(nfse.getServicos().getValorIss()));
        valores.setVTotalRet(dinheiro(nfse.getServicos().getValorIssRetido()));
        valores.setVLiq(dinheiro(nfse.getServicos().getValorLiquidoNfse() != null ? nfse.getServicos().getValorLiquidoNfse() : servico));
        inf.setValores(valores);
        inf.setDPS(dps);
        return Nfse1Util.objetoEmXml(tcNfse);
    }

    private static String dinheiro(BigDecimal valor) {
        return valor == null ? null : valor.setScale(2, RoundingMode.HALF_EVEN).toPlainString();
    }

    private static void preencher(RespostaSefaz rs, String[] registro) {
        rs.setChNfse(registro[0]);
        rs.setNumeroNfse(registro[1]);
        rs.setDhProc(registro[2]);
        rs.setXmlNfse(registro[3]);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static RespostaSefaz rejeitar(RespostaSefaz rs, List<Map<String, String>> erros) {
        rs.setAutorizada(false);
        rs.setListaErros((List) erros);
        rs.setTotalErros(erros.size());
        rs.setxMotivo1(erros.get(0).get("descricao"));
        return rs;
    }

    private static List<Map<String, String>> lista(Map<String, String> erro) {
        List<Map<String, String>> lista = new ArrayList<>();
        lista.add(erro);
        return lista;
    }

    private static int digito(String chave) {
        int peso = 2;
        int soma = 0;
        for (int i = chave.length() - 1; i >= 0; i--) {
            soma += (chave.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int dv = 11 - soma % 11;
        return dv >= 10 ? 0 : dv;
    }
}
