/*
 * Maps one row of MENU, a top-level menu with a required description and an ordering number.
 * codigo comes from sequence GEN_MENU_ID when the row is persisted. The ordering column is only
 * stored here, and sorting by it happens wherever menus are queried. MenuItens rows refer to a
 * Menu by its CODIGO.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Top menu of the main window, shown in the order of ordem.
 */
@Entity
@Table(name = "MENU")
public class Menu implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * allocationSize 1 means one sequence value per insert; codigo is null until persist unless
     * set by the constructor.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MENU_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * Nullable, so menus without an ordem have no defined place in that order; duplicates are not
     * prevented here.
     */
    @Column(name = "ORDEM")
    private Integer ordem;

    public Menu() {
    }

    /**
     * Sets the key and the required description; ordem stays null.
     */
    public Menu(Integer codigo, String descricao) {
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

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    @Override
    public String toString() {
        // Prints only codigo, so an unsaved menu shows codigo=null.
        return "modelo.Menu[ codigo=" + codigo + " ]";
    }

}
