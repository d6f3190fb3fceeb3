/*
 * JPA entity for NBS rows: a sequence-generated surrogate key plus the NBS code text and its
 * description, with plain accessors and no validation.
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
 * NBS (nomenclatura brasileira de serviços) code.
 */
@Entity
@Table(name = "NBS")
public class Nbs implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * allocationSize 1 draws exactly one value from GEN_NBS_ID for each insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NBS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * The NBS code itself, kept as a String apart from the numeric key codigo, so any leading
     * zeros or separators in it are preserved.
     */
    @Column(name = "CODIGO_NBS")
    private String codigoNbs;
    @Column(name = "DESCRICAO")
    private String descricao;

    public Nbs() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCodigoNbs() {
        return codigoNbs;
    }

    public void setCodigoNbs(String codigoNbs) {
        this.codigoNbs = codigoNbs;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        // Prints only the key, so logging an unsaved instance shows codigo=null.
        return "modelo.Nbs[ codigo=" + codigo + " ]";
    }
}
