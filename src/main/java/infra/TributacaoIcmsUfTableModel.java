/*
 * Shows in a JTable the TributIcmsUf rules of a fiscal operation and tax group setting, one
 * destination state per row. The sigla comes through the linked Estados, CFOP and both situation
 * codes are returned as stored, and the three rates are formatted by Biblioteca.formatoDecimal.
 * addListaTributIcmsUf appends with an insertion event, limpar clears with a full change event,
 * and getTributIcmsUf returns the object of a model row.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.TributIcmsUf;

import util.Biblioteca;

/**
 * Read-only table of the ICMS rules per destination state of an operation x group setting.
 */
public class TributacaoIcmsUfTableModel extends AbstractTableModel {

    private List<TributIcmsUf> lista = new ArrayList<TributIcmsUf>();

    private String[] colunas = new String[]{"UF", "CFOP", "CST", "CSOSN", "ALÍQUOTA", "MVA", "ALÍQUOTA ST"};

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
        TributIcmsUf vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                // Each rule must carry its Estados object, since the sigla is read through it when
                // the cell is painted.
                return vo.getEstados().getSigla();
            case 1:
                return vo.getCfop();
            case 2:
                // CST and CSOSN are both returned, whichever of them the rule actually fills.
                return vo.getCstB();
            case 3:
                return vo.getCsosnB();
            case 4:
                // The three rate columns use formatoDecimal with the same mode argument, so they
                // read alike.
                return Biblioteca.formatoDecimal("V", vo.getAliquota());
            case 5:
                return Biblioteca.formatoDecimal("V", vo.getMva());
            case 6:
                return Biblioteca.formatoDecimal("V", vo.getAliquotaIcmsSt());
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Expects a model index; convert the selected view row first in a sorted table.
     */
    public TributIcmsUf getTributIcmsUf(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    public void addListaTributIcmsUf(List<TributIcmsUf> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        // Adding 3 rules to 1 reports rows 1 to 3 as inserted.
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
