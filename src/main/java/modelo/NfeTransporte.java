/*
 * Maps the transport data of one NfeCabecalho to a JPA entity that owns two child collections,
 * trailers and volumes. The header and Transportadora links are plain foreign keys with no
 * cascade. The children are fully cascaded: persisting, merging or removing this entity does the
 * same to every element of both lists, and an element dropped from a list is deleted as an orphan.
 * Both lists load eagerly, each with its own select, whenever a transport is read. Because the
 * lists are the inverse side, a child is linked only when its own nfeTransporte field points back
 * to this entity.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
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
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Part of an NF-e / NFC-e (table NFE_TRANSPORTE).
 */
@Entity
@Table(name = "NFE_TRANSPORTE")
public class NfeTransporte implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * One sequence value per insert from GEN_NFE_TRANSPORTE_ID.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_TRANSPORTE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Wrapper Integer, null when unset; the class gives its values no meaning.
     */
    @Column(name = "MODALIDADE_FRETE")
    private Integer modalidadeFrete;
    @Column(name = "VAGAO")
    private String vagao;
    @Column(name = "BALSA")
    private String balsa;
    /**
     * These identification and address columns are stored as text in this row, in addition to the
     * optional transportadora link. No code fills them from that entity or keeps the two
     * consistent.
     */
    @Column(name = "CPF_CNPJ")
    private String cpfCnpj;
    @Column(name = "NOME")
    private String nome;
    @Column(name = "INSCRICAO_ESTADUAL")
    private String inscricaoEstadual;
    @Column(name = "EMPRESA_ENDERECO")
    private String empresaEndereco;
    @Column(name = "NOME_MUNICIPIO")
    private String nomeMunicipio;
    @Column(name = "UF")
    private String uf;
    @Column(name = "UF_VEICULO")
    private String ufVeiculo;
    @Column(name = "PLACA_VEICULO")
    private String placaVeiculo;
    @Column(name = "RNTC_VEICULO")
    private String rntcVeiculo;
    /**
     * Three independent amounts: no code computes valorIcmsRetido from the base and the rate, so
     * all three are set by the caller.
     */
    @Column(name = "VALOR_BC_RETENCAO_ICMS")
    private BigDecimal valorBcRetencaoIcms;
    @Column(name = "ALIQUOTA_RETENCAO_ICMS")
    private BigDecimal aliquotaRetencaoIcms;
    @Column(name = "VALOR_ICMS_RETIDO")
    private BigDecimal valorIcmsRetido;
    @Column(name = "CFOP")
    private Integer cfop;
    /**
     * Numeric municipality code, separate from the nomeMunicipio text and never derived from it.
     */
    @Column(name = "MUNICIPIO")
    private Integer municipio;
    @Column(name = "VALOR_SERVICO")
    private BigDecimal valorServico;
    /**
     * Owning one-to-one with foreign key NFE_CABECALHO_CODIGO in this table. There is no cascade,
     * so the header must be managed before flush.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeCabecalho nfeCabecalho;
    /**
     * Optional many-to-one; many transport rows may share one Transportadora, and it is not
     * cascaded.
     */
    @JoinColumn(name = "TRANSPORTADORA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private Transportadora transportadora;
    /**
     * mappedBy means NfeTransporteReboque.nfeTransporte owns the foreign key, so an element added
     * here without that field set is saved unlinked. EAGER with FetchMode.SELECT loads the list in
     * its own query. That also lets Hibernate eagerly fetch two List collections, which it refuses
     * to join-fetch together as bags.
     */
    @OneToMany(mappedBy = "nfeTransporte", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeTransporteReboque> listaTransporteReboque = new ArrayList<>();
    /**
     * Same mapping as the trailer list, for NfeTransporteVolume. The initial empty list means a
     * new instance never returns null here unless a setter stores null.
     */
    @OneToMany(mappedBy = "nfeTransporte", cascade = CascadeType.ALL, orphanRemoval = true, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<NfeTransporteVolume> listaTransporteVolume = new ArrayList<>();

    public NfeTransporte() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getModalidadeFrete() {
        return modalidadeFrete;
    }

    public void setModalidadeFrete(Integer modalidadeFrete) {
        this.modalidadeFrete = modalidadeFrete;
    }

    public String getVagao() {
        return vagao;
    }

    public void setVagao(String vagao) {
        this.vagao = vagao;
    }

    public String getBalsa() {
        return balsa;
    }

    public void setBalsa(String balsa) {
        this.balsa = balsa;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getEmpresaEndereco() {
        return empresaEndereco;
    }

    public void setEmpresaEndereco(String empresaEndereco) {
        this.empresaEndereco = empresaEndereco;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getUfVeiculo() {
        return ufVeiculo;
    }

    public void setUfVeiculo(String ufVeiculo) {
        this.ufVeiculo = ufVeiculo;
    }

    public String getPlacaVeiculo() {
        return placaVeiculo;
    }

    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    public String getRntcVeiculo() {
        return rntcVeiculo;
    }

    public void setRntcVeiculo(String rntcVeiculo) {
        this.rntcVeiculo = rntcVeiculo;
    }

    public BigDecimal getValorBcRetencaoIcms() {
        return valorBcRetencaoIcms;
    }

    public void setValorBcRetencaoIcms(BigDecimal valorBcRetencaoIcms) {
        this.valorBcRetencaoIcms = valorBcRetencaoIcms;
    }

    public BigDecimal getAliquotaRetencaoIcms() {
        return aliquotaRetencaoIcms;
    }

    public void setAliquotaRetencaoIcms(BigDecimal aliquotaRetencaoIcms) {
        this.aliquotaRetencaoIcms = aliquotaRetencaoIcms;
    }

    public BigDecimal getValorIcmsRetido() {
        return valorIcmsRetido;
    }

    public void setValorIcmsRetido(BigDecimal valorIcmsRetido) {
        this.valorIcmsRetido = valorIcmsRetido;
    }

    public Integer getCfop() {
        return cfop;
    }

    public void setCfop(Integer cfop) {
        this.cfop = cfop;
    }

    public Integer getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Integer municipio) {
        this.municipio = municipio;
    }

    public BigDecimal getValorServico() {
        return valorServico;
    }

    public void setValorServico(BigDecimal valorServico) {
        this.valorServico = valorServico;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }

    public Transportadora getTransportadora() {
        return transportadora;
    }

    public void setTransportadora(Transportadora transportadora) {
        this.transportadora = transportadora;
    }

    /**
     * Returns the live list, not a copy; edits to it are what cascade and orphan removal act on at
     * flush.
     */
    public List<NfeTransporteReboque> getListaTransporteReboque() {
        return listaTransporteReboque;
    }

    /**
     * With orphanRemoval on, Hibernate tracks the collection object of a managed instance, so
     * swapping in a different list can fail at flush. Clearing and refilling the list from the
     * getter keeps the tracked object.
     */
    public void setListaTransporteReboque(List<NfeTransporteReboque> listaTransporteReboque) {
        this.listaTransporteReboque = listaTransporteReboque;
    }

    public List<NfeTransporteVolume> getListaTransporteVolume() {
        return listaTransporteVolume;
    }

    /**
     * The same collection-replacement rule as for the trailer list applies here.
     */
    public void setListaTransporteVolume(List<NfeTransporteVolume> listaTransporteVolume) {
        this.listaTransporteVolume = listaTransporteVolume;
    }
}
