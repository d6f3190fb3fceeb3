/*
 * Maps one row of CTE_DOC_OUTROS_TRANSPORTE: a transport unit with type code, identifier and
 * apportioned quantity, required to belong to a CteDocOutros. It is the root of two cascaded child
 * lists. One list holds CteDocOutrosTransCarga cargo units, which carry their own seals. The other
 * holds CteDocOutrosTransLacres seals fixed on the transport itself. Both lists load eagerly with
 * the entity, so reading one transport pulls in its cargo and each cargo's seals as well. Saving
 * or deleting a transport carries the operation through all three levels.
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
@Table(name = "CTE_DOC_OUTROS_TRANSPORTE")
public class CteDocOutrosTransporte implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key from its own sequence, fetched one at a time since allocationSize is 1; null until
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_OUTROS_TRANSPORTE_I", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "TIPO_UNIDADE_TRANSPORTE")
    private Integer tipoUnidadeTransporte;
    @Column(name = "ID_UNIDADE_TRANSPORTE")
    private String idUnidadeTransporte;
    @Column(name = "QUANTIDADE_RATEADA")
    private BigDecimal quantidadeRateada;
    /**
     * Required parent whose CODIGO becomes CTE_DOC_OUTROS_CODIGO; must be set before the insert.
     */
    @JoinColumn(name = "CTE_DOC_OUTROS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocOutros cteDocOutros;
    /**
     * Both child lists use the same mappedBy name, but on different classes: here the field sits
     * on CteDocOutrosTransCarga. Each added cargo needs setCteDocOutrosTransporte called, and
     * removing one deletes it together with its seals.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocOutrosTransporte", orphanRemoval = true)
    private List<CteDocOutrosTransCarga> listaCarga;
    /**
     * Eager too, so the seals and the cargo list load in the same read. Seals follow the same rule
     * as cargo: set their back reference on adding, and they are deleted when removed from the
     * list.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocOutrosTransporte", orphanRemoval = true)
    private List<CteDocOutrosTransLacres> listaLacres;

    public CteDocOutrosTransporte() {
    }

    public CteDocOutrosTransporte(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTipoUnidadeTransporte() {
        return tipoUnidadeTransporte;
    }

    public void setTipoUnidadeTransporte(Integer tipoUnidadeTransporte) {
        this.tipoUnidadeTransporte = tipoUnidadeTransporte;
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

    public CteDocOutros getCteDocOutros() {
        return cteDocOutros;
    }

    public void setCteDocOutros(CteDocOutros cteDocOutros) {
        this.cteDocOutros = cteDocOutros;
    }

    public List<CteDocOutrosTransCarga> getListaCarga() {
        return listaCarga;
    }

    public void setListaCarga(List<CteDocOutrosTransCarga> listaCarga) {
        this.listaCarga = listaCarga;
    }

    public List<CteDocOutrosTransLacres> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocOutrosTransLacres> listaLacres) {
        this.listaLacres = listaLacres;
    }

    @Override
    public String toString() {
        // Key-only text, null for an unsaved transport.
        return "modelo.CteDocOutrosTransporte[ codigo=" + codigo + " ]";
    }

}
