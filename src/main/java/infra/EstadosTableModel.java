/*
 * Swing table model showing Estados rows with code, description, sigla and IBGE code, filled by
 * addListaEstados and emptied by limpar.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.Estados;

/**
 * States (UF).
 */
public class EstadosTableModel extends AbstractTableModel {

    /**
     * Created empty in the constructor; the position in this list is the row index.
     */
    private List<Estados> lista;
    private String[] colunas = new String[]{"CÓDIGO", "DESCRIÇÃO", "SIGLA", "CÓDIGO IBGE"};

    public EstadosTableModel() {
        lista = new ArrayList<Estados>();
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
        // Only the code column is declared Integer and rendered as a number; the IBGE code is
        // turned into text.
        return columnIndex == 0 ? Integer.class : String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Estados vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                return vo.getDescricao();
            case 2:
                return vo.getSigla();
            case 3:
                // String.valueOf renders the IBGE code as text so it fits the String column class.
                return String.valueOf(vo.getCodigoIbge());
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Estados getEstados(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    /**
     * Appends after the current rows and fires an insert event for the added range only.
     */
    public void addListaEstados(List<Estados> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
