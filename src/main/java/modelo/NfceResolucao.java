/*
 * JPA entity for NFCE_RESOLUCAO rows that pairs a key with a screen-resolution string. It can be
 * built empty for the provider or fully filled by a two-argument constructor.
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
@Table(name = "NFCE_RESOLUCAO")
public class NfceResolucao implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFCE_RESOLUCAO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * The resolution is held as one text value rather than as separate width and height numbers;
     * any parsing is left to callers.
     */
    @Column(name = "RESOLUCAO_TELA")
    private String resolucaoTela;

    public NfceResolucao() {
    }

    public NfceResolucao(Integer codigo, String resolucaoTela) {
        // Sets the key as well as the text. By contrast, new NfceResolucao() leaves codigo null
        // until the sequence fills it on persist.
        this.codigo = codigo;
        this.resolucaoTela = resolucaoTela;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getResolucaoTela() {
        return resolucaoTela;
    }

    public void setResolucaoTela(String resolucaoTela) {
        this.resolucaoTela = resolucaoTela;
    }

    @Override
    public String toString() {
        return "modelo.NfceResolucao[ codigo=" + codigo + " ]";
    }

}
