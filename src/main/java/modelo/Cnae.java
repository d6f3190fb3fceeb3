/*
 * JPA entity for CNAE: an activity code with its description, keyed by CODIGO from GEN_CNAE_ID.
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
 * CNAE activity code.
 */
@Entity
@Table(name = "CNAE")
public class Cnae implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * One sequence value per insert, since allocationSize is 1; null until the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CNAE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * A String, so a code's leading zeros and any separators are kept as written.
     */
    @Column(name = "CNAE")
    private String cnae;
    @Column(name = "DESCRICAO")
    private String descricao;

    public Cnae() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCnae() {
        return cnae;
    }

    public void setCnae(String cnae) {
        this.cnae = cnae;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        // Prints the generated key, not the CNAE code.
        return "modelo.Cnae[ codigo=" + codigo + " ]";
    }
}
