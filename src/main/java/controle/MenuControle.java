/*
 * Reads menu data in three ways: every menu in display order, only the menus a user type may see,
 * or one menu by key. Each query is bracketed by abreConexao and fechaConexao.
 */
package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.Menu;

public class MenuControle extends ControleGenerico {
	public List<Menu> carregarDadosMenu() {
        abreConexao();        
        String sql = "FROM Menu m ORDER BY m.ordem ASC";
        Query query = em.createQuery(sql);
        List<Menu> dados = new ArrayList<>();
        dados = query.getResultList();
        fechaConexao();
        return dados;
    }
	
	public List<Menu> carregarDadosMenuUsuario(int tipoUsuarioCodigo) {
        abreConexao();        
        // A menu is kept when at least one of its items has visualiza '1' for this user type;
        // DISTINCT collapses menus with several such items, and each result carries only codigo
        // and descricao.
        String sql = "SELECT DISTINCT new modelo.Menu(m.codigo, m.descricao) FROM Menu m, MenuItens sm, MenuTipoUsuarios mu "
        		   + "WHERE m.codigo = sm.menu.codigo AND mu.menuItens.codigo = sm.codigo AND mu.visualiza = '1' AND mu.tipoUsuarios.codigo = '" + tipoUsuarioCodigo + "' "
        		   + "ORDER BY m.ordem ASC";
        Query query = em.createQuery(sql);
        List<Menu> dados = new ArrayList<>();
        dados = query.getResultList();
        fechaConexao();
        return dados;
    }    
	
    public Menu dadosMenu(int codigo) {
        abreConexao();
        Menu vo = em.find(Menu.class, codigo);
        fechaConexao();
        return vo;
    }
}
