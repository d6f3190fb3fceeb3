/*
 * Maps PRODUTOS_LOTE, one batch of a product. Each batch has a required number, an optional
 * decimal quantity and optional manufacture and expiry days. Every batch belongs to exactly one
 * Produtos through a required many-to-one link. The entity only carries state: it checks neither
 * that expiry falls after manufacture nor that the quantity is non-negative.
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
@Table(name = "PRODUTOS_LOTE")
public class ProdutosLote implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PRODUTOS_LOTE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required string. The mapping declares no uniqueness, so two batches of one product may share
     * a number.
     */
    @Basic(optional = false)
    @Column(name = "NUMERO_LOTE")
    private String numeroLote;
    /**
     * BigDecimal keeps its scale, so 2.0 and 2.00 are not equals(). Compare quantities with
     * compareTo, which treats them as the same.
     */
    @Column(name = "QUANTIDADE")
    private BigDecimal quantidade;
    /**
     * Both dates use TemporalType.DATE and keep only the day, so a time set on them is lost after
     * a round trip through the database.
     */
    @Column(name = "DATA_FABRICACAO")
    @Temporal(TemporalType.DATE)
    private Date dataFabricacao;
    @Column(name = "DATA_VALIDADE")
    @Temporal(TemporalType.DATE)
    private Date dataValidade;
    @JoinColumn(name = "PRODUTOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Produtos produtos;

    public ProdutosLote() {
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

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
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

    public Produtos getProdutos() {
        return produtos;
    }

    public void setProdutos(Produtos produtos) {
        this.produtos = produtos;
    }

}
