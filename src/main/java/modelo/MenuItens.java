/*
 * Maps one row of MENU_ITENS, an entry under a Menu linked through MENU_CODIGO. codigo is drawn
 * from sequence GEN_MENU_ITENS_ID when the row is persisted. descricao, metodo and the menu link
 * are all declared non-optional, so each must be set before saving. The class only carries these
 * values and does not look up or call the method that metodo names.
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
 * Item of a menu. metodo is the name of the main.Fachada method that opens the screen, and the key
 * of the screen's permissions.
 */
@Entity
@Table(name = "MENU_ITENS")
public class MenuItens implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * allocationSize 1 gives one sequence value per insert; codigo stays null until persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MENU_ITENS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Basic(optional = false)
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * Stored exactly as given; a misspelled value is not detected here, and nothing here makes it
     * unique.
     */
    @Basic(optional = false)
    @Column(name = "METODO")
    private String metodo;
    /**
     * Non-optional, so every item must be attached to a Menu before persisting; one menu can hold
     * many items.
     */
    @JoinColumn(name = "MENU_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private Menu menu;

    /**
     * Only a no-argument constructor exists, so the key and every required field are set through
     * setters.
     */
    public MenuItens() {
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

    public String getMetodo() {
        return metodo;
    }

    public void setMetodo(String metodo) {
        this.metodo = metodo;
    }

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    @Override
    public String toString() {
        // Shows only codigo, null for an unsaved item.
        return "modelo.MenuItens[ codigo=" + codigo + " ]";
    }

}
