/*
 * JPA entity for the "produtos" table: a product row with its key, prices, stock levels, tax and
 * fuel fields, many-to-one links to reference entities and four child collections. Hibernate fills
 * the annotated fields directly when loading, bypassing setters, so database nulls reach the
 * fields as null. Several BigDecimal getters return zero for a null field and their setters store
 * zero for a null argument, while other numeric accessors pass null through. Two transient fields
 * carry display values that the short constructors or setters fill and that are never written to
 * the table.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "produtos")
public class Produtos implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Each insert takes one value from sequence GEN_PRODUTOS_ID because allocationSize is 1. The
     * key stays null on a new instance until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PRODUTOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "codigo")
    private Integer codigo;
    @Column(name = "codigo_barras")
    private String codigoBarras;
    @Column(name = "foto")
    private String foto;
    @Basic(optional = false)
    @Column(name = "descricao")
    private String descricao;
    @Column(name = "descricao_pdv")
    private String descricaoPdv;
    /**
     * Plain integer column with no relationship; nothing in this class keeps it in step with the
     * fornecedores link below.
     */
    @Column(name = "ultimo_fornecedor_codigo")
    private Integer ultimoFornecedorCodigo;
    /**
     * Required in the mapping. setValorVenda stores zero instead of null, but the constructors
     * assign the field directly, so it can still be null before a save.
     */
    @Basic(optional = false)
    @Column(name = "valor_venda")
    private BigDecimal valorVenda;
    @Column(name = "valor_custo")
    private BigDecimal valorCusto;
    @Column(name = "percentual_lucro")
    private BigDecimal percentualLucro;
    @Column(name = "estoque_atual")
    private BigDecimal estoqueAtual;
    @Column(name = "estoque_minimo")
    private BigDecimal estoqueMinimo;
    @Column(name = "estoque_maximo")
    private BigDecimal estoqueMaximo;
    @Column(name = "estoque_ideal")
    private BigDecimal estoqueIdeal;
    @Column(name = "peso_bruto")
    private BigDecimal pesoBruto;
    @Column(name = "peso_liquido")
    private BigDecimal pesoLiquido;
    /**
     * Integer flag rather than boolean; this class does not interpret its values.
     */
    @Basic(optional = false)
    @Column(name = "ativo")
    private Integer ativo;
    /**
     * TemporalType.DATE keeps only the calendar date, so any time of day on the Date is lost when
     * stored.
     */
    @Basic(optional = false)
    @Column(name = "data_cadastro")
    @Temporal(TemporalType.DATE)
    private Date dataCadastro;
    @Column(name = "data_atualizacao")
    @Temporal(TemporalType.DATE)
    private Date dataAtualizacao;
    @Column(name = "controlar_estoque")
    private Integer controlarEstoque;
    @Column(name = "atualizar_valores")
    private Integer atualizarValores;
    /**
     * Mapped as a large object, so the notes are not limited to the usual string column length.
     */
    @Lob
    @Column(name = "anotacoes")
    private String anotacoes;
    @Column(name = "ncm")
    private String ncm;
    @Column(name = "ex_tipi")
    private String exTipi;
    @Column(name = "cest")
    private String cest;
    @Column(name = "codigo_interno")
    private String codigoInterno;
    @Column(name = "registro_anvisa")
    private String registroAnvisa;
    @Basic(optional = false)
    @Column(name = "tipo_controle_estoque")
    private Integer tipoControleEstoque;
    @Column(name = "data_ultima_compra")
    @Temporal(TemporalType.DATE)
    private Date dataUltimaCompra;
    @Column(name = "data_ultima_venda")
    @Temporal(TemporalType.DATE)
    private Date dataUltimaVenda;
    /**
     * Required String column; no constructor default or setter check fills it, so it must be set
     * before a product is inserted.
     */
    @Basic(optional = false)
    @Column(name = "indicador_escala_relevante")
    private String indicadorEscalaRelevante;
    @Column(name = "cnpj_fabricante_mercadoria")
    private String cnpjFabricanteMercadoria;
    @Column(name = "codigo_beneficio_fiscal_uf")
    private String codigoBeneficioFiscalUf;
    @Basic(optional = false)
    @Column(name = "origem_mercadoria")
    private String origemMercadoria;
    @Column(name = "tipo_produto_especifico")
    private Integer tipoProdutoEspecifico;
    @Column(name = "codigo_anp")
    private String codigoAnp;
    @Column(name = "percentual_glp")
    private BigDecimal percentualGlp;
    @Column(name = "percentual_gas_natural")
    private BigDecimal percentualGasNatural;
    @Column(name = "percentual_gas_natural_ii")
    private BigDecimal percentualGasNaturalIi;
    @Column(name = "valor_partida")
    private BigDecimal valorPartida;
    /**
     * Stored as a raw code, unlike medidas below, which is a mapped relationship.
     */
    @Column(name = "medidas_tributavel_codigo")
    private Integer medidasTributavelCodigo;
    @Column(name = "pesavel")
    private Integer pesavel;
    @Column(name = "localizacao")
    private String localizacao;
    @Basic(optional = false)
    @Column(name = "TIPO_ITEM")
    private String tipoItem;
    @Column(name = "quantidade_tributavel")
    private BigDecimal quantidadeTributavel;
    @Column(name = "combustivel_importado")
    private Integer combustivelImportado;
    @Column(name = "combustivel_percentual")
    private BigDecimal combustivelPercentual;
    @Column(name = "catalogo")
    private Integer catalogo;
    @Column(name = "curva_abc")
    private String curvaAbc;
    /**
     * This field and quantidadeAtacado start at zero only through the no-arg constructor; their
     * setters accept null and their getters have no fallback.
     */
    @Column(name = "valor_atacado")
    private BigDecimal valorAtacado;
    @Column(name = "quantidade_atacado")
    private BigDecimal quantidadeAtacado;
    @Column(name = "bem_movel_usado")
    private Integer bemMovelUusado;
    @Column(name = "sinc_app")
    private Integer sincApp;
    /**
     * optional = false makes the unit mandatory, so a product with a null medidas cannot be
     * persisted.
     */
    @JoinColumn(name = "medidas_codigo", referencedColumnName = "codigo")
    @ManyToOne(optional = false)
    private Medidas medidas;
    @JoinColumn(name = "marcas_codigo", referencedColumnName = "codigo")
    @ManyToOne
    private Marcas marcas;
    @JoinColumn(name = "grupos_codigo", referencedColumnName = "codigo")
    @ManyToOne
    private Grupos grupos;
    /**
     * Optional link, independent of ultimoFornecedorCodigo and of the listaFornecedor rows.
     */
    @JoinColumn(name = "fornecedores_codigo", referencedColumnName = "codigo")
    @ManyToOne(optional = true)
    private Fornecedores fornecedores;
    @JoinColumn(name = "tribut_grupo_tributario_codigo", referencedColumnName = "codigo")
    @ManyToOne(optional = true)
    private TributGrupoTributario grupoTributario;
    @JoinColumn(name = "tribut_icms_custom_cab_codigo", referencedColumnName = "codigo")
    @ManyToOne(optional = true)
    private TributIcmsCustomCab icmsCustomCab;
    @JoinColumn(name = "combustivel_estados_codigo", referencedColumnName = "codigo")
    @ManyToOne
    private Estados combustivelEstados;
    /**
     * Loaded eagerly with the product and ordered by the lot's codigo. There is no cascade, so
     * adding or removing lots in this list does not write lot rows when the product is saved.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "produtos")
    @OrderBy("codigo")
    private List<ProdutosLote> listaLote;
    /**
     * Eager and cascaded with orphanRemoval, so removing an element from the list deletes that
     * child row on flush. Hibernate tracks the list instance it loaded, and replacing it wholesale
     * through setListaFcp on a managed product makes Hibernate report the dereferenced collection.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "produtos", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("codigo")
    private List<ProdutosFcp> listaFcp;
    /**
     * Unlike the other collections, this one has no LazyCollection option, so it uses the default
     * lazy loading for OneToMany. Reading it after the Hibernate session closes throws
     * LazyInitializationException. Cascade and orphanRemoval act as they do for listaFcp.
     */
    @OneToMany(mappedBy = "produtos", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("codigo")
    private List<ProdutosFornecedor> listaFornecedor;
    /**
     * Eager, cascaded and orphan-removing like listaFcp, so it follows the same rule about editing
     * the loaded list in place.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "produtos", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("codigo")
    private List<ProdutosFoto> listaFoto;
    /**
     * Not a column: it holds a display value passed in by the projection constructors or the
     * setter and is not saved.
     */
    @Transient
    private String grupoDescricao;
    /**
     * Transient like grupoDescricao; it is separate from the persisted foto column.
     */
    @Transient
    private String fotoPrincipal;

    /**
     * JPA needs this constructor and calls it before copying column values into the fields. At
     * this point the three fields are always null, so each ternary picks zero: a new product
     * starts with valorAtacado, quantidadeAtacado and pesoLiquido at 0. A loaded row with null in
     * those columns overwrites them back to null.
     */
    public Produtos() {
        this.valorAtacado = this.valorAtacado != null ? this.valorAtacado : BigDecimal.ZERO;
        this.quantidadeAtacado = this.quantidadeAtacado != null ? this.quantidadeAtacado : BigDecimal.ZERO;
        this.pesoLiquido = this.pesoLiquido != null ? this.pesoLiquido : BigDecimal.ZERO;
    }

    /**
     * Carries only the key, for example new Produtos(5). The no-arg constructor is not chained, so
     * the three zero defaults are not applied and every other field is null.
     */
    public Produtos(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * List-view constructor that sets the eight fields it receives, including both transient ones.
     * Everything else stays null, and valorVenda and estoqueAtual are assigned without their
     * null-to-zero setters.
     */
    public Produtos(Integer codigo, String descricao, BigDecimal valorVenda, BigDecimal estoqueAtual, String grupoDescricao, String fotoPrincipal, Integer catalogo, Integer ativo) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.valorVenda = valorVenda;
        this.estoqueAtual = estoqueAtual;
        this.grupoDescricao = grupoDescricao;
        this.fotoPrincipal = fotoPrincipal;
        this.catalogo = catalogo;
        this.ativo = ativo;
    }

    /**
     * Sets the key, the price and most of the fields the mapping marks as required, except medidas
     * and tipoItem. Relationships and collections are left null.
     */
    public Produtos(Integer codigo, String descricao, BigDecimal valorVenda, Integer ativo, Date dataCadastro, Integer tipoControleEstoque, String indicadorEscalaRelevante, String origemMercadoria) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.valorVenda = valorVenda;
        this.ativo = ativo;
        this.dataCadastro = dataCadastro;
        this.tipoControleEstoque = tipoControleEstoque;
        this.indicadorEscalaRelevante = indicadorEscalaRelevante;
        this.origemMercadoria = origemMercadoria;
    }

    /**
     * Combines the fields of the previous constructor with the transient display fields, catalogo
     * and estoqueAtual. As in the other short constructors, the zero defaults of the no-arg
     * constructor are not applied.
     */
    public Produtos(Integer codigo, String descricao, BigDecimal valorVenda, Integer ativo, Date dataCadastro, Integer tipoControleEstoque, String indicadorEscalaRelevante, String origemMercadoria, String fotoPrincipal, String grupoDescricao, Integer catalogo, BigDecimal estoqueAtual) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.valorVenda = valorVenda;
        this.ativo = ativo;
        this.dataCadastro = dataCadastro;
        this.tipoControleEstoque = tipoControleEstoque;
        this.indicadorEscalaRelevante = indicadorEscalaRelevante;
        this.origemMercadoria = origemMercadoria;
        this.fotoPrincipal = fotoPrincipal;
        this.grupoDescricao = grupoDescricao;
        this.catalogo = catalogo;
        this.estoqueAtual = estoqueAtual;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCodigoBarras() {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras) {
        this.codigoBarras = codigoBarras;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getUltimoFornecedorCodigo() {
        return ultimoFornecedorCodigo;
    }

    public void setUltimoFornecedorCodigo(Integer ultimoFornecedorCodigo) {
        this.ultimoFornecedorCodigo = ultimoFornecedorCodigo;
    }

    /**
     * The zero is only returned and never written back, so after new Produtos(5) this returns 0
     * while the field stays null and would be saved as null.
     */
    public BigDecimal getValorVenda() {
        if (valorVenda != null) {
            return valorVenda;
        } else {
            return BigDecimal.ZERO;
        }

    }

    /**
     * A null argument becomes zero, so setValorVenda(null) followed by a save writes 0, not NULL.
     */
    public void setValorVenda(BigDecimal valorVenda) {
        if (valorVenda != null) {
            this.valorVenda = valorVenda;
        } else {
            this.valorVenda = BigDecimal.ZERO;
        }

    }

    /**
     * Same fallback as getValorVenda, which lets callers do arithmetic with cost without a null
     * check.
     */
    public BigDecimal getValorCusto() {
        if (valorCusto != null) {
            return valorCusto;
        } else {
            return BigDecimal.ZERO;
        }

    }

    /**
     * Stores zero for null, matching the getter, so the field and the reported value agree after
     * any call to this setter.
     */
    public void setValorCusto(BigDecimal valorCusto) {
        if (valorCusto != null) {
            this.valorCusto = valorCusto;
        } else {
            this.valorCusto = BigDecimal.ZERO;
        }
    }

    /**
     * No zero fallback here: a product without a stored margin returns null, so callers doing
     * arithmetic must check for it.
     */
    public BigDecimal getPercentualLucro() {
        return percentualLucro;
    }

    public void setPercentualLucro(BigDecimal percentualLucro) {
        this.percentualLucro = percentualLucro;
    }

    /**
     * Loaded rows with a null estoque_atual read as 0 here while the field keeps null until a
     * setter runs.
     */
    public BigDecimal getEstoqueAtual() {
        if (estoqueAtual != null) {
            return estoqueAtual;
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Null becomes zero, so once this setter runs the stock column is saved as a number and never
     * as NULL.
     */
    public void setEstoqueAtual(BigDecimal estoqueAtual) {
        if (estoqueAtual != null) {
            this.estoqueAtual = estoqueAtual;
        } else {
            this.estoqueAtual = BigDecimal.ZERO;
        }
    }

    /**
     * The minimum, maximum and ideal stock accessors follow the same pattern: reads of null give 0
     * and null arguments are stored as 0.
     */
    public BigDecimal getEstoqueMinimo() {
        if (estoqueMinimo != null) {
            return estoqueMinimo;
        } else {
            return BigDecimal.ZERO;
        }
    }

    public void setEstoqueMinimo(BigDecimal estoqueMinimo) {
        if (estoqueMinimo != null) {
            this.estoqueMinimo = estoqueMinimo;
        } else {
            this.estoqueMinimo = BigDecimal.ZERO;
        }

    }

    public BigDecimal getEstoqueMaximo() {
        if (estoqueMaximo != null) {
            return estoqueMaximo;
        } else {
            return BigDecimal.ZERO;
        }

    }

    public void setEstoqueMaximo(BigDecimal estoqueMaximo) {
        if (estoqueMaximo != null) {
            this.estoqueMaximo = estoqueMaximo;
        } else {
            this.estoqueMaximo = BigDecimal.ZERO;
        }

    }

    public BigDecimal getEstoqueIdeal() {
        if (estoqueIdeal != null) {
            return estoqueIdeal;
        } else {
            return BigDecimal.ZERO;
        }

    }

    public void setEstoqueIdeal(BigDecimal estoqueIdeal) {
        if (estoqueIdeal != null) {
            this.estoqueIdeal = estoqueIdeal;
        } else {
            this.estoqueIdeal = BigDecimal.ZERO;
        }

    }

    /**
     * Gross weight uses the zero fallback, while pesoLiquido below does not, so the two weights
     * behave differently on null.
     */
    public BigDecimal getPesoBruto() {
        if (pesoBruto != null) {
            return pesoBruto;
        } else {
            return BigDecimal.ZERO;
        }
    }

    public void setPesoBruto(BigDecimal pesoBruto) {
        if (pesoBruto != null) {
            this.pesoBruto = pesoBruto;
        } else {
            this.pesoBruto = BigDecimal.ZERO;
        }
    }

    /**
     * Returns the raw flag, which may be null on instances built by the key-only constructor.
     */
    public Integer getAtivo() {
        return ativo;
    }

    public void setAtivo(Integer ativo) {
        this.ativo = ativo;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public Date getDataAtualizacao() {
        return dataAtualizacao;
    }

    public void setDataAtualizacao(Date dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
    }

    /**
     * Returns null for instances made by the short constructors, since none of them sets the unit.
     */
    public Medidas getMedidas() {
        return medidas;
    }

    public void setMedidas(Medidas medidas) {
        this.medidas = medidas;
    }

    public Marcas getMarcas() {
        return marcas;
    }

    public void setMarcas(Marcas marcas) {
        this.marcas = marcas;
    }

    public Grupos getGrupos() {
        return grupos;
    }

    public void setGrupos(Grupos grupos) {
        this.grupos = grupos;
    }

    public Fornecedores getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(Fornecedores fornecedores) {
        this.fornecedores = fornecedores;
    }

    public Integer getControlarEstoque() {
        return controlarEstoque;
    }

    public void setControlarEstoque(Integer controlarEstoque) {
        this.controlarEstoque = controlarEstoque;
    }

    public Integer getAtualizarValores() {
        return atualizarValores;
    }

    public void setAtualizarValores(Integer atualizarValores) {
        this.atualizarValores = atualizarValores;
    }

    public String getAnotacoes() {
        return anotacoes;
    }

    public void setAnotacoes(String anotacoes) {
        this.anotacoes = anotacoes;
    }

    public TributIcmsCustomCab getIcmsCustomCab() {
        return icmsCustomCab;
    }

    public void setIcmsCustomCab(TributIcmsCustomCab icmsCustomCab) {
        this.icmsCustomCab = icmsCustomCab;
    }

    public TributGrupoTributario getGrupoTributario() {
        return grupoTributario;
    }

    public void setGrupoTributario(TributGrupoTributario grupoTributario) {
        this.grupoTributario = grupoTributario;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getExTipi() {
        return exTipi;
    }

    public void setExTipi(String exTipi) {
        this.exTipi = exTipi;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public String getDescricaoPdv() {
        return descricaoPdv;
    }

    public void setDescricaoPdv(String descricaoPdv) {
        this.descricaoPdv = descricaoPdv;
    }

    public String getCodigoInterno() {
        return codigoInterno;
    }

    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public Date getDataUltimaCompra() {
        return dataUltimaCompra;
    }

    public void setDataUltimaCompra(Date dataUltimaCompra) {
        this.dataUltimaCompra = dataUltimaCompra;
    }

    public Date getDataUltimaVenda() {
        return dataUltimaVenda;
    }

    public void setDataUltimaVenda(Date dataUltimaVenda) {
        this.dataUltimaVenda = dataUltimaVenda;
    }

    /**
     * Returns the eagerly loaded list for a loaded product and null for a newly constructed one,
     * since no constructor creates the list.
     */
    public List<ProdutosLote> getListaLote() {
        return listaLote;
    }

    public void setListaLote(List<ProdutosLote> listaLote) {
        this.listaLote = listaLote;
    }

    public String getRegistroAnvisa() {
        return registroAnvisa;
    }

    public void setRegistroAnvisa(String registroAnvisa) {
        this.registroAnvisa = registroAnvisa;
    }

    public Integer getTipoControleEstoque() {
        return tipoControleEstoque;
    }

    public void setTipoControleEstoque(Integer tipoControleEstoque) {
        this.tipoControleEstoque = tipoControleEstoque;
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
        // only codes with 8 or 10 characters are kept, anything else clears the field
        if (codigoBeneficioFiscalUf != null && (codigoBeneficioFiscalUf.length() == 8 || codigoBeneficioFiscalUf.length() == 10)) {
            this.codigoBeneficioFiscalUf = codigoBeneficioFiscalUf;
        } else {
            // Example: "12345678" (8 characters) is kept, while "123456789" (9 characters), an
            // empty string or null all store null. On a loaded product, passing an invalid code
            // therefore erases the stored one at the next save.
            this.codigoBeneficioFiscalUf = null;
        }

    }

    public List<ProdutosFcp> getListaFcp() {
        return listaFcp;
    }

    public void setListaFcp(List<ProdutosFcp> listaFcp) {
        this.listaFcp = listaFcp;
    }

    /**
     * Because this collection is lazy, calling methods on the returned list outside an open
     * session fails.
     */
    public List<ProdutosFornecedor> getListaFornecedor() {
        return listaFornecedor;
    }

    public void setListaFornecedor(List<ProdutosFornecedor> listaFornecedor) {
        this.listaFornecedor = listaFornecedor;
    }

    public String getOrigemMercadoria() {
        return origemMercadoria;
    }

    public void setOrigemMercadoria(String origemMercadoria) {
        this.origemMercadoria = origemMercadoria;
    }

    public Integer getTipoProdutoEspecifico() {
        return tipoProdutoEspecifico;
    }

    public void setTipoProdutoEspecifico(Integer tipoProdutoEspecifico) {
        this.tipoProdutoEspecifico = tipoProdutoEspecifico;
    }

    public String getCodigoAnp() {
        return codigoAnp;
    }

    public void setCodigoAnp(String codigoAnp) {
        this.codigoAnp = codigoAnp;
    }

    public BigDecimal getPercentualGlp() {
        return percentualGlp;
    }

    public void setPercentualGlp(BigDecimal percentualGlp) {
        this.percentualGlp = percentualGlp;
    }

    public BigDecimal getPercentualGasNatural() {
        return percentualGasNatural;
    }

    public void setPercentualGasNatural(BigDecimal percentualGasNatural) {
        this.percentualGasNatural = percentualGasNatural;
    }

    public BigDecimal getPercentualGasNaturalIi() {
        return percentualGasNaturalIi;
    }

    public void setPercentualGasNaturalIi(BigDecimal percentualGasNaturalIi) {
        this.percentualGasNaturalIi = percentualGasNaturalIi;
    }

    public BigDecimal getValorPartida() {
        return valorPartida;
    }

    public void setValorPartida(BigDecimal valorPartida) {
        this.valorPartida = valorPartida;
    }

    public Integer getMedidasTributavelCodigo() {
        return medidasTributavelCodigo;
    }

    public void setMedidasTributavelCodigo(Integer medidasTributavelCodigo) {
        this.medidasTributavelCodigo = medidasTributavelCodigo;
    }

    public Integer getPesavel() {
        return pesavel;
    }

    public void setPesavel(Integer pesavel) {
        this.pesavel = pesavel;
    }

    public String getLocalizacao() {
        return localizacao;
    }

    public void setLocalizacao(String localizacao) {
        this.localizacao = localizacao;
    }

    public String getTipoItem() {
        return tipoItem;
    }

    public void setTipoItem(String tipoItem) {
        this.tipoItem = tipoItem;
    }

    public Estados getCombustivelEstados() {
        return combustivelEstados;
    }

    public void setCombustivelEstados(Estados combustivelEstados) {
        this.combustivelEstados = combustivelEstados;
    }

    public Integer getCombustivelImportado() {
        return combustivelImportado;
    }

    public void setCombustivelImportado(Integer combustivelImportado) {
        this.combustivelImportado = combustivelImportado;
    }

    public BigDecimal getCombustivelPercentual() {
        return combustivelPercentual;
    }

    public void setCombustivelPercentual(BigDecimal combustivelPercentual) {
        this.combustivelPercentual = combustivelPercentual;
    }

    /**
     * The getter falls back to zero but the setter keeps null, so the column can be saved as NULL
     * while readers see 0.
     */
    public BigDecimal getQuantidadeTributavel() {
        return quantidadeTributavel != null ? quantidadeTributavel : BigDecimal.ZERO;
    }

    public void setQuantidadeTributavel(BigDecimal quantidadeTributavel) {
        this.quantidadeTributavel = quantidadeTributavel;
    }

    public Integer getCatalogo() {
        return catalogo;
    }

    public void setCatalogo(Integer catalogo) {
        this.catalogo = catalogo;
    }

    public String getGrupoDescricao() {
        return grupoDescricao;
    }

    public void setGrupoDescricao(String grupoDescricao) {
        this.grupoDescricao = grupoDescricao;
    }

    public String getFotoPrincipal() {
        return fotoPrincipal;
    }

    public void setFotoPrincipal(String fotoPrincipal) {
        this.fotoPrincipal = fotoPrincipal;
    }

    public List<ProdutosFoto> getListaFoto() {
        return listaFoto;
    }

    public void setListaFoto(List<ProdutosFoto> listaFoto) {
        this.listaFoto = listaFoto;
    }

    public String getCurvaAbc() {
        return curvaAbc;
    }

    public void setCurvaAbc(String curvaAbc) {
        this.curvaAbc = curvaAbc;
    }

    /**
     * Returns null for a row loaded with a null peso_liquido, even though new instances from the
     * no-arg constructor start at 0.
     */
    public BigDecimal getPesoLiquido() {
        return pesoLiquido;
    }

    public void setPesoLiquido(BigDecimal pesoLiquido) {
        this.pesoLiquido = pesoLiquido;
    }

    /**
     * No fallback: the value is 0 only on a fresh no-arg instance that has not been loaded or set.
     */
    public BigDecimal getValorAtacado() {
        return valorAtacado;
    }

    public void setValorAtacado(BigDecimal valorAtacado) {
        this.valorAtacado = valorAtacado;
    }

    /**
     * Same behaviour as getValorAtacado: null is possible after loading or after calling the
     * setter with null.
     */
    public BigDecimal getQuantidadeAtacado() {
        return quantidadeAtacado;
    }

    public void setQuantidadeAtacado(BigDecimal quantidadeAtacado) {
        this.quantidadeAtacado = quantidadeAtacado;
    }

    public Integer getBemMovelUusado() {
        return bemMovelUusado;
    }

    public void setBemMovelUusado(Integer bemMovelUusado) {
        this.bemMovelUusado = bemMovelUusado;
    }

    /**
     * Prints only the key, so no association or collection is touched; a product that has not been
     * saved prints "Produtos{codigo=null}".
     */
    @Override
    public String toString() {
        return "Produtos{" + "codigo=" + codigo + '}';
    }

    /**
     * Integer flag stored as given, with no default from any constructor.
     */
    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

}
