/*
 * Maps a VENDEDORES row, which ties a required Funcionarios to the flags ativo and sincApp. The
 * many-to-one link allows more than one seller row for the same employee, and JPA fetches it
 * eagerly by default.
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
 * Seller role of a Funcionarios. ativo 1 active, 0 blocked.
 */
@Entity
@Table(name = "VENDEDORES")
public class Vendedores implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key comes from GEN_VENDEDORES_ID, one value per insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_VENDEDORES_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * With optional=false, a seller cannot be saved without its Funcionarios.
     */
    @JoinColumn(name = "FUNCIONARIOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Funcionarios funcionarios;
    /**
     * A nullable Integer; null is neither 1 nor 0, so it reads as neither active nor blocked.
     */
    @Column(name = "ATIVO")
    private Integer ativo;
    @Column(name = "SINC_APP")
    private Integer sincApp;

    public Vendedores() {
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

    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

    /**
     * Only codigo is printed, so the eagerly fetched Funcionarios is not printed.
     */
    @Override
    public String toString() {
        return "modelo.Vendedores[ codigo=" + codigo + " ]";
    }

}
