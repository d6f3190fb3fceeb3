/*
 * Maps FORNECEDORES to a JPA entity that ties one Pessoa, through PESSOA_CODIGO, to supplier data:
 * registration and change dates, a since date, notes and a SINC_APP value. The key comes from
 * GEN_FORNECEDORES_ID on insert. The Pessoa must be set before saving, and with only the
 * no-argument constructor every field is filled through the setters.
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
 * Supplier role of a Pessoa.
 */
@Entity
@Table(name = "FORNECEDORES")
public class Fornecedores implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_FORNECEDORES_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * optional = false makes the link required. With no cascade, persisting this row never saves
     * the Pessoa, so the Pessoa must already be stored. Many-to-one links load eagerly by default,
     * so the Pessoa arrives with the row.
     */
    @JoinColumn(name = "PESSOA_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Pessoa pessoa;
    /**
     * TemporalType.DATE stores only the calendar date, so any time of day in the Date passed in is
     * dropped on write; the same holds for dataAlteracao and desde.
     */
    @Column(name = "DATA_CADASTRO")
    @Temporal(TemporalType.DATE)
    private Date dataCadastro;
    @Column(name = "DATA_ALTERACAO")
    @Temporal(TemporalType.DATE)
    private Date dataAlteracao;
    @Column(name = "DESDE")
    @Temporal(TemporalType.DATE)
    private Date desde;
    @Column(name = "OBSERVACOES")
    private String observacoes;
    @Column(name = "SINC_APP")
    private Integer sincApp;

    public Fornecedores() {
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

    public Date getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(Date dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public Date getDesde() {
        return desde;
    }

    public void setDesde(Date desde) {
        this.desde = desde;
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
        // Prints only the key, not the linked Pessoa.
        return "modelo.Fornecedores[ codigo=" + codigo + " ]";
    }

}
