/*
 * Maps MDFE_MUNICIPIO_CARGA rows, each pairing a city code with a city name under one
 * MdfeCabecalho through a required many-to-one link.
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
 * Loading city of an MDF-e.
 */
@Entity
@Table(name = "MDFE_MUNICIPIO_CARGA")
public class MdfeMunicipioCarga implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned from GEN_MDFE_MUNICIPIO_CARGA_ID on insert with no preallocation, since
     * allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_MUNICIPIO_CARGA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Code and name are stored independently; nothing here checks that they describe the same
     * city, and either may be null.
     */
    @Column(name = "CODIGO_MUNICIPIO")
    private Integer codigoMunicipio;

    @Column(name = "NOME_MUNICIPIO")
    private String nomeMunicipio;

    /**
     * This is the owning side of the header link, so the foreign key comes from this field, and a
     * null value fails the persist.
     */
    @JoinColumn(name = "MDFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeCabecalho mdfeCabecalho;

    public MdfeMunicipioCarga() {
    }

    /**
     * Builds a key-only instance.
     */
    public MdfeMunicipioCarga(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }

    public MdfeCabecalho getMdfeCabecalho() {
        return mdfeCabecalho;
    }

    public void setMdfeCabecalho(MdfeCabecalho mdfeCabecalho) {
        this.mdfeCabecalho = mdfeCabecalho;
    }

    @Override
    public String toString() {
        // Prints only the key, so the header is not loaded.
        return "modelo.MdfeMunicipioCarga[ codigo=" + codigo + " ]";
    }
}
