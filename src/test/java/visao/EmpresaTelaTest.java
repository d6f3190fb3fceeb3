/*
 * Drives the company-data editor through its fields and Salvar button: an invalid e-mail must be
 * refused, then valid values must reach both the database and the session's company. Whatever the
 * outcome, the record as loaded before the test is saved back and put into the session again at
 * the end.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import controle.EmpresaControle;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.Empresa;

import util.SessaoUsuario;

class EmpresaTelaTest {

    @BeforeAll
    static void sessao() {
        Telas.sessaoAdmin();
    }

    @Test
    void dadosDigitadosSaoGravadosEValemNaSessao() throws Exception {
        // Kept so the finally block can restore both the stored record and the session, and so
        // CNPJ and city can be checked as untouched by the save.
        Empresa original = new EmpresaControle().dadosEmpresa();
        EmpresaDetalhe tela = new EmpresaDetalhe(null, false);
        try {
            Telas.naTela(() -> {
                try {
                    ((JTextField) Telas.campo(tela, "editEmail")).setText("email invalido");
                    ((JButton) Telas.campo(tela, "btSalvar")).doClick();
                } catch (Exception e) {
                    // Rethrown unchecked so the lambda fits Telas.naTela and a failure inside it
                    // still fails the test.
                    throw new RuntimeException(e);
                }
            });
            assertEquals("E-mail inválido!", Telas.ultimoAviso());

            Telas.naTela(() -> {
                try {
                    ((JTextField) Telas.campo(tela, "editEmail")).setText("fiscal@empresa.example");
                    ((JTextField) Telas.campo(tela, "editNomeFantasia")).setText("LOJA TELA");
                    ((JTextField) Telas.campo(tela, "editIdentificador")).setText("TOKEN-APP");
                    ((JButton) Telas.campo(tela, "btSalvar")).doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            assertEquals("Dados da empresa salvos com sucesso!", Telas.ultimoAviso());
            Empresa gravada = new EmpresaControle().dadosEmpresa();
            assertEquals("LOJA TELA", gravada.getNomeFantasia());
            assertEquals("fiscal@empresa.example", gravada.getEmail());
            assertEquals("TOKEN-APP", gravada.getIdentificador());
            assertEquals(original.getCnpj(), gravada.getCnpj());
            assertEquals(original.getCidades().getCodigo(), gravada.getCidades().getCodigo());
            // The session copy must reflect the save as well, not only the database.
            assertEquals("LOJA TELA", SessaoUsuario.empresa.getNomeFantasia());
        } finally {
            new EmpresaControle().Salvar(original);
            SessaoUsuario.empresa = original;
        }
    }
}
