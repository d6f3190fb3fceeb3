/*
 * Holds one numbering record as a JPA entity with accessors only. Reading the current number,
 * incrementing it and saving it back is left entirely to callers.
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
 * Numbering of one document model ("55" NF-e, "65" NFC-e, "58" MDF-e): series as it goes into the access key ("001") and the last number used.
 */
@Entity
@Table(name = "NFE_NUMERO")
public class NfeNumero implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Taken from sequence GEN_NFE_NUMERO_ID on persist, one value per insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_NUMERO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Text, so a model is matched with equals on the string, not as a number.
     */
    @Column(name = "CODIGO_MODELO")
    private String codigoModelo;
    /**
     * A String rather than an Integer so zero padding survives: "001" stays "001" where an Integer
     * would become 1.
     */
    @Column(name = "SERIE")
    private String serie;
    /**
     * Null until first set; no method here increments it.
     */
    @Column(name = "NUMERO")
    private Integer numero;

    public NfeNumero() {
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

    @Override
    public String toString() {
        // Prints only the id, for example modelo.NfeNumero[ codigo=3 ]; a new unsaved instance
        // shows codigo=null.
        return "modelo.NfeNumero[ codigo=" + codigo + " ]";
    }
}
