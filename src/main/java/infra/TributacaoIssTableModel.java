/*
 * Backs a read-only Swing table of TributIss records, one column per field. getValueAt turns two
 * coded fields, the base-calculation mode and the tax code, into display text. It does this by
 * locating each value's position in a DominioNfe list and reading that entry's text. Decimal
 * fields go through Biblioteca.formatoDecimal with "V", and any exception there becomes an empty
 * cell. The add, remove and clear helpers change the list first and then fire the matching table
 * event.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.TributIss;

import util.Biblioteca;
import util.DominioNfe;
import util.ItemCombo;
import util.ItemCombo2;

public class TributacaoIssTableModel extends AbstractTableModel {

    /**
     * Holds the model's own list; the constructor copies the caller's list but shares the
     * TributIss objects.
     */
    private List<TributIss> lista;

    // Nome das colunas
    private String[] colunas = new String[]{"Código", "Operacao Fiscal", "Modalidade Base Calculo", "Porcento Base Calculo", "Aliquota Porcento", "Aliquota Unidade", "Valor Preco Maximo", "Valor Pauta Fiscal", "Codigo Tributacao", "Item Lista Servico"};

    // Construtores
    public TributacaoIssTableModel() {
        lista = new ArrayList<TributIss>();
    }

    public TributacaoIssTableModel(List<TributIss> lista) {
        this.lista = new ArrayList<TributIss>(lista);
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
        TributIss vo = this.lista.get(rowIndex);
        // A new DominioNfe and both lookup lists are built on every cell request, even for columns
        // that use neither.
        DominioNfe dominio = new DominioNfe();
        List<ItemCombo> dominioTributIssModalidadeBaseCalculo = dominio.dominioTributIssModalidadeBaseCalculo();
        List<ItemCombo2> dominioTributIssCodigoTributacao = dominio.dominioTributIssCodigoTributacao();
        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                // The linked operation is read without a null check, so column 1 needs every
                // record to have one.
                return vo.getTributOperacaoFiscal().getDescricao();
            case 2:
                // The position found by possicaoCombo is used directly as an index into the same
                // list, and that entry's text is shown.
                return dominioTributIssModalidadeBaseCalculo.get(Biblioteca.possicaoCombo(dominioTributIssModalidadeBaseCalculo, vo.getModalidadeBaseCalculo())).getTexto();
            case 3:
                try {
                    // Any exception while formatting yields an empty cell instead of failing the
                    // table paint.
                    return Biblioteca.formatoDecimal("V", vo.getPorcentoBaseCalculo());
                } catch (Exception e) {
                    return "";
                }
            case 4:
                try {
                    return Biblioteca.formatoDecimal("V", vo.getAliquotaPorcento());
                } catch (Exception e) {
                    return "";
                }
            case 5:
                try {
                    return Biblioteca.formatoDecimal("V", vo.getAliquotaUnidade());
                } catch (Exception e) {
                    return "";
                }
            case 6:
                try {
                    return Biblioteca.formatoDecimal("V", vo.getValorPrecoMaximo());
                } catch (Exception e) {
                    return "";
                }    
            case 7:
                try {
                    return Biblioteca.formatoDecimal("V", vo.getValorPautaFiscal());
                } catch (Exception e) {
                    return "";
                }
            case 8:
                // Tax codes use the ItemCombo2 list, so the lookup goes through possicaoCombo2
                // rather than possicaoCombo.
                return dominioTributIssCodigoTributacao.get(Biblioteca.possicaoCombo2(dominioTributIssCodigoTributacao, vo.getCodigoTributacao())).getTexto();
            case 9:
                try {
                    // The getter sits in a try, so an exception there shows an empty cell.
                    return vo.getItemListaServico();
                } catch (Exception e) {
                    return "";
                }
            default:
                return null;                
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell is editable; changes go through the helper methods.
        return false;
    }

    // Métodos auxiliares
    public TributIss getTributIss(int indiceLinha) {
        return this.lista.get(indiceLinha);
    }

    public void addTributIss(TributIss vo) {
        this.lista.add(vo);

        int ultimoIndice = getRowCount() - 1;

        // The new row is always last, so the event names just that index after the add.
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }

    public void removeTributIss(int indiceLinha) {
        this.lista.remove(indiceLinha);

        // Fired after removal with the old index of the removed row.
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }

    public void addListaTributIss(List<TributIss> vo) {
        // Size is taken before addAll so the event spans only the appended rows: 4 rows plus 3
        // fires rows 4 to 6.
        int tamanhoAntigo = getRowCount();
        this.lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        this.lista.clear();

        // Clearing is reported as a whole data change, not a row range.
        fireTableDataChanged();
    }

    public boolean isEmpty() {
        return this.lista.isEmpty();
    }

}
