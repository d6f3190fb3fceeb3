/*
 * Maps table PRODUTOS_EFD_0205 as a JPA entity in which each row ties one Produtos to an earlier
 * description and an earlier code, valid between a start and an end date. The persistence provider
 * fills the fields from their annotations, and the getters and setters carry no logic or checks.
 */
package modelo;

import java.io.Serializable;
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
@Table(name = "PRODUTOS_EFD_0205")
public class ProdutosEfd0205 implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key is drawn from GEN_PRODUTOS_EFD_0205_ID on persist; allocationSize 1 makes each
     * insert fetch the next sequence value instead of reserving a block in memory.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PRODUTOS_EFD_0205_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "DESCRICAO_ANTERIOR")
    private String descricaoAnterior;
    @Column(name = "CODIGO_ANTERIOR")
    private String codigoAnterior;
    /**
     * Both dates are declared non-optional and mapped as DATE, so only the calendar day is stored
     * and any time of day held by the Date is dropped.
     */
    @Basic(optional = false)
    @Column(name = "DATA_INICIAL")
    @Temporal(TemporalType.DATE)
    private Date dataInicial;
    @Basic(optional = false)
    @Column(name = "DATA_FINAL")
    @Temporal(TemporalType.DATE)
    private Date dataFinal;
    /**
     * Owning side of the link to Produtos: PRODUTOS_CODIGO holds the product key, and the mapping
     * marks the link required, so a product must be set before persisting.
     */
    @JoinColumn(name = "PRODUTOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Produtos produtos;

    public ProdutosEfd0205() {
    }

    public ProdutosEfd0205(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Fills the key and the two required dates but not produtos, which still has to be set through
     * setProdutos before the row can be saved.
     */
    public ProdutosEfd0205(Integer codigo, Date dataInicial, Date dataFinal) {
        this.codigo = codigo;
        this.dataInicial = dataInicial;
        this.dataFinal = dataFinal;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricaoAnterior() {
        return descricaoAnterior;
    }

    public void setDescricaoAnterior(String descricaoAnterior) {
        this.descricaoAnterior = descricaoAnterior;
    }

    public String getCodigoAnterior() {
        return codigoAnterior;
    }

    public void setCodigoAnterior(String codigoAnterior) {
        this.codigoAnterior = codigoAnterior;
    }

    public Date getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(Date dataInicial) {
        this.dataInicial = dataInicial;
    }

    public Date getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(Date dataFinal) {
        this.dataFinal = dataFinal;
    }

    public Produtos getProdutos() {
        return produtos;
    }

    public void setProdutos(Produtos produtos) {
        this.produtos = produtos;
    }

}
