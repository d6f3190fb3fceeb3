/*
 * JPA entity for NFE_CABECALHO_CONFIG holding settings for one NfeCabecalho as Integer columns.
 * These are ten icms and icmsst ...IncluirXxxBc flags covering desconto, frete, seguro, despesas
 * and IPI, the ibptAtualizar, icmsAtualizar and calculoAutomatico flags, and two nullable decimal
 * counts. Each row is tied to exactly one NfeCabecalho through NFE_CABECALHO_CODIGO. No
 * calculation happens here: apart from the constructors and toString, every method is a plain
 * accessor.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "NFE_CABECALHO_CONFIG")
public class NfeCabecalhoConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Generated from GEN_NFE_CABECALHO_CONFIG_ID with one sequence call per insert, because
     * allocationSize is 1; leave it null on new objects.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_CABECALHO_CONFIG_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    
    /**
     * Every flag in this block is an Integer marked optional = false, so each needs a value before
     * saving. This class limits none of the values. The icms group and the icmsst group are
     * independent fields, so setting one never changes its counterpart.
     */
    @Basic(optional = false)
    @Column(name = "ICMS_INCLUIR_DESCONTO_BC")
    private Integer icmsIncluirDescontoBc;
    
    @Basic(optional = false)
    @Column(name = "ICMS_INCLUIR_FRETE_BC")
    private Integer icmsIncluirFreteBc;
    
    @Basic(optional = false)
    @Column(name = "ICMS_INCLUIR_SEGURO_BC")
    private Integer icmsIncluirSeguroBc;
    
    @Basic(optional = false)
    @Column(name = "ICMS_INCLUIR_DESPESAS_BC")
    private Integer icmsIncluirDespesasBc;
    
    @Basic(optional = false)
    @Column(name = "ICMS_INCLUIR_IPI_BC")
    private Integer icmsIncluirIpiBc;
    
    @Basic(optional = false)
    @Column(name = "ICMSST_INCLUIR_DESCONTO_BC")
    private Integer icmsstIncluirDescontoBc;
    
    @Basic(optional = false)
    @Column(name = "ICMSST_INCLUIR_FRETE_BC")
    private Integer icmsstIncluirFreteBc;
    
    @Basic(optional = false)
    @Column(name = "ICMSST_INCLUIR_SEGURO_BC")
    private Integer icmsstIncluirSeguroBc;
    
    @Basic(optional = false)
    @Column(name = "ICMSST_INCLUIR_DESPESAS_BC")
    private Integer icmsstIncluirDespesasBc;
    
    @Basic(optional = false)
    @Column(name = "ICMSST_INCLUIR_IPI_BC")
    private Integer icmsstIncluirIpiBc;
    
    /**
     * Stored only: nothing in this class reads ibptAtualizar or icmsAtualizar or starts an update
     * from them.
     */
    @Basic(optional = false)
    @Column(name = "IBPT_ATUALIZAR")
    private Integer ibptAtualizar;
    
    @Basic(optional = false)
    @Column(name = "ICMS_ATUALIZAR")
    private Integer icmsAtualizar;
    
    /**
     * Unlike the flags, decimaisQuantidade and decimaisValor may be null. Code that passes them
     * where an int is expected, such as BigDecimal.setScale, throws NullPointerException on
     * unboxing unless it checks for null first.
     */
    @Column(name = "DECIMAIS_QUANTIDADE")
    private Integer decimaisQuantidade;
    
    @Column(name = "DECIMAIS_VALOR")
    private Integer decimaisValor;
    
    /**
     * Required like the flags above, and part of the full constructor.
     */
    @Basic(optional = false)
    @Column(name = "CALCULO_AUTOMATICO")
    private Integer calculoAutomatico;
    
    /**
     * Required link to the owning NfeCabecalho. The foreign key is written from this field, and no
     * constructor sets it.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private NfeCabecalho nfeCabecalho;

    /**
     * No-argument constructor for JPA; every field starts null.
     */
    public NfeCabecalhoConfig() {
    }

    public NfeCabecalhoConfig(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Takes codigo plus exactly the thirteen columns marked optional = false, and leaves
     * decimaisQuantidade, decimaisValor and nfeCabecalho null. All parameters are Integer in field
     * order, so swapped arguments still compile.
     */
    public NfeCabecalhoConfig(Integer codigo, Integer icmsIncluirDescontoBc, Integer icmsIncluirFreteBc, Integer icmsIncluirSeguroBc, Integer icmsIncluirDespesasBc, Integer icmsIncluirIpiBc, Integer icmsstIncluirDescontoBc, Integer icmsstIncluirFreteBc, Integer icmsstIncluirSeguroBc, Integer icmsstIncluirDespesasBc, Integer icmsstIncluirIpiBc, Integer ibptAtualizar, Integer icmsAtualizar, Integer calculoAutomatico) {
        this.codigo = codigo;
        this.icmsIncluirDescontoBc = icmsIncluirDescontoBc;
        this.icmsIncluirFreteBc = icmsIncluirFreteBc;
        this.icmsIncluirSeguroBc = icmsIncluirSeguroBc;
        this.icmsIncluirDespesasBc = icmsIncluirDespesasBc;
        this.icmsIncluirIpiBc = icmsIncluirIpiBc;
        this.icmsstIncluirDescontoBc = icmsstIncluirDescontoBc;
        this.icmsstIncluirFreteBc = icmsstIncluirFreteBc;
        this.icmsstIncluirSeguroBc = icmsstIncluirSeguroBc;
        this.icmsstIncluirDespesasBc = icmsstIncluirDespesasBc;
        this.icmsstIncluirIpiBc = icmsstIncluirIpiBc;
        this.ibptAtualizar = ibptAtualizar;
        this.icmsAtualizar = icmsAtualizar;
        this.calculoAutomatico = calculoAutomatico;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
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

    public Integer getIcmsstIncluirDescontoBc() {
        return icmsstIncluirDescontoBc;
    }

    public void setIcmsstIncluirDescontoBc(Integer icmsstIncluirDescontoBc) {
        this.icmsstIncluirDescontoBc = icmsstIncluirDescontoBc;
    }

    public Integer getIcmsstIncluirFreteBc() {
        return icmsstIncluirFreteBc;
    }

    public void setIcmsstIncluirFreteBc(Integer icmsstIncluirFreteBc) {
        this.icmsstIncluirFreteBc = icmsstIncluirFreteBc;
    }

    public Integer getIcmsstIncluirSeguroBc() {
        return icmsstIncluirSeguroBc;
    }

    public void setIcmsstIncluirSeguroBc(Integer icmsstIncluirSeguroBc) {
        this.icmsstIncluirSeguroBc = icmsstIncluirSeguroBc;
    }

    public Integer getIcmsstIncluirDespesasBc() {
        return icmsstIncluirDespesasBc;
    }

    public void setIcmsstIncluirDespesasBc(Integer icmsstIncluirDespesasBc) {
        this.icmsstIncluirDespesasBc = icmsstIncluirDespesasBc;
    }

    public Integer getIcmsstIncluirIpiBc() {
        return icmsstIncluirIpiBc;
    }

    public void setIcmsstIncluirIpiBc(Integer icmsstIncluirIpiBc) {
        this.icmsstIncluirIpiBc = icmsstIncluirIpiBc;
    }

    public Integer getIbptAtualizar() {
        return ibptAtualizar;
    }

    public void setIbptAtualizar(Integer ibptAtualizar) {
        this.ibptAtualizar = ibptAtualizar;
    }

    public Integer getIcmsAtualizar() {
        return icmsAtualizar;
    }

    public void setIcmsAtualizar(Integer icmsAtualizar) {
        this.icmsAtualizar = icmsAtualizar;
    }

    public Integer getDecimaisQuantidade() {
        return decimaisQuantidade;
    }

    /**
     * Stores the count as given; negative or very large values are not rejected here.
     */
    public void setDecimaisQuantidade(Integer decimaisQuantidade) {
        this.decimaisQuantidade = decimaisQuantidade;
    }

    public Integer getDecimaisValor() {
        return decimaisValor;
    }

    public void setDecimaisValor(Integer decimaisValor) {
        this.decimaisValor = decimaisValor;
    }

    public Integer getCalculoAutomatico() {
        return calculoAutomatico;
    }

    public void setCalculoAutomatico(Integer calculoAutomatico) {
        this.calculoAutomatico = calculoAutomatico;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }

    @Override
    public String toString() {
        // Shows only codigo; none of the settings appear.
        return "modelo.NfeCabecalhoConfig[ codigo=" + codigo + " ]";
    }
    
}
