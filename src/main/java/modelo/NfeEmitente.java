/*
 * Maps one row of NFE_EMITENTE to a mutable JPA entity. Its state is read and written only through
 * plain getters and setters, with no validation, trimming or formatting anywhere in the class. The
 * primary key comes from a database sequence when the row is first persisted. The two associations
 * store foreign keys to an NfeCabecalho and to a Fornecedores row. Neither association cascades,
 * so the referenced header and supplier must already be managed, or persisted in the same unit of
 * work, before this entity is flushed.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Part of an NF-e / NFC-e (table NFE_EMITENTE).
 */
@Entity
@Table(name = "NFE_EMITENTE")
public class NfeEmitente implements Serializable {
    /**
     * Kept constant so serialized instances still deserialize after compatible field additions;
     * changing it makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Filled by the JPA provider on persist from sequence GEN_NFE_EMITENTE_ID. With allocationSize
     * 1 every insert asks the database for one value instead of caching a block, so ids follow the
     * sequence one by one. New instances normally leave it null so the provider treats them as new
     * rows.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_EMITENTE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Kept as a String, so leading zeros and any punctuation the caller passes are stored
     * unchanged.
     */
    @Column(name = "CPF_CNPJ")
    private String cpfCnpj;
    @Column(name = "NOME")
    private String nome;
    @Column(name = "FANTASIA")
    private String fantasia;
    @Column(name = "LOGRADOURO")
    private String logradouro;
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "COMPLEMENTO")
    private String complemento;
    @Column(name = "BAIRRO")
    private String bairro;
    /**
     * The municipality code and name are separate columns. No code keeps them in agreement, so
     * whoever changes one has to set the other.
     */
    @Column(name = "CODIGO_MUNICIPIO")
    private Integer codigoMunicipio;
    @Column(name = "NOME_MUNICIPIO")
    private String nomeMunicipio;
    @Column(name = "UF")
    private String uf;
    /**
     * A String keeps a leading zero that an Integer column would drop.
     */
    @Column(name = "CEP")
    private String cep;
    /**
     * Like the municipality pair, country code and country name are two independent columns.
     */
    @Column(name = "CODIGO_PAIS")
    private Integer codigoPais;
    @Column(name = "NOME_PAIS")
    private String nomePais;
    @Column(name = "TELEFONE")
    private String telefone;
    @Column(name = "INSCRICAO_ESTADUAL")
    private String inscricaoEstadual;
    @Column(name = "INSCRICAO_ESTADUAL_ST")
    private String inscricaoEstadualSt;
    @Column(name = "INSCRICAO_MUNICIPAL")
    private String inscricaoMunicipal;
    @Column(name = "CNAE")
    private String cnae;
    /**
     * Stored as text rather than a number, so callers compare it with equals on the string.
     */
    @Column(name = "CRT")
    private String crt;
    @Column(name = "EMAIL")
    private String email;
    /**
     * Unlike the other registration fields here this one is an Integer; null means no value was
     * set.
     */
    @Column(name = "SUFRAMA")
    private Integer suframa;
    /**
     * Owning side of a one-to-one: the foreign key NFE_CABECALHO_CODIGO lives in this table, so
     * setting this field is what links the row. With no cascade, the header is neither saved nor
     * deleted along with this entity. JPA's default eager fetch for to-one associations loads the
     * header with every emitter.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeCabecalho nfeCabecalho;
    /**
     * Many emitter rows may reference the same supplier through FORNECEDORES_CODIGO, which may
     * stay null when no supplier is linked. Like the header, it is eagerly fetched by default and
     * never cascaded.
     */
    @JoinColumn(name = "FORNECEDORES_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private Fornecedores fornecedores;

    /**
     * No-argument constructor required by JPA, which instantiates the entity reflectively before
     * filling its fields.
     */
    public NfeEmitente() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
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

    public String getFantasia() {
        return fantasia;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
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

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public Integer getCodigoPais() {
        return codigoPais;
    }

    public void setCodigoPais(Integer codigoPais) {
        this.codigoPais = codigoPais;
    }

    public String getNomePais() {
        return nomePais;
    }

    public void setNomePais(String nomePais) {
        this.nomePais = nomePais;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getInscricaoEstadualSt() {
        return inscricaoEstadualSt;
    }

    public void setInscricaoEstadualSt(String inscricaoEstadualSt) {
        this.inscricaoEstadualSt = inscricaoEstadualSt;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public String getCnae() {
        return cnae;
    }

    public void setCnae(String cnae) {
        this.cnae = cnae;
    }

    public String getCrt() {
        return crt;
    }

    public void setCrt(String crt) {
        this.crt = crt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getSuframa() {
        return suframa;
    }

    public void setSuframa(Integer suframa) {
        this.suframa = suframa;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    /**
     * This field alone decides NFE_CABECALHO_CODIGO on the next flush; a previous link to another
     * header is simply replaced.
     */
    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }

    public Fornecedores getFornecedores() {
        return fornecedores;
    }

    public void setFornecedores(Fornecedores fornecedores) {
        this.fornecedores = fornecedores;
    }
}
