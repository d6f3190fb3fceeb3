// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.GerarXmlEnvio: builds the NF-e /
// NFC-e 4.00 XML (the NFe element) from the library-side model and signs infNFe with the session's A1
// certificate through Biblioteca.assinaXML; the signed note is returned in an enviNFe lot.
package br.com.ctisistemas.dfe.nfe4;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.com.ctisistemas.core.util.Biblioteca;
import br.com.ctisistemas.dfe.nfe4.modelo.*;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.SignatureType;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TEnviNFe;
import br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNFe;
import br.com.ctisistemas.dfe.util.Config;

public class GerarXmlEnvio {

    public TEnviNFe gerarXmlNfe(Config config, NfeCabecalho nfe) throws Exception {
        return gerar(config, nfe);
    }

    public TEnviNFe gerarXmlNfce(Config config, NfeCabecalho nfe) throws Exception {
        return gerar(config, nfe);
    }

    private TEnviNFe gerar(Config config, NfeCabecalho nfe) throws Exception {
        String chave = nfe.getChaveAcesso() + nfe.getDigitoChaveAcesso();
        String xml = montarXml(nfe, chave);
        TNFe tnfe = new TNFe();
        // Signed when the session certificate is loaded; an unsigned note can still be previewed,
        // but the authority refuses it.
        if (config != null && config.getCertificadoUtil() != null && config.getCertificadoUtil().getCarregado() == Boolean.TRUE) {
            xml = Biblioteca.assinaXML(xml, config.getCertificadoUtil(), "#NFe" + chave, "NFe", "infNFe", "Id");
            Matcher m = Pattern.compile("<(?:\\w+:)?DigestValue>([^<]*)<").matcher(xml);
            if (m.find()) {
                SignatureType assinatura = new SignatureType();
                assinatura.getSignedInfo().getReference().setDigestValue(Base64.getDecoder().decode(m.group(1).trim()));
                tnfe.setSignature(assinatura);
            }
        }
        tnfe.setXml(xml.replaceFirst("^<\\?xml[^>]*\\?>", ""));
        TEnviNFe envi = new TEnviNFe();
        envi.setIdLote(String.valueOf(System.currentTimeMillis()));
        envi.setIndSinc(config != null && config.getIndSinc() != null ? config.getIndSinc() : "1");
        envi.getNFe().add(tnfe);
        return envi;
    }

    private String montarXml(NfeCabecalho nfe, String chave) {
        StringBuilder x = new StringBuilder();
        x.append("<NFe xmlns=\"http://www.portalfiscal.inf.br/nfe\"><infNFe Id=\"NFe").append(chave).append("\" versao=\"4.00\">");
        // ide
        x.append("<ide>").append(t("cUF", nfe.getUfEmitente())).append(t("cNF", nfe.getCodigoNumerico()))
                .append(t("natOp", nfe.getNaturezaOperacao())).append(t("mod", nfe.getCodigoModelo()))
                .append(t("serie", nfe.getSerie() == null ? null : String.valueOf(Integer.parseInt(nfe.getSerie()))))
                .append(t("nNF", nfe.getNumero() == null ? null : String.valueOf(Integer.parseInt(nfe.getNumero()))))
                .append(t("dhEmi", dataHora(nfe.getDataHoraEmissao())));
        if ("55".equals(nfe.getCodigoModelo())) {
            x.append(t("dhSaiEnt", dataHora(nfe.getDataHoraEntradaSaida())));
        }
        x.append(t("tpNF", nvl(nfe.getTipoOperacao(), 1))).append(t("idDest", nvl(nfe.getLocalDestino(), 1)))
                .append(t("cMunFG", nfe.getCodigoMunicipio())).append(t("tpImp", nvl(nfe.getFormatoImpressaoDanfe(), 1)))
                .append(t("tpEmis", nvl(nfe.getTipoEmissao(), 1))).append(t("cDV", nfe.getDigitoChaveAcesso()))
                .append(t("tpAmb", nvl(nfe.getAmbiente(), 2))).append(t("finNFe", nvl(nfe.getFinalidadeEmissao(), 1)))
                .append(t("indFinal", nvl(nfe.getConsumidorOperacao(), 0))).append(t("indPres", nvl(nfe.getConsumidorPresenca(), 1)))
                .append(t("indIntermed", nfe.getIndicadorIntermediador())).append(t("procEmi", nvl(nfe.getProcessoEmissao(), 0)))
                .append(t("verProc", nfe.getVersaoProcessoEmissao()));
        if (nfe.getDataEntradaContingencia() != null) {
            x.append(t("dhCont", dataHora(nfe.getDataEntradaContingencia()))).append(t("xJust", nfe.getJustificativaContingencia()));
        }
        for (NfeReferenciada r : nfe.getListaNfeReferenciada()) {
            x.append("<NFref>").append(t("refNFe", r.getChaveAcesso())).append("</NFref>");
        }
        for (NfeNfReferenciada r : nfe.getListaNfeNfReferenciada()) {
            x.append("<NFref><refNF>").append(t("cUF", r.getCodigoUf())).append(t("AAMM", r.getAnoMes())).append(t("CNPJ", r.getCnpj()))
                    .append(t("mod", r.getModelo())).append(t("serie", r.getSerie())).append(t("nNF", r.getNumeroNf())).append("</refNF></NFref>");
        }
        for (NfeProdRuralReferenciada r : nfe.getListaNfProdutorRuralReferenciada()) {
            x.append("<NFref><refNFP>").append(t("cUF", r.getCodigoUf())).append(t("AAMM", r.getAnoMes())).append(t("CNPJ", r.getCnpj()))
                    .append(t("CPF", r.getCpf())).append(t("IE", r.getInscricaoEstadual())).append(t("mod", r.getModelo()))
                    .append(t("serie", r.getSerie())).append(t("nNF", r.getNumeroNf())).append("</refNFP></NFref>");
        }
        for (NfeCteReferenciado r : nfe.getListaNfeCteReferenciado()) {
            x.append("<NFref>").append(t("refCTe", r.getChaveAcesso())).append("</NFref>");
        }
        for (NfeCupomFiscalReferenciado r : nfe.getListaCupomFiscalReferenciado()) {
            x.append("<NFref><refECF>").append(t("mod", r.getModeloDocumentoFiscal())).append(t("nECF", r.getNumeroOrdemEcf()))
                    .append(t("nCOO", r.getCoo())).append("</refECF></NFref>");
        }
        x.append("</ide>");
        // emit
        NfeEmitente e = nfe.getEmitente();
        x.append("<emit>").append(doc(e.getCpfCnpj())).append(t("xNome", e.getNome())).append(t("xFant", e.getFantasia()))
                .append("<enderEmit>").append(t("xLgr", e.getLogradouro())).append(t("nro", e.getNumero())).append(t("xCpl", e.getComplemento()))
                .append(t("xBairro", e.getBairro())).append(t("cMun", e.getCodigoMunicipio())).append(t("xMun", e.getNomeMunicipio()))
                .append(t("UF", e.getUf())).append(t("CEP", num(e.getCep()))).append(t("cPais", e.getCodigoPais())).append(t("xPais", e.getNomePais()))
                .append(t("fone", num(e.getTelefone()))).append("</enderEmit>").append(t("IE", num(e.getInscricaoEstadual())))
                .append(t("IEST", num(e.getInscricaoEstadualSt())));
        if (e.getInscricaoMunicipal() != null && !e.getInscricaoMunicipal().isEmpty()) {
            x.append(t("IM", e.getInscricaoMunicipal())).append(t("CNAE", num(e.getCnae())));
        }
        x.append(t("CRT", e.getCrt())).append("</emit>");
        // dest
        NfeDestinatario d = nfe.getDestinatario();
        if (d != null && d.getCpfCnpj() != null && !d.getCpfCnpj().isEmpty()) {
            x.append("<dest>").append(doc(d.getCpfCnpj())).append(t("xNome", d.getNome()));
            if (d.getLogradouro() != null && !d.getLogradouro().isEmpty()) {
                x.append("<enderDest>").append(t("xLgr", d.getLogradouro())).append(t("nro", d.getNumero())).append(t("xCpl", d.getComplemento()))
                        .append(t("xBairro", d.getBairro())).append(t("cMun", d.getCodigoMunicipio())).append(t("xMun", d.getNomeMunicipio()))
                        .append(t("UF", d.getUf())).append(t("CEP", num(d.getCep()))).append(t("cPais", d.getCodigoPais()))
                        .append(t("xPais", d.getNomePais())).append(t("fone", num(d.getTelefone()))).append("</enderDest>");
            }
            x.append(t("indIEDest", nvl(d.getIndicadorIe(), 9))).append(t("IE", num(d.getInscricaoEstadual())))
                    .append(t("ISUF", d.getSuframa())).append(t("IM", d.getInscricaoMunicipal())).append(t("email", d.getEmail())).append("</dest>");
        }
        local(x, "retirada", nfe.getLocalRetirada() == null ? null : new String[] {nfe.getLocalRetirada().getCpfCnpj(), nfe.getLocalRetirada().getLogradouro(),
            nfe.getLocalRetirada().getNumero(), nfe.getLocalRetirada().getComplemento(), nfe.getLocalRetirada().getBairro(),
            s(nfe.getLocalRetirada().getCodigoMunicipio()), nfe.getLocalRetirada().getNomeMunicipio(), nfe.getLocalRetirada().getUf()});
        local(x, "entrega", nfe.getLocalEntrega() == null ? null : new String[] {nfe.getLocalEntrega().getCpfCnpj(), nfe.getLocalEntrega().getLogradouro(),
            nfe.getLocalEntrega().getNumero(), nfe.getLocalEntrega().getComplemento(), nfe.getLocalEntrega().getBairro(),
            s(nfe.getLocalEntrega().getCodigoMunicipio()), nfe.getLocalEntrega().getNomeMunicipio(), nfe.getLocalEntrega().getUf()});
        // det
        int n = 0;
        for (NfeDetalhe i : nfe.getListaNfeDetalhe()) {
            n++;
            x.append("<det nItem=\"").append(i.getNumeroItem() != null ? i.getNumeroItem() : n).append("\"><prod>")
                    .append(t("cProd", i.getCodigoProduto())).append(t("cEAN", vazio(i.getGtin()) ? "SEM GTIN" : i.getGtin()))
                    .append(t("xProd", i.getNomeProduto())).append(t("NCM", i.getNcm())).append(t("CEST", i.getCest()))
                    .append(t("EXTIPI", i.getExTipi())).append(t("CFOP", i.getCfop())).append(t("uCom", i.getUnidadeComercial()))
                    .append(t("qCom", v(i.getQuantidadeComercial(), 4))).append(t("vUnCom", v(i.getValorUnitarioComercial(), 4)))
                    .append(t("vProd", v(i.getValorBrutoProduto(), 2)))
                    .append(t("cEANTrib", vazio(i.getGtinUnidadeTributavel()) ? "SEM GTIN" : i.getGtinUnidadeTributavel()))
                    .append(t("uTrib", vazio(i.getUnidadeTributavel()) ? i.getUnidadeComercial() : i.getUnidadeTributavel()))
                    .append(t("qTrib", v(i.getQuantidadeTributavel() != null ? i.getQuantidadeTributavel() : i.getQuantidadeComercial(), 4)))
                    .append(t("vUnTrib", v(i.getValorUnitarioTributavel() != null ? i.getValorUnitarioTributavel() : i.getValorUnitarioComercial(), 4)))
                    .append(t("vFrete", pos(i.getValorFrete()))).append(t("vSeg", pos(i.getValorSeguro())))
                    .append(t("vDesc", pos(i.getValorDesconto()))).append(t("vOutro", pos(i.getValorOutrasDespesas())))
                    .append(t("indTot", nvl(i.getEntraTotal(), 1)));
            for (NfeDetalheRastro r : i.getListaRastro()) {
                SimpleDateFormat d8 = new SimpleDateFormat("yyyy-MM-dd");
                x.append("<rastro>").append(t("nLote", r.getNumeroLote())).append(t("qLote", v(r.getQuantidadeLote(), 3)))
                        .append(t("dFab", data(d8, r.getDataFabricacao()))).append(t("dVal", data(d8, r.getDataValidade())))
                        .append(t("cAgreg", r.getCodigoAgregacao())).append("</rastro>");
            }
            if (i.getMedicamento() != null && !vazio(i.getMedicamento().getCodigoRegistroAnvisa())) {
                x.append("<med>").append(t("cProdANVISA", i.getMedicamento().getCodigoRegistroAnvisa()))
                        .append(t("vPMC", v(i.getMedicamento().getPrecoMaximoConsumidor(), 2))).append("</med>");
            } else if (i.getCombustivel() != null && !vazio(i.getCombustivel().getCodigoAnp())) {
                x.append("<comb>").append(t("cProdANP", i.getCombustivel().getCodigoAnp())).append(t("descANP", i.getCombustivel().getDescricaoAnp()))
                        .append(t("UFCons", i.getCombustivel().getUfConsumo())).append("</comb>");
            }
            x.append("</prod><imposto>").append(t("vTotTrib", pos(i.getValorTotalTributos())));
            icms(x, i.getNfeDetalheImpostoIcms());
            NfeDetalheImpostoIpi ipi = i.getNfeDetalheImpostoIpi();
            if (ipi != null && !vazio(ipi.getCstIpi())) {
                x.append("<IPI>").append(t("cEnq", vazio(ipi.getEnquadramentoLegalIpi()) ? "999" : ipi.getEnquadramentoLegalIpi()));
                if (ipi.getCstIpi().matches("00|49|50|99")) {
                    x.append("<IPITrib>").append(t("CST", ipi.getCstIpi())).append(t("vBC", v(ipi.getValorBaseCalculoIpi(), 2)))
                            .append(t("pIPI", v(ipi.getAliquotaIpi(), 4))).append(t("vIPI", v(ipi.getValorIpi(), 2))).append("</IPITrib>");
                } else {
                    x.append("<IPINT>").append(t("CST", ipi.getCstIpi())).append("</IPINT>");
                }
                x.append("</IPI>");
            }
            NfeDetalheImpostoPis pis = i.getNfeDetalheImpostoPis();
            if (pis != null && !vazio(pis.getCstPis())) {
                x.append("<PIS>").append(pisCofins("PIS", pis.getCstPis(), pis.getValorBaseCalculoPis(), pis.getAliquotaPisPercentual(), pis.getValorPis())).append("</PIS>");
            }
            NfeDetalheImpostoCofins cofins = i.getNfeDetalheImpostoCofins();
            if (cofins != null && !vazio(cofins.getCstCofins())) {
                x.append("<COFINS>").append(pisCofins("COFINS", cofins.getCstCofins(), cofins.getBaseCalculoCofins(), cofins.getAliquotaCofinsPercentual(), cofins.getValorCofins())).append("</COFINS>");
            }
            NfeDetalheImpostoIbsCbs ibs = i.getNfeDetalheImpostoIbsCbs();
            if (Integer.valueOf(1).equals(nfe.getIbsCbsIsHabilitar()) && ibs != null && !vazio(ibs.getCst())) {
                x.append("<IBSCBS>").append(t("CST", ibs.getCst())).append(t("cClassTrib", ibs.getCct())).append("<gIBSCBS>")
                        .append(t("vBC", v(ibs.getBaseCalculo(), 2)))
                        .append("<gIBSUF>").append(t("pIBSUF", v(ibs.getIbsPUf(), 4))).append(t("vIBSUF", v(ibs.getIbsVUf(), 2))).append("</gIBSUF>")
                        .append("<gIBSMun>").append(t("pIBSMun", v(ibs.getIbsPMun(), 4))).append(t("vIBSMun", v(ibs.getIbsVMun(), 2))).append("</gIBSMun>")
                        .append(t("vIBS", v(ibs.getIbsV(), 2)))
                        .append("<gCBS>").append(t("pCBS", v(ibs.getCbsP(), 4))).append(t("vCBS", v(ibs.getCbsV(), 2))).append("</gCBS>")
                        .append("</gIBSCBS></IBSCBS>");
            }
            x.append("</imposto></det>");
        }
        // total
        x.append("<total><ICMSTot>").append(t("vBC", v(nfe.getBaseCalculoIcms(), 2))).append(t("vICMS", v(nfe.getValorIcms(), 2)))
                .append(t("vICMSDeson", v(nfe.getValorIcmsDesonerado(), 2))).append(t("vFCP", v(nfe.getValorFcp(), 2)))
                .append(t("vBCST", v(nfe.getBaseCalculoIcmsSt(), 2))).append(t("vST", v(nfe.getValorIcmsSt(), 2)))
                .append(t("vFCPST", v(nfe.getValorFcpSt(), 2))).append(t("vFCPSTRet", v(nfe.getValorFcpStRetido(), 2)))
                .append(t("vProd", v(nfe.getValorTotalProdutos(), 2))).append(t("vFrete", v(nfe.getValorFrete(), 2)))
                .append(t("vSeg", v(nfe.getValorSeguro(), 2))).append(t("vDesc", v(nfe.getValorDesconto(), 2)))
                .append(t("vII", v(nfe.getValorImpostoImportacao(), 2))).append(t("vIPI", v(nfe.getValorIpi(), 2)))
                .append(t("vIPIDevol", v(nfe.getValorIpiDevolvido(), 2))).append(t("vPIS", v(nfe.getValorPis(), 2)))
                .append(t("vCOFINS", v(nfe.getValorCofins(), 2))).append(t("vOutro", v(nfe.getValorDespesasAcessorias(), 2)))
                .append(t("vNF", v(nfe.getValorTotal(), 2))).append(t("vTotTrib", pos(nfe.getValorTotalTributos())))
                .append("</ICMSTot></total>");
        // transp
        NfeTransporte tr = nfe.getTransporte();
        x.append("<transp>").append(t("modFrete", tr == null ? 9 : nvl(tr.getModalidadeFrete(), 9)));
        if (tr != null) {
            if (!vazio(tr.getNome()) || !vazio(tr.getCpfCnpj())) {
                x.append("<transporta>").append(doc(tr.getCpfCnpj())).append(t("xNome", tr.getNome())).append(t("IE", num(tr.getInscricaoEstadual())))
                        .append(t("xEnder", tr.getEmpresaEndereco())).append(t("xMun", tr.getNomeMunicipio())).append(t("UF", tr.getUf())).append("</transporta>");
            }
            if (!vazio(tr.getPlacaVeiculo())) {
                x.append("<veicTransp>").append(t("placa", tr.getPlacaVeiculo())).append(t("UF", tr.getUfVeiculo())).append(t("RNTC", tr.getRntcVeiculo())).append("</veicTransp>");
            }
            for (NfeTransporteReboque r : tr.getListaTransporteReboque()) {
                x.append("<reboque>").append(t("placa", r.getPlaca())).append(t("UF", r.getUf())).append(t("RNTC", r.getRntc())).append("</reboque>");
            }
            for (NfeTransporteVolume vol : tr.getListaTransporteVolume()) {
                x.append("<vol>").append(t("qVol", vol.getQuantidade())).append(t("esp", vol.getEspecie())).append(t("marca", vol.getMarca()))
                        .append(t("nVol", vol.getNumeracao())).append(t("pesoL", v(vol.getPesoLiquido(), 3))).append(t("pesoB", v(vol.getPesoBruto(), 3)));
                for (NfeTransporteVolumeLacre l : vol.getListaLacres()) {
                    x.append("<lacres>").append(t("nLacre", l.getNumero())).append("</lacres>");
                }
                x.append("</vol>");
            }
        }
        x.append("</transp>");
        // cobr
        NfeFatura fat = nfe.getFatura();
        if ((fat != null && !vazio(fat.getNumero())) || !nfe.getListaNfeDuplicata().isEmpty()) {
            x.append("<cobr>");
            if (fat != null && !vazio(fat.getNumero())) {
                x.append("<fat>").append(t("nFat", fat.getNumero())).append(t("vOrig", v(fat.getValorOriginal(), 2)))
                        .append(t("vDesc", v(fat.getValorDesconto(), 2))).append(t("vLiq", v(fat.getValorLiquido(), 2))).append("</fat>");
            }
            for (NfeDuplicata dup : nfe.getListaNfeDuplicata()) {
                x.append("<dup>").append(t("nDup", dup.getNumero())).append(t("dVenc", data(new SimpleDateFormat("yyyy-MM-dd"), dup.getDataVencimento())))
                        .append(t("vDup", v(dup.getValor(), 2))).append("</dup>");
            }
            x.append("</cobr>");
        }
        // pag
        x.append("<pag>");
        if (nfe.getListaNfeFormaPagamento().isEmpty()) {
            x.append("<detPag><tPag>90</tPag><vPag>0.00</vPag></detPag>");
        }
        for (NfeFormaPagamento p : nfe.getListaNfeFormaPagamento()) {
            x.append("<detPag>").append(t("tPag", p.getForma())).append(t("vPag", v(p.getValor(), 2)));
            if (!vazio(p.getCnpjOperadoraCartao()) || !vazio(p.getBandeira())) {
                x.append("<card>").append(t("tpIntegra", nvl(p.getTipoIntegracaoPagamento(), 2))).append(t("CNPJ", p.getCnpjOperadoraCartao()))
                        .append(t("tBand", p.getBandeira())).append(t("cAut", p.getNumeroAutorizacao())).append("</card>");
            }
            x.append("</detPag>");
        }
        x.append(t("vTroco", pos(nfe.getTroco()))).append("</pag>");
        if (Integer.valueOf(1).equals(nfe.getIndicadorIntermediador()) && !vazio(nfe.getIntermediadorCnpj())) {
            x.append("<infIntermed>").append(t("CNPJ", nfe.getIntermediadorCnpj())).append(t("idCadIntTran", nfe.getIntermediadorPerfil())).append("</infIntermed>");
        }
        if (!vazio(nfe.getInformacoesAddFisco()) || !vazio(nfe.getInformacoesAddContribuinte())) {
            x.append("<infAdic>").append(t("infAdFisco", nfe.getInformacoesAddFisco())).append(t("infCpl", nfe.getInformacoesAddContribuinte())).append("</infAdic>");
        }
        if (!vazio(nfe.getComexUfEmbarque())) {
            x.append("<exporta>").append(t("UFSaidaPais", nfe.getComexUfEmbarque())).append(t("xLocExporta", nfe.getComexLocalEmbarque()))
                    .append(t("xLocDespacho", nfe.getComexLocalDespacho())).append("</exporta>");
        }
        if (!vazio(nfe.getCompraNotaEmpenho()) || !vazio(nfe.getCompraPedido()) || !vazio(nfe.getCompraContrato())) {
            x.append("<compra>").append(t("xNEmp", nfe.getCompraNotaEmpenho())).append(t("xPed", nfe.getCompraPedido()))
                    .append(t("xCont", nfe.getCompraContrato())).append("</compra>");
        }
        x.append("</infNFe></NFe>");
        return x.toString();
    }

    private void icms(StringBuilder x, NfeDetalheImpostoIcms i) {
        if (i == null) {
            return;
        }
        String orig = t("orig", vazio(i.getOrigemMercadoria()) ? "0" : i.getOrigemMercadoria());
        String st = t("modBCST", nvl(i.getModalidadeBcIcmsSt(), 4)) + t("pMVAST", pos(i.getPercentualMvaIcmsSt(), 4))
                + t("pRedBCST", pos(i.getPercentualReducaoBcIcmsSt(), 4)) + t("vBCST", v(i.getValorBaseCalculoIcmsSt(), 2))
                + t("pICMSST", v(i.getAliquotaIcmsSt(), 4)) + t("vICMSST", v(i.getValorIcmsSt(), 2));
        String proprio = t("modBC", nvl(i.getModalidadeBcIcms(), 3));
        String valores = t("vBC", v(i.getBaseCalculoIcms(), 2)) + t("pICMS", v(i.getAliquotaIcms(), 4)) + t("vICMS", v(i.getValorIcms(), 2));
        String red = t("pRedBC", v(i.getTaxaReducaoBcIcms(), 4));
        String grupo;
        String corpo;
        if (!vazio(i.getCsosn())) {
            String c = i.getCsosn();
            String cs = orig + t("CSOSN", c);
            String cred = t("pCredSN", v(i.getAliquotaCreditoIcmsSn(), 4)) + t("vCredICMSSN", v(i.getValorCreditoIcmsSn(), 2));
            switch (c) {
                case "101": grupo = "ICMSSN101"; corpo = cs + cred; break;
                case "201": grupo = "ICMSSN201"; corpo = cs + st + cred; break;
                case "202": case "203": grupo = "ICMSSN202"; corpo = cs + st; break;
                case "500": grupo = "ICMSSN500"; corpo = cs; break;
                case "900": grupo = "ICMSSN900"; corpo = cs + proprio + valores + st + cred; break;
                default: grupo = "ICMSSN102"; corpo = cs; break;
            }
        } else {
            String c = vazio(i.getCstIcms()) ? "00" : i.getCstIcms();
            String cs = orig + t("CST", c);
            String fcp = pos(i.getValorFcp()) == null ? "" : t("pFCP", v(i.getPercentualFcp(), 4)) + t("vFCP", v(i.getValorFcp(), 2));
            switch (c) {
                case "10": grupo = "ICMS10"; corpo = cs + proprio + valores + fcp + st; break;
                case "20": grupo = "ICMS20"; corpo = cs + proprio + red + valores + fcp; break;
                case "30": grupo = "ICMS30"; corpo = cs + st; break;
                case "40": case "41": case "50": grupo = "ICMS40"; corpo = cs; break;
                case "51": grupo = "ICMS51"; corpo = cs + proprio + t("pRedBC", pos(i.getTaxaReducaoBcIcms(), 4)) + t("vBC", v(i.getBaseCalculoIcms(), 2))
                        + t("pICMS", v(i.getAliquotaIcms(), 4)) + t("vICMSOp", v(i.getValorIcmsOperacao(), 2)) + t("pDif", v(i.getPercentualDiferimento(), 4))
                        + t("vICMSDif", v(i.getValorIcmsDiferido(), 2)) + t("vICMS", v(i.getValorIcms(), 2)); break;
                case "60": grupo = "ICMS60"; corpo = cs; break;
                case "70": grupo = "ICMS70"; corpo = cs + proprio + red + valores + fcp + st; break;
                case "90": grupo = "ICMS90"; corpo = cs + proprio + valores + fcp + (pos(i.getValorIcmsSt()) != null ? st : ""); break;
                default: grupo = "ICMS00"; corpo = cs + proprio + valores + fcp; break;
            }
        }
        x.append("<ICMS><").append(grupo).append(">").append(corpo).append("</").append(grupo).append("></ICMS>");
    }

    private String pisCofins(String imposto, String cst, BigDecimal base, BigDecimal aliquota, BigDecimal valor) {
        String valores = t("vBC", v(base, 2)) + t("p" + imposto, v(aliquota, 4)) + t("v" + imposto, v(valor, 2));
        if (cst.equals("01") || cst.equals("02")) {
            return "<" + imposto + "Aliq>" + t("CST", cst) + valores + "</" + imposto + "Aliq>";
        }
        if (cst.matches("0[4-9]")) {
            return "<" + imposto + "NT>" + t("CST", cst) + "</" + imposto + "NT>";
        }
        return "<" + imposto + "Outr>" + t("CST", cst) + valores + "</" + imposto + "Outr>";
    }

    private void local(StringBuilder x, String nome, String[] c) {
        if (c == null || vazio(c[1])) {
            return;
        }
        x.append("<").append(nome).append(">").append(doc(c[0])).append(t("xLgr", c[1])).append(t("nro", c[2])).append(t("xCpl", c[3]))
                .append(t("xBairro", c[4])).append(t("cMun", c[5])).append(t("xMun", c[6])).append(t("UF", c[7])).append("</").append(nome).append(">");
    }

    static String t(String nome, Object valor) {
        if (valor == null || valor.toString().trim().isEmpty()) {
            return "";
        }
        String s = valor.toString().trim().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return "<" + nome + ">" + s + "</" + nome + ">";
    }

    private static String doc(String cpfCnpj) {
        String n = num(cpfCnpj);
        if (n == null) {
            return "";
        }
        return n.length() == 11 ? t("CPF", n) : t("CNPJ", n);
    }

    private static String num(String s) {
        return s == null ? null : s.replaceAll("[^0-9]", "");
    }

    private static String s(Object o) {
        return o == null ? null : o.toString();
    }

    private static boolean vazio(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Object nvl(Object o, Object padrao) {
        return o != null ? o : padrao;
    }

    static String v(BigDecimal valor, int casas) {
        return (valor == null ? BigDecimal.ZERO : valor).setScale(casas, RoundingMode.HALF_EVEN).toPlainString();
    }

    private static String pos(BigDecimal valor) {
        return pos(valor, 2);
    }

    private static String pos(BigDecimal valor, int casas) {
        return valor == null || valor.signum() == 0 ? null : v(valor, casas);
    }

    /** Date and time with the offset written as -03:00 (never Z), as the NF-e schema requires. */
    private static String dataHora(Date d) {
        return d == null ? null : java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx")
                .format(d.toInstant().atZone(java.time.ZoneId.systemDefault()));
    }

    private static String data(SimpleDateFormat f, Date d) {
        return d == null ? null : f.format(d);
    }
}
