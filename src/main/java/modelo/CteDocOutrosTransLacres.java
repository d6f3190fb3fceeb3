/*
 * Maps one row of CTE_DOC_OUTROS_TRANS_LACRES: a seal number attached directly to a
 * CteDocOutrosTransporte. It has no quantity of its own. It is created and removed through the
 * transport's listaLacres, which cascades every operation and deletes seals dropped from that
 * list.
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
@Table(name = "CTE_DOC_OUTROS_TRANS_LACRES")

public class CteDocOutrosTransLacres implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key from a dedicated sequence, one value per insert because allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_OUTROS_TRANS_LACRES", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO_LACRE")
    private String numeroLacre;
    /**
     * Owning side: the transport's CODIGO fills CTE_DOC_OUTROS_TRANS_CODIGO. The mapping is
     * non-optional, so it must be set before saving, or the cascade from the transport cannot link
     * the row.
     */
    @JoinColumn(name = "CTE_DOC_OUTROS_TRANS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocOutrosTransporte cteDocOutrosTransporte;

    public CteDocOutrosTransLacres() {
    }

    public CteDocOutrosTransLacres(Integer codigo) {
        this.codigo = codigo;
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

    public CteDocOutrosTransporte getCteDocOutrosTransporte() {
        return cteDocOutrosTransporte;
    }

    public void setCteDocOutrosTransporte(CteDocOutrosTransporte cteDocOutrosTransporte) {
        this.cteDocOutrosTransporte = cteDocOutrosTransporte;
    }

    @Override
    public String toString() {
        // Prints only the key.
        return "modelo.CteDocOutrosTransLacres[ codigo=" + codigo + " ]";
    }

}
