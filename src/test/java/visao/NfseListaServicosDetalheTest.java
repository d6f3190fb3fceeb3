/*
 * Types service-list entries into NfseListaServicosDetalhe and saves each one. It checks that only
 * the last entry marked as default keeps that mark, and that an entry repeating an earlier item
 * code and CNAE is refused. meus narrows the stored list to the rows this test made, so counts and
 * cleanup ignore other data.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.NfseListaServicosControle;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import modelo.NfseListaServicos;

class NfseListaServicosDetalheTest {

    /**
     * Fields are looked up first, then filled and saved in a single Swing-thread task, so the save
     * sees every value typed.
     */
    private void digitar(NfseListaServicosDetalhe tela, String itemLc, String cnae, String nacional, String descricao, boolean padrao) throws Exception {
        JTextField editItemLc = Telas.campo(tela, "editItemLc");
        JTextField editCnae = Telas.campo(tela, "editCnae");
        JTextField editNbsNacional = Telas.campo(tela, "editNbsNacional");
        JTextField editDescricao = Telas.campo(tela, "editDescricao");
        JCheckBox ckPadrao = Telas.campo(tela, "ckPadrao");
        JButton btSalvar = Telas.campo(tela, "btSalvar");
        Telas.naTela(() -> {
            editItemLc.setText(itemLc);
            editCnae.setText(cnae);
            editNbsNacional.setText(nacional);
            editDescricao.setText(descricao);
            ckPadrao.setSelected(padrao);
            btSalvar.doClick();
        });
    }

    private List<NfseListaServicos> meus() {
        List<NfseListaServicos> lista = new NfseListaServicosControle().carregarDados();
        // Keeps only descriptions starting with "TESTE TELA", so rows already in the table do not
        // change the counts.
        lista.removeIf(s -> !s.getDescricao().startsWith("TESTE TELA"));
        return lista;
    }

    @Test
    void servicosSaoGravadosNaTelaERepetidoERecusado() throws Exception {
        Telas.sessaoAdmin();
        NfseListaServicosDetalhe[] tela = new NfseListaServicosDetalhe[1];
        Telas.naTela(() -> tela[0] = new NfseListaServicosDetalhe(null, true));
        try {
            digitar(tela[0], "01.01", "6201501", "010101", "TESTE TELA DESENVOLVIMENTO", true);
            digitar(tela[0], "01.07", "6209100", "010701", "TESTE TELA SUPORTE", true);
            assertEquals(2, meus().size());
            // Only the last one marked stays the default
            assertEquals(1, meus().stream().filter(s -> s.getPadrao() == 1).count());
            assertEquals("01.07", meus().stream().filter(s -> s.getPadrao() == 1).findFirst().get().getItemLc());

            // Same item and CNAE as the first entry; after the refusal the count stays at 2.
            digitar(tela[0], "01.01", "6201501", "", "TESTE TELA REPETIDO", false);
            assertTrue(Telas.ultimoAviso().startsWith("Já existe um serviço"));
            assertEquals(2, meus().size());
        } finally {
            // Deletes whatever meus finds, even after a failed assertion, before the screen is
            // disposed.
            for (NfseListaServicos s : meus()) {
                new NfseListaServicosControle().Excluir(s.getCodigo());
            }
            Telas.naTela(() -> tela[0].dispose());
        }
    }
}
