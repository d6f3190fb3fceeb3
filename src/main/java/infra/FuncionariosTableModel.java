/*
 * Swing table model that shows Funcionarios rows using fields of their related person: name, CPF
 * or CNPJ, registration date and active flag. Rows are appended with addListaFuncionarios and
 * cleared with limpar. Each employee must have a person with a person type loaded.
 */
package infra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import modelo.Funcionarios;

import util.Biblioteca;

/**
 * Employees with their person's data. The CPF or CNPJ column shows the document of the person's type (1 CPF, 2 CNPJ).
 */
public class FuncionariosTableModel extends AbstractTableModel {

    private List<Funcionarios> lista;
    private String[] colunas = new String[]{"CÓDIGO", "NOME", "CPF / CNPJ", "DESDE", "ATIVO"};

    public FuncionariosTableModel() {
        lista = new ArrayList<Funcionarios>();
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
        Funcionarios vo = lista.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return vo.getCodigo();
            case 1:
                return vo.getPessoa().getNome();
            case 2:
                // Type code 1 shows the CPF of the individual record, and any other code the CNPJ
                // of the company record; a missing matching record throws NullPointerException.
                return (vo.getPessoa().getPessoaTipo().getCodigo() == 1 ? vo.getPessoa().getPessoaFisica().getCpf() : vo.getPessoa().getPessoaJuridica().getCnpj());
            case 3:
                // A null registration date shows an empty cell; otherwise Biblioteca.formatoData
                // formats it.
                return (vo.getDataCadastro() != null ? Biblioteca.formatoData.format(vo.getDataCadastro()) : "");
            case 4:
                // Only an ativo of exactly 1 shows "SIM"; null or any other value shows "NÃO".
                return (vo.getAtivo() != null && vo.getAtivo() == 1 ? "SIM" : "NÃO");
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Funcionarios getFuncionarios(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    /**
     * New rows go after the existing ones, and the insert event covers only them.
     */
    public void addListaFuncionarios(List<Funcionarios> vo) {
        int tamanhoAntigo = getRowCount();
        lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

}
