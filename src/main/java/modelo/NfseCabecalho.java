/*
 * Maps one row of NFSE_CABECALHO to a JPA entity that holds a record's header values: RPS and NFSE
 * identifiers, status and situation codes, monetary amounts, dates and free text. Three child
 * entities (prestador, tomador, servicos) are attached through one-to-one links. The children own
 * those links, load eagerly with the header and follow it through every persistence operation. A
 * required many-to-one link points to a Clientes row. The class has no behaviour beyond accessors,
 * so any rule about which values must go together lives in the code that fills and reads it.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "NFSE_CABECALHO")
public class NfseCabecalho implements Serializable {

    /**
     * A fixed serialVersionUID of 1 keeps serialized instances readable after recompiling, as long
     * as the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key comes from the database sequence GEN_NFSE_CABECALHO_ID with allocationSize 1, so
     * each insert takes exactly one value from the sequence instead of reserving a block. On a new
     * instance codigo stays null until the provider assigns it at persist or flush, which is why
     * optional=false here does not block creating new objects.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFSE_CABECALHO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO_NFSE")
    private String numeroNfse;
    @Column(name = "CODIGO_VERIFICACAO")
    private String codigoVerificacao;
    @Column(name = "STATUS_RPS")
    private Integer statusRps;
    @Column(name = "STATUS_NFSE")
    private Integer statusNfse;
    @Column(name = "NUMERO_PROCESSO")
    private String numeroProcesso;
    /**
     * NUMERO_RPS, SERIE_RPS and TIPO_RPS are marked optional=false, so an insert with any of them
     * null fails.
     */
    @Basic(optional = false)
    @Column(name = "NUMERO_RPS")
    private String numeroRps;
    @Basic(optional = false)
    @Column(name = "SERIE_RPS")
    private String serieRps;
    @Basic(optional = false)
    @Column(name = "TIPO_RPS")
    private Integer tipoRps;
    @Column(name = "OUTRAS_INFORMACOES")
    private String outrasInformacoes;
    @Column(name = "SITUACAO_LOTE_RPS")
    private Integer situacaoLoteRps;
    @Column(name = "CODIGO_MENSAGEM_ALERTA")
    private String codigoMensagemAlerta;
    @Column(name = "DESCRICAO_MENSAGEM_ALERTA")
    private String descricaoMensagemAlerta;
    
    @Column(name = "CODIGO_CANCELAMENTO_NFSE")
    private Integer codigoCancelamentoNfse;
    @Column(name = "DESCRICAO_CANCELAMENTO_NFSE")
    private String descricaoCancelamentoNfse;
    
    /**
     * Amounts and rates use BigDecimal with no precision or scale declared here, so the column
     * definition decides the stored scale and rounding. Of these, only VALOR_LIQUIDO_NFSE is
     * required; null in the others means "not set" and is distinct from zero.
     */
    @Column(name = "BASE_CALCULO")
    private BigDecimal baseCalculo;
    @Column(name = "ALIQUOTA")
    private BigDecimal aliquota;
    @Column(name = "VALOR_ISS")
    private BigDecimal valorIss;
    @Basic(optional = false)
    @Column(name = "VALOR_LIQUIDO_NFSE")
    private BigDecimal valorLiquidoNfse;
    /**
     * PROVEDOR_SERVICO, AMBIENTE and SITUACAO_NFSE are required Integer codes, so none may be null
     * at insert. This class stores them as-is and checks no range.
     */
    @Basic(optional = false)
    @Column(name = "PROVEDOR_SERVICO")
    private Integer provedorServico;
    @Basic(optional = false)
    @Column(name = "AMBIENTE")
    private Integer ambiente;
    @Column(name = "CODIGO_OBRA")
    private String codigoObra;
    @Column(name = "CODIGO_ART")
    private String codigoArt;
    @Column(name = "NATUREZA_OPERACAO")
    private Integer naturezaOperacao;
    @Column(name = "NUMERO_PROTOCOLO")
    private String numeroProtocolo;
    @Column(name = "NUMERO_PROTOCOLO_CANCELAMENTO")
    private String numeroProtocoloCancelamento;
    /**
     * Both emission dates are mapped as TIMESTAMP, so the time of day is kept along with the date.
     */
    @Column(name = "DATA_EMISSAO_RPS")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEmissaoRps;
    
    @Basic(optional = false)
    @Column(name = "SITUACAO_NFSE")
    private Integer situacaoNfse;
    /**
     * Competencia is stored as a String rather than a date, so the mapping enforces no format.
     */
    @Column(name = "COMPETENCIA")
    private String competencia;
    /**
     * A plain Integer column, not a mapped association, so JPA performs no join and no referential
     * check on it.
     */
    @Column(name = "NFSE_SUBSTITUIDA")
    private Integer nfseSubstituida;
    @Column(name = "DATA_EMISSAO_NFSE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEmissaoNfse;
    
    @Column(name = "CHAVE_ACESSO")
    private String chaveAcesso;
    
    @Column(name = "CHAVE_ACESSO_NFSE")
    private String chaveAcessoNfse;
    
    /**
     * Nullable Integer columns, so readers must treat null and 0 as different values.
     */
    @Column(name = "sinc_app")
    private Integer sincApp;
    
    @Column(name = "sinc_dominio")
    private Integer sincDominio;
    
    @Column(name = "LINK_PDF")
    private String linkPdf;
    
    /**
     * Inverse side of a one-to-one owned by NfsePrestador's nfseCabecalho field, so the foreign
     * key lives in the child's table and only the child's reference is written. CascadeType.ALL
     * carries persist, merge, remove, refresh and detach from the header to the child, and EAGER
     * loads the child with every header.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "nfseCabecalho", fetch = FetchType.EAGER)
    private NfsePrestador prestador;
    
    /**
     * Same ownership, cascade and eager loading as prestador, so removing a header also removes
     * its tomador.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "nfseCabecalho", fetch = FetchType.EAGER)
    private NfseTomador tomador;
    
    /**
     * Same pattern again. With three eager one-to-ones, loading a single header pulls in all three
     * children, through joins or extra selects.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "nfseCabecalho", fetch = FetchType.EAGER)
    private NfseServicos servicos;
    
    /**
     * Required owning side: CLIENTES_CODIGO stores the CODIGO of the referenced Clientes row. A
     * Clientes must therefore be set before insert, and because no cascade is declared it must
     * already be persistent; JPA will not save it with the header.
     */
    @JoinColumn(name = "CLIENTES_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Clientes clientes;

    /**
     * No-argument constructor that JPA uses to instantiate rows when loading.
     */
    public NfseCabecalho() {
    }

    /**
     * Sets only the key, which is useful for pointing at an existing row. All other fields,
     * including the required ones, stay null.
     */
    public NfseCabecalho(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Fills the key and all seven basic columns marked optional=false. Clientes, which is also
     * required, is not among the parameters and must be set separately before persisting.
     */
    public NfseCabecalho(Integer codigo, String numeroRps, String serieRps, Integer tipoRps, BigDecimal valorLiquidoNfse, Integer provedorServico, Integer ambiente, Integer situacaoNfse) {
        this.codigo = codigo;
        this.numeroRps = numeroRps;
        this.serieRps = serieRps;
        this.tipoRps = tipoRps;
        this.valorLiquidoNfse = valorLiquidoNfse;
        this.provedorServico = provedorServico;
        this.ambiente = ambiente;
        this.situacaoNfse = situacaoNfse;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNumeroNfse() {
        return numeroNfse;
    }

    public void setNumeroNfse(String numeroNfse) {
        this.numeroNfse = numeroNfse;
    }

    public String getCodigoVerificacao() {
        return codigoVerificacao;
    }

    public void setCodigoVerificacao(String codigoVerificacao) {
        this.codigoVerificacao = codigoVerificacao;
    }

    public Integer getStatusRps() {
        return statusRps;
    }

    public void setStatusRps(Integer statusRps) {
        this.statusRps = statusRps;
    }

    public Integer getStatusNfse() {
        return statusNfse;
    }

    public void setStatusNfse(Integer statusNfse) {
        this.statusNfse = statusNfse;
    }

    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public String getNumeroRps() {
        return numeroRps;
    }

    public void setNumeroRps(String numeroRps) {
        this.numeroRps = numeroRps;
    }

    public String getSerieRps() {
        return serieRps;
    }

    public void setSerieRps(String serieRps) {
        this.serieRps = serieRps;
    }

    public Integer getTipoRps() {
        return tipoRps;
    }

    public void setTipoRps(Integer tipoRps) {
        this.tipoRps = tipoRps;
    }

    public String getOutrasInformacoes() {
        return outrasInformacoes;
    }

    public void setOutrasInformacoes(String outrasInformacoes) {
        this.outrasInformacoes = outrasInformacoes;
    }

    public Integer getSituacaoLoteRps() {
        return situacaoLoteRps;
    }

    public void setSituacaoLoteRps(Integer situacaoLoteRps) {
        this.situacaoLoteRps = situacaoLoteRps;
    }

    public String getCodigoMensagemAlerta() {
        return codigoMensagemAlerta;
    }

    public void setCodigoMensagemAlerta(String codigoMensagemAlerta) {
        this.codigoMensagemAlerta = codigoMensagemAlerta;
    }

    public String getDescricaoMensagemAlerta() {
        return descricaoMensagemAlerta;
    }

    public void setDescricaoMensagemAlerta(String descricaoMensagemAlerta) {
        this.descricaoMensagemAlerta = descricaoMensagemAlerta;
    }

    public Integer getCodigoCancelamentoNfse() {
        return codigoCancelamentoNfse;
    }

    public void setCodigoCancelamentoNfse(Integer codigoCancelamentoNfse) {
        this.codigoCancelamentoNfse = codigoCancelamentoNfse;
    }

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getValorIss() {
        return valorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        this.valorIss = valorIss;
    }

    public BigDecimal getValorLiquidoNfse() {
        return valorLiquidoNfse;
    }

    public void setValorLiquidoNfse(BigDecimal valorLiquidoNfse) {
        this.valorLiquidoNfse = valorLiquidoNfse;
    }

    public Integer getProvedorServico() {
        return provedorServico;
    }

    public void setProvedorServico(Integer provedorServico) {
        this.provedorServico = provedorServico;
    }

    public NfsePrestador getPrestador() {
        return prestador;
    }

    /**
     * Assigns this side only. For the link to be stored, the given prestador's own reference back
     * to this header must also be set, because that side owns the foreign key.
     */
    public void setPrestador(NfsePrestador prestador) {
        this.prestador = prestador;
    }

    public NfseTomador getTomador() {
        return tomador;
    }

    /**
     * As with setPrestador, the tomador must also reference this header for the link to be saved.
     */
    public void setTomador(NfseTomador tomador) {
        this.tomador = tomador;
    }

    public Clientes getClientes() {
        return clientes;
    }

    /**
     * The value set here is what fills CLIENTES_CODIGO on the next flush, so passing null makes
     * the required join column fail at insert or update.
     */
    public void setClientes(Clientes clientes) {
        this.clientes = clientes;
    }

    public Integer getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(Integer ambiente) {
        this.ambiente = ambiente;
    }

    public String getCodigoObra() {
        return codigoObra;
    }

    public void setCodigoObra(String codigoObra) {
        this.codigoObra = codigoObra;
    }

    public String getCodigoArt() {
        return codigoArt;
    }

    public void setCodigoArt(String codigoArt) {
        this.codigoArt = codigoArt;
    }

    public Integer getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(Integer naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public Date getDataEmissaoRps() {
        return dataEmissaoRps;
    }

    public void setDataEmissaoRps(Date dataEmissaoRps) {
        this.dataEmissaoRps = dataEmissaoRps;
    }

    public Integer getSituacaoNfse() {
        return situacaoNfse;
    }

    public void setSituacaoNfse(Integer situacaoNfse) {
        this.situacaoNfse = situacaoNfse;
    }

    public String getCompetencia() {
        return competencia;
    }

    public void setCompetencia(String competencia) {
        this.competencia = competencia;
    }

    public Integer getNfseSubstituida() {
        return nfseSubstituida;
    }

    public void setNfseSubstituida(Integer nfseSubstituida) {
        this.nfseSubstituida = nfseSubstituida;
    }

    public Date getDataEmissaoNfse() {
        return dataEmissaoNfse;
    }

    public void setDataEmissaoNfse(Date dataEmissaoNfse) {
        this.dataEmissaoNfse = dataEmissaoNfse;
    }

    public NfseServicos getServicos() {
        return servicos;
    }

    /**
     * As with setPrestador, the servicos object must also reference this header for the link to be
     * saved.
     */
    public void setServicos(NfseServicos servicos) {
        this.servicos = servicos;
    }

    public String getDescricaoCancelamentoNfse() {
        return descricaoCancelamentoNfse;
    }

    public void setDescricaoCancelamentoNfse(String descricaoCancelamentoNfse) {
        this.descricaoCancelamentoNfse = descricaoCancelamentoNfse;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getChaveAcessoNfse() {
        return chaveAcessoNfse;
    }

    public void setChaveAcessoNfse(String chaveAcessoNfse) {
        this.chaveAcessoNfse = chaveAcessoNfse;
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

    public String getNumeroProtocoloCancelamento() {
        return numeroProtocoloCancelamento;
    }

    public void setNumeroProtocoloCancelamento(String numeroProtocoloCancelamento) {
        this.numeroProtocoloCancelamento = numeroProtocoloCancelamento;
    }

    public String getLinkPdf() {
        return linkPdf;
    }

    public void setLinkPdf(String linkPdf) {
        this.linkPdf = linkPdf;
    }

    /**
     * Prints only the key, so logging a header does not walk the eagerly loaded children or the
     * Clientes reference. An unsaved instance shows codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.NfseCabecalho[ codigo=" + codigo + " ]";
    }
}
