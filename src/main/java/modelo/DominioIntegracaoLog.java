/*
 * Maps each row of the DOMINIO_INTEGRACAO_LOG table to one object that pairs a document,
 * identified by a type number and a code, with two tracked steps, a send and a confirmation. Each
 * step holds a flag, a timestamp, a message and a text id, and the row also holds a document
 * status number. The key comes from a database sequence. The class only stores and returns values,
 * so callers decide the order in which the steps are filled.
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

@Entity
@Table(name = "DOMINIO_INTEGRACAO_LOG")
public class DominioIntegracaoLog implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The key is drawn from GEN_DOMINIO_INTEGRACAO_LOG_ID with allocationSize 1, so each insert
     * takes the next sequence value directly and no block of ids is reserved in memory.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_DOMINIO_INTEGRACAO_LOG_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required together with codigoDocumento; these two columns tie the log row to the document it
     * describes.
     */
    @Basic(optional = false)
    @Column(name = "TIPO_DOCUMENTO")
    private Integer tipoDocumento;
    @Basic(optional = false)
    @Column(name = "CODIGO_DOCUMENTO")
    private Integer codigoDocumento;
    /**
     * The send group (flag, time, message, id) and the confirmation group below are all nullable,
     * so a row can be written before either step is recorded.
     */
    @Column(name = "ENVIADO")
    private Integer enviado;
    @Column(name = "ENVIADO_DATA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date enviadoData;
    @Column(name = "ENVIADO_MENSAGEM")
    private String enviadoMensagem;
    @Column(name = "CONFIRMADO")
    private Integer confirmado;
    @Column(name = "CONFIRMADO_DATA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date confirmadoData;
    @Column(name = "CONFIRMADO_MENSAGEM")
    private String confirmadoMensagem;
    @Column(name = "ENVIADO_ID")
    private String enviadoId;
    @Column(name = "CONFIRMADO_ID")
    private String confirmadoId;
    @Column(name = "STATUS_DOCUMENTO")
    private Integer statusDocumento;

    /**
     * No-argument constructor used by the persistence provider when it builds objects from rows.
     */
    public DominioIntegracaoLog() {
    }

    public DominioIntegracaoLog(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Takes primitive ints that autobox into the Integer fields, so this constructor always fills
     * the two required document columns with non-null values.
     */
    public DominioIntegracaoLog(Integer codigo, int tipoDocumento, int codigoDocumento) {
        this.codigo = codigo;
        this.tipoDocumento = tipoDocumento;
        this.codigoDocumento = codigoDocumento;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Returns int by unboxing the Integer field, so it throws NullPointerException when
     * tipoDocumento was never set, for example after the no-argument or single-argument
     * constructor.
     */
    public int getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(Integer tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    /**
     * Same unboxing as getTipoDocumento: a null codigoDocumento throws NullPointerException here.
     */
    public int getCodigoDocumento() {
        return codigoDocumento;
    }

    public void setCodigoDocumento(Integer codigoDocumento) {
        this.codigoDocumento = codigoDocumento;
    }

    public Integer getEnviado() {
        return enviado;
    }

    public void setEnviado(Integer enviado) {
        this.enviado = enviado;
    }

    public Date getEnviadoData() {
        return enviadoData;
    }

    public void setEnviadoData(Date enviadoData) {
        this.enviadoData = enviadoData;
    }

    public String getEnviadoMensagem() {
        return enviadoMensagem;
    }

    public void setEnviadoMensagem(String enviadoMensagem) {
        this.enviadoMensagem = enviadoMensagem;
    }

    public Integer getConfirmado() {
        return confirmado;
    }

    public void setConfirmado(Integer confirmado) {
        this.confirmado = confirmado;
    }

    public Date getConfirmadoData() {
        return confirmadoData;
    }

    public void setConfirmadoData(Date confirmadoData) {
        this.confirmadoData = confirmadoData;
    }

    public String getConfirmadoMensagem() {
        return confirmadoMensagem;
    }

    public void setConfirmadoMensagem(String confirmadoMensagem) {
        this.confirmadoMensagem = confirmadoMensagem;
    }

    public String getEnviadoId() {
        return enviadoId;
    }

    public void setEnviadoId(String enviadoId) {
        this.enviadoId = enviadoId;
    }

    public String getConfirmadoId() {
        return confirmadoId;
    }

    public void setConfirmadoId(String confirmadoId) {
        this.confirmadoId = confirmadoId;
    }

    public Integer getStatusDocumento() {
        return statusDocumento;
    }

    public void setStatusDocumento(Integer statusDocumento) {
        this.statusDocumento = statusDocumento;
    }

    /**
     * Lists every field, unlike the other entities here that print only the key; null fields
     * appear as the text null and Date values in Date.toString form.
     */
    @Override
    public String toString() {
        return "DominioIntegracaoLog{" + "codigo=" + codigo + ", tipoDocumento=" + tipoDocumento + ", codigoDocumento=" + codigoDocumento + ", enviado=" + enviado + ", enviadoData=" + enviadoData + ", enviadoMensagem=" + enviadoMensagem + ", confirmado=" + confirmado + ", confirmadoData=" + confirmadoData + ", confirmadoMensagem=" + confirmadoMensagem + ", enviadoId=" + enviadoId + ", confirmadoId=" + confirmadoId + ", statusDocumento=" + statusDocumento + '}';
    }

}
