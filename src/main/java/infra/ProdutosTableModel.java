/*
 * Backs a read-only Swing table of products whose rows are raw Object arrays, each field read from
 * a fixed array position. getValueAt pulls every field out of the row on each call. Where an
 * element is missing or does not convert, it falls back to empty text or zero, then returns the
 * one field the column asks for. The add, remove and clear helpers change the backing list first
 * and then fire the matching table event so an attached JTable updates. Column 0 shows a fixed
 * camera icon when the row has a photo value, not the photo itself.
 */
package infra;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import util.Biblioteca;
import util.Config;

public class ProdutosTableModel extends AbstractTableModel{

    /**
     * Row arrays are positional: 0 code, 1 name, 2 internal code, 3 measure, 4 sale price, 5
     * stock, 6 group, 7 brand, 10 location, 11 ABC curve, 12 photo.
     */
    private List<Object[]> lista;

    // Nome das colunas
    private String[] colunas = new String[]{"", "CÓDIGO", "NOME DO PRODUTO", "R$ VENDA", "ESTOQUE", "MEDIDA", "CÓDIGO INTERNO", "GRUPO", "MARCA", "LOCALIZAÇÃO", "CURVA ABC"};

    // Construtores
    public ProdutosTableModel(){
        lista = new ArrayList<Object[]>();
    }

    public ProdutosTableModel(List<Object[]> lista){
        // Copies only the list, so later adds or removes on the caller's list do not reach the
        // model, but the row arrays themselves stay shared.
        this.lista = new ArrayList<Object[]>(lista);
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
        // Column 0 is declared ImageIcon so JTable's default renderer draws an icon instead of
        // text; any index past 10 throws.
        switch (columnIndex) {
            case 0:
                return ImageIcon.class;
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
        Object[] vo = this.lista.get(rowIndex);
         
        // The code at index 0 is read without a guard, so every row needs a non-null first element
        // or this call throws.
        String codigo = vo[0].toString();
        String nomeProduto = "";
        try {
          nomeProduto = vo[1].toString();   
        } catch (Exception e) {
        }
        String codigoInterno = "";
        try {
          codigoInterno = vo[2].toString();   
        } catch (Exception e) {
        }
        String medidas = "";
        try {
          medidas = vo[3].toString();   
        } catch (Exception e) {
        }
        String grupos = "";
        try {
          grupos = vo[6].toString();   
        } catch (Exception e) {
        }
        String marcas = "";
        try {
          marcas = vo[7].toString();   
        } catch (Exception e) {
        }
        // Price and stock go through BigDecimal before formatting: "12.5" becomes 12.5, while null
        // or text such as "abc" throws inside the try and leaves ZERO.
        BigDecimal valorVenda = BigDecimal.ZERO;
        try {
          valorVenda = new BigDecimal(vo[4].toString());   
        } catch (Exception e) {
        }
       
        BigDecimal estoqueAtual = BigDecimal.ZERO;
        try {
          estoqueAtual = new BigDecimal(vo[5].toString());   
        } catch (Exception e) {
        }
        String localizacao = "";
        try {
          localizacao = vo[10].toString();   
        } catch (Exception e) {
        }
        // Any non-empty text at index 12 counts as having a photo; a null or a too-short array is
        // swallowed and leaves it empty.
        String foto = "";
        try {
          foto = vo[12].toString();   
        } catch (Exception e) {
        }

        switch (columnIndex) {
            case 0:  {
                // Foto como ícone no JTable
                ImageIcon img = null;
                try { 
                    if (foto != null && !foto.equals("")) {
                         // Loads a fixed resource rather than the photo itself; any exception
                         // while loading is swallowed, leaving img null and the cell blank.
                         img = new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_CAMERA_IMAGEM)); 
                         img.setImage(img.getImage());
                    }    
                } catch (Exception e) {
                }
                return img;
            }
            case 1:
                return codigo;
            case 2:
                return nomeProduto;
            case 3:
                return Biblioteca.valorFormatoMoeda(valorVenda);
            case 4:
                return Biblioteca.valorFormatoQuantidade(estoqueAtual);
            case 5:
                return medidas;
            case 6:
                return codigoInterno;
            case 7:
                return grupos;
            case 8:
                return marcas;
            case 9:
                return localizacao;
            case 10:
                // Index 11 is read outside a try, so it only tolerates null, and the array must
                // reach that position.
                return vo[11] != null ? vo[11].toString() : "";
            default:
                return null;
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    // Métodos auxiliares
    public Object[] getProdutos(int indiceLinha){
        // Returns the stored array itself, not a copy.
        return this.lista.get(indiceLinha);
    }

    public void addProdutos(Object[] vo){
        this.lista.add(vo);

        int ultimoIndice = getRowCount() - 1;

        // The event must come after the add so the table sees the new size; the new row is always
        // last.
        fireTableRowsInserted(ultimoIndice, ultimoIndice);
    }

    public void removeProdutos(int indiceLinha){
        this.lista.remove(indiceLinha);

        // Fired after removal with the index the row had, so views can drop that one row.
        fireTableRowsDeleted(indiceLinha, indiceLinha);
    }

    public void addListaProdutos(List<Object[]> vo){
        // The old size is taken before addAll so the event covers just the new rows: 3 rows plus 2
        // added fires rows 3 to 4.
        int tamanhoAntigo = getRowCount();
        this.lista.addAll(vo);
        fireTableRowsInserted(tamanhoAntigo, getRowCount() - 1);
    }

    public void limpar(){
        this.lista.clear();

        // Clearing replaces everything, so a full data-changed event is fired rather than a row
        // range.
        fireTableDataChanged();
    }

    public boolean isEmpty(){
        return this.lista.isEmpty();
    }
    
}
