/*
 * Maps one row of the CTE_CARGA table to a JPA entity that records a quantity, its unit code and a
 * measure type, tied to exactly one CteCabecalho. The row stores the header's key in
 * CTE_CABECALHO_CODIGO. Nothing cascades from here, so the header must already be persistent, or
 * saved in the same unit of work, before this row is flushed.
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
@Table(name = "CTE_CARGA")
public class CteCarga implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With allocationSize 1 the provider takes a fresh value from GEN_CTE_CARGA_ID for every
     * insert, so codigo stays null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_CARGA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "CODIGO_UNIDADE_MEDIDA")
    private String codigoUnidadeMedida;
    @Column(name = "QUANTIDADE")
    private BigDecimal quantidade;
    @Column(name = "TIPO_MEDIDA")
    private String tipoMedida;
    /**
     * optional = false makes the provider reject a null cteCabecalho at flush. This side owns the
     * foreign key column, so the link is written only when this field is set.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;

    public CteCarga() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCodigoUnidadeMedida() {
        return codigoUnidadeMedida;
    }

    public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
        this.codigoUnidadeMedida = codigoUnidadeMedida;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getTipoMedida() {
        return tipoMedida;
    }

    public void setTipoMedida(String tipoMedida) {
        this.tipoMedida = tipoMedida;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    /**
     * Only codigo is printed, so an unsaved instance shows as "codigo=null".
     */
    @Override
    public String toString() {
        return "modelo.CteCarga[ codigo=" + codigo + " ]";
    }

}
