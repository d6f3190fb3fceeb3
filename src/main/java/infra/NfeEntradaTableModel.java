/*
 * Swing table model for incoming notes that shows NfeCabecalho records as eleven read-only text
 * columns. Rows sit in a private list. getValueAt formats emitter data, dates, totals and the
 * imported flag, and it turns the status code into text through the DominioNfe status list. The
 * add, remove and clear methods change the list and fire the matching table events.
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

public class NfeEntradaTableModel extends AbstractTableModel{

	private List<NfeCabecalho> lista;
    /**
     * Eleven headers; indexes 0 to 10 must match the cases in getColumnClass and getValueAt.
     */
    private String[] colunas = new String[]{"OPERAÇÃO FISCAL", "FORNECEDOR", "CPF / CNPJ", "MODELO", "SÉRIE", "NÚMERO", "DATA EMISSÃO", "CIDADE / UF", "VALOR TOTAL", "SITUAÇÃO", "IMPORTADO"};

    public NfeEntradaTableModel() {
        this.lista = new ArrayList<>();
    }

    public NfeEntradaTableModel(List<NfeCabecalho> lista) {
        // Copies the given list, so the model owns its rows; a null argument fails in the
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
        // All eleven columns report String; an index above 10 throws.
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
            case 10:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        NfeCabecalho vo = this.lista.get(rowIndex);
        
        // Only the status domain is needed here, and it is rebuilt on every call.
        DominioNfe dominio = new DominioNfe();

		List<ItemCombo> dominioSituacao = dominio.statusNotaFiscalEletronica();
        
        switch (columnIndex) {
            case 0:
                return vo.getOperacaoFiscalDescricao();
            case 1:
            	return vo.getEmitenteNome();
            case 2:
              	// The emitter CPF or CNPJ goes through Biblioteca.formatoCnpjString before
              	// display.
              	return Biblioteca.formatoCnpjString(vo.getEmitenteCpfCnpj());
            case 3:
          	    return vo.getCodigoModelo();
            case 4:
          	    return vo.getSerie();
            case 5:
        	    // Leading zeros are stripped: "0000045" shows as "45", and an all-zero number
        	    // shows as an empty string.
        	    return StringUtils.stripStart(vo.getNumero(), "0");	
            case 6:
	            return Biblioteca.formatoDataHora.format(vo.getDataHoraEmissao());
            case 7:
	            // City and state are joined as "city / UF"; by Java string concatenation, a null
	            // part appears as the text null.
	            return vo.getEmitenteNomeMunicipio()+" / "+vo.getEmitenteUf();	
            case 8:
	            return Biblioteca.valorFormatoMoeda(vo.getValorTotal());
            case 9:
	            // An empty status gives an empty cell; any other value is replaced by the text at
	            // its position in the status domain.
	            if(!vo.getStatusNota().equals("")) {
            		return dominioSituacao.get(Biblioteca.possicaoCombo(dominioSituacao, vo.getStatusNota())).getTexto();		
            	}
            	else {
            		return "";
            	}
            case 10:
        		// Only the value 1 reads Sim; every other value, 0 included, reads Não.
        		return vo.getImportado()==1 ? "Sim" : "Não";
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
        return this.lista.get(indiceLinha);
    }
    
    public void addNfeCabecalho(NfeCabecalho vo){
        this.lista.add(vo);
        int ultimoIndice = getRowCount() - 1;
        // Example: with 12 rows after the add, row 11 is reported as inserted.
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }
    
    public void removeNfeCabecalho(int indiceLinha){
        this.lista.remove(indiceLinha);
        // An invalid index throws from ArrayList before the event, and the rows after it shift up
        // by one.
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }
    
    public void addListaNfeCabecalho(List<NfeCabecalho> vo){
        // The size is taken before addAll: 6 rows plus 2 added fire rows 6 to 7.
        int tamanhoAntigo = getRowCount();
        this.lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar(){
        this.lista.clear();
        // Every row is gone, so the whole table is reported as changed.
        fireTableDataChanged();
    }
    
    public boolean isEmpty(){
        return this.lista.isEmpty();
    }

}
