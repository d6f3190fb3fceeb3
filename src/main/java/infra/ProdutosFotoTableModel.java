/*
 * Lists product photos as a read-only four-column Swing table whose first column shows a scaled
 * thumbnail. getValueAt builds the thumbnail from the file named in each ProdutosFoto under
 * Config.DIRETORIO_IMAGENS_PRODUTO, so the file is read again each time that cell is requested.
 * The mutators change the backing list and fire the matching table event.
 */
package infra;

import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import modelo.ProdutosFoto;

import util.Biblioteca;
import util.Config;

public class ProdutosFotoTableModel extends AbstractTableModel {

	private List<ProdutosFoto> lista;
 	private String[] colunas = new String[] { "IMAGEM", "NOME", "CADASTRO", "ALTERAÇÃO"};

	public ProdutosFotoTableModel() {
		this.lista = new ArrayList<ProdutosFoto>();
	}

	public ProdutosFotoTableModel(List<ProdutosFoto> lista) {
		this.lista = new ArrayList<ProdutosFoto>(lista);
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
			return ImageIcon.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return String.class;
		default:
			throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
	    ProdutosFoto vo = lista.get(rowIndex);
  
		switch (columnIndex) {
			case 0:
				String caminhoImg =  Config.DIRETORIO_IMAGENS_PRODUTO +  vo.getArquivo();
				ImageIcon img = null;
				try {
					img =  new ImageIcon( caminhoImg );
			   		// The target size comes from Biblioteca.calcularTamanhoImagem, given the
			   		// image's width and height and a 200 by 150 bound. A failure before scaling
			   		// returns null or the unscaled icon.
			   		int[] nro = Biblioteca.calcularTamanhoImagem( img.getIconWidth(), img.getIconHeight(),200, 150  );
			   		// SCALE_FAST trades smoothness for speed, which matters because scaling is
			   		// repeated on every request.
			   		img.setImage(img.getImage().getScaledInstance( nro[0], nro[1], Image.SCALE_FAST ));
				}catch (Exception e) {
				}
				return img;
			case 1:
				return  vo.getArquivo();
			case 2:
				return Biblioteca.formatoData.format( vo.getDataCadastro() );
			case 3:
				// The ALTERAÇÃO column always shows an empty string.
				return "";
				default:
			return null;
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public ProdutosFoto getProdutosFoto(int indiceLinha) {

		return lista.get(indiceLinha);

	}

	public void addProdutosFoto(ProdutosFoto vo) {
		lista.add(vo);

		// Appended rows are always last, so only that index is announced.
		int ultimoIndice = getRowCount() - 1;
		fireTableRowsInserted(ultimoIndice, ultimoIndice);
	}

	public void removeProdutosFoto(int indiceLinha) {
		lista.remove(indiceLinha);

		fireTableRowsDeleted(indiceLinha, indiceLinha);
	}

	public void addListaProdutosFoto(List<ProdutosFoto> vo) {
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
