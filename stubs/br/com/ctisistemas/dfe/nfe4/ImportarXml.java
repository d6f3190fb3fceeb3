// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.ImportarXml: reads an NF-e XML file
// (NFe or nfeProc) into the library-side model; the map key "cabecalho" holds the note.
package br.com.ctisistemas.dfe.nfe4;

import static br.com.ctisistemas.dfe.nfe4.PdfUtil.el;
import static br.com.ctisistemas.dfe.nfe4.PdfUtil.ler;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import br.com.ctisistemas.dfe.nfe4.modelo.*;

public class ImportarXml {

    public Map importarXmlNFe(File arquivo) throws Exception {
        Element raiz = ler(new String(Files.readAllBytes(arquivo.toPath()), StandardCharsets.UTF_8));
        Element inf = el(raiz, "infNFe");
        Element ide = el(inf, "ide");
        Element tot = el(inf, "ICMSTot");
        Element prot = el(raiz, "infProt");
        NfeCabecalho nfe = new NfeCabecalho();
        String chave = inf.getAttribute("Id").replace("NFe", "");
        nfe.setChaveAcesso(chave.substring(0, 43));
        nfe.setDigitoChaveAcesso(chave.substring(43));
        nfe.setUfEmitente(i(ide, "cUF"));
        nfe.setCodigoNumerico(s(ide, "cNF"));
        nfe.setNaturezaOperacao(s(ide, "natOp"));
        nfe.setCodigoModelo(s(ide, "mod"));
        nfe.setSerie(String.format("%03d", i(ide, "serie")));
        nfe.setNumero(String.format("%09d", i(ide, "nNF")));
        nfe.setDataHoraEmissao(d(s(ide, "dhEmi")));
        nfe.setDataHoraEntradaSaida(d(s(ide, "dhSaiEnt")));
        nfe.setTipoOperacao(i(ide, "tpNF"));
        nfe.setLocalDestino(i(ide, "idDest"));
        nfe.setCodigoMunicipio(i(ide, "cMunFG"));
        nfe.setFormatoImpressaoDanfe(i(ide, "tpImp"));
        nfe.setTipoEmissao(i(ide, "tpEmis"));
        nfe.setAmbiente(i(ide, "tpAmb"));
        nfe.setFinalidadeEmissao(i(ide, "finNFe"));
        nfe.setConsumidorOperacao(i(ide, "indFinal"));
        nfe.setConsumidorPresenca(i(ide, "indPres"));
        nfe.setIndicadorIntermediador(i(ide, "indIntermed"));
        nfe.setProcessoEmissao(i(ide, "procEmi"));
        nfe.setVersaoProcessoEmissao(s(ide, "verProc"));
        nfe.setInformacoesAddFisco(s(inf, "infAdFisco"));
        nfe.setInformacoesAddContribuinte(s(inf, "infCpl"));
        nfe.setStatusNota(prot != null && "100".equals(s(prot, "cStat")) ? 5 : 0);
        nfe.setProtocoloAutorizacao(prot == null ? null : s(prot, "nProt"));
        nfe.setBaseCalculoIcms(b(tot, "vBC"));
        nfe.setValorIcms(b(tot, "vICMS"));
        nfe.setValorIcmsDesonerado(b(tot, "vICMSDeson"));
        nfe.setValorFcp(b(tot, "vFCP"));
        nfe.setBaseCalculoIcmsSt(b(tot, "vBCST"));
        nfe.setValorIcmsSt(b(tot, "vST"));
        nfe.setValorFcpSt(b(tot, "vFCPST"));
        nfe.setValorFcpStRetido(b(tot, "vFCPSTRet"));
        nfe.setValorTotalProdutos(b(tot, "vProd"));
        nfe.setValorFrete(b(tot, "vFrete"));
        nfe.setValorSeguro(b(tot, "vSeg"));
        nfe.setValorDesconto(b(tot, "vDesc"));
        nfe.setValorImpostoImportacao(b(tot, "vII"));
        nfe.setValorIpi(b(tot, "vIPI"));
        nfe.setValorIpiDevolvido(b(tot, "vIPIDevol"));
        nfe.setValorPis(b(tot, "vPIS"));
        nfe.setValorCofins(b(tot, "vCOFINS"));
        nfe.setValorDespesasAcessorias(b(tot, "vOutro"));
        nfe.setValorTotal(b(tot, "vNF"));
        nfe.setValorTotalTributos(b(tot, "vTotTrib"));

        Element emit = el(inf, "emit");
        NfeEmitente e = new NfeEmitente();
        e.setNfeCabecalho(nfe);
        e.setCpfCnpj(s(emit, "CNPJ") != null ? s(emit, "CNPJ") : s(emit, "CPF"));
        e.setNome(s(emit, "xNome"));
        e.setFantasia(s(emit, "xFant"));
        e.setLogradouro(s(emit, "xLgr"));
        e.setNumero(s(emit, "nro"));
        e.setComplemento(s(emit, "xCpl"));
        e.setBairro(s(emit, "xBairro"));
        e.setCodigoMunicipio(i(emit, "cMun"));
        e.setNomeMunicipio(s(emit, "xMun"));
        e.setUf(s(emit, "UF"));
        e.setCep(s(emit, "CEP"));
        e.setCodigoPais(i(emit, "cPais"));
        e.setNomePais(s(emit, "xPais"));
        e.setTelefone(s(emit, "fone"));
        e.setInscricaoEstadual(s(emit, "IE"));
        e.setInscricaoEstadualSt(s(emit, "IEST"));
        e.setInscricaoMunicipal(s(emit, "IM"));
        e.setCnae(s(emit, "CNAE"));
        e.setCrt(s(emit, "CRT"));
        nfe.setEmitente(e);

        Element dest = el(inf, "dest");
        NfeDestinatario d = new NfeDestinatario();
        d.setNfeCabecalho(nfe);
        if (dest != null) {
            d.setCpfCnpj(s(dest, "CNPJ") != null ? s(dest, "CNPJ") : s(dest, "CPF"));
            d.setNome(s(dest, "xNome"));
            d.setLogradouro(s(dest, "xLgr"));
            d.setNumero(s(dest, "nro"));
            d.setComplemento(s(dest, "xCpl"));
            d.setBairro(s(dest, "xBairro"));
            d.setCodigoMunicipio(i(dest, "cMun"));
            d.setNomeMunicipio(s(dest, "xMun"));
            d.setUf(s(dest, "UF"));
            d.setCep(s(dest, "CEP"));
            d.setCodigoPais(i(dest, "cPais"));
            d.setNomePais(s(dest, "xPais"));
            d.setTelefone(s(dest, "fone"));
            d.setIndicadorIe(i(dest, "indIEDest"));
            d.setInscricaoEstadual(s(dest, "IE"));
            d.setEmail(s(dest, "email"));
        }
        nfe.setDestinatario(d);

        NfeLocalEntrega entrega = new NfeLocalEntrega();
        entrega.setNfeCabecalho(nfe);
        nfe.setLocalEntrega(entrega);
        NfeLocalRetirada retirada = new NfeLocalRetirada();
        retirada.setNfeCabecalho(nfe);
        nfe.setLocalRetirada(retirada);

        Element transp = el(inf, "transp");
        NfeTransporte t = new NfeTransporte();
        t.setNfeCabecalho(nfe);
        t.setModalidadeFrete(i(transp, "modFrete"));
        Element transporta = el(transp, "transporta");
        if (transporta != null) {
            t.setCpfCnpj(s(transporta, "CNPJ") != null ? s(transporta, "CNPJ") : s(transporta, "CPF"));
            t.setNome(s(transporta, "xNome"));
            t.setInscricaoEstadual(s(transporta, "IE"));
            t.setEmpresaEndereco(s(transporta, "xEnder"));
            t.setNomeMunicipio(s(transporta, "xMun"));
            t.setUf(s(transporta, "UF"));
        }
        NodeList vols = inf.getElementsByTagNameNS("*", "vol");
        for (int n = 0; n < vols.getLength(); n++) {
            Element v = (Element) vols.item(n);
            NfeTransporteVolume vol = new NfeTransporteVolume();
            vol.setNfeTransporte(t);
            vol.setQuantidade(i(v, "qVol"));
            vol.setEspecie(s(v, "esp"));
            vol.setMarca(s(v, "marca"));
            vol.setNumeracao(s(v, "nVol"));
            vol.setPesoLiquido(b(v, "pesoL"));
            vol.setPesoBruto(b(v, "pesoB"));
            t.getListaTransporteVolume().add(vol);
        }
        nfe.setTransporte(t);

        NfeFatura fatura = new NfeFatura();
        fatura.setNfeCabecalho(nfe);
        Element fat = el(inf, "fat");
        if (fat != null) {
            fatura.setNumero(s(fat, "nFat"));
            fatura.setValorOriginal(b(fat, "vOrig"));
            fatura.setValorDesconto(b(fat, "vDesc"));
            fatura.setValorLiquido(b(fat, "vLiq"));
        }
        nfe.setFatura(fatura);
        NodeList dups = inf.getElementsByTagNameNS("*", "dup");
        for (int n = 0; n < dups.getLength(); n++) {
            Element x = (Element) dups.item(n);
            NfeDuplicata dup = new NfeDuplicata();
            dup.setNfeCabecalho(nfe);
            dup.setNumero(s(x, "nDup"));
            dup.setDataVencimento(d(s(x, "dVenc")));
            dup.setValor(b(x, "vDup"));
            nfe.getListaNfeDuplicata().add(dup);
        }
        NodeList pags = inf.getElementsByTagNameNS("*", "detPag");
        for (int n = 0; n < pags.getLength(); n++) {
            Element x = (Element) pags.item(n);
            NfeFormaPagamento pag = new NfeFormaPagamento();
            pag.setNfeCabecalho(nfe);
            pag.setForma(s(x, "tPag"));
            pag.setValor(b(x, "vPag"));
            pag.setCnpjOperadoraCartao(s(x, "CNPJ"));
            pag.setBandeira(s(x, "tBand"));
            pag.setNumeroAutorizacao(s(x, "cAut"));
            pag.setTipoIntegracaoPagamento(i(x, "tpIntegra"));
            nfe.getListaNfeFormaPagamento().add(pag);
        }
        NodeList refs = inf.getElementsByTagNameNS("*", "refNFe");
        for (int n = 0; n < refs.getLength(); n++) {
            NfeReferenciada ref = new NfeReferenciada();
            ref.setNfeCabecalho(nfe);
            ref.setChaveAcesso(refs.item(n).getTextContent());
            nfe.getListaNfeReferenciada().add(ref);
        }

        NodeList dets = inf.getElementsByTagNameNS("*", "det");
        for (int n = 0; n < dets.getLength(); n++) {
            Element x = (Element) dets.item(n);
            NfeDetalhe item = new NfeDetalhe();
            item.setNfeCabecalho(nfe);
            item.setNumeroItem(Integer.valueOf(x.getAttribute("nItem")));
            item.setCodigoProduto(s(x, "cProd"));
            item.setCodigoInternoProduto(s(x, "cProd"));
            item.setGtin(s(x, "cEAN"));
            item.setNomeProduto(s(x, "xProd"));
            item.setNcm(s(x, "NCM"));
            item.setCest(s(x, "CEST"));
            item.setExTipi(s(x, "EXTIPI"));
            item.setCfop(i(x, "CFOP"));
            item.setUnidadeComercial(s(x, "uCom"));
            item.setQuantidadeComercial(b(x, "qCom"));
            item.setValorUnitarioComercial(b(x, "vUnCom"));
            item.setValorBrutoProduto(b(x, "vProd"));
            item.setGtinUnidadeTributavel(s(x, "cEANTrib"));
            item.setUnidadeTributavel(s(x, "uTrib"));
            item.setQuantidadeTributavel(b(x, "qTrib"));
            item.setValorUnitarioTributavel(b(x, "vUnTrib"));
            item.setValorFrete(b(x, "vFrete"));
            item.setValorSeguro(b(x, "vSeg"));
            item.setValorDesconto(b(x, "vDesc"));
            item.setValorOutrasDespesas(b(x, "vOutro"));
            item.setValorSubtotal(item.getValorBrutoProduto());
            // Item total by the NF-e rule: vProd - vDesc + vFrete + vSeg + vOutro
            item.setValorTotal(item.getValorBrutoProduto().subtract(zero(item.getValorDesconto())).add(zero(item.getValorFrete()))
                    .add(zero(item.getValorSeguro())).add(zero(item.getValorOutrasDespesas())));
            item.setEntraTotal(i(x, "indTot"));
            item.setValorTotalTributos(b(x, "vTotTrib"));
            Element icms = el(x, "ICMS");
            NfeDetalheImpostoIcms ic = new NfeDetalheImpostoIcms();
            ic.setNfeDetalhe(item);
            ic.setOrigemMercadoria(s(icms, "orig"));
            ic.setCstIcms(s(icms, "CST"));
            ic.setCsosn(s(icms, "CSOSN"));
            ic.setModalidadeBcIcms(i(icms, "modBC"));
            ic.setBaseCalculoIcms(b(icms, "vBC"));
            ic.setAliquotaIcms(b(icms, "pICMS"));
            ic.setValorIcms(b(icms, "vICMS"));
            ic.setTaxaReducaoBcIcms(b(icms, "pRedBC"));
            ic.setModalidadeBcIcmsSt(i(icms, "modBCST"));
            ic.setPercentualMvaIcmsSt(b(icms, "pMVAST"));
            ic.setValorBaseCalculoIcmsSt(b(icms, "vBCST"));
            ic.setAliquotaIcmsSt(b(icms, "pICMSST"));
            ic.setValorIcmsSt(b(icms, "vICMSST"));
            ic.setAliquotaCreditoIcmsSn(b(icms, "pCredSN"));
            ic.setValorCreditoIcmsSn(b(icms, "vCredICMSSN"));
            item.setNfeDetalheImpostoIcms(ic);
            Element ipi = el(x, "IPI");
            NfeDetalheImpostoIpi ip = new NfeDetalheImpostoIpi();
            ip.setNfeDetalhe(item);
            if (ipi != null) {
                ip.setCstIpi(s(ipi, "CST"));
                ip.setEnquadramentoLegalIpi(s(ipi, "cEnq"));
                ip.setValorBaseCalculoIpi(b(ipi, "vBC"));
                ip.setAliquotaIpi(b(ipi, "pIPI"));
                ip.setValorIpi(b(ipi, "vIPI"));
            }
            item.setNfeDetalheImpostoIpi(ip);
            Element pis = el(x, "PIS");
            NfeDetalheImpostoPis pi = new NfeDetalheImpostoPis();
            pi.setNfeDetalhe(item);
            pi.setCstPis(s(pis, "CST"));
            pi.setValorBaseCalculoPis(b(pis, "vBC"));
            pi.setAliquotaPisPercentual(b(pis, "pPIS"));
            pi.setValorPis(b(pis, "vPIS"));
            item.setNfeDetalheImpostoPis(pi);
            Element cofins = el(x, "COFINS");
            NfeDetalheImpostoCofins co = new NfeDetalheImpostoCofins();
            co.setNfeDetalhe(item);
            co.setCstCofins(s(cofins, "CST"));
            co.setBaseCalculoCofins(b(cofins, "vBC"));
            co.setAliquotaCofinsPercentual(b(cofins, "pCOFINS"));
            co.setValorCofins(b(cofins, "vCOFINS"));
            item.setNfeDetalheImpostoCofins(co);
            NfeDetalheImpostoIi ii = new NfeDetalheImpostoIi();
            ii.setNfeDetalhe(item);
            item.setNfeDetalheImpostoIi(ii);
            NfeDetalheImpostoIssqn issqn = new NfeDetalheImpostoIssqn();
            issqn.setNfeDetalhe(item);
            item.setNfeDetalheImpostoIssqn(issqn);
            NfeDetEspecificoMedicamento med = new NfeDetEspecificoMedicamento();
            med.setNfeDetalhe(item);
            med.setCodigoRegistroAnvisa(s(x, "cProdANVISA"));
            med.setPrecoMaximoConsumidor(b(x, "vPMC"));
            item.setMedicamento(med);
            NfeDetEspecificoCombustivel comb = new NfeDetEspecificoCombustivel();
            comb.setNfeDetalhe(item);
            comb.setCodigoAnp(s(x, "cProdANP"));
            comb.setDescricaoAnp(s(x, "descANP"));
            comb.setUfConsumo(s(x, "UFCons"));
            item.setCombustivel(comb);
            NodeList rastros = x.getElementsByTagNameNS("*", "rastro");
            for (int r = 0; r < rastros.getLength(); r++) {
                Element y = (Element) rastros.item(r);
                NfeDetalheRastro rastro = new NfeDetalheRastro();
                rastro.setNfeDetalhe(item);
                rastro.setNumeroLote(s(y, "nLote"));
                rastro.setQuantidadeLote(b(y, "qLote"));
                rastro.setDataFabricacao(d(s(y, "dFab")));
                rastro.setDataValidade(d(s(y, "dVal")));
                rastro.setCodigoAgregacao(s(y, "cAgreg"));
                item.getListaRastro().add(rastro);
            }
            nfe.getListaNfeDetalhe().add(item);
        }
        Map<String, Object> mapa = new HashMap<>();
        mapa.put("cabecalho", nfe);
        return mapa;
    }

    private static String s(Element pai, String nome) {
        Element e = el(pai, nome);
        return e == null ? null : e.getTextContent();
    }

    private static Integer i(Element pai, String nome) {
        String v = s(pai, nome);
        return v == null || v.isEmpty() ? null : Integer.valueOf(v.trim());
    }

    private static BigDecimal b(Element pai, String nome) {
        String v = s(pai, nome);
        return v == null || v.isEmpty() ? null : new BigDecimal(v.trim());
    }

    private static BigDecimal zero(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    private static Date d(String v) throws Exception {
        if (v == null || v.isEmpty()) {
            return null;
        }
        return v.length() > 10 ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").parse(v) : new SimpleDateFormat("yyyy-MM-dd").parse(v);
    }
}
