/*
 * JPA entity for NBS_NACIONAL: each row pairs a code string with its description under a surrogate
 * key taken from GEN_NBS_NACIONAL_ID. It has no logic beyond accessors.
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

/**
 * National taxation code of the NFS-e (cTribNac) with its description.
 */
@Entity
@Table(name = "NBS_NACIONAL")
public class NbsNacional implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NBS_NACIONAL_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Code text in column NBS. No mapping links it to the Nbs entity, so any match between the two
     * tables is by value only.
     */
    @Column(name = "NBS")
    private String nbs;
    @Column(name = "DESCRICAO")
    private String descricao;

    public NbsNacional() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNbs() {
        return nbs;
    }

    public void setNbs(String nbs) {
        this.nbs = nbs;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        // Prints only the surrogate key, never the code or description, so two logged rows differ
        // only by their codigo.
        return "modelo.NbsNacional[ codigo=" + codigo + " ]";
    }
}
