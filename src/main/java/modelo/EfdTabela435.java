/*
 * JPA entity for EFD_TABELA_435, a plain lookup of a code and a description. It uses a separate
 * sequence-generated integer key, has no relationships, and keeps Object's default toString.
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
@Table(name = "EFD_TABELA_435")
public class EfdTabela435 implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The surrogate key is in column ID, not CODIGO. It is drawn once per insert from
     * GEN_EFD_TABELA_435_ID, because allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_EFD_TABELA_435_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    /**
     * The code is required text. No uniqueness is declared here, so duplicate codes are accepted
     * unless the database refuses them.
     */
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private String codigo;
    @Column(name = "DESCRICAO")
    private String descricao;

    public EfdTabela435() {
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

}
