/*
 * Maps one row of CTE_DUPLICATA as a JPA entity; several of these rows can hang from the same
 * CteCabecalho through the many-to-one link, each holding a number, a due date and an amount.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "CTE_DUPLICATA")
public class CteDuplicata implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DUPLICATA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO")
    private String numero;
    /**
     * TemporalType.DATE stores only the calendar day, so any time of day in the Date is dropped on
     * save and is absent when the row is read back.
     */
    @Column(name = "DATA_VENCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataVencimento;
    /**
     * BigDecimal keeps the decimal amount exactly, without the binary rounding a double would add.
     */
    @Column(name = "VALOR")
    private BigDecimal valor;
    /**
     * Required owner: optional=false marks the header as mandatory, so set cteCabecalho before
     * persisting.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;

    public CteDuplicata() {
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

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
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

    /**
     * Prints only the id, so logging an instance never reaches the header; before the first save
     * it shows codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.CteDuplicata[ codigo=" + codigo + " ]";
    }

}
