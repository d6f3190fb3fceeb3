/*
 * Maps TIPO_USUARIOS, a user type with a required description, a required acessoCompleto value and
 * the MenuTipoUsuarios rows bound to it. The child side owns the list, and every operation
 * cascades to it, so saving, merging or removing a type carries its menu rows along.
 */
package modelo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * User type. acessoCompleto other than 0 opens every screen; with 0 the rows of
 * listaMenuTipoUsuarios say what the type may see and do.
 */
@Entity
@Table(name = "TIPO_USUARIOS")
public class TipoUsuarios implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TIPO_USUARIOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * A required Integer rather than a boolean, so a new type must set it, e.g. to 0, before it is
     * saved.
     */
    @Basic(optional = false)
    @Column(name = "ACESSO_COMPLETO")
    private Integer acessoCompleto;
    /**
     * Because of mappedBy, the foreign key is written from MenuTipoUsuarios.tipoUsuarios, so each
     * added child must have that field set to this type. orphanRemoval deletes a child once it is
     * taken out of this list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "tipoUsuarios", orphanRemoval = true)
    private List<MenuTipoUsuarios> listaMenuTipoUsuarios;

    public TipoUsuarios() {
    }

    public TipoUsuarios(Integer codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getAcessoCompleto() {
        return acessoCompleto;
    }

    public void setAcessoCompleto(Integer acessoCompleto) {
        this.acessoCompleto = acessoCompleto;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it are subject to the
     * cascade and orphan rules above.
     */
    public List<MenuTipoUsuarios> getListaMenuTipoUsuarios() {
        return listaMenuTipoUsuarios;
    }

    public void setListaMenuTipoUsuarios(List<MenuTipoUsuarios> listaMenuTipoUsuarios) {
        this.listaMenuTipoUsuarios = listaMenuTipoUsuarios;
    }

    @Override
    public String toString() {
        return "modelo.TipoUsuarios[ codigo=" + codigo + " ]";
    }

}
