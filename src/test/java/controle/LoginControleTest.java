/*
 * Checks LoginControle.login against the admin user: the right password returns that user with
 * full access, and a wrong password or an unknown login returns null.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import modelo.Usuarios;

class LoginControleTest {

    private final LoginControle controle = new LoginControle();

    @Test
    void adminEntraComSenhaCorreta() {
        Usuarios usuario = controle.login("admin", "admin");
        assertEquals("admin", usuario.getLogin());
        assertEquals(1, usuario.getTipoUsuarios().getAcessoCompleto().intValue());
    }

    @Test
    void senhaErradaOuUsuarioInexistenteSaoRecusados() {
        assertNull(controle.login("admin", "errada"));
        assertNull(controle.login("ninguem", "admin"));
    }
}
