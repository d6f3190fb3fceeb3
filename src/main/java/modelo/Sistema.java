/*
 * Maps the SISTEMA table as a JPA entity that holds only its sequence-generated integer key, and
 * prints that key in toString.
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
 * Row 1 is kept in the session (SessaoUsuario.sistema).
 */
@Entity
@Table(name = "SISTEMA")
public class Sistema implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * With allocationSize 1, each new row takes one value from GEN_SISTEMA_ID. No other column is
     * mapped, so nothing else is read or written.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_SISTEMA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    public Sistema() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    @Override
    public String toString() {
        return "modelo.Sistema[ codigo=" + codigo + " ]";
    }

}
