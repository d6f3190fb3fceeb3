/*
 * Maps one row of NFE_CABECALHO: the identification, options and totals of a fiscal note, plus
 * links to its parties and the child rows that carry its items, payments and references. Each
 * child points back through its own nfeCabecalho field, which holds the foreign key, so a child
 * added to a list or set on a one-to-one field is written correctly only when that back-reference
 * is also set. Persist, merge and remove cascade from here to every child. Three constructors
 * build unmanaged list rows from query projections and fill transient display fields, which the
 * read-only getters expose.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * NF-e / NFC-e header (models 55 and 65) with its totals and the children of the document.
 */
@Entity
@Table(name = "NFE_CABECALHO")
public class NfeCabecalho implements Serializable {
    /**
     * Fixed at 1L, so adding or removing columns never makes Java serialization reject an older
     * stream for a UID mismatch; differing fields are then handled by the default serialization
     * rules.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Surrogate key drawn one value at a time from GEN_NFE_CABECALHO_ID on first persist. It is
     * null on an instance from the no-argument constructor, while the list constructors copy
     * whatever key the query supplies.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_CABECALHO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Stored and returned as given. The class checks neither its length nor its content, and keeps
     * the check digit in its own column.
     */
    @Column(name = "CHAVE_ACESSO")
    private String chaveAcesso;
    /**
     * Only setDigitoChaveAcesso and the fifteen-argument list constructor fill this. Instances
     * from the two fourteen-argument constructors leave it null, so code that shows it must handle
     * null for them.
     */
    @Column(name = "DIGITO_CHAVE_ACESSO")
    private String digitoChaveAcesso;
    /**
     * Text column, so any leading zeros in the value survive storage. An Integer column would drop
     * them, and a string built from it later would come out shorter.
     */
    @Column(name = "CODIGO_NUMERICO")
    private String codigoNumerico;
    /**
     * Held as a String, so tests against a model must compare strings, for example
     * "65".equals(codigoModelo); an Integer 65 is never equal to it.
     */
    @Column(name = "CODIGO_MODELO")
    private String codigoModelo;
    /**
     * Series and number are both text, so database ordering on them is lexical unless the query
     * casts them: "10" sorts before "9".
     */
    @Column(name = "SERIE")
    private String serie;
    @Column(name = "NUMERO")
    private String numero;
    /**
     * Version text of the emitting process. Any value, including null, is accepted, and nothing
     * here parses or compares it.
     */
    @Column(name = "VERSAO_PROCESSO_EMISSAO")
    private String versaoProcessoEmissao;
    /**
     * The entry-note list constructor fills this field. The other two list constructors leave it
     * null and carry a description in the transient operacaoFiscalDescricao instead, so a list
     * view must read the field its constructor filled.
     */
    @Column(name = "NATUREZA_OPERACAO")
    private String naturezaOperacao;
    /**
     * Text reason kept next to dataEntradaContingencia; the class does not require the two to be
     * set or cleared together.
     */
    @Column(name = "JUSTIFICATIVA_CONTINGENCIA")
    private String justificativaContingencia;
    /**
     * reciboEnvio and protocoloAutorizacao are independent text columns. No method ties either one
     * to statusNota, so updating one changes nothing else.
     */
    @Column(name = "RECIBO_ENVIO")
    private String reciboEnvio;
    @Column(name = "PROTOCOLO_AUTORIZACAO")
    private String protocoloAutorizacao;
    /**
     * The intermediary CNPJ and profile text sit beside indicadorIntermediador. Nothing here
     * checks the indicator against whether these two are filled.
     */
    @Column(name = "INTERMEDIADOR_CNPJ")
    private String intermediadorCnpj;
    @Column(name = "INTERMEDIADOR_PERFIL")
    private String intermediadorPerfil;
    /**
     * Foreign-trade embarkation and dispatch text, all nullable; notes without that data simply
     * leave them null.
     */
    @Column(name = "COMEX_UF_EMBARQUE")
    private String comexUfEmbarque;
    @Column(name = "COMEX_LOCAL_EMBARQUE")
    private String comexLocalEmbarque;
    @Column(name = "COMEX_LOCAL_DESPACHO")
    private String comexLocalDespacho;
    /**
     * Purchase references as free text. The class sets no length limits, so any limit comes only
     * from the column definitions.
     */
    @Column(name = "COMPRA_NOTA_EMPENHO")
    private String compraNotaEmpenho;
    @Column(name = "COMPRA_PEDIDO")
    private String compraPedido;
    @Column(name = "COMPRA_CONTRATO")
    private String compraContrato;
    /**
     * Two free-text blocks, one for the tax authority and one for the taxpayer, copied unchanged
     * and both nullable.
     */
    @Column(name = "INFORMACOES_ADD_FISCO")
    private String informacoesAddFisco;
    @Column(name = "INFORMACOES_ADD_CONTRIBUINTE")
    private String informacoesAddContribuinte;
    /**
     * Both are kept as String codes rather than Integer, so comparisons must use string values; a
     * numeric literal never matches.
     */
    @Column(name = "TP_NF_DEBITO")
    private String tpNfDebito;
    @Column(name = "TP_NF_CREDITO")
    private String tpNfCredito;
    /**
     * Boxed Integer, like every code and switch below. A NULL column reads back as null, and
     * unboxing it through a switch, an == with an int, or arithmetic throws NullPointerException.
     * No setter here checks the range of any code.
     */
    @Column(name = "STATUS_NOTA")
    private Integer statusNota;
    /**
     * The first two list constructors also copy this into tipoEmissaoCodigo. A later
     * setTipoEmissao changes only this field and leaves that copy untouched.
     */
    @Column(name = "TIPO_EMISSAO")
    private Integer tipoEmissao;
    /**
     * Environment code stored on each row, so rows with different values can share the table.
     */
    @Column(name = "AMBIENTE")
    private Integer ambiente;
    @Column(name = "PROCESSO_EMISSAO")
    private Integer processoEmissao;
    /**
     * State and municipality here are numeric codes, while the transient emitenteUf and
     * destinatarioUf are text filled by the list constructors. The class never converts between
     * them.
     */
    @Column(name = "UF_EMITENTE")
    private Integer ufEmitente;
    @Column(name = "CODIGO_MUNICIPIO")
    private Integer codigoMunicipio;
    /**
     * Filled by the entry-note constructor. The outgoing-note constructors leave it null, so on an
     * instance they built, null only means the query did not select it.
     */
    @Column(name = "IMPORTADO")
    private Integer importado;
    /**
     * Two independent Integer markers; no method in this class sets, clears or reads them.
     */
    @Column(name = "SINC_APP")
    private Integer sincApp;
    @Column(name = "SINC_DOMINIO")
    private Integer sincDominio;
    /**
     * The operation, destination, consumer and intermediary indicators are stored as given. The
     * class neither validates them nor keeps them consistent with each other or with the linked
     * parties.
     */
    @Column(name = "TIPO_OPERACAO")
    private Integer tipoOperacao;
    @Column(name = "LOCAL_DESTINO")
    private Integer localDestino;
    @Column(name = "CONSUMIDOR_OPERACAO")
    private Integer consumidorOperacao;
    @Column(name = "CONSUMIDOR_PRESENCA")
    private Integer consumidorPresenca;
    @Column(name = "INDICADOR_INTERMEDIADOR")
    private Integer indicadorIntermediador;
    /**
     * Purpose code, stored as given; nothing here requires the reference lists to be filled for
     * any value.
     */
    @Column(name = "FINALIDADE_EMISSAO")
    private Integer finalidadeEmissao;
    /**
     * Print-layout code kept on each note. It is a separate column from
     * NfceConfiguracao.formatoPapel, and the class neither copies one into the other nor checks
     * that they agree.
     */
    @Column(name = "FORMATO_IMPRESSAO_DANFE")
    private Integer formatoImpressaoDanfe;
    /**
     * Header-level indicator kept alongside the per-payment rows in listaNfeFormaPagamento; the
     * two are not reconciled in this class.
     */
    @Column(name = "INDICADOR_FORMA_PAGAMENTO")
    private Integer indicadorFormaPagamento;
    /**
     * Five switches for what enters the ICMS base, one per component: discount, freight,
     * insurance, expenses and IPI. Each note keeps its own copy. Changing one here does not
     * recompute baseCalculoIcms or valorIcms, which hold whatever was last set.
     */
    @Column(name = "ICMS_INCLUIR_DESCONTO_BC")
    private Integer icmsIncluirDescontoBc;
    @Column(name = "ICMS_INCLUIR_FRETE_BC")
    private Integer icmsIncluirFreteBc;
    @Column(name = "ICMS_INCLUIR_SEGURO_BC")
    private Integer icmsIncluirSeguroBc;
    @Column(name = "ICMS_INCLUIR_DESPESAS_BC")
    private Integer icmsIncluirDespesasBc;
    @Column(name = "ICMS_INCLUIR_IPI_BC")
    private Integer icmsIncluirIpiBc;
    /**
     * ICMS ST versions of the same five switches, stored separately, so the ST base may include
     * different components from the ICMS base.
     */
    @Column(name = "ICMS_ST_INCLUIR_DESCONTO_BC")
    private Integer icmsStIncluirDescontoBc;
    @Column(name = "ICMS_ST_INCLUIR_FRETE_BC")
    private Integer icmsStIncluirFreteBc;
    @Column(name = "ICMS_ST_INCLUIR_SEGURO_BC")
    private Integer icmsStIncluirSeguroBc;
    @Column(name = "ICMS_ST_INCLUIR_DESPESAS_BC")
    private Integer icmsStIncluirDespesasBc;
    @Column(name = "ICMS_ST_INCLUIR_IPI_BC")
    private Integer icmsStIncluirIpiBc;
    /**
     * Integer switch for the IBS, CBS and IS fields. The class neither checks it before those
     * fields are set nor clears them when it is off, so callers must handle both states.
     */
    @Column(name = "IBS_CBS_IS_HABILITAR")
    private Integer ibsCbsIsHabilitar;
    /**
     * Decimal-place counts stored with the note. No BigDecimal here is rounded or rescaled to
     * them, so each value keeps the scale given by its setter or by the database column.
     */
    @Column(name = "DECIMAIS_VALOR")
    private Integer decimaisValor;
    @Column(name = "DECIMAIS_QUANTIDADE")
    private Integer decimaisQuantidade;
    /**
     * Government entity and operation codes, nullable and unchecked, stored next to pRedutorGov
     * with no computed link to it.
     */
    @Column(name = "TP_ENTE_GOV")
    private Integer tpEnteGov;
    @Column(name = "TP_OPER_GOV")
    private Integer tpOperGov;
    /**
     * The field name has a lowercase first letter followed by an uppercase one. Its accessors keep
     * that spelling after get, as explained at getcMunFgIbs, and the v- and p-prefixed fields
     * below do the same.
     */
    @Column(name = "C_MUN_FG_IBS")
    private Integer cMunFgIbs;
    /**
     * Each amount below is a BigDecimal, so cents stay exact. Compare with compareTo, because
     * equals also checks scale: new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false,
     * while compareTo returns 0. A NULL column reads back as null, so any sum over these must
     * guard against null first.
     */
    @Column(name = "BASE_CALCULO_ICMS")
    private BigDecimal baseCalculoIcms;
    @Column(name = "VALOR_ICMS")
    private BigDecimal valorIcms;
    @Column(name = "BASE_CALCULO_ICMS_ST")
    private BigDecimal baseCalculoIcmsSt;
    @Column(name = "VALOR_ICMS_ST")
    private BigDecimal valorIcmsSt;
    /**
     * No total in this class is computed from listaNfeDetalhe or from other totals; each holds
     * what was last set. Code that changes items, freight or discounts must set the affected
     * totals again itself.
     */
    @Column(name = "VALOR_TOTAL_PRODUTOS")
    private BigDecimal valorTotalProdutos;
    @Column(name = "VALOR_FRETE")
    private BigDecimal valorFrete;
    @Column(name = "VALOR_SEGURO")
    private BigDecimal valorSeguro;
    @Column(name = "VALOR_DESCONTO")
    private BigDecimal valorDesconto;
    @Column(name = "VALOR_IMPOSTO_IMPORTACAO")
    private BigDecimal valorImpostoImportacao;
    @Column(name = "VALOR_IPI")
    private BigDecimal valorIpi;
    @Column(name = "VALOR_PIS")
    private BigDecimal valorPis;
    @Column(name = "VALOR_COFINS")
    private BigDecimal valorCofins;
    @Column(name = "VALOR_DESPESAS_ACESSORIAS")
    private BigDecimal valorDespesasAcessorias;
    /**
     * Stored apart from vNfTot further down. The class never copies one into the other, so each
     * must be set where it is needed.
     */
    @Column(name = "VALOR_TOTAL")
    private BigDecimal valorTotal;
    /**
     * Change is its own column, not derived from valorTotal and the payment rows; even with no
     * payments loaded, it returns the stored value.
     */
    @Column(name = "TROCO")
    private BigDecimal troco;
    /**
     * Stored tax total, not summed from the tax fields in this class.
     */
    @Column(name = "VALOR_TOTAL_TRIBUTOS")
    private BigDecimal valorTotalTributos;
    /**
     * The FCP amounts (plain, ST and retained ST) are three separate columns, and none is derived
     * from another.
     */
    @Column(name = "VALOR_FCP")
    private BigDecimal valorFcp;
    @Column(name = "VALOR_FCP_ST")
    private BigDecimal valorFcpSt;
    @Column(name = "VALOR_FCP_ST_RETIDO")
    private BigDecimal valorFcpStRetido;
    @Column(name = "VALOR_IPI_DEVOLVIDO")
    private BigDecimal valorIpiDevolvido;
    /**
     * The service-tax (ISSQN) base, value and related deductions are independent columns.
     * valorIssqn is not derived from baseCalculoIssqn here, so both must be set, and either may be
     * null.
     */
    @Column(name = "BASE_CALCULO_ISSQN")
    private BigDecimal baseCalculoIssqn;
    @Column(name = "VALOR_ISSQN")
    private BigDecimal valorIssqn;
    @Column(name = "VALOR_PIS_ISSQN")
    private BigDecimal valorPisIssqn;
    @Column(name = "VALOR_COFINS_ISSQN")
    private BigDecimal valorCofinsIssqn;
    @Column(name = "VALOR_SERVICOS")
    private BigDecimal valorServicos;
    @Column(name = "VALOR_DEDUCAO_ISSQN")
    private BigDecimal valorDeducaoIssqn;
    @Column(name = "OUTRAS_RETENCOES_ISSQN")
    private BigDecimal outrasRetencoesIssqn;
    /**
     * Unconditional and conditional discounts are separate values; this class neither adds them to
     * nor subtracts them from valorDesconto.
     */
    @Column(name = "DESCONTO_INCONDICIONADO_ISSQN")
    private BigDecimal descontoIncondicionadoIssqn;
    @Column(name = "DESCONTO_CONDICIONADO_ISSQN")
    private BigDecimal descontoCondicionadoIssqn;
    @Column(name = "TOTAL_RETENCAO_ISSQN")
    private BigDecimal totalRetencaoIssqn;
    /**
     * Retained PIS, COFINS, CSLL, IRRF and social security values with their bases, each a
     * separate nullable column with no computed relation to the others.
     */
    @Column(name = "VALOR_RETIDO_PIS")
    private BigDecimal valorRetidoPis;
    @Column(name = "VALOR_RETIDO_COFINS")
    private BigDecimal valorRetidoCofins;
    @Column(name = "VALOR_RETIDO_CSLL")
    private BigDecimal valorRetidoCsll;
    @Column(name = "BASE_CALCULO_IRRF")
    private BigDecimal baseCalculoIrrf;
    @Column(name = "VALOR_RETIDO_IRRF")
    private BigDecimal valorRetidoIrrf;
    @Column(name = "BASE_CALCULO_PREVIDENCIA")
    private BigDecimal baseCalculoPrevidencia;
    @Column(name = "VALOR_RETIDO_PREVIDENCIA")
    private BigDecimal valorRetidoPrevidencia;
    /**
     * Relieved ICMS amount, stored as given and not subtracted from any total here.
     */
    @Column(name = "VALOR_ICMS_DESONERADO")
    private BigDecimal valorIcmsDesonerado;
    /**
     * The destination-state and sender-state shares are separate columns; the class does not check
     * that they add up to any other value.
     */
    @Column(name = "VALOR_FCP_UF_DESTINO")
    private BigDecimal valorFcpUfDestino;
    @Column(name = "VALOR_ICMS_UF_DESTINO")
    private BigDecimal valorIcmsUfDestino;
    @Column(name = "VALOR_ICMS_UF_REMETENTE")
    private BigDecimal valorIcmsUfRemetente;
    /**
     * A quantity, not an amount, though it shares the BigDecimal type with the values. Its scale
     * is independent of decimaisQuantidade, which nothing here applies.
     */
    @Column(name = "QUANTIDADE_MONO_RETIDO")
    private BigDecimal quantidadeMonoRetido;
    @Column(name = "VALOR_ICMS_MONO_RETIDO")
    private BigDecimal valorIcmsMonoRetido;
    /**
     * Reduction percentage held as a BigDecimal. No amount in the class is multiplied by it, so
     * the caller must compute and set any reduced values.
     */
    @Column(name = "P_REDUTOR_GOV")
    private BigDecimal pRedutorGov;
    @Column(name = "V_IS")
    private BigDecimal vIs;
    /**
     * Shared IBS/CBS base; the IBS and CBS amounts below are stored, not derived from it.
     */
    @Column(name = "V_BC_IBS_CBS")
    private BigDecimal vBcIbsCbs;
    /**
     * IBS amounts split by state and by municipality, each with a deferred part and a returned
     * part. vIbs further down is a stored column, not the sum of these, so whatever code sets them
     * must keep the totals in step.
     */
    @Column(name = "IBS_V_DIF_UF")
    private BigDecimal ibsVDifUf;
    @Column(name = "IBS_V_DEV_TRIB_UF")
    private BigDecimal ibsVDevTribUf;
    @Column(name = "IBS_V_UF")
    private BigDecimal ibsVUf;
    @Column(name = "IBS_V_DIF_MUN")
    private BigDecimal ibsVDifMun;
    @Column(name = "IBS_V_DEV_TRIB_MUN")
    private BigDecimal ibsVDevTribMun;
    @Column(name = "IBS_V_MUN")
    private BigDecimal ibsVMun;
    @Column(name = "V_IBS")
    private BigDecimal vIbs;
    /**
     * Two credit values held separately for IBS, with a matching pair for CBS below; neither is
     * derived from the other.
     */
    @Column(name = "IBS_V_CRED_PRES")
    private BigDecimal ibsVCredPres;
    @Column(name = "IBS_V_CRED_PRES_COND_SUS")
    private BigDecimal ibsVCredPresCondSus;
    /**
     * CBS counterparts of the IBS deferred and returned amounts, with vCbs stored rather than
     * computed.
     */
    @Column(name = "CBS_V_DIF")
    private BigDecimal cbsVDif;
    @Column(name = "CBS_V_DEV_TRIB")
    private BigDecimal cbsVDevTrib;
    @Column(name = "V_CBS")
    private BigDecimal vCbs;
    @Column(name = "CBS_V_CRED_PRES")
    private BigDecimal cbsVCredPres;
    @Column(name = "CBS_V_CRED_PRES_COND_SUS")
    private BigDecimal cbsVCredPresCondSus;
    /**
     * Six single-phase IBS and CBS amounts in three pairs. Reten and Ret are distinct columns with
     * distinct fields, so a setter for one never touches the other.
     */
    @Column(name = "MONO_V_IBS")
    private BigDecimal monoVIbs;
    @Column(name = "MONO_V_CBS")
    private BigDecimal monoVCbs;
    @Column(name = "MONO_V_IBS_RETEN")
    private BigDecimal monoVIbsReten;
    @Column(name = "MONO_V_CBS_RETEN")
    private BigDecimal monoVCbsReten;
    @Column(name = "MONO_V_IBS_RET")
    private BigDecimal monoVIbsRet;
    @Column(name = "MONO_V_CBS_RET")
    private BigDecimal monoVCbsRet;
    /**
     * Stored total kept apart from valorTotal; neither setter updates the other.
     */
    @Column(name = "V_NF_TOT")
    private BigDecimal vNfTot;
    /**
     * TIMESTAMP keeps both date and time. The Date object is held by reference, so mutating the
     * instance returned by getDataHoraEmissao changes this entity without a setter call, and a
     * managed header may be flushed with that change.
     */
    @Column(name = "DATA_HORA_EMISSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraEmissao;
    @Column(name = "DATA_HORA_ENTRADA_SAIDA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraEntradaSaida;
    @Column(name = "DATA_ENTRADA_CONTINGENCIA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEntradaContingencia;
    /**
     * The DATE mapping keeps only the day. The time part of the value set here does not survive
     * storage, so a reload returns that day at midnight.
     */
    @Column(name = "DATA_PREVISAO_ENTREGA")
    @Temporal(TemporalType.DATE)
    private Date dataPrevisaoEntrega;
    /**
     * No fetch type is given, so JPA's many-to-one default loads the operation together with the
     * header. The join column may be null, which gives a null link with no error.
     */
    @JoinColumn(name = "TRIBUT_OPERACAO_FISCAL_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private TributOperacaoFiscal operacaoFiscal;
    /**
     * The client and supplier links are both optional and independent. The class does not require
     * exactly one, so either, both or neither may be set.
     */
    @JoinColumn(name = "CLIENTES_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private Clientes clientes;
    @JoinColumn(name = "FORNECEDORES_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private Fornecedores fornecedores;
    /**
     * mappedBy makes NfeEmitente the owning side: its nfeCabecalho field writes the foreign key,
     * so setEmitente alone links nothing in the database unless that back-reference also points
     * here. Cascade ALL persists, merges and removes the emitter with the header. There is no
     * orphanRemoval, so setting this to null leaves the old row in place.
     */
    @OneToOne(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL)
    private NfeEmitente emitente;
    /**
     * Same ownership and cascade as emitente. A replaced NfeDestinatario whose back-reference
     * still points here stays in the table.
     */
    @OneToOne(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL)
    private NfeDestinatario destinatario;
    /**
     * Transport data follows the same rules: the child writes the foreign key, cascade ALL follows
     * the header, and setting this to null deletes nothing.
     */
    @OneToOne(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL)
    private NfeTransporte transporte;
    /**
     * Invoice data under the same one-to-one rules; the duplicate rows live in listaNfeDuplicata
     * instead.
     */
    @OneToOne(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL)
    private NfeFatura fatura;
    /**
     * Delivery and pickup places are optional one-to-ones with the same rules; a note without them
     * leaves both null.
     */
    @OneToOne(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL)
    private NfeLocalEntrega localEntrega;
    @OneToOne(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL)
    private NfeLocalRetirada localRetirada;
    /**
     * Eager, but FetchMode.SELECT loads each list by its own query: Hibernate refuses to
     * join-fetch several List collections at once, and a join would also multiply rows. Loading
     * one header therefore runs at least one extra query per list, eight in all. orphanRemoval
     * deletes a detail row on flush once it leaves this list.
     */
    @OneToMany(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeDetalheVO> listaNfeDetalhe = new ArrayList<>();
    /**
     * Same fetch and orphan rules. Each NfeDuplicata needs its nfeCabecalho set to this header
     * before saving, because that field holds the foreign key.
     */
    @OneToMany(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeDuplicata> listaNfeDuplicata = new ArrayList<>();
    /**
     * Payment rows, loaded and cascaded like the other lists; removing one from the list deletes
     * it on flush.
     */
    @OneToMany(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeFormaPagamento> listaNfeFormaPagamento = new ArrayList<>();
    /**
     * The referenced-document lists share the same rules. Each starts as an empty ArrayList, so it
     * is never null on a new instance unless a setter passes null.
     */
    @OneToMany(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeReferenciada> listaNfeReferenciada = new ArrayList<>();
    @OneToMany(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeNfReferenciada> listaNfeNfReferenciada = new ArrayList<>();
    /**
     * Referenced transport documents, with the back-reference and orphan rules of the lists above.
     */
    @OneToMany(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeCteReferenciado> listaNfeCteReferenciado = new ArrayList<>();
    /**
     * Referenced rural-producer notes; the field name differs in form from its siblings, but the
     * mapping rules are the same.
     */
    @OneToMany(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeProdRuralReferenciada> listaNfProdutorRuralReferenciada = new ArrayList<>();
    /**
     * Referenced receipts, loaded by a separate query like every other list here.
     */
    @OneToMany(mappedBy = "nfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeCupomFiscalReferenciado> listaCupomFiscalReferenciado = new ArrayList<>();
    /** Filled only by the list constructors below (JPQL SELECT NEW); not columns. */
    @Transient
    private String operacaoFiscalDescricao;
    /**
     * Like every transient field here, it is never read from or written to a column, and it stays
     * null on an entity loaded by find or by an entity query.
     */
    @Transient
    private String destinatarioNome;
    @Transient
    private String destinatarioCpfCnpj;
    @Transient
    private String destinatarioNomeMunicipio;
    @Transient
    private String destinatarioUf;
    /**
     * The emitter text fields are filled only by the entry-note constructor; the other two
     * constructors leave them null.
     */
    @Transient
    private String emitenteNome;
    @Transient
    private String emitenteCpfCnpj;
    @Transient
    private String emitenteNomeMunicipio;
    @Transient
    private String emitenteUf;
    /**
     * Copy of tipoEmissao taken by the first two list constructors; getTipoEmissaoCodigo falls
     * back to tipoEmissao whenever this is null.
     */
    @Transient
    private Integer tipoEmissaoCodigo;

    /**
     * Needed by JPA to build loaded rows. It leaves every scalar null and each list as the empty
     * ArrayList from its initializer.
     */
    public NfeCabecalho() {
    }

    /** NF-e / NFC-e lists: NfeControle.carregarDados, NfceControle. */
    public NfeCabecalho(Integer codigo, Integer tipoEmissao, String chaveAcesso, String codigoModelo, String serie, String numero,
            Date dataHoraEmissao, BigDecimal valorTotal, Integer statusNota, String operacaoFiscalDescricao, String destinatarioNome,
            String destinatarioCpfCnpj, String destinatarioNomeMunicipio, String destinatarioUf) {
        // SELECT NEW picks a constructor by the count and types of its expressions in order, so
        // the query must list these fourteen exactly as declared. The result is not managed: its
        // lists stay empty and unselected columns stay null. Merging it would copy those nulls
        // onto the stored note and, through orphanRemoval, the empty lists as well.
        this.codigo = codigo;
        this.tipoEmissao = tipoEmissao;
        // A second copy, so the listed emission type survives later edits. For example, with
        // tipoEmissao 1 passed in and then setTipoEmissao(2), getTipoEmissao returns 2 while
        // getTipoEmissaoCodigo still returns 1.
        this.tipoEmissaoCodigo = tipoEmissao;
        this.chaveAcesso = chaveAcesso;
        this.codigoModelo = codigoModelo;
        this.serie = serie;
        this.numero = numero;
        this.dataHoraEmissao = dataHoraEmissao;
        this.valorTotal = valorTotal;
        this.statusNota = statusNota;
        // The transient fields have no setters, so a constructor is the only way they get filled.
        this.operacaoFiscalDescricao = operacaoFiscalDescricao;
        this.destinatarioNome = destinatarioNome;
        this.destinatarioCpfCnpj = destinatarioCpfCnpj;
        this.destinatarioNomeMunicipio = destinatarioNomeMunicipio;
        this.destinatarioUf = destinatarioUf;
    }

    /** The same with the access key's check digit (accountant lists). */
    public NfeCabecalho(Integer codigo, Integer tipoEmissao, String chaveAcesso, String codigoModelo, String serie, String numero,
            Date dataHoraEmissao, BigDecimal valorTotal, Integer statusNota, String operacaoFiscalDescricao, String destinatarioNome,
            String destinatarioCpfCnpj, String destinatarioNomeMunicipio, String destinatarioUf, String digitoChaveAcesso) {
        // Delegating first fills the same fourteen fields, including the tipoEmissaoCodigo copy,
        // and only then is the digit added. The fifteenth argument is what tells a SELECT NEW
        // apart from the two fourteen-argument shapes.
        this(codigo, tipoEmissao, chaveAcesso, codigoModelo, serie, numero, dataHoraEmissao, valorTotal, statusNota,
                operacaoFiscalDescricao, destinatarioNome, destinatarioCpfCnpj, destinatarioNomeMunicipio, destinatarioUf);
        this.digitoChaveAcesso = digitoChaveAcesso;
    }

    /** Imported (entry) notes: NfeEntradaControle. */
    public NfeCabecalho(Integer codigo, String chaveAcesso, String codigoModelo, String serie, String numero, Date dataHoraEmissao,
            BigDecimal valorTotal, Integer statusNota, String naturezaOperacao, String emitenteNome, String emitenteCpfCnpj,
            String emitenteNomeMunicipio, String emitenteUf, Integer importado) {
        // Also takes fourteen arguments but is told apart from the first list constructor by
        // types: here the second is a String and the last an Integer, so a SELECT NEW must match
        // this order exactly. tipoEmissao and its copy stay null, so getTipoEmissaoCodigo returns
        // null, and the destinatario text fields also stay null.
        this.codigo = codigo;
        this.chaveAcesso = chaveAcesso;
        this.codigoModelo = codigoModelo;
        this.serie = serie;
        this.numero = numero;
        this.dataHoraEmissao = dataHoraEmissao;
        this.valorTotal = valorTotal;
        this.statusNota = statusNota;
        this.naturezaOperacao = naturezaOperacao;
        this.emitenteNome = emitenteNome;
        this.emitenteCpfCnpj = emitenteCpfCnpj;
        this.emitenteNomeMunicipio = emitenteNomeMunicipio;
        this.emitenteUf = emitenteUf;
        // This is the only constructor that sets importado.
        this.importado = importado;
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

    public String getDigitoChaveAcesso() {
        return digitoChaveAcesso;
    }

    public void setDigitoChaveAcesso(String digitoChaveAcesso) {
        this.digitoChaveAcesso = digitoChaveAcesso;
    }

    public String getCodigoNumerico() {
        return codigoNumerico;
    }

    public void setCodigoNumerico(String codigoNumerico) {
        this.codigoNumerico = codigoNumerico;
    }

    public String getCodigoModelo() {
        return codigoModelo;
    }

    public void setCodigoModelo(String codigoModelo) {
        this.codigoModelo = codigoModelo;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getVersaoProcessoEmissao() {
        return versaoProcessoEmissao;
    }

    public void setVersaoProcessoEmissao(String versaoProcessoEmissao) {
        this.versaoProcessoEmissao = versaoProcessoEmissao;
    }

    public String getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public String getJustificativaContingencia() {
        return justificativaContingencia;
    }

    public void setJustificativaContingencia(String justificativaContingencia) {
        this.justificativaContingencia = justificativaContingencia;
    }

    public String getReciboEnvio() {
        return reciboEnvio;
    }

    public void setReciboEnvio(String reciboEnvio) {
        this.reciboEnvio = reciboEnvio;
    }

    public String getProtocoloAutorizacao() {
        return protocoloAutorizacao;
    }

    public void setProtocoloAutorizacao(String protocoloAutorizacao) {
        this.protocoloAutorizacao = protocoloAutorizacao;
    }

    public String getIntermediadorCnpj() {
        return intermediadorCnpj;
    }

    public void setIntermediadorCnpj(String intermediadorCnpj) {
        this.intermediadorCnpj = intermediadorCnpj;
    }

    public String getIntermediadorPerfil() {
        return intermediadorPerfil;
    }

    public void setIntermediadorPerfil(String intermediadorPerfil) {
        this.intermediadorPerfil = intermediadorPerfil;
    }

    public String getComexUfEmbarque() {
        return comexUfEmbarque;
    }

    public void setComexUfEmbarque(String comexUfEmbarque) {
        this.comexUfEmbarque = comexUfEmbarque;
    }

    public String getComexLocalEmbarque() {
        return comexLocalEmbarque;
    }

    public void setComexLocalEmbarque(String comexLocalEmbarque) {
        this.comexLocalEmbarque = comexLocalEmbarque;
    }

    public String getComexLocalDespacho() {
        return comexLocalDespacho;
    }

    public void setComexLocalDespacho(String comexLocalDespacho) {
        this.comexLocalDespacho = comexLocalDespacho;
    }

    public String getCompraNotaEmpenho() {
        return compraNotaEmpenho;
    }

    public void setCompraNotaEmpenho(String compraNotaEmpenho) {
        this.compraNotaEmpenho = compraNotaEmpenho;
    }

    public String getCompraPedido() {
        return compraPedido;
    }

    public void setCompraPedido(String compraPedido) {
        this.compraPedido = compraPedido;
    }

    public String getCompraContrato() {
        return compraContrato;
    }

    public void setCompraContrato(String compraContrato) {
        this.compraContrato = compraContrato;
    }

    public String getInformacoesAddFisco() {
        return informacoesAddFisco;
    }

    public void setInformacoesAddFisco(String informacoesAddFisco) {
        this.informacoesAddFisco = informacoesAddFisco;
    }

    public String getInformacoesAddContribuinte() {
        return informacoesAddContribuinte;
    }

    public void setInformacoesAddContribuinte(String informacoesAddContribuinte) {
        this.informacoesAddContribuinte = informacoesAddContribuinte;
    }

    public String getTpNfDebito() {
        return tpNfDebito;
    }

    public void setTpNfDebito(String tpNfDebito) {
        this.tpNfDebito = tpNfDebito;
    }

    public String getTpNfCredito() {
        return tpNfCredito;
    }

    public void setTpNfCredito(String tpNfCredito) {
        this.tpNfCredito = tpNfCredito;
    }

    public Integer getStatusNota() {
        return statusNota;
    }

    public void setStatusNota(Integer statusNota) {
        this.statusNota = statusNota;
    }

    public Integer getTipoEmissao() {
        return tipoEmissao;
    }

    /**
     * Does not touch tipoEmissaoCodigo, so on a constructor-built instance getTipoEmissaoCodigo
     * keeps the listed value.
     */
    public void setTipoEmissao(Integer tipoEmissao) {
        this.tipoEmissao = tipoEmissao;
    }

    public Integer getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(Integer ambiente) {
        this.ambiente = ambiente;
    }

    public Integer getProcessoEmissao() {
        return processoEmissao;
    }

    public void setProcessoEmissao(Integer processoEmissao) {
        this.processoEmissao = processoEmissao;
    }

    public Integer getUfEmitente() {
        return ufEmitente;
    }

    public void setUfEmitente(Integer ufEmitente) {
        this.ufEmitente = ufEmitente;
    }

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public Integer getImportado() {
        return importado;
    }

    public void setImportado(Integer importado) {
        this.importado = importado;
    }

    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

    public Integer getSincDominio() {
        return sincDominio;
    }

    public void setSincDominio(Integer sincDominio) {
        this.sincDominio = sincDominio;
    }

    public Integer getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(Integer tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public Integer getLocalDestino() {
        return localDestino;
    }

    public void setLocalDestino(Integer localDestino) {
        this.localDestino = localDestino;
    }

    public Integer getConsumidorOperacao() {
        return consumidorOperacao;
    }

    public void setConsumidorOperacao(Integer consumidorOperacao) {
        this.consumidorOperacao = consumidorOperacao;
    }

    public Integer getConsumidorPresenca() {
        return consumidorPresenca;
    }

    public void setConsumidorPresenca(Integer consumidorPresenca) {
        this.consumidorPresenca = consumidorPresenca;
    }

    public Integer getIndicadorIntermediador() {
        return indicadorIntermediador;
    }

    public void setIndicadorIntermediador(Integer indicadorIntermediador) {
        this.indicadorIntermediador = indicadorIntermediador;
    }

    public Integer getFinalidadeEmissao() {
        return finalidadeEmissao;
    }

    public void setFinalidadeEmissao(Integer finalidadeEmissao) {
        this.finalidadeEmissao = finalidadeEmissao;
    }

    public Integer getFormatoImpressaoDanfe() {
        return formatoImpressaoDanfe;
    }

    public void setFormatoImpressaoDanfe(Integer formatoImpressaoDanfe) {
        this.formatoImpressaoDanfe = formatoImpressaoDanfe;
    }

    public Integer getIndicadorFormaPagamento() {
        return indicadorFormaPagamento;
    }

    public void setIndicadorFormaPagamento(Integer indicadorFormaPagamento) {
        this.indicadorFormaPagamento = indicadorFormaPagamento;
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

    public Integer getIbsCbsIsHabilitar() {
        return ibsCbsIsHabilitar;
    }

    public void setIbsCbsIsHabilitar(Integer ibsCbsIsHabilitar) {
        this.ibsCbsIsHabilitar = ibsCbsIsHabilitar;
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

    public Integer getTpEnteGov() {
        return tpEnteGov;
    }

    public void setTpEnteGov(Integer tpEnteGov) {
        this.tpEnteGov = tpEnteGov;
    }

    public Integer getTpOperGov() {
        return tpOperGov;
    }

    public void setTpOperGov(Integer tpOperGov) {
        this.tpOperGov = tpOperGov;
    }

    /**
     * The lowercase c after get keeps the JavaBeans property name equal to the field. Introspector
     * turns getcMunFgIbs into cMunFgIbs, whereas getCMunFgIbs would give CMunFgIbs, because a name
     * with two leading capitals is left as it is. The mapping is unaffected either way, since the
     * annotations sit on fields.
     */
    public Integer getcMunFgIbs() {
        return cMunFgIbs;
    }

    public void setcMunFgIbs(Integer cMunFgIbs) {
        this.cMunFgIbs = cMunFgIbs;
    }

    public BigDecimal getBaseCalculoIcms() {
        return baseCalculoIcms;
    }

    public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) {
        this.baseCalculoIcms = baseCalculoIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getBaseCalculoIcmsSt() {
        return baseCalculoIcmsSt;
    }

    public void setBaseCalculoIcmsSt(BigDecimal baseCalculoIcmsSt) {
        this.baseCalculoIcmsSt = baseCalculoIcmsSt;
    }

    public BigDecimal getValorIcmsSt() {
        return valorIcmsSt;
    }

    public void setValorIcmsSt(BigDecimal valorIcmsSt) {
        this.valorIcmsSt = valorIcmsSt;
    }

    public BigDecimal getValorTotalProdutos() {
        return valorTotalProdutos;
    }

    public void setValorTotalProdutos(BigDecimal valorTotalProdutos) {
        this.valorTotalProdutos = valorTotalProdutos;
    }

    public BigDecimal getValorFrete() {
        return valorFrete;
    }

    public void setValorFrete(BigDecimal valorFrete) {
        this.valorFrete = valorFrete;
    }

    public BigDecimal getValorSeguro() {
        return valorSeguro;
    }

    public void setValorSeguro(BigDecimal valorSeguro) {
        this.valorSeguro = valorSeguro;
    }

    public BigDecimal getValorDesconto() {
        return valorDesconto;
    }

    public void setValorDesconto(BigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }

    public BigDecimal getValorImpostoImportacao() {
        return valorImpostoImportacao;
    }

    public void setValorImpostoImportacao(BigDecimal valorImpostoImportacao) {
        this.valorImpostoImportacao = valorImpostoImportacao;
    }

    public BigDecimal getValorIpi() {
        return valorIpi;
    }

    public void setValorIpi(BigDecimal valorIpi) {
        this.valorIpi = valorIpi;
    }

    public BigDecimal getValorPis() {
        return valorPis;
    }

    public void setValorPis(BigDecimal valorPis) {
        this.valorPis = valorPis;
    }

    public BigDecimal getValorCofins() {
        return valorCofins;
    }

    public void setValorCofins(BigDecimal valorCofins) {
        this.valorCofins = valorCofins;
    }

    public BigDecimal getValorDespesasAcessorias() {
        return valorDespesasAcessorias;
    }

    public void setValorDespesasAcessorias(BigDecimal valorDespesasAcessorias) {
        this.valorDespesasAcessorias = valorDespesasAcessorias;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getTroco() {
        return troco;
    }

    public void setTroco(BigDecimal troco) {
        this.troco = troco;
    }

    public BigDecimal getValorTotalTributos() {
        return valorTotalTributos;
    }

    public void setValorTotalTributos(BigDecimal valorTotalTributos) {
        this.valorTotalTributos = valorTotalTributos;
    }

    public BigDecimal getValorFcp() {
        return valorFcp;
    }

    public void setValorFcp(BigDecimal valorFcp) {
        this.valorFcp = valorFcp;
    }

    public BigDecimal getValorFcpSt() {
        return valorFcpSt;
    }

    public void setValorFcpSt(BigDecimal valorFcpSt) {
        this.valorFcpSt = valorFcpSt;
    }

    public BigDecimal getValorFcpStRetido() {
        return valorFcpStRetido;
    }

    public void setValorFcpStRetido(BigDecimal valorFcpStRetido) {
        this.valorFcpStRetido = valorFcpStRetido;
    }

    public BigDecimal getValorIpiDevolvido() {
        return valorIpiDevolvido;
    }

    public void setValorIpiDevolvido(BigDecimal valorIpiDevolvido) {
        this.valorIpiDevolvido = valorIpiDevolvido;
    }

    public BigDecimal getBaseCalculoIssqn() {
        return baseCalculoIssqn;
    }

    public void setBaseCalculoIssqn(BigDecimal baseCalculoIssqn) {
        this.baseCalculoIssqn = baseCalculoIssqn;
    }

    public BigDecimal getValorIssqn() {
        return valorIssqn;
    }

    public void setValorIssqn(BigDecimal valorIssqn) {
        this.valorIssqn = valorIssqn;
    }

    public BigDecimal getValorPisIssqn() {
        return valorPisIssqn;
    }

    public void setValorPisIssqn(BigDecimal valorPisIssqn) {
        this.valorPisIssqn = valorPisIssqn;
    }

    public BigDecimal getValorCofinsIssqn() {
        return valorCofinsIssqn;
    }

    public void setValorCofinsIssqn(BigDecimal valorCofinsIssqn) {
        this.valorCofinsIssqn = valorCofinsIssqn;
    }

    public BigDecimal getValorServicos() {
        return valorServicos;
    }

    public void setValorServicos(BigDecimal valorServicos) {
        this.valorServicos = valorServicos;
    }

    public BigDecimal getValorDeducaoIssqn() {
        return valorDeducaoIssqn;
    }

    public void setValorDeducaoIssqn(BigDecimal valorDeducaoIssqn) {
        this.valorDeducaoIssqn = valorDeducaoIssqn;
    }

    public BigDecimal getOutrasRetencoesIssqn() {
        return outrasRetencoesIssqn;
    }

    public void setOutrasRetencoesIssqn(BigDecimal outrasRetencoesIssqn) {
        this.outrasRetencoesIssqn = outrasRetencoesIssqn;
    }

    public BigDecimal getDescontoIncondicionadoIssqn() {
        return descontoIncondicionadoIssqn;
    }

    public void setDescontoIncondicionadoIssqn(BigDecimal descontoIncondicionadoIssqn) {
        this.descontoIncondicionadoIssqn = descontoIncondicionadoIssqn;
    }

    public BigDecimal getDescontoCondicionadoIssqn() {
        return descontoCondicionadoIssqn;
    }

    public void setDescontoCondicionadoIssqn(BigDecimal descontoCondicionadoIssqn) {
        this.descontoCondicionadoIssqn = descontoCondicionadoIssqn;
    }

    public BigDecimal getTotalRetencaoIssqn() {
        return totalRetencaoIssqn;
    }

    public void setTotalRetencaoIssqn(BigDecimal totalRetencaoIssqn) {
        this.totalRetencaoIssqn = totalRetencaoIssqn;
    }

    public BigDecimal getValorRetidoPis() {
        return valorRetidoPis;
    }

    public void setValorRetidoPis(BigDecimal valorRetidoPis) {
        this.valorRetidoPis = valorRetidoPis;
    }

    public BigDecimal getValorRetidoCofins() {
        return valorRetidoCofins;
    }

    public void setValorRetidoCofins(BigDecimal valorRetidoCofins) {
        this.valorRetidoCofins = valorRetidoCofins;
    }

    public BigDecimal getValorRetidoCsll() {
        return valorRetidoCsll;
    }

    public void setValorRetidoCsll(BigDecimal valorRetidoCsll) {
        this.valorRetidoCsll = valorRetidoCsll;
    }

    public BigDecimal getBaseCalculoIrrf() {
        return baseCalculoIrrf;
    }

    public void setBaseCalculoIrrf(BigDecimal baseCalculoIrrf) {
        this.baseCalculoIrrf = baseCalculoIrrf;
    }

    public BigDecimal getValorRetidoIrrf() {
        return valorRetidoIrrf;
    }

    public void setValorRetidoIrrf(BigDecimal valorRetidoIrrf) {
        this.valorRetidoIrrf = valorRetidoIrrf;
    }

    public BigDecimal getBaseCalculoPrevidencia() {
        return baseCalculoPrevidencia;
    }

    public void setBaseCalculoPrevidencia(BigDecimal baseCalculoPrevidencia) {
        this.baseCalculoPrevidencia = baseCalculoPrevidencia;
    }

    public BigDecimal getValorRetidoPrevidencia() {
        return valorRetidoPrevidencia;
    }

    public void setValorRetidoPrevidencia(BigDecimal valorRetidoPrevidencia) {
        this.valorRetidoPrevidencia = valorRetidoPrevidencia;
    }

    public BigDecimal getValorIcmsDesonerado() {
        return valorIcmsDesonerado;
    }

    public void setValorIcmsDesonerado(BigDecimal valorIcmsDesonerado) {
        this.valorIcmsDesonerado = valorIcmsDesonerado;
    }

    public BigDecimal getValorFcpUfDestino() {
        return valorFcpUfDestino;
    }

    public void setValorFcpUfDestino(BigDecimal valorFcpUfDestino) {
        this.valorFcpUfDestino = valorFcpUfDestino;
    }

    public BigDecimal getValorIcmsUfDestino() {
        return valorIcmsUfDestino;
    }

    public void setValorIcmsUfDestino(BigDecimal valorIcmsUfDestino) {
        this.valorIcmsUfDestino = valorIcmsUfDestino;
    }

    public BigDecimal getValorIcmsUfRemetente() {
        return valorIcmsUfRemetente;
    }

    public void setValorIcmsUfRemetente(BigDecimal valorIcmsUfRemetente) {
        this.valorIcmsUfRemetente = valorIcmsUfRemetente;
    }

    public BigDecimal getQuantidadeMonoRetido() {
        return quantidadeMonoRetido;
    }

    public void setQuantidadeMonoRetido(BigDecimal quantidadeMonoRetido) {
        this.quantidadeMonoRetido = quantidadeMonoRetido;
    }

    public BigDecimal getValorIcmsMonoRetido() {
        return valorIcmsMonoRetido;
    }

    public void setValorIcmsMonoRetido(BigDecimal valorIcmsMonoRetido) {
        this.valorIcmsMonoRetido = valorIcmsMonoRetido;
    }

    /**
     * Same lowercase-after-get spelling as getcMunFgIbs, which keeps the property name
     * pRedutorGov.
     */
    public BigDecimal getpRedutorGov() {
        return pRedutorGov;
    }

    public void setpRedutorGov(BigDecimal pRedutorGov) {
        this.pRedutorGov = pRedutorGov;
    }

    /**
     * Same spelling rule, which keeps the property name vIs.
     */
    public BigDecimal getvIs() {
        return vIs;
    }

    public void setvIs(BigDecimal vIs) {
        this.vIs = vIs;
    }

    /**
     * Same spelling rule, which keeps the property name vBcIbsCbs.
     */
    public BigDecimal getvBcIbsCbs() {
        return vBcIbsCbs;
    }

    public void setvBcIbsCbs(BigDecimal vBcIbsCbs) {
        this.vBcIbsCbs = vBcIbsCbs;
    }

    public BigDecimal getIbsVDifUf() {
        return ibsVDifUf;
    }

    public void setIbsVDifUf(BigDecimal ibsVDifUf) {
        this.ibsVDifUf = ibsVDifUf;
    }

    public BigDecimal getIbsVDevTribUf() {
        return ibsVDevTribUf;
    }

    public void setIbsVDevTribUf(BigDecimal ibsVDevTribUf) {
        this.ibsVDevTribUf = ibsVDevTribUf;
    }

    public BigDecimal getIbsVUf() {
        return ibsVUf;
    }

    public void setIbsVUf(BigDecimal ibsVUf) {
        this.ibsVUf = ibsVUf;
    }

    public BigDecimal getIbsVDifMun() {
        return ibsVDifMun;
    }

    public void setIbsVDifMun(BigDecimal ibsVDifMun) {
        this.ibsVDifMun = ibsVDifMun;
    }

    public BigDecimal getIbsVDevTribMun() {
        return ibsVDevTribMun;
    }

    public void setIbsVDevTribMun(BigDecimal ibsVDevTribMun) {
        this.ibsVDevTribMun = ibsVDevTribMun;
    }

    public BigDecimal getIbsVMun() {
        return ibsVMun;
    }

    public void setIbsVMun(BigDecimal ibsVMun) {
        this.ibsVMun = ibsVMun;
    }

    /**
     * Same spelling rule, which keeps the property name vIbs.
     */
    public BigDecimal getvIbs() {
        return vIbs;
    }

    public void setvIbs(BigDecimal vIbs) {
        this.vIbs = vIbs;
    }

    public BigDecimal getIbsVCredPres() {
        return ibsVCredPres;
    }

    public void setIbsVCredPres(BigDecimal ibsVCredPres) {
        this.ibsVCredPres = ibsVCredPres;
    }

    public BigDecimal getIbsVCredPresCondSus() {
        return ibsVCredPresCondSus;
    }

    public void setIbsVCredPresCondSus(BigDecimal ibsVCredPresCondSus) {
        this.ibsVCredPresCondSus = ibsVCredPresCondSus;
    }

    public BigDecimal getCbsVDif() {
        return cbsVDif;
    }

    public void setCbsVDif(BigDecimal cbsVDif) {
        this.cbsVDif = cbsVDif;
    }

    public BigDecimal getCbsVDevTrib() {
        return cbsVDevTrib;
    }

    public void setCbsVDevTrib(BigDecimal cbsVDevTrib) {
        this.cbsVDevTrib = cbsVDevTrib;
    }

    /**
     * Same spelling rule, which keeps the property name vCbs.
     */
    public BigDecimal getvCbs() {
        return vCbs;
    }

    public void setvCbs(BigDecimal vCbs) {
        this.vCbs = vCbs;
    }

    public BigDecimal getCbsVCredPres() {
        return cbsVCredPres;
    }

    public void setCbsVCredPres(BigDecimal cbsVCredPres) {
        this.cbsVCredPres = cbsVCredPres;
    }

    public BigDecimal getCbsVCredPresCondSus() {
        return cbsVCredPresCondSus;
    }

    public void setCbsVCredPresCondSus(BigDecimal cbsVCredPresCondSus) {
        this.cbsVCredPresCondSus = cbsVCredPresCondSus;
    }

    public BigDecimal getMonoVIbs() {
        return monoVIbs;
    }

    public void setMonoVIbs(BigDecimal monoVIbs) {
        this.monoVIbs = monoVIbs;
    }

    public BigDecimal getMonoVCbs() {
        return monoVCbs;
    }

    public void setMonoVCbs(BigDecimal monoVCbs) {
        this.monoVCbs = monoVCbs;
    }

    public BigDecimal getMonoVIbsReten() {
        return monoVIbsReten;
    }

    public void setMonoVIbsReten(BigDecimal monoVIbsReten) {
        this.monoVIbsReten = monoVIbsReten;
    }

    public BigDecimal getMonoVCbsReten() {
        return monoVCbsReten;
    }

    public void setMonoVCbsReten(BigDecimal monoVCbsReten) {
        this.monoVCbsReten = monoVCbsReten;
    }

    public BigDecimal getMonoVIbsRet() {
        return monoVIbsRet;
    }

    public void setMonoVIbsRet(BigDecimal monoVIbsRet) {
        this.monoVIbsRet = monoVIbsRet;
    }

    public BigDecimal getMonoVCbsRet() {
        return monoVCbsRet;
    }

    public void setMonoVCbsRet(BigDecimal monoVCbsRet) {
        this.monoVCbsRet = monoVCbsRet;
    }

    /**
     * Same spelling rule, which keeps the property name vNfTot.
     */
    public BigDecimal getvNfTot() {
        return vNfTot;
    }

    public void setvNfTot(BigDecimal vNfTot) {
        this.vNfTot = vNfTot;
    }

    /**
     * Returns the stored Date itself, not a copy, so copy it before changing it unless the change
     * is meant for this entity.
     */
    public Date getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    public void setDataHoraEmissao(Date dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    public Date getDataHoraEntradaSaida() {
        return dataHoraEntradaSaida;
    }

    public void setDataHoraEntradaSaida(Date dataHoraEntradaSaida) {
        this.dataHoraEntradaSaida = dataHoraEntradaSaida;
    }

    public Date getDataEntradaContingencia() {
        return dataEntradaContingencia;
    }

    public void setDataEntradaContingencia(Date dataEntradaContingencia) {
        this.dataEntradaContingencia = dataEntradaContingencia;
    }

    public Date getDataPrevisaoEntrega() {
        return dataPrevisaoEntrega;
    }

    public void setDataPrevisaoEntrega(Date dataPrevisaoEntrega) {
        this.dataPrevisaoEntrega = dataPrevisaoEntrega;
    }

    /**
     * Null when the join column is null. The transient operacaoFiscalDescricao is never read from
     * this link.
     */
    public TributOperacaoFiscal getOperacaoFiscal() {
        return operacaoFiscal;
    }

    public void setOperacaoFiscal(TributOperacaoFiscal operacaoFiscal) {
        this.operacaoFiscal = operacaoFiscal;
    }

    public Clientes getClientes() {
        return clientes;
    }

    public void setClientes(Clientes clientes) {
        this.clientes = clientes;
    }

    public Fornecedores getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(Fornecedores fornecedores) {
        this.fornecedores = fornecedores;
    }

    /**
     * Null when no NfeEmitente row points at this header; the list constructors never fill it.
     */
    public NfeEmitente getEmitente() {
        return emitente;
    }

    /**
     * Sets only this side. The NfeEmitente's own nfeCabecalho must point here as well for the
     * foreign key to be written.
     */
    public void setEmitente(NfeEmitente emitente) {
        this.emitente = emitente;
    }

    public NfeDestinatario getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(NfeDestinatario destinatario) {
        this.destinatario = destinatario;
    }

    public NfeTransporte getTransporte() {
        return transporte;
    }

    public void setTransporte(NfeTransporte transporte) {
        this.transporte = transporte;
    }

    public NfeFatura getFatura() {
        return fatura;
    }

    public void setFatura(NfeFatura fatura) {
        this.fatura = fatura;
    }

    public NfeLocalEntrega getLocalEntrega() {
        return localEntrega;
    }

    public void setLocalEntrega(NfeLocalEntrega localEntrega) {
        this.localEntrega = localEntrega;
    }

    public NfeLocalRetirada getLocalRetirada() {
        return localRetirada;
    }

    public void setLocalRetirada(NfeLocalRetirada localRetirada) {
        this.localRetirada = localRetirada;
    }

    /**
     * Returns the live list, not a copy: items added or removed here are what gets saved, and each
     * added NfeDetalheVO needs its nfeCabecalho set to this header.
     */
    public List<NfeDetalheVO> getListaNfeDetalhe() {
        return listaNfeDetalhe;
    }

    /**
     * Fine on a new header, but on a managed one Hibernate fails at flush when an orphanRemoval
     * collection is swapped for another list object, so change the list through the getter
     * instead. Passing null replaces the empty-list default.
     */
    public void setListaNfeDetalhe(List<NfeDetalheVO> listaNfeDetalhe) {
        this.listaNfeDetalhe = listaNfeDetalhe;
    }

    public List<NfeDuplicata> getListaNfeDuplicata() {
        return listaNfeDuplicata;
    }

    /**
     * The replacement rule of setListaNfeDetalhe applies to this setter and to every list setter
     * below.
     */
    public void setListaNfeDuplicata(List<NfeDuplicata> listaNfeDuplicata) {
        this.listaNfeDuplicata = listaNfeDuplicata;
    }

    public List<NfeFormaPagamento> getListaNfeFormaPagamento() {
        return listaNfeFormaPagamento;
    }

    public void setListaNfeFormaPagamento(List<NfeFormaPagamento> listaNfeFormaPagamento) {
        this.listaNfeFormaPagamento = listaNfeFormaPagamento;
    }

    public List<NfeReferenciada> getListaNfeReferenciada() {
        return listaNfeReferenciada;
    }

    public void setListaNfeReferenciada(List<NfeReferenciada> listaNfeReferenciada) {
        this.listaNfeReferenciada = listaNfeReferenciada;
    }

    public List<NfeNfReferenciada> getListaNfeNfReferenciada() {
        return listaNfeNfReferenciada;
    }

    public void setListaNfeNfReferenciada(List<NfeNfReferenciada> listaNfeNfReferenciada) {
        this.listaNfeNfReferenciada = listaNfeNfReferenciada;
    }

    public List<NfeCteReferenciado> getListaNfeCteReferenciado() {
        return listaNfeCteReferenciado;
    }

    public void setListaNfeCteReferenciado(List<NfeCteReferenciado> listaNfeCteReferenciado) {
        this.listaNfeCteReferenciado = listaNfeCteReferenciado;
    }

    public List<NfeProdRuralReferenciada> getListaNfProdutorRuralReferenciada() {
        return listaNfProdutorRuralReferenciada;
    }

    public void setListaNfProdutorRuralReferenciada(List<NfeProdRuralReferenciada> listaNfProdutorRuralReferenciada) {
        this.listaNfProdutorRuralReferenciada = listaNfProdutorRuralReferenciada;
    }

    public List<NfeCupomFiscalReferenciado> getListaCupomFiscalReferenciado() {
        return listaCupomFiscalReferenciado;
    }

    public void setListaCupomFiscalReferenciado(List<NfeCupomFiscalReferenciado> listaCupomFiscalReferenciado) {
        this.listaCupomFiscalReferenciado = listaCupomFiscalReferenciado;
    }

    /**
     * Non-null only on instances from the first two list constructors, and only when the query
     * supplied a value.
     */
    public String getOperacaoFiscalDescricao() {
        return operacaoFiscalDescricao;
    }

    public String getDestinatarioNome() {
        return destinatarioNome;
    }

    public String getDestinatarioCpfCnpj() {
        return destinatarioCpfCnpj;
    }

    public String getDestinatarioNomeMunicipio() {
        return destinatarioNomeMunicipio;
    }

    public String getDestinatarioUf() {
        return destinatarioUf;
    }

    /**
     * Non-null only on instances from the entry-note constructor.
     */
    public String getEmitenteNome() {
        return emitenteNome;
    }

    public String getEmitenteCpfCnpj() {
        return emitenteCpfCnpj;
    }

    public String getEmitenteNomeMunicipio() {
        return emitenteNomeMunicipio;
    }

    public String getEmitenteUf() {
        return emitenteUf;
    }

    public Integer getTipoEmissaoCodigo() {
        // Prefers the constructor copy and falls back to the mapped column. A header loaded by
        // find with tipoEmissao 1 has a null copy and returns 1, while one built by the entry-note
        // constructor has both null and returns null.
        return tipoEmissaoCodigo != null ? tipoEmissaoCodigo : tipoEmissao;
    }
}
