/*
 * Maps CTE_DOC_NF rows, each holding one document attached to a CteCabecalho: its model, series,
 * number, dates, weight, tax bases and totals. Each row owns two child lists, CteDocNfCarga and
 * CteDocNfTransporte, whose cteDocNf fields hold the link back. Saves and deletes of this entity
 * cascade to both lists, and both are fetched together with it. Code that builds one must set
 * cteCabecalho, and set cteDocNf on every child it adds. CteDocNfCarga cascades in turn to its own
 * CteDocNfCargaLacres list, so one save can write three levels of rows.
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "CTE_DOC_NF")
public class CteDocNf implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keys come from GEN_CTE_DOC_NF_ID one per insert, and codigo is null before persist. Children
     * only get a valid foreign key once this row has its codigo.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_NF_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Both dates use TemporalType.DATE, so any time of day is dropped on save and returns as
     * midnight.
     */
    @Column(name = "DATA_EMISSAO")
    @Temporal(TemporalType.DATE)
    private Date dataEmissao;
    @Column(name = "DATA_PREVISTA_ENTREGA")
    @Temporal(TemporalType.DATE)
    private Date dataPrevistaEntrega;
    /**
     * Model, CFOP, number, order number and series are all strings, stored exactly as given with
     * any leading zeros.
     */
    @Column(name = "MODELO")
    private String modelo;
    @Column(name = "CFOP_PREDOMINANTE")
    private String cfopPredominante;
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "NUMERO_PEDIDO")
    private String numeroPedido;
    /**
     * The entity does no rounding on its BigDecimal values. The database column's precision and
     * scale decide how a value such as 12.3456 is kept on save.
     */
    @Column(name = "PESO_TOTAL_KG")
    private BigDecimal pesoTotalKg;
    @Column(name = "NUMERO_ROMANEIO")
    private String numeroRomaneio;
    @Column(name = "PIN_SUFRAMA")
    private String pinSuframa;
    @Column(name = "SERIE")
    private String serie;
    /**
     * The tax bases and totals are independent columns. Nothing here derives valorTotalNf or the
     * ICMS totals from the other values, so callers must keep them consistent.
     */
    @Column(name = "VALOR_BC_ICMS")
    private BigDecimal valorBcIcms;
    @Column(name = "VALOR_BC_ICMS_ST")
    private BigDecimal valorBcIcmsSt;
    @Column(name = "VALOR_TOTAL_ICMS")
    private BigDecimal valorTotalIcms;
    @Column(name = "VALOR_TOTAL_NF")
    private BigDecimal valorTotalNf;
    @Column(name = "VALOR_TOTAL_PRODUTOS")
    private BigDecimal valorTotalProdutos;
    @Column(name = "VALOR_TOTAL_ICMS_ST")
    private BigDecimal valorTotalIcmsSt;
    /**
     * Integer, so it may be null; no range of allowed values is checked here.
     */
    @Column(name = "TIPO_UNIDADE")
    private Integer tipoUnidade;
    /**
     * optional = false makes the provider refuse a null header at flush. This side owns
     * CTE_CABECALHO_CODIGO.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;
    /**
     * Eager loading, cascade ALL and orphanRemoval mean cargo rows are read with the document,
     * saved and deleted with it, and deleted when taken out of this list. Without an equals in
     * CteDocNfCarga, removal matches by object identity.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocNf", orphanRemoval = true)
    private List<CteDocNfCarga> listaCarga;
    /**
     * Same rules as listaCarga. mappedBy = "cteDocNf" must match the field name in
     * CteDocNfTransporte, or the mapping fails when the persistence unit starts.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocNf", orphanRemoval = true)
    private List<CteDocNfTransporte> listaTransporte;

    public CteDocNf() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Date getDataPrevistaEntrega() {
        return dataPrevistaEntrega;
    }

    public void setDataPrevistaEntrega(Date dataPrevistaEntrega) {
        this.dataPrevistaEntrega = dataPrevistaEntrega;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getCfopPredominante() {
        return cfopPredominante;
    }

    public void setCfopPredominante(String cfopPredominante) {
        this.cfopPredominante = cfopPredominante;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getNumeroPedido() {
        return numeroPedido;
    }

    public void setNumeroPedido(String numeroPedido) {
        this.numeroPedido = numeroPedido;
    }

    public BigDecimal getPesoTotalKg() {
        return pesoTotalKg;
    }

    public void setPesoTotalKg(BigDecimal pesoTotalKg) {
        this.pesoTotalKg = pesoTotalKg;
    }

    public String getNumeroRomaneio() {
        return numeroRomaneio;
    }

    public void setNumeroRomaneio(String numeroRomaneio) {
        this.numeroRomaneio = numeroRomaneio;
    }

    public String getPinSuframa() {
        return pinSuframa;
    }

    public void setPinSuframa(String pinSuframa) {
        this.pinSuframa = pinSuframa;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public BigDecimal getValorBcIcms() {
        return valorBcIcms;
    }

    public void setValorBcIcms(BigDecimal valorBcIcms) {
        this.valorBcIcms = valorBcIcms;
    }

    public BigDecimal getValorBcIcmsSt() {
        return valorBcIcmsSt;
    }

    public void setValorBcIcmsSt(BigDecimal valorBcIcmsSt) {
        this.valorBcIcmsSt = valorBcIcmsSt;
    }

    public BigDecimal getValorTotalIcms() {
        return valorTotalIcms;
    }

    public void setValorTotalIcms(BigDecimal valorTotalIcms) {
        this.valorTotalIcms = valorTotalIcms;
    }

    public BigDecimal getValorTotalNf() {
        return valorTotalNf;
    }

    public void setValorTotalNf(BigDecimal valorTotalNf) {
        this.valorTotalNf = valorTotalNf;
    }

    public BigDecimal getValorTotalProdutos() {
        return valorTotalProdutos;
    }

    public void setValorTotalProdutos(BigDecimal valorTotalProdutos) {
        this.valorTotalProdutos = valorTotalProdutos;
    }

    public BigDecimal getValorTotalIcmsSt() {
        return valorTotalIcmsSt;
    }

    public void setValorTotalIcmsSt(BigDecimal valorTotalIcmsSt) {
        this.valorTotalIcmsSt = valorTotalIcmsSt;
    }

    public Integer getTipoUnidade() {
        return tipoUnidade;
    }

    public void setTipoUnidade(Integer tipoUnidade) {
        this.tipoUnidade = tipoUnidade;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    public List<CteDocNfCarga> getListaCarga() {
        return listaCarga;
    }

    /**
     * On a managed instance, changing the current list in place keeps orphan removal working.
     * Replacing it with a new list object through this setter is refused by Hibernate at flush.
     */
    public void setListaCarga(List<CteDocNfCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocNfTransporte> getListaTransporte() {
        return listaTransporte;
    }

    /**
     * The same in-place rule as setListaCarga applies to the transport list.
     */
    public void setListaTransporte(List<CteDocNfTransporte> listaTransporte) {
        this.listaTransporte = listaTransporte;
    }

    /**
     * Only codigo is shown, so instances not yet saved print as "codigo=null".
     */
    @Override
    public String toString() {
        return "modelo.CteDocNf[ codigo=" + codigo + " ]";
    }

}
