/*
 * Shows the drivers in a JTable, reading the name and document through the linked funcionário and
 * its person. Each row is a Motoristas object held in the list; addListaMotoristas appends and
 * limpar empties, both firing the events a listening table needs. getMotoristas returns the object
 * of a model row for the screens that edit or select it.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.Motoristas;

/**
 * Drivers: the name and CPF of the funcionário's person. The CPF or CNPJ column shows the document of the person's type (1 CPF, 2 CNPJ).
 */
public class MotoristasTableModel extends AbstractTableModel {

    private List<Motoristas> lista;
    private String[] colunas = new String[]{"CÓDIGO", "NOME", "CPF / CNPJ", "ATIVO"};

    public MotoristasTableModel() {
        lista = new ArrayList<Motoristas>();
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
        return columnIndex == 0 ? Integer.class : String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Motoristas vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                // The name is reached through funcionário and person, so both links must be loaded
                // with each row before the table paints it.
                return vo.getFuncionarios().getPessoa().getNome();
            case 2:
                // The person type decides which side of the person is read: code 1 reads the CPF
                // of the pessoa física, and any other code reads the CNPJ of the pessoa jurídica,
                // which must then be present.
                return (vo.getFuncionarios().getPessoa().getPessoaTipo().getCodigo() == 1 ? vo.getFuncionarios().getPessoa().getPessoaFisica().getCpf() : vo.getFuncionarios().getPessoa().getPessoaJuridica().getCnpj());
            case 3:
                // Only an ativo flag of 1 shows SIM; null, 0 or any other value shows NÃO, and
                // checking null first stops the unboxing from throwing.
                return (vo.getAtivo() != null && vo.getAtivo() == 1 ? "SIM" : "NÃO");
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Motoristas getMotoristas(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    public void addListaMotoristas(List<Motoristas> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        // With 2 rows present and 3 added, the event reports rows 2 to 4 as inserted at the end.
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
