/*
 * Maps NFE_DET_RASTRO rows, each holding a lot number, its quantity, manufacture and expiry dates
 * and an aggregation code. Unlike the tax groups, many rows can point at the same NfeDetalheVO
 * through NFE_DETALHE_CODIGO. The item holds these rows in listaRastro, which cascades all
 * operations and deletes rows removed from that list.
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
 * Part of an NF-e / NFC-e (table NFE_DET_RASTRO).
 */
@Entity
@Table(name = "NFE_DET_RASTRO")
public class NfeDetalheRastro implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DET_RASTRO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NUMERO_LOTE")
    private String numeroLote;
    @Column(name = "QUANTIDADE_LOTE")
    private BigDecimal quantidadeLote;
    /**
     * TemporalType.DATE stores only the calendar date, so any time of day in the Date is not kept
     * after a save and reload. The setter keeps the caller's Date reference, so changing that
     * object later changes this field too.
     */
    @Column(name = "DATA_FABRICACAO")
    @Temporal(TemporalType.DATE)
    private Date dataFabricacao;
    @Column(name = "DATA_VALIDADE")
    @Temporal(TemporalType.DATE)
    private Date dataValidade;
    @Column(name = "CODIGO_AGREGACAO")
    private String codigoAgregacao;
    /**
     * This is the many-to-one owning side. A row must have setNfeDetalhe called and also be added
     * to the item's listaRastro. The list is the inverse side, so adding to it alone leaves this
     * column null.
     */
    @JoinColumn(name = "NFE_DETALHE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeDetalheVO nfeDetalhe;

    public NfeDetalheRastro() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNumeroLote() {
        return numeroLote;
    }

    public void setNumeroLote(String numeroLote) {
        this.numeroLote = numeroLote;
    }

    public BigDecimal getQuantidadeLote() {
        return quantidadeLote;
    }

    public void setQuantidadeLote(BigDecimal quantidadeLote) {
        this.quantidadeLote = quantidadeLote;
    }

    public Date getDataFabricacao() {
        return dataFabricacao;
    }

    public void setDataFabricacao(Date dataFabricacao) {
        this.dataFabricacao = dataFabricacao;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(Date dataValidade) {
        this.dataValidade = dataValidade;
    }

    public String getCodigoAgregacao() {
        return codigoAgregacao;
    }

    public void setCodigoAgregacao(String codigoAgregacao) {
        this.codigoAgregacao = codigoAgregacao;
    }

    public NfeDetalheVO getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalheVO nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
