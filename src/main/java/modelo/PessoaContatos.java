/*
 * Maps table PESSOA_CONTATOS: one contact name with a phone and an email, belonging to a single
 * Pessoa. This class owns the PESSOA_CODIGO key, so setting pessoa is what links a contact to its
 * person. Adding the contact to Pessoa's contact list alone does not write the key.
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
 * Contact person of a Pessoa.
 */
@Entity
@Table(name = "PESSOA_CONTATOS")
public class PessoaContatos implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PESSOA_CONTATOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required link, so pessoa must be set before saving. Deleting the person, or removing the
     * contact from the person's list, deletes this row through the cascade and orphan rule on
     * Pessoa.
     */
    @JoinColumn(name = "PESSOA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Pessoa pessoa;
    @Column(name = "NOME")
    private String nome;
    @Column(name = "TELEFONE")
    private String telefone;
    @Column(name = "EMAIL")
    private String email;

    public PessoaContatos() {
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

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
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

    /**
     * Reads only codigo, so printing never loads the person; an unsaved contact prints
     * codigo=null.
     */
    @Override
    public String toString() {
        return "modelo.PessoaContatos[ codigo=" + codigo + " ]";
    }

}
