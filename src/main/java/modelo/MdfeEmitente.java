/*
 * Maps the MDFE_EMITENTE table to a JPA entity that holds an issuer's identification, address and
 * contact columns as plain values, plus a required one-to-one link to MdfeCabecalho. The key comes
 * from the GEN_MDFE_EMITENTE_ID sequence when the entity is first persisted. All other fields are
 * set through the setters and written exactly as given, since no method here validates or formats
 * them.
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
 * Emitter data of an MDF-e, one row per MDFE_CABECALHO.
 */
@Entity
@Table(name = "MDFE_EMITENTE")
public class MdfeEmitente implements Serializable {

    /**
     * Pinned so Java serialization keeps accepting previously serialized instances after fields
     * change; fields absent from an old stream come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Left null on new instances; the provider assigns it from the sequence, one value per insert
     * because allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_EMITENTE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Identification columns are kept as String, so leading zeros or punctuation are stored
     * exactly as set.
     */
    @Column(name = "CNPJ")
    private String cnpj;

    @Column(name = "IE")
    private String ie;

    @Column(name = "NOME")
    private String nome;

    @Column(name = "FANTASIA")
    private String fantasia;

    @Column(name = "LOGRADOURO")
    private String logradouro;

    /**
     * The street number is text rather than a number, so values that are not purely digits fit.
     */
    @Column(name = "NUMERO")
    private String numero;

    @Column(name = "COMPLEMENTO")
    private String complemento;

    @Column(name = "BAIRRO")
    private String bairro;

    /**
     * Integer so the column can be null; nothing here checks that it agrees with nomeMunicipio.
     */
    @Column(name = "CODIGO_MUNICIPIO")
    private Integer codigoMunicipio;

    @Column(name = "NOME_MUNICIPIO")
    private String nomeMunicipio;

    @Column(name = "UF")
    private String uf;

    @Column(name = "CEP")
    private String cep;

    @Column(name = "TELEFONE")
    private String telefone;

    @Column(name = "EMAIL")
    private String email;

    /**
     * This side owns the foreign key MDFE_CABECALHO_CODIGO; with optional false the provider
     * rejects a persist while it is null, so set the header before saving.
     */
    @JoinColumn(name = "MDFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private MdfeCabecalho mdfeCabecalho;

    public MdfeEmitente() {
    }

    /**
     * Builds a key-only instance, with every other field null.
     */
    public MdfeEmitente(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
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

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public MdfeCabecalho getMdfeCabecalho() {
        return mdfeCabecalho;
    }

    public void setMdfeCabecalho(MdfeCabecalho mdfeCabecalho) {
        this.mdfeCabecalho = mdfeCabecalho;
    }

    @Override
    public String toString() {
        // Shows only the key, so the header is never touched when the object is logged.
        return "modelo.MdfeEmitente[ codigo=" + codigo + " ]";
    }
}
