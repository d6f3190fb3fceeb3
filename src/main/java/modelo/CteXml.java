/*
 * JPA entity for CTE_XML, which stores a whole XML document as text together with an integer
 * status. Several such rows may belong to one CteCabecalho, linked through the foreign key held in
 * this table.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "CTE_XML")
public class CteXml implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_XML_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * The integer status is stored exactly as given; the class assigns no meaning to its values
     * and does not check them.
     */
    @Column(name = "STATUS_CTE")
    private Integer statusCte;
    @Lob
    @Column(name = "XML")
    private String xml;
    /**
     * Non-optional many-to-one: a row with no header is rejected on flush, and one header may have
     * many XML rows.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;

    public CteXml() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getStatusCte() {
        return statusCte;
    }

    public void setStatusCte(Integer statusCte) {
        this.statusCte = statusCte;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    @Override
    public String toString() {
        return "modelo.CteXml[ codigo=" + codigo + " ]";
    }

}
