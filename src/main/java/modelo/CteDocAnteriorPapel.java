/*
 * Maps CTE_DOC_ANTERIOR_PAPEL rows describing a paper document by type, series, subseries, number
 * and issue date. Each row is tied to one CteDocumentoAnterior. It points at the same parent
 * column name as CteDocAnteriorEletronico, so one parent can hold both paper and electronic
 * entries in separate tables.
 */
package modelo;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "CTE_DOC_ANTERIOR_PAPEL")
public class CteDocAnteriorPapel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keys come from GEN_CTE_DOC_ANTERIOR_PAPEL_ID one per insert, and codigo is null until
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_ANTERIOR_PAPEL_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * TemporalType.DATE keeps only the day. A Date set at 15:30 is stored without the time and
     * reads back at midnight.
     */
    @Column(name = "DATA_EMISSAO")
    @Temporal(TemporalType.DATE)
    private Date dataEmissao;
    /**
     * Number, series and subseries are strings, so leading zeros and letters are stored exactly as
     * given.
     */
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "SERIE")
    private String serie;
    @Column(name = "SUBSERIE")
    private String subserie;
    /**
     * The type is free text here; no set of allowed values is enforced by the entity.
     */
    @Column(name = "TIPO")
    private String tipo;
    /**
     * optional = false makes the provider refuse a null parent at flush. This field owns the
     * CTE_DOCUMENTO_ANTERIOR_CODIGO column.
     */
    @JoinColumn(name = "CTE_DOCUMENTO_ANTERIOR_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocumentoAnterior cteDocumentoAnterior;

    public CteDocAnteriorPapel() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getSubserie() {
        return subserie;
    }

    public void setSubserie(String subserie) {
        this.subserie = subserie;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public CteDocumentoAnterior getCteDocumentoAnterior() {
        return cteDocumentoAnterior;
    }

    public void setCteDocumentoAnterior(CteDocumentoAnterior cteDocumentoAnterior) {
        this.cteDocumentoAnterior = cteDocumentoAnterior;
    }

    @Override
    public String toString() {
        return "modelo.CteDocAnteriorPapel[ codigo=" + codigo + " ]";
    }

}
