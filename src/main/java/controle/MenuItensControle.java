/*
 * Reads menu items sorted by descricao, either those of one menu or all of them, and fetches a
 * single item by key, opening the connection before each query and closing it after.
 */
package controle;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;

import modelo.MenuItens;

public class MenuItensControle extends ControleGenerico {
	public List<MenuItens> carregarDadosSubMenu(int menuCodigo) {
        abreConexao();  
        // Items are matched through their menu association, so menuCodigo is a Menu codigo, not an
        // item codigo.
        String sql = "FROM MenuItens m WHERE m.menu.codigo = :menuCodigo ORDER BY m.descricao ASC";
        Query query = em.createQuery(sql);
        query.setParameter("menuCodigo", menuCodigo);
        List<MenuItens> dados = new ArrayList<>();
        dados = query.getResultList();
        fechaConexao();
        return dados;
    }
	
	public List<MenuItens> carregarDadosSubMenuLista() {
        abreConexao();  
        String sql = "FROM MenuItens m ORDER BY m.descricao ASC";
        Query query = em.createQuery(sql);
        List<MenuItens> dados = new ArrayList<>();
        dados = query.getResultList();
        fechaConexao();
        return dados;
    }
	
    public MenuItens dadosSubMenu(int codigo) {
        abreConexao();
        MenuItens vo = em.find(MenuItens.class, codigo);
        fechaConexao();
        return vo;
    }	
}
