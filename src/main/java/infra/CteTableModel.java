/*
 * Holds Cte header rows as raw Object[] arrays and shows them as nine read-only text columns,
 * turning stored codes into labels from DominioCte lists on each getValueAt call. getCteCabecalho
 * returns the raw array so CteCellRenderer can colour rows by the status in slot 9. The add,
 * remove and clear methods keep the list and the table events in step.
 */
package infra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import util.Biblioteca;
import util.DominioCte;
import util.ItemCombo;
import util.ItemCombo2;

public class CteTableModel extends AbstractTableModel {

    private List<Object[]> lista;
    /**
     * Column order does not follow slot order. getValueAt maps column 0 to slot 2, 1 to slot 3, 2
     * to slot 1, 3 to slot 4, 4 to slot 5, 5 to slot 7, 6 to slot 6, 7 to slot 8 and 8 to slot 9.
     */
    private String[] colunas = new String[]{"SÉRIE", "NÚMERO", "DATA EMISSÃO", "UF INÍCIO", "UF TÉRMINO", "FINALIDADE DE EMISSÃO", "FORMA DE EMISSÃO", "MODALIDADE", "SITUAÇÃO"};

    public CteTableModel() {
        lista = new ArrayList<Object[]>();
    }

    public CteTableModel(List<Object[]> lista) {
        this.lista = new ArrayList<Object[]>(lista);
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
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return String.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return String.class;
            case 6:
                return String.class;
            case 7:
                return String.class;
            case 8:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        Object[] vo = lista.get(rowIndex);

        // DominioCte and its four lists are built anew for every cell request, whichever column is
        // asked for.
        DominioCte dominio = new DominioCte();

        List<ItemCombo> dominioStatusCte = dominio.statusCte();
        List<ItemCombo> dominioTipoEmissao = dominio.tipoEmissao();
        List<ItemCombo> dominioTipoCte = dominio.tipoCte();
        List<ItemCombo2> dominioModal = dominio.modal();

        String dataHoraEmissao = "";

        // Slot 1 is parsed with the database format and shown with date and time; a null or
        // unparsable value leaves the column empty.
        try {
            Date dataHora = Biblioteca.formatoDataBD.parse(vo[1].toString());
            dataHoraEmissao = Biblioteca.formatoDataHora.format(dataHora);
        } catch (Exception e) {
        }

        switch (columnIndex) {
            case 0:
                return vo[2];
            case 1:
                return vo[3];
            case 2:
                return dataHoraEmissao;
            case 3:
                return vo[4];
            case 4:
                return vo[5];
            case 5:
                // Coded columns show nothing when the slot is an empty string. Otherwise the
                // numeric code is parsed, possicaoCombo finds its index in the domain list, and
                // that entry's text is returned. A null slot throws here, because toString runs
                // before the empty check.
                return (!vo[7].toString().equals("") ? dominioTipoCte.get(Biblioteca.possicaoCombo(dominioTipoCte, Integer.parseInt(vo[7].toString()))).getTexto() : "");
            case 6:
                return (!vo[6].toString().equals("") ? dominioTipoEmissao.get(Biblioteca.possicaoCombo(dominioTipoEmissao, Integer.parseInt(vo[6].toString()))).getTexto() : "");
            case 7:
                // possicaoCombo2 receives slot 8 as an unparsed String, unlike the other three
                // lookups, which pass an int.
                return (!vo[8].toString().equals("") ? dominioModal.get(Biblioteca.possicaoCombo2(dominioModal, vo[8].toString())).getTexto() : "");
            case 8:
                return (!vo[9].toString().equals("") ? dominioStatusCte.get(Biblioteca.possicaoCombo(dominioStatusCte, Integer.parseInt(vo[9].toString()))).getTexto() : "");
            default:
                return null; //Nunca deve acontecer!
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object[] getCteCabecalho(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    /**
     * Appends one row and fires an insert event for its index only.
     */
    public void addCteCabecalho(Object[] vo) {
        lista.add(vo);

        int ultimoIndice = getRowCount() - 1;
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }

    public void removeCteCabecalho(int indiceLinha) {
        lista.remove(indiceLinha);
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }

    /**
     * One insert event covers every appended row: 4 existing rows plus 2 new ones fires rows 4 to
     * 5.
     */
    public void addListaCteCabecalho(List<Object[]> vo) {

        int tamanhoAntigo = getRowCount();

        lista.addAll(vo);

        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        // Clearing fires a full data-changed event, since no old row index remains valid.
        lista.clear();
        fireTableDataChanged();
    }

    public boolean isEmpty() {
        return lista.isEmpty();
    }

}
