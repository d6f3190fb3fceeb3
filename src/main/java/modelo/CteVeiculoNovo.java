/*
 * JPA entity for CTE_VEICULO_NOVO: a vehicle's color, brand/model code, chassis and two monetary
 * values, several of which may belong to one CteCabecalho. It is a flat record: values are set and
 * read through the accessors, and nothing in the class relates the two amounts or checks the text
 * fields.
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
@Table(name = "CTE_VEICULO_NOVO")
public class CteVeiculoNovo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each new row takes one value from GEN_CTE_VEICULO_NOVO_ID, because allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_VEICULO_NOVO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "COR")
    private String cor;
    /**
     * The brand/model code is stored as text, not as a number, so any leading zeros in it are
     * kept.
     */
    @Column(name = "CODIGO_MARCA_MODELO")
    private String codigoMarcaModelo;
    @Column(name = "CHASSI")
    private String chassi;
    /**
     * valorFrete and valorUnitario are separate exact decimals. Neither is computed from the other
     * here, so both must be set explicitly; a field never set stays null.
     */
    @Column(name = "VALOR_FRETE")
    private BigDecimal valorFrete;
    @Column(name = "VALOR_UNITARIO")
    private BigDecimal valorUnitario;
    @Column(name = "DESCRICAO_COR")
    private String descricaoCor;
    /**
     * A many-to-one that cannot be null: several vehicle rows may share one header, and the header
     * must be set before flushing.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;

    public CteVeiculoNovo() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public String getCodigoMarcaModelo() {
        return codigoMarcaModelo;
    }

    public void setCodigoMarcaModelo(String codigoMarcaModelo) {
        this.codigoMarcaModelo = codigoMarcaModelo;
    }

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public BigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(BigDecimal valorFrete) {
        this.valorFrete = valorFrete;
    }

    public BigDecimal getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public String getDescricaoCor() {
        return descricaoCor;
    }

    public void setDescricaoCor(String descricaoCor) {
        this.descricaoCor = descricaoCor;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    /**
     * Prints only the key, which keeps logging from loading cteCabecalho.
     */
    @Override
    public String toString() {
        return "modelo.CteVeiculoNovo[ codigo=" + codigo + " ]";
    }

}
