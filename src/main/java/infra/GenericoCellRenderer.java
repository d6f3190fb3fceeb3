/*
 * Paints every cell of the table it is set on, whatever the model, by letting the default renderer
 * set up the cell and then overriding the colours and the icon. A single component is reused for
 * all cells, so each call must set again every property it changes. The colour is chosen from the
 * row index given by the table, so the stripes follow the visible order.
 */
package infra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import util.Config;

/**
 * Zebra renderer for any table model: alternating Config background colours by view row, the
 * selection colour with white text, and ImageIcon values shown as icons.
 */
public class GenericoCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean selected, boolean focused, int row, int column) {

        // Runs first so the default setup (text from the value, font, focus border) is in place
        // before the colours and icon below override it.
        super.getTableCellRendererComponent(table, value, selected, focused, row, column);

        if (!selected) {
            setBackground(row % 2 == 0 ? Config.TABELA_COR_FUNDO_NORMAL : Config.TABELA_COR_FUNDO_ZEBRADO);
        } else {
            setBackground(Config.TABELA_COR_FUNDO_SELECAO);
        }
        setForeground(selected ? Color.white : Color.black);

        // The default setup already wrote the value's text, so an icon value also blanks the text
        // to show the image alone.
        if (value instanceof ImageIcon) {
            setIcon((ImageIcon) value);
            setText("");
        } else {
            // Without this reset the last image drawn would reappear beside the plain text of the
            // next cell, since the component is shared.
            setIcon(null);
        }
        return this;
    }
}
