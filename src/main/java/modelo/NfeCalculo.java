/*
 * Carries the inputs and outputs of one tax calculation for an electronic invoice in a single
 * mutable bean, with no arithmetic of its own. Callers fill the issuer, customer and amount fields
 * through setters, and the calculated bases, rates and values for ICMS, ST, FCP, IPI, PIS, COFINS
 * and IBS/CBS travel in the same object. Most BigDecimal getters in the older groups return
 * BigDecimal.ZERO for an unset field. The monophasic ICMS and IBS/CBS getters return the raw
 * field, null included. Nothing checks that related fields agree with each other, so consistency
 * is up to whoever sets them.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable, so an instance can be written to a stream or kept in a serialized
 * session. Every field is either an immutable type (BigDecimal, Integer, String) or null. That
 * means serialization needs no custom handling. It also means a getter can hand out its field
 * without a copy, because the caller cannot change the stored value through it.
 */
public class NfeCalculo implements Serializable {

    /**
     * Fixed explicitly so the serialized form keeps the same identifier when fields are added or
     * removed. Data written before a change can then still be read. Fields unknown to the reading
     * side are dropped, and new fields arrive as null. The zero-defaulting getters turn those null
     * values into 0.
     */
    private static final long serialVersionUID = 1L;

    //  ================== Dados da Empresa Emitente
    private Integer ufEmissor;
	/**
	 * Stored as a bare Integer with no default, and its getter returns null when unset. Nothing in
	 * this class uses it to decide whether cstIcms or csosn applies. Both can be set at once, and
	 * the choice is left to the code that reads the object.
	 */
	private Integer crtEmissor; //  C√≥digo de Regime Tribut√°rio do Emitente

    //  ================== Dados do Cliente (Destinat√°rio)
    private String tipoCliente;     //  J (Jur√≠dica) ou F (F√≠sica)
    private String ufCliente;       //  Sigla da UF (ex: SC, SP)
    /**
     * Kept independently of ufCliente. Setting one never updates the other, so a caller can hold a
     * sigla and a numeric code that name different states. Any code that relies on both must set
     * them together.
     */
    private Integer ufClienteCod;   //  C√≥digo da UF (ex: 42, 35)
    /**
     * Any Integer is accepted, not only the three codes listed. An unset value stays null through
     * getTipoContribuinte, unlike the amount fields, so a comparison such as getTipoContribuinte()
     * == 9 unboxes null and throws NullPointerException when the field was never set.
     */
    private Integer tipoContribuinte;   //  Indicador de Contribuinte: 1=Contribuinte, 2=Isento, 9=N√£o Contribuinte
    
    //  ================== Totais de Entrada (Base)
    private BigDecimal valorBrutoProdutos;  //  vProd
    /**
     * The five input totals all read through zero-defaulting getters, so a caller can sum them
     * without null checks. Example with vProd 1000.00, frete unset, seguro 50.00, outras unset and
     * desconto unset: 1000.00 + 0 + 50.00 + 0 − 0 = 1050.00. Adding BigDecimal.ZERO (scale 0)
     * keeps the scale of the other operand, here 2.
     */
    private BigDecimal valorFrete;          //  vFrete
    private BigDecimal valorSeguro;         //  vSeg
    private BigDecimal valorOutrasDespesas; //  vOutro
    /**
     * Held exactly as given. A negative or zero discount is not rejected, and the class never
     * subtracts it from anything. The sign convention is decided by the code that combines the
     * totals.
     */
    private BigDecimal valorDesconto;       //  vDesc

    //  ================== Configura√ß√£o ICMS
    private String cstIcms;     //  CST (Regime Normal) - ex: 00, 20, 40
    /**
     * Codes are kept as Strings rather than numbers so leading zeros survive. "00" and "0" stay
     * distinct, and "040" would not collapse to "40". Comparisons must therefore use String.equals
     * on the exact text, not numeric parsing.
     */
    private String csosn;       //  CSOSN (Simples Nacional) - ex: 101, 102, 500

    //  Modalidade de Determina√ß√£o da Base de C√°lculo ICMS
    private Integer modalidadeBcIcms;

    //  Resultados ICMS Pr√≥prio (Opera√ß√£o)
    private BigDecimal baseCalculoIcms;     //  vBC
    private BigDecimal taxaReducaoBcIcms;   //  pRedBC
    /**
     * Stored next to the reduction rate, but no link between them is kept. Changing
     * taxaReducaoBcIcms does not recompute this value or baseCalculoIcms. Each must be set on its
     * own after any change to the inputs.
     */
    private BigDecimal valorReducaoBcIcms;  //  vBCTrib
    private BigDecimal aliquotaIcms;        //  pICMS
    /**
     * A result slot only, never derived here from baseCalculoIcms and aliquotaIcms. If the base or
     * rate changes after the value was set, the stored value stays stale until it is set again.
     */
    private BigDecimal valorIcms;           //  vICMS

    //  Campos de ICMS Diferido (CST 51)
    private BigDecimal percentualDiferimento; //  pDif
    private BigDecimal valorIcmsOperacao;     //  vICMSOp
    /**
     * The three deferral fields are independent stored values. Nothing checks that operation
     * value, deferred value and valorIcms add up, so any rounding or subtraction between them
     * happens before they are set.
     */
    private BigDecimal valorIcmsDiferido;     //  vICMSDif
    
    //  Al√≠quota para Consumidor Final
    private BigDecimal aliquotaConsumidorFinal;   //  Reflete o ICMS Interno do Estado de origem quando Destinat√°rio √© PF

    //  Resultados FCP (Fundo de Combate √† Pobreza)
    private BigDecimal valorBcFcp;      //  vBCFCP
    private BigDecimal percentualFcp;   //  pFCP
    /**
     * Like the other FCP result fields, this holds whatever was set. The class does not multiply
     * valorBcFcp by percentualFcp, and the rate's scale (fraction or percent) is whatever the
     * caller chose.
     */
    private BigDecimal valorFcp;        //  vFCP
    
    //  Resultados FCP (ST)
    private BigDecimal valorBcFcpSt;    //  vBCFCPST
    private BigDecimal percentualFcpSt; //  pFCPST
    /**
     * The ST FCP trio follows the same rule as the own-operation trio above. All three getters
     * return zero when unset, and no value is computed from the others.
     */
    private BigDecimal valorFcpSt;      //  vFCPST
    
    //  Resultados FCP (ST Retido) 
    private BigDecimal valorBcFcpStRetido;      //  vBCFCPSTRet
    private BigDecimal percentualFcpStRetido;   //  pFCPSTRet 
    /**
     * The retained ST FCP fields are also zero-defaulting on read and purely stored. A caller that
     * needs to know whether retention data was supplied at all cannot tell that from the getters,
     * because an unset field reads as 0.
     */
    private BigDecimal valorFcpStRetido;        //  vFCPSTRet 


    //  ================== Configura√ß√£o ICMS ST (Substitui√ß√£o Tribut√°ria)
    //  Modalidade de Determina√ß√£o da Base de C√°lculo ICMS ST
    private Integer modalidadeBcIcmsSt; //  modBCST

    //  Resultados ST
    private BigDecimal percentualMvaIcmsSt;         //  pMVAST
    private BigDecimal baseCalculoIcmsSt;           //  vBCST
    private BigDecimal reducaoBcIcmsSt;             //  pRedBCST
    private BigDecimal valorReducaoBcIcmsSt;        //  vBCSTTrib
    private BigDecimal aliquotaIcmsSt;              //  pICMSST
    private BigDecimal valorIcmsSt;                 //  vICMSST
    /**
     * Unlike the ST fields just above, the three monophasic retained ICMS getters return the raw
     * field. An unset value comes back as null, so arithmetic such as
     * getQuantidadeMonoRetido().multiply(x) throws NullPointerException unless the caller checks
     * first.
     */
    private BigDecimal quantidadeMonoRetido;        //  qBCIcmsMono
    private BigDecimal percentualIcmsMonoRetido;    //  adRemICMSMono
    /**
     * Not derived from quantity and ad rem rate here. With 10 units and an ad rem rate of 1.50,
     * the 15.00 total exists only if the caller computes and sets it.
     */
    private BigDecimal valorIcmsMonoRetido;         //  vICMSMono

    //  Campos SubPartilha / UF Destino
    private BigDecimal valorBcUfDestino;            //  vBCUFDest
    private BigDecimal valorBcFcpUfDestino;         //  vBCFCPUFDest
    private BigDecimal percentualFcpUfDestino;      //  pFCPUFDest
    private BigDecimal percentualIcmsUfDestino;     //  pICMSUFDest
    private BigDecimal percentualIcmsInterestadual; //  pICMSInter
    private BigDecimal percentualIcmsPartilha;      //  pICMSInterPart
    private BigDecimal valorFcpUfDestino;           //  vFCPUFDest
    private BigDecimal valorIcmsUfDestino;          //  vICMSUFDest
    /**
     * All nine interstate destination fields read through zero-defaulting getters. The accessors
     * for valorBcFcpUfDestino sit apart from the rest of this group, near the FCP accessors. No
     * split between destination and sender values is computed or checked here.
     */
    private BigDecimal valorIcmsUfRemetente;        //  vICMSUFRemet

    //  ================== Campos Simples Nacional (SUB-GRUPO CSOSN)
    private BigDecimal aliquotaCreditoIcmsSn; //  pCredSN
    /**
     * Both Simples Nacional credit getters return zero when unset. Because of that, a missing
     * credit rate produces a zero credit in any product computed from them, instead of an error.
     */
    private BigDecimal valorCreditoIcmsSn;    //  vCredICMSSN

    //  ================== Configura√ß√£o IPI
    private String cstIpi;          //  CST - ex: 50, 00, 49, 99, 53
    private BigDecimal baseCalculoIpi;  //  vBC
    private BigDecimal aliquotaIpi;     //  pIPI
    private BigDecimal reducaoBcIpi;    //  pRedBC
    /**
     * The IPI amounts read as zero when unset, while cstIpi is a String that stays null. Code that
     * branches on the CST must null-check it even though the amounts never need it.
     */
    private BigDecimal valorIpi;        //  vIPI

    //  ================== Configura√ß√£o PIS
    private String cstPis;              //  CST - ex: 01, 04, 06, 02, 99 
    /**
     * The modality is an Integer without a default. The existing comment lists 1 and 2, but any
     * value or null is accepted. Both aliquotaPis (rate) and aliquotaPisReais (amount per unit)
     * can be set at once, and this class does not choose which one applies.
     */
    private Integer modalidadeBcPis;    //  Modalidade Base (1=Valor, 2=Qtd)
    private BigDecimal baseCalculoPis;  //  vBC
    private BigDecimal aliquotaPis;     //  pPIS
    private BigDecimal reducaoBcPis;    //  pRedBCPIS
    private BigDecimal aliquotaPisReais;//  vAliqProd (Al√≠quota Reais)
    /**
     * Stored result only; nothing here multiplies the base by the rate or by the per-unit amount.
     */
    private BigDecimal valorPis;        //  vPIS

    //  ================== Configura√ß√£o COFINS (Mesma estrutura do PIS)
    private String cstCofins;                   //  CST
    /**
     * Same shape and rules as the PIS modality. The getter returns null when unset, so numeric
     * comparisons need a null check first.
     */
    private Integer modalidadeBcCofins;         //  Modalidade Base
    private BigDecimal baseCalculoCofins;       //  vBC
    private BigDecimal aliquotaCofins;          //  pCOFINS
    private BigDecimal reducaoBcCofins;         //  pRedBCCOFINS
    private BigDecimal aliquotaCofinsReais;     //  vAliqProd (Al√≠quota Reais)
    /**
     * Stored result only. The COFINS getters mirror the PIS ones and return zero for every unset
     * BigDecimal in this group.
     */
    private BigDecimal valorCofins;             //  vCOFINS

    //  ================== Configura√ß√£o IBS e CBS
    //  CST e cClassTrib
    private String cstIbsCbs;  //  CST do grupo IBSCBS (Tab. 5)
    /**
     * Both classification codes are Strings kept as given, preserving leading zeros. Their getters
     * return null when unset, and no value is checked against any table.
     */
    private String cctIbsCbs;  //  C√≥digo de Classifica√ß√£o Tribut√°ria IBS/CBS (Tab. 5.4)

    //  Base de c√°lculo comum IBS/CBS
    private BigDecimal baseCalculo; //  vBCIBSCBS

    //  IBS - UF
    private BigDecimal ibsPUf;              //  pIBSUf
    /**
     * From the common IBS/CBS base onward, every getter returns its field directly with no zero
     * default. Any of these can be null, so a sum like getIbsVUf().add(getIbsVMun()) fails with
     * NullPointerException when either part was not set.
     */
    private BigDecimal ibsVUf;              //  vIBSUf
    private BigDecimal ibsPDifUf;           //  pDifUf
    private BigDecimal ibsVDifUf;           //  vDifUf
    private BigDecimal ibsVDevTribUf;       //  vDevTribUf
    private BigDecimal ibsPRedAliqUf;       //  pRedAliqUf
    /**
     * The effective rate is stored separately from the nominal rate and the reduction percentage.
     * Nothing recomputes it when either of those changes.
     */
    private BigDecimal ibsPAliqEfetUf;      //  pAliqEfetUf

    //  IBS - Munic√≠pio
    private BigDecimal ibsPMun;             //  pIBSMun
    private BigDecimal ibsVMun;             //  vIBSMun
    private BigDecimal ibsPDifMun;          //  pDifMun
    private BigDecimal ibsVDifMun;          //  vDifMun
    private BigDecimal ibsVDevTribMun;      //  vDevTribMun
    private BigDecimal ibsPRedAliqMun;      //  pRedAliqMun
    /**
     * The municipal IBS fields mirror the state fields one for one, and each must be set
     * independently.
     */
    private BigDecimal ibsPAliqEfetMun;     //  pAliqEfetMun

    //  IBS - Totalizador
    private BigDecimal ibsV;                //  vIBS (valor total IBS)

    //  CBS - Federal
    private BigDecimal cbsP;                //  pCBS
    /**
     * Like the IBS values, the CBS amount is a plain stored value with a null-returning getter.
     * ibsV is likewise not kept as the sum of the UF and municipal parts.
     */
    private BigDecimal cbsV;                //  vCBS    
    private BigDecimal cbsPDif;             //  pDif (CBS)
    private BigDecimal cbsVDif;             //  vDif (CBS)
    private BigDecimal cbsVDevTrib;         //  vDevTrib (CBS)
    private BigDecimal cbsPRedAliq;         //  pRedAliq (CBS)
    /**
     * The effective CBS rate is held apart from cbsP and cbsPRedAliq, with no derivation between
     * the three.
     */
    private BigDecimal cbsPAliqEfet;        //  pAliqEfet (CBS)

    //  Regime Diferenciado (gIBSCBS.gRed)
    private String regCst;                      //  CST do regime
    /**
     * The regime codes are Strings separate from cstIbsCbs and cctIbsCbs. Both pairs can hold
     * different values at once, and no rule here links them.
     */
    private String regCct;                      //  cClassTrib do regime
    private BigDecimal regPAliqEfetIbsUf;       //  pAliqEfetIBSUF
    private BigDecimal regVTribIbsUf;           //  vTribIBSUF
    private BigDecimal regPAliqEfetIbsMun;      //  pAliqEfetIBSMun
    private BigDecimal regVTribIbsMun;          //  vTribIBSMun
    private BigDecimal regPAliqEfetCbs;         //  pAliqEfetCBS
    /**
     * Each regime pair holds a rate and a value with no check that the value matches the rate
     * applied to baseCalculo.
     */
    private BigDecimal regVTribCbs;             //  vTribCBS

    //  Cr√©dito Presumido IBS (gIBSCredPres)
    private BigDecimal ibsCCredPres;            //  cCredPres
    private BigDecimal ibsPCredPres;            //  pCredPres
    private BigDecimal ibsVCredPres;            //  vCredPres
    /**
     * All four IBS presumed-credit fields, including the code, are BigDecimal with null-returning
     * getters.
     */
    private BigDecimal ibsVCredPresCondSus;     //  vCredPresCondSus

    //  Cr√©dito Presumido CBS (gCBSCredPres)
    private Integer cbsCCredPres;               //  cCredPres (CBS)
    private BigDecimal cbsPCredPres;            //  pCredPres (CBS)
    private BigDecimal cbsVCredPres;            //  vCredPres (CBS)
    /**
     * The CBS code is an Integer while its rate and values are BigDecimal. All four getters return
     * null when unset.
     */
    private BigDecimal cbsVCredPresCondSus;     //  vCredPresCondSus (CBS)

    //  Cr√©dito Presumido (gIBSCBS.gCredPresIBSZFM)
    private Integer zfmTpCredPresIbs;           //  tpCredPres
    /**
     * The type is an Integer and the value a BigDecimal; both stay null until set.
     */
    private BigDecimal zfmVCredPresIbs;         //  vCredPres

    //  Al√≠quota Zero da CBS-Zona Franca de Manaus (gCBSZFM)
    private BigDecimal pRedutor;             	//  pRedutor

    //  IBS UF Governamental (G-Gov)
    private BigDecimal govPAliqIbsUf;           //  pAliqIBSUF (C851)
    /**
     * The government IBS UF rate and value are stored independently and read back as null when
     * unset.
     */
    private BigDecimal govVTribIbsUf;           //  vTribIBSUF (C854)

    //  IBS Munic√≠pio Governamental (H-Gov)
    private BigDecimal govPAliqIbsMun;          //  pAliqIBSMun (C861)
    /**
     * The municipal government pair follows the same rule as the UF pair above.
     */
    private BigDecimal govVTribIbsMun;          //  vTribIBSMun (C864)

    //  CBS Federal Governamental (G-Gov)
    private BigDecimal govPAliqCbs;             //  pAliqCBS (C871)
    /**
     * The CBS government pair completes the three government groups. None of their values is
     * derived from baseCalculo here.
     */
    private BigDecimal govVTribCbs;             //  vTribCBS (C874)

    //  IBS/CBS Monof√°sico (gMono)
    //  Tributa√ß√£o Normal (gMonoNormal)
    private BigDecimal monoQBc;         //  qBCMono
    private BigDecimal monoAdRemIbs;    //  adRemIBS
    private BigDecimal monoAdRemCbs;    //  adRemCBS
    private BigDecimal monoVIbs;        //  vIBSMono
    /**
     * The monophasic values are not computed from monoQBc and the ad rem rates. With quantity 100
     * and ad rem IBS 0.25, the 25.00 result exists only once a caller sets monoVIbs.
     */
    private BigDecimal monoVCbs;        //  vCBSMono

    //  Reten√ß√£o Monof√°sica (gMonoReten)
    private BigDecimal monoQBcReten;        //  qBCMonoReten
    private BigDecimal monoAdRemIbsReten;   //  adRemIBSReten
    private BigDecimal monoVIbsReten;       //  vIBSMonoReten
    private BigDecimal monoAdRemCbsReten;   //  adRemCBSReten
    /**
     * The retention group repeats the quantity, rate and value pattern with its own quantity
     * field. It is never filled from the normal group's fields.
     */
    private BigDecimal monoVCbsReten;       //  vCBSMonoReten

    //  Reten√ß√£o Monof√°sica Anterior (gMonoRet)
    private BigDecimal monoQBcRet;          //  qBCMonoRet
    private BigDecimal monoAdRemIbsRet;     //  adRemIBSRet
    private BigDecimal monoVIbsRet;         //  vIBSMonoRet
    private BigDecimal monoAdRemCbsRet;     //  adRemCBSRet
    /**
     * The previously retained group is likewise independent of the two groups above. Every getter
     * returns null when unset.
     */
    private BigDecimal monoVCbsRet;         //  vCBSMonoRet

    //  Diferimento Monof√°sico (gMonoDif)
    private BigDecimal monoPDifIbs;         //  pDifIBS
    private BigDecimal monoVIbsDif;         //  vIBSMonoDif
    private BigDecimal monoPDifCbs;         //  pDifCBS
    /**
     * The deferral percentages and deferred values are stored side by side with no derivation
     * between them.
     */
    private BigDecimal monoVDifCbs;         //  vCBSMonoDif    

    //  Totais de Monof√°sico no Item (gMono - totais)
    private BigDecimal monoVTotIbsItem;           //  vTotIBSMonoItem
    /**
     * The per-item totals are not summed here from the normal, retention or deferral values. They
     * hold whatever total the caller computed.
     */
    private BigDecimal monoVTotCbsItem;         //  vTotCBSMonoItem

    //  Transfer√™ncia de Cr√©dito IBS/CBS (gTransfCred)
    private BigDecimal transfVIbs;                   //  vIBS
    /**
     * The credit transfer values are plain BigDecimal slots with null-returning getters, like the
     * rest of the IBS/CBS area.
     */
    private BigDecimal transfVCbs;                   //  vCBS

    //  ================== Getters/Setters
    public Integer getUfEmissor() { return ufEmissor; }
    /**
     * The accessors are plain field reads and writes with no validation. Setters accept null and
     * any value, and the order in which they are called does not matter because no setter touches
     * another field.
     */
    public void setUfEmissor(Integer ufEmissor) { this.ufEmissor = ufEmissor; }
    
	public Integer getCrtEmissor() { return crtEmissor; }
	public void setCrtEmissor(Integer crtEmissor) { this.crtEmissor = crtEmissor; }
	
    public String getTipoCliente() { return tipoCliente; }
    public void setTipoCliente(String tipoCliente) { this.tipoCliente = tipoCliente; }

    public String getUfCliente() { return ufCliente; }
    public void setUfCliente(String ufCliente) { this.ufCliente = ufCliente; }

    public Integer getUfClienteCod() { return ufClienteCod; }
    public void setUfClienteCod(Integer ufClienteCod) { this.ufClienteCod = ufClienteCod; }

    /**
     * Returns the shared BigDecimal.ZERO constant when the field is null. That constant has scale
     * 0, so getValorBrutoProdutos().equals(new BigDecimal("0.00")) is false. Testing for zero
     * should use compareTo(BigDecimal.ZERO) == 0, which ignores scale.
     */
    public BigDecimal getValorBrutoProdutos() { return valorBrutoProdutos != null ? valorBrutoProdutos : BigDecimal.ZERO; }
    /**
     * Passing null here is allowed and is indistinguishable from 0 through the getter. Only
     * toString shows the raw null, so code that must tell "not supplied" from "zero" cannot rely
     * on this getter.
     */
    public void setValorBrutoProdutos(BigDecimal valorBrutoProdutos) { this.valorBrutoProdutos = valorBrutoProdutos; }

    public BigDecimal getValorFrete() { return valorFrete != null ? valorFrete : BigDecimal.ZERO; }
    public void setValorFrete(BigDecimal valorFrete) { this.valorFrete = valorFrete; }

    public BigDecimal getValorSeguro() { return valorSeguro != null ? valorSeguro : BigDecimal.ZERO; }
    public void setValorSeguro(BigDecimal valorSeguro) { this.valorSeguro = valorSeguro; }

    public BigDecimal getValorOutrasDespesas() { return valorOutrasDespesas != null ? valorOutrasDespesas : BigDecimal.ZERO; }
    public void setValorOutrasDespesas(BigDecimal valorOutrasDespesas) { this.valorOutrasDespesas = valorOutrasDespesas; }

    public BigDecimal getValorDesconto() { return valorDesconto != null ? valorDesconto : BigDecimal.ZERO; }
    public void setValorDesconto(BigDecimal valorDesconto) { this.valorDesconto = valorDesconto; }

    public String getCstIcms() { return cstIcms; }
    public void setCstIcms(String cstIcms) { this.cstIcms = cstIcms; }
    public String getCsosn() { return csosn; }
    public void setCsosn(String csosn) { this.csosn = csosn; }
    public Integer getModalidadeBcIcms() { return modalidadeBcIcms; }
    public void setModalidadeBcIcms(Integer modalidadeBcIcms) { this.modalidadeBcIcms = modalidadeBcIcms; }
    /**
     * The calculated ICMS results default to zero on read like the input totals. A consumer that
     * writes these out will emit 0 rather than omit a value that was never computed.
     */
    public BigDecimal getBaseCalculoIcms() { return baseCalculoIcms != null ? baseCalculoIcms : BigDecimal.ZERO; }
    public void setBaseCalculoIcms(BigDecimal baseCalculoIcms) { this.baseCalculoIcms = baseCalculoIcms; }
    public BigDecimal getTaxaReducaoBcIcms() { return taxaReducaoBcIcms != null ? taxaReducaoBcIcms : BigDecimal.ZERO; }
    public void setTaxaReducaoBcIcms(BigDecimal taxaReducaoBcIcms) { this.taxaReducaoBcIcms = taxaReducaoBcIcms; }
    public BigDecimal getValorReducaoBcIcms() { return valorReducaoBcIcms != null ? valorReducaoBcIcms : BigDecimal.ZERO; }
    public void setValorReducaoBcIcms(BigDecimal valorReducaoBcIcms) { this.valorReducaoBcIcms = valorReducaoBcIcms; }
    public BigDecimal getAliquotaIcms() { return aliquotaIcms != null ? aliquotaIcms : BigDecimal.ZERO; }
    public void setAliquotaIcms(BigDecimal aliquotaIcms) { this.aliquotaIcms = aliquotaIcms; }
    public BigDecimal getValorIcms() { return valorIcms != null ? valorIcms : BigDecimal.ZERO; }
    public void setValorIcms(BigDecimal valorIcms) { this.valorIcms = valorIcms; }
    /**
     * The ST modality returns null when unset, unlike the zero-defaulting ST amounts around it.
     */
    public Integer getModalidadeBcIcmsSt() { return modalidadeBcIcmsSt; }
    public void setModalidadeBcIcmsSt(Integer modalidadeBcIcmsSt) { this.modalidadeBcIcmsSt = modalidadeBcIcmsSt; }
    public BigDecimal getPercentualMvaIcmsSt() { return percentualMvaIcmsSt != null ? percentualMvaIcmsSt : BigDecimal.ZERO; }
    public void setPercentualMvaIcmsSt(BigDecimal percentualMvaIcmsSt) { this.percentualMvaIcmsSt = percentualMvaIcmsSt; }
    public BigDecimal getBaseCalculoIcmsSt() { return baseCalculoIcmsSt != null ? baseCalculoIcmsSt : BigDecimal.ZERO; }
    public void setBaseCalculoIcmsSt(BigDecimal baseCalculoIcmsSt) { this.baseCalculoIcmsSt = baseCalculoIcmsSt; }
    public BigDecimal getReducaoBcIcmsSt() { return reducaoBcIcmsSt != null ? reducaoBcIcmsSt : BigDecimal.ZERO; }
    public void setReducaoBcIcmsSt(BigDecimal reducaoBcIcmsSt) { this.reducaoBcIcmsSt = reducaoBcIcmsSt; }
    public BigDecimal getValorReducaoBcIcmsSt() { return valorReducaoBcIcmsSt != null ? valorReducaoBcIcmsSt : BigDecimal.ZERO; }
    public void setValorReducaoBcIcmsSt(BigDecimal valorReducaoBcIcmsSt) { this.valorReducaoBcIcmsSt = valorReducaoBcIcmsSt; }
    public BigDecimal getAliquotaIcmsSt() { return aliquotaIcmsSt != null ? aliquotaIcmsSt : BigDecimal.ZERO; }
    public void setAliquotaIcmsSt(BigDecimal aliquotaIcmsSt) { this.aliquotaIcmsSt = aliquotaIcmsSt; }
    public BigDecimal getValorIcmsSt() { return valorIcmsSt != null ? valorIcmsSt : BigDecimal.ZERO; }
    public void setValorIcmsSt(BigDecimal valorIcmsSt) { this.valorIcmsSt = valorIcmsSt; }

    //  GETTERS/SETTERS (Simples Nacional)
    public BigDecimal getAliquotaCreditoIcmsSn() { return aliquotaCreditoIcmsSn != null ? aliquotaCreditoIcmsSn : BigDecimal.ZERO; }
    public void setAliquotaCreditoIcmsSn(BigDecimal aliquotaCreditoIcmsSn) { this.aliquotaCreditoIcmsSn = aliquotaCreditoIcmsSn; }
    public BigDecimal getValorCreditoIcmsSn() { return valorCreditoIcmsSn != null ? valorCreditoIcmsSn : BigDecimal.ZERO; }
    public void setValorCreditoIcmsSn(BigDecimal valorCreditoIcmsSn) { this.valorCreditoIcmsSn = valorCreditoIcmsSn; }

    //  GETTERS/SETTERS (IPI)
    public String getCstIpi() { return cstIpi; }
    public void setCstIpi(String cstIpi) { this.cstIpi = cstIpi; }
    public BigDecimal getBaseCalculoIpi() { return baseCalculoIpi != null ? baseCalculoIpi : BigDecimal.ZERO; }
    public void setBaseCalculoIpi(BigDecimal baseCalculoIpi) { this.baseCalculoIpi = baseCalculoIpi; }
    public BigDecimal getAliquotaIpi() { return aliquotaIpi != null ? aliquotaIpi : BigDecimal.ZERO; }
    public void setAliquotaIpi(BigDecimal aliquotaIpi) { this.aliquotaIpi = aliquotaIpi; }
    public BigDecimal getReducaoBcIpi() { return reducaoBcIpi != null ? reducaoBcIpi : BigDecimal.ZERO; }
    public void setReducaoBcIpi(BigDecimal reducaoBcIpi) { this.reducaoBcIpi = reducaoBcIpi; }
    public BigDecimal getValorIpi() { return valorIpi != null ? valorIpi : BigDecimal.ZERO; }
    public void setValorIpi(BigDecimal valorIpi) { this.valorIpi = valorIpi; }

    //  GETTERS/SETTERS (PIS)
    public String getCstPis() { return cstPis; }
    public void setCstPis(String cstPis) { this.cstPis = cstPis; }
    public BigDecimal getBaseCalculoPis() { return baseCalculoPis != null ? baseCalculoPis : BigDecimal.ZERO; }
    public void setBaseCalculoPis(BigDecimal baseCalculoPis) { this.baseCalculoPis = baseCalculoPis; }
    public BigDecimal getAliquotaPis() { return aliquotaPis != null ? aliquotaPis : BigDecimal.ZERO; }
    public void setAliquotaPis(BigDecimal aliquotaPis) { this.aliquotaPis = aliquotaPis; }
    public BigDecimal getAliquotaPisReais() { return aliquotaPisReais != null ? aliquotaPisReais : BigDecimal.ZERO; }
    public void setAliquotaPisReais(BigDecimal aliquotaPisReais) { this.aliquotaPisReais = aliquotaPisReais; }
    public BigDecimal getValorPis() { return valorPis != null ? valorPis : BigDecimal.ZERO; }
    public void setValorPis(BigDecimal valorPis) { this.valorPis = valorPis; }

    //  GETTERS/SETTERS (COFINS)
    public String getCstCofins() { return cstCofins; }
    public void setCstCofins(String cstCofins) { this.cstCofins = cstCofins; }
    public BigDecimal getBaseCalculoCofins() { return baseCalculoCofins != null ? baseCalculoCofins : BigDecimal.ZERO; }
    public void setBaseCalculoCofins(BigDecimal baseCalculoCofins) { this.baseCalculoCofins = baseCalculoCofins; }
    public BigDecimal getAliquotaCofins() { return aliquotaCofins != null ? aliquotaCofins : BigDecimal.ZERO; }
    public void setAliquotaCofins(BigDecimal aliquotaCofins) { this.aliquotaCofins = aliquotaCofins; }
    public BigDecimal getAliquotaCofinsReais() { return aliquotaCofinsReais != null ? aliquotaCofinsReais : BigDecimal.ZERO; }
    public void setAliquotaCofinsReais(BigDecimal aliquotaCofinsReais) { this.aliquotaCofinsReais = aliquotaCofinsReais; }
    public BigDecimal getValorCofins() { return valorCofins != null ? valorCofins : BigDecimal.ZERO; }
    public void setValorCofins(BigDecimal valorCofins) { this.valorCofins = valorCofins; }

    //  GETTERS/SETTERS (Interestadual UF Destino)
    public BigDecimal getValorBcUfDestino() { return valorBcUfDestino != null ? valorBcUfDestino : BigDecimal.ZERO; }
    public void setValorBcUfDestino(BigDecimal valorBcUfDestino) { this.valorBcUfDestino = valorBcUfDestino; }
    public BigDecimal getPercentualFcpUfDestino() { return percentualFcpUfDestino != null ? percentualFcpUfDestino : BigDecimal.ZERO; }
    public void setPercentualFcpUfDestino(BigDecimal percentualFcpUfDestino) { this.percentualFcpUfDestino = percentualFcpUfDestino; }
    public BigDecimal getPercentualIcmsUfDestino() { return percentualIcmsUfDestino != null ? percentualIcmsUfDestino : BigDecimal.ZERO; }
    public void setPercentualIcmsUfDestino(BigDecimal percentualIcmsUfDestino) { this.percentualIcmsUfDestino = percentualIcmsUfDestino; }
    public BigDecimal getPercentualIcmsInterestadual() { return percentualIcmsInterestadual != null ? percentualIcmsInterestadual : BigDecimal.ZERO; }
    public void setPercentualIcmsInterestadual(BigDecimal percentualIcmsInterestadual) { this.percentualIcmsInterestadual = percentualIcmsInterestadual; }
    public BigDecimal getPercentualIcmsPartilha() { return percentualIcmsPartilha != null ? percentualIcmsPartilha : BigDecimal.ZERO; }
    public void setPercentualIcmsPartilha(BigDecimal percentualIcmsPartilha) { this.percentualIcmsPartilha = percentualIcmsPartilha; }
    public BigDecimal getValorFcpUfDestino() { return valorFcpUfDestino != null ? valorFcpUfDestino : BigDecimal.ZERO; }
    public void setValorFcpUfDestino(BigDecimal valorFcpUfDestino) { this.valorFcpUfDestino = valorFcpUfDestino; }
    public BigDecimal getValorIcmsUfDestino() { return valorIcmsUfDestino != null ? valorIcmsUfDestino : BigDecimal.ZERO; }
    public void setValorIcmsUfDestino(BigDecimal valorIcmsUfDestino) { this.valorIcmsUfDestino = valorIcmsUfDestino; }
    public BigDecimal getValorIcmsUfRemetente() { return valorIcmsUfRemetente != null ? valorIcmsUfRemetente : BigDecimal.ZERO; }
    public void setValorIcmsUfRemetente(BigDecimal valorIcmsUfRemetente) { this.valorIcmsUfRemetente = valorIcmsUfRemetente; }

    //  GETTERS/SETTERS (CAMPOS ICMS DIFERIDO)
    public BigDecimal getPercentualDiferimento() { return percentualDiferimento != null ? percentualDiferimento : BigDecimal.ZERO; }
    public void setPercentualDiferimento(BigDecimal percentualDiferimento) { this.percentualDiferimento = percentualDiferimento; }
    public BigDecimal getValorIcmsOperacao() { return valorIcmsOperacao != null ? valorIcmsOperacao : BigDecimal.ZERO; }
    public void setValorIcmsOperacao(BigDecimal valorIcmsOperacao) { this.valorIcmsOperacao = valorIcmsOperacao; }
    public BigDecimal getValorIcmsDiferido() { return valorIcmsDiferido != null ? valorIcmsDiferido : BigDecimal.ZERO; }
    public void setValorIcmsDiferido(BigDecimal valorIcmsDiferido) { this.valorIcmsDiferido = valorIcmsDiferido; }

    //  GETTERS/SETTERS (Redu√ß√£o BC PIS/COFINS)
    public BigDecimal getReducaoBcPis() { return reducaoBcPis != null ? reducaoBcPis : BigDecimal.ZERO; }
    public void setReducaoBcPis(BigDecimal reducaoBcPis) { this.reducaoBcPis = reducaoBcPis; }
    public BigDecimal getReducaoBcCofins() { return reducaoBcCofins != null ? reducaoBcCofins : BigDecimal.ZERO; }
    public void setReducaoBcCofins(BigDecimal reducaoBcCofins) { this.reducaoBcCofins = reducaoBcCofins; }

    //  GETTERS/SETTERS (FCP e ST Retido - Al√≠quota para Consumidor Final)
    public BigDecimal getAliquotaConsumidorFinal() { return aliquotaConsumidorFinal != null ? aliquotaConsumidorFinal : BigDecimal.ZERO; }
    public void setAliquotaConsumidorFinal(BigDecimal aliquotaConsumidorFinal) { this.aliquotaConsumidorFinal = aliquotaConsumidorFinal; }
    public BigDecimal getValorBcFcp() { return valorBcFcp != null ? valorBcFcp : BigDecimal.ZERO; }
    public void setValorBcFcp(BigDecimal valorBvFcp) { this.valorBcFcp = valorBvFcp; }
    public BigDecimal getPercentualFcp() { return percentualFcp != null ? percentualFcp : BigDecimal.ZERO; }
    public void setPercentualFcp(BigDecimal percentualFcp) { this.percentualFcp = percentualFcp; }
    public BigDecimal getValorFcp() { return valorFcp != null ? valorFcp : BigDecimal.ZERO; }
    public void setValorFcp(BigDecimal valorFcp) { this.valorFcp = valorFcp; }
    public BigDecimal getValorBcFcpSt() { return valorBcFcpSt != null ? valorBcFcpSt : BigDecimal.ZERO; }
    public void setValorBcFcpSt(BigDecimal valorBcFcpSt) { this.valorBcFcpSt = valorBcFcpSt; }
    public BigDecimal getPercentualFcpSt() { return percentualFcpSt != null ? percentualFcpSt : BigDecimal.ZERO; }
    public void setPercentualFcpSt(BigDecimal percentualFcpSt) { this.percentualFcpSt = percentualFcpSt; }
    public BigDecimal getValorFcpSt() { return valorFcpSt != null ? valorFcpSt : BigDecimal.ZERO; }
    public void setValorFcpSt(BigDecimal valorFcpSt) { this.valorFcpSt = valorFcpSt; }
    public BigDecimal getValorBcFcpStRetido() { return valorBcFcpStRetido != null ? valorBcFcpStRetido : BigDecimal.ZERO; }
    public void setValorBcFcpStRetido(BigDecimal valorBcFcpStRetido) { this.valorBcFcpStRetido = valorBcFcpStRetido; }
    public BigDecimal getPercentualFcpStRetido() { return percentualFcpStRetido != null ? percentualFcpStRetido : BigDecimal.ZERO; }
    public void setPercentualFcpStRetido(BigDecimal percentualFcpStRetido) { this.percentualFcpStRetido = percentualFcpStRetido; }
    public BigDecimal getValorFcpStRetido() { return valorFcpStRetido != null ? valorFcpStRetido : BigDecimal.ZERO; }
    public void setValorFcpStRetido(BigDecimal valorFcpStRetido) { this.valorFcpStRetido = valorFcpStRetido; }
    public BigDecimal getValorBcFcpUfDestino() { return valorBcFcpUfDestino != null ? valorBcFcpUfDestino : BigDecimal.ZERO; }
    public void setValorBcFcpUfDestino(BigDecimal valorBcFcpUfDestino) { this.valorBcFcpUfDestino = valorBcFcpUfDestino; }

    //  GETTERS/SETTERS (Dados do Cliente)
    public Integer getTipoContribuinte() { return tipoContribuinte; }
    public void setTipoContribuinte(Integer tipoContribuinte) { this.tipoContribuinte = tipoContribuinte; }

    //  GETTERS/SETTERS (Modalidades Base)
    public Integer getModalidadeBcPis() { return modalidadeBcPis; }
    public void setModalidadeBcPis(Integer modalidadeBcPis) { this.modalidadeBcPis = modalidadeBcPis; }
    public Integer getModalidadeBcCofins() { return modalidadeBcCofins; }
    public void setModalidadeBcCofins(Integer modalidadeBcCofins) { this.modalidadeBcCofins = modalidadeBcCofins; }

    //  GETTERS/SETTERS (ICMS Monof√°sico)
    public BigDecimal getQuantidadeMonoRetido() { return quantidadeMonoRetido; }
    public void setQuantidadeMonoRetido(BigDecimal quantidadeMonoRetido) { this.quantidadeMonoRetido = quantidadeMonoRetido; }
    /**
     * Returns the raw field, so null is possible here, unlike the ST rate getters above.
     */
    public BigDecimal getPercentualIcmsMonoRetido() { return percentualIcmsMonoRetido; }
    public void setPercentualIcmsMonoRetido(BigDecimal percentualIcmsMonoRetido) { this.percentualIcmsMonoRetido = percentualIcmsMonoRetido; }
    public BigDecimal getValorIcmsMonoRetido() { return valorIcmsMonoRetido; }
    public void setValorIcmsMonoRetido(BigDecimal valorIcmsMonoRetido) { this.valorIcmsMonoRetido = valorIcmsMonoRetido; }

    //  GETTERS/SETTERS (IBS/CBS)
    public String getCstIbsCbs() { return cstIbsCbs; }
    public void setCstIbsCbs(String cstIbsCbs) { this.cstIbsCbs = cstIbsCbs; }
    public String getCctIbsCbs() { return cctIbsCbs; }
    public void setCctIbsCbs(String cctIbsCbs) { this.cctIbsCbs = cctIbsCbs; }
    /**
     * The common IBS/CBS base has no zero default. A caller that multiplies it by ibsPUf or cbsP
     * must check both for null first.
     */
    public BigDecimal getBaseCalculo() { return baseCalculo; }
    public void setBaseCalculo(BigDecimal baseCalculo) { this.baseCalculo = baseCalculo; }
    public BigDecimal getIbsPUf() { return ibsPUf; }
    public void setIbsPUf(BigDecimal ibsPUf) { this.ibsPUf = ibsPUf; }
    public BigDecimal getIbsVUf() { return ibsVUf; }
    public void setIbsVUf(BigDecimal ibsVUf) { this.ibsVUf = ibsVUf; }
    public BigDecimal getIbsPDifUf() { return ibsPDifUf; }
    public void setIbsPDifUf(BigDecimal ibsPDifUf) { this.ibsPDifUf = ibsPDifUf; }
    public BigDecimal getIbsVDifUf() { return ibsVDifUf; }
    public void setIbsVDifUf(BigDecimal ibsVDifUf) { this.ibsVDifUf = ibsVDifUf; }
    public BigDecimal getIbsVDevTribUf() { return ibsVDevTribUf; }
    public void setIbsVDevTribUf(BigDecimal ibsVDevTribUf) { this.ibsVDevTribUf = ibsVDevTribUf; }
    public BigDecimal getIbsPRedAliqUf() { return ibsPRedAliqUf; }
    public void setIbsPRedAliqUf(BigDecimal ibsPRedAliqUf) { this.ibsPRedAliqUf = ibsPRedAliqUf; }
    public BigDecimal getIbsPAliqEfetUf() { return ibsPAliqEfetUf; }
    public void setIbsPAliqEfetUf(BigDecimal ibsPAliqEfetUf) { this.ibsPAliqEfetUf = ibsPAliqEfetUf; }
    public BigDecimal getIbsPMun() { return ibsPMun; }
    public void setIbsPMun(BigDecimal ibsPMun) { this.ibsPMun = ibsPMun; }
    public BigDecimal getIbsVMun() { return ibsVMun; }
    public void setIbsVMun(BigDecimal ibsVMun) { this.ibsVMun = ibsVMun; }
    public BigDecimal getIbsPDifMun() { return ibsPDifMun; }
    public void setIbsPDifMun(BigDecimal ibsPDifMun) { this.ibsPDifMun = ibsPDifMun; }
    public BigDecimal getIbsVDifMun() { return ibsVDifMun; }
    public void setIbsVDifMun(BigDecimal ibsVDifMun) { this.ibsVDifMun = ibsVDifMun; }
    public BigDecimal getIbsVDevTribMun() { return ibsVDevTribMun; }
    public void setIbsVDevTribMun(BigDecimal ibsVDevTribMun) { this.ibsVDevTribMun = ibsVDevTribMun; }
    public BigDecimal getIbsPRedAliqMun() { return ibsPRedAliqMun; }
    public void setIbsPRedAliqMun(BigDecimal ibsPRedAliqMun) { this.ibsPRedAliqMun = ibsPRedAliqMun; }
    public BigDecimal getIbsPAliqEfetMun() { return ibsPAliqEfetMun; }
    public void setIbsPAliqEfetMun(BigDecimal ibsPAliqEfetMun) { this.ibsPAliqEfetMun = ibsPAliqEfetMun; }
    public BigDecimal getIbsV() { return ibsV; }
    public void setIbsV(BigDecimal ibsV) { this.ibsV = ibsV; }
    public BigDecimal getCbsP() { return cbsP; }
    public void setCbsP(BigDecimal cbsP) { this.cbsP = cbsP; }
    public BigDecimal getCbsV() { return cbsV; }
    public void setCbsV(BigDecimal cbsV) { this.cbsV = cbsV; }
    public BigDecimal getCbsPDif() { return cbsPDif; }
    public void setCbsPDif(BigDecimal cbsPDif) { this.cbsPDif = cbsPDif; }
    public BigDecimal getCbsVDif() { return cbsVDif; }
    public void setCbsVDif(BigDecimal cbsVDif) { this.cbsVDif = cbsVDif; }
    public BigDecimal getCbsVDevTrib() { return cbsVDevTrib; }
    public void setCbsVDevTrib(BigDecimal cbsVDevTrib) { this.cbsVDevTrib = cbsVDevTrib; }
    public BigDecimal getCbsPRedAliq() { return cbsPRedAliq; }
    public void setCbsPRedAliq(BigDecimal cbsPRedAliq) { this.cbsPRedAliq = cbsPRedAliq; }
    public BigDecimal getCbsPAliqEfet() { return cbsPAliqEfet; }
    public void setCbsPAliqEfet(BigDecimal cbsPAliqEfet) { this.cbsPAliqEfet = cbsPAliqEfet; }
    public String getRegCst() { return regCst; }
    public void setRegCst(String regCst) { this.regCst = regCst; }
    public String getRegCct() { return regCct; }
    public void setRegCct(String regCct) { this.regCct = regCct; }
    public BigDecimal getRegPAliqEfetIbsUf() { return regPAliqEfetIbsUf; }
    public void setRegPAliqEfetIbsUf(BigDecimal regPAliqEfetIbsUf) { this.regPAliqEfetIbsUf = regPAliqEfetIbsUf; }
    public BigDecimal getRegVTribIbsUf() { return regVTribIbsUf; }
    public void setRegVTribIbsUf(BigDecimal regVTribIbsUf) { this.regVTribIbsUf = regVTribIbsUf; }
    public BigDecimal getRegPAliqEfetIbsMun() { return regPAliqEfetIbsMun; }
    public void setRegPAliqEfetIbsMun(BigDecimal regPAliqEfetIbsMun) { this.regPAliqEfetIbsMun = regPAliqEfetIbsMun; }
    public BigDecimal getRegVTribIbsMun() { return regVTribIbsMun; }
    public void setRegVTribIbsMun(BigDecimal regVTribIbsMun) { this.regVTribIbsMun = regVTribIbsMun; }
    public BigDecimal getRegPAliqEfetCbs() { return regPAliqEfetCbs; }
    public void setRegPAliqEfetCbs(BigDecimal regPAliqEfetCbs) { this.regPAliqEfetCbs = regPAliqEfetCbs; }
    public BigDecimal getRegVTribCbs() { return regVTribCbs; }
    public void setRegVTribCbs(BigDecimal regVTribCbs) { this.regVTribCbs = regVTribCbs; }
    public BigDecimal getIbsCCredPres() { return ibsCCredPres; }
    public void setIbsCCredPres(BigDecimal ibsCCredPres) { this.ibsCCredPres = ibsCCredPres; }
    public BigDecimal getIbsPCredPres() { return ibsPCredPres; }
    public void setIbsPCredPres(BigDecimal ibsPCredPres) { this.ibsPCredPres = ibsPCredPres; }
    public BigDecimal getIbsVCredPres() { return ibsVCredPres; }
    public void setIbsVCredPres(BigDecimal ibsVCredPres) { this.ibsVCredPres = ibsVCredPres; }
    public BigDecimal getIbsVCredPresCondSus() { return ibsVCredPresCondSus; }
    public void setIbsVCredPresCondSus(BigDecimal ibsVCredPresCondSus) { this.ibsVCredPresCondSus = ibsVCredPresCondSus; }
    /**
     * Returns an Integer that may be null; unboxing it into an int throws NullPointerException
     * when the code was never set.
     */
    public Integer getCbsCCredPres() { return cbsCCredPres; }
    public void setCbsCCredPres(Integer cbsCCredPres) { this.cbsCCredPres = cbsCCredPres; }
    public BigDecimal getCbsPCredPres() { return cbsPCredPres; }
    public void setCbsPCredPres(BigDecimal cbsPCredPres) { this.cbsPCredPres = cbsPCredPres; }
    public BigDecimal getCbsVCredPres() { return cbsVCredPres; }
    public void setCbsVCredPres(BigDecimal cbsVCredPres) { this.cbsVCredPres = cbsVCredPres; }
    public BigDecimal getCbsVCredPresCondSus() { return cbsVCredPresCondSus; }
    public void setCbsVCredPresCondSus(BigDecimal cbsVCredPresCondSus) { this.cbsVCredPresCondSus = cbsVCredPresCondSus; }
    public BigDecimal getGovPAliqIbsUf() { return govPAliqIbsUf; }
    public void setGovPAliqIbsUf(BigDecimal govPAliqIbsUf) { this.govPAliqIbsUf = govPAliqIbsUf; }
    public BigDecimal getGovVTribIbsUf() { return govVTribIbsUf; }
    public void setGovVTribIbsUf(BigDecimal govVTribIbsUf) { this.govVTribIbsUf = govVTribIbsUf; }
    public BigDecimal getGovPAliqIbsMun() { return govPAliqIbsMun; }
    public void setGovPAliqIbsMun(BigDecimal govPAliqIbsMun) { this.govPAliqIbsMun = govPAliqIbsMun; }
    public BigDecimal getGovVTribIbsMun() { return govVTribIbsMun; }
    public void setGovVTribIbsMun(BigDecimal govVTribIbsMun) { this.govVTribIbsMun = govVTribIbsMun; }
    public BigDecimal getGovPAliqCbs() { return govPAliqCbs; }
    public void setGovPAliqCbs(BigDecimal govPAliqCbs) { this.govPAliqCbs = govPAliqCbs; }
    public BigDecimal getGovVTribCbs() { return govVTribCbs; }
    public void setGovVTribCbs(BigDecimal govVTribCbs) { this.govVTribCbs = govVTribCbs; }
    public BigDecimal getMonoQBc() { return monoQBc; }
    public void setMonoQBc(BigDecimal monoQBc) { this.monoQBc = monoQBc; }
    public BigDecimal getMonoAdRemIbs() { return monoAdRemIbs; }
    public void setMonoAdRemIbs(BigDecimal monoAdRemIbs) { this.monoAdRemIbs = monoAdRemIbs; }
    public BigDecimal getMonoAdRemCbs() { return monoAdRemCbs; }
    public void setMonoAdRemCbs(BigDecimal monoAdRemCbs) { this.monoAdRemCbs = monoAdRemCbs; }
    public BigDecimal getMonoVIbs() { return monoVIbs; }
    public void setMonoVIbs(BigDecimal monoVIbs) { this.monoVIbs = monoVIbs; }
    public BigDecimal getMonoVCbs() { return monoVCbs; }
    public void setMonoVCbs(BigDecimal monoVCbs) { this.monoVCbs = monoVCbs; }
    public BigDecimal getMonoQBcReten() { return monoQBcReten; }
    public void setMonoQBcReten(BigDecimal monoQBcReten) { this.monoQBcReten = monoQBcReten; }
    public BigDecimal getMonoAdRemIbsReten() { return monoAdRemIbsReten; }
    public void setMonoAdRemIbsReten(BigDecimal monoAdRemIbsReten) { this.monoAdRemIbsReten = monoAdRemIbsReten; }
    public BigDecimal getMonoVIbsReten() { return monoVIbsReten; }
    public void setMonoVIbsReten(BigDecimal monoVIbsReten) { this.monoVIbsReten = monoVIbsReten; }
    public BigDecimal getMonoAdRemCbsReten() { return monoAdRemCbsReten; }
    public void setMonoAdRemCbsReten(BigDecimal monoAdRemCbsReten) { this.monoAdRemCbsReten = monoAdRemCbsReten; }
    public BigDecimal getMonoVCbsReten() { return monoVCbsReten; }
    public void setMonoVCbsReten(BigDecimal monoVCbsReten) { this.monoVCbsReten = monoVCbsReten; }
    public BigDecimal getMonoQBcRet() { return monoQBcRet; }
    public void setMonoQBcRet(BigDecimal monoQBcRet) { this.monoQBcRet = monoQBcRet; }
    public BigDecimal getMonoAdRemIbsRet() { return monoAdRemIbsRet; }
    public void setMonoAdRemIbsRet(BigDecimal monoAdRemIbsRet) { this.monoAdRemIbsRet = monoAdRemIbsRet; }
    public BigDecimal getMonoVIbsRet() { return monoVIbsRet; }
    public void setMonoVIbsRet(BigDecimal monoVIbsRet) { this.monoVIbsRet = monoVIbsRet; }
    public BigDecimal getMonoAdRemCbsRet() { return monoAdRemCbsRet; }
    public void setMonoAdRemCbsRet(BigDecimal monoAdRemCbsRet) { this.monoAdRemCbsRet = monoAdRemCbsRet; }
    public BigDecimal getMonoVCbsRet() { return monoVCbsRet; }
    public void setMonoVCbsRet(BigDecimal monoVCbsRet) { this.monoVCbsRet = monoVCbsRet; }
    public BigDecimal getMonoPDifIbs() { return monoPDifIbs; }
    public void setMonoPDifIbs(BigDecimal monoPDifIbs) { this.monoPDifIbs = monoPDifIbs; }
    public BigDecimal getMonoVIbsDif() { return monoVIbsDif; }
    public void setMonoVIbsDif(BigDecimal monoVIbsDif) { this.monoVIbsDif = monoVIbsDif; }
    public BigDecimal getMonoPDifCbs() { return monoPDifCbs; }
    public void setMonoPDifCbs(BigDecimal monoPDifCbs) { this.monoPDifCbs = monoPDifCbs; }
    public BigDecimal getMonoVDifCbs() { return monoVDifCbs; }
    public void setMonoVDifCbs(BigDecimal monoVDifCbs) { this.monoVDifCbs = monoVDifCbs; }
    public BigDecimal getMonoVTotIbsItem() { return monoVTotIbsItem; }
    public void setMonoVTotIbsItem(BigDecimal monoVTotIbsItem) { this.monoVTotIbsItem = monoVTotIbsItem; }
    public BigDecimal getMonoVTotCbsItem() { return monoVTotCbsItem; }
    public void setMonoVTotCbsItem(BigDecimal monoVTotCbsItem) { this.monoVTotCbsItem = monoVTotCbsItem; }
    public BigDecimal getTransfVIbs() { return transfVIbs; }
    public void setTransfVIbs(BigDecimal transfVIbs) { this.transfVIbs = transfVIbs; }
    public BigDecimal getTransfVCbs() { return transfVCbs; }
    public void setTransfVCbs(BigDecimal transfVCbs) { this.transfVCbs = transfVCbs; }
    public Integer getZfmTpCredPresIbs() { return zfmTpCredPresIbs; }
    public void setZfmTpCredPresIbs(Integer zfmTpCredPresIbs) { this.zfmTpCredPresIbs = zfmTpCredPresIbs; }
    public BigDecimal getZfmVCredPresIbs() { return zfmVCredPresIbs; }
    public void setZfmVCredPresIbs(BigDecimal zfmVCredPresIbs) { this.zfmVCredPresIbs = zfmVCredPresIbs; }
    /**
     * Named with a lowercase p after get to match the field pRedutor. Bean introspection then
     * reports the property as pRedutor, and expression languages resolving that name find this
     * pair.
     */
    public BigDecimal getpRedutor() { return pRedutor; }
    public void setpRedutor(BigDecimal pRedutor) { this.pRedutor = pRedutor; }

    /**
     * The output lists fields only through the interstate destination group. The IBS/CBS, regime,
     * government, monophasic and transfer fields never appear in it, and neither do the three
     * monophasic retained ICMS fields.
     */
    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters. Unset amounts therefore print
        // as null here, even though their getters would return 0.
        return "NfeCalculo{" +
                "crtEmissor=" + crtEmissor +
                ", ufEmissor=" + ufEmissor +
                ", tipoCliente=" + tipoCliente +
                ", ufCliente=" + ufCliente +
                ", ufClienteCod=" + ufClienteCod +
                ", tipoContribuinte=" + tipoContribuinte +
                ", valorBrutoProdutos=" + valorBrutoProdutos +
                ", valorFrete=" + valorFrete +
                ", valorSeguro=" + valorSeguro +
                ", valorOutrasDespesas=" + valorOutrasDespesas +
                ", valorDesconto=" + valorDesconto +
                ", cstIcms=" + cstIcms +
                ", csosn=" + csosn +
                ", modalidadeBcIcms=" + modalidadeBcIcms +
                ", baseCalculoIcms=" + baseCalculoIcms +
                ", taxaReducaoBcIcms=" + taxaReducaoBcIcms +
                ", valorReducaoBcIcms=" + valorReducaoBcIcms +
                ", aliquotaIcms=" + aliquotaIcms +
                ", valorIcms=" + valorIcms +
                ", percentualDiferimento=" + percentualDiferimento +
                ", valorIcmsOperacao=" + valorIcmsOperacao +
                ", valorIcmsDiferido=" + valorIcmsDiferido +
                ", aliquotaConsumidorFinal=" + aliquotaConsumidorFinal +
                ", valorBcFcp=" + valorBcFcp +
                ", percentualFcp=" + percentualFcp +
                ", valorFcp=" + valorFcp +
                ", valorBcFcpSt=" + valorBcFcpSt +
                ", percentualFcpSt=" + percentualFcpSt +
                ", valorFcpSt=" + valorFcpSt +
                ", valorBcFcpStRetido=" + valorBcFcpStRetido +
                ", percentualFcpStRetido=" + percentualFcpStRetido +
                ", valorFcpStRetido=" + valorFcpStRetido +
                ", modalidadeBcIcmsSt=" + modalidadeBcIcmsSt +
                ", percentualMvaIcmsSt=" + percentualMvaIcmsSt +
                ", baseCalculoIcmsSt=" + baseCalculoIcmsSt +
                ", reducaoBcIcmsSt=" + reducaoBcIcmsSt +
                ", valorReducaoBcIcmsSt=" + valorReducaoBcIcmsSt +
                ", aliquotaIcmsSt=" + aliquotaIcmsSt +
                ", valorIcmsSt=" + valorIcmsSt +
                ", aliquotaCreditoIcmsSn=" + aliquotaCreditoIcmsSn +
                ", valorCreditoIcmsSn=" + valorCreditoIcmsSn +
                ", cstIpi=" + cstIpi +
                ", baseCalculoIpi=" + baseCalculoIpi +
                ", aliquotaIpi=" + aliquotaIpi +
                ", reducaoBcIpi=" + reducaoBcIpi +
                ", valorIpi=" + valorIpi +
                ", cstPis=" + cstPis +
                ", modalidadeBcPis=" + modalidadeBcPis +
                ", baseCalculoPis=" + baseCalculoPis +
                ", aliquotaPis=" + aliquotaPis +
                ", reducaoBcPis=" + reducaoBcPis +
                ", aliquotaPisReais=" + aliquotaPisReais +
                ", valorPis=" + valorPis +
                ", cstCofins=" + cstCofins +
                ", modalidadeBcCofins=" + modalidadeBcCofins +
                ", baseCalculoCofins=" + baseCalculoCofins +
                ", aliquotaCofins=" + aliquotaCofins +
                ", reducaoBcCofins=" + reducaoBcCofins +
                ", aliquotaCofinsReais=" + aliquotaCofinsReais +
                ", valorCofins=" + valorCofins +
                ", valorBcUfDestino=" + valorBcUfDestino +
                ", valorBcFcpUfDestino=" + valorBcFcpUfDestino +
                ", percentualFcpUfDestino=" + percentualFcpUfDestino +
                ", percentualIcmsUfDestino=" + percentualIcmsUfDestino +
                ", percentualIcmsInterestadual=" + percentualIcmsInterestadual +
                ", percentualIcmsPartilha=" + percentualIcmsPartilha +
                ", valorFcpUfDestino=" + valorFcpUfDestino +
                ", valorIcmsUfDestino=" + valorIcmsUfDestino +
                ", valorIcmsUfRemetente=" + valorIcmsUfRemetente +
                '}';
    }

}
