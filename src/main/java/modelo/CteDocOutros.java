/*
 * Maps a row of CTE_DOC_OUTROS as a JPA entity: a document linked to a CteCabecalho and described
 * by its own number, description, originating document type, issue date, expected delivery date,
 * value and unit type. It heads a branch: cargo units (CteDocOutrosCarga) and transport units
 * (CteDocOutrosTransporte) hang from it through cascading, eagerly loaded lists. Saving, merging
 * or removing the document carries through to those lists. Each child's back-reference writes its
 * foreign key.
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
@Table(name = "CTE_DOC_OUTROS")
public class CteDocOutros implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from GEN_CTE_DOC_OUTROS_ID on persist, one sequence value per insert, so it is null
     * on a new instance until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_OUTROS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Day precision only: the time part of the Date is not stored and reads back as the start of
     * the day.
     */
    @Column(name = "DATA_EMISSAO")
    @Temporal(TemporalType.DATE)
    private Date dataEmissao;
    /**
     * Also stored as a calendar day, so comparing it with a Date that carries a time of day needs
     * that time cleared first.
     */
    @Column(name = "DATA_PREVISTA_ENTREGA")
    @Temporal(TemporalType.DATE)
    private Date dataPrevistaEntrega;
    @Column(name = "DESCRICAO")
    private String descricao;
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "TIPO_DOCUMENTO_ORIGINARIO")
    private String tipoDocumentoOriginario;
    /**
     * BigDecimal keeps the amount as an exact decimal. No precision or scale is declared here, so
     * the column definition decides what is stored.
     */
    @Column(name = "VALOR_DOCUMENTO")
    private BigDecimal valorDocumento;
    @Column(name = "TIPO_UNIDADE")
    private Integer tipoUnidade;
    /**
     * Required header link. It writes CTE_CABECALHO_CODIGO and may not be null.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;
    /**
     * Inverse side mapped by cteDocOutros: each child must reference this document for the foreign
     * key to be set. Removing a child from a managed list deletes it. The list is fetched whenever
     * this entity is loaded.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocOutros", orphanRemoval = true)
    private List<CteDocOutrosCarga> listaCarga;
    /**
     * Same rules as listaCarga, applied to the transport units.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocOutros", orphanRemoval = true)
    private List<CteDocOutrosTransporte> listaTransporte;

    /**
     * Both lists are null on a new instance, so set them before adding children.
     */
    public CteDocOutros() {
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

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getTipoDocumentoOriginario() {
        return tipoDocumentoOriginario;
    }

    public void setTipoDocumentoOriginario(String tipoDocumentoOriginario) {
        this.tipoDocumentoOriginario = tipoDocumentoOriginario;
    }

    public BigDecimal getValorDocumento() {
        return valorDocumento;
    }

    public void setValorDocumento(BigDecimal valorDocumento) {
        this.valorDocumento = valorDocumento;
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

    public List<CteDocOutrosCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocOutrosCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocOutrosTransporte> getListaTransporte() {
        return listaTransporte;
    }

    public void setListaTransporte(List<CteDocOutrosTransporte> listaTransporte) {
        this.listaTransporte = listaTransporte;
    }

    @Override
    public String toString() {
        return "modelo.CteDocOutros[ codigo=" + codigo + " ]";
    }

}
