/*
 * JPA entity for CTE_RODOVIARIO, which stores an RNTRC value for one CteCabecalho and owns a list
 * of CteRodoviarioOcc rows. Because of the cascade, the children are saved, merged and deleted
 * together with this row, and they are loaded with it rather than on first access.
 */
package modelo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "CTE_RODOVIARIO")
public class CteRodoviario implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_RODOVIARIO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "RNTRC")
    private String rntrc;
    /**
     * optional=false means the header link must be set before persisting. The foreign key for this
     * link is stored in this table.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private CteCabecalho cteCabecalho;
    /**
     * The Hibernate option FALSE loads the list together with this entity, so the list is still
     * readable after the session closes. mappedBy places the foreign key in CteRodoviarioOcc, so
     * each child must point back here through setCteRodoviario or its column is not written.
     * orphanRemoval deletes a child's row on flush once the child is taken out of this list.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteRodoviario", orphanRemoval = true)
    private List<CteRodoviarioOcc> listaCteRodoviarioOcc;

    public CteRodoviario() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getRntrc() {
        return rntrc;
    }

    public void setRntrc(String rntrc) {
        this.rntrc = rntrc;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    /**
     * On a new instance this returns null until a list is set, because the field has no
     * initializer.
     */
    public List<CteRodoviarioOcc> getListaCteRodoviarioOcc() {
        return listaCteRodoviarioOcc;
    }

    public void setListaCteRodoviarioOcc(List<CteRodoviarioOcc> listaCteRodoviarioOcc) {
        this.listaCteRodoviarioOcc = listaCteRodoviarioOcc;
    }

    @Override
    public String toString() {
        return "modelo.CteRodoviario[ codigo=" + codigo + " ]";
    }

}
