/*
 * Shows in a JTable the notes held in a list of NfeManifestacao, turning every field into text
 * because all columns are declared String. Empty or null fields become empty cells, while coded
 * fields are translated into labels: the NF-e situation by a fixed mapping and the manifestation
 * through the domain list read once from DominioNfe. Callers append with addListaNfeManifestacao,
 * clear with limpar, and read a row or the whole backing list through the getters.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.NfeManifestacao;

import util.Biblioteca;
import util.DominioNfe;
import util.ItemCombo2;

/**
 * Read-only table model of the notes received through the distribution service, one
 * NfeManifestacao per row.
 */
public class NfeManifestacaoTableModel extends AbstractTableModel {

    private List<NfeManifestacao> lista;
    private String[] colunas = new String[]{"NSU", "MODELO", "NÚMERO", "EMITENTE", "DATA EMISSÃO", "VALOR", "CPF / CNPJ", "SITUAÇÃO NF-e", "CHAVE DE ACESSO", "MANIFESTAÇÃO", "PROTOCOLO", "XML"};
    /**
     * Built once for each model; column 9 turns every stored manifestation code into its display
     * text through this list.
     */
    private List<ItemCombo2> dominioManifestacao = new DominioNfe().dominioNfeManifestacao();

    public NfeManifestacaoTableModel() {
        this.lista = new ArrayList<>();
    }

    @Override
    public int getColumnCount() {
        return this.colunas.length;
    }

    @Override
    public int getRowCount() {
        return this.lista.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return this.colunas[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        NfeManifestacao vo = this.lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // NSU, model and number are numeric fields turned into text; a null value shows as
                // an empty cell instead of failing on toString.
                return vo.getNsu() != null ? vo.getNsu().toString() : "";
            case 1:
                return vo.getCodigoModelo() != null ? vo.getCodigoModelo().toString() : "";
            case 2:
                return vo.getNumeroNfe() != null ? vo.getNumeroNfe().toString() : "";
            case 3:
                return vo.getNomeEmitente();
            case 4:
                // The issue date uses the same date-time format as the other grids, and the value
                // uses Biblioteca's currency format, both only when present.
                return vo.getDataEmissao() != null ? Biblioteca.formatoDataHora.format(vo.getDataEmissao()) : "";
            case 5:
                return vo.getValorNf() != null ? Biblioteca.valorFormatoMoeda(vo.getValorNf()) : "";
            case 6:
                return Biblioteca.formatoCnpjString(vo.getCpfCnpjEmitente());
            case 7:
                // cSitNFe of the distribution summary: 1 authorised, 2 denied, 3 cancelled.
                if (vo.getSituacaoNfe() == null) {
                    return "";
                }
                // A code outside 1 to 3 falls through to an empty cell.
                return vo.getSituacaoNfe() == 1 ? "Autorizada" : vo.getSituacaoNfe() == 2 ? "Denegada" : vo.getSituacaoNfe() == 3 ? "Cancelada" : "";
            case 8:
                return vo.getChaveAcesso();
            case 9:
                // The code is turned into text and searched in the domain list; a null code or a
                // negative position (no match) leaves the cell empty instead of reading outside
                // the list.
                int posicao = vo.getSituacaoManifestacao() != null ? Biblioteca.possicaoCombo2(dominioManifestacao, vo.getSituacaoManifestacao().toString()) : -1;
                return posicao >= 0 ? dominioManifestacao.get(posicao).getTexto() : "";
            case 10:
                return vo.getNumeroProtocolo();
            case 11:
                // Only a flag of 1 counts as having the XML; null or any other value shows Não.
                return vo.getXml() != null && vo.getXml() == 1 ? "Sim" : "Não";
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public NfeManifestacao getNfeManifestacao(int indiceLinha) {
        return this.lista.get(indiceLinha);
    }

    public void addListaNfeManifestacao(List<NfeManifestacao> vo) {
        int tamanhoAntigo = getRowCount();
        this.lista.addAll(vo);
        // Appending 4 notes to 10 reports rows 10 to 13 as inserted.
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    /**
     * Returns the model's own list and not a copy, so changes made through it raise no table event
     * and the caller must refresh the view.
     */
    public List<NfeManifestacao> getLista() {
        return this.lista;
    }

    public void limpar() {
        this.lista.clear();
        fireTableDataChanged();
    }
}
