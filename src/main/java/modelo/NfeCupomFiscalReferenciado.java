/*
 * JPA entity mapped to NFE_CUPOM_REFERENCIADO. Each row holds the identifying fields of one
 * referenced document (modelo, ECF order number, COO, issue date, caixa number, ECF serial) and
 * links to its NfeCabecalho through NFE_CABECALHO_CODIGO, with many rows per header. The class
 * only carries state between the provider and callers, and none of its methods check or derive
 * values.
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

/**
 * Part of an NF-e / NFC-e (table NFE_CUPOM_REFERENCIADO).
 */
@Entity
@Table(name = "NFE_CUPOM_REFERENCIADO")
public class NfeCupomFiscalReferenciado implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until persist, when GEN_NFE_CUPOM_REFERENCIADO_ID supplies the value. allocationSize 1
     * makes every insert ask the sequence once instead of reserving a block.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_CUPOM_REFERENCIADO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "MODELO_DOCUMENTO_FISCAL")
    private String modeloDocumentoFiscal;
    /**
     * These are Integer wrappers rather than int, so an absent value is stored as SQL NULL instead
     * of 0. Callers that unbox them must check for null first or get a NullPointerException.
     */
    @Column(name = "NUMERO_ORDEM_ECF")
    private Integer numeroOrdemEcf;
    @Column(name = "COO")
    private Integer coo;
    /**
     * TemporalType.DATE keeps only the calendar day. A Date set with a time of day such as 14:30
     * is written without that time and reads back with no time-of-day part.
     */
    @Column(name = "DATA_EMISSAO_CUPOM")
    @Temporal(TemporalType.DATE)
    private Date dataEmissaoCupom;
    @Column(name = "NUMERO_CAIXA")
    private Integer numeroCaixa;
    @Column(name = "NUMERO_SERIE_ECF")
    private String numeroSerieEcf;
    /**
     * Owning side of the many-to-one, so the foreign key comes from this field. With no cascade,
     * the NfeCabecalho must be persisted by other means before this row is flushed, and the setter
     * touches no collection on the header.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeCabecalho nfeCabecalho;

    public NfeCupomFiscalReferenciado() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getModeloDocumentoFiscal() {
        return modeloDocumentoFiscal;
    }

    public void setModeloDocumentoFiscal(String modeloDocumentoFiscal) {
        this.modeloDocumentoFiscal = modeloDocumentoFiscal;
    }

    public Integer getNumeroOrdemEcf() {
        return numeroOrdemEcf;
    }

    public void setNumeroOrdemEcf(Integer numeroOrdemEcf) {
        this.numeroOrdemEcf = numeroOrdemEcf;
    }

    public Integer getCoo() {
        return coo;
    }

    public void setCoo(Integer coo) {
        this.coo = coo;
    }

    public Date getDataEmissaoCupom() {
        return dataEmissaoCupom;
    }

    public void setDataEmissaoCupom(Date dataEmissaoCupom) {
        this.dataEmissaoCupom = dataEmissaoCupom;
    }

    public Integer getNumeroCaixa() {
        return numeroCaixa;
    }

    public void setNumeroCaixa(Integer numeroCaixa) {
        this.numeroCaixa = numeroCaixa;
    }

    public String getNumeroSerieEcf() {
        return numeroSerieEcf;
    }

    public void setNumeroSerieEcf(String numeroSerieEcf) {
        this.numeroSerieEcf = numeroSerieEcf;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
