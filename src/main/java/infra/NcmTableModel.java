/*
 * Read-only Swing table model that lists Ncm records in seven text columns, with the four tax
 * percentage columns formatted through Biblioteca. Rows are kept in a private list. The add,
 * remove and clear methods edit that list and then fire the matching table event so the view stays
 * in step with it.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.Ncm;

import util.Biblioteca;

public class NcmTableModel extends AbstractTableModel{

    private List<Ncm> lista;
    /**
     * Seven headers; indexes 0 to 6 here must match the cases in getColumnClass and getValueAt.
     */
    private String[] colunas = new String[]{"NCM", "DESCRIÇÃO", "% Nacional", "% Importado", "% Estadual", "% Municipal", "VERSÃO IBPT"};

    public NcmTableModel() {
        this.lista = new ArrayList<>();
    }

    public NcmTableModel(List<Ncm> lista) {
        // Copies the argument, so the table owns its own list; a null argument fails in the
        // ArrayList constructor.
        this.lista = new ArrayList<>(lista);
    }

    // Métodos Padrões

    @Override
    public int getColumnCount() {
        return this.colunas.length;
    }

    @Override
    public int getRowCount() {
        return this.lista.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
    	return this.colunas[columnIndex];
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column is String, and any index past 6 throws.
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
            default:
                throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Ncm vo = this.lista.get(rowIndex);

        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                return vo.getDescricao();
            case 2:
            	// Each percentage is formatted with Biblioteca.formatoDecimal when it is present
            	// and shown as an empty string when it is null, so a missing rate never reaches
            	// the formatter; columns 3 to 5 follow the same rule.
            	return vo.getNacionalFederal() != null ? Biblioteca.formatoDecimal("V", vo.getNacionalFederal()) : "";
            case 3:
    	        return vo.getImportadosFederal() != null ? Biblioteca.formatoDecimal("V", vo.getImportadosFederal()) : "";
            case 4:
    	        return vo.getEstadual() != null ? Biblioteca.formatoDecimal("V", vo.getEstadual()) : "";
            case 5:
    	        return vo.getMunicipal() != null ? Biblioteca.formatoDecimal("V", vo.getMunicipal()) : "";
            case 6:
            	return vo.getVersao();
            default:
                return null;
        }

    }
    
    @Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

    // Métodos Customizados

    public Ncm getNcm(int indiceLinha){
        return this.lista.get(indiceLinha);
    }
    
    public void addNcm(Ncm vo){
        this.lista.add(vo);
        int ultimoIndice = getRowCount() - 1;
        // Example: going from 9 to 10 rows reports row 9 to 9 as inserted.
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }
    
    public void removeNcm(int indiceLinha){
        // An out-of-range index throws from ArrayList before the event, and the rows after it move
        // up one place.
        this.lista.remove(indiceLinha);
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }
    
    public void addListaNcm(List<Ncm> vo){
        // Measured before addAll: 5 existing rows plus 3 added fire rows 5 to 7.
        int tamanhoAntigo = getRowCount();
        this.lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar(){
        this.lista.clear();
        // Clearing drops every row, so a whole-table change is fired instead of a row range.
        fireTableDataChanged();
    }
    
    public boolean isEmpty(){
        return this.lista.isEmpty();
    }

}
