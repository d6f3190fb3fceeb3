/*
 * Maps one payment entry of NFE_FORMA_PAGAMENTO to a JPA entity. The many-to-one link lets a
 * single NfeCabecalho own several such rows, each with its own form and amount. The class only
 * stores values and performs no checks; the card-related columns are plain nullable fields that
 * nothing requires.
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
 * Part of an NF-e / NFC-e (table NFE_FORMA_PAGAMENTO).
 */
@Entity
@Table(name = "NFE_FORMA_PAGAMENTO")
public class NfeFormaPagamento implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned on persist from GEN_NFE_FORMA_PAGAMENTO_ID, one value per insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_FORMA_PAGAMENTO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Free text; nothing restricts it to a fixed set of values.
     */
    @Column(name = "FORMA")
    private String forma;
    /**
     * Amount for this entry alone; no code here sums the entries of a header or compares them with
     * any total.
     */
    @Column(name = "VALOR")
    private BigDecimal valor;
    /**
     * This and the next two fields are independent nullable Strings; nothing requires them to be
     * filled together.
     */
    @Column(name = "CNPJ_OPERADORA_CARTAO")
    private String cnpjOperadoraCartao;
    @Column(name = "BANDEIRA")
    private String bandeira;
    @Column(name = "NUMERO_AUTORIZACAO")
    private String numeroAutorizacao;
    /**
     * Wrapper type, so an unset value is stored as null rather than 0.
     */
    @Column(name = "TIPO_INTEGRACAO_PAGAMENTO")
    private Integer tipoIntegracaoPagamento;
    /**
     * The foreign key NFE_CABECALHO_CODIGO is kept in this table and many rows may share one
     * header. With no cascade, the header is not saved or removed along with these rows.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeCabecalho nfeCabecalho;

    public NfeFormaPagamento() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getForma() {
        return forma;
    }

    public void setForma(String forma) {
        this.forma = forma;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getCnpjOperadoraCartao() {
        return cnpjOperadoraCartao;
    }

    public void setCnpjOperadoraCartao(String cnpjOperadoraCartao) {
        this.cnpjOperadoraCartao = cnpjOperadoraCartao;
    }

    public String getBandeira() {
        return bandeira;
    }

    public void setBandeira(String bandeira) {
        this.bandeira = bandeira;
    }

    public String getNumeroAutorizacao() {
        return numeroAutorizacao;
    }

    public void setNumeroAutorizacao(String numeroAutorizacao) {
        this.numeroAutorizacao = numeroAutorizacao;
    }

    public Integer getTipoIntegracaoPagamento() {
        return tipoIntegracaoPagamento;
    }

    public void setTipoIntegracaoPagamento(Integer tipoIntegracaoPagamento) {
        this.tipoIntegracaoPagamento = tipoIntegracaoPagamento;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
