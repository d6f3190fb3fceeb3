/*
 * Maps the service and tax block of an NFS-e: service codes, free-text description, place of
 * incidence, ISS settings, and the amounts and rates of ISS and of the federal withholdings. Each
 * row belongs to exactly one NfseCabecalho and may point to one NfseListaServicos entry. Every
 * amount is a stored BigDecimal with a plain setter, and the class adds, multiplies and compares
 * nothing. Totals such as base, ISS and net value therefore agree only if the code that sets them
 * computes them together.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Service and ISS values of an NFS-e, one row per NFSE_CABECALHO.
 */
@Entity
@Table(name = "NFSE_SERVICOS")
public class NfseServicos implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key comes from sequence GEN_NFSE_SERVICOS_ID with allocationSize 1, one call per insert;
     * it is null before persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFSE_SERVICOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * The item, CNAE and NBS codes are separate columns here, apart from the linked list entry, so
     * a saved row keeps the codes it was written with even if that entry is later edited; no code
     * in this class copies one into the other.
     */
    @Column(name = "ITEM_LC")
    private String itemLc;

    @Column(name = "CNAE")
    private String cnae;

    @Column(name = "CODIGO_TRIBUTACAO_MUNICIPIO")
    private String codigoTributacaoMunicipio;

    /**
     * There are two NBS columns, codigoNbs and nbsNacional, and nothing here keeps them equal or
     * requires either one to be set.
     */
    @Column(name = "CODIGO_NBS")
    private String codigoNbs;

    @Column(name = "NBS_NACIONAL")
    private String nbsNacional;

    /**
     * The description is free text with no length check in this class, so any size limit comes
     * from the column at insert.
     */
    @Column(name = "DISCRIMINACAO")
    private String discriminacao;

    @Column(name = "NUMERO_PROCESSO")
    private String numeroProcesso;

    @Column(name = "NOME_MUNICIPIO_INCIDENCIA")
    private String nomeMunicipioIncidencia;

    /**
     * This class stores two municipality codes as separate Integer columns, plus an incidence name
     * as text, and it never cross-checks any of the three against each other.
     */
    @Column(name = "CODIGO_MUNICIPIO_IBGE")
    private Integer codigoMunicipioIbge;

    /**
     * The ISS due status, withheld flag and withholding party are Integer codes, so any number or
     * null is stored as given; issRetido is not tied to valorIssRetido by any logic here.
     */
    @Column(name = "EXIGIBILIDADE_ISS")
    private Integer exigibilidadeIss;

    @Column(name = "CODIGO_MUNICIPIO_INCIDENCIA")
    private Integer codigoMunicipioIncidencia;

    @Column(name = "ISS_RETIDO")
    private Integer issRetido;

    @Column(name = "RESPONSAVEL_RETENCAO")
    private Integer responsavelRetencao;

    /**
     * The rate is kept as given with no fixed scale, so whether 5 percent is stored as 5 or 0.05
     * is decided by the code that writes it and must match the code that reads it.
     */
    @Column(name = "ALIQUOTA")
    private BigDecimal aliquota;

    /**
     * The amounts travel as BigDecimal, so no binary floating-point rounding happens in this
     * class; the scale and rounding of each value are the caller's.
     */
    @Column(name = "VALOR_SERVICOS")
    private BigDecimal valorServicos;

    @Column(name = "VALOR_DEDUCOES")
    private BigDecimal valorDeducoes;

    /**
     * The PIS, COFINS, INSS, IR and CSLL amounts are each stored independently, and
     * valorOutrasRetencoes holds any other withholding; none of them is summed into another field
     * here.
     */
    @Column(name = "VALOR_PIS")
    private BigDecimal valorPis;

    @Column(name = "VALOR_COFINS")
    private BigDecimal valorCofins;

    @Column(name = "VALOR_INSS")
    private BigDecimal valorInss;

    @Column(name = "VALOR_IR")
    private BigDecimal valorIr;

    @Column(name = "VALOR_CSLL")
    private BigDecimal valorCsll;

    @Column(name = "VALOR_OUTRAS_RETENCOES")
    private BigDecimal valorOutrasRetencoes;

    /**
     * The total-of-taxes amount is a stored field, not a sum of the tax amounts above, so it goes
     * stale if one of those changes and this one is not set again.
     */
    @Column(name = "VALOR_TOTAL_TRIBUTOS")
    private BigDecimal valorTotalTributos;

    @Column(name = "VALOR_ISS")
    private BigDecimal valorIss;

    /**
     * The conditional and unconditional discounts are two separate amounts; the class applies
     * neither of them to baseCalculo or valorLiquidoNfse.
     */
    @Column(name = "DESCONTO_CONDICIONADO")
    private BigDecimal descontoCondicionado;

    @Column(name = "DESCONTO_INCONDICIONADO")
    private BigDecimal descontoIncondicionado;

    /**
     * The calculation base is stored, not derived from valorServicos, valorDeducoes or the
     * discounts.
     */
    @Column(name = "BASE_CALCULO")
    private BigDecimal baseCalculo;

    /**
     * The withheld ISS amount sits apart from valorIss and from the issRetido code, and the class
     * enforces no relation among the three.
     */
    @Column(name = "VALOR_ISS_RETIDO")
    private BigDecimal valorIssRetido;

    /**
     * The net value is stored as set; nothing here subtracts the withholdings from valorServicos
     * to produce it.
     */
    @Column(name = "VALOR_LIQUIDO_NFSE")
    private BigDecimal valorLiquidoNfse;

    /**
     * Each percentage is saved independently of its matching amount, so setting percentualIr does
     * not change valorIr, and the reverse holds as well.
     */
    @Column(name = "PERCENTUAL_IR")
    private BigDecimal percentualIr;

    @Column(name = "PERCENTUAL_CSLL")
    private BigDecimal percentualCsll;

    @Column(name = "PERCENTUAL_INSS")
    private BigDecimal percentualInss;

    @Column(name = "PERCENTUAL_COFINS")
    private BigDecimal percentualCofins;

    @Column(name = "PERCENTUAL_PIS")
    private BigDecimal percentualPis;

    /**
     * A required one-to-one link, so a services row must name its header through
     * NFSE_CABECALHO_CODIGO; the header loads eagerly by the JPA default for one-to-one.
     */
    @JoinColumn(name = "NFSE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private NfseCabecalho nfseCabecalho;

    /**
     * Optional by the many-to-one default, so NFSE_LISTA_SERVICOS_CODIGO may be null; many rows
     * may share one list entry, and it loads eagerly by the JPA default.
     */
    @JoinColumn(name = "NFSE_LISTA_SERVICOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfseListaServicos nfseListaServicos;

    public NfseServicos() {
    }

    /**
     * Sets only the key and leaves every amount and code null.
     */
    public NfseServicos(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getItemLc() {
        return itemLc;
    }

    public void setItemLc(String itemLc) {
        this.itemLc = itemLc;
    }

    public String getCnae() {
        return cnae;
    }

    public void setCnae(String cnae) {
        this.cnae = cnae;
    }

    public String getCodigoTributacaoMunicipio() {
        return codigoTributacaoMunicipio;
    }

    public void setCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
        this.codigoTributacaoMunicipio = codigoTributacaoMunicipio;
    }

    public String getCodigoNbs() {
        return codigoNbs;
    }

    public void setCodigoNbs(String codigoNbs) {
        this.codigoNbs = codigoNbs;
    }

    public String getNbsNacional() {
        return nbsNacional;
    }

    public void setNbsNacional(String nbsNacional) {
        this.nbsNacional = nbsNacional;
    }

    public String getDiscriminacao() {
        return discriminacao;
    }

    public void setDiscriminacao(String discriminacao) {
        this.discriminacao = discriminacao;
    }

    public String getNumeroProcesso() {
        return numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        this.numeroProcesso = numeroProcesso;
    }

    public String getNomeMunicipioIncidencia() {
        return nomeMunicipioIncidencia;
    }

    public void setNomeMunicipioIncidencia(String nomeMunicipioIncidencia) {
        this.nomeMunicipioIncidencia = nomeMunicipioIncidencia;
    }

    public Integer getCodigoMunicipioIbge() {
        return codigoMunicipioIbge;
    }

    public void setCodigoMunicipioIbge(Integer codigoMunicipioIbge) {
        this.codigoMunicipioIbge = codigoMunicipioIbge;
    }

    public Integer getExigibilidadeIss() {
        return exigibilidadeIss;
    }

    public void setExigibilidadeIss(Integer exigibilidadeIss) {
        this.exigibilidadeIss = exigibilidadeIss;
    }

    public Integer getCodigoMunicipioIncidencia() {
        return codigoMunicipioIncidencia;
    }

    public void setCodigoMunicipioIncidencia(Integer codigoMunicipioIncidencia) {
        this.codigoMunicipioIncidencia = codigoMunicipioIncidencia;
    }

    public Integer getIssRetido() {
        return issRetido;
    }

    public void setIssRetido(Integer issRetido) {
        this.issRetido = issRetido;
    }

    public Integer getResponsavelRetencao() {
        return responsavelRetencao;
    }

    public void setResponsavelRetencao(Integer responsavelRetencao) {
        this.responsavelRetencao = responsavelRetencao;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public BigDecimal getValorServicos() {
        return valorServicos;
    }

    public void setValorServicos(BigDecimal valorServicos) {
        this.valorServicos = valorServicos;
    }

    public BigDecimal getValorDeducoes() {
        return valorDeducoes;
    }

    public void setValorDeducoes(BigDecimal valorDeducoes) {
        this.valorDeducoes = valorDeducoes;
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

    public BigDecimal getValorInss() {
        return valorInss;
    }

    public void setValorInss(BigDecimal valorInss) {
        this.valorInss = valorInss;
    }

    public BigDecimal getValorIr() {
        return valorIr;
    }

    public void setValorIr(BigDecimal valorIr) {
        this.valorIr = valorIr;
    }

    public BigDecimal getValorCsll() {
        return valorCsll;
    }

    public void setValorCsll(BigDecimal valorCsll) {
        this.valorCsll = valorCsll;
    }

    public BigDecimal getValorOutrasRetencoes() {
        return valorOutrasRetencoes;
    }

    public void setValorOutrasRetencoes(BigDecimal valorOutrasRetencoes) {
        this.valorOutrasRetencoes = valorOutrasRetencoes;
    }

    public BigDecimal getValorTotalTributos() {
        return valorTotalTributos;
    }

    public void setValorTotalTributos(BigDecimal valorTotalTributos) {
        this.valorTotalTributos = valorTotalTributos;
    }

    public BigDecimal getValorIss() {
        return valorIss;
    }

    public void setValorIss(BigDecimal valorIss) {
        this.valorIss = valorIss;
    }

    public BigDecimal getDescontoCondicionado() {
        return descontoCondicionado;
    }

    public void setDescontoCondicionado(BigDecimal descontoCondicionado) {
        this.descontoCondicionado = descontoCondicionado;
    }

    public BigDecimal getDescontoIncondicionado() {
        return descontoIncondicionado;
    }

    public void setDescontoIncondicionado(BigDecimal descontoIncondicionado) {
        this.descontoIncondicionado = descontoIncondicionado;
    }

    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    public void setBaseCalculo(BigDecimal baseCalculo) {
        this.baseCalculo = baseCalculo;
    }

    public BigDecimal getValorIssRetido() {
        return valorIssRetido;
    }

    public void setValorIssRetido(BigDecimal valorIssRetido) {
        this.valorIssRetido = valorIssRetido;
    }

    public BigDecimal getValorLiquidoNfse() {
        return valorLiquidoNfse;
    }

    public void setValorLiquidoNfse(BigDecimal valorLiquidoNfse) {
        this.valorLiquidoNfse = valorLiquidoNfse;
    }

    public BigDecimal getPercentualIr() {
        return percentualIr;
    }

    public void setPercentualIr(BigDecimal percentualIr) {
        this.percentualIr = percentualIr;
    }

    public BigDecimal getPercentualCsll() {
        return percentualCsll;
    }

    public void setPercentualCsll(BigDecimal percentualCsll) {
        this.percentualCsll = percentualCsll;
    }

    public BigDecimal getPercentualInss() {
        return percentualInss;
    }

    public void setPercentualInss(BigDecimal percentualInss) {
        this.percentualInss = percentualInss;
    }

    public BigDecimal getPercentualCofins() {
        return percentualCofins;
    }

    public void setPercentualCofins(BigDecimal percentualCofins) {
        this.percentualCofins = percentualCofins;
    }

    public BigDecimal getPercentualPis() {
        return percentualPis;
    }

    public void setPercentualPis(BigDecimal percentualPis) {
        this.percentualPis = percentualPis;
    }

    public NfseCabecalho getNfseCabecalho() {
        return nfseCabecalho;
    }

    public void setNfseCabecalho(NfseCabecalho nfseCabecalho) {
        this.nfseCabecalho = nfseCabecalho;
    }

    public NfseListaServicos getNfseListaServicos() {
        return nfseListaServicos;
    }

    /**
     * Replacing the list entry does not refresh itemLc, cnae, codigoNbs or nbsNacional; those
     * columns keep their old values until their own setters are called.
     */
    public void setNfseListaServicos(NfseListaServicos nfseListaServicos) {
        this.nfseListaServicos = nfseListaServicos;
    }

    @Override
    public String toString() {
        // Shows only the key, so none of the amounts appear in the text.
        return "modelo.NfseServicos[ codigo=" + codigo + " ]";
    }
}
