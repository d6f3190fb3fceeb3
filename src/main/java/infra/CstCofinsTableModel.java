/*
 * Swing table model listing CstCofins codes with their descriptions. Rows come only from
 * addListaCstCofins and are removed only by limpar, each firing the matching table event.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.CstCofins;

/**
 * Read-only table of CST COFINS codes.
 */
public class CstCofinsTableModel extends AbstractTableModel {

    private List<CstCofins> lista = new ArrayList<CstCofins>();

    private String[] colunas = new String[]{"CÓDIGO", "DESCRIÇÃO"};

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
        // The row index maps directly to the list. Column 0 is the code, column 1 the description,
        // and any other index gives null.
        CstCofins vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                return vo.getDescricao();
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public CstCofins getCstCofins(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    /**
     * Appends after the current rows, so earlier rows keep their indexes, and announces only the
     * inserted range.
     */
    public void addListaCstCofins(List<CstCofins> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
