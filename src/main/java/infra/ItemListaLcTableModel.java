/*
 * Holds the ItemListaLc rows of a JTable, with all three columns given to the view as text. The
 * list grows through addListaItemListaLc and empties through limpar, and each fires the event a
 * listening table needs to repaint. getItemListaLc returns the object behind a model row for the
 * screen that selects it.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.ItemListaLc;

/**
 * Read-only table of items of the LC 116 service list.
 */
public class ItemListaLcTableModel extends AbstractTableModel {

    private List<ItemListaLc> lista = new ArrayList<ItemListaLc>();

    private String[] colunas = new String[]{"ITEM LC", "CNAE", "DESCRIÇÃO"};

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
        ItemListaLc vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return vo.getItemLc();
            case 1:
                // The CNAE is a linked object that may be absent; an item without one shows an
                // empty cell instead of failing on the nested call.
                return vo.getCnae() != null ? vo.getCnae().getCnae() : "";
            case 2:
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
     * Expects a model index; a view row of a sorted table must be converted before it is passed
     * here.
     */
    public ItemListaLc getItemListaLc(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    public void addListaItemListaLc(List<ItemListaLc> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        // With 5 rows already shown and 3 added, the insertion event covers rows 5 to 7, the ones
        // appended at the end of the list.
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        // A single data-changed event is enough here because every row is gone and the view must
        // forget them all.
        lista.clear();
        fireTableDataChanged();
    }

}
