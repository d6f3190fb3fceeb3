/*
 * Maps PRODUTOS_FORNECEDOR, which links one product to one supplier. It records the supplier's own
 * code for that product and an optional unit of measure used on entry. The product and supplier
 * links are both required, while the measure may be null. The class only holds state, with plain
 * accessors and no checks.
 */
package modelo;

import java.io.Serializable;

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
@Table(name = "PRODUTOS_FORNECEDOR")
public class ProdutosFornecedor implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * allocationSize 1 means every new row fetches a fresh value from GEN_PRODUTOS_FORNECEDOR_ID
     * and none are cached.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PRODUTOS_FORNECEDOR_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Free text, kept as given and allowed to be null; nothing here ties it to the product's own
     * codigo.
     */
    @Column(name = "CODIGO_FORNECEDOR")
    private String codigoFornecedor;
    @JoinColumn(name = "PRODUTOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Produtos produtos;
    @JoinColumn(name = "FORNECEDORES_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Fornecedores fornecedores;
    /**
     * Left optional, so the join column may be NULL, and loading a row without a measure yields
     * null here.
     */
    @JoinColumn(name = "MEDIDAS_ENTRADA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private Medidas medidasEntrada;

    public ProdutosFornecedor() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCodigoFornecedor() {
        return codigoFornecedor;
    }

    public void setCodigoFornecedor(String codigoFornecedor) {
        this.codigoFornecedor = codigoFornecedor;
    }

    public Produtos getProdutos() {
        return produtos;
    }

    public void setProdutos(Produtos produtos) {
        this.produtos = produtos;
    }

    public Fornecedores getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(Fornecedores fornecedores) {
        this.fornecedores = fornecedores;
    }

    public Medidas getMedidasEntrada() {
        return medidasEntrada;
    }

    public void setMedidasEntrada(Medidas medidasEntrada) {
        this.medidasEntrada = medidasEntrada;
    }

}
