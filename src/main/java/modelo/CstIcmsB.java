/*
 * JPA entity for CST_ICMS_B: an ICMS CST code with its description, keyed by an ID from
 * GEN_CST_ICMS_B_ID, one value per insert.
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
 * CST of ICMS (table B).
 */
@Entity
@Table(name = "CST_ICMS_B")
public class CstIcmsB implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The key column is ID and stays null until persisted; CODIGO here is the tax code, not the
     * key.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CST_ICMS_B_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    /**
     * Text, so for example "00" stays "00", while an Integer column would read back 0.
     */
    @Column(name = "CODIGO")
    private String codigo;
    @Column(name = "DESCRICAO")
    private String descricao;

    public CstIcmsB() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        // Prints the id only, not the code.
        return "modelo.CstIcmsB[ id=" + id + " ]";
    }
}
