// Stand-in helper of the vendor NFS-e libraries: writes the DPS (national layout 1.00) of an NFS-e
// model object and lists what the authority rejects in it. Used by the national
// (dfe.Nfse1) and Betha DPS (nfse.Nfse1) stand-ins, whose model classes have the same getters.
package br.com.ctisistemas.dfe.nfse1.util;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NfseDpsXml {

    public static final String NS = "http://www.sped.fazenda.gov.br/nfse";

    private NfseDpsXml() {
    }

    public static Object valor(Object objeto, String propriedade) {
        try {
            Method metodo = objeto.getClass().getMethod("get" + Character.toUpperCase(propriedade.charAt(0)) + propriedade.substring(1));
            return metodo.invoke(objeto);
        } catch (Exception e) {
            return null;
        }
    }

    public static String texto(Object objeto, String propriedade) {
        Object v = objeto == null ? null : valor(objeto, propriedade);
        return v == null ? "" : v.toString().trim();
    }

    private static String tag(String nome, Object valor) {
        if (valor == null || valor.toString().trim().isEmpty()) {
            return "";
        }
        String v = valor.toString().trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + nome + ">" + v + "</" + nome + ">";
    }

    private static String decimal(Object valor) {
        if (!(valor instanceof BigDecimal)) {
            return null;
        }
        return ((BigDecimal) valor).setScale(2, RoundingMode.HALF_EVEN).toPlainString();
    }

    private static String inscricao(String cpfCnpj) {
        String numeros = cpfCnpj == null ? "" : cpfCnpj.replaceAll("\\D", "");
        return tag(numeros.length() == 14 ? "CNPJ" : "CPF", numeros);
    }

    /**
     * Erros de preenchimento que a autoridade rejeita (codigo, descricao, complemento).
     */
    public static List<Map<String, String>> validar(Object nfse, String chaveDps) {
        List<Map<String, String>> erros = new ArrayList<>();
        Object prestador = valor(nfse, "prestador");
        Object tomador = valor(nfse, "tomador");
        Object servicos = valor(nfse, "servicos");
        if (chaveDps == null || !chaveDps.matches("\\d{42}")) {
            erros.add(erro("E0004", "Identificador da DPS inválido"));
        }
        String prest = texto(prestador, "cpfCnpj").replaceAll("\\D", "");
        if (prest.length() != 11 && prest.length() != 14) {
            erros.add(erro("E0121", "CPF/CNPJ do prestador inválido"));
        }
        if (tomador == null || texto(tomador, "razaoSocial").isEmpty()) {
            erros.add(erro("E0220", "Nome do tomador não informado"));
        }
        if (servicos == null || !(valor(servicos, "valorServicos") instanceof BigDecimal)
                || ((BigDecimal) valor(servicos, "valorServicos")).compareTo(BigDecimal.ZERO) <= 0) {
            erros.add(erro("E0608", "Valor do serviço deve ser maior que zero"));
        }
        if (servicos == null || texto(servicos, "discriminacao").isEmpty()) {
            erros.add(erro("E0316", "Descrição do serviço não informada"));
        }
        if (servicos == null || texto(servicos, "codigoMunicipioIncidencia").isEmpty()) {
            erros.add(erro("E0305", "Município de incidência não informado"));
        }
        return erros;
    }

    public static Map<String, String> erro(String codigo, String descricao) {
        Map<String, String> m = new HashMap<>();
        m.put("codigo", codigo);
        m.put("descricao", descricao);
        m.put("complemento", "");
        return m;
    }

    /**
     * XML da DPS sem assinatura.
     */
    public static String gerarDps(Object nfse, String chaveDps) {
        Object prestador = valor(nfse, "prestador");
        Object tomador = valor(nfse, "tomador");
        Object servicos = valor(nfse, "servicos");
        Date emissao = (Date) valor(nfse, "dataEmissaoRps");
        if (emissao == null) {
            emissao = new Date();
        }
        StringBuilder x = new StringBuilder();
        x.append("<DPS versao=\"1.00\" xmlns=\"").append(NS).append("\"><infDPS Id=\"DPS").append(chaveDps).append("\">");
        x.append(tag("tpAmb", texto(nfse, "ambiente")));
        x.append(tag("dhEmi", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(emissao)));
        x.append(tag("verAplic", texto(nfse, "versaoAplicativo").isEmpty() ? "1.00" : texto(nfse, "versaoAplicativo")));
        x.append(tag("serie", texto(nfse, "serieRps").isEmpty() ? "0" : texto(nfse, "serieRps")));
        x.append(tag("nDPS", texto(nfse, "numeroRps")));
        x.append(tag("dCompet", new SimpleDateFormat("yyyy-MM-dd").format(emissao)));
        x.append(tag("tpEmit", "1"));
        x.append(tag("cLocEmi", texto(prestador, "codigoMunicipioIbge")));
        x.append("<prest>").append(inscricao(texto(prestador, "cpfCnpj"))).append(tag("IM", texto(prestador, "inscricaoMunicipal")))
                .append(tag("fone", texto(prestador, "telefone").replaceAll("\\D", ""))).append(tag("email", texto(prestador, "email")))
                .append("<regTrib>").append(tag("opSimpNac", "1".equals(texto(prestador, "optanteSimplesNacional")) ? "2" : "1"))
                .append(tag("regEspTrib", texto(prestador, "regimeEspecialTributacao").isEmpty() ? "0" : texto(prestador, "regimeEspecialTributacao")))
                .append("</regTrib></prest>");
        x.append("<toma>").append(inscricao(texto(tomador, "cpfCnpj"))).append(tag("IM", texto(tomador, "inscricaoMunicipal")))
                .append(tag("xNome", texto(tomador, "razaoSocial")))
                .append("<end><endNac>").append(tag("cMun", texto(tomador, "codigoMunicipioIbge"))).append(tag("CEP", texto(tomador, "cep").replaceAll("\\D", "")))
                .append("</endNac>").append(tag("xLgr", texto(tomador, "endereco"))).append(tag("nro", texto(tomador, "numeroEndereco")))
                .append(tag("xCpl", texto(tomador, "complemento"))).append(tag("xBairro", texto(tomador, "bairro"))).append("</end>")
                .append(tag("fone", texto(tomador, "telefone").replaceAll("\\D", ""))).append(tag("email", texto(tomador, "email"))).append("</toma>");
        x.append("<serv><locPrest>").append(tag("cLocPrestacao", texto(servicos, "codigoMunicipioIncidencia"))).append("</locPrest><cServ>")
                .append(tag("cTribNac", texto(servicos, "itemLc").replaceAll("\\D", "")))
                .append(tag("cTribMun", texto(servicos, "codigoTributacaoMunicipio")))
                .append(tag("xDescServ", texto(servicos, "discriminacao")))
                .append(tag("cNBS", texto(servicos, "nbsNacional").replaceAll("\\D", ""))).append("</cServ></serv>");
        x.append("<valores><vServPrest>").append(tag("vServ", decimal(valor(servicos, "valorServicos")))).append("</vServPrest>");
        String descIncond = decimal(valor(servicos, "descontoIncondicionado"));
        String descCond = decimal(valor(servicos, "descontoCondicionado"));
        if (positivo(descIncond) || positivo(descCond)) {
            x.append("<vDescCondIncond>").append(positivo(descIncond) ? tag("vDescIncond", descIncond) : "")
                    .append(positivo(descCond) ? tag("vDescCond", descCond) : "").append("</vDescCondIncond>");
        }
        Object aliquota = valor(servicos, "aliquota");
        x.append("<trib><tribMun>").append(tag("tribISSQN", "1"))
                .append(tag("pAliq", decimal(aliquota)))
                .append(tag("tpRetISSQN", "1".equals(texto(servicos, "issRetido")) ? ("2".equals(texto(servicos, "responsavelRetencao")) ? "3" : "2") : "1"))
                .append("</tribMun><totTrib>").append(tag("indTotTrib", "0")).append("</totTrib></trib></valores>");
        x.append("</infDPS></DPS>");
        return x.toString();
    }

    private static boolean positivo(String v) {
        return v != null && new BigDecimal(v).compareTo(BigDecimal.ZERO) > 0;
    }
}
