/*
 * Lists in a JTable the correction letters of one note, one NfeCce per row, with every column
 * given as text. addListaNfeCce appends and fires an insertion only when rows were actually added,
 * limpar clears the list, and getNfeCce returns the object of a model row.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.NfeCce;
import util.Biblioteca;

/**
 * Read-only table of the correction letters (NfeCce) of an NF-e.
 */
public class NfeCceTableModel extends AbstractTableModel {

    private List<NfeCce> lista = new ArrayList<NfeCce>();
    private String[] colunas = new String[] { "PROTOCOLO", "DATA PROTOCOLO", "SEQUÊNCIA", "CORREÇÃO" };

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
        NfeCce vo = lista.get(rowIndex);
        switch (columnIndex) {
        case 0:
            return vo.getProtocolo();
        case 1:
            // A missing protocol date gives an empty cell; otherwise the shared date-time format
            // of Biblioteca is applied.
            return vo.getDataProtocolo() == null ? "" : Biblioteca.formatoDataHora.format(vo.getDataProtocolo());
        case 2:
            // Turned into text to match the String class declared for every column.
            return String.valueOf(vo.getNumeroSequencia());
        case 3:
            return vo.getCorrecao();
        default:
            return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public NfeCce getNfeCce(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    public void addListaNfeCce(List<NfeCce> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        // An empty batch leaves the size unchanged, so the event is skipped rather than announcing
        // a range from the old size to one below it.
        if (getRowCount() > tamanhoAntigo) {
            fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
        }
    }

    public void limpar() {
        lista.clear();
        // Fires a full data change because all rows are removed at once.
        fireTableDataChanged();
    }
}
