/*
 * Maps the TIPO_ENDERECO lookup table with a generated integer key and a required description.
 * Constructors build either a key-only reference or a full row.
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
 * Kind of street (Rua, Avenida ...), written before the logradouro.
 */
@Entity
@Table(name = "TIPO_ENDERECO")
public class TipoEndereco implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TIPO_ENDERECO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Marked required, unlike the descriptions of most other Tipo tables here, so a new row must
     * carry one before it is saved.
     */
    @Basic(optional = false)
    @Column(name = "DESCRICAO")
    private String descricao;

    public TipoEndereco() {
    }

    /**
     * Leaves descricao null, so it serves to reference an existing row by key, e.g. new
     * TipoEndereco(1), rather than to be inserted.
     */
    public TipoEndereco(Integer codigo) {
        this.codigo = codigo;
    }

    public TipoEndereco(Integer codigo, String descricao) {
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

    @Override
    public String toString() {
        return "modelo.TipoEndereco[ codigo=" + codigo + " ]";
    }

}
