/*
 * Maps one referenced-invoice row of NFE_NF_REFERENCIADA to a JPA entity. Being many-to-one, any
 * number of these rows may hang off one NfeCabecalho. The identifying parts of the referenced
 * document are stored as separate columns, and nothing here combines or validates them.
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

/**
 * Part of an NF-e / NFC-e (table NFE_NF_REFERENCIADA).
 */
@Entity
@Table(name = "NFE_NF_REFERENCIADA")
public class NfeNfReferenciada implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned on persist from GEN_NFE_NF_REFERENCIADA_ID, one value per insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_NF_REFERENCIADA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Both a numeric state code and the uf text are stored; no code derives one from the other or
     * checks that they agree.
     */
    @Column(name = "CODIGO_UF")
    private Integer codigoUf;
    /**
     * Kept as text with no format enforced here.
     */
    @Column(name = "ANO_MES")
    private String anoMes;
    @Column(name = "CNPJ")
    private String cnpj;
    @Column(name = "MODELO")
    private String modelo;
    /**
     * An Integer, unlike the String series in NfeNumero, so a value such as 1 carries no padding
     * and has to be formatted, for instance to "001", wherever a fixed-width series is needed.
     */
    @Column(name = "SERIE")
    private Integer serie;
    @Column(name = "NUMERO_NF")
    private Integer numeroNf;
    @Column(name = "UF")
    private String uf;
    /**
     * The foreign key NFE_CABECALHO_CODIGO is written from this field; there is no cascade to the
     * header.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeCabecalho nfeCabecalho;

    public NfeNfReferenciada() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigoUf() {
        return codigoUf;
    }

    public void setCodigoUf(Integer codigoUf) {
        this.codigoUf = codigoUf;
    }

    public String getAnoMes() {
        return anoMes;
    }

    public void setAnoMes(String anoMes) {
        this.anoMes = anoMes;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public Integer getSerie() {
        return serie;
    }

    public void setSerie(Integer serie) {
        this.serie = serie;
    }

    public Integer getNumeroNf() {
        return numeroNf;
    }

    public void setNumeroNf(Integer numeroNf) {
        this.numeroNf = numeroNf;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
