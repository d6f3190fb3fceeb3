/*
 * Maps a named group to TRIBUT_GRUPO_TRIBUTARIO as a JPA entity, with only a sequence-generated
 * key and a free-text description.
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
 * Tax group of a product; paired with a fiscal operation in TributConfiguraOfGt.
 */
@Entity
@Table(name = "TRIBUT_GRUPO_TRIBUTARIO")
public class TributGrupoTributario implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The key is taken from GEN_TRIBUT_GRUPO_TRIBUTARIO_ID one value at a time (allocationSize 1).
     * It stays null until the group is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TRIBUT_GRUPO_TRIBUTARIO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Not validated here: null or empty text is accepted by the setter.
     */
    @Column(name = "DESCRICAO")
    private String descricao;

    public TributGrupoTributario() {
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
     * Output carries only the key, not the description.
     */
    @Override
    public String toString() {
        return "modelo.TributGrupoTributario[ codigo=" + codigo + " ]";
    }
}
