/*
 * Builds MDF-e records through the MdfeDetalhe editor as a user would and checks what was stored.
 * A complete entry with two unloading cities is saved and then authorized through MdfeSituacao. An
 * entry without any unloading city is refused with a message and leaves the list unchanged. ultima
 * reads back the first row of the unfiltered list, and both tests take that row as the most
 * recently saved record.
 */
package visao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import controle.CidadesControle;
import controle.MdfeControle;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import modelo.MdfeCabecalho;
import modelo.Veiculos;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MdfeDetalheTest {

    private final MdfeControle controle = new MdfeControle();
    private final CidadesControle cidades = new CidadesControle();

    @BeforeAll
    static void sessao() throws Exception {
        NfseMdfeApoio.iniciarSessao();
    }

    /**
     * Searches the component tree depth first for a JTextField with the given name and returns the
     * first match, or null when none is found. MdfeGradeTest uses it too.
     */
    static JTextField campo(Container tela, String nome) {
        for (Component c : tela.getComponents()) {
            if (nome.equals(c.getName()) && c instanceof JTextField) {
                return (JTextField) c;
            }
            if (c instanceof Container) {
                JTextField f = campo((Container) c, nome);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Fills the editor as the user would, then presses Salvar; returns the messages shown. */
    private List<String> preencherESalvar(boolean comDescarregamento) throws Exception {
        return NfseMdfeApoio.executar(() -> {
            MdfeDetalhe tela = new MdfeDetalhe(null, true, 0);
            // The filling is queued on the Swing event thread instead of being done inline, and
            // the new editor is handed back to NfseMdfeApoio.executar at once.
            SwingUtilities.invokeLater(() -> {
                campo(tela, "editProduto").setText("MERCADORIAS DIVERSAS");
                // Typed in Brazilian format; the first test expects it stored as 2500.
                campo(tela, "editValorCarga").setText("2.500,00");
                campo(tela, "editPesoBruto").setText("1200");
                campo(tela, "editTara").setText("5000");
                campo(tela, "editCapacidadeKg").setText("12000");
                campo(tela, "editRntrc").setText("12345678");
                Veiculos veiculo = new Veiculos();
                veiculo.setPlaca("ABC1D23");
                veiculo.setRenavam("12345678901");
                veiculo.setUfLicenciamento("SP");
                veiculo.setTipoRodado("03");
                veiculo.setTipoCarroceria("02");
                tela.definirVeiculo(veiculo);
                tela.adicionarMotorista("JOSE DA SILVA", "529.982.247-25");
                tela.adicionarCarregamento(cidades.dadosCidadeCodigoIbge(3550308));
                if (comDescarregamento) {
                    tela.adicionarDescarregamento(cidades.dadosCidadeCodigoIbge(3304557));
                    // Each document is added right after the unloading city it belongs to. The
                    // first test expects the first document in the first city's NF-e list and the
                    // second in the second city's CT-e list.
                    tela.adicionarDocumento("35240111222333000181550010000000011000000010");
                    tela.adicionarDescarregamento(cidades.dadosCidadeCodigoIbge(3106200));
                    tela.adicionarDocumento("35240111222333000181570010000000021000000026");
                }
                NfseMdfeApoio.botao(tela, "Salvar").doClick();
                // If Salvar left the editor open, for instance after refusing the data, it is
                // disposed here.
                if (tela.isDisplayable()) {
                    tela.dispose();
                }
            });
            return tela;
        }, JOptionPane.OK_OPTION);
    }

    private MdfeCabecalho ultima() {
        // Page 1 with empty number, series and key filters, so the query is not narrowed.
        Map<String, Object> p = new HashMap<>();
        p.put("paginaAtual", 1);
        p.put("acaoBotaoNavegacao", 1);
        p.put("cbTipoEmissao", 0);
        p.put("editSerie", "");
        p.put("editNumero", "");
        p.put("editChaveAcesso", "");
        List<MdfeCabecalho> lista = controle.carregarDados(p);
        // The list row is only used for its code; the full record with its child lists comes from
        // dadosMdfe. Returns null when the list is empty.
        return lista.isEmpty() ? null : controle.dadosMdfe(lista.get(0).getCodigo());
    }

    @Test
    void criaComDuasDescargasVeiculoECondutorEAutoriza() throws Exception {
        // An empty message list means the save went through without any warning.
        assertTrue(preencherESalvar(true).isEmpty());
        MdfeCabecalho mdfe = ultima();
        try {
            assertEquals("RIO DE JANEIRO", mdfe.getListaMunicipioDescarga().get(0).getNomeMunicipio());
            assertEquals(1, mdfe.getListaMunicipioDescarga().get(0).getListaNfe().size());
            assertEquals(1, mdfe.getListaMunicipioDescarga().get(1).getListaCte().size());
            assertEquals(1, mdfe.getQuantidadeTotalNfe().intValue());
            assertEquals(1, mdfe.getQuantidadeTotalCte().intValue());
            assertEquals("ABC1D23", mdfe.getRodoviario().getPlaca());
            // The punctuated CPF typed into the editor is expected back as digits only. compareTo
            // on the next lines ignores scale, so 2500 matches 2500.00.
            assertEquals("52998224725", mdfe.getRodoviario().getListaMotorista().get(0).getCpf());
            assertEquals(0, new java.math.BigDecimal("2500").compareTo(mdfe.getValorCarga()));

            // Operation 4 on MdfeSituacao; afterwards the stored status is expected to be 5.
            NfseMdfeApoio.executar(() -> new MdfeSituacao(null, true, 4, "", mdfe.getCodigo()), JOptionPane.OK_OPTION);
            assertEquals(5, controle.dadosMdfe(mdfe.getCodigo()).getStatusMdfe().intValue());
        } finally {
            controle.Excluir(mdfe.getCodigo());
        }
    }

    @Test
    void semMunicipioDeDescarregamentoNaoGrava() throws Exception {
        MdfeCabecalho antes = ultima();
        List<String> avisos = preencherESalvar(false);
        assertEquals("Informe ao menos um município de descarregamento!", avisos.get(0));
        MdfeCabecalho depois = ultima();
        // Codes are compared null-safely, so an empty list both before and after also passes.
        assertEquals(antes == null ? null : antes.getCodigo(), depois == null ? null : depois.getCodigo());
    }
}
