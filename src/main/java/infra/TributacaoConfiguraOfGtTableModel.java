/*
 * Shows in a JTable the list of TributConfiguraOfGt, each row linking a fiscal operation to a tax
 * group by code. The descriptions are read through the two linked objects when a cell is painted.
 * addListaTributConfiguraOfGt appends, limpar clears, and each fires the table event listening
 * views need. getTributConfiguraOfGt returns the object of a model row.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.TributConfiguraOfGt;

/**
 * Read-only table of the operation x group tax settings.
 */
public class TributacaoConfiguraOfGtTableModel extends AbstractTableModel {

    private List<TributConfiguraOfGt> lista = new ArrayList<TributConfiguraOfGt>();

    private String[] colunas = new String[]{"CÓDIGO", "OPERAÇÃO FISCAL", "GRUPO TRIBUTÁRIO"};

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
        TributConfiguraOfGt vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                // Both descriptions come from the linked operation and group objects, which must
                // be loaded with each row before the table paints it.
                return vo.getTributOperacaoFiscal().getDescricao();
            case 2:
                return vo.getTributGrupoTributario().getDescricao();
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Expects a model index, converted from the view row when the table is sorted.
     */
    public TributConfiguraOfGt getTributConfiguraOfGt(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    public void addListaTributConfiguraOfGt(List<TributConfiguraOfGt> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        // Adding 1 setting to 3 reports only row 3 as inserted.
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        // Clears all rows with a single full-change event.
        lista.clear();
        fireTableDataChanged();
    }

}
