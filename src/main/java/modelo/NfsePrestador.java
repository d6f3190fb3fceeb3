/*
 * Maps the service provider (prestador) block of an NFS-e: identification numbers, company and
 * trade names, address, contact data and tax-regime codes. Each provider row has a required
 * one-to-one link to its NfseCabecalho. The provider reads and writes the columns through the
 * field annotations, and the getters and setters only pass values, so formats such as CPF/CNPJ
 * masks, CEP digits or UF length are whatever the caller stores.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Service provider (prestador) of an NFS-e, one row per NFSE_CABECALHO.
 */
@Entity
@Table(name = "NFSE_PRESTADOR")
public class NfsePrestador implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key comes from sequence GEN_NFSE_PRESTADOR_ID with allocationSize 1, one call per
     * insert; it is null until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFSE_PRESTADOR_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * All the identification numbers are stored as text, so leading zeros survive, and the class
     * strips, pads or validates none of them.
     */
    @Column(name = "NUMERO_IDENTIFICACAO_FISCAL")
    private String numeroIdentificacaoFiscal;

    @Column(name = "INSCRICAO_MUNICIPAL")
    private String inscricaoMunicipal;

    @Column(name = "INSCRICAO_ESTADUAL")
    private String inscricaoEstadual;

    @Column(name = "RAZAO_SOCIAL")
    private String razaoSocial;

    @Column(name = "NOME_FANTASIA")
    private String nomeFantasia;

    /**
     * A single text column holds either document type; the class does not tell CPF from CNPJ, and
     * it keeps any punctuation exactly as given.
     */
    @Column(name = "CPF_CNPJ")
    private String cpfCnpj;

    @Column(name = "ENDERECO")
    private String endereco;

    @Column(name = "NUMERO_ENDERECO")
    private String numeroEndereco;

    @Column(name = "COMPLEMENTO_ENDERECO")
    private String complementoEndereco;

    @Column(name = "BAIRRO")
    private String bairro;

    /**
     * UF is free text here; nothing limits it to two letters or to a known state.
     */
    @Column(name = "UF")
    private String uf;

    @Column(name = "CEP")
    private String cep;

    @Column(name = "EMAIL")
    private String email;

    @Column(name = "TELEFONE")
    private String telefone;

    /**
     * The municipality name is stored as text beside the numeric codigoMunicipioIbge, and the
     * class never keeps the two in step, so changing one leaves the other as it was.
     */
    @Column(name = "NOME_MUNICIPIO")
    private String nomeMunicipio;

    /**
     * The country code is kept as a String, so a leading zero is not lost the way it would be in
     * the Integer municipality code.
     */
    @Column(name = "CODIGO_PAIS")
    private String codigoPais;

    /**
     * The regime, Simples Nacional, incentive and CRT fields are Integer codes, not enums or
     * booleans, so any number or null is accepted; their meaning is fixed only by the code that
     * fills them.
     */
    @Column(name = "REGIME_ESPECIAL_TRIBUTACAO")
    private Integer regimeEspecialTributacao;

    @Column(name = "OPTANTE_SIMPLES_NACIONAL")
    private Integer optanteSimplesNacional;

    @Column(name = "INCENTIVO_FISCAL")
    private Integer incentivoFiscal;

    @Column(name = "CODIGO_MUNICIPIO_IBGE")
    private Integer codigoMunicipioIbge;

    @Column(name = "CRT")
    private Integer crt;

    /**
     * Declared non-optional, so the mapping treats a provider without its header as invalid; this
     * class owns NFSE_CABECALHO_CODIGO, and the header is loaded together with the provider
     * because a one-to-one link is eager by default.
     */
    @JoinColumn(name = "NFSE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private NfseCabecalho nfseCabecalho;

    public NfsePrestador() {
    }

    /**
     * Builds an instance that carries only the key; every other column stays null until its setter
     * is called.
     */
    public NfsePrestador(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNumeroIdentificacaoFiscal() {
        return numeroIdentificacaoFiscal;
    }

    public void setNumeroIdentificacaoFiscal(String numeroIdentificacaoFiscal) {
        this.numeroIdentificacaoFiscal = numeroIdentificacaoFiscal;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getNumeroEndereco() {
        return numeroEndereco;
    }

    public void setNumeroEndereco(String numeroEndereco) {
        this.numeroEndereco = numeroEndereco;
    }

    public String getComplementoEndereco() {
        return complementoEndereco;
    }

    public void setComplementoEndereco(String complementoEndereco) {
        this.complementoEndereco = complementoEndereco;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }

    public String getCodigoPais() {
        return codigoPais;
    }

    public void setCodigoPais(String codigoPais) {
        this.codigoPais = codigoPais;
    }

    public Integer getRegimeEspecialTributacao() {
        return regimeEspecialTributacao;
    }

    public void setRegimeEspecialTributacao(Integer regimeEspecialTributacao) {
        this.regimeEspecialTributacao = regimeEspecialTributacao;
    }

    public Integer getOptanteSimplesNacional() {
        return optanteSimplesNacional;
    }

    public void setOptanteSimplesNacional(Integer optanteSimplesNacional) {
        this.optanteSimplesNacional = optanteSimplesNacional;
    }

    public Integer getIncentivoFiscal() {
        return incentivoFiscal;
    }

    public void setIncentivoFiscal(Integer incentivoFiscal) {
        this.incentivoFiscal = incentivoFiscal;
    }

    public Integer getCodigoMunicipioIbge() {
        return codigoMunicipioIbge;
    }

    public void setCodigoMunicipioIbge(Integer codigoMunicipioIbge) {
        this.codigoMunicipioIbge = codigoMunicipioIbge;
    }

    public Integer getCrt() {
        return crt;
    }

    public void setCrt(Integer crt) {
        this.crt = crt;
    }

    /**
     * Returns the linked header as loaded by the provider, or null on a fresh instance before
     * setNfseCabecalho.
     */
    public NfseCabecalho getNfseCabecalho() {
        return nfseCabecalho;
    }

    public void setNfseCabecalho(NfseCabecalho nfseCabecalho) {
        this.nfseCabecalho = nfseCabecalho;
    }

    @Override
    public String toString() {
        // Shows only the key, leaving the names and documents out of the text.
        return "modelo.NfsePrestador[ codigo=" + codigo + " ]";
    }
}
