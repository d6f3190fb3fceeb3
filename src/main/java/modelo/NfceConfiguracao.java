/*
 * JPA entity for NFCE_CONFIGURACAO that holds NFC-e issuing settings as plain columns. Callers
 * read and write it through accessors, and no method here validates, defaults or derives any
 * value.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * NFC-e settings, one row (codigo 1): CSC id and token, paper format (EtiquetaFormatoPapel code), print dialog (1 shows it), default printer and the contingency start.
 */
@Entity
@Table(name = "NFCE_CONFIGURACAO")
public class NfceConfiguracao implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFCE_CONFIGURACAO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Both CSC values are stored and returned unchanged. toString prints only codigo, so neither
     * value appears when the entity is logged through it.
     */
    @Column(name = "NFCE_ID_CSC")
    private String nfceIdCsc;
    @Column(name = "NFCE_CODIGO_CSC")
    private String nfceCodigoCsc;
    /**
     * formatoPapel and nfceDialogoImpressao accept any Integer or null. Unboxing a null into an
     * int throws NullPointerException.
     */
    @Column(name = "FORMATO_PAPEL")
    private Integer formatoPapel;
    @Column(name = "NFCE_DIALOGO_IMPRESSAO")
    private Integer nfceDialogoImpressao;
    /**
     * Nullable printer name, returned exactly as stored.
     */
    @Column(name = "NFCE_IMPRESSORA_PADRAO")
    private String nfceImpressoraPadrao;
    /**
     * TIMESTAMP keeps both date and time. The getter returns the stored Date itself, so changing
     * that object in place alters this entity without a setter call.
     */
    @Column(name = "DATA_HORA_CONTINGENCIA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraContingencia;
    /**
     * Stored independently of dataHoraContingencia; the class does not require the two to be set
     * or cleared together.
     */
    @Column(name = "JUSTIFICATIVA_CONTINGENCIA")
    private String justificativaContingencia;

    public NfceConfiguracao() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNfceIdCsc() {
        return nfceIdCsc;
    }

    public void setNfceIdCsc(String nfceIdCsc) {
        this.nfceIdCsc = nfceIdCsc;
    }

    public String getNfceCodigoCsc() {
        return nfceCodigoCsc;
    }

    public void setNfceCodigoCsc(String nfceCodigoCsc) {
        this.nfceCodigoCsc = nfceCodigoCsc;
    }

    public Integer getFormatoPapel() {
        return formatoPapel;
    }

    public void setFormatoPapel(Integer formatoPapel) {
        this.formatoPapel = formatoPapel;
    }

    public Integer getNfceDialogoImpressao() {
        return nfceDialogoImpressao;
    }

    public void setNfceDialogoImpressao(Integer nfceDialogoImpressao) {
        this.nfceDialogoImpressao = nfceDialogoImpressao;
    }

    public String getNfceImpressoraPadrao() {
        return nfceImpressoraPadrao;
    }

    public void setNfceImpressoraPadrao(String nfceImpressoraPadrao) {
        this.nfceImpressoraPadrao = nfceImpressoraPadrao;
    }

    public Date getDataHoraContingencia() {
        return dataHoraContingencia;
    }

    public void setDataHoraContingencia(Date dataHoraContingencia) {
        this.dataHoraContingencia = dataHoraContingencia;
    }

    public String getJustificativaContingencia() {
        return justificativaContingencia;
    }

    public void setJustificativaContingencia(String justificativaContingencia) {
        this.justificativaContingencia = justificativaContingencia;
    }

    @Override
    public String toString() {
        return "modelo.NfceConfiguracao[ codigo=" + codigo + " ]";
    }
}
