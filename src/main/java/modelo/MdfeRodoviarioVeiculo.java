/*
 * Maps one row of MDFE_RODOVIARIO_VEICULO, a vehicle entry tied to a parent MdfeRodoviario through
 * MDFE_RODOVIARIO_CODIGO. codigo is drawn from sequence GEN_MDFE_RODOVIARIO_VEICULO_ID when the
 * row is persisted. A row has two groups of columns: the vehicle's own data (internal code, plate,
 * RENAVAM, weights, capacities, wheel and body types, licensing state) and an owner block prefixed
 * proprietario. The class only stores values, with no link enforced between outroProprietario and
 * whether the owner block is filled. Several vehicles may belong to one parent.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Trailer (reboque) of an MDF-e.
 */
@Entity
@Table(name = "MDFE_RODOVIARIO_VEICULO")
public class MdfeRodoviarioVeiculo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * allocationSize 1 means each insert makes one sequence call, so codigo stays null until
     * persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_RODOVIARIO_VEICULO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Plain text column, separate from the generated key codigo; nothing here ties it to any other
     * table.
     */
    @Column(name = "CODIGO_INTERNO")
    private String codigoInterno;

    @Column(name = "PLACA")
    private String placa;

    @Column(name = "RENAVAM")
    private String renavam;

    /**
     * tara and the two capacity fields are stored as text, not numbers, so no numeric check, unit
     * or scale is applied here and sorting by them in the database is textual.
     */
    @Column(name = "TARA")
    private String tara;

    @Column(name = "CAPACIDADE_KG")
    private String capacidadeKg;

    @Column(name = "CAPACIDADE_M3")
    private String capacidadeM3;

    /**
     * tipoRodado and tipoCarroceria are stored as free strings; the allowed codes are not checked
     * here.
     */
    @Column(name = "TIPO_RODADO")
    private String tipoRodado;

    @Column(name = "TIPO_CARROCERIA")
    private String tipoCarroceria;

    @Column(name = "UF_LICENCIAMENTO")
    private String ufLicenciamento;

    /**
     * Integer flag stored as given; the proprietario* columns below are kept independently, so
     * changing this value neither fills nor clears them.
     */
    @Column(name = "OUTRO_PROPRIETARIO")
    private Integer outroProprietario;

    /**
     * proprietarioTipoPessoa, proprietarioCpf and proprietarioCnpj work like the
     * tipoPessoa/cpf/cnpj trio of the other MDF-e entities: both document columns exist, and
     * callers keep them consistent with the type.
     */
    @Column(name = "PROPRIETARIO_TIPO_PESSOA")
    private Integer proprietarioTipoPessoa;

    @Column(name = "PROPRIETARIO_CPF")
    private String proprietarioCpf;

    @Column(name = "PROPRIETARIO_CNPJ")
    private String proprietarioCnpj;

    /**
     * Remaining owner details, each a separate nullable column that is saved exactly as set.
     */
    @Column(name = "PROPRIETARIO_RNTRC")
    private String proprietarioRntrc;

    @Column(name = "PROPRIETARIO_NOME")
    private String proprietarioNome;

    @Column(name = "PROPRIETARIO_IE")
    private String proprietarioIe;

    @Column(name = "PROPRIETARIO_UF")
    private String proprietarioUf;

    /**
     * Integer code stored as given; its allowed values are not checked here.
     */
    @Column(name = "PROPRIETARIO_TIPO")
    private Integer proprietarioTipo;

    /**
     * Non-optional link to the parent, which must be assigned before persisting.
     */
    @JoinColumn(name = "MDFE_RODOVIARIO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeRodoviario mdfeRodoviario;

    public MdfeRodoviarioVeiculo() {
    }

    /**
     * Sets only the key; every vehicle and owner field and the parent stay null.
     */
    public MdfeRodoviarioVeiculo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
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

    public MdfeRodoviario getMdfeRodoviario() {
        return mdfeRodoviario;
    }

    public void setMdfeRodoviario(MdfeRodoviario mdfeRodoviario) {
        this.mdfeRodoviario = mdfeRodoviario;
    }

    @Override
    public String toString() {
        // Prints only codigo, so an unsaved vehicle shows codigo=null.
        return "modelo.MdfeRodoviarioVeiculo[ codigo=" + codigo + " ]";
    }
}
