/*
 * Tests the change-password dialog against the logged-in user's current password. The test creates
 * a user and swaps it in as SessaoUsuario.usuario, keeping the admin to restore later. It first
 * saves with a wrong current password and checks the message and that the old login still works.
 * It then saves with the right current password and checks that only the new one logs in. The
 * finally block restores the admin session and deletes the user.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import controle.LoginControle;
import controle.UsuariosControle;
import controle.UsuariosControleTest;

import javax.swing.JButton;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.Usuarios;

import util.SessaoUsuario;

class TrocarSenhaUsuarioTelaTest {

    /**
     * The admin session is opened once for the class, before the session user is swapped in the
     * test.
     */
    @BeforeAll
    static void sessao() {
        Telas.sessaoAdmin();
    }

    @Test
    void trocaDeSenhaConfereASenhaAtual() throws Exception {
        Usuarios admin = SessaoUsuario.usuario;
        Usuarios usuario = UsuariosControleTest.novoUsuario("tela.senha", null);
        // The dialog is created while the new user is the session user, and the admin is put back
        // in finally.
        SessaoUsuario.usuario = usuario;
        try {
            TrocarSenhaUsuarioDetalhe tela = new TrocarSenhaUsuarioDetalhe(null, false);
            Telas.naTela(() -> {
                // Telas.campo throws a checked exception that a Runnable lambda cannot throw, so
                // it is wrapped in a RuntimeException.
                try {
                    ((JPasswordField) Telas.campo(tela, "editSenhaAtual")).setText("errada");
                    ((JPasswordField) Telas.campo(tela, "editNovaSenha")).setText("nova123");
                    ((JPasswordField) Telas.campo(tela, "editConfirmaSenha")).setText("nova123");
                    ((JButton) Telas.campo(tela, "btSalvar")).doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            assertEquals("Senha atual incorreta!", Telas.ultimoAviso());
            // Logging in with "x" still works here, which shows the refused save changed nothing.
            assertNotNull(new LoginControle().login("tela.senha", "x"));

            // Only the current password is retyped. The new and confirm fields still hold
            // "nova123" from the first attempt on the same dialog.
            Telas.naTela(() -> {
                try {
                    ((JPasswordField) Telas.campo(tela, "editSenhaAtual")).setText("x");
                    ((JButton) Telas.campo(tela, "btSalvar")).doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            assertEquals("Senha alterada com sucesso!", Telas.ultimoAviso());
            assertNotNull(new LoginControle().login("tela.senha", "nova123"));
            // After the change, the old password "x" no longer logs in.
            assertNull(new LoginControle().login("tela.senha", "x"));
        } finally {
            // The admin is restored before the delete, so the delete runs under the admin session.
            SessaoUsuario.usuario = admin;
            new UsuariosControle().Excluir(usuario.getCodigo());
        }
    }
}
