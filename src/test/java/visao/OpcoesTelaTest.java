/*
 * Drives the OpcoesDetalhe options screen through its private fields and checks what its Salvar
 * and Domínio validation buttons write to the database and to the session. Each test starts from
 * the ten option records read in guardar. Each ends with restaurar writing them all back, so
 * values typed on screen do not carry into other tests.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import controle.OpcoesControle;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import modelo.CteConfiguracao;
import modelo.DominioIntegracao;
import modelo.NfceConfiguracao;
import modelo.NfeConfiguracao;
import modelo.NfeNumero;
import modelo.NfseConfiguracao;
import modelo.NfseNumero;
import modelo.OpcoesSistema;

import util.SessaoUsuario;

class OpcoesTelaTest {

    private final OpcoesControle controle = new OpcoesControle();
    private NfeConfiguracao nfe;
    private NfeNumero nfeNumero;
    private OpcoesSistema opcoes;
    private NfceConfiguracao nfce;
    private NfeNumero nfceNumero;
    private NfeNumero mdfeNumero;
    private NfseConfiguracao nfse;
    private NfseNumero nfseNumero;
    private CteConfiguracao cte;
    private DominioIntegracao dominio;

    @BeforeAll
    static void sessao() {
        Telas.sessaoAdmin();
    }

    @BeforeEach
    void guardar() {
        // Read before every test so that restaurar can save the same objects back, whatever the
        // test changed.
        nfe = controle.dadosOpcoesNfe();
        nfeNumero = controle.dadosOpcoesNfeNumero();
        opcoes = controle.dadosOpcoesSistema();
        nfce = controle.dadosOpcoesNfce();
        nfceNumero = controle.dadosOpcoesNfceNumero();
        mdfeNumero = controle.dadosOpcoesMdfeNumero();
        nfse = controle.dadosOpcoesNfse();
        nfseNumero = controle.dadosOpcoesNfseNumero();
        cte = controle.dadosOpcoesCte();
        dominio = controle.dadosDominioIntegracao();
    }

    @AfterEach
    void restaurar() {
        // All ten records are saved together, in the order Salvar's parameters fix.
        controle.Salvar(nfe, nfeNumero, opcoes, nfce, nfceNumero, mdfeNumero, nfse, nfseNumero, cte, dominio);
    }

    private static void digitar(OpcoesDetalhe tela, String campo, String valor) throws Exception {
        ((JTextField) Telas.campo(tela, campo)).setText(valor);
    }

    private static void clicar(OpcoesDetalhe tela, String botao) throws Exception {
        ((JButton) Telas.campo(tela, botao)).doClick();
    }

    @Test
    void opcoesDigitadasSaoGravadas() throws Exception {
        OpcoesDetalhe tela = new OpcoesDetalhe(null, false);
        // Checked exceptions from the reflective lookups are rethrown unchecked so they still fail
        // the test.
        Telas.naTela(() -> {
            try {
                digitar(tela, "editSmtpServidor", "smtp.tela.example");
                digitar(tela, "editSmtpPorta", "2525");
                digitar(tela, "editNfceSerie", "2");
                digitar(tela, "editNfceNumero", "77");
                digitar(tela, "editNfceIdCsc", "000001");
                digitar(tela, "editNfseNumeroRps", "15");
                clicar(tela, "btSalvar");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Opções salvas com sucesso!", Telas.ultimoAviso());
        assertEquals("smtp.tela.example", controle.dadosOpcoesSistema().getSmtpServidor());
        assertEquals(2525, controle.dadosOpcoesSistema().getSmtpPorta().intValue());
        // Saving also updates the session's copy of the options, not only the database.
        assertEquals("smtp.tela.example", SessaoUsuario.opcoesSistema.getSmtpServidor());
        // The series typed as 2 is stored zero-padded to three digits.
        assertEquals("002", controle.dadosOpcoesNfceNumero().getSerie());
        assertEquals(77, controle.dadosOpcoesNfceNumero().getNumero().intValue());
        assertEquals("000001", controle.dadosOpcoesNfce().getNfceIdCsc());
        // The RPS number typed as text is read back as a long.
        assertEquals(15L, controle.dadosOpcoesNfseNumero().getNumeroRps().longValue());
        // The NF-e number was not typed, so it must keep the value loaded before the test.
        assertEquals(nfeNumero.getNumero(), controle.dadosOpcoesNfeNumero().getNumero());
    }

    @Test
    void chaveDaDominioValidadaESalva() throws Exception {
        OpcoesDetalhe tela = new OpcoesDetalhe(null, false);
        Telas.naTela(() -> {
            try {
                // A CNPJ other than the company's must be refused and leave the integration key
                // field empty.
                digitar(tela, "editDominioChaveCliente", "99.999.999/0001-91");
                clicar(tela, "btDominioValidar");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("A chave não pertence a um cliente com o CPF/CNPJ da empresa!", Telas.ultimoAviso());
        assertEquals("", ((JTextField) Telas.campo(tela, "editDominioChave")).getText());

        Telas.naTela(() -> {
            try {
                // The company's own CNPJ passes validation and fills editDominioChave, which
                // Salvar then persists.
                digitar(tela, "editDominioChaveCliente", SessaoUsuario.empresa.getCnpj());
                clicar(tela, "btDominioValidar");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals("Cliente validado na Domínio!", Telas.ultimoAviso());
        String chave = ((JTextField) Telas.campo(tela, "editDominioChave")).getText();
        assertFalse(chave.isEmpty());
        Telas.naTela(() -> {
            try {
                clicar(tela, "btSalvar");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The stored key must be exactly the one shown after validation.
        assertEquals(chave, controle.dadosDominioIntegracao().getChaveIntegracaoDominio());
    }
}
