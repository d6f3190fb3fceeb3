/*
 * Swing table model that shows MdfeCabecalho records as eight read-only text columns. Rows live in
 * a private list that the view reads through getRowCount and getValueAt. The add, remove and clear
 * methods change that list and then fire the matching table event so that attached tables repaint.
 * Coded fields such as emission form, modality and status become display text by lookup in the
 * lists that DominioMdfe supplies.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.MdfeCabecalho;

import util.Biblioteca;
import util.DominioMdfe;
import util.ItemCombo;

public class MdfeTableModel extends AbstractTableModel{

	/**
	 * Backing rows. A row index in the view is the index in this list, so every accessor and every
	 * fired event uses the same positions.
	 */
	private List<MdfeCabecalho> lista;
    /**
     * The header count sets the column count, so the switches in getColumnClass and getValueAt
     * must cover the same indexes, 0 to 7.
     */
    private String[] colunas = new String[]{"SÉRIE", "NÚMERO", "DATA EMISSÃO", "UF CARREGAMENTO", "UF DESCARREGAMENTO", "FORMA DE EMISSÃO", "MODALIDADE", "SITUAÇÃO"};

    public MdfeTableModel() {
        this.lista = new ArrayList<>();
    }

    public MdfeTableModel(List<MdfeCabecalho> lista) {
        // Copies the given list, so later changes to the caller's list never reach the table; a
        // null argument fails inside the ArrayList constructor.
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
    	// An index outside 0 to 7 throws ArrayIndexOutOfBoundsException from the array access.
    	return this.colunas[columnIndex];
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column reports String; an index above 7 throws instead of falling back to a
        // default.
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
            default:
                throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        MdfeCabecalho vo = this.lista.get(rowIndex);
        
        // The domain lists are rebuilt on every cell request, even for columns that never use
        // them.
        DominioMdfe dominio = new DominioMdfe();

		List<ItemCombo> dominioSituacao = dominio.statusMdfe();
		List<ItemCombo> dominioTipoEmissao = dominio.dominioTipoEmissao();
		List<ItemCombo> dominioModalidadeTransporte = dominio.dominioModalidadeTransporte();
        
        switch (columnIndex) {
            case 0:
                return vo.getSerie();
            case 1:
            	return vo.getNumeroMdfe();
            case 2:
  	          	// Date and time go through the shared formatter in Biblioteca.
  	          	return Biblioteca.formatoDataHora.format(vo.getDataHoraEmissao());
            case 3:
	          	return vo.getUfInicio();
            case 4:
	          	return vo.getUfFim();
            case 5:
            	if(vo.getTipoEmissao() != null) {
            		// Biblioteca.possicaoCombo finds the position of the stored code in the domain
            		// list, and that item's text is shown; a null code gives an empty cell.
            		return dominioTipoEmissao.get(Biblioteca.possicaoCombo(dominioTipoEmissao, vo.getTipoEmissao())).getTexto();
            	}
            	else {
            		return "";
            	}
            case 6:
            	if(vo.getModal() != null) {
            		return dominioModalidadeTransporte.get(Biblioteca.possicaoCombo(dominioModalidadeTransporte, vo.getModal())).getTexto();	
            	}
            	else {
            		return "";
            	}
            	
            case 7:
            	// Status is compared with the empty string rather than checked for null; an empty
            	// status gives an empty cell, and any other value is looked up like the columns
            	// above.
            	if(!vo.getStatusMdfe().equals("")) {
            		return dominioSituacao.get(Biblioteca.possicaoCombo(dominioSituacao, vo.getStatusMdfe())).getTexto();		
            	}
            	else {
            		return "";
            	}
            default:
                return null;
        }

    }
    
    @Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

    // Métodos Customizados

    public MdfeCabecalho getMdfeCabecalho(int indiceLinha){
        return this.lista.get(indiceLinha);
    }
    
    public void addMdfeCabecalho(MdfeCabecalho vo){
        this.lista.add(vo);
        // Example: with 4 rows, adding one makes the size 5, so rows 4 to 4 are reported as
        // inserted.
        int ultimoIndice = getRowCount() - 1;
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }
    
    public void removeMdfeCabecalho(int indiceLinha){
        // ArrayList throws for an out-of-range index before any event fires, and the rows after it
        // shift up by one.
        this.lista.remove(indiceLinha);
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }
    
    public void addListaMdfeCabecalho(List<MdfeCabecalho> vo){
        // The size is read before addAll so the event covers exactly the appended range: 3
        // existing rows plus 2 new ones fire rows 3 to 4.
        int tamanhoAntigo = getRowCount();
        this.lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar(){
        this.lista.clear();
        // A full data-changed event is fired because every row is gone.
        fireTableDataChanged();
    }
    
    public boolean isEmpty(){
        return this.lista.isEmpty();
    }

}
