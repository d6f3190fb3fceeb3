package controle;
import java.util.ArrayList;
import modelo.NfeCabecalho;
import modelo.NfeConfiguracao;
import modelo.NfeCteReferenciado;
import modelo.NfeCupomFiscalReferenciado;
import modelo.NfeDestinatario;
import modelo.NfeDetalheRastro;
import modelo.NfeDetalheVO;
import modelo.NfeDuplicata;
import modelo.NfeEmitente;
import modelo.NfeFatura;
import modelo.NfeFormaPagamento;
import modelo.NfeLocalEntrega;
import modelo.NfeLocalRetirada;
import modelo.NfeNfReferenciada;
import modelo.NfeProdRuralReferenciada;
import modelo.NfeReferenciada;
import modelo.NfeTransporte;
import modelo.NfeTransporteReboque;
import modelo.NfeTransporteVolume;
import modelo.NfeTransporteVolumeLacre;
import modelo.OpcoesSistema;

/**
 * Controller for NF-e headers. This part converts a header from the br.com.ctisistemas.dfe.nfe4
 * model into this application's own modelo classes.
 */
public class NfeControle extends ControleGenerico {

    /**
     * Builds a new modelo.NfeCabecalho graph from an imported header by copying fields one by one.
     * No totals, tax values or keys are recalculated, so the result carries exactly the source's
     * amounts. The source's emitente, destinatario, transporte, fatura, localEntrega and
     * localRetirada objects, every source list, and every item's ICMS group are read without null
     * checks. If any of them is null, a NullPointerException ends the whole conversion.
     */
    public NfeCabecalho montarModeloNfeImportar(br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho nfe) {
        NfeConfiguracao nfeConfiguracao = null;
        // Any exception from the configuration lookup is discarded and leaves nfeConfiguracao
        // null. The variable is used again only for the decimal settings further down.
        try {
            nfeConfiguracao = nfeConfiguracao();
        } catch (Exception erro) {
        }
        // The options lookup sits outside any try, so a failure here propagates to the caller.
        OpcoesSistema opcoesSistema = new OpcoesControle().dadosOpcoesSistema();

        // Every child object is created and linked in both directions before any field is copied.
        // Each child therefore always exists on the result, even when the matching source section
        // is blank, and each child can reach its header.
        NfeCabecalho nfeCabecalho = new NfeCabecalho();
        NfeEmitente nfeEmitente = new NfeEmitente();
        nfeEmitente.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setEmitente(nfeEmitente);

        NfeDestinatario nfeDestinatario = new NfeDestinatario();
        nfeDestinatario.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setDestinatario(nfeDestinatario);

        NfeTransporte nfeTransporte = new NfeTransporte();
        nfeTransporte.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setTransporte(nfeTransporte);

        NfeFatura nfeFatura = new NfeFatura();
        nfeFatura.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setFatura(nfeFatura);

        NfeLocalEntrega nfeEntrega = new NfeLocalEntrega();
        nfeEntrega.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setLocalEntrega(nfeEntrega);

        NfeLocalRetirada nfeRetirada = new NfeLocalRetirada();
        nfeRetirada.setNfeCabecalho(nfeCabecalho);
        nfeCabecalho.setLocalRetirada(nfeRetirada);

        // Header fields are taken from the source as they are. The access key and its check digit
        // are not rebuilt or checked here.
        nfeCabecalho.setUfEmitente(nfe.getUfEmitente());
        nfeCabecalho.setCodigoNumerico(nfe.getCodigoNumerico());
        nfeCabecalho.setNaturezaOperacao(nfe.getNaturezaOperacao());
        nfeCabecalho.setCodigoModelo(nfe.getCodigoModelo());
        nfeCabecalho.setSerie(nfe.getSerie());
        nfeCabecalho.setNumero(nfe.getNumero());
        nfeCabecalho.setChaveAcesso(nfe.getChaveAcesso());
        nfeCabecalho.setDigitoChaveAcesso(nfe.getDigitoChaveAcesso());
        nfeCabecalho.setAmbiente(nfe.getAmbiente());
        nfeCabecalho.setProcessoEmissao(nfe.getProcessoEmissao());
        nfeCabecalho.setVersaoProcessoEmissao(nfe.getVersaoProcessoEmissao());
        nfeCabecalho.setDataEntradaContingencia(nfe.getDataEntradaContingencia());
        nfeCabecalho.setJustificativaContingencia(nfe.getJustificativaContingencia());
        nfeCabecalho.setCodigoMunicipio(nfe.getCodigoMunicipio());
        nfeCabecalho.setLocalDestino(nfe.getLocalDestino());
        nfeCabecalho.setConsumidorOperacao(nfe.getConsumidorOperacao());
        nfeCabecalho.setConsumidorPresenca(nfe.getConsumidorPresenca());
        nfeCabecalho.setIndicadorIntermediador(nfe.getIndicadorIntermediador());
        nfeCabecalho.setTipoOperacao(nfe.getTipoOperacao());
        nfeCabecalho.setTipoEmissao(nfe.getTipoEmissao());
        nfeCabecalho.setFinalidadeEmissao(nfe.getFinalidadeEmissao());
        nfeCabecalho.setFormatoImpressaoDanfe(nfe.getFormatoImpressaoDanfe());
        nfeCabecalho.setIndicadorFormaPagamento(nfe.getIndicadorFormaPagamento());
        nfeCabecalho.setComexUfEmbarque(nfe.getComexUfEmbarque());
        nfeCabecalho.setComexLocalEmbarque(nfe.getComexLocalEmbarque());
        nfeCabecalho.setComexLocalDespacho(nfe.getComexLocalDespacho());
        nfeCabecalho.setDataHoraEmissao(nfe.getDataHoraEmissao());
        nfeCabecalho.setDataHoraEntradaSaida(nfe.getDataHoraEntradaSaida());
        nfeCabecalho.setCompraNotaEmpenho(nfe.getCompraNotaEmpenho());
        nfeCabecalho.setCompraPedido(nfe.getCompraPedido());
        nfeCabecalho.setCompraContrato(nfe.getCompraContrato());
        nfeCabecalho.setInformacoesAddFisco(nfe.getInformacoesAddFisco());
        nfeCabecalho.setInformacoesAddContribuinte(nfe.getInformacoesAddContribuinte());
        nfeCabecalho.setStatusNota(nfe.getStatusNota());
        nfeCabecalho.setReciboEnvio(nfe.getReciboEnvio());
        nfeCabecalho.setProtocoloAutorizacao(nfe.getProtocoloAutorizacao());
        nfeCabecalho.setIntermediadorCnpj(nfe.getIntermediadorCnpj());
        nfeCabecalho.setIntermediadorPerfil(nfe.getIntermediadorPerfil());
        nfeCabecalho.setValorIcmsDesonerado(nfe.getValorIcmsDesonerado());
        nfeCabecalho.setValorImpostoImportacao(nfe.getValorImpostoImportacao());
        nfeCabecalho.setValorDeducaoIssqn(nfe.getValorDeducaoIssqn());
        nfeCabecalho.setOutrasRetencoesIssqn(nfe.getOutrasRetencoesIssqn());
        nfeCabecalho.setDescontoIncondicionadoIssqn(nfe.getDescontoIncondicionadoIssqn());
        nfeCabecalho.setDescontoCondicionadoIssqn(nfe.getDescontoCondicionadoIssqn());
        nfeCabecalho.setTotalRetencaoIssqn(nfe.getTotalRetencaoIssqn());
        nfeCabecalho.setValorRetidoPis(nfe.getValorRetidoPis());
        nfeCabecalho.setValorRetidoCofins(nfe.getValorRetidoCofins());
        nfeCabecalho.setValorRetidoCsll(nfe.getValorRetidoCsll());
        nfeCabecalho.setBaseCalculoIrrf(nfe.getBaseCalculoIrrf());
        nfeCabecalho.setValorRetidoIrrf(nfe.getValorRetidoIrrf());
        nfeCabecalho.setBaseCalculoPrevidencia(nfe.getBaseCalculoPrevidencia());
        nfeCabecalho.setValorRetidoPrevidencia(nfe.getValorRetidoPrevidencia());
        nfeCabecalho.setValorFrete(nfe.getValorFrete());
        nfeCabecalho.setValorDespesasAcessorias(nfe.getValorDespesasAcessorias());
        nfeCabecalho.setValorSeguro(nfe.getValorSeguro());
        nfeCabecalho.setValorDesconto(nfe.getValorDesconto());
        nfeCabecalho.setValorServicos(nfe.getValorServicos());
        nfeCabecalho.setBaseCalculoIssqn(nfe.getBaseCalculoIssqn());
        nfeCabecalho.setValorIssqn(nfe.getValorIssqn());
        nfeCabecalho.setValorPisIssqn(nfe.getValorPisIssqn());
        nfeCabecalho.setValorCofinsIssqn(nfe.getValorCofinsIssqn());
        nfeCabecalho.setValorTotalProdutos(nfe.getValorTotalProdutos());
        nfeCabecalho.setBaseCalculoIcms(nfe.getBaseCalculoIcms());
        nfeCabecalho.setValorIcms(nfe.getValorIcms());
        nfeCabecalho.setBaseCalculoIcmsSt(nfe.getBaseCalculoIcmsSt());
        nfeCabecalho.setValorIcmsSt(nfe.getValorIcmsSt());
        nfeCabecalho.setValorIpi(nfe.getValorIpi());
        nfeCabecalho.setValorPis(nfe.getValorPis());
        nfeCabecalho.setValorCofins(nfe.getValorCofins());
        nfeCabecalho.setValorFcpUfDestino(nfe.getValorFcpUfDestino());
        nfeCabecalho.setValorIcmsUfDestino(nfe.getValorIcmsUfDestino());
        nfeCabecalho.setValorIcmsUfRemetente(nfe.getValorIcmsUfRemetente());
        nfeCabecalho.setValorFcp(nfe.getValorFcp());
        nfeCabecalho.setValorFcpSt(nfe.getValorFcpSt());
        nfeCabecalho.setValorFcpStRetido(nfe.getValorFcpStRetido());
        nfeCabecalho.setValorIpiDevolvido(nfe.getValorIpiDevolvido());
        nfeCabecalho.setValorTotalTributos(nfe.getValorTotalTributos());
        nfeCabecalho.setValorTotal(nfe.getValorTotal());
        nfeCabecalho.setTroco(nfe.getTroco());
        nfeCabecalho.setQuantidadeMonoRetido(nfe.getQuantidadeMonoRetido());
        nfeCabecalho.setValorIcmsMonoRetido(nfe.getValorIcmsMonoRetido());
        // An imported note always starts with 0 here, whatever the source holds.
        nfeCabecalho.setSincApp(0);

        // These base-calculation inclusion flags come from the local system options, not from the
        // imported document. Importing the same document under different options gives different
        // flags. The amounts copied above stay unchanged.
        nfeCabecalho.setIcmsIncluirDescontoBc(opcoesSistema.getIcmsIncluirDescontoBc());
        nfeCabecalho.setIcmsIncluirFreteBc(opcoesSistema.getIcmsIncluirFreteBc());
        nfeCabecalho.setIcmsIncluirSeguroBc(opcoesSistema.getIcmsIncluirSeguroBc());
        nfeCabecalho.setIcmsIncluirDespesasBc(opcoesSistema.getIcmsIncluirDespesasBc());
        nfeCabecalho.setIcmsIncluirIpiBc(opcoesSistema.getIcmsIncluirIpiBc());
        nfeCabecalho.setIcmsStIncluirDescontoBc(opcoesSistema.getIcmsStIncluirDescontoBc());
        nfeCabecalho.setIcmsStIncluirFreteBc(opcoesSistema.getIcmsStIncluirFreteBc());
        nfeCabecalho.setIcmsStIncluirSeguroBc(opcoesSistema.getIcmsStIncluirSeguroBc());
        nfeCabecalho.setIcmsStIncluirDespesasBc(opcoesSistema.getIcmsStIncluirDespesasBc());
        nfeCabecalho.setIcmsStIncluirIpiBc(opcoesSistema.getIcmsStIncluirIpiBc());

        // Decimal places come from the local NF-e configuration loaded at the top. This read has
        // no null guard, so it needs that lookup to have returned a configuration.
        nfeCabecalho.setDecimaisValor(nfeConfiguracao.getDecimaisValor());
        nfeCabecalho.setDecimaisQuantidade(nfeConfiguracao.getDecimaisQuantidade());

        // EMITENTE
        nfeEmitente.setCpfCnpj(nfe.getEmitente().getCpfCnpj());
        nfeEmitente.setNome(nfe.getEmitente().getNome());
        nfeEmitente.setFantasia(nfe.getEmitente().getFantasia());
        nfeEmitente.setLogradouro(nfe.getEmitente().getLogradouro());
        nfeEmitente.setNumero(nfe.getEmitente().getNumero());
        nfeEmitente.setComplemento(nfe.getEmitente().getComplemento());
        nfeEmitente.setBairro(nfe.getEmitente().getBairro());
        nfeEmitente.setCodigoMunicipio(nfe.getEmitente().getCodigoMunicipio());
        nfeEmitente.setNomeMunicipio(nfe.getEmitente().getNomeMunicipio());
        nfeEmitente.setUf(nfe.getEmitente().getUf());
        nfeEmitente.setCep(nfe.getEmitente().getCep());
        nfeEmitente.setCodigoPais(nfe.getEmitente().getCodigoPais());
        nfeEmitente.setNomePais(nfe.getEmitente().getNomePais());
        nfeEmitente.setTelefone(nfe.getEmitente().getTelefone());
        nfeEmitente.setInscricaoEstadual(nfe.getEmitente().getInscricaoEstadual());
        nfeEmitente.setInscricaoEstadualSt(nfe.getEmitente().getInscricaoEstadualSt());
        nfeEmitente.setInscricaoMunicipal(nfe.getEmitente().getInscricaoMunicipal());
        nfeEmitente.setCnae(nfe.getEmitente().getCnae());
        nfeEmitente.setCrt(nfe.getEmitente().getCrt());
        nfeEmitente.setEmail(nfe.getEmitente().getEmail());
        nfeEmitente.setSuframa(nfe.getEmitente().getSuframa());

        // DESTINATARIO
        nfeDestinatario.setCpfCnpj(nfe.getDestinatario().getCpfCnpj());
        nfeDestinatario.setNome(nfe.getDestinatario().getNome());
        nfeDestinatario.setLogradouro(nfe.getDestinatario().getLogradouro());
        nfeDestinatario.setComplemento(nfe.getDestinatario().getComplemento());
        nfeDestinatario.setNumero(nfe.getDestinatario().getNumero());
        nfeDestinatario.setBairro(nfe.getDestinatario().getBairro());
        nfeDestinatario.setNomeMunicipio(nfe.getDestinatario().getNomeMunicipio());
        nfeDestinatario.setCodigoMunicipio(nfe.getDestinatario().getCodigoMunicipio());
        nfeDestinatario.setUf(nfe.getDestinatario().getUf());
        nfeDestinatario.setCep(nfe.getDestinatario().getCep());
        nfeDestinatario.setTelefone(nfe.getDestinatario().getTelefone());
        nfeDestinatario.setInscricaoEstadual(nfe.getDestinatario().getInscricaoEstadual());
        nfeDestinatario.setIndicadorIe(nfe.getDestinatario().getIndicadorIe());
        nfeDestinatario.setSuframa(nfe.getDestinatario().getSuframa());
        nfeDestinatario.setEmail(nfe.getDestinatario().getEmail());
        nfeDestinatario.setCodigoPais(nfe.getDestinatario().getCodigoPais());
        nfeDestinatario.setNomePais(nfe.getDestinatario().getNomePais());

        // TRANSPORTE
        nfeTransporte.setModalidadeFrete(nfe.getTransporte().getModalidadeFrete());
        nfeTransporte.setVagao(nfe.getTransporte().getVagao());
        nfeTransporte.setBalsa(nfe.getTransporte().getBalsa());
        nfeTransporte.setCpfCnpj(nfe.getTransporte().getCpfCnpj());
        nfeTransporte.setNome(nfe.getTransporte().getNome());
        nfeTransporte.setInscricaoEstadual(nfe.getTransporte().getInscricaoEstadual());
        nfeTransporte.setEmpresaEndereco(nfe.getTransporte().getEmpresaEndereco());
        nfeTransporte.setNomeMunicipio(nfe.getTransporte().getNomeMunicipio());
        nfeTransporte.setUf(nfe.getTransporte().getUf());
        nfeTransporte.setUfVeiculo(nfe.getTransporte().getUfVeiculo());
        nfeTransporte.setPlacaVeiculo(nfe.getTransporte().getPlacaVeiculo());
        nfeTransporte.setRntcVeiculo(nfe.getTransporte().getRntcVeiculo());
        nfeTransporte.setValorBcRetencaoIcms(nfe.getTransporte().getValorBcRetencaoIcms());
        nfeTransporte.setAliquotaRetencaoIcms(nfe.getTransporte().getAliquotaRetencaoIcms());
        nfeTransporte.setValorIcmsRetido(nfe.getTransporte().getValorIcmsRetido());
        nfeTransporte.setCfop(nfe.getTransporte().getCfop());
        nfeTransporte.setMunicipio(nfe.getTransporte().getMunicipio());
        nfeTransporte.setValorServico(nfe.getTransporte().getValorServico());

        //Reboque
        nfeTransporte.setListaTransporteReboque(new ArrayList<>());
        if (nfe.getTransporte().getListaTransporteReboque().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteReboque item : nfe.getTransporte().getListaTransporteReboque()) {
                NfeTransporteReboque reboque = new NfeTransporteReboque();
                // Each trailer is linked to the new transport object, not to the source one.
                reboque.setNfeTransporte(nfeTransporte);
                reboque.setPlaca(item.getPlaca());
                reboque.setRntc(item.getRntc());
                reboque.setUf(item.getUf());
                nfeTransporte.getListaTransporteReboque().add(reboque);
            }
        }

        // Volume
        nfeTransporte.setListaTransporteVolume(new ArrayList<>());
        if (nfe.getTransporte().getListaTransporteVolume().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolume item : nfe.getTransporte().getListaTransporteVolume()) {
                NfeTransporteVolume volume = new NfeTransporteVolume();
                volume.setNfeTransporte(nfeTransporte);
                volume.setEspecie(item.getEspecie());
                volume.setMarca(item.getMarca());
                volume.setNumeracao(item.getNumeracao());
                volume.setPesoBruto(item.getPesoBruto());
                volume.setPesoLiquido(item.getPesoLiquido());
                volume.setQuantidade(item.getQuantidade());

                // Volume Lacre
                volume.setListaLacres(new ArrayList<>());
                if (item.getListaLacres().size() > 0) {
                    for (br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteVolumeLacre itemLacre : item.getListaLacres()) {
                        NfeTransporteVolumeLacre lacre = new NfeTransporteVolumeLacre();
                        lacre.setNfeTransporteVolume(volume);
                        lacre.setNumero(itemLacre.getNumero());
                        volume.getListaLacres().add(lacre);
                    }
                }
                // The volume is added only after its seals are filled, so the transport list never
                // holds a half-built volume.
                nfeTransporte.getListaTransporteVolume().add(volume);
            }
        }

        // FATURA
        nfeFatura.setNumero(nfe.getFatura().getNumero());
        nfeFatura.setValorOriginal(nfe.getFatura().getValorOriginal());
        nfeFatura.setValorDesconto(nfe.getFatura().getValorDesconto());
        nfeFatura.setValorLiquido(nfe.getFatura().getValorLiquido());

        // DUPLICATA
        nfeCabecalho.setListaNfeDuplicata(new ArrayList<>());
        if (nfe.getListaNfeDuplicata().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeDuplicata item : nfe.getListaNfeDuplicata()) {
                NfeDuplicata duplicata = new NfeDuplicata();
                duplicata.setNfeCabecalho(nfeCabecalho);
                duplicata.setDataVencimento(item.getDataVencimento());
                duplicata.setNumero(item.getNumero());
                duplicata.setValor(item.getValor());
                nfeCabecalho.getListaNfeDuplicata().add(duplicata);
            }
        }

        // ENTREGA
        nfeEntrega.setCpfCnpj(nfe.getLocalEntrega().getCpfCnpj());
        nfeEntrega.setLogradouro(nfe.getLocalEntrega().getLogradouro());
        nfeEntrega.setNumero(nfe.getLocalEntrega().getNumero());
        nfeEntrega.setComplemento(nfe.getLocalEntrega().getComplemento());
        nfeEntrega.setBairro(nfe.getLocalEntrega().getBairro());
        nfeEntrega.setCodigoMunicipio(nfe.getLocalEntrega().getCodigoMunicipio());
        nfeEntrega.setNomeMunicipio(nfe.getLocalEntrega().getNomeMunicipio());
        nfeEntrega.setUf(nfe.getLocalEntrega().getUf());

        // RETIRADA
        nfeRetirada.setCpfCnpj(nfe.getLocalRetirada().getCpfCnpj());
        nfeRetirada.setLogradouro(nfe.getLocalRetirada().getLogradouro());
        nfeRetirada.setNumero(nfe.getLocalRetirada().getNumero());
        nfeRetirada.setComplemento(nfe.getLocalRetirada().getComplemento());
        nfeRetirada.setBairro(nfe.getLocalRetirada().getBairro());
        nfeRetirada.setCodigoMunicipio(nfe.getLocalRetirada().getCodigoMunicipio());
        nfeRetirada.setNomeMunicipio(nfe.getLocalRetirada().getNomeMunicipio());
        nfeRetirada.setUf(nfe.getLocalRetirada().getUf());

        // NFE Referenciada
        nfeCabecalho.setListaNfeReferenciada(new ArrayList<>());
        if (nfe.getListaNfeReferenciada().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeReferenciada item : nfe.getListaNfeReferenciada()) {
                NfeReferenciada nfeReferenciada = new NfeReferenciada();
                nfeReferenciada.setNfeCabecalho(nfeCabecalho);
                nfeReferenciada.setChaveAcesso(item.getChaveAcesso());
                nfeCabecalho.getListaNfeReferenciada().add(nfeReferenciada);
            }
        }

        // Nota Fiscal Referenciada
        nfeCabecalho.setListaNfeNfReferenciada(new ArrayList<>());
        if (nfe.getListaNfeNfReferenciada().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeNfReferenciada item : nfe.getListaNfeNfReferenciada()) {
                NfeNfReferenciada nfeNfReferenciada = new NfeNfReferenciada();
                nfeNfReferenciada.setNfeCabecalho(nfeCabecalho);
                nfeNfReferenciada.setCodigoUf(item.getCodigoUf());
                nfeNfReferenciada.setAnoMes(item.getAnoMes());
                nfeNfReferenciada.setCnpj(item.getCnpj());
                nfeNfReferenciada.setModelo(item.getModelo());
                nfeNfReferenciada.setSerie(item.getSerie());
                nfeNfReferenciada.setNumeroNf(item.getNumeroNf());
                nfeNfReferenciada.setUf(item.getUf());
                nfeCabecalho.getListaNfeNfReferenciada().add(nfeNfReferenciada);
            }
        }

        // Cte Referenciado
        nfeCabecalho.setListaNfeCteReferenciado(new ArrayList<>());
        if (nfe.getListaNfeCteReferenciado().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeCteReferenciado item : nfe.getListaNfeCteReferenciado()) {
                NfeCteReferenciado cteReferenciado = new NfeCteReferenciado();
                cteReferenciado.setNfeCabecalho(nfeCabecalho);
                cteReferenciado.setChaveAcesso(item.getChaveAcesso());
                nfeCabecalho.getListaNfeCteReferenciado().add(cteReferenciado);
            }
        }

        // Nota Fiscal de produtor rural referenciada
        nfeCabecalho.setListaNfProdutorRuralReferenciada(new ArrayList<>());
        if (nfe.getListaNfProdutorRuralReferenciada().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeProdRuralReferenciada item : nfe.getListaNfProdutorRuralReferenciada()) {
                NfeProdRuralReferenciada prodRuralReferenciada = new NfeProdRuralReferenciada();
                prodRuralReferenciada.setNfeCabecalho(nfeCabecalho);
                prodRuralReferenciada.setCodigoUf(item.getCodigoUf());
                prodRuralReferenciada.setAnoMes(item.getAnoMes());
                prodRuralReferenciada.setCnpj(item.getCnpj());
                prodRuralReferenciada.setCpf(item.getCpf());
                prodRuralReferenciada.setInscricaoEstadual(item.getInscricaoEstadual());
                prodRuralReferenciada.setModelo(item.getModelo());
                prodRuralReferenciada.setSerie(item.getSerie());
                prodRuralReferenciada.setNumeroNf(item.getNumeroNf());
                prodRuralReferenciada.setUf(item.getUf());
                nfeCabecalho.getListaNfProdutorRuralReferenciada().add(prodRuralReferenciada);
            }
        }

        // Cupom Fiscal Referenciado
        nfeCabecalho.setListaCupomFiscalReferenciado(new ArrayList<>());
        if (nfe.getListaCupomFiscalReferenciado().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeCupomFiscalReferenciado item : nfe.getListaCupomFiscalReferenciado()) {
                NfeCupomFiscalReferenciado cupomFiscalReferenciado = new NfeCupomFiscalReferenciado();
                cupomFiscalReferenciado.setNfeCabecalho(nfeCabecalho);
                cupomFiscalReferenciado.setModeloDocumentoFiscal(item.getModeloDocumentoFiscal());
                cupomFiscalReferenciado.setNumeroOrdemEcf(item.getNumeroOrdemEcf());
                cupomFiscalReferenciado.setCoo(item.getCoo());
                cupomFiscalReferenciado.setDataEmissaoCupom(item.getDataEmissaoCupom());
                cupomFiscalReferenciado.setNumeroCaixa(item.getNumeroCaixa());
                cupomFiscalReferenciado.setNumeroSerieEcf(item.getNumeroSerieEcf());
                nfeCabecalho.getListaCupomFiscalReferenciado().add(cupomFiscalReferenciado);
            }
        }

        // Forma de pagamento
        nfeCabecalho.setListaNfeFormaPagamento(new ArrayList<>());
        if (nfe.getListaNfeFormaPagamento().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeFormaPagamento item : nfe.getListaNfeFormaPagamento()) {
                NfeFormaPagamento formaPagamento = new NfeFormaPagamento();
                formaPagamento.setNfeCabecalho(nfeCabecalho);
                formaPagamento.setForma(item.getForma());
                formaPagamento.setValor(item.getValor());
                formaPagamento.setCnpjOperadoraCartao(item.getCnpjOperadoraCartao());
                formaPagamento.setBandeira(item.getBandeira());
                formaPagamento.setNumeroAutorizacao(item.getNumeroAutorizacao());
                formaPagamento.setTipoIntegracaoPagamento(item.getTipoIntegracaoPagamento());
                nfeCabecalho.getListaNfeFormaPagamento().add(formaPagamento);
            }
        }

        // Produtos
        nfeCabecalho.setListaNfeDetalhe(new ArrayList<>());
        if (nfe.getListaNfeDetalhe().size() > 0) {
            for (br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe item : nfe.getListaNfeDetalhe()) {
                // All tax groups and the medicine and fuel objects are created and back-linked
                // before any copying. Later code can call their getters on every item without null
                // checks, even for groups the source lacks. The ISSQN and II groups, and the
                // armament and import-declaration lists, get no data from the source in this
                // method.
                NfeDetalheVO itemNovo = new NfeDetalheVO();
                itemNovo.setNfeCabecalho(nfeCabecalho);
                itemNovo.setNfeDetalheImpostoIssqn(new modelo.NfeDetalheImpostoIssqn());
                itemNovo.getNfeDetalheImpostoIssqn().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoPis(new modelo.NfeDetalheImpostoPis());
                itemNovo.getNfeDetalheImpostoPis().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoCofins(new modelo.NfeDetalheImpostoCofins());
                itemNovo.getNfeDetalheImpostoCofins().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIcms(new modelo.NfeDetalheImpostoIcms());
                itemNovo.getNfeDetalheImpostoIcms().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIpi(new modelo.NfeDetalheImpostoIpi());
                itemNovo.getNfeDetalheImpostoIpi().setNfeDetalhe(itemNovo);
                itemNovo.setNfeDetalheImpostoIi(new modelo.NfeDetalheImpostoIi());
                itemNovo.getNfeDetalheImpostoIi().setNfeDetalhe(itemNovo);
                itemNovo.setMedicamento(new modelo.NfeDetEspecificoMedicamento());
                itemNovo.getMedicamento().setNfeDetalhe(itemNovo);
                itemNovo.setCombustivel(new modelo.NfeDetEspecificoCombustivel());
                itemNovo.getCombustivel().setNfeDetalhe(itemNovo);
                itemNovo.setListaArmamento(new ArrayList<>());
                itemNovo.setListaDeclaracaoImportacao(new ArrayList<>());
                // The trace list must exist before the trace loop at the end of the item, which
                // appends to it.
                itemNovo.setListaRastro(new ArrayList<>());

                itemNovo.setCodigoInternoProduto(item.getCodigoInternoProduto());
                itemNovo.setGtin(item.getGtin());
                itemNovo.setGtinUnidadeTributavel(item.getGtinUnidadeTributavel());
                itemNovo.setNomeProduto(item.getNomeProduto());
                itemNovo.setNcm(item.getNcm());
                itemNovo.setCest(item.getCest());
                itemNovo.setExTipi(item.getExTipi());
                itemNovo.setCfop(item.getCfop());
                itemNovo.setUnidadeComercial(item.getUnidadeComercial());
                itemNovo.setQuantidadeComercial(item.getQuantidadeComercial());
                itemNovo.setValorUnitarioComercial(item.getValorUnitarioComercial());
                itemNovo.setNumeroItem(item.getNumeroItem());
                itemNovo.setUnidadeTributavel(item.getUnidadeTributavel());
                itemNovo.setEntraTotal(item.getEntraTotal());
                itemNovo.setValorFrete(item.getValorFrete());
                itemNovo.setValorOutrasDespesas(item.getValorOutrasDespesas());
                itemNovo.setValorSeguro(item.getValorSeguro());
                itemNovo.setValorDesconto(item.getValorDesconto());
                itemNovo.setValorTotalTributos(item.getValorTotalTributos());
                itemNovo.setValorUnitarioTributavel(item.getValorUnitarioTributavel());
                itemNovo.setValorBrutoProduto(item.getValorBrutoProduto());
                itemNovo.setQuantidadeTributavel(item.getQuantidadeTributavel());
                itemNovo.setValorSubtotal(item.getValorSubtotal());
                itemNovo.setValorTotal(item.getValorTotal());
                itemNovo.setPercentualTributosNacionais(item.getPercentualTributosNacionais());
                itemNovo.setPercentualTributosImportados(item.getPercentualTributosImportados());
                itemNovo.setPercentualTributosEstadual(item.getPercentualTributosEstadual());
                itemNovo.setPercentualTributosMunicipal(item.getPercentualTributosMunicipal());
                itemNovo.setIndicadorEscalaRelevante(item.getIndicadorEscalaRelevante());
                itemNovo.setCnpjFabricanteMercadoria(item.getCnpjFabricanteMercadoria());
                itemNovo.setCodigoBeneficioFiscalUf(item.getCodigoBeneficioFiscalUf());
                itemNovo.setTipoProdutoEspecifico(item.getTipoProdutoEspecifico());

                // Each optional group is copied inside its own try. If the source group is null or
                // a getter throws, the rest of that group is skipped and the item is still
                // imported. Fields set before the failure stay set. For example, an item with no
                // medicine data leaves the medicamento object blank.
                try {
                    itemNovo.getMedicamento().setCodigoRegistroAnvisa(item.getMedicamento().getCodigoRegistroAnvisa());
                    itemNovo.getMedicamento().setPrecoMaximoConsumidor(item.getMedicamento().getPrecoMaximoConsumidor());
                } catch (Exception erro) {
                }

                // The fuel group follows the same rule. A source item without fuel data throws on
                // the first line, so nothing from this group is copied.
                try {
                    itemNovo.getCombustivel().setCodigoAnp(item.getCombustivel().getCodigoAnp());
                    itemNovo.getCombustivel().setDescricaoAnp(item.getCombustivel().getDescricaoAnp());
                    itemNovo.getCombustivel().setPercentualGlp(item.getCombustivel().getPercentualGlp());
                    itemNovo.getCombustivel().setPercentualGasNatural(item.getCombustivel().getPercentualGasNatural());
                    itemNovo.getCombustivel().setPercentualGasNaturalIi(item.getCombustivel().getPercentualGasNaturalIi());
                    itemNovo.getCombustivel().setValorPartida(item.getCombustivel().getValorPartida());
                    itemNovo.getCombustivel().setUfConsumo(item.getCombustivel().getUfConsumo());
                    itemNovo.getCombustivel().setCombustivelImportado(item.getCombustivel().getCombustivelImportado());
                    itemNovo.getCombustivel().setCombustivelEstadoIbge(item.getCombustivel().getCombustivelEstadoIbge());
                    itemNovo.getCombustivel().setCombustivelPercentual(item.getCombustivel().getCombustivelPercentual());
                } catch (Exception erro) {
                }

                // ICMS is copied outside any try. A source item whose ICMS group is null aborts
                // the whole conversion, not just this item.
                itemNovo.getNfeDetalheImpostoIcms().setOrigemMercadoria(item.getNfeDetalheImpostoIcms().getOrigemMercadoria());
                itemNovo.getNfeDetalheImpostoIcms().setCsosn(item.getNfeDetalheImpostoIcms().getCsosn());
                itemNovo.getNfeDetalheImpostoIcms().setAliquotaCreditoIcmsSn(item.getNfeDetalheImpostoIcms().getAliquotaCreditoIcmsSn());
                itemNovo.getNfeDetalheImpostoIcms().setCstIcms(item.getNfeDetalheImpostoIcms().getCstIcms());
                itemNovo.getNfeDetalheImpostoIcms().setModalidadeBcIcms(item.getNfeDetalheImpostoIcms().getModalidadeBcIcms());
                itemNovo.getNfeDetalheImpostoIcms().setTaxaReducaoBcIcms(item.getNfeDetalheImpostoIcms().getTaxaReducaoBcIcms());
                itemNovo.getNfeDetalheImpostoIcms().setAliquotaIcms(item.getNfeDetalheImpostoIcms().getAliquotaIcms());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualDiferimento(item.getNfeDetalheImpostoIcms().getPercentualDiferimento());
                itemNovo.getNfeDetalheImpostoIcms().setModalidadeBcIcmsSt(item.getNfeDetalheImpostoIcms().getModalidadeBcIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualMvaIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualMvaIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualReducaoBcIcmsSt(item.getNfeDetalheImpostoIcms().getPercentualReducaoBcIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setAliquotaIcmsSt(item.getNfeDetalheImpostoIcms().getAliquotaIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualFcpUfDestino(item.getNfeDetalheImpostoIcms().getPercentualFcpUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsUfDestino(item.getNfeDetalheImpostoIcms().getPercentualIcmsUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsInterestadual(item.getNfeDetalheImpostoIcms().getPercentualIcmsInterestadual());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsPartilha(item.getNfeDetalheImpostoIcms().getPercentualIcmsPartilha());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualFcp(item.getNfeDetalheImpostoIcms().getPercentualFcp());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualFcpSt(item.getNfeDetalheImpostoIcms().getPercentualFcpSt());
                itemNovo.getNfeDetalheImpostoIcms().setBaseCalculoIcms(item.getNfeDetalheImpostoIcms().getBaseCalculoIcms());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcms(item.getNfeDetalheImpostoIcms().getValorIcms());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsOperacao(item.getNfeDetalheImpostoIcms().getValorIcmsOperacao());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsDiferido(item.getNfeDetalheImpostoIcms().getValorIcmsDiferido());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcUfDestino(item.getNfeDetalheImpostoIcms().getValorBcUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcFcpUfDestino(item.getNfeDetalheImpostoIcms().getValorBcFcpUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorFcpUfDestino(item.getNfeDetalheImpostoIcms().getValorFcpUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsUfDestino(item.getNfeDetalheImpostoIcms().getValorIcmsUfDestino());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsUfRemetente(item.getNfeDetalheImpostoIcms().getValorIcmsUfRemetente());
                itemNovo.getNfeDetalheImpostoIcms().setValorBaseCalculoIcmsSt(item.getNfeDetalheImpostoIcms().getValorBaseCalculoIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsSt(item.getNfeDetalheImpostoIcms().getValorIcmsSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcFcp(item.getNfeDetalheImpostoIcms().getValorBcFcp());
                itemNovo.getNfeDetalheImpostoIcms().setValorFcp(item.getNfeDetalheImpostoIcms().getValorFcp());
                itemNovo.getNfeDetalheImpostoIcms().setValorBcFcpSt(item.getNfeDetalheImpostoIcms().getValorBcFcpSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorFcpSt(item.getNfeDetalheImpostoIcms().getValorFcpSt());
                itemNovo.getNfeDetalheImpostoIcms().setValorCreditoIcmsSn(item.getNfeDetalheImpostoIcms().getValorCreditoIcmsSn());
                itemNovo.getNfeDetalheImpostoIcms().setQuantidadeMonoRetido(item.getNfeDetalheImpostoIcms().getQuantidadeMonoRetido());
                itemNovo.getNfeDetalheImpostoIcms().setPercentualIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getPercentualIcmsMonoRetido());
                itemNovo.getNfeDetalheImpostoIcms().setValorIcmsMonoRetido(item.getNfeDetalheImpostoIcms().getValorIcmsMonoRetido());

                // IPI follows the per-group rule above. A failure partway through leaves the later
                // IPI fields at their defaults while earlier ones keep their copied values.
                try {
                    itemNovo.getNfeDetalheImpostoIpi().setCstIpi(item.getNfeDetalheImpostoIpi().getCstIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setPorcentoReducaoBc(item.getNfeDetalheImpostoIpi().getPorcentoReducaoBc());
                    itemNovo.getNfeDetalheImpostoIpi().setAliquotaIpi(item.getNfeDetalheImpostoIpi().getAliquotaIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setModalidadeBaseCalculo(item.getNfeDetalheImpostoIpi().getModalidadeBaseCalculo());
                    itemNovo.getNfeDetalheImpostoIpi().setCnpjProdutor(item.getNfeDetalheImpostoIpi().getCnpjProdutor());
                    itemNovo.getNfeDetalheImpostoIpi().setCodigoSeloIpi(item.getNfeDetalheImpostoIpi().getCodigoSeloIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setEnquadramentoIpi(item.getNfeDetalheImpostoIpi().getEnquadramentoIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setEnquadramentoLegalIpi(item.getNfeDetalheImpostoIpi().getEnquadramentoLegalIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setQuantidadeSeloIpi(item.getNfeDetalheImpostoIpi().getQuantidadeSeloIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setValorBaseCalculoIpi(item.getNfeDetalheImpostoIpi().getValorBaseCalculoIpi());
                    itemNovo.getNfeDetalheImpostoIpi().setValorIpi(item.getNfeDetalheImpostoIpi().getValorIpi());
                } catch (Exception erro) {
                }

                // PIS uses the same per-group rule. The percentage and per-unit rates are both
                // copied, whichever one the source uses.
                try {
                    itemNovo.getNfeDetalheImpostoPis().setCstPis(item.getNfeDetalheImpostoPis().getCstPis());
                    itemNovo.getNfeDetalheImpostoPis().setAliquotaPisPercentual(item.getNfeDetalheImpostoPis().getAliquotaPisPercentual());
                    itemNovo.getNfeDetalheImpostoPis().setAliquotaPisReais(item.getNfeDetalheImpostoPis().getAliquotaPisReais());
                    itemNovo.getNfeDetalheImpostoPis().setPorcentoReducaoBc(item.getNfeDetalheImpostoPis().getPorcentoReducaoBc());
                    itemNovo.getNfeDetalheImpostoPis().setModalidadeBaseCalculo(item.getNfeDetalheImpostoPis().getModalidadeBaseCalculo());
                    itemNovo.getNfeDetalheImpostoPis().setValorBaseCalculoPis(item.getNfeDetalheImpostoPis().getValorBaseCalculoPis());
                    itemNovo.getNfeDetalheImpostoPis().setValorPis(item.getNfeDetalheImpostoPis().getValorPis());
                } catch (Exception erro) {
                }

                // COFINS uses the same per-group rule as PIS.
                try {
                    itemNovo.getNfeDetalheImpostoCofins().setCstCofins(item.getNfeDetalheImpostoCofins().getCstCofins());
                    itemNovo.getNfeDetalheImpostoCofins().setAliquotaCofinsPercentual(item.getNfeDetalheImpostoCofins().getAliquotaCofinsPercentual());
                    itemNovo.getNfeDetalheImpostoCofins().setAliquotaCofinsReais(item.getNfeDetalheImpostoCofins().getAliquotaCofinsReais());
                    itemNovo.getNfeDetalheImpostoCofins().setPorcentoReducaoBc(item.getNfeDetalheImpostoCofins().getPorcentoReducaoBc());
                    itemNovo.getNfeDetalheImpostoCofins().setModalidadeBaseCalculo(item.getNfeDetalheImpostoCofins().getModalidadeBaseCalculo());
                    itemNovo.getNfeDetalheImpostoCofins().setBaseCalculoCofins(item.getNfeDetalheImpostoCofins().getBaseCalculoCofins());
                    itemNovo.getNfeDetalheImpostoCofins().setValorCofins(item.getNfeDetalheImpostoCofins().getValorCofins());
                } catch (Exception erro) {
                }

                // RASTREIO
                if (item.getListaRastro().size() > 0) {
                    for (br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheRastro itemRastro : item.getListaRastro()) {
                        NfeDetalheRastro rastro = new NfeDetalheRastro();
                        rastro.setNfeDetalhe(itemNovo);
                        rastro.setNumeroLote(itemRastro.getNumeroLote());
                        rastro.setQuantidadeLote(itemRastro.getQuantidadeLote());
                        rastro.setDataFabricacao(itemRastro.getDataFabricacao());
                        rastro.setDataValidade(itemRastro.getDataValidade());
                        itemNovo.getListaRastro().add(rastro);
                    }
                }

                // The item is added only after all its groups and trace entries are filled. The
                // header list never holds a partly built item, and items keep the source order.
                nfeCabecalho.getListaNfeDetalhe().add(itemNovo);
            }
        }
        // The returned graph is only assembled here; this method does not save it.
        return nfeCabecalho;
    }

}
