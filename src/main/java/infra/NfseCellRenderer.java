/*
 * Paints cells of a table backed by NfseTableModel: zebra-striped backgrounds, white text on
 * selected rows, icon cells, left alignment, and then a font color chosen from the row's numeric
 * status code.
 */
package infra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import util.Config;

public class NfseCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean linhaSelecionada, boolean temFoco, int linha, int coluna) {

		super.getTableCellRendererComponent(table, value, linhaSelecionada, temFoco, linha, coluna);

		Color bg;
		if (!linhaSelecionada) {
			// Even rows use the normal background and odd rows the zebra one; for example, row 3
			// gets TABELA_COR_FUNDO_ZEBRADO.
			bg = (linha % 2 == 0) ? Config.TABELA_COR_FUNDO_NORMAL : Config.TABELA_COR_FUNDO_ZEBRADO;
		}else{
			bg = Config.TABELA_COR_FUNDO_SELECAO;
		}

		setBackground(bg);
		setForeground((linhaSelecionada) ? Color.white : Color.black);
		if (value instanceof ImageIcon) {
			setIcon((ImageIcon) value);
			setText("");
		} else {
			// The same renderer component paints every cell, so the icon is cleared here to keep
			// one cell's icon from showing in the next.
			setIcon(null);
		}
		
		
		// Columns 0 to 8 are left aligned; any other column keeps whatever alignment the previous
		// call left on this shared component.
		if (coluna == 0) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if (coluna == 1) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if (coluna == 2) { 
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if (coluna == 3) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if (coluna == 4) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if (coluna == 5) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if (coluna == 6) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if (coluna == 7) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if (coluna == 8) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}

		// cor da fonte conforme o status da nota (posição 8 da linha)
		try {
			// The view row index is used directly against the model. Any failure here, such as
			// another model class or a missing or non-numeric status, is swallowed and leaves the
			// colors set above.
			Object[] vo = ((NfseTableModel) table.getModel()).getNfseCabecalho(linha);
			int statusNota = Integer.parseInt( vo[8].toString() );
			Color corFonte = Color.BLACK;
			if ( statusNota == 0) {
				corFonte = Color.BLACK;
			}else if(statusNota == 2) {
				corFonte = Color.BLUE;
			}else if(statusNota == 3) {
				corFonte = new Color(0,102,0);
			}else if(statusNota == 4) {
				corFonte = new Color(255, 113, 0);
			}else if(statusNota == 5) {
				corFonte = Color.BLUE;
			}else if(statusNota == 6) {
				corFonte = Color.GRAY;
			}else if(statusNota == 8) {
				corFonte = Color.RED;
			}
			// Codes not listed, such as 1 or 7, stay black; this call also replaces the white text
			// of a selected row.
			setForeground(corFonte);
		} catch (Exception e) {
		}
		
		return this;
	}
}
