/*
 * Builds the object tree for an MDF-e 3.00 road-transport manifest from an MdfeCabecalho, signs it
 * with the supplied certificate and parses the signed XML back into objects. The two public entry
 * points first copy the header's emitter, road-modal data and child lists into instance fields.
 * The private dados* builders then read only those fields, so they are valid only after an entry
 * point has loaded them. Each builder returns one sub-tree that the entry point attaches to
 * infMDFe. The entry point then serializes the tree with MdfeUtil, signs it through
 * Biblioteca.assinaXML and returns the parsed result.
 */
package controle;

import br.com.ctisistemas.core.util.CertificadoUtil;
import br.inf.portalfiscal.mdfe3.enviMDFe.ObjectFactory;
import br.inf.portalfiscal.mdfe3.enviMDFe.TEndeEmi;
import br.inf.portalfiscal.mdfe3.enviMDFe.TEnviMDFe;
import br.inf.portalfiscal.mdfe3.enviMDFe.TMDFe;
import br.inf.portalfiscal.mdfe3.enviMDFe.TRespTec;
import br.inf.portalfiscal.mdfe3.enviMDFe.TUf;
import br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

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
import modelo.MdfeRodoviarioFretePagto;
import modelo.MdfeRodoviarioFretePrazo;
import modelo.MdfeRodoviarioMotorista;
import modelo.MdfeRodoviarioPedagio;
import modelo.MdfeRodoviarioVeiculo;
import modelo.MdfeSeguroAverbacao;

import util.Biblioteca;
import util.MdfeUtil;
import util.ObjetoUtil;

public class MdfeGerarXmlEnvio {

    /**
     * The XXX pattern writes the offset of the JVM default time zone, for example -03:00. A zero
     * offset comes out as "Z", which formatarDataHora writes as +00:00.
     */
    private SimpleDateFormat formatoDataHora = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
    /**
     * Used only for the installment due dates in the freight payment block, which carry a day with
     * no time or offset.
     */
    private SimpleDateFormat formatoData = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * These fields are overwritten at the start of every entry-point call and are read by the
     * builders during that call. A builder's output always reflects the header most recently
     * loaded.
     */
    private MdfeCabecalho mdfeCabecalho;
    private MdfeEmitente emitente;
    private MdfeRodoviario rodoviario;
    /**
     * The list fields are iterated without a null check, apart from listaFrete, so the header and
     * road objects must return non-null lists (empty is fine).
     */
    private List<MdfeMunicipioCarga> listaCidadeCarregamento;
    private List<MdfeMunicipioDescarga> listaCidadeDescarregamento;
    private List<MdfePercurso> listaUfPercurso;
    private List<MdfeRodoviarioVeiculo> listaReboque;
    private List<MdfeRodoviarioMotorista> listaCondutores;
    private List<MdfeRodoviarioCiot> listaCiot;
    private List<MdfeRodoviarioContratante> listaContratante;
    private List<MdfeRodoviarioPedagio> listaPedagio;
    private List<MdfeLacre> listaLacre;
    private List<MdfeInformacaoSeguro> listaSeguro;
    private List<MdfeRodoviarioFrete> listaFrete;

    /**
     * Both the emission time and the trip start time go through here, so every date-time in the
     * manifest carries an explicit numeric offset.
     */
    private String formatarDataHora(Date data) {
        String texto = formatoDataHora.format(data);
        return texto.endsWith("Z") ? texto.substring(0, texto.length() - 1) + "+00:00" : texto;
    }

    /**
     * Always writes exactly two decimals with '.' as separator and no grouping, whatever the
     * default locale. For example, 1234.5 becomes "1234.50". DecimalFormat rounds half-even, so
     * the BigDecimal 2.345 becomes "2.34". A null amount returns null, which leaves the element
     * unset.
     */
    private String formatoValor(BigDecimal valor) {

        DecimalFormatSymbols simboloDecimal = DecimalFormatSymbols.getInstance();

        simboloDecimal.setDecimalSeparator('.');

        DecimalFormat formatoValor = new DecimalFormat("0.00", simboloDecimal);

        if (valor != null) {
            return formatoValor.format(valor);
        }

        return null;

    }

    //Máscara com a quantidade de casas decimais informada
    private String formatoDecimal(BigDecimal valor, Integer digitos) {

        // The mask is "0." followed by digitos zeros, so digitos 4 gives "0.0000" and 12.5 prints
        // as "12.5000". The digit count is unboxed in the loop, so it must not be null.
        String mascara = "0.";

        for (int i = 0; i < digitos; i++) {
            mascara += "0";
        }

        DecimalFormatSymbols simboloDecimal = DecimalFormatSymbols.getInstance();

        simboloDecimal.setDecimalSeparator('.');

        DecimalFormat formatoValor = new DecimalFormat(mascara, simboloDecimal);

        if (valor != null) {
            return formatoValor.format(valor);
        }

        return null;

    }

    /**
     * Produces the asynchronous submission envelope: the manifest wrapped in TEnviMDFe with lot id
     * "1". The empresa argument is not read here.
     */
    public TEnviMDFe gerarXmlEnvio(Empresa empresa, MdfeCabecalho mdfeCabecalho, CertificadoUtil certificadoUtil) throws Exception {

        // Versão serviço
        String versaoDados = "3.00";

        // The shared fields must be set before any builder runs, because the builders read them
        // instead of taking parameters.
        this.mdfeCabecalho = mdfeCabecalho;
        this.emitente = mdfeCabecalho.getEmitente();
        this.rodoviario = mdfeCabecalho.getRodoviario();
        this.listaCidadeCarregamento = mdfeCabecalho.getListaMunicipioCarga();
        this.listaCidadeDescarregamento = mdfeCabecalho.getListaMunicipioDescarga();
        this.listaUfPercurso = mdfeCabecalho.getListaUfPercurso();
        this.listaReboque = rodoviario.getListaReboque();
        this.listaCondutores = rodoviario.getListaMotorista();
        this.listaCiot = rodoviario.getListaCiot();
        this.listaContratante = rodoviario.getListaContratante();
        this.listaPedagio = rodoviario.getListaPedagio();
        this.listaLacre = mdfeCabecalho.getListaLacre();
        this.listaSeguro = mdfeCabecalho.getListaSeguro();
        this.listaFrete = rodoviario.getListaFrete();

        ObjectFactory factory = new ObjectFactory();
        TMDFe mdfe = factory.createTMDFe();

        TEnviMDFe enviMdfe = new TEnviMDFe();

        TMDFe.InfMDFe infMdfe = new TMDFe.InfMDFe();

        // RESPONSÁVEL TÉCNICO
        TRespTec respTec = new TRespTec();
        // The technical-responsible block is filled from fixed literals, not from the empresa or
        // header data.
        respTec.setCNPJ("00000000000000");
        respTec.setXContato("EMPRESA EXEMPLO LTDA");
        respTec.setEmail("CONTATO@EMPRESA.EXAMPLE");
        respTec.setFone("0000000000");

        infMdfe.setInfRespTec(respTec);

        // The Id is "MDFe" followed by the access key and its check digit. For a key "123" and
        // digit "4" this gives "MDFe1234". The signing call below references the same text with a
        // leading '#', so the two must stay in step.
        infMdfe.setId("MDFe" + mdfeCabecalho.getChaveAcesso() + mdfeCabecalho.getDigitoVerificador());

        infMdfe.setVersao(versaoDados);

        // The builders run in this order, but each reads only the shared fields, so their order
        // does not change the result.
        infMdfe.setIde(dadosIdentificacao());
        infMdfe.setEmit(dadosEmitente());
        infMdfe.setInfAdic(dadosAdicionais());
        infMdfe.setInfDoc(dadosDococumentos());
        infMdfe.setInfModal(dadosModal());
        infMdfe.setProdPred(dadosProdutoPredominante());
        infMdfe.setTot(dadosTotais());

        // Seals and insurance entries are appended in list order. An empty list adds no element.
        if (listaLacre.size() > 0) {

            for (MdfeLacre item : listaLacre) {

                TMDFe.InfMDFe.Lacres lacres = new TMDFe.InfMDFe.Lacres();

                lacres.setNLacre(tratarCampo(item.getNumeroLacre()));

                infMdfe.getLacres().add(lacres);
            }
        }

        if (listaSeguro.size() > 0) {

            for (MdfeInformacaoSeguro item : listaSeguro) {

                TMDFe.InfMDFe.Seg seguro = new TMDFe.InfMDFe.Seg();

                seguro.setNApol(tratarCampo(item.getApolice()));

                TMDFe.InfMDFe.Seg.InfResp infResp = new TMDFe.InfMDFe.Seg.InfResp();

                infResp.setRespSeg(tratarCampo(item.getResponsavel()));

                // Person type 1 fills a CPF and 2 fills a CNPJ. Any other value leaves the
                // insurance responsible with neither document.
                if (item.getTipoPessoa() == 1) {
                    infResp.setCPF(Biblioteca.somenteNumeros(item.getCpf()));
                } else if (item.getTipoPessoa() == 2) {
                    infResp.setCNPJ(Biblioteca.somenteNumeros(item.getCnpj()));
                }

                seguro.setInfResp(infResp);

                TMDFe.InfMDFe.Seg.InfSeg infSeg = new TMDFe.InfMDFe.Seg.InfSeg();

                infSeg.setCNPJ(Biblioteca.somenteNumeros(item.getCnpjSeguradora()));
                infSeg.setXSeg(tratarCampo(item.getSeguradora()));

                seguro.setInfSeg(infSeg);

                // Each insurance entry's averbação numbers are appended to nAver in list order.
                if (item.getListaAverbacao().size() > 0) {

                    for (MdfeSeguroAverbacao averbacao : item.getListaAverbacao()) {

                        seguro.getNAver().add(tratarCampo(averbacao.getAverbacao()));
                    }
                }

                infMdfe.getSeg().add(seguro);
            }
        }

        mdfe.setInfMDFe(infMdfe);

        enviMdfe.setMDFe(mdfe);
        // The lot id is always the literal "1", and the envelope carries the same version as
        // infMDFe.
        enviMdfe.setIdLote("1");
        enviMdfe.setVersao(versaoDados);

        // The whole envelope is serialized, and the signature is computed over the infMDFe element
        // identified by its Id attribute.
        String xml = MdfeUtil.objetoEmXml(enviMdfe);

        xml = Biblioteca.assinaXML(xml, certificadoUtil, "#MDFe" + mdfeCabecalho.getChaveAcesso() + mdfeCabecalho.getDigitoVerificador(), "MDFe", "infMDFe", "Id");
        Biblioteca.mostrarLog(xml);
        // The return value is parsed from the signed text, so it carries whatever the signing
        // added. The tree built above is not returned as-is, and the signed XML is logged before
        // parsing.
        return MdfeUtil.xmlEmObjeto(xml, TEnviMDFe.class);
    }

    //Para gerar XML com Qrcode
    public TMDFe gerarXmlEnvioSinc(Empresa empresa, MdfeCabecalho mdfeCabecalho, CertificadoUtil certificadoUtil) throws Exception {

        // Versão serviço
        String versaoDados = "3.00";

        // The synchronous variant fills the same fields and sub-trees as gerarXmlEnvio, but
        // returns the bare TMDFe without the submission envelope or logging. It also adds the
        // supplementary QR-code block.
        this.mdfeCabecalho = mdfeCabecalho;
        this.emitente = mdfeCabecalho.getEmitente();
        this.rodoviario = mdfeCabecalho.getRodoviario();
        this.listaCidadeCarregamento = mdfeCabecalho.getListaMunicipioCarga();
        this.listaCidadeDescarregamento = mdfeCabecalho.getListaMunicipioDescarga();
        this.listaUfPercurso = mdfeCabecalho.getListaUfPercurso();
        this.listaReboque = rodoviario.getListaReboque();
        this.listaCondutores = rodoviario.getListaMotorista();
        this.listaCiot = rodoviario.getListaCiot();
        this.listaContratante = rodoviario.getListaContratante();
        this.listaPedagio = rodoviario.getListaPedagio();
        this.listaLacre = mdfeCabecalho.getListaLacre();
        this.listaSeguro = mdfeCabecalho.getListaSeguro();
        this.listaFrete = rodoviario.getListaFrete();

        ObjectFactory factory = new ObjectFactory();
        TMDFe mdfe = factory.createTMDFe();

        TMDFe.InfMDFe infMdfe = new TMDFe.InfMDFe();

        // RESPONSÁVEL TÉCNICO
        TRespTec respTec = new TRespTec();
        respTec.setCNPJ("00000000000000");
        respTec.setXContato("EMPRESA EXEMPLO LTDA");
        respTec.setEmail("CONTATO@EMPRESA.EXAMPLE");
        respTec.setFone("0000000000");

        infMdfe.setInfRespTec(respTec);

        // The QR-code text comes ready-made from the header, and infMDFeSupl sits on the TMDFe
        // outside infMDFe. It is attached before serialization, so it appears in the signed XML.
        TMDFe.InfMDFeSupl infMDFeSupl = factory.createTMDFeInfMDFeSupl();

        infMDFeSupl.setQrCodMDFe(mdfeCabecalho.getQrCode());

        mdfe.setInfMDFeSupl(infMDFeSupl);

        infMdfe.setId("MDFe" + mdfeCabecalho.getChaveAcesso() + mdfeCabecalho.getDigitoVerificador());

        infMdfe.setVersao(versaoDados);

        infMdfe.setIde(dadosIdentificacao());
        infMdfe.setEmit(dadosEmitente());
        infMdfe.setInfAdic(dadosAdicionais());
        infMdfe.setInfDoc(dadosDococumentos());
        infMdfe.setInfModal(dadosModal());
        infMdfe.setProdPred(dadosProdutoPredominante());
        infMdfe.setTot(dadosTotais());

        if (listaLacre.size() > 0) {

            for (MdfeLacre item : listaLacre) {

                TMDFe.InfMDFe.Lacres lacres = new TMDFe.InfMDFe.Lacres();

                lacres.setNLacre(tratarCampo(item.getNumeroLacre()));

                infMdfe.getLacres().add(lacres);
            }
        }

        if (listaSeguro.size() > 0) {

            for (MdfeInformacaoSeguro item : listaSeguro) {

                TMDFe.InfMDFe.Seg seguro = new TMDFe.InfMDFe.Seg();

                seguro.setNApol(tratarCampo(item.getApolice()));

                TMDFe.InfMDFe.Seg.InfResp infResp = new TMDFe.InfMDFe.Seg.InfResp();

                infResp.setRespSeg(tratarCampo(item.getResponsavel()));

                if (item.getTipoPessoa() == 1) {
                    infResp.setCPF(Biblioteca.somenteNumeros(item.getCpf()));
                } else if (item.getTipoPessoa() == 2) {
                    infResp.setCNPJ(Biblioteca.somenteNumeros(item.getCnpj()));
                }

                seguro.setInfResp(infResp);

                TMDFe.InfMDFe.Seg.InfSeg infSeg = new TMDFe.InfMDFe.Seg.InfSeg();

                infSeg.setCNPJ(Biblioteca.somenteNumeros(item.getCnpjSeguradora()));
                infSeg.setXSeg(tratarCampo(item.getSeguradora()));

                seguro.setInfSeg(infSeg);

                if (item.getListaAverbacao().size() > 0) {

                    for (MdfeSeguroAverbacao averbacao : item.getListaAverbacao()) {

                        seguro.getNAver().add(tratarCampo(averbacao.getAverbacao()));
                    }
                }

                infMdfe.getSeg().add(seguro);
            }
        }

        mdfe.setInfMDFe(infMdfe);

        // Here the TMDFe itself is serialized, not an envelope, and the signature reference and
        // element names match the asynchronous path.
        String xml = MdfeUtil.objetoEmXml(mdfe);

        xml = Biblioteca.assinaXML(xml, certificadoUtil, "#MDFe" + mdfeCabecalho.getChaveAcesso() + mdfeCabecalho.getDigitoVerificador(), "MDFe", "infMDFe", "Id");
        return MdfeUtil.xmlEmObjeto(xml, TMDFe.class);
    }

    /**
     * Converts an optional number to its decimal text, and null to null, so the corresponding
     * element is left unset instead of holding an empty value.
     */
    private String tratarCampo(Integer campo) throws Exception {

        if (campo != null) {
            return String.valueOf(campo);
        }

        return null;
    }

    /**
     * Maps both null and "" to null so optional elements are left unset. Any other text, including
     * blanks, is returned unchanged with no trimming.
     */
    private String tratarCampo(String campo) throws Exception {

        if (campo != null && !campo.equals("")) {
            return campo;

        }

        return null;
    }

    /**
     * Builds the identification block from the header plus the loading-municipality and route-UF
     * lists.
     */
    private TMDFe.InfMDFe.Ide dadosIdentificacao() throws Exception {

        TMDFe.InfMDFe.Ide ide = new TMDFe.InfMDFe.Ide();

        ide.setCUF(tratarCampo(mdfeCabecalho.getUf()));
        ide.setTpAmb(tratarCampo(mdfeCabecalho.getTipoAmbiente()));
        ide.setTpEmit(tratarCampo(mdfeCabecalho.getTipoEmitente()));
        ide.setTpTransp(tratarCampo(mdfeCabecalho.getTipoTransportadora()));
        ide.setMod(tratarCampo(mdfeCabecalho.getModelo()));
        // Series and number go through Integer.parseInt and back to text to drop leading zeros, so
        // "001" becomes "1". A null or non-numeric value throws NumberFormatException and aborts
        // generation.
        ide.setSerie(String.valueOf(Integer.parseInt(mdfeCabecalho.getSerie())));
        ide.setNMDF(String.valueOf(Integer.parseInt(mdfeCabecalho.getNumeroMdfe())));
        ide.setCMDF(tratarCampo(mdfeCabecalho.getCodigoNumerico()));
        ide.setCDV(tratarCampo(mdfeCabecalho.getDigitoVerificador()));
        ide.setModal(tratarCampo(mdfeCabecalho.getModal()));
        ide.setDhEmi(formatarDataHora(mdfeCabecalho.getDataHoraEmissao()));
        ide.setTpEmis(tratarCampo(mdfeCabecalho.getTipoEmissao()));
        ide.setProcEmi(tratarCampo(mdfeCabecalho.getProcessoEmissao()));
        ide.setVerProc(tratarCampo(mdfeCabecalho.getVersaoProcessoEmissao()));
        // TUf.valueOf needs the exact constant name, such as "SP". Any other text fails here, and
        // the same holds for each later UF lookup.
        ide.setUFIni(TUf.valueOf(mdfeCabecalho.getUfInicio()));
        ide.setUFFim(TUf.valueOf(mdfeCabecalho.getUfFim()));
        // The trip start time is optional, and the element is set only when the header has a date.
        ide.setDhIniViagem(mdfeCabecalho.getDataHoraPrevisaoViagem() != null ? formatarDataHora(mdfeCabecalho.getDataHoraPrevisaoViagem()) : null);
        // The deferred-loading indicator is written as "1" only when the header value is 1. Null
        // or any other value omits it.
        ide.setIndCarregaPosterior(mdfeCabecalho.getIndCarregaPosterior() != null && mdfeCabecalho.getIndCarregaPosterior() == 1 ? "1" : null);

        // Loading municipalities and route UFs are appended in list order, which becomes their
        // order in the XML.
        if (listaCidadeCarregamento.size() > 0) {

            for (MdfeMunicipioCarga item : listaCidadeCarregamento) {

                TMDFe.InfMDFe.Ide.InfMunCarrega infMunCarrega = new TMDFe.InfMDFe.Ide.InfMunCarrega();

                infMunCarrega.setCMunCarrega(tratarCampo(item.getCodigoMunicipio()));
                infMunCarrega.setXMunCarrega(tratarCampo(item.getNomeMunicipio()));

                ide.getInfMunCarrega().add(infMunCarrega);

            }

        }

        if (listaUfPercurso.size() > 0) {

            for (MdfePercurso item : listaUfPercurso) {

                TMDFe.InfMDFe.Ide.InfPercurso infPercurso = new TMDFe.InfMDFe.Ide.InfPercurso();

                infPercurso.setUFPer(TUf.valueOf(item.getUfPercurso()));

                ide.getInfPercurso().add(infPercurso);

            }

        }

        return ide;

    }

    /**
     * Builds the emitter and its address from the emitente field, stripping masks from CNPJ, IE,
     * CEP and phone.
     */
    private TMDFe.InfMDFe.Emit dadosEmitente() throws Exception {

        TMDFe.InfMDFe.Emit emit = new TMDFe.InfMDFe.Emit();

        emit.setCNPJ(Biblioteca.somenteNumeros(emitente.getCnpj()));
        // The IE is turned into text before stripping non-digits, so this works whatever type
        // getIe returns.
        emit.setIE(Biblioteca.somenteNumeros(String.valueOf(emitente.getIe())));
        emit.setXFant(tratarCampo(emitente.getFantasia()));
        emit.setXNome(tratarCampo(emitente.getNome()));

        //ENDEREÇO DO EMITENTE
        TEndeEmi tEndeEmi = new TEndeEmi();
        tEndeEmi.setXLgr(tratarCampo(emitente.getLogradouro()));
        tEndeEmi.setNro(tratarCampo(emitente.getNumero()));
        tEndeEmi.setXCpl(tratarCampo(emitente.getComplemento()));
        tEndeEmi.setXBairro(tratarCampo(emitente.getBairro()));
        tEndeEmi.setCMun(tratarCampo(emitente.getCodigoMunicipio()));
        tEndeEmi.setXMun(tratarCampo(emitente.getNomeMunicipio()));
        // CEP and phone are reduced to digits by Biblioteca.somenteNumeros and then passed through
        // tratarCampo, so an empty result leaves the element unset.
        tEndeEmi.setCEP(tratarCampo(Biblioteca.somenteNumeros(emitente.getCep())));
        tEndeEmi.setUF(TUf.valueOf(emitente.getUf()));
        tEndeEmi.setEmail(tratarCampo(emitente.getEmail()));
        tEndeEmi.setFone(tratarCampo(Biblioteca.somenteNumeros(emitente.getTelefone())));

        emit.setEnderEmit(tEndeEmi);

        return emit;

    }

    /**
     * Returns null when both texts are null, so no infAdic element is written.
     */
    private TMDFe.InfMDFe.InfAdic dadosAdicionais() throws Exception {

        TMDFe.InfMDFe.InfAdic infAdic = null;

        // The object is created when either text is non-null. An empty string still creates it,
        // but is not copied into it. With fisco "" and contribuinte null, the result is an InfAdic
        // with neither field set.
        if (mdfeCabecalho.getInformacoesAddContribuinte() != null || mdfeCabecalho.getInformacoesAddFisco() != null) {

            infAdic = new TMDFe.InfMDFe.InfAdic();

            if (mdfeCabecalho.getInformacoesAddFisco() != null && !mdfeCabecalho.getInformacoesAddFisco().equals("")) {
                infAdic.setInfAdFisco(mdfeCabecalho.getInformacoesAddFisco());
            }

            if (mdfeCabecalho.getInformacoesAddContribuinte() != null && !mdfeCabecalho.getInformacoesAddContribuinte().equals("")) {
                infAdic.setInfCpl(mdfeCabecalho.getInformacoesAddContribuinte());
            }

        }

        return infAdic;

    }

    /**
     * Builds one unloading-municipality entry per list item, each holding that municipality's CT-e
     * keys followed by its NF-e keys.
     */
    private TMDFe.InfMDFe.InfDoc dadosDococumentos() throws Exception {

        TMDFe.InfMDFe.InfDoc infDoc = new TMDFe.InfMDFe.InfDoc();

        // No size check is needed here, because an empty list simply yields an infDoc with no
        // municipalities.
        for (MdfeMunicipioDescarga item : listaCidadeDescarregamento) {

            TMDFe.InfMDFe.InfDoc.InfMunDescarga infMunDescarga = new TMDFe.InfMDFe.InfDoc.InfMunDescarga();

            infMunDescarga.setCMunDescarga(tratarCampo(item.getCodigoMunicipio()));
            infMunDescarga.setXMunDescarga(tratarCampo(item.getNomeMunicipio()));

            if (item.getListaCte().size() > 0) {

                for (MdfeInformacaoCte cte : item.getListaCte()) {

                    TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfCTe infCTe = new TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfCTe();

                    infCTe.setChCTe(tratarCampo(cte.getChaveCte()));
                    // Re-delivery is flagged as "1" only when the indicator equals 1. Otherwise
                    // the element is omitted. The NF-e loop below uses the same rule.
                    infCTe.setIndReentrega(cte.getIndicadorReentrega() == 1 ? String.valueOf(1) : null);

                    infMunDescarga.getInfCTe().add(infCTe);
                }

            }

            if (item.getListaNfe().size() > 0) {

                for (MdfeInformacaoNfe nfe : item.getListaNfe()) {

                    TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfNFe infNFe = new TMDFe.InfMDFe.InfDoc.InfMunDescarga.InfNFe();

                    infNFe.setChNFe(tratarCampo(nfe.getChaveNfe()));
                    infNFe.setIndReentrega(nfe.getIndicadorReentrega() == 1 ? String.valueOf(1) : null);

                    infMunDescarga.getInfNFe().add(infNFe);
                }

            }

            infDoc.getInfMunDescarga().add(infMunDescarga);

        }

        return infDoc;

    }

    /**
     * The road data is built as its own Rodo object and converted to a generic element named
     * "rodo" for infModal's open content slot. The modal version is set alongside it as a separate
     * value.
     */
    private TMDFe.InfMDFe.InfModal dadosModal() throws Exception {

        TMDFe.InfMDFe.InfModal infModal = new TMDFe.InfMDFe.InfModal();

        infModal.setAny(ObjetoUtil.objectToElement(dadosRodoviarios(mdfeCabecalho), Rodo.class, "rodo"));
        infModal.setVersaoModal("3.00");

        return infModal;

    }

    /**
     * Totals are taken from the header as stored. They are not recounted from the document lists
     * built in dadosDococumentos.
     */
    private TMDFe.InfMDFe.Tot dadosTotais() throws Exception {

        TMDFe.InfMDFe.Tot tot = new TMDFe.InfMDFe.Tot();

        tot.setQCTe(tratarCampo(mdfeCabecalho.getQuantidadeTotalCte()));
        tot.setQNFe(tratarCampo(mdfeCabecalho.getQuantidadeTotalNfe()));
        tot.setQMDFe(tratarCampo(mdfeCabecalho.getQuantidadeTotalMdfe()));
        // The cargo value uses two decimals (1500 gives "1500.00"), and the gross weight below
        // uses four (2300.5 gives "2300.5000").
        tot.setVCarga(formatoDecimal(mdfeCabecalho.getValorCarga(), 2));
        tot.setCUnid(tratarCampo(mdfeCabecalho.getCodigoUnidadeMedida()));
        tot.setQCarga(formatoDecimal(mdfeCabecalho.getPesoBrutoCarga(), 4));

        return tot;

    }

    /**
     * The parameter is not read, because all data comes from the rodoviario field and the list
     * fields. The sub-elements are added in this order: port agent code, ANTT data, traction
     * vehicle, trailers.
     */
    private br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo dadosRodoviarios(MdfeCabecalho mdfeCabecalho) throws Exception {

        br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo rodo = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo();

        rodo.setCodAgPorto(tratarCampo(rodoviario.getCodigoAgendamento()));

        br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT infANTT = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT();

        infANTT.setRNTRC(tratarCampo(rodoviario.getRntrc()));

        // dadosValePed returns null when there are no toll entries, which leaves valePed out of
        // infANTT.
        infANTT.setValePed(dadosValePed());

        if (listaCiot.size() > 0) {

            for (MdfeRodoviarioCiot item : listaCiot) {

                br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfCIOT infCIOT = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfCIOT();

                infCIOT.setCIOT(tratarCampo(item.getCiot()));

                // As elsewhere, type 1 selects CPF and 2 selects CNPJ, and any other value leaves
                // both unset.
                if (item.getTipoPessoa() == 1) {
                    infCIOT.setCPF(Biblioteca.somenteNumeros(item.getCpf()));
                } else if (item.getTipoPessoa() == 2) {
                    infCIOT.setCNPJ(Biblioteca.somenteNumeros(item.getCnpj()));
                }

                infANTT.getInfCIOT().add(infCIOT);

            }
        }

        if (listaContratante.size() > 0) {

            for (MdfeRodoviarioContratante item : listaContratante) {

                br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfContratante infContratante = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfContratante();

                if (item.getTipoPessoa() == 1) {
                    infContratante.setCPF(Biblioteca.somenteNumeros(item.getCpf()));
                } else if (item.getTipoPessoa() == 2) {
                    infContratante.setCNPJ(Biblioteca.somenteNumeros(item.getCnpj()));
                }

                infANTT.getInfContratante().add(infContratante);

            }

        }

        // Unlike the other lists, the freight list is checked for null, so a road record without
        // freight data simply writes no payment blocks.
        if (listaFrete != null && listaFrete.size() > 0) {

            for (MdfeRodoviarioFrete f : listaFrete) {

                br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfPag infPag = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfPag();
                // infPag is added to the list before it is filled, which works because the list
                // holds the same object that is then filled in.
                infANTT.getInfPag().add(infPag);
                infPag.setXNome(tratarCampo(f.getNomeResponsavel()));

                if (f.getTipoResponsavel() == 1) {
                    infPag.setCPF(Biblioteca.somenteNumeros(f.getCpfResponsavel()));
                } else if (f.getTipoResponsavel() == 2) {
                    infPag.setCNPJ(Biblioteca.somenteNumeros(f.getCnpjResponsavel()));
                }

                infPag.setVContrato(formatoValor(f.getValorTotalContrato()));

                // The payment indicator is written as text as is. An advance amount is included
                // only when the indicator is 1 and an advance value exists.
                infPag.setIndPag(String.valueOf(f.getIndicadorPagamento()));
                if (f.getIndicadorPagamento() == 1 && f.getValorAdiantamento() != null) {
                    infPag.setVAdiant(formatoValor(f.getValorAdiantamento()));
                }

                // A bank-info block is always attached, and the stored type is compared through
                // its text form. "1" fills agency and bank, "2" fills the IPEF CNPJ and "3" fills
                // the PIX key. Any other value leaves the block empty.
                br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfPag.InfBanc infBanc = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfPag.InfBanc();
                infPag.setInfBanc(infBanc);

                if (f.getTipoInformacaoBancaria().toString().equals("1")) {

                    infBanc.setCodAgencia(f.getNumeroAgenciaBanco());
                    infBanc.setCodBanco(f.getNumeroBanco());

                } else if (f.getTipoInformacaoBancaria().toString().equals("2")) {

                    infBanc.setCNPJIPEF(Biblioteca.somenteNumeros(f.getCnpjIpef()));

                } else if (f.getTipoInformacaoBancaria().toString().equals("3")) {

                    infBanc.setPIX(f.getPix());

                }

                // Payment components and installments are appended in list order. Both lists are
                // iterated directly, so they must be non-null.
                for (MdfeRodoviarioFretePagto p : f.getListaFretePagto()) {

                    br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfPag.Comp infPagComp = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfPag.Comp();
                    infPag.getComp().add(infPagComp);

                    infPagComp.setTpComp(p.getTipoComponente());
                    infPagComp.setVComp(formatoValor(p.getValor()));
                    infPagComp.setXComp(tratarCampo(p.getDescricao()));

                }

                for (MdfeRodoviarioFretePrazo p : f.getListaFretePrazo()) {

                    br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfPag.InfPrazo infPrazo = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.InfPag.InfPrazo();
                    infPag.getInfPrazo().add(infPrazo);

                    infPrazo.setNParcela(p.getNumeroParcela());
                    // Due dates use the date-only pattern, and amounts use the fixed two-decimal
                    // format.
                    infPrazo.setDVenc(formatoData.format(p.getDataVencimento()));
                    infPrazo.setVParcela(formatoValor(p.getValorParcela()));
                }

            }

        }

        rodo.setInfANTT(infANTT);

        // The traction vehicle is built in its own method because it also carries the owner block
        // and the drivers.
        rodo.setVeicTracao(dadosVeicTracao());

        // Each trailer repeats the traction vehicle's fields except the wheel type. It uses the
        // TUf of the road-modal package, which is a separate type from the one in the manifest
        // package.
        if (listaReboque.size() > 0) {

            for (MdfeRodoviarioVeiculo item : listaReboque) {

                br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicReboque veicReboque = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicReboque();

                veicReboque.setCInt(tratarCampo(item.getCodigoInterno()));
                veicReboque.setCapKG(tratarCampo(item.getCapacidadeKg()));
                veicReboque.setCapM3(tratarCampo(item.getCapacidadeM3()));
                veicReboque.setPlaca(tratarCampo(item.getPlaca()));
                veicReboque.setRENAVAM(tratarCampo(item.getRenavam()));
                veicReboque.setTara(tratarCampo(item.getTara()));
                veicReboque.setTpCar(tratarCampo(item.getTipoCarroceria()));
                veicReboque.setUF(br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.TUf.valueOf(item.getUfLicenciamento()));

                // The owner block is added only when getOutroProprietario is 1. Its UF must then
                // also map to a TUf constant.
                if (item.getOutroProprietario() == 1) {

                    br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicReboque.Prop prop = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicReboque.Prop();

                    prop.setIE(Biblioteca.somenteNumeros(item.getProprietarioIe()));
                    prop.setRNTRC(tratarCampo(item.getProprietarioRntrc()));
                    prop.setTpProp(tratarCampo(item.getProprietarioTipo()));
                    prop.setXNome(tratarCampo(item.getProprietarioNome()));
                    prop.setUF(br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.TUf.valueOf(item.getProprietarioUf()));

                    if (item.getProprietarioTipoPessoa() == 1) {

                        prop.setCPF(Biblioteca.somenteNumeros(item.getProprietarioCpf()));

                    } else if (item.getProprietarioTipoPessoa() == 2) {

                        prop.setCNPJ(Biblioteca.somenteNumeros(item.getProprietarioCnpj()));

                    }

                    veicReboque.setProp(prop);

                }

                rodo.getVeicReboque().add(veicReboque);

            }

        }

        return rodo;

    }

    /**
     * Returns null for an empty toll list so the caller leaves valePed unset. Otherwise it creates
     * one disp per entry in list order.
     */
    private br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.ValePed dadosValePed() throws Exception {

        br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.ValePed valePed = null;

        if (listaPedagio.size() > 0) {

            valePed = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.ValePed();

            for (MdfeRodoviarioPedagio item : listaPedagio) {

                br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.ValePed.Disp disp = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.InfANTT.ValePed.Disp();

                disp.setCNPJForn(Biblioteca.somenteNumeros(item.getCnpjFornecedor()));

                if (item.getTipoPessoa() == 1) {
                    disp.setCPFPg(Biblioteca.somenteNumeros(item.getCpfResponsavel()));
                } else if (item.getTipoPessoa() == 2) {
                    disp.setCNPJPg(Biblioteca.somenteNumeros(item.getCnpjResponsavel()));
                }

                disp.setNCompra(tratarCampo(item.getNumeroComprovante()));
                // The toll voucher value is written with exactly two decimals through
                // formatoDecimal.
                disp.setVValePed(formatoDecimal(item.getValor(), 2));

                valePed.getDisp().add(disp);

            }

        }

        return valePed;

    }

    /**
     * Reads the traction vehicle fields directly from the rodoviario record, and the drivers from
     * listaCondutores.
     */
    private br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicTracao dadosVeicTracao() throws Exception {

        br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicTracao veicTracao = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicTracao();

        veicTracao.setCInt(tratarCampo(rodoviario.getCodigoInterno()));
        veicTracao.setCapKG(tratarCampo(rodoviario.getCapacidadeKg()));
        veicTracao.setCapM3(tratarCampo(rodoviario.getCapacidadeM3()));
        veicTracao.setPlaca(tratarCampo(rodoviario.getPlaca()));
        veicTracao.setRENAVAM(tratarCampo(rodoviario.getRenavam()));
        veicTracao.setTara(tratarCampo(rodoviario.getTara()));
        veicTracao.setTpCar(tratarCampo(rodoviario.getTipoCarroceria()));
        veicTracao.setTpRod(tratarCampo(rodoviario.getTipoRodado()));
        veicTracao.setUF(br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.TUf.valueOf(rodoviario.getUfLicenciamento()));

        // As with trailers, the owner is written only when getOutroProprietario is 1. The person
        // type picks CPF (1) or CNPJ (2).
        if (rodoviario.getOutroProprietario() == 1) {

            br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicTracao.Prop prop = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicTracao.Prop();

            if (rodoviario.getProprietarioTipoPessoa() == 1) {

                prop.setCPF(Biblioteca.somenteNumeros(rodoviario.getProprietarioCpf()));

            } else if (rodoviario.getProprietarioTipoPessoa() == 2) {

                prop.setCNPJ(Biblioteca.somenteNumeros(rodoviario.getProprietarioCnpj()));

            }

            prop.setIE(Biblioteca.somenteNumeros(rodoviario.getProprietarioIe()));
            prop.setRNTRC(tratarCampo(rodoviario.getProprietarioRntrc()));
            prop.setTpProp(tratarCampo(rodoviario.getProprietarioTipo()));
            prop.setUF(br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.TUf.valueOf(rodoviario.getProprietarioUf()));
            prop.setXNome(tratarCampo(rodoviario.getProprietarioNome()));

            veicTracao.setProp(prop);

        }

        // Each driver contributes only a digits-only CPF and a name, appended in list order.
        if (listaCondutores.size() > 0) {

            for (MdfeRodoviarioMotorista item : listaCondutores) {

                br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicTracao.Condutor condutor = new br.inf.portalfiscal.mdfe3.mdfeModalRodoviario.Rodo.VeicTracao.Condutor();
                condutor.setCPF(Biblioteca.somenteNumeros(item.getCpf()));
                condutor.setXNome(tratarCampo(item.getNome()));

                veicTracao.getCondutor().add(condutor);

            }

        }

        return veicTracao;

    }

    /**
     * Builds the predominant-product block, with the lotação sub-block only when both CEPs are
     * present.
     */
    private TMDFe.InfMDFe.ProdPred dadosProdutoPredominante() throws Exception {

        TMDFe.InfMDFe.ProdPred prodPred = new TMDFe.InfMDFe.ProdPred();

        // Cargo type and product description are set as stored, without tratarCampo, so an empty
        // string is kept instead of being omitted.
        prodPred.setTpCarga(mdfeCabecalho.getTipoCarga());
        prodPred.setXProd(mdfeCabecalho.getProdutoPredominante());
        prodPred.setCEAN(tratarCampo(mdfeCabecalho.getProdutoGtin()));
        prodPred.setNCM(tratarCampo(mdfeCabecalho.getProdutoNcm()));

        // Both the loading and unloading CEP must reduce to a non-empty value. If either is
        // missing, the whole infLotacao block is left out, including its latitude and longitude.
        if (tratarCampo(Biblioteca.somenteNumeros(mdfeCabecalho.getCarregaCep())) != null && tratarCampo(Biblioteca.somenteNumeros(mdfeCabecalho.getDescarregaCep())) != null) {

            TMDFe.InfMDFe.ProdPred.InfLotacao infLotacao = new TMDFe.InfMDFe.ProdPred.InfLotacao();
            TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalCarrega infLocalCarrega = new TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalCarrega();
            infLocalCarrega.setCEP(tratarCampo(Biblioteca.somenteNumeros(mdfeCabecalho.getCarregaCep())));

            infLocalCarrega.setLatitude(tratarCampo(mdfeCabecalho.getCarregaLatitude()));

            infLocalCarrega.setLongitude(tratarCampo(mdfeCabecalho.getCarregaLongitude()));
            infLotacao.setInfLocalCarrega(infLocalCarrega);

            TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalDescarrega infLocalDescarrega = new TMDFe.InfMDFe.ProdPred.InfLotacao.InfLocalDescarrega();
            infLocalDescarrega.setCEP(tratarCampo(Biblioteca.somenteNumeros(mdfeCabecalho.getDescarregaCep())));

            infLocalDescarrega.setLatitude(tratarCampo(mdfeCabecalho.getDescarregaLatitude()));

            infLocalDescarrega.setLongitude(tratarCampo(mdfeCabecalho.getDescarregaLongitude()));

            infLotacao.setInfLocalDescarrega(infLocalDescarrega);

            prodPred.setInfLotacao(infLotacao);

        }

        return prodPred;

    }

}
