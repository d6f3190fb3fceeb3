/*
 * JPA entity for CTE_RODOVIARIO_OCC: one child row of a CteRodoviario, carrying an emission date,
 * number, series, internal code and CNPJ, IE, phone and UF text columns. It is normally created
 * and removed through the parent's list, whose cascade and orphan removal decide when it is
 * persisted or deleted. The foreign key itself, however, is written from the cteRodoviario field
 * held here, so that field and the parent's list have to agree.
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
@Table(name = "CTE_RODOVIARIO_OCC")
public class CteRodoviarioOcc implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each insert draws one value from GEN_CTE_RODOVIARIO_OCC_ID, because allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_RODOVIARIO_OCC_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * TemporalType.DATE keeps only the calendar day. A Date set to 15:30 on some day reads back as
     * midnight of that day after a reload, so comparing it with the value originally set can give
     * a different result.
     */
    @Column(name = "DATA_EMISSAO")
    @Temporal(TemporalType.DATE)
    private Date dataEmissao;
    /**
     * Number and series are text. Leading zeros are kept exactly as given, and ordering is
     * lexical, so for example "10" sorts before "9".
     */
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "SERIE")
    private String serie;
    @Column(name = "CODIGO_INTERNO")
    private String codigoInterno;
    @Column(name = "CNPJ")
    private String cnpj;
    @Column(name = "TELEFONE")
    private String telefone;
    @Column(name = "IE")
    private String ie;
    @Column(name = "UF")
    private String uf;
    /**
     * This is the owning side of the parent link, and the column written comes from this field,
     * not from the parent's list. With optional=false, a flush is rejected while the field is
     * null.
     */
    @JoinColumn(name = "CTE_RODOVIARIO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteRodoviario cteRodoviario;

    public CteRodoviarioOcc() {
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

    public String getCodigoInterno() {
        return codigoInterno;
    }

    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public CteRodoviario getCteRodoviario() {
        return cteRodoviario;
    }

    public void setCteRodoviario(CteRodoviario cteRodoviario) {
        this.cteRodoviario = cteRodoviario;
    }

    @Override
    public String toString() {
        return "modelo.CteRodoviarioOcc[ codigo=" + codigo + " ]";
    }

}
