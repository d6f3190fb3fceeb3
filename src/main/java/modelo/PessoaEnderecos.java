/*
 * Maps table PESSOA_ENDERECOS: one address row per entry in Pessoa's address list, with optional
 * links to an address type and a city. The row's owner comes from the pessoa field, which carries
 * PESSOA_CODIGO. The Pessoa list mirrors it for navigation and cascades saves and deletes. This
 * class does not enforce a single principal address per person.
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
 * Address of a Pessoa; principal 1 marks the main one.
 */
@Entity
@Table(name = "PESSOA_ENDERECOS")
public class PessoaEnderecos implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PESSOA_ENDERECOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required owner. This side writes PESSOA_CODIGO, so a null pessoa breaks the non-optional
     * mapping, and pointing it at another person moves the row to that person.
     */
    @JoinColumn(name = "PESSOA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Pessoa pessoa;
    /**
     * optional = true, so TIPO_ENDERECO_CODIGO may be null. There is no cascade, so the type must
     * already exist and is never saved or deleted through an address.
     */
    @JoinColumn(name = "TIPO_ENDERECO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = true)
    private TipoEndereco tipoEndereco;
    @Column(name = "LOGRADOURO")
    private String logradouro;
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "COMPLEMENTO")
    private String complemento;
    @Column(name = "BAIRRO")
    private String bairro;
    @Column(name = "CEP")
    private String cep;
    /**
     * May be null, so callers reading the city must check first. As with the type, the relation
     * has no cascade and loads with the address under the default to-one fetch.
     */
    @JoinColumn(name = "CIDADES_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = true)
    private Cidades cidades;
    /**
     * Nullable Integer: null is distinct from both 0 and 1, and unboxing it unchecked throws
     * NullPointerException.
     */
    @Column(name = "PRINCIPAL")
    private Integer principal;

    public PessoaEnderecos() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        this.pessoa = pessoa;
    }

    public TipoEndereco getTipoEndereco() {
        return tipoEndereco;
    }

    public void setTipoEndereco(TipoEndereco tipoEndereco) {
        this.tipoEndereco = tipoEndereco;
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

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public Cidades getCidades() {
        return cidades;
    }

    public void setCidades(Cidades cidades) {
        this.cidades = cidades;
    }

    public Integer getPrincipal() {
        return principal;
    }

    public void setPrincipal(Integer principal) {
        this.principal = principal;
    }

    @Override
    public String toString() {
        return "modelo.PessoaEnderecos[ codigo=" + codigo + " ]";
    }

}
