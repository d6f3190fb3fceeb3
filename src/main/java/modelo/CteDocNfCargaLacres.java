/*
 * Maps one row of CTE_DOC_NF_CARGA_LACRES as a JPA entity that holds a seal number tied to a
 * single CteDocNfCarga parent. The row's key comes from its own database sequence. The parent link
 * is the only relationship, and it is kept on this side through the CTE_DOC_NF_CARGA_CODIGO
 * foreign key.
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
@Table(name = "CTE_DOC_NF_CARGA_LACRES")
public class CteDocNfCargaLacres implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The provider fills this from GEN_CTE_DOC_NF_CARGA_LACRES_ID on persist. With allocationSize
     * 1, every insert takes exactly one sequence value, so the field stays null on a new instance
     * until the insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_NF_CARGA_LACRES_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO_LACRE")
    private String numeroLacre;
    /**
     * Owning side of the link: the foreign key column is written from this field. The mapping
     * forbids a null parent, so set it before the row is persisted.
     */
    @JoinColumn(name = "CTE_DOC_NF_CARGA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocNfCarga cteDocNfCarga;

    public CteDocNfCargaLacres() {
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

    public CteDocNfCarga getCteDocNfCarga() {
        return cteDocNfCarga;
    }

    public void setCteDocNfCarga(CteDocNfCarga cteDocNfCarga) {
        this.cteDocNfCarga = cteDocNfCarga;
    }

    @Override
    public String toString() {
        return "modelo.CteDocNfCargaLacres[ codigo=" + codigo + " ]";
    }

}
