/*
 * Backs a read-only Swing table of TributOperacaoFiscal records. Two columns turn stored codes,
 * operation type and issue purpose, into display text. They look up each code's position in a
 * DominioNfe list built once per model and show an empty cell when the code is null. The helpers
 * change the list and then fire the matching table event.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.TributOperacaoFiscal;

import util.Biblioteca;
import util.DominioNfe;
import util.ItemCombo;

public class TributacaoOperacaoFiscalTableModel extends AbstractTableModel {

    /**
     * Own copy of the list; the records inside are shared with the caller.
     */
    private List<TributOperacaoFiscal> lista;

    // Nome das colunas
    private String[] colunas = new String[]{"CÓDIGO", "DESCRIÇÃO", "DESCRIÇÃO NA NF-e", "TIPO DE OPERAÇÃO", "FINALIDADE DE EMISSÃO"};

    /**
     * Field initializers run before either constructor body, so both lookup lists exist before any
     * cell is drawn and are reused for every row.
     */
    private DominioNfe dominio = new DominioNfe();
    private List<ItemCombo> dominioTipoOperacao = dominio.dominioTipoOperacao();
    private List<ItemCombo> dominioFinalidadeEmissao = dominio.dominioFinalidadeEmissao();

    // Construtores
    public TributacaoOperacaoFiscalTableModel() {
        lista = new ArrayList<TributOperacaoFiscal>();
    }

    public TributacaoOperacaoFiscalTableModel(List<TributOperacaoFiscal> lista) {
        this.lista = new ArrayList<TributOperacaoFiscal>(lista);
    }

    // Métodos de modelo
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
            default:
                throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        TributOperacaoFiscal vo = this.lista.get(rowIndex);

        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
           case 1:
                return vo.getDescricao();
            case 2:
                return vo.getDescricaoNaNf();
            case 3:
                // A null code skips the lookup and shows empty text instead of passing null to
                // possicaoCombo.
                if (vo.getTipoOperacao() != null) {
                    return dominioTipoOperacao.get(Biblioteca.possicaoCombo(dominioTipoOperacao, vo.getTipoOperacao())).getTexto();
                } else {
                    return "";
                }
            case 4:
                if (vo.getFinalidadeEmissao() != null) {
                    return dominioFinalidadeEmissao.get(Biblioteca.possicaoCombo(dominioFinalidadeEmissao, vo.getFinalidadeEmissao())).getTexto();
                } else {
                    return "";
                }

            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Read-only; edits go through the helper methods.
        return false;
    }

    // Métodos auxiliares
    public TributOperacaoFiscal getTributOperacaoFiscal(int indiceLinha) {
        return this.lista.get(indiceLinha);
    }

    public void addTributOperacaoFiscal(TributOperacaoFiscal vo) {
        this.lista.add(vo);

        int ultimoIndice = getRowCount() - 1;

        // The added record is always the last row, so the event names that single index.
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }

    public void removeTributOperacaoFiscal(int indiceLinha) {
        this.lista.remove(indiceLinha);

        // Fired after removal with the removed row's old index.
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }

    public void addListaTributOperacaoFiscal(List<TributOperacaoFiscal> vo) {
        // Size is saved before addAll so the event covers only new rows: 2 rows plus 5 fires rows
        // 2 to 6.
        int tamanhoAntigo = getRowCount();
        this.lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        this.lista.clear();

        // A full data-changed event because every row is gone.
        fireTableDataChanged();
    }

    public boolean isEmpty() {
        return this.lista.isEmpty();
    }

}
