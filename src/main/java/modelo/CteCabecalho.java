/*
 * Maps one CTE_CABECALHO row to a JPA entity that holds a header as plain typed columns and is the
 * parent of thirteen optional one-to-one children and nine child lists, each child owning the
 * foreign key through its cteCabecalho field. Getters and setters only read or write their field,
 * with no validation, defaulting or derivation, so callers must compute and reconcile totals,
 * rates and tax values before saving. Every operation cascades from the header to its children,
 * and children detached from it are deleted as orphans. The @Id sits on a field, so the provider
 * uses field access and bypasses the setters when loading.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Serializable matters only for Java serialization of a header; serializing a loaded graph also
 * needs every reachable child and list element to be Serializable.
 */
@Entity
@Table(name = "CTE_CABECALHO")
public class CteCabecalho implements Serializable {

    /**
     * Kept constant, so adding or removing fields does not change the stream identifier, and
     * fields missing from an older stream are filled with their default values.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Leave this null on new headers. At persist the provider draws the next GEN_CTE_CABECALHO_ID
     * value, one sequence call per insert because allocationSize is 1, whereas a value set by hand
     * makes persist treat the object as detached.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_CABECALHO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * This is an Integer, while ufEnvio, ufIniPrestacao and ufFimPrestacao are String, so copying
     * between them needs an explicit conversion. A null column loads as null, and unboxing it into
     * an int throws NullPointerException.
     */
    @Column(name = "UF_EMITENTE")
    private Integer ufEmitente;
    /**
     * Held as text, so leading zeros survive a round trip: "00012345" comes back unchanged, where
     * an Integer column would give 12345.
     */
    @Column(name = "CODIGO_NUMERICO")
    private String codigoNumerico;
    @Column(name = "CFOP")
    private String cfop;
    @Column(name = "NATUREZA_OPERACAO")
    private String naturezaOperacao;
    /**
     * Like the other Integer code fields here, this accepts any int or null, and the entity keeps
     * no list of allowed values, so range checks belong to the caller.
     */
    @Column(name = "FORMA_PAGAMENTO")
    private Integer formaPagamento;
    /**
     * modelo, serie and numero are all text, so comparison and sorting are lexical ("10" sorts
     * before "9"). A number must be formatted the same way every time it is stored if lookups
     * compare these columns.
     */
    @Column(name = "MODELO")
    private String modelo;
    @Column(name = "SERIE")
    private String serie;
    @Column(name = "NUMERO")
    private String numero;
    /**
     * TIMESTAMP keeps the time of day as well as the date, unlike the DATE columns further down.
     */
    @Column(name = "DATA_HORA_EMISSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraEmissao;
    /**
     * formatoImpressaoDacte, tipoEmissao, ambiente, tipoCte and processoEmissao are nullable
     * Integer codes stored as given. None is checked against the others or given a default, so a
     * header saved without them stores nulls.
     */
    @Column(name = "FORMATO_IMPRESSAO_DACTE")
    private Integer formatoImpressaoDacte;
    @Column(name = "TIPO_EMISSAO")
    private Integer tipoEmissao;
    /**
     * The key and its digit are separate columns, and nothing here derives one from the other or
     * checks that they agree, so a caller that changes chaveAcesso must update digitoChaveAcesso
     * too.
     */
    @Column(name = "CHAVE_ACESSO")
    private String chaveAcesso;
    @Column(name = "DIGITO_CHAVE_ACESSO")
    private String digitoChaveAcesso;
    @Column(name = "AMBIENTE")
    private Integer ambiente;
    @Column(name = "TIPO_CTE")
    private Integer tipoCte;
    @Column(name = "PROCESSO_EMISSAO")
    private Integer processoEmissao;
    /**
     * Text rather than a number, so a value such as "1.0" keeps its dot and trailing zero.
     */
    @Column(name = "VERSAO_PROCESSO_EMISSAO")
    private String versaoProcessoEmissao;
    /**
     * Like chaveCteSubstituido, chaveCteAnulacao, chaveCteMultimodal and chaveCteComplemento, this
     * is plain text with no mapped relationship. Nothing checks that it matches the chaveAcesso of
     * any stored header.
     */
    @Column(name = "CHAVE_REFERENCIADO")
    private String chaveReferenciado;
    /**
     * Each codigoMunicipio field is stored beside its nome and UF text for envio, ini and fim
     * prestacao. The entity never derives one from another, so editing only the code leaves a
     * stale name.
     */
    @Column(name = "CODIGO_MUNICIPIO_ENVIO")
    private Integer codigoMunicipioEnvio;
    @Column(name = "NOME_MUNICIPIO_ENVIO")
    private String nomeMunicipioEnvio;
    @Column(name = "UF_ENVIO")
    private String ufEnvio;
    /**
     * modal is text, and nothing ties it to which transport child (cteRodoviario, cteAquaviario,
     * cteAereo, cteDutoviario, cteFerroviario, cteMultimodal) is present, so several of them or
     * none can exist at once.
     */
    @Column(name = "MODAL")
    private String modal;
    @Column(name = "TIPO_SERVICO")
    private Integer tipoServico;
    @Column(name = "CODIGO_MUNICIPIO_INI_PRESTACAO")
    private Integer codigoMunicipioIniPrestacao;
    @Column(name = "NOME_MUNICIPIO_INI_PRESTACAO")
    private String nomeMunicipioIniPrestacao;
    @Column(name = "UF_INI_PRESTACAO")
    private String ufIniPrestacao;
    @Column(name = "CODIGO_MUNICIPIO_FIM_PRESTACAO")
    private Integer codigoMunicipioFimPrestacao;
    @Column(name = "NOME_MUNICIPIO_FIM_PRESTACAO")
    private String nomeMunicipioFimPrestacao;
    @Column(name = "UF_FIM_PRESTACAO")
    private String ufFimPrestacao;
    /**
     * retira and retiraDetalhe are independent columns. Neither setter clears the other, so a
     * detail text can stay set while retira changes.
     */
    @Column(name = "RETIRA")
    private Integer retira;
    @Column(name = "RETIRA_DETALHE")
    private String retiraDetalhe;
    /**
     * Timestamp kept apart from justificativaContingencia. Both stay null unless set, and setting
     * one leaves the other unchanged.
     */
    @Column(name = "DATA_ENTRADA_CONTINGENCIA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataEntradaContingencia;
    @Column(name = "JUSTIFICATIVA_CONTINGENCIA")
    private String justificativaContingencia;
    /**
     * Free-text columns with no declared length, like the other String fields. The entity neither
     * trims nor limits them.
     */
    @Column(name = "CARAC_ADICIONAL_TRANSPORTE")
    private String caracAdicionalTransporte;
    @Column(name = "CARAC_ADICIONAL_SERVICO")
    private String caracAdicionalServico;
    @Column(name = "FUNCIONARIO_EMISSOR")
    private String funcionarioEmissor;
    @Column(name = "FLUXO_ORIGEM")
    private String fluxoOrigem;
    @Column(name = "FLUXO_DESTINO")
    private String fluxoDestino;
    @Column(name = "CODIGO_ROTA_ENTREGA")
    private String codigoRotaEntrega;
    /**
     * entregaTipoPeriodo and entregaTipoHora are stored beside the date and hour fields but do not
     * control them here. Changing a tipo leaves the programada, inicial and final values as they
     * were.
     */
    @Column(name = "ENTREGA_TIPO_PERIODO")
    private String entregaTipoPeriodo;
    /**
     * DATE keeps only the calendar day. A value set at 14:30 reads back at 00:00 of that day after
     * a reload, so equals against the original Date object fails.
     */
    @Column(name = "ENTREGA_DATA_PROGRAMADA")
    @Temporal(TemporalType.DATE)
    private Date entregaDataProgramada;
    @Column(name = "ENTREGA_DATA_INICIAL")
    @Temporal(TemporalType.DATE)
    private Date entregaDataInicial;
    @Column(name = "ENTREGA_DATA_FINAL")
    @Temporal(TemporalType.DATE)
    private Date entregaDataFinal;
    /**
     * Hours are plain text, so no format is enforced and comparison is lexical: "9:00" sorts after
     * "10:00".
     */
    @Column(name = "ENTREGA_TIPO_HORA")
    private String entregaTipoHora;
    @Column(name = "ENTREGA_HORA_PROGRAMADA")
    private String entregaHoraProgramada;
    @Column(name = "ENTREGA_HORA_INICIAL")
    private String entregaHoraInicial;
    @Column(name = "ENTREGA_HORA_FINAL")
    private String entregaHoraFinal;
    /**
     * municipioOrigemCalculo and municipioDestinoCalculo are text, unlike the Integer
     * codigoMunicipio fields above, so they cannot be matched to those codes without conversion.
     */
    @Column(name = "MUNICIPIO_ORIGEM_CALCULO")
    private String municipioOrigemCalculo;
    @Column(name = "MUNICIPIO_DESTINO_CALCULO")
    private String municipioDestinoCalculo;
    /**
     * No length is given, so if the schema is generated from these annotations the column defaults
     * to 255 characters. The setter does not truncate, so the database decides what happens to a
     * longer value at write time.
     */
    @Column(name = "OBSERVACOES_GERAIS")
    private String observacoesGerais;
    /**
     * Amounts are BigDecimal, so compare them with compareTo, not equals: 10.0 and 10.00 give 0
     * from compareTo but false from equals. A reloaded value carries the column's scale, not the
     * scale it was set with.
     */
    @Column(name = "VALOR_TOTAL_SERVICO")
    private BigDecimal valorTotalServico;
    /**
     * Stored independently of valorTotalServico. Nothing here keeps the two related, and either
     * may be null.
     */
    @Column(name = "VALOR_RECEBER")
    private BigDecimal valorReceber;
    /**
     * Text, so a code such as "00" keeps both digits.
     */
    @Column(name = "CST")
    private String cst;
    /**
     * The ICMS base, rate and value are three free fields. Setting baseCalculoIcms to 100.00 and
     * aliquotaIcms to 12 leaves valorIcms untouched rather than 12.00, so whatever computes the
     * tax must set all three. This class also does not fix the rate's unit (12 versus 0.12).
     */
    @Column(name = "BASE_CALCULO_ICMS")
    private BigDecimal baseCalculoIcms;
    @Column(name = "ALIQUOTA_ICMS")
    private BigDecimal aliquotaIcms;
    @Column(name = "VALOR_ICMS")
    private BigDecimal valorIcms;
    /**
     * The reduction percentage is not applied to baseCalculoIcms here either; the stored base is
     * whatever the caller set.
     */
    @Column(name = "PERCENTUAL_REDUCAO_BC_ICMS")
    private BigDecimal percentualReducaoBcIcms;
    /**
     * The three ST retido fields form a separate group with no link to the plain ICMS fields
     * above.
     */
    @Column(name = "VALOR_BC_ICMS_ST_RETIDO")
    private BigDecimal valorBcIcmsStRetido;
    @Column(name = "VALOR_ICMS_ST_RETIDO")
    private BigDecimal valorIcmsStRetido;
    @Column(name = "ALIQUOTA_ICMS_ST_RETIDO")
    private BigDecimal aliquotaIcmsStRetido;
    @Column(name = "VALOR_CREDITO_PRESUMIDO_ICMS")
    private BigDecimal valorCreditoPresumidoIcms;
    /**
     * An Integer indicator stored beside a BigDecimal total. The total is not zeroed or cleared
     * when the indicator changes.
     */
    @Column(name = "SIMPLES_NACIONAL_INDICADOR")
    private Integer simplesNacionalIndicador;
    @Column(name = "SIMPLES_NACIONAL_TOTAL")
    private BigDecimal simplesNacionalTotal;
    @Column(name = "INFORMACOES_ADD_FISCO")
    private String informacoesAddFisco;
    /**
     * valorTotalCarga and valorCargaAverbacao are separate amounts, and neither is derived from
     * listaCteCarga.
     */
    @Column(name = "VALOR_TOTAL_CARGA")
    private BigDecimal valorTotalCarga;
    @Column(name = "VALOR_CARGA_AVERBACAO")
    private BigDecimal valorCargaAverbacao;
    /**
     * produtoPredominante and cargaOutrasCaracteristicas are header-level text, and the entity
     * does not fill them from the listaCteCarga items.
     */
    @Column(name = "PRODUTO_PREDOMINANTE")
    private String produtoPredominante;
    @Column(name = "CARGA_OUTRAS_CARACTERISTICAS")
    private String cargaOutrasCaracteristicas;
    @Column(name = "MODAL_VERSAO_LAYOUT")
    private String modalVersaoLayout;
    @Column(name = "CHAVE_CTE_SUBSTITUIDO")
    private String chaveCteSubstituido;
    /**
     * A nullable Integer, so code that reads it as a state must handle null for headers never
     * given a status.
     */
    @Column(name = "STATUS_CTE")
    private Integer statusCte;
    @Column(name = "INDICADOR_GLOBALIZADO")
    private Integer indicadorGlobalizado;
    /**
     * The UF fim, partilha and FCP fields are stored values only. For example,
     * valorIcmsPartilhaUfInicio plus valorIcmsPartilhaUfTermino is never checked against any total
     * here.
     */
    @Column(name = "VALOR_BC_ICMS_UF_FIM")
    private BigDecimal valorBcIcmsUfFim;
    /**
     * The column name ends in TERMIN while the field ends in Termino. The explicit name binds
     * them, so renaming the field keeps the mapping, but editing the annotation changes the column
     * that is looked up.
     */
    @Column(name = "ALIQUOTA_ICMS_INTERNA_UF_TERMIN")
    private BigDecimal aliquotaIcmsInternaUfTermino;
    @Column(name = "ALIQUOTA_ICMS_INTERESTADUAL")
    private BigDecimal aliquotaIcmsInterestadual;
    @Column(name = "PERCENTUAL_PARTILHA_UF_TERMINO")
    private BigDecimal percentualPartilhaUfTermino;
    @Column(name = "VALOR_ICMS_PARTILHA_UF_INICIO")
    private BigDecimal valorIcmsPartilhaUfInicio;
    @Column(name = "VALOR_ICMS_PARTILHA_UF_TERMINO")
    private BigDecimal valorIcmsPartilhaUfTermino;
    @Column(name = "PERCENTUAL_ICMS_FCP_UF_TERMINO")
    private BigDecimal percentualIcmsFcpUfTermino;
    @Column(name = "VALOR_ICMS_FCP_UF_TERMINO")
    private BigDecimal valorIcmsFcpUfTermino;
    /**
     * Another independent group: percentualRedBcOutraUf is not applied to valorBcOutraUf, and
     * valorIcmsOutraUf is not computed from them.
     */
    @Column(name = "VALOR_ICMS_OUTRA_UF")
    private BigDecimal valorIcmsOutraUf;
    @Column(name = "PERCENTUAL_RED_BC_OUTRA_UF")
    private BigDecimal percentualRedBcOutraUf;
    @Column(name = "VALOR_BC_OUTRA_UF")
    private BigDecimal valorBcOutraUf;
    @Column(name = "PERCENTUAL_ICMS_OUTRA_UF")
    private BigDecimal percentualIcmsOutraUf;
    /**
     * A nullable Integer not tied to the UF fim fields above; they keep their values whatever this
     * holds.
     */
    @Column(name = "INDICADOR_ICMS_INTERESTADUAL")
    private Integer indicadorIcmsInterestadual;
    /**
     * tomadorServico and the tipo Integers below are separate from the cteTomador, cteRemetente,
     * cteExpedidor, cteRecebedor and cteDestinatario associations. Changing a code neither creates
     * nor removes the matching child, and changing a child does not change the code.
     */
    @Column(name = "TOMADOR_SERVICO")
    private Integer tomadorServico;
    /**
     * tomadorIndicadorIe is an Integer stored independently of anything on cteTomador.
     */
    @Column(name = "TOMADOR_INDICADOR_IE")
    private Integer tomadorIndicadorIe;
    @Column(name = "TIPO_REMETENTE")
    private Integer tipoRemetente;
    @Column(name = "TIPO_EXPEDIDOR")
    private Integer tipoExpedidor;
    @Column(name = "TIPO_RECEBEDOR")
    private Integer tipoRecebedor;
    @Column(name = "TIPO_DESTINATARIO")
    private Integer tipoDestinatario;
    @Column(name = "CHAVE_CTE_ANULACAO")
    private String chaveCteAnulacao;
    /**
     * indicadorTomadorAlterado is stored apart from tomadorServico and cteTomador, and setting it
     * changes neither.
     */
    @Column(name = "INDICADOR_TOMADOR_ALTERADO")
    private Integer indicadorTomadorAlterado;
    @Column(name = "CHAVE_CTE_MULTIMODAL")
    private String chaveCteMultimodal;
    @Column(name = "CHAVE_CTE_COMPLEMENTO")
    private String chaveCteComplemento;
    /**
     * Another DATE column, so any time part set here is lost on reload.
     */
    @Column(name = "DATA_EMISSAO_DECLARACAO_TOMADOR")
    @Temporal(TemporalType.DATE)
    private Date dataEmissaoDeclaracaoTomador;
    @Column(name = "CHAVE_CTE_ANULACAO_VALORES")
    private String chaveCteAnulacaoValores;
    /**
     * Text stored beside indicadorGlobalizado. The entity does not clear it when the indicator
     * changes.
     */
    @Column(name = "INFORMACOES_CTE_GLOBALIZADO")
    private String informacoesCteGlobalizado;
    /**
     * Text with no declared length, so the same 255-character default as observacoesGerais applies
     * if the schema is generated from the annotations.
     */
    @Column(name = "QR_CODE")
    private String qrCode;
    @Column(name = "VALOR_TOTAL_TRIBUTOS")
    private BigDecimal valorTotalTributos;
    /**
     * tpEnteGov, pRedutorGov and vTotDfe keep the short lowercase-prefixed names of their columns,
     * which shapes their accessor names below.
     */
    @Column(name = "TP_ENTE_GOV")
    private Integer tpEnteGov;
    @Column(name = "P_REDUTOR_GOV")
    private BigDecimal pRedutorGov;
    @Column(name = "V_TOT_DFE")
    private BigDecimal vTotDfe;
    /**
     * The IBS/CBS block that follows mirrors its column names one for one. The class computes none
     * of these values, so every rate and amount is stored exactly as supplied, null included.
     */
    @Column(name = "IBS_CBS_CST")
    private String ibsCbsCst;
    @Column(name = "IBS_CBS_CCT")
    private String ibsCbsCct;
    /**
     * A single base shared by the IBS and CBS fields. Changing it does not rescale any stored
     * amount.
     */
    @Column(name = "IBS_CBS_BC")
    private BigDecimal ibsCbsBc;
    @Column(name = "IND_DOACAO")
    private Integer indDoacao;
    /**
     * The Uf-level IBS fields are each stored as given. For example, ibsPUf of 1.00 on an ibsCbsBc
     * of 100.00 does not fill ibsVUf, which stays null until set.
     */
    @Column(name = "IBS_PUF")
    private BigDecimal ibsPUf;
    @Column(name = "IBS_PDIF_UF")
    private BigDecimal ibsPDifUf;
    @Column(name = "IBS_VDIF_UF")
    private BigDecimal ibsVDifUf;
    @Column(name = "IBS_VDEV_TRIB_UF")
    private BigDecimal ibsVDevTribUf;
    @Column(name = "IBS_PRED_ALIQ_UF")
    private BigDecimal ibsPRedAliqUf;
    @Column(name = "IBS_PALIQ_EFET_UF")
    private BigDecimal ibsPAliqEfetUf;
    @Column(name = "IBS_VUF")
    private BigDecimal ibsVUf;
    /**
     * The Mun fields repeat the Uf pattern and are just as independent of it and of ibsCbsBc.
     */
    @Column(name = "IBS_PMUN")
    private BigDecimal ibsPMun;
    @Column(name = "IBS_PDIF_MUN")
    private BigDecimal ibsPDifMun;
    @Column(name = "IBS_VDIF_MUN")
    private BigDecimal ibsVDifMun;
    @Column(name = "IBS_VDEV_TRIB_MUN")
    private BigDecimal ibsVDevTribMun;
    @Column(name = "IBS_PRED_ALIQ_MUN")
    private BigDecimal ibsPRedAliqMun;
    @Column(name = "IBS_PALIQ_EFET_MUN")
    private BigDecimal ibsPAliqEfetMun;
    @Column(name = "IBS_VMUN")
    private BigDecimal ibsVMun;
    /**
     * ibsV is its own column and is never summed from ibsVUf and ibsVMun here; it keeps whatever
     * value was last set.
     */
    @Column(name = "IBS_V")
    private BigDecimal ibsV;
    /**
     * The CBS fields use the same suffixes as the IBS ones but have no Uf/Mun split, and cbsV is
     * likewise stored, not computed.
     */
    @Column(name = "CBS_P")
    private BigDecimal cbsP;
    @Column(name = "CBS_PDIF")
    private BigDecimal cbsPDif;
    @Column(name = "CBS_VDIF")
    private BigDecimal cbsVDif;
    @Column(name = "CBS_VDEV_TRIB")
    private BigDecimal cbsVDevTrib;
    @Column(name = "CBS_PRED_ALIQ")
    private BigDecimal cbsPRedAliq;
    @Column(name = "CBS_PALIQ_EFET")
    private BigDecimal cbsPAliqEfet;
    @Column(name = "CBS_V")
    private BigDecimal cbsV;
    /**
     * The reg block repeats a CST/CCT pair plus effective rate and value fields for IBS Uf, IBS
     * Mun and CBS. These columns are separate from ibsCbsCst and ibsCbsCct, and no setter copies
     * between the two sets.
     */
    @Column(name = "REG_CST")
    private String regCst;
    @Column(name = "REG_CCT")
    private String regCct;
    @Column(name = "REG_PALIQ_EFET_IBS_UF")
    private BigDecimal regPAliqEfetIbsUf;
    @Column(name = "REG_VTRIB_IBS_UF")
    private BigDecimal regVTribIbsUf;
    @Column(name = "REG_PALIQ_EFET_IBS_MUN")
    private BigDecimal regPAliqEfetIbsMun;
    @Column(name = "REG_VTRIB_IBS_MUN")
    private BigDecimal regVTribIbsMun;
    @Column(name = "REG_PALIQ_EFET_CBS")
    private BigDecimal regPAliqEfetCbs;
    @Column(name = "REG_VTRIB_CBS")
    private BigDecimal regVTribCbs;
    /**
     * The gov block pairs a rate with a value for each of IBS Uf, IBS Mun and CBS. This class does
     * not link it to tpEnteGov or pRedutorGov.
     */
    @Column(name = "GOV_PALIQ_IBS_UF")
    private BigDecimal govPAliqIbsUf;
    @Column(name = "GOV_VTRIB_IBS_UF")
    private BigDecimal govVTribIbsUf;
    @Column(name = "GOV_PALIQ_IBS_MUN")
    private BigDecimal govPAliqIbsMun;
    @Column(name = "GOV_VTRIB_IBS_MUN")
    private BigDecimal govVTribIbsMun;
    @Column(name = "GOV_PALIQ_CBS")
    private BigDecimal govPAliqCbs;
    @Column(name = "GOV_VTRIB_CBS")
    private BigDecimal govVTribCbs;
    /**
     * Two more stored amounts, one for IBS and one for CBS, with no relation kept to the values
     * above.
     */
    @Column(name = "IBS_VEST_CRED")
    private BigDecimal ibsVEstCred;
    @Column(name = "CBS_VEST_CRED")
    private BigDecimal cbsVEstCred;
    /**
     * Text that is null until set. Nothing in the entity fills it or changes statusCte when it is
     * filled.
     */
    @Column(name = "PROTOCOLO_AUTORIZACAO")
    private String protocoloAutorizacao;
    /**
     * sincApp and sincDominio are nullable Integers. A new header starts with both null, so code
     * that treats them as flags must decide how to read null.
     */
    @Column(name = "SINC_APP")
    private Integer sincApp;
    @Column(name = "SINC_DOMINIO")
    private Integer sincDominio;
    /**
     * Inverse side of a one-to-one whose foreign key lives in the child's cteCabecalho field, so
     * assigning a child here writes no link unless the child's setCteCabecalho is also called.
     * Cascade ALL saves and deletes the child with the header, orphanRemoval deletes the old child
     * when this field is cleared or replaced, and the JPA default EAGER fetch loads it with the
     * header.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteRodoviario cteRodoviario;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteAquaviario cteAquaviario;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteAereo cteAereo;
    /**
     * cteDutoviario, cteFerroviario and cteMultimodal share cteRodoviario's mapping. The entity
     * does not limit how many transport children are set, so every one assigned is saved by
     * cascade.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteDutoviario cteDutoviario;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteFerroviario cteFerroviario;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteMultimodal cteMultimodal;
    /**
     * cteFatura and the party children below follow the same mapping as the transport children
     * above. Each is null when no child row references this header.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteFatura cteFatura;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteEmitente cteEmitente;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteTomador cteTomador;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteRemetente cteRemetente;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteExpedidor cteExpedidor;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteRecebedor cteRecebedor;
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private CteDestinatario cteDestinatario;
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private List<CtePassagem> listaPassagem;
    /**
     * Every list here has the same eager loading, cascade and orphan rules. Because the child owns
     * the key, an element added without its cteCabecalho set is inserted without a link to this
     * header, or rejected if its mapping requires one.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private List<CteServicos> listaServicos;
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private List<CteCarga> listaCteCarga;
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private List<CteDocNf> listaDocNf;
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private List<CteDocNfe> listaDocNfe;
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private List<CteDocOutros> listaDocOutros;
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private List<CteDocumentoAnterior> listaDocumentoAnterior;
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private List<CteVeiculoNovo> listaVeiculoNovo;
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCabecalho", orphanRemoval = true)
    private List<CteDuplicata> listaDuplicata;

    /**
     * The no-argument constructor the provider needs; every field, the lists included, starts
     * null.
     */
    public CteCabecalho() {
    }

    /**
     * Null until the header is persisted. With sequence generation the value is assigned at
     * persist, before the insert is flushed.
     */
    public Integer getCodigo() {
        return codigo;
    }

    /**
     * On a new header, a value set here makes persist treat the object as detached and reject it;
     * leave it null so the sequence supplies the key.
     */
    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getUfEmitente() {
        return ufEmitente;
    }

    public void setUfEmitente(Integer ufEmitente) {
        this.ufEmitente = ufEmitente;
    }

    public String getCodigoNumerico() {
        return codigoNumerico;
    }

    public void setCodigoNumerico(String codigoNumerico) {
        this.codigoNumerico = codigoNumerico;
    }

    public String getCfop() {
        return cfop;
    }

    public void setCfop(String cfop) {
        this.cfop = cfop;
    }

    public String getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public Integer getFormaPagamento() {
        return formaPagamento;
    }

    public void setFormaPagamento(Integer formaPagamento) {
        this.formaPagamento = formaPagamento;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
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

    /**
     * Returns the stored Date itself, not a copy, so mutating the result changes this entity and,
     * if the entity is managed, the row at the next flush.
     */
    public Date getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    /**
     * Stores the caller's Date reference, so later changes to that object show up here too.
     */
    public void setDataHoraEmissao(Date dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    public Integer getFormatoImpressaoDacte() {
        return formatoImpressaoDacte;
    }

    public void setFormatoImpressaoDacte(Integer formatoImpressaoDacte) {
        this.formatoImpressaoDacte = formatoImpressaoDacte;
    }

    public Integer getTipoEmissao() {
        return tipoEmissao;
    }

    public void setTipoEmissao(Integer tipoEmissao) {
        this.tipoEmissao = tipoEmissao;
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

    public Integer getAmbiente() {
        return ambiente;
    }

    public void setAmbiente(Integer ambiente) {
        this.ambiente = ambiente;
    }

    public Integer getTipoCte() {
        return tipoCte;
    }

    public void setTipoCte(Integer tipoCte) {
        this.tipoCte = tipoCte;
    }

    public Integer getProcessoEmissao() {
        return processoEmissao;
    }

    public void setProcessoEmissao(Integer processoEmissao) {
        this.processoEmissao = processoEmissao;
    }

    public String getVersaoProcessoEmissao() {
        return versaoProcessoEmissao;
    }

    public void setVersaoProcessoEmissao(String versaoProcessoEmissao) {
        this.versaoProcessoEmissao = versaoProcessoEmissao;
    }

    public String getChaveReferenciado() {
        return chaveReferenciado;
    }

    public void setChaveReferenciado(String chaveReferenciado) {
        this.chaveReferenciado = chaveReferenciado;
    }

    public Integer getCodigoMunicipioEnvio() {
        return codigoMunicipioEnvio;
    }

    public void setCodigoMunicipioEnvio(Integer codigoMunicipioEnvio) {
        this.codigoMunicipioEnvio = codigoMunicipioEnvio;
    }

    public String getNomeMunicipioEnvio() {
        return nomeMunicipioEnvio;
    }

    public void setNomeMunicipioEnvio(String nomeMunicipioEnvio) {
        this.nomeMunicipioEnvio = nomeMunicipioEnvio;
    }

    public String getUfEnvio() {
        return ufEnvio;
    }

    public void setUfEnvio(String ufEnvio) {
        this.ufEnvio = ufEnvio;
    }

    public String getModal() {
        return modal;
    }

    public void setModal(String modal) {
        this.modal = modal;
    }

    public Integer getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(Integer tipoServico) {
        this.tipoServico = tipoServico;
    }

    public Integer getCodigoMunicipioIniPrestacao() {
        return codigoMunicipioIniPrestacao;
    }

    public void setCodigoMunicipioIniPrestacao(Integer codigoMunicipioIniPrestacao) {
        this.codigoMunicipioIniPrestacao = codigoMunicipioIniPrestacao;
    }

    public String getNomeMunicipioIniPrestacao() {
        return nomeMunicipioIniPrestacao;
    }

    public void setNomeMunicipioIniPrestacao(String nomeMunicipioIniPrestacao) {
        this.nomeMunicipioIniPrestacao = nomeMunicipioIniPrestacao;
    }

    public String getUfIniPrestacao() {
        return ufIniPrestacao;
    }

    public void setUfIniPrestacao(String ufIniPrestacao) {
        this.ufIniPrestacao = ufIniPrestacao;
    }

    public Integer getCodigoMunicipioFimPrestacao() {
        return codigoMunicipioFimPrestacao;
    }

    public void setCodigoMunicipioFimPrestacao(Integer codigoMunicipioFimPrestacao) {
        this.codigoMunicipioFimPrestacao = codigoMunicipioFimPrestacao;
    }

    public String getNomeMunicipioFimPrestacao() {
        return nomeMunicipioFimPrestacao;
    }

    public void setNomeMunicipioFimPrestacao(String nomeMunicipioFimPrestacao) {
        this.nomeMunicipioFimPrestacao = nomeMunicipioFimPrestacao;
    }

    public String getUfFimPrestacao() {
        return ufFimPrestacao;
    }

    public void setUfFimPrestacao(String ufFimPrestacao) {
        this.ufFimPrestacao = ufFimPrestacao;
    }

    public Integer getRetira() {
        return retira;
    }

    public void setRetira(Integer retira) {
        this.retira = retira;
    }

    public String getRetiraDetalhe() {
        return retiraDetalhe;
    }

    public void setRetiraDetalhe(String retiraDetalhe) {
        this.retiraDetalhe = retiraDetalhe;
    }

    public Date getDataEntradaContingencia() {
        return dataEntradaContingencia;
    }

    public void setDataEntradaContingencia(Date dataEntradaContingencia) {
        this.dataEntradaContingencia = dataEntradaContingencia;
    }

    public String getJustificativaContingencia() {
        return justificativaContingencia;
    }

    public void setJustificativaContingencia(String justificativaContingencia) {
        this.justificativaContingencia = justificativaContingencia;
    }

    public String getCaracAdicionalTransporte() {
        return caracAdicionalTransporte;
    }

    public void setCaracAdicionalTransporte(String caracAdicionalTransporte) {
        this.caracAdicionalTransporte = caracAdicionalTransporte;
    }

    public String getCaracAdicionalServico() {
        return caracAdicionalServico;
    }

    public void setCaracAdicionalServico(String caracAdicionalServico) {
        this.caracAdicionalServico = caracAdicionalServico;
    }

    public String getFuncionarioEmissor() {
        return funcionarioEmissor;
    }

    public void setFuncionarioEmissor(String funcionarioEmissor) {
        this.funcionarioEmissor = funcionarioEmissor;
    }

    public String getFluxoOrigem() {
        return fluxoOrigem;
    }

    public void setFluxoOrigem(String fluxoOrigem) {
        this.fluxoOrigem = fluxoOrigem;
    }

    public String getFluxoDestino() {
        return fluxoDestino;
    }

    public void setFluxoDestino(String fluxoDestino) {
        this.fluxoDestino = fluxoDestino;
    }

    public String getCodigoRotaEntrega() {
        return codigoRotaEntrega;
    }

    public void setCodigoRotaEntrega(String codigoRotaEntrega) {
        this.codigoRotaEntrega = codigoRotaEntrega;
    }

    public String getEntregaTipoPeriodo() {
        return entregaTipoPeriodo;
    }

    public void setEntregaTipoPeriodo(String entregaTipoPeriodo) {
        this.entregaTipoPeriodo = entregaTipoPeriodo;
    }

    public Date getEntregaDataProgramada() {
        return entregaDataProgramada;
    }

    /**
     * Any time of day in the argument stays in memory but is dropped on write, so the in-memory
     * value and the reloaded value can differ until refresh.
     */
    public void setEntregaDataProgramada(Date entregaDataProgramada) {
        this.entregaDataProgramada = entregaDataProgramada;
    }

    public Date getEntregaDataInicial() {
        return entregaDataInicial;
    }

    public void setEntregaDataInicial(Date entregaDataInicial) {
        this.entregaDataInicial = entregaDataInicial;
    }

    public Date getEntregaDataFinal() {
        return entregaDataFinal;
    }

    public void setEntregaDataFinal(Date entregaDataFinal) {
        this.entregaDataFinal = entregaDataFinal;
    }

    public String getEntregaTipoHora() {
        return entregaTipoHora;
    }

    public void setEntregaTipoHora(String entregaTipoHora) {
        this.entregaTipoHora = entregaTipoHora;
    }

    public String getEntregaHoraProgramada() {
        return entregaHoraProgramada;
    }

    public void setEntregaHoraProgramada(String entregaHoraProgramada) {
        this.entregaHoraProgramada = entregaHoraProgramada;
    }

    public String getEntregaHoraInicial() {
        return entregaHoraInicial;
    }

    public void setEntregaHoraInicial(String entregaHoraInicial) {
        this.entregaHoraInicial = entregaHoraInicial;
    }

    public String getEntregaHoraFinal() {
        return entregaHoraFinal;
    }

    public void setEntregaHoraFinal(String entregaHoraFinal) {
        this.entregaHoraFinal = entregaHoraFinal;
    }

    public String getMunicipioOrigemCalculo() {
        return municipioOrigemCalculo;
    }

    public void setMunicipioOrigemCalculo(String municipioOrigemCalculo) {
        this.municipioOrigemCalculo = municipioOrigemCalculo;
    }

    public String getMunicipioDestinoCalculo() {
        return municipioDestinoCalculo;
    }

    public void setMunicipioDestinoCalculo(String municipioDestinoCalculo) {
        this.municipioDestinoCalculo = municipioDestinoCalculo;
    }

    public String getObservacoesGerais() {
        return observacoesGerais;
    }

    public void setObservacoesGerais(String observacoesGerais) {
        this.observacoesGerais = observacoesGerais;
    }

    /**
     * Returns null when never set or when the column is null, and calling an arithmetic method on
     * that null throws NullPointerException.
     */
    public BigDecimal getValorTotalServico() {
        return valorTotalServico;
    }

    public void setValorTotalServico(BigDecimal valorTotalServico) {
        this.valorTotalServico = valorTotalServico;
    }

    public BigDecimal getValorReceber() {
        return valorReceber;
    }

    public void setValorReceber(BigDecimal valorReceber) {
        this.valorReceber = valorReceber;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public BigDecimal getBaseCalculoIcms() {
        return baseCalculoIcms;
    }

    public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) {
        this.baseCalculoIcms = baseCalculoIcms;
    }

    public BigDecimal getAliquotaIcms() {
        return aliquotaIcms;
    }

    public void setAliquotaIcms(BigDecimal aliquotaIcms) {
        this.aliquotaIcms = aliquotaIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public BigDecimal getPercentualReducaoBcIcms() {
        return percentualReducaoBcIcms;
    }

    public void setPercentualReducaoBcIcms(BigDecimal percentualReducaoBcIcms) {
        this.percentualReducaoBcIcms = percentualReducaoBcIcms;
    }

    public BigDecimal getValorBcIcmsStRetido() {
        return valorBcIcmsStRetido;
    }

    public void setValorBcIcmsStRetido(BigDecimal valorBcIcmsStRetido) {
        this.valorBcIcmsStRetido = valorBcIcmsStRetido;
    }

    public BigDecimal getValorIcmsStRetido() {
        return valorIcmsStRetido;
    }

    public void setValorIcmsStRetido(BigDecimal valorIcmsStRetido) {
        this.valorIcmsStRetido = valorIcmsStRetido;
    }

    public BigDecimal getAliquotaIcmsStRetido() {
        return aliquotaIcmsStRetido;
    }

    public void setAliquotaIcmsStRetido(BigDecimal aliquotaIcmsStRetido) {
        this.aliquotaIcmsStRetido = aliquotaIcmsStRetido;
    }

    public BigDecimal getValorCreditoPresumidoIcms() {
        return valorCreditoPresumidoIcms;
    }

    public void setValorCreditoPresumidoIcms(BigDecimal valorCreditoPresumidoIcms) {
        this.valorCreditoPresumidoIcms = valorCreditoPresumidoIcms;
    }

    public Integer getSimplesNacionalIndicador() {
        return simplesNacionalIndicador;
    }

    public void setSimplesNacionalIndicador(Integer simplesNacionalIndicador) {
        this.simplesNacionalIndicador = simplesNacionalIndicador;
    }

    public BigDecimal getSimplesNacionalTotal() {
        return simplesNacionalTotal;
    }

    public void setSimplesNacionalTotal(BigDecimal simplesNacionalTotal) {
        this.simplesNacionalTotal = simplesNacionalTotal;
    }

    public String getInformacoesAddFisco() {
        return informacoesAddFisco;
    }

    public void setInformacoesAddFisco(String informacoesAddFisco) {
        this.informacoesAddFisco = informacoesAddFisco;
    }

    public BigDecimal getValorTotalCarga() {
        return valorTotalCarga;
    }

    public void setValorTotalCarga(BigDecimal valorTotalCarga) {
        this.valorTotalCarga = valorTotalCarga;
    }

    public BigDecimal getValorCargaAverbacao() {
        return valorCargaAverbacao;
    }

    public void setValorCargaAverbacao(BigDecimal valorCargaAverbacao) {
        this.valorCargaAverbacao = valorCargaAverbacao;
    }

    public String getProdutoPredominante() {
        return produtoPredominante;
    }

    public void setProdutoPredominante(String produtoPredominante) {
        this.produtoPredominante = produtoPredominante;
    }

    public String getCargaOutrasCaracteristicas() {
        return cargaOutrasCaracteristicas;
    }

    public void setCargaOutrasCaracteristicas(String cargaOutrasCaracteristicas) {
        this.cargaOutrasCaracteristicas = cargaOutrasCaracteristicas;
    }

    public String getModalVersaoLayout() {
        return modalVersaoLayout;
    }

    public void setModalVersaoLayout(String modalVersaoLayout) {
        this.modalVersaoLayout = modalVersaoLayout;
    }

    public String getChaveCteSubstituido() {
        return chaveCteSubstituido;
    }

    public void setChaveCteSubstituido(String chaveCteSubstituido) {
        this.chaveCteSubstituido = chaveCteSubstituido;
    }

    /**
     * The result is boxed, and outside the small Integer cache two Integer objects holding 200 may
     * not be ==, so compare with equals, or use intValue after a null check.
     */
    public Integer getStatusCte() {
        return statusCte;
    }

    public void setStatusCte(Integer statusCte) {
        this.statusCte = statusCte;
    }

    public Integer getIndicadorGlobalizado() {
        return indicadorGlobalizado;
    }

    public void setIndicadorGlobalizado(Integer indicadorGlobalizado) {
        this.indicadorGlobalizado = indicadorGlobalizado;
    }

    public BigDecimal getValorBcIcmsUfFim() {
        return valorBcIcmsUfFim;
    }

    public void setValorBcIcmsUfFim(BigDecimal valorBcIcmsUfFim) {
        this.valorBcIcmsUfFim = valorBcIcmsUfFim;
    }

    public BigDecimal getAliquotaIcmsInternaUfTermino() {
        return aliquotaIcmsInternaUfTermino;
    }

    public void setAliquotaIcmsInternaUfTermino(BigDecimal aliquotaIcmsInternaUfTermino) {
        this.aliquotaIcmsInternaUfTermino = aliquotaIcmsInternaUfTermino;
    }

    public BigDecimal getAliquotaIcmsInterestadual() {
        return aliquotaIcmsInterestadual;
    }

    public void setAliquotaIcmsInterestadual(BigDecimal aliquotaIcmsInterestadual) {
        this.aliquotaIcmsInterestadual = aliquotaIcmsInterestadual;
    }

    public BigDecimal getPercentualPartilhaUfTermino() {
        return percentualPartilhaUfTermino;
    }

    public void setPercentualPartilhaUfTermino(BigDecimal percentualPartilhaUfTermino) {
        this.percentualPartilhaUfTermino = percentualPartilhaUfTermino;
    }

    public BigDecimal getValorIcmsPartilhaUfInicio() {
        return valorIcmsPartilhaUfInicio;
    }

    public void setValorIcmsPartilhaUfInicio(BigDecimal valorIcmsPartilhaUfInicio) {
        this.valorIcmsPartilhaUfInicio = valorIcmsPartilhaUfInicio;
    }

    public BigDecimal getValorIcmsPartilhaUfTermino() {
        return valorIcmsPartilhaUfTermino;
    }

    public void setValorIcmsPartilhaUfTermino(BigDecimal valorIcmsPartilhaUfTermino) {
        this.valorIcmsPartilhaUfTermino = valorIcmsPartilhaUfTermino;
    }

    public BigDecimal getPercentualIcmsFcpUfTermino() {
        return percentualIcmsFcpUfTermino;
    }

    public void setPercentualIcmsFcpUfTermino(BigDecimal percentualIcmsFcpUfTermino) {
        this.percentualIcmsFcpUfTermino = percentualIcmsFcpUfTermino;
    }

    public BigDecimal getValorIcmsFcpUfTermino() {
        return valorIcmsFcpUfTermino;
    }

    public void setValorIcmsFcpUfTermino(BigDecimal valorIcmsFcpUfTermino) {
        this.valorIcmsFcpUfTermino = valorIcmsFcpUfTermino;
    }

    public BigDecimal getValorIcmsOutraUf() {
        return valorIcmsOutraUf;
    }

    public void setValorIcmsOutraUf(BigDecimal valorIcmsOutraUf) {
        this.valorIcmsOutraUf = valorIcmsOutraUf;
    }

    public BigDecimal getPercentualRedBcOutraUf() {
        return percentualRedBcOutraUf;
    }

    public void setPercentualRedBcOutraUf(BigDecimal percentualRedBcOutraUf) {
        this.percentualRedBcOutraUf = percentualRedBcOutraUf;
    }

    public BigDecimal getValorBcOutraUf() {
        return valorBcOutraUf;
    }

    public void setValorBcOutraUf(BigDecimal valorBcOutraUf) {
        this.valorBcOutraUf = valorBcOutraUf;
    }

    public BigDecimal getPercentualIcmsOutraUf() {
        return percentualIcmsOutraUf;
    }

    public void setPercentualIcmsOutraUf(BigDecimal percentualIcmsOutraUf) {
        this.percentualIcmsOutraUf = percentualIcmsOutraUf;
    }

    public Integer getIndicadorIcmsInterestadual() {
        return indicadorIcmsInterestadual;
    }

    public void setIndicadorIcmsInterestadual(Integer indicadorIcmsInterestadual) {
        this.indicadorIcmsInterestadual = indicadorIcmsInterestadual;
    }

    /**
     * Returns the stored code only. getCteTomador must be read separately, and the two can
     * disagree because nothing here keeps them in step.
     */
    public Integer getTomadorServico() {
        return tomadorServico;
    }

    public void setTomadorServico(Integer tomadorServico) {
        this.tomadorServico = tomadorServico;
    }

    public Integer getTomadorIndicadorIe() {
        return tomadorIndicadorIe;
    }

    public void setTomadorIndicadorIe(Integer tomadorIndicadorIe) {
        this.tomadorIndicadorIe = tomadorIndicadorIe;
    }

    public Integer getTipoRemetente() {
        return tipoRemetente;
    }

    public void setTipoRemetente(Integer tipoRemetente) {
        this.tipoRemetente = tipoRemetente;
    }

    public Integer getTipoExpedidor() {
        return tipoExpedidor;
    }

    public void setTipoExpedidor(Integer tipoExpedidor) {
        this.tipoExpedidor = tipoExpedidor;
    }

    public Integer getTipoRecebedor() {
        return tipoRecebedor;
    }

    public void setTipoRecebedor(Integer tipoRecebedor) {
        this.tipoRecebedor = tipoRecebedor;
    }

    public Integer getTipoDestinatario() {
        return tipoDestinatario;
    }

    public void setTipoDestinatario(Integer tipoDestinatario) {
        this.tipoDestinatario = tipoDestinatario;
    }

    public String getChaveCteAnulacao() {
        return chaveCteAnulacao;
    }

    public void setChaveCteAnulacao(String chaveCteAnulacao) {
        this.chaveCteAnulacao = chaveCteAnulacao;
    }

    public Integer getIndicadorTomadorAlterado() {
        return indicadorTomadorAlterado;
    }

    public void setIndicadorTomadorAlterado(Integer indicadorTomadorAlterado) {
        this.indicadorTomadorAlterado = indicadorTomadorAlterado;
    }

    public String getChaveCteMultimodal() {
        return chaveCteMultimodal;
    }

    public void setChaveCteMultimodal(String chaveCteMultimodal) {
        this.chaveCteMultimodal = chaveCteMultimodal;
    }

    public String getChaveCteComplemento() {
        return chaveCteComplemento;
    }

    public void setChaveCteComplemento(String chaveCteComplemento) {
        this.chaveCteComplemento = chaveCteComplemento;
    }

    public Date getDataEmissaoDeclaracaoTomador() {
        return dataEmissaoDeclaracaoTomador;
    }

    public void setDataEmissaoDeclaracaoTomador(Date dataEmissaoDeclaracaoTomador) {
        this.dataEmissaoDeclaracaoTomador = dataEmissaoDeclaracaoTomador;
    }

    public String getChaveCteAnulacaoValores() {
        return chaveCteAnulacaoValores;
    }

    public void setChaveCteAnulacaoValores(String chaveCteAnulacaoValores) {
        this.chaveCteAnulacaoValores = chaveCteAnulacaoValores;
    }

    public String getInformacoesCteGlobalizado() {
        return informacoesCteGlobalizado;
    }

    public void setInformacoesCteGlobalizado(String informacoesCteGlobalizado) {
        this.informacoesCteGlobalizado = informacoesCteGlobalizado;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public BigDecimal getValorTotalTributos() {
        return valorTotalTributos;
    }

    public void setValorTotalTributos(BigDecimal valorTotalTributos) {
        this.valorTotalTributos = valorTotalTributos;
    }

    public Integer getTpEnteGov() {
        return tpEnteGov;
    }

    public void setTpEnteGov(Integer tpEnteGov) {
        this.tpEnteGov = tpEnteGov;
    }

    /**
     * The lowercase p after get makes JavaBeans introspection report the property as pRedutorGov,
     * matching the field. A method named getPRedutorGov would be reported as PRedutorGov, and
     * expression languages and reflection-based mappers would look up that name instead.
     */
    public BigDecimal getpRedutorGov() {
        return pRedutorGov;
    }

    public void setpRedutorGov(BigDecimal pRedutorGov) {
        this.pRedutorGov = pRedutorGov;
    }

    /**
     * Same naming rule as getpRedutorGov, so the bean property is vTotDfe.
     */
    public BigDecimal getvTotDfe() {
        return vTotDfe;
    }

    public void setvTotDfe(BigDecimal vTotDfe) {
        this.vTotDfe = vTotDfe;
    }

    public String getIbsCbsCst() {
        return ibsCbsCst;
    }

    public void setIbsCbsCst(String ibsCbsCst) {
        this.ibsCbsCst = ibsCbsCst;
    }

    public String getIbsCbsCct() {
        return ibsCbsCct;
    }

    public void setIbsCbsCct(String ibsCbsCct) {
        this.ibsCbsCct = ibsCbsCct;
    }

    public BigDecimal getIbsCbsBc() {
        return ibsCbsBc;
    }

    public void setIbsCbsBc(BigDecimal ibsCbsBc) {
        this.ibsCbsBc = ibsCbsBc;
    }

    public Integer getIndDoacao() {
        return indDoacao;
    }

    public void setIndDoacao(Integer indDoacao) {
        this.indDoacao = indDoacao;
    }

    /**
     * Here the first letter after get is uppercase as usual, and introspection lowercases it to
     * give ibsPUf, so no special naming is needed.
     */
    public BigDecimal getIbsPUf() {
        return ibsPUf;
    }

    public void setIbsPUf(BigDecimal ibsPUf) {
        this.ibsPUf = ibsPUf;
    }

    public BigDecimal getIbsPDifUf() {
        return ibsPDifUf;
    }

    public void setIbsPDifUf(BigDecimal ibsPDifUf) {
        this.ibsPDifUf = ibsPDifUf;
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

    public BigDecimal getIbsPRedAliqUf() {
        return ibsPRedAliqUf;
    }

    public void setIbsPRedAliqUf(BigDecimal ibsPRedAliqUf) {
        this.ibsPRedAliqUf = ibsPRedAliqUf;
    }

    public BigDecimal getIbsPAliqEfetUf() {
        return ibsPAliqEfetUf;
    }

    public void setIbsPAliqEfetUf(BigDecimal ibsPAliqEfetUf) {
        this.ibsPAliqEfetUf = ibsPAliqEfetUf;
    }

    public BigDecimal getIbsVUf() {
        return ibsVUf;
    }

    public void setIbsVUf(BigDecimal ibsVUf) {
        this.ibsVUf = ibsVUf;
    }

    public BigDecimal getIbsPMun() {
        return ibsPMun;
    }

    public void setIbsPMun(BigDecimal ibsPMun) {
        this.ibsPMun = ibsPMun;
    }

    public BigDecimal getIbsPDifMun() {
        return ibsPDifMun;
    }

    public void setIbsPDifMun(BigDecimal ibsPDifMun) {
        this.ibsPDifMun = ibsPDifMun;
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

    public BigDecimal getIbsPRedAliqMun() {
        return ibsPRedAliqMun;
    }

    public void setIbsPRedAliqMun(BigDecimal ibsPRedAliqMun) {
        this.ibsPRedAliqMun = ibsPRedAliqMun;
    }

    public BigDecimal getIbsPAliqEfetMun() {
        return ibsPAliqEfetMun;
    }

    public void setIbsPAliqEfetMun(BigDecimal ibsPAliqEfetMun) {
        this.ibsPAliqEfetMun = ibsPAliqEfetMun;
    }

    public BigDecimal getIbsVMun() {
        return ibsVMun;
    }

    public void setIbsVMun(BigDecimal ibsVMun) {
        this.ibsVMun = ibsVMun;
    }

    public BigDecimal getIbsV() {
        return ibsV;
    }

    public void setIbsV(BigDecimal ibsV) {
        this.ibsV = ibsV;
    }

    public BigDecimal getCbsP() {
        return cbsP;
    }

    public void setCbsP(BigDecimal cbsP) {
        this.cbsP = cbsP;
    }

    public BigDecimal getCbsPDif() {
        return cbsPDif;
    }

    public void setCbsPDif(BigDecimal cbsPDif) {
        this.cbsPDif = cbsPDif;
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

    public BigDecimal getCbsPRedAliq() {
        return cbsPRedAliq;
    }

    public void setCbsPRedAliq(BigDecimal cbsPRedAliq) {
        this.cbsPRedAliq = cbsPRedAliq;
    }

    public BigDecimal getCbsPAliqEfet() {
        return cbsPAliqEfet;
    }

    public void setCbsPAliqEfet(BigDecimal cbsPAliqEfet) {
        this.cbsPAliqEfet = cbsPAliqEfet;
    }

    /**
     * Returns the stored CBS value. No rounding is applied on read, so its scale is whatever was
     * set or loaded.
     */
    public BigDecimal getCbsV() {
        return cbsV;
    }

    public void setCbsV(BigDecimal cbsV) {
        this.cbsV = cbsV;
    }

    public String getRegCst() {
        return regCst;
    }

    public void setRegCst(String regCst) {
        this.regCst = regCst;
    }

    public String getRegCct() {
        return regCct;
    }

    public void setRegCct(String regCct) {
        this.regCct = regCct;
    }

    public BigDecimal getRegPAliqEfetIbsUf() {
        return regPAliqEfetIbsUf;
    }

    public void setRegPAliqEfetIbsUf(BigDecimal regPAliqEfetIbsUf) {
        this.regPAliqEfetIbsUf = regPAliqEfetIbsUf;
    }

    public BigDecimal getRegVTribIbsUf() {
        return regVTribIbsUf;
    }

    public void setRegVTribIbsUf(BigDecimal regVTribIbsUf) {
        this.regVTribIbsUf = regVTribIbsUf;
    }

    public BigDecimal getRegPAliqEfetIbsMun() {
        return regPAliqEfetIbsMun;
    }

    public void setRegPAliqEfetIbsMun(BigDecimal regPAliqEfetIbsMun) {
        this.regPAliqEfetIbsMun = regPAliqEfetIbsMun;
    }

    public BigDecimal getRegVTribIbsMun() {
        return regVTribIbsMun;
    }

    public void setRegVTribIbsMun(BigDecimal regVTribIbsMun) {
        this.regVTribIbsMun = regVTribIbsMun;
    }

    public BigDecimal getRegPAliqEfetCbs() {
        return regPAliqEfetCbs;
    }

    public void setRegPAliqEfetCbs(BigDecimal regPAliqEfetCbs) {
        this.regPAliqEfetCbs = regPAliqEfetCbs;
    }

    public BigDecimal getRegVTribCbs() {
        return regVTribCbs;
    }

    public void setRegVTribCbs(BigDecimal regVTribCbs) {
        this.regVTribCbs = regVTribCbs;
    }

    public BigDecimal getGovPAliqIbsUf() {
        return govPAliqIbsUf;
    }

    public void setGovPAliqIbsUf(BigDecimal govPAliqIbsUf) {
        this.govPAliqIbsUf = govPAliqIbsUf;
    }

    public BigDecimal getGovVTribIbsUf() {
        return govVTribIbsUf;
    }

    public void setGovVTribIbsUf(BigDecimal govVTribIbsUf) {
        this.govVTribIbsUf = govVTribIbsUf;
    }

    public BigDecimal getGovPAliqIbsMun() {
        return govPAliqIbsMun;
    }

    public void setGovPAliqIbsMun(BigDecimal govPAliqIbsMun) {
        this.govPAliqIbsMun = govPAliqIbsMun;
    }

    public BigDecimal getGovVTribIbsMun() {
        return govVTribIbsMun;
    }

    public void setGovVTribIbsMun(BigDecimal govVTribIbsMun) {
        this.govVTribIbsMun = govVTribIbsMun;
    }

    public BigDecimal getGovPAliqCbs() {
        return govPAliqCbs;
    }

    public void setGovPAliqCbs(BigDecimal govPAliqCbs) {
        this.govPAliqCbs = govPAliqCbs;
    }

    public BigDecimal getGovVTribCbs() {
        return govVTribCbs;
    }

    public void setGovVTribCbs(BigDecimal govVTribCbs) {
        this.govVTribCbs = govVTribCbs;
    }

    public BigDecimal getIbsVEstCred() {
        return ibsVEstCred;
    }

    public void setIbsVEstCred(BigDecimal ibsVEstCred) {
        this.ibsVEstCred = ibsVEstCred;
    }

    public BigDecimal getCbsVEstCred() {
        return cbsVEstCred;
    }

    public void setCbsVEstCred(BigDecimal cbsVEstCred) {
        this.cbsVEstCred = cbsVEstCred;
    }

    public String getProtocoloAutorizacao() {
        return protocoloAutorizacao;
    }

    public void setProtocoloAutorizacao(String protocoloAutorizacao) {
        this.protocoloAutorizacao = protocoloAutorizacao;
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

    /**
     * Null when no child row references this header.
     */
    public CteRodoviario getCteRodoviario() {
        return cteRodoviario;
    }

    /**
     * Only updates this side. Also call the child's setCteCabecalho(this) so its foreign key is
     * written; on a managed header, replacing a non-null child here removes the old one as an
     * orphan at flush.
     */
    public void setCteRodoviario(CteRodoviario cteRodoviario) {
        this.cteRodoviario = cteRodoviario;
    }

    /**
     * Loaded with the header. Several transport getters can return non-null at once, so code that
     * picks one must choose explicitly rather than assume exactly one is set.
     */
    public CteAquaviario getCteAquaviario() {
        return cteAquaviario;
    }

    public void setCteAquaviario(CteAquaviario cteAquaviario) {
        this.cteAquaviario = cteAquaviario;
    }

    public CteAereo getCteAereo() {
        return cteAereo;
    }

    public void setCteAereo(CteAereo cteAereo) {
        this.cteAereo = cteAereo;
    }

    public CteDutoviario getCteDutoviario() {
        return cteDutoviario;
    }

    public void setCteDutoviario(CteDutoviario cteDutoviario) {
        this.cteDutoviario = cteDutoviario;
    }

    public CteFerroviario getCteFerroviario() {
        return cteFerroviario;
    }

    public void setCteFerroviario(CteFerroviario cteFerroviario) {
        this.cteFerroviario = cteFerroviario;
    }

    public CteMultimodal getCteMultimodal() {
        return cteMultimodal;
    }

    public void setCteMultimodal(CteMultimodal cteMultimodal) {
        this.cteMultimodal = cteMultimodal;
    }

    /**
     * Null when no CteFatura row references this header. listaDuplicata is a separate collection
     * and is loaded whether or not a fatura exists.
     */
    public CteFatura getCteFatura() {
        return cteFatura;
    }

    public void setCteFatura(CteFatura cteFatura) {
        this.cteFatura = cteFatura;
    }

    public CteEmitente getCteEmitente() {
        return cteEmitente;
    }

    public void setCteEmitente(CteEmitente cteEmitente) {
        this.cteEmitente = cteEmitente;
    }

    /**
     * Null when no CteTomador row references this header, whatever tomadorServico holds.
     */
    public CteTomador getCteTomador() {
        return cteTomador;
    }

    public void setCteTomador(CteTomador cteTomador) {
        this.cteTomador = cteTomador;
    }

    public CteRemetente getCteRemetente() {
        return cteRemetente;
    }

    public void setCteRemetente(CteRemetente cteRemetente) {
        this.cteRemetente = cteRemetente;
    }

    public CteExpedidor getCteExpedidor() {
        return cteExpedidor;
    }

    public void setCteExpedidor(CteExpedidor cteExpedidor) {
        this.cteExpedidor = cteExpedidor;
    }

    public CteRecebedor getCteRecebedor() {
        return cteRecebedor;
    }

    public void setCteRecebedor(CteRecebedor cteRecebedor) {
        this.cteRecebedor = cteRecebedor;
    }

    public CteDestinatario getCteDestinatario() {
        return cteDestinatario;
    }

    public void setCteDestinatario(CteDestinatario cteDestinatario) {
        this.cteDestinatario = cteDestinatario;
    }

    /**
     * Returns the live list, not a copy. On a loaded header, adding or removing elements here is
     * what cascades an insert or an orphan delete; on a new header this returns null until a list
     * is set.
     */
    public List<CtePassagem> getListaPassagem() {
        return listaPassagem;
    }

    /**
     * Each element must have its cteCabecalho set to this header, since the child owns the key. On
     * a managed header Hibernate expects the loaded collection instance to be kept for
     * orphan-removal mappings, so clear and refill the existing list rather than passing in a new
     * one.
     */
    public void setListaPassagem(List<CtePassagem> listaPassagem) {
        this.listaPassagem = listaPassagem;
    }

    /**
     * The live list, loaded with the header. Once loaded from the database it is empty rather than
     * null when no child rows exist.
     */
    public List<CteServicos> getListaServicos() {
        return listaServicos;
    }

    public void setListaServicos(List<CteServicos> listaServicos) {
        this.listaServicos = listaServicos;
    }

    public List<CteCarga> getListaCteCarga() {
        return listaCteCarga;
    }

    public void setListaCteCarga(List<CteCarga> listaCteCarga) {
        this.listaCteCarga = listaCteCarga;
    }

    public List<CteDocNf> getListaDocNf() {
        return listaDocNf;
    }

    public void setListaDocNf(List<CteDocNf> listaDocNf) {
        this.listaDocNf = listaDocNf;
    }

    public List<CteDocNfe> getListaDocNfe() {
        return listaDocNfe;
    }

    public void setListaDocNfe(List<CteDocNfe> listaDocNfe) {
        this.listaDocNfe = listaDocNfe;
    }

    public List<CteDocOutros> getListaDocOutros() {
        return listaDocOutros;
    }

    public void setListaDocOutros(List<CteDocOutros> listaDocOutros) {
        this.listaDocOutros = listaDocOutros;
    }

    public List<CteDocumentoAnterior> getListaDocumentoAnterior() {
        return listaDocumentoAnterior;
    }

    public void setListaDocumentoAnterior(List<CteDocumentoAnterior> listaDocumentoAnterior) {
        this.listaDocumentoAnterior = listaDocumentoAnterior;
    }

    public List<CteVeiculoNovo> getListaVeiculoNovo() {
        return listaVeiculoNovo;
    }

    public void setListaVeiculoNovo(List<CteVeiculoNovo> listaVeiculoNovo) {
        this.listaVeiculoNovo = listaVeiculoNovo;
    }

    /**
     * Same contract as the other list accessors: each CteDuplicata needs its back reference, and
     * on a managed header the existing list should be changed in place.
     */
    public List<CteDuplicata> getListaDuplicata() {
        return listaDuplicata;
    }

    public void setListaDuplicata(List<CteDuplicata> listaDuplicata) {
        this.listaDuplicata = listaDuplicata;
    }

    /**
     * Reads only codigo, so printing a header never touches the associations and cannot recurse
     * into a child whose toString prints the header; before persist it shows codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.CteCabecalho[ codigo=" + codigo + " ]";
    }

}
