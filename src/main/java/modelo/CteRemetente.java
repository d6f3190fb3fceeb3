/*
 * JPA entity mapping one row of CTE_REMETENTE, which holds a party's identity, contact and address
 * columns tied to exactly one CteCabecalho and, optionally, to a Clientes row. The persistence
 * provider fills codigo from a database sequence on insert, so new instances are created with it
 * null. The cteCabecalho link must be set before the entity is persisted, because the mapping
 * declares it non-optional. Every other field is a plain column that is read and written through
 * its accessor, with no validation, defaults or derived values in the class itself.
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

@Entity
@Table(name = "CTE_REMETENTE")
public class CteRemetente implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is drawn from sequence GEN_CTE_REMETENTE_ID. With allocationSize 1 the provider asks
     * the sequence once per new row instead of reserving a block in memory, so each insert uses up
     * exactly one sequence value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_REMETENTE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * CNPJ and CPF are separate nullable text columns. Nothing here requires exactly one of them
     * to be filled, so code that reads this row has to handle both being null or both being set.
     */
    @Column(name = "CNPJ")
    private String cnpj;
    @Column(name = "CPF")
    private String cpf;
    @Column(name = "EMAIL")
    private String email;
    @Column(name = "TELEFONE")
    private String telefone;
    @Column(name = "IE")
    private String ie;
    @Column(name = "NOME")
    private String nome;
    @Column(name = "CEP")
    private String cep;
    /**
     * The municipality and country are stored as integer codes beside their names (nomeMunicipio,
     * nomePais). The entity does not tie a code to its name, so changing one leaves the other as
     * it was.
     */
    @Column(name = "CODIGO_MUNICIPIO")
    private Integer codigoMunicipio;
    @Column(name = "CODIGO_PAIS")
    private Integer codigoPais;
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
    @Column(name = "NOME_MUNICIPIO")
    private String nomeMunicipio;
    @Column(name = "NOME_PAIS")
    private String nomePais;
    @Column(name = "FANTASIA")
    private String fantasia;
    /**
     * This is the owning side of the one-to-one, because the foreign key CTE_CABECALHO_CODIGO is
     * stored in this table. Since optional=false, the provider rejects a flush while this field is
     * null.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private CteCabecalho cteCabecalho;
    /**
     * A nullable many-to-one: a sender row may exist with no Clientes link, and several sender
     * rows may point at the same client.
     */
    @JoinColumn(name = "CLIENTES_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private Clientes cliente;

    /**
     * JPA needs this no-argument constructor to build instances when it loads rows.
     */
    public CteRemetente() {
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

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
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

    public Integer getCodigoPais() {
        return codigoPais;
    }

    public void setCodigoPais(Integer codigoPais) {
        this.codigoPais = codigoPais;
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

    public String getNomePais() {
        return nomePais;
    }

    public void setNomePais(String nomePais) {
        this.nomePais = nomePais;
    }

    public String getFantasia() {
        return fantasia;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    public Clientes getCliente() {
        return cliente;
    }

    public void setCliente(Clientes cliente) {
        this.cliente = cliente;
    }

    /**
     * Prints only the key, so logging an instance never touches cteCabecalho or cliente. An
     * instance that has not yet been persisted prints codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.CteRemetente[ codigo=" + codigo + " ]";
    }

}
