/*
 * Maps one trailer (reboque) row of a transport section to table NFE_TRANSPORTE_REBOQUE. The row
 * has a generated key, three text columns and a link to its parent NfeTransporte. The JPA provider
 * reads and writes the fields directly through their annotations, so the getters and setters only
 * pass values to and from callers and check none of them.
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
 * Part of an NF-e / NFC-e (table NFE_TRANSPORTE_REBOQUE).
 */
@Entity
@Table(name = "NFE_TRANSPORTE_REBOQUE")
public class NfeTransporteReboque implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key comes from sequence GEN_NFE_TRANSPORTE_REBOQUE_ID with allocationSize 1, so each new
     * row costs one sequence call and no block of keys is cached; the field stays null until the
     * entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_TRANSPORTE_REBOQUE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "PLACA")
    private String placa;
    @Column(name = "RNTC")
    private String rntc;
    @Column(name = "UF")
    private String uf;
    /**
     * This is the owning side of the link: NFE_TRANSPORTE_CODIGO is written from this field, so a
     * trailer saved without setNfeTransporte is stored with that column null.
     */
    @JoinColumn(name = "NFE_TRANSPORTE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeTransporte nfeTransporte;

    public NfeTransporteReboque() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRntc() {
        return rntc;
    }

    public void setRntc(String rntc) {
        this.rntc = rntc;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public NfeTransporte getNfeTransporte() {
        return nfeTransporte;
    }

    public void setNfeTransporte(NfeTransporte nfeTransporte) {
        this.nfeTransporte = nfeTransporte;
    }
}
