/*
 * Shows in a JTable the TributIcmsCustomCab settings, each with code, description and a
 * comma-separated list of the states it has rules for. That list is built on demand from the
 * setting's nested TributCustomIcmsUf rules each time the cell is read.
 * addListaTributIcmsCustomCab appends with an insertion event, limpar clears with a full change
 * event, and getTributIcmsCustomCab returns the object of a model row.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.TributIcmsCustomCab;

import modelo.TributCustomIcmsUf;

/**
 * Read-only table of custom ICMS settings with the states they have rules for (the list must be
 * loaded, as TributacaoIcmsCustomControle.carregarDados does).
 */
public class TributacaoIcmsCustomTableModel extends AbstractTableModel {

    private List<TributIcmsCustomCab> lista = new ArrayList<TributIcmsCustomCab>();

    private String[] colunas = new String[]{"CÓDIGO", "DESCRIÇÃO", "ESTADOS"};

    /**
     * Joins the state siglas in the order of the rule list: rules for SP then RJ give "SP, RJ",
     * and a setting with no rules gives an empty string.
     */
    private String estados(TributIcmsCustomCab vo) {
        String texto = "";
        for (TributCustomIcmsUf uf : vo.getListaIcmsUf()) {
            // The separator is added only once the text is not empty, so no comma comes before the
            // first sigla.
            texto += (texto.isEmpty() ? "" : ", ") + uf.getEstados().getSigla();
        }
        return texto;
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
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        TributIcmsCustomCab vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                return vo.getDescricao();
            case 2:
                // Rebuilt each time the cell is read, so later changes to the nested rules appear
                // on the next repaint.
                return estados(vo);
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public TributIcmsCustomCab getTributIcmsCustomCab(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    public void addListaTributIcmsCustomCab(List<TributIcmsCustomCab> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        // Adding 2 settings to 4 reports rows 4 to 5 as inserted.
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
