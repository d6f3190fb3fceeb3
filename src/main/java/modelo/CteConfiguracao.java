/*
 * Maps the CTE_CONFIGURACAO table to a flat JPA entity with no associations. All state is plain
 * columns read and written through getters and setters. The running number lives in the numero
 * column; nothing in this entity increments it, so code that issues numbers must read, advance and
 * save it.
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
 * CT-e settings and numbering, one row (codigo 1): model "57", series, last number used and environment (1 production, 2 homologation).
 */
@Entity
@Table(name = "CTE_CONFIGURACAO")
public class CteConfiguracao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The sequence only assigns codigo to newly persisted instances. Merging an instance whose
     * codigo is already set updates that row and draws no new value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_CONFIGURACAO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Model and series are kept as strings, so values are stored exactly as given, including any
     * leading zeros.
     */
    @Column(name = "CODIGO_MODELO")
    private String codigoModelo;
    @Column(name = "SERIE")
    private String serie;
    /**
     * Integer, so an empty column reads back as null, and a caller adding one to it must handle
     * that case.
     */
    @Column(name = "NUMERO")
    private Integer numero;
    /**
     * Stored as a bare integer with no check on its range here.
     */
    @Column(name = "TIPO_AMBIENTE")
    private Integer tipoAmbiente;

    public CteConfiguracao() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCodigoModelo() {
        return codigoModelo;
    }

    public void setCodigoModelo(String codigoModelo) {
        this.codigoModelo = codigoModelo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public Integer getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(Integer tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    @Override
    public String toString() {
        return "modelo.CteConfiguracao[ codigo=" + codigo + " ]";
    }
}
