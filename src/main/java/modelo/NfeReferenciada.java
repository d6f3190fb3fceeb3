/*
 * Maps one NFE_REFERENCIADA row to a JPA entity that names a referenced document by a single
 * access key string; many rows may belong to one NfeCabecalho.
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
 * Part of an NF-e / NFC-e (table NFE_REFERENCIADA).
 */
@Entity
@Table(name = "NFE_REFERENCIADA")
public class NfeReferenciada implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Assigned on persist from GEN_NFE_REFERENCIADA_ID.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_REFERENCIADA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Stored as given: no length, digit or check-digit validation happens here.
     */
    @Column(name = "CHAVE_ACESSO")
    private String chaveAcesso;
    /**
     * Owning many-to-one: the foreign key is written from this field, and nothing cascades to the
     * header.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private NfeCabecalho nfeCabecalho;

    public NfeReferenciada() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
