// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeCabecalho: the library-side
// NF-e model, a plain mirror of modelo.NfeCabecalho with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;

public class NfeCabecalho {

    private String chaveAcesso;
    private String digitoChaveAcesso;
    private String codigoNumerico;
    private String codigoModelo;
    private String serie;
    private String numero;
    private String versaoProcessoEmissao;
    private String naturezaOperacao;
    private String justificativaContingencia;
    private String reciboEnvio;
    private String protocoloAutorizacao;
    private String intermediadorCnpj;
    private String intermediadorPerfil;
    private String comexUfEmbarque;
    private String comexLocalEmbarque;
    private String comexLocalDespacho;
    private String compraNotaEmpenho;
    private String compraPedido;
    private String compraContrato;
    private String informacoesAddFisco;
    private String informacoesAddContribuinte;
    private String tpNfDebito;
    private String tpNfCredito;
    private Integer statusNota;
    private Integer tipoEmissao;
    private Integer ambiente;
    private Integer processoEmissao;
    private Integer ufEmitente;
    private Integer codigoMunicipio;
    private Integer importado;
    private Integer sincApp;
    private Integer sincDominio;
    private Integer tipoOperacao;
    private Integer localDestino;
    private Integer consumidorOperacao;
    private Integer consumidorPresenca;
    private Integer indicadorIntermediador;
    private Integer finalidadeEmissao;
    private Integer formatoImpressaoDanfe;
    private Integer indicadorFormaPagamento;
    private Integer icmsIncluirDescontoBc;
    private Integer icmsIncluirFreteBc;
    private Integer icmsIncluirSeguroBc;
    private Integer icmsIncluirDespesasBc;
    private Integer icmsIncluirIpiBc;
    private Integer icmsStIncluirDescontoBc;
    private Integer icmsStIncluirFreteBc;
    private Integer icmsStIncluirSeguroBc;
    private Integer icmsStIncluirDespesasBc;
    private Integer icmsStIncluirIpiBc;
    private Integer ibsCbsIsHabilitar;
    private Integer decimaisValor;
    private Integer decimaisQuantidade;
    private Integer tpEnteGov;
    private Integer tpOperGov;
    private Integer cMunFgIbs;
    private BigDecimal baseCalculoIcms;
    private BigDecimal valorIcms;
    private BigDecimal baseCalculoIcmsSt;
    private BigDecimal valorIcmsSt;
    private BigDecimal valorTotalProdutos;
    private BigDecimal valorFrete;
    private BigDecimal valorSeguro;
    private BigDecimal valorDesconto;
    private BigDecimal valorImpostoImportacao;
    private BigDecimal valorIpi;
    private BigDecimal valorPis;
    private BigDecimal valorCofins;
    private BigDecimal valorDespesasAcessorias;
    private BigDecimal valorTotal;
    private BigDecimal troco;
    private BigDecimal valorTotalTributos;
    private BigDecimal valorFcp;
    private BigDecimal valorFcpSt;
    private BigDecimal valorFcpStRetido;
    private BigDecimal valorIpiDevolvido;
    private BigDecimal baseCalculoIssqn;
    private BigDecimal valorIssqn;
    private BigDecimal valorPisIssqn;
    private BigDecimal valorCofinsIssqn;
    private BigDecimal valorServicos;
    private BigDecimal valorDeducaoIssqn;
    private BigDecimal outrasRetencoesIssqn;
    private BigDecimal descontoIncondicionadoIssqn;
    private BigDecimal descontoCondicionadoIssqn;
    private BigDecimal totalRetencaoIssqn;
    private BigDecimal valorRetidoPis;
    private BigDecimal valorRetidoCofins;
    private BigDecimal valorRetidoCsll;
    private BigDecimal baseCalculoIrrf;
    private BigDecimal valorRetidoIrrf;
    private BigDecimal baseCalculoPrevidencia;
    private BigDecimal valorRetidoPrevidencia;
    private BigDecimal valorIcmsDesonerado;
    private BigDecimal valorFcpUfDestino;
    private BigDecimal valorIcmsUfDestino;
    private BigDecimal valorIcmsUfRemetente;
    private BigDecimal quantidadeMonoRetido;
    private BigDecimal valorIcmsMonoRetido;
    private BigDecimal pRedutorGov;
    private BigDecimal vIs;
    private BigDecimal vBcIbsCbs;
    private BigDecimal ibsVDifUf;
    private BigDecimal ibsVDevTribUf;
    private BigDecimal ibsVUf;
    private BigDecimal ibsVDifMun;
    private BigDecimal ibsVDevTribMun;
    private BigDecimal ibsVMun;
    private BigDecimal vIbs;
    private BigDecimal ibsVCredPres;
    private BigDecimal ibsVCredPresCondSus;
    private BigDecimal cbsVDif;
    private BigDecimal cbsVDevTrib;
    private BigDecimal vCbs;
    private BigDecimal cbsVCredPres;
    private BigDecimal cbsVCredPresCondSus;
    private BigDecimal monoVIbs;
    private BigDecimal monoVCbs;
    private BigDecimal monoVIbsReten;
    private BigDecimal monoVCbsReten;
    private BigDecimal monoVIbsRet;
    private BigDecimal monoVCbsRet;
    private BigDecimal vNfTot;
    private Date dataHoraEmissao;
    private Date dataHoraEntradaSaida;
    private Date dataEntradaContingencia;
    private Date dataPrevisaoEntrega;
    private NfeEmitente emitente;
    private NfeDestinatario destinatario;
    private NfeTransporte transporte;
    private NfeFatura fatura;
    private NfeLocalEntrega localEntrega;
    private NfeLocalRetirada localRetirada;
    private List<NfeDetalhe> listaNfeDetalhe = new ArrayList<>();
    private List<NfeDuplicata> listaNfeDuplicata = new ArrayList<>();
    private List<NfeFormaPagamento> listaNfeFormaPagamento = new ArrayList<>();
    private List<NfeReferenciada> listaNfeReferenciada = new ArrayList<>();
    private List<NfeNfReferenciada> listaNfeNfReferenciada = new ArrayList<>();
    private List<NfeCteReferenciado> listaNfeCteReferenciado = new ArrayList<>();
    private List<NfeProdRuralReferenciada> listaNfProdutorRuralReferenciada = new ArrayList<>();
    private List<NfeCupomFiscalReferenciado> listaCupomFiscalReferenciado = new ArrayList<>();

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getDigitoChaveAcesso() {
        return digitoChaveAcesso;
    }

    public void setDigitoChaveAcesso(String digitoChaveAcesso) {
        this.digitoChaveAcesso = digitoChaveAcesso;
    }

    public String getCodigoNumerico() {
        return codigoNumerico;
    }

    public void setCodigoNumerico(String codigoNumerico) {
        this.codigoNumerico = codigoNumerico;
    }

    public String getCodigoModelo() {
        return codigoModelo;
    }

    public void setCodigoModelo(String codigoModelo) {
        this.codigoModelo = codigoModelo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getVersaoProcessoEmissao() {
        return versaoProcessoEmissao;
    }

    public void setVersaoProcessoEmissao(String versaoProcessoEmissao) {
        this.versaoProcessoEmissao = versaoProcessoEmissao;
    }

    public String getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public String getJustificativaContingencia() {
        return justificativaContingencia;
    }

    public void setJustificativaContingencia(String justificativaContingencia) {
        this.justificativaContingencia = justificativaContingencia;
    }

    public String getReciboEnvio() {
        return reciboEnvio;
    }

    public void setReciboEnvio(String reciboEnvio) {
        this.reciboEnvio = reciboEnvio;
    }

    public String getProtocoloAutorizacao() {
        return protocoloAutorizacao;
    }

    public void setProtocoloAutorizacao(String protocoloAutorizacao) {
        this.protocoloAutorizacao = protocoloAutorizacao;
    }

    public String getIntermediadorCnpj() {
        return intermediadorCnpj;
    }

    public void setIntermediadorCnpj(String intermediadorCnpj) {
        this.intermediadorCnpj = intermediadorCnpj;
    }

    public String getIntermediadorPerfil() {
        return intermediadorPerfil;
    }

    public void setIntermediadorPerfil(String intermediadorPerfil) {
        this.intermediadorPerfil = intermediadorPerfil;
    }

    public String getComexUfEmbarque() {
        return comexUfEmbarque;
    }

    public void setComexUfEmbarque(String comexUfEmbarque) {
        this.comexUfEmbarque = comexUfEmbarque;
    }

    public String getComexLocalEmbarque() {
        return comexLocalEmbarque;
    }

    public void setComexLocalEmbarque(String comexLocalEmbarque) {
        this.comexLocalEmbarque = comexLocalEmbarque;
    }

    public String getComexLocalDespacho() {
        return comexLocalDespacho;
    }

    public void setComexLocalDespacho(String comexLocalDespacho) {
        this.comexLocalDespacho = comexLocalDespacho;
    }

    public String getCompraNotaEmpenho() {
        return compraNotaEmpenho;
    }

    public void setCompraNotaEmpenho(String compraNotaEmpenho) {
        this.compraNotaEmpenho = compraNotaEmpenho;
    }

    public String getCompraPedido() {
        return compraPedido;
    }

    public void setCompraPedido(String compraPedido) {
        this.compraPedido = compraPedido;
    }

    public String getCompraContrato() {
        return compraContrato;
    }

    public void setCompraContrato(String compraContrato) {
        this.compraContrato = compraContrato;
    }

    public String getInformacoesAddFisco() {
        return informacoesAddFisco;
    }

    public void setInformacoesAddFisco(String informacoesAddFisco) {
        this.informacoesAddFisco = informacoesAddFisco;
    }

    public String getInformacoesAddContribuinte() {
        return informacoesAddContribuinte;
    }

    public void setInformacoesAddContribuinte(String informacoesAddContribuinte) {
        this.informacoesAddContribuinte = informacoesAddContribuinte;
    }

    public String getTpNfDebito() {
        return tpNfDebito;
    }

    public void setTpNfDebito(String tpNfDebito) {
        this.tpNfDebito = tpNfDebito;
    }

    public String getTpNfCredito() {
        return tpNfCredito;
    }

    public void setTpNfCredito(String tpNfCredito) {
        this.tpNfCredito = tpNfCredito;
    }

    public Integer getStatusNota() {
        return statusNota;
    }

    public void setStatusNota(Integer statusNota) {
        this.statusNota = statusNota;
    }

    public Integer getTipoEmissao() {
        return tipoEmissao;
    }

    public void setTipoEmissao(Integer tipoEmissao) {
        this.tipoEmissao = tipoEmissao;
    }

    public Integer getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(Integer ambiente) {
        this.ambiente = ambiente;
    }

    public Integer getProcessoEmissao() {
        return processoEmissao;
    }

    public void setProcessoEmissao(Integer processoEmissao) {
        this.processoEmissao = processoEmissao;
    }

    public Integer getUfEmitente() {
        return ufEmitente;
    }

    public void setUfEmitente(Integer ufEmitente) {
        this.ufEmitente = ufEmitente;
    }

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public Integer getImportado() {
        return importado;
    }

    public void setImportado(Integer importado) {
        this.importado = importado;
    }

    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

    public Integer getSincDominio() {
        return sincDominio;
    }

    public void setSincDominio(Integer sincDominio) {
        this.sincDominio = sincDominio;
    }

    public Integer getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(Integer tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public Integer getLocalDestino() {
        return localDestino;
    }

    public void setLocalDestino(Integer localDestino) {
        this.localDestino = localDestino;
    }

    public Integer getConsumidorOperacao() {
        return consumidorOperacao;
    }

    public void setConsumidorOperacao(Integer consumidorOperacao) {
        this.consumidorOperacao = consumidorOperacao;
    }

    public Integer getConsumidorPresenca() {
        return consumidorPresenca;
    }

    public void setConsumidorPresenca(Integer consumidorPresenca) {
        this.consumidorPresenca = consumidorPresenca;
    }

    public Integer getIndicadorIntermediador() {
        return indicadorIntermediador;
    }

    public void setIndicadorIntermediador(Integer indicadorIntermediador) {
        this.indicadorIntermediador = indicadorIntermediador;
    }

    public Integer getFinalidadeEmissao() {
        return finalidadeEmissao;
    }

    public void setFinalidadeEmissao(Integer finalidadeEmissao) {
        this.finalidadeEmissao = finalidadeEmissao;
    }

    public Integer getFormatoImpressaoDanfe() {
        return formatoImpressaoDanfe;
    }

    public void setFormatoImpressaoDanfe(Integer formatoImpressaoDanfe) {
        this.formatoImpressaoDanfe = formatoImpressaoDanfe;
    }

    public Integer getIndicadorFormaPagamento() {
        return indicadorFormaPagamento;
    }

    public void setIndicadorFormaPagamento(Integer indicadorFormaPagamento) {
        this.indicadorFormaPagamento = indicadorFormaPagamento;
    }

    public Integer getIcmsIncluirDescontoBc() {
        return icmsIncluirDescontoBc;
    }

    public void setIcmsIncluirDescontoBc(Integer icmsIncluirDescontoBc) {
        this.icmsIncluirDescontoBc = icmsIncluirDescontoBc;
    }

    public Integer getIcmsIncluirFreteBc() {
        return icmsIncluirFreteBc;
    }

    public void setIcmsIncluirFreteBc(Integer icmsIncluirFreteBc) {
        this.icmsIncluirFreteBc = icmsIncluirFreteBc;
    }

    public Integer getIcmsIncluirSeguroBc() {
        return icmsIncluirSeguroBc;
    }

    public void setIcmsIncluirSeguroBc(Integer icmsIncluirSeguroBc) {
        this.icmsIncluirSeguroBc = icmsIncluirSeguroBc;
    }

    public Integer getIcmsIncluirDespesasBc() {
        return icmsIncluirDespesasBc;
    }

    public void setIcmsIncluirDespesasBc(Integer icmsIncluirDespesasBc) {
        this.icmsIncluirDespesasBc = icmsIncluirDespesasBc;
    }

    public Integer getIcmsIncluirIpiBc() {
        return icmsIncluirIpiBc;
    }

    public void setIcmsIncluirIpiBc(Integer icmsIncluirIpiBc) {
        this.icmsIncluirIpiBc = icmsIncluirIpiBc;
    }

    public Integer getIcmsStIncluirDescontoBc() {
        return icmsStIncluirDescontoBc;
    }

    public void setIcmsStIncluirDescontoBc(Integer icmsStIncluirDescontoBc) {
        this.icmsStIncluirDescontoBc = icmsStIncluirDescontoBc;
    }

    public Integer getIcmsStIncluirFreteBc() {
        return icmsStIncluirFreteBc;
    }

    public void setIcmsStIncluirFreteBc(Integer icmsStIncluirFreteBc) {
        this.icmsStIncluirFreteBc = icmsStIncluirFreteBc;
    }

    public Integer getIcmsStIncluirSeguroBc() {
        return icmsStIncluirSeguroBc;
    }

    public void setIcmsStIncluirSeguroBc(Integer icmsStIncluirSeguroBc) {
        this.icmsStIncluirSeguroBc = icmsStIncluirSeguroBc;
    }

    public Integer getIcmsStIncluirDespesasBc() {
        return icmsStIncluirDespesasBc;
    }

    public void setIcmsStIncluirDespesasBc(Integer icmsStIncluirDespesasBc) {
        this.icmsStIncluirDespesasBc = icmsStIncluirDespesasBc;
    }

    public Integer getIcmsStIncluirIpiBc() {
        return icmsStIncluirIpiBc;
    }

    public void setIcmsStIncluirIpiBc(Integer icmsStIncluirIpiBc) {
        this.icmsStIncluirIpiBc = icmsStIncluirIpiBc;
    }

    public Integer getIbsCbsIsHabilitar() {
        return ibsCbsIsHabilitar;
    }

    public void setIbsCbsIsHabilitar(Integer ibsCbsIsHabilitar) {
        this.ibsCbsIsHabilitar = ibsCbsIsHabilitar;
    }

    public Integer getDecimaisValor() {
        return decimaisValor;
    }

    public void setDecimaisValor(Integer decimaisValor) {
        this.decimaisValor = decimaisValor;
    }

    public Integer getDecimaisQuantidade() {
        return decimaisQuantidade;
    }

    public void setDecimaisQuantidade(Integer decimaisQuantidade) {
        this.decimaisQuantidade = decimaisQuantidade;
    }

    public Integer getTpEnteGov() {
        return tpEnteGov;
    }

    public void setTpEnteGov(Integer tpEnteGov) {
        this.tpEnteGov = tpEnteGov;
    }

    public Integer getTpOperGov() {
        return tpOperGov;
    }

    public void setTpOperGov(Integer tpOperGov) {
        this.tpOperGov = tpOperGov;
    }

    public Integer getcMunFgIbs() {
        return cMunFgIbs;
    }

    public void setcMunFgIbs(Integer cMunFgIbs) {
        this.cMunFgIbs = cMunFgIbs;
    }

    public BigDecimal getBaseCalculoIcms() {
        return baseCalculoIcms;
    }

    public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) {
        this.baseCalculoIcms = baseCalculoIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getBaseCalculoIcmsSt() {
        return baseCalculoIcmsSt;
    }

    public void setBaseCalculoIcmsSt(BigDecimal baseCalculoIcmsSt) {
        this.baseCalculoIcmsSt = baseCalculoIcmsSt;
    }

    public BigDecimal getValorIcmsSt() {
        return valorIcmsSt;
    }

    public void setValorIcmsSt(BigDecimal valorIcmsSt) {
        this.valorIcmsSt = valorIcmsSt;
    }

    public BigDecimal getValorTotalProdutos() {
        return valorTotalProdutos;
    }

    public void setValorTotalProdutos(BigDecimal valorTotalProdutos) {
        this.valorTotalProdutos = valorTotalProdutos;
    }

    public BigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(BigDecimal valorFrete) {
        this.valorFrete = valorFrete;
    }

    public BigDecimal getValorSeguro() {
        return valorSeguro;
    }

    public void setValorSeguro(BigDecimal valorSeguro) {
        this.valorSeguro = valorSeguro;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorImpostoImportacao() {
        return valorImpostoImportacao;
    }

    public void setValorImpostoImportacao(BigDecimal valorImpostoImportacao) {
        this.valorImpostoImportacao = valorImpostoImportacao;
    }

    public BigDecimal getValorIpi() {
        return valorIpi;
    }

    public void setValorIpi(BigDecimal valorIpi) {
        this.valorIpi = valorIpi;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public BigDecimal getValorDespesasAcessorias() {
        return valorDespesasAcessorias;
    }

    public void setValorDespesasAcessorias(BigDecimal valorDespesasAcessorias) {
        this.valorDespesasAcessorias = valorDespesasAcessorias;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getTroco() {
        return troco;
    }

    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }

    public BigDecimal getValorTotalTributos() {
        return valorTotalTributos;
    }

    public void setValorTotalTributos(BigDecimal valorTotalTributos) {
        this.valorTotalTributos = valorTotalTributos;
    }

    public BigDecimal getValorFcp() {
        return valorFcp;
    }

    public void setValorFcp(BigDecimal valorFcp) {
        this.valorFcp = valorFcp;
    }

    public BigDecimal getValorFcpSt() {
        return valorFcpSt;
    }

    public void setValorFcpSt(BigDecimal valorFcpSt) {
        this.valorFcpSt = valorFcpSt;
    }

    public BigDecimal getValorFcpStRetido() {
        return valorFcpStRetido;
    }

    public void setValorFcpStRetido(BigDecimal valorFcpStRetido) {
        this.valorFcpStRetido = valorFcpStRetido;
    }

    public BigDecimal getValorIpiDevolvido() {
        return valorIpiDevolvido;
    }

    public void setValorIpiDevolvido(BigDecimal valorIpiDevolvido) {
        this.valorIpiDevolvido = valorIpiDevolvido;
    }

    public BigDecimal getBaseCalculoIssqn() {
        return baseCalculoIssqn;
    }

    public void setBaseCalculoIssqn(BigDecimal baseCalculoIssqn) {
        this.baseCalculoIssqn = baseCalculoIssqn;
    }

    public BigDecimal getValorIssqn() {
        return valorIssqn;
    }

    public void setValorIssqn(BigDecimal valorIssqn) {
        this.valorIssqn = valorIssqn;
    }

    public BigDecimal getValorPisIssqn() {
        return valorPisIssqn;
    }

    public void setValorPisIssqn(BigDecimal valorPisIssqn) {
        this.valorPisIssqn = valorPisIssqn;
    }

    public BigDecimal getValorCofinsIssqn() {
        return valorCofinsIssqn;
    }

    public void setValorCofinsIssqn(BigDecimal valorCofinsIssqn) {
        this.valorCofinsIssqn = valorCofinsIssqn;
    }

    public BigDecimal getValorServicos() {
        return valorServicos;
    }

    public void setValorServicos(BigDecimal valorServicos) {
        this.valorServicos = valorServicos;
    }

    public BigDecimal getValorDeducaoIssqn() {
        return valorDeducaoIssqn;
    }

    public void setValorDeducaoIssqn(BigDecimal valorDeducaoIssqn) {
        this.valorDeducaoIssqn = valorDeducaoIssqn;
    }

    public BigDecimal getOutrasRetencoesIssqn() {
        return outrasRetencoesIssqn;
    }

    public void setOutrasRetencoesIssqn(BigDecimal outrasRetencoesIssqn) {
        this.outrasRetencoesIssqn = outrasRetencoesIssqn;
    }

    public BigDecimal getDescontoIncondicionadoIssqn() {
        return descontoIncondicionadoIssqn;
    }

    public void setDescontoIncondicionadoIssqn(BigDecimal descontoIncondicionadoIssqn) {
        this.descontoIncondicionadoIssqn = descontoIncondicionadoIssqn;
    }

    public BigDecimal getDescontoCondicionadoIssqn() {
        return descontoCondicionadoIssqn;
    }

    public void setDescontoCondicionadoIssqn(BigDecimal descontoCondicionadoIssqn) {
        this.descontoCondicionadoIssqn = descontoCondicionadoIssqn;
    }

    public BigDecimal getTotalRetencaoIssqn() {
        return totalRetencaoIssqn;
    }

    public void setTotalRetencaoIssqn(BigDecimal totalRetencaoIssqn) {
        this.totalRetencaoIssqn = totalRetencaoIssqn;
    }

    public BigDecimal getValorRetidoPis() {
        return valorRetidoPis;
    }

    public void setValorRetidoPis(BigDecimal valorRetidoPis) {
        this.valorRetidoPis = valorRetidoPis;
    }

    public BigDecimal getValorRetidoCofins() {
        return valorRetidoCofins;
    }

    public void setValorRetidoCofins(BigDecimal valorRetidoCofins) {
        this.valorRetidoCofins = valorRetidoCofins;
    }

    public BigDecimal getValorRetidoCsll() {
        return valorRetidoCsll;
    }

    public void setValorRetidoCsll(BigDecimal valorRetidoCsll) {
        this.valorRetidoCsll = valorRetidoCsll;
    }

    public BigDecimal getBaseCalculoIrrf() {
        return baseCalculoIrrf;
    }

    public void setBaseCalculoIrrf(BigDecimal baseCalculoIrrf) {
        this.baseCalculoIrrf = baseCalculoIrrf;
    }

    public BigDecimal getValorRetidoIrrf() {
        return valorRetidoIrrf;
    }

    public void setValorRetidoIrrf(BigDecimal valorRetidoIrrf) {
        this.valorRetidoIrrf = valorRetidoIrrf;
    }

    public BigDecimal getBaseCalculoPrevidencia() {
        return baseCalculoPrevidencia;
    }

    public void setBaseCalculoPrevidencia(BigDecimal baseCalculoPrevidencia) {
        this.baseCalculoPrevidencia = baseCalculoPrevidencia;
    }

    public BigDecimal getValorRetidoPrevidencia() {
        return valorRetidoPrevidencia;
    }

    public void setValorRetidoPrevidencia(BigDecimal valorRetidoPrevidencia) {
        this.valorRetidoPrevidencia = valorRetidoPrevidencia;
    }

    public BigDecimal getValorIcmsDesonerado() {
        return valorIcmsDesonerado;
    }

    public void setValorIcmsDesonerado(BigDecimal valorIcmsDesonerado) {
        this.valorIcmsDesonerado = valorIcmsDesonerado;
    }

    public BigDecimal getValorFcpUfDestino() {
        return valorFcpUfDestino;
    }

    public void setValorFcpUfDestino(BigDecimal valorFcpUfDestino) {
        this.valorFcpUfDestino = valorFcpUfDestino;
    }

    public BigDecimal getValorIcmsUfDestino() {
        return valorIcmsUfDestino;
    }

    public void setValorIcmsUfDestino(BigDecimal valorIcmsUfDestino) {
        this.valorIcmsUfDestino = valorIcmsUfDestino;
    }

    public BigDecimal getValorIcmsUfRemetente() {
        return valorIcmsUfRemetente;
    }

    public void setValorIcmsUfRemetente(BigDecimal valorIcmsUfRemetente) {
        this.valorIcmsUfRemetente = valorIcmsUfRemetente;
    }

    public BigDecimal getQuantidadeMonoRetido() {
        return quantidadeMonoRetido;
    }

    public void setQuantidadeMonoRetido(BigDecimal quantidadeMonoRetido) {
        this.quantidadeMonoRetido = quantidadeMonoRetido;
    }

    public BigDecimal getValorIcmsMonoRetido() {
        return valorIcmsMonoRetido;
    }

    public void setValorIcmsMonoRetido(BigDecimal valorIcmsMonoRetido) {
        this.valorIcmsMonoRetido = valorIcmsMonoRetido;
    }

    public BigDecimal getpRedutorGov() {
        return pRedutorGov;
    }

    public void setpRedutorGov(BigDecimal pRedutorGov) {
        this.pRedutorGov = pRedutorGov;
    }

    public BigDecimal getvIs() {
        return vIs;
    }

    public void setvIs(BigDecimal vIs) {
        this.vIs = vIs;
    }

    public BigDecimal getvBcIbsCbs() {
        return vBcIbsCbs;
    }

    public void setvBcIbsCbs(BigDecimal vBcIbsCbs) {
        this.vBcIbsCbs = vBcIbsCbs;
    }

    public BigDecimal getIbsVDifUf() {
        return ibsVDifUf;
    }

    public void setIbsVDifUf(BigDecimal ibsVDifUf) {
        this.ibsVDifUf = ibsVDifUf;
    }

    public BigDecimal getIbsVDevTribUf() {
        return ibsVDevTribUf;
    }

    public void setIbsVDevTribUf(BigDecimal ibsVDevTribUf) {
        this.ibsVDevTribUf = ibsVDevTribUf;
    }

    public BigDecimal getIbsVUf() {
        return ibsVUf;
    }

    public void setIbsVUf(BigDecimal ibsVUf) {
        this.ibsVUf = ibsVUf;
    }

    public BigDecimal getIbsVDifMun() {
        return ibsVDifMun;
    }

    public void setIbsVDifMun(BigDecimal ibsVDifMun) {
        this.ibsVDifMun = ibsVDifMun;
    }

    public BigDecimal getIbsVDevTribMun() {
        return ibsVDevTribMun;
    }

    public void setIbsVDevTribMun(BigDecimal ibsVDevTribMun) {
        this.ibsVDevTribMun = ibsVDevTribMun;
    }

    public BigDecimal getIbsVMun() {
        return ibsVMun;
    }

    public void setIbsVMun(BigDecimal ibsVMun) {
        this.ibsVMun = ibsVMun;
    }

    public BigDecimal getvIbs() {
        return vIbs;
    }

    public void setvIbs(BigDecimal vIbs) {
        this.vIbs = vIbs;
    }

    public BigDecimal getIbsVCredPres() {
        return ibsVCredPres;
    }

    public void setIbsVCredPres(BigDecimal ibsVCredPres) {
        this.ibsVCredPres = ibsVCredPres;
    }

    public BigDecimal getIbsVCredPresCondSus() {
        return ibsVCredPresCondSus;
    }

    public void setIbsVCredPresCondSus(BigDecimal ibsVCredPresCondSus) {
        this.ibsVCredPresCondSus = ibsVCredPresCondSus;
    }

    public BigDecimal getCbsVDif() {
        return cbsVDif;
    }

    public void setCbsVDif(BigDecimal cbsVDif) {
        this.cbsVDif = cbsVDif;
    }

    public BigDecimal getCbsVDevTrib() {
        return cbsVDevTrib;
    }

    public void setCbsVDevTrib(BigDecimal cbsVDevTrib) {
        this.cbsVDevTrib = cbsVDevTrib;
    }

    public BigDecimal getvCbs() {
        return vCbs;
    }

    public void setvCbs(BigDecimal vCbs) {
        this.vCbs = vCbs;
    }

    public BigDecimal getCbsVCredPres() {
        return cbsVCredPres;
    }

    public void setCbsVCredPres(BigDecimal cbsVCredPres) {
        this.cbsVCredPres = cbsVCredPres;
    }

    public BigDecimal getCbsVCredPresCondSus() {
        return cbsVCredPresCondSus;
    }

    public void setCbsVCredPresCondSus(BigDecimal cbsVCredPresCondSus) {
        this.cbsVCredPresCondSus = cbsVCredPresCondSus;
    }

    public BigDecimal getMonoVIbs() {
        return monoVIbs;
    }

    public void setMonoVIbs(BigDecimal monoVIbs) {
        this.monoVIbs = monoVIbs;
    }

    public BigDecimal getMonoVCbs() {
        return monoVCbs;
    }

    public void setMonoVCbs(BigDecimal monoVCbs) {
        this.monoVCbs = monoVCbs;
    }

    public BigDecimal getMonoVIbsReten() {
        return monoVIbsReten;
    }

    public void setMonoVIbsReten(BigDecimal monoVIbsReten) {
        this.monoVIbsReten = monoVIbsReten;
    }

    public BigDecimal getMonoVCbsReten() {
        return monoVCbsReten;
    }

    public void setMonoVCbsReten(BigDecimal monoVCbsReten) {
        this.monoVCbsReten = monoVCbsReten;
    }

    public BigDecimal getMonoVIbsRet() {
        return monoVIbsRet;
    }

    public void setMonoVIbsRet(BigDecimal monoVIbsRet) {
        this.monoVIbsRet = monoVIbsRet;
    }

    public BigDecimal getMonoVCbsRet() {
        return monoVCbsRet;
    }

    public void setMonoVCbsRet(BigDecimal monoVCbsRet) {
        this.monoVCbsRet = monoVCbsRet;
    }

    public BigDecimal getvNfTot() {
        return vNfTot;
    }

    public void setvNfTot(BigDecimal vNfTot) {
        this.vNfTot = vNfTot;
    }

    public Date getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    public void setDataHoraEmissao(Date dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    public Date getDataHoraEntradaSaida() {
        return dataHoraEntradaSaida;
    }

    public void setDataHoraEntradaSaida(Date dataHoraEntradaSaida) {
        this.dataHoraEntradaSaida = dataHoraEntradaSaida;
    }

    public Date getDataEntradaContingencia() {
        return dataEntradaContingencia;
    }

    public void setDataEntradaContingencia(Date dataEntradaContingencia) {
        this.dataEntradaContingencia = dataEntradaContingencia;
    }

    public Date getDataPrevisaoEntrega() {
        return dataPrevisaoEntrega;
    }

    public void setDataPrevisaoEntrega(Date dataPrevisaoEntrega) {
        this.dataPrevisaoEntrega = dataPrevisaoEntrega;
    }

    public NfeEmitente getEmitente() {
        return emitente;
    }

    public void setEmitente(NfeEmitente emitente) {
        this.emitente = emitente;
    }

    public NfeDestinatario getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(NfeDestinatario destinatario) {
        this.destinatario = destinatario;
    }

    public NfeTransporte getTransporte() {
        return transporte;
    }

    public void setTransporte(NfeTransporte transporte) {
        this.transporte = transporte;
    }

    public NfeFatura getFatura() {
        return fatura;
    }

    public void setFatura(NfeFatura fatura) {
        this.fatura = fatura;
    }

    public NfeLocalEntrega getLocalEntrega() {
        return localEntrega;
    }

    public void setLocalEntrega(NfeLocalEntrega localEntrega) {
        this.localEntrega = localEntrega;
    }

    public NfeLocalRetirada getLocalRetirada() {
        return localRetirada;
    }

    public void setLocalRetirada(NfeLocalRetirada localRetirada) {
        this.localRetirada = localRetirada;
    }

    public List<NfeDetalhe> getListaNfeDetalhe() {
        return listaNfeDetalhe;
    }

    public void setListaNfeDetalhe(List<NfeDetalhe> listaNfeDetalhe) {
        this.listaNfeDetalhe = listaNfeDetalhe;
    }

    public List<NfeDuplicata> getListaNfeDuplicata() {
        return listaNfeDuplicata;
    }

    public void setListaNfeDuplicata(List<NfeDuplicata> listaNfeDuplicata) {
        this.listaNfeDuplicata = listaNfeDuplicata;
    }

    public List<NfeFormaPagamento> getListaNfeFormaPagamento() {
        return listaNfeFormaPagamento;
    }

    public void setListaNfeFormaPagamento(List<NfeFormaPagamento> listaNfeFormaPagamento) {
        this.listaNfeFormaPagamento = listaNfeFormaPagamento;
    }

    public List<NfeReferenciada> getListaNfeReferenciada() {
        return listaNfeReferenciada;
    }

    public void setListaNfeReferenciada(List<NfeReferenciada> listaNfeReferenciada) {
        this.listaNfeReferenciada = listaNfeReferenciada;
    }

    public List<NfeNfReferenciada> getListaNfeNfReferenciada() {
        return listaNfeNfReferenciada;
    }

    public void setListaNfeNfReferenciada(List<NfeNfReferenciada> listaNfeNfReferenciada) {
        this.listaNfeNfReferenciada = listaNfeNfReferenciada;
    }

    public List<NfeCteReferenciado> getListaNfeCteReferenciado() {
        return listaNfeCteReferenciado;
    }

    public void setListaNfeCteReferenciado(List<NfeCteReferenciado> listaNfeCteReferenciado) {
        this.listaNfeCteReferenciado = listaNfeCteReferenciado;
    }

    public List<NfeProdRuralReferenciada> getListaNfProdutorRuralReferenciada() {
        return listaNfProdutorRuralReferenciada;
    }

    public void setListaNfProdutorRuralReferenciada(List<NfeProdRuralReferenciada> listaNfProdutorRuralReferenciada) {
        this.listaNfProdutorRuralReferenciada = listaNfProdutorRuralReferenciada;
    }

    public List<NfeCupomFiscalReferenciado> getListaCupomFiscalReferenciado() {
        return listaCupomFiscalReferenciado;
    }

    public void setListaCupomFiscalReferenciado(List<NfeCupomFiscalReferenciado> listaCupomFiscalReferenciado) {
        this.listaCupomFiscalReferenciado = listaCupomFiscalReferenciado;
    }
}
