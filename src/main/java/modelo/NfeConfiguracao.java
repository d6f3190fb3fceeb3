/*
 * Maps the single NF-e settings row of table NFE_CONFIGURACAO as a JPA entity, with plain getters
 * and setters and no logic of its own. The persistence provider fills the fields from the columns
 * named in the annotations, and a change made through a setter is only written back when the
 * entity is saved in a persistence context. The distribution fields keep state from one DF-e query
 * to the next: the last NSU, when the query ran, and the status code and reason it returned.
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
 * NF-e settings, one row (codigo 1): web service environment (1 production, 2 homologation), emission process, e-mail sent with the notes, decimals, and the state of the DF-e distribution query.
 */
@Entity
@Table(name = "NFE_CONFIGURACAO")
public class NfeConfiguracao implements Serializable {

    /**
     * Fixed version for Serializable; changing it makes instances serialized with the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left null on a new object and assigned from the sequence on persist; allocationSize 1 makes
     * each insert ask the database sequence for exactly one value, so no block of ids is held in
     * memory and lost between runs.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_CONFIGURACAO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Boxed Integer, so a null column arrives as null and unboxing it to int throws
     * NullPointerException; the same holds for every Integer and Long field here.
     */
    @Column(name = "WEBSERVICE_AMBIENTE")
    private Integer webserviceAmbiente;
    @Column(name = "PROCESSO_EMISSAO")
    private Integer processoEmissao;
    @Column(name = "EMAIL")
    private String email;
    @Column(name = "EMAIL_ASSUNTO")
    private String emailAssunto;
    @Column(name = "EMAIL_TEXTO")
    private String emailTexto;
    /**
     * Integer flag; callers must treat null as a separate case from any stored value.
     */
    @Column(name = "EMAIL_ENVIO_AUTOMATICO")
    private Integer emailEnvioAutomatico;
    /**
     * Counts of decimal places, one for values and one for quantities; null when the column is
     * empty.
     */
    @Column(name = "DECIMAIS_VALOR")
    private Integer decimaisValor;
    @Column(name = "DECIMAIS_QUANTIDADE")
    private Integer decimaisQuantidade;
    /**
     * Long rather than Integer, so NSU values above 2,147,483,647 still fit.
     */
    @Column(name = "DISTRIBUICAO_ULTIMO_NSU")
    private Long distribuicaoUltimoNsu;
    /**
     * TIMESTAMP keeps both the date and the time of the last query; the getter returns the same
     * mutable Date instance, so changing it changes the entity's field.
     */
    @Column(name = "DISTRIBUICAO_DATA_CONSULTA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date distribuicaoDataConsulta;
    /**
     * Held as text, so status codes must be compared with equals, not numerically.
     */
    @Column(name = "DISTRIBUICAO_CODIGO_STATUS")
    private String distribuicaoCodigoStatus;
    @Column(name = "DISTRIBUICAO_MOTIVO")
    private String distribuicaoMotivo;
    @Column(name = "DISTRIBUICAO_AUTO_CONSULTA")
    private Integer distribuicaoAutoConsulta;

    /**
     * No-argument constructor required by JPA to create instances when loading rows.
     */
    public NfeConfiguracao() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getWebserviceAmbiente() {
        return webserviceAmbiente;
    }

    public void setWebserviceAmbiente(Integer webserviceAmbiente) {
        this.webserviceAmbiente = webserviceAmbiente;
    }

    public Integer getProcessoEmissao() {
        return processoEmissao;
    }

    public void setProcessoEmissao(Integer processoEmissao) {
        this.processoEmissao = processoEmissao;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmailAssunto() {
        return emailAssunto;
    }

    public void setEmailAssunto(String emailAssunto) {
        this.emailAssunto = emailAssunto;
    }

    public String getEmailTexto() {
        return emailTexto;
    }

    public void setEmailTexto(String emailTexto) {
        this.emailTexto = emailTexto;
    }

    public Integer getEmailEnvioAutomatico() {
        return emailEnvioAutomatico;
    }

    public void setEmailEnvioAutomatico(Integer emailEnvioAutomatico) {
        this.emailEnvioAutomatico = emailEnvioAutomatico;
    }

    public Integer getDecimaisValor() {
        return decimaisValor;
    }

    public void setDecimaisValor(Integer decimaisValor) {
        this.decimaisValor = decimaisValor;
    }

    public Integer getDecimaisQuantidade() {
        return decimaisQuantidade;
    }

    public void setDecimaisQuantidade(Integer decimaisQuantidade) {
        this.decimaisQuantidade = decimaisQuantidade;
    }

    public Long getDistribuicaoUltimoNsu() {
        return distribuicaoUltimoNsu;
    }

    public void setDistribuicaoUltimoNsu(Long distribuicaoUltimoNsu) {
        this.distribuicaoUltimoNsu = distribuicaoUltimoNsu;
    }

    public Date getDistribuicaoDataConsulta() {
        return distribuicaoDataConsulta;
    }

    public void setDistribuicaoDataConsulta(Date distribuicaoDataConsulta) {
        this.distribuicaoDataConsulta = distribuicaoDataConsulta;
    }

    public String getDistribuicaoCodigoStatus() {
        return distribuicaoCodigoStatus;
    }

    public void setDistribuicaoCodigoStatus(String distribuicaoCodigoStatus) {
        this.distribuicaoCodigoStatus = distribuicaoCodigoStatus;
    }

    public String getDistribuicaoMotivo() {
        return distribuicaoMotivo;
    }

    public void setDistribuicaoMotivo(String distribuicaoMotivo) {
        this.distribuicaoMotivo = distribuicaoMotivo;
    }

    public Integer getDistribuicaoAutoConsulta() {
        return distribuicaoAutoConsulta;
    }

    public void setDistribuicaoAutoConsulta(Integer distribuicaoAutoConsulta) {
        this.distribuicaoAutoConsulta = distribuicaoAutoConsulta;
    }

    /**
     * Prints only codigo, so logging an entity reads no other field; a row not yet persisted shows
     * codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.NfeConfiguracao[ codigo=" + codigo + " ]";
    }
}
