// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalhe: the library-side
// NF-e model, a plain mirror of modelo.NfeDetalheVO with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NfeDetalhe {

    private String codigoProduto;
    private String codigoInternoProduto;
    private String gtin;
    private String gtinUnidadeTributavel;
    private String nomeProduto;
    private String ncm;
    private String cest;
    private String exTipi;
    private String unidadeComercial;
    private String unidadeTributavel;
    private String indicadorEscalaRelevante;
    private String cnpjFabricanteMercadoria;
    private String codigoBeneficioFiscalUf;
    private String cct;
    private String dfeRefChaveAcesso;
    private Integer cfop;
    private Integer numeroItem;
    private Integer entraTotal;
    private Integer tipoProdutoEspecifico;
    private Integer indBemMovelUsado;
    private Integer dfeRefNItem;
    private BigDecimal quantidadeComercial;
    private BigDecimal quantidadeTributavel;
    private BigDecimal valorUnitarioComercial;
    private BigDecimal valorUnitarioTributavel;
    private BigDecimal valorBrutoProduto;
    private BigDecimal valorFrete;
    private BigDecimal valorSeguro;
    private BigDecimal valorOutrasDespesas;
    private BigDecimal valorDesconto;
    private BigDecimal valorSubtotal;
    private BigDecimal valorTotal;
    private BigDecimal valorTotalTributos;
    private BigDecimal percentualTributosNacionais;
    private BigDecimal percentualTributosImportados;
    private BigDecimal percentualTributosEstadual;
    private BigDecimal percentualTributosMunicipal;
    private BigDecimal vItem;
    private NfeCabecalho nfeCabecalho;
    private NfeDetalheImpostoIcms nfeDetalheImpostoIcms;
    private NfeDetalheImpostoIpi nfeDetalheImpostoIpi;
    private NfeDetalheImpostoIi nfeDetalheImpostoIi;
    private NfeDetalheImpostoPis nfeDetalheImpostoPis;
    private NfeDetalheImpostoCofins nfeDetalheImpostoCofins;
    private NfeDetalheImpostoIssqn nfeDetalheImpostoIssqn;
    private NfeDetalheImpostoIs nfeDetalheImpostoIs;
    private NfeDetalheImpostoIbsCbs nfeDetalheImpostoIbsCbs;
    private NfeDetEspecificoMedicamento medicamento;
    private NfeDetEspecificoCombustivel combustivel;
    private List<NfeDetalheRastro> listaRastro = new ArrayList<>();
    private List<Object> listaArmamento = new ArrayList<>();
    private List<Object> listaDeclaracaoImportacao = new ArrayList<>();

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getCodigoInternoProduto() {
        return codigoInternoProduto;
    }

    public void setCodigoInternoProduto(String codigoInternoProduto) {
        this.codigoInternoProduto = codigoInternoProduto;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public String getGtinUnidadeTributavel() {
        return gtinUnidadeTributavel;
    }

    public void setGtinUnidadeTributavel(String gtinUnidadeTributavel) {
        this.gtinUnidadeTributavel = gtinUnidadeTributavel;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public String getExTipi() {
        return exTipi;
    }

    public void setExTipi(String exTipi) {
        this.exTipi = exTipi;
    }

    public String getUnidadeComercial() {
        return unidadeComercial;
    }

    public void setUnidadeComercial(String unidadeComercial) {
        this.unidadeComercial = unidadeComercial;
    }

    public String getUnidadeTributavel() {
        return unidadeTributavel;
    }

    public void setUnidadeTributavel(String unidadeTributavel) {
        this.unidadeTributavel = unidadeTributavel;
    }

    public String getIndicadorEscalaRelevante() {
        return indicadorEscalaRelevante;
    }

    public void setIndicadorEscalaRelevante(String indicadorEscalaRelevante) {
        this.indicadorEscalaRelevante = indicadorEscalaRelevante;
    }

    public String getCnpjFabricanteMercadoria() {
        return cnpjFabricanteMercadoria;
    }

    public void setCnpjFabricanteMercadoria(String cnpjFabricanteMercadoria) {
        this.cnpjFabricanteMercadoria = cnpjFabricanteMercadoria;
    }

    public String getCodigoBeneficioFiscalUf() {
        return codigoBeneficioFiscalUf;
    }

    public void setCodigoBeneficioFiscalUf(String codigoBeneficioFiscalUf) {
        this.codigoBeneficioFiscalUf = codigoBeneficioFiscalUf;
    }

    public String getCct() {
        return cct;
    }

    public void setCct(String cct) {
        this.cct = cct;
    }

    public String getDfeRefChaveAcesso() {
        return dfeRefChaveAcesso;
    }

    public void setDfeRefChaveAcesso(String dfeRefChaveAcesso) {
        this.dfeRefChaveAcesso = dfeRefChaveAcesso;
    }

    public Integer getCfop() {
        return cfop;
    }

    public void setCfop(Integer cfop) {
        this.cfop = cfop;
    }

    public Integer getNumeroItem() {
        return numeroItem;
    }

    public void setNumeroItem(Integer numeroItem) {
        this.numeroItem = numeroItem;
    }

    public Integer getEntraTotal() {
        return entraTotal;
    }

    public void setEntraTotal(Integer entraTotal) {
        this.entraTotal = entraTotal;
    }

    public Integer getTipoProdutoEspecifico() {
        return tipoProdutoEspecifico;
    }

    public void setTipoProdutoEspecifico(Integer tipoProdutoEspecifico) {
        this.tipoProdutoEspecifico = tipoProdutoEspecifico;
    }

    public Integer getIndBemMovelUsado() {
        return indBemMovelUsado;
    }

    public void setIndBemMovelUsado(Integer indBemMovelUsado) {
        this.indBemMovelUsado = indBemMovelUsado;
    }

    public Integer getDfeRefNItem() {
        return dfeRefNItem;
    }

    public void setDfeRefNItem(Integer dfeRefNItem) {
        this.dfeRefNItem = dfeRefNItem;
    }

    public BigDecimal getQuantidadeComercial() {
        return quantidadeComercial;
    }

    public void setQuantidadeComercial(BigDecimal quantidadeComercial) {
        this.quantidadeComercial = quantidadeComercial;
    }

    public BigDecimal getQuantidadeTributavel() {
        return quantidadeTributavel;
    }

    public void setQuantidadeTributavel(BigDecimal quantidadeTributavel) {
        this.quantidadeTributavel = quantidadeTributavel;
    }

    public BigDecimal getValorUnitarioComercial() {
        return valorUnitarioComercial;
    }

    public void setValorUnitarioComercial(BigDecimal valorUnitarioComercial) {
        this.valorUnitarioComercial = valorUnitarioComercial;
    }

    public BigDecimal getValorUnitarioTributavel() {
        return valorUnitarioTributavel;
    }

    public void setValorUnitarioTributavel(BigDecimal valorUnitarioTributavel) {
        this.valorUnitarioTributavel = valorUnitarioTributavel;
    }

    public BigDecimal getValorBrutoProduto() {
        return valorBrutoProduto;
    }

    public void setValorBrutoProduto(BigDecimal valorBrutoProduto) {
        this.valorBrutoProduto = valorBrutoProduto;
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

    public BigDecimal getValorOutrasDespesas() {
        return valorOutrasDespesas;
    }

    public void setValorOutrasDespesas(BigDecimal valorOutrasDespesas) {
        this.valorOutrasDespesas = valorOutrasDespesas;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorSubtotal() {
        return valorSubtotal;
    }

    public void setValorSubtotal(BigDecimal valorSubtotal) {
        this.valorSubtotal = valorSubtotal;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getValorTotalTributos() {
        return valorTotalTributos;
    }

    public void setValorTotalTributos(BigDecimal valorTotalTributos) {
        this.valorTotalTributos = valorTotalTributos;
    }

    public BigDecimal getPercentualTributosNacionais() {
        return percentualTributosNacionais;
    }

    public void setPercentualTributosNacionais(BigDecimal percentualTributosNacionais) {
        this.percentualTributosNacionais = percentualTributosNacionais;
    }

    public BigDecimal getPercentualTributosImportados() {
        return percentualTributosImportados;
    }

    public void setPercentualTributosImportados(BigDecimal percentualTributosImportados) {
        this.percentualTributosImportados = percentualTributosImportados;
    }

    public BigDecimal getPercentualTributosEstadual() {
        return percentualTributosEstadual;
    }

    public void setPercentualTributosEstadual(BigDecimal percentualTributosEstadual) {
        this.percentualTributosEstadual = percentualTributosEstadual;
    }

    public BigDecimal getPercentualTributosMunicipal() {
        return percentualTributosMunicipal;
    }

    public void setPercentualTributosMunicipal(BigDecimal percentualTributosMunicipal) {
        this.percentualTributosMunicipal = percentualTributosMunicipal;
    }

    public BigDecimal getvItem() {
        return vItem;
    }

    public void setvItem(BigDecimal vItem) {
        this.vItem = vItem;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }

    public NfeDetalheImpostoIcms getNfeDetalheImpostoIcms() {
        return nfeDetalheImpostoIcms;
    }

    public void setNfeDetalheImpostoIcms(NfeDetalheImpostoIcms nfeDetalheImpostoIcms) {
        this.nfeDetalheImpostoIcms = nfeDetalheImpostoIcms;
    }

    public NfeDetalheImpostoIpi getNfeDetalheImpostoIpi() {
        return nfeDetalheImpostoIpi;
    }

    public void setNfeDetalheImpostoIpi(NfeDetalheImpostoIpi nfeDetalheImpostoIpi) {
        this.nfeDetalheImpostoIpi = nfeDetalheImpostoIpi;
    }

    public NfeDetalheImpostoIi getNfeDetalheImpostoIi() {
        return nfeDetalheImpostoIi;
    }

    public void setNfeDetalheImpostoIi(NfeDetalheImpostoIi nfeDetalheImpostoIi) {
        this.nfeDetalheImpostoIi = nfeDetalheImpostoIi;
    }

    public NfeDetalheImpostoPis getNfeDetalheImpostoPis() {
        return nfeDetalheImpostoPis;
    }

    public void setNfeDetalheImpostoPis(NfeDetalheImpostoPis nfeDetalheImpostoPis) {
        this.nfeDetalheImpostoPis = nfeDetalheImpostoPis;
    }

    public NfeDetalheImpostoCofins getNfeDetalheImpostoCofins() {
        return nfeDetalheImpostoCofins;
    }

    public void setNfeDetalheImpostoCofins(NfeDetalheImpostoCofins nfeDetalheImpostoCofins) {
        this.nfeDetalheImpostoCofins = nfeDetalheImpostoCofins;
    }

    public NfeDetalheImpostoIssqn getNfeDetalheImpostoIssqn() {
        return nfeDetalheImpostoIssqn;
    }

    public void setNfeDetalheImpostoIssqn(NfeDetalheImpostoIssqn nfeDetalheImpostoIssqn) {
        this.nfeDetalheImpostoIssqn = nfeDetalheImpostoIssqn;
    }

    public NfeDetalheImpostoIs getNfeDetalheImpostoIs() {
        return nfeDetalheImpostoIs;
    }

    public void setNfeDetalheImpostoIs(NfeDetalheImpostoIs nfeDetalheImpostoIs) {
        this.nfeDetalheImpostoIs = nfeDetalheImpostoIs;
    }

    public NfeDetalheImpostoIbsCbs getNfeDetalheImpostoIbsCbs() {
        return nfeDetalheImpostoIbsCbs;
    }

    public void setNfeDetalheImpostoIbsCbs(NfeDetalheImpostoIbsCbs nfeDetalheImpostoIbsCbs) {
        this.nfeDetalheImpostoIbsCbs = nfeDetalheImpostoIbsCbs;
    }

    public NfeDetEspecificoMedicamento getMedicamento() {
        return medicamento;
    }

    public void setMedicamento(NfeDetEspecificoMedicamento medicamento) {
        this.medicamento = medicamento;
    }

    public NfeDetEspecificoCombustivel getCombustivel() {
        return combustivel;
    }

    public void setCombustivel(NfeDetEspecificoCombustivel combustivel) {
        this.combustivel = combustivel;
    }

    public List<NfeDetalheRastro> getListaRastro() {
        return listaRastro;
    }

    public void setListaRastro(List<NfeDetalheRastro> listaRastro) {
        this.listaRastro = listaRastro;
    }

    public List<Object> getListaArmamento() {
        return listaArmamento;
    }

    public void setListaArmamento(List<Object> listaArmamento) {
        this.listaArmamento = listaArmamento;
    }

    public List<Object> getListaDeclaracaoImportacao() {
        return listaDeclaracaoImportacao;
    }

    public void setListaDeclaracaoImportacao(List<Object> listaDeclaracaoImportacao) {
        this.listaDeclaracaoImportacao = listaDeclaracaoImportacao;
    }
}
