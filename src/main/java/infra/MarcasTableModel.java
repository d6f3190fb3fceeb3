/*
 * Keeps the Marcas shown in a JTable and answers the table's questions about size, headers and
 * cell values from that list. Batches come in through addListaMarcas, limpar removes everything,
 * and getMarcas hands back the object of a model row. Each change fires the table event that makes
 * listening views repaint.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.Marcas;

/**
 * Code and name of each row; column 0 holds the code.
 */
public class MarcasTableModel extends AbstractTableModel {

    private List<Marcas> lista;
    private String[] colunas = new String[]{"CÓDIGO", "MARCA"};

    public MarcasTableModel() {
        lista = new ArrayList<Marcas>();
    }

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
        // The code column is declared Integer so that a row sorter orders it numerically, with 9
        // ahead of 10.
        return columnIndex == 0 ? Integer.class : String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Marcas vo = lista.get(rowIndex);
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

    /**
     * Takes a model index; when the table is sorted, the selected view row must be converted
     * first.
     */
    public Marcas getMarcas(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    public void addListaMarcas(List<Marcas> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        // Appended rows run from the old size to the new size minus one, e.g. rows 4 to 5 when 2
        // are added to 4.
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
