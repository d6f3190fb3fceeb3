/*
 * Checks that carregarDadosMenuUsuario returns, for a user type without full access, only the
 * menus of items that type may view. The test saves a temporary type with one visible and one
 * hidden item, reads it back by description and deletes it in finally.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import modelo.Menu;
import modelo.MenuItens;
import modelo.MenuTipoUsuarios;
import modelo.TipoUsuarios;

class MenuControleTest {

    @Test
    void tipoRestritoVeSoOsMenusDosItensQueVisualiza() {
        List<MenuItens> itens = new MenuItensControle().carregarDadosSubMenuLista();
        // Items are picked by their method name, so the test needs both items present in the
        // database.
        MenuItens visivel = itens.stream().filter(i -> i.getMetodo().equals("getNfe")).findFirst().get();
        MenuItens oculto = itens.stream().filter(i -> i.getMetodo().equals("getUsuarios")).findFirst().get();

        TipoUsuarios tipo = new TipoUsuarios(null, "TESTE MENU RESTRITO");
        // Full access 0 makes the type depend on its per-item permissions.
        tipo.setAcessoCompleto(0);
        List<MenuTipoUsuarios> permissoes = new ArrayList<>();
        permissoes.add(permissao(tipo, visivel, 1));
        permissoes.add(permissao(tipo, oculto, 0));
        tipo.setListaMenuTipoUsuarios(permissoes);
        TipoUsuariosControle tipoControle = new TipoUsuariosControle();
        assertTrue(tipoControle.Salvar(tipo));
        // The saved type is found again by its description to get its generated code.
        TipoUsuarios salvo = tipoControle.carregarDados(java.util.Map.of("paginaAtual", 1, "acaoBotaoNavegacao", 1, "codigo", "", "descricao", "TESTE MENU RESTRITO"))
                .stream().findFirst().get();
        try {
            List<Menu> menus = new MenuControle().carregarDadosMenuUsuario(salvo.getCodigo());
            // Only the visible item's menu may appear, and exactly once.
            assertEquals(List.of(visivel.getMenu().getDescricao()),
                    menus.stream().map(Menu::getDescricao).collect(Collectors.toList()));
        } finally {
            tipoControle.Excluir(salvo.getCodigo());
        }
    }

    private MenuTipoUsuarios permissao(TipoUsuarios tipo, MenuItens item, int visualiza) {
        // The second argument is the view flag under test; the other three flags are fixed at 1.
        MenuTipoUsuarios permissao = new MenuTipoUsuarios(null, visualiza, 1, 1, 1);
        permissao.setTipoUsuarios(tipo);
        permissao.setMenuItens(item);
        return permissao;
    }
}
