/*
 * Checks that OpcoesControle.Salvar writes the ten configuration objects as one unit. The first
 * test reads every object through its dados method, changes three values, saves them all, reads
 * the values back and then restores the originals in finally, because this configuration is shared
 * with the rest of the suite. The second test passes null in place of one object and expects
 * false, with none of the other changes stored.
 */
package controle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import modelo.CteConfiguracao;
import modelo.DominioIntegracao;
import modelo.NfceConfiguracao;
import modelo.NfeConfiguracao;
import modelo.NfeNumero;
import modelo.NfseConfiguracao;
import modelo.NfseNumero;
import modelo.OpcoesSistema;

class OpcoesControleTest {

    private final OpcoesControle controle = new OpcoesControle();

    @Test
    void opcoesSaoGravadasJuntas() {
        NfeConfiguracao nfe = controle.dadosOpcoesNfe();
        NfeNumero nfeNumero = controle.dadosOpcoesNfeNumero();
        OpcoesSistema opcoes = controle.dadosOpcoesSistema();
        NfceConfiguracao nfce = controle.dadosOpcoesNfce();
        NfeNumero nfceNumero = controle.dadosOpcoesNfceNumero();
        NfeNumero mdfeNumero = controle.dadosOpcoesMdfeNumero();
        NfseConfiguracao nfse = controle.dadosOpcoesNfse();
        NfseNumero nfseNumero = controle.dadosOpcoesNfseNumero();
        CteConfiguracao cte = controle.dadosOpcoesCte();
        DominioIntegracao dominio = controle.dadosDominioIntegracao();
        // The three numbering rows share the type NfeNumero and differ only in model code, so the
        // codes are asserted before anything is written to catch a getter that returns the wrong
        // row.
        assertEquals("55", nfeNumero.getCodigoModelo());
        assertEquals("65", nfceNumero.getCodigoModelo());
        assertEquals("58", mdfeNumero.getCodigoModelo());

        // The original values are kept so that finally can write them back.
        String smtp = opcoes.getSmtpServidor();
        Integer numeroNfce = nfceNumero.getNumero();
        String csc = nfce.getNfceCodigoCsc();
        try {
            opcoes.setSmtpServidor("smtp.teste.example");
            // For example, a stored number of 120 is saved as 130 and set back to 120 afterwards.
            nfceNumero.setNumero(numeroNfce + 10);
            nfce.setNfceCodigoCsc("CSC-TESTE");
            assertTrue(controle.Salvar(nfe, nfeNumero, opcoes, nfce, nfceNumero, mdfeNumero, nfse, nfseNumero, cte, dominio));

            // Values are read back through fresh dados calls, not from the objects the test
            // changed.
            assertEquals("smtp.teste.example", controle.dadosOpcoesSistema().getSmtpServidor());
            assertEquals(numeroNfce + 10, controle.dadosOpcoesNfceNumero().getNumero().intValue());
            assertEquals("CSC-TESTE", controle.dadosOpcoesNfce().getNfceCodigoCsc());
        } finally {
            opcoes.setSmtpServidor(smtp);
            nfceNumero.setNumero(numeroNfce);
            nfce.setNfceCodigoCsc(csc);
            // The restoring save is not asserted, so a failure here does not hide the assertion
            // that failed inside try.
            controle.Salvar(nfe, nfeNumero, opcoes, nfce, nfceNumero, mdfeNumero, nfse, nfseNumero, cte, dominio);
        }
    }

    @Test
    void semUmDosObjetosNadaEGravado() {
        OpcoesSistema opcoes = controle.dadosOpcoesSistema();
        String smtp = opcoes.getSmtpServidor();
        opcoes.setSmtpServidor("nao.gravado.example");
        // Only the last argument is null. The SMTP change on opcoes is passed in but must not be
        // stored, because Salvar writes all of the objects or none of them.
        assertFalse(controle.Salvar(controle.dadosOpcoesNfe(), controle.dadosOpcoesNfeNumero(), opcoes, controle.dadosOpcoesNfce(),
                controle.dadosOpcoesNfceNumero(), controle.dadosOpcoesMdfeNumero(), controle.dadosOpcoesNfse(), controle.dadosOpcoesNfseNumero(),
                controle.dadosOpcoesCte(), null));
        // The stored SMTP server still equals the value read before the attempt, which shows
        // nothing was partly written.
        assertEquals(smtp, controle.dadosOpcoesSistema().getSmtpServidor());
    }
}
