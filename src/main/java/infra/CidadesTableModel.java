/*
 * Swing table model that shows Cidades rows with code, description, the state sigla and the IBGE
 * code. Rows are appended with addListaCidades and cleared with limpar.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.Cidades;

/**
 * Cities with the sigla of their state (read after the query closed: Cidades.estados is eager).
 */
public class CidadesTableModel extends AbstractTableModel {

    /**
     * Created empty in the constructor and filled only through addListaCidades.
     */
    private List<Cidades> lista;
    private String[] colunas = new String[]{"CÓDIGO", "DESCRIÇÃO", "UF", "CÓDIGO IBGE"};

    public CidadesTableModel() {
        lista = new ArrayList<Cidades>();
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
        // Column 0 is declared Integer so the JTable renders the code as a number; the IBGE code
        // is returned as text and stays in the String column.
        return columnIndex == 0 ? Integer.class : String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Cidades vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                return vo.getDescricao();
            case 2:
                // The sigla is read through the related Estados, so a city without a state throws
                // NullPointerException while the grid paints.
                return vo.getEstados().getSigla();
            case 3:
                return String.valueOf(vo.getCodigoIbge());
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Cidades getCidades(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    /**
     * Appends after the current rows and fires an insert event covering only the new range.
     */
    public void addListaCidades(List<Cidades> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
