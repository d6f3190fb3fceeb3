/*
 * Paints the cells of the photo grid after the default renderer sets them up, with the same
 * stripe, selection and icon handling as the generic renderer. It also centres every cell.
 */
package infra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import util.Config;

/**
 * Zebra rows for the photo grid; column 0 shows the thumbnail icon, the others centred text.
 */
public class ProdutosFotoCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean linhaSelecionada, boolean temFoco, int linha, int coluna) {

		super.getTableCellRendererComponent(table, value, linhaSelecionada, temFoco, linha, coluna);

		if (!linhaSelecionada) {
			setBackground((linha % 2 == 0) ? Config.TABELA_COR_FUNDO_NORMAL : Config.TABELA_COR_FUNDO_ZEBRADO);
		} else {
			setBackground(Config.TABELA_COR_FUNDO_SELECAO);
		}
		setForeground((linhaSelecionada) ? Color.white : Color.black);
		// Icon values replace the default text, and any other value clears the previous icon,
		// because this one component paints every cell.
		if (value instanceof ImageIcon) {
			setIcon((ImageIcon) value);
			setText("");
		} else {
			setIcon(null);
		}
		// Set on every call, so every column, the thumbnail included, is centred and no earlier
		// alignment carries over.
		setHorizontalAlignment(SwingConstants.CENTER);
		return this;
	}
}
