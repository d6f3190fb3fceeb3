/*
 * Maps one MDFE_CABECALHO_EVENTOS row to a JPA entity that pairs an event string with an Integer
 * counter under one MdfeCabecalho. The provider fills codigo from a database sequence on insert,
 * and the header link writes the foreign key.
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
 * Sequence number of each event type (110111, 110112, 110114) sent for an MDF-e.
 */
@Entity
@Table(name = "MDFE_CABECALHO_EVENTOS")
public class MdfeCabecalhoEventos implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each insert draws one value from GEN_MDFE_CABECALHO_EVENTOS_ID, and allocationSize 1
     * reserves no block ahead, so ids follow the sequence one by one.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_CABECALHO_EVENTOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "EVENTO")
    private String evento;

    /**
     * Integer rather than int, so an unset column reads back as null instead of 0.
     */
    @Column(name = "NUMERO")
    private Integer numero;

    /**
     * This is the owning side, so MDFE_CABECALHO_CODIGO is written from this field; because it is
     * non-optional, persisting with it null fails.
     */
    @JoinColumn(name = "MDFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeCabecalho mdfeCabecalho;

    public MdfeCabecalhoEventos() {
    }

    public MdfeCabecalhoEventos(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public MdfeCabecalho getMdfeCabecalho() {
        return mdfeCabecalho;
    }

    public void setMdfeCabecalho(MdfeCabecalho mdfeCabecalho) {
        this.mdfeCabecalho = mdfeCabecalho;
    }

    @Override
    public String toString() {
        // Prints only the key, so logging never loads the header association.
        return "modelo.MdfeCabecalhoEventos[ codigo=" + codigo + " ]";
    }
}
