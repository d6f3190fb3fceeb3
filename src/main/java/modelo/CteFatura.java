/*
 * Maps CTE_FATURA as a JPA entity linked one-to-one to a CteCabecalho, holding a number and three
 * monetary amounts.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "CTE_FATURA")
public class CteFatura implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id comes from GEN_CTE_FATURA_ID on persist, drawing one value per insert (allocationSize
     * 1).
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_FATURA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * numero is text, so values with leading zeros or non-digit characters are kept as given.
     */
    @Column(name = "NUMERO")
    private String numero;
    /**
     * valorOriginal, valorDesconto and valorLiquido are three independent columns: this class
     * computes none of them from the others, so any arithmetic tie between them must be kept by
     * the code that sets them, and each may also be null.
     */
    @Column(name = "VALOR_ORIGINAL")
    private BigDecimal valorOriginal;
    @Column(name = "VALOR_DESCONTO")
    private BigDecimal valorDesconto;
    @Column(name = "VALOR_LIQUIDO")
    private BigDecimal valorLiquido;
    /**
     * This table holds the header's foreign key, and optional=false makes it mandatory, so set
     * cteCabecalho before saving.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private CteCabecalho cteCabecalho;

    public CteFatura() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public BigDecimal getValorOriginal() {
        return valorOriginal;
    }

    public void setValorOriginal(BigDecimal valorOriginal) {
        this.valorOriginal = valorOriginal;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorLiquido() {
        return valorLiquido;
    }

    public void setValorLiquido(BigDecimal valorLiquido) {
        this.valorLiquido = valorLiquido;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    /**
     * Shows only codigo; the amounts and the header are left out.
     */
    @Override
    public String toString() {
        return "modelo.CteFatura[ codigo=" + codigo + " ]";
    }

}
