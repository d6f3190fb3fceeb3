/*
 * Maps one row of CTE_DOC_OUTROS_CARGA as a JPA entity: a cargo unit with a type code, an
 * identifier string and an apportioned quantity, tied to a required CteDocOutros parent and owning
 * a list of CteDocOutrosCargaLacres rows. Persist, merge and remove cascade from here down to the
 * seals, and a seal dropped from the list is deleted. The foreign key of each seal is written from
 * the seal's own back reference. The seal list is loaded together with this entity rather than on
 * first access.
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
@Table(name = "CTE_DOC_OUTROS_CARGA")

public class CteDocOutrosCarga implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key comes from the named database sequence, one value fetched per insert because
     * allocationSize is 1; it stays null until the entity is persisted unless set by hand or
     * through the one-argument constructor.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOC_OUTROS_CARGA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "TIPO_UNIDADE_CARGA")
    private Integer tipoUnidadeCarga;
    @Column(name = "ID_UNIDADE_CARGA")
    private String idUnidadeCarga;
    @Column(name = "QUANTIDADE_RATEADA")

    private BigDecimal quantidadeRateada;

    /**
     * Declared non-optional, so the parent must be set before this row is saved; the parent's
     * CODIGO is what lands in CTE_DOC_OUTROS_CTE_CODIGO.
     */
    @JoinColumn(name = "CTE_DOC_OUTROS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteDocOutros cteDocOutros;

    /**
     * Because mappedBy names the seal's cteDocOutrosCarga field, adding a seal here without also
     * calling its setCteDocOutrosCarga leaves its foreign key empty; removing a seal from this
     * list deletes its row on the next flush.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocOutrosCarga", orphanRemoval = true)
    private List<CteDocOutrosCargaLacres> listaLacres;

    public CteDocOutrosCarga() {
    }

    public CteDocOutrosCarga(Integer codigo) {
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

    public CteDocOutros getCteDocOutros() {
        return cteDocOutros;
    }

    public void setCteDocOutros(CteDocOutros cteDocOutros) {
        this.cteDocOutros = cteDocOutros;
    }

    public List<CteDocOutrosCargaLacres> getListaLacres() {
        return listaLacres;
    }

    public void setListaLacres(List<CteDocOutrosCargaLacres> listaLacres) {
        this.listaLacres = listaLacres;
    }

    @Override
    public String toString() {
        // Only the key is printed, so an unsaved instance shows codigo=null.
        return "modelo.CteDocOutrosCarga[ codigo=" + codigo + " ]";
    }

}
