/*
 * Paints every cell of a clients JTable. It sets a zebra-striped or selection background from
 * Config, shows an icon instead of text when the value is an ImageIcon, sets alignment per column,
 * and takes the font colour from the row's raw data. That last step reads the Object[] behind the
 * row from ClientesTableModel, so the table must use that model, with an active flag in slot 8 and
 * an overdue count in slot 11.
 */
package infra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import util.Config;

public class ClientesCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean selected, boolean focused, int row, int column) {

        super.getTableCellRendererComponent(table, value, selected, focused,
                row, column);

        Color bg;

        // Even rows use the normal colour and odd rows the striped one.
        if (!selected) {
            bg = (row % 2 == 0 ? Config.TABELA_COR_FUNDO_NORMAL : Config.TABELA_COR_FUNDO_ZEBRADO);
        } else {
            bg = (Config.TABELA_COR_FUNDO_SELECAO);
        }

        setBackground(bg);
        setForeground(selected ? Color.white : Color.black);

        // setText("") clears the text that super set from the icon. Other values drop any icon
        // left from a previous cell, because one renderer instance draws every cell.
        if (value instanceof ImageIcon) {
            setIcon((ImageIcon) value);
            setText("");
        } else {
            setIcon(null);
        }

        // Columns 6 and 7 are centred and the other listed columns are left aligned. Columns above
        // 10 keep whatever alignment the previous cell set.
        if (column == 0) {
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 1) {
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 2) {
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 3) {
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 4) {
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 5) {
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 6) {
            setHorizontalAlignment(SwingConstants.CENTER);
        } else if (column == 7) {
            setHorizontalAlignment(SwingConstants.CENTER);
        } else if (column == 8) {
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 9) {
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 10) {
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        Object[] vo = ((ClientesTableModel) table.getModel()).getClientes(row);
        
        int ativo = Integer.parseInt(vo[8].toString());
        int contaAtraso = Integer.parseInt(vo[11].toString());
        
        // Inactive (0) clients are gray and active (1) ones black. Any overdue count above 0 turns
        // the row red whatever the flag says. The result replaces the white text set for selected
        // rows.
        Color corFonte = Color.BLACK;
        
        if (ativo == 1) {
            corFonte = Color.BLACK;
        } else if (ativo == 0) {
            corFonte = Color.GRAY;
        }
        
        if (contaAtraso > 0) {
            corFonte = Color.RED;
        }

        setForeground(corFonte);

        return this;

    }
}
