/*
 * Shows NFS-e rows, each held as an untyped Object[], in a read-only eight-column Swing table.
 * getValueAt reads array slots in an order that differs from the column order, and formats money
 * and dates through Biblioteca. NfseCellRenderer reads the same arrays through getNfseCabecalho to
 * color rows. The mutators change the list and fire the matching table event.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import util.Biblioteca;
import util.DominioNfse;
import util.ItemCombo;

public class NfseTableModel extends AbstractTableModel {

	/**
	 * Each row array needs at least 10 slots, since slot 9 is read; the slots used are 1 to 6, 8
	 * for the status code and 9.
	 */
	private List<Object[]> lista;
	private String[] colunas = new String[] { 
			"NÚMERO RPS", "NÚMERO NFS-E", "VALOR", 
			"VALOR ISS", "DATA EMISSÃO","CPF/CNPJ", 
			"DESTINATÁRIO",  "SITUAÇÃO"};
	
	/**
	 * Shared domain helper; its situation list is still fetched again on each getValueAt call.
	 */
	private DominioNfse dominioNfse = new DominioNfse();

	public NfseTableModel() {
		this.lista = new ArrayList<Object[]>();
	}

	public NfseTableModel(List<Object[]> lista) {
		this.lista = new ArrayList<Object[]>(lista);
	}

	public int getColumnCount() {
		return colunas.length;
	}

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
		default:
			throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object[] vo = lista.get(rowIndex);
		List<ItemCombo> situacaoNfse = dominioNfse.situacaoNfse();
		
		switch (columnIndex) {
		case 0:  
			// Columns do not follow slot order: column 0 reads slot 1 and column 1 reads slot 9.
			return vo[1];
		case 1:
			return vo[9];
		case 2:  
			return Biblioteca.formatoMoeda.format( vo[2] );
		case 3:  
			return Biblioteca.formatoMoeda.format( vo[3] );
		case 4:
			return Biblioteca.formatoData.format( vo[4] );
		case 5:
			return vo[5];
		case 6:  
			return vo[6];
		case 7:
			String situacao = "";
			try {
				// The status is parsed as an int, located with Biblioteca.possicaoCombo and shown
				// as its item text; any failure, such as a null or non-numeric status, yields an
				// empty cell.
				situacao = situacaoNfse.get( Biblioteca.possicaoCombo(situacaoNfse, Integer.parseInt( vo[8].toString() ) ) ).getTexto();
			}catch (Exception e) {
			}
			
			return situacao;
		default:
			return null;
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public Object[] getNfseCabecalho(int indiceLinha) {

		return lista.get(indiceLinha);

	}

	public void addNfseCabecalho(Object[] vo) {
		lista.add(vo);

		int ultimoIndice = getRowCount() - 1;
		fireTableRowsInserted(ultimoIndice, ultimoIndice);
	}

	public void removeNfseCabecalho(int indiceLinha) {
		lista.remove(indiceLinha);

		fireTableRowsDeleted(indiceLinha, indiceLinha);
	}

	public void addListaNfseCabecalho(List<Object[]> vo) {
		int tamanhoAntigo = getRowCount();
		lista.addAll(vo);
		fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
	}

	public void limpar() {
		lista.clear();
		fireTableDataChanged();
	}

	public boolean isEmpty() {
		return lista.isEmpty();
	}
}
