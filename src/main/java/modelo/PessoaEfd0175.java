/*
 * Maps table PESSOA_EFD_0175, where each row records one changed field. It stores which table and
 * column changed, the matching EFD field name, when the change happened, and the previous value as
 * text. The entity has no JPA relations, so it is written and read on its own, and saving or
 * deleting a Pessoa never touches these rows. codigo is drawn from GEN_PESSOA_EFD_0175_ID on
 * insert, one value per row.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Change log of a Pessoa for EFD register 0175: the value a field had before an edit. codigoRegistro is the person's codigo, or the address codigo for PESSOA_ENDERECOS rows.
 */
@Entity
@Table(name = "PESSOA_EFD_0175")
public class PessoaEfd0175 implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_PESSOA_EFD_0175_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * A plain number, not a mapped relation, so one column can point into whichever table tabela
     * names. Loading a row never loads the referenced record, and nothing in this class checks
     * that the record exists.
     */
    @Column(name = "CODIGO_REGISTRO")
    private Integer codigoRegistro;
    /**
     * TIMESTAMP keeps the time as well as the date, so several changes made on the same day keep
     * their order.
     */
    @Column(name = "DATA_ALTERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataAlteracao;
    @Column(name = "TABELA")
    private String tabela;
    @Column(name = "CAMPO")
    private String campo;
    @Column(name = "CAMPO_EFD")
    private String campoEfd;
    /**
     * Text whatever the original column type, so dates and numbers arrive here in whatever string
     * form the writer produced.
     */
    @Column(name = "CONTEUDO_ANTERIOR")
    private String conteudoAnterior;

    public PessoaEfd0175() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigoRegistro() {
        return codigoRegistro;
    }

    public void setCodigoRegistro(Integer codigoRegistro) {
        this.codigoRegistro = codigoRegistro;
    }

    public Date getDataAlteracao() {
        return dataAlteracao;
    }

    public void setDataAlteracao(Date dataAlteracao) {
        this.dataAlteracao = dataAlteracao;
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public String getCampo() {
        return campo;
    }

    public void setCampo(String campo) {
        this.campo = campo;
    }

    public String getCampoEfd() {
        return campoEfd;
    }

    public void setCampoEfd(String campoEfd) {
        this.campoEfd = campoEfd;
    }

    public String getConteudoAnterior() {
        return conteudoAnterior;
    }

    public void setConteudoAnterior(String conteudoAnterior) {
        this.conteudoAnterior = conteudoAnterior;
    }

    @Override
    public String toString() {
        return "modelo.PessoaEfd0175[ codigo=" + codigo + " ]";
    }

}
