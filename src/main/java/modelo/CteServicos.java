/*
 * JPA entity for CTE_SERVICOS: a description and a monetary amount, of which one CteCabecalho may
 * have many rows. Each row carries its own header link through the foreign key stored in this
 * table.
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
@Table(name = "CTE_SERVICOS")
public class CteServicos implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_SERVICOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * BigDecimal keeps the amount exact, so adding 0.10 and 0.20 gives 0.30, which a double would
     * not give. The scale actually stored is set by the database column.
     */
    @Column(name = "VALOR")
    private BigDecimal valor;
    /**
     * The link is many-to-one and non-optional. Several service rows may share one header, and a
     * row with no header is rejected on flush.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;

    public CteServicos() {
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

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    @Override
    public String toString() {
        return "modelo.CteServicos[ codigo=" + codigo + " ]";
    }

}
