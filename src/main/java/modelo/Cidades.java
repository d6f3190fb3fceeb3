/*
 * JPA entity for CIDADES: each city has a required name, an optional IBGE code and a required link
 * to a row of ESTADOS.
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
 * City with its IBGE code and state.
 */
@Entity
@Table(name = "CIDADES")
public class Cidades implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated from GEN_CIDADES_ID one value per insert; null before the row is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CIDADES_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * An Integer that may be null, so a city can be saved without its IBGE code.
     */
    @Column(name = "CODIGO_IBGE")
    private Integer codigoIbge;
    /**
     * ESTADOS_CODIGO points at ESTADOS.CODIGO. optional = false means JPA expects a state on every
     * city, and as a ManyToOne it loads eagerly by default.
     */
    @JoinColumn(name = "ESTADOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Estados estados;

    public Cidades() {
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

    public Integer getCodigoIbge() {
        return codigoIbge;
    }

    public void setCodigoIbge(Integer codigoIbge) {
        this.codigoIbge = codigoIbge;
    }

    public Estados getEstados() {
        return estados;
    }

    public void setEstados(Estados estados) {
        this.estados = estados;
    }

    @Override
    public String toString() {
        // Shows only the generated code, not the city name.
        return "modelo.Cidades[ codigo=" + codigo + " ]";
    }

}
