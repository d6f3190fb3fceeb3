/*
 * Maps table PESSOA_TELEFONES: one phone number of a Pessoa, with an optional type, notes and two
 * Integer flags. It owns PESSOA_CODIGO through the pessoa field. Pessoa's phone list is the
 * inverse side, so removing a phone from that list deletes its row, and deleting the person
 * deletes all of its phones.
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
 * Phone of a Pessoa; principal 1 marks the main one, whatsapp 1 a WhatsApp number.
 */
@Entity
@Table(name = "PESSOA_TELEFONES")
public class PessoaTelefones implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PESSOA_TELEFONES_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required and written from this side, so pessoa must be set before a phone is saved.
     */
    @JoinColumn(name = "PESSOA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Pessoa pessoa;
    /**
     * Optional, so TIPO_TELEFONES_CODIGO may be null. There is no cascade, so the type must
     * already exist.
     */
    @JoinColumn(name = "TIPO_TELEFONES_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = true)
    private TipoTelefones tipoTelefones;
    /**
     * Text, so leading zeros and any formatting characters given are stored unchanged.
     */
    @Column(name = "NUMERO")
    private String numero;
    @Column(name = "OBSERVACOES")
    private String observacoes;
    /**
     * Nullable Integer, as is whatsapp below: null differs from 0, and this class does not keep a
     * single principal phone per person.
     */
    @Column(name = "PRINCIPAL")
    private Integer principal;
    @Column(name = "WHATSAPP")
    private Integer whatsapp;

    public PessoaTelefones() {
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

    public TipoTelefones getTipoTelefones() {
        return tipoTelefones;
    }

    public void setTipoTelefones(TipoTelefones tipoTelefones) {
        this.tipoTelefones = tipoTelefones;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public Integer getPrincipal() {
        return principal;
    }

    public void setPrincipal(Integer principal) {
        this.principal = principal;
    }

    public Integer getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(Integer whatsapp) {
        this.whatsapp = whatsapp;
    }

    @Override
    public String toString() {
        return "modelo.PessoaTelefones[ codigo=" + codigo + " ]";
    }

}
