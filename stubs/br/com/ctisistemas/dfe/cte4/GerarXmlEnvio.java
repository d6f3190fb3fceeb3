/*
 * Stand-in for the vendor class br.com.ctisistemas.dfe.cte4.GerarXmlEnvio: builds the CT-e 4.00
 * document (element CTe, namespace http://www.portalfiscal.inf.br/cte) from the library's data
 * model, unsigned; Cte4 signs it. Groups whose data is absent are left out.
 */
package br.com.ctisistemas.dfe.cte4;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import br.com.ctisistemas.dfe.cte4.modelo.*;
import br.com.ctisistemas.dfe.cte4.schema.cte.TCTe;
import br.com.ctisistemas.dfe.util.CteConfig;

/**
 * Assembles the CT-e XML as a tree of No nodes: gerarXmlCte fills infCte with the ide, compl,
 * emit, party, vPrest, imp and infCTeNorm groups, wraps it in CTe with an optional infCTeSupl
 * carrying the QR code, and returns the serialized text together with the access key followed by
 * its check digit, the same string that follows the "CTe" prefix in the Id attribute. No.add drops
 * null values, blank text and child nodes that have neither text nor children, attributes not
 * counting, so a group disappears whenever none of its fields are filled (infModal without rodo,
 * for example), and the order of add calls is the element order in the output. Amounts go through
 * valor (two decimals, half up) or valor4 (four decimals), while zeros writes 0.00 for a null
 * amount so those elements are always written. Party groups are skipped when the name is blank,
 * CNPJ is used over CPF whenever it has any digits, and every nested list passes through lista so
 * a null list acts as an empty one.
 */
public class GerarXmlEnvio {

    public static final String NAMESPACE = "http://www.portalfiscal.inf.br/cte";

    /**
     * A small element tree written as XML text with the reserved characters escaped.
     */
    public static class No {

        private final String nome;
        private final List<String[]> atributos = new ArrayList<>();
        private final List<No> filhos = new ArrayList<>();
        private String texto;

        public No(String nome) {
            this.nome = nome;
        }

        public No atributo(String nome, String valor) {
            atributos.add(new String[]{nome, valor});
            return this;
        }

        /**
         * Adds a child already filled; an empty one is left out.
         */
        public No add(No filho) {
            if (filho != null && (filho.texto != null || !filho.filhos.isEmpty())) {
                filhos.add(filho);
            }
            return this;
        }

        /**
         * Adds a child with text; a null or blank value leaves it out.
         */
        public No add(String nome, Object valor) {
            if (valor != null && !valor.toString().trim().isEmpty()) {
                No no = new No(nome);
                no.texto = valor.toString().trim();
                filhos.add(no);
            }
            return this;
        }

        public No texto(String valor) {
            texto = valor == null || valor.isEmpty() ? null : valor;
            return this;
        }

        private static String escapar(String s) {
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

        public void escrever(StringBuilder sb) {
            sb.append('<').append(nome);
            for (String[] a : atributos) {
                sb.append(' ').append(a[0]).append("=\"").append(escapar(a[1])).append('"');
            }
            sb.append('>');
            if (texto != null) {
                sb.append(escapar(texto));
            }
            for (No f : filhos) {
                f.escrever(sb);
            }
            sb.append("</").append(nome).append('>');
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            escrever(sb);
            return sb.toString();
        }
    }

    public static String valor(BigDecimal v) {
        return v == null ? null : v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String valor4(BigDecimal v) {
        return v == null ? null : v.setScale(4, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Date and time with the UTC offset always as "+hh:mm" (never "Z"), as the layout requires.
     */
    public static String dataHora(Date d) {
        return d == null ? null : java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")
                .format(d.toInstant().atZone(java.time.ZoneId.systemDefault()));
    }

    public static String data(Date d) {
        return d == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    private static String numeros(String s) {
        return s == null ? null : s.replaceAll("[^0-9]", "");
    }

    private static String zeros(BigDecimal v) {
        return v == null ? "0.00" : valor(v);
    }

    public TCTe gerarXmlCte(CteConfig config, CteCabecalho cte) throws Exception {
        String chave = cte.getChaveAcesso() + cte.getDigitoChaveAcesso();
        No raiz = new No("CTe").atributo("xmlns", NAMESPACE);
        No inf = new No("infCte").atributo("versao", "4.00").atributo("Id", "CTe" + chave);

        inf.add(ide(cte));
        inf.add(compl(cte));
        inf.add(emitente(cte.getCteEmitente()));
        if (cte.getCteRemetente() != null) {
            CteRemetente p = cte.getCteRemetente();
            inf.add(parte("rem", "enderReme", p.getCnpj(), p.getCpf(), p.getIe(), p.getNome(), p.getFantasia(), p.getTelefone(), null,
                    p.getLogradouro(), p.getNumero(), p.getComplemento(), p.getBairro(), p.getCodigoMunicipio(), p.getNomeMunicipio(),
                    p.getCep(), p.getUf(), p.getCodigoPais(), p.getNomePais(), p.getEmail()));
        }
        if (cte.getCteExpedidor() != null) {
            CteExpedidor p = cte.getCteExpedidor();
            inf.add(parte("exped", "enderExped", p.getCnpj(), p.getCpf(), p.getIe(), p.getNome(), null, p.getTelefone(), null,
                    p.getLogradouro(), p.getNumero(), p.getComplemento(), p.getBairro(), p.getCodigoMunicipio(), p.getNomeMunicipio(),
                    p.getCep(), p.getUf(), p.getCodigoPais(), p.getNomePais(), p.getEmail()));
        }
        if (cte.getCteRecebedor() != null) {
            CteRecebedor p = cte.getCteRecebedor();
            inf.add(parte("receb", "enderReceb", p.getCnpj(), p.getCpf(), p.getIe(), p.getNome(), null, p.getTelefone(), null,
                    p.getLogradouro(), p.getNumero(), p.getComplemento(), p.getBairro(), p.getCodigoMunicipio(), p.getNomeMunicipio(),
                    p.getCep(), p.getUf(), p.getCodigoPais(), p.getNomePais(), p.getEmail()));
        }
        if (cte.getCteDestinatario() != null) {
            CteDestinatario p = cte.getCteDestinatario();
            inf.add(parte("dest", "enderDest", p.getCnpj(), p.getCpf(), p.getIe(), p.getNome(), null, p.getTelefone(), p.getSuframa(),
                    p.getLogradouro(), p.getNumero(), p.getComplemento(), p.getBairro(), p.getCodigoMunicipio(), p.getNomeMunicipio(),
                    p.getCep(), p.getUf(), p.getCodigoPais(), p.getNomePais(), p.getEmail()));
        }
        inf.add(prestacao(cte));
        inf.add(impostos(cte));
        inf.add(normal(cte));
        raiz.add(inf);

        if (cte.getQrCode() != null && !cte.getQrCode().isEmpty()) {
            raiz.add(new No("infCTeSupl").add("qrCodCTe", cte.getQrCode()));
        }
        return new TCTe(raiz.toString(), chave);
    }

    private No ide(CteCabecalho cte) {
        No ide = new No("ide");
        ide.add("cUF", cte.getUfEmitente());
        ide.add("cCT", cte.getCodigoNumerico());
        ide.add("CFOP", cte.getCfop());
        ide.add("natOp", cte.getNaturezaOperacao());
        ide.add("mod", cte.getModelo());
        ide.add("serie", cte.getSerie() == null ? null : String.valueOf(Integer.parseInt(cte.getSerie())));
        ide.add("nCT", cte.getNumero() == null ? null : String.valueOf(Integer.parseInt(cte.getNumero())));
        ide.add("dhEmi", dataHora(cte.getDataHoraEmissao()));
        ide.add("tpImp", cte.getFormatoImpressaoDacte() == null ? 1 : cte.getFormatoImpressaoDacte());
        ide.add("tpEmis", cte.getTipoEmissao());
        ide.add("cDV", cte.getDigitoChaveAcesso());
        ide.add("tpAmb", cte.getAmbiente());
        ide.add("tpCTe", cte.getTipoCte());
        ide.add("procEmi", cte.getProcessoEmissao() == null ? 0 : cte.getProcessoEmissao());
        ide.add("verProc", cte.getVersaoProcessoEmissao());
        if (cte.getIndicadorGlobalizado() != null && cte.getIndicadorGlobalizado() == 1) {
            ide.add("indGlobalizado", 1);
        }
        ide.add("cMunEnv", cte.getCodigoMunicipioEnvio());
        ide.add("xMunEnv", cte.getNomeMunicipioEnvio());
        ide.add("UFEnv", cte.getUfEnvio());
        ide.add("modal", cte.getModal());
        ide.add("tpServ", cte.getTipoServico());
        ide.add("cMunIni", cte.getCodigoMunicipioIniPrestacao());
        ide.add("xMunIni", cte.getNomeMunicipioIniPrestacao());
        ide.add("UFIni", cte.getUfIniPrestacao());
        ide.add("cMunFim", cte.getCodigoMunicipioFimPrestacao());
        ide.add("xMunFim", cte.getNomeMunicipioFimPrestacao());
        ide.add("UFFim", cte.getUfFimPrestacao());
        ide.add("retira", cte.getRetira() == null ? 1 : cte.getRetira());
        ide.add("xDetRetira", cte.getRetiraDetalhe());
        ide.add("indIEToma", cte.getTomadorIndicadorIe());
        if (cte.getTomadorServico() != null && cte.getTomadorServico() == 4 && cte.getCteTomador() != null) {
            CteTomador t = cte.getCteTomador();
            No toma = new No("toma4").add("toma", 4);
            toma.add(documento(t.getCnpj(), t.getCpf()));
            toma.add("IE", t.getIe());
            toma.add("xNome", t.getNome());
            toma.add("xFant", t.getFantasia());
            toma.add("fone", numeros(t.getTelefone()));
            toma.add(endereco("enderToma", t.getLogradouro(), t.getNumero(), t.getComplemento(), t.getBairro(), t.getCodigoMunicipio(),
                    t.getNomeMunicipio(), t.getCep(), t.getUf(), t.getCodigoPais(), null));
            toma.add("email", t.getEmail());
            ide.add(toma);
        } else {
            ide.add(new No("toma3").add("toma", cte.getTomadorServico()));
        }
        if (cte.getDataEntradaContingencia() != null) {
            ide.add("dhCont", dataHora(cte.getDataEntradaContingencia()));
            ide.add("xJust", cte.getJustificativaContingencia());
        }
        return ide;
    }

    private No compl(CteCabecalho cte) {
        No compl = new No("compl");
        compl.add("xCaracAd", cte.getCaracAdicionalTransporte());
        compl.add("xCaracSer", cte.getCaracAdicionalServico());
        compl.add("xEmi", cte.getFuncionarioEmissor());
        No fluxo = new No("fluxo").add("xOrig", cte.getFluxoOrigem());
        if (cte.getListaPassagem() != null) {
            for (CtePassagem p : cte.getListaPassagem()) {
                fluxo.add(new No("pass").add("xPass", p.getSiglaPassagem()));
            }
        }
        fluxo.add("xDest", cte.getFluxoDestino()).add("xRota", cte.getCodigoRotaEntrega());
        compl.add(fluxo);
        if (cte.getEntregaTipoPeriodo() != null && !cte.getEntregaTipoPeriodo().isEmpty()) {
            No entrega = new No("Entrega");
            String tpPer = cte.getEntregaTipoPeriodo();
            if (tpPer.equals("0")) {
                entrega.add(new No("semData").add("tpPer", tpPer));
            } else if (tpPer.equals("4")) {
                entrega.add(new No("noPeriodo").add("tpPer", tpPer).add("dIni", data(cte.getEntregaDataInicial())).add("dFim", data(cte.getEntregaDataFinal())));
            } else {
                entrega.add(new No("comData").add("tpPer", tpPer).add("dProg", data(cte.getEntregaDataProgramada())));
            }
            String tpHor = cte.getEntregaTipoHora() == null || cte.getEntregaTipoHora().isEmpty() ? "0" : cte.getEntregaTipoHora();
            if (tpHor.equals("0")) {
                entrega.add(new No("semHora").add("tpHor", tpHor));
            } else if (tpHor.equals("4")) {
                entrega.add(new No("noInter").add("tpHor", tpHor).add("hIni", cte.getEntregaHoraInicial()).add("hFim", cte.getEntregaHoraFinal()));
            } else {
                entrega.add(new No("comHora").add("tpHor", tpHor).add("hProg", cte.getEntregaHoraProgramada()));
            }
            compl.add(entrega);
        }
        compl.add("origCalc", cte.getMunicipioOrigemCalculo());
        compl.add("destCalc", cte.getMunicipioDestinoCalculo());
        compl.add("xObs", cte.getObservacoesGerais());
        return compl;
    }

    private No documento(String cnpj, String cpf) {
        String c = numeros(cnpj);
        if (c != null && !c.isEmpty()) {
            return new No("CNPJ").texto(c);
        }
        return new No("CPF").texto(numeros(cpf));
    }

    private No endereco(String tag, String lgr, String nro, String cpl, String bairro, Integer cMun, String xMun, String cep, String uf,
            Integer cPais, String xPais) {
        No e = new No(tag);
        e.add("xLgr", lgr).add("nro", nro).add("xCpl", cpl).add("xBairro", bairro).add("cMun", cMun).add("xMun", xMun)
                .add("CEP", numeros(cep)).add("UF", uf);
        if (cPais != null) {
            e.add("cPais", String.format("%04d", cPais)).add("xPais", xPais);
        }
        return e;
    }

    private No emitente(CteEmitente e) {
        if (e == null) {
            return null;
        }
        No emit = new No("emit");
        emit.add("CNPJ", numeros(e.getCnpj()));
        emit.add("IE", numeros(e.getIe()));
        emit.add("IEST", numeros(e.getIeSt()));
        emit.add("xNome", e.getNome());
        emit.add("xFant", e.getFantasia());
        No ender = endereco("enderEmit", e.getLogradouro(), e.getNumero(), e.getComplemento(), e.getBairro(), e.getCodigoMunicipio(),
                e.getNomeMunicipio(), e.getCep(), e.getUf(), null, null);
        ender.add("fone", numeros(e.getTelefone()));
        emit.add(ender);
        emit.add("CRT", e.getCrt());
        return emit;
    }

    private No parte(String tag, String tagEndereco, String cnpj, String cpf, String ie, String nome, String fantasia, String fone,
            String suframa, String lgr, String nro, String cpl, String bairro, Integer cMun, String xMun, String cep, String uf,
            Integer cPais, String xPais, String email) {
        if (nome == null || nome.trim().isEmpty()) {
            return null;
        }
        No p = new No(tag);
        p.add(documento(cnpj, cpf));
        p.add("IE", ie);
        p.add("xNome", nome);
        p.add("xFant", fantasia);
        p.add("fone", numeros(fone));
        p.add("ISUF", suframa);
        p.add(endereco(tagEndereco, lgr, nro, cpl, bairro, cMun, xMun, cep, uf, cPais, xPais));
        p.add("email", email);
        return p;
    }

    private No prestacao(CteCabecalho cte) {
        No v = new No("vPrest").add("vTPrest", zeros(cte.getValorTotalServico())).add("vRec", zeros(cte.getValorReceber()));
        if (cte.getListaServicos() != null) {
            for (CteServicos s : cte.getListaServicos()) {
                v.add(new No("Comp").add("xNome", s.getDescricao()).add("vComp", zeros(s.getValor())));
            }
        }
        return v;
    }

    private No impostos(CteCabecalho cte) {
        No imp = new No("imp");
        No icms = new No("ICMS");
        String cst = cte.getCst() == null ? "" : cte.getCst();
        switch (cst) {
            case "00":
                icms.add(new No("ICMS00").add("CST", cst).add("vBC", zeros(cte.getBaseCalculoIcms())).add("pICMS", zeros(cte.getAliquotaIcms()))
                        .add("vICMS", zeros(cte.getValorIcms())));
                break;
            case "20":
                icms.add(new No("ICMS20").add("CST", cst).add("pRedBC", zeros(cte.getPercentualReducaoBcIcms())).add("vBC", zeros(cte.getBaseCalculoIcms()))
                        .add("pICMS", zeros(cte.getAliquotaIcms())).add("vICMS", zeros(cte.getValorIcms())));
                break;
            case "40":
            case "41":
            case "51":
                icms.add(new No("ICMS45").add("CST", cst));
                break;
            case "60":
                icms.add(new No("ICMS60").add("CST", cst).add("vBCSTRet", zeros(cte.getValorBcIcmsStRetido()))
                        .add("vICMSSTRet", zeros(cte.getValorIcmsStRetido())).add("pICMSSTRet", zeros(cte.getAliquotaIcmsStRetido())));
                break;
            case "90":
                No n90 = new No("ICMS90").add("CST", cst);
                if (cte.getPercentualReducaoBcIcms() != null && cte.getPercentualReducaoBcIcms().signum() > 0) {
                    n90.add("pRedBC", valor(cte.getPercentualReducaoBcIcms()));
                }
                n90.add("vBC", zeros(cte.getBaseCalculoIcms())).add("pICMS", zeros(cte.getAliquotaIcms())).add("vICMS", zeros(cte.getValorIcms()));
                icms.add(n90);
                break;
            case "99":
                No outra = new No("ICMSOutraUF").add("CST", "90");
                if (cte.getPercentualRedBcOutraUf() != null && cte.getPercentualRedBcOutraUf().signum() > 0) {
                    outra.add("pRedBCOutraUF", valor(cte.getPercentualRedBcOutraUf()));
                }
                outra.add("vBCOutraUF", zeros(cte.getValorBcOutraUf())).add("pICMSOutraUF", zeros(cte.getPercentualIcmsOutraUf()))
                        .add("vICMSOutraUF", zeros(cte.getValorIcmsOutraUf()));
                icms.add(outra);
                break;
            case "SN":
                icms.add(new No("ICMSSN").add("CST", "90").add("indSN", 1));
                break;
            default:
                break;
        }
        imp.add(icms);
        imp.add("vTotTrib", valor(cte.getValorTotalTributos()));
        imp.add("infAdFisco", cte.getInformacoesAddFisco());
        if (cte.getPercentualPartilhaUfTermino() != null) {
            imp.add(new No("ICMSUFFim").add("vBCUFFim", zeros(cte.getValorBcIcmsUfFim())).add("pFCPUFFim", zeros(cte.getPercentualIcmsFcpUfTermino()))
                    .add("pICMSUFFim", zeros(cte.getAliquotaIcmsInternaUfTermino())).add("pICMSInter", zeros(cte.getAliquotaIcmsInterestadual()))
                    .add("vFCPUFFim", zeros(cte.getValorIcmsFcpUfTermino())).add("vICMSUFFim", zeros(cte.getValorIcmsPartilhaUfTermino()))
                    .add("vICMSUFIni", zeros(cte.getValorIcmsPartilhaUfInicio())));
        }
        if (cte.getIbsCbsCst() != null && !cte.getIbsCbsCst().isEmpty()) {
            No ibsCbs = new No("IBSCBS").add("CST", cte.getIbsCbsCst()).add("cClassTrib", cte.getIbsCbsCct());
            if (!cte.getIbsCbsCst().equals("410")) {
                No g = new No("gIBSCBS").add("vBC", zeros(cte.getIbsCbsBc()));
                g.add(new No("gIBSUF").add("pIBSUF", valor4(cte.getIbsPUf())).add(reducao(cte.getIbsPRedAliqUf(), cte.getIbsPAliqEfetUf()))
                        .add("vIBSUF", zeros(cte.getIbsVUf())));
                g.add(new No("gIBSMun").add("pIBSMun", valor4(cte.getIbsPMun())).add(reducao(cte.getIbsPRedAliqMun(), cte.getIbsPAliqEfetMun()))
                        .add("vIBSMun", zeros(cte.getIbsVMun())));
                g.add("vIBS", zeros(cte.getIbsV()));
                g.add(new No("gCBS").add("pCBS", valor4(cte.getCbsP())).add(reducao(cte.getCbsPRedAliq(), cte.getCbsPAliqEfet()))
                        .add("vCBS", zeros(cte.getCbsV())));
                ibsCbs.add(g);
            }
            imp.add(ibsCbs);
            imp.add("vTotDFe", valor(cte.getvTotDfe()));
        }
        return imp;
    }

    private No reducao(BigDecimal pRedAliq, BigDecimal pAliqEfet) {
        if (pRedAliq == null || pRedAliq.signum() <= 0) {
            return null;
        }
        return new No("gRed").add("pRedAliq", valor4(pRedAliq)).add("pAliqEfet", valor4(pAliqEfet));
    }

    private No normal(CteCabecalho cte) {
        No norm = new No("infCTeNorm");
        No carga = new No("infCarga").add("vCarga", valor(cte.getValorTotalCarga())).add("proPred", cte.getProdutoPredominante())
                .add("xOutCat", cte.getCargaOutrasCaracteristicas());
        if (cte.getListaCteCarga() != null) {
            for (br.com.ctisistemas.dfe.cte4.modelo.CteCarga q : cte.getListaCteCarga()) {
                carga.add(new No("infQ").add("cUnid", q.getCodigoUnidadeMedida()).add("tpMed", q.getTipoMedida())
                        .add("qCarga", valor4(q.getQuantidade())));
            }
        }
        carga.add("vCargaAverb", valor(cte.getValorCargaAverbacao()));
        norm.add(carga);

        No docs = new No("infDoc");
        if (cte.getListaDocNf() != null) {
            for (CteDocNf d : cte.getListaDocNf()) {
                No nf = new No("infNF").add("nRoma", d.getNumeroRomaneio()).add("nPed", d.getNumeroPedido()).add("mod", d.getModelo())
                        .add("serie", d.getSerie()).add("nDoc", d.getNumero()).add("dEmi", data(d.getDataEmissao()))
                        .add("vBC", zeros(d.getValorBcIcms())).add("vICMS", zeros(d.getValorTotalIcms())).add("vBCST", zeros(d.getValorBcIcmsSt()))
                        .add("vST", zeros(d.getValorTotalIcmsSt())).add("vProd", zeros(d.getValorTotalProdutos())).add("vNF", zeros(d.getValorTotalNf()))
                        .add("nCFOP", d.getCfopPredominante()).add("nPeso", valor4(d.getPesoTotalKg())).add("PIN", d.getPinSuframa())
                        .add("dPrev", data(d.getDataPrevistaEntrega()));
                for (CteDocNfTransporte t : lista(d.getListaTransporte())) {
                    No ut = unidadeTransporte(t.getTipoUnidadeTransporte(), t.getIdUnidadeTransporte(), t.getQuantidadeRateada());
                    for (CteDocNfTransporteLacres l : lista(t.getListaLacres())) {
                        ut.add(new No("lacUnidTransp").add("nLacre", l.getNumeroLacre()));
                    }
                    for (CteDocNfTransporteCarga c : lista(t.getListaCarga())) {
                        No uc = unidadeCarga(c.getTipoUnidadeCarga(), c.getIdUnidadeCarga(), c.getQuantidadeRateada());
                        for (CteDocNfTransporteCargaLac l : lista(c.getListaLacres())) {
                            uc.add(new No("lacUnidCarga").add("nLacre", l.getNumeroLacre()));
                        }
                        ut.add(uc);
                    }
                    nf.add(fecharQtd(ut, t.getQuantidadeRateada()));
                }
                for (CteDocNfCarga c : lista(d.getListaCarga())) {
                    No uc = unidadeCarga(c.getTipoUnidadeCarga(), c.getIdUnidadeCarga(), c.getQuantidadeRateada());
                    for (CteDocNfCargaLacres l : lista(c.getListaLacres())) {
                        uc.add(new No("lacUnidCarga").add("nLacre", l.getNumeroLacre()));
                    }
                    nf.add(fecharQtd(uc, c.getQuantidadeRateada()));
                }
                docs.add(nf);
            }
        }
        if (cte.getListaDocNfe() != null) {
            for (CteDocNfe d : cte.getListaDocNfe()) {
                No nfe = new No("infNFe").add("chave", d.getChaveAcesso()).add("PIN", d.getPinSuframa()).add("dPrev", data(d.getDataPrevistaEntrega()));
                for (CteDocNfeTransporte t : lista(d.getListaTransporte())) {
                    No ut = unidadeTransporte(t.getTipoUnidadeTransporte(), t.getIdUnidadeTransporte(), t.getQuantidadeRateada());
                    for (CteDocNfeTransporteLacres l : lista(t.getListaLacres())) {
                        ut.add(new No("lacUnidTransp").add("nLacre", l.getNumeroLacre()));
                    }
                    for (CteDocNfeTransporteCarga c : lista(t.getListaCarga())) {
                        No uc = unidadeCarga(c.getTipoUnidadeCarga(), c.getIdUnidadeCarga(), c.getQuantidadeRateada());
                        for (CteDocNfeTransCargaLac l : lista(c.getListaLacres())) {
                            uc.add(new No("lacUnidCarga").add("nLacre", l.getNumeroLacre()));
                        }
                        ut.add(uc);
                    }
                    nfe.add(fecharQtd(ut, t.getQuantidadeRateada()));
                }
                for (CteDocNfeCarga c : lista(d.getListaCarga())) {
                    No uc = unidadeCarga(c.getTipoUnidadeCarga(), c.getIdUnidadeCarga(), c.getQuantidadeRateada());
                    for (CteDocNfeCargaLacres l : lista(c.getListaLacres())) {
                        uc.add(new No("lacUnidCarga").add("nLacre", l.getNumeroLacre()));
                    }
                    nfe.add(fecharQtd(uc, c.getQuantidadeRateada()));
                }
                docs.add(nfe);
            }
        }
        if (cte.getListaDocOutros() != null) {
            for (CteDocOutros d : cte.getListaDocOutros()) {
                No outros = new No("infOutros").add("tpDoc", d.getTipoDocumentoOriginario()).add("descOutros", d.getDescricao())
                        .add("nDoc", d.getNumero()).add("dEmi", data(d.getDataEmissao())).add("vDocFisc", valor(d.getValorDocumento()))
                        .add("dPrev", data(d.getDataPrevistaEntrega()));
                for (CteDocOutrosTransporte t : lista(d.getListaTransporte())) {
                    No ut = unidadeTransporte(t.getTipoUnidadeTransporte(), t.getIdUnidadeTransporte(), t.getQuantidadeRateada());
                    for (CteDocOutrosTransLacres l : lista(t.getListaLacres())) {
                        ut.add(new No("lacUnidTransp").add("nLacre", l.getNumeroLacre()));
                    }
                    for (CteDocOutrosTransCarga c : lista(t.getListaCarga())) {
                        No uc = unidadeCarga(c.getTipoUnidadeCarga(), c.getIdUnidadeCarga(), c.getQuantidadeRateada());
                        for (CteDocOutrosTransCargaLac l : lista(c.getListaLacres())) {
                            uc.add(new No("lacUnidCarga").add("nLacre", l.getNumeroLacre()));
                        }
                        ut.add(uc);
                    }
                    outros.add(fecharQtd(ut, t.getQuantidadeRateada()));
                }
                for (CteDocOutrosCarga c : lista(d.getListaCarga())) {
                    No uc = unidadeCarga(c.getTipoUnidadeCarga(), c.getIdUnidadeCarga(), c.getQuantidadeRateada());
                    for (CteDocOutrosCargaLacres l : lista(c.getListaLacres())) {
                        uc.add(new No("lacUnidCarga").add("nLacre", l.getNumeroLacre()));
                    }
                    outros.add(fecharQtd(uc, c.getQuantidadeRateada()));
                }
                docs.add(outros);
            }
        }
        norm.add(docs);

        if (cte.getListaDocumentoAnterior() != null && !cte.getListaDocumentoAnterior().isEmpty()) {
            No docAnt = new No("docAnt");
            for (CteDocumentoAnterior a : cte.getListaDocumentoAnterior()) {
                No emiDoc = new No("emiDocAnt").add(documento(a.getCnpj(), a.getCpf())).add("IE", a.getIe()).add("UF", a.getUf()).add("xNome", a.getNome());
                No id = new No("idDocAnt");
                for (CteDocAnteriorPapel p : lista(a.getListaDocPapel())) {
                    id.add(new No("idDocAntPap").add("tpDoc", p.getTipo()).add("serie", p.getSerie()).add("subser", p.getSubserie())
                            .add("nDoc", p.getNumero()).add("dEmi", data(p.getDataEmissao())));
                }
                for (CteDocAnteriorEletronico e : lista(a.getListaDocEletronico())) {
                    id.add(new No("idDocAntEle").add("chCTe", e.getChaveAcesso()));
                }
                emiDoc.add(id);
                docAnt.add(emiDoc);
            }
            norm.add(docAnt);
        }

        No modal = new No("infModal").atributo("versaoModal", "4.00");
        if (cte.getCteRodoviario() != null) {
            No rodo = new No("rodo").add("RNTRC", cte.getCteRodoviario().getRntrc());
            for (CteRodoviarioOcc o : lista(cte.getCteRodoviario().getListaCteRodoviarioOcc())) {
                rodo.add(new No("occ").add("serie", o.getSerie()).add("nOcc", o.getNumero()).add("dEmi", data(o.getDataEmissao()))
                        .add(new No("emiOcc").add("CNPJ", numeros(o.getCnpj())).add("cInt", o.getCodigoInterno()).add("IE", numeros(o.getIe()))
                                .add("UF", o.getUf()).add("fone", numeros(o.getTelefone()))));
            }
            modal.add(rodo);
        }
        norm.add(modal);

        for (br.com.ctisistemas.dfe.cte4.modelo.CteVeiculoNovo v : lista(cte.getListaVeiculoNovo())) {
            norm.add(new No("veicNovos").add("chassi", v.getChassi()).add("cCor", v.getCor()).add("xCor", v.getDescricaoCor())
                    .add("cMod", v.getCodigoMarcaModelo()).add("vUnit", zeros(v.getValorUnitario())).add("vFrete", zeros(v.getValorFrete())));
        }

        No cobr = new No("cobr");
        if (cte.getCteFatura() != null) {
            CteFatura f = cte.getCteFatura();
            if (f.getValorOriginal() != null || f.getValorLiquido() != null) {
                cobr.add(new No("fat").add("nFat", f.getNumero()).add("vOrig", valor(f.getValorOriginal())).add("vDesc", valor(f.getValorDesconto()))
                        .add("vLiq", valor(f.getValorLiquido())));
            }
        }
        for (CteDuplicata d : lista(cte.getListaDuplicata())) {
            cobr.add(new No("dup").add("nDup", d.getNumero()).add("dVenc", data(d.getDataVencimento())).add("vDup", valor(d.getValor())));
        }
        norm.add(cobr);
        return norm;
    }

    private static <T> List<T> lista(List<T> l) {
        return l == null ? new ArrayList<>() : l;
    }

    private No unidadeTransporte(Integer tipo, String id, BigDecimal qtd) {
        return new No("infUnidTransp").add("tpUnidTransp", tipo).add("idUnidTransp", id);
    }

    private No unidadeCarga(Integer tipo, String id, BigDecimal qtd) {
        return new No("infUnidCarga").add("tpUnidCarga", tipo).add("idUnidCarga", id);
    }

    /**
     * The apportioned quantity closes each unit group, after its seals and inner units.
     */
    private No fecharQtd(No unidade, BigDecimal qtd) {
        return unidade.add("qtdRat", valor(qtd));
    }
}
