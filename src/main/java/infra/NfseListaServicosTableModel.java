/*
 * Shows in a JTable the list of NfseListaServicos, each row a service with its LC item, CNAE, both
 * NBS codes, description and a default flag. Every column is declared String so the table renders
 * them as text. addListaNfseListaServicos appends and fires an insertion, limpar clears with a
 * full change event, and getNfseListaServicos returns the object of a model row.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.NfseListaServicos;

/**
 * Read-only table of the NFS-e service list.
 */
public class NfseListaServicosTableModel extends AbstractTableModel {

    private List<NfseListaServicos> lista = new ArrayList<NfseListaServicos>();

    private String[] colunas = new String[]{"CÓDIGO", "ITEM LC", "CNAE", "NBS NACIONAL", "NBS", "DESCRIÇÃO", "PADRÃO"};

    @Override
    public int getColumnCount() {
        return colunas.length;
    }

    @Override
    public int getRowCount() {
        return lista.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        return colunas[columnIndex];
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        NfseListaServicos vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // The code, LC item, CNAE and NBS fields are returned as stored, with no
                // formatting.
                return vo.getCodigo();
            case 1:
                return vo.getItemLc();
            case 2:
                return vo.getCnae();
            case 3:
                return vo.getNbsNacional();
            case 4:
                return vo.getNbs();
            case 5:
                return vo.getDescricao();
            case 6:
                // Only padrao 1 marks the row SIM; 0, any other value or null leaves the cell
                // blank, so only the default entries carry a mark.
                return vo.getPadrao() != null && vo.getPadrao() == 1 ? "SIM" : "";
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * The index is a model index; convert view rows first when the table is sorted.
     */
    public NfseListaServicos getNfseListaServicos(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    public void addListaNfseListaServicos(List<NfseListaServicos> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        // Adding 2 services to 6 reports rows 6 to 7 as inserted.
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
