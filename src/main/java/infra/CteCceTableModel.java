/*
 * Swing table model that lists the correction letters (CteCce) of a CT-e, one per row. Each row
 * shows the protocol, the protocol time, the sequence number and a text built from the letter's
 * correction items. addListaCteCce appends rows and limpar clears them.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.CteCce;
import modelo.CteCceCorrecao;
import util.Biblioteca;

/**
 * Read-only table of the correction letters (CteCce) of a CT-e; the last column lists the
 * corrected fields as "grupo/campo: valor".
 */
public class CteCceTableModel extends AbstractTableModel {

    private List<CteCce> lista = new ArrayList<CteCce>();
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
        CteCce vo = lista.get(rowIndex);
        switch (columnIndex) {
        case 0:
            return vo.getProtocolo();
        case 1:
            // A letter without a protocol time shows an empty cell instead of failing in the
            // formatter.
            return vo.getDataProtocolo() == null ? "" : Biblioteca.formatoDataHora.format(vo.getDataProtocolo());
        case 2:
            // The sequence is converted to text to match the String column class.
            return String.valueOf(vo.getNumeroSequencia());
        case 3:
            // The correction items are joined in list order with "; ", e.g. two items give "g1/c1:
            // v1; g2/c2: v2". A null or empty list gives "".
            String correcao = "";
            if (vo.getListaCorrecao() != null) {
                for (CteCceCorrecao c : vo.getListaCorrecao()) {
                    correcao += (correcao.isEmpty() ? "" : "; ") + c.getGrupoAlterado() + "/" + c.getCampoAlterado() + ": " + c.getValorAlterado();
                }
            }
            return correcao;
        default:
            return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public CteCce getCteCce(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    public void addListaCteCce(List<CteCce> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        // The insert event fires only when at least one row was added, so an empty list announces
        // nothing.
        if (getRowCount() > tamanhoAntigo) {
            fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
        }
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }
}
