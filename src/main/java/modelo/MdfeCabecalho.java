/*
 * Maps MDFE_CABECALHO to a JPA entity that is the root of an MDF-e aggregate. It holds scalar
 * columns for identification, route, cargo totals, load and unload points, QR code, status and
 * transmission numbers, plus one emitente, one rodoviario and five child lists. Saving, merging or
 * removing the header carries to every child through CascadeType.ALL. Each child, however, owns
 * the foreign key in its own mdfeCabecalho field, so a child is linked only when that field points
 * back at this header.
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
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Header of an MDF-e (model 58). Emitente and rodoviario hang off it one-to-one and the lists one-to-many; all are loaded with the header so that the XML can be built after the connection closes.
 */
@Entity
@Table(name = "MDFE_CABECALHO")
public class MdfeCabecalho implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is drawn one value at a time from GEN_MDFE_CABECALHO_ID when the header is
     * persisted; the constructor taking codigo sets it by hand instead.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_CABECALHO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "MODELO")
    private String modelo;

    @Column(name = "SERIE")
    private String serie;

    /**
     * Number, series and model are kept as text, so any zero padding they carry is stored as
     * given.
     */
    @Column(name = "NUMERO_MDFE")
    private String numeroMdfe;

    /**
     * The parts of the access key and the key itself are separate columns. Nothing in this class
     * derives chaveAcesso from codigoNumerico and digitoVerificador or checks that they agree, so
     * whoever sets one must set the others to match.
     */
    @Column(name = "CODIGO_NUMERICO")
    private String codigoNumerico;

    @Column(name = "DIGITO_VERIFICADOR")
    private Integer digitoVerificador;

    @Column(name = "CHAVE_ACESSO")
    private String chaveAcesso;

    /**
     * uf is an Integer code while ufInicio and ufFim below are Strings, so the two cannot be
     * compared directly without a lookup.
     */
    @Column(name = "UF")
    private Integer uf;

    /**
     * These Integer codes (environment, emitter type, carrier type, modal, emission type and
     * process) are stored as given, with no range check; null leaves the column empty.
     */
    @Column(name = "TIPO_AMBIENTE")
    private Integer tipoAmbiente;

    @Column(name = "TIPO_EMITENTE")
    private Integer tipoEmitente;

    @Column(name = "TIPO_TRANSPORTADORA")
    private Integer tipoTransportadora;

    @Column(name = "MODAL")
    private Integer modal;

    @Column(name = "TIPO_EMISSAO")
    private Integer tipoEmissao;

    @Column(name = "PROCESSO_EMISSAO")
    private Integer processoEmissao;

    @Column(name = "VERSAO_PROCESSO_EMISSAO")
    private String versaoProcessoEmissao;

    /**
     * TIMESTAMP keeps both date and time, unlike the DATE columns of the other entities, so the
     * hour of emission and of the planned trip survive a round trip.
     */
    @Column(name = "DATA_HORA_EMISSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraEmissao;

    @Column(name = "DATA_HORA_PREVISAO_VIAGEM")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraPrevisaoViagem;

    @Column(name = "UF_INICIO")
    private String ufInicio;

    @Column(name = "UF_FIM")
    private String ufFim;

    @Column(name = "IND_CARREGA_POSTERIOR")
    private Integer indCarregaPosterior;

    /**
     * The three totals are stored values, not counts taken from any list here, so they stay as set
     * even if the documents they describe change.
     */
    @Column(name = "QUANTIDADE_TOTAL_CTE")
    private Integer quantidadeTotalCte;

    @Column(name = "QUANTIDADE_TOTAL_NFE")
    private Integer quantidadeTotalNfe;

    @Column(name = "QUANTIDADE_TOTAL_MDFE")
    private Integer quantidadeTotalMdfe;

    /**
     * BigDecimal keeps the exact decimal value of the cargo; pesoBrutoCarga below uses the same
     * type.
     */
    @Column(name = "VALOR_CARGA")
    private BigDecimal valorCarga;

    @Column(name = "CODIGO_UNIDADE_MEDIDA")
    private String codigoUnidadeMedida;

    @Column(name = "PESO_BRUTO_CARGA")
    private BigDecimal pesoBrutoCarga;

    @Column(name = "INFORMACOES_ADD_FISCO")
    private String informacoesAddFisco;

    @Column(name = "INFORMACOES_ADD_CONTRIBUINTE")
    private String informacoesAddContribuinte;

    /**
     * Cargo type, predominant product, GTIN and NCM are all text, so codes keep their digits as
     * written, zeros included.
     */
    @Column(name = "TIPO_CARGA")
    private String tipoCarga;

    @Column(name = "PRODUTO_PREDOMINANTE")
    private String produtoPredominante;

    @Column(name = "PRODUTO_GTIN")
    private String produtoGtin;

    @Column(name = "PRODUTO_NCM")
    private String produtoNcm;

    /**
     * CEP is text, so it is stored with or without separators, exactly as the caller supplies it.
     */
    @Column(name = "CARREGA_CEP")
    private String carregaCep;

    /**
     * Coordinates are held as text, so their format and precision are whatever the caller writes;
     * no parsing or range check happens here.
     */
    @Column(name = "CARREGA_LATITUDE")
    private String carregaLatitude;

    @Column(name = "CARREGA_LONGITUDE")
    private String carregaLongitude;

    @Column(name = "DESCARREGA_CEP")
    private String descarregaCep;

    @Column(name = "DESCARREGA_LATITUDE")
    private String descarregaLatitude;

    @Column(name = "DESCARREGA_LONGITUDE")
    private String descarregaLongitude;

    @Column(name = "QR_CODE")
    private String qrCode;

    /**
     * Status, protocol and receipt are plain columns that the class never updates on its own; they
     * change only through their setters.
     */
    @Column(name = "STATUS_MDFE")
    private Integer statusMdfe;

    /**
     * Integer value whose meaning is not interpreted anywhere in this class; it is stored and
     * returned unchanged.
     */
    @Column(name = "SINC_APP")
    private Integer sincApp;

    @Column(name = "NUMERO_PROTOCOLO")
    private String numeroProtocolo;

    @Column(name = "NUMERO_RECIBO")
    private String numeroRecibo;

    /**
     * mappedBy makes this the inverse side of the link, because the MdfeEmitente row holds it.
     * Setting emitente here without setting its mdfeCabecalho back leaves the link unsaved. EAGER
     * fetch loads the emitente with the header, and the cascade saves or deletes it with the
     * header.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "mdfeCabecalho", fetch = FetchType.EAGER)
    private MdfeEmitente emitente;

    /**
     * Same arrangement as emitente: the MdfeRodoviario owns the link, is read with the header and
     * follows the header's saves and deletes.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "mdfeCabecalho", fetch = FetchType.EAGER)
    private MdfeRodoviario rodoviario;

    /**
     * LazyCollection FALSE has Hibernate load the list as soon as the header is loaded, and
     * orphanRemoval deletes at flush any seal taken out of the list. OrderBy sorts by the child's
     * codigo only when rows are read, so items added in memory keep insertion order until
     * reloaded.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeLacre> listaLacre;

    /**
     * As with the seal list, each load or unload municipality must have its mdfeCabecalho set to
     * this header to be written with the link, and removing one from the list deletes its row.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeMunicipioCarga> listaMunicipioCarga;

    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeMunicipioDescarga> listaMunicipioDescarga;

    /**
     * The insurance and route-state lists follow the same eager, cascaded, orphan-removing rules
     * as the lists above.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeInformacaoSeguro> listaSeguro;

    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeCabecalho", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfePercurso> listaUfPercurso;

    /**
     * The lists, emitente and rodoviario all start null on a new header, so the getters return
     * null, not empty lists, until something is set.
     */
    public MdfeCabecalho() {
    }

    /**
     * Sets the key by hand and leaves every other field null.
     */
    public MdfeCabecalho(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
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

    public String getNumeroMdfe() {
        return numeroMdfe;
    }

    public void setNumeroMdfe(String numeroMdfe) {
        this.numeroMdfe = numeroMdfe;
    }

    public String getCodigoNumerico() {
        return codigoNumerico;
    }

    public void setCodigoNumerico(String codigoNumerico) {
        this.codigoNumerico = codigoNumerico;
    }

    public Integer getDigitoVerificador() {
        return digitoVerificador;
    }

    public void setDigitoVerificador(Integer digitoVerificador) {
        this.digitoVerificador = digitoVerificador;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public Integer getUf() {
        return uf;
    }

    public void setUf(Integer uf) {
        this.uf = uf;
    }

    public Integer getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(Integer tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public Integer getTipoEmitente() {
        return tipoEmitente;
    }

    public void setTipoEmitente(Integer tipoEmitente) {
        this.tipoEmitente = tipoEmitente;
    }

    public Integer getTipoTransportadora() {
        return tipoTransportadora;
    }

    public void setTipoTransportadora(Integer tipoTransportadora) {
        this.tipoTransportadora = tipoTransportadora;
    }

    public Integer getModal() {
        return modal;
    }

    public void setModal(Integer modal) {
        this.modal = modal;
    }

    public Integer getTipoEmissao() {
        return tipoEmissao;
    }

    public void setTipoEmissao(Integer tipoEmissao) {
        this.tipoEmissao = tipoEmissao;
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

    public Date getDataHoraEmissao() {
        return dataHoraEmissao;
    }

    public void setDataHoraEmissao(Date dataHoraEmissao) {
        this.dataHoraEmissao = dataHoraEmissao;
    }

    public Date getDataHoraPrevisaoViagem() {
        return dataHoraPrevisaoViagem;
    }

    public void setDataHoraPrevisaoViagem(Date dataHoraPrevisaoViagem) {
        this.dataHoraPrevisaoViagem = dataHoraPrevisaoViagem;
    }

    public String getUfInicio() {
        return ufInicio;
    }

    public void setUfInicio(String ufInicio) {
        this.ufInicio = ufInicio;
    }

    public String getUfFim() {
        return ufFim;
    }

    public void setUfFim(String ufFim) {
        this.ufFim = ufFim;
    }

    public Integer getIndCarregaPosterior() {
        return indCarregaPosterior;
    }

    public void setIndCarregaPosterior(Integer indCarregaPosterior) {
        this.indCarregaPosterior = indCarregaPosterior;
    }

    public Integer getQuantidadeTotalCte() {
        return quantidadeTotalCte;
    }

    public void setQuantidadeTotalCte(Integer quantidadeTotalCte) {
        this.quantidadeTotalCte = quantidadeTotalCte;
    }

    public Integer getQuantidadeTotalNfe() {
        return quantidadeTotalNfe;
    }

    public void setQuantidadeTotalNfe(Integer quantidadeTotalNfe) {
        this.quantidadeTotalNfe = quantidadeTotalNfe;
    }

    public Integer getQuantidadeTotalMdfe() {
        return quantidadeTotalMdfe;
    }

    public void setQuantidadeTotalMdfe(Integer quantidadeTotalMdfe) {
        this.quantidadeTotalMdfe = quantidadeTotalMdfe;
    }

    public BigDecimal getValorCarga() {
        return valorCarga;
    }

    public void setValorCarga(BigDecimal valorCarga) {
        this.valorCarga = valorCarga;
    }

    public String getCodigoUnidadeMedida() {
        return codigoUnidadeMedida;
    }

    public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
        this.codigoUnidadeMedida = codigoUnidadeMedida;
    }

    public BigDecimal getPesoBrutoCarga() {
        return pesoBrutoCarga;
    }

    public void setPesoBrutoCarga(BigDecimal pesoBrutoCarga) {
        this.pesoBrutoCarga = pesoBrutoCarga;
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

    public String getTipoCarga() {
        return tipoCarga;
    }

    public void setTipoCarga(String tipoCarga) {
        this.tipoCarga = tipoCarga;
    }

    public String getProdutoPredominante() {
        return produtoPredominante;
    }

    public void setProdutoPredominante(String produtoPredominante) {
        this.produtoPredominante = produtoPredominante;
    }

    public String getProdutoGtin() {
        return produtoGtin;
    }

    public void setProdutoGtin(String produtoGtin) {
        this.produtoGtin = produtoGtin;
    }

    public String getProdutoNcm() {
        return produtoNcm;
    }

    public void setProdutoNcm(String produtoNcm) {
        this.produtoNcm = produtoNcm;
    }

    public String getCarregaCep() {
        return carregaCep;
    }

    public void setCarregaCep(String carregaCep) {
        this.carregaCep = carregaCep;
    }

    public String getCarregaLatitude() {
        return carregaLatitude;
    }

    public void setCarregaLatitude(String carregaLatitude) {
        this.carregaLatitude = carregaLatitude;
    }

    public String getCarregaLongitude() {
        return carregaLongitude;
    }

    public void setCarregaLongitude(String carregaLongitude) {
        this.carregaLongitude = carregaLongitude;
    }

    public String getDescarregaCep() {
        return descarregaCep;
    }

    public void setDescarregaCep(String descarregaCep) {
        this.descarregaCep = descarregaCep;
    }

    public String getDescarregaLatitude() {
        return descarregaLatitude;
    }

    public void setDescarregaLatitude(String descarregaLatitude) {
        this.descarregaLatitude = descarregaLatitude;
    }

    public String getDescarregaLongitude() {
        return descarregaLongitude;
    }

    public void setDescarregaLongitude(String descarregaLongitude) {
        this.descarregaLongitude = descarregaLongitude;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public Integer getStatusMdfe() {
        return statusMdfe;
    }

    public void setStatusMdfe(Integer statusMdfe) {
        this.statusMdfe = statusMdfe;
    }

    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

    public String getNumeroProtocolo() {
        return numeroProtocolo;
    }

    public void setNumeroProtocolo(String numeroProtocolo) {
        this.numeroProtocolo = numeroProtocolo;
    }

    public String getNumeroRecibo() {
        return numeroRecibo;
    }

    public void setNumeroRecibo(String numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }

    public MdfeEmitente getEmitente() {
        return emitente;
    }

    /**
     * Sets only this side of the link; the emitente's own mdfeCabecalho field must also refer to
     * this header for the link to be stored.
     */
    public void setEmitente(MdfeEmitente emitente) {
        this.emitente = emitente;
    }

    public MdfeRodoviario getRodoviario() {
        return rodoviario;
    }

    public void setRodoviario(MdfeRodoviario rodoviario) {
        this.rodoviario = rodoviario;
    }

    public List<MdfeLacre> getListaLacre() {
        return listaLacre;
    }

    /**
     * On a header that is already loaded, change the contents of the list returned by the getter
     * rather than passing a new list here. Hibernate tracks orphan removal on the collection
     * instance it loaded and can reject a replaced one at flush.
     */
    public void setListaLacre(List<MdfeLacre> listaLacre) {
        this.listaLacre = listaLacre;
    }

    public List<MdfeMunicipioCarga> getListaMunicipioCarga() {
        return listaMunicipioCarga;
    }

    public void setListaMunicipioCarga(List<MdfeMunicipioCarga> listaMunicipioCarga) {
        this.listaMunicipioCarga = listaMunicipioCarga;
    }

    public List<MdfeMunicipioDescarga> getListaMunicipioDescarga() {
        return listaMunicipioDescarga;
    }

    public void setListaMunicipioDescarga(List<MdfeMunicipioDescarga> listaMunicipioDescarga) {
        this.listaMunicipioDescarga = listaMunicipioDescarga;
    }

    public List<MdfeInformacaoSeguro> getListaSeguro() {
        return listaSeguro;
    }

    public void setListaSeguro(List<MdfeInformacaoSeguro> listaSeguro) {
        this.listaSeguro = listaSeguro;
    }

    public List<MdfePercurso> getListaUfPercurso() {
        return listaUfPercurso;
    }

    public void setListaUfPercurso(List<MdfePercurso> listaUfPercurso) {
        this.listaUfPercurso = listaUfPercurso;
    }

    @Override
    public String toString() {
        // Prints only the key and does not read the child lists.
        return "modelo.MdfeCabecalho[ codigo=" + codigo + " ]";
    }
}
