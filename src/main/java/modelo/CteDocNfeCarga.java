/*
 * Maps a row of CTE_DOC_NFE_CARGA as a JPA entity: a cargo unit listed directly under a CteDocNfe,
 * with its identifier, apportioned quantity and unit type. Its seals, CteDocNfeCargaLacres, are
 * owned through a cascading, eagerly loaded list. They are therefore saved, merged and deleted
 * together with it.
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
@Table(name = "CTE_DOC_NFE_CARGA")
public class CteDocNfeCarga implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned from GEN_CTE_DOC_NFE_CARGA_ID on insert; allocationSize 1 takes a single value each
     * time.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_NFE_CARGA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "ID_UNIDADE_CARGA")
    private String idUnidadeCarga;
    @Column(name = "QUANTIDADE_RATEADA")
    private BigDecimal quantidadeRateada;
    @Column(name = "TIPO_UNIDADE_CARGA")
    private Integer tipoUnidadeCarga;
    /**
     * Required parent link. The provider writes CTE_DOC_NFE_CODIGO from this field, so set it
     * before the insert.
     */
    @JoinColumn(name = "CTE_DOC_NFE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocNfe cteDocNfe;
    /**
     * Inverse side mapped by cteDocNfeCarga, so a seal added here needs its back-reference set
     * too. Seals dropped from a managed list are deleted, and the list is fetched with this
     * entity.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocNfeCarga", orphanRemoval = true)
    private List<CteDocNfeCargaLacres> listaLacres;

    /**
     * The seal list is null until it is set or loaded.
     */
    public CteDocNfeCarga() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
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

    public Integer getTipoUnidadeCarga() {
        return tipoUnidadeCarga;
    }

    public void setTipoUnidadeCarga(Integer tipoUnidadeCarga) {
        this.tipoUnidadeCarga = tipoUnidadeCarga;
    }

    public CteDocNfe getCteDocNfe() {
        return cteDocNfe;
    }

    public void setCteDocNfe(CteDocNfe cteDocNfe) {
        this.cteDocNfe = cteDocNfe;
    }

    public List<CteDocNfeCargaLacres> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocNfeCargaLacres> listaLacres) {
        this.listaLacres = listaLacres;
    }

    @Override
    public String toString() {
        return "modelo.CteDocNfeCarga[ codigo=" + codigo + " ]";
    }

}
