/*
 * Maps MDFE_LACRE rows: one seal number string per row, with several rows per MdfeCabecalho
 * through a required many-to-one link.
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
 * Seal of an MDF-e.
 */
@Entity
@Table(name = "MDFE_LACRE")
public class MdfeLacre implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from GEN_MDFE_LACRE_ID when persisted, one value per insert since allocationSize is
     * 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_LACRE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Kept as text exactly as set, with no length or format check here.
     */
    @Column(name = "NUMERO_LACRE")
    private String numeroLacre;

    /**
     * Writes MDFE_CABECALHO_CODIGO; because the link is non-optional, a seal without a header
     * cannot be persisted.
     */
    @JoinColumn(name = "MDFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeCabecalho mdfeCabecalho;

    public MdfeLacre() {
    }

    /**
     * Builds a key-only instance, with the other fields null.
     */
    public MdfeLacre(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNumeroLacre() {
        return numeroLacre;
    }

    public void setNumeroLacre(String numeroLacre) {
        this.numeroLacre = numeroLacre;
    }

    public MdfeCabecalho getMdfeCabecalho() {
        return mdfeCabecalho;
    }

    public void setMdfeCabecalho(MdfeCabecalho mdfeCabecalho) {
        this.mdfeCabecalho = mdfeCabecalho;
    }

    @Override
    public String toString() {
        // Prints only the key, so logging does not load the header.
        return "modelo.MdfeLacre[ codigo=" + codigo + " ]";
    }
}
