/*
 * JPA entity for MOTORISTAS that links a sequence-numbered row to one required Funcionarios and an
 * Integer ativo flag. It only carries values and has no checks of its own.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Driver role of a Funcionarios (one per funcionário). ativo 1 active, 0 blocked.
 */
@Entity
@Table(name = "MOTORISTAS")
public class Motoristas implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MOTORISTAS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * optional=false makes the provider treat the link as required, so a Motoristas must have its
     * Funcionarios set before it is saved. JPA's many-to-one default loads it eagerly with the
     * row.
     */
    @JoinColumn(name = "FUNCIONARIOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Funcionarios funcionarios;
    /**
     * Boxed, so it can be null. The setter accepts any Integer and never checks it against 1 or 0.
     */
    @Column(name = "ATIVO")
    private Integer ativo;

    public Motoristas() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Funcionarios getFuncionarios() {
        return funcionarios;
    }

    public void setFuncionarios(Funcionarios funcionarios) {
        this.funcionarios = funcionarios;
    }

    public Integer getAtivo() {
        return ativo;
    }

    public void setAtivo(Integer ativo) {
        this.ativo = ativo;
    }

    @Override
    public String toString() {
        return "modelo.Motoristas[ codigo=" + codigo + " ]";
    }

}
