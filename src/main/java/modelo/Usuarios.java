/*
 * Maps a USUARIOS row, one login account, to a required TipoUsuarios and an optional Funcionarios.
 * Both links are many-to-one, so several accounts can share one type or one employee, and by JPA
 * default both are fetched together with the account. The class makes no password comparison and
 * no level test; it only stores and returns the values.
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
 * Login of the system. SENHA holds the md5 of the password (Biblioteca.md5String); ativo 1 lets the
 * user in; nivelAutorizacao "G" (gerente) or "S" (supervisor) may authorise restricted actions.
 */
@Entity
@Table(name = "USUARIOS")
public class Usuarios implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The key comes from GEN_USUARIOS_ID, one value per insert, and is null until persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_USUARIOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * login, senha and ativo are declared non-optional columns.
     */
    @Basic(optional = false)
    @Column(name = "LOGIN")
    private String login;
    /**
     * The setter stores exactly the string it receives and does no hashing, so the caller has to
     * pass the already hashed value to keep the rule stated above.
     */
    @Basic(optional = false)
    @Column(name = "SENHA")
    private String senha;
    /**
     * As an Integer, comparing it with == against another Integer object tests identity rather
     * than value; equals or intValue compare the number.
     */
    @Basic(optional = false)
    @Column(name = "ATIVO")
    private Integer ativo;
    /**
     * TemporalType.DATE keeps only the day, so any time of day set on the Date is dropped on save.
     */
    @Column(name = "DATA_CADASTRO")
    @Temporal(TemporalType.DATE)
    private Date dataCadastro;
    /**
     * A free String with no check here; a value other than the listed letters is stored unchanged.
     */
    @Column(name = "NIVEL_AUTORIZACAO")
    private String nivelAutorizacao;
    /**
     * sincApp is stored as given; no setter in this class changes it when other fields change.
     */
    @Column(name = "SINC_APP")
    private Integer sincApp;
    /**
     * optional=false: an account cannot be saved without a type.
     */
    @JoinColumn(name = "TIPO_USUARIOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private TipoUsuarios tipoUsuarios;
    /**
     * Nullable, for an account not tied to any employee.
     */
    @JoinColumn(name = "FUNCIONARIOS_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne
    private Funcionarios funcionarios;

    public Usuarios() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        this.senha = senha;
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

    public String getNivelAutorizacao() {
        return nivelAutorizacao;
    }

    public void setNivelAutorizacao(String nivelAutorizacao) {
        this.nivelAutorizacao = nivelAutorizacao;
    }

    public Integer getSincApp() {
        return sincApp;
    }

    public void setSincApp(Integer sincApp) {
        this.sincApp = sincApp;
    }

    public TipoUsuarios getTipoUsuarios() {
        return tipoUsuarios;
    }

    public void setTipoUsuarios(TipoUsuarios tipoUsuarios) {
        this.tipoUsuarios = tipoUsuarios;
    }

    public Funcionarios getFuncionarios() {
        return funcionarios;
    }

    public void setFuncionarios(Funcionarios funcionarios) {
        this.funcionarios = funcionarios;
    }

    /**
     * Shows only codigo, so printing does not touch the two fetched links.
     */
    @Override
    public String toString() {
        return "modelo.Usuarios[ codigo=" + codigo + " ]";
    }

}
