/*
 * Maps one row of CTE_DOC_OUTROS_CARGA_LACRES: a seal number with an apportioned quantity,
 * belonging to exactly one CteDocOutrosCarga. Its lifecycle follows the parent's listaLacres.
 * Saving or deleting the parent cascades to it, and taking it out of that list deletes it.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "CTE_DOC_OUTROS_CARGA_LACRES")

public class CteDocOutrosCargaLacres implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key drawn from its own sequence one value per insert, since allocationSize is 1; null until
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_OUTROS_CARGA_LACRES", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO_LACRE")
    private String numeroLacre;
    @Column(name = "QUANTIDADE_RATEADA")
    private BigDecimal quantidadeRateada;

    /**
     * This field, not the parent's list, owns the relationship: the value written to
     * CTE_DOC_OUTROS_CARGA_CODIGO is the CODIGO of the entity set here. It must be non-null before
     * saving.
     */
    @JoinColumn(name = "CTE_DOC_OUTROS_CARGA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocOutrosCarga cteDocOutrosCarga;

    public CteDocOutrosCargaLacres() {
    }

    public CteDocOutrosCargaLacres(Integer codigo) {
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

    public BigDecimal getQuantidadeRateada() {
        return quantidadeRateada;
    }

    public void setQuantidadeRateada(BigDecimal quantidadeRateada) {
        this.quantidadeRateada = quantidadeRateada;
    }

    public CteDocOutrosCarga getCteDocOutrosCarga() {
        return cteDocOutrosCarga;
    }

    public void setCteDocOutrosCarga(CteDocOutrosCarga cteDocOutrosCarga) {
        this.cteDocOutrosCarga = cteDocOutrosCarga;
    }

    @Override
    public String toString() {
        // Prints just the key, so two seals with different numbers but no key yet look the same.
        return "modelo.CteDocOutrosCargaLacres[ codigo=" + codigo + " ]";
    }

}
