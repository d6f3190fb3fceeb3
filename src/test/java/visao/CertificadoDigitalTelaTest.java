/*
 * Fills the digital certificate screen with a freshly made PKCS12 file and its password, tests it,
 * then saves it. It checks the report the test button shows, and that saving stores the type and
 * path and loads the certificate into SessaoUsuario. The stored certificate settings are read
 * first and written back in the finally, and the temporary file is deleted, so the shared
 * configuration outlives the test unchanged.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.CertificadoDigitalControle;
import controle.CertificadoApoio;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modelo.CertificadoDigital;

import util.SessaoUsuario;

class CertificadoDigitalTelaTest {

    @BeforeAll
    static void sessao() {
        Telas.sessaoAdmin();
    }

    @Test
    void certificadoA1TestadoESalvoCarregaNaSessao() throws Exception {
        CertificadoDigitalControle controle = new CertificadoDigitalControle();
        CertificadoDigital original = controle.dadosCertificadoDigital();
        File pfx = CertificadoApoio.criarPfx("empresa teste", "senha123", 365);
        try {
            CertificadoDigitalDetalhe tela = new CertificadoDigitalDetalhe(null, false);
            Telas.naTela(() -> {
                try {
                    ((JComboBox<?>) Telas.campo(tela, "cbTipoCertificado")).setSelectedIndex(2);
                    ((JTextField) Telas.campo(tela, "editSelecionarArquivo")).setText(pfx.getAbsolutePath());
                    ((JPasswordField) Telas.campo(tela, "editSenhaCertificado")).setText("senha123");
                    ((JButton) Telas.campo(tela, "btTestar")).doClick();
                } catch (Exception e) {
                    // Checked exceptions from reflection are rethrown unchecked so the block can
                    // be handed to Telas.naTela as a plain action.
                    throw new RuntimeException(e);
                }
            });
            assertTrue(Telas.ultimoAviso().contains("Emitido para........: empresa teste"), Telas.ultimoAviso());
            // The file was made valid for 365 days; matching only the prefix 36 lets a remaining
            // count of 365 or 364 pass.
            assertTrue(Telas.ultimoAviso().contains("Dias vencimento.....: 36"), Telas.ultimoAviso());

            Telas.naTela(() -> {
                try {
                    ((JButton) Telas.campo(tela, "btSalvar")).doClick();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            assertEquals("Dados salvos com sucesso!", Telas.ultimoAviso());
            CertificadoDigital gravado = controle.dadosCertificadoDigital();
            // Index 2 picked in the type combo is stored as type 2, the same file-based type
            // CteApoio loads from its keytool store.
            assertEquals(2, gravado.getTipo().intValue());
            assertEquals(pfx.getAbsolutePath(), gravado.getCaminhoArquivo());
            assertTrue(SessaoUsuario.certificado.getCarregado());
            assertTrue(SessaoUsuario.certificado.getValido());
            assertEquals("empresa teste", SessaoUsuario.certificado.getAlias());
        } finally {
            controle.Salvar(original);
            pfx.delete();
        }
    }
}
