/*
 * Maps one row of table nfe_cce to a JPA entity that is tied to exactly one NfeCabecalho through a
 * required many-to-one link. The key comes from sequence GEN_NFE_CCE_ID at persist time, and the
 * remaining fields are plain columns filled through setters. Because the annotations sit on
 * fields, the provider reads and writes fields directly and the accessors carry no mapping logic.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * 
 * Persistence Class: NfeCce
 */

@Entity
@Table(name = "nfe_cce")
public class NfeCce implements Serializable {

    /**
     * Fixed serial version, so serialized instances stay readable after recompiles that keep the
     * fields compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * allocationSize 1 makes each new row take exactly one sequence value with no cached block, so
     * codigo stays null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_CCE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "codigo")
    private Integer codigo;
    @Column(name = "protocolo")
    private String protocolo;
    @Column(name = "data_protocolo")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataProtocolo;
    /**
     * Mapped as a large object and declared non-optional, so it is expected to hold text before
     * persist.
     */
    @Basic(optional = false)
    @Lob
    @Column(name = "correcao")
    private String correcao;
    /**
     * Primitive int, so an unset value is stored as 0 rather than null.
     */
    @Basic(optional = false)
    @Column(name = "numero_sequencia")
    private int numeroSequencia;
    @Column(name = "status_retorno")
    private Integer statusRetorno;
    @Column(name = "motivo_retorno")
    private String motivoRetorno;
    /**
     * optional=false means the owning NfeCabecalho must be set before persist; its codigo is
     * written to nfe_cabecalho_codigo.
     */
    @JoinColumn(name = "nfe_cabecalho_codigo", referencedColumnName = "codigo")
    @ManyToOne(optional = false)
    private NfeCabecalho nfeCabecalho;

    public NfeCce() {
    }

    public NfeCce(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Fills the non-optional scalar columns but not nfeCabecalho, which still has to be set
     * through setNfeCabecalho before saving.
     */
    public NfeCce(Integer codigo, String correcao, int numeroSequencia) {
        this.codigo = codigo;
        this.correcao = correcao;
        this.numeroSequencia = numeroSequencia;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public Date getDataProtocolo() {
        return dataProtocolo;
    }

    public void setDataProtocolo(Date dataProtocolo) {
        this.dataProtocolo = dataProtocolo;
    }

    public String getCorrecao() {
        return correcao;
    }

    public void setCorrecao(String correcao) {
        this.correcao = correcao;
    }

    public int getNumeroSequencia() {
        return numeroSequencia;
    }

    public void setNumeroSequencia(int numeroSequencia) {
        this.numeroSequencia = numeroSequencia;
    }

    public Integer getStatusRetorno() {
        return statusRetorno;
    }

    public void setStatusRetorno(Integer statusRetorno) {
        this.statusRetorno = statusRetorno;
    }

    public String getMotivoRetorno() {
        return motivoRetorno;
    }

    public void setMotivoRetorno(String motivoRetorno) {
        this.motivoRetorno = motivoRetorno;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }


    /**
     * Shows only codigo, so unsaved instances print codigo=null; equality stays Object identity
     * since no equals or hashCode is declared.
     */
    @Override
    public String toString() {
        return "modelo.NfeCce[ codigo=" + codigo + " ]";
    }
    
}
