/*
 * Maps one MDFE_RODOVIARIO row to a JPA entity that keeps the vehicle's own columns, a set of
 * owner columns and a required one-to-one link to MdfeCabecalho. It is also the parent of six
 * child lists. Every list is mappedBy a mdfeRodoviario field on its child class, loads together
 * with this entity, is sorted by child codigo and cascades all operations with orphan removal. A
 * child therefore joins or leaves the road data by being added to or removed from the right list,
 * with its own mdfeRodoviario field set to this instance, before the parent is saved or merged.
 */
package modelo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Road modal of an MDF-e: traction vehicle and its owner, drivers, trailers, CIOT, contracting parties, toll and freight payment.
 */
@Entity
@Table(name = "MDFE_RODOVIARIO")
public class MdfeRodoviario implements Serializable {

    /**
     * Pinned so previously serialized instances stay readable after fields are added; new fields
     * come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left null until persist, when the provider takes the next value of GEN_MDFE_RODOVIARIO_ID;
     * allocationSize 1 reserves no block of ids.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_RODOVIARIO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * All identifiers and codes below are stored as String exactly as set, with no format check in
     * this class.
     */
    @Column(name = "RNTRC")
    private String rntrc;

    @Column(name = "CODIGO_AGENDAMENTO")
    private String codigoAgendamento;

    @Column(name = "CODIGO_INTERNO")
    private String codigoInterno;

    @Column(name = "PLACA")
    private String placa;

    @Column(name = "RENAVAM")
    private String renavam;

    /**
     * Weights and volumes are text columns, so they are not parsed, summed or range-checked here;
     * any numeric handling falls to the code that reads them.
     */
    @Column(name = "TARA")
    private String tara;

    @Column(name = "CAPACIDADE_KG")
    private String capacidadeKg;

    @Column(name = "CAPACIDADE_M3")
    private String capacidadeM3;

    /**
     * Type codes are kept as plain strings rather than enums.
     */
    @Column(name = "TIPO_RODADO")
    private String tipoRodado;

    @Column(name = "TIPO_CARROCERIA")
    private String tipoCarroceria;

    @Column(name = "UF_LICENCIAMENTO")
    private String ufLicenciamento;

    /**
     * Nullable Integer. The class does not tie the owner columns below to its value, so they can
     * be filled or empty whatever it holds.
     */
    @Column(name = "OUTRO_PROPRIETARIO")
    private Integer outroProprietario;

    /**
     * Like outroProprietario, this is an Integer code with no range check here.
     */
    @Column(name = "PROPRIETARIO_TIPO_PESSOA")
    private Integer proprietarioTipoPessoa;

    /**
     * Owner cpf and cnpj are separate columns; nothing here makes them exclusive.
     */
    @Column(name = "PROPRIETARIO_CPF")
    private String proprietarioCpf;

    @Column(name = "PROPRIETARIO_CNPJ")
    private String proprietarioCnpj;

    @Column(name = "PROPRIETARIO_RNTRC")
    private String proprietarioRntrc;

    @Column(name = "PROPRIETARIO_NOME")
    private String proprietarioNome;

    @Column(name = "PROPRIETARIO_IE")
    private String proprietarioIe;

    @Column(name = "PROPRIETARIO_UF")
    private String proprietarioUf;

    /**
     * Nullable Integer code, stored as given.
     */
    @Column(name = "PROPRIETARIO_TIPO")
    private Integer proprietarioTipo;

    /**
     * This is the owning side of the header link, so the foreign key MDFE_CABECALHO_CODIGO is
     * written from here; because it is non-optional, it must be set before persist.
     */
    @JoinColumn(name = "MDFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private MdfeCabecalho mdfeCabecalho;

    /**
     * Driver rows, loaded with this entity rather than on first access, so they stay readable
     * after the session closes. Order follows child codigo ascending, so ids 21, 17 and 19 come
     * back as 17, 19, 21.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeRodoviario", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeRodoviarioMotorista> listaMotorista;

    /**
     * The element type is MdfeRodoviarioVeiculo; every such row whose mdfeRodoviario is this
     * instance is loaded into this list.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeRodoviario", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeRodoviarioVeiculo> listaReboque;

    /**
     * MdfeRodoviarioCiot rows, cascaded and orphan-removed like the other lists, so a child
     * removed from here is deleted at flush, not just unlinked.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeRodoviario", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeRodoviarioCiot> listaCiot;

    /**
     * MdfeRodoviarioContratante rows. A new element must also reference this instance in its
     * mdfeRodoviario field, or its foreign key stays empty.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeRodoviario", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeRodoviarioContratante> listaContratante;

    /**
     * MdfeRodoviarioPedagio rows; merging or removing this entity carries the operation to each of
     * them through CascadeType.ALL.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeRodoviario", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeRodoviarioPedagio> listaPedagio;

    /**
     * MdfeRodoviarioFrete rows, sorted and loaded like the others. Each eager list adds loading
     * work whenever a MdfeRodoviario is read, even if the list is never used.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeRodoviario", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeRodoviarioFrete> listaFrete;

    public MdfeRodoviario() {
    }

    /**
     * Builds a key-only instance with all lists null, so a list getter on it returns null, not an
     * empty list.
     */
    public MdfeRodoviario(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getRntrc() {
        return rntrc;
    }

    public void setRntrc(String rntrc) {
        this.rntrc = rntrc;
    }

    public String getCodigoAgendamento() {
        return codigoAgendamento;
    }

    public void setCodigoAgendamento(String codigoAgendamento) {
        this.codigoAgendamento = codigoAgendamento;
    }

    public String getCodigoInterno() {
        return codigoInterno;
    }

    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getTara() {
        return tara;
    }

    public void setTara(String tara) {
        this.tara = tara;
    }

    public String getCapacidadeKg() {
        return capacidadeKg;
    }

    public void setCapacidadeKg(String capacidadeKg) {
        this.capacidadeKg = capacidadeKg;
    }

    public String getCapacidadeM3() {
        return capacidadeM3;
    }

    public void setCapacidadeM3(String capacidadeM3) {
        this.capacidadeM3 = capacidadeM3;
    }

    public String getTipoRodado() {
        return tipoRodado;
    }

    public void setTipoRodado(String tipoRodado) {
        this.tipoRodado = tipoRodado;
    }

    public String getTipoCarroceria() {
        return tipoCarroceria;
    }

    public void setTipoCarroceria(String tipoCarroceria) {
        this.tipoCarroceria = tipoCarroceria;
    }

    public String getUfLicenciamento() {
        return ufLicenciamento;
    }

    public void setUfLicenciamento(String ufLicenciamento) {
        this.ufLicenciamento = ufLicenciamento;
    }

    public Integer getOutroProprietario() {
        return outroProprietario;
    }

    public void setOutroProprietario(Integer outroProprietario) {
        this.outroProprietario = outroProprietario;
    }

    public Integer getProprietarioTipoPessoa() {
        return proprietarioTipoPessoa;
    }

    public void setProprietarioTipoPessoa(Integer proprietarioTipoPessoa) {
        this.proprietarioTipoPessoa = proprietarioTipoPessoa;
    }

    public String getProprietarioCpf() {
        return proprietarioCpf;
    }

    public void setProprietarioCpf(String proprietarioCpf) {
        this.proprietarioCpf = proprietarioCpf;
    }

    public String getProprietarioCnpj() {
        return proprietarioCnpj;
    }

    public void setProprietarioCnpj(String proprietarioCnpj) {
        this.proprietarioCnpj = proprietarioCnpj;
    }

    public String getProprietarioRntrc() {
        return proprietarioRntrc;
    }

    public void setProprietarioRntrc(String proprietarioRntrc) {
        this.proprietarioRntrc = proprietarioRntrc;
    }

    public String getProprietarioNome() {
        return proprietarioNome;
    }

    public void setProprietarioNome(String proprietarioNome) {
        this.proprietarioNome = proprietarioNome;
    }

    public String getProprietarioIe() {
        return proprietarioIe;
    }

    public void setProprietarioIe(String proprietarioIe) {
        this.proprietarioIe = proprietarioIe;
    }

    public String getProprietarioUf() {
        return proprietarioUf;
    }

    public void setProprietarioUf(String proprietarioUf) {
        this.proprietarioUf = proprietarioUf;
    }

    public Integer getProprietarioTipo() {
        return proprietarioTipo;
    }

    public void setProprietarioTipo(Integer proprietarioTipo) {
        this.proprietarioTipo = proprietarioTipo;
    }

    public MdfeCabecalho getMdfeCabecalho() {
        return mdfeCabecalho;
    }

    public void setMdfeCabecalho(MdfeCabecalho mdfeCabecalho) {
        this.mdfeCabecalho = mdfeCabecalho;
    }

    public List<MdfeRodoviarioMotorista> getListaMotorista() {
        return listaMotorista;
    }

    public void setListaMotorista(List<MdfeRodoviarioMotorista> listaMotorista) {
        // On a managed instance, edit the list returned by the getter instead of passing a new
        // one, because Hibernate rejects a replaced all-delete-orphan collection at flush. The
        // same holds for the other list setters.
        this.listaMotorista = listaMotorista;
    }

    public List<MdfeRodoviarioVeiculo> getListaReboque() {
        return listaReboque;
    }

    public void setListaReboque(List<MdfeRodoviarioVeiculo> listaReboque) {
        this.listaReboque = listaReboque;
    }

    public List<MdfeRodoviarioCiot> getListaCiot() {
        return listaCiot;
    }

    public void setListaCiot(List<MdfeRodoviarioCiot> listaCiot) {
        this.listaCiot = listaCiot;
    }

    public List<MdfeRodoviarioContratante> getListaContratante() {
        return listaContratante;
    }

    public void setListaContratante(List<MdfeRodoviarioContratante> listaContratante) {
        this.listaContratante = listaContratante;
    }

    public List<MdfeRodoviarioPedagio> getListaPedagio() {
        return listaPedagio;
    }

    public void setListaPedagio(List<MdfeRodoviarioPedagio> listaPedagio) {
        this.listaPedagio = listaPedagio;
    }

    public List<MdfeRodoviarioFrete> getListaFrete() {
        return listaFrete;
    }

    public void setListaFrete(List<MdfeRodoviarioFrete> listaFrete) {
        this.listaFrete = listaFrete;
    }

    @Override
    public String toString() {
        // Prints only the key, so printing never touches the header or any of the six lists.
        return "modelo.MdfeRodoviario[ codigo=" + codigo + " ]";
    }
}
