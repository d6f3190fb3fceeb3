/*
 * Maps one row of MEDIDAS, a unit of measure with a description, an abbreviation, an optional
 * conversion factor and a fraction flag. codigo is taken from sequence GEN_MEDIDAS_ID on insert,
 * while descricao and abreviatura are declared non-optional and must be set before saving. Unlike
 * the other entities here, toString returns the description, so instances can be put straight into
 * display lists. The constructors let callers build a row with the key alone, with the required
 * fields, or with the required fields plus the factor.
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

@Entity
@Table(name = "MEDIDAS")
public class Medidas implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * allocationSize 1 gives one sequence value per insert; codigo is null until persist unless a
     * constructor sets it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MEDIDAS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Declared non-optional, as is abreviatura below, so both must be filled before the row is
     * written.
     */
    @Basic(optional = false)
    @Column(name = "DESCRICAO")
    private String descricao;
    @Basic(optional = false)
    @Column(name = "ABREVIATURA")
    private String abreviatura;
    /**
     * Nullable; the class performs no conversion itself and leaves the use of this factor to its
     * callers.
     */
    @Column(name = "FATOR_CONVERSAO")
    private BigDecimal fatorConversao;
    /**
     * Stored as text rather than a boolean, so its values are whatever callers write.
     */
    @Column(name = "PODE_FRACIONAR")
    private String podeFracionar;

    public Medidas() {
    }

    public Medidas(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Sets the key plus the two required columns; fatorConversao and podeFracionar stay null.
     */
    public Medidas(Integer codigo, String descricao, String abreviatura) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.abreviatura = abreviatura;
    }

    /**
     * Like the three-argument constructor but also sets fatorConversao; podeFracionar still stays
     * null.
     */
    public Medidas(Integer codigo, String descricao, String abreviatura, BigDecimal fatorConversao) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.abreviatura = abreviatura;
        this.fatorConversao = fatorConversao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
    }

    public BigDecimal getFatorConversao() {
        return fatorConversao;
    }

    public void setFatorConversao(BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public String getPodeFracionar() {
        return podeFracionar;
    }

    public void setPodeFracionar(String podeFracionar) {
        this.podeFracionar = podeFracionar;
    }

    /**
     * The text a combo box shows for this row.
     */
    @Override
    public String toString() {
        // Returns null when descricao was never set, for example after new Medidas() or
        // Medidas(codigo).
        return descricao;
    }

}
