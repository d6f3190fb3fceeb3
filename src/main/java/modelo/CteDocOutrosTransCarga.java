/*
 * Maps one row of CTE_DOC_OUTROS_TRANS_CARGA: a cargo unit with type code, identifier and
 * apportioned quantity, nested under a CteDocOutrosTransporte rather than directly under
 * CteDocOutros. It has the same shape as CteDocOutrosCarga, but it points to a transport parent
 * and to CteDocOutrosTransCargaLac seals. The parent transport's listaCarga cascades into this
 * entity, and this entity cascades into its own seal list. That gives a three-level chain in which
 * persisting the transport saves the cargo and its seals in one operation.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "CTE_DOC_OUTROS_TRANS_CARGA")

public class CteDocOutrosTransCarga implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key from a dedicated sequence, fetched one at a time because allocationSize is 1; null until
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_OUTROS_TRANS_CARGA_", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "TIPO_UNIDADE_CARGA")
    private Integer tipoUnidadeCarga;
    @Column(name = "ID_UNIDADE_CARGA")
    private String idUnidadeCarga;
    /**
     * BigDecimal keeps the apportioned quantity as an exact decimal, so values such as 0.1 are
     * stored without binary rounding.
     */
    @Column(name = "QUANTIDADE_RATEADA")
    private BigDecimal quantidadeRateada;

    /**
     * Required parent; its CODIGO is written to CTE_DOC_OUTROS_TRANS_CODIGO, so the transport must
     * be set (and saved first or in the same cascade) before this row is inserted.
     */
    @JoinColumn(name = "CTE_DOC_OUTROS_TRANS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocOutrosTransporte cteDocOutrosTransporte;

    /**
     * Eagerly loaded with this entity. The seal's cteDocOutrosTransCarga field decides the foreign
     * key, so each seal added here also needs its setter called; seals removed from the list are
     * deleted on flush.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocOutrosTransCarga", orphanRemoval = true)
    private List<CteDocOutrosTransCargaLac> listaLacres;

    public CteDocOutrosTransCarga() {
    }

    public CteDocOutrosTransCarga(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTipoUnidadeCarga() {
        return tipoUnidadeCarga;
    }

    public void setTipoUnidadeCarga(Integer tipoUnidadeCarga) {
        this.tipoUnidadeCarga = tipoUnidadeCarga;
    }

    public String getIdUnidadeCarga() {
        return idUnidadeCarga;
    }

    public void setIdUnidadeCarga(String idUnidadeCarga) {
        this.idUnidadeCarga = idUnidadeCarga;
    }

    public BigDecimal getQuantidadeRateada() {
        return quantidadeRateada;
    }

    public void setQuantidadeRateada(BigDecimal quantidadeRateada) {
        this.quantidadeRateada = quantidadeRateada;
    }

    public CteDocOutrosTransporte getCteDocOutrosTransporte() {
        return cteDocOutrosTransporte;
    }

    public void setCteDocOutrosTransporte(CteDocOutrosTransporte cteDocOutrosTransporte) {
        this.cteDocOutrosTransporte = cteDocOutrosTransporte;
    }

    public List<CteDocOutrosTransCargaLac> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocOutrosTransCargaLac> listaLacres) {
        this.listaLacres = listaLacres;
    }

    @Override
    public String toString() {
        // Shows only the key, null for an unsaved instance.
        return "modelo.CteDocOutrosTransCarga[ codigo=" + codigo + " ]";
    }

}
