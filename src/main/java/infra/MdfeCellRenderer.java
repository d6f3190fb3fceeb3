/*
 * Paints cells of a JTable backed by MdfeTableModel, which returns MdfeCabecalho entities rather
 * than raw arrays. It sets a zebra or selection background from Config, shows only the icon for
 * ImageIcon values, left-aligns columns 0 to 7, and picks a font colour from the entity's
 * getStatusMdfe.
 */
package infra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import modelo.MdfeCabecalho;

import util.Config;

public class MdfeCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean selected, boolean focused, int row, int column) {

        super.getTableCellRendererComponent(table, value, selected, focused,
                row, column);

        Color bg;

        // Even rows use the normal colour and odd rows the striped one; selection takes precedence
        // over both.
        if (!selected) {
            bg = (row % 2 == 0 ? Config.TABELA_COR_FUNDO_NORMAL : Config.TABELA_COR_FUNDO_ZEBRADO);
        } else {
            bg = (Config.TABELA_COR_FUNDO_SELECAO);
        }

        setBackground(bg);
        setForeground(selected ? Color.white : Color.black);

        // Resetting the icon to null matters because one renderer instance draws every cell, so an
        // icon would otherwise linger.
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
        }

        // Any exception while fetching the row or its status is swallowed, leaving the white or
        // black foreground chosen above.
        try {
            MdfeCabecalho vo = ((MdfeTableModel) table.getModel()).getMdfeCabecalho(row);
            int statusNota = vo.getStatusMdfe();

            // Uses the same palette as the Cte renderer: 5 is dark green (0, 102, 0), 6 gray, 7
            // blue and everything else black. It overrides the white text of selected rows.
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
