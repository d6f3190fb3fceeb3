/*
 * JPA entity for menu_tipo_usuarios that pairs one TipoUsuarios with one MenuItens and stores four
 * required Integer flags for that pair: visualiza, cadastra, altera and excluir. Both links are
 * required many-to-one foreign keys. The key comes from GEN_MENU_TIPO_USUARIOS_ID, one value per
 * insert. Nothing in this class prevents two rows for the same pair or checks the flag values.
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

@Entity
@Table(name = "menu_tipo_usuarios")
public class MenuTipoUsuarios implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MENU_TIPO_USUARIOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "codigo")
    private Integer codigo;
    
    /**
     * Stored as Integer rather than boolean, so callers compare it with the stored codes instead
     * of testing it as true or false. Like the other three flags it is optional = false and must
     * be non-null when saved.
     */
    @Basic(optional = false)
    @Column(name = "visualiza")
    private Integer visualiza;
    
    @Basic(optional = false)
    @Column(name = "cadastra")
    private Integer cadastra;
    
    @Basic(optional = false)
    @Column(name = "altera")
    private Integer altera;
    
    @Basic(optional = false)
    @Column(name = "excluir")
    private Integer excluir;
    
    /**
     * Both associations are optional = false, and no constructor sets them, so each must be
     * assigned through its setter before insert.
     */
    @JoinColumn(name = "tipo_usuarios_codigo", referencedColumnName = "codigo")
    @ManyToOne(optional = false)
    private TipoUsuarios tipoUsuarios;
    
    @JoinColumn(name = "menu_itens_codigo", referencedColumnName = "codigo")
    @ManyToOne(optional = false)
    private MenuItens menuItens;

    public MenuTipoUsuarios() {
    }

    public MenuTipoUsuarios(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Fills the key and all four required flags but neither association.
     */
    public MenuTipoUsuarios(Integer codigo, Integer visualiza, Integer cadastra, Integer altera, Integer excluir) {
        this.codigo = codigo;
        this.visualiza = visualiza;
        this.cadastra = cadastra;
        this.altera = altera;
        this.excluir = excluir;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getVisualiza() {
        return visualiza;
    }

    public void setVisualiza(Integer visualiza) {
        this.visualiza = visualiza;
    }

    public Integer getCadastra() {
        return cadastra;
    }

    public void setCadastra(Integer cadastra) {
        this.cadastra = cadastra;
    }

    public Integer getAltera() {
        return altera;
    }

    public void setAltera(Integer altera) {
        this.altera = altera;
    }

    public Integer getExcluir() {
        return excluir;
    }

    public void setExcluir(Integer excluir) {
        this.excluir = excluir;
    }

    public TipoUsuarios getTipoUsuarios() {
        return tipoUsuarios;
    }

    public void setTipoUsuarios(TipoUsuarios tipoUsuarios) {
        this.tipoUsuarios = tipoUsuarios;
    }

    public MenuItens getMenuItens() {
        return menuItens;
    }

    public void setMenuItens(MenuItens menuItens) {
        this.menuItens = menuItens;
    }

    @Override
    public String toString() {
        // Shows only codigo, not the flags or the linked rows.
        return "modelo.MenuTipoUsuarios[ codigo=" + codigo + " ]";
    }
    
}
