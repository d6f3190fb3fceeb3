/*
 * Maps ITEM_LISTA_LC to a JPA entity pairing a service-list item code and description with an
 * optional Cnae row; the key is drawn from GEN_ITEM_LISTA_LC_ID. The Cnae link loads eagerly by
 * the many-to-one default, so getCnae returns it, or null, as soon as the item is loaded.
 */
package modelo;

import java.io.Serializable;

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

/**
 * Item of the service list of LC 116/2003, by CNAE.
 */
@Entity
@Table(name = "ITEM_LISTA_LC")
public class ItemListaLc implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_ITEM_LISTA_LC_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * optional = true lets CNAE_CODIGO be null, so getCnae can return null. With no cascade, a
     * Cnae must already be stored before an item points to it.
     */
    @JoinColumn(name = "CNAE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = true)
    private Cnae cnae;
    /**
     * Kept as text, so the item code is stored exactly as written, including any leading zeros.
     */
    @Column(name = "ITEM_LC")
    private String itemLc;
    @Column(name = "DESCRICAO")
    private String descricao;

    public ItemListaLc() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Cnae getCnae() {
        return cnae;
    }

    public void setCnae(Cnae cnae) {
        this.cnae = cnae;
    }

    public String getItemLc() {
        return itemLc;
    }

    public void setItemLc(String itemLc) {
        this.itemLc = itemLc;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public String toString() {
        return "modelo.ItemListaLc[ codigo=" + codigo + " ]";
    }
}
