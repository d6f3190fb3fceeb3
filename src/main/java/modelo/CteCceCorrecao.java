/*
 * Maps CTE_CCE_CORRECAO rows, each describing one changed value: the group and field names, the
 * new value as text and an optional item number. Every row belongs to exactly one CteCce through
 * CTE_CCE_CODIGO. The parent's listaCorrecao cascades saves and deletes to these rows, and
 * removing a row from that list deletes it.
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

@Entity
@Table(name = "CTE_CCE_CORRECAO")
public class CteCceCorrecao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keys come from GEN_CTE_CCE_CORRECAO_ID one per insert, so codigo is null until the row is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_CCE_CORRECAO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "GRUPO_ALTERADO")
    private String grupoAlterado;
    @Column(name = "CAMPO_ALTERADO")
    private String campoAlterado;
    /**
     * The new value is always kept as text, whatever the type of the field it replaces.
     */
    @Column(name = "VALOR_ALTERADO")
    private String valorAlterado;
    /**
     * Being an Integer rather than an int, itemAlterado may be left null and is stored as an empty
     * column.
     */
    @Column(name = "ITEM_ALTERADO")
    private Integer itemAlterado;
    /**
     * This field is the owning side that the mappedBy = "cteCce" in CteCce names. Renaming it
     * requires changing that string, and leaving it null fails the optional = false check at
     * flush.
     */
    @JoinColumn(name = "CTE_CCE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCce cteCce;

    public CteCceCorrecao() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getGrupoAlterado() {
        return grupoAlterado;
    }

    public void setGrupoAlterado(String grupoAlterado) {
        this.grupoAlterado = grupoAlterado;
    }

    public String getCampoAlterado() {
        return campoAlterado;
    }

    public void setCampoAlterado(String campoAlterado) {
        this.campoAlterado = campoAlterado;
    }

    public String getValorAlterado() {
        return valorAlterado;
    }

    public void setValorAlterado(String valorAlterado) {
        this.valorAlterado = valorAlterado;
    }

    public Integer getItemAlterado() {
        return itemAlterado;
    }

    public void setItemAlterado(Integer itemAlterado) {
        this.itemAlterado = itemAlterado;
    }

    public CteCce getCteCce() {
        return cteCce;
    }

    public void setCteCce(CteCce cteCce) {
        this.cteCce = cteCce;
    }

    @Override
    public String toString() {
        return "modelo.CteCceCorrecao[ codigo=" + codigo + " ]";
    }

}
