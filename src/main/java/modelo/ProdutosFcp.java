/*
 * Maps table PRODUTOS_FCP as a JPA entity that pairs one Produtos with one Estados and stores a
 * required decimal fcp value for that pair. The persistence provider fills the fields from the
 * annotations, and the getters and setters carry no logic.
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
@Table(name = "PRODUTOS_FCP")
public class ProdutosFcp implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Generated from sequence GEN_PRODUTOS_FCP_ID, one value per insert since allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PRODUTOS_FCP_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @Column(name = "FCP")
    private BigDecimal fcp;
    /**
     * Both many-to-one links are owned here through the ESTADOS_CODIGO and PRODUTOS_CODIGO columns
     * and are declared non-optional, so each must be set before persisting.
     */
    @JoinColumn(name = "ESTADOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Estados estados;
    @JoinColumn(name = "PRODUTOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Produtos produtos;

    public ProdutosFcp() {
    }

    public ProdutosFcp(Integer codigo) {
        this.codigo = codigo;
    }

    public ProdutosFcp(Integer codigo, BigDecimal fcp) {
        this.codigo = codigo;
        this.fcp = fcp;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public BigDecimal getFcp() {
        return fcp;
    }

    public void setFcp(BigDecimal fcp) {
        this.fcp = fcp;
    }

    public Estados getEstados() {
        return estados;
    }

    public void setEstados(Estados estados) {
        this.estados = estados;
    }

    public Produtos getProdutos() {
        return produtos;
    }

    public void setProdutos(Produtos produtos) {
        this.produtos = produtos;
    }

    /**
     * Prints only the key, so logging an instance does not walk into the associated Estados or
     * Produtos.
     */
    @Override
    public String toString() {
        return "modelo.ProdutosFcp[ codigo=" + codigo + " ]";
    }
    
}
