/*
 * Maps one CTE_AQUAVIARIO row to an entity that holds only its key and a required one-to-one link
 * to a CteCabecalho. The foreign key CTE_CABECALHO_CODIGO lives here, so the header's
 * cteAquaviario field on its own writes nothing; give this object its header before flush.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "CTE_AQUAVIARIO")
public class CteAquaviario implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keep this null for new rows. Persist draws the next GEN_CTE_AQUAVIARIO_ID value, and because
     * allocationSize is 1 each insert makes exactly one sequence call.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_AQUAVIARIO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private CteCabecalho cteCabecalho;

    public CteAquaviario() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    @Override
    public String toString() {
        return "modelo.CteAquaviario[ codigo=" + codigo + " ]";
    }

}
