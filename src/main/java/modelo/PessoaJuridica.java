/*
 * Maps table PESSOA_JURIDICA: the CNPJ, legal name, municipal registration, ISS flag and founding
 * date of one Pessoa. It owns PESSOA_CODIGO, and Pessoa.pessoaJuridica is the inverse side whose
 * cascade saves and deletes this row with the person. Getters and setters store and return values
 * with no validation.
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
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * CNPJ data of a Pessoa; every Pessoa has one row, filled when pessoaTipo is 2.
 */
@Entity
@Table(name = "PESSOA_JURIDICA")
public class PessoaJuridica implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PESSOA_JURIDICA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required, and this side writes the key. A PessoaJuridica set on a Pessoa must also have its
     * pessoa set back to that person before saving.
     */
    @JoinColumn(name = "PESSOA_CODIGO", referencedColumnName = "CODIGO")
    @OneToOne(optional = false)
    private Pessoa pessoa;
    /**
     * Text, so leading zeros survive; no format or check-digit validation happens here.
     */
    @Column(name = "CNPJ")
    private String cnpj;
    @Column(name = "RAZAO_SOCIAL")
    private String razaoSocial;
    @Column(name = "INSCRICAO_MUNICIPAL")
    private String inscricaoMunicipal;
    /**
     * Nullable Integer flag: null is distinct from 0, and unboxing it unchecked throws
     * NullPointerException.
     */
    @Column(name = "ISS_RETIDO")
    private Integer issRetido;
    /**
     * TemporalType.DATE keeps only the day of the founding date.
     */
    @Column(name = "DATA_CONSTITUICAO")
    @Temporal(TemporalType.DATE)
    private Date dataConstituicao;

    public PessoaJuridica() {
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

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getInscricaoMunicipal() {
        return inscricaoMunicipal;
    }

    public void setInscricaoMunicipal(String inscricaoMunicipal) {
        this.inscricaoMunicipal = inscricaoMunicipal;
    }

    public Integer getIssRetido() {
        return issRetido;
    }

    public void setIssRetido(Integer issRetido) {
        this.issRetido = issRetido;
    }

    public Date getDataConstituicao() {
        return dataConstituicao;
    }

    public void setDataConstituicao(Date dataConstituicao) {
        this.dataConstituicao = dataConstituicao;
    }

    @Override
    public String toString() {
        return "modelo.PessoaJuridica[ codigo=" + codigo + " ]";
    }

}
