/*
 * Maps the NFS-e numbering row: an RPS series text plus two Long counters, one for RPS numbers and
 * one for batch (lote) numbers. The class only carries these values. Any reading, raising or
 * saving of the counters happens in code outside it.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * NFS-e numbering, one row (codigo 1): RPS series, last RPS number and last batch number.
 */
@Entity
@Table(name = "NFSE_NUMERO")
public class NfseNumero implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key comes from GEN_NFSE_NUMERO_ID like the other entities, one value per insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFSE_NUMERO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "SERIE_RPS")
    private String serieRps;
    /**
     * The counters are Long rather than Integer, so they can pass 2,147,483,647; a null value maps
     * to an empty column, which is not the same as zero.
     */
    @Column(name = "NUMERO_RPS")
    private Long numeroRps;
    @Column(name = "NUMERO_LOTE")
    private Long numeroLote;

    public NfseNumero() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getSerieRps() {
        return serieRps;
    }

    public void setSerieRps(String serieRps) {
        this.serieRps = serieRps;
    }

    public Long getNumeroRps() {
        return numeroRps;
    }

    public void setNumeroRps(Long numeroRps) {
        this.numeroRps = numeroRps;
    }

    public Long getNumeroLote() {
        return numeroLote;
    }

    public void setNumeroLote(Long numeroLote) {
        this.numeroLote = numeroLote;
    }

    @Override
    public String toString() {
        // Shows only the key, so the series and counters do not appear in logs.
        return "modelo.NfseNumero[ codigo=" + codigo + " ]";
    }
}
