/*
 * Holds client rows as raw Object[] arrays and presents them as twelve read-only JTable columns,
 * turning some array slots into display text on each getValueAt call. Column order differs from
 * slot order: getValueAt maps each column to its slot, while ClientesCellRenderer reads slots 8
 * and 11 directly through getClientes. The add, remove and clear methods change the list and fire
 * the matching table events so the view refreshes.
 */
package infra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import util.Biblioteca;
import util.Config;

public class ClientesTableModel extends AbstractTableModel {

    private List<Object[]> lista;
    /**
     * The header texts. Their count sets getColumnCount, and indexes 0 to 11 line up with the
     * cases in getColumnClass and getValueAt.
     */
    private String[] colunas = new String[]{"", "CÓDIGO", "NOME", "RAZÃO SOCIAL", "TIPO", "CPF / CNPJ", "INSCRIÇÃO ESTADUAL", "CURVA ABC", "ATIVO", "ÚLTIMA COMPRA", "CADASTRO", "ALTERAÇÃO"};

    public ClientesTableModel() {
        lista = new ArrayList<Object[]>();
    }

    public ClientesTableModel(List<Object[]> lista) {
        // Copies the list passed in, so later changes to the caller's list do not reach the table.
        this.lista = new ArrayList<Object[]>(lista);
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
                // Column 0 holds the ImageIcon or null that getValueAt returns for case 0.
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
            case 9:
                return String.class;
            case 10:
                return String.class;
            case 11:
                return String.class;
            default:
                throw new IndexOutOfBoundsException("ColumnIndex out of bounds");
        }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {

        // Slot layout read below: 0 is shown in column 1; 2, 3 and 4 go to the name, company name
        // and type columns; 5 or 6 supplies the document; 7 is the state registration; 8 is the
        // active flag; 9 chooses the document slot; 10, 12 and 13 are dates; 14 is the ABC curve;
        // 15 marks a photo.
        Object[] vo = lista.get(rowIndex);

        // A slot 9 of 1 shows the document from slot 5, and any other value shows slot 6. A null
        // document slot leaves the text empty because the exception is swallowed, but slot 9
        // itself must be numeric or the whole call throws.
        int tipoPessoa = Integer.parseInt(vo[9].toString());
        String cpfCnpj = "";
        if (tipoPessoa == 1) {
            try {
                cpfCnpj = vo[5].toString();
            } catch (Exception e) {
            }
        } else {
            try {
                cpfCnpj = vo[6].toString();
            } catch (Exception e) {
            }
        }

        // Each date is parsed with the database format and reformatted for display; a null or
        // unparsable value leaves the column blank.
        String ultimaCompra = "";
        try {
            Date dataCompra = Biblioteca.formatoDataBD.parse(vo[10].toString());
            ultimaCompra = Biblioteca.formatoData.format(dataCompra);
        } catch (Exception e) {
        }

        String dataCadastro = "";
        try {
            Date cadastro = Biblioteca.formatoDataBD.parse(vo[12].toString());
            dataCadastro = Biblioteca.formatoData.format(cadastro);
        } catch (Exception e) {
        }

        String dataAlteracao = "";
        try {
            Date alteracao = Biblioteca.formatoDataBD.parse(vo[13].toString());
            dataAlteracao = Biblioteca.formatoData.format(alteracao);
        } catch (Exception e) {
        }

        // Only the presence of a photo matters: a non-empty slot 15 shows the fixed camera icon
        // from Config, not the photo itself.
        String foto = "";
        try {
            foto = vo[15].toString();
        } catch (Exception e) {

        }

        switch (columnIndex) {
            case 0:
                ImageIcon img = null;
                try {
                    if ((foto == null) || (foto.equals(""))) {

                    } else {
                        img = new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_CAMERA_IMAGEM));
                        img.setImage(img.getImage());

                    }
                } catch (Exception e) {
                }
                return img;
            case 1:
                return vo[0];
            case 2:
                return vo[2];
            case 3:
                return vo[3];
            case 4:
                return vo[4];
            case 5:
                return cpfCnpj;
            case 6:
                return vo[7];
            case 7:
                // A null ABC curve shows as an empty string.
                return (vo[14] != null ? vo[14].toString() : "");
            case 8:
                // A flag of 1 reads Sim and anything else Não; a null flag throws.
                return (Integer.parseInt(vo[8].toString()) == 1 ? "Sim" : "Não");
            case 9:
                return ultimaCompra;
            case 10:
                return dataCadastro;
            case 11:
                return dataAlteracao;
            default:
                return null; //Nunca deve acontecer!
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object[] getClientes(int indiceLinha) {
        return lista.get(indiceLinha);
    }

    /**
     * Appends one row and notifies listeners of just that index; adding a fifth row fires rows 4
     * to 4.
     */
    public void addClientes(Object[] vo) {
        lista.add(vo);

        int ultimoIndice = getRowCount() - 1;
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }

    public void removeClientes(int indiceLinha) {
        lista.remove(indiceLinha);
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }

    /**
     * Fires one insert event spanning all new rows: with 10 existing rows and 3 added, rows 10 to
     * 12.
     */
    public void addListaClientes(List<Object[]> vo) {

        int tamanhoAntigo = getRowCount();

        lista.addAll(vo);

        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    /**
     * fireTableDataChanged tells the view the whole content changed, since the old row indexes no
     * longer exist.
     */
    public void limpar() {
        lista.clear();
        fireTableDataChanged();
    }

    public boolean isEmpty() {
        return lista.isEmpty();
    }

}
