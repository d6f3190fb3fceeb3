/*
 * JPA entity for NFCE_CAIXA rows: a surrogate key from GEN_NFCE_CAIXA_ID plus a display name and a
 * host name, with no behaviour beyond accessors.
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

@Entity
@Table(name = "NFCE_CAIXA")
public class NfceCaixa implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFCE_CAIXA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "NOME")
    private String nome;
    /**
     * Plain nullable text that the class neither checks nor normalises, so any match against it
     * depends on the stored spelling, case included.
     */
    @Column(name = "NOME_HOST")
    private String nomeHost;

    public NfceCaixa() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNomeHost() {
        return nomeHost;
    }

    public void setNomeHost(String nomeHost) {
        this.nomeHost = nomeHost;
    }

    @Override
    public String toString() {
        // Shows only codigo, so two rows with the same nome still print differently.
        return "modelo.NfceCaixa[ codigo=" + codigo + " ]";
    }

}
