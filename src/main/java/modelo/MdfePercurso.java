/*
 * Maps MDFE_PERCURSO rows: one state code string per row, with many rows per MdfeCabecalho through
 * a required link. This class itself fixes no order among route rows.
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
 * State crossed on the route of an MDF-e.
 */
@Entity
@Table(name = "MDFE_PERCURSO")
public class MdfePercurso implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned from GEN_MDFE_PERCURSO_ID on insert, one value per row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_PERCURSO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Free text, with no length or value check here.
     */
    @Column(name = "UF_PERCURSO")
    private String ufPercurso;

    /**
     * Writes MDFE_CABECALHO_CODIGO; leaving it null makes the persist fail because the link is
     * non-optional.
     */
    @JoinColumn(name = "MDFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeCabecalho mdfeCabecalho;

    public MdfePercurso() {
    }

    public MdfePercurso(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getUfPercurso() {
        return ufPercurso;
    }

    public void setUfPercurso(String ufPercurso) {
        this.ufPercurso = ufPercurso;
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
        return "modelo.MdfePercurso[ codigo=" + codigo + " ]";
    }
}
