/*
 * Maps one NFE_NUMERO_INUTILIZADO row to a JPA entity. Each row records a range of numbers for a
 * model and series, together with a timestamp, an environment value, a note and a protocol string.
 * Unlike the other NFE tables it has no association to NfeCabecalho, so rows stand alone and are
 * found only by their own columns. Nothing in the class validates the range or any other value.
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
 * Part of an NF-e / NFC-e (table NFE_NUMERO_INUTILIZADO).
 */
@Entity
@Table(name = "NFE_NUMERO_INUTILIZADO")
public class NfeNumeroInutilizado implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned from GEN_NFE_NUMERO_INUTILIZADO_ID on persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_NUMERO_INUTILIZADO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * TIMESTAMP keeps both date and time. java.util.Date is mutable and the getter hands back this
     * same object, so a caller that changes the returned Date changes this entity's state.
     */
    @Column(name = "DATA_INUTILIZACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataInutilizacao;
    /**
     * The two bounds are separate nullable Integers; nothing checks that numeroInicial is not
     * above numeroFinal or that either is set.
     */
    @Column(name = "NUMERO_INICIAL")
    private Integer numeroInicial;
    @Column(name = "NUMERO_FINAL")
    private Integer numeroFinal;
    /**
     * Integer wrapper, null when unset; the class gives its values no meaning.
     */
    @Column(name = "AMBIENTE")
    private Integer ambiente;
    @Column(name = "OBSERVACAO")
    private String observacao;
    /**
     * serie and codigoModelo are Strings, the same types NfeNumero uses, so values from both
     * tables compare directly as text.
     */
    @Column(name = "SERIE")
    private String serie;
    @Column(name = "CODIGO_MODELO")
    private String codigoModelo;
    /**
     * Plain text; nothing requires it to be present.
     */
    @Column(name = "PROTOCOLO")
    private String protocolo;

    public NfeNumeroInutilizado() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDataInutilizacao() {
        return dataInutilizacao;
    }

    public void setDataInutilizacao(Date dataInutilizacao) {
        this.dataInutilizacao = dataInutilizacao;
    }

    public Integer getNumeroInicial() {
        return numeroInicial;
    }

    public void setNumeroInicial(Integer numeroInicial) {
        this.numeroInicial = numeroInicial;
    }

    public Integer getNumeroFinal() {
        return numeroFinal;
    }

    public void setNumeroFinal(Integer numeroFinal) {
        this.numeroFinal = numeroFinal;
    }

    public Integer getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(Integer ambiente) {
        this.ambiente = ambiente;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getCodigoModelo() {
        return codigoModelo;
    }

    public void setCodigoModelo(String codigoModelo) {
        this.codigoModelo = codigoModelo;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }
}
