/*
 * Swing table model listing CstIcmsB codes with their descriptions. addListaCstIcmsB appends rows
 * and limpar clears them, each firing the table event so the JTable redraws.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.CstIcmsB;

/**
 * Read-only table of CST ICMS codes.
 */
public class CstIcmsBTableModel extends AbstractTableModel {

    private List<CstIcmsB> lista = new ArrayList<CstIcmsB>();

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
        // Column 0 is the code and column 1 the description; other indexes give null. The row
        // index is the list position.
        CstIcmsB vo = lista.get(rowIndex);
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

    public CstIcmsB getCstIcmsB(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    /**
     * The insert event covers the old size up to the new last index, so existing rows keep their
     * positions.
     */
    public void addListaCstIcmsB(List<CstIcmsB> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
