/*
 * JPA entity for NFCE_MOVIMENTO rows: a sequence-generated key and a status string, with accessors
 * only.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "NFCE_MOVIMENTO")
public class NfceMovimento implements Serializable {
    /**
     * Fixed at 1L, so serialized instances keep the same UID after fields change.
     */
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFCE_MOVIMENTO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Status is free text, so comparisons are exact and case-sensitive. The setter accepts any
     * value, including null.
     */
    @Column(name = "STATUS_MOVIMENTO")
    private String statusMovimento;

    public NfceMovimento() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getStatusMovimento() {
        return statusMovimento;
    }

    public void setStatusMovimento(String statusMovimento) {
        this.statusMovimento = statusMovimento;
    }

    @Override
    public String toString() {
        // Prints only codigo, so the status never appears in output built from toString.
        return "modelo.NfceMovimento[ codigo=" + codigo + " ]";
    }

}
