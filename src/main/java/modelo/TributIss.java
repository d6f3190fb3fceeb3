/*
 * Holds one ISS rule of a TributOperacaoFiscal as a row of TRIBUT_ISS. It carries a
 * base-calculation mode and percentage, a percentage rate and a per-unit rate, maximum-price and
 * pauta values, plus the codigoTributacao and itemListaServico codes. The link is many-to-one, so
 * one operation can carry several ISS rows. The class stores every value as given and checks none
 * of them.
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

/**
 * ISS rule of a fiscal operation. codigoTributacao is N/R/S/I (DominioNfe), itemListaServico the
 * item of the LC 116 list.
 */
@Entity
@Table(name = "TRIBUT_ISS")
public class TributIss implements Serializable {
    /**
     * Fixed serialization version for serialized instances.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The key is drawn from GEN_TRIBUT_ISS_ID, one value per insert since allocationSize is 1, and
     * stays null until the rule is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TRIBUT_ISS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * This field writes TRIBUT_OPERACAO_FISCAL_CODIGO. optional=false marks the operation as
     * required, so set it before persisting.
     */
    @JoinColumn(name = "TRIBUT_OPERACAO_FISCAL_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private TributOperacaoFiscal tributOperacaoFiscal;
    /**
     * Any Integer or null is accepted. No fixed set of modes is enforced here.
     */
    @Column(name = "MODALIDADE_BASE_CALCULO")
    private Integer modalidadeBaseCalculo;
    /**
     * Stored apart from the rates. Nothing in this class combines the base percentage with
     * aliquotaPorcento or aliquotaUnidade.
     */
    @Column(name = "PORCENTO_BASE_CALCULO")
    private BigDecimal porcentoBaseCalculo;
    /**
     * The percentage and per-unit rates are both kept, whichever mode is set. Either may be null.
     */
    @Column(name = "ALIQUOTA_PORCENTO")
    private BigDecimal aliquotaPorcento;
    @Column(name = "ALIQUOTA_UNIDADE")
    private BigDecimal aliquotaUnidade;
    /**
     * Maximum-price and pauta values are plain nullable BigDecimal columns with no link to the
     * mode.
     */
    @Column(name = "VALOR_PRECO_MAXIMO")
    private BigDecimal valorPrecoMaximo;
    @Column(name = "VALOR_PAUTA_FISCAL")
    private BigDecimal valorPautaFiscal;
    /**
     * The setter takes any string. It does not check that the value is one of the letters listed
     * for the class.
     */
    @Column(name = "CODIGO_TRIBUTACAO")
    private String codigoTributacao;
    /**
     * Kept as text exactly as set, so its formatting is preserved.
     */
    @Column(name = "ITEM_LISTA_SERVICO")
    private String itemListaServico;

    public TributIss() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public TributOperacaoFiscal getTributOperacaoFiscal() {
        return tributOperacaoFiscal;
    }

    public void setTributOperacaoFiscal(TributOperacaoFiscal tributOperacaoFiscal) {
        this.tributOperacaoFiscal = tributOperacaoFiscal;
    }

    public Integer getModalidadeBaseCalculo() {
        return modalidadeBaseCalculo;
    }

    public void setModalidadeBaseCalculo(Integer modalidadeBaseCalculo) {
        this.modalidadeBaseCalculo = modalidadeBaseCalculo;
    }

    public BigDecimal getPorcentoBaseCalculo() {
        return porcentoBaseCalculo;
    }

    public void setPorcentoBaseCalculo(BigDecimal porcentoBaseCalculo) {
        this.porcentoBaseCalculo = porcentoBaseCalculo;
    }

    public BigDecimal getAliquotaPorcento() {
        return aliquotaPorcento;
    }

    public void setAliquotaPorcento(BigDecimal aliquotaPorcento) {
        this.aliquotaPorcento = aliquotaPorcento;
    }

    public BigDecimal getAliquotaUnidade() {
        return aliquotaUnidade;
    }

    public void setAliquotaUnidade(BigDecimal aliquotaUnidade) {
        this.aliquotaUnidade = aliquotaUnidade;
    }

    public BigDecimal getValorPrecoMaximo() {
        return valorPrecoMaximo;
    }

    public void setValorPrecoMaximo(BigDecimal valorPrecoMaximo) {
        this.valorPrecoMaximo = valorPrecoMaximo;
    }

    public BigDecimal getValorPautaFiscal() {
        return valorPautaFiscal;
    }

    public void setValorPautaFiscal(BigDecimal valorPautaFiscal) {
        this.valorPautaFiscal = valorPautaFiscal;
    }

    public String getCodigoTributacao() {
        return codigoTributacao;
    }

    public void setCodigoTributacao(String codigoTributacao) {
        this.codigoTributacao = codigoTributacao;
    }

    public String getItemListaServico() {
        return itemListaServico;
    }

    public void setItemListaServico(String itemListaServico) {
        this.itemListaServico = itemListaServico;
    }

    /**
     * Prints only the key. Without equals or hashCode, comparison is by identity.
     */
    @Override
    public String toString() {
        return "modelo.TributIss[ codigo=" + codigo + " ]";
    }
}
