/*
 * Maps MARCAS to a JPA entity made of a key from GEN_MARCAS_ID and a required description;
 * toString returns that same description.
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
@Table(name = "MARCAS")
public class Marcas implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MARCAS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @Column(name = "DESCRICAO")
    private String descricao;

    public Marcas() {
    }

    /**
     * Leaves descricao null although its column is marked non-optional, so it must be set before
     * this object is persisted.
     */
    public Marcas(Integer codigo) {
        this.codigo = codigo;
    }

    public Marcas(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * The text a combo box shows for this row.
     */
    @Override
    public String toString() {
        // Returns null while descricao is unset. Object's equals is kept, so two loads of one
        // brand are not equal to each other.
        return descricao;
    }

}
