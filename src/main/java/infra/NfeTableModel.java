/*
 * Presents a list of NfeCabecalho records as a read-only eleven-column Swing table. The titles in
 * colunas, the classes in getColumnClass and the cases in getValueAt share one index order, so a
 * column must be added or moved in all three together. getValueAt turns each header into display
 * text and looks up status and emission-type descriptions in DominioNfe lists. The add, remove and
 * limpar methods change the backing list and then fire the matching event so attached JTables
 * repaint.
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

public class NfeTableModel extends AbstractTableModel {

	/**
	 * Backing rows. Both constructors give the model its own ArrayList, so later changes to a
	 * caller's list do not reach the table.
	 */
	private List<NfeCabecalho> lista;
	private String[] colunas = new String[] { "OPERAÇÃO FISCAL", "CLIENTE", "CPF / CNPJ", "MODELO", "SÉRIE",
			"NÚMERO", "DATA EMISSÃO", "CIDADE / UF", "VALOR TOTAL", "SITUAÇÃO", "TIPO DE EMISSÃO" };

	public NfeTableModel() {
		this.lista = new ArrayList<NfeCabecalho>();
	}

	public NfeTableModel(List<NfeCabecalho> lista) {
		this.lista = new ArrayList<NfeCabecalho>(lista);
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
		NfeCabecalho vo = lista.get(rowIndex);
		// Both domain lists are rebuilt on every cell request, whichever column is asked for.
		DominioNfe dominio = new DominioNfe();
		List<ItemCombo> dominioSituacao = dominio.statusNotaFiscalEletronica();
		List<ItemCombo> dominioFormaEmissao = dominio.dominioFormaEmissao();
		switch (columnIndex) {
		case 0:
			return vo.getOperacaoFiscalDescricao();
		case 1:
			return vo.getDestinatarioNome();
		case 2:
			return vo.getDestinatarioCpfCnpj();
		case 3:
			return vo.getCodigoModelo();
		case 4:
			return vo.getSerie();
		case 5:
			// Leading zeros are dropped: "000123" shows as "123", and an all-zero number shows as
			// an empty string.
			return StringUtils.stripStart(vo.getNumero(), "0");
		case 6:
			return Biblioteca.formatoDataHora.format(vo.getDataHoraEmissao());
		case 7:
			// The cell is empty when the municipality is null; otherwise it reads like "Campinas /
			// SP".
			String cidadeUf = "";
			if(vo.getDestinatarioNomeMunicipio() !=null ) {
				cidadeUf = vo.getDestinatarioNomeMunicipio() + " / " + vo.getDestinatarioUf();
			}
			return  cidadeUf;
		case 8:
			return Biblioteca.valorFormatoMoeda(vo.getValorTotal());
		case 9:
			if (!vo.getStatusNota().equals("")) {
				// Biblioteca.possicaoCombo maps the status code to its position in the situation
				// list, and that item's text is shown; an empty code gives an empty cell.
				return dominioSituacao.get(Biblioteca.possicaoCombo(dominioSituacao, vo.getStatusNota())).getTexto();
			} else {
				return "";
			}
		case 10:
			// Uses the same lookup as column 9 against the emission-form list, but without the
			// empty-code branch.
			return dominioFormaEmissao.get(Biblioteca.possicaoCombo(dominioFormaEmissao, vo.getTipoEmissaoCodigo()))
					.getTexto();

		default:
			return null;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	public NfeCabecalho getNfeCabecalho(int indiceLinha) {
		return lista.get(indiceLinha);
	}

	public void addNfeCabecalho(NfeCabecalho vo) {
		lista.add(vo);

		// The new row is always appended, so its index is the last one.
		int ultimoIndice = getRowCount() - 1;
		fireTableRowsInserted(ultimoIndice, ultimoIndice);
	}

	public void removeNfeCabecalho(int indiceLinha) {
		lista.remove(indiceLinha);
		fireTableRowsDeleted(indiceLinha, indiceLinha);
	}

	public void addListaNfeCabecalho(List<NfeCabecalho> vo) {
		int tamanhoAntigo = getRowCount();
		lista.addAll(vo);
		// One event covers every appended row, from the old size to the new last index.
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
