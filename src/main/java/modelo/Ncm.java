/*
 * JPA entity for NCM rows: a sequence-numbered ID, the required code text, a description, four
 * decimal values and a version string, exposed through plain getters and setters.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Neither toString nor equals is overridden. Printing shows the default class@hash form, and
 * equality is object identity.
 */
@Entity
@Table(name = "NCM")
public class Ncm implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key column here is ID, not CODIGO as in the other entities; CODIGO holds the code text
     * below.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NCM_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;
    /**
     * optional=false marks the code as required for the provider. It is kept as a String so
     * leading zeros in it survive storage.
     */
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private String codigo;
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * The four BigDecimal amounts keep exact decimal values, and each may be null. Equal values
     * with different scales differ under equals, so compare them with compareTo.
     */
    @Column(name = "NACIONAL_FEDERAL")
    private BigDecimal nacionalFederal;
    @Column(name = "IMPORTADOS_FEDERAL")
    private BigDecimal importadosFederal;
    @Column(name = "ESTADUAL")
    private BigDecimal estadual;
    @Column(name = "MUNICIPAL")
    private BigDecimal municipal;
    /**
     * Version text is stored per row, so rows saved with different versao values can sit in the
     * table together.
     */
    @Column(name = "VERSAO")
    private String versao;

    public Ncm() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getNacionalFederal() {
        return nacionalFederal;
    }

    public void setNacionalFederal(BigDecimal nacionalFederal) {
        this.nacionalFederal = nacionalFederal;
    }

    public BigDecimal getImportadosFederal() {
        return importadosFederal;
    }

    public void setImportadosFederal(BigDecimal importadosFederal) {
        this.importadosFederal = importadosFederal;
    }

    public BigDecimal getEstadual() {
        return estadual;
    }

    public void setEstadual(BigDecimal estadual) {
        this.estadual = estadual;
    }

    public BigDecimal getMunicipal() {
        return municipal;
    }

    public void setMunicipal(BigDecimal municipal) {
        this.municipal = municipal;
    }

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

}
