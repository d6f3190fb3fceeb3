/*
 * JPA entity for NFE_DET_VEICULO that, as mapped, carries only its generated key and the
 * NFE_DETALHE_CODIGO link to one NfeDetalheVO. A persisted row records that link and nothing more.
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

/**
 * Part of an NF-e / NFC-e (table NFE_DET_VEICULO).
 */
@Entity
@Table(name = "NFE_DET_VEICULO")
public class NfeDetEspecificoVeiculo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DET_VEICULO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Owning side of the one-to-one, so this row holds the foreign key. With no cascade, the
     * NfeDetalheVO has to be persisted separately before this row is flushed.
     */
    @JoinColumn(name = "NFE_DETALHE_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeDetalheVO nfeDetalhe;

    public NfeDetEspecificoVeiculo() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public NfeDetalheVO getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalheVO nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
