/*
 * Maps one row of CTE_DOC_OUTROS_TRANS_CARGA_LAC: a seal number with an apportioned quantity under
 * one CteDocOutrosTransCarga, saved and removed through that parent's listaLacres cascade.
 * Equality and hashing rest solely on codigo, so two instances loaded for the same row match while
 * unsaved instances are told apart only by the rules in equals.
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
@Table(name = "CTE_DOC_OUTROS_TRANS_CARGA_LAC")

public class CteDocOutrosTransCargaLac implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key from its own sequence, one value per insert since allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_OUT_TRANS_CARGA_LAC", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO_LACRE")
    private String numeroLacre;
    @Column(name = "QUANTIDADE_RATEADA")
    private BigDecimal quantidadeRateada;

    /**
     * Owning side of the link; the parent's CODIGO fills CTE_DOC_OUT_TRANS_CARGA_CODIGO and must
     * be present before the row is inserted.
     */
    @JoinColumn(name = "CTE_DOC_OUT_TRANS_CARGA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocOutrosTransCarga cteDocOutrosTransCarga;

    public CteDocOutrosTransCargaLac() {
    }

    public CteDocOutrosTransCargaLac(Integer codigo) {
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

    public CteDocOutrosTransCarga getCteDocOutrosTransCarga() {
        return cteDocOutrosTransCarga;
    }

    public void setCteDocOutrosTransCarga(CteDocOutrosTransCarga cteDocOutrosTransCarga) {
        this.cteDocOutrosTransCarga = cteDocOutrosTransCarga;
    }

    /**
     * Derived from the key alone: codigo 7 gives 7, because Integer.hashCode returns the value,
     * and a null key gives 0. The result therefore changes when persisting assigns codigo.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * Compares only codigo, so two instances with codigo 7 are equal even with different seal
     * numbers.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CteDocOutrosTransCargaLac)) {
            return false;
        }
        CteDocOutrosTransCargaLac other = (CteDocOutrosTransCargaLac) object;
        // The first branch rejects a null key against a set one; the second rejects differing
        // keys. Two null keys pass both tests and reach true.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Key-only text, null before persisting.
        return "modelo.CteDocOutrosTransCargaLac[ codigo=" + codigo + " ]";
    }

}
