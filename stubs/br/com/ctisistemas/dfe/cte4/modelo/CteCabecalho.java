/*
 * Stand-in for the vendor data model class br.com.ctisistemas.dfe.cte4.modelo.CteCabecalho: the CT-e as
 * the library takes it, with the property names of the local entity modelo.CteCabecalho.
 */
package br.com.ctisistemas.dfe.cte4.modelo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class CteCabecalho {

    private Integer ufEmitente;
    private String codigoNumerico;
    private String cfop;
    private String naturezaOperacao;
    private Integer formaPagamento;
    private String modelo;
    private String serie;
    private String numero;
    private Date dataHoraEmissao;
    private Integer formatoImpressaoDacte;
    private Integer tipoEmissao;
    private String chaveAcesso;
    private String digitoChaveAcesso;
    private Integer ambiente;
    private Integer tipoCte;
    private Integer processoEmissao;
    private String versaoProcessoEmissao;
    private String chaveReferenciado;
    private Integer codigoMunicipioEnvio;
    private String nomeMunicipioEnvio;
    private String ufEnvio;
    private String modal;
    private Integer tipoServico;
    private Integer codigoMunicipioIniPrestacao;
    private String nomeMunicipioIniPrestacao;
    private String ufIniPrestacao;
    private Integer codigoMunicipioFimPrestacao;
    private String nomeMunicipioFimPrestacao;
    private String ufFimPrestacao;
    private Integer retira;
    private String retiraDetalhe;
    private Date dataEntradaContingencia;
    private String justificativaContingencia;
    private String caracAdicionalTransporte;
    private String caracAdicionalServico;
    private String funcionarioEmissor;
    private String fluxoOrigem;
    private String fluxoDestino;
    private String codigoRotaEntrega;
    private String entregaTipoPeriodo;
    private Date entregaDataProgramada;
    private Date entregaDataInicial;
    private Date entregaDataFinal;
    private String entregaTipoHora;
    private String entregaHoraProgramada;
    private String entregaHoraInicial;
    private String entregaHoraFinal;
    private String municipioOrigemCalculo;
    private String municipioDestinoCalculo;
    private String observacoesGerais;
    private BigDecimal valorTotalServico;
    private BigDecimal valorReceber;
    private String cst;
    private BigDecimal baseCalculoIcms;
    private BigDecimal aliquotaIcms;
    private BigDecimal valorIcms;
    private BigDecimal percentualReducaoBcIcms;
    private BigDecimal valorBcIcmsStRetido;
    private BigDecimal valorIcmsStRetido;
    private BigDecimal aliquotaIcmsStRetido;
    private BigDecimal valorCreditoPresumidoIcms;
    private Integer simplesNacionalIndicador;
    private BigDecimal simplesNacionalTotal;
    private String informacoesAddFisco;
    private BigDecimal valorTotalCarga;
    private BigDecimal valorCargaAverbacao;
    private String produtoPredominante;
    private String cargaOutrasCaracteristicas;
    private String modalVersaoLayout;
    private String chaveCteSubstituido;
    private Integer statusCte;
    private Integer indicadorGlobalizado;
    private BigDecimal valorBcIcmsUfFim;
    private BigDecimal aliquotaIcmsInternaUfTermino;
    private BigDecimal aliquotaIcmsInterestadual;
    private BigDecimal percentualPartilhaUfTermino;
    private BigDecimal valorIcmsPartilhaUfInicio;
    private BigDecimal valorIcmsPartilhaUfTermino;
    private BigDecimal percentualIcmsFcpUfTermino;
    private BigDecimal valorIcmsFcpUfTermino;
    private BigDecimal valorIcmsOutraUf;
    private BigDecimal percentualRedBcOutraUf;
    private BigDecimal valorBcOutraUf;
    private BigDecimal percentualIcmsOutraUf;
    private Integer indicadorIcmsInterestadual;
    private Integer tomadorServico;
    private Integer tomadorIndicadorIe;
    private Integer tipoRemetente;
    private Integer tipoExpedidor;
    private Integer tipoRecebedor;
    private Integer tipoDestinatario;
    private String chaveCteAnulacao;
    private Integer indicadorTomadorAlterado;
    private String chaveCteMultimodal;
    private String chaveCteComplemento;
    private Date dataEmissaoDeclaracaoTomador;
    private String chaveCteAnulacaoValores;
    private String informacoesCteGlobalizado;
    private String qrCode;
    private BigDecimal valorTotalTributos;
    private Integer tpEnteGov;
    private BigDecimal pRedutorGov;
    private BigDecimal vTotDfe;
    private String ibsCbsCst;
    private String ibsCbsCct;
    private BigDecimal ibsCbsBc;
    private Integer indDoacao;
    private BigDecimal ibsPUf;
    private BigDecimal ibsPDifUf;
    private BigDecimal ibsVDifUf;
    private BigDecimal ibsVDevTribUf;
    private BigDecimal ibsPRedAliqUf;
    private BigDecimal ibsPAliqEfetUf;
    private BigDecimal ibsVUf;
    private BigDecimal ibsPMun;
    private BigDecimal ibsPDifMun;
    private BigDecimal ibsVDifMun;
    private BigDecimal ibsVDevTribMun;
    private BigDecimal ibsPRedAliqMun;
    private BigDecimal ibsPAliqEfetMun;
    private BigDecimal ibsVMun;
    private BigDecimal ibsV;
    private BigDecimal cbsP;
    private BigDecimal cbsPDif;
    private BigDecimal cbsVDif;
    private BigDecimal cbsVDevTrib;
    private BigDecimal cbsPRedAliq;
    private BigDecimal cbsPAliqEfet;
    private BigDecimal cbsV;
    private String regCst;
    private String regCct;
    private BigDecimal regPAliqEfetIbsUf;
    private BigDecimal regVTribIbsUf;
    private BigDecimal regPAliqEfetIbsMun;
    private BigDecimal regVTribIbsMun;
    private BigDecimal regPAliqEfetCbs;
    private BigDecimal regVTribCbs;
    private BigDecimal govPAliqIbsUf;
    private BigDecimal govVTribIbsUf;
    private BigDecimal govPAliqIbsMun;
    private BigDecimal govVTribIbsMun;
    private BigDecimal govPAliqCbs;
    private BigDecimal govVTribCbs;
    private BigDecimal ibsVEstCred;
    private BigDecimal cbsVEstCred;
    private String protocoloAutorizacao;
    private Integer sincApp;
    private Integer sincDominio;
    private CteRodoviario cteRodoviario;
    private CteAquaviario cteAquaviario;
    private CteAereo cteAereo;
    private CteDutoviario cteDutoviario;
    private CteFerroviario cteFerroviario;
    private CteMultimodal cteMultimodal;
    private CteFatura cteFatura;
    private CteEmitente cteEmitente;
    private CteTomador cteTomador;
    private CteRemetente cteRemetente;
    private CteExpedidor cteExpedidor;
    private CteRecebedor cteRecebedor;
    private CteDestinatario cteDestinatario;
    private List<CtePassagem> listaPassagem;
    private List<CteServicos> listaServicos;
    private List<CteCarga> listaCteCarga;
    private List<CteDocNf> listaDocNf;
    private List<CteDocNfe> listaDocNfe;
    private List<CteDocOutros> listaDocOutros;
    private List<CteDocumentoAnterior> listaDocumentoAnterior;
    private List<CteVeiculoNovo> listaVeiculoNovo;
    private List<CteDuplicata> listaDuplicata;

    public Integer getUfEmitente() {
        return ufEmitente;
    }

    public void setUfEmitente(Integer ufEmitente) {
        this.ufEmitente = ufEmitente;
    }

    public String getCodigoNumerico() {
        return codigoNumerico;
    }

    public void setCodigoNumerico(String codigoNumerico) {
        this.codigoNumerico = codigoNumerico;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public String getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public Integer getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(Integer formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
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

    public Date getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    public void setDataHoraEmissao(Date dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    public Integer getFormatoImpressaoDacte() {
        return formatoImpressaoDacte;
    }

    public void setFormatoImpressaoDacte(Integer formatoImpressaoDacte) {
        this.formatoImpressaoDacte = formatoImpressaoDacte;
    }

    public Integer getTipoEmissao() {
        return tipoEmissao;
    }

    public void setTipoEmissao(Integer tipoEmissao) {
        this.tipoEmissao = tipoEmissao;
    }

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

    public Integer getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(Integer ambiente) {
        this.ambiente = ambiente;
    }

    public Integer getTipoCte() {
        return tipoCte;
    }

    public void setTipoCte(Integer tipoCte) {
        this.tipoCte = tipoCte;
    }

    public Integer getProcessoEmissao() {
        return processoEmissao;
    }

    public void setProcessoEmissao(Integer processoEmissao) {
        this.processoEmissao = processoEmissao;
    }

    public String getVersaoProcessoEmissao() {
        return versaoProcessoEmissao;
    }

    public void setVersaoProcessoEmissao(String versaoProcessoEmissao) {
        this.versaoProcessoEmissao = versaoProcessoEmissao;
    }

    public String getChaveReferenciado() {
        return chaveReferenciado;
    }

    public void setChaveReferenciado(String chaveReferenciado) {
        this.chaveReferenciado = chaveReferenciado;
    }

    public Integer getCodigoMunicipioEnvio() {
        return codigoMunicipioEnvio;
    }

    public void setCodigoMunicipioEnvio(Integer codigoMunicipioEnvio) {
        this.codigoMunicipioEnvio = codigoMunicipioEnvio;
    }

    public String getNomeMunicipioEnvio() {
        return nomeMunicipioEnvio;
    }

    public void setNomeMunicipioEnvio(String nomeMunicipioEnvio) {
        this.nomeMunicipioEnvio = nomeMunicipioEnvio;
    }

    public String getUfEnvio() {
        return ufEnvio;
    }

    public void setUfEnvio(String ufEnvio) {
        this.ufEnvio = ufEnvio;
    }

    public String getModal() {
        return modal;
    }

    public void setModal(String modal) {
        this.modal = modal;
    }

    public Integer getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(Integer tipoServico) {
        this.tipoServico = tipoServico;
    }

    public Integer getCodigoMunicipioIniPrestacao() {
        return codigoMunicipioIniPrestacao;
    }

    public void setCodigoMunicipioIniPrestacao(Integer codigoMunicipioIniPrestacao) {
        this.codigoMunicipioIniPrestacao = codigoMunicipioIniPrestacao;
    }

    public String getNomeMunicipioIniPrestacao() {
        return nomeMunicipioIniPrestacao;
    }

    public void setNomeMunicipioIniPrestacao(String nomeMunicipioIniPrestacao) {
        this.nomeMunicipioIniPrestacao = nomeMunicipioIniPrestacao;
    }

    public String getUfIniPrestacao() {
        return ufIniPrestacao;
    }

    public void setUfIniPrestacao(String ufIniPrestacao) {
        this.ufIniPrestacao = ufIniPrestacao;
    }

    public Integer getCodigoMunicipioFimPrestacao() {
        return codigoMunicipioFimPrestacao;
    }

    public void setCodigoMunicipioFimPrestacao(Integer codigoMunicipioFimPrestacao) {
        this.codigoMunicipioFimPrestacao = codigoMunicipioFimPrestacao;
    }

    public String getNomeMunicipioFimPrestacao() {
        return nomeMunicipioFimPrestacao;
    }

    public void setNomeMunicipioFimPrestacao(String nomeMunicipioFimPrestacao) {
        this.nomeMunicipioFimPrestacao = nomeMunicipioFimPrestacao;
    }

    public String getUfFimPrestacao() {
        return ufFimPrestacao;
    }

    public void setUfFimPrestacao(String ufFimPrestacao) {
        this.ufFimPrestacao = ufFimPrestacao;
    }

    public Integer getRetira() {
        return retira;
    }

    public void setRetira(Integer retira) {
        this.retira = retira;
    }

    public String getRetiraDetalhe() {
        return retiraDetalhe;
    }

    public void setRetiraDetalhe(String retiraDetalhe) {
        this.retiraDetalhe = retiraDetalhe;
    }

    public Date getDataEntradaContingencia() {
        return dataEntradaContingencia;
    }

    public void setDataEntradaContingencia(Date dataEntradaContingencia) {
        this.dataEntradaContingencia = dataEntradaContingencia;
    }

    public String getJustificativaContingencia() {
        return justificativaContingencia;
    }

    public void setJustificativaContingencia(String justificativaContingencia) {
        this.justificativaContingencia = justificativaContingencia;
    }

    public String getCaracAdicionalTransporte() {
        return caracAdicionalTransporte;
    }

    public void setCaracAdicionalTransporte(String caracAdicionalTransporte) {
        this.caracAdicionalTransporte = caracAdicionalTransporte;
    }

    public String getCaracAdicionalServico() {
        return caracAdicionalServico;
    }

    public void setCaracAdicionalServico(String caracAdicionalServico) {
        this.caracAdicionalServico = caracAdicionalServico;
    }

    public String getFuncionarioEmissor() {
        return funcionarioEmissor;
    }

    public void setFuncionarioEmissor(String funcionarioEmissor) {
        this.funcionarioEmissor = funcionarioEmissor;
    }

    public String getFluxoOrigem() {
        return fluxoOrigem;
    }

    public void setFluxoOrigem(String fluxoOrigem) {
        this.fluxoOrigem = fluxoOrigem;
    }

    public String getFluxoDestino() {
        return fluxoDestino;
    }

    public void setFluxoDestino(String fluxoDestino) {
        this.fluxoDestino = fluxoDestino;
    }

    public String getCodigoRotaEntrega() {
        return codigoRotaEntrega;
    }

    public void setCodigoRotaEntrega(String codigoRotaEntrega) {
        this.codigoRotaEntrega = codigoRotaEntrega;
    }

    public String getEntregaTipoPeriodo() {
        return entregaTipoPeriodo;
    }

    public void setEntregaTipoPeriodo(String entregaTipoPeriodo) {
        this.entregaTipoPeriodo = entregaTipoPeriodo;
    }

    public Date getEntregaDataProgramada() {
        return entregaDataProgramada;
    }

    public void setEntregaDataProgramada(Date entregaDataProgramada) {
        this.entregaDataProgramada = entregaDataProgramada;
    }

    public Date getEntregaDataInicial() {
        return entregaDataInicial;
    }

    public void setEntregaDataInicial(Date entregaDataInicial) {
        this.entregaDataInicial = entregaDataInicial;
    }

    public Date getEntregaDataFinal() {
        return entregaDataFinal;
    }

    public void setEntregaDataFinal(Date entregaDataFinal) {
        this.entregaDataFinal = entregaDataFinal;
    }

    public String getEntregaTipoHora() {
        return entregaTipoHora;
    }

    public void setEntregaTipoHora(String entregaTipoHora) {
        this.entregaTipoHora = entregaTipoHora;
    }

    public String getEntregaHoraProgramada() {
        return entregaHoraProgramada;
    }

    public void setEntregaHoraProgramada(String entregaHoraProgramada) {
        this.entregaHoraProgramada = entregaHoraProgramada;
    }

    public String getEntregaHoraInicial() {
        return entregaHoraInicial;
    }

    public void setEntregaHoraInicial(String entregaHoraInicial) {
        this.entregaHoraInicial = entregaHoraInicial;
    }

    public String getEntregaHoraFinal() {
        return entregaHoraFinal;
    }

    public void setEntregaHoraFinal(String entregaHoraFinal) {
        this.entregaHoraFinal = entregaHoraFinal;
    }

    public String getMunicipioOrigemCalculo() {
        return municipioOrigemCalculo;
    }

    public void setMunicipioOrigemCalculo(String municipioOrigemCalculo) {
        this.municipioOrigemCalculo = municipioOrigemCalculo;
    }

    public String getMunicipioDestinoCalculo() {
        return municipioDestinoCalculo;
    }

    public void setMunicipioDestinoCalculo(String municipioDestinoCalculo) {
        this.municipioDestinoCalculo = municipioDestinoCalculo;
    }

    public String getObservacoesGerais() {
        return observacoesGerais;
    }

    public void setObservacoesGerais(String observacoesGerais) {
        this.observacoesGerais = observacoesGerais;
    }

    public BigDecimal getValorTotalServico() {
        return valorTotalServico;
    }

    public void setValorTotalServico(BigDecimal valorTotalServico) {
        this.valorTotalServico = valorTotalServico;
    }

    public BigDecimal getValorReceber() {
        return valorReceber;
    }

    public void setValorReceber(BigDecimal valorReceber) {
        this.valorReceber = valorReceber;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public BigDecimal getBaseCalculoIcms() {
        return baseCalculoIcms;
    }

    public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) {
        this.baseCalculoIcms = baseCalculoIcms;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getPercentualReducaoBcIcms() {
        return percentualReducaoBcIcms;
    }

    public void setPercentualReducaoBcIcms(BigDecimal percentualReducaoBcIcms) {
        this.percentualReducaoBcIcms = percentualReducaoBcIcms;
    }

    public BigDecimal getValorBcIcmsStRetido() {
        return valorBcIcmsStRetido;
    }

    public void setValorBcIcmsStRetido(BigDecimal valorBcIcmsStRetido) {
        this.valorBcIcmsStRetido = valorBcIcmsStRetido;
    }

    public BigDecimal getValorIcmsStRetido() {
        return valorIcmsStRetido;
    }

    public void setValorIcmsStRetido(BigDecimal valorIcmsStRetido) {
        this.valorIcmsStRetido = valorIcmsStRetido;
    }

    public BigDecimal getAliquotaIcmsStRetido() {
        return aliquotaIcmsStRetido;
    }

    public void setAliquotaIcmsStRetido(BigDecimal aliquotaIcmsStRetido) {
        this.aliquotaIcmsStRetido = aliquotaIcmsStRetido;
    }

    public BigDecimal getValorCreditoPresumidoIcms() {
        return valorCreditoPresumidoIcms;
    }

    public void setValorCreditoPresumidoIcms(BigDecimal valorCreditoPresumidoIcms) {
        this.valorCreditoPresumidoIcms = valorCreditoPresumidoIcms;
    }

    public Integer getSimplesNacionalIndicador() {
        return simplesNacionalIndicador;
    }

    public void setSimplesNacionalIndicador(Integer simplesNacionalIndicador) {
        this.simplesNacionalIndicador = simplesNacionalIndicador;
    }

    public BigDecimal getSimplesNacionalTotal() {
        return simplesNacionalTotal;
    }

    public void setSimplesNacionalTotal(BigDecimal simplesNacionalTotal) {
        this.simplesNacionalTotal = simplesNacionalTotal;
    }

    public String getInformacoesAddFisco() {
        return informacoesAddFisco;
    }

    public void setInformacoesAddFisco(String informacoesAddFisco) {
        this.informacoesAddFisco = informacoesAddFisco;
    }

    public BigDecimal getValorTotalCarga() {
        return valorTotalCarga;
    }

    public void setValorTotalCarga(BigDecimal valorTotalCarga) {
        this.valorTotalCarga = valorTotalCarga;
    }

    public BigDecimal getValorCargaAverbacao() {
        return valorCargaAverbacao;
    }

    public void setValorCargaAverbacao(BigDecimal valorCargaAverbacao) {
        this.valorCargaAverbacao = valorCargaAverbacao;
    }

    public String getProdutoPredominante() {
        return produtoPredominante;
    }

    public void setProdutoPredominante(String produtoPredominante) {
        this.produtoPredominante = produtoPredominante;
    }

    public String getCargaOutrasCaracteristicas() {
        return cargaOutrasCaracteristicas;
    }

    public void setCargaOutrasCaracteristicas(String cargaOutrasCaracteristicas) {
        this.cargaOutrasCaracteristicas = cargaOutrasCaracteristicas;
    }

    public String getModalVersaoLayout() {
        return modalVersaoLayout;
    }

    public void setModalVersaoLayout(String modalVersaoLayout) {
        this.modalVersaoLayout = modalVersaoLayout;
    }

    public String getChaveCteSubstituido() {
        return chaveCteSubstituido;
    }

    public void setChaveCteSubstituido(String chaveCteSubstituido) {
        this.chaveCteSubstituido = chaveCteSubstituido;
    }

    public Integer getStatusCte() {
        return statusCte;
    }

    public void setStatusCte(Integer statusCte) {
        this.statusCte = statusCte;
    }

    public Integer getIndicadorGlobalizado() {
        return indicadorGlobalizado;
    }

    public void setIndicadorGlobalizado(Integer indicadorGlobalizado) {
        this.indicadorGlobalizado = indicadorGlobalizado;
    }

    public BigDecimal getValorBcIcmsUfFim() {
        return valorBcIcmsUfFim;
    }

    public void setValorBcIcmsUfFim(BigDecimal valorBcIcmsUfFim) {
        this.valorBcIcmsUfFim = valorBcIcmsUfFim;
    }

    public BigDecimal getAliquotaIcmsInternaUfTermino() {
        return aliquotaIcmsInternaUfTermino;
    }

    public void setAliquotaIcmsInternaUfTermino(BigDecimal aliquotaIcmsInternaUfTermino) {
        this.aliquotaIcmsInternaUfTermino = aliquotaIcmsInternaUfTermino;
    }

    public BigDecimal getAliquotaIcmsInterestadual() {
        return aliquotaIcmsInterestadual;
    }

    public void setAliquotaIcmsInterestadual(BigDecimal aliquotaIcmsInterestadual) {
        this.aliquotaIcmsInterestadual = aliquotaIcmsInterestadual;
    }

    public BigDecimal getPercentualPartilhaUfTermino() {
        return percentualPartilhaUfTermino;
    }

    public void setPercentualPartilhaUfTermino(BigDecimal percentualPartilhaUfTermino) {
        this.percentualPartilhaUfTermino = percentualPartilhaUfTermino;
    }

    public BigDecimal getValorIcmsPartilhaUfInicio() {
        return valorIcmsPartilhaUfInicio;
    }

    public void setValorIcmsPartilhaUfInicio(BigDecimal valorIcmsPartilhaUfInicio) {
        this.valorIcmsPartilhaUfInicio = valorIcmsPartilhaUfInicio;
    }

    public BigDecimal getValorIcmsPartilhaUfTermino() {
        return valorIcmsPartilhaUfTermino;
    }

    public void setValorIcmsPartilhaUfTermino(BigDecimal valorIcmsPartilhaUfTermino) {
        this.valorIcmsPartilhaUfTermino = valorIcmsPartilhaUfTermino;
    }

    public BigDecimal getPercentualIcmsFcpUfTermino() {
        return percentualIcmsFcpUfTermino;
    }

    public void setPercentualIcmsFcpUfTermino(BigDecimal percentualIcmsFcpUfTermino) {
        this.percentualIcmsFcpUfTermino = percentualIcmsFcpUfTermino;
    }

    public BigDecimal getValorIcmsFcpUfTermino() {
        return valorIcmsFcpUfTermino;
    }

    public void setValorIcmsFcpUfTermino(BigDecimal valorIcmsFcpUfTermino) {
        this.valorIcmsFcpUfTermino = valorIcmsFcpUfTermino;
    }

    public BigDecimal getValorIcmsOutraUf() {
        return valorIcmsOutraUf;
    }

    public void setValorIcmsOutraUf(BigDecimal valorIcmsOutraUf) {
        this.valorIcmsOutraUf = valorIcmsOutraUf;
    }

    public BigDecimal getPercentualRedBcOutraUf() {
        return percentualRedBcOutraUf;
    }

    public void setPercentualRedBcOutraUf(BigDecimal percentualRedBcOutraUf) {
        this.percentualRedBcOutraUf = percentualRedBcOutraUf;
    }

    public BigDecimal getValorBcOutraUf() {
        return valorBcOutraUf;
    }

    public void setValorBcOutraUf(BigDecimal valorBcOutraUf) {
        this.valorBcOutraUf = valorBcOutraUf;
    }

    public BigDecimal getPercentualIcmsOutraUf() {
        return percentualIcmsOutraUf;
    }

    public void setPercentualIcmsOutraUf(BigDecimal percentualIcmsOutraUf) {
        this.percentualIcmsOutraUf = percentualIcmsOutraUf;
    }

    public Integer getIndicadorIcmsInterestadual() {
        return indicadorIcmsInterestadual;
    }

    public void setIndicadorIcmsInterestadual(Integer indicadorIcmsInterestadual) {
        this.indicadorIcmsInterestadual = indicadorIcmsInterestadual;
    }

    public Integer getTomadorServico() {
        return tomadorServico;
    }

    public void setTomadorServico(Integer tomadorServico) {
        this.tomadorServico = tomadorServico;
    }

    public Integer getTomadorIndicadorIe() {
        return tomadorIndicadorIe;
    }

    public void setTomadorIndicadorIe(Integer tomadorIndicadorIe) {
        this.tomadorIndicadorIe = tomadorIndicadorIe;
    }

    public Integer getTipoRemetente() {
        return tipoRemetente;
    }

    public void setTipoRemetente(Integer tipoRemetente) {
        this.tipoRemetente = tipoRemetente;
    }

    public Integer getTipoExpedidor() {
        return tipoExpedidor;
    }

    public void setTipoExpedidor(Integer tipoExpedidor) {
        this.tipoExpedidor = tipoExpedidor;
    }

    public Integer getTipoRecebedor() {
        return tipoRecebedor;
    }

    public void setTipoRecebedor(Integer tipoRecebedor) {
        this.tipoRecebedor = tipoRecebedor;
    }

    public Integer getTipoDestinatario() {
        return tipoDestinatario;
    }

    public void setTipoDestinatario(Integer tipoDestinatario) {
        this.tipoDestinatario = tipoDestinatario;
    }

    public String getChaveCteAnulacao() {
        return chaveCteAnulacao;
    }

    public void setChaveCteAnulacao(String chaveCteAnulacao) {
        this.chaveCteAnulacao = chaveCteAnulacao;
    }

    public Integer getIndicadorTomadorAlterado() {
        return indicadorTomadorAlterado;
    }

    public void setIndicadorTomadorAlterado(Integer indicadorTomadorAlterado) {
        this.indicadorTomadorAlterado = indicadorTomadorAlterado;
    }

    public String getChaveCteMultimodal() {
        return chaveCteMultimodal;
    }

    public void setChaveCteMultimodal(String chaveCteMultimodal) {
        this.chaveCteMultimodal = chaveCteMultimodal;
    }

    public String getChaveCteComplemento() {
        return chaveCteComplemento;
    }

    public void setChaveCteComplemento(String chaveCteComplemento) {
        this.chaveCteComplemento = chaveCteComplemento;
    }

    public Date getDataEmissaoDeclaracaoTomador() {
        return dataEmissaoDeclaracaoTomador;
    }

    public void setDataEmissaoDeclaracaoTomador(Date dataEmissaoDeclaracaoTomador) {
        this.dataEmissaoDeclaracaoTomador = dataEmissaoDeclaracaoTomador;
    }

    public String getChaveCteAnulacaoValores() {
        return chaveCteAnulacaoValores;
    }

    public void setChaveCteAnulacaoValores(String chaveCteAnulacaoValores) {
        this.chaveCteAnulacaoValores = chaveCteAnulacaoValores;
    }

    public String getInformacoesCteGlobalizado() {
        return informacoesCteGlobalizado;
    }

    public void setInformacoesCteGlobalizado(String informacoesCteGlobalizado) {
        this.informacoesCteGlobalizado = informacoesCteGlobalizado;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public BigDecimal getValorTotalTributos() {
        return valorTotalTributos;
    }

    public void setValorTotalTributos(BigDecimal valorTotalTributos) {
        this.valorTotalTributos = valorTotalTributos;
    }

    public Integer getTpEnteGov() {
        return tpEnteGov;
    }

    public void setTpEnteGov(Integer tpEnteGov) {
        this.tpEnteGov = tpEnteGov;
    }

    public BigDecimal getpRedutorGov() {
        return pRedutorGov;
    }

    public void setpRedutorGov(BigDecimal pRedutorGov) {
        this.pRedutorGov = pRedutorGov;
    }

    public BigDecimal getvTotDfe() {
        return vTotDfe;
    }

    public void setvTotDfe(BigDecimal vTotDfe) {
        this.vTotDfe = vTotDfe;
    }

    public String getIbsCbsCst() {
        return ibsCbsCst;
    }

    public void setIbsCbsCst(String ibsCbsCst) {
        this.ibsCbsCst = ibsCbsCst;
    }

    public String getIbsCbsCct() {
        return ibsCbsCct;
    }

    public void setIbsCbsCct(String ibsCbsCct) {
        this.ibsCbsCct = ibsCbsCct;
    }

    public BigDecimal getIbsCbsBc() {
        return ibsCbsBc;
    }

    public void setIbsCbsBc(BigDecimal ibsCbsBc) {
        this.ibsCbsBc = ibsCbsBc;
    }

    public Integer getIndDoacao() {
        return indDoacao;
    }

    public void setIndDoacao(Integer indDoacao) {
        this.indDoacao = indDoacao;
    }

    public BigDecimal getIbsPUf() {
        return ibsPUf;
    }

    public void setIbsPUf(BigDecimal ibsPUf) {
        this.ibsPUf = ibsPUf;
    }

    public BigDecimal getIbsPDifUf() {
        return ibsPDifUf;
    }

    public void setIbsPDifUf(BigDecimal ibsPDifUf) {
        this.ibsPDifUf = ibsPDifUf;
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

    public BigDecimal getIbsPRedAliqUf() {
        return ibsPRedAliqUf;
    }

    public void setIbsPRedAliqUf(BigDecimal ibsPRedAliqUf) {
        this.ibsPRedAliqUf = ibsPRedAliqUf;
    }

    public BigDecimal getIbsPAliqEfetUf() {
        return ibsPAliqEfetUf;
    }

    public void setIbsPAliqEfetUf(BigDecimal ibsPAliqEfetUf) {
        this.ibsPAliqEfetUf = ibsPAliqEfetUf;
    }

    public BigDecimal getIbsVUf() {
        return ibsVUf;
    }

    public void setIbsVUf(BigDecimal ibsVUf) {
        this.ibsVUf = ibsVUf;
    }

    public BigDecimal getIbsPMun() {
        return ibsPMun;
    }

    public void setIbsPMun(BigDecimal ibsPMun) {
        this.ibsPMun = ibsPMun;
    }

    public BigDecimal getIbsPDifMun() {
        return ibsPDifMun;
    }

    public void setIbsPDifMun(BigDecimal ibsPDifMun) {
        this.ibsPDifMun = ibsPDifMun;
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

    public BigDecimal getIbsPRedAliqMun() {
        return ibsPRedAliqMun;
    }

    public void setIbsPRedAliqMun(BigDecimal ibsPRedAliqMun) {
        this.ibsPRedAliqMun = ibsPRedAliqMun;
    }

    public BigDecimal getIbsPAliqEfetMun() {
        return ibsPAliqEfetMun;
    }

    public void setIbsPAliqEfetMun(BigDecimal ibsPAliqEfetMun) {
        this.ibsPAliqEfetMun = ibsPAliqEfetMun;
    }

    public BigDecimal getIbsVMun() {
        return ibsVMun;
    }

    public void setIbsVMun(BigDecimal ibsVMun) {
        this.ibsVMun = ibsVMun;
    }

    public BigDecimal getIbsV() {
        return ibsV;
    }

    public void setIbsV(BigDecimal ibsV) {
        this.ibsV = ibsV;
    }

    public BigDecimal getCbsP() {
        return cbsP;
    }

    public void setCbsP(BigDecimal cbsP) {
        this.cbsP = cbsP;
    }

    public BigDecimal getCbsPDif() {
        return cbsPDif;
    }

    public void setCbsPDif(BigDecimal cbsPDif) {
        this.cbsPDif = cbsPDif;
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

    public BigDecimal getCbsPRedAliq() {
        return cbsPRedAliq;
    }

    public void setCbsPRedAliq(BigDecimal cbsPRedAliq) {
        this.cbsPRedAliq = cbsPRedAliq;
    }

    public BigDecimal getCbsPAliqEfet() {
        return cbsPAliqEfet;
    }

    public void setCbsPAliqEfet(BigDecimal cbsPAliqEfet) {
        this.cbsPAliqEfet = cbsPAliqEfet;
    }

    public BigDecimal getCbsV() {
        return cbsV;
    }

    public void setCbsV(BigDecimal cbsV) {
        this.cbsV = cbsV;
    }

    public String getRegCst() {
        return regCst;
    }

    public void setRegCst(String regCst) {
        this.regCst = regCst;
    }

    public String getRegCct() {
        return regCct;
    }

    public void setRegCct(String regCct) {
        this.regCct = regCct;
    }

    public BigDecimal getRegPAliqEfetIbsUf() {
        return regPAliqEfetIbsUf;
    }

    public void setRegPAliqEfetIbsUf(BigDecimal regPAliqEfetIbsUf) {
        this.regPAliqEfetIbsUf = regPAliqEfetIbsUf;
    }

    public BigDecimal getRegVTribIbsUf() {
        return regVTribIbsUf;
    }

    public void setRegVTribIbsUf(BigDecimal regVTribIbsUf) {
        this.regVTribIbsUf = regVTribIbsUf;
    }

    public BigDecimal getRegPAliqEfetIbsMun() {
        return regPAliqEfetIbsMun;
    }

    public void setRegPAliqEfetIbsMun(BigDecimal regPAliqEfetIbsMun) {
        this.regPAliqEfetIbsMun = regPAliqEfetIbsMun;
    }

    public BigDecimal getRegVTribIbsMun() {
        return regVTribIbsMun;
    }

    public void setRegVTribIbsMun(BigDecimal regVTribIbsMun) {
        this.regVTribIbsMun = regVTribIbsMun;
    }

    public BigDecimal getRegPAliqEfetCbs() {
        return regPAliqEfetCbs;
    }

    public void setRegPAliqEfetCbs(BigDecimal regPAliqEfetCbs) {
        this.regPAliqEfetCbs = regPAliqEfetCbs;
    }

    public BigDecimal getRegVTribCbs() {
        return regVTribCbs;
    }

    public void setRegVTribCbs(BigDecimal regVTribCbs) {
        this.regVTribCbs = regVTribCbs;
    }

    public BigDecimal getGovPAliqIbsUf() {
        return govPAliqIbsUf;
    }

    public void setGovPAliqIbsUf(BigDecimal govPAliqIbsUf) {
        this.govPAliqIbsUf = govPAliqIbsUf;
    }

    public BigDecimal getGovVTribIbsUf() {
        return govVTribIbsUf;
    }

    public void setGovVTribIbsUf(BigDecimal govVTribIbsUf) {
        this.govVTribIbsUf = govVTribIbsUf;
    }

    public BigDecimal getGovPAliqIbsMun() {
        return govPAliqIbsMun;
    }

    public void setGovPAliqIbsMun(BigDecimal govPAliqIbsMun) {
        this.govPAliqIbsMun = govPAliqIbsMun;
    }

    public BigDecimal getGovVTribIbsMun() {
        return govVTribIbsMun;
    }

    public void setGovVTribIbsMun(BigDecimal govVTribIbsMun) {
        this.govVTribIbsMun = govVTribIbsMun;
    }

    public BigDecimal getGovPAliqCbs() {
        return govPAliqCbs;
    }

    public void setGovPAliqCbs(BigDecimal govPAliqCbs) {
        this.govPAliqCbs = govPAliqCbs;
    }

    public BigDecimal getGovVTribCbs() {
        return govVTribCbs;
    }

    public void setGovVTribCbs(BigDecimal govVTribCbs) {
        this.govVTribCbs = govVTribCbs;
    }

    public BigDecimal getIbsVEstCred() {
        return ibsVEstCred;
    }

    public void setIbsVEstCred(BigDecimal ibsVEstCred) {
        this.ibsVEstCred = ibsVEstCred;
    }

    public BigDecimal getCbsVEstCred() {
        return cbsVEstCred;
    }

    public void setCbsVEstCred(BigDecimal cbsVEstCred) {
        this.cbsVEstCred = cbsVEstCred;
    }

    public String getProtocoloAutorizacao() {
        return protocoloAutorizacao;
    }

    public void setProtocoloAutorizacao(String protocoloAutorizacao) {
        this.protocoloAutorizacao = protocoloAutorizacao;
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

    public CteRodoviario getCteRodoviario() {
        return cteRodoviario;
    }

    public void setCteRodoviario(CteRodoviario cteRodoviario) {
        this.cteRodoviario = cteRodoviario;
    }

    public CteAquaviario getCteAquaviario() {
        return cteAquaviario;
    }

    public void setCteAquaviario(CteAquaviario cteAquaviario) {
        this.cteAquaviario = cteAquaviario;
    }

    public CteAereo getCteAereo() {
        return cteAereo;
    }

    public void setCteAereo(CteAereo cteAereo) {
        this.cteAereo = cteAereo;
    }

    public CteDutoviario getCteDutoviario() {
        return cteDutoviario;
    }

    public void setCteDutoviario(CteDutoviario cteDutoviario) {
        this.cteDutoviario = cteDutoviario;
    }

    public CteFerroviario getCteFerroviario() {
        return cteFerroviario;
    }

    public void setCteFerroviario(CteFerroviario cteFerroviario) {
        this.cteFerroviario = cteFerroviario;
    }

    public CteMultimodal getCteMultimodal() {
        return cteMultimodal;
    }

    public void setCteMultimodal(CteMultimodal cteMultimodal) {
        this.cteMultimodal = cteMultimodal;
    }

    public CteFatura getCteFatura() {
        return cteFatura;
    }

    public void setCteFatura(CteFatura cteFatura) {
        this.cteFatura = cteFatura;
    }

    public CteEmitente getCteEmitente() {
        return cteEmitente;
    }

    public void setCteEmitente(CteEmitente cteEmitente) {
        this.cteEmitente = cteEmitente;
    }

    public CteTomador getCteTomador() {
        return cteTomador;
    }

    public void setCteTomador(CteTomador cteTomador) {
        this.cteTomador = cteTomador;
    }

    public CteRemetente getCteRemetente() {
        return cteRemetente;
    }

    public void setCteRemetente(CteRemetente cteRemetente) {
        this.cteRemetente = cteRemetente;
    }

    public CteExpedidor getCteExpedidor() {
        return cteExpedidor;
    }

    public void setCteExpedidor(CteExpedidor cteExpedidor) {
        this.cteExpedidor = cteExpedidor;
    }

    public CteRecebedor getCteRecebedor() {
        return cteRecebedor;
    }

    public void setCteRecebedor(CteRecebedor cteRecebedor) {
        this.cteRecebedor = cteRecebedor;
    }

    public CteDestinatario getCteDestinatario() {
        return cteDestinatario;
    }

    public void setCteDestinatario(CteDestinatario cteDestinatario) {
        this.cteDestinatario = cteDestinatario;
    }

    public List<CtePassagem> getListaPassagem() {
        return listaPassagem;
    }

    public void setListaPassagem(List<CtePassagem> listaPassagem) {
        this.listaPassagem = listaPassagem;
    }

    public List<CteServicos> getListaServicos() {
        return listaServicos;
    }

    public void setListaServicos(List<CteServicos> listaServicos) {
        this.listaServicos = listaServicos;
    }

    public List<CteCarga> getListaCteCarga() {
        return listaCteCarga;
    }

    public void setListaCteCarga(List<CteCarga> listaCteCarga) {
        this.listaCteCarga = listaCteCarga;
    }

    public List<CteDocNf> getListaDocNf() {
        return listaDocNf;
    }

    public void setListaDocNf(List<CteDocNf> listaDocNf) {
        this.listaDocNf = listaDocNf;
    }

    public List<CteDocNfe> getListaDocNfe() {
        return listaDocNfe;
    }

    public void setListaDocNfe(List<CteDocNfe> listaDocNfe) {
        this.listaDocNfe = listaDocNfe;
    }

    public List<CteDocOutros> getListaDocOutros() {
        return listaDocOutros;
    }

    public void setListaDocOutros(List<CteDocOutros> listaDocOutros) {
        this.listaDocOutros = listaDocOutros;
    }

    public List<CteDocumentoAnterior> getListaDocumentoAnterior() {
        return listaDocumentoAnterior;
    }

    public void setListaDocumentoAnterior(List<CteDocumentoAnterior> listaDocumentoAnterior) {
        this.listaDocumentoAnterior = listaDocumentoAnterior;
    }

    public List<CteVeiculoNovo> getListaVeiculoNovo() {
        return listaVeiculoNovo;
    }

    public void setListaVeiculoNovo(List<CteVeiculoNovo> listaVeiculoNovo) {
        this.listaVeiculoNovo = listaVeiculoNovo;
    }

    public List<CteDuplicata> getListaDuplicata() {
        return listaDuplicata;
    }

    public void setListaDuplicata(List<CteDuplicata> listaDuplicata) {
        this.listaDuplicata = listaDuplicata;
    }
}
