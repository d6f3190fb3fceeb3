/*
 * Backs a read-only Swing table of vehicles. Three coded fields, vehicle type, wheel type and body
 * type, become display text through lookup lists from DominioMdfe built once per model. Vehicle
 * type uses ItemCombo with possicaoCombo, and the other two use ItemCombo2 with possicaoCombo2.
 * The helpers change the list and then fire the matching table event.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.Veiculos;

import util.Biblioteca;
import util.DominioMdfe;
import util.ItemCombo;
import util.ItemCombo2;

public class VeiculosTableModel extends AbstractTableModel {

    /**
     * Own copy of the list; the Veiculos objects stay shared with the caller.
     */
    private List<Veiculos> lista;

    // Nome das colunas
    private String[] colunas = new String[]{"CÓDIGO", "TIPO", "PLACA", "RENAVAM", "UF", "RODADO", "CARROCERIA"};

    /**
     * Initialized before the constructor body runs, so the lookups are ready for the first
     * getValueAt and reused for every row.
     */
    private DominioMdfe dominioMdfe = new DominioMdfe();
    private List<ItemCombo> dominioTipoVeiculo = dominioMdfe.tipoVeiculo();
    private List<ItemCombo2> dominioTipoCarroceria = dominioMdfe.dominioTipoCarroceria();
    private List<ItemCombo2> dominioTipoRodado = dominioMdfe.dominioTipoRodado();

    // Construtores
    public VeiculosTableModel() {
        lista = new ArrayList<Veiculos>();
    }

    public VeiculosTableModel(List<Veiculos> lista) {
        this.lista = new ArrayList<Veiculos>(lista);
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
            default:
                throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Veiculos vo = this.lista.get(rowIndex);
        
        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                // The stored value goes straight to the lookup with no null check, and the
                // returned position indexes the same list.
                return dominioTipoVeiculo.get(Biblioteca.possicaoCombo(dominioTipoVeiculo, vo.getTipoVeiculo())).getTexto();
            case 2:
                return vo.getPlaca();
            case 3:
                return vo.getRenavam();
            case 4:
                return vo.getUfLicenciamento();
            case 5:
                // Wheel and body codes are ItemCombo2 lists, so they use possicaoCombo2.
                return dominioTipoRodado.get(Biblioteca.possicaoCombo2(dominioTipoRodado, vo.getTipoRodado())).getTexto();
            case 6:
                return dominioTipoCarroceria.get(Biblioteca.possicaoCombo2(dominioTipoCarroceria, vo.getTipoCarroceria())).getTexto();    
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // No cell is editable.
        return false;
    }

    // Métodos auxiliares
    public Veiculos getVeiculos(int indiceLinha) {
        return this.lista.get(indiceLinha);
    }

    public void addVeiculos(Veiculos vo) {
        this.lista.add(vo);

        int ultimoIndice = getRowCount() - 1;

        // The new vehicle is always last, so the event names that single index.
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }

    public void removeVeiculos(int indiceLinha) {
        this.lista.remove(indiceLinha);

        // Fired after removal with the row's old index.
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }

    public void addListaVeiculos(List<Veiculos> vo) {
        // Size is taken before addAll so the event spans just the new rows: 1 row plus 2 fires
        // rows 1 to 2.
        int tamanhoAntigo = getRowCount();
        this.lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        this.lista.clear();

        // Whole-table change, since every row is removed.
        fireTableDataChanged();
    }

    public boolean isEmpty() {
        return this.lista.isEmpty();
    }

}
