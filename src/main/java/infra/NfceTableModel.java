/*
 * Swing table model that shows NfeCabecalho records as ten read-only text columns for consumer
 * notes. The view reads the rows from a private list through getValueAt. Status and emission form
 * codes are turned into text with lists from DominioNfe. NfceCellRenderer reaches the same rows
 * through getNfeCabecalho to pick colours, and the mutators fire row events so that both the view
 * and the renderer see the current list.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.NfeCabecalho;

import org.apache.commons.lang3.StringUtils;

import util.Biblioteca;
import util.DominioNfe;
import util.ItemCombo;

public class NfceTableModel extends AbstractTableModel{

	private List<NfeCabecalho> lista;
    /**
     * Ten headers; indexes 0 to 9 must stay aligned with the switches below.
     */
    private String[] colunas = new String[]{"OPERAÇÃO FISCAL", "CHAVE DE ACESSO", "CPF / CNPJ", "MODELO", "SÉRIE", "NÚMERO", "DATA EMISSÃO", "VALOR TOTAL", "SITUAÇÃO", "TIPO DE EMISSÃO"};

    public NfceTableModel() {
        this.lista = new ArrayList<>();
    }

    public NfceTableModel(List<NfeCabecalho> lista) {
        // Takes a copy, so the caller's list and this model evolve independently; a null list
        // throws in the ArrayList constructor.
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
        // Every column reports String; any index above 9 throws IndexOutOfBoundsException.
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
            case 9:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        NfeCabecalho vo = this.lista.get(rowIndex);
        
        // The domain lists are built again for every cell that is painted.
        DominioNfe dominio = new DominioNfe();

		List<ItemCombo> dominioSituacao = dominio.statusNotaFiscalEletronica();
		List<ItemCombo> dominioFormaEmissao = dominio.dominioFormaEmissaoNfce();
        
        switch (columnIndex) {
            case 0:
                return vo.getOperacaoFiscalDescricao();
            case 1:
            	return vo.getChaveAcesso();
            case 2:
  	        	return vo.getDestinatarioCpfCnpj();
            case 3:
  	        	return vo.getCodigoModelo(); 
            case 4:
  	        	return vo.getSerie();
            case 5:
          	    // Leading zeros are removed for display: "000123" becomes "123", and "000" becomes
          	    // an empty string.
          	    return StringUtils.stripStart(vo.getNumero(), "0");	
            case 6:
    	        return Biblioteca.formatoDataHora.format(vo.getDataHoraEmissao());
            case 7:
    	        // The total is formatted as currency by Biblioteca.valorFormatoMoeda.
    	        return Biblioteca.valorFormatoMoeda(vo.getValorTotal());
            case 8:
            	// An empty status shows an empty cell; any other value is mapped to the text of
            	// its position in the status domain.
            	if(!vo.getStatusNota().equals("")) {
            		return dominioSituacao.get(Biblioteca.possicaoCombo(dominioSituacao, vo.getStatusNota())).getTexto();		
            	}
            	else {
            		return "";
            	}
            case 9:
  	        	// Unlike the status column, the emission-type code is looked up with no empty or
  	        	// null check.
  	        	return dominioFormaEmissao.get(Biblioteca.possicaoCombo(dominioFormaEmissao, vo.getTipoEmissaoCodigo())).getTexto();
            default:
                return null;
        }

    }
    
    @Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

    // Métodos Customizados

    public NfeCabecalho getNfeCabecalho(int indiceLinha){
        // NfceCellRenderer calls this with the painted row index to pick the font colour.
        return this.lista.get(indiceLinha);
    }
    
    public void addNfeCabecalho(NfeCabecalho vo){
        this.lista.add(vo);
        int ultimoIndice = getRowCount() - 1;
        // Adding to 7 rows reports index 7 as inserted.
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }
    
    public void removeNfeCabecalho(int indiceLinha){
        this.lista.remove(indiceLinha);
        // Removing first and then firing keeps the event consistent with the list; an invalid
        // index throws before any event.
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }
    
    public void addListaNfeCabecalho(List<NfeCabecalho> vo){
        int tamanhoAntigo = getRowCount();
        // The old size from the line above marks the first new row: 2 rows plus 4 added fire rows
        // 2 to 5.
        this.lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar(){
        this.lista.clear();
        // Every row is removed, so a full-table change is fired.
        fireTableDataChanged();
    }
    
    public boolean isEmpty(){
        return this.lista.isEmpty();
    }

}
