/*
 * Maps CTE_DOC_ANTERIOR_ELETRONICO rows, each holding one access key string and tied to exactly
 * one CteDocumentoAnterior through CTE_DOCUMENTO_ANTERIOR_CODIGO. A single CteDocumentoAnterior
 * can therefore be referenced by many such keys.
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
@Table(name = "CTE_DOC_ANTERIOR_ELETRONICO")
public class CteDocAnteriorEletronico implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The sequence is named GEN_CTE_DOC_ANTERIOR_ELETRONICO, without the _ID ending the other
     * entities use, so the database must provide it under exactly that name.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_ANTERIOR_ELETRONICO", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Kept as a string with no format or length check in this class.
     */
    @Column(name = "CHAVE_ACESSO")
    private String chaveAcesso;
    /**
     * optional = false means a row cannot be flushed without its CteDocumentoAnterior, and this
     * side writes the foreign key.
     */
    @JoinColumn(name = "CTE_DOCUMENTO_ANTERIOR_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocumentoAnterior cteDocumentoAnterior;

    public CteDocAnteriorEletronico() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public CteDocumentoAnterior getCteDocumentoAnterior() {
        return cteDocumentoAnterior;
    }

    public void setCteDocumentoAnterior(CteDocumentoAnterior cteDocumentoAnterior) {
        this.cteDocumentoAnterior = cteDocumentoAnterior;
    }

    @Override
    public String toString() {
        return "modelo.CteDocAnteriorEletronico[ codigo=" + codigo + " ]";
    }

}
