/*
 * Maps one row of MDFE_RODOVIARIO_FRETE_PRAZO, one instalment of a freight payment owned by an
 * MdfeRodoviarioFrete. codigo comes from sequence GEN_MDFE_ROD_FRETE_PRAZO_ID when the row is
 * persisted. Each instalment holds its number as text, its amount and its due date. Nothing here
 * checks that the instalments of one freight are numbered in sequence or that their values add up
 * to any total.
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

/**
 * Freight payment instalment of an MDF-e.
 */
@Entity
@Table(name = "MDFE_RODOVIARIO_FRETE_PRAZO")
public class MdfeRodoviarioFretePrazo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * One sequence value per insert because allocationSize is 1; codigo is null until persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_ROD_FRETE_PRAZO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Kept as a String, so any ordering by this column is textual: "10" sorts before "2".
     */
    @Column(name = "NUMERO_PARCELA")
    private String numeroParcela;

    /**
     * BigDecimal keeps the instalment amount exact; no rounding is applied here.
     */
    @Column(name = "VALOR_PARCELA")
    private BigDecimal valorParcela;

    /**
     * TemporalType.DATE stores only the calendar date, so the time of day in the Date object is
     * not kept when the row is written.
     */
    @Column(name = "DATA_VENCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataVencimento;

    /**
     * Non-optional link to the owning freight record; it must be set before persisting.
     */
    @JoinColumn(name = "MDFE_RODOVIARIO_FRETE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeRodoviarioFrete mdfeRodoviarioFrete;

    public MdfeRodoviarioFretePrazo() {
    }

    /**
     * Key-only constructor; other fields stay null.
     */
    public MdfeRodoviarioFretePrazo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNumeroParcela() {
        return numeroParcela;
    }

    public void setNumeroParcela(String numeroParcela) {
        this.numeroParcela = numeroParcela;
    }

    public BigDecimal getValorParcela() {
        return valorParcela;
    }

    public void setValorParcela(BigDecimal valorParcela) {
        this.valorParcela = valorParcela;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public MdfeRodoviarioFrete getMdfeRodoviarioFrete() {
        return mdfeRodoviarioFrete;
    }

    public void setMdfeRodoviarioFrete(MdfeRodoviarioFrete mdfeRodoviarioFrete) {
        this.mdfeRodoviarioFrete = mdfeRodoviarioFrete;
    }

    @Override
    public String toString() {
        // Only codigo is printed, null before the row is saved.
        return "modelo.MdfeRodoviarioFretePrazo[ codigo=" + codigo + " ]";
    }
}
