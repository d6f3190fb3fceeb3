/*
 * Maps a row of CTE_DOC_NF_TRANSPORTE_LACRES as a JPA entity: a seal number attached directly to a
 * transport unit, CteDocNfTransporte, rather than to one of its cargo units. Instances are
 * normally saved and deleted through the parent's cascading listaLacres, which also loads them
 * eagerly.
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
@Table(name = "CTE_DOC_NF_TRANSPORTE_LACRES")
public class CteDocNfTransporteLacres implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the provider from GEN_CTE_DOC_NF_TRANSP_LACRES_ID, one value per insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_NF_TRANSP_LACRES_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO_LACRE")
    private String numeroLacre;
    /**
     * Writes CTE_DOC_NF_TRANSPORTE_CODIGO. The mapping requires it, so a seal cannot be stored
     * without its transport unit.
     */
    @JoinColumn(name = "CTE_DOC_NF_TRANSPORTE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocNfTransporte cteDocNfTransporte;

    public CteDocNfTransporteLacres() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNumeroLacre() {
        return numeroLacre;
    }

    public void setNumeroLacre(String numeroLacre) {
        this.numeroLacre = numeroLacre;
    }

    public CteDocNfTransporte getCteDocNfTransporte() {
        return cteDocNfTransporte;
    }

    public void setCteDocNfTransporte(CteDocNfTransporte cteDocNfTransporte) {
        this.cteDocNfTransporte = cteDocNfTransporte;
    }

    @Override
    public String toString() {
        return "modelo.CteDocNfTransporteLacres[ codigo=" + codigo + " ]";
    }

}
