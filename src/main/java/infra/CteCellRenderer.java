/*
 * Paints cells of a JTable backed by CteTableModel. It sets an alternating or selection background
 * from Config, shows an icon instead of text for ImageIcon values, left-aligns columns 0 to 8, and
 * picks a font colour from the status code in slot 9 of the row's raw Object[].
 */
package infra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import util.Config;

public class CteCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean selected, boolean focused, int row, int column) {

        super.getTableCellRendererComponent(table, value, selected, focused,
                row, column);

        Color bg;

        if (!selected) {
            // Even rows use the normal colour and odd rows the striped one; selected rows override
            // both.
            bg = (row % 2 == 0 ? Config.TABELA_COR_FUNDO_NORMAL : Config.TABELA_COR_FUNDO_ZEBRADO);
        } else {
            bg = (Config.TABELA_COR_FUNDO_SELECAO);
        }

        setBackground(bg);
        setForeground(selected ? Color.white : Color.black);

        // Clearing the icon for non-icon values matters because the same renderer component is
        // reused for every cell.
        if (value instanceof ImageIcon) {

            setIcon((ImageIcon) value);
            setText("");

        } else {

            setIcon(null);
        }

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
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 7) {
            setHorizontalAlignment(SwingConstants.LEFT);
        } else if (column == 8) {
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        // A failure while reading the row is swallowed and leaves the foreground set above. Causes
        // include a model that is not a CteTableModel, or a status slot that is blank or null.
        try {
            Object[] vo = ((CteTableModel) table.getModel()).getCteCabecalho(row);

            int statusNota = Integer.parseInt(vo[9].toString());

            // Status 5 gets dark green, 6 gray and 7 blue; 0 to 4 and any other code stay black.
            // Whenever the status parses, this replaces the white text of selected rows, so status
            // 6 paints gray even on a selected row.
            Color corFonte = Color.BLACK;
            if (statusNota == 0) {
                corFonte = Color.BLACK;
            } else if ((statusNota == 1) || (statusNota == 2) || (statusNota == 3) || (statusNota == 4)) {
                corFonte = Color.BLACK;
            } else if (statusNota == 5) {
                corFonte = new Color(0, 102, 0);
            } else if (statusNota == 6) {
                corFonte = Color.GRAY;
            } else if (statusNota == 7) {
                corFonte = Color.BLUE;
            }

            setForeground(corFonte);

        } catch (Exception e) {
        }

        return this;

    }
}
