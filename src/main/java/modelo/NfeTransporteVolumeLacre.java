/*
 * Maps one seal number (lacre) of a cargo volume to NFE_TRANSP_VOLUME_LACRE. Each seal belongs to
 * one NfeTransporteVolume through a key column that this class owns. The volume's seal list is
 * only the inverse view of that link.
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

/**
 * Part of an NF-e / NFC-e (table NFE_TRANSP_VOLUME_LACRE).
 */
@Entity
@Table(name = "NFE_TRANSP_VOLUME_LACRE")
public class NfeTransporteVolumeLacre implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key comes from GEN_NFE_TRANSP_VOLUME_LACRE_ID, with one sequence call per insert and
     * null before persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_TRANSP_VOLUME_LACRE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO")
    private String numero;
    /**
     * The provider writes NFE_TRANSPORTE_VOLUME_CODIGO from this field alone and does not consult
     * the volume's list for it, so this field must name the volume whose list holds the seal.
     */
    @JoinColumn(name = "NFE_TRANSPORTE_VOLUME_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeTransporteVolume nfeTransporteVolume;

    public NfeTransporteVolumeLacre() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public NfeTransporteVolume getNfeTransporteVolume() {
        return nfeTransporteVolume;
    }

    public void setNfeTransporteVolume(NfeTransporteVolume nfeTransporteVolume) {
        this.nfeTransporteVolume = nfeTransporteVolume;
    }
}
