/*
 * Maps one row of the ESTADOS table to a JPA entity. The provider fills codigo from the
 * GEN_ESTADOS_ID sequence on insert and reads or writes the other three columns through the
 * accessors. Equality is not overridden, so two instances of the same row from different loads are
 * distinct objects.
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
 * State (UF) with its IBGE code.
 */
@Entity
@Table(name = "ESTADOS")
public class Estados implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * allocationSize 1 makes each insert draw a single value from the database sequence, rather
     * than reserving a block of values in memory.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_ESTADOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @Column(name = "DESCRICAO")
    private String descricao;
    @Basic(optional = false)
    @Column(name = "SIGLA")
    private String sigla;
    @Column(name = "CODIGO_IBGE")
    private Integer codigoIbge;

    public Estados() {
    }

    /**
     * Sets codigo directly instead of waiting for the sequence, and fills the three columns marked
     * non-optional; codigoIbge stays null.
     */
    public Estados(Integer codigo, String descricao, String sigla) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.sigla = sigla;
    }

    public Estados(Integer codigo, String descricao, String sigla, Integer codigoIbge) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.sigla = sigla;
        this.codigoIbge = codigoIbge;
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

    public String getSigla() {
        return sigla;
    }

    public void setSigla(String sigla) {
        this.sigla = sigla;
    }

    public Integer getCodigoIbge() {
        return codigoIbge;
    }

    public void setCodigoIbge(Integer codigoIbge) {
        this.codigoIbge = codigoIbge;
    }

    @Override
    public String toString() {
        // Shows only the key, so an instance not yet persisted prints codigo=null.
        return "modelo.Estados[ codigo=" + codigo + " ]";
    }

}
