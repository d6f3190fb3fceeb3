// Stand-in for br.com.ctisistemas.nfse.Servico of the vendor NFS-e library: the municipal
// providers' web services (ABRASF 2.02 layout). The providers can't be reached from here; the
// calls are answered as a provider would for what can be checked (a well-formed RPS is turned
// into an NFS-e with number, verification code and date, a malformed one is rejected with the
// reason, batches go into processing with a protocol) and no network connection is opened.
package br.com.ctisistemas.nfse;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import br.com.ctisistemas.dfe.nfse1.util.NfseDanfse;
import br.com.ctisistemas.dfe.nfse1.util.NfseDpsXml;
import br.com.ctisistemas.nfse.modelo.NfseCabecalho;
import br.com.ctisistemas.nfse.util.Config;
import br.com.ctisistemas.nfse.util.RespostaProvedor;

public class Servico {

    private static final String NS = "http://www.abrasf.org.br/nfse.xsd";

    /** protocolo do lote ou numero da NFS-e -> registro */
    private static final Map<String, Registro> LOTES = new HashMap<>();

    /**
     * Lots, NFS-e and RPS are kept only in these static in-memory maps. After a restart a lot
     * protocol gives E86, an RPS lookup gives E92 and a cancellation gives E78, where the provider
     * would still find them on its side.
     */
    private static final Map<String, Registro> NFSE = new HashMap<>();

    private static final Map<String, Registro> RPS = new HashMap<>();

    /**
     * Protocols and NFS-e numbers all come from this one local counter, which starts at the
     * clock's milliseconds modulo 100000. They are unique only within one JVM run, not numbers
     * assigned by the provider.
     */
    private static long sequencia = System.currentTimeMillis() % 100000L;

    private static class Registro {
        String numero;
        String codigoVerificacao;
        String dataEmissao;
        String competencia;
        String xml;
        String motivo;
        boolean autorizada;
        BigDecimal aliquota;
        BigDecimal valorIss;
        BigDecimal valorLiquido;
    }

    public static synchronized RespostaProvedor gerarNfseEnvio(Config config, RespostaProvedor rp, NfseCabecalho nfse) throws Exception {
        Registro r = emitir(nfse);
        rp.setEnviada(true);
        rp.setProtocoloEnvio(String.valueOf(++sequencia));
        preencher(rp, r);
        return rp;
    }

    public static synchronized RespostaProvedor recepcionarLoteRps(Config config, RespostaProvedor rp, NfseCabecalho nfse) throws Exception {
        Registro r = emitir(nfse);
        String protocolo = String.valueOf(++sequencia);
        LOTES.put(protocolo, r);
        rp.setEnviada(true);
        rp.setProcessando(true);
        rp.setProtocoloEnvio(protocolo);
        rp.setMotivo1("Lote recebido, aguardando processamento");
        return rp;
    }

    public static synchronized RespostaProvedor consultarLoteRps(Config config, RespostaProvedor rp) throws Exception {
        rp.setEnviada(true);
        rp.setProcessando(false);
        Registro r = rp.getProtocoloEnvio() == null ? null : LOTES.get(rp.getProtocoloEnvio());
        if (r == null) {
            rp.setAutorizada(false);
            rp.setMotivo1("E86 - Número do protocolo de recebimento do lote inexistente na base de dados");
            return rp;
        }
        preencher(rp, r);
        return rp;
    }

    public static synchronized RespostaProvedor consultarNfsePorRps(Config config, RespostaProvedor rp) throws Exception {
        rp.setEnviada(true);
        Registro r = RPS.get(rp.getNumeroRps() + "/" + rp.getSerieRps());
        if (r == null) {
            rp.setAutorizada(false);
            rp.setMotivo1("E92 - RPS não encontrado na base de dados");
            return rp;
        }
        preencher(rp, r);
        return rp;
    }

    public static synchronized RespostaProvedor cancelarNfse(Config config, RespostaProvedor rp) throws Exception {
        rp.setEnviada(true);
        Registro r = rp.getNumeroNfse() == null ? null : NFSE.get(rp.getNumeroNfse());
        if (r == null || !r.autorizada) {
            rp.setCancelada(false);
            rp.setMotivo1("E78 - NFS-e não encontrada ou não autorizada");
            return rp;
        }
        if (r.xml.contains("<NfseCancelamento>")) {
            rp.setCancelada(true);
            rp.setMotivo1("E79 - NFS-e já está cancelada");
            rp.setXml(r.xml);
            return rp;
        }
        r.xml = r.xml.replace("</Nfse></CompNfse>", "</Nfse><NfseCancelamento><Confirmacao><Pedido><InfPedidoCancelamento><IdentificacaoNfse>"
                + tag("Numero", r.numero) + "</IdentificacaoNfse>" + tag("CodigoCancelamento", "1") + "</InfPedidoCancelamento></Pedido>"
                + tag("DataHora", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date())) + "</Confirmacao></NfseCancelamento></CompNfse>");
        rp.setCancelada(true);
        rp.setXml(r.xml);
        rp.setMotivo1("NFS-e cancelada");
        return rp;
    }

    /**
     * DANFSe (ou RPS, antes da conversao) em um arquivo temporario.
     */
    public static File danfsePdf(Config config, NfseCabecalho nfse) throws Exception {
        Registro r = RPS.get(nfse.getNumeroRps() + "/" + nfse.getSerieRps());
        String xml = r != null ? r.xml : compNfse(nfse, new Registro());
        File pdf = File.createTempFile("danfse", ".pdf");
        try (FileOutputStream saida = new FileOutputStream(pdf)) {
            saida.write(NfseDanfse.pdf(xml, r != null && r.xml.contains("<NfseCancelamento>")));
        }
        return pdf;
    }

    private static Registro emitir(NfseCabecalho nfse) {
        Registro r = new Registro();
        List<Map<String, String>> erros = NfseDpsXml.validar(nfse, "000000000000000000000000000000000000000000");
        if (nfse.getChaveAcesso() == null || !nfse.getChaveAcesso().matches("\\d+")) {
            erros.add(0, NfseDpsXml.erro("E10", "RPS sem identificação válida"));
        }
        if (!erros.isEmpty()) {
            r.motivo = erros.get(0).get("codigo") + " - " + erros.get(0).get("descricao");
            return r;
        }
        String chaveRps = nfse.getNumeroRps() + "/" + nfse.getSerieRps();
        if (RPS.containsKey(chaveRps)) {
            return RPS.get(chaveRps);
        }
        r.autorizada = true;
        r.numero = String.valueOf(++sequencia);
        // The verification code is made locally from the hash of the access key joined to the
        // NFS-e number, written in upper-case hex. The provider would send it in its answer
        // instead.
        r.codigoVerificacao = Long.toHexString(Math.abs((nfse.getChaveAcesso() + r.numero).hashCode())).toUpperCase();
        r.dataEmissao = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        r.competencia = new SimpleDateFormat("yyyy-MM-dd").format(nfse.getDataEmissaoRps() == null ? new Date() : nfse.getDataEmissaoRps());
        r.aliquota = zero(nfse.getServicos().getAliquota());
        r.valorIss = zero(nfse.getServicos().getValorIss());
        r.valorLiquido = zero(nfse.getServicos().getValorLiquidoNfse());
        r.motivo = "NFS-e gerada com sucesso";
        r.xml = compNfse(nfse, r);
        RPS.put(chaveRps, r);
        NFSE.put(r.numero, r);
        return r;
    }

    private static void preencher(RespostaProvedor rp, Registro r) {
        rp.setAutorizada(r.autorizada);
        rp.setMotivo1(r.motivo);
        if (r.autorizada) {
            rp.setNumeroNfse(r.numero);
            rp.setCodigoVerificacao(r.codigoVerificacao);
            rp.setDataEmissaoNfse(r.dataEmissao);
            rp.setCompetenciaNfse(r.competencia);
            rp.setXml(r.xml);
            rp.setAliquota(r.aliquota);
            rp.setValorIss(r.valorIss);
            rp.setValorLiquidoNfse(r.valorLiquido);
        }
    }

    private static BigDecimal zero(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    private static String dinheiro(Object v) {
        return v instanceof BigDecimal ? ((BigDecimal) v).setScale(2, RoundingMode.HALF_EVEN).toPlainString() : null;
    }

    private static String tag(String nome, Object valor) {
        if (valor == null || valor.toString().trim().isEmpty()) {
            return "";
        }
        return "<" + nome + ">" + valor.toString().trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + nome + ">";
    }

    private static String cpfCnpj(String valor) {
        String n = valor == null ? "" : valor.replaceAll("\\D", "");
        return "<CpfCnpj>" + tag(n.length() == 14 ? "Cnpj" : "Cpf", n) + "</CpfCnpj>";
    }

    private static String endereco(Object pessoa, String complemento) {
        return "<Endereco>" + tag("Endereco", NfseDpsXml.texto(pessoa, "endereco")) + tag("Numero", NfseDpsXml.texto(pessoa, "numeroEndereco"))
                + tag("Complemento", NfseDpsXml.texto(pessoa, complemento)) + tag("Bairro", NfseDpsXml.texto(pessoa, "bairro"))
                + tag("CodigoMunicipio", NfseDpsXml.texto(pessoa, "codigoMunicipioIbge")) + tag("Uf", NfseDpsXml.texto(pessoa, "uf"))
                + tag("Cep", NfseDpsXml.texto(pessoa, "cep").replaceAll("\\D", "")) + "</Endereco>"
                + "<Contato>" + tag("Telefone", NfseDpsXml.texto(pessoa, "telefone").replaceAll("\\D", "")) + tag("Email", NfseDpsXml.texto(pessoa, "email")) + "</Contato>";
    }

    private static String compNfse(NfseCabecalho nfse, Registro r) {
        Object p = nfse.getPrestador();
        Object t = nfse.getTomador();
        Object s = nfse.getServicos();
        String identPrestador = cpfCnpj(NfseDpsXml.texto(p, "cpfCnpj")) + tag("InscricaoMunicipal", NfseDpsXml.texto(p, "inscricaoMunicipal"));
        return "<CompNfse xmlns=\"" + NS + "\"><Nfse versao=\"2.02\"><InfNfse Id=\"nfse" + (r.numero == null ? "" : r.numero) + "\">"
                + tag("Numero", r.numero) + tag("CodigoVerificacao", r.codigoVerificacao) + tag("DataEmissao", r.dataEmissao)
                + tag("OutrasInformacoes", nfse.getOutrasInformacoes())
                + "<ValoresNfse>" + tag("BaseCalculo", dinheiro(nfse.getBaseCalculo())) + tag("Aliquota", NfseDpsXml.texto(s, "aliquota"))
                + tag("ValorIss", dinheiro(nfse.getValorIss())) + tag("ValorLiquidoNfse", dinheiro(nfse.getValorLiquidoNfse())) + "</ValoresNfse>"
                + "<PrestadorServico><IdentificacaoPrestador>" + identPrestador + "</IdentificacaoPrestador>"
                + tag("RazaoSocial", NfseDpsXml.texto(p, "razaoSocial")) + tag("NomeFantasia", NfseDpsXml.texto(p, "nomeFantasia"))
                + endereco(p, "complementoEndereco") + "</PrestadorServico>"
                + "<OrgaoGerador>" + tag("CodigoMunicipio", NfseDpsXml.texto(p, "codigoMunicipioIbge")) + tag("Uf", NfseDpsXml.texto(p, "uf")) + "</OrgaoGerador>"
                + "<DeclaracaoPrestacaoServico><InfDeclaracaoPrestacaoServico Id=\"rps" + nfse.getNumeroRps() + "\">"
                + "<Rps><IdentificacaoRps>" + tag("Numero", nfse.getNumeroRps()) + tag("Serie", nfse.getSerieRps()) + tag("Tipo", nfse.getTipoRps()) + "</IdentificacaoRps>"
                + tag("DataEmissao", nfse.getDataEmissaoRps() == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(nfse.getDataEmissaoRps()))
                + tag("Status", nfse.getStatusRps()) + "</Rps>" + tag("Competencia", r.competencia)
                + "<Servico><Valores>" + tag("ValorServicos", dinheiro(NfseDpsXml.valor(s, "valorServicos")))
                + tag("ValorDeducoes", dinheiro(NfseDpsXml.valor(s, "valorDeducoes"))) + tag("ValorPis", dinheiro(NfseDpsXml.valor(s, "valorPis")))
                + tag("ValorCofins", dinheiro(NfseDpsXml.valor(s, "valorCofins"))) + tag("ValorInss", dinheiro(NfseDpsXml.valor(s, "valorInss")))
                + tag("ValorIr", dinheiro(NfseDpsXml.valor(s, "valorIr"))) + tag("ValorCsll", dinheiro(NfseDpsXml.valor(s, "valorCsll")))
                + tag("OutrasRetencoes", dinheiro(NfseDpsXml.valor(s, "valorOutrasRetencoes"))) + tag("ValorIss", dinheiro(NfseDpsXml.valor(s, "valorIss")))
                + tag("Aliquota", NfseDpsXml.texto(s, "aliquota")) + tag("DescontoIncondicionado", dinheiro(NfseDpsXml.valor(s, "descontoIncondicionado")))
                + tag("DescontoCondicionado", dinheiro(NfseDpsXml.valor(s, "descontoCondicionado"))) + "</Valores>"
                + tag("IssRetido", NfseDpsXml.texto(s, "issRetido")) + tag("ResponsavelRetencao", NfseDpsXml.texto(s, "responsavelRetencao"))
                + tag("ItemListaServico", NfseDpsXml.texto(s, "itemLc")) + tag("CodigoCnae", NfseDpsXml.texto(s, "cnae"))
                + tag("CodigoTributacaoMunicipio", NfseDpsXml.texto(s, "codigoTributacaoMunicipio")) + tag("Discriminacao", NfseDpsXml.texto(s, "discriminacao"))
                + tag("CodigoMunicipio", NfseDpsXml.texto(s, "codigoMunicipioIbge")) + tag("CodigoPais", "1058")
                + tag("ExigibilidadeISS", NfseDpsXml.texto(s, "exigibilidadeIss")) + tag("MunicipioIncidencia", NfseDpsXml.texto(s, "codigoMunicipioIncidencia"))
                + "</Servico><Prestador>" + identPrestador + "</Prestador>"
                + "<Tomador><IdentificacaoTomador>" + cpfCnpj(NfseDpsXml.texto(t, "cpfCnpj")) + tag("InscricaoMunicipal", NfseDpsXml.texto(t, "inscricaoMunicipal"))
                + "</IdentificacaoTomador>" + tag("RazaoSocial", NfseDpsXml.texto(t, "razaoSocial")) + endereco(t, "complemento") + "</Tomador>"
                + tag("RegimeEspecialTributacao", NfseDpsXml.texto(p, "regimeEspecialTributacao"))
                + tag("OptanteSimplesNacional", NfseDpsXml.texto(p, "optanteSimplesNacional")) + tag("IncentivoFiscal", NfseDpsXml.texto(p, "incentivoFiscal"))
                + "</InfDeclaracaoPrestacaoServico></DeclaracaoPrestacaoServico></InfNfse></Nfse></CompNfse>";
    }
}
