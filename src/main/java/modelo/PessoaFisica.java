/*
 * Maps table PESSOA_FISICA, holding the CPF, RG, birth date and four optional lookup links of one
 * Pessoa. It owns the one-to-one key PESSOA_CODIGO, so the row is tied to its person only through
 * the pessoa field. Pessoa.pessoaFisica is the inverse side, and its cascade saves and deletes
 * this row with the person. The lookup types are referenced, not owned: with no cascade they must
 * already exist, and they are never changed through this entity.
 */
package modelo;

import java.io.Serializable;
import java.util.Date;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * CPF data of a Pessoa; every Pessoa has one row, filled when pessoaTipo is 1.
 */
@Entity
@Table(name = "PESSOA_FISICA")
public class PessoaFisica implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PESSOA_FISICA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required, and this side writes PESSOA_CODIGO. A PessoaFisica placed on a Pessoa still needs
     * setPessoa pointing back to that same person, or the save fails on the missing key.
     */
    @JoinColumn(name = "PESSOA_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private Pessoa pessoa;
    /**
     * Text, so leading zeros are kept; neither the format nor the check digits are validated here.
     */
    @Column(name = "CPF")
    private String cpf;
    @Column(name = "RG")
    private String rg;
    /**
     * TemporalType.DATE stores only the day; the time part of the Date is dropped.
     */
    @Column(name = "DATA_NASCIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataNascimento;
    /**
     * This link and the three below are optional many-to-one relations that default to eager
     * loading. Reading a PessoaFisica can therefore load up to four lookup rows, and any of these
     * fields may be null.
     */
    @JoinColumn(name = "TIPO_SEXO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = true)
    private TipoSexo tipoSexo;
    @JoinColumn(name = "TIPO_ESTADO_CIVIL_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = true)
    private TipoEstadoCivil tipoEstadoCivil;
    @JoinColumn(name = "TIPO_RACA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = true)
    private TipoRaca tipoRaca;
    @JoinColumn(name = "TIPO_SANGUE_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = true)
    private TipoSangue tipoSangue;

    public PessoaFisica() {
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

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public TipoSexo getTipoSexo() {
        return tipoSexo;
    }

    public void setTipoSexo(TipoSexo tipoSexo) {
        this.tipoSexo = tipoSexo;
    }

    public TipoEstadoCivil getTipoEstadoCivil() {
        return tipoEstadoCivil;
    }

    public void setTipoEstadoCivil(TipoEstadoCivil tipoEstadoCivil) {
        this.tipoEstadoCivil = tipoEstadoCivil;
    }

    public TipoRaca getTipoRaca() {
        return tipoRaca;
    }

    public void setTipoRaca(TipoRaca tipoRaca) {
        this.tipoRaca = tipoRaca;
    }

    public TipoSangue getTipoSangue() {
        return tipoSangue;
    }

    public void setTipoSangue(TipoSangue tipoSangue) {
        this.tipoSangue = tipoSangue;
    }

    @Override
    public String toString() {
        return "modelo.PessoaFisica[ codigo=" + codigo + " ]";
    }

}
