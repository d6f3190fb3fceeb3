/*
 * JPA entity for the CFOP table: a numeric CFOP with its description, keyed by an ID drawn from
 * GEN_CFOP_ID one value per insert.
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
 * CFOP (código fiscal de operações e prestações).
 */
@Entity
@Table(name = "CFOP")
public class Cfop implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The key column is ID, not CODIGO as in most sibling entities, and it stays null until the
     * row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CFOP_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    /**
     * Stored as an Integer, so it holds the digits only; any punctuation in a displayed code is
     * not kept.
     */
    @Column(name = "CFOP")
    private Integer cfop;
    @Column(name = "DESCRICAO")
    private String descricao;

    public Cfop() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCfop() {
        return cfop;
    }

    public void setCfop(Integer cfop) {
        this.cfop = cfop;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        // Prints the surrogate id, not the CFOP number.
        return "modelo.Cfop[ id=" + id + " ]";
    }
}
