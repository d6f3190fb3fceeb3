/*
 * JPA entity holding one AVERBACAO string in MDFE_SEGURO_AVERBACAO, tied to exactly one
 * MdfeInformacaoSeguro through MDFE_INFORMACAO_SEGURO_CODIGO. Ids come from
 * GEN_MDFE_SEGURO_AVERBACAO_ID, one value fetched per insert, and the remaining methods are plain
 * accessors.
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

@Entity
@Table(name = "MDFE_SEGURO_AVERBACAO")
public class MdfeSeguroAverbacao implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_SEGURO_AVERBACAO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    
    @Column(name = "AVERBACAO")
    private String averbacao;

    /**
     * Required owning side of the link: the foreign key column is written from this field, so set
     * it before persisting.
     */
    @JoinColumn(name = "MDFE_INFORMACAO_SEGURO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeInformacaoSeguro mdfeInformacaoSeguro;

    public MdfeSeguroAverbacao() {
    }

    public MdfeSeguroAverbacao(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getAverbacao() {
        return averbacao;
    }

    public void setAverbacao(String averbacao) {
        this.averbacao = averbacao;
    }

    public MdfeInformacaoSeguro getMdfeInformacaoSeguro() {
        return mdfeInformacaoSeguro;
    }

    public void setMdfeInformacaoSeguro(MdfeInformacaoSeguro mdfeInformacaoSeguro) {
        this.mdfeInformacaoSeguro = mdfeInformacaoSeguro;
    }

    @Override
    public String toString() {
        // Prints only the class name and codigo, so unsaved instances show codigo=null and the
        // averbacao value never appears.
        return "modelo.MdfeSeguroAverbacao[ codigo=" + codigo + " ]";
    }
    
}
