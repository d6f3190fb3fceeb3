/*
 * Maps one row of MDFE_RODOVIARIO_FRETE_PAGTO, a freight payment component that belongs to an
 * MdfeRodoviarioFrete rather than directly to an MdfeRodoviario. codigo is drawn from sequence
 * GEN_MDFE_ROD_FRETE_PAGTO_ID when the row is persisted. Each row carries a component type, an
 * amount and a free description. The accessors do no validation or rounding.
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

/**
 * Freight payment component of an MDF-e.
 */
@Entity
@Table(name = "MDFE_RODOVIARIO_FRETE_PAGTO")
public class MdfeRodoviarioFretePagto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * allocationSize 1 means one sequence call per insert, so codigo is null until persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_ROD_FRETE_PAGTO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "TIPO_COMPONENTE")
    private String tipoComponente;

    /**
     * Held as BigDecimal so amounts keep their exact decimal digits; scale and rounding are left
     * to the column and to callers.
     */
    @Column(name = "VALOR")
    private BigDecimal valor;

    @Column(name = "DESCRICAO")
    private String descricao;

    /**
     * Non-optional link to the freight record via MDFE_RODOVIARIO_FRETE_CODIGO; it must be set
     * before persisting, and one freight record can own many components.
     */
    @JoinColumn(name = "MDFE_RODOVIARIO_FRETE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeRodoviarioFrete mdfeRodoviarioFrete;

    public MdfeRodoviarioFretePagto() {
    }

    /**
     * Sets only the key; every other field, including the required freight link, stays null.
     */
    public MdfeRodoviarioFretePagto(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getTipoComponente() {
        return tipoComponente;
    }

    public void setTipoComponente(String tipoComponente) {
        this.tipoComponente = tipoComponente;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public MdfeRodoviarioFrete getMdfeRodoviarioFrete() {
        return mdfeRodoviarioFrete;
    }

    public void setMdfeRodoviarioFrete(MdfeRodoviarioFrete mdfeRodoviarioFrete) {
        this.mdfeRodoviarioFrete = mdfeRodoviarioFrete;
    }

    @Override
    public String toString() {
        // Shows only codigo, so unsaved instances print codigo=null.
        return "modelo.MdfeRodoviarioFretePagto[ codigo=" + codigo + " ]";
    }
}
