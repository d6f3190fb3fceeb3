/*
 * JPA entity for NFE_DESTINATARIO that holds one party's identification, address and contact
 * columns as a flat row, tied one-to-one to an NfeCabecalho by NFE_CABECALHO_CODIGO. No column is
 * checked here: strings are stored exactly as set, including punctuation or leading zeros, and the
 * Integer wrappers keep absent numbers as NULL. The provider builds instances through the
 * no-argument constructor and the accessors, and callers fill the fields and attach the header
 * before persisting.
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
 * Part of an NF-e / NFC-e (table NFE_DESTINATARIO).
 */
@Entity
@Table(name = "NFE_DESTINATARIO")
public class NfeDestinatario implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null for a new destinatario. GEN_NFE_DESTINATARIO_ID fills it on persist, one sequence call
     * per insert because allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFE_DESTINATARIO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * A single text column takes both CPF and CNPJ values. Nothing in this class records which
     * kind was stored or checks its digits.
     */
    @Column(name = "CPF_CNPJ")
    private String cpfCnpj;
    @Column(name = "NOME")
    private String nome;
    @Column(name = "LOGRADOURO")
    private String logradouro;
    @Column(name = "COMPLEMENTO")
    private String complemento;
    /**
     * numero is text, not a number, so values containing letters or slashes are kept exactly as
     * given.
     */
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "BAIRRO")
    private String bairro;
    /**
     * nomeMunicipio and codigoMunicipio are separate columns that this class never reconciles.
     * Changing one without the other leaves the row with a name and a code that disagree.
     */
    @Column(name = "NOME_MUNICIPIO")
    private String nomeMunicipio;
    @Column(name = "CODIGO_MUNICIPIO")
    private Integer codigoMunicipio;
    @Column(name = "UF")
    private String uf;
    /**
     * cep and telefone are kept as text so leading zeros survive. Mapped as Integer, 01001000
     * would have been stored as 1001000.
     */
    @Column(name = "CEP")
    private String cep;
    @Column(name = "TELEFONE")
    private String telefone;
    @Column(name = "INSCRICAO_ESTADUAL")
    private String inscricaoEstadual;
    /**
     * indicadorIe is a nullable Integer with no range check. Any int value is accepted, and null
     * stays distinct from 0.
     */
    @Column(name = "INDICADOR_IE")
    private Integer indicadorIe;
    @Column(name = "SUFRAMA")
    private String suframa;
    @Column(name = "EMAIL")
    private String email;
    /**
     * Like the municipio pair, codigoPais and nomePais are independent fields that are never
     * matched against each other.
     */
    @Column(name = "CODIGO_PAIS")
    private Integer codigoPais;
    @Column(name = "NOME_PAIS")
    private String nomePais;
    @Column(name = "INSCRICAO_MUNICIPAL")
    private String inscricaoMunicipal;
    /**
     * Owning side of the one-to-one, so this row carries the foreign key to the header. No cascade
     * is declared, so the NfeCabecalho must already be persisted before this row is flushed, and
     * setNfeCabecalho changes only this reference.
     */
    @JoinColumn(name = "NFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne
    private NfeCabecalho nfeCabecalho;

    public NfeDestinatario() {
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

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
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

    public Integer getIndicadorIe() {
        return indicadorIe;
    }

    public void setIndicadorIe(Integer indicadorIe) {
        this.indicadorIe = indicadorIe;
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

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
