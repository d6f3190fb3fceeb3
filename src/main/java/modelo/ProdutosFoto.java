/*
 * Maps PRODUTOS_FOTO, with one row per image of a product. Each row has a required file string,
 * integer markers for the main picture and two sync states, and a registration day. Every row must
 * point at a Produtos. Values are stored as set: the class neither fills the date nor keeps only
 * one principal photo per product.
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
@Table(name = "PRODUTOS_FOTO")
public class ProdutosFoto implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PRODUTOS_FOTO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required string column; nothing in the class checks its content.
     */
    @Basic(optional = false)
    @Column(name = "ARQUIVO")
    private String arquivo;
    /**
     * A nullable Integer, not a boolean, so callers must agree on its values. Several photos of
     * one product can carry the same value.
     */
    @Column(name = "PRINCIPAL")
    private Integer principal;
    /**
     * TemporalType.DATE keeps only the day, so any time of day in the Date given is dropped on
     * save.
     */
    @Column(name = "DATA_CADASTRO")
    @Temporal(TemporalType.DATE)
    private Date dataCadastro;
    /**
     * Both sync fields are nullable Integers persisted exactly as set; this class never changes
     * them on its own.
     */
    @Column(name = "SINC_APP")
    private Integer sincApp;
    @Column(name = "SINC_APP_FOTO")
    private Integer sincAppFoto;
    @JoinColumn(name = "PRODUTOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Produtos produtos;

    public ProdutosFoto() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public Integer getPrincipal() {
        return principal;
    }

    public void setPrincipal(Integer principal) {
        this.principal = principal;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

    public Integer getSincAppFoto() {
        return sincAppFoto;
    }

    public void setSincAppFoto(Integer sincAppFoto) {
        this.sincAppFoto = sincAppFoto;
    }

    public Produtos getProdutos() {
        return produtos;
    }

    public void setProdutos(Produtos produtos) {
        this.produtos = produtos;
    }

}
