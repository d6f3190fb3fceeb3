/*
 * Swing table model that shows Cfop rows from an in-memory list. addListaCfop appends rows and
 * limpar empties the list, each firing the matching event so the JTable repaints.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.Cfop;

/**
 * Read-only table of CFOP codes.
 */
public class CfopTableModel extends AbstractTableModel {

    /**
     * List order is row order, so getCfop(i) is the object shown in view row i when no sorter is
     * applied.
     */
    private List<Cfop> lista = new ArrayList<Cfop>();

    private String[] colunas = new String[]{"CFOP", "DESCRIÇÃO"};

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
        Cfop vo = lista.get(rowIndex);
        // Column 0 is the CFOP code and column 1 its description; any other index gives null.
        switch (columnIndex) {
            case 0:
                return vo.getCfop();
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

    public Cfop getCfop(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    /**
     * New rows are appended after the existing ones and only the added range is announced; passing
     * a null list throws NullPointerException from addAll.
     */
    public void addListaCfop(List<Cfop> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
