/*
 * Maps a row of CTE_DOC_NFE_TRANSPORTE as a JPA entity: a transport unit under a CteDocNfe, with
 * its identifier, apportioned quantity and unit type. It owns two child lists, cargo units
 * (CteDocNfeTransporteCarga) and seals (CteDocNfeTransporteLacres), both cascaded and loaded
 * eagerly. The cargo units carry seal lists of their own. Saving, merging or removing one
 * transport unit therefore reaches every row beneath it.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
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

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "CTE_DOC_NFE_TRANSPORTE")
public class CteDocNfeTransporte implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned from GEN_CTE_DOC_NFE_TRANSPORTE_ID on insert, one value each time.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_NFE_TRANSPORTE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "ID_UNIDADE_TRANSPORTE")
    private String idUnidadeTransporte;
    @Column(name = "QUANTIDADE_RATEADA")
    private BigDecimal quantidadeRateada;
    @Column(name = "TIPO_UNIDADE_TRANSPORTE")
    private Integer tipoUnidadeTransporte;
    /**
     * Required parent. It writes CTE_DOC_NFE_CODIGO and may not be null under this mapping.
     */
    @JoinColumn(name = "CTE_DOC_NFE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocNfe cteDocNfe;
    /**
     * Inverse side mapped by cteDocNfeTransporte on the cargo entity, so each added child must
     * point back here. A child removed from a managed list is deleted. The list, plus each child's
     * own seals, loads with this entity.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocNfeTransporte", orphanRemoval = true)
    private List<CteDocNfeTransporteCarga> listaCarga;
    /**
     * Seals held directly by the transport unit, separate from the cargo seals. The same
     * back-reference and orphan-removal rules apply.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocNfeTransporte", orphanRemoval = true)
    private List<CteDocNfeTransporteLacres> listaLacres;

    /**
     * Both lists start null on a new instance.
     */
    public CteDocNfeTransporte() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getIdUnidadeTransporte() {
        return idUnidadeTransporte;
    }

    public void setIdUnidadeTransporte(String idUnidadeTransporte) {
        this.idUnidadeTransporte = idUnidadeTransporte;
    }

    public BigDecimal getQuantidadeRateada() {
        return quantidadeRateada;
    }

    public void setQuantidadeRateada(BigDecimal quantidadeRateada) {
        this.quantidadeRateada = quantidadeRateada;
    }

    public Integer getTipoUnidadeTransporte() {
        return tipoUnidadeTransporte;
    }

    public void setTipoUnidadeTransporte(Integer tipoUnidadeTransporte) {
        this.tipoUnidadeTransporte = tipoUnidadeTransporte;
    }

    public CteDocNfe getCteDocNfe() {
        return cteDocNfe;
    }

    public void setCteDocNfe(CteDocNfe cteDocNfe) {
        this.cteDocNfe = cteDocNfe;
    }

    public List<CteDocNfeTransporteCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocNfeTransporteCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocNfeTransporteLacres> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocNfeTransporteLacres> listaLacres) {
        this.listaLacres = listaLacres;
    }

    @Override
    public String toString() {
        return "modelo.CteDocNfeTransporte[ codigo=" + codigo + " ]";
    }

}
