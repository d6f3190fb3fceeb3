/*
 * Maps a named header to TRIBUT_ICMS_CUSTOM_CAB and owns a list of TributCustomIcmsUf rows that
 * JPA loads ordered by their keys. Persist, merge and remove on the header reach every row in the
 * list. A row taken out of the list is deleted when the persistence context flushes.
 */
package modelo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Custom ICMS setting (header) given to products; its per-state rules are saved and deleted with it.
 * Each child must point back to this header through setTributIcmsCustomCab.
 */
@Entity
@Table(name = "TRIBUT_ICMS_CUSTOM_CAB")
public class TributIcmsCustomCab implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The key comes from GEN_TRIBUT_ICMS_CUSTOM_CAB_ID, one value per insert, and is null until
     * the header is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TRIBUT_ICMS_CUSTOM_CAB_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "DESCRICAO")
    private String descricao;
    @OneToMany(mappedBy = "tributIcmsCustomCab", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<TributCustomIcmsUf> listaIcmsUf;

    public TributIcmsCustomCab() {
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

    /**
     * Returns the list object itself, so adding or removing items on it changes what is cascaded
     * on the next flush. On a new header it is null until a list is set.
     */
    public List<TributCustomIcmsUf> getListaIcmsUf() {
        return listaIcmsUf;
    }

    public void setListaIcmsUf(List<TributCustomIcmsUf> listaIcmsUf) {
        this.listaIcmsUf = listaIcmsUf;
    }

    @Override
    public String toString() {
        return "modelo.TributIcmsCustomCab[ codigo=" + codigo + " ]";
    }
}
