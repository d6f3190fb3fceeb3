/*
 * Holds one settings row of DOMINIO_INTEGRACAO: an int flag habilitarIntegracao, an int flag
 * utilizaBoxE, two key strings, and an access token with its expiry timestamp. It only stores and
 * returns these values and makes no decision based on them. It has no relations to other entities,
 * so each instance is read and saved on its own.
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
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "DOMINIO_INTEGRACAO")
public class DominioIntegracao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key from its own sequence, one value per insert because allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_DOMINIO_INTEGRACAO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * A primitive int with a non-optional column, so it can never be null. The no-argument
     * constructor leaves it at 0, and that 0 is what gets saved unless it is set first.
     */
    @Basic(optional = false)
    @Column(name = "HABILITAR_INTEGRACAO")
    private int habilitarIntegracao;
    @Column(name = "CHAVE_INTEGRACAO_CLIENTE")
    private String chaveIntegracaoCliente;
    @Column(name = "CHAVE_INTEGRACAO_DOMINIO")
    private String chaveIntegracaoDominio;
    /**
     * Same rule as habilitarIntegracao: non-null int, 0 by default.
     */
    @Basic(optional = false)
    @Column(name = "UTILIZA_BOX_E")
    private int utilizaBoxE;
    /**
     * TIMESTAMP keeps both date and time of the expiry, not just the day.
     */
    @Column(name = "TOKEN_DATA_EXPIRACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date tokenDataExpiracao;
    /**
     * Mapped as a large object, so the token is not limited to the length of an ordinary string
     * column.
     */
    @Lob
    @Column(name = "TOKEN_ACESSO")
    private String tokenAcesso;

    public DominioIntegracao() {
    }

    public DominioIntegracao(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Fills the key and both mandatory int columns, leaving the nullable strings, token and expiry
     * unset.
     */
    public DominioIntegracao(Integer codigo, int habilitarIntegracao, int utilizaBoxE) {
        this.codigo = codigo;
        this.habilitarIntegracao = habilitarIntegracao;
        this.utilizaBoxE = utilizaBoxE;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public int getHabilitarIntegracao() {
        return habilitarIntegracao;
    }

    public void setHabilitarIntegracao(int habilitarIntegracao) {
        this.habilitarIntegracao = habilitarIntegracao;
    }

    public String getChaveIntegracaoCliente() {
        return chaveIntegracaoCliente;
    }

    public void setChaveIntegracaoCliente(String chaveIntegracaoCliente) {
        this.chaveIntegracaoCliente = chaveIntegracaoCliente;
    }

    public String getChaveIntegracaoDominio() {
        return chaveIntegracaoDominio;
    }

    public void setChaveIntegracaoDominio(String chaveIntegracaoDominio) {
        this.chaveIntegracaoDominio = chaveIntegracaoDominio;
    }

    public int getUtilizaBoxE() {
        return utilizaBoxE;
    }

    public void setUtilizaBoxE(int utilizaBoxE) {
        this.utilizaBoxE = utilizaBoxE;
    }

    public Date getTokenDataExpiracao() {
        return tokenDataExpiracao;
    }

    public void setTokenDataExpiracao(Date tokenDataExpiracao) {
        this.tokenDataExpiracao = tokenDataExpiracao;
    }

    public String getTokenAcesso() {
        return tokenAcesso;
    }

    public void setTokenAcesso(String tokenAcesso) {
        this.tokenAcesso = tokenAcesso;
    }

    @Override
    public String toString() {
        // Concatenates all seven fields, including the token text and both key strings, into one
        // line.
        return "DominioIntegracao{" + "codigo=" + codigo + ", habilitarIntegracao=" + habilitarIntegracao + ", chaveIntegracaoCliente=" + chaveIntegracaoCliente + ", chaveIntegracaoDominio=" + chaveIntegracaoDominio + ", utilizaBoxE=" + utilizaBoxE + ", tokenDataExpiracao=" + tokenDataExpiracao + ", tokenAcesso=" + tokenAcesso + '}';
    }

}
