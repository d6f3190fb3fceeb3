/*
 * Maps NFE_DUPLICATA rows, each with a number, a due date and an amount. Each row links
 * many-to-one to NfeCabecalho through NFE_CABECALHO_CODIGO. The link is owned here, so
 * setNfeCabecalho decides which header a row belongs to. Nothing here totals or checks the
 * amounts.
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
 * Part of an NF-e / NFC-e (table NFE_DUPLICATA).
 */
@Entity
@Table(name = "NFE_DUPLICATA")
public class NfeDuplicata implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key is taken from GEN_NFE_DUPLICATA_ID one value per insert (allocationSize 1) and is
     * null until the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DUPLICATA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO")
    private String numero;
    /**
     * The DATE temporal type keeps only the day, so a time part in the given Date is not stored.
     * The setter keeps the caller's reference.
     */
    @Column(name = "DATA_VENCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataVencimento;
    @Column(name = "VALOR")
    private BigDecimal valor;
    /**
     * No cascade is declared, so the NfeCabecalho set here must already be persisted, or the flush
     * fails on a reference to a transient entity.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeCabecalho nfeCabecalho;

    public NfeDuplicata() {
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

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
