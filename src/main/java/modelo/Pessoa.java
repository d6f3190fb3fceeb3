/*
 * Maps table PESSOA as the central JPA entity of a person record, with a required PessoaTipo, one
 * PessoaFisica, one PessoaJuridica, and lists of addresses, phones and contacts. The children own
 * the foreign keys, so each child's pessoa field decides which row it belongs to, not its
 * membership in a list here. Code that adds a child must therefore set both sides. Every child
 * relation cascades all operations, so persisting, merging or removing a Pessoa does the same to
 * its children. The getters return the fields themselves, not copies.
 */
package modelo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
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

/**
 * A person or company (pessoaTipo 1 física, 2 jurídica); clients, suppliers, employees and carriers
 * are roles of it. Every person has both a PessoaFisica and a PessoaJuridica row (the lists join
 * both); only the one of its type is filled.
 */
@Entity
@Table(name = "PESSOA")
public class Pessoa implements Serializable {
    /**
     * Fixed serialization id; serialized instances stay compatible until it changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * codigo is null on a new Pessoa until the provider draws one value from GEN_PESSOA_ID on
     * insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PESSOA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Declared non-optional, so a new Pessoa needs a nome before it is saved.
     */
    @Basic(optional = false)
    @Column(name = "NOME")
    private String nome;
    @Column(name = "INSCRICAO_ESTADUAL")
    private String inscricaoEstadual;
    /**
     * TemporalType.DATE keeps only the day, here and in dataAtualizacao, so any time of day set on
     * the Date is dropped when stored.
     */
    @Column(name = "DATA_CADASTRO")
    @Temporal(TemporalType.DATE)
    private Date dataCadastro;
    @Column(name = "DATA_ATUALIZACAO")
    @Temporal(TemporalType.DATE)
    private Date dataAtualizacao;
    /**
     * This flag and the other Integer columns below are nullable wrappers. An unset value reads
     * back as null, distinct from 0, and unboxing it without a check throws NullPointerException.
     */
    @Column(name = "ATIVO")
    private Integer ativo;
    @Column(name = "TIPO_CONTRIBUINTE_ICMS")
    private Integer tipoContribuinteIcms;
    @Column(name = "CONSUMIDOR_FINAL")
    private Integer consumidorFinal;
    @Column(name = "SUFRAMA")
    private String suframa;
    @Column(name = "EMAIL")
    private String email;
    @Column(name = "FOTO")
    private String foto;
    @Column(name = "SINC_APP")
    private Integer sincApp;
    @Column(name = "CODIGO_APP")
    private Integer codigoApp;
    /**
     * Owned here through PESSOA_TIPO_CODIGO and required. The relation is many-to-one with no
     * cascade, so the PessoaTipo must already exist and is never saved or deleted along with the
     * person.
     */
    @JoinColumn(name = "PESSOA_TIPO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private PessoaTipo pessoaTipo;
    // Saving or removing the person saves or removes these with it; the lists are loaded on demand
    // (PessoaControle.dadosPessoa loads them before the connection closes).
    @OneToOne(mappedBy = "pessoa", cascade = CascadeType.ALL)
    private PessoaFisica pessoaFisica;
    /**
     * Same mapping as pessoaFisica: this is the inverse side and PessoaJuridica.pessoa holds the
     * key. A PessoaJuridica set here whose pessoa does not point back is not linked to this row.
     */
    @OneToOne(mappedBy = "pessoa", cascade = CascadeType.ALL)
    private PessoaJuridica pessoaJuridica;
    /**
     * Beyond the cascade, orphanRemoval deletes an address's row when it is removed from this list
     * and the change is flushed. PessoaEnderecos.pessoa must reference this person for the row's
     * PESSOA_CODIGO to be written.
     */
    @OneToMany(mappedBy = "pessoa", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<PessoaEnderecos> listaPessoaEnderecos;
    /**
     * Same cascade and orphan rule as the address list; PessoaTelefones.pessoa must point back to
     * this person.
     */
    @OneToMany(mappedBy = "pessoa", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<PessoaTelefones> listaPessoaTelefones;
    /**
     * Same cascade and orphan rule; PessoaContatos.pessoa must point back to this person.
     */
    @OneToMany(mappedBy = "pessoa", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<PessoaContatos> listaPessoaContatos;

    public Pessoa() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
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

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public Date getDataAtualizacao() {
        return dataAtualizacao;
    }

    public void setDataAtualizacao(Date dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
    }

    public Integer getAtivo() {
        return ativo;
    }

    public void setAtivo(Integer ativo) {
        this.ativo = ativo;
    }

    public Integer getTipoContribuinteIcms() {
        return tipoContribuinteIcms;
    }

    public void setTipoContribuinteIcms(Integer tipoContribuinteIcms) {
        this.tipoContribuinteIcms = tipoContribuinteIcms;
    }

    public Integer getConsumidorFinal() {
        return consumidorFinal;
    }

    public void setConsumidorFinal(Integer consumidorFinal) {
        this.consumidorFinal = consumidorFinal;
    }

    public String getSuframa() {
        return suframa;
    }

    public void setSuframa(String suframa) {
        this.suframa = suframa;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

    public Integer getCodigoApp() {
        return codigoApp;
    }

    public void setCodigoApp(Integer codigoApp) {
        this.codigoApp = codigoApp;
    }

    public PessoaTipo getPessoaTipo() {
        return pessoaTipo;
    }

    public void setPessoaTipo(PessoaTipo pessoaTipo) {
        this.pessoaTipo = pessoaTipo;
    }

    public PessoaFisica getPessoaFisica() {
        return pessoaFisica;
    }

    public void setPessoaFisica(PessoaFisica pessoaFisica) {
        this.pessoaFisica = pessoaFisica;
    }

    public PessoaJuridica getPessoaJuridica() {
        return pessoaJuridica;
    }

    public void setPessoaJuridica(PessoaJuridica pessoaJuridica) {
        this.pessoaJuridica = pessoaJuridica;
    }

    /**
     * Returns the field itself. A Pessoa built with new has null here until a list is set, so the
     * first address needs a list to be created.
     */
    public List<PessoaEnderecos> getListaPessoaEnderecos() {
        return listaPessoaEnderecos;
    }

    /**
     * Replaces the reference only; the elements' pessoa fields are not touched, so each one must
     * still point to this person.
     */
    public void setListaPessoaEnderecos(List<PessoaEnderecos> listaPessoaEnderecos) {
        this.listaPessoaEnderecos = listaPessoaEnderecos;
    }

    public List<PessoaTelefones> getListaPessoaTelefones() {
        return listaPessoaTelefones;
    }

    public void setListaPessoaTelefones(List<PessoaTelefones> listaPessoaTelefones) {
        this.listaPessoaTelefones = listaPessoaTelefones;
    }

    public List<PessoaContatos> getListaPessoaContatos() {
        return listaPessoaContatos;
    }

    public void setListaPessoaContatos(List<PessoaContatos> listaPessoaContatos) {
        this.listaPessoaContatos = listaPessoaContatos;
    }

    /**
     * Reads only codigo and none of the relations, so printing cannot trigger loading of the
     * lists.
     */
    @Override
    public String toString() {
        return "modelo.Pessoa[ codigo=" + codigo + " ]";
    }

}
