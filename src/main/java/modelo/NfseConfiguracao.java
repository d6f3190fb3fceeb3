/*
 * Maps one row of NFSE_CONFIGURACAO to a JPA entity that holds settings as stored values:
 * environment and provider codes, per-operation web-service addresses, a
 * usuarioProvedor/senhaProvedor pair, percentage rates and Integer flags. The class only stores
 * and returns these values. It does not choose an endpoint, apply a rate or check that related
 * fields agree; that work belongs to the code that reads them. Apart from the generated key,
 * ASSINAR_XML is the only column declared required, so it is the one field a new row cannot leave
 * null.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "NFSE_CONFIGURACAO")
public class NfseConfiguracao implements Serializable {

    /**
     * A fixed serialVersionUID of 1 keeps serialized instances readable across recompiles while
     * the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The key comes from the sequence GEN_NFSE_CONFIGURACAO_ID, one value per insert because
     * allocationSize is 1. It stays null on a new instance until the provider assigns it at
     * persist or flush.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFSE_CONFIGURACAO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    
    /**
     * Codes are stored as Integer rather than an enum, so any integer or null is accepted.
     * Checking the allowed values is left to the code that reads them.
     */
    @Column(name = "AMBIENTE_WEBSERVICE")
    private Integer ambienteWebservice;
    @Column(name = "URL_WEBSERVICE")
    private String urlWebservice;
    @Column(name = "PROVEDOR_SERVICO")
    private Integer provedorServico;
    @Column(name = "NOME_PREFEITURA")
    private String nomePrefeitura;
    @Column(name = "LOGOTIPO_PREFEITURA")
    private String logotipoPrefeitura;
    @Column(name = "CODIGO_TRIBUTACAO_MUNICIPIO")
    private String codigoTributacaoMunicipio;
    @Column(name = "EXIGIBILIDADE_ISS")
    private Integer exigibilidadeIss;
    @Column(name = "REGIME_ESPECIAL_TRIBUTACAO")
    private Integer regimeEspecialTributacao;
    @Column(name = "INCENTIVO_FISCAL")
    private Integer incentivoFiscal;
    /**
     * Percentages use BigDecimal with no precision or scale declared, so the column definition
     * decides the stored scale. Null means "not set" and differs from zero, so code that
     * multiplies by these values must handle null first.
     */
    @Column(name = "PERCENTUAL_IR")
    private BigDecimal percentualIr;
    @Column(name = "PERCENTUAL_CSLL")
    private BigDecimal percentualCsll;
    @Column(name = "PERCENTUAL_INSS")
    private BigDecimal percentualInss;
    @Column(name = "PERCENTUAL_COFINS")
    private BigDecimal percentualCofins;
    @Column(name = "PERCENTUAL_PIS")
    private BigDecimal percentualPis;
    @Column(name = "PERCENTUAL_ALIQUOTA")
    private BigDecimal percentualAliquota;
    @Column(name = "URL_VERIFICACAO")
    private String urlVerificacao;
    @Column(name = "USUARIO_PROVEDOR")
    private String usuarioProvedor;
    @Column(name = "SENHA_PROVEDOR")
    private String senhaProvedor;
    /**
     * Each operation's address has its own column. Nothing in this class ties these columns to
     * urlWebservice or to usarMesmoWs, so any rule linking them lives in the callers.
     */
    @Column(name = "WS_CANCELAR_NFSE")
    private String wsCancelarNfse;
    @Column(name = "WS_CONSULTAR_LOTE_RPS")
    private String wsConsultarLoteRps;
    /**
     * The Java field is spelled wsConsultarNfsePorRrps while the column is
     * WS_CONSULTAR_NFSE_POR_RPS. The annotation alone sets the SQL name, and the accessors follow
     * the field spelling, so callers must use that spelling.
     */
    @Column(name = "WS_CONSULTAR_NFSE_POR_RPS")
    private String wsConsultarNfsePorRrps;
    @Column(name = "WS_GERAR_NFSE_ENVIO")
    private String wsGerarNfseEnvio;
    @Column(name = "WS_RECEPCIONAR_LOTE_RPS")
    private String wsRecepcionarLoteRps;
    @Column(name = "WS_RECEPCIONAR_LOTE_RPS_SINC")
    private String wsRecepcionarLoteRpsSinc;
    @Column(name = "WS_SUBSTITUIR_NFSE")
    private String wsSubstituirNfse;
    /**
     * A nullable Integer, not a Boolean, so three states can be stored: null, zero and any other
     * number.
     */
    @Column(name = "USAR_MESMO_WS")
    private Integer usarMesmoWs;
    
    /**
     * This is the only non-key column marked optional=false, so an insert with it null fails.
     * Neither constructor sets it.
     */
    @Basic(optional = false)
    @Column(name = "ASSINAR_XML")
    private Integer assinarXml;

    /**
     * No-argument constructor that JPA uses to instantiate rows when loading.
     */
    public NfseConfiguracao() {
    }

    /**
     * Sets only the key. AssinarXml stays null and must be set before a new row is persisted.
     */
    public NfseConfiguracao(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getAmbienteWebservice() {
        return ambienteWebservice;
    }

    public void setAmbienteWebservice(Integer ambienteWebservice) {
        this.ambienteWebservice = ambienteWebservice;
    }

    public String getUrlWebservice() {
        return urlWebservice;
    }

    public void setUrlWebservice(String urlWebservice) {
        this.urlWebservice = urlWebservice;
    }

    public Integer getProvedorServico() {
        return provedorServico;
    }

    public void setProvedorServico(Integer provedorServico) {
        this.provedorServico = provedorServico;
    }

    public String getNomePrefeitura() {
        return nomePrefeitura;
    }

    public void setNomePrefeitura(String nomePrefeitura) {
        this.nomePrefeitura = nomePrefeitura;
    }

    public String getLogotipoPrefeitura() {
        return logotipoPrefeitura;
    }

    public void setLogotipoPrefeitura(String logotipoPrefeitura) {
        this.logotipoPrefeitura = logotipoPrefeitura;
    }

    public String getCodigoTributacaoMunicipio() {
        return codigoTributacaoMunicipio;
    }

    public void setCodigoTributacaoMunicipio(String codigoTributacaoMunicipio) {
        this.codigoTributacaoMunicipio = codigoTributacaoMunicipio;
    }

    public Integer getExigibilidadeIss() {
        return exigibilidadeIss;
    }

    public void setExigibilidadeIss(Integer exigibilidadeIss) {
        this.exigibilidadeIss = exigibilidadeIss;
    }

    public Integer getRegimeEspecialTributacao() {
        return regimeEspecialTributacao;
    }

    public void setRegimeEspecialTributacao(Integer regimeEspecialTributacao) {
        this.regimeEspecialTributacao = regimeEspecialTributacao;
    }

    public Integer getIncentivoFiscal() {
        return incentivoFiscal;
    }

    public void setIncentivoFiscal(Integer incentivoFiscal) {
        this.incentivoFiscal = incentivoFiscal;
    }

    public BigDecimal getPercentualIr() {
        return percentualIr;
    }

    public void setPercentualIr(BigDecimal percentualIr) {
        this.percentualIr = percentualIr;
    }

    public BigDecimal getPercentualCsll() {
        return percentualCsll;
    }

    public void setPercentualCsll(BigDecimal percentualCsll) {
        this.percentualCsll = percentualCsll;
    }

    public BigDecimal getPercentualInss() {
        return percentualInss;
    }

    public void setPercentualInss(BigDecimal percentualInss) {
        this.percentualInss = percentualInss;
    }

    public BigDecimal getPercentualCofins() {
        return percentualCofins;
    }

    public void setPercentualCofins(BigDecimal percentualCofins) {
        this.percentualCofins = percentualCofins;
    }

    public BigDecimal getPercentualPis() {
        return percentualPis;
    }

    public void setPercentualPis(BigDecimal percentualPis) {
        this.percentualPis = percentualPis;
    }

    public String getUrlVerificacao() {
        return urlVerificacao;
    }

    public void setUrlVerificacao(String urlVerificacao) {
        this.urlVerificacao = urlVerificacao;
    }

    public BigDecimal getPercentualAliquota() {
        return percentualAliquota;
    }

    public void setPercentualAliquota(BigDecimal percentualAliquota) {
        this.percentualAliquota = percentualAliquota;
    }

    public String getUsuarioProvedor() {
        return usuarioProvedor;
    }

    public void setUsuarioProvedor(String usuarioProvedor) {
        this.usuarioProvedor = usuarioProvedor;
    }

    public String getSenhaProvedor() {
        return senhaProvedor;
    }

    public void setSenhaProvedor(String senhaProvedor) {
        this.senhaProvedor = senhaProvedor;
    }

    public String getWsCancelarNfse() {
        return wsCancelarNfse;
    }

    public void setWsCancelarNfse(String wsCancelarNfse) {
        this.wsCancelarNfse = wsCancelarNfse;
    }

    public String getWsConsultarLoteRps() {
        return wsConsultarLoteRps;
    }

    public void setWsConsultarLoteRps(String wsConsultarLoteRps) {
        this.wsConsultarLoteRps = wsConsultarLoteRps;
    }

    /**
     * Returns the column WS_CONSULTAR_NFSE_POR_RPS under the field's spelling, so the accessor
     * name carries the same "Rrps" as the field.
     */
    public String getWsConsultarNfsePorRrps() {
        return wsConsultarNfsePorRrps;
    }

    public void setWsConsultarNfsePorRrps(String wsConsultarNfsePorRrps) {
        this.wsConsultarNfsePorRrps = wsConsultarNfsePorRrps;
    }

    public String getWsGerarNfseEnvio() {
        return wsGerarNfseEnvio;
    }

    public void setWsGerarNfseEnvio(String wsGerarNfseEnvio) {
        this.wsGerarNfseEnvio = wsGerarNfseEnvio;
    }

    public String getWsRecepcionarLoteRps() {
        return wsRecepcionarLoteRps;
    }

    public void setWsRecepcionarLoteRps(String wsRecepcionarLoteRps) {
        this.wsRecepcionarLoteRps = wsRecepcionarLoteRps;
    }

    public String getWsRecepcionarLoteRpsSinc() {
        return wsRecepcionarLoteRpsSinc;
    }

    public void setWsRecepcionarLoteRpsSinc(String wsRecepcionarLoteRpsSinc) {
        this.wsRecepcionarLoteRpsSinc = wsRecepcionarLoteRpsSinc;
    }

    public String getWsSubstituirNfse() {
        return wsSubstituirNfse;
    }

    public void setWsSubstituirNfse(String wsSubstituirNfse) {
        this.wsSubstituirNfse = wsSubstituirNfse;
    }

    /**
     * Returns the stored Integer unchanged, including null, so callers testing it as a flag must
     * decide how null counts.
     */
    public Integer getUsarMesmoWs() {
        return usarMesmoWs;
    }

    public void setUsarMesmoWs(Integer usarMesmoWs) {
        this.usarMesmoWs = usarMesmoWs;
    }

    /**
     * May return null on an instance built by either constructor until it is set, even though the
     * column is required in the database.
     */
    public Integer getAssinarXml() {
        return assinarXml;
    }

    public void setAssinarXml(Integer assinarXml) {
        this.assinarXml = assinarXml;
    }

    /**
     * Prints only the key, so an unsaved instance shows codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.NfseConfiguracao[ codigo=" + codigo + " ]";
    }
}
