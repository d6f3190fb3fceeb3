/*
 * Maps CTE_EMITENTE as a JPA entity holding one party's identification and address as plain
 * columns, tied one-to-one to a CteCabecalho. Every value lives in this table, so the row keeps
 * what was written at save time and is linked to no other record except the header. Apart from the
 * generated id and the header link, all members are simple column accessors with no checks.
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

@Entity
@Table(name = "CTE_EMITENTE")
public class CteEmitente implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * On persist the id is taken from GEN_CTE_EMITENTE_ID one value at a time (allocationSize 1);
     * until then getCodigo returns null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_EMITENTE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Kept as a String, so leading zeros and any formatting characters are stored as entered;
     * nothing here strips or validates them.
     */
    @Column(name = "CNPJ")
    private String cnpj;
    @Column(name = "IE")
    private String ie;
    /**
     * A second text column beside ie; the two are independent and either may be null.
     */
    @Column(name = "IE_ST")
    private String ieSt;
    @Column(name = "FANTASIA")
    private String fantasia;
    @Column(name = "NOME")
    private String nome;
    /**
     * Text rather than a number, so a value starting with 0 keeps its leading zeros.
     */
    @Column(name = "CEP")
    private String cep;
    /**
     * Integer wrapper rather than int, so an unset value is written as SQL NULL instead of 0; the
     * same holds for crt.
     */
    @Column(name = "CODIGO_MUNICIPIO")
    private Integer codigoMunicipio;
    @Column(name = "TELEFONE")
    private String telefone;
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "UF")
    private String uf;
    @Column(name = "BAIRRO")
    private String bairro;
    @Column(name = "COMPLEMENTO")
    private String complemento;
    @Column(name = "LOGRADOURO")
    private String logradouro;
    /**
     * Stored next to codigoMunicipio; the two are set separately and nothing here keeps them
     * consistent with each other.
     */
    @Column(name = "NOME_MUNICIPIO")
    private String nomeMunicipio;
    @Column(name = "CRT")
    private Integer crt;
    /**
     * Owning side of the one-to-one: the CTE_CABECALHO_CODIGO column is on this table, and
     * optional=false means the header must be set before saving.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private CteCabecalho cteCabecalho;

    public CteEmitente() {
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

    public String getIeSt() {
        return ieSt;
    }

    public void setIeSt(String ieSt) {
        this.ieSt = ieSt;
    }

    public String getFantasia() {
        return fantasia;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNomeMunicipio() {
        return nomeMunicipio;
    }

    public void setNomeMunicipio(String nomeMunicipio) {
        this.nomeMunicipio = nomeMunicipio;
    }

    public Integer getCrt() {
        return crt;
    }

    public void setCrt(Integer crt) {
        this.crt = crt;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    /**
     * Uses only codigo, so printing never touches the header association.
     */
    @Override
    public String toString() {
        return "modelo.CteEmitente[ codigo=" + codigo + " ]";
    }

}
