package controle;
import br.com.ctisistemas.dfe.util.GerarCacerts;
import br.com.ctisistemas.dfe.util.NfeUrlWebService;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Query;
import modelo.Empresa;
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
import util.SessaoUsuario;

public class NfeControle extends ControleGenerico {

    /**
     * Clones the note whose code is given into a new note with a fresh number and access key, and
     * persists it. Returns true on success. Any exception, including a null sub-object on the
     * origin, prints the stack trace and returns false.
     */
    public boolean clonarNfe(int nfeOrigemCodigo) {

        try {
            abreConexao();
            Empresa empresa = SessaoUsuario.empresa;
            // The origin is loaded through a separate controller instance. Most of its child
            // entities are reused below rather than copied, so this loaded graph is changed in
            // place and should not be used after the clone.
            NfeCabecalho nfeOrigem = new NfeControle().dadosNfe(nfeOrigemCodigo);
            NfeCabecalho nfeCabecalho = new NfeCabecalho();

            // Começando copia de dados da nota origem
            nfeCabecalho.setOperacaoFiscal(nfeOrigem.getOperacaoFiscal());
            nfeCabecalho.setClientes(nfeOrigem.getClientes());
            nfeCabecalho.setNaturezaOperacao(nfeOrigem.getNaturezaOperacao());
            nfeCabecalho.setIndicadorFormaPagamento(nfeOrigem.getIndicadorFormaPagamento());
            nfeCabecalho.setCodigoModelo(nfeOrigem.getCodigoModelo());
            // Emission and entry/exit timestamps are set to the moment of cloning, not copied from
            // the origin.
            nfeCabecalho.setDataHoraEmissao(new Date());
            nfeCabecalho.setDataHoraEntradaSaida(new Date());
            // The emission type is always 1 here, whatever the origin had.
            nfeCabecalho.setTipoEmissao(1);
            nfeCabecalho.setLocalDestino(nfeOrigem.getLocalDestino());
            nfeCabecalho.setVersaoProcessoEmissao(nfeOrigem.getVersaoProcessoEmissao());
            nfeCabecalho.setCodigoMunicipio(nfeOrigem.getCodigoMunicipio());
            nfeCabecalho.setFinalidadeEmissao(nfeOrigem.getFinalidadeEmissao());
            nfeCabecalho.setConsumidorOperacao(nfeOrigem.getConsumidorOperacao());
            nfeCabecalho.setTipoOperacao(nfeOrigem.getTipoOperacao());
            nfeCabecalho.setConsumidorPresenca(nfeOrigem.getConsumidorPresenca());
            nfeCabecalho.setIndicadorIntermediador(nfeOrigem.getIndicadorIntermediador());
            nfeCabecalho.setFormatoImpressaoDanfe(nfeOrigem.getFormatoImpressaoDanfe());
            // The clone starts at status 0 regardless of the origin's status.
            nfeCabecalho.setStatusNota(0);
            nfeCabecalho.setUfEmitente(nfeOrigem.getUfEmitente());
            nfeCabecalho.setAmbiente(nfeOrigem.getAmbiente());
            nfeCabecalho.setProcessoEmissao(nfeOrigem.getProcessoEmissao());
            // TOTAIS DE IMPOSTOS
            nfeCabecalho.setBaseCalculoIcms(nfeOrigem.getBaseCalculoIcms());
            nfeCabecalho.setValorIcms(nfeOrigem.getValorIcms());
            nfeCabecalho.setBaseCalculoIcmsSt(nfeOrigem.getBaseCalculoIcmsSt());
            nfeCabecalho.setValorIcmsSt(nfeOrigem.getValorIcmsSt());
            nfeCabecalho.setValorTotalProdutos(nfeOrigem.getValorTotalProdutos());
            nfeCabecalho.setValorFrete(nfeOrigem.getValorFrete());
            nfeCabecalho.setValorSeguro(nfeOrigem.getValorSeguro());
            nfeCabecalho.setValorDesconto(nfeOrigem.getValorDesconto());
            nfeCabecalho.setValorImpostoImportacao(nfeOrigem.getValorImpostoImportacao());
            nfeCabecalho.setValorIpi(nfeOrigem.getValorIpi());
            nfeCabecalho.setValorPis(nfeOrigem.getValorPis());
            nfeCabecalho.setValorCofins(nfeOrigem.getValorCofins());
            nfeCabecalho.setValorDespesasAcessorias(nfeOrigem.getValorDespesasAcessorias());
            nfeCabecalho.setValorTotal(nfeOrigem.getValorTotal());
            nfeCabecalho.setTroco(nfeOrigem.getTroco());
            nfeCabecalho.setValorTotalTributos(nfeOrigem.getValorTotalTributos());
            nfeCabecalho.setValorFcp(nfeOrigem.getValorFcp());
            nfeCabecalho.setValorFcpSt(nfeOrigem.getValorFcpSt());
            nfeCabecalho.setValorFcpStRetido(nfeOrigem.getValorFcpStRetido());
            nfeCabecalho.setValorIpiDevolvido(nfeOrigem.getValorIpiDevolvido());
            // Informações de Servicos
            nfeCabecalho.setBaseCalculoIssqn(nfeOrigem.getBaseCalculoIssqn());
            nfeCabecalho.setValorIssqn(nfeOrigem.getValorIssqn());
            nfeCabecalho.setValorPisIssqn(nfeOrigem.getValorPisIssqn());
            nfeCabecalho.setValorCofinsIssqn(nfeOrigem.getValorCofinsIssqn());
            nfeCabecalho.setValorServicos(nfeOrigem.getValorServicos());
            nfeCabecalho.setValorRetidoPis(nfeOrigem.getValorRetidoPis());
            nfeCabecalho.setValorRetidoCofins(nfeOrigem.getValorRetidoCofins());
            nfeCabecalho.setValorRetidoCsll(nfeOrigem.getValorRetidoCsll());
            nfeCabecalho.setBaseCalculoIrrf(nfeOrigem.getBaseCalculoIrrf());
            nfeCabecalho.setValorRetidoIrrf(nfeOrigem.getValorRetidoIrrf());
            nfeCabecalho.setBaseCalculoPrevidencia(nfeOrigem.getBaseCalculoPrevidencia());
            nfeCabecalho.setValorRetidoPrevidencia(nfeOrigem.getValorRetidoPrevidencia());

            nfeCabecalho.setValorIcmsDesonerado(nfeOrigem.getValorIcmsDesonerado());
            nfeCabecalho.setValorFcpUfDestino(nfeOrigem.getValorFcpUfDestino());
            nfeCabecalho.setValorIcmsUfDestino(nfeOrigem.getValorIcmsUfDestino());
            nfeCabecalho.setValorIcmsUfRemetente(nfeOrigem.getValorIcmsUfRemetente());
            // EXPORTACAO
            nfeCabecalho.setComexUfEmbarque(nfeOrigem.getComexUfEmbarque());
            nfeCabecalho.setComexLocalEmbarque(nfeOrigem.getComexLocalEmbarque());
            nfeCabecalho.setComexLocalDespacho(nfeOrigem.getComexLocalDespacho());

            nfeCabecalho.setCompraNotaEmpenho(nfeOrigem.getCompraNotaEmpenho());
            nfeCabecalho.setCompraPedido(nfeOrigem.getCompraPedido());
            nfeCabecalho.setCompraContrato(nfeOrigem.getCompraContrato());

            nfeCabecalho.setInformacoesAddFisco(nfeOrigem.getInformacoesAddFisco());
            nfeCabecalho.setInformacoesAddContribuinte(nfeOrigem.getInformacoesAddContribuinte());

            nfeCabecalho.setIntermediadorCnpj(nfeOrigem.getIntermediadorCnpj());
            nfeCabecalho.setIntermediadorPerfil(nfeOrigem.getIntermediadorPerfil());

            nfeCabecalho.setTpEnteGov(nfeOrigem.getTpEnteGov());
            nfeCabecalho.setTpOperGov(nfeOrigem.getTpOperGov());
            nfeCabecalho.setpRedutorGov(nfeOrigem.getpRedutorGov());
            nfeCabecalho.setIbsCbsIsHabilitar(nfeOrigem.getIbsCbsIsHabilitar());
            // The import and sync flags are reset to 0, so the clone counts as a new local note.
            // It also passes the "importado = 0" filter in dadosNfeVendaOrdemServico.
            nfeCabecalho.setImportado(0);
            nfeCabecalho.setSincApp(0);
            nfeCabecalho.setSincDominio(0);

            nfeCabecalho.setIcmsIncluirDescontoBc(nfeOrigem.getIcmsIncluirDescontoBc());
            nfeCabecalho.setIcmsIncluirFreteBc(nfeOrigem.getIcmsIncluirFreteBc());
            nfeCabecalho.setIcmsIncluirSeguroBc(nfeOrigem.getIcmsIncluirSeguroBc());
            nfeCabecalho.setIcmsIncluirDespesasBc(nfeOrigem.getIcmsIncluirDespesasBc());
            nfeCabecalho.setIcmsIncluirIpiBc(nfeOrigem.getIcmsIncluirIpiBc());
            nfeCabecalho.setIcmsStIncluirDescontoBc(nfeOrigem.getIcmsStIncluirDescontoBc());
            nfeCabecalho.setIcmsStIncluirFreteBc(nfeOrigem.getIcmsStIncluirFreteBc());
            nfeCabecalho.setIcmsStIncluirSeguroBc(nfeOrigem.getIcmsStIncluirSeguroBc());
            nfeCabecalho.setIcmsStIncluirDespesasBc(nfeOrigem.getIcmsStIncluirDespesasBc());
            nfeCabecalho.setIcmsStIncluirIpiBc(nfeOrigem.getIcmsStIncluirIpiBc());

            nfeCabecalho.setDecimaisValor(nfeOrigem.getDecimaisValor());
            nfeCabecalho.setDecimaisQuantidade(nfeOrigem.getDecimaisQuantidade());
            nfeCabecalho.setDataPrevisaoEntrega(nfeOrigem.getDataPrevisaoEntrega());
            nfeCabecalho.setcMunFgIbs(nfeOrigem.getcMunFgIbs());

            nfeCabecalho.setTpNfDebito(nfeOrigem.getTpNfDebito());
            nfeCabecalho.setTpNfCredito(nfeOrigem.getTpNfCredito());

            nfeCabecalho.setTpEnteGov(nfeOrigem.getTpEnteGov());
            nfeCabecalho.setpRedutorGov(nfeOrigem.getpRedutorGov());
            nfeCabecalho.setTpOperGov(nfeOrigem.getTpOperGov());

            nfeCabecalho.setvIs(nfeOrigem.getvIs());
            nfeCabecalho.setvBcIbsCbs(nfeOrigem.getvBcIbsCbs());

            nfeCabecalho.setIbsVDifUf(nfeOrigem.getIbsVDifUf());
            nfeCabecalho.setIbsVDevTribUf(nfeOrigem.getIbsVDevTribUf());
            nfeCabecalho.setIbsVUf(nfeOrigem.getIbsVUf());

            nfeCabecalho.setIbsVDifMun(nfeOrigem.getIbsVDifMun());
            nfeCabecalho.setIbsVDevTribMun(nfeOrigem.getIbsVDevTribMun());
            nfeCabecalho.setIbsVMun(nfeOrigem.getIbsVMun());
            nfeCabecalho.setvIbs(nfeOrigem.getvIbs());

            nfeCabecalho.setIbsVCredPres(nfeOrigem.getIbsVCredPres());
            nfeCabecalho.setIbsVCredPresCondSus(nfeOrigem.getIbsVCredPresCondSus());

            nfeCabecalho.setCbsVDif(nfeOrigem.getCbsVDif());
            nfeCabecalho.setCbsVDevTrib(nfeOrigem.getCbsVDevTrib());
            nfeCabecalho.setvCbs(nfeOrigem.getvCbs());

            nfeCabecalho.setCbsVCredPres(nfeOrigem.getCbsVCredPres());
            nfeCabecalho.setCbsVCredPresCondSus(nfeOrigem.getCbsVCredPresCondSus());

            nfeCabecalho.setMonoVIbs(nfeOrigem.getMonoVIbs());
            nfeCabecalho.setMonoVCbs(nfeOrigem.getMonoVCbs());

            nfeCabecalho.setMonoVIbsReten(nfeOrigem.getMonoVIbsReten());
            nfeCabecalho.setMonoVCbsReten(nfeOrigem.getMonoVCbsReten());

            nfeCabecalho.setMonoVIbsRet(nfeOrigem.getMonoVIbsRet());
            nfeCabecalho.setMonoVCbsRet(nfeOrigem.getMonoVCbsRet());

            nfeCabecalho.setvNfTot(nfeOrigem.getvNfTot());
            // Fim dos dados da nota

            nfeCabecalho = numeroNfe(nfeCabecalho, empresa);
            nfeCabecalho = gerarChaveAcesso(nfeCabecalho, empresa);

            // Emitter, recipient, delivery, pickup, transport and invoice are rebuilt as new
            // objects field by field. If the origin lacks any of them, the getter chain throws and
            // the method returns false.
            NfeEmitente nfeEmitente = new NfeEmitente();

            nfeEmitente.setNfeCabecalho(nfeCabecalho);
            nfeEmitente.setCpfCnpj(nfeOrigem.getEmitente().getCpfCnpj());
            nfeEmitente.setNome(nfeOrigem.getEmitente().getNome());
            nfeEmitente.setFantasia(nfeOrigem.getEmitente().getFantasia());
            nfeEmitente.setLogradouro(nfeOrigem.getEmitente().getLogradouro());
            nfeEmitente.setNumero(nfeOrigem.getEmitente().getNumero());
            nfeEmitente.setComplemento(nfeOrigem.getEmitente().getComplemento());
            nfeEmitente.setBairro(nfeOrigem.getEmitente().getBairro());
            nfeEmitente.setCodigoMunicipio(nfeOrigem.getEmitente().getCodigoMunicipio());
            nfeEmitente.setNomeMunicipio(nfeOrigem.getEmitente().getNomeMunicipio());
            nfeEmitente.setUf(nfeOrigem.getEmitente().getUf());
            nfeEmitente.setCep(nfeOrigem.getEmitente().getCep());
            nfeEmitente.setCodigoPais(nfeOrigem.getEmitente().getCodigoPais());
            nfeEmitente.setNomePais(nfeOrigem.getEmitente().getNomePais());
            nfeEmitente.setTelefone(nfeOrigem.getEmitente().getTelefone());
            nfeEmitente.setInscricaoEstadual(nfeOrigem.getEmitente().getInscricaoEstadual());
            nfeEmitente.setInscricaoEstadualSt(nfeOrigem.getEmitente().getInscricaoEstadualSt());
            nfeEmitente.setInscricaoMunicipal(nfeOrigem.getEmitente().getInscricaoMunicipal());
            nfeEmitente.setCnae(nfeOrigem.getEmitente().getCnae());
            nfeEmitente.setCrt(nfeOrigem.getEmitente().getCrt());
            nfeEmitente.setEmail(nfeOrigem.getEmitente().getEmail());
            nfeEmitente.setSuframa(nfeOrigem.getEmitente().getSuframa());
            nfeCabecalho.setEmitente(nfeEmitente);

            NfeDestinatario nfeDestinatario = new NfeDestinatario();

            nfeDestinatario.setNfeCabecalho(nfeCabecalho);
            nfeDestinatario.setCpfCnpj(nfeOrigem.getDestinatario().getCpfCnpj());
            nfeDestinatario.setNome(nfeOrigem.getDestinatario().getNome());
            nfeDestinatario.setLogradouro(nfeOrigem.getDestinatario().getLogradouro());
            nfeDestinatario.setComplemento(nfeOrigem.getDestinatario().getComplemento());
            nfeDestinatario.setNumero(nfeOrigem.getDestinatario().getNumero());
            nfeDestinatario.setBairro(nfeOrigem.getDestinatario().getBairro());
            nfeDestinatario.setNomeMunicipio(nfeOrigem.getDestinatario().getNomeMunicipio());
            nfeDestinatario.setCodigoMunicipio(nfeOrigem.getDestinatario().getCodigoMunicipio());
            nfeDestinatario.setUf(nfeOrigem.getDestinatario().getUf());
            nfeDestinatario.setCep(nfeOrigem.getDestinatario().getCep());
            nfeDestinatario.setTelefone(nfeOrigem.getDestinatario().getTelefone());
            nfeDestinatario.setInscricaoEstadual(nfeOrigem.getDestinatario().getInscricaoEstadual());
            nfeDestinatario.setIndicadorIe(nfeOrigem.getDestinatario().getIndicadorIe());
            nfeDestinatario.setSuframa(nfeOrigem.getDestinatario().getSuframa());
            nfeDestinatario.setEmail(nfeOrigem.getDestinatario().getEmail());
            nfeDestinatario.setCodigoPais(nfeOrigem.getDestinatario().getCodigoPais());
            nfeDestinatario.setNomePais(nfeOrigem.getDestinatario().getNomePais());

            nfeCabecalho.setDestinatario(nfeDestinatario);

            NfeLocalEntrega nfeEntrega = new NfeLocalEntrega();
            nfeEntrega.setNfeCabecalho(nfeCabecalho);
            nfeEntrega.setCpfCnpj(nfeOrigem.getLocalEntrega().getCpfCnpj());
            nfeEntrega.setLogradouro(nfeOrigem.getLocalEntrega().getLogradouro());
            nfeEntrega.setNumero(nfeOrigem.getLocalEntrega().getNumero());
            nfeEntrega.setComplemento(nfeOrigem.getLocalEntrega().getComplemento());
            nfeEntrega.setBairro(nfeOrigem.getLocalEntrega().getBairro());
            nfeEntrega.setCodigoMunicipio(nfeOrigem.getLocalEntrega().getCodigoMunicipio());
            nfeEntrega.setNomeMunicipio(nfeOrigem.getLocalEntrega().getNomeMunicipio());
            nfeEntrega.setUf(nfeOrigem.getLocalEntrega().getUf());
            nfeCabecalho.setLocalEntrega(nfeEntrega);

            NfeLocalRetirada nfeRetirada = new NfeLocalRetirada();
            nfeRetirada.setNfeCabecalho(nfeCabecalho);
            nfeRetirada.setCpfCnpj(nfeOrigem.getLocalRetirada().getCpfCnpj());
            nfeRetirada.setLogradouro(nfeOrigem.getLocalRetirada().getLogradouro());
            nfeRetirada.setNumero(nfeOrigem.getLocalRetirada().getNumero());
            nfeRetirada.setComplemento(nfeOrigem.getLocalRetirada().getComplemento());
            nfeRetirada.setBairro(nfeOrigem.getLocalRetirada().getBairro());
            nfeRetirada.setCodigoMunicipio(nfeOrigem.getLocalRetirada().getCodigoMunicipio());
            nfeRetirada.setNomeMunicipio(nfeOrigem.getLocalRetirada().getNomeMunicipio());
            nfeRetirada.setUf(nfeOrigem.getLocalRetirada().getUf());
            nfeCabecalho.setLocalRetirada(nfeRetirada);

            // The list is new, but its elements are the origin's own objects. Clearing codigo
            // makes them new rows, and repointing them makes them belong to the clone. The same
            // pattern repeats for the other reference lists, duplicates, payments and items.
            nfeCabecalho.setListaNfeReferenciada(new ArrayList());
            nfeCabecalho.getListaNfeReferenciada().addAll(nfeOrigem.getListaNfeReferenciada());
            // An empty origin list leaves an empty list on the clone.
            if (nfeOrigem.getListaNfeReferenciada().size() > 0) {
                for (NfeReferenciada nfeReferenciada : nfeCabecalho.getListaNfeReferenciada()) {
                    nfeReferenciada.setCodigo(null);
                    nfeReferenciada.setNfeCabecalho(nfeCabecalho);
                }
            }
            nfeCabecalho.setListaNfeNfReferenciada(new ArrayList());
            nfeCabecalho.getListaNfeNfReferenciada().addAll(nfeOrigem.getListaNfeNfReferenciada());
            if (nfeOrigem.getListaNfeNfReferenciada().size() > 0) {
                for (NfeNfReferenciada nfeNfReferenciada : nfeCabecalho.getListaNfeNfReferenciada()) {
                    nfeNfReferenciada.setCodigo(null);
                    nfeNfReferenciada.setNfeCabecalho(nfeCabecalho);
                }
            }
            nfeCabecalho.setListaNfeCteReferenciado(new ArrayList());
            nfeCabecalho.getListaNfeCteReferenciado().addAll(nfeOrigem.getListaNfeCteReferenciado());
            if (nfeOrigem.getListaNfeCteReferenciado().size() > 0) {
                for (NfeCteReferenciado nfeCteReferenciado : nfeCabecalho.getListaNfeCteReferenciado()) {
                    nfeCteReferenciado.setCodigo(null);
                    nfeCteReferenciado.setNfeCabecalho(nfeCabecalho);
                }
            }
            nfeCabecalho.setListaNfProdutorRuralReferenciada(new ArrayList());
            nfeCabecalho.getListaNfProdutorRuralReferenciada().addAll(nfeOrigem.getListaNfProdutorRuralReferenciada());
            if (nfeOrigem.getListaNfProdutorRuralReferenciada().size() > 0) {
                for (NfeProdRuralReferenciada nfeProdRuralReferenciada : nfeCabecalho.getListaNfProdutorRuralReferenciada()) {
                    nfeProdRuralReferenciada.setCodigo(null);
                    nfeProdRuralReferenciada.setNfeCabecalho(nfeCabecalho);
                }
            }
            nfeCabecalho.setListaCupomFiscalReferenciado(new ArrayList());
            nfeCabecalho.getListaCupomFiscalReferenciado().addAll(nfeOrigem.getListaCupomFiscalReferenciado());
            if (nfeOrigem.getListaCupomFiscalReferenciado().size() > 0) {
                for (NfeCupomFiscalReferenciado nfeCupomFiscalReferenciado : nfeCabecalho.getListaCupomFiscalReferenciado()) {
                    nfeCupomFiscalReferenciado.setCodigo(null);
                    nfeCupomFiscalReferenciado.setNfeCabecalho(nfeCabecalho);
                }
            }
            NfeTransporte nfeTransporte = new NfeTransporte();
            nfeTransporte.setNfeCabecalho(nfeCabecalho);
            nfeTransporte.setTransportadora(nfeOrigem.getTransporte().getTransportadora());
            nfeTransporte.setModalidadeFrete(nfeOrigem.getTransporte().getModalidadeFrete());
            nfeTransporte.setVagao(nfeOrigem.getTransporte().getVagao());
            nfeTransporte.setBalsa(nfeOrigem.getTransporte().getBalsa());
            nfeTransporte.setCpfCnpj(nfeOrigem.getTransporte().getCpfCnpj());
            nfeTransporte.setNome(nfeOrigem.getTransporte().getNome());
            nfeTransporte.setInscricaoEstadual(nfeOrigem.getTransporte().getInscricaoEstadual());
            nfeTransporte.setEmpresaEndereco(nfeOrigem.getTransporte().getEmpresaEndereco());
            nfeTransporte.setNomeMunicipio(nfeOrigem.getTransporte().getNomeMunicipio());
            nfeTransporte.setUf(nfeOrigem.getTransporte().getUf());
            nfeTransporte.setUfVeiculo(nfeOrigem.getTransporte().getUfVeiculo());
            nfeTransporte.setPlacaVeiculo(nfeOrigem.getTransporte().getPlacaVeiculo());
            nfeTransporte.setRntcVeiculo(nfeOrigem.getTransporte().getRntcVeiculo());
            nfeTransporte.setValorBcRetencaoIcms(nfeOrigem.getTransporte().getValorBcRetencaoIcms());
            nfeTransporte.setAliquotaRetencaoIcms(nfeOrigem.getTransporte().getAliquotaRetencaoIcms());
            nfeTransporte.setValorIcmsRetido(nfeOrigem.getTransporte().getValorIcmsRetido());
            nfeTransporte.setCfop(nfeOrigem.getTransporte().getCfop());
            nfeTransporte.setMunicipio(nfeOrigem.getTransporte().getMunicipio());
            nfeTransporte.setValorServico(nfeOrigem.getTransporte().getValorServico());

            nfeCabecalho.setTransporte(nfeTransporte);

            // Trailers are reused with the same pattern, but they are attached to the new
            // transport object, not to the header.
            nfeTransporte.setListaTransporteReboque(new ArrayList());
            nfeTransporte.getListaTransporteReboque().addAll(nfeOrigem.getTransporte().getListaTransporteReboque());
            if (nfeOrigem.getTransporte().getListaTransporteReboque().size() > 0) {
                for (NfeTransporteReboque nfeTransporteReboque : nfeTransporte.getListaTransporteReboque()) {
                    nfeTransporteReboque.setCodigo(null);
                    nfeTransporteReboque.setNfeTransporte(nfeTransporte);
                }
            }

            nfeTransporte.setListaTransporteVolume(new ArrayList());
            nfeTransporte.getListaTransporteVolume().addAll(nfeOrigem.getTransporte().getListaTransporteVolume());
            if (nfeOrigem.getTransporte().getListaTransporteVolume().size() > 0) {
                // itemVolume walks the origin's volume list in step with the clone's list. Because
                // addAll keeps order and the elements are the same objects, index n in both lists
                // is the same volume.
                int itemVolume = 0;
                for (NfeTransporteVolume nfeTransporteVolume : nfeTransporte.getListaTransporteVolume()) {
                    nfeTransporteVolume.setCodigo(null);
                    nfeTransporteVolume.setNfeTransporte(nfeTransporte);
                    // Seals are rebuilt as new objects instead of reused. The origin volume's seal
                    // list is read before setListaLacres replaces it on that same object, so the
                    // read must stay before the set.
                    List<NfeTransporteVolumeLacre> listaLacre = new ArrayList();
                    // A volume with no seals ends up with an empty list, not null.
                    if (nfeOrigem.getTransporte().getListaTransporteVolume().get(itemVolume).getListaLacres().size() > 0) {
                        for (NfeTransporteVolumeLacre volumeLacre : nfeOrigem.getTransporte().getListaTransporteVolume().get(itemVolume).getListaLacres()) {
                            NfeTransporteVolumeLacre lacre = new NfeTransporteVolumeLacre();
                            lacre.setNfeTransporteVolume(nfeTransporteVolume);
                            lacre.setNumero(volumeLacre.getNumero());
                            listaLacre.add(lacre);
                        }
                    }
                    nfeTransporteVolume.setListaLacres(listaLacre);
                    itemVolume++;
                }
            }

            // Only number and amounts are copied into the new invoice; it is linked to the clone's
            // header.
            NfeFatura nfeFatura = new NfeFatura();
            nfeFatura.setNfeCabecalho(nfeCabecalho);
            nfeFatura.setNumero(nfeOrigem.getFatura().getNumero());
            nfeFatura.setValorDesconto(nfeOrigem.getFatura().getValorDesconto());
            nfeFatura.setValorLiquido(nfeOrigem.getFatura().getValorLiquido());
            nfeFatura.setValorOriginal(nfeOrigem.getFatura().getValorOriginal());
            nfeCabecalho.setFatura(nfeFatura);

            nfeCabecalho.setListaNfeDuplicata(new ArrayList());
            nfeCabecalho.getListaNfeDuplicata().addAll(nfeOrigem.getListaNfeDuplicata());
            if (nfeOrigem.getListaNfeDuplicata().size() > 0) {
                for (NfeDuplicata nfeDuplicata : nfeCabecalho.getListaNfeDuplicata()) {
                    nfeDuplicata.setCodigo(null);
                    nfeDuplicata.setNfeCabecalho(nfeCabecalho);
                }
            }

            nfeCabecalho.setListaNfeFormaPagamento(new ArrayList());
            nfeCabecalho.getListaNfeFormaPagamento().addAll(nfeOrigem.getListaNfeFormaPagamento());
            if (nfeOrigem.getListaNfeFormaPagamento().size() > 0) {
                // This loop walks the origin's list rather than the clone's. Both hold the same
                // objects after addAll, so the same payments get a null code and the new header.
                for (NfeFormaPagamento nfeFormaPagamento : nfeOrigem.getListaNfeFormaPagamento()) {
                    nfeFormaPagamento.setCodigo(null);
                    nfeFormaPagamento.setNfeCabecalho(nfeCabecalho);
                }
            }

            nfeCabecalho.setListaNfeDetalhe(new ArrayList<NfeDetalheVO>());
            nfeCabecalho.getListaNfeDetalhe().addAll(nfeOrigem.getListaNfeDetalhe());
            if (nfeCabecalho.getListaNfeDetalhe().size() > 0) {
                // itemDetalhe keeps the origin item list aligned with the clone's list, as with
                // the volumes above. Both lists hold the same item objects.
                int itemDetalhe = 0;
                for (NfeDetalheVO nfeDetalhe : nfeCabecalho.getListaNfeDetalhe()) {
                    nfeDetalhe.setCodigo(null);
                    nfeDetalhe.setNfeCabecalho(nfeCabecalho);
                    // Inicio dos Impostos
                    if (nfeDetalhe.getNfeDetalheImpostoIs() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIs().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIs().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIbsCbs() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIbsCbs().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIbsCbs().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIcms() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIcms().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIcms().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIpi() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIpi().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIpi().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIi() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIi().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIi().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoPis() != null) {
                        nfeDetalhe.getNfeDetalheImpostoPis().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoPis().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoCofins() != null) {
                        nfeDetalhe.getNfeDetalheImpostoCofins().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoCofins().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getNfeDetalheImpostoIssqn() != null) {
                        nfeDetalhe.getNfeDetalheImpostoIssqn().setCodigo(null);
                        nfeDetalhe.getNfeDetalheImpostoIssqn().setNfeDetalhe(nfeDetalhe);
                    }
                    // Itens especiais de um produto
                    if (nfeDetalhe.getVeiculo() != null) {
                        nfeDetalhe.getVeiculo().setCodigo(null);
                        nfeDetalhe.getVeiculo().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getCombustivel() != null) {
                        nfeDetalhe.getCombustivel().setCodigo(null);
                        nfeDetalhe.getCombustivel().setNfeDetalhe(nfeDetalhe);
                    }
                    if (nfeDetalhe.getMedicamento() != null) {
                        nfeDetalhe.getMedicamento().setCodigo(null);
                        nfeDetalhe.getMedicamento().setNfeDetalhe(nfeDetalhe);
                    }
                    // Traceability lots are rebuilt as new objects. The origin item's lot list is
                    // read before setListaRastro replaces it on the same object.
                    List<NfeDetalheRastro> listaRastro = new ArrayList();
                    if (nfeOrigem.getListaNfeDetalhe().get(itemDetalhe).getListaRastro().size() > 0) {
                        for (NfeDetalheRastro detalheRastro : nfeOrigem.getListaNfeDetalhe().get(itemDetalhe).getListaRastro()) {
                            NfeDetalheRastro rastro = new NfeDetalheRastro();
                            rastro.setNfeDetalhe(nfeDetalhe);
                            rastro.setNumeroLote(detalheRastro.getNumeroLote());
                            rastro.setQuantidadeLote(detalheRastro.getQuantidadeLote());
                            rastro.setDataFabricacao(detalheRastro.getDataFabricacao());
                            rastro.setDataValidade(detalheRastro.getDataValidade());
                            rastro.setCodigoAgregacao(detalheRastro.getCodigoAgregacao());
                            listaRastro.add(rastro);
                        }
                    }
                    nfeDetalhe.setListaRastro(listaRastro);
                    // Weapon and import-declaration lists are emptied on the clone, not copied
                    // from the origin.
                    nfeDetalhe.setListaArmamento(new ArrayList());
                    nfeDetalhe.setListaDeclaracaoImportacao(new ArrayList());
                    itemDetalhe++;
                }
            }
            // Only the header is passed to persist; the child objects above are linked to it.
            em.persist(nfeCabecalho);
            // Flushing here sends the inserts to the database inside the try, so a failed insert
            // returns false instead of surfacing later.
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the first note that is not imported and is linked to the given sale, or to the given
     * service order. The sale code wins when both are positive.
     */
    public NfeCabecalho dadosNfeVendaOrdemServico(Integer vendaCodigo, Integer osCodigo) {
        try {
            abreConexao();
            String sql = "";
            // A null importado counts as not imported, the same as '0'.
            sql += "FROM NfeCabecalho nf WHERE (nf.importado = '0' OR nf.importado IS NULL) AND ";
            // When neither code is positive, the clause ends in a bare AND, query creation throws,
            // and the method returns null. A null argument also ends in null, because unboxing it
            // throws.
            if (vendaCodigo > 0) {
                sql += "nf.vendas.codigo = :vendaCodigo";
            } else if (osCodigo > 0) {
                sql += "nf.ordensServico.codigo = :osCodigo";
            }
            Query query = em.createQuery(sql);
            // The parameter chosen must match the one written into the query text above. Both use
            // the same conditions in the same order.
            if (vendaCodigo > 0) {
                query.setParameter("vendaCodigo", vendaCodigo);
            } else if (osCodigo > 0) {
                query.setParameter("osCodigo", osCodigo);
            }
            List<NfeCabecalho> vo = query.getResultList();
            fechaConexao();
            // An empty result makes get(0) throw, which the catch turns into null.
            return vo.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the trust store for the SEFAZ server that matches the configured environment and the
     * session company's state. Unlike the methods above, exceptions here go to the caller.
     */
    public void gerarCacertNfe() throws Exception {
        NfeConfiguracao configuracao = new NfeControle().nfeConfiguracao();
        NfeUrlWebService ws = new NfeUrlWebService();
        // The environment is passed to the web-service lookup as text.
        ws.setAmbiente(String.valueOf(configuracao.getWebserviceAmbiente()));
        // The state abbreviation comes from the logged-in company's city. With no company in the
        // session, this line throws.
        ws.setUf(SessaoUsuario.empresa.getCidades().getEstados().getSigla().toString());
        GerarCacerts.gerarCacerts(ws.ServidorSefaz());
    }

}
