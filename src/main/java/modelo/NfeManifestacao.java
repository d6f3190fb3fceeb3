/*
 * Maps one row of table NFE_MANIFESTACAO to a standalone JPA entity with no relationships to other
 * entities. Each field is a single column, mostly nullable Integer, String, Date or BigDecimal
 * values, and the key is drawn from sequence GEN_NFE_MANIFESTACAO_ID when the entity is persisted.
 * Only codigo and sincApp are declared non-optional, so a new instance needs sincApp set before it
 * is saved. Field-placed annotations give field access, so the getters and setters are plain
 * pass-throughs that the provider bypasses.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 
 * Persistence Class: NfeManifestacao
 */
@Entity
@Table(name = "NFE_MANIFESTACAO")
public class NfeManifestacao implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_MANIFESTACAO_ID", allocationSize = 1)
    @Basic(optional = false)
    
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "TIPO_DOCUMENTO")
    private Integer tipoDocumento;
    /**
     * No length is given, so schema generation uses the JPA default of 255 characters for this and
     * the other String columns.
     */
    @Column(name = "CHAVE_ACESSO")
    private String chaveAcesso;
    @Column(name = "NUMERO_NFE")
    private Integer numeroNfe;
    /**
     * TIMESTAMP keeps both the date and the time of day, as does dataAutorizacao below.
     */
    @Column(name = "DATA_EMISSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEmissao;
    @Column(name = "DATA_AUTORIZACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataAutorizacao;
    @Column(name = "CPF_CNPJ_EMITENTE")
    private String cpfCnpjEmitente;
    @Column(name = "NOME_EMITENTE")
    private String nomeEmitente;
    @Column(name = "IE_EMITENTE")
    private String ieEmitente;
    @Column(name = "CPF_CNPJ_DESTINATARIO")
    private String cpfCnpjDestinatario;
    @Column(name = "NOME_DESTINATARIO")
    private String nomeDestinatario;
    /**
     * BigDecimal keeps the exact decimal amount; precision and scale are not set here, so they
     * come from the existing column or the provider's defaults.
     */
    @Column(name = "VALOR_NF")
    private BigDecimal valorNf;
    @Column(name = "TIPO_EMISSAO")
    private Integer tipoEmissao;
    @Column(name = "SITUACAO_NFE")
    private Integer situacaoNfe;
    @Column(name = "SITUACAO_MANIFESTACAO")
    private Integer situacaoManifestacao;
    /**
     * Stored as Integer, so only values up to 2,147,483,647 fit in this field.
     */
    @Column(name = "NSU")
    private Integer nsu;
    @Column(name = "NUMERO_PROTOCOLO")
    private String numeroProtocolo;
    @Column(name = "TIPO_AMBIENTE")
    private Integer tipoAmbiente;
    /**
     * pdf and xml are Integer columns, not file contents; nothing in this class assigns their
     * values a meaning.
     */
    @Column(name = "PDF")
    private Integer pdf;
    @Column(name = "XML")
    private Integer xml;
    @Column(name = "CODIGO_MODELO")
    private Integer codigoModelo;
    /**
     * The only required column besides codigo, and no constructor sets it, so callers must call
     * setSincApp before persisting.
     */
    @Basic(optional = false)
    @Column(name = "SINC_APP")
    private Integer sincApp;
    @Column(name = "NATUREZA_OPERACAO")
    private String naturezaOperacao;
    @Column(name = "PROVEDOR")
    private Integer provedor;

    /**
     * No-argument constructor that JPA needs to instantiate rows read from the table.
     */
    public NfeManifestacao() {
    }

    /**
     * Sets only the key and leaves sincApp null, so an instance built this way does not satisfy
     * the non-optional column unless sincApp is set afterwards.
     */
    public NfeManifestacao(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(Integer tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public Integer getNumeroNfe() {
        return numeroNfe;
    }

    public void setNumeroNfe(Integer numeroNfe) {
        this.numeroNfe = numeroNfe;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Date getDataAutorizacao() {
        return dataAutorizacao;
    }

    public void setDataAutorizacao(Date dataAutorizacao) {
        this.dataAutorizacao = dataAutorizacao;
    }

    public String getCpfCnpjEmitente() {
        return cpfCnpjEmitente;
    }

    public void setCpfCnpjEmitente(String cpfCnpjEmitente) {
        this.cpfCnpjEmitente = cpfCnpjEmitente;
    }

    public String getNomeEmitente() {
        return nomeEmitente;
    }

    public void setNomeEmitente(String nomeEmitente) {
        this.nomeEmitente = nomeEmitente;
    }

    public String getIeEmitente() {
        return ieEmitente;
    }

    public void setIeEmitente(String ieEmitente) {
        this.ieEmitente = ieEmitente;
    }

    public String getCpfCnpjDestinatario() {
        return cpfCnpjDestinatario;
    }

    public void setCpfCnpjDestinatario(String cpfCnpjDestinatario) {
        this.cpfCnpjDestinatario = cpfCnpjDestinatario;
    }

    public String getNomeDestinatario() {
        return nomeDestinatario;
    }

    public void setNomeDestinatario(String nomeDestinatario) {
        this.nomeDestinatario = nomeDestinatario;
    }

    public BigDecimal getValorNf() {
        return valorNf;
    }

    public void setValorNf(BigDecimal valorNf) {
        this.valorNf = valorNf;
    }

    public Integer getTipoEmissao() {
        return tipoEmissao;
    }

    public void setTipoEmissao(Integer tipoEmissao) {
        this.tipoEmissao = tipoEmissao;
    }

    public Integer getSituacaoNfe() {
        return situacaoNfe;
    }

    public void setSituacaoNfe(Integer situacaoNfe) {
        this.situacaoNfe = situacaoNfe;
    }

    public Integer getSituacaoManifestacao() {
        return situacaoManifestacao;
    }

    public void setSituacaoManifestacao(Integer situacaoManifestacao) {
        this.situacaoManifestacao = situacaoManifestacao;
    }

    public Integer getNsu() {
        return nsu;
    }

    public void setNsu(Integer nsu) {
        this.nsu = nsu;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public Integer getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(Integer tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public Integer getPdf() {
        return pdf;
    }

    public void setPdf(Integer pdf) {
        this.pdf = pdf;
    }

    public Integer getXml() {
        return xml;
    }

    public void setXml(Integer xml) {
        this.xml = xml;
    }

    public Integer getCodigoModelo() {
        return codigoModelo;
    }

    public void setCodigoModelo(Integer codigoModelo) {
        this.codigoModelo = codigoModelo;
    }

    /**
     * Returns the wrapper, so auto-unboxing the result to int throws NullPointerException when
     * sincApp was never set.
     */
    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

    public String getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public Integer getProvedor() {
        return provedor;
    }

    public void setProvedor(Integer provedor) {
        this.provedor = provedor;
    }



    /**
     * Identifies the row by codigo only; with no equals or hashCode declared, two instances for
     * the same row are distinct unless the same persistence context returns them.
     */
    @Override
    public String toString() {
        return "modelo.NfeManifestacao[ codigo=" + codigo + " ]";
    }
    
}
