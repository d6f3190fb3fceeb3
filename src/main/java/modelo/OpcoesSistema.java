/*
 * Maps the table opcoes_sistema to a JPA entity holding proxy, SMTP and FTP connection data,
 * numeric options, account and cost-centre codes, printing defaults, condition texts, ICMS and
 * ICMS-ST switches and SIEG values. The mapping annotations sit on the fields, so the JPA provider
 * reads and writes fields directly and the getters and setters only shape what application code
 * sees. Most accessors copy values unchanged, with two exceptions. The version string goes through
 * Cripto.encrypt on set and Cripto.decrypt on get, both with the same fixed key. Four Integer
 * options are turned from null into 0 by both their setters and their getters.
 */
package modelo;

import br.com.ctisistemas.core.util.Cripto;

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
 * One row of opcoes_sistema per instance; the primary key is the only field that identifies it,
 * and toString shows only that key.
 */
@Entity
@Table(name = "opcoes_sistema")
public class OpcoesSistema implements Serializable {

    /**
     * Fixed so that a serialized instance stays readable after fields are added, as long as the
     * class stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Filled on persist from the database sequence GEN_OPCOES_SISTEMA_ID; allocationSize 1 makes
     * each insert ask the sequence for one value instead of reserving a block, so keys follow the
     * sequence with no gaps left by unused reservations.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_OPCOES_SISTEMA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "codigo")
    private Integer codigo;
    @Column(name = "proxy_servidor")
    private String proxyServidor;
    @Column(name = "proxy_porta")
    private Integer proxyPorta;
    @Column(name = "proxy_usuario")
    private String proxyUsuario;
    /**
     * Stored and returned exactly as passed; unlike versaoSistema, no Cripto step is applied to
     * this or the other password fields.
     */
    @Column(name = "proxy_senha")
    private String proxySenha;
    @Column(name = "smtp_servidor")
    private String smtpServidor;
    @Column(name = "smtp_porta")
    private Integer smtpPorta;
    @Column(name = "smtp_usuario")
    private String smtpUsuario;
    @Column(name = "smtp_senha")
    private String smtpSenha;
    /**
     * Integer options such as this one and smtpInternoSistema are kept as plain numbers; the class
     * assigns them no default and does not check their range.
     */
    @Column(name = "smtp_seguro")
    private Integer smtpSeguro;
    @Column(name = "smtp_interno_sistema")
    private Integer smtpInternoSistema;
    @Column(name = "dav_numero")
    private Integer davNumero;
    @Column(name = "venda_numero")
    private Integer vendaNumero;
    @Column(name = "movimentar_estoque")
    private Integer movimentarEstoque;
    /**
     * Holds the output of Cripto.encrypt, not the readable text, because setVersaoSistema encrypts
     * before storing; code that reads the column outside this class sees the encrypted form.
     */
    @Column(name = "versao_sistema")
    private String versaoSistema;
    /**
     * Mapped as DATE, so only the calendar day is persisted: a value set at 14:30 comes back from
     * the database with the time of day dropped.
     */
    @Column(name = "data_backup")
    @Temporal(TemporalType.DATE)
    private Date dataBackup;
    @Column(name = "vendas_plano_contas_codigo")
    private Integer vendasPlanoContasCodigo;
    @Column(name = "vendas_centro_custos_codigo")
    private Integer vendasCentroCustosCodigo;
    @Column(name = "vendas_impressora_padrao")
    private String vendasImpressoraPadrao;
    @Column(name = "vendas_modelo_impressao")
    private Integer vendasModeloImpressao;
    @Column(name = "vendas_forma_pagamento_codigo")
    private Integer vendasFormaPagamentoCodigo;
    @Column(name = "os_plano_contas_codigo")
    private Integer osPlanoContasCodigo;
    @Column(name = "os_centro_custos_codigo")
    private Integer osCentroCustosCodigo;
    @Column(name = "os_numero")
    private Integer osNumero;
    /**
     * The five condition texts are independent columns with no ordering or non-empty rule enforced
     * here.
     */
    @Column(name = "os_condicao_1")
    private String osCondicao1;
    @Column(name = "os_condicao_2")
    private String osCondicao2;
    @Column(name = "os_condicao_3")
    private String osCondicao3;
    @Column(name = "os_condicao_4")
    private String osCondicao4;
    @Column(name = "os_condicao_5")
    private String osCondicao5;
    /**
     * Integer counts taken as they are; no bound is checked, so a negative or very large value is
     * stored unchanged.
     */
    @Column(name = "DECIMAIS_QUANTIDADE")
    private Integer decimaisQuantidade;
    @Column(name = "DECIMAIS_VALOR")
    private Integer decimaisValor;    
    /**
     * Marked non-optional for the provider, but unlike the screen and SIEG flags these get no zero
     * default, so a new instance holds null here until its setter is called.
     */
    @Basic(optional = false)
    @Column(name = "icms_incluir_desconto_bc")
    private Integer icmsIncluirDescontoBc;
    @Basic(optional = false)
    @Column(name = "icms_incluir_frete_bc")
    private Integer icmsIncluirFreteBc;
    @Basic(optional = false)
    @Column(name = "icms_incluir_seguro_bc")
    private Integer icmsIncluirSeguroBc;
    @Basic(optional = false)
    @Column(name = "icms_incluir_despesas_bc")
    private Integer icmsIncluirDespesasBc;
    @Basic(optional = false)
    @Column(name = "icms_incluir_ipi_bc")
    private Integer icmsIncluirIpiBc;    
    /**
     * The ICMS-ST group repeats the five ICMS switches field for field and has the same
     * non-optional, no-default rule.
     */
    @Basic(optional = false)
    @Column(name = "icmsst_incluir_desconto_bc")
    private Integer icmsStIncluirDescontoBc;
    @Basic(optional = false)
    @Column(name = "icmsst_incluir_frete_bc")
    private Integer icmsStIncluirFreteBc;
    @Basic(optional = false)
    @Column(name = "icmsst_incluir_seguro_bc")
    private Integer icmsStIncluirSeguroBc;
    @Basic(optional = false)
    @Column(name = "icmsst_incluir_despesas_bc")
    private Integer icmsStIncluirDespesasBc;
    @Basic(optional = false)
    @Column(name = "icmsst_incluir_ipi_bc")
    private Integer icmsStIncluirIpiBc;
    /**
     * Also non-optional with no default; must be set before the entity is persisted.
     */
    @Basic(optional=false)
    @Column(name="ibpt_atualizar")
    private Integer ibptAtualizar;
    @Basic(optional=false)
    @Column(name="icms_atualizar")
    private Integer icmsAtualizar;
    @Column(name = "caminho_pasta_backup")
    private String caminhoPastaBackup;
    /**
     * One of the four fields that the constructor and accessors keep at 0 instead of null.
     */
    @Column(name = "dimensionar_tela")
    private Integer dimensionarTela;
    @Column(name = "percentual_tamanho_tela")
    private Integer percentualTamanhoTela;
    @Column(name = "sieg_habilitar")
    private Integer siegHabilitar;
    @Column(name = "sieg_token_acesso")
    private String siegTokenAcesso;    
    @Column(name = "dfe_manifestacao_provedor")
    private Integer dfeManifestacaoProvedor;
    /**
     * Another DATE-only column; paired with siegPaginaConsulta, which has no default and can stay
     * null.
     */
    @Column(name = "sieg_data_consulta")
    @Temporal(TemporalType.DATE)
    private Date siegDataConsulta;
    @Column(name = "sieg_pagina_consulta")
    private Integer siegPaginaConsulta;    
    @Column(name = "ibs_cbs_is_habilitar")
    private Integer ibsCbsIsHabilitar;
    // Server that receives the backups (BackupControle, through FtpUtil)
    @Column(name = "ftp_servidor")
    private String ftpServidor;
    /**
     * Like the other port fields this is a nullable Integer, so callers that unbox it must handle
     * an unset value.
     */
    @Column(name = "ftp_porta")
    private Integer ftpPorta;
    @Column(name = "ftp_usuario")
    private String ftpUsuario;
    @Column(name = "ftp_senha")
    private String ftpSenha;
    
    /**
     * The fields have no initializers, so at this point each of the four is null and ends up as 0.
     * When the provider loads a row it later writes the fields directly, so a null column can
     * still leave null in the field; the getters cover that case.
     */
    public OpcoesSistema() {
        this.dimensionarTela = this.dimensionarTela != null ? this.dimensionarTela : 0;
        this.percentualTamanhoTela = this.percentualTamanhoTela != null ? this.percentualTamanhoTela : 0;
        this.siegHabilitar = this.siegHabilitar != null ? this.siegHabilitar : 0;
        this.ibsCbsIsHabilitar = this.ibsCbsIsHabilitar != null ? this.ibsCbsIsHabilitar : 0;
    }

    /**
     * Sets only the key and skips the zero defaults, so the four screen and SIEG fields stay null
     * here; their getters still return 0, but persisting this instance writes what the fields
     * hold.
     */
    public OpcoesSistema(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getProxyServidor() {
        return proxyServidor;
    }

    public void setProxyServidor(String proxyServidor) {
        this.proxyServidor = proxyServidor;
    }

    public Integer getProxyPorta() {
        return proxyPorta;
    }

    public void setProxyPorta(Integer proxyPorta) {
        this.proxyPorta = proxyPorta;
    }

    public String getProxyUsuario() {
        return proxyUsuario;
    }

    public void setProxyUsuario(String proxyUsuario) {
        this.proxyUsuario = proxyUsuario;
    }

    public String getProxySenha() {
        return proxySenha;
    }

    public void setProxySenha(String proxySenha) {
        this.proxySenha = proxySenha;
    }

    public String getSmtpServidor() {
        return smtpServidor;
    }

    public void setSmtpServidor(String smtpServidor) {
        this.smtpServidor = smtpServidor;
    }

    public Integer getSmtpPorta() {
        return smtpPorta;
    }

    public void setSmtpPorta(Integer smtpPorta) {
        this.smtpPorta = smtpPorta;
    }

    public String getSmtpUsuario() {
        return smtpUsuario;
    }

    public void setSmtpUsuario(String smtpUsuario) {
        this.smtpUsuario = smtpUsuario;
    }

    public String getSmtpSenha() {
        return smtpSenha;
    }

    public void setSmtpSenha(String smtpSenha) {
        this.smtpSenha = smtpSenha;
    }

    public Integer getSmtpSeguro() {
        return smtpSeguro;
    }

    public void setSmtpSeguro(Integer smtpSeguro) {
        this.smtpSeguro = smtpSeguro;
    }

    public Integer getSmtpInternoSistema() {
        return smtpInternoSistema;
    }

    public void setSmtpInternoSistema(Integer smtpInternoSistema) {
        this.smtpInternoSistema = smtpInternoSistema;
    }

    public Integer getDavNumero() {
        return davNumero;
    }

    public void setDavNumero(Integer davNumero) {
        this.davNumero = davNumero;
    }

    public Integer getVendaNumero() {
        return vendaNumero;
    }

    public void setVendaNumero(Integer vendaNumero) {
        this.vendaNumero = vendaNumero;
    }

    public Integer getMovimentarEstoque() {
        return movimentarEstoque;
    }

    public void setMovimentarEstoque(Integer movimentarEstoque) {
        this.movimentarEstoque = movimentarEstoque;
    }

    /**
     * Decrypts the stored value with the same key the setter uses. If the two keys ever differ,
     * values written earlier can no longer be read back.
     */
    public String getVersaoSistema() {
        return Cripto.decrypt(versaoSistema, "CHAVE_CRIPTO_PLACEHOLDER");
    }

    /**
     * The argument must not be null, since trim() is called on it and a null throws
     * NullPointerException. A blank or whitespace-only string stores null. Any other string is
     * encrypted as given, not trimmed, so " 2.0 " keeps its spaces inside the stored value.
     */
    public void setVersaoSistema(String versaoSistema) {
        if (!versaoSistema.trim().isEmpty()) {
            this.versaoSistema = Cripto.encrypt(versaoSistema, "CHAVE_CRIPTO_PLACEHOLDER");
        } else {
            this.versaoSistema = null;
        }
    }

    public Date getDataBackup() {
        return dataBackup;
    }

    /**
     * Keeps the caller's Date reference as is; a later change to that object also changes this
     * field.
     */
    public void setDataBackup(Date dataBackup) {
        this.dataBackup = dataBackup;
    }

    public Integer getVendasPlanoContasCodigo() {
        return vendasPlanoContasCodigo;
    }

    public void setVendasPlanoContasCodigo(Integer vendasPlanoContasCodigo) {
        this.vendasPlanoContasCodigo = vendasPlanoContasCodigo;
    }

    public Integer getVendasCentroCustosCodigo() {
        return vendasCentroCustosCodigo;
    }

    public void setVendasCentroCustosCodigo(Integer vendasCentroCustosCodigo) {
        this.vendasCentroCustosCodigo = vendasCentroCustosCodigo;
    }

    public Integer getOsPlanoContasCodigo() {
        return osPlanoContasCodigo;
    }

    public void setOsPlanoContasCodigo(Integer osPlanoContasCodigo) {
        this.osPlanoContasCodigo = osPlanoContasCodigo;
    }

    public Integer getOsCentroCustosCodigo() {
        return osCentroCustosCodigo;
    }

    public void setOsCentroCustosCodigo(Integer osCentroCustosCodigo) {
        this.osCentroCustosCodigo = osCentroCustosCodigo;
    }

    public Integer getOsNumero() {
        return osNumero;
    }

    public void setOsNumero(Integer osNumero) {
        this.osNumero = osNumero;
    }

    public String getOsCondicao1() {
        return osCondicao1;
    }

    public void setOsCondicao1(String osCondicao1) {
        this.osCondicao1 = osCondicao1;
    }

    public String getOsCondicao2() {
        return osCondicao2;
    }

    public void setOsCondicao2(String osCondicao2) {
        this.osCondicao2 = osCondicao2;
    }

    public String getOsCondicao3() {
        return osCondicao3;
    }

    public void setOsCondicao3(String osCondicao3) {
        this.osCondicao3 = osCondicao3;
    }

    public String getOsCondicao4() {
        return osCondicao4;
    }

    public void setOsCondicao4(String osCondicao4) {
        this.osCondicao4 = osCondicao4;
    }

    public String getOsCondicao5() {
        return osCondicao5;
    }

    public void setOsCondicao5(String osCondicao5) {
        this.osCondicao5 = osCondicao5;
    }

    public String getVendasImpressoraPadrao() {
        return vendasImpressoraPadrao;
    }

    public void setVendasImpressoraPadrao(String vendasImpressoraPadrao) {
        this.vendasImpressoraPadrao = vendasImpressoraPadrao;
    }

    public Integer getVendasModeloImpressao() {
        return vendasModeloImpressao;
    }

    public void setVendasModeloImpressao(Integer vendasModeloImpressao) {
        this.vendasModeloImpressao = vendasModeloImpressao;
    }

    public Integer getVendasFormaPagamentoCodigo() {
        return vendasFormaPagamentoCodigo;
    }

    public void setVendasFormaPagamentoCodigo(Integer vendasFormaPagamentoCodigo) {
        this.vendasFormaPagamentoCodigo = vendasFormaPagamentoCodigo;
    }
    
    /**
     * Returned as stored, including null when the column is empty; callers that use it as a count
     * must supply their own default.
     */
    public Integer getDecimaisQuantidade() {
        return decimaisQuantidade;
    }

    public void setDecimaisQuantidade(Integer decimaisQuantidade) {
        this.decimaisQuantidade = decimaisQuantidade;
    }

    public Integer getDecimaisValor() {
        return decimaisValor;
    }

    public void setDecimaisValor(Integer decimaisValor) {
        this.decimaisValor = decimaisValor;
    }
    
    public Integer getIcmsIncluirDescontoBc() {
        return icmsIncluirDescontoBc;
    }

    public void setIcmsIncluirDescontoBc(Integer icmsIncluirDescontoBc) {
        this.icmsIncluirDescontoBc = icmsIncluirDescontoBc;
    }

    public Integer getIcmsIncluirFreteBc() {
        return icmsIncluirFreteBc;
    }

    public void setIcmsIncluirFreteBc(Integer icmsIncluirFreteBc) {
        this.icmsIncluirFreteBc = icmsIncluirFreteBc;
    }

    public Integer getIcmsIncluirSeguroBc() {
        return icmsIncluirSeguroBc;
    }

    public void setIcmsIncluirSeguroBc(Integer icmsIncluirSeguroBc) {
        this.icmsIncluirSeguroBc = icmsIncluirSeguroBc;
    }

    public Integer getIcmsIncluirDespesasBc() {
        return icmsIncluirDespesasBc;
    }

    public void setIcmsIncluirDespesasBc(Integer icmsIncluirDespesasBc) {
        this.icmsIncluirDespesasBc = icmsIncluirDespesasBc;
    }

    public Integer getIcmsIncluirIpiBc() {
        return icmsIncluirIpiBc;
    }

    public void setIcmsIncluirIpiBc(Integer icmsIncluirIpiBc) {
        this.icmsIncluirIpiBc = icmsIncluirIpiBc;
    }

    public Integer getIcmsStIncluirDescontoBc() {
        return icmsStIncluirDescontoBc;
    }

    public void setIcmsStIncluirDescontoBc(Integer icmsStIncluirDescontoBc) {
        this.icmsStIncluirDescontoBc = icmsStIncluirDescontoBc;
    }

    public Integer getIcmsStIncluirFreteBc() {
        return icmsStIncluirFreteBc;
    }

    public void setIcmsStIncluirFreteBc(Integer icmsStIncluirFreteBc) {
        this.icmsStIncluirFreteBc = icmsStIncluirFreteBc;
    }

    public Integer getIcmsStIncluirSeguroBc() {
        return icmsStIncluirSeguroBc;
    }

    public void setIcmsStIncluirSeguroBc(Integer icmsStIncluirSeguroBc) {
        this.icmsStIncluirSeguroBc = icmsStIncluirSeguroBc;
    }

    public Integer getIcmsStIncluirDespesasBc() {
        return icmsStIncluirDespesasBc;
    }

    public void setIcmsStIncluirDespesasBc(Integer icmsStIncluirDespesasBc) {
        this.icmsStIncluirDespesasBc = icmsStIncluirDespesasBc;
    }

    public Integer getIcmsStIncluirIpiBc() {
        return icmsStIncluirIpiBc;
    }

    public void setIcmsStIncluirIpiBc(Integer icmsStIncluirIpiBc) {
        this.icmsStIncluirIpiBc = icmsStIncluirIpiBc;
    }

    public Integer getIbptAtualizar() {
        return ibptAtualizar;
    }

    public void setIbptAtualizar(Integer ibptAtualizar) {
        this.ibptAtualizar = ibptAtualizar;
    }
    
    public Integer getIcmsAtualizar() {
        return icmsAtualizar;
    }

    public void setIcmsAtualizar(Integer icmsAtualizar) {
        this.icmsAtualizar = icmsAtualizar;
    }

    public String getCaminhoPastaBackup() {
        return caminhoPastaBackup;
    }

    public void setCaminhoPastaBackup(String caminhoPastaBackup) {
        this.caminhoPastaBackup = caminhoPastaBackup;
    }

    /**
     * Reports 0 when the field is null, which can happen after a load from a row with an empty
     * column, since loading bypasses the setter.
     */
    public Integer getDimensionarTela() {
        return this.dimensionarTela != null ? this.dimensionarTela : 0;
    }

    /**
     * Null becomes 0, so after this call the field is never null; for example,
     * setDimensionarTela(null) followed by a save writes 0.
     */
    public void setDimensionarTela(Integer dimensionarTela) {
        this.dimensionarTela = dimensionarTela != null ? dimensionarTela : 0;
    }

    public Integer getPercentualTamanhoTela() {
        return this.percentualTamanhoTela != null ? this.percentualTamanhoTela : 0;
    }

    /**
     * Same null-to-0 rule; no range is applied, so 150 or -5 is stored as given.
     */
    public void setPercentualTamanhoTela(Integer percentualTamanhoTela) {
        this.percentualTamanhoTela = percentualTamanhoTela != null ? percentualTamanhoTela : 0;        
    }

    /**
     * Read and write follow the same null-to-0 rule as the screen fields, so code checking this
     * flag can compare against 0 without a null check.
     */
    public Integer getSiegHabilitar() {
        return this.siegHabilitar != null ? this.siegHabilitar : 0;
    }

    public void setSiegHabilitar(Integer siegHabilitar) {
        this.siegHabilitar = siegHabilitar != null ? siegHabilitar : 0;
    }
    
    /**
     * Returned as stored; an empty string and null are not told apart here.
     */
    public String getSiegTokenAcesso() {
        return siegTokenAcesso;
    }

    public void setSiegTokenAcesso(String siegTokenAcesso) {
        this.siegTokenAcesso = siegTokenAcesso;
    }
    
    public Integer getDfeManifestacaoProvedor() {
        return dfeManifestacaoProvedor;
    }

    public void setDfeManifestacaoProvedor(Integer dfeManifestacaoProvedor) {
        this.dfeManifestacaoProvedor = dfeManifestacaoProvedor;
    }

    public Date getSiegDataConsulta() {
        return siegDataConsulta;
    }

    public void setSiegDataConsulta(Date siegDataConsulta) {
        this.siegDataConsulta = siegDataConsulta;
    }

    /**
     * No default on this one; it returns null when unset, unlike siegHabilitar.
     */
    public Integer getSiegPaginaConsulta() {
        return siegPaginaConsulta;
    }

    public void setSiegPaginaConsulta(Integer siegPaginaConsulta) {
        this.siegPaginaConsulta = siegPaginaConsulta;
    }

    /**
     * Last of the four fields with the null-to-0 rule on get and set.
     */
    public Integer getIbsCbsIsHabilitar() {
        return this.ibsCbsIsHabilitar != null ? this.ibsCbsIsHabilitar : 0;
    }

    public void setIbsCbsIsHabilitar(Integer ibsCbsIsHabilitar) {
        this.ibsCbsIsHabilitar = ibsCbsIsHabilitar != null ? ibsCbsIsHabilitar : 0;
    }

    public String getFtpServidor() {
        return ftpServidor;
    }

    public void setFtpServidor(String ftpServidor) {
        this.ftpServidor = ftpServidor;
    }

    public Integer getFtpPorta() {
        return ftpPorta;
    }

    /**
     * Copied as given, null included; no port range is checked.
     */
    public void setFtpPorta(Integer ftpPorta) {
        this.ftpPorta = ftpPorta;
    }

    public String getFtpUsuario() {
        return ftpUsuario;
    }

    public void setFtpUsuario(String ftpUsuario) {
        this.ftpUsuario = ftpUsuario;
    }

    public String getFtpSenha() {
        return ftpSenha;
    }

    /**
     * Kept as passed, with no Cripto step, the same as the proxy and SMTP passwords.
     */
    public void setFtpSenha(String ftpSenha) {
        this.ftpSenha = ftpSenha;
    }

    /**
     * Prints only the key, for example modelo.OpcoesSistema[ codigo=1 ], so logging an instance
     * shows no server, user, password or token value; a null key prints as codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.OpcoesSistema[ codigo=" + codigo + " ]";
    }
}
