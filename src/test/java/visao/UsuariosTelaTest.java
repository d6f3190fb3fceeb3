/*
 * Tests that the user detail dialog rejects a duplicate login, an employee who already has a user,
 * and a wrong confirmation before it saves. preencherESalvar fills the employee code, login, both
 * password fields and the user type, then clicks btSalvar on the same dialog each time. The test
 * creates a fresh employee for the valid save. It checks the refusal messages in order, then logs
 * in with the saved user and compares the employee and the stored password. The finally block
 * deletes the user if one was saved, then the employee.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import controle.LoginControle;
import controle.UsuariosControle;
import controle.UsuariosControleTest;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.Funcionarios;
import modelo.Usuarios;

import util.Biblioteca;
import util.SessaoUsuario;

class UsuariosTelaTest {

    @BeforeAll
    static void sessao() {
        Telas.sessaoAdmin();
    }

    /**
     * Every call overwrites every field, so values typed in a refused attempt cannot carry into
     * the next one. The user type is always entry 1 of cbTipoUsuario.
     */
    private static void preencherESalvar(UsuariosDetalhe tela, String funcionario, String login, String senha, String confirma) throws Exception {
        Telas.naTela(() -> {
            try {
                ((JTextField) Telas.campo(tela, "editFuncionarioCodigo")).setText(funcionario);
                ((JTextField) Telas.campo(tela, "editLogin")).setText(login);
                ((JPasswordField) Telas.campo(tela, "editSenha")).setText(senha);
                ((JPasswordField) Telas.campo(tela, "editConfirmaSenha")).setText(confirma);
                ((JComboBox<?>) Telas.campo(tela, "cbTipoUsuario")).setSelectedIndex(1);
                ((JButton) Telas.campo(tela, "btSalvar")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    void usuarioIncluidoComLoginEFuncionarioUnicos() throws Exception {
        Funcionarios funcionario = UsuariosControleTest.novoFuncionario("tela@empresa.example");
        UsuariosGrade grade = new UsuariosGrade();
        Telas.naTela(grade::limpar);
        // The detail dialog is given the grade it belongs to and is reused for all four saves
        // below.
        UsuariosDetalhe tela = new UsuariosDetalhe(null, false, 0, grade);
        String codigo = funcionario.getCodigo().toString();
        try {
            // Login "admin" is already taken, so this save is refused on the login even though the
            // employee is new.
            preencherESalvar(tela, codigo, "admin", "nova", "nova");
            assertEquals("Já existe um usuário com este login!", Telas.ultimoAviso());
            // Employee code 1 already has a user, so this save is refused on the employee.
            preencherESalvar(tela, "1", "tela.teste", "nova", "nova");
            assertEquals("Este funcionário já possui um usuário!", Telas.ultimoAviso());
            // The password and its confirmation differ, so this save is refused.
            preencherESalvar(tela, codigo, "tela.teste", "nova", "outra");
            assertEquals("A confirmação não confere com a senha!", Telas.ultimoAviso());
            // None of the three refused saves stored "tela.teste".
            assertNull(new UsuariosControle().usuarioRepetido("tela.teste", 0));

            preencherESalvar(tela, codigo, "tela.teste", "nova", "nova");
            assertEquals("Usuário salvo com sucesso!", Telas.ultimoAviso());
            Usuarios salvo = new LoginControle().login("tela.teste", "nova");
            assertNotNull(salvo);
            assertEquals(funcionario.getCodigo(), salvo.getFuncionarios().getCodigo());
            // The saved user carries Biblioteca.md5String of the typed password, not the plain
            // text.
            assertEquals(Biblioteca.md5String("nova"), salvo.getSenha());
        } finally {
            // The user is looked up again here because the save may never have happened if an
            // earlier assertion failed.
            Usuarios salvo = new UsuariosControle().usuarioRepetido("tela.teste", 0);
            if (salvo != null) {
                new UsuariosControle().Excluir(salvo.getCodigo());
            }
            UsuariosControleTest.excluirFuncionario(funcionario);
        }
    }
}
