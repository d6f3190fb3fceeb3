/*
 * Lays out person records, each an Object[] read up to slot 10, as a read-only nine-column Swing
 * table. For every cell, getValueAt rebuilds every field of the row and then returns the one for
 * the requested column. Optional fields fall back to empty text when they are absent or fail, and
 * dates are converted from the database format to the display format. The mutators change the
 * backing list and fire the matching table event.
 */
package infra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import util.Biblioteca;
import util.Config;

public class PessoaTableModel extends AbstractTableModel {

	private List<Object[]> lista;
 	/**
 	 * The first, untitled column holds a camera icon when the person has photo text.
 	 */
 	private String[] colunas = new String[] { "", "CÓDIGO", "NOME", "RAZÃO SOCIAL", "TIPO",  "CPF / CNPJ", "INSCRIÇÃO ESTADUAL", "CADASTRO",  "ALTERAÇÃO"};

	public PessoaTableModel() {
		this.lista = new ArrayList<Object[]>();
	}

	public PessoaTableModel(List<Object[]> lista) {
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
			// Column 0 is declared ImageIcon and column 1 Integer, so JTable picks its icon and
			// number renderers for them.
			return ImageIcon.class;
		case 1:
			return Integer.class;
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

	public Object getValueAt(int rowIndex, int columnIndex) {
	    Object[] vo = lista.get(rowIndex);
		
	    // Slots 0, 1, 8 and 9 are read outside any try, so they must be non-null and slots 0 and 8
	    // must be integer text; otherwise the cell request throws.
	    int codigo = Integer.parseInt( vo[0].toString() );
	    String nome = vo[1].toString();
	    try {
	    	nome = vo[1].toString();
	    	
	    }catch (Exception e) {
		}

	    String razaoSocial = "";
	    try {
		    razaoSocial = vo[6].toString();
		}catch (Exception e) {
		}
	    
		String cnpj = ""; try {
			cnpj = vo[5].toString();
		}catch (Exception e) {
		}
  		String cpf = ""; try {
  			cpf = vo[7].toString();
		}catch (Exception e) {
		}
  		int pessoaTipoCodigo =  Integer.parseInt( vo[8].toString() );
  		String pessoaTipoNome =  vo[9].toString();
  		
  		String foto = ""; try {
  			foto = vo[10].toString();
		}catch (Exception e) {
		}
  		
   		
    	String inscricaoEstadual =""; try {
    		inscricaoEstadual = vo[2].toString();
    	}catch (Exception e) {
		}
  		
  		
		
  		String dataCadastro = ""; try {
  	 		// Dates are parsed with formatoDataBD and reformatted with formatoData; a null or
  	 		// differently formatted value leaves the cell empty.
  	 		Date data1 = Biblioteca.formatoDataBD.parse( vo[3].toString() );
  	 		dataCadastro = Biblioteca.formatoData.format( data1 );
  		}catch (Exception e) {
		}
  		
  		String dataAtualizacao = ""; try {
  			Date data2 = Biblioteca.formatoDataBD.parse( vo[4].toString() );
  			dataAtualizacao = Biblioteca.formatoData.format( data2 ); 
  		}catch (Exception e) {
		}
  		
    	
		switch (columnIndex) {
			case 0:
				ImageIcon img = null;
				try {
					// Only the presence of photo text is checked, and the photo itself is not
					// loaded; if the icon resource fails to load, the cell stays null.
					if(foto!=null && !foto.equals("")){
						img = new ImageIcon(getClass().getResource("/imagens/"+Config.BOTAO_CAMERA_IMAGEM)) ;
						img.setImage( img.getImage() );
					}
				}catch (Exception e) {
				}
				return img;
			case 1:
				return codigo;
			case 2:
				return nome;
			case 3: 
				return razaoSocial;
			case 4:
				return pessoaTipoNome;
			case 5:
				// Type code 1 shows the slot-7 value, and any other code shows the slot-5 value.
				return pessoaTipoCodigo ==1 ? cpf : cnpj;
			case 6:
				return inscricaoEstadual;
			case 7:
				return dataCadastro;
			case 8:
				return dataAtualizacao;
				default:
			return null;
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public Object[] getPessoa(int indiceLinha) {

		return lista.get(indiceLinha);

	}

	public void addPessoa(Object[] vo) {
		lista.add(vo);

		int ultimoIndice = getRowCount() - 1;
		fireTableRowsInserted(ultimoIndice, ultimoIndice);
	}

	public void removePessoa(int indiceLinha) {
		lista.remove(indiceLinha);

		fireTableRowsDeleted(indiceLinha, indiceLinha);
	}

	public void addListaPessoa(List<Object[]> vo) {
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
