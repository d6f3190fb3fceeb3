/*
 * Maps a row of CTE_DOC_NFE as a JPA entity: a document linked to a CteCabecalho, identified by
 * its access key and carrying an expected delivery date, a pinSuframa value and a unit type. It is
 * the root of its branch: cargo units (CteDocNfeCarga) and transport units (CteDocNfeTransporte)
 * hang from it, each cascaded and loaded eagerly. The transport units in turn own cargo and seal
 * lists of their own. Loading one CteDocNfe therefore brings in the whole tree beneath it, and
 * saving or removing it carries through every level.
 */
package modelo;

import java.io.Serializable;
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
@Table(name = "CTE_DOC_NFE")
public class CteDocNfe implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from GEN_CTE_DOC_NFE_ID when persisted, one sequence step per row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_NFE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "CHAVE_ACESSO")
    private String chaveAcesso;
    /**
     * TemporalType.DATE stores only the calendar day. Any time of day on the Date is dropped on
     * write and comes back as the start of that day.
     */
    @Column(name = "DATA_PREVISTA_ENTREGA")
    @Temporal(TemporalType.DATE)
    private Date dataPrevistaEntrega;
    @Column(name = "PIN_SUFRAMA")
    private String pinSuframa;
    @Column(name = "TIPO_UNIDADE")
    private Integer tipoUnidade;
    /**
     * Required link to the header. The mapping forbids null, and this field writes
     * CTE_CABECALHO_CODIGO.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;
    /**
     * Inverse side mapped by cteDocNfe: each child must point back here for its foreign key to be
     * written. Removing an element from a managed list deletes it, and the list loads eagerly.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocNfe", orphanRemoval = true)
    private List<CteDocNfeCarga> listaCarga;
    /**
     * Same rules as listaCarga. Because each transport unit also loads its own lists eagerly, this
     * one pulls in two more levels.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocNfe", orphanRemoval = true)
    private List<CteDocNfeTransporte> listaTransporte;

    /**
     * Both lists start null on a new instance, so set them before adding children.
     */
    public CteDocNfe() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public Date getDataPrevistaEntrega() {
        return dataPrevistaEntrega;
    }

    public void setDataPrevistaEntrega(Date dataPrevistaEntrega) {
        this.dataPrevistaEntrega = dataPrevistaEntrega;
    }

    public String getPinSuframa() {
        return pinSuframa;
    }

    public void setPinSuframa(String pinSuframa) {
        this.pinSuframa = pinSuframa;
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

    public List<CteDocNfeCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocNfeCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocNfeTransporte> getListaTransporte() {
        return listaTransporte;
    }

    public void setListaTransporte(List<CteDocNfeTransporte> listaTransporte) {
        this.listaTransporte = listaTransporte;
    }

    @Override
    public String toString() {
        return "modelo.CteDocNfe[ codigo=" + codigo + " ]";
    }

}
