/*
 * Maps FUNCIONARIOS to a JPA entity linking one Pessoa to employment data: the ativo flag,
 * registration and dismissal dates, notes and SINC_APP. The key is drawn from GEN_FUNCIONARIOS_ID
 * on insert. Fields are set one by one through the setters after the no-argument constructor.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Employee role of a Pessoa. ativo 1 active, 0 blocked.
 */
@Entity
@Table(name = "FUNCIONARIOS")
public class Funcionarios implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_FUNCIONARIOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required link with no cascade, so the Pessoa must exist before this row is persisted. It is
     * fetched with the row, since many-to-one links load eagerly by default.
     */
    @JoinColumn(name = "PESSOA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Pessoa pessoa;
    /**
     * Integer rather than int, so a row with no value reads back as null, which is neither of the
     * two flag values.
     */
    @Column(name = "ATIVO")
    private Integer ativo;
    @Column(name = "DATA_CADASTRO")
    @Temporal(TemporalType.DATE)
    private Date dataCadastro;
    /**
     * Stored as a date only. Nothing here ties it to ativo, so the class accepts a dismissal date
     * alongside ativo 1.
     */
    @Column(name = "DATA_DESLIGAMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataDesligamento;
    @Column(name = "OBSERVACOES")
    private String observacoes;
    @Column(name = "SINC_APP")
    private Integer sincApp;

    /**
     * Only constructor; codigo stays null until the sequence assigns it on persist.
     */
    public Funcionarios() {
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

    public Integer getAtivo() {
        return ativo;
    }

    public void setAtivo(Integer ativo) {
        this.ativo = ativo;
    }

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public Date getDataDesligamento() {
        return dataDesligamento;
    }

    public void setDataDesligamento(Date dataDesligamento) {
        this.dataDesligamento = dataDesligamento;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public void setObservacoes(String observacoes) {
        this.observacoes = observacoes;
    }

    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

    @Override
    public String toString() {
        return "modelo.Funcionarios[ codigo=" + codigo + " ]";
    }

}
