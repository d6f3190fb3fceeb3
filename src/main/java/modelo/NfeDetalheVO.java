/*
 * Maps NFE_DETALHE, one line item, to a JPA entity with product identification, quantities, unit
 * and total values, tax percentages, and links to its header and product. Around it hang
 * one-to-one tax and product-specific groups and a one-to-many list of NfeDetalheRastro rows. All
 * of them are mapped by their own nfeDetalhe field and cascaded from here, so persisting or
 * merging an item also saves them. Three transient fields carry working data that is never written
 * to the database. No value is computed here; totals and percentages are stored as set.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Item of an NF-e / NFC-e (det), with its taxes and product-specific groups.
 */
@Entity
@Table(name = "NFE_DETALHE")
public class NfeDetalheVO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key is drawn from GEN_NFE_DETALHE_ID one value per insert (allocationSize 1) and stays
     * null until persist. Child rows that reference this item get their NFE_DETALHE_CODIGO from
     * this value at flush.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DETALHE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * codigoProduto and codigoInternoProduto are separate free-text columns. Nothing here keeps
     * them in step with the linked Produtos.
     */
    @Column(name = "CODIGO_PRODUTO")
    private String codigoProduto;
    @Column(name = "CODIGO_INTERNO_PRODUTO")
    private String codigoInternoProduto;
    @Column(name = "GTIN")
    private String gtin;
    @Column(name = "GTIN_UNIDADE_TRIBUTAVEL")
    private String gtinUnidadeTributavel;
    @Column(name = "NOME_PRODUTO")
    private String nomeProduto;
    @Column(name = "NCM")
    private String ncm;
    @Column(name = "CEST")
    private String cest;
    @Column(name = "EX_TIPI")
    private String exTipi;
    @Column(name = "UNIDADE_COMERCIAL")
    private String unidadeComercial;
    @Column(name = "UNIDADE_TRIBUTAVEL")
    private String unidadeTributavel;
    @Column(name = "INDICADOR_ESCALA_RELEVANTE")
    private String indicadorEscalaRelevante;
    @Column(name = "CNPJ_FABRICANTE_MERCADORIA")
    private String cnpjFabricanteMercadoria;
    @Column(name = "CODIGO_BENEFICIO_FISCAL_UF")
    private String codigoBeneficioFiscalUf;
    @Column(name = "CCT")
    private String cct;
    @Column(name = "DFE_REF_CHAVE_ACESSO")
    private String dfeRefChaveAcesso;
    @Column(name = "CFOP")
    private Integer cfop;
    /**
     * numeroItem is not checked here for uniqueness or order within the header; whatever numbering
     * the caller assigns is stored as is.
     */
    @Column(name = "NUMERO_ITEM")
    private Integer numeroItem;
    /**
     * entraTotal is an Integer column rather than a boolean, so any integer is accepted, and its
     * meaning is left to readers of the column.
     */
    @Column(name = "ENTRA_TOTAL")
    private Integer entraTotal;
    /**
     * tipoProdutoEspecifico is a free Integer. Nothing here ties its value to which of
     * medicamento, combustivel or veiculo is filled, so callers must keep them consistent.
     */
    @Column(name = "TIPO_PRODUTO_ESPECIFICO")
    private Integer tipoProdutoEspecifico;
    @Column(name = "IND_BEM_MOVEL_USADO")
    private Integer indBemMovelUsado;
    @Column(name = "DFE_REF_N_ITEM")
    private Integer dfeRefNItem;
    /**
     * Quantities and unit values come in commercial and taxable pairs, each stored independently.
     * For example, a quantity of 2 at 10.50 does not set valorBrutoProduto to 21.00; the caller
     * must set it.
     */
    @Column(name = "QUANTIDADE_COMERCIAL")
    private BigDecimal quantidadeComercial;
    @Column(name = "QUANTIDADE_TRIBUTAVEL")
    private BigDecimal quantidadeTributavel;
    @Column(name = "VALOR_UNITARIO_COMERCIAL")
    private BigDecimal valorUnitarioComercial;
    @Column(name = "VALOR_UNITARIO_TRIBUTAVEL")
    private BigDecimal valorUnitarioTributavel;
    @Column(name = "VALOR_BRUTO_PRODUTO")
    private BigDecimal valorBrutoProduto;
    @Column(name = "VALOR_FRETE")
    private BigDecimal valorFrete;
    @Column(name = "VALOR_SEGURO")
    private BigDecimal valorSeguro;
    @Column(name = "VALOR_OUTRAS_DESPESAS")
    private BigDecimal valorOutrasDespesas;
    @Column(name = "VALOR_DESCONTO")
    private BigDecimal valorDesconto;
    /**
     * valorSubtotal and valorTotal are plain stored values. No sum of gross value, freight,
     * insurance, other expenses and discount happens here, so changing one of those fields leaves
     * the totals stale.
     */
    @Column(name = "VALOR_SUBTOTAL")
    private BigDecimal valorSubtotal;
    @Column(name = "VALOR_TOTAL")
    private BigDecimal valorTotal;
    @Column(name = "VALOR_TOTAL_TRIBUTOS")
    private BigDecimal valorTotalTributos;
    /**
     * The four percentages are stored as given with no range check, so values such as 150 or a
     * negative number are accepted.
     */
    @Column(name = "PERCENTUAL_TRIBUTOS_NACIONAIS")
    private BigDecimal percentualTributosNacionais;
    @Column(name = "PERCENTUAL_TRIBUTOS_IMPORTADOS")
    private BigDecimal percentualTributosImportados;
    @Column(name = "PERCENTUAL_TRIBUTOS_ESTADUAL")
    private BigDecimal percentualTributosEstadual;
    @Column(name = "PERCENTUAL_TRIBUTOS_MUNICIPAL")
    private BigDecimal percentualTributosMunicipal;
    /**
     * The accessors are named getvItem and setvItem, so JavaBeans introspection reports the
     * property as vItem. Renaming them to getVItem would change the property name to VItem, and
     * expressions using the current name would stop resolving.
     */
    @Column(name = "V_ITEM")
    private BigDecimal vItem;
    /**
     * This is the owning many-to-one to the header, with no cascade. The NfeCabecalho must already
     * be persisted or managed, or flushing this item fails on a transient reference.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeCabecalho nfeCabecalho;
    /**
     * The same rule holds for Produtos: there is no cascade, so the product must already exist. A
     * null leaves PRODUTOS_CODIGO empty.
     */
    @JoinColumn(name = "PRODUTOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private Produtos produtos;
    /**
     * This is the inverse side of each one-to-one, because the child's nfeDetalhe field owns the
     * column. Callers must set both ends before saving, e.g. detalhe.setNfeDetalheImpostoPis(pis)
     * and pis.setNfeDetalhe(detalhe). CascadeType.ALL makes persist, merge and remove flow to each
     * non-null child. One-to-one fetch defaults to eager in JPA, so loading an item loads every
     * group.
     */
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetalheImpostoIcms nfeDetalheImpostoIcms;
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetalheImpostoIpi nfeDetalheImpostoIpi;
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetalheImpostoIi nfeDetalheImpostoIi;
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetalheImpostoPis nfeDetalheImpostoPis;
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetalheImpostoCofins nfeDetalheImpostoCofins;
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetalheImpostoIssqn nfeDetalheImpostoIssqn;
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetalheImpostoIs nfeDetalheImpostoIs;
    /**
     * No orphanRemoval is declared on these groups. Setting one to null only drops the in-memory
     * link, and the child row stays in its table still pointing at this item.
     */
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetalheImpostoIbsCbs nfeDetalheImpostoIbsCbs;
    /**
     * medicamento, combustivel and veiculo follow the same inverse, cascaded pattern. Nothing here
     * enforces that only one of them is filled.
     */
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetEspecificoMedicamento medicamento;
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetEspecificoCombustivel combustivel;
    @OneToOne(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL)
    private NfeDetEspecificoVeiculo veiculo;
    /**
     * listaRastro is eager and loaded by a separate select rather than a join, so loading items
     * does not multiply result rows. With orphanRemoval, a rastro row is deleted once it is
     * removed from this list and the change is flushed. Adding a row needs both listaRastro.add(r)
     * and r.setNfeDetalhe(this).
     */
    @OneToMany(mappedBy = "nfeDetalhe", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeDetalheRastro> listaRastro = new ArrayList<>();
    /**
     * produtoCadastrado is never stored, so after a reload it is false until set again.
     */
    @Transient
    private boolean produtoCadastrado;
    /**
     * Both lists are transient and typed as List<Object>, so anything can be added and nothing
     * survives a save and reload. They start empty and become null only if a setter passes null.
     */
    @Transient
    private List<Object> listaArmamento = new ArrayList<>();
    @Transient
    private List<Object> listaDeclaracaoImportacao = new ArrayList<>();

    public NfeDetalheVO() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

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

    public Produtos getProdutos() {
        return produtos;
    }

    public void setProdutos(Produtos produtos) {
        this.produtos = produtos;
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

    public NfeDetEspecificoVeiculo getVeiculo() {
        return veiculo;
    }

    public void setVeiculo(NfeDetEspecificoVeiculo veiculo) {
        this.veiculo = veiculo;
    }

    /**
     * Returns the live list, not a copy, so adding or removing through it changes what is cascaded
     * and orphan-removed.
     */
    public List<NfeDetalheRastro> getListaRastro() {
        return listaRastro;
    }

    /**
     * Replaces the list reference. Hibernate raises an error at flush when a delete-orphan
     * collection it loaded is no longer referenced, so on a loaded item prefer clearing and
     * refilling getListaRastro().
     */
    public void setListaRastro(List<NfeDetalheRastro> listaRastro) {
        this.listaRastro = listaRastro;
    }

    /**
     * isProdutoCadastrado and getProdutoCadastrado read the same field, so both the is-style and
     * get-style lookups of produtoCadastrado resolve.
     */
    public boolean isProdutoCadastrado() {
        return produtoCadastrado;
    }

    public boolean getProdutoCadastrado() {
        return produtoCadastrado;
    }

    public void setProdutoCadastrado(boolean produtoCadastrado) {
        this.produtoCadastrado = produtoCadastrado;
    }

    /**
     * Returns the live transient list, so additions made through it are seen by later callers on
     * the same object.
     */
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
